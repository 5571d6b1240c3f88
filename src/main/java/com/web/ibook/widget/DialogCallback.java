package com.web.ibook.widget;

/**
 * Button callbacks of a dialog; data is the dialog itself.
 */
public interface DialogCallback {
    void onCancel(Object data);

    void onConfirm(Object data);
}
