package com.belnoro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Message and list dialogs. The message dialog reports its button to the listener; the list
 * dialog carries its id as the list's tag, so the item listener can tell dialogs apart.
 */
public class AlertDialogUtil {

    public interface ConnectionDialogClickListener {
        void dialogClicklistener(int button);
    }

    public static AlertDialog.Builder showDialogwithNeutralButton(Context context, String title, String message,
                                                                  String neutral, final ConnectionDialogClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.dialogClicklistener(which);
                    }
                });
    }

    /**
     * Shows the items in the list order and returns the shown dialog; the caller dismisses it.
     */
    public static AlertDialog showDialogwithListview(Context context, int dialog_id, ArrayList<String> items,
                                                     AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setTag(dialog_id);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(listener);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(listView).create();
        dialog.show();
        return dialog;
    }
}
