/*
 * Shows a paged list of ringtone collections in a pull-to-refresh XListView. The refresh and
 * load-more callbacks each start a ListLoadTask. That task fetches JSON off the UI thread, parses
 * it into Detail items, and then replaces or appends the adapter items on the UI thread.
 * currentPage holds the next page to request, and every successful refresh resets it.
 */
package com.mirotra.client.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mirotra.client.adapter.CombineListAdapter;
import com.mirotra.client.model.Detail;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;

import java.util.ArrayList;

import me.maxwin.view.XListView;
import me.maxwin.view.a_2;
import me.maxwin.view.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CombineListFragment extends Fragment implements a_2, b_2{

	XListView listView;
	CombineListAdapter adapter;
	/**
	 * Lets refreshIfFirst request the list only once per fragment instance.
	 */
	Boolean firstLoad = true;
	
	/**
	 * The refresh request carries no page parameter, and the first load-more asks for page 2. For
	 * example, a refresh sets 2, a successful load of page 2 moves it to 3, and a failed or empty
	 * load leaves it unchanged.
	 */
	private int currentPage = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new CombineListAdapter(getActivity());
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.combine, container, false);
		listView = (XListView)view.findViewById(R.id.combine_xlistview);
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		listView.setPullLoadEnable(this);
		listView.setPullRefreshEnable(this);
		
		listView.setOnItemClickListener(new CombineItemClickListener(this));
		listView.setRefreshTime(AppUtils.getCurrentTimeText());
		listView.k();
		return view;
	}
	
	void refreshIfFirst(){
		if(firstLoad){
			firstLoad = false;
			
			String url = UrlBuilder.getListUrl(getActivity());
			new ListLoadTask().execute(url,"refresh");
		}
	}

	
	// pull to refresh
	@Override
	public void c() {
		String url = UrlBuilder.getListUrl(getActivity());
		new ListLoadTask().execute(url,"refresh");
		
	}

	
	// load the next page
	@Override
	public void b() {
		String listUrl = UrlBuilder.getListUrl(getActivity());
		// The "&" assumes the base list URL already carries a query string.
		String url = listUrl+"&page="+currentPage;
		new ListLoadTask().execute(url,"load");
		
	}
	private class ListLoadTask extends AsyncTask<Object, Object, Object>{
		
		ArrayList<Detail> items;
		{
		    items = new ArrayList<Detail>();
		}
		
		@Override
		protected Object doInBackground(Object... args) {
			return parseList(args);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((Integer)result);
		}

		
		// 1: no or unreadable response, 2: empty list, 3: refreshed, 4: loaded more
		protected Integer parseList(Object... args){
			int resultCode = 1;
			System.out.println(">>>>"+args[0]);
			String content = CommonUtil.httpGet((String) args[0]);
			if(content==null){
				resultCode = 1;
			}else{
				
				try {
					// The response must be a top-level JSON array. Anything else, or a missing
					// field in any entry, yields code 1 and discards the partly parsed items.
					JSONArray array = new JSONArray(content);
					if(array.length()==0){
						return 2;
					}
					for(int i = 0; i<array.length();i++){
						JSONObject obj = (JSONObject)array.opt(i);
						Detail item = new Detail();
						// The fields are mapped as title to url, author to title, page_view to
						// artist, tid to album and picurl to genre; CombineItemClickListener reads
						// album and genre.
						item.setUrl(obj.getString("title"));
						item.setTitle(obj.getString("author"));
						item.setArtist(obj.getString("page_view"));
						item.setAlbum(obj.getString("tid"));
						item.setGenre(obj.getString("picurl"));
						
						items.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return 1;
				}
				
				
				// currentPage changes here on the background thread, and only after a successful
				// parse.
				if(args[1].equals("refresh")){
					currentPage = 2;
					resultCode = 3;
				}else{
					currentPage++;
					resultCode = 4;
				}
			}
			return resultCode;
		}
		
		protected void showResult(Integer resultCode){
			switch(resultCode){
			case 1:
				if(CombineListFragment.this.getActivity()!=null)
					Toast.makeText(CombineListFragment.this.getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				listView.a(AppUtils.getCurrentTimeText());
				listView.e();
				break;
			// An empty page leaves the adapter and currentPage unchanged.
			case 2:
				listView.a(AppUtils.getCurrentTimeText());
				listView.b("没有更多");
				break;
			case 3:
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				listView.a(AppUtils.getCurrentTimeText());
				
				break;
			case 4:
				adapter.addItems(items);
				adapter.notifyDataSetChanged();
				listView.e();
				break;
			}
		}
		
	}

	
	
}
