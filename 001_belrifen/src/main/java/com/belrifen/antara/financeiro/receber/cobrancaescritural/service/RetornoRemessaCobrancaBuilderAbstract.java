/*
 * Builds one return record per detail line of a file already split into lines, delegating each
 * line to the subclass's createRetorno together with the company.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca;
import com.belrifen.antara.geral.domain.Empresa;

import java.util.ArrayList;
import java.util.List;

public abstract class RetornoRemessaCobrancaBuilderAbstract<T extends RetornoRemessaCobranca> {


    public List<T> build(String[] linhas, Empresa empresa) {

        List<T> remessaCobrancas = new ArrayList<>();

        // Starts at index 1 and stops before the last element, so the first and last lines never
        // reach createRetorno. Arrays of fewer than three lines give an empty list.
        for (int i = 1; i < linhas.length - 1; i++) {

            T retorno = createRetorno(linhas[i], empresa);

            remessaCobrancas.add(retorno);
        }

        return remessaCobrancas;

    }

    protected abstract T createRetorno(String linha, Empresa empresa);
}
