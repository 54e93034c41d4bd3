/*
 * Carries the editable fields of a stock operation for a screen, together with a list of query
 * results, and tells registered listeners about every change. Each setter saves the old value,
 * stores the new one and then fires a property change named after the field, so a listener
 * reacting to the event already sees the new value through the getter. Most values are plain codes
 * and strings. The company, the two stock locations and the operation group are held as domain
 * objects, so the view points at the same instances the caller passed in.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DTO para VIEW de Operacao de Estoque
 * 
 */
public class OperacaoEstoqueView implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idOperacaoEstoque;
	private String nmOperacaoEstoque;
	private String dmMovimento;
	private String dmTipoMovimento;
	private Date dataStamp;
	private String dmSituacao;
	private String dmAtualizaTerceiro;

	// Referencias
	private Empresa empresa;
	/**
	 * Destination and origin are separate LocalizacaoEstoque references with their own setters and
	 * events; nothing here checks that they differ or that either one is set.
	 */
	private LocalizacaoEstoque localizacaoDestino;
	private LocalizacaoEstoque localizacaoOrigem;
	private GrupoOperacaoEstoque grupoOperacaoEstoque;
	private String usuarioStamp;
	private String dmAtualizaExterno;
	private String dmSomaUltimaCompra;
	private String dmAtualizaValor;
	private String dmAtualizaQtde;
	private String dmControleEstoque;

	/**
	 * Starts as an empty list, so getListResult returns a list rather than null until
	 * setListResult is called with null.
	 */
	private List<ConsultaOperacaoEstoqueResultDto> listResult = new ArrayList<>();

	/**
	 * Built with this view as the event source. Every setter below goes through it, and each
	 * listener added here receives events for all properties, not for one chosen name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Register listeners before the setters run: events fired earlier are not replayed, so a
	 * listener added later must read the current values through the getters itself.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Construtor default
	 */
	public OperacaoEstoqueView() {
		// An empty statement. All state comes from the field initialisers, which leave listResult
		// empty, create the change support and leave every other field null.
		;
	}

	/**
	 * @return the idOperacaoEstoque
	 */
	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}

	/**
	 * @param idOperacaoEstoque the idOperacaoEstoque to set
	 */
	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		// Every setter follows this pattern: capture the old value, assign, then fire. Firing
		// after the assignment matters because a listener that calls the getter must see the new
		// value. PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting the same id twice notifies only once.
		Integer oldValue = this.idOperacaoEstoque;
		this.idOperacaoEstoque = idOperacaoEstoque;
		// The property name is a literal string; if the field is renamed without changing this
		// text, listeners keyed on the old name go silent.
		changeSupport.firePropertyChange("idOperacaoEstoque", oldValue, idOperacaoEstoque);
	}

	/**
	 * @return the nmOperacaoEstoque
	 */
	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}

	/**
	 * @param nmOperacaoEstoque the nmOperacaoEstoque to set
	 */
	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		String oldValue = this.nmOperacaoEstoque;
		this.nmOperacaoEstoque = nmOperacaoEstoque;
		changeSupport.firePropertyChange("nmOperacaoEstoque", oldValue, nmOperacaoEstoque);
	}

	/**
	 * @return the dmMovimento
	 */
	public String getDmMovimento() {
		return dmMovimento;
	}

	/**
	 * @param dmMovimento the dmMovimento to set
	 */
	public void setDmMovimento(String dmMovimento) {
		String oldValue = this.dmMovimento;
		this.dmMovimento = dmMovimento;
		changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
	}

	/**
	 * @return the dmTipoMovimento
	 */
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	/**
	 * @param dmTipoMovimento the dmTipoMovimento to set
	 */
	public void setDmTipoMovimento(String dmTipoMovimento) {
		String oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		// Date is mutable and the event is skipped when old equals new. Changing the stored Date
		// in place and then setting the same instance again fires nothing, so pass a new Date to
		// get an event.
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * @return the dmAtualizaTerceiro
	 */
	public String getDmAtualizaTerceiro() {
		return dmAtualizaTerceiro;
	}

	/**
	 * @param dmAtualizaTerceiro the dmAtualizaTerceiro to set
	 */
	public void setDmAtualizaTerceiro(String dmAtualizaTerceiro) {
		String oldValue = this.dmAtualizaTerceiro;
		this.dmAtualizaTerceiro = dmAtualizaTerceiro;
		changeSupport.firePropertyChange("dmAtualizaTerceiro", oldValue, dmAtualizaTerceiro);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// Whether this fires for a different but equal company depends on Empresa.equals, because
		// PropertyChangeSupport compares the old and new values with equals.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the localizacaoDestino
	 */
	public LocalizacaoEstoque getLocalizacaoDestino() {
		return localizacaoDestino;
	}

	/**
	 * @param localizacaoDestino the localizacaoDestino to set
	 */
	public void setLocalizacaoDestino(LocalizacaoEstoque localizacaoDestino) {
		LocalizacaoEstoque oldValue = this.localizacaoDestino;
		this.localizacaoDestino = localizacaoDestino;
		changeSupport.firePropertyChange("localizacaoDestino", oldValue, localizacaoDestino);
	}

	/**
	 * @return the localizacaoOrigem
	 */
	public LocalizacaoEstoque getLocalizacaoOrigem() {
		return localizacaoOrigem;
	}

	/**
	 * @param localizacaoOrigem the localizacaoOrigem to set
	 */
	public void setLocalizacaoOrigem(LocalizacaoEstoque localizacaoOrigem) {
		LocalizacaoEstoque oldValue = this.localizacaoOrigem;
		this.localizacaoOrigem = localizacaoOrigem;
		changeSupport.firePropertyChange("localizacaoOrigem", oldValue, localizacaoOrigem);
	}

	/**
	 * @return the grupoOperacaoEstoque
	 */
	public GrupoOperacaoEstoque getGrupoOperacaoEstoque() {
		return grupoOperacaoEstoque;
	}

	/**
	 * @param grupoOperacaoEstoque the grupoOperacaoEstoque to set
	 */
	public void setGrupoOperacaoEstoque(GrupoOperacaoEstoque grupoOperacaoEstoque) {
		GrupoOperacaoEstoque oldValue = this.grupoOperacaoEstoque;
		this.grupoOperacaoEstoque = grupoOperacaoEstoque;
		changeSupport.firePropertyChange("grupoOperacaoEstoque", oldValue, grupoOperacaoEstoque);
	}

	/**
	 * Both stamp fields, usuarioStamp and dataStamp, change only through their setters; no code
	 * here fills them in.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the dmAtualizaExterno
	 */
	public String getDmAtualizaExterno() {
		return dmAtualizaExterno;
	}

	/**
	 * @param dmAtualizaExterno the dmAtualizaExterno to set
	 */
	public void setDmAtualizaExterno(String dmAtualizaExterno) {
		String oldValue = this.dmAtualizaExterno;
		this.dmAtualizaExterno = dmAtualizaExterno;
		changeSupport.firePropertyChange("dmAtualizaExterno", oldValue, dmAtualizaExterno);
	}

	/**
	 * @return the dmSomaUltimaCompra
	 */
	public String getDmSomaUltimaCompra() {
		return dmSomaUltimaCompra;
	}

	/**
	 * @param dmSomaUltimaCompra the dmSomaUltimaCompra to set
	 */
	public void setDmSomaUltimaCompra(String dmSomaUltimaCompra) {
		String oldValue = this.dmSomaUltimaCompra;
		this.dmSomaUltimaCompra = dmSomaUltimaCompra;
		changeSupport.firePropertyChange("dmSomaUltimaCompra", oldValue, dmSomaUltimaCompra);
	}

	/**
	 * @return the dmAtualizaValor
	 */
	public String getDmAtualizaValor() {
		return dmAtualizaValor;
	}

	/**
	 * @param dmAtualizaValor the dmAtualizaValor to set
	 */
	public void setDmAtualizaValor(String dmAtualizaValor) {
		String oldValue = this.dmAtualizaValor;
		this.dmAtualizaValor = dmAtualizaValor;
		changeSupport.firePropertyChange("dmAtualizaValor", oldValue, dmAtualizaValor);
	}

	/**
	 * @return the dmAtualizaQtde
	 */
	public String getDmAtualizaQtde() {
		return dmAtualizaQtde;
	}

	/**
	 * @param dmAtualizaQtde the dmAtualizaQtde to set
	 */
	public void setDmAtualizaQtde(String dmAtualizaQtde) {
		String oldValue = this.dmAtualizaQtde;
		this.dmAtualizaQtde = dmAtualizaQtde;
		changeSupport.firePropertyChange("dmAtualizaQtde", oldValue, dmAtualizaQtde);
	}

	/**
	 * @return the dmControleEstoque
	 */
	public String getDmControleEstoque() {
		return dmControleEstoque;
	}

	/**
	 * @param dmControleEstoque the dmControleEstoque to set
	 */
	public void setDmControleEstoque(String dmControleEstoque) {
		String oldValue = this.dmControleEstoque;
		this.dmControleEstoque = dmControleEstoque;
		changeSupport.firePropertyChange("dmControleEstoque", oldValue, dmControleEstoque);
	}

	public List<ConsultaOperacaoEstoqueResultDto> getListResult() {
		// Returns the stored list itself, so callers share it with this view.
		return listResult;
	}

	public void setListResult(List<ConsultaOperacaoEstoqueResultDto> listResult) {
		// Replaces the list reference rather than copying its items. Adding to or removing from
		// the list returned by getListResult changes the view without firing any event. Passing
		// the same list instance again fires nothing either, because old and new are the same
		// object.
		List<ConsultaOperacaoEstoqueResultDto> oldValue = this.listResult;
		this.listResult = listResult;
		changeSupport.firePropertyChange("listResult", oldValue, listResult);
	}

}
