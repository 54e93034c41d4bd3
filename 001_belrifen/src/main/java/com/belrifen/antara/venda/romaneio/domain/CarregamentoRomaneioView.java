package com.belrifen.antara.venda.romaneio.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Flat row of a loading report: one romaneio, order and order item, with product, customer,
 * representative address, quantities and values.
 */
public class CarregamentoRomaneioView implements Serializable {

	private Integer nrRomaneio;
	private LocalDate dtRomaneio;
	private Integer nrPedido;
	private String nrPedidoCliente;
	private String tipoPedido;
	private Integer idPedido;
	private Integer sqItem;
	/**
	 * sqItem and sqItemPedido are separate fields; only the code that fills them decides which
	 * sequence each holds.
	 */
	private Integer sqItemPedido;
	private String cdProduto;
	private String nmArtigo;
	private String nmCor;
	private String nmClasse;
	private String nmCliente;
	/**
	 * Quantities and values are nullable Doubles, so a row may carry no amount; callers must check
	 * for null before arithmetic.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	private String nmRepresentante;
	private String nmEnderecoRepresentante;
	private String nrEnderecoRepresentante;
	private String nmBairroRepresentante;
	private String nmCidadeRepresentante;
	private Double vlUnitario;
	private Double vlTotal;
	/**
	 * idVolumeBatch is a Long while the volume numbers are Integers; they are kept apart and not
	 * derived from each other.
	 */
	private Long idVolumeBatch;
	private Set<Integer> volumes;

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(String tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	/**
	 * @return the idPedido
	 */
	public Integer getIdPedido() {
		return this.idPedido;
	}

	/**
	 * @param idPedido
	 *            the idPedido to set
	 */
	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}

	/**
	 * @return the sqItem
	 */
	public Integer getSqItem() {
		return this.sqItem;
	}

	/**
	 * @param sqItem
	 *            the sqItem to set
	 */
	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {

		return this.cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return this.nmArtigo;
	}

	/**
	 * @param nmArtigo
	 *            the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return this.nmCor;
	}

	/**
	 * @param nmCor
	 *            the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	/**
	 * @return the nmClasse
	 */
	public String getNmClasse() {
		return this.nmClasse;
	}

	/**
	 * @param nmClass
	 *            the nmClasse to set
	 */
	public void setNmClasse(String nmClass) {
		this.nmClasse = nmClass;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}

	public LocalDate getDtRomaneio() {
		return dtRomaneio;
	}

	public void setDtRomaneio(LocalDate dtRomaneio) {
		this.dtRomaneio = dtRomaneio;
	}

	public String getNmEnderecoRepresentante() {
		return nmEnderecoRepresentante;
	}

	public void setNmEnderecoRepresentante(String nmEnderecoRepresentante) {
		this.nmEnderecoRepresentante = nmEnderecoRepresentante;
	}

	public String getNrEnderecoRepresentante() {
		return nrEnderecoRepresentante;
	}

	public void setNrEnderecoRepresentante(String nrEnderecoRepresentante) {
		this.nrEnderecoRepresentante = nrEnderecoRepresentante;
	}

	public String getNmBairroRepresentante() {
		return nmBairroRepresentante;
	}

	public void setNmBairroRepresentante(String nmBairroRepresentante) {
		this.nmBairroRepresentante = nmBairroRepresentante;
	}

	public String getNmCidadeRepresentante() {
		return nmCidadeRepresentante;
	}

	public void setNmCidadeRepresentante(String nmCidadeRepresentante) {
		this.nmCidadeRepresentante = nmCidadeRepresentante;
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	/**
	 * @return the sqItemPedido
	 */
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	/**
	 * @param sqItemPedido
	 *            the sqItemPedido to set
	 */
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	/**
	 * @return the vlUnitario
	 */
	public Double getVlUnitario() {
		return vlUnitario;
	}

	/**
	 * @param vlUnitario
	 *            the vlUnitario to set
	 */
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	/**
	 * @return the vlTotal
	 */
	public Double getVlTotal() {
		return vlTotal;
	}

	/**
	 * @param vlTotal
	 *            the vlTotal to set
	 */
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	/**
	 * @return the volumes
	 */
	public Set<Integer> getVolumes() {
		// Never returns null: a missing set is replaced by an empty HashSet stored in the field,
		// so callers can add volumes to the returned set directly.
		if (this.volumes != null) {
			return this.volumes;
		} else {
			this.volumes = (new HashSet<Integer>());
			return this.volumes;
		}
	}

	/**
	 * @param volumes
	 *            the volumes to set
	 */
	public void setVolumes(Set<Integer> volumes) {
		// The given set is stored as is, null included; a later get then creates a fresh empty set
		// in its place.
		this.volumes = volumes;
	}

	/**
	 * @return the qtPrincipal
	 */
	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	/**
	 * @param qtPrincipal
	 *            the qtPrincipal to set
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}

	/**
	 * @param qtGerencial
	 *            the qtGerencial to set
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Long getIdVolumeBatch() {
		return idVolumeBatch;
	}

	public void setIdVolumeBatch(Long idVolumeBatch) {
		this.idVolumeBatch = idVolumeBatch;
	}

}
