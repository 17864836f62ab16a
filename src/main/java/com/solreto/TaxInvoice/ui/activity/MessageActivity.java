/*
 * Shows the logged-in clerk's messages from the local message table, one page at a time, and
 * fetches new ones from the server. Rows are filtered by m_kpy_dm equal to the login account and
 * read for page pageIndex through dbHandler.queryPage. loadMessages appends the rows to
 * messageList, which backs the adapter. Pulling down starts MessageLoadThread, scrolling to the
 * end loads the next page, and coming back from a viewed message with result 0 adds
 * selectedMessageId to the highlighted ids. refreshMessages fetches one message and stores it if
 * its id is not in existingIds, then resets to page 0 and reloads the list on the UI thread.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.MessageListAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.MessageBean;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.view.OnHeaderRefreshListener;
import com.solreto.TaxInvoice.view.OnLoadMoreListener;
import com.solreto.TaxInvoice.view.PullToRefreshView;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.TaxpayerInfo2;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements OnLoadMoreListener, OnHeaderRefreshListener {

	PullToRefreshView refreshView;
	/*消息列表*/
	private ListView listView;
	/*返回按钮*/
	private Button backButton;
	/*标题*/
	private TextView titleView;
	/*无数据显示*/
	private TextView emptyView;
	/*游标*/
	private Cursor cursor;
	/*消息列表*/
	List messageList;
	/*已选消息索引*/
	int selectedMessageId;
	/*消息列表适配器*/
	MessageListAdapter adapter;
	/*本地已有的消息ID*/
	List existingIds;
	/*Log标记*/
	String logTag = this.getClass().getSimpleName();
	/*查询的分页起始索引*/
	int pageIndex=0;
	/**
	 * Ids of messages already viewed, handed to the adapter as its highlight list in
	 * onActivityResult.
	 */
	private List selectedIds=new ArrayList();
    /*更新状态码*/
    Handler handler = new MessageHandler(this);

	/**
	 * 查询本地已有的消息ID
	 */
	static void loadExistingIds(MessageActivity activity) {
		Cursor idCursor = null;
		
		try {
			
			// Only the ids in the page at pageIndex are collected, so the duplicate check in
			// refreshMessages covers just that page.
			idCursor = activity.dbHandler.queryPage("message", activity.pageIndex, "m_kpy_dm='" + LoginReturnData.getUinfo().getAccount() + "'");
			if (idCursor != null && idCursor.getCount() != 0) {
				
				idCursor.moveToFirst();
				for (int i = 0; i < idCursor.getCount(); i++) {
					
					activity.existingIds.add(idCursor.getString(idCursor.getColumnIndex("m_id")));
					idCursor.moveToNext();
				}
				idCursor.close();
			}
		} catch (Exception e) {
			
			Log.e(activity.logTag, e.getMessage(), e);
			TaxDialogUtil.showExceptionDialog(activity, "查询消息出错");
		} finally {
			if (idCursor != null) {
				idCursor.close();
			}
		}
	}
	/**
	 * 从服务器获取新消息并保存到本地
	 */
	static void refreshMessages(final MessageActivity activity) {
		
		try {
			
			new TaxInvoiceClient();
			QueryResult queryResult = new QueryResult();
			// Asks the server for a single message; the outcome code is written into
			// queryResult.status.
			TaxpayerInfo2 message = TaxInvoiceClient.queryCodeItem(LoginReturnData.uinfo, queryResult, "0", "0");
			Log.i(activity.logTag, queryResult.status);
			// Each test pairs a reference check with equals, and equals decides. ok stores the
			// message; err and 4 show the server's text; 3 posts a bare message 3; 5 reports no
			// more data; anything else shows the generic failure text. A null status throws at
			// equals and ends in the catch.
			if (queryResult.status != "ok" && !queryResult.status.equals("ok")) {
				
				if (queryResult.status != "err" && !queryResult.status.equals("err")) {
					
					if (queryResult.status != "3" && !queryResult.status.equals("3")) {
						
						if (queryResult.status != "4" && !queryResult.status.equals("4")) {
							
							if (queryResult.status != "5" && !queryResult.status.equals("5")) {
								
								sendHandlerMessage(activity.handler, 3, 0, activity.getString(R.string.common_error_msg_update_failure));
							}
							else{
								
								sendHandlerMessage(activity.handler, 3, 0, "没有更多的数据");
							}
						}
						else{
							
							sendHandlerMessage(activity.handler, 3, 0, queryResult.message);
						}
					}
					else{
						
						activity.handler.sendEmptyMessage(3);
					}
				}
				else{
					
					sendHandlerMessage(activity.handler, 3, 0, queryResult.message);
				}
			}
			else{
				
				ContentValues values = new ContentValues();
				values.put("m_id", message.getId());
				values.put("m_info", message.getInfo());
				values.put("m_laiyuan", message.getSource());
				values.put("m_lianjie", message.getLink());
				// New rows are stored with state 1 and tagged with the login account, so that
				// loadMessages' filter finds them.
				values.put("m_state", "1");
				values.put("m_time", message.getTime());
				values.put("m_title", message.getTitle());
				values.put("m_kpy_dm", LoginReturnData.getUinfo().getAccount());
				values.put("m_leixing", message.getType());
				// A message whose id is already known is not inserted again, and the user is told
				// there is no more data.
				if (activity.existingIds.contains(message.getId())) {
					
					sendHandlerMessage(activity.handler, 3, 0, "没有更多的数据");
				}
				else{
					
					activity.dbHandler.insertRow(values, "message");
				}
			}
			// Runs for every outcome, including the error ones: the known ids are dropped and
			// paging restarts at page 0.
			if (activity.existingIds != null && activity.existingIds.size() > 0) {
				
				activity.existingIds.clear();
			}
			activity.pageIndex = 0;
			// The list and its empty notice are views: reload them on the UI thread, before message 0 redraws.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (activity.messageList != null && activity.messageList.size() > 0) {
						activity.messageList.clear();
					}
					activity.loadMessages();
					activity.adapter.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			
			Log.e(activity.logTag, e.getMessage(), e);
			sendHandlerMessage(activity.handler, 3, 0, activity.getString(R.string.common_error_msg_update_failure));
		}
	}
	/**
	 * 查询消息
	 */
	final void loadMessages(){
		
		try {
			
			//获取消息
			String modelName="message";
			String queryCon="m_kpy_dm='"+LoginReturnData.getUinfo().getAccount()+"'";
			cursor = dbHandler.queryPage(modelName, this.pageIndex,queryCon);
			// An empty page returns early and leaves messageList and the empty-state header as
			// they are; the finally block still closes the cursor.
			if (cursor == null || cursor.getCount() == 0) {
				
				return;
			}
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				Log.i(logTag,cursor.getString(cursor.getColumnIndex("m_kpy_dm")));
				
				MessageBean bean = new MessageBean();
				bean.setM_id(cursor.getInt(cursor.getColumnIndex("m_id")));
				bean.setInfo(cursor.getString(cursor.getColumnIndex("m_info")));
				bean.setLaiyuan(cursor.getString(cursor.getColumnIndex("m_laiyuan")));
				bean.setLianjie(cursor.getString(cursor.getColumnIndex("m_lianjie")));
				bean.setState(cursor.getString(cursor.getColumnIndex("m_state")));
				bean.setTime(cursor.getString(cursor.getColumnIndex("m_time")));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("m_title")));
				bean.setKaipiaoyuan_daima(cursor.getString(cursor.getColumnIndex("m_kpy_dm")));
				bean.setLeixing(cursor.getString(cursor.getColumnIndex("m_leixing")));

				// contains relies on MessageBean's equals, so duplicates are skipped only as far
				// as that method matches them.
				if (!messageList.contains(bean)) {
					
					messageList.add(bean);
				}
				
				cursor.moveToNext();
			}
			
			cursor.close();
			// Once a page has rows, the empty-state header is taken off the list.
			listView.removeHeaderView(emptyView);
			
		} catch (Exception e) {
			
			Log.e(logTag, e.getMessage(), e);
			TaxDialogUtil.showExceptionDialog(this, "查询消息出错");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {
		
		// pageIndex moves forward before the query and stays there even if the new page is empty.
		pageIndex++;
		loadMessages();
		adapter.notifyDataSetChanged();
		refreshView.onLoadMoreComplete();
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public final void onHeaderRefresh() {
		
		// The server fetch runs on a new thread, so the pull gesture does not wait on it.
		MessageLoadThread task = new MessageLoadThread(this);
		task.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 已查看的消息加入高亮列表
		if (requestCode == 0 && resultCode == 0) {
			
			// Result code 0 with request code 0 is what MessageInfoActivity's back press returns.
			// selectedMessageId is autoboxed, so contains compares Integer values and each id is
			// added only once.
			if (!selectedIds.contains(selectedMessageId)) {
				
				selectedIds.add(Integer.valueOf(selectedMessageId));
				adapter.setHighlightPositions(selectedIds);
				adapter.notifyDataSetChanged();
			}
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			
			// requestWindowFeature must be called before content is set, which is why it comes
			// before super.onCreate and setContentView.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.message_list_view_layout);
			refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
			listView = (ListView) this.findViewById(R.id.lv_message_listview);
			backButton = (Button) this.findViewById(R.id.btn_back);
			titleView = (TextView) this.findViewById(R.id.tv_title);
			titleView.setText(getString(R.string.message_title));
			messageList = new ArrayList();
			existingIds = new ArrayList();
			adapter = new MessageListAdapter(this, messageList);
			refreshView.setOnHeaderRefreshListener(this);
			refreshView.setOnLoadMoreListener(this);
			listView.setOnItemClickListener(new MessageItemClickListener(this));
			backButton.setOnClickListener(new MessageCloseListener(this));
			loadMessages();
			// When the first page is empty, a non-clickable notice is added as a header before
			// setAdapter, so it shows where rows would be.
			if (messageList.size()==0) {
				
				emptyView=new TextView(this);
				emptyView.setGravity(1);
				emptyView.setText("暂时没有新的数据，请稍后再试或下拉刷新");
				listView.addHeaderView(emptyView, null, false);
				emptyView.setClickable(false);
				emptyView.setEnabled(false);
				
			}
			listView.setAdapter(adapter);
			
		} catch (Exception e) {
			
			Log.e(logTag, e.getMessage(), e);
			TaxDialogUtil.showExceptionDialog(this, "消息界面初始化出错");
		}
	}
	@Override
	protected void onRestart() {
		
		super.onRestart();
		Log.i("TAG","==================="+messageList.size());
		// The list is cleared and pageIndex reset to 0 only if the list had entries. Otherwise the
		// current pageIndex is kept and that page is read.
		if (messageList!=null && messageList.size()>0) {
			
			messageList.clear();
			pageIndex=0;
		}
		loadMessages();
		adapter.notifyDataSetChanged();
	}
}
