/*
 * Gson fills this order and its nested classes from one JSON object, matching each field to its
 * SerializedName key. Nested objects map to the static inner classes and arrays to Lists, giving
 * the tree order, products (Detallepedido), groups (Obligatoriosextra), options (Opcione). Boxed
 * fields (Integer, Double) stay null when a key is missing or null, while primitive ones fall to
 * 0, so getters of boxed fields can return null and must be checked before unboxing.
 */
package com.velmerex.mrdeliveryadm.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Full order of pedido/obtener: shop, customer address, totals, payment, driver, customer and the
 * ordered products. Coordinates arrive as Strings, as in JSON_Pedidos.
 */
public class JSON_DetallePedido {

    /**
     * Boxed: null when absent, and assigning getContadorpedidos() to an int would then throw
     * NullPointerException.
     */
    @SerializedName("contadorpedidos")
    @Expose
    private Integer contadorpedidos;
    /**
     * total and preciopedido are boxed like contadorpedidos, so a missing total comes back as null
     * rather than 0.
     */
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("preciopedido")
    @Expose
    private Double preciopedido;
    /**
     * Unlike the other prices this one is primitive, so a missing value reads as 0.0 rather than
     * null.
     */
    @SerializedName("preciodelivery")
    @Expose
    private double preciodelivery;
    /**
     * A separate value from Estados.preciofactor; each is read from its own key.
     */
    @SerializedName("preciofactor")
    @Expose
    private Double preciofactor;
    /**
     * Null when the key is absent.
     */
    @SerializedName("nombrefactor")
    @Expose
    private String nombrefactor;
    /**
     * Text coordinates: Double.parseDouble throws NumberFormatException on malformed text and
     * NullPointerException on null.
     */
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("referencia")
    @Expose
    private String referencia;
    @SerializedName("razonsocial")
    @Expose
    private String razonsocial;
    @SerializedName("nit")
    @Expose
    private String nit;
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
     * The shop's coordinates, kept apart from the order's latitud and longitud.
     */
    @SerializedName("latitudcomercio")
    @Expose
    private String latitudcomercio;
    @SerializedName("longitudcomercio")
    @Expose
    private String longitudcomercio;
    @SerializedName("imagencomercio")
    @Expose
    private String imagencomercio;
    /**
     * Nested objects; each stays null if its key is missing or null.
     */
    @SerializedName("formaPago")
    @Expose
    private FormaPago formaPago;
    @SerializedName("estados")
    @Expose
    private Estados estados;
    @SerializedName("conductor")
    @Expose
    private Conductor conductor;
    @SerializedName("cliente")
    @Expose
    private Cliente cliente;
    /**
     * Stays null, not empty, when the JSON has no detallepedido array, so callers must check
     * before iterating.
     */
    @SerializedName("detallepedido")
    @Expose
    private List<Detallepedido> detallepedido = null;

    public Integer getContadorpedidos() {
        return contadorpedidos;
    }

    public Double getTotal() {
        return total;
    }

    public Double getPreciopedido() {
        return preciopedido;
    }

    public double getPreciodelivery() {
        return preciodelivery;
    }

    public Double getPreciofactor() {
        return preciofactor;
    }

