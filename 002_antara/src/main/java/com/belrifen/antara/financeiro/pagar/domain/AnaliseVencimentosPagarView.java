/*
 * Holds one row of the payables due-date analysis: identity of the document, company and supplier,
 * day counts, and amounts split by age. Most members only store values. getDocumento joins the
 * document and installment numbers, and the two total methods add the amount buckets through
 * DecimalUtil.somar. Those derived values read the getters, so they always reflect the latest
 * setter calls.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class AnaliseVencimentosPagarView implements Serializable {
    private String nrTitulo;
    private String nrParcela;
    private LocalDate dtEmissao;
    private LocalDate dtVencimento;
    private Integer cdEmpresa;
    private String nmEmpresa;
    private Integer cdFornecedor;
    private String nmFornecedor;
    /**
     * Boxed Integer and Double fields start as null, so a row can leave any count or amount unset.
     */
    private Integer nrDiasVencimento;
    private Integer nrDiasAtraso;
    private Double vlVencer;
    private Double vlTaxaCambial;
    /**
     * The age buckets vl30Dias, vl45Dias, vl60Dias and vlMaisDe60Dias are the overdue amounts.
     * vlVencer holds the amount not yet due.
     */
    private Double vl30Dias;
    private Double vl45Dias;
    private Double vl60Dias;
    private Double vlMaisDe60Dias;
    /**
     * Neither total includes vlSaldo or vlTaxaCambial.
     */
    private Double vlSaldo;

    public AnaliseVencimentosPagarView(){
        super();
    }

    public Double getVlVencer() {
        return vlVencer;
    }

    public void setVlVencer(Double vlVencer) {
        this.vlVencer = vlVencer;
    }

    public Double getVl30Dias() {
        return vl30Dias;
    }

    public void setVl30Dias(Double vl30Dias) {
        this.vl30Dias = vl30Dias;
    }

    public Double getVl45Dias() {
        return vl45Dias;
    }

    public void setVl45Dias(Double vl45Dias) {
        this.vl45Dias = vl45Dias;
    }

    public Double getVl60Dias() {
        return vl60Dias;
    }

    public void setVl60Dias(Double vl60Dias) {
        this.vl60Dias = vl60Dias;
    }

    public Double getVlMaisDe60Dias() {
        return vlMaisDe60Dias;
    }

    public void setVlMaisDe60Dias(Double vlMaisDe60Dias) {
        this.vlMaisDe60Dias = vlMaisDe60Dias;
    }

    public Integer getNrDiasVencimento() {
        return nrDiasVencimento;
    }

    public void setNrDiasVencimento(Integer nrDiasVencimento) {
        this.nrDiasVencimento = nrDiasVencimento;
    }

    public Integer getNrDiasAtraso() {
        return nrDiasAtraso;
    }

    public void setNrDiasAtraso(Integer nrDiasAtraso) {
        this.nrDiasAtraso = nrDiasAtraso;
    }

    public String getNrTitulo() {
        return nrTitulo;
    }

    public void setNrTitulo(String nrTitulo) {
        this.nrTitulo = nrTitulo;
    }

    public String getNrParcela() {
        return nrParcela;
    }

    public void setNrParcela(String nrParcela) {
        this.nrParcela = nrParcela;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    /**
     * Joins document and installment with " - ". For example, "1234" and "2" give "1234 - 2", and
     * a null part is written as the text null.
     */
    public String getDocumento(){
        return nrTitulo +" - " +nrParcela;
    }

    public Double getVlTaxaCambial() {
        return vlTaxaCambial;
    }

    public void setVlTaxaCambial(Double vlTaxaCambial) {
        this.vlTaxaCambial = vlTaxaCambial;
    }

    /**
     * Adds vlVencer and the four age buckets, passing 2 as the first argument of
     * DecimalUtil.somar. For example, 100 to come, 20 at 30 days and 5 at 60 days give 125.
     */
    public Double getVlTotalFornecedor() {
        return DecimalUtil.somar(2, getVlVencer(),
                                    getVl30Dias(),
                                    getVl45Dias(),
                                    getVl60Dias(),
                                    getVlMaisDe60Dias());
    }

    /**
     * Leaves out vlVencer, so the example row above gives 25, and the difference from
     * getVlTotalFornecedor is always the vlVencer part.
     */
    public Double getVlTotalVencidoFornecedor() {
        return DecimalUtil.somar(2,    getVl30Dias(),
                                    getVl45Dias(),
                                    getVl60Dias(),
                                    getVlMaisDe60Dias());
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Double getVlSaldo() {
        return vlSaldo;
    }

    public void setVlSaldo(Double vlSaldo) {
        this.vlSaldo = vlSaldo;
    }
}
