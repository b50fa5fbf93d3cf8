package com.evderio.sonatasafety.home;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.evderio.sonatasafety.R;
import java.util.ArrayList;

/**
 * Home screen with ten caretaker slots. Each slot has a collapsed vertical header, a details panel
 * with name and mobile inputs, two labels for the saved values and an icon. All behaviour is click
 * handling. Header clicks work as an accordion: opening one details panel closes the other nine.
 */
public class HomeActivity extends Activity implements View.OnClickListener{

    /**
     * Fields pair up by the number word in their names. The "details" layout is the panel that
     * opens, and the "vertical" layout is the header swapped against it. The words one to ten must
     * match across layouts, inputs, labels and icons, since every case names its views by hand.
     */
    private LinearLayout vL_amc_careone_details,vL_amc_caretakeronevertical;
    private LinearLayout vL_amc_caretwo_details, vL_amc_caretakertwovertical;
    private LinearLayout vL_amc_carethree_details, vL_amc_caretakerthreevertical;
    private LinearLayout vL_amc_carefour_details, vL_amc_caretakerfourvertical;
    private LinearLayout vL_amc_carefive_details, vL_amc_caretakerfivevertical;
    private LinearLayout vL_amc_caresix_details, vL_amc_caretakersixvertical;
    private LinearLayout vL_amc_careseven_details, vL_amc_caretakersevenvertical;
    private LinearLayout vL_amc_careeight_details, vL_amc_caretakereightvertical;
    private LinearLayout vL_amc_carenine_details, vL_amc_caretakerninevertical;
    private LinearLayout vL_amc_careten_details, vL_amc_caretakertenvertical;

    /**
     * Inputs are declared out of numeric order, with seven before four. Only the number word in a
     * name ties an input to its slot.
     */
    private EditText vE_ADMC_nameone,vE_ADMC_mobileone,vE_ADMC_nametwo,vE_ADMC_mobiletwo,
            vE_ADMC_namethree,vE_ADMC_mobilethree,vE_ADMC_nameseven,vE_ADMC_mobileseven,
            vE_ADMC_namefour,vE_ADMC_mobilefour,vE_ADMC_namefive,vE_ADMC_mobilefive,vE_ADMC_namesix,
            vE_ADMC_mobilesix,vE_ADMC_nameeight,vE_ADMC_mobileeight,vE_ADMC_namenine,
            vE_ADMC_mobilenine,vE_ADMC_nameten,vE_ADMC_mobileten;

    private TextView vT_amc_caretakername_1,vT_amc_caretakername_2,vT_amc_caretakername_3,
            vT_amc_caretakername_4,vT_amc_caretakername_5,vT_amc_caretakername_6,
            vT_amc_caretakername_7,vT_amc_caretakername_8,vT_amc_caretakername_9,vT_amc_caretakername_10,
            vT_amc_caretakermob_1,vT_amc_caretakermob_2,vT_amc_caretakermob_3,
            vT_amc_caretakermob_4,vT_amc_caretakermob_5,vT_amc_caretakermob_6,
            vT_amc_caretakermob_7,vT_amc_caretakermob_8,vT_amc_caretakermob_9,vT_amc_caretakermob_10;

    /**
     * One icon per slot. It switches to that slot's numbered drawable once the slot's caretaker is
     * accepted.
     */
    private ImageView vI_amc_caretakeroneIcon, vI_amc_caretakertwoIcon, vI_amc_caretakerthreeIcon, vI_amc_caretakerfourIcon, vI_amc_caretakerfiveIcon, vI_amc_caretakersixIcon, vI_amc_caretakersevenIcon, vI_amc_caretakereightIcon, vI_amc_caretakernineIcon, vI_amc_caretakertenIcon;

/**
 * The user's own mobile number, read from shared preferences under "userMobile". A caretaker
 * number equal to it is rejected with its own toast.
 */
String mMobileno;
    SharedPreferences sharedPreferences;
    /**
     * Numbers accepted so far, in the order the add buttons succeeded. An entry is appended only
     * after the name, format, own-number and duplicate checks all pass.
     */
    ArrayList<String> addedNumbers;
    /**
     * Last text read from each slot's mobile input. It is kept even when that text fails
     * validation.
     */
    String number1,number2,number3,number4,number5,number6,number7,number8,number9,number10;
    /**
     * Whole-string match: an optional leading plus, then at least one digit. "+919876543210" and
     * "0123" pass, while "98 76", "+", "-5" and an empty input fail. Nothing is stripped first, so
     * a stray leading or trailing space also fails.
     */
    String regexStr = "^\\+?\\d+$";

