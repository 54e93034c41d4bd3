/*
 * A serializable bean holding thirteen nullable values: company and person codes, note number and
 * series strings, four LocalDate values, a Double value and three more strings. Each setter reads
 * the current value, stores the new one and then fires a bound-property event through one shared
 * PropertyChangeSupport. Any listener registered with addPropertyChangeListener hears every
 * change, on the calling thread, in the order the setters run. No setter validates its input.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class LiberacaoNotaFornecedorFilter implements Serializable {

  /**
   * No field has an initializer, so a new filter starts with every value null, and every setter
   * accepts null again later.
   */
  private Integer cdEmpresa;
  private String dmNotaLiberada;
  private Integer idIndiceEconomico;
  private String nrNotaFiscalFornecedor;
  private String nrSerieFornecedor;
  private Integer cdPessoa;
  private LocalDate dtEmissaoInicial;
  private LocalDate dtEmissaoFinal;
  private LocalDate dtRecebimentoInicial;
  private LocalDate dtRecebimentoFinal;
  private Double vlNota;
  private String idsTipoNota;
  private String dmTipoNota;

  /**
   * All setters share this one support object, and it names this filter as the event source; it
   * exists from construction, so a setter can be called at any time.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Adding the same listener twice makes it receive each event twice; a null listener is ignored
   * rather than rejected.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  /**
   * Removes one registration of the listener; a listener that was never added, or null, leaves the
   * list unchanged.
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * @return Double
   */
  public Double getVlNota() {
    return vlNota;
  }

  /**
   * @return String
   */
  public String getDmNotaLiberada() {
    return dmNotaLiberada;
  }

  public String getDmTipoNota() {
    return dmTipoNota;
  }

  /**
   * @return LocalDate
   */
  public LocalDate getDtEmissaoInicial() {
    return dtEmissaoInicial;
  }

  /**
   * @return LocalDate
   */
  public LocalDate getDtEmissaoFinal() {
    return dtEmissaoFinal;
  }

  /**
   * @return LocalDate
   */
  public LocalDate getDtRecebimentoInicial() {
    return dtRecebimentoInicial;
  }

  /**
   * @return LocalDate
   */
  public LocalDate getDtRecebimentoFinal() {
    return dtRecebimentoFinal;
  }

  /**
   * @return String
   */
  public String getIdsTipoNota() {
    return idsTipoNota;
  }

  /**
   * @return Integer
   */
  public Integer getCdEmpresa() {
    return cdEmpresa;
  }

  /**
   * @return Integer
   */
  public Integer getCdPessoa() {
    return cdPessoa;
  }

  /**
   * @return Integer
   */
  public Integer getIdIndiceEconomico() {
    return idIndiceEconomico;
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
   * @param dmNotaLiberada
   */
  public void setDmNotaLiberada(String dmNotaLiberada) {
    // The old value must be read before the assignment; read afterwards, old and new would be the
    // same object and no event would go out.
    String oldValue = this.dmNotaLiberada;
    this.dmNotaLiberada = dmNotaLiberada;
    // No event fires when old and new are equal and non-null, so calling this twice with "S"
    // notifies once; replacing null with null still fires, because equality is only tested when
    // both are non-null.
    changeSupport.firePropertyChange("dmNotaLiberada", oldValue, dmNotaLiberada);
  }

  /**
   * @param dmTipoNota
   */
  public void setDmTipoNota(String dmTipoNota) {
    String oldValue = this.dmTipoNota;
    this.dmTipoNota = dmTipoNota;
    changeSupport.firePropertyChange("dmTipoNota", oldValue, dmTipoNota);
  }

  /**
   * @param dtEmissaoInicial
   */
  public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
    // Joda LocalDate is immutable, so keeping the caller's reference cannot let later changes leak
    // in; each date is stored on its own, and an end date earlier than a start date is accepted as
    // is.
    LocalDate oldValue = this.dtEmissaoInicial;
    this.dtEmissaoInicial = dtEmissaoInicial;
    changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
  }

  /**
   * @param dtEmissaoFinal
   */
  public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
    LocalDate oldValue = this.dtEmissaoFinal;
    this.dtEmissaoFinal = dtEmissaoFinal;
    changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
  }

  /**
   * @param dtRecebimentoInicial
   */
  public void setDtRecebimentoInicial(LocalDate dtRecebimentoInicial) {
    LocalDate oldValue = this.dtRecebimentoInicial;
    this.dtRecebimentoInicial = dtRecebimentoInicial;
    changeSupport.firePropertyChange("dtRecebimentoInicial", oldValue, dtRecebimentoInicial);
  }

  /**
   * @param dtRecebimentoFinal
   */
  public void setDtRecebimentoFinal(LocalDate dtRecebimentoFinal) {
    LocalDate oldValue = this.dtRecebimentoFinal;
    this.dtRecebimentoFinal = dtRecebimentoFinal;
    changeSupport.firePropertyChange("dtRecebimentoFinal", oldValue, dtRecebimentoFinal);
  }

  /**
   * @param idsTipoNota
   */
  public void setIdsTipoNota(String idsTipoNota) {
    String oldValue = this.idsTipoNota;
    this.idsTipoNota = idsTipoNota;
    changeSupport.firePropertyChange("idsTipoNota", oldValue, idsTipoNota);
  }

  /**
   * @param cdEmpresa
   */
  public void setCdEmpresa(Integer cdEmpresa) {
    Integer oldValue = this.cdEmpresa;
    this.cdEmpresa = cdEmpresa;
    changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
  }

  /**
   * @param cdPessoa
   */
  public void setCdPessoa(Integer cdPessoa) {
    Integer oldValue = this.cdPessoa;
    this.cdPessoa = cdPessoa;
    changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
  }

  /**
   * @param idIndiceEconomico
   */
  public void setIdIndiceEconomico(Integer idIndiceEconomico) {
    Integer oldValue = this.idIndiceEconomico;
    this.idIndiceEconomico = idIndiceEconomico;
    changeSupport.firePropertyChange("idIndiceEconomico", oldValue, idIndiceEconomico);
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
   * @param vlNota
   */
  public void setVlNota(Double vlNota) {
    // Double.equals compares bit patterns, so replacing 0.0 with -0.0 fires an event, while
    // replacing NaN with NaN fires none.
    Double oldValue = this.vlNota;
    this.vlNota = vlNota;
    changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
  }

  @Override
  public String toString() {
    // Null fields concatenate as the text null; a new filter prints "[LiberacaoNotaFornecedor:
    // idsTipoNota: null nrNotaFiscalFornecedor: null ..." through to dmTipoNota. Only the eleven
    // appended values appear, in the order they are appended here.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[LiberacaoNotaFornecedor:");
    buffer.append(" idsTipoNota: " + idsTipoNota);
    buffer.append(" nrNotaFiscalFornecedor: " + nrNotaFiscalFornecedor);
    buffer.append(" nrSerieFornecedor: " + nrSerieFornecedor);
    buffer.append(" cdEmpresa: " + cdEmpresa);
    buffer.append(" cdPessoa: " + cdPessoa);
    buffer.append(" dtEmissaoInicial: " + dtEmissaoInicial);
    buffer.append(" dtEmissaoFinal: " + dtEmissaoFinal);
    buffer.append(" dtRecebimentoInicial: " + dtRecebimentoInicial);
    buffer.append(" dtRecebimentoFinal: " + dtRecebimentoFinal);
    buffer.append(" vlNota: " + vlNota);
    buffer.append(" dmTipoNota: " + dmTipoNota);
    buffer.append("]");
    return buffer.toString();
  }
}
