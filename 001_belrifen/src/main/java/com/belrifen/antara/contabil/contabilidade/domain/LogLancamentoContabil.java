/*
 * A bean recording a change to an accounting entry. It holds the company, account, entry, entry
 * date and number, the name or text of the altered field, the prior value as text, and an audit
 * stamp. Each setter fires a property change event through one PropertyChangeSupport. Equality and
 * hashing use only idLogLancamentoContabil.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class LogLancamentoContabil implements Serializable {
  
private  Integer idLogLancamentoContabil;  
private  String usuarioStamp;
private  Empresa empresa;  
private  ContaContabil contaContabil; 
private  LancamentoContabil lancamentoContabil; 
private  LocalDate dtLancamento;
/**
 * Kept as a String, so any prior value, numeric or not, must be converted to text by the caller
 * before it is stored.
 */
private  String vlAnterior;
private  Integer nrLancamento;
private  String txCampoAlterado;
private  Date dataStamp;
/**
 * Per-instance event source; every setter fires through it with old and new values.
 */
private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
}

public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
}

   
   
   
	public LogLancamentoContabil() {
	}
  
	
  public Integer getIdLogLancamentoContabil() {
	return idLogLancamentoContabil;
  }
	
  public void  setIdLogLancamentoContabil(Integer idLogLancamentoContabil) {
	Integer oldValue = this.idLogLancamentoContabil;
    this.idLogLancamentoContabil=idLogLancamentoContabil;
    changeSupport.firePropertyChange("idLogLancamentoContabil",oldValue,idLogLancamentoContabil);
  }
   
  public String getUsuarioStamp() {
    return usuarioStamp;
  }
     
  public void  setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
  }
   
  public Date getDataStamp() {
    return dataStamp;
  }
     
  public void  setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
  }

	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void  setEmpresa(Empresa empresa) {
      Empresa oldValue = this.empresa;
      this.empresa = empresa;
      changeSupport.firePropertyChange("empresa",oldValue,empresa);
  }
	   


	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	public void setContaContabil(ContaContabil contaContabil) {
		ContaContabil oldValue = this.contaContabil;
	    this.contaContabil=contaContabil;
	    changeSupport.firePropertyChange("contaContabil",oldValue,contaContabil);
	}

	public LancamentoContabil getLancamentoContabil() {
		return lancamentoContabil;
	}

	public void setLancamentoContabil(LancamentoContabil lancamentoContabil) {
		LancamentoContabil oldValue = this.lancamentoContabil;
	    this.lancamentoContabil=lancamentoContabil;
	    changeSupport.firePropertyChange("lancamentoContabil",oldValue,lancamentoContabil);
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	/**
	 * Same pattern as the other setters: keep the old date, assign, then fire "dtLancamento" with
	 * both values.
	 */
	public void setDtLancamento(LocalDate dateTime) {
		LocalDate oldValue = this.dtLancamento;
	    this.dtLancamento=dateTime;
	    changeSupport.firePropertyChange("dtLancamento",oldValue,dtLancamento);
	}

	public String getVlAnterior() {
		return vlAnterior;
	}

	public void setVlAnterior(String string) {
		String oldValue = this.vlAnterior;
	    this.vlAnterior=string;
	    changeSupport.firePropertyChange("vlAnterior",oldValue,vlAnterior);
	}

	public Integer getNrLancamento() {
		return nrLancamento;
	}

	public void setNrLancamento(Integer integer) {
		Integer oldValue = this.nrLancamento;
	    this.nrLancamento=integer;
	    changeSupport.firePropertyChange("nrLancamento",oldValue,nrLancamento);
	}

	public String getTxCampoAlterado() {
		return txCampoAlterado;
	}

	public void setTxCampoAlterado(String string) {
		String oldValue = this.txCampoAlterado;
	    this.txCampoAlterado=string;
	    changeSupport.firePropertyChange("txCampoAlterado",oldValue,txCampoAlterado);
	}
   
  /**
   * Ids decide equality; when either id is null only the same reference is equal, so two new log
   * records with identical content still compare unequal.
   */
  public boolean equals(Object o) {
    if (this == o) {
	 return true;
	}
    if (o == null) {
	 return false;
	}
    if (!(o instanceof LogLancamentoContabil)) {
	  return false;
	}
    LogLancamentoContabil castedObj = (LogLancamentoContabil) o;
    if ((idLogLancamentoContabil != null) && (castedObj.getIdLogLancamentoContabil() != null)) {
    	
    	return idLogLancamentoContabil.equals(castedObj.getIdLogLancamentoContabil());
	} else {
	   return false;
	 }   
   }
   
   
   /**
    * Prints the scalar fields only; company, account and accounting entry are omitted.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[LogLancamentoContabil:");  
      buffer.append(" idLogLancamentoContabil: "); 
      buffer.append(idLogLancamentoContabil);        
      buffer.append(" dtLancamento: "); 
      buffer.append(dtLancamento);        
      buffer.append(" nrLancamento: "); 
      buffer.append(nrLancamento);        
      buffer.append(" vlAnterior: "); 
      buffer.append(vlAnterior);        
      buffer.append(" txCampoAlterado: "); 
      buffer.append(txCampoAlterado);        
      buffer.append(" dataStamp: "); 
      buffer.append(dataStamp);
      buffer.append(" usuarioStamp: "); 
      buffer.append(usuarioStamp);      
      buffer.append("]");
      
      return buffer.toString();
   }
   
   /**
    * Uses the class name and id, consistent with equals; changing the id after insertion into a
    * hash set leaves the record in the wrong bucket.
    */
   public int hashCode() {
	   return BeanUtils.calculateHashcode(this.getClass().getName(), idLogLancamentoContabil);
   }
   
}
