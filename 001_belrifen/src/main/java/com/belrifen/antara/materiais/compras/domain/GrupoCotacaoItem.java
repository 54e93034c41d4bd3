/*
 * Holds one row that joins an Empresa, a GrupoCotacao, a GrupoProduto and a Produto, along with a
 * list of Pessoa and two stamp fields. Each setter keeps the old value, assigns the new one and
 * only then notifies the listeners registered through changeSupport, so a listener that reads the
 * getter already sees the new value. Equality and hash code rest only on idGrupoCotacaoItem, so an
 * instance without an id is equal to nothing but itself.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GrupoCotacaoItem implements Serializable {
  
  private Integer idGrupoCotacaoItem;  
  private Empresa empresa;                    
  private GrupoCotacao grupoCotacao;          
  private GrupoProduto grupoProduto;          
  private Produto produto;                    
  private Date dataStamp;
  private String usuarioStamp;                
  
  /**
   * Holds the caller's list reference, since neither the constructor nor the setter copies it;
   * adding to or removing from that list elsewhere changes what this object returns without firing
   * any property event.
   */
  private List<Pessoa> grupoCotacaoForn;
            
  /**
   * Each instance gets its own PropertyChangeSupport with this as the event source. It skips the
   * event when the old and new values are equal and non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  /**
   * Leaves every field null, including the list, so callers must check getGrupoCotacaoForn before
   * iterating it.
   */
  public GrupoCotacaoItem(){
    
  }
  
  /**
   * Sets only the list, and no event can reach anyone because no listener can be registered while
   * the constructor runs.
   */
  public GrupoCotacaoItem(List<Pessoa> grupoCotacaoForn){
    this.grupoCotacaoForn = grupoCotacaoForn;
  }
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.addPropertyChangeListener(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdGrupoCotacaoItem() {
    return idGrupoCotacaoItem;
  }

  public void setIdGrupoCotacaoItem(Integer idGrupoCotacaoItem) {
    Integer oldValue = this.idGrupoCotacaoItem;
    this.idGrupoCotacaoItem = idGrupoCotacaoItem;
    // The id drives equals and hashCode, so changing it while the instance sits in a HashSet or
    // serves as a HashMap key leaves the instance in the wrong bucket; remove it first and re-add
    // it afterwards.
    this.changeSupport.firePropertyChange("idGrupoCotacaoItem", oldValue, idGrupoCotacaoItem);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Empresa oldValue = this.empresa;
    this.empresa = empresa;
    this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public GrupoCotacao getGrupoCotacao() {
    return grupoCotacao;
  }

  public void setGrupoCotacao(GrupoCotacao grupoCotacao) {
    GrupoCotacao oldValue = this.grupoCotacao;
    this.grupoCotacao = grupoCotacao;
    this.changeSupport.firePropertyChange("grupoCotacao", oldValue, grupoCotacao);
  }

  public GrupoProduto getGrupoProduto() {
    return grupoProduto;
  }

  public void setGrupoProduto(GrupoProduto grupoProduto) {
    GrupoProduto oldValue = this.grupoProduto;
    this.grupoProduto = grupoProduto;
    this.changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
  }

  public Produto getProduto() {
    return produto;
  }

  public void setProduto(Produto produto) {
    Produto oldValue = this.produto;
    this.produto = produto;
    this.changeSupport.firePropertyChange("produto", oldValue, produto);
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public List<Pessoa> getGrupoCotacaoForn() {
    return grupoCotacaoForn;
  }

  public void setGrupoCotacaoForn(List<Pessoa> grupoCotacaoForn) {
    List<Pessoa> oldValue = this.grupoCotacaoForn;
    this.grupoCotacaoForn = grupoCotacaoForn;
    // Lists compare by equals, so swapping in a different list with equal elements in the same
    // order fires no event.
    this.changeSupport.firePropertyChange("grupoCotacaoForn", oldValue, grupoCotacaoForn);
  }
    
  /**
   * @see java.lang.Object#equals(Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof GrupoCotacaoItem)) {
      return false;
    }
    GrupoCotacaoItem castedObj = (GrupoCotacaoItem) obj;
    
    // A null id on either side returns false, so two unsaved instances never match even when every
    // other field is identical. Example: ids 5 and 5 give true, 5 and 7 give false, and 5 and null
    // give false.
    if ((this.idGrupoCotacaoItem == null) || (castedObj.getIdGrupoCotacaoItem() == null)) {
      return false;
    } else if (!this.idGrupoCotacaoItem.equals(castedObj.getIdGrupoCotacaoItem())) {
      return false;
    }
    return true;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Prints only the id and the two stamps. Related objects and the list are left out, so their
    // toString is never called from here.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[GrupoCotacaoItem:");
    buffer.append(" idGrupoCotacaoItem: ");
    buffer.append(this.idGrupoCotacaoItem);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Combines the runtime class name with the same id that equals compares.
    return BeanUtils.calculateHashcode(this.getClass().getName(), idGrupoCotacaoItem);
  }
  
}
