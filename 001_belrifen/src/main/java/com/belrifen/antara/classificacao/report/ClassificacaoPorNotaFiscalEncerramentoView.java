/*
 * Holds one result row of the per-invoice classification report: invoice, supplier, batch,
 * production order, product, closed and invoiced quantities, and the two ratios the service fills
 * in. The rows in one group are given the same sibling list through setReportList, and
 * getTotalUnidadesMedidas totals that list by unit of measure. The totalizer learns which getters
 * hold the main and managerial quantities, their unit codes and the grouping policy from the
 * TotalizadorStrategyAnnotation role names on those getters. The strategy is built from this class
 * itself. appendQtdesEncerradasFrom merges the closed quantities of another row into this one.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ClassificacaoPorNotaFiscalEncerramentoView implements Serializable {
    private Integer idExpediente;
    private Long nrExpediente;
    private String nrNotaFiscal;
    private LocalDate dtExpediente;
    private Integer cdFornecedor;
    private String nmFornecedor;

    private Integer idLoteExpediente;
    private Integer sqLoteExpediente;
    private Double vlUnitario;
    private String cdClasse;
    private String nmClasse;

    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String cdTipoOrdemProducao;
    private String txLetraAno;
    private String cdLetraEmpresa;
    private String txObservacao;

    private String cdProduto;
    private String nmProduto;

    private String nmQualidadeProduto;
    private String nmSubCaracteristicaPeleProduto;
    private String nmClasseProduto;

    /**
     * Closed quantity in the main unit (cdUnidadeMedida), and below it the same quantity in the
     * managerial unit (cdUnidadeMedidaGer). The service divides the second by the first to get
     * media, and they feed the unit totals.
     */
    private Number quantidadeEncerrada;
    private Number quantidadeGerencialEncerrada;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;

    /**
     * Invoiced quantities for the batch with their own unit codes, kept apart from the closed
     * quantities. The service divides the managerial quantity by the main one to get vlMediaPcNF.
     */
    private Number quantidadeExpediente;
    private Number quantidadeGerencialExpediente;
    private String cdUnidadeMedidaExpediente;
    private String cdUnidadeMedidaGerExpediente;

    /**
     * Ratio of managerial to main invoiced quantity, set by the service. It is 0 when the invoiced
     * quantity is not positive.
     */
    private Double vlMediaPcNF;

    /**
     * Ratio of managerial to main closed quantity, set by the service. It is 0 when the closed
     * quantity is not positive.
     */
    private Double media;

    private Integer idSessaoClassificacaoOP;

    /**
     * Every row of the same invoice and batch group, this row included, so each row can total the
     * whole group. It stays null until the service assigns it.
     */
    private List<ClassificacaoPorNotaFiscalEncerramentoView> reportList;
    /**
     * Created lazily by getStrategy and then reused by this row.
     */
    private TotalizadorStrategy<ClassificacaoPorNotaFiscalEncerramentoView> strategy;

    /**
     * The service passes the group's encerramentos list after sorting, so all rows of a group
     * share one list object.
     */
    public void setReportList(List<ClassificacaoPorNotaFiscalEncerramentoView> reportList) {
        this.reportList = reportList;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Integer idExpediente) {
        this.idExpediente = idExpediente;
    }

    public List<ClassificacaoPorNotaFiscalEncerramentoView> getReportList() {
        return reportList;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    public void setDtExpediente(LocalDate dtExpediente) {
        this.dtExpediente = dtExpediente;
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    /**
     * Built on the first call and cached, so repeated totals from this row reuse one strategy. It
     * is built from the class, not from the instance, so it reads the annotated getters of
     * whichever row it is given.
     */
    public TotalizadorStrategy<ClassificacaoPorNotaFiscalEncerramentoView> getStrategy() {
        if (strategy == null) {
            strategy = new AnnotatedTotalizadorStrategy<ClassificacaoPorNotaFiscalEncerramentoView>(ClassificacaoPorNotaFiscalEncerramentoView.class);
        }
        return strategy;
    }

    /**
     * Builds a new totalizer on every call over reportList, the sibling rows, not just this row.
     * Its result therefore depends on setReportList having been called first, and it gives the
     * same totals for every row of one group.
     */
    public List<QuantidadeUnidadePrincipalGerencial> getTotalUnidadesMedidas() {
        return new TotalizadorUnidadePrincipalGerencial<ClassificacaoPorNotaFiscalEncerramentoView>(getStrategy(), reportList).getResult();
    }

    /**
     * Tagged as the totalizer policy. It always returns SUM, so quantities that share a unit are
     * added together.
     */
    @TotalizadorStrategyAnnotation("totalizadorPolicy")
    public AgrupadorUnidadeMedidaPolicy getPolicy() {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    /**
     * Role "quantidadePrincipal": the closed quantity in the main unit, paired with the unit code
     * from getCdUnidadeMedida.
     */
    @TotalizadorStrategyAnnotation("quantidadePrincipal")
    public Number getQuantidadeEncerrada() {
        return quantidadeEncerrada;
    }

    public void setQuantidadeEncerrada(Number quantidadeEncerrada) {
        this.quantidadeEncerrada = quantidadeEncerrada;
    }

    /**
     * Role "quantidadeGerencial": the closed quantity in the managerial unit, paired with the unit
     * code from getCdUnidadeMedidaGer.
     */
    @TotalizadorStrategyAnnotation("quantidadeGerencial")
    public Number getQuantidadeGerencialEncerrada() {
        return quantidadeGerencialEncerrada;
    }

    public void setQuantidadeGerencialEncerrada(Number quantidadeGerencialEncerrada) {
        this.quantidadeGerencialEncerrada = quantidadeGerencialEncerrada;
    }

    /**
     * Carries no totalizer role, so the invoiced quantities below are not included in
     * getTotalUnidadesMedidas.
     */
    public Number getQuantidadeExpediente() {
        return quantidadeExpediente;
    }

    public void setQuantidadeExpediente(Number quantidadeExpediente) {
        this.quantidadeExpediente = quantidadeExpediente;
    }

    public Number getQuantidadeGerencialExpediente() {
        return quantidadeGerencialExpediente;
    }

    public void setQuantidadeGerencialExpediente(Number quantidadeGerencialExpediente) {
        this.quantidadeGerencialExpediente = quantidadeGerencialExpediente;
    }

    /**
     * Role "cdUnidadeMedidaPrincipal": the unit code the main quantity is grouped under.
     */
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    /**
     * Role "cdUnidadeMedidaGerencial": the unit code the managerial quantity is grouped under.
     */
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    /**
     * Prints dtExpediente with Joda's short-style date formatter, so the text follows that
     * formatter's locale rather than a fixed pattern.
     */
    public String getDtExpedienteFormatted() {
        return DateTimeFormat.shortDate().print(dtExpediente);
    }

    /**
     * Joins four fields with hyphens. For example 57, "X", "K" and "R" give "57-X-K-R". A null
     * field appears as the text "null" through string concatenation.
     */
    public String getOrdemProducaoFormatted() {
        return nrOrdemProducao + "-" + cdLetraEmpresa + "-" + txLetraAno + "-" + cdTipoOrdemProducao;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getCdUnidadeMedidaExpediente() {
        return cdUnidadeMedidaExpediente;
    }

    public void setCdUnidadeMedidaExpediente(String cdUnidadeMedidaExpediente) {
        this.cdUnidadeMedidaExpediente = cdUnidadeMedidaExpediente;
    }

    public String getCdUnidadeMedidaGerExpediente() {
        return cdUnidadeMedidaGerExpediente;
    }

    public void setCdUnidadeMedidaGerExpediente(String cdUnidadeMedidaGerExpediente) {
        this.cdUnidadeMedidaGerExpediente = cdUnidadeMedidaGerExpediente;
    }

    public Double getMedia() {
        return media;
    }

    public void setMedia(Double media) {
        this.media = media;
    }

    public String getNmQualidadeProduto() {
        return nmQualidadeProduto;
    }

    public Integer getIdSessaoClassificacaoOP() {
        return idSessaoClassificacaoOP;
    }

    public void setIdSessaoClassificacaoOP(Integer idSessaoClassificacaoOP) {
        this.idSessaoClassificacaoOP = idSessaoClassificacaoOP;
    }

    public void setNmQualidadeProduto(String nmQualidadeProduto) {
        this.nmQualidadeProduto = nmQualidadeProduto;
    }

    public String getNmSubCaracteristicaPeleProduto() {
        return nmSubCaracteristicaPeleProduto;
    }

    public void setNmSubCaracteristicaPeleProduto(String nmSubCaracteristicaPeleProduto) {
        this.nmSubCaracteristicaPeleProduto = nmSubCaracteristicaPeleProduto;
    }

    public String getNmClasseProduto() {
        return nmClasseProduto;
    }

    public void setNmClasseProduto(String nmClasseProduto) {
        this.nmClasseProduto = nmClasseProduto;
    }

    public void setVlMediaPcNF(Double vlMediaPcNF) {
        this.vlMediaPcNF = vlMediaPcNF;
    }

    public Double getVlMediaPcNF() {
        return vlMediaPcNF;
    }

    /**
     * Adds the other row's main and managerial closed quantities into this row's values, with 2 as
     * the last argument to DecimalUtil.somar. The other row is not changed. The media ratio is not
     * recomputed here.
     */
    public void appendQtdesEncerradasFrom(ClassificacaoPorNotaFiscalEncerramentoView encerramento) {
        this.quantidadeEncerrada = DecimalUtil.somar(this.quantidadeEncerrada, encerramento.getQuantidadeEncerrada(), 2);
        this.quantidadeGerencialEncerrada = DecimalUtil.somar(this.quantidadeGerencialEncerrada, encerramento.getQuantidadeGerencialEncerrada(), 2);
    }

}
