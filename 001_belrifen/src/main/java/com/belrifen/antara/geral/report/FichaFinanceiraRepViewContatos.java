/*
 * Holds one contact row for the report: cargo, contact name, phone and email, plus name, CPF, cell
 * and email fields for Socio1, Socio2, Financeiro and Compras. Setters for phone-like and email
 * fields replace missing input with the message under the NAO_INFORMADO key. Phone-like fields do
 * this only on null; email fields also do it on empty text. The Socio1, Socio2, Financeiro and
 * Compras setters report each change through a PropertyChangeSupport whose source is this
 * instance. The identifier, cargo, contact name, phone and email setters fire nothing.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class FichaFinanceiraRepViewContatos implements Serializable {
	
	
	private Integer cdPessoa;
	private Integer sqContatoPessoa;
	private String  nmCargo;
	private String nmContato;
	private String nrTelefone;
	private String email;
	private String nmSocio1;
	private String cpfSocio1;
	private String txCelularSocio1;
	private String nmSocio2;
	private String cpfSocio2;
	private String txCelularSocio2;
	private String  nmFinanceiro;
	private String txCelularFinanceiro;
	private String txEmailFinanceiro;
	private String nmCompras;
	private String txCelularCompras;
	private String txEmailCompras;
	
	/**
	 * Built with this bean as the event source. Under the JavaBeans rules it sends no event when
	 * the old and new values are equal and non-null. For example, setting nmSocio1 to the same
	 * name twice fires only the first time.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public Integer getSqContatoPessoa() {
		return sqContatoPessoa;
	}

	public void setSqContatoPessoa(Integer sqContatoPessoa) {
		this.sqContatoPessoa = sqContatoPessoa;
	}

	public String getNmCargo() {
		return nmCargo;
	}
	
	public void setNmCargo(String nmCargo) {
		this.nmCargo = nmCargo;
	}
	
	public String getNmContato() {
		return nmContato;
	}
	
	public void setNmContato(String nmContato) {
		this.nmContato = nmContato;
	}
	
	public String getNrTelefone() {
		return nrTelefone;
	}
	
	/**
	 * Only null is replaced; an empty string is kept. setEmail uses StringUtils.isEmpty instead,
	 * so it also replaces "".
	 */
	public void setNrTelefone(String nrTelefone) {
		
		if (nrTelefone == null) {
			
			this.nrTelefone = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.nrTelefone = nrTelefone;
			
		}
		
		
	}
	
	public String getEmail() {
		return email;
	}
	
	/**
	 * StringUtils.isEmpty is true for null and "" but false for blank text such as " ", which is
	 * stored unchanged.
	 */
	public void setEmail(String email) {
		
		
		if (StringUtils.isEmpty(email)) {
			
			this.email = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.email = email;
			
		}
		
	}
	
	public String getNmSocio1() {
		return nmSocio1;
	}
	
	public void setNmSocio1(String nmSocio1) {
		// The old value is read before the assignment so the event can carry both the previous and
		// the new state.
		Object oldValue = this.nmSocio1;
		this.nmSocio1 = nmSocio1;
		changeSupport.firePropertyChange("nmSocio1", oldValue, nmSocio1);
	}
	
	public String getCpfSocio1() {
		return cpfSocio1;
	}
	
	public void setCpfSocio1(String cpfSocio1) {
		Object oldValue = this.cpfSocio1;
		this.cpfSocio1 = cpfSocio1;
		changeSupport.firePropertyChange("cpfSocio1", oldValue, cpfSocio1);
	}
	
	public String getTxCelularSocio1() {
		return txCelularSocio1;
	}
	
	/**
	 * The event carries the argument as passed, not the stored field. With null input, the field
	 * holds the NAO_INFORMADO message while listeners receive null as the new value, and both
	 * previous null fields and previous messages count as the old value. The same holds for the
	 * other defaulting setters below.
	 */
	public void setTxCelularSocio1(String txCelularSocio1) {
		
		Object oldValue = this.txCelularSocio1;
		
		if (txCelularSocio1 == null) {
			
			this.txCelularSocio1 = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.txCelularSocio1 = txCelularSocio1;
			
		}
		
		
		changeSupport.firePropertyChange("txCelularSocio1", oldValue, txCelularSocio1);
	}
	
	public String getNmSocio2() {
		return nmSocio2;
	}
	
	public void setNmSocio2(String nmSocio2) {
		Object oldValue = this.nmSocio2;
		this.nmSocio2 = nmSocio2;
		changeSupport.firePropertyChange("nmSocio2", oldValue, nmSocio2);
	}
	
	public String getCpfSocio2() {
		return cpfSocio2;
	}
	
	public void setCpfSocio2(String cpfSocio2) {
		Object oldValue = this.cpfSocio2;
		this.cpfSocio2 = cpfSocio2;
		changeSupport.firePropertyChange("cpfSocio2", oldValue, cpfSocio2);
	}
	
	public String getTxCelularSocio2() {
		return txCelularSocio2;
	}
	
	/**
	 * Follows setTxCelularSocio1: null becomes the message in the field, the event sends the raw
	 * argument, and "" is stored and sent as given.
	 */
	public void setTxCelularSocio2(String txCelularSocio2) {
		Object oldValue = this.txCelularSocio2;
		
		if (txCelularSocio2 == null) {
			
			this.txCelularSocio2 = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.txCelularSocio2 = txCelularSocio2;
			
		}
		
		changeSupport.firePropertyChange("txCelularSocio2", oldValue, txCelularSocio2);
	}
	
	public String getNmFinanceiro() {
		return nmFinanceiro;
	}
	
	public void setNmFinanceiro(String nmFinanceiro) {
		Object oldValue = this.nmFinanceiro;
		this.nmFinanceiro = nmFinanceiro;
		changeSupport.firePropertyChange("nmFinanceiro", oldValue, nmFinanceiro);
	}
	
	public String getTxCelularFinanceiro() {
		return txCelularFinanceiro;
	}
	
	public void setTxCelularFinanceiro(String txCelularFinanceiro) {
		Object oldValue = this.txCelularFinanceiro;
		
		if (txCelularFinanceiro == null) {
			
			this.txCelularFinanceiro = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.txCelularFinanceiro = txCelularFinanceiro;
			
		}
		
		changeSupport.firePropertyChange("txCelularFinanceiro", oldValue, txCelularFinanceiro);
	}
	
	public String getTxEmailFinanceiro() {
		return txEmailFinanceiro;
	}
	
	/**
	 * Null or empty input becomes the message, and the event still sends the original argument.
	 * For example, "" stores the message but fires with "" as the new value.
	 */
	public void setTxEmailFinanceiro(String txEmailFinanceiro) {
		Object oldValue = this.txEmailFinanceiro;
		
		if (StringUtils.isEmpty(txEmailFinanceiro)) {
			
			this.txEmailFinanceiro = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.txEmailFinanceiro = txEmailFinanceiro;
			
		}
		
		changeSupport.firePropertyChange("txEmailFinanceiro", oldValue, txEmailFinanceiro);
	}
	
	public String getNmCompras() {
		return nmCompras;
	}
	
	public void setNmCompras(String nmCompras) {
		Object oldValue = this.nmCompras;
		this.nmCompras = nmCompras;
		changeSupport.firePropertyChange("nmCompras", oldValue, nmCompras);
	}
	
	public String getTxCelularCompras() {
		return txCelularCompras;
	}
	
	public void setTxCelularCompras(String txCelularCompras) {
		Object oldValue = this.txCelularCompras;
		
		if (txCelularCompras == null) {
			
			this.txCelularCompras = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.txCelularCompras = txCelularCompras;
			
		}
		
		changeSupport.firePropertyChange("txCelularCompras", oldValue, txCelularCompras);
	}
	
	public String getTxEmailCompras() {
		return txEmailCompras;
	}

	/**
	 * Same rule as setTxEmailFinanceiro: StringUtils.isEmpty decides the replacement, and the
	 * event reports the argument rather than the stored text.
	 */
	public void setTxEmailCompras(String txEmailCompras) {
		Object oldValue = this.txEmailCompras;
		
		if (StringUtils.isEmpty(txEmailCompras)) {
			
			this.txEmailCompras = DefaultMessages.get("NAO_INFORMADO");
			
		} else {
			
			this.txEmailCompras = txEmailCompras;
			
		}
		
		changeSupport.firePropertyChange("txEmailCompras", oldValue, txEmailCompras);
	}

	
}
