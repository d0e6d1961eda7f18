/*
 * Sizes a dialog to a share of the screen width, and builds and shows AlertDialogs. Each show
 * method returns a dialog that is already on screen.
 */
package cn.midelor.enterprise.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Dialog helpers.
 */
public class DialogHelper {
    /** Makes the dialog 85% of the screen's width. */
    public static void resize(Activity activity, Dialog dialog) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A screen 1080 pixels wide gives a width of 918. The height in the window attributes is
        // left as it was.
        lp.width = (int)(dm.widthPixels * 0.85f);
        dialog.getWindow().setAttributes(lp);
    }
    
    /** Shows a message with one button that closes it. */
    public static Dialog showDialog(String title, String message, int okRes, Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
            .setMessage(message)
            .setPositiveButton(okRes, null)
            .create();
        dialog.show();
        return dialog;
    }
    
    /** Shows a message with cancel and OK buttons; OK runs the listener. */
    public static Dialog showDialog(String title, String message, int cancelRes, int okRes, Context context,
        DialogInterface.OnClickListener okListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
            .setMessage(message)
            .setNegativeButton(cancelRes, null)
            .setPositiveButton(okRes, okListener)
            .create();
        dialog.show();
        return dialog;
    }
}
