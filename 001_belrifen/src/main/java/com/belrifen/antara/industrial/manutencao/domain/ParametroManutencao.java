/*
 * Per-company maintenance settings bean. Every setter fires a java.beans property change event, so
 * listeners registered through add/removePropertyChangeListener see each edit. Identity rests only
 * on cdEmpresa: equals compares that code, and hashCode is built from the class name and the same
 * code.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ParametroManutencao implements Serializable {

	private Integer cdEmpresa;
	private Empresa empresa;
	private TipoOSManutencao tipoOSManutencao;
	private SimNao dmValorMOCadastrada;
	private ExcluirInativar dmAcaoExcluir;
	private Integer limiteMaximoApontamento;

	/**
	 * Created for each instance with this object as the event source. PropertyChangeSupport skips
	 * firing when the old and new values are equal and non-null, so setting the same value again
	 * notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Setting cdEmpresa does not touch the empresa reference. The two fields are stored and
	 * announced independently, so callers must keep them consistent themselves.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, this.cdEmpresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public TipoOSManutencao getTipoOSManutencao() {
		return tipoOSManutencao;
	}

	public void setTipoOSManutencao(TipoOSManutencao tipoOSManutencao) {
		Object oldValue = this.tipoOSManutencao;
		this.tipoOSManutencao = tipoOSManutencao;
		changeSupport.firePropertyChange("tipoOSManutencao", oldValue, this.tipoOSManutencao);
	}

	public SimNao getDmValorMOCadastrada() {
		return dmValorMOCadastrada;
	}

	public void setDmValorMOCadastrada(SimNao dmValorMOCadastrada) {
		Object oldValue = this.dmValorMOCadastrada;
		this.dmValorMOCadastrada = dmValorMOCadastrada;
		changeSupport.firePropertyChange("dmValorMOCadastrada", oldValue, this.dmValorMOCadastrada);
	}

	public Integer getLimiteMaximoApontamento() {
		return limiteMaximoApontamento;
	}

	public void setLimiteMaximoApontamento(Integer validaLimiteMaximo) {
		Object oldValue = this.limiteMaximoApontamento;
		this.limiteMaximoApontamento = validaLimiteMaximo;
		// The event is fired under the property name "limiteMaximoApontamento" and also under
		// "validaLimiteMaximo", so listeners registered with either string see the change.
		changeSupport.firePropertyChange("limiteMaximoApontamento", oldValue, this.limiteMaximoApontamento);
		changeSupport.firePropertyChange("validaLimiteMaximo", oldValue, this.limiteMaximoApontamento);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof ParametroManutencao))
			return false;

		ParametroManutencao castedObj = (ParametroManutencao) o;
		// Two distinct instances are equal only when both carry a non-null cdEmpresa and the codes
		// match. If either code is null the result is false, even when both are null.
		if (getCdEmpresa() != null && castedObj.getCdEmpresa() != null) {
			return getCdEmpresa().equals(castedObj.getCdEmpresa());
		} else {
			return false;
		}
	}

	/**
	 * Uses the class name and cdEmpresa, the same field that equals relies on, so instances that
	 * are equal get equal hash codes.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdEmpresa);
	}

	/**
	 * @return the dmAcaoExcluir
	 */
	public ExcluirInativar getDmAcaoExcluir() {
		return dmAcaoExcluir;
	}

	/**
	 * @param dmAcaoExcluir
	 *            the dmAcaoExcluir to set
	 */
	public void setDmAcaoExcluir(ExcluirInativar dmAcaoExcluir) {
		Object oldValue = this.dmAcaoExcluir;
		this.dmAcaoExcluir = dmAcaoExcluir;
		changeSupport.firePropertyChange("dmAcaoExcluir", oldValue, this.dmAcaoExcluir);
	}
}
