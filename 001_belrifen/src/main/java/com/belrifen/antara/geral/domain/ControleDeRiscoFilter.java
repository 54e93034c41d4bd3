/*
 * Collects the criteria for a risk-control query: a cut-off date, analytic or summary mode, an
 * economic index and three code filters held as strings. The list setters turn selected Empresa,
 * ZonaVenda and Pessoa objects into those strings, and most setters fire property changes so bound
 * listeners follow.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ControleDeRiscoFilter implements Serializable {
	
	/**
	 * Package-private and shared by the setters that fire events.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
 
	public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	private LocalDate dtLimite;
	private String cdsEmpresas;
	private String idsZonasVendas;
	private String cdsRepresentantes;
	private AnaliticoSintetico analiticoSintetico;
	private IndiceEconomico indiceEconomico;
	
	/**
	 * Passes the current string together with the new list to the builder; the result goes through
	 * setCdsEmpresas, so listeners see the change.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		this.setCdsEmpresas(buildStringFilter(empresas, this.getCdsEmpresas()));
	}
	
	public void setZonasVendas(List<ZonaVenda> zonasVendas) {
		this.setIdsZonasVendas(buildStringFilter(zonasVendas, this.getIdsZonasVendas()));
	}
	
	public void setRepresentantes(List<Pessoa> representantes) {
		this.setCdsRepresentantes(buildStringFilter(representantes, this.getCdsRepresentantes()));
	}
	
	/**
	 * Used by the three list setters; when CollectionsUtil.isNotEmpty rejects the list it returns
	 * null rather than the old codes, so an empty selection drops the previous filter.
	 */
	private String buildStringFilter(List<?> list, String codes) {
		if (CollectionsUtil.isNotEmpty(list)) {
			return MultiSelectionHelper.montaStringFilter(codes, list);
		}
		
		return null;
	}
	
	public LocalDate getDtLimite() {
		return dtLimite;
	}
	public void setDtLimite(LocalDate dtLimite) {
		final Object oldValue = this.dtLimite;
		this.dtLimite = dtLimite;
		changeSupport.firePropertyChange("dtLimite", oldValue, dtLimite);
	}
	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}
	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		final Object oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}
	public String getCdsEmpresas() {
		return cdsEmpresas;
	}
	public void setCdsEmpresas(String cdsEmpresas) {
		final Object oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}
	public String getIdsZonasVendas() {
		return idsZonasVendas;
	}
	public void setIdsZonasVendas(String idsZonasVendas) {
		final Object oldValue = this.idsZonasVendas;
		this.idsZonasVendas = idsZonasVendas;
		changeSupport.firePropertyChange("idsZonasVendas", oldValue, idsZonasVendas);
	}
	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}
	public void setCdsRepresentantes(String cdsRepresentantes) {
		final Object oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * Unlike the other setters, fires no change event, so listeners are not told of a new index.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}
}
