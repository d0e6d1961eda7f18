/*
 * Shows the first-run guide as swipeable full-screen images, with one dot per page that marks the
 * current page. The start button appears only on the last page. Pressing it stores the "seen" flag
 * that getFlag reads and returns to WelcomeActivity. PAGES drives the page count, the dots and the
 * last-page test, so adding an image only needs a new entry there.
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.utils.PreferenceUtil;

/**
 * 引导页，只显示一次：几页图片，最后一页的按钮记下已看过并回到登录页。
 */
public class WelcomeGuideActivity extends BaseActivity {

    private static final String GUIDE_FLAG = "guideFlag";

    /**
     * The order here is the order of the pages; the last entry is the page that shows the start
     * button.
     */
    private static final int[] PAGES = {R.drawable.start_image_01, R.drawable.start_image_02, R.drawable.start_image_03};

    private ViewPager guide_pager;

    private LinearLayout guide_points;

    private Button btn_guide_start;

    /** 引导页是否已经显示过 */
    public static boolean getFlag() {
        // Only the exact value "1" counts as seen, so a missing preference, read as "", means the
        // guide still has to be shown.
        return "1".equals(PreferenceUtil.getString(GUIDE_FLAG, ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        guide_pager = getViewById(R.id.guide_pager);
        guide_points = getViewById(R.id.guide_points);
        btn_guide_start = getViewById(R.id.btn_guide_start);

        // One dot per page is created before selectPage(0) runs, because selectPage sets images by
        // child index.
        for (int i = 0; i < PAGES.length; i++) {
            ImageView point = new ImageView(this);
            point.setPadding(6, 0, 6, 0);
            guide_points.addView(point);
        }
        guide_pager.setAdapter(new GuideAdapter());
        guide_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        // Sets the first dot and the button state directly, because onPageSelected does not fire
        // for the initial page.
        selectPage(0);

        btn_guide_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is committed before leaving, so the guide is not shown again.
                PreferenceUtil.commitString(GUIDE_FLAG, "1");
                // Back to the login screen under the guide, or a new one when there is none
                // (WelcomeActivity.onGuideLogin closes it before opening the guide).
                Intent intent = new Intent(WelcomeGuideActivity.this, WelcomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /** Marks the page's point and shows the start button on the last page only. */
    private void selectPage(int position) {
        for (int i = 0; i < guide_points.getChildCount(); i++) {
            ((ImageView) guide_points.getChildAt(i)).setImageResource(i == position ? R.drawable.page_focused
                : R.drawable.page_unfocused);
        }
        // With three pages, only position 2 shows the button; swiping back hides it again.
        btn_guide_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is a new ImageView added to the pager. The same view is returned as the page
         * key, which is why isViewFromObject compares by identity and destroyItem removes it
         * directly.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(WelcomeGuideActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(PAGES[position]);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
