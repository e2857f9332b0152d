/*
 * Renders company offers as colored rows. The usetype code picks how the price text is built, and
 * PreferentStringStyle styles that text and chooses the row color. Each offer's start time is
 * compared with the datenow string to choose the button label. datenow is set only by AddMoreData;
 * InsertData and Clear leave it unchanged. The company id, offer id and type are stored on each
 * row as keyed tags.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyPreferentAdapter extends BaseAdapter {

	private Context context;
	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();
	private LayoutInflater layoutInflater;
	private View.OnClickListener clickListener;
	/**
	 * This is the reference time passed to DateUtil.compare_date for every row. Each AddMoreData
	 * call replaces it.
	 */
	private String datenow;

	public CompanyPreferentAdapter(Context context,
			View.OnClickListener clickListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
		this.context = context;
	}

	public List<CompanyPreferentDetail2> GetData() {
		return list;
	}

	public void InsertData(List<CompanyPreferentDetail2> more) {
		list.addAll(0, more);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyPreferentDetail2> more,
			String datenow) {
		// The latest batch's date applies to all rows, including rows added earlier.
		this.datenow = datenow;
		list.addAll(more);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void Clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = layoutInflater.inflate(
					R.layout.index_preferential_item, parent, false);

			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tvRMB = (TextView) convertView.findViewById(R.id.tv_rmb);
			holder.btn_get = (TextView) convertView
					.findViewById(R.id.btn_get);

			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}

		CompanyPreferentDetail2 data = list.get(position);

		holder.tvTitle.setText(data.getTitle());
		// A frequency of "-1" hides the count but keeps its space, because INVISIBLE is used
		// rather than GONE. equals is called on getFrequency, so it must not return null.
		if (data.getFrequency().equals("-1"))
			holder.tvCount.setVisibility(View.INVISIBLE);
		else {
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setText(data.getFrequency() + "\u6b21");
		}
		String priceShow = null;
		// A usetype that is not a number maps to -1 and falls through to default, which leaves
		// priceShow null.
		switch (StringUtils.SafeInt(data.getUsetype(), -1)) {

		// Case 1 passes the rebate through subZeroString and appends a fixed suffix; the currency
		// label is hidden.
		case 1:
			holder.tvRMB.setVisibility(View.GONE);
			priceShow = StringUtils.subZeroString(data.getRebate())
					+ "\u6298";
			break;
		// Case 2 shows the frequency as the price, so the separate count is hidden to avoid
		// showing it twice.
		case 2:
			holder.tvRMB.setVisibility(View.GONE);
			priceShow = data.getFrequency()
					+ "\u6b21";

			holder.tvCount.setVisibility(View.INVISIBLE);
			break;
		// Cases 3 and 4 build the same text. The currency sign is prefixed to the money value, and
		// the combined string goes through subZeroString, with the tvRMB label shown.
		case 3:
			holder.tvRMB.setVisibility(View.VISIBLE);
			priceShow = StringUtils.subZeroString("\uffe5" + data.getMoney());
			break;
		case 4:
			holder.tvRMB.setVisibility(View.VISIBLE);
			priceShow = StringUtils.subZeroString("\uffe5" + data.getMoney());
			break;
		default:
			break;
		}
		// changeTextIndex also receives the raw usetype string to style the price. priceShow can
		// still be null here when the type is unknown.
		holder.tvPrice.setText(PreferentStringStyle.changeTextIndex(context, priceShow, data.getUsetype()));
		setColor(holder,data);
        // btn_get content of hint
		
		if (DateUtil.compare_date(data.getStarttime(), datenow))
			holder.btn_get.setText("\u5373\u5c06\u5f00\u653e\u9886\u53d6");
		else
			holder.btn_get.setText("\u7acb\u5373\u9886\u53d6");
		//tag
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ST_PREFERENT_ID, data.getId());
		convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Preferent.GetTypeValue());

		return convertView;
	}

	private void setColor(ViewHolder holder,CompanyPreferentDetail2 data) {
		// One color, derived from usetype and frequency, is shared by the background, the button
		// text and the count text, so offers of the same kind look alike.
		int color = PreferentStringStyle.getBgColor(context, data.getUsetype(), data.getFrequency());
		holder.itemLayout.setBackgroundColor(color);
		holder.btn_get.setTextColor(color);
		holder.tvCount.setTextColor(color);
		
	}
	
	private static class ViewHolder {
		public LinearLayout itemLayout;
		public TextView tvTitle;
		public TextView tvPrice;
		public TextView tvCount;
		public TextView tvRMB;
		public TextView btn_get;
	};
}
