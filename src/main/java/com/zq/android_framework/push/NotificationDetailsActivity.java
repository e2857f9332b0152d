package com.zq.android_framework.push;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;

/**
 * This activity is displayed when user click the notification message on the status bar.
 *
 */
public class NotificationDetailsActivity extends BaseActivity implements View.OnClickListener {
	private TextView layout_tv_title;
	private ImageButton layout_btn_back;
	private TextView txt_title;
	private TextView txt_message;
    /** The id of the notification message */
    private String notificationId;

    /** The sender's API key */
    private String notificationApiKey;

    /** The title */
    private String notificationTitle;

    /** The message */
    private String notificationMessage;

    /** The uri */
    private String notificationUri;

    /** The package name of the activity that user want to go */
    private String callbackActivityPackageName;

    /** The class name of that activity that user want to go */
    private String callbackActivityClassName;
    
    private boolean isRunningTask;
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_detail);
        layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
        layout_btn_back=(ImageButton) findViewById(R.id.layout_btn_back);
        txt_title=(TextView)findViewById(R.id.txt_title);
        txt_message=(TextView)findViewById(R.id.txt_message);
        
        layout_tv_title.setText("详细内容");
        layout_btn_back.setOnClickListener(this);
        
        // Retrieve the callback activity information
         SharedPreferences sharedPrefs = getSharedPreferences(
                 "client_preferences",
                 MODE_PRIVATE);
         // Both callback values default to an empty string when the preference was never saved.
         callbackActivityPackageName = sharedPrefs.getString("CALLBACK_ACTIVITY_PACKAGE_NAME", "");
         callbackActivityClassName = sharedPrefs.getString("CALLBACK_ACTIVITY_CLASS_NAME", "");
        Intent intent = getIntent();
        notificationId = intent.getStringExtra("NOTIFICATION_ID");
        notificationApiKey = intent.getStringExtra("NOTIFICATION_API_KEY");
        notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
        notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
        notificationUri = intent.getStringExtra("NOTIFICATION_URI");
        // If the sender leaves out this flag, the task is taken to be running.
        isRunningTask = intent.getBooleanExtra("isRunningTask", true);
        txt_title.setText(notificationTitle);
        // The message is converted to half-width before it is shown. It must not be null, because
        // ToDBC reads it straight away.
        txt_message.setText(ToDBC(notificationMessage));
    }
    
    @Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		}
	}
    
    @Override
	protected void onDestroy() {
    	System.gc();
		super.onDestroy();
	}

    
    /**
     * 全角字符转半角字符
     */
    public static String ToDBC(String input) {
        // Full-width characters are mapped to their ASCII forms. The ideographic space 12288
        // becomes a space (32). The range 65281..65374 is shifted down by 65248, so '！' (65281)
        // becomes '!' (33) and 'Ａ' (65313) becomes 'A' (65). Anything else is left unchanged. The
        // input must not be null.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
                if (c[i] == 12288) {
                        c[i] = (char) 32;
                        continue;
                }
                // Both bounds are exclusive, so only 65281..65374 are shifted. Those map onto the
                // printable ASCII range 33..126.
                if (c[i] > 65280&& c[i]< 65375)
                   c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
