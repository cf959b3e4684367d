/*
 * Fetches the user's balance from the server in the background, caches it in the "mirotra"
 * preferences, and reads that cached value back. The static helpers build a URL from the stored
 * "userid" plus a mode string, then run a new task for each request. The task's GET result is
 * parsed and written to preferences under "amount". It is then converted to an int and handed to
 * com.dlnetwork.a_2.a together with the WallMoneyCallback instance. getCachedAmount only reads
 * what the last successful fetch stored, and it also updates the shared static amount.
 */
package com.mirotra.client.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.UrlBuilder;

public class AmountTask extends AsyncTask<Object, Object, Object> {

	private Context context;
	private String url;
	
	/**
	 * Shared by all callers; in this class only getCachedAmount writes it, so it holds the last
	 * value read back from preferences rather than the last one fetched.
	 */
	public static int amount;

	public AmountTask(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchAmount(params);
	}

	protected Integer fetchAmount(Object... params) {
		
		Log.e("AmountTask", ">>>>>url " + url);
		// Returns 1 only when the GET gives null; a JSONException leaves msg at 0, so a malformed
		// reply looks like success to callers.
		Integer msg = 0;
		String retStr = CommonUtil.httpGet(url);
		if (retStr == null)
			msg = 1;
		else {
			try {
				JSONObject jsonObj = new JSONObject(retStr);
				Log.e("AmountTask", ">>retStr " + retStr);
				String amountStr = jsonObj.getString("amount");
				SharedPreferences settings = context.getSharedPreferences("mirotra", 0);
				SharedPreferences.Editor editor = settings.edit();
				// The raw string is stored before any number check, so getCachedAmount later sees
				// it even when it isn't an integer.
				editor.putString("amount", amountStr);
				editor.commit();
				
				int intAmount = 0;
				try {
					// A non-integer amount such as "12.5" makes parseInt throw, so 0 is passed on
					// instead.
					intAmount = Integer.parseInt(amountStr);
				} catch (Exception e) {
					intAmount = 0;
				}
				com.dlnetwork.a_2.a(context, intAmount,
						(com.dlnetwork.t) WallMoneyCallback
								.getInstance());
				 
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return msg;
	}

	
	public static int getCachedAmount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("mirotra", 0);
		// With nothing stored the default "0" yields 0; an unparseable stored value also yields 0.
		String amountStr = settings.getString("amount", "0");
		try {
			amount = Integer.parseInt(amountStr);
		} catch (Exception e) {
			amount = 0;
		}
		return amount;
	}
	
	
	

	/**
	 * Uses mode "0" with an empty extra argument, while deductAmount and rechargeAmount use "2"
	 * and "1" with their own argument. Each call builds a new task, because an AsyncTask instance
	 * can be executed only once.
	 */
	public static void initAmount(Context activity) {
		String url = UrlBuilder.getAmountUrl(activity,
				getUserId(activity), "0", "");
		AmountTask amountTask = new AmountTask(url, activity);
		amountTask.execute();
	}

	public static String getUserId(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences("mirotra", 0);
		String userId = settings.getString("userid", "0");
		return userId;
	}


	public static void deductAmount(Context context, String deductRes) {
		String url = UrlBuilder.getAmountUrl(context,
				getUserId(context), "2", deductRes);
		AmountTask amountTask = new AmountTask(url, context);
		amountTask.execute();
	}
	
	public static void rechargeAmount(Context context, String orderId) {
		String url = UrlBuilder.getAmountUrl(context,
				getUserId(context),"1", orderId);
		AmountTask amountTask = new AmountTask(url, context);
		amountTask.execute();
	}



}
