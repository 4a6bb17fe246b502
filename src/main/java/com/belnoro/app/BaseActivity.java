/*
 * Shared base for the app's screens. onCreate sets the subclass layout, sets up the action bar and
 * checks the stored version code, and only then hands off to customOnCreate. The options menu is
 * built from one of three menu resources chosen by the show_home and isCart flags.
 * onOptionsItemSelected routes each item to a screen and sends logged-out users to LoginActivity
 * for account pages. Logout and store change both go through confirmation dialogs handled by one
 * listener. Logout then runs an asynchronous service call whose callback clears preferences, the
 * cart and the Intercom identity, then restarts at MainActivity; pending service clients are
 * cancelled in onDestroy.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoro.MainActivity;
import com.belnoro.R;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.CartViewData;
import com.belnoro.cart.BelnoroHelper;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.utils.AlertDialogUtil;
import com.belnoro.utils.AlertUtil;
import com.belnoro.utils.DeviceInfoUtil;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

/**
 * Subclasses supply a layout through customSetContentView and do their setup in customOnCreate.
 * isIconShow is read inside onCreate, so setIconShow only matters before super.onCreate runs.
 * show_home and isCart are read later, when the menu is built.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Ids that AlertUtil passes back to the listeners below, so a single listener can tell the
     * logout, store and forced-update dialogs apart.
     */
    private static final int DIALOG_EXIT = 11;
    private static final int DIALOG_LOGOUT = 12;
    /**
     * Public request codes for starting login or signup for a result; onActivityResult handles
     * only the login code.
     */
    public static final int REQUEST_CODE_LOGIN = 13;
    public static final int REQUEST_CODE_SIGNUP = 14;
    private static final int DIALOG_STORE = 15;
    private static final int FORCE_UPDATE_DAILOG = 101;
    private boolean actionbar_menu_visible = true;
    private boolean home_activity = false;
    private boolean show_home = true;
    /**
     * Both are filled from the extras of a successful login result; forCart decides whether
     * synchroniseCart runs.
     */
    private boolean innerLaunch;
    private boolean forCart;
    /**
     * Clients of in-flight service calls, kept so that a repeat request or onDestroy can cancel
     * them.
     */
    private ServiceClient syncCartClient;
    private ServiceClient logout_client;
    private boolean isCart =false;

    private boolean isIconShow = true;

    public boolean isCart() {
        return isCart;
    }

    public void setCart(boolean cart) {
        isCart = cart;
    }

    public boolean isIconShow() {
        return isIconShow;
    }

    public void setIconShow(boolean iconShow) {
        isIconShow = iconShow;
    }


    public interface MenuOnClick {
    }

    AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int dialog_id, int button) {
            switch (dialog_id) {
                case DIALOG_LOGOUT:
                    if (button == DialogInterface.BUTTON_POSITIVE) {
                        // Cancels the earlier request before the reference is replaced, because
                        // only the newest client is kept for onDestroy to cancel.
                        if (logout_client != null) {
                            logout_client.cancelService();
                        }
                        logout_client = TmService.logoutService(BaseActivity.this, null, logout_callback);
                    }
                    break;

                case DIALOG_STORE:  //for logout

                    if (button == DialogInterface.BUTTON_POSITIVE) {


                        // Clears the user preferences and then the store preferences, so the next
                        // screen starts with neither a session nor a chosen store.
                        Utils.deletePrefs(BaseActivity.this);
                        Toast.makeText(BaseActivity.this, R.string.logout_message, Toast.LENGTH_SHORT).show();
                        Utils.deletePrefsStore(BaseActivity.this);
                        // The NEW_TASK and CLEAR_TASK flags below make StoreActivity the only
                        // activity in the task, so Back cannot return to screens from the old
                        // store.
                        Intent i = new Intent(BaseActivity.this, StoreActivity.class);

// set the new task and clear flags
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(i);



                    }
                    break;


                default:
                    break;
            }
        }
    };
    /**
     * Runs when the logout call ends. A message of "true" (any case) marks success; any other
     * message only toasts the response text.
     */
    ServiceClient.ServiceCallBack logout_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                logout();
                Utils.deletePrefs(BaseActivity.this);
                showShortToast(BaseActivity.this, response + "");
                // Empties the cart held by CartApplication and refreshes the menu, so the badge
                // and login title no longer show the old session.
                CartApplication.getCart().setCartEmpty();
                invalidateOptionsMenu();
                // Runs after the Intercom reset in logout() and after deletePrefs, so the
                // identified or unidentified choice reads the cleared login state.
                registerUserForIntercom();
                // Finishes this screen, then starts MainActivity as the root of a new cleared
                // task, leaving no logged-in screens behind it.
                finish();
                onLogoutGotoHome();
            } else {
                showShortToast(BaseActivity.this, response + "");
            }
        }
    };
    /**
     * Expects the response to be a CartViewData. It replaces the cart items, refreshes the badge,
     * opens CartActivity and closes this screen.
     */
    ServiceClient.ServiceCallBack syncCartCallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            CartViewData data = (CartViewData) response;
            CartApplication.getCart().setCartItems(data.getCartItems());
            invalidateOptionsMenu();
            startActivity(new Intent(BaseActivity.this, CartActivity.class));
            finish();
        }
    };


    abstract void customOnCreate(Bundle savedInstanceState);


    abstract int customSetContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // A layout id of 0 only logs an error: no content view is set, the version check is
            // skipped and customOnCreate never runs.
            int layoutid = customSetContentView();

            if (layoutid != 0) {
                setContentView(layoutid);
                ActionBar actionbar = getSupportActionBar();

                if (actionbar != null) {
                    actionbar.setDisplayShowHomeEnabled(true);
                    if (isIconShow) {
                        actionbar.setIcon(R.drawable.logo1);
                    }
                    // The title is shown only when the logo icon is hidden, so the two never
                    // appear together.
                    actionbar.setDisplayShowTitleEnabled((isIconShow)? false : true);
                    Log.i("cart_value", isCart+"");



                }

                // When the stored version is newer, a non-cancelable update dialog is shown and
                // customOnCreate is skipped, so the subclass views stay uninitialised.
                boolean isUpdated = validateVersion();
                if (isUpdated) {
                    customOnCreate(savedInstanceState);
                }

            } else
                Log.e("BaseActivity", "Layout not specified ,please specify layout");

        } catch (Exception e) {
            // Any exception from setContentView, the version check or customOnCreate is caught
            // here and shown in a dialog, and the activity stays open.
            e.printStackTrace();
            AlertDialogUtil.showDialogwithNeutralButton(BaseActivity.this, getString(R.string.exception), e.getMessage(),
                    getString(R.string.ok), dailog_listener).show();
        }
    }

    /**
     * Neutral-button listener for the exception dialog; it does nothing, so the dialog just
     * closes.
     */
    private AlertDialogUtil.ConnectionDialogClickListener dailog_listener = new AlertDialogUtil.ConnectionDialogClickListener() {

        @Override
        public void dialogClicklistener(int button) {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        initActionBar();
        // show_home is checked before isCart, so a screen gets the cart menu only after
        // setShow_home(false) and setCart(true). With both false it gets the logo-only menu.
        if (isShow_home()) {
            getMenuInflater().inflate(R.menu.home1, menu);
            MenuItem loginitem = menu.findItem(R.id.action_login_logout);

            // Draws the cart count onto the home menu; onResume invalidates the menu so this runs
            // again when the user returns to a screen.
            BelnoroHelper.setCartBadge(this,menu);


            // The same menu item toggles between logout and login, and its title follows the
            // current login state each time the menu is rebuilt.
            if (Utils.isUserLoggedIn(this)) {
                loginitem.setTitle(getString(R.string.action_logout));
            } else {
                loginitem.setTitle(getString(R.string.action_login));
            }

        } else if(isCart){

            getMenuInflater().inflate(R.menu.cart_menu, menu);

        }
        else {

            getMenuInflater().inflate(R.menu.btlogo_menu, menu);

        }


        super.onCreateOptionsMenu(menu);

        return true;
    }

    protected void initActionBar() {
        // Home screens get no Up arrow; every other screen shows one, which onOptionsItemSelected
        // sends to handleActionBarBackPress.
        if (!isHome_activity() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onCreateOptionsMenu to run again, so changes made on other screens (login, cart
        // contents) show up on return.
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                handleActionBarBackPress();
                break;

            case R.id.action_mycart:

                goToActivity(CartActivity.class);
                break;
            case R.id.action_account:

                // Account-type items follow one pattern: open the screen when logged in, otherwise
                // open LoginActivity. Track order, contact us, wishlist and search skip this
                // check.
                if (Utils.isUserLoggedIn(this)) {
                    Intent intent = new Intent(getApplicationContext(), UserDashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    goToActivity(LoginActivity.class);
                }

                break;

            case R.id.action_login_logout:

                if (Utils.isUserLoggedIn(this))

                {
                    // Logout only asks for confirmation here; the actual service call starts in
                    // the listener's DIALOG_LOGOUT branch.
                    AlertUtil.showAlertDialogwithListener(BaseActivity.this, R.string.logout, R.string.really_logout, R.string.yes, R.string.no, listener, DIALOG_LOGOUT).show();

                } else

                {
                    goToActivity(LoginActivity.class);
                }


                break;

            case R.id.action_my_order:

                if (Utils.isUserLoggedIn(this)) {
                    Intent intent = new Intent(getApplicationContext(), MyOrderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    goToActivity(LoginActivity.class);
                }

                break;

            case R.id.action_trackorder:

                Intent trackOrderIntent = new Intent(getApplicationContext(), TrackOrderActivity.class);
                trackOrderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(trackOrderIntent);
                break;


            case R.id.action_wishlist:

                goToActivity(MyWishlistActivity.class);
                break;
            case R.id.action_contact_us:


                Intent contactUsIntent = new Intent(getApplicationContext(), ContactUsActivity.class);
                contactUsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(contactUsIntent);

                break;

            case R.id.action_search:

                goToActivity(SearchActivity.class);
                break;

            case R.id.action_addtocart:

                goToActivity(CartActivity.class);
                break;


            case R.id.action_home:

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity in the task and finishes every
                // activity above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;


            case R.id.action_my_points_rewards:

                if (Utils.isUserLoggedIn(this)) {
                    Intent intentRewards = new Intent(getApplicationContext(), MyPointsRewardsActivity.class);
                    intentRewards.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentRewards);
                } else {
                    goToActivity(LoginActivity.class);
                }

                break;


            case R.id.action_account_info:

                if (Utils.isUserLoggedIn(this)) {
                    goToActivity(UserAccountInfoActivity.class);
                } else {
                    goToActivity(LoginActivity.class);
                }
                break;


            case R.id.action_my_reviews:
                if (Utils.isUserLoggedIn(this)) {
                    goToActivity(MyProductReviewsActivity.class);
                } else {
                    goToActivity(LoginActivity.class);
                }

                break;


            case R.id.action_newsletter:
                if (Utils.isUserLoggedIn(this)) {
                    goToActivity(NewsSubscriptionActivity.class);
                } else {
                    goToActivity(LoginActivity.class);
                }

                break;

            case R.id.action_change_store:
                // A logged-in user must confirm, because the DIALOG_STORE branch also deletes the
                // user preferences. A logged-out user goes straight to StoreActivity without the
                // dialog.
                if (Utils.isUserLoggedIn(this)) {
                    AlertUtil.showAlertDialogwithListener(this, R.string.store_title, R.string.store_msg, R.string.yes,
                            R.string.no, listener, DIALOG_STORE).show();
                    break;
                }
                Intent storeIntent = new Intent(getApplicationContext(), StoreActivity.class);

                startActivity(storeIntent);
                break;




        }

        // Returns true for every id, so ids not listed here are also reported as handled and never
        // reach super.
        return true;
    }

    /**
     * Only when show_home is false is MainActivity brought forward, with CLEAR_TOP and SINGLE_TOP
     * so an existing instance is reused. This screen is finished in both cases.
     */
    public void handleActionBarBackPress() {
        if (!show_home) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }
        finish();

    }

    public void onLogoutGotoHome() {
        gotoHomeAcitivity(this);
    }

    /**
     * Starts cls as the root of a fresh task, with a boolean extra "EXIT" set to true.
     */
    private void sendExitIntent(Context context, Class cls) {
        Intent i = new Intent(context, cls);
        i.putExtra("EXIT", true);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    private void gotoSearchActivity() {
    }

    private void styleMenuButton() {

        View view = findViewById(R.id.action_mycart);
        // The instanceof check keeps the styling from running when the cart item is absent or not
        // rendered as a TextView.
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTextColor(getResources().getColor(R.color.button_color));
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ((TextView) view).setPadding(3, 3, 3, 3);
            ((TextView) view).setBackground(getResources().getDrawable(R.drawable.border_new));
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean returnValue = super.onPrepareOptionsMenu(menu);
        styleMenuButton();

        return returnValue;
    }
    /**
     * Toast helpers that take an explicit context and either a string resource id or literal text.
     */
    public void showLongToast(Context context, int res_id ){
        Toast.makeText(context, res_id, Toast.LENGTH_LONG).show();

    }
    public void showShortToast(Context context, int res_id ){
        Toast.makeText(context, res_id, Toast.LENGTH_SHORT).show();

    }
    public void showLongToast(Context context, String string ){
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();

    }
    public void showShortToast(Context context, String string ){
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();

    }

    public boolean isActionbar_menu_visible() {
        return actionbar_menu_visible;
    }

    public void setActionbar_menu_visible(boolean actionbar_menu_visible) {
        this.actionbar_menu_visible = actionbar_menu_visible;
    }

    public boolean isHome_activity() {
        return home_activity;
    }

    public void setHome_activity(boolean home_activity) {
        this.home_activity = home_activity;
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setActionBarTitle(int title) {
        getSupportActionBar().setTitle(getString(title));
    }

    public void setActionBarIcon(int icon) {
        getSupportActionBar().setIcon(TmHelper.getDrawable(this,icon));
    }

    public void setActionBarIcon(Drawable drawable) {
        getSupportActionBar().setIcon(drawable);
    }



    public void goToActivity(Class classobj) {
        startActivity(new Intent(this, classobj));
    }

    /**
     * Wraps the bundle under the key "DATA", which getBundleFromIntent reads back on the receiving
     * screen.
     */
    public void goToActivity(Class classobj, Bundle bundle) {
        Intent intent = new Intent(this, classobj);
        intent.putExtra("DATA", bundle);
        startActivity(intent);
    }

    /**
     * Returns null when the launching intent has no "DATA" extra.
     */
    public Bundle getBundleFromIntent(Activity activity) {
        Bundle returnvalue = null;
        Intent intent = activity.getIntent();
        if (intent.hasExtra("DATA"))
            returnvalue = intent.getBundleExtra("DATA");
        return returnvalue;
    }

    public void gotoHomeAcitivity(Context context) {
        // NEW_TASK with CLEAR_TASK discards the whole current task, so MainActivity becomes its
        // only activity.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public boolean isShow_home() {
        return show_home;
    }

    public void setShow_home(boolean show_home) {
        this.show_home = show_home;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful login result is handled, and a cart sync is attempted only when the
        // login was started with "is_cart" set.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                innerLaunch = data.getBooleanExtra("inner_launch", false);
                forCart = data.getBooleanExtra("is_cart", false);

                if (forCart)
                    synchroniseCart();
            }
        }
    }


    private void synchroniseCart() {

        if (syncCartClient != null) {
            syncCartClient.cancelService();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("Destroy", "Called");
        // Cancels any service calls still running, so their callbacks do not call finish or
        // startActivity on a destroyed activity.
        if (syncCartClient != null) {
            syncCartClient.cancelService();
        }

        if (logout_client != null) {
            logout_client.cancelService();
        }
    }

    public void navigateToFragment(Context context, Fragment fragment) {

        // The fragment's class name is its back-stack tag, so at most one entry per fragment class
        // is reused.
        String backStateName = fragment.getClass().getName();

        // The context must be a BaseActivity; any other context fails this cast.
        FragmentManager manager = ((BaseActivity) context).getSupportFragmentManager();
        // If an entry with that tag exists, every entry above it is popped and the existing
        // instance shows again, and the fragment passed in is dropped. For example, with a stack
        // of A, B, C, navigating to B pops C and shows the stored B.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }

    }

    public boolean hasPermissions(Context context, String... permissions) {
        boolean has=false;
        // Returns false below API 23, for a null context or a null array, or as soon as any
        // permission is not granted. It returns true only on API 23 and above when all permissions
        // pass, including for an empty array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {

                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return has;
                }
            }
            has = true;

        }

        return has;
    }

    private boolean validateVersion() {
        String savedversion = Utils.getVersionCode(BaseActivity.this);
        int appversion = DeviceInfoUtil.getSelfVersionCode(BaseActivity.this);
        boolean isUpdated = true;
        // The saved value is parsed as an int; a non-numeric string throws, and onCreate's catch
        // turns that into the exception dialog. For example, saved "42" against installed 41
        // forces the update dialog.
        if (Integer.parseInt(savedversion) <= appversion) {
            isUpdated = true;
        } else {
            AlertUtil.showDialogwithNeutralButton_NotCancelable(BaseActivity.this, R.string.force_update_dialog_title, R.string.force_update_dialog_msg, R.string.ok,
                    dialog_listener, FORCE_UPDATE_DAILOG).show();
            isUpdated = false;
        }
        return isUpdated;
    }

    AlertUtil.ConnectionDialogClickListener dialog_listener = new AlertUtil.ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int dialog_id, int button) {
            switch (dialog_id) {
                // Every button on the forced-update dialog opens the store listing and closes this
                // screen, so an outdated build cannot get past it.
                case FORCE_UPDATE_DAILOG:
                    DeviceInfoUtil.redirectToPlayStore(BaseActivity.this, "com.belnoro");
                    finish();
                    break;
            }
        }
    };

    private void logout() {
        // Clears the current Intercom user; registerUserForIntercom runs after this during logout.
        Intercom.client().reset();
    }


    private void registerUserForIntercom() {
        // Logged-in users are identified to Intercom by their stored email address; otherwise an
        // anonymous user is registered.
        if (Utils.isUserLoggedIn(BaseActivity.this)) {
            Registration registration = Registration.create().withUserId(Utils.getUserEmail(BaseActivity.this));
            Intercom.client().registerIdentifiedUser(registration);
        } else {
            Intercom.client().registerUnidentifiedUser();
        }
    }

}
