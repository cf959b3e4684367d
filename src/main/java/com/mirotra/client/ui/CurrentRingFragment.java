/*
 * Lists the device's current default ringtone, notification sound and alarm, each with an icon and
 * the sound's title. A SimpleAdapter shows maps that are built once in onCreate. Tapping a row
 * jumps to another tab: the home tab for the ringtone row, or tab 100 with category arguments for
 * the other two.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalmeza.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CurrentRingFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView listView;
	SimpleAdapter adapter;
	/**
	 * Each row is one map with the keys img, text and ring, matching the from-keys and view ids
	 * given to the SimpleAdapter.
	 */
	ArrayList<Map<String, Object>> items = new ArrayList<Map<String,Object>>();
	/**
	 * The order must match the i branches in onCreate: index 0 is the ringtone, 1 the notification
	 * sound and 2 the alarm.
	 */
	String[] titles = {"来电铃声","短信铃声","闹钟铃声"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e("CurrentRingFragment", ">>>>>>onCreate");
		for(int i=0;i<titles.length;i++){
			Map<String, Object> item = new HashMap<String, Object>();
			Uri uri = null;
			if(i==0){
				uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),
						RingtoneManager.TYPE_RINGTONE);
				item.put("img", R.drawable.phone);
			}else if(i==1){
				uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),
						RingtoneManager.TYPE_NOTIFICATION);
				item.put("img", R.drawable.message);
			}else if(i==2){
				uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),
						RingtoneManager.TYPE_ALARM);
				item.put("img", R.drawable.clock);
			}
			
			item.put("text", titles[i]);
			
			String title = "未设置";
			
			// The fallback title stays when no default is set (a null uri) or when the lookup
			// throws, for example when getRingtone returns null.
			try{
				title = uri!=null?RingtoneManager.getRingtone(getActivity(), uri).getTitle(getActivity()):"未设置";
			}catch(Exception e){
				
			}
			
			item.put("ring", title);
			items.add(item);
		}
		adapter = new SimpleAdapter(getActivity(), 
				items,
				R.layout.current_list_item,
				new String[]{"img","text","ring"},
				new int[] {R.id.current_img, R.id.current_text, R.id.current_ring});
		
		
		// The binder sets the icon from the Integer resource id stored under img.
		adapter.setViewBinder(new RingImageBinder(this));
		
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.current, null);
		listView = (ListView)view.findViewById(R.id.current_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e(">>>>>>>>>>CurrentRingFragment", ">>>>onAttach");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e(">>>>>>>>>>CurrentRingFragment", ">>>>onResume");
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow titles: 0 jumps to the home tab, and 1 and 2 open tab 100 with a fixed
		// fid and a heading text.
		switch(position){
		case 0:
			MainTabActivity.showTab(R.id.m_t_home);
			break;
		case 1:
			Bundle args1 = new Bundle();
			args1.putString("fid", "165");
			args1.putString("text", "短信铃声");
			MainTabActivity.showTabWithArgs(100, args1);
			
			
			break;
		case 2:
			Bundle args2 = new Bundle();
			args2.putString("fid", "65");
			args2.putString("text", "闹钟铃声");
			MainTabActivity.showTabWithArgs(100, args2);
			
			break;
		}
		
	}

}
