/*
 * Supplies header and trailer lines for a payment batch built on AbstractLotePagCobEscritural.
 * header builds a new header from the stored parameter on each call, so its date and time reflect
 * that call. trailer uses the inherited countLotes and size as its batch and record counts.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.geral.domain.Empresa;

public class PagCobEscrituralRegistro extends AbstractLotePagCobEscritural {


    private Empresa empresa;
    private ParametroPagamentoEscritural parametro;
    private ContaCorrente contaCorrente;

    public PagCobEscrituralRegistro(Empresa empresa, ParametroPagamentoEscritural parametro, ContaCorrente contaCorrente) {
        this.empresa = empresa;
        this.parametro = parametro;
        this.contaCorrente = contaCorrente;

    }

    @Override
    public String header() {
        PagCobEscrituralRegisterHeader headerArquivo = new PagCobEscrituralRegisterHeader(this.empresa, parametro);
        return headerArquivo.toString();
    }

    @Override
    public String trailer() {
        // The trailer reads the constructor's account, while the header uses the parameter's
        // account.
        PagCobEscrituralRegisterTrailer trailerArquivo = new PagCobEscrituralRegisterTrailer(countLotes(), size(), this.contaCorrente);
        return trailerArquivo.toString();
    }
}
