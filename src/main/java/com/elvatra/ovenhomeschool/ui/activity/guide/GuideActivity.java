/*
 * Builds a swipeable guide with one page per bottom tab. initData resolves COLORS into bgColors,
 * inflates a page for each entry of ICONS, TITLES and the guide_tips array, and sets a
 * PagerAdapter over the pages list. While swiping, onPageScrolled blends the background between
 * neighbouring page colours and the page transformer scales and fades each page by its distance
 * from the centre. The back button shows only on the last page and closes the activity.
 */
package com.elvatra.ovenhomeschool.ui.activity.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能引导页：每页介绍一个底部标签，滑动时背景色渐变，最后一页返回
 */
public class GuideActivity extends BaseActivity {

    private View layoutGuide;
    private ViewPager vpGuide;
    private Button btnBack;
    /**
     * The inflated pages; the adapter hands out these same View instances instead of inflating per
     * position.
     */
    private List<View> pages = new ArrayList<>();

    /**
     * ICONS, TITLES and COLORS are parallel arrays indexed by page; all must have the same length,
     * and guide_tips needs at least ICONS.length entries or the loop throws.
     */
    private static final int[] ICONS = {R.mipmap.ic_iconb1, R.mipmap.ic_iconc1, R.mipmap.ic_icond1, R.mipmap.ic_icona1};
    private static final int[] TITLES = {R.string.text_dynamic, R.string.text_find, R.string.text_course, R.string.text_my};
    private static final int[] COLORS = {R.color.purple, R.color.blue, R.color.color_chart_green, R.color.color_chart_orange};
    /**
     * Colour ints filled in initData; it is sized from COLORS while the loop runs over ICONS, so
     * those two lengths must match.
     */
    private int[] bgColors = new int[COLORS.length];

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        layoutGuide = findViewById(R.id.layout_guide);
        vpGuide = findViewById(R.id.vp_guide);
        btnBack = findViewById(R.id.btn_back);
    }

    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 背景色随滑动在相邻两页的颜色之间渐变
                int next = Math.min(position + 1, bgColors.length - 1);
                // next is clamped so the last page blends with its own colour instead of reading
                // past the array. For example, position 1 with offset 0.25 evaluates 0.25 between
                // bgColors[1] and bgColors[2].
                layoutGuide.setBackgroundColor((Integer) ArgbEvaluator.getInstance()
                        .evaluate(positionOffset, bgColors[position], bgColors[next]));
            }

            @Override
            public void onPageSelected(int position) {
                // pages.size() - 1 is 3 for four pages, so the button shows only on the last page
                // and hides again when swiping back.
                btnBack.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 页面内容随离开中心的距离缩小、变淡（三次方缓出）
        vpGuide.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // t is 1 for the centred page and falls to 0 at one page width away or more; a
                // position of 0.5 gives t = 0.5.
                float t = 1 - Math.min(Math.abs(position), 1);
                // Cubic.easeOut gets t in 0..1 with duration 1, and 0.6 and 0.4 as its further
                // arguments for scale; alpha uses 0 and 1.
                float scale = Cubic.easeOut(t, 0.6f, 0.4f, 1);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(Cubic.easeOut(t, 0f, 1f, 1));
            }
        });
    }

    @Override
    protected void initData() {
        String[] tips = getResources().getStringArray(R.array.guide_tips);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < ICONS.length; i++) {
            // setBackgroundColor needs colour values, not resource IDs, so each ID is resolved
            // once here.
            bgColors[i] = getResources().getColor(COLORS[i]);
            // vpGuide is passed only for layout params; the page is not attached here, and
            // instantiateItem attaches it later.
            View page = inflater.inflate(R.layout.item_guide, vpGuide, false);
            ((ImageView) page.findViewById(R.id.iv_guide)).setImageResource(ICONS[i]);
            ((TextView) page.findViewById(R.id.tv_guide_title)).setText(TITLES[i]);
            ((TextView) page.findViewById(R.id.tv_guide_tip)).setText(tips[i]);
            pages.add(page);
        }
        // Gives the first page its colour before any scroll callback sets it.
        layoutGuide.setBackgroundColor(bgColors[0]);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Holds because instantiateItem returns the page View itself as the key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position always maps to the same prebuilt view. destroyItem detaches it, so
                // adding it again does not fail with the view already having a parent.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // 引导看完，回到打开它的页面（设置）
                finish();
                break;
            default:
                break;
        }
    }
}
