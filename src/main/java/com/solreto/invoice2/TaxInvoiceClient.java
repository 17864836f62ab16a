/*
 * Static calls to a remote invoicing service: most public methods pack their arguments into a
 * Hashtable of named parameters, send them with RequestBuilder.buildRequest under a numeric
 * business id, and map the reply onto model objects. RequestBuilder.parseFields splits a reply
 * into sections, and RequestBuilder.parseRecords turns one section into rows of columns; row 0 of
 * section 0 holds the status word ok in column 0, or a server message in column 1 on failure. The
 * outcome goes into the caller's QueryResult as status and message, and most failure paths return
 * null. Invoice headers and item lists are flattened into strings, with |@| between fields and |&|
 * between records, before upload. The static LoginReturnData.fpzl_bm chooses the header layout and
 * upload id, and the static RequestBuilder.specialBussId keeps that id between the two upload
 * methods.
 */
package com.solreto.invoice2;

import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceLine;
import com.solreto.invoice.model.InvoiceItemRecord;
import com.solreto.invoice.model.PartyInfo;
import com.solreto.invoice.model.BuyerInfo;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.SellerInfo;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice.model.InvoiceSummary;
import com.solreto.invoice.model.InvoiceRecord;
import com.solreto.invoice.model.TaxpayerInfo;
import com.solreto.invoice.model.TaxpayerInfo2;
import com.solreto.invoice.model.SessionInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds no fields of its own, so state shared between calls lives in the ClientConfig passed in,
 * in the caller's QueryResult, and in the static values of LoginReturnData and RequestBuilder.
 */
public final class TaxInvoiceClient  {
	
