/*
 * Holds one set of figures for a sub-class of the monthly export sales: per-entry counts, areas,
 * weights, averages and values in two currencies, together with a parallel set of totals. The
 * class does no arithmetic, so every value, including each average and total, is exactly what a
 * caller passed to its setter. Per-entry Doubles start as null, while the totals start at 0.0.
 * Setters fire bound property events through changeSupport, and a DecimalFormat is kept alongside
 * for rendering the numbers.
 */
package com.belrifen.antara.venda.agrolatina.report;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VendasExportacaoMensalSubClasse implements Serializable {

	private String classe;
	/**
	 * The per-entry values are null until set. Unboxing one, for example in arithmetic, before its
	 * setter has run throws NullPointerException.
	 */
	private Double qtCouros;
	private Double peCouros;
	private Double qtM2;
	private Double qtP2;
	private Double mediaMtsCouro;
	private Double mediaPesCouro;
	private Double vlM2;
	private Double vlP2;
	private Double valorDolar;
	private Double valorReal;
	private Double peValor;
	private Double valorCouro;
	private Double qtPeso;
	private Double mediaQtPeso;
	private String sgInvoice;

	/**
	 * The totals start at 0.0 rather than null, so a caller can accumulate with getTotalQtCouro()
	 * + x before any setter runs. Because the stored value is already 0.0, calling
	 * setTotalQtCouro(0.0) on a fresh object fires no event.
	 */
	private Double totalQtCouro = new Double(0);
	private Double totalP2 = new Double(0);
	private Double totalM2 = new Double(0);
	private Double mediaP2Couro = new Double(0);
	private Double mediaM2Couro = new Double(0);
	private Double totalVlDolar = new Double(0);
	private Double totalVlReais = new Double(0);
	private Double totalVlP2 = new Double(0);
	private Double totalVlM2 = new Double(0);
	private Double totalVlCouro = new Double(0);
	private Double totalPeCouro = new Double(0);
	private Double totalPeValor = new Double(0);
	private Double totalQtPeso = new Double(0);
	private Double totalMediaQtPeso = new Double(0);

	/**
	 * The pattern #,##0.00 groups thousands and always shows two decimals. Its symbols come from
	 * the JVM default locale when the object is built: 1234.5 renders as "1,234.50" under an
	 * English locale and "1.234,50" under Portuguese (Brazil). Changing the default locale later
	 * does not affect an existing instance. The default HALF_EVEN rounding turns 0.125 into
	 * "0.12".
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
	public DecimalFormat getFormat() {
		return format;
	}
	/**
	 * Replacing the format only changes what later readers of getFormat() use for rendering; no
	 * stored number is altered.
	 */
	public void setFormat(DecimalFormat format) {
		DecimalFormat oldValue = this.format;
		this.format = format;
		changeSupport.firePropertyChange("format", oldValue, format);
	}

	/**
	 * Declared after format but still initialised before any constructor body runs. No initialiser
	 * calls setFormat or another setter, so the support exists whenever one runs.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}
	/**
	 * Events fire on the new support only, so listeners that were on the old one stop hearing
	 * changes. The argument must be non-null, because it is dereferenced after the field is
	 * swapped.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}
	public String getClasse() {
		return classe;
	}
	public void setClasse(String classe) {
		String oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}
	public Double getQtCouros() {
		return qtCouros;
	}
	/**
	 * Double.equals compares bit patterns. Replacing 0.0 with -0.0 therefore counts as a change
	 * and fires, while replacing NaN with NaN fires nothing.
	 */
	public void setQtCouros(Double qtCouros) {
		Double oldValue = this.qtCouros;
		this.qtCouros = qtCouros;
		changeSupport.firePropertyChange("qtCouros", oldValue, qtCouros);
	}
	public Double getPeCouros() {
		return peCouros;
	}
	public void setPeCouros(Double peCouros) {
		Double oldValue = this.peCouros;
		this.peCouros = peCouros;
		changeSupport.firePropertyChange("peCouros", oldValue, peCouros);
	}
	public Double getQtM2() {
		return qtM2;
	}
	public void setQtM2(Double qtM2) {
		Double oldValue = this.qtM2;
		this.qtM2 = qtM2;
		changeSupport.firePropertyChange("qtM2", oldValue, qtM2);
	}
	public Double getQtP2() {
		return qtP2;
	}
	public void setQtP2(Double qtP2) {
		Double oldValue = this.qtP2;
		this.qtP2 = qtP2;
		changeSupport.firePropertyChange("qtP2", oldValue, qtP2);
	}
	public Double getMediaMtsCouro() {
		return mediaMtsCouro;
	}
	public void setMediaMtsCouro(Double mediaMtsCouro) {
		Double oldValue = this.mediaMtsCouro;
		this.mediaMtsCouro = mediaMtsCouro;
		changeSupport.firePropertyChange("mediaMtsCouro", oldValue, mediaMtsCouro);
	}
	public Double getMediaPesCouro() {
		return mediaPesCouro;
	}
	public void setMediaPesCouro(Double mediaPesCouro) {
		Double oldValue = this.mediaPesCouro;
		this.mediaPesCouro = mediaPesCouro;
		changeSupport.firePropertyChange("mediaPesCouro", oldValue, mediaPesCouro);
	}
	public Double getVlM2() {
		return vlM2;
	}
	public void setVlM2(Double vlM2) {
		Double oldValue = this.vlM2;
		this.vlM2 = vlM2;
		changeSupport.firePropertyChange("vlM2", oldValue, vlM2);
	}
	public Double getVlP2() {
		return vlP2;
	}
	public void setVlP2(Double vlP2) {
		Double oldValue = this.vlP2;
		this.vlP2 = vlP2;
		changeSupport.firePropertyChange("vlP2", oldValue, vlP2);
	}
	public Double getValorDolar() {
		return valorDolar;
	}
	public void setValorDolar(Double valorDolar) {
		Double oldValue = this.valorDolar;
		this.valorDolar = valorDolar;
		changeSupport.firePropertyChange("valorDolar", oldValue, valorDolar);
	}
	public Double getValorReal() {
		return valorReal;
	}
	public void setValorReal(Double valorReal) {
		Double oldValue = this.valorReal;
		this.valorReal = valorReal;
		changeSupport.firePropertyChange("valorReal", oldValue, valorReal);
	}
	public Double getPeValor() {
		return peValor;
	}
	public void setPeValor(Double peValor) {
		Double oldValue = this.peValor;
		this.peValor = peValor;
		changeSupport.firePropertyChange("peValor", oldValue, peValor);
	}
	public Double getValorCouro() {
		return valorCouro;
	}
	public void setValorCouro(Double valorCouro) {
		Double oldValue = this.valorCouro;
		this.valorCouro = valorCouro;
		changeSupport.firePropertyChange("valorCouro", oldValue, valorCouro);
	}
	public Double getQtPeso() {
		return qtPeso;
	}
	public void setQtPeso(Double qtPeso) {
		Double oldValue = this.qtPeso;
		this.qtPeso = qtPeso;
		changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
	}
	public Double getMediaQtPeso() {
		return mediaQtPeso;
	}
	public void setMediaQtPeso(Double mediaQtPeso) {
		Double oldValue = this.mediaQtPeso;
		this.mediaQtPeso = mediaQtPeso;
		changeSupport.firePropertyChange("mediaQtPeso", oldValue, mediaQtPeso);
	}
	public Double getTotalQtCouro() {
		return totalQtCouro;
	}
	public void setTotalQtCouro(Double totalQtCouro) {
		Double oldValue = this.totalQtCouro;
		this.totalQtCouro = totalQtCouro;
		changeSupport.firePropertyChange("totalQtCouro", oldValue, totalQtCouro);
	}
	public Double getTotalP2() {
		return totalP2;
	}
	public void setTotalP2(Double totalP2) {
		Double oldValue = this.totalP2;
		this.totalP2 = totalP2;
		changeSupport.firePropertyChange("totalP2", oldValue, totalP2);
	}
	public Double getTotalM2() {
		return totalM2;
	}
	public void setTotalM2(Double totalM2) {
		Double oldValue = this.totalM2;
		this.totalM2 = totalM2;
		changeSupport.firePropertyChange("totalM2", oldValue, totalM2);
	}
	public Double getMediaP2Couro() {
		return mediaP2Couro;
	}
	/**
	 * Holds whatever average the caller computed; nothing derives it from totalP2 and
	 * totalQtCouro. With totalP2 100 and totalQtCouro 4 it reads 25 only if a caller sets 25, so
	 * updating one total without recomputing this leaves them out of step.
	 */
	public void setMediaP2Couro(Double mediaP2Couro) {
		Double oldValue = this.mediaP2Couro;
		this.mediaP2Couro = mediaP2Couro;
		changeSupport.firePropertyChange("mediaP2Couro", oldValue, mediaP2Couro);
	}
	public Double getMediaM2Couro() {
		return mediaM2Couro;
	}
	public void setMediaM2Couro(Double mediaM2Couro) {
		Double oldValue = this.mediaM2Couro;
		this.mediaM2Couro = mediaM2Couro;
		changeSupport.firePropertyChange("mediaM2Couro", oldValue, mediaM2Couro);
	}
	public Double getTotalVlDolar() {
		return totalVlDolar;
	}
	public void setTotalVlDolar(Double totalVlDolar) {
		Double oldValue = this.totalVlDolar;
		this.totalVlDolar = totalVlDolar;
		changeSupport.firePropertyChange("totalVlDolar", oldValue, totalVlDolar);
	}
	public Double getTotalVlReais() {
		return totalVlReais;
	}
	public void setTotalVlReais(Double totalVlReais) {
		Double oldValue = this.totalVlReais;
		this.totalVlReais = totalVlReais;
		changeSupport.firePropertyChange("totalVlReais", oldValue, totalVlReais);
	}
	public Double getTotalVlP2() {
		return totalVlP2;
	}
	/**
	 * The parameter is named valorP2, but the event is fired as "totalVlP2", and listeners must
	 * match that name.
	 */
	public void setTotalVlP2(Double valorP2) {
		Double oldValue = totalVlP2;
		totalVlP2 = valorP2;
		changeSupport.firePropertyChange("totalVlP2", oldValue, valorP2);
	}
	public Double getTotalVlM2() {
		return totalVlM2;
	}
	public void setTotalVlM2(Double valorM2) {
		Double oldValue = totalVlM2;
		totalVlM2 = valorM2;
		changeSupport.firePropertyChange("totalVlM2", oldValue, valorM2);
	}
	public Double getTotalVlCouro() {
		return totalVlCouro;
	}
	public void setTotalVlCouro(Double totalVlCouro) {
		Double oldValue = this.totalVlCouro;
		this.totalVlCouro = totalVlCouro;
		changeSupport.firePropertyChange("totalVlCouro", oldValue, totalVlCouro);
	}
	public Double getTotalPeCouro() {
		return totalPeCouro;
	}
	public void setTotalPeCouro(Double totalPeCouro) {
		Double oldValue = this.totalPeCouro;
		this.totalPeCouro = totalPeCouro;
		changeSupport.firePropertyChange("totalPeCouro", oldValue, totalPeCouro);
	}
	public Double getTotalPeValor() {
		return totalPeValor;
	}
	public void setTotalPeValor(Double totalPeValor) {
		Double oldValue = this.totalPeValor;
		this.totalPeValor = totalPeValor;
		changeSupport.firePropertyChange("totalPeValor", oldValue, totalPeValor);
	}
	public String getSgInvoice() {
		return sgInvoice;
	}
	/**
	 * The event name is "sgInvoice"; the parameter name string has no bearing on it.
	 */
	public void setSgInvoice(String string) {
		String oldValue = sgInvoice;
		sgInvoice = string;
		changeSupport.firePropertyChange("sgInvoice", oldValue, string);
	}
	public Double getTotalQtPeso() {
		return totalQtPeso;
	}
	public void setTotalQtPeso(Double totalQtPeso) {
		Double oldValue = this.totalQtPeso;
		this.totalQtPeso = totalQtPeso;
		changeSupport.firePropertyChange("totalQtPeso", oldValue, totalQtPeso);
	}
	public Double getTotalMediaQtPeso() {
		return totalMediaQtPeso;
	}
	/**
	 * Like the other totals, this starts at 0.0 and is independent of totalQtPeso and mediaQtPeso.
	 * It is stored before the event fires, so a listener reading it during the event already sees
	 * the new value.
	 */
	public void setTotalMediaQtPeso(Double totalMediaQtPeso) {
		Double oldValue = this.totalMediaQtPeso;
		this.totalMediaQtPeso = totalMediaQtPeso;
		changeSupport.firePropertyChange("totalMediaQtPeso", oldValue, totalMediaQtPeso);
	}
}
