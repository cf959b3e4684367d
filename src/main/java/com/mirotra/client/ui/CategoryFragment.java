/*
 * Shows a grid of categories: cached rows from DbHelper appear at once, then a background GET
 * fetches a fresh JSON array that replaces both the stored rows and the grid contents. onCreate
 * makes the store and adapter, and onCreateView wires the grid and starts loadCategories.
 * CategoryLoadTask parses on a worker thread into the fragment's categories list, and
 * showCategories applies it on the UI thread. Taps go to CategoryItemClickListener, which reads
 * the adapter's items. The lifecycle overrides only log, apart from the paired calls in onResume
 * and onPause.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mirotra.client.adapter.CategoryAdapter;
import com.mirotra.client.model.Track;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.DbHelper;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;

public class CategoryFragment extends Fragment {

	private DbHelper categoryStore;
	/**
	 * Package-private so CategoryItemClickListener can read the items it currently holds.
	 */
	CategoryAdapter categoryAdapter;
	GridView gridView;
	/**
	 * The list that the newest CategoryLoadTask appends to, and that showCategories saves and
	 * displays.
	 */
	ArrayList<Track> categories;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("CateFragment", ">>>>>onCreate");
		super.onCreate(savedInstanceState);
		categories = new ArrayList<Track>();

		categoryStore = new DbHelper(getActivity());
		categoryAdapter = new CategoryAdapter(getActivity());
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("CateFragment", ">>>>>onCreateView");
		View view = inflater.inflate(R.layout.category, null);
		gridView = (GridView) view.findViewById(R.id.catgory_gridview);
		progressBar = (ProgressBar) view.findViewById(R.id.catgory_progress);
		// With nothing cached, the grid stays hidden behind the progress bar until a load
		// succeeds; with a cache, it shows at once.
		if (!hasCategories()) {
			gridView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
		gridView.setAdapter(categoryAdapter);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
		loadCategories();

		return view;
	}
	
	
	/**
	 * Reads the whole stored list only to test whether it is empty.
	 */
	Boolean hasCategories() {
		List<Track> cateList = categoryStore.getCategories();
		if (cateList.size() == 0)
			return false;
		return true;
	}

	void loadCategories() {
		List<Track> cateList = categoryStore.getCategories();
		// Cached rows are shown before the network result arrives.
		categoryAdapter.setItems(cateList);
		categoryAdapter.notifyDataSetChanged();

		String categoryUrl = UrlBuilder.getCategoryUrl(getActivity());
		// each load fills a list of its own, not the one the grid shows
		categories = new ArrayList<Track>();
		new CategoryLoadTask().execute(categoryUrl);
	}

	private class CategoryLoadTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			return parseCategories(params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			showCategories((Integer) result);
		}

		protected Integer parseCategories(Object... params) {
			Integer msg = 0;
			String httpUrl = (String) params[0];
			Log.e("doInBackground", ">>" + httpUrl);
			String retStr = CommonUtil.httpGet(httpUrl);
			if (retStr == null)
				msg = 1;
			else {
				try {
					// The reply must be a JSON array of objects; an empty array returns 2 before
					// anything is added.
					JSONArray jArray = new JSONArray(retStr);
					if (jArray.length() == 0)
						return 2;

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject tmpObj = (JSONObject) jArray.opt(i);
						// Values go into Track setters whose names don't match their keys: id
						// holds "img", title "text", artist "fid" and album "combine_uri".
						// CategoryItemClickListener relies on the last three.
						Track tmpItem = new Track();
						tmpItem.setId(tmpObj.getString("img"));
						tmpItem.setTitle(tmpObj.getString("text"));
						tmpItem.setArtist(tmpObj.getString("fid"));
						tmpItem.setAlbum(tmpObj.getString("combine_uri"));
						categories.add(tmpItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error counts as a network failure; rows added before it stay in
					// categories but are never saved or shown.
					msg = 1;
				}
			}

			return msg;
		}

		protected void showCategories(Integer msg) {
			switch (msg) {
			case 1:
				// getActivity is null once the fragment is detached, so the toast is skipped then;
				// the cached items remain in the grid either way.
				if (getActivity() != null)
					Toast.makeText(getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				break;
			// Any code other than 1, including 2 for an empty array, clears the store and saves
			// this load's list, so an empty reply leaves an empty grid.
			default:
				categoryStore.clearCategories();
				categoryStore.saveCategories(categories);
				progressBar.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				categoryAdapter.setItems(categories);
				categoryAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		Log.e("CateFragment", ">>>>>onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		Log.e("CateFragment", ">>>>>onDetach");
		super.onDetach();
	}
	
	@Override
	public void onDestroyView() {
		Log.e("CateFragment", ">>>>>onDestroyView");
		super.onDestroyView();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("CateFragment", ">>>>>onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	public void onStart() {
		Log.e("CateFragment", ">>>>>onStart");
		super.onStart();
	}
	
	@Override
	public void onResume() {
		Log.e("CateFragment", ">>>>onResume ");
		super.onResume();
		// Paired with the call in onPause under the same page name "CatePage".
		com.umeng.a.f.a("CatePage");
	}
	
	@Override
	public void onPause() {
		Log.e("CateFragment", ">>>>>onPause");
		super.onPause();
		com.umeng.a.f.b("CatePage");
	}
	
	@Override
	public void onStop() {
		Log.e("CateFragment", ">>>>>onStop");
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		Log.e("CateFragment", ">>>>>onDestroy");
		super.onDestroy();
	}
	
	
}
