/*
 * Shows the user's saved products, activities and lottery types as three tabs in one fragment
 * container, switched by a RadioGroup. InitialTab picks the starting tab from intent extras.
 * Checking its radio button fires onCheckedChanged, which builds the fragment and passes it to
 * TurnFragment. TurnFragment hides every tagged fragment, then adds the new one on the first visit
 * or shows the existing one. Both the back key and the back button close the screen through
 * MyApplication.finishActivity.
 */
package com.zq.android_framework.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.common.other.StringUtils;

public class CollectActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener,View.OnClickListener {
	private RadioGroup radioGroup;
	private RadioButton rbtnShop,rbtnActivity,rbtnLottery;
	private FragmentManager fMgr;
	private MyApplication application;
	private ImageButton btnBack;
	private static final String SHOP="shop";
	private static final String ACTIVITY="activity";
	private static final String LOTTERY="lottery";
	/**
	 * whichTab holds "Activity", "Lottery" or SHOP plus shopId (for example "shop0").
	 * InitSelectTab compares it with the literals "Activity" and "Lottery", so any other value
	 * selects the product tab.
	 */
	private String whichTab=SHOP,shopId="0";


	/**
	 * 收藏商品、活动和彩种
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_collect_layout);
		InitControlsAndBind();
	}

	/**
	* description:初始化参数
	 */
	private void InitControlsAndBind()
	{
		fMgr=getSupportFragmentManager();
		application = (MyApplication) getApplication();

		btnBack=(ImageButton)findViewById(R.id.layout_btn_back);
		radioGroup=(RadioGroup)findViewById(R.id.layout_radiogroup);
	    rbtnShop=(RadioButton)findViewById(R.id.rbtnProduct);
		rbtnActivity=(RadioButton)findViewById(R.id.rbtnActivity);
		rbtnLottery=(RadioButton)findViewById(R.id.rbtnLottery);

		
		radioGroup.setOnCheckedChangeListener(this);
		btnBack.setOnClickListener(this);

		//初始化默认值
		InitialTab();
	}


    /**
    * description:初始化
     */
	private void InitialTab()
	{
		// SafeString keeps equals from failing when the extra is absent. "cj" selects the lottery
		// tab, but a className of PushForTypeActivity is checked second and overrides it with the
		// activity tab.
		String type=StringUtils.SafeString(getIntent().getStringExtra("ettabkey2014"));
		if(type.equals("cj"))
		{
			whichTab="Lottery";
		}
		if(getIntent().getStringExtra("className")!=null&&getIntent().getStringExtra("className").equals("PushForTypeActivity"))
		{
			whichTab="Activity";
		}
		InitSelectTab();
	}
	
	/**
	 * description:默认选中的二级菜单
	 */
	private void InitSelectTab()
	{
        // setChecked fires onCheckedChanged, and that is how the first fragment gets loaded.
        if(whichTab.equals("Activity"))
        {
        	rbtnActivity.setChecked(true);
        }else if(whichTab.equals("Lottery"))
        {
           rbtnLottery.setChecked(true);
        }else{
        	rbtnShop.setChecked(true);
        }
	}

	/**
	 *  隐藏碎片
	 */
	private void HideFragments(FragmentTransaction ft)
	{
		// Each tag is looked up separately, and tags with no fragment yet are skipped.
		if(fMgr.findFragmentByTag(SHOP)!=null)
		{
			ft.hide(fMgr.findFragmentByTag(SHOP));
		}
		if(fMgr.findFragmentByTag(ACTIVITY)!=null)
		{
			ft.hide(fMgr.findFragmentByTag(ACTIVITY));
		}

		if(fMgr.findFragmentByTag(LOTTERY)!=null)
		{
			ft.hide(fMgr.findFragmentByTag(LOTTERY));
		}
	}
	private void TurnFragment(String fragmentName,Fragment newFragment) {
		FragmentTransaction ft = fMgr.beginTransaction();
		HideFragments(ft);
		Fragment to = fMgr.findFragmentByTag(fragmentName);
		// Only a first visit adds the fragment and pushes it on the back stack. On later visits
		// the existing instance is shown, and the freshly built newFragment and its arguments are
		// dropped.
		if (to == null) {
			ft.add(R.id.layout_fragment, newFragment, fragmentName).addToBackStack(fragmentName).commit();
		} else
			ft.show(to).commit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
       if(checkedId==R.id.rbtnProduct)
       {
    	   whichTab=SHOP+shopId;
    	   TurnFragment(SHOP,new CollectShopFragment());
       }else if(checkedId==R.id.rbtnActivity)//活动
       {
    	   whichTab="Activity";
    	   CollectEventsFragment eventsFragment=new CollectEventsFragment();
    	   Bundle ActivityBudle=new Bundle();
           // Activities and lottery share CollectEventsFragment. The "ETAETIONKEY2014" argument
           // tells them apart: 1 for activities, 2 for lottery.
           ActivityBudle.putInt("ETAETIONKEY2014", 1);
           eventsFragment.setArguments(ActivityBudle);
    	   TurnFragment(ACTIVITY,eventsFragment);
       }else if(checkedId==R.id.rbtnLottery)//彩种
       {
    	   whichTab="Lottery";
    	   CollectEventsFragment lotteryFragment=new CollectEventsFragment();
    	   Bundle lotteryBudle=new Bundle();
    	   lotteryBudle.putInt("ETAETIONKEY2014", 2);
    	   lotteryFragment.setArguments(lotteryBudle);
    	   TurnFragment(LOTTERY,lotteryFragment);
       }
	}

	/**
	 * description:执行返回
	 */
	private void DoBack()
	{
		application.finishActivity(this);
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back-stack entries are not popped one by one; the whole activity
		// closes through the application.
		DoBack();
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.layout_btn_back)
		{
			//返回
			DoBack();
		}
	}

	/**
	 * 子页面有执行方法的
	 * 回调到这里来执行处理方法
	 * @param resultCode
     */
	public void SetActivityResult(int resultCode)
	{
		// Sets a result code with no data intent, then closes with finish() directly instead of
		// through application.finishActivity.
		setResult(resultCode);
		finish();
	}
}
