/*
 * Gathers the criteria of the acquisition and depreciation summary by period: a date range, a list
 * of companies, one asset, one group, an economic index and a depreciation method. Setters store
 * the value and then report the change through the shared PropertyChangeSupport, one event per
 * property with its old and new values. The filter itself has no rules between fields.
 */
package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter of the acquisition and depreciation summary per period.
 */
public class ResumoAquisicaoDepreciacaoPorPeriodoReportFilter implements Serializable {

	/**
	 * Start and end of the period. Neither is required, and they are not checked against each
	 * other.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * The property is named listaEmpresas here, while the other filters call their company list
	 * empresas. Listeners must watch this exact name.
	 */
	private List<Empresa> listaEmpresas;
	private ItemImobilizado itemImobilizado;
	private GrupoImobilizado grupoImobilizado;
	private IndiceEconomico indiceEconomico;
	/**
	 * Depreciation method of the summary, stored as given with no default.
	 */
	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;

	/**
	 * The one notifier for all properties of this filter, with this filter as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The value is assigned before firing, and no event is sent if it equals the previous
		// value.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public List<Empresa> getListaEmpresas() {
		return listaEmpresas;
	}

	public void setListaEmpresas(List<Empresa> listaEmpresas) {
		List<Empresa> oldValue = this.listaEmpresas;
		this.listaEmpresas = listaEmpresas;
		// The list is stored by reference, so later changes made through the caller's list reach
		// the filter without any event.
		changeSupport.firePropertyChange("listaEmpresas", oldValue, listaEmpresas);
	}

	public ItemImobilizado getItemImobilizado() {
		return itemImobilizado;
	}

	public void setItemImobilizado(ItemImobilizado itemImobilizado) {
		ItemImobilizado oldValue = this.itemImobilizado;
		this.itemImobilizado = itemImobilizado;
		changeSupport.firePropertyChange("itemImobilizado", oldValue, itemImobilizado);
	}

	public GrupoImobilizado getGrupoImobilizado() {
		return grupoImobilizado;
	}

	public void setGrupoImobilizado(GrupoImobilizado grupoImobilizado) {
		GrupoImobilizado oldValue = this.grupoImobilizado;
		this.grupoImobilizado = grupoImobilizado;
		changeSupport.firePropertyChange("grupoImobilizado", oldValue, grupoImobilizado);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public MetodoDepreciacaoImobilizado getMetodoDepreciacaoImobilizado() {
		return metodoDepreciacaoImobilizado;
	}

	public void setMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		MetodoDepreciacaoImobilizado oldValue = this.metodoDepreciacaoImobilizado;
		this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
		// The method is the last property. Replacing it with the same constant fires nothing.
		changeSupport.firePropertyChange("metodoDepreciacaoImobilizado", oldValue, metodoDepreciacaoImobilizado);
	}
}
