package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * classe c2bbi Tributacao
 *
 */
public class Tributacao implements Serializable
{

    /** atributo c2bbi cdTributacao */
    @LookupFilter(maxLenght=3)
    private Integer cdTributacao;
    /** atributo c2bbi nmTributacao */
    @LookupProperty(maxLenght=100)
    private String nmTributacao;
    /** atributo c2bbi dataStamp */
    private Date dataStamp;
    /** atributo c2bbi usuarioStamp */
    private String usuarioStamp;

    /** atributo c2bbi changeSupport */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     *  Adiciona Listener.
     *
     * @param l listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     *  Remove Listener.
     *
     * @param l listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp)
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getNmTributacao()
    {
        return nmTributacao;
    }

    public void setNmTributacao(String nmTributacao)
    {
        String oldValue = this.nmTributacao;
        this.nmTributacao = nmTributacao;
        changeSupport.firePropertyChange("nmTributacao", oldValue, nmTributacao);
    }

    public Integer getCdTributacao()
    {
        return cdTributacao;
    }

    public void setCdTributacao(Integer cdTributacao)
    {
        Integer oldValue = this.cdTributacao;
        this.cdTributacao = cdTributacao;
        changeSupport.firePropertyChange("cdTributacao", oldValue, cdTributacao);
    }

    /**
     *  Gera o hashCode do objeto.
     *
     * @return hashcode o hashcode gerado com as propriedades.
     */
    @Override
    public int hashCode()
    {
        // Hash mixes the class name with the code, matching equals which compares only
        // cdTributacao.
        return BeanUtils.calculateHashcode(getClass().getName(), cdTributacao);
    }

    /**
     *  Indica se o objeto e igual ao outro informado.
     *
     * @param o objeto de comparacao.
     * @return boolean <code>true</code> se o objeto e igual ao outro. Caso contrario,
     * <code>false</code>.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof Tributacao)) return false;
        Tributacao castedObj = (Tributacao)o;
        // A null code on either side makes instances unequal, so two new instances without a code
        // are never equal unless identical.
        if ((cdTributacao == null) || (castedObj.cdTributacao == null))
        {
            return false;
        }
        else
        {
            // Integer equals compares value, so two Tributacao with code 5 are equal regardless of
            // name.
            return (cdTributacao.equals(castedObj.cdTributacao));
        }
    }

    /**
     *  Recupera o objeto no formato String.
     *
     * @return string dados do objeto.
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Tributacao:");
        buffer.append(" cdTributacao: ");
        buffer.append(cdTributacao);
        buffer.append(" nmTributacao: ");
        buffer.append(nmTributacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
