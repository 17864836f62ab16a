/*
 * Static helpers for the invoice screens: BigDecimal number checks and half-up formatting, the
 * Chinese uppercase amount, print width, date conversion through digit-only strings, line lookups
 * in scanned QR text, and Android tasks such as progress dialogs, stopping services and deleting
 * folders. formatCompactDate, parseDateTime and compareDates all normalise dates through
 * removeDateSeparators. The two-decimal formatters all go through formatNumber.
 */
package com.solreto.TaxInvoice.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.solreto.TaxInvoice.service.AutoUpdateVersionService;
import com.solreto.TaxInvoice.service.MessageService;
import com.solreto.TaxInvoice.service.UpdateSystemTimeService;
import com.solreto.TaxInvoice.service.UploadInvoiceService;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
		// Digits are required on both sides of a dot: "-3.5" and "12" match, but ".5" and "1." do
		// not.
		return str != null && str.matches("^-?\\d+(\\.\\d+)?$");
	}

	/**
	 * 按给定格式(如 "0.00")格式化数字串,四舍五入
	 */
	public static String formatNumber(String number, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern);
		format.setRoundingMode(RoundingMode.HALF_UP);
		// number is trimmed and parsed as a BigDecimal, so "2.345" becomes "2.35" without binary
		// rounding error. A non-numeric string throws NumberFormatException.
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
		// Membership is decided by Unicode block, so general punctuation such as curly quotes also
		// counts as two columns.
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}

	/**
	 * 是否为金额:非负,最多两位小数
	 */
	public static boolean isValidAmount(String str) {
		// "12.5" passes, while "12.345", "-1" and ".5" fail.
		return str != null && str.matches("^\\d+(\\.\\d{1,2})?$");
	}

	/**
	 * 手机号:11位,以1开头
	 */
	public static boolean isValidPhoneNumber(String str) {
		// Only the length and the leading 1 are checked; the other characters are not examined.
		return str != null && str.length() == 11 && str.startsWith("1");
	}

	/**
	 * 组织机构代码/纳税人识别号:9-20位字母、数字、中横线
	 */
	public static boolean isValidUsername(String str) {
		return str != null && str.matches("^[a-zA-Z0-9\\-]{9,20}$");
	}

	/**
	 * 保留两位小数,四舍五入
	 */
	public static String formatTwoDecimals(double value) {
		// String.valueOf gives the double's shortest decimal form, so 2.675 becomes "2.675" and
		// then "2.68". Rounding the exact binary value would give 2.67.
		return formatNumber(String.valueOf(value), "0.00");
	}

	/**
	 * 各数相乘(单价×数量×折扣),结果为金额,保留两位小数
	 */
	public static BigDecimal multiplyAll(String a, String b, String c) {
		// 金额输入框的监听在单价/数量为空(清空或尚未输入)时也会调用,此时金额为 0.00
		if (a.trim().isEmpty() || b.trim().isEmpty() || c.trim().isEmpty()) {
			return BigDecimal.ZERO.setScale(2);
		}
		// Rounding happens once, after both multiplications. For example, "19.9" × "3" × "0.85" is
		// 50.745, which rounds to 50.75.
		return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim()))
				.multiply(new BigDecimal(c.trim())).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * 各金额求和
	 */
	public static BigDecimal sumAll(String[] values) {
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < values.length; i++) {
			// No rounding is applied, and the sum keeps the largest scale among its inputs. "1.5"
			// and "2.25" give 3.75, and an empty array gives 0.
			sum = sum.add(new BigDecimal(values[i].trim()));
		}
		return sum;
	}

	/**
	 * 金额转为中文大写,如 123.45 为 壹佰贰拾叁元肆角伍分,100 为 壹佰元整
	 */
	public static String toChineseAmount(double amount) {
		final String digits = "零壹贰叁肆伍陆柒捌玖";
		final String[] units = { "", "拾", "佰", "仟" };
		final String[] sections = { "", "万", "亿", "万亿" };
		// The absolute value is rounded to cents first, so -0.004 becomes 0 cents and later gets
		// no 负 prefix.
		long cents = BigDecimal.valueOf(amount).abs().setScale(2, RoundingMode.HALF_UP)
				.movePointRight(2).longValue();
		long yuan = cents / 100;
		int jiao = (int) (cents / 10 % 10);
		int fen = (int) (cents % 10);
		StringBuilder sb = new StringBuilder();
		if (yuan > 0) {
			String s = String.valueOf(yuan);
			int len = s.length();
			boolean zero = false;
			for (int i = 0; i < len; i++) {
				int d = s.charAt(i) - '0';
				int pos = len - 1 - i;
				if (d == 0) {
					zero = true;
				} else {
					// 中间连续的零只读一个"零"
					if (zero) {
						sb.append('零');
						zero = false;
					}
					// Example 1005.20: the digit 1 gives 壹仟, the two zeros only set the flag, and
					// 5 then gives 零伍. The result is 壹仟零伍元贰角.
					sb.append(digits.charAt(d)).append(units[pos % 4]);
				}
				// 每四位一节,节内不全为零时加"万""亿"
				if (pos % 4 == 0 && pos > 0
						&& Long.parseLong(s.substring(Math.max(0, i - 3), i + 1)) > 0) {
					sb.append(sections[pos / 4]);
				}
			}
			sb.append('元');
		}
		if (jiao == 0 && fen == 0) {
			if (yuan == 0) {
				// Zero, or any amount that rounds to zero, becomes 零元整.
				sb.append("零元");
			}
			sb.append('整');
		} else {
			if (jiao > 0) {
				sb.append(digits.charAt(jiao)).append('角');
			} else if (yuan > 0) {
				// When yuan are present and jiao is zero, a 零 fills the gap: 10.05 gives 壹拾元零伍分,
				// while 0.05 gives just 伍分.
				sb.append('零');
			}
			if (fen > 0) {
				sb.append(digits.charAt(fen)).append('分');
			}
		}
		if (amount < 0 && cents > 0) {
			sb.insert(0, '负');
		}
		return sb.toString();
	}

	/**
	 * 发票种类代码转名称:51 卷式,53 平推,其它原样返回
	 */
	public static String getInvoiceTypeName(String kindCode) {
		if ("51".equals(kindCode)) {
			return "通用机打发票(单联卷式)";
		}
		if ("53".equals(kindCode)) {
			return "通用机打发票(三联平推)";
		}
		return kindCode;
	}

	/**
	 * 票种代码列表转为下拉列表数据,键 InvoiceType(名称)、InvoiceTypeValue(代码)
	 */
	public static List toInvoiceTypeList(List kindCodes) {
		List list = new ArrayList();
		for (int i = 0; i < kindCodes.size(); i++) {
			// Each element is cast to String, so a code of any other type throws
			// ClassCastException.
			String code = (String) kindCodes.get(i);
			Map map = new HashMap();
			map.put("InvoiceType", getInvoiceTypeName(code));
			map.put("InvoiceTypeValue", code);
			list.add(map);
		}
		return list;
	}

	/**
	 * 发票号码补足8位
	 */
	public static String padWithZeros(long number) {
		return String.format("%08d", number);
	}

	/**
	 * 显示宽度:中文字符算2,其它算1
	 */
	public static int getDisplayLength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// For example, "发票A1" measures 2 + 2 + 1 + 1 = 6.
			length += isChineseChar(str.charAt(i)) ? 2 : 1;
		}
		return length;
	}

	/**
	 * 去掉日期时间中的分隔符,yyyy-MM-dd HH:mm:ss 变为 yyyyMMddHHmmss
	 */
	public static String removeDateSeparators(String dateTime) {
		return dateTime.replaceAll("[^0-9]", "");
	}

	/**
	 * 紧凑日期(yyyyMMdd 开头)显示为 yyyy-MM-dd
	 */
	public static String formatCompactDate(String date) {
		String s = removeDateSeparators(date);
		// Needs at least eight digits after stripping, otherwise substring throws. Anything after
		// the eighth digit is ignored.
		return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
	}

	/**
	 * 解析日期时间,yyyy-MM-dd HH:mm:ss 与 yyyyMMddHHmmss 皆可,解析失败返回 null
	 */
	public static Date parseDateTime(String dateTime) {
		try {
			// Stripping separators first lets both input formats match one yyyyMMddHHmmss pattern.
			// null is returned only for a ParseException.
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(removeDateSeparators(dateTime));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 格式化为 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 格式化为 yyyy-MM-dd
	 */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 比较两个日期的年月:相同返回0,前者早于后者返回2,晚于返回1
	 */
	public static int compareDates(String first, String second) {
		// Both strings are reduced to their first six digits, the year and month. Digit strings of
		// equal length compare in numeric order, and a string with fewer than six digits throws.
		int c = removeDateSeparators(first).substring(0, 6)
				.compareTo(removeDateSeparators(second).substring(0, 6));
		if (c == 0) {
			return 0;
		}
		return c < 0 ? 2 : 1;
	}

	/**
	 * 二维码文本中 "key:value" 行的值,没有返回 null
	 */
	public static String getMappedValue(String text, String key) {
		String[] lines = text.split("\\r?\\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith(key + ":")) {
				// Only an ASCII colon directly after the key matches, and only the first matching
				// line counts.
				return lines[i].substring(key.length() + 1).trim();
			}
		}
		return null;
	}

	/**
	 * 在含某个关键字(如"名称""税号")的行中取冒号后的值,没有返回 null
	 */
	public static String findValueByKeywords(String text, String[] keywords) {
		String[] lines = text.split("\\r?\\n");
		for (int i = 0; i < lines.length; i++) {
			for (int j = 0; j < keywords.length; j++) {
				if (lines[i].contains(keywords[j])) {
					// Full-width colons are converted first. A keyword line without any colon is
					// skipped, and the scan continues.
					String line = lines[i].replace('：', ':');
					int colon = line.indexOf(':');
					if (colon >= 0) {
						return line.substring(colon + 1).trim();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 二维码文本的第 index 个非空行,没有返回 null
	 */
	public static String getEncodedItem(String text, int index) {
		String[] lines = text.split("\\r?\\n");
		int n = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].trim().length() > 0) {
				// index counts from 0 over non-blank lines only, so blank lines do not shift
				// positions.
				if (n == index) {
					return lines[i].trim();
				}
				n++;
			}
		}
		return null;
	}

	/**
	 * 显示进度框并返回
	 */
	public static ProgressDialog showProgressDialog(Context context, boolean cancelable, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 停止后台服务:消息、离线上传、系统时间、自动更新
	 */
	public static void stopBackgroundServices(Context context) {
		// stopService on a service that is not running just returns false, so this works whether
		// or not each service was started.
		context.stopService(new Intent(context, MessageService.class));
		context.stopService(new Intent(context, UploadInvoiceService.class));
		context.stopService(new Intent(context, UpdateSystemTimeService.class));
		context.stopService(new Intent(context, AutoUpdateVersionService.class));
	}

	/**
	 * 删除目录及其下所有文件
	 */
	public static void deleteDirectory(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				deleteFile(children[i]);
			}
		}
		// Children are deleted first because File.delete fails on a non-empty directory. listFiles
		// returns null for plain files, and failed deletions are not reported.
		file.delete();
	}
}
