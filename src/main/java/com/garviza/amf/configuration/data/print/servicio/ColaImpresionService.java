/*
 * Runs a polling loop on a main-thread Handler that drains the shared print queue over Bluetooth.
 * Every 1.5 s, mRunnable reads the printer MAC from preferences and the queue size. When both are
 * present it starts ConectarImpresoraAsyncTask, which calls conectarImpresora. If a link is
 * already connected, gestionarImpresion prints at once; otherwise a CoreComBluetooth connection is
 * started, and its state messages to mHandler either start printing on STATE_CONNECTED or start
 * another attempt on STATE_NONE while reintentarConexion is true. Idle checks, failed attempts and
 * printing passes repost mRunnable until onDestroy sets cancelado.
 */
package com.garviza.amf.configuration.data.print.servicio;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.garviza.amf.R;
import com.garviza.amf.configuration.data.print.UtilesImpresion;
import com.garviza.amf.configuration.data.print.bluetooth.CoreComBluetooth;
import com.garviza.amf.configuration.data.print.device.PrinterDevice;
import com.garviza.amf.configuration.data.print.negocio.Respuesta;

public class ColaImpresionService extends Service {

    /**
     * Intent extra key under which onStartCommand expects the serialized PrinterDevice that
     * gestionarImpresion prints through.
     */
    public final static String PRINTER_OBJECT = "PRINTER_OBJECT";
    /**
     * Delay in ms used by every postDelayed of mRunnable, so one polling cycle starts 1.5 s after
     * the previous one ends.
     */
    public static final long NOTIFY_INTERVAL = 1500; // 1,5 segundos
    /**
     * Jobs printed in one gestionarImpresion pass before it pauses and hands control back to
     * polling.
     */
    public static final int MAXIMO_IMPRESIONES = 20;
    private static String TAG = "WM AMF";
    private int NOTIFICACION = 0; // Simple ID of its notification.
    /**
     * Only onDestroy sets this true. Being volatile, that write is seen by the AsyncTask
     * background thread and the printing worker thread, which both read it before reposting.
     */
    volatile boolean cancelado = false;
    NotificationManager notifManager;
    /**
     * Task started by mRunnable, which cancels it if it is still pending or running. Tasks started
     * from mHandler on STATE_NONE are not stored here.
     */
    ConectarImpresoraAsyncTask tareaConectarImp;
    /**
     * Drives the polling loop and also carries toasts from background threads to the main thread
     * in notificar.
     */
    Handler mHandlerConteo = null;

    /**
     * Filled by message 4 in mHandler and used only in log lines.
     */
    private String nombreDispositivoBt = null;
    /**
     * MAC read in the last cycle. When preferences hold a different one, mRunnable closes and
     * drops the old link.
     */
    private String macImpresora = null;

    private BluetoothAdapter mBluetoothAdapter = null;
    private CoreComBluetooth btCoreImp = null;

    /**
     * Decides whether doInBackground may try to connect and whether a STATE_NONE message starts a
     * new attempt.
     */
    private boolean reintentarConexion = true;
    /**
     * Attempts in the current cycle. doInBackground accepts values 0 to 5, so a cycle makes at
     * most six attempts. It is reset by mRunnable, by gestionarImpresion and when attempts run
     * out.
     */
    private int intentosConexion = 0;
    /**
     * Wait before each retry after the first. It grows by 500 ms per retry and is not reset, so
     * the first retry sleeps 4500 ms, the next 5000 ms, and so on across cycles.
     */
    private int demoraConexionms = 4000;
    /**
     * Copied from the job being printed. It turns on toasts in notificar and the success message
     * in onPostExecute.
     */
    private Boolean notificar = false;
    /**
     * Set from the start intent. gestionarImpresion gives it the current CoreComBluetooth before
     * each print.
     */
    private PrinterDevice mPrinter;
    private boolean sewoo = true;

    public ColaImpresionService() {
        TAG = "WM Impresión";
        reintentarConexion = true;
        intentosConexion = 0;
        notificar = false;
        cancelado = false;
        macImpresora = null;
    }

