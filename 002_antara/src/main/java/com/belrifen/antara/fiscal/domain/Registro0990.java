/*
 * Writes the "0990|n" line with a count supplied through create; the class counts nothing itself,
 * so the caller must pass the total to report.
 */
package com.belrifen.antara.fiscal.domain;

class Registro0990 implements Registro {

    private static final String IDENTIFICADOR = "0990";

    private final int nrRegistros;

    private Registro0990(int nrRegistros) {
        this.nrRegistros = nrRegistros;
    }

    public String translate() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(IDENTIFICADOR).append("|");
        buffer.append(nrRegistros).append("\n");

        return buffer.toString();
    }

    public static Registro create(int nrRegistros) {
        return new Registro0990(nrRegistros);
    }

    public String getIdentificador() {
        return IDENTIFICADOR;
    }
}
