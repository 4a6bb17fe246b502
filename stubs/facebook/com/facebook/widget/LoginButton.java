// Stand-in for the Facebook SDK 3 LoginButton, written from this app's calls. A tap signs in at once,
// without any Facebook service, with the profile given by these Java system properties:
//   belnoro.facebook.id (required), belnoro.facebook.email, belnoro.facebook.first_name,
//   belnoro.facebook.last_name.
// With an id the active Session opens and the user info callback gets the profile;
// without one it ends CLOSED_LOGIN_FAILED, so the app's own failure path runs.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.List;

public class LoginButton extends Button {

    private List<String> readPermissions;
    private UserInfoChangedCallback userInfoChangedCallback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.openActiveSession();
                GraphUser user = GraphUser.fromSettings();
                if (user != null && userInfoChangedCallback != null) {
                    userInfoChangedCallback.onUserInfoFetched(user);
                }
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoChangedCallback = callback;
    }

    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }
}
