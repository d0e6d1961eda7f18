/*
 * The lifecycle keeps shared state in step. onCreate applies the stored language before the screen
 * inflates, adds the activity to MainApplication.allActivities and creates a picture cache, and
 * onDestroy undoes each of these. All loading helpers, including the aliases showNewLoading,
 * loadDialog, dismissMyLoading and dissDialog, reuse one ProgressDialog per screen through
 * showLoading and dismissLoading. Session checks, upgrade and exit prompts, and language switching
 * also live here, so every subclass behaves the same way.
 */
package cn.midelor.enterprise.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.widget.CommonConfirmDialog;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.ImageCache.ImageCache;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;

/**
 * Base of every screen: registers the activity in MainApplication.allActivities, applies the
 * stored language, and offers the page, toast, dialog and loading helpers. Every dialog, toast and
 * loading helper posts to the UI thread, since managers report errors from a worker thread.
 */
public class BaseActivity extends Activity
{
    /**
     * A dialog owned by the screen (date picker, refund dialog ...).
     */
    protected Dialog dialog;

    /**
     * Pictures by their server file name (flag 1), cached in memory.
     */
    protected ImageCache<String> imageCache;

    /**
     * Created lazily by the first showLoading and reused after that; it is read and written only
     * on the UI thread, inside posted runnables or in onDestroy.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // This runs before super.onCreate, so resources already carry the locale when a subclass
        // inflates its layout. An empty stored value keeps the system locale, because
        // applyLanguage returns early.
        applyLanguage(PreferenceUtil.getString("language", ""));
        super.onCreate(savedInstanceState);
        // Registration lets showExitDialog finish every open screen; onDestroy removes the
        // activity again.
        MainApplication.allActivities.add(this);
        imageCache = new PicImageCache(this);
    }

    @Override
    protected void onDestroy()
    {
        MainApplication.allActivities.remove(this);
        // Dismissing here keeps a showing dialog from staying attached to a destroyed window.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        // Frees the pictures this screen's own cache loaded.
        imageCache.release();
        super.onDestroy();
    }

    /**
     * Unchecked cast to the type the caller assigns to: the wrong type fails with
     * ClassCastException at the caller, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id)
    {
        return (T) findViewById(id);
    }

    public String getStringById(int resId)
    {
        return getString(resId);
    }

    public void showPage(Class<?> clazz)
    {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Starts the screen with the bundle under the extra "bundle".
     */
    public void showPage(Class<?> clazz, Bundle bundle)
    {
        // The target reads the bundle with getBundleExtra("bundle").
        Intent intent = new Intent(this, clazz);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    public void showToastInfo(final String text)
    {
        // Can be called from a worker thread, because the toast is posted to the UI thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToastInfo(int resId)
    {
        showToastInfo(getString(resId));
    }

    /**
     * A one-button message; handleBtn (may be null) runs when OK is pressed.
     */
    public void toastDialog(final Activity context, final String msg, final NewDialogInfo.HandleBtn handleBtn)
    {
        showToastDialog(context, msg, null, handleBtn);
    }

    public void toastDialog(Activity context, int msgId, NewDialogInfo.HandleBtn handleBtn)
    {
        showToastDialog(context, getString(msgId), null, handleBtn);
    }

    /**
     * btnOkStr replaces the OK label; the other overloads pass null here.
     */
    public void toastDialog(Activity context, int msgId, String btnOkStr, NewDialogInfo.HandleBtn handleBtn)
    {
        showToastDialog(context, getString(msgId), btnOkStr, handleBtn);
    }

    private void showToastDialog(final Activity context, final String msg, final String btnOkStr,
        final NewDialogInfo.HandleBtn handleBtn)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The dialog is built on the given activity, which need not be this one, though it
                // is posted through this screen's UI thread.
                NewDialogInfo info = new NewDialogInfo(context, msg, btnOkStr, NewDialogInfo.REGISTFLAG, null, handleBtn);
                info.show();
            }
        });
    }

    /**
     * Shows (or re-labels) the screen's one loading dialog.
     */
    public void showLoading(final boolean cancelable, final String msg)
    {
        // Calling again while the dialog shows only updates its message and cancel flag, so
        // back-to-back loads share one dialog.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (loadingDialog == null)
                {
                    loadingDialog = new ProgressDialog(BaseActivity.this);
                }
                loadingDialog.setCancelable(cancelable);
                // Touches outside never close it; when cancelable is true, only back does.
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setMessage(msg);
                if (!loadingDialog.isShowing())
                {
                    loadingDialog.show();
                }
            }
        });
    }

    public void showLoading(boolean cancelable, int msgId)
    {
        showLoading(cancelable, getString(msgId));
    }

    /**
     * This form is always non-cancelable.
     */
    public void showLoading(String msg)
    {
        showLoading(false, msg);
    }

    /**
     * Like the aliases below, this routes to showLoading and so shares and relabels the same
     * dialog.
     */
    public void showNewLoading(boolean cancelable, String msg)
    {
        showLoading(cancelable, msg);
    }

    public void showNewLoading(boolean cancelable, String msg, Activity activity)
    {
        showLoading(cancelable, msg);
    }

    public void loadDialog(Activity activity, String msg)
    {
        showLoading(false, msg);
    }

    public void loadDialog(Activity activity, int msgId)
    {
        showLoading(false, getString(msgId));
    }

    /**
     * Does nothing when no loading dialog has been created yet or it is already hidden.
     */
    public void dismissLoading()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (loadingDialog != null && loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void dismissMyLoading()
    {
        dismissLoading();
    }

    public void dissDialog()
    {
        dismissLoading();
    }

    /**
     * A loading dialog the caller shows and dismisses itself.
     */
    public Dialog createDialog(Context context, String msg)
    {
        // This dialog is separate from loadingDialog, so dismissLoading never closes it, and back
        // cannot cancel it.
        ProgressDialog d = new ProgressDialog(context);
        d.setMessage(msg);
        d.setCancelable(false);
        return d;
    }

    /**
     * Screens that work without a login override this with false.
     */
    protected boolean isLoginRequired()
    {
        return true;
    }

    /**
     * True when the server reported the session timed out on a screen that needs a login: a
     * dialog then sends the user back to the login screen.
     */
    public boolean checkSession()
    {
        // The flag is only read here, not cleared. Callers should stop their own work when this
        // returns true: the dialog is posted, so true comes back before the dialog appears.
        if (MainApplication.isSessionOutTime && isLoginRequired())
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    NewDialogInfo info = new NewDialogInfo(BaseActivity.this, getString(R.string.show_session_timeout),
                        null, NewDialogInfo.EXITAUTHLOGIN, null, null);
                    info.show();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText)
    {
        // The focus flags are set first because requestFocus fails on a view that cannot take
        // focus, and showSoftInput acts on the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Enables or disables the button, with its label and the matching background.
     */
    public void setButtonBg(Button button, boolean enable, int textId)
    {
        button.setEnabled(enable);
        button.setText(textId);
        // The background follows enable: false gives ui_btn_disable, and the text is changed
        // either way.
        button.setBackgroundResource(enable ? R.drawable.ui_btn_enable : R.drawable.ui_btn_disable);
    }

    /**
     * Paints the button in the merchant's theme colours, when they are stored.
     */
    public void setButBgAndFont(Button button)
    {
        // The theme is stored per bank, under "dynModel" followed by ApiConstant.bankCode.
        DynModel dynModel = (DynModel) SharedPreUtile.readProduct("dynModel" + ApiConstant.bankCode);
        if (dynModel == null)
        {
            return;
        }
        try
        {
            // Each colour is applied on its own, so a set font colour still works when the button
            // colour is empty. Both share one try, though, so a malformed button colour also skips
            // the font colour.
            if (!TextUtils.isEmpty(dynModel.getButtonColor()))
            {
                button.setBackgroundColor(Color.parseColor(dynModel.getButtonColor()));
            }
            if (!TextUtils.isEmpty(dynModel.getButtonFontColor()))
            {
                button.setTextColor(Color.parseColor(dynModel.getButtonFontColor()));
            }
        }
        catch (Exception e)
        {
            // a malformed colour keeps the layout's colours
        }
    }

    /**
     * True for null, blank text or the text "null".
     */
    public boolean isAbsoluteNullStr(String str)
    {
        // For example, "  NULL " trims to "NULL" and counts as empty, while "nul" does not.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Asks whether to install the new version; the listener decides what follows. A must-upgrade
     * version is asked without the "later" button and back does not close the prompt.
     */
    public void showUpgradeInfoDialog(final UpgradeInfo info, final CommonConfirmDialog.ConfirmListener listener)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Of info, only mustUpgrade is read here, so the version details are not shown in
                // this prompt.
                CommonConfirmDialog d = new CommonConfirmDialog(BaseActivity.this, getString(R.string.title_upgrade),
                    getString(R.string.show_upgrade_info), getString(R.string.btn_upgrade_now),
                    getString(R.string.btn_upgrade_later), listener);
                // A must-upgrade version cannot be put off.
                if (info.mustUpgrade)
                {
                    d.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                    d.setCancelable(false);
                }
                d.show();
            }
        });
    }

    /**
     * Asks before leaving the app; OK finishes every open screen.
     */
    public void showExitDialog(final Activity activity)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DialogInfo info = new DialogInfo(activity, getString(R.string.public_cozy_prompt),
                    getString(R.string.show_exit_app), getString(R.string.btnOk), getString(R.string.btnCancel),
                    DialogInfo.UNIFED_DIALOG, new DialogInfo.HandleBtn()
                    {
                        @Override
                        public void handleOkBtn()
                        {
                            // Walks a copy, so removals from allActivities during the loop cannot
                            // disturb it.
                            for (Activity a : new ArrayList<Activity>(MainApplication.allActivities))
                            {
                                a.finish();
                            }
                            // The given activity is also finished directly, which covers one that
                            // is not registered in allActivities.
                            activity.finish();
                        }

                        @Override
                        public void handleCancleBtn()
                        {
                        }
                    }, null);
                info.show();
            }
        });
    }

    /**
     * Stores the language ("zh_cn" or "zh_tw") and applies it to the app's resources.
     */
    public void switchLanguage(String language)
    {
        // The value is stored first, so screens created later apply it in their onCreate. Any
        // other value is stored but leaves the locale unchanged.
        PreferenceUtil.commitString("language", language);
        applyLanguage(language);
    }

    private void applyLanguage(String language)
    {
        Locale locale;
        if ("zh_cn".equals(language))
        {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        else if ("zh_tw".equals(language))
        {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        else
        {
            // Any other value, including the empty default, keeps the current locale.
            return;
        }
        // Sets the process default used by formatters, then updates the application's resources
        // and this activity's resources, since each holds its own Configuration.
        Locale.setDefault(locale);
        Resources appResources = getApplicationContext().getResources();
        Configuration config = appResources.getConfiguration();
        config.setLocale(locale);
        appResources.updateConfiguration(config, appResources.getDisplayMetrics());
        // Views inflated earlier keep their text; only strings loaded after this use the new
        // locale.
        Resources resources = getResources();
        Configuration own = resources.getConfiguration();
        own.setLocale(locale);
        resources.updateConfiguration(own, resources.getDisplayMetrics());
    }

    /**
     * Picks a date; the TextView receives it as "yyyy-MM-dd".
     */
    public void showDatetimeDialog(final TextView textView)
    {
        // The picker starts at today's date.
        Calendar c = Calendar.getInstance();
        // Unlike the other helpers, this is not posted to the UI thread, so it must be called from
        // the UI thread.
        dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day)
            {
                // DatePicker months start at 0, hence month + 1: month 0, day 5 gives "-01-05"
                // after the year. Locale.US keeps the digits ASCII whatever language is chosen.
                textView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * A two-button question; the listener hears which button was pressed.
     */
    public void showConfirm(final String msg, final OnConfirmListener listener)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DialogInfo info = new DialogInfo(BaseActivity.this, getString(R.string.public_cozy_prompt), msg,
                    getString(R.string.btnOk), getString(R.string.btnCancel), DialogInfo.UNIFED_DIALOG,
                    new DialogInfo.HandleBtn()
                    {
                        @Override
                        public void handleOkBtn()
                        {
                            // listener must not be null; both callbacks run on the UI thread.
                            listener.onOK();
                        }

                        @Override
                        public void handleCancleBtn()
                        {
                            listener.onCancel();
                        }
                    }, null);
                info.show();
            }
        });
    }

    /**
     * showConfirm calls onOK for the confirm button and onCancel for the cancel button.
     */
    public interface OnConfirmListener
    {
        void onOK();

        void onCancel();
    }

    /**
     * Loads a picture by its server file name (file/goImageShow, dataType 3).
     */
    static class PicImageCache extends ImageCache<String>
    {
        /**
         * Each screen creates its own instance in onCreate.
         */
        PicImageCache(Context context)
        {
            super(context);
        }

        /**
         * flag does not affect the request. Any failure, such as a timeout, an HTTP error or a
         * broken stream, yields null instead of an exception.
         */
        @Override
        protected Bitmap doCreateBitmap(String picName, int flag)
        {
            HttpURLConnection conn = null;
            try
            {
                String url = ApiConstant.BASE_URL_PORT + "file/goImageShow?dataType=3&imagePath=" + picName;
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Limits of 15 s to connect and 15 s between reads stop a stalled server from
                // holding the load open indefinitely.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                InputStream in = conn.getInputStream();
                try
                {
                    // decodeStream returns null for data that is not an image, which callers
                    // cannot tell apart from a failed download.
                    return BitmapFactory.decodeStream(in);
                }
                finally
                {
                    // The inner finally closes the stream even when decoding throws; the outer
                    // finally then disconnects.
                    in.close();
                }
            }
            catch (Exception e)
            {
                return null;
            }
            finally
            {
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
        }
    }
}
