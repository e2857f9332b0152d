/*
 * Shows one tab's paged list of service entries for a car, ten rows per request. The position
 * argument sets the type whenever the visibility hint arrives. The Server type loads service logs
 * with CompanyServerLogTask into CarServiceLogAdapter, and every other type loads records with
 * DoTask into CarRecordAdapter. page and preLoadSize are shared by both tasks and both pull
 * handlers. A header pull resets to page 1 and reloads, while a footer pull moves to the next page
 * only when the last one came back full. Tapping a log row starts a status task, and tapping a
 * record opens CarServerDetailActivity with request 101, whose result turns into a rating on the
 * tapped row.
 */
package com.zq.android_framework.activity.car.server;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.user.CarServerDetailActivity;
import com.zq.android_framework.adapter.car.user.CarRecordAdapter;
import com.zq.android_framework.adapter.car.user.CarServiceLogAdapter;
import com.zq.android_framework.asynctask.GetCarServiceStatusTask;
import com.zq.android_framework.enums.CarServerEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.user.CarServerRecord;
import com.zq.android_framework.model.car.user.CarServerRecordResult;
import com.zq.android_framework.model.car.user.CarServiceLogInfo;
import com.zq.android_framework.model.car.user.CarServiceLogResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.LinearLayoutForListView;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

