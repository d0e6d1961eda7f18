/*
 * Inflates the title_bar layout into itself, caches its parts and lets callers switch each area on
 * or off through setters. Clicks from all areas reach one onClick. It routes the report tabs and
 * the centre title to OnCentreTitleBarClickListener, and the left and right areas to
 * OnTitleBarClickListener. Either listener may be absent, and then its clicks do nothing. The
 * class keeps no state beyond the cached views and the two listeners; setters only change
 * visibility, text, images and colours.
 */
package cn.midelor.enterprise.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 标题栏: a back button on the left, a title (or two report tabs) in the centre and a text
 * button, a loading spinner or an image/text action on the right.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener
{
    /**
     * Clickable container of the back arrow and the left text; its clicks go to onLeftButtonClick.
     */
    private LinearLayout leftButtonLay;

    private ImageView leftButton;

    private TextView tvLeftText;

    /**
     * Centre title container; its clicks go to onCentreButtonClick, and it is hidden while the
     * report tabs are shown.
     */
    private LinearLayout titleLay;

    private TextView tvTitle;

    private ImageView ivTitleImage;

    /**
     * Holds the two report tabs that can replace the title.
     */
    private LinearLayout titleChoiceLay;

    private TextView tvTitleLeft, tvTitleRight;

    /**
     * Right container whose clicks go to onRightLayClick.
     */
    private LinearLayout rightLay;

    private Button rightButton;

    /**
     * Spinner that setRightLodingVisible shows in place of rightButton.
     */
    private ProgressBar rightLoding;

    /**
     * Only shown or hidden by this class; no click listener is set on it.
     */
    private ImageView ivShare;

    /**
     * Right action container holding tvRightBut and ivRightImage; its clicks go to
     * onRightButLayClick.
     */
    private LinearLayout rightButLay;

    private TextView tvRightBut;

    private ImageView ivRightImage;

    private OnTitleBarClickListener onTitleBarClickListener;

    private OnCentreTitleBarClickListener onCentreTitleBarClickListener;

    public TitleBar(Context context)
    {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // attachToRoot true makes this bar the layout's parent, so the lookups below search the
        // inflated views; an id missing from title_bar leaves a null field, and the listener setup
        // then throws.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        leftButtonLay = (LinearLayout) findViewById(R.id.leftButtonLay);
        leftButton = (ImageView) findViewById(R.id.leftButton);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        titleLay = (LinearLayout) findViewById(R.id.title_lay);
        tvTitle = (TextView) findViewById(R.id.title);
        ivTitleImage = (ImageView) findViewById(R.id.iv_title_image);
        titleChoiceLay = (LinearLayout) findViewById(R.id.ll_title_choice);
        tvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        rightLay = (LinearLayout) findViewById(R.id.rightLay);
        rightButton = (Button) findViewById(R.id.rightButton);
        rightLoding = (ProgressBar) findViewById(R.id.rightLoding);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        rightButLay = (LinearLayout) findViewById(R.id.rightButLay);
        tvRightBut = (TextView) findViewById(R.id.tv_right_but);
        ivRightImage = (ImageView) findViewById(R.id.iv_right_image);

        // Only these seven views report clicks; tvTitle, tvLeftText, ivShare and the images have
        // no listener of their own.
        leftButtonLay.setOnClickListener(this);
        titleLay.setOnClickListener(this);
        tvTitleLeft.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        rightLay.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButLay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Tabs are handled first and update their selected state even when no centre listener is
        // set, so the highlight always follows the tap.
        if (id == R.id.tv_title_left || id == R.id.tv_title_right)
        {
            // 汇总 / 走势 两个标签: 选中的一个高亮
            boolean left = id == R.id.tv_title_left;
            tvTitleLeft.setSelected(left);
            tvTitleRight.setSelected(!left);
            if (onCentreTitleBarClickListener != null)
            {
                if (left)
                {
                    onCentreTitleBarClickListener.onTitleRepotLeftClick();
                }
                else
                {
                    onCentreTitleBarClickListener.onTitleRepotRigthClick();
                }
            }
            return;
        }
        if (id == R.id.title_lay)
        {
            if (onCentreTitleBarClickListener != null)
            {
                onCentreTitleBarClickListener.onCentreButtonClick(v);
            }
            return;
        }
        // All remaining ids need onTitleBarClickListener; without it, clicks on them do nothing.
        if (onTitleBarClickListener == null)
        {
            return;
        }
        if (id == R.id.leftButtonLay)
        {
            onTitleBarClickListener.onLeftButtonClick();
        }
        else if (id == R.id.rightButton)
        {
            onTitleBarClickListener.onRightButtonClick();
        }
        else if (id == R.id.rightLay)
        {
            onTitleBarClickListener.onRightLayClick();
        }
        else if (id == R.id.rightButLay)
        {
            onTitleBarClickListener.onRightButLayClick();
        }
    }

    public void setTitle(int resId)
    {
        tvTitle.setText(resId);
    }

    public void setTitle(String title)
    {
        tvTitle.setText(title);
    }

    /**
     * Shows the small arrow beside the title (the title then opens a choice popup).
     */
    public void setTitleImage(boolean visible)
    {
        ivTitleImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the title with the two report tabs; the left one starts selected.
     */
    public void setTitleChoice(boolean visible)
    {
        titleChoiceLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The tabs and the title are shown alternately; every call, even with false, resets the
        // selection to the left tab without calling any listener.
        titleLay.setVisibility(visible ? View.GONE : View.VISIBLE);
        tvTitleLeft.setSelected(true);
        tvTitleRight.setSelected(false);
    }

    /**
     * Shows or hides the whole left (back) area.
     */
    public void setLeftButtonVisible(boolean visible)
    {
        // INVISIBLE, unlike the GONE used elsewhere, keeps the left area's space in the layout.
        leftButtonLay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows or hides only the back arrow inside the left area.
     */
    public void setLeftButtonIsVisible(boolean visible)
    {
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the left area with the given picture in place of the back arrow.
     */
    public void setLeftButtonResVisible(boolean visible, int resId)
    {
        setLeftButtonVisible(visible);
        // The arrow is made visible regardless of the flag, which controls only the surrounding
        // area.
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(resId);
    }

    public void setLeftText(int resId)
    {
        // The text is made visible on every call and is never hidden by this class.
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setText(resId);
    }

    public void setRightButtonVisible(boolean visible)
    {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean visible, String text)
    {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightButton.setText(text);
    }

    /**
     * Shows the spinner in place of the right button while a request runs.
     */
    public void setRightLodingVisible(boolean visible)
    {
        rightLoding.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible)
        {
            // Hiding the spinner does not bring the button back; the two-flag overload does that.
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides or shows the spinner; the right button is shown again when showButton is true.
     */
    public void setRightLodingVisible(boolean visible, boolean showButton)
    {
        rightLoding.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The two flags are applied independently, so both views can be shown at once or both
        // hidden.
        rightButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the share icon (type 1) on the right.
     */
    public void setRightButtonShare(int type)
    {
        ivShare.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the right action with an optional text (null keeps the current text).
     */
    public void setRightButLayVisible(boolean visible, String text)
    {
        rightButLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A null text leaves tvRightBut's visibility and text as they were, so an earlier text
        // stays on screen.
        if (text != null)
        {
            tvRightBut.setVisibility(View.VISIBLE);
            tvRightBut.setText(text);
        }
    }

    /**
     * Shows the right action with a picture (0 keeps the current picture).
     */
    public void setRightButLayVisible(boolean visible, int resId)
    {
        rightButLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        // resId 0 also leaves the image's visibility unchanged.
        if (resId != 0)
        {
            ivRightImage.setVisibility(View.VISIBLE);
            ivRightImage.setImageResource(resId);
        }
    }

    /**
     * Shows the right action as a text only (the picture is hidden).
     */
    public void setRightButLayVisibleForTotal(boolean visible, String text)
    {
        rightButLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The image is hidden so that only the text shows, even after an earlier image overload.
        ivRightImage.setVisibility(View.GONE);
        tvRightBut.setVisibility(View.VISIBLE);
        tvRightBut.setText(text);
    }

    public void setRightButLayBackground(int resId)
    {
        ivRightImage.setVisibility(View.VISIBLE);
        // Sets the view's background and leaves its image source as it was, whereas
        // setRightImageBackground sets the image source.
        ivRightImage.setBackgroundResource(resId);
    }

    public void setRightImageBackground(int resId)
    {
        ivRightImage.setVisibility(View.VISIBLE);
        ivRightImage.setImageResource(resId);
    }

    /**
     * Sets the header colours; the title bar texts take the font colour.
     */
    public void setColors(int bgColor, int fontColor)
    {
        setBackgroundColor(bgColor);
        // The report tabs keep their colours; only these four texts follow fontColor.
        tvTitle.setTextColor(fontColor);
        tvLeftText.setTextColor(fontColor);
        tvRightBut.setTextColor(fontColor);
        rightButton.setTextColor(fontColor);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener)
    {
        // Replaces any earlier listener; null makes left and right clicks do nothing.
        this.onTitleBarClickListener = listener;
    }

    public void setOnCentreTitleBarClickListener(OnCentreTitleBarClickListener listener)
    {
        // null stops tab and title callbacks, though tab highlighting still changes.
        this.onCentreTitleBarClickListener = listener;
    }

    public interface OnTitleBarClickListener
    {
        void onLeftButtonClick();

        void onRightButtonClick();

        void onRightLayClick();

        void onRightButLayClick();
    }

    public interface OnCentreTitleBarClickListener
    {
        /**
         * Receives the clicked title container view.
         */
        void onCentreButtonClick(View v);

        /**
         * Called after the left tab has been marked selected.
         */
        void onTitleRepotLeftClick();

        void onTitleRepotRigthClick();
    }
}
