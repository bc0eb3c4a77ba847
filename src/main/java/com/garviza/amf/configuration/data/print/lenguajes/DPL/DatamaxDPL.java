package com.garviza.amf.configuration.data.print.lenguajes.DPL;

import com.garviza.amf.configuration.data.print.UtilesImpresion;
import com.garviza.amf.configuration.data.print.lenguajes.ComandosImpresion;
import com.garviza.amf.configuration.data.print.lenguajes.DPL.propiedades.CodigoBarras;
import com.garviza.amf.configuration.data.print.lenguajes.DPL.propiedades.Control;
import com.garviza.amf.configuration.data.print.lenguajes.DPL.propiedades.Posicion;
import com.garviza.amf.configuration.data.print.lenguajes.partes.AlineacionEntidad;
import com.garviza.amf.configuration.data.print.lenguajes.partes.RotacionEntidad;
import com.garviza.amf.configuration.data.print.negocio.Respuesta;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Arma una etiqueta en DPL (Datamax). Cada registro es:
 * rotacion, id de fuente o codigo, multiplicadores ancho y alto, subtipo (3), fila (4),
 * columna (4) y datos. Imprimir cierra la etiqueta y la devuelve en el mensaje de la Respuesta,
 * lista para enviarse a la cola de impresion.
 */
public class DatamaxDPL extends ComandosImpresion {

    private static DatamaxDPL instancia;
    private StringBuilder pagina = new StringBuilder();

    private DatamaxDPL() {
    }

    public static synchronized DatamaxDPL getInstance() {
        if (instancia == null) {
            instancia = new DatamaxDPL();
        }
        return instancia;
    }

    /**
     * Descarta lo armado y abre una etiqueta nueva en UTF-8 con puntos de 1x1.
     */
    public void NuevaPagina() {
        pagina = new StringBuilder();
        pagina.append(Control.getStx()).append("L").append(UtilesImpresion.newLine);
        pagina.append(Control.getCodificacionUtf8());
        pagina.append("D11").append(UtilesImpresion.newLine);
    }

    private static char multiplo(Integer valor) {
        int v = valor == null ? 1 : Math.max(1, Math.min(35, valor));
        return Character.toUpperCase(Character.forDigit(v, 36));
    }

    private void registro(RotacionEntidad rotacion, String id, char ancho, char alto, String subtipo,
                          int x, int y, String datos, String tipo) {
        Posicion.ValidarPosicion(x, y, tipo);
        pagina.append(Posicion.ObtenerRotacion(rotacion)).append(id).append(ancho).append(alto)
                .append(subtipo)
                .append(String.format(Locale.US, "%04d%04d", y, x))
                .append(datos).append(UtilesImpresion.newLine);
    }

    @Override
    public Respuesta Imprimir() {
        return Imprimir(null, null, null, true, 1);
    }

