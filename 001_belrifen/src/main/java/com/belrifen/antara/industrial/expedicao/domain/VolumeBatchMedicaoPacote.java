package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Objeto que representa o relacionamento entre o Volume e a MedicaoPacote
 */
public class VolumeBatchMedicaoPacote implements Serializable {
  
  /**
   * Link table between a volume and a package measurement; it has no equals or hashCode of its
   * own, so identity comparison applies.
   */
  private Integer idVolumeBatchMedicaoPacote;

  private Volume volume;

  private MedicaoPacote medicaoPacote;

  private Date dataStamp;

  private String usuarioStamp;

  /**
   * Every setter notifies listeners registered here.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Adiciona um listener
   * 
   * @param l listener
   */
  public void addPropertyChangeListener(final PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  /**
   * Remove um listener
   * 
   * @param l listener
   */
  public void removePropertyChangeListener(final PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * @return the idVolumeBatchMedicaoPacote
   */
  public Integer getIdVolumeBatchMedicaoPacote() {
    return this.idVolumeBatchMedicaoPacote;
  }

  /**
   * @param idVolumeBatchMedicaoPacote the idVolumeBatchMedicaoPacote to set
   */
  public void setIdVolumeBatchMedicaoPacote(final Integer idVolumeBatchMedicaoPacote) {
    final Object oldValue = this.idVolumeBatchMedicaoPacote;
    this.idVolumeBatchMedicaoPacote = idVolumeBatchMedicaoPacote;
    changeSupport.firePropertyChange("idVolumeBatchMedicaoPacote", oldValue, idVolumeBatchMedicaoPacote);
  }

  /**
   * @return the volume
   */
  public Volume getVolume() {
    return this.volume;
  }

  /**
   * @param volume the volume to set
   */
  public void setVolume(final Volume volume) {
    final Object oldValue = this.volume;
    this.volume = volume;
    changeSupport.firePropertyChange("volume", oldValue, volume);
  }

  /**
   * @return the medicaoPacote
   */
  public MedicaoPacote getMedicaoPacote() {
    return this.medicaoPacote;
  }

  /**
   * @param medicaoPacote the medicaoPacote to set
   */
  public void setMedicaoPacote(final MedicaoPacote medicaoPacote) {
    final Object oldValue = this.medicaoPacote;
    this.medicaoPacote = medicaoPacote;
    changeSupport.firePropertyChange("medicaoPacote", oldValue, medicaoPacote);
  }

  /**
   * @return the dataStamp
   */
  public Date getDataStamp() {
    return this.dataStamp;
  }

  /**
   * @param dataStamp the dataStamp to set
   */
  public void setDataStamp(final Date dataStamp) {
    final Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  /**
   * @return the usuarioStamp
   */
  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }

  /**
   * @param usuarioStamp the usuarioStamp to set
   */
  public void setUsuarioStamp(final String usuarioStamp) {
    final Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

}
