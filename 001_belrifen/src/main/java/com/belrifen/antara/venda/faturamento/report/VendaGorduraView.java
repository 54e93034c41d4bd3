/*
 * Gathers the data for one report as a bean: three lists of VendaGorduraDTO, three lists of
 * VendaGorduraSubView, and a number format. Each setter fires a property change event. The list
 * setters store the given list itself, so later changes a caller makes to that list show through
 * the getters without firing any event.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("serial")
public class VendaGorduraView implements Serializable {

	private List<VendaGorduraDTO> subVendas;
	private List<VendaGorduraDTO> subDevolucoes;
	private List<VendaGorduraDTO> totalGeral;
	
	private List<VendaGorduraSubView> subProduto;
	private List<VendaGorduraSubView> subCfop;
	private List<VendaGorduraSubView> subClasse;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Swapping the support leaves previously added listeners on the old instance. This swap's own
	 * event reaches only the new instance's listeners.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport", oldValue,
				changeSupport);		
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * The pattern gives grouped thousands and exactly two decimals. Its symbols come from the JVM
	 * default locale as read when this bean is constructed. For example, 1234.5 becomes 1,234.50
	 * under an English locale and 1.234,50 under a Brazilian Portuguese one.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00",
			new DecimalFormatSymbols(Locale.getDefault()));

	public DecimalFormat getFormat() {
		return format;
	}

	public void setFormat(DecimalFormat format) {
		Object oldValue = this.format;
		this.format = format;
		// This fires with this.format, which by then is the argument. Replacing the format with an
		// equal one fires nothing, since DecimalFormat.equals compares pattern and symbols.
		this.changeSupport.firePropertyChange("format", oldValue,
				this.format);
	}
	public List<VendaGorduraSubView> getSubProduto() {
		return subProduto;
	}

	public void setSubProduto(List<VendaGorduraSubView> subProduto) {
		Object oldValue = this.subProduto;
		this.subProduto = subProduto;
		this.changeSupport.firePropertyChange("subProduto", oldValue,
				subProduto);
	}

	public List<VendaGorduraSubView> getSubCfop() {
		return subCfop;
	}

	public void setSubCfop(List<VendaGorduraSubView> subCfop) {
		Object oldValue = this.subCfop;
		this.subCfop = subCfop;
		this.changeSupport.firePropertyChange("subCfop", oldValue,
				subCfop);
	}

	public List<VendaGorduraSubView> getSubClasse() {
		return subClasse;
	}

	public void setSubClasse(List<VendaGorduraSubView> subClasse) {
		Object oldValue = this.subClasse;
		this.subClasse = subClasse;
		this.changeSupport.firePropertyChange("subClasse", oldValue,
				subClasse);
	}

	public List<VendaGorduraDTO> getSubVendas() {
		return subVendas;
	}

	public void setSubVendas(List<VendaGorduraDTO> subVendas) {
		Object oldValue = this.subVendas;
		this.subVendas = subVendas;
		this.changeSupport.firePropertyChange("subVendas", oldValue,
				subVendas);
	}

	public List<VendaGorduraDTO> getSubDevolucoes() {
		return subDevolucoes;
	}

	public void setSubDevolucoes(List<VendaGorduraDTO> subDevolucoes) {
		Object oldValue = this.subDevolucoes;
		this.subDevolucoes = subDevolucoes;
		this.changeSupport.firePropertyChange("subDevolucoes", oldValue,
				subDevolucoes);
	}

	public List<VendaGorduraDTO> getTotalGeral() {
		return totalGeral;
	}

	public void setTotalGeral(List<VendaGorduraDTO> totalGeral) {
		Object oldValue = this.totalGeral;
		this.totalGeral = totalGeral;
		this.changeSupport.firePropertyChange("totalGeral", oldValue,
				totalGeral);
	}
}
