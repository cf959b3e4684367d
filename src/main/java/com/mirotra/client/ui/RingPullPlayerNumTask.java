/*
 * Background task that sends one GET to the given URL. When the reply's result field is "1", it
 * raises the number shown in the supplied TextView by one on the UI thread. Any failure leaves the
 * view unchanged.
 */
package com.mirotra.client.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.mirotra.client.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RingPullPlayerNumTask extends AsyncTask<Object, Integer, Integer> {

    private String url;
    private TextView countView;

    public RingPullPlayerNumTask(String url, TextView view) {
        this.url = url;
        this.countView = view;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        return this.requestPlayerNum(params);
    }

    /**
     * Returns 0 for success and 1 for a null reply, bad JSON, a missing key or any result other
     * than "1". A numeric 1 also passes, because getString turns it into "1".
     */
    protected Integer requestPlayerNum(Object... params) {
        Integer result = 0;
        Log.e("RingPullPlayerNumTask", ">>>>>url " + this.url);
        String retStr = CommonUtil.httpGet(this.url);
        if (retStr == null) {
            result = 1;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(retStr);
                String rootResult = jsonObject.getString("result");
                Log.e("RingPullPlayerNumTask", ">>retStr " + retStr);
                if (rootResult.equals("1")) {
                    result = 0;
                } else {
                    result = 1;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                result = 1;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        this.updatePlayerNum(result);
    }

    protected void updatePlayerNum(Integer result) {
        switch (result) {
            case 0:
                // The count is read back from the view's own text rather than kept in a field, so
                // "12" becomes "13". A null view skips the update.
                if (countView != null) {
                    String currentCount = "0";
                    try {
                        currentCount = countView.getText().toString();
                    } catch (ClassCastException e) {

                    }
                    // Text that is not a plain integer, such as "" or "1.2k", throws
                    // NumberFormatException, and the view keeps its text.
                    try {
                        int num = Integer.parseInt(currentCount) + 1;
                        this.countView.setText(num + "");
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case 1:
            default:
                break;
        }
    }
}
