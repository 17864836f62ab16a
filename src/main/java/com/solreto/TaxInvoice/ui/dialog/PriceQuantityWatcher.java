/*
 * Watches the unit price field: text is taken as the price, and a lone "." clears priceInput.
 * During each edit it sets the amount to price × quantity, rounded half up to two places, once a
 * quantity is present. After each edit it trims the price to two decimals.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;

/**
 * 价格数量监听器
 * 监听价格和数量的变化，自动计算并更新金额
 */
final class PriceQuantityWatcher implements TextWatcher 
{
  final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

  /**
 * 构造函数
 * @param dialog 开票添加项对话框
 */
PriceQuantityWatcher(FaPiaoTianKai_AddTiaoMu_Dialog dialog) 
  {
        this.dialog = dialog;
  }

  public final void afterTextChanged(Editable s) 
  {
        try 
        {
            String sua = s.toString();
            int index = sua.indexOf(".");
            if (index > 0) 
            {
                if (sua.length() - index - 1 > 2) 
                {
                  // Removes the third fractional digit: "2.345" becomes "2.34". The edit re-fires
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
  public final void onTextChanged(CharSequence text, int start, int before, int count) 
  {
      try 
      {
          // A lone "." is cleared rather than parsed. setText re-enters this method with "", which
          // parses to the zero default, so the amount becomes "0.00" if a quantity exists.
          if(text.toString().equals(".")){
              dialog.priceInput.setText("");
              return;
          }
    	  // With quantity empty, nothing is written and the amount keeps its old value.
    	  if(!TextUtils.isEmpty(dialog.numInput.getText().toString())){
    	      // Zero defaults stand for unparsable text: a price of "abc" with quantity 3 still
    	      // writes "0.00".
    	      BigDecimal bigDecimalprice = new BigDecimal("0");
    	      BigDecimal bigDecimalNum = new BigDecimal("0");
    	      try 
    		     {
                 bigDecimalprice= new BigDecimal(text.toString()); 
               }
               catch(NumberFormatException numberformatexception) { }
               try 
           	   {
                 bigDecimalNum=new BigDecimal((String)dialog.numInput.getText().toString());               
               }
               catch(NumberFormatException numberformatexception) { }
             
               // Rounded half up to two places: 1.25 × 0.3 = 0.375 gives "0.38". This runs before
               // afterTextChanged, so a price still showing three decimals is used as typed.
               dialog.moneyInput.setText(bigDecimalprice.multiply(bigDecimalNum).setScale(2,  BigDecimal.ROUND_HALF_UP).toString());
    	  }
      }
      catch (Exception exception1) 
      {
          exception1.printStackTrace();
      }
  }

  public final void beforeTextChanged(CharSequence charsequence, int start,int before, int after) 
  {
  }
}
