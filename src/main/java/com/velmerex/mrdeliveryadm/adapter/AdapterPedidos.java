/*
 * Shows orders as cards and lets the list be narrowed to orders whose shop name or status matches
 * a query. items is what the RecyclerView draws, and itemsCopia is the full list the filter reads
 * from. Both start as the same list object; a filter run then points items at a new filtered list,
 * or back at itemsCopia for an empty query. Tapping a card stores the order id in the static
 * PasoDeParametros.ID_PEDIDO before starting DetallePedido. A long press on the shop image opens a
 * two-button RonaldAlertDialog.
 */
package com.velmerex.mrdeliveryadm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.activity.DetallePedido;
import com.velmerex.mrdeliveryadm.dialog.Animacion;
import com.velmerex.mrdeliveryadm.dialog.Icono;
import com.velmerex.mrdeliveryadm.dialog.RonaldAlertDialog;
import com.velmerex.mrdeliveryadm.dialog.RonaldAlertDialogListener;
import com.velmerex.mrdeliveryadm.json.JSON_Pedidos;
import com.velmerex.mrdeliveryadm.retrofit.BaseUrl;
import com.velmerex.mrdeliveryadm.utilis.PasoDeParametros;

import java.util.ArrayList;
import java.util.List;

public class AdapterPedidos extends RecyclerView.Adapter<AdapterPedidos.RevistaViewHolder> implements Filterable {
    private List<JSON_Pedidos.Pedido> items, itemsCopia;
    private Context context;

    boolean encurso;

    public AdapterPedidos(Context context, List<JSON_Pedidos.Pedido> items, boolean encurso) {
        this.items = items;
        this.itemsCopia = items;
        this.context = context;
        this.encurso = encurso;

    }


    /**
     * Until a filter has run, items and itemsCopia are one list, so both calls empty that same
     * list. After a filter, the filtered list and the full list are emptied separately.
     */
    public void clear() {

        items.clear();
        itemsCopia.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pedido, parent, false);
        return new AdapterPedidos.RevistaViewHolder(itemHolder);
    }

    @Override
    public void onBindViewHolder(final AdapterPedidos.RevistaViewHolder holder, final int position) {


        // Four spaces pad each side of the status name.
        holder.estado.setText("    " + items.get(position).getNombreestadopedido() + "    ");
        // Html.fromHtml renders the <b> tags so only the labels are bold. In the client line, <br>
        // puts the Nit on a second line.
        holder.conductor.setText(Html.fromHtml("<b>Comercio: </b>" + items.get(position).getNombrecomercio()));
        holder.fecha.setText(items.get(position).getFecha()+ " "+items.get(position).getHora());
        holder.nombreCliente.setText(Html.fromHtml("<b>Razón Social: </b>" + items.get(position).getRazonsocial() + "<br><b>Nit: </b>" + items.get(position).getNit()));
        // For example, id 42 shows as "Pedido # 42", and a total of 35.5 shows as "Total: 35.5
        // Bs.".
        holder.nro.setText("Pedido # " + items.get(position).getId());
        holder.monto.setText(Html.fromHtml("<b>Total: </b>" + items.get(position).getTotal() + " Bs."));


        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed through a static field, set before the activity starts, because
                // the Intent carries no extras.
                PasoDeParametros.ID_PEDIDO = items.get(position).getId();
                context.startActivity(new Intent(context, DetallePedido.class));

            }
        });

        // The URL is BaseUrl.baseArchivos with the order's getImagencomercio path appended. Glide
        // shows imagen_espera until the image loads, and with DiskCacheStrategy.ALL it caches both
        // the source and the resized image on disk.
        Glide.with(context)
                .load(BaseUrl.baseArchivos + items.get(position).getImagencomercio())
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera)
                .into(holder.imageView);


        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                opciones(position);
                // Returning false tells Android the long click was not consumed.
                return false;
            }
        });


    }

    private void opciones(final int position) {


        // The dialog builder needs an Activity, so this adapter must be built with an Activity as
        // its context; any other Context makes this cast throw ClassCastException.
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Confirmar")
                .setMessage("Selecciona")
                .setNegativeBtnText("Derivar")
                .setPositiveBtnText("Rechazar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_mr_delivery, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }

                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }

                })
                .build();

    }

    private void error() {
        Toast toasty = Toast.makeText(context, "Error intente nuevamente", Toast.LENGTH_SHORT);
        toasty.setGravity(Gravity.CENTER, 17, 17);
        toasty.show();


        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }


    /**
     * Counts the full list, while getItemCount counts only what the current filter shows. For
     * example, 10 orders filtered down to 3 give 10 here and 3 there.
     */
    public int getItemCountTotal() {
        return (null != itemsCopia ? itemsCopia.size() : 0);
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query shows the full saved list again. items is left to
                // publishResults, on the UI thread.
                List<JSON_Pedidos.Pedido> resultado;
                // An empty query returns itemsCopia itself, not a copy, so after publishResults
                // items and itemsCopia are the same object again.
                if (charSequence.toString().isEmpty()) {

                    resultado = itemsCopia;


                } else {

                    // Matches go into a new list so itemsCopia stays intact and a later empty
                    // query can bring every order back.
                    List<JSON_Pedidos.Pedido> filteredList = new ArrayList<>();
                    for (JSON_Pedidos.Pedido row : itemsCopia) {

                        // keep orders whose shop name or status equals the query
                        if (charSequence.equals(row.getNombrecomercio()) || charSequence.equals(row.getNombreestadopedido())) {
                            filteredList.add(row);
                        }
                    }

                    resultado = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only the reference items points to changes; itemsCopia is untouched. The cast
                // requires the result to be an ArrayList.
                items = (ArrayList<JSON_Pedidos.Pedido>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Per onBindViewHolder, conductor holds the shop name and imageView the shop image.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView conductor, fecha, nombreCliente, nro, monto, estado;
        LinearLayout linearLayout;


        RevistaViewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.card_solicitud_imagen_conductor);
            conductor = v.findViewById(R.id.card_pedido_nombreConductor);
            nro = v.findViewById(R.id.card_pedido_nroPedido);
            fecha = v.findViewById(R.id.card_pedido_fecha);
            nombreCliente = v.findViewById(R.id.card_pedido_nombreCliente);
            monto = v.findViewById(R.id.card_pedido_precio);
            estado = v.findViewById(R.id.card_pedido_estado);
            linearLayout = v.findViewById(R.id.card_solicitud_elegir);
        }
    }
}
