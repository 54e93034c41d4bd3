/*
 * Holds the five selection values of the reservation item list (client, company, and article,
 * colour and finish type as characteristic details) as bound JavaBean properties. Each setter
 * stores the new value and then notifies the registered listeners with the old and new value under
 * the field's name, so a screen bound to the filter can react to every change. Article, colour and
 * finish type share the type DetalheCaracteristica, so the compiler does not catch a value passed
 * to the wrong one of those setters.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Filter of the reservation item list; a null field adds no condition.
 */
public class ReservaItemProducaoFilter implements Serializable {

	private Pessoa cliente;
	private Companhia companhia;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica tipoAcabado;

	/**
	 * Events carry this filter as their source; PropertyChangeSupport drops an event when old and
	 * new are equal and non-null, but still fires one when both are null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		// The old value must be read before the field is overwritten, because the event carries
		// both; read afterwards, old and new would be the same object and no event would go out.
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		// The name string is what listeners filtering by property receive, so it has to change
		// together with the field if the property is renamed.
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Companhia getCompanhia() {
		return companhia;
	}

	public void setCompanhia(Companhia companhia) {
		Companhia oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	/**
	 * Keep this assignment on the article field; a value meant for colour or finish type would be
	 * accepted here just the same.
	 */
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}
}