    //Runnable Countdown timer
    private Runnable mRunnable = new Runnable() {
        // One polling cycle. It clears any earlier attempt, picks up MAC changes and then either
        // reschedules itself or starts a connection task.
        @Override
        public void run() {
            Log.i(TAG, "Calls mRunnable");
            //si hay un intento previo de conexion lo destruye
            if (tareaConectarImp != null) {
                // Only a task still pending or running is cancelled. cancel(true) interrupts its
                // thread, so a retry sleep in doInBackground ends in the catch block.
                if ((tareaConectarImp.getStatus() != AsyncTask.Status.FINISHED) && (!tareaConectarImp.isCancelled())) {
                    tareaConectarImp.cancel(true);
                }
            }

            // Kept false while idle, so a STATE_NONE message from a link closed below starts no
            // attempt. It is set back to true only when there is work.
            reintentarConexion = false;
            intentosConexion = 0;
            String mac = UtilesImpresion.obtenerMACPrefs(getApplicationContext());
            // A new MAC in preferences stops the old link and drops it, so the next
            // conectarImpresora builds a CoreComBluetooth for the new address.
            if ((macImpresora != null) && !macImpresora.equals(mac)) {
                cerrarConexionBt();
                btCoreImp = null;
            }
            macImpresora = mac;

            int size = LinkedList.getInstance().size();
            // Without a MAC or without jobs, no connection is tried. The cycle only notifies and
            // polls again.
            if ((macImpresora == null) || (macImpresora.isEmpty())) {
                notificar("Debe Registrar la MAC de la Impresora a usara", 0);
                mHandlerConteo.postDelayed(mRunnable, NOTIFY_INTERVAL);
            } else if (size <= 0) {
                notificar("Sin Pendientes", 0);
                mHandlerConteo.postDelayed(mRunnable, NOTIFY_INTERVAL);
            } else {
                // From here, the loop continues through onPostExecute, gestionarImpresion or
                // mHandler instead of being reposted in this method.
                reintentarConexion = true;
                tareaConectarImp = new ConectarImpresoraAsyncTask();
                tareaConectarImp.execute();
            }
        }
    };


    /**
     * Makes one connection attempt off the main thread. Progress replaces the notification text,
     * and the result decides whether polling resumes.
     */
    private class ConectarImpresoraAsyncTask extends AsyncTask<Void, String, Respuesta> {
        /**
         * doInBackground replaces and returns this object, so in onPostExecute resp and result are
         * the same instance.
         */
        private Respuesta resp = new Respuesta();

        protected void onPreExecute() {
        }

