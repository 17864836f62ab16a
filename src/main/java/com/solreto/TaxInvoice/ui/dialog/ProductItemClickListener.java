/*
 * When a product suggestion is picked, finds the full product through the index stored in the
 * adapter item. It then copies four of that product's values into the form fields.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.invoice.model.InvoiceLine;

/**
 * 商品项点击监听器
 * 处理商品列表项的点击事件，自动填充商品信息到表单
 */
final class ProductItemClickListener implements AdapterView.OnItemClickListener
{
    final DialogAddForm form;

    /**
     * 构造函数
     * @param dialogaddform DialogAddForm 实例
     */
 ProductItemClickListener(DialogAddForm dialogaddform)
 {
  form = dialogaddform;
 }

  /**
     * 列表项点击
     * 获取选中的商品信息并填充到表单
     */
 public final void onItemClick(AdapterView<?> adapterview,
   View view, int i, long id) {
  // Without an adapter there is no item to read, so the click is ignored.
  if(form.productNameAdapter==null){
   return;
  }
  Object obj = form.productNameAdapter.getItem(i);
  // Items that are not IntentDataInfo are skipped; the extra int is an index into form.products.
  if(obj instanceof IntentDataInfo) {
   IntentDataInfo intentDataInfo = (IntentDataInfo)obj;
   int index = intentDataInfo.getExtraInt();
      
    // An index outside form.products throws here, and the cast expects an InvoiceLine at that
    // position.
    InvoiceLine info = (InvoiceLine) form.products.get( index );
       // Per the code: type takes the invoice number, unit the sequence number, price the amount
       // and discount the quantity.
       form.productType.setText( info.getInvoiceNumber() );
         form.productUnit.setText( info.getSequenceNo() );
         form.productPrice.setText( info.getAmount() );
         form.productDiscount.setText( info.getQuantity() );
  } 
 }   
}
