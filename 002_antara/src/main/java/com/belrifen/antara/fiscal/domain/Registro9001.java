/*
 * Writes the bare "9001" line, with no fields, followed by a newline; create is its only factory
 * method.
 */
package com.belrifen.antara.fiscal.domain;

class Registro9001  implements Registro{

    private static final String IDENTIFICADOR = "9001";
    
	public String getIdentificador() {
		return IDENTIFICADOR;
	}

	public String translate() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(IDENTIFICADOR).append("\n");
		return buffer.toString();
	}

	public static Registro create(){
		return new Registro9001();
	}
}
