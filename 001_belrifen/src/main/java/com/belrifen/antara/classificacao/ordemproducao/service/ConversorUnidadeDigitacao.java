/*
 * Declares conversion of a typed area for a classification model item, with a separate setter for
 * the classification parameter that implementations may apply.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ParametroClassificacao;

public interface ConversorUnidadeDigitacao {

	public Double converteAreaDigitada(
			ModeloClassificacaoItem modeloClassificacaoItem,
			Double qtAreaDigitada);
	
	public void setParametroClassificacao(ParametroClassificacao parametroClassificacao);
}
