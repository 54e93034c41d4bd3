package com.belrifen.antara.venda.pedido.relatorio;

import java.io.Serializable;

/**
 * Classe que implementa a view do Item de pedido e modulacao para os representantes.
 */
public class PedidoPorRepresentanteModulacacaoRepView implements Serializable {

    //<editor-fold defaultstate="collapsed" desc="atributos">
    private Integer idItemPedido;
    /**
     * Every field is an Integer, String or Double, so instances serialize with default handling.
     * No serialVersionUID is declared, so the computed default changes whenever the fields change.
     */
    private Integer idModulacaoItemPedido;

    /**
     * Codes and names are stored exactly as given. No setter validates, trims or copies its
     * argument.
     */
    private String cdModulacao;
    private String cdClasse;
    private String nmClasse;
    private String cdTamanho;
    private String cdQualidade;

    /**
     * Numeric fields are boxed, so null means not filled. Arithmetic that unboxes them throws
     * NullPointerException when they are unset.
     */
    private Double peModulacao;
    private Double vlUnitario;
    private Double vlModulacao;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="gets e sets">

    /**
     * @return the idItemPedido
     */
    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    /**
     * @param idItemPedido the idItemPedido to set
     */
    public void setIdItemPedido(Integer idItemPedido) {
        // Plain assignment. Null is accepted and later returned as is by the getter.
        this.idItemPedido = idItemPedido;
    }

    /**
     * @return the idModulacaoItemPedido
     */
    public Integer getIdModulacaoItemPedido() {
        return idModulacaoItemPedido;
    }

    /**
     * @param idModulacaoItemPedido the idModulacaoItemPedido to set
     */
    public void setIdModulacaoItemPedido(Integer idModulacaoItemPedido) {
        this.idModulacaoItemPedido = idModulacaoItemPedido;
    }

    /**
     * @return the peModulacao
     */
    public Double getPeModulacao() {
        return peModulacao;
    }

    /**
     * @param peModulacao the peModulacao to set
     */
    public void setPeModulacao(Double peModulacao) {
        this.peModulacao = peModulacao;
    }

    /**
     * @return the vlUnitario
     */
    public Double getVlUnitario() {
        return vlUnitario;
    }

    /**
     * @param vlUnitario the vlUnitario to set
     */
    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    /**
     * @return the vlModulacao
     */
    public Double getVlModulacao() {
        return vlModulacao;
    }

    /**
     * @param vlModulacao the vlModulacao to set
     */
    public void setVlModulacao(Double vlModulacao) {
        this.vlModulacao = vlModulacao;
    }
    //</editor-fold>

    /**
     * Método que retorna o valor de cdModulacao.
     * @return cdModulacao
     */
    public String getCdModulacao() {
        return cdModulacao;
    }

    /**
     * Método que define o valor de cdModulacao.
     * @param cdModulacao valor a ser definido.
     */
    public void setCdModulacao(String cdModulacao) {
        this.cdModulacao = cdModulacao;
    }

    /**
     * Método que retorna o valor de cdClasse.
     * @return cdClasse
     */
    public String getCdClasse() {
        return cdClasse;
    }

    /**
     * Método que define o valor de cdClasse.
     * @param cdClasse valor a ser definido.
     */
    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    /**
     * Método que retorna o valor de nmClasse.
     * @return nmClasse
     */
    public String getNmClasse() {
        return nmClasse;
    }

    /**
     * Método que define o valor de nmClasse.
     * @param nmClasse valor a ser definido.
     */
    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    /**
     * Método que retorna o valor de cdTamanho.
     * @return cdTamanho
     */
    public String getCdTamanho() {
        return cdTamanho;
    }

    /**
     * Método que define o valor de cdTamanho.
     * @param cdTamanho valor a ser definido.
     */
    public void setCdTamanho(String cdTamanho) {
        this.cdTamanho = cdTamanho;
    }

    /**
     * Método que retorna o valor de cdQualidade.
     * @return cdQualidade
     */
    public String getCdQualidade() {
        return cdQualidade;
    }

    /**
     * Método que define o valor de cdQualidade.
     * @param cdQualidade valor a ser definido.
     */
    public void setCdQualidade(String cdQualidade) {
        this.cdQualidade = cdQualidade;
    }
    
}
