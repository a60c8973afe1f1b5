/*
 * Generic response envelope: a status code, a timestamp, a message and a typed Data payload, all
 * kept as public fields.
 */
package com.velmerex.mrdeliveryadm.retrofit;

public class Respuesta <T>{

    public String Codigo;
    public String FechaHora;
    public String Mensaje;
    public T Data;

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getFechaHora() {
        return FechaHora;
    }

    public void setFechaHora(String fechaHora) {
        FechaHora = fechaHora;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public void setData(T data) {
    }

    public T getData() {
        return Data;
    }

    /**
     * Returns true only when Codigo is "0"; "1" and every other value give false. A missing Codigo
     * makes the equals call throw.
     */
    public boolean respuestaExitosa(){
        if(Codigo.equals("0")){
            return true;
        }else if(Codigo.equals("1")){

        }
        return false;
    }
}
