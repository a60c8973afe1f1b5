/*
 * Lists the orders of one date range for the session, split into an in-progress list and a
 * finished list that share one RecyclerView as two tabs. Setup sets the range to today and loads
 * it with the user id from Preferencias. For admin levels 2, 3 and 5 it also fills a city spinner,
 * and later picks there reload the same range for the chosen city. Each load goes through cargar,
 * which stores the whole reply in respuesta so the tab clicks can swap lists without a new
 * request. The calendar dialog and the no-connection dialog both write or reuse the shared
 * fechaInicio/fechaFin fields and call cargar again.
 */
package com.velmerex.mrdeliveryadm.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.mrdeliveryadm.R;
import com.velmerex.mrdeliveryadm.adapter.AdapterPedidos;
import com.velmerex.mrdeliveryadm.adapter.CountryAdapter;
import com.velmerex.mrdeliveryadm.json.JSON_Ciudades;
import com.velmerex.mrdeliveryadm.json.JSON_Pedidos;
import com.velmerex.mrdeliveryadm.pojo.POJO_IdCiudadFecha;
import com.velmerex.mrdeliveryadm.retrofit.Cliente;
import com.velmerex.mrdeliveryadm.retrofit.Respuesta;
import com.velmerex.mrdeliveryadm.utilis.Preferencias;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener of both tab labels; onClick tells them apart by view id.
 */
public class FragmentPedidos extends Fragment implements View.OnClickListener {

    Spinner spCiudades;

    TextView tv_mensaje;
    TextView tv_pendiente, tv_pendiente_;
    TextView tv_despachado, tv_despachado_;
    ImageView iv_calendario;
    RecyclerView rv_pedidos;
    TextView fecha;
    LinearLayout ll_mensaje;

    Preferencias preferencias;

    /**
     * The calendar listeners set this once a day or range is picked, and Accept and Cancel reset
     * it to false. Accept refuses to close the dialog while it is false.
     */
    boolean fechaselecionada = false;
    /**
     * Range of the last load or accepted pick, as "yyyy-MM-dd" strings. City changes and retries
     * read it.
     */
    private String fechaInicio = "", fechaFin = "";
    AdapterPedidos adapterPedidos;
    CountryAdapter countryAdapter;
    /**
     * Stays 0 until the spinner reports its first selection. The listener uses that 0 to tell the
     * spinner's first report apart from a pick by the user.
     */
    int idCiudad;

