/*
 * Holds the criteria for a report query as a serializable JavaBean, and each setter reports its
 * change through one PropertyChangeSupport owned by the bean. A setter reads the current value,
 * stores the new one and then fires an event named after the field, so every listener added with
 * addPropertyChangeListener receives old and new values. No method validates a value or relates
 * one field to another.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import org.joda.time.LocalDate;

/**
 * Classe de filtro que eh passado para a query do relatorio.
 */
public class CompraEstoqueQuimicoFilter implements java.io.Serializable {
	 
	
	
	/**
	 * Built with this bean as the event source, so listeners see the filter itself as the source.
	 * As a non-transient field it is serialized with the bean, and PropertyChangeSupport writes
	 * only listeners that are themselves Serializable.
	 */
	private java.beans.PropertyChangeSupport changeSupport = 
		new java.beans.PropertyChangeSupport(this);

	/**
	 * Listeners go onto whichever PropertyChangeSupport is current; after setChangeSupport swaps
	 * it, listeners added earlier stay on the old instance and hear no later changes.
	 */
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
	
	/**
	 * Returns the live instance, so callers can add listeners or fire events through it directly.
	 */
	public java.beans.PropertyChangeSupport getChangeSupport() {
		return this.changeSupport;
	}

	/**
	 * The event is fired on the newly stored instance, so only listeners already on newValue
	 * receive it; passing null makes the fire call throw NullPointerException and leaves the field
	 * null for every later setter.
	 */
	public void setChangeSupport(java.beans.PropertyChangeSupport newValue) {
		Object oldValue = this.changeSupport;
		this.changeSupport = newValue;
		changeSupport.firePropertyChange("changeSupport", oldValue, newValue);
	}
	

	/**
	 * Both dates start null and are set independently, so nothing here keeps dtInicial on or
	 * before dtFinal.
	 */
	private LocalDate	dtInicial;
	private LocalDate	dtFinal;
	/**
	 * The text criteria come in cd and nm pairs that start null, and no setter keeps a pair
	 * consistent.
	 */
	private String		cdProduto;
	private String		nmProduto;
	private String		cdTipoOp;
	private String		nmTipoOp;
	private String		cdLocalizacoesEstoque;
	private String		nmLocalizacoesEstoque;
	/**
	 * The domain objects are stored by reference as passed, with no check for null.
	 */
	private Empresa 	empresa;
	private IndiceEconomico indiceEmpresa;
	private UnidadeMedida uniMed;
	private UnidadeMedida uniMedOp;
	private String apresentacao;
	

	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * @param dtInicial
	 *            the dtInicial to set
	 */
	public void setDtInicial( LocalDate dtInicial ) {
		// The old value must be read before assignment, or both event values would be the new one;
		// PropertyChangeSupport sends nothing when old and new are equal and non-null, while a
		// change to or from null always fires.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal
	 *            the dtFinal to set
	 */
	public void setDtFinal( LocalDate dtFinal ) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto( String cdProduto ) {
		// Strings compare by content here, so setting "A" over "A" sends no event, but null over
		// null still fires one.
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * @param nmProduto
	 *            the nmProduto to set
	 */
	public void setNmProduto( String nmProduto ) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	/**
	 * @return the cdTipoOp
	 */
	public String getCdTipoOp() {
		return cdTipoOp;
	}

	/**
	 * @param cdTipoOp
	 *            the cdTipoOp to set
	 */
	public void setCdTipoOp( String cdTipoOp ) {
		Object oldValue = this.cdTipoOp;
		this.cdTipoOp = cdTipoOp;
		changeSupport.firePropertyChange("cdTipoOp", oldValue, cdTipoOp);
	}

	/**
	 * @return the nmTipoOp
	 */
	public String getNmTipoOp() {
		return nmTipoOp;
	}

	/**
	 * @param nmTipoOp
	 *            the nmTipoOp to set
	 */
	public void setNmTipoOp( String nmTipoOp ) {
		Object oldValue = this.nmTipoOp;
		this.nmTipoOp = nmTipoOp;
		changeSupport.firePropertyChange("nmTipoOp", oldValue, nmTipoOp);
	}

	/**
	 * @return the cdLocalizacoesEstoque
	 */
	public String getCdLocalizacoesEstoque() {
		return cdLocalizacoesEstoque;
	}

	/**
	 * @param cdLocalizacoesEstoque
	 *            the cdLocalizacoesEstoque to set
	 */
	public void setCdLocalizacoesEstoque( String cdLocalizacoesEstoque ) {
		Object oldValue = this.cdLocalizacoesEstoque;
		this.cdLocalizacoesEstoque = cdLocalizacoesEstoque;
		changeSupport.firePropertyChange("cdLocalizacoesEstoque", oldValue, cdLocalizacoesEstoque);
	}

	/**
	 * @return the nmLocalizacoesEstoque
	 */
	public String getNmLocalizacoesEstoque() {
		return nmLocalizacoesEstoque;
	}

	/**
	 * @param nmLocalizacoesEstoque
	 *            the nmLocalizacoesEstoque to set
	 */
	public void setNmLocalizacoesEstoque( String nmLocalizacoesEstoque ) {
		Object oldValue = this.nmLocalizacoesEstoque;
		this.nmLocalizacoesEstoque = nmLocalizacoesEstoque;
		changeSupport.firePropertyChange("nmLocalizacoesEstoque", oldValue, nmLocalizacoesEstoque);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * Whether an event fires for an object equal to the current one depends on Empresa's equals.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/** 
	 * @return the indiceEmpresa
	 */
	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	
	/** 
	 * @param indiceEmpresa the indiceEmpresa to set
	 */
	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		Object oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}

	public UnidadeMedida getUniMed() {
		return uniMed;
	}

	public void setUniMed(UnidadeMedida uniMed) {
		Object oldValue = this.uniMed;
		this.uniMed = uniMed;
		changeSupport.firePropertyChange("uniMed", oldValue, uniMed);
	}

	public UnidadeMedida getUniMedOp() {
		return uniMedOp;
	}

	public void setUniMedOp(UnidadeMedida uniMedOp) {
		Object oldValue = this.uniMedOp;
		this.uniMedOp = uniMedOp;
		changeSupport.firePropertyChange("uniMedOp", oldValue, uniMedOp);
	}

	public String getApresentacao() {
		return apresentacao;
	}

	/**
	 * The property name passed to firePropertyChange must match the field name, since listeners
	 * that filter by name rely on it.
	 */
	public void setApresentacao(String apresentacao) {
		Object oldValue = this.apresentacao;
		this.apresentacao = apresentacao;
		changeSupport.firePropertyChange("apresentacao", oldValue, apresentacao);
	}
	
	

	
}
