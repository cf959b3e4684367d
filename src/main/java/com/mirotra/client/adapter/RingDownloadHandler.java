/*
 * A Handler for download results. For a message with what == 1 it reads filename and position from
 * the message data, stores the filename as that row's title, records the ringtone in the adapter's
 * static download database and shows a success toast. Other what values are ignored.
 */
package com.mirotra.client.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mirotra.client.model.Ringtone;

class RingDownloadHandler extends Handler {

	final RingListAdapter adapter;

	RingDownloadHandler(RingListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle bundle = msg.getData();
		String filename = bundle.getString("filename");

		int position = bundle.getInt("position");

		if (msg.what == 1) {
			Ringtone item = adapter.items.get(position);

			item.setTitle(filename);
			RingListAdapter.database.saveDownload(item);
			Toast.makeText(adapter.context, "下载成功", Toast.LENGTH_SHORT).show();
		}
	}
}
