/*
 * Static helpers used across the app's screens: form validators, date, number and HTML formatters,
 * JSON and filter-list converters, price-range splitters for filters, and launchers that build
 * Intents for product, listing, share and image screens. The class holds no fields, so each call
 * works only on its arguments and the given Context. Each validator tests its fields in a fixed
 * order and stops at the first failure, so one call shows at most one long Toast and then returns
 * false. The range splitters read numbers out of price strings, round them, and return five Field
 * entries (or one when the span is small).
 */
package com.belnoro.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnoro.Data.FilterData;
import com.belnoro.Data.PreOrderData;
import com.belnoro.Data.WishlistAddData;
import com.belnoro.R;
import com.belnoro.app.DailyDealsActivity;
import com.belnoro.app.GiftFinderActivity;
import com.belnoro.app.HotSellingActivity;
import com.belnoro.app.ImageViewPagerActivity;
import com.belnoro.app.PreOrderActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.ProductListingActivity;
import com.belnoro.app.SaleActivity;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmHelper {

    /**
     * On API 21 and above the theme-aware getDrawable overload is used, so theme attributes in the
     * drawable resolve against the Context's theme; older devices fall back to the untyped call.
     */
    public static Drawable getDrawable(Context context, int id) {
        Drawable icon = null;
        if(android.os.Build.VERSION.SDK_INT >= 21){
            icon = context.getResources().getDrawable(id, context.getTheme());
        }
        else{
            icon = context.getResources().getDrawable(id);
        }
        return icon;
    }

    /**
     * Checks in order: email present, email matching Patterns.EMAIL_ADDRESS, password present,
     * password at least six characters; for example a five-character password passes the first
     * three checks and fails with the length message.
     */
    public static boolean validateLoginData(Context context, String emailAddress, String password)
    {
        boolean isvalid = false;

        // A null argument throws NullPointerException here, as in every validator below, because
        // length() is called directly.
        if(emailAddress.length() < 1)
        {
            Toast.makeText(context, R.string.error_email_field, Toast.LENGTH_LONG).show();
        }

        else if(!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches())
        {
            Toast.makeText(context, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
        }

        else if(password.length() < 1)
        {
            Toast.makeText(context, R.string.error_password_field, Toast.LENGTH_LONG).show();
        }

        else if(password.length() < 6)
        {
            Toast.makeText(context, R.string.error_password_field_length, Toast.LENGTH_LONG).show();
        }
        else
        {
            isvalid = true;
        }
        return isvalid;
    }

    /**
     * Same email and password rules as login, preceded by first and last name checks and followed
     * by an exact, case-sensitive match between password and confirmPassword.
     */
    public static boolean validateSignUpData(Context context, String firstName, String lastName, String emailAddress, String password, String confirmPassword)
    {
        boolean isvalid = false;

        if(firstName.length() < 1)
        {
            Toast.makeText(context, R.string.error_fname_field, Toast.LENGTH_LONG).show();
        }
        else if(lastName.length() < 1)
        {
            Toast.makeText(context, R.string.error_lname_field, Toast.LENGTH_LONG).show();
        }
        else if(emailAddress.length() < 1)
        {
            Toast.makeText(context, R.string.error_email_field, Toast.LENGTH_LONG).show();
        }

        else if(!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches())
        {
            Toast.makeText(context, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
        }

        else if(password.length() < 1)
        {
            Toast.makeText(context, R.string.error_password_field, Toast.LENGTH_LONG).show();
        }

        else if(password.length() < 6)
        {
            Toast.makeText(context, R.string.error_password_field_length, Toast.LENGTH_LONG).show();
        }
        else if(!password.equals(confirmPassword))
        {
            Toast.makeText(context, R.string.error_confirm_password_field, Toast.LENGTH_LONG).show();
        }
        else
        {
            isvalid = true;
        }
        return isvalid;
    }


    /**
     * Requires a non-empty name, subject and message and a well-formed email; no length limits are
     * applied beyond "not empty".
     */
    public static boolean validateContactUsData(Context context, String fullName, String emailAddress, String subject, String message)
    {
        boolean isvalid = false;

        if(fullName.length() < 1)
        {
            Toast.makeText(context, R.string.error_fullname_field, Toast.LENGTH_LONG).show();
        }

        else if(emailAddress.length() < 1)
        {
            Toast.makeText(context, R.string.error_email_field, Toast.LENGTH_LONG).show();
        }

        else if(!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches())
        {
            Toast.makeText(context, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
        }

        else if(subject.length() < 1)
        {
            Toast.makeText(context, R.string.error_subject_field, Toast.LENGTH_LONG).show();
        }

        else if(message.length() < 1)
        {
            Toast.makeText(context, R.string.error_msg_field, Toast.LENGTH_LONG).show();
        }

        else
        {
            isvalid = true;
        }
        return isvalid;
    }

    /**
     * The three rating strings count as missing both when empty and when exactly "0", so an
     * untouched rating control that reports "0" is rejected with that rating's own message.
     */
    public static boolean validateReviewData(Context context, String name, String summary, String review, String value,String quality, String price)
    {
        boolean isvalid = false;

        if(name.length() < 1)
        {
            Toast.makeText(context, R.string.error_name_field, Toast.LENGTH_LONG).show();
        }

        else if(summary.length() < 1)
        {
            Toast.makeText(context, R.string.error_summary_field, Toast.LENGTH_LONG).show();
        }

        else if(review.length() < 1)
        {
            Toast.makeText(context, R.string.error_review_field, Toast.LENGTH_LONG).show();
        }

        else if(value.length() < 1 || value.equalsIgnoreCase("0"))
        {
            Toast.makeText(context, R.string.error_value_field, Toast.LENGTH_LONG).show();
        }
        else if(quality.length() < 1 || quality.equalsIgnoreCase("0"))
        {
            Toast.makeText(context, R.string.error_quality_field, Toast.LENGTH_LONG).show();
        }
        else if(price.length() < 1 || price.equalsIgnoreCase("0"))
        {
            Toast.makeText(context, R.string.error_price_field, Toast.LENGTH_LONG).show();
        }
        else
        {
            isvalid = true;
        }
        return isvalid;
    }


    /**
     * Only checks that the order id is non-empty; its format is not tested here.
     */
    public static boolean validateTrackOrderData(Context context, String orderId, String emailAddress)
    {
        boolean isvalid = false;

        if(orderId.length() < 1)
        {
            Toast.makeText(context, R.string.error_orderid_field, Toast.LENGTH_LONG).show();
        }

       else if(emailAddress.length() < 1)
        {
            Toast.makeText(context, R.string.error_email_field, Toast.LENGTH_LONG).show();
        }

        else if(!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches())
        {
            Toast.makeText(context, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
        }

        else
        {
            isvalid = true;
        }
        return isvalid;
    }


    /**
     * The current password is only required to be non-empty; the six-character minimum and the
     * confirmation match apply to the new password, and both run after the emptiness checks, so an
     * empty confirmation reports the missing field rather than a mismatch.
     */
    public static boolean validateUpadateProfileWithPassData(Context context,String firstName , String lastName, String emailAddress, String currentPassword, String newPassword, String confirmPassword)
    {
        boolean isvalid = false;

        if(firstName.length() < 1)
        {
            Toast.makeText(context, R.string.error_fname_field, Toast.LENGTH_LONG).show();
        }

        else if(lastName.length() < 1)
        {
            Toast.makeText(context, R.string.error_lname_field, Toast.LENGTH_LONG).show();
        }

        else if(emailAddress.length() < 1)
        {
            Toast.makeText(context, R.string.error_email_field, Toast.LENGTH_LONG).show();
        }

        else if(!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches())
        {
            Toast.makeText(context, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
        }

        else if(currentPassword.length() < 1)
        {
            Toast.makeText(context, R.string.error_currentpassword_field, Toast.LENGTH_LONG).show();
        }

        else if(newPassword.length() < 1)
        {
            Toast.makeText(context, R.string.error_newpassword_field, Toast.LENGTH_LONG).show();
        }
        else if(confirmPassword.length() < 1)
        {
            Toast.makeText(context, R.string.error_confirmpassword_field, Toast.LENGTH_LONG).show();
        }

        else if(newPassword.length() < 6)
        {
            Toast.makeText(context, R.string.error_newpassword_field_length, Toast.LENGTH_LONG).show();
        }
        else if(!newPassword.equals(confirmPassword))
        {
            Toast.makeText(context, R.string.error_confirm_password_field, Toast.LENGTH_LONG).show();
        }
        else
        {
            isvalid = true;
        }
        return isvalid;
    }

    /**
     * Profile update without a password change: names non-empty and the email present and
     * well-formed.
     */
    public static boolean validateUpadateProfileData(Context context, String fName, String lName, String email)
    {
        boolean isvalid = false;

        if(fName.length() < 1)
        {
            Toast.makeText(context, R.string.error_fname_field, Toast.LENGTH_LONG).show();
        }

        else if(lName.length() < 1)
        {
            Toast.makeText(context, R.string.error_lname_field, Toast.LENGTH_LONG).show();
        }

        else if(email.length() < 1)
        {
            Toast.makeText(context, R.string.error_email_field, Toast.LENGTH_LONG).show();
        }

        else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        {
            Toast.makeText(context, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
        }

        else
        {
            isvalid = true;
        }
        return isvalid;
    }

    /**
     * The phone check is on length only: one to ten characters pass whatever they contain, and
     * eleven or more show the valid-phone message.
     */
    public static boolean validateAddAddressData(Context context, String fName, String lName, String phone, String stAddress, String city, String country)
    {
        boolean isvalid = false;

            if (fName.length() < 1) {
                Toast.makeText(context, R.string.error_fname_field, Toast.LENGTH_LONG).show();
            } else if (lName.length() < 1) {
                Toast.makeText(context, R.string.error_lname_field, Toast.LENGTH_LONG).show();
            } else if (phone.length() < 1) {
                Toast.makeText(context, R.string.error_phone_field, Toast.LENGTH_LONG).show();
            } else if (phone.length() > 10) {
                Toast.makeText(context, R.string.error_phone_valid_field, Toast.LENGTH_LONG).show();
            } else if (stAddress.length() < 1) {
                Toast.makeText(context, R.string.error_streetadd_field, Toast.LENGTH_LONG).show();
            } else if (city.length() < 1) {
                Toast.makeText(context, R.string.error_city_field, Toast.LENGTH_LONG).show();
            } else if (country.length() < 1) {
                Toast.makeText(context, R.string.error_country_field, Toast.LENGTH_LONG).show();
            } else {
                isvalid = true;
            }

        return isvalid;
    }

    /**
     * Second pass for address state and pincode, driven by per-country flags. A mandatory empty
     * state fails first; otherwise a mandatory empty pincode fails; any other combination returns
     * true.
     */
    public static boolean validateAddAddressData(Context context, String stateVal, String pincode, boolean pincode_mandatry , boolean state_mandatry)
    {
        boolean isvalid = false;

            // When the state is empty but not mandatory, the pincode rule still applies, the same
            // as in the non-empty branch.
            if(stateVal.length() < 1)
            {
                if(state_mandatry) {
                    Toast.makeText(context, R.string.error_state_field, Toast.LENGTH_LONG).show();
                    return isvalid;
                }
                else {
                    if (pincode.length() < 1 && pincode_mandatry) {
                        Toast.makeText(context, R.string.error_pincode_field, Toast.LENGTH_LONG).show();
                        return isvalid;
                    }
                }
            }
            else
            {
                if(pincode.length() < 1 && pincode_mandatry)
                {
                    Toast.makeText(context, R.string.error_pincode_field, Toast.LENGTH_LONG).show();
                    return isvalid;
                }
            }
        // Reached only when no early return fired, so the method answers true directly rather than
        // through isvalid.
        return true;
    }

    /**
     * Email-only variant of the checks above: empty first, then the pattern match.
     */
    public static boolean validateEmailData(Context context, String emailAddress)
    {
        boolean isvalid = false;

        if(emailAddress.length() < 1)
        {
            Toast.makeText(context, R.string.error_email_field, Toast.LENGTH_LONG).show();
        }

        else if(!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches())
        {
            Toast.makeText(context, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
        }
        else
        {
            isvalid = true;
        }
        return isvalid;
    }

    /**
     * Contact fields are checked first, then each of the three dropdown selections only when its
     * PreOrderData entry is flagged mandatory, and the free-text message last.
     */
    public static boolean  validatePreOrderFormData(Context context, String fname, String lName, String number, String emailAddress, String message, String spin1, String spin2, String spin3, PreOrderData preOrderdata){

         boolean isvalid = false;
         if(fname.length()<1){
             Toast.makeText(context, R.string.error_fname_field, Toast.LENGTH_LONG).show();
         }else if(lName.length()<1){
             Toast.makeText(context, R.string.error_lname_field, Toast.LENGTH_LONG).show();
         } else if(number.length()<1){
             Toast.makeText(context, R.string.error_phone_field, Toast.LENGTH_LONG).show();
         }else if(emailAddress.length()<1){
             Toast.makeText(context, R.string.error_email_field, Toast.LENGTH_LONG).show();
         }else if(!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()){
             Toast.makeText(context, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
         }else if(preOrderdata.getDrop1().isMandatory()&&spin1.length()<1){
             // The Toast text for a dropdown comes from the PreOrderData entry itself rather than
             // from string resources.
             Toast.makeText(context, preOrderdata.getDrop1().getMandatoryMsg(), Toast.LENGTH_LONG).show();
         }else if(preOrderdata.getDrop2().isMandatory()&&spin2.length()<1){
             Toast.makeText(context, preOrderdata.getDrop2().getMandatoryMsg(), Toast.LENGTH_LONG).show();
         }else if(preOrderdata.getDrop3().isMandatory()&&spin3.length()<1){
             Toast.makeText(context, preOrderdata.getDrop3().getMandatoryMsg(), Toast.LENGTH_LONG).show();
         }
         else if(message.length() < 1)
        {
            Toast.makeText(context, R.string.error_preorder_msg_field, Toast.LENGTH_LONG).show();
        }else{
             isvalid = true;
         }

        return isvalid;
    }

    /**
     * The receiving screen reads the list from the "ImageUrl" extra and the starting page from
     * "position", so these keys must match there.
     */
    public static void dispatchImageViewPagerIntent(Context context, ArrayList<String> imageurl, int pos){
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("ImageUrl", imageurl);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }

    /**
     * Thin pass-through to TmService; the caller gets back whatever ServiceClient that service
     * returns and receives results through serviceCallBack.
     */
    public static ServiceClient addToWishlistNew(Context context, ProgressBar progressBar, ServiceClient.ServiceCallBack serviceCallBack, ArrayList<WishlistAddData> wishlistAddDataArrayList) {

        return TmService.addToWishlistServiceNew(context, progressBar, serviceCallBack,wishlistAddDataArrayList );
    }

    /**
     * Pass-through to TmService that sends a list of plain product ids rather than WishlistAddData
     * entries.
     */
    public static ServiceClient addToWishlist(Context context, ProgressBar progressBar, ServiceClient.ServiceCallBack serviceCallBack,ArrayList<String> productIdList) {

        return TmService.addToWishlistService(context, progressBar, serviceCallBack,productIdList );
    }

    /**
     * Pass-through to TmService for removing a single product id.
     */
    public static ServiceClient removeFromWishlist(Context context, ProgressBar progressBar, ServiceClient.ServiceCallBack serviceCallBack, String productId) {

        return TmService.removeFromWishlistService(context, progressBar, serviceCallBack,productId );
    }

    /**
     * Parses a "yyyy-MM-dd hh:mm:ss" string and rewrites it as day/month/year.
     */
    public static String getDate(String OurDate)
    {
        String OutputDate = "";          // Initialized the Empty string to return after conversion of the Orderdate
        // The pattern uses hh, the 1 to 12 hour field, and an English locale for parsing; the time
        // part is read but discarded from the output.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            Date date = inputFormat.parse(OurDate);
            // The output formatter uses the device's default locale.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            OutputDate = outputFormat.format(date);
        } catch(Exception e){
            // Any parse failure is caught here and the method returns the empty string set above,
            // so callers cannot tell bad input from an empty result.
            e.printStackTrace();
        }
        return OutputDate;
    }

    /**
     * Same parsing as getDate, but the output is an abbreviated month name, day and year, for
     * example "Mar 07, 2019" style; the month name follows the device locale.
     */
    public static String getDateForOrderDetail(String OurDate)
    {
        String OutputDate = "";          // Initialized the Empty string to return after conversion of the Orderdate
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            Date date = inputFormat.parse(OurDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
            OutputDate = outputFormat.format(date);
        } catch(Exception e){
            e.printStackTrace();
        }
        return OutputDate;
    }

    /**
     * Unlike the two methods above, the input uses HH, the 0 to 23 hour field, so afternoon times
     * parse as given.
     */
    public static String getDateForPointsRewards(String OurDate)
    {
        String OutputDate = "";          // Initialized the Empty string to return after conversion of the Orderdate
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = inputFormat.parse(OurDate);
            // The output puts the time on a second line through the embedded newline, and prints
            // 24-hour HH together with the a marker, so an afternoon time shows like "14:05:00
            // PM".
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy \nHH:mm:ss a");
            OutputDate = outputFormat.format(date);
        } catch(Exception e){
            e.printStackTrace();
        }
        return OutputDate;
    }

    /**
     * Turns an object whose values are arrays into an array of wrapper objects, for example
     * {"Color":[…]} into [{"data":[…],"label":"Color"}]; entries follow the order of keys().
     */
    public static JSONArray convertJsonToJsonArray(JSONObject jsonObjectToConvert) throws JSONException {
        Iterator<String> jsonObjectIterator = jsonObjectToConvert.keys();
        JSONArray arrayReturn = new JSONArray();
        while (jsonObjectIterator.hasNext()) {
            String key = jsonObjectIterator.next();
            // Every value must be a JSONArray; any other value makes getJSONArray throw
            // JSONException, which this method passes to the caller.
            JSONArray value = jsonObjectToConvert.getJSONArray(key);
            JSONObject newJsonObject = new JSONObject();
            newJsonObject.put("data",value);
            newJsonObject.put("label",key);
            arrayReturn.put(newJsonObject);
        }
        return arrayReturn;
    }

    /**
     * Builds a flag per entry of fields, true where the entry also appears in selectedfieldlist;
     * matching relies on Field's equals, and selected items not found in fields are skipped.
     */
    public static boolean[] getSelectedBooleanArrayFromSelectedFieldList(List<FilterData.FieldsData.Field> fields, List<FilterData.FieldsData.Field> selectedfieldlist) {
        boolean selected[] = new boolean[fields.size()];
        for (int cou=0;cou < selectedfieldlist.size(); cou++) {
            if(fields.contains(selectedfieldlist.get(cou)) ){
                // indexOf returns the first match, so if fields holds equal duplicates only the
                // first of them is flagged.
                int pos = fields.indexOf(selectedfieldlist.get(cou));
                selected[pos] = true;
            }
        }
        return selected;
    }

    /**
     * Collects each Field's getValue() in list order, so positions in the result line up with
     * positions in fieldslist.
     */
    public static List<String> convertFiledDataListToStringListForSpinner(List<FilterData.FieldsData.Field> fieldslist){
        List<String> value = new ArrayList<>();
        for(int cou=0;cou<fieldslist.size();cou++){
            FilterData.FieldsData.Field data =  fieldslist.get(cou);
            value.add(data.getValue());
        }
        return value;
    }

    /**
     * Joins the values with ", " and no trailing separator, for example A, B and C become "A, B,
     * C"; an empty list gives "".
     */
    public static String getSelectedValuesStringFromFieldDataList(List<FilterData.FieldsData.Field> selected_fields) {
        String string = "";
        for(int cou = 0; cou<selected_fields.size(); cou++){
            FilterData.FieldsData.Field field = selected_fields.get(cou);
            string = string + field.getValue();
            if(cou!=selected_fields.size()-1){
                string = string+", ";
            }
        }
        Log.i("filter description",string);
        return string;
    }

    /**
     * Splits min to max into five equal integer ranges, first stretching the top up to the next
     * multiple of the leading power of ten of max.
     */
    public static ArrayList<FilterData.FieldsData.Field> divideRangeIntoFieldsList(int min, int max, FilterData.FieldsData fieldsdata) {
        // divider is ten to the power of the digit count of max minus one; for max 350 that is
        // 100. A max of 0 gives a divider of 0 and the division on the next line throws
        // ArithmeticException.
        int divider = (int)Math.pow(10, (int) Math.log10(max));
        // Worked example: min 0, max 350 gives (3+1)*100 - 0 = 400, so the top end becomes 400.
        int total_length = ((max/divider)+1)*divider - min;
        // Integer division: 400 / 5 = 80, giving 0-80, 80-160, 160-240, 240-320 and 320-400; any
        // remainder is dropped, so the last range can end short of the stretched top.
        int subrange_length = total_length/ 5;
        int current_start = min;
        int current_end = current_start + subrange_length;
        ArrayList<FilterData.FieldsData.Field> list = new ArrayList<>();
        for (int i = 0 ; i < 5; i++ ) {
            System.out.println("Smaller range: [" + current_start + ", " + current_end + "]");
            // The first constructor argument carries the display text with spaced " - ", the
            // second the same range with a bare "-".
            FilterData.FieldsData.Field field = fieldsdata.new Field(""+current_start+" - "+current_end,""+current_start+"-"+current_end,"");
            current_start += subrange_length;
            current_end += subrange_length;
            list.add(field);
        }
        return list;
    }

    /**
     * Parses min1 and max1 as price strings, rounds them, and splits the span into five ranges
     * with a step rounded down to its leading digit, the last range ending at max.
     */
    public static ArrayList<FilterData.FieldsData.Field> divideRangeIntoFieldsList1(String min1, String max1, FilterData.FieldsData fieldsdata) {
        // The number is taken from the first space up to, but not including, the last character of
        // the trimmed text, for example "X 1,234.56 Y" gives " 1,234.56 ". The start index comes
        // from the untrimmed string, so the text must not start with spaces, and text without a
        // space makes indexOf return -1 and substring throw.
        String minSub = min1.trim().substring(min1.indexOf(" "),min1.trim().length()-1);
        String maxSub = max1.trim().substring(max1.indexOf(" "),max1.trim().length()-1);
        String minNum = minSub.replace(",", "");
        String maxNum = maxSub.replace(",", "");
        // Commas are removed first, so grouping separators do not break parsing; any other
        // leftover non-numeric text throws NumberFormatException.
        float minValue = Float.parseFloat(minNum.trim());
        float maxValue = Float.parseFloat(maxNum.trim());
        int min =  Math.round(minValue);  // Math.round(24.67) = 25 and  Math.round(24.56) = 25
        int max = Math.round(maxValue);
        int total_length = max - min;
        ArrayList<FilterData.FieldsData.Field> list = new ArrayList<>();
        // When max exceeds min by less than five, a single range min-max is returned instead of five.
        if(total_length >= 5) {
            // Worked example: min 100, max 1350 gives a span of 1250 and a raw step of 250, which
            // the next lines cut to 200.
            int subrange_length = total_length/5;
            // round the step down to its leading digit
            int divider = (int) Math.pow(10, (int) Math.log10(subrange_length));
            // A span of 5 to 9 gives a step of 1 and a divider of 1, so the step stays 1.
            subrange_length = ((subrange_length / divider)) * divider;
            int current_start = min;
            int current_end = current_start + subrange_length;
            // With min 100, step 200 and max 1350 this yields 100-300, 300-500, 500-700, 700-900
            // and 900-1350.
            for (int i = 0; i < 5; i++) {
                System.out.println("Smaller range: [" + current_start + ", " + current_end + "]");
                FilterData.FieldsData.Field field = fieldsdata.new Field("" + current_start + " - " + current_end, "" + current_start + "-" + current_end, "");
                current_start += subrange_length;
                // After the first range the start is set to the first range's end, which is also
                // where adding the step leaves it, so consecutive ranges share their boundary
                // value.
                if (i == 0) {
                    current_start = current_end;
                }
                // Only the first three increments move the end by one step; from the fourth
                // iteration on the end is pinned to max, so the fifth range absorbs everything the
                // rounded-down step left over.
                if (i < 3) {
                    current_end += subrange_length;
                } else {
                    current_end = max;
                }
                list.add(field);
            }
        }else{
            // Spans under five become a single range covering min to max, for example 10 and 12
            // give "10 - 12".
            FilterData.FieldsData.Field field = fieldsdata.new Field(""+min+" - "+max,""+min+"-"+max,"");
            list.add(field);
        }
        return list;
    }

    /**
     * Uses the same text slicing as divideRangeIntoFieldsList1 and returns the rounded number, so
     * "X 1,234.56 Y" gives 1235; the same preconditions on spaces and leftover text apply.
     */
    public static int getRangePrice(String val){
        int value = 0;
        // val must contain a space and have no leading spaces, otherwise the substring indices do
        // not line up with the number.
        String minSub = val.trim().substring(val.indexOf(" "),val.trim().length()-1);
        String minNum = minSub.replace(",","");
        float minValue = Float.parseFloat(minNum.trim());
        value =  Math.round(minValue);
        return value;
    }

    /**
     * Parses the strings like divideRangeIntoFieldsList1, then splits them with the fixed-step
     * method of divideRangeIntoFieldsList instead of the leading-digit step.
     */
    public static ArrayList<FilterData.FieldsData.Field> divideRangeIntoFieldsList1_BACKUP(String min1, String max1, FilterData.FieldsData fieldsdata) {
        String minSub = min1.trim().substring(min1.indexOf(" "),min1.trim().length()-1);
        String maxSub = max1.trim().substring(max1.indexOf(" "),max1.trim().length()-1);
        String minNum = minSub.replace(",", "");
        String maxNum = maxSub.replace(",", "");
        float minValue = Float.parseFloat(minNum.trim());
        float maxValue = Float.parseFloat(maxNum.trim());
        int min =  Math.round(minValue);  // Math.round(24.67) = 25 and  Math.round(24.56) = 25
        int max = Math.round(maxValue);
        // A rounded max of 0 gives a divider of 0, so the division on the next line throws
        // ArithmeticException.
        int divider = (int)Math.pow(10, (int) Math.log10(max));
        int total_length = ((max/divider)+1)*divider - min;
        int subrange_length = total_length/ 5;
        int current_start = min;
        int current_end = current_start + subrange_length;
        ArrayList<FilterData.FieldsData.Field> list = new ArrayList<>();
        for (int i = 0 ; i < 5; i++ ) {
            System.out.println("Smaller range: [" + current_start + ", " + current_end + "]");
            FilterData.FieldsData.Field field = fieldsdata.new Field(""+current_start+" - "+current_end,""+current_start+"-"+current_end,"");
            current_start += subrange_length;
            current_end += subrange_length;
            list.add(field);
        }
        return list;
    }


    /**
     * Opens the system share chooser with a plain-text message; the chooser title comes from a
     * string resource.
     */
    public static void shareIntent(Context context, String name, String description, String siteurl){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        Log.i("subject", name + "  body: " + description);
        String Subject = name;
        String Body = description;
        String Site_url = siteurl;
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Subject);
        // The shared text is the subject, the site link and the description on three separate
        // lines, while the subject also goes into EXTRA_SUBJECT for targets that use it.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Subject+"\n"+Site_url+"\n"+Body);
        context.startActivity(Intent.createChooser(sharingIntent,context.getString(R.string.share_intent_title)));
    }

    /**
     * Chooses one destination in priority order: product id, then category id, then search text;
     * only the first non-blank one is used and the rest are ignored.
     */
    public static void gotoBannerActivity(Context context, String productId, String categoryId, String searchUrl){
        // By operator precedence this reads (A && B) || C, so the branch is taken for any id that
        // is not blank after trimming, "0" included; " " or "" falls through to the category
        // check.
        if( !productId.equals(" ") && productId.equals("0") || productId.trim().length() > 0 ){
            Log.i("productId", productId+"-1");
            Intent intent = new Intent(context, ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ProductId",""+productId);
            intent.putExtra("DATA",bundle);
            context.startActivity(intent);
        }else if( !categoryId.equals(" ") && categoryId.equals("0") || categoryId.trim().length() > 0 ){
            // The listing screen is opened with an empty SubCatId, so it starts at the category
            // level.
            Log.i("categoryId", categoryId+"-2");
            Intent intent = new Intent(context, ProductListingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CategoryId",""+categoryId);
            bundle.putString("SubCatId","");
            intent.putExtra("DATA",bundle);
            context.startActivity(intent);
        }else if( !searchUrl.equals(" ") && searchUrl.equals("0") || searchUrl.trim().length() > 0 ) {
            // Keywords are compared trimmed and case-insensitively, so " Sale " opens the sale
            // screen; each keyword branch returns right after starting its activity.
            if(searchUrl.trim().equalsIgnoreCase("gift")){
                Intent intent = new Intent(context, GiftFinderActivity.class);
                context.startActivity(intent);
                return;
            }else if(searchUrl.trim().equalsIgnoreCase("sale")){
                Intent intent = new Intent(context, SaleActivity.class);
                context.startActivity(intent);
                return;
            }else if(searchUrl.trim().equalsIgnoreCase("hotselling")){
                Intent intent = new Intent(context, HotSellingActivity.class);
                context.startActivity(intent);
                return;
            }else if(searchUrl.trim().equalsIgnoreCase("dailydeals")){
                Intent intent = new Intent(context, DailyDealsActivity.class);
                context.startActivity(intent);
                return;
            }else if(searchUrl.trim().equalsIgnoreCase("preorder")){
                Intent intent = new Intent(context, PreOrderActivity.class);
                context.startActivity(intent);
                return;
            }else if(searchUrl.contains("&") && searchUrl.contains("=")){
                // Only the first "&" and first "=" are looked at: "&" must not be at position 0,
                // and "=" must come after it with at least one character between. For example
                // "a&b=c" passes (1 and 3), while "&x=1" or "a=1&b" fall to the mismatch Toast.
                int index1 = searchUrl.indexOf("&");
                int index2 = searchUrl.indexOf("=");
                // The untrimmed search string is passed on as the "searchUrl" bundle entry for the
                // listing screen to use.
                if(index1>0 && index2>index1+1){
                    Log.i("searchUrl", searchUrl+"-3");
                    Intent intent = new Intent(context, ProductListingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchUrl",""+searchUrl);
                    intent.putExtra("DATA",bundle);
                    context.startActivity(intent);
                }else{
                    // Shown when the text contains both "&" and "=" but not in the required order
                    // or positions.
                    Toast.makeText(context,R.string.url_mismatch,Toast.LENGTH_SHORT).show();
                }
            }else{
                // Shown when the text is none of the keywords and lacks either "&" or "=".
                Toast.makeText(context,R.string.key_mismatch,Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached only when all three inputs are blank after trimming.
            Toast.makeText(context,R.string.id_missing,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the string as a double and formats it with grouping and exactly two decimals;
     * non-numeric text throws NumberFormatException.
     */
    public static String getCommaSeparateNumber(String number){
        // DecimalFormat uses only the last grouping interval in a pattern, so grouping here is by
        // three, for example 1234567.5 becomes "1,234,567.50" with the default locale's
        // separators; the integer part has no required digit, so 0.5 prints as ".50".
        DecimalFormat formatter = new DecimalFormat("##,##,##,###.00");
        double amount = Double.parseDouble(number);
        return formatter.format(amount);
    }

    /**
     * Appends a colored asterisk after the hint text and parses the whole as HTML, so any markup
     * already in hintstring is interpreted as well.
     */
    public static Spanned fromHtml(String hintstring,String colorcode){
        Spanned result;
        // colorcode is inserted as-is into the font tag's color attribute.
        String actualhintstring = hintstring+" <font color='"+colorcode+"'> * </font> ";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(actualhintstring,0);
        } else {
            result = Html.fromHtml(actualhintstring);
        }
        return result;
    }

    /**
     * Same output as the overload above, but the color comes from the app's red color resource.
     */
    public static Spanned fromHtml(Context context,String hintstring){
        Spanned result;
        // getColor returns a packed ARGB int, so the attribute receives that int written in
        // decimal rather than a "#RRGGBB" string.
        String color = context.getResources().getColor(R.color.red)+"";
        String actualhintstring = hintstring+" <font color='"+color+"'> * </font> ";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(actualhintstring,0);
        } else {
            result = Html.fromHtml(actualhintstring);
        }
        return result;
    }
}
