/*
 * Read-only accessors for a row's key and its article, colour and thickness ids.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

public interface AnaliseSaldoPressupostoInterface {

	String getKey();
	
	Integer getIdArtigo();
	
	Integer getIdCorAbertura();
	
	Integer getIdCorOP();
	
	String getIdEspessuraFinal();
}
