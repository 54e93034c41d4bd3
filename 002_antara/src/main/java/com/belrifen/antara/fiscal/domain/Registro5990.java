/*
 * Writes the "5990|n" line, where n is the count handed to create or to the public constructor;
 * the class computes nothing itself.
 */
package com.belrifen.antara.fiscal.domain;

class Registro5990 implements Registro {

    private static final String IDENTIFICADOR = "5990";

    private int nrRegistros;

    public Registro5990(int nrRegistros) {
        this.nrRegistros = nrRegistros;
    }

    public String translate() {
        StringBuffer bf = new StringBuffer();
        bf.append(IDENTIFICADOR).append("|");
        bf.append(nrRegistros).append("\n");
        return bf.toString();

    }

    public static Registro create(int nrRegistros) {
        return new Registro5990(nrRegistros);
    }

    public String getIdentificador() {
        return IDENTIFICADOR;
    }

}
