package com.belrifen.antara.geral.domain;

/**
 * Exposes the dmSelecionada string through a getter and setter pair.
 */
public interface CheckTableInterface {

	public void setDmSelecionada(String dmSelecionada);
	public String getDmSelecionada();

}
