package com.garviza.amf.configuration.data.print.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Conexion Bluetooth (RFCOMM, perfil serie) con la impresora. Avisa al handler:
 * what 1 cambio de estado (arg1 = estado), 2 datos leidos, 3 datos escritos, 4 nombre del
 * dispositivo ("device_name"), 5 aviso ("toast").
 */
public class CoreComBluetooth {

    private static final String TAG = "CoreComBluetooth";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_DISCONNECTED = 4;

    private final Handler mHandler;
    private int mState = STATE_NONE;
    private BluetoothSocket mSocket;
    private OutputStream mSalida;

    /**
     * El contexto no se guarda; la conexion solo usa el adaptador por defecto.
     */
    public CoreComBluetooth(Context context, Handler handler) {
        this.mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Solo los cambios de estado se avisan al handler.
     */
    private synchronized void setState(int state) {
        if (mState != state) {
            mState = state;
            mHandler.obtainMessage(1, state, -1).sendToTarget();
        }
    }

    /**
     * Conecta en un hilo aparte; el resultado llega al handler como estado 3 (conectado) o 0.
     */
    public synchronized void connect(final BluetoothDevice device) {
        setState(STATE_CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null && adapter.isDiscovering()) adapter.cancelDiscovery();
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    conectado(socket, device);
                } catch (IOException | SecurityException e) {
                    Log.e(TAG, "connect", e);
                    cerrar(socket);
                    aviso("No se pudo conectar con el dispositivo");
                    setState(STATE_NONE);
                }
            }
        }, "ConectarBt").start();
    }

    private void conectado(final BluetoothSocket socket, BluetoothDevice device) throws IOException {
        final InputStream entrada = socket.getInputStream();
        synchronized (this) {
            if (mSocket != socket) cerrar(mSocket);
            mSocket = socket;
            mSalida = socket.getOutputStream();
        }
        Message msg = mHandler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setState(STATE_CONNECTED);

        Thread lectura = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                try {
                    int leidos;
                    while ((leidos = entrada.read(buffer)) > 0) {
                        mHandler.obtainMessage(2, leidos, -1, buffer.clone()).sendToTarget();
                    }
                } catch (IOException e) {
                    Log.i(TAG, "lectura terminada: " + e.getMessage());
                }
                synchronized (CoreComBluetooth.this) {
                    if (mSocket != socket) return;
                }
                cerrar(socket);
                setState(STATE_DISCONNECTED);
            }
        }, "LeerBt");
        lectura.setDaemon(true);
        lectura.start();
    }

    /**
     * Escribe solo si hay conexion.
     */
    public void write(byte[] datos) {
        OutputStream salida;
        synchronized (this) {
            if (mState != STATE_CONNECTED) return;
            salida = mSalida;
        }
        try {
            salida.write(datos);
            salida.flush();
            mHandler.obtainMessage(3, -1, -1, datos).sendToTarget();
        } catch (IOException e) {
            Log.e(TAG, "write", e);
            stop();
            setState(STATE_DISCONNECTED);
        }
    }

    /**
     * Cierra la conexion sin avisar al handler, pues no es una caida.
     */
    public synchronized void stop() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mSalida = null;
        mState = STATE_NONE;
        cerrar(socket);
    }

    private void cerrar(BluetoothSocket socket) {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close", e);
        }
    }

    private void aviso(String texto) {
        Message msg = mHandler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", texto);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
}
