/*
 * Holds the search criteria for a production order position report: company, two dates, code
 * filters kept as strings, status, grouping, report type and a totals option. Every setter records
 * the old value, assigns the field and fires a PropertyChangeEvent named after the property, so
 * registered listeners stay in step with the bean. A few derived getters supply defaults for unset
 * choices, with grouping falling back to ARTIGO_ESPESSURA_COR and the balance filter to SIM.
 * Others turn blank operation codes into false flags, so query code can read them without null
 * checks.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.enums.AberturaEntregaEnum;
import com.belrifen.antara.enums.QuebraReportOPEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoOrdemProducaoEnum;
import com.belrifen.antara.enums.TipoPosicaoOrdemProducaoReport;
import com.belrifen.antara.enums.TipoRelatorioOPEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class PosicaoOrdemProducaoRepFilter implements Serializable {



    /**
     * All filters start null; the only defaults come from getQueryOrder and getComSaldo.
     */
    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Order and order numbers are held as text exactly as set, with no parsing or trimming here.
     */
    private String ordemProducao;
    private String pedido;
    /**
     * The cds-prefixed fields are plain strings copied as set. Only the two operacao fields get a
     * blank check, through hasOperacaoOperacional and hasOperacaoProgramacao.
     */
    private String cdsCliente;
    private String cdsArtigo;
    private String cdsOperacaoOperacional;
    private String cdsFluxoOperacional;
    private String cdsAnimalBase;
    private SituacaoOrdemProducaoEnum situacao;
    private QuebraReportOPEnum agrupacao;
    private SimNao visualizaSaldoOP; // se deve visualizar somente ops com saldo ou todas
    private AberturaEntregaEnum tipoPesquisaData;
    private String pedidoCliente;
    private String cdsRepresentante;
    private String cdscCor;
    private String cdsOperacaoProgramacao;
    private String cdsTipoOP;
    private String cdsComprador;
    private TipoRelatorioOPEnum tipoRelatorio;
    private TipoPosicaoOrdemProducaoReport tipoPosicao;
    private SimNao totalPorUnidadeMedida;
    private String cdsEspessuraFinal;

    /**
     * Shared by every setter and replaced only through setChangeSupport.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Named registration delivers only events whose name matches, so the strings each setter
     * passes to firePropertyChange are part of the contract with listeners.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport oldChangeSupport = this.changeSupport;
        this.changeSupport = changeSupport;
        // The event fires on the new support after the swap. Listeners attached to the old support
        // are neither notified nor carried over and must be added again to the new one.
        changeSupport.firePropertyChange("changeSupport", oldChangeSupport, changeSupport);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // Passes this.empresa, which at this point equals the empresa argument.
        changeSupport.firePropertyChange("empresa",oldValue,this.empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldDtInicial = this.dtInicial;
        this.dtInicial = dtInicial;
        // dtInicial and dtFinal are stored independently; nothing here checks that dtInicial comes
        // before dtFinal.
        changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldDtFinal = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
    }

    public String getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(String ordemProducao) {
        String oldOrdemProducao = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldOrdemProducao, ordemProducao);
    }

    public String getPedido() {
        return pedido;
    }

    public void setPedido(String pedido) {
        String oldPedido = this.pedido;
        this.pedido = pedido;
        changeSupport.firePropertyChange("pedido", oldPedido, pedido);
    }

    public String getCdsCliente() {
        return cdsCliente;
    }

    public void setCdsCliente(String cdsCliente) {
        String oldCdsCliente = this.cdsCliente;
        this.cdsCliente = cdsCliente;
        changeSupport.firePropertyChange("cdsCliente", oldCdsCliente, cdsCliente);
    }

    public String getCdsArtigo() {
        return cdsArtigo;
    }

    public void setCdsArtigo(String cdsArtigo) {
        String oldCdsArtigo = this.cdsArtigo;
        this.cdsArtigo = cdsArtigo;
        changeSupport.firePropertyChange("cdsArtigo", oldCdsArtigo, cdsArtigo);
    }

    public String getCdsOperacaoOperacional() {
        return cdsOperacaoOperacional;
    }

    /**
     * The parameter is named cdsOperacao, but the property and event name are
     * cdsOperacaoOperacional, and that is the name listeners must use.
     */
    public void setCdsOperacaoOperacional(String cdsOperacao) {
        String oldCdsOperacaoOperacional = this.cdsOperacaoOperacional;
        this.cdsOperacaoOperacional = cdsOperacao;
        changeSupport.firePropertyChange("cdsOperacaoOperacional", oldCdsOperacaoOperacional, cdsOperacao);
    }

    public Boolean hasOperacaoOperacional(){
        // isNotBlank treats null, empty and whitespace-only strings as absent, so "  " gives false
        // and " 12" gives true. The result is a boxed Boolean that is never null.
        return StringUtils.isNotBlank(getCdsOperacaoOperacional());
    }

    public String getCdsFluxoOperacional() {
        return cdsFluxoOperacional;
    }

    public void setCdsFluxoOperacional(String cdsFluxoOperacional) {
        String oldCdsFluxoOperacional = this.cdsFluxoOperacional;
        this.cdsFluxoOperacional = cdsFluxoOperacional;
        changeSupport.firePropertyChange("cdsFluxoOperacional", oldCdsFluxoOperacional, cdsFluxoOperacional);
    }

    public String getCdsAnimalBase() {
        return cdsAnimalBase;
    }

    public void setCdsAnimalBase(String cdsAnimalBase) {
        String oldCdsAnimalBase = this.cdsAnimalBase;
        this.cdsAnimalBase = cdsAnimalBase;
        changeSupport.firePropertyChange("cdsAnimalBase", oldCdsAnimalBase, cdsAnimalBase);
    }

    public SituacaoOrdemProducaoEnum getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoOrdemProducaoEnum situacao) {
        SituacaoOrdemProducaoEnum oldSituacao = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldSituacao, situacao);
    }

    public QuebraReportOPEnum getAgrupacao() {
        return agrupacao;
    }

    public void setAgrupacao(QuebraReportOPEnum agrupacao) {
        // Plain setter with the defaulting left to getQueryOrder, so a listener on agrupacao sees
        // null when the choice is cleared.
        QuebraReportOPEnum oldAgrupacao = this.agrupacao;
        this.agrupacao = agrupacao;
        changeSupport.firePropertyChange("agrupacao", oldAgrupacao, agrupacao);
    }

    public QuebraReportOPEnum getQueryOrder(){
        // An unset grouping falls back to ARTIGO_ESPESSURA_COR, so callers ordering the query
        // always get a value, while getAgrupacao itself still returns null.
        return getAgrupacao() == null ? QuebraReportOPEnum.ARTIGO_ESPESSURA_COR : getAgrupacao() ;
    }

    public SimNao getVisualizaSaldoOP() {
        return visualizaSaldoOP;
    }

    public void setVisualizaSaldoOP(SimNao visualizaSaldoOP) {
        SimNao oldVisualizaSaldoOP = this.visualizaSaldoOP;
        this.visualizaSaldoOP = visualizaSaldoOP;
        changeSupport.firePropertyChange("visualizaSaldoOP", oldVisualizaSaldoOP, visualizaSaldoOP);
    }

    public SimNao getComSaldo(){
        // Null maps to SIM, so by default the filter reads as only orders with balance, per the
        // field's own comment.
        return getVisualizaSaldoOP() == null ? SimNao.SIM : getVisualizaSaldoOP();
    }

    public AberturaEntregaEnum getTipoPesquisaData() {
        return tipoPesquisaData;
    }

    public void setTipoPesquisaData(AberturaEntregaEnum tipoPesquisaData) {
        AberturaEntregaEnum oldTipoPesquisaData = this.tipoPesquisaData;
        this.tipoPesquisaData = tipoPesquisaData;
        changeSupport.firePropertyChange("tipoPesquisaData", oldTipoPesquisaData, tipoPesquisaData);
    }

    public String getPedidoCliente() {
        return pedidoCliente;
    }

    public void setPedidoCliente(String pedidoCliente) {
        String oldPedidoCliente = this.pedidoCliente;
        this.pedidoCliente = pedidoCliente;
        changeSupport.firePropertyChange("pedidoCliente", oldPedidoCliente, pedidoCliente);
    }

    public String getCdsRepresentante() {
        return cdsRepresentante;
    }

    public void setCdsRepresentante(String cdsRepresentante) {
        String oldCdsRepresentante = this.cdsRepresentante;
        this.cdsRepresentante = cdsRepresentante;
        changeSupport.firePropertyChange("cdsRepresentante", oldCdsRepresentante, cdsRepresentante);
    }

    public String getCdscCor() {
        return cdscCor;
    }

    /**
     * The property name is spelled cdscCor to match the field, and listeners must use that exact
     * spelling.
     */
    public void setCdscCor(String cdscCor) {
        String oldCdscCor = this.cdscCor;
        this.cdscCor = cdscCor;
        changeSupport.firePropertyChange("cdscCor", oldCdscCor, cdscCor);
    }

    public String getCdsEspessuraFinal() {
        return cdsEspessuraFinal;
    }

    public void setCdsEspessuraFinal(String cdsEspessuraFinal) {
        String oldCdsEspessuraFinal = this.cdsEspessuraFinal;
        this.cdsEspessuraFinal = cdsEspessuraFinal;
        changeSupport.firePropertyChange("cdsEspessuraFinal", oldCdsEspessuraFinal, cdsEspessuraFinal);
    }

    public String getCdsOperacaoProgramacao() {
        return cdsOperacaoProgramacao;
    }

    public void setCdsOperacaoProgramacao(String cdsOperacaoProgramacao) {
        String oldCdsOperacaoProgramacao = this.cdsOperacaoProgramacao;
        this.cdsOperacaoProgramacao = cdsOperacaoProgramacao;
        changeSupport.firePropertyChange("cdsOperacaoProgramacao", oldCdsOperacaoProgramacao, cdsOperacaoProgramacao);
    }

    public Boolean hasOperacaoProgramacao(){
        // Applies the same blank rule as hasOperacaoOperacional, here to the programacao code.
        return StringUtils.isNotBlank(getCdsOperacaoProgramacao());
    }

    public String getCdsTipoOP() {
        return cdsTipoOP;
    }

    public void setCdsTipoOP(String cdsTipoOP) {
        String oldCdsTipoOP = this.cdsTipoOP;
        this.cdsTipoOP = cdsTipoOP;
        changeSupport.firePropertyChange("cdsTipoOP", oldCdsTipoOP, cdsTipoOP);
    }

    public String getCdsComprador() {
        return cdsComprador;
    }

    public void setCdsComprador(String cdsComprador) {
        String oldCdsComprador = this.cdsComprador;
        this.cdsComprador = cdsComprador;
        changeSupport.firePropertyChange("cdsComprador", oldCdsComprador, cdsComprador);
    }

    public TipoRelatorioOPEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    /**
     * Enum-typed filters fire with the constant itself, so setting the same constant again fires
     * nothing because PropertyChangeSupport skips equal old and new values.
     */
    public void setTipoRelatorio(TipoRelatorioOPEnum tipoRelatorio) {
        TipoRelatorioOPEnum oldTipoRelatorio = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldTipoRelatorio, tipoRelatorio);
    }

    public TipoPosicaoOrdemProducaoReport getTipoPosicao() {
        return tipoPosicao;
    }

    public void setTipoPosicao(TipoPosicaoOrdemProducaoReport tipoPosicao) {
        TipoPosicaoOrdemProducaoReport oldTipoPosicao = this.tipoPosicao;
        this.tipoPosicao = tipoPosicao;
        changeSupport.firePropertyChange("tipoPosicao", oldTipoPosicao, tipoPosicao);
    }

    public SimNao getTotalPorUnidadeMedida() {
        return totalPorUnidadeMedida;
    }

    /**
     * Unlike visualizaSaldoOP, totalPorUnidadeMedida has no defaulting getter, so whoever reads it
     * must handle null.
     */
    public void setTotalPorUnidadeMedida(SimNao totalPorUnidadeMedida) {
        SimNao oldTotalPorUnidadeMedida = this.totalPorUnidadeMedida;
        this.totalPorUnidadeMedida = totalPorUnidadeMedida;
        changeSupport.firePropertyChange("totalPorUnidadeMedida", oldTotalPorUnidadeMedida, totalPorUnidadeMedida);
    }
}
