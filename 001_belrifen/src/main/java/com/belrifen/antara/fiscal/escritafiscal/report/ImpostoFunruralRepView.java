/*
 * Holds one report row as plain fields with getters and setters, and fires no events. The emission
 * date is the only value converted on the way in. Its setter takes a LocalDate and stores
 * ready-to-print text, so its getter returns a String.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ImpostoFunruralRepView implements Serializable {
    private String nrNotaFornecedor;
    private Integer cdEmpresa;
    private Integer cdPessoa;
    private Integer idCidade;
    private String nmCidade;
    private String nmRazaoSocial;
    /**
     * Kept as text already formatted by setDtEmissao, so no LocalDate remains to sort or compare
     * by.
     */
    private String dtEmissao;
    /**
     * The Double wrapper types let each amount stay null when it is never set.
     */
    private Double vlNota;
    private Double vlPrevidenciaRural;
    private Double vlInss;
    private Double vlMercadorias;

    public String getNrNotaFornecedor() {
        return nrNotaFornecedor;
    }

    public void setNrNotaFornecedor(String nrNotaFornecedor) {
        this.nrNotaFornecedor = nrNotaFornecedor;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public Integer getIdCidade() {
        return idCidade;
    }

    public void setIdCidade(Integer idCidade) {
        this.idCidade = idCidade;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    /**
     * Writes the field that getNmRazaoSocial returns, under a setter name without the nm prefix.
     * Code that calls setters by name must use setRazaoSocial.
     */
    public void setRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public String getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        // DateTimeFormat.shortDate() applies the short date style of the default locale at the
        // moment of this call. The stored text is fixed at that point, and later locale changes do
        // not alter it.
        this.dtEmissao = DateTimeFormat.shortDate().print(dtEmissao);
    }

    public Double getVlNota() {
        return vlNota;
    }

    public void setVlNota(Double vlNota) {
        this.vlNota = vlNota;
    }

    public Double getVlPrevidenciaRural() {
        return vlPrevidenciaRural;
    }

    public void setVlPrevidenciaRural(Double vlPrevidenciaRural) {
        this.vlPrevidenciaRural = vlPrevidenciaRural;
    }

    public Double getVlInss() {
        return vlInss;
    }

    public void setVlInss(Double vlInss) {
        this.vlInss = vlInss;
    }

    public Double getVlMercadorias() {
        return vlMercadorias;
    }

    public void setVlMercadorias(Double vlMercadorias) {
        this.vlMercadorias = vlMercadorias;
    }
}
