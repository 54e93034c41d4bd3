/*
 * Plain bean carrying a flat row of values: nrOrdemProducao with txLetraAno, cdLetraEmpresa and
 * cdTipoOrdemProducao, then sqOpOperacional and nmOpOperacionalItem, then nrFichaTecnica with
 * nrVersao and dmTipoFichaTecnica, then sqFtOperacionalItem and nmFtOperacionalItem, and finally
 * nmFluxoOperacional. Each setter stores its value and fires a property change named after the
 * field through one shared PropertyChangeSupport. There is no validation, no derived value, and no
 * method that reads one field to set another.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FluxoOperFichaTec implements Serializable {
	/**
	 * Numeric fields are boxed Integers, so null is a legal state and any getter may return it.
	 */
	private Integer nrOrdemProducao;
	/**
	 * Codes and names are free strings; no length or format is checked in this class.
	 */
	private String txLetraAno;
	private String cdLetraEmpresa;
	private String cdTipoOrdemProducao;
	private Integer sqOpOperacional;
	private String nmOpOperacionalItem;
	private Integer nrFichaTecnica;
	private Integer nrVersao;
	private String dmTipoFichaTecnica;
	private Integer sqFtOperacionalItem;
	private String nmFtOperacionalItem;
	private String nmFluxoOperacional;

	/**
	 * Shared by all twelve setters; PropertyChangeSupport is serializable, so it is written out
	 * along with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    /**
     * Listeners registered here receive events for every property; there is no per-property
     * variant in this class.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getNmFluxoOperacional() {
		return nmFluxoOperacional;
	}

	public void setNmFluxoOperacional(String nmFluxoOperacional) {
		String oldValue = this.nmFluxoOperacional;
		this.nmFluxoOperacional = nmFluxoOperacional;
		// The event name string must match the property name: a listener that filters on
		// getPropertyName would miss events if the field were renamed without updating this
		// string.
		changeSupport.firePropertyChange("nmFluxoOperacional", oldValue, nmFluxoOperacional);
	}
    
    public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Integer oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		// Integer values compare with equals, so setting the same number again fires nothing,
		// while setting null over null still fires an event.
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		String oldValue = this.txLetraAno;
		this.txLetraAno = txLetraAno;
		changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		String oldValue = this.cdLetraEmpresa;
		this.cdLetraEmpresa = cdLetraEmpresa;
		changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		String oldValue = this.cdTipoOrdemProducao;
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
		// Setters can run in any order, since none of them reads or depends on another field.
		changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
	}

	public String getNmOpOperacionalItem() {
		return nmOpOperacionalItem;
	}

	public void setNmOpOperacionalItem(String nmOpOperacionalItem) {
		String oldValue = this.nmOpOperacionalItem;
		this.nmOpOperacionalItem = nmOpOperacionalItem;
		changeSupport.firePropertyChange("nmOpOperacionalItem", oldValue, nmOpOperacionalItem);
	}

	public Integer getNrFichaTecnica() {
		return nrFichaTecnica;
	}

	public void setNrFichaTecnica(Integer nrFichaTecnica) {
		Integer oldValue = this.nrFichaTecnica;
		this.nrFichaTecnica = nrFichaTecnica;
		changeSupport.firePropertyChange("nrFichaTecnica", oldValue, nrFichaTecnica);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public String getDmTipoFichaTecnica() {
		return dmTipoFichaTecnica;
	}

	public void setDmTipoFichaTecnica(String dmTipoFichaTecnica) {
		String oldValue = this.dmTipoFichaTecnica;
		this.dmTipoFichaTecnica = dmTipoFichaTecnica;
		changeSupport.firePropertyChange("dmTipoFichaTecnica", oldValue, dmTipoFichaTecnica);
	}

	public Integer getSqOpOperacional() {
		return sqOpOperacional;
	}

	public void setSqOpOperacional(Integer sqOpOperacional) {
		Integer oldValue = this.sqOpOperacional;
		this.sqOpOperacional = sqOpOperacional;
		changeSupport.firePropertyChange("sqOpOperacional", oldValue, sqOpOperacional);
	}

	public Integer getSqFtOperacionalItem() {
		return sqFtOperacionalItem;
	}

	public void setSqFtOperacionalItem(Integer sqFtOperacionalItem) {
		Integer oldValue = this.sqFtOperacionalItem;
		this.sqFtOperacionalItem = sqFtOperacionalItem;
		changeSupport.firePropertyChange("sqFtOperacionalItem", oldValue, sqFtOperacionalItem);
	}

	public String getNmFtOperacionalItem() {
		return nmFtOperacionalItem;
	}

	public void setNmFtOperacionalItem(String nmFtOperacionalItem) {
		String oldValue = this.nmFtOperacionalItem;
		this.nmFtOperacionalItem = nmFtOperacionalItem;
		changeSupport.firePropertyChange("nmFtOperacionalItem", oldValue, nmFtOperacionalItem);
	}
	
	
}