        protected Respuesta doInBackground(Void... params) {
            // Failure defaults, so any path that sets nothing else reports an error.
            resp.setResultado(false);
            resp.setMensaje("Error en ConectarImpresoraAsyncTask");
            try {
                if (cancelado) { // si ya fue cancelada
                    reintentarConexion = false;
                    resp.setResultado(false);
                    resp.setMensaje("Impresion cancelada");
                    return resp;
                }
                // obtener Cuenta de Impresiones
                int size = LinkedList.getInstance().size();
                if (size <= 0) {
                    resp.setResultado(false);
                    resp.setMensaje("Sin Pendientes");
                } else {
                    publishProgress(size + " impresion(es) pendiente(s)");
                    // Example: the cycle starts at 0 and tries with no delay, then retries with
                    // counter values 1 to 5. After the sixth attempt the counter is 6 and the else
                    // branch ends the cycle.
                    if ((intentosConexion <= 5) && reintentarConexion) {
                        if (intentosConexion > 0) {
                            demoraConexionms += 500;
                            Thread.sleep(demoraConexionms);
                        }
                        System.out.println("intento conexion: " + intentosConexion);
                        publishProgress("Intento " + intentosConexion + "..");
                        intentosConexion++;
                        // When a link is already connected, this call prints the whole batch on
                        // this background thread before returning.
                        resp = conectarImpresora(macImpresora);

                    } else {
                        // Attempts are exhausted. Retries are turned off, and onPostExecute
                        // reposts mRunnable, which starts a fresh cycle with the counter at 0.
                        intentosConexion = 0;
                        reintentarConexion = false;
                        resp.setResultado(false);
                        resp.setMensaje("No hay conexion a la Impresora");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp.setResultado(false);
                resp.setMensaje("EXC " + e.getMessage());
            }
            return resp;
        }

        /**
         * Runs on the main thread. On success it does not repost: the next cycle comes from
         * gestionarImpresion or from mHandler's state messages.
         */
        protected void onPostExecute(Respuesta result) {
            //si no hubo exito en la conexion o no hay impresion pendiente, se notifica
            if (!resp.getResultado()) {
                notificar(result.getMensaje(), 0);
                if (!cancelado) // si no ha sido cancelado que continue el ciclo
                    mHandlerConteo.postDelayed(mRunnable, NOTIFY_INTERVAL);
            } else if (notificar)
                notificar(result.getMensaje(), 0);
        }

        protected void onProgressUpdate(String... values) {
            notificar(values[0], 0);
        }

        /**
         * The service-wide flag is set only by onDestroy, before it cancels the task, so
         * cancelling one task does not stop later cycles.
         */
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mPrinter = (PrinterDevice) intent.getSerializableExtra(PRINTER_OBJECT);
        try {
            Log.i(TAG, "Received start id " + startId + ": " + intent);
        } catch (Exception e) {
            Log.e(TAG, "onStartCommand Exception: ", e);
            e.printStackTrace();
        }
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    /**
     * Polling starts here, independent of onStartCommand; the first cycle runs NOTIFY_INTERVAL ms
     * later.
     */
    public void onCreate() {
        notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancel timer task
        if (mHandlerConteo != null) {
            mHandlerConteo.removeCallbacks(mRunnable);
        } else {
            //Recreate mHandlerConteo
            mHandlerConteo = new Handler();
        }
        // Schedule task
        mHandlerConteo.postDelayed(mRunnable, NOTIFY_INTERVAL);
    }//onCreate

    public void onDestroy() {
        // Unprinted jobs are dropped. A running gestionarImpresion loop sees size 0 and exits.
        LinkedList.getInstance().removeAll();
        // Set before the task is cancelled and the runnable removed, so no callback that is
        // already running reposts mRunnable.
        cancelado = true;
        if (tareaConectarImp != null)
            tareaConectarImp.cancel(true);

        mHandlerConteo.removeCallbacks(mRunnable);
        cerrarConexionBt();
        // cancelado is already true here, so sendNotification removes the notification instead of
        // showing this text.
        notificar("Detener Impresion", 0);
        super.onDestroy();
    }

    /**
     * Sends jobs in FIFO order, always from position 1. A job is removed only after print reports
     * success, so a failed job stays at the head and is retried next cycle. After
     * MAXIMO_IMPRESIONES jobs it waits 5 s and stops. It runs off the main thread: a worker
     * thread started from mHandler, or the background thread from conectarImpresora. It reposts
     * mRunnable unless the service was destroyed meanwhile.
     */
    private void gestionarImpresion() {
        // Reaching this method means a link is connected, so the attempt counter for the next
        // failure starts again from 0.
        intentosConexion = 0;
        int conteo = 0;
        while (LinkedList.getInstance().size() > 0) {
            // Example: with 25 jobs, 20 are printed, then it waits 5 s, notifies and stops; the 5
            // left are taken by the next cycle.
            if (conteo >= MAXIMO_IMPRESIONES) { // por seguridad si hay muchas impresiones pendientes toma un descanso
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                notificar("Maximo Impresiones por lote", 0);
                break;
            }
            // Positions are 1-based, so 1 is the oldest job.
            EstructuraColaImpresion trabajo = (EstructuraColaImpresion) LinkedList.getInstance().get(1);
            notificar = trabajo.notificar;
            // Set for every job because other threads may replace btCoreImp between prints.
            mPrinter.setmCoreComBluetooth(btCoreImp);
            if (!mPrinter.print(trabajo.datos,trabajo.descripcion).getResultado()) {
                break;
            } else {
                conteo++;
                LinkedList.getInstance().remove(1);
            }
        }
        if (LinkedList.getInstance().size() <= 0)
            notificar("Sin Pendientes", 0);
        if (!cancelado)
            mHandlerConteo.postDelayed(mRunnable, NOTIFY_INTERVAL);
    }

    /**
     * Makes sure the adapter is on and installs a new CoreComBluetooth that reports to mHandler.
     */
    private Respuesta iniciarConexionBluetooth() {
        Respuesta result = new Respuesta();
        result.setResultado(false);
        result.setMensaje("ERROR INCIANDO CONEXION BLUETOOTH");

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            result.setMensaje("Bluetooth no disponible");
            result.setResultado(false);
            return result;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            // enable() returns before the radio is on, so the code waits 1 s and checks again. A
            // slower start is reported as a failed attempt.
            mBluetoothAdapter.enable();
            //espera que se encienda el Bluetooth
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!mBluetoothAdapter.isEnabled()) {
            result.setMensaje("Bluetooth no activado");
            result.setResultado(false);
            return result;
        }
        //Inicia Handler de comunicaciones de bluetooth
        cerrarConexionBt();
        btCoreImp = new CoreComBluetooth(getApplicationContext(), mHandler);

        result.setMensaje("Comunicacion Bluetooth ok");
        result.setResultado(true);
        return result;
    }

    /**
     * Callers ignore the result. A false result means only that no instance existed.
     */
    private Respuesta cerrarConexionBt() {
        Respuesta result = new Respuesta();
        result.setResultado(false);
        result.setMensaje("ERROR Cerrando conexion Bluetooth ");
        if (btCoreImp != null) {
            btCoreImp.stop();
            result.setResultado(true);
            result.setMensaje("Cerrada Conexion Bluetoth");
        } else {
            result.setResultado(false);
            result.setMensaje("no hay una Instancia de Conexion Bluetoth");
        }
        return result;
    }

    private Respuesta conectarImpresora(String macAddress) {
        Respuesta result = new Respuesta();
        result.setResultado(false);
        result.setMensaje("ERROR en conectarImpresora()");

        // Set so that a STATE_NONE caused by this attempt starts another task.
        reintentarConexion = true;

        //Si ya hay una coneccion físico lógica se envían los datos (3 = conectado)
        if ((btCoreImp != null) && (btCoreImp.getState() == CoreComBluetooth.STATE_CONNECTED)) {
            gestionarImpresion();
            result.setMensaje("ya hay conexion previa con Dispositivo BT");
            result.setResultado(true);
            return result;
        } else if ((macAddress == null) || (macAddress.isEmpty())) {
            result.setResultado(false);
            result.setMensaje("No hay MAC Impresora");
            // Without an address, STATE_NONE messages start no further attempts.
            reintentarConexion = false;
            return result;
        }

        //de lo contrario se inicia la comunica para buscar la impresora
        result = iniciarConexionBluetooth();
        if (!result.getResultado())
            return result;

        //Obtiene instancia del dispositivo con la mac del Printer
        BluetoothDevice btDevice;
        macAddress = UtilesImpresion.formatearMac(macAddress);
        try {
            // getRemoteDevice throws IllegalArgumentException for an address that is not valid;
            // that case becomes a failed Respuesta.
            btDevice = mBluetoothAdapter.getRemoteDevice(macAddress);
        } catch (Exception ex) {
            result.setResultado(false);
            result.setMensaje("Valor de MAC address incorrecto");
            return result;
        }
        //Si encuentra el Dispositivo inicia en un hilo la conexion
        if (btDevice != null) {
            cerrarConexionBt();
            // Connecting goes on asynchronously. true here only means it started, and the outcome
            // arrives as state messages to mHandler.
            btCoreImp.connect(btDevice);
            result.setMensaje("Iniciada conexion con Dispositivo BT");
            result.setResultado(true);
        } else {
            result.setResultado(false);
            result.setMensaje("Dispositivo BT Desconocido");
        }
        return result;
    }

    /**
     * tiempo is passed as the Toast duration (0 is LENGTH_SHORT). Exceptions are logged and
     * swallowed, so a notification error does not stop printing.
     */
    void notificar(String mensaje, int tiempo) {
        try {
            sendNotification("Imprimiendo...", mensaje, cancelado);
            Log.i(TAG, mensaje);
            if (notificar) {
                // Callers may be on background threads, so the toast is shown through the
                // main-thread handler.
                mHandlerConteo.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), mensaje, tiempo).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * A single notification ID is used, so each message replaces the previous one. When servicioCancelado
     * is true the built notification is discarded and the shown one is removed.
     */
    private void sendNotification(String contentTitle, String tickerText, boolean servicioCancelado) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_print)
                        .setAutoCancel(true)
                        .setContentTitle(contentTitle);

            mBuilder.setContentText(tickerText);
            mBuilder.setTicker(tickerText);
            mBuilder.setWhen(System.currentTimeMillis());


        if (servicioCancelado) { //si el servicio fue cancelado, se retira la notificacion
            notifManager.cancel(NOTIFICACION);
        } else {
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), 0);
            mBuilder.setContentIntent(contentIntent);
            notifManager.notify(NOTIFICACION, mBuilder.build());
        }
    }

    //region handler
    @SuppressLint("HandlerLeak")
    public final Handler mHandler = new Handler() {
        // Receives CoreComBluetooth messages on the main thread. what=1 carries a state in arg1, 2
        // and 3 carry read and written bytes, 4 the device name, 5 a text and 6 printer info.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // cambio de estado de la conexion
                    switch (msg.arg1) {
                        case CoreComBluetooth.STATE_CONNECTED: // conectado
                            // gestionarImpresion sleeps and blocks while printing, so it runs on
                            // its own thread instead of the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    gestionarImpresion();
                                }
                            }).start();
                            Log.i(TAG, "handleMessage: STATE_CONNECTED: " + nombreDispositivoBt);
                            break;
                        case CoreComBluetooth.STATE_CONNECTING: // conectando
                            Log.i(TAG, "handleMessage: STATE_CONNECTING: " + nombreDispositivoBt);
                            break;
                        case 1: // escuchando
                            Log.i(TAG, "handleMessage: STATE_LISTEN");
                            break;
                        case CoreComBluetooth.STATE_NONE: // sin conexion
                            if (reintentarConexion) {
                                // The new task goes on with the same attempt counter, so these
                                // STATE_NONE retries still stop after six attempts.
                                ConectarImpresoraAsyncTask asyntTask = new ConectarImpresoraAsyncTask();
                                asyntTask.execute();
                            }
                            Log.i(TAG, "handleMessage: STATE_NONE: not connected");
                            break;
                        case CoreComBluetooth.STATE_DISCONNECTED: // desconectado
                            Log.i(TAG, "handleMessage: STATE_DISCONNECTED");
                            break;
                    }
                    break;
                case 3: // datos escritos
                    byte[] writeBuf = (byte[]) msg.obj;
                    String writeMessage = new String(writeBuf);
                    Log.d(TAG, writeMessage);
                    break;
                case 2: // datos leidos
                    byte[] readBuf = (byte[]) msg.obj;
                    // Only the first arg1 bytes of the buffer hold data.
                    String readMessage = new String(readBuf, 0, msg.arg1);
                    Log.d(TAG, readMessage);
                    break;
                case 4: // nombre del dispositivo
                    nombreDispositivoBt = msg.getData().getString("device_name");
                    Log.i(TAG, "handleMessage: CONNECTED TO: " + nombreDispositivoBt);
                    break;
                case 5: // aviso
                    Log.i(TAG, "handleMessage: TOAST: " + msg.getData().getString("toast"));
                    break;
                case 6: // informacion de la impresora
                    String info = msg.getData().getString("info");
                    // An empty string falls back to the int stored under the same key.
                    if (info.length() == 0)
                        info = String.format("int: %d", msg.getData().getInt("info"));
                    Log.i(TAG, "handleMessage: INFO: " + info);
                    break;
            }
        }
    };
    //endregion

}
