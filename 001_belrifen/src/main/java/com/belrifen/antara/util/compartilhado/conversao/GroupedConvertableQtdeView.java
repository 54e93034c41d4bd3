package com.belrifen.antara.util.compartilhado.conversao;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

/**
 * Called by AgrupadorQuantidadesConvertidas on every view before its key is built and views are
 * aggregated.
 */
public interface GroupedConvertableQtdeView extends GroupedConvertableView {
	/**
	 * Converte o que está sendo {@link GroupedConvertableQtdeView}ado para a unidade de medida informada.
	 * 
	 * @param u
	 * @param fatorConversaoBO
	 */
	void converte(UnidadeMedida u, FatorConversaoBO fatorConversaoBO);
	
}
