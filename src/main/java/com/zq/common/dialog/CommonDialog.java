/*
 * Single-choice dialog built in code. A white ListView, 85% of the screen width, shows each
 * DialogEntity as a text row, with a tick before checked rows. AddData checks only the entry whose
 * id converts to defaultId. A tap moves the check to that entry, dismisses the dialog and then
 * hands the entry to the listener. With showBalance, card rows add the remaining uses or money,
 * preferring the caller's per-id maps over the entry's own fields.
 */
package com.zq.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A single-choice list of DialogEntity rows; picking a row closes the dialog and reports it. */
public class CommonDialog extends Dialog {
	private final int defaultId;
	private final Map<String, Integer> useCounts;
	private final Map<String, Double> balances;
	private final boolean showBalance;
	private final List<DialogEntity> items = new ArrayList<DialogEntity>();
	private ICommonDialogResultListener listener;

	/** mode: the caller's kind of list (1 order options, 2 car use, 4 award levels, 5 collection types); all show alike. */
	public CommonDialog(Context context, int theme, int mode, int defaultId) {
		// Without maps and with showBalance false, rows show only their value text.
		this(context, theme, mode, defaultId, null, null, false);
	}

	/**
	 * useCounts and balances hold the running uses and money left per card id; with showBalance each card row
	 * shows what is left (from those maps, else from the entry itself).
	 */
	public CommonDialog(Context context, int theme, int mode, int defaultId, Map<String, Integer> useCounts,
			Map<String, Double> balances, boolean showBalance) {
		super(context, theme);
		this.defaultId = defaultId;
		this.useCounts = useCounts;
		this.balances = balances;
		this.showBalance = showBalance;
	}

	public void AddData(List<DialogEntity> data) {
		for (DialogEntity e : data)
			e.setChecked(StringUtils.SafeInt(e.getId(), Integer.MIN_VALUE) == defaultId);
		items.addAll(data);
	}

	/** key: the product or shop the choice is made for. */
	public void AddData(List<DialogEntity> data, String key) {
		AddData(data);
	}

	public void SetDialogListener(ICommonDialogResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be removed before setContentView is called further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ListView list = new ListView(getContext());
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new Adapter());
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DialogEntity chosen = items.get(position);
				// Every other entry is unchecked, so only the tapped one carries the tick if the
				// same dialog is shown again.
				for (DialogEntity e : items)
					e.setChecked(e == chosen);
				dismiss();
				if (listener != null)
					listener.returnDialogResult(chosen);
			}
		});
		setContentView(list, new ViewGroup.LayoutParams(
				(int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private String rowText(DialogEntity e) {
		String text = StringUtils.SafeString(e.getValue());
		if (!showBalance)
			return text;
		String usetype = StringUtils.SafeString(e.getUsetype());
		// Use types 1 and 2 count uses and types 3 and 4 count money; other types show the plain
		// value. Example: value "Wash card", usetype "1", id "7" and useCounts {7=2} give "Wash
		// card（剩余2次）".
		if (usetype.equals("1") || usetype.equals("2")) {
			Object left = useCounts != null && useCounts.containsKey(e.getId()) ? useCounts.get(e.getId()) : e.getFrequency();
			text += "（剩余" + StringUtils.SafeString(left) + "次）";
		} else if (usetype.equals("3") || usetype.equals("4")) {
			Object left = balances != null && balances.containsKey(e.getId()) ? balances.get(e.getId()) : e.getMoney();
			text += "（余额" + StringUtils.subZeroString(StringUtils.SafeString(left)) + "元）";
		}
		return text;
	}

	private class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; only newly created rows get padding, size and
			// colour.
			TextView row = (TextView) convertView;
			if (row == null) {
				row = new TextView(getContext());
				// 14 dp converted to pixels; for example, density 2.0 gives 28 px.
				int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
				row.setPadding(pad, pad, pad, pad);
				row.setTextSize(16);
				row.setTextColor(Color.BLACK);
			}
			DialogEntity e = items.get(position);
			row.setText((e.isChecked() ? "\u2713 " : "") + rowText(e));
			return row;
		}
	}
}
