package com.belrifen.antara.geral.domain;

/**
 * Exposes the dmSelecionada string through a getter and setter pair.
 */
public interface CheckTableInterface {

	public void setDmSelecionada(String dmSelecionada);
	public String getDmSelecionada();

	/** A row is selected when its flag is exactly "S". */
	public default boolean isSelecionada() {
		return "S".equals(getDmSelecionada());
	}

	public default boolean isSelected() {
		return isSelecionada();
	}

}
