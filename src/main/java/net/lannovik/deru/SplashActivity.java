/*
 * Launch screen that hands control to AppManager.launch, then finishes immediately.
 */
package net.lannovik.deru;

import android.os.Bundle;

import lib.lannovik.LockScreenActivity2;
import lib.lannovik.AppManager;

public class SplashActivity extends LockScreenActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.launch(this);

        finish();

    }

}
