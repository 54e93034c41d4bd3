/*
 * Forces Hibernate to load the lazy associations of an ItemNatureza before it is used as a
 * suggestion for an invoice item. It covers the natureza de operação, tributação, sugestão
 * contábil with each conta's account, history, value, rateio type and bases, and the origem chain,
 * plus the estoque, consumo direto, faturamento and crédito presumido links. Each step that reads
 * through a link is guarded by a null check, so absent optional links are skipped. The same
 * instance is returned.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.lookup.LookupInitializer;

import org.hibernate.Hibernate;

public class ItemNaturezaLookupInitializerParaSugestaoItemNota implements LookupInitializer<ItemNatureza> {

	@Override
	public ItemNatureza initialize(final ItemNatureza itemNatureza) {
		Hibernate.initialize(itemNatureza.getNaturezaOperacao());
		Hibernate.initialize(itemNatureza.getTributacao());
		if (itemNatureza.getSugestaoContabil() != null) {
			Hibernate.initialize(itemNatureza.getSugestaoContabil());
			if (itemNatureza.getSugestaoContabil().getSugestoesContabeisContas() != null) {
				// The collection is loaded before the loop so that iterating it touches loaded
				// elements.
				Hibernate.initialize(itemNatureza.getSugestaoContabil().getSugestoesContabeisContas());
				for (SugestaoContabilConta sugestaoContabilConta : itemNatureza.getSugestaoContabil().getSugestoesContabeisContas()) {
					Hibernate.initialize(sugestaoContabilConta.getContaContabil());
					// Origem is read through contaContabil, so that step runs only when the
					// account exists; the initialize call above it is still made when the account
					// is null.
					if(sugestaoContabilConta.getContaContabil() != null) {
						Hibernate.initialize(sugestaoContabilConta.getContaContabil().getContaContabilOrigem());
					}
					Hibernate.initialize(sugestaoContabilConta.getHistoricoPadrao());
					Hibernate.initialize(sugestaoContabilConta.getValorContabil());
					Hibernate.initialize(sugestaoContabilConta.getTipoRateio());
					// Rateio bases, criterio and estrutura are reached only through a non-null
					// tipoRateio; each base's estrutura gerencial is loaded one by one.
					if (sugestaoContabilConta.getTipoRateio() != null) {
						Hibernate.initialize(sugestaoContabilConta.getTipoRateio().getBasesRateios());
						if (sugestaoContabilConta.getTipoRateio().getBasesRateios() != null) {
							for (BaseRateio baseRateio : sugestaoContabilConta.getTipoRateio().getBasesRateios()) {
								Hibernate.initialize(baseRateio.getEstruturaGerencial());
							}
						}
						Hibernate.initialize(sugestaoContabilConta.getTipoRateio().getMlcCriterioRateio());
						Hibernate.initialize(sugestaoContabilConta.getTipoRateio().getTipoEstrutura());
					}
				}
			}
			if (itemNatureza.getSugestaoContabil().getOrigemSistema() != null) {
				Hibernate.initialize(itemNatureza.getSugestaoContabil().getOrigemSistema());
				if (itemNatureza.getSugestaoContabil().getOrigemSistema().getOrigemContabil() != null) {
					Hibernate.initialize(itemNatureza.getSugestaoContabil().getOrigemSistema().getOrigemContabil());
				}
			}
		}
		if (itemNatureza.getOperacaoEstoque() != null) {
			Hibernate.initialize(itemNatureza.getOperacaoEstoque());
			Hibernate.initialize(itemNatureza.getOperacaoEstoque().getLocalizacaoDestino());
			Hibernate.initialize(itemNatureza.getOperacaoEstoque().getLocalizacaoOrigem());
			// The default chemical batch is read from the destination location only, and only when
			// that location exists.
			if (itemNatureza.getOperacaoEstoque().getLocalizacaoDestino() != null) {
				Hibernate.initialize(itemNatureza.getOperacaoEstoque().getLocalizacaoDestino().getDefaultChemicalBatch());
			}
		}
		if (itemNatureza.getOperacaoEstoqueConsumoDireto() != null) {
			// For consumo direto only its locations are loaded, each behind its own null check;
			// empresa is loaded only when an origin location is present.
			if (itemNatureza.getOperacaoEstoqueConsumoDireto().getLocalizacaoDestino() != null) {
				Hibernate.initialize(itemNatureza.getOperacaoEstoqueConsumoDireto().getLocalizacaoDestino());
			}
			if (itemNatureza.getOperacaoEstoqueConsumoDireto().getLocalizacaoOrigem() != null) {
				Hibernate.initialize(itemNatureza.getOperacaoEstoqueConsumoDireto().getLocalizacaoOrigem());
				Hibernate.initialize(itemNatureza.getOperacaoEstoqueConsumoDireto().getEmpresa());
			}
		}
		Hibernate.initialize(itemNatureza.getOperacaoFaturamento());
		Hibernate.initialize(itemNatureza.getTributacao());
		Hibernate.initialize(itemNatureza.getTipoCreditoPresumido());
		return itemNatureza;
	}
}
