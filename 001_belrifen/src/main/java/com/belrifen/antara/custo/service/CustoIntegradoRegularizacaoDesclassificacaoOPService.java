package com.belrifen.antara.custo.service;

import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.business.annotation.AntaraService;

/**
 * Regularization after declassifying a production order: what is left in the emptied lot goes to the lots filled.
 */
@AntaraService("custoIntegradoRegularizacaoDesclassificacaoOPService")
public class CustoIntegradoRegularizacaoDesclassificacaoOPService extends AbstractCustoIntegradoRegularizacaoService<DesclassificacaoOP> {

	/**
	 * Exits are tagged as declassification, the same type the declassification itself uses.
	 */
	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.DESCLASSIFICACAO;
	}
}
