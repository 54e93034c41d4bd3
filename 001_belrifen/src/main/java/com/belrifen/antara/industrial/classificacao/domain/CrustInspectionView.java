/*
 * Carries one production-order row of an inspection listing: order identity, product, quantities,
 * lot data, cost lines and the dates around closing or downgrading. The Double setters for the
 * count fields also fill the Integer fields by truncation, and getMedia divides quantidadeGer by
 * that truncated count. addLoteExpediente copies lot details from another view. getMaiorData picks
 * a reference date lazily and caches it, so dtEncerramento and dtDesclassificacao must be set
 * before it is first read. Costs accumulate through addValor, and getValor never returns null.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.industrial.classificacao.bo.CrustInspectionCustoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

public class CrustInspectionView implements Serializable {

    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String cdTipoOrdemProducao;
    private String nmTipoOrdemProducao;
    private String txLetraAno;
    private String cdLetraEmpresa;
    private String cdProduto;
    private String nmProduto;
    /**
     * Whole-number count kept in step with quantidadeDouble by setQuantidadeDouble. getMedia
     * divides by this value, not by the Double.
     */
    private Integer quantidade;
    private Double quantidadeDouble;
    private Double quantidadeGer;
    private Double vlPesoReal;
    private Integer idItemEncerramentoOP;
    private Integer idItemDesclassificacaoOP;
    private Long idBatch;
    private String nmFornecedor;
    private String nmPais;
    private Integer qtPeles;
    private Double qtPelesDouble;
    private Long nrExpediente;
    private LocalDate dtExpediente;
    private Double peLoteExpediente;
    /**
     * Per-order cost lines, set as a whole list. Nothing here sums them into vlCusto or valor.
     */
    private List<CrustInspectionCustoView> custosOP;
    private Double qtPrincipalOP;
    private Double qtGerencialOP;
    private BigDecimal vlCusto;
    private LocalDate dtDesclassificacao;
    private LocalDate dtEncerramento;
    /**
     * Cached by getMaiorData on its first read. setMaiorData replaces it, and setting it to null
     * makes the next read pick the date again.
     */
    private LocalDate maiorData;
    private LocalDate dtEstoque;
    /**
     * Running total built by addValor, kept apart from vlCusto, which only its own setter changes.
     */
    private BigDecimal valor;
    private Integer ldTimeInDays;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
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

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }

    public Double getQuantidadeDouble() {
        return quantidadeDouble;
    }

    public void setQuantidadeDouble(Double quantidadeDouble) {
        this.quantidadeDouble = quantidadeDouble;
        // Clearing first means a null argument leaves quantidade null instead of keeping an old
        // count. Otherwise intValue truncates toward zero, so 12.7 becomes 12.
        this.setQuantidade(null);
        if (quantidadeDouble != null) {
            this.setQuantidade(quantidadeDouble.intValue());
        }
    }

    public Double getQuantidadeGer() {
        return quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }

    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        this.idItemEncerramentoOP = idItemEncerramentoOP;
    }

    public Integer getIdItemDesclassificacaoOP() {
        return idItemDesclassificacaoOP;
    }

    public void setIdItemDesclassificacaoOP(Integer idItemDesclassificacaoOP) {
        this.idItemDesclassificacaoOP = idItemDesclassificacaoOP;
    }

    public Double getMedia() {
        // Divides quantidadeGer by the truncated quantidade, using 1 when that count is null or 0.
        // So 250.0 over 10 gives 25.0, while a zero count returns quantidadeGer divided by 1.
        return DecimalUtil.dividir(this.quantidadeGer, this.getQuantidade() == null ? 1 : this.getQuantidade() == 0 ? 1 : this.getQuantidade(), 2);
    }

    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }

    public BigDecimal getVlCusto() {
        return vlCusto;
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    public Integer getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Integer qtPeles) {
        this.qtPeles = qtPeles;
    }

    public Double getQtPelesDouble() {
        return qtPelesDouble;
    }

    public void setQtPelesDouble(Double qtPelesDouble) {
        this.qtPelesDouble = qtPelesDouble;
        // Same pattern as setQuantidadeDouble: null clears qtPeles, and any other value is
        // truncated, so 40.9 becomes 40.
        this.setQtPeles(null);
        if (qtPelesDouble != null) {
            this.setQtPeles(qtPelesDouble.intValue());
        }
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    public void setDtExpediente(LocalDate dtExpediente) {
        this.dtExpediente = dtExpediente;
    }

    public Double getPeLoteExpediente() {
        return peLoteExpediente;
    }

    public void setPeLoteExpediente(Double peLoteExpediente) {
        this.peLoteExpediente = peLoteExpediente;
    }

    public void addLoteExpediente(CrustInspectionView inspectionView) {
        // A null source is ignored. Only nmFornecedor, nmPais, nrExpediente, qtPeles, dtExpediente
        // and maiorData are copied, while qtPelesDouble and peLoteExpediente keep their values.
        // Reading the source's maiorData can fill and cache that field on the source as well.
        if (inspectionView != null) {
            this.setNmFornecedor(inspectionView.getNmFornecedor());
            this.setNmPais(inspectionView.getNmPais());
            this.setNrExpediente(inspectionView.getNrExpediente());
            this.setQtPeles(inspectionView.getQtPeles());
            this.setDtExpediente(inspectionView.getDtExpediente());
            this.setMaiorData(inspectionView.getMaiorData());
        }
    }

    public void setCustosOP(List<CrustInspectionCustoView> custosOP) {
        this.custosOP = custosOP;
    }

    public List<CrustInspectionCustoView> getCustosOP() {
        return custosOP;
    }

    public Double getQtPrincipalOP() {
        return qtPrincipalOP;
    }

    public void setQtPrincipalOP(Double qtPrincipalOP) {
        this.qtPrincipalOP = qtPrincipalOP;
    }

    public Double getQtGerencialOP() {
        return qtGerencialOP;
    }

    public void setQtGerencialOP(Double qtGerencialOP) {
        this.qtGerencialOP = qtGerencialOP;
    }

    public LocalDate getDtDesclassificacao() {
        return dtDesclassificacao;
    }

    public void setDtDesclassificacao(LocalDate dtDesclassificacao) {
        this.dtDesclassificacao = dtDesclassificacao;
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    public LocalDate getMaiorData() {
        // Prefers dtEncerramento and falls back to dtDesclassificacao, caching whichever it picks.
        // A later change to either date is not seen unless maiorData is reset to null. If both
        // dates are null the result stays null, and the next call checks again.
        if (maiorData == null) {
            if (dtEncerramento != null) {
                maiorData = dtEncerramento;
            } else {
                maiorData = dtDesclassificacao;
            }
        }
        return maiorData;
    }

    public void setMaiorData(LocalDate maiorData) {
        this.maiorData = maiorData;
    }

    public LocalDate getDtEstoque() {
        return dtEstoque;
    }

    public void setDtEstoque(LocalDate dtEstoque) {
        this.dtEstoque = dtEstoque;
    }

    public Double getVlPesoReal() {
        return vlPesoReal;
    }

    public void setVlPesoReal(Double vlPesoReal) {
        this.vlPesoReal = vlPesoReal;
    }

    public void addValor(BigDecimal valorCusto) {
        // valor starts null, so the first call passes somar a null current total, with 2 as its
        // last argument.
        this.valor = DecimalUtil.somar(this.valor, valorCusto, 2);
    }

    public BigDecimal getValor() {
        // An empty total reads as zero, so callers can add or compare the result without a null
        // check.
        return valor != null ? valor : new BigDecimal("0");
    }

    public void setLdTimeInDays(Integer ldTimeInDays) {
        this.ldTimeInDays = ldTimeInDays;
    }

    public Integer getLdTimeInDays() {
        return ldTimeInDays;
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
    }
}
