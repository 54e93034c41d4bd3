/*
 * Distributes each economic index's freight, insurance and accessory-expense totals across the
 * item expenses marked for apportionment, in proportion to a per-item weight that subclasses
 * supply through extractValue. ratear stores the view in a field and then runs rateioValores,
 * which gathers each expense type once and, for every entry in the view's index totals, writes
 * each expense's share through setValor. The stored view is shared state read by every private
 * helper, so one instance works on one view at a time.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoDespesaConfig;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public abstract class RateioVlDespesa {

    /**
     * Holds the view from the latest ratear call; each call overwrites it before any helper runs.
     */
    private PreGeradorNotaFornecedorView preGeradorView;

    public void ratear(PreGeradorNotaFornecedorView preGeradorNotaFornecedorView) {
        this.preGeradorView = preGeradorNotaFornecedorView;
        rateioValores();
    }

    private void rateioValores() {
        List<DespesaItemNotaFornecedorView> despesasFrete = getDespesas(TipoDespesaConfig.FRETE);
        List<DespesaItemNotaFornecedorView> despesasSeguro = getDespesas(TipoDespesaConfig.SEGURO);
        List<DespesaItemNotaFornecedorView> despesasAcessoria = getDespesas(TipoDespesaConfig.DESPESAS_ACESSORIA);

        preGeradorView.getTotaisIdx().forEach(idx -> {
                atualizaVlDespesa(despesasFrete, getTotalIdx(idx.getIndice()).getTotalFrete(), idx.getIndice());
                atualizaVlDespesa(despesasSeguro, getTotalIdx(idx.getIndice()).getTotalSeguro(), idx.getIndice());
                atualizaVlDespesa(despesasAcessoria, getTotalIdx(idx.getIndice()).getTotalDespesaAcessoria(), idx.getIndice());
        });
    }

    /**
     * Does nothing when the list is empty, the total is null or the weights do not sum above zero.
     * Otherwise each expense but the last gets total × (weight ÷ weight sum, rounded to 4 places),
     * rounded to 2 places. Example: total 100.00 over weights 1, 1, 1 gives percentual 0.3333,
     * shares 33.33 and 33.33, and 33.34 for the last.
     */
    private void atualizaVlDespesa(List<DespesaItemNotaFornecedorView> despesas, Double totalDespesa, IndiceEconomico indiceEconomico) {
        if (CollectionsUtil.isNotEmpty(despesas) && totalDespesa != null) {
            double totalRateio = despesas.stream().mapToDouble(despesa -> getValue(despesa)).sum();

            // Without this check the division below would divide by zero when every weight is null
            // or zero; in that case the expenses keep their current values.
            if (totalRateio > 0) {
                Double vlRestante = totalDespesa;

                for (Iterator<DespesaItemNotaFornecedorView> iterator = despesas.iterator(); iterator.hasNext(); ) {
                    DespesaItemNotaFornecedorView despesaView = iterator.next();

                    if (!iterator.hasNext()) {
                        // a última despesa recebe o restante, absorvendo as diferenças de arredondamento
                        despesaView.setValor(vlRestante, indiceEconomico);

                        //TODO atualizar coluna unitario

                    } else {
                        Double percentual = DecimalUtil.dividir(getValue(despesaView), totalRateio, 4);
                        Double vlDespesa = DecimalUtil.multiplicar(totalDespesa, percentual, 2);
                        despesaView.setValor(vlDespesa, indiceEconomico);

                        //TODO atualizar coluna unitario

                        vlRestante -= vlDespesa;
                    }
                }
            }
        }
    }

    private PreGeradorTotaisIdx getTotalIdx(IndiceEconomico indiceEconomico) {
        // Returns the first total whose economic index equals the argument; Optional.get throws
        // NoSuchElementException when no total matches.
        return preGeradorView.getTotaisIdx().stream().filter(idx -> indiceEconomico.equals(idx.getIndiceEconomico())).findFirst().get();
    }

    /**
     * Flattens the expenses of all items in item order and keeps only those flagged for
     * apportionment with the given type; this order decides which expense receives the remainder.
     */
    private List<DespesaItemNotaFornecedorView> getDespesas(TipoDespesaConfig tipoDespesa) {
        return preGeradorView.getItensNotas().stream()
                .flatMap(item -> item.getDespesas().stream())
                .filter(despesa -> despesa.rateio() && tipoDespesa.equals(despesa.getTipoDespesaConfig()))
                .collect(Collectors.toList());
    }

    protected abstract Double extractValue(DespesaItemNotaFornecedorView despesa);

    /**
     * A null weight counts as zero, so that expense gets a 0.00 share, unless it is last in the
     * list and takes the remainder.
     */
    private Double getValue(DespesaItemNotaFornecedorView despesa) {
        Double value = extractValue(despesa);
        return value == null ? 0.00 : value;
    }
}
