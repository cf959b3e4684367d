/*
 * Click listener that dismisses the manager's controller on each click, ending the splash the same
 * way DismissTask does.
 */
package app.download;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final SplashManager manager;

    SkipClickListener(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.controller.dismiss();
    }
}
