/*
 * Holds grand totals for one grouping of the monthly sales average report as bound bean
 * properties. Each setter stores the value and fires a PropertyChangeEvent with the old and new
 * value through the shared changeSupport. The numeric totals start at zero, and the getters ending
 * in S turn them into display text using one DecimalFormat built from the default locale's
 * symbols. getVlPecasLiquido derives a per-unit net value from the net total and the quantity on
 * each call, without storing it.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MediaVendaMensalTotais implements Serializable {

    private String nmAgrupacao;
    /**
     * Numeric totals begin at 0 rather than null, so the S getters return a formatted zero. Once a
     * setter stores null, they return an empty string instead.
     */
    private Double totalQtGer = 0D;
    /**
     * Capitalised field name; its setter fires the event under the property name uniMedGer, as
     * setUniMedPri does with uniMedPri.
     */
    private String UniMedGer;
    private Double totalQtPri = 0D;
    private String UniMedPri;
    private Double totalMediaPri = 0D;
    private Double totalQtPes = 0D;
    private Double totalMediaPes = 0D;
    private Double totalValor = 0D;
    private Double totalVlMetro = 0D;
    private Double totalVlPeca = 0D;
    private Double totalVlLiquido = 0D;

    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * Always shows two decimals with grouping, using the separators of the JVM default locale at
     * construction. For example, 1234.5 becomes 1,234.50 under an English locale and 1.234,50
     * under a Brazilian one.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00",
            new DecimalFormatSymbols(Locale.getDefault()));

    public java.beans.PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event is fired on the new support, so listeners registered only on the replaced instance
     * hear neither it nor any later change.
     */
    public void setChangeSupport(java.beans.PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Appends a space and the unit from UniMedGer; a null unit is appended as the text null. For
     * example, 1234.5 with KG gives 1.234,50 KG under a Brazilian locale.
     */
    public String getTotalQtGerS() {
        if (this.totalQtGer == null) {
            return "";
        }
        String retorno = this.format.format(this.totalQtGer) + " " + this.getUniMedGer();
        return retorno;
    }

    public String getNmAgrupacao() {
        return nmAgrupacao;
    }

    public void setNmAgrupacao(String nmAgrupacao) {
        Object oldValue = this.nmAgrupacao;
        this.nmAgrupacao = nmAgrupacao;
        // PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
        // setting the same name twice notifies listeners only once.
        this.changeSupport.firePropertyChange("nmAgrupacao", oldValue, nmAgrupacao);
    }

    public String getUniMedGer() {
        return UniMedGer;
    }

    public void setUniMedGer(String uniMedGer) {
        Object oldValue = this.UniMedGer;
        this.UniMedGer = uniMedGer;
        this.changeSupport.firePropertyChange("uniMedGer", oldValue, uniMedGer);
    }

    public String getUniMedPri() {
        return UniMedPri;
    }

    public void setUniMedPri(String uniMedPri) {
        Object oldValue = this.UniMedPri;
        this.UniMedPri = uniMedPri;
        this.changeSupport.firePropertyChange("uniMedPri", oldValue, uniMedPri);
    }

    public Double getTotalQtGer() {
        return totalQtGer;
    }

    /**
     * The parameter is named totalQtPeca but is stored in totalQtGer, which also feeds
     * getTotalQtGerS and getVlPecasLiquido.
     */
    public void setTotalQtGer(Double totalQtPeca) {
        Object oldValue = this.totalQtGer;
        this.totalQtGer = totalQtPeca;
        this.changeSupport.firePropertyChange("totalQtGer", oldValue, totalQtPeca);
    }

    public String getTotalQtPriS() {
        if (this.totalQtPri == null) {
            return "";
        }
        String retorno = this.format.format(this.totalQtPri) + " " + this.getUniMedPri();
        return retorno;
    }

    public Double getTotalQtPri() {
        return totalQtPri;
    }

    public void setTotalQtPri(Double totalQtMetro) {
        Object oldValue = this.totalQtPri;
        this.totalQtPri = totalQtMetro;
        this.changeSupport.firePropertyChange("totalQtPri", oldValue, totalQtMetro);
    }

    /**
     * Formats totalMediaPri. Only the two quantity S getters append a unit; this one and the
     * others do not.
     */
    public String getTotalMediaMetroS() {
        if (this.totalMediaPri == null) {
            return "";
        }
        String retorno = this.format.format(this.totalMediaPri);
        return retorno;
    }

    public Double getTotalMediaPri() {
        return totalMediaPri;
    }

    public void setTotalMediaPri(Double totalMediaMetro) {
        Object oldValue = this.totalMediaPri;
        this.totalMediaPri = totalMediaMetro;
        // The event is named totalMediaMetro, not after the field, so a listener filtering by
        // property name must use that string.
        this.changeSupport.firePropertyChange("totalMediaMetro", oldValue, totalMediaMetro);
    }

    public String getTotalQtPesS() {
        if (this.totalQtPes == null) {
            return "";
        }
        String retorno = this.format.format(this.totalQtPes);
        return retorno;
    }

    public Double getTotalQtPes() {
        return totalQtPes;
    }

    public void setTotalQtPes(Double totalQtPes) {
        Object oldValue = this.totalQtPes;
        this.totalQtPes = totalQtPes;
        this.changeSupport.firePropertyChange("totalQtPes", oldValue, totalQtPes);
    }

    public String getTotalMediaPesS() {
        if (this.totalMediaPes == null) {
            return "";
        }
        String retorno = this.format.format(this.totalMediaPes);
        return retorno;
    }

    public Double getTotalMediaPes() {
        return totalMediaPes;
    }

    public void setTotalMediaPes(Double totalMediaPes) {
        Object oldValue = this.totalMediaPes;
        this.totalMediaPes = totalMediaPes;
        this.changeSupport.firePropertyChange("totalMediaPes", oldValue,
                totalMediaPes);
    }

    public String getTotalVlMetroS() {
        if (this.totalVlMetro == null) {
            return "";
        }
        String retorno = this.format.format(this.totalVlMetro);
        return retorno;
    }

    public Double getTotalVlMetro() {
        return totalVlMetro;
    }

    public void setTotalVlMetro(Double totalVlMetro) {
        Object oldValue = this.totalVlMetro;
        this.totalVlMetro = totalVlMetro;
        this.changeSupport.firePropertyChange("totalVlMetro", oldValue, totalVlMetro);
    }

    /**
     * Formats totalVlPeca even though the getter name ends in Pes.
     */
    public String getTotalVlPesS() {
        if (this.totalVlPeca == null) {
            return "";
        }
        String retorno = this.format.format(this.totalVlPeca);
        return retorno;
    }

    public Double getTotalVlPeca() {
        return totalVlPeca;
    }

    public void setTotalVlPeca(Double totalVlPes) {
        Object oldValue = this.totalVlPeca;
        this.totalVlPeca = totalVlPes;
        this.changeSupport.firePropertyChange("totalVlPeca", oldValue, totalVlPes);
    }

    public Double getTotalValor() {
        return totalValor;
    }

    public void setTotalValor(Double totalValor) {
        Object oldValue = this.totalValor;
        this.totalValor = totalValor;
        this.changeSupport.firePropertyChange("totalValor", oldValue, totalValor);
    }

    public Double getTotalVlLiquido() {
        return totalVlLiquido;
    }

    public void setTotalVlLiquido(Double totalVlLiquido) {
        Object oldValue = this.totalVlLiquido;
        this.totalVlLiquido = totalVlLiquido;
        this.changeSupport.firePropertyChange("totalVlLiquido", oldValue, totalVlLiquido);
    }

    /**
     * Returns null when either operand is null and 0 when the quantity is zero, so the division
     * never receives a zero divisor. Otherwise it asks DecimalUtil.dividir for totalVlLiquido over
     * totalQtGer with 2 as the last argument, for example 150 net over 4 units.
     */
    public Double getVlPecasLiquido() {
    	if (this.totalVlLiquido == null || this.totalQtGer == null) {
    		return null;
    	}
    	// se o total de quantidade for zero, retorna zero...
    	if (this.totalQtGer != 0) {
    		return DecimalUtil.dividir(this.totalVlLiquido, this.totalQtGer, 2);
    	} else {
    		return 0D;
    	}
    }
}
