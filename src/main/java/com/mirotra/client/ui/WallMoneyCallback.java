/*
 * Receives callbacks through the r, s, t and u interfaces and logs each one. Only a(String, long)
 * stores its value, in the static totalMoney that getTotalMoney returns. getInstance creates a
 * single instance on its first call and reuses it after that.
 */
package com.mirotra.client.ui;

import android.util.Log;

import com.dlnetwork.r;
import com.dlnetwork.s;
import com.dlnetwork.t;
import com.dlnetwork.u;

public class WallMoneyCallback  implements r,s,t,u
{
	/**
	 * Static, so all callers share one value apart from any instance; setTotalMoney can overwrite
	 * it directly.
	 */
	private static long totalMoney;
	private static WallMoneyCallback instance;

	public static long getTotalMoney() {
		return totalMoney;
	}

	public static void setTotalMoney(long totalMoney) {
		WallMoneyCallback.totalMoney = totalMoney;
	}

	public static WallMoneyCallback getInstance(){
		// Created on the first call and returned unchanged on later calls.
		if(instance == null){
			instance = new WallMoneyCallback();
		}
		return instance;
	}

	@Override
	public void a(String msg) {
		Log.e("DianleWall", "spendMoneyFailed "+msg);
	}

	@Override
	public void b(long arg) {
		Log.e("DianleWall", "spendMoneySuccess "+arg);
	}

	@Override
	public void b(String msg) {
		Log.e("DianleWall", "getTotalMoneyFailed "+msg);
	}

	@Override
	public void a(String msg, long arg) {
		// This is the only callback that changes state; every other one only logs.
		WallMoneyCallback.totalMoney = arg;
		Log.e("DianleWall", "getTotalMoneySuccessed "+msg +" arg1 "+arg);
	}

	@Override
	public void c(String msg) {
		Log.e("DianleWall", "giveMoneyFailed "+msg);
	}

	@Override
	public void c(long arg) {
		Log.e("DianleWall", "giveMoneySuccess "+arg);
	}


	@Override
	public void d(String arg) {
		Log.e("DianleWall", "setTotalMoneySuccessed "+arg);
	}


	@Override
	public void b(String msg, long arg) {
		Log.e("DianleWall", "setTotalMoneySuccessed "+msg +arg);
	}
	
}
