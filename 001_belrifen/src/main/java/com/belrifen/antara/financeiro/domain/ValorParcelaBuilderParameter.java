/*
 * Supplies ValorParcelaBuilder's inputs: the payment condition whose installments split the
 * amount, plus the company, index, amount and date handed to the currency conversion.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;

import org.joda.time.LocalDate;

public interface ValorParcelaBuilderParameter extends Serializable {

    public CondicaoPagamento getCondicaoPagamento();
    public Empresa getEmpresa(); 
    public IndiceEconomico getIndiceEconomico();
    public Double getValor();
    public LocalDate getData(); 

}
