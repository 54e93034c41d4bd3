package com.belrifen.antara.custo.service;

import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.business.annotation.AntaraService;

/**
 * Regularization after grading into volumes: what is left in the emptied lot goes to the lots filled.
 */
@AntaraService("custoIntegradoRegularizacaoClassificacaoVolumeService")
public class CustoIntegradoRegularizacaoClassificacaoVolumeService extends AbstractCustoIntegradoRegularizacaoService<SessaoClassificacaoVolume> {

	/**
	 * Exits from the emptied lot are tagged as grading.
	 */
	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.CLASSIFICACAO;
	}
}
