/*
 * Serializable bean holding a flag, a Batch, an Empresa, a Produto, a LocalizacaoEstoque and a
 * Joda-Time LocalDate, with change notification. Each setter captures the old value, assigns the
 * new one and then fires an event named after the field, so listeners registered through
 * addPropertyChangeListener see the change after it has been applied. PropertyChangeSupport skips
 * the event only when the old and new values are both non-null and equal.
 */
package com.belrifen.antara.custo.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ReprocessamentoCustoIntegrado implements Serializable{

	private boolean reprocessamentoProdutosControladosPorBatch;
	private Batch batch;
	private Empresa empresa;
	private Produto produto;
	private LocalizacaoEstoque localizacaoEstoque;

	private LocalDate dtInicialReprocessamento;
	/**
	 * Being protected, subclasses can fire their own events through it. When the bean is
	 * serialized, PropertyChangeSupport writes only listeners that are themselves Serializable,
	 * and the others are dropped.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public boolean isReprocessamentoProdutosControladosPorBatch() {
		return reprocessamentoProdutosControladosPorBatch;
	}

	public void setReprocessamentoProdutosControladosPorBatch(
			boolean reprocessamentoProdutosControladosPorBatch) {
		// The boolean is boxed into oldValue, so the Object overload of firePropertyChange
		// compares two Boolean objects; setting the flag to its current value fires nothing.
		Object oldValue = this.reprocessamentoProdutosControladosPorBatch;
		this.reprocessamentoProdutosControladosPorBatch = reprocessamentoProdutosControladosPorBatch;
		changeSupport.firePropertyChange(
				"reprocessamentoProdutosControladosPorBatch", oldValue,
				reprocessamentoProdutosControladosPorBatch);
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		// The old value is read before the assignment so the event carries the previous Batch.
		// Setting the same non-null Batch again fires nothing, while a null on either side always
		// fires.
		Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public LocalDate getDtInicialReprocessamento() {
		return dtInicialReprocessamento;
	}

	/**
	 * Joda-Time LocalDate is immutable, so the old and new dates passed to listeners cannot change
	 * after the event.
	 */
	public void setDtInicialReprocessamento(LocalDate dtInicialReprocessamento) {
		Object oldValue = this.dtInicialReprocessamento;
		this.dtInicialReprocessamento = dtInicialReprocessamento;
		changeSupport.firePropertyChange("dtInicialReprocessamento", oldValue, dtInicialReprocessamento);
	}

}
