/*
 * Holds the selection values for a report: company codes as one string, a start and end date,
 * diary, page and book numbers, a format string, an economic index and two enum options. Every
 * setter stores the new value and then reports the change through a shared PropertyChangeSupport,
 * so a bound form or other listener sees each edit. Listeners must be registered with
 * addPropertyChangeListener before the setters run in order to hear those events.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.enums.EncadernacaoNormal;
import com.belrifen.antara.enums.LancamentoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class LivroDiarioFilter implements Serializable {

    /**
     * All selected company codes are held in one string; this class neither splits nor checks it.
     */
    private String cdEmpresas;
    private LocalDate dtInicio;
    /**
     * No check ties dtInicio to dtFim, so callers get whatever order was set.
     */
    private LocalDate dtFim;

    private Integer nrDiario;
    private Integer nrFolha;

    private String dmFormato;

    private Integer nrLivro;
    private IndiceEconomico indiceEconomico;
    private EncadernacaoNormal tipoRelatorio;
    private LancamentoEnum descricaoLancamento;

    /**
     * Created per instance with this filter as the event source; the Java beans support fires no
     * event when old and new values are equal and non-null, but does fire when both are null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        // The old value is read before the field is overwritten because the event needs both;
        // every setter below repeats this read, assign, fire order.
        LocalDate oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        // The name passed here must match the property name a listener filters on; a mismatched
        // literal would leave that listener silent.
        changeSupport.firePropertyChange("dtInicio",oldValue, dtInicio);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        LocalDate oldValue = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim",oldValue, dtFim);
    }

    public Integer getNrDiario() {
        return nrDiario;
    }

    public void setNrDiario(Integer nrDiario) {
        Integer oldValue = this.nrDiario;
        this.nrDiario = nrDiario;
        changeSupport.firePropertyChange("nrDiario",oldValue, nrDiario);
    }

    public Integer getNrFolha() {
        return nrFolha;
    }

    public void setNrFolha(Integer nrFolha) {
        Integer oldValue = this.nrFolha;
        this.nrFolha = nrFolha;
        changeSupport.firePropertyChange("nrFolha",oldValue, nrFolha);
    }

    public String getDmFormato() {
        return dmFormato;
    }

    public void setDmFormato(String dmFormato) {
        String oldValue = this.dmFormato;
        this.dmFormato = dmFormato;
        changeSupport.firePropertyChange("dmFormato", oldValue, dmFormato);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getCdEmpresas() {
        return cdEmpresas;
    }

    public void setCdEmpresas(String cdEmpresas) {
        String oldValue = this.cdEmpresas;
        this.cdEmpresas = cdEmpresas;
        changeSupport.firePropertyChange("cdEmpresas", oldValue, cdEmpresas);
    }

    public void setTipoRelatorio(EncadernacaoNormal tipoRelatorio) {
        EncadernacaoNormal oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public EncadernacaoNormal getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setNrLivro(Integer nrLivro) {
        Integer oldValue = this.nrLivro;
        this.nrLivro = nrLivro;
        changeSupport.firePropertyChange("nrLivro", oldValue, nrLivro);
    }

    public Integer getNrLivro() {
        return nrLivro;
    }

    public void setDescricaoLancamento(LancamentoEnum descricaoLancamento) {
        LancamentoEnum oldValue = this.descricaoLancamento;
        this.descricaoLancamento = descricaoLancamento;
        changeSupport.firePropertyChange("descricaoLancamento", oldValue, descricaoLancamento);
    }

    public LancamentoEnum getDescricaoLancamento() {
        return descricaoLancamento;
    }
}
