/*
 * Represents one item of a GrupoTamanhoPrima as a range with an initial and a final value, an
 * integer code and user and date stamps, with bound setters that report each change through a
 * shared PropertyChangeSupport. Two derived reads are built from the range. getNmItemGrupoTamPrima
 * turns it into display text, and getVlFator combines it with the parent group's factor, returning
 * 0.0 whenever a needed input is missing. Both equals and hashCode rest on idItemGrupoTamPrima
 * alone, so an instance is equal only to itself until an id is assigned.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemGrupoTamPrima implements Serializable{
    
    private Integer idItemGrupoTamPrima;
    private GrupoTamanhoPrima grupoTamanhoPrima;
    
    @LookupFilter(maxLenght = 3)    
    private Integer cdItemGrupoTamPrima;
        
    private Double vlInicial;
    
    private Double vlFinal;
       
    private Date dataStamp;
    
    private String usuarioStamp;

    /** Implementação do listener **/
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

    public String getUsuarioStamp() {
        
        return usuarioStamp;
    }

    public void setUsuarioStamp(String __usuarioStamp) {
        
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = __usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }



    public GrupoTamanhoPrima getGrupoTamanhoPrima() {
        
        return grupoTamanhoPrima;
    }

    /**
     * Only the parent reference is stored. getVlFator reads the parent's factor on every call, so
     * replacing the group changes the derived factor.
     */
    public void setGrupoTamanhoPrima(GrupoTamanhoPrima __grupoTamanhoPrima) {
        
        GrupoTamanhoPrima oldValue = this.grupoTamanhoPrima;
        this.grupoTamanhoPrima = __grupoTamanhoPrima;
        changeSupport.firePropertyChange("grupoTamanhoPrima", oldValue, grupoTamanhoPrima);
    }

    public Integer getCdItemGrupoTamPrima() {
        
        return cdItemGrupoTamPrima;
    }

    public void setCdItemGrupoTamPrima(Integer __cdItemGrupoTamPrima) {
        
        Integer oldValue = this.cdItemGrupoTamPrima;
        this.cdItemGrupoTamPrima = __cdItemGrupoTamPrima;
        changeSupport.firePropertyChange("cdItemGrupoTamPrima", oldValue, cdItemGrupoTamPrima);
    }

   
    
    public Date getDataStamp() {
        
        return dataStamp;
    }

    public void setDataStamp(Date __dataStamp) {
        
        Date oldValue = this.dataStamp;
        this.dataStamp = __dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Built on each call from the range. It returns null when vlInicial is null; otherwise it
     * gives vlInicial, a slash and vlFinal through Double string conversion. So 10.0 and 20.0 give
     * 10.0/20.0, and a missing vlFinal gives 10.0/null.
     */
    @LookupProperty (maxLenght = 60)
    public String getNmItemGrupoTamPrima() {
        
        return vlInicial == null ? null : vlInicial + "/"  + vlFinal;
        
    }
    
    public Double getVlInicial() {
        return vlInicial;
    }

    /**
     * No event is fired for the derived values getVlFator and getNmItemGrupoTamPrima. Listeners
     * that need them must watch vlInicial, vlFinal and grupoTamanhoPrima and read the values
     * again.
     */
    public void setVlInicial(Double __vlInicial) {
        Double oldValue = this.vlInicial;
        this.vlInicial = __vlInicial;
        changeSupport.firePropertyChange("vlInicial", oldValue, vlInicial);
    }

    public Double getVlFinal() {
        return vlFinal;
    }

    public void setVlFinal(Double __vlFinal) {
        Double oldValue = this.vlFinal;
        this.vlFinal = __vlFinal;
        changeSupport.firePropertyChange("vlFinal", oldValue, vlFinal);
    }

    /**
     * Four null checks return 0.0 before any arithmetic: missing vlInicial, missing vlFinal, no
     * group, or a group without a factor. So callers get 0.0 rather than null when any input is
     * unset.
     */
    public Double getVlFator() {
      
        if( getVlInicial() == null )
            return 0.0;

        if( getVlFinal() == null) 
            return 0.0;

        if( getGrupoTamanhoPrima() == null)
            return 0.0;

        if( getGrupoTamanhoPrima().getVlFator() == null)
            return 0.0;

        // The value is derived in three DecimalUtil steps, each taking 2 as its third argument.
        // First vlInicial and vlFinal are summed, then the group factor is multiplied by 2.0, and
        // then the sum is divided by that product.
        Double result = DecimalUtil.somar(getVlInicial(), getVlFinal(), 2);

        Double fator = DecimalUtil.multiplicar(getGrupoTamanhoPrima().getVlFator(), 2.0, 2);

        result = DecimalUtil.dividir(result, fator, 2);
        
        return result;
    }

    public Integer getIdItemGrupoTamPrima() {
        return idItemGrupoTamPrima;
    }

    public void setIdItemGrupoTamPrima(Integer __idItemGrupoTamPrima) {
        Integer oldValue = this.idItemGrupoTamPrima;
        this.idItemGrupoTamPrima = __idItemGrupoTamPrima;
        changeSupport.firePropertyChange("idItemGrupoTamPrima", oldValue, idItemGrupoTamPrima);
    }

    @Override
    public int hashCode() {
        
        // Combines the class name with the id through BeanUtils, matching equals, which also
        // compares only the id.
        return BeanUtils.calculateHashcode(getClass().getName(), idItemGrupoTamPrima);
    }

    @Override
    public boolean equals(Object o) {
        
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ItemGrupoTamPrima)) return false;
        ItemGrupoTamPrima castedObj = (ItemGrupoTamPrima)o;
        // A null id on either side makes the objects unequal, so two unsaved instances with
        // identical values differ. Only the reference check above can match them.
        if(idItemGrupoTamPrima == null || castedObj.getIdItemGrupoTamPrima() == null) return false;
        return idItemGrupoTamPrima.equals(castedObj.getIdItemGrupoTamPrima());
    }

    @Override
    public String toString() {
        
        // The output is labelled GrupoTamanhoPrima and leaves out the group, cdItemGrupoTamPrima
        // and both derived values.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[GrupoTamanhoPrima:");
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" vlInicial: ");
        buffer.append(vlInicial);
        buffer.append(" vlFinal: ");
        buffer.append(vlFinal);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" idItemGrupoTamPrima: ");
        buffer.append(idItemGrupoTamPrima);
        buffer.append("]");

        return buffer.toString();
    }

    
}
