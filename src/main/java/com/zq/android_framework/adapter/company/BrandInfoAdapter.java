/*
 * Supplies brand tiles, each a network image over a name, from an in-memory list of BrandDetail.
 * The list is replaced or extended through ClearData, InsertData and AddMoreData. getView binds
 * each row and tags it with the brand's firm id under R.id.ST_COMPANY_ID.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.BrandDetail;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class BrandInfoAdapter extends BaseAdapter {

    private List<BrandDetail> list = new ArrayList<BrandDetail>();
    private LayoutInflater layoutInflater;
    Context context;

    public BrandInfoAdapter(Context ctx) {
        layoutInflater = LayoutInflater.from(ctx);
        context = ctx;

    }

    /**
     * Returns the live backing list, not a copy; edits made through it show only after
     * notifyDataSetChanged.
     */
    public List<BrandDetail> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Prepends the batch at index 0 in its own order; a null argument makes addAll throw
     * NullPointerException.
     */
    public void InsertData(List<BrandDetail> _list) {
        list.addAll(0, _list);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<BrandDetail> _list) {
        list.addAll(_list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.brand_item, parent,false);
            holder.netImageView =(NetImageView)convertView.findViewById(R.id.item_img);

            holder.tvTitle =(TextView)convertView.findViewById(R.id.item_tv_title);

            int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
            int item_margin = context.getResources().getDimensionPixelSize(R.dimen.index_text_margin);

            ViewGroup.LayoutParams layoutParams = holder.netImageView.getLayoutParams();
            // Height is half of the first getScreenRect value less two outer margins and one inner
            // gap, so 1080, 20 and 10 px give (1080-40-10)/2 = 515. This runs only on inflation,
            // so recycled rows keep the size.
            layoutParams.height = (ScreenUtils.getScreenRect(context)[0]-index_margin*2-item_margin)/2;
            holder.netImageView.setLayoutParams(layoutParams);

            convertView.setTag(R.id.ST_HOLDER, holder);
        }
        else{
            // A recycled row already has its holder and sized image, so only the data is rebound.
            holder = (ViewHolder)convertView.getTag(R.id.ST_HOLDER);
        }

        BrandDetail brandDetail = list.get(position);
        holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(brandDetail.getImg()));
        holder.tvTitle.setText(brandDetail.getName());

        // The row carries only the firm id under this key, not the BrandDetail itself.
        convertView.setTag(R.id.ST_COMPANY_ID, brandDetail.getFirmid());
        return convertView;
    }

    private static class ViewHolder {
        NetImageView netImageView;
        TextView tvTitle;
    }
}
