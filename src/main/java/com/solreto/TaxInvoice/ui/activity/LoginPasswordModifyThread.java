package com.solreto.TaxInvoice.ui.activity;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			LoginPasswordModifySubmitListener

final class LoginPasswordModifyThread extends Thread
{

	/**
	 * Runs the activity's modifyPassword off the UI thread.
	 */
	LoginPasswordModifyThread(LoginPasswordModifySubmitListener loginpasswordmodifysubmitlistener)
	{
		super();
		listener = loginpasswordmodifysubmitlistener;
	}

	@Override
	public final void run()
	{
		listener.activity.modifyPassword();
	}

	final LoginPasswordModifySubmitListener listener;
}
