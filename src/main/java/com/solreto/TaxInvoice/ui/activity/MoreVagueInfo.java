/*
 * Collects search criteria for invoice records (status, type, date range, code, number, operator
 * and payer) and starts an asynchronous query with them. onCreate fills the dropdown option arrays
 * and sets both dates to today. It also routes clicks on the form to onClick, which opens a popup
 * list, a date picker or voice dictation, or checks the date range and runs
 * MoreVagueInfoQueryTask. Dictated text comes back through listeners that call
 * showRecognizerResult, which rebuilds the target field from the ordered hashMap that
 * startVoiceInput clears at the start of each session. Date picks come back through
 * onDateSelected, keyed by request code 1 for the start field and 2 for the end field.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.sunflower.FlowerCollector;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.TaxInvoice.util.SpeechResultParser;
import com.solreto.TaxInvoice.view.DatePickDialog;
import com.solreto.TaxInvoice.view.DatePickListener;
import com.solreto.TaxInvoice.view.DatePickMode;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票信息查询；
 */
public class MoreVagueInfo extends BaseActivity implements View.OnClickListener,
		DatePickListener {

	private Button backButton, queryButton;

	private TextView titleView;

	private EditText stateEdit, typeEdit, startTimeEdit, endTimeEdit, numberEdit,
			codeEdit, personnelEdit, payerNameEdit;

	private ImageView personnelVoiceIcon, payerVoiceIcon;

	private SimpleDateFormat dateFormat;

	private DatePickDialog datePickerDialog;

	private PopupWindow popupWindow;

	private View popupView;

	private ListView popupListView;

	private ArrayAdapter popupAdapter;

	private String[] stateOptions, typeOptions,codeOptions;

	List invoiceNumbers;

	ProgressDialog progressDialog;


	private MyApplication app6;

	// 语音听写对象
	private SpeechRecognizer speechRecognizer;

	// 语音听写UI
	private RecognizerDialog recognizerDialog;

	// 用HashMap存储听写结果
	HashMap<String, String> hashMap = new LinkedHashMap<String, String>();

	// 引擎类型
	private String engineType = SpeechConstant.TYPE_CLOUD;

	/**
	 * Holds the dictation settings read by startVoiceInput; a missing key falls back to the
	 * default given at its read.
	 */
	private SharedPreferences preferences;

	/**
	 * Return code of the last startListening call made without the dialog, compared against
	 * ErrorCode.SUCCESS.
	 */
	private int resultCode = 0;

	/**
	 * 初始化监听器。
	 */
	private InitListener initListener = new MoreVagueInfoInitListener(this);

	private InputFilter inputFilter = new MoreVagueInfoInputFilter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morevague_info);
		app6 = (MyApplication) getApplication();
		app6.addActivity(this);
		// 使用SpeechRecognizer对象
		this.speechRecognizer = SpeechRecognizer.createRecognizer(this,
				initListener);
		preferences = getSharedPreferences("com.iflytek.setting",
				Activity.MODE_PRIVATE);
		// 初始化听写Dialog
		recognizerDialog = new RecognizerDialog(this, initListener);

		backButton = (Button) this
				.findViewById(R.id.btn_back);
		titleView = (TextView) this
				.findViewById(R.id.tv_title);
		stateEdit = (EditText) this
				.findViewById(R.id.et_invoice_search_state);
		typeEdit = (EditText) this.findViewById(R.id.et_invoice_search_type);
		startTimeEdit = (EditText) this
				.findViewById(R.id.et_invoice_search_starttime);
		endTimeEdit = (EditText) this
				.findViewById(R.id.et_invoice_search_endtime);
		codeEdit = (EditText) this
				.findViewById(R.id.et_invoice_search_code);
		personnelEdit = (EditText) this
				.findViewById(R.id.et_invoice_search_personnel);
		numberEdit = (EditText) this
				.findViewById(R.id.et_invoice_search_number);
		personnelVoiceIcon = (ImageView) this.findViewById(R.id.personnel_voice);
		payerVoiceIcon = (ImageView) this.findViewById(R.id.payername_voice);
		queryButton = (Button) this
				.findViewById(R.id.btn_query);
		payerNameEdit = (EditText) this
				.findViewById(R.id.et_invoice_search_payername);
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated once and shared by every dropdown; showDropdown swaps only the adapter and the
		// item listener for each field.
		popupView = layoutInflater.inflate(R.layout.query_popwind, null, true);
		popupListView = (ListView) popupView.findViewById(R.id.lv_pop_window);
		datePickerDialog = new DatePickDialog(this, DatePickMode.DATE);
		// Dates are both shown and parsed with this pattern, so typed dates must match yyyy-MM-dd
		// or daysBetween reports a format error.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		progressDialog = new ProgressDialog(this);
		stateOptions = getResources().getStringArray(R.array.array_state);
		typeOptions = getResources().getStringArray(R.array.array_type);
		
		// Distinct spec values of the stored segments become the code dropdown, kept in first-seen
		// order because the contains check skips repeats. If no list is stored, codeOptions stays
		// null and tapping the code field does nothing.
		ProductInfo[] prlist = LoginReturnData.getUinfolist_kpyhd();
		if(prlist!=null){
			List list = new ArrayList();
			for(int i=0;i<prlist.length;i++){
				if(!list.contains(prlist[i].getSpec())){
					list.add(prlist[i].getSpec());
				}
			}
			codeOptions = new String[list.size()];
			list.toArray(codeOptions);
		}

		backButton.setOnClickListener(this);
		stateEdit.setOnClickListener(this);
		typeEdit.setOnClickListener(this);
		datePickerDialog.setOnDatePickListener(this);
		startTimeEdit.setOnClickListener(this);
		endTimeEdit.setOnClickListener(this);
		codeEdit.setOnClickListener(this);
		personnelVoiceIcon.setOnClickListener(this);
		payerVoiceIcon.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		titleView.setText("开票记录查询");
		
		// The default range runs from today to today, which is 0 days and passes both range
		// checks.
		String mDate = dateFormat.format(new Date());
		startTimeEdit.setText(mDate);
		endTimeEdit.setText(mDate);
		// Index 0 of each resource array is the default; the query maps these texts through
		// stateLabels and typeLabels, so they must match those labels exactly to produce a code.
		stateEdit.setText(stateOptions[0]);
		typeEdit.setText(typeOptions[0]);
	}

	@Override
	public void onClick(View v) {
		// A new popup is created on each click, as wide as the state field, and used only for this
		// click's dropdown.
		popupWindow = new PopupWindow(popupView, this.stateEdit.getWidth(),
				LayoutParams.WRAP_CONTENT);
		// All field values are read before the switch, so the query uses the text as it stands at
		// the moment of the tap.
		String typeIcon = this.typeEdit.getText().toString().trim();
		String startTime = this.startTimeEdit.getText().toString().trim();
		String endTime = this.endTimeEdit.getText().toString().trim();
		String personel = this.personnelEdit.getText().toString().trim();
		String code =this.codeEdit.getText().toString().trim();
		String number = this.numberEdit.getText().toString().trim();
		String payerName = this.payerNameEdit.getText().toString().trim();
		String stateIcon = this.stateEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.et_invoice_search_type:
			showDropdown(popupWindow, this.typeEdit, typeOptions);
			break;
		case R.id.et_invoice_search_state:
			showDropdown(popupWindow, this.stateEdit, stateOptions);
			break;
		case R.id.et_invoice_search_code:
			if(codeOptions!=null){
				showDropdown(popupWindow, this.codeEdit, codeOptions);
			}
			break;
		case R.id.personnel_voice:
			startVoiceInput(personnelEdit);
			break;
		case R.id.et_invoice_search_starttime:
			datePickerDialog.showDatePicker(startTimeEdit, 1, new Date());
			break;

		case R.id.et_invoice_search_endtime:
			datePickerDialog.showDatePicker(endTimeEdit, 2, new Date());
			break;
		case R.id.payername_voice:
			startVoiceInput(payerNameEdit);
			break;
		case R.id.btn_query:
			// 若结束时间小于开始时间，不执行查询操作，并且toast提示；
			int day = daysBetween(startTime, endTime);
			if(day == Integer.MIN_VALUE){
				Toast.makeText(MoreVagueInfo.this, "日期格式不正确", Toast.LENGTH_LONG).show();
				break;
			}
			if(day<0){
				Toast.makeText(MoreVagueInfo.this, "截止时间必须要大于开始时间", Toast.LENGTH_LONG).show();
				break;
			}
			// 若开始结束时间的时间段大于一个月，不执行查询操作，并且toast提示；
			if (daysBetween(startTime, endTime) > 31) {
				Toast.makeText(MoreVagueInfo.this, "查询的时间段过长(时间段为一个月)",
						Toast.LENGTH_LONG).show();
				break;
			}
			// The end date sent is one day after the chosen one; Calendar.add rolls it into the
			// next month or year when needed.
			Calendar c = new GregorianCalendar();
			try {
				c.setTime(dateFormat.parse(endTime));
				c.add(Calendar.DATE, 1);
				endTime = dateFormat.format(c.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 执行查询
			MoreVagueInfoQueryTask queryTask = new MoreVagueInfoQueryTask(this, (byte) 0);
			// Type text is mapped to a code: the first label gives 51, the second gives 53, and
			// any other text gives an empty string.
			String invoiceType_qr = "";
			if(typeIcon.equals(typeLabels[0])){
				invoiceType_qr = "51";
			}else if(typeIcon.equals(typeLabels[1])){
				invoiceType_qr = "53";
			}
			
			String  kpzt_qs="";
			 // The first state label and any unmatched text both send an empty state; the next
			 // four labels send 1 to 4 in label order.
			 if(stateIcon.equals(stateLabels[0])) {
				kpzt_qs = "";
			 }else if(stateIcon.equals(stateLabels[1])){
					kpzt_qs = "1";
				}else if(stateIcon.equals(stateLabels[2])){
					kpzt_qs = "2";
				}else if(stateIcon.equals(stateLabels[3])){
					kpzt_qs = "3";
				}else if(stateIcon.equals(stateLabels[4])){
					kpzt_qs = "4";
				}else{
					kpzt_qs = "";
				}
			// Arguments are positional for the task: type, start, end, state, operator, code,
			// number and payer name, followed by three fixed values.
			queryTask.execute(new String[] { invoiceType_qr,
					startTime, endTime,kpzt_qs,
					 personel, code,
					number, payerName, "1", "0", "500" });

			break;

		}

	}

	/**
	 * 计算两个日期相隔的天数
	 */
	private int daysBetween(String smdate, String bdate){
		// Returns the day count from smdate to bdate, negative when bdate is earlier, or
		// Integer.MIN_VALUE when either string fails to parse.
		Date bd1 = null;
		Date bd2 = null;
		try{
			bd1 = dateFormat.parse(bdate);
			bd2 = dateFormat.parse(smdate);
		} catch (ParseException e) {
		e.printStackTrace();
		return Integer.MIN_VALUE;
	} 
		Calendar cal = Calendar.getInstance();
		cal.setTime(bd2);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(bd1);
		// The difference is built from day-of-year values plus whole year lengths, so the time of
		// day plays no part.
		int time1 = cal.get(Calendar.DAY_OF_YEAR);
		int time2 = cal2.get(Calendar.DAY_OF_YEAR);
		
		int year1 = cal.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		int DValue = 0;
		// At most one of the two loops runs: the first adds the lengths of the years from the
		// start year up to the end year, and the second subtracts them when the end year is
		// earlier. Leap years are those divisible by 4 but not by 100, or divisible by 400.
		// Example: day 364 of a non-leap year to day 2 of the next year gives 365 + (2 − 364) = 3.
		if(year1 != year2){
			for(int i = year1; i<year2;i++){
				if((i%4==0 && i%100!=0 )|| i%400==0){
					DValue+=366;
				}else{
					DValue+=365;
				}
			}
			for(int i = year2; i<year1;i++){
				DValue -= ((i%4==0 && i%100!=0 )|| i%400==0) ? 366 : 365;
			}
			DValue += (time2 - time1);
		}else{
			Log.i("YGZ_PHONE","判断day2 - day1 : " + (time2-time1));
			DValue = time2 - time1;
		}
		return DValue;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any session in progress before the recognizer is released.
		if (speechRecognizer != null) {
			speechRecognizer.cancel();
			speechRecognizer.destroy();
		}
	}

	@Override
	public final void onDateSelected(final Date date, int requestCode) {
		// Request codes match those passed to showDatePicker in onClick; any other code is
		// ignored.
		if (requestCode == 1) {
			startTimeEdit.setText(dateFormat.format(date));

		} else if (requestCode == 2) {

			endTimeEdit.setText(dateFormat.format(date));
		}

	}

	// 动态加载popup所需要的listview，并且设定相应的事件和依附的他的父控件；
	private void showDropdown(PopupWindow popWindow, EditText etView,
			final String[] values) {
		// A new adapter over the given options is set on the shared list view on each call.
		popupAdapter = new ArrayAdapter(this, R.layout.list_item_text,
				R.id.txtContent, values);
		popupListView.setAdapter(popupAdapter);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		if (popWindow.isShowing()) {
			popWindow.dismiss();
		} else {
			popWindow.showAsDropDown(etView, 0, 0);
		}
		
		// The item listener is given this dropdown's field, options and popup.
		popupListView.setOnItemClickListener(new MoreVagueInfoItemClickListener(this, etView, values,
				popWindow));
	}

	/**
	 * 按结果序号拼接听写结果，去掉标点后填入相应控件；
	 */
	static void showRecognizerResult(MoreVagueInfo info, RecognizerResult result, EditText text) {
		// Each partial result carries an sn sequence number. Storing the words under that key in
		// the insertion-ordered map and then joining all entries rebuilds the full text, and a
		// repeated sn replaces its earlier piece.
		String words = SpeechResultParser.parseIatResult(result.getResultString());
		String sn = null;
		try {
			sn = new JSONObject(result.getResultString()).optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info.hashMap.put(sn, words);
		StringBuffer buffer = new StringBuffer();
		for (String key : info.hashMap.keySet()) {
			buffer.append(info.hashMap.get(key));
		}
		// The listed Chinese punctuation and the pipe character are removed before display, and
		// the cursor moves to the end of the text.
		text.setText(buffer.toString().replaceAll("[，。、；：‘”、|？]", ""));
		text.setSelection(text.length());
	}

	// 发票种类
	private String[] typeLabels = { "通用机打发票单联卷式", "通用机打发票三联平推" };
	// 发票状态
	private String[] stateLabels = { "所有", "正常", "作废", "空白作废", "冲红" };

	/**
	 * 语音听写；
	 * @param voiceInput 要赋予的相应控件；
	 */
	private void startVoiceInput(EditText voiceInput) {
		/**
		 * 听写UI监听器。
		 */
		MoreVagueInfoDialogListener recognizerDialogListener = new MoreVagueInfoDialogListener(this,voiceInput);
		FlowerCollector.onEvent(MoreVagueInfo.this, "iat_recognize");

		// Clearing the field and the map first means each session's text replaces earlier input
		// instead of adding to it.
		voiceInput.setText(null);// 清空显示内容
		hashMap.clear();
		// 设置参数
		speechRecognizer.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
		// 设置返回结果格式
		speechRecognizer
				.setParameter(SpeechConstant.RESULT_TYPE, "json");
		// Any value other than en_us is treated as a Chinese accent, with mandarin as the default.
		String lag = preferences.getString("iat_language_preference",
				"mandarin");
		if (lag.equals("en_us")) {
			// 设置语言
			speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			speechRecognizer.setParameter(SpeechConstant.ACCENT, lag);
		}
		// 设置语音前端点
		speechRecognizer.setParameter(SpeechConstant.VAD_BOS,
				preferences.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点
		speechRecognizer.setParameter(SpeechConstant.VAD_EOS,
				preferences.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号
		speechRecognizer.setParameter(SpeechConstant.ASR_PTT,
				preferences.getString("iat_punc_preference", "1"));
		// 设置音频保存路径
		speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH,
				Environment.getExternalStorageDirectory() + "/msc/iat.wav");

		// 设置听写Dialog的效果
		if (preferences.getBoolean(getString(R.string.add), true)) {
			recognizerDialog.setListener(recognizerDialogListener);
			recognizerDialog.show();
			showToast("请开始说普通话", 0);
		} else {
			// 不显示听写对话框
			MoreVagueInfoRecognizerListener recognizerListener = new MoreVagueInfoRecognizerListener(this,voiceInput);
			this.resultCode = speechRecognizer
					.startListening(recognizerListener);
			if (resultCode != ErrorCode.SUCCESS) {
				showToast("听写失败,错误码：" + resultCode, 0);
			}
		}

	}

	

}
