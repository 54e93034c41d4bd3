/*
 * Carries one print job. The static create factory fills the description, type and raw payload
 * bytes, outside code reads them back only through getters, and PrinterService posts it as the
 * body of a job request.
 */
package com.belrifen.antara.report;

import java.io.Serializable;

public class PrinterJob implements Serializable {

    private String type;
    private String description;
    private byte[] payload;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getPayload() {
        return payload;
    }

    public static PrinterJob create(String description, String type, byte[] payload) {
        PrinterJob printerJob = new PrinterJob();
        printerJob.description = description;
        printerJob.type = type;
        printerJob.payload = payload;
        return printerJob;
    }
}
