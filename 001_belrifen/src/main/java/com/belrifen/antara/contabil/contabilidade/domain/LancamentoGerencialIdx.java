/*
 * A bean for one indexed value of a managerial entry, linking it to an indexing parameter and to
 * its parent LancamentoGerencial. It holds an amount, an economic index value and an audit stamp.
 * Every setter reports the change through a shared PropertyChangeSupport. Equality and hashing use
 * only idLancamentoGerencialIdx.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LancamentoGerencialIdx implements Serializable,InterfaceIdx {
  
private  Integer idLancamentoGerencialIdx;
/**
 * The parent's getIndexador follows parametroIndexador/indiceEconomico, so an entry without a
 * parameter, or whose parameter has no index, is never matched by that lookup.
 */
private  ParametroIndexador parametroIndexador;
private  Double vlLancamento;
private  Double vlIndEconomico;
private  Date dataStamp;
private  String usuarioStamp;
/**
 * Back-reference to the owning entry; equals, hashCode and toString all ignore it.
 */
private  LancamentoGerencial lancamentoGerencial;
private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
}

public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
}


      
public LancamentoGerencialIdx() {
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	/**
	 * The event carries the field after assignment, which is the same object as the parameter, so
	 * the differing parameter name changes nothing.
	 */
	public void setParametroIndexador(ParametroIndexador idxMovimento) {
		ParametroIndexador oldValue = this.parametroIndexador;
	    this.parametroIndexador=idxMovimento;
	    changeSupport.firePropertyChange("parametroIndexador",oldValue,parametroIndexador);

	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	public void setVlLancamento(Double lancamento) {
		Double oldValue = this.vlLancamento;
	    this.vlLancamento=lancamento;
	    changeSupport.firePropertyChange("vlLancamento",oldValue,vlLancamento);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double movimento) {
		Double oldValue = this.vlIndEconomico;
	    this.vlIndEconomico=movimento;
	    changeSupport.firePropertyChange("vlIndEconomico",oldValue,vlIndEconomico);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date date) {
		Date oldValue = this.dataStamp;
	    this.dataStamp=date;
	    changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String string) {
		String oldValue = this.usuarioStamp;
	    this.usuarioStamp=string;
	    changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	public Integer getIdLancamentoGerencialIdx() {
		return idLancamentoGerencialIdx;
	}

	public void setIdLancamentoGerencialIdx(Integer idLancamentoGerencialIdx) {
		Integer oldValue = this.idLancamentoGerencialIdx;
	    this.idLancamentoGerencialIdx=idLancamentoGerencialIdx;
		changeSupport.firePropertyChange("idLancamentoGerencialIdx",oldValue,idLancamentoGerencialIdx);
	}

	public LancamentoGerencial getLancamentoGerencial() {
		return lancamentoGerencial;
	}

	public void setLancamentoGerencial(LancamentoGerencial lancamentoGerencial) {
		LancamentoGerencial oldValue = this.lancamentoGerencial;
	    this.lancamentoGerencial=lancamentoGerencial;
	    changeSupport.firePropertyChange("lancamentoGerencial",oldValue,lancamentoGerencial);
	}

	/**
	 * Class name plus id only, in step with equals; set the id before storing the bean in hashed
	 * collections.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idLancamentoGerencialIdx);
	}
   
	/**
	 * Two instances with null ids are unequal unless they are the same reference.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof LancamentoGerencialIdx)) {
			return false;
		}
		LancamentoGerencialIdx castedObj = (LancamentoGerencialIdx) o;
		if (idLancamentoGerencialIdx != null && castedObj.getIdLancamentoGerencialIdx() != null) {
			return idLancamentoGerencialIdx.equals(castedObj.getIdLancamentoGerencialIdx());
		} else {
			return false;
		}
	}
   
	/**
	 * Lists the id, the two amounts and the stamp, without the parameter or the parent.
	 */
	public String toString() {
	  StringBuffer buffer = new StringBuffer();
	  buffer.append("[LancamentoGerencialIdx: ");
	  buffer.append(" idLancamentoGerencialIdx: ");
	  buffer.append(idLancamentoGerencialIdx);
	  buffer.append(" vlLancamento: ");
	  buffer.append(vlLancamento);
	  buffer.append(" vlIndEconomico: ");
	  buffer.append(vlIndEconomico);
	  buffer.append(" dataStamp: ");
	  buffer.append(dataStamp);
	  buffer.append(" usuarioStamp: ");
	  buffer.append(usuarioStamp);
	  buffer.append("]");
       
	  return buffer.toString();
   }

	public Double getVlMovimento() {
		return null;
	}
   
   
   
         
}
