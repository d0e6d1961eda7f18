package cn.midelor.enterprise.ui.activity;

/**
 * 产品介绍。
 */
public class IntroductionActivity extends BaseActivity {
}
