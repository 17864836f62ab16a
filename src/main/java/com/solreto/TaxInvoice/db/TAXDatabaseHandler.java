package com.solreto.TaxInvoice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;

/**
 * 数据库操作类
 */
public class TAXDatabaseHandler {
	/**
	 * 数据库
	 */
	private SQLiteDatabase database;
	/**
	 * 数据库管理器
	 */
	private TAXSqliteOpenHelper openHelper;

	/**
	 * 查询分页条数
	 */
	public static int pageSize = 10;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 */
	public TAXDatabaseHandler(Context context) {
		close();
		openHelper = new TAXSqliteOpenHelper(context);
		// Opening here runs TAXSqliteOpenHelper.onCreate or onUpgrade when needed; the connection
		// stays open until close().
		database = openHelper.getWritableDatabase();
	}

	/**
	 * 更新纪录
	 * 
	 * @param useTable
	 *            表名
	 * @param values
	 *            值
	 * @param whereClause
	 *            whereClause
	 * @param whereArgs
	 *            whereArgs
	 * @return 更新数量
	 */
	public final int updateRows(String useTable, ContentValues values,
			String whereClause, String[] whereArgs) {
		return database.update(useTable, values, whereClause, whereArgs);
	}

	/**
	 * @param values
	 *            值
	 * @param useTable
	 *            表名
	 * @return 插入数据ID
	 */
	public final long insertRow(ContentValues values, String useTable) {
		// Stays -1 for an empty table name; SQLiteDatabase.insert also returns -1 when the insert
		// fails.
		long result = -1;
		try {
			if (!TextUtils.isEmpty(useTable)) {
				result = database.insert(useTable,
						TAXSqliteOpenHelper.nullColumnHack, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Null entries are skipped. Rows go in one by one without a transaction and the results are
	 * not checked, so a partial write is not reported.
	 */
	public final void insertRows(ContentValues values[], String useTable) {

		try {
			if (!TextUtils.isEmpty(useTable)) {
				for (int i = 0; i < values.length; i++) {
					if (values[i] != null) {
						database.insert(useTable,
								TAXSqliteOpenHelper.nullColumnHack, values[i]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新消息
	 * 
	 * @param values
	 *            值
	 * @param useTable
	 *            表名
	 * @param ID
	 *            消息ID
	 * @return 更新数量
	 */
	public final long updateMessage(ContentValues values, String useTable,
			int ID) {
		// The column is qualified as message.m_id, so useTable must be the message table. Only
		// rows whose m_kpy_dm equals LoginReturnData.getUinfo().getAccount() change.
		return database.update(useTable, values, " message.m_id=? and m_kpy_dm=?",
				new String[] { Integer.toString(ID),
						LoginReturnData.getUinfo().getAccount() });
	}

	/**
	 * 更新返回内容通过key
	 * 
	 * @param values
	 *            值
	 * @param useTable
	 *            表名
	 * @param fplxdm
	 *            key
	 * @param fphm
	 *            key
	 * @param xh
	 *            key
	 * @return 更新数量
	 */
	public final long updateInvoiceByKey(ContentValues values, String useTable,
			String fplxdm, String fphm, String xh) {
		return database.update(useTable, values,
				"tk_daima=? and tk_haoma=? and tk_dengji_xuhao=?",
				new String[] { fplxdm, fphm, xh });

	}

	/**
	 * 更新数据账号税银号
	 * 
	 * @param code
	 *            账号
	 * @param zjsyh
	 *            税银号
	 * @return 插入数据ID
	 */
	public final long replaceZjsyh(String code, String zjsyh) {
		long result = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("code", code);
			values.put("zjsyh", zjsyh);
			// Deleting first keeps one row per code. If the insert then fails, the code has no row
			// left and -1 is returned.
			database.delete("WLFP_ZJSYH", "code=?",
					new String[] { code });
			result = database.insert("WLFP_ZJSYH",
					TAXSqliteOpenHelper.nullColumnHack, values);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}

		return result;
	}

	/**
	 * 查询消息
	 * 
	 * @param ID
	 *            开票员代码
	 * @return 结果集
	 */
	public final Cursor queryMessages(String ID) {
		// m_state is a TEXT column, so 1 is compared as text and matches a stored '1'. The caller
		// closes the cursor.
		Cursor cursor = database.rawQuery(
				"select * from message where m_kpy_dm=? and m_state=1",
				new String[] { ID });

		return cursor;
	}

	/**
	 * query by page
	 * 
	 * @param useTable
	 *            表名
	 * @param page
	 *            页码
	 * @param whereClause
	 *            whereClause
	 * @return 分页结果
	 */
	public final Cursor queryPage(String useTable, int page, String whereClause) {
		// Pages start at 0: with pageSize 10, page 2 skips 20 rows. useTable and whereClause are
		// inserted as raw text with no bound arguments.
		Cursor cursor = database
				.rawQuery(
						"select * from " + useTable
								+ (TextUtils.isEmpty(whereClause) ? "" : " where " + whereClause)
								+ " limit ? offset ?",
						new String[] { Integer.toString(pageSize),
								Integer.toString(pageSize * page) });

		return cursor;
	}

	/**
	 * query invoice list by mutilple key
	 * 
	 * @param useTable
	 *            table name
	 * @param xh
	 *            key
	 * @param xhdm
	 *            key
	 * @return result
	 */
	public final Cursor queryInvoiceByXuhao(String useTable, String xh,
			String xhdm) {
		Cursor cursor = database.query(useTable, null,
				"tk_dengji_xuhao = ? and tk_login_zhanghao = ?", new String[] {
						xh, xhdm }, null, null, "tk_state");

		return cursor;

	}

	/**
	 * query by condition
	 * 
	 * @param useTable
	 *            表名
	 * @param whereClause
	 *            whereClause
	 * @param whereArgs
	 *            whereArgs
	 * @param orderBy
	 *            排序
	 * @param limit
	 *            条数限制
	 * @return 查询结果
	 */
	public final Cursor queryRows(String useTable, String whereClause,
			String[] whereArgs, String orderBy, String limit) {
		Cursor cursor = database.query(useTable, null, whereClause, whereArgs,
				null, null, orderBy, limit);

		return cursor;
	}

	/**
	 * close
	 */
	public final void close() {
		// database becomes null, so a second close does nothing, but methods without a try/catch
		// then throw NullPointerException.
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	/**
	 * delete invoice by key
	 * 
	 * @param useTable
	 *            表名
	 * @param fphmValue
	 *            key
	 * @param fpdmValue
	 *            key
	 * @param xhValue
	 *            key
	 */
	public final void deleteInvoiceByKey(String useTable, String fphmValue,
			String fpdmValue, String xhValue) {
		try {
			// fpdmValue binds tk_daima and fphmValue binds tk_haoma, the reverse of the parameter
			// order.
			database.delete(useTable,
					"tk_daima=? and tk_haoma=? and tk_dengji_xuhao=?",
					new String[] { fpdmValue, fphmValue, xhValue });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除品目记录
	 * 
	 * @param useTable
	 *            表名
	 * @param fphmArray
	 *            fphmArray
	 * @param fpdmArray
	 *            fpdmArray
	 */
	public final void deletePinmu(String useTable, String fphmArray,
			String fpdmArray) {
		try {
			database.delete(useTable,
					"pm_daima=? and pm_haoma=?",
					new String[] { fpdmArray, fphmArray });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空表
	 * 
	 * @param useTable
	 *            表名
	 */
	public final void clearTable(String useTable) {
		try {
			database.delete(useTable, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * 清空表，忽略异常
     * 
     * @param useTable
     *            表名
     */
    public final void clearTableQuietly(String useTable) {
        try {
            database.delete(useTable, null, null);
        } catch (Exception e) {
        }
    }

	/**
	 * 删除号码段内的发票记录
	 * 
	 * @param useTable
	 *            表名
	 * @param endNo
	 *            终止号码
	 * @param startNo
	 *            起始号码
	 * @param xh
	 *            登记序号
	 */
	public final void deleteRange(String useTable, String endNo,
			String startNo, String xh) {
		try {
			// The numbers are compared as text, which orders them correctly only when they have
			// the same length (8-digit invoice numbers).
			database.delete(useTable,
					"tk_haoma>=? and tk_haoma<=? and tk_dengji_xuhao=?",
					new String[] { startNo, endNo, xh });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除号码段内的品目记录
	 * 
	 * @param useTable
	 *            表名
	 * @param endNo
	 *            终止号码
	 * @param startNo
	 *            起始号码
	 */
	public final void deleteItemRange(String useTable, String endNo,
			String startNo) {
		try {
			database.delete(useTable, "pm_haoma>=? and pm_haoma<=?",
					new String[] { startNo, endNo });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
