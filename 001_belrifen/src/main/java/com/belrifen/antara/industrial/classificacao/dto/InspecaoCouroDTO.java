/*
 * Collects the filters for selecting hides classified over a period: a date range with its date
 * type, an expedient lot, lists of companies and suppliers, a supplier code string, a cost value
 * type and a simple or detailed report type. The setters are bound properties that fire a
 * PropertyChangeEvent named after the field. The list and code getters create an empty value on
 * first read instead of returning null. Two derived methods turn the dates and the report type
 * into a filter flag and a phase code.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.enums.ExpedienteEncerramentoOp;
import com.belrifen.antara.enums.SimplesDetalhado;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serve para agrupar todas as informações necessárias na seleção da inspeção de couro, ou seja, uma DTO que contém informações para selecionar
 * as peles classificadas ao longo de um período.
 */
public class InspecaoCouroDTO implements Serializable {


    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private ExpedienteEncerramentoOp tipoData;
    private LoteExpediente loteExpediente;
    private List<Empresa> empresas;
    private List<Pessoa> fornecedores;
    /**
     * This string is kept beside the fornecedores list, and nothing in this class derives one from
     * the other.
     */
    private String cdsFornecedores;
    private TipoValorCusto dmTipoValorCusto;
    private SimplesDetalhado tipoRelatorio;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldDtInicial = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldDtFinal = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
    }

    public ExpedienteEncerramentoOp getTipoData() {
        return tipoData;
    }

    public void setTipoData(ExpedienteEncerramentoOp tipoData) {
        Object oldTipoData = this.tipoData;
        this.tipoData = tipoData;
        changeSupport.firePropertyChange("tipoData", oldTipoData, tipoData);
    }

    /**
     * On the first read with no list set, an empty ArrayList is created, stored and returned, so a
     * caller can add to the result directly and the additions persist. This path fires no change
     * event, unlike setEmpresas.
     */
    public List<Empresa> getEmpresas() {
        if (this.empresas!=null){
            return empresas;
        }
        else{
            empresas = new ArrayList<>();
            return empresas;
        }

    }

    public void setEmpresas(List<Empresa> empresas) {
        Object oldEmpresas = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldEmpresas, empresas);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldLoteExpediente = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldLoteExpediente, loteExpediente);
    }

    /**
     * On read, a null is replaced by an empty string that is stored, and no event is fired. A
     * later setCdsFornecedores(null) makes the next read return "" again.
     */
    public String getCdsFornecedores() {
        if (this.cdsFornecedores!=null){
            return cdsFornecedores;
        }
        else {
            cdsFornecedores="";
            return cdsFornecedores;
        }
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldCdsFornecedores = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        changeSupport.firePropertyChange("cdsFornecedores", oldCdsFornecedores, cdsFornecedores);
    }

    public TipoValorCusto getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
        Object oldDmTipoValorCusto = this.dmTipoValorCusto;
        this.dmTipoValorCusto = dmTipoValorCusto;
        changeSupport.firePropertyChange("dmTipoValorCusto", oldDmTipoValorCusto, dmTipoValorCusto);
    }

    public SimplesDetalhado getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(SimplesDetalhado tipoRelatorio) {
        Object oldTipoRelatorio = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldTipoRelatorio, tipoRelatorio);
    }

    /**
     * Uses the same lazy pattern as getEmpresas: a missing list becomes an empty ArrayList that is
     * stored, and no event is fired.
     */
    public List<Pessoa> getFornecedores() {
        if (fornecedores != null){
            return fornecedores;
        }
        else {
            fornecedores = new ArrayList<Pessoa>();
            return fornecedores;
        }
    }

    public void setFornecedores(List<Pessoa> fornecedores) {
        Object oldFornecedores = this.fornecedores;
        this.fornecedores = fornecedores;
        changeSupport.firePropertyChange("fornecedores", oldFornecedores, fornecedores);
    }

    /**
     * Returns true only when both ends of the range are set, so a single date on its own counts as
     * no date filter.
     */
    public boolean withDateFilter(){
        return dtInicial != null && dtFinal != null;
    }

    // fase da OP conforme o tipo de relatório escolhido
    public String getDmTipoFaseOP(){
        // The identity comparison works because the report type is an enum constant. SIMPLES gives
        // "4", and any other value, including null, gives "1".
        return (SimplesDetalhado.SIMPLES == getTipoRelatorio()) ? "4" : "1";
    }

}
