package cn.midelor.enterprise.ui.activity;

import cn.midelor.enterprise.utils.PreferenceUtil;

/**
 * 引导页，只显示一次。
 */
public class WelcomeGuideActivity extends BaseActivity {

    private static final String GUIDE_FLAG = "guideFlag";

    /** 引导页是否已经显示过 */
    public static boolean getFlag() {
        return "1".equals(PreferenceUtil.getString(GUIDE_FLAG, ""));
    }
}
