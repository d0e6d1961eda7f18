/*
 * Checks that a launch against a fresh server lands on WelcomeActivity running under
 * MainApplication. The user name and password fields must be visible, and the login label must be
 * among the screen's texts.
 */
package cn.midelor.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test drives shared app state, so AppRunner.settle runs after every one before the next
     * test starts.
     */
    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        AppRunner.freshServer();
        Activity screen = AppRunner.launch();
        assertEquals(WelcomeActivity.class, screen.getClass());
        assertEquals(MainApplication.class, screen.getApplication().getClass());
        assertTrue(screen.findViewById(R.id.user_name).isShown());
        assertTrue(screen.findViewById(R.id.userPwd).isShown());
        assertTrue(AppRunner.texts(screen).contains("登录"));
    }
}
