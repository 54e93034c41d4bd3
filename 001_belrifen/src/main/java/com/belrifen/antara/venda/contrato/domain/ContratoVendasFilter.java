/*
 * Holds criteria for selecting sales contracts: contract number, product, a single emission date,
 * unit of measure, client and situation code. Every setter stores the value and then fires a
 * PropertyChangeEvent through the shared PropertyChangeSupport for bound listeners.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ContratoVendasFilter implements Serializable {

	/**
	 * This is an Integer, while ContratoVendas keeps nrContratoVendas as a String, so comparing
	 * the two needs a conversion on one side.
	 */
	private Integer nrContrato;
	private Produto produto;
	/**
	 * A single date, not a start/end pair as in ConsultaContratoVendasFilter, so this filter holds
	 * only one emission day.
	 */
	private LocalDate dataEmissao;
	/**
	 * ContratoVendas has no unit-of-measure field; the unit is carried here only as a criterion.
	 */
	private UnidadeMedida unidadeMedida;
	private Pessoa cliente;
	private String dmSituacao;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getNrContrato() {
		return nrContrato;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * As in the other setters, the old value is read before the assignment. For example, null to
	 * 42 fires old null and new 42, while 42 to 42 fires nothing.
	 */
	public void setNrContrato(Integer nrContrato) {
		Object oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		Object oldValue = this.dataEmissao;
		this.dataEmissao = dataEmissao;
		changeSupport.firePropertyChange("dataEmissao", oldValue, dataEmissao);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

}
