/*
 * Gathers criteria for searching DivergenciaNotaFornecedor records in a serializable bean: a
 * solution state, an example record, a fornecedor, a usuario, the logged Empresa and a date range.
 * Every setter fires a PropertyChangeEvent, so bound views can react to each edit. Unlike the
 * domain classes, it defines no equals or hashCode, so two filters are equal only when they are
 * the same object.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SolucaoDivergenciaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filtro para pesquisa de notas divergentes
 */
public class DivergenciaNotaFornecedorFilter implements Serializable {

	/**
	 * Any of these criteria may be null. The bean sets no defaults and checks nothing about them.
	 */
	private SolucaoDivergenciaEnum solucaoDivergenciaEnum;

	private DivergenciaNotaFornecedor divergenciaNotaFornecedor;

	private Pessoa fornecedor;
	
	private UsuarioAntara usuario;
	
	/**
	 * Unlike Divergencia's static empresaLogada, this is per filter instance, so each filter
	 * carries its own Empresa.
	 */
	private Empresa empresaLogada;

	/**
	 * Nothing here checks that dtInicial comes on or before dtFinal.
	 */
	private LocalDate dtInicial;

	private LocalDate dtFinal;

	/**
	 * Every event uses this filter as its source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.removePropertyChangeListener(l);
	}

	public DivergenciaNotaFornecedor getDivergenciaNotaFornecedor()
	{
		return divergenciaNotaFornecedor;
	}

	public void setDivergenciaNotaFornecedor(
			DivergenciaNotaFornecedor divergenciaNotaFornecedor) 
	{
		// As in the other setters, an equal non-null replacement fires no event.
		Object oldValue = this.divergenciaNotaFornecedor;
		this.divergenciaNotaFornecedor = divergenciaNotaFornecedor;
		changeSupport.firePropertyChange("divergenciaNotaFornecedor", 
				oldValue, divergenciaNotaFornecedor);
	}
	
	public Empresa getEmpresaLogada()
	{
		return empresaLogada;
	}

	public void setEmpresaLogada(Empresa empresaLogada) 
	{
		Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada", 
				oldValue, empresaLogada);
	}

	
	public SolucaoDivergenciaEnum getSolucaoDivergenciaEnum() {
		return solucaoDivergenciaEnum;
	}

	public void setSolucaoDivergenciaEnum(
			SolucaoDivergenciaEnum solucaoDivergenciaEnum) {
		Object oldValue = this.solucaoDivergenciaEnum;
		this.solucaoDivergenciaEnum = solucaoDivergenciaEnum;
		changeSupport.firePropertyChange("solucaoDivergenciaEnum",
				oldValue, solucaoDivergenciaEnum);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	public UsuarioAntara getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioAntara usuario) {
		Object oldValue = this.usuario;
		this.usuario = usuario;
		changeSupport.firePropertyChange("usuario", oldValue, usuario);
	}

	/**
	 * Only the two dates are printed. The other criteria do not appear.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[DivergenciaNotaFornecedorFilter:");
		buffer.append(" dtInicial: " + dtInicial);
		buffer.append(" dtFinal: " + dtFinal);
		buffer.append("]");
		return buffer.toString();
	}

}
