/*
 * Describes a monthly index type as a bean: an id, a numeric code, a description, identification
 * and percentage flags, audit stamps and the list of its ValorMensalIndice entries. Setters fire a
 * PropertyChangeEvent through changeSupport with the old and new value. Three getters carry
 * AnnotatedTableColumn marks at columns 0 to 2, so a table built from them shows code, description
 * and the decoded identification in that order. No equals or hashCode is declared, so instances
 * compare by reference.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TipoIndiceMensal implements Serializable {
  
  private Integer idTipoIndiceMensal;
  @LookupFilter(maxLenght = 5)
  private Integer cdTipoIndiceMensal;
  @LookupProperty(maxLenght = 30)
  private String descricao;
  private String dmIdentificacao;
  private String dmPercentual;
  private Date dataStamp;
  private String usuarioStamp;
  /**
   * Stored by reference, so adding or removing elements in the list fires no event. Only replacing
   * the whole list through the setter does.
   */
  private List<ValorMensalIndice> valoresMensaisIndice;
  
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }
  
  public String getDmPercentual() {
    return dmPercentual;
  }
  
  public void setDmPercentual(String dmPercentual) {
    String oldValue = this.dmPercentual;
    this.dmPercentual = dmPercentual;
    // Passing this.dmPercentual after the assignment sends the same value as the parameter.
    changeSupport.firePropertyChange("dmPercentual", oldValue, this.dmPercentual);
  }
  
  public Integer getIdTipoIndiceMensal() {
    return this.idTipoIndiceMensal;
  }
  
  public void setIdTipoIndiceMensal(Integer idTipoIndiceMensal) {
    Integer oldValue = this.idTipoIndiceMensal;
    this.idTipoIndiceMensal = idTipoIndiceMensal;
    changeSupport.firePropertyChange("idTipoIndiceMensal", oldValue, idTipoIndiceMensal);
  }
  
  /**
   * Column 0 shows the raw code, while the identification column uses the formatted getter rather
   * than getDmIdentificacao.
   */
  @AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
  public Integer getCdTipoIndiceMensal() {
    return this.cdTipoIndiceMensal;
  }
  
  public void setCdTipoIndiceMensal(Integer cdTipoIndiceMensal) {
    Integer oldValue = this.cdTipoIndiceMensal;
    this.cdTipoIndiceMensal = cdTipoIndiceMensal;
    changeSupport.firePropertyChange("cdTipoIndiceMensal", oldValue, cdTipoIndiceMensal);
  }
  
  @AnnotatedTableColumn(column = 1, columnNameKey = "DESCRICAO")
  public String getDescricao() {
    return this.descricao;
  }
  
  public void setDescricao(String descricao) {
    String oldValue = this.descricao;
    this.descricao = descricao;
    changeSupport.firePropertyChange("descricao", oldValue, descricao);
  }
  
  @AnnotatedTableColumn(column = 2, columnNameKey = "IDENTIFICACAO")
  public String getDmIdentificacaoFormatted() {
    // Decodes the stored code through the DomainFactory domain and returns the option's meaning as
    // text. The chain dereferences each result without a null check, so a null from
    // getDomainOption or getMeaning ends in NullPointerException.
    return DomainFactory.tipoIndiceMensal().getDomainOption(this.getDmIdentificacao())
      .getMeaning().toString();
  }
 
  public String getDmIdentificacao() {
    return this.dmIdentificacao;
  }
  
  public void setDmIdentificacao(String dmIdentificacao) {
    String oldValue = this.dmIdentificacao;
    this.dmIdentificacao = dmIdentificacao;
    changeSupport.firePropertyChange("dmIdentificacao", oldValue, dmIdentificacao);
  }
  
  public Date getDataStamp() {
    return this.dataStamp;
  }
  
  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }
  
  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }
  
  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }
  
  public List<ValorMensalIndice> getValoresMensaisIndice() {
    return this.valoresMensaisIndice;
  }
  
  public void setValoresMensaisIndice(List<ValorMensalIndice> valoresMensaisIndice) {
    List<ValorMensalIndice> oldValue = this.valoresMensaisIndice;
    this.valoresMensaisIndice = valoresMensaisIndice;
    // Old and new lists are compared with List.equals, so replacing a list with an equal non-null
    // one fires no event.
    changeSupport.firePropertyChange("valoresMensaisIndice", oldValue, valoresMensaisIndice);
  }
 
}
