/*
 * Lets the user pick a province, then a city, then a district from tables in a local SQLite
 * database opened through DBManager, and hands the choice back to the caller as an activity
 * result. Each level's query fills linearLayout with one clickable row per record, tagged
 * "code:name". onClick parses that tag, stores it in strings and loads the next level.
 * layout_content_top holds breadcrumb rows for the levels above, which jump back up. Picking a
 * district joins the six stored values into addressInfo and finishes with result code 0; backing
 * out sets result code 1 when isAdd is true.
 */
package com.zq.android_framework.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.AddressItem;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.DBManager;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增收货地址
 */
public class AddressPCDActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	
	int addressID;


    private SQLiteDatabase db;
    private DBManager dbm;
	private LayoutInflater inflater;
    LinearLayout linearLayout;
	LinearLayout layout_content_top;
	ScrollView scrollView;
	
	/**
	 * Kept so the city breadcrumb (layout_cc) can rebuild this province's city list through
	 * initCity.
	 */
	private AddressItem selectedProvince; //选中的省
    private AddressItem selectedCity; //选中的城市
    
	User user;
    /**
     * Slots 0–5 hold province code, province name, city code, city name, district code and
     * district name, in the order they are joined into addressInfo.
     */
    String[] strings = new String[6];
    private String addressInfo="";
    private MyApplication application;
    /**
     * Read from the "isAdd" extra (default false); only when true does backing out set result code
     * 1.
     */
    private boolean isAdd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_add_new_pcd);
		System.gc();
		application=(MyApplication) getApplication();
		application.addActivity(this);
		InitControlsAndBind();
		
	}
	
	/**
	 * With an "addrInfo" extra the screen opens directly on the district list with both
	 * breadcrumbs. Without it, it starts at the province list.
	 */
	private void InitControlsAndBind(){
		isAdd=getIntent().getBooleanExtra("isAdd", false);
		((TextView)findViewById(R.id.layout_tv_title)).setText("新增收货地址");
		scrollView=(ScrollView)findViewById(R.id.layout_scrollview);
		this.findViewById(R.id.layout_btn_back).setOnClickListener(this);


		
		linearLayout=(LinearLayout)findViewById(R.id.layout_content);
		layout_content_top=(LinearLayout)findViewById(R.id.layout_content_top);
		inflater=LayoutInflater.from(this);
		Intent intentOld=this.getIntent();
		if(intentOld.getStringExtra("addrInfo")!=null){
			// The extra is expected as "provinceCode:provinceName:cityCode:cityName"; missing
			// trailing parts just leave those fields and slots unset.
			String[] addrP = intentOld.getStringExtra("addrInfo").split(":");
			selectedProvince=new AddressItem();
			selectedCity=new AddressItem();
			if(addrP.length>=1){ selectedProvince.setPcode(addrP[0]); strings[0]=addrP[0];}
			if(addrP.length>=2){ selectedProvince.setName(addrP[1]); strings[1]=addrP[1];}
			if(addrP.length>=3){ selectedCity.setPcode(addrP[2]); strings[2]=addrP[2];}
			if(addrP.length>=4){ selectedCity.setName(addrP[3]); strings[3]=addrP[3];}
			this.initDistrict(selectedProvince, selectedCity);
		}else{
			this.initProvince();
		}
		
	}

	/**
	 * Mirrors the back-key handling in onKeyDown: result 1 only when isAdd, then the activity is
	 * finished through MyApplication.
	 */
	private void DoBack(){
		if (isAdd) {
			Intent intent=new Intent(this,AddressAddActivity.class);
			setResult(1, intent);
		}
		application.finishActivity(this);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_sp) {//点击省份，显示城市
			// The tag set in initProvince has the form "code:name", e.g. "p1:A" gives
			// strings[0]="p1" and strings[1]="A".
			String[] addrStr = StringUtils.SafeString(v.getTag(R.id.ST_ADDRESS_SPINNER_CODE)).split(":");
			if(addrStr.length>=1) strings[0]=addrStr[0];
			if(addrStr.length>=2) strings[1]=addrStr[1];
			
			// The same tag is split again to build selectedProvince, which the city breadcrumb
			// needs later.
			String[] addrP = StringUtils.SafeString(v.getTag(R.id.ST_ADDRESS_SPINNER_CODE)).split(":");
			selectedProvince=new AddressItem();
			if(addrP.length>=1){
				selectedProvince.setPcode(addrP[0]);
			}
			if(addrP.length>=2){
				selectedProvince.setName(addrP[1]);
			}
			// initCity clears the list and adds the province breadcrumb. The top bar is empty
			// here, because the province list is only shown with no breadcrumbs.
			this.initCity(selectedProvince);
			scrollView.scrollTo(0, 0);
		} else if (id == R.id.layout_p) {//从城市里面选中
			String[] addrStr = StringUtils.SafeString(v.getTag(R.id.ST_ADDRESS_SPINNER_CODE)).split(":");
			if(addrStr.length>=1) strings[2]=addrStr[0];
			if(addrStr.length>=2) strings[3]=addrStr[1];
			String[] addrP = StringUtils.SafeString(v.getTag(R.id.ST_ADDRESS_SPINNER_CODE)).split(":");
			selectedCity=new AddressItem();
			if(addrP.length>=1){
				selectedCity.setPcode(addrP[0]);
			}
			if(addrP.length>=2){
				selectedCity.setName(addrP[1]);
			}
			// Passing null for the province adds only the city breadcrumb, since initCity already
			// placed the province one.
			this.initDistrict(null,selectedCity);
			scrollView.scrollTo(0, 0);
		} else if (id == R.id.layout_d) {//从区域里面选中
			String[] addrStr = StringUtils.SafeString(v.getTag(R.id.ST_ADDRESS_SPINNER_CODE)).split(":");
			if(addrStr.length>=1) strings[4]=addrStr[0];
			if(addrStr.length>=2) strings[5]=addrStr[1];
			
			// Every slot is followed by ":", so slots {"p1","A","c1","B","d1","C"} give
			// "p1:A:c1:B:d1:C:" with a trailing colon.
			for(String s:strings){
				addressInfo=addressInfo+s+":";
			}
			Intent intent=new Intent(this,AddressAddActivity.class);
			intent.putExtra("addressInfo", addressInfo);
			System.out.println(addressInfo+"==========================================");
			setResult(0, intent);
			application.finishActivity(this);
			return;
		} else if (id == R.id.layout_cp) { //PCD第一行
			// Clearing the breadcrumbs first matters because initProvince adds none and the
			// province level must show an empty top bar.
			layout_content_top.removeAllViews();
			this.initProvince();
		} else if (id == R.id.layout_cc) {//PCD
			layout_content_top.removeAllViews();
			// Clearing then calling initCity leaves exactly one breadcrumb, the province one that
			// initCity re-adds.
			this.initCity(selectedProvince);//重新加载PCD
		}
	}
	





    /**
     * 初始化所有的省份
     * 
     */
    public void initProvince() {
    // Each init method opens its own DBManager and database and closes both after reading, so no
    // connection is held between levels.
    dbm = new DBManager(this);
    dbm.openDatabase();
    db = dbm.getDatabase();

    List<AddressItem> list = new ArrayList<AddressItem>();
	  linearLayout.removeAllViews();
    try {
     // Rows come back in table order and each must have "code" and "name" columns.
     String sql = "select * from province";

	  Cursor cursor = db.rawQuery(sql, null);
	  while (cursor.moveToNext()) {
	     
	     String code = cursor.getString(cursor.getColumnIndex("code"));
		 String name = cursor.getString(cursor.getColumnIndex("name"));

	     // When AppUtil.isMessyCode flags the decoded name, the raw bytes of column index 2 are
	     // decoded as GBK instead.
	     if(AppUtil.isMessyCode(name)){
	      byte[] byteName = cursor.getBlob(2);
	      name = new String(byteName, "GBK");
	     }
	     
	     AddressItem a = new AddressItem();
	     a.setName(name);
	     a.setPcode(code);
		  
	     list.add(a);
	  }
	  cursor.close();
  } catch (Exception e) {
  }
  // Rows are read into the list first, so the database is closed before any views are inflated.
  dbm.closeDatabase();
  if (db != null) {
		 db.close();
  }
  // One inflated row per province; the text shows the name and the tag carries "code:name" for
  // onClick.
  for(AddressItem a:list){
  	LinearLayout view=
                (LinearLayout) inflater.inflate(R.layout.usercenter_address_add_new_provide,null,false);
  	LinearLayout layout_sp=(LinearLayout) view.findViewById(R.id.layout_sp);
  	TextView tv=(TextView)view.findViewById(R.id.item_address_spinner);
  	tv.setText(a.getName());
  	linearLayout.addView(view);

	  layout_sp.setOnClickListener(this);
	  layout_sp.setTag(R.id.ST_ADDRESS_SPINNER_CODE, a.getPcode()+":"+a.getName());
  }
  }
    /**
     * 根据省份填充所有的city
     * @param province
     */
    public void initCity(AddressItem province) {
           dbm = new DBManager(this);
           dbm.openDatabase();
           db = dbm.getDatabase();
           List<AddressItem> list = new ArrayList<AddressItem>();
		   linearLayout.removeAllViews();
		   // The province breadcrumb is added before the query, so it appears even when no cities
		   // match.
		   addTopProvide(province);
           Log.i("AddressPCDActivity","initCity list.size() is "+list.size()+" a.getPcode() is "+province.getPcode());
           try {
              String sql = "select * from city where pcode=?";
              // Cities are those whose pcode equals the chosen province's code, bound as a query
              // parameter.
              Cursor cursor = db.rawQuery(sql, new String[]{province.getPcode()});
              while (cursor.moveToNext()) {
			     String code = cursor.getString(cursor.getColumnIndex("code"));
			     String name = cursor.getString(cursor.getColumnIndex("name"));
	
	             if(AppUtil.isMessyCode(name)){
	              byte[] byteName = cursor.getBlob(2);
	              name = new String(byteName, "GBK");
	             }
	             
	             AddressItem a = new AddressItem();
	             a.setName(name);
	             a.setPcode(code);
			     list.add(a);
              }
              cursor.close();
           
        } catch (Exception e) {
       }
           dbm.closeDatabase();
           db.close();
           // Rows use layout_p, which onClick routes to the city branch that fills slots 2 and 3.
           for(AddressItem a:list){
               LinearLayout view = 
        		   (LinearLayout) inflater.inflate(R.layout.usercenter_address_add_new_city,null,false);
               
               TextView tv_p=(TextView)view.findViewById(R.id.tv_p);
               LinearLayout layout_p=(LinearLayout) view.findViewById(R.id.layout_p);
               
               tv_p.setText(a.getName());
               linearLayout.addView(view);
               layout_p.setOnClickListener(this);
               layout_p.setTag(R.id.ST_ADDRESS_SPINNER_CODE, a.getPcode()+":"+a.getName() );
           }
    }
    /**
     * 填充所有的区
     * @param province
     * @param city
     */
	public void initDistrict(AddressItem province,final AddressItem city) {
       // Called with a province only on the "addrInfo" start path; from a city click the province
       // breadcrumb already exists.
       dbm = new DBManager(this);
       dbm.openDatabase();
       db = dbm.getDatabase();
	   linearLayout.removeAllViews();
       List<AddressItem> list = new ArrayList<AddressItem>();
	   if(province!=null){
		   	addTopProvide(province);
	   }
	   	addTopCity(city);
        try {
           String sql = "select * from district where pcode=?";
           
           // Districts are matched by pcode against the chosen city's code.
           Cursor cursor = db.rawQuery(sql, new String[]{city.getPcode()});
           while (cursor.moveToNext()) {
	        	String code = cursor.getString(cursor.getColumnIndex("code"));
	        	String name = cursor.getString(cursor.getColumnIndex("name"));
	
	             if(AppUtil.isMessyCode(name)){
	              byte[] byteName = cursor.getBlob(2);
	              name = new String(byteName, "GBK");
	             }
	             
	             AddressItem a = new AddressItem();
	             a.setName(name);
	             a.setPcode(code);
			     list.add(a);
           }
           cursor.close();
        } catch (Exception e) {
       }
           dbm.closeDatabase();
           db.close();
         
           // Rows use layout_d, whose click completes the selection and finishes the activity.
           for(AddressItem a:list){
               LinearLayout view = 
            		   (LinearLayout) inflater.inflate(R.layout.usercenter_address_add_new_district,null,false);
               
               TextView tv_p=(TextView)view.findViewById(R.id.tv_d);
               LinearLayout layout_d=(LinearLayout) view.findViewById(R.id.layout_d);
               
               tv_p.setText(a.getName());
               linearLayout.addView(view);
               layout_d.setOnClickListener(this);
               layout_d.setTag(R.id.ST_ADDRESS_SPINNER_CODE, a.getPcode()+":"+a.getName() );
           }
    }
	/**
	 * Adds a breadcrumb row with the province name; tapping its layout_cp returns to the province
	 * list.
	 */
	private void addTopProvide(AddressItem province){
		
        View view2 = 
        		(LinearLayout) inflater.inflate(R.layout.usercenter_address_item_checkp,null,false);
        LinearLayout layout_cp=(LinearLayout) view2.findViewById(R.id.layout_cp);
        TextView tv_c1=(TextView)view2.findViewById(R.id.tv_c);
        tv_c1.setText(province.getName());
        layout_content_top.addView(view2);
        layout_cp.setOnClickListener(this);
	}
	   
	/**
	 * Adds a breadcrumb row with the city name; tapping its layout_cc reloads the city list for
	 * selectedProvince.
	 */
	private void addTopCity(AddressItem city){
		
        View view3 = 
        		(LinearLayout) inflater.inflate(R.layout.usercenter_address_item_checkc,null,false);
        LinearLayout layout_cc=(LinearLayout) view3.findViewById(R.id.layout_cc);
        TextView tv_c2=(TextView)view3.findViewById(R.id.tv_c);
        tv_c2.setText(city.getName());
        layout_content_top.addView(view3);
        layout_cc.setOnClickListener(this);
	}


	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shows the view's "code:name" tag in a short toast.
		Toast.makeText(AddressPCDActivity.this, StringUtils.SafeString(view.getTag(R.id.ST_ADDRESS_SPINNER_CODE)), Toast.LENGTH_SHORT).show();
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key behaves like the title-bar back button: result 1 only when isAdd, then finish
		// through MyApplication.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if (isAdd) {
				Intent intent=new Intent(this,AddressAddActivity.class);
				setResult(1, intent);
			}
			
			application.finishActivity(this);
		}
		// The event is still passed to super after the activity has been finished.
		return super.onKeyDown(keyCode, event);
	}
	


	
	/**
	 * AsyncTask that calls initProvince from doInBackground and prints a completion message in
	 * onPostExecute.
	 */
	class NewsTask extends AsyncTask<Void, Integer, String> {
		

			@Override
			protected String doInBackground(Void... params) {
				initProvince();
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				System.out.println("数据加载完成!");
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

	}


	
}
