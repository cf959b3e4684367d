/*
 * Runs a five-tab screen whose tabs and detail pages are fragments swapped inside
 * R.id.main_fragment. The views, fragments and config strings are kept in static fields, which the
 * static showTab, showTabWithArgs and resumeTab methods share. onCreate must bind the views and
 * the fragment manager before any of those methods run. Every switch first resets all tabs and
 * hides the banner, then hides or removes the old fragments, then adds or shows one fragment.
 * Startup also fetches a user id and amount on a background task, saves them to preferences and
 * hands them to two offer SDKs.
 */
package com.mirotra.client.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotra.client.util.CommonUtil;
import com.mirotra.client.util.UrlBuilder;
import com.dalmeza.client.R;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener{
	/**
	 * Code for the visible page. showTab sets 99 for home, 4 for combine, 5 for category, 6 for
	 * search and 7 for center, and showTabWithArgs sets 100 to 106 for detail pages. onKeyDown
	 * treats only 100 to 106 as pages that back leaves for a parent tab.
	 */
	private static int currentTab = 99;
	
	static TextView titleText;
	static android.support.v4.app.FragmentManager fragmentManager;
	
	/**
	 * Top-level tab fragments are created on first visit, then only hidden and shown again,
	 * because hideAllFragments hides them rather than removing them.
	 */
	static HomePagerFragment homeFragment;
	static Fragment centerFragment;
	static Fragment searchFragment;
	static Fragment combinFragment;
	static Fragment cateFragment;
	
	/**
	 * Detail fragments are rebuilt with new arguments on every showTabWithArgs visit, and
	 * hideAllFragments removes them when the page changes.
	 */
	static Fragment combinDetailFragment;
	static Fragment cateDetailFragment;
	static Fragment searchResultFragment;
	
	/**
	 * The first three are rebuilt per visit like the detail fragments, while aboutFragment is
	 * created once and only hidden afterwards.
	 */
	static Fragment currentRingFragment;
	static Fragment favorFragment;
	static Fragment downloadFragment;
	static Fragment aboutFragment;
	
	static String currentTitle;
	
	/**
	 * Set first in onCreate, because the static tab methods read colours through it and the SDK
	 * inits receive it.
	 */
	private static Context appContext;
	static ImageView backIcon;
	static ImageView homeTabIcon;
	static ImageView combineTabIcon;
	static ImageView cateTabIcon;
	static ImageView searchTabIcon;
	static ImageView centerTabIcon;
	static TextView homeTabText;
	static TextView combineTabText;
	static TextView cateTabText;
	static TextView searchTabText;
	static TextView centerTabText;
	
	PushAgent pushAgent;
	
	/**
	 * Passed to pushAgent.enable in onCreate.
	 */
	public IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);
	
	static LinearLayout homeTabLayout;
	static LinearLayout combineTabLayout;
	static LinearLayout cateTabLayout;
	static LinearLayout searchTabLayout;
	static LinearLayout centerTabLayout;
	
	
	/**
	 * Written on InitLoginTask's background thread and read in onLoginResult on the main thread.
	 * userAmount stays a string until initDianle parses it.
	 */
	static String userId;
	static String userAmount;
	
	a.a.a.b.e adBanner;
	
	static RelativeLayout adContainer; 
	
	/**
	 * Filled by loadAdConfig. The page flags are compared with "1" to decide whether the bottom
	 * banner container is visible on that page.
	 */
	public static String adHomeBottom;
	public static String adCombineBottom;
	public static String adCombineDetailBottom;
	public static String adCategoryBottom;
	public static String adCategoryDetailBottom;
	public static String adSearchBottom;
	public static String adSearchDetailBottom;
	public static String adMydownloadBottom;
	public static String adMyfavorBottom;
	public static String adInterstitialRate;
	public static String adInterstitialStopRate;
	public static String adInterstitialCompleteRate;
	public static String maxAdRate;
	public static String dianleAmountInit;
	public static String dianleAmountSpend;
	public static String dianleAd;
	public static String dianleAdMaxAmount;
	
	/**
	 * Holds the time of the last back press that showed the exit toast. It starts at 0, so the
	 * first press on a top tab always shows the toast.
	 */
	long lastBackPressTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before anything else, because login and the static tab methods read appContext.
		appContext=getApplicationContext();
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		initViews();
		
		login();
		
		// Needs adContainer, which initViews has just bound.
		initAdBanner();
		
		titleText.setText("首页");
		
		
		// Must be set before handleLaunchIntent reaches showTab, because both tab methods begin
		// their transactions on it.
		fragmentManager = getSupportFragmentManager();
		
		
		homeTabLayout.setOnClickListener(this);
		combineTabLayout.setOnClickListener(this);
		cateTabLayout.setOnClickListener(this);
		searchTabLayout.setOnClickListener(this);
		centerTabLayout.setOnClickListener(this);
	    
	    //检查更新
		com.umeng.update.c.c(this);
		com.umeng.a.f.d(this);
		
		// Runs before handleLaunchIntent because showTab and showTabWithArgs call equals on these
		// strings.
		loadAdConfig();
		
		
		pushAgent = PushAgent.getInstance(this);
		
		//sdk开启应用统计 
		pushAgent.onAppStart();
		Log.e("push", "enable"+pushAgent.isEnabled());
		//开启推送并设置注册的回调处理
		pushAgent.enable(registerCallback);
		
		
		// Last step of onCreate, so the views, the fragment manager and the ad strings are all
		// ready before the first page is shown.
		handleLaunchIntent();
	}
	
	/**
	 * Builds the login URL from the device id, which may be null, and fetches it off the main
	 * thread. The outcome comes back through InitLoginTask.onLoginResult.
	 */
	void login(){
		//device id
		String deviceId=getDeviceId2(appContext);
		String initLoginUrl = UrlBuilder.getInitLoginUrl(appContext, deviceId);
		
		new InitLoginTask().execute(initLoginUrl);
	}
	
	void loadAdConfig(){
		adHomeBottom = com.umeng.a.f.e(this, "ad_home_bottom");
		adCombineBottom = com.umeng.a.f.e(this, "ad_combine_bottom");
		adCombineDetailBottom = com.umeng.a.f.e(this, "ad_combine_detail_bottom");
		adCategoryBottom = com.umeng.a.f.e(this, "ad_category_bottom");
		adCategoryDetailBottom = com.umeng.a.f.e(this, "ad_category_detail_bottom");
		adSearchBottom = com.umeng.a.f.e(this, "ad_search_bottom");
		adSearchDetailBottom = com.umeng.a.f.e(this, "ad_search_detail_bottom");
		adMydownloadBottom = com.umeng.a.f.e(this, "ad_mydownload_bottom");
		adMyfavorBottom = com.umeng.a.f.e(this, "ad_myfavor_bottom");
		adInterstitialRate = com.umeng.a.f.e(this, "ad_interstitial_rate");
		adInterstitialStopRate = com.umeng.a.f.e(this, "ad_interstitial_stop_rate");
		adInterstitialCompleteRate = com.umeng.a.f.e(this, "ad_interstitial_complete_rate");
		maxAdRate = com.umeng.a.f.e(this, "max_ad_rate");
		dianleAmountInit = com.umeng.a.f.e(this, "dianle_amount_init");
		dianleAmountSpend = com.umeng.a.f.e(this, "dianle_amount_spend");
		dianleAd = com.umeng.a.f.e(this, "dianle_ad");
		dianleAdMaxAmount = com.umeng.a.f.e(this, "dianle_ad_max_amount");
		
		com.umeng.a.f.a(new AdConfigCallback(this));
	}
	
	/**
	 * Picks the first page from the launch extras. A nonzero tabId is taken as a view id and
	 * passed to showTab. Otherwise the page name chooses home or a detail page, with args1 and
	 * args2 as its arguments. For example, page "分类" with args1 "12" and args2 "Pop" gives fid=12
	 * and text=Pop, and opens detail 100 titled "Pop". A page name matching none of the four shows
	 * no page at all.
	 */
	private void handleLaunchIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int tabId = bundle.getInt("tabId");
			String page = bundle.getString("page");
			String args1 = bundle.getString("args1");
			String args2 = bundle.getString("args2");
			Log.e("push", "page "+page+" args "+args1+" arg2 "+args2);
			if (tabId != 0) {
				showTab(tabId);
			} else {
				if (!TextUtils.isEmpty(page)) {
					Bundle args = new Bundle();
					if (page.equals("首页")) {
						showTab(R.id.m_t_home);
					} else if (page.equals("合集")) {
						args.putString("tid", args1);
						showTabWithArgs(102, args);
					} else if (page.equals("分类")) {
						args.putString("fid", args1);
						args.putString("text", args2);
						showTabWithArgs(100, args);
					} else if (page.equals("搜索")) {
						
						args.putString("text", args1);
						showTabWithArgs(101, args);
					}
					
				} else {
					showTab(R.id.m_t_home);
				}
			}
		} else {
			showTab(R.id.m_t_home);
		}
	}
	
	
	/**
	 * Called only after a successful login, so setCustomUserId receives the fetched userId.
	 */
	void initYoumi(){
		//init 有米广告
		AdManager.getInstance(appContext).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false);
		OffersManager.getInstance(appContext).onAppLaunch();
		OffersManager.getInstance(appContext).setCustomUserId(userId);
		OffersManager.getInstance(appContext).setUsingServerCallBack(true);
		Log.e("initYoumi", "======"+OffersManager.getInstance(appContext).checkOffersAdConfig());
	}

	/**
	 * The amount falls back to 0 when userAmount is null or not numeric: "30" gives 30, while
	 * "abc" gives 0.
	 */
	void initDianle(){
		com.dlnetwork.a_2.a(appContext, userId);
		com.dlnetwork.a_2.a(this, "YOUR_DIANLE_APP_ID");
		int amount = 0;
		try{
			amount = Integer.parseInt(userAmount);
		}catch(Exception e){
			
		}
		com.dlnetwork.a_2.a(appContext, amount, (com.dlnetwork.t)WallMoneyCallback.getInstance());
	}
	
	protected void initViews(){
		//head layout
		titleText = (TextView) findViewById(R.id.head_layout_text);
		backIcon = (ImageView) findViewById(R.id.head_layout_back);
		
		//tab layout
		homeTabLayout=(LinearLayout) findViewById(R.id.m_t_home);
		combineTabLayout=(LinearLayout) findViewById(R.id.m_t_combine);
		cateTabLayout=(LinearLayout) findViewById(R.id.m_t_cate);
		searchTabLayout=(LinearLayout) findViewById(R.id.m_t_search);
		centerTabLayout=(LinearLayout) findViewById(R.id.m_t_center);
		
		homeTabIcon=(ImageView) findViewById(R.id.m_t_b_home);
		combineTabIcon=(ImageView) findViewById(R.id.m_t_b_combine);
		cateTabIcon=(ImageView) findViewById(R.id.m_t_b_cate);
		searchTabIcon=(ImageView) findViewById(R.id.m_t_b_search);
		centerTabIcon=(ImageView) findViewById(R.id.m_t_b_center);
		
		homeTabText=(TextView) findViewById(R.id.m_text_home);
		combineTabText=(TextView) findViewById(R.id.m_text_combine);
		cateTabText=(TextView) findViewById(R.id.m_text_cate);
		searchTabText=(TextView) findViewById(R.id.m_text_search);
		centerTabText=(TextView) findViewById(R.id.m_text_center);
		
		adContainer = (RelativeLayout) findViewById(R.id.ad_container_bottom);
		
	}
	
	/**
	 * The banner is added once, centered horizontally in adContainer. Afterwards the tab methods
	 * only toggle the container's visibility.
	 */
	void initAdBanner(){
		 adBanner = new a.a.a.b.e(this, "YOUR_PUBLISHER_ID",
			        "YOUR_PLACEMENT_ID");
			    adBanner.setKeyword("ad_bottom");
			    adBanner.setAdEventListener(new DomobAdListener(this));
			    
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adBanner.setLayoutParams(params);
			    
		adContainer.addView(adBanner);
	}
	
	/**
	 * Shows detail page 100 to 106 under its parent tab's highlighted icon and wires the back
	 * arrow with PositionClickListener(tab). Because resetTabIcons runs first, the banner appears
	 * only when that page's flag equals "1". Every code except 106 builds a fresh fragment with
	 * args attached. Pages 103 to 106 ignore args.
	 */
	public static void showTabWithArgs(int tab, Bundle args) {
		Log.e("setNewCurrentTab", ">>>>>setNewCurrentTab");
		
		android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		
		// hideAllFragments commits its own transaction before this one is committed, so the old
		// fragments are removed or hidden ahead of the new one being added.
		resetTabIcons();
		hideAllFragments();
		
		switch (tab) {
		case 102:
			combineTabIcon.setImageResource(R.drawable.tab_combine_press);
			combineTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			titleText.setText("合集");
			currentTab = tab;
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new PositionClickListener(tab));
			
			if(adCombineDetailBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			combinDetailFragment=new CombineDetailFragment();
			combinDetailFragment.setArguments(args);
			fragmentTransaction.add(R.id.main_fragment,
					combinDetailFragment);
			break;
			case 100:
			cateTabIcon.setImageResource(R.drawable.tab_cate_press);
			cateTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			// Only this case reads from args, so args must be non-null for code 100. The other
			// cases only attach it to the fragment.
			currentTitle = args.getString("text");
			titleText.setText(currentTitle);
			currentTab = tab;
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new PositionClickListener(tab));
			if(adCategoryDetailBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			cateDetailFragment = new CategoryDetailFragment();
			cateDetailFragment.setArguments(args);
			fragmentTransaction
					.add(R.id.main_fragment,
							cateDetailFragment);
			break;
		case 101:
			searchTabIcon.setImageResource(R.drawable.tab_search_press);
			searchTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			titleText.setText("搜索");
			currentTab = tab;
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new PositionClickListener(tab));
			if(adSearchDetailBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			searchResultFragment = new SearchDetailFragment();
			searchResultFragment.setArguments(args);
			fragmentTransaction.add(R.id.main_fragment,
					searchResultFragment);
			break;
		case 103:
			centerTabIcon.setImageResource(R.drawable.tab_center_press);
			centerTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			titleText.setText("当前铃声");
			currentTab = tab;
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new PositionClickListener(tab));
			currentRingFragment=new CurrentRingFragment();
			fragmentTransaction.add(R.id.main_fragment, currentRingFragment);
			break;
		case 104:
			centerTabIcon.setImageResource(R.drawable.tab_center_press);
			centerTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			titleText.setText("我的下载");
			currentTab = tab;
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new PositionClickListener(tab));
			if(adMydownloadBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			downloadFragment=new DownloadFragment();
			fragmentTransaction.add(R.id.main_fragment, downloadFragment);
			break;
		case 105:
			centerTabIcon.setImageResource(R.drawable.tab_center_press);
			centerTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			titleText.setText("我的收藏");
			currentTab = tab;
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new PositionClickListener(tab));
			if(adMyfavorBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			favorFragment = new FavorFragment();
			fragmentTransaction.add(R.id.main_fragment, favorFragment);
			break;
		case 106:
			centerTabIcon.setImageResource(R.drawable.tab_center_press);
			centerTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			titleText.setText("关于我们");
			currentTab = tab;
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new PositionClickListener(tab));
			// Reused instead of rebuilt, because hideAllFragments only hides aboutFragment.
			if(aboutFragment==null){	
				aboutFragment=new  AboutFragment();
				fragmentTransaction.add(R.id.main_fragment,
						aboutFragment);
			}else {
				fragmentTransaction.show(aboutFragment);
			}
			
			
			break;
		// An unknown code leaves every tab idle, shows no fragment and keeps the old currentTab.
		default:
			break;
		}	
		fragmentTransaction.commit();
	}
	
	/**
	 * Maps a detail code back to the tab it came from: 100 goes to category, 101 to search, 102 to
	 * combine, and 103 to 106 to center. Other codes do nothing. For example, back on page 104
	 * shows the center tab and sets currentTab to 7.
	 */
	static void resumeTab(int tab){
		switch(tab){
		case 102:
			showTab(R.id.m_t_combine);
			break;
		case 100:
			showTab(R.id.m_t_cate);
			break;
		case 101:
			showTab(R.id.m_t_search);
			break;
		case 103:
		case 104:
		case 105:
		case 106:
			showTab(R.id.m_t_center);
			break;
		}
	}
	/**
	 * Takes a tab layout's view id, the same ids that onClick passes, and sets currentTab to 99,
	 * 5, 6, 4 or 7. Tab fragments are added on the first visit and shown on later visits. The
	 * center tab has no banner flag, so the banner stays hidden there. An id matching no case
	 * leaves all tabs idle and no fragment shown.
	 */
	static void showTab(int tab){
		
		android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		
		resetTabIcons();
		hideAllFragments();
		switch (tab) {
		case R.id.m_t_home:
			currentTab=99;
			titleText.setText("首页");
			homeTabIcon.setImageResource(R.drawable.tab_home_press);
			homeTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			if(adHomeBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			if (homeFragment == null) {
				homeFragment = new HomePagerFragment();
				fragmentTransaction.add(R.id.main_fragment,
						homeFragment);
			} else {
				fragmentTransaction.show(homeFragment);
			}
			break;
		case R.id.m_t_cate:
			currentTab=5;
			titleText.setText("分类");
			cateTabIcon.setImageResource(R.drawable.tab_cate_press);
			cateTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			if(adCategoryBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			if (cateFragment == null) {
				cateFragment=new CategoryFragment();
				fragmentTransaction.add(R.id.main_fragment,
						cateFragment);
			} else {
				fragmentTransaction.show(cateFragment);
			}
			break;
		case R.id.m_t_search:
			currentTab=6;
			titleText.setText("搜索");
			searchTabIcon.setImageResource(R.drawable.tab_search_press);
			searchTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			if(adSearchBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			if (searchFragment == null) {
				searchFragment=new SearchFragment();
				fragmentTransaction.add(R.id.main_fragment,
						searchFragment);
			} else {
				fragmentTransaction.show(searchFragment);
			}
			break;
			
		case R.id.m_t_combine:
			currentTab=4;
			titleText.setText("合集");
			combineTabIcon.setImageResource(R.drawable.tab_combine_press);
			combineTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			if(adCombineBottom.equals("1")){
				adContainer.setVisibility(View.VISIBLE);
			}
			if (combinFragment == null) {
				combinFragment = new CombineListFragment();
				fragmentTransaction.add(R.id.main_fragment,
						combinFragment);
			} else {
				fragmentTransaction.show(combinFragment);
			}
			break;
			
		case R.id.m_t_center:
			currentTab=7;
			titleText.setText("我的");
			centerTabIcon.setImageResource(R.drawable.tab_center_press);
			centerTabText.setTextColor(appContext.getResources().getColor(R.color.green));
			if (centerFragment == null) {
				centerFragment = new CenterFragment();
				fragmentTransaction.add(R.id.main_fragment,
						centerFragment);
			} else {
				fragmentTransaction.show(centerFragment);
			}
			break;
		}
		fragmentTransaction.commit();
	}
	
    /**
     * Returns all five tabs to their normal icon and grey text, and hides the back arrow and the
     * banner. Each caller then turns on only what its chosen page needs.
     */
    static void resetTabIcons(){
    	homeTabIcon.setImageResource(R.drawable.tab_home_normal);
    	combineTabIcon.setImageResource(R.drawable.tab_combine_normal);
    	cateTabIcon.setImageResource(R.drawable.tab_cate_normal);
    	searchTabIcon.setImageResource(R.drawable.tab_search_normal);
    	centerTabIcon.setImageResource(R.drawable.tab_center_normal);
    	backIcon.setVisibility(View.GONE);
    	
    	homeTabText.setTextColor(appContext.getResources().getColor(R.color.tab_gray));
    	combineTabText.setTextColor(appContext.getResources().getColor(R.color.tab_gray));
    	cateTabText.setTextColor(appContext.getResources().getColor(R.color.tab_gray));
    	searchTabText.setTextColor(appContext.getResources().getColor(R.color.tab_gray));
    	centerTabText.setTextColor(appContext.getResources().getColor(R.color.tab_gray));
    	
    	adContainer.setVisibility(View.GONE);
    }
    
    /**
     * This commits its own transaction, separate from the caller's. Fragments that showTabWithArgs
     * rebuilds on every visit go through remove(), while the reused ones go through hide().
     */
    static void hideAllFragments(){
		android.support.v4.app.FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Each reference is null until its page is first visited, so the null checks skip
		// fragments that were never created.
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (combinFragment != null) {
			transaction.hide(combinFragment);
		}
		if (combinDetailFragment != null) {
			transaction.remove(combinDetailFragment);
		}
		if (cateFragment != null) {
			transaction.hide(cateFragment);
		}
		
		if (cateDetailFragment != null) {
			transaction.remove(cateDetailFragment);
		}
		if (searchFragment != null) {
			transaction.hide(searchFragment);
		}
		if (searchResultFragment != null) {
			transaction.remove(searchResultFragment);
		}
		if (centerFragment != null) {
			transaction.hide(centerFragment);
		}
		if(currentRingFragment!=null){
			transaction.remove(currentRingFragment);
		}
		if(favorFragment!=null){
			transaction.remove(favorFragment);
		}
		if(downloadFragment!=null){
			transaction.remove(downloadFragment);
		}
		if(aboutFragment!=null){
			transaction.hide(aboutFragment);
		}
		transaction.commit();
	}
	

	@Override
	public void onClick(View v) {
		// The clicked view is one of the five tab layouts whose listener onCreate set, so its id
		// matches a case in showTab.
		showTab(v.getId());
		
		
	}
	
	 /**
	  * Tries the telephony device id first, then the Wi-Fi MAC address, then ANDROID_ID, moving on
	  * whenever the current value is null or empty. Any exception, such as a SecurityException
	  * when the phone permission is missing, makes it return null.
	  */
	 public static String getDeviceId2(Context context) {

	        String deviceId = null;
	        try {
	            deviceId = ((TelephonyManager) context
	                    .getSystemService(TELEPHONY_SERVICE)).getDeviceId();
	            if (TextUtils.isEmpty(deviceId)) {
	                WifiManager wifiMan = (WifiManager) context
	                        .getSystemService(WIFI_SERVICE);
	                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
	                deviceId = wifiInfo.getMacAddress();
	            }
	            if (TextUtils.isEmpty(deviceId)) {
	                deviceId = Settings.Secure.getString(
	                        context.getContentResolver(),
	                        Settings.Secure.ANDROID_ID);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            deviceId = null;
	        }
	        return deviceId;

	    }
	 
	 /**
	  * A raw AsyncTask: the URL arrives as params[0], and the Integer 0 or 1 reaches onPostExecute
	  * on the main thread.
	  */
	 class InitLoginTask extends AsyncTask{
			@Override
			protected Object doInBackground(Object... params) {
				return parseLoginResult(params);
			}
			
			@Override
			protected void onPostExecute(Object r) {
				// The cast holds because parseLoginResult only ever returns 0 or 1.
				onLoginResult((Integer) r);
			}
			
			/**
			 * Returns 1 when the fetch yields null or a response that fails JSON parsing; nothing is
			 * then stored.
			 */
			protected Integer parseLoginResult(Object... params) {
				JSONObject user;
				String url = (String) params[0];
				Log.e("doInBackground", ">>"+url);

				// Runs on the background thread, so the static fields below are written off the
				// main thread.
				String response = CommonUtil.httpGet(url);
				if (response == null) {
					return 1;
				} else {
					Integer result = 0;
					try {
						user = new JSONObject(response);
						// If "userid" parses but "amount" is missing, userId is already
						// overwritten even though the result becomes 1.
						userId = user.getString("userid");
						userAmount = user.getString("amount");
						Log.e("initLoginTask", "====user "+response);
					} catch (JSONException e) {
						e.printStackTrace();
						result = 1;
					}
					return result;
				}
			}
			
			/**
			 * Result 0 stores the ids in the "mirotra" preferences and starts both offer SDKs.
			 * Result 1 only shows a toast.
			 */
			protected void onLoginResult(Integer result) {
				
				switch (result) {
				case 1:
					if(MainTabActivity.this!=null){
						Toast.makeText(MainTabActivity.this, "网络信号不好", Toast.LENGTH_LONG).show();
					}
					
					break;

				default:
					SharedPreferences prefs = getSharedPreferences("mirotra", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("userid", userId);
					editor.putString("amount", userAmount);
					// commit writes the values synchronously, so they are stored before either SDK
					// starts.
					editor.commit();
					
					//点乐
					initDianle();
					//有米
					initYoumi();
					break;
				}
			}
		}
	 
	 /**
	  * Drops every static fragment reference, so the next activity's showTab takes the null
	  * branches and adds fresh fragments.
	  */
	 public static void clearFragments(){
		 homeFragment=null;
		 cateDetailFragment=null;
		 combinFragment=null;
		 centerFragment=null;
		 searchFragment=null;
		 cateFragment=null;
		 
		 combinDetailFragment=null;
		 searchResultFragment=null;
		 favorFragment=null;
		 currentRingFragment=null;
		 downloadFragment=null;
		 aboutFragment=null;
	 }
		
		 /**
		  * Back on a detail page (100 to 106) returns to its parent tab through resumeTab. On a
		  * top tab the first press shows a toast and records the time, and a second press within
		  * 2000 ms finishes and exits the process. Presses at 0 and 1500 ms quit, while presses at
		  * 0 and 2500 ms only show the toast again. Returning true consumes the key.
		  */
		 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) { //捕捉返回事件按钮
			 
		        if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
		        	
		        	if(currentTab==100 || currentTab==101 || currentTab==102 || currentTab==103
		        			 || currentTab==104 || currentTab==105 || currentTab==106){
		        		resumeTab(currentTab);
		        	}else{
		        		 if(System.currentTimeMillis()-lastBackPressTime>2000) {
			                    Toast.makeText(getApplicationContext(), "再按一次退出",   
			                           Toast.LENGTH_SHORT).show();
			                    lastBackPressTime = System.currentTimeMillis();
			             }else{
			                    finish();
			                    System.exit(0);
			             }
		        	}
		        	
		        return true;
		     }
		     
		     return super.onKeyDown(keyCode, event);
		    }
		
		 @Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			    super.onActivityResult(requestCode, resultCode, data);
			    Log.e("onActivityResult", ">>>>>>requestCode "+requestCode+" resultCode "+resultCode+"  data "+data);
			    
			    com.umeng.socialize.sso.ab ssoHandler = PlaybackState.getShareService(appContext).c().a(requestCode); 
			    if(ssoHandler != null){ 
			         ssoHandler.a(requestCode, resultCode, data); 
			    } 
			}
		 
		 @Override
		protected void onSaveInstanceState(Bundle outState) {
			Log.e("MainTabActivity", ">>>>>onSaveInstanceState");
			super.onSaveInstanceState(outState);
		}
		 
		 @Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			Log.e("MainTabActivity", ">>>>>onRestoreInstanceState");
			super.onRestoreInstanceState(savedInstanceState);
		}
		 
		 @Override
		protected void onStart() {
			Log.e("MainTabActivity", ">>>>>onStart");
			super.onStart();
			AmountTask.initAmount(appContext);
		
		}
		 
		 @Override
		protected void onResume() {
			Log.e("MainTabActivity", ">>>>>onResume");
			super.onResume();
			com.umeng.a.f.b(this);
			AmountTask.initAmount(appContext);
			
		}
		 
		 @Override
		protected void onPause() {
			Log.e("MainTabActivity", ">>>>>onPause");
			super.onPause();
			com.umeng.a.f.a(this);
		}
		 
		 @Override
		protected void onStop() {
			Log.e("MainTabActivity", ">>>>>onStop");
			super.onStop();
		}
		 
		 @Override
		protected void onRestart() {
			Log.e("MainTabActivity", ">>>>>onRestart");
			super.onRestart();
			AmountTask.initAmount(appContext);
		}
		 
		 /**
		  * Clears the static fragment references before super.onDestroy, so a recreated activity
		  * rebuilds its fragments instead of reusing old ones.
		  */
		 @Override
		protected void onDestroy() {
			 clearFragments();
			 PlaybackState.releaseImageLoader();
			 OffersManager.getInstance(appContext).onAppExit();
			
			System.out.println(">>>MaintabActivity onDestroy");
			super.onDestroy();
		}
}
