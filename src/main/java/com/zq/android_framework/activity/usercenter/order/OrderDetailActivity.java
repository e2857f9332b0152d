/*
 * Shows the details of one order and the actions the user can take on it. The order id comes from
 * the launching intent, and PageTask loads the order off the main thread. It then fills the header
 * views, inflates one row per goods item, and shows one action button for each status child, keyed
 * by its style code. A click on an action button reads back the status object stored on the button
 * and hands it to OrderControl along with the order's code, price, company and trade type. Those
 * values are kept in fields by PageTask, so an action only works after a successful load, and a
 * successful action reloads the screen.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ActivityEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.interfaces.IRequestResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.android_framework.model.usercenter.GoodsInfo;
import com.zq.android_framework.model.usercenter.OrderInfo;
import com.zq.android_framework.model.usercenter.OrderProcessInfo;
import com.zq.android_framework.model.usercenter.OrderResult;
import com.zq.android_framework.model.usercenter.Orderstatusinfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.ui.LayoutEnum;
import com.zq.common.ui.UIHelper;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 订单详情activity
 */
public class OrderDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Created only when an order id is present, and used by PageTask to inflate each goods row.
     */
    private LayoutInflater layoutInflater;
    private LinearLayout layout_items;
    private TextView tv_send_type;// 运输方式
    private TextView tv_username;// 姓名
    private TextView tv_address;// 地址
    private TextView tv_phone;// 联系电话
    private TextView tv_sellname;// 卖家
    private TextView tv_sellphone;// 卖家联系电话
    private TextView tv_order_number;// 订单号
    private TextView tv_order_time;// 下单时间
    private TextView tv_pay_price;// 付款总额
    /**
     * Container for the action buttons; it is hidden at the start of every load and shown again by
     * SetView once any button is given a status.
     */
    private RelativeLayout relation_btn;// 操作按钮

    private String orderID;
    private User user;
    private MyProgressDialog dialog;
    /**
     * Stays null until PageTask finishes a load; MyAtion reads its total price, so actions depend
     * on a loaded order.
     */
    private OrderInfo orderInfo;
    private Button layout_btn_msg;// 商评
    private Button layout_btn_cancel;// 取消订单
    private Button layout_btn_wuliu;
    private Button layout_btn_Del;
    private Button layout_btn_2Revocation;//撤销

    private TableLayout tlayout_address;
    private TextView txt_send_type;
    private TextView txt_user_info;
    /**
     * When true, the status-driven action buttons are not shown; instead the confirm button
     * appears and the address and appraise views are hidden.
     */
    private boolean isScanResult;//是否来自扫描明码结果
    private TextView tv_states;
    private Button btn_confirm;
    private Button btn_control;
    /**
     * Taken from the first goods item's firm id on each load, falling back to 0 when that value
     * does not parse.
     */
    private int companyID=0;
    private String orderCode;
    /**
     * Copied from the order's trade type; "-1" switches the delivery line to a validity date
     * range.
     */
    private String tranceType;//交易类型
    private TextView tv_link2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_order_detail);
        InitBind();
    }

    private void InitBind() {
        dialog = new MyProgressDialog(this, "");
        TextView toptitle = (TextView) findViewById(R.id.layout_tv_title);
        toptitle.setText("订单详情");
        user = ConfigHelper.GetUserInfo(this);
        // Both extras are read before any view wiring, so an empty id finishes the activity
        // without a request being started.
        orderID = getIntent().getStringExtra("storderidkey2014");
        isScanResult=getIntent().getBooleanExtra("STisScanlog2014", false);
        if (StringUtils.isEmpty(orderID))
            finish();
        else {
            layoutInflater = LayoutInflater.from(this);
            View btnback = findViewById(R.id.layout_btn_back);
            btnback.setOnClickListener(this);

            // The action and confirm buttons get click listeners here, but their labels and status
            // tags only come from PageTask.
            btn_control=(Button) findViewById(R.id.btn_control);
            UIHelper.SetLayoutParams(this, btn_control, LayoutEnum.Width, 640);
            btn_confirm=(Button) findViewById(R.id.btn_confirm);

            layout_items = (LinearLayout) findViewById(R.id.layout_items);
            tv_states=(TextView) findViewById(R.id.tv_states);
            txt_send_type=(TextView) findViewById(R.id.txt_send_type);
            txt_user_info=(TextView) findViewById(R.id.txt_user_info);
            tv_send_type = (TextView) findViewById(R.id.tv_send_type);
            tv_username = (TextView) findViewById(R.id.tv_username);
            tv_address = (TextView) findViewById(R.id.tv_address);
            tv_phone = (TextView) findViewById(R.id.tv_phone);
            tv_sellname = (TextView) findViewById(R.id.tv_sellname);
            tv_sellphone = (TextView) findViewById(R.id.tv_sellphone);
            tv_order_number = (TextView) findViewById(R.id.tv_order_number);
            tv_order_time = (TextView) findViewById(R.id.tv_order_time);
            tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
            tlayout_address = (TableLayout) findViewById(R.id.tlayout_address);

            layout_btn_msg = (Button) findViewById(R.id.layout_btn_msg);
            layout_btn_cancel = (Button) findViewById(R.id.layout_btn_cancel);
            layout_btn_wuliu = (Button) findViewById(R.id.layout_btn_wuliu);
            layout_btn_Del = (Button) findViewById(R.id.layout_btn_Del);
            relation_btn = (RelativeLayout) findViewById(R.id.relation_btn);
            layout_btn_2Revocation = (Button) findViewById(R.id.layout_btn_2Revocation);
            tv_link2=(TextView) findViewById(R.id.tv_link2);
            layout_btn_msg.setOnClickListener(this);
            layout_btn_cancel.setOnClickListener(this);
            layout_btn_wuliu.setOnClickListener(this);
            layout_btn_Del.setOnClickListener(this);
            layout_btn_2Revocation.setOnClickListener(this);
            btn_control.setOnClickListener(this);
            btn_confirm.setOnClickListener(this);
            // Starts the first load once every view reference and listener is in place, because
            // onPostExecute writes to all of them.
            RefreshData();
        }
    }

    /**
     * 描述：刷新数据
     */
    public void RefreshData() {
        // A new task is built on each call because an AsyncTask instance may only be executed
        // once.
        PageTask task = new PageTask();
        task.execute();
    }

    /**
     * Makes the button container and the given button visible, labels the button with the status
     * name, and stores the status under the R.id.OBJ tag; onClick later reads that tag back to
     * know which action to run.
     */
    private void SetView(Button btn, Orderstatusinfo obj) {
        relation_btn.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);
        btn.setText(obj.getName());
        btn.setTag(R.id.OBJ,obj);
    }


    /**
     * 获取json字符串
     *
     * @param strurl
     * @return
     */
    public String getData(String strurl) {
        // Reads the URL's body as UTF-8 lines joined with no separator, so the lines "a" and "b"
        // come back as "ab". A malformed URL or an IO error prints the stack trace and returns "".
        String output = "";
        try {
            URL url = new URL(strurl);
            InputStream is = url.openStream();
            try {
                BufferedReader buffer = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));

                while (true) {
                    String tem = buffer.readLine();
                    if (tem == null)
                        return output;
                    output += tem;
                }
            } finally {
                // Runs even on the early return inside the loop, so the stream is closed in every
                // path once it has opened.
                is.close();
            }
        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return "";
    }

    private void DoBack() {
        Intent data = new Intent();
        // The fixed result code 100 is sent back to the caller before the activity closes.
        setResult(100, data);
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_btn_back) {
            DoBack();
        } else if (id == R.id.layout_btn_msg) {
            IntentUtil.ShowProductAppraise(this, orderID);
        } else if (id == R.id.layout_btn_Del
                || id == R.id.layout_btn_cancel
                || id == R.id.layout_btn_wuliu
                || id == R.id.layout_btn_2Revocation
                || id == R.id.btn_control) {
            // The status object here is the one SetView attached to this button on the last load.
            Orderstatusinfo o=(Orderstatusinfo) v.getTag(R.id.OBJ);
            MyAtion(o);
        } else if (id == R.id.btn_confirm) {
            IntentUtil.ShowWaitConfirm(this,4,orderID);
        } else if (id == R.id.usercenter_order_detail_item) {
            // Rows get this listener in PageTask; the product id tag is set on each row there, and
            // the company id is left null.
            CompanyJumpParameter cp=new CompanyJumpParameter();
            cp.setActivity(this);
            cp.setCompanyID(null);
            cp.setKeyID(v.getTag(R.id.PRODUCT_ID).toString());
            cp.setJump(false);
            IntentUtil.ShowProductDetail2App(cp,null);
        }
    }

    public void MyAtion(Orderstatusinfo obj){
        // Commas are stripped before parsing, so "1,234.50" becomes 1234.5; any text that does not
        // parse gives 0.
        double orderprice=StringUtils.SafeDouble(orderInfo.getAllprice().replace(",", ""), 0);
        OrderProcessInfo info=new OrderProcessInfo();
        info.setOrderID(orderID);
        info.setOrderCode(orderCode);
        info.setOrderPrice(orderprice);
        info.setUserID(user.getUserID());
        info.setCompanyID(companyID);
        info.setTranceType(tranceType);
        info.setActivityID(ActivityEnum.OrderDetail.GetActivityValue());
        info.setPayType("AlipayService");
        // The callback only reloads the order; OrderControl decides whether to call it.
        OrderControl.MyAtion(obj, this, info,new IRequestResult() {
            @Override
            public void onRequestSuccess(boolean success) {
                reloadView();
            }
        });
    }


    /**
     * Builds a message dialog whose single "确定" button dismisses it.
     */
    public void ShowAction(String info) {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage(info);
        dialog.setNegativeButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void reloadView() {
        // Clears the old goods rows first so the reload does not append a second copy of every
        // item.
        layout_items.removeAllViewsInLayout();
        PageTask task = new PageTask();
        task.execute();
    }

    // 自己的异步任务
    class PageTask extends AsyncTask<Void, Integer, OrderResult> {

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            dialog.show();
        }

        @Override
        protected OrderResult doInBackground(Void... arg0) {
            OrderResult info = null;
            // The id must be a numeric string, since it is passed through Integer.parseInt before
            // the request.
            info = ZQFactory.Instance().CreateOrder()
                    .OrderDetail(user.getUserID(), "u", Integer.parseInt(orderID));
            return info;
        }

        @Override
        protected void onPostExecute(OrderResult result) {
            super.onPostExecute(result);
            dialog.cancel();
            // A missing result, order or status shows the generic error toast, and the views keep
            // whatever they showed before.
            if (result == null || result.getOrder()==null || result.getOrder().getOrderstatusinfo()==null){
                Toast.ToastMessage(OrderDetailActivity.this,getResources().getString(R.string.str_error));
                return;
            }
            orderInfo = result.getOrder();
            tv_states.setText(result.getOrder().getOrderstatusinfo().getName());
            tv_address.setText(orderInfo.getAddr());
            tv_username.setText(orderInfo.getContact());
            tv_phone.setText(orderInfo.getMobilephone());
            tv_order_number.setText(orderInfo.getCode());
            tv_order_time.setText(orderInfo.getCreatetime());
            tv_pay_price.setText("¥" + orderInfo.getAllprice());
            // Reads the first goods item, so this assumes the goods list has at least one entry.
            companyID=StringUtils.SafeInt(orderInfo.getGoodslist().get(0).getFirmid(), 0);
            orderCode=orderInfo.getCode();
            // Scan results relabel the delivery row as a validity row and the contact block as
            // buyer info, and show the confirm button in place of the appraise button.
            if (isScanResult){
                btn_confirm.setVisibility(View.VISIBLE);
                tlayout_address.setVisibility(View.GONE);
                layout_btn_msg.setVisibility(View.GONE);
                txt_send_type.setText("有效期");
                txt_user_info.setText("买家信息");
                tv_send_type.setText("");
                tv_sellname.setText(result.getOrder().getCompanyname());
                tv_sellphone.setText(result.getOrder().getCompanytel());
            }else{
                tv_send_type.setText(result.getOrder().getFreightname());
                tv_sellname.setText(result.getOrder().getCompanyname());
                tv_sellphone.setText(result.getOrder().getCompanytel());
            }
            // Each goods item becomes one inflated row, tagged with its product id so a tap can
            // open that product.
            for (GoodsInfo item : result.getOrder().getGoodslist()) {
                LinearLayout layout = (LinearLayout) layoutInflater
                        .inflate(R.layout.usercenter_order_detail_item, null,
                                false);

                NetImageView netImageView = (NetImageView) layout
                        .findViewById(R.id.img_head);
                TextView tv_title = (TextView) layout
                        .findViewById(R.id.tv_title);
                TextView tv_price = (TextView) layout
                        .findViewById(R.id.tv_price);
                TextView tv_num = (TextView) layout.findViewById(R.id.tv_num);
                TextView tv_preferential = (TextView) layout
                        .findViewById(R.id.tv_preferential);
                RelativeLayout layout_preferential = (RelativeLayout) layout
                        .findViewById(R.id.layout_preferential);
                TextView tv_attr = (TextView) layout.findViewById(R.id.tv_attr);

                netImageView.setImageUrl(ZQParams.GetNormalImageParam(item
                        .getImg()));
                tv_title.setText(item.getName());
                tv_attr.setText(String.format("%s", item.getAttrvalue()));
                tv_num.setText(String.format("数量:%s", item.getCount()));
                tv_price.setText(String.format("¥%s", item.getPrice()));
                // The preferential line is shown only when the item has a non-empty captcha title;
                // otherwise it keeps its layout visibility.
                if (StringUtils.isNotEmpty(item.getCaptchatitle())){
                    layout_preferential.setVisibility(View.VISIBLE);
                    tv_preferential.setText(String.format("%s", item.getCaptchatitle()));
                }
                layout.setTag(R.id.PRODUCT_ID,item.getId());
                layout.setOnClickListener(OrderDetailActivity.this);
                layout_items.addView(layout);
            }

            tranceType=result.getOrder().getTradetype();
            // Every action button is hidden before the status children are applied, so after a
            // reload only the actions valid for the current status stay visible.
            relation_btn.setVisibility(View.GONE);
            layout_btn_2Revocation.setVisibility(View.GONE);
            layout_btn_cancel.setVisibility(View.GONE);
            layout_btn_wuliu.setVisibility(View.GONE);
            layout_btn_Del.setVisibility(View.GONE);
            btn_control.setVisibility(View.GONE);
            // For trade type "-1" the address table and link are hidden, and the delivery line
            // shows the range, e.g. "2020-01-01 至 2020-12-31".
            if (tranceType.equals("-1")){
                tv_link2.setVisibility(View.GONE);
                tlayout_address.setVisibility(View.GONE);
                txt_send_type.setText("有效期");
                tv_send_type.setText(result.getOrder().getExpiredate()+" 至 "+result.getOrder().getEndexpiredate());
                tv_send_type.setTextSize(16.0f);
            }
            if (!isScanResult){
                // Style codes map as follows: 0 goes to the control button, 1 to delete, 2 to
                // cancel, 3 to logistics and 4 to revoke. Other codes are ignored, and when two
                // children share a code the later one sets that button's label and tag.
                for (Orderstatusinfo o : result.getOrder().getOrderstatusinfo().getChild()) {
                    if (o.getStylecode().equals("0")) {
                        SetView(btn_control, o);
                    } else if (o.getStylecode().equals("1")) {
                        SetView(layout_btn_Del, o);
                    } else if (o.getStylecode().equals("2")) {
                        SetView(layout_btn_cancel, o);
                    } else if (o.getStylecode().equals("3")) {
                        SetView(layout_btn_wuliu, o);
                    } else if(o.getStylecode().equals("4")){
                        SetView(layout_btn_2Revocation, o);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A payment-success result from a started activity is passed on to the caller with the
        // same code, and this screen then closes.
        if (resultCode==ZQConfig.ST_PAY_SUCCESS){
            Intent intent=new Intent(this,OrderActivity.class);
            setResult(ZQConfig.ST_PAY_SUCCESS, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
