/*
 * Lets the user tick the service items to register for one car and forwards the choice to
 * ServiceUserActivity. UpkeepLoad fetches the item list in the background, reusing JSON cached in
 * shared preferences while the server's version matches. Its onPostExecute builds one checkbox row
 * per item, grouped by type. onCheckedChanged keeps map in step with the checkboxes, and onClick
 * encodes map into one string for the next screen, started with request 101.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CarConfigEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.car.company.CarVersionResult;
import com.zq.android_framework.model.car.user.CarConfigInfo;
import com.zq.android_framework.model.car.user.CarServerConfig;
import com.zq.android_framework.model.car.user.CarServerConfigResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.tool.Cn2Spell;
import com.zq.controls.dialog.MyProgressDialog;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：车辆服务登记项目
 */

public class ServiceRegisterActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	
	ImageButton layout_btn_back;
	Button layout_btn_next;
	TextView layout_tv_title;			
	
	/**
	 * Key is an item type, value the ids of the ticked items of that type; an empty list is
	 * created for each type while the rows are built, before any checkbox can fire.
	 */
	HashMap<String, List<Integer>> map;
	Comparator<CarServerConfig> comparator;
	
	LinearLayout layout_parent;
	
	LayoutInflater inflater;

	String carId = "";
		
	UpkeepLoad ut;
	
	
	MyApplication application;
	MyProgressDialog dialog;

	
	//添加汉字比较器
	{
		// Types are converted with Cn2Spell.converterToSpell and ordered by the default Collator;
		// sorting this way puts items of the same type next to each other, which the grouping in
		// onPostExecute relies on.
		comparator = new Comparator<CarServerConfig>() {
			Collator collator=Collator.getInstance();
			@Override
			public int compare(CarServerConfig lhs, CarServerConfig rhs) {
				CollationKey key1 = collator.getCollationKey(Cn2Spell.converterToSpell(lhs.getType()));
				CollationKey key2 = collator.getCollationKey(Cn2Spell.converterToSpell(rhs.getType()));
				return key1.compareTo(key2);
			}
		};
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_service_register);
		carId  = StringUtils.SafeString(getIntent().getStringExtra("stservicecarkey2014"));
		InitView();
	}
	
	private void InitView(){
		application = (MyApplication)this.getApplication();
		application.addActivity(this);
		map = new HashMap<String, List<Integer>>();
		inflater = LayoutInflater.from(this);
		dialog = new MyProgressDialog(this, null);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_btn_next = (Button)findViewById(R.id.layout_btn_ok);
		layout_parent = (LinearLayout)findViewById(R.id.layout_parent);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_btn_next.setText("下一步");
		layout_tv_title.setText("登记服务项目");
		layout_btn_back.setOnClickListener(this);
		layout_btn_next.setOnClickListener(this);
		ut = new UpkeepLoad();
		ut.execute();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both tags are set on the checkbox in onPostExecute; a tag SafeInt cannot read gives -1
		// and the change is ignored.
		String key =  StringUtils.SafeString(buttonView.getTag(R.id.SERVICETYPE));
		int value = StringUtils.SafeInt(buttonView.getTag(), -1);
		if(value>=0)
		if(isChecked){				
			map.get(key).add(value);
		}
		else{				
			// Passing the Integer tag object selects List.remove(Object), so the id value is
			// removed, not the element at that index.
			map.get(key).remove(buttonView.getTag());
		}
	}		
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_ok:		
			Intent intent = new Intent(this, ServiceUserActivity.class);		
			String service = "";
			
			if(map.size()>0){	
				// Builds type:ids pairs joined by ';' and skips types with no ticked ids. For
				// example, map {1=[3, 5], 2=[7]} gives "1:3, 5;2:7", which is each list's toString
				// with the brackets stripped. Pair order follows HashMap iteration.
				for (String key : map.keySet()) {
					if(map.get(key).size() > 0){
						//表示不等于空
						if(service.length()>0)
							service+=";";
						service+=key+":"+map.get(key).toString().replace("[", "").replace("]", "");
					}					
				}
			}
			if(service.length()<=0)
				Toast.makeText(ServiceRegisterActivity.this, "请选择服务项目", Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("stserviceentirykey2014", service);
				intent.putExtra("stservicecarkey2014", carId);
				startActivityForResult(intent, 101);
			}
			break;
		default:
			break;
		}
	}		
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ServiceUserActivity answers request 101 with ST_SERVICEREGISTER once registration is
		// done; this screen passes the same code to its own caller and closes.
		if(requestCode == 101 && resultCode == ZQConfig.ST_SERVICEREGISTER){
			this.setResult(ZQConfig.ST_SERVICEREGISTER);
			application.finishActivity(this);
		}		
		
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	
	@Override
	protected void onDestroy() {
		// Cancelling keeps a load that is still running from delivering onPostExecute to a
		// destroyed activity.
		if(ut != null)
			ut.cancel(true);
		super.onDestroy();
	}	
	
	/**
	 * 加载维修保养信息
	 * 
	 * */
	class UpkeepLoad extends AsyncTask<Void, Void, CarServerConfigResult>{

		@Override
		protected CarServerConfigResult doInBackground(Void... params) {
			
			// The cached entry carries a version and the services JSON; when none is stored, a new
			// CarConfigInfo takes its place.
			CarConfigInfo info = ConfigHelper.GetCarServices("etcarservicekey2014", Context.MODE_PRIVATE, ServiceRegisterActivity.this);
			CarVersionResult cResult = ZQFactory.Instance().CreateCarControl().GetVersion(CarConfigEnum.CarServer);
			if(info == null)
				info = new CarConfigInfo();
			CarServerConfigResult result = null;
			// Downloads only when no version is cached or the server's CarServer version differs;
			// otherwise the cached JSON is parsed below.
			if(info.getVersion() == null || !info.getVersion().equals(cResult.getVersion())){
				String json = ZQFactory.Instance().CreateCarControl().GetServices();
				info.setVersion(cResult.getVersion());	
				result =  JSON.parseObject(json, CarServerConfigResult.class);
				// A reply whose ret is not "0" is returned uncached so onPostExecute shows its
				// message; only a successful reply is saved with the new version.
				if(result !=null && !result.getRet().equals("0"))
					return result;
				else if(result !=null){
					info.setJson(json);
					//不一致的话则添加
					ConfigHelper.SetSharePReferencesValue("etcarservicekey2014"
							, ConfigHelper.SetServiceJson(info.getVersion(), info.getJson())
							, Context.MODE_PRIVATE
							, ServiceRegisterActivity.this);
					
				}
			}
			
			// When nothing was downloaded, or the download parsed to null, the result comes from
			// the cached JSON.
			CarServerConfigResult rs = result != null ? result : JSON.parseObject(info.getJson(), CarServerConfigResult.class);
			return rs;
		}
		
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(CarServerConfigResult result) {
			dialog.cancel();
			if(result == null)
				Toast.ToastMessage(ServiceRegisterActivity.this, ServiceRegisterActivity.this.getResources().getString(R.string.str_error));
			else{
				if(result.getRet().equals("0")){
					List<CarServerConfig> list = result.getList();
					if(list.size() > 0){
						Collections.sort(list, comparator);
						LinearLayout lay_parent = (LinearLayout) inflater.inflate(R.layout.company_service_register_item_parent, null);
						layout_parent.addView(lay_parent);
						for (int i = 0; i < list.size(); i++) {
							CarServerConfig config = list.get(i);						
							String serviceStr = "";
							
							// Type "1" gets the 保养项目 title; every other type gets 维修项目.
							if(config.getType().equals("1"))
								serviceStr = "保养项目"; 
							else
								serviceStr = "维修项目";
							if(!map.containsKey(config.getType()))
								map.put(config.getType(), new ArrayList<Integer>());		
							RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.company_service_register_item, null);							
							lay_parent.addView(layout);							
							TextView tv_parent = (TextView)lay_parent.findViewById(R.id.tv_name);
							tv_parent.setText("登记"+serviceStr);							
							TextView tv_name = (TextView)layout.findViewById(R.id.tv_name);
							CheckBox chk_project = (CheckBox)layout.findViewById(R.id.chk_project);
							TextView tv_line = (TextView)layout.findViewById(R.id.tv_line);							
							// Example with sorted types [1, 1, 2]: at i=0 the divider stays. At
							// i=1 the next type differs, so the divider is hidden and a new group
							// is added. At i=2 the item is last, so the divider is hidden and no
							// group is added.
							if((i < list.size() - 1 && !config.getType().equals(list.get(i+1).getType()))
									|| i == list.size() - 1){
								if(i < list.size()-1){
									lay_parent = (LinearLayout) inflater.inflate(R.layout.company_service_register_item_parent, null);
									layout_parent.addView(lay_parent);
								}									
								tv_line.setVisibility(View.GONE);
							}							
							tv_name.setText(config.getProjectname());						
							// onCheckedChanged reads these tags; the listener is attached last,
							// after the map entry for this type exists.
							chk_project.setTag(R.id.SERVICETYPE, config.getType());
							chk_project.setTag(Integer.parseInt(config.getId()));					
							chk_project.setOnCheckedChangeListener(ServiceRegisterActivity.this);
						}
					}
				}
				else{
					Toast.makeText(ServiceRegisterActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}

}
