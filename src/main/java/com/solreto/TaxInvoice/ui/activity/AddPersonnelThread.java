/*
 * Runs the personnel add on a background thread, with the user name and password that
 * AddPersonnelClickListener has already validated.
 */
package com.solreto.TaxInvoice.ui.activity;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			AddPersonnelClickListener

final class AddPersonnelThread extends Thread
{

	AddPersonnelThread(AddPersonnelClickListener addpersonnelclicklistener, String s, String s1)
	{
		super();
		listener = addpersonnelclicklistener;
		userName = s;
		password = s1;
	}

	@Override
	public final void run()
	{
		// Message 1 is posted before the add starts. MaintenancePersonnelHandler answers that code
		// by opening its loading dialog.
		listener.activity.handler.sendEmptyMessage(1);
		MaintenancePersonnelActivity.addPersonnel(listener.activity, userName, password);
	}

	final AddPersonnelClickListener listener;
	final String userName;
	final String password;
}
