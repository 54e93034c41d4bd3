/*
 * Holds one row of a cross-tab report: text keys, unit-of-measure ids, codes and names, quantity,
 * value and average measures, a percentage, and a block of totals, all set from outside and read
 * back through plain getters. Each setter records the old value, stores the new one and fires a
 * property change through changeSupport, so registered listeners see every update. Getters ending
 * in S turn a Double into text through the shared format, or an Integer through toString, and
 * return an empty string for null. Equality and hashing use only classe, mesNumber and the two
 * unit ids.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Serializable also covers the non-transient format and changeSupport fields, so both are written
 * with each instance; PropertyChangeSupport writes only those of its listeners that are themselves
 * serializable.
 */
public class MediaVendaAnualCrossTab implements Serializable {

	/**
	 * Grouping with exactly two decimals, using the default locale's symbols captured when the
	 * object is built: 1234.5 prints "1,234.50" with English symbols and "1.234,50" with Brazilian
	 * Portuguese ones, and changing the default locale later does not affect an existing object.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));

	/**
	 * Of these text keys only classe takes part in equals and hashCode; the month there is
	 * compared through mesNumber, while mes is carried for display only.
	 */
	private String indice;
	private String classe;
	private String mes;
	private Number mesNumber;
	
	private Double qtPeca;
	
	private Integer idUnidadeMedidaGerencial;
	private String cdUnidadeMedidaGerencial;
	private String nmUnidadeMedidaGerencial;
	private Double qtMetro;
	/**
	 * The only Double that starts at 0.0 instead of null, so getQtMetroS2 yields "0.00" rather
	 * than an empty string until another value, or null, is set.
	 */
	private Double qtMetro2 = 0.0;
	private Integer idUnidadeMedidaPrincipal;
	private String cdUnidadeMedidaPrincipal;
	private String nmUnidadeMedidaPrincipal;
	private Double vlTotalMes;
	private Double vlTotalMesUS;
	private Double mediaMetro;
	private Double mediaMetro2;
	private Double vlMetro;
	
	private Double vlMetro2;
	private Double vlPeca;
	
	/**
	 * The totals have no text getter and nothing in this class computes them; they keep whatever
	 * the caller sets and stay null otherwise.
	 */
	private Double totalQtPeca;
	private Double totalQtMetro;
	private Double totalQtMetro2;
	private Double totalVlTotalMes;
	private Double totalVlTotalMesUS;
	private Double totalMediaMetro;
	private Double totalMediaMetro2;
	private Double totalMediaVlMetro;
	private Double totalMediaVlMetro2;
	private Double totalMediaVlPeca;
	private Double totalMediaQtPeca;
	private Double totalMediaQtMetro;
	private Double totalMediaQtMetro2;
	private Double totalMediaVlTotal;
	private Double totalMediaVlTotalUS;
	
	private String nmColunaPe;
	
	private Double qtColuna;
	
	/**
	 * peColuna is printed with a percent sign but never scaled, so it must already be in percent
	 * units: 12.5 renders "12.50%", while 0.5 renders "0.50%".
	 */
	private Double peColuna;
	private Double totalQtColuna;
	private Double totalPeColuna;
	
