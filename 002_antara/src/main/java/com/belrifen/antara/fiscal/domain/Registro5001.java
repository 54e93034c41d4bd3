/*
 * Writes the bare "5001" line, which carries no fields and needs no input, followed by a newline.
 */
package com.belrifen.antara.fiscal.domain;

class Registro5001 implements Registro {

    private static final String IDENTIFICADOR = "5001";

    public Registro5001() {
    }

    public String translate() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(IDENTIFICADOR).append("\n");

        return buffer.toString();
    }

    public static Registro create() {
        return new Registro5001();
    }

    public String getIdentificador() {
        return IDENTIFICADOR;
    }

}
