/*
 * Holds one record with id, cd and nm values plus user and Date stamps, and reports each change to
 * listeners. Each setter except setChangeSupport saves the old value, assigns the new one and then
 * fires a property change through the shared PropertyChangeSupport. toFormattedString joins cd and
 * nm for display. Listeners added through addPropertyChangeListener only hear events while that
 * support object stays in place.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlueWarePainel   implements Serializable
{

   private Integer idBlueWarePainel;
   /**
    * The annotation states a maxLenght of 4, yet setCdBlueWarePainel accepts and announces strings
    * of any length.
    */
   @LookupFilter(maxLenght = 4)
   private String  cdBlueWarePainel;
   @LookupProperty(maxLenght = 40)
   private String  nmBlueWarePainel;
   private java.util.Date dataStamp;
   private String usuarioStamp;
   /**
    * Created with this bean as the event source and serialized with it, since the field is not
    * transient.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


  /**
   * Adiciona um PropertyChangeListener.
   * @param l
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    changeSupport.addPropertyChangeListener(l);
  }

   /**
    * Remove um PropertyChangeListener
    * @param l
    */
  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    changeSupport.removePropertyChangeListener(l);
  }


  /**
   * @return the cdBlueWarePainel
   */
  public String getCdBlueWarePainel()
  {
    return cdBlueWarePainel;
  }



 /**
   * @param cdBlueWarePainel the cdBlueWarePainel to set
   */
  public void setCdBlueWarePainel(String cdBlueWarePainel)
  {
        // The assignment comes before the event, so a listener reading the getter sees the new
        // value; equal non-null strings fire nothing, while null over null does fire.
        String oldValue = this.cdBlueWarePainel;
        this.cdBlueWarePainel = cdBlueWarePainel;
        changeSupport.firePropertyChange("cdBlueWarePainel", oldValue, cdBlueWarePainel);
  }


  /**
   * @return the changeSupport
   */
  public PropertyChangeSupport getChangeSupport()
  {
    return changeSupport;
  }



 /**
   * @param changeSupport the changeSupport to set
   */
  public void setChangeSupport(PropertyChangeSupport changeSupport)
  {
    // Listeners registered on the previous support object are not moved over, so they stop hearing
    // this bean after the swap.
    this.changeSupport = changeSupport;
  }


  /**
   * @return the idBlueWarePainel
   */
  public Integer getIdBlueWarePainel()
  {
    return idBlueWarePainel;
  }



 /**
   * @param idBlueWarePainel the idBlueWarePainel to set
   */
  public void setIdBlueWarePainel(Integer idBlueWarePainel)
  {
        // Integer.equals decides equality, so 4 over 4 fires no event.
        Integer oldValue = this.idBlueWarePainel;
        this.idBlueWarePainel = idBlueWarePainel;
        changeSupport.firePropertyChange("idBlueWarePainel", oldValue, idBlueWarePainel);
  }


  /**
   * @return the nmBlueWarePainel
   */
  public String getNmBlueWarePainel()
  {
    return nmBlueWarePainel;
  }



 /**
   * @param nmBlueWarePainel the nmBlueWarePainel to set
   */
  public void setNmBlueWarePainel(String nmBlueWarePainel)
  {
        String oldValue = this.nmBlueWarePainel;
        this.nmBlueWarePainel = nmBlueWarePainel;
        changeSupport.firePropertyChange("nmBlueWarePainel", oldValue, nmBlueWarePainel);
  }

public void setDataStamp(Date dataStamp)
{
    // The Date is stored by reference; mutating it afterwards changes dataStamp with no event.
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
}

/**
   * @return the usuarioStamp
   */
  public String getUsuarioStamp()
  {
    return usuarioStamp;
  }



 /**
   * @param usuarioStamp the usuarioStamp to set
   */
  public void setUsuarioStamp(String usuarioStamp)
  {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

public java.util.Date getDataStamp()
{
    return this.dataStamp;
}

public String toFormattedString()
{
    // cd "P1" and nm "Z" give "P1 - Z"; a null cd or nm appears as the text null.
    return getCdBlueWarePainel() + " - " + getNmBlueWarePainel();
}

}