    /**
     * Reply body kept after each load. It is null before the first successful HTTP reply and after
     * such a reply with no body.
     */
    Respuesta<JSON_Pedidos>respuesta;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_pedidos,container,false);

        BindUi(view);

        return view;
    }

    /**
     * Must run before any load, since cargar and both dialogs use the views and preferencias set
     * here.
     */
    public void BindUi(View view){

        preferencias =new Preferencias(getActivity());
        spCiudades=view.findViewById(R.id.sp_menu_ciudades);

        tv_pendiente=view.findViewById(R.id.tv_pendiente);
        tv_pendiente_=view.findViewById(R.id.tv_pendiente_);
        tv_despachado=view.findViewById(R.id.tv_despachado);
        tv_despachado_=view.findViewById(R.id.tv_despachado_);
        tv_despachado.setOnClickListener(this);
        tv_pendiente.setOnClickListener(this);

        iv_calendario=view.findViewById(R.id.iv_pedidos_calendario);
        iv_calendario.setOnClickListener(    new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendario();

            }
        });
        rv_pedidos=view.findViewById(R.id.rv_pedidos);
        fecha=view.findViewById(R.id.fecha);
        ll_mensaje=view.findViewById(R.id.ll_mensaje);
        tv_mensaje=view.findViewById(R.id.tv_mensaje);
        tv_mensaje.setText(preferencias.getNombreUsuario()+" \n no tienes pedidos registrados en esta fecha.");
        rv_pedidos.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //Fecha Actual
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int anio=calendar.get(Calendar.YEAR);
        int mes=calendar.get(Calendar.MONTH);
        int dia=calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence +1, and dosDigitos pads to two digits. Month index 2 and
        // day 5 give "-03-05".
        String fechaActual=anio+"-"+dosDigitos((mes+1))+"-"+dosDigitos(dia);
        fecha.setText("Del "+fechaActual+" al "+fechaActual);
        // reintentos y cambios de ciudad usan el rango mostrado
        fechaInicio=fechaActual;
        fechaFin=fechaActual;

        // No city has been chosen yet, so even admin levels load with the user's own id here.
        cargar(fechaActual,fechaActual,preferencias.getIdUsuario());

        // Admin levels 2, 3 and 5 choose a city; any other level keeps its own id and loses the
        // spinner.
        if (preferencias.getIdUsuarioAdm()==2||preferencias.getIdUsuarioAdm()==3||preferencias.getIdUsuarioAdm()==5){
            cargarCiudades();
        }else{
            spCiudades.setVisibility(View.GONE);

        }


    }

    private void cargarCiudades() {
        // Reset so the selection report that follows setting the adapter is taken as the default
        // rather than a reload.
        idCiudad=0;
        Cliente.getClient().listarCiudades().enqueue(new Callback<Respuesta<List<JSON_Ciudades>>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<List<JSON_Ciudades>>> call, @NonNull Response<Respuesta<List<JSON_Ciudades>>> response) {
                // A failed call, an unsuccessful status, a failed flag, an empty list or any
                // exception leaves the spinner empty and shows no message.
                if (response.isSuccessful()){
                    try {
                        Respuesta<List<JSON_Ciudades>> respuesta=response.body();
                        if (respuesta.respuestaExitosa()){
                            if (respuesta.getData().size()>0){

                                countryAdapter = new CountryAdapter(getActivity(),respuesta.getData());

                                spCiudades.setAdapter(countryAdapter);

                                spCiudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // While idCiudad is still 0 the report is the default
                                        // first item, so only the id is stored. A later pick
                                        // stores the new id and reloads the current fechaInicio to
                                        // fechaFin for that city.
                                        if (idCiudad!=0){
                                            idCiudad=respuesta.getData().get(position).getId();
                                            cargar(fechaInicio,fechaFin,idCiudad);
                                        }else{
                                            idCiudad=respuesta.getData().get(position).getId();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            }



                        }

                    }catch ( Exception e){

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<List<JSON_Ciudades>>> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each tab shows its own underline view and hides the other's, then rebuilds the adapter
        // from the stored reply. The third AdapterPedidos argument is true for the in-progress
        // list and false for the finished one. With no stored reply only the underlines change.
        switch (v.getId()){

            case R.id.tv_despachado:
                tv_despachado_.setVisibility(View.VISIBLE);
                tv_pendiente_.setVisibility(View.GONE);
                if (respuesta!=null){
                    adapterPedidos=new AdapterPedidos(getActivity(), respuesta.getData().getFinalizado(),false);
                    rv_pedidos.setAdapter(adapterPedidos);
                }

                break;
            case  R.id.tv_pendiente:
                tv_pendiente_.setVisibility(View.VISIBLE);
                tv_despachado_.setVisibility(View.GONE);
                if (respuesta!=null){
                    adapterPedidos=new AdapterPedidos(getActivity(), respuesta.getData().getEnproceso(),true);
                    rv_pedidos.setAdapter(adapterPedidos);
                }
                break;

        }

    }

    /**
     * Shows a skeleton over rv_pedidos, then asks for orders of one id between inicio and fin,
     * both "yyyy-MM-dd". Every other outcome hides the skeleton explicitly.
     */
    private void cargar(final String inicio, String fin, int ciudad){

        //Load skeletonScreen;

        SkeletonScreen skeletonPedidos= Skeleton.bind(rv_pedidos)
                .adapter(adapterPedidos)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .count(10)
                .color(R.color.colorLineSqueleton)
                .load(R.layout.item_skeleton_pedidos)
                .show();


        // The request carries the id passed as ciudad, which is either the user id or the
        // spinner's city id depending on the caller.
        POJO_IdCiudadFecha fecha=new POJO_IdCiudadFecha(ciudad,inicio,fin);
        System.out.println(fecha);
        Cliente.getClient().listarPedidosFecha(fecha).enqueue(new Callback<Respuesta<JSON_Pedidos>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<JSON_Pedidos>> call, @NonNull Response<Respuesta<JSON_Pedidos>> response) {
                // the user has left this tab
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                         // Stored in the field before any check, so the tabs later read this reply
                         // even when its flag reports failure. A null body makes the next line
                         // throw into the catch below.
                         respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // Both lists empty shows the message with empty tabs. hide() puts back
                            // the previous load's adapter, so the empty one is set after it.
                            if ( respuesta.getData().getEnproceso().size()==0&& respuesta.getData().getFinalizado().size()==0){
                                ll_mensaje.setVisibility(View.VISIBLE);
                                skeletonPedidos.hide();
                                tv_despachado.setText("Finalizado (0)");
                                tv_pendiente.setText("En Curso (0)");
                                adapterPedidos=new AdapterPedidos(getActivity(), respuesta.getData().getEnproceso(),true);
                                rv_pedidos.setAdapter(adapterPedidos);
                            }else{
                                // With at least one order, the in-progress tab is selected again
                                // whatever tab was open. Both labels get counts: 2 in progress and
                                // 3 finished give "En Curso (2)" and "Finalizado (3)".
                                tv_pendiente_.setVisibility(View.VISIBLE);
                                tv_despachado_.setVisibility(View.GONE);
                                tv_despachado.setText("Finalizado ("+ respuesta.getData().getFinalizado().size()+")");
                                tv_pendiente.setText("En Curso ("+ respuesta.getData().getEnproceso().size()+")");
                                ll_mensaje.setVisibility(View.GONE);
                                adapterPedidos=new AdapterPedidos(getActivity(), respuesta.getData().getEnproceso(),true);
                                rv_pedidos.setAdapter(adapterPedidos);

                            }

                        } else {

                            skeletonPedidos.hide();
                            msj(""+ respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        // Shows the exception text instead of a server message, for example the
                        // one from a null body.
                        msj(""+e.getMessage());
                        skeletonPedidos.hide();
                    }
                } else {
                    // An unsuccessful HTTP status gets a generic retry toast but no retry dialog.
                    skeletonPedidos.hide();
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<JSON_Pedidos>> call, @NonNull Throwable t) {
                // Checked before the toast and the dialog, both of which need an attached
                // activity.
                if (!isAdded()) return;
                msj("Error, activa tus datos o una red wifi");
                skeletonPedidos.hide();
                internet(1);

            }
        });

    }

    /**
     * Pads a one-digit number with a leading zero: 7 gives "07", and 12 stays "12". Every date
     * string in this class uses it for month and day.
     */
    private String dosDigitos(int i) {
        String t = String.valueOf(i);
        if (i < 10) {
            t = "0" + i;
        }
        return t;

    }


    /**
     * Centered toast, shifted 17 pixels on each axis from the center.
     */
    private void msj(String msj){
        Toast toast=Toast.makeText(getActivity(),msj,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,17,17);
        toast.show();

    }

    /**
     * Full-screen no-connection dialog. Tapping either the button or the layout around it retries
     * the stored range and then dismisses the dialog.
     */
    private void internet(final int i){
        final Dialog dialog=new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);
        final TextView btAceptar=dialog.findViewById(R.id.bt_internet_aceptar);
        final LinearLayout llAceptar=dialog.findViewById(R.id.ll_internet_aceptar);
        btAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Admin levels retry with idCiudad and other levels with their own user id, the
                // same choice Accept makes in the calendar dialog.
                if (preferencias.getIdUsuarioAdm()==2||preferencias.getIdUsuarioAdm()==3||preferencias.getIdUsuarioAdm()==5){
                    // aministrador
                    cargar(fechaInicio,fechaFin,idCiudad);
                }else{
                    // local
                    cargar(fechaInicio,fechaFin,preferencias.getIdUsuario());
                }

                dialog.dismiss();
            }
        });


        llAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferencias.getIdUsuarioAdm()==2||preferencias.getIdUsuarioAdm()==3||preferencias.getIdUsuarioAdm()==5){
                    // aministrador
                    cargar(fechaInicio,fechaFin,idCiudad);
                }else{
                    // local
                    cargar(fechaInicio,fechaFin,preferencias.getIdUsuario());
                }

                dialog.dismiss();
            }
        });

        // Screen width and height in pixels, so the dialog covers the whole display.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(ancho,alto);//tamaño de la ventana
        dialog.show();
    }

    //Calendario Dialog
    private void calendario() {
        // Builds the date picker; a pick only reaches the list through Accept.
        final Dialog calendario = new Dialog(getActivity( ));
        calendario.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendario.setContentView(R.layout.dialogo_calendario);
        // Not cancelable, so back and outside taps do not close it. Only Accept or Cancel end it,
        // and each one settles the range fields.
        calendario.setCancelable(false);
        calendario.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btAceptar, btCancelar;
        final TextView fechaSeleccionadaVer;
        final MaterialCalendarView calendarView;
        btAceptar = calendario.findViewById(R.id.dialogo_calendario_bt_aceptar);
        btCancelar = calendario.findViewById(R.id.dialogo_calendario_bt_cancelar);
        fechaSeleccionadaVer = calendario.findViewById(R.id.dialogo_calendario_fecha);
        calendarView = calendario.findViewById(R.id.calendarViewCitas);
        // the range shown, which Cancel puts back
        final String inicioMostrado = fechaInicio, finMostrado = fechaFin;
        //establecemos la fecha actual para que salga selecionado por defecto
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Preselects today. The listeners are attached afterwards, so this does not set
        // fechaselecionada, and Accept still needs a tap. The month goes in zero-based straight
        // from Calendar.MONTH, which matches the getMonth()+1 used when reading picks.
        calendarView.setSelectedDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        //estlo de como se pueden seleccionar un rango o una fecha;
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);

        calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {

                // A range report with a single date is ignored, since single taps arrive through
                // onDateSelected. The first and last dates of the list become the start and the
                // end.
                if (dates.size() > 1) {
                    fechaselecionada = true;
                    // Picks write the shared range fields at once; Cancel restores the range shown,
                    // so later retries and city changes use only an accepted range.
                    fechaInicio = dates.get(0).getYear() + "-" + dosDigitos(dates.get(0).getMonth() + 1) + "-" + dosDigitos(dates.get(0).getDay());
                    fechaFin = dates.get((dates.size() - 1)).getYear() + "-" + dosDigitos(dates.get((dates.size() - 1)).getMonth() + 1) + "-" + dosDigitos(dates.get((dates.size() - 1)).getDay());
                    fechaSeleccionadaVer.setText("Del " + fechaInicio + "  al  " + fechaFin);
                    System.out.println(dosDigitos(dates.get(0).getDay()) + "/" + dosDigitos(dates.get(0).getMonth() + 1) + "/" +
                            dates.get(0).getYear() + "  fecha inicio");
                    System.out.println(dosDigitos(dates.get((dates.size() - 1)).getDay()) + "/" +
                            dosDigitos(dates.get((dates.size() - 1)).getMonth() + 1) + "/" +
                            dates.get((dates.size() - 1)).getYear() + "  fecha fin");
                }
            }
        });
        //escuchamos los cambios en el calendario
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay fecha, boolean selected) {
                System.out.println(" fecha boolean " + selected);
                if (selected) {
                    fechaselecionada = true;
                    // A single tapped day becomes both ends of the range.
                    fechaInicio = fecha.getYear() + "-" + dosDigitos(fecha.getMonth() + 1) + "-" + dosDigitos(fecha.getDay());
                    fechaFin = fecha.getYear() + "-" + dosDigitos(fecha.getMonth() + 1) + "-" + dosDigitos(fecha.getDay());
                    fechaSeleccionadaVer.setText("Del " + fechaInicio + "  al  " + fechaFin);
                    String dia = dosDigitos(fecha.getDay()) + "/" + dosDigitos(fecha.getMonth() + 1) + "/" + fecha.getYear();
                    System.out.println(dia + "    --fecha--");

                } else {
                    // Deselecting the day clears the flag, so Accept refuses until another pick is
                    // made.
                    fechaSeleccionadaVer.setText("Sin fecha(s) selecionada(s)");
                    fechaselecionada = false;

                }
            }
        });
        //aceptamos la fecha


        btAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a pick the dialog stays open and a toast is shown.
                if (fechaselecionada) {
                    calendario.dismiss();
                    fecha.setText( "Del " + fechaInicio + " al " + fechaFin);
                    // Cleared so the next dialog again needs a fresh pick.
                    fechaselecionada = false;
                    // Hides the empty-list message before the load; an empty reply shows it again.
                    ll_mensaje.setVisibility(View.GONE);

                    if (preferencias.getIdUsuarioAdm()==2||preferencias.getIdUsuarioAdm()==3||preferencias.getIdUsuarioAdm()==5){
                        // aministrador
                        cargar(fechaInicio,fechaFin,idCiudad);
                    }else{
                        // local
                        cargar(fechaInicio,fechaFin,preferencias.getIdUsuario());
                    }

                } else {
                    Toast.makeText(getActivity( ), "No seleciono ninguna fecha", Toast.LENGTH_SHORT).show();

                }


            }
        });


        btCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the range captured when the dialog opened, undoing any picks made in
                // it.
                fechaInicio = inicioMostrado;
                fechaFin = finMostrado;
                fechaselecionada = false;
                calendario.dismiss();
            }
        });
        int ancho = getActivity().getResources().getDisplayMetrics().widthPixels;
        int alto = getActivity().getResources().getDisplayMetrics().heightPixels;
        // Full screen width and 80% of its height: a 2000 px tall screen gives 1600 px.
        calendario.getWindow().setLayout(ancho, (int) (alto * 0.80));//tamaño de la ventana

        calendario.show();
    }
}
