/*
 * Request body with a city id and start and end dates, kept as plain strings; it is used for the
 * order-list and dashboard calls.
 */
package com.velmerex.mrdeliveryadm.pojo;

public class POJO_IdCiudadFecha {
    public POJO_IdCiudadFecha(int idciudad, String fechainicio, String fechafin) {
     this.idciudad = idciudad;
     this.fechainicio = fechainicio;
     this.fechafin = fechafin;
    }
    int idciudad;
    String fechainicio,fechafin;
}
