/*
 * Shows one company car's details and routes the user to the action that fits its authorization
 * and service state. onCreate binds the views, reads the car id from the "carInfos" extra and the
 * stored user, then starts PageTask, which fetches the car in the background behind a progress
 * dialog and fills the views in onPostExecute. That result also sets flag, caring, carType and
 * isservice, which onClick later reads to pick a target screen or a toast. When a launched screen
 * returns ST_SERVICEREGISTER, DoRefresh reloads and marks isReturnMustRefresh, so that DoBack asks
 * a running CarManagerActivity to reload its list.
 */
package com.zq.android_framework.activity.car.company;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.car.server.ServiceRegisterMainActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.CompanyWaitConfirm;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.company.CompanyCarInfo;
import com.zq.android_framework.model.car.company.GetCarInfoModelResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.ShowCarTypeUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;

@SuppressLint("ResourceAsColor")
public class CarDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by every PageTask: shown in onPreExecute and cancelled in onPostExecute, so one
     * dialog serves both the first load and each refresh.
     */
    MyProgressDialog dialog;
    PageTask pt;
    NetImageView item_img;
    GridView layout_gridview;
    ImageButton btn_back, btn_more;
    Button btn_register, btn_car_register, btn_register2;
    TextView layout_tv_number, tv_use_property, tv_engine_number, tv_distinguish_number, tv_mileage, tv_mature,
    tv_guanzhu, tv_brand_type, tv_car_num, tv_type, tv_car_remark, tv_username, tv_mobile;
    TextView layout_tv_title;
    /***
     * 品牌型号项
     */
    RelativeLayout layout_brand_type, layout_guanzhu, layout_car_remark;

    MyApplication application;

    /**
     * 车辆标识
     */
    String carID = "";
    /**
     * Image value from the last successful load, passed on to the service record screen; it stays
     * "" until a load succeeds.
     */
    String caring = "";
    String carType = "";

    /**
     * Set only by a successful load: "0" means not authorized, "1" means service can be
     * registered, "2" means a service is already registered. While it is null, register clicks do
     * nothing. An authorized car whose isservice is neither "0" nor "1" keeps the previous value.
     */
    String flag;

    private String isservice = "";

    /**
     * Read once in InitControlsAndBind; PageTask sends its id, and its type decides whether the
     * guanzhu row is shown.
     */
    User user;
    CompanyCarInfo companyCarInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.car_detail_layout);
        InitControlsAndBind();
    }

    private void InitControlsAndBind() {
        application = (MyApplication) this.getApplication();
        btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
        btn_more = (ImageButton) findViewById(R.id.layout_btn_more);
        item_img = (NetImageView) findViewById(R.id.item_img);
        tv_brand_type = (TextView) findViewById(R.id.tv_brand_type);
        tv_car_remark = (TextView) findViewById(R.id.tv_car_remark);
        layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_type = (TextView) findViewById(R.id.tv_type);
        layout_tv_number = (TextView) findViewById(R.id.layout_tv_number);
        tv_use_property = (TextView) findViewById(R.id.tv_use_property);
        tv_engine_number = (TextView) findViewById(R.id.tv_engine_number);
        tv_distinguish_number = (TextView) findViewById(R.id.tv_distinguish_number);
        tv_mileage = (TextView) findViewById(R.id.tv_mileage);
        tv_mature = (TextView) findViewById(R.id.tv_mature);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        layout_guanzhu = (RelativeLayout) findViewById(R.id.layout_guanzhu);
        layout_brand_type = (RelativeLayout) findViewById(R.id.layout_brand_type);
        layout_car_remark = (RelativeLayout) findViewById(R.id.layout_car_remark);
        layout_gridview = (GridView) findViewById(R.id.layout_gridview);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register2 = (Button) findViewById(R.id.btn_register2);
        btn_car_register = (Button) findViewById(R.id.btn_car_register);
        dialog = new MyProgressDialog(this, this.getResources().getString(R.string.str_loading));

        // This overwrites the "" default, so a missing extra leaves carID null, and that null is
        // what GetCarInfoModel receives.
        carID = getIntent().getStringExtra("carInfos");
        user = ConfigHelper.GetUserInfo(CarDetailActivity.this);

        // Company users never see the guanzhu row; other user types keep the visibility the layout
        // gives it.
        if (user.getUserType() == UserTypeEnum.Company) {
            layout_guanzhu.setVisibility(View.GONE);
        }

        btn_back.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_register2.setOnClickListener(this);
        btn_car_register.setOnClickListener(this);
        findViewById(R.id.layout_mobile).setOnClickListener(this);

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);

        layout_tv_title.setText("车辆详情");
        tv_mobile.setOnClickListener(this);
        // The first load starts only after every view and listener is bound, because onPostExecute
        // writes into these views.
        pt = new PageTask();
        pt.execute();
    }

    /**
     * 若此界面为了保持同步刷新
     */
    boolean isReturnMustRefresh = false;

    /**
     * 刷新
     */
    public void DoRefresh() {
        // Setting this makes the later DoBack reload the car list, so changes made from this
        // screen show up there.
        isReturnMustRefresh = true;
        pt = new PageTask();
        pt.execute();
    }

    /**
     * Finishes this screen. If a refresh happened, it looks up a running CarManagerActivity
     * through the application and calls DoFirstLoad on it; if none is found, nothing else happens.
     */
    public void DoBack() {
        this.finishActivity();

        if (isReturnMustRefresh) {
            final Activity activity = application.GetExistActivity(CarManagerActivity.class);
            if (activity != null) {
                CarManagerActivity activityResult = (CarManagerActivity) activity;
                activityResult.DoFirstLoad();
            }
        }
    }

    class PageTask extends AsyncTask<Void, Integer, GetCarInfoModelResult> {
        protected GetCarInfoModelResult doInBackground(Void... arg0) {
            // Runs off the UI thread with the stored user's id and carID; a null return is handled
            // as a network error in onPostExecute.
            return ZQFactory.Instance().CreateCompanyCar().GetCarInfoModel(user.getUserID(), carID);
        }

        protected void onPreExecute() { // 第一个执行
            dialog.setBackClick(dialog, this, false);
            dialog.show();
            super.onPreExecute();
        }

        protected void onPostExecute(GetCarInfoModelResult result) { // 第三个执行
            super.onPostExecute(result);
            dialog.cancel();
            // A null result gives a generic error toast and leaves every view and flag as it was;
            // ret "-1" shows the server's message instead.
            if (result == null) {
                Toast.ToastMessage(CarDetailActivity.this, CarDetailActivity.this.getResources().getString(R.string.str_error));
            } else if (result.getRet().equals("-1")) {
                Toast.makeText(CarDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                item_img.setImageUrl((ZQParams.GetCarImageParam(result.getInfo().getCarimg())));
                tv_car_num.setText(result.getInfo().getCarcode());
                caring = result.getInfo().getCarimg();
                carType = result.getInfo().getCarmodel();
                ShowCarTypeUtils.showCarType(tv_type, result.getInfo().getCarmodel());
                // Worked cases: authorized with isservice "0" shows btn_register2 and sets flag
                // "2"; authorized with "1" shows btn_register relabelled and sets flag "1"; not
                // authorized relabels btn_register, sets flag "0" and leaves button visibility
                // untouched.
                if (result.getInfo().getAuthorize().equals("是")) {
                    if (result.getInfo().getIsservice().equals("0")) {
                        btn_register.setVisibility(View.GONE);
                        btn_register2.setVisibility(View.VISIBLE);
                        flag = "2";
                    } else if (result.getInfo().getIsservice().equals("1")) {
                        btn_register.setVisibility(View.VISIBLE);
                        btn_register2.setVisibility(View.GONE);
                        btn_register.setText("服务登记");
                        flag = "1";
                    }
                } else {
                    btn_register.setText("获取操作授权");
                    flag = "0";
                }
                tv_username.setText(result.getInfo().getUsername());
                tv_mobile.setText(result.getInfo().getMobile());

                layout_tv_number.setText(result.getInfo().getBuydate()); // 购买时间
                tv_use_property.setText(result.getInfo().getUsetype()); // 用车用途

                tv_engine_number.setText(result.getInfo().getEnginecode()); // 发动机号
                tv_distinguish_number.setText(result.getInfo().getCarsign()); // 车架号
                // The unit text is appended to whatever mileage string the server returns.
                tv_mileage.setText(result.getInfo().getMileage() + "公里"); // 里程

                tv_mature.setText(result.getInfo().getYearcheckdate()); // 年检到期

                tv_guanzhu.setText(result.getInfo().getAttentioncode());

                // Optional rows are shown only when their text is non-empty, and hidden again if a
                // later refresh empties them.
                if (StringUtils.isNotEmpty(result.getInfo().getBrandmodels())) {
                    layout_brand_type.setVisibility(View.VISIBLE);
                    tv_brand_type.setText(result.getInfo().getBrandmodels());
                } else {
                    layout_brand_type.setVisibility(View.GONE);
                }

                // Kept for the service record screen opened by btn_car_register.
                isservice = result.getInfo().getIsservice();
                // The default of 1 means an unparsable isservice hides the status row. Only "0"
                // shows it; for example "0" gives visible and "abc" gives 1, which hides it.
                if (StringUtils.SafeInt(isservice, 1) == 0) {
                    findViewById(R.id.layout_server_status).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_server_status).setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(result.getInfo().getRemark())) {
                    layout_car_remark.setVisibility(View.VISIBLE);
                    tv_car_remark.setText(result.getInfo().getRemark());
                } else {
                    layout_car_remark.setVisibility(View.GONE);
                }
                // Only 1 shows the annual-inspection warning icon; anything unparsable counts as
                // 0. Any other value hides the icon again after a later refresh.
                int yearcheck = StringUtils.SafeInt(result.getInfo().getYearcheckdatewarn(), 0);
                if (yearcheck == 1) { // 提醒
                    findViewById(R.id.layout_img_yearcheck).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_img_yearcheck).setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Super runs first, then DoBack, so a hardware back press also triggers the list reload when
     * one is pending.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DoBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == R.id.layout_btn_back) {
            DoBack();
        } else if (id == R.id.btn_register || id == R.id.btn_register2) {
            // The action depends on flag from the last successful load, not on the button that was
            // pressed; both register buttons share this branch.
            if ("0".equals(flag)) {
                // Any existing CompanyWaitConfirm is finished first so only one is open. Type 5
                // and carID are passed, and request code 101 is matched in onActivityResult.
                application.finishActivity(CompanyWaitConfirm.class);
                intent = new Intent(this, CompanyWaitConfirm.class);
                intent.putExtra("STwaitconfirmtype2014", 5);
                intent.putExtra("STwaitconfirmid2014", carID);
                startActivityForResult(intent, 101);
            } else if ("1".equals(flag)) {
                intent = new Intent(this, ServiceRegisterMainActivity.class);
                intent.putExtra("stservicecarkey2014", carID);
                startActivityForResult(intent, ZQConfig.ST_SERVICEREGISTER);
            } else if ("2".equals(flag)) {
                Toast.ToastMessage(CarDetailActivity.this, "该车辆已经登记了服务，需完成已登记的服务后，才可再次登记。");
            }

        } else if (id == R.id.btn_car_register) {
            // These values come from the last load. Before one succeeds, caring, carType and
            // isservice are "" and the plate is the TextView's initial text.
            IntentUtil.ShowCarServerRecord(this,
                    carID,
                    UserTypeEnum.Company.GetTypeValue(),
                    caring,
                    tv_car_num.getText().toString(),
                    carType, isservice);

        } else if (id == R.id.tv_mobile) {
            // Tapping the number opens the dialer through a tel: URI; an empty number does
            // nothing.
            if (StringUtils.isNotEmpty(tv_mobile.getText().toString())) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:" + tv_mobile.getText().toString()));
                startActivity(intent);
            }

        } else if (id == R.id.layout_mobile) {
            // The enclosing row uses IntentUtil.CallPhone instead, and also skips an empty number.
            String mobile = tv_mobile.getText().toString();
            if (TextUtils.isEmpty(mobile))
                return;

            IntentUtil.CallPhone(CarDetailActivity.this, mobile);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the wait-confirm request (101) and the service-register request reload only when
        // the result code equals ST_SERVICEREGISTER; every other result is ignored.
        if (requestCode == 101 && resultCode == ZQConfig.ST_SERVICEREGISTER) {
            DoRefresh();
        } else if (requestCode == ZQConfig.ST_SERVICEREGISTER && resultCode == ZQConfig.ST_SERVICEREGISTER) {
            DoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
