/*
 * Compares a new receivable title with the titles it was regrouped from under a given economic
 * index. The constructor takes the new title and each grouped entry's title from the group view.
 * getVlVariacao subtracts the original indexed total from the new one, and getVlIndice reads the
 * index value from the new title's first installment.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.domain.VariacaoCambialEmbarqueGroupView;

import java.util.List;
import java.util.stream.Collectors;

public class ValorVariacaoCambialView {

    private List<TituloReceber> titulosOriginais;

    private TituloReceber novoTitulo;

    public ValorVariacaoCambialView(VariacaoCambialEmbarqueGroupView groupView) {
        this.novoTitulo = groupView.getNovoTitulo();
        this.titulosOriginais = groupView.getList().stream().map(view -> view.getTituloReceber()).collect(Collectors.toList());
    }

    public TituloReceber getNovoTitulo() {
        return novoTitulo;
    }

    /**
     * Current installments use a plain double sum, while original ones are combined pairwise
     * through DecimalUtil.somar at 2 places. With no original installments the reduce is empty and
     * getAsDouble throws NoSuchElementException. Example: new installments of 600 and 400 give
     * vlTotalAtual 1000.
     */
    public Double getVlVariacao(IndiceEconomico indiceEconomico) {
        Double vlTotalAtual = this.novoTitulo.getTitulosParcelasReceber().stream()
                .mapToDouble(tipr -> tipr.getTituloParcelaRecebIdx(indiceEconomico).getVlTitulo())
                .sum();

        Double vlTotalOriginal = this.titulosOriginais.stream().flatMap(tire -> tire.getTitulosParcelasReceber().stream())
                .mapToDouble(tipr -> tipr.getTituloParcelaRecebIdx(indiceEconomico).getVlTitulo())
                .reduce((v1, v2) -> DecimalUtil.somar(v1, v2, 2)).getAsDouble();
        return DecimalUtil.subtrair(vlTotalAtual, vlTotalOriginal, 2);
    }

    /**
     * Reads only the first installment; a new title with no installments makes get() throw
     * NoSuchElementException.
     */
    public Double getVlIndice(IndiceEconomico indiceEconomico) {
        return novoTitulo.getTitulosParcelasReceber().stream().findFirst().get().getTituloParcelaRecebIdx(indiceEconomico).getVlIndEconomico();
    }

}
