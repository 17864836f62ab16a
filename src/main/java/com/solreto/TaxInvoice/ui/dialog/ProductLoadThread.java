/*
 * Runs off the UI thread to append the item list of the dialog with maps keyed pm_mc, zm_dm and
 * pm_bm, then sends message 1 to the dialog's handler. Each product record must have a remark
 * equal to the dialog's industry and a tax number equal to the static LoginReturnData.fpzl_bm.
 * When the user info is not enabled, every such record is added; otherwise only records reached
 * through a matching permission entry are added. The list is appended to, not cleared, before
 * filling.
 */
package com.solreto.TaxInvoice.ui.dialog;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ClientInfo;

import java.util.HashMap;
import java.util.Map;

final class ProductLoadThread extends Thread
{
    final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

    ProductLoadThread(FaPiaoTianKai_AddTiaoMu_Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        try
        {
            BankInfo[] kpyqxArray = LoginReturnData.getUinfolist_kpyqx();
            ClientInfo[] jbxxArray = LoginReturnData.getUinfolist_pmxx();
            if (!LoginReturnData.getUinfo().isEnabled())
            {
                for (int i = 0; i < jbxxArray.length; i++)
                {
                    if ((jbxxArray[i].getRemark().equals(dialog.kindOfIndustry)) && (jbxxArray[i].getTaxNo().equals(LoginReturnData.fpzl_bm)))
                    {
                        Map item = new HashMap();
                        item.put("pm_mc", jbxxArray[i].getBank());
                        item.put("zm_dm", jbxxArray[i].getCode());
                        item.put("pm_bm", jbxxArray[i].getName());
                        dialog.itemList.add(item);
                    }
                }
            }
            else
            {
                // Only items covered by the clerk's permissions for the current invoice type
                for (int i = 0; i < kpyqxArray.length; i++)
                {
                    if (kpyqxArray[i].getCode().equals(LoginReturnData.fpzl_bm))
                    {
                        for (int j = 0; j < jbxxArray.length; j++)
                        {
                            // A permission entry matches a product when its name equals the
                            // product's code; a product reached through two matching permission
                            // entries is added twice.
                            if ((kpyqxArray[i].getName().equals(jbxxArray[j].getCode())) && (jbxxArray[j].getRemark().equals(dialog.kindOfIndustry)) && (jbxxArray[j].getTaxNo().equals(LoginReturnData.fpzl_bm)))
                            {
                                Map item = new HashMap();
                                item.put("pm_mc", jbxxArray[j].getBank());
                                item.put("zm_dm", jbxxArray[j].getCode());
                                item.put("pm_bm", jbxxArray[j].getName());
                                dialog.itemList.add(item);
                            }
                        }
                    }
                }
            }
            // Sent only after every item is added; if anything above throws, the exception is
            // printed and message 1 is never sent.
            dialog.handler.sendEmptyMessage(1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
