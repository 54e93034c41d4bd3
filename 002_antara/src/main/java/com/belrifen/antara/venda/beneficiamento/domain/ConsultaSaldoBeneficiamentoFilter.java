/*
 * Holds the criteria of the processing balance query as bound properties. Each setter stores the
 * value and then notifies the registered PropertyChangeListeners with the old and new value.
 * Listeners are added and removed through the two listener methods and are shared by all five
 * properties.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * Filter of the processing balance query: the balance of the company as of dtFinal, optionally of
 * one product, processing type and processor.
 */
public class ConsultaSaldoBeneficiamentoFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtFinal;
	private Produto produto;
	/**
	 * Kept as a code string, not an enum.
	 */
	private String dmTipoBeneficiamento;
	private Pessoa beneficiador;

	/**
	 * No event is fired when the old and new values are equal and both non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * The field is set before the event fires, so listeners already read the new value when the
	 * event arrives.
	 */
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public String getDmTipoBeneficiamento() {
		return dmTipoBeneficiamento;
	}

	public void setDmTipoBeneficiamento(String dmTipoBeneficiamento) {
		String oldValue = this.dmTipoBeneficiamento;
		this.dmTipoBeneficiamento = dmTipoBeneficiamento;
		changeSupport.firePropertyChange("dmTipoBeneficiamento", oldValue, dmTipoBeneficiamento);
	}

	public Pessoa getBeneficiador() {
		return beneficiador;
	}

	public void setBeneficiador(Pessoa beneficiador) {
		Pessoa oldValue = this.beneficiador;
		this.beneficiador = beneficiador;
		changeSupport.firePropertyChange("beneficiador", oldValue, beneficiador);
	}
}