	/**
	 * Created with this object as the event source; every setter fires through whichever support
	 * instance this field holds at the moment of the call.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		// The event goes out on the replacement object, so only listeners already registered on it
		// receive it; listeners on the previous support are not carried over and hear none of the
		// later setters.
		this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}
	
	/**
	 * Delegates to the current support and listens to all property names; PropertyChangeSupport
	 * keeps duplicates, so a listener added twice is notified twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes one registration of the listener; a listener that was never added is ignored by
	 * PropertyChangeSupport.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		Object oldValue = this.cdUnidadeMedidaGerencial;
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same code twice notifies once; the property name is a literal and must match
		// what listeners filter on.
		this.changeSupport.firePropertyChange("cdUnidadeMedidaGerencial", oldValue, cdUnidadeMedidaGerencial);
	}

	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}

	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		Object oldValue = this.cdUnidadeMedidaPrincipal;
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
		this.changeSupport.firePropertyChange("cdUnidadeMedidaPrincipal", oldValue, cdUnidadeMedidaPrincipal);
	}

	public String getIndice() {
		return indice;
	}

	public void setIndice(String indice) {
		Object oldValue = this.indice;
		this.indice = indice;
		this.changeSupport.firePropertyChange("indice", oldValue, indice);
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String classe) {
		Object oldValue = this.classe;
		this.classe = classe;
		this.changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		Object oldValue = this.mes;
		this.mes = mes;
		this.changeSupport.firePropertyChange("mes", oldValue, mes);
	}

	public Number getMesNumber() {
		return mesNumber;
	}

	public void setMesNumber(Number mesNumber) {
		Object oldValue = this.mesNumber;
		this.mesNumber = mesNumber;
		this.changeSupport.firePropertyChange("mesNumber", oldValue, mesNumber);
	}
	
	public String getQtPecaS() {
		if (qtPeca == null)
			return "";
		// Rounds to two places and groups thousands, e.g. 1500.0 becomes "1,500.00" with English
		// symbols.
		String retorno = format.format(qtPeca);
		return retorno;
	}

	public Double getQtPeca() {
		return qtPeca;
	}

	public void setQtPeca(Double qtPeca) {
		Object oldValue = this.qtPeca;
		this.qtPeca = qtPeca;
		this.changeSupport.firePropertyChange("qtPeca", oldValue, qtPeca);
	}

	public String getIdUnidadeMedidaGerencialS() {
		if (idUnidadeMedidaGerencial == null)
			return "";
		// Plain toString with no grouping or decimals, so 1234 gives "1234", unlike the formatted
		// Double getters.
		return idUnidadeMedidaGerencial.toString();
	}

	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}

	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		Object oldValue = this.idUnidadeMedidaGerencial;
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
		this.changeSupport.firePropertyChange("idUnidadeMedidaGerencial", oldValue, idUnidadeMedidaGerencial);
	}

	public String getNmUnidadeMedidaGerencial() {
		return nmUnidadeMedidaGerencial;
	}

	public void setNmUnidadeMedidaGerencial(String nmUnidadeMedidaGerencial) {
		Object oldValue = this.nmUnidadeMedidaGerencial;
		this.nmUnidadeMedidaGerencial = nmUnidadeMedidaGerencial;
		this.changeSupport.firePropertyChange("nmUnidadeMedidaGerencial", oldValue, nmUnidadeMedidaGerencial);
	}

	public String getQtMetroS() {
		if (qtMetro == null)
			return "";
		String retorno = format.format(qtMetro);
		return retorno;
	}

	public Double getQtMetro() {
		return qtMetro;
	}

	public void setQtMetro(Double qtMetro) {
		Object oldValue = this.qtMetro;
		this.qtMetro = qtMetro;
		this.changeSupport.firePropertyChange("qtMetro", oldValue, qtMetro);
	}

	/**
	 * The S comes before the 2 in this name, unlike getMediaMetro2S and getVlMetro2S, so anything
	 * binding by property name must use this exact spelling.
	 */
	public String getQtMetroS2() {
		if (qtMetro2 == null)
			return "";
		String retorno = format.format(qtMetro2);
		return retorno;
	}

	public Double getQtMetro2() {
		return qtMetro2;
	}

	public void setQtMetro2(Double qtMetro2) {
		Object oldValue = this.qtMetro2;
		this.qtMetro2 = qtMetro2;
		this.changeSupport.firePropertyChange("qtMetro2", oldValue, qtMetro2);
	}

	public String getIdUnidadeMedidaPrincipalS() {
		if (idUnidadeMedidaPrincipal == null)
			return "";
		return idUnidadeMedidaPrincipal.toString();
	}
	
	public Integer getIdUnidadeMedidaPrincipal() {
		return idUnidadeMedidaPrincipal;
	}

