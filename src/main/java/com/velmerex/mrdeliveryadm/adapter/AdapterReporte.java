/*
 * Lists report legend rows, each pairing a colour swatch with a Grafica's name. The item's
 * getColor value is used as a colour resource id, resolved through the context's resources and
 * then painted as the swatch background.
 */
package com.velmerex.mrdeliveryadm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.grafica.Grafica;

import java.util.List;

public class AdapterReporte extends RecyclerView.Adapter<AdapterReporte.RevistaViewHolder> {
    /**
     * The caller's list is stored without a copy, so clear() empties it for the caller too.
     */
    private List<Grafica> items;
    private Context context;


    public AdapterReporte(Context context, List<Grafica> items) {
        this.items = items;
        this.context = context;

    }


    public void clear() {

        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_dia_reporte, parent, false);
        return new RevistaViewHolder(itemHolder);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, final int position) {

        // getColor must return a colour resource id, not an ARGB value. Resources.getColor throws
        // Resources.NotFoundException for an id it cannot resolve.
        holder.color.setBackgroundColor(context.getResources().getColor(items.get(position).getColor()));
        holder.fecha.setText(items.get(position).getNombre());
    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }

    //Nombre de la clase holder
    class RevistaViewHolder extends RecyclerView.ViewHolder {
        /**
         * fecha shows the Grafica's name; color is a TextView used only for its background.
         */
        TextView fecha, color;

        RevistaViewHolder(View v) {
            super(v);

            color = v.findViewById(R.id.car_reporte_color);
            fecha = v.findViewById(R.id.car_reporte_nombre);

        }
    }
}
