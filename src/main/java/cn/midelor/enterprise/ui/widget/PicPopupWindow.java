/*
 * Shows a full-screen, focusable popup on a translucent dark background. It makes one of three
 * direction images visible according to type and dismisses itself on the first touch anywhere.
 */
package cn.midelor.enterprise.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 全屏引导弹窗，根据 type 显示对应的方向提示，点击任意处关闭
 */
public class PicPopupWindow extends PopupWindow {

    private View view;

    private ImageView iv1, iv2, iv3;

    @SuppressWarnings("deprecation")
    public PicPopupWindow(Context context, int type) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popupwindow_welcome, null);

        iv1 = (ImageView) view.findViewById(R.id.iv_direction1);
        iv2 = (ImageView) view.findViewById(R.id.iv_direction2);
        iv3 = (ImageView) view.findViewById(R.id.iv_direction3);

        // Types 1 to 3 show that one image and hide the other two. Any other value leaves all
        // three as the layout defines them.
        switch (type) {
        case 1:
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            break;
        case 2:
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.GONE);
            break;
        case 3:
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

        this.setContentView(view);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // Focus lets the popup receive key events such as back.
        this.setFocusable(true);

        // The ARGB alpha of 0xb0 (176 of 255) dims the screen behind it to about 69 percent black.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on the first event, usually ACTION_DOWN, and returning true consumes
                // it so nothing underneath reacts.
                dismiss();
                return true;
            }
        });

    }

}
