/*
 * Carries one row of a Cofins statement as plain mutable properties: the identification of the
 * entry, the product, the monetary amounts and several tax enums. It fires no change events and
 * checks no input; its only logic is in getCnpjEmpresa, which formats on read while the field
 * keeps exactly what the setter received.
 */
package com.belrifen.antara.contabil.domain;

import com.belrifen.antara.enums.BaseDeCalculoCredito;
import com.belrifen.antara.enums.CodigoTipoCredito;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class DemonstrativoCofinsView implements Serializable{

    /**
     * Numeric fields use wrapper types, so each can be null when a row lacks that value, and
     * unboxing one in arithmetic without a null check throws NullPointerException.
     */
    private Integer cdEmpresa;
    private LocalDate dtEntrada;
    private ModeloDocumento modeloDocumento;
    private String cnpjEmpresa;
    private String nrNotaEntrada;
    private Integer cdNaturezaOperacao;
    private String nmRazaoSocial;
    private String cdProduto;
    private String nmProduto;
    /**
     * The amounts and the rate are Double, so sums carry binary rounding: for example, 0.1 + 0.2
     * yields 0.30000000000000004. Compare or show totals with rounding.
     */
    private Double vlContabil;
    private SituacaoTributariaCofins cst;
    private BaseDeCalculoCredito baseCredito;
    private Double vlBaseCalculo;
    private Double peAliquota;
    private CodigoTipoCredito dmCodigoTipoCredito;
    private Double vlReceitaCumulativa;
    private Double vlReceitaNaoCumulativa;

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public ModeloDocumento getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(ModeloDocumento modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    public String getNrNotaEntrada() {
        return nrNotaEntrada;
    }

    public void setNrNotaEntrada(String nrNotaEntrada) {
        this.nrNotaEntrada = nrNotaEntrada;
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Double getVlContabil() {
        return vlContabil;
    }

    public void setVlContabil(Double vlContabil) {
        this.vlContabil = vlContabil;
    }

    public SituacaoTributariaCofins getCst() {
        return cst;
    }

    public void setCst(SituacaoTributariaCofins cst) {
        this.cst = cst;
    }

    public BaseDeCalculoCredito getBaseCredito() {
        return baseCredito;
    }

    public void setBaseCredito(BaseDeCalculoCredito baseCredito) {
        this.baseCredito = baseCredito;
    }

    public Double getVlBaseCalculo() {
        return vlBaseCalculo;
    }

    public void setVlBaseCalculo(Double vlBaseCalculo) {
        this.vlBaseCalculo = vlBaseCalculo;
    }

    public Double getPeAliquota() {
        return peAliquota;
    }

    public void setPeAliquota(Double peAliquota) {
        this.peAliquota = peAliquota;
    }

    public CodigoTipoCredito getDmCodigoTipoCredito() {
        return dmCodigoTipoCredito;
    }

    public void setDmCodigoTipoCredito(CodigoTipoCredito dmCodigoTipoCredito) {
        this.dmCodigoTipoCredito = dmCodigoTipoCredito;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public String getCnpjEmpresa() {
        // Formatting happens on every read and the field itself is never changed. Copying a row by
        // passing this getter's result to setCnpjEmpresa stores the formatted text instead, and a
        // later read passes that already formatted text through the formatter again.
        return CnpjCpfFormatter.format(cnpjEmpresa);
    }

    public void setCnpjEmpresa(String cnpjEmpresa) {
        this.cnpjEmpresa = cnpjEmpresa;
    }

    /**
     * The two revenue setters come before their getters; these plain pairs store values
     * independently of vlContabil and vlBaseCalculo, which this class never combines.
     */
    public void setVlReceitaCumulativa(Double vlReceitaCumulativa) {
        this.vlReceitaCumulativa = vlReceitaCumulativa;
    }

    public void setVlReceitaNaoCumulativa(Double vlReceitaNaoCumulativa) {
        this.vlReceitaNaoCumulativa = vlReceitaNaoCumulativa;
    }

    public Double getVlReceitaCumulativa() {
        return vlReceitaCumulativa;
    }

    public Double getVlReceitaNaoCumulativa() {
        return vlReceitaNaoCumulativa;
    }
}
