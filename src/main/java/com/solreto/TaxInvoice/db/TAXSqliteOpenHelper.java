/*
 * Builds and migrates the app's SQLite schema. The constructor binds the helper to the file name
 * and version from DbConstants. onCreate runs fifteen CREATE TABLE IF NOT EXISTS statements, and
 * onUpgrade drops twelve of those tables and then calls onCreate to rebuild them empty. Every
 * table has a spare nullable column named by nullColumnHack, which the handler passes to
 * SQLiteDatabase.insert so that an empty ContentValues still inserts a row.
 */
package com.solreto.TaxInvoice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建操作类
 */
public class TAXSqliteOpenHelper extends SQLiteOpenHelper {

	/**
	 * null column hack
	 */
	public static String nullColumnHack = "nullColumnHack";

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 */
	public TAXSqliteOpenHelper(Context context) {
		// SQLiteOpenHelper compares dbVersion with the version stored in the file: a new file gets
		// onCreate and an older one gets onUpgrade. For example, a file at version 22 opened with
		// version 23 leads to onUpgrade(db, 22, 23).
		super(context, DbConstants.dbName, null, DbConstants.dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The name is written out here instead of taken from DbConstants.invoiceTable, while
		// onUpgrade drops it through the constant, so the two must stay equal. Every column is
		// TEXT, so tk_haoma comparisons in the handler's range deletes are string comparisons.
		String fapiaoTKSql = "CREATE TABLE IF NOT EXISTS fapiaotiankai" +
					" ("+
					"    _id                   INTEGER        PRIMARY KEY      AUTOINCREMENT,"+
					"   tk_daima              TEXT           NULL,"+
					"   tk_fpzl_dm              TEXT           NULL,"+
					"   tk_haoma              TEXT           NULL,"+
					"   tk_login_zhanghao     TEXT           NULL,"+
					"   tk_login_name         TEXT           NULL,"+
					"   tk_dengji_xuhao       TEXT           NULL,"+
					"   tk_fukuanfang         TEXT           NULL,"+
					"   tk_total_money        TEXT           NULL,"+
					"   tk_time               TEXT           NULL,"+
					"   tk_hangye             TEXT           NULL,"+
					"   tk_state              TEXT           NULL,"+
					"   tk_jddm               TEXT           NULL,"+
					"   "+ nullColumnHack + "    TEXT           NULL," + 
					"   tk_sujgmc             TEXT           NULL)";

		// Item rows point to an invoice only through the pm_daima and pm_haoma values, with no
		// foreign key. onUpgrade never drops this table, so an existing copy keeps its rows and
		// its old columns.
		String fapiaoTKPinMuSql = "CREATE TABLE IF NOT EXISTS fapiaotiankai_pinmu_info"
				+ " ( _id              INTEGER        PRIMARY KEY      AUTOINCREMENT,"
				+ "pm_id            TEXT             NULL, pm_daima         TEXT             NULL, pm_haoma         TEXT             NULL, pm_xuhao         TEXT             NULL, pm_pinmu         TEXT             NULL, pm_money         TEXT             NULL, pm_shuliang\t\tTEXT\t\t\t NULL, pm_danjia\t\tTEXT\t\t\t NULL,    "
				+ nullColumnHack + "    TEXT           NULL," + "pm_zmdm\t\t\tTEXT\t\t\t NULL)";

		// m_id defaults to 0 and is the column that updateMessage matches on. onUpgrade never
		// drops this table either, so column changes here reach only fresh installs.
		String messageSql = "CREATE TABLE IF NOT EXISTS message"
				+ " ( _id              INTEGER        PRIMARY KEY      AUTOINCREMENT,"
				+ "m_id             INTEGER        default 0, m_title          TEXT             NULL, m_info           TEXT             NULL, m_time           TEXT             NULL, m_laiyuan        TEXT             NULL, m_state          TEXT             NULL, m_lianjie        TEXT             NULL, m_kpy_dm         TEXT             NULL,    "
				+ nullColumnHack + "    TEXT           NULL,m_leixing        TEXT             NULL)";

		// Has both an auto-increment id key and a separate text _id column. The table is not
		// dropped on upgrade, so edits to this statement apply only when the table does not exist
		// yet.
		String counterpartysql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.counterpartyTable
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, cardType \t\tVARCHAR, cardNum\t\t\tVARCHAR,cnName \t\t\tVARCHAR,cnSpell \t\t\tvarchar,cFlag\t\t\tvarchar,   "
				+ nullColumnHack + "    TEXT           NULL," + "cCode \t\t\tvarchar,djxh \t\t\tvarchar,_id \t\t\t\tvarchar)";

        // id is plain VARCHAR with no key, so duplicate ids are accepted.
        String goodsListsql = "CREATE TABLE IF NOT EXISTS "
                + DbConstants.goodsListTable
                + " (id VARCHAR, spmc \t\tVARCHAR, ggxh\t\t\tVARCHAR,dw \t\t\tVARCHAR,dj \t\t\tvarchar,zk\t\t\tvarchar,   "
                + nullColumnHack + "    TEXT           NULL," + "yxbz \t\t\tvarchar,pyzj \t\t\tvarchar,djxh\t\t\t\tvarchar)";

        String loginTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.loginTable
				+ " (Nsr_DJXH\t\t\ttext,Nsr_skfmc\t\ttext,Nsr_DS_SWJGDM\ttext,Nsr_DS_SWJGMC\ttext,Nsr_skfzjhm\t\ttext,Nsr_skfzjlx\t\ttext,Nsr_skflxdh\t\ttext,Nsr_UserName\t\ttext,Time_Now\t\t\ttext,Nsr_IsAdmin\t\ttext,Nsr_HYDM\t\t\ttext,Nsr_HYMC\t\t\ttext,Nsr_KHYHMC\t\ttext,Nsr_KHYHZH\t\ttext,Nsr_GSDJH\t\ttext,Nsr_DJZCDZ\t\ttext,Nsr_IsSDH\t\ttext,   "
				+ nullColumnHack + "    TEXT           NULL,Nsr_userID\t\ttext,Nsr_pwd\t\t\ttext,Local_cliver\t\ttext)";
		
		String kpyqxTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.kpyPermissionTable
				+ "(Fpzl_dm\t\ttext,Zmbm\t\t\ttext,Kpje\t\t\ttext,Chje\t\t\ttext,Djxh\t\t\ttext,   "
				+ nullColumnHack + "    TEXT           NULL,Cdeje\t\ttext)";
		
		String pmxxTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.itemInfoTable
				+ "(Zmbm\t\t\ttext,Zm_mc\t\ttext,Pmbm\t\t\ttext,Fpzl_dm\t\ttext,Djxh\t\t\ttext,   "
				+ nullColumnHack + "    TEXT           NULL,Pm_mc\t\ttext,Hy_dm\t\ttext,Hy_mc\t\ttext)";
		
		String kpyhdTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.kpyHeadTable
				+ "(Id\t\ttext,Fpzl_dm\ttext,Fp_dm\ttext,Djxh\t\ttext,Lg_uuid\ttext,Kpy_dm\ttext,   "
				+ nullColumnHack + "    TEXT           NULL,Fpqh\t\ttext,Fpzh\t\ttext,Zjsyh\ttext,Bjbz\t\ttext)";
		
		String fpdmlbTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.invoiceCodeTable
				+ "(Fpdmmc\t\ttext,   "
				+ nullColumnHack + "    TEXT           NULL,Fpdmjc\t\ttext,Djxh\t\t\ttext)";
		
		String uploadTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.uploadTable
				+ "(id             INTEGER        PRIMARY KEY      AUTOINCREMENT,"
				+ "account\t\ttext,djxh\t\t\ttext,fpdm\t\t\ttext,fphm\t\t\ttext,isSuccess\t\ttext,kpTime\t\t\ttext,uploadTime\t\ttext,uploadLog\t\ttext,kpje\t\t\ttext,fkfmc\t\t\ttext,sendMsg\t\ttext,"
				+ nullColumnHack + "    TEXT)";
		
		String hcqxTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.hcPermissionTable
				+ "(Kpy_bm\t\tTEXT,Fpzl_dm\t\tTEXT,Hczs\t\t\tTEXT,Hcsj\t\t\tTEXT,Yxkzje\t\tTEXT,Ychxkje\t\tTEXT,Hcje\t\t\tTEXT,Zmbm\t\t\tTEXT,Qxyf\t\t\tTEXT,   "
				+ nullColumnHack + "    TEXT           NULL,Ykpzje\t\tTEXT,Ychzje\t\tTEXT,Dzxk\t\t\tTEXT,Djxh\t\t\tTEXT)";
		
		// key has no UNIQUE constraint, so writing the same key twice leaves two rows unless the
		// caller deletes the first.
		String xtblTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.systemTable
				+ "(key \t\ttext,   "
				+ nullColumnHack + "    TEXT           NULL,value \t\ttext)";
		
		// code is not unique, which is why replaceZjsyh deletes by code before it inserts.
		String zjsyhTabSql = "CREATE TABLE IF NOT EXISTS "
				+ DbConstants.zjsyhTable
				+ "(code \t\ttext,   "
				+ nullColumnHack + "    TEXT           NULL,zjsyh \t\ttext)";
		
		
        // Same columns as the message table plus m_yxqz. The literal name must equal
        // DbConstants.androidMessageTable, which onUpgrade drops.
        String messgeAndroidSql = "CREATE TABLE IF NOT EXISTS MESSAGE_ANDROID ( _id              INTEGER        PRIMARY KEY      AUTOINCREMENT,m_id             INTEGER        default 0, m_title          TEXT             NULL, m_info           TEXT             NULL, m_time           TEXT             NULL, m_laiyuan        TEXT             NULL, m_state          TEXT             NULL, m_lianjie        TEXT             NULL, m_yxqz           TEXT             NULL,    "
                + nullColumnHack + "    TEXT           NULL,m_kpy_dm         TEXT             NULL, m_leixing        TEXT             NULL)";
        
		// No statement refers to another table, so the order of these calls does not matter. IF
		// NOT EXISTS lets onUpgrade rerun all fifteen and recreate only the tables it dropped.
		db.execSQL(loginTabSql);
		db.execSQL(kpyqxTabSql);
		db.execSQL(pmxxTabSql);
		db.execSQL(kpyhdTabSql);
		db.execSQL(fpdmlbTabSql);
		db.execSQL(goodsListsql);
		db.execSQL(hcqxTabSql);
		db.execSQL(fapiaoTKSql);
		db.execSQL(fapiaoTKPinMuSql);
		db.execSQL(messageSql);
		db.execSQL(counterpartysql);
		db.execSQL(uploadTabSql);
		db.execSQL(xtblTabSql);
		db.execSQL(zjsyhTabSql);
        db.execSQL(messgeAndroidSql);

	}

	/**
	 * Migration loses data: twelve tables are dropped and rebuilt empty. fapiaotiankai_pinmu_info,
	 * message and WLFP_WLDW are left in place with their data and their old schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (newVersion > oldVersion) {
			// Each drop uses the DbConstants name, so each constant must equal the table name used
			// in onCreate.
			String loginTabSql = "DROP TABLE IF EXISTS "+ DbConstants.loginTable ;
			String kpyqxTabSql = "DROP TABLE IF EXISTS " + DbConstants.kpyPermissionTable;
			String kpyhdTabSql = "DROP TABLE IF EXISTS " + DbConstants.kpyHeadTable;
			String pmxxTabSql = "DROP TABLE IF EXISTS " + DbConstants.itemInfoTable;
			String fpdmlbTabSql ="DROP TABLE IF EXISTS " + DbConstants.invoiceCodeTable;
			String uploadTabSql = "DROP TABLE IF EXISTS "+ DbConstants.uploadTable;
			String hcqxTabSql = "DROP TABLE IF EXISTS "+ DbConstants.hcPermissionTable;
			String xtblTabSql = "DROP TABLE IF EXISTS "+ DbConstants.systemTable;
			String zjsyhTabSql = "DROP TABLE IF EXISTS "+ DbConstants.zjsyhTable;
            String messageAndroid ="DROP TABLE IF EXISTS "+ DbConstants.androidMessageTable;
            String fapiaoTKSql = "DROP TABLE IF EXISTS " + DbConstants.invoiceTable;
            String goodsListSql = "DROP TABLE IF EXISTS "+ DbConstants.goodsListTable;

			db.execSQL(loginTabSql);
			db.execSQL(kpyqxTabSql);
			db.execSQL(kpyhdTabSql);
			db.execSQL(pmxxTabSql);
			db.execSQL(fpdmlbTabSql);
			db.execSQL(uploadTabSql);
			db.execSQL(hcqxTabSql);
			db.execSQL(xtblTabSql);
			db.execSQL(zjsyhTabSql);
            db.execSQL(messageAndroid);
            db.execSQL(fapiaoTKSql);
            db.execSQL(goodsListSql);
			// Recreates the dropped tables. IF NOT EXISTS skips the three tables that were kept,
			// so schema changes to them never take effect on upgrade.
			onCreate(db);
		}
	}
}
