/*
 * Fetches the personnel list off the UI thread, then sends message 5 so that
 * MaintenancePersonnelHandler ends the list's pull-to-refresh state.
 */
package com.solreto.TaxInvoice.ui.activity;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MaintenancePersonnelActivity

final class MaintenancePersonnelLoadThread extends Thread
{

	MaintenancePersonnelLoadThread(MaintenancePersonnelActivity maintenancepersonnelactivity)
	{
		super();
		activity = maintenancepersonnelactivity;
	}

	@Override
	public final void run()
	{
		MaintenancePersonnelActivity.fetchPersonnelList(activity);
		activity.handler.sendEmptyMessage(5);
	}

	final MaintenancePersonnelActivity activity;
}
