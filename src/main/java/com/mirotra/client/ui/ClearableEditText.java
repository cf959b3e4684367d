/*
 * Adds a clear icon to a text field, drawn in the right compound-drawable slot and shown only
 * while there is text; a focus change also hides it while the field is unfocused. The icon is kept
 * in clearIcon and put into or taken out of that slot, so a non-null right drawable is how
 * onTouchEvent knows the icon is showing. Releasing a touch over the icon empties the text, which
 * triggers onTextChanged and hides the icon again. A static helper builds a horizontal shake
 * animation.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.dalmeza.client.R;

public class ClearableEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {

	private Drawable clearIcon;

	public ClearableEditText(Context context) {
		this(context, null);
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		// A null attribute set with the platform's edit-text style gives this view the look of a
		// plain EditText.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// A right drawable set in XML becomes the icon; otherwise a bundled one is used.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(
					R.drawable.emotionstore_progresscancelbtn);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size here or the icon would be drawn with empty bounds.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {

			// A release inside the right-hand clear icon clears the text
			boolean touchable = event.getAction() == MotionEvent.ACTION_UP
					&& (event.getX() > (getWidth() - getPaddingRight() - clearIcon
							.getIntrinsicWidth()))
					&& (event.getX() < ((getWidth() - getPaddingRight())));

			if (touchable) {
				this.setText("");
			}
		}

		// The event still goes to the superclass, so cursor placement and focus keep working after
		// a clear.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		// The left, top and bottom drawables are passed back unchanged, so only the right slot is
		// switched.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public void shake() {
		this.setAnimation(ClearableEditText.createShakeAnimation(5));
	}

	public static Animation createShakeAnimation(int counts) {
		// Moves up to 10 pixels along x; CycleInterpolator repeats the motion counts times within
		// the 1000 ms duration, so shake() gives five swings in one second.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
