/*
 * Holds one flat, display-ready row for a separation and transfer list: product, quantities in two
 * units, employee, origin and destination locations, and note numbers. It uses plain getters and
 * setters without change events. Three derived getters build display text from the fields: the
 * short emission date, a prefixed label for the material source, and a "code - name" product
 * label.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ListaSeparacaoTransfView implements Serializable {

    private String cdProduto;

    private String nmProduto;

    private String txOrdemProducao;

    private LocalDate dtEmissao;

    private Integer codigo;

    private Double quantidade;

    private String cdUnidadeMedida;

    /**
     * A second quantity, paired with its own unit in cdUnidadeMedidaGer and kept separately from
     * quantidade and cdUnidadeMedida.
     */
    private Double quantidadeGer;

    private String cdUnidadeMedidaGer;

    private String nmFuncionario;

    /**
     * One of three possible material sources, together with loteExpediente and volume;
     * getMateriaPrimaFormated picks the first one that is set.
     */
    private OrdemProducao ordemProducao;

    private LoteExpediente loteExpediente;

    private Volume volume;

    private String nmClienteOp;

    private String localizacaoOrigem;

    private Integer nrControleNotaCliente;

    private String nrNotaFiscalFornecedor;


    private String localizacaoDestino;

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

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }


    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        this.txOrdemProducao = txOrdemProducao;
    }

    public String getNmClienteOp() {
        return nmClienteOp;
    }

    public void setNmClienteOp(String nmClienteOp) {
        this.nmClienteOp = nmClienteOp;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        this.loteExpediente = loteExpediente;
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQuantidadeGer() {
        return quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getLocalizacaoOrigem() {
        return localizacaoOrigem;
    }

    public void setLocalizacaoOrigem(String localizacaoOrigem) {
        this.localizacaoOrigem = localizacaoOrigem;
    }

    public String getLocalizacaoDestino() {
        return localizacaoDestino;
    }

    public void setLocalizacaoDestino(String localizacaoDestino) {
        this.localizacaoDestino = localizacaoDestino;
    }

    public Integer getNrControleNotaCliente() {
        return nrControleNotaCliente;
    }

    public void setNrControleNotaCliente(Integer nrControleNotaCliente) {
        this.nrControleNotaCliente = nrControleNotaCliente;
    }

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    }

    /**
     * Uses Joda's locale-dependent short date style, so the printed text depends on the default
     * locale.
     */
    public String getDtEmissaoFormated(){
        return DateTimeFormat.shortDate().print(this.dtEmissao);
    }

    /**
     * The checks run in order: production order first, then expedient lot, otherwise volume. For
     * example, with no ordemProducao but a loteExpediente set, the result is "Expe-" followed by
     * the lot's formatted text. When all three are null, the call on volume throws
     * NullPointerException.
     */
    public String getMateriaPrimaFormated() {
        if(ordemProducao != null)
            return "Op-".concat(this.ordemProducao.toFormatedString());
        if(this.loteExpediente != null)
            return "Expe-".concat(this.loteExpediente.toFormatedString());
        else
            return "Volu-".concat(this.volume.toFormatedString());
    }

    public String getProdutoFormated(){
        // Joins code and name with " - ", so for example "12" and "Couro" give "12 - Couro". Both
        // fields must be non-null: a null cdProduto fails on the call and String.concat throws on
        // a null nmProduto.
        return this.cdProduto.concat(" - ").concat(this.nmProduto);
    }
}
