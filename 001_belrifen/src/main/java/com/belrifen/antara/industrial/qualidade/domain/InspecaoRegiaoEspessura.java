/*
 * Holds one row of the converted thickness inspection: a sequence number plus the per-region items
 * built for that sequence. InspecaoRegiaoEspessuraConversor creates one row per sequence from 1 to
 * N. It sets the sequence first and then adds one item per region, in region order. Both setters
 * fire bound-property events through the instance's own PropertyChangeSupport. Adding an item
 * fires no event.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe representativa de uma inspeção de uma região de defeitos(pele) em uma espessura.
 */
public class InspecaoRegiaoEspessura implements Serializable {
	private Integer sequencia;
	private List<InspecaoRegiaoEspessuraItem> inspecoesRegioesEspessurasItens;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	* @return sequencia - Integer
	*/
	public Integer getSequencia() {
		return sequencia;
	}
	/**
	* @param sequencia - Integer
	*/
	public void setSequencia(Integer sequencia) {
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		// PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
		// For example, setting 3 over 3 notifies no listener.
		changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
	}
	
	/**
	* @return inspecoesRegioesEspessurasItens - List<InspecaoRegiaoEspessuraItem>
	*/
	public List<InspecaoRegiaoEspessuraItem> getInspecoesRegioesEspessurasItens() {
		return inspecoesRegioesEspessurasItens;
	}
	/**
	* @param inspecoesRegioesEspessurasItens - List<InspecaoRegiaoEspessuraItem>
	*/
	public void setInspecoesRegioesEspessurasItens(List<InspecaoRegiaoEspessuraItem> inspecoesRegioesEspessurasItens) {
		Object oldValue = this.inspecoesRegioesEspessurasItens;
		this.inspecoesRegioesEspessurasItens = inspecoesRegioesEspessurasItens;
		// A replacement list that equals the current one by content fires no event, because
		// PropertyChangeSupport compares the two values with equals.
		changeSupport.firePropertyChange("inspecoesRegioesEspessurasItens", oldValue, inspecoesRegioesEspessurasItens);
	}
	
	/**
	 * Listeners on "inspecoesRegioesEspessurasItens" are not told about items added here.
	 */
	public void addInspecaoRegiaoEspessuraItem(InspecaoRegiaoEspessuraItem inspecaoRegiaoEspessuraItem){
		// Creates the list on first use, so a row whose list was never set starts empty instead of
		// throwing.
		if(inspecoesRegioesEspessurasItens == null){
			inspecoesRegioesEspessurasItens = new ArrayList<InspecaoRegiaoEspessuraItem>();
		}
		inspecoesRegioesEspessurasItens.add(inspecaoRegiaoEspessuraItem);
	}

}
