/*
 * Shows a dialog for adding or editing a counterparty record: a certificate type chosen from a
 * list, a certificate number, a Chinese name and its spelling. If getInfo() holds an
 * InvoiceSummary, the form is pre-filled and confirming edits that record; otherwise a new
 * InvoiceSummary is filled. Confirming validates the fields, copies them into unitInfo, shows a
 * progress dialog and starts a thread. addUnit and updateUnit send the record to the server,
 * mirror it into the local counterparty table and post the outcome to resultHandler. The chosen
 * certificate type also decides which input filters the number field uses.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.IntentDataAdapter;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnInputFilterCallBack;
import com.solreto.TaxInvoice.util.PatternInputFilter;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.RequestBuilder;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceSummary;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class DialogAddUnit extends BaseDialogFragment implements View.OnClickListener,OnInputFilterCallBack {
    private View rootView;
    EditText certificateNumberInput;
    private EditText cnNameInput;
    EditText cnSpellInput;
    private TextView sureButton;
    private TextView cancelButton;
    AutoCompleteTextView certificateTypeInput;
    private List certificateTypes = new ArrayList();
    /**
     * Index of the certificate type last passed to applyFilters.
     */
    int selectedIndex = 0;
    private IntentDataAdapter typeAdapter;
    
    private TaxInvoiceClient jstClient;
    TAXDatabaseHandler dbHandler;
    /**
     * Record being edited or created; its fields are reused as carriers: taxNo holds the Chinese
     * name, phone the certificate type, address the spelling and account the certificate number.
     */
    InvoiceSummary unitInfo;
    ProgressDialog progressDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
       
    }
    
    public static DialogAddUnit newInstance(Bundle args) {
        DialogAddUnit oneFragment = new DialogAddUnit();
        oneFragment.setArguments(args);
        return oneFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Reports the cancel before dismissing; onDismiss then also notifies callback.
        case R.id.dialog_unit_cancel:
            callback.onCancel(this);
            dismiss();
            break;
        case R.id.dialog_unit_sure:
            String leixing = certificateTypeInput.getText().toString();
            String bianma = certificateNumberInput.getText().toString();
            String hanzi = cnNameInput.getText().toString();
            String pinyin = cnSpellInput.getText().toString();
            boolean isVerify = true;
            // Emptiness is checked in the order type, number, Chinese name; only the first gap is
            // reported, and focus moves to the matching EditText for the number and name.
            if (TextUtils.isEmpty(leixing)) {
            	callback.onError(this, getString(R.string.exchange_unit_type_not_null));
                isVerify = false;
            } else if (TextUtils.isEmpty(bianma)) {
				certificateNumberInput.requestFocus();
				callback.onError(this, getString(R.string.exchange_unit_number_not_null));
				isVerify = false;
			} else if (TextUtils.isEmpty(hanzi)) {
				cnNameInput.requestFocus();
				callback.onError(this, getString(R.string.exchange_unit_cn_name_not_null));
				isVerify = false;
			} else {
				// These format checks run only when the type text equals one of these literal
				// strings, so the strings must match the array_certificate_type entries exactly.
				// The ID pattern needs 18 characters: six digits not starting with 0, a year
				// beginning 18, 19, 2 or 3, a month from 01 to 12, a day, three digits, and a
				// final digit or X.
				if (TextUtils.equals(leixing, "身份证件号")) {
					if (TextUtils.isEmpty(bianma)) {
						isVerify = true;
					} else {
						if (!bianma
								.matches("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")) {
							certificateNumberInput.requestFocus();
							callback.onError(this, "请输入正确的身份证号");
							isVerify = false;
						}
					}

				}
				if (TextUtils.equals(leixing, "组织机构代码")) {
					// Organization codes and taxpayer numbers share the isValidUsername check;
					// only the error text differs.
					if (!TaxInvoiceUtil.isValidUsername(bianma)) {
						certificateNumberInput.requestFocus();
						callback.onError(this, "请输入长度为9-20位的组织机构代码");
						isVerify = false;
					}

				}
				if (TextUtils.equals(leixing, "纳税人识别号")) {
					if (!TaxInvoiceUtil.isValidUsername(bianma)){
						certificateNumberInput.requestFocus();
						callback.onError(this, "请输入9~20位的纳税人识别号");
						isVerify = false;
					}

				}

			}
            
            // Only a form that passed every check gets here; the spelling is optional and is
            // copied as typed.
            if (isVerify) {
            	unitInfo.setTaxNo(hanzi);
            	unitInfo.setPhone(leixing);
            	unitInfo.setAddress(pinyin);
            	unitInfo.setAccount(bianma);
				progressDialog = TaxInvoiceUtil.showProgressDialog(this.getActivity(), false, getString(R.string.common_dialog_message_loading));
				// Info that is missing or not an InvoiceSummary means a new record, handled by
				// UnitFetchThread; an existing record goes to UnitLoadThread. Both threads receive
				// this dialog instance.
				if (getInfo() == null || !(getInfo() instanceof InvoiceSummary)) {
					UnitFetchThread thread = new UnitFetchThread(DialogAddUnit.this);
					thread.start();
				}else {
					UnitLoadThread thread = new UnitLoadThread(DialogAddUnit.this);
					thread.start();
				}
			}
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_add_unit, null);
        // The server client and database handler are created with each view, before any confirm
        // click can use them.
        jstClient = new TaxInvoiceClient();
        dbHandler = new TAXDatabaseHandler(getActivity());
        cancelButton = (TextView) rootView.findViewById(R.id.dialog_unit_cancel);
        sureButton = (TextView) rootView.findViewById(R.id.dialog_unit_sure);
        certificateNumberInput = (EditText) rootView.findViewById(R.id.et_exchange_certificate_number);
        cnNameInput = (EditText) rootView.findViewById(R.id.et_exchange_cn_name);
        cnSpellInput = (EditText) rootView.findViewById(R.id.et_exchange_cn_spell);
        certificateTypeInput = (AutoCompleteTextView) rootView.findViewById(R.id.et_exchange_certificate_type);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cnNameInput.addTextChangedListener(new UnitUppercaseWatcher(this));
        certificateTypeInput.setOnTouchListener(new UnitDropdownTouchListener(this));
        certificateTypeInput.setOnItemClickListener(new UnitItemClickListener(this));
        certificateTypeInput.setInputType(InputType.TYPE_NULL);
        // The adapter must exist before populateCertificateTypes below, which notifies it and,
        // through applyFilters, reads items from it.
        typeAdapter = new IntentDataAdapter(this.getActivity(),certificateTypes);
        typeAdapter.disableFilter();
        certificateTypeInput.setAdapter(typeAdapter);
        certificateNumberInput.requestFocus();
        // Edit mode reads values back from the same carrier fields that confirm writes to, and the
        // saved type preselects its list entry.
        if (getInfo() != null && getInfo() instanceof InvoiceSummary) {
        	unitInfo = (InvoiceSummary) getInfo();
            certificateNumberInput.setText(unitInfo.getAccount());
            cnNameInput.setText(unitInfo.getTaxNo());
            cnSpellInput.setText(unitInfo.getAddress());
            populateCertificateTypes(unitInfo.getPhone());
        } else {
        	unitInfo = new InvoiceSummary();
        	populateCertificateTypes((String)null);
        }
        return rootView;
    }
    
    /**
     * Rebuilds certificateTypes from array_certificate_type, giving each entry its text and its
     * array index. With def null or empty, the first entry is shown; otherwise def is shown and
     * its index picks the filters. If def matches no entry, selected stays 0, so the text shows
     * def while the first type's filters apply; if def matches several entries, the last one wins.
     */
    private void populateCertificateTypes(String def) {
        certificateTypes.clear();
        int i = 0;
        String[] array = getResources().getStringArray(R.array.array_certificate_type);
        int selected = 0;
        for (; array!= null && i < array.length; i++) {
            if (TextUtils.equals(array[i], def))
                selected = i;
            IntentDataInfo item = new IntentDataInfo();
            item.setExtraString(array[i]);
            item.setExtraInt(i);
            certificateTypes.add(item);
        }
        typeAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(def)) {
            if (certificateTypes.size() > 0) {
                certificateTypeInput.setText(((IntentDataInfo)certificateTypes.get(0)).getExtraString());
                applyFilters(((IntentDataInfo)certificateTypes.get(0)).getExtraInt());
            }
        } else {
            certificateTypeInput.setText(def);
            applyFilters(selected);
        }
    }
    
    /**
     * Receives the outcome of addUnit and updateUnit: what 2 carries a success text, what 3 an
     * error text.
     */
    Handler resultHandler = new UnitHandler(this);
    
    /**
     * The message starts out as a failure with what 3, so any path that does not reach success
     * reports failure, and the finally block sends exactly one message. The new record takes both
     * its code and its name from LoginReturnData.uinfo's address, and its bank is set to "1".
     */
    void addUnit(String leixing,String bianma,String hanzi,String pinyin) {
		QueryResult response = new QueryResult();
		Message msg = resultHandler.obtainMessage();
		msg.what = 3;
		msg.obj = "添加往来单位失败";
		try {
			InvoiceSummary client = new InvoiceSummary();
			client.setTaxNo(hanzi);
			client.setCode(LoginReturnData.uinfo.getAddress());
			client.setName(LoginReturnData.uinfo.getAddress());
			client.setBank("1");
			client.setAddress(pinyin);
			client.setPhone(leixing);
			client.setAccount(bianma);
			// saveCustomer fills response and returns the new id; the local row is inserted only
			// when the server reports ok and an id came back, and that id becomes _id.
			String id = TaxInvoiceClient.saveCustomer(LoginReturnData.uinfo, response, client);
			if (response.status=="ok") {
				// 更新本地库
				if (!TextUtils.isEmpty(id)) {
					ContentValues values = new ContentValues();
					values.put("cardType", leixing);
					values.put("cardNum", bianma);
					values.put("cnName", hanzi);
					values.put("cnSpell", pinyin);
					values.put("cFlag", "1");
					values.put("cCode", LoginReturnData.uinfo.getAddress());
					values.put("djxh", LoginReturnData.uinfo.getAddress());
					values.put("_id", id);
					dbHandler.insertRow(values, DbConstants.counterpartyTable);
				}
				msg.obj = "添加往来单位成功";
				msg.what = 2;
			}else {
				msg.obj = response.message;
				msg.what = 3;
			}
		} catch (Exception e) {
			msg.obj = e.getMessage();
			msg.what = 3;
		} finally {
			resultHandler.sendMessage(msg);
		}
	}
    
    /**
     * Edits the record whose id is held in unitInfo. Unlike addUnit, it builds the request itself:
     * the fields go into a Hashtable and are sent with request code 92201, and the first record of
     * the first returned field decides the result.
     */
    protected final void updateUnit(String leixing,String bianma,String hanzi,String pinyin) {
		Message msg = resultHandler.obtainMessage();
		msg.what = 3;
		msg.obj = "修改往来单位失败";
		QueryResult response = new QueryResult();
		try {
			final InvoiceSummary client = new InvoiceSummary();
			client.setTaxNo(hanzi);
			client.setCode(unitInfo.getId());
			client.setName(LoginReturnData.uinfo.getAddress());
			client.setAddress(pinyin);
			client.setPhone(leixing);
			client.setAccount(bianma);
			ClientConfig uinfo = LoginReturnData.uinfo;
			  try {
		  		  // Hashtable rejects null values, so a null field here throws into the catch
		  		  // below, which sets status "4" and ends in the failure message.
		  		  Hashtable as_indata=new Hashtable();
		  		  as_indata.put("as_code", client.getCode());
		  		  as_indata.put("as_sxh", client.getName());
		  		  as_indata.put("as_cname",client.getTaxNo());
		  		  as_indata.put("as_pyzj", client.getAddress());
		  		  as_indata.put("as_type", client.getPhone());
		  		  as_indata.put("as_lc_no", client.getAccount());
		  		  as_indata.put("as_bz", client.getRemark());
				  String dbjsondata = RequestBuilder.buildRequest(uinfo, 92201, as_indata);
				  String[] fields = RequestBuilder.parseFields(dbjsondata);
				  if (fields != null) {
					  String[][] records = RequestBuilder.parseRecords(fields[0]);
					  // records[0][0] equal to "ok" marks success; any other value makes
					  // records[0][1] the error text. A null field array means no reply was
					  // parsed.
					  if (records[0][0].equals("ok")) {
						  response.status ="ok" ;
					  }else {
						response.status ="err";
						response.message =records[0][1];
					}
				  }else {
					response.status ="err";
					response.message ="未收到服务器返回数据" ;
				}
		  	} catch (Exception e1) {
		  		response.status ="4";
		  		response.message = e1.getMessage();
		  	} 
			// On server success, the local row with the same _id is updated from client. A local
			// update that fails or throws only changes response.message, and the message sent
			// still reports success.
			if (response.status=="ok") {
				// 更新本地库
		            try {
		                ContentValues values = new ContentValues();
		                values.put("cardType", client.getPhone());
		                values.put("cardNum", client.getAccount());
		                values.put("cnName", client.getTaxNo());
		                values.put("cnSpell", client.getAddress());
		                values.put("cFlag", client.getBank());
		                values.put("cCode", client.getCode());
		                values.put("djxh", client.getName());
		                values.put("_id", unitInfo.getId());
		                int affect = dbHandler.updateRows(DbConstants.counterpartyTable,values,"_id = ?",new String[]{unitInfo.getId()});
		                if (affect <= 0) {
		                	response.message = "本地修改失败";
		                }
		            } catch (Exception e1) {
		            	response.message = e1.getMessage();
		            }
		            msg.obj = "修改往来单位成功";
					msg.what = 2;
			}else {
				msg.obj = response.message;
				msg.what = 3;
			}
		} catch (Exception e) {
			msg.obj = e.getMessage();
			msg.what = 3;
		} finally {
			resultHandler.sendMessage(msg);
		}

	}
	
    /**
     * Stores the type index and resets the input filters, passing this dialog so that rejected
     * input is reported through onMessage. The Chinese name always gets a 40-character limit. The
     * number field gets 18 letters or digits when the type contains the ID text, and otherwise 20
     * letters, digits or hyphens. If typeAdapter has no IntentDataInfo at pos, the number filters
     * are left unchanged.
     */
    void applyFilters(int pos) {
        selectedIndex = pos;
        cnNameInput.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^[\\s\\S]{0,40}$","输入付款单位长度不能超过40"), this)});
        if (typeAdapter != null) {
            Object object = typeAdapter.getItem(pos);
            if (object != null && object instanceof IntentDataInfo) {
                if (((IntentDataInfo)object).getExtraString().contains("身份证件号")) {
                    InputFilterBean[] filters = new InputFilterBean[2];
                    filters[0] = new InputFilterBean("^[\\S\\s]{0,18}$","输入身份证号不能超过18位");
                    filters[1] = new InputFilterBean("^[a-zA-Z0-9]{0,18}$","只能输入字母，数字");
                    certificateNumberInput.setFilters(new InputFilter[]{new PatternInputFilter(filters, this)});
                }else {
                    InputFilterBean[] filters = new InputFilterBean[2];
                    filters[0] = new InputFilterBean("^[\\S\\s]{0,20}$","输入证件号码不能超过20位");
                    filters[1] = new InputFilterBean("^[a-zA-Z0-9\\-]{0,20}$","只能输入字母，数字，中横线");
                    certificateNumberInput.setFilters(new InputFilter[]{new PatternInputFilter(filters, this)});
                }
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // Same window setup as the product dialog: white background, half dimming behind, and 90%
        // of the screen width.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.dimAmount = 0.5f;
        if (getDialog() != null) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            lp.width =  (int) (metric.widthPixels * 0.9);
        }

        win.setAttributes(lp);
    }

    
    /**
     * Every dismissal is reported to callback, so a cancel produces both onCancel and onDismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        callback.onDismiss(this);
    }

    
    
    /**
     * Receives rejection messages from the PatternInputFilter instances created in applyFilters
     * and forwards them as errors through callback.
     */
    @Override
    public void onMessage(String msg) {
        callback.onError(this, msg);
    }
}
