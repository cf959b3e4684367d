/*
 * Builds a two-page tab screen: a ViewPager whose adapter creates a CurrentRingFragment for page 0
 * and a FavorFragment for page 1, plus a tab indicator labelled from titles. The pages are created
 * through the child fragment manager, so they belong to this fragment rather than to the activity.
 */
package com.mirotra.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmeza.client.R;

public class CenterPagerFragment extends Fragment {
	View rootView;
	ViewPager viewPager;
	com.viewpagerindicator.TabPageIndicator indicator;
	/**
	 * Its length sets the page count and its entries the tab labels, so adding a title needs a
	 * matching case in getItem.
	 */
	String[] titles={"当前铃声","我的收藏"};

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
	        rootView = inflater.inflate(R.layout.center, container, false); 
	    viewPager=(ViewPager)rootView.findViewById(R.id.center_viewpager);
	    indicator=(com.viewpagerindicator.TabPageIndicator)rootView.findViewById(R.id.center_indicator);
	   
	    // The adapter is set before setViewPager because the indicator reads the page count and
	    // titles from it.
	    viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
	    // With only two pages, a limit of one keeps both pages alive.
	    viewPager.setOffscreenPageLimit(1);
	    indicator.setViewPager(viewPager);  
	    // The listener is registered on the indicator, which passes page changes on; all of its
	    // methods are empty.
	    indicator.setOnPageChangeListener(new PageChangeListener()); 
	    return rootView; 
	    } 	
	@Override
	public void onDestroy() {
		System.out.println(">>>HomeFragment onDestroy");		
		super.onDestroy();
		
	}
	class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter{

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
			
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 or 1 returns null, and a count of two keeps such positions
			// from being requested.
			Fragment fragment=null;
			switch (position) {
			case 0:
				fragment=new  CurrentRingFragment();
				break;
				
			case 1:
				fragment=new FavorFragment();
				break;
				
			default:
				break;
			}
			return fragment;
			
			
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
	 class PageChangeListener implements  ViewPager.OnPageChangeListener{

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
				
			}

			@Override
			public void onPageSelected(int position) {
				
			}
	    	
	    }   

	}
