package com.solreto.TaxInvoice.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.Returnmsg;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.RequestBuilder;

import java.util.Hashtable;

final class LoginRequestTask extends AsyncTask
{
    final LoginActivity activity;

    LoginRequestTask(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    /**
     * Only the first argument is read and sent as as_kpybm. as_telephone is always sent empty.
     */
    private Returnmsg requestLogin(String[] paramArrayOfString) {
        Returnmsg localReturnmsg = new Returnmsg();
        ClientConfig localClientConfig = this.activity.jstSession;
        String arrayOfString = paramArrayOfString[0];
        try {
            Hashtable localHashtable = new Hashtable();
            localHashtable.put("as_kpybm", arrayOfString);
            localHashtable.put("as_telephone", "");
            localHashtable.put("as_vpdn", localClientConfig.getTestId());
            localHashtable.put("as_vpdntype", localClientConfig.getStatus());
            String[] arrayOfString1 = RequestBuilder.parseFields(RequestBuilder.buildRequest(localClientConfig, 94005, localHashtable));
            // A null reply becomes "err" with a fixed no-data message.
            if (arrayOfString1 != null) {
                String[][] arrayOfString2 = RequestBuilder.parseRecords(arrayOfString1[0]);
                // Field 0 of the first record is the status. With "ok" and field 1 equal to "2",
                // STATUS is set and the result comes from field 3. With "ok" and any other field
                // 1, the result comes from field 1.
                if (arrayOfString2[0][0].equals("ok")) {
                    localReturnmsg.setMSG("ok");
                    if (TextUtils.equals(arrayOfString2[0][1], "2")) {
                        localReturnmsg.setSTATUS(arrayOfString2[0][1]);
                        localReturnmsg.setResult(arrayOfString2[0][3]);
                    }
                    else {
                        localReturnmsg.setResult(arrayOfString2[0][1]);
                    }

                }
                else {
                    // On a non-"ok" reply, field 1 is passed on as the error text.
                    localReturnmsg.setMSG("err");
                    localReturnmsg.setResult(arrayOfString2[0][1]);
                }
            }
            else {
                localReturnmsg.setMSG("err");
                localReturnmsg.setResult("未收到服务器返回数据");
            }
        } catch (Exception localException) {
            // Any exception, including a record shorter than the indexes read above, becomes "err"
            // with the exception message.
            localReturnmsg.setMSG("err");
            localReturnmsg.setResult(localException.getMessage());
        }
        return localReturnmsg;
    }

    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return requestLogin((String[]) paramArrayOfObject);
    }

    protected void onPostExecute(Object paramObject) {
        Returnmsg localReturnmsg = (Returnmsg)paramObject;
        super.onPostExecute(localReturnmsg);

        // An empty MSG is reported as a connection timeout.
        if (TextUtils.isEmpty(localReturnmsg.getMSG())) {
            this.activity.showToast("服务器连接超时！", Toast.LENGTH_SHORT);
            LoginActivity.dismissDialog(this.activity.progressDialog);
        }
        else {
            if (TextUtils.equals("ok", localReturnmsg.getMSG())) {
                // Status "2" stops the login here and shows the server text for confirmation.
                if ((TextUtils.equals("2", localReturnmsg.getSTATUS())) && (!TextUtils.isEmpty(localReturnmsg.getSTATUS())))
                {
                    LoginActivity.dismissDialog(this.activity.progressDialog);
                    LoginActivity.showNoticeDialog(this.activity, localReturnmsg.getResult());
                }
                else {
                    // Any other "ok" reply goes on to UserInfoLoginTask and keeps the progress
                    // dialog open.
                    new UserInfoLoginTask(this.activity).execute(new String[0]);
                }

            }
            else
            {
                LoginActivity.dismissDialog(this.activity.progressDialog);
                this.activity.showToast(localReturnmsg.getResult(), Toast.LENGTH_SHORT);
            }
        }

    }
}
