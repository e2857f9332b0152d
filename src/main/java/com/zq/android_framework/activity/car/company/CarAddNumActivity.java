/*
 * Lets the user enter a licence-plate number from a first-word area prefix, typed characters and
 * an optional end word, checks it with the server and hands it back to the caller. Setup wires the
 * views and starts two AsyncTasks: DoTask fills the first-word grid from a versioned JSON cache in
 * preferences, refreshed from the server when its version changes, and AreaLastTask fills the
 * end-word grid. Taps in either grid update the shared fields areaId, lastAreaId, lastAreaName and
 * the tag of tv_area. The Done button checks the tag plus the typed text against a pattern and
 * runs CheckTask, which on success returns those fields in a RESULT_OK intent.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.car.company.CarAscriptionAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CarConfigEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.car.company.CarVersionResult;
import com.zq.android_framework.model.car.user.AreaShort;
import com.zq.android_framework.model.car.user.AreaShortResult;
import com.zq.android_framework.model.car.user.CarConfigInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.KeyboardUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.pattern.PatternUtil;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.List;

public class CarAddNumActivity extends Activity  implements View.OnClickListener{
	/**
	 * Keys of the result bundle built by CheckTask; actionLaunch also puts EXTRA_PROVINCE on the
	 * launch intent.
	 */
	public static final String EXTRA_PROVINCE = "Province";
	public static final String EXTRA_ID = "AreaId";
	public static final String LAST_EXTRA_NAME = "LastAreaName";
	public static final String LAST_EXTRA_ID = "LastAreaId";

	private GridView gridview_first_word;
	private GridView gridview_end_word;
	/**
	 * Each holds {columns, spacing} from setGridStyle; index 0 of the end-word array also marks
	 * which cells in that grid are row-leading labels or placeholders.
	 */
	private int[] gridCoulmnsAndSpacingFirst;
	private int[] gridCoulmnsAndSpacingEnd;

	private CarAscriptionAdapter adapter_first_word;
	private CarAscriptionAdapter adapter_end_word;

	private User user;

	private RelativeLayout layout_progressBar;
	private RelativeLayout layout_first_word;

	private ImageView btn_clear;
	private ImageButton layout_btn_back;
	private TextView layout_tv_title;
	private TextView tv_area;
	private EditText et_area;
	private Button layout_btn_more;
	private MyProgressDialog dialog;
	private MyApplication application;
	private DoTask FirstWord;

	/**
	 * Id of the chosen first word. When it arrives null or empty, DoTask picks the entry named "粤"
	 * and copies its id here.
	 */
	private String areaId;
	/**
	 * Overwritten in InitControlsAndBind by the "lastId" extra, which both launchers put ("" while no
	 * end word is chosen). AreaLastTask treats null and empty alike.
	 */
	private String lastAreaId = "0";
	/**
	 * Set by an end-word tap only when the chosen id parses to a positive int, otherwise "".
	 */
	private String lastAreaName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_add_num_layout);
		InitControlsAndBind();
	}


	@SuppressWarnings("unchecked")
	private void InitControlsAndBind() {
		application = ((MyApplication) getApplication());
		application.addActivity(this);

		user = ConfigHelper.GetUserInfo(this);

		String oldCarCode = getIntent().getStringExtra("carCode");
		areaId = getIntent().getStringExtra("firstId");
		lastAreaId = getIntent().getStringExtra("lastId");
		Log.i("", "carCode=" + oldCarCode);
		Log.i("", "firstId=" + areaId);
		Log.i("", "lastId=" + lastAreaId);
		dialog = new MyProgressDialog(this, null);

		layout_progressBar = (RelativeLayout) findViewById(R.id.layout_progressBar);
		layout_first_word = (RelativeLayout) findViewById(R.id.layout_first_word);
		gridview_first_word = (GridView) findViewById(R.id.gridview_first_word);
		adapter_first_word = new CarAscriptionAdapter(this, 1);
		gridCoulmnsAndSpacingFirst = setGridStyle(gridview_first_word,
				adapter_first_word);

		gridview_end_word = (GridView) findViewById(R.id.gridview_end_word);
		adapter_end_word = new CarAscriptionAdapter(this, 2);
		gridCoulmnsAndSpacingEnd = setGridStyle(gridview_end_word,
				adapter_end_word);

		btn_clear = (ImageView) findViewById(R.id.btn_clear);

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_area = (TextView) findViewById(R.id.tv_area);
		et_area = (EditText) findViewById(R.id.et_area);
		layout_btn_more = ((Button) findViewById(R.id.layout_btn_more));
		layout_btn_more.setText("完成");

		btn_clear.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		layout_first_word.setOnClickListener(this);

		gridview_first_word.setOnItemClickListener(itemClickListener);
		gridview_end_word.setOnItemClickListener(itemClickListener);

		layout_tv_title.setText("填写车牌号码");
		// The tag, not the shown text, is what the pattern check and the result use. Choosing the
		// "无" entry sets it to "", so the plate then has no prefix.
		tv_area.setTag("粤");
		
		if (!TextUtils.isEmpty(oldCarCode)) {
			et_area.setText(oldCarCode);
		}

		// Focus is requested after a delay, by which time the layout is on screen.
		getPoint(et_area);

		// AreaLastTask reads gridCoulmnsAndSpacingEnd, so setGridStyle must already have run for
		// the end grid, as it has above.
		new AreaLastTask().execute();
		FirstWord = new DoTask();
		FirstWord.execute();

	}

	/**
	 * 设置GridView列样式
	 * @return {列数, 间距}
	 */
	private int[] setGridStyle(GridView gridView, CarAscriptionAdapter adapter) {
		// Six columns with spacing as padding on both sides and between cells, so 7 spacings are
		// taken from the width: a 1080 px screen with spacing 12 gives (1080 - 84) / 6 = 166 px
		// square cells.
		int index = 6;
		int spacing = getResources().getDimensionPixelSize(R.dimen.index_text_height);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int width = (dm.widthPixels - spacing * (index + 1)) / index;
		adapter.setItemWidthAndHeight(width);
		adapter.setNumCloums(index);
		gridView.setNumColumns(index);
		gridView.setVerticalSpacing(spacing);
		gridView.setHorizontalSpacing(spacing);
		gridView.setPadding(spacing, spacing, spacing, spacing);
		return new int[] { index, spacing };
	}

	private void setGridViewHeight(GridView gridView,
			CarAscriptionAdapter adapter, int spacing) {
		int lineCount;
		// Rounds the row count up: 35 items in 6 columns give 5 rows with 5 left over, so 6 rows.
		// Cells are square, so the height is 6 * 166 + 7 * 12 = 1080 px, capped at 40% of
		// ZQConfig.ScreenHeight so the grid scrolls beyond that.
		if (adapter.getCount() % adapter.getNumCloums() == 0) {
			lineCount = adapter.getCount() / adapter.getNumCloums();
		} else {
			lineCount = adapter.getCount() / adapter.getNumCloums() + 1;
		}
		int lineHeight = adapter.getItemWidthAndHeight();
		int spacingHeight = (lineCount + 1) * spacing;
		int viewHeight = lineHeight * lineCount + spacingHeight;

		System.out.println("setGH lineCount = " + lineCount);
		System.out.println("setGH lineHeight = " + lineHeight);
		System.out.println("setGH spacingHeight = " + spacingHeight);
		System.out.println("setGH viewHeight = " + viewHeight);
		System.out
				.println("setGH ZQConfig.ScreenHeight * 0.4 = "
						+ ZQConfig.ScreenHeight * 0.4);

		if (viewHeight > ZQConfig.ScreenHeight * 0.4) {
			gridView.getLayoutParams().height = (int) (ZQConfig.ScreenHeight * 0.4);
		} else {
			gridView.getLayoutParams().height = viewHeight;
		}

	}

	/**
	 * Posts a message that runs 900 ms later on the thread that built the Handler (the main thread
	 * when called from setup) and makes the EditText focusable and focused.
	 */
	public void getPoint(final EditText editText) {
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
				editText.requestFocusFromTouch();
			}

		};

		mHandler.sendEmptyMessageDelayed(1, 900);

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int parentId = parent.getId();

			if (parentId == R.id.gridview_first_word) {
				adapter_first_word.setSelectPosition(position);
				adapter_first_word.notifyDataSetChanged();
				AreaShort as = (AreaShort) adapter_first_word.getItem(position);
				String areaName = as.getArea();
				tv_area.setText(areaName);
				// "无" is the entry with id "0" that DoTask appends; it shows as text but leaves an
				// empty tag.
				if (areaName.equals("无")) {
					tv_area.setTag("");
				}else{
					tv_area.setTag(areaName);
				}
				areaId = as.getId();
			} else if (parentId == R.id.gridview_end_word) {
				// 每行第一格是标题或占位，不可选
				if (position % gridCoulmnsAndSpacingEnd[0] != 0) {
					// With 6 columns, positions 0, 6, 12… are the label or blank cells that
					// AreaLastTask inserts, so taps there are ignored. The AreaShort comes from
					// the view tag the adapter sets.
					AreaShort endArea = (AreaShort) view.getTag(R.id.OBJ);
					lastAreaId = endArea.getId();

					// SafeInt falls back to 0 for ids that don't parse, so the "无" entry (id "0")
					// also clears the name.
					if (StringUtils.SafeInt(endArea.getId(), 0) > 0) {
						lastAreaName = endArea.getArea();
					} else {
						lastAreaName = "";
					}
					adapter_end_word.setSelectPosition(position);
					adapter_end_word.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();

		if (id == R.id.btn_clear) {
			et_area.setText("");
		} else if (id == R.id.tv_area) {
			KeyboardUtils.hidentKeyboard(CarAddNumActivity.this, et_area);
			layout_first_word.setVisibility(View.VISIBLE);
		} else if (id == R.id.layout_first_word) {
			layout_first_word.setVisibility(View.GONE);
		} else if (id == R.id.layout_btn_back) {
			application.finishActivity(this);
		} else if (id == R.id.layout_btn_more) {
			// Uses the tag plus the typed text, so with "无" chosen only the typed text is checked.
			if (!(PatternUtil.CheckNormalWord(tv_area.getTag().toString() + et_area.getText().toString())) ) {
				Toast.makeText(CarAddNumActivity.this, "请输入正确的车牌号码", Toast.LENGTH_SHORT).show();
			}else{
				new CheckTask().execute();
			}
		}
	}

	class CheckTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... arg0) {
			// areaId goes as its own argument; the second argument is the typed text with
			// lastAreaId appended to it.
			return ZQFactory.Instance().CreateCarControl().CheckCarCode(areaId, StringUtils.SafeString(et_area.getText()) + lastAreaId);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);

			// A null result shows a generic error, ret "-1" shows the server's message, and any
			// other ret counts as success.
			if (result == null) {
				Toast.ToastMessage(CarAddNumActivity.this, getResources().getString(R.string.str_error));
			} else if(result.getRet().equals("-1")){
				Toast.makeText(CarAddNumActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else {
				
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("number", StringUtils.SafeString(et_area.getText()));
				bundle.putString(EXTRA_PROVINCE, StringUtils.SafeString(tv_area.getTag().toString()));
				bundle.putString(EXTRA_ID, StringUtils.SafeString(areaId));
				bundle.putString(LAST_EXTRA_NAME, lastAreaName);
				bundle.putString(LAST_EXTRA_ID, lastAreaId);
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				application.finishActivity(CarAddNumActivity.this);

			}
		}
	}

	class DoTask extends AsyncTask<Void, Integer, AreaShortResult> {

		@Override
		protected AreaShortResult doInBackground(Void... arg0) {
			// Reads the cached version and JSON under the same key and mode that
			// CarAscriptionActivity uses, so either screen keeps the cache current.
			CarConfigInfo info = ConfigHelper.GetCarServices("etcarareakey2014", 0, CarAddNumActivity.this);

			CarVersionResult cversion = ZQFactory.Instance().CreateCarControl().GetVersion(CarConfigEnum.AreaShort);

			if (info == null) {
				info = new CarConfigInfo();
			}

			// The empty branch keeps the cached JSON when no server version came back or the
			// cached version matches it.
			if (cversion == null
					|| (info.getVersion() != null && info
							.getVersion()
							.equals(StringUtils.SafeString(cversion.getVersion())))) {
			} else {
				String json = ZQFactory.Instance().CreateCarControl().GetCarArea();
				info.setVersion(cversion.getVersion());
				info.setJson(json);
				AreaShortResult result = JSON.parseObject(info.getJson(), AreaShortResult.class);
				// A failed or "-1" download is returned as is and not saved, so the old cache
				// stays.
				if (result == null || result.getRet().equals("-1")) {
					return result;
				} else {
					ConfigHelper.SetSharePReferencesValue(
							"etcarareakey2014",
							ConfigHelper.SetServiceJson(info.getVersion(),
									info.getJson()), 0, CarAddNumActivity.this);
				}
			}

			return JSON.parseObject(info.getJson(), AreaShortResult.class);
		}

		@Override
		protected void onPostExecute(AreaShortResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			layout_progressBar.setVisibility(View.GONE);
			// On failure the overlay is hidden so the user is left with only the text field.
			if (result == null || result.getRet().equals("-1")) {
				Toast.ToastMessage(CarAddNumActivity.this, "获取地区简称配置失败");
				layout_first_word.setVisibility(View.GONE);
			} else {
				if (adapter_first_word != null
						&& adapter_first_word.getCount() > 0) {
					adapter_first_word.ClearData();
				}
				
				List<AreaShort> areaShorts = result.getList();
				// Appends a "无" entry with id "0" to the end of the parsed list, after the
				// server's areas.
				AreaShort areaShort = new AreaShort();
				areaShort.setArea("无");
				areaShort.setId("0");
				areaShorts.add(areaShort);
				adapter_first_word.AddMoreData(areaShorts);
				gridview_first_word.setAdapter(adapter_first_word);
				
				for (int i = 0; i < areaShorts.size(); i++) {
					AreaShort as = areaShorts.get(i);
					// With no incoming areaId, the "粤" entry becomes the selection and tv_area
					// keeps its default tag. Otherwise the entry whose id matches sets the tag
					// (empty for "0") and the text.
					if (TextUtils.isEmpty(areaId)) {
						if (as.getArea().equals("粤")) {
							areaId = as.getId();
							adapter_first_word.setSelectPosition(i);
							break;
						}
					} else {
						if (as.getId().equals(areaId)) {
							if (!areaId.equals("0")) {
								tv_area.setTag(as.getArea());
							}else {
								tv_area.setTag("");
							}
							tv_area.setText(as.getArea());
							adapter_first_word.setSelectPosition(i);
							break;
						}
					}
				}
				// Runs after the data is added, because the height is worked out from
				// adapter.getCount().
				setGridViewHeight(gridview_first_word, adapter_first_word,gridCoulmnsAndSpacingFirst[1]);
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
	}
	
	@SuppressWarnings("unchecked")
	class AreaLastTask extends AsyncTask<Void, Integer, AreaShortResult>{

		@Override
		protected AreaShortResult doInBackground(Void... arg0) {
			return ZQFactory.Instance().CreateCarControl().GetCarArea_Last();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(AreaShortResult result) {
			super.onPostExecute(result);
			
			// ret must parse to exactly 0; otherwise the end grid stays empty with no message.
			if (result == null || StringUtils.SafeInt(result.getRet(), -1) != 0) {
				return;
			}
			
			List<AreaShort> list = result.getList();
			// Position 0 is a label cell (id "-1") and position 1 the "无" entry (id "0").
			AreaShort aShort = new AreaShort();
			aShort.setArea("尾字");
			aShort.setId("-1");
			list.add(0, aShort);
			AreaShort noneArea = new AreaShort();
			noneArea.setArea("无");
			noneArea.setId("0");
			list.add(1, noneArea);
			// 每行开头插入空白占位
			for (int i = 0; i < list.size(); i ++) {
				if (i != 0 && i % gridCoulmnsAndSpacingEnd[0] == 0) {
					AreaShort blankArea = new AreaShort();
					blankArea.setArea("");
					blankArea.setId("-1");
					list.add(i, blankArea);
				}
			}
			
			// An empty lastAreaId selects position 1, the "无" entry. Otherwise the matching id is
			// selected and its label is copied to lastAreaName, which for id "0" is "无".
			if (TextUtils.isEmpty(lastAreaId)) {
				adapter_end_word.setSelectPosition(1);
			}else {
				for (int i = 0; i < list.size(); i++) {
					AreaShort as = list.get(i);
					if (as.getId().equals(lastAreaId)) {
						lastAreaName = as.getArea();
						adapter_end_word.setSelectPosition(i);
						break;
					} 
				}
			}
			adapter_end_word.AddMoreData(list);
			gridview_end_word.setAdapter(adapter_end_word);
		}
	}
	/**
	 * context is cast to Activity and started for result with request code 1. lastId is "" so the
	 * end grid opens on "无".
	 */
	public static void actionLaunch(Context context, String code, String codeId) {
		Intent i = new Intent(context, CarAddNumActivity.class);
		i.setAction("com.goetui.activity.company.car.CarAddNumActivity");
		i.putExtra(EXTRA_PROVINCE, code);
		i.putExtra("firstId", codeId);
		i.putExtra("lastId", "");
		((Activity) context).startActivityForResult(i, 1);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open first-word overlay and consumes the key; otherwise it finishes
		// through the application and still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if (layout_first_word.getVisibility() == View.VISIBLE) {
				layout_first_word.setVisibility(View.GONE);
				return true;
			}else {
				application.finishActivity(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
