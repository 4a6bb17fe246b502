/*
 * Creates AlertDialog builders with a title, a message and one or two buttons. Each button is
 * wired to a listener made by getClickListener. That listener captures the caller's callback and a
 * dialog id, so one callback can serve several dialogs and tell them apart by id. The
 * not-cancelable variant reuses the int-resource neutral builder and only adds
 * setCancelable(false), so the back key and taps outside the dialog cannot dismiss it.
 */
package com.belnoro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds confirmation dialogs. Every button reports the dialog id and the DialogInterface button
 * constant to the listener. The builders are returned unshown, so callers call show().
 */
public class AlertUtil {

    /**
     * An implementation may receive clicks from several dialogs, so it should branch on dialog_id
     * before reading button.
     */
    public interface ConnectionDialogClickListener {
        void dialogClicklistener(int dialog_id, int button);
    }

    public static AlertDialog.Builder showAlertDialogwithListener(Context context, int title, int message,
                                                                  int positive, int negative,
                                                                  ConnectionDialogClickListener listener, int dialog_id) {
        // One listener serves both buttons. The which argument the platform passes tells them
        // apart: BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2.
        DialogInterface.OnClickListener onClick = getClickListener(listener, dialog_id);
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, onClick).setNegativeButton(negative, onClick);
    }

    public static AlertDialog.Builder showDialogwithNeutralButton(Context context, int title, int message, int neutral,
                                                                  ConnectionDialogClickListener listener, int dialog_id) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNeutralButton(neutral, getClickListener(listener, dialog_id));
    }

    public static AlertDialog.Builder showDialogwithNeutralButton(Context context, String title, String message, String neutral,
                                                                  ConnectionDialogClickListener listener, int dialog_id) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNeutralButton(neutral, getClickListener(listener, dialog_id));
    }

    /**
     * The shared overload returns the builder, so setCancelable can be chained onto its result
     * without repeating the title, message and button setup.
     */
    public static AlertDialog.Builder showDialogwithNeutralButton_NotCancelable(Context context, int title, int message, int neutral,
                                                                                ConnectionDialogClickListener listener, int dialog_id) {
        return showDialogwithNeutralButton(context, title, message, neutral, listener, dialog_id).setCancelable(false);
    }

    /**
     * Each call creates a fresh anonymous listener that holds its own listener and dialog_id, so
     * builders made with different ids never share state.
     */
    private static DialogInterface.OnClickListener getClickListener(final ConnectionDialogClickListener listener,
                                                                    final int dialog_id) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.dialogClicklistener(dialog_id, which);
            }
        };
    }
}
