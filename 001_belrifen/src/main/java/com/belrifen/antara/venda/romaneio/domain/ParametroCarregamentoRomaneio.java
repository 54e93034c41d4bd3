/*
 * Holds loading parameters for an empresa: the empresa itself, its code, a SimNao flag and an
 * audit user and date. Every setter keeps the old value, stores the new one and then fires a
 * property change named after the field, so bound listeners see each update.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroCarregamentoRomaneio implements Serializable {

    /**
     * cdEmpresa and empresa are set independently, and no setter here keeps one in step with the
     * other.
     */
    private Integer cdEmpresa;

	private Empresa empresa;

	private SimNao dmPesoLiquidoBrutoMaiorQuerZero;


	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting the same value twice notifies only once, while a null-to-null set still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
    }

	/**
	 * The value goes into the field dmPesoLiquidoBrutoMaiorQuerZero and the event is fired under
	 * that name, whatever the parameter is called.
	 */
	public void setDmPesoLiquidoBrutoMaiorQuerZero(SimNao dmAceitaPesoLiquidoBrutoZerado) {
		Object oldValue = this.dmPesoLiquidoBrutoMaiorQuerZero;
		this.dmPesoLiquidoBrutoMaiorQuerZero = dmAceitaPesoLiquidoBrutoZerado;
		changeSupport.firePropertyChange("dmPesoLiquidoBrutoMaiorQuerZero", oldValue,
				dmAceitaPesoLiquidoBrutoZerado);
	}

	public SimNao getDmPesoLiquidoBrutoMaiorQuerZero() {
		return dmPesoLiquidoBrutoMaiorQuerZero;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue,
				cdEmpresa);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

}
