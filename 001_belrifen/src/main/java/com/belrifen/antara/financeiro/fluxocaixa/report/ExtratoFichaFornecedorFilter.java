/*
 * Holds the search criteria for one report run: company, economic index, date range, product, two
 * code strings, a payment-or-flow mode and a search type. Each setter stores the new value and
 * then notifies any registered PropertyChangeListener under that property's name, so a bound form
 * or controller sees every change. The two text getters turn the dates into locale-formatted
 * strings for display. isPagar and isFluxo are derived from tipoPagamento and hold no state of
 * their own.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ExtratoFichaFornecedorFilter implements Serializable {

    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Produto produto;

    /**
     * Kept as one raw String. Nothing in this class splits, trims or validates it, so its
     * separator format is whatever the producer and the consumer agree on.
     */
    private String cdsFornecedores;
    private String cdsMatrizesFornecedores;

    private PagarFluxo tipoPagamento;
    private TipoFicha tipoPesquisa;

    /**
     * One support object per instance with this filter as the event source. Every setter below
     * fires through it, so listeners added before a setter call receive that change.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * PropertyChangeSupport does not reject duplicates. Registering the same listener twice makes
     * it receive each event twice until it is removed twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return Empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa
     */
    public void setEmpresa(Empresa empresa) {
        // The old value is captured before the overwrite so the event carries both values.
        // firePropertyChange sends nothing when both values are non-null and equal, so setting the
        // same Empresa again is silent. A change from null to null still fires.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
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
     * @return Produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * @param produto
     */
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    /**
     * @return PagarFluxo
     */
    public PagarFluxo getTipoPagamento() {
        return tipoPagamento;
    }

    /**
     * @param tipoPagamento
     */
    public void setTipoPagamento(PagarFluxo tipoPagamento) {
        Object oldValue = this.tipoPagamento;
        this.tipoPagamento = tipoPagamento;
        changeSupport.firePropertyChange("tipoPagamento", oldValue, this.tipoPagamento);
    }

    /**
     * @return TipoFicha
     */
    public TipoFicha getTipoPesquisa() {
        return tipoPesquisa;
    }

    /**
     * @param tipoPesquisa
     */
    public void setTipoPesquisa(TipoFicha tipoPesquisa) {
        Object oldValue = this.tipoPesquisa;
        this.tipoPesquisa = tipoPesquisa;
        changeSupport.firePropertyChange("tipoPesquisa", oldValue, this.tipoPesquisa);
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

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        // Passes the parameter rather than the field, but the field was just assigned from it, so
        // the event matches the other setters.
        changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
    }

    public String getCdsMatrizesFornecedores() {
        return cdsMatrizesFornecedores;
    }

    public void setCdsMatrizesFornecedores(String cdsMatrizesFornecedores) {
        Object oldValue = this.cdsMatrizesFornecedores;
        this.cdsMatrizesFornecedores = cdsMatrizesFornecedores;
        changeSupport.firePropertyChange("cdsMatrizesFornecedores", oldValue, cdsMatrizesFornecedores);
    }

    public String getTxDtInicial() {
        // Yields an empty string instead of null when no date is set, so display code can
        // concatenate it directly. shortDate uses the default locale's short style, so the same
        // date can print in a different order or with different separators on another locale.
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal() {
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    /**
     * getValue returns a one-letter code. toString returns the label from DefaultMessages, which
     * is read once when the enum class initializes, so a later change of message source does not
     * relabel existing constants.
     */
    public enum PagarFluxo implements EnumDomain {
        PAGAR("P", DefaultMessages.get("PAGAR")),
        FLUXO("F", DefaultMessages.get("FLUXO"));

        private String meaning;
        private String value;

        private PagarFluxo(String value, String meaning) {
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

    public enum TipoFicha implements EnumDomain {
        NORMAL("N", DefaultMessages.get("NORMAL")),
        /**
         * The label is built from two separate message lookups joined by a single space.
         */
        POR_MATRIZ("M", DefaultMessages.get("POR") + " " + DefaultMessages.get("MATRIZ"));

        private String meaning;
        private String value;

        private TipoFicha(String value, String meaning) {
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
     * Compares by identity, which is exact for enum constants. When tipoPagamento is null, this
     * returns false rather than null, and so does isFluxo.
     */
    public Boolean isPagar() {
        return PagarFluxo.PAGAR == getTipoPagamento();
    }

    public Boolean isFluxo() {
        return PagarFluxo.FLUXO == getTipoPagamento();
    }

}
