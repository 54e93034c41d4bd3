/*
 * Builds the key used to merge rows of the detailed stock-cost query. When the filter asks for
 * grouping by product, the key holds only stock location and product code, so all rows with the
 * same pair collapse together. Otherwise the key also carries a BatchType and that type's id,
 * which keeps rows apart per ORDEM_PRODUCAO, LOTE_EXPEDIENTE or VOLUME. The factory only chooses
 * which anonymous builder to return, and the caller applies it to each row.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKeyBuilder;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoDetalhadoFilter;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoDetalhadoView;
import com.belrifen.antara.enums.BatchType;

public class AgrupadorConsultaEstoqueCustoDetalhadoKeyBuilderFactory {

	public GenericKeyBuilder<ConsultaEstoqueCustoDetalhadoView> createKeyBuilder(ConsultaEstoqueCustoDetalhadoFilter filter) {
		if(filter.agruparPorProduto()) {
			return createKeyBuilderPorProduto();
		}
		return createKeyBuilderPorBatch();
	}

	private GenericKeyBuilder<ConsultaEstoqueCustoDetalhadoView> createKeyBuilderPorBatch() {
		return new GenericKeyBuilder<ConsultaEstoqueCustoDetalhadoView>() {

			@Override
			public GenericKey createKey(ConsultaEstoqueCustoDetalhadoView view) {
				// The order of these checks sets the precedence. A row with both idOrdemProducao
				// and idLoteExpediente is keyed by the production order, and VOLUME with idVolume
				// is used only when both of those ids are null.
				if(view.getIdOrdemProducao() != null) {
					return new GenericKey(view.getIdLocalizacaoEstoque(), BatchType.ORDEM_PRODUCAO, view.getIdOrdemProducao(), view.getCdProduto());					
				}
				else if(view.getIdLoteExpediente() != null) {
					return new GenericKey(view.getIdLocalizacaoEstoque(), BatchType.LOTE_EXPEDIENTE, view.getIdLoteExpediente(), view.getCdProduto());					
				}
				return new GenericKey(view.getIdLocalizacaoEstoque(), BatchType.VOLUME, view.getIdVolume(), view.getCdProduto());
			}
		};
	}

	private GenericKeyBuilder<ConsultaEstoqueCustoDetalhadoView> createKeyBuilderPorProduto() {
		return new GenericKeyBuilder<ConsultaEstoqueCustoDetalhadoView>() {
			@Override
			public GenericKey createKey(ConsultaEstoqueCustoDetalhadoView view) {
				return new GenericKey(view.getIdLocalizacaoEstoque(), view.getCdProduto());
			}
		};
	}
}
