/*
 * Carries the freight, insurance, discount and surcharge amounts of an effectuation with its
 * economic index, calculation method, total volume and freight code. updateTax re-rates the four
 * Money amounts with the index value found on an invoice item.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.MetodoCalculoEfetivacaoCarregamentoEnum;
import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.domain.Money;

import java.io.Serializable;

public class EfetivacaoCarregamentoView implements Serializable {

    /**
     * The index selects which value updateTax reads from the invoice item.
     */
    private IndiceEconomico indiceEconomico;
    private MetodoCalculoEfetivacaoCarregamentoEnum dmMetodoCalculo;
    private Money valorFrete;
    private Money valorSeguro;

    private String descricaoDesconto;
    private Money valorDesconto;
    private String descricaoAcrescimo;
    private Money valorAcrescimo;

    private Double volumeTotal;
    private SiglaFreteEnum dmSiglaFrete;

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public MetodoCalculoEfetivacaoCarregamentoEnum getDmMetodoCalculo() {
        return dmMetodoCalculo;
    }

    public void setDmMetodoCalculo(MetodoCalculoEfetivacaoCarregamentoEnum dmMetodoCalculo) {
        this.dmMetodoCalculo = dmMetodoCalculo;
    }

    public Money getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(Money valorFrete) {
        this.valorFrete = valorFrete;
    }

    public Money getValorSeguro() {
        return valorSeguro;
    }

    public void setValorSeguro(Money valorSeguro) {
        this.valorSeguro = valorSeguro;
    }

    public Money getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(Money valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public Money getValorAcrescimo() {
        return valorAcrescimo;
    }

    public void setValorAcrescimo(Money valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }

    public String getDescricaoDesconto() {
        return descricaoDesconto;
    }

    public void setDescricaoDesconto(String descricaoDesconto) {
        this.descricaoDesconto = descricaoDesconto;
    }

    public String getDescricaoAcrescimo() {
        return descricaoAcrescimo;
    }

    public void setDescricaoAcrescimo(String descricaoAcrescimo) {
        this.descricaoAcrescimo = descricaoAcrescimo;
    }

    public Double getVolumeTotal() {
        return volumeTotal;
    }

    public void setVolumeTotal(Double volumeTotal) {
        this.volumeTotal = volumeTotal;
    }

    public SiglaFreteEnum getDmSiglaFrete() {
        return dmSiglaFrete;
    }

    public void setDmSiglaFrete(SiglaFreteEnum dmSiglaFrete) {
        this.dmSiglaFrete = dmSiglaFrete;
    }

    /**
     * Takes the first item of the invoice and reads the value of this view's index from it. Each
     * of the four amounts is then replaced by the Money that withRate returns for that value. The
     * invoice needs at least one item, or get() throws NoSuchElementException. That item must
     * resolve the index, and all four amounts must be non-null, or a NullPointerException follows.
     * The fields are reassigned, so the view is changed in place.
     */
    public void updateTax(NotaCliente notaCliente) {
        Double vlIndice = notaCliente.getItensNotasClientes().stream().findFirst().get().getItemNotaClienteIdx(getIndiceEconomico()).getVlIndEconomico();
        this.valorFrete = this.valorFrete.withRate(vlIndice);
        this.valorSeguro = this.valorSeguro.withRate(vlIndice);
        this.valorDesconto = this.valorDesconto.withRate(vlIndice);
        this.valorAcrescimo = valorAcrescimo.withRate(vlIndice);
    }

}
