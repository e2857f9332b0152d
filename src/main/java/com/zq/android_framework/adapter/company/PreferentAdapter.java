/*
 * Lists coupons (CompanyPreferentDetail2) with a title, a count badge, a value label, a
 * usetype-dependent background and a claim button. getView derives the value text from the numeric
 * usetype, styles it and the colors through PreferentStringStyle, and compares the start time
 * against datenow to word the button. datenow is set only by AddMoreData, so rows bound before
 * that call compare against null. Each row is tagged with type 1 and the firm and coupon ids.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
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
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券的使用中的 item的数据填充的适配器
 */
public class PreferentAdapter extends BaseAdapter {

	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();

	private LayoutInflater layoutInflater;

	private View.OnClickListener clickListener;
	private Context context;

	/**
	 * Reference time from the most recent AddMoreData call. InsertData and ClearData leave it
	 * unchanged.
	 */
	private String datenow;

	public PreferentAdapter(Context context, View.OnClickListener clickListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
		this.context = context;
	}

	public List<CompanyPreferentDetail2> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Prepends without touching datenow, so the prepended rows are judged against the previous
	 * reference time.
	 */
	public void InsertData(List<CompanyPreferentDetail2> data) {
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyPreferentDetail2> data, String datenow) {
		this.datenow = datenow;
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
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
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.company_preferential_item, parent, false);

			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);

			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.btn_get = (TextView) convertView.findViewById(R.id.btn_get);

			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}

		CompanyPreferentDetail2 data = list.get(position);

		holder.tvTitle.setText(data.getTitle());

		// A frequency of "-1" hides the badge. INVISIBLE keeps its space so the row layout does
		// not shift. The frequency must be non-null here.
		if (data.getFrequency().equals("-1")) {
			holder.tvCount.setVisibility(View.INVISIBLE);
		} else {
			holder.tvCount.setVisibility(View.VISIBLE);
			String count = data.getFrequency() + "次";
			// For frequency "5" the text is "5次", which is all bold, with "5" at size 40 and the
			// final 次 at size 25. The split always takes the last character as the suffix.
			Spannable WordtoSpan = new SpannableString(count);
			WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
					0, count.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(40), 0, count.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(25), count.length() - 1,
					count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.tvCount.setText(WordtoSpan);
		}

		String content = null;

		// A missing or non-numeric usetype becomes -1, which matches no case and leaves content
		// null. Case 2 hides the badge even when the block above showed it, because the count then
		// appears in the price text. Cases 3 and 4 both print money with a ￥ prefix.
		switch (StringUtils.SafeInt(data.getUsetype(), -1)) {

		case 1:
			content = data.getRebate() + "折";
			break;
		case 2:
			content = data.getFrequency() + "次";
			holder.tvCount.setVisibility(View.INVISIBLE);
			break;
		case 3:
			content = "￥" + data.getMoney();
			break;
		case 4:
			content = "￥" + data.getMoney();
			break;
		}
		holder.tvPrice.setText(PreferentStringStyle.changeTextPreList(context,
				content, data.getUsetype()));

		// Runs on every bind so a recycled row never keeps the colors of a coupon with a different
		// usetype.
		setColor(holder, data);

		// When compare_date returns true for the start time against datenow, the button reads
		// 即将开放领取, otherwise 立即领取.
		if (DateUtil.compare_date(data.getStarttime(), datenow)) {
			holder.btn_get.setText("即将开放领取");
		} else {
			holder.btn_get.setText("立即领取");
		}
		// Every row gets the same type value, 1, unlike the other adapters that take theirs from
		// an enum.
		convertView.setTag(R.id.ET_TYPE, Integer.valueOf(1));

		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());

		convertView.setTag(R.id.ST_PREFERENT_ID, data.getId());
		return convertView;
	}

	private static class ViewHolder {
		public TextView tvTitle;
		public TextView tvPrice;
		public TextView tvCount;
		public TextView btn_get;

		public LinearLayout itemLayout;
	}

	/**
	 * 根据 不同的类型来给控件换不同的 颜色
	 */
	private void setColor(ViewHolder holder, CompanyPreferentDetail2 data) {
		holder.itemLayout.setBackgroundResource(PreferentStringStyle
				.getBgDrawable(context, data.getUsetype(), data.getFrequency()));

		holder.btn_get.setTextColor(PreferentStringStyle.getBgColor(context,
				data.getUsetype(), data.getFrequency()));
	}

}
