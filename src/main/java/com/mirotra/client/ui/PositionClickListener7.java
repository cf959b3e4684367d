package com.mirotra.client.ui;

import android.view.View;

/**
 * Each click switches the main tab to the position fixed at construction.
 */
class PositionClickListener7 implements View.OnClickListener {

    private final int position;

    PositionClickListener7(int position) {
        super();
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MainTabActivity.resumeTab(this.position);
    }

}
