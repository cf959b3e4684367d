// Stands in for Umeng's feedback agent: a plain dialog that takes a message.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public class l {
	private Context context;

	public l(Context context) {
		this.context = context;
	}

	// sync replies
	public void c() {
	}

	// open
	public void f() {
		final EditText edit = new EditText(context);
		edit.setHint("请输入您的意见");
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(edit)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only logs the text; Umeng's feedback agent sends it to its server.
						Log.e("feedback", edit.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}
}
