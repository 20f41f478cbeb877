/*
 * Image carousel on a ViewPager: the ImageViews feed a BannerViewAdapter, one indicator image per
 * banner marks the current page, and a Timer task advances the page. ScrollTask runs on the Timer
 * thread and only posts a Message holding the next index; the Handler made with the view calls
 * setCurrentItem. Touch handling keeps the parent from stealing horizontal swipes but lets mostly
 * vertical drags through.
 */
package com.talbenex.app.application.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.homepage.adapter.BannerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView extends LinearLayout {

	private List<ImageView> bannerViews = new ArrayList<>();

	private Handler handler;

	private int bannerCount;

	private Timer timer;

	private ScrollTask scrollTask;

	private ViewPager pager;
	private ViewGroup indicatorContainer;
	private RelativeLayout contentLayout;
	/**
	 * Raw coordinates of the previous touch event; each move is measured from these.
	 */
	int lastX = -1;
	int lastY = -1;

	public BannerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_com_banner_view, this);
		initViews(context);
		// Handler on the constructing thread's looper, so page changes sent from the Timer thread
		// are applied there.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				pager.setCurrentItem(msg.what);
				super.handleMessage(msg);
			}

		};
		timer = new Timer();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			lastX = x;
			lastY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			int deltaX = 0;
			int deltaY = 0;
			deltaX += Math.abs(x - lastX);
			deltaY += Math.abs(y - lastY);
			// Ties go to the banner: a step of 12 px across and 5 px down keeps the parent out,
			// while 3 px across and 8 px down lets it intercept for vertical scrolling.
			if (deltaX >= deltaY) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			lastX = x;
			lastY = y;
			break;

		case MotionEvent.ACTION_CANCEL:
			break;

		case MotionEvent.ACTION_UP:
			break;

		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	 private void initViews(final Context context) {
		 contentLayout = (RelativeLayout) findViewById(R.id.view_pager_content);
		 pager = (ViewPager) findViewById(R.id.viewPager1);

		 indicatorContainer = (ViewGroup) findViewById(R.id.iv_image);
		 // The context must be an Activity, or the cast below throws ClassCastException.
		 DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

			LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
			 // Fixed height of 320 pixels, whatever the screen size.
			 rlp.height = 320;
			contentLayout.setLayoutParams(rlp);
		 ImageView[] indicators = new ImageView[bannerViews.size()];
		 bannerCount = bannerViews.size();
		for (int i = 0; i < bannerCount; i++) {
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(
					15, 15));
			indicators[i] = imageView;
			// Page 0 starts selected, so only the first indicator gets the zcsy_17 background that
			// onPageSelected gives the current page; the rest get zcsy_19.
			if (i == 0) {
				indicators[i]
						.setBackgroundResource(R.drawable.zcsy_17);
			} else {
				indicators[i]
						.setBackgroundResource(R.drawable.zcsy_19);
			}
			indicatorContainer.addView(indicators[i], params);
		}

		BannerViewAdapter viewAdapter = new BannerViewAdapter(context,
				bannerViews);
		pager.setAdapter(viewAdapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				int len = indicators.length;
				for (int i = 0; i < len; i++) {
					indicators[arg0]
							.setBackgroundResource(R.drawable.zcsy_17);
					if (arg0 != i) {
						indicators[i]
								.setBackgroundResource(R.drawable.zcsy_19);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				pager.getParent().requestDisallowInterceptTouchEvent(true);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		pager.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	/**
	 * Stores the list before initViews, which builds the adapter and indicators from it.
	 */
	public BannerView(Context context, List<ImageView> bannerViews) {
		super(context);
		this.bannerViews = bannerViews;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_com_banner_view, this);
		initViews(context);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pager.setCurrentItem(msg.what);
				super.handleMessage(msg);
			}
		};
		timer = new Timer();
	}

	/**
	 * A TimerTask cannot be scheduled twice, so each start cancels the old task and schedules a
	 * fresh one; the first page change comes after 5000 ms, then every 5000 ms.
	 */
	public void startAutoScroll() {
		if (timer != null) {
			if (scrollTask != null) {
				scrollTask.cancel();
			}
			scrollTask = new ScrollTask();
			timer.schedule(scrollTask, 5000, 5000);
		}
	}

	/**
	 * Only cancels the task; the Timer itself stays usable, so startAutoScroll can resume later.
	 */
	public void stopAutoScroll() {
		if (scrollTask != null) {
			scrollTask.cancel();
		}
	}

	class ScrollTask extends TimerTask {

		@Override
		public void run() {
			Message msg = new Message();
			// With zero or one banner there is nothing to rotate, so no message is sent.
			if (bannerViews.size() <= 1) {
				return;
			}

			int currentItem = pager.getCurrentItem();
			// Wraps around: with 3 banners, item 2 goes to 0 and item 0 goes to 1.
			if (currentItem == bannerViews.size() - 1) {
				msg.what = 0;
			} else {
				msg.what = currentItem + 1;
			}
			handler.sendMessage(msg);
		}
	}
	
}
