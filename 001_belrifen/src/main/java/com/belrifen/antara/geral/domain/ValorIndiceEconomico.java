package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoAtualizacaoValorIndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Responsavel pelos valores de indices economicos.
 * 
 * 
 */
public class ValorIndiceEconomico implements Serializable {

  /**
   * Every setter fires a change event through this support object, so bound listeners see each
   * assignment with its old and new value.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
    this);

  /**
   * Registra observadores dos atributos desta classe.
   * 
   * @param listener
   *          (PropertyChangeListener) Objeto observador.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  /**
   * Remove observadores dos atributos desta classe.
   * 
   * @param listener
   *          (PropertyChangeListener) Objeto observador.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Preenche o atributo idIndiceEconomico.
   * 
   */
  private Integer idIndiceEconomico;

  /**
   * Preenche o atributo indiceEconomico.
   * 
   */
  private IndiceEconomico indiceEconomico;

  /**
   * Preenche o atributo dtValorIndEconomico.
   * 
   */
  private LocalDate dtValorIndEconomico;

  /**
   * Preenche o atributo vlIndEconomico.
   * 
   */
  private Double vlIndEconomico;
  
  /**
   * Preenche o atributo dmAtualizado.
   * 
   */
  private TipoAtualizacaoValorIndiceEconomico dmAtualizado;

  /**
   * Preenche o atributo dataStamp.
   * 
   */
  private Date dataStamp;

  /**
   * Preenche o atributo usuarioStamp.
   * 
   */
  private String usuarioStamp;

  /**
   * Construtor padrao.
   */
  public ValorIndiceEconomico() {

    // Construtor padrao.
  }

