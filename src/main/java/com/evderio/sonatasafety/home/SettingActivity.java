/*
 * Shows a fixed instruction screen. onCreate sets the layout, then initializeViews finds the
 * sixteen text views and the toolbar images, hides the notification icon, applies the bold font
 * and makes the back image close the screen.
 */
package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderio.sonatasafety.R;

public class SettingActivity extends Activity {

   ImageView faqImage,back_image;
   TextView vT_sis_quickguide1,vT_sis_quickguide2,vT_sis_quickguide3,vT_sis_quickguide4,
           vT_sis_quickguide5,vT_sis_subtitle1,vT_sis_subtitle2,vT_sis_subtitle3,vT_sis_subtitle4,
           vT_sis_subtitle5,vT_sis_content1,vT_sis_content2,vT_sis_content3,vT_sis_content4,vT_sis_content5,vT_sis_content6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_instruction_screen);
        initializeViews();
    }
    /**
     * Looks up every view before setFontStyle and setValues run, because both use these fields.
     */
    private void initializeViews(){
        vT_sis_quickguide1 = (TextView)findViewById(R.id.vT_sis_quickg1);
        vT_sis_quickguide2 = (TextView)findViewById(R.id.vT_sis_quickg2);
        vT_sis_quickguide3 = (TextView)findViewById(R.id.vT_sis_quickg3);
        vT_sis_quickguide4 = (TextView)findViewById(R.id.vT_sis_quickg4);
        vT_sis_quickguide5 = (TextView)findViewById(R.id.vT_sis_quickg5);
        vT_sis_subtitle1 = (TextView)findViewById(R.id.vT_sis_subtitle1);
        vT_sis_subtitle2 = (TextView)findViewById(R.id.vT_sis_subtitle2);
        vT_sis_subtitle3 = (TextView)findViewById(R.id.vT_sis_subtitle3);
        vT_sis_subtitle4 = (TextView)findViewById(R.id.vT_sis_subtitle4);
        vT_sis_subtitle5 = (TextView)findViewById(R.id.vT_sis_subtitle5);
        vT_sis_content1 = (TextView)findViewById(R.id.vT_sis_content1);
        vT_sis_content2 = (TextView)findViewById(R.id.vT_sis_content2);
        vT_sis_content3 = (TextView)findViewById(R.id.vT_sis_content3);
        vT_sis_content4 = (TextView)findViewById(R.id.vT_sis_content4);
        vT_sis_content5 = (TextView)findViewById(R.id.vT_sis_content5);
        vT_sis_content6 = (TextView)findViewById(R.id.vT_sis_content6);
        // The toolbar id is the one NotificationActivity uses for its settings button; it is
        // hidden here because this screen attaches no handler to it.
        faqImage =(ImageView)findViewById(R.id.vI_tbt_notification);
        faqImage.setVisibility(View.GONE);
        back_image=(ImageView)findViewById(R.id.backimage);
        setFontStyle();
        setValues();
    }
    /**
     * Loads the bold font from assets once and applies it to all sixteen text views; the Runnable
     * runs at once on the current thread.
     */
    private void setFontStyle(){
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        new Runnable() {
            public void run() {
                vT_sis_quickguide1.setTypeface(VisbyCF_Bold);
                vT_sis_quickguide2.setTypeface(VisbyCF_Bold);
                vT_sis_quickguide3.setTypeface(VisbyCF_Bold);
                vT_sis_quickguide4.setTypeface(VisbyCF_Bold);
                vT_sis_quickguide5.setTypeface(VisbyCF_Bold);
                vT_sis_subtitle1.setTypeface(VisbyCF_Bold);
                vT_sis_subtitle2.setTypeface(VisbyCF_Bold);
                vT_sis_subtitle3.setTypeface(VisbyCF_Bold);
                vT_sis_subtitle4.setTypeface(VisbyCF_Bold);
                vT_sis_subtitle5.setTypeface(VisbyCF_Bold);
                vT_sis_content1.setTypeface(VisbyCF_Bold);
                vT_sis_content2.setTypeface(VisbyCF_Bold);
                vT_sis_content3.setTypeface(VisbyCF_Bold);
                vT_sis_content4.setTypeface(VisbyCF_Bold);
                vT_sis_content5.setTypeface(VisbyCF_Bold);
                vT_sis_content6.setTypeface(VisbyCF_Bold);
            }
        }.run();
    }
    /**
     * Shows the back image and makes it finish this activity, which returns to whatever screen
     * started it.
     */
    private void setValues(){
        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
