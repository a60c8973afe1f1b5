/*
 * Holds the JSON body that Gson maps into a date range plus a list of finished records, each with
 * amounts, status, business and driver fields. Gson writes the fields directly by reflection,
 * matching each @SerializedName key, so the getters and setters serve only code that reads or
 * builds these objects after parsing. Nothing is computed or checked here: absent keys leave
 * reference fields null and the one primitive field at 0.0.
 */
package com.velmerex.mrdeliveryadm.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_Dashboard {

    @SerializedName("fechainicio")
    @Expose
    private String fechainicio;
    @SerializedName("fechafin")
    @Expose
    private String fechafin;
    /**
     * Starts as null rather than an empty list, and stays null when the response has no
     * "finalizado" key, so callers iterating getFinalizado() must check for null first.
     */
    @SerializedName("finalizado")
    @Expose
    private List<Finalizado> finalizado = null;

    public String getFechainicio() {
        return fechainicio;
    }

    public void setFechainicio(String fechainicio) {
        this.fechainicio = fechainicio;
    }

    public String getFechafin() {
        return fechafin;
    }

    public void setFechafin(String fechafin) {
        this.fechafin = fechafin;
    }

    public List<Finalizado> getFinalizado() {
        return finalizado;
    }

    public void setFinalizado(List<Finalizado> finalizado) {
        this.finalizado = finalizado;
    }

    /**
     * Declared static so Gson can create instances with no enclosing JSON_Dashboard, and other
     * code can write new JSON_Dashboard.Finalizado() directly.
     */
    public static class Finalizado {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("hora")
        @Expose
        private String hora;
        @SerializedName("total")
        @Expose
        private Double total;
        /**
         * Primitive, unlike the other numeric fields: a missing or null "preciodelivery" leaves it
         * at 0.0 instead of null, so a zero here does not tell an absent price apart from a real
         * zero.
         */
        @SerializedName("preciodelivery")
        @Expose
        private double preciodelivery;
        @SerializedName("preciopedido")
        @Expose
        private Double preciopedido;
        @SerializedName("preciofactor")
        @Expose
        private Double preciofactor;
        @SerializedName("pagoporpunto")
        @Expose
        private Integer pagoporpunto;
        @SerializedName("totalcomision")
        @Expose
        private Double totalcomision;

        /**
         * The status id and the status name below it are stored exactly as sent; nothing here
         * keeps the two consistent with each other.
         */
        @SerializedName("idestadopedido")
        @Expose
        private Integer idestadopedido;
        @SerializedName("nombreestadopedido")
        @Expose
        private String nombreestadopedido;
        @SerializedName("nombrecomercio")
        @Expose
        private String nombrecomercio;
        @SerializedName("idcomercio")
        @Expose
        private Integer idcomercio;
        @SerializedName("so")
        @Expose
        private String so;
        @SerializedName("conductor")
        @Expose
        private String conductor;
        @SerializedName("idconductor")
        @Expose
        private Integer idconductor;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getFecha() {
            return fecha;
        }

        public void setFecha(String fecha) {
            this.fecha = fecha;
        }

        public String getHora() {
            return hora;
        }

        public void setHora(String hora) {
            this.hora = hora;
        }

        public Double getTotal() {
            return total;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public double getPreciodelivery() {
            return preciodelivery;
        }

        /**
         * Takes an Integer rather than a double, so code can only set whole values, e.g. 15
         * becomes 15.0. The argument must be non-null because intValue() is called on it. Gson
         * bypasses this setter and writes the field directly, so a JSON value such as 12.5 still
         * arrives as 12.5.
         */
        public void setPreciodelivery(Integer precio) {
            this.preciodelivery = precio.intValue();
        }

        public Double getPreciopedido() {
            return preciopedido;
        }

        public void setPreciopedido(Double preciopedido) {
            this.preciopedido = preciopedido;
        }

        public Double getPreciofactor() {
            return preciofactor;
        }

        public void setPreciofactor(Double preciofactor) {
            this.preciofactor = preciofactor;
        }

        public Integer getPagoporpunto() {
            return pagoporpunto;
        }

        public void setPagoporpunto(Integer pagoporpunto) {
            this.pagoporpunto = pagoporpunto;
        }

        public Double getTotalcomision() {
            return totalcomision;
        }

        public void setTotalcomision(Double totalcomision) {
            this.totalcomision = totalcomision;
        }

        public Integer getIdestadopedido() {
            return idestadopedido;
        }

        public void setIdestadopedido(Integer idestadopedido) {
            this.idestadopedido = idestadopedido;
        }

        public String getNombreestadopedido() {
            return nombreestadopedido;
        }

        public void setNombreestadopedido(String nombreestadopedido) {
            this.nombreestadopedido = nombreestadopedido;
        }

        public String getNombrecomercio() {
            return nombrecomercio;
        }

        public void setNombrecomercio(String nombrecomercio) {
            this.nombrecomercio = nombrecomercio;
        }

        public Integer getIdcomercio() {
            return idcomercio;
        }

        public void setIdcomercio(Integer idcomercio) {
            this.idcomercio = idcomercio;
        }

        public String getConductor() {
            return conductor;
        }

        public void setConductor(String conductor) {
            this.conductor = conductor;
        }

        public Integer getIdconductor() {
            return idconductor;
        }

        public void setIdconductor(Integer idconductor) {
            this.idconductor = idconductor;
        }

        public String getSo() {
            return so;
        }

        public void setSo(String so) {
            this.so = so;
        }
    }

}
