package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

/**
 * One import error, with a name and a text that read as "" when null.
 */
public class ImportaFolhaPagamentoError implements Serializable {
	private String nmErro;
	private String txErro;
	
	private String errorToString;
	
	
	/**
	 * @return the nmErro
	 */
	public String getNmErro() {
		return  nmErro == null ? "" : nmErro;
	}
	/**
	 * @param nmErro the nmErro to set
	 */
	public void setNmErro(String nmErro) {
		
		this.nmErro = nmErro;
		
	}
	/**
	 * @return the txErro
	 */
	public String getTxErro() {
		
		return txErro == null ? "" : txErro;
	}
	/**
	 * @param txErro the txErro to set
	 */
	public void setTxErro(String txErro) {
		this.txErro = txErro;
	}
	
	
	/**
	 * Concatena os erros
	 * @return
	 */
	public String getErrorToString() {
		
		// The name and text are joined with no separator, for example "A" and "B" give "AB". The
		// field is refreshed on every call.
		this.errorToString = getNmErro() + getTxErro();
		return errorToString;
		
	}
	
	

}
