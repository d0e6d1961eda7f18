/*
 * Drives the first-start guide and the login screen's introduction link against a fresh stub
 * server. Whether the guide shows depends on the stored guideFlag preference. Removing it makes
 * the next launch start the guide, and tapping the guide's start button must store it so that a
 * second launch skips the guide. Started activities are read with RegisterTest.started, which
 * consumes queued intents until one of the wanted class turns up.
 */
package cn.midelor.enterprise.register;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.midelor.enterprise.AppRunner;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.IntroductionActivity;
import cn.midelor.enterprise.ui.activity.WelcomeActivity;
import cn.midelor.enterprise.ui.activity.WelcomeGuideActivity;
import cn.midelor.enterprise.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide shows on the first start only; the login screen opens the introduction. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new stub server.
        AppRunner.freshServer();
    }

    @After
    public void settle() throws Exception {
        AppRunner.settle();
    }

    @Test
    public void guideShowsOnceThenNotAgain() throws Exception {
        // Without the flag, the launch must start the guide.
        PreferenceUtil.removeKey("guideFlag");
        AppRunner.launch();
        Intent intent = RegisterTest.started(WelcomeGuideActivity.class);
        assertNotNull(intent);
        Activity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, intent).setup().get();
        View start = guide.findViewById(R.id.btn_guide_start);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // The pager is moved to its last page and the looper idled before the start button is
        // checked for being shown.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppRunner.idle();
        assertTrue(start.isShown());
        start.performClick();
        assertNotNull(RegisterTest.started(WelcomeActivity.class));
        // Tapping start opens the welcome screen and finishes the guide.
        assertTrue(guide.isFinishing());

        // The second launch queues no guide intent, which shows that tapping start stored the
        // flag.
        AppRunner.launch();
        assertNull(RegisterTest.started(WelcomeGuideActivity.class));
    }

    @Test
    public void introductionOpensFromTheLoginScreen() throws Exception {
        // With the flag already set, the launch goes straight to the login screen instead of the
        // guide.
        PreferenceUtil.commitString("guideFlag", "1");
        Activity login = AppRunner.launch();
        login.findViewById(R.id.introduction).performClick();
        Intent intent = RegisterTest.started(IntroductionActivity.class);
        assertNotNull(intent);
        Activity intro = Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
        assertTrue(AppRunner.texts(intro).contains("产品介绍"));
    }
}
