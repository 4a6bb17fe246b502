package com.belnoro.Exception;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.belnoro.app.ExceptionHandlerActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Opens ExceptionHandlerActivity with the crash's stack trace under the "exception" extra, then
 * ends the process; the screen comes up in a fresh one.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;

    public MyExceptionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        Log.e("MyExceptionHandler", stackTrace.toString());

        Intent intent = new Intent(context, ExceptionHandlerActivity.class);
        intent.putExtra("exception", stackTrace.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        Process.killProcess(Process.myPid());
    }
}
