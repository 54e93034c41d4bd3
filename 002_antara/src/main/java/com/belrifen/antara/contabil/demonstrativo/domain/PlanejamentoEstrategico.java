/*
 * Holds one version of a strategic plan for a company and month, with its statement type, audit
 * stamp and a list of registro rows. Every setter stores the new value and then fires a JavaBeans
 * property change with the old and new values, so bound listeners see each field update.
 * addRegistro links rows to this version in both directions. getTxDescricaoVersao builds a
 * readable version label from the version number, the user and the version time.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class PlanejamentoEstrategico implements Serializable {

  private Integer                            id;
  private Integer                            nrVersao;
  private DateTime                            dtVersao;
  private LocalDate                           dtMesAno;
  private Empresa                             empresa;
  private TipoDemonstrativo                   tipoDemonstrativo;
  private String                             usuarioStamp;
  private Date                               dataStamp;
  private List<PlanejamentoEstrategicoRegistro> registros;

  // ///////////////////////////////////////////////////
  // JavaBeans PropertyChangeListener code
  // ///////////////////////////////////////////////////
  /**
   * This field might be null.
   * 
   * @serial
   */
  private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Registration goes through getChangeSupport, so it also works on a deserialized instance whose
   * support object was null.
   */
  public final void addPropertyChangeListener(PropertyChangeListener l) {
    getChangeSupport().addPropertyChangeListener(l);
  }

  public final void removePropertyChangeListener(PropertyChangeListener l) {
    getChangeSupport().removePropertyChangeListener(l);
  }

  /**
   * The field is transient, so deserialization leaves it null and does not rerun its initializer.
   * Every access therefore goes through this method, which recreates the support object when
   * needed. Listeners registered before serialization are not carried over.
   */
  protected final PropertyChangeSupport getChangeSupport() {
    if (changeSupport == null) {
      changeSupport = new PropertyChangeSupport(this);
    }
    return changeSupport;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    final Object oldValue = this.id;
    this.id = id;
    // PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
    // setting the same id twice notifies only once.
    getChangeSupport().firePropertyChange("id", oldValue, id);
  }

  public Integer getNrVersao() {
    return nrVersao;
  }

  public void setNrVersao(Integer nrVersao) {
    final Object oldValue = this.nrVersao;
    this.nrVersao = nrVersao;
    getChangeSupport().firePropertyChange("nrVersao", oldValue, nrVersao);
  }

  public DateTime getDtVersao() {
    return dtVersao;
  }

  public void setDtVersao(DateTime dtVersao) {
    final Object oldValue = this.dtVersao;
    this.dtVersao = dtVersao;
    getChangeSupport().firePropertyChange("dtVersao", oldValue, dtVersao);
  }

  public LocalDate getDtMesAno() {
    return dtMesAno;
  }

  public void setDtMesAno(LocalDate dtMesAno) {
    final Object oldValue = this.dtMesAno;
    this.dtMesAno = dtMesAno;
    getChangeSupport().firePropertyChange("dtMesAno", oldValue, dtMesAno);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    final Object oldValue = this.empresa;
    this.empresa = empresa;
    getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
  }

  public TipoDemonstrativo getTipoDemonstrativo() {
    return tipoDemonstrativo;
  }

  public void setTipoDemonstrativo(TipoDemonstrativo tipoDemonstrativo) {
    final Object oldValue = this.tipoDemonstrativo;
    this.tipoDemonstrativo = tipoDemonstrativo;
    getChangeSupport().firePropertyChange("tipoDemonstrativo", oldValue, tipoDemonstrativo);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    final Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    final Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public List<PlanejamentoEstrategicoRegistro> getRegistros() {
    return registros;
  }

  /**
   * The list is created on first use through setRegistros, which fires a 'registros' event only at
   * that point. Later additions change the existing list in place and fire no event. The
   * back-reference set on the item fires a 'planejamentoEstrategico' event on the row. The item
   * must not be null, because the back-reference call dereferences it.
   */
  public void addRegistro(PlanejamentoEstrategicoRegistro item) {
    if (this.getRegistros() == null) {
      this.setRegistros(new ArrayList<PlanejamentoEstrategicoRegistro>());
    }
    this.getRegistros().add(item);
    item.setPlanejamentoEstrategico(this);
  }

  /**
   * Stores the caller's list reference without copying, so later changes to either list are
   * shared. Rows passed in this way do not get the back-reference that addRegistro sets.
   */
  public void setRegistros(List<PlanejamentoEstrategicoRegistro> registros) {
    final Object oldValue = this.registros;
    this.registros = registros;
    getChangeSupport().firePropertyChange("registros", oldValue, registros);
  }

  /**
   * Looks up the VERSAO_X_POR_Y_EM_Z message pattern and fills it with the version number, the
   * stamp user and the version time, in that order. Joda formats the time as day/month/year
   * hours:minutes:seconds. dtVersao must be set, or the call throws NullPointerException. A null
   * number or user is passed to String.format as is.
   */
  public String getTxDescricaoVersao() {
    return String.format(DefaultMessages.get("VERSAO_X_POR_Y_EM_Z"), getNrVersao(),
        getUsuarioStamp(), getDtVersao().toString("dd/MM/yyyy HH:mm:ss"));
  }
}
