/*
 * Declares one query that takes a SugestaoOperacaoEstoque as search filter plus a
 * TipoSugestaoOperacaoEstoqueCustom kind and returns a list of SugestaoOperacaoEstoque.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.TipoSugestaoOperacaoEstoqueCustom;

import java.util.List;

public interface SugestaoOperacaoEstoqueCustomService {	
	public abstract List<SugestaoOperacaoEstoque> getSugestoes(SugestaoOperacaoEstoque entitySearchFilter, TipoSugestaoOperacaoEstoqueCustom tipoConsultaSugestaoEstoque);
}
