/*
 * Holds the closing data of a transport request as a JavaBean: dates, odometer, weight and route
 * values, accounting links, an optional detail object of each kind, and an audit stamp. Every
 * setter stores the new value and then reports the change through a shared PropertyChangeSupport,
 * so registered listeners see each edit as it happens. Some getters carry @AnnotatedTableColumn,
 * with positions 0 to 5, for tabular display. Nothing is computed or checked here: every field is
 * a nullable wrapper or reference, and callers decide which values belong together.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class EncerramentoRequisicaoTransporte implements Serializable
{
    /**
     * Nullable Integer. A new bean starts with null until setIdEncerramentoRequisicaoTransporte is
     * called.
     */
    private Integer idEncerramentoRequisicaoTransporte;
    private RequisicaoTransporte requisicaoTransporte;
    private SugestaoContabil sugestaoContabil;
    private LocalDate dtEncerramento;
    private LocalDate dtSaida;
    private LocalDate dtChegada;
    private Double kmSaida;
    private Double kmChegada;
    private Double qtdePesoSaida;
    private Double qtdePesoChegada;
    private String txRoteiro;
    private OrigemPreLancamento origemPreLancamento;
    /**
     * Points at the detail object, but its setter does not touch that object's own back reference.
     * Both sides must be linked separately.
     */
    private EncerramentoRequisicaoTransporteProprio encerramentoRequisicaoTransporteProprio;
    /**
     * Held independently of the field above. The class enforces no relation between the two, so
     * either, both or neither may be set.
     */
    private EncerramentoRequisicaoTransporteTerceiro encerramentoRequisicaoTransporteTerceiro;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Created once per bean with this bean as the event source. All setters fire through it, and
     * listeners are kept only here.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Delegates to PropertyChangeSupport, which notifies every registered listener of every
     * property name fired below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removing a listener that was never added leaves the listener list unchanged.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }
    
    
    /**
     * Column 0. Only the getters annotated with positions 0 to 5 carry this metadata; the km, link
     * and stamp getters carry none.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
    public Integer getIdEncerramentoRequisicaoTransporte()
    {
        return idEncerramentoRequisicaoTransporte;
    }
    public void setIdEncerramentoRequisicaoTransporte(Integer idEncerramentoRequisicaoTransporte)
    {
        // The old value must be read before the assignment so the event can carry both values.
        Object oldValue = this.idEncerramentoRequisicaoTransporte;
        this.idEncerramentoRequisicaoTransporte = idEncerramentoRequisicaoTransporte;

        // PropertyChangeSupport skips the event when old and new are both non-null and equal.
        // Setting 7 over 7 is silent, while null over null still fires.
        changeSupport.firePropertyChange("idEncerramentoRequisicaoTransporte", oldValue, 
                idEncerramentoRequisicaoTransporte);
    }
    public RequisicaoTransporte getRequisicaoTransporte()
    {
        return requisicaoTransporte;
    }
    public void setRequisicaoTransporte(RequisicaoTransporte requisicaoTransporte)
    {
        Object oldValue = this.requisicaoTransporte;
        this.requisicaoTransporte = requisicaoTransporte;

        // The event name is a string literal matching the field. A listener that filters on
        // "requisicaoTransporte" stops hearing changes if only the field is renamed.
        changeSupport.firePropertyChange("requisicaoTransporte", oldValue, requisicaoTransporte);
    }
    @AnnotatedTableColumn(column = 1, columnNameKey = "DATA_SAIDA")    
    public LocalDate getDtSaida()
    {
        return dtSaida;
    }
    public void setDtSaida(LocalDate dtSaida)
    {
        Object oldValue = this.dtSaida;
        this.dtSaida = dtSaida;

        // Joda LocalDate compares by value, so setting the same calendar date again fires nothing.
        changeSupport.firePropertyChange("dtSaida", oldValue, dtSaida);
    }
    @AnnotatedTableColumn(column = 2, columnNameKey = "DATA_CHEGADA")    
    public LocalDate getDtChegada()
    {
        return dtChegada;
    }
    public void setDtChegada(LocalDate dtChegada)
    {
        Object oldValue = this.dtChegada;
        this.dtChegada = dtChegada;

        changeSupport.firePropertyChange("dtChegada", oldValue, dtChegada);
    }
    public Double getKmSaida()
    {
        return kmSaida;
    }
    public void setKmSaida(Double kmSaida)
    {
        Object oldValue = this.kmSaida;
        this.kmSaida = kmSaida;

        // Double.equals compares exactly. For example, 120.0 over 120.0 fires nothing, 120.0 over
        // 120.5 fires, and 0.0 over -0.0 also fires.
        changeSupport.firePropertyChange("kmSaida", oldValue, kmSaida);
    }
    public Double getKmChegada()
    {
        return kmChegada;
    }
    public void setKmChegada(Double kmChegada)
    {
        Object oldValue = this.kmChegada;
        this.kmChegada = kmChegada;

        changeSupport.firePropertyChange("kmChegada", oldValue, kmChegada);
    }
    /**
     * The blank line below does not detach the annotation; column 3 belongs to getQtdePesoSaida.
     */
    @AnnotatedTableColumn(column = 3, columnNameKey = "PESO_SAIDA")    
    
    public Double getQtdePesoSaida()
    {
        return qtdePesoSaida;
    }
    public void setQtdePesoSaida(Double qtdePesoSaida)
    {
        Object oldValue = this.qtdePesoSaida;
        this.qtdePesoSaida = qtdePesoSaida;

        changeSupport.firePropertyChange("qtdePesoSaida", oldValue, qtdePesoSaida);
    }
    @AnnotatedTableColumn(column = 4, columnNameKey = "PESO_CHEGADA")    
    public Double getQtdePesoChegada()
    {
        return qtdePesoChegada;
    }
    public void setQtdePesoChegada(Double qtdePesoChegada)
    {
        Object oldValue = this.qtdePesoChegada;
        this.qtdePesoChegada = qtdePesoChegada;

        changeSupport.firePropertyChange("qtdePesoChegada", oldValue, qtdePesoChegada);
    }
    @AnnotatedTableColumn(column = 5, columnNameKey = "ROTEIRO")    
    public String getTxRoteiro()
    {
        return txRoteiro;
    }
    public void setTxRoteiro(String txRoteiro)
    {
        Object oldValue = this.txRoteiro;
        this.txRoteiro = txRoteiro;

        changeSupport.firePropertyChange("txRoteiro", oldValue, txRoteiro);
    }
    public EncerramentoRequisicaoTransporteProprio getEncerramentoRequisicaoTransporteProprio()
    {
        return encerramentoRequisicaoTransporteProprio;
    }
    public void setEncerramentoRequisicaoTransporteProprio(EncerramentoRequisicaoTransporteProprio encerramentoRequisicaoTransporteProprio)
    {
        Object oldValue = this.encerramentoRequisicaoTransporteProprio;
        this.encerramentoRequisicaoTransporteProprio = encerramentoRequisicaoTransporteProprio;

        // The event passes the detail object itself, so a listener can read its fields directly.
        changeSupport.firePropertyChange("encerramentoRequisicaoTransporteProprio", oldValue, 
                encerramentoRequisicaoTransporteProprio);
    }
    public EncerramentoRequisicaoTransporteTerceiro getEncerramentoRequisicaoTransporteTerceiro()
    {
        return encerramentoRequisicaoTransporteTerceiro;
    }
    public void setEncerramentoRequisicaoTransporteTerceiro(EncerramentoRequisicaoTransporteTerceiro encerramentoRequisicaoTransporteTerceiro)
    {
        Object oldValue = this.encerramentoRequisicaoTransporteTerceiro;
        this.encerramentoRequisicaoTransporteTerceiro = encerramentoRequisicaoTransporteTerceiro;

        changeSupport.firePropertyChange("encerramentoRequisicaoTransporteTerceiro", oldValue, 
                encerramentoRequisicaoTransporteTerceiro);
    }
    public Date getDataStamp()
    {
        // Returns the stored mutable Date reference itself, so changing it from outside alters
        // this bean without firing any event.
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp)
    {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;

        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp)
    {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;

        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public void setSugestaoContabil(SugestaoContabil sugestaoContabil)
    {
        Object oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;

        // Fired like the others, so a listener bound to "sugestaoContabil" updates when the
        // accounting link changes.
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);        
    }
    
    public SugestaoContabil getSugestaoContabil()
    {
        return sugestaoContabil;
    }
    
    public void setDtEncerramento(LocalDate dtEncerramento)
    {
        Object oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        
        // dtEncerramento is stored apart from dtSaida and dtChegada, and no ordering between the
        // three dates is checked.
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
    }

    public LocalDate getDtEncerramento()
    {
        return dtEncerramento;
    }
    
    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento)
    {
        Object oldValue = this.origemPreLancamento;
        this.origemPreLancamento = origemPreLancamento;
        
        // No default is set, so the value stays null until this setter runs.
        changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
    }
    
    public OrigemPreLancamento getOrigemPreLancamento()
    {
        return origemPreLancamento;
    }
}
