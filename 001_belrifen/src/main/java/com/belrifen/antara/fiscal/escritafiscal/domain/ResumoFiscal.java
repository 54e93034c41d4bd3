/*
 * Serializable contract: one method returns an ItemEscritaFiscal, and another accepts
 * ItemEscritaFiscal entries.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.io.Serializable;

public interface ResumoFiscal extends Serializable{
	public ItemEscritaFiscal getDadosGerais();
	public void addItemEscrita(ItemEscritaFiscal itemEscrita);
}
