/*
 * Shows a fixed screen with a heading and fourteen numbered question and answer text pairs, all
 * taken from the layout setting_control_lt. onCreate inflates that layout and calls
 * initializeViews, which looks up each view, hides one toolbar image, and then calls setFontStyle
 * and setValues in that order. Both of those read the fields the lookups just filled. setFontStyle
 * loads a bold font from assets and sets it on most of the text views, and setValues makes the
 * back image close the screen. No text is set in code.
 */
package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderio.sonatasafety.R;

public class SettingControlActivity extends Activity {
    /**
     * back_image closes the screen when tapped; faqImage is looked up only so that it can be
     * hidden.
     */
    ImageView back_image,faqImage;
    /**
     * One heading view plus fourteen question views and fourteen answer views, paired by number;
     * their text comes from the layout, not from this class.
     */
    TextView vT_scl_faq,vT_scl_question1,vT_scl_question2,vT_scl_question3,vT_scl_question4,vT_scl_question5,vT_scl_question6,
            vT_scl_question7,vT_scl_question8,vT_scl_question9,vT_scl_question10,vT_scl_question11,vT_scl_question12,vT_scl_question13,
            vT_scl_question14,vT_scl_answer1,vT_scl_answer2,vT_scl_answer3,vT_scl_answer4,vT_scl_answer5,vT_scl_answer6,vT_scl_answer7,
            vT_scl_answer8,vT_scl_answer9,vT_scl_answer10,vT_scl_answer11,vT_scl_answer12,vT_scl_answer13,vT_scl_answer14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initializeViews, because findViewById returns null until
        // then and every later setTypeface or setVisibility call would throw.
        setContentView(R.layout.setting_control_lt);
        initializeViews();


    }

    /**
     * Fills every view field from the layout, then applies the font and the back handler;
     * setFontStyle and setValues must run after the lookups since they dereference these fields.
     */
    private void initializeViews() {
        vT_scl_faq = (TextView) findViewById(R.id.vT_scl_faq);
        vT_scl_question1 = (TextView) findViewById(R.id.vT_scl_question1);
        vT_scl_question2 = (TextView) findViewById(R.id.vT_scl_question2);
        vT_scl_question3 = (TextView) findViewById(R.id.vT_scl_question3);
        vT_scl_question4 = (TextView) findViewById(R.id.vT_scl_question4);
        vT_scl_question5 = (TextView) findViewById(R.id.vT_scl_question5);
        vT_scl_question6 = (TextView) findViewById(R.id.vT_scl_question6);
        vT_scl_question7 = (TextView) findViewById(R.id.vT_scl_question7);
        vT_scl_question8 = (TextView) findViewById(R.id.vT_scl_question8);
        vT_scl_question9 = (TextView) findViewById(R.id.vT_scl_question9);
        vT_scl_question10 = (TextView) findViewById(R.id.vT_scl_question10);
        vT_scl_question11 = (TextView) findViewById(R.id.vT_scl_question11);
        vT_scl_question12 = (TextView) findViewById(R.id.vT_scl_question12);
        vT_scl_question13 = (TextView) findViewById(R.id.vT_scl_question13);
        vT_scl_question14 = (TextView) findViewById(R.id.vT_scl_question14);
        vT_scl_answer1 = (TextView) findViewById(R.id.vT_scl_answer1);
        vT_scl_answer2 = (TextView) findViewById(R.id.vT_scl_answer2);
        vT_scl_answer3 = (TextView) findViewById(R.id.vT_scl_answer3);
        vT_scl_answer4 = (TextView) findViewById(R.id.vT_scl_answer4);
        vT_scl_answer5 = (TextView) findViewById(R.id.vT_scl_answer5);
        vT_scl_answer6 = (TextView) findViewById(R.id.vT_scl_answer6);
        vT_scl_answer7 = (TextView) findViewById(R.id.vT_scl_answer7);
        vT_scl_answer8 = (TextView) findViewById(R.id.vT_scl_answer8);
        vT_scl_answer9 = (TextView) findViewById(R.id.vT_scl_answer9);
        vT_scl_answer10 = (TextView) findViewById(R.id.vT_scl_answer10);
        vT_scl_answer11 = (TextView) findViewById(R.id.vT_scl_answer11);
        vT_scl_answer12 = (TextView) findViewById(R.id.vT_scl_answer12);
        vT_scl_answer13 = (TextView) findViewById(R.id.vT_scl_answer13);
        vT_scl_answer14 = (TextView) findViewById(R.id.vT_scl_answer14);
        // The view with id vI_tbt_notification is stored as faqImage and hidden at once with GONE,
        // so it also takes no space in the layout.
        faqImage = (ImageView) findViewById(R.id.vI_tbt_notification);
        faqImage.setVisibility(View.GONE);
        back_image = (ImageView) findViewById(R.id.backimage);
        setFontStyle();
        setValues();
    }
    /**
     * Loads the bold font once and sets it on the heading, questions 2 to 14 and answers 1 to 14;
     * question 1 keeps whatever typeface the layout gives it.
     */
    private void setFontStyle()
    {


        // createFromAsset reads the file from the app's assets folder and throws a
        // RuntimeException if it is absent, which would crash onCreate.
        final Typeface custom_font = Typeface.createFromAsset(getAssets(),
                "VisbyCF_Bold.ttf");

        Runnable run =  new Runnable() {

            @Override
            public void run() {
                vT_scl_faq.setTypeface(custom_font);
                vT_scl_question2.setTypeface(custom_font);
                vT_scl_question3.setTypeface(custom_font);
                vT_scl_question4.setTypeface(custom_font);
                vT_scl_question5.setTypeface(custom_font);
                vT_scl_question6.setTypeface(custom_font);
                vT_scl_question7.setTypeface(custom_font);
                vT_scl_question8.setTypeface(custom_font);
                vT_scl_question9.setTypeface(custom_font);
                vT_scl_question10.setTypeface(custom_font);
                vT_scl_question11.setTypeface(custom_font);
                vT_scl_question12.setTypeface(custom_font);
                vT_scl_question13.setTypeface(custom_font);
                vT_scl_question14.setTypeface(custom_font);
                vT_scl_answer1.setTypeface(custom_font);
                vT_scl_answer2.setTypeface(custom_font);
                vT_scl_answer3.setTypeface(custom_font);
                vT_scl_answer4.setTypeface(custom_font);
                vT_scl_answer5.setTypeface(custom_font);
                vT_scl_answer6.setTypeface(custom_font);
                vT_scl_answer7.setTypeface(custom_font);
                vT_scl_answer8.setTypeface(custom_font);
                vT_scl_answer9.setTypeface(custom_font);
                vT_scl_answer10.setTypeface(custom_font);
                vT_scl_answer11.setTypeface(custom_font);
                vT_scl_answer12.setTypeface(custom_font);
                vT_scl_answer13.setTypeface(custom_font);
                vT_scl_answer13.setTypeface(custom_font);
                vT_scl_answer14.setTypeface(custom_font);
            }
        };

        // Calling run() directly executes the block synchronously on the UI thread, so the font is
        // in place before the first frame; no thread or handler is involved.
        run.run();

    }
    /**
     * Shows the back image and makes a tap call finish(), which closes this screen and returns to
     * whichever activity started it.
     */
    private void setValues() {
        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
