/*
 * Takes a JSON object of remote settings and copies selected keys into static String fields of
 * MainTabActivity, where other code can read them. Each key is copied only when it holds a
 * non-null value, so a key that is absent leaves its field's previous value in place. A null
 * object changes nothing. Every value is stored as a string, including the rate and amount
 * entries.
 */
package com.mirotra.client.ui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class AdConfigCallback implements com.umeng.a.a.a_2 {

    final MainTabActivity activity;

    AdConfigCallback(MainTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(JSONObject data) {
        try {
            // Logs the whole received object at error level before any field is touched.
            Log.e("onDataReceived", ">>>>>>>>data " + data);
            if (data != null) {
                if (!data.isNull("ad_home_bottom")) {
                    MainTabActivity.adHomeBottom = data.getString("ad_home_bottom");
                }
                if (!data.isNull("ad_combine_bottom")) {
                    MainTabActivity.adCombineBottom = data.getString("ad_combine_bottom");
                }
                if (!data.isNull("ad_combine_detail_bottom")) {
                    MainTabActivity.adCombineDetailBottom = data.getString("ad_combine_detail_bottom");
                }

                if (!data.isNull("ad_category_bottom")) {
                    MainTabActivity.adCategoryBottom = data.getString("ad_category_bottom");
                }
                if (!data.isNull("ad_category_detail_bottom")) {
                    MainTabActivity.adCategoryDetailBottom = data.getString("ad_category_detail_bottom");
                }

                if (!data.isNull("ad_search_bottom")) {
                    MainTabActivity.adSearchBottom = data.getString("ad_search_bottom");
                }
                if (!data.isNull("ad_search_detail_bottom")) {
                    MainTabActivity.adSearchDetailBottom = data.getString("ad_search_detail_bottom");
                }

                if (!data.isNull("ad_mydownload_bottom")) {
                    MainTabActivity.adMydownloadBottom = data.getString("ad_mydownload_bottom");
                }
                if (!data.isNull("ad_myfavor_bottom")) {
                    MainTabActivity.adMyfavorBottom = data.getString("ad_myfavor_bottom");
                }


                // The rate entries are kept as raw text. getString renders a numeric JSON value as
                // its string form, so 0.3 is stored as "0.3".
                if (!data.isNull("ad_interstitial_rate")) {
                    MainTabActivity.adInterstitialRate = data.getString("ad_interstitial_rate");
                }
                if (!data.isNull("ad_interstitial_stop_rate")) {
                    MainTabActivity.adInterstitialStopRate = data.getString("ad_interstitial_stop_rate");
                }
                if (!data.isNull("ad_interstitial_complete_rate")) {
                    MainTabActivity.adInterstitialCompleteRate = data.getString("ad_interstitial_complete_rate");
                }
                if (!data.isNull("max_ad_rate")) {
                    MainTabActivity.maxAdRate = data.getString("max_ad_rate");
                }
                // The last four keys follow the same copy-if-present rule. No check depends on
                // another, so the order of these blocks does not change the outcome.
                if (!data.isNull("dianle_ad")) {
                    MainTabActivity.dianleAd = data.getString("dianle_ad");
                }
                if (!data.isNull("dianle_amount_spend")) {
                    MainTabActivity.dianleAmountSpend = data.getString("dianle_amount_spend");
                }
                if (!data.isNull("dianle_ad_max_amount")) {
                    MainTabActivity.dianleAdMaxAmount = data.getString("dianle_ad_max_amount");
                }
                if (!data.isNull("dianle_amount_init")) {
                    MainTabActivity.dianleAmountInit = data.getString("dianle_amount_init");
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
