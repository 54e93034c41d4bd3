/*
 * Holds one index-adjusted commission record as a Java bean. It links a
 * TituloParcelaReceberComissao and a ParametroIndexador, and carries the commission value, the
 * economic index value and an audit date and user. Each setter stores the new value and then fires
 * a property change event through one shared PropertyChangeSupport, so registered listeners see
 * every change made through the setters. Identity rests only on the id, because equals and
 * hashCode ignore every other field. Through InterfaceIdx it reports the commission value as the
 * movement value.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe de Entidade TituloParcelaReceberComissaoIdx
 */
@Deprecated
public class TituloParcelaReceberComissaoIdx implements Serializable, InterfaceIdx {

  private Integer idTituloParcelaReceberComissaoIdx;
  private com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao tituloParcelaReceberComissao;
  private com.belrifen.antara.geral.domain.ParametroIndexador parametroIndexador;
  private Double vlComissao;
  private Double vlIndEconomico;
  private Date dataStamp;
  private String usuarioStamp;

  /**
   * Shared by every setter and created with this bean as the source, so each event it fires names
   * this object.
   */
  private PropertyChangeSupport changeSupport =
      new PropertyChangeSupport(this);

  // SUBS

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(
      PropertyChangeListener listener) {
    this.changeSupport.removePropertyChangeListener(listener);
  }

  // GET/SET

  public Integer getIdTituloParcelaReceberComissaoIdx() {
    return this.idTituloParcelaReceberComissaoIdx;
  }

  public void setIdTituloParcelaReceberComissaoIdx(Integer idTituloParcelaReceberComissaoIdx) {
    Integer oldValue = this.idTituloParcelaReceberComissaoIdx;
    this.idTituloParcelaReceberComissaoIdx = idTituloParcelaReceberComissaoIdx;
    // PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
    // setting the same id twice notifies listeners only once.
    this.changeSupport.firePropertyChange("idTituloParcelaReceberComissaoIdx",
            oldValue,
            idTituloParcelaReceberComissaoIdx);
  }

  public TituloParcelaReceberComissao getTituloParcelaReceberComissao() {
    return this.tituloParcelaReceberComissao;
  }

  public void setTituloParcelaReceberComissao(TituloParcelaReceberComissao tituloParcelaReceberComissao) {
    TituloParcelaReceberComissao oldValue = this.tituloParcelaReceberComissao;
    this.tituloParcelaReceberComissao = tituloParcelaReceberComissao;
    this.changeSupport.firePropertyChange("tituloParcelaReceberComissao",
            oldValue,
            tituloParcelaReceberComissao);
  }

  @Override
  public ParametroIndexador getParametroIndexador() {
    return this.parametroIndexador;
  }

  @Override
  public void setParametroIndexador(ParametroIndexador parametroIndexador) {
    ParametroIndexador oldValue = this.parametroIndexador;
    this.parametroIndexador = parametroIndexador;
    this.changeSupport.firePropertyChange("parametroIndexador",
            oldValue,
            parametroIndexador);
  }

  public Double getVlComissao() {
    return this.vlComissao;
  }

  public void setVlComissao(Double vlComissao) {
    Double oldValue = this.vlComissao;
    this.vlComissao = vlComissao;
    this.changeSupport.firePropertyChange("vlComissao",
            oldValue,
            vlComissao);
  }

  @Override
  public Double getVlIndEconomico() {
    return this.vlIndEconomico;
  }

  @Override
  public void setVlIndEconomico(Double vlIndEconomico) {
    Double oldValue = this.vlIndEconomico;
    this.vlIndEconomico = vlIndEconomico;
    this.changeSupport.firePropertyChange("vlIndEconomico",
            oldValue,
            vlIndEconomico);
  }

  public Date getDataStamp() {
    return this.dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    this.changeSupport.firePropertyChange("dataStamp",
            oldValue,
            dataStamp);
  }

  @Override
  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    this.changeSupport.firePropertyChange("usuarioStamp",
            oldValue,
            usuarioStamp);
  }

  // IMPL

  @Override
  public int hashCode() {
    // Uses only the class name and the id, in line with equals, which also compares nothing but
    // the id.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idTituloParcelaReceberComissaoIdx);
  }

  @Override
  public boolean equals(Object o) {
    // The same reference is equal even when its id is null, and this is the only way an id-less
    // instance compares equal.
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof TituloParcelaReceberComissaoIdx)) {
      return false;
    }
    TituloParcelaReceberComissaoIdx castedObj = (TituloParcelaReceberComissaoIdx) o;
    // Both ids must be set to compare them. For example, two new records that both have id null
    // give false unless they are the same reference.
    if (this.idTituloParcelaReceberComissaoIdx != null &&
        castedObj.getIdTituloParcelaReceberComissaoIdx() != null) {
      return this.idTituloParcelaReceberComissaoIdx.equals(castedObj.getIdTituloParcelaReceberComissaoIdx());
    } else {
      return false;
    }
  }

  @Override
  public String toString() {
    // Lists only the id, the two values and the audit fields. The linked commission and the
    // ParametroIndexador are left out.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[TituloParcelaReceberComissaoIdx:");
    buffer.append(" idTituloParcelaReceberComissaoIdx: ");
    buffer.append(this.idTituloParcelaReceberComissaoIdx);
    buffer.append(" vlComissao: ");
    buffer.append(this.vlComissao);
    buffer.append(" vlIndEconomico: ");
    buffer.append(this.vlIndEconomico);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

  @Override
  public Double getVlMovimento() {
    // Meets InterfaceIdx by returning the commission value, so a vlComissao of 150.0 is reported
    // as a movement value of 150.0, and a null commission gives null.
    return this.getVlComissao();
  }
}
