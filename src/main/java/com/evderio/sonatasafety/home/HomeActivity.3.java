package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evderio.sonatasafety.R;

/**
 * Home screen with ten caretaker slots. Each slot has a row, an add-image button, a contact-picker
 * button, and name and mobile fields. The activity is itself the OnClickListener, so one onClick
 * serves the rows and add-image buttons. The picker buttons have their own listeners instead.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    /**
     * Layouts come in sets of ten, one per slot, named one to ten. For each slot, the plain row,
     * the "vertical" layout and the "_details" layout are three separate views.
     */
    private LinearLayout vL_amc_caretakerone, vL_amc_caretakertwo, vL_amc_caretakerthree, vL_amc_caretakerfive, vL_amc_caretakerfour, vL_amc_caretakersix, vL_amc_caretakerseven, vL_amc_caretakereight, vL_amc_caretakernine, vL_amc_caretakerten, vL_amc_caretakeronevertical, vL_amc_caretakertwovertical, vL_amc_caretakerthreevertical, vL_amc_caretakerfourvertical, vL_amc_caretakerfivevertical, vL_amc_careone_details, vL_amc_caretwo_details, vL_amc_carethree_details, vL_amc_carefour_details, vL_amc_carefive_details, vL_amc_caresix_details, vL_amc_careseven_details, vL_amc_careeight_details, vL_amc_carenine_details, vL_amc_careten_details, vL_amc_caretakersixvertical, vL_amc_caretakersevenvertical, vL_amc_caretakereightvertical, vL_amc_caretakerninevertical, vL_amc_caretakertenvertical;
    private TextView vT_amc_caretakername_1, vT_amc_caretakermob_1, vT_amc_caretakermob_2, vT_amc_caretakermob_3, vT_amc_caretakermob_4, vT_amc_caretakermob_5;
    private TextView vT_amc_caretakername_10, vT_amc_caretakermob_6, vT_amc_caretakermob_7, vT_amc_caretakermob_8, vT_amc_caretakermob_9, vT_amc_caretakermob_10;
    private ImageView vI_ADMC_addimageeight, vI_ADMC_addimagefive, vI_ADMC_addimagefour, vI_ADMC_addimageone, vI_ADMC_addimageseven, vI_ADMC_addimagesix, vI_ADMC_addimageten, vI_ADMC_addimagethree, vI_ADMC_addimagetwo, vI_ADMC_addimagenine;
    private EditText vE_ADMC_nameeight, vE_ADMC_namefive, vE_ADMC_namefour, vE_ADMC_nameone, vE_ADMC_nameseven, vE_ADMC_namesix, vE_ADMC_nameten, vE_ADMC_namethree, vE_ADMC_nametwo, vE_ADMC_namenine;
    private EditText vE_ADMC_mobileeight, vE_ADMC_mobilefive, vE_ADMC_mobilefour, vE_ADMC_mobileone, vE_ADMC_mobileseven, vE_ADMC_mobilesix, vE_ADMC_mobileten, vE_ADMC_mobilethree, vE_ADMC_mobiletwo, vE_ADMC_mobilenine;
    private ImageView vI_amc_caretakereightIcon, vI_amc_caretakerfiveIcon, vI_amc_caretakerfourIcon, vI_amc_caretakeroneIcon, vI_amc_caretakersevenIcon, vI_amc_caretakersixIcon, vI_amc_caretakertenIcon, vI_amc_caretakerthreeIcon, vI_amc_caretakertwoIcon, vI_amc_caretakernineIcon;
    private ImageView vT_ADMC_contactTexteight, vT_ADMC_contactTextfive, vT_ADMC_contactTextfour, vT_ADMC_contactTextnine, vT_ADMC_contactTextone, vT_ADMC_contactTextseven, vT_ADMC_contactTextsix, vT_ADMC_contactTextten, vT_ADMC_contactTextthree, vT_ADMC_contactTexttwo;
    /**
     * Holds the slot (1 to 10) whose contact-picker button was tapped last. Every picker starts
     * with the same request code 3, so this field, not the request code, tells the result which
     * slot to fill. It stays 0 until a picker is tapped, and each tap overwrites it, so only the
     * latest pick's slot is kept.
     */
    int num = 0;

    private void initializeAddCareTakerView() {
        // Mode 0 is Context.MODE_PRIVATE, so the "USER_DETAILS" file is readable only by this app.
        // Code that reads these details back must use the same file name.
        sharedPreferences = getSharedPreferences("USER_DETAILS", 0);
        // One Editor is created here and kept in a field. Changes made through it are stored only
        // when commit() or apply() is called on it.
        editor = sharedPreferences.edit();

        // These lookups only succeed after setContentView has installed a layout containing these
        // ids. Otherwise findViewById returns null and the setOnClickListener calls below throw
        // NullPointerException. So this method must run after setContentView.
        vT_ADMC_contactTexttwo = (ImageView) findViewById(R.id.vT_ADMC_contactTexttwo);
        vT_ADMC_contactTextone = (ImageView) findViewById(R.id.vT_ADMC_contactTextone);
        vT_ADMC_contactTextthree = (ImageView) findViewById(R.id.vT_ADMC_contactTextthree);
        vT_ADMC_contactTextfour = (ImageView) findViewById(R.id.vT_ADMC_contactTextfour);
        vT_ADMC_contactTextfive = (ImageView) findViewById(R.id.vT_ADMC_contactTextfive);
        vT_ADMC_contactTextsix = (ImageView) findViewById(R.id.vT_ADMC_contactTextsix);
        vT_ADMC_contactTextseven = (ImageView) findViewById(R.id.vT_ADMC_contactTextseven);
        vT_ADMC_contactTexteight = (ImageView) findViewById(R.id.vT_ADMC_contactTexteight);
        vT_ADMC_contactTextnine = (ImageView) findViewById(R.id.vT_ADMC_contactTextnine);
        vT_ADMC_contactTextten = (ImageView) findViewById(R.id.vT_ADMC_contactTextten);

        // The ten picker listeners differ only in the value given to num. Each value must match
        // the word in its view's name. If two values are swapped, picked contacts land in the
        // wrong slots.
        vT_ADMC_contactTexttwo.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                // num must be set before startActivityForResult, because the result arrives later
                // and is matched to a slot only through this field.
                num = 2;
                // ACTION_PICK on Contacts.CONTENT_URI opens the system contact chooser. The chosen
                // contact comes back as a content Uri in the result Intent's data. A cancelled
                // pick returns RESULT_CANCELED.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextone.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 1;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextthree.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 3;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextfour.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 4;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextfive.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 5;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextsix.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 6;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextseven.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 7;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTexteight.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 8;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });
        vT_ADMC_contactTextnine.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 9;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextten.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 10;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        // Slots one to five and six to ten are looked up in separate blocks throughout this
        // method. A change to one slot's views has to be repeated in the matching block for the
        // other five.
        vL_amc_caretakerone = (LinearLayout) findViewById(R.id.vL_amc_caretakerone);
        vL_amc_caretakertwo = (LinearLayout) findViewById(R.id.vL_amc_caretakertwo);
        vL_amc_caretakerthree = (LinearLayout) findViewById(R.id.vL_amc_caretakerthree);
        vL_amc_caretakerfour = (LinearLayout) findViewById(R.id.vL_amc_caretakerfour);
        vL_amc_caretakerfive = (LinearLayout) findViewById(R.id.vL_amc_caretakerfive);

        vL_amc_caretakersix = (LinearLayout) findViewById(R.id.vL_amc_caretakersix);
        vL_amc_caretakerseven = (LinearLayout) findViewById(R.id.vL_amc_caretakerseven);
        vL_amc_caretakereight = (LinearLayout) findViewById(R.id.vL_amc_caretakereight);
        vL_amc_caretakernine = (LinearLayout) findViewById(R.id.vL_amc_caretakernine);
        vL_amc_caretakerten = (LinearLayout) findViewById(R.id.vL_amc_caretakerten);


        vL_amc_caretakeronevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakeronevertical);
        vL_amc_caretakertwovertical = (LinearLayout) findViewById(R.id.vL_amc_caretakertwovertical);
        vL_amc_caretakerthreevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerthreevertical);
        vL_amc_caretakerfourvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerfourvertical);
        vL_amc_caretakerfivevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerfivevertical);

        vL_amc_careone_details = (LinearLayout) findViewById(R.id.vL_amc_careone_details);
        vL_amc_caretwo_details = (LinearLayout) findViewById(R.id.vL_amc_caretwo_details);
        vL_amc_carethree_details = (LinearLayout) findViewById(R.id.vL_amc_carethree_details);
        vL_amc_carefour_details = (LinearLayout) findViewById(R.id.vL_amc_carefour_details);
        vL_amc_carefive_details = (LinearLayout) findViewById(R.id.vL_amc_carefive_details);

        vL_amc_caretakersixvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakersixvertical);
        vL_amc_caretakersevenvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakersevenvertical);
        vL_amc_caretakereightvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakereightvertical);
        vL_amc_caretakerninevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerninevertical);
        vL_amc_caretakertenvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakertenvertical);

        vL_amc_caresix_details = (LinearLayout) findViewById(R.id.vL_amc_caresix_details);
        vL_amc_careseven_details = (LinearLayout) findViewById(R.id.vL_amc_careseven_details);
        vL_amc_careeight_details = (LinearLayout) findViewById(R.id.vL_amc_careeight_details);
        vL_amc_carenine_details = (LinearLayout) findViewById(R.id.vL_amc_carenine_details);
        vL_amc_careten_details = (LinearLayout) findViewById(R.id.vL_amc_careten_details);

        // View ids spell the slot as a word, while these fields use digits: caretakeronename goes
        // to _1 and caretakertenname to _10. Keep both in step when adding or moving a slot.
        vT_amc_caretakername_1 = (TextView) findViewById(R.id.vT_amc_caretakeronename);
        vT_amc_caretakername_2 = (TextView) findViewById(R.id.vT_amc_caretakertwoname);
        vT_amc_caretakername_3 = (TextView) findViewById(R.id.vT_amc_caretakerthreename);
        vT_amc_caretakername_4 = (TextView) findViewById(R.id.vT_amc_caretakerfourname);
        vT_amc_caretakername_5 = (TextView) findViewById(R.id.vT_amc_caretakerfivename);

        vT_amc_caretakermob_1 = (TextView) findViewById(R.id.vT_amc_caretakeronemob);
        vT_amc_caretakermob_2 = (TextView) findViewById(R.id.vT_amc_caretakertwomob);
        vT_amc_caretakermob_3 = (TextView) findViewById(R.id.vT_amc_caretakerthreemob);
        vT_amc_caretakermob_4 = (TextView) findViewById(R.id.vT_amc_caretakerfourmob);
        vT_amc_caretakermob_5 = (TextView) findViewById(R.id.vT_amc_caretakerfivemob);

        vT_amc_caretakername_6 = (TextView) findViewById(R.id.vT_amc_caretakersixname);
        vT_amc_caretakername_7 = (TextView) findViewById(R.id.vT_amc_caretakersevenname);
        vT_amc_caretakername_8 = (TextView) findViewById(R.id.vT_amc_caretakereightname);
        vT_amc_caretakername_9 = (TextView) findViewById(R.id.vT_amc_caretakerninename);
        vT_amc_caretakername_10 = (TextView) findViewById(R.id.vT_amc_caretakertenname);

        vT_amc_caretakermob_6 = (TextView) findViewById(R.id.vT_amc_caretakersixmob);
        vT_amc_caretakermob_7 = (TextView) findViewById(R.id.vT_amc_caretakersevenmob);
        vT_amc_caretakermob_8 = (TextView) findViewById(R.id.vT_amc_caretakereightmob);
        vT_amc_caretakermob_9 = (TextView) findViewById(R.id.vT_amc_caretakerninemob);
        vT_amc_caretakermob_10 = (TextView) findViewById(R.id.vT_amc_caretakertenmob);

        vI_amc_caretakeroneIcon = (ImageView) findViewById(R.id.vI_amc_caretakeroneIcon);
        vI_amc_caretakertwoIcon = (ImageView) findViewById(R.id.vI_amc_caretakertwoIcon);
        vI_amc_caretakerthreeIcon = (ImageView) findViewById(R.id.vI_amc_caretakerthreeIcon);
        vI_amc_caretakerfourIcon = (ImageView) findViewById(R.id.vI_amc_caretakerfourIcon);
        vI_amc_caretakerfiveIcon = (ImageView) findViewById(R.id.vI_amc_caretakerfiveIcon);

        vI_ADMC_addimageone = (ImageView) findViewById(R.id.vI_ADMC_addimageone);
        vI_ADMC_addimagetwo = (ImageView) findViewById(R.id.vI_ADMC_addimagetwo);
        vI_ADMC_addimagethree = (ImageView) findViewById(R.id.vI_ADMC_addimagethree);
        vI_ADMC_addimagefour = (ImageView) findViewById(R.id.vI_ADMC_addimagefour);
        vI_ADMC_addimagefive = (ImageView) findViewById(R.id.vI_ADMC_addimagefive);

        vI_amc_caretakersixIcon = (ImageView) findViewById(R.id.vI_amc_caretakersixIcon);
        vI_amc_caretakersevenIcon = (ImageView) findViewById(R.id.vI_amc_caretakersevenIcon);
        vI_amc_caretakereightIcon = (ImageView) findViewById(R.id.vI_amc_caretakereightIcon);
        vI_amc_caretakernineIcon = (ImageView) findViewById(R.id.vI_amc_caretakernineIcon);
        vI_amc_caretakertenIcon = (ImageView) findViewById(R.id.vI_amc_caretakertenIcon);

        vI_ADMC_addimagesix = (ImageView) findViewById(R.id.vI_ADMC_addimagesix);
        vI_ADMC_addimageseven = (ImageView) findViewById(R.id.vI_ADMC_addimageseven);
        vI_ADMC_addimageeight = (ImageView) findViewById(R.id.vI_ADMC_addimageeight);
        vI_ADMC_addimagenine = (ImageView) findViewById(R.id.vI_ADMC_addimagenine);
        vI_ADMC_addimageten = (ImageView) findViewById(R.id.vI_ADMC_addimageten);

        vE_ADMC_nameone = (EditText) findViewById(R.id.vE_ADMC_nameone);
        vE_ADMC_nametwo = (EditText) findViewById(R.id.vE_ADMC_nametwo);
        vE_ADMC_namethree = (EditText) findViewById(R.id.vE_ADMC_namethree);
        vE_ADMC_namefour = (EditText) findViewById(R.id.vE_ADMC_namefour);
        vE_ADMC_namefive = (EditText) findViewById(R.id.vE_ADMC_namefive);

        vE_ADMC_mobileone = (EditText) findViewById(R.id.vE_ADMC_mobileone);
        vE_ADMC_mobiletwo = (EditText) findViewById(R.id.vE_ADMC_mobiletwo);
        vE_ADMC_mobilethree = (EditText) findViewById(R.id.vE_ADMC_mobilethree);
        vE_ADMC_mobilefour = (EditText) findViewById(R.id.vE_ADMC_mobilefour);
        vE_ADMC_mobilefive = (EditText) findViewById(R.id.vE_ADMC_mobilefive);

        vE_ADMC_namesix = (EditText) findViewById(R.id.vE_ADMC_namesix);
        vE_ADMC_nameseven = (EditText) findViewById(R.id.vE_ADMC_nameseven);
        vE_ADMC_nameeight = (EditText) findViewById(R.id.vE_ADMC_nameeight);
        vE_ADMC_namenine = (EditText) findViewById(R.id.vE_ADMC_namenine);
        vE_ADMC_nameten = (EditText) findViewById(R.id.vE_ADMC_nameten);

        vE_ADMC_mobilesix = (EditText) findViewById(R.id.vE_ADMC_mobilesix);
        vE_ADMC_mobileseven = (EditText) findViewById(R.id.vE_ADMC_mobileseven);
        vE_ADMC_mobileeight = (EditText) findViewById(R.id.vE_ADMC_mobileeight);
        vE_ADMC_mobilenine = (EditText) findViewById(R.id.vE_ADMC_mobilenine);
        vE_ADMC_mobileten = (EditText) findViewById(R.id.vE_ADMC_mobileten);

        // All ten rows and all ten add-image buttons share this activity as their listener. Its
        // onClick must therefore tell them apart by the View it receives.
        vL_amc_caretakerone.setOnClickListener(this);
        vL_amc_caretakertwo.setOnClickListener(this);
        vL_amc_caretakerthree.setOnClickListener(this);
        vL_amc_caretakerfour.setOnClickListener(this);
        vL_amc_caretakerfive.setOnClickListener(this);

        vI_ADMC_addimageone.setOnClickListener(this);
        vI_ADMC_addimagetwo.setOnClickListener(this);
        vI_ADMC_addimagethree.setOnClickListener(this);
        vI_ADMC_addimagefour.setOnClickListener(this);
        vI_ADMC_addimagefive.setOnClickListener(this);

        vL_amc_caretakersix.setOnClickListener(this);
        vL_amc_caretakerseven.setOnClickListener(this);
        vL_amc_caretakereight.setOnClickListener(this);
        vL_amc_caretakernine.setOnClickListener(this);
        vL_amc_caretakerten.setOnClickListener(this);

        vI_ADMC_addimagesix.setOnClickListener(this);
        vI_ADMC_addimageseven.setOnClickListener(this);
        vI_ADMC_addimageeight.setOnClickListener(this);
        vI_ADMC_addimagenine.setOnClickListener(this);
        vI_ADMC_addimageten.setOnClickListener(this);

        // Runs after every lookup above, so all view fields are already assigned when it is
        // called. Moving it earlier would leave the later fields still null at that point.
        setFontStyle();
    }

    /**
     * Assigned only in initializeAddCareTakerView, and null until that method has run.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
}
