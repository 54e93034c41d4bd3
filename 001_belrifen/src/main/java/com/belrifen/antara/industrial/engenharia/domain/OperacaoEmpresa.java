/*
 * Records how an operation is configured for one company. It links the operation, an origin
 * operation, the company and a managerial structure, and holds a company-specific name, a SimNao
 * flag for requiring an operation variant, and audit stamps. Setters follow one order: save the
 * old value, assign the new one, then fire a property change named after the property to any
 * registered listeners. equals and hashCode depend only on idOperacaoEmpresa, and toString prints
 * only the scalar fields.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 *         Configurações de uso da operação por empresa
 * 
 */

public class OperacaoEmpresa implements Serializable {

	@LookupFilter(maxLenght = 8)
	private Integer idOperacaoEmpresa;
	private Operacao operacao;
	/**
	 * A second Operacao reference, kept apart from operacao and reported under the property name
	 * "operacaoOrigem".
	 */
	private Operacao operacaoOrigem;
	private Empresa empresa;
	private EstruturaGerencial estruturaGerencial;

	@LookupProperty(maxLenght = 70)
	private String nmOperacaoEmpresa;

	private SimNao exigeVarianteOperacao;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Every setter fires through this one support, with this bean as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public String getNmOperacaoEmpresa() {
		return nmOperacaoEmpresa;
	}

	public void setNmOperacaoEmpresa(String nmOperacaoEmpresa) {
		String oldValue = this.nmOperacaoEmpresa;
		this.nmOperacaoEmpresa = nmOperacaoEmpresa;
		changeSupport.firePropertyChange("nmOperacaoEmpresa", oldValue, nmOperacaoEmpresa);
	}

	public SimNao getExigeVarianteOperacao() {
		return exigeVarianteOperacao;
	}

	public void setExigeVarianteOperacao(SimNao exigeVarianteOperacao) {
		SimNao oldValue = this.exigeVarianteOperacao;
		this.exigeVarianteOperacao = exigeVarianteOperacao;
		changeSupport.firePropertyChange("exigeVarianteOperacao", oldValue, exigeVarianteOperacao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdOperacaoEmpresa() {
		return idOperacaoEmpresa;
	}

	public Operacao getOperacao() {
		return operacao;
	}

	/**
	 * The event carries the previous id and novoId. Setting an equal Integer fires nothing.
	 */
	public void setIdOperacaoEmpresa(Integer novoId) {
		Integer oldValue = idOperacaoEmpresa;
		idOperacaoEmpresa = novoId;
		changeSupport.firePropertyChange("idOperacaoEmpresa", oldValue, novoId);
	}

	public void setOperacao(Operacao operacao) {
		Operacao oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public Operacao getOperacaoOrigem() {
		return operacaoOrigem;
	}

	/**
	 * Even though the parameter is named operacao, only operacaoOrigem is assigned and the main
	 * operacao field is left unchanged.
	 */
	public void setOperacaoOrigem(Operacao operacao) {
		Operacao oldValue = operacaoOrigem;
		operacaoOrigem = operacao;
		// The new value is read back from the field just assigned, so it is the same reference the
		// caller passed.
		changeSupport.firePropertyChange("operacaoOrigem", oldValue, operacaoOrigem);

	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;

		if (!(o instanceof OperacaoEmpresa))
			return false;

		OperacaoEmpresa castedObj = (OperacaoEmpresa) o;

		// If either id is null the result is false, so two unsaved configurations are equal only
		// when they are the same reference.
		if (idOperacaoEmpresa != null && castedObj.getIdOperacaoEmpresa() != null)
			return idOperacaoEmpresa.equals(castedObj.getIdOperacaoEmpresa());

		return false;
	}

	public int hashCode() {

		// BeanUtils.calculateHashcode is given only the runtime class name and the id. Changing
		// the name, company or any link leaves the hash alone, while changing the id can change
		// it.
		return BeanUtils.calculateHashcode(getClass().getName(), idOperacaoEmpresa);
	}

	/**
	 * Only the id, name and stamps are printed, and nulls show as "null". With id 7 and nothing
	 * else set, the output is "[OperacaoEmpresa: idOperacaoEmpresa: 7 nmOperacaoEmpresa: null
	 * dataStamp: null usuarioStamp: null]".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[OperacaoEmpresa:");

		buffer.append(" idOperacaoEmpresa: ");
		buffer.append(idOperacaoEmpresa);

		buffer.append(" nmOperacaoEmpresa: ");
		buffer.append(nmOperacaoEmpresa);

		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);

		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);

		buffer.append("]");
		return buffer.toString();
	}

}
