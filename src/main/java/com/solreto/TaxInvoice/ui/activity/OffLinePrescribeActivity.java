/*
 * Shows offline invoice records stored in the local database for the current taxpayer (rows whose
 * djxh equals the user's address) in a pull-to-refresh list with a footer. loadRecords reads the
 * page selected by pageIndex into recordList, sets noData when the page is empty, and sends
 * handler message 0. Scrolling to the end advances pageIndex and loads again. A refresh reloads
 * the current page, and clearNoDataFlag resets the end-of-data flag.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.solreto.TaxInvoice.adapter.OfflineInvoiceListAdapter;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.OffLineBean;
import com.solreto.TaxInvoice.view.CustomListView;
import com.solreto.TaxInvoice.view.OnRefreshListener;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;
import java.util.List;

public class OffLinePrescribeActivity extends BaseActivity implements
		AbsListView.OnScrollListener, OnRefreshListener {

	/**
	 * UI控件 左按钮 右按钮
	 */
	private Button leftButton, rightButton;
	CustomListView listView;
	/**
	 * 数据结合 对象 填充listView
	 */
	List<OffLineBean> recordList;
	/**
	 * listView 底部控件
	 */
	View footerView;
	/**
	 * 适配器
	 */
	OfflineInvoiceListAdapter adapter;
	/**
	 * 开票记录 数据起始位置
	 */
	int pageIndex = 0;
	/**
	 * 数据是否读取完毕
	 */
	boolean noData = false;

	/**
	 * 实例化 Handler
	 */
	private Handler handler = new OffLinePrescribeHandler(
			OffLinePrescribeActivity.this);

	/**
	 * 方法名：     loadRecords
	 * 功    能：     分页读取本地离线开票记录
	 */
	private void loadRecords() {
		// Runs on whichever thread calls it, and in onCreate that is the UI thread. Exceptions are
		// swallowed, and the finally block always closes the cursor.
		Cursor myCursor = null;
		try {
			/**
			 * 读取数据
			 */
			myCursor = dbHandler.queryPage(DbConstants.uploadTable,
					pageIndex, "djxh=" + LoginReturnData.getUinfo().getAddress());
			// A null or empty cursor leaves recordList untouched and sets noData. Message 0 is
			// sent in both branches.
			if (null != myCursor && myCursor.getCount() > 0) {
				myCursor.moveToFirst();
				recordList.clear();
				for (int i = 0; i < myCursor.getCount(); i++) {
					OffLineBean bean = new OffLineBean();
					// Each column is looked up by name, so the table must provide every column
					// read below.
					bean.setAccount(myCursor.getString(myCursor
							.getColumnIndex("account")));
					bean.setDjxh(myCursor.getString(myCursor.getColumnIndex("djxh")));
					bean.setFkfmc(myCursor.getString(myCursor.getColumnIndex("fkfmc")));
					bean.setFpdm(myCursor.getString(myCursor.getColumnIndex("fpdm")));
					bean.setFphm(myCursor.getString(myCursor.getColumnIndex("fphm")));
					bean.setIsSuccess(myCursor.getString(myCursor
							.getColumnIndex("isSuccess")));
					bean.setKpje(myCursor.getString(myCursor.getColumnIndex("kpje")));
					bean.setId(myCursor.getString(myCursor.getColumnIndex("id")));
					bean.setKpTime(myCursor.getString(myCursor
							.getColumnIndex("kpTime")));
					bean.setUploadLog(myCursor.getString(myCursor
							.getColumnIndex("uploadLog")));
					bean.setUploadTime(myCursor.getString(myCursor
							.getColumnIndex("uploadTime")));
					recordList.add(bean);
					/**
					 * 游标下移动
					 */
					myCursor.moveToNext();
				}
			} else {
				noData = true;
			}
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
		} finally {
			if (null != myCursor) {
				myCursor.close();
			}
		}
	}

	/**
	 * 重置数据读取完毕标记
	 */
	static boolean clearNoDataFlag(OffLinePrescribeActivity activity) {
		// Always returns false after clearing the flag.
		activity.noData = false;
		return false;
	}

	/**
	 * 实现OnRefreshListener接口, 触发刷新数据方法
	 */
	@Override
	public final void onRefresh() {
		// pageIndex is not reset, so a refresh rereads the page last reached. Message 3 follows
		// the reload.
		loadRecords();
		handler.sendEmptyMessage(3);
	}

	/**
	 * Activity onCreate 回调方法 初始化UI 监听
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offlineprescribe);
		/**
		 * 初始化控件
		 */
		leftButton = (Button) findViewById(R.id.btn_title_left);
		rightButton = (Button) findViewById(R.id.btn_title_right);
		listView = (CustomListView) findViewById(R.id.lv_offline_listview);
		/**
		 * 初始化集合对象
		 */
		recordList = new ArrayList<OffLineBean>();
		footerView = getLayoutInflater().inflate(R.layout.footer, null);
		// The footer is attached before the first load, and clicking it is handled by
		// OffLinePrescribeRemoveFooterListener.
		listView.addFooterView(footerView);
		/**
		 * 加载开票数据
		 */
		loadRecords();
		/**
		 * 给listView 添加监听
		 */
		listView.setRefreshListener(OffLinePrescribeActivity.this);
		listView.setOnScrollListener(OffLinePrescribeActivity.this);
		/**
		 * button 添加监听
		 */
		leftButton.setOnClickListener(new OffLinePrescribeCloseListener(
				OffLinePrescribeActivity.this));
		rightButton.setOnClickListener(new OffLinePrescribeRefreshListener(
				OffLinePrescribeActivity.this));
		/**
		 * footer 添加监听
		 */
		footerView.setOnClickListener(
				new OffLinePrescribeRemoveFooterListener(OffLinePrescribeActivity.this));
		/**
		 * listView 行点击监听
		 */
		listView.setOnItemClickListener(
				new OffLinePrescribeItemClickListener(OffLinePrescribeActivity.this));
	}

	/**
	 * 滚动监听
	 */
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// The custom list view is given the first visible position on every scroll event.
		listView.setFirstVisiblePosition(arg1);
	}

	/**
	 * 滚动监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		/**
		 * 判断当前listView是否到最后一行
		 */
		if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& arg0.getLastVisiblePosition() - 1 == recordList.size()) {
			pageIndex = pageIndex + 1;
			/**
			 * 加载新数据
			 */
			loadRecords();
			/**
			 * 调用更新
			 */
			handler.sendEmptyMessage(2);
		}
	}

}
