/*
 * Carries the data of one export complement (an Integer id, three string numbers, four LocalDate
 * dates, three enum indicators and a destination country code) together with the export documents
 * linked to it. Most fields are reached through plain getters and setters. The document list is
 * the exception: it is created lazily, so callers can append documents with addDocumento without
 * setting a list first. Because the class is Serializable, every field type, including
 * DocumentoExportacaoView, has to be serializable for instances to be written out.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.enums.IndicadorDocumentoExportacao;
import com.belrifen.antara.enums.NaturezaExportacao;
import com.belrifen.antara.enums.TipoConhecimento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class InformacaoExportacaoView implements Serializable {
    private Integer idComplementoExportacao;
    private String nrRegistroExportacao;
    private String nrDespacho;
    private String nrConhecimentoEmbarque;
    private LocalDate dtDeclaracao;
    private LocalDate dtEmbarque;
    private LocalDate dtAverbacao;
    private LocalDate dtConhecimentoEmbarque;
    private IndicadorDocumentoExportacao dmIndicadorDocumento;
    private TipoConhecimento dmTipoConhecimento;
    private NaturezaExportacao dmNaturezaExportacao;
    private String cdPaisDestino;

    /**
     * May be null until first read. Code inside the class should reach it through
     * getDocumentosExportacoes, which replaces null with an empty list.
     */
    private List<DocumentoExportacaoView> documentosExportacoes;

    public Integer getIdComplementoExportacao() {
        return idComplementoExportacao;
    }

    public void setIdComplementoExportacao(Integer idComplementoExportacao) {
        this.idComplementoExportacao = idComplementoExportacao;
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

    public String getNrConhecimentoEmbarque() {
        return nrConhecimentoEmbarque;
    }

    public void setNrConhecimentoEmbarque(String nrConhecimentoEmbarque) {
        this.nrConhecimentoEmbarque = nrConhecimentoEmbarque;
    }

    public LocalDate getDtDeclaracao() {
        return dtDeclaracao;
    }

    public void setDtDeclaracao(LocalDate dtDeclaracao) {
        this.dtDeclaracao = dtDeclaracao;
    }

    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    public void setDtEmbarque(LocalDate dtEmbarque) {
        this.dtEmbarque = dtEmbarque;
    }

    public LocalDate getDtAverbacao() {
        return dtAverbacao;
    }

    public void setDtAverbacao(LocalDate dtAverbacao) {
        this.dtAverbacao = dtAverbacao;
    }

    public LocalDate getDtConhecimentoEmbarque() {
        return dtConhecimentoEmbarque;
    }

    public void setDtConhecimentoEmbarque(LocalDate dtConhecimentoEmbarque) {
        this.dtConhecimentoEmbarque = dtConhecimentoEmbarque;
    }

    public IndicadorDocumentoExportacao getDmIndicadorDocumento() {
        return dmIndicadorDocumento;
    }

    public void setDmIndicadorDocumento(IndicadorDocumentoExportacao dmIndicadorDocumento) {
        this.dmIndicadorDocumento = dmIndicadorDocumento;
    }

    public TipoConhecimento getDmTipoConhecimento() {
        return dmTipoConhecimento;
    }

    public void setDmTipoConhecimento(TipoConhecimento dmTipoConhecimento) {
        this.dmTipoConhecimento = dmTipoConhecimento;
    }

    public NaturezaExportacao getDmNaturezaExportacao() {
        return dmNaturezaExportacao;
    }

    public void setDmNaturezaExportacao(NaturezaExportacao dmNaturezaExportacao) {
        this.dmNaturezaExportacao = dmNaturezaExportacao;
    }

    public String getCdPaisDestino() {
        return cdPaisDestino;
    }

    public void setCdPaisDestino(String cdPaisDestino) {
        this.cdPaisDestino = cdPaisDestino;
    }

    public List<DocumentoExportacaoView> getDocumentosExportacoes() {
        // When the field is null, this creates an empty ArrayList and stores it, so the result is
        // never null and additions to it persist in this object. After
        // setDocumentosExportacoes(null), the next call creates a fresh empty list.
        return (documentosExportacoes != null) ? documentosExportacoes : (documentosExportacoes = new ArrayList<>());
    }

    public void setDocumentosExportacoes(List<DocumentoExportacaoView> documentosExportacoes) {
        // Stores the caller's list itself, so later addDocumento calls change that same list. An
        // unmodifiable list passed here makes addDocumento throw UnsupportedOperationException.
        this.documentosExportacoes = documentosExportacoes;
    }

    public void addDocumento(DocumentoExportacaoView documento) {
        // Goes through the getter so it works on a new instance with no list set. A null document
        // is accepted by the ArrayList the getter creates.
        getDocumentosExportacoes().add(documento);
    }
}
