/*
 * Carries the export document data of one fiscal note as a serializable bean: document model,
 * series, note number, issue date, export registration number and dispatch number. Every accessor
 * is a plain field read or write with no validation or conversion, so nulls pass through
 * unchanged.
 */
package com.belrifen.antara.fiscal.sinco.view;

import com.belrifen.antara.enums.ModeloDocumento;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ExportacaoSincoView implements Serializable{

    /**
     * Typed as the ModeloDocumento enum, so only its constants or null can be held.
     */
    private ModeloDocumento modeloDocumento;
    private String nrSerie;
    private String nrNotaFiscal;
    private LocalDate dtEmissao;
    /**
     * Kept as a String like the other numbers here, so the text is held exactly as supplied,
     * leading zeros included.
     */
    private String nrRegistroExportacao;
    private String nrDespacho;

    public ModeloDocumento getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(ModeloDocumento modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        this.nrSerie = nrSerie;
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getNrRegistroExportacao() {
        return nrRegistroExportacao;
    }

    public void setNrRegistroExportacao(String nrRegistroExportacao) {
        this.nrRegistroExportacao = nrRegistroExportacao;
    }

    public String getNrDespacho() {
        return nrDespacho;
    }

    public void setNrDespacho(String nrDespacho) {
        this.nrDespacho = nrDespacho;
    }
}
