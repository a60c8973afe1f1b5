/*
 * Process-wide static fields that carry the chosen order, its image, name and detail between
 * screens.
 */
package com.velmerex.mrdeliveryadm.utilis;

import com.velmerex.mrdeliveryadm.json.JSON_DetallePedido;

public class PasoDeParametros {

    public static int ID_PEDIDO, TIPO_PEDIDO;
    public static String IMAGEN, NOMBRE;
    public static JSON_DetallePedido json_detallePedido;
}
