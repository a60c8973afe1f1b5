/*
 * Request body carrying the email and password for the administrator login call.
 */
package com.velmerex.mrdeliveryadm.pojo;

public class POJO_Login {

    String email, password;

    public POJO_Login(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
