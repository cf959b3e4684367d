/*
 * Hosts the home screen's four list tabs. Each time the view is created, it builds one
 * HomeListFragment per title, gives each its index, and stores them in a static list that the
 * pager adapter reads. The tab indicator is bound to the pager after the adapter is set. The
 * lifecycle callbacks log. onResume and onPause also pass "HomePage" to two external calls, and
 * onDestroy releases the shared RingPlayer and resets PlaybackState.
 */
package com.mirotra.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmeza.client.R;

import java.util.ArrayList;

/**
 * 精选，最热，最新，一周排行榜
 *
 */
public class HomePagerFragment extends Fragment {
	
	View  rootView;
	ViewPager viewPager;
	com.viewpagerindicator.TabPageIndicator indicator;
	/**
	 * Order matters: the title at index i labels the page whose argument is i.
	 */
	String [] titles={"精选", "最热", "最新", "一周排行榜"};
	/**
	 * Static so getCategories can reach the pages. It is rebuilt each time the view is created.
	 */
	static ArrayList<HomeListFragment> categories;

	
	/**
	 * Returns the static list itself. It is null until the first onCreateView, and after that it
	 * holds the list from the latest view creation.
	 */
	public static ArrayList<HomeListFragment> getCategories() {
		return categories;
	}

	/**
	 * Replacing the list also changes what the adapter's getItem returns, because getItem reads
	 * the static field on every call.
	 */
	public static void setCategories(ArrayList<HomeListFragment> categories) {
		HomePagerFragment.categories = categories;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("HomeFragment", ">>>>>onCreateView");
			  rootView=inflater.inflate(R.layout.home, container,false);
			  viewPager=(ViewPager) rootView.findViewById(R.id.home_viewpager);
			  indicator=(com.viewpagerindicator.TabPageIndicator) rootView.findViewById(R.id.home_indicator);
			  // A new list replaces the old one each time the view is created, so after recreation
			  // getCategories returns only the new fragments.
			  categories=new ArrayList<HomeListFragment>();			 
			  for (int i = 0; i < titles.length; i++) {
					HomeListFragment fragment=new HomeListFragment();
					Bundle bundle=new Bundle();
					// Each page gets its index 0 to 3 under the key "categroyId", in the same
					// order as titles.
					bundle.putInt("categroyId", i);
					fragment.setArguments(bundle);
					categories.add(fragment);
				}
				// A limit of 3 with four pages keeps every page alive, so switching tabs does not
				// recreate lists.
				viewPager.setOffscreenPageLimit(3);
				viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
				indicator.setViewPager(viewPager);
				indicator.setOnPageChangeListener(new PageChangeListener());
		  return  rootView;
		 
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("HomeFragment", ">>>>>onSaveInstanceState");
		 super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		Log.e("HomeFragment", ">>>>>onStart");
		 super.onStart();
	}

	@Override
	public void onResume() {
		Log.e("HomeFragment", ">>>>>onResume");
		 super.onResume();
		 // Paired with the matching call in onPause, and both use the name "HomePage".
		 com.umeng.a.f.a("HomePage");
	}
	@Override
	public void onPause() {
		Log.e("HomeFragment", ">>>>>onPause");
		super.onPause();
		com.umeng.a.f.b("HomePage");
	}
	
	
	@Override
	public void onStop() {
		Log.e("HomeFragment", ">>>>>onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.e("HomeFragment", ">>>>>onStop");
		// The shared player is released and play state cleared before the superclass call.
		RingPlayer.release();
		PlaybackState.reset();
		super.onDestroy();
	}

	
	
	/**
	 * Every callback is empty, so a page change does nothing beyond the indicator's own tab
	 * update.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageSelected(int arg0) {
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
	}
	
	class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter{

		public HomePagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
			
		}

		@Override
		public Fragment getItem(int position) {
			// Pages are looked up by position in categories, which the loop above fills to the
			// same length as titles.
			return categories.get(position);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		
	}
	

}
