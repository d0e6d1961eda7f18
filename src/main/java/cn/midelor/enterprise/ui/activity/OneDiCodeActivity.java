package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.utils.CreateOneDiCodeUtil;

/**
 * 放大显示商户订单号的一维码，点一下关闭。
 */
public class OneDiCodeActivity extends BaseActivity {

    public static void startActivity(Context context, String orderNoMch) {
        Intent it = new Intent(context, OneDiCodeActivity.class);
        it.putExtra("orderNoMch", orderNoMch);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderNoMch = getIntent().getStringExtra("orderNoMch");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView code = new ImageView(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        if (orderNoMch != null) {
            code.setImageBitmap(CreateOneDiCodeUtil.createCode(orderNoMch, (int) (width * 0.95), 240));
        }
        root.addView(code);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText(orderNoMch);
        root.addView(tv);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
    }
}
