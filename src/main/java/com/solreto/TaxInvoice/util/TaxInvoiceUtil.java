package com.solreto.TaxInvoice.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具方法
 */
public final class TaxInvoiceUtil {

	private TaxInvoiceUtil() {
	}

	/**
	 * 当前时间,格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String currentTimestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 是否为数字(可带负号和小数部分),null 和空串不是
	 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("^-?\\d+(\\.\\d+)?$");
	}

	/**
	 * 按给定格式(如 "0.00")格式化数字串,四舍五入
	 */
	public static String formatNumber(String number, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(new BigDecimal(number.trim()));
	}

	/**
	 * 金额保留两位小数
	 */
	public static String formatAmount(String amount) {
		return formatNumber(amount, "0.00");
	}

	/**
	 * 是数字则保留两位小数,否则原样返回
	 */
	public static String formatIfNumeric(String str) {
		if (isNumeric(str)) {
			return formatAmount(str);
		}
		return str;
	}

	/**
	 * 是否为中文字符(含全角符号),打印时占两列
	 */
	public static boolean isChineseChar(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}
}
