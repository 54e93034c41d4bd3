/*
 * Holds one size group record: an id, a code and name, a unit of measure, two Double bounds
 * vlInicial and vlFinal, an Integer vlFator, a status string, stamp fields and a list of
 * ItemGrupoTamPrima entries. Every setter captures the old value, assigns the new one and then
 * fires a change event through the shared PropertyChangeSupport, so bound views see each edit. The
 * list is stored by reference, so listeners hear about a replacement of the list but not about
 * changes made to its contents. Equality and hashing depend only on idGrupoTamanhoPrima.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GrupoTamanhoPrima implements Serializable {
   /**
    * The one registry behind every setter's event, with this bean as the source; listeners come
    * and go only through the two methods below.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
   public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
   }
   public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
   }

   private Integer idGrupoTamanhoPrima;
   private UnidadeMedida unidadeMedida;
   /**
    * The two annotations attach length limits for lookups: 3 for the code and 20 for the name.
    */
   @LookupFilter(maxLenght=3)
   private Integer cdGrupoTamanhoPrima;
   @LookupProperty(maxLenght=20)
   private String nmGrupoTamanhoPrima;
   private Double vlInicial;
   private Double vlFinal;
   private Integer vlFator;
   private String dmSituacao;
   private Date dataStamp;
   private String usuarioStamp;
   
   /**
    * The same list object is handed out by the getter and taken in by the setter, with no copy
    * made.
    */
   private List<ItemGrupoTamPrima> itensGruposTamPrimas;
   
   public String getUsuarioStamp() {
      return usuarioStamp;
   }

   public void setUsuarioStamp(String usuarioStamp) {
      String oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;      
      changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);  	
   }

   public String getDmSituacao() {
      return dmSituacao;
   }

   public void setDmSituacao(String dmSituacao) {
      String oldValue = this.dmSituacao;
      this.dmSituacao = dmSituacao;      
      changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);  	
   }

   public String getNmGrupoTamanhoPrima() {
      return nmGrupoTamanhoPrima;
   }

   public void setNmGrupoTamanhoPrima(String nmGrupoTamanhoPrima) {
      String oldValue = this.nmGrupoTamanhoPrima;
      this.nmGrupoTamanhoPrima = nmGrupoTamanhoPrima;      
      changeSupport.firePropertyChange("nmGrupoTamanhoPrima", oldValue, nmGrupoTamanhoPrima);  	
   }

   public Date getDataStamp() {
      return dataStamp;
   }

   public void setDataStamp(Date dataStamp) {
      Date oldValue = this.dataStamp;
      this.dataStamp = dataStamp;      
      changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);  	
   }

   public Double getVlInicial() {
      return vlInicial;
   }

   public void setVlInicial(Double vlInicial) {
      Double oldValue = this.vlInicial;
      this.vlInicial = vlInicial;      
      changeSupport.firePropertyChange("vlInicial", oldValue, vlInicial);  	
   }

   public Double getVlFinal() {
      return vlFinal;
   }

   public void setVlFinal(Double vlFinal) {
      Double oldValue = this.vlFinal;
      this.vlFinal = vlFinal;      
      changeSupport.firePropertyChange("vlFinal", oldValue, vlFinal);  	
   }

   public Integer getVlFator() {
      return vlFator;
   }

   public void setVlFator(Integer vlFator) {
      Integer oldValue = this.vlFator;
      this.vlFator = vlFator;      
      changeSupport.firePropertyChange("vlFator", oldValue, vlFator);  	
   }
   
   public List<ItemGrupoTamPrima> getItensGruposTamPrimas() {
      return itensGruposTamPrimas;
   }

   /**
    * The event compares the old and new lists with equals, so passing the same list back after
    * editing it notifies no one. Assigning a new list with different contents does fire an event.
    */
   public void setItensGruposTamPrimas(List<ItemGrupoTamPrima> itensGruposTamPrimas) {
      List<ItemGrupoTamPrima> oldValue = this.itensGruposTamPrimas;
      this.itensGruposTamPrimas = itensGruposTamPrimas;      
      changeSupport.firePropertyChange("itensGruposTamPrimas", oldValue, itensGruposTamPrimas);  	
   }
   
   public UnidadeMedida getUnidadeMedida() {
      return unidadeMedida;
   }

   public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
      UnidadeMedida oldValue = this.unidadeMedida;
      this.unidadeMedida = unidadeMedida;      
      changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);  	
   }

   public Integer getCdGrupoTamanhoPrima() {
      return cdGrupoTamanhoPrima;
   }

   public void setCdGrupoTamanhoPrima(Integer cdGrupoTamanhoPrima) {
      Integer oldValue = this.cdGrupoTamanhoPrima;
      this.cdGrupoTamanhoPrima = cdGrupoTamanhoPrima;      
      changeSupport.firePropertyChange("cdGrupoTamanhoPrima", oldValue, cdGrupoTamanhoPrima);  	
   }

   public Integer getIdGrupoTamanhoPrima() {
      return idGrupoTamanhoPrima;
   }

   public void setIdGrupoTamanhoPrima(Integer idGrupoTamanhoPrima) {
      Integer oldValue = this.idGrupoTamanhoPrima;
      this.idGrupoTamanhoPrima = idGrupoTamanhoPrima;      
      changeSupport.firePropertyChange("idGrupoTamanhoPrima", oldValue, idGrupoTamanhoPrima);  	
   }
   
   /**
    * Derived from the class name and the id, matching equals. An id assigned after the object is
    * put into a hash-based set moves it to another bucket.
    */
   public int hashCode() {
      return BeanUtils.calculateHashcode(getClass().getName(), idGrupoTamanhoPrima);
   }

   /**
    * Identity, null and type checks come first. After them, two instances match only when both ids
    * are non-null and equal: ids 3 and 3 give true, while a null id on either side gives false,
    * even if every other field is the same.
    */
   public boolean equals(Object o) {
	   if (this == o)
          return true;
       if (o == null)
	      return false;
       if (!(o instanceof GrupoTamanhoPrima))
	      return false;
       GrupoTamanhoPrima castedObj = (GrupoTamanhoPrima) o;
       if (idGrupoTamanhoPrima != null && castedObj.getIdGrupoTamanhoPrima() != null) 
    	   return idGrupoTamanhoPrima.equals(castedObj.getIdGrupoTamanhoPrima());
       return false;
   }
   
   /**
    * Covers the id, code, name, stamps and status, between brackets. The bounds, factor, unit and
    * items are not printed.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[GrupoTamanhoPrima:");
      buffer.append(" idGrupoTamanhoPrima: ");
      buffer.append(idGrupoTamanhoPrima);
      buffer.append(" cdGrupoTamanhoPrima: ");
      buffer.append(cdGrupoTamanhoPrima);
      buffer.append(" nmGrupoTamanhoPrima: ");
      buffer.append(nmGrupoTamanhoPrima);
      buffer.append(" dataStamp: ");
      buffer.append(dataStamp);
      buffer.append(" usuarioStamp: ");
      buffer.append(usuarioStamp);     
      buffer.append(" dmSituacao: ");
      buffer.append(dmSituacao);
      buffer.append("]");
      return buffer.toString();
   }
}
