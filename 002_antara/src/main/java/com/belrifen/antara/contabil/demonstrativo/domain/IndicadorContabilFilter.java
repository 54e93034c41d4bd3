/*
 * Filter bean for accounting indicators carrying a month-year number, an economic index and the
 * logged-in company. Each setter stores the new value and then fires a change event with the old
 * and new values through one shared PropertyChangeSupport. PropertyChangeSupport skips the event
 * when both values are equal and non-null.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class IndicadorContabilFilter implements Serializable {

	private Integer monthYearIndicador;
	private IndiceEconomico indiceEmpresa;
	private Empresa empresaLogada;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@SuppressWarnings("UnusedDeclaration")
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getMonthYearIndicador() {
		return monthYearIndicador;
	}

	public void setMonthYearIndicador(Integer monthYearIndicador) {
		Object oldValue = this.monthYearIndicador;
		this.monthYearIndicador = monthYearIndicador;
		changeSupport.firePropertyChange("monthYearIndicador", oldValue, monthYearIndicador);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		Object oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}

	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	public void setEmpresaLogada(Empresa empresaLogada) {
		Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
	}

	/**
	 * Copies the three values into a new DemonstrativoRepFilter. The logged company goes in twice,
	 * once as the filter's logged company and once as an entry added to its company list.
	 */
	public DemonstrativoRepFilter tranformDemonstrativoFilter() {
		DemonstrativoRepFilter filter = new DemonstrativoRepFilter();
		filter.setMonthYearDemonstrativo(getMonthYearIndicador());
		filter.setIndiceEconomico(getIndiceEmpresa());
		filter.setEmpresaLogada(getEmpresaLogada());
		filter.addEmpresa(getEmpresaLogada());
		return filter;
	}

	/**
	 * Takes the first four characters of the number's decimal text, e.g. 123456 gives 1234. A null
	 * value throws NullPointerException, and fewer than four characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public Integer getYearFilter() {
		return Integer.parseInt(getMonthYearIndicador().toString().substring(0, 4));
	}

}
