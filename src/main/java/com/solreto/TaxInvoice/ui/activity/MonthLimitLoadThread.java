package com.solreto.TaxInvoice.ui.activity;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitLoadThread extends Thread
{

	MonthLimitLoadThread(MonthLimitMoneyActivity monthlimitmoneyactivity)
	{
		super();
		activity = monthlimitmoneyactivity;
	}

	@Override
	public final void run()
	{
		// Message 1 raises the progress dialog, then both loads run in order on this thread;
		// loadSellerInfos goes last because the handler reads taxClient for its message 2.
		activity.messageHandler.sendEmptyMessage(1);
		MonthLimitMoneyActivity.loadTaxpayers(activity);
		MonthLimitMoneyActivity.loadSellerInfos(activity);
	}

	final MonthLimitMoneyActivity activity;
}
