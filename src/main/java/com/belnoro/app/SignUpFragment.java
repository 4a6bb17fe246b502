/*
 * Runs the sign-up form and the chain of requests that follow a successful sign-up. signUp
 * validates the fields through TmHelper and sends them through TmService. signup_callback then
 * registers the user with Intercom, uploads locally stored wishlist product ids if there are any,
 * and syncs local cart items if there are any; each step moves on to the next when it has nothing
 * to send. Every path that reaches the end finishes the activity with RESULT_OK, and adds is_cart
 * when the screen was opened from inside the app or for the cart.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.belnoro.R;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.ProCartBean;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;

public class SignUpFragment extends BaseFragment implements View.OnClickListener {

    private EditText fName_edt, lName_edt, email_edt, pass_edt, confirmPass_edt;
    private Button submit_btn;
    private ProgressBar progress;
    private boolean innerlaunch, forCart;
    private Context context;
    private ServiceClient client, wishlist_client, syncCart_client;
    /**
     * The flags are stored in the arguments so they survive recreation of the fragment and are
     * read back in onCreate.
     */
    public static Fragment newInstance(boolean innerlaunch,boolean forCart) {
        SignUpFragment signUpFragment = new SignUpFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean("inner_launch", innerlaunch);
        bundle.putBoolean("is_cart",forCart);
        signUpFragment.setArguments(bundle);
        return signUpFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, which holds when the fragment is built through
        // newInstance.
        innerlaunch = getArguments().getBoolean("inner_launch", false);
        forCart = getArguments().getBoolean("is_cart", false);
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_signup;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is cached before initView, which needs it to build the hint text.
        context = getActivity();
        initView(root);
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    private void initView(View root) {
        progress = getProgressBar();
        fName_edt = (EditText) root.findViewById(R.id.register_fname);
        lName_edt = (EditText) root.findViewById(R.id.register_lname);
        email_edt = (EditText) root.findViewById(R.id.register_email);
        pass_edt = (EditText) root.findViewById(R.id.register_pass);
        confirmPass_edt = (EditText) root.findViewById(R.id.register_confirm_pass);
        submit_btn = (Button) root.findViewById(R.id.register_submit_btn);
        submit_btn.setOnClickListener(this);
        root.findViewById(R.id.register_already_login_tv).setOnClickListener(this);
        // Each hint string is run through TmHelper.fromHtml, so markup in the string resources
        // shapes the displayed hint.
        fName_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        lName_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
        pass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.password_hint)));
        confirmPass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.confirm_pass_hint)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_submit_btn:
                signUp();
                break;
            case R.id.register_already_login_tv:

                // SINGLE_TOP reuses LoginActivity if it is already on top of the stack, and
                // finishing this activity keeps the back button from returning to the form.
                startActivity(new Intent(getActivity(), LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                getActivity().finish();
                break;
        }
    }

    /**
     * When the user submits the sign up form, this validates the entered data
     * and then performs the sign up request.
     */
    private void signUp() {
        // Concatenating with "" turns each Editable into a String; a null Editable would become
        // the text "null".
        String fName = fName_edt.getText() + "";
        String lName = lName_edt.getText() + "";
        String email = email_edt.getText() + "";
        String pass = pass_edt.getText() + "";
        String confirmPass = confirmPass_edt.getText() + "";

        // A request is sent only when validation passes, and an earlier sign-up request is
        // cancelled first, so repeated submits keep only the latest.
        if (TmHelper.validateSignUpData(getActivity(), fName, lName, email, pass, confirmPass)) {
            if (client != null) {
                client.cancelService();
            }
            client = TmService.signUpService(getActivity(), progress, signup_callback, fName, lName, email, pass, confirmPass);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }


    ServiceClient.ServiceCallBack signup_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object obj) {
            Log.i("Value",innerlaunch+" = "+forCart);

            // obj is read as a Boolean; false leaves the user on the form with nothing else done.
            // On true, the user is registered with Intercom before any further request.
            if ((Boolean) obj) {
                successfulLogin();
               ArrayList<String> productIds = TMDbHelper.getProductIdListStringFromWishlist(getActivity());
                // A non-empty local wishlist goes to the server first, and wishlist_callback then
                // handles the cart. An empty wishlist skips straight to the cart sync.
                if(productIds.size()>0){
                    if (wishlist_client != null) {
                        wishlist_client.cancelService();
                    }
                    wishlist_client = TmHelper.addToWishlist(getActivity(), progress, wishlist_callback, productIds);

                }
                else{
                    ArrayList<ProCartBean> carts = CartApplication.getCart().getCartItems();
                    if (carts.size() > 0) {
                        if (syncCart_client != null) {
                            syncCart_client.cancelService();
                        }
                        syncCart_client = TmService.syncCart(getActivity(), progress, synccart_callback, carts);

                    }
                    else {
                        // Both branches set RESULT_OK and finish; the only difference is the
                        // is_cart extra. For example, innerlaunch true with forCart false still
                        // adds is_cart=false.
                        if (innerlaunch||forCart) {
                            Intent intent = new Intent();
                            intent.putExtra("is_cart",forCart);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            Intent intent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }

                }
            }
        }
    };

    ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object obj) {
            // On success the local wishlist table is deleted. On failure obj is shown as a toast
            // and the local wishlist is kept. The cart sync or finish follows in both cases.
            if (message.equalsIgnoreCase("true")) {
                TMDbHelper.deleteWishlistTable(getActivity());
                ArrayList<ProCartBean> carts = CartApplication.getCart().getCartItems();
                if (carts.size() > 0) {
                    if (syncCart_client != null) {
                        syncCart_client.cancelService();
                    }
                    syncCart_client = TmService.syncCart(getActivity(), progress, synccart_callback, carts);

                }
                else {
                    if (innerlaunch||forCart) {
                        Intent intent = new Intent();
                        intent.putExtra("is_cart",forCart);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {

                        Intent intent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
            else {
                showLongToast((String) obj);
                ArrayList<ProCartBean> carts = CartApplication.getCart().getCartItems();
                if (carts.size() > 0) {
                    if (syncCart_client != null) {
                        syncCart_client.cancelService();
                    }
                    syncCart_client = TmService.syncCart(getActivity(), progress, synccart_callback, carts);

                }
                else {
                    if (innerlaunch||forCart) {
                        Intent intent = new Intent();
                        intent.putExtra("is_cart",forCart);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        }
    };

    ServiceClient.ServiceCallBack synccart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object obj) {
            // Success and failure both end the activity with RESULT_OK; failure first shows obj as
            // a toast, so a failed cart sync does not block sign-up.
            if (message.equalsIgnoreCase("true")) {
                if (innerlaunch|| forCart) {
                    Log.i("synccart_callback", innerlaunch + " = " + forCart);
                    Intent intent = new Intent();
                    intent.putExtra("is_cart", forCart);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
            else {
                showLongToast((String) obj);
                if (innerlaunch|| forCart) {
                    Log.i("synccart_callback", innerlaunch + " = " + forCart);
                    Intent intent = new Intent();
                    intent.putExtra("is_cart", forCart);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all three requests so none of their callbacks reach a destroyed fragment.
        if (client != null) {
            client.cancelService();
        }
        if (wishlist_client != null) {
            wishlist_client.cancelService();
        }
        if (syncCart_client != null) {
            syncCart_client.cancelService();
        }
    }

    private void successfulLogin() {
        // The stored user email serves as both the Intercom user id and the email for the
        // identified-user registration.
        Registration registration = Registration.create().withUserId(Utils.getUserEmail(context))
                .withEmail(Utils.getUserEmail(context));
        Intercom.client().registerIdentifiedUser(registration);
    }
}
