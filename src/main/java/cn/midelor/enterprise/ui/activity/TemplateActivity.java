/*
 * Base for screens that share one title bar. setContentView wraps the subclass layout in
 * template_activity and applies the merchant's stored header colours. It then calls the two hooks
 * in order, so titleBar is null until setContentView runs, and subclass onCreate must call
 * setContentView before touching titleBar.
 */
package cn.midelor.enterprise.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.SharedPreUtile;

/**
 * Screen with the app's TitleBar on top: setContentView puts the layout under the title bar, then
 * calls setupTitleBar and setOnCentreTitleBarClickListener, which subclasses override.
 */
public class TemplateActivity extends BaseActivity
{
    protected TitleBar titleBar;

    @Override
    public void setContentView(int layoutResID)
    {
        // The template becomes the real content view, and the subclass layout is added inside
        // template_content with attachToRoot true.
        super.setContentView(R.layout.template_activity);
        ViewGroup content = (ViewGroup) findViewById(R.id.template_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        // titleBar is assigned here, before setupTitleBar runs below, because subclass overrides
        // call titleBar.setTitle and similar.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // The merchant's header colours, when stored, replace the default title bar colours.
        DynModel dynModel = (DynModel) SharedPreUtile.readProduct("dynModel" + ApiConstant.bankCode);
        // Both colours must be present. If only one is set, neither is applied.
        if (dynModel != null && !TextUtils.isEmpty(dynModel.getHeaderColor())
            && !TextUtils.isEmpty(dynModel.getHeaderFontColor()))
        {
            try
            {
                titleBar.setColors(Color.parseColor(dynModel.getHeaderColor()),
                    Color.parseColor(dynModel.getHeaderFontColor()));
            }
            catch (Exception e)
            {
                // Color.parseColor throws on a malformed colour string. The error is only logged
                // and the default title bar colours stay.
                Log.e("TemplateActivity", "setContentView " + e);
            }
        }
        setupTitleBar();
        setOnCentreTitleBarClickListener();
    }

    /**
     * Default title bar: the left button closes the screen. Subclasses set title and buttons.
     */
    protected void setupTitleBar()
    {
        // Subclass overrides call super first, so this listener, whose left button finishes the
        // screen, is in place before they change title or buttons.
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
        {
            @Override
            public void onLeftButtonClick()
            {
                finish();
            }

            @Override
            public void onRightButtonClick()
            {
            }

            @Override
            public void onRightLayClick()
            {
            }

            @Override
            public void onRightButLayClick()
            {
            }
        });
    }

    /**
     * Hook for screens whose title has a centre choice.
     */
    protected void setOnCentreTitleBarClickListener()
    {
    }
}
