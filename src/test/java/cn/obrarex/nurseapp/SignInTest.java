/*
 * Drives the login screen under Robolectric against the Harness's server and checks four cases. A
 * full sign-in stores a token, the named user and five shifts. A missing field is refused on the
 * device with a toast and no token. An https address is saved exactly as typed. A wrong password
 * leaves the screen open with the failure toast.
 */
package cn.obrarex.nurseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.ui.NA_LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends Harness {

    @Test
    public void nurseSignsInToHomeWithTokenUserAndShifts() {
        signIn("wangfang");
        assertNotNull(app().getAccess_token());
        assertEquals("王芳", app().getUserModel().getName());
        // Five is the number of shifts the server answers with, read back from the app's local
        // table after sign-in.
        assertEquals(5, new NursingShiftsController(app()).getNursingShiftsList().size());
    }

    @Test
    public void emptyFieldSendsNothing() {
        NA_LoginActivity login = start(NA_LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user)).setText("wangfang");
        // Only the user name is filled and the password stays blank, so the click must be refused
        // before any request.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("服务器地址、用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        // A null token shows no sign-in reached the server.
        assertNull(app().getAccess_token());
    }

    @Test
    public void secureServerAddressIsKeptAsTyped() {
        NA_LoginActivity login = start(NA_LoginActivity.class);
        // Only the scheme changes; host and port stay the server's own. The assertion checks the
        // stored address, not whether the request succeeds.
        String secure = server.url().replace("http://", "https://");
        ((EditText) login.findViewById(R.id.login_server)).setText(secure);
        ((EditText) login.findViewById(R.id.login_user)).setText("wangfang");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(secure, URLs.getServerAdd(app()));
    }

    @Test
    public void wrongPasswordStaysWithFailureToast() {
        NA_LoginActivity login = start(NA_LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user)).setText("wangfang");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // The toast comes from the request's answer rather than from the click, so the test polls
        // for it.
        waitFor(() -> "请求失败：用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Both must hold: the login activity is not finishing, and no other activity was started.
        assertTrue(!login.isFinishing() && shadowOf(app()).getNextStartedActivity() == null);
    }
}
