/*
 * Lets the user pick a logistics company from a list grouped by letter, with a side letter bar,
 * and hands the choice back to the calling activity. onCreate loads the saved user, adds a
 * floating letter overlay to the window and starts NewTask. NewTask fetches the company list for
 * the user's ID, sorts it with a Collator on Cn2Spell.converterToSpell of each getPinyin value,
 * and builds ListAdapter. The adapter's constructor fills alphaIndexer and sections with the first
 * position of each getNameSort group; the letter-bar listener uses them to scroll the list and
 * briefly show the overlay. Tapping a row returns its name and code through setResult and finishes
 * the activity.
 */
package com.zq.android_framework.activity.prize;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.LogisticsConfig;
import com.zq.android_framework.model.company.LogisticsConfigDetail;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.Toast;
import com.zq.common.tool.Cn2Spell;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CompCenterLogisticsItemActivity extends BaseActivity implements
		View.OnClickListener {
 
	ImageButton layout_btn_back;
	private TextView tv_title;
	private WindowManager windowManager;
	private TextView overlay;
	private ListView mCarLit;
	/**
	 * Maps a name-sort key to the first list position of its group. ListAdapter's constructor
	 * replaces it, so until data arrives the map is empty and letter touches do nothing.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private OverlayThread overlayThread;
	private Handler handler;
	/**
	 * Indexed by list position; only the positions that start a group hold a key, and the others
	 * stay null.
	 */
	private String[] sections;
	private BaseAdapter adapter;

	private MyLetterListView letterListView;// 字母list
	MyProgressDialog dialog;
	private NewTask task;

	User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_brand_layout);

		// NewTask passes this user's ID through Integer.parseInt, so it must be a numeric string.
		user = ConfigHelper.GetUserInfo(this);
		mCarLit = (ListView) findViewById(R.id.city_list);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_title.setText("选择物流公司");

		letterListView = (MyLetterListView) findViewById(R.id.carLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		// Must run before any letter touch and before onDestroy, since both use overlay, and
		// onDestroy also uses windowManager.
		initOverlay();
		task = new NewTask();
		task.execute();

		// The task's result is delivered on this same main thread, which is still busy in
		// onCreate, so this prints the empty map created above.
		System.out.println("MAIN=" + alphaIndexer);
		mCarLit.setOnItemClickListener(new CityListOnItemClick());
		layout_btn_back.setOnClickListener(this);

	}

	// mCarLit的item点击事件
	class CityListOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			LogisticsConfigDetail model = (LogisticsConfigDetail) mCarLit
					.getAdapter().getItem(arg2);
			Intent intent = new Intent(CompCenterLogisticsItemActivity.this,
					CompCenterPLogisticsActivity.class);
			intent.putExtra("name", model.getName());
			// The "code" extra carries the getPinyin value. Result code 0 equals
			// Activity.RESULT_CANCELED, so callers must read the extras rather than test for
			// RESULT_OK.
			intent.putExtra("code", model.getPinyin());
			setResult(0, intent);
			finishActivity();

		}

	}

	// letterListView的监听事件
	class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			System.out.println(s);
			// Letters with no group in the current data are ignored. If "S" first appears at
			// position 7, the list jumps to 7 and the overlay shows sections[7].
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mCarLit.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				System.out.println("location:" + position);
				// The pending hide is removed before a new one is posted, so quick letter changes
				// keep the overlay up until one second after the last touch.
				handler.removeCallbacks(overlayThread);
				// 延迟一秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1000);
			}
		}
	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

	// adapter
	private class ListAdapter extends BaseAdapter {
		private List<LogisticsConfigDetail> list;
		private LayoutInflater inflater;

		/**
		 * A single pass marks a position as a group start when its getNameSort differs from the
		 * previous item's, with the first item compared against " ". For name sorts A, A, B this
		 * gives alphaIndexer {A=0, B=2} and sections [A, null, B]. This only groups correctly when
		 * equal keys are adjacent; a key that reappears later overwrites its earlier position.
		 */
		public ListAdapter(Context context, List<LogisticsConfigDetail> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();

			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {

				// 当前汉语拼音首字母
				String currentStr = list.get(i).getNameSort();
				// 上一个汉语拼音首字母，如果不存在为“ ”
				String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort()
						: " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(i).getNameSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
					System.out.println(name);

				}
			}
			System.out.println("Adapter=" + alphaIndexer);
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.car_item, null);
				holder = new ViewHolder();
				// The arrow is hidden once at inflation because nothing shows it again on reuse.
				convertView.findViewById(R.id.iv_right).setVisibility(View.GONE);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.image_view=(NetImageView)convertView.findViewById(R.id.image_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LogisticsConfigDetail model = list.get(position);

			holder.image_view.setVisibility(View.GONE);
			holder.name.setText(model.getName());

			String currentStr = model.getNameSort();
			String previewStr = (position - 1) >= 0 ? list.get(position - 1)
					.getNameSort() : " ";
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}

			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
			NetImageView image_view;
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling the task means onPostExecute does not run, so it cannot touch the dialog or
		// list after destruction. Removing the overlay undoes the addView in initOverlay.
		if (task != null) {
			task.cancel(true);
		}
		dialog.cancel();
		super.onDestroy();
		windowManager.removeView(overlay);
	}

	private void setAdapter(List<LogisticsConfigDetail> list) {
		// A null list leaves the ListView without an adapter.
		if (list != null) {
			adapter = new ListAdapter(this, list);
			mCarLit.setAdapter(adapter);
		}
	}

	Comparator<LogisticsConfigDetail> comparator = new Comparator<LogisticsConfigDetail>() {
		// A collator for the default locale; collation keys are rebuilt on every comparison.
		Collator collator = Collator.getInstance();

		@Override
		public int compare(LogisticsConfigDetail o1, LogisticsConfigDetail o2) {
			// 取得所比较对象的拼音，并转换成排序键
			CollationKey key1 = collator.getCollationKey(Cn2Spell
					.converterToSpell(o1.getPinyin()));
			CollationKey key2 = collator.getCollationKey(Cn2Spell
					.converterToSpell(o2.getPinyin()));
			// 比较两个排序键，并返回相应的结果
			return key1.compareTo(key2);
		}

	};

	// 初始化汉语拼音首字母弹出提示框
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.car_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// A wrap-content application window that takes neither focus nor touches, so touches reach
		// the list and letter bar beneath it; it starts invisible.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		}
	}

	class NewTask extends AsyncTask<Void, Integer, LogisticsConfig> {

		@Override
		protected LogisticsConfig doInBackground(Void... arg0) {
			// Takes no page argument and fetches the whole list in one call.
			return ZQFactory.Instance().CreateCompanyEvent()
					.GetLogisticsConfig(Integer.parseInt(user.getUserID()));
		}

		@Override
		protected void onPostExecute(LogisticsConfig result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CompCenterLogisticsItemActivity.this,
						CompCenterLogisticsItemActivity.this.getResources()
								.getString(R.string.str_error));
			} else {
				// Only "-1" counts as a server error, and its message is shown; any other ret
				// value is treated as success.
				if (result.getRet().equals("-1")) {
					Toast.ToastMessage(CompCenterLogisticsItemActivity.this,
							result.getMsg());
				} else {
					if (result.getList() != null) {
						// Sorting in place before the adapter is built is what places equal
						// name-sort keys together for the grouping in ListAdapter.
						Collections.sort(result.getList(), comparator);
					}

					setAdapter(result.getList());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}
	}
}
