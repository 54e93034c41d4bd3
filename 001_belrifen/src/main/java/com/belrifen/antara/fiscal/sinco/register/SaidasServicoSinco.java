/*
 * Produces the SINCO record with identifier "435", writing no rows: toString returns an unfilled
 * LineWriterSinco.
 */
package com.belrifen.antara.fiscal.sinco.register;

public class SaidasServicoSinco extends RegistroSinco {

    @Override
    public String toString()  {
        LineWriterSinco writer = new LineWriterSinco();

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "435";
    }
}
