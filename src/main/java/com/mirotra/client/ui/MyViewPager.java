/*
 * A ViewPager that reports taps. Its GestureDetector turns a single tap-up into onSimpleClick with
 * the current page index, and the other gesture callbacks return false. Nothing in this class
 * feeds touch events to the detector, so a caller must pass them through getGestureDetector. The
 * second listener fires only when dispatchSingleTouch is called.
 */
package com.mirotra.client.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager implements GestureDetector.OnGestureListener{

	private GestureDetector gestureDetector;
	private MyViewPager.OnSimpleClickListener simpleClickListener;
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.gestureDetector = new GestureDetector(context, this);
	}
	
	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	/**
	 * Returns true, so the tap counts as consumed even when no listener is set.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		if(simpleClickListener != null){
			simpleClickListener.onSimpleClick(getCurrentItem());
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	public void setOnSimpleClickListener(
			MyViewPager.OnSimpleClickListener simpleClickListener) {
		this.simpleClickListener = simpleClickListener;
	}

	public static abstract interface OnSimpleClickListener { 
		public abstract void onSimpleClick(int curItem); 
	}
	
	public static abstract interface OnSingleTouchListener { 
		public abstract void onSingleTouch(); 
	}
	OnSingleTouchListener singleTouchListener;
	
	public void dispatchSingleTouch(){
		if(singleTouchListener!=null){
			singleTouchListener.onSingleTouch();
		}
	}
	
	public void setOnSingleTouchListener(
			MyViewPager.OnSingleTouchListener singleTouchListener) {
		this.singleTouchListener = singleTouchListener;
	}
	
	
	/**
	 * Returning true intercepts every touch from its first event, so child views inside the pages
	 * never receive touches. The events go to this pager's own onTouchEvent instead.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}


}
