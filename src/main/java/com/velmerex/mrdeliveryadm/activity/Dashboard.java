/*
 * Shows an order report for a date range as four charts and a strip of labeled, colored groups,
 * all fetched from the server through Retrofit. Startup binds the views and requests today's
 * orders for the logged-in user id. Admin ids 2, 3 and 5 also get a city spinner, and the calendar
 * dialog later reloads with the picked range and either the selected city id or the user id. Each
 * successful response is stored in respuesta, which cargarGrafica reads together with the two
 * filter spinner positions to group orders by day or by commerce and fill the adapters. A network
 * failure opens a full-screen retry dialog that repeats the request with the stored range and
 * idConsulta.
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
import com.velmerex.mrdeliveryadm.adapter.AdapterDashboard;
import com.velmerex.mrdeliveryadm.adapter.AdapterReporte;
import com.velmerex.mrdeliveryadm.grafica.Grafica;
import com.velmerex.mrdeliveryadm.grafica.MGrafica;
import com.velmerex.mrdeliveryadm.json.JSON_Ciudades;
import com.velmerex.mrdeliveryadm.json.JSON_Pedidos;
import com.velmerex.mrdeliveryadm.json.ModelDashboard;
import com.velmerex.mrdeliveryadm.pojo.POJO_IdCiudadFecha;
import com.velmerex.mrdeliveryadm.retrofit.BaseUrl;
import com.velmerex.mrdeliveryadm.retrofit.Cliente;
import com.velmerex.mrdeliveryadm.retrofit.Respuesta;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;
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
import retrofit2.Response;

/**
 * Holds view references, the last response and the current range as fields shared by the Retrofit
 * callbacks, the dialogs and the chart builder. Retrofit's enqueue delivers callbacks on the main
 * thread, so all of them touch these fields from that one thread.
 */
public class Dashboard extends AppCompatActivity {

    // menu
    TextView fecha;
    /**
     * ll_mensaje holds the empty-range message: cargar shows it when the range has no orders and
     * hides it otherwise, and accepting a new range hides it before the request starts.
     */
    LinearLayout ll_datos,ll_mensaje;
    /**
     * Horizontal strip of group labels and colors, filled by cargarGrafica through AdapterReporte.
     */
    RecyclerView rv_dias;
    // cuento
    TextView tv_d_cantidad, tv_d_monto,tv_mensaje;
    // grafica
    RecyclerView recyclerView;
    /**
     * Both adapters are replaced with new instances on each load that yields at least one group.
     */
    AdapterDashboard adapterDashboard;
    AdapterReporte adapterReporte;
    // spiner
    Spinner spCiudades, spRestPedidos, spRechazadoCompletado;

    // peticion servidor
    ProgressDialog pDialog;

    /**
     * Last response body from cargar. cargarGrafica reads its order list from here and, when
     * grouping by commerce, sorts that list in place.
     */
    Respuesta<JSON_Pedidos> respuesta;
    // dias color grafica
    int[] dias;
    /**
     * Set by the calendar listeners when a day or range is picked, cleared when a day is
     * unselected or a range is accepted; Aceptar reloads only while it is true.
     */
    boolean fechaselecionada = false;
    /**
     * Current range as yyyy-MM-dd strings. The calendar listeners write them as soon as a day or
     * range is picked, before Aceptar is pressed, so the retry dialog uses whatever was picked
     * last.
     */
    private String fechaInicio="",fechaFin="";
    /**
     * City id from the admin spinner. It stays 0 until a city is selected and is sent only for
     * admin ids 2, 3 and 5.
     */
    int idCiudad;
    // the city or user id of the last request, which the retry dialog sends again
    int idConsulta;
    // preferencias guardar
    Preferencias preferencias;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday's value 1 maps to index 0.
     */
    String [] diasDeLaSemana = {"Domingo","Lunes","Martes","Miercoles","Jueves","Viernes","Sabado"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // iniciar must run after setContentView because it looks up views by id and already sends
        // the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        iniciar();
        System.out.println(preferencias.getIdUsuarioAdm() + "  scscsdcsdcsdc");
        // Only admin ids 2, 3 and 5 can pick a city. For them the city list is fetched; for the
        // others the spinner is hidden and every request uses their own user id.
        if (preferencias.getIdUsuarioAdm() == 2 || preferencias.getIdUsuarioAdm() == 3 || preferencias.getIdUsuarioAdm() == 5) {
            cargarCiudades();
        } else {
            spCiudades.setVisibility(View.GONE);
        }

    }


