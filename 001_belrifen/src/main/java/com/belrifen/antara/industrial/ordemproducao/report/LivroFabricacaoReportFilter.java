/*
 * Holds the selection criteria for the report and notifies registered listeners whenever a
 * criterion changes. Each setter keeps the old value, stores the new one, and only then fires a
 * property change named after the field, so a listener reading the getter during the event sees
 * the new value. Text getters format the four dates as short locale-styled strings or empty text.
 * Two nested enums supply short report option codes and search type codes.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.AberturaLiberacaoCurtimento;
import com.belrifen.antara.enums.SituacaoOPLivroFabricacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LivroFabricacaoReportFilter implements Serializable{

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dtInicialTranspasso;
    private LocalDate dtFinalTranspasso;
    private SituacaoOPLivroFabricacao situacaoOrdemProducao;
    private String nrsOrdensProducoes;
    private String dmTipoFaseOp;
    private String cdsClientes;
    private String cdsTiposOrdensProducoes;
    private OpcaoRelatorio opcaoRelatorio;
    private AberturaLiberacaoCurtimento tipoData;
    /**
     * Boxed, so null is allowed; no range check is made.
     */
    private Integer nrDiasUteis;

    /**
     * Each instance has its own support object with this filter as the event source. Listeners run
     * synchronously on the setter's thread, and no event is fired when the old and new values are
     * equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adding the same listener twice makes it receive each event twice.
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

    /**
     * The field must be assigned before firing, so that listeners calling getDtInicial read the
     * new date. Setting an equal date again fires nothing.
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

    public LocalDate getDtInicialTranspasso() {
        return dtInicialTranspasso;
    }

    /**
     * Follows the same assign-then-fire order as the other setters, under the property name
     * dtInicialTranspasso.
     */
    public void setDtInicialTranspasso(LocalDate dtInicialTranspasso) {
        LocalDate oldValue = this.dtInicialTranspasso;
        this.dtInicialTranspasso = dtInicialTranspasso;
        changeSupport.firePropertyChange("dtInicialTranspasso", oldValue, dtInicialTranspasso);
    }

    public LocalDate getDtFinalTranspasso() {
        return dtFinalTranspasso;
    }

    public void setDtFinalTranspasso(LocalDate dtFinalTranspasso) {
        LocalDate oldValue = this.dtFinalTranspasso;
        this.dtFinalTranspasso = dtFinalTranspasso;
        changeSupport.firePropertyChange("dtFinalTranspasso", oldValue, dtFinalTranspasso);
    }

    public SituacaoOPLivroFabricacao getSituacaoOrdemProducao() {
        return situacaoOrdemProducao;
    }

    public void setSituacaoOrdemProducao(SituacaoOPLivroFabricacao situacaoOrdemProducao) {
        SituacaoOPLivroFabricacao oldValue = this.situacaoOrdemProducao;
        this.situacaoOrdemProducao = situacaoOrdemProducao;
        changeSupport.firePropertyChange("situacaoOrdemProducao", oldValue, situacaoOrdemProducao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Whether an event fires depends on Empresa's equals when both values are non-null.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getNrsOrdensProducoes() {
        return nrsOrdensProducoes;
    }

    /**
     * Stores the text exactly as given. Nothing here splits or validates it, and listeners match
     * on the exact property name nrsOrdensProducoes.
     */
    public void setNrsOrdensProducoes(String nrsOrdensProducoes) {
        String oldValue = this.nrsOrdensProducoes;
        this.nrsOrdensProducoes = nrsOrdensProducoes;
        changeSupport.firePropertyChange("nrsOrdensProducoes", oldValue, nrsOrdensProducoes);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * Like the other setters, the event name must match the field name string exactly for
     * listeners filtering by property.
     */
    public void setCdsClientes(String cdsClientes) {
        String oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);

    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        String oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public Integer getNrDiasUteis() {
        return nrDiasUteis;
    }

    public void setNrDiasUteis(Integer nrDiasUteis) {
        Integer oldValue = this.nrDiasUteis;
        this.nrDiasUteis = nrDiasUteis;
        changeSupport.firePropertyChange("nrDiasUteis", oldValue, nrDiasUteis);
    }

    public OpcaoRelatorio getOpcaoRelatorio() {
        return opcaoRelatorio;
    }

    /**
     * Fires only when the option actually changes, since enum constants are compared by equality.
     */
    public void setOpcaoRelatorio(OpcaoRelatorio opcaoRelatorio) {
        OpcaoRelatorio oldValue = this.opcaoRelatorio;
        this.opcaoRelatorio = opcaoRelatorio;
        changeSupport.firePropertyChange("opcaoRelatorio", oldValue, opcaoRelatorio);
    }

    public String getDmTipoFaseOp() {
        return dmTipoFaseOp;
    }

    public void setDmTipoFaseOp(String dmTipoFaseOp) {
        String oldValue = this.dmTipoFaseOp;
        this.dmTipoFaseOp = dmTipoFaseOp;
        changeSupport.firePropertyChange("dmTipoFaseOp", oldValue, dmTipoFaseOp);
    }

    public AberturaLiberacaoCurtimento getTipoData() {
        return tipoData;
    }

    public void setTipoData(AberturaLiberacaoCurtimento tipoData) {
        AberturaLiberacaoCurtimento oldValue = this.tipoData;
        this.tipoData = tipoData;
        changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
    }


    /**
     * Each constant has a short code, "A", "T" or "C", returned by getValue. toString returns a
     * label looked up in DefaultMessages once, when the enum class is initialised, and that stored
     * text is what displays afterwards.
     */
    public static enum OpcaoRelatorio implements EnumDomain {
        ANALITICO("A", DefaultMessages.get("ANALITICO")), SOMENTE_TOTAIS("T", DefaultMessages.get("SOMENTE_TOTAIS")),CUSTOMIZADO("C",DefaultMessages.get("CUSTOMIZADO"));

        private String meaning;
        private String value;

        private OpcaoRelatorio(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }


        /**
         * Anything that prints a constant shows its label, not its name, so use getValue or name()
         * where a stable identifier is needed.
         */
        public String toString() {
            return this.meaning;
        }

        public String getValue() {
            return this.value;
        }

    }

    /**
     * Same short-style, locale-dependent formatting as the other date text getters; a null date
     * gives empty text.
     */
    public String getTxDtInicial(){
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal(){
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    public String getTxDtInicialTranspasso(){
        return getDtInicialTranspasso() == null ? "" : DateTimeFormat.shortDate().print(getDtInicialTranspasso());
    }

    /**
     * Null-safe like the other three date text getters.
     */
    public String getTxDtFinalTranspasso(){
        return getDtFinalTranspasso() == null ? "" : DateTimeFormat.shortDate().print(getDtFinalTranspasso());
    }

    /**
     * Codes run from "1" to "4". Every constant is given an empty meaning, so toString prints
     * empty text for all four and only getValue tells them apart.
     */
    public static enum TipoPesquisa implements EnumDomain {
        ITEM_TAMANHO("1", ""),ANIMAL_FASE("2", ""),ARTIGO_TIPO("3",""),COR("4","");

        private String meaning;
        private String value;

        private TipoPesquisa(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }


        public String toString() {
            return this.meaning;
        }

        public String getValue() {
            return this.value;
        }

    }

}
