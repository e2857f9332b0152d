/*
 * Backs a list whose rows each show one product type name. Callers fill it through InsertData,
 * which prepends, or AddMoreData, which appends, and each call refreshes the list view. Every
 * bound row also carries the type's ID as a view tag, so a click handler can read it without going
 * back to the list.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索type
 */
public class SearchTypeAdapter extends BaseAdapter {
	private List<ProductType> list = new ArrayList<ProductType>();
    private LayoutInflater layoutInflater;
    Context context;
    public SearchTypeAdapter(Context context){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    public List<ProductType> GetData(){
        return list;
    }
    //将刷新得到的数据插入队列头部
    public void InsertData(List<ProductType> newData){
        // addAll at index 0 keeps the new batch in its own order ahead of the old rows: with [C]
        // and a new batch [A, B], the list becomes [A, B, C].
        list.addAll(0, newData);
        this.notifyDataSetChanged();
    }
    //将更多的数据添加入队列尾部
    public void AddMoreData(List<ProductType> newData){
        list.addAll(newData);
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return (list == null)? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {    	
        ViewHolder holder = null; 
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.textview2, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
            // The holder is stored under a keyed tag so that the ET_TYPE and ST_TYPE_ID tags set
            // below can sit on the same view without replacing it.
            convertView.setTag(R.id.ST_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
        }
        
        ProductType pt = list.get(position);
        holder.tvTitle.setText(pt.getTypeName());
        // These tags are set on every bind, not only on inflation, so a recycled row never keeps
        // the ID of the item it showed before.
        convertView.setTag(R.id.ET_TYPE, 0);
        convertView.setTag(R.id.ST_TYPE_ID, pt.getTypeID());
        
        return convertView;
    }
    
    private static class ViewHolder {  
        TextView tvTitle;
    }
}
