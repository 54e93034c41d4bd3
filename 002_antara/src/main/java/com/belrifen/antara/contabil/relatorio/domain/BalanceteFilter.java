/*
 * Holds the choices for a trial-balance report as mutable JavaBean properties, and tells
 * registered listeners whenever one of them is replaced. Each setter saves the old value, stores
 * the new one and fires a PropertyChangeEvent named after the field, all through one shared
 * PropertyChangeSupport. Listeners must be added before the setters run, because earlier changes
 * are not replayed. addEmpresa is the one mutator that changes state without firing an event.
 * Every property starts as null, so whoever reads the filter has to handle unset values.
 */
package com.belrifen.antara.contabil.relatorio.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.Consideracao;
import com.belrifen.antara.enums.DescricaoCodigo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoRelatorioBalancete;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class BalanceteFilter implements Serializable {

    /**
     * dtInicial and dtFinal are separate properties with no check between them, so a filter can
     * hold an end date before its start date, or only one of the two.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private TipoPlano tipoPlano;
    private SimNao quebraPorPagina;
    private SimNao comMovimentos;
    private SimNao comContasResultado;
    private AnaliticoSintetico analiticoSintetico;
    private DescricaoCodigo descricaoCodigo;
    private TipoRelatorioBalancete tipoRelatorio;
    /**
     * A boxed Integer that stays null until it is set, so callers that unbox it must check for
     * null first.
     */
    private Integer nrPaginaBalancete;
    private ContaContabil contaContabilInicio;
    private ContaContabil contaContabilFim;
    /**
     * Stays null until setEmpresas or addEmpresa runs. The getter returns this same list object,
     * so changes made by the caller go straight into the filter's state.
     */
    private List<Empresa> empresas;
    private IndiceEconomico indiceEconomico;
    private Consideracao consideracaoLancamentosEncerramentos;
    /**
     * These flags are Boolean wrappers, so each one can be TRUE, FALSE or null (never set). A
     * caller that tests them with a plain if statement will throw NullPointerException while they
     * are still null.
     */
    private Boolean printClientes;
    private Boolean printFornecedores;
    private Boolean ordemAlfabeticaClientes;
    private Boolean ordemAlfateticaFornecedores;
    /**
     * Created together with the instance and used by every setter. PropertyChangeSupport is
     * Serializable, but it writes out only the listeners that are themselves Serializable, so a
     * deserialized filter may lose some of its listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Sets no defaults: every field, including the company list, starts as null.
     */
    public BalanceteFilter() {
    }


 


    /**
     * The listener receives events for every property. If the same listener is added twice it is
     * notified twice, and a null listener is ignored without an exception.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener. If it was added twice, it keeps receiving events
     * until it is removed again.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);

    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The old value must be read before the assignment. If it were read afterwards, old and new
     * would be the same object and firePropertyChange would send nothing. Setting the same
     * non-null date twice fires no event the second time, but going from null to null does fire
     * one.
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);

    }

    public TipoPlano getTipoPlano() {
        return tipoPlano;
    }

    public void setTipoPlano(TipoPlano tipoPlano) {
        Object oldValue = this.tipoPlano;
        this.tipoPlano = tipoPlano;
        this.changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);

    }

    public SimNao getQuebraPorPagina() {
        return quebraPorPagina;
    }

    public void setQuebraPorPagina(SimNao quebraPorPagina) {
        Object oldValue = this.quebraPorPagina;
        this.quebraPorPagina = quebraPorPagina;
        this.changeSupport.firePropertyChange("quebraPorPagina", oldValue, quebraPorPagina);

    }

    public SimNao getComMovimentos() {
        return comMovimentos;
    }

    public void setComMovimentos(SimNao comMovimentos) {
        Object oldValue = this.comMovimentos;
        this.comMovimentos = comMovimentos;
        this.changeSupport.firePropertyChange("comMovimentos", oldValue, comMovimentos);

    }

    public SimNao getComContasResultado() {
        return comContasResultado;
    }

    public void setComContasResultado(SimNao comContasResultado) {
        Object oldValue = this.comContasResultado;
        this.comContasResultado = comContasResultado;
        this.changeSupport.firePropertyChange("comContasResultado", oldValue, comContasResultado);

    }

    public AnaliticoSintetico getAnaliticoSintetico() {
        return analiticoSintetico;
    }

    public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
        Object oldValue = this.analiticoSintetico;
        this.analiticoSintetico = analiticoSintetico;
        this.changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);

    }

    public DescricaoCodigo getDescricaoCodigo() {
        return descricaoCodigo;
    }

    public void setDescricaoCodigo(DescricaoCodigo descricaoCodigo) {
        Object oldValue = this.descricaoCodigo;
        this.descricaoCodigo = descricaoCodigo;
        this.changeSupport.firePropertyChange("descricaoCodigo", oldValue, descricaoCodigo);

    }

    public TipoRelatorioBalancete getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioBalancete tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        this.changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);

    }

    public Integer getNrPaginaBalancete() {
        return nrPaginaBalancete;
    }

    /**
     * Example: changing from null to 5 fires an event with old value null and new value 5, and
     * setting 5 again fires nothing because the two are equal and non-null.
     */
    public void setNrPaginaBalancete(Integer nrPaginaBalancete) {
        Object oldValue = this.nrPaginaBalancete;
        this.nrPaginaBalancete = nrPaginaBalancete;
        this.changeSupport.firePropertyChange("nrPaginaBalancete", oldValue, nrPaginaBalancete);

    }

    public ContaContabil getContaContabilInicio() {
        return contaContabilInicio;
    }

    public void setContaContabilInicio(ContaContabil contaContabilInicio) {
        Object oldValue = this.contaContabilInicio;
        this.contaContabilInicio = contaContabilInicio;
        this.changeSupport.firePropertyChange("contaContabilInicio", oldValue, contaContabilInicio);

    }

    public ContaContabil getContaContabilFim() {
        return contaContabilFim;
    }

    public void setContaContabilFim(ContaContabil contaContabilFim) {
        Object oldValue = this.contaContabilFim;
        this.contaContabilFim = contaContabilFim;
        this.changeSupport.firePropertyChange("contaContabilFim", oldValue, contaContabilFim);

    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * Stores the caller's list as it is, without copying it. Passing back the same list object
     * after changing its contents fires no event, because the old and new values are equal.
     */
    public void setEmpresas(List<Empresa> empresas) {
        Object oldValue = this.empresas;
        this.empresas = empresas;
        this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public Boolean getPrintClientes() {
        return printClientes;
    }

    /**
     * The property name passed to firePropertyChange must match the field name exactly, because
     * listeners that filter events by name depend on it.
     */
    public void setPrintClientes(Boolean printClientes) {
        Object oldValue = this.printClientes;
        this.printClientes = printClientes;
        this.changeSupport.firePropertyChange("printClientes", oldValue, printClientes);
    }

    public Boolean getPrintFornecedores() {
        return printFornecedores;
    }

    public void setPrintFornecedores(Boolean printFornecedores) {
        Object oldValue = this.printFornecedores;
        this.printFornecedores = printFornecedores;
        this.changeSupport.firePropertyChange("printFornecedores", oldValue, printFornecedores);
    }

    public Boolean getOrdemAlfabeticaClientes() {
        return ordemAlfabeticaClientes;
    }

    public void setOrdemAlfabeticaClientes(Boolean ordemAlfabeticaClientes) {
        Object oldValue = this.ordemAlfabeticaClientes;
        this.ordemAlfabeticaClientes = ordemAlfabeticaClientes;
        this.changeSupport.firePropertyChange("ordemAlfabeticaClientes", oldValue, ordemAlfabeticaClientes);
    }

    public Boolean getOrdemAlfateticaFornecedores() {
        return ordemAlfateticaFornecedores;
    }

    /**
     * The property name in the event repeats the field's spelling exactly, so any listener that
     * filters by name must use this same string.
     */
    public void setOrdemAlfateticaFornecedores(Boolean ordemAlfateticaFornecedores) {
        Object oldValue = this.ordemAlfateticaFornecedores;
        this.ordemAlfateticaFornecedores = ordemAlfateticaFornecedores;
        this.changeSupport.firePropertyChange("ordemAlfateticaFornecedores", oldValue, ordemAlfateticaFornecedores);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    /**
     * Creates the list the first time it is needed and then appends to it. No event is fired, so
     * listeners on "empresas" do not hear about additions made here. Adding the same company twice
     * stores it twice, and a null argument is appended as an element.
     */
    public void addEmpresa(Empresa empresaLogada) {
        if (this.empresas == null) {
            this.empresas = new ArrayList<Empresa>();
        }
        this.empresas.add(empresaLogada);
    }

    public Consideracao getConsideracaoLancamentosEncerramentos() {
        return consideracaoLancamentosEncerramentos;
    }

    /**
     * Follows the same pattern as the other setters: it fires only when the old and new values
     * differ, or when both are null.
     */
    public void setConsideracaoLancamentosEncerramentos(Consideracao consideracaoLancamentosEncerramentos) {
        Object oldValue = this.consideracaoLancamentosEncerramentos;
        this.consideracaoLancamentosEncerramentos = consideracaoLancamentosEncerramentos;
        this.changeSupport.firePropertyChange("consideracaoLancamentosEncerramentos", oldValue, consideracaoLancamentosEncerramentos);
    }
}
