package com.mirotra.client.ui;

import android.view.View;

/**
 * Each click switches the main tab to the position fixed at construction.
 */
class PositionClickListener5 implements View.OnClickListener {

    private final int position;

    PositionClickListener5(int position) {
        super();
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MainTabActivity.resumeTab(this.position);
    }

}
