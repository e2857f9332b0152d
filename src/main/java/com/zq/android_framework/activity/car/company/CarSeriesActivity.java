/*
 * Walks the user through a stepwise car pick in one ListView: series, then year, then engine
 * displacement, then car type, with flag holding the current step (1 to 4). Step 1 lists series
 * cached in MyApplication. Each tap stores the pick and its id, moves flag forward, and runs
 * GetCarModelsByParentID with that id to load the next level. Once a displacement is picked, the
 * fetched types go into the static CarAddActivity.carTypeList and Getresulet returns the picks to
 * the caller. A later launch with isShowType opens at step 4 on that list and returns only the
 * chosen type. Back steps down one level through DoBack, and "其他" footer rows open
 * AddCarOtherDialog for free-text entries whose id is "-1".
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.car.user.CarModel;
import com.zq.android_framework.model.car.user.CarModelResult;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.List;

/**
 * 功能描述：    汽车类型页面
 */
public class CarSeriesActivity extends Activity implements View.OnClickListener{

	private ImageButton layout_btn_back;
	private ListView mCarLit;
	private BaseAdapter adapter;
	private static final String EXTRA_ID = "id";
	private static final String EXTRA_BRAND = "name";
	private String brand;
	/**
	 * Step marker: 1 series, 2 year, 3 displacement, 4 car type. The item-click handler and the
	 * fetch result handler both branch on it, and the click handler advances it before each fetch.
	 */
	private int flag = 1;
	private TextView tv_title;
	private MyApplication application;
	private MyProgressDialog dialog;
	private String seri;
	private String type;
	private String outVolume;
	/**
	 * These ids collect the server ids of each pick for Getresulet; OutVolumeID becomes "-1" when
	 * the displacement was typed in by hand.
	 */
	private String BrandID;
	private String SeriesID;
	private String ModelsID;
	private String OutVolumeID;
	/**
	 * The year list is kept so DoBack from step 3 can show it again without another fetch.
	 */
	List<CarModel>carModel_Year;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.car_series_layout);
	    
		application = (MyApplication) getApplication();
		// 加入list, 方便finish
		application.addActivity(this);
		mCarLit = (ListView) findViewById(R.id.car_list);
		tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));
		Intent intent = getIntent();
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		// BrandID and brand are set only when launched with the action set by actionLaunch;
		// otherwise they stay null.
		if (action != null) {
			if(action.equals("com.goetui.activity.company.car.CarTypeActivity")){
				BrandID = extras.getString(EXTRA_ID);
				brand = extras.getString(EXTRA_BRAND);
			}
		} else {	
			Log.i("TAG", "");
		}
		// The isShowType launch opens directly at step 4 on the type list stored by an earlier
		// run. Every other launch clears that static list first, so stale types from an earlier
		// pick are not shown.
		if(getIntent().getBooleanExtra("isShowType", false)){
			flag = 4;
			tv_title.setText("选择车型");
			setAdapter(CarAddActivity.carTypeList);
		}else{
			CarAddActivity.carTypeList = null;
			tv_title.setText("选择系列");
			SeriesTask();
			
		}
		mCarLit.setOnItemClickListener(new CityListOnItemClick());
		layout_btn_back.setOnClickListener(this);
	}
	
	/**
	 * The "其他" footer view is kept in a field so a later setAdapter call can remove the same
	 * instance.
	 */
	LinearLayout layout_2;
	LayoutInflater layoutInflater;
	/**
	 * 设置adapter数据
	 */
	private void setAdapter(List<CarModel> list) {
		// At steps 3 and 4 one "其他" footer is added, and only if none is present; at other steps
		// an existing footer is removed. The footer sits after all adapter rows, so its position
		// equals adapter.getCount(). For example, with 5 displacements the rows are 0 to 4 and the
		// footer is at 5.
		if(((flag == 3) || (flag == 4)) && (mCarLit.getFooterViewsCount() <= 0)){
			layoutInflater = LayoutInflater.from(this);
			layout_2 = (LinearLayout) layoutInflater.inflate(R.layout.car_item, null);
			layout_2.findViewById(R.id.image_view).setVisibility(View.GONE);
			((TextView)layout_2.findViewById(R.id.name)).setText("其他");
			mCarLit.addFooterView(layout_2);
		}else{
			//去除最后“其他”项,方便adapter数据刷新
			if (mCarLit.getFooterViewsCount() > 0) {
				mCarLit.removeFooterView(layout_2);
			}
		}
		System.out.println("setAdapter list ！= null");
		// A new adapter is built for every list, so each step shows exactly the list passed in.
		adapter = new ListAdapter(this,list);
		mCarLit.setAdapter(adapter);

	}

	class CityListOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// With a footer present, ListView wraps the adapter, and for the footer row getItem
			// returns null. The footer branches below never use carModel.
			CarModel carModel = (CarModel) mCarLit.getAdapter().getItem(pos);
			
			switch (flag) {
			
			case 1:
				seri = carModel.getName();
				SeriesID = carModel.getId();
				flag = 2;
				tv_title.setText("选择年份");
				// Each pick's id becomes the parent id for the next level's fetch; flag is already
				// advanced when the result arrives.
				new GetCarModelsByParentID(carModel.getId()).execute();
				break;	
				
			case 2:
				type = carModel.getName();
				ModelsID = carModel.getId();
				flag = 3;
				tv_title.setText("选择排量");
				new GetCarModelsByParentID(carModel.getId()).execute();
				break;
				
			case 3:
				// A footer tap starts the free-text dialog with request code 1, which
				// onActivityResult treats as a displacement.
				if(pos==adapter.getCount()){
					Intent intent = new Intent(CarSeriesActivity.this,AddCarOtherDialog.class);
					intent.putExtra("title", "添加其他排量：");
					startActivityForResult(intent, 1);
				}else{
					// flag becomes 4 here, so the fetch below stores car types in
					// CarAddActivity.carTypeList for a later isShowType launch instead of listing
					// them. A cancelled "其他" dialog leaves flag at 3.
					flag = 4;
					outVolume = carModel.getName();
					OutVolumeID = carModel.getId();
					new GetCarModelsByParentID(carModel.getId()).execute();
				}
				break;
				
			case 4: 
				// A footer tap at step 4 uses request code 2, which onActivityResult treats as a
				// car type.
				if(pos==adapter.getCount()){
					Intent intent = new Intent(CarSeriesActivity.this,AddCarOtherDialog.class);
					intent.putExtra("title", "添加其他车型：");
					startActivityForResult(intent, 2);
				}else{
					// Returns the picked type in the launch intent itself, under the same keys
					// onActivityResult uses for a hand-typed type.
					Intent intent = getIntent();
					intent.putExtra("carType", carModel.getName());
					intent.putExtra("carTypeId", carModel.getId());
					CarSeriesActivity.this.setResult(RESULT_OK,intent);
					application.finishActivity();
				}
				break;
			}
		}
	}

	/**列表数据适配器
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CarModel> list;

		public ListAdapter(Context context,List<CarModel> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			
			// A null list gives zero rows, so passing a null cached or stored list shows an empty
			// screen instead of failing.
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
			ViewHolder holder = null;
			if (convertView == null) {
				// Each row view is inflated once and keeps a ViewHolder in its tag, so recycled
				// rows skip findViewById.
				convertView = inflater.inflate(R.layout.car_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.image_view = (NetImageView) convertView.findViewById(R.id.image_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CarModel model = list.get(position);
			holder.name.setText(model.getName());
			// The image is hidden on every row; only the name is shown.
			holder.image_view.setVisibility(View.GONE);
			return convertView;
		}

		private class ViewHolder {
			TextView name;
			NetImageView image_view;
		}
	}
	
	class GetCarModelsByParentID extends AsyncTask<Void, Integer, String> {
		 
		private String id;

		public GetCarModelsByParentID(String id){
			this.id = id;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCompanyCar().GetCarModelsByParentID(id);
		}
		
		@Override
		protected void onPostExecute(String jsonstr) {
			dialog.cancel();
			if(jsonstr == null){
				System.out.println("GetCarModelsByParentID result is null");
				onFetchFailed();
			}else{
				// fastjson maps the response text onto CarModelResult.
				CarModelResult result = JSON.parseObject(jsonstr, CarModelResult.class);
				if(result == null){
					System.out.println("GetCarModelsByParentID carModelResult is null");
					onFetchFailed();
				}else{
					// Here flag is the step the result is for. A flag of 2 means the year list
					// arrived, and it is saved for going back. Steps 1 to 3 display the list, and
					// flag 1 is only reached from the cached series, never from a fetch.
					switch (flag) {
					case 1:
					case 2:
					case 3:
						if(flag == 2){
							carModel_Year = result.getList();
						}
						setAdapter(result.getList());
						break;
						
					case 4:
						if(result.getList() != null){
							CarAddActivity.carTypeList = result.getList();
						}else{
							CarAddActivity.carTypeList = null;
						}						
						break;
					default:
						break;
					}
					super.onPostExecute(jsonstr);
					// At step 4 the types are only stored, never listed, and the picks are
					// returned to the caller at once.
					if(flag == 4){
						Getresulet();
					}
				}
			}
		}
		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
	}
		
	//缓存车系，和车型
	private void SeriesTask() {
		// Series come from the list cached in MyApplication, so step 1 makes no network call.
		setAdapter(application.getSelectModel());
	}

	// 获取失败时回到上一步; 第4步仍返回已选结果
	private void onFetchFailed() {
		// When the list of types cannot be fetched, the picks so far are still returned. At
		// earlier steps a failure goes back one level; for example, a failed year fetch (flag 2)
		// shows the series again.
		if (flag == 4) {
			Getresulet();
		} else {
			DoBack();
		}
	}

	// 加入系列和品牌
	public static void actionLaunch(Context actvity, String id, String name) {
		Intent intent = new Intent(actvity,CarSeriesActivity.class);
		intent.setAction("com.goetui.activity.company.car.CarTypeActivity");
		intent.putExtra(EXTRA_ID, id);
		intent.putExtra(EXTRA_BRAND, name);
		((Activity) actvity).startActivityForResult(intent, 1);
	}

	// 返回车品牌和系列
	public void Getresulet() {
		Intent intent = new Intent();
		// The "type" key carries brand and series joined by one space; a launch without the brand
		// extras yields "null" before the space.
		String result = brand + " " + seri;
		Bundle bundle = new Bundle();
		bundle.putString("type", result);
		bundle.putString("series", type);
		bundle.putString("out", outVolume);
		bundle.putString("BrandID", BrandID);
		bundle.putString("SeriesID", SeriesID);
		bundle.putString("ModelsID", ModelsID);
		bundle.putString("OutVolumeID", OutVolumeID);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		System.out.println("=======汽车类型========="+result+type+outVolume);
		application.finishActivity();
	}

	/**
	 * 处理back事件,需要回退到上一层，不能直接finish掉
	 */
	private void DoBack() {
		// Steps 1 and 4 close the screen. Step 2 shows the cached series again, and step 3 shows
		// the saved year list again, each with its title reset.
		switch (flag) {
		case 1:
			application.finishActivity();
			break;
		case 2:
			flag = 1;
			tv_title.setText("选择系列");
			SeriesTask();
			break;
		case 3:
			flag = 2;
			tv_title.setText("选择年份");
			setAdapter(carModel_Year);
			break;
		case 4:
			application.finishActivity();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.layout_btn_back) {
			DoBack();
		}
	}
	
	/*
	 * 监听手机的返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
			// Returning true consumes Back, so the default handling never finishes the activity
			// directly.
			return true;
		}
		// Only Back is handled here; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Only RESULT_OK is handled; a cancelled dialog leaves the screen at the same step.
		switch(resultCode){
		case RESULT_OK:
			if(requestCode==1){
				System.out.println("添加其他排量 返回结果 "+data.getStringExtra("outV"));
				outVolume = data.getStringExtra("outV");
				// "-1" marks a displacement with no server id, and the earlier picks are returned
				// together with it.
				OutVolumeID = "-1";
				Getresulet();
			}
			if(requestCode==2){
				System.out.println("添加其他车型 返回结果 "+data.getStringExtra("carType"));
				Intent intent = getIntent();
				// A hand-typed type goes back through the launch intent with id "-1", using the
				// same keys as a picked type.
				intent.putExtra("carType", data.getStringExtra("carType"));
				intent.putExtra("carTypeId", "-1");
				setResult(RESULT_OK, intent);
				application.finishActivity();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