    /**
     * Requests the orders between the two dates for the given id and, on success, rebuilds the
     * charts. A spinner change made earlier takes effect only here, because cargarGrafica reads
     * the filter positions when a response arrives.
     */
    private void cargar(String fechaInicio, String fechaFin, int IdCiudad) {
        // A new progress dialog for each call. Cancelling it closes the dialog only; the request
        // keeps running and its callback still fires.
        pDialog = new ProgressDialog(Dashboard.this);
        pDialog.setTitle("Reporte");
        // The second setTitle replaces the first, so the dialog shows Cargando...
        pDialog.setTitle("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();
        // Stored before sending so the retry dialog can repeat the request with this exact id.
        idConsulta = IdCiudad;
        POJO_IdCiudadFecha fecha = new POJO_IdCiudadFecha(IdCiudad,fechaInicio,fechaFin);
        System.out.println(fecha);
        // The id and both dates travel in one POJO_IdCiudadFecha body; the callback runs on the
        // main thread, so it can change views directly.
        Cliente.getClient().listarPedidosFecha(fecha).enqueue(new retrofit2.Callback<Respuesta<JSON_Pedidos>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Pedidos>> call, Response<Respuesta<JSON_Pedidos>> response) {
                // the user cancelled the wait and left the screen
                if (isFinishing() || isDestroyed()) return;
                if (response.isSuccessful()) {
                    try {
                        respuesta = response.body();
                        // respuestaExitosa is the server's own success flag, separate from the
                        // HTTP status checked just above.
                        if (respuesta.respuestaExitosa()) {
                            // Only the Finalizado list is read, whichever status filter is chosen.
                            // An empty list shows the message instead of rebuilding the charts.
                            if (respuesta.getData().getFinalizado().size() != 0) {
                                ll_mensaje.setVisibility(View.GONE);
                                cargarGrafica();
                            } else {
                                cargarGraficaVacio();
                                ll_mensaje.setVisibility(View.VISIBLE);
                            }
                        } else {
                            msj(""+respuesta.getMensaje());
                        }
                    } catch (Exception ex) {
                        // A null body or missing data throws inside the try and ends here as a
                        // toast.
                        msj(""+ex.getMessage());
                        pDialog.dismiss();
                    }
                } else {
                    msj("Error Intente nuevamente");
                }
                // Reached on every path of onResponse, the error branches included, so the dialog
                // always closes.
                pDialog.dismiss();
            }
            @Override
            public void onFailure(Call<Respuesta<JSON_Pedidos>> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                msj("Error, activa tus datos o una red wifi");
                pDialog.dismiss();
                // The value 1 is passed, but internet never reads its parameter.
                internet(1);
            }
        });
    }

    private void msj(String mensaje) {
        Toast toast = Toast.makeText(Dashboard.this, mensaje, Toast.LENGTH_SHORT);
        // Centers the toast; the two 17s are x and y pixel offsets from that center.
        toast.setGravity(Gravity.CENTER, 17, 17);
        toast.show();
    }

    /**
     * Full-screen retry dialog. The button and the layout around it do the same thing: rerun
     * cargar, then close the dialog.
     */
    private void internet(int tipo) {
        final Dialog dialog = new Dialog(Dashboard.this);
        // A transparent window background lets only the dialog layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        TextView btAceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout llAceptar = dialog.findViewById(R.id.ll_internet_aceptar);

        btAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the stored fechaInicio and fechaFin with the id of the failed request.
                cargar(fechaInicio,fechaFin,idConsulta);
                dialog.dismiss();
            }
        });
        llAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar(fechaInicio,fechaFin,idConsulta);
                dialog.dismiss();
            }
        });

        // Sized to the full display width and height so it covers the whole screen.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();
    }

    /**
     * Binds views and filter listeners, then requests today's orders. Both filter positions start
     * at 0, which means the Finalizado status and grouping by date.
     */
    private void iniciar() {
        // Ten colors repeated three times, 30 entries in all. cargarGrafica indexes this by group
        // position, first while building and again after the reversal, starting over past 30.
        dias = new int[]{R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red, R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred,
                R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red, R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred,
                R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red, R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred
        };
        preferencias = new Preferencias(this);
        tipo_rechazado_completado = 0;
        tipo_res_pedi = 0;
        recyclerView = findViewById(R.id.rv_dashboard);
        spCiudades = findViewById(R.id.sp_menu_ciudades);
        spRechazadoCompletado = findViewById(R.id.sp_completado_rechazado);
        spRestPedidos = findViewById(R.id.sp_rest_pedidos);
        rv_dias = findViewById(R.id.rv_dias);
        rv_dias.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        fecha = findViewById(R.id.fecha);
        tv_d_cantidad = findViewById(R.id.tv_cuenta_cantidad);
        tv_d_monto = findViewById(R.id.tv_cuenta_monto);
        ll_datos = findViewById(R.id.ll_reporte_datos);
        ll_mensaje = findViewById(R.id.ll_mensaje);
        tv_mensaje = findViewById(R.id.tv_mensaje);
        tv_mensaje.setText(preferencias.getNombreUsuario()+" \n no tienes pedidos registrados en esta fecha.");
        // Position 1 groups orders by commerce name; any other position groups them by date. A
        // change only stores the position and sends no new request.
        spRestPedidos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tipo_res_pedi = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Position 1 counts orders whose state is Rechazado; any other position counts Finalizado.
        // Like the other spinner, it waits for the next load.
        spRechazadoCompletado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tipo_rechazado_completado = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Today in the device's default time zone, used both for the header label and for the
        // first request.
        Date date = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        int anio = c.get(Calendar.YEAR);
        int mes = c.get(Calendar.MONTH); // Los meses comienzan desde 0.
        int dia = c.get(Calendar.DAY_OF_MONTH);



        // Month from Calendar is 0-based, hence the + 1. dosDigitos pads to two digits, e.g. month
        // index 2 gives "03" and day 7 gives "07".
        String fecha_semana = anio + "-" +dosDigitos(mes+1 ) + "-" + dosDigitos(dia);

        fecha.setText("Del " + fecha_semana + " al " + fecha_semana);
        // the retry dialog reloads the range shown
        fechaInicio = fecha_semana;
        fechaFin = fecha_semana;
        // The first load always sends preferencias.getIdUsuario(), admins included, because no
        // city has been chosen yet.
        cargar(fecha_semana,fecha_semana,preferencias.getIdUsuario());
    }


    /**
     * Fetches the cities for the admin spinner. An HTTP error, a failed call or a bad body is
     * ignored, which leaves the spinner empty and idCiudad at 0.
     */
    private void cargarCiudades() {
        Cliente.getClient().listarCiudades().enqueue(new retrofit2.Callback<Respuesta<List<JSON_Ciudades>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Ciudades>>> call, Response<Respuesta<List<JSON_Ciudades>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<JSON_Ciudades>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // An empty city list leaves the spinner with no adapter.
                            if (respuesta.getData().size() > 0) {
                                countryAdapter = new CountryAdapter(Dashboard.this, respuesta.getData());
                                spCiudades.setAdapter(countryAdapter);
                                spCiudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                        // respuesta here is the local city response, not the
                                        // activity field. Spinner positions match list indexes
                                        // because the adapter wraps the same list.
                                        idCiudad = respuesta.getData().get(pos).getId();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_Ciudades>>> call, Throwable t) {

            }
        });
    }

    /**
     * Pads values below 10 with a leading zero to two digits, for months and days.
     */
    private String dosDigitos(int numero) {
        // For example, 3 becomes "03" while 12 stays "12".
        String texto = String.valueOf(numero);
        if (numero < 10) {
            texto = "0" + numero;
        }
        return texto;
    }

    /**
     * Called from the layout's click binding; it behaves like the system back button.
     */
    public void atras(View view) {
        onBackPressed();
    }

    /**
     * Click entry point from the layout that opens the range dialog.
     */
    public void calendario(View view) {
        calendario();
    }

    /**
     * Builds a calendar dialog in range mode with today preselected. Picks go straight into
     * fechaInicio and fechaFin; Aceptar copies them to the header and reloads, while Cancelar only
     * closes the dialog.
     */
    private void calendario() {
        final Dialog calendario = new Dialog(Dashboard.this);
        calendario.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendario.setContentView(R.layout.dialogo_calendario);
        // Not cancelable, so only the two buttons close it.
        calendario.setCancelable(false);
        calendario.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btAceptar = calendario.findViewById(R.id.dialogo_calendario_bt_aceptar);
        Button btCancelar = calendario.findViewById(R.id.dialogo_calendario_bt_cancelar);
        final TextView fechaSeleccionadaVer = calendario.findViewById(R.id.dialogo_calendario_fecha);
        MaterialCalendarView objCal = calendario.findViewById(R.id.calendarViewCitas);

        Date date = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        int anio = c.get(Calendar.YEAR);
        int mes = c.get(Calendar.MONTH); // Los meses comienzan desde 0.
        int dia = c.get(Calendar.DAY_OF_MONTH);

        // The 0-based Calendar month is passed here, and the listeners add 1 when formatting, so
        // both sides treat CalendarDay months as 0-based.
        objCal.setSelectedDate(CalendarDay.from(anio, mes, dia));
        objCal.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        objCal.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
                // The first and last entries become start and end; for a drag over three days, the
                // first day is fechaInicio and the third is fechaFin. A list of one day is skipped
                // here.
                if (dates.size() > 1) {
                    fechaselecionada = true;
                    fechaInicio = dates.get(0).getYear() + "-" + dosDigitos(dates.get(0).getMonth() + 1) + "-" + dosDigitos(dates.get(0).getDay());
                    fechaFin = dates.get(dates.size() - 1).getYear() + "-" + dosDigitos(dates.get(dates.size() - 1).getMonth() + 1) + "-" + dosDigitos(dates.get(dates.size() - 1).getDay());
                    fechaSeleccionadaVer.setText("Del " + fechaInicio + "  al  " + fechaFin);
                    System.out.println(dosDigitos(dates.get(0).getDay()) + "/" + dosDigitos(dates.get(0).getMonth() + 1) + "/" + dates.get(0).getYear() + "  fecha inicio");
                    System.out.println(dosDigitos(dates.get(dates.size() - 1).getDay()) + "/" + dosDigitos(dates.get(dates.size() - 1).getMonth() + 1) + "/" + dates.get(dates.size() - 1).getYear() + "  fecha fin");
                }
            }
        });
        // A single tap sets both ends of the range to that day. Unselecting it clears the flag, so
        // Aceptar then refuses with a toast.
        objCal.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                System.out.println(" fecha boolean " + selected);
                if (selected) {
                    fechaselecionada = true;
                    fechaInicio = date.getYear() + "-" + dosDigitos(date.getMonth() + 1) + "-" + dosDigitos(date.getDay());
                    fechaFin = date.getYear() + "-" + dosDigitos(date.getMonth() + 1) + "-" + dosDigitos(date.getDay());
                    fechaSeleccionadaVer.setText("Del " + fechaInicio + " al " + fechaFin);
                    String fechaA = dosDigitos(date.getDay()) + "/" + dosDigitos(date.getMonth() + 1) + "/" + date.getYear();
                    System.out.println(fechaA + "    --fecha--");
                } else {
                    fechaSeleccionadaVer.setText("Sin fecha(s) selecionada(s)");
                    fechaselecionada = false;
                }
            }
        });


        btAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The flag is reset after use, so a later dialog needs a new pick. Cancelar
                    // does not reset it.
                    if (fechaselecionada) {
                        calendario.dismiss();
                        fecha.setText("Del " + fechaInicio + " al " + fechaFin);
                        fechaselecionada = false;

                        ll_mensaje.setVisibility(View.GONE);
                        // Same admin check as in onCreate: admins load the chosen city, and
                        // everyone else loads their own user id.
                        if (preferencias.getIdUsuarioAdm() == 2 || preferencias.getIdUsuarioAdm() == 3 || preferencias.getIdUsuarioAdm() == 5) {
                            cargar(fechaInicio,fechaFin,idCiudad);
                        }else {
                            cargar(fechaInicio,fechaFin,preferencias.getIdUsuario());
                        }
                    } else {
                        Toast.makeText(Dashboard.this, "No seleciono ninguna fecha", Toast.LENGTH_SHORT).show();
                    }
            }
        });

        btCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendario.dismiss();
            }
        });

        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        // Full width and 80 percent of the screen height; for example, a 2000-pixel-tall display
        // gives a 1600-pixel dialog.
        calendario.getWindow().setLayout(ancho, (int) (alto * 0.8));
        calendario.show();
    }


    /**
     * Spinner adapter that draws each city as its flag and name. Resource 0 is passed because both
     * the closed view and the dropdown rows are inflated by initView.
     */
    public class CountryAdapter extends ArrayAdapter<JSON_Ciudades> {

        public CountryAdapter(Context context, List<JSON_Ciudades> countryList) {
            super(context, 0, countryList);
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
            // Reuses the recycled row when one is given and inflates spinner_item only for a new
            // row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);
            }
            ImageView imageViewFlag = convertView.findViewById(R.id.image_view_flag);
            TextView textViewName = convertView.findViewById(R.id.text_view_name);
            JSON_Ciudades currentItem = getItem(position);

            if (currentItem != null) {
                // The flag path is appended to BaseUrl.baseArchivos. Glide caches both the
                // original and the transformed image on disk and shows imagen_espera while
                // loading.
                Glide.with(Dashboard.this)
                        .load(BaseUrl.baseArchivos + currentItem.getBandera())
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

    /**
     * Set only after a non-empty city list arrives.
     */
    CountryAdapter countryAdapter;

    /**
     * Spinner positions read by cargarGrafica: 1 in tipo_rechazado_completado selects Rechazado,
     * and 1 in tipo_res_pedi selects grouping by commerce.
     */
    int tipo_rechazado_completado;
    int tipo_res_pedi;
    /**
     * Groups consecutive orders by date or by commerce name, counting and summing only orders in
     * the chosen state, then feeds four chart models and the colored label strip. Date grouping
     * depends on the server listing equal dates next to each other; commerce grouping sorts first
     * so that equal names are adjacent.
     */
    private void cargarGrafica() {
        List<MGrafica> listaCantidad = new ArrayList<>();
        List<MGrafica> listaTotal = new ArrayList<>();
        List<MGrafica> listaComision = new ArrayList<>();
        List<MGrafica> listaMonto = new ArrayList<>();
        List<Grafica> listaDias = new ArrayList<>();

        String estado;
        if (tipo_rechazado_completado == 1) {
            estado = "Rechazado";
        } else {
            estado = "Finalizado";
        }

        System.out.println(estado + "  sdcsdvsdcsdvsdvsdv");
        if (tipo_res_pedi == 1) {
            // Sorts the response list itself, so respuesta keeps this commerce order for any later
            // read.
            Collections.sort(respuesta.getData().getFinalizado(), new Comparator<JSON_Pedidos.Pedido>() {
                @Override
                public int compare(JSON_Pedidos.Pedido p1, JSON_Pedidos.Pedido p2) {
                    return p1.getNombrecomercio().compareTo(p2.getNombrecomercio());
                }
            });
        }

        // Totals across all groups, shown in each chart's header.
        int cantidadCuenta = 0;
        double montoCuenta = 0, comisionCuenta = 0, delivery_monto = 0;
        // each pass consumes one whole group of consecutive orders
        int i = 0;
        while (i < respuesta.getData().getFinalizado().size()) {
            String fecha_nombre;
            // The first order of a group supplies its key; the inner loop then runs while the key
            // stays equal.
            if (tipo_res_pedi == 1) {
                fecha_nombre = respuesta.getData().getFinalizado().get(i).getNombrecomercio();
            } else {
                fecha_nombre = respuesta.getData().getFinalizado().get(i).getFecha();
            }

            int cantidad = 0;
            double monto = 0, comision = 0, delivery = 0;

            // For example, with estado Finalizado and orders A Finalizado 10, A Rechazado 5, B
            // Finalizado 20, group A gets cantidad 1 and monto 10, and B gets 1 and 20. The
            // Rechazado order still advances i.
            if (tipo_res_pedi == 1) {
                while (i < respuesta.getData().getFinalizado().size() && respuesta.getData().getFinalizado().get(i).getNombrecomercio().equals(fecha_nombre)) {
                    if (respuesta.getData().getFinalizado().get(i).getNombreestadopedido().equals(estado)) {
                        cantidad++;
                        monto = monto + respuesta.getData().getFinalizado().get(i).getTotal();
                        comision = comision + respuesta.getData().getFinalizado().get(i).getTotalcomision();
                        delivery = delivery + respuesta.getData().getFinalizado().get(i).getPreciodelivery();
                    }
                    i++;
                }
            } else {
                while (i < respuesta.getData().getFinalizado().size() && respuesta.getData().getFinalizado().get(i).getFecha().equals(fecha_nombre)) {
                    if (respuesta.getData().getFinalizado().get(i).getNombreestadopedido().equals(estado)) {
                        cantidad++;
                        monto = monto + respuesta.getData().getFinalizado().get(i).getTotal();
                        comision = comision + respuesta.getData().getFinalizado().get(i).getTotalcomision();
                        delivery = delivery + respuesta.getData().getFinalizado().get(i).getPreciodelivery();
                    }
                    i++;
                }
            }
            // Every group adds to the totals, including commerce groups that are dropped below,
            // which contribute zero.
            cantidadCuenta = cantidadCuenta + cantidad;
            montoCuenta = montoCuenta + monto;
            comisionCuenta = comisionCuenta + comision;
            delivery_monto = delivery_monto + delivery;
            if (tipo_res_pedi == 1) {
                // A commerce group with no order in the chosen state is dropped, while date groups
                // are kept with zeros, so every date in the response gets an entry.
                if (cantidad != 0) {
                    listaCantidad.add(new MGrafica(fecha_nombre, cantidad));
                    listaTotal.add(new MGrafica(fecha_nombre, monto));
                    listaComision.add(new MGrafica(fecha_nombre, comision));
                    listaMonto.add(new MGrafica(fecha_nombre, delivery));
                    // The color is picked by the group's position, starting over after the 30
                    // entries of dias.
                    listaDias.add(new Grafica(fecha_nombre, dias[(listaCantidad.size() - 1) % dias.length]));
                }
            } else {
                listaCantidad.add(new MGrafica(fecha_nombre, cantidad));
                listaTotal.add(new MGrafica(fecha_nombre, monto));
                listaComision.add(new MGrafica(fecha_nombre, comision));
                listaMonto.add(new MGrafica(fecha_nombre, delivery));
                // The label is the weekday name, a line break and the date.
                listaDias.add(new Grafica(obtenerDiaDeLaSemanaEnBaseAFecha(fecha_nombre) + "\n" + fecha_nombre, dias[(listaCantidad.size() - 1) % dias.length]));
            }
        }

        // When no group was kept, nothing is replaced, and the charts from an earlier load stay on
        // screen.
        if (listaCantidad.size() > 0) {
            List<ModelDashboard> modelos = new ArrayList<>();
            // The reversal makes the charts show groups in the opposite order from the response.
            Collections.reverse(listaCantidad);
            Collections.reverse(listaTotal);
            Collections.reverse(listaComision);
            Collections.reverse(listaMonto);

            // Each header joins a total with its unit. Double totals print with a decimal part, so
            // the example above gives "2 Pedidos" and "30.0 Bs.".
            modelos.add(new ModelDashboard(listaCantidad, "Cantidad de Pedidos", cantidadCuenta + " Pedidos", 20, 0, 40, 100, false));
            modelos.add(new ModelDashboard(listaTotal, "Total Ventas", montoCuenta + " Bs.", 100, 0, 3000, 7000, false));
            modelos.add(new ModelDashboard(listaComision, "Comisión de Ventas", comisionCuenta + " Bs.", 200, 0, 500, 2000, false));
            modelos.add(new ModelDashboard(listaMonto, "Monto Carreras", delivery_monto + " Bs.", 200, 0, 500, 2000, false));
            adapterDashboard = new AdapterDashboard(Dashboard.this, modelos);
            // A new vertical layout manager is set on every load, together with the new adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(Dashboard.this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapterDashboard);
            // listaDias is reversed as well, so the label strip keeps the same order as the
            // charts.
            Collections.reverse(listaDias);

            // Colors are reassigned by the new position after the reversal, so the first label
            // shown always takes dias[0], whatever position its group had before.
            for (int j = 0; j < listaDias.size(); j++) {
                listaDias.get(j).setColor(dias[j % dias.length]);
            }
            adapterReporte = new AdapterReporte(Dashboard.this, listaDias);
            rv_dias.setAdapter(adapterReporte);
        }

    }

    /**
     * Parses a yyyy-MM-dd string and returns the matching name from diasDeLaSemana.
     */
    public String obtenerDiaDeLaSemanaEnBaseAFecha(String dateString) {

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives indexes 0
        // to 6; Saturday's 7 gives Sabado.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return diasDeLaSemana[day-1];
    }

    /**
     * Has no body, so when a range has no orders, the charts and labels from the previous load
     * remain alongside the shown message.
     */
    private void cargarGraficaVacio() {

    }

}
