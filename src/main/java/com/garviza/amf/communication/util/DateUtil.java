/*
 * Static helpers that take the current time shifted by the local zone's raw offset, format dates
 * in three fixed patterns, and count whole days between two dates.
 */
package com.garviza.amf.communication.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public static Timestamp traerFechaHoraAtual() {
        final Calendar c_cal = Calendar.getInstance();
        TimeZone tz = c_cal.getTimeZone();
        // The raw offset leaves out daylight saving; a zone at UTC-5 gives -18,000,000 ms added to
        // the epoch time.
        int given_offset = tz.getRawOffset();
        long sys_time = System.currentTimeMillis();
        sys_time += given_offset;
        return new Timestamp(sys_time);
    }

    /**
     * Retorna la fecha en formato "yyyyMMdd", para ser enviada a los servicios Web
     * @param fecha
     * @return
     */
    public static String traerFechaFormateada(Date fecha) {
        // A null date gives an empty string instead of throwing; the two formatters below follow
        // the same rule.
        if(fecha!=null){
            SimpleDateFormat simfor=new SimpleDateFormat("yyyyMMdd");
            return simfor.format(fecha);
        }else{
            return "";
        }
    }

    public static String traerFechaFormateadaUltilidades(Date fecha) {
        if(fecha!=null){
            SimpleDateFormat simfor=new SimpleDateFormat("yyyy-MM-dd");
            return simfor.format(fecha);
        }else{
            return "";
        }
    }

    public static String traerFechaFormateadaRest(Date fecha) {
        if(fecha!=null){
            SimpleDateFormat simfor=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            return simfor.format(fecha);
        }else{
            return "";
        }
    }

    /**
     * Retorna el número de días entre dos fechas dadas
     * @param fechaMayor
     * @param fechaMenor
     * @return
     */
    public static int traerNumeroDias(Date fechaMayor, Date fechaMenor){
        long diff = fechaMayor.getTime() - fechaMenor.getTime();
        // Integer division truncates toward zero: 36 hours gives 1 day, and a reversed pair gives
        // a negative count. The divisor, 86,400,000, fits in an int.
        int dias = (int) (diff / (1000 * 60 * 60 * 24));
        return dias;
    }

}
