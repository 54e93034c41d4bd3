/*
 * Accumulates a running total for one tax, supplier and financial event: the total starts at 0.0,
 * each add sums into it through DecimalUtil.somar with 2 as its first argument, and possuiValor
 * asks DecimalUtil.isValorDiferente whether it differs from 0 with 0.0001 as margin.
 */
package com.belrifen.antara.financeiro.pagar.dto;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ImpostoValor {

    private final Imposto imposto;
    private Double valor = 0.0d;
    private Pessoa fornecedor;
    private EventoFinanceiro eventoFinanceiro;

    public ImpostoValor(Imposto imposto, Pessoa fornecedor, EventoFinanceiro eventoFinanceiro){
        this.imposto = imposto;
        this.fornecedor = fornecedor;
        this.eventoFinanceiro = eventoFinanceiro;
    }

    public Imposto getImposto() {
        return imposto;
    }

    public Double getValor() {
        return valor;
    }

    public void add(Double valor){
         this.valor = DecimalUtil.somar(2,this.valor,valor);
    }

    public boolean possuiValor(){
        return DecimalUtil.isValorDiferente(0d,this.valor,0.0001d);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    /**
     * The event is the only association that can be replaced after construction; tax and supplier
     * stay as given.
     */
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        this.eventoFinanceiro = eventoFinanceiro;
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }
}