	/**
	 * Fetches one code record for the account in config under id 77777 and returns it as a
	 * TaxpayerInfo2. The record is read from the status row itself, starting at column 1, because
	 * column 0 holds the status word. A missing id gives null with status 5 and an empty message.
	 * A non-ok reply gives err with the server text, and any exception gives 4 with the exception
	 * text.
	 */
	public static TaxpayerInfo2 queryCodeItem(ClientConfig config, QueryResult result,String as_ccode,String as_onlygetmaxid) {
		try {
			//发送请求
			Hashtable a_parameters = new Hashtable();
			// Hashtable rejects null values, so a null account or argument throws
			// NullPointerException at this put, and the method ends in the catch with status 4;
			// the same holds for every put inside a try in this class.
			a_parameters.put("as_userid", config.getAccount());
			a_parameters.put("as_xtxxdm", as_ccode);	
			a_parameters.put("as_dmpre", " ");
			a_parameters.put("as_onlygetmaxid", as_onlygetmaxid);
			String a_message = RequestBuilder.buildRequest(config, 77777, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			// A null from parseFields is the only case treated as no reply; a reply whose status
			// section is malformed throws instead, on the index reads below.
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					String[][] taxpayers = returnInfo;
					// The record is accepted only when the first row has a non-null second column.
					// The setters below then read up to column 14, so an accepted row needs 15
					// columns; a shorter row throws ArrayIndexOutOfBoundsException into the catch.
					if(taxpayers[0].length>=2&&taxpayers[0][1]!=null&&!taxpayers[0][1].equals(null)){
						TaxpayerInfo2 taxinfo=new TaxpayerInfo2();
						taxinfo.setId(taxpayers[0][1]);
						taxinfo.setTitle(taxpayers[0][2]);
						taxinfo.setInfo(taxpayers[0][3]);
						taxinfo.setSource(taxpayers[0][4]);
						taxinfo.setType(taxpayers[0][5]);
						taxinfo.setLink(taxpayers[0][6]);
						taxinfo.setMaxId(taxpayers[0][7]);
						taxinfo.setSettings(taxpayers[0][8]);
						
						taxinfo.setSortOrder(taxpayers[0][9]);
						taxinfo.setParentCode(taxpayers[0][10]);
						taxinfo.setLevel(taxpayers[0][11]);
						taxinfo.setState(taxpayers[0][12]);
						taxinfo.setTime(taxpayers[0][13]);
						taxinfo.setModifyDate(taxpayers[0][14]);
						
						// Address and account come from config rather than from the reply.
						taxinfo.setAddress(config.getAddress());
						taxinfo.setAccount(config.getAccount());
						
						result.status = "ok";
						return taxinfo;
					}else{
						result.status = "5";
						result.message = "";
					}
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	/*
	 * 登录系统，取得系统信息
	 */
	public static ClientConfig login(ClientConfig config, QueryResult result) {
		// Sends the account and the value of getCompanyName under id 55103. On an ok reply it
		// writes the first row straight into the same config object and returns it, so any holder
		// of that config sees the new values even if the return value is ignored. Columns 9 and 12
		// are not read. If a later index runs past the row, the setters that already ran have
		// partly written config, and the method then returns null with status 4.
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAccount());
			a_parameters.put("as_pwd", config.getCompanyName());
			String a_message = RequestBuilder.buildRequest(config, 55103, a_parameters);			
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					config.setAddress(returnInfo[0][2]);
					config.setPhone(returnInfo[0][3]);
					config.setAmount(returnInfo[0][4]);
					config.setInvoiceNumber(returnInfo[0][5]);
					config.setInvoiceType(returnInfo[0][6]);
					// The bank account field gets a fixed label text, not a value from the reply.
					config.setBankAccount("纳税人识别号");
					config.setInvoiceCode(returnInfo[0][7]);
					config.setTaxId(returnInfo[0][8]);
					config.setTimestamp(returnInfo[0][10]);
					// The flag is true only for the exact text 1; 0, empty or any other text gives
					// false. Calling toString on a null cell throws NullPointerException, which
					// ends in the catch.
					config.setOnline(returnInfo[0][11].toString().equals("1"));
					config.setTaxRate(returnInfo[0][13]);
					config.setSellerName(returnInfo[0][14]);
					config.setRemark(returnInfo[0][15]);
					config.setExtra(returnInfo[0][16]);
					config.setBuyerName(returnInfo[0][17]);
					config.setSellerTaxId(returnInfo[0][18]);
					config.setEnabled(returnInfo[0][19].toString().equals("1"));
					
					result.status = "ok";
					return config;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
				
			} else {
				// A missing reply gives status 4 here, with a longer retry message, where several
				// other methods use err for the same case.
				result.status = "4";
				result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
			}

		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	/**
	 * Flattens a header into one string in which every field, the last included, is followed by
	 * |@|. For kinds other than 90 it writes 36 fields, in the same order that queryInvoiceDetail
	 * reads columns 0 to 35 of a header row. Kind 90 inserts ten more fields before the total,
	 * which gives 46. A null header gives an empty string, and a getter that returns null writes
	 * the text null.
	 */
	private static String serializeInvoiceHeader(InvoiceHeader invoiceHeader) {
		if (invoiceHeader == null) {
			return "";
		} else {
			StringBuffer buffer = new StringBuffer();
			
			buffer.append(invoiceHeader.getCode() + "|@|");
			buffer.append(invoiceHeader.getNumber() + "|@|");
			buffer.append(invoiceHeader.getKind() + "|@|");
			buffer.append(invoiceHeader.getSpec() + "|@|");
			buffer.append(invoiceHeader.getUnit() + "|@|");
			buffer.append(invoiceHeader.getQuantity() + "|@|");
			buffer.append(invoiceHeader.getState() + "|@|");
			buffer.append(invoiceHeader.getPayer() + "|@|");
			buffer.append(invoiceHeader.getTax() + "|@|");
			buffer.append(invoiceHeader.getPayerIdNo() + "|@|");
			buffer.append(invoiceHeader.getDiscount() + "|@|");
			buffer.append(invoiceHeader.getDiscountAmount() + "|@|");
			buffer.append(invoiceHeader.getPriceWithTax() + "|@|");
			buffer.append(invoiceHeader.getTaxAmount() + "|@|");
			buffer.append(invoiceHeader.getPayee() + "|@|");
			buffer.append(invoiceHeader.getReviewer() + "|@|");
			buffer.append(invoiceHeader.getTotal() + "|@|");
			buffer.append(invoiceHeader.getTotalInWords() + "|@|");
			buffer.append(invoiceHeader.getNoteB() + "|@|");
			buffer.append(invoiceHeader.getNoteC() + "|@|");
			buffer.append(invoiceHeader.getExtraA() + "|@|");
			buffer.append(invoiceHeader.getRemark() + "|@|");
			buffer.append(invoiceHeader.getExtraC() + "|@|");
			buffer.append(invoiceHeader.getExtraD() + "|@|");
			buffer.append(invoiceHeader.getExtraE() + "|@|");
			buffer.append(invoiceHeader.getVersion() + "|@|");
			
			buffer.append(invoiceHeader.getOpeningBank() + "|@|");
			buffer.append(invoiceHeader.getOpeningAccount() + "|@|");
			buffer.append(invoiceHeader.getAddress() + "|@|");
			buffer.append(invoiceHeader.getPhone() + "|@|");
			buffer.append(invoiceHeader.getFax() + "|@|");
			buffer.append(invoiceHeader.getEmail() + "|@|");
			buffer.append(invoiceHeader.getZip() + "|@|");
			buffer.append(invoiceHeader.getExtraF() + "|@|");
			buffer.append(invoiceHeader.getExtraG() + "|@|");
			
			// 发票种类为 90 时追加额外字段
			if (LoginReturnData.fpzl_bm.equals("90")) 
			{
				// fpzl_bm is a static value read at call time, so the layout follows whatever kind
				// was last stored there. A null value there throws NullPointerException on the
				// equals call.
				buffer.append(invoiceHeader.getTaxNo() + "|@|");
				buffer.append(invoiceHeader.getCompanyName() + "|@|");
				buffer.append(invoiceHeader.getBankAccount() + "|@|");
				buffer.append(invoiceHeader.getInvoiceCode() + "|@|");
				buffer.append(invoiceHeader.getInvoiceNumber() + "|@|");
				buffer.append(invoiceHeader.getInvoiceDate() + "|@|");
				buffer.append(invoiceHeader.getCheckCode() + "|@|");
				buffer.append(invoiceHeader.getInvoiceType() + "|@|");
				buffer.append(invoiceHeader.getBuyerTaxNo() + "|@|");
				buffer.append(invoiceHeader.getSalesTaxNo() + "|@|");
			}
			
			// The total is always written last, after the optional block, so it is field 36 for
			// most kinds and field 46 for kind 90.
			buffer.append(invoiceHeader.getTotalAmount() + "|@|");
			return buffer.toString();
		}
	}
	
	/**
	 * Builds the upload message for a header and its items without sending it or parsing a reply:
	 * the three parameters become key:value strings for RequestBuilder.buildMessage, and the
	 * resulting text is returned. Status is set to ok whenever no exception occurs, so here ok
	 * means only that the message was built.
	 */
	public static String uploadInvoice(ClientConfig config, QueryResult result, InvoiceHeader invoiceHeader, List items) 
	{
		try {			
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAccount());
			a_parameters.put("as_fpxx", serializeInvoiceHeader(invoiceHeader));
			a_parameters.put("as_fpmx", serializeInvoiceItems(items));

			// The array fixes the order user id, header, items, each entry written as key:value;
			// for example, account U1 becomes as_userid:U1.
			String[] params = new String[3];
			String temp = new String();
			temp = "as_userid:"+a_parameters.get("as_userid").toString();
			params[0] = temp;
			temp = "as_fpxx:"+a_parameters.get("as_fpxx").toString();
			params[1] = temp;
			temp = "as_fpmx:"+a_parameters.get("as_fpmx").toString();
			params[2] = temp;
			// specialBussId is a shared static field. This method uses the value that the last
			// uploadInvoiceWithType set for its invoice kind (11634 for "90", else 11633).
			String a_message = RequestBuilder.buildMessage(config, RequestBuilder.specialBussId, params);
			result.status="ok";
			return a_message;
		} 
		catch (Exception e) 
		{
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	
	/*
	 * 上传客户信息，成功时返回客户编码
	 */
	public static String saveCustomer(ClientConfig config, QueryResult result, InvoiceSummary invoiceSummary) {
		// Sends one customer under id 54401 and, on an ok reply, returns the customer code taken
		// from the first cell of section 1. Each InvoiceSummary getter fills the key it is paired
		// with below as written, so getCode goes out as as_userid and getName as as_sxh.
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", invoiceSummary.getCode());
			a_parameters.put("as_sxh", invoiceSummary.getName());
			a_parameters.put("as_cname", invoiceSummary.getTaxNo());
			a_parameters.put("as_pyzj", invoiceSummary.getAddress());
			a_parameters.put("as_type", invoiceSummary.getPhone());
			a_parameters.put("as_cflag", invoiceSummary.getBank());
			a_parameters.put("as_lc_no", invoiceSummary.getAccount());
			a_parameters.put("as_bz", invoiceSummary.getRemark());
			String a_message = RequestBuilder.buildRequest(config, 54401, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				String cname_id ="";
				if(returnInfo[0][0].equals("ok")){
					result.status = "ok";
					// Section 1 must exist on success; a reply that holds only the status section
					// throws ArrayIndexOutOfBoundsException and ends with status 4 and a null
					// return.
					cname_id=RequestBuilder.parseRecords(values[1])[0][0].toString();
					return cname_id;
	
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
				
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}

		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	
	/**
	 * Builds one record with the fixed first field 02, then type, then value, each followed by
	 * |@|; type A with value 5 gives 02|@|A|@|5|@|. Both report-submitting methods send this
	 * string as as_bsmx.
	 */
	private static String buildRecordLine(String type,String value) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("02" + "|@|");
		buffer.append(type + "|@|");
		buffer.append(value + "|@|");
		return buffer.toString();
	}
	
	/*
	 * 修改密码
	 */
	public static String changePassword(String as_userid, String as_ccode, String oldPwd, String newPwd, QueryResult result) {
		// Passes the code, the old password and the table to
		// RequestBuilder.buildChangePasswordRequest, which receives no ClientConfig. It returns
		// null on every path, so the result of the change can only be read from result.status: ok,
		// err with the server text, or 4 with the exception text.
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", as_userid);
			a_parameters.put("as_ccode", as_ccode);	
			a_parameters.put("as_oldpwd", oldPwd);
			a_parameters.put("as_newpwd", newPwd);
			String a_message = RequestBuilder.buildChangePasswordRequest(as_ccode,oldPwd,a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					result.status = "ok";
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				// The no-reply text comes from ErrorMessages here instead of a literal.
				result.message = ErrorMessages.errorNoResponse;
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	
	/**
	 * Flattens goods items into one string of 19 fields per item, joined by |@| with no separator
	 * after the last field; items are joined by a space followed by |&|, with nothing after the
	 * last item. Two items give a1|@|...|@|a19 |&|b1|@|...|@|b19. A null or empty list gives an
	 * empty string, and any element that is not an InvoiceGoodsItem throws ClassCastException.
	 * Columns 0 to 11 are in the same order that fillItemList reads back.
	 */
	private static String serializeInvoiceItems(List items) {
		if (items == null || items.size() <= 0) {
			return "";
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < items.size(); i++) {
				buffer.append(((InvoiceGoodsItem) items.get(i)).getLineNo() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getGoodsName() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getSpec() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getUnit() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getPrice() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getAmount() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getTaxRate() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getTax() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getQuantity() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getGoodsCode() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getTaxIncluded() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getExtraC() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getDiscountAmount() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getDiscountRate() + "|@|");
				
				buffer.append(((InvoiceGoodsItem) items.get(i)).getNetAmount() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getItemDiscountAmount() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getItemDiscountRate() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getPreferentialFlag() + "|@|");
				buffer.append(((InvoiceGoodsItem) items.get(i)).getListLineCount());
				// size minus one is greater than i for every index except the last, which keeps
				// the record separator off the end.
				if ((items.size() - 1) > i) {
					buffer.append(" |&|");
				}
			}
			return buffer.toString();
		}
	}
	
	/**
	 * Flattens InvoiceItemRecord rows: each record starts with dCode, then has seven item fields,
	 * with every field followed by |@|, and every record, the last included, ends with |&|. One
	 * record with code D gives D|@|name|@|spec|@|unit|@|qty|@|price|@|amount|@|rate|@||&|. An
	 * empty list gives an empty string. A null list throws NullPointerException, because nothing
	 * here checks or catches it.
	 */
	public static String serializeDetails(List items,String dCode) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < items.size(); i++) {
				buffer.append(dCode+ "|@|");
				buffer.append(((InvoiceItemRecord) items.get(i)).getGoodsName() + "|@|");
				buffer.append(((InvoiceItemRecord) items.get(i)).getSpec() + "|@|");
				buffer.append(((InvoiceItemRecord) items.get(i)).getUnit() + "|@|");
				buffer.append(((InvoiceItemRecord) items.get(i)).getQuantity() + "|@|");
				buffer.append(((InvoiceItemRecord) items.get(i)).getPrice() + "|@|");
				buffer.append(((InvoiceItemRecord) items.get(i)).getAmount() + "|@|");
				buffer.append(((InvoiceItemRecord) items.get(i)).getDiscountRate() + "|@|");
				buffer.append("|&|");
			}
			return buffer.toString();
	}
	
	/**
	 * Looks up the detail lines of one invoice under id 11630, given a taxpayer code, invoice
	 * code, invoice number and sequence value, and returns them as InvoiceItemRecord objects. The
	 * table is filled before the try block, so a null argument throws NullPointerException to the
	 * caller instead of setting result. Exceptions inside the try are only printed; result keeps
	 * whatever it held before, and null is returned.
	 */
	public static List queryInvoiceItems(ClientConfig config, QueryResult result,String nsrbm,String fpdm,String fphm,String xh) 
	{
	    Hashtable req = new Hashtable();
	   
	    req.put("as_fpdm", fpdm);
	    req.put("as_fphm", fphm);
	    req.put("as_nsrbm", nsrbm);
	    req.put("as_xh", xh);	    
	    try {
	      String reqmsg = RequestBuilder.buildRequest(config, 11630,req);
	      String[] values = RequestBuilder.parseFields(reqmsg);
	      if (values != null) {
	        String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
	        if (TextUtils.equals("ok",returnInfo[0][0])) {
	          // An ok reply with a missing or empty section 1 is treated as having no data: status
	          // err and a null return.
	          if (values[1] == null || values[1].length() <= 0) {
	            result.status = "err";
	            result.message = "未收到服务器返回数据";
	            return null;
	          }
	          String[][] xxb = RequestBuilder.parseRecords(values[1]);
	          if (xxb.length <= 0) {
	            result.status = "err";    
	            result.message = "未收到服务器返回数据";
	            return null;
	          }
	          List invItemRecords = new ArrayList();
	          for (int i = 0; i < xxb.length; i++) {
	            InvoiceItemRecord invItemRecord = new InvoiceItemRecord();
	            invItemRecord.setId(xxb[i][0]);
	            invItemRecord.setInvoiceCode(xxb[i][1]);
	            invItemRecord.setInvoiceNumber(xxb[i][2]);
	            invItemRecord.setGoodsName(xxb[i][3]);
	            invItemRecord.setSpec(xxb[i][4]);
	            invItemRecord.setUnit(xxb[i][5]);
	            invItemRecord.setQuantity(xxb[i][6]);
	            // Price and amount pass through TaxInvoiceUtil.formatAmount; quantity and rate are
	            // stored as received.
	            invItemRecord.setPrice(TaxInvoiceUtil.formatAmount(xxb[i][7]));
	            invItemRecord.setAmount(TaxInvoiceUtil.formatAmount(xxb[i][8]));
	            invItemRecord.setDiscountRate(xxb[i][9]);
	            invItemRecords.add(invItemRecord);
	          }
	          // On success, both status and message are copied from the server's status row.
	          result.status = returnInfo[0][0];
	          result.message = returnInfo[0][1];
	          return invItemRecords;
	        } else {
	          result.status = returnInfo[0][0];
	          result.message = returnInfo[0][1];
	          return null;
	        }
	      } else {
	        result.status = "err";
	        result.message = "未收到服务器返回数据";
	        return null;
	      }
	     
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	    }
	    return null;
	  }
	
	
 
	/**
	 * Sends one InvoiceLine, flattened into eight fields, together with the flags as_czbz and
	 * as_ksbz under id 11631, and returns the lines the server sends back. The item and the table
	 * are handled before the try, so a null item or null argument throws to the caller. An ok
	 * reply without section 1 returns null with the server's status and a fixed success message,
	 * so a null return does not by itself mean failure; callers must check result.status.
	 */
	public static List queryGoodsItems(ClientConfig config, QueryResult result, String as_userid, InvoiceLine item, String as_czbz, String as_ksbz) 
	{
		
		Hashtable hashtable = new Hashtable();
		hashtable.put("as_nsrbm", as_userid);
		
		StringBuffer buffer = new StringBuffer();
		// The outgoing order is id, code, number, price, sequence, amount, quantity, unit. For
		// example, id 7, code C, number N, price 2, sequence 1, amount 4, quantity 2 and unit kg
		// give 7|@|C|@|N|@|2|@|1|@|4|@|2|@|kg|@|.
		buffer.append(item.getId() + "|@|");
		buffer.append(item.getInvoiceCode() + "|@|");

		buffer.append(item.getInvoiceNumber() + "|@|");
		buffer.append(item.getPrice() + "|@|");
		buffer.append(item.getSequenceNo() + "|@|");

		buffer.append(item.getAmount() + "|@|");
		buffer.append(item.getQuantity() + "|@|");
		buffer.append(item.getUnit() + "|@|");
		
		hashtable.put("as_spmx", buffer.toString());
		hashtable.put("as_czbz", as_czbz);
		hashtable.put("as_ksbz", as_ksbz);
		
		try
		{
			String a_message = RequestBuilder.buildRequest(config, 11631, hashtable);
			String[] values = RequestBuilder.parseFields(a_message);
			if(values != null)
			{
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(TextUtils.equals("ok", returnInfo[0][0])){
					if(values[1] != null && values[1].length() >0)
					{
					  String[][] xxb = RequestBuilder.parseRecords(values[1]);
						if(xxb.length<=0)
						{
						  result.status = "err";
						  result.message = "未收到服务器返回数据";
						  return null;
						}
						
						List invItemRecords = new ArrayList();
				        for (int i = 0; i < xxb.length; i++) {
				          InvoiceLine invItemRecord = new InvoiceLine();
				          invItemRecord.setId(xxb[i][0]);
				          // Reply rows carry a remark in column 1, so each later field sits one
				          // column to the right of its place in the request.
				          invItemRecord.setRemark(xxb[i][1]);
				          invItemRecord.setInvoiceCode(xxb[i][2]);
				          invItemRecord.setInvoiceNumber(xxb[i][3]);
				          invItemRecord.setPrice(xxb[i][4]);
				          invItemRecord.setSequenceNo(xxb[i][5]);
				          // Amount and quantity are formatted with formatAmount; price stays as
				          // received.
				          invItemRecord.setAmount(TaxInvoiceUtil.formatAmount(xxb[i][6]));
				          invItemRecord.setQuantity(TaxInvoiceUtil.formatAmount(xxb[i][7]));
				          invItemRecord.setUnit(xxb[i][8]);					
				          invItemRecords.add(invItemRecord);
				        }
						result.status = returnInfo[0][0];
						result.message = returnInfo[0][1];
						return invItemRecords;
					}
					else
					{
						result.status = returnInfo[0][0];
						result.message = "操作成功";
					}
				}else{
					result.status = returnInfo[0][0];
					result.message = returnInfo[0][1];
				}
			}else{
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		}catch(Exception e)
		{
			e.getMessage();
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	/**
	 * Sets the state of the invoice given by code and number under id 76129, along with a drawer
	 * and a date. The method has no return value, so result carries the outcome: ok, err with the
	 * server text, or 4 with the exception text.
	 */
	public   static void updateInvoiceStatus(ClientConfig config, QueryResult result, String fpdm, String fphm, String zt, String kpr,String zfrq) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAccount());
			a_parameters.put("as_fpdm", fpdm);
			a_parameters.put("as_fphm", fphm);	
			a_parameters.put("as_fpzt", zt);
			a_parameters.put("as_kpr", kpr);
			a_parameters.put("as_zfrq", zfrq);
			String a_message = RequestBuilder.buildRequest(config, 76129, a_parameters);			
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					result.status = "ok";
					
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
	}
	
	/**
	 * Runs an invoice query under id 21227, filtered by kind, time range, state, drawer, code,
	 * number, buyer name, a count and begin and end values. It appends one InvoiceRecord per row
	 * of section 1 to the caller's list; nothing here clears that list, so repeated calls add to
	 * it.
	 */
	public static void queryInvoiceReport(ClientConfig config,QueryResult result, List invoices,String dh, String fpz//发票种类
			 ,String kssj,String jssj//时间
			 ,String fpzt,String kpr,String fpdm,String fphm,String gfmc,String tcount,String begin,String end) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_nsrbm", dh );
			a_parameters.put("as_fpzlbm", fpz);
			a_parameters.put("as_kssj", kssj);
			a_parameters.put("as_jssj", jssj);
			a_parameters.put("as_fpzt",fpzt);
			a_parameters.put("as_kpy",kpr);
			a_parameters.put("as_fpdm",fpdm);
			a_parameters.put("as_fphm",fphm);
			a_parameters.put("as_fkfmc",gfmc);
			a_parameters.put("as_tcount",tcount);
			a_parameters.put("as_begin",begin);
			a_parameters.put("as_end",end);
			
			String a_message = RequestBuilder.buildRequest(config, 21227, a_parameters);			
			String[] values = RequestBuilder.parseFields(a_message);
			// A null reply has no else branch, so result keeps its previous status and message.
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok"))
				{
					String[][] xxb = RequestBuilder.parseRecords(values[1]);
					for(int i=0;i<xxb.length;i++)
					{
						InvoiceRecord invoiceRecord=new InvoiceRecord();
						// Total count and total amount come from columns 1 and 2 of the status row
						// and are copied into every record. The amount is formatted only when
						// TaxInvoiceUtil.isNumeric accepts it; otherwise the text is kept.
						invoiceRecord.setTotalCount(returnInfo[0][1]);
						invoiceRecord.setTotalAmount(TaxInvoiceUtil.isNumeric(returnInfo[0][2])?TaxInvoiceUtil.formatAmount(returnInfo[0][2]):returnInfo[0][2]);
						invoiceRecord.setInvoiceKind(xxb[i][0]);
						invoiceRecord.setInvoiceCode(xxb[i][1]);
						invoiceRecord.setInvoiceNumber(xxb[i][2]);
						invoiceRecord.setBuyerName(xxb[i][3]);
						invoiceRecord.setIssueDate(xxb[i][4]);
						invoiceRecord.setAmount(xxb[i][5]);
						invoiceRecord.setTaxAmount(xxb[i][6]);
						invoiceRecord.setTotalMoney(xxb[i][7]);
						invoiceRecord.setStatus(xxb[i][8]);
						invoiceRecord.setDrawer(xxb[i][9]);
						invoiceRecord.setRemark(xxb[i][10]);
						invoices.add(invoiceRecord);						
					}
					result.status = "ok";
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			}
		} catch (Exception e) {
			// Exceptions are only printed here; result is not updated, so it still shows whatever
			// it held before the call.
			e.printStackTrace();
		}	
		
	}
	
	/*
	 * 查询发票主表及明细，结果写入 header 和 items
	 */
	public static void queryInvoiceDetail(ClientConfig config, QueryResult result, String as_fpdm, String as_fphm,String  as_getinfo, InvoiceHeader header, List items) {
		// Loads one invoice by code and number under id 90239 into the caller's header and item
		// list, and returns nothing. An ok status alone is not enough: column 1 of the status row
		// carries a code, and the values -8 through 0 are errors whose text is in column 2. Any
		// other code, for example 1, goes on to read section 1 for the header row and section 2
		// for the goods rows.
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAccount());
			a_parameters.put("as_fpdm", as_fpdm);
			a_parameters.put("as_fphm", as_fphm);	
			a_parameters.put("as_getinfo", as_getinfo);
			
			String a_message = RequestBuilder.buildRequest(config, 90239, a_parameters);			
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok"))
				{
					if(TextUtils.equals(returnInfo[0][1],"-8")||TextUtils.equals(returnInfo[0][1],"-7")||
					   TextUtils.equals(returnInfo[0][1],"-6")||TextUtils.equals(returnInfo[0][1],"-5")||
					   TextUtils.equals(returnInfo[0][1],"-4")||TextUtils.equals(returnInfo[0][1],"-3")||
					   TextUtils.equals(returnInfo[0][1],"-2")||TextUtils.equals(returnInfo[0][1],"-1")||
					   TextUtils.equals(returnInfo[0][1],"0"))
					{
						result.status = "err";
						result.message = returnInfo[0][2];
					}
					else
					{					
						// Both sections are parsed before either is checked, so both must be
						// present; if one is missing, an exception is thrown and the method ends
						// with status 4.
						String[][] head = RequestBuilder.parseRecords(values[1]);
						String[][] commodity=RequestBuilder.parseRecords(values[2]);
					
						// A header row with a single column counts as empty and reports the status
						// row's message. Otherwise columns 0 to 35 are copied, in the order
						// serializeInvoiceHeader writes them for kinds other than 90.
						if(head[0].length>1)
						{
							header.setCode(head[0][0]);
							header.setNumber(head[0][1]);
							header.setKind(head[0][2]);
							header.setSpec(head[0][3]);
							header.setUnit(head[0][4]);
							header.setQuantity(head[0][5]);
							header.setState(head[0][6]);
							header.setPayer(head[0][7]);
							header.setTax(head[0][8]);
							header.setPayerIdNo(head[0][9]);
							header.setDiscount(head[0][10]);
							header.setDiscountAmount(head[0][11]);
							header.setPriceWithTax(head[0][12]);
							header.setTaxAmount(head[0][13]);
							header.setPayee(head[0][14]);
							header.setReviewer(head[0][15]);
							header.setTotal(head[0][16]);
							header.setTotalInWords(head[0][17]);
							header.setNoteB(head[0][18]);
							header.setNoteC(head[0][19]);
							header.setExtraA(head[0][20]);
							header.setRemark(head[0][21]);
							header.setExtraC(head[0][22]);
							header.setExtraD(head[0][23]);
							header.setExtraE(head[0][24]);
							header.setVersion(head[0][25]);
							header.setOpeningBank(head[0][26]);
							header.setOpeningAccount(head[0][27]);
							header.setAddress(head[0][28]);
							header.setPhone(head[0][29]);
							header.setFax(head[0][30]);
							header.setEmail(head[0][31]);
							header.setZip(head[0][32]);	
							header.setExtraF(head[0][33]);
							header.setExtraG(head[0][34]);
							header.setTotalAmount(head[0][35]);
							
							
							// Goods rows are added only when the first goods row has more than one
							// column, and they are appended to items without clearing it first.
							if(commodity[0].length>1)
							{
						    	fillItemList(commodity, items);
							}
						    result.status = "ok";
						}
						else
						{
							result.status = "err";
							result.message = returnInfo[0][2];
						}
					}					
				}
				else
				{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			}
			else{
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.status = "4";
			result.message = e.getMessage();
		}		
	}
	
	/**
	 * Appends one InvoiceGoodsItem per row to list and returns that same list. Columns 0 to 11
	 * fill the basic fields, columns 12 to 16 are not read, and discount amount and rate come from
	 * columns 17 and 18, so every row needs at least 19 columns. A shorter row throws after the
	 * earlier rows have already been added.
	 */
	private static List fillItemList(String[][]  xx,List list){
		for(int i=0;i<xx.length;i++)
		{
			InvoiceGoodsItem item = new InvoiceGoodsItem();
			item.setLineNo(xx[i][0]);
			item.setGoodsName(xx[i][1]);
			item.setSpec(xx[i][2]);
			item.setUnit(xx[i][3]);
			item.setPrice(xx[i][4]);
			item.setAmount(xx[i][5]);
			item.setTaxRate(xx[i][6]);
			item.setTax(xx[i][7]);
			item.setQuantity(xx[i][8]);
			item.setGoodsCode(xx[i][9]);
			item.setTaxIncluded(xx[i][10]);
			item.setExtraC(xx[i][11]);
			item.setDiscountAmount(xx[i][17]);
			item.setDiscountRate(xx[i][18]);
		
			list.add(item);
		}
		return list;
	}
	
	/**
	 * Looks up customers under id 25501 and maps each row of section 1 to an InvoiceSummary from
	 * seven columns: id, name, tax number, address, phone, bank and account. On success, status
	 * and message are copied from the server's status row.
	 */
	public static InvoiceSummary[] queryCustomers(ClientConfig config, QueryResult result, String as_userid, String as_sxh, String as_cname) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", as_userid);
			a_parameters.put("as_wldwqh", as_sxh);	
			a_parameters.put("as_wldwzh", as_cname);
			String a_message = RequestBuilder.buildRequest(config, 25501, a_parameters);			
			String[] values = RequestBuilder.parseFields(a_message);
			
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					String[][] customers = RequestBuilder.parseRecords(values[1]);
					InvoiceSummary[] customerArray = new InvoiceSummary[customers.length];
					for (int i = 0; i < customers.length; i++) {
						InvoiceSummary customer = new InvoiceSummary();
						customer.setId(customers[i][0]);
						customer.setName(customers[i][1]);
						customer.setTaxNo(customers[i][2]);
						customer.setAddress(customers[i][3]);
						customer.setPhone(customers[i][4]);
						customer.setBank(customers[i][5]);
						customer.setAccount(customers[i][6]);

						customerArray[i] = customer;
					}
					result.status = returnInfo[0][0];
					result.message = returnInfo[0][1];
					return customerArray;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			e.getMessage();
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	/**
	 * Fetches rows for a code under id 18425 and maps five columns of each row of section 1 into
	 * TaxpayerInfo. On success only status is set, from the server, so message keeps its previous
	 * value.
	 */
	public static TaxpayerInfo[] queryTaxCategories(ClientConfig config, QueryResult result, String as_ccode) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_ccode", as_ccode);	
			String a_message = RequestBuilder.buildRequest(config, 18425, a_parameters);			
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					String[][] taxitems = RequestBuilder.parseRecords(values[1]);
					TaxpayerInfo[] taxpayerInfoArray = new TaxpayerInfo[taxitems.length];
					for (int i = 0; i < taxitems.length; i++) {
						
						TaxpayerInfo taxinfo = new TaxpayerInfo();
						taxinfo.setSxh(taxitems[i][0]);
						taxinfo.setCode(taxitems[i][1]);
						taxinfo.setCompanyName(taxitems[i][2]);
						taxinfo.setPassword(taxitems[i][3]);
						taxinfo.setFlag(taxitems[i][4]);
						taxpayerInfoArray[i]=taxinfo;
					}
					result.status = returnInfo[0][0];
					return taxpayerInfoArray;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}

