/*
 * Runs a seven-page swipeable tutorial. A ViewPager fed by GuidePagerAdapter shows one
 * GuideFragment per page, and the prev, next and close controls move through the tutorial or end
 * it. The activity keeps the newest instance in a static field so pages can call MoveNext, and it
 * tracks the selected page to show or hide the arrows. On completion it records in UserSettings
 * that the tutorial was seen, then tells AppManager. View fields are not looked up here, so
 * initView needs mViewPager and the three controls assigned before it is called.
 */
package lib.lannovik.guide;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.page.core.util.AdLogger;
import lib.lannovik.AppManager;
import lib.lannovik.data.setting.UserSettings;

public class GuideActivity extends FragmentActivity implements GuideFragment.OnGuideCompleteListener {

    protected ViewPager mViewPager;
    private GuidePagerAdapter mPagerAdapter;

    protected RelativeLayout guide_prev;
    protected RelativeLayout guide_next;
    protected RelativeLayout guide_close;

    private int currentPageNum = 0;
    /**
     * Page count returned by the adapter, so page indexes run from 0 to 6.
     */
    private int COUNT_TUTORIAL = 7;

    protected void screenView(String screenName) {

        // Screen tracking is not sent.
        if (screenName == null || screenName.equals("")) {
            return;
        }
    }


    protected void screenView4First(String screenName, String type) {
        // Screen tracking is not sent.
        if (screenName == null || screenName.equals("")) {
            return;
        }
    }

    /**
     * Set in onCreate to the newest instance; getInstance returns null until one has been created.
     */
    static private GuideActivity guideActivity;

    public static GuideActivity getInstance() {
        return guideActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show over the lock screen and dismiss the keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        guideActivity = this;
    }

    protected void initView() {
        mPagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(onPageChangeListener);

        guide_next.setOnClickListener((v) -> {
            MoveNext(v);
        });
        guide_prev.setOnClickListener((v) -> {
            MovePrevious(v);
        });
        guide_close.setOnClickListener((v) -> {
            onCompleteInGuideFragment();
        });

        // The pager opens on page 0, which has no previous page, so the back arrow starts hidden.
        guide_prev.setVisibility(View.GONE);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        // Page 0 hides prev, pages 1 to 5 show both arrows, and any other index (here only 6)
        // hides next. For example, selecting page 6 leaves just prev visible.
        public void onPageSelected(int currentNum) {
            AdLogger.debug("onPageSelected : " + currentNum);
            currentPageNum = currentNum;

            if (currentPageNum == 0) {
                guide_prev.setVisibility(View.GONE);
                guide_next.setVisibility(View.VISIBLE);
            } else if (currentPageNum == 1) {
                guide_prev.setVisibility(View.VISIBLE);
                guide_next.setVisibility(View.VISIBLE);
            } else if (currentPageNum == 2) {
                guide_prev.setVisibility(View.VISIBLE);
                guide_next.setVisibility(View.VISIBLE);
            } else if (currentPageNum == 3) {
                guide_prev.setVisibility(View.VISIBLE);
                guide_next.setVisibility(View.VISIBLE);
            } else if (currentPageNum == 4) {
                guide_prev.setVisibility(View.VISIBLE);
                guide_next.setVisibility(View.VISIBLE);
            } else if (currentPageNum == 5) {
                guide_prev.setVisibility(View.VISIBLE);
                guide_next.setVisibility(View.VISIBLE);
            } else {
                guide_prev.setVisibility(View.VISIBLE);
                guide_next.setVisibility(View.GONE);
            }
            screenView(currentNum);
        }
    };


    /**
     * ViewPager clamps the target to the valid range. On page 6, asking for 7 stays on 6, and in
     * MovePrevious on page 0, asking for -1 stays on 0.
     */
    public void MoveNext(View view) {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);   // 다음 화면으로 넘어감
    }

    public void MovePrevious(View view) {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);   // 이전 화면으로 넘어감
    }

    /**
     * Pager adapter that supplies one GuideFragment per tutorial page.
     */
    private class GuidePagerAdapter extends FragmentPagerAdapter {
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the page index and the last index, getCount() - 1 = 6. FragmentPagerAdapter
            // asks for a page only when it has no fragment for that position yet.
            return GuideFragment.create(position, getCount() - 1);
        }

        @Override
        public int getCount() {
            return COUNT_TUTORIAL;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenView(currentPageNum);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The activity finishes whenever it stops being visible, so it is not kept for a later
        // return.
        finish();
    }

    @Override
    public void onCompleteInGuideFragment() {
        // The setting is written before AppManager is told. In GuideActivity_ that write moves to
        // a background thread, so it may still be pending when onTutorialComplete runs.
        updateSawTutorial();
        AppManager.onTutorialComplete();
    }

    protected void updateSawTutorial() {
        UserSettings.INSTANCE.updateOpenedDetail(true);
    }

    /**
     * Maps a zero-based page index to a one-based screen name; for example, page 2 becomes
     * introduction3.
     */
    private void screenView(int number) {
        screenView("introduction" + (number + 1));
    }

}
