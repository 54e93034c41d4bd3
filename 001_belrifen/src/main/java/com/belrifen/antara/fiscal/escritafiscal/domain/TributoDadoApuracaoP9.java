/*
 * Holds one tax entry attached to a DadoApuracaoP9: a number, a Joda date, a Double value, the
 * nmOrgao text, a TipoGuiaTributos kind and audit stamps. Each setter replaces its field and fires
 * a PropertyChangeEvent through changeSupport, which listeners join through
 * addPropertyChangeListener. Identity rests on idTributo alone: equals compares only that field,
 * and hashCode hashes it together with the runtime class name, so an entry without an id never
 * equals another instance.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.TipoGuiaTributos;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * classe c2bbi TributoDadoApuracaoP9
 *
 */
public class TributoDadoApuracaoP9 implements Serializable
{

    /** atributo c2bbi idTributo */
    private Integer idTributo;
    /** atributo c2bbi dadoApuracaoP9 */
    private DadoApuracaoP9 dadoApuracaoP9;
    /** atributo c2bbi nrTributo */
    private String nrTributo;
    /** atributo c2bbi dtTributo */
    private LocalDate dtTributo;
    /** atributo c2bbi vlTributo */
    private Double vlTributo;
    /** atributo c2bbi nmOrgao */
    private String nmOrgao;
    /** atributo c2bbi usuarioStamp */
    private String usuarioStamp;
    /** atributo c2bbi dataStamp */
    private Date dataStamp;
    /** atributo c2bbi dmTipoGuiaTributos */
    private TipoGuiaTributos dmTipoGuiaTributos;

    /**
     * Package-private and created with the object, so code in the same package can fire events or
     * read the listeners directly; it is not transient and is serialized along with the record.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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

    /**
     * Sets only this side of the link to DadoApuracaoP9; any collection held by that object is not
     * touched here.
     */
    public void setDadoApuracaoP9(DadoApuracaoP9 dadoApuracaoP9)
    {
        DadoApuracaoP9 oldValue = this.dadoApuracaoP9;
        this.dadoApuracaoP9 = dadoApuracaoP9;
        changeSupport.firePropertyChange("dadoApuracaoP9", oldValue, dadoApuracaoP9);
    }

    public Integer getIdTributo()
    {
        return idTributo;
    }

    public void setIdTributo(Integer idTributo)
    {
        Integer oldValue = this.idTributo;
        this.idTributo = idTributo;
        changeSupport.firePropertyChange("idTributo", oldValue, idTributo);
    }

    public DadoApuracaoP9 getDadoApuracaoP9()
    {
        return dadoApuracaoP9;
    }

    public String getNrTributo()
    {
        return nrTributo;
    }

    public void setNrTributo(String nrTributo)
    {
        String oldValue = this.nrTributo;
        this.nrTributo = nrTributo;
        changeSupport.firePropertyChange("nrTributo", oldValue, nrTributo);
    }

    public LocalDate getDtTributo()
    {
        return dtTributo;
    }

    /**
     * dtTributo is a Joda LocalDate, a date with no time of day or zone, while dataStamp is a
     * java.util.Date instant; because LocalDate.equals matches, setting the same day again fires
     * no event.
     */
    public void setDtTributo(LocalDate dtTributo)
    {
        LocalDate oldValue = this.dtTributo;
        this.dtTributo = dtTributo;
        changeSupport.firePropertyChange("dtTributo", oldValue, dtTributo);
    }

    public Double getVlTributo()
    {
        return vlTributo;
    }

    public void setVlTributo(Double vlTributo)
    {
        Double oldValue = this.vlTributo;
        this.vlTributo = vlTributo;
        changeSupport.firePropertyChange("vlTributo", oldValue, vlTributo);
    }

    public String getNmOrgao()
    {
        return nmOrgao;
    }

    public void setNmOrgao(String nmOrgao)
    {
        String oldValue = this.nmOrgao;
        this.nmOrgao = nmOrgao;
        changeSupport.firePropertyChange("nmOrgao", oldValue, nmOrgao);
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

    public TipoGuiaTributos getDmTipoGuiaTributos()
    {
        return dmTipoGuiaTributos;
    }

    public void setDmTipoGuiaTributos(TipoGuiaTributos dmTipoGuiaTributos)
    {
        TipoGuiaTributos oldValue = this.dmTipoGuiaTributos;
        this.dmTipoGuiaTributos = dmTipoGuiaTributos;
        // dmTipoGuiaTributos is an enum, so the no-event check for an unchanged value comes down
        // to setting the same constant again.
        changeSupport.firePropertyChange("dmTipoGuiaTributos", oldValue, dmTipoGuiaTributos);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof TributoDadoApuracaoP9)) return false;
        TributoDadoApuracaoP9 castedObj = (TributoDadoApuracaoP9)o;
        // A null idTributo on either side makes distinct instances unequal, so two unsaved entries
        // with identical values stay different until each receives an id.
        if ((getIdTributo() == null) || (castedObj.getIdTributo() == null))
        {
            return false;
        }
        else
        {
            // Integer.equals compares values, so ids 7 and 7 held in separate Integer objects
            // match.
            return (getIdTributo().equals(castedObj.getIdTributo()));
        }
    }

    @Override
    public int hashCode()
    {
        // Uses the same field as equals, so equal entries give equal hashes;
        // BeanUtils.calculateHashcode also receives the class name.
        return BeanUtils.calculateHashcode(getClass().getName(), idTributo);
    }

    @Override
    public String toString()
    {
        // Prints the id, number, date, value, nmOrgao and the stamps; dadoApuracaoP9 and
        // dmTipoGuiaTributos are not included.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TributoDadoApuracaoP9: ");
        buffer.append(" idTributo: ");
        buffer.append(idTributo);
        buffer.append(" nrTributo: ");
        buffer.append(nrTributo);
        buffer.append(" dtTributo: ");
        buffer.append(dtTributo);
        buffer.append(" vlTributo: ");
        buffer.append(vlTributo);
        buffer.append(" nmOrgao: ");
        buffer.append(nmOrgao);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
