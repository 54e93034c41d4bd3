/*
 * Holds the selection criteria for a leather purchase budget report as a bound JavaBean: a
 * company, a year range, an economic index and nine code-list strings. Each setter stores the new
 * value and then notifies registered listeners with the property name, the old value and the new
 * value. A listener hears only the changes made after it is added through
 * addPropertyChangeListener.
 */
package com.belrifen.antara.materiais.pressuposto.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PressupostoCompraCouroReportFilter implements Serializable {

	private Empresa empresa;
	/**
	 * These are the bounds of the year range; nothing here checks that either is set or that
	 * nrAnoDe is not after nrAnoAte.
	 */
	private Integer nrAnoDe;
	private Integer nrAnoAte;
	private IndiceEconomico indiceEconomico;
	/**
	 * Each cds field is held as a single string, and this class stores it as given without parsing
	 * or validating it.
	 */
	private String cdsAnimalBase;
	private String cdsPais;
	private String cdsEstadoPele;
	private String cdsCaracteristicaPele;
	private String cdsCaracteristicaMedida;
	private String cdsSubCaracteristicaPele;
	private String cdsArtigo;
	private String cdsAgenciador;
	private String cdsFornecedor;
	/**
	 * Created with this object as the event source, so every fired event reports the filter
	 * itself.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public PressupostoCompraCouroReportFilter() {
		super();
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is captured before assignment so the event can carry both values;
		// PropertyChangeSupport skips the event when old and new are non-null and equal by equals,
		// so setting the same company twice notifies only once.
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// Firing after the assignment means a listener that calls getEmpresa already sees the new
		// value.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Integer getNrAnoDe() {
		return nrAnoDe;
	}

	public void setNrAnoDe(Integer nrAnoDe) {
		Integer oldValue = this.nrAnoDe;
		this.nrAnoDe = nrAnoDe;
		// Each property name passed to firePropertyChange must match its getter for listeners that
		// react by name; renaming one without the other leaves those listeners unmatched.
		changeSupport.firePropertyChange("nrAnoDe", oldValue, nrAnoDe);
	}

	public Integer getNrAnoAte() {
		return nrAnoAte;
	}

	public void setNrAnoAte(Integer nrAnoAte) {
		Integer oldValue = this.nrAnoAte;
		this.nrAnoAte = nrAnoAte;
		changeSupport.firePropertyChange("nrAnoAte", oldValue, nrAnoAte);
	}

	public String getCdsAnimalBase() {
		return cdsAnimalBase;
	}

	public void setCdsAnimalBase(String cdsAnimalBase) {
		String oldValue = this.cdsAnimalBase;
		this.cdsAnimalBase = cdsAnimalBase;
		changeSupport.firePropertyChange("cdsAnimalBase", oldValue, cdsAnimalBase);
	}

	public String getCdsEstadoPele() {
		return cdsEstadoPele;
	}

	public void setCdsEstadoPele(String cdsEstadoPele) {
		String oldValue = this.cdsEstadoPele;
		this.cdsEstadoPele = cdsEstadoPele;
		changeSupport.firePropertyChange("cdsEstadoPele", oldValue, cdsEstadoPele);
	}

	public String getCdsSubCaracteristicaPele() {
		return cdsSubCaracteristicaPele;
	}

	public void setCdsSubCaracteristicaPele(String cdsSubCaracteristicaPele) {
		String oldValue = this.cdsSubCaracteristicaPele;
		this.cdsSubCaracteristicaPele = cdsSubCaracteristicaPele;
		changeSupport.firePropertyChange("cdsSubCaracteristicaPele", oldValue, cdsSubCaracteristicaPele);
	}

	public String getCdsArtigo() {
		return cdsArtigo;
	}

	public void setCdsArtigo(String cdsArtigo) {
		String oldValue = this.cdsArtigo;
		this.cdsArtigo = cdsArtigo;
		changeSupport.firePropertyChange("cdsArtigo", oldValue, cdsArtigo);
	}

	public String getCdsCaracteristicaMedida() {
		return cdsCaracteristicaMedida;
	}

	public void setCdsCaracteristicaMedida(String cdsCaracteristicaMedida) {
		String oldValue = this.cdsCaracteristicaMedida;
		this.cdsCaracteristicaMedida = cdsCaracteristicaMedida;
		changeSupport.firePropertyChange("cdsCaracteristicaMedida", oldValue, cdsCaracteristicaMedida);
	}

	public String getCdsCaracteristicaPele() {
		return cdsCaracteristicaPele;
	}

	public void setCdsCaracteristicaPele(String cdsCaracteristicaPele) {
		String oldValue = this.cdsCaracteristicaPele;
		this.cdsCaracteristicaPele = cdsCaracteristicaPele;
		changeSupport.firePropertyChange("cdsCaracteristicaPele", oldValue, cdsCaracteristicaPele);
	}

	public String getCdsAgenciador() {
		return cdsAgenciador;
	}

	public void setCdsAgenciador(String cdsAgenciador) {
		String oldValue = this.cdsAgenciador;
		this.cdsAgenciador = cdsAgenciador;
		changeSupport.firePropertyChange("cdsAgenciador", oldValue, cdsAgenciador);
	}

	public String getCdsFornecedor() {
		return cdsFornecedor;
	}

	public void setCdsFornecedor(String cdsFornecedor) {
		String oldValue = this.cdsFornecedor;
		this.cdsFornecedor = cdsFornecedor;
		changeSupport.firePropertyChange("cdsFornecedor", oldValue, cdsFornecedor);
	}

	public String getCdsPais() {
		return cdsPais;
	}

	/**
	 * Like every other setter, this one reports a null old value the first time it is called,
	 * since all fields start as null.
	 */
	public void setCdsPais(String cdsPais) {
		String oldValue = this.cdsPais;
		this.cdsPais = cdsPais;
		changeSupport.firePropertyChange("cdsPais", oldValue, cdsPais);
	}
}
