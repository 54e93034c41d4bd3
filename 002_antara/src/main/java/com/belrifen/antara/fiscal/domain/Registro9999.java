/*
 * Writes the "9999|n" line, where n is nrBloco9 plus each block's contar(Contador.total()), fixed
 * at construction.
 */
package com.belrifen.antara.fiscal.domain;

import java.util.List;

class Registro9999 implements Registro {
    
    private static final String IDENTIFICADOR = "9999";
    
    private int nrRegistros;

    public Registro9999(List<Bloco> blocos, int nrBloco9) {
        this.nrRegistros = nrBloco9;
        for (Bloco b : blocos) {
            this.nrRegistros += b.contar(Contador.total());
        }
    }
	
    public String getIdentificador() {
		return IDENTIFICADOR;
	}
    
    public String translate() {
        StringBuffer bf = new StringBuffer();
        bf.append(IDENTIFICADOR).append("|");
        // Unlike the other records here, no newline follows, so this text ends without a line
        // break.
        bf.append(this.nrRegistros);
        return bf.toString();
        
    }
    
    public static Registro create(List<Bloco> blocos, int nrBloco9) {
        return new Registro9999(blocos, nrBloco9);
    }
    
    
}
