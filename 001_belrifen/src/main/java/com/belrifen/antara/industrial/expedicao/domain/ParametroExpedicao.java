/*
 * A serializable bean of shipping settings tied to one Empresa, holding audit stamps and four dm*
 * string flags. Every setter except setDmImprimeEtiquetaCodBarra records the old value, assigns
 * the new one and fires a PropertyChangeEvent through changeSupport. Listeners attach with
 * addPropertyChangeListener. There is no equals or hashCode override, so two instances compare by
 * reference even when they hold the same id.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroExpedicao
  implements Serializable
{
  private Integer idParametroExpedicao;
  private Empresa empresa;
  private String usuarioStamp;
  private Date dataStamp;
  /**
   * The flags are plain Strings, and this class neither validates nor defaults their values, so a
   * flag may be null until set.
   */
  private String dmDesvinculaPedidoCaixa;
  private String dmAlteraPedidoCaixa;
  private String dmPermitePacoteRepetido;
  private String dmImprimeEtiquetaCodBarra;

  /**
   * Created with this bean as the event source. It fires nothing when the old and new values are
   * equal and non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(final PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(final PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }
  
  public String getDmImprimeEtiquetaCodBarra() {
    return dmImprimeEtiquetaCodBarra;
  }

  /**
   * Assigns the value without firing an event, so bound listeners are not notified of changes to
   * this flag.
   */
  public void setDmImprimeEtiquetaCodBarra(String dmImprimeEtiquetaCodBarra) {
    this.dmImprimeEtiquetaCodBarra = dmImprimeEtiquetaCodBarra;
  }

  public Integer getIdParametroExpedicao()
  {
    return idParametroExpedicao;
  }

  public void setIdParametroExpedicao(final Integer idParametroExpedicao)
  {
    // The old value is captured first so the event can report both values. Setting the same
    // non-null id again fires nothing.
    Integer oldValue = this.idParametroExpedicao;
    this.idParametroExpedicao = idParametroExpedicao;
    changeSupport.firePropertyChange("idParametroExpedicao", oldValue, this.idParametroExpedicao);
  }

  public Empresa getEmpresa()
  {
    return empresa;
  }

  public void setEmpresa(final Empresa empresa)
  {
    Empresa oldValue = this.empresa;
    this.empresa = empresa;
    // The event carries the old and new Empresa objects, and PropertyChangeSupport compares them
    // with equals to decide whether to fire.
    changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
  }

  public String getUsuarioStamp()
  {
    return usuarioStamp;
  }

  public void setUsuarioStamp(final String usuarioStamp)
  {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
  }

  public Date getDataStamp()
  {
    return dataStamp;
  }

  public void setDataStamp(final Date dataStamp)
  {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
  }

  public String getDmDesvinculaPedidoCaixa() {
    return dmDesvinculaPedidoCaixa;
  }

  public void setDmDesvinculaPedidoCaixa(String dmDesvinculaPedidoCaixa) {
    String oldValue = this.dmDesvinculaPedidoCaixa;
    this.dmDesvinculaPedidoCaixa = dmDesvinculaPedidoCaixa;
    // Like the other firing setters, this notifies listeners only when the new string differs from
    // the old one; for example, setting "S" twice fires once.
    changeSupport.firePropertyChange("dmDesvinculaPedidoCaixa", oldValue,
      dmDesvinculaPedidoCaixa);
  }

  public String getDmAlteraPedidoCaixa() {
    return dmAlteraPedidoCaixa;
  }

  public void setDmAlteraPedidoCaixa(String dmAlteraPedidoCaixa) {
    String oldValue = this.dmAlteraPedidoCaixa;
    this.dmAlteraPedidoCaixa = dmAlteraPedidoCaixa;
    changeSupport.firePropertyChange("dmAlteraPedidoCaixa", oldValue,
      dmAlteraPedidoCaixa);
  }

  public String getDmPermitePacoteRepetido() {
    return dmPermitePacoteRepetido;
  }

  public void setDmPermitePacoteRepetido(String dmPermitePacoteRepetido) {
    String oldValue = this.dmPermitePacoteRepetido;
    this.dmPermitePacoteRepetido = dmPermitePacoteRepetido;
    changeSupport.firePropertyChange("dmPermitePacoteRepetido", oldValue,
      dmPermitePacoteRepetido);
  }

  @Override
  public String toString()
  {
    // The output leaves out empresa and dmImprimeEtiquetaCodBarra, so neither can be read from a
    // log line. A space before each label keeps the fields apart.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[ParametroExpedicao: ");
    buffer.append(" idParametroExpedicao: ");
    buffer.append(this.idParametroExpedicao);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append(" dmDesvinculaPedidoCaixa: ");
    buffer.append(this.dmDesvinculaPedidoCaixa);
    buffer.append(" dmAlteraPedidoCaixa: ");
    buffer.append(this.dmAlteraPedidoCaixa);
    buffer.append(" dmPermitePacoteRepetido: ");
    buffer.append(this.dmPermitePacoteRepetido);
    buffer.append("]");
    return buffer.toString();
  }
}
