/*
 * Contract that turns a valorization group's parameters into the list of fiscal stock value items
 * for that group.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPeleParameters;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscalItem;

import java.util.List;

public interface ValorEstoqueFiscalItemBuilder {

	public List<ValorEstoqueFiscalItem> createItem(GrupoValorizacaoEstadoPeleParameters parameters);
}
