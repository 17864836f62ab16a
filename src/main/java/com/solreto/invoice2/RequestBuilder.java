/*
 * Builds line-based request messages for numbered business ids, signs them and sends them through
 * SocketClient, sending again while the reply looks failed. buildRequest maps each id to an
 * ordered list of "key:value" fields taken from the caller's Hashtable. buildMessage wraps those
 * fields in a header read from ClientConfig and AppConfig, then adds a casign line and the |EOF|
 * terminator. sendRequest passes the text to sendWithRetry. buildChangePasswordRequest takes a
 * separate unsigned path with a fixed header, and parseFields and parseRecords split reply text
 * into values or into rows of columns. All methods are static; the only mutable static here is
 * specialBussId.
 */
package com.solreto.invoice2;

import android.util.Log;

import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.android.certmange.KeyStoreSigner;

import java.util.Hashtable;

public final class RequestBuilder {
	/**
	 * Id that selects the branch sending as_userid, as_fpxx and as_fpmx. It is public and mutable,
	 * and buildRequest tests it only after 55103, 57149, 41161, 51413, 61751, 25501, 87037 and
	 * 72161. Setting it to one of those ids therefore leaves the earlier branch in charge.
	 */
	public static int specialBussId = 11633;

	/**
	 * 核心业务入口：
	 * 根据业务ID构造报文并调用 sendRequest 发送；未知业务ID返回 null
	 */
	public static String buildRequest(ClientConfig clientConfig, int bussId, Hashtable hashSource) {
		// Each field is written as "key:value" from hashSource.get(key).toString(). Hashtable.get
		// returns null for an absent key, so a missing entry ends in a NullPointerException rather
		// than a partial message. The array order is the line order in the sent message.
		try {
			String result = new String();

			// Sends as_userid and as_pwd from hashSource as the body lines; the header userid and
			// userpwd lines still come from clientConfig inside buildMessage.
			if (bussId == 55103) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_pwd:" + hashSource.get("as_pwd").toString()
				};
				// Every branch takes the same two steps: buildMessage signs the header plus
				// fields, then sendRequest sends the result. The reply returned is the last one
				// received, which can still be an error text once the retries run out.
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 57149) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 41161) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_fpzldm:" + hashSource.get("as_fpzldm").toString(),
						"as_fpdm:" + hashSource.get("as_fpdm").toString(),
						"as_bjbz:" + hashSource.get("as_bjbz").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 51413) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 61751) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 25501) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_wldwqh:" + hashSource.get("as_wldwqh").toString(),
						"as_wldwzh:" + hashSource.get("as_wldwzh").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 87037) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 72161) {
				String[] fields = {
						"as_bllb:" + hashSource.get("as_bllb").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == specialBussId) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_fpxx:" + hashSource.get("as_fpxx").toString(),
						"as_fpmx:" + hashSource.get("as_fpmx").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 76129) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_fpdm:" + hashSource.get("as_fpdm").toString(),
						"as_fphm:" + hashSource.get("as_fphm").toString(),
						"as_fpzt:" + hashSource.get("as_fpzt").toString(),
						"as_kpr:" + hashSource.get("as_kpr").toString(),
						"as_zfrq:" + hashSource.get("as_zfrq").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 72109) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_fpdm:" + hashSource.get("as_fpdm").toString(),
						"as_fpqh:" + hashSource.get("as_fpqh").toString(),
						"as_fpzh:" + hashSource.get("as_fpzh").toString(),
						"as_kpr:" + hashSource.get("as_kpr").toString(),
						"as_zfrq:" + hashSource.get("as_zfrq").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 90239) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_fpdm:" + hashSource.get("as_fpdm").toString(),
						"as_fphm:" + hashSource.get("as_fphm").toString(),
						"as_getinfo:" + hashSource.get("as_getinfo").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 94501) {
				String[] fields = {
						"as_ccode:" + hashSource.get("as_ccode").toString(),
						"as_sxh:" + hashSource.get("as_sxh").toString(),
						"as_pwd:" + hashSource.get("as_pwd").toString(),
						"as_cname:" + hashSource.get("as_cname").toString(),
						"as_cflag:" + hashSource.get("as_cflag").toString(),
						"as_phone:" + hashSource.get("as_phone").toString(),
						"as_address:" + hashSource.get("as_address").toString(),
						"as_remark:" + hashSource.get("as_remark").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 48157) {
				String[] fields = {
						"as_ccode:" + hashSource.get("as_ccode").toString(),
						"as_cflag:" + hashSource.get("as_cflag").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 54844) {
				String[] fields = {
						"as_ccode:" + hashSource.get("as_ccode").toString(),
						"as_sxh:" + hashSource.get("as_sxh").toString(),
						"as_pwd:" + hashSource.get("as_pwd").toString(),
						"as_cname:" + hashSource.get("as_cname").toString(),
						"as_cflag:" + hashSource.get("as_cflag").toString(),
						"as_phone:" + hashSource.get("as_phone").toString(),
						"as_address:" + hashSource.get("as_address").toString(),
						"as_remark:" + hashSource.get("as_remark").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 18425) {
				String[] fields = {
						"as_ccode:" + hashSource.get("as_ccode").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 72201) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 73301) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString(),
						"as_ccode1:" + hashSource.get("as_ccode1").toString(),
						"as_ccode2:" + hashSource.get("as_ccode2").toString(),
						"as_fpzlbm:" + hashSource.get("as_fpzlbm").toString(),
						"as_zmdm:" + hashSource.get("as_zmdm").toString(),
						"as_hcje:" + hashSource.get("as_hcje").toString(),
						"as_hcfsje:" + hashSource.get("as_hcfsje").toString(),
						"as_cdebsje:" + hashSource.get("as_cdebsje").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 74401) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString(),
						"as_ccode1:" + hashSource.get("as_ccode1").toString(),
						"as_ccode2:" + hashSource.get("as_ccode2").toString(),
						"as_fpzlbm:" + hashSource.get("as_fpzlbm").toString(),
						"as_fpzlbm1:" + hashSource.get("as_fpzlbm1").toString(),
						"as_zmdm:" + hashSource.get("as_zmdm").toString(),
						"as_hcje:" + hashSource.get("as_hcje").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 65501) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString(),
						"as_id:" + hashSource.get("as_id").toString(),
						"as_fpzlbm:" + hashSource.get("as_fpzlbm").toString(),
						"as_fpdm:" + hashSource.get("as_fpdm").toString(),
						"as_ccode:" + hashSource.get("as_ccode").toString(),
						"as_fpqh:" + hashSource.get("as_fpqh").toString(),
						"as_fpzh:" + hashSource.get("as_fpzh").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 43301) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 14401) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString(),
						"as_id:" + hashSource.get("as_id").toString(),
						"as_ccode:" + hashSource.get("as_ccode").toString(),
						"as_fpzlbm:" + hashSource.get("as_fpzlbm").toString(),
						"as_zmdm:" + hashSource.get("as_zmdm").toString(),
						"as_cdebsje:" + hashSource.get("as_cdebsje").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 41101) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 54401) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_sxh:" + hashSource.get("as_sxh").toString(),
						"as_cname:" + hashSource.get("as_cname").toString(),
						"as_pyzj:" + hashSource.get("as_pyzj").toString(),
						"as_type:" + hashSource.get("as_type").toString(),
						"as_cflag:" + hashSource.get("as_cflag").toString(),
						"as_lc_no:" + hashSource.get("as_lc_no").toString(),
						"as_bz:" + hashSource.get("as_bz").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 27701) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_ccode:" + hashSource.get("as_ccode").toString(),
						"as_cflag:" + hashSource.get("as_cflag").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 92201) {
				String[] fields = {
						"as_code:" + hashSource.get("as_code").toString(),
						"as_sxh:" + hashSource.get("as_sxh").toString(),
						"as_cname:" + hashSource.get("as_cname").toString(),
						"as_pyzj:" + hashSource.get("as_pyzj").toString(),
						"as_type:" + hashSource.get("as_type").toString(),
						"as_lc_no:" + hashSource.get("as_lc_no").toString(),
						"as_bz:" + hashSource.get("as_bz").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 25501) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_wldwqh:" + hashSource.get("as_wldwqh").toString(),
						"as_wldwzh:" + hashSource.get("as_wldwzh").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == -99) {
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, null));

			} else if (bussId == 87223) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 50261) {
				String[] fields = {
						"as_zsxlh:" + hashSource.get("as_zsxlh").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 50263) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_zsxlh:" + hashSource.get("as_zsxlh").toString(),
						"as_flag:" + hashSource.get("as_flag").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 60889) {
				// This id is sent exactly once, because sendWithRetry leaves it out of its retry
				// loop; an empty or failed reply comes straight back to the caller.
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_bsmx:" + hashSource.get("as_bsmx").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == -88) {
				// Same two fields as 60889, but under id -88 the reply goes through the normal
				// retry loop of up to six sends.
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_bsmx:" + hashSource.get("as_bsmx").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 63073) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_bsid:" + hashSource.get("as_bsid").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 77777) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_xtxxdm:" + hashSource.get("as_xtxxdm").toString(),
						"as_dmpre:" + hashSource.get("as_dmpre").toString(),
						"as_onlygetmaxid:" + hashSource.get("as_onlygetmaxid").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 37013) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_ccode:" + hashSource.get("as_ccode").toString(),
						"as_oldpwd:" + hashSource.get("as_oldpwd").toString(),
						"as_newpwd:" + hashSource.get("as_newpwd").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == -100) {
				// Like -99, this is a header-only message and hashSource is not read.
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, null));

			} else if (bussId == 94005) {
				String[] fields = {
						"as_kpybm:" + hashSource.get("as_kpybm").toString(),
						"as_telephone:" + hashSource.get("as_telephone").toString(),
						"as_vpdn:" + hashSource.get("as_vpdn").toString(),
						"as_vpdntype:" + hashSource.get("as_vpdntype").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 94006) {
				String[] fields = {
						"as_kpybm:" + hashSource.get("as_kpybm").toString(),
						"as_telephone:" + hashSource.get("as_telephone").toString(),
						"as_vpdn:" + hashSource.get("as_vpdn").toString(),
						"as_yzm:" + hashSource.get("as_yzm").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 95001) {
				String[] fields = {
						"as_userid:" + hashSource.get("as_userid").toString(),
						"as_xtxxdm:" + hashSource.get("as_xtxxdm").toString(),
						"as_dmpre:" + hashSource.get("as_dmpre").toString(),
						"as_onlygetmaxid:" + hashSource.get("as_onlygetmaxid").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 21227) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString(),
						"as_fpzlbm:" + hashSource.get("as_fpzlbm").toString(),
						"as_kssj:" + hashSource.get("as_kssj").toString(),
						"as_jssj:" + hashSource.get("as_jssj").toString(),
						"as_fpzt:" + hashSource.get("as_fpzt").toString(),
						"as_kpy:" + hashSource.get("as_kpy").toString(),
						"as_fpdm:" + hashSource.get("as_fpdm").toString(),
						"as_fphm:" + hashSource.get("as_fphm").toString(),
						"as_fkfmc:" + hashSource.get("as_fkfmc").toString(),
						"as_tcount:" + hashSource.get("as_tcount").toString(),
						"as_begin:" + hashSource.get("as_begin").toString(),
						"as_end:" + hashSource.get("as_end").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 11631) {
				String[] fields = {
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString(),
						"as_spmx:" + hashSource.get("as_spmx").toString(),
						"as_czbz:" + hashSource.get("as_czbz").toString(),
						"as_ksbz:" + hashSource.get("as_ksbz").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 11632) {
				String[] fields = {
						"as_fpdm:" + hashSource.get("as_fpdm").toString(),
						"as_fphm:" + hashSource.get("as_fphm").toString(),
						"as_spmx:" + hashSource.get("as_spmx").toString(),
						"as_end:" + hashSource.get("as_end").toString(),
						"as_czbz:" + hashSource.get("as_czbz").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));

			} else if (bussId == 11630) {
				String[] fields = {
						"as_fpdm:" + hashSource.get("as_fpdm").toString(),
						"as_fphm:" + hashSource.get("as_fphm").toString(),
						"as_nsrbm:" + hashSource.get("as_nsrbm").toString(),
						"as_xh:" + hashSource.get("as_xh").toString()
				};
				result = sendRequest(clientConfig, bussId, buildMessage(clientConfig, bussId, fields));
			} else {
				// Unknown ids send nothing and return null, so callers must tell null (no such id)
				// apart from an error reply string.
				result = null;
			}

			return result;
		} catch (Exception ex) {
			// Precise rethrow lets this compile without a throws clause because the try body
			// declares no checked exceptions. A checked exception passed on by sendWithRetry's
			// rethrow can still arrive here at run time.
			throw ex;
		}
	}

	/**
	 * Passes clientConfig.getVersion() as the host and clientConfig.getSequence() as the port to
	 * sendWithRetry, returning whatever reply the retry loop ends with.
	 */
	private static String sendRequest(ClientConfig clientConfig, int bussId, String message) {
		String result = new String();
		try {
			result = sendWithRetry(clientConfig.getVersion(), clientConfig.getSequence(), bussId, message);
			return result;
		} catch (Exception ex) {
			throw ex;
		}
	}

	// 重发直到收到完整有效的返回（最多6次）；业务 60889 只发送一次
	private static String sendWithRetry(String serverHost, int serverPort, int bussId, String message) {
		// The outer catch sends any Throwable through rethrow, including the checked
		// InterruptedException that Thread.sleep can throw. The original exception reaches the
		// caller although the method declares none.
		try {
			String result = new String();
			try {
				Log.i("YGZ_PHONE", "____ip______" + serverHost);
				Log.i("YGZ_PHONE", "____port______" + serverPort);

				// retryCount is raised before each send, so the test retryCount < 6 allows at most
				// six sends. After the sixth, the count is 6 and the loop stops whatever the
				// reply.
				int retryCount = 0;
				// A reply counts as failed when it is null, blank, lacks |EOF| or contains any of
				// the three ErrorMessages texts. The null test comes first so the contains calls
				// never see null. Example: a reply "0|@|ok|EOF|" ends the loop after one send,
				// while a reply containing errorConnectFailed is sent again until six sends are
				// reached.
				do {
					Log.w("YGZ_PHONE", "___重试次数_____" + bussId + "________" + retryCount);
					retryCount++;

					// The same message string goes out on every attempt; it is not rebuilt, so
					// each retry repeats the original timestamps and signature.
					result = SocketClient.sendRequest(serverHost, serverPort, message);

					Log.w("YGZ_PHONE", "____服务器返回数据___" + bussId + "______" + result);
					// The 100 ms pause follows every send, the last one included, so even a
					// first-time success takes at least 100 ms.
					Thread.sleep(100L);
				} while ((result == null || result.contains(ErrorMessages.errorConnectFailed)
						|| result.contains(ErrorMessages.errorNoResponse)
						|| result.contains(ErrorMessages.errorNoSignServer)
						|| !result.contains("|EOF|") || result.trim().length() == 0)
						&& retryCount < 6 && bussId != 60889);
				// The final reply is returned even if it still fails the checks. It may be null
				// when SocketClient returned null on every attempt.
				return result;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable thrown) {
			// Writing throw rethrow(...) lets the compiler see this path as ending in a throw, so
			// no return statement is needed after it.
			throw rethrow(thrown);
		}
	}

	/**
	 * Sends a password change under id 37013 to AppConfig.ip and AppConfig.port, with userId and
	 * password as the header credentials. Unlike buildRequest, it neither reads ClientConfig nor
	 * signs the message. A non-numeric AppConfig.port makes Integer.parseInt throw
	 * NumberFormatException before anything is sent, and all four keys must be present in params.
	 */
	public static String buildChangePasswordRequest(String userId, String password, Hashtable params) {
		try {
			String result = new String();
			String[] fields = {
					"as_userid:" + params.get("as_userid").toString(),
					"as_ccode:" + params.get("as_ccode").toString(),
					"as_oldpwd:" + params.get("as_oldpwd").toString(),
					"as_newpwd:" + params.get("as_newpwd").toString()
			};
			// These four entries must stay first, because buildFixedMessage writes exactly four
			// fields and ignores any others.
			String finalMessage = buildFixedMessage(userId, password, fields);
			// Id 37013 is passed so the usual retry rules apply; the header inside the message
			// hard-codes the same id.
			result = sendWithRetry(AppConfig.ip, Integer.parseInt(AppConfig.port), 37013, finalMessage);
			return result;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Builds the unsigned 37013 message: six fixed header lines, then fields[0] to fields[3], then
	 * |EOF|. An array shorter than four throws ArrayIndexOutOfBoundsException. currentTimestamp is
	 * called separately for the msgid and sendtime lines.
	 */
	private static String buildFixedMessage(String userId, String password, String[] fields) {
		try {
			int fieldCount = 4;
			StringBuffer buffer = new StringBuffer();
			buffer.append("msgid:11|" + TaxInvoiceUtil.currentTimestamp() + "\r\n");
			buffer.append("bussid:37013" + "\r\n");
			buffer.append("sendtime:" + TaxInvoiceUtil.currentTimestamp() + "\r\n");
			buffer.append("userid:" + userId + "\r\n");
			buffer.append("userpwd:" + password + "\r\n");
			buffer.append("clinetid:2.3" + "\r\n");
			int i = 0;
			while (i < fieldCount) {
				buffer.append(fields[i] + "\r\n");
				i++;
			}
			buffer.append("|EOF|");
			return buffer.toString();
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Builds the signed message for buildRequest: header lines, one line per field, a casign line
	 * and the |EOF| terminator, each line but the last ending in CRLF. Null or empty fields give a
	 * header-only message, as used by ids -99 and -100. Any line appended after the sign call
	 * falls outside the signed text.
	 */
	public static String buildMessage(ClientConfig clientConfig, int bussId, String[] fields) {
		try {
			new KeyStoreSigner();

			StringBuffer buffer = new StringBuffer();
			if (AppConfig.isDebugMode) {
				// Debug mode fixes the version prefix at 111.1, giving for example
				// msgid:111.1.<appVersion>|<timestamp>.
				buffer.append("msgid:" + "111." + 1 + "." + AppConfig.appVersion + "|" + clientConfig.getTimestamp() + "\r\n");
			} else {
				// These are string concatenations, not additions: the protocol version is followed
				// by the digit 1. A protocol version of 3 and an app version of 5 produce
				// msgid:31.1.5|<timestamp>.
				buffer.append("msgid:" + clientConfig.getProtocolVersion() + 1 + "." + 1 + "." + AppConfig.appVersion + "|" + clientConfig.getTimestamp() + "\r\n");
			}

			buffer.append("bussid:" + bussId + "\r\n");
			buffer.append("sendtime:" + clientConfig.getTimestamp() + "\r\n");
			buffer.append("userid:" + clientConfig.getAccount() + "\r\n");
			buffer.append("userpwd:" + clientConfig.getCompanyName() + "\r\n");

			if (AppConfig.isDebugMode) {
				buffer.append("cliname:test" + "\r\n");
			} else {
				buffer.append("cliname:手机开票" + "\r\n");
			}

			buffer.append("vpntype:" + clientConfig.getStatus() + "\r\n");
			buffer.append("vpnid:" + clientConfig.getTestId() + "\r\n");
			buffer.append("vpnpwd:" + clientConfig.getTestPwd() + "\r\n");
			buffer.append("clinetid:").append(AppConfig.deviceInfoLabel).append("\r\n");

			// Callers have already formatted each field as key:value; fields are written in array
			// order.
			if (fields != null && fields.length > 0) {
				int i = 0;
				while (i < fields.length) {
					buffer.append(fields[i] + "\r\n");
					i++;
				}
			}

			// Signs the buffer as it stands, from msgid through the last field line, using the
			// certificate, terminal id and password from clientConfig. The casign line is appended
			// only afterwards, so it is not part of the signed text.
			String signedSegment = KeyStoreSigner.sign(buffer.toString(), clientConfig.getCertificate(), clientConfig.getTerminalId(), clientConfig.getPassword());
			// The terminal id follows the signature on the same line with no separator.
			buffer.append("casign:" + signedSegment + clientConfig.getTerminalId() + "\r\n");
			buffer.append("|EOF|");
			return buffer.toString();
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Splits a CRLF-separated reply into values, drops the last line, and keeps the text after the
	 * first colon of each remaining line. Example: "a:1\r\nb:x:y\r\n|EOF|" gives {"1", "x:y"}. A
	 * line without a colon is kept whole, since indexOf returns -1 and the start becomes 0. Null
	 * or blank input gives null, and single-line input gives an empty array.
	 */
	public static String[] parseFields(String input) {
		try {
			if (input != null && input.trim().length() != 0) {
				String[] lines = input.split("\\r\\n");
				// String.split drops trailing empty strings. So "a:1\r\nb:2\r\n" splits to
				// {"a:1","b:2"} and only "1" is returned, because the line dropped is then a real
				// one.
				String[] result = new String[lines.length - 1];

				int i = 0;
				while (i < lines.length - 1) {
					int splitIndex = lines[i].indexOf(":") + 1;
					result[i] = lines[i].substring(splitIndex, lines[i].length());
					i++;
				}
				return result;
			}
			return null;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Splits a reply into rows on |&| and each row into columns on |@|, so rows may differ in
	 * length. Example: "0|@|ok|&|1|@|x" gives {{"0","ok"},{"1","x"}}. Null input throws
	 * NullPointerException.
	 */
	public static String[][] parseRecords(String input) {
		try {
			String[] rows = input.split("\\|&\\|");
			String[][] result = new String[rows.length][];

			int i = 0;
			while (i < rows.length) {
				String[] cols = rows[i].split("\\|@\\|");
				result[i] = new String[cols.length];

				int j = 0;
				while (j < cols.length) {
					result[i][j] = cols[j];
					j++;
				}
				i++;
			}

			// Blank input contains no delimiter, so split returns it as the only element and
			// result[0][0] exists. That cell is replaced with "4" for empty or whitespace-only
			// input.
			if (input.trim().length() <= 0) {
				result[0][0] = "4";
			}

			return result;
		} catch (Exception ex) {
			throw ex;
		}
	}

	// 将受检异常原样抛出而无需声明
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so nothing is checked at run time and the
		// original Throwable is thrown. At the call site T is inferred as RuntimeException, which
		// is why callers need no throws clause. The return type exists only so callers can write
		// throw rethrow(x).
		throw (T) thrown;
	}
}
