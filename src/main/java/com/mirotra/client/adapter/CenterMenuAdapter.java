/*
 * Builds a fixed seven-entry menu from two parallel arrays: titles[i] is the row text and icons[i]
 * is its left icon, so both arrays must keep the same length and order. Each getView call inflates
 * a fresh row and hides the right-hand arrow only on the final entry.
 */
package com.mirotra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeza.client.R;

public class CenterMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * getCount uses this array's length, so a title added here without a matching icon makes
	 * getView throw ArrayIndexOutOfBoundsException.
	 */
	String[] titles = { "当前铃声", "我的下载", "我的收藏", "获取积分", "意见反馈", "关于我们", "检查更新" };
	int[] icons = { R.drawable.current_ringtone, R.drawable.center_download,
			R.drawable.center_favor, R.drawable.center_recommend,
			R.drawable.center_feedback, R.drawable.about, R.drawable.update };

	public CenterMenuAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = this.inflater.inflate(R.layout.center1_list_item, null);

		ImageView iv = (ImageView) convertView
				.findViewById(R.id.center1_item_left);
		iv.setImageResource(icons[position]);

		TextView title = (TextView) convertView
				.findViewById(R.id.center1_textview);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.center1_item_right);
		title.setText(titles[position]);

		// The last entry has no arrow
		if (position == 6) {
			// Index 6 is the last of the seven titles, so this number must change if the arrays
			// grow.
			imageView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
