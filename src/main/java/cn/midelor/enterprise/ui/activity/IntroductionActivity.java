/*
 * A static screen: it only inflates the introduction layout and gives the title bar a back button
 * and the introduction title.
 */
package cn.midelor.enterprise.ui.activity;

import android.os.Bundle;

import cn.midelor.enterprise.hy001s.wft.pos.R;

/**
 * 产品介绍：登录页的“产品介绍”打开，列出本应用的主要功能。
 */
public class IntroductionActivity extends TemplateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.tv_introduction);
    }
}
