/*
 * Request body holding one order id, sent to fetch that order's detail.
 */
package com.velmerex.mrdeliveryadm.pojo;

public class POJO_IdPedido {
    int idpedido;

    public POJO_IdPedido(int idpedido) {
        this.idpedido = idpedido;
    }
}