public class CarServiceMainCard extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private static final String ARG_POSITION = "position";  
    private static final String ARG_CAR_ID = "carID";  

    private int position;  
    private String carID;
    /**
     * Service type sent to the server; it stays 0 until setUserVisibleHint maps the position.
     */
    private int type=0;
	/**
	 * Page number starting at 1, always requested with a page size of 10.
	 */
	private int page = 1;
	/**
	 * Row count of the last page that loaded; DoLoad asks for another page only when this is at
	 * least 10.
	 */
	private int preLoadSize = 0;
	private User user;
	private DoTask dt;
	private PullToRefreshView refreshView;
	private LinearLayoutForListView linearLayout;
    private RelativeLayout layout_empty;// 没有数据显示
    private RelativeLayout layout_line_left;
    private CarRecordAdapter adapter;
    private CarServiceLogAdapter carServiceLogAdapter;
    MyProgressDialog dialog;// 加载状态
    /**
     * The row last tapped, which onActivityResult updates with the rating.
     */
    private View item;
    /**
     * While true, setUserVisibleHint ignores every call, including the call to super, so no load
     * starts before the views and adapters exist.
     */
    private boolean isFirst = true;
    public static CarServiceMainCard newInstance(int position,String carID) {  
        CarServiceMainCard f = new CarServiceMainCard();  
        Bundle b = new Bundle();  
        b.putInt(ARG_POSITION, position); 
        b.putString(ARG_CAR_ID, carID);
        f.setArguments(b);  
        return f;  
    }  

    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  

        position = getArguments().getInt(ARG_POSITION);  
        carID = getArguments().getString(ARG_CAR_ID);
    }  

    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        return   inflater.inflate(R.layout.usercenter_carserver_layout, container, false);
    }  
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitControlAndBind();
    }
    
    private void InitControlAndBind() {
    	user = ConfigHelper.GetUserInfo(getActivity());
        refreshView = (PullToRefreshView)this.getView().findViewById(R.id.layout_pull_refresh_view);
    	linearLayout = (LinearLayoutForListView) this.getView().findViewById(R.id.list);
        dialog = new MyProgressDialog(this.getActivity(),null);
        layout_empty = (RelativeLayout)this.getView().findViewById(R.id.layout_empty);
        layout_line_left = (RelativeLayout)this.getView().findViewById(R.id.layout_line_left);
        
        refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		adapter = new CarRecordAdapter(getActivity(),new clickListener());
		carServiceLogAdapter = new CarServiceLogAdapter(getActivity(), new clickListener());
		InitVariable();
		isFirst = false;
		// Every card calls this on itself once bound, so each card fetches its first page when
		// created, whether or not its tab is showing.
		this.setUserVisibleHint(true);
	}
    
    /**
     * Clearing both adapters makes DoFirstLoad's empty checks pass, so it fetches page 1 again.
     */
    private void InitVariable(){
		page = 1;
		preLoadSize = 0;

		if(adapter!=null && adapter.getCount()>0){
			adapter.ClearData();
		}
		
		if(carServiceLogAdapter!=null && carServiceLogAdapter.getCount()>0){
			carServiceLogAdapter.ClearData();
		}
	}
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	// DoFirstLoad runs on every call after binding, visible or not, with the type set last. It
    	// fetches only when the adapter for that type is empty.
    	if (!isFirst) {
    		if (isVisibleToUser) {
                System.err.println("InitControlAndBind position = "+position);
    			// Positions 0 to 3 match the tab titles in the order Server, Keep, Repair, Insure;
    			// any other position leaves type unchanged.
    			switch (position) {
    			case 0:{
            		type = CarServerEnum.Server.GetCarValue();
            		break;
            	}
            	
            	case 1:{
            		type = CarServerEnum.Keep.GetCarValue();
            		break;
            	}
            	case 2:{
            		type = CarServerEnum.Repair.GetCarValue();
            		break;
            	}
            	case 3:{
            		type = CarServerEnum.Insure.GetCarValue();
            		break;
            	}
            	default:
                    break;
            }
			}
			DoFirstLoad();
			super.setUserVisibleHint(isVisibleToUser);
		}
	}
    
    /**
     * Skipping the fetch when the adapter already has rows keeps a tab switch from loading the
     * same rows again.
     */
    private void DoFirstLoad() {
    	if(type == CarServerEnum.Server.GetCarValue())
    	{
    		if (carServiceLogAdapter == null || carServiceLogAdapter.getCount() <= 0) {
    			CompanyServerLogTask task = new CompanyServerLogTask();
        		task.execute();
        	}
    		
    	}else{
    		if (adapter == null || adapter.getCount() <= 0) {
        		dt = new DoTask();
        		dt.execute();
        	}
    	}
	}

    class DoTask extends AsyncTask <Void, Integer, CarServerRecordResult> {
    	
    	@Override
    	protected CarServerRecordResult doInBackground(Void... arg0) {
    		CarServerRecordResult result = null;
    		// Personal users query by car only; any other user type also sends its user ID to the
    		// company endpoint.
    		if(user.getUserType().GetTypeValue() == UserTypeEnum.User.GetTypeValue()){
    			result = ZQFactory.Instance().CreateCarControl().GetCarServiceByUser(carID, StringUtils.SafeString(Integer.valueOf(type)), page, 10);
    		}else{
    			result = ZQFactory.Instance().CreateCompanyCar().GetCarServiceByCompany(user.getUserID(), carID, StringUtils.SafeString(Integer.valueOf(type)), page, 10);
    		}
    		return result;
    	}

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		
    	}

    	@Override
    	protected void onPostExecute(CarServerRecordResult result) {
    		super.onPostExecute(result);
    		layout_line_left.setVisibility(View.VISIBLE);
    		// A failed load of a later page rolls page back. For example, if page 3 fails, page
    		// becomes 2, preLoadSize stays 10, and the next footer pull asks for page 3 again.
    		if ((result == null || result.getList() == null) && page > 1) {
    			page--;
    		}
    		
    		// The empty view appears only when nothing came back and no rows are loaded yet; an
    		// empty later page keeps the rows already shown.
    		if ((result == null || result.getList() == null || result.getList().size()==0)&&adapter.getCount()==0)
    		{
    			refreshView.setVisibility(View.GONE);
    			layout_empty.setVisibility(View.VISIBLE);
    		}else{
    			refreshView.setVisibility(View.VISIBLE);
    			layout_empty.setVisibility(View.GONE);
    			// The adapter collects every page loaded so far, so the list is cleared and the
    			// adapter attached again to show all rows.
    			linearLayout.removeAllViews();
    			adapter.setTabType(type);
    			if (result != null && result.getList() != null) {
    				adapter.AddMoreData(result.getList());
    			}
    			linearLayout.setAdapter(adapter);
    			if (result != null && result.getList() != null) {
    				// An empty list sets preLoadSize to 0, which stops further paging.
    				preLoadSize = result.getList().size();
    			}
    			
    		}
    	}
    }
    
    class CompanyServerLogTask extends AsyncTask<Void, Integer, CarServiceLogResult>
	{
		@Override
		protected CarServiceLogResult doInBackground(Void... arg0) {
			// Non-company users send "0" as the company ID; a carID that is not a number is sent
			// as 0.
			String companyID = "0";

			if(user.getUserType() == UserTypeEnum.Company)
			{
				companyID = user.getUserID();
			}
			return ZQFactory.Instance().CreateCompanyCar().GetServiceLogList(StringUtils.SafeInt(carID,0), companyID, page, 10);
		}

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		
    	}
    	
    	@Override
    	protected void onPostExecute(CarServiceLogResult result) {
    		super.onPostExecute(result);
    		layout_line_left.setVisibility(View.VISIBLE);
    		if ((result == null || result.getCarserivceloglist() == null) && page > 1) {
    			page--;
    		}

    		// Follows the same empty-state and paging rules as DoTask, applied to the log adapter.
    		if ((result == null || result.getCarserivceloglist() == null || result.getCarserivceloglist().size()==0)&&carServiceLogAdapter.getCount()==0)
    		{
    			refreshView.setVisibility(View.GONE);
    			layout_empty.setVisibility(View.VISIBLE);
    		}else{
    			refreshView.setVisibility(View.VISIBLE);
    			layout_empty.setVisibility(View.GONE);
    			linearLayout.removeAllViews();
    			if (result != null && result.getCarserivceloglist() != null) {
    				carServiceLogAdapter.AddMoreData(result.getCarserivceloglist());
    			}
    			linearLayout.setAdapter(carServiceLogAdapter);
    			if (result != null && result.getCarserivceloglist() != null) {
    				preLoadSize = result.getCarserivceloglist().size();
    			}
    		}

    	}
	}

    /**
     * Rows carry their type under ET_TYPE and their data under OBJ. A missing or unparsable type
     * gives -1, so such a row takes the record branch.
     */
    class clickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int tabType = StringUtils.SafeInt(v.getTag(R.id.ET_TYPE), -1);
			Log.i("", "tabType="+tabType);
			if(tabType == CarServerEnum.Server.GetCarValue()){
				CarServiceLogInfo serviceLog = (CarServiceLogInfo) v.getTag(R.id.OBJ);
				if(serviceLog != null){
					
					item = v;
					
					// Passes the log ID as an int, or 0 if it cannot be parsed, along with this
					// fragment.
					GetCarServiceStatusTask task = new GetCarServiceStatusTask(getActivity(), CarServiceMainCard.this, StringUtils.SafeInt(serviceLog.getId(), 0));
					task.execute();
				}
			}else{
				CarServerRecord record = (CarServerRecord) v.getTag(R.id.OBJ);
				if(record != null){
					Intent intent = new Intent(getActivity(), CarServerDetailActivity.class);
					intent.putExtra("etcarserveridkey", record.getCarserviceid());
					intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
					item = v;
					startActivityForResult(intent, 101);
				}
			}
		}
		
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.i("onActivityResult", "requestCode="+requestCode+";resultCode="+resultCode);
    	// Any positive result code from request 101 is shown as the star rating. For example,
    	// resultCode 4 hides the status text and shows 4 stars on the tapped row.
    	if(requestCode == 101 && resultCode > 0){
    		((TextView)item.findViewById(R.id.tv_status)).setVisibility(View.GONE);
    		((RatingBar)item.findViewById(R.id.item_ratingBar)).setVisibility(View.VISIBLE);
    		((RatingBar)item.findViewById(R.id.item_ratingBar)).setRating(resultCode);
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing without network. After page 1 returns 10 rows, this asks for page 2; after a
     * page of 7 rows, it shows the "all loaded" toast instead.
     */
    private void DoLoad() {
		if(AppUtil.CheckNetworkState(getActivity()))
    	{
    		if (preLoadSize >= 10) {
    			page ++ ;
    			if(type == CarServerEnum.Server.GetCarValue())
    			{
                    new CompanyServerLogTask().execute();
    			}else{
    				dt = new DoTask();
                    dt.execute();
    			}
    		} else {
                // 提示加载全部
                Toast.makeText(getActivity(), "内容已全部加载完成", Toast.LENGTH_SHORT).show();
            }
    	}
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 500 ms, ends the footer animation, and then tries the next page.
        refreshView.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
                DoLoad();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                // Ends the header animation, resets paging and cleared adapters, then reloads page
                // 1 for the current type.
                refreshView.onHeaderRefreshComplete();
                InitVariable();
                DoFirstLoad();
            }
        }, 500);
	}
    
    @Override
    public void onDestroy() {
        // Only the latest DoTask is kept, so only that task is cancelled here; log tasks are not
        // tracked.
        if(dt!=null){
            dt.cancel(true);
        }
        super.onDestroy();
    }
    
}
