package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Read-only style view of one inspection row: plain getters and setters with no change events,
 * apart from the derived rate. Column names in the field comments map each property to its source
 * column. The class is Serializable, so every field type, including
 * FinishInspectionMaterialCostView, must stay serializable.
 */
public class FinishInspectionView implements Serializable {
    /**
     * ID_ORDEM_PRODUCAO
     */
    private Integer idOrdemProducao;
    
    /**
     * QT_PRINCIPAL_OP
     */
    private Double qtPrincipalOP;
    
    /**
     * QT_GERENCIAL_OP
     */
    private Double qtGerencialOP;
    
    /**
     * DT_DESCLASSIFICACAO
     */
    private LocalDate dtDesclassificacao;
    
    /**
     * DT_ENCERRAMENTO
     */
    private LocalDate dtEncerramento;
    
    /**
     * DT_ESTOQUE
     */
    private LocalDate dtEstoque;
    
    /**
     * NR_ORDEM_PRODUCAO
     */
    private Integer nrOrdemProducao;
    
    /**
     * CD_TIPO_ORDEM_PRODUCAO
     */
    private String cdTipoOrdemProducao;
    
    /**
     * NM_TIPO_ORDEM_PRODUCAO
     */
    private String nmTipoOrdemProducao;
    
    /**
     * TX_LETRA_ANO
     */
    private String txLetraAno;
    
    /**
     * CD_LETRA_EMPRESA
     */
    private String cdLetraEmpresa;
    
    /**
     * CD_PRODUTO
     */
    private String cdProduto;
    
    /**
     * NM_PRODUTO
     */
    private String nmProduto;
    
    /**
     * QUANTIDADE
     */
    private Double quantidade;
    
    /**
     * QUANTIDADE_GER
     */
    private Double quantidadeGer;
    
    /**
     * VL_PESO_REAL
     */
    private Double vlPesoReal;
    
    /**
     * ID_ITEM_ENCERRAMENTO_OP
     */
    private Integer idItemEncerramentoOP;
    
    /**
     * ID_ITEM_DESCLASSIFICACAO_OP
     */
    private Integer idItemDesclassificacaoOP;
    
    /**
     * ID_BATCH
     */
    private Long idBatch;
    
    /**
     * NM_CLIENTE
     */
    private String nmCliente;
    /**
     * NM_COR
     */
    private String nmCor;
    /**
     * NM_CLASSE
     */
    private String nmClasse;
    
    /**
     * MAIOR DATA
     */
    private LocalDate maiorData;
    
    /**
     * COST
     */    
    private List<FinishInspectionMaterialCostView> materialCost;
    
    /**
     * VL_OUTROS_CUSTOS
     */
    private BigDecimal vlOutrosCustos;
    
    /**
     * VL_CUSTO
     */
    private BigDecimal vlCusto;
    
    /**
     * Has no column comment like the other fields; it is set and read only through its own
     * accessors.
     */
    private Integer ldTimeInDays;
    
    /**
     * UNIDADE MEDIDA
     */
    private String cdUnidadeMedida;
    
    /**
     * UNIDADE MEDIDA GER
     */
    private String cdUnidadeMedidaGer;
    
