/*
 * Watches the quantity field: text is taken as the quantity, and a lone "." clears numInput.
 * During each edit it sets the amount to price × quantity, rounded half up to two places, once a
 * price is present. After each edit it trims the quantity to two decimals.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;

/**
 * 数量价格监听器
 * 监听数量和单价的变化，自动计算并更新总金额
 */
final class QuantityPriceWatcher implements TextWatcher
{
  final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

  /**
   * 构造函数
   * @param dialog 开票添加项对话框
   */
  QuantityPriceWatcher(FaPiaoTianKai_AddTiaoMu_Dialog dialog) 
  {
        this.dialog = dialog;
  }

  /**
   * 文本改变后回调，处理小数点逻辑
   * @param s 编辑框中的文本
   */
  public final void afterTextChanged(Editable s) 
  {
        try 
        {
            String sua = s.toString();
            int index = sua.indexOf(".");
            if (index > 0) {
                if (sua.length() - index - 1 > 2) 
                {
                  // Removes the third fractional digit: "1.505" becomes "1.50". The edit re-fires
                  // the watcher until at most two decimals remain.
                  s.delete(index+3, index+4);
                }
            }
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

  public final void beforeTextChanged(CharSequence charsequence, int start, int before, int count) 
  {
  }

  /**
   * 文本改变时回调，计算金额
   * @param text 编辑框中的文本
   */
  public final void onTextChanged(CharSequence text, int start,int before, int count) 
  {
      try 
      {
          // A lone "." is cleared rather than parsed. setText re-enters with "", which parses to
          // the zero default, so the amount becomes "0.00" when a price exists.
          if(text.toString().equals(".")){
              dialog.numInput.setText("");
              return;
          }
          // With price empty, nothing is written and the amount keeps its old value.
          if(!TextUtils.isEmpty(dialog.priceInput.getText().toString())){
              BigDecimal bigDecimalprice = new BigDecimal("0");
              BigDecimal bigDecimalNum = new BigDecimal("0");
              try 
              {
                   // Price comes from its field; text that does not parse leaves the zero default.
                   bigDecimalprice= new BigDecimal(dialog.priceInput.getText().toString()); 
              } 
              catch(NumberFormatException numberformatexception){ }
              try 
              {
                   // The edited text is the quantity; "abc" or "" leaves zero, so the amount
                   // becomes "0.00".
                   bigDecimalNum=new BigDecimal(text.toString());               
              }
              
              catch(NumberFormatException numberformatexception){ }
              // Rounded half up: 3.33 × 0.5 = 1.665 gives "1.67". This runs before
              // afterTextChanged, so a quantity still showing three decimals is used as typed.
              dialog.moneyInput.setText(bigDecimalprice.multiply(bigDecimalNum).setScale(2,  BigDecimal.ROUND_HALF_UP).toString());
          }
      }
      catch (Exception exception1) 
      {
          exception1.printStackTrace();
      }
  }
}
