/*
 * Background task that sends one HTTP GET to the given URL. On the UI thread it shows a short
 * success toast when the reply's "result" field equals "1". Code 0 means success. Code 1 covers a
 * null reply, unparsable JSON, a missing result key or any other value, and gives no feedback.
 * Arguments passed to execute are ignored.
 */
package com.mirotra.client.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.mirotra.client.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendTask extends AsyncTask<Object, Integer, Integer> {

    private String url;
    private Context context;

    public RecommendTask(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        return this.requestRecommend(params);
    }

    protected Integer requestRecommend(Object... params) {
        Integer result = 0;
        Log.e("RecommendTask", ">>>>>url " + this.url);
        String retStr = CommonUtil.httpGet(this.url);
        // A null reply from CommonUtil.httpGet is treated as a failed request.
        if (retStr == null) {
            result = 1;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(retStr);
                String rootResult = jsonObject.getString("result");
                Log.e("RecommendTask", ">>retStr " + retStr);
                // {"result":1} also counts as success, because getString renders the number as
                // "1"; {"result":"0"} yields 1.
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
        this.handleRecommendResult(result);
    }

    /**
     * The constructor's context is held until this runs and is used only for the toast. Code 1 and
     * any other value do nothing.
     */
    protected void handleRecommendResult(Integer result) {
        switch (result) {
            case 0:
                Toast.makeText(this.context, "成功", Toast.LENGTH_SHORT).show();
                break;
            case 1:
            default:
                break;
        }
        super.onPostExecute(result);
    }
}
