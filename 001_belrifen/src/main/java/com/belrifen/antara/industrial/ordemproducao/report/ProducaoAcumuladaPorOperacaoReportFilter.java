/*
 * Carries the user's choices for the accumulated production report by operation and tells
 * listeners each time one changes. The choices are a company, a date range, several code-list
 * strings, a summary-or-complete choice, an order status, yes/no break flags and a date-source
 * option. Every setter saves the old value, stores the new one and fires a property-change event
 * named after the field through one PropertyChangeSupport, so a bound form or other listener can
 * react. Getters only read.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.ResumidoCompleto;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoOrdemProducaoEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ProducaoAcumuladaPorOperacaoReportFilter implements Serializable {

    private Empresa empresa;

    /**
     * Date-only Joda LocalDate values, with no time part or time zone.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;

    /**
     * Each cds field is kept exactly as the one String it was set to. Nothing in this class parses
     * or checks its contents.
     */
    private String cdsClientes;
    private String cdsTiposOps;
    private String cdsOperacoes;
    private String cdsArtigos;
    private String cdsCores;
    private String cdsEspessuras;
    private String cdsMaquinas;
    private String cdsTurnos;
    private String cdsOrdensProducoes;

    /**
     * Summary-or-complete choice, held as a ResumidoCompleto value and null until set.
     */
    private ResumidoCompleto tipoReport;

    private SituacaoOrdemProducaoEnum situacao;

    /**
     * Yes/no break choices held as SimNao values. Each is null until its setter runs.
     */
    private SimNao quebraMaquina;
    private SimNao quebraTurno;
    private SimNao quebraArtigo;

    private SimNao quebraEstrutura;

    private OpcaoDataInformeEnum opcaoDtInforme;

    /**
     * Created together with the filter, with the filter as event source, so listeners can be added
     * right after construction.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears every property, and events come only from the setters below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the assignment. Read after it, the listener would get the
        // new value twice, and PropertyChangeSupport fires nothing when old and new are equal and
        // non-null.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // Setting the same non-null date twice fires one event. Setting null over null still
        // fires, because only equal non-null pairs are skipped.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * Listeners receive the literal name "cdsClientes". If the field is renamed without this
     * string, the old event name stays.
     */
    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public String getCdsTiposOps() {
        return cdsTiposOps;
    }

    public void setCdsTiposOps(String cdsTiposOps) {
        Object oldValue = this.cdsTiposOps;
        this.cdsTiposOps = cdsTiposOps;
        changeSupport.firePropertyChange("cdsTiposOps", oldValue, cdsTiposOps);
    }

    public String getCdsOperacoes() {
        return cdsOperacoes;
    }

    public void setCdsOperacoes(String cdsOperacoes) {
        Object oldValue = this.cdsOperacoes;
        this.cdsOperacoes = cdsOperacoes;
        changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsCores(String cdsCores) {
        Object oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
    }

    public String getCdsEspessuras() {
        return cdsEspessuras;
    }

    public void setCdsEspessuras(String cdsEspessuras) {
        Object oldValue = this.cdsEspessuras;
        this.cdsEspessuras = cdsEspessuras;
        changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
    }

    public String getCdsMaquinas() {
        return cdsMaquinas;
    }

    public void setCdsMaquinas(String cdsMaquinas) {
        Object oldValue = this.cdsMaquinas;
        this.cdsMaquinas = cdsMaquinas;
        changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
    }

    public String getCdsTurnos() {
        return cdsTurnos;
    }

    public void setCdsTurnos(String cdsTurnos) {
        Object oldValue = this.cdsTurnos;
        this.cdsTurnos = cdsTurnos;
        changeSupport.firePropertyChange("cdsTurnos", oldValue, cdsTurnos);
    }

    public String getCdsOrdensProducoes() {
        return cdsOrdensProducoes;
    }

    public void setCdsOrdensProducoes(String cdsOrdensProducoes) {
        Object oldValue = this.cdsOrdensProducoes;
        this.cdsOrdensProducoes = cdsOrdensProducoes;
        changeSupport.firePropertyChange("cdsOrdensProducoes", oldValue, cdsOrdensProducoes);
    }

    public ResumidoCompleto getTipoReport() {
        return tipoReport;
    }

    /**
     * Fires "tipoReport" with the previous enum value, which is null on the first call.
     */
    public void setTipoReport(ResumidoCompleto tipoReport) {
        Object oldValue = this.tipoReport;
        this.tipoReport = tipoReport;
        changeSupport.firePropertyChange("tipoReport", oldValue, tipoReport);
    }

    public SituacaoOrdemProducaoEnum getSituacao() {
        return situacao;
    }

    /**
     * Fires "situacao". Setting the same enum constant again fires nothing, because constants
     * compare equal.
     */
    public void setSituacao(SituacaoOrdemProducaoEnum situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public SimNao getQuebraMaquina() {
        return quebraMaquina;
    }

    public void setQuebraMaquina(SimNao quebraMaquina) {
        Object oldValue = this.quebraMaquina;
        this.quebraMaquina = quebraMaquina;
        changeSupport.firePropertyChange("quebraMaquina", oldValue, quebraMaquina);
    }

    public SimNao getQuebraTurno() {
        return quebraTurno;
    }

    public void setQuebraTurno(SimNao quebraTurno) {
        Object oldValue = this.quebraTurno;
        this.quebraTurno = quebraTurno;
        changeSupport.firePropertyChange("quebraTurno", oldValue, quebraTurno);
    }

    public SimNao getQuebraArtigo() {
        return quebraArtigo;
    }

    public void setQuebraArtigo(SimNao quebraArtigo) {
        Object oldValue = this.quebraArtigo;
        this.quebraArtigo = quebraArtigo;
        changeSupport.firePropertyChange("quebraArtigo", oldValue, quebraArtigo);
    }

    public SimNao getQuebraEstrutura() {
        return quebraEstrutura;
    }

    public void setQuebraEstrutura(SimNao quebraEstrutura) {
        Object oldValue = this.quebraEstrutura;
        this.quebraEstrutura = quebraEstrutura;
        changeSupport.firePropertyChange("quebraEstrutura", oldValue, quebraEstrutura);
    }

    /**
     * Fires "empresa". Whether a different Empresa object counts as a change depends on Empresa's
     * equals, since the support compares with it.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public OpcaoDataInformeEnum getOpcaoDtInforme() {
        return opcaoDtInforme;
    }

    /**
     * Fires "opcaoDtInforme", the last of the bound properties and written the same way as the
     * others.
     */
    public void setOpcaoDtInforme(OpcaoDataInformeEnum opcaoDtInforme) {
        Object oldValue = this.opcaoDtInforme;
        this.opcaoDtInforme = opcaoDtInforme;
        changeSupport.firePropertyChange("opcaoDtInforme", oldValue, opcaoDtInforme);
    }
}
