/*
 * Binds dashboard cards, each showing a title, a total and four charts (pie, bar, line and
 * horizontal bar) built from one ModelDashboard. Each bind creates fresh chart controllers for the
 * card's chart views and gives all four the same getmGraficas list. Whether a card's chart area is
 * open is kept in the model's grafica flag, not in the view. The arrow flips that flag and forces
 * a full rebind, and onBindViewHolder reads the flag back to set the layout's visibility and the
 * arrow icon.
 */
package com.velmerex.mrdeliveryadm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.grafica.Barras_Horizontal_PieChar_Controller;
import com.velmerex.mrdeliveryadm.grafica.Barras_PieChar_Controller;
import com.velmerex.mrdeliveryadm.grafica.LineaArea_PieChar_Controller;
import com.velmerex.mrdeliveryadm.grafica.Torta_PieChar_Controller;
import com.velmerex.mrdeliveryadm.json.ModelDashboard;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public class AdapterDashboard extends RecyclerView.Adapter<AdapterDashboard.RevistaViewHolder> {
    /**
     * The caller's list is stored without a copy, so clear() empties the caller's list as well.
     */
    private List<ModelDashboard> items;
    private Context context;


    public AdapterDashboard(Context context, List<ModelDashboard> items) {
        this.items = items;
        this.context = context;
    }


    public void clear() {

        items.clear();


        // A full refresh is signalled because every row goes at once.
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_dashboard, parent, false);
        return new AdapterDashboard.RevistaViewHolder(itemHolder);
    }

    @Override
    public void onBindViewHolder(final AdapterDashboard.RevistaViewHolder holder, final int position) {


        // Controllers are rebuilt on every bind rather than kept in the holder, so a recycled
        // holder never keeps the previous card's controller. Each one is loaded with clearList and
        // then addListValues. This chart takes only the getMin_grafico/getMax_grafico range and a
        // blank label.
        holder.barras_horizontal_pieChar_controller = new Barras_Horizontal_PieChar_Controller(holder.horizontalBarChart, context, items.get(position).getMin_grafico(), items.get(position).getMax_grafico(), " ");
        holder.barras_horizontal_pieChar_controller.clearList();
        holder.barras_horizontal_pieChar_controller.addListValues(items.get(position).getmGraficas());

        holder.pieChar_controller = new Torta_PieChar_Controller(holder.pieChart, context);
        holder.pieChar_controller.clearList();
        holder.pieChar_controller.addListValues(items.get(position).getmGraficas());

        holder.barras_pieChar_controller = new Barras_PieChar_Controller(holder.barChart, context);
        holder.barras_pieChar_controller.clearList();
        holder.barras_pieChar_controller.addListValues(items.get(position).getmGraficas());

        // The line chart is the only one given both the getMin/getMax pair and the
        // getMin_grafico/getMax_grafico pair.
        holder.lineaArea_pieChar_controller = new LineaArea_PieChar_Controller(holder.lineChart, context, items.get(position).getMin(), items.get(position).getMax(), items.get(position).getMin_grafico(), items.get(position).getMax_grafico());
        holder.lineaArea_pieChar_controller.clearList();
        holder.lineaArea_pieChar_controller.addListValues(items.get(position).getmGraficas());


        // Visibility and icon are set in both branches on every bind because holders are recycled;
        // without the else, a card bound after an open one would stay open. Open shows ic_abajo,
        // closed shows ic_derecha.
        if (items.get(position).isGrafica()) {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.flecha.setBackgroundResource(R.drawable.ic_abajo);
        } else {
            holder.linearLayout.setVisibility(View.GONE);
            holder.flecha.setBackgroundResource(R.drawable.ic_derecha);
        }


        holder.detalle.setText(items.get(position).getTotal());
        holder.titulo.setText(items.get(position).getTitulo());


        holder.flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the model flag and calling notifyDataSetChanged rebinds every visible
                // card, which rebuilds their chart controllers too. The position used is the one
                // captured when this row was bound.
                boolean grafica = !items.get(position).isGrafica();
                items.get(position).setGrafica(grafica);
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != items ? items.size() : 0);
    }


    class RevistaViewHolder extends RecyclerView.ViewHolder {
        Barras_Horizontal_PieChar_Controller barras_horizontal_pieChar_controller;
        Barras_PieChar_Controller barras_pieChar_controller;
        LineaArea_PieChar_Controller lineaArea_pieChar_controller;
        Torta_PieChar_Controller pieChar_controller;
        PieChart pieChart;
        BarChart barChart;
        LineChart lineChart;
        HorizontalBarChart horizontalBarChart;
        TextView titulo, detalle;
        LinearLayout linearLayout;
        ImageView flecha;


        RevistaViewHolder(View v) {
            super(v);


            pieChart = v.findViewById(R.id.masistencia_pieChart);
            barChart = v.findViewById(R.id.masistencia_barChart);
            lineChart = v.findViewById(R.id.masistencia_lineChart);
            horizontalBarChart = v.findViewById(R.id.masistencia_horizontalChart);
            titulo = v.findViewById(R.id.tv_card_nombre);
            detalle = v.findViewById(R.id.tv_card_detalle);
            linearLayout = v.findViewById(R.id.ll_cardgraficas);
            flecha = v.findViewById(R.id.iv_fecha);


        }
    }
}
