/*
 * Carries one detail row for a production order, keyed by a class code and a size code, together
 * with several quantity totals. Quantity fields start at zero and text codes start as empty
 * strings, so a new row can take part in sums and key building without null checks. The two update
 * methods merge quantities from another object into this row in place. The Ieop sum comes from
 * another row of this type, and the Iaop sum comes from a ClasseTamanhoImpressaoOp.
 * getChaveClasseTamanho combines the class and size codes into one fixed-width string key.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class ClassificacaoDiariaEncerramentoOpDetalheView implements Serializable {

    private Integer orprIdOrdemProducao;

    private Integer emopCdEmpresa;
    private String prodCdProduto;
    private String prodNmProduto;

    /**
     * These start at zero so the update methods can add into them on the first merge instead of
     * starting from null.
     */
    private Double sumIeopQuantidade = 0D;
    private Double sumIeopQuantidadeGerencial = 0D;
    private Double sumIaopQuantidade = 0D;

    /**
     * These also default to zero, and only their setters change them.
     */
    private Double peQuantidadeTamanhoAbertura = 0D;
    private Double peQuantidadeTamanhoEncerramento = 0D;
    private Double peQuantidadeClasse = 0D;
    private Double peQuantidadeTamanho = 0D;

    /**
     * Empty-string defaults mean getChaveClasseTamanho never pads a null code. tamaNrOrdem
     * likewise starts at zero.
     */
    private String tamaCdDetalheCaracteristica = "";
    private String tamaNmDetalheCaracteristica = "";
    private Integer tamaNrOrdem = 0;
    private String clasCdDetalheCaracteristica = "";
    private String clasNmDetalheCaracteristica = "";

    private Integer umopIdUnidadeMedida;
    private Integer unmeIdUnidadeMedidaIaop;

    public Integer getOrprIdOrdemProducao() {
        return orprIdOrdemProducao;
    }

    public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
        this.orprIdOrdemProducao = orprIdOrdemProducao;
    }

    public Integer getEmopCdEmpresa() {
        return emopCdEmpresa;
    }

    public void setEmopCdEmpresa(Integer emopCdEmpresa) {
        this.emopCdEmpresa = emopCdEmpresa;
    }

    public String getProdCdProduto() {
        return prodCdProduto;
    }

    public void setProdCdProduto(String prodCdProduto) {
        this.prodCdProduto = prodCdProduto;
    }

    public String getProdNmProduto() {
        return prodNmProduto;
    }

    public void setProdNmProduto(String prodNmProduto) {
        this.prodNmProduto = prodNmProduto;
    }

    public Double getSumIeopQuantidade() {
        return sumIeopQuantidade;
    }

    public void setSumIeopQuantidade(Double sumIeopQuantidade) {
        this.sumIeopQuantidade = sumIeopQuantidade;
    }

    public String getTamaCdDetalheCaracteristica() {
        return tamaCdDetalheCaracteristica;
    }

    public void setTamaCdDetalheCaracteristica(String tamaCdDetalheCaracteristica) {
        this.tamaCdDetalheCaracteristica = tamaCdDetalheCaracteristica;
    }

    public String getTamaNmDetalheCaracteristica() {
        return tamaNmDetalheCaracteristica;
    }

    public void setTamaNmDetalheCaracteristica(String tamaNmDetalheCaracteristica) {
        this.tamaNmDetalheCaracteristica = tamaNmDetalheCaracteristica;
    }

    public Integer getTamaNrOrdem() {
        return tamaNrOrdem;
    }

    public void setTamaNrOrdem(Integer tamaNrOrdem) {
        this.tamaNrOrdem = tamaNrOrdem;
    }

    public Integer getUmopIdUnidadeMedida() {
        return umopIdUnidadeMedida;
    }

    public void setUmopIdUnidadeMedida(Integer umopIdUnidadeMedida) {
        this.umopIdUnidadeMedida = umopIdUnidadeMedida;
    }

    public Integer getUnmeIdUnidadeMedidaIaop() {
        return unmeIdUnidadeMedidaIaop;
    }

    public void setUnmeIdUnidadeMedidaIaop(Integer unmeIdUnidadeMedidaIaop) {
        this.unmeIdUnidadeMedidaIaop = unmeIdUnidadeMedidaIaop;
    }

    public String getClasCdDetalheCaracteristica() {
        return clasCdDetalheCaracteristica;
    }

    public void setClasCdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
        this.clasCdDetalheCaracteristica = clasCdDetalheCaracteristica;
    }

    public String getClasNmDetalheCaracteristica() {
        return clasNmDetalheCaracteristica;
    }

    public void setClasNmDetalheCaracteristica(String clasNmDetalheCaracteristica) {
        this.clasNmDetalheCaracteristica = clasNmDetalheCaracteristica;
    }

    public Double getSumIaopQuantidade() {
        return sumIaopQuantidade;
    }

    public void setSumIaopQuantidade(Double sumIaopQuantidade) {
        this.sumIaopQuantidade = sumIaopQuantidade;
    }

    public Double getPeQuantidadeTamanhoAbertura() { return peQuantidadeTamanhoAbertura; }

    public void setPeQuantidadeTamanhoAbertura(Double peQuantidadeTamanhoAbertura) { this.peQuantidadeTamanhoAbertura = peQuantidadeTamanhoAbertura; }

    public Double getPeQuantidadeTamanhoEncerramento() { return peQuantidadeTamanhoEncerramento; }

    public void setPeQuantidadeTamanhoEncerramento(Double peQuantidadeTamanhoEncerramento) { this.peQuantidadeTamanhoEncerramento = peQuantidadeTamanhoEncerramento; }

    public Double getPeQuantidadeClasse() { return peQuantidadeClasse; }

    public void setPeQuantidadeClasse(Double peQuantidadeClasse) { this.peQuantidadeClasse = peQuantidadeClasse; }

    public Double getPeQuantidadeTamanho() { return peQuantidadeTamanho; }

    public void setPeQuantidadeTamanho(Double peQuantidadeTamanho) { this.peQuantidadeTamanho = peQuantidadeTamanho; }

    public String getChaveClasseTamanho() {
        // Each code goes to StrUtil.lpad with width 18 and a space filler, class first and size
        // second. If lpad left-pads to that width, class A with size B gives seventeen spaces, A,
        // seventeen spaces, B. Codes of different lengths therefore line up, and class AB with
        // size C cannot produce the same key as class A with size BC.
        return StrUtil.lpad(getClasCdDetalheCaracteristica(), 18, " ") + StrUtil.lpad(getTamaCdDetalheCaracteristica(), 18, " ");

    }

    public void updateSumIeopQuantidade(ClassificacaoDiariaEncerramentoOpDetalheView view){

        // Adds the other row's Ieop quantity into this row's total, passing 3 as the first
        // argument to DecimalUtil.somar. The other row is only read, and each further call keeps
        // adding to the total.
        setSumIeopQuantidade(DecimalUtil.somar(3, getSumIeopQuantidade(), view.getSumIeopQuantidade()));
    }

    public void updateSumIaopQuantidade(ClasseTamanhoImpressaoOp view){

        // Does the same merge for the Iaop quantity, but the source is a ClasseTamanhoImpressaoOp
        // instead of another detail row, so totals from the two types can be combined.
        setSumIaopQuantidade(DecimalUtil.somar(3, getSumIaopQuantidade(), view.getSumIaopQuantidade()));

    }

    /**
     * Unlike the other two sums, this total has no update method and changes only through its
     * setter.
     */
    public Double getSumIeopQuantidadeGerencial() {
        return sumIeopQuantidadeGerencial;
    }

    public void setSumIeopQuantidadeGerencial(Double sumIeopQuantidadeGerencial) {
        this.sumIeopQuantidadeGerencial = sumIeopQuantidadeGerencial;
    }
    
}
