/*
 * Holds one exchange-contract movement type record: an id, a numeric code, a name, a debit or
 * credit code, a status code and the user and date of the last change. Each setter keeps the old
 * value, assigns the new one and fires a property change event to listeners added through
 * addPropertyChangeListener. Equality and hashing look only at the id. Two text getters turn the
 * stored debit or credit code and the status code into readable meanings through their domain
 * helpers.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings( "serial" )
public class TipoMovContratoCambio implements Serializable {

  /**
   * Identity of the record: the only field used by equals and hashCode, null until assigned.
   */
  private Integer	  idTipoMovContratoCambio;
   @LookupFilter(maxLenght = 3)
  private Integer	  cdTipoMovContratoCambio;
   @LookupProperty(maxLenght = 50)
  private String  nmTipoMovContratoCambio;
  /**
   * Raw debit or credit code; getTxDmDebitoCredito resolves it against the DebitoCredito domain.
   */
  private String	dmDebitoCredito;
  /**
   * Raw status code; getTxDmSituacao resolves it against the AtivoInativo domain.
   */
  private String	dmSituacao;
  private String	usuarioStamp;
  private Date	  dataStamp;
  /**
   * Per-instance support with this bean as event source, used by every setter.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }


  public TipoMovContratoCambio() {
  }

  public Integer getIdTipoMovContratoCambio() {
    return this.idTipoMovContratoCambio;
  }

  /**
   * Capturing the old value first lets listeners compare before and after; no event goes out when
   * both values are equal and non-null.
   */
  public void setIdTipoMovContratoCambio(Integer idTipoMovContratoCambio) {
    Integer oldValue = this.idTipoMovContratoCambio;
    this.idTipoMovContratoCambio = idTipoMovContratoCambio;
    changeSupport.firePropertyChange("idTipoMovContratoCambio", oldValue, idTipoMovContratoCambio);
  }

  public String getNmTipoMovContratoCambio() {
    return this.nmTipoMovContratoCambio;
  }

  public void setNmTipoMovContratoCambio(String nmTipoMovContratoCambio) {
    String oldValue = this.nmTipoMovContratoCambio;
    this.nmTipoMovContratoCambio = nmTipoMovContratoCambio;
    changeSupport.firePropertyChange("nmTipoMovContratoCambio", oldValue, nmTipoMovContratoCambio);
  }

  public Integer getCdTipoMovContratoCambio() {
    return this.cdTipoMovContratoCambio;
  }

  public void setCdTipoMovContratoCambio(Integer cdTipoMovContratoCambio) {
    Integer oldValue = this.cdTipoMovContratoCambio;
    this.cdTipoMovContratoCambio = cdTipoMovContratoCambio;
    changeSupport.firePropertyChange("cdTipoMovContratoCambio", oldValue, cdTipoMovContratoCambio);
  }

  public String getDmDebitoCredito() {
    return this.dmDebitoCredito;
  }

  /**
   * Same pattern as the other setters: the event carries the previous code and the new one.
   */
  public void setDmDebitoCredito(String dmDebitoCredito) {
    String oldValue = this.dmDebitoCredito;
    this.dmDebitoCredito = dmDebitoCredito;
    changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
  }

  public String getDmSituacao() {
    return this.dmSituacao;
  }

  public void setDmSituacao(String dmSituacao) {
    String oldValue = this.dmSituacao;
    this.dmSituacao = dmSituacao;
    changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
  }

  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public Date getDataStamp() {
    return this.dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  /**
   * Same reference returns true; otherwise the other object must be of this type and both ids must
   * be non-null and equal, e.g. ids 3 and 3 match whatever the names, while a null id on either
   * side gives false.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof TipoMovContratoCambio)) {
      return false;
    }
    TipoMovContratoCambio castedObj = (TipoMovContratoCambio) o;
    if (this.idTipoMovContratoCambio != null && castedObj.getIdTipoMovContratoCambio() != null) {
      return this.idTipoMovContratoCambio.equals(castedObj.getIdTipoMovContratoCambio());
    }
    return false;
  }

  /**
   * Combines the class name with the id, the field equals relies on.
   */
  public int hashCode() {
    return BeanUtils.calculateHashcode(this.getClass().getName(),
            this.idTipoMovContratoCambio);
  }

  /**
   * Lists id, name, code, debit or credit code and the audit fields; dmSituacao is not included.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("TipoMovContratoCambio:");
    buffer.append(" idTipoMovContratoCambio: ");
    buffer.append(this.idTipoMovContratoCambio);
    buffer.append(" nmTipoMovContratoCambio: ");
    buffer.append(this.nmTipoMovContratoCambio);
    buffer.append(" cdTipoMovContratoCambio: ");
    buffer.append(this.cdTipoMovContratoCambio);
    buffer.append(" dmDebitoCredito: ");
    buffer.append(this.dmDebitoCredito);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append("");
    return buffer.toString();
  }

  /**
   * Empty string for a null status; otherwise the meaning of the matching AtivoInativo option as
   * text.
   */
  public String getTxDmSituacao() {
    return this.getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();
  }    
  /**
   * Empty string for a null code; otherwise the meaning of the matching DebitoCredito option as
   * text.
   */
  public String getTxDmDebitoCredito() {
    return this.getDmDebitoCredito() == null ? "" : DebitoCredito.debitoCreditoDomain().getDomainOption(this.getDmDebitoCredito()).getMeaning().toString();
  }    

}
