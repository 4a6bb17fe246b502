/*
 * Base for the app's fragments. Each subclass supplies a layout id, its view setup and an
 * analytics screen name. onCreateView inflates the layout, then passes it to customOnCreateView
 * and shows any exception in a dialog. onStart reports the screen name when it is not empty. The
 * remaining helpers cover toasts, themed drawables, backgrounds and launching activities with a
 * "DATA" bundle, the same key BaseActivity uses.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnoro.R;
import com.belnoro.helper.GAnalyticsUtil;
import com.belnoro.utils.AlertDialogUtil;

public abstract class BaseFragment extends Fragment {

    public abstract void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int inflateView();

    protected abstract String getAnalyticsName();

    View root = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout_id = inflateView();
        if (layout_id != 0) {
            // Inflated with a null parent, so the layout_ attributes on the layout's root have no
            // parent to resolve against. With a layout id of 0, onCreateView returns null and the
            // fragment has no view.
            root = layoutInflater.inflate(layout_id, null);
            try {
                // An exception thrown during subclass setup is caught and shown in a dialog, and
                // the partly set-up root is still returned.
                customOnCreateView(root, layoutInflater, container, savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
                AlertDialogUtil.showDialogwithNeutralButton(getActivity(), getString(R.string.exception), e.getMessage(),
                        getString(R.string.ok), dailog_listener).show();
            }
        } else
            Log.i("layout error", "Layout id cannot be zero");

        return root;
    }

    private AlertDialogUtil.ConnectionDialogClickListener dailog_listener = new AlertDialogUtil.ConnectionDialogClickListener() {

        @Override
        public void dialogClicklistener(int button) {

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        String screnname = getAnalyticsName();
        // A null or empty name skips the analytics call, so a fragment can opt out by returning
        // either one.
        if (screnname != null && screnname.length() > 0)
            GAnalyticsUtil.sendScreenName(getActivity(), screnname);
    }

    /**
     * Looks up the progress bar in the host activity's view tree, not the fragment's own. It
     * returns null when the fragment is detached or the activity has no view with that id.
     */
    public ProgressBar getProgressBar() {
        ProgressBar progressBar = null;
        if (getActivity() != null) {
            View progressbarview = getActivity().findViewById(R.id.progressBar);
            if (progressbarview != null)
                progressBar = (ProgressBar) progressbarview;
        }
        return progressBar;
    }

    public void showLongToast(int res_id) {
        Toast.makeText(getActivity(), res_id, Toast.LENGTH_LONG).show();

    }

    public void showShortToast(int res_id) {
        Toast.makeText(getActivity(), res_id, Toast.LENGTH_SHORT).show();

    }

    public void showLongToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();

    }

    public void showShortToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();

    }


    public Drawable getDrawable(int id) {
        Drawable returndrawable;
        // From API 21 the drawable is resolved against the activity theme, so theme attributes
        // inside it are applied.
        if (Build.VERSION.SDK_INT >= 21)
            returndrawable = getResources().getDrawable(id, getActivity().getTheme());
        else
            returndrawable = getResources().getDrawable(id);

        return returndrawable;
    }

    protected void gotoActivity(Class classobj, Bundle bundle) {
        Intent intent = new Intent(getActivity(), classobj);
        // A null bundle adds no extra, so getBundleFromIntent on the receiving screen returns
        // null.
        if (bundle != null)
            intent.putExtra("DATA", bundle);
        startActivity(intent);
    }

    public void setBackground(View view, Drawable d) {
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16)
            view.setBackgroundDrawable(d);
        else
            view.setBackground(d);
    }

    public Bundle getBundleFromIntent(Activity activity) {
        Bundle returnvalue = null;
        Intent intent = activity.getIntent();
        if (intent.hasExtra("DATA"))
            returnvalue = intent.getBundleExtra("DATA");
        return returnvalue;
    }
}
