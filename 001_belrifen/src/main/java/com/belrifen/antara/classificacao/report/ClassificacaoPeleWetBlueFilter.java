/*
 * Holds the query parameters of a report: a date range, product, article, class and order-type
 * codes, a product object, a company and the unit of measure to report in. Every setter stores its
 * value and fires a property change to the listeners added through addPropertyChangeListener.
 * getIdUnidadeMedida reads its result through the chosen unit. The string fields start as null,
 * not as empty strings.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ClassificacaoPeleWetBlueFilter implements Serializable{

	//data para consulta do relatório (parametro)
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdProduto;
	private String cdArtigo;
	private String cdClasse;
	private String cdTipoOp;
	private Produto produto;
	private Empresa empresa;
	private UnidadeMedida unidadeMedidaRelatorio;

	/**
	 * Created with this filter as the event source. PropertyChangeSupport drops events whose old
	 * and new values are equal and non-null, so repeating a value notifies no one, while replacing
	 * null with null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	// ///////////////////////////////////////////////////////////////////
	//
	// BEANS
	//
	// ///////////////////////////////////////////////////////////////////
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	
	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The previous value is captured before the assignment so that listeners receive the real
		// before and after pair.
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// Fires with the parameter rather than the field; after the assignment above, both hold
		// the same reference.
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
	
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}
	
	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		String oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(String cdClasse) {
		String oldValue = this.cdClasse;
		this.cdClasse = cdClasse;
		changeSupport.firePropertyChange("cdClasse", oldValue, cdClasse);
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		// Products are compared with equals on Produto, so an equal product set again sends no
		// event.
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	public Produto getProduto() {
		return produto;
	}

	public String getCdTipoOp() {
		return cdTipoOp;
	}

	public void setCdTipoOp(String cdTipoOp) {
		Object oldValue = this.cdTipoOp;
		this.cdTipoOp = cdTipoOp;
		changeSupport.firePropertyChange("cdTipoOp",oldValue, cdTipoOp);
	}
	
	public UnidadeMedida getUnidadeMedidaRelatorio() {
		return unidadeMedidaRelatorio;
	}

	public void setUnidadeMedidaRelatorio(UnidadeMedida unidadeMedidaRelatorio) {
		Object oldValue = this.unidadeMedidaRelatorio;
		this.unidadeMedidaRelatorio = unidadeMedidaRelatorio;
		changeSupport.firePropertyChange("unidadeMedidaRelatorio", oldValue, unidadeMedidaRelatorio);
	}

	public Integer getIdUnidadeMedida() {
		// Requires unidadeMedidaRelatorio to be set first. With no unit chosen, this call throws
		// NullPointerException instead of returning null.
		return this.unidadeMedidaRelatorio.getIdUnidadeMedida();
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

}
