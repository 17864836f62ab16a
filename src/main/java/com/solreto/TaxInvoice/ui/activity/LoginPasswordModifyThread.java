package com.solreto.TaxInvoice.ui.activity;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			LoginPasswordModifySubmitListener

final class LoginPasswordModifyThread extends Thread
{

	/**
	 * Runs the activity's submitPasswordChange off the UI thread.
	 */
	LoginPasswordModifyThread(LoginPasswordModifySubmitListener loginpasswordmodifysubmitlistener)
	{
		super();
		listener = loginpasswordmodifysubmitlistener;
	}

	@Override
	public final void run()
	{
		LoginPasswordModifyActivity.submitPasswordChange(listener.activity);
	}

	final LoginPasswordModifySubmitListener listener;
}
