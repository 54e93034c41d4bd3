/*
 * Carries the criteria of the open receivables report between the screen and the code that runs
 * it: date type and range, companies, code lists for carriers, person groups, customers and
 * financial events, representative, title situation, search and report types, days-calculation
 * basis, movement type, three economic indices and receipt modality. Each setter stores the value
 * and then notifies listeners through one shared PropertyChangeSupport, naming the property that
 * changed. getEmpresaFilter is the only derived value and builds a text label from the selected
 * companies.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.DataAtualFinalEnum;
import com.belrifen.antara.enums.TipoDataTituloAbertoReceberEnum;
import com.belrifen.antara.enums.TipoMovimentoEventoFinanceiroEnum;
import com.belrifen.antara.enums.TipoPesquisaSituacaoTitulo;
import com.belrifen.antara.enums.TipoPesquisaTituloAberto;
import com.belrifen.antara.enums.TipoRelatorioTituloAbertoReceberEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadeRecebimento;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

/**
 *
 * POJO recipiente para informação digitadas em tela que são passadas para fora ou vice-versa
 */
public class TituloAbertoReceberFilter implements Serializable {

    private TipoDataTituloAbertoReceberEnum tipoData;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private List<Empresa> empresas;
    /**
     * Carriers, person groups, customers and financial events are each kept as one String; this
     * class neither splits nor checks them and only passes them on.
     */
    private String cdsPortadores;
    private String cdsGruposPessoas;
    private String cdsClientes;
    private Pessoa representante;
    private TipoPesquisaSituacaoTitulo situacaoTitulo;
    private TipoPesquisaTituloAberto tipoPesquisa;
    private TipoRelatorioTituloAbertoReceberEnum tipoRelatorio;
    private DataAtualFinalEnum calculoDias;
    private TipoMovimentoEventoFinanceiroEnum tipoMovimentoEventoFinanceiro;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoApresentacao;
    private IndiceEconomico indiceEconomicoEmpresaLogada;
    private String cdsEventosFinanceiros;
    private ModalidadeRecebimento modalidadeRecebimento;

