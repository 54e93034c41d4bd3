/*
 * Apportions expenses by the item quantity (qtItem) of the note item that owns each expense.
 */
package com.belrifen.antara.materiais.recebimento.domain;

public class RateioVlDespesaPorQuantidade extends RateioVlDespesa {

    @Override
    protected Double extractValue(DespesaItemNotaFornecedorView despesa) {
        return despesa.getPreGeradorItemNotaFornecedorView().getQtItem();
    }
}
