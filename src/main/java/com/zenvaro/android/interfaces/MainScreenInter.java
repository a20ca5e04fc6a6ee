/*
 * Raw-typed HelperInter for MainScreenActivity that adds showing and hiding a guide in a
 * RelativeLayout, chosen by string key.
 */
package com.zenvaro.android.interfaces;

import android.widget.RelativeLayout;

import com.zenvaro.android.mainscreen.MainScreenActivity;

public interface MainScreenInter extends HelperInter {
    void showGuide(MainScreenActivity context, RelativeLayout rlGuide, String bycUserGuideKey);

    void hideGuide(MainScreenActivity context, RelativeLayout rlGuide, String bycUserGuideKey);
}
