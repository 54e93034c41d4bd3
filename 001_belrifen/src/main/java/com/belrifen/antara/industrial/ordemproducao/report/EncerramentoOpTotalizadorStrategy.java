/*
 * Adapts OrdemProducaoRepDTO rows to the TotalizadorStrategy contract, reading the principal and
 * managerial quantities and unit codes from each row and always reporting the SUM policy.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoRepDTO;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class EncerramentoOpTotalizadorStrategy implements TotalizadorStrategy<OrdemProducaoRepDTO> {

	/**
	 * Each call builds a new anonymous instance; only the four quantity and unit accessors are
	 * defined here, while getPolicy is inherited.
	 */
	public static 	TotalizadorStrategy<OrdemProducaoRepDTO> createForPrincipalGerencial(){
		return new EncerramentoOpTotalizadorStrategy(){

			@Override
			public Number getQuantidadePrincipal(OrdemProducaoRepDTO data) {
				return data.getQtPrincipal();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(OrdemProducaoRepDTO data) {
				return data.getCdUnMedida();
			}

			@Override
			public Number getQuantidadeGerencial(OrdemProducaoRepDTO data) {
				return data.getQtGerencial();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(OrdemProducaoRepDTO data) {
				return data.getCdUnMedidaGer();
			}

		};
	};

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(OrdemProducaoRepDTO dto) {
		// The DTO argument is ignored, so every row gets the same policy.
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}


}
