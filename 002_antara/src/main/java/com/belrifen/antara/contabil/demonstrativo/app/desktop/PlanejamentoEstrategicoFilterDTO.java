/*
 * A serializable filter bean that carries the demonstrativo type, the view type, the monthly and
 * annual actions, the month-year code, the year, the user stamp, the company and the period view.
 * Every setter fires a property change with the old and new values so bound listeners stay in
 * sync. The change support is transient, so it is null after deserialization. For that reason all
 * access goes through getChangeSupport, which recreates it lazily. Listeners registered before
 * serialization are not restored.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.contabilidade.app.desktop.TipoAcaoVisaoOrcamentoAnual;
import com.belrifen.antara.contabil.contabilidade.app.desktop.TipoAcaoVisaoOrcamentoMensal;
import com.belrifen.antara.contabil.contabilidade.app.desktop.TipoVisaoOrcamento;
import com.belrifen.antara.contabil.contabilidade.app.desktop.VisaoOrcamentoPeriodo;
import com.belrifen.antara.contabil.contabilidade.app.desktop.VisaoPlanejamentoFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PlanejamentoEstrategicoFilterDTO implements VisaoPlanejamentoFilter, Serializable {

    private TipoDemonstrativo tipoDemonstrativo;
    private TipoVisaoOrcamento tipoVisao;
    private TipoAcaoVisaoOrcamentoMensal tipoAcaoVisaoOrcamentoMensal;
    private TipoAcaoVisaoOrcamentoAnual tipoAcaoVisaoOrcamentoAnual;
    /**
     * The facade reads cdMesAnoCorrente for the monthly view and nrAnoCorrente for the annual
     * view.
     */
    private Integer cdMesAnoCorrente;
    private Integer nrAnoCorrente;
    /**
     * The builder copies usuarioStamp onto every generated planejamento and registro.
     */
    private String usuarioStamp;
    private Empresa empresa;
    /**
     * Supplies the list of months and the per-month factors that
     * PlanejamentoEstrategicoFromVisaoBuilder.build iterates.
     */
    private VisaoOrcamentoPeriodo visaoOrcamentoPeriodo;

    /**
     * Created at construction but skipped by serialization, hence the null check in
     * getChangeSupport.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    protected final PropertyChangeSupport getChangeSupport() {
        // Lazy recreation covers deserialized instances and a null passed to setChangeSupport.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public TipoDemonstrativo getTipoDemonstrativo() {
        return tipoDemonstrativo;
    }

    public void setTipoDemonstrativo(TipoDemonstrativo tipoDemonstrativo) {
        Object oldValue = this.tipoDemonstrativo;
        this.tipoDemonstrativo = tipoDemonstrativo;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same value again notifies no one.
        getChangeSupport().firePropertyChange("tipoDemonstrativo", oldValue, tipoDemonstrativo);
    }

    @Override
    public TipoVisaoOrcamento getTipoVisao() {
        return tipoVisao;
    }

    public void setTipoVisao(TipoVisaoOrcamento tipoVisao) {
        Object oldValue = this.tipoVisao;
        this.tipoVisao = tipoVisao;
        getChangeSupport().firePropertyChange("tipoVisao", oldValue, tipoVisao);
    }

    @Override
    public Integer getNrAnoCorrente() {
        return nrAnoCorrente;
    }

    public void setNrAnoCorrente(Integer nrAnoCorrente) {
        Object oldValue = this.nrAnoCorrente;
        this.nrAnoCorrente = nrAnoCorrente;
        getChangeSupport().firePropertyChange("nrAnoCorrente", oldValue, nrAnoCorrente);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        // The event is fired on the new support, so listeners attached to the old one are neither
        // notified nor carried over.
        getChangeSupport().firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public Integer getCdMesAnoCorrente() {
        return cdMesAnoCorrente;
    }

    public void setCdMesAnoCorrente(Integer cdMesAnoCorrente) {
        Object oldValue = this.cdMesAnoCorrente;
        this.cdMesAnoCorrente = cdMesAnoCorrente;
        getChangeSupport().firePropertyChange("cdMesAnoCorrente", oldValue, cdMesAnoCorrente);
    }

    @Override
    public LocalDate getMesAnoAsLocalDate() {
        // Converts the month-year code through DateUtils; the facade passes the result to the DAO
        // for the monthly version lookup.
        return DateUtils.getDateFromCdMesAno(cdMesAnoCorrente);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
    }

    @Override
    public TipoAcaoVisaoOrcamentoMensal getTipoAcaoVisaoOrcamentoMensal() {
        return tipoAcaoVisaoOrcamentoMensal;
    }

    public void setTipoAcaoVisaoOrcamentoMensal(TipoAcaoVisaoOrcamentoMensal tipoAcaoVisaoOrcamentoMensal) {
        Object oldValue = this.tipoAcaoVisaoOrcamentoMensal;
        this.tipoAcaoVisaoOrcamentoMensal = tipoAcaoVisaoOrcamentoMensal;
        getChangeSupport().firePropertyChange("tipoAcaoVisaoOrcamentoMensal", oldValue, tipoAcaoVisaoOrcamentoMensal);
    }

    @Override
    public TipoAcaoVisaoOrcamentoAnual getTipoAcaoVisaoOrcamentoAnual() {
        return tipoAcaoVisaoOrcamentoAnual;
    }

    public void setTipoAcaoVisaoOrcamentoAnual(TipoAcaoVisaoOrcamentoAnual tipoAcaoVisaoOrcamentoAnual) {
        Object oldValue = this.tipoAcaoVisaoOrcamentoAnual;
        this.tipoAcaoVisaoOrcamentoAnual = tipoAcaoVisaoOrcamentoAnual;
        getChangeSupport().firePropertyChange("tipoAcaoVisaoOrcamentoAnual", oldValue, tipoAcaoVisaoOrcamentoAnual);
    }

    public VisaoOrcamentoPeriodo getVisaoOrcamentoPeriodo() {
        return visaoOrcamentoPeriodo;
    }

    @Override
    public void setVisaoOrcamentoPeriodo(VisaoOrcamentoPeriodo visaoOrcamentoPeriodo) {
        Object oldValue = this.visaoOrcamentoPeriodo;
        this.visaoOrcamentoPeriodo = visaoOrcamentoPeriodo;
        getChangeSupport().firePropertyChange("visaoOrcamentoPeriodo", oldValue, visaoOrcamentoPeriodo);
    }

}
