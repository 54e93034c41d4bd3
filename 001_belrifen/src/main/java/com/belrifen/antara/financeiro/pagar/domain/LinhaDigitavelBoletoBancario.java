/*
 * Holds the typed line of a bank payment slip as five text pieces, with change events on each
 * setter. The getters turn a null piece into an empty string, while isEmpty reads the raw fields.
 * toString joins all five pieces, and isTotalmentePreenchida requires every piece to be non-empty.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class LinhaDigitavelBoletoBancario implements Serializable{
	
	private String texto01;
	private String texto02;
	private String texto03;
	private String texto04;
	private String texto05;
	
	/**
	 * Listeners on this support are lost when setChangeSupport swaps it out, because that setter
	 * fires no event and copies no listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {this.changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {this.changeSupport.removePropertyChangeListener(l);}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}
	
	public String getTexto01() {
		// Null reads back as an empty string, but the setter stores and reports the raw value, so
		// a change event may carry null.
		return texto01==null? "" : texto01;
	}

	public void setTexto01(String texto01) {
		Object oldValue = this.texto01;
		this.texto01 = texto01;
		this.changeSupport.firePropertyChange("texto01", oldValue, texto01);
	}

	public String getTexto02() {
		return texto02==null? "" : texto02;
	}

	public void setTexto02(String texto02) {
		Object oldValue = this.texto02;
		this.texto02 = texto02;
		this.changeSupport.firePropertyChange("texto02", oldValue, texto02);
	}

	public String getTexto03() {
		return texto03==null? "" : texto03;
	}

	public void setTexto03(String texto03) {
		Object oldValue = this.texto03;
		this.texto03 = texto03;
		this.changeSupport.firePropertyChange("texto03", oldValue, texto03);
	}

	public String getTexto04() {
		return texto04==null? "" : texto04;
	}

	public void setTexto04(String texto04) {
		Object oldValue = this.texto04;
		this.texto04 = texto04;
		this.changeSupport.firePropertyChange("texto04", oldValue, texto04);
	}

	public String getTexto05() {
		return texto05==null? "" : texto05;
	}

	public void setTexto05(String texto05) {
		Object oldValue = this.texto05;
		this.texto05 = texto05;
		this.changeSupport.firePropertyChange("texto05", oldValue, texto05);
	}

	public String toString(){
		
		// defaultIfEmpty turns null pieces into "", so pieces "123", null and "45" give "12345"
		// with no separators.
		return StringUtils.defaultIfEmpty(this.texto01, "") + 
				StringUtils.defaultIfEmpty(this.texto02, "") + 
				StringUtils.defaultIfEmpty(this.texto03, "") + 
				StringUtils.defaultIfEmpty(this.texto04, "") + 
				StringUtils.defaultIfEmpty(this.texto05, "");
	}
	
	/**
	 * True when every piece is null or an empty string; a piece of only spaces counts as filled.
	 */
	public boolean isEmpty(){		
		return StringUtils.isEmpty(this.texto01) && 
				StringUtils.isEmpty(this.texto02) && 
				StringUtils.isEmpty(this.texto03) && 
				StringUtils.isEmpty(this.texto04) && 
				StringUtils.isEmpty(this.texto05) ;
	}
	
	/**
	 * False as soon as any piece is null or empty, so a partly typed line is neither empty nor
	 * completely filled.
	 */
	public boolean isTotalmentePreenchida(){		 
		return StringUtils.isNotEmpty(this.getTexto01()) && 
				StringUtils.isNotEmpty(this.getTexto02()) && 
				StringUtils.isNotEmpty(this.getTexto03()) && 
				StringUtils.isNotEmpty(this.getTexto04()) &&
				StringUtils.isNotEmpty(this.getTexto05()) ;
	}
}
