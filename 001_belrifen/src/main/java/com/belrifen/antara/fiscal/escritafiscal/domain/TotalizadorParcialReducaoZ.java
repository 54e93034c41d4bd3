/*
 * Holds a partial totalizer record tied to a ReducaoZ and an Empresa, with two child lists:
 * ResumoItemMovtoDiarioCupomFiscal summaries and TotalizadorParcialReducaoZIdx entries. Every
 * setter replaces its field and then fires a PropertyChangeEvent with the old and new value
 * through the changeSupport field. Both list getters create and store an empty ArrayList on first
 * read, so callers can add to the returned list directly. getTotalizadorIdx(IndiceEconomico)
 * searches the second list for the entry whose ParametroIndexador points at a given
 * IndiceEconomico.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * classe c2bbi TotalizadorParcialReducaoZ
 *
 */
public class TotalizadorParcialReducaoZ implements Serializable
{

    /** atributo c2bbi idTotalizadorParcialReducaoZ */
    private Integer idTotalizadorParcialReducaoZ;
    /** atributo c2bbi empresa */
    private Empresa empresa;
    /** atributo c2bbi usuarioStamp */
    private String usuarioStamp;
    /** atributo c2bbi dataStamp */
    private Date dataStamp;
    /** atributo c2bbi reducaoZ */
    private ReducaoZ reducaoZ;
    /** atributo c2bbi codigoTotalizador */
    private String codigoTotalizador;
    /** atributo c2bbi nrTotalizador */
    private Integer nrTotalizador;
    /** atributo c2bbi descSituacaoTributaria */
    private String descSituacaoTributaria;
    /** atributo c2bbi resumosItensMovtos */
    private List<ResumoItemMovtoDiarioCupomFiscal> resumosItensMovtos;
    /** atributo c2bbi totalizadorIdx */
    private List<TotalizadorParcialReducaoZIdx> totalizadorIdx;

    /** atributo c2bbi changeSupport */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     *  Adiciona Listener.
     *
     * @param l listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        // This support object is created with the instance and is not transient, so it is written
        // out along with the record when the instance is serialized.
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

    public Integer getIdTotalizadorParcialReducaoZ()
    {
        return idTotalizadorParcialReducaoZ;
    }

    public void setIdTotalizadorParcialReducaoZ(Integer idTotalizadorParcialReducaoZ)
    {
        Integer oldValue = this.idTotalizadorParcialReducaoZ;
        this.idTotalizadorParcialReducaoZ = idTotalizadorParcialReducaoZ;
        changeSupport.firePropertyChange("idTotalizadorParcialReducaoZ", oldValue, idTotalizadorParcialReducaoZ);
    }

    public Integer getNrTotalizador()
    {
        return nrTotalizador;
    }

    public void setNrTotalizador(Integer nrTotalizador)
    {
        Integer oldValue = this.nrTotalizador;
        this.nrTotalizador = nrTotalizador;
        changeSupport.firePropertyChange("nrTotalizador", oldValue, nrTotalizador);
    }

    public String getDescSituacaoTributaria()
    {
        return descSituacaoTributaria;
    }

    public void setDescSituacaoTributaria(String descSituacaoTributaria)
    {
        String oldValue = this.descSituacaoTributaria;
        this.descSituacaoTributaria = descSituacaoTributaria;
        changeSupport.firePropertyChange("descSituacaoTributaria", oldValue, descSituacaoTributaria);
    }

    public List<ResumoItemMovtoDiarioCupomFiscal> getResumosItensMovtos()
    {
        // The empty list created here is stored without firing an event, and items added to the
        // returned list later fire none either; only setResumosItensMovtos notifies listeners.
        if (resumosItensMovtos == null)
        {
            resumosItensMovtos = new ArrayList<ResumoItemMovtoDiarioCupomFiscal>();
        }
        return resumosItensMovtos;
    }

    public void setResumosItensMovtos(List<ResumoItemMovtoDiarioCupomFiscal> resumoItemMovtoDiarioCupomFiscal)
    {
        // Reads the field, not the getter, so the old value is null when the list was never read
        // or set. Because firePropertyChange compares with equals, swapping in another list with
        // the same elements, such as an empty list for an empty list, fires nothing.
        List<ResumoItemMovtoDiarioCupomFiscal> oldValue = resumosItensMovtos;
        this.resumosItensMovtos = resumoItemMovtoDiarioCupomFiscal;
        changeSupport.firePropertyChange("resumosItensMovtos", oldValue, resumoItemMovtoDiarioCupomFiscal);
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

    public Empresa getEmpresa()
    {
        return empresa;
    }

    public void setEmpresa(Empresa empresa)
    {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public ReducaoZ getReducaoZ()
    {
        return reducaoZ;
    }

    public void setReducaoZ(ReducaoZ reducaoZ)
    {
        ReducaoZ oldValue = this.reducaoZ;
        this.reducaoZ = reducaoZ;
        changeSupport.firePropertyChange("reducaoZ", oldValue, reducaoZ);
    }

    public String getCodigoTotalizador()
    {
        return codigoTotalizador;
    }

    public void setCodigoTotalizador(String codigoTotalizador)
    {
        String oldValue = this.codigoTotalizador;
        this.codigoTotalizador = codigoTotalizador;
        changeSupport.firePropertyChange("codigoTotalizador", oldValue, codigoTotalizador);
    }

    public List<TotalizadorParcialReducaoZIdx> getTotalizadorIdx()
    {
        // Same lazy creation as getResumosItensMovtos; a null passed to setTotalizadorIdx is
        // replaced by a new empty list on the next read.
        if (totalizadorIdx == null)
        {
            totalizadorIdx = new ArrayList<>();
        }
        return totalizadorIdx;
    }

    public void setTotalizadorIdx(List<TotalizadorParcialReducaoZIdx> totalizadorIdx)
    {
        List<TotalizadorParcialReducaoZIdx> oldValue = this.totalizadorIdx;
        // This setter does not touch each entry's parcialReducaoZ, so linking the entries back to
        // this totalizer is left to the caller.
        this.totalizadorIdx = totalizadorIdx;
        changeSupport.firePropertyChange("totalizadorIdx", oldValue, totalizadorIdx);
    }

        public TotalizadorParcialReducaoZIdx getTotalizadorIdx(IndiceEconomico indiceEconomico)
        {
            // Reads the field directly, so a list that was never read or set is searched without
            // being created; nothing is searched unless CollectionsUtil.isNotEmpty accepts the
            // list.
            if (CollectionsUtil.isNotEmpty(totalizadorIdx))
            {
                for (TotalizadorParcialReducaoZIdx idx : totalizadorIdx)
                {
                    // Returns the first entry whose indexer's IndiceEconomico equals the argument,
                    // so when there are duplicates the later entries are never reached; equals is
                    // called on the stored value, with the argument passed in.
                    if (idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico))
                    {
                        return idx;
                    }
                }
            }
            // Null means that no entry matched or that the list was skipped by the check above.
            return null;
        }

}
