/*
 * Hosts the home screen: a navigation drawer backed by an expandable category list, an options
 * menu of account and shop actions, and the login-dependent flows they start. onCreate loads
 * categories from the local database, asks for the required runtime permissions, builds the drawer
 * and home fragment through initview, then checks whether the stored version code demands an
 * update. Footer rows are appended to the category list before it reaches the adapter, and the
 * drawer is rebuilt when the activity restarts with permissions granted. Logout and store change
 * run through confirm dialogs whose listeners clear preferences, the cart and the Intercom
 * identity.
 */
package com.belnoro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.belnoro.Data.CategoryData;
import com.belnoro.Data.SubCategoryData;
import com.belnoro.adapter.CategoryExpandableAdapter;
import com.belnoro.app.AddressBookActivity;
import com.belnoro.app.CartActivity;
import com.belnoro.app.ContactUsActivity;
import com.belnoro.app.HomeFragment_New;
import com.belnoro.app.HomeFragment_New1;
import com.belnoro.app.LoginActivity;
import com.belnoro.app.MyOrderActivity;
import com.belnoro.app.MyPointsRewardsActivity;
import com.belnoro.app.MyProductReviewsActivity;
import com.belnoro.app.MyWishlistActivity;
import com.belnoro.app.NewsSubscriptionActivity;
import com.belnoro.app.SearchActivity;
import com.belnoro.app.StoreActivity;
import com.belnoro.app.TrackOrderActivity;
import com.belnoro.app.UserAccountInfoActivity;
import com.belnoro.app.UserDashboardActivity;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.BelnoroHelper;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.NotiHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;
import com.belnoro.utils.AlertDialogUtil;
import com.belnoro.utils.AlertUtil;
import com.belnoro.utils.DeviceInfoUtil;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Has the same value as AppConstant.MULTIPLE_PERMISSION_REQUESTCODE. onActivityResult and
     * onRequestPermissionsResult are separate callbacks, so the shared value does not mix them.
     */
    public static final int THANKYOU_REQUEST = 111;
    /**
     * Dialog ids passed to AlertUtil and handed back as dialog_id, so one listener can tell the
     * logout confirmation from the store-change one.
     */
    private static final int DIALOG_LOGOUT = 12;
    private static final int DIALOG_STORE = 13;
    /**
     * Id of the non-cancelable update dialog, matched in dialog_listener.
     */
    private static final int FORCE_UPDATE_DAILOG = 101;
    ActionBarDrawerToggle mDrawerToggle;
    ExpandableListView expListView;
    ArrayList<CategoryData> categoryDatas;
    public CategoryExpandableAdapter expListAdapter;
    private DrawerLayout mDrawerLayout;
    /**
     * Gate for onCreateOptionsMenu; it stays false until setMenuCreat(true) is called, so no menu
     * is inflated before then.
     */
    private boolean menuCreat;
    /**
     * Latest fragment from addHomeFragment; onActivityResult calls into it, so it is replaced
     * whenever the content frame is.
     */
    private HomeFragment_New home_fragment;
    private HomeFragment_New1 home_fragment1;
    /**
     * Pending logout request, kept so a repeated logout or onDestroy can cancel it first.
     */
    private ServiceClient logout_client;
    /**
     * Set in onCreate and read by registerUserForIntercom, so that method depends on onCreate
     * having run.
     */
    private Context context;
    /**
     * Handles both confirm dialogs; only the positive button acts, and any other button does
     * nothing here.
     */
    AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int dialog_id, int button) {
            switch (dialog_id) {
                case DIALOG_LOGOUT:
                    if (button == AlertDialog.BUTTON_POSITIVE) {
                        // Cancels any logout still in flight before a new one is started.
                        if (logout_client != null) {
                            logout_client.cancelService();
                        }
                        logout_client = TmService.logoutService(MainActivity.this, null,
                                logout_callback);
                    }
                    break;
                case DIALOG_STORE:
                    if (button == AlertDialog.BUTTON_POSITIVE) {
                        // Clears both the user prefs and the store prefs, so neither the login nor
                        // the store choice survives.
                        Utils.deletePrefs(MainActivity.this);
                        Toast.makeText(MainActivity.this, R.string.logout_message, Toast.LENGTH_SHORT).show();
                        Utils.deletePrefsStore(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, StoreActivity.class);
                        // CLEAR_TASK together with NEW_TASK drops every activity in the current
                        // task, so StoreActivity becomes the only screen and back cannot return
                        // here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
    ServiceClient.ServiceCallBack logout_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String response_code, Object result_obj) {
            // The service reports success as the string "true", compared case-insensitively; any
            // other code shows result_obj as the message, and a null result_obj prints as "null".
            if (response_code.equalsIgnoreCase("true")) {
                // The Intercom identity is reset first and registered again last, so
                // registerUserForIntercom checks login state only after the prefs are cleared.
                logout();
                Utils.deletePrefs(MainActivity.this);
                Toast.makeText(MainActivity.this, result_obj + "", Toast.LENGTH_SHORT)
                        .show();
                CartApplication.getCart().setCartEmpty();
                // Rebuilds the menu so the login item and cart badge reflect the logged-out,
                // empty-cart state.
                invalidateOptionsMenu();
                registerUserForIntercom();


            } else {
                Toast.makeText(MainActivity.this, result_obj + "", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };
    /**
     * Used for the exception dialog in onCreate; its click does nothing.
     */
    private AlertDialogUtil.ConnectionDialogClickListener dailog_listener = new AlertDialogUtil
            .ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int button) {

        }
    };
    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Opens this app's system settings page so denied permissions can be granted there; NEW_TASK
     * starts settings in its own task.
     */
    private AlertDialogUtil.ConnectionDialogClickListener permissiondialoglistener = new
            AlertDialogUtil.ConnectionDialogClickListener() {
                @Override
                public void dialogClicklistener(int button) {
                    Intent settingsintent = new Intent(android.provider.Settings
                            .ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                            getPackageName(), null));
                    settingsintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(settingsintent);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, including a NumberFormatException from a non-numeric stored
        // version in validateVersion, is caught and shown in a dialog instead of ending the
        // activity.
        try {

            setContentView(R.layout.activity_main_test);
            context = this;
            categoryDatas = TMDbHelper.getCategoryData(MainActivity.this);
            Log.i("groupList1", categoryDatas.toString());
            // The permission request does not block: initview runs right after it, whatever the
            // user answers.
            checkForPermissions();
            initview();
            validateVersion();

            // A launch from a notification is forwarded to NotiHelper after the drawer and home
            // fragment are in place.
            if (NotiHelper.isNotificationIntent(getIntent())) {
                NotiHelper.handleNotificationIntent(MainActivity.this,
                        getIntent());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogUtil.showDialogwithNeutralButton(MainActivity.this, getString(R.string.exception), e.getMessage(),
                    getString(R.string.ok), dailog_listener).show();
        }
    }

    private void initview() {  // all the initialisation are made in this method
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // initview runs again from onRestart; removing the old toggle first keeps the drawer from
        // notifying two toggles.
        if (mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }
        expListView = (ExpandableListView) findViewById(R.id.category_list);
        // setAdapter appends footer rows to categoryDatas, so the list must be freshly loaded
        // before each initview.
        setAdapter();
        setGroupIndicatorToRight();/* setGroupIndicatorToRight() will
		 set the indicator icon to the right side of the row.*/
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Closing the drawer collapses every group, so it reopens with all categories
                // folded.
                int count = expListAdapter.getGroupCount();
                for (int position = 0; position < count; position++)
                    expListView.collapseGroup(position);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The first home fragment gets the title "Home" and the id -1.
        addHomeFragment("Home", -1);

    }

    /**
     * Appends to the list passed in and returns that same list: one blank separator row with id 0,
     * then one row per footer title with ids -1, -2 and so on, all flagged as footer and sharing
     * one empty subcategory list. With three titles the list grows by four rows with ids 0, -1,
     * -2, -3. The image array must be at least as long as the title array or the indexing throws.
     */
    private ArrayList<CategoryData> insertDrawerFooterData(ArrayList<CategoryData> categoryDatas) {
        String footerTitles[] = getResources().getStringArray(R.array.drawer_footer_array);
        String footerImages[] = getResources().getStringArray(R.array.drawer_footer_imgarray);
        ArrayList<SubCategoryData> subCategoryDatas = new ArrayList<>();
        CategoryData categoryData1 = new CategoryData(0, "", "", subCategoryDatas);
        categoryData1.setFooter_flag(true);
        categoryDatas.add(categoryData1);
        for (int i = 0; i < footerTitles.length; i++) {
            CategoryData categoryData = new CategoryData(-i - 1, footerTitles[i], footerImages[i], subCategoryDatas);
            categoryData.setFooter_flag(true);
            categoryDatas.add(categoryData);
        }
        Log.i("Size_categoryDatas", "" + categoryDatas.size());
        return categoryDatas;
    }

    /**
     * Replaces whatever is in content_frame with a new fragment tagged "Home";
     * commitAllowingStateLoss does not throw after state has been saved, but the change can then
     * be lost on restore.
     */
    public void addHomeFragment(String title, long id) {
        home_fragment = HomeFragment_New.newInstance(title, id);
        getSupportActionBar().setIcon(R.drawable.logo1
        );
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, home_fragment, "Home").commitAllowingStateLoss();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu, so the menu appears only after setMenuCreat(true) and a
        // menu invalidation.
        if (menuCreat) {
            getMenuInflater().inflate(R.menu.main, menu);
            MenuItem loginitem = menu.findItem(R.id.action_login_logout);
            BelnoroHelper.setCartBadge(this, menu);

            // The one login item doubles as logout, with its title and icon picked by login state.
            if (Utils.isUserLoggedIn(this)) {
                loginitem.setTitle(getString(R.string.action_logout));
                loginitem.setIcon(R.mipmap.signout);
            } else {
                loginitem.setTitle(getString(R.string.action_login));
                loginitem.setIcon(R.mipmap.signin);
            }
            super.onCreateOptionsMenu(menu);
            return true;
        } else
            return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen closes the drawer and rebuilds the menu, so login state and
        // cart badge are current.
        mDrawerLayout.closeDrawers();
        invalidateOptionsMenu();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The overflow item closes the drawer but is not consumed, so handling goes on below.
        if (item.getItemId() == R.id.menu_overflow) {
            mDrawerLayout.closeDrawers();
        }
        // The toggle consumes the home/up button, which opens or closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_search) {

        }
        switch (item.getItemId()) {
            // Account-only destinations send logged-out users to LoginActivity instead; SINGLE_TOP
            // reuses the target when it is already on top.
            case R.id.action_account:
                if (Utils.isUserLoggedIn(this)) {
                    Intent a = new Intent(getApplicationContext(), UserDashboardActivity.class);
                    a.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(a);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.action_login_logout:
                if (Utils.isUserLoggedIn(this)) {
                    AlertUtil.showAlertDialogwithListener(MainActivity.this,
                            R.string.logout,
                            R.string.really_logout, R.string.yes, R.string.no,
                            listener, DIALOG_LOGOUT).show();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.action_my_order:
                if (Utils.isUserLoggedIn(this)) {
                    Intent s = new Intent(getApplicationContext(), MyOrderActivity.class);
                    s.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(s);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));

                }
                break;
            case R.id.action_trackorder:
                Intent trackorder = new Intent(getApplicationContext(), TrackOrderActivity.class);
                trackorder.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(trackorder);
                break;

            case R.id.action_wishlist:
                startActivity(new Intent(this, MyWishlistActivity.class));
                break;
            case R.id.action_contact_us:
                Intent contactus = new Intent(getApplicationContext(), ContactUsActivity.class);
                contactus.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(contactus);
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;

            case R.id.action_addtocart:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.action_my_points_rewards:
                if (Utils.isUserLoggedIn(this)) {
                    Intent mypointsnrw = new Intent(getApplicationContext(), MyPointsRewardsActivity.class);
                    mypointsnrw.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mypointsnrw);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.action_account_info:
                if (Utils.isUserLoggedIn(this)) {
                    startActivity(new Intent(this,
                            UserAccountInfoActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.action_address_book:
                if (Utils.isUserLoggedIn(this)) {
                    startActivity(new Intent(this,
                            AddressBookActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.action_my_reviews:
                if (Utils.isUserLoggedIn(this)) {
                    startActivity(new Intent(this,
                            MyProductReviewsActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.action_newsletter:
                if (Utils.isUserLoggedIn(this)) {
                    startActivity(new Intent(this,
                            NewsSubscriptionActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Logged-in users must confirm, because DIALOG_STORE also clears their login prefs;
            // logged-out users go straight to StoreActivity.
            case R.id.action_change_store:
                if (Utils.isUserLoggedIn(this)) {
                    AlertUtil.showAlertDialogwithListener(this, R.string.store_title, R.string.store_msg, R.string.yes,
                            R.string.no, listener, DIALOG_STORE).show();
                    break;
                }
                Intent sa = new Intent(getApplicationContext(), StoreActivity.class);
                startActivity(sa);
                break;

            default:
                break;

        }
        // Every handled case still ends here, returning the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Places the expand indicator between 35 and 5 dp from the right screen edge. On a 1080 px
     * wide screen at density 3, 35*3+0.5 truncates to 105 and 5*3+0.5 to 15, giving bounds 975 to
     * 1065.
     */
    private void setGroupIndicatorToRight() {
        /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        expListView.setIndicatorBounds(width - getDipsFromPixel(35),
                width - getDipsFromPixel(5));
    }

    // Convert dip to pixel
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a logout request still running when the activity is destroyed.
        if (logout_client != null) {
            logout_client.cancelService();
        }

    }

    @Override
    public void onBackPressed() {
        // The second press inside the 2000 ms window falls through to the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
        // The Handler is made on the main thread, so the reset runs on the main looper 2000 ms
        // later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only THANKYOU_REQUEST results reach the fragment from the latest addHomeFragment call.
        if (requestCode == THANKYOU_REQUEST) {
            home_fragment.checkSuggestion();
        }

    }

    public boolean isMenuCreat() {
        return menuCreat;
    }

    public void setMenuCreat(boolean menuCreat) {
        this.menuCreat = menuCreat;
    }

    /**
     * Reloads categories from the database before setAdapter, because setAdapter appends footer
     * rows to the loaded list.
     */
    public void refreshCategoriesData() {
        categoryDatas = TMDbHelper.getCategoryData(MainActivity.this);
        setAdapter();
    }

    /**
     * Each call builds a new adapter instead of updating the old one, and the public
     * expListAdapter field is replaced.
     */
    private void setAdapter() {
        ArrayList<CategoryData> categoryDataArrayList = insertDrawerFooterData(categoryDatas);
        expListAdapter = new CategoryExpandableAdapter(MainActivity.this, categoryDataArrayList, mDrawerLayout);
        expListView.setAdapter(expListAdapter);
    }


    /**
     * Returns true only when all required permissions are granted; otherwise it starts the system
     * request and returns false without waiting for the answer.
     */
    private boolean checkForPermissions() {
        hasPermissions(MainActivity.this, AppConstant.requiredPermissions());
        if (!hasPermissions(this, AppConstant.requiredPermissions())) {
            getMultiplePermissions(AppConstant.MULTIPLE_PERMISSION_REQUESTCODE, AppConstant.requiredPermissions());
            return false;
        } else
            return true;
    }

    public boolean hasPermissions(Context context, String... permissions) {
        // Returns false when the SDK is below M or either argument is null; otherwise false at the
        // first permission not granted and true if all are, so an empty array gives true on M and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void getMultiplePermissions(int permissionrequestcode, String[] permissions) {

        // Asks only when something is missing; the answer arrives later in
        // onRequestPermissionsResult under the given request code.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionrequestcode);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case AppConstant.MULTIPLE_PERMISSION_REQUESTCODE: {
                // An empty result array, which the system delivers when the request is
                // interrupted, closes the activity.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // The first denied permission shows one dialog that leads to app settings
                        // and stops the scan.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                            AlertDialogUtil.showDialogwithNeutralButton(MainActivity.this, "Permissions", "Some of permissions are not Granted,Please grand Permission to Continue", "ok",
                                    permissiondialoglistener).show();
                            break;
                        }
                    }
                } else {

                    finish();
                }


                break;
            }

        }

    }

    @Override
    protected void onRestart() {     // this block is called when the activity comes on front state after onstop()
        super.onRestart();
        // After coming back from the background, categories are reloaded and the screen rebuilt
        // only when all permissions are now granted, such as after granting them in settings;
        // otherwise a new request is made.
        if (checkForPermissions()) {
            categoryDatas = TMDbHelper.getCategoryData(MainActivity.this);
            initview();
        }
    }


    /**
     * Compares the version code stored in prefs with the installed one. Stored 12 with installed
     * 14 returns true; stored 15 with installed 14 shows the non-cancelable update dialog and
     * returns false.
     */
    public boolean validateVersion() {
        String savedversion = Utils.getVersionCode(this);

        int appversion = DeviceInfoUtil.getSelfVersionCode(this);
        if (Integer.parseInt(savedversion) <= appversion) {

            return true;

        } else {
            AlertUtil.showDialogwithNeutralButton_NotCancelable(MainActivity.this,
                    R.string.force_update_dialog_title,
                    R.string.force_update_dialog_msg, R.string.ok, dialog_listener, FORCE_UPDATE_DAILOG).show();

        }

        return false;

    }

    /**
     * Any button on the update dialog opens the store page for this package and finishes the
     * activity.
     */
    AlertUtil.ConnectionDialogClickListener dialog_listener = new AlertUtil.ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int dialog_id, int button) {
            switch (dialog_id) {
                case FORCE_UPDATE_DAILOG: {
                    DeviceInfoUtil.redirectToPlayStore(MainActivity.this,
                            "com.belnoro");
                    finish();
                    break;
                }

            }

        }
    };

    /**
     * Clears the Intercom identity; on logout it runs before the user is registered again.
     */
    private void logout() {
        Intercom.client().reset();
    }

    /**
     * Registers a logged-in user with their email as the Intercom user id, and anyone else as an
     * unidentified user.
     */
    private void registerUserForIntercom() {
        if (Utils.isUserLoggedIn(context)) {
            Registration registration = Registration.create().withUserId(Utils.getUserEmail(context));
            Intercom.client().registerIdentifiedUser(registration);
        } else {
            Intercom.client().registerUnidentifiedUser();
        }
    }


}
