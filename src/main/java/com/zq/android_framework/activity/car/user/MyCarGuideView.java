/*
 * Shows a five-image guide that the user taps through. The image set and the view size are picked
 * from the screen width, and the IS_ENTER_CAR red-dot flag is written when the guide opens. Each
 * tap shows the next image. After the last image, the guide runs HasAttentionOrNotTask if the
 * "isRun" extra is true, then finishes.
 */
package com.zq.android_framework.activity.car.user;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zq.android_framework.R;
import com.zq.android_framework.asynctask.HasAttentionOrNotTask;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.SuperRedDotUtils;

public class MyCarGuideView extends Activity {

    private final String TAG = "MyCarGuideView";
    private ImageView img_guide;
    /**
     * The count must equal the length of each guideImage array, since end is set from it.
     */
    private int count = 5;
    private int index = 0;
    private int end = 0;
    private int[] guideImage;
    private boolean isRemoveHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_car_guide);
        SuperRedDotUtils.WriteRedDot(this, null, SuperRedDotUtils.IS_ENTER_CAR);
        img_guide = (ImageView) findViewById(R.id.img_guide);
        img_guide.setOnClickListener(clickListener);
        isRemoveHead = getIntent().getBooleanExtra("carguide_isremove_head2014", false);
        // Screen width picks the image set: below 720 uses 640x960, below 1080 uses 720x1280,
        // 1080 and wider uses 1080x1920. Each set has 5 images.
        if (ZQConfig.ScreenWidth < 720) {// 540
            // Screens narrower than 720 use the 640x960 images and a view of 480 by 790 pixels.
            guideImage = new int[]{
                    AppUtil.getDrawbleByName(this, "start_640x960_101"),
                    AppUtil.getDrawbleByName(this, "start_640x960_102"),
                    AppUtil.getDrawbleByName(this, "start_640x960_103"),
                    AppUtil.getDrawbleByName(this, "start_640x960_104"),
                    AppUtil.getDrawbleByName(this, "start_640x960_105")};
            img_guide.getLayoutParams().width = 480;
            img_guide.getLayoutParams().height = 790;
            Log.i(TAG, "----------------540----------------");
        } else if (ZQConfig.ScreenWidth < 1080) {// 720
            // Widths from 720 up to 1079 use the 720x1280 images and a view of 600 by 987 pixels.
            guideImage = new int[]{
                    AppUtil.getDrawbleByName(this, "start_720x1280_101"),
                    AppUtil.getDrawbleByName(this, "start_720x1280_102"),
                    AppUtil.getDrawbleByName(this, "start_720x1280_103"),
                    AppUtil.getDrawbleByName(this, "start_720x1280_104"),
                    AppUtil.getDrawbleByName(this, "start_720x1280_105")};
            img_guide.getLayoutParams().width = 600;
            img_guide.getLayoutParams().height = 987;
            Log.i(TAG, "----------------720----------------");
        } else {// 1080
            // Widths of 1080 and above use the 1080x1920 images and a view of 920 by 1554 pixels.
            guideImage = new int[]{
                    AppUtil.getDrawbleByName(this, "start_1080x1920_101"),
                    AppUtil.getDrawbleByName(this, "start_1080x1920_102"),
                    AppUtil.getDrawbleByName(this, "start_1080x1920_103"),
                    AppUtil.getDrawbleByName(this, "start_1080x1920_104"),
                    AppUtil.getDrawbleByName(this, "start_1080x1920_105")};
            img_guide.getLayoutParams().width = 920;
            img_guide.getLayoutParams().height = 1554;
            Log.i(TAG, "----------------1080----------------");
        }
        index = 0;
        // Valid image indices are therefore 0 to end - 1, which is 0 to 4.
        end = count;
        img_guide.setImageResource(guideImage[index]);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_guide) {
                index++;
                // Taps one to four show images at indices 1 to 4, and the fifth tap makes index
                // equal end, which closes the guide. Any further tap that arrives before the
                // screen is gone is ignored.
                if (index > end) {
                    return;
                } else if (index == end) {
                    // The follow-up task runs only when the caller set "isRun". finish() runs in
                    // both cases.
                    if (getIntent().getBooleanExtra("isRun", false)) {
                        new HasAttentionOrNotTask(MyCarGuideView.this).execute();
                    }
                    finish();
                } else {
                    img_guide.setImageResource(guideImage[index]);
                }
            }
        }
    };
}
