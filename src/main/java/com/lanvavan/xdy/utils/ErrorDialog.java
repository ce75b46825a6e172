/*
 * Wraps an AlertDialog that shows a message with one OK button. builder() creates the dialog, so
 * it must run before setMsg or show.
 */
package com.lanvavan.xdy.utils;

import android.app.AlertDialog;
import android.content.Context;

public class ErrorDialog {
    private Context context;
    private AlertDialog dialog;

    public ErrorDialog(Context context) {
        this.context = context;
    }

    public ErrorDialog builder() {
        // A null listener still closes the dialog when the button is pressed.
        dialog = new AlertDialog.Builder(context).setPositiveButton("确定", null).create();
        return this;
    }

    public ErrorDialog setMsg(String msg) {
        dialog.setMessage(msg);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
