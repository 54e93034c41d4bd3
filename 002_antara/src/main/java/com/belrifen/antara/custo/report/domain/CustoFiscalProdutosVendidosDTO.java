/*
 * Holds one raw row of the sold products fiscal cost query: the note, quantities in the main and
 * managerial units, the client country, the batch and the product. The report view's constructor
 * copies its identity and descriptive fields, addQuantidades adds its two quantities into a view
 * row, and the analytic key keeps a reference to it for equals and hashCode. It is Serializable
 * because the analytic key, itself Serializable, holds it in a field, and Java serialization of
 * that key would fail on a non-serializable field.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.enums.MercadoInternoExterno;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;

import java.io.Serializable;

public class CustoFiscalProdutosVendidosDTO implements Serializable {

    /**
     * Together with idBatch this forms the row key compared by
     * CustoFiscalProdutosVendidosChaveAnalitico; both must be non-null for that key's equals to
     * work.
     */
    private Integer idNotaCliente;
    private Integer nrNotaCliente;

    /**
     * Added at scale 8 to the view's running quantity by addQuantidades, so several rows of the
     * same note and batch add up.
     */
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    private Integer idUnidadeMedida;

    /**
     * In the view this managerial quantity is the numerator of the share used to split packaging
     * consumption across rows.
     */
    private Double qtGerencial;
    private Integer idUndiadeMedidaGer;
    private String cdUnidadeMedidaGer;

    private String nmPais;
    /**
     * Compared with idPaisEmpresaLogada in the view: when the two differ, the row counts as
     * external market.
     */
    private Integer idPais;
    private Integer idPaisEmpresaLogada;

    private Long idBatch;
    /**
     * Copied to the view together with nrAnoBatch, cdProduto and nmProduto for display; of these,
     * only idBatch takes part in the key.
     */
    private Long nrBatch;
    private Integer nrAnoBatch;
    private String cdProduto;
    private String nmProduto;
    /**
     * Not copied by the view constructor; the view derives its own total from its cost fields.
     */
    private Double valorTotal;

    private MercadoInternoExterno tipoMercado;
    private TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoInstanciaConfiguracao;


    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public Integer getNrNotaCliente() {
        return nrNotaCliente;
    }

    public void setNrNotaCliente(Integer nrNotaCliente) {
        this.nrNotaCliente = nrNotaCliente;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public Integer getIdUndiadeMedidaGer() {
        return idUndiadeMedidaGer;
    }

    public void setIdUndiadeMedidaGer(Integer idUndiadeMedidaGer) {
        this.idUndiadeMedidaGer = idUndiadeMedidaGer;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum getTipoInstanciaConfiguracao() {
        return tipoInstanciaConfiguracao;
    }

    public void setTipoInstanciaConfiguracao(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoInstanciaConfiguracao) {
        this.tipoInstanciaConfiguracao = tipoInstanciaConfiguracao;
    }

    public MercadoInternoExterno getTipoMercado() {
        return tipoMercado;
    }

    public void setTipoMercado(MercadoInternoExterno tipoMercado) {
        this.tipoMercado = tipoMercado;
    }

    public Double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Integer getIdPais() {
        return idPais;
    }

    public void setIdPais(Integer idPais) {
        this.idPais = idPais;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    public Integer getIdPaisEmpresaLogada() {
        return idPaisEmpresaLogada;
    }

    public void setIdPaisEmpresaLogada(Integer idPaisEmpresaLogada) {
        this.idPaisEmpresaLogada = idPaisEmpresaLogada;
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Integer getNrAnoBatch() {
        return nrAnoBatch;
    }

    public void setNrAnoBatch(Integer nrAnoBatch) {
        this.nrAnoBatch = nrAnoBatch;
    }

    public Long getNrBatch() {
        return nrBatch;
    }

    public void setNrBatch(Long nrBatch) {
        this.nrBatch = nrBatch;
    }
}
