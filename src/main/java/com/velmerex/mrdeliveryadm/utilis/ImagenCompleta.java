/*
 * Reads the static PasoDeParametros fields only when the activity is created, so they must be set
 * before it starts: NOMBRE fills the title and IMAGEN is loaded by Glide into the full-screen
 * image view.
 */
package com.velmerex.mrdeliveryadm.utilis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velmerex.mrdeliveryadm.R;

/**
 * Shows PasoDeParametros.IMAGEN on the whole screen, titled PasoDeParametros.NOMBRE.
 */
public class ImagenCompleta extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagen_completa);
        ((TextView) findViewById(R.id.tv_imagen_completa_titulo)).setText(PasoDeParametros.NOMBRE);
        // Glide shows the placeholder drawable until IMAGEN has loaded, and dontAnimate swaps the
        // image in without a transition.
        Glide.with(this).load(PasoDeParametros.IMAGEN)
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into((ImageView) findViewById(R.id.iv_imagen_completa));
    }

    public void atras(View view) {
        onBackPressed();
    }
}
