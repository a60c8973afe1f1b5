/*
 * Keeps the API root and the file root as shared static strings. Each instance starts from the API
 * root, and setBaseUrl changes only that instance.
 */
package com.velmerex.mrdeliveryadm.retrofit;

public class BaseUrl    {
    public static String baseUrlJS="https://admin.service.example/api/";
    public static String baseArchivos="https://admin.service.example";

    String baseUrl=baseUrlJS;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
