/*
 * Changes the state of one personnel entry by id off the UI thread. It first sends message 1 so
 * MaintenancePersonnelHandler opens its loading dialog before changeState runs.
 */
package com.solreto.TaxInvoice.ui.activity;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MaintenancePersonnelActivity

final class PersonnelIdThread extends Thread
{

	PersonnelIdThread(MaintenancePersonnelActivity maintenancepersonnelactivity, int i)
	{
		super();
		activity = maintenancepersonnelactivity;
		personnelId = i;
	}

	@Override
	public final void run()
	{
		activity.handler.sendEmptyMessage(1);
		activity.changeState(personnelId);
	}

	final MaintenancePersonnelActivity activity;
	final int personnelId;
}
