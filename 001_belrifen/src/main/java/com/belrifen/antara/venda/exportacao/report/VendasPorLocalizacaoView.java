/*
 * A serializable JavaBean row of location codes and names, plus three Double amounts and an
 * Integer unit id. Each property has a getter and a setter that fires a property change event
 * through a shared PropertyChangeSupport, in the same way as the filter bean. No value is derived
 * here; each is stored exactly as set.
 */
package com.belrifen.antara.venda.exportacao.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

@SuppressWarnings("serial")
public class VendasPorLocalizacaoView implements Serializable {

	/**
	 * Each code is stored separately from its matching name; nothing keeps a cd value and its nm
	 * value consistent.
	 */
	private String cdBlocoEconomico;
	private String nmBlocoEconomico;
	private String cdPais;
	private String nmPais;
	/**
	 * The region key is an Integer, while the other location keys are Strings.
	 */
	private Integer idRegiao;
	private String nmRegiao;
	private String cdUF;
	private String nmUF;
	private String cdCidade;
	private String nmCidade;
	/**
	 * The amounts are Double wrappers and stay null until set, so arithmetic on a getter result
	 * throws a NullPointerException when unboxing null.
	 */
	private Double qtItem;
	private Integer idUnidadeMedida;
	private Double vlItem;
	/**
	 * mediaItem is not computed from qtItem and vlItem; with qtItem 4.0 and vlItem 10.0 it keeps
	 * whatever value was last set, so the code that fills the row must keep it in step.
	 */
	private Double mediaItem;

	/**
	 * The one support that every setter below fires through and that listener registration
	 * delegates to.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for property change events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes a registered property change listener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the changeSupport
	 */
	public PropertyChangeSupport getChangeSupport() {
		return this.changeSupport;
	}

	/**
	 * PropertyChangeSupport for fire propertyChange event.
	 * 
	 * @param changeSupport
	 *            the changeSupport to set
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		// Like the filter bean, the event goes to the newly installed support, so listeners
		// registered on the replaced support neither hear it nor carry over.
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport", oldValue,
				changeSupport);
	}

	public String getCdBlocoEconomico() {
		return cdBlocoEconomico;
	}

	public void setCdBlocoEconomico(String cdBlocoEconomico) {
		Object oldValue = this.cdBlocoEconomico;
		this.cdBlocoEconomico = cdBlocoEconomico;
		this.changeSupport.firePropertyChange("cdBlocoEconomico", oldValue,
				cdBlocoEconomico);
	}


	public String getNmBlocoEconomico() {
		return nmBlocoEconomico;
	}

	public void setNmBlocoEconomico(String nmBlocoEconomico) {
		Object oldValue = this.nmBlocoEconomico;
		this.nmBlocoEconomico = nmBlocoEconomico;
		this.changeSupport.firePropertyChange("nmBlocoEconomico", oldValue, nmBlocoEconomico);
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		Object oldValue = this.cdPais;
		this.cdPais = cdPais;
		this.changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		Object oldValue = this.nmPais;
		this.nmPais = nmPais;
		this.changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
	}
	
	public Integer getIdRegiao() {
		return idRegiao;
	}

	public void setIdRegiao(Integer idRegiao) {
		Object oldValue = this.idRegiao;
		this.idRegiao = idRegiao;
		this.changeSupport.firePropertyChange("idRegiao", oldValue, idRegiao);
	}

	public String getNmRegiao() {
		return nmRegiao;
	}

	public void setNmRegiao(String nmRegiao) {
		Object oldValue = this.nmRegiao;
		this.nmRegiao = nmRegiao;
		this.changeSupport.firePropertyChange("nmRegiao", oldValue, nmRegiao);
	}

	public String getCdUF() {
		return cdUF;
	}

	public void setCdUF(String cdUF) {
		Object oldValue = this.cdUF;
		this.cdUF = cdUF;
		this.changeSupport.firePropertyChange("cdUF", oldValue, cdUF);
	}
	
	public String getNmUF() {
		return nmUF;
	}

	public void setNmUF(String nmUF) {
		Object oldValue = this.nmUF;
		this.nmUF = nmUF;
		this.changeSupport.firePropertyChange("nmUF", oldValue, nmUF);
	}

	public String getCdCidade() {
		return cdCidade;
	}

	public void setCdCidade(String cdCidade) {
		Object oldValue = this.cdCidade;
		this.cdCidade = cdCidade;
		this.changeSupport.firePropertyChange("cdCidade", oldValue, cdCidade);
	}
	
	public String getNmCidade() {
		return nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		Object oldValue = this.nmCidade;
		this.nmCidade = nmCidade;
		this.changeSupport.firePropertyChange("nmCidade", oldValue, nmCidade);
	}


	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		// Double.equals compares bit patterns, so replacing NaN with NaN fires no event, while
		// replacing 0.0 with -0.0 does fire, because those two values are not equal under that
		// comparison.
		Object oldValue = this.qtItem;
		this.qtItem = qtItem;
		this.changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		Object oldValue = this.idUnidadeMedida;
		this.idUnidadeMedida = idUnidadeMedida;
		this.changeSupport.firePropertyChange("idUnidadeMedida", oldValue, idUnidadeMedida);
	}
	
	public Double getVlItem() {
		return vlItem;
	}

	public void setVlItem(Double vlItem) {
		Object oldValue = this.vlItem;
		this.vlItem = vlItem;
		this.changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
	}

	public Double getMediaItem() {
		return mediaItem;
	}

	public void setMediaItem(Double mediaItem) {
		// Setting an equal non-null average fires nothing, so listeners see mediaItem only when
		// its value actually changes or either side is null.
		Object oldValue = this.mediaItem;
		this.mediaItem = mediaItem;
		this.changeSupport.firePropertyChange("mediaItem", oldValue, mediaItem);
	}

}
