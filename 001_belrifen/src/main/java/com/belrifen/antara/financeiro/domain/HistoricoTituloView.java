/*
 * Serializable, display-ready form of one title-history entry. Every field is a String, including
 * the dates, so the text arrives already formatted and the class does no conversion or validation
 * of its own. HistoricoTituloViewTranformer fills it from a HistoricoTitulo.
 */
package com.belrifen.antara.financeiro.domain;

import java.io.Serializable;

public class HistoricoTituloView implements Serializable {


    /**
     * Copied as given from HistoricoTitulo.getNrTituloParcela; no parsing is done here.
     */
    private String nrTituloParcela;
    private String portadorFormat;
    private String comandoFormat;
    /**
     * Filled with the account text that HistoricoTituloViewTranformer chooses; it is an empty
     * string, not null, when no account is found.
     */
    private String contaFluxoFormat;
    private String obsHistoricoTitulo;
    private String tipoTitulo;
    /**
     * createView never calls this field's setter, so views built by the transformer keep it null.
     * Only dtFormatted and dtStampFormatted are filled there.
     */
    private String dtHistoricoTitulo;
    private String dtFormatted;
    private String dtStampFormatted;
    private String pessoaFormatted;


    public String getNrTituloParcela() {
        return nrTituloParcela;
    }


    public void setNrTituloParcela(String nrTituloParcela) {
        this.nrTituloParcela = nrTituloParcela;
    }


    public String getPortadorFormat() {
        return portadorFormat;
    }


    public void setPortadorFormat(String portadorFormat) {
        this.portadorFormat = portadorFormat;
    }


    public String getComandoFormat() {
        return comandoFormat;
    }


    public void setComandoFormat(String comandoFormat) {
        this.comandoFormat = comandoFormat;
    }


    public String getContaFluxoFormat() {
        return contaFluxoFormat;
    }


    public void setContaFluxoFormat(String contaFluxoFormat) {
        this.contaFluxoFormat = contaFluxoFormat;
    }


    public String getObsHistoricoTitulo() {
        return obsHistoricoTitulo;
    }


    public void setObsHistoricoTitulo(String obsHistoricoTitulo) {
        this.obsHistoricoTitulo = obsHistoricoTitulo;
    }


    public String getTipoTitulo() {
        return tipoTitulo;
    }


    public void setTipoTitulo(String tipoTitulo) {
        this.tipoTitulo = tipoTitulo;
    }


    public String getDtHistoricoTitulo() {
        return dtHistoricoTitulo;
    }


    public void setDtHistoricoTitulo(String dtHistoricoTitulo) {
        this.dtHistoricoTitulo = dtHistoricoTitulo;
    }


    public String getDtFormatted() {
        return dtFormatted;
    }


    public void setDtFormatted(String dtFormatted) {
        this.dtFormatted = dtFormatted;
    }


    public String getDtStampFormatted() {
        return dtStampFormatted;
    }


    public void setDtStampFormatted(String dtStampFormatted) {
        this.dtStampFormatted = dtStampFormatted;
    }


    public String getPessoaFormatted() {
        return pessoaFormatted;
    }


    public void setPessoaFormatted(String pessoaFormatted) {
        this.pessoaFormatted = pessoaFormatted;
    }


}
