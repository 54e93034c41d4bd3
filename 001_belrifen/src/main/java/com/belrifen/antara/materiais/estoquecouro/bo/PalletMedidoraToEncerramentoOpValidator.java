/*
 * Checks a list of measured pallet items before a production-order closing is built from them,
 * throwing a business exception at the first problem instead of returning false. validateItens
 * runs the per-item order and product checks, then enforces that all items share one order and
 * that at least one is still pending.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@AntaraService
public class PalletMedidoraToEncerramentoOpValidator {

	/**
	 * Returns true only when the list has items, every item passes, all items share one order id
	 * and at least one item is not yet effectuated.
	 */
	public boolean validateItens(List<PalletMedidoraItem> itens) {
		Set<Integer> idsOrdensProducao =  new HashSet<>();
		boolean possuiItensNaoEfetivados = false;
		if (CollectionsUtil.isEmpty(itens)) {
			throw new BusinessRuleException("DEVE_EXISTIR_AO_MENOS_UM_ITEM_PALLET_PARA_ESTE_PALLET", true);
		}
		
		for (PalletMedidoraItem palletMedidoraItem : itens) {
			// Runs before the order id is read below, so a missing order raises the required-field
			// message instead of failing on a null.
			validateOrdemProducao(palletMedidoraItem);
			validateProduto(palletMedidoraItem);
			if (!palletMedidoraItem.foiEfetivado()) {
				possuiItensNaoEfetivados = true;
			}
			idsOrdensProducao.add(palletMedidoraItem.getOrdemProducao().getIdOrdemProducao());
			// The set grows past one as soon as a second distinct id appears, so the loop stops at
			// the first item of another order, while repeats of the same id are ignored.
			if(idsOrdensProducao.size() > 1) {
				throw new BusinessRuleException("ITENS_DEVEM_PERTENCER_A_MESMA_ORDEM_PRODUCAO", true);
			}
		}
		
		// A list made only of effectuated items is rejected, but only after every item passed the
		// other checks.
		if(!possuiItensNaoEfetivados) {
			throw new BusinessRuleException("NAO_HA_ITENS_AGUARDANDO_ENCERRAMENTO_NOS_PALLETS_SELECIONADOS", true);
		}
		
		return true;
	}

	/**
	 * Checks run in this order: missing order, cancelled order, then order without an opening. The
	 * last two errors pair a master message naming the pallet with a detail naming the order.
	 */
	protected boolean validateOrdemProducao(PalletMedidoraItem palletMedidoraItem) {
		I18nMessage master = I18nMessage.create()
				.concatI18n("ERRO_AO_GERAR_ENCERRAMENTO_PARA_PALLET_X")
				.with(palletMedidoraItem.toFormattedString()).end();

		if (palletMedidoraItem.getOrdemProducao() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("ORDEM_PRODUCAO")));
		} else if (palletMedidoraItem.getOrdemProducao().isCancelada()) {
			I18nMessage detail = I18nMessage.create()
					.concatI18n("ORDEM_PRODUCAO_X_ESTA_CANCELADA")
					.with(palletMedidoraItem.getOrdemProducao()
					.toFormatedString()).end();
			throw new BusinessRuntimeInternationalizedDetailException(master, detail);
		} else if (palletMedidoraItem.getOrdemProducao().getAberturaOP() == null) {
			I18nMessage detail = I18nMessage.create().concatI18n("ORDEM_PRODUCAO_X_NAO_POSSUI_ABERTURA_OP")
					.with(palletMedidoraItem.getOrdemProducao().toFormatedString()).end();
			throw new BusinessRuntimeInternationalizedDetailException(master, detail);
		}
		return true;
	}

	protected boolean validateProduto(PalletMedidoraItem palletMedidoraItem) {
		if (palletMedidoraItem.getProduto() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("PRODUTO")));
		}
		return true;
	}

}
