/*
 * Lists a company's draw activities as cards with a title, date span and wide banner image, from
 * an in-memory ActivityRockInfo list filled through InsertData, AddMoreData and ClearData. getView
 * reuses rows through a holder under R.id.ST_HOLDER. It tags each row with the draw id and company
 * id so whoever handles the row can read them.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class CompanyDrawAdapter  extends BaseAdapter{
	Context context;
	private List<ActivityRockInfo> list = new ArrayList<ActivityRockInfo>();
	private LayoutInflater layoutInflater;
	public CompanyDrawAdapter(Context ctx)
	{
		layoutInflater = LayoutInflater.from(ctx);
		context = ctx;
	}
	/**
	 * Returns the live list; changes made through it appear only after notifyDataSetChanged.
	 */
	public List<ActivityRockInfo> GetData() {
		return list;
	}
	public void InsertData(List<ActivityRockInfo> _list)
	{	
		list.addAll(0,_list);
		this.notifyDataSetChanged();
	}
	public void AddMoreData(List<ActivityRockInfo> _list)
	{
		list.addAll(_list);
		this.notifyDataSetChanged();
	}
	public void ClearData()
	{		
		list.clear();
		this.notifyDataSetChanged();	
	}
	
	@Override
	public int getCount() {
		
		return list==null?0:list.size();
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
		
		ViewHolder holder=null;
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.company_drawlist_item_layout, parent,false);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.item_tv_title);
			holder.tvDate = (TextView)convertView.findViewById(R.id.item_tv_date);
			holder.tv_img = (NetImageView) convertView.findViewById(R.id.item_tv_img);
			int margin = context.getResources().getDimensionPixelSize(R.dimen.normal_width_20);
			ViewGroup.LayoutParams pa = holder.tv_img.getLayoutParams();
			// The banner spans the first getScreenRect value less two normal_width_20 margins and
			// is half as tall: 1080 with 20 px margins gives 1040 by 520. The sizes are set only
			// on inflation.
			pa.height = (ScreenUtils.getScreenRect(context)[0] - margin*2)/2;
			pa.width = ScreenUtils.getScreenRect(context)[0] - margin*2;
			convertView.setTag(R.id.ST_HOLDER, holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		ActivityRockInfo detail = list.get(position);
		holder.tvTitle.setText(detail.getTitle());
		// Equal start and end show a single date; otherwise, including a null start, the text is
		// "start 至 end".
		if(detail.getStartdate()!=null&&detail.getStartdate().equals(detail.getEnddate()))
		{
			holder.tvDate.setText(detail.getStartdate());
		}
		else
		{
			holder.tvDate.setText(detail.getStartdate()+" 至 "+detail.getEnddate());
		}
		
		holder.tv_img.setImageUrl(ZQParams.GetNormalImageParam(detail.getFaceimage()));
		
		// Both ids are rewritten on every bind, so a recycled row never keeps the previous item's
		// ids.
		convertView.setTag(R.id.ET_DRAW_ID, detail.getId());
		convertView.setTag(R.id.ST_COMPANY_ID, detail.getCompanyid());
		
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView tvTitle;
		public TextView tvDate;
		public NetImageView tv_img;
	}
}
