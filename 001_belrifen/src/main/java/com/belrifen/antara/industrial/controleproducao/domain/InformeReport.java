/*
 * Holds one flat row of production-report data (operation, machine, production order, colour,
 * article, lot, volume, stop event, dates, worked minutes, a count, quantities and shift) as a
 * JavaBean whose setters all notify registered listeners. Each setter saves the current field
 * value, assigns the new one and then calls firePropertyChange on the shared changeSupport with
 * the property name. PropertyChangeSupport skips the event when the old and new values are equal
 * and non-null, so setting the same value again is silent, while setting null over null still
 * fires. No equals or hashCode is declared, so two instances are equal only when they are the same
 * object.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InformeReport implements Serializable {
    
    
    /**
     * Every field is a reference or boxed type and starts as null. Nothing in this class fills
     * them, so each value stays null until its setter is called.
     */
    private String nmOperacao;
    private String cdMaquina;
    private String nmMaquina;
    private Integer nrOrdemProducao;
    private String nmCor;
    private String nmArtigo;
    private Integer idLoteExpediente;
    private Integer idVolume;
    private String nmEventoParada;
   
    private String dmTipoEncerramentoOp;
    private Date dtInforme;
    private Date dtInformeSaida;
    
    private Double nrMinTrabalhados;
    private Integer nrVezes;
    
    private Double qtPeles;
    private Integer cdOperacao;
    private Double qtFator;
    private Long qtOperarios;
    /** Turno de trabalho **/
    private String cdTurno;
    
    private String dmSiglaMaquina;
    
    /** Data de digitação do informe ajustada **/
    private Date dtInformeAjustada;
    /** texto referente a ordem de produção **/
    private String txOrdemProducao;
 

    public String getDmSiglaMaquina() {
        
        return dmSiglaMaquina;
    }


    public void setDmSiglaMaquina(String dmSiglaMaquina) {
        // The old value has to be read before the assignment. If it were read afterwards, the new
        // value would be passed twice, and PropertyChangeSupport would drop the event for any
        // non-null value.
        String oldValue = this.dmSiglaMaquina;
        this.dmSiglaMaquina = dmSiglaMaquina;
        changeSupport.firePropertyChange("dmSiglaMaquina", oldValue, dmSiglaMaquina);
    }


    public String getCdTurno() {
        return cdTurno;
    }


    public void setCdTurno(String cdTurno) {
        String oldValue = this.cdTurno;
        this.cdTurno = cdTurno;
        changeSupport.firePropertyChange("cdTurno", oldValue, cdTurno);
    }


    public String getNmMaquina() {
        return nmMaquina;
    }


    public void setNmMaquina(String nmMaquina) {
        String oldValue = this.nmMaquina;
        this.nmMaquina = nmMaquina;
        changeSupport.firePropertyChange("nmMaquina", oldValue, nmMaquina);
    }


    public String getNmEventoParada() {
        return nmEventoParada;
    }


    public void setNmEventoParada(String nmEventoParada) {
        String oldValue = this.nmEventoParada;
        this.nmEventoParada = nmEventoParada;
        changeSupport.firePropertyChange("nmEventoParada", oldValue, nmEventoParada);
    }


    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        String oldValue = this.nmOperacao;
        this.nmOperacao = nmOperacao;
        changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        String oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getCdMaquina() {
        return cdMaquina;
    }

    public void setCdMaquina(String cdMaquina) {
        String oldValue = this.cdMaquina;
        this.cdMaquina = cdMaquina;
        changeSupport.firePropertyChange("cdMaquina", oldValue, cdMaquina);
    }

    public Double getQtFator() {
        return qtFator;
    }

    public void setQtFator(Double qtFator) {
        Double oldValue = this.qtFator;
        this.qtFator = qtFator;
        changeSupport.firePropertyChange("qtFator", oldValue, qtFator);
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        Integer oldValue = this.idLoteExpediente;
        this.idLoteExpediente = idLoteExpediente;
        changeSupport.firePropertyChange("idLoteExpediente", oldValue, idLoteExpediente);
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        Integer oldValue = this.idVolume;
        this.idVolume = idVolume;
        changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Integer oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

  

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        Integer oldValue = this.cdOperacao;
        this.cdOperacao = cdOperacao;
        changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
    }

  

    public Long getQtOperarios() {
        return qtOperarios;
    }

    public void setQtOperarios(Long qtOperarios) {
        Long oldValue = this.qtOperarios;
        this.qtOperarios = qtOperarios;
        changeSupport.firePropertyChange("qtOperarios", oldValue, qtOperarios);
    }
    /**
     * This field is declared after the setters, but it is initialized along with the other field
     * initializers before any constructor body runs, so every setter can use it; this object is
     * the event source. PropertyChangeSupport is serializable and writes out only those listeners
     * that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registration is delegated to PropertyChangeSupport, which keeps duplicates. A listener added
     * twice is notified twice, and each remove call takes away one registration.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
    }

    public Date getDtInformeSaida() {
        return dtInformeSaida;
    }

    /**
     * The Date is stored by reference, not copied, so later changes to the caller's Date object
     * alter this field without firing an event. The event is fired with the field after
     * assignment, which is the argument.
     */
    public void setDtInformeSaida(Date _dtInformeSaida) {
        Date oldValue = this.dtInformeSaida; 
        this.dtInformeSaida = _dtInformeSaida;
        changeSupport.firePropertyChange("dtInformeSaida", oldValue, this.dtInformeSaida);
    }

    public Double getNrMinTrabalhados() {
        return nrMinTrabalhados;
    }

    public void setNrMinTrabalhados(Double nrMinTrabalhados) {
        Double oldValue = this.nrMinTrabalhados;
        this.nrMinTrabalhados = nrMinTrabalhados;
        changeSupport.firePropertyChange("nrMinTrabalhados", oldValue, nrMinTrabalhados);
    }

    public String getDmTipoEncerramentoOp() {
        return dmTipoEncerramentoOp;
    }

    public void setDmTipoEncerramentoOp(String dmTipoEncerramentoOp) {
        String oldValue = this.dmTipoEncerramentoOp;
        this.dmTipoEncerramentoOp = dmTipoEncerramentoOp;
        changeSupport.firePropertyChange("dmTipoEncerramentoOp", oldValue, dmTipoEncerramentoOp);
    }

    public Integer getNrVezes() {
        return nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        Integer oldValue = this.nrVezes;
        this.nrVezes = nrVezes;
        changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
    }

    public Date getDtInforme() {
        return dtInforme;
    }

    public void setDtInforme(Date dtInforme) {
        Date oldValue = this.dtInforme;
        this.dtInforme = dtInforme;
        changeSupport.firePropertyChange("dtInforme", oldValue, dtInforme);
    }

    public Date getDtInformeAjustada() {
        return dtInformeAjustada;
    }

    public void setDtInformeAjustada(Date dtInformeAjustada) {
        Date oldValue = this.dtInformeAjustada;
        this.dtInformeAjustada = dtInformeAjustada;
        changeSupport.firePropertyChange("dtInformeAjustada", oldValue, dtInformeAjustada);
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    /**
     * The argument named sum becomes qtPeles. oldValue is typed Object but holds the previous
     * Double, and the event passes the field after assignment, which is the same value as sum.
     */
    public void setQtPeles(Double sum) {
        Object oldValue = this.qtPeles;
        this.qtPeles = sum;
        changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        Object oldValue = this.txOrdemProducao;
        this.txOrdemProducao = txOrdemProducao;
        changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
    }

    @Override
    public String toString() {
        
        // Only dtInforme, dtInformeAjustada and qtPeles are printed, with the labels appended
        // without separators, and null fields appear as the text null. For example, qtPeles 12.5
        // with both dates null gives
        // [InformeReport:dtInforme:nulldtInformeAjustada:nullqtPeles:12.5].
        StringBuffer buffer = new StringBuffer();

        
        buffer.append( "[InformeReport:" );
        buffer.append( "dtInforme:" );
        buffer.append( this.dtInforme );
        buffer.append( "dtInformeAjustada:" );
        buffer.append( this.dtInformeAjustada );
        buffer.append( "qtPeles:" );
        buffer.append( this.qtPeles );

        buffer.append( "]" );

        return buffer.toString();
                
    }
}
