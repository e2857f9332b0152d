/*
 * Loads the car brand list once and sorts it by first pinyin letter, then by full pinyin. It also
 * builds a letter-to-row index that the side letter bar uses to jump the list. Both are cached in
 * the application object, so later openings skip the network. Tapping a brand fetches its series
 * in a second task, stores them in the application and opens the series screen. A RESULT_OK answer
 * under request code 1 is then passed back, and this screen closes. Both tasks share one progress
 * dialog.
 */
package com.zq.android_framework.activity.car.company;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.prize.MyLetterListView;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.car.user.CarModel;
import com.zq.android_framework.model.car.user.CarModelResult;
import com.zq.common.other.Toast;
import com.zq.common.tool.Cn2Spell;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 选择汽车品牌：按拼音首字母排序、带字母索引的品牌列表。选中品牌后取其车系，交 CarSeriesActivity 选车系、年份和排量，
 * 选好的结果原样返回给 CarAddActivity；返回键不选则 RESULT_CANCELED。
 */
public class CarBrandActivity extends BaseActivity implements View.OnClickListener {

	private ListView mCarLit;
	private MyLetterListView letterListView;
	/**
	 * Maps each letter, or "#", to the row of the first brand that has it; the index only holds
	 * for the order produced by BrandTask's sort.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private BaseAdapter adapter;
	/**
	 * Shown by each task's onPreExecute and cancelled in its onPostExecute.
	 */
	private MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_brand_layout);
		((TextView) findViewById(R.id.layout_tv_title)).setText("选择品牌");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		mCarLit = (ListView) findViewById(R.id.city_list);
		letterListView = (MyLetterListView) findViewById(R.id.carLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The index is null until the brands load, and letters with no brand have no
				// entry; such touches do nothing.
				if (alphaIndexer != null && alphaIndexer.get(s) != null) {
					mCarLit.setSelection(alphaIndexer.get(s));
				}
			}
		});
		mCarLit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter's list, which is the sorted one.
				new SeriesTask((CarModel) adapter.getItem(position)).execute();
			}
		});
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		// The sorted brands and their letter index are kept in the application after the first load.
		if (application.getCarModelResult() != null && application.getAlphaIndexer() != null) {
			// Cached branch: the index and the list must come from the same load, or the letter
			// jumps land on the wrong rows.
			alphaIndexer = application.getAlphaIndexer();
			setAdapter(application.getCarModelResult().getList());
		} else {
			new BrandTask().execute();
		}
	}

	/** Upper-case first pinyin letter of the brand name, or "#" when it is not A–Z. */
	private static String getAlpha(CarModel model) {
		// The spelling is trimmed and upper-cased so only its first character matters; a spelling
		// starting with "b" gives "B", one starting with a digit gives "#".
		String spell = Cn2Spell.converterToSpell(model.getName()).trim().toUpperCase();
		if (spell.length() > 0 && spell.charAt(0) >= 'A' && spell.charAt(0) <= 'Z') {
			return spell.substring(0, 1);
		}
		return "#";
	}

	private void setAdapter(List<CarModel> list) {
		adapter = new ListAdapter(this, list);
		mCarLit.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_btn_back) {
			finishActivity();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CarSeriesActivity's choice (type, series, out and the four ids) goes back unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// A child that returns without RESULT_OK leaves this screen open, so another brand can
			// be picked.
			setResult(RESULT_OK, data);
			finishActivity();
		}
	}

	/**
	 * Rows show a letter header only above the first brand of each letter, which relies on the
	 * list being sorted by getAlpha.
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CarModel> list;

		public ListAdapter(Context context, List<CarModel> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows as empty.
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
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.car_item, parent, false);
				// The image is hidden once, at inflation; recycled rows stay hidden.
				convertView.findViewById(R.id.image_view).setVisibility(View.GONE);
			}
			TextView alpha = (TextView) convertView.findViewById(R.id.alpha);
			CarModel model = list.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(model.getName());
			String currentStr = getAlpha(model);
			// The first row compares against " ", which never equals a letter or "#", so row 0
			// always shows a header; brands with letters A, A, B show headers at rows 0 and 2.
			String previewStr = position > 0 ? getAlpha(list.get(position - 1)) : " ";
			if (!previewStr.equals(currentStr)) {
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(currentStr);
			} else {
				// Recycled rows must hide the header explicitly, or a header from their earlier
				// use would remain.
				alpha.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/** 品牌列表 */
	class BrandTask extends AsyncTask<Void, Integer, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread; a null answer is treated as a failure below.
			return ZQFactory.Instance().CreateCompanyCar().GetCarModels();
		}

		@Override
		protected void onPostExecute(String jsonstr) {
			super.onPostExecute(jsonstr);
			// The dialog closes before either outcome, so it also goes away on error.
			dialog.cancel();
			CarModelResult result = jsonstr == null ? null : JSON.parseObject(jsonstr, CarModelResult.class);
			if (result == null || result.getList() == null) {
				Toast.ToastMessage(CarBrandActivity.this, getResources().getString(R.string.str_error));
				return;
			}
			List<CarModel> list = result.getList();
			// Sorting by getAlpha first keeps each letter's brands in one block, then full pinyin
			// orders them within it, ignoring case; "#" comes before the letters because its
			// character code is lower than 'A'.
			Collections.sort(list, new Comparator<CarModel>() {
				@Override
				public int compare(CarModel o1, CarModel o2) {
					int c = getAlpha(o1).compareTo(getAlpha(o2));
					return c != 0 ? c : Cn2Spell.converterToSpell(o1.getName()).compareToIgnoreCase(Cn2Spell.converterToSpell(o2.getName()));
				}
			});
			alphaIndexer = new HashMap<String, Integer>();
			// Only the first row of each letter is kept, which is the start of its block; sorted
			// letters A, A, B, C give A→0, B→2, C→3.
			for (int i = 0; i < list.size(); i++) {
				String currentStr = getAlpha(list.get(i));
				if (!alphaIndexer.containsKey(currentStr)) {
					alphaIndexer.put(currentStr, i);
				}
			}
			// The index is built from the order just sorted; the cached branch in onCreate reads
			// getList() again and relies on it still being in this order.
			application.setCarModelResult(result);
			application.setAlphaIndexer(alphaIndexer);
			setAdapter(list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	/** 取品牌下的车系，存入 application 供 CarSeriesActivity 使用 */
	class SeriesTask extends AsyncTask<Void, Integer, String> {
		private CarModel brand;

		public SeriesTask(CarModel brand) {
			this.brand = brand;
		}

		@Override
		protected String doInBackground(Void... params) {
			// The brand's id is sent as the parent whose series are wanted.
			return ZQFactory.Instance().CreateCompanyCar().GetCarModelsByParentID(brand.getId());
		}

		@Override
		protected void onPostExecute(String jsonstr) {
			super.onPostExecute(jsonstr);
			dialog.cancel();
			CarModelResult result = jsonstr == null ? null : JSON.parseObject(jsonstr, CarModelResult.class);
			// Only a missing result is an error here; its list is stored as is, even when null.
			if (result == null) {
				Toast.ToastMessage(CarBrandActivity.this, getResources().getString(R.string.str_error));
				return;
			}
			// Stored before launching so the series screen finds the list in the application.
			application.setSelectModel(result.getList());
			CarSeriesActivity.actionLaunch(CarBrandActivity.this, brand.getId(), brand.getName());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}
}
