/*
 * A serializable row for a due-date report, pairing a supplier invoice number and id with one
 * title's due date and amount. Its setters only assign and fire no events, and a single getter
 * adds display formatting.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotaEntradaReportVencimentosView implements Serializable {

    private String nrNotaFiscalFornecedor;
    private LocalDate dtVencimento;
    private Double vlTitulo;
    private Integer idNotaFornecedor;

    public NotaEntradaReportVencimentosView() {
    }

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    /**
     * A null due date gives an empty string, so report cells stay blank; any other date is
     * rendered with Joda's short date style for the default locale, so the output layout depends
     * on that locale.
     */
    public String getDtVencimentoFormatted() {
        return dtVencimento == null ? "" : dtVencimento.toString(DateTimeFormat.shortDate());
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        this.vlTitulo = vlTitulo;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
    }

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }
}
