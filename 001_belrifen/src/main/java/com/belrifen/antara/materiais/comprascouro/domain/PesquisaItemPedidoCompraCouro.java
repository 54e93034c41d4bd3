/*
 * Holds a set of criteria values and tells registered listeners each time a setter changes one.
 * The values are an emission date range, a supplier, an agent, two characteristic details, an
 * order number, a company, a status text and an order. Every setter reads the old value, stores
 * the new one and then fires a property change through one shared PropertyChangeSupport, so bound
 * components see each update. The constructor presets the date range, and every other field starts
 * null.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaItemPedidoCompraCouro implements Serializable {
	
	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	private Pessoa fornecedor;
	private Agenciador agenciador;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private Long nrPedidoCompraCouro;
	private Empresa empresa;
	private String dmSituacao;
	
	/**
	 * Kept apart from nrPedidoCompraCouro: each has its own setter, and nothing here keeps the
	 * order object and the number in step.
	 */
	private PedidoCompraCouro pedidoCompraCouro;	
	
	
	/**
	 * Sets the range from two months before today up to today, both taken in the default time
	 * zone. Joda clamps a day that does not exist to the end of the month, so the 31st lands on
	 * the 30th when that earlier month has 30 days. Calling the setters here fires events, but no
	 * listener can be registered yet.
	 */
	public PesquisaItemPedidoCompraCouro() {
		setDtEmissaoInicial(new LocalDate().minusMonths(2));
		setDtEmissaoFinal(new LocalDate());
	}

	
	/**
	 * Its initializer runs before the constructor body even though it is written below it, so the
	 * setters called from the constructor already have a support object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		// No event is sent when the old and new values are equal and non-null, so setting the same
		// estadoPele twice notifies listeners only once.
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	public Pessoa getFornecedor() {
		return fornecedor;
	}
	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}

	public void setDtEmissaoFinal(LocalDate date) {
		LocalDate oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = date;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
	}

	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	public void setDtEmissaoInicial(LocalDate date) {
		LocalDate oldValue = this.dtEmissaoInicial;
		dtEmissaoInicial = date;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}


	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}


	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		Long oldValue = this.nrPedidoCompraCouro;
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
		changeSupport.firePropertyChange("nrPedidoCompraCouro", oldValue, this.nrPedidoCompraCouro);
	}


	public Agenciador getAgenciador() {
		return agenciador;
	}


	public void setAgenciador(Agenciador pessoa) {
		Agenciador oldValue = agenciador;
		this.agenciador = pessoa;
		changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
	}


	public Empresa getEmpresa() {
		return empresa;
	}


	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}


	public String getDmSituacao() {
		return dmSituacao;
	}


	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}


	public PedidoCompraCouro getPedidoCompraCouro() {
		return pedidoCompraCouro;
	}


	public void setPedidoCompraCouro(PedidoCompraCouro pedidoCompraCouro) {
		PedidoCompraCouro oldValue = this.pedidoCompraCouro;
		this.pedidoCompraCouro = pedidoCompraCouro;
		changeSupport.firePropertyChange("pedidoCompraCouro", oldValue, this.pedidoCompraCouro);
	}


	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
}
