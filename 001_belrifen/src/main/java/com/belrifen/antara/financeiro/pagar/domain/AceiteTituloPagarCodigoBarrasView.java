/*
 * Holds the state of the acceptance form: the search filter, the rows returned for it, and the
 * financial event, payment mode and responsible user that the service applies to every accepted
 * installment. Each setter fires a PropertyChangeEvent. The service calls refreshItensSelecionados
 * to shrink the row list to the ticked rows before validating.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AceiteTituloPagarCodigoBarrasView implements Serializable{

	private AceiteTituloPagarCodigoBarrasFilter filter;
	private EventoFinanceiro eventoFinanceiro;
	private ModalidadePagamento modalidadePagamento;
	private List<AceiteTituloPagarCodigoBarrasItemView> itens;
	private UsuarioAntara responsavel;
	
	/**
	 * Java runs field initializers, including changeSupport declared below, before this body. So
	 * setItens can already fire its event here, and itens never starts out null.
	 */
	public AceiteTituloPagarCodigoBarrasView(){
		setItens(new ArrayList<>());
	}
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(AceiteTituloPagarCodigoBarrasView.this);
	public void addPropertyChangeListener(final PropertyChangeListener l) {this.changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(final PropertyChangeListener l) {	this.changeSupport.removePropertyChangeListener(l);}
	
	public AceiteTituloPagarCodigoBarrasFilter getFilter() {
		return filter;
	}
	public void setFilter(AceiteTituloPagarCodigoBarrasFilter filter) {
		Object oldValue = this.filter; 
		this.filter = filter;
		changeSupport.firePropertyChange("filter", oldValue, filter);	
	}
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		Object oldValue = this.eventoFinanceiro; 
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);	
	}	
	public List<AceiteTituloPagarCodigoBarrasItemView> getItens() {
		return itens;
	}
	public void setItens(List<AceiteTituloPagarCodigoBarrasItemView> itens) {
		Object oldValue = this.itens; 
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);	
	}
	public UsuarioAntara getResponsavel() {
		return responsavel;
	}
	public void setResponsavel(UsuarioAntara responsavel) {
		Object oldValue = this.responsavel; 
		this.responsavel = responsavel;
		changeSupport.firePropertyChange("responsavel", oldValue, responsavel);
	}
	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}
	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		Object oldValue = this.modalidadePagamento; 
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}
	/**
	 * Builds a new list of the rows whose isSelecionada is true and installs it through setItens,
	 * dropping unticked rows from the view. If all three of three rows are ticked, the new list
	 * equals the old one element by element, so no event fires; with two of three ticked, it
	 * fires. Calling it a second time leaves the same list.
	 */
	public void refreshItensSelecionados() {
		List<AceiteTituloPagarCodigoBarrasItemView> selecionados = 
		getItens().stream().filter(o -> o.isSelecionada()).collect(Collectors.toList());
		setItens(selecionados);		
	}
}
