/*
 * Refreshes the return quantities of an ItemBeneficiamento when the given item counts as a
 * processing return. It picks one movement from the item and copies the values that the
 * ItemBeneficiamento computes itself into its two return quantity fields. Items that are not
 * returns, or that have no non-null movement, are left unchanged.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;

public class ItemBeneficiamentoUpdateService {

    public void update(ItemBeneficiamentoInterface itemBeneficiamentoInterface) {
        if (itemBeneficiamentoInterface.isBeneficiamentoRetorno()) {
            updateQtRetorno(itemBeneficiamentoInterface);
        }
    }

    private void updateQtRetorno(ItemBeneficiamentoInterface interfaceItemBeneficiamento) {
        MovimentoBeneficiamento movimentoBeneficiamento = this.buscaUnicoMovimentoDoItem(interfaceItemBeneficiamento);
        if (movimentoBeneficiamento == null) {
            return;
        }
        ItemBeneficiamento itemBeneficiamento = movimentoBeneficiamento.getItemBeneficiamento();
        // Each field is set from the item's own search method, so the stored totals follow
        // whatever that item currently computes.
        itemBeneficiamento.setQtRetorno(itemBeneficiamento.buscaQtRetorno());
        itemBeneficiamento.setQtRetornoGer(itemBeneficiamento.buscaQtRetornoGer());
    }

    /**
     * Returns the last non-null movement in list order. For example, [m1, null, m2] yields m2, and
     * a list of only nulls yields null. An empty collection returns null at once.
     */
    private MovimentoBeneficiamento buscaUnicoMovimentoDoItem(ItemBeneficiamentoInterface interfaceItemBeneficiamento) {
        MovimentoBeneficiamento movBeneficiamento = null;
        if (CollectionsUtil.isEmpty(interfaceItemBeneficiamento.getMovimentosBeneficiamentos())) {
            return movBeneficiamento;
        }
        for (MovimentoBeneficiamento movimBeneficiamento : interfaceItemBeneficiamento.getMovimentosBeneficiamentos()) {
            if (movimBeneficiamento != null) {
                movBeneficiamento = movimBeneficiamento;
            }
        }
        return movBeneficiamento;
    }

}
