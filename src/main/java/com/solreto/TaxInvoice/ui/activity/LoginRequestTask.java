/*
 * Sends the first login request in the background and decides on the UI thread what follows.
 * requestLogin puts the invoicer code and the session's getTestId and getStatus into a Hashtable.
 * It sends the table with RequestBuilder under code 94005 and turns the first parsed record into a
 * Returnmsg of "ok" or "err". On "ok" without status "2", onPostExecute starts UserInfoLoginTask,
 * which continues the login chain. Otherwise it dismisses the progress dialog and shows a notice
 * or a toast.
 */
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

    LoginRequestTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    private Returnmsg requestLogin(String[] args) {
        Returnmsg returnMsg = new Returnmsg();
        ClientConfig config = this.activity.jstSession;
        String invoicerCode = args[0];
        try {
            // Hashtable rejects null keys and values, so if getTestId or getStatus returns null,
            // put throws NullPointerException and the catch below turns it into "err".
            Hashtable requestFields = new Hashtable();
            requestFields.put("as_kpybm", invoicerCode);
            requestFields.put("as_telephone", "");
            requestFields.put("as_vpdn", config.getTestId());
            requestFields.put("as_vpdntype", config.getStatus());
            // Only the first field is parsed into records, and only records[0] is read. A record
            // shorter than the columns read throws, and the catch handles it.
            String[] fields = RequestBuilder.parseFields(RequestBuilder.buildRequest(config, 94005, requestFields));
            if (fields != null) {
                String[][] records = RequestBuilder.parseRecords(fields[0]);
                if (records[0][0].equals("ok")) {
                    returnMsg.setMSG("ok");
                    // Status "2" stores the status and takes the text from column 3. Example: a
                    // first record of [ok, 2, x, text] gives MSG "ok", STATUS "2" and result
                    // "text", while [ok, 1, ...] gives result "1" with no status set.
                    if (TextUtils.equals(records[0][1], "2")) {
                        returnMsg.setSTATUS(records[0][1]);
                        returnMsg.setResult(records[0][3]);
                    }
                    else {
                        returnMsg.setResult(records[0][1]);
                    }

                }
                else {
                    returnMsg.setMSG("err");
                    returnMsg.setResult(records[0][1]);
                }
            }
            else {
                returnMsg.setMSG("err");
                returnMsg.setResult("未收到服务器返回数据");
            }
        } catch (Exception e) {
            returnMsg.setMSG("err");
            returnMsg.setResult(e.getMessage());
        }
        return returnMsg;
    }

    protected Object doInBackground(Object[] params)
    {
        return requestLogin((String[]) params);
    }

    protected void onPostExecute(Object result) {
        Returnmsg returnMsg = (Returnmsg)result;
        super.onPostExecute(returnMsg);

        // An empty MSG is treated as a timeout. Every path in requestLogin sets MSG to "ok" or
        // "err" before returning.
        if (TextUtils.isEmpty(returnMsg.getMSG())) {
            this.activity.showToast("服务器连接超时！", Toast.LENGTH_SHORT);
            LoginActivity.dismissDialog(this.activity.progressDialog);
        }
        else {
            if (TextUtils.equals("ok", returnMsg.getMSG())) {
                // Status "2" stops the login here and shows the server text for confirmation.
                if ((TextUtils.equals("2", returnMsg.getSTATUS())) && (!TextUtils.isEmpty(returnMsg.getSTATUS())))
                {
                    LoginActivity.dismissDialog(this.activity.progressDialog);
                    LoginActivity.showNoticeDialog(this.activity, returnMsg.getResult());
                }
                else {
                    new UserInfoLoginTask(this.activity).execute(new String[0]);
                }

            }
            else
            {
                LoginActivity.dismissDialog(this.activity.progressDialog);
                this.activity.showToast(returnMsg.getResult(), Toast.LENGTH_SHORT);
            }
        }

    }
}
