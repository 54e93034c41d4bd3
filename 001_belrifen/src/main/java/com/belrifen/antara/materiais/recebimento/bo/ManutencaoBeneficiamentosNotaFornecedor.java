/*
 * Reconciles the beneficiamento entries attached to a supplier note with the note's current items.
 * Entries whose note item is gone or whose fiscal nature does not qualify are deleted and removed.
 * The rest are renumbered to their note item's sequence, and beneficiamentos left with no entries
 * are dropped from the note. Instances come from create and need inject before use, since
 * persisted entries are saved or deleted through the DAO.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.dao.DaoManager;

import java.util.Iterator;

public class ManutencaoBeneficiamentosNotaFornecedor {

	private DaoManager dao;

	public static ManutencaoBeneficiamentosNotaFornecedor create() {
		return new ManutencaoBeneficiamentosNotaFornecedor();
	}

	public ManutencaoBeneficiamentosNotaFornecedor inject(DaoManager dao) {
		this.dao = dao;
		return this;
	}

	public void manutencaoBeneficiamentos(NotaFornecedor notaFornecedor) {

		if (CollectionsUtil.isNotEmpty(notaFornecedor.getBeneficiamentos())) {
			Iterator<Beneficiamento> itBeneficiamento = notaFornecedor.getBeneficiamentos().iterator();
			while (itBeneficiamento.hasNext()) {
				Beneficiamento beneficiamento = itBeneficiamento.next();

				Iterator<ItemBeneficiamento> itItem = beneficiamento.getItensBeneficiamentos().iterator();
				while (itItem.hasNext()) {
					ItemBeneficiamento itemBeneficiamento = itItem.next();
					// An entry is kept only when both checks pass. Removal goes through the
					// iterator so the list can shrink while it is walked.
					if (constainsItemNota(itemBeneficiamento.getItemNotaFornecedor(), notaFornecedor)
							&& validaBeneficiamentoEmTerceiro(itemBeneficiamento.getItemNotaFornecedor())) {
						itemBeneficiamento.setSqItemBeneficiamento(itemBeneficiamento.getItemNotaFornecedor().getSqItemNota());
						// Only entries that already have an id are saved or deleted; new ones just
						// follow the in-memory collection.
						if (itemBeneficiamento.getIdItemBeneficiamento() != null) {
							dao.save(itemBeneficiamento);
						}
					} else {
						if (itemBeneficiamento.getIdItemBeneficiamento() != null) {
							dao.delete(itemBeneficiamento);
							dao.flush();
						}

						itItem.remove();
					}
				}

				// Checked after the entry loop, so a beneficiamento is dropped only when every
				// entry was removed.
				if (CollectionsUtil.isEmpty(beneficiamento.getItensBeneficiamentos())) {
					itBeneficiamento.remove();
				}
			}
		}
	}

	private boolean constainsItemNota(ItemNotaFornecedor itemNotaFornecedor, NotaFornecedor notaFornecedor) {
		for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
			// Matches by equality or by reference.
			if (item.equals(itemNotaFornecedor) || item == itemNotaFornecedor) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Qualifies when the nature marks third-party beneficiamento, or when it is a purchase that
	 * marks own beneficiamento. A missing nature never qualifies.
	 */
	private boolean validaBeneficiamentoEmTerceiro(ItemNotaFornecedor item) {
		ItemNatureza itemNaturezaOperacao = item.getItemNaturezaOperacao();
		return itemNaturezaOperacao != null && (
						"S".equals(item.getItemNaturezaOperacao().getDmBenefTerceiro()) ||
						(TipoOperacaoFiscal.COMPRA.equals(itemNaturezaOperacao.getDmOperacao()) &&
									"S".equals(itemNaturezaOperacao.getDmBenefProprio())));
	}

}
