/*
 * One row of the packing-list report: the data of one volume line (client, volume, article,
 * colour, quantities in two units, weights, order, delivery sheet) plus totals that the service
 * fills in and that are the same for every row of the same client. Most members are plain
 * accessors. Three getters compute their result: getDeliverySheet joins series and number,
 * getMedia divides the two quantities, and getVolumes creates its list on first use.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serial warning is silenced and the default serial id
 * follows the class layout; adding or removing fields changes it.
 */
@SuppressWarnings("serial")
public class RomaneioPackingRepView implements Serializable {
	private String cliente;
	private Integer idVolume;
	/**
	 * Set by the service as number and year joined by a hyphen, e.g. volume 15 of year 7 gives
	 * "15-7".
	 */
	private String nrVolume;
	/**
	 * Filled only after all rows are built, with the production orders found for idVolume, one per
	 * line; stays null when none is found.
	 */
	private String op;
	private String nmArtigo;
	private String nmCor;
	/**
	 * Quantity in the unit named by cdUnidadeMedidaGer; qtPrincipal below pairs with
	 * cdUnidadeMedida.
	 */
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;
	private Double qtPrincipal;
	private String cdUnidadeMedida;
	/**
	 * Both weights start at zero, and the service also turns null DTO weights into 0, so these are
	 * not null unless a caller sets them so.
	 */
	private Double vlPesoLiquido = 0D;
	private Double vlPesoBruto = 0D;
	/**
	 * Order number, year and type joined by hyphens, or null when the row has no order number.
	 */
	private String pedido;
	private String pedidoCliente;
	/**
	 * The four totals and qtItem cover every row whose client code matches this row's, counting
	 * each volume-and-romaneio pair once.
	 */
	private Double totalPrincipal;
	private Double totalGerencial;
	private Double totalLiquido;
	private Double totalBruto;
	private Integer qtItem;
	/**
	 * Text of a HashSet of romaneio numbers, e.g. "[10, 12]"; the order inside the brackets is not
	 * defined.
	 */
	private String nrsRomaneios;
	private Integer idDeliverySheet;
	private Integer nrDeliverySheet;
	private String serieNotaFiscal;
	private String txObservacao;
	private Volume volume;
	/**
	 * Defaults to zero; the shown service never sets this or valorTotalCusto.
	 */
	private Double precoUnitarioCustoMedio = 0D;
	private Double valorTotalCusto = 0D;
	private String nmEnderecoCliente;
	private Integer nrRomaneio;
	/**
	 * Already formatted as text in the short date style of the default locale.
	 */
	private String dtEmissao;
	private Integer sqItem;
	private String produtoFormatted;
	private List<Integer> volumes;
	private Double vlUnitario;
	private String nmClassePacote;

	
	public String getCliente() {
		return cliente;
	}
	public void setCliente(String cliente) {
		this.cliente = cliente;
	}
	public String getNrVolume() {
		return nrVolume;
	}
	public void setNrVolume(String nrVolume) {
		this.nrVolume = nrVolume;
	}
	public String getOp() {
		return op;
	}
	public void setOp(String op) {
		this.op = op;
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
	public Double getVlPesoLiquido() {
		return vlPesoLiquido;
	}
	public void setVlPesoLiquido(Double vlPesoLiquido) {
		this.vlPesoLiquido = vlPesoLiquido;
	}
	public Double getVlPesoBruto() {
		return vlPesoBruto;
	}
	public void setVlPesoBruto(Double vlPesoBruto) {
		this.vlPesoBruto = vlPesoBruto;
	}
	
	public void setPedido(String pedido) {
		this.pedido = pedido;
	}
	public String getPedido() {
		return pedido;
	}
	public Double getTotalPrincipal() {
		return totalPrincipal;
	}
	public void setTotalPrincipal(Double totalPrincipal) {
		this.totalPrincipal = totalPrincipal;
	}
	public Double getTotalGerencial() {
		return totalGerencial;
	}
	public void setTotalGerencial(Double totalGerencial) {
		this.totalGerencial = totalGerencial;
	}
	public Double getTotalLiquido() {
		return totalLiquido;
	}
	public void setTotalLiquido(Double totalLiquido) {
		this.totalLiquido = totalLiquido;
	}
	public Double getTotalBruto() {
		return totalBruto;
	}
	public void setTotalBruto(Double totalBruto) {
		this.totalBruto = totalBruto;
	}
	public void setQtItem(Integer qtItem) {
		this.qtItem = qtItem;
	}
	public Integer getQtItem() {
		return qtItem;
	}
	public void setNrsRomaneios(String nrsRomaneios) {
		this.nrsRomaneios = nrsRomaneios;
	}
	public String getNrsRomaneios() {
		return nrsRomaneios;
	}
	public String getPedidoCliente() {
		return pedidoCliente;
	}
	public void setPedidoCliente(String pedidoCliente) {
		this.pedidoCliente = pedidoCliente;
	}
	public Integer getIdDeliverySheet() {
		return idDeliverySheet;
	}
	public void setIdDeliverySheet(Integer idDeliverySheet) {
		this.idDeliverySheet = idDeliverySheet;
	}
	/**
	 * A null part becomes empty and the parts are joined by one space, e.g. series "A" and number
	 * 40 give "A 40"; with both null the result is a single space.
	 */
	public String getDeliverySheet() {
		return (serieNotaFiscal == null ? "" : serieNotaFiscal) + " " + (nrDeliverySheet == null ? "" : nrDeliverySheet);
	}
	public Integer getNrDeliverySheet() {
		return nrDeliverySheet;
	}
	public void setNrDeliverySheet(Integer nrDeliverySheet) {
		this.nrDeliverySheet = nrDeliverySheet;
	}
	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}
	public void setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
	}
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	/**
	 * Ratio of managerial to principal quantity with 6 decimal places, e.g. 120 over 48 gives 2.5.
	 */
	public Double getMedia() {
		return DecimalUtil.dividir(qtGerencial, qtPrincipal,6);
	}
	public void setVolume(Volume volume) {
		this.volume = volume;
	}
	public Volume getVolume() {
		return volume;
	}
	public void setPrecoUnitarioCustoMedio(Double precoUnitarioCusto) {
		this.precoUnitarioCustoMedio = precoUnitarioCusto;
	}
	public Double getPrecoUnitarioCustoMedio() {
		return precoUnitarioCustoMedio;
	}
	public void setValorTotalCusto(Double valorTotalCusto) {
		this.valorTotalCusto = valorTotalCusto;
	}
	public Double getValorTotalCusto() {
		return valorTotalCusto;
	}
	public void setNmEnderecoCliente(String nmEnderecoCliente) {
		this.nmEnderecoCliente = nmEnderecoCliente;
	}
	public String getNmEnderecoCliente() {
		return nmEnderecoCliente;
	}
	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}
	public Integer getNrRomaneio() {
		return nrRomaneio;
	}
	public void setDtEmissao(String dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	public String getDtEmissao() {
		return dtEmissao;
	}
	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}
	public Integer getSqItem() {
		return sqItem;
	}
	public void setProdutoFormatted(String produtoFormatted) {
		this.produtoFormatted = produtoFormatted;
	}
	public String getProdutoFormatted() {
		return produtoFormatted;
	}
	/**
	 * Creates and keeps an empty list on first call so callers can add to the returned list
	 * directly; after setVolumes(null) the next call creates a fresh one.
	 */
	public List<Integer> getVolumes() {
		if(volumes==null)volumes=new ArrayList<Integer>();
		return volumes;
	}
	public void setVolumes(List<Integer> volumes) {
		this.volumes = volumes;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	public Integer getIdVolume() {
		return idVolume;
	}
	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}
	public String getNmClassePacote() {
		return nmClassePacote;
	}
	public void setNmClassePacote(String nmClassePacote) {
		this.nmClassePacote = nmClassePacote;
	}
}
