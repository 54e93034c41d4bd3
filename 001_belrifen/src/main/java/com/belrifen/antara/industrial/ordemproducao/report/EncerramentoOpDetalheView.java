/*
 * Carries one detail row of a production order closing report: the order, company and product, a
 * class and size characteristic pair, summed quantities, percentage figures, unit ids, an item
 * note and two chart images. Sums and percentages start at 0 and the characteristic texts at an
 * empty string, so a fresh instance starts from zero sums and empty key parts rather than null.
 * The update methods add another row's sum into this one, and getChaveClasseTamanho builds a
 * class-then-size key. The charts are held as SerializableImage and converted to and from
 * ImageIcon at the accessors.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.SerializableImage;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class EncerramentoOpDetalheView implements Serializable {

    private Integer orprIdOrdemProducao;

    private Integer emopCdEmpresa;

    private String prodCdProduto;

    private String prodNmProduto;

    /**
     * Starts at 0 so that the first updateSumIeopQuantidade call adds onto zero.
     */
    private Double sumIeopQuantidade = 0D;

    /**
     * The management counterpart of the sum above. No update method accumulates it; only the
     * setter changes it.
     */
    private Double sumIeopQuantidadeGerencial = 0D;

    private Double sumIaopQuantidade = 0D;

    /**
     * Nothing in this class derives the four percentage fields; they stay 0 until set.
     */
    private Double peQuantidadeTamanhoAbertura = 0D;

    private Double peQuantidadeTamanhoEncerramento = 0D;

    private Double peQuantidadeClasse = 0D;

    private Double peQuantidadeTamanho = 0D;

    /**
     * Class and size codes and names default to empty, so getChaveClasseTamanho never pads a null
     * code unless a setter stores one.
     */
    private String tamaCdDetalheCaracteristica = "";

    private String tamaNmDetalheCaracteristica = "";

    private Integer tamaNrOrdem = 0;

    private String clasCdDetalheCaracteristica = "";

    private String clasNmDetalheCaracteristica = "";

    /**
     * Three unit of measure ids with no default; they stay null until set.
     */
    private Integer umopIdUnidadeMedida;

    private Integer unmeIdUnidadeMedidaIaop;

    private Integer umprIdUnidadeMedida;

    private String txObservacaoItem;

    /**
     * Stored in SerializableImage form; the ImageIcon getter and setter convert on every access.
     */
    private SerializableImage chartClasse;

    private SerializableImage chartTamanho;

    /**
     * The public no-argument constructor leaves every field at its declared default.
     */
    public EncerramentoOpDetalheView() {
    }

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

    /**
     * Returns null when no chart was set, instead of calling into an absent wrapper.
     */
    public ImageIcon getChartClasse() {
        return chartClasse == null ? null : chartClasse.getImageIcon();
    }

    public void setChartClasse(ImageIcon chartClasse) {
        this.chartClasse = SerializableImage.fromImageIcon(chartClasse);
    }

    public ImageIcon getChartTamanho() {
        return chartTamanho == null ? null : chartTamanho.getImageIcon();
    }

    public void setChartTamanho(ImageIcon chartTamanho) {
        this.chartTamanho = SerializableImage.fromImageIcon(chartTamanho);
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

    public Double getPeQuantidadeTamanhoAbertura() {
        return peQuantidadeTamanhoAbertura;
    }

    public void setPeQuantidadeTamanhoAbertura(Double peQuantidadeTamanhoAbertura) {
        this.peQuantidadeTamanhoAbertura = peQuantidadeTamanhoAbertura;
    }

    public Double getPeQuantidadeTamanhoEncerramento() {
        return peQuantidadeTamanhoEncerramento;
    }

    public void setPeQuantidadeTamanhoEncerramento(Double peQuantidadeTamanhoEncerramento) {
        this.peQuantidadeTamanhoEncerramento = peQuantidadeTamanhoEncerramento;
    }

    public Double getPeQuantidadeClasse() {
        return peQuantidadeClasse;
    }

    public void setPeQuantidadeClasse(Double peQuantidadeClasse) {
        this.peQuantidadeClasse = peQuantidadeClasse;
    }

    public Double getPeQuantidadeTamanho() {
        return peQuantidadeTamanho;
    }

    public void setPeQuantidadeTamanho(Double peQuantidadeTamanho) {
        this.peQuantidadeTamanho = peQuantidadeTamanho;
    }

    /**
     * The key puts the class code first and the size code second, each passed through StrUtil.lpad
     * to width 18 with spaces. With left padding each code fills a fixed slot, so class A with
     * size 10 cannot collide with class A1 with size 0.
     */
    public String getChaveClasseTamanho() {
        return StrUtil.lpad(getClasCdDetalheCaracteristica(), 18, " ") + StrUtil.lpad(getTamaCdDetalheCaracteristica(), 18, " ");
    }

    /**
     * Replaces this row's sum with itself plus the other row's sum through DecimalUtil.somar. The
     * other row is only read, and a null argument throws NullPointerException.
     */
    public void updateSumIeopQuantidade(EncerramentoOpDetalheView o) {
        setSumIeopQuantidade(DecimalUtil.somar(0, getSumIeopQuantidade(), o.getSumIeopQuantidade()));
    }

    /**
     * The same accumulation, adding a ClasseTamanhoImpressaoOp row's sum into sumIaopQuantidade.
     */
    public void updateSumIaopQuantidade(ClasseTamanhoImpressaoOp o) {
        setSumIaopQuantidade(DecimalUtil.somar(0, getSumIaopQuantidade(), o.getSumIaopQuantidade()));
    }

    public Double getSumIeopQuantidadeGerencial() {
        return sumIeopQuantidadeGerencial;
    }

    public void setSumIeopQuantidadeGerencial(Double sumIeopQuantidadeGerencial) {
        this.sumIeopQuantidadeGerencial = sumIeopQuantidadeGerencial;
    }

    public Integer getUmprIdUnidadeMedida() {
        return umprIdUnidadeMedida;
    }

    public void setUmprIdUnidadeMedida(Integer umprIdUnidadeMedida) {
        this.umprIdUnidadeMedida = umprIdUnidadeMedida;
    }

    public String getTxObservacaoItem() {
        return txObservacaoItem;
    }

    public void setTxObservacaoItem(String txObservacaoItem) {
        this.txObservacaoItem = txObservacaoItem;
    }

}
