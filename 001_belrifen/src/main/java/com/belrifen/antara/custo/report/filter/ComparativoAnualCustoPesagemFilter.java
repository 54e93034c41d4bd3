/*
 * Holds the criteria for a yearly cost-by-weighing comparison and notifies listeners of changes to
 * each bound property. Every setter stores the new value and then fires a PropertyChangeSupport
 * event named after the field, so bindings must use these exact names. Two periods are kept: the
 * main one in dtInicial/dtFinal and a comparison year. preparaFiltro derives the comparison year's
 * first and last day from nrAnoComparacao and must run after that year is set. The two
 * PorTipoConsulta getters then pick which period a query uses.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.antara.custo.report.domain.TipoConsultaComparativoCustoPesagem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ComparativoAnualCustoPesagemFilter implements Serializable {
    /**
     * Only nrAnoComparacao feeds derived dates; nrAno is just stored and read back here.
     */
    private Integer nrAno;
    private Integer nrAnoComparacao;

    private LocalDate dtInicial;
    /**
     * Besides bounding the main period, dtFinal supplies the month returned by getNrMesComparacao.
     */
    private LocalDate dtFinal;

    /**
     * Filled by preparaFiltro or by their setters; read by the PorTipoConsulta getters for ANUAL
     * queries.
     */
    private LocalDate dtInicialAnoComparacao;
    private LocalDate dtFinalAnoComparacao;
    private IndiceEconomico indiceEconomico;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;
    private Empresa empresa;
    /**
     * These code lists are kept as raw strings; nothing here splits or checks them.
     */
    private String cdsArtigos;
    private String cdsEspessuras;
    private String cdsCores;
    private String cdsTiposOPs;

    private TipoOrigemCustoPesagem tipoOrigemCustoPesagem;
    private TipoValorCustoPesagem tipoValorCusto;
    /**
     * Created per instance with the filter as the event source; PropertyChangeSupport is itself
     * Serializable, so it is written out with the filter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // The event fires after the field is assigned, so a listener reading the getter sees the
        // new value. No event is sent when old and new values are equal and non-null, but null to
        // null still fires.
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

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        String oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsEspessuras() {
        return cdsEspessuras;
    }

    public void setCdsEspessuras(String cdsEspessuras) {
        String oldValue = this.cdsEspessuras;
        this.cdsEspessuras = cdsEspessuras;
        changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
    }

    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsCores(String cdsCores) {
        String oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
    }

    public String getCdsTiposOPs() {
        return cdsTiposOPs;
    }

    public void setCdsTiposOPs(String cdsTiposOPs) {
        String oldValue = this.cdsTiposOPs;
        this.cdsTiposOPs = cdsTiposOPs;
        changeSupport.firePropertyChange("cdsTiposOPs", oldValue, cdsTiposOPs);
    }

    public TipoOrigemCustoPesagem getTipoOrigemCustoPesagem() {
        return tipoOrigemCustoPesagem;
    }

    public void setTipoOrigemCustoPesagem(TipoOrigemCustoPesagem tipoOrigemCustoPesagem) {
        TipoOrigemCustoPesagem oldValue = this.tipoOrigemCustoPesagem;
        this.tipoOrigemCustoPesagem = tipoOrigemCustoPesagem;
        changeSupport.firePropertyChange("tipoOrigemCustoPesagem", oldValue, tipoOrigemCustoPesagem);
    }

    public TipoValorCustoPesagem getTipoValorCusto() {
        return tipoValorCusto;
    }

    public void setTipoValorCusto(TipoValorCustoPesagem tipoValorCusto) {
        TipoValorCustoPesagem oldValue = this.tipoValorCusto;
        this.tipoValorCusto = tipoValorCusto;
        changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    /**
     * Unlike preparaFiltro, this setter notifies listeners of the comparison end date.
     */
    public void setDtFinalAnoComparacao(LocalDate dtFinalAnoComparacao) {
        LocalDate oldValue = this.dtFinalAnoComparacao;
        this.dtFinalAnoComparacao = dtFinalAnoComparacao;
        changeSupport.firePropertyChange("dtFinalAnoComparacao", oldValue, dtFinalAnoComparacao);
    }

    public LocalDate getDtFinalAnoComparacao() {
        return dtFinalAnoComparacao;
    }

    public void setDtInicialAnoComparacao(LocalDate dtInicialAnoComparacao) {
        LocalDate oldValue = this.dtInicialAnoComparacao;
        this.dtInicialAnoComparacao = dtInicialAnoComparacao;
        changeSupport.firePropertyChange("dtInicialAnoComparacao", oldValue, dtInicialAnoComparacao);
    }

    public LocalDate getDtInicialAnoComparacao() {
        return dtInicialAnoComparacao;
    }

    /**
     * ANUAL selects the comparison year's start date; any other type, including null, falls back
     * to dtInicial. Either result may be null if its source was never set.
     */
    public LocalDate getDtInicialPorTipoConsulta(TipoConsultaComparativoCustoPesagem tipoConsulta){

        if(TipoConsultaComparativoCustoPesagem.ANUAL == tipoConsulta){
            return dtInicialAnoComparacao;
        }
        return dtInicial;
    }

    /**
     * Mirrors the start-date choice: ANUAL yields dtFinalAnoComparacao, anything else dtFinal.
     */
    public LocalDate getDtFinalPorTipoConsulta(TipoConsultaComparativoCustoPesagem tipoConsulta){
        if(TipoConsultaComparativoCustoPesagem.ANUAL == tipoConsulta){
            return dtFinalAnoComparacao;
        }
        return dtFinal;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Integer oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public Integer getNrAnoComparacao() {
        return nrAnoComparacao;
    }

    public void setNrAnoComparacao(Integer nrAnoComparacao) {
        Integer oldValue = this.nrAnoComparacao;
        this.nrAnoComparacao = nrAnoComparacao;
        changeSupport.firePropertyChange("nrAnoComparacao", oldValue, nrAnoComparacao);
    }

    /**
     * Writes the two fields directly, so no change events fire and bound views are not refreshed.
     * The year passed is nrAnoComparacao as it stands; what DateUtils does with null depends on
     * that helper.
     */
    public void preparaFiltro(){
        dtInicialAnoComparacao = DateUtils.primeiroDiaAnoLocalDate(nrAnoComparacao);
        dtFinalAnoComparacao = DateUtils.ultimoDiaAnoLocalDate(nrAnoComparacao);
    }

    /**
     * Joda months run 1 to 12, so a final date in March gives 3; throws NullPointerException if
     * dtFinal is unset.
     */
    public int getNrMesComparacao(){
        return dtFinal.getMonthOfYear();
    }
}