    /**
     * Shared by all setters and created with this filter as source, so a listener learns which
     * field changed from the property name in the event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public TituloAbertoReceberFilter() {
        super();
    }

    /**
     * The listener is told of changes to every property; PropertyChangeSupport ignores a null
     * listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public TipoDataTituloAbertoReceberEnum getTipoData() {
        return tipoData;
    }

    public void setTipoData(TipoDataTituloAbertoReceberEnum tipoData) {
        // Reading the old value first lets the event carry both values; no event goes out when old
        // and new are equal and non-null, so choosing the same date type again is silent.
        Object oldValue = this.tipoData;
        this.tipoData = tipoData;
        changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The start and end dates are stored as given; neither setter compares them with the other.
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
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

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * The list is kept by reference, so in-place edits to it fire no event, and replacing it with
     * an equal list fires none either, because the two lists are compared with equals.
     */
    public void setEmpresas(List<Empresa> empresas) {
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public String getCdsPortadores() {
        return cdsPortadores;
    }

    public void setCdsPortadores(String cdsPortadores) {
        Object oldValue = this.cdsPortadores;
        this.cdsPortadores = cdsPortadores;
        changeSupport.firePropertyChange("cdsPortadores", oldValue, cdsPortadores);
    }

    public String getCdsGruposPessoas() {
        return cdsGruposPessoas;
    }

    public void setCdsGruposPessoas(String cdsGruposPessoas) {
        Object oldValue = this.cdsGruposPessoas;
        this.cdsGruposPessoas = cdsGruposPessoas;
        changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Object oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public TipoPesquisaSituacaoTitulo getSituacaoTitulo() {
        return situacaoTitulo;
    }

    public void setSituacaoTitulo(TipoPesquisaSituacaoTitulo situacaoTitulo) {
        Object oldValue = this.situacaoTitulo;
        this.situacaoTitulo = situacaoTitulo;
        changeSupport.firePropertyChange("situacaoTitulo", oldValue, situacaoTitulo);
    }

    public TipoPesquisaTituloAberto getTipoPesquisa() {
        return tipoPesquisa;
    }

    public void setTipoPesquisa(TipoPesquisaTituloAberto tipoPesquisa) {
        Object oldValue = this.tipoPesquisa;
        this.tipoPesquisa = tipoPesquisa;
        changeSupport.firePropertyChange("tipoPesquisa", oldValue, tipoPesquisa);
    }

    public TipoRelatorioTituloAbertoReceberEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioTituloAbertoReceberEnum tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public DataAtualFinalEnum getCalculoDias() {
        return calculoDias;
    }

    public void setCalculoDias(DataAtualFinalEnum calculoDias) {
        Object oldValue = this.calculoDias;
        this.calculoDias = calculoDias;
        changeSupport.firePropertyChange("calculoDias", oldValue, calculoDias);
    }

    public TipoMovimentoEventoFinanceiroEnum getTipoMovimentoEventoFinanceiro() {
        return tipoMovimentoEventoFinanceiro;
    }

    public void setTipoMovimentoEventoFinanceiro(TipoMovimentoEventoFinanceiroEnum tipoMovimentoEventoFinanceiro) {
        Object oldValue = this.tipoMovimentoEventoFinanceiro;
        this.tipoMovimentoEventoFinanceiro = tipoMovimentoEventoFinanceiro;
        changeSupport.firePropertyChange("tipoMovimentoEventoFinanceiro", oldValue, tipoMovimentoEventoFinanceiro);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        Object oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEconomicoEmpresaLogada() {
        return indiceEconomicoEmpresaLogada;
    }

    /**
     * Stored and announced like the other indices; which index applies at report time is decided
     * by the code that reads this filter.
     */
    public void setIndiceEconomicoEmpresaLogada(IndiceEconomico indiceEconomicoEmpresaLogada) {
        Object oldValue = this.indiceEconomicoEmpresaLogada;
        this.indiceEconomicoEmpresaLogada = indiceEconomicoEmpresaLogada;
        changeSupport.firePropertyChange("indiceEconomicoEmpresaLogada", oldValue, indiceEconomicoEmpresaLogada);
    }

    public String getCdsEventosFinanceiros() {
        return cdsEventosFinanceiros;
    }

    public void setCdsEventosFinanceiros(String cdsEventosFinanceiros) {
        Object oldValue = this.cdsEventosFinanceiros;
        this.cdsEventosFinanceiros = cdsEventosFinanceiros;
        changeSupport.firePropertyChange("cdsEventosFinanceiros", oldValue, cdsEventosFinanceiros);
    }

    /**
     * Builds the company text shown with the report from the current list: with companies coded 1,
     * 3 and 7 it returns "1, 3, 7"; with one company it returns that company's toFormattedString;
     * with none, or a null list, it returns "".
     */
    public String getEmpresaFilter() {
        // The empty fallback list exists only so the streams below need no null check; the field
        // itself stays null.
        List<Empresa> empresas = Optional.ofNullable(this.getEmpresas()).orElse(new ArrayList<>());
        // More than one company switches to bare codes, since a full formatted name per company
        // would grow too long; exactly one keeps the richer format.
        if (empresas.size() > 1) {
            return empresas
                    .stream()
                    .map(emp -> String.valueOf(emp.getCdEmpresa()))
                    .collect(Collectors.joining(", "));
        } else {
            // Handles both the empty and the single-company case: findFirst on an empty stream is
            // empty, so orElse gives "".
            return empresas
                    .stream()
                    .map(Empresa::toFormattedString)
                    .findFirst().orElse("");
        }
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * Announced under the name "cdsClientes", which listeners must match exactly, as with every
     * other setter's property name.
     */
    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public ModalidadeRecebimento getModalidadeRecebimento() {
        return modalidadeRecebimento;
    }

    /**
     * The last setter, following the same store-then-notify order; a listener that reads the
     * filter during the event already sees the new modality.
     */
    public void setModalidadeRecebimento(ModalidadeRecebimento modalidadeRecebimento) {
        Object oldValue = this.modalidadeRecebimento;
        this.modalidadeRecebimento = modalidadeRecebimento;
        changeSupport.firePropertyChange("modalidadeRecebimento", oldValue, modalidadeRecebimento);
    }
}
