/*
 * Emits the register identified as "461" with no lines at all, so toString always returns an empty
 * string.
 */
package com.belrifen.antara.fiscal.sinco.register;

public class InsumosRelacionadosSinco extends RegistroSinco {

    public InsumosRelacionadosSinco() {
    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();

        // Registro gerado sem linhas
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "461";
    }
}
