package com.garviza.amf.communication.communication;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.garviza.amf.communication.model.BaseProcessor.OperationType;
import com.garviza.amf.communication.model.RecordProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CsvFilterTest {

    @Test
    public void handsTheResourcesCsvFileAndTheTransactionFilterToTheProcessor() throws Exception {
        File carpeta = new File(Environment.getExternalStorageDirectory(), "WmApp");
        carpeta.mkdirs();
        Files.write(new File(carpeta, "clientes.csv").toPath(),
                "A,1,Ana\nB,2,Beto\nA,3,Carla\n".getBytes(StandardCharsets.UTF_8));
        RecordProcessor processor = new RecordProcessor();

        new CsvFilter('A').operateEntity(processor, null, "clientes", OperationType.APPEND);

        assertEquals(Arrays.asList(Arrays.asList("A", "1", "Ana"), Arrays.asList("A", "3", "Carla")), processor.rows);
        assertEquals(Arrays.asList(OperationType.APPEND), processor.operations);
    }
}
