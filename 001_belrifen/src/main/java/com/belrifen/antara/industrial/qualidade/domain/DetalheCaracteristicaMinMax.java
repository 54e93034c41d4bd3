/*
 * Describes a minimum/maximum quantity pair tied to a company and to two characteristic details,
 * one held as the article and one as the colour. It also carries a description, two enum
 * classifiers and audit stamps. The class owns its own PropertyChangeSupport, so callers register
 * listeners through the add/remove methods, and every setter notifies them with the property name,
 * old value and new value. toFormattedString builds the short label used to show one record.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.BrilhoUmidadeAddEnum;
import com.belrifen.antara.enums.TipoAddOnEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class DetalheCaracteristicaMinMax implements Serializable {

	@LookupFilter(maxLenght = 10)
	private Integer idDetalheCaracteristicaMinMax;
	private Double qtMin;
	private Double qtMax;
	private Empresa empresa;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Created with this bean as the event source. The support skips firing when the old and new
	 * values are equal and non-null, so calling a setter again with the same value notifies
	 * nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	@LookupProperty(maxLenght = 100)
	private String txDescricao;
	private BrilhoUmidadeAddEnum brilhoUmidadeAdd;
	private TipoAddOnEnum tipoAddon;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public BrilhoUmidadeAddEnum getBrilhoUmidadeAdd() {
		return brilhoUmidadeAdd;
	}

	public String getTxDescricao() {
		return txDescricao;
	}

	public void setTxDescricao(String txDescricao) {
		// The old value is read before the assignment; reading it afterwards would pass the new
		// value twice and the change would be dropped.
		Object oldValue = this.txDescricao;
		this.txDescricao = txDescricao;
		this.changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);

	}

	public void setBrilhoUmidadeAdd(BrilhoUmidadeAddEnum brilhoUmidadeAdd) {
		Object oldValue = this.brilhoUmidadeAdd;
		this.brilhoUmidadeAdd = brilhoUmidadeAdd;
		this.changeSupport.firePropertyChange("brilhoUmidadeAdd", oldValue, brilhoUmidadeAdd);
	}

	public TipoAddOnEnum getTipoAddon() {
		return tipoAddon;
	}

	public void setTipoAddon(TipoAddOnEnum tipoAddon) {
		Object oldValue = this.tipoAddon;
		this.tipoAddon = tipoAddon;
		this.changeSupport.firePropertyChange("tipoAddon", oldValue, tipoAddon);
	}

	public Integer getIdDetalheCaracteristicaMinMax() {
		return this.idDetalheCaracteristicaMinMax;
	}

	public void setIdDetalheCaracteristicaMinMax(Integer idDetalheCaracteristicaMinMax) {
		Object oldValue = this.idDetalheCaracteristicaMinMax;
		this.idDetalheCaracteristicaMinMax = idDetalheCaracteristicaMinMax;
		this.changeSupport.firePropertyChange("idDetalheCaracteristicaMinMax", oldValue, idDetalheCaracteristicaMinMax);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Double getQtMin() {
		return qtMin;
	}

	/**
	 * No check ties qtMin to qtMax here. Either may be null or set in any order, and each fires
	 * its own event.
	 */
	public void setQtMin(Double qtMin) {
		Object oldValue = this.qtMin;
		this.qtMin = qtMin;
		this.changeSupport.firePropertyChange("qtMin", oldValue, qtMin);
	}

	public Double getQtMax() {
		return qtMax;
	}

	public void setQtMax(Double qtMax) {
		Object oldValue = this.qtMax;
		this.qtMax = qtMax;
		this.changeSupport.firePropertyChange("qtMax", oldValue, qtMax);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	/**
	 * Article and colour are separate DetalheCaracteristica references, and each setter fires
	 * under its own property name.
	 */
	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		this.changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);

	}
	
	/**
	 * Formats as the id, a hyphen and the description: id 7 with description "Azul" gives
	 * "7-Azul", and a null description gives "7-null". The id must be set, because toString is
	 * called on it directly and a null id throws NullPointerException.
	 */
	public String toFormattedString() {
		return String.format("%s-%s",this.idDetalheCaracteristicaMinMax.toString(),this.txDescricao);
	}
	
}
