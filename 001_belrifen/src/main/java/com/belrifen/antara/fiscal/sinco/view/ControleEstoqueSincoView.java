/*
 * Holds one stock-movement row as a serializable bean: product code, name and registration date,
 * document series and number, history text, unit, quantity, unit and total values, a direction
 * flag and the movement date. Each accessor reads or writes its own field without checks, and no
 * field is derived from another. The one conversion is setNrDocumentoAsInteger, which lets an
 * Integer source fill the same String document number.
 */
package com.belrifen.antara.fiscal.sinco.view;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ControleEstoqueSincoView implements Serializable{

    /**
     * Direction is kept as a raw String with no check or mapping, unlike the EntradaSaida handling
     * in ItemNotaEscritaSincoView.
     */
    private String dmEntradaSaida;
    private String cdProduto;
    private String nmProduto;
    private LocalDate dtCadastroProduto;
    private String nrSerieDocumento;
    private String nrDocumento;
    private String txHistorico;
    private String cdUnidadeMedida;
    private Double qtProduto;
    private Double vlUnitario;
    /**
     * Stored as given and not recomputed from qtProduto and vlUnitario, so a caller that changes
     * either must set this as well.
     */
    private Double vlTotal;
    private LocalDate dtMovimentacao;

    public String getNrSerieDocumento() {
        return nrSerieDocumento;
    }

    public void setNrSerieDocumento(String nrSerieDocumento) {
        this.nrSerieDocumento = nrSerieDocumento;
    }

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        this.nrDocumento = nrDocumento;
    }

    /**
     * Converts with toString so numeric and text sources share one field: 1234 becomes "1234", and
     * null stays null rather than the text "null".
     */
    public void setNrDocumentoAsInteger(Integer nrDocumento) {
        this.nrDocumento = nrDocumento == null ? null : nrDocumento.toString();
    }

    public String getTxHistorico() {
        return txHistorico;
    }

    public void setTxHistorico(String txHistorico) {
        this.txHistorico = txHistorico;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getDmEntradaSaida() {
        return dmEntradaSaida;
    }

    public void setDmEntradaSaida(String dmEntradaSaida) {
        this.dmEntradaSaida = dmEntradaSaida;
    }

    public Double getQtProduto() {
        return qtProduto;
    }

    /**
     * The parameter is named qntProduto but is stored in qtProduto, and getQtProduto returns it
     * unchanged, null included.
     */
    public void setQtProduto(Double qntProduto) {
        this.qtProduto = qntProduto;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setDtCadastroProduto(LocalDate dtCadastroProduto) {
        this.dtCadastroProduto = dtCadastroProduto;
    }

    public LocalDate getDtCadastroProduto() {
        return dtCadastroProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setDtMovimentacao(LocalDate dtMovimentacao) {
        this.dtMovimentacao = dtMovimentacao;
    }

    public LocalDate getDtMovimentacao() {
        return dtMovimentacao;
    }
}
