/*
 * Holds one production order's row for a cut-utilization query: identifying and descriptive
 * fields, a closing date, a list of per-classification quantity entries and a coefficient that
 * this class only stores. Callers build it through the constructor or createEmpty and fill it with
 * setters. They then read per-classification amounts with getQtPrincipal and getQtGerencial. Both
 * getters stream over the classifications list, so that list must be non-null before either is
 * called.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ConsultaAproveitamentoCorteDetalhadoGeralView implements Serializable{

    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private Integer cdCliente;
    private String nmCliente;
    private String cdProduto;
    private String nmProdudo;
    private String nmArtigo;
    private String nmCor;
    private String nmEspessura;
    private String nmUnPrincipal;
    private String nmUnGerencial;
    private LocalDate dtEncerramentoOP;
    /**
     * Both quantity getters search this list by classification id and read only the first entry
     * with a matching id, so a second entry with the same id never changes their result.
     */
    private List<ClassificacaoQuantidadeAproveitamentoOPView> classificacoes;
    /**
     * Nothing in this class computes it. The totalizer subclass fills it with a weighted
     * percentage, while a plain row keeps whatever a setter placed, or null.
     */
    private Double coeficiente;

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProdudo() {
        return nmProdudo;
    }

    public void setNmProdudo(String nmProdudo) {
        this.nmProdudo = nmProdudo;
    }

    public LocalDate getDtEncerramentoOP() {
        return dtEncerramentoOP;
    }

    public void setDtEncerramentoOP(LocalDate dtEncerramentoOP) {
        this.dtEncerramentoOP = dtEncerramentoOP;
    }

    public List<ClassificacaoQuantidadeAproveitamentoOPView> getClassificacoes() {
        return classificacoes;
    }

    public void setClassificacoes(List<ClassificacaoQuantidadeAproveitamentoOPView> classificacoes) {
        this.classificacoes = classificacoes;
    }

    public Double getCoeficiente() {
        return coeficiente;
    }

    public void setCoeficiente(Double coeficiente) {
        this.coeficiente = coeficiente;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    /**
     * Starts the classifications list as an empty ArrayList. With no entries added, the quantity
     * getters then return 0 instead of failing on a null list.
     */
    public static ConsultaAproveitamentoCorteDetalhadoGeralView createEmpty() {
        ConsultaAproveitamentoCorteDetalhadoGeralView view = new ConsultaAproveitamentoCorteDetalhadoGeralView();
        view.setClassificacoes(new ArrayList<>());
        return view;
    }

    /**
     * Returns the principal amount of the first classification whose id equals the argument, or 0
     * when none matches or its amount is null. The amount passes through longValue before widening
     * back to double, so any fraction is dropped: 12.7 would come back as 12.0.
     */
    public Double getQtPrincipal(Integer idClassificacao) {
        ClassificacaoQuantidadeAproveitamentoOPView view = getClassificacoes().stream()
                .filter(c -> c.getIdClassificacao().equals(idClassificacao)).findFirst().orElse(null);

        return view != null && view.getQtPrincipal() != null ? (double) view.getQtPrincipal().longValue() : 0d;
    }

    /**
     * Uses the same first-match lookup as getQtPrincipal, but reads the amount with doubleValue,
     * so the fraction is kept. With no match or a null amount it returns 0.
     */
    public Double getQtGerencial(Integer idClassificacao) {
        ClassificacaoQuantidadeAproveitamentoOPView view = getClassificacoes().stream()
                .filter(c -> c.getIdClassificacao().equals(idClassificacao)).findFirst().orElse(null);

        return view != null && view.getQtGerencial() != null ? view.getQtGerencial().doubleValue() : 0d;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    public String getNmUnPrincipal() {
        return nmUnPrincipal;
    }

    public void setNmUnPrincipal(String nmUnPrincipal) {
        this.nmUnPrincipal = nmUnPrincipal;
    }

    public String getNmUnGerencial() {
        return nmUnGerencial;
    }

    public void setNmUnGerencial(String nmUnGerencial) {
        this.nmUnGerencial = nmUnGerencial;
    }
}
