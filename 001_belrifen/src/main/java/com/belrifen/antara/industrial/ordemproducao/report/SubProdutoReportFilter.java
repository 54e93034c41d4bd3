/*
 * Holds the criteria chosen for the sub-product reports and turns the selected report options into
 * the name of a compiled .jasper template. Every setter stores its value and then fires a property
 * change event, named after the field, through one shared PropertyChangeSupport, so registered
 * listeners see each edit with its old and new value. The cds* criteria are kept as plain strings
 * that this class never parses or checks. The two dates are also offered as short-style text, and
 * three nested enums pair a stored code with a label looked up through DefaultMessages.
 * getReportControleSubProduto and getReportSubProduto read those enum selections to pick the
 * template.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class SubProdutoReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * The cds* fields below are held exactly as given, including null or empty, and are only
     * stored and returned here.
     */
    private String cdsOperacoes;
    private String cdsTiposOrdensProducoes;
    private String cdsMaquinas;
    private String cdsArtigos;
    private String cdsEstadosPeles;
    private String cdsTamanhos;
    private String cdsClasses;
    private String cdsEspessuras;
    private String cdsSubTipos;
    private String cdsProdutos;
    private String cdsOperadoresLider;
    private String cdsTurnos;
    private Pessoa fornecedor;
    private OrdemProducao ordemProducao;
    private LoteExpediente loteExpediente;

    /**
     * Report option selectors; each may be null, in which case the report-name methods at the end
     * fall back to their default template.
     */
    private TipoRelatorioControleSubProduto tipoRelatorioControleSubProduto;
    private TipoQuebraRelatorio tipoQuebraRelatorio;
    private TipoOrderBy tipoOrderBy;


    /**
     * Single event source shared by every setter, with this filter as the event source; it is
     * serialized with the filter, and PropertyChangeSupport writes out only listeners that are
     * themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener receives an event from each setter below; adding the same listener twice makes
     * it hear every change twice, and a null listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Old value is read before the assignment so the event carries both; PropertyChangeSupport
     * sends no event when old and new are equal and non-null, so setting the same company again is
     * silent.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * No rule ties dtInicial to dtFinal here; any pair is stored as given.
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

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        Object oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public String getCdsOperacoes() {
        return cdsOperacoes;
    }

    public void setCdsOperacoes(String cdsOperacoes) {
        Object oldValue = this.cdsOperacoes;
        this.cdsOperacoes = cdsOperacoes;
        changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
    }

    public String getCdsMaquinas() {
        return cdsMaquinas;
    }

    public void setCdsMaquinas(String cdsMaquinas) {
        Object oldValue = this.cdsMaquinas;
        this.cdsMaquinas = cdsMaquinas;
        changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsEstadosPeles() {
        return cdsEstadosPeles;
    }

    public void setCdsEstadosPeles(String cdsEstadosPeles) {
        Object oldValue = this.cdsEstadosPeles;
        this.cdsEstadosPeles = cdsEstadosPeles;
        changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
    }

    public String getCdsTamanhos() {
        return cdsTamanhos;
    }

    public void setCdsTamanhos(String cdsTamanhos) {
        Object oldValue = this.cdsTamanhos;
        this.cdsTamanhos = cdsTamanhos;
        changeSupport.firePropertyChange("cdsTamanhos", oldValue, cdsTamanhos);
    }

    public String getCdsClasses() {
        return cdsClasses;
    }

    public void setCdsClasses(String cdsClasses) {
        Object oldValue = this.cdsClasses;
        this.cdsClasses = cdsClasses;
        changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
    }

    public String getCdsEspessuras() {
        return cdsEspessuras;
    }

    public void setCdsEspessuras(String cdsEspessuras) {
        Object oldValue = this.cdsEspessuras;
        this.cdsEspessuras = cdsEspessuras;
        changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
    }

    public String getCdsSubTipos() {
        return cdsSubTipos;
    }

    public void setCdsSubTipos(String cdsSubTipos) {
        Object oldValue = this.cdsSubTipos;
        this.cdsSubTipos = cdsSubTipos;
        changeSupport.firePropertyChange("cdsSubTipos", oldValue, cdsSubTipos);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    public String getCdsOperadoresLider() {
        return cdsOperadoresLider;
    }

    public void setCdsOperadoresLider(String cdsOperadoresLider) {
        Object oldValue = this.cdsOperadoresLider;
        this.cdsOperadoresLider = cdsOperadoresLider;
        changeSupport.firePropertyChange("cdsOperadoresLider", oldValue, cdsOperadoresLider);
    }

    public String getCdsTurnos() {
        return cdsTurnos;
    }

    public void setCdsTurnos(String cdsTurnos) {
        Object oldValue = this.cdsTurnos;
        this.cdsTurnos = cdsTurnos;
        changeSupport.firePropertyChange("cdsTurnos", oldValue, cdsTurnos);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public TipoRelatorioControleSubProduto getTipoRelatorioControleSubProduto() {
        return tipoRelatorioControleSubProduto;
    }

    public void setTipoRelatorioControleSubProduto(TipoRelatorioControleSubProduto tipoRelatorioControleSubProduto) {
        Object oldValue = this.tipoRelatorioControleSubProduto;
        this.tipoRelatorioControleSubProduto = tipoRelatorioControleSubProduto;
        changeSupport.firePropertyChange("tipoRelatorioControleSubProduto", oldValue, tipoRelatorioControleSubProduto);
    }

    public TipoQuebraRelatorio getTipoQuebraRelatorio() {
        return tipoQuebraRelatorio;
    }

    public void setTipoQuebraRelatorio(TipoQuebraRelatorio tipoQuebraRelatorio) {
        Object oldValue = this.tipoQuebraRelatorio;
        this.tipoQuebraRelatorio = tipoQuebraRelatorio;
        changeSupport.firePropertyChange("tipoQuebraRelatorio", oldValue, tipoQuebraRelatorio);
    }

    public TipoOrderBy getTipoOrderBy() {
        return tipoOrderBy;
    }

    public void setTipoOrderBy(TipoOrderBy tipoOrderBy) {
        Object oldValue = this.tipoOrderBy;
        this.tipoOrderBy = tipoOrderBy;
        changeSupport.firePropertyChange("tipoOrderBy", oldValue, tipoOrderBy);
    }

    /**
     * Returns an empty string for a null date, otherwise Joda's short date style, whose exact
     * pattern follows the JVM default locale.
     */
    public String getTxDtInicial() {
        return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    /**
     * Same null handling and formatting as getTxDtInicial, applied to the end date.
     */
    public String getTxDtFinal() {
        return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    /**
     * Break options for the summarized control report, with codes "1" and "2"; toString returns
     * the label so lists and combos show text, not the constant name.
     */
    public  enum TipoQuebraRelatorio implements EnumDomain {

        /**
         * Labels are fetched once, when the enum class is first initialized, so a later change in
         * message lookup does not change them.
         */
        POR_ARTIGO("1", DefaultMessages.get("POR_ARTIGO")),
        POR_PRODUTO("2", DefaultMessages.get("POR_PRODUTO"));

        private String meaning;
        private String value;

        private TipoQuebraRelatorio(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        @Override
        public String toString() {
            return meaning;
        }

        /**
         * The code ("1" or "2") is what getValue exposes; the label stays in toString.
         */
        public String getValue() {
            return value;
        }

    }

    /**
     * Ordering options for the sub-product report, with codes "D" and "M"; only DATA is tested in
     * getReportSubProduto.
     */
    public  enum TipoOrderBy implements EnumDomain {

        DATA("D", DefaultMessages.get("DATA")),
        MATERIAL("M", DefaultMessages.get("MATERIAL"));

        private String meaning;
        private String value;

        private TipoOrderBy(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        @Override
        public String toString() {
            return meaning;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * The five control report variants, with codes "1" to "5"; getReportControleSubProduto maps
     * each to a template.
     */
    public  enum TipoRelatorioControleSubProduto implements EnumDomain {

        GERAL("1", DefaultMessages.get("GERAL")),
        DIARIO("2", DefaultMessages.get("DIARIO")),
        RESUMIDO("3", DefaultMessages.get("RESUMIDO")),
        EXPEDIENTE("4", DefaultMessages.get("EXPEDIENTE")),
        ANALISE_OP_RIBEIRA("5", DefaultMessages.get("ANALISE_OP_RIBEIRA"));

        private String meaning;
        private String value;



        private TipoRelatorioControleSubProduto(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }

        @Override
        public String toString() {
            return meaning;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * Returns a boxed Boolean that is false, not null, when no report type is selected.
     */
    public Boolean isTipoRelatorioPorExpediente(){
        return getTipoRelatorioControleSubProduto() == TipoRelatorioControleSubProduto.EXPEDIENTE;
    }

    public String getReportControleSubProduto(){
        String report = "controleSubProdutoRep.jasper";
        // GERAL and a null report type both keep the default template name; every other variant
        // replaces it.
        if(getTipoRelatorioControleSubProduto() == TipoRelatorioControleSubProduto.DIARIO){
            report = "controleSubProdutoDiarioCrossRep.jasper";
        }else if(getTipoRelatorioControleSubProduto() == TipoRelatorioControleSubProduto.RESUMIDO){
            // the summarized report is broken down by product or, by default, by article
            if (TipoQuebraRelatorio.POR_PRODUTO.equals(this.getTipoQuebraRelatorio())) {
                report = "controleSubProdutoResumidoPorProdutoRep.jasper";
            }else {
                report = "controleSubProdutoResumidoRep.jasper";
            }
        }else if(getTipoRelatorioControleSubProduto() == TipoRelatorioControleSubProduto.EXPEDIENTE){
            report = "controleSubProdutoExpedienteRep.jasper";
        }else if(getTipoRelatorioControleSubProduto() == TipoRelatorioControleSubProduto.ANALISE_OP_RIBEIRA){
            report = "controleSubProdutoRibeiraRep.jasper";
        }
        return report;
    }

    public String getReportSubProduto(){
        // Product ordering is the default: MATERIAL and a null ordering both return this name, and
        // only DATA switches to the date-ordered template.
        String report = "subProdutoProdutoOrderRep.jasper";
        if (this.getTipoOrderBy() == TipoOrderBy.DATA) {
            report = "subProdutoDateOrderRep.jasper";
        }
        return report;
    }

}