    public String getNombrefactor() {
        return nombrefactor;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getRazonsocial() {
        return razonsocial;
    }

    public String getNit() {
        return nit;
    }

    public String getNombreestadopedido() {
        return nombreestadopedido;
    }

    public String getNombrecomercio() {
        return nombrecomercio;
    }

    public String getDireccioncomercio() {
        return direccioncomercio;
    }

    public String getLatitudcomercio() {
        return latitudcomercio;
    }

    public String getLongitudcomercio() {
        return longitudcomercio;
    }

    public String getImagencomercio() {
        return imagencomercio;
    }

    public FormaPago getFormaPago() {
        return formaPago;
    }

    public Estados getEstados() {
        return estados;
    }

    public Conductor getConductor() {
        return conductor;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public List<Detallepedido> getDetallepedido() {
        return detallepedido;
    }

    /**
     * Only the payment method's name is read from formaPago.
     */
    public static class FormaPago {
        @SerializedName("nombre")
        @Expose
        private String nombre;

        public String getNombre() {
            return nombre;
        }
    }

    /**
     * Flags of the order: a preciofactor above zero shows the factor row, and pagoporpunto 1
     * means the delivery was paid with points.
     */
    public static class Estados {
        /**
         * A missing key gives 0.0, which is not above zero, so the factor row stays hidden.
         */
        @SerializedName("preciofactor")
        @Expose
        private double preciofactor;
        /**
         * A missing key gives 0, which is not the points case.
         */
        @SerializedName("pagoporpunto")
        @Expose
        private int pagoporpunto;

        public double getPreciofactor() {
            return preciofactor;
        }

        public int getPagoporpunto() {
            return pagoporpunto;
        }
    }

    /**
     * The driver, absent (null) while the order has none assigned.
     */
    public static class Conductor {
        /**
         * The name parts are separate; joining them with + prints a null part as "null".
         */
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("apellidopaterno")
        @Expose
        private String apellidopaterno;
        @SerializedName("apellidomaterno")
        @Expose
        private String apellidomaterno;
        /**
         * Country code and number are separate Strings and are not joined here.
         */
        @SerializedName("codigopais")
        @Expose
        private String codigopais;
        @SerializedName("telefono")
        @Expose
        private String telefono;
        @SerializedName("fotografia")
        @Expose
        private String fotografia;
        /**
         * The driver's own position, as Strings like the other coordinates.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;

        public String getNombre() {
            return nombre;
        }

        public String getApellidopaterno() {
            return apellidopaterno;
        }

        public String getApellidomaterno() {
            return apellidomaterno;
        }

        public String getCodigopais() {
            return codigopais;
        }

        public String getTelefono() {
            return telefono;
        }

        public String getFotografia() {
            return fotografia;
        }

        public String getLatitud() {
            return latitud;
        }

        public String getLongitud() {
            return longitud;
        }
    }

    /**
     * The customer. perfil is a full image URL, used as given.
     */
    public static class Cliente {
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("perfil")
        @Expose
        private String perfil;
        @SerializedName("codigopais")
        @Expose
        private String codigopais;
        @SerializedName("telefono")
        @Expose
        private String telefono;

        public String getNombre() {
            return nombre;
        }

        public String getPerfil() {
            return perfil;
        }

        public String getCodigopais() {
            return codigopais;
        }

        public String getTelefono() {
            return telefono;
        }
    }

    /**
     * One ordered product with its required or extra groups.
     */
    public static class Detallepedido {
        /**
         * A product line; cantidad and subtotal are primitives, so missing keys read as 0 and 0.0.
         */
        @SerializedName("nombreproducto")
        @Expose
        private String nombreproducto;
        @SerializedName("aclaracion")
        @Expose
        private String aclaracion;
        @SerializedName("cantidad")
        @Expose
        private int cantidad;
        @SerializedName("subtotal")
        @Expose
        private double subtotal;
        /**
         * Null when the product has no such key, as with detallepedido.
         */
        @SerializedName("obligatoriosextras")
        @Expose
        private List<Obligatoriosextra> obligatoriosextras = null;

        public String getNombreproducto() {
            return nombreproducto;
        }

        public String getAclaracion() {
            return aclaracion;
        }

        public int getCantidad() {
            return cantidad;
        }

        public double getSubtotal() {
            return subtotal;
        }

        public List<Obligatoriosextra> getObligatoriosextras() {
            return obligatoriosextras;
        }
    }

    /**
     * A group of a product (required or extra) with the options chosen in it.
     */
    public static class Obligatoriosextra {
        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * Null, not empty, when the group has no opciones key.
         */
        @SerializedName("opciones")
        @Expose
        private List<Opcione> opciones = null;

        public String getNombre() {
            return nombre;
        }

        public List<Opcione> getOpciones() {
            return opciones;
        }
    }

    /**
     * One chosen option with its count and price; missing numbers read as 0.
     */
    public static class Opcione {
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("cantidad")
        @Expose
        private int cantidad;
        @SerializedName("precio")
        @Expose
        private double precio;

        public String getNombre() {
            return nombre;
        }

        public int getCantidad() {
            return cantidad;
        }

        public double getPrecio() {
            return precio;
        }
    }
}
