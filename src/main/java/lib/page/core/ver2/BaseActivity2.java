/*
 * Ties a BannerManager to the activity lifecycle. It is created in onCreate, started on each
 * resume, paused on each pause, and destroyed and dropped in onDestroy. Banners appear only if the
 * subclass layout has a view with id ad_layout.
 */
package lib.page.core.ver2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import lib.page.core.ver2.banner.BannerManager;

public abstract class BaseActivity2 extends FragmentActivity {

    protected BannerManager mAdController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        mAdController = new BannerManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdController.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdController.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdController.destroy();
        mAdController = null;
    }
}
