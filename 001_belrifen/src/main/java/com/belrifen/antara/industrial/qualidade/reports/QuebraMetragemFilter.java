/*
 * Holds the criteria for a quebra metragem report as a bound JavaBean: company, codes and numbers,
 * date type and range, OP phase and situation, units, part option and report type. Each property
 * setter except setLocale records the old value, assigns the new one and fires a
 * PropertyChangeEvent named after the property through the shared changeSupport, so bound
 * listeners track edits. buscaTipoRelatorio turns the chosen report type into a code: "N" for the
 * five types that novoTipoRelatorioExpediente recognises, and the enum's own value for any other
 * type. The class does no validation, so any combination of values, nulls included, can be stored.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.enums.OpcaoParteQuebraMetragem;
import com.belrifen.antara.enums.QuebraMetragemReportEnum;
import com.belrifen.antara.enums.SituacaoOPQuebraMetragem;
import com.belrifen.antara.enums.TipoDataQuebraMetragem;
import com.belrifen.antara.enums.TipoFaseOPQuebraMetragem;
import com.belrifen.antara.enums.TipoQuantidadeQuebraMetragem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Locale;

import org.joda.time.LocalDate;

public class QuebraMetragemFilter implements Serializable {


    /**
     * Like every criterion here, this starts null and stays null until its setter is called; no
     * constructor fills defaults.
     */
    private TipoQuantidadeQuebraMetragem tipoQuantidade;
    //Info para o relgatorio
    private QuebraMetragemReportEnum tipoRelatorio;
    private Empresa empresa;
    private String cdsPessoas;
    private String nrOrdemProducao;
    private String nrPedido;
    private String nrExpediente;
    private String nrNotaFornecedor;
    private String idsProcedencias;
    private String cdsTiposOrdensProducoes;
    private String cdsArtigos;
    private String cdsCores;
    private String cdsAnimaisBases;
    private String cdsEspessuras;
    private String idsFasesDesclassificacoes;
    private TipoDataQuebraMetragem tipoData;
    /**
     * The setters do not check the order of dataInicial and dataFinal, so a start after the end,
     * or a single null end, is accepted as given.
     */
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private TipoFaseOPQuebraMetragem tipoFaseOP;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadePrincipal;
    private SituacaoOPQuebraMetragem situacaoOp;
    private OpcaoParteQuebraMetragem opcaoParte;
    private Locale locale;

    /**
     * Protected, so subclasses can fire their own events through the same listener list. It is not
     * transient and is serialized with the filter; PropertyChangeSupport writes only its
     * serializable listeners.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }


    public TipoQuantidadeQuebraMetragem getTipoQuantidade() {
        return tipoQuantidade;
    }

    public void setTipoQuantidade(TipoQuantidadeQuebraMetragem tipoQuantidade) {
        // The old value is captured before the assignment so the event carries before and after.
        // PropertyChangeSupport skips the event when both are equal and non-null, so setting the
        // same enum twice notifies listeners once.
        final Object oldValue = this.tipoQuantidade;
        this.tipoQuantidade = tipoQuantidade;
        // The string passed here must match the bean property name, because listeners that filter
        // by name depend on it. Renaming the property means changing this literal as well.
        this.changeSupport.firePropertyChange("tipoQuantidade", oldValue, tipoQuantidade);
    }


    public QuebraMetragemReportEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(QuebraMetragemReportEnum tipoRelatorio) {
        final Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        this.changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        final Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getCdsPessoas() {
        return cdsPessoas;
    }

    public void setCdsPessoas(String cdsPessoas) {
        // The String criteria are stored exactly as given, with no trimming or splitting, so any
        // format they need is up to the caller and the report.
        final Object oldValue = this.cdsPessoas;
        this.cdsPessoas = cdsPessoas;
        this.changeSupport.firePropertyChange("cdsPessoas", oldValue, cdsPessoas);
    }

    public String getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(String nrOrdemProducao) {
        final Object oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        this.changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public String getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(String nrPedido) {
        final Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        this.changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    public String getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(String nrExpediente) {
        final Object oldValue = this.nrExpediente;
        this.nrExpediente = nrExpediente;
        this.changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);
    }

    public String getNrNotaFornecedor() {
        return nrNotaFornecedor;
    }

    public void setNrNotaFornecedor(String nrNotaFornecedor) {
        final Object oldValue = this.nrNotaFornecedor;
        this.nrNotaFornecedor = nrNotaFornecedor;
        this.changeSupport.firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
    }

    public String getIdsProcedencias() {
        return idsProcedencias;
    }

    public void setIdsProcedencias(String idsProcedencias) {
        final Object oldValue = this.idsProcedencias;
        this.idsProcedencias = idsProcedencias;
        // Same pattern as the other setters; the trailing blank line has no effect.
        this.changeSupport.firePropertyChange("idsProcedencias", oldValue, idsProcedencias);

    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        final Object oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        this.changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        final Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        this.changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(String cdsAnimaisBases) {
        final Object oldValue = this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;
        this.changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
    }

    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsCores(String cdsCores) {
        final Object oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        this.changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
    }

    public String getCdsEspessuras() {
        return cdsEspessuras;
    }

    public void setCdsEspessuras(String cdsEspessuras) {
        final Object oldValue = this.cdsEspessuras;
        this.cdsEspessuras = cdsEspessuras;
        this.changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
    }

    public TipoDataQuebraMetragem getTipoData() {
        return tipoData;
    }

    public void setTipoData(TipoDataQuebraMetragem tipoData) {
        final Object oldValue = this.tipoData;
        this.tipoData = tipoData;
        this.changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        final Object oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        this.changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        final Object oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        this.changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

    public TipoFaseOPQuebraMetragem getTipoFaseOP() {
        return tipoFaseOP;
    }

    public void setTipoFaseOP(TipoFaseOPQuebraMetragem tipoFaseOP) {
        final Object oldValue = this.tipoFaseOP;
        this.tipoFaseOP = tipoFaseOP;
        this.changeSupport.firePropertyChange("tipoFaseOP", oldValue, tipoFaseOP);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        final Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadePrincipal() {
        return unidadePrincipal;
    }

    public void setUnidadePrincipal(UnidadeMedida unidadePrincipal) {
        final Object oldValue = this.unidadePrincipal;
        this.unidadePrincipal = unidadePrincipal;
        this.changeSupport.firePropertyChange("unidadePrincipal", oldValue, unidadePrincipal);
    }

    public SituacaoOPQuebraMetragem getSituacaoOp() {
        return situacaoOp;
    }

    public void setSituacaoOp(SituacaoOPQuebraMetragem situacaoOp) {
        final Object oldValue = this.situacaoOp;
        this.situacaoOp = situacaoOp;
        this.changeSupport.firePropertyChange("situacaoOp", oldValue, situacaoOp);
    }

    public OpcaoParteQuebraMetragem getOpcaoParte() {
        return opcaoParte;
    }

    public void setOpcaoParte(OpcaoParteQuebraMetragem opcaoParte) {
        final Object oldValue = this.opcaoParte;
        this.opcaoParte = opcaoParte;
        this.changeSupport.firePropertyChange("opcaoParte", oldValue, opcaoParte);
    }

    //metodos auxiliares

    public String buscaTipoRelatorio() {
        // The report type must be set before calling: with a null type,
        // novoTipoRelatorioExpediente returns false and getValue is then called on null, which
        // throws. For example, ARTIGO_OP gives "N", and any type outside the five gives its own
        // getValue().
        if (novoTipoRelatorioExpediente()) {
            return "N";
        } else {
            return this.getTipoRelatorio().getValue();
        }
    }

    /**
     * Each equals call is made on the constant, so a null tipoRelatorio gives false here instead
     * of throwing. A new report type that should use the "N" code must be added to this condition,
     * because buscaTipoRelatorio depends on it.
     */
    public boolean novoTipoRelatorioExpediente() {
        QuebraMetragemReportEnum tipoRelatorio = this.getTipoRelatorio();

        // Five types make up the "N" group: CLIENTE_OP, ARTIGO_OP, ANIMAL_BASE_OP,
        // FORNECEDOR_EXPEDIENTE and DESCLASSIFICADAS.
        if (
                QuebraMetragemReportEnum.CLIENTE_OP.equals(tipoRelatorio) ||
                        QuebraMetragemReportEnum.ARTIGO_OP.equals(tipoRelatorio) ||
                        QuebraMetragemReportEnum.ANIMAL_BASE_OP.equals(tipoRelatorio) ||
                        QuebraMetragemReportEnum.FORNECEDOR_EXPEDIENTE.equals(tipoRelatorio) ||
                        QuebraMetragemReportEnum.DESCLASSIFICADAS.equals(tipoRelatorio)
                ) {

            return true;
        }

        return false;
    }

    public String getIdsFasesDesclassificacoes() {
        return idsFasesDesclassificacoes;
    }

    /**
     * This is declared with the other fields, but its accessors sit after the helper methods; it
     * follows the same event pattern under the name "idsFasesDesclassificacoes".
     */
    public void setIdsFasesDesclassificacoes(String idsFasesDesclassificacoes) {
        final Object oldValue = this.idsFasesDesclassificacoes;
        this.idsFasesDesclassificacoes = idsFasesDesclassificacoes;
        this.changeSupport.firePropertyChange("idsFasesDesclassificacoes", oldValue, idsFasesDesclassificacoes);
    }

    public Locale getLocale() {
        return this.locale;
    }

    /**
     * Unlike every other setter, this one assigns the value without firing a PropertyChangeEvent,
     * so bound listeners are not told when the locale changes.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }


}
