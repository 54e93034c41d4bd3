/*
 * Holds one phone entry of a Pessoa as a bean. Each setter captures the old value, stores the new
 * one, and fires a PropertyChangeEvent through changeSupport, so listeners registered with
 * addPropertyChangeListener see the change. Identity rests on idTelefonePessoa alone, and equals
 * and hashCode share it. getDDD and buscaApenasNrTelefone split txTelefone into area code and
 * number at the last ')' or, failing that, the last '-'. Both methods need txTelefone to be
 * non-null.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TelefonePessoa implements Serializable {
  
  private String usuarioStamp;
  private String dmTipoTelefone;
  private Date dataStamp;
  private Integer idTelefonePessoa;
  private Integer sqTelefonePessoa;
  private String txTelefone;
  private Pessoa pessoa;
  
  /**
   * Under the java.beans contract, firePropertyChange sends nothing when the old and new values
   * are equal and non-null, so setting the same value again notifies no one.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }
  
  public String getUsuarioStamp() {
    return usuarioStamp;
  }
  
  public void setUsuarioStamp(String usuarioStamp) {
    // The old value must be read before the assignment, and every setter below follows this order
    // so that the event carries the previous value.
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }
  
  public Date getDataStamp() {
    return dataStamp;
  }
  
  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }
  
  public String getDmTipoTelefone() {
    return dmTipoTelefone;
  }
  
  public void setDmTipoTelefone(String dmTipoTelefone) {
    String oldValue = this.dmTipoTelefone;
    this.dmTipoTelefone = dmTipoTelefone;
    changeSupport.firePropertyChange("dmTipoTelefone", oldValue, dmTipoTelefone);
  }
  
  public Pessoa getPessoa() {
    return pessoa;
  }
  
  public void setPessoa(Pessoa pessoa) {
    Pessoa oldValue = this.pessoa;
    this.pessoa = pessoa;
    changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
  }
  
  public Integer getSqTelefonePessoa() {
    return sqTelefonePessoa;
  }
  
  public void setSqTelefonePessoa(Integer sqTelefonePessoa) {
    Integer oldValue = this.sqTelefonePessoa;
    this.sqTelefonePessoa = sqTelefonePessoa;
    changeSupport.firePropertyChange("sqTelefonePessoa", oldValue, sqTelefonePessoa);
  }
  
  public Integer getIdTelefonePessoa() {
    return idTelefonePessoa;
  }
  
  public void setIdTelefonePessoa(Integer idTelefonePessoa) {
    Integer oldValue = this.idTelefonePessoa;
    this.idTelefonePessoa = idTelefonePessoa;
    changeSupport.firePropertyChange("idTelefonePessoa", oldValue, idTelefonePessoa);
  }
  
  public String getTxTelefone() {
    return txTelefone;
  }
  
  public void setTxTelefone(String txTelefone) {
    String oldValue = this.txTelefone;
    this.txTelefone = txTelefone;
    changeSupport.firePropertyChange("txTelefone", oldValue, txTelefone);
  }
  
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null) {
      return false;
    } else if (!(o instanceof TelefonePessoa)) {
      return false;
    }
    TelefonePessoa castedObj = (TelefonePessoa)o;
    // Two instances without an id are never equal unless they are the same object, so unsaved
    // phones stay distinct in sets and lists.
    if (this.idTelefonePessoa == null || castedObj.getIdTelefonePessoa() == null) {
      return false;
    } else {
      return this.idTelefonePessoa.equals(castedObj.getIdTelefonePessoa());
    }
  }
  
  public int hashCode() {
    // Hashes the class name with the same id that equals compares, so equal objects produce the
    // same hash.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idTelefonePessoa);
  }
  
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[TelefonePessoa:");
    buffer.append(" idTelefonePessoa: ");
    buffer.append(this.idTelefonePessoa);
    buffer.append(" sqTelefonePessoa: ");
    buffer.append(this.sqTelefonePessoa);
    buffer.append(" txTelefone: ");
    buffer.append(this.txTelefone);
    buffer.append(" dmTipoTelefone: ");
    buffer.append(this.dmTipoTelefone);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }
  
  /**
   * 
   * Busca o DDD do telefone.
   * @return DDD.
   */
  public String getDDD() {
    // Se tem o )
    String codigoDDD = "";
    // Example: "(011)3333-4444" gives index 4. The prefix "(011" drops its first character to
    // become "011", and the length rule below trims it to "11".
    int index = txTelefone.lastIndexOf(")");
    
    if (index > -1)
      codigoDDD = txTelefone.substring(0, index).substring(1);
    else {
      // Without a ')', the text before the last hyphen is taken as the code, so "0800-123456"
      // yields "0800", which is then cleared to an empty string. With neither character the result
      // stays empty.
      index = txTelefone.lastIndexOf("-");
      if (index > -1) {
        // Caso DDD 0800
        codigoDDD = txTelefone.substring(0, index).substring(0);
        if ("0800".equals(codigoDDD)) {
          codigoDDD = "";
        }
      }
      
    }
    
    // DDD com mais de dois dígitos perde o primeiro
    if (codigoDDD.length() > 2)
      return codigoDDD.substring(1);
    else
      return codigoDDD;
  }
  
  /**
   * Recupera somente os números do telefone
   */
  public String buscaApenasNrTelefone() {
    String codigoDDD = "";
    // Example: "(11)3333-4444" returns "3333-4444" with the hyphen kept, and "11-33334444" returns
    // "33334444".
    int index = txTelefone.lastIndexOf(")");
    
    if (index > -1) {
      codigoDDD = txTelefone.substring(index + 1);
    } else {
      // A 0800 prefix, or no hyphen at all, returns the whole text unchanged, so "0800-123456"
      // stays as it is.
      index = txTelefone.lastIndexOf("-");
      // buscando DDD 0800
      if (index > -1 && !"0800".equals(txTelefone.substring(0, index))) {
        codigoDDD = txTelefone.substring(index + 1);
      } else
        codigoDDD = txTelefone;
    }
    return codigoDDD;
  }
  
  public boolean isTelefone() {
    // Codes "T" and "F" mark phone and fax. A null or any other code makes both this method and
    // isFax return false.
    return "T".equals(this.dmTipoTelefone);
  }

  public boolean isFax() {
    return "F".equals(this.dmTipoTelefone);
  }

}