	public void setIdUnidadeMedidaPrincipal(Integer idUnidadeMedidaPrincipal) {
		Object oldValue = this.idUnidadeMedidaPrincipal;
		this.idUnidadeMedidaPrincipal = idUnidadeMedidaPrincipal;
		this.changeSupport.firePropertyChange("idUnidadeMedidaPrincipal", oldValue, idUnidadeMedidaPrincipal);
	}

	public String getNmUnidadeMedidaPrincipal() {
		return nmUnidadeMedidaPrincipal;
	}

	public void setNmUnidadeMedidaPrincipal(String nmUnidadeMedidaPrincipal) {
		Object oldValue = this.nmUnidadeMedidaPrincipal;
		this.nmUnidadeMedidaPrincipal = nmUnidadeMedidaPrincipal;
		this.changeSupport.firePropertyChange("nmUnidadeMedidaPrincipal", oldValue, nmUnidadeMedidaPrincipal);
	}

	public String getVlTotalMesS() {
		if (vlTotalMes == null)
			return "";
		String retorno = format.format(vlTotalMes);
		return retorno;
	}
	
	public Double getVlTotalMes() {
		return vlTotalMes;
	}

	public void setVlTotalMes(Double vlTotalMes) {
		Object oldValue = this.vlTotalMes;
		this.vlTotalMes = vlTotalMes;
		this.changeSupport.firePropertyChange("vlTotalMes", oldValue, vlTotalMes);
	}

	public String getVlTotalMesUSS() {
		if (vlTotalMesUS == null)
			return "";
		String retorno = format.format(vlTotalMesUS);
		return retorno;
	}
	
	public Double getVlTotalMesUS() {
		return vlTotalMesUS;
	}
	
	public Double getVlUnitarioMesUS() {
		// Returns 0.0 when the US total is null; otherwise passes vlTotalMes first and
		// vlTotalMesUS second to DecimalUtil.dividir with 2, and unwraps the result with
		// doubleValue. Nothing is stored and no event fires, and a null vlTotalMes alongside a set
		// US total still reaches dividir.
		return getVlTotalMesUS() == null ? 0.0 : DecimalUtil.dividir(getVlTotalMes(), getVlTotalMesUS(), 2).doubleValue();
	}

	public void setVlTotalMesUS(Double vlTotalMesUS) {
		Object oldValue = this.vlTotalMesUS;
		this.vlTotalMesUS = vlTotalMesUS;
		this.changeSupport.firePropertyChange("vlTotalMesUS", oldValue, vlTotalMesUS);
	}

	public String getMediaMetroS() {
		if (mediaMetro == null)
			return "";
		String retorno = format.format(mediaMetro);
		return retorno;
	}
	
	public Double getMediaMetro() {
		return mediaMetro;
	}

	public void setMediaMetro(Double mediaMetro) {
		Object oldValue = this.mediaMetro;
		this.mediaMetro = mediaMetro;
		this.changeSupport.firePropertyChange("mediaMetro", oldValue, mediaMetro);
	}
	
	public String getVlMetroS() {
		if (vlMetro == null)
			return "";
		String retorno = format.format(vlMetro);
		return retorno;
	}
	
	public Double getVlMetro() {
		return vlMetro;
	}

	public void setVlMetro(Double vlMetro) {
		Object oldValue = this.vlMetro;
		this.vlMetro = vlMetro;
		this.changeSupport.firePropertyChange("vlMetro", oldValue, vlMetro);
	}
	
	public String getMediaMetro2S() {
		if (mediaMetro2 == null)
			return "";
		String retorno = format.format(mediaMetro2);
		return retorno;
	}
	
	public Double getMediaMetro2() {
		return mediaMetro2;
	}

	public void setMediaMetro2(Double mediaMetro2) {
		Object oldValue = this.mediaMetro2;
		this.mediaMetro2 = mediaMetro2;
		this.changeSupport.firePropertyChange("mediaMetro2", oldValue, mediaMetro2);
	}

