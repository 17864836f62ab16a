/*
 * Adapts a list of maps to single-text ListView rows, showing each map's "invoice_zm_mc" value. A
 * recycled row keeps its TextView in its tag, so rebinding only replaces the text. Any exception
 * while binding is printed, and the row view is returned as it stands.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

import java.util.List;
import java.util.Map;

/**
 * UI页面，listview适配器
 */
public final class TextOnlyAdapter2 extends BaseAdapter
{
  
  /** 布局转换器 */
  private LayoutInflater inflater;
  /** 列表数据 */
  private List items;
  
  /**
   * 构造函数
   * 
   * @param context Context
   * @param items List
   */
  public TextOnlyAdapter2(Context context, List items) 
  {
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }
  
  @Override
  public final int getCount() 
  {
    // Unlike getCount in InventoryAdapter2 there is no null check, so items must not be null.
    return items.size();
  }

  @Override
  public final Object getItem(int position) 
  {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) 
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) 
  { 
    TextView txtContent = null;
    View view = null;
    try
    {
      if (convertView != null) 
      {
        view = convertView;
        txtContent = (TextView) view.getTag();
      } 
      else 
      {
        view = inflater.inflate(R.layout.list_item_only_text, null);
        txtContent = (TextView) view.findViewById(R.id.txtContent);
        // The tag holds the TextView itself, which the recycled branch above casts back.
        view.setTag(txtContent);
      }
      
      Map item = (Map) getItem(position);
      
      // A missing or null value makes toString throw, and the catch below leaves the row's text
      // unchanged.
      txtContent.setText(item.get("invoice_zm_mc").toString());   
      return view;
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return view;
  }
  
}