    /**
     * Getter for idOrdemProducao.
     *
     * @return the idOrdemProducao
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }
    
    /**
     * Setter for idOrdemProducao.
     *
     * @param idOrdemProducao the idOrdemProducao to set
     */
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }
    
    /**
     * Getter for qtPrincipalOP.
     *
     * @return the qtPrincipalOP
     */
    public Double getQtPrincipalOP() {
        return qtPrincipalOP;
    }
    
    /**
     * Setter for qtPrincipalOP.
     *
     * @param qtPrincipalOP the qtPrincipalOP to set
     */
    public void setQtPrincipalOP(Double qtPrincipalOP) {
        this.qtPrincipalOP = qtPrincipalOP;
    }
    
    /**
     * Getter for qtGerencialOP.
     *
     * @return the qtGerencialOP
     */
    public Double getQtGerencialOP() {
        return qtGerencialOP;
    }
    
    /**
     * Setter for qtGerencialOP.
     *
     * @param qtGerencialOP the qtGerencialOP to set
     */
    public void setQtGerencialOP(Double qtGerencialOP) {
        this.qtGerencialOP = qtGerencialOP;
    }
    
    /**
     * Getter for dtDesclassificacao.
     *
     * @return the dtDesclassificacao
     */
    public LocalDate getDtDesclassificacao() {
        return dtDesclassificacao;
    }
    
    /**
     * Setter for dtDesclassificacao.
     *
     * @param dtDesclassificacao the dtDesclassificacao to set
     */
    public void setDtDesclassificacao(LocalDate dtDesclassificacao) {
        this.dtDesclassificacao = dtDesclassificacao;
    }
    
    /**
     * Getter for dtEncerramento.
     *
     * @return the dtEncerramento
     */
    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }
    
    /**
     * Setter for dtEncerramento.
     *
     * @param dtEncerramento the dtEncerramento to set
     */
    public void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }
    
    /**
     * Getter for dtEstoque.
     *
     * @return the dtEstoque
     */
    public LocalDate getDtEstoque() {
        return dtEstoque;
    }
    
    /**
     * Setter for dtEstoque.
     *
     * @param dtEstoque the dtEstoque to set
     */
    public void setDtEstoque(LocalDate dtEstoque) {
        this.dtEstoque = dtEstoque;
    }
    
    /**
     * Getter for nrOrdemProducao.
     *
     * @return the nrOrdemProducao
     */
    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }
    
    /**
     * Setter for nrOrdemProducao.
     *
     * @param nrOrdemProducao the nrOrdemProducao to set
     */
    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }
    
    /**
     * Getter for cdTipoOrdemProducao.
     *
     * @return the cdTipoOrdemProducao
     */
    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }
    
    /**
     * Setter for cdTipoOrdemProducao.
     *
     * @param cdTipoOrdemProducao the cdTipoOrdemProducao to set
     */
    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }
    
    /**
     * Getter for nmTipoOrdemProducao.
     *
     * @return the nmTipoOrdemProducao
     */
    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }
    
    /**
     * Setter for nmTipoOrdemProducao.
     *
     * @param nmTipoOrdemProducao the nmTipoOrdemProducao to set
     */
    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
    }
    
    /**
     * Getter for txLetraAno.
     *
     * @return the txLetraAno
     */
    public String getTxLetraAno() {
        return txLetraAno;
    }
    
    /**
     * Setter for txLetraAno.
     *
     * @param txLetraAno the txLetraAno to set
     */
    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }
    
    /**
     * Getter for cdLetraEmpresa.
     *
     * @return the cdLetraEmpresa
     */
    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }
    
    /**
     * Setter for cdLetraEmpresa.
     *
     * @param cdLetraEmpresa the cdLetraEmpresa to set
     */
    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }
    
    /**
     * Getter for cdProduto.
     *
     * @return the cdProduto
     */
    public String getCdProduto() {
        return cdProduto;
    }
    
    /**
     * Setter for cdProduto.
     *
     * @param cdProduto the cdProduto to set
     */
    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }
    
    /**
     * Getter for nmProduto.
     *
     * @return the nmProduto
     */
    public String getNmProduto() {
        return nmProduto;
    }
    
    /**
     * Setter for nmProduto.
     *
     * @param nmProduto the nmProduto to set
     */
    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }
    
    /**
     * Getter for quantidade.
     *
     * @return the quantidade
     */
    public Double getQuantidade() {
        return quantidade;
    }
    
    /**
     * Setter for quantidade.
     *
     * @param quantidade the quantidade to set
     */
    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }
    
    /**
     * Getter for quantidadeGer.
     *
     * @return the quantidadeGer
     */
    public Double getQuantidadeGer() {
        return quantidadeGer;
    }
    
    /**
     * Setter for quantidadeGer.
     *
     * @param quantidadeGer the quantidadeGer to set
     */
    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }
    
    /**
     * Getter for vlPesoReal.
     *
     * @return the vlPesoReal
     */
    public Double getVlPesoReal() {
        return vlPesoReal;
    }
    
    /**
     * Setter for vlPesoReal.
     *
     * @param vlPesoReal the vlPesoReal to set
     */
    public void setVlPesoReal(Double vlPesoReal) {
        this.vlPesoReal = vlPesoReal;
    }
    
    /**
     * Getter for idItemEncerramentoOP.
     *
     * @return the idItemEncerramentoOP
     */
    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }
    
    /**
     * Setter for idItemEncerramentoOP.
     *
     * @param idItemEncerramentoOP the idItemEncerramentoOP to set
     */
    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        this.idItemEncerramentoOP = idItemEncerramentoOP;
    }
    
    /**
     * Getter for idItemDesclassificacaoOP.
     *
     * @return the idItemDesclassificacaoOP
     */
    public Integer getIdItemDesclassificacaoOP() {
        return idItemDesclassificacaoOP;
    }
    
    /**
     * Setter for idItemDesclassificacaoOP.
     *
     * @param idItemDesclassificacaoOP the idItemDesclassificacaoOP to set
     */
    public void setIdItemDesclassificacaoOP(Integer idItemDesclassificacaoOP) {
        this.idItemDesclassificacaoOP = idItemDesclassificacaoOP;
    }
    
    /**
     * Getter for idBatch.
     *
     * @return the idBatch
     */
    public Long getIdBatch() {
        return idBatch;
    }
    
    /**
     * Setter for idBatch.
     *
     * @param idBatch the idBatch to set
     */
    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }
    
    /**
     * Getter for nmCliente.
     *
     * @return the nmCliente
     */
    public String getNmCliente() {
        return nmCliente;
    }
    
    /**
     * Setter for nmCliente.
     *
     * @param nmCliente the nmCliente to set
     */
    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }
    
    /**
     * Getter for nmClasse.
     *
     * @return the nmClasse
     */
    public String getNmClasse() {
        return nmClasse;
    }
    
    /**
     * Setter for nmClasse.
     *
     * @param nmClasse the nmClasse to set
     */
    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }
    
    /**
     * Getter for nmCor.
     *
     * @return the nmCor
     */
    public String getNmCor() {
        return nmCor;
    }
    
    /**
     * Setter for nmCor.
     *
     * @param nmCor the nmCor to set
     */
    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }
    
    /**
     * Getter for maiorData.
     *
     * @return the maiorData
     */
    public LocalDate getMaiorData() {
        return maiorData;
    }
    
    /**
     * Setter for maiorData.
     *
     * @param maiorData the maiorData to set
     */
    public void setMaiorData(LocalDate maiorData) {
        this.maiorData = maiorData;
    }
    
    /**
     * Setter for materialCost.
     *
     * @param materialCost the materialCost to set
     */
    public void setMaterialCost(List<FinishInspectionMaterialCostView> materialCost) {
        // Stores the given list reference as it is, so later changes made by the caller to that
        // list are visible through this view.
        this.materialCost = materialCost;
    }
    
    /**
     * Getter for materialCost.
     *
     * @return the materialCost
     */
    public List<FinishInspectionMaterialCostView> getMaterialCost() {
        // Returns the stored list itself and may be null when no list was set.
        return materialCost;
    }
    
    /**
     * Setter for vlOutrosCustos.
     *
     * @param vlOutrosCustos the vlOutrosCustos to set
     */
    public void setVlOutrosCustos(BigDecimal vlOutrosCustos) {
        this.vlOutrosCustos = vlOutrosCustos;
    }
    
    /**
     * Getter for vlOutrosCustos.
     *
     * @return the vlOutrosCustos
     */
    public BigDecimal getVlOutrosCustos() {
        return vlOutrosCustos;
    }
    
    /**
     * Getter for rate.
     *
     * @return the rate
     */
    public Double getRate() {
        // Returns 0.0 instead of dividing when either operand is missing or the divisor is zero,
        // so callers always get a number and never see a null or a division failure. A zero cost
        // with a non-zero quantity also yields 0.0, so 0.0 does not by itself mean the inputs were
        // missing.
        if (getQuantidadeGer() == null ||  getVlCusto() == null || getQuantidadeGer() == 0) {
            return 0.0;
        }
        // Cost per unit of quantidadeGer, computed by DecimalUtil with a scale of 2; for example a
        // vlCusto of 150.00 over a quantidadeGer of 4.0 gives 37.5. The rate depends on
        // quantidadeGer, not on quantidade, so changing which quantity is filled in changes this
        // value.
        return DecimalUtil.dividir(getVlCusto(), getQuantidadeGer(), 2);
    }
    
    /**
     * Setter for vlCusto.
     *
     * @param vlCusto the vlCusto to set
     */
    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }
    
    /**
     * Getter for vlCusto.
     *
     * @return the vlCusto
     */
    public BigDecimal getVlCusto() {
        return vlCusto;
    }
    
    /**
     * Setter for ldTimeInDays.
     *
     * @param ldTimeInDays the ldTimeInDays to set
     */
    public void setLdTimeInDays(Integer ldTimeInDays) {
        this.ldTimeInDays = ldTimeInDays;
    }
    
    /**
     * Getter for ldTimeInDays.
     *
     * @return the ldTimeInDays
     */
    public Integer getLdTimeInDays() {
        return ldTimeInDays;
    }
    
    
    /**
     * Getter for cdUnidadeMedida.
     *
     * @return the cdUnidadeMedida
     */
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }
    
    /**
     * Setter for cdUnidadeMedida.
     *
     * @param cdUnidadeMedida the cdUnidadeMedida to set
     */
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }
    
    /**
     * Getter for cdUnidadeMedidaGer.
     *
     * @return the cdUnidadeMedidaGer
     */
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }
    
    /**
     * Setter for cdUnidadeMedidaGer.
     *
     * @param cdUnidadeMedidaGer the cdUnidadeMedidaGer to set
     */
    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }
}