	public String getVlMetro2S() {
		if (vlMetro2 == null)
			return "";
		String retorno = format.format(vlMetro2);
		return retorno;
	}
	
	public Double getVlMetro2() {
		return vlMetro2;
	}

	public void setVlMetro2(Double vlMetro2) {
		Object oldValue = this.vlMetro2;
		this.vlMetro2 = vlMetro2;
		this.changeSupport.firePropertyChange("vlMetro2", oldValue, vlMetro2);
	}

	public String getVlPecaS() {
		if (vlPeca == null)
			return "";
		String retorno = format.format(vlPeca);
		return retorno;
	}
	
	public Double getVlPeca() {
		return vlPeca;
	}

	public void setVlPeca(Double vlPeca) {
		Object oldValue = this.vlPeca;
		this.vlPeca = vlPeca;
		this.changeSupport.firePropertyChange("vlPeca", oldValue, vlPeca);
	}
	
	public String getNmColunaPe() {
		return nmColunaPe;
	}
	
	/**
	 * The parameter is called nmColuna, but the stored field and the event name are both
	 * nmColunaPe.
	 */
	public void setNmColunaPe(String nmColuna) {
		Object oldValue = this.nmColunaPe;
		this.nmColunaPe = nmColuna;
		this.changeSupport.firePropertyChange("nmColunaPe", oldValue, nmColuna);
	}

	public String getQtColunaS() {
		if (qtColuna == null)
			return "";
		String retorno = format.format(qtColuna);
		return retorno;
	}
	
	public Double getQtColuna() {
		return qtColuna;
	}

	/**
	 * Fires under "qtColuna", matching the field.
	 */
	public void setQtColuna(Double qtColuna) {
		Object oldValue = this.qtColuna;
		this.qtColuna = qtColuna;
		this.changeSupport.firePropertyChange("qtColuna", oldValue, qtColuna);
	}
	
	public String getPeColunaS() {
		if (peColuna == null)
			return "";
		String retorno = format.format(peColuna);
		// The percent sign is appended after formatting, so it follows the locale's decimal
		// separator, as in "12,50%" with Brazilian Portuguese symbols.
		return retorno+"%";
	}
	
	public Double getPeColuna() {
		return peColuna;
	}

	public void setPeColuna(Double peColuna) {
		Object oldValue = this.peColuna;
		this.peColuna = peColuna;
		this.changeSupport.firePropertyChange("peColuna", oldValue, peColuna);
	}
	
	public Double getTotalQtPeca() {
		return totalQtPeca;
	}

	public void setTotalQtPeca(Double totalQtPeca) {
		Object oldValue = this.totalQtPeca;
		this.totalQtPeca = totalQtPeca;
		this.changeSupport.firePropertyChange("totalQtPeca", oldValue, totalQtPeca);
	}

	public Double getTotalQtMetro() {
		return totalQtMetro;
	}
	
	public void setTotalQtMetro(Double totalQtMetro) {
		Object oldValue = this.totalQtMetro;
		this.totalQtMetro = totalQtMetro;
		this.changeSupport.firePropertyChange("totalQtMetro", oldValue, totalQtMetro);
	}
	
	public Double getTotalQtMetro2() {
		return totalQtMetro2;
	}
	
	public void setTotalQtMetro2(Double totalQtMetro2) {
		Object oldValue = this.totalQtMetro2;
		this.totalQtMetro2 = totalQtMetro2;
		this.changeSupport.firePropertyChange("totalQtMetro2", oldValue, totalQtMetro2);
	}
	
	public Double getTotalVlTotalMes() {
		return totalVlTotalMes;
	}
	
	public void setTotalVlTotalMes(Double totalVlTotalMes) {
		Object oldValue = this.totalVlTotalMes;
		this.totalVlTotalMes = totalVlTotalMes;
		this.changeSupport.firePropertyChange("totalVlTotalMes", oldValue, totalVlTotalMes);
	}
	
