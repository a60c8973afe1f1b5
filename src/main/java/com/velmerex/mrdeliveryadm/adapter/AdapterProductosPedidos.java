/*
 * Renders an order's product lines as a three-level nested list. Each product card holds a
 * RecyclerView of its getObligatoriosextras groups, and each group card holds a RecyclerView of
 * that group's getOpciones choices. At each level, onBindViewHolder creates a new child adapter
 * for the row's sublist and sets it on the nested list. The nested list's vertical
 * LinearLayoutManager is set only once, when its holder is created. Each child adapter receives
 * the context from the level above and passes it down.
 */
package com.velmerex.mrdeliveryadm.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.json.JSON_DetallePedido;

import java.util.List;

public class AdapterProductosPedidos extends RecyclerView.Adapter<AdapterProductosPedidos.RevistaViewHolder> {
    private List<JSON_DetallePedido.Detallepedido> items;
    private Context context;


    public AdapterProductosPedidos(List<JSON_DetallePedido.Detallepedido> items, Context context) {
        this.items = items;
        this.context = context;

    }


    public void clear() {

        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_pedido, parent, false);
        return new AdapterProductosPedidos.RevistaViewHolder(itemHolder);
    }

    @Override
    public void onBindViewHolder(final AdapterProductosPedidos.RevistaViewHolder holder, final int position) {


        // A new adapter on every bind replaces whatever group list a recycled holder showed
        // before.
        holder.lista.setAdapter(new AdapterProductosItems(items.get(position).getObligatoriosextras(), context));

        holder.nombreProducto.setText(items.get(position).getNombreproducto());

        // Text shorter than two characters, for example "" or "-", is shown as "Sin Aclaración"
        // instead.
        if (items.get(position).getAclaracion().length() < 2) {
            holder.aclaracion.setText(Html.fromHtml("<b>Aclaración: </b> Sin Aclaración"));
        } else {
            holder.aclaracion.setText(Html.fromHtml("<b>Aclaración: </b>" + items.get(position).getAclaracion()));
        }

        // For example, quantity 3 shows as "3x".
        holder.cantidadPrecio.setText(items.get(position).getCantidad() + "x");
        double precio = items.get(position).getSubtotal();
        // The double is joined into the string as Java prints it, so 12.5 shows "12.5 Bs." and 12
        // shows "12.0 Bs.".
        holder.precio.setText(Html.fromHtml(precio + " Bs."));
    }


    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }


    class RevistaViewHolder extends RecyclerView.ViewHolder {

        private TextView precio, nombreProducto, aclaracion, cantidadPrecio, nro;
        private RecyclerView lista;


        RevistaViewHolder(View v) {
            super(v);
            precio = v.findViewById(R.id.card_producto_pedido_precio);
            nombreProducto = v.findViewById(R.id.card_producto_pedido_nombre);
            aclaracion = v.findViewById(R.id.card_producto_pedido_aclaracion);
            cantidadPrecio = v.findViewById(R.id.card_producto_pedido_cantidad);
            lista = v.findViewById(R.id.rv_productos);
            // Uses the outer adapter's context. Because the layout manager is set once here, each
            // bind only needs to swap the adapter.
            lista.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        }
    }

    /**
     * Middle level: one row per extras group, each with its own nested option list.
     */
    public class AdapterProductosItems extends RecyclerView.Adapter<AdapterProductosItems.RevistaViewHolder> {
        private List<JSON_DetallePedido.Obligatoriosextra> items;
        private Context context;


        public AdapterProductosItems(List<JSON_DetallePedido.Obligatoriosextra> items, Context context) {
            this.items = items;
            this.context = context;

        }


        public void clear() {

            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public RevistaViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_item, parent, false);
            return new AdapterProductosItems.RevistaViewHolder(itemHolder);
        }

        @Override
        public void onBindViewHolder(final AdapterProductosItems.RevistaViewHolder holder, final int position) {


            holder.nombreItem.setText(items.get(position).getNombre());
            // The same per-bind adapter swap as at the product level, one level deeper.
            holder.lista.setAdapter(new AdapterProductosItemsOpcion(items.get(position).getOpciones(), context));

        }


        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }


        class RevistaViewHolder extends RecyclerView.ViewHolder {

            private TextView nombreItem, detalle;
            private RecyclerView lista;


            RevistaViewHolder(View v) {
                super(v);
                nombreItem = v.findViewById(R.id.card_producto_pedido_item_nombre);
                lista = v.findViewById(R.id.rv_productos);
                // The id rv_productos is the same as the product card's list, but it is looked up
                // in this level's own card_producto_item layout.
                lista.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            }
        }
    }

    /**
     * Lowest level: one row per option, with no nested list.
     */
    public class AdapterProductosItemsOpcion extends RecyclerView.Adapter<AdapterProductosItemsOpcion.RevistaViewHolder> {
        private List<JSON_DetallePedido.Opcione> items;
        private Context context;


        public AdapterProductosItemsOpcion(List<JSON_DetallePedido.Opcione> items, Context context) {
            this.items = items;
            this.context = context;

        }


        public void clear() {

            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public RevistaViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_item_opcion, parent, false);
            return new AdapterProductosItemsOpcion.RevistaViewHolder(itemHolder);
        }

        @Override
        public void onBindViewHolder(final AdapterProductosItemsOpcion.RevistaViewHolder holder, final int position) {
            holder.nombreItemOpcion.setText(items.get(position).getNombre());
            // The trailing spaces separate the count from the option name; for example, 2 gives
            // "2x  ".
            holder.cantidad.setText(items.get(position).getCantidad() + "x  ");
            // Only a positive price is shown, as "+ price Bs.". For zero or less the text is
            // cleared, which a recycled row needs so it does not keep an earlier option's price.
            if (items.get(position).getPrecio() > 0) {
                holder.precio.setText("+ " + items.get(position).getPrecio() + " Bs.");
            } else {
                holder.precio.setText("");
            }

        }


        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }


        class RevistaViewHolder extends RecyclerView.ViewHolder {

            private TextView cantidad, nombreItemOpcion, precio;

            RevistaViewHolder(View v) {
                super(v);
                cantidad = v.findViewById(R.id.card_producto_pedido_item_opcion_cantidad);
                nombreItemOpcion = v.findViewById(R.id.card_producto_pedido_item_opcion_nombre);
                precio = v.findViewById(R.id.card_producto_pedido_item_opcion_precio);
            }
        }
    }


}
