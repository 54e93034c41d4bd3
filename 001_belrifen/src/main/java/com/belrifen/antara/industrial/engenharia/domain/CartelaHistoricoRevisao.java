/*
 * Records one revision of a Cartela: the revision date plus stamp fields for when and by whom the
 * record was written. The id, cartela and dtRevisao setters fire bound property events through a
 * private changeSupport, while the two stamp setters assign without firing. Identity rests solely
 * on idCartelaHistoricoRevisao, so an instance with a null id equals only itself.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

@SuppressWarnings({"unused","serial"})
public class CartelaHistoricoRevisao implements Serializable 
{
    private Integer idCartelaHistoricoRevisao;
    // Holds a reference to the parent Cartela; setCartela fires unless the old and new Cartela
    // compare equal and are non-null.
    private Cartela cartela;
    private LocalDate dtRevisao;
    // dataStamp is a java.util.Date that carries a time of day, unlike the LocalDate revision
    // date.
    private Date dataStamp;
    private String usuarioStamp;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }
    
    
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }
    
    
    public Integer getIdCartelaHistoricoRevisao() 
    {
        return idCartelaHistoricoRevisao;
    }

    
    public void setIdCartelaHistoricoRevisao(Integer idCartelaHistoricoRevisao) 
    {
        Object oldValue = this.idCartelaHistoricoRevisao;
        this.idCartelaHistoricoRevisao = idCartelaHistoricoRevisao;
        changeSupport.firePropertyChange("idCartelaHistoricoRevisao", oldValue, idCartelaHistoricoRevisao);
    }

    
    public Cartela getCartela() 
    {
        return cartela;
    }

    
    public void setCartela(Cartela cartela) 
    {
        Object oldValue = this.cartela;
        this.cartela = cartela;
        changeSupport.firePropertyChange("cartela", oldValue, cartela);
    }

    
    public LocalDate getDtRevisao() 
    {
        return dtRevisao;
    }

    
    public void setDtRevisao(LocalDate dtRevisao) 
    {
        Object oldValue = this.dtRevisao;
        this.dtRevisao = dtRevisao;
        changeSupport.firePropertyChange("dtRevisao", oldValue, dtRevisao);
    }

    
    public Date getDataStamp() 
    {
        return dataStamp;
    }

    
    public void setDataStamp(Date dataStamp) 
    {
        this.dataStamp = dataStamp;
    }

    
    public String getUsuarioStamp() 
    {
        return usuarioStamp;
    }

    
    public void setUsuarioStamp(String usuarioStamp) 
    {
        this.usuarioStamp = usuarioStamp;
    }
    
    
    // A null id on either side gives false even when both ids are null, so two unsaved objects
    // never compare equal; ids 8 and 8 give true. The instanceof check also accepts subclasses.
    @Override
    public boolean equals(Object o) 
    {
        if (this == o)
        {
            return true;
        }
        if ((o == null))
        {
            return false;
        }
        if (!(o instanceof CartelaHistoricoRevisao))
        {
            return false;
        }
        CartelaHistoricoRevisao castedObj = (CartelaHistoricoRevisao) o;
        if (this.idCartelaHistoricoRevisao == null || castedObj.getIdCartelaHistoricoRevisao() == null)
        {
            return false;
        }
        else
        {
            return this.idCartelaHistoricoRevisao.equals(castedObj.getIdCartelaHistoricoRevisao());
        }
    }

    
    // Computed from the class name and the id, the same field equals compares, so the result can
    // change once the id is set.
    @Override
    public int hashCode() 
    {
        return BeanUtils.calculateHashcode(getClass().getName(), idCartelaHistoricoRevisao);
    }

    
}
