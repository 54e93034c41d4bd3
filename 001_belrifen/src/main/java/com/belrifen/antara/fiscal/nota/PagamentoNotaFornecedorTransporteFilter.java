/*
 * Bindable report criteria: company, an emission date range and a supplier. Each setter assigns
 * first and then fires a property change named after its field, so listeners read the new value.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the report of supplier invoice payments with their transport notes (CT-e).
 */
public class PagamentoNotaFornecedorTransporteFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Empresa empresa;
	/**
	 * The two dates are set independently. Nothing here requires both, or requires the start to
	 * precede the end.
	 */
	private LocalDate dtInicioEmissao;
	private LocalDate dtFimEmissao;
	private Pessoa fornecedor;

	/**
	 * Transient, so the support and its registered listeners are left out of the serialized form.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicioEmissao() {
		return dtInicioEmissao;
	}

	public void setDtInicioEmissao(LocalDate dtInicioEmissao) {
		LocalDate oldValue = this.dtInicioEmissao;
		this.dtInicioEmissao = dtInicioEmissao;
		changeSupport.firePropertyChange("dtInicioEmissao", oldValue, dtInicioEmissao);
	}

	public LocalDate getDtFimEmissao() {
		return dtFimEmissao;
	}

	public void setDtFimEmissao(LocalDate dtFimEmissao) {
		LocalDate oldValue = this.dtFimEmissao;
		this.dtFimEmissao = dtFimEmissao;
		changeSupport.firePropertyChange("dtFimEmissao", oldValue, dtFimEmissao);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		// Setting a supplier equal to the current one sends no event, because
		// PropertyChangeSupport skips equal non-null values.
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

}
