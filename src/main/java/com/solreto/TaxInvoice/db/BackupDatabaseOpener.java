/*
 * Opens or creates a SQLite database at backup/backup.db under the external storage directory, and
 * first makes the backup directory if it is missing. Any exception is printed and the method then
 * returns null, so callers must check for null.
 */
package com.solreto.TaxInvoice.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 备份数据库文件操作类
 */
public final class BackupDatabaseOpener {

	/**
	 * 备份文件夹路径
	 */
	private final String backupDir;
	/**
	 * 备份文件名称
	 */
	private final String backupFileName;

	/**
	 * 构造函数
	 */
	public BackupDatabaseOpener() {
		backupDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/backup";
		backupFileName = "backup.db";
	}

	/**
	 * 打开备份数据库
	 * 
	 * @return 返回备份数据库，失败时为null
	 */
	public final SQLiteDatabase openBackupDatabase() {
		SQLiteDatabase backupDatabase = null;
		try {
			// The mount state is only logged, and the path below is used whether storage is
			// mounted or not.
			if (Environment.getExternalStorageState().equals(

			Environment.MEDIA_MOUNTED)) {

				Log.i("SDCARD",
						"----------------->存在SD卡！！！！！！！");

			} else {
				Log.i("SDCARD",
						"----------------->不存在SD卡！！！！！！！");

			}
			String dbPath = backupDir + "/" + backupFileName;
			File newFile1 = new File(backupDir);
			if (!newFile1.exists()) {
				newFile1.mkdir();
			}
			File newFile2 = new File(dbPath);
			if (!newFile2.exists()) {

				newFile1.createNewFile();

			}
			// openOrCreateDatabase creates the database file itself when it is absent.
			backupDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return backupDatabase;
	}
}