    /**
     *open or close the detail pages and add the caretakers
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The ten header ids toggle panels. Every other id falls to the default branch, which
        // reacts only to the ten add buttons.
        switch (view.getId()){
            case R.id.vL_amc_caretakerone:
                // isShown() is true only when the panel and all its ancestors are visible. A panel
                // whose parent is hidden therefore takes the open branch even if its own
                // visibility is VISIBLE.
                if(vL_amc_careone_details.isShown()){
                    vL_amc_careone_details.setVisibility(View.GONE);
                }
                else {
                    //hide the vertical view
                    vL_amc_careone_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakeronevertical.setVisibility(View.GONE);
                    //all another closed
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    // Each other slot is forced into the collapsed state, with details GONE and
                    // header VISIBLE, whatever state it had. After opening slot one, its panel is
                    // the only one open.
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }
                // Every case ends with break. Without it, a click on one header would fall into
                // the next slot's case and leave that slot's panel open instead.
                break;
        case R.id.vL_amc_caretakertwo:
                if(vL_amc_caretwo_details.isShown()){
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                }
                else {
                    //hide the vertical view
                    vL_amc_caretwo_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakertwovertical.setVisibility(View.GONE);
                    //all the another detail hide
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    //detail page close
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }

                break;
        case R.id.vL_amc_caretakerthree:
                if(vL_amc_carethree_details.isShown()){
                    vL_amc_carethree_details.setVisibility(View.GONE);
                }
                else {
                    //hide the vertical view
                    vL_amc_carethree_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerthreevertical.setVisibility(View.GONE);
                    //the other detail page closed
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }
                break;
        case R.id.vL_amc_caretakerfour:
                if(vL_amc_carefour_details.isShown()){
                    vL_amc_carefour_details.setVisibility(View.GONE);
                }
                else {
                    //hide the vertical view
                    vL_amc_carefour_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerfourvertical.setVisibility(View.GONE);
                    //another detail page closed
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }

                break;
        case R.id.vL_amc_caretakerfive:
                if(vL_amc_carefive_details.isShown()){
                    vL_amc_carefive_details.setVisibility(View.GONE);
                }
                else {
                    vL_amc_carefive_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerfivevertical.setVisibility(View.GONE);
                    //other details close
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }

                break;
        case R.id.vL_amc_caretakersix:
                if(vL_amc_caresix_details.isShown()){
                    vL_amc_caresix_details.setVisibility(View.GONE);
                }
                else {
                    vL_amc_caresix_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakersixvertical.setVisibility(View.GONE);
                    //another detail page close
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }


                break;
        case R.id.vL_amc_caretakerseven:
                if(vL_amc_careseven_details.isShown()){
                    vL_amc_careseven_details.setVisibility(View.GONE);
                }
                else {
                    vL_amc_careseven_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakersevenvertical.setVisibility(View.GONE);
                    //another pages close
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }



                break;
        case R.id.vL_amc_caretakereight:
                if(vL_amc_careeight_details.isShown()){
                    vL_amc_careeight_details.setVisibility(View.GONE);
                }
                else {
                    // Slots eight to ten close the others before opening their own panel, the
                    // reverse of slots one to seven. The end state is the same, because each call
                    // touches a different view and all of them run within one click.
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                    //open detail page here
                    vL_amc_careeight_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakereightvertical.setVisibility(View.GONE);
                }


                break;
        case R.id.vL_amc_caretakernine:
                if(vL_amc_carenine_details.isShown()){
                    vL_amc_carenine_details.setVisibility(View.GONE);
                }
                else {
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);

                    vL_amc_carenine_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerninevertical.setVisibility(View.GONE);
                }

                break;
        case R.id.vL_amc_caretakerten:
                if(vL_amc_careten_details.isShown()){
                    vL_amc_careten_details.setVisibility(View.GONE);
                }
                else {
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    //detail page close
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);

                    //open this detail page
                    vL_amc_careten_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakertenvertical.setVisibility(View.GONE);
                }

                break;
    // Add buttons are matched by a nested switch on the same id. An id that is neither a header
    // nor an add button does nothing.
    default:
        //add the caretaker when its name and number are valid
        switch (view.getId()){
            // Slot two is listed before slot one. Case order has no effect, since each id matches
            // exactly one case.
            case R.id.vI_ADMC_addimagetwo:
                // The key is read with an empty-string default, so mMobileno is not null after
                // this line.
                mMobileno =sharedPreferences.getString("userMobile", "");

                // The raw text is kept as typed, so spaces around the number make the regex check
                // below fail.
                number2=vE_ADMC_mobiletwo.getText().toString();
                // The name is trimmed only for this emptiness test, so a name made of spaces is
                // rejected. The label below still receives the untrimmed text. Checks run in a
                // fixed order: format, then own number, then duplicate. The first failure shows
                // its toast and skips the rest.
                if(vE_ADMC_nametwo.getText().toString().trim().length()==0|| !number2.matches(regexStr)){
                    // The \n sequences break the toast text over several lines. The same three
                    // messages repeat in every slot.
                    Toast.makeText(this, "Please enter \n  valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number2.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Reached only when the number is well formed and differs from the user's own.
                    // The case-insensitive compare above acts as an exact one here, because a
                    // number passing the regex holds only '+' and digits. The slot index is passed
                    // along with the number.
                    if(validateDuplicate(number2,2)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Appended before any view changes. Nothing in this class removes entries
                        // from the list.
                        addedNumbers.add(number2);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_2.setText(vE_ADMC_nametwo.getText().toString());
                        // Labels copy the input text at accept time. Later edits to the inputs do
                        // not reach them until the add button is pressed again.
                        vT_amc_caretakermob_2.setText(vE_ADMC_mobiletwo.getText().toString());
                        // view.GONE is the static View.GONE read through the instance. Hiding the
                        // panel and showing the header returns the slot to the same collapsed
                        // state the accordion uses for closed slots.
                        vL_amc_caretwo_details.setVisibility(view.GONE);
                        vL_amc_caretakertwovertical.setVisibility(view.VISIBLE);
                        // Slot two uses hex_icon_2, with an underscore, while the other slots use
                        // hex_iconN. Each reference must match its drawable's resource name.
                        vI_amc_caretakertwoIcon.setImageResource(R.drawable.hex_icon_2);
                    }
                }
                break;
            case R.id.vI_ADMC_addimageone:
                // Same sequence as slot two: read the number, check name and format, compare with
                // mMobileno, check duplicates, then accept.
                number1=vE_ADMC_mobileone.getText().toString();
                if(vE_ADMC_nameone.getText().toString().trim().length()==0|| !number1.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n  valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number1.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The index passed here is 1. Indices follow the slot number, not the order
                    // the cases appear in this switch.
                    if(validateDuplicate(number1,1)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Only numbers that passed every check above reach the list.
                        addedNumbers.add(number1);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_1.setText(vE_ADMC_nameone.getText().toString());
                        vT_amc_caretakermob_1.setText(vE_ADMC_mobileone.getText().toString());
                        vL_amc_careone_details.setVisibility(view.GONE);
                        vL_amc_caretakeronevertical.setVisibility(view.VISIBLE);

                        // Sets slot one's icon. The icon is the only view whose look changes on
                        // accept apart from the two labels.
                        vI_amc_caretakeroneIcon.setImageResource(R.drawable.hex_icon1);
                    }
                }
                break;
            case R.id.vI_ADMC_addimagethree:

                number3=vE_ADMC_mobilethree.getText().toString();
                if(vE_ADMC_namethree.getText().toString().trim().length()==0|| !number3.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number3.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number3,3)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number3);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_3.setText(vE_ADMC_namethree.getText().toString());
                        vT_amc_caretakermob_3.setText(vE_ADMC_mobilethree.getText().toString());
                        vL_amc_carethree_details.setVisibility(view.GONE);
                        vL_amc_caretakerthreevertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakerthreeIcon.setImageResource(R.drawable.hex_icon3);

                    }
                }


                break;
            case R.id.vI_ADMC_addimagefour:
                number4=vE_ADMC_mobilefour.getText().toString();
                if(vE_ADMC_namefour.getText().toString().trim().length()==0|| !number4.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number4.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number4,4)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number4);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_4.setText(vE_ADMC_namefour.getText().toString());
                        vT_amc_caretakermob_4.setText(vE_ADMC_mobilefour.getText().toString());
                        vL_amc_carefour_details.setVisibility(view.GONE);
                        vL_amc_caretakerfourvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakerfourIcon.setImageResource(R.drawable.hex_icon4);

                    }
                }

                break;
            case R.id.vI_ADMC_addimagefive:
                number5=vE_ADMC_mobilefive.getText().toString();
                if(vE_ADMC_namefive.getText().toString().trim().length()==0|| !number5.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number5.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number5,5)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number5);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_5.setText(vE_ADMC_namefive.getText().toString());
                        vT_amc_caretakermob_5.setText(vE_ADMC_mobilefive.getText().toString());
                        vL_amc_carefive_details.setVisibility(view.GONE);
                        vL_amc_caretakerfivevertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakerfiveIcon.setImageResource(R.drawable.hex_icon5);

                    }
                }

                break;
            case R.id.vI_ADMC_addimagesix:
                number6=vE_ADMC_mobilesix.getText().toString();
                if(vE_ADMC_namesix.getText().toString().trim().length()==0|| !number6.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number6.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number6,6)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number6);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_6.setText(vE_ADMC_namesix.getText().toString());
                        vT_amc_caretakermob_6.setText(vE_ADMC_mobilesix.getText().toString());
                        vL_amc_caresix_details.setVisibility(view.GONE);
                        vL_amc_caretakersixvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakersixIcon.setImageResource(R.drawable.hex_icon6);

                    }
                }

                break;
            case R.id.vI_ADMC_addimageseven:
                number7=vE_ADMC_mobileseven.getText().toString();
                if(vE_ADMC_nameseven.getText().toString().trim().length()==0|| !number7.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number7.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number7,7)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number7);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_7.setText(vE_ADMC_nameseven.getText().toString());
                        vT_amc_caretakermob_7.setText(vE_ADMC_mobileseven.getText().toString());
                        vL_amc_careseven_details.setVisibility(view.GONE);
                        vL_amc_caretakersevenvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakersevenIcon.setImageResource(R.drawable.hex_icon7);

                    }
                }

                break;
            case R.id.vI_ADMC_addimageeight:
                number8=vE_ADMC_mobileeight.getText().toString();
                if(vE_ADMC_nameeight.getText().toString().trim().length()==0|| !number8.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number8.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number8,8)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number8);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_8.setText(vE_ADMC_nameeight.getText().toString());
                        vT_amc_caretakermob_8.setText(vE_ADMC_mobileeight.getText().toString());
                        vL_amc_careeight_details.setVisibility(view.GONE);
                        vL_amc_caretakereightvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakereightIcon.setImageResource(R.drawable.hex_icon8);

                    }
                }

                break;
            case R.id.vI_ADMC_addimagenine:
                number9=vE_ADMC_mobilenine.getText().toString();
                if(vE_ADMC_namenine.getText().toString().trim().length()==0|| !number9.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number9.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number9,9)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number9);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_9.setText(vE_ADMC_namenine.getText().toString());
                        vT_amc_caretakermob_9.setText(vE_ADMC_mobilenine.getText().toString());
                        vL_amc_carenine_details.setVisibility(view.GONE);
                        vL_amc_caretakerninevertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakernineIcon.setImageResource(R.drawable.hex_icon9);

                    }
                }

                break;
            case R.id.vI_ADMC_addimageten:
                // Slot ten passes index 10, the top of the 1 to 10 range used by the add buttons.
                number10=vE_ADMC_mobileten.getText().toString();
                if(vE_ADMC_nameten.getText().toString().trim().length()==0|| !number10.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number10.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number10,10)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number10);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_10.setText(vE_ADMC_nameten.getText().toString());
                        vT_amc_caretakermob_10.setText(vE_ADMC_mobileten.getText().toString());
                        vL_amc_careten_details.setVisibility(view.GONE);
                        vL_amc_caretakertenvertical.setVisibility(view.VISIBLE);

                        // Slot ten's icon is set last, after the panel closes. All these calls run
                        // within one click, so the order here does not change what is shown.
                        vI_amc_caretakertenIcon.setImageResource(R.drawable.hex_icon10);

                    }
                }

                break;
        }
        }

    }

}
