/*
 * Feeds a BaseProcessor from a CSV file on external storage, passing the configured transaction
 * filter character along. Failures are only printed; there is no error field to check afterwards.
 */
package com.garviza.amf.communication.communication;

import android.os.Environment;
import android.util.Log;

import com.garviza.amf.communication.model.BaseProcessor;

import java.io.File;
import java.io.IOException;

public class CsvFilter  {
    protected Character csvTransactionFilter = null;

    public CsvFilter(Character csvTransactionFilter){
        this.csvTransactionFilter = csvTransactionFilter;
    }

    public void setCsvTransactionFilter(Character csvTransactionFilter) {
        this.csvTransactionFilter = csvTransactionFilter;
    }

    public void operateEntity(BaseProcessor processor, String url, String root, BaseProcessor.OperationType operationType) {
        if(processor != null) {
            try {
                // The file is chosen by root; url is not used.
                processor.operateEntityCSV(this.getCsvFile(root), operationType, this.csvTransactionFilter);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SyncException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creamos archivo csv.
     * @param url ruta del archivo csv.
     * @return Objeto File
     */
    protected File getCsvFile(String url) {
        // mkdirs returns false when the folder already exists as well as when it cannot be made;
        // either way the path is returned, e.g. root clientes gives the external storage
        // directory, then WmApp, then clientes.csv.
        File carpeta = new File(Environment.getExternalStorageDirectory() + File.separator + "WmApp");
        boolean isCreada = carpeta.mkdirs();
        if(!isCreada){
            Log.e("Appconf","Directory created");
        }
        return new File(Environment.getExternalStorageDirectory() + File.separator + "WmApp" + File.separator + url + ".csv");
    }

}
