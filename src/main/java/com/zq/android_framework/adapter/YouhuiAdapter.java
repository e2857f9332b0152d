/*
 * Binds offer records to rows inflated from index_preferential_item, reusing each row's child
 * views through a ViewHolder. InsertData, AddMoreData and Clear change the backing list and
 * refresh the view. AddMoreData also stores a current-date string that getView compares with each
 * record's start time to pick the claim-button label. The price text, and which count and currency
 * views are shown, depend on the numeric usetype code. A single colour from
 * PreferentStringStyle.getBgColor, chosen by usetype and frequency, tints the row's background,
 * button text and count text. Each row is tagged with the preferent type value, company id and
 * offer id for use when it is clicked.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class YouhuiAdapter extends BaseAdapter {
	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();
	private LayoutInflater layoutInflater;
	private Context context;
	private int setOtherItem = -1;
	private View.OnClickListener clickListener;
	/**
	 * Set only by AddMoreData, so it stays null until that method runs at least once, and
	 * InsertData leaves it unchanged.
	 */
	private String datenow;
	public List<CompanyPreferentDetail2> GetData() {
		return list;
	}

	public void InsertData(List<CompanyPreferentDetail2> data) {
		this.list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyPreferentDetail2> data, String datenow) {
		this.datenow=datenow;
		this.list.addAll(data);
		notifyDataSetChanged();
	}

	public void Clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public YouhuiAdapter(Context context, int soi,
			View.OnClickListener clickListener) {
		layoutInflater = LayoutInflater.from(context);
		this.setOtherItem = soi;
		this.context = context;
		this.clickListener = clickListener;
	}
	public YouhuiAdapter(Context context,
			View.OnClickListener clickListener) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.clickListener = clickListener;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are list positions, so an item's id shifts when InsertData prepends records.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.index_preferential_item, parent, false);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tvRMB = (TextView) convertView.findViewById(R.id.tv_rmb);
			holder.btn_get = (TextView)convertView.findViewById(R.id.btn_get);
			// The holder is stored under its own key, so the TYPE_ID, COMPANY_ID and PREFERENT_ID
			// tags set later in getView can live on the same view.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		CompanyPreferentDetail2 data = list.get(position);
		String price = null;
		holder.tvTitle.setText(data.getTitle());
		// A frequency of "-1" hides the count with INVISIBLE rather than GONE, so the row keeps
		// its layout space.
		if(data.getFrequency().equals("-1")){
			holder.tvCount.setVisibility(View.INVISIBLE);
		}else{
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setText(data.getFrequency()+"次");
		}
		// A usetype that is missing or not numeric becomes -1 and falls to the default branch, so
		// price stays null when it reaches changeTextIndex.
		switch (StringUtils.SafeInt(data.getUsetype(), -1)) {
		case 1:// 折扣
			holder.tvRMB.setVisibility(View.GONE);
			price =StringUtils.subZeroString(data.getRebate()) + "折";
			break;
		case 2:// 优惠次数
			holder.tvRMB.setVisibility(View.GONE);
			price = data.getFrequency() + "次";
			// The count is hidden again here because for this usetype the price already shows the
			// frequency, even if the check above made it visible.
			holder.tvCount.setVisibility(View.INVISIBLE);
			break;
		case 3:// 优惠
			holder.tvRMB.setVisibility(View.VISIBLE);
			price = "￥" + data.getMoney();
			price=StringUtils.subZeroString(price);
			break;
		case 4:// 优惠
			holder.tvRMB.setVisibility(View.VISIBLE);
			price = "￥" + data.getMoney();
			price=StringUtils.subZeroString(price);
			break;
		default:
			break;
		}
		holder.tvPrice.setText(PreferentStringStyle.changeTextIndex(context,
				price, data.getUsetype()));
		setColor(holder, data);
		// When compare_date returns true for the start time against datenow, the label reads
		// "opening for claiming soon"; otherwise it reads "claim now".
		if(DateUtil.compare_date(data.getStarttime(), datenow)){
			holder.btn_get.setText("即将开放领取");
		}else{
			holder.btn_get.setText("立即领取");
		}
		convertView.setTag(R.id.TYPE_ID, IndexEnum.Preferent.GetTypeValue());
		convertView.setTag(R.id.COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.PREFERENT_ID, data.getId());
		return convertView;
	}

	/**
	 * 设置颜色
	 * @param holder
	 * @param data
	 */
	private void setColor(ViewHolder holder, CompanyPreferentDetail2 data){
		// The same colour is computed three times from usetype and frequency, so the background,
		// button text and count text always match.
		holder.itemLayout.setBackgroundColor(PreferentStringStyle.getBgColor(context, data.getUsetype(),data.getFrequency()));
		holder.btn_get.setTextColor(PreferentStringStyle.getBgColor(context, data.getUsetype(),data.getFrequency()));
		holder.tvCount.setTextColor(PreferentStringStyle.getBgColor(context, data.getUsetype(),data.getFrequency()));
	}
	private static class ViewHolder {
		public LinearLayout itemLayout;
		public TextView tvPrice;
		public TextView tvTitle;
		public TextView tvCount;
		public TextView tvRMB;
		public TextView btn_get;
	}
}
