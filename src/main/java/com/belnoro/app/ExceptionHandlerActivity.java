/*
 * Shows the text of an exception passed in the intent extra "exception" and asks the user, through
 * a dialog that cannot be cancelled, to report it. Pressing the dialog's neutral button uploads
 * the exception text. When the upload ends, whatever its result, the activity finishes and the
 * process exits with status 1. Without the extra the text is not set and no dialog opens.
 */
package com.belnoro.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnoro.R;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.utils.AlertUtil;

public class ExceptionHandlerActivity extends BaseActivity {
    private TextView txt;
    private String exception;
    Context context;
    String logs = "";
    /**
     * This id tags the report dialog, so the shared click listener can tell its clicks apart.
     */
    private static final int EXCEPTION_DIALOG = 111;

    public ServiceClient client;
    private ProgressBar progress;

    @Override
    int customSetContentView() {
        return R.layout.activity_exception;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        Log.i("ExceptionHandlerAc", "onCreate Called");
        context = this;
        setShow_home(false);
        txt = (TextView) findViewById(R.id.exception);

        if (getIntent() != null && getIntent().hasExtra("exception")) {
            exception = getIntent().getStringExtra("exception");
            txt.setText(exception);
            prepareLogs(exception);
        }
    }

    private void prepareLogs(String exception) {
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // its neutral button is the only way forward.
        AlertUtil.showDialogwithNeutralButton(context, R.string.exception, R.string.exception_report, R.string.ok, listener, EXCEPTION_DIALOG).setCancelable(false).show();
    }

    AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {

        @Override
        public void dialogClicklistener(int dialog_id, int button) {
            switch (dialog_id) {
                case EXCEPTION_DIALOG:
                    switch (button) {
                        case DialogInterface.BUTTON_NEUTRAL:
                            // Any earlier upload is cancelled before a new one starts, so repeated
                            // presses do not stack requests.
                            if (client != null)
                                client.cancelService();
                            client = TmService.uploadExceptionLogs(context, progress, servicecallback, exception);
                            break;
                    }
                    break;
            }
        }
    };

    private ServiceClient.ServiceCallBack servicecallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // The callback ignores message and response. Finishing the activity and then calling
            // System.exit(1) ends the whole process, not just this screen.
            finish();
            System.exit(1);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.cancelService();
        }
    }
}