  /**
   * Obtem o atributo usuarioStamp
   * 
   * @return um String referente ao atributo usuarioStamp
   * 
   */
  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  /**
   * Atribui um valor ao atributo usuarioStamp
   * 
   * @param propertyValue
   *          o valor a ser atribuido
   * 
   */
  public void setUsuarioStamp(String propertyValue) {
    String oldValue = usuarioStamp;
    this.usuarioStamp = propertyValue;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, propertyValue);
  }

  /**
   * Obtem o atributo dmAtualizado
   * 
   * @return um TipoAtualizacaoValorIndiceEconomico referente ao atributo dmAtualizado
   * 
   */
  public TipoAtualizacaoValorIndiceEconomico getDmAtualizado() {
    return dmAtualizado;
  }

  /**
   * Atribui um valor ao atributo dmAtualizado
   * 
   * @param propertyValue
   *          o valor a ser atribuido
   * 
   */
  public void setDmAtualizado(TipoAtualizacaoValorIndiceEconomico propertyValue) {
    TipoAtualizacaoValorIndiceEconomico oldValue = dmAtualizado;
    this.dmAtualizado = propertyValue;
    changeSupport.firePropertyChange("dmAtualizado", oldValue, propertyValue);
  }

  /**
   * Obtem o atributo dataStamp
   * 
   * @return um Date referente ao atributo dataStamp
   * 
   */
  public Date getDataStamp() {
    return dataStamp;
  }

  /**
   * Atribui um valor ao atributo dataStamp
   * 
   * @param propertyValue
   *          o valor a ser atribuido
   * 
   */
  public void setDataStamp(Date propertyValue) {
    Date oldValue = dataStamp;
    this.dataStamp = propertyValue;
    changeSupport.firePropertyChange("dataStamp", oldValue, propertyValue);
  }

  /**
   * Obtem o atributo indiceEconomico
   * 
   * @return um IndiceEconomico referente ao atributo indiceEconomico
   * 
   */
  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  /**
   * Atribui um valor ao atributo indiceEconomico
   * 
   * @param propertyValue
   *          o valor a ser atribuido
   * 
   */
  public void setIndiceEconomico(IndiceEconomico propertyValue) {
    IndiceEconomico oldValue = indiceEconomico;
    this.indiceEconomico = propertyValue;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, propertyValue);
    // A null index clears the reference but leaves idIndiceEconomico at its previous value, so the
    // id and the object can disagree after this call.
    if (propertyValue != null) {
      // The id is copied from the index so that equals and hashCode, which read only the id, stay
      // in step with the assigned object; this fires a second change event for idIndiceEconomico.
      setIdIndiceEconomico(propertyValue.getIdIndiceEconomico());
    }
  }

  /**
   * Obtem o atributo vlIndEconomico
   * 
   * @return um Double referente ao atributo vlIndEconomico
   * 
   */
  public Double getVlIndEconomico() {
    return vlIndEconomico;
  }

  /**
   * Atribui um valor ao atributo vlIndEconomico
   * 
   * @param propertyValue
   *          o valor a ser atribuido
   * 
   */
  public void setVlIndEconomico(Double propertyValue) {
    Double oldValue = vlIndEconomico;
    this.vlIndEconomico = propertyValue;
    changeSupport.firePropertyChange("vlIndEconomico", oldValue, propertyValue);
  }

  /**
   * Obtem o atributo dtValorIndEconomico
   * 
   * @return um LocalDate referente ao atributo dtValorIndEconomico
   * 
   */
  public LocalDate getDtValorIndEconomico() {
    return dtValorIndEconomico;
  }


  /**
   * Atribui um valor ao atributo dtValorIndEconomico
   * 
   * @param propertyValue
   *          o valor a ser atribuido
   * 
   */
  public void setDtValorIndEconomico(Date propertyValue) {
     // Converts a legacy Date to a joda LocalDate, dropping the time of day so only the calendar
     // date takes part in equality.
     setDtValorIndEconomico(LocalDate.fromDateFields(propertyValue));
  }
  
  /**
   * Both overloads end here, so listeners always receive a LocalDate as the new value of
   * dtValorIndEconomico.
   */
  public void setDtValorIndEconomico(LocalDate propertyValue) {
    LocalDate oldValue = dtValorIndEconomico;
    this.dtValorIndEconomico = propertyValue;
    changeSupport.firePropertyChange("dtValorIndEconomico", oldValue, propertyValue);
  }

  

  /**
   * Obtem o atributo idIndiceEconomico
   * 
   * @return um Integer referente ao atributo idIndiceEconomico
   * 
   */
  public Integer getIdIndiceEconomico() {
    return idIndiceEconomico;
  }

  /**
   * Atribui um valor ao atributo idIndiceEconomico
   * 
   * @param propertyValue
   *          o valor a ser atribuido
   * 
   */
  public void setIdIndiceEconomico(Integer propertyValue) {
    Integer oldValue = idIndiceEconomico;
    this.idIndiceEconomico = propertyValue;
    changeSupport.firePropertyChange("idIndiceEconomico", oldValue,
      propertyValue);
  }

  /**
   * Compara o ValorIndiceEconomico com o objeto passado como parametro.
   * 
   * @param obj
   *          ValorIndiceEconomico objeto.
   * @return boolean Resultado da comparacao.
   */
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof ValorIndiceEconomico))
      return false;
    ValorIndiceEconomico castedObj = (ValorIndiceEconomico) obj;
    // Two values with a missing id or date are never equal, even to an identical copy; only the
    // identical instance passes, through the reference check above.
    if (idIndiceEconomico == null || castedObj.getIdIndiceEconomico() == null
        || dtValorIndEconomico == null || castedObj.getDtValorIndEconomico() == null) {
      return false;
    }

    // Identity is the pair of index id and date; the value, update mode and audit stamps do not
    // take part.
    return (idIndiceEconomico.equals(castedObj.getIdIndiceEconomico()) && dtValorIndEconomico
        .equals(castedObj.getDtValorIndEconomico()));
  }

  /**
   * Obtem o hashcode do objeto ValorIndiceEconomico.
   * 
   * @return Hashcode do objeto.
   */
  public int hashCode() {
    // Hashes the same two fields as equals, so equal objects share a hash; for example id 7 and a
    // null date give 31 * (31 + 7) = 1178.
    int hashCode = 1;
    hashCode = 31 * hashCode
      + (idIndiceEconomico == null ? 0 : idIndiceEconomico.hashCode());
    hashCode = 31 * hashCode
      + (dtValorIndEconomico == null ? 0 : dtValorIndEconomico.hashCode());
    return hashCode;
  }

  /**
   * Obtem uma representacao em String do objeto ValorIndiceEconomico.
   * 
   * @return Representacao em String do objeto.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[ValorIndiceEconomico:");
    buffer.append(" idIndiceEconomico: ");
    buffer.append(idIndiceEconomico);
    buffer.append(" dtValorIndEconomico: ");
    buffer.append(dtValorIndEconomico);
    buffer.append(" vlIndEconomico: ");
    buffer.append(vlIndEconomico);
    buffer.append(" dmAtualizado: ");
    buffer.append(dmAtualizado);
    buffer.append(" dataStamp: ");
    buffer.append(dataStamp);
    buffer.append(" usuarioStamp: ");
    buffer.append(usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

}
