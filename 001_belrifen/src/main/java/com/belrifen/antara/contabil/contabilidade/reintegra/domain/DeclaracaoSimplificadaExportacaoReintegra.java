/*
 * Holds the data of one simplified export declaration entry: declarant and succeeded CNPJs, NF-e
 * key, issuer CNPJ, note series, number and emission date, and the declaration number. It is built
 * from a note item and is then only read and written through plain getters and setters, with no
 * checks or derived values.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import org.joda.time.LocalDate;

public class DeclaracaoSimplificadaExportacaoReintegra {

    private String nrCNPJDeclarante;
    private String nrCNPJSucedida;
    private String chaveNFe;
    private String nrCNPJEmitente;
    private String nrSerieNotaFiscal;
    /**
     * Kept as an Integer, unlike the series, which is text.
     */
    private Integer nrNotaFiscal;
    private LocalDate dtEmissao;
    /**
     * Filled from the item's nrDeclaracaoExportacao, which the DAO reads from the export
     * complement's dispatch number.
     */
    private String nrDeclaracaoExportacao;

    /**
     * Leaves every field null, for callers that fill it through the setters.
     */
    public DeclaracaoSimplificadaExportacaoReintegra() {

    }

    /**
     * Copies eight fields of the item as they stand; the date is an immutable Joda LocalDate, so
     * the item and this object can hold the same instance.
     */
    public DeclaracaoSimplificadaExportacaoReintegra(ItemNotaGeracaoReintegra item) {
        this.nrCNPJDeclarante = item.getNrCNPJDeclarante();
        this.nrCNPJSucedida = item.getNrCNPJSucedida();
        this.chaveNFe = item.getChaveNFe();
        this.nrCNPJEmitente = item.getNrCNPJEmitente();
        this.nrSerieNotaFiscal = item.getNrSerieNotaFiscal();
        this.nrNotaFiscal = item.getNrNotaFiscal();
        this.dtEmissao = item.getDtEmissao();
        this.nrDeclaracaoExportacao = item.getNrDeclaracaoExportacao();
    }

    public String getNrCNPJDeclarante() {
        return this.nrCNPJDeclarante;
    }

    public void setNrCNPJDeclarante(String nrCNPJDeclarante) {
        this.nrCNPJDeclarante = nrCNPJDeclarante;
    }

    public String getNrCNPJSucedida() {
        return this.nrCNPJSucedida;
    }

    public void setNrCNPJSucedida(String nrCNPJSucedida) {
        this.nrCNPJSucedida = nrCNPJSucedida;
    }

    public String getChaveNFe() {
        return this.chaveNFe;
    }

    public void setChaveNFe(String chaveNFe) {
        this.chaveNFe = chaveNFe;
    }

    public String getNrCNPJEmitente() {
        return this.nrCNPJEmitente;
    }

    public void setNrCNPJEmitente(String nrCNPJEmitente) {
        this.nrCNPJEmitente = nrCNPJEmitente;
    }

    public String getNrSerieNotaFiscal() {
        return this.nrSerieNotaFiscal;
    }

    public void setNrSerieNotaFiscal(String nrSerieNotaFiscal) {
        this.nrSerieNotaFiscal = nrSerieNotaFiscal;
    }

    public Integer getNrNotaFiscal() {
        return this.nrNotaFiscal;
    }

    public void setNrNotaFiscal(Integer nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public LocalDate getDtEmissao() {
        return this.dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getNrDeclaracaoExportacao() {
        return this.nrDeclaracaoExportacao;
    }

    public void setNrDeclaracaoExportacao(String nrDeclaracaoExportacao) {
        this.nrDeclaracaoExportacao = nrDeclaracaoExportacao;
    }
}
