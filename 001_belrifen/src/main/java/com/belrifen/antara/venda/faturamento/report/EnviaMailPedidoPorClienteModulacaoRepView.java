/*
 * A plain serializable holder for one modulation line of an order item: item and modulation ids,
 * codes for modulation, class, size and quality, a class name, and three numeric values. It has no
 * logic, and every getter returns exactly what its setter last stored.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;

public class EnviaMailPedidoPorClienteModulacaoRepView implements Serializable {

    /**
     * The ids are boxed Integer, so null means the row was built without them.
     */
    private Integer idItemPedido;
    private Integer idModulacaoItemPedido;
    private String cdModulacao;
    private String cdClasse;
    private String nmClasse;
    private String cdTamanho;
    private String cdQualidade;
    /**
     * The three numeric values are independent fields. This class computes none of them from the
     * others, so vlModulacao is not derived here from peModulacao or vlUnitario.
     */
    private Double peModulacao;
    private Double vlUnitario;
    private Double vlModulacao;

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    public Integer getIdModulacaoItemPedido() {
        return idModulacaoItemPedido;
    }

    public void setIdModulacaoItemPedido(Integer idModulacaoItemPedido) {
        this.idModulacaoItemPedido = idModulacaoItemPedido;
    }

    public String getCdModulacao() {
        return cdModulacao;
    }

    public void setCdModulacao(String cdModulacao) {
        this.cdModulacao = cdModulacao;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getCdTamanho() {
        return cdTamanho;
    }

    public void setCdTamanho(String cdTamanho) {
        this.cdTamanho = cdTamanho;
    }

    public String getCdQualidade() {
        return cdQualidade;
    }

    public void setCdQualidade(String cdQualidade) {
        this.cdQualidade = cdQualidade;
    }

    public Double getPeModulacao() {
        return peModulacao;
    }

    public void setPeModulacao(Double peModulacao) {
        this.peModulacao = peModulacao;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getVlModulacao() {
        return vlModulacao;
    }

    public void setVlModulacao(Double vlModulacao) {
        this.vlModulacao = vlModulacao;
    }

}
