/*
 * Validates and returns one invoice line from the add-item dialog. Empty fields are rejected
 * first, then the amount must be positive and match price × quantity. On success the name, amount,
 * price, quantity and code go back in an Intent and the dialog closes.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 商品确认点击监听器
 * 处理商品添加对话框的确认按钮点击事件
 */
final class ItemConfirmClickListener implements View.OnClickListener 
{
  final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

  /**
 * 构造函数
 * @param dialog 开票添加项对话框
 */
ItemConfirmClickListener(FaPiaoTianKai_AddTiaoMu_Dialog dialog) 
  {
        this.dialog = dialog;
  }

  /**
   * 确认按钮点击
   * 验证并保存商品信息
   */
  public final void onClick(View view) {
        try 
        {
            // Fields are checked in this order, and only the first empty one gets a toast; the
            // dialog stays open.
            if(dialog.pinmuInput.getText().toString().equals(""))
            {
            	Toast.makeText(dialog, "请选择品目", Toast.LENGTH_LONG).show();
            } 
            else if(dialog.priceInput.getText().toString().equals(""))
            {
                Toast.makeText(dialog, "请输入单价", Toast.LENGTH_LONG).show();
            } 
            else if(dialog.numInput.getText().toString().equals("")) 
            {
                Toast.makeText(dialog, "请输入数量", Toast.LENGTH_LONG).show();
            }            
            else if(dialog.moneyInput.getText().toString().equals(""))
            {
                Toast.makeText(dialog, "请输入金额", Toast.LENGTH_LONG).show();
            }            
            else 
            {
            	// A non-numeric field makes the BigDecimal constructor throw
            	// NumberFormatException. The outer catch only prints it, so nothing is saved and
            	// the dialog stays open.
            	BigDecimal bigDecimalmoney= new BigDecimal(dialog.moneyInput.getText().toString());                
            	BigDecimal bigDecimalprice= new BigDecimal(dialog.priceInput.getText().toString());
            	BigDecimal bigDecimalNum= new BigDecimal(dialog.numInput.getText().toString());
                
            	try {
                // Price × quantity is rounded half up to two places: 3.333 × 3 = 9.999 gives
                // 10.00.
                double priceByNumber = bigDecimalprice.
                                            multiply(bigDecimalNum).
                                            setScale(2,
                                                    BigDecimal.ROUND_HALF_UP).
                                            doubleValue();
                
                // A zero or negative amount is rejected before any comparison.
                if (0>= bigDecimalmoney.doubleValue()){
                	dialog.showToast("金额必须大于零",0);
                    return;
                }
                
                // The match check runs only when both price and quantity are non-zero; with either
                // at zero, any positive amount passes.
                if (0.0!= bigDecimalprice.doubleValue()
    					&& 0.0!= bigDecimalNum.doubleValue()) {
                	// Compares as doubles, so scale does not matter: price 2.50 × quantity 3 gives
                	// 7.5, and an amount of 7.50 passes. An amount of 7.49 is rejected.
                	if(bigDecimalmoney.doubleValue() != priceByNumber){
                		dialog.showToast("单价乘以数量不等于金额",0);
                        return;
                	}
                }
            	}catch(Exception e){
            		dialog.showToast("金额输入有误",0);
            	}
            	// "#0.00" always prints two decimals and at least one integer digit: 5 gives
            	// "5.00" and 0.5 gives "0.50".
            	DecimalFormat f = new DecimalFormat("#0.00");
            	Intent intent = new Intent();
                // Item name and description are joined with one space, so an empty description
                // leaves a trailing space.
                intent.putExtra("pinmu_name", dialog.pinmuInput.getText().toString() + " " + dialog.descriptionInput.getText().toString());
                intent.putExtra("pinmu_money", f.format(bigDecimalmoney));
                intent.putExtra("pinmu_price", f.format(bigDecimalprice));
                intent.putExtra("pinmu_num", f.format(bigDecimalNum));                
                intent.putExtra("pinmu_zmbm", dialog.zmdmInput.getText().toString());
                // -1 is Activity.RESULT_OK, so the caller reads these extras in its result
                // callback.
                dialog.setResult(-1, intent);
                dialog.finish();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
  }
}
