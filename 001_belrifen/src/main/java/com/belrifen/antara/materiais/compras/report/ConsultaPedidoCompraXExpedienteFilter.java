/*
 * Serializable set of query criteria: a date range, three code strings, an economic index and a
 * company. Each setter saves the previous value, stores the new one, and then fires a
 * PropertyChangeEvent named after the field through the shared changeSupport. Registered listeners
 * therefore see each edit with both its old and new values.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaPedidoCompraXExpedienteFilter implements Serializable {
	
	
	
	private LocalDate dtInicial;
	
	private LocalDate dtFinal;
	
	private String cdsFornecedor;
	
	private String cdsAgenciador;
	
	private String cdsProduto;
	
	private IndiceEconomico indiceEconomico;
	
	private Empresa empresa;
	
	/**
	 * One support object per filter, with the filter as the event source; PropertyChangeSupport
	 * sends no event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here receive the events fired by every setter below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before assignment; reading it afterwards would report the new
		// value as both old and new, and no event would fire.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}
	public String getCdsFornecedor() {
		return cdsFornecedor;
	}
	public void setCdsFornecedor(String cdsFornecedor) {
		Object oldValue = this.cdsFornecedor;
		this.cdsFornecedor = cdsFornecedor;
		changeSupport.firePropertyChange("cdsFornecedor", oldValue, this.cdsFornecedor);
	}
	public String getCdsAgenciador() {
		return cdsAgenciador;
	}
	public void setCdsAgenciador(String cdsAgenciador) {
		Object oldValue = this.cdsAgenciador;
		this.cdsAgenciador = cdsAgenciador;
		changeSupport.firePropertyChange("cdsAgenciador", oldValue, this.cdsAgenciador);
	}
	public String getCdsProduto() {
		return cdsProduto;
	}
	public void setCdsProduto(String cdsProduto) {
		Object oldValue = this.cdsProduto;
		this.cdsProduto = cdsProduto;
		changeSupport.firePropertyChange("cdsProduto", oldValue, this.cdsProduto);
	}
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		// Passes the parameter rather than the field, which holds the same value at this point.
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	
}
