// Stands in for the ad SDK's analytics class: keeps the user id and keyword.
package app.download;

import android.content.Context;

class Analytics {

    private static Analytics instance = new Analytics();

    private String userId;

    private String keyword;

    static Analytics getInstance() {
        return instance;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    String getUserId(Context context) {
        return userId;
    }

    void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    String getKeyword() {
        return keyword;
    }

    void update(String config) {
    }
}
