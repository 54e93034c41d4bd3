/*
 * Apportions expenses by the weight (qtPeso) of the note item that owns each expense.
 */
package com.belrifen.antara.materiais.recebimento.domain;

public class RateioVlDespesaPorPeso extends RateioVlDespesa {

    @Override
    protected Double extractValue(DespesaItemNotaFornecedorView despesa) {
        return despesa.getPreGeradorItemNotaFornecedorView().getQtPeso();
    }
}
