/*
 * Holds one allocation of a management entry: the company, the entry, its management species, the
 * ledger account, the allocation percentage row, the year and month, and who last stamped it and
 * when. Every setter stores the new value and then reports the old and new values to registered
 * PropertyChangeListener objects under the field's name. Identity rests only on the id. equals and
 * hashCode ignore all other fields, and toString prints only the id and the stamp fields.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.contabil.mlc.domain.MlcPercentualRateio;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class RateioLancamentoGerencial implements Serializable{

	private Integer idRateioLancamentoGerencial;
	private Empresa empresa;
	private LancamentoGerencial lancamentoGerencial;
	private EspecieGerencial especieGerencial;
	private ContaContabil contaContabil;
	private MlcPercentualRateio mlcPercentualRateio;
	private Integer nrAno;
	private Integer nrMes;
	private String usuarioStamp;
	private Date dataStamp;


	/**
	 * Each instance has its own listener list, and because it is created with this as the source,
	 * events name this object. PropertyChangeSupport does not fire when the old and new values are
	 * equal and non-null, so setting a field to an equal value notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	  
	  /**
	   * Listeners added here hear every property set through the setters below. The bean keeps
	   * each listener reachable until it is removed.
	   */
	  public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l); 
	  }

	  public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	  }

	public RateioLancamentoGerencial(){ }
	
	
	public Integer getIdRateioLancamentoGerencial() {
		return idRateioLancamentoGerencial;
	}


	/**
	 * The old value is read first and the event fires after the assignment, so a listener that
	 * calls the getter sees the new value. Changing the id also changes equals and hashCode, so
	 * set it before the object goes into a hash set or map.
	 */
	public void setIdRateioLancamentoGerencial(Integer idRateioLancamentoGerencial) {
		Object oldValue = this.idRateioLancamentoGerencial;
		this.idRateioLancamentoGerencial = idRateioLancamentoGerencial;
        changeSupport.firePropertyChange("idRateioLancamentoGerencial", oldValue, idRateioLancamentoGerencial);
	}

	public Empresa getEmpresa() {
		return empresa;
	}


	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}


	public LancamentoGerencial getLancamentoGerencial() {
		return lancamentoGerencial;
	}


	public void setLancamentoGerencial(LancamentoGerencial lancamentoGerencial) {
		Object oldValue = this.lancamentoGerencial;
		this.lancamentoGerencial = lancamentoGerencial;
        changeSupport.firePropertyChange("lancamentoGerencial", oldValue, lancamentoGerencial);
	}


	public EspecieGerencial getEspecieGerencial() {
		return especieGerencial;
	}


	public void setEspecieGerencial(EspecieGerencial especieGerencial) {
		EspecieGerencial oldValue = this.especieGerencial;
		this.especieGerencial = especieGerencial;
        changeSupport.firePropertyChange("especieGerencial", oldValue, especieGerencial);
	}


	public ContaContabil getContaContabil() {
		return contaContabil;
	}


	public void setContaContabil(ContaContabil contaContabil) {
		ContaContabil oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
        changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
	}


	public MlcPercentualRateio getMlcPercentualRateio() {
		return mlcPercentualRateio;
	}


	public void setMlcPercentualRateio(MlcPercentualRateio mlcPercentualRateio) {
		Object oldValue = this.mlcPercentualRateio;
		this.mlcPercentualRateio = mlcPercentualRateio;
        changeSupport.firePropertyChange("mlcPercentualRateio", oldValue, mlcPercentualRateio);
	}


	public Integer getNrAno() {
		return nrAno;
	}


	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}


	public Integer getNrMes() {
		return nrMes;
	}


	public void setNrMes(Integer nrMes) {
		Object oldValue = this.nrMes;
		this.nrMes = nrMes;
        changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	/**
	 * The hash is built from the class name and the id only, which matches equals. With a null id,
	 * every instance of this class gives the same hash input.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idRateioLancamentoGerencial);
	}
	
	/**
	 * Two distinct objects are equal only when both ids are non-null and equal. An object with a
	 * null id equals only itself, so unsaved rows never merge in a set.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof RateioLancamentoGerencial))
			return false;

		RateioLancamentoGerencial castedObj = (RateioLancamentoGerencial) o;

		if (idRateioLancamentoGerencial != null
				&& castedObj.getIdRateioLancamentoGerencial() != null)
			return this.idRateioLancamentoGerencial.equals(castedObj
					.getIdRateioLancamentoGerencial());
		return false;
	}

	/**
	 * Prints only the id and the two stamp fields and leaves out the referenced entities.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[RateioLancamentoGerencial: ");
		buffer.append(" idRateioLancamentoGerencial: ");
		buffer.append(idRateioLancamentoGerencial);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
