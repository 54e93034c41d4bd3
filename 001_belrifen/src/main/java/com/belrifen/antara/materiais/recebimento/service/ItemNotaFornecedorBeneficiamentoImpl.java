/*
 * Adapts an ItemNotaFornecedor to ItemBeneficiamentoInterface, exposing its nature and return
 * processing movements. It also decides from the nature whether the item counts as a processing
 * return.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;

import java.util.List;

public class ItemNotaFornecedorBeneficiamentoImpl implements ItemBeneficiamentoInterface {

    private ItemNotaFornecedor itemNotaFornecedor;

    public ItemNotaFornecedorBeneficiamentoImpl(ItemNotaFornecedor itemNotaFornecedor) {
        this.itemNotaFornecedor = itemNotaFornecedor;
    }

    @Override
    public ItemNatureza getItemNatureza() {
        return itemNotaFornecedor.getItemNatureza();
    }

    @Override
    public List<MovimentoBeneficiamento> getMovimentosBeneficiamentos() {
        return itemNotaFornecedor.getMovimentosBeneficiamentosRetornos();
    }

    /**
     * True only when a nature exists, its operation is not COMPRA and DmBenefProprio is "S". For
     * example, a COMPRA nature with "S" gives false, while any other operation with "S" gives
     * true.
     */
    @Override
    public boolean isBeneficiamentoRetorno() {
        // A missing nature is treated as not a return, so the checks below never run on null.
        if (this.getItemNatureza() == null) {
            return false;
        }
        if (TipoOperacaoFiscal.COMPRA != this.getItemNatureza().getDmOperacao()
                && "S".equals(this.getItemNatureza().getDmBenefProprio())) {
            return true;
        }
        return false;
    }

}