	public Double getTotalVlTotalMesUS() {
		return totalVlTotalMesUS;
	}
	
	public void setTotalVlTotalMesUS(Double totalVlTotalMesUS) {
		Object oldValue = this.totalVlTotalMesUS;
		this.totalVlTotalMesUS = totalVlTotalMesUS;
		this.changeSupport.firePropertyChange("totalVlTotalMesUS", oldValue, totalVlTotalMesUS);
	}
	
	public Double getTotalMediaMetro() {
		return totalMediaMetro;
	}
	
	public void setTotalMediaMetro(Double totalMediaMetro) {
		Object oldValue = this.totalMediaMetro;
		this.totalMediaMetro = totalMediaMetro;
		this.changeSupport.firePropertyChange("totalMediaMetro", oldValue, totalMediaMetro);
	}

	public Double getTotalMediaMetro2() {
		return totalMediaMetro2;
	}
	
	public void setTotalMediaMetro2(Double totalMediaMetro2) {
		Object oldValue = this.totalMediaMetro2;
		this.totalMediaMetro2 = totalMediaMetro2;
		this.changeSupport.firePropertyChange("totalMediaMetro2", oldValue, totalMediaMetro2);
	}
	
	public Double getTotalMediaVlMetro() {
		return totalMediaVlMetro;
	}
	
	public void setTotalMediaVlMetro(Double totalMediaVlMetro) {
		Object oldValue = this.totalMediaVlMetro;
		this.totalMediaVlMetro = totalMediaVlMetro;
		this.changeSupport.firePropertyChange("totalMediaVlMetro", oldValue, totalMediaVlMetro);
	}
	
	public Double getTotalMediaVlMetro2() {
		return totalMediaVlMetro2;
	}
	
	public void setTotalMediaVlMetro2(Double totalMediaVlMetro2) {
		Object oldValue = this.totalMediaVlMetro2;
		this.totalMediaVlMetro2 = totalMediaVlMetro2;
		this.changeSupport.firePropertyChange("totalMediaVlMetro2", oldValue, totalMediaVlMetro2);
	}
	
	public Double getTotalMediaVlPeca() {
		return totalMediaVlPeca;
	}
	
	public void setTotalMediaVlPeca(Double totalMediaVlPeca) {
		Object oldValue = this.totalMediaVlPeca;
		this.totalMediaVlPeca = totalMediaVlPeca;
		this.changeSupport.firePropertyChange("totalMediaVlPeca", oldValue, totalMediaVlPeca);
	}
	
	public Double getTotalPeColuna() {
		return totalPeColuna;
	}
	
	/**
	 * The parameter name differs from the field; the event is still named after the field,
	 * totalPeColuna.
	 */
	public void setTotalPeColuna(Double totalMediaPeClasse) {
		Object oldValue = this.totalPeColuna;
		this.totalPeColuna = totalMediaPeClasse;
		this.changeSupport.firePropertyChange("totalPeColuna", oldValue, totalMediaPeClasse);
	}
	
	public Double getTotalQtColuna() {
		return totalQtColuna;
	}
	
	/**
	 * As with setTotalPeColuna, the event name follows the field, totalQtColuna, not the parameter
	 * name.
	 */
	public void setTotalQtColuna(Double totalMediaVlClasse) {
		Object oldValue = this.totalQtColuna;
		this.totalQtColuna = totalMediaVlClasse;
		this.changeSupport.firePropertyChange("totalQtColuna", oldValue, totalMediaVlClasse);
	}
	
	public Double getTotalMediaQtPeca() {
		return totalMediaQtPeca;
	}

	public void setTotalMediaQtPeca(Double totalMediaQtPeca) {
		Object oldValue = this.totalMediaQtPeca;
		this.totalMediaQtPeca = totalMediaQtPeca;
		this.changeSupport.firePropertyChange("totalMediaQtPeca", oldValue, totalMediaQtPeca);
	}

	public Double getTotalMediaQtMetro() {
		return totalMediaQtMetro;
	}
	
