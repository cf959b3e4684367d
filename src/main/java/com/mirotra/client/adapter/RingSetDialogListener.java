/*
 * Handles the choice in the set-ringtone dialog, where which is the chosen index in dialog order
 * (0 call, 1 SMS, 2 alarm, 3 contact). If the row's file already exists it is applied at once with
 * AppUtils.setRingtone. Otherwise the same credit check as the download button runs, and
 * DownloadTask is started with which and the row's item. Url, title, filePath and item all come
 * from the RingOpClickListener passed in.
 */
package com.mirotra.client.adapter;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.mirotra.client.ui.AmountTask;
import com.mirotra.client.ui.DownloadTask;
import com.mirotra.client.ui.MainTabActivity;
import com.mirotra.client.ui.WallMoneyCallback;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;

class RingSetDialogListener implements DialogInterface.OnClickListener {

	final RingListAdapter.RingOpClickListener rowListener;
	
	RingSetDialogListener (RingListAdapter.RingOpClickListener rowListener) {
		super();
		this.rowListener = rowListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		Log.e("RingOpOnClickListener","is exists boolean "+CommonUtil.fileExists(rowListener.filePath)+" filepath"+rowListener.filePath);
		if(!CommonUtil.fileExists(rowListener.filePath)){
			
			// Called on every choice whose file is not yet on disk, before the credit check.
			com.dlnetwork.a_2.a(rowListener.adapter.context, WallMoneyCallback.getInstance());
			
			// Check and spend credits when the offer wall is enabled
			int maxAmount = 100;
			if (MainTabActivity.dianleAd != null
					&& MainTabActivity.dianleAd.equals("1")) {

				
				try {
					maxAmount = Integer.parseInt(MainTabActivity.dianleAdMaxAmount);
				} catch (Exception e) {
				}
				int currentAmount =  AmountTask.getCachedAmount(rowListener.adapter.context);
				Log.e("currentAmount","currentAmount "+currentAmount);
				// Same rule as the download button: defaults of 100 and 15, and a balance below
				// the cost shows the row's credits dialog and returns without downloading.
				if (currentAmount<=maxAmount) {
					int amount = 15;
					try {
						amount = Integer.parseInt(MainTabActivity.dianleAmountSpend);
					} catch (Exception e) {
					}
					if (currentAmount<amount) {

						rowListener.showCreditsDialog();

						return;
					} else {
						AmountTask.deductAmount(rowListener.adapter.context,
								MainTabActivity.dianleAmountSpend);

					}

				}
				
					
				
			}
			
			
			new DownloadTask(rowListener.adapter.context,rowListener.url,rowListener.title,
					which,rowListener.item).execute();
		}else{
			Log.e("AlertDialog", ">>onClick isFileExists true");
			AppUtils.setRingtone(rowListener.adapter.context, rowListener.filePath, which);
			// Index 3, the contact ringtone, shows no success toast here.
			if(which!=3)Toast.makeText(rowListener.adapter.context, "设置铃声成功", Toast.LENGTH_SHORT).show();
		}
		Log.e("DialogInterface", ">>onClick" + which);

	}

}
