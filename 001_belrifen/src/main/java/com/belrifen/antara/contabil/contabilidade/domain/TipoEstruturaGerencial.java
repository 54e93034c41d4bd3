/*
 * Holds one managerial structure type: an integer code, a description, a type string, up to nine
 * level digit counts, and an audit date and user. It is a JavaBean whose setters write the field
 * and then report the old and new value to listeners through one PropertyChangeSupport. Equality
 * and hash depend only on cdTipoEstrutura, so two beans with the same code compare equal whatever
 * their other fields hold. toString prints every data field in brackets, while toFormattedString
 * gives a short form with just the code and description.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoEstruturaGerencial implements Serializable
{
    /**
     * The code is the only field that equals and hashCode read. Changing it while the bean sits in
     * a hashed collection leaves the bean filed under its old hash.
     */
    @LookupFilter(maxLenght = 10)
    private Integer cdTipoEstrutura;
    
    @LookupProperty(maxLenght = 30)
    private String dsTipoEstrutura;
    
    /**
     * The structure type is a free string, and this class neither checks nor restricts its value.
     */
    private String tpEstruturaGerencial;
    
    
    /**
     * There are nine level counts, three more than TipoEspecieGerencial holds. This class only
     * stores them and does no arithmetic on them.
     */
    private Integer nrDigitosNivel1;
    
    private Integer nrDigitosNivel2;
    
    private Integer nrDigitosNivel3;
    
    private Integer nrDigitosNivel4;
    
    private Integer nrDigitosNivel5;
    
    private Integer nrDigitosNivel6;
    
    private Integer nrDigitosNivel7;
    
    private Integer nrDigitosNivel8;   
    
    private Integer nrDigitosNivel9;
    
    private java.util.Date dataStamp;       

    private String usuarioStamp;
    
    /**
     * One change support is created per instance with the bean as source, and it is serialized
     * along with the bean. Every setter fires through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here hear every bound property. To stop a listener's events, it must be
     * removed with the same reference.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public TipoEstruturaGerencial()
    {
    }

    public Integer getCdTipoEstrutura()
    {
        return this.cdTipoEstrutura;
    }

    /**
     * The new code is stored first and the event fires afterwards. The event is skipped when the
     * old and new values are equal and non-null, but a change to or from null always fires.
     */
    public void setCdTipoEstrutura(Integer cdTipoEstrutura) 
	{
 		Integer oldValue = this.cdTipoEstrutura;
        this.cdTipoEstrutura = cdTipoEstrutura;
        changeSupport.firePropertyChange("cdTipoEstrutura", oldValue,cdTipoEstrutura);
    }

    /**
     * The getter and setter pairs run from level 9 down to level 1. Each pair touches only its own
     * field, so the setters can be called in any order.
     */
    public Integer getNrDigitosNivel9()
    {
        return this.nrDigitosNivel9;
    }

    public void setNrDigitosNivel9(Integer nrDigitosNivel9) 
    {
        Integer oldValue = this.nrDigitosNivel9;
        this.nrDigitosNivel9 = nrDigitosNivel9;
        changeSupport.firePropertyChange("nrDigitosNivel9", oldValue,nrDigitosNivel9);
    }

    public String getDsTipoEstrutura()
    {
        return this.dsTipoEstrutura;
    }

    public void setDsTipoEstrutura(String dsTipoEstrutura) 
	{
 		String oldValue = this.dsTipoEstrutura;
        this.dsTipoEstrutura = dsTipoEstrutura;
        changeSupport.firePropertyChange("dsTipoEstrutura", oldValue,dsTipoEstrutura);
    }

    public Integer getNrDigitosNivel8()
    {
        return this.nrDigitosNivel8;
    }

    public void setNrDigitosNivel8(Integer nrDigitosNivel8) 
	{
 		Integer oldValue = this.nrDigitosNivel8;
        this.nrDigitosNivel8 = nrDigitosNivel8;
        changeSupport.firePropertyChange("nrDigitosNivel8", oldValue,nrDigitosNivel8);
    }

    public java.util.Date getDataStamp()
    {
        return this.dataStamp;
    }

    /**
     * The Date reference is stored as given. If a caller later changes that Date, this bean
     * changes too without firing an event.
     */
    public void setDataStamp(java.util.Date dataStamp)
    {
        Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    public Integer getNrDigitosNivel7()
    {
        return this.nrDigitosNivel7;
    }

    public void setNrDigitosNivel7(Integer nrDigitosNivel7) 
		{
 		Integer oldValue = this.nrDigitosNivel7;
        this.nrDigitosNivel7 = nrDigitosNivel7;
        changeSupport.firePropertyChange("nrDigitosNivel7", oldValue,nrDigitosNivel7);
    }

    public Integer getNrDigitosNivel6()
    {
        return this.nrDigitosNivel6;
    }

    public void setNrDigitosNivel6(Integer nrDigitosNivel6) 
	{
 		Integer oldValue = this.nrDigitosNivel6;
        this.nrDigitosNivel6 = nrDigitosNivel6;
        changeSupport.firePropertyChange("nrDigitosNivel6", oldValue,nrDigitosNivel6);
    }

    public Integer getNrDigitosNivel5()
    {
        return this.nrDigitosNivel5;
    }

    public void setNrDigitosNivel5(Integer nrDigitosNivel5) 
	{
 		Integer oldValue = this.nrDigitosNivel5;
        this.nrDigitosNivel5 = nrDigitosNivel5;
        changeSupport.firePropertyChange("nrDigitosNivel5", oldValue,nrDigitosNivel5);
    }

    public Integer getNrDigitosNivel4()
    {
        return this.nrDigitosNivel4;
    }

    public void setNrDigitosNivel4(Integer nrDigitosNivel4) 
	{
 		Integer oldValue = this.nrDigitosNivel4;
        this.nrDigitosNivel4 = nrDigitosNivel4;
        changeSupport.firePropertyChange("nrDigitosNivel4", oldValue,nrDigitosNivel4);
    }

    public Integer getNrDigitosNivel3()
    {
        return this.nrDigitosNivel3;
    }

    public void setNrDigitosNivel3(Integer nrDigitosNivel3) 
	{
 		Integer oldValue = this.nrDigitosNivel3;
        this.nrDigitosNivel3 = nrDigitosNivel3;
        changeSupport.firePropertyChange("nrDigitosNivel3", oldValue,nrDigitosNivel3);
    }

    public Integer getNrDigitosNivel2()
    {
        return this.nrDigitosNivel2;
    }

    public void setNrDigitosNivel2(Integer nrDigitosNivel2) 
	{
 		Integer oldValue = this.nrDigitosNivel2;
        this.nrDigitosNivel2 = nrDigitosNivel2;
        changeSupport.firePropertyChange("nrDigitosNivel2", oldValue,nrDigitosNivel2);
    }

    public Integer getNrDigitosNivel1()
    {
        return this.nrDigitosNivel1;
    }

    public void setNrDigitosNivel1(Integer nrDigitosNivel1) 
	{
 		Integer oldValue = this.nrDigitosNivel1;
        this.nrDigitosNivel1 = nrDigitosNivel1;
        changeSupport.firePropertyChange("nrDigitosNivel1", oldValue,nrDigitosNivel1);
    }

    /**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}
	
	
	/**
	 * @return the tpEstruturaGerencial
	 */
	public String getTpEstruturaGerencial() {
		return this.tpEstruturaGerencial;
	}

	/**
	 * @param tpEstruturaGerencial the tpEstruturaGerencial to set
	 */
	public void setTpEstruturaGerencial(String tpEstruturaGerencial) {
		String oldValue = this.tpEstruturaGerencial;
		this.tpEstruturaGerencial = tpEstruturaGerencial;
		changeSupport.firePropertyChange("tpEstruturaGerencial",oldValue,tpEstruturaGerencial);
	}



	/**
	 * A null code on either side gives false unless both references are the same object. This
	 * keeps equals reflexive even for beans without a code.
	 */
	public boolean equals(Object o)
    {
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof TipoEstruturaGerencial)) return false;
        
        TipoEstruturaGerencial castedObj = (TipoEstruturaGerencial)o;
        if (cdTipoEstrutura!=null && castedObj.cdTipoEstrutura!=null)
        {
            return cdTipoEstrutura.equals(castedObj.cdTipoEstrutura);
        }
        return false;
    }
    /**
     * Prints every data field between brackets, with null for unset values. The change support and
     * its listeners are left out.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("TipoEstruturaGerencial:").append(" cdTipoEstrutura: ").append(cdTipoEstrutura)
        .append(" dsTipoEstrutura: ").append(dsTipoEstrutura)
        .append(" tpEstruturaGerencial: ").append(tpEstruturaGerencial)
        .append(" nrDigitosNivel1: ").append(nrDigitosNivel1)
        .append(" nrDigitosNivel2: ").append(nrDigitosNivel2)
        .append(" nrDigitosNivel3: ").append(nrDigitosNivel3)
        .append(" nrDigitosNivel4: ").append(nrDigitosNivel4)
        .append(" nrDigitosNivel5: ").append(nrDigitosNivel5)
        .append(" nrDigitosNivel6: ").append(nrDigitosNivel6)
        .append(" nrDigitosNivel7: ").append(nrDigitosNivel7)
        .append(" nrDigitosNivel8: ").append(nrDigitosNivel8)
        .append(" nrDigitosNivel9: ").append(nrDigitosNivel9)
        .append(" dataStamp: ").append(dataStamp)
        .append(" usuarioStamp: ").append(usuarioStamp)
        .append("]");
        return buffer.toString();
    }


    /**
     * The hash combines the class name and the code through BeanUtils, which is consistent with
     * equals since both look only at the code.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(getClass().getName(), cdTipoEstrutura);
    }
    /**
     * Joins the code and description with a hyphen, and unset values print as null. For example,
     * code 3 with no description gives 3 - null.
     */
    public String toFormattedString(){
        return cdTipoEstrutura + " - " + dsTipoEstrutura;
    }
}