    /**
     * Cierra la etiqueta con el numero de copias. Con archivo, la guarda tambien en ese archivo.
     * Con imprimir en false la etiqueta no se cierra y se devuelve lo armado hasta ahora. La
     * orientacion va en cada registro y la impresora la elige la cola, asi que aqui no se usan.
     */
    @Override
    public Respuesta Imprimir(String orientacion, String archivo, String impresora, boolean imprimir, Integer copias) {
        Respuesta respuesta = new Respuesta();
        if (imprimir) {
            pagina.append(String.format(Locale.US, "Q%04d", copias == null ? 1 : copias)).append(UtilesImpresion.newLine);
            pagina.append("E").append(UtilesImpresion.newLine);
        }
        String etiqueta = pagina.toString();
        if (archivo != null) {
            try (FileOutputStream salida = new FileOutputStream(archivo)) {
                salida.write(etiqueta.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                respuesta.setResultado(false);
                respuesta.setMensaje("No se pudo guardar la etiqueta: " + e.getMessage());
                return respuesta;
            }
        }
        respuesta.setResultado(true);
        respuesta.setMensaje(etiqueta);
        return respuesta;
    }

    /**
     * Fuente 0-8 de mapa de bits (subtipo 000) o 9 escalable, con el id tipografico (p. ej. S01).
     */
    @Override
    public void Texto(int ejex, int ejey, String fuente, boolean txtxcodex, AlineacionEntidad alineacion, RotacionEntidad rotacion, String tipografico, Integer horizontalmultiplo, Integer verticalmultiplo, String texto) {
        pagina.append(Posicion.ObtenerAlineacion(alineacion));
        String subtipo = tipografico != null && tipografico.length() == 3 ? tipografico : "000";
        registro(rotacion, fuente, multiplo(horizontalmultiplo), multiplo(verticalmultiplo), subtipo, ejex, ejey, texto, "Texto");
    }

    /**
     * Linea horizontal o vertical: largo en un eje y grosor de un punto en el otro.
     */
    @Override
    public void Linea(int x1, int y1, int x2, int y2) {
        int ancho = Math.max(1, Math.abs(x2 - x1));
        int alto = Math.max(1, Math.abs(y2 - y1));
        registro(RotacionEntidad.ROTACION_0, "X", '1', '1', "000", Math.min(x1, x2), Math.min(y1, y2),
                String.format(Locale.US, "l%04d%04d", ancho, alto), "Linea");
    }

    /**
     * Caja de ancho x alto con el grosor de las lineas horizontales y verticales.
     */
    @Override
    public void Marco(int x, int y, int alto, int ancho, int pixelforma, int l_lineasesquinas, int l_lineashorizontales, int l_lineasverticales, int l_lineadiagonal) {
        registro(RotacionEntidad.ROTACION_0, "X", '1', '1', "000", x, y,
                String.format(Locale.US, "b%04d%04d%04d%04d", ancho, alto, l_lineashorizontales, l_lineasverticales), "Marco");
    }

    /**
     * Imagen ya guardada en la impresora, por su nombre.
     */
    @Override
    public void Imagen(int x, int y, int w, int h, String ImagenArreglo) {
        registro(RotacionEntidad.ROTACION_0, "Y", multiplo(w), multiplo(h), "000", x, y, ImagenArreglo, "Imagen");
    }

    /**
     * Agrega una linea de comando tal cual; con getmensaje el mensaje trae la etiqueta hasta ahora.
     */
    @Override
    public Respuesta Comando(String comando, boolean getmensaje) {
        pagina.append(comando).append(UtilesImpresion.newLine);
        Respuesta respuesta = new Respuesta();
        respuesta.setResultado(true);
        respuesta.setMensaje(getmensaje ? pagina.toString() : "Comando agregado");
        return respuesta;
    }

    /**
     * tipodecodbarras es la letra del codigo (p. ej. 'E' Code 128); ancho y alto, barra ancha y
     * angosta; altoCodigo, el alto del codigo en puntos.
     */
    @Override
    public void CodBarrasEan128(int x, int y, int tipodecodbarras, int altoCodigo, int ancho, int alto, RotacionEntidad tipog, String data) {
        registro(tipog, String.valueOf((char) tipodecodbarras), multiplo(ancho), multiplo(alto),
                String.format(Locale.US, "%03d", altoCodigo), x, y, data, "CodBarrasEan128");
    }

    @Override
    public void CodBarrasQr(int x, int y, RotacionEntidad rotacion, boolean tipocodigo, char ncomp, int mascara, String tipocaracter, String inputmode, String l18, String l19, String L20) {
        String formato = tipocodigo ? CodigoBarras.getQrFormatAutomaticFormatting() : CodigoBarras.getQrFormatManualFormatting();
        String datos = (l18 == null ? "" : l18) + (l19 == null ? "" : l19) + (L20 == null ? "" : L20);
        registro(rotacion, CodigoBarras.getTipoQRCode(), formato.charAt(0), ncomp,
                String.format(Locale.US, "%03d", mascara), x, y,
                inputmode + tipocaracter + "," + datos, "CodBarrasQr");
    }

    @Override
    public Respuesta ReiniciarImpresora() {
        Respuesta respuesta = new Respuesta();
        respuesta.setResultado(true);
        respuesta.setMensaje(Control.getFullResetImpresora());
        return respuesta;
    }

    /**
     * modo en true trunca el codigo; LarCar y AltCar, ancho y alto del modulo.
     */
    @Override
    public void CodBarrasPdf417(int x, int y, boolean modo, int LarCar, int AltCar, int SepColEntreBloque, int TamPropFac, RotacionEntidad mRotacion, String data) {
        String datos = (modo ? "T" : "F") + SepColEntreBloque + "," + TamPropFac + "," + data;
        registro(mRotacion, CodigoBarras.getTipoPDF417(), multiplo(LarCar), multiplo(AltCar), "000", x, y, datos, "CodBarrasPdf417");
    }
}
