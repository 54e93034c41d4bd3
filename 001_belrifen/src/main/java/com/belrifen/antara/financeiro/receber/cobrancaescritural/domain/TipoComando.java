/*
 * Holds a code, a name, a timestamp and a user in a serializable bean whose setters each report
 * the change to registered PropertyChangeListeners with the old and new values. Identity rests on
 * the code alone: equals and hashCode both read only cdTipoComando, and the other three fields do
 * not affect either.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

public class TipoComando implements java.io.Serializable{

   @LookupFilter(maxLenght=2)
   private String cdTipoComando;
   @LookupProperty(maxLenght=100)
   private String nmTipoComando;
   private java.util.Date dataStamp;
   private String usuarioStamp;
   /**
    * Built with this bean as the event source; PropertyChangeSupport sends nothing when old and
    * new values are equal and non-null.
    */
   private java.beans.PropertyChangeSupport changeSupport= new java.beans.PropertyChangeSupport(this);
	
   public void addPropertyChangeListener(java.beans.PropertyChangeListener l){
     changeSupport.addPropertyChangeListener(l);
 	}
 	public void removePropertyChangeListener(java.beans.PropertyChangeListener l){
 	  changeSupport.removePropertyChangeListener(l);
    }
   public String getCdTipoComando(){
	 return this.cdTipoComando;}
   public void setCdTipoComando(String cdTipoComando){
      String oldValue=this.cdTipoComando;
      this.cdTipoComando=cdTipoComando;
      // The event is fired after the field is assigned, so a listener that calls the getter sees
      // the new value; setting "01" over "01" fires nothing, while null over null does fire.
      changeSupport.firePropertyChange("cdTipoComando",oldValue,cdTipoComando);
   }
   public java.util.Date getDataStamp(){
	 return this.dataStamp;}
   public void setDataStamp(java.util.Date dataStamp){
      java.util.Date oldValue=this.dataStamp;
      this.dataStamp=dataStamp;
      changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
   }
   public String getNmTipoComando(){
	 return this.nmTipoComando;}
   public void setNmTipoComando(String nmTipoComando){
      String oldValue=this.nmTipoComando;
      this.nmTipoComando=nmTipoComando;
      changeSupport.firePropertyChange("nmTipoComando",oldValue,nmTipoComando);
   }
   public String getUsuarioStamp(){
	 return this.usuarioStamp;}
   public void setUsuarioStamp(String usuarioStamp){
      String oldValue=this.usuarioStamp;
      this.usuarioStamp=usuarioStamp;
      changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
   }

   /**
    * Uses the same single field as equals, so equal objects hash alike; changing cdTipoComando
    * while the object is a HashMap key or HashSet element leaves it filed under the old hash.
    */
   public int hashCode() {
      return com.belrifen.util.BeanUtils.calculateHashcode(this.getClass().getName(), this.cdTipoComando);
   }

   public boolean equals(Object obj) {
      // Test for identity.
      if (obj == this) {
         // Identity implies equivalence, by reflexivity.
         return true;
      }
      // Test for null; if not null, it must reference an Object of the same class.
      if (obj == null) {
	 return false;
      }
    // instanceof also accepts subclasses, so a subclass instance with the same code compares
    // equal.
    if(!(obj instanceof TipoComando))
      return false;
      final TipoComando castedObj = (TipoComando) obj;
      // If either code is null the result is false, so an object without a code equals only
      // itself, through the identity check above.
      if (this.cdTipoComando != null && castedObj.cdTipoComando != null) {
	 // First we check the PK field.  Having the same PK value means we're equivalent.
	 return this.cdTipoComando.equals(castedObj.cdTipoComando);
      } else {
	 return false;
      }
   }

   public String toString() {
      // A null field is appended as the text "null".
      StringBuffer buffer = new StringBuffer();

      buffer.append("[TipoComando:");
      buffer.append(" cdTipoComando ");
      buffer.append(this.cdTipoComando);
      buffer.append(" nmTipoComando ");
      buffer.append(this.nmTipoComando);
      buffer.append(" dataStamp ");
      buffer.append(this.dataStamp);
      buffer.append(" usuarioStamp ");
      buffer.append(this.usuarioStamp);
      buffer.append("]");

      return buffer.toString();
   }
}
