/*
 * Provides subclasses with helpers for showing and dismissing a progress dialog, reading the app's
 * version code and showing a short toast. It also creates a database handler each time the view is
 * created.
 */
package com.solreto.TaxInvoice.ui.main;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.TAXDatabaseHandler;

public class BaseFragment extends Fragment
{
	protected TAXDatabaseHandler database;
	protected static void dismissProgress(ProgressDialog progressDialog)
	{
		// Dismissing only while showing avoids acting on a dialog that is already hidden.
		if(progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}
	
	protected static void showProgress(ProgressDialog progressDialog,String message)
	{
		progressDialog.setMessage(message);
		// Made non-cancelable so the user cannot back out of the dialog while work is running.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState)
	{
		// Set here only, so a subclass that overrides onCreateView without calling super leaves
		// database null.
		database = new TAXDatabaseHandler(getActivity());
		return super.onCreateView(inflater, parent, savedInstanceState);
	}
	
	/**
	 * 获取当前版本号
	 */
	protected final int getVersionCode()
	{
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		PackageManager manager = getActivity().getPackageManager();
		try
		{
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			versionCode = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public final void showToast(String _info)
	{
		Toast msg = Toast.makeText(this.getActivity().getApplicationContext(), _info, Toast.LENGTH_SHORT);
		msg.setText(_info);
		msg.show();
	}
}
