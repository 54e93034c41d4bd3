/*
 * Records one sector's approval of an AnaliseCritica: the sector, a note, the approval moment,
 * audit stamps and a back reference to its analysis. AnaliseCritica creates these through build
 * when a sector is marked approved. It keeps them in its aprovacoesPorSetor list and identifies
 * each one by setorAprovacao. Every setter fires a PropertyChangeEvent named after its property.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.venda.pedido.analise.enums.SetorAprovacaoAnaliseCritica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;

@SuppressWarnings("serial")
public class AnaliseCriticaAprovacaoPorSetor implements Serializable {
  private Integer                      idAprovacaoPorSetor;
  /**
   * AnaliseCritica matches on this value when finding, checking or removing an approval; a null
   * sector never matches.
   */
  private SetorAprovacaoAnaliseCritica setorAprovacao;
  private String                       txObservacao;
  /**
   * Joda-Time local date-time without a zone, set by build from the system clock.
   */
  private LocalDateTime                dtAprovacaoSetor;
  /**
   * Back reference to the owning analysis, so the two objects point at each other.
   */
  private AnaliseCritica               analiseCritica;
  private String                       usuarioStamp;
  private java.util.Date               dataStamp;

  // bean
  PropertyChangeSupport                changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }
  
  public Integer getIdAprovacaoPorSetor() {
    return idAprovacaoPorSetor;
  }

  public void setIdAprovacaoPorSetor(Integer idAprovacaoPorSetor) {
    Object oldValue = this.idAprovacaoPorSetor;
    this.idAprovacaoPorSetor = idAprovacaoPorSetor;
    changeSupport.firePropertyChange("idAprovacaoPorSetor", oldValue, idAprovacaoPorSetor);
  }

  public SetorAprovacaoAnaliseCritica getSetorAprovacao() {
    return setorAprovacao;
  }

  public void setSetorAprovacao(SetorAprovacaoAnaliseCritica setorAprovacao) {
    Object oldValue = this.setorAprovacao;
    this.setorAprovacao = setorAprovacao;
    changeSupport.firePropertyChange("setorAprovacao", oldValue, setorAprovacao);
  }

  public String getTxObservacao() {
    return txObservacao;
  }

  public void setTxObservacao(String txObservacao) {
    Object oldValue = this.txObservacao;
    this.txObservacao = txObservacao;
    changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
  }

  public LocalDateTime getDtAprovacaoSetor() {
    return dtAprovacaoSetor;
  }

  public void setDtAprovacaoSetor(LocalDateTime dtAprovacaoSetor) {
    Object oldValue = this.dtAprovacaoSetor;
    this.dtAprovacaoSetor = dtAprovacaoSetor;
    changeSupport.firePropertyChange("dtAprovacaoSetor", oldValue, dtAprovacaoSetor);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public java.util.Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(java.util.Date dataStamp) {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public AnaliseCritica getAnaliseCritica() {
    return analiseCritica;
  }

  public void setAnaliseCritica(AnaliseCritica analiseCritica) {
    Object oldValue = this.analiseCritica;
    this.analiseCritica = analiseCritica;
    changeSupport.firePropertyChange("analiseCritica", oldValue, analiseCritica);
  }

  /**
   * Sets the analysis, sector and current date-time on a fresh instance. Its setters fire events,
   * but no listener can be registered yet, so none are delivered. The id, note and stamps stay
   * null.
   */
  public static AnaliseCriticaAprovacaoPorSetor build(SetorAprovacaoAnaliseCritica setorAprovacao, AnaliseCritica analiseCritica) {
    AnaliseCriticaAprovacaoPorSetor analiseCriticaAprovacaoPorSetor = new AnaliseCriticaAprovacaoPorSetor();
    analiseCriticaAprovacaoPorSetor.setAnaliseCritica(analiseCritica);
    analiseCriticaAprovacaoPorSetor.setSetorAprovacao(setorAprovacao);
    // new LocalDateTime() reads the clock in the JVM default time zone at the moment of the call.
    analiseCriticaAprovacaoPorSetor.setDtAprovacaoSetor(new LocalDateTime());
    return analiseCriticaAprovacaoPorSetor;
  }

}
