/*
 * Links a commission customer movement to a payable title, with user and date stamps. Every setter
 * notifies the property change listeners held in the shared PropertyChangeSupport. Equality and
 * hashing depend only on idMovtoComissaoPagar, so the payable title, the commission movement and
 * the stamps never affect them.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MovimentoComissaoPagar implements Serializable
{
    private Integer idMovtoComissaoPagar;
    private TituloPagar tituloPagar;
    private MovimentoClienteComissao movimentoClienteComissao;
    private Date dataStamp;
    private String usuarioStamp;

    private PropertyChangeSupport changeSupport=new PropertyChangeSupport(this);

    /**
     * Listeners registered here receive events for all five properties.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
       changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
      changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdMovtoComissaoPagar()
    {
        return idMovtoComissaoPagar;
    }

    public void setIdMovtoComissaoPagar(Integer idMovtoComissaoPagar)
    {
        Integer oldValue=this.idMovtoComissaoPagar;
        this.idMovtoComissaoPagar=idMovtoComissaoPagar;
        changeSupport.firePropertyChange("idMovtoComissaoPagar",oldValue,idMovtoComissaoPagar);
    }

    public TituloPagar getTituloPagar()
    {
        return tituloPagar;
    }

    public void setTituloPagar(TituloPagar tituloPagar)
    {
        // The previous title is captured first so listeners get both the old and new values.
        // Replacing a title with an equal non-null one sends no event.
        TituloPagar oldValue=this.tituloPagar;
        this.tituloPagar=tituloPagar;
        changeSupport.firePropertyChange("tituloPagar",oldValue,tituloPagar);
    }

    public MovimentoClienteComissao getMovimentoClienteComissao()
    {
        return movimentoClienteComissao;
    }

    public void setMovimentoClienteComissao(MovimentoClienteComissao movimentoClienteComissao)
    {
        MovimentoClienteComissao oldValue=this.movimentoClienteComissao;
        this.movimentoClienteComissao=movimentoClienteComissao;
        changeSupport.firePropertyChange("movimentoClienteComissao",oldValue,movimentoClienteComissao);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp)
    {
        Date oldValue=this.dataStamp;
        this.dataStamp=dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue=this.usuarioStamp;
        this.usuarioStamp=usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    @Override
    public int hashCode()
    {
        // Uses the same single id as equals, so two objects that compare equal produce the same
        // hash.
        return BeanUtils.calculateHashcode(getClass().getName(),idMovtoComissaoPagar);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;

        // A subclass instance passes this test, so it can equal a base instance with the same id.
        if (!(o instanceof MovimentoComissaoPagar)) return false;
        MovimentoComissaoPagar castedObj=(MovimentoComissaoPagar)o;

        // An object whose id is still null equals nothing but itself. For example, two new links
        // for the same title and commission are different objects.
        if (idMovtoComissaoPagar == null || castedObj.getIdMovtoComissaoPagar() == null) return false;

        return idMovtoComissaoPagar.equals(castedObj.getIdMovtoComissaoPagar());
    }

    /**
     * Only the id and the stamps are printed. tituloPagar and movimentoClienteComissao are left
     * out, so their own toString is never called from here.
     */
    @Override
    public String toString()
    {
        StringBuffer buffer=new StringBuffer();

        buffer.append("[MovimentoComissaoPagar:");
            buffer.append(" idMovtoComissaoPagar: ");
            buffer.append(idMovtoComissaoPagar);
            buffer.append(" dataStamp: ");
            buffer.append(dataStamp);
            buffer.append(" usuarioStamp: ");
            buffer.append(usuarioStamp);
            buffer.append("]");

        return buffer.toString();
    }
}
