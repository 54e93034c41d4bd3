/*
 * Holds one cell of a cross-tab grid: a row order, a column order, a column name and the cell
 * value kept as text. Every setter fires a bound-property event through changeSupport. getVlCelula
 * turns numeric text into a grouped two-decimal string using format and returns any other text
 * unchanged. getVlCelulaD returns the same text as a Double for arithmetic.
 */
package com.belrifen.antara.industrial.custo.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CustoCompraQuimicosSobreVendasCross implements Serializable{
	private Integer orderLinha;
	private Integer orderColuna;
	private String nmColuna;
	private String vlCelula;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * The symbols come from the JVM default locale when the object is built. For "1234.5" the
	 * pattern gives "1,234.50" under an English locale and "1.234,50" under a Brazilian one.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00",new DecimalFormatSymbols(Locale.getDefault()));
	
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}	
	/**
	 * The event goes out through the new support object, so listeners added to the old one are not
	 * told. A null argument replaces the field and then throws NullPointerException.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport",oldValue,changeSupport);
	}	
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}	
	public DecimalFormat getFormat() {
		return format;
	}
	public void setFormat(DecimalFormat format) {
		DecimalFormat oldValue = this.format;		
		this.format = format;
		this.changeSupport.firePropertyChange("format",oldValue,format);
	}		
	/**
	 * String concatenation turns a null order into the text "null", not an empty string.
	 */
	public String getOrderLinhaS(){
		return "" + this.orderLinha;
	}	
	public Integer getOrderLinha() {
		return orderLinha;
	}
	public void setOrderLinha(Integer orderLinha) {
	    Integer oldValue = this.orderLinha;
		this.orderLinha = orderLinha;
		this.changeSupport.firePropertyChange("orderLinha",oldValue,orderLinha);
	}
	public String getOrderColunaS(){
		return "" + this.orderColuna;
	}	
	public Integer getOrderColuna() {
		return orderColuna;
	}
	public void setOrderColuna(Integer orderColuna) {
	    Integer oldValue = this.orderColuna;
		this.orderColuna = orderColuna;
		this.changeSupport.firePropertyChange("orderColuna",oldValue,orderColuna);
	}
	public String getNmColuna() {
		return nmColuna;
	}
	public void setNmColuna(String nmColuna) {
	    String oldValue = this.nmColuna;
		this.nmColuna = nmColuna;
		this.changeSupport.firePropertyChange("nmColuna",oldValue,nmColuna);
	}
	public String getVlCelula() {
		String retorno = "";
		if(vlCelula == null)
			return retorno;
		try {
			// parseDouble expects a dot as the decimal separator whatever the locale, so "1,5"
			// fails here and is shown as stored.
			Double valor = Double.parseDouble(vlCelula);
			retorno = this.format.format(valor);
		} catch (Exception e) {
			retorno = vlCelula;
		}
		return retorno;
	}
	public Double getVlCelulaD() {
		try {
			// Null or non-numeric text yields 0.0 instead of an exception.
			return Double.parseDouble(this.vlCelula);
		} catch (Exception e) {			
			return new Double(0);
		}		
	}	
	public void setVlCelula(String vlCelula) {
	    String oldValue = this.vlCelula;
		this.vlCelula = vlCelula;
		this.changeSupport.firePropertyChange("vlCelula",oldValue,vlCelula);
	}

}
