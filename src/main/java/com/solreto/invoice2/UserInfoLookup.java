package com.solreto.invoice2;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice.model.ClientInfo;

public final class UserInfoLookup {
	/**
	 * Returns the code of the first login-data client entry whose remark equals key; no match, a
	 * null list or any exception gives an empty string.
	 */
	public static String findValueByKey(String key) {
		String result = "";
		try {
			ClientInfo[] uinfolist_pmxx = LoginReturnData.getUinfolist_pmxx();
			int index = 0;
			while (index < uinfolist_pmxx.length) {
				if (uinfolist_pmxx[index].getRemark().equals(key)) {
					result = uinfolist_pmxx[index].getCode();
					return result;
				}
				index++;
			}
		} catch (Exception ex) {
		}
		return result;
	}
}
