/*
 * Holds the criteria for the monthly analytical production cost report: a company, a date range,
 * two units of measure and three code strings. Every setter sends the change to any registered
 * PropertyChangeListener through the shared changeSupport, so a bound UI or caller sees each
 * update. The class implements CustoFiscalProdutoRepFilter, and getDtFinal is the one member here
 * marked as an override of it.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.joda.time.LocalDate;

public class CustoAnaliticoProducaoMensalFilter implements CustoFiscalProdutoRepFilter {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;

	//filtros
	private String cdsTiposOrdensProducoes;
	/**
	 * Like cdsTiposOrdensProducoes, these are plain strings that are passed through unchanged; the
	 * class does not parse or check them.
	 */
	private String cdsGrupoArtigo;
	private String cdsArtigo;

	/**
	 * Built with this filter as the event source, so listeners receive events that point back to
	 * this instance; add and remove only delegate to it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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
		// Java evaluates arguments left to right, so the old field value is read before the
		// assignment inside the call replaces it, and the event carries old then new.
		// PropertyChangeSupport sends no event when both values are equal and non-null.
		changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
	}

	/**
	 * getDtFinal is the only accessor marked with this annotation, so it is at least part of what
	 * CustoFiscalProdutoRepFilter requires.
	 */
	@Override
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		changeSupport.firePropertyChange("unidadeMedida", this.unidadeMedida, this.unidadeMedida = unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		changeSupport.firePropertyChange("unidadeMedidaGer", this.unidadeMedidaGer, this.unidadeMedidaGer = unidadeMedidaGer);
	}

	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}

	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		changeSupport.firePropertyChange("cdsTiposOrdensProducoes", this.cdsTiposOrdensProducoes, this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes);
	}

	public String getCdsGrupoArtigo() {
		return cdsGrupoArtigo;
	}

	public void setCdsGrupoArtigo(String cdsGrupoArtigo) {
		changeSupport.firePropertyChange("cdsGrupoArtigo", this.cdsGrupoArtigo, this.cdsGrupoArtigo = cdsGrupoArtigo);
	}

	public String getCdsArtigo() {
		return cdsArtigo;
	}

	public void setCdsArtigo(String cdsArtigo) {
		changeSupport.firePropertyChange("cdsArtigo", this.cdsArtigo, this.cdsArtigo = cdsArtigo);
	}
}
