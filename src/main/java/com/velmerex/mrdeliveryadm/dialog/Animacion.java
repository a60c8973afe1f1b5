package com.velmerex.mrdeliveryadm.dialog;

/**
 * How a RonaldAlertDialog enters the screen. POP grows it from its centre.
 */
public enum Animacion {
    POP
}
