/*
 * Abstract contract for one printer command language: callers place text, lines, frames, images
 * and barcodes by coordinates, then send the page with Imprimir. Fabrica hands out a DPL
 * implementation through this type, so code using it need not know the language. Results come back
 * as Respuesta objects rather than exceptions.
 */
package com.garviza.amf.configuration.data.print.lenguajes;

import com.garviza.amf.configuration.data.print.lenguajes.partes.AlineacionEntidad;
import com.garviza.amf.configuration.data.print.lenguajes.partes.RotacionEntidad;
import com.garviza.amf.configuration.data.print.negocio.Respuesta;

abstract public class ComandosImpresion {

    /**
     * Only Imprimir, Comando and ReiniciarImpresora return a Respuesta; the drawing methods return
     * void, so their effect can only come through state kept by the implementation until a later
     * call.
     */
    public abstract Respuesta Imprimir();

    public abstract Respuesta Imprimir(String orientacion,String archivo,String impresora,boolean imprimir, Integer copias) ;

    public abstract void Texto(int ejex,int ejey,String fuente, boolean txtxcodex, AlineacionEntidad alineacion, RotacionEntidad rotacion, String tipografico, Integer horizontalmultiplo, Integer verticalmultiplo, String texto );

    public abstract void Linea(int x1, int y1, int x2, int y2 );

    public abstract void Marco(int x, int y, int alto, int ancho, int pixelforma , int l_lineasesquinas , int l_lineashorizontales , int l_lineasverticales, int l_lineadiagonal );
    
    public abstract void Imagen(int x, int y, int w, int h, String ImagenArreglo );

    /**
     * The flag decides whether a message is wanted back in the returned Respuesta.
     */
    public abstract Respuesta Comando(String comando, boolean getmensaje );

    public abstract void CodBarrasEan128(int x,int y,int tipodecodbarras,int rotacion ,int ancho,int alto,RotacionEntidad tipog,String data);

    public abstract void CodBarrasQr(int x,int y,RotacionEntidad rotacion ,boolean tipocodigo ,char ncomp,int mascara , String tipocaracter ,String inputmode , String l18,String l19 ,String L20);

    public abstract Respuesta ReiniciarImpresora();

    public abstract void CodBarrasPdf417(int x,int y,boolean modo,int LarCar,int AltCar,int SepColEntreBloque,int TamPropFac,RotacionEntidad mRotacion, String data);

}
