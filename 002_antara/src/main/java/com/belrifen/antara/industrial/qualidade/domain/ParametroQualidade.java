/*
 * Holds quality parameters as a JavaBean: a company code and Empresa, a stamp date and user, and
 * the MotivoParada kept in motivoParadaReprocessoCompleto. Each setter notifies registered
 * PropertyChangeListener objects. It captures the old value, stores the new one, then fires an
 * event named after the property. Listeners therefore see both values after the field has already
 * changed.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroQualidade
implements Serializable {
  private Integer cdEmpresa;

  private Empresa empresa;

  private Date dataStamp;

  private String usuarioStamp;

  private MotivoParada motivoParadaReprocessoCompleto;
  
  
  /**
   * Transient, so it is not serialized: after deserialization this field is null and
   * getChangeSupport rebuilds it, and listeners registered before serialization are not carried
   * over.
   */
  private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public final void addPropertyChangeListener(PropertyChangeListener l) {
    getChangeSupport().addPropertyChangeListener(l);
  }

  public final void removePropertyChangeListener(PropertyChangeListener l) {
    getChangeSupport().removePropertyChangeListener(l);
  }

  /**
   * Every access goes through here rather than the field so that a deserialized instance, whose
   * transient field was skipped, gets a fresh PropertyChangeSupport instead of a
   * NullPointerException.
   */
  protected final PropertyChangeSupport getChangeSupport() {
    if (this.changeSupport == null) {
      this.changeSupport = new PropertyChangeSupport(this);
    }

    return this.changeSupport;
  }

  public Integer getCdEmpresa() {
    return this.cdEmpresa;
  }

  public void setCdEmpresa(Integer cdEmpresa) {
    Object oldValue = this.cdEmpresa;

    this.cdEmpresa = cdEmpresa;

    // PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
    // setting the same code twice notifies listeners once.
    getChangeSupport().firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
  }

  public Empresa getEmpresa() {
    return this.empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;

    this.empresa = empresa;

    getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
  }

  public Date getDataStamp() {
    return this.dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Object oldValue = this.dataStamp;

    this.dataStamp = dataStamp;

    getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    Object oldValue = this.usuarioStamp;

    this.usuarioStamp = usuarioStamp;

    getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public MotivoParada getMotivoParadaReprocessoCompleto() {
    return this.motivoParadaReprocessoCompleto;
  }

  public void setMotivoParadaReprocessoCompleto(MotivoParada motivoParadaReprocessoCompleto) {
    Object oldValue = this.motivoParadaReprocessoCompleto;

    this.motivoParadaReprocessoCompleto = motivoParadaReprocessoCompleto;

    getChangeSupport().firePropertyChange(
			"motivoParadaReprocessoCompleto", oldValue, motivoParadaReprocessoCompleto);
  }
  
  
  
}
