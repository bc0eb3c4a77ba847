package com.garviza.amf.communication.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * A processor as an app writes one: it keeps the JSON records it is handed (REPLACE drops those it
 * had), or the CSV rows whose first column is the transaction filter, and counts the records that
 * carry an id.
 */
public class RecordProcessor extends BaseProcessor {
    public final List<JsonNode> records = new ArrayList<>();
    public final List<OperationType> operations = new ArrayList<>();
    public final List<List<String>> rows = new ArrayList<>();

    @Override
    public void operateEntity(JsonParser parser, OperationType operationType) throws IOException {
        operations.add(operationType);
        if (operationType == OperationType.REPLACE) records.clear();
        for (JsonNode record : new ObjectMapper().<JsonNode>readTree(parser)) records.add(record);
    }

    @Override
    public void operateEntityCSV(File file, OperationType operationType, Character csvTransactionFilter) throws IOException {
        operations.add(operationType);
        try (Reader reader = new FileReader(file)) {
            for (CSVRecord row : CSVFormat.DEFAULT.parse(reader)) {
                if (row.get(0).equals(String.valueOf(csvTransactionFilter))) rows.add(row.toList());
            }
        }
    }

    @Override
    public int getTotal() {
        int total = 0;
        for (JsonNode record : records) if (record.has("id")) total++;
        return total;
    }

    public List<String> values(String field) {
        List<String> values = new ArrayList<>();
        for (JsonNode record : records) values.add(record.path(field).asText());
        return values;
    }
}
