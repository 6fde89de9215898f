package cn.obrarex.nurseapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.NA_LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README), not a test: runs the app under Robolectric, its host here, against the
 * server stand-in (-Dserver=address of a running one, else one of its own), prints what the
 * launcher screen shows and saves it to target/screens/login.png; with -Duser (and -Dpassword)
 * it signs in and does the same for the home screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends Harness {

    @Test
    public void start() throws Exception {
        URLs.saveServerAdd(app(), System.getProperty("server", server.url()));
        show(start(NA_LoginActivity.class), "login");
        String user = System.getProperty("user");
        if (user != null) {
            show(signIn(user, System.getProperty("password", "123456")), "home");
        }
    }

    private void show(Activity activity, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("[" + name + "] " + text(root).replaceAll("\\s+", " "));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
