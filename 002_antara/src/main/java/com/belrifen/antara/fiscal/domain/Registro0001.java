/*
 * Emits the fixed "0001" line, whose text carries accented and other non-ASCII characters; how
 * they come out depends on the encoding used by whatever writes the returned string.
 */
package com.belrifen.antara.fiscal.domain;

class Registro0001 implements Registro{
    
    private static final String IDENTIFICADOR = "0001";
    
    public static Registro create(){
        return new Registro0001();
    }
    
    public String translate(){
        StringBuffer sb = new StringBuffer();
        sb.append(IDENTIFICADOR).append("|");
        sb.append("Texto em caracteres UTF-8: (dígrafo BR)'ção',(dígrafo espanhol-enhe)'ñ',(trema)'Ü',(ordinais)'ªº',(ligamento s+z alemão)'ß'.");
        sb.append("\n");

        return sb.toString();
    }

	public String getIdentificador() {
		return IDENTIFICADOR;
	}
	
}
