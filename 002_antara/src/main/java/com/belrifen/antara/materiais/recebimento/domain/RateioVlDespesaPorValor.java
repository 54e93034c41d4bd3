/*
 * Apportions expenses by the item value (vlItem) of the note item that owns each expense.
 */
package com.belrifen.antara.materiais.recebimento.domain;

public class RateioVlDespesaPorValor extends RateioVlDespesa {

    @Override
    protected Double extractValue(DespesaItemNotaFornecedorView despesa) {
        return despesa.getPreGeradorItemNotaFornecedorView().getVlItem();
    }
}
