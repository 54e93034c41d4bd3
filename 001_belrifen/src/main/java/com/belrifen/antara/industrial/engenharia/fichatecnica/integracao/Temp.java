/*
 * Gives access to a BOM's action code, as read by canAddItens.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.integracao;

public interface Temp {
	public String getAction();
}
