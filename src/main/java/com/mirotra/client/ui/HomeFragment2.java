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
public class HomeFragment2 extends Fragment {
	
	View  rootView;
	ViewPager viewPager;
	com.viewpagerindicator.g indicator;
	String [] titles={"精选", "最热", "最新", "一周排行榜"};
	/**
	 * Static so getCategories can reach the pages. It is rebuilt each time the view is created.
	 */
	static ArrayList<HomeListFragment> categories;

	
	public static ArrayList<HomeListFragment> getCategories() {
		return categories;
	}

	public static void setCategories(ArrayList<HomeListFragment> categories) {
		HomeFragment2.categories = categories;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("HomeFragment", ">>>>>onCreateView");
			  rootView=inflater.inflate(R.layout.home, container,false);
			  viewPager=(ViewPager) rootView.findViewById(R.id.home_viewpager);
			  indicator=(com.viewpagerindicator.g) rootView.findViewById(R.id.home_indicator);
			  categories=new ArrayList<HomeListFragment>();			 
			  for (int i = 0; i < titles.length; i++) {
					HomeListFragment fragment=new HomeListFragment();
					Bundle bundle=new Bundle();
					// Each page gets its index 0 to 3 under the key "categroyId", in the same
					// order as titles.
					bundle.putInt("categroyId", i);
					fragment.g(bundle);
					categories.add(fragment);
				}
				// A limit of 3 with four pages keeps every page alive, so switching tabs does not
				// recreate lists.
				viewPager.setOffscreenPageLimit(3);
				viewPager.setAdapter(new HomePagerAdapter(t()));
				indicator.setViewPager(viewPager);
				indicator.setOnPageChangeListener(new PageChangeListener());
		  return  rootView;
		 
	}

	@Override
	public void e(Bundle outState) {
		Log.e("HomeFragment", ">>>>>onSaveInstanceState");
		 super.e(outState);
	}

	@Override
	public void h() {
		Log.e("HomeFragment", ">>>>>onStart");
		 super.h();
	}

	@Override
	public void G() {
		Log.e("HomeFragment", ">>>>>onResume");
		 super.G();
		 com.umeng.a.f.a("HomePage");
	}
	@Override
	public void H() {
		Log.e("HomeFragment", ">>>>>onPause");
		super.H();
		com.umeng.a.f.b("HomePage");
	}
	
	
	@Override
	public void i() {
		Log.e("HomeFragment", ">>>>>onStop");
		super.i();
	}

	@Override
	public void I() {
		Log.e("HomeFragment", ">>>>>onStop");
		// The shared player is released and play state cleared before the superclass call.
		RingPlayer.release();
		PlaybackState.reset();
		super.I();
	}

	
	
	class PageChangeListener implements ViewPager.f{

		@Override
		public void a(int arg0) {
			
		}

		@Override
		public void b(int arg0) {
			
		}

		@Override
		public void a(int arg0, float arg1, int arg2) {
			
		}
		
	}
	
	class HomePagerAdapter extends android.support.v4.app.y{

		public HomePagerAdapter(android.support.v4.app.q fm) {
			super(fm);
			
		}

		@Override
		public Fragment a(int position) {
			// Pages are looked up by position in categories, which the loop above fills to the
			// same length as titles.
			return categories.get(position);
		}

		@Override
		public int b() {
			return titles.length;
		}

		@Override
		public CharSequence c(int position) {
			return titles[position];
		}
		
	}
	

}
