/*
 * Shows one car's service history as four swipeable tabs, and for company accounts also shows a
 * header with the car's image, code, model and service status, fetched in the background. onCreate
 * binds the tab strip to the pager and then calls initCarInfo, which reads carID from the
 * launching intent and, for company users only, starts PageTask through RefreshCarInfo. PageTask's
 * onPostExecute fills the header views that initCarInfo looked up. The tab indicator color is
 * saved and restored with the instance state. Both the back button and the back key go through
 * DoBack, which finishes this activity through the application and refreshes any open
 * CarDetailActivity.
 */
package com.zq.android_framework.activity.car.server;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.company.CarDetailActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.company.CompanyDedtailCarInfo;
import com.zq.android_framework.model.car.company.GetCarInfoModelResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.ShowCarTypeUtils;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;

public class CarServiceMainActivity extends FragmentActivity{
    private PagerSlidingTabStrip tabs;  
    private ViewPager pager;  
    private MyPagerAdapter adapter; 
    /**
     * Indicator color for the tab strip, kept under the "currentColor" key across recreation and
     * reapplied on restore.
     */
    private int currentColor = 0xFF00B0F6;  
    MyApplication application;
    private TextView layout_tv_title;
   	private ImageButton layout_btn_back;
   	private String carID;
   	private RelativeLayout layout_default;
    private NetImageView layout_default_img;
    private TextView layout_tv_carnum;
    private TextView layout_tv_modelname;
    private User user;
    /**
     * Progress dialog shared with PageTask, which shows it only when asked to and cancels it
     * whenever it is showing.
     */
    MyProgressDialog dialog;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.car_service_activity_main);  
        application = (MyApplication)getApplication();
        application.addActivity(this);
        user = ConfigHelper.GetUserInfo(this);
        dialog = new MyProgressDialog(this, null);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);  
        pager = (ViewPager) findViewById(R.id.pager);  

        layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
        layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
        // The service status layout stays hidden until PageTask reports an isservice value of 0.
        findViewById(R.id.layout_server_status).setVisibility(View.GONE);
        layout_tv_title.setText("服务记录");
        layout_btn_back.setOnClickListener(clickListener);
        
        adapter = new MyPagerAdapter(getSupportFragmentManager());  

        // With four pages, a limit of 4 means every created card stays attached, so each card
        // keeps its loaded rows while the user switches tabs.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapter);  

        tabs.setViewPager(pager);  

        changeColor(currentColor);  
        
        initCarInfo();
    }  

    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
        currentColor = newColor;
    }  

    /**
     * Expects the clicked view's tag to be a string that Color.parseColor accepts, such as
     * "#FF0000"; any other text makes parseColor throw IllegalArgumentException.
     */
    public void onColorClicked(View v) {  
        int color = Color.parseColor(v.getTag().toString());  
        changeColor(color);  
    }  

    @Override  
    protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);  
        outState.putInt("currentColor", currentColor);  
    }  

    @Override  
    protected void onRestoreInstanceState(Bundle savedInstanceState) {  
        super.onRestoreInstanceState(savedInstanceState);  
        currentColor = savedInstanceState.getInt("currentColor");  
        changeColor(currentColor);  
    }  

    /**
     * Supplies four pages whose titles come from TITLES; the card turns each position into a
     * service type.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {  

        private final String[] TITLES = { "服务", "保养", "维修", "保险"};  

        public MyPagerAdapter(FragmentManager fm) {  
            super(fm);  
        }  

        @Override  
        public CharSequence getPageTitle(int position) {  
            return TITLES[position];  
        }  

        @Override  
        public int getCount() {  
            return TITLES.length;  
        }  

        @Override  
        public Fragment getItem(int position) {  
            // carID is read when each card is created, so initCarInfo must have set it before the
            // pager builds its pages.
            return CarServiceMainCard.newInstance(position,carID);  
        }  

    }  
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_btn_back) {
                DoBack();
            }
        }
    };

    /**
     * Looks up the header views only for company users, and RefreshCarInfo's task writes into
     * those views. For other user types the header views stay unset and no fetch starts.
     */
    private void initCarInfo() {
        carID = getIntent().getStringExtra("etcaridkey2014");
        getIntent().getIntExtra("etcartypekey", UserTypeEnum.User.GetTypeValue());
        layout_default = (RelativeLayout)findViewById(R.id.layout_img);
        findViewById(R.id.relationLayout_logo).setVisibility(View.GONE);
        if(user.getUserType()==UserTypeEnum.Company)
        {
            layout_default_img = (NetImageView)findViewById(R.id.item_img);
            layout_tv_carnum = (TextView)findViewById(R.id.tv_car_num);
            layout_tv_modelname = (TextView)findViewById(R.id.tv_type);
            layout_default.setVisibility(View.VISIBLE);
            findViewById(R.id.relationLayout_logo).setVisibility(View.VISIBLE);
            RefreshCarInfo(true);
        }
    }
    
    
    /**
     * Loads the car's details in the background; isShow decides whether the progress dialog
     * appears while loading.
     */
    class PageTask extends AsyncTask<Void, Integer, GetCarInfoModelResult> {
        boolean isShow = false;
        public PageTask(boolean isShow) {
            this.isShow = isShow;
        }
        @Override
        protected GetCarInfoModelResult doInBackground(Void... params) {
            GetCarInfoModelResult result = ZQFactory.Instance().CreateCompanyCar().GetCarInfoModel(user.getUserID(), carID);
            return result;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            if (isShow)
            {
                dialog.show();
            }
        }
        @Override
        protected void onPostExecute(GetCarInfoModelResult result) {
            super.onPostExecute(result);
            if (dialog.isShowing())
            {
                dialog.cancel();
            }
            // Any ret other than "-1" on a non-null result counts as success.
            if (result != null && !result.getRet().equals("-1")) {
                CompanyDedtailCarInfo carInfo = result.getInfo();
                layout_default_img.setImageUrl(ZQParams.GetCarImageParam(carInfo.getCarimg()));
                layout_tv_carnum.setText(carInfo.getCarcode());
                // An isservice value that cannot be parsed defaults to 1, so only an exact 0 shows
                // the status layout.
                int isService = StringUtils.SafeInt(carInfo.getIsservice(),1);
                if (isService == 0)
                {
                    findViewById(R.id.layout_server_status).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.layout_server_status).setVisibility(View.GONE);
                }
                ShowCarTypeUtils.showCarType(layout_tv_modelname, carInfo.getCarmodel());
            }

        }
    }
    /**
     * 绑定数据
     * @param b
     */
    public void RefreshCarInfo(boolean b){
        PageTask task = new PageTask(b);
        task.execute();
    }
    
    @Override
    public void onBackPressed() {
        DoBack();
    }
    
    /**
     * Removes this activity through the application's own list, then looks up a CarDetailActivity
     * in that list and, if one exists, calls DoRefresh so it shows current data.
     */
    public void DoBack() {
        application.finishActivity(CarServiceMainActivity.this);
        
        Activity activity = application.GetExistActivity(CarDetailActivity.class);
        if (activity != null) {
            
            CarDetailActivity carActivity = (CarDetailActivity)activity;
            carActivity.DoRefresh();
        }
        

    }
}
