package com.velmerex.mrdeliveryadm.grafica;

/**
 * One point of a chart series: the group's name (a date or a shop) and its value.
 */
public class MGrafica {

    private String nombre;
    private double valor;

    public MGrafica(String nombre, double valor) {
        this.nombre = nombre;
        this.valor = valor;
    }

    public String getNombre() {
        return nombre;
    }

    public double getValor() {
        return valor;
    }
}
