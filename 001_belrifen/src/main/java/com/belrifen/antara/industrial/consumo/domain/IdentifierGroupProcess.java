/*
 * Lets callers read an operation name and item sequence from an implementing object, and tag it
 * with a group identifier string to read back later.
 */
package com.belrifen.antara.industrial.consumo.domain;

public interface IdentifierGroupProcess {

	public String getNmOperacao();
	
	public Integer getSqPesagemItem();
	public void setIdentifierGroupProcess(String idProcessGroup) ;
	public String getIdentifierGroupProcess();
}
