/*
 * Request body that carries a single city id, sent to the coverage-polygon and driver-list
 * endpoints.
 */
package com.velmerex.mrdeliveryadm.pojo;

public class POJO_IdCiudad {
    int idciudad;

    public POJO_IdCiudad(int idciudad) {
        this.idciudad = idciudad;
    }

    @Override
    public String toString() {
        return "POJO_IdCiudad{" +
                "idciudad=" + idciudad +
                '}';
    }
}
