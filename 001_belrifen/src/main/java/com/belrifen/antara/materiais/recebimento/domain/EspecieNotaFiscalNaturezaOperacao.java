/*
 * Pairs one EspecieNotaFiscal with one NaturezaOperacao, with its own id and stamp fields, as a
 * serializable JavaBean whose setters fire bound-property events. Equality and hash code rest only
 * on idEspecieNotaFiscalNaturezaOperacao. As a result, two links without ids are never equal, even
 * when they hold the same pair, while EspecieNotaFiscal locates a link by its NaturezaOperacao
 * instead.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EspecieNotaFiscalNaturezaOperacao implements Serializable {
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
	
	/**
	 * Null until assigned. While it is null, equals is true only for the same instance.
	 */
	private Integer idEspecieNotaFiscalNaturezaOperacao;
	private EspecieNotaFiscal especieNotaFiscal;
	private NaturezaOperacao naturezaOperacao; 
    private Date dataStamp;
    private String usuarioStamp;
	
	public NaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		NaturezaOperacao oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
	}
	
	public EspecieNotaFiscal getEspecieNotaFiscal() {
		return especieNotaFiscal;
	}

	public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
		EspecieNotaFiscal oldValue = this.especieNotaFiscal;
		// Setting this side does not add the link to the EspecieNotaFiscal's list. That list
		// changes only through its own setter or add method.
		this.especieNotaFiscal = especieNotaFiscal;
		changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
	}
		
	public Integer getIdEspecieNotaFiscalNaturezaOperacao() {
		return idEspecieNotaFiscalNaturezaOperacao;
	}

	public void setIdEspecieNotaFiscalNaturezaOperacao(Integer idEspecieNotaFiscalNaturezaOperacao) {
		Integer oldValue = this.idEspecieNotaFiscalNaturezaOperacao;
		this.idEspecieNotaFiscalNaturezaOperacao = idEspecieNotaFiscalNaturezaOperacao;
		changeSupport.firePropertyChange("idEspecieNotaFiscalNaturezaOperacao", oldValue, idEspecieNotaFiscalNaturezaOperacao);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

   @Override
   public boolean equals(final Object o) {
       if (this == o) {
           return true;
       }
       if (o == null) {
           return false;
       }
       if (!(o instanceof EspecieNotaFiscalNaturezaOperacao)) {
           return false;
       }
       EspecieNotaFiscalNaturezaOperacao castedObj = (EspecieNotaFiscalNaturezaOperacao) o;
       // Both ids must be present. Ids 3 and 3 give true, and 3 against null gives false. The
       // other side's id is read through its getter, which a subclass may override, while this
       // side reads the field directly.
       if (idEspecieNotaFiscalNaturezaOperacao != null && castedObj.getIdEspecieNotaFiscalNaturezaOperacao() != null) {
           return idEspecieNotaFiscalNaturezaOperacao.equals(castedObj.getIdEspecieNotaFiscalNaturezaOperacao());
       }
       return false;
   }

   @Override
   public int hashCode() {
       // Uses the same id as equals, combined with the class name.
       return BeanUtils.calculateHashcode(getClass().getName(), idEspecieNotaFiscalNaturezaOperacao);
   }

   @Override
   public String toString() {
       // Prints only the id and the stamps, so neither referenced object's toString is invoked.
       StringBuffer buffer = new StringBuffer();

       buffer.append("[EspecieNotaFiscalNaturezaOperacao:");
       buffer.append(" idEspecieNotaFiscalNaturezaOperacao: ");
       buffer.append(idEspecieNotaFiscalNaturezaOperacao);
       buffer.append(" dataStamp: ");
       buffer.append(dataStamp);
       buffer.append(" usuarioStamp: ");
       buffer.append(usuarioStamp);
       buffer.append("]");

       return buffer.toString();
   }
  
	
}
