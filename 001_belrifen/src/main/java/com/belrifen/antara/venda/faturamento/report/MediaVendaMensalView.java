/*
 * Holds one block of the monthly sales average report: month, article and article group labels,
 * the unit names and codes, the crosstab rows and their totals. Each setter stores the value and
 * fires a PropertyChangeEvent with the old and new value through changeSupport, so a bound view
 * can follow changes. The getters have no logic. The two lists are kept by reference, so adding to
 * or removing from them after setCross or setTotais notifies no one.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;
import java.util.List;

public class MediaVendaMensalView implements Serializable {

	private String mes;
	private String artigo;
	private String grupoArtigo;
	private String unidadeMedidaGer;
	private String unidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdUnidadeMedida;
	/**
	 * Stored as given and null until setCross is called; nothing here copies or checks its
	 * elements.
	 */
	private List<MediaVendaMensalCrossTab> cross;
	private List<MediaVendaMensalTotais> totais;
	
    /**
     * Shared by every setter. Replacing it through setChangeSupport drops the listeners added to
     * the old instance unless they are also registered on the new one.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public java.beans.PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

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

	public String getMes() {
		return mes;
	}
	/**
	 * No event reaches listeners when the new month equals the old one and neither is null. The
	 * same rule applies to every setter in this class.
	 */
	public void setMes(String mes) {
        Object oldValue = this.mes;
		this.mes = mes;
        this.changeSupport.firePropertyChange("mes", oldValue, mes);
	}
	
	public String getArtigo() {
		return artigo;
	}
	public void setArtigo(String artigo) {
        Object oldValue = this.artigo;
		this.artigo = artigo;
        this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	
	public String getGrupoArtigo() {
		return grupoArtigo;
	}
	public void setGrupoArtigo(String grupoArtigo) {
        Object oldValue = this.grupoArtigo;
		this.grupoArtigo = grupoArtigo;
        this.changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
	}
	
	public String getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer(String unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
        this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}
	
	public String getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(String unidadeMedida) {
        Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        this.changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
        this.changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	public List<MediaVendaMensalCrossTab> getCross() {
		return cross;
	}
	/**
	 * PropertyChangeSupport compares old and new with equals, so passing the same list, or any
	 * list with equal contents, fires nothing.
	 */
	public void setCross(List<MediaVendaMensalCrossTab> cross) {
        Object oldValue = this.cross;
		this.cross = cross;
        this.changeSupport.firePropertyChange("cross", oldValue, cross);
	}
	public List<MediaVendaMensalTotais> getTotais() {
		return totais;
	}
	/**
	 * Each element is a MediaVendaMensalTotais with its own change support. Changes inside an
	 * element are not reported through this bean's listeners.
	 */
	public void setTotais(List<MediaVendaMensalTotais> totais) {
        Object oldValue = this.totais;
		this.totais = totais;
        this.changeSupport.firePropertyChange("totais", oldValue, totais);
	}
}
