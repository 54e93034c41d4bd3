/*
 * A serializable bean for one code in a period-bounded tax calculation, with company, tax, start
 * and end dates, a numeric value, a description, a debit/credit/balance kind, a list of related
 * values and user/time audit fields. Every setter stores the new value and then reports the change
 * through a shared PropertyChangeSupport, so registered listeners can follow edits. Identity in
 * equals and hashCode rests only on idCodigoDadoApuracaoP9, so two instances match only once both
 * carry the same non-null id.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.DebitoCreditoSaldo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class CodigoDadoApuracaoP9 implements Serializable {

	/**
	 * Shared by every setter to notify listeners; it is created with this bean as the event
	 * source, so each PropertyChangeEvent's getSource() returns this instance.
	 */
	private PropertyChangeSupport changeSupport =new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * Código Identificador da Tabela Código de Dado de Apuração da P9
	 */
	private java.lang.Integer idCodigoDadoApuracaoP9;

	/**
	 * Código de Dado de Apuração
	 */
	private java.lang.Integer codigo;

	/**
	 * Empresa
	 */
	private Empresa empresa;

	/**
	 * Data Inicial
	 */
	private LocalDate dtInicial;

	/**
	 * Imposto
	 */
	private Imposto imposto;

	/**
	 * Data Final
	 */
	private LocalDate dtFinal;
	
	private java.lang.Double vlCodigo;


	/**
	 * Descriçao do Código da Apuração
	 */
	private java.lang.String txDescricao;
	
	/**
	 * Held by reference: the setter stores the caller's list and the getter hands that same list
	 * back.
	 */
	private List<ValorDadoApuracaoP9> valorDadoApuracaoP9;
	
	/**
	 * Débito, Crédito ou Saldo
	 */
	private DebitoCreditoSaldo dmDebitoCreditoSaldo;
	
	private java.lang.String usuarioStamp;

	private Date dataStamp;
	
	public java.lang.Integer getIdCodigoDadoApuracaoP9(){
		return idCodigoDadoApuracaoP9;
	}


	/**
	 * Each setter follows the same order: remember the old value, assign the field, then fire the
	 * event with the property name spelled like the field. PropertyChangeSupport skips the event
	 * when old and new are equal and both non-null, so setting id 5 over an existing 5 notifies no
	 * one, while null over null still fires.
	 */
	public void setIdCodigoDadoApuracaoP9(java.lang.Integer idCodigoDadoApuracaoP9) {
		Object oldValue = this.idCodigoDadoApuracaoP9;
		this.idCodigoDadoApuracaoP9 = idCodigoDadoApuracaoP9;
		changeSupport.firePropertyChange("idCodigoDadoApuracaoP9",oldValue, idCodigoDadoApuracaoP9);
	}


	public DebitoCreditoSaldo getDmDebitoCreditoSaldo() {
		return dmDebitoCreditoSaldo;
	}


	public void setDmDebitoCreditoSaldo(DebitoCreditoSaldo dmDebitoCreditoSaldo) {
		Object oldValue = this.dmDebitoCreditoSaldo;
		this.dmDebitoCreditoSaldo = dmDebitoCreditoSaldo;
		changeSupport.firePropertyChange("dmDebitoCreditoSaldo",oldValue, dmDebitoCreditoSaldo);
	} 

	public java.lang.Double getVlCodigo() {
		return vlCodigo;
	}


	/**
	 * Double equality decides whether an event fires: 2.0 over 2.0 is silent, but 0.0 over -0.0
	 * fires because Double.equals compares bit patterns.
	 */
	public void setVlCodigo(java.lang.Double vlCodigo) {
		Object oldValue = this.vlCodigo;
		this.vlCodigo = vlCodigo;
		changeSupport.firePropertyChange("vlCodigo",oldValue,vlCodigo);
	}


	public java.lang.String getTxDescricao() {
		return txDescricao;
	}


	public void setTxDescricao(java.lang.String txDescricao) {
		Object oldValue = this.txDescricao;
		this.txDescricao = txDescricao;
		changeSupport.firePropertyChange("txDescricao",oldValue,txDescricao);
	}


	public java.lang.Integer getCodigo() {
		return codigo;
	}


	public void setCodigo(java.lang.Integer codigo) {
		Object oldValue = this.codigo;
		this.codigo = codigo;
		changeSupport.firePropertyChange("codigo",oldValue,codigo);
	}


	public Empresa getEmpresa() {
		return empresa;
	}
	
	
	public void setDtFinal(LocalDate value) {
		Object oldValue = this.dtFinal;
		this.dtFinal = value;
		changeSupport.firePropertyChange("dtFinal",oldValue,value);
	}


	public LocalDate getDtFinal() {
		return dtFinal;
	}


	public void setDtInicial(LocalDate value) {
		Object oldValue = this.dtInicial;
		this.dtInicial = value;
		changeSupport.firePropertyChange("dtInicial",oldValue,value);
	}


	public LocalDate getDtInicial() {
		return dtInicial;
	}


	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}

	/**
	 * The event is suppressed when the old and new lists are equal by List.equals, which compares
	 * elements in order. Replacing a list with another list holding the same elements therefore
	 * notifies no one. Adding or removing elements in the stored list never fires an event,
	 * because only this setter reports changes.
	 */
	public void setValorDadoApuracaoP9(
			List<ValorDadoApuracaoP9> valorDadoApuracaoP9) {
		Object oldValue = this.valorDadoApuracaoP9;
		this.valorDadoApuracaoP9 = valorDadoApuracaoP9;
		changeSupport.firePropertyChange("valorDadoApuracaoP9",oldValue,valorDadoApuracaoP9);
	}


	
	public List<ValorDadoApuracaoP9> getValorDadoApuracaoP9() {
		return valorDadoApuracaoP9;
	}


	public Imposto getImposto() {
		return imposto;
	}


	public void setImposto(Imposto imposto) {
		Object oldValue = this.imposto;
		this.imposto = imposto;
		changeSupport.firePropertyChange("imposto",oldValue,imposto);
	}


	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String value) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = value;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,value);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date value) {
		Object oldValue = this.dataStamp;
		this.dataStamp = value;
		changeSupport.firePropertyChange("dataStamp",oldValue,value);
	}


	/**
	 * Equality depends on the database-style id alone; codigo, dates, value and company are
	 * ignored.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (!(obj instanceof CodigoDadoApuracaoP9)) {
			return false;
		} else {
			CodigoDadoApuracaoP9 castedObj = (CodigoDadoApuracaoP9) obj;

			// When either id is null the result is false. Two distinct unsaved instances are
			// therefore never equal, and an unsaved instance equals only itself through the
			// identity check above.
			if ((getIdCodigoDadoApuracaoP9() != null) && (castedObj.getIdCodigoDadoApuracaoP9() != null)) {
				return (this.getIdCodigoDadoApuracaoP9().equals(castedObj.getIdCodigoDadoApuracaoP9()));				
			} else {
				return false;
			}
		}
	}

	/**
	 * Combines the runtime class name with the id, matching equals, which also uses only the id.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),idCodigoDadoApuracaoP9);
	}


	/**
	 * Lists only the id, code, dates, value, description and audit fields. It leaves out empresa,
	 * imposto, the value list and dmDebitoCreditoSaldo.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[CodigoDadoApuracaoP9: ");
		buffer.append(" idCodigoDadoApuracaoP9: ");
		buffer.append(idCodigoDadoApuracaoP9);
		buffer.append(" codigo: ");
		buffer.append(codigo);
		buffer.append(" dtInicial: ");
		buffer.append(dtInicial);
		buffer.append(" dtFinal: ");
		buffer.append(dtFinal);
		buffer.append(" vlCodigo: ");
		buffer.append(vlCodigo);
		buffer.append(" txDescricao: ");
		buffer.append(txDescricao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");

		return buffer.toString();
	}

}
