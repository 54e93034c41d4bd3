/*
 * Holds one NumeracaoInutilizada record: a note series, a number kept as text, a justification, a
 * company, an id, an NFe status, a protocol number and user and date stamps. Setters for most
 * fields report the old and new value through a shared PropertyChangeSupport, so a bound listener
 * sees each change. setDataStamp and setNrProtocolo store their value without sending an event.
 * Listeners must be added before the setters run, because earlier changes are not replayed.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class NumeracaoInutilizada implements Serializable {
    
    private SerieNotaFiscal serieNotaFiscal;
    private String nrNotaFiscalInutilizada;
    private String txJustificativa;
    private Empresa empresa;
    private Integer idNumeracaoInutilizada;
    private SituacaoNFe situacaoNFe;
    private Date dataStamp;
    private String usuarioStamp;
    private String nrProtocolo;

    /**
     * Protected, so subclasses can fire events through the same listener list. It is built with
     * this bean as the event source.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * The listener gets every named property this class fires, for example "serieNotaFiscal" or
     * "empresa".
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Every field starts as null until a setter runs.
     */
    public NumeracaoInutilizada() {
    }

    public SerieNotaFiscal getSerieNotaFiscal() {
        return serieNotaFiscal;
    }

    public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
        // The old value is read before the assignment so the event can carry both values.
        // PropertyChangeSupport sends nothing when both are null or equal, so setting the same
        // series twice fires only once.
        SerieNotaFiscal oldValue = this.serieNotaFiscal;
        this.serieNotaFiscal = serieNotaFiscal;
        changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
    }

    public String getNrNotaFiscalInutilizada() {
        return nrNotaFiscalInutilizada;
    }

    public void setNrNotaFiscalInutilizada(String nrNotaFiscalInutilizada) {
        String oldValue = this.nrNotaFiscalInutilizada;
        this.nrNotaFiscalInutilizada = nrNotaFiscalInutilizada;
        changeSupport.firePropertyChange("nrNotaFiscalInutilizada", oldValue, nrNotaFiscalInutilizada);
    }

    public String getTxJustificativa() {
        return txJustificativa;
    }

    public void setTxJustificativa(String txJustificativa) {
        String oldValue = this.txJustificativa;
        this.txJustificativa = txJustificativa;
        changeSupport.firePropertyChange("txJustificativa", oldValue, txJustificativa);
    }

    public Integer getIdNumeracaoInutilizada() {
        return idNumeracaoInutilizada;
    }

    public void setIdNumeracaoInutilizada(Integer idNumeracaoInutilizada) {
        Integer oldValue = this.idNumeracaoInutilizada;
        this.idNumeracaoInutilizada = idNumeracaoInutilizada;
        changeSupport.firePropertyChange("idNumeracaoInutilizada", oldValue, idNumeracaoInutilizada);
    }

    public SituacaoNFe getSituacaoNFe() {
        return situacaoNFe;
    }

    public void setSituacaoNFe(SituacaoNFe situacaoNFe) {
        SituacaoNFe oldValue = this.situacaoNFe;
        this.situacaoNFe = situacaoNFe;
        changeSupport.firePropertyChange("situacaoNFe", oldValue, situacaoNFe);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        // No event is fired here, so a listener sees no change to dataStamp.
        this.dataStamp = dataStamp;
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
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);        
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);      
    }

    public Empresa getEmpresa() {
        return empresa;
    }
    
    
    public void setNrProtocolo(String prot)
    {
        // This setter fires no event either, so a bound listener never learns of a new protocol
        // number.
        nrProtocolo = prot;
    }
    
    public String getNrProtocolo()
    {
        return nrProtocolo;
    }
}
