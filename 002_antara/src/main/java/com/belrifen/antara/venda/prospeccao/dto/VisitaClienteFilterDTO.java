package com.belrifen.antara.venda.prospeccao.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.prospeccao.domain.VisitaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 *  BEAN DE FILTRO PARA CONSULTA DAS VISITAS
 *  
 */
public class VisitaClienteFilterDTO implements Serializable{

	/**
	 * Filter bean for the visit search screen; it also holds the result list and the current
	 * selection, so the screen can bind to all of them.
	 */
	private Empresa empresa;
	private Pessoa cliente;
	private Pessoa vendedor;
	private LocalDate dtInicialVisita;
	private LocalDate dtFinalVisita;
	private String txObservacao;
	/**
	 * Replaced as a whole by setResult; adding to the list in place fires no event, so bound views
	 * do not refresh.
	 */
	private List<VisitaCliente> result;
	private VisitaCliente selectedResult;

	/**
	 * Every setter goes through this support, so listeners receive each change, except when old
	 * and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the cliente
	 */
	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * @param cliente
	 *            the cliente to set
	 */
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	/**
	 * @return the vendedor
	 */
	public Pessoa getVendedor() {
		return vendedor;
	}

	/**
	 * @param vendedor
	 *            the vendedor to set
	 */
	public void setVendedor(Pessoa vendedor) {
		Object oldValue = this.vendedor;
		this.vendedor = vendedor;
		changeSupport.firePropertyChange("vendedor", oldValue, vendedor);
	}

	/**
	 * @return the dtInicialVisita
	 */
	public LocalDate getDtInicialVisita() {
		return dtInicialVisita;
	}

	/**
	 * @param dtInicialVisita
	 *            the dtInicialVisita to set
	 */
	public void setDtInicialVisita(LocalDate dtInicialVisita) {
		Object oldValue = this.dtInicialVisita;
		this.dtInicialVisita = dtInicialVisita;
		changeSupport.firePropertyChange("dtInicialVisita", oldValue,
				dtInicialVisita);
	}

	/**
	 * @return the dtFinalVisita
	 */
	public LocalDate getDtFinalVisita() {
		return dtFinalVisita;
	}

	/**
	 * @param dtFinalVisita
	 *            the dtFinalVisita to set
	 */
	public void setDtFinalVisita(LocalDate dtFinalVisita) {
		Object oldValue = this.dtFinalVisita;
		this.dtFinalVisita = dtFinalVisita;
		changeSupport.firePropertyChange("dtFinalVisita", oldValue,
				dtFinalVisita);
	}

	/**
	 * @param txObservacao
	 *            the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue,
				txObservacao);
	}

	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * Only the date range is printed; the client, seller, company and observation filters do not
	 * appear.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[VisitaClienteFilterDTO: ");

		buffer.append(" dtInicialVisita: ");
		buffer.append(dtInicialVisita);

		buffer.append(" dtFinalVisita: ");
		buffer.append(dtFinalVisita);

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * @param selectedResult
	 *            the selectedResult to set
	 */
	public void setSelectedResult(VisitaCliente selectedResult) {
		Object oldValue = this.selectedResult;
		this.selectedResult = selectedResult;
		changeSupport.firePropertyChange("selectedResult", oldValue,
				selectedResult);
	}

	/**
	 * @return the selectedResult
	 */
	public VisitaCliente getSelectedResult() {
		return selectedResult;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(List<VisitaCliente> result) {
		Object oldValue = this.result;
		this.result = result;
		changeSupport.firePropertyChange("result", oldValue, result);
	}

	/**
	 * @return the result
	 */
	public List<VisitaCliente> getResult() {
		return result;
	}

}
