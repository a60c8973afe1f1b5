/*
 * Request body that registers this device for an administrator: the administrator id, the
 * messaging token and the operating system label.
 */
package com.velmerex.mrdeliveryadm.pojo;

public class POJO_RegistroDispositivo {

    int idadministrador;
    String token, so;

    public POJO_RegistroDispositivo(int idadministrador, String token, String so) {
        this.idadministrador = idadministrador;
        this.token = token;
        this.so = so;
    }

    @Override
    public String toString() {
        // The output includes the full token text, so anything that prints this object exposes the
        // token.
        return "POJO_RegistroDispositivo{" +
                "idadministrador='" + idadministrador + '\'' +
                ", token='" + token + '\'' +
                ", so='" + so + '\'' +
                '}';
    }
}
