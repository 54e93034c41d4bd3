/*
 * Builds the opening "0000|document|company name|1.0" line from Empresa values copied when create
 * is called, so later changes to that Empresa are not reflected in the output.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;

class Registro0000 implements Registro{

        private static final String VERSAO = "1.0";
    private static final String IDENTIFICADOR = "0000";

    private String nrCnpjCpf;
	private String nmRazaoSocial;
	
    private Registro0000(Empresa empresa){
         this.nrCnpjCpf = empresa.getNrCnpjCpf();
	 this.nmRazaoSocial = empresa.getNmRazaoSocial();
    
    }
    
    public static Registro create(Empresa empresa){
        return new Registro0000(empresa);
    }

    public String translate(){
        StringBuffer buffer = new StringBuffer();
        // A null field is appended by StringBuffer as the text "null".
        buffer.append(IDENTIFICADOR).append("|");
		buffer.append(nrCnpjCpf).append("|");
		buffer.append(nmRazaoSocial).append("|");
        buffer.append(VERSAO).append("\n");
        return buffer.toString();
    }

	public String getIdentificador() {
		return IDENTIFICADOR;
	}
	}