	/**
	 * Fetches tax code rows for a taxpayer under id 14401 and maps ten columns of each row into
	 * PartyInfo.
	 */
	public static PartyInfo[] queryTaxCodes(ClientConfig config, QueryResult result, String as_nsrbm,String as_id,String as_ccode1,String as_fpzlbm,String as_zmdm,String as_cdebsje) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_nsrbm", as_nsrbm);
			a_parameters.put("as_id", as_id);
			a_parameters.put("as_ccode", as_ccode1);
			a_parameters.put("as_fpzlbm", as_fpzlbm);
			a_parameters.put("as_zmdm",as_zmdm);
			a_parameters.put("as_cdebsje",as_cdebsje);
			String a_message = RequestBuilder.buildRequest(config, 14401, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				// Section 1 is parsed before the status check, so it must exist even in error
				// replies; if it is missing, the catch replaces the server's message with the
				// exception text and status 4.
				String[][] taxCode=RequestBuilder.parseRecords(values[1]);
				if(returnInfo[0][0].equals("ok")){
					// The list counts as present only when its first row has a non-null second
					// column; a reply that parses to a single one-column row is reported as status
					// 4 with the retry message.
					if(taxCode[0].length>=2&&taxCode[0][1]!=null&&!taxCode[0][1].equals(null)){
						PartyInfo[] taxCodes = new PartyInfo[taxCode.length];
						for (int i = 0; i < taxCode.length; i++) {
							PartyInfo taxcode = new PartyInfo();
							taxcode.setLineNo(taxCode[i][0]);
							taxcode.setTypeCode(taxCode[i][1]);
							taxcode.setCategoryName(taxCode[i][2]);
							taxcode.setAccount(taxCode[i][3]);
							taxcode.setEmail(taxCode[i][4]);
							taxcode.setTaxNo(taxCode[i][5]);
							taxcode.setRemark(taxCode[i][6]);
							taxcode.setContact(taxCode[i][7]);
							taxcode.setPhone(taxCode[i][8]);
							taxcode.setBank(taxCode[i][9]);

							taxCodes[i] = taxcode;
						}
						result.status = "ok";
						return taxCodes;
					}else{
						result.status = "4";
						result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
					}
	
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}

	/**
	 * Fetches summary rows under id 73301 for a taxpayer, two codes, an invoice kind and two
	 * amounts, and maps eleven columns of each row into SellerInfo.
	 */
	public static SellerInfo[] queryTaxSummary(ClientConfig config, QueryResult result, String as_nsrbm,String as_ccode1,String as_ccode2,String as_fpzlbm,String as_zmdm,String as_hcfsje,String as_cdebsje) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_nsrbm", as_nsrbm);
			a_parameters.put("as_ccode1", as_ccode1);
			a_parameters.put("as_ccode2", as_ccode2);
			a_parameters.put("as_fpzlbm", as_fpzlbm);
			a_parameters.put("as_zmdm",as_zmdm);
			// as_hcje is always 0 here, while queryTaxItemDetails takes it from its caller.
			a_parameters.put("as_hcje","0");
			a_parameters.put("as_hcfsje",as_hcfsje);
			a_parameters.put("as_cdebsje",as_cdebsje);
			String a_message = RequestBuilder.buildRequest(config, 73301, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				// As in queryTaxCodes, section 1 is parsed before the status check, so it must be
				// present in every reply.
				String[][] summary = RequestBuilder.parseRecords(values[1]);
				if(returnInfo[0][0].equals("ok")){
					SellerInfo[] sellerInfoArray = new SellerInfo[summary.length];
					for (int i = 0; i < summary.length; i++) {
						SellerInfo seller = new SellerInfo();
						seller.setLineNo(summary[i][0]);
						seller.setName(summary[i][1]);
						seller.setCategoryName(summary[i][2]);
						seller.setCategoryPinyin(summary[i][3]);
						seller.setEmail(summary[i][4]);
						seller.setTaxNo(summary[i][5]);
						seller.setCompanyName(summary[i][6]);
						seller.setAddress(summary[i][7]);
						seller.setPhone(summary[i][8]);
						seller.setContact(summary[i][9]);
						seller.setRemark(summary[i][10]);

						sellerInfoArray[i] = seller;
					}
					result.status = "ok";
					return sellerInfoArray;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	/**
	 * Fetches rows for one taxpayer under id 72201 and maps eleven columns of each row into
	 * SellerInfo, in the same column order as queryTaxSummary. The same first-row check as in
	 * queryTaxCodes decides whether any list came back.
	 */
	public static SellerInfo[] queryTaxItems(ClientConfig config, QueryResult result, String as_nsrbm) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_nsrbm", as_nsrbm);
			String a_message = RequestBuilder.buildRequest(config, 72201, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok"))
				{
					String[][] taxCode=RequestBuilder.parseRecords(values[1]);
					if(taxCode[0].length>=2&&taxCode[0][1]!=null&&!taxCode[0][1].equals(null)){
						SellerInfo[] sellers = new SellerInfo[taxCode.length];
						for (int i = 0; i < taxCode.length; i++) {
							SellerInfo seller = new SellerInfo();
							seller.setLineNo(taxCode[i][0]);
							seller.setName(taxCode[i][1]);
							seller.setCategoryName(taxCode[i][2]);
							seller.setCategoryPinyin(taxCode[i][3]);
							seller.setEmail(taxCode[i][4]);
							seller.setTaxNo(taxCode[i][5]);
							seller.setCompanyName(taxCode[i][6]);
							seller.setAddress(taxCode[i][7]);
							seller.setPhone(taxCode[i][8]);
							seller.setContact(taxCode[i][9]);
							seller.setRemark(taxCode[i][10]);
							sellers[i] = seller;
						}
						result.status = "ok";
						return sellers;
					}else{
						result.status = "4";
						result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
					}
	
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
				
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}

	/**
	 * Fetches detail rows under id 74401 and maps ten columns into SellerInfo. Unlike
	 * queryTaxSummary there is no address column, so phone, contact and remark sit at columns 7, 8
	 * and 9. On success, status is the server's own status word.
	 */
	public static SellerInfo[] queryTaxItemDetails(ClientConfig config, QueryResult result, String as_nsrbm, String as_ccode1,String as_ccode2,String as_fpzlbm,String  as_fpzlbm1,String as_zmdm,String as_hcje) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_nsrbm", as_nsrbm);
			a_parameters.put("as_ccode1", as_ccode1);
			a_parameters.put("as_ccode2", as_ccode2);
			a_parameters.put("as_fpzlbm", as_fpzlbm);
			a_parameters.put("as_fpzlbm1", as_fpzlbm1);
			a_parameters.put("as_zmdm", as_zmdm);
			a_parameters.put("as_hcje",as_hcje);
			String a_message = RequestBuilder.buildRequest(config, 74401, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				String[][] summary = RequestBuilder.parseRecords(values[1]);
					
				if(returnInfo[0][0].equals("ok")){
					SellerInfo[] sellerInfoArray = new SellerInfo[summary.length];
					for (int i = 0; i < summary.length; i++) {
						SellerInfo seller = new SellerInfo();
						seller.setLineNo(summary[i][0]);
						seller.setName(summary[i][1]);
						seller.setCategoryName(summary[i][2]);
						seller.setCategoryPinyin(summary[i][3]);
						seller.setEmail(summary[i][4]);
						seller.setTaxNo(summary[i][5]);
						seller.setCompanyName(summary[i][6]);
						seller.setPhone(summary[i][7]);
						seller.setContact(summary[i][8]);
						seller.setRemark(summary[i][9]);
						sellerInfoArray[i] = seller;
					}
					result.status = returnInfo[0][0];
					return sellerInfoArray;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}

	
	/**
	 * Changes the operator password under id 37013, sending the config's address as as_userid and
	 * its account as as_ccode. The declared String[][] return is null on every path, so only
	 * result shows the outcome.
	 */
	public static String[][] changeOperatorPassword(ClientConfig config, QueryResult result, String as_oldpwd, String as_newpwd) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAddress());
			a_parameters.put("as_ccode", config.getAccount());
			a_parameters.put("as_oldpwd", as_oldpwd);	
			a_parameters.put("as_newpwd", as_newpwd);
			String a_message = RequestBuilder.buildRequest(config, 37013, a_parameters);			
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					result.status=returnInfo[0][0];
					
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	
	/**
	 * Sends one record built by buildRecordLine under id 60889; on an ok reply the server's column
	 * 1 text is also copied into result.message, so success carries a message too.
	 */
	public static void submitBsmxRecord(ClientConfig config, QueryResult result,String as_userid,String type, String value) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", as_userid);
			a_parameters.put("as_bsmx", buildRecordLine(type,value));
			String a_message = RequestBuilder.buildRequest(config, 60889, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){

					
					result.status = "ok";
					result.message = returnInfo[0][1];
					
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}		
	}
	
	/*
	 * 查询发票种类信息
	 */
	public static SessionInfo[] queryInvoiceKinds(ClientConfig config, QueryResult result) {
		// Lists invoice kinds under id 57149, sending the config address as the user id. It joins
		// each kind row of section 1 with the rows of section 0 on the kind code, to attach two
		// requirement values to each kind.
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAddress());
			String a_message = RequestBuilder.buildRequest(config, 57149, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);		
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok"))
				{
				  String[][] kinds = RequestBuilder.parseRecords(values[1]);
				  SessionInfo[] invoiceKinds = new SessionInfo[kinds.length];
					for (int i = 0; i < kinds.length; i++) {
						SessionInfo invoiceKind = new SessionInfo();
						invoiceKind.setInvoiceTypeCode(kinds[i][0]);
						invoiceKind.setInvoiceKindCode(kinds[i][1]);
						// The inner loop stops at the first match. A kind with no match leaves its
						// array slot null, so callers must check each element. For example, kind
						// code 04 that matches row 2 takes its values from returnInfo[2][1] and
						// returnInfo[2][2].
						for(int j=0;j<returnInfo.length;j++)
						{
							// 首行第一列为返回状态，其余字段后移一位
							if(j==0)
							{
								if(kinds[i][1].equals(returnInfo[j][1]))
								{
									invoiceKind.setBillingReRequire(returnInfo[j][2]);
									invoiceKind.setDamageReRequire(returnInfo[j][3]);	
									invoiceKinds[i]=invoiceKind;
									break;
								}
							}
							else
							{
								if(kinds[i][1].equals(returnInfo[j][0]))
								{
									invoiceKind.setBillingReRequire(returnInfo[j][1]);
									invoiceKind.setDamageReRequire(returnInfo[j][2]);	
									invoiceKinds[i]=invoiceKind;
									break;
								}
							}							
						}
						 
			
				    	}
					result.status = "ok";
					return invoiceKinds;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "4";
				result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
			}
		} catch (Exception e) {
			// Any exception, including one from a short row, reports status 4 with a fixed text
			// saying the kind information is empty, instead of the exception text.
			result.status = "4";
			result.message = "获取发票种类信息为空";
		}
		return null;
	}
	
	/**
	 * Sends a header and its items as as_fpxx and as_fpmx and reports only the status; it returns
	 * null on every path. The same fpzl_bm value picks both the 46-field header layout and id
	 * 11634, so within one call the header shape and the id agree.
	 */
	public static String uploadInvoiceWithType(ClientConfig config, QueryResult result, InvoiceHeader invoiceHeader, List items) 
	{
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAccount());
			a_parameters.put("as_fpxx", serializeInvoiceHeader(invoiceHeader));
			a_parameters.put("as_fpmx", serializeInvoiceItems(items));
			
			// The assignment persists in RequestBuilder for every later call from both upload
			// methods, so it is set again for every invoice kind.
			if (LoginReturnData.fpzl_bm.equals("90")) 
			{
				RequestBuilder.specialBussId = 11634;
			} 			
			else
			{
				RequestBuilder.specialBussId = 11633;
			}
			String a_message = RequestBuilder.buildRequest(config, RequestBuilder.specialBussId, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					result.status = "ok";
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "4";
				result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
			}
		} catch (Exception e) 
		{
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}

