/*
 * Pairs one thickness region with that region's measurement for one sequence, forming a single
 * cell of the rows built by InspecaoRegiaoEspessuraConversor. The converter sets the region before
 * the measurement and then adds the cell to its row. Each setter fires a bound-property event
 * named after its field through the instance's PropertyChangeSupport.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Classe representativa dos itens de uma inspeção de uma região de defeitos(pele) em uma espessura.
 */
public class InspecaoRegiaoEspessuraItem implements Serializable {
	private InspecaoEspessuraRegiao inspecaoEspessuraRegiao;
	private InspecaoEspessuraItem inspecaoEspessuraItem;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	* @return inspecaoEspessuraRegiao - InspecaoEspessuraRegiao
	*/
	public InspecaoEspessuraRegiao getInspecaoEspessuraRegiao() {
		return inspecaoEspessuraRegiao;
	}
	/**
	* @param inspecaoEspessuraRegiao - InspecaoEspessuraRegiao
	*/
	public void setInspecaoEspessuraRegiao(InspecaoEspessuraRegiao inspecaoEspessuraRegiao) {
		Object oldValue = this.inspecaoEspessuraRegiao;
		this.inspecaoEspessuraRegiao = inspecaoEspessuraRegiao;
		changeSupport.firePropertyChange("inspecaoEspessuraRegiao", oldValue, inspecaoEspessuraRegiao);
	}
	
	/**
	* @return inspecaoEspessuraItem - InspecaoEspessuraItem
	*/
	public InspecaoEspessuraItem getInspecaoEspessuraItem() {
		return inspecaoEspessuraItem;
	}
	/**
	* @param inspecaoEspessuraItem - InspecaoEspessuraItem
	*/
	public void setInspecaoEspessuraItem(InspecaoEspessuraItem inspecaoEspessuraItem) {
		Object oldValue = this.inspecaoEspessuraItem;
		this.inspecaoEspessuraItem = inspecaoEspessuraItem;
		changeSupport.firePropertyChange("inspecaoEspessuraItem", oldValue, inspecaoEspessuraItem);
	}
	
	/**
	 * Reads the sequence through the region, so it throws NullPointerException if no region was
	 * set. Cells built by the converter always have a region.
	 */
	public Integer getSequenciaRegiao(){
		return getInspecaoEspessuraRegiao().getSequencia();
	}

}
