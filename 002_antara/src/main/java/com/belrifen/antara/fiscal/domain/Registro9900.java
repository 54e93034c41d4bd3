/*
 * Writes a "9900|code|n" line, where n is summed once, at construction, from each block's contar
 * for a counter built from that code.
 */
package com.belrifen.antara.fiscal.domain;

import java.util.List;

class Registro9900 implements Registro {
    
    private static final String IDENTIFICADOR = "9900";

    private final String codigo;
    
    private int nrOcorrencias;

    public Registro9900(String codigo, List<Bloco> blocos) {
        this.codigo = codigo;
        // nrOcorrencias starts at 0, so an empty block list reports 0; the list itself must not be
        // null.
        for (Bloco b : blocos) {
            this.nrOcorrencias += b.contar(Contador.paraIdentificador(codigo));
        }
    }

    public static Registro create(String codigo, List<Bloco> blocos) {
        return new Registro9900(codigo, blocos);
    }

    public String getIdentificador() {
		return IDENTIFICADOR;
	}
    
    public String translate() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(IDENTIFICADOR).append("|");
        buffer.append(this.codigo).append("|");
        buffer.append(this.nrOcorrencias).append("\n");

        return buffer.toString();
    }
}