	public void setTotalMediaQtMetro(Double totalMediaQtMetro) {
		Object oldValue = this.totalMediaQtMetro;
		this.totalMediaQtMetro = totalMediaQtMetro;
		this.changeSupport.firePropertyChange("totalMediaQtMetro", oldValue, totalMediaQtMetro);
	}
	
	public Double getTotalMediaQtMetro2() {
		return totalMediaQtMetro2;
	}
	
	public void setTotalMediaQtMetro2(Double totalMediaQtMetro2) {
		Object oldValue = this.totalMediaQtMetro2;
		this.totalMediaQtMetro2 = totalMediaQtMetro2;
		this.changeSupport.firePropertyChange("totalMediaQtMetro2", oldValue, totalMediaQtMetro2);
	}
	
	public Double getTotalMediaVlTotal() {
		return totalMediaVlTotal;
	}
	
	public void setTotalMediaVlTotal(Double totalMediaVlTotal) {
		Object oldValue = this.totalMediaVlTotal;
		this.totalMediaVlTotal = totalMediaVlTotal;
		this.changeSupport.firePropertyChange("totalMediaVlTotal", oldValue, totalMediaVlTotal);
	}
	
	public Double getTotalMediaVlTotalUS() {
		return totalMediaVlTotalUS;
	}
	
	public void setTotalMediaVlTotalUS(Double totalMediaVlTotalUS) {
		Object oldValue = this.totalMediaVlTotalUS;
		this.totalMediaVlTotalUS = totalMediaVlTotalUS;
		this.changeSupport.firePropertyChange("totalMediaVlTotalUS", oldValue, totalMediaVlTotalUS);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
        if (o == null) return false;
        // instanceof also accepts subclasses, so a subclass instance with the same four keys
        // compares equal.
        if (!(o instanceof MediaVendaAnualCrossTab)) return false;
        MediaVendaAnualCrossTab castedObj = (MediaVendaAnualCrossTab) o;
        
        // If any of the four key fields is null on either side, the result is false, even when
        // both sides hold null in the same field, so a row with incomplete keys equals only itself
        // through the identity check above.
        if ((idUnidadeMedidaGerencial == null || castedObj.getIdUnidadeMedidaGerencial() == null) ||
            (idUnidadeMedidaPrincipal == null || castedObj.getIdUnidadeMedidaPrincipal() == null) ||
            (classe == null || castedObj.getClasse() == null) ||
            (mesNumber == null || castedObj.getMesNumber() == null)) {
        	return false;
        }
        
        // Number.equals on boxed values also requires the same class, so an Integer 3 and a Long 3
        // in mesNumber are not equal, and neither are two rows that differ only that way.
        return (this.idUnidadeMedidaGerencial.equals(castedObj.getIdUnidadeMedidaGerencial()) &&
        		this.idUnidadeMedidaPrincipal.equals(castedObj.getIdUnidadeMedidaPrincipal()) &&
        		this.classe.equals(castedObj.getClasse()) &&
        		this.mesNumber.equals(castedObj.getMesNumber()));
	}

	@Override
	public int hashCode() {
	    int hashCode = 1;
	    
	    // Hashes the same four fields as equals, mapping null to 0, so equal rows always hash
	    // alike; the order is classe, mesNumber, then the two ids, each step multiplying by 31,
	    // and with all four null the result is 1 × 31⁴ = 923521.
	    hashCode = (31 * hashCode) + (classe == null ? 0 : classe.hashCode());
	    hashCode = (31 * hashCode) + (mesNumber == null ? 0 : mesNumber.hashCode());
	    hashCode = (31 * hashCode) + (idUnidadeMedidaGerencial == null ? 0 : idUnidadeMedidaGerencial.hashCode());
	    hashCode = (31 * hashCode) + (idUnidadeMedidaPrincipal == null ? 0 : idUnidadeMedidaPrincipal.hashCode());
	    
	    return hashCode;
	}
}
