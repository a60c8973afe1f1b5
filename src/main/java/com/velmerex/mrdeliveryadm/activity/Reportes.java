/*
 * Loads the orders of one date range for a city or user id and shows them as sixteen charts plus a
 * horizontal list of coloured group labels. onCreate calls iniciar, which wires the views, sets
 * today as the range and calls cargar. cargar stores the server body in respuesta and hands it to
 * cargarGrafica. cargarGrafica groups the orders by date or by commerce name, sums four series per
 * group and feeds each series to a pie, bar, line and horizontal bar chart. The calendar dialog
 * and the retry dialog both reload through cargar, using the shared fechaInicio, fechaFin,
 * idCiudad and idConsulta fields. The two filter spinners only change fields that cargarGrafica
 * reads, so a new choice shows on the next load.
 */
package com.velmerex.mrdeliveryadm.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.adapter.AdapterReporte;
import com.velmerex.mrdeliveryadm.grafica.Barras_Horizontal_PieChar_Controller;
import com.velmerex.mrdeliveryadm.grafica.Barras_PieChar_Controller;
import com.velmerex.mrdeliveryadm.grafica.Grafica;
import com.velmerex.mrdeliveryadm.grafica.LineaArea_PieChar_Controller;
import com.velmerex.mrdeliveryadm.grafica.MGrafica;
import com.velmerex.mrdeliveryadm.grafica.Torta_PieChar_Controller;
import com.velmerex.mrdeliveryadm.json.JSON_Ciudades;
import com.velmerex.mrdeliveryadm.json.JSON_Pedidos;
import com.velmerex.mrdeliveryadm.pojo.POJO_IdCiudadFecha;
import com.velmerex.mrdeliveryadm.retrofit.BaseUrl;
import com.velmerex.mrdeliveryadm.retrofit.Cliente;
import com.velmerex.mrdeliveryadm.retrofit.Respuesta;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reportes extends AppCompatActivity {

    Spinner spCiudades, spRestPedidos, spRechazadoCompletado;
    /**
     * tipo_res_pedi 1 groups by commerce name and any other value groups by date.
     * tipo_rechazado_completado 1 counts orders whose state name is "Rechazado" and any other
     * value counts "Finalizado" ones. Both start at 0 in iniciar.
     */
    int tipo_res_pedi,  tipo_rechazado_completado;
    BarChart barChart, barChart_productos, barChart_comision, barChart_conductores;
    LineChart lineChart, lineChart_productos,lineChart_comision, lineChart_conductores;
    HorizontalBarChart horizontalBarChart, horizontalBarChart_productos, horizontalBarChart_comision, horizontalBarChart_conductores;
    PieChart pieChart, pieChart_productos, pieChart_comision, pieChart_conductores;

    /**
     * Each field keeps only the last controller built in cargarGrafica, because one instance is
     * created for each of the four charts of its kind.
     */
    Barras_PieChar_Controller barras_pieChar_controller;
    LineaArea_PieChar_Controller lineaArea_pieChar_controller;
    Barras_Horizontal_PieChar_Controller barras_horizontal_pieChar_controller;
    Torta_PieChar_Controller pieChar_controller;

    /**
     * Resource ids of colours, not colour values. Groups are given entries by position modulo the
     * array length.
     */
    int[] dias;
    RecyclerView rv_dias;
    AdapterReporte adapterReporte;

    LinearLayout ll_datos;
    LinearLayout ll_mensaje;

    CountryAdapter countryAdapter;

    int idCiudad;
    // the city or user id of the last request, which the retry dialog sends again
    int idConsulta;
    TextView tv_d_cantidad, tv_d_monto;

    TextView tv_mensaje;
    TextView fecha;

    /**
     * Set by the calendar listeners and required by Aceptar. It is cleared again after every
     * accepted load.
     */
    boolean fechaselecionada =false;
    /**
     * Hold yyyy-MM-dd strings. The calendar listeners overwrite them as soon as a day is picked,
     * before Aceptar, and the retry dialog reuses whatever they hold.
     */
    private String fechaInicio ="";
    private String fechaFin ="";

    Preferencias preferencias;
    ProgressDialog pDialog;
    /**
     * Last successful body, read later by cargarGrafica. Its finalizado list is sorted in place
     * when grouping by commerce name.
     */
    Respuesta<JSON_Pedidos> respuesta;

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one as used in
     * obtenerDiaDeLaSemanaEnBaseAFecha.
     */
    String[] diasDeLaSemana = new String[]{"Domingo", "Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reporte);

        // iniciar must run before the check below because it creates preferencias. It also starts
        // the first load.
        iniciar();

        System.out.println(preferencias.getIdUsuarioAdm()+"  scscsdcsdcsdc");
        // Admin types 2, 3 and 5 get the city spinner, and their calendar reloads go by idCiudad.
        // Other users have the spinner hidden and always load by their own user id.
        if (preferencias.getIdUsuarioAdm() == 2 || preferencias.getIdUsuarioAdm() == 3 ||  preferencias.getIdUsuarioAdm() == 5) {
            cargarCiudades();
        }else {
            spCiudades.setVisibility(View.GONE);
        }

    }


    //seccion1===============================================================================carga de datos===========================================================
    private void cargar(String fi, String ff, int idciudad){
        // A new progress dialog is made on every call. It is cancelable, so the user can dismiss
        // it and leave, which the callbacks check for.
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Reporte");
        pDialog.setTitle("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();
        // Recorded before the request so the retry dialog in internet can repeat it with the same
        // id.
        idConsulta = idciudad;

        POJO_IdCiudadFecha pojoIdCiudadFecha = new POJO_IdCiudadFecha(idciudad, fi, ff);
        System.out.println(pojoIdCiudadFecha);
        // Runs asynchronously through Retrofit's enqueue. The callbacks run on the main thread, so
        // they can touch views directly.
        Cliente.getClient().listarPedidosFecha(pojoIdCiudadFecha).enqueue(new Callback<Respuesta<JSON_Pedidos>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Pedidos>> call, Response<Respuesta<JSON_Pedidos>> response) {
                // the user cancelled the wait and left the screen
                if (isFinishing() || isDestroyed()) return;
                if(response.isSuccessful()){
                    try{
                        // A null body or null data throws inside this try. The catch then shows
                        // the exception message as a toast.
                        respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            // Only the finalizado list decides emptiness. cargarGrafica then
                            // filters that same list by state name, so a non-empty list can still
                            // give no charted group.
                            if(respuesta.getData().getFinalizado().size()!= 0){
                                ll_mensaje.setVisibility(View.GONE);
                                cargarGrafica();
                            }else{
                                // The no-orders panel is shown, and cargarGraficaVacio draws
                                // nothing, so charts from an earlier range stay on screen beneath
                                // it.
                                cargarGraficaVacio();
                                ll_mensaje.setVisibility(View.VISIBLE);
                            }
                        }else{

                            // A failed result shows the server's message as a toast, and the
                            // charts are left untouched.
                            msj("" +respuesta.getMensaje() );
                        }
                    }catch (Exception e){
                        msj("" + e.getMessage());
                        pDialog.dismiss();
                    }

                }else{
                    msj("Error Intente nuevamente");
                }
                // Reached on every path except the early return, so the progress dialog closes
                // whether the load worked or not.
                pDialog.dismiss();
            }
            @Override
            public void onFailure(Call<Respuesta<JSON_Pedidos>> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                msj("Error, activa tus datos o una red wifi");
                pDialog.dismiss();
                // Network failure opens the full-screen retry dialog. Its buttons reload with the
                // stored range and the id of this request.
                internet(1);
            }
        });

    }
    /**
     * Shows a short centred toast, shifted 17 pixels right and 17 down from centre.
     */
    private void msj(String msj){
        Toast toast = Toast.makeText(this, msj, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,17, 17);
        toast.show();
    }
    private void internet(int N){
        // Full-screen dialog without a title. Both the text button and the layout around it start
        // the same reload, so a tap anywhere on that area retries.
        final Dialog dialog = new Dialog(Reportes.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout llaceptar = dialog.findViewById(R.id.ll_internet_aceptar);
        aceptar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Calls cargar again, which opens a new progress dialog, and then closes this one.
                // A second network failure opens another retry dialog.
                cargar(fechaInicio, fechaFin,idConsulta );
                dialog.dismiss();
            }
        });
        llaceptar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                cargar(fechaInicio, fechaFin,idConsulta );
                dialog.dismiss();
            }
        });

        // Uses the raw display size so the dialog covers the whole screen.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(ancho,alto);
        dialog.show();
    }
    //seccion2================================================================================iniciar===============================================================
    private void iniciar(){
        // A 30-entry palette in a repeating cycle of ten colours. cargarGrafica starts over at its
        // first entry past the 30th group.
        dias = new int[] {
                R.color.blue,
                R.color.purple,
                R.color.green,
                R.color.orange,
                R.color.red,
                R.color.darkblue,
                R.color.darkpurple,
                R.color.darkgreen,
                R.color.darkorange,
                R.color.darkred,
                R.color.blue,
                R.color.purple,
                R.color.green,
                R.color.orange,
                R.color.red,
                R.color.darkblue,
                R.color.darkpurple,
                R.color.darkgreen,
                R.color.darkorange,
                R.color.darkred,
                R.color.blue,
                R.color.purple,
                R.color.green,
                R.color.orange,
                R.color.red,
                R.color.darkblue,
                R.color.darkpurple,
                R.color.darkgreen,
                R.color.darkorange,
                R.color.darkred};

        // Must come before any use of preferencias, including the welcome text and the initial
        // load below.
        preferencias = new Preferencias(this);

        tipo_rechazado_completado = 0;
        tipo_res_pedi = 0;

        spCiudades = findViewById(R.id.sp_menu_ciudades);
        spRechazadoCompletado = findViewById(R.id.sp_completado_rechazado);
        spRestPedidos = findViewById(R.id.sp_rest_pedidos);
        rv_dias =findViewById(R.id.rv_dias);
        // The day or commerce labels scroll sideways in one row.
        rv_dias.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fecha = findViewById(R.id.fecha);
        tv_d_cantidad = findViewById(R.id.tv_cuenta_cantidad);
        tv_d_monto = findViewById(R.id.tv_cuenta_monto);
        ll_datos = findViewById(R.id.ll_reporte_datos);
        ll_mensaje = findViewById(R.id.ll_mensaje);
        tv_mensaje= findViewById(R.id.tv_mensaje);
        // Message shown by ll_mensaje when the chosen range has no finalizado orders.
        tv_mensaje.setText(preferencias.getNombreUsuario() + " \n no tienes pedidos registrados en esta fecha.");

        pieChart = findViewById(R.id.masistencia_pieChart);
        pieChart_productos = findViewById(R.id.masistencia_pieChart_prodcuto);
        pieChart_comision = findViewById(R.id.masistencia_pieChart_comision);
        pieChart_conductores = findViewById(R.id.masistencia_pieChart_conductores);
        barChart = findViewById(R.id.masistencia_barChart);
        barChart_productos = findViewById(R.id.masistencia_barChart_prodcuto);
        barChart_comision = findViewById(R.id.masistencia_barChart_comision);
        barChart_conductores = findViewById(R.id.masistencia_barChart_conductores);
        lineChart = findViewById(R.id.masistencia_lineChart);
        lineChart_productos = findViewById(R.id.masistencia_lineChart_prodcuto);
        lineChart_comision = findViewById(R.id.masistencia_lineChart_comision);
        lineChart_conductores = findViewById(R.id.masistencia_lineChart_conductores);
        horizontalBarChart = findViewById(R.id.masistencia_horizontalChart);
        horizontalBarChart_productos = findViewById(R.id.masistencia_horizontalChart_prodcuto);
        horizontalBarChart_comision = findViewById(R.id.masistencia_horizontalChart_comision);
        horizontalBarChart_conductores = findViewById(R.id.masistencia_horizontalChart_conductores);


        // Selecting only stores the index. Nothing is redrawn until the next cargar succeeds.
        spRestPedidos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicion, long id) {
                tipo_res_pedi = posicion;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spRechazadoCompletado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posicion, long id) {
                tipo_rechazado_completado = posicion;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Today's date comes from the device clock in its default time zone.
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);
        int mes = calendar.get(Calendar.MONTH);
        int año = calendar.get(Calendar.YEAR);

       // Calendar.MONTH is zero-based, hence the +1. In March, MONTH is 2 and this writes "03".
       // The result has the yyyy-MM-dd shape that obtenerDiaDeLaSemanaEnBaseAFecha parses.
       String hoy = "" + año + "-" + dosDigitos(mes+1) + "-" + dosDigitos(dia);
        fecha.setText("Del "+hoy+" al " + hoy);

        // Stored like an accepted range, so the retry dialog in internet reloads the range shown.
        fechaInicio = hoy;
        fechaFin = hoy;
        // The first load always uses the user id, even for the admin types that later load by
        // city.
        cargar(hoy, hoy,preferencias.getIdUsuario());
    }
    //seccion3==================================================================================ciudades y spinner===============================================
    //carga el spinner de las ciudades
    public class CountryAdapter extends ArrayAdapter<JSON_Ciudades> {
        /**
         * Resource id 0 is passed because initView inflates spinner_item itself rather than using
         * ArrayAdapter's default views.
         */
        public CountryAdapter(Context context,  List<JSON_Ciudades> countryList) {
            super(context, 0,  countryList);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner and its dropdown rows share one layout, each showing a flag image
            // and a city name.
            return initView(position, convertView, parent);
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }
        private View initView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the spinner offers one and inflates a new one otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false
                );
            }
            ImageView imageViewFlag = convertView.findViewById(R.id.image_view_flag);
            TextView textViewName = convertView.findViewById(R.id.text_view_name);
            JSON_Ciudades currentItem = getItem(position);
            if (currentItem != null) {
                // Flag images load from BaseUrl.baseArchivos followed by the city's bandera path.
                // They are cached on disk and show imagen_espera while loading.
                Glide.with(Reportes.this)
                        .load(BaseUrl.baseArchivos+currentItem.getBandera())
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.imagen_espera)
                        .into(imageViewFlag);
                textViewName.setText(currentItem.getNombre());
            }
            return convertView;
        }
    }
    //llama al api de ciudades para llenar la barra
    private void cargarCiudades() {
        // Only called for admin types 2, 3 and 5. Failures, unsuccessful responses and exceptions
        // are all ignored, which leaves the spinner empty and idCiudad at 0.
        Cliente.getClient().listarCiudades().enqueue(new Callback<Respuesta<List<JSON_Ciudades>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Ciudades>>> call, Response<Respuesta<List<JSON_Ciudades>>> response) {
                if(response.isSuccessful()){
                    Respuesta<List<JSON_Ciudades>> respuestaCiudades = response.body();
                    try{
                        if(respuestaCiudades.respuestaExitosa()){
                            // An empty city list leaves the spinner without an adapter.
                            if(respuestaCiudades.getData().size()>0) {
                                countryAdapter = new CountryAdapter(Reportes.this, respuestaCiudades.getData());
                                spCiudades.setAdapter(countryAdapter);
                                spCiudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Position maps to a city through the same list given to
                                        // the adapter. Until the spinner reports a selection,
                                        // idCiudad keeps its default 0.
                                        idCiudad = respuestaCiudades.getData().get(position).getId();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            }
                        }
                    }catch (Exception ignored){}
                }
            }
            @Override
            public void onFailure(Call<Respuesta<List<JSON_Ciudades>>> call, Throwable t) {}
        });
    }


    //seccion4=================================================================================calendario===============================================================
    //serve para darle formato a una fecha
    private String dosDigitos(int i){
        // Pads 0 to 9 with a leading zero. 7 gives "07" and 12 stays "12".
        String cadena = "" +i;
        if(i< 10){
            cadena= "0"+i;
        }
        return cadena;
    }
    /**
     * Public with a View argument, so a layout can bind it as an onClick handler, as it can
     * calendario(View).
     */
    public void atras(View view){
        this.onBackPressed();
    }
    public void calendario(View view) {
        calendario() ;
    }
    //selcciona la fehca para obtener los pedidos de esa fecha de todas los res
    private void calendario() {
        // Not cancelable, so only Aceptar or Cancelar close this dialog.
        Dialog vistadialog = new Dialog(this);
        vistadialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        vistadialog.setContentView(R.layout.dialogo_calendario);
        vistadialog.setCancelable(false);

        vistadialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button bt_aceptar = vistadialog.findViewById(R.id.dialogo_calendario_bt_aceptar);
        Button bt_cancelar = vistadialog.findViewById(R.id.dialogo_calendario_bt_cancelar);
        TextView tv_fechaseleccionada = vistadialog.findViewById(R.id.dialogo_calendario_fecha);


        MaterialCalendarView calendarioDia = vistadialog.findViewById(R.id.calendarViewCitas);

        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // The preselection is made before the listeners are attached, so it sets no range. Aceptar
        // without picking a day shows the no-date toast.
        calendarioDia.setSelectedDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));

        // Range mode lets the user pick a start and end. The range listener then gets every day
        // between them.
        calendarioDia.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        calendarioDia.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> datas) {
                // Ranges of one day are left to the single-date listener. Start is the first day
                // in the list and end is the last.
                if(datas.size()> 1){
                    fechaselecionada =true;
                    // CalendarDay months are zero-based here, as the +1 shows. A March day with
                    // month 2 becomes "03".
                    fechaInicio = "" + datas.get(0).getYear() + "-" + dosDigitos(datas.get(0).getMonth()+1) + "-" + dosDigitos(datas.get(0).getDay());
                    fechaFin = "" + datas.get(datas.size()-1).getYear() + "-" + dosDigitos(datas.get(datas.size()-1).getMonth()+1) + "-" + dosDigitos(datas.get(datas.size()-1).getDay());
                    tv_fechaseleccionada.setText("Del " + fechaInicio +"  al  " + fechaFin);
                    System.out.println("" + dosDigitos(datas.get(0).getDay()) + "/"+ dosDigitos(datas.get(0).getMonth()+1) + "/" + datas.get(0).getYear() + "  fecha inicio");
                    System.out.println("" + dosDigitos(datas.get(datas.size()-1).getDay()) + "/"+ dosDigitos(datas.get(datas.size()-1).getMonth()+1) + "/" + datas.get(datas.size()-1).getYear() + "  fecha fin");
                }
            }
        });
        calendarioDia.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected( @NonNull MaterialCalendarView widget, @NonNull CalendarDay date,  boolean selected) {
                System.out.println(" fecha boolean " + selected);
                // A single tap sets start and end to the same day. Tapping again to deselect
                // clears the flag and the dialog's label.
                if(selected){
                    fechaselecionada =true;
                    fechaInicio = "" + date.getYear() + "-" + dosDigitos(date.getMonth()+1) + "-" + dosDigitos(date.getDay());
                    fechaFin = "" + date.getYear() + "-" + dosDigitos(date.getMonth()+1) + "-" + dosDigitos(date.getDay());
                    tv_fechaseleccionada.setText("Del " + fechaInicio + " al " + fechaFin);

                    String fecha = dosDigitos(date.getDay()) + "/"+ dosDigitos(date.getMonth()+1) + "/" + date.getYear();
                    System.out.println(fecha +"    --fecha--");
                }else{
                    tv_fechaseleccionada.setText("Sin fecha(s) selecionada(s)");
                    fechaselecionada = false;
                }
            }
        });

        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fecha on the main screen only changes once Aceptar is pressed. Clearing
                // fechaselecionada means the next dialog needs a new selection.
                if(fechaselecionada){
                    vistadialog.dismiss();
                    fecha.setText("Del " + fechaInicio + " al " + fechaFin);
                    fechaselecionada = false;
                    // Hides the no-orders panel before loading. cargar shows it again if the new
                    // range is empty.
                    ll_mensaje.setVisibility(View.GONE);

                    if(preferencias.getIdUsuarioAdm() == 2 || preferencias.getIdUsuarioAdm() == 3 || preferencias.getIdUsuarioAdm() == 5){
                        //cargarpor ciudades
                        cargar(fechaInicio, fechaFin, idCiudad);
                    }else{
                        //cargar pedidos de un res
                        cargar(fechaInicio, fechaFin, preferencias.getIdUsuario());
                    }
                }else{
                    Toast.makeText(Reportes.this, "No seleciono ninguna fecha", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bt_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vistadialog.dismiss();
            }
        });
        int ancho = getResources().getDisplayMetrics().widthPixels; //el ancho completo de la pantalla en pixeles
        double alto = getResources().getDisplayMetrics().heightPixels*.80; //el 80% del alto de la pantalla en pixeles
        // Full width and 80% of the screen height.
        vistadialog.getWindow().setLayout(ancho, (int)alto);
        vistadialog.show();
    }



    //seccion5=================================================================================graficas===============================================================
    private void cargarGrafica(){
        // res holds one label and colour per group for the RecyclerView. The four MGrafica lists
        // hold, per group, the order count, the sum of getTotal, of getTotalcomision and of
        // getPreciodelivery.
        List<Grafica> res = new ArrayList<>();

        List<MGrafica> yvalues = new ArrayList<>();
        List<MGrafica> yvalues_productos = new ArrayList<>();
        List<MGrafica> yvalues_comision = new ArrayList<>();
        List<MGrafica> yvalues_conductores = new ArrayList<>();


        String obtenido = "Finalizado";
        // Spinner position 1 counts "Rechazado" orders, and any other position counts "Finalizado"
        // ones.
        if (tipo_rechazado_completado== 1){
            obtenido = "Rechazado";
        }

        System.out.println(obtenido +"  sdcsdvsdcsdvsdvsdv");

        // Sorting in place puts orders of one commerce next to each other so the run-based
        // grouping below makes one group each. Collections.sort is stable, so the server order
        // within a commerce is kept.
        if(tipo_res_pedi == 1) {
            Collections.sort( respuesta.getData().getFinalizado(), new Comparator<JSON_Pedidos.Pedido>() {
                @Override
                public int compare(JSON_Pedidos.Pedido p1, JSON_Pedidos.Pedido p2) {
                    return p1.getNombrecomercio().compareTo(p2.getNombrecomercio());
                }
            });
        }

        // los bucles internos avanzan i hasta el final de cada grupo
        int i = 0;
        // Each pass takes one run of consecutive orders that share the key. In date mode nothing
        // is sorted, so equal dates that are not adjacent become separate groups.
        while (i < respuesta.getData().getFinalizado().size()) {
            // The key comes from the order at i, so the inner loop always matches it and moves i
            // forward at least once.
            String clave ="";
            if(tipo_res_pedi == 1){
                clave = respuesta.getData().getFinalizado().get(i).getNombrecomercio();
            }else{
                clave =  respuesta.getData().getFinalizado().get(i).getFecha();
            }
            // Totals for this group only. Orders with another state still advance i, but they are
            // not counted.
            int contador = 0;
            double precio = 0, comision = 0, delivery = 0;
            if(tipo_res_pedi == 1){
                while ((i< respuesta.getData().getFinalizado().size() ) && respuesta.getData().getFinalizado().get(i).getNombrecomercio().equals(clave)) {
                    // Example in commerce mode counting "Finalizado": A Finalizado 50, A Rechazado
                    // 30, B Finalizado 20 gives A count 1 total 50 and B count 1 total 20.
                    if (respuesta.getData().getFinalizado().get(i).getNombreestadopedido().equals(obtenido)) {
                        contador = contador + 1;
                        precio =  precio + respuesta.getData().getFinalizado().get(i).getTotal();
                        comision = comision + respuesta.getData().getFinalizado().get(i).getTotalcomision();
                        delivery = delivery + respuesta.getData().getFinalizado().get(i).getPreciodelivery();
                    }
                    i++;
                }
            }else{
                while ((i< respuesta.getData().getFinalizado().size() ) && respuesta.getData().getFinalizado().get(i).getFecha().equals(clave)) {
                    if (respuesta.getData().getFinalizado().get(i).getNombreestadopedido().equals(obtenido)) {
                        contador = contador + 1;
                        precio =  precio + respuesta.getData().getFinalizado().get(i).getTotal();
                        comision = comision + respuesta.getData().getFinalizado().get(i).getTotalcomision();
                        delivery = delivery + respuesta.getData().getFinalizado().get(i).getPreciodelivery();
                    }
                    i++;
                }
            }
            if(tipo_res_pedi == 1){
                // In commerce mode a group with no order of the chosen state is dropped. In date
                // mode it is kept with zeros.
                if (contador != 0) {
                    yvalues.add(new MGrafica(clave, contador) );
                    yvalues_productos.add(new MGrafica(clave, precio));
                    yvalues_comision.add(new MGrafica(clave, comision));
                    yvalues_conductores.add(new MGrafica(clave, delivery));
                    // The colour is picked by group position in the 30-entry palette, starting over
                    // past its end.
                    res.add(new Grafica(clave, dias[(yvalues.size()-1) % dias.length]));
                }
            }else {
                // Date groups are always added, so a non-empty list always yields at least one
                // group here.
                yvalues.add(new MGrafica(clave, contador) );
                yvalues_productos.add(new MGrafica(clave, precio));
                yvalues_comision.add(new MGrafica(clave, comision));
                yvalues_conductores.add(new MGrafica(clave, delivery));
                // The label is the weekday name, a line break and the date. With 3 groups they
                // take palette entries 0, 1 and 2.
                res.add(new Grafica(obtenerDiaDeLaSemanaEnBaseAFecha(clave) + "\n"+clave, dias[(yvalues.size()-1) % dias.length]));
            }
        }

        // With no group, which only happens in commerce mode, no chart or label list is replaced
        // and the previous ones stay.
        if(yvalues.size()>0) {
            // Horizontal bar charts are given the lists in server or sorted order, before the
            // reversal further down.
            barras_horizontal_pieChar_controller = new Barras_Horizontal_PieChar_Controller(horizontalBarChart, this, 0, 100, " Pedidos");
            barras_horizontal_pieChar_controller.clearList();
            barras_horizontal_pieChar_controller.addListValues(yvalues);

            // Each chart of a kind gets its own controller with its own numeric arguments and
            // label text, passed as shown.
            barras_horizontal_pieChar_controller = new Barras_Horizontal_PieChar_Controller(horizontalBarChart_productos, this, 0, 7000, " Bs.");
            barras_horizontal_pieChar_controller.clearList();
            barras_horizontal_pieChar_controller.addListValues(yvalues_productos);

            barras_horizontal_pieChar_controller = new Barras_Horizontal_PieChar_Controller(horizontalBarChart_comision, this, 0, 2000, " Bs.");
            barras_horizontal_pieChar_controller.clearList();
            barras_horizontal_pieChar_controller.addListValues(yvalues_comision);

            barras_horizontal_pieChar_controller = new Barras_Horizontal_PieChar_Controller(horizontalBarChart_conductores, this, 0, 2000, " Bs.");
            barras_horizontal_pieChar_controller.clearList();
            barras_horizontal_pieChar_controller.addListValues(yvalues_conductores);
            //-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

            Collections.reverse(yvalues);
            Collections.reverse(yvalues_productos);
            Collections.reverse(yvalues_comision);
            Collections.reverse(yvalues_conductores);

            // The value lists above and res are reversed in place for the remaining charts and the
            // label list. Colours are then reassigned by new position, so the old last group
            // becomes entry 0.
            Collections.reverse(res);
            for (int r = 0; r < res.size(); r++) {
                res.get(r).setColor(dias[r % dias.length]);
            }
            adapterReporte = new AdapterReporte(this,res );
            rv_dias.setAdapter(adapterReporte);

            // Pie, bar and line charts each take the reversed lists, in the same order of series:
            // count, total, commission and delivery.
            pieChar_controller = new Torta_PieChar_Controller(pieChart, this);
            pieChar_controller.clearList();
            pieChar_controller.addListValues(yvalues);

            pieChar_controller = new Torta_PieChar_Controller(pieChart_productos, this);
            pieChar_controller.clearList();
            pieChar_controller.addListValues(yvalues_productos);

            pieChar_controller = new Torta_PieChar_Controller(pieChart_comision, this);
            pieChar_controller.clearList();
            pieChar_controller.addListValues(yvalues_comision);

            pieChar_controller = new Torta_PieChar_Controller(pieChart_conductores, this);
            pieChar_controller.clearList();
            pieChar_controller.addListValues(yvalues_conductores);


            barras_pieChar_controller = new Barras_PieChar_Controller(barChart, this);
            barras_pieChar_controller.clearList();
            barras_pieChar_controller.addListValues(yvalues);

            barras_pieChar_controller = new Barras_PieChar_Controller(barChart_productos, this);
            barras_pieChar_controller.clearList();
            barras_pieChar_controller.addListValues(yvalues_productos);

            barras_pieChar_controller = new Barras_PieChar_Controller(barChart_comision, this);
            barras_pieChar_controller.clearList();
            barras_pieChar_controller.addListValues(yvalues_comision);

            barras_pieChar_controller = new Barras_PieChar_Controller(barChart_conductores, this);
            barras_pieChar_controller.clearList();
            barras_pieChar_controller.addListValues(yvalues_conductores);
            //-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
            lineaArea_pieChar_controller = new LineaArea_PieChar_Controller(lineChart, this,20, 40, 0, 100);
            // Line charts take four extra numbers per series, passed as shown. clearList runs
            // before addListValues on each new controller.
            lineaArea_pieChar_controller.clearList();
            lineaArea_pieChar_controller.addListValues(yvalues);

            lineaArea_pieChar_controller = new LineaArea_PieChar_Controller(lineChart_productos, this,1000, 3000, 0, 7000);
            lineaArea_pieChar_controller.clearList();
            lineaArea_pieChar_controller.addListValues(yvalues_productos);

            lineaArea_pieChar_controller = new LineaArea_PieChar_Controller(lineChart_comision, this,200, 500, 0, 2000);
            lineaArea_pieChar_controller.clearList();
            lineaArea_pieChar_controller.addListValues(yvalues_comision);

            lineaArea_pieChar_controller = new LineaArea_PieChar_Controller(lineChart_conductores, this,200, 500, 0, 2000);
            lineaArea_pieChar_controller.clearList();
            lineaArea_pieChar_controller.addListValues(yvalues_conductores);

        }


    }
    /**
     * Expects fecha as yyyy-MM-dd, the same shape built by dosDigitos in iniciar and the calendar
     * listeners. An unparseable value leaves myDate null, and setTime then throws instead of
     * returning a name.
     */
    public String obtenerDiaDeLaSemanaEnBaseAFecha(String fecha){
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date myDate = null;
        try {
            myDate = format.parse(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Uses the device's default time zone, the same one SimpleDateFormat uses to parse, so the
        // parsed midnight falls on the given day.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(myDate);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A Sunday gives index 0, "Domingo",
        // and a Saturday gives index 6, "Sabado".
        int dia = calendar.get(Calendar.DAY_OF_WEEK);
        return diasDeLaSemana[dia-1] ;
    }
    private void cargarGraficaVacio(){
    }
}
