/*
 * Searches stored push messages by keyword. DoSearch trims the text field and refuses an empty key
 * with a toast. Otherwise it runs SearchTask, which queries PushSqlite off the UI thread and
 * replaces the adapter's rows with the matches in onPostExecute. Results are not paged, and
 * onResume repeats the last search so read changes made after a tap show on return.
 */
package com.zq.android_framework.push;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

import java.util.List;

/**
 * 推送消息搜索：按关键字查标题或内容，点击一条按推送类型跳转
 */
public class PushLogSearchActivity extends BaseActivity {

	private EditText layout_et_search;
	private ListView listView;
	PushLogAdapter adapter;
	String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_pushlog_search);
		initBackView();
		layout_et_search = (EditText) findViewById(R.id.layout_et_search);
		listView = (ListView) findViewById(R.id.layout_listview);
		adapter = new PushLogAdapter(this);
		// Attached once here; each search replaces the adapter's rows rather than the adapter.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				IntentUtil.JumpByPush(PushLogSearchActivity.this, (PushLogInfo) v.getTag(R.id.OBJ), v);
			}
		});
		findViewById(R.id.layout_btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoSearch();
			}
		});
		layout_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a search; returning false for other
				// actions lets the default handling go on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					DoSearch();
					return true;
				}
				return false;
			}
		});
		// The connection must be open before any SearchTask runs, and no search can start until
		// onCreate has finished.
		PushSqlite.openDatabase(this);
	}

	private void DoSearch() {
		// Stored before the empty check, so clearing the field and pressing search also stops
		// onResume from repeating the previous search.
		key = layout_et_search.getText().toString().trim();
		if (StringUtils.isEmpty(key)) {
			Toast.ToastMessage(this, "请输入关键字");
			return;
		}
		new SearchTask().execute();
	}

	class SearchTask extends AsyncTask<Void, Integer, List<PushLogInfo>> {

		@Override
		protected List<PushLogInfo> doInBackground(Void... params) {
			if (user == null) {
				return null;
			}
			return PushSqlite.queryPushLogByKey(user.getUserID(), key);
		}

		@Override
		protected void onPostExecute(List<PushLogInfo> result) {
			super.onPostExecute(result);
			// Cleared even when result is null, so a missing user leaves an empty list and shows
			// the empty view.
			adapter.ClearData();
			if (result != null) {
				adapter.AddMoreData(result);
			}
			findViewById(R.id.layout_empty).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing runs until a first search has stored a non-empty key.
		if (StringUtils.isNotEmpty(key)) {
			new SearchTask().execute();
		}
	}
}
