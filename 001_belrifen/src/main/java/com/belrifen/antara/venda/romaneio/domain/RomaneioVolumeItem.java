/*
 * Holds one item line of a romaneio volume: ten DetalheCaracteristica fields, two units of
 * measure, a sequence number, pele and area quantities, and the user and date stamps. Every setter
 * stores its value and then fires a property change through the shared changeSupport, so bound
 * listeners get the old and new values under the field's name. Identity for equals and hashCode
 * rests only on idRomaneioVolumeItem, while getHashCodeUK hashes the twelve characteristic and
 * unit fields instead. createRomaneioVolumeItem builds a fresh, unsaved instance from a
 * VolumeItem, copying its characteristics and its saldo quantities.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RomaneioVolumeItem implements Serializable {

	/**
	 * One instance per bean, with this as the event source, shared by every setter.
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
	 * setting the same value again notifies no listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * A listener added here only receives events whose name matches p exactly, as the setters
	 * below spell them, e.g. "qtArea" or "unidadeMedidaGer".
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	// PK
	private Integer idRomaneioVolumeItem;

	/**
	 * The owning volume; it takes no part in equals, hashCode, toString or getHashCodeUK.
	 */
	private RomaneioVolume romaneioVolume;

	// C1
	private DetalheCaracteristica classe;

	// C2
	private DetalheCaracteristica tamanho;

	// C3
	private DetalheCaracteristica subTipo;

	// C4
	private DetalheCaracteristica tipoPelo;

	// C5
	private DetalheCaracteristica estadoPele;

	// C6
	private DetalheCaracteristica artigo;

	// C7
	private DetalheCaracteristica cor;

	// C8
	private DetalheCaracteristica qualidade;

	// C9
	private DetalheCaracteristica tipoAcabado;

	// C10
	private DetalheCaracteristica espessura;

	// C11
	private UnidadeMedida unidadeMedida;

	// C12
	private UnidadeMedida unidadeMedidaGer;

	// Seq
	private Integer sqRomaneioVolumeItem;

	/**
	 * Filled by createRomaneioVolumeItem from getQtPeleSaldo, and qtArea below from
	 * getQtAreaSaldo, so a new item starts with the volume item's balance rather than any other
	 * quantity.
	 */
	private Double qtPele;

	private Double qtArea;

	private Date dataStamp;

	private String usuarioStamp;

	public Integer getIdRomaneioVolumeItem() {
		return idRomaneioVolumeItem;
	}

	/**
	 * The event is named "idRomaneioVolumeItem" even though the parameter is called idVolumeItem.
	 * hashCode depends on this id, so an instance held in a hash-based collection should be
	 * removed before its id changes and added back afterwards.
	 */
	public void setIdRomaneioVolumeItem(Integer idVolumeItem) {
		Integer oldValue = idRomaneioVolumeItem;
		this.idRomaneioVolumeItem = idVolumeItem;
		changeSupport.firePropertyChange("idRomaneioVolumeItem", oldValue, idVolumeItem);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedida);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}

	public void setQualidade(DetalheCaracteristica qualidade) {
		DetalheCaracteristica oldValue = this.qualidade;
		this.qualidade = qualidade;
		changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		DetalheCaracteristica oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}

	public Integer getSqRomaneioVolumeItem() {
		return sqRomaneioVolumeItem;
	}

	public void setSqRomaneioVolumeItem(Integer sqRomaneioVolumeItem) {
		Integer oldValue = this.sqRomaneioVolumeItem;
		this.sqRomaneioVolumeItem = sqRomaneioVolumeItem;
		changeSupport.firePropertyChange("sqRomaneioVolumeItem", oldValue, sqRomaneioVolumeItem);
	}

	public Double getQtPele() {
		return qtPele;
	}

	public void setQtPele(Double qtPele) {
		Object oldValue = this.qtPele;
		this.qtPele = qtPele;
		changeSupport.firePropertyChange("qtPele", oldValue, qtPele);
	}

	public Double getQtArea() {
		return qtArea;
	}

	public void setQtArea(Double qtArea) {
		Double oldValue = this.qtArea;
		this.qtArea = qtArea;
		changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * O HashCode usa getClass().getName(), portanto difere entre esta classe e suas subclasses.
	 */
	public int hashCode() {
		// Hashes the runtime class name together with the id. Unsaved items of one class all have
		// a null id and so share a hash, which still keeps the contract because equals never calls
		// them equal.
		return BeanUtils.calculateHashcode(getClass().getName(), idRomaneioVolumeItem);
	}

	/**
	 * True for the same reference. Otherwise it is true only when both ids are non-null and equal,
	 * so two distinct unsaved items (null ids) never compare equal, even when every other field
	 * matches.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof RomaneioVolumeItem))
			return false;
		RomaneioVolumeItem castedObj = (RomaneioVolumeItem) o;
		if (this.getIdRomaneioVolumeItem() != null && castedObj.getIdRomaneioVolumeItem() != null)
			return this.getIdRomaneioVolumeItem().equals(castedObj.getIdRomaneioVolumeItem());
		else
			return false;
	}

	/**
	 * Prints only the scalar fields, with no separator between entries, e.g.
	 * "[VolumeItem:idRomaneioVolumeItem:5sqRomaneioVolumeItem:1qtPele:..."; a null field appears
	 * as "null". The characteristics, units and volume are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[VolumeItem:");
		buffer.append("idRomaneioVolumeItem:");
		buffer.append(idRomaneioVolumeItem);
		buffer.append("sqRomaneioVolumeItem:");
		buffer.append(sqRomaneioVolumeItem);
		buffer.append("qtPele:");
		buffer.append(qtPele);
		buffer.append("qtArea:");
		buffer.append(qtArea);
		buffer.append("dataStamp:");
		buffer.append(dataStamp);
		buffer.append("usuarioStamp:");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		DetalheCaracteristica oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public RomaneioVolume getRomaneioVolume() {
		return romaneioVolume;
	}

	public void setRomaneioVolume(RomaneioVolume romaneioVolume) {
		RomaneioVolume oldValue = this.romaneioVolume;
		this.romaneioVolume = romaneioVolume;
		changeSupport.firePropertyChange("romaneioVolume", oldValue, romaneioVolume);
	}

	/**
	 * Starts at 7 and, for each of the twelve fields in this fixed order, multiplies by 31 and
	 * adds that field's hashCode, or 0 when the field is null. The first step gives 31*7 +
	 * hash(classe) = 217 + hash(classe). Because order matters, swapping the values of two fields
	 * usually changes the result, and int overflow wraps silently. Id, sequence, quantities,
	 * stamps and volume are ignored, so items with alike characteristics and units give the same
	 * value.
	 */
	public int getHashCodeUK() {
		final int prime = 31;
		int result = 7;
		result = prime * result + ((classe == null) ? 0 : classe.hashCode());
		result = prime * result + ((tamanho == null) ? 0 : tamanho.hashCode());
		result = prime * result + ((subTipo == null) ? 0 : subTipo.hashCode());
		result = prime * result + ((tipoPelo == null) ? 0 : tipoPelo.hashCode());
		result = prime * result + ((estadoPele == null) ? 0 : estadoPele.hashCode());
		result = prime * result + ((artigo == null) ? 0 : artigo.hashCode());
		result = prime * result + ((cor == null) ? 0 : cor.hashCode());
		result = prime * result + ((qualidade == null) ? 0 : qualidade.hashCode());
		result = prime * result + ((tipoAcabado == null) ? 0 : tipoAcabado.hashCode());
		result = prime * result + ((espessura == null) ? 0 : espessura.hashCode());
		result = prime * result + ((unidadeMedida == null) ? 0 : unidadeMedida.hashCode());
		result = prime * result + ((unidadeMedidaGer == null) ? 0 : unidadeMedidaGer.hashCode());
		return result;
	}
	

	/**
	 * volumeItem must be non-null, since the first getter call would throw otherwise. The new item
	 * has no listeners yet, so its setter events reach no one. Id, sequence, romaneioVolume and
	 * both stamps stay null for the caller to fill.
	 */
	public static RomaneioVolumeItem createRomaneioVolumeItem(VolumeItem volumeItem) {
		RomaneioVolumeItem romaneioVolumeItem = new RomaneioVolumeItem();
		romaneioVolumeItem.setArtigo(volumeItem.getArtigo());
		romaneioVolumeItem.setClasse(volumeItem.getClasse());
		romaneioVolumeItem.setCor(volumeItem.getCor());
		romaneioVolumeItem.setEspessura(volumeItem.getEspessura());
		romaneioVolumeItem.setEstadoPele(volumeItem.getEstadoPele());
		romaneioVolumeItem.setQualidade(volumeItem.getQualidade());
		romaneioVolumeItem.setSubTipo(volumeItem.getSubTipo());
		romaneioVolumeItem.setTamanho(volumeItem.getTamanho());
		romaneioVolumeItem.setTipoAcabado(volumeItem.getTipoAcabado());
		romaneioVolumeItem.setTipoPelo(volumeItem.getTipoPelo());
		romaneioVolumeItem.setUnidadeMedida(volumeItem.getUnidadeMedida());
		romaneioVolumeItem.setUnidadeMedidaGer(volumeItem.getUnidadeMedidaGer());
		// Area and pele take the volume item's saldo getters, not any total quantity.
		romaneioVolumeItem.setQtArea(volumeItem.getQtAreaSaldo());
		romaneioVolumeItem.setQtPele(volumeItem.getQtPeleSaldo());
		
		return romaneioVolumeItem;
	}
	
}
