/*
 * Builds and shows a two-button confirmation dialog through a chained Builder: each setter stores
 * one value and returns the builder, and build reads them all at once to inflate
 * ronald_alert_dialog, fill its views, wire the buttons and show it. Values never set keep Java
 * defaults, so the dialog is not cancellable, has no animation and keeps its icon visible unless
 * those are set.
 */
package com.velmerex.mrdeliveryadm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerex.mrdeliveryadm.R;

/**
 * Confirmation dialog with an icon, a title, a message and two buttons. Each button calls its
 * listener and closes the dialog; isCancellable decides whether Back and a touch outside close it.
 */
public class RonaldAlertDialog {

    /**
     * Holds the chosen settings until build; the activity is the context the Dialog is created
     * with.
     */
    public static class Builder {
        private final Activity activity;
        private String titulo, mensaje, textoNegativo, textoPositivo;
        private Animacion animacion;
        private boolean cancelable;
        private int icono;
        private Icono visibilidadIcono;
        private RonaldAlertDialogListener positivo, negativo;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String titulo) {
            this.titulo = titulo;
            return this;
        }

        public Builder setMessage(String mensaje) {
            this.mensaje = mensaje;
            return this;
        }

        public Builder setNegativeBtnText(String texto) {
            this.textoNegativo = texto;
            return this;
        }

        public Builder setPositiveBtnText(String texto) {
            this.textoPositivo = texto;
            return this;
        }

        public Builder setAnimation(Animacion animacion) {
            this.animacion = animacion;
            return this;
        }

        public Builder isCancellable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(int icono, Icono visibilidad) {
            this.icono = icono;
            this.visibilidadIcono = visibilidad;
            return this;
        }

        public Builder OnPositiveClicked(RonaldAlertDialogListener listener) {
            this.positivo = listener;
            return this;
        }

        public Builder OnNegativeClicked(RonaldAlertDialogListener listener) {
            this.negativo = listener;
            return this;
        }

        /**
         * Builds the dialog and shows it.
         */
        public Dialog build() {
            // Each call makes a new Dialog, so calling build twice shows two dialogs.
            final Dialog dialog = new Dialog(activity);
            // Android requires window features to be requested before setContentView, so this has
            // to come first; the layout supplies its own title view instead.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.ronald_alert_dialog);
            dialog.setCancelable(cancelable);
            // Back and a touch outside follow the one flag; with the default false only a button
            // closes the dialog.
            dialog.setCanceledOnTouchOutside(cancelable);

            ImageView iv_icono = dialog.findViewById(R.id.iv_ronald_icono);
            iv_icono.setImageResource(icono);
            // Only Icono.Gone hides the icon; a null visibility, as when setIcon was never called,
            // leaves it visible.
            iv_icono.setVisibility(visibilidadIcono == Icono.Gone ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tv_ronald_titulo)).setText(titulo);
            ((TextView) dialog.findViewById(R.id.tv_ronald_mensaje)).setText(mensaje);
            boton(dialog, R.id.bt_ronald_negativo, textoNegativo, negativo);
            boton(dialog, R.id.bt_ronald_positivo, textoPositivo, positivo);

            if (animacion == Animacion.POP) {
                // Scales both axes from 60% to 100% around the view's centre, so a 300-pixel-wide
                // box starts at 180 pixels and grows to full size in 200 ms.
                Animation pop = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                pop.setDuration(200);
                dialog.findViewById(R.id.ll_ronald_dialogo).startAnimation(pop);
            }
            dialog.show();
            return dialog;
        }

        /**
         * Sets the text, then a click handler that calls the listener first and dismisses
         * afterwards, so a null listener gives a button that only closes the dialog.
         */
        private void boton(final Dialog dialog, int id, String texto, final RonaldAlertDialogListener listener) {
            Button boton = dialog.findViewById(id);
            boton.setText(texto);
            boton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
