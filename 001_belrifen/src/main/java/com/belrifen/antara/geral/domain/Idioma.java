/*
 * Describes a language the application supports: a numeric id, a name, an abbreviation, a
 * base-language field and the stamp of the last change. Setters store the value and then report
 * old and new values to registered listeners, with no event when both are equal and non-null.
 * Identity follows idIdioma alone through equals and hashCode, and getLocale turns the
 * abbreviation into a java.util.Locale.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Bean domain da classe Idioma. Representa uma lingua, ou idioma, que a aplicacao ira
 * suportar.
 */
public class Idioma implements Serializable {

  @LookupFilter(maxLenght = 5)
  private Integer idIdioma;
  @LookupProperty(maxLenght = 25)
  private String nmIdioma;
  private String nmAbreviacao;
  private String dmLinguaBase;
  private String usuarioStamp;
  private Date dataStamp;

  /**
   * Support for property change listeners
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
      this);

  /**
   * Registra um listener para mudancas de dados para este componente
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  /**
   * Retira um listener para mudancas de dados para este componente
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public String getDmLinguaBase() {
    return this.dmLinguaBase;
  }

  public void setDmLinguaBase(String dmLinguaBase) {
    String oldValue = this.dmLinguaBase;
    this.dmLinguaBase = dmLinguaBase;
    changeSupport.firePropertyChange("dmLinguaBase", oldValue, dmLinguaBase);
  }

  public Integer getIdIdioma() {
    return this.idIdioma;
  }

  public void setIdIdioma(Integer idIdioma) {
    Integer oldValue = this.idIdioma;
    this.idIdioma = idIdioma;
    changeSupport.firePropertyChange("idIdioma", oldValue, idIdioma);
  }

  public String getNmIdioma() {
    return this.nmIdioma;
  }

  public void setNmIdioma(String nmIdioma) {
    String oldValue = this.nmIdioma;
    this.nmIdioma = nmIdioma;
    changeSupport.firePropertyChange("nmIdioma", oldValue, nmIdioma);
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

  public String getNmAbreviacao() {
    return this.nmAbreviacao;
  }

  public void setNmAbreviacao(String nmAbreviacao) {
    String oldValue = this.nmAbreviacao;
    this.nmAbreviacao = nmAbreviacao;
    changeSupport.firePropertyChange("nmAbreviacao", oldValue, nmAbreviacao);
  }

  /**
   * Compara dois Idiomas pela chave primaria.
   */
  public boolean equals(Object o) {
    // Two objects with id 3 are equal even when their names differ; if either id is null the
    // result is false, so languages without an id equal only themselves through the this == o
    // check.
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (!(o instanceof Idioma))
      return false;
    Idioma castedObj = (Idioma) o;
    if (this.idIdioma != null && castedObj.getIdIdioma() != null) {
      return this.idIdioma.equals(castedObj.getIdIdioma());
    }
    return false;
  }

  public int hashCode() {
    // Uses only the class name and idIdioma, the same key that equals relies on; changing idIdioma
    // while the object sits in a hash-based set or map can leave it unreachable there.
    return BeanUtils.calculateHashcode(this.getClass().getName(), this.idIdioma);
  }

  /**
   * String representation
   */
  public String toString() {
    // Every field except the listener support is printed, with null fields shown as the text null.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[Idioma:");
    buffer.append(" idIdioma: ");
    buffer.append(idIdioma);
    buffer.append(" nmIdioma: ");
    buffer.append(nmIdioma);
    buffer.append(" nmAbreviacao: ");
    buffer.append(nmAbreviacao);
    buffer.append(" dmLinguaBase: ");
    buffer.append(dmLinguaBase);
    buffer.append(" dataStamp: ");
    buffer.append(dataStamp);
    buffer.append(" usuarioStamp: ");
    buffer.append(usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * Monta o Locale a partir da abreviacao no formato "ll_PP" (lingua e pais).
   */
  public Locale getLocale() {
    // Characters 0 and 1 become the language and characters 3 and 4 the country, skipping whatever
    // sits at index 2, so "pt_BR" gives pt and BR, and any text after index 4 is ignored. An
    // abbreviation shorter than five characters throws StringIndexOutOfBoundsException, and a null
    // one throws NullPointerException.
    return new Locale(getNmAbreviacao().substring(0,2), getNmAbreviacao().substring(3,5));
  }

}
