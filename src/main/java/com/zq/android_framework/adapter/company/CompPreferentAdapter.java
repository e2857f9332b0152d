/*
 * Renders a company's coupon cards. Each card has a colored left panel with the offer, an optional
 * remaining-uses count, a title, a validity span and a taken-down or expired badge. Data comes
 * only through AddMoreData, which also records the current date used for the expiry check, and
 * through ClearData. getView picks the panel's text, color and background from the offer's usetype
 * and sets the badge from prestatus and the stored date. It tags the card with the offer id under
 * R.id.ST_PREFERENT_ID for the click listener given to the constructor.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CompPreferentAdapter extends BaseAdapter {
	Context context;
	View.OnClickListener clickListener;
	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();

	private LayoutInflater layoutInflater;
	public CompPreferentAdapter(Context ctx, View.OnClickListener _clickListener) {
		layoutInflater = LayoutInflater.from(ctx);
		context = ctx;
		clickListener = _clickListener;
	}
	public void ClearData()
	{		
		list.clear();
		this.notifyDataSetChanged();	
	}
	
	/**
	 * Each call replaces nowdate and ClearData leaves it alone, so every row, old or new, is
	 * checked against the date from the latest batch.
	 */
	public void AddMoreData(List<CompanyPreferentDetail2> _list,String nowdate)
	{
		this.nowdate = nowdate;
		list.addAll(_list);
		this.notifyDataSetChanged();
	}
    @Override
    public int getCount() {
    	return list.size();
    	
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Indexed by position in getView: 0 blue for type 3, 1 orange for type 4, 2 green and 3 pink
     * for type 1 without and with a count, and 4 purple for type 2. Reordering the array changes
     * the colors.
     */
    int colort[] =new int[]{R.color.preferential_blue,R.color.preferential_orange,R.color.preferential_green,
    		R.color.preferential_pink,R.color.preferential_purple};
    String nowdate;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.usercenter_preferential_item_none_companyname_layout, parent,false);
            holder.layout_content = (RelativeLayout) convertView.findViewById(R.id.layout_content);
            holder.layout_type = (LinearLayout) convertView.findViewById(R.id.layout_type);
            holder.tv_youhui = (TextView) convertView.findViewById(R.id.tv_youhui);
            holder.tv_leaveCount = (TextView) convertView.findViewById(R.id.tv_leave_count);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.layout_right_status = (LinearLayout) convertView.findViewById(R.id.layout_right_status);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(R.id.HOLDER, holder);
        }else {
            holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
        }
        CompanyPreferentDetail2 data = list.get(position);
        holder.tv_name.setText(data.getTitle());
        String str;
        String leaveCount;
        // Hidden first, so a recycled card shows the count only when a branch below sets it. A
        // usetype outside 1 to 4 runs no branch, so the offer text and panel background are not
        // updated for that row.
        holder.tv_leaveCount.setVisibility(View.GONE);
        // usetype is parsed with -1 passed to SafeInt as the fallback value.
        switch (StringUtils.SafeInt(data.getUsetype(), -1)) {
        case 1:
        	str = StringUtils.subZeroString(data.getRebate())+"折";
        	
        	// Frequency "-1" shows the discount alone in green. Any other value, for example "3",
        	// turns it pink and adds "3次" as the remaining count.
        	if(data.getFrequency().equals("-1"))
        	{
        		holder.tv_youhui.setText(PreferentStringStyle.changeText(context
        				, str, colort[2],UserTypeEnum.Company.GetTypeValue()));
        		holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_7ccc5c));
        	}
        	else
        	{
        		holder.tv_youhui.setText(PreferentStringStyle.changeText(context
        				, str, colort[3],UserTypeEnum.Company.GetTypeValue()));
        		holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_fa6468));
        		str = data.getFrequency()+"次";
        		holder.tv_leaveCount.setVisibility(View.VISIBLE);
        		holder.tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(context
            			, str, colort[3],UserTypeEnum.Company.GetTypeValue()));
        	}
        	break;
        case 2:
        	str =  data.getFrequency()+"次";
        	holder.tv_youhui.setText(PreferentStringStyle.changeText(context
        			, str, colort[4],UserTypeEnum.Company.GetTypeValue()));
        	holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_cc6eff));
        	
        	break;
        case 3:
        	
        	if(data.getFrequency().equals("-1"))
        	{
        		// Both branches build the same amount text; they differ only in whether the
        		// remaining count is shown.
        		str = "金额"+StringUtils.subZeroString(data.getMoney())+"元";
        	}
        	else
        	{
        		str = "金额"+StringUtils.subZeroString(data.getMoney())+"元";
        		leaveCount = data.getFrequency()+"次";
        		holder.tv_leaveCount.setVisibility(View.VISIBLE);
        		holder.tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(context
            			, leaveCount, colort[0],UserTypeEnum.Company.GetTypeValue()));
        	}
        	holder.tv_youhui.setText(PreferentStringStyle.changeText(context
        			, str, colort[0],UserTypeEnum.Company.GetTypeValue()));
        	holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_00beff));
        	break;
        case 4:
        	str = StringUtils.subZeroString(data.getMoney())+"元";
        	if(!data.getFrequency().equals("-1"))
        	{	str = StringUtils.subZeroString(data.getMoney())+"元 ";
        		leaveCount = data.getFrequency()+"次";
        		holder.tv_leaveCount.setVisibility(View.VISIBLE);
        		holder.tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(context
            			, leaveCount, colort[1],UserTypeEnum.Company.GetTypeValue()));
        	}
        	holder.tv_youhui.setText(PreferentStringStyle.changeText(context
        			, str, colort[1],UserTypeEnum.Company.GetTypeValue()));
        	holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_fe865f));
        	break;
        }
        // Start and end are stacked on three lines with 至 between them.
        holder.tv_time.setText(data.getUserstarttime()+"\n"+"至"+"\n"+data.getUserendtime());
        // Order matters: prestatus "5" wins over the date check, so a taken-down offer never shows
        // as expired.
        if(data.getPrestatus().equals("5"))
        	{
        		holder.layout_right_status.setVisibility(View.VISIBLE);
        		holder.tv_status.setText("已下架");
        	}
        else if (DateUtil.compare_date(nowdate, data.getUserendtime())) 
		{
			holder.layout_right_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText("已过期");
		}
        else
        	{
        		holder.layout_right_status.setVisibility(View.GONE);
        	}
        // The listener gets only the offer id from this tag.
        holder.layout_content.setTag(R.id.ST_PREFERENT_ID, data.getId());
        holder.layout_content.setOnClickListener(clickListener);
        
        return convertView;
    }
    static class ViewHolder {
    	RelativeLayout layout_content; // 外部容器
    	LinearLayout layout_type; //左边类型容器
    	TextView tv_youhui; //优惠金额
    	TextView tv_leaveCount; //剩余次数
    	TextView tv_name; //优惠名称
    	TextView tv_time; //开始结束时间
    	LinearLayout layout_right_status; //右边状态容器
    	TextView tv_status; //状态
    }
}
