/* Stand-in for the delivery service's admin API (the server that retrofit/MrDeliveryService calls),
 * which can't be had here. It answers every endpoint of MrDeliveryService from a JSON data file,
 * computing each answer from the request and that data, and serves the image files the data names.
 * Alone: java -cp <gson.jar> stubs/servidor/adminapi/ServidorAdminApi.java PUERTO DATOS.json [ARCHIVOS] */
package adminapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServidorAdminApi {

    /** Keys of an order that the order lists (JSON_Pedidos.Pedido) carry. */
    private static final String[] CAMPOS_LISTA = {"id", "fecha", "hora", "total", "preciodelivery", "preciopedido",
            "preciofactor", "pagoporpunto", "totalcomision", "nombrefactor", "latitud", "longitud", "nit", "razonsocial",
            "direccion", "referencia", "idestadopedido", "nombreestadopedido", "nombrecomercio", "idcomercio",
            "direccioncomercio", "latitudcomercio", "longitudcomercio", "imagencomercio", "conductor", "idconductor"};

    private final HttpServer servidor;
    private final JsonObject datos;
    private final Path archivos;
    private final List<String> peticiones = Collections.synchronizedList(new ArrayList<>());
    private final List<String> archivosServidos = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, JsonObject> dispositivos = Collections.synchronizedMap(new LinkedHashMap<>());
    private final ExecutorService hilos = Executors.newCachedThreadPool();
    private volatile String retenido;
    private volatile CountDownLatch liberar = new CountDownLatch(0);

    public ServidorAdminApi(int puerto, Path archivoDatos, Path archivos) throws IOException {
        this.datos = new JsonParser().parse(new String(Files.readAllBytes(archivoDatos), StandardCharsets.UTF_8)).getAsJsonObject();
        this.archivos = archivos;
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", this::atender);
        servidor.setExecutor(hilos);
        servidor.start();
    }

    public int getPuerto() {
        return servidor.getAddress().getPort();
    }

    /** What BaseUrl.baseUrlJS is set to. */
    public String getUrlApi() {
        return "http://127.0.0.1:" + getPuerto() + "/api/";
    }

    /** What BaseUrl.baseArchivos is set to. */
    public String getUrlArchivos() {
        return "http://127.0.0.1:" + getPuerto();
    }

    /** Every API request received, as "METHOD path body". */
    public List<String> getPeticiones() {
        return new ArrayList<>(peticiones);
    }

    /** The paths of the files served. */
    public List<String> getArchivosServidos() {
        return new ArrayList<>(archivosServidos);
    }

    /** The devices registered, by administrator id: {token, so}. */
    public Map<Integer, JsonObject> getDispositivos() {
        return new LinkedHashMap<>(dispositivos);
    }

    /** Holds the answers of one endpoint until soltar, as a slow network does; detener drops them. */
    public void retener(String endpoint) {
        liberar = new CountDownLatch(1);
        retenido = endpoint;
    }

    public void soltar() {
        liberar.countDown();
    }

    public void detener() {
        servidor.stop(0);
        soltar();
        hilos.shutdown();
    }

    private void atender(HttpExchange intercambio) throws IOException {
        String ruta = intercambio.getRequestURI().getPath();
        if (!ruta.startsWith("/api/")) {
            Path archivo = archivos.resolve(ruta.substring(1)).normalize();
            if (archivo.startsWith(archivos.normalize()) && Files.isRegularFile(archivo)) {
                archivosServidos.add(ruta);
                enviar(intercambio, 200, "image/png", Files.readAllBytes(archivo));
            } else {
                enviar(intercambio, 404, "text/plain", "No encontrado".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String endpoint = ruta.substring("/api/".length());
        String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        peticiones.add(intercambio.getRequestMethod() + " " + endpoint + " " + cuerpo);
        if (endpoint.equals(retenido)) {
            try {
                liberar.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        JsonObject pedido = cuerpo.isEmpty() ? new JsonObject() : new JsonParser().parse(cuerpo).getAsJsonObject();
        JsonObject respuesta;
        switch (endpoint) {
            case "administrador/login": respuesta = login(pedido); break;
            case "administrador/registrarMovil": respuesta = registrarMovil(pedido); break;
            case "ciudad/listar": respuesta = respuesta("0", "Ciudades", lista("ciudades")); break;
            case "administrador/poligono": respuesta = respuesta("0", "Cobertura", deCiudad("poligonos", pedido)); break;
            case "administrador/listarconductores": respuesta = respuesta("0", "Conductores", deCiudad("conductores", pedido)); break;
            case "administrador/obtenerpedidociudad": respuesta = pedidosCiudad(pedido, true); break;
            case "administrador/dashboardpedidos": respuesta = pedidosCiudad(pedido, false); break;
            case "pedido/obtener": respuesta = detallePedido(pedido); break;
            default:
                enviar(intercambio, 404, "text/plain", "No encontrado".getBytes(StandardCharsets.UTF_8));
                return;
        }
        enviar(intercambio, 200, "application/json; charset=utf-8", new Gson().toJson(respuesta).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(JsonObject pedido) {
        for (JsonElement e : lista("administradores")) {
            JsonObject cuenta = e.getAsJsonObject();
            if (cuenta.get("email").getAsString().equals(texto(pedido, "email"))
                    && cuenta.get("password").getAsString().equals(texto(pedido, "password"))) {
                JsonObject data = cuenta.deepCopy();
                data.remove("password");
                JsonObject ciudad = buscar("ciudades", "id", cuenta.get("ciudadactual").getAsInt());
                if (ciudad != null) {
                    data.addProperty("nombreciduad", ciudad.get("nombre").getAsString());
                    data.addProperty("banderaciudad", ciudad.get("bandera").getAsString());
                }
                return respuesta("0", "Bienvenido", data);
            }
        }
        return respuesta("1", "Correo o contraseña incorrectos", JsonNull.INSTANCE);
    }

    private JsonObject registrarMovil(JsonObject pedido) {
        int id = pedido.has("idadministrador") ? pedido.get("idadministrador").getAsInt() : 0;
        if (buscar("administradores", "id", id) == null) {
            return respuesta("1", "Administrador no registrado", JsonNull.INSTANCE);
        }
        JsonObject dispositivo = new JsonObject();
        dispositivo.add("token", pedido.get("token"));
        dispositivo.add("so", pedido.get("so"));
        dispositivos.put(id, dispositivo);
        return respuesta("0", "Dispositivo registrado", new JsonPrimitive("registrado"));
    }

    /**
     * The city's orders whose fecha lies in the range. With enProceso, split into finalizado
     * (Finalizado and Rechazado) and enproceso; without it, only the finalizado ones.
     */
    private JsonObject pedidosCiudad(JsonObject pedido, boolean enProceso) {
        String inicio = texto(pedido, "fechainicio"), fin = texto(pedido, "fechafin");
        JsonArray finalizado = new JsonArray(), enproceso = new JsonArray();
        for (JsonElement e : deCiudad("pedidos", pedido)) {
            JsonObject orden = e.getAsJsonObject();
            String fecha = orden.get("fecha").getAsString();
            if (fecha.compareTo(inicio) < 0 || fecha.compareTo(fin) > 0) {
                continue;
            }
            String estado = orden.get("nombreestadopedido").getAsString();
            boolean terminado = estado.equals("Finalizado") || estado.equals("Rechazado");
            (terminado ? finalizado : enproceso).add(resumen(orden));
        }
        JsonObject data = new JsonObject();
        data.addProperty("fechainicio", inicio);
        data.addProperty("fechafin", fin);
        data.add("finalizado", finalizado);
        if (enProceso) {
            data.add("enproceso", enproceso);
        }
        return respuesta("0", "Pedidos", data);
    }

    private JsonObject resumen(JsonObject orden) {
        JsonObject resumen = new JsonObject();
        for (String campo : CAMPOS_LISTA) {
            if (orden.has(campo)) {
                resumen.add(campo, orden.get(campo));
            }
        }
        JsonObject conductor = buscar("conductores", "id", entero(orden, "idconductor"));
        if (conductor != null) {
            resumen.addProperty("conductor", conductor.get("nombre").getAsString());
        }
        // the lists read nit as a number: an empty nit is left out
        if (resumen.has("nit") && !resumen.get("nit").getAsString().matches("\\d+")) {
            resumen.remove("nit");
        }
        return resumen;
    }

    private JsonObject detallePedido(JsonObject pedido) {
        JsonObject orden = buscar("pedidos", "id", entero(pedido, "idpedido"));
        if (orden == null) {
            return respuesta("1", "Pedido no encontrado", JsonNull.INSTANCE);
        }
        JsonObject detalle = orden.deepCopy();
        JsonObject conductor = buscar("conductores", "id", entero(orden, "idconductor"));
        if (conductor == null) {
            // an order not yet assigned carries a driver with empty fields
            conductor = new JsonObject();
            for (String campo : new String[]{"nombre", "apellidopaterno", "apellidomaterno", "codigopais", "telefono", "fotografia", "latitud", "longitud"}) {
                conductor.addProperty(campo, "");
            }
        }
        detalle.add("conductor", conductor);
        return respuesta("0", "Pedido", detalle);
    }

    private JsonArray deCiudad(String coleccion, JsonObject pedido) {
        JsonArray resultado = new JsonArray();
        for (JsonElement e : lista(coleccion)) {
            if (entero(e.getAsJsonObject(), "idciudad") == entero(pedido, "idciudad")) {
                resultado.add(e);
            }
        }
        return resultado;
    }

    private JsonArray lista(String coleccion) {
        return datos.has(coleccion) ? datos.getAsJsonArray(coleccion) : new JsonArray();
    }

    private JsonObject buscar(String coleccion, String campo, int valor) {
        for (JsonElement e : lista(coleccion)) {
            if (entero(e.getAsJsonObject(), campo) == valor) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int entero(JsonObject objeto, String campo) {
        return objeto.has(campo) && !objeto.get(campo).isJsonNull() ? objeto.get(campo).getAsInt() : 0;
    }

    private static String texto(JsonObject objeto, String campo) {
        return objeto.has(campo) && !objeto.get(campo).isJsonNull() ? objeto.get(campo).getAsString() : "";
    }

    private static JsonObject respuesta(String codigo, String mensaje, JsonElement data) {
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("Codigo", codigo);
        respuesta.addProperty("FechaHora", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        respuesta.addProperty("Mensaje", mensaje);
        respuesta.add("Data", data);
        return respuesta;
    }

    private static void enviar(HttpExchange intercambio, int estado, String tipo, byte[] cuerpo) throws IOException {
        intercambio.getResponseHeaders().set("Content-Type", tipo);
        intercambio.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    public static void main(String[] args) throws IOException {
        Path archivos = Paths.get(args.length > 2 ? args[2] : "stubs/servidor/archivos");
        ServidorAdminApi servidor = new ServidorAdminApi(Integer.parseInt(args[0]), Paths.get(args[1]), archivos);
        System.out.println("API de administración en " + servidor.getUrlApi() + ", archivos en " + servidor.getUrlArchivos());
    }
}
