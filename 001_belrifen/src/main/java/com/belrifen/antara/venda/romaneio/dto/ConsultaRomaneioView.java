/*
 * A flat, serializable row for a romaneio query screen. It joins romaneio, client, order, product,
 * quantity, price, weight and invoice data, plus the list of client invoices attached to the row.
 * Most members are plain accessors. A few getters derive display values: the total from unit price
 * and sale quantity, an emission date that prefers the client-invoice date over the romaneio date,
 * and hyphen-joined labels for the order item and the product. The dmSelecionada accessors satisfy
 * CheckTableInterface so each row can carry a selection flag.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ConsultaRomaneioView implements Serializable, CheckTableInterface {

    /**
     * Selection flag exposed through the CheckTableInterface overrides below.
     */
    private String dmSelecionada;
    /**
     * Fallback date for getDtEmissao when dtEmissaoNotaCliente is null.
     */
    private LocalDate dtEmissaoRomaneio;
    private LocalDate dtEmissaoDeliverySheet;
    private LocalDate dtEntregaPedido;
    private LocalDate dtPrevistaChegada;
    private LocalDate dtEmbarque;
    private String nmCliente;
    private Integer cdCliente;
    private Integer idCompanhia;
    private String nmCompanhia;
    private Integer nrNotaFiscalCliente;
    private Integer nrRomaneio;
    private String cdTipoRomaneio;
    private String nmTipoRomaneio;
    private String nrPedidoCliente;
    private String nrDeliverySheet;
    private String nmArtigo;
    private String nmCor;
    /**
     * Managerial quantity, read together with its own unit code in cdUnidadeMedidaGer.
     */
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;
    /**
     * Main quantity, paired with the unit code in cdUnidadeMedida.
     */
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    /**
     * One of the two inputs getVlTotal multiplies.
     */
    private Double vlUnitario;
    /**
     * The other input of getVlTotal; while it is null the total reads as 0.0.
     */
    private Double qtVenda;
    /**
     * Only setVlTotal writes this field, and getVlTotal never reads it because it always
     * recomputes the total.
     */
    private Double vlTotal;
    private String nmSiglaIndiceEconomico;
    private String dmSituacao;
    private Double vlPesoBruto;
    private Double vlPesoLiquido;
    private Integer qtVolumes;
    private String nmClassificacaoFiscal;
    private String cdSiglaTipoPedido;
    /**
     * Preferred date in getDtEmissao; it wins over dtEmissaoRomaneio whenever it is non-null.
     */
    private LocalDate dtEmissaoNotaCliente;
    private Integer idRomaneio;
    private String dmFaturado;
    private Integer nrNotaCliente;
    private Integer nrControle;
    private Integer sqItemRomaneio;
    private Integer idRomaneioItem;
    /**
     * Order number. A non-null value here is what makes getItemPedidoFormatted build a label.
     */
    private Integer nrPedido;
    /**
     * Middle part of the getItemPedidoFormatted label.
     */
    private String nmTipoPedido;
    /**
     * Last part of the getItemPedidoFormatted label.
     */
    private Integer seqItemPedido;
    private String txObservacao;
    /**
     * Client invoices linked to this row, one sub-view per invoice. The setter keeps the list
     * reference it is given.
     */
    private List<ConsultaRomaneioNotaClienteSubView> notasClientes;
    private String siglaIndiceEconomicoPedido;
    private String txObsEnvioPele;
    /**
     * Pre-formatted invoice number text, stored as given; nothing in this class derives it.
     */
    private String nrNotaClienteFormated;
    /**
     * Stored separately from nrPedidoCliente; neither field is derived from the other here.
     */
    private String nrPedidoClienteDoPedido;

    /**
     * Code half of the getNmProdutoFormatted label.
     */
    private String cdProduto;
    /**
     * Name half of the getNmProdutoFormatted label.
     */
    private String nmProduto;

    private Integer idUnidadePedido;
    private Integer idUnidadeRomaneio;

    public LocalDate getDtEmissaoNotaCliente() {
        return dtEmissaoNotaCliente;
    }

    public void setDtEmissaoNotaCliente(LocalDate dtEmissaoNotaCliente) {
        this.dtEmissaoNotaCliente = dtEmissaoNotaCliente;
    }

    public LocalDate getDtEmissaoRomaneio() {
        return dtEmissaoRomaneio;
    }

    public void setDtEmissaoRomaneio(LocalDate dtEmissaoRomaneio) {
        this.dtEmissaoRomaneio = dtEmissaoRomaneio;
    }

    public LocalDate getDtEmissaoDeliverySheet() {
        return dtEmissaoDeliverySheet;
    }

    public void setDtEmissaoDeliverySheet(LocalDate dtEmissaoDeliverySheet) {
        this.dtEmissaoDeliverySheet = dtEmissaoDeliverySheet;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmCompanhia() {
        return nmCompanhia;
    }

    public void setNmCompanhia(String nmCompanhia) {
        this.nmCompanhia = nmCompanhia;
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        this.nrRomaneio = nrRomaneio;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public String getNrDeliverySheet() {
        return nrDeliverySheet;
    }

    public void setNrDeliverySheet(String nrDeliverySheet) {
        this.nrDeliverySheet = nrDeliverySheet;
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

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getVlTotal() {
        // Returns 0.0 instead of null when the unit price or the sale quantity is missing, so the
        // column always gets a number. For example, unit 12.5 with a null quantity gives 0.0.
        // Otherwise it returns DecimalUtil.multiplicar of the two values with 2 as the third
        // argument.
        if (getVlUnitario() != null && getQtVenda() != null) {
            return DecimalUtil.multiplicar(getVlUnitario(), getQtVenda(), 2);
        } else {
            return 0.0;
        }
    }

    /**
     * The value only lands in the field; getVlTotal ignores it and recomputes.
     */
    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }

    public Double getVlPesoBruto() {
        return vlPesoBruto;
    }

    public void setVlPesoBruto(Double vlPesoBruto) {
        this.vlPesoBruto = vlPesoBruto;
    }

    public Double getVlPesoLiquido() {
        return vlPesoLiquido;
    }

    public void setVlPesoLiquido(Double vlPesoLiquido) {
        this.vlPesoLiquido = vlPesoLiquido;
    }

    public String getNmSiglaIndiceEconomico() {
        return nmSiglaIndiceEconomico;
    }

    public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
        this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
    }

    /**
     * Returns the stored selection flag unchanged.
     */
    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    /**
     * Stores the flag as given; this class applies no validation.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        this.dmSelecionada = dmSelecionada;
    }

   /**
    * Derived only; there is no setter. Returns the client-invoice date when present, otherwise the
    * romaneio date. With a null invoice date and a romaneio date set, the romaneio date comes
    * back. When both are null the result is null.
    */
   public LocalDate getDtEmissao() {
        return dtEmissaoNotaCliente != null
                ? dtEmissaoNotaCliente
                : dtEmissaoRomaneio;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public String getNmClassificacaoFiscal() {
        return nmClassificacaoFiscal;
    }

    public void setNmClassificacaoFiscal(String nmClassificacaoFiscal) {
        this.nmClassificacaoFiscal = nmClassificacaoFiscal;
    }

    public String getCdSiglaTipoPedido() {
        return cdSiglaTipoPedido;
    }

    public void setCdSiglaTipoPedido(String cdSiglaTipoPedido) {
        this.cdSiglaTipoPedido = cdSiglaTipoPedido;
    }

    public Integer getQtVolumes() {
        return qtVolumes;
    }

    public void setQtVolumes(Integer qtVolumes) {
        this.qtVolumes = qtVolumes;
    }

    public void setIdRomaneio(Integer idRomaneio) {
        this.idRomaneio = idRomaneio;
    }

    public Integer getIdRomaneio() {
        return idRomaneio;
    }

    public void setDmFaturado(String dmFaturado) {
        this.dmFaturado = dmFaturado;
    }

    public String getDmFaturado() {
        return dmFaturado;
    }

    public void setNrNotaCliente(Integer nrNotaCliente) {
        this.nrNotaCliente = nrNotaCliente;
    }

    public Integer getNrNotaCliente() {
        return nrNotaCliente;
    }

    public void setNrControle(Integer nrControle) {
        this.nrControle = nrControle;
    }

    public Integer getNrControle() {
        return nrControle;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setIdCompanhia(Integer idCompanhia) {
        this.idCompanhia = idCompanhia;
    }

    public Integer getIdCompanhia() {
        return idCompanhia;
    }

    public void setDtEntregaPedido(LocalDate dtEntregaPedido) {
        this.dtEntregaPedido = dtEntregaPedido;
    }

    public LocalDate getDtEntregaPedido() {
        return dtEntregaPedido;
    }

    public LocalDate getDtPrevistaChegada() {
        return dtPrevistaChegada;
    }

    public void setDtPrevistaChegada(LocalDate dtPrevistaChegada) {
        this.dtPrevistaChegada = dtPrevistaChegada;
    }

    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    public void setDtEmbarque(LocalDate dtEmbarque) {
        this.dtEmbarque = dtEmbarque;
    }

    public void setSqItemRomaneio(Integer sqItemRomaneio) {
        this.sqItemRomaneio = sqItemRomaneio;
    }

    public Integer getSqItemRomaneio() {
        return sqItemRomaneio;
    }

    public void setIdRomaneioItem(Integer idRomaneioItem) {
        this.idRomaneioItem = idRomaneioItem;
    }

    public Integer getIdRomaneioItem() {
        return idRomaneioItem;
    }

    /**
     * Replaces the whole list reference; it does not merge with the current list.
     */
    public void setNotasClientes(List<ConsultaRomaneioNotaClienteSubView> notasClientes) {
        this.notasClientes = notasClientes;
    }

    public List<ConsultaRomaneioNotaClienteSubView> getNotasClientes() {
        return notasClientes;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        this.nmTipoPedido = nmTipoPedido;
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    /**
     * Returns null whenever nrPedido is null, whatever the other two fields hold. Otherwise it
     * joins the three parts with hyphens, and null parts print as "null". Order 1050, type "EXP"
     * and sequence 3 give "1050-EXP-3". Order 1050 with no type and no sequence gives
     * "1050-null-null".
     */
    public String getItemPedidoFormatted() {
        if (nrPedido != null) {
            return nrPedido + "-" + nmTipoPedido + "-" + seqItemPedido;
        }
        return null;
    }

    public void setSeqItemPedido(Integer seqItemPedido) {
        this.seqItemPedido = seqItemPedido;
    }

    public Integer getSeqItemPedido() {
        return seqItemPedido;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getSiglaIndiceEconomicoPedido() {
        return siglaIndiceEconomicoPedido;
    }

    public void setSiglaIndiceEconomicoPedido(String siglaIndiceEconomicoPedido) {
        this.siglaIndiceEconomicoPedido = siglaIndiceEconomicoPedido;
    }

    public String getTxObsEnvioPele() {
        return txObsEnvioPele;
    }

    public void setTxObsEnvioPele(String txObsEnvioPele) {
        this.txObsEnvioPele = txObsEnvioPele;
    }

    public String getNrNotaClienteFormated() {
        return nrNotaClienteFormated;
    }

    public void setNrNotaClienteFormated(String nrNotaClienteFormated) {
        this.nrNotaClienteFormated = nrNotaClienteFormated;
    }

    /**
     * Read by getVlTotal, so changing this quantity changes the computed total.
     */
    public Double getQtVenda() {
        return qtVenda;
    }

    public void setQtVenda(Double qtVenda) {
        this.qtVenda = qtVenda;
    }

    public String getNrPedidoClienteDoPedido() {
        return nrPedidoClienteDoPedido;
    }

    public void setNrPedidoClienteDoPedido(String nrPedidoClienteDoPedido) {
        this.nrPedidoClienteDoPedido = nrPedidoClienteDoPedido;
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

    /**
     * Has no null guard. Code "A12" with a null name yields "A12-null", and if both parts are null
     * it yields "null-null".
     */
    public String getNmProdutoFormatted() {
        return getCdProduto() + "-" + getNmProduto();
    }

    public void setIdUnidadePedido(Integer idUnidadePedido) {
        this.idUnidadePedido = idUnidadePedido;
    }

    public Integer getIdUnidadePedido() {
        return idUnidadePedido;
    }

    public void setIdUnidadeRomaneio(Integer idUnidadeRomaneio) {
        this.idUnidadeRomaneio = idUnidadeRomaneio;
    }

    public Integer getIdUnidadeRomaneio() {
        return idUnidadeRomaneio;
    }

    public String getCdTipoRomaneio() {
        return cdTipoRomaneio;
    }

    public void setCdTipoRomaneio(String cdTipoRomaneio) {
        this.cdTipoRomaneio = cdTipoRomaneio;
    }

    public String getNmTipoRomaneio() {
        return nmTipoRomaneio;
    }

    public void setNmTipoRomaneio(String nmTipoRomaneio) {
        this.nmTipoRomaneio = nmTipoRomaneio;
    }
}
