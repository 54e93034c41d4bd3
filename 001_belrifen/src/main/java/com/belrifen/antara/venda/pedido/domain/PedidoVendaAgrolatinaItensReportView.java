package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Flat report row. Most fields are plain copies, while the formatted strings are set by the caller
 * and not derived from qtPedido or peTranfIcms here.
 */
public class PedidoVendaAgrolatinaItensReportView implements Serializable {

	private Integer sqItemPedido;

	private String cdUnidadeMedida;
	private String nmUnidadeMedida;

	private Double qtPedido;
	/**
	 * Set separately from qtPedido. Changing the quantity does not update this text.
	 */
	private String qtPedidoFormated;

	private Double vlUnitario;

	private String nmMoeda;

	private String nrPedidoCliente;

	private String txObservacaoItemPedido;

	private LocalDate dtEntrega;
	private Double peComissao;

	private String cdToleranciaPedido;
	private String nmToleranciaPedido;

	private String cdProduto;
	private String nmProduto;

	private String cdCor;
	private String nmCor;

	private String nmClasse;
	private String nmEspessura;

	private Double peTranfIcms;
	/**
	 * Independent of peTranfIcms. The getter returns an empty string whenever StrUtil rejects the
	 * stored value, so the report never sees null here.
	 */
	private String peTranfIcmsFormated;

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	/**
	 * @param nmUnidadeMedida
	 *            the nmUnidadeMedida to set
	 */
	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public String getNmMoeda() {
		return nmMoeda;
	}

	/**
	 * @return the nrPedidoCliente
	 */
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	/**
	 * @return the txObservacaoItemPedido
	 */
	public String getTxObservacaoItemPedido() {
		return txObservacaoItemPedido;
	}

	/**
	 * @return the dtEntrega
	 */
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	/**
	 * @return the peComissao
	 */
	public Double getPeComissao() {
		return peComissao;
	}

	/**
	 * @return the cdToleranciaPedido
	 */
	public String getCdToleranciaPedido() {
		return cdToleranciaPedido;
	}

	/**
	 * @return the nmToleranciaPedido
	 */
	public String getNmToleranciaPedido() {
		return nmToleranciaPedido;
	}

	/**
	 * @param sqItemPedido
	 *            the sqItemPedido to set
	 */
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	/**
	 * @param cdUnidadeMedida
	 *            the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * @param qtPedido
	 *            the qtPedido to set
	 */
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	/**
	 * @param vlUnitario
	 *            the vlUnitario to set
	 */
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	/**
	 * @param nmMoeda
	 *            the nmMoeda to set
	 */
	public void setNmMoeda(String nmMoeda) {
		this.nmMoeda = nmMoeda;
	}

	/**
	 * @param nrPedidoCliente
	 *            the nrPedidoCliente to set
	 */
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	/**
	 * @param txObservacaoItemPedido
	 *            the txObservacaoItemPedido to set
	 */
	public void setTxObservacaoItemPedido(String txObservacaoItemPedido) {
		this.txObservacaoItemPedido = txObservacaoItemPedido;
	}

	/**
	 * @param dtEntrega
	 *            the dtEntrega to set
	 */
	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	/**
	 * @param peComissao
	 *            the peComissao to set
	 */
	public void setPeComissao(Double peComissao) {
		this.peComissao = peComissao;
	}

	/**
	 * @param cdToleranciaPedido
	 *            the cdToleranciaPedido to set
	 */
	public void setCdToleranciaPedido(String cdToleranciaPedido) {
		this.cdToleranciaPedido = cdToleranciaPedido;
	}

	/**
	 * @param nmToleranciaPedido
	 *            the nmToleranciaPedido to set
	 */
	public void setNmToleranciaPedido(String nmToleranciaPedido) {
		this.nmToleranciaPedido = nmToleranciaPedido;
	}

	/**
	 * Uses the default locale's Joda short date style. With dtEntrega null, an empty string is
	 * returned, so a missing delivery date shows as a blank cell.
	 */
	public String getDtEntregaFormatted() {
		if (this.dtEntrega == null)
			return "";
		return DateTimeFormat.shortDate().print(this.dtEntrega);
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * @return the cdCor
	 */
	public String getCdCor() {
		return cdCor;
	}

	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return nmCor;
	}

	/**
	 * @return the nmClasse
	 */
	public String getNmClasse() {
		return nmClasse;
	}

	/**
	 * @return the nmEspessura
	 */
	public String getNmEspessura() {
		return nmEspessura;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @param nmProduto
	 *            the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	/**
	 * @param cdCor
	 *            the cdCor to set
	 */
	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	/**
	 * @param nmCor
	 *            the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	/**
	 * @param nmClasse
	 *            the nmClasse to set
	 */
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	/**
	 * @param nmEspessura
	 *            the nmEspessura to set
	 */
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	/**
	 * @return the peTranfIcms
	 */
	public Double getPeTranfIcms() {
		return peTranfIcms;
	}

	/**
	 * @param peTranfIcms
	 *            the peTranfIcms to set
	 */
	public void setPeTranfIcms(Double peTranfIcms) {
		this.peTranfIcms = peTranfIcms;
	}

	/**
	 * @return the qtPedidoFormated
	 */
	public String getQtPedidoFormated() {
		return qtPedidoFormated;
	}

	/**
	 * @param qtPedidoFormated
	 *            the qtPedidoFormated to set
	 */
	public void setQtPedidoFormated(String qtPedidoFormated) {
		this.qtPedidoFormated = qtPedidoFormated;
	}

	/**
	 * @return the peTranfIcmsFormated
	 */
	public String getPeTranfIcmsFormated() {
		// Any value that StrUtil.validateString rejects, null included, becomes an empty string so
		// the report cell stays blank.
		if (!StrUtil.validateString(this.peTranfIcmsFormated))
			return "";
		return peTranfIcmsFormated;
	}

	/**
	 * @param peTranfIcmsFormated
	 *            the peTranfIcmsFormated to set
	 */
	public void setPeTranfIcmsFormated(String peTranfIcmsFormated) {
		this.peTranfIcmsFormated = peTranfIcmsFormated;
	}

}
