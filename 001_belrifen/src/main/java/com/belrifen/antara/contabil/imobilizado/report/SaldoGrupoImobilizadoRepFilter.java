/*
 * Filters the fixed asset balance per group report by period, companies, group, economic index,
 * depreciation method and ordering. Every setter assigns its field and then fires a change event
 * under the field's name with the old and new values. Listeners registered on the filter receive
 * every property, and no field is validated here.
 */
package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter of the fixed asset balance per group report.
 */
public class SaldoGrupoImobilizadoRepFilter implements Serializable {

	/**
	 * The balance period is an open pair of dates with no ordering rule enforced.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * The setter keeps the caller's company list object rather than a copy.
	 */
	private List<Empresa> empresas;
	private GrupoImobilizado grupoImobilizado;
	private IndiceEconomico indiceEconomico;
	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;
	/**
	 * Ordering is a code and description pair, and any value is accepted.
	 */
	private CodigoDescricao ordenacao;

	/**
	 * Events from this support name this filter as their source.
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

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		// An equal list fires no event, and changes made inside the list never fire one.
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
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
		changeSupport.firePropertyChange("metodoDepreciacaoImobilizado", oldValue, metodoDepreciacaoImobilizado);
	}

	public CodigoDescricao getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(CodigoDescricao ordenacao) {
		CodigoDescricao oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
		// The event carries the previous ordering, so a listener can compare the two.
		changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
	}
}
