/*
 * Lets the user enter how many uses or how much money to deduct from a card, or simply confirm its
 * use, and then passes that choice on to CompanyWaitConfirm. init reads the caller's extras and
 * sets the prompt and input field according to inputType. The TextWatcher keeps the entry within
 * the card's remaining uses or balance, and tidies leading dots, leading zeros and extra decimals
 * as the user types. onClick requires a value greater than 0 while the field is visible. It then
 * forwards the received extras, plus the entered value, to CompanyWaitConfirm and finishes this
 * screen.
 */
package com.zq.android_framework.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

/**
 * 使用易惠卡输入金额或者次数当要消费的时候转到这个页面。
 */
public class CompanyWaitConfirmNumber extends BaseActivity implements View.OnClickListener {
    private String pushId;//当前使用易惠卡操作是否属于推送还是二维码等其他扫描的id

    /**
     * Read from the intent and forwarded unchanged to CompanyWaitConfirm; this class never
     * branches on it.
     */
    private int type = -1;//判断是次数还输入金额减去（服务类型）
    /**
     * With the default -1 no case in init, the watcher or onClick matches, so the layout's own
     * prompt and field settings stay as they are.
     */
    private int inputType = -1;//辨别用户是否要输入次数或者金额或者直接确认使用(1次数, 2金额, 3直接确认)
    private int usesPreferentID;//使用优惠id
    private int userID;//使用优惠券的用户id
    private CompanyPreferentDetail2 serData;//详情实体

    //控件属性
    private EditText ed_count;//输入的消费次数或金额
    private ImageButton layout_btn_back;
    private TextView layout_tv_title, tv_tip, tv_content, tv_title, ed_count_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.company_wait_confirm_number);
        System.gc();
        init();
    }

    //初始化
    private void init() {
        //获取相关变量的初始化
        pushId = getIntent().getStringExtra("STwaitconfirmid2014");
        type = getIntent().getIntExtra("STwaitconfirmtype2014", -1);
        inputType = getIntent().getIntExtra("STwaitconfirminputtype2014", -1);
        System.out.println("CompanyWaitConfirmNumber input " + inputType);
        usesPreferentID = getIntent().getIntExtra("stusespreferentidkey2014", -1);
        // init calls getTitle on this at once, and the watcher reads it on every edit, so the
        // caller must supply this extra.
        serData = (CompanyPreferentDetail2) (getIntent().getSerializableExtra("ETPREFERENTSER"));
        userID = getIntent().getIntExtra("stuserkey2014", -1);

        //标签的初始化
        ed_count_line = (TextView) findViewById(R.id.ed_count_line);//输入的边框
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        ed_count = (EditText) findViewById(R.id.ed_count);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);

        ed_count.addTextChangedListener(watcher);

        //点击事件的绑定
        layout_btn_back.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        layout_tv_title.setText("使用易惠卡");
        tv_title.setText("使用易惠卡：");
        tv_content.setText(serData.getTitle());

        //根据之前设置的辨别类型确定提示的内容
        switch (inputType) {
            case 1:
                tv_tip.setText("请输入本次消费要扣除的使用次数:");
                ed_count.setVisibility(View.VISIBLE);
                // Only the count mode limits input to digits; the money mode keeps the layout's
                // input type, and the watcher limits it to two decimals.
                ed_count.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                tv_tip.setText("请输入本次消费要扣除的金额：");
                ed_count.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_tip.setText("请确认使用此易惠卡：");
                // Hiding the field also makes the greater-than-0 check in onClick pass, so
                // confirm-only mode proceeds without a number.
                ed_count.setVisibility(View.GONE);
                ed_count_line.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_btn_back) {//返回
            finishActivity();
        } else if (id == R.id.btn_confirm) {//确认
            // The visibility test means an empty or 0 entry is rejected only in modes 1 and 2.
            if (StringUtils.SafeDouble(ed_count.getText().toString(), 0) <= 0 && ed_count.getVisibility() == View.VISIBLE) {
                Toast.ToastMessage(this, "输入数字必须大于0");
            } else {
                Intent intent = new Intent(this, CompanyWaitConfirm.class);//转到使用易惠卡操作界面
                // Mode 3 adds neither extra, so CompanyWaitConfirm gets no count or amount in that
                // case.
                switch (inputType) {
                    case 1:
                        intent.putExtra("stusescountkey2014", StringUtils.SafeInt(ed_count.getText().toString(), -1));
                        break;
                    case 2:
                        intent.putExtra("stusesmoneykey2014", StringUtils.SafeDouble(ed_count.getText().toString(), -1));
                        break;
                }

                // All context extras are passed on under the same keys they arrived with, so the
                // next screen reads them the way init does.
                Bundle bundle = new Bundle();
                bundle.putSerializable("ETPREFERENTSER", serData);
                intent.putExtras(bundle);
                intent.putExtra("stusespreferentidkey2014", usesPreferentID);
                intent.putExtra("stuserkey2014", userID);
                intent.putExtra("STwaitconfirmtype2014", type);
                intent.putExtra("STwaitconfirmid2014", pushId);
                startActivity(intent);
                // Finishing here means Back from the confirm screen skips this input screen.
                finishActivity();
            }
        }
    }

    //判断输入的是否都是数字
    private boolean isDigitsNumber() {
        return StringUtils.isDigitsNumber(ed_count.getText().toString());
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (inputType) {
                case 1:
                    // Clamps the entry to the remaining uses. For example, with getLeavefrequency
                    // "5", typing 8 resets the text to "5" with the cursor at the end. That
                    // setText fires the watcher again, but 5 is not greater than 5, so the
                    // clamping stops there.
                    if (StringUtils.SafeInt(ed_count.getText(), 0) > StringUtils.SafeInt(serData.getLeavefrequency(), 0)) {
                        ed_count.setText(serData.getLeavefrequency());
                        ed_count.setSelection(ed_count.getText().toString().length());
                    }
                    break;
                case 2:
                    if (StringUtils.SafeDouble(ed_count.getText().toString(), 0) > StringUtils.SafeDouble(serData.getLeavemoney(), 0)) {
                        ed_count.setText(serData.getLeavemoney());
                        ed_count.setSelection(ed_count.getText().toString().length());
                    }
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each rule below tests this snapshot taken on entry, not text already changed by an
            // earlier rule.
            String count = ed_count.getText().toString();
            //1. 小数点开始输入,自动在最开始加一个0
            if (count.startsWith(".")) {
                ed_count.setText("0.");
                ed_count.setSelection(ed_count.getText().toString().length());
            }
            //2.以0开始输入
            if (count.length() > 1 && count.startsWith("0")) {
                if (!count.contains(".")) {
                    ed_count.setText("0");
                    ed_count.setSelection(ed_count.getText().toString().length());
                }
            }
            //3. 小数点后面保留两位小数
            if (count.contains(".")) {
                // Example: for "12.345" the dot is at index 2, so three digits follow it, and the
                // text is cut to substring(0, 5), giving "12.34".
                if (count.substring(count.indexOf(".") + 1).length() > 2) {
                    System.out.println("小数点后的内容  = " + count.substring(count.indexOf(".")));
                    ed_count.setText(count.substring(0, count.indexOf(".") + 3));
                    ed_count.setSelection(ed_count.getText().length());
                }
            }
        }
    };
}
