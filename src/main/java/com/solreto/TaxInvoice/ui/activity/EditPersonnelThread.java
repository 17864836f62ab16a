/*
 * Performs the personnel update on a background thread.
 */
package com.solreto.TaxInvoice.ui.activity;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			EditPersonnelClickListener

final class EditPersonnelThread extends Thread
{

	EditPersonnelThread(EditPersonnelClickListener editpersonnelclicklistener, String s, String s1)
	{
		super();
		listener = editpersonnelclicklistener;
		userName = s;
		password = s1;
	}

	@Override
	public final void run()
	{
		// Message 1 goes out before updatePersonnel runs on this thread, letting
		// MaintenancePersonnelHandler raise its loading dialog on the UI thread.
		listener.activity.handler.sendEmptyMessage(1);
		listener.activity.updatePersonnel(userName, password);
	}

	final EditPersonnelClickListener listener;
	final String userName;
	final String password;
}
