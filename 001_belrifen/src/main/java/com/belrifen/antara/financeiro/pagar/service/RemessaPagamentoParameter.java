/*
 * Holds the inputs a remittance builder reads: company, escritural payment parameters, the
 * remittance with its account, an economic index and the titulos to pay. It is filled through
 * setters before being passed to generate.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.List;

public class RemessaPagamentoParameter {

    private ParametroPagamentoEscritural parametro;
    /**
     * Its account's agency and portador select the builder in the factory and feed the generated
     * records.
     */
    private RemessaPagamento remessaPagamento;
    private Empresa empresa;
    /**
     * The Banrisul builder hands it to its J detail and batch trailer records.
     */
    private IndiceEconomico indice;

    /**
     * Must not be null: both builders iterate it, and the Banrisul builder adds its size to the
     * trailer count.
     */
    private List<TituloParcelaPagar> listTitulos;

    public RemessaPagamento getRemessaPagamento() {
        return remessaPagamento;
    }

    public void setRemessaPagamento(RemessaPagamento remessaPagamento) {
        this.remessaPagamento = remessaPagamento;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public IndiceEconomico getIndice() {
        return indice;
    }

    public void setIndice(IndiceEconomico indice) {
        this.indice = indice;
    }

    public List<TituloParcelaPagar> getListTitulos() {
        return listTitulos;
    }

    public void setListTitulos(List<TituloParcelaPagar> listTitulos) {
        this.listTitulos = listTitulos;
    }

    public ParametroPagamentoEscritural getParametro() {
        return parametro;
    }

    public void setParametro(ParametroPagamentoEscritural parametro) {
        this.parametro = parametro;
    }
}
