/*
 * Shows the logged-in account stored in Preferencias and lets the user open the dashboard or the
 * reports, choose the notification ring, or log out. onCreateView inflates the layout and iniciar
 * fills it once, keeping the Preferencias instance that onClick later writes to. The fragment is
 * the click listener of both radio buttons and the three text links, and onClick dispatches on the
 * view id.
 */
package com.velmerex.mrdeliveryadm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.activity.Dashboard;
import com.velmerex.mrdeliveryadm.activity.Login;
import com.velmerex.mrdeliveryadm.activity.Reportes;
import com.velmerex.mrdeliveryadm.retrofit.BaseUrl;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;

/**
 * Profile tab: the stored account, the way to Dashboard and Reportes, the notification ring and
 * the logout.
 */
public class FragmentPerfil extends Fragment implements View.OnClickListener {

    /**
     * Created in iniciar; onClick writes through it, and the click listeners are set only after it
     * exists.
     */
    Preferencias preferencias;
    RadioButton rb_sonido_corto, rb_sonido_largo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_perfil, container, false);
        iniciar(view);
        return view;
    }

    private void iniciar(View view) {
        preferencias = new Preferencias(getActivity());
        ((TextView) view.findViewById(R.id.tv_perfil_nombre)).setText(preferencias.getNombreUsuario());
        ((TextView) view.findViewById(R.id.tv_perfil_correo)).setText(preferencias.getCorreo());
        ((TextView) view.findViewById(R.id.tv_perfil_ci)).setText("CI: " + preferencias.getCi());
        ((TextView) view.findViewById(R.id.tv_perfil_ciudad)).setText(preferencias.getnombreCiudad());
        // Both images are server paths; imagen joins each to BaseUrl.baseArchivos.
        imagen(preferencias.getFotoPerfilUsuario(), view.findViewById(R.id.iv_perfil_foto));
        imagen(preferencias.getFotoPerfilCiudad(), view.findViewById(R.id.iv_perfil_bandera));

        rb_sonido_corto = view.findViewById(R.id.rb_perfil_sonido_corto);
        rb_sonido_largo = view.findViewById(R.id.rb_perfil_sonido_largo);
        // getSonido 1 is the short ring, any other value the long one, as FirebaseMessagingService reads it
        if (preferencias.getSonido() == 1) {
            rb_sonido_corto.setChecked(true);
        } else {
            rb_sonido_largo.setChecked(true);
        }
        rb_sonido_corto.setOnClickListener(this);
        rb_sonido_largo.setOnClickListener(this);
        view.findViewById(R.id.tv_perfil_dashboard).setOnClickListener(this);
        view.findViewById(R.id.tv_perfil_reportes).setOnClickListener(this);
        view.findViewById(R.id.tv_perfil_salir).setOnClickListener(this);
    }

    /**
     * Loads ruta under BaseUrl.baseArchivos into imageView, bound to this fragment's lifecycle
     * through Glide.with(this); ic_user shows while loading, for the flag as well as the photo,
     * and ALL caches both the downloaded and the cropped image on disk.
     */
    private void imagen(String ruta, ImageView imageView) {
        Glide.with(this)
                .load(BaseUrl.baseArchivos + ruta)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_user)
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_perfil_dashboard:
                startActivity(new Intent(getActivity(), Dashboard.class));
                break;
            case R.id.tv_perfil_reportes:
                startActivity(new Intent(getActivity(), Reportes.class));
                break;
            case R.id.rb_perfil_sonido_corto:
                // Stored at once; 1 and 2 are the only values this screen writes.
                preferencias.setSonido(1);
                break;
            case R.id.rb_perfil_sonido_largo:
                preferencias.setSonido(2);
                break;
            case R.id.tv_perfil_salir:
                // Stored session data is cleared before Login starts; NEW_TASK with CLEAR_TASK
                // then ends every activity of the task, so Back cannot return to this screen.
                preferencias.borrarPrefrencias();
                Intent intent = new Intent(getActivity(), Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
