/*
 * Decides whether an OP closing should move future stock. The base definition's check runs first.
 * If it passes, the company parameters of the OP must list its order type, and types flagged as
 * not moving future stock return false.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.encerramentoOP;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PlanoEstoqueFuturoEncerramentoOPDefinition extends PlanoEstoqueFuturoDefinition<EncerramentoOP> {

	@Override
	protected Empresa extractEmpresa(final EncerramentoOP encerramentoOP) {
		return encerramentoOP.getEmpresa();
	}

	@Override
	public boolean deveGerarPlanoEstoqueFuturo(final EncerramentoOP encerramentoOP) {
		
		if (super.deveGerarPlanoEstoqueFuturo(encerramentoOP)) {
			
			// The parameters come from the OP's company, not from the closing's own company that
			// extractEmpresa returns.
			ParametroEstoqueFuturo parametroEstoqueFuturo = 
					parametroEstoqueFuturoService.getParametroEstoqueFuturo(encerramentoOP.getOrdemProducao().getEmpresa());
						
			// An order type missing from the parameters is an error, not a plain false, so the
			// closing stops with a message naming the type.
			if (!parametroEstoqueFuturo.isTipoOpValida(encerramentoOP.getOrdemProducao().getTipoOrdemProducao())) {
				I18nMessage message = I18nMessage.create()
						.concatI18n("TIPO_ORDEM_PRODUCAO")
						.concat(" ")
						.concatI18n("NAO_EXISTE")
						.concat(" - ")
						.concatI18n("PARAMETRO_ESTOQUE_FUTURO")
						.concat(" ")
						.concat(encerramentoOP.getOrdemProducao().getTipoOrdemProducao().toFormattedString())
						.end();
				throw new BusinessRuntimeInternationalizedException(message);
			}
			return !parametroEstoqueFuturo.isTipoOpNaoMovimentamEstoqueFuturo(encerramentoOP.getOrdemProducao().getTipoOrdemProducao());
		}
		return false;
	}

}
