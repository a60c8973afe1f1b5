/*
 * Maps a JSON response into two lists of order records, one under "enproceso" and one under
 * "finalizado", both of the same Pedido shape, together with the "fechainicio" and "fechafin"
 * strings. Gson reads the keys named in @SerializedName and writes the fields by reflection, so no
 * setter runs during parsing. Pedido repeats the amount and status fields of
 * JSON_Dashboard.Finalizado and adds customer billing data, delivery location, timing counts and
 * business contact and image fields. No value is validated or derived: what the server sends is
 * what the getters return, and absent keys leave reference fields null.
 */
package com.velmerex.mrdeliveryadm.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.util.List;

public class JSON_Pedidos {

    /**
     * Dates are kept as raw strings and no format is parsed or enforced here, so any comparison or
     * sorting needs the caller to parse them first.
     */
    @SerializedName("fechainicio")
    @Expose
    private String fechainicio;
    @SerializedName("fechafin")
    @Expose
    private String fechafin;
    /**
     * Both lists start as null and remain null when their key is absent. An empty section and a
     * missing one therefore differ: the first gives an empty list, the second null.
     */
    @SerializedName("enproceso")
    @Expose
    private List<Pedido> enproceso = null;
    @SerializedName("finalizado")
    @Expose
    private List<Pedido> finalizado = null;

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

    public List<Pedido> getEnproceso() {
        return enproceso;
    }

    public void setEnproceso(List<Pedido> enproceso) {
        this.enproceso = enproceso;
    }

    public List<Pedido> getFinalizado() {
        return finalizado;
    }

    public void setFinalizado(List<Pedido> finalizado) {
        this.finalizado = finalizado;
    }

    /**
     * Non-static inner class, so code outside Gson can only create one through an enclosing
     * instance, as outer.new Pedido(), unlike the static JSON_Dashboard.Finalizado.
     */
    public class Pedido {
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
         * Primitive double, so an absent key yields 0.0 rather than null, unlike total,
         * preciopedido and preciofactor next to it.
         */
        @SerializedName("preciodelivery")
        @Expose
        private double preciodelivery;
        /**
         * The amounts are stored as given and total is never recomputed from them, so a caller who
         * changes one through a setter must update total itself.
         */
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
        @SerializedName("nombrefactor")
        @Expose
        private String nombrefactor;
        /**
         * Coordinates arrive as strings. Callers must parse them, e.g. with Double.parseDouble,
         * before any numeric use, and must handle null or non-numeric text.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;
        /**
         * BigInteger holds whole numbers of any length, beyond the range of long, and Gson reads
         * the JSON number into it exactly, without rounding.
         */
        @SerializedName("nit")
        @Expose
        private BigInteger nit;
        @SerializedName("razonsocial")
        @Expose
        private String razonsocial;
        @SerializedName("billete")
        @Expose
        private Integer billete;
        @SerializedName("direccion")
        @Expose
        private String direccion;
        @SerializedName("referencia")
        @Expose
        private String referencia;
        /**
         * Both times are plain Integer counts with no unit recorded here; either one is null when
         * its key is absent.
         */
        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;
        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;
        /**
         * The status id and the status name are filled independently from their own keys; nothing
         * here checks that they match.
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
        @SerializedName("direccioncomercio")
        @Expose
        private String direccioncomercio;
        /**
         * The country code is text while the number next to it is an Integer. The number therefore
         * loses any leading zeros and must fit in int range, up to 2,147,483,647.
         */
        @SerializedName("codigopaistelefonocomercio")
        @Expose
        private String codigopaistelefonocomercio;
        @SerializedName("telefonocomercio")
        @Expose
        private Integer telefonocomercio;
        @SerializedName("latitudcomercio")
        @Expose
        private String latitudcomercio;
        @SerializedName("longitudcomercio")
        @Expose
        private String longitudcomercio;
        /**
         * Holds whatever string the server sends; nothing here loads or checks the image it refers
         * to.
         */
        @SerializedName("imagencomercio")
        @Expose
        private String imagencomercio;
        @SerializedName("descripcioncategoriacomerciocomercio")
        @Expose
        private String descripcioncategoriacomerciocomercio;
        @SerializedName("imagencategoriaciudadcomercio")
        @Expose
        private String imagencategoriaciudadcomercio;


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
         * Same rule as the dashboard record: the Integer argument must be non-null because
         * intValue() is called on it, and it is widened to double, so 20 is stored as 20.0. Gson
         * writes the field directly, so fractional JSON values still arrive intact.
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

        public String getNombrefactor() {
            return nombrefactor;
        }

        public void setNombrefactor(String nombrefactor) {
            this.nombrefactor = nombrefactor;
        }

        public String getLatitud() {
            return latitud;
        }

        public void setLatitud(String latitud) {
            this.latitud = latitud;
        }

        public String getLongitud() {
            return longitud;
        }

        public void setLongitud(String longitud) {
            this.longitud = longitud;
        }

        public BigInteger getNit() {
            return nit;
        }

        public void setNit(BigInteger nit) {
            this.nit = nit;
        }

        public String getRazonsocial() {
            return razonsocial;
        }

        public void setRazonsocial(String razonsocial) {
            this.razonsocial = razonsocial;
        }

        public Integer getBillete() {
            return billete;
        }

        public void setBillete(Integer billete) {
            this.billete = billete;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public String getReferencia() {
            return referencia;
        }

        public void setReferencia(String referencia) {
            this.referencia = referencia;
        }

        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public void setTiempoaproximado(Integer tiempoaproximado) {
            this.tiempoaproximado = tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }

        public void setTiempoespera(Integer tiempoespera) {
            this.tiempoespera = tiempoespera;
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

        public String getDireccioncomercio() {
            return direccioncomercio;
        }

        public void setDireccioncomercio(String direccioncomercio) {
            this.direccioncomercio = direccioncomercio;
        }

        public String getCodigopaistelefonocomercio() {
            return codigopaistelefonocomercio;
        }

        public void setCodigopaistelefonocomercio(String codigopaistelefonocomercio) {
            this.codigopaistelefonocomercio = codigopaistelefonocomercio;
        }

        public Integer getTelefonocomercio() {
            return telefonocomercio;
        }

        public void setTelefonocomercio(Integer telefonocomercio) {
            this.telefonocomercio = telefonocomercio;
        }

        public String getLatitudcomercio() {
            return latitudcomercio;
        }

        public void setLatitudcomercio(String latitudcomercio) {
            this.latitudcomercio = latitudcomercio;
        }

        public String getLongitudcomercio() {
            return longitudcomercio;
        }

        public void setLongitudcomercio(String longitudcomercio) {
            this.longitudcomercio = longitudcomercio;
        }

        public String getImagencomercio() {
            return imagencomercio;
        }

        public void setImagencomercio(String imagencomercio) {
            this.imagencomercio = imagencomercio;
        }

        public String getDescripcioncategoriacomerciocomercio() {
            return descripcioncategoriacomerciocomercio;
        }

        public void setDescripcioncategoriacomerciocomercio(String descripcioncategoriacomerciocomercio) {
            this.descripcioncategoriacomerciocomercio = descripcioncategoriacomerciocomercio;
        }

        public String getImagencategoriaciudadcomercio() {
            return imagencategoriaciudadcomercio;
        }

        public void setImagencategoriaciudadcomercio(String imagencategoriaciudadcomercio) {
            this.imagencategoriaciudadcomercio = imagencategoriaciudadcomercio;
        }
    }

}
