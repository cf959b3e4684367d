/*
 * Draws the letters A to Z and # in even slots down the view and maps each touch to a slot by its
 * vertical position. While a finger moves, each newly entered letter is sent to the listener once
 * and shown in the attached TextView. Lifting or cancelling hides the TextView and clears the
 * current choice. Both the TextView and the listener must be set before the first touch.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 联系人页右侧的字母条，触摸字母时显示该字母并通知监听器，抬起手指隐藏
 */
public class SideBar extends View {

	public interface OnSectionSelectedListener {
		void onSectionSelected(String s);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnSectionSelectedListener listener;
	private TextView textView;
	/**
	 * -1 means no letter is selected, so the first touch inside the bar always reports its letter.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnSectionSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter's baseline sits at the bottom of its slot; with a height of 540 and 27
		// letters, each slot is 20 pixels.
		float singleHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			canvas.drawText(LETTERS[i], x, singleHeight * (i + 1), paint);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Y is scaled to a slot index: at y=100 in a 540-high bar, 100/540*27 truncates to 4, the
		// letter E. An index outside 0 to 26, from a touch dragged far past either end, is ignored
		// below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			textView.setVisibility(View.INVISIBLE);
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			listener.onSectionSelected(LETTERS[index]);
			textView.setText(LETTERS[index]);
			textView.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