	/**
	 * Handles the request and the result the same way as submitBsmxRecord, but under id -88
	 * instead of 60889.
	 */
	public static void submitBsmxReport(ClientConfig config, QueryResult result,String as_userid,String type,String value) 
	{
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", as_userid);
			a_parameters.put("as_bsmx", buildRecordLine(type,value));
			String a_message = RequestBuilder.buildRequest(config, -88, a_parameters);			
			String[] values = RequestBuilder.parseFields(a_message);
			
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){					
					result.status = "ok";
					result.message = returnInfo[0][1];
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}		
	}
	/*
	 * 查询开票员的号段
	 * as_fpzldm 发票种类代码默认%
	 * as_fpdm 发票代码默认%
	 */
	public static ProductInfo[] queryNumberSegments(ClientConfig config, QueryResult result) 
	{
		// Lists the current operator's number segments under id 41161, with the wildcard % for
		// kind and code and as_bjbz set to 0. Segment rows come from section 2, not section 1.
		try {			
			boolean kq = false;
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAccount());
			a_parameters.put("as_fpzldm", "%");
			a_parameters.put("as_fpdm", "%");
			a_parameters.put("as_bjbz", "0");
			String a_message = RequestBuilder.buildRequest(config, 41161, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null)
			{
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok"))
				{
					String[][] segments = RequestBuilder.parseRecords(values[2]);
					ProductInfo[] segmentsInfos = new ProductInfo[segments.length];
					for(int i = 0;i < segments.length;i++){
						// Rows with fewer than 11 columns are skipped and leave null slots, even
						// though only columns 0 to 9 are read. kq records whether any row
						// qualified; with none, status is err, but the array of nulls, sized to
						// the row count, is still returned.
						if(segments[i].length >= 11)		
						{
							kq = true;
							ProductInfo productInfo = new ProductInfo();
							productInfo.setId(segments[i][0]);
							productInfo.setUnit(segments[i][1]);
							productInfo.setSpec(segments[i][2]);
							productInfo.setStartNumber(segments[i][3]);
							productInfo.setEndNumber(segments[i][4]);
							productInfo.setAmount(segments[i][5]);
							productInfo.setTaxRate(segments[i][6]);
							productInfo.setTax(segments[i][7]);
							productInfo.setRemark(segments[i][8]);
							productInfo.setStatus(segments[i][9]);
							segmentsInfos[i] = productInfo;
						}
					}
					if(!kq)
					{
						result.status = "err";
						result.message = "当前开票员未被分配有效的发票号段！";
						return segmentsInfos;
					}
					result.status = "ok";
					return segmentsInfos;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			}
			else 
			{
				result.status = "4";
				result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
			}
		}
		catch (Exception e){
			// Any exception gives a fixed message saying the segment information is empty, not the
			// exception text.
			result.status = "4";
			result.message = "获取的号段信息为空";
		}
		return null;
	}
	
	/*
	 * 查询纳税人的号段
	 */
	public static ProductInfo[] queryNumberSegmentsByTaxpayer(ClientConfig config, QueryResult result, String as_nsrbm) {
		// Lists a taxpayer's segments under id 43301 from section 1 and maps ten columns of each
		// row into ProductInfo, with no length check per row.
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_nsrbm", as_nsrbm);
			String a_message = RequestBuilder.buildRequest(config, 43301, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){					
					String[][] segments = RequestBuilder.parseRecords(values[1]);
					ProductInfo[] segmentsInfos = new ProductInfo[segments.length];
					for(int i=0;i<segments.length;i++){
						ProductInfo productInfo = new ProductInfo();
						productInfo.setId(segments[i][0]);
						productInfo.setUnit(segments[i][1]);
						productInfo.setSpec(segments[i][2]);
						productInfo.setStartNumber(segments[i][3]);
						productInfo.setEndNumber(segments[i][4]);
						productInfo.setAmount(segments[i][5]);
						productInfo.setTaxRate(segments[i][6]);
						productInfo.setTax(segments[i][7]);
						productInfo.setRemark(segments[i][8]);
						productInfo.setStatus(segments[i][9]);
						segmentsInfos[i] = productInfo;
					}
					result.status = "ok";
					return segmentsInfos;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
				
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		}
		catch(ArrayIndexOutOfBoundsException e){		
			e.printStackTrace();
			result.status = "4";
			result.message = "号段信息获取为空(或号段已经开完)";
		}
		catch (Exception e) {
			e.printStackTrace();
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	/**
	 * Looks up segments under id 65501, narrowed by id, kind, code, code and the number range from
	 * as_fpqh to as_fpzh, and maps ten columns per row. Section 1 is parsed before the status
	 * check, so it must be present in every reply.
	 */
	public static ProductInfo[] queryNumberSegmentDetails(ClientConfig config, QueryResult result, String as_nsrbm,String as_id,String as_fpzlbm,String as_fpdm,String as_ccode,String as_fpqh,String as_fpzh) {
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_nsrbm", as_nsrbm);
			a_parameters.put("as_id", as_id);
			a_parameters.put("as_fpzlbm", as_fpzlbm);
			a_parameters.put("as_fpdm",as_fpdm);
			a_parameters.put("as_ccode",as_ccode);
			a_parameters.put("as_fpqh",as_fpqh);
			a_parameters.put("as_fpzh",as_fpzh);
			String a_message = RequestBuilder.buildRequest(config, 65501, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				String[][] segments = RequestBuilder.parseRecords(values[1]);
				if(returnInfo[0][0].equals("ok")){
					ProductInfo[] segmentsInfos = new ProductInfo[segments.length];
					for(int i = 0;i < segments.length;i++){
						ProductInfo productInfo = new ProductInfo();
						productInfo.setId(segments[i][0]);
						productInfo.setUnit(segments[i][1]);
						productInfo.setSpec(segments[i][2]);
						productInfo.setStartNumber(segments[i][3]);
						productInfo.setEndNumber(segments[i][4]);
						productInfo.setAmount(segments[i][5]);
						productInfo.setTaxRate(segments[i][6]);
						productInfo.setTax(segments[i][7]);
						productInfo.setRemark(segments[i][8]);
						productInfo.setStatus(segments[i][9]);
						segmentsInfos[i] = productInfo;
					}
					result.status = "ok";
					return segmentsInfos;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
				
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	/**
	 * Maps rows with the same columns as queryTaxCodes, under id 41101 but without its first-row
	 * check. Any row with fewer than ten columns throws into the catch, which gives status 4.
	 */
	public static PartyInfo[] queryTaxCodesByTaxpayer(ClientConfig config, QueryResult result, String as_nsrbm)
	{
		try {			
			//发送请求
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_nsrbm", as_nsrbm);
			String a_message = RequestBuilder.buildRequest(config, 41101, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null) {
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					String[][] taxCode = RequestBuilder.parseRecords(values[1]);
					PartyInfo[] taxCodes = new PartyInfo[taxCode.length];
					for (int i = 0; i < taxCode.length; i++) {
						PartyInfo taxcode = new PartyInfo();
						taxcode.setLineNo(taxCode[i][0]);
						taxcode.setTypeCode(taxCode[i][1]);
						taxcode.setCategoryName(taxCode[i][2]);
						taxcode.setAccount(taxCode[i][3]);
						taxcode.setEmail(taxCode[i][4]);
						taxcode.setTaxNo(taxCode[i][5]);
						taxcode.setRemark(taxCode[i][6]);
						taxcode.setContact(taxCode[i][7]);
						taxcode.setPhone(taxCode[i][8]);
						taxcode.setBank(taxCode[i][9]);

						taxCodes[i] = taxcode;
					}
					result.status = "ok";
					return taxCodes;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			} else {
				result.status = "err";
				result.message = "未收到服务器返回数据";
			}
		} catch (Exception e) {
			result.status = "4";
			result.message = e.getMessage();
		}
		return null;
	}
	
	/*
	 * 查询缓存权限
	 */
	public static BuyerInfo[] queryCachePermissions(ClientConfig config, QueryResult result)
	{
		// Reads cache permission rows from section 1 under id 51413, maps eleven columns of each
		// into BuyerInfo, and looks up each row's cache limit by invoice kind in section 0.
		try
		{
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAccount());
			String a_message = RequestBuilder.buildRequest(config, 51413, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null)
			{
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok"))
				{					
					String[][] authority = RequestBuilder.parseRecords(values[1]);
					// Status is set to ok before the rows are mapped; if the mapping throws, the
					// catch overwrites it with 4.
					result.status = "ok";
					BuyerInfo[] authorityInfo = new BuyerInfo[authority.length];
					for(int i = 0;i < authority.length;i++)
					{
						BuyerInfo buyerInfo = new BuyerInfo();
						buyerInfo.setId(authority[i][0]);
						buyerInfo.setInvoiceKind(authority[i][1]);
						buyerInfo.setInvoiceCode(authority[i][2]);
						buyerInfo.setStartNumber(authority[i][3]);
						buyerInfo.setEndNumber(authority[i][4]);
						buyerInfo.setCount(authority[i][5]);
						buyerInfo.setUsedCount(authority[i][6]);
						buyerInfo.setOperator(authority[i][7]);
						buyerInfo.setCacheDate(authority[i][8]);
						buyerInfo.setStatus(authority[i][9]);
						buyerInfo.setRemark(authority[i][10]);
						// The loop has no break, so when several rows of section 0 share a kind,
						// the last one wins. Row 0 matches on column 2 and supplies column 6;
						// later rows match on column 1 and supply column 5. With no match,
						// setCacheLimit is never called for that row.
						for(int n=0; n<returnInfo.length;n++)
						{
							// 首行第一列为返回状态，其余字段后移一位
							if(n==0)
							{
								if(TextUtils.equals(authority[i][1],returnInfo[n][2]))
									buyerInfo.setCacheLimit(returnInfo[n][6]);
							}
							else
							{
								if(TextUtils.equals(authority[i][1],returnInfo[n][1]))
									buyerInfo.setCacheLimit(returnInfo[n][5]);
							}							
						}
						authorityInfo[i] = buyerInfo;
					}
					return authorityInfo;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			}
			else
			{
				result.status = "4";
				result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
			}
		}
		catch (Exception e)
		{
			result.status = "4";
			result.message = "获取的缓存权限信息为空";
		}
		return null;
	}
	
	/*
	 * 查询开票权限
	 */
	public static BankInfo[] queryInvoicePermissions(ClientConfig config, QueryResult result)
	{
		// Reads permission rows straight from section 0 under id 61751: the status row also
		// carries the first permission after its status word, and each later row is a permission
		// of its own. Rows with fewer than five columns leave null slots. b records whether any
		// row was mapped; if none was, the method returns null with status err.
		try {
			boolean b = false;
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAccount());
			String a_message = RequestBuilder.buildRequest(config, 61751, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if (values != null)
			{
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					// The array is sized to all rows of section 0, the status row included, so a
					// reply of three rows gives three slots.
					BankInfo[] authority = new BankInfo[returnInfo.length];
					for(int i = 0;i < returnInfo.length;i ++){
						if(returnInfo[i].length >= 5)
						{
							b = true;
							BankInfo bankInfo = new BankInfo();
							// 首行第一列为返回状态，其余字段后移一位
							if(i == 0)
							{					
								bankInfo.setCode(returnInfo[i][1]);
								bankInfo.setName(returnInfo[i][2]);
								bankInfo.setTaxNo(returnInfo[i][3]);
								bankInfo.setMaxCount(returnInfo[i][4]);
								bankInfo.setStatus(returnInfo[i][5]);
								bankInfo.setPermissionCode(returnInfo[i][6]);
							}
							else
							{
								bankInfo.setCode(returnInfo[i][0]);
								bankInfo.setName(returnInfo[i][1]);
								bankInfo.setTaxNo(returnInfo[i][2]);
								bankInfo.setMaxCount(returnInfo[i][3]);
								bankInfo.setStatus(returnInfo[i][4]);
								bankInfo.setPermissionCode(returnInfo[i][5]);
							}
							authority[i] = bankInfo;
						}
					}
					if(!b)
					{
						result.status = "err";
						result.message = "当前开票员未被分配有效的开票权限！";
						return null;
					}	
					result.status = returnInfo[0][0];
					return authority;
				}else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			}
			else
			{
				result.status = "4";
				result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
			}
		}
		catch (Exception e){
			result.status = "4";
			result.message = "获取的权限信息为空";
		}
		return null;
	}
	
	/*
	 * 查询行业品目
	 */
	public static ClientInfo[] queryIndustries(ClientConfig config, QueryResult result)
	{		
		// Lists industry and item rows under id 87037 from section 0 alone, eight fields per row,
		// sending the config address as the user id. Every row, the status row included, becomes a
		// ClientInfo. For example, a reply of two rows gives two entries, the first read from
		// columns 1 to 8 and the second from columns 0 to 7.
		try
		{
			Hashtable a_parameters = new Hashtable();
			a_parameters.put("as_userid", config.getAddress());
			String a_message = RequestBuilder.buildRequest(config, 87037, a_parameters);
			String[] values = RequestBuilder.parseFields(a_message);
			if(values != null){
				String[][] returnInfo = RequestBuilder.parseRecords(values[0]);
				if(returnInfo[0][0].equals("ok")){
					
					ClientInfo[] industry = new ClientInfo[returnInfo.length];
					for (int k = 0; k < returnInfo.length; k++) 
					{	
						ClientInfo clientInfo = new ClientInfo();
						// 首行第一列为返回状态，其余字段后移一位
						if(k == 0)
						{
							clientInfo.setCode(returnInfo[k][1]);
							clientInfo.setAccount(returnInfo[k][2]);
							clientInfo.setName(returnInfo[k][3]);
							clientInfo.setTaxNo(returnInfo[k][4]);
							clientInfo.setTaxRate(returnInfo[k][5]);
							clientInfo.setBank(returnInfo[k][6]);
							clientInfo.setPinyin(returnInfo[k][7]);
							clientInfo.setRemark(returnInfo[k][8]);
							industry[k] = clientInfo;
						}		
						else
						{
							clientInfo.setCode(returnInfo[k][0]);
							clientInfo.setAccount(returnInfo[k][1]);
							clientInfo.setName(returnInfo[k][2]);
							clientInfo.setTaxNo(returnInfo[k][3]);
							clientInfo.setTaxRate(returnInfo[k][4]);
							clientInfo.setBank(returnInfo[k][5]);
							clientInfo.setPinyin(returnInfo[k][6]);
							clientInfo.setRemark(returnInfo[k][7]);
							industry[k] = clientInfo;
						}				
					}
					result.status = "ok";
					return industry;
				}
				else{
					result.status = "err";
					result.message = returnInfo[0][1];
				}
			}
			else
			{
				result.status = "4";
				result.message = "未收到服务器返回数据，请重试！\r\n"+"如果还是不能正常使用请致电客服热线55501234-0";
			}		
		}
		catch (Exception e){
			// Any exception gives a fixed message saying the industry or item information is
			// empty, not the exception text.
			result.status = "4";
			result.message = "获取行业或品目信息为空";
		}
		return null;
	}

}
