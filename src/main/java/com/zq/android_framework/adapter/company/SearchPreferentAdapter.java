/*
 * Binds PreferentDetail records to recycled company_preferential_item rows through a ViewHolder.
 * ClearData, InsertData (prepend) and AddMoreData (append plus a reference time) change the
 * backing list and call notifyDataSetChanged. getView then derives each row's count badge, price
 * text, colours and button label from the record's usetype, frequency and start time, and tags the
 * row with its type and ids.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.ETTypeEnum;
import com.zq.android_framework.model.company.PreferentDetail;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPreferentAdapter extends BaseAdapter {
	private List<PreferentDetail> list = new ArrayList<PreferentDetail>();
	private LayoutInflater layoutInflater;
	private Context context;
	private View.OnClickListener clickListener;
	/**
	 * Compared with each item's start time in getView. Only AddMoreData sets it, so it is null
	 * until that first call and keeps its last value afterwards.
	 */
	private String datenow;

	public SearchPreferentAdapter(Context context, View.OnClickListener clickListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.clickListener = clickListener;
	}

	/**
	 * Returns the live backing list, so edits made through it skip notifyDataSetChanged.
	 */
	public List<PreferentDetail> GetData() {
		return this.list;
	}

	public void ClearData() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<PreferentDetail> data) {
		this.list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<PreferentDetail> data, String datenow) {
		this.datenow = datenow;
		this.list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a prepend from InsertData changes which record an id names.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.company_preferential_item, parent, false);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.btn_get = (TextView) convertView.findViewById(R.id.btn_get);
			// Stored under a keyed tag so the row can also carry the type and id tags set at the
			// end of getView.
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		PreferentDetail data = this.list.get(position);
		holder.tvTitle.setText(data.getName());
		// A frequency of "-1" hides the badge but keeps its space. Both branches set visibility
		// because a recycled row keeps the previous item's state.
		if (data.getFrequency().equals("-1")) {
			holder.tvCount.setVisibility(View.INVISIBLE);
		} else {
			holder.tvCount.setVisibility(View.VISIBLE);
			String count = new StringBuilder(String.valueOf(data.getFrequency())).append("次").toString();
			// For frequency "3" the text is "3次", length 2. All of it is bold, index 0 to 1 gets
			// 40 px and the last character gets 25 px, so the suffix is drawn smaller than the
			// number.
			Spannable WordtoSpan = new SpannableString(count);
			WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(40), 0, count.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(25), count.length() - 1, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvCount.setText(WordtoSpan);
		}
		String content = null;
		// usetype 1 shows the rebate plus 折, 2 shows the frequency plus 次, and 3 and 4 show money
		// after ￥. Any other value, including the -1 fallback given to SafeInt, leaves content
		// null.
		switch (StringUtils.SafeInt(data.getUsetype(), -1)) {
			case 1:
				content = new StringBuilder(String.valueOf(StringUtils.subZeroString(data.getRebate()))).append("折").toString();
				break;
			case 2:
				content = new StringBuilder(String.valueOf(data.getFrequency())).append("次").toString();
				// Overrides the visibility set above, so for usetype 2 the count appears only in
				// the price text.
				holder.tvCount.setVisibility(View.INVISIBLE);
				break;
			case 3:
				content = "￥" + StringUtils.subZeroString(data.getMoney());
				break;
			case 4:
				content = "￥" + StringUtils.subZeroString(data.getMoney());
				break;
			default:
				break;
		}
		holder.tvPrice.setText(PreferentStringStyle.changeTextPreList(context, content, data.getUsetype()));
		setColor(holder, data);
		// 即将开放领取 is shown when DateUtil.compare_date(start time, datenow) returns true.
		if (DateUtil.compare_date(data.getStarttime(), datenow)) {
			holder.btn_get.setText("即将开放领取");
		} else {
			holder.btn_get.setText("立即领取");
		}
		// Rewritten on every bind so a recycled row never keeps the previous item's ids.
		convertView.setTag(R.id.ET_TYPE, ETTypeEnum.Preferent.GetTypeValue());
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ST_PREFERENT_ID, data.getId());
		return convertView;
	}

	private void setColor(ViewHolder holder, PreferentDetail data) {
		holder.itemLayout.setBackgroundResource(PreferentStringStyle.getBgDrawable(context, data.getUsetype(), data.getFrequency()));
		holder.btn_get.setTextColor(PreferentStringStyle.getBgColor(context, data.getUsetype(), data.getFrequency()));
	}

	private static class ViewHolder {
		public LinearLayout itemLayout;
		public TextView tvTitle;
		public TextView tvCount;
		public TextView tvPrice;
		public TextView btn_get;
	}
}
