/*
 * Opens a set of screens after the head account signs in and checks that each one shows some text,
 * none of it the about screen's title, then opens the personal info editor for key "2" and checks
 * it shows the signed-in user's value.
 */
package cn.obrarex.nurseapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.obrarex.nurseapp.ui.mainmenu.NA_MenuActivity;
import cn.obrarex.nurseapp.ui.me.NA_MeActivity;
import cn.obrarex.nurseapp.ui.me.NA_PersonalInfoActivity;
import cn.obrarex.nurseapp.ui.me.NA_PersonalInfoItemActivity;
import cn.obrarex.nurseapp.ui.me.NA_ShiftSettingPeopleActivity;
import cn.obrarex.nurseapp.ui.mymessage.NA_ApproveMessage;
import cn.obrarex.nurseapp.ui.mymessage.NA_MainMessage;

import org.junit.Test;

public class ScreensTest extends Harness {

    @Test
    public void firstCommitScreensOpenForTheSignedInUser() {
        assertTrue(text(signIn("head").getWindow().getDecorView()).contains("菜单"));
        // Each screen is started with a plain intent, so none of them needs extras to draw.
        Class<?>[] screens = {NA_MenuActivity.class, NA_MeActivity.class, NA_PersonalInfoActivity.class,
                NA_ShiftSettingPeopleActivity.class, NA_MainMessage.class, NA_ApproveMessage.class};
        for (Class<?> screen : screens) {
            // Cast needed because the array holds Class<?>, while start wants a Class of an
            // Activity type.
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<Activity>) screen);
            assertFalse(screen.getSimpleName(), text(activity.getWindow().getDecorView()).trim().isEmpty());
            // The about title must not appear on any of these screens.
            assertFalse(screen.getSimpleName(), text(activity.getWindow().getDecorView()).contains("护士排班"));
        }
        Activity item = start(NA_PersonalInfoItemActivity.class,
                new Intent(app(), NA_PersonalInfoItemActivity.class).putExtra("key", "2"));
        assertTrue(text(item.getWindow().getDecorView()).contains("李红"));
    }
}
