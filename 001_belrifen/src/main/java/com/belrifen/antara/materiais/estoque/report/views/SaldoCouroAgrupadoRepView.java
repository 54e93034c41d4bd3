/*
 * Carries one row of a grouped leather stock balance report, together with the per-unit subtotal
 * lists the report groups it under. Plain getters and setters move product, unit, location,
 * quantity and movement data in and out. Several batch identifiers have setters only and are read
 * solely by getAgrupador, which builds a grouping key from whichever batch kind is filled.
 * getMovimento, isEntrada and isSaida turn the one-letter movement code into a label or a flag,
 * and possuiData tells whether a movement date is set. The six lists pair main and managerial
 * units at three levels: overall, per location and per date.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.EntradaSaida;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class SaldoCouroAgrupadoRepView implements Serializable {

    private String cdProduto;
    private String nmProduto;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGerencial;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    /**
     * Quantities are held as Number, so callers get back whatever numeric subtype was set; nothing
     * here rounds or converts them.
     */
    private Number qtEstoque;
    private Number qtEstoqueGer;
    /**
     * The batch fields from here down to nrVolume have no getters; getAgrupador is their only
     * reader.
     */
    private Integer nrOrdemProducao;
    private String cdLetraEmpresaOP;
    private String txLetraAnoOP;
    private String cdTipoOrdemProducao;
    private Long nrExpediente;
    private Integer sqLoteExpediente;
    private Integer nrAnoExpediente;
    private String cdLetraEmpresaExpediente;
    private Integer nrAno;
    private Long nrVolume;
    /**
     * Movement code: getMovimento reads "E" as entry and every other value, null included, as
     * exit, while isSaida accepts only "S".
     */
    private String dmMovimento;
    private LocalDate dtMovimento;

    private String regularizacao;

    /**
     * Each list holds SaldoCouroAgrupadoUnidadeMedida accumulators. The setters store the given
     * list reference, so later changes to that list show through the getters.
     */
    private List<SaldoCouroAgrupadoUnidadeMedida> saldosPrincipaisTotais;
    private List<SaldoCouroAgrupadoUnidadeMedida> saldosGerenciaisTotais;

    private List<SaldoCouroAgrupadoUnidadeMedida> saldosPrincipaisPorLocalizacao;
    private List<SaldoCouroAgrupadoUnidadeMedida> saldosGerenciaisPorLocalizacao;

    private List<SaldoCouroAgrupadoUnidadeMedida> saldosPrincipaisPorData;
    private List<SaldoCouroAgrupadoUnidadeMedida> saldosGerenciaisPorData;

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

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }

    public Number getQtEstoque() {
        return qtEstoque;
    }

    public void setQtEstoque(Number qtEstoque) {
        this.qtEstoque = qtEstoque;
    }

    public Number getQtEstoqueGer() {
        return qtEstoqueGer;
    }

    public void setQtEstoqueGer(Number qtEstoqueGer) {
        this.qtEstoqueGer = qtEstoqueGer;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public void setCdLetraEmpresaOP(String cdLetraEmpresaOP) {
        this.cdLetraEmpresaOP = cdLetraEmpresaOP;
    }

    public void setTxLetraAnoOP(String txLetraAnoOP) {
        this.txLetraAnoOP = txLetraAnoOP;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public void setNrAnoExpediente(Integer nrAnoExpediente) {
        this.nrAnoExpediente = nrAnoExpediente;
    }

    public void setCdLetraEmpresaExpediente(String cdLetraEmpresaExpediente) {
        this.cdLetraEmpresaExpediente = cdLetraEmpresaExpediente;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public void setNrVolume(Long nrVolume) {
        this.nrVolume = nrVolume;
    }

    public String getDmMovimento() {
        return dmMovimento;
    }

    public void setDmMovimento(String dmMovimento) {
        this.dmMovimento = dmMovimento;
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        this.dtMovimento = dtMovimento;
    }

    public String getRegularizacao() {
        return regularizacao;
    }

    public void setRegularizacao(String regularizacao) {
        this.regularizacao = regularizacao;
    }

    public List<SaldoCouroAgrupadoUnidadeMedida> getSaldosPrincipaisTotais() {
        return saldosPrincipaisTotais;
    }

    public void setSaldosPrincipaisTotais(List<SaldoCouroAgrupadoUnidadeMedida> saldosPrincipaisTotais) {
        this.saldosPrincipaisTotais = saldosPrincipaisTotais;
    }

    public List<SaldoCouroAgrupadoUnidadeMedida> getSaldosGerenciaisTotais() {
        return saldosGerenciaisTotais;
    }

    public void setSaldosGerenciaisTotais(List<SaldoCouroAgrupadoUnidadeMedida> saldosGerenciaisTotais) {
        this.saldosGerenciaisTotais = saldosGerenciaisTotais;
    }

    public List<SaldoCouroAgrupadoUnidadeMedida> getSaldosPrincipaisPorLocalizacao() {
        return saldosPrincipaisPorLocalizacao;
    }

    public void setSaldosPrincipaisPorLocalizacao(List<SaldoCouroAgrupadoUnidadeMedida> saldosPrincipaisPorLocalizacao) {
        this.saldosPrincipaisPorLocalizacao = saldosPrincipaisPorLocalizacao;
    }

    public List<SaldoCouroAgrupadoUnidadeMedida> getSaldosGerenciaisPorLocalizacao() {
        return saldosGerenciaisPorLocalizacao;
    }

    public void setSaldosGerenciaisPorLocalizacao(List<SaldoCouroAgrupadoUnidadeMedida> saldosGerenciaisPorLocalizacao) {
        this.saldosGerenciaisPorLocalizacao = saldosGerenciaisPorLocalizacao;
    }

    public List<SaldoCouroAgrupadoUnidadeMedida> getSaldosPrincipaisPorData() {
        return saldosPrincipaisPorData;
    }

    public void setSaldosPrincipaisPorData(List<SaldoCouroAgrupadoUnidadeMedida> saldosPrincipaisPorData) {
        this.saldosPrincipaisPorData = saldosPrincipaisPorData;
    }

    public List<SaldoCouroAgrupadoUnidadeMedida> getSaldosGerenciaisPorData() {
        return saldosGerenciaisPorData;
    }

    public void setSaldosGerenciaisPorData(List<SaldoCouroAgrupadoUnidadeMedida> saldosGerenciaisPorData) {
        this.saldosGerenciaisPorData = saldosGerenciaisPorData;
    }

    /**
     * Checks batch kinds in a fixed priority: nrVolume first, then nrExpediente, then
     * nrOrdemProducao. A row with both nrVolume and nrExpediente therefore groups by volume. For
     * example, nrVolume 12 and nrAno 7 give the VOLUME type's text followed by ":12-7". A null
     * field inside the chosen branch appears as the text "null". A row with none of the three
     * numbers gets the empty string, so all such rows fall into one group.
     */
    public String getAgrupador() {
        if (nrVolume != null) {
            return BatchType.VOLUME.toString() + ":" + nrVolume + "-" + nrAno;
        } else if (nrExpediente != null) {
            // The expediente key joins number, year, company letter and lot sequence, in that
            // order, separated by hyphens.
            return BatchType.LOTE_EXPEDIENTE.toString() + ":" + nrExpediente + "-" + nrAnoExpediente + "-" + cdLetraEmpresaExpediente + "-" + sqLoteExpediente;
        } else if (nrOrdemProducao != null) {
            // The production order key joins number, company letter, year letter and order type,
            // in that order.
            return BatchType.ORDEM_PRODUCAO.toString() + ":" + nrOrdemProducao + "-" + cdLetraEmpresaOP + "-" + txLetraAnoOP + "-" + cdTipoOrdemProducao;
        }
        return "";
    }

    /**
     * Any code other than "E", including "S" and null, maps to the exit label.
     */
    public String getMovimento() {
        if ("E".equals(dmMovimento)) {
            return EntradaSaida.ENTRADA.toString();
        }
        return EntradaSaida.SAIDA.toString();
    }

    /**
     * True only when a movement date has been set through setDtMovimento; this class never fills
     * that field itself.
     */
    public boolean possuiData() {
        return dtMovimento != null;
    }

    /**
     * Unlike getMovimento, a null or unknown code gives false here and in isEntrada, so such a row
     * is neither entry nor exit.
     */
    public boolean isSaida() {
        return "S".equals(getDmMovimento());
    }

    public boolean isEntrada() {
        return "E".equals(getDmMovimento());
    }
}
