/*
 * A serializable record holding an Integer id, a supplier note number and series, an emitente
 * Pessoa, an Empresa, and a Date and String stamp. Setters fire bound-property events through one
 * shared PropertyChangeSupport. Equality rests only on the id: two instances match only when both
 * ids are set and equal, and hashCode is built from the same id plus the class name.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Log das notas fiscais emitidas pelos fornecedores, com empresa, numero,
 * série e emitente.
 */
public class LogNotaFornecedor implements Serializable {

  /**
   * This is the only field equals compares, so it must be set before two records can be equal as
   * distinct objects.
   */
  private Integer idLogNotaFornecedor;
  private String nrNotaFiscalFornecedor;
  private String nrSerieFornecedor;
  private Pessoa emitente;
  private Empresa empresa;
  /**
   * Date is mutable, and getDataStamp returns this same object, so a change made through the
   * returned reference alters this record without firing an event.
   */
  private Date dataStamp;
  private String usuarioStamp;

  /**
   * Every setter fires through this object, with this record as the event source.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * @return Empresa
   */
  public Empresa getEmpresa() {
    return empresa;
  }

  /**
   * @return Pessoa
   */
  public Pessoa getEmitente() {
    return emitente;
  }

  /**
   * @return Integer
   */
  public Integer getIdLogNotaFornecedor() {
    return idLogNotaFornecedor;
  }

  /**
   * @return String
   */
  public String getNrNotaFiscalFornecedor() {
    return nrNotaFiscalFornecedor;
  }

  /**
   * @return String
   */
  public String getNrSerieFornecedor() {
    return nrSerieFornecedor;
  }

  /**
   * @return String
   */
  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  /**
   * @return Date
   */
  public Date getDataStamp() {
    return dataStamp;
  }

  /**
   * @param empresa
   */
  public void setEmpresa(Empresa empresa) {
    Empresa oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  /**
   * @param emitente
   */
  public void setEmitente(Pessoa emitente) {
    Pessoa oldValue = this.emitente;
    this.emitente = emitente;
    changeSupport.firePropertyChange("emitente", oldValue, emitente);
  }

  /**
   * @param idLogNotaFornecedor
   */
  public void setIdLogNotaFornecedor(Integer idLogNotaFornecedor) {
    Integer oldValue = this.idLogNotaFornecedor;
    this.idLogNotaFornecedor = idLogNotaFornecedor;
    changeSupport.firePropertyChange("idLogNotaFornecedor", oldValue, idLogNotaFornecedor);
  }

  /**
   * @param nrNotaFiscalFornecedor
   */
  public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
    String oldValue = this.nrNotaFiscalFornecedor;
    this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
  }

  /**
   * @param nrSerieFornecedor
   */
  public void setNrSerieFornecedor(String nrSerieFornecedor) {
    String oldValue = this.nrSerieFornecedor;
    this.nrSerieFornecedor = nrSerieFornecedor;
    changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, nrSerieFornecedor);
  }

  /**
   * @param dataStamp
   */
  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  /**
   * @param usuarioStamp
   */
  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  @Override
  public boolean equals(Object o) {
    // Identity comes first, so an instance equals itself even while its id is still null.
    if (this == o)
      return true;
    if (o == null)
      return false;
    // instanceof also accepts subclasses, so a subclass instance with the same id compares equal.
    if (!(o instanceof LogNotaFornecedor))
      return false;
    LogNotaFornecedor castedObj = (LogNotaFornecedor) o;
    // Example: two records with id 7 are equal even if their numbers differ; id 7 against id 8
    // gives false.
    if ((idLogNotaFornecedor != null) && (castedObj.idLogNotaFornecedor != null)) {
      return idLogNotaFornecedor.equals(castedObj.idLogNotaFornecedor);
    } else {
      // When either id is null the result is false, so two distinct unsaved records with identical
      // fields never compare equal.
      return false;
    }
  }

  @Override
  public String toString() {
    // Only the id, number, series and the two stamp values are printed; the number appears under
    // the label nrNotaFornecedor, and dataStamp uses Date's own text form.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[LogNotaFornecedor:");
    buffer.append(" idLogNotaFornecedor: " + idLogNotaFornecedor);
    buffer.append(" nrNotaFornecedor: " + nrNotaFiscalFornecedor);
    buffer.append(" nrSerieFornecedor: " + nrSerieFornecedor);
    buffer.append(" dataStamp: " + dataStamp);
    buffer.append(" usuarioStamp: " + usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

  @Override
  public int hashCode() {
    // The hash takes the same id that equals compares, plus the runtime class name, and
    // setIdLogNotaFornecedor changes that input.
    return BeanUtils.calculateHashcode(getClass().getName(), idLogNotaFornecedor);
  }

}
