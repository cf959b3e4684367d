/*
 * Shows search keywords in a grid: stored ones from DbHelper appear first, then a background GET
 * fetches a fresh list that replaces both the stored keywords and the grid. onCreateView wires the
 * field, the submit button, grid taps and a tap-to-hide-keyboard on the root view, then calls
 * showHistory. SearchLoadTask parses the JSON array on a worker thread into the keywords list, and
 * showKeywordResult applies it on the UI thread.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mirotra.client.adapter.SearchAdapter;
import com.mirotra.client.model.SearchResult;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.DbHelper;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;

public class SearchFragment extends Fragment {

	/**
	 * Package-private so SearchResultItemClickListener can read the items currently shown.
	 */
	SearchAdapter resultAdapter;
	DbHelper searchHistory;
	ArrayList<SearchResult> keywords;
	GridView gridView;
	/**
	 * Read by SearchFragmentSubmitListener when the button is pressed.
	 */
	EditText searchEdit;
	Button submitButton;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("SearchFragment", ">>>>>>>>onCreate");
		super.onCreate(savedInstanceState);

		searchHistory = new DbHelper(getActivity());
		resultAdapter = new SearchAdapter(getActivity());
		keywords = new ArrayList<SearchResult>();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search, null);

		gridView = (GridView)view.findViewById(R.id.search_gridview);
		searchEdit = (EditText)view.findViewById(R.id.search_edit);
		searchEdit.requestFocus();

		submitButton = (Button) view.findViewById(R.id.search_submit);
		submitButton.setOnClickListener(new SearchFragmentSubmitListener(this));
		
		gridView.setAdapter(resultAdapter);
		gridView.setOnItemClickListener(new SearchResultItemClickListener(this));
		// Taps on the background, outside the field and the button, hide the keyboard.
		view.setOnClickListener(new HideKeyboardClickListener(this));
		showHistory();
		return view;
	}

	void showHistory() {
		List<SearchResult> histories = searchHistory.getSearches();
		resultAdapter.setItems(histories);
		resultAdapter.notifyDataSetChanged();

		String searchesUrl = UrlBuilder.getSearchKeywordsUrl(getActivity());
		// each load fills a list of its own, not the one the grid shows
		keywords = new ArrayList<SearchResult>();
		new SearchLoadTask().execute(searchesUrl);
	}

	private class SearchLoadTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			return parseKeywords(params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			showKeywordResult((Integer) result);
		}

		protected Integer parseKeywords(Object... params) {
			Integer msg = 0;
			String httpUrl = (String) params[0];
			Log.e("doInBackground", ">>" + httpUrl);
			String retStr = CommonUtil.httpGet(httpUrl);
			if (retStr == null)
				msg = 1;
			else {
				try {
					JSONArray jArray = new JSONArray(retStr);
					// An empty array returns 2, which showKeywordResult handles the same way as
					// success.
					if (jArray.length() == 0)
						return 2;

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject tmpObj = (JSONObject) jArray.opt(i);
						SearchResult tmpItem = new SearchResult();
						// Only the "text" key of each object is kept.
						tmpItem.setText(tmpObj.getString("text"));
						keywords.add(tmpItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error counts as failure; keywords added before it are neither saved
					// nor shown.
					msg = 1;
				}
			}

			return msg;
		}

		protected void showKeywordResult(Integer msg) {

			switch (msg) {
			case 1:
				// The toast is skipped once the fragment is detached; the stored keywords stay in
				// the grid.
				if (getActivity() != null)
					Toast.makeText(getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				break;
			// Any code other than 1, including 2 for an empty array, replaces the stored keywords
			// with this load's list, even when that list is empty.
			default:
				searchHistory.clearSearches();
				searchHistory.saveSearches(keywords);
				resultAdapter.setItems(keywords);
				resultAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
