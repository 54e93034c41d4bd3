/*
 * Serializable criteria bean read by the purchase-analysis DAO and service. Company and date range
 * select the notes, and the two code strings optionally narrow product groups. The unit converts
 * billed quantities, and the economic index picks which indexed unit price is used. Every setter
 * keeps the previous value and fires a PropertyChangeEvent through one PropertyChangeSupport, so
 * bound listeners see each change. Under java.beans rules, no event fires when the old and new
 * values are equal and non-null.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AnaliseCompraProdutoQuimicoFaturamentoFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	/**
	 * These default to empty rather than null because the DAO adds a group clause only when
	 * StringUtils.isNotEmpty is true.
	 */
	private String cdsGrupoProdutoFaturamento = "";
	private String cdsGrupoProdutoQuimico = "";

	/**
	 * Null means each billed item keeps its product's own managerial unit. When set, quantities in
	 * other units are converted to it, and its code labels every billing row.
	 */
	private UnidadeMedida unidadeMedidaGer;

	/**
	 * Must be set before the service runs, because both value calculations dereference it to match
	 * the index entries of each note item.
	 */
	private IndiceEconomico indiceEconomico;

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
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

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

	public String getCdsGrupoProdutoFaturamento() {
		return cdsGrupoProdutoFaturamento;
	}

	public void setCdsGrupoProdutoFaturamento(String cdsGrupoProdutoFaturamento) {
		String oldValue = this.cdsGrupoProdutoFaturamento;
		this.cdsGrupoProdutoFaturamento = cdsGrupoProdutoFaturamento;
		changeSupport.firePropertyChange("cdsGrupoProdutoFaturamento", oldValue, cdsGrupoProdutoFaturamento);
	}

	public String getCdsGrupoProdutoQuimico() {
		return cdsGrupoProdutoQuimico;
	}

	public void setCdsGrupoProdutoQuimico(String cdsGrupoProdutoQuimico) {
		String oldValue = this.cdsGrupoProdutoQuimico;
		this.cdsGrupoProdutoQuimico = cdsGrupoProdutoQuimico;
		changeSupport.firePropertyChange("cdsGrupoProdutoQuimico", oldValue, cdsGrupoProdutoQuimico);
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

}
