/*
 * Shows the code passed in the "code" extra as a large one-dimensional barcode with its text
 * underneath. The barcode bitmap is built once in onCreate from the screen width, and a tap on the
 * root layout closes the screen.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.CreateOneDiCodeUtil;

/**
 * 大条形码：订单号的条码铺满屏幕宽度，点击任意处关闭。
 */
public class OneDiCodeActivity extends BaseActivity {

    /**
     * Opens the screen for a code. onCreate reads the same "code" key, so both sides must use that
     * key.
     */
    public static void startActivity(Context context, String code) {
        Intent intent = new Intent(context, OneDiCodeActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_di_code);
        String code = getIntent().getStringExtra("code");
        ImageView ivCode = getViewById(R.id.iv_big_code);
        TextView tvCode = getViewById(R.id.tv_big_code);
        // The bitmap takes 95% of the screen width and is a third of the width tall. On a
        // 1080-pixel-wide screen that gives (int) 1026.0 = 1026 by 1080 / 3 = 360.
        int width = getResources().getDisplayMetrics().widthPixels;
        ivCode.setImageBitmap(CreateOneDiCodeUtil.createCode(code, (int) (width * 0.95), width / 3));
        tvCode.setText(code);
        // The listener is on ll_big_code, so a tap on any part of that layout, barcode included,
        // finishes the screen.
        getViewById(R.id.ll_big_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
