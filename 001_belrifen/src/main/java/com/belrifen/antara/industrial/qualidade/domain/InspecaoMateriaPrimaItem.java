/*
 * Holds one line of a raw-material inspection: the parent inspection, a leather zone region and a
 * region detail, the defect found, and its counts, which are a defect quantity, a total and a
 * decimal inspection quantity. Each setter except setRegiaoCouro fires a bound property event
 * through a per-instance PropertyChangeSupport, and setRegiaoCouro only stores the value. Identity
 * rests on the item id alone. The parent link is set either by the parent's
 * addInspecaoMateriaPrimaItem or by calling setInspecaoMateriaPrima directly.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InspecaoMateriaPrimaItem implements Serializable {



	private Integer idInspecaoMatPrimaItem;
	/**
	 * Back-reference to the owning inspection. Setting it here does not add this item to the
	 * parent's list; only the parent's add method links both directions.
	 */
	private InspecaoMateriaPrima inspecaoMateriaPrima;
	private RegiaoZonaCouro regiaoZonaCouro;
	private DetalheCaracteristica defeito;
	private Integer qtDefeito;
	private String usuarioStamp;
	private Date dataStamp;
	private Integer qtTotal;
	/**
	 * Unlike the Integer counts beside it, this is a Double, so it can hold a fractional quantity.
	 */
	private Double qtInspecao;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Kept separate from regiaoZonaCouro, and changes to it are not reported to listeners.
	 */
	private RegiaoCouroDetalhe regiaoCouro;

	public Integer getIdInspecaoMatPrimaItem() {
		return idInspecaoMatPrimaItem;
	}


	public void setIdInspecaoMatPrimaItem(Integer idInspecaoMatPrimaItem) {
		Integer oldValue = this.idInspecaoMatPrimaItem;
		this.idInspecaoMatPrimaItem = idInspecaoMatPrimaItem;
		changeSupport.firePropertyChange("idInspecaoMatPrimaItem",oldValue,idInspecaoMatPrimaItem);
	}


	public InspecaoMateriaPrima getInspecaoMateriaPrima() {
		return inspecaoMateriaPrima;
	}


	/**
	 * Fires on this item's own listeners, not the parent's. Replacing the parent leaves the old
	 * parent's item list unchanged.
	 */
	public void setInspecaoMateriaPrima(InspecaoMateriaPrima inspecaoMateriaPrima) {
		InspecaoMateriaPrima oldValue = this.inspecaoMateriaPrima;
		this.inspecaoMateriaPrima = inspecaoMateriaPrima;
		changeSupport.firePropertyChange("inspecaoMateriaPrima",oldValue,inspecaoMateriaPrima);
	}


	public RegiaoZonaCouro getRegiaoZonaCouro() {
		return regiaoZonaCouro;
	}


	public void setRegiaoZonaCouro(RegiaoZonaCouro regiaoZonaCouro) {
		RegiaoZonaCouro oldValue = this.regiaoZonaCouro;
		this.regiaoZonaCouro = regiaoZonaCouro;
		changeSupport.firePropertyChange("regiaoZonaCouro",oldValue,regiaoZonaCouro);
	}


	public DetalheCaracteristica getDefeito() {
		return defeito;
	}


	public void setDefeito(DetalheCaracteristica defeito) {
		DetalheCaracteristica oldValue = this.defeito;
		this.defeito = defeito;
		changeSupport.firePropertyChange("defeito",oldValue,defeito);
	}


	public Integer getQtDefeito() {
		return qtDefeito;
	}


	public void setQtDefeito(Integer qtDefeito) {
		Integer oldValue = this.qtDefeito;
		this.qtDefeito = qtDefeito;
		changeSupport.firePropertyChange("qtDefeito",oldValue,qtDefeito);
	}

	
	public Integer getQtTotal() {
		return qtTotal;
	}


	public void setQtTotal(Integer qtTotal) {
		Integer oldValue = this.qtTotal;
		this.qtTotal = qtTotal;
		changeSupport.firePropertyChange("qtTotal",oldValue,qtTotal);
	}


	public Double getQtInspecao() {
		return qtInspecao;
	}


	public void setQtInspecao(Double qtInspecao) {
		Double oldValue = this.qtInspecao;
		this.qtInspecao = qtInspecao;
		changeSupport.firePropertyChange("qtInspecao",oldValue,qtInspecao);
	}


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}


	/**
	 * Uses the class name and the item id only, matching equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idInspecaoMatPrimaItem);  
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof InspecaoMateriaPrimaItem)) return false;
		final InspecaoMateriaPrimaItem castedObj = (InspecaoMateriaPrimaItem) obj;
		
		// If either id is null the result is false, so unsaved items are equal only by reference
		// and can sit together in a HashSet.
		if (this.idInspecaoMatPrimaItem != null && castedObj.getIdInspecaoMatPrimaItem() != null) {
			return this.idInspecaoMatPrimaItem.equals(castedObj.getIdInspecaoMatPrimaItem());
		} else {
			return false; 
		} 
	}

	/**
	 * Leaves out the parent, region, defect, total and inspection quantity, printing only the id,
	 * the defect count and the stamps.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InspecaoMateriaPrimaItem:");
		buffer.append(" idInspecaoMatPrimaItem:"); 
		buffer.append(this.idInspecaoMatPrimaItem);
		buffer.append(" qtDefeito: ");
		buffer.append(this.qtDefeito);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}


	/**
	 * Stores the value without firing an event, so nothing bound to regiaoCouro is refreshed by
	 * this call.
	 */
	public void setRegiaoCouro(RegiaoCouroDetalhe regiaoCouro) {
		this.regiaoCouro = regiaoCouro;
	}


	public RegiaoCouroDetalhe getRegiaoCouro() {
		return regiaoCouro;
	}
}
