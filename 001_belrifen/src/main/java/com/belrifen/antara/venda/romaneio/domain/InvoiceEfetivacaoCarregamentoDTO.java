/*
 * Carries the inputs of a loading-effectivation calculation for an invoice: the chosen method, an
 * economic index, and the goods, freight and insurance amounts as Money. It is a plain holder with
 * no change events, validation or equals override. Two instances are therefore equal only when
 * they are the same object, and every field may stay null.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.MetodoCalculoEfetivacaoCarregamentoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Money;

import java.io.Serializable;

public class InvoiceEfetivacaoCarregamentoDTO implements Serializable {

    /**
     * Stays null until setMetodoDeCalculo is called, and nothing here checks it against the
     * amounts or the index.
     */
    private MetodoCalculoEfetivacaoCarregamentoEnum metodoDeCalculo;

    private IndiceEconomico indiceEconomico;
    private Money valorTotalMercadorias;
    private Money valorFrete;
    private Money valorSeguro;
    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public Money getValorTotalMercadorias() {
        return valorTotalMercadorias;
    }

    public void setValorTotalMercadorias(Money valorTotalMercadorias) {
        this.valorTotalMercadorias = valorTotalMercadorias;
    }

    public MetodoCalculoEfetivacaoCarregamentoEnum getMetodoDeCalculo() {
        return metodoDeCalculo;
    }

    public void setMetodoDeCalculo(MetodoCalculoEfetivacaoCarregamentoEnum metodoDeCalculo) {
        this.metodoDeCalculo = metodoDeCalculo;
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
    
}
