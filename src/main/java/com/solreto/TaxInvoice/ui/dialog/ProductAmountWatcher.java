/*
 * Recomputes the product amount whenever the bound field is the number or price field. It
 * multiplies price, number and "1" through TaxInvoiceUtil, formats the product with
 * formatTwoDecimals and writes the result into the money field.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;

/**
 * 商品金额监听器
 * 监听商品单价和数量的变化，自动计算总金额
 */
final class ProductAmountWatcher implements TextWatcher
{

    /**
     * The field this instance is attached to; its id, not the edited text, picks the branch below.
     */
    EditText editText;
 final DialogAddProduct product;

/**
  * 构造函数
  * @param dialogaddproduct DialogAddProduct 实例
  * @param passEditText 被监听的文本控件
  */
 public ProductAmountWatcher(DialogAddProduct dialogaddproduct,EditText passEditText)
 {
  product = dialogaddproduct;
  this.editText=passEditText;
  
 }

  /**
     * 文本改变后
     * 根据修改来源计算并更新总金额
     */
    
 public final void afterTextChanged(Editable editable)
 {
	 String result_amount = null;
	 // Both cases run the same expression, so an edit to either field recomputes from the current
	 // text of both.
	 switch(editText.getId()){   
	 case R.id.dialog_form_product_number:
		 result_amount = TaxInvoiceUtil.formatTwoDecimals((TaxInvoiceUtil.multiplyAll(product.productPriceInput.getText().toString(), product.productNumberInput.getText().toString(),"1")).doubleValue());
		 break;
	 case R.id.dialog_form_product_price:
		 result_amount = TaxInvoiceUtil.formatTwoDecimals((TaxInvoiceUtil.multiplyAll(product.productPriceInput.getText().toString(), product.productNumberInput.getText().toString(),"1")).doubleValue());          
		 break;	 
	 // Any other id leaves result_amount null, so the money field is left unchanged.
	 default:       
		 break;   
	 }
	 
	 
     // TextUtils.isEmpty treats null and "" alike, so only a non-empty result overwrites the
     // amount.
     if(!TextUtils.isEmpty(result_amount)){
    	 product.productMoneyInput.setText(result_amount);
     }
 }

 public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
 {
  }

  public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
  }
