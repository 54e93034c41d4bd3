/*
 * Builds a financing's installment schedule. Subclasses supply the regular installments through
 * buildParcelas, and the final build method adds an installment numbered zero before sorting the
 * result. That zero installment is marked paid and falls due on the contract date. Its outstanding
 * balance is the whole financed amount, in the financing's currency.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.domain.Money;

import java.util.Collections;
import java.util.List;

public abstract class AbstractParcelasFinanciamentoBuilder implements ParcelasFinanciamentoBuilder {

    public final List<ParcelaFinanciamento> build(Financiamento financiamento) {
        List<ParcelaFinanciamento> parcelas = buildParcelas(financiamento);
        // buildParcelas must return a modifiable list, because the zero installment is inserted
        // into it. The sort then applies ParcelaFinanciamento's natural ordering, so the final
        // position of that installment depends on the comparison and not on index 0.
        parcelas.add(0, createParcelaZero(financiamento));
        Collections.sort(parcelas);
        return parcelas;
    }

    abstract public List<ParcelaFinanciamento> buildParcelas(Financiamento financiamento);

    private ParcelaFinanciamento createParcelaZero(Financiamento financiamento) {
        ParcelaFinanciamento parcela = new ParcelaFinanciamento();
        parcela.setParcelaPaga(SimNao.SIM);
        parcela.setFinanciamento(financiamento);
        parcela.setDtVencimento(financiamento.getDtContrato());
        parcela.setSqParcelaFinanciamento(0);
        parcela.setIndiceEconomico(financiamento.getIndiceEconomico());
        parcela.setVlTaxaIndiceEconomico(financiamento.getVlTaxaIndiceEconomico());
        parcela.setVlSaldoDevedor(new Money(financiamento.getVlTotalFinanciamento().getValue(), financiamento.getCurrency()));
        return parcela;
    }
}
