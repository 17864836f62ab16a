/*
 * Opens the message's link in whichever app handles ACTION_VIEW for it. The link is read from the
 * message dialog's launching Intent on each click.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * 消息链接点击监听器：用浏览器打开消息的链接（extra "lianjie"，与消息表 m_lianjie 列同名）
 */
final class LinkClickListener implements View.OnClickListener
{
    final Login_ListView_MessageInfo_Dialog dialog;

    LinkClickListener(Login_ListView_MessageInfo_Dialog messageInfoDialog)
    {
        this.dialog = messageInfoDialog;
    }

    @Override
    public void onClick(View v)
    {
        String link = dialog.getIntent().getStringExtra("lianjie");
        // 没有链接时不做任何事
        if (!TextUtils.isEmpty(link))
        {
            try
            {
                dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
            catch (Exception e)
            {
                // Failures, such as no app being able to handle the URI, are only logged, so the
                // click has no other effect.
                e.printStackTrace();
            }
        }
    }
}
