/*
 * Holds one exchange-contract type record: an id, a numeric code, a name, an acronym, a status
 * code and the user and date of the last change. Each setter keeps the old value, assigns the new
 * one and then fires a property change event, so listeners added through addPropertyChangeListener
 * see every edit. Equality and hashing depend only on the id, so a record without an id is equal
 * only to itself. getTxDmSituacao turns the stored status code into readable text through the
 * AtivoInativo domain.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings( "serial" )
public class TipoContratoCambio implements Serializable {

  /**
   * Identity of the record: the only field read by equals and hashCode, and null until something
   * assigns it.
   */
  private Integer	  idTipoContratoCambio;
 @LookupFilter(maxLenght = 3)
  private Integer	  cdTipoContratoCambio;
 @LookupProperty(maxLenght = 50)
  private String  nmTipoContratoCambio;
  private String	nmSiglaTipoContrato;
  /**
   * Raw status code as stored; getTxDmSituacao gives its readable meaning.
   */
  private String	dmSituacao;
  private String	usuarioStamp;
  private Date	  dataStamp;
  /**
   * One support object per instance with this bean as event source, shared by all setters; when
   * the bean is serialized, PropertyChangeSupport writes only the listeners that are themselves
   * Serializable.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }


  public TipoContratoCambio() {
  }

  public Integer getIdTipoContratoCambio() {
    return this.idTipoContratoCambio;
  }

  /**
   * The old value is read before the assignment so the event carries both; PropertyChangeSupport
   * fires nothing when old and new are equal and non-null, e.g. setting 7 over 7.
   */
  public void setIdTipoContratoCambio(Integer idTipoContratoCambio) {
    Integer oldValue = this.idTipoContratoCambio;
    this.idTipoContratoCambio = idTipoContratoCambio;
    changeSupport.firePropertyChange("idTipoContratoCambio", oldValue, idTipoContratoCambio);
  }

  public String getNmTipoContratoCambio() {
    return this.nmTipoContratoCambio;
  }

  public void setNmTipoContratoCambio(String nmTipoContratoCambio) {
    String oldValue = this.nmTipoContratoCambio;
    this.nmTipoContratoCambio = nmTipoContratoCambio;
    changeSupport.firePropertyChange("nmTipoContratoCambio", oldValue, nmTipoContratoCambio);
  }

  public Integer getCdTipoContratoCambio() {
    return this.cdTipoContratoCambio;
  }

  public void setCdTipoContratoCambio(Integer cdTipoContratoCambio) {
    Integer oldValue = this.cdTipoContratoCambio;
    this.cdTipoContratoCambio = cdTipoContratoCambio;
    changeSupport.firePropertyChange("cdTipoContratoCambio", oldValue, cdTipoContratoCambio);
  }

  public String getNmSiglaTipoContrato() {
    return this.nmSiglaTipoContrato;
  }

  public void setNmSiglaTipoContrato(String nmSiglaTipoContrato) {
    String oldValue = this.nmSiglaTipoContrato;
    this.nmSiglaTipoContrato = nmSiglaTipoContrato;
    changeSupport.firePropertyChange("nmSiglaTipoContrato", oldValue, nmSiglaTipoContrato);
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
   * Identity is checked first, then type; ids are compared only when both are non-null and all
   * other fields are ignored, so two instances with id 5 and different names are equal, while two
   * with null ids are not.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof TipoContratoCambio)) {
      return false;
    }
    TipoContratoCambio castedObj = (TipoContratoCambio) o;
    if (this.idTipoContratoCambio != null && castedObj.getIdTipoContratoCambio() != null) {
      return this.idTipoContratoCambio.equals(castedObj.getIdTipoContratoCambio());
    }
    return false;
  }

  /**
   * Built from the class name and the id, the same field equals compares.
   */
  public int hashCode() {
    return BeanUtils.calculateHashcode(this.getClass().getName(),
            this.idTipoContratoCambio);
  }

  /**
   * Lists id, name, code, acronym and the audit fields in that order; dmSituacao is not included.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("TipoContratoCambio:");
    buffer.append(" idTipoContratoCambio: ");
    buffer.append(this.idTipoContratoCambio);
    buffer.append(" nmTipoContratoCambio: ");
    buffer.append(this.nmTipoContratoCambio);
    buffer.append(" cdTipoContratoCambio: ");
    buffer.append(this.cdTipoContratoCambio);
    buffer.append(" nmSiglaTipoContrato: ");
    buffer.append(this.nmSiglaTipoContrato);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append("");
    return buffer.toString();
  }

  /**
   * A null status gives an empty string; otherwise the code is looked up among the AtivoInativo
   * options and the meaning of that option is returned as text.
   */
  public String getTxDmSituacao() {
    return this.getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();
  }    

}
