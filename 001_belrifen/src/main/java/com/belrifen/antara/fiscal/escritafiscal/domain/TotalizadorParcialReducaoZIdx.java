/*
 * Holds one indexed value of a TotalizadorParcialReducaoZ: the ParametroIndexador that selects it,
 * an accumulated Double, the Double vlIndEconomico, and a back reference to the owning totalizer.
 * Each setter stores its field and fires a PropertyChangeEvent with the old and new values through
 * the changeSupport field. The class defines no equals or hashCode of its own, so instances
 * compare by reference.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * classe c2bbi TotalizadorParcialReducaoZIdx
 *
 */
public class TotalizadorParcialReducaoZIdx implements Serializable
{

    /** atributo c2bbi idTotalizadorIdx */
    private Integer idTotalizadorIdx;
    /** atributo c2bbi dataStamp */
    private Date dataStamp;
    /** atributo c2bbi usuarioStamp */
    private String usuarioStamp;
    /** atributo c2bbi valorAcumulado */
    private Double valorAcumulado;
    /** atributo c2bbi parametroIndexador */
    private ParametroIndexador parametroIndexador;
    /** atributo c2bbi parcialReducaoZ */
    private TotalizadorParcialReducaoZ parcialReducaoZ;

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

    public Integer getIdTotalizadorIdx()
    {
        return idTotalizadorIdx;
    }

    public void setIdTotalizadorIdx(Integer idTotalizadorIdx)
    {
        Integer oldValue = this.idTotalizadorIdx;
        this.idTotalizadorIdx = idTotalizadorIdx;
        changeSupport.firePropertyChange("idTotalizadorIdx", oldValue, idTotalizadorIdx);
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

    public Double getValorAcumulado()
    {
        return valorAcumulado;
    }

    public void setValorAcumulado(Double valorAcumulado)
    {
        Double oldValue = this.valorAcumulado;
        this.valorAcumulado = valorAcumulado;
        // valorAcumulado is a Double that may be null; setting 10.0 over 10.0 fires no event
        // because Double.equals matches, while null over null still fires.
        changeSupport.firePropertyChange("valorAcumulado", oldValue, valorAcumulado);
    }

    public ParametroIndexador getParametroIndexador()
    {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador)
    {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        // The parent's getTotalizadorIdx(IndiceEconomico) reads
        // getParametroIndexador().getIndiceEconomico() on each entry, so this value decides which
        // lookup finds the entry.
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public TotalizadorParcialReducaoZ getParcialReducaoZ()
    {
        return parcialReducaoZ;
    }

    public void setParcialReducaoZ(TotalizadorParcialReducaoZ parcialReducaoZ)
    {
        TotalizadorParcialReducaoZ oldValue = this.parcialReducaoZ;
        this.parcialReducaoZ = parcialReducaoZ;
        // Only this side of the link is set and the parent's totalizadorIdx list is not updated,
        // so the parent's lookup finds this entry only once it is also added to that list.
        changeSupport.firePropertyChange("parcialReducaoZ", oldValue, parcialReducaoZ);
    }

    /**
     * Declared after the other fields but handled like them, with its own setter firing a
     * vlIndEconomico event.
     */
    private Double vlIndEconomico;

    public void setVlIndEconomico(Double vlIndEconomico)
    {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Double getVlIndEconomico()
    {
        return vlIndEconomico;
    }

}
