// Stands in for the ad SDK's ad activity class: the context and listener its download callbacks use.
package app.download;

import android.content.Context;

class AdActivity {

    Context context;

    Listener listener;

    interface Listener {
        void onStart(AdActivity activity);

        void onFinish(AdActivity activity, String filepath);

        void onComplete(AdActivity activity);

        void onResume(AdActivity activity);

        void onRetry(AdActivity activity);

        void onFailure(AdActivity activity, String errorMessage);

        void onPause(AdActivity activity);

        void onCancel(AdActivity activity);
    }
}
