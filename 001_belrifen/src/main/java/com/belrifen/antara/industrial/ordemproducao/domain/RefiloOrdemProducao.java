/*
 * Holds one record tied to an OrdemProducao, with a company, a LocalDate, a person, a Double
 * value, a Maquina and the user and time stamps. Each setter assigns its field and then reports
 * the change through one shared PropertyChangeSupport to listeners added with
 * addPropertyChangeListener. Equality and hashing rest only on idRefiloOrdemProducao.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class RefiloOrdemProducao implements Serializable {

	private Integer idRefiloOrdemProducao;
	private OrdemProducao ordemProducao;
	private Empresa empresa;
	private LocalDate dtRefilo;
	private Pessoa funcionario;
	private Double vlPesoRefilo;
	private Maquina maquina;
	private String usuarioStamp;
	private java.util.Date dataStamp;
	
	/**
	 * Created with this instance as the event source. Every setter and listener uses this single
	 * object, and it is serialized along with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdRefiloOrdemProducao() {
		return idRefiloOrdemProducao;
	}

	/**
	 * The old value is held as Object because firePropertyChange takes Objects; the event is the
	 * same as with a typed local. No event goes out when old and new are equal and non-null.
	 * Because the field is assigned before firing, listeners that read the getter already see the
	 * new value.
	 */
	public void setIdRefiloOrdemProducao(Integer idRefiloOrdemProducao) {
		Object oldValue = this.idRefiloOrdemProducao;
		this.idRefiloOrdemProducao = idRefiloOrdemProducao;
		this.changeSupport.firePropertyChange("idRefiloOrdemProducao", oldValue, idRefiloOrdemProducao);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtRefilo() {
		return dtRefilo;
	}

	/**
	 * Joda LocalDate compares by value, so setting a date equal to the current one fires no event,
	 * even when it is a different object.
	 */
	public void setDtRefilo(LocalDate dtRefilo) {
		Object oldValue = this.dtRefilo;
		this.dtRefilo = dtRefilo;
		this.changeSupport.firePropertyChange("dtRefilo", oldValue, dtRefilo);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Object oldValue = this.funcionario;
		this.funcionario = funcionario;
		this.changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	public Double getVlPesoRefilo() {
		return vlPesoRefilo;
	}

	public void setVlPesoRefilo(Double vlPesoRefilo) {
		Object oldValue = this.vlPesoRefilo;
		this.vlPesoRefilo = vlPesoRefilo;
		this.changeSupport.firePropertyChange("vlPesoRefilo", oldValue, vlPesoRefilo);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The Date is stored as passed, so a caller that later changes that same object changes this
	 * stamp without any event being fired.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Two distinct instances are equal only when both ids are non-null and equal, so a record
	 * without an id equals only itself. The ids are read directly from the fields, which
	 * instanceof allows for subclasses too.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		
		if(o == null) {
			return false;
		}
		
		if(!(o instanceof RefiloOrdemProducao)) {
			return false;
		}
		
		RefiloOrdemProducao castedObj = (RefiloOrdemProducao) o;
		
		if(this.idRefiloOrdemProducao == null || castedObj.idRefiloOrdemProducao == null) {
			return false;
		}
		
		return this.idRefiloOrdemProducao.equals(castedObj.idRefiloOrdemProducao);
	}
	
	/**
	 * Built from the class name and the id, so it changes when setIdRefiloOrdemProducao runs.
	 * Assign the id before storing the instance in a hash-based set or map.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idRefiloOrdemProducao);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	/**
	 * Follows the same save, assign, fire order as the other setters.
	 */
	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		this.changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}
	
}
