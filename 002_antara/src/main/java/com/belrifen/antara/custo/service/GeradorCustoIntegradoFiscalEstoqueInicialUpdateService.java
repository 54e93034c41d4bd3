/*
 * Carries the closing stock of the previous generation into the opening stock of the current one.
 * For each initial-stock item whose cost type is neither operational nor beneficiation, it looks
 * up the previous generator's final-stock items for the same configuration and managerial
 * structure and copies the first one's total. When that lookup fails the item is made editable
 * instead.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class GeradorCustoIntegradoFiscalEstoqueInicialUpdateService implements GeradorCustoIntegradoFiscalUpdateService {

	@Override
	public void updateDados(InstanciaConfiguracaoCustoIntegradoFiscal instanciaAtual, GeradorCustoIntegradoFiscal geradorAnterior) {

		List<InstanciaConfiguracaoCustoIntegradoFiscalItem> estoqueIniciaisAtuais = instanciaAtual.getItensFilter()
			.with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_INICIAL)
			.getResult();

		for (InstanciaConfiguracaoCustoIntegradoFiscalItem estoqueInicialAtual : estoqueIniciaisAtuais) {
			TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal = estoqueInicialAtual.getInstanciaConfiguracao().getConfiguracaoCustoIntegradoFiscal().getTipoCustoIntegradoFiscal();

			// Operational and beneficiation items are skipped and keep their current total.
			if (TipoCustoIntegradoFiscal.OPERACIONAL != tipoCustoIntegradoFiscal && TipoCustoIntegradoFiscal.BENEFICIAMENTO != tipoCustoIntegradoFiscal) {
				try {
					List<InstanciaConfiguracaoCustoIntegradoFiscalItem> itensAnteriores = geradorAnterior.getItens(instanciaAtual.getConfiguracaoCustoIntegradoFiscal(),
							estoqueInicialAtual.getEstruturaGerencial(), TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.ESTOQUE_FINAL);

					// Only the first match is used; an empty list throws here and falls into the
					// catch.
					InstanciaConfiguracaoCustoIntegradoFiscalItem estoqueFinalAnterior = itensAnteriores.get(0);

					estoqueInicialAtual.setValorTotal(estoqueFinalAnterior.getValorTotal());
				} catch (Exception e) {
					estoqueInicialAtual.habilitarEdicao();
				}
			}
		}
	}

}
