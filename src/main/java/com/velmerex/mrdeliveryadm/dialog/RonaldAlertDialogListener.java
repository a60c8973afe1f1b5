package com.velmerex.mrdeliveryadm.dialog;

/**
 * Called when a RonaldAlertDialog button is pressed, after which the dialog closes.
 */
public interface RonaldAlertDialogListener {
    void OnClick();
}
