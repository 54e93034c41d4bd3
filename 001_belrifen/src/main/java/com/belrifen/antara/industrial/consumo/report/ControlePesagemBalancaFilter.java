/*
 * Holds the criteria for the scale-weighing control report: a date range, an optional weighing, an
 * optional production order, and text lists of order-type and person codes.
 * ControlePesagemBalancaReportDAOImpl reads every field to build its query. Each setter fires a
 * property change named after the field with the old and new values. Listeners can subscribe to
 * all properties or, through the overloads, to a single one.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ControlePesagemBalancaFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Pesagem pesagem;
    private OrdemProducao ordemProducao;
    /**
     * Free text parsed later by HQLRangeParser against tiop.cdTipoOrdemProducao; cdsPessoas is
     * parsed the same way against oper.cdPessoa.
     */
    private String cdsTiposOps;
    private String cdsPessoas;

    private PropertyChangeSupport changeSupport;

    public ControlePesagemBalancaFilter() {
        this.changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A listener registered with a name is notified only for that property, for example "pesagem".
     * It must be removed with the same name.
     */
    public void addPropertyChangeListener(String s, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(s, l);
    }

    public void removePropertyChangeListener(String s, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(s, l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The DAO binds both dates into a between clause, so both are expected before a report runs.
     */
    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Pesagem getPesagem() {
        return pesagem;
    }

    /**
     * When set, the report is narrowed to this weighing's id. Firing with the old value lets
     * listeners react to it being cleared to null.
     */
    public void setPesagem(Pesagem pesagem) {
        Pesagem oldValue = this.pesagem;
        this.pesagem = pesagem;
        changeSupport.firePropertyChange("pesagem", oldValue, pesagem);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * When set, the report is narrowed to this production order's id.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public String getCdsTiposOps() {
        return cdsTiposOps;
    }

    public void setCdsTiposOps(String cdsTiposOps) {
        String oldValue = this.cdsTiposOps;
        this.cdsTiposOps = cdsTiposOps;
        changeSupport.firePropertyChange("cdsTiposOps", oldValue, cdsTiposOps);
    }

    public String getCdsPessoas() {
        return cdsPessoas;
    }

    public void setCdsPessoas(String cdsPessoas) {
        String oldValue = this.cdsPessoas;
        this.cdsPessoas = cdsPessoas;
        changeSupport.firePropertyChange("cdsPessoas", oldValue, cdsPessoas);
    }

}
