/*
 * Supplies the rows of a city spinner, each a flag image plus a name from one JSON_Ciudades.
 * getView and getDropDownView both go through initView, so the closed spinner and its drop-down
 * use the same spinner_item layout and the same binding. The views are inflated here, not by
 * ArrayAdapter, which is why the superclass gets layout id 0.
 */
package com.velmerex.mrdeliveryadm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.json.JSON_Ciudades;
import com.velmerex.mrdeliveryadm.retrofit.BaseUrl;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<JSON_Ciudades> {

    Context context;
    List<JSON_Ciudades> countryList;

    public CountryAdapter(Context context, List<JSON_Ciudades> countryList) {
        // The list is handed to ArrayAdapter, and getItem reads from it.
        super(context, 0, countryList);
        this.context = context;
        this.countryList = countryList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }


    private View initView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused and only rebound; a new row is inflated only when none is
        // passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);
        }

        ImageView imageFlag = convertView.findViewById(R.id.image_view_flag);
        TextView textName = convertView.findViewById(R.id.text_view_name);

        JSON_Ciudades currentItem = getItem(position);

        // For a null item the view is returned unbound, so a reused view keeps its previous flag
        // and name.
        if (currentItem != null) {

            // The flag URL is BaseUrl.baseArchivos plus the item's getBandera path. Glide shows
            // imagen_espera while loading and caches the image on disk.
            Glide.with(context)
                    .load(BaseUrl.baseArchivos + currentItem.getBandera())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.imagen_espera)
                    .into(imageFlag);


            textName.setText(currentItem.getNombre());
        }

        return convertView;
    }
}
