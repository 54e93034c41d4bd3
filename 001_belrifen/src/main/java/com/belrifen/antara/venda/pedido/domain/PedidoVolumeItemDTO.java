/*
 * Describes one volume attached to an order item: its id, prefix, number, year, packaging name and
 * two quantities. Both quantities are summed by PedidoVolumeDTO, each into its own total. Each
 * setter fires a property change named after the field through the shared PropertyChangeSupport,
 * and listeners can be added for all properties or for one property name. volumeToFormattedString
 * builds the display label from the identifying fields.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PedidoVolumeItemDTO implements Serializable {

	private Integer idVolume;
	private String cdPrefixo;
	private Long nrVolume;
	private Integer nrAno;
	private String nmEmbalagem;
	/**
	 * quantidade feeds PedidoVolumeDTO.getQuantidadeTotalAtendida, and quantidadeGer feeds
	 * getQuantidadeTotalAtendidaGer. Either one left null is passed to DecimalUtil.somar as it is.
	 */
	private Double quantidade;
	private Double quantidadeGer;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * @return idVolume
	 */
	public Integer getIdVolume() {
		return this.idVolume;
	}
	
	/**
	 * @param idVolume Novo valor
	 */
	public void setIdVolume(final Integer idVolume) {
		final Object oldValue = this.idVolume;
		this.idVolume = idVolume;
		this.changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}

	/**
	 * @return cdPrefixo
	 */
	public String getCdPrefixo() {
		return this.cdPrefixo;
	}
	
	/**
	 * @param cdPrefixo Novo valor
	 */
	public void setCdPrefixo(final String cdPrefixo) {
		final Object oldValue = this.cdPrefixo;
		this.cdPrefixo = cdPrefixo;
		this.changeSupport.firePropertyChange("cdPrefixo", oldValue, cdPrefixo);
	}

	/**
	 * @return nrVolume
	 */
	public Long getNrVolume() {
		return this.nrVolume;
	}
	
	/**
	 * @param nrVolume Novo valor
	 */
	public void setNrVolume(final Long nrVolume) {
		final Object oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		this.changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	/**
	 * @return nrAno
	 */
	public Integer getNrAno() {
		return this.nrAno;
	}
	
	/**
	 * @param nrAno Novo valor
	 */
	public void setNrAno(final Integer nrAno) {
		final Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		this.changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	/**
	 * @return nmEmbalagem
	 */
	public String getNmEmbalagem() {
		return this.nmEmbalagem;
	}
	
	/**
	 * @param nmEmbalagem Novo valor
	 */
	public void setNmEmbalagem(final String nmEmbalagem) {
		final Object oldValue = this.nmEmbalagem;
		this.nmEmbalagem = nmEmbalagem;
		this.changeSupport.firePropertyChange("nmEmbalagem", oldValue, nmEmbalagem);
	}

	/**
	 * @return quantidade
	 */
	public Double getQuantidade() {
		return this.quantidade;
	}
	
	/**
	 * @param quantidade Novo valor
	 */
	public void setQuantidade(final Double quantidade) {
		final Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		this.changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	/**
	 * @return quantidadeGer
	 */
	public Double getQuantidadeGer() {
		return this.quantidadeGer;
	}
	
	/**
	 * @param quantidadeGer Novo valor
	 */
	public void setQuantidadeGer(final Double quantidadeGer) {
		final Object oldValue = this.quantidadeGer;
		this.quantidadeGer = quantidadeGer;
		this.changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
	}

	/**
	 * Builds prefix-number-year-packaging and drops each optional part: the prefix when null or
	 * empty, the year when null or 0, the packaging when null. "AB", 15, 24, "CX" gives
	 * "AB-15-24-CX", while "", 15, 0, null gives "15". The null check on nrAno runs first, so the
	 * unboxing for the 0 test never sees null. A null nrVolume is printed as "null" by string
	 * concatenation, and an empty packaging name still adds a trailing "-".
	 */
	public String volumeToFormattedString() {
		return (this.getCdPrefixo() != null && !"".equals(this.getCdPrefixo()) ? this.getCdPrefixo() + "-" : "")
				+ this.getNrVolume() + (this.getNrAno() != null && this.getNrAno() != 0 ? "-" + this.getNrAno() : "")
				+ (this.getNmEmbalagem() == null ? "" : "-" + this.getNmEmbalagem());
	}

	
}
