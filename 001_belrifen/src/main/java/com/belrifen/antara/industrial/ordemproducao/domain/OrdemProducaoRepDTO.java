/*
 * Carries one row of a production-order closing report, and derives display strings from its
 * fields with empty-string fallbacks for some missing values. The same class also acts as a group
 * holder: a list of rows of this type can be set on it. The total getters then build an
 * AgrupadorUnidadeMedida or TotalizadorUnidadePrincipalGerencial over that list, using a strategy
 * from EncerramentoOPAgrupadorStrategy or EncerramentoOpTotalizadorStrategy. They pass this row's
 * closing date, order id, article code or client code through with(...). Setters only assign, and
 * no method checks that fields agree with one another.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOPAgrupadorStrategy;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OrdemProducaoRepDTO implements Serializable {
    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String cdLetraEmpresa;
    private String txLetraAno;
    private String cdTipoOrdemProducao;
    private String dmSituacao;
    private Double qtSaldoOp;
    private LocalDate dtEncerramentoOp;
    private NormalCancelado dmSituacaoEncerramento;
    private String cor;
    private String artigo;
    private String tipoOp;
    private String classe;
    private Double qtPrincipal;
    private Double qtGerencial;
    private Double totalQtPrincipal;
    private Double totalQtGerencial;
    private Integer idUnMedida;
    private Integer idUnMedidaGer;
    private String nmCliente;
    private Integer operEstoque;
    private String cdUnMedida;
    private String cdUnMedidaGer;
    private String cdProduto;
    private String nmProduto;
    private String nmRepresentante;
    private Integer idItemEncerramentoOP;
    private Integer cdCliente;
    private String cdCor;
    private String cdArtigo;
    private Double qtEncerramento;
    private Double qtTotalPorOp;
    /**
     * Starts at 0.0 rather than null, so a row whose value is never set reads as zero.
     * setValorEncerramentoBigDecimal(null) can still make it null.
     */
    private Double valorEncerramento = 0.0;
    private String cdLocalizacaoEstoqueEncerramentoOP;
    private Integer idUnidadeMedidaPrincipalOP;
    private Double qtdPrincipalOP;

    /**
     * The converted initial quantity and its unit code are held as a pair. Nothing in this class
     * converts them; they are stored as the row's builder sets them.
     */
    private Double qtdInicialOPConvertida;
    private String cdUnidadeMedidaOPConvertida;

    /**
     * Returns the same text as getCor, so a null colour also comes back as an empty string.
     */
    public String getCorFormated() {
        return getCor();
    }

    public String getArtigoFormated() {
        return getArtigo();
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }

    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        this.idItemEncerramentoOP = idItemEncerramentoOP;
    }

    public String getCdUnMedida() {
        return cdUnMedida;
    }

    public void setCdUnMedida(String cdUnMedida) {
        this.cdUnMedida = cdUnMedida;
    }

    public String getCdUnMedidaGer() {
        return cdUnMedidaGer;
    }

    public void setCdUnMedidaGer(String cdUnMedidaGer) {
        this.cdUnMedidaGer = cdUnMedidaGer;
    }


    public Integer getOperEstoque() {
        return operEstoque;
    }

    public void setOperEstoque(Integer operEstoque) {
        this.operEstoque = operEstoque;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }


    public Integer getIdUnMedida() {
        return idUnMedida;
    }

    public void setIdUnMedida(Integer idUnMedida) {
        this.idUnMedida = idUnMedida;
    }

    public Integer getIdUnMedidaGer() {
        return idUnMedidaGer;
    }

    public void setIdUnMedidaGer(Integer idUnMedidaGer) {
        this.idUnMedidaGer = idUnMedidaGer;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public Double getTotalQtPrincipal() {
        return totalQtPrincipal;
    }

    public void setTotalQtPrincipal(Double totalQtPrincipal) {
        this.totalQtPrincipal = totalQtPrincipal;
    }

    public Double getTotalQtGerencial() {
        return totalQtGerencial;
    }

    public void setTotalQtGerencial(Double totalQtGerencial) {
        this.totalQtGerencial = totalQtGerencial;
    }

    /**
     * A null colour reads as an empty string, so callers that concatenate it get no literal null.
     * For example, setCor(null) followed by getCor() gives "".
     */
    public String getCor() {
        return cor == null ? "" : cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getArtigo() {
        return artigo == null ? "" : artigo;
    }

    public void setArtigo(String artigo) {
        this.artigo = artigo;
    }

    public String getTipoOp() {
        return tipoOp;
    }

    public void setTipoOp(String tipoOrdemProducao) {
        this.tipoOp = tipoOrdemProducao;
    }


    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }


    public Double getQtSaldoOp() {
        return qtSaldoOp;
    }

    public void setQtSaldoOp(Double qtSaldoOp) {
        this.qtSaldoOp = qtSaldoOp;
    }


    public LocalDate getDtEncerramentoOp() {
        return dtEncerramentoOp;
    }

    public void setDtEncerramentoOp(LocalDate dtEncerramentoOp) {
        this.dtEncerramentoOp = dtEncerramentoOp;
    }

    /**
     * Maps the closing situation to its getValue() string, or to an empty string when no situation
     * is set.
     */
    public String getTipoEncerramento() {
        return getDmSituacaoEncerramento() == null ? "" : getDmSituacaoEncerramento().getValue();
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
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

    public NormalCancelado getDmSituacaoEncerramento() {
        return dmSituacaoEncerramento;
    }

    public void setDmSituacaoEncerramento(NormalCancelado dmSituacaoEncerramento) {
        this.dmSituacaoEncerramento = dmSituacaoEncerramento;
    }

    /**
     * Rows this instance totals. Every total getter below hands this list, as set, to a grouping
     * helper; nothing here copies it or checks it for null.
     */
    private List<OrdemProducaoRepDTO> reportList;

    public List<OrdemProducaoRepDTO> getReportList() {
        return reportList;
    }

    public void setReportList(List<OrdemProducaoRepDTO> reportList) {
        this.reportList = reportList;
    }


    /**
     * Joins order number, cdLetraEmpresa, txLetraAno and order type with dashes: 1234, "A", "24",
     * "N" gives "1234-A-24-N". Only a null order number yields "". Other null parts appear as the
     * text null.
     */
    public String getOrdemProducaoFormated() {
        return getNrOrdemProducao() == null ? "" : getNrOrdemProducao() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-" + getCdTipoOrdemProducao();
    }

    /**
     * Formats the closing date with Joda's short date style in the default locale, or returns an
     * empty string when no date is set.
     */
    public String getDtEncerramento() {
        return getDtEncerramentoOp() == null ? "" : DateTimeFormat.shortDate().print(getDtEncerramentoOp());
    }

    /**
     * Builds a new grouping over reportList on every call, using the principal strategy and
     * passing this row's dtEncerramentoOp under the key "dtEncerramentoOp". The result is
     * recomputed on each call and never cached.
     */
    public List<QuantidadeUnidade> getTotalDiarioPrincipal() {
        return new AgrupadorUnidadeMedida<OrdemProducaoRepDTO>(
                EncerramentoOPAgrupadorStrategy.createForPrincipal(),
                reportList
        )
                .with("dtEncerramentoOp", dtEncerramentoOp)
                .getResult();
    }

    /**
     * Same as getTotalDiarioPrincipal, except that it uses the createForGerencial strategy.
     */
    public List<QuantidadeUnidade> getTotalDiarioGerencial() {
        return new AgrupadorUnidadeMedida<OrdemProducaoRepDTO>(
                EncerramentoOPAgrupadorStrategy.createForGerencial(),
                reportList
        )
                .with("dtEncerramentoOp", dtEncerramentoOp)
                .getResult();
    }


    /**
     * Unlike the daily variants, this one calls no with(...), so the grouping receives the whole
     * reportList under the principal strategy alone.
     */
    public List<QuantidadeUnidade> getTotalPrincipal() {
        return new AgrupadorUnidadeMedida<OrdemProducaoRepDTO>(
                EncerramentoOPAgrupadorStrategy.createForPrincipal(),
                reportList
        )
                .getResult();
    }

    public List<QuantidadeUnidade> getTotalGerencial() {
        return new AgrupadorUnidadeMedida<OrdemProducaoRepDTO>(
                EncerramentoOPAgrupadorStrategy.createForGerencial(),
                reportList
        )
                .getResult();
    }


    /**
     * Combined principal and gerencial totals over reportList with no key. The PorOP, PorArtigo
     * and PorCliente variants below differ only in the key and value handed to with(...).
     */
    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencial() {
        return new TotalizadorUnidadePrincipalGerencial<OrdemProducaoRepDTO>(
                EncerramentoOpTotalizadorStrategy.createForPrincipalGerencial(),
                reportList
        ).getResult();
    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialPorOP() {
        return new TotalizadorUnidadePrincipalGerencial<OrdemProducaoRepDTO>(
                EncerramentoOpTotalizadorStrategy.createForPrincipalGerencial(),
                reportList
        ).with("idOrdemProducao", idOrdemProducao).getResult();
    }

    /**
     * Uses getCdArtigo() instead of the field, so a null article code is passed as "". The client
     * variant passes the raw cdCliente, which may be null.
     */
    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialPorArtigo() {
        return new TotalizadorUnidadePrincipalGerencial<OrdemProducaoRepDTO>(
                EncerramentoOpTotalizadorStrategy.createForPrincipalGerencial(),
                reportList
        ).with("cdArtigo", getCdArtigo()).getResult();
    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialPorCliente() {
        return new TotalizadorUnidadePrincipalGerencial<OrdemProducaoRepDTO>(
                EncerramentoOpTotalizadorStrategy.createForPrincipalGerencial(),
                reportList
        ).with("cdCliente", cdCliente).getResult();
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    /**
     * Joins code and name with a space. A missing part prints as the text null: a null code with
     * name "X" gives "null X".
     */
    public String getCliente() {
        return getCdCliente() + " " + getNmCliente();
    }

    /**
     * Same pattern as getCliente, applied to the product code and name.
     */
    public String getProduto() {
        return getCdProduto() + " " + getNmProduto();
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    /**
     * A null code reads as empty, matching the behaviour of getCor and getArtigo.
     */
    public String getCdCor() {
        return cdCor == null ? "" : cdCor;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getCdArtigo() {
        return cdArtigo == null ? "" : cdArtigo;
    }

    public void setQtEncerramento(Double qtEncerramento) {
        this.qtEncerramento = qtEncerramento;
    }

    public Double getQtEncerramento() {
        return qtEncerramento;
    }


    public void setQtTotalPorOp(Double qtTotalPorOp) {
        this.qtTotalPorOp = qtTotalPorOp;
    }

    public Double getQtTotalPorOp() {
        return qtTotalPorOp;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getClasse() {
        return classe;
    }

    public Double getValorEncerramento() {
        return valorEncerramento;
    }

    public void setValorEncerramento(Double valorEncerramento) {
        this.valorEncerramento = valorEncerramento;
    }

    /**
     * Converts the BigDecimal with doubleValue(), which keeps only a double's precision. A null
     * argument stores null and replaces the 0.0 default.
     */
    public void setValorEncerramentoBigDecimal(BigDecimal valorEncerramento) {
        this.valorEncerramento = valorEncerramento != null ? valorEncerramento.doubleValue() : null ;
    }

    public String getCdLocalizacaoEstoqueEncerramentoOP() {
        return cdLocalizacaoEstoqueEncerramentoOP;
    }

    public void setCdLocalizacaoEstoqueEncerramentoOP(String cdLocalizacaoEstoqueEncerramentoOP) {
        this.cdLocalizacaoEstoqueEncerramentoOP = cdLocalizacaoEstoqueEncerramentoOP;
    }

    public Integer getIdUnidadeMedidaPrincipalOP() {
        return idUnidadeMedidaPrincipalOP;
    }

    public void setIdUnidadeMedidaPrincipalOP(Integer idUnidadeMedidaPrincipalOP) {
        this.idUnidadeMedidaPrincipalOP = idUnidadeMedidaPrincipalOP;
    }

    public Double getQtdPrincipalOP() {
        return qtdPrincipalOP;
    }

    public void setQtdPrincipalOP(Double qtdPrincipalOP) {
        this.qtdPrincipalOP = qtdPrincipalOP;
    }

    public Double getQtdInicialOPConvertida() {
        return qtdInicialOPConvertida;
    }

    public void setQtdInicialOPConvertida(Double qtdInicialOPConvertida) {
        this.qtdInicialOPConvertida = qtdInicialOPConvertida;
    }

    public String getCdUnidadeMedidaOPConvertida() {
        return cdUnidadeMedidaOPConvertida;
    }

    public void setCdUnidadeMedidaOPConvertida(String cdUnidadeMedidaOPConvertida) {
        this.cdUnidadeMedidaOPConvertida = cdUnidadeMedidaOPConvertida;
    }


    /**
     * Daily grouping with the createForUnidaeMedidaPrincipalOP strategy, passing this row's
     * dtEncerramentoOp in the same way as the other daily totals.
     */
    public List<QuantidadeUnidade> getTotalDiarioInicialOP() {
        return new AgrupadorUnidadeMedida<OrdemProducaoRepDTO>(
                EncerramentoOPAgrupadorStrategy.createForUnidaeMedidaPrincipalOP(),
                reportList
        )
                .with("dtEncerramentoOp", dtEncerramentoOp)
                .getResult();
    }

    /**
     * Uses the same strategy over the whole reportList without any key.
     */
    public List<QuantidadeUnidade> getTotalInicialOP() {
        return new AgrupadorUnidadeMedida<OrdemProducaoRepDTO>(
                EncerramentoOPAgrupadorStrategy.createForUnidaeMedidaPrincipalOP(),
                reportList
        )
                .getResult();
    }
}
