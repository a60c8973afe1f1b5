/*
 * Retrofit endpoint declarations for the administrator API. Each method returns a Call wrapping a
 * Respuesta envelope, whose Data field carries the typed payload. Paths are relative, so they
 * resolve against the base URL the Retrofit instance is built with. The POST methods send their
 * POJO as the request body through the configured converter.
 */
package com.velmerex.mrdeliveryadm.retrofit;

import com.velmerex.mrdeliveryadm.json.JSON_Ciudades;
import com.velmerex.mrdeliveryadm.json.JSON_Conductor;
import com.velmerex.mrdeliveryadm.json.JSON_Dashboard;
import com.velmerex.mrdeliveryadm.json.JSON_DetallePedido;
import com.velmerex.mrdeliveryadm.json.JSON_Login;
import com.velmerex.mrdeliveryadm.json.JSON_Pedidos;
import com.velmerex.mrdeliveryadm.json.JSON_PuntosMapa;
import com.velmerex.mrdeliveryadm.pojo.POJO_IdCiudad;
import com.velmerex.mrdeliveryadm.pojo.POJO_IdCiudadFecha;
import com.velmerex.mrdeliveryadm.pojo.POJO_IdPedido;
import com.velmerex.mrdeliveryadm.pojo.POJO_Login;
import com.velmerex.mrdeliveryadm.pojo.POJO_RegistroDispositivo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MrDeliveryService {
    /**
     * Returns the logged-in administrator's data in Data.
     */
    @POST("administrador/login")
    Call<Respuesta<JSON_Login>> login(@Body POJO_Login datosLogin);

    /**
     * Data is a plain string here rather than a JSON object.
     */
    @POST("administrador/registrarMovil")
    Call<Respuesta<String>> registrarDispositivo(@Body POJO_RegistroDispositivo datosDispositivo);

    /**
     * Returns the list of map points for the given city.
     */
    @POST("administrador/poligono")
    Call<Respuesta<List<JSON_PuntosMapa>>> listarCobertura(@Body POJO_IdCiudad idCiudad);

    /**
     * The only GET call; it sends no body and lists every city.
     */
    @GET("ciudad/listar")
    Call<Respuesta<List<JSON_Ciudades>>> listarCiudades();

    /**
     * Shares the city-and-date body type with dashboard; the date strings bound the orders
     * returned.
     */
    @POST("administrador/obtenerpedidociudad")
    Call<Respuesta<JSON_Pedidos>> listarPedidosFecha(@Body POJO_IdCiudadFecha idCiudadFecha);

    @POST("administrador/listarconductores")
    Call<Respuesta<List<JSON_Conductor>>> listarConductores(@Body POJO_IdCiudad idCiudad);

    /**
     * Returns aggregated order figures for the same city and date range shape as
     * listarPedidosFecha.
     */
    @POST("administrador/dashboardpedidos")
    Call<Respuesta<JSON_Dashboard>> dashboard(@Body POJO_IdCiudadFecha idCiudadFecha);

    @POST("pedido/obtener")
    Call<Respuesta<JSON_DetallePedido>> detallePedido(@Body POJO_IdPedido idpedido);
}
