/*
 * Shows one category of ringtones as a pull-to-refresh list, and for category 0 a swipeable ad
 * banner above it. Pull callbacks start ListLoadTask, which fetches and parses JSON off the main
 * thread and returns a result code that showRingResult uses to replace or extend the adapter's
 * items. A refresh of category 0 also runs AdLoadTask to fill the banner. A timer advances
 * currentPage every 5 seconds and pageHandler applies it, while PageChangeListener and
 * FeaturedTouchListener keep the page index, dots and touch handling in step with user swipes.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.maxwin.view.XListView;
import me.maxwin.view.a_2;
import me.maxwin.view.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mirotra.client.adapter.FeaturedPagerAdapter;
import com.mirotra.client.adapter.RingListAdapter;
import com.mirotra.client.model.Ringtone;
import com.mirotra.client.model.TrackInfo;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;

@SuppressLint("ValidFragment")
public class HomeListFragment extends Fragment implements a_2,b_2 
{
	/**
	 * Shared by every instance: ListItemClickListener repoints these at the last tapped row, and
	 * mediaPlayer is the single player from RingPlayer.
	 */
	static View currentItemView;
	static ProgressBar loadingBar;
	static ImageView playButton;
	static MediaPlayer mediaPlayer;
	XListView listView;
	RingListAdapter listAdapter;
	View rootView;
	MyViewPager featuredPager;
	FeaturedPagerAdapter featuredAdapter;
	View featuredHeader;
	LinearLayout pointContainer;  //小圆点容器
	ArrayList<Ringtone> ringList;
	int categoryId;
	/**
	 * Written by AutoScrollTask on the timer thread and by PageChangeListener on swipes;
	 * PageSwitchHandler reads it to move the pager.
	 */
	int currentPage;     //当前page索引（切换的时候会赋值）
	Boolean hasMore = true;
	
	static Boolean playingFlag = false;

	/**
	 * Next page to request on load-more: a refresh resets it to 2 and each successful load-more
	 * adds one, so a refresh followed by two pull-ups asks for page=2, then page=3.
	 */
	private int pageNumber = 2;

	ScheduledExecutorService scheduledExecutorService;   //轮播定时器，onDestroy时停止

	/**
	 * AutoScrollTask only posts an empty message here, so the pager is moved by the handler rather
	 * than from the timer thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler pageHandler = new PageSwitchHandler(this);   //利用handler更新UI

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Category 0 is the home list, the only one that gets the banner header and ads.
		categoryId = getArguments().getInt("categroyId");
		Log.e("HomeListFragment" , ">>>>onCreate " + categoryId);
		
		this.listAdapter = new RingListAdapter(getActivity(), categoryId);

		// Because the player is shared, each onCreate replaces the listeners set by earlier
		// fragments with new RingPlayer instances.
		mediaPlayer = RingPlayer.getMediaPlayer();
		mediaPlayer.setOnPreparedListener(new RingPlayer());
		mediaPlayer.setOnCompletionListener(new RingPlayer());
		mediaPlayer.setOnErrorListener(new RingPlayer());
				
		//定时更新轮播广告位所要用到的UI
		startAutoScroll();
		
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 2秒后开始，定时更新轮播广告位所要用到的UI
	 */
	void startAutoScroll() {
		// One executor per fragment, shut down in onDestroy; scheduleAtFixedRate runs
		// AutoScrollTask first after 2 seconds, then every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		//每5秒执行1次
		scheduledExecutorService.scheduleAtFixedRate(new AutoScrollTask(this), 2L, 5L,
				TimeUnit.SECONDS);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		Log.e("HomeListFragment" , ">>>>onCreateView " + categoryId);
		View view = inflater.inflate(R.layout.home_list, container, false);
		
		//初始化列表控件，在首页则出现轮播图
		listView = (XListView) view.findViewById(R.id.home_xlistview);
		
		//将列表控件登记到播放状态中
		PlaybackState.registerListView(categoryId,listView);
		
		listView.setHeaderDividersEnabled(false);
		listView.setPullLoadEnable(this);
		listView.setPullRefreshEnable(this);
		
		// Only category 0 builds the banner; for other categories featuredPager, featuredAdapter
		// and pointContainer stay null.
		if(this.categoryId == 0)
		{
			//获取轮播视图头
			featuredHeader = View.inflate(getActivity() , R.layout.featured, null);
			//设置轮播视图头再ListView里面
			listView.addHeaderView(featuredHeader);
			
			featuredPager = (MyViewPager) featuredHeader.findViewById(R.id.home_featured_viewpager);
			featuredPager.setOnTouchListener(new FeaturedTouchListener());
			pointContainer = (LinearLayout) featuredHeader.findViewById(R.id.home_featured_point);
			featuredAdapter = new FeaturedPagerAdapter(getActivity(), pointContainer);
			featuredPager.setAdapter(featuredAdapter);
			featuredPager.setOnPageChangeListener(new PageChangeListener());
		}
		
		listView.setAdapter(listAdapter);
		listView.setRefreshTime(AppUtils.getCurrentTimeText()); //设置刷新时间
		listView.k();
		listView.setOnItemClickListener(new ListItemClickListener(this));
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.e("HomeListFragment" , ">>>>onActivityCreated " + categoryId);
		super.onActivityCreated(savedInstanceState);
	}

	// 当前位置判断
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Recording the shown page lets the next timer step continue from where the user
			// swiped.
			HomeListFragment.this.currentPage = position;
			// 选中图标变高亮
			ImageView light = (ImageView) HomeListFragment.this.pointContainer.getChildAt(position);
			// 设置当前位置为高亮，其它为非高亮
			int count = HomeListFragment.this.pointContainer.getChildCount();
			// All dots are reset and then the selected one is lit, which relies on pointContainer
			// holding one ImageView per page in page order.
			for (int i = 0; i < count; i++) {
				ImageView other = (ImageView) HomeListFragment.this.pointContainer.getChildAt(i);
				other.setImageResource(R.drawable.page_unfocused);
			}
			light.setImageResource(R.drawable.page_focused);

		}
	}

	// 上拉加载更多
	@Override
	public void b() {
		// Adds page=pageNumber to the category URL and tags the request "load", so success appends
		// items and advances pageNumber.
		String path = UrlBuilder.buildCategoryUrl(getActivity(), this.categoryId);
		path = path + "&page=" + this.pageNumber;
		new ListLoadTask().execute(path , "load");
	}

	// 下拉刷新
	@Override
	public void c() {
		// No page parameter; the "refresh" tag makes success replace the items and reset
		// pageNumber.
		String path = UrlBuilder.buildCategoryUrl(getActivity(), this.categoryId);
		new ListLoadTask().execute(path ,"refresh");
		
		if(this.categoryId == 0) {
			new AdLoadTask().execute(UrlBuilder.buildAdUrl(getActivity()));
		}
	}
	/*--------------------------------------------------------------*/
	private class ListLoadTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			return loadRings(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showRingResult((Integer) result);
		}

		protected Integer loadRings(Object... params) {
			// Codes: 1 no data or bad JSON, 2 empty array, 3 refresh done, 4 page appended; the
			// initial 0 is never returned.
			Integer flag = 0;
			String url = (String) params[0];
			Log.e("url", ">>" + url);
			String data = CommonUtil.httpGet(url);
			if (data == null) {
				flag = 1;
			} else {
				HomeListFragment.this.ringList = new ArrayList<Ringtone>();
				JSONObject track;
				try {
					JSONArray tracks = new JSONArray(data);
					// Returning before pageNumber changes means a later pull-up asks for the same
					// page again.
					if (tracks.length() == 0) {
						return 2;
					}
					// 先将列表数据每个获取组装好
					for (int i = 0; i < tracks.length(); i++) {
						track = (JSONObject) tracks.opt(i);
						Ringtone entry = new Ringtone();
						// Keys land in differently named properties: "att" goes into duration,
						// which ListItemClickListener uses as the ring's address, and "is_ad" into
						// album, its ad flag. Any missing key throws JSONException and yields code
						// 1.
						entry.setId(track.getString("aid"));
						entry.setUrl(track.getString("title"));
						entry.setPath(track.getString("author"));
						entry.setSize(track.getString("duration"));
						entry.setDate(track.getString("play_num"));
						entry.setDuration(track.getString("att"));
						entry.setArtist(track.getString("flag_str"));
						// 用setAlbum存了广告标识
						entry.setAlbum(track.getString("is_ad"));
						// 用setName存了广告图片地址
						entry.setName(track.getString("ad_img"));
						HomeListFragment.this.ringList.add(entry);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return 1;
				}

				// 分页重新计算
				if (params[1].equals("refresh")) {
					HomeListFragment.this.pageNumber = 2;
					flag = 3;
				} else {
					HomeListFragment.this.pageNumber++;
					flag = 4;
				}

			}
			return flag;
		}

		protected void showRingResult(Integer result) {
			Log.e("HomeListFragment", ">>>>>" + result);
			switch (result) {
			case 1:
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				}
				// A failure may come from either a refresh or a load-more, so both a and e are
				// called here, while code 3 calls only a and code 4 only e.
				listView.a(AppUtils.getCurrentTimeText());
				listView.e();
				break;
			case 2:
				listView.b("没有更多");
				break;
			case 3:
				HomeListFragment.this.listAdapter.setItems(HomeListFragment.this.ringList);
				HomeListFragment.this.listAdapter.notifyDataSetChanged();
				listView.a(AppUtils.getCurrentTimeText());
				break;
			case 4:
				HomeListFragment.this.listAdapter.addItems(HomeListFragment.this.ringList);
				HomeListFragment.this.listAdapter.notifyDataSetChanged();
				listView.e();
				break;
			default:
				break;
			}
		}
	}

	private class FeaturedTouchListener implements View.OnTouchListener {

		/**
		 * Totals of absolute movement since the last down event; lastX and lastY move only while
		 * the gesture counts as horizontal, so vertical stretches are measured from the last
		 * horizontal point.
		 */
		float totalDx, totalDy;
		private float lastX, lastY;
		private boolean horizontal = true;

		@SuppressLint("ClickableViewAccessibility") @Override
		public boolean onTouch(View v, MotionEvent event) {

			HomeListFragment.this.featuredPager.getGestureDetector().onTouchEvent(event);
			float curX = event.getRawX();
			float curY = event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Down falls through with zero deltas, so the totals tie and the parent list is
				// told not to intercept from the first touch.
				totalDx = totalDy = 0;
				lastX = curX;
				lastY = curY;
				// 不加break，按下时也按移动处理
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(curX - lastX);
				float dy = Math.abs(curY - lastY);
				totalDx = totalDx + dx;
				totalDy = totalDy + dy;

				// A drag of 10 px right and 3 px down gives totalDx 10 > totalDy 3, so the pager
				// keeps the gesture; a tie within 0.00001 also counts as horizontal.
				if ((totalDx > totalDy) || (Math.abs(totalDx - totalDy) < 0.00001f)) {
					horizontal = true;
					lastX = curX;
					lastY = curY;
					v.getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					horizontal = false;
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_UP:
				// At most 1.5 px of total movement each way counts as a tap and opens the current
				// banner item.
				if (totalDy <= 1.5 && totalDx <= 1.5) {
					HomeListFragment.this.featuredAdapter.openItem(HomeListFragment.this.featuredPager.getCurrentItem());
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (horizontal) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			default:
				break;
			}

			// Returning false leaves the event to the pager's own handling, so swipes still page.
			return false;
		}
	}

	
	/*-------------------------------------------------------*/
	class AdLoadTask extends AsyncTask<Object, Object, Object> {

		ArrayList<TrackInfo> ads = new ArrayList<TrackInfo>();

		@Override
		protected Object doInBackground(Object... params) {
			return loadAds(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showAdResult((Integer) result);
		}

		protected Integer loadAds(Object... params) {
			Integer flag = 0;
			String url = (String) params[0];
			Log.e("doInBackground", ">>" + url);
			String data = CommonUtil.httpGet(url);
			if (data == null) {
				flag = 1;
			} else {
				JSONObject track;
				try {
					JSONArray tracks = new JSONArray(data);
					if (tracks.length() == 0) {
						return 2;
					}
					// 先将列表数据每个取出来
					for (int i = 0; i < tracks.length(); i++) {
						track = (JSONObject) tracks.opt(i);
						TrackInfo trackInfo = new TrackInfo();
						// 用title存了图片地址
						trackInfo.setTitle(track.getString("picurl"));
						// 用album存下载地址，artist存了广告标识
						trackInfo.setArtist(track.getString("isad"));
						trackInfo.setAlbum(track.getString("url"));
						ads.add(trackInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Code 1 leaves the banner's previous items in place even if some entries were
					// already added to ads.
					flag = 1;
				}
			}
			return flag;
		}

		protected void showAdResult(Integer result) {
			switch (result) {
			case 1:
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络信号不好", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				// Codes 0 and 2 both land here; after an empty array ads is empty, so the banner
				// is cleared.
				HomeListFragment.this.featuredAdapter.setItems(ads);
				HomeListFragment.this.featuredAdapter.notifyDataSetChanged();
				featuredAdapter.updateIndicators();
				break;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		Log.e("HomeListFragment" , ">>>>>onAttach" + categoryId);
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		Log.e("HomeListFragment" , ">>>>>onDetach" + categoryId);
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		Log.e("HomeListFragment" , ">>>>>onDestroyView" + categoryId);
		super.onDestroyView();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("HomeListFragment" , ">>>>>onSaveInstanceState" + categoryId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		Log.e("HomeListFragment" , ">>>>>onStart" + categoryId);
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.e("HomeListFragment" , ">>>>onResume " + categoryId);
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.e("HomeListFragment" , ">>>>>onPause" + categoryId);
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.e("HomeListFragment" , ">>>>>onStop" + categoryId);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.e("HomeListFragment" , ">>>>>>>> onDestroy" + categoryId);
		// Stops the auto-scroll timer; shutdown cancels its periodic runs.
		scheduledExecutorService.shutdown();
		super.onDestroy();
	}

}
