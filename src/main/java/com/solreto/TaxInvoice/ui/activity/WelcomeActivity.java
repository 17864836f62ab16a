/*
 * Entry screen that shows a guide the first time the app runs. When the "STATE" flag in the
 * "INSTALL" preferences is unset, it builds a ViewPager of four pages with one indicator dot each;
 * otherwise it starts LoginActivity and finishes at once. clickHome opens an agreement dialog
 * whose three buttons use LoginRedirectListener, WelcomeExitListener and WelcomeAgreementListener.
 * saveInstallState sets the flag, so later starts skip the guide.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;

public class WelcomeActivity extends Activity {

	private MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		application.addActivity(this);

		this.installPrefs = this.getSharedPreferences("INSTALL", MODE_PRIVATE);
		// A missing flag reads as false, so a fresh install shows the guide.
		if (!this.installPrefs.getBoolean("STATE", false)) {
			LayoutInflater mInflater = getLayoutInflater();
			resources = getResources();
			pageViews = new ArrayList<View>();
			pageViews.add(mInflater.inflate(R.layout.slide_view, null));
			pageViews.add(mInflater.inflate(R.layout.slide_view, null));
			pageViews.add(mInflater.inflate(R.layout.slide_view, null));
			pageViews.add(mInflater.inflate(R.layout.slide_view, null));
			// The array holds one indicator per page, so its size follows the page count, four
			// here.
			indicatorImages = new ImageView[pageViews.size()];
			this.welcomeView = (ViewGroup) mInflater.inflate(R.layout.activity_welcome, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels; the 8 on the left spaces the dots apart.
			params.setMargins(8, 0, 0, 0);
			this.indicatorGroup = (ViewGroup) this.welcomeView.findViewById(R.id.viewGroup);
			this.guidePager = (ViewPager) this.welcomeView.findViewById(R.id.guidePages);
			for (int i = 0; i < pageViews.size(); i++) {
				this.indicatorImage = new ImageView(this);
				this.indicatorImage.getLayoutParams();
				this.indicatorImage.setLayoutParams(params);
				indicatorImages[i] = indicatorImage;
				// Only the first dot starts focused, matching the pager's first page.
				if (i == 0) {
					indicatorImages[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					indicatorImages[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
				this.indicatorGroup.addView(indicatorImages[i]);
			}

			this.setContentView(welcomeView);

			// The adapter and page listener are attached only after pageViews and indicatorImages
			// are complete.
			this.guidePager.setAdapter(new WelcomePagerAdapter(this));
			this.guidePager.setOnPageChangeListener(new WelcomePageChangeListener(this));

		} else {
			// Once the flag is set the guide is skipped, and finish removes this screen from the
			// back stack.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity and still passes the key on to the superclass.
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void clickHome(View view) {
		showAgreementDialog();
	}

	// 显示协议框
	private void showAgreementDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage(getString(R.string.prompt_content));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setPositiveButton("我已阅读", new LoginRedirectListener(WelcomeActivity.this));
		dialog.setNegativeButton("取消", new WelcomeExitListener(WelcomeActivity.this));
		dialog.setNeutralButton("查看协议", new WelcomeAgreementListener(WelcomeActivity.this));
		dialog.show();
	}

	// 记录引导页已显示过
	static void saveInstallState(WelcomeActivity activity) {
		SharedPreferences.Editor editor = activity.installPrefs.edit();
		editor.putBoolean("STATE", true);
		// commit writes synchronously, so the flag is stored before this method returns.
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 together with result code 1 brings the agreement dialog back.
		if (requestCode == 1 && resultCode == 1) {
			showAgreementDialog();
		}
	}

	// 引导员滑动导航页面的集合容器
	ArrayList<View> pageViews;
	// 引导员滑动导航页面的指示物容器
	ImageView[] indicatorImages;
	// 视将被加入的包含指示物的根view
	private ViewGroup indicatorGroup;
	// 指导员滑动导航的切换动画组件
	private ViewPager guidePager;
	// 欢迎界面
	private ViewGroup welcomeView;
	// 显示指导员页面指示物的指示图标
	private ImageView indicatorImage;
	// 资源文件
	Resources resources;
	// 每次启动后是否开启引导员页面
	SharedPreferences installPrefs;

	@Override
	protected void onDestroy() {
		// The activity removes itself from the application before the superclass teardown runs.
		application.removeActivity(this);
		super.onDestroy();
	}

}
