/*
 * Writes the "9990|n" line, with n taken unchanged from the count given to create or the
 * constructor.
 */
package com.belrifen.antara.fiscal.domain;

class Registro9990 implements Registro {
    
    private static final String IDENTIFICADOR = "9990";
    
    private int nrRegistros;

    public Registro9990(int nrRegistros) {
        this.nrRegistros = nrRegistros;
    }
    
	public String getIdentificador() {
		return IDENTIFICADOR;
	}

    public String translate() {
        StringBuffer bf = new StringBuffer();
        bf.append(IDENTIFICADOR).append("|");
        bf.append(this.nrRegistros).append("\n");
        return bf.toString();
        
    }
    
    public static Registro create(int nrRegistros) {
        return new Registro9990(nrRegistros);
    }
}
