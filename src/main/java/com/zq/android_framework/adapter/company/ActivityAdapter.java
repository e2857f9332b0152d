/*
 * Backs a list of activity cards, each a network image with a title, from an in-memory list of
 * ActivityRockInfo. Callers fill the list through ClearData, InsertData or AddMoreData, and each
 * of these refreshes the view. getView reuses recycled rows through a holder stored under the
 * R.id.ST_HOLDER tag. It also stamps each row with its item and two Activity type values.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class  ActivityAdapter  extends BaseAdapter {

    /**
     * Never null, because it starts empty and is only changed in place. GetData therefore hands
     * out the live list, and any change made through it needs notifyDataSetChanged before it
     * shows.
     */
    private List<ActivityRockInfo> list = new ArrayList<ActivityRockInfo>();
    private LayoutInflater layoutInflater;
    Context context;

    public ActivityAdapter(Context ctx) {
        layoutInflater = LayoutInflater.from(ctx);
        context = ctx;
    }

    public List<ActivityRockInfo> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Prepends the batch at index 0 in its own order. Because getItemId returns the position, the
     * ids of existing rows shift by the batch size.
     */
    public void InsertData(List<ActivityRockInfo> _list) {
        list.addAll(0, _list);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<ActivityRockInfo> _list) {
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
            convertView = layoutInflater.inflate(R.layout.activity_item_small, parent,false);

            holder.netImageView = (NetImageView)convertView.findViewById(R.id.item_img);

            int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
            int item_margin = context.getResources().getDimensionPixelSize(R.dimen.index_text_margin);

            ViewGroup.LayoutParams layoutParams = holder.netImageView.getLayoutParams();
            // Image height is a quarter of the first ScreenUtils.getScreenRect value, minus two
            // outer margins and one gap, using integer division: with 1080, 20 and 10 px it is
            // (1080-40-10)/2/2 = 257.
            layoutParams.height = (ScreenUtils.getScreenRect(context)[0]-index_margin*2-item_margin)/2/2;

            holder.tvTitle =(TextView)convertView.findViewById(R.id.item_title);

            // The holder is stored under a key, so the untagged slot stays free to carry the row's
            // item, which is set below.
            convertView.setTag(R.id.ST_HOLDER, holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag(R.id.ST_HOLDER);
        }

        ActivityRockInfo rockInfo = list.get(position);

        holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(rockInfo.getFaceimage()));
        holder.tvTitle.setText(rockInfo.getTitle());

        convertView.setTag(rockInfo);
        convertView.setTag(R.id.TYPE_ID, IndexEnum.Activity.GetTypeValue());
        convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Activity.GetTypeValue());

        return convertView;
    }

    private static class ViewHolder {
        //内部类
        NetImageView netImageView;
        TextView tvTitle;
    }
}
