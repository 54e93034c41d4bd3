/*
 * Bundles what a writer of detail segments needs for one batch of a payment remittance: the
 * titles, the launch form code, the batch number and the remittance parameters. Most accessors
 * reach through the parameters object. nextIndex hands out the running sequence number inside the
 * batch, so one instance should serve exactly one batch.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.enums.FormaLancamento;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.service.RemessaPagamentoParameter;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SegmentoDetalheDTO {

    private List<TituloParcelaPagar> titulos;

    /**
     * Starts at 0 and is advanced only by nextIndex.
     */
    private int indiceSequencialLote;

    private String formaLancamento;

    private int loteCorrente;

    private RemessaPagamentoParameter parameters;


    public SegmentoDetalheDTO(RemessaPagamentoParameter parameters,
                              List<TituloParcelaPagar> titulos,
                              String formaLancamento,
                              int loteCorrente) {

        this.parameters = parameters;

        this.titulos = titulos;

        this.formaLancamento = formaLancamento;

        this.loteCorrente = loteCorrente;
    }


    public List<TituloParcelaPagar> titulos() {
        return titulos;
    }

    public Empresa empresa() {
        return parameters.getEmpresa();
    }

    public IndiceEconomico indice() {
        return parameters.getIndice();
    }

    /**
     * Walks from the remittance to its checking account, then the agency, then the holder; a null
     * anywhere along that chain ends in a NullPointerException.
     */
    public Portador portador() {
        RemessaPagamento remessaPagamento = parameters.getRemessaPagamento();
        ContaCorrente contaCorrente = remessaPagamento.getContaCorrente();
        return contaCorrente.getAgencia().getPortador();
    }

    public RemessaPagamento remessaPagamento() {
        return parameters.getRemessaPagamento();
    }

    public String getNrContratoBanco() {
        return parameters.getParametro().getNrContratoBanco();
    }

    public int loteCorrente() {
        return loteCorrente;
    }

    //acumulador de contador sequencial no lote.
    //sempre iniciado em 0 para cada lote (novo SegmentoDetalheDTO para o lote) e nunca zerado no mesmo lote
    public int nextIndex() {
        // Pre-increment, so the first call returns 1, the second 2, and so on.
        return ++indiceSequencialLote;
    }

    public String formaLancamento() {
        return formaLancamento;
    }

    public ParametroPagamentoEscritural getParametroPagamentoEscritural() {
        return parameters.getParametro();
    }

    public String getLote() {
        // Zero-pads the batch number to four digits, so 7 becomes "0007"; a number with more than
        // four digits comes back unpadded and unshortened.
        return StringUtils.leftPad(String.valueOf(loteCorrente), 4, '0');
    }

    public boolean isDocOrTed() {
        // equals is called on the enum values rather than on the field, so a null formaLancamento
        // yields false instead of throwing.
        return FormaLancamento.DOC.getOriginalValue().equals(formaLancamento) ||
                FormaLancamento.TED.getOriginalValue().equals(formaLancamento);
    }
}
