/*
 * Starts the merchant server afresh and launches the app from its launcher entry. It then prints
 * the class name of the screen that opens and every text on it, one line each.
 */
package cn.midelor.enterprise;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the merchant server's stand-in, then the app from its launcher entry under
 * Robolectric; prints the texts of the screen it shows. Run by name only, not among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRunner.freshServer();
        Activity screen = AppRunner.launch();
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        for (String text : AppRunner.texts(screen)) {
            System.out.println(text);
        }
    }
}
