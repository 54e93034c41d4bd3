/*
 * Holds one intermediate weight measurement of a production order: company, order,
 * disqualification phase, measurement date, quantities, machine, stamp user and date, an origin
 * flag and an optional extension object. Each setter first saves the old value, then assigns the
 * field, then fires a property change through one shared PropertyChangeSupport, so registered
 * listeners see every edit after it takes effect. Two read-only helpers build display text from
 * the date and the phase.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OpPesoIntermediario implements Serializable {
    private Integer idOpPesoIntermediario;
    private Empresa empresa;
    private OrdemProducao ordemProducao;
    private FaseDesclassificacao faseDesclassificacao;
    private LocalDate dtMedicao;
    private Integer qtdePrincipal;
    private Double qtdeGerencial;
    private Double qtdeKgRecorte;
    private Maquina maquina;
    private Date dataStamp;
    private String usuarioStamp;
    private SimNao origemInformeProducao;
    private OpPesoIntermediarioExtension opPesoIntermediarioExtension;

    /**
     * The bean itself is the event source. When serialized, PropertyChangeSupport writes out only
     * the listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener is registered for every property, not for one named property.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdOpPesoIntermediario() {
        return this.idOpPesoIntermediario;
    }

    public SimNao getOrigemInformeProducao() {
        return this.origemInformeProducao;
    }

    public void setOrigemInformeProducao(SimNao origemInformeProducao){

        Object oldValue = this.origemInformeProducao;

        this.origemInformeProducao = origemInformeProducao;

        // PropertyChangeSupport skips the event only when the old and new values are both non-null
        // and equal. Setting the same value twice therefore notifies once, while setting null over
        // null still fires.
        changeSupport.firePropertyChange("origemInformeProducao", oldValue, this.origemInformeProducao);
    }


    /**
     * The event name must match the getter's property name so that bound listeners resolve it,
     * whatever the parameter is called.
     */
    public void setIdOpPesoIntermediario(Integer opPesoIntermediarioId) {

        Object oldValue = this.idOpPesoIntermediario;

        this.idOpPesoIntermediario = opPesoIntermediarioId;

        changeSupport.firePropertyChange("idOpPesoIntermediario", oldValue, this.idOpPesoIntermediario);
    }


   

    public Maquina getMaquina(){
        return this.maquina;
    }


    public void setMaquina(Maquina maquina){
        Object oldValue = this.maquina;

        this.maquina = maquina;

        changeSupport.firePropertyChange("maquina", oldValue, this.maquina);
    }

    public String getNmDtMedicao() {
        // Returns an empty string for a missing date, otherwise medium-style text in the JVM
        // default locale.
        return getDtMedicao() == null ? "" : getDtMedicao().toString(DateTimeFormat.mediumDate());
    }

    public LocalDate getDtMedicao() {
        return this.dtMedicao;
    }

    public void setDtMedicao(LocalDate dtMedicao) {

        Object oldValue = this.dtMedicao;

        this.dtMedicao = dtMedicao;

        changeSupport.firePropertyChange("dtMedicao", oldValue, this.dtMedicao);
    }

    public String getNmFaseDesclassificacao() {
        // Yields null rather than an empty string when no phase is set, unlike getNmDtMedicao.
        // Neither derived getter fires events of its own.
        return getFaseDesclassificacao() == null ?  null : getFaseDesclassificacao().getNmFaseDesclassificacao();
    }

    public FaseDesclassificacao getFaseDesclassificacao() {
        return this.faseDesclassificacao;
    }

    public void setFaseDesclassificacao(FaseDesclassificacao faseDesclassificacao) {
        Object oldValue = this.faseDesclassificacao;

        this.faseDesclassificacao = faseDesclassificacao;

        changeSupport.firePropertyChange("faseDesclassificacao", oldValue, this.faseDesclassificacao);
    }

    public Integer getQtdePrincipal() {
        return this.qtdePrincipal;
    }

    public void setQtdePrincipal(Integer qtdePrincipal) {
        Object oldValue = this.qtdePrincipal;

        this.qtdePrincipal = qtdePrincipal;

        changeSupport.firePropertyChange("qtdePrincipal", oldValue, this.qtdePrincipal);
    }

    public Double getQtdeGerencial() {
        return this.qtdeGerencial;
    }

    public void setQtdeGerencial(Double qtdeGerencial) {
        Object oldValue = this.qtdeGerencial;

        this.qtdeGerencial = qtdeGerencial;

        changeSupport.firePropertyChange("qtdeGerencial", oldValue, this.qtdeGerencial);
    }


    public Double getQtdeKgRecorte() {
        return this.qtdeKgRecorte;
    }

    public void setQtdeKgRecorte(Double qtdeKgRecorte) {

        Object oldValue = this.qtdeKgRecorte;

        this.qtdeKgRecorte = qtdeKgRecorte;

        changeSupport.firePropertyChange("qtdeKgRecorte", oldValue, this.qtdeKgRecorte);
    }




    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;

        this.usuarioStamp = usuarioStamp;

        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    public Date getDataStamp() {

        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {

        Object oldValue = this.dataStamp;

        this.dataStamp = dataStamp;

        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public OrdemProducao getOrdemProducao() {

        return this.ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao opPesoRealOp) {

        Object oldValue = this.ordemProducao;

        this.ordemProducao = opPesoRealOp;

        // The property name stays "ordemProducao" even though the parameter is named opPesoRealOp.
        changeSupport.firePropertyChange("ordemProducao", oldValue, this.ordemProducao);

    }

    public Empresa getEmpresa() {

        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {

        Object oldValue = this.empresa;

        this.empresa = empresa;

        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);

    }

    public OpPesoIntermediarioExtension getOpPesoIntermediarioExtension(){
        return this.opPesoIntermediarioExtension;
    }


    /**
     * Assigns and notifies only; it does not call setOpPesoIntermediario on the extension, so the
     * caller links the back reference.
     */
    public void setOpPesoIntermediarioExtension(OpPesoIntermediarioExtension opPesoIntermediarioExtension){

        Object oldValue = this.opPesoIntermediarioExtension;

        this.opPesoIntermediarioExtension = opPesoIntermediarioExtension;

        // The event passes the parameter, which equals the field after the assignment above.
        changeSupport.firePropertyChange("opPesoIntermediarioExtension", oldValue, opPesoIntermediarioExtension);
    }
}
