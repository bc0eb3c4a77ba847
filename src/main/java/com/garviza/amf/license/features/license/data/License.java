package com.garviza.amf.license.features.license.data;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.garviza.amf.R;
import com.garviza.amf.license.core.LoggerLicense;
import com.garviza.amf.license.core.cryptography.Cryptography;
import com.garviza.amf.license.core.cryptography.KeyStoreHelper;
import com.garviza.amf.license.core.data.DeviceHelper;
import com.garviza.amf.license.features.license.domain.entities.LicenceModel;
import com.garviza.amf.license.features.license.domain.entities.MsgResult;
import com.garviza.amf.license.features.license.domain.entities.SharedPreferencesLic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Se encarga de validar la licencia
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class License {
    private Context context;
    private SharedPreferencesLic sharedPreferencesLic;
    private static MsgResult msgResult;

    public License(Context context) {
        this.context = context;
        sharedPreferencesLic = new SharedPreferencesLic(context);
        msgResult = new MsgResult();
        msgResult.setResponse(false);
        msgResult.setMessage(context.getString(R.string.message_license_incorrect));
    }

    /**
     * <p>
     * Generar byte el hash del mensaje a partir del arreglo de bytes recibidos como parametro
     * </p>
     *
     * @param formato Algoritmo de hash
     * @param mensaje Arreglo de bytes
     * @return arreglo de bytes con el hash del mensaje recibido
     */
    private static byte[] generarHash(final String formato, final byte[] mensaje) {
        byte[] hashCode = null;
        if (mensaje == null)
            return null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(formato);
            messageDigest.update(mensaje);
            hashCode = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {e.printStackTrace();}
        return hashCode;
    }

    /**
     * Agrega el prefijo y el sufijo fijos a la cadena para formar la llave de desencriptado
     *
     * @param sourceString  Cadena base de la llave
     * @return              la llave de desencriptado
     */
    private static String GetDecrypKey(String sourceString) {
        return "MD1" + sourceString + "WM0";
    }

    /**
     * <p>
     * Convierte una cadena en Hex a un String UTF-8.
     * </p>
     * @param HEX       Cadena de caracteres en hexadecimal
     * @return          Cadena convertida, o cadena vacia si ocurre un error
     */
    private static String HexToString(String HEX) {
        String cadena = "";
        try {
            byte[] bval = new byte[HEX.length() / 2];
            for (int i = 0; i < bval.length; i++) {
                bval[i] = Byte.parseByte(mySubString(HEX, i * 2, 2), 16);
            }
            cadena = new String(bval, "UTF-8");
        } catch (Exception e) {e.printStackTrace();}

        return cadena;
    }

    /**
     * Extrae la cadena de caracteres a partir del inicio y la cantidad deseada,
     * esta cadena puede ser igual a la original (si existen los caracteres) o mas corta.
     *
     * @param sourceString      Cadena origen
     * @param beginIndex        Index de inicio donde comienza la subcadena
     * @param characterNumber    Cantida de caracteres deseada
     * @return                  la subcadena
     */
    private static String mySubString(String sourceString, int beginIndex, int characterNumber) {
        return sourceString.substring(beginIndex, Math.min(beginIndex + characterNumber, sourceString.length()));
    }

    /**
     * <p>
     * Desencripta una cadena con la llave indicada.
     * </p>
     *
     * @param encryptedValue Valor encriptado
     * @param key llave de desencriptado
     * @return  el valor desencriptado, o cadena vacia si ocurre un error
     */
    private static String getDecrytedValue(String encryptedValue, String key) {
        String result = "";
        try {
            Cryptography crypt = new Cryptography();
            result = crypt.decrypt(encryptedValue.trim(),key);
        } catch (Exception e) {e.printStackTrace();}
        return result;
    }

    /**
     * <p>
     * Decodifica una cadena codificada en base 64.
     * </p>
     *
     * @param base64
     *            La cadena que sera decodificada
     * @return La cadena decodificada
     */
    private static String Base64Decode(String base64) {
        String plain="";
        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            plain = new String(data,Charset.forName("UTF8"));
        }
        catch (Exception e) {e.printStackTrace();}
        return plain;
    }

    /**
     *  left-pads the given string to the given size with the given padding character
     *
     * @param inputString
     * @param length
     * @param padCharacter
     * @return String
     */
    private  static String padLeft(String inputString, int length, CharSequence padCharacter) {
        return new String(new char[length - inputString.length()]).replace("\0", padCharacter) + inputString;
    }

    /**
     * Aplica XOR de la cadena con la llave
     * @param encryptedFrom     Cadena inicial
     * @param key               Llave de desencriptado
     * @return                  la cadena resultante
     */
    public static String counterSign(String encryptedFrom, String key) {
        String Result = "";
        try {
            byte[] encBuf = encryptedFrom.getBytes("US-ASCII");
            byte[] keyBuf = key.getBytes("US-ASCII");
            for (int i = 0; i < encBuf.length; i++) {
                encBuf[i] = (byte) (encBuf[i] ^ keyBuf[(i % keyBuf.length)]);
            }
            Result = new String(encBuf, "US-ASCII");
        } catch (UnsupportedEncodingException e) {e.printStackTrace();}
        return Result;
    }

    /**
     * Verifica la licencia contra la clave generada a partir del equipo
     * @param licenseString     La clave ingresada
     * @return                  El resultado de la validacion
     */
    final MsgResult validateLicenseOld(String licenseString) {

        try {
            String licenseGenerate = gethexString(generateLicense());

            LoggerLicense.debug("validateLicenseOld() called", License.class);

            if (licenseString.equals(licenseGenerate)) {
                msgResult.setResponse(true);
                msgResult.setMessage(context.getString(R.string.message_license_ok));
                sharedPreferencesLic.setValorLicencia(1);
            } else {
                msgResult.setCode(999);
                msgResult.setResponse(false);
                msgResult.setMessage(context.getString(R.string.message_license_incorrect));
                sharedPreferencesLic.setValorLicencia(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgResult.setCode(999);
            msgResult.setResponse(false);
            msgResult.setMessage(context.getString(R.string.message_license_incorrect));
            sharedPreferencesLic.setValorLicencia(0);
        }
        LoggerLicense.debug("validateLicenseOld response with: msgResult = [" + msgResult + "]", License.class);
        return msgResult;
    }

    /**
     * <p>
     * Desencripta la licencia y verifica su fecha limite
     * </p>
     *
     * @param licenseString
     *            La clave ingresada
     * @param nameApp
     *            nombre de la aplicacion
     * @return el resultado de la validacion
     */
    final MsgResult validateLicense(String licenseString, String nameApp) {
        try {
            if (licenseString.length() > 0) {
                LoggerLicense.debug("validateLicense called with: nameApp = [" + nameApp + "]", License.class);
                String key = GetDecrypKey(getKey(nameApp));
                String encryptedValue = HexToString(licenseString);
                String samePartial = counterSign(encryptedValue, key);
                String mixResolt = getDecrytedValue(samePartial, key);
                String base64value = Base64Decode(mixResolt);
                String[] options = intermediate(base64value);
                options[0] = DateFromChar(mySubString(options[0], 0, base64value.length() - 2));
                msgResult = getAuthorization(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgResult.setResponse(false);
            msgResult.setMessage(context.getString(R.string.message_license_incorrect));
            sharedPreferencesLic.setValorLicencia(0);
        }
        LoggerLicense.debug("validateLicense response with: msgResult = [" + msgResult + "]", License.class);
        return msgResult;
    }

    /**
     * Genera la clave hexadecimal ha validar
     * @return byte[] del equipo
     * @throws Exception cuando no tiene una de las dos caracteristicas primordiales para el uso de la aplicacion. IMEI o MAC ADDRESS
     */
    private byte[] generateLicense() throws Exception {
        byte[] myCode;
        String deviceID = DeviceHelper.getIMEI(context);
        if (deviceID == null) {
            deviceID = DeviceHelper.getMac(context);
        }
        if (deviceID == null) throw new Exception();
        myCode = hexToByte(String.format("%1$16s",deviceID).replace(' ', '0'));
        return getDeviceIDXor(myCode);
    }

    /**
     * Obtine de la cadena, la el byte hexadecimal de la misma
     * @param s cadena hexadecimal
     * @return byte[] de la cadena
     */
    private byte[] hexToByte(String s) {
        byte[] b = new byte[8];
        if (s.length() == 16) {
            for (int i = 0; i < s.length(); i += 2)
                b[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                        + Character.digit(s.charAt(i + 1), 16));
        }
        return b;
    }

    /**
     * Función usada para procesar un arreglo de bytes y determinar el XOR usando los bytes
     * especificados como entrada
     *
     * @param data Arreglo de bytes que se desea procesar
     * @return byte[] con los datos procesados
     */
    private byte[] getDeviceIDXor(byte[] data) {
        byte[] ret = new byte[data.length];
        byte[] digestRet = generarHash("MD5", data);
        for (int i = 0; i < data.length; i++) {
            ret[i] = (byte) (digestRet[i] ^ digestRet[i + 8]);
        }
        return ret;
    }

    /**
     * Crea una cadena de caracteres en hexadecimal a partir del byte[]
     * @param b byte []
     * @return String hexadecimal
     */
    private String gethexString(byte[] b) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            result.append(String.format("%02X", b[i]));
        }
        return result.toString();
    }

    /**
     * Devuelve la llave formada por el nombre de la aplicacion y el IMEI, o la MAC si no hay IMEI
     * @return el valor resultante de la llave
     */
    private String getKey(String nameApp) {
        String deviceID = DeviceHelper.getIMEI(context);
        if (deviceID == null) {
            deviceID = DeviceHelper.getMacAddress();
            if (deviceID == null) {
                throw new RuntimeException("Contract violation device whitout mac or imei");
            }
        }
        return nameApp + deviceID;
    }

    /**
     * Separa la cadena en el arreglo
     * @param String cadena
     * @return String [] con cada elemento separado
     */
    private String[] intermediate(String String) {
        // Parsing the string
        return String.split("/");
    }

    /**
     * Convierte cada caracter de la cadena a su valor hexadecimal de dos digitos
     * @param FechaCadena cadena que deberá ser convertida
     * @return cadena en hexadecimal
     */
    private String DateFromChar(String FechaCadena) {
        String strResult = "";
        for (int i = 0; i < FechaCadena.length(); i++) {
            strResult = strResult + (padLeft(Integer.toHexString(FechaCadena.charAt(i)), 2, "0"));
        }
        return strResult;
    }

    /**
     * Verifica que los datos de la licencia sean correctos y no haya expirado
     * @param options
     * @return
     */
    private MsgResult getAuthorization(String[] options) {
        if (options.length == 3) {
            try {
                LicenceModel licenceModel = new LicenceModel();
                licenceModel.setFechaLimite(options[0]);
                licenceModel.setUsuario(options[1]);
                licenceModel.setIdAplicacion(options[2]);

                msgResult.setLicenceModel(licenceModel);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat dateFormatWithoutSmartPhone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = dateFormatWithoutSmartPhone.parse(dateFormatWithoutSmartPhone.format(dateFormat.parse(options[0])));
                if (new Date(System.currentTimeMillis()).compareTo(date) <= 0) {
                    msgResult.setResponse(true);
                    msgResult.setMessage("License Validate");
                    sharedPreferencesLic.setValorLicencia(1);

                    if (options[1].equals("*")) {
                        msgResult.setCode(3);
                    }
                } else {
                    msgResult.setResponse(false);
                    msgResult.setCode(-1);
                    msgResult.setMessage(context.getString(R.string.message_license_expired));
                    sharedPreferencesLic.setValorLicencia(2);
                }
            } catch (Exception e) {
                msgResult.setResponse(false);
                msgResult.setCode(999);
                msgResult.setMessage(context.getString(R.string.message_license_incorrect));

                sharedPreferencesLic.setValorLicencia(0);
            }
        }
        return msgResult;
    }

    /**
     * Crea un archivo con la licencia encriptada en el almacenamiento externo del dispositivo
     *
     * @param keyDatalock   licencia a guardar
     * @param nameApp       nombre de la aplicacion para la cual se guarda la licencia
     */
    void createFile(String keyDatalock, String nameApp) {
        LoggerLicense.debug("createFile() called", License.class);
        try {
            String encrypted = KeyStoreHelper.encrypt(null, keyDatalock);
            if (encrypted != null) {
                File folder = Environment.getExternalStorageDirectory();
                File file = new File(folder, "license" + nameApp + ".lic");
                if (!file.exists()) {
                    create(file, encrypted);
                } else if (file.delete()) {
                    create(file, encrypted);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Escribe el contenido en el archivo .lic
     *
     * @param file archivo en el cual sera escrito
     * @param b64  contenido a escribir
     */
    private void create(File file, String b64) {
        try {
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(b64);
            myOutWriter.close();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lee un archivo con extension .lic y retorna la licencia desencriptada
     *
     * @return la licencia, o cadena vacia si no existe o falla la lectura
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    String readFile(String nameApp) {
        LoggerLicense.debug("readFile() called", License.class);
        try {
            StringBuilder text = new StringBuilder();
            File folder = Environment.getExternalStorageDirectory();
            File file = new File(folder, "license" + nameApp + ".lic");
            if (file.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    if (!line.isEmpty()) {
                        text.append(line);
                    }
                }
                br.close();
                if (!TextUtils.isEmpty(text)) {
                    return KeyStoreHelper.decrypt(null, text.toString());
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
