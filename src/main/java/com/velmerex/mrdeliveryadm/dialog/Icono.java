package com.velmerex.mrdeliveryadm.dialog;

/**
 * Visibility of a RonaldAlertDialog's icon. Gone hides it.
 */
public enum Icono {
    Gone
}
