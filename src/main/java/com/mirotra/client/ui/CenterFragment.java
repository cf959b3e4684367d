/*
 * Shows a fixed menu whose rows come from CenterMenuAdapter and maps a tapped row's position to an
 * action. Positions 0, 1, 2 and 5 switch MainTabActivity to another tab, position 3 opens a dialog
 * whose choice goes to CenterMenuClickListener, and positions 4 and 6 call into library code. The
 * mapping depends on the adapter's row order, so reordering the rows changes what each row does.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

import com.mirotra.client.adapter.CenterMenuAdapter;
import com.dalmeza.client.R;

public class CenterFragment extends Fragment implements
		AdapterView.OnItemClickListener{
	ListView listView;
	CenterMenuAdapter adapter;
	ArrayList<Map<String,String>> items=new ArrayList<Map<String,String>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    adapter=new CenterMenuAdapter(getActivity());
	  }
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
	    Bundle savedInstanceState)
	  {
		  // Inflated with no parent, so the lint warning is suppressed.
		  View view = layoutInflater.inflate(R.layout.center1, null);	
		  listView=(ListView)view.findViewById(R.id.center1_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
	    return view;
	  }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
			Log.e(">>>>>>>>>>Center1Fragment", ">>>>onAttach" );
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Positions above 6 reach the default and do nothing.
	switch (position) {
		case 0:
			MainTabActivity.showTabWithArgs(103, null);
			break;
		case 1:
			MainTabActivity.showTabWithArgs(104, null);
			break;
		case 2:
			MainTabActivity.showTabWithArgs(105, null);
			break;
		case 3:
			// The title shows the amount cached by AmountTask; the third entry is only a note, and
			// choosing it reaches the listener as index 2, which it ignores.
			new AlertDialog.Builder(getActivity())
			.setTitle("当前积分：" + AmountTask.getCachedAmount(getActivity()))
			.setItems(new String[] { "获取积分通道1", "获取积分通道2",
					"注意:若积分通道1获取不了，请尝试通过通道2获取积分！！" },
					new CenterMenuClickListener(this)).show();
			break;
		case 4:
			com.umeng.fb.l feedbackAgent = new com.umeng.fb.l(getActivity());
			feedbackAgent.c();
			feedbackAgent.f();
			break;
		case 5:
			MainTabActivity.showTabWithArgs(106,null);
			break;
		case 6:
			com.umeng.update.c.b(getActivity());
			break;
		default:
			break;
		}
	}

}
