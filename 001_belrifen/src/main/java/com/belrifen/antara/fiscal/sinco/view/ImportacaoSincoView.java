/*
 * Carries the import document data of one fiscal note as a serializable bean. It has the same
 * model, series, number and issue-date fields as ExportacaoSincoView, but a single import document
 * number takes the place of the export registration and dispatch numbers. Accessors only read and
 * write fields, without checks.
 */
package com.belrifen.antara.fiscal.sinco.view;

import com.belrifen.antara.enums.ModeloDocumento;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImportacaoSincoView implements Serializable {


    private ModeloDocumento modeloDocumento;
    private String nrSerie;
    private String nrNotaFiscal;
    private LocalDate dtEmissao;
    /**
     * Stored as given; nothing here ties it to nrNotaFiscal or checks its format.
     */
    private String nrDocumentoImportacao;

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

    public String getNrDocumentoImportacao() {
        return nrDocumentoImportacao;
    }

    public void setNrDocumentoImportacao(String nrDocumentoImportacao) {
        this.nrDocumentoImportacao = nrDocumentoImportacao;
    }
}
