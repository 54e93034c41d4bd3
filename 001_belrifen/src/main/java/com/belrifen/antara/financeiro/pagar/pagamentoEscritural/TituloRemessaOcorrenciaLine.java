/*
 * Parses one 240-character return line into an installment id, a payment date, an occurrence block
 * and a supplier title number. Subclasses supply only the zero-based start (inclusive) and end
 * (exclusive) offsets of each field, which the constructor feeds to substring. An installment is
 * then matched through hasSameIdentifierAs.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public abstract class TituloRemessaOcorrenciaLine implements RemessaLine {

    private final String ocorrencias;
    private final LocalDate dataPagamento;

    private final Integer idTituloParcelaPagar; //parcela
    private String nrTituloFornecedor;

    /**
     * The constructor calls these, so overrides run before any subclass field is initialised and
     * must return constants.
     */
    protected abstract int getPosicaoInicialNrTituloFornecedor();
    protected abstract int getPosicaoFinallNrTituloFornecedor();

    protected abstract int getPosicaoInicialIdParcela();
    protected abstract int getPosicaoFinalIdParcela();

    protected abstract int getPosicaoInicialDtPagamento();
    protected abstract int getPosicaoFinalDtPagamento();

    protected abstract int getPosicaoInicialOcorrencias();
    protected abstract int getPosicaoFinalOcorrencias();

    public TituloRemessaOcorrenciaLine(String linha){

        // A null line or any length other than 240 is rejected before any offset is used, so
        // substring calls ending at 240 stay in range.
        if (linha == null || linha.length() != 240) {
            throw new PagamentoEscrituralException("Linha invalida");
        }

        // The id slice is trimmed, so padding spaces are accepted, but a blank or non-numeric
        // slice throws NumberFormatException; the other slices are kept untrimmed.
        this.idTituloParcelaPagar = new Integer(linha.substring(getPosicaoInicialIdParcela(), getPosicaoFinalIdParcela()).trim());
        this.dataPagamento = convertToLocalDate(linha.substring(getPosicaoInicialDtPagamento(), getPosicaoFinalDtPagamento()));
        this.ocorrencias = linha.substring(getPosicaoInicialOcorrencias(), getPosicaoFinalOcorrencias());
        this.nrTituloFornecedor = linha.substring(getPosicaoInicialNrTituloFornecedor(), getPosicaoFinallNrTituloFornecedor());
    }

    private LocalDate convertToLocalDate(String date) {
        // Expects two-digit day, two-digit month and four-digit year; text that does not fit the
        // pattern makes Joda-Time throw IllegalArgumentException.
        return DateTimeFormat.forPattern("ddMMyyyy").parseDateTime(date).toLocalDate();
    }

    public Integer getIdTituloParcelaPagar() {
        return idTituloParcelaPagar;
    }

    @Override
    public String getOcorrencias() {
        return ocorrencias;
    }

    @Override
    public LocalDate getDataPagamento() {return dataPagamento;}

    @Override
    public boolean hasSameIdentifierAs(TituloParcelaPagar tituloParcelaPagar) {
        // Compares the boxed id with equals, so a null installment id gives false rather than an
        // exception.
        return this.idTituloParcelaPagar.equals(tituloParcelaPagar.getIdTituloParcelaPagar());
    }

    public String getNrTituloFornecedor() {
        return nrTituloFornecedor;
    }
}
