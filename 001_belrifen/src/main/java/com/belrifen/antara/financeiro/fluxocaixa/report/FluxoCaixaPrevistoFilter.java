/*
 * Holds the criteria for a projected cash-flow report: logged-in company and a company list, two
 * economic indexes, a date range plus a current date, code strings for people, groups and
 * accounts, an opening balance, a person search mode, a grouping mode and an income/expense kind.
 * Every setter assigns the field and then fires a PropertyChangeEvent named after the property, so
 * bound views stay in step. Date text getters format for display, and isEndosso is derived from
 * tipoPessoaPesquisa.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.enums.ReceitaDespesaOutras;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FluxoCaixaPrevistoFilter implements Serializable {

    /**
     * Kept apart from empresas. Setting one never changes the other, so callers must keep them
     * consistent themselves.
     */
    private Empresa empresaLogada;
    private List<Empresa> empresas;

    private IndiceEconomico indiceEconomico;

    /**
     * Independent of indiceEconomico. The class links the two only by name, and each fires its own
     * event.
     */
    private IndiceEconomico indiceEconomicoFiltro;

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Not tied to dtInicial or dtFinal. Nothing here checks that dtInicial is on or before
     * dtFinal, or where dtAtual falls in that range.
     */
    private LocalDate dtAtual;

    private String cdsPessoas;
    private String cdsGruposPessoas;

    private String cdsContasFluxos;

    /**
     * Boxed and null until set. Callers must test for null before arithmetic, because unboxing
     * null throws NullPointerException.
     */
    private Double vlSaldoInicial;

    private TipoPessoaPesquisa tipoPessoaPesquisa;

    private TipoQuebra tipoQuebra;

    private ReceitaDespesaOutras identificacaoFluxo;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return Empresa
     */
    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    /**
     * @param empresaLogada
     */
    public void setEmpresaLogada(Empresa empresaLogada) {
        Object oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada", oldValue, this.empresaLogada);
    }

    /**
     * @return List<Empresa>
     */
    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * @param empresas
     */
    public void setEmpresas(List<Empresa> empresas) {
        // Stores the caller's list reference directly. In-place edits to it are visible here and
        // fire no event.
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, this.empresas);
    }

    /**
     * @return IndiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * @param indiceEconomico
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }

    /**
     * @return IndiceEconomico
     */
    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    /**
     * @param indiceEconomicoFiltro
     */
    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, this.indiceEconomicoFiltro);
    }

    /**
     * @return Double
     */
    public Double getVlSaldoInicial() {
        return vlSaldoInicial;
    }

    /**
     * @param vlSaldoInicial
     */
    public void setVlSaldoInicial(Double vlSaldoInicial) {
        // Double.equals compares bit patterns, so a change from 0.0 to -0.0 counts as a change and
        // fires. Setting 10.0 over an existing 10.0 does not fire.
        Object oldValue = this.vlSaldoInicial;
        this.vlSaldoInicial = vlSaldoInicial;
        changeSupport.firePropertyChange("vlSaldoInicial", oldValue, this.vlSaldoInicial);
    }

    /**
     * @return TipoQuebra
     */
    public TipoQuebra getTipoQuebra() {
        return tipoQuebra;
    }

    /**
     * @param tipoQuebra
     */
    public void setTipoQuebra(TipoQuebra tipoQuebra) {
        Object oldValue = this.tipoQuebra;
        this.tipoQuebra = tipoQuebra;
        changeSupport.firePropertyChange("tipoQuebra", oldValue, this.tipoQuebra);
    }

    /**
     * @return TipoPessoaPesquisa
     */
    public TipoPessoaPesquisa getTipoPessoaPesquisa() {
        return tipoPessoaPesquisa;
    }

    /**
     * @param tipoPessoaPesquisa
     */
    public void setTipoPessoaPesquisa(TipoPessoaPesquisa tipoPessoaPesquisa) {
        Object oldValue = this.tipoPessoaPesquisa;
        this.tipoPessoaPesquisa = tipoPessoaPesquisa;
        changeSupport.firePropertyChange("tipoPessoaPesquisa", oldValue, this.tipoPessoaPesquisa);
    }

    /**
     * @return ReceitaDespesaOutras
     */
    public ReceitaDespesaOutras getIdentificacaoFluxo() {
        return identificacaoFluxo;
    }

    /**
     * @param identificacaoFluxo
     */
    public void setIdentificacaoFluxo(ReceitaDespesaOutras identificacaoFluxo) {
        Object oldValue = this.identificacaoFluxo;
        this.identificacaoFluxo = identificacaoFluxo;
        changeSupport.firePropertyChange("identificacaoFluxo", oldValue, this.identificacaoFluxo);
    }

    /**
     * @return LocalDate
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * @param dtInicial
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    /**
     * @return LocalDate
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * @param dtFinal
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    /**
     * @return LocalDate
     */
    public LocalDate getDtAtual() {
        return dtAtual;
    }

    /**
     * @param dtAtual
     */
    public void setDtAtual(LocalDate dtAtual) {
        Object oldValue = this.dtAtual;
        this.dtAtual = dtAtual;
        changeSupport.firePropertyChange("dtAtual", oldValue, this.dtAtual);
    }

    /**
     * The code strings are stored raw. No parsing or deduplication happens here.
     */
    public String getCdsPessoas() {
        return cdsPessoas;
    }

    public void setCdsPessoas(String cdsPessoas) {
        Object oldValue = this.cdsPessoas;
        this.cdsPessoas = cdsPessoas;
        changeSupport.firePropertyChange("cdsPessoas", oldValue, this.cdsPessoas);
    }

    public String getCdsGruposPessoas() {
        return cdsGruposPessoas;
    }

    public void setCdsGruposPessoas(String cdsGruposPessoas) {
        Object oldValue = this.cdsGruposPessoas;
        this.cdsGruposPessoas = cdsGruposPessoas;
        changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, this.cdsGruposPessoas);
    }

    public String getCdsContasFluxos() {
        return cdsContasFluxos;
    }

    public void setCdsContasFluxos(String cdsContasFluxos) {
        Object oldValue = this.cdsContasFluxos;
        this.cdsContasFluxos = cdsContasFluxos;
        changeSupport.firePropertyChange("cdsContasFluxos", oldValue, this.cdsContasFluxos);
    }

    public String getTxDtInicial() {
        // Returns an empty string for a missing date. Otherwise it returns the default locale's
        // short-style text, so the output differs between locales.
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal() {
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    /**
     * Four grouping modes with one-letter codes C, P, E and D via getValue. The labels are fixed
     * from DefaultMessages when the enum initializes.
     */
    public enum TipoQuebra implements EnumDomain {
        CONTA_FLUXO("C", DefaultMessages.get("CONTA_FLUXO")),
        PESSOA("P", DefaultMessages.get("PESSOA")),
        EVENTO_FINANCEIRO("E", DefaultMessages.get("EVENTO_FINANCEIRO")),
        DATA("D", DefaultMessages.get("DATA"));

        private String meaning;
        private String value;

        private TipoQuebra(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        public String toString() {
            return this.meaning;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * getValue yields N or E. toString shows the label looked up once at class initialization.
     */
    public enum TipoPessoaPesquisa implements EnumDomain {
        NORMAL("N", DefaultMessages.get("NORMAL")),
        ENDOSSO("E", DefaultMessages.get("ENDOSSO"));

        private String meaning;
        private String value;

        private TipoPessoaPesquisa(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        public String toString() {
            return this.meaning;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Identity comparison on an enum. A null tipoPessoaPesquisa yields false, never null.
     */
    public Boolean isEndosso() {
        return TipoPessoaPesquisa.ENDOSSO == getTipoPessoaPesquisa();
    }

}
