/*
 * Stand-in for the sign-in server that com.garviza.amf.authentication calls (the "Seguridad" and
 * "General" REST service), which is not rebuilt: a plain server on 127.0.0.1 that the tests start.
 * It knows the one user it is given and reads the encrypted login fields by encrypting the expected
 * values with the project's own AuthenticationCryptography and the same daily key. It answers a
 * login with a token (code "1000" otherwise), the parameter rows it is given (Bearer token
 * checked), the connection test, and the password and logout calls with their ResponseGeneric codes.
 */
package com.garviza.amf.authentication.standin;

import com.garviza.amf.authentication.core.cryptography.AuthenticationCryptography;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SignInServerStandIn {

    private static final String PATH = "/Service.svc";
    private static SignInServerStandIn shared;

    private final HttpServer server;
    private String user;
    private String password;
    private String codigoRecuperacion;
    private JsonArray parametros = new JsonArray();
    private String token;
    private int tokensEmitidos;
    private JsonObject ultimoLogin;
    private int consultasParametros;
    private int estadoParametros;
    private boolean caido;

    private SignInServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH + "/", this::atender);
        server.start();
    }

    /** One server per test run, so the base URL that the project's clients keep stays valid. */
    public static synchronized SignInServerStandIn shared() throws IOException {
        if (shared == null) {
            shared = new SignInServerStandIn();
        }
        return shared;
    }

    /** The base URL an app stores with LoginSettings.setBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** Forgets tokens and parameters; from now on the server knows only this user. */
    public synchronized void reset(String user, String password) {
        this.user = user;
        this.password = password;
        this.codigoRecuperacion = null;
        this.parametros = new JsonArray();
        this.token = null;
        this.ultimoLogin = null;
        this.consultasParametros = 0;
        this.estadoParametros = 200;
        this.caido = false;
    }

    /** Answers every request with a 500 and no body, as a server that fails before its service. */
    public synchronized void caer() {
        this.caido = true;
    }

    /** Answers the parameters request as if the token had expired. */
    public synchronized void rechazarParametros() {
        rechazarParametros(401);
    }

    /** Answers the parameters request with this HTTP status and a generic error body. */
    public synchronized void rechazarParametros(int estado) {
        this.estadoParametros = estado;
    }

    public synchronized void addParametro(int id, String codigoLogica, String valor) {
        JsonObject fila = new JsonObject();
        fila.addProperty("IdParametro", id);
        fila.addProperty("CodigoLogica", codigoLogica);
        fila.addProperty("Valor", valor);
        parametros.add(fila);
    }

    /** The code "sent by email" that CambiarContrasenaRecuperacion accepts. */
    public synchronized void setCodigoRecuperacion(String codigo) {
        this.codigoRecuperacion = codigo;
    }

    public synchronized String token() {
        return token;
    }

    public synchronized JsonObject ultimoLogin() {
        return ultimoLogin;
    }

    public synchronized int consultasParametros() {
        return consultasParametros;
    }

    private synchronized void atender(HttpExchange exchange) throws IOException {
        String ruta = exchange.getRequestURI().getPath().substring(PATH.length());
        String cuerpo = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject peticion = cuerpo.isEmpty() ? new JsonObject() : JsonParser.parseString(cuerpo).getAsJsonObject();
        boolean autorizado = token != null && ("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"));
        if (caido) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        try {
            switch (ruta) {
                case "/Seguridad/Login":
                    ultimoLogin = peticion;
                    if (cifrado(user).equals(texto(peticion, "Usuario")) && cifrado(password).equals(texto(peticion, "Contrasena"))) {
                        token = "token-" + (++tokensEmitidos);
                        JsonObject respuesta = new JsonObject();
                        respuesta.addProperty("Token", token);
                        responder(exchange, 200, respuesta.toString());
                    } else {
                        responder(exchange, 401, generica("1000", ""));
                    }
                    break;
                case "/General/Test":
                    responder(exchange, 200, generica("0", "En linea"));
                    break;
                case "/General/ObtenerParametros":
                    consultasParametros++;
                    int estado = autorizado ? estadoParametros : 401;
                    responder(exchange, estado, estado == 200 ? parametros.toString() : generica("1001", ""));
                    break;
                case "/Seguridad/RecuperarContrasena":
                    boolean conUsuario = !texto(peticion, "Usuario").isEmpty();
                    responder(exchange, 200, conUsuario ? generica("0", "Código enviado al correo") : generica("1041", ""));
                    break;
                case "/Seguridad/CambiarContrasena":
                    if (!autorizado) {
                        responder(exchange, 401, generica("1001", ""));
                    } else if (cifrado(password).equals(texto(peticion, "ContrasenaActual")) && !texto(peticion, "ContrasenaNueva").isEmpty()) {
                        responder(exchange, 200, generica("0", "Contraseña cambiada"));
                    } else {
                        responder(exchange, 200, generica("1031", ""));
                    }
                    break;
                case "/Seguridad/CambiarContrasenaRecuperacion":
                    boolean codigoValido = codigoRecuperacion != null && codigoRecuperacion.equals(texto(peticion, "CodigoSeguridad"));
                    responder(exchange, 200, codigoValido && !texto(peticion, "ContrasenaNueva").isEmpty()
                            ? generica("0", "Contraseña restablecida") : generica("1044", ""));
                    break;
                case "/Seguridad/Logout":
                    if (autorizado) {
                        token = null;
                        responder(exchange, 200, generica("0", "Sesión cerrada"));
                    } else {
                        responder(exchange, 401, generica("1001", ""));
                    }
                    break;
                default:
                    responder(exchange, 404, generica("404", "No encontrado"));
            }
        } catch (Exception e) {
            responder(exchange, 500, generica("500", String.valueOf(e)));
        }
    }

    /** The value as the app sends it: AuthenticationCryptography with "WMD0" + UTC date + "1BM1". */
    private static String cifrado(String valor) throws Exception {
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd", Locale.US);
        formato.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new AuthenticationCryptography().encrypt(valor, "WMD0" + formato.format(new Date()) + "1BM1");
    }

    private static String texto(JsonObject objeto, String campo) {
        return objeto.has(campo) && !objeto.get(campo).isJsonNull() ? objeto.get(campo).getAsString() : "";
    }

    private static String generica(String codigo, String mensaje) {
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("Codigo", codigo);
        respuesta.addProperty("Mensaje", mensaje);
        respuesta.addProperty("Fuente", "Seguridad");
        return respuesta.toString();
    }

    private static void responder(HttpExchange exchange, int estado, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(estado, bytes.length);
        try (OutputStream salida = exchange.getResponseBody()) {
            salida.write(bytes);
        }
    }
}
