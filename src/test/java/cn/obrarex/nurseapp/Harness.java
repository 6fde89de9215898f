/*
 * Base class for the Robolectric UI tests: before each test a NurseServer is started on a port the
 * system picks, and its address is saved as the app's server so every request the screens make
 * reaches it. Screens are built through start(), which records their controllers so stopAll can
 * close them after the test. waitFor pumps the main looper and polls, because server answers are
 * handled on the main thread only when it runs. signIn drives the real login screen, while call
 * and post reach the server directly over HTTP to set up data, for example schedule writing one
 * shift's nurses for a day as the head account.
 */
package cn.obrarex.nurseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.NA_LoginActivity;
import cn.obrarex.nurseapp.ui.mainmenu.NA_MainMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.NurseServer;

/**
 * Runs the app under Robolectric against the server stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /**
     * Replaced by startServer for every test.
     */
    protected NurseServer server;
    /**
     * Every activity built through start(), kept in the order it was started so teardown can walk
     * it backwards.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Runs before any screen exists, so the first request a screen sends already goes to this
     * test's server.
     */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so tests never depend on a fixed port.
        server = NurseServer.start(0);
        URLs.saveServerAdd(app(), server.url());
    }

    @After
    public void stopAll() {
        // Newest screen first, so a screen opened from another is closed before the one that
        // opened it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                // Catching here means one screen that cannot be moved through pause, stop and
                // destroy neither skips the others nor leaves the server running.
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // Reached after every screen is torn down, whatever the teardown threw.
        server.stop();
    }

    protected static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    protected static String day(int fromToday) {
        // ISO form, e.g. day(-1) is yesterday as "yyyy-MM-dd", the same layout StringUtils.today
        // writes.
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** Runs the main thread until the condition holds, while answers come from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        // 1000 rounds with a 10 ms sleep give roughly ten seconds, plus the time spent idling,
        // before the wait fails.
        for (int i = 0; i < 1000; i++) {
            // Runs everything posted to the main thread, including callbacks queued there by
            // network threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives request threads time to finish between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() moves the screen through create, start and resume, so its views exist and its
        // first requests are already sent on return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * A plain intent with no extras, for screens that need none.
     */
    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** Opens the screen that the app asked for last, which must be of the given type. */
    protected <T extends Activity> T next(Class<T> type) {
        // Each call removes one intent from the queue of started screens, so every screen the app
        // opens is matched by exactly one next call, in order.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        // Checks only the target class, not the extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Starts it with the app's own intent, so the extras the app set reach the new screen.
        return start(type, intent);
    }

    /** Signs in through the sign-in screen and opens the home screen it leads to. */
    protected NA_MainMenuActivity signIn(String userName, String password) {
        NA_LoginActivity login = start(NA_LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // The click sends the login request; the screen finishes itself only when that succeeds,
        // which waitFor relies on.
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        return next(NA_MainMenuActivity.class);
    }

    protected NA_MainMenuActivity signIn(String userName) {
        // Same password that call uses for every account.
        return signIn(userName, "123456");
    }

    /** Calls the stand-in as that user (password 123456); returns the answer. */
    protected String call(String user, String path, String body) throws Exception {
        // Signs in afresh on every call, so each call uses a new token.
        String token = post("user/login", "userName=" + user + "&password=123456", "application/x-www-form-urlencoded");
        // Takes the text between the first `:"` and the last quote, e.g. {"token":"abc"} gives
        // abc.
        token = token.substring(token.indexOf(":\"") + 2, token.lastIndexOf('"'));
        // Adds the token as a further query parameter when the path already has one, e.g. "a?x=1"
        // becomes "a?x=1&access_token=...".
        String url = path + (path.contains("?") ? "&" : "?") + "access_token=" + token;
        return post(url, body, "application/json");
    }

    private String post(String path, String body, String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // With a null body nothing is written and the request stays a GET; a body makes it a POST
        // with the given type.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws here on an error status, so a refused call fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The head nurse puts the nurses on the shift for the day. */
    protected void schedule(String date, String shiftId, String... nurseIds) throws Exception {
        // Builds the nurse list as JSON objects, e.g. ids "2","3" give
        // {"nurseUserId":"2"},{"nurseUserId":"3"}.
        StringBuilder models = new StringBuilder();
        for (String id : nurseIds) {
            models.append(models.length() == 0 ? "" : ",").append("{\"nurseUserId\":\"").append(id).append("\"}");
        }
        // One shift per call; the date travels in the query and the body holds a one-element
        // array.
        call("head", "nursingCycleSchedule/saveAllnursingSchedule?date=" + date,
                "[{\"nursingShiftsId\":\"" + shiftId + "\",\"nsModelList\":[" + models + "]}]");
    }

    /** All the text that the view shows, joined. */
    protected static String text(View view) {
        // Button and EditText are TextView subclasses, so their text counts too; a hidden one adds
        // nothing.
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder sb = new StringBuilder();
        // A hidden group hides all its children, even visible ones.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A space follows each child's text, e.g. children "a" and "b" give "a b ".
                sb.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        // Views that are neither text nor group add nothing.
        return sb.toString();
    }
}
