/*
 * Links a fiscal classification and a product to two DetalheCaracteristica values, animalBase and
 * estadoPele, together with user and date stamps. It is a bean that reports every setter change
 * through a PropertyChangeSupport to registered listeners. No setter validates or cross-checks the
 * references it stores. Identity for equals and hashCode rests on idClassificacaoFiscalDetalhe
 * alone.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ClassificacaoFiscalDetalhe implements Serializable {
  private Integer idClassificacaoFiscalDetalhe;

  private DetalheCaracteristica animalBase;
  private DetalheCaracteristica estadoPele;

  /**
   * A one-way reference: setting it does not add this object to anything inside the
   * ClassificacaoFiscal.
   */
  private ClassificacaoFiscal classificacaoFiscal;
  private Produto produto;

  private String usuarioStamp;
  private Date dataStamp;

  /**
   * Backs every setter. Listeners hear a change unless the old and new values are equal and both
   * non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener( PropertyChangeListener l ) {
      changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener( PropertyChangeListener l ) {
      changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdClassificacaoFiscalDetalhe() {
    return idClassificacaoFiscalDetalhe;
  }

  public void setIdClassificacaoFiscalDetalhe(Integer idClassificacaoFiscalDetalhe) {
    Integer oldValue = this.idClassificacaoFiscalDetalhe;
    this.idClassificacaoFiscalDetalhe = idClassificacaoFiscalDetalhe;
    // Property names reach firePropertyChange as literal strings. Renaming a field therefore means
    // updating the matching string, or listeners that filter by name stop receiving its events.
    changeSupport.firePropertyChange("idClassificacaoFiscalDetalhe", oldValue, idClassificacaoFiscalDetalhe);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }
  
  public DetalheCaracteristica getAnimalBase() {
    return animalBase;
  }
  
  public void setAnimalBase(DetalheCaracteristica animalBase) {
    DetalheCaracteristica oldValue = this.animalBase;
    this.animalBase = animalBase;
    changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
  }
  
  public DetalheCaracteristica getEstadoPele() {
    return estadoPele;
  }
  
  public void setEstadoPele(DetalheCaracteristica estadoPele) {
    DetalheCaracteristica oldValue = this.estadoPele;
    this.estadoPele = estadoPele;
    changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
  }
  
  public ClassificacaoFiscal getClassificacaoFiscal() {
    return classificacaoFiscal;
  }

  public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
    ClassificacaoFiscal oldValue = this.classificacaoFiscal;
    this.classificacaoFiscal = classificacaoFiscal;
    changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
  }
  
  public Produto getProduto() {
    return produto;
  }

  public void setProduto(Produto produto) {
    Produto oldValue = this.produto;
    this.produto = produto;
    changeSupport.firePropertyChange("produto", oldValue, produto);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
        return true;
    if (o == null)
        return false;
    if (!(o instanceof ClassificacaoFiscalDetalhe))
        return false;
    ClassificacaoFiscalDetalhe castedObj = (ClassificacaoFiscalDetalhe) o;
    if ((this.idClassificacaoFiscalDetalhe == null)
            || (castedObj.getIdClassificacaoFiscalDetalhe() == null))
        return false;
    return (this.idClassificacaoFiscalDetalhe.equals(castedObj.getIdClassificacaoFiscalDetalhe()));
  }

  @Override
  public int hashCode() {
      // Combines the class name and the id through BeanUtils, which stays consistent with equals
      // because both use only the id.
      return BeanUtils.calculateHashcode(getClass().getName(),
      		idClassificacaoFiscalDetalhe);
  }
  
  @Override
  public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[ClassificacaoFiscalDetalhe:");

      buffer.append(" idClassificacaoFiscalDetalhe: ");
      buffer.append(idClassificacaoFiscalDetalhe);

      buffer.append(" dataStamp: ");
      buffer.append(dataStamp);

      buffer.append(" usuarioStamp: ");
      buffer.append(usuarioStamp);

      buffer.append("]");
      return buffer.toString();
  }

}
