/*
 * Ignores both the filter and the query kind and always returns Collections.emptyList, an
 * immutable empty list, so callers get no suggestions and cannot add to the result.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.TipoSugestaoOperacaoEstoqueCustom;

import java.util.Collections;
import java.util.List;

public class SugestaoOperacaoEstoqueCustomServiceFakeImpl implements SugestaoOperacaoEstoqueCustomService {

	@Override
	public List<SugestaoOperacaoEstoque> getSugestoes(SugestaoOperacaoEstoque entitySearchFilter, TipoSugestaoOperacaoEstoqueCustom tipoConsultaSugestaoEstoque) {
		return Collections.emptyList();
	}

}
