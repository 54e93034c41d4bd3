/*
 * Holds the criteria for the report of titles paid to suppliers as a bean that a form can bind to.
 * Nearly every setter stores the new value and then fires a property change event through one
 * shared PropertyChangeSupport, so listeners registered with addPropertyChangeListener see the
 * field's old and new values. The getTxDtInicial and getTxDtFinal methods turn the range dates
 * into display text. The nested TipoOrdenacao enum supplies the sort choices, each with a numeric
 * code and a translated label.
 */
package com.belrifen.antara.financeiro.pagar.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class TituloPagoFornecedorReportFilter implements Serializable {

    /**
     * Kept as the reference the caller passes in. A later setEmpresas call with an equal list
     * fires no event, because PropertyChangeSupport skips events when the old and new values are
     * equal and non-null.
     */
    private List<Empresa> empresas;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dtAtual;
    private String cdsRepresentantes;
    private IndiceEconomico indiceEconomicoApresentacao;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoEmpresa;
    private Pessoa fornecedor;
    private String cdEventosFinanceiros;
    private TipoOrdenacao ordenacao;
    private AnaliticoSintetico analiticoSintetico;
    /**
     * Starts as false, so isOrdenacaoDtPagamento gives false rather than null until a caller sets
     * it. A caller can still set it to null.
     */
    private Boolean ordenacaoDtPagamento = false;

    /**
     * Built with this filter as the event source, so every event that a listener receives names
     * this object as its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns empresas.
     *
     * @return empresas
     */
    public List<Empresa> getEmpresas() {
        return this.empresas;
    }

    /**
     * Define a new value to empresas.
     *
     * @param empresas empresas
     */
    public void setEmpresas(List<Empresa> empresas) {
        // The old value is read before the field is overwritten so that the event can carry both
        // values. Swapping these two lines would make the old and new values the same reference,
        // and no event would fire.
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    /**
     * Returns dtInicial.
     *
     * @return dtInicial
     */
    public LocalDate getDtInicial() {
        return this.dtInicial;
    }

    /**
     * Returns cdEventosFinanceiros.
     *
     * @return cdEventosFinanceiros
     */
    public String getCdEventosFinanceiros() {
        return this.cdEventosFinanceiros;
    }

    /**
     * Define a new value to cdEventosFinanceiros.
     *
     * @param cdEventosFinanceiros cdEventosFinanceiros
     */
    public void setCdEventosFinanceiros(String cdEventosFinanceiros) {
        // Follows the same capture, assign and fire order as the other setters. Setting the same
        // string again, such as "1,2" after "1,2", raises no event.
        Object oldValue = this.cdEventosFinanceiros;
        this.cdEventosFinanceiros = cdEventosFinanceiros;
        changeSupport.firePropertyChange("cdEventosFinanceiros", oldValue, cdEventosFinanceiros);
    }

    /**
     * Define a new value to dtInicial.
     *
     * @param dtInicial dtInicial
     */
    public void setDtInicial(LocalDate dtInicial) {
        // Setting null when the field is already null fires nothing. Going from a date to null
        // does fire, with null as the new value.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * Returns dtFinal.
     *
     * @return dtFinal
     */
    public LocalDate getDtFinal() {
        return this.dtFinal;
    }

    /**
     * Define a new value to dtFinal.
     *
     * @param dtFinal dtFinal
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * Retorna dtAtual.
     *
     * @return dtAtual
     */
    public LocalDate getDtAtual() {
        return this.dtAtual;
    }

    /**
     * Define um novo valor para dtAtual.
     *
     * @param dtAtual dtAtual
     */
    public void setDtAtual(LocalDate dtAtual) {
        Object oldValue = this.dtAtual;
        this.dtAtual = dtAtual;
        changeSupport.firePropertyChange("dtAtual", oldValue, dtAtual);
    }

    /**
     * Returns cdsRepresentantes.
     *
     * @return cdsRepresentantes
     */
    public String getCdsRepresentantes() {
        return this.cdsRepresentantes;
    }

    /**
     * Define a new value to cdsRepresentantes.
     *
     * @param cdsRepresentantes cdsRepresentantes
     */
    public void setCdsRepresentantes(String cdsRepresentantes) {
        Object oldValue = this.cdsRepresentantes;
        this.cdsRepresentantes = cdsRepresentantes;
        changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
    }

    /**
     * Returns indiceEconomicoApresentacao.
     *
     * @return indiceEconomicoApresentacao
     */
    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return this.indiceEconomicoApresentacao;
    }

    /**
     * Define a new value to indiceEconomicoApresentacao.
     *
     * @param indiceEconomicoApresentacao indiceEconomicoApresentacao
     */
    public void setIndiceEconomicoApresentacao(
            IndiceEconomico indiceEconomicoApresentacao
    ) {
        Object oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        changeSupport.firePropertyChange(
                "indiceEconomicoApresentacao",
                oldValue,
                indiceEconomicoApresentacao
        );
    }

    /**
     * Returns indiceEconomicoFiltro.
     *
     * @return indiceEconomicoFiltro
     */
    public IndiceEconomico getIndiceEconomicoFiltro() {
        return this.indiceEconomicoFiltro;
    }

    /**
     * Define a new value to indiceEconomicoFiltro.
     *
     * @param indiceEconomicoFiltro indiceEconomicoFiltro
     */
    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    /**
     * Returns indiceEconomicoEmpresa.
     *
     * @return indiceEconomicoEmpresa
     */
    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return this.indiceEconomicoEmpresa;
    }

    /**
     * Define a new value to indiceEconomicoEmpresa.
     *
     * @param indiceEconomicoEmpresa indiceEconomicoEmpresa
     */
    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    /**
     * Returns txDtInicial.
     *
     * @return txDtInicial
     */
    public String getTxDtInicial() {
        // Returns an empty string when no start date is set, so text in the report never shows
        // null. Otherwise the date is printed in Joda's short date style for the default locale,
        // so the text depends on where the code runs.
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    /**
     * Returns txDtFinal.
     *
     * @return txDtFinal
     */
    public String getTxDtFinal() {
        // Uses the same rule for the end date: null becomes an empty string, and any other value
        // is printed in the locale's short style.
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    public Pessoa getFornecedor() {
        return this.fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public TipoOrdenacao getOrdenacao() {
        return this.ordenacao;
    }

    public void setOrdenacao(TipoOrdenacao ordenacao) {
        Object oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public AnaliticoSintetico getAnaliticoSintetico() {
        return this.analiticoSintetico;
    }

    public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
        Object oldValue = this.analiticoSintetico;
        this.analiticoSintetico = analiticoSintetico;
        changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
    }

    /**
     * @return the ordenacaoDtPagamento
     */
    public Boolean isOrdenacaoDtPagamento() {
        // Returns the boxed value. A caller that unboxes it gets a NullPointerException if null
        // was set.
        return ordenacaoDtPagamento;
    }

    /**
     * @param ordenacaoDtPagamento the ordenacaoDtPagamento to set
     */
    public void setOrdenacaoDtPagamento(Boolean ordenacaoDtPagamento) {
        // Unlike the other setters, this one stores the value without firing an event, so bound
        // listeners are not told of the change.
        this.ordenacaoDtPagamento = ordenacaoDtPagamento;
    }

    /**
     * Gives each sort choice a code string, "1" to "4", through getValue, and a label through
     * toString.
     */
    public enum TipoOrdenacao implements EnumDomain {

        /**
         * Each label is fetched from DefaultMessages once, when the enum class is loaded. A later
         * change of language therefore does not update labels that have already been read.
         */
        FORNECEDOR("1", DefaultMessages.get("FORNECEDOR")),
        EMISSAO("2", DefaultMessages.get("EMISSAO")),
        VENCIMENTO("3", DefaultMessages.get("VENCIMENTO")),
        CONTA_CORRENTE("4", DefaultMessages.get("CONTA_CORRENTE"));

        private String meaning;
        private String value;

        /**
         * The code string comes first and the label second, the reverse of the order in which the
         * fields are declared. Swapping the arguments in a new constant would put the label where
         * the code belongs.
         */
        TipoOrdenacao(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        @Override
        public String toString() {
            // Returns the translated label rather than the constant name, so lists and combo boxes
            // that call toString show the text meant for people.
            return meaning;
        }

        @Override
        public String getValue() {
            // Gives the short code, for example "3" for VENCIMENTO, which is the value to compare
            // or store instead of the label.
            return value;
        }
    }
}
