/*
 * Holds one row of supplier-evaluation report data: product code and name, principal and
 * managerial quantities with their units, predetermined and real unit values, and a link to a
 * parent AvaliacaoFornecedorReportView. The derived getters cache nothing and recompute on each
 * call. The average divides the managerial quantity by the truncated principal quantity. Each
 * total multiplies a unit value by the managerial quantity, and the difference and variation are
 * built on those two totals.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class AvaliacaoFornecedorClassificadosReportView implements Serializable {

    private Integer idItemEncerramentoOP;
    private String idsItensEncerramentoOP;
    private AvaliacaoFornecedorReportView avaliacaoFornecedorReportView;
    private String cdTipoOp;

    private String tipoClassificado;

    private String cdProduto;
    private String nmProduto;
    /**
     * Typed as Number so a caller can set any numeric type; getQtPrincipal reads it as an int.
     */
    private Number qtPrincipalNumber = 0.0;
    private Double qtGerencial = 0.0;
    private String cdUnidadePrincipal;
    private String cdUnidadeGerencial;
    private Double percentual = 0.0;
    private String dmIsClassificacaoGancheira;

    /**
     * The only numeric field without a default, so it stays null until set; no derived getter
     * reads it.
     */
    private BigDecimal vlCusto;
    private Integer idIndiceEconomicoCusto = 0;
    private Double vlUnitarioPreDeterminado = 0.0;
    private Double vlUnitarioReal = 0.0;

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }

    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        this.idItemEncerramentoOP = idItemEncerramentoOP;
    }

    public String getIdsItensEncerramentoOP() {
        return idsItensEncerramentoOP;
    }

    public void setIdsItensEncerramentoOP(String idsItensEncerramentoOP) {
        this.idsItensEncerramentoOP = idsItensEncerramentoOP;
    }

    public AvaliacaoFornecedorReportView getAvaliacaoFornecedorReportView() {
        return avaliacaoFornecedorReportView;
    }

    public void setAvaliacaoFornecedorReportView(AvaliacaoFornecedorReportView avaliacaoFornecedorReportView) {
        this.avaliacaoFornecedorReportView = avaliacaoFornecedorReportView;
    }

    public String getCdTipoOp() {
        return cdTipoOp;
    }

    public void setCdTipoOp(String cdTipoOp) {
        this.cdTipoOp = cdTipoOp;
    }

    public String getTipoClassificado() {
        return tipoClassificado;
    }

    public void setTipoClassificado(String tipoClassificado) {
        this.tipoClassificado = tipoClassificado;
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
     * Truncates through intValue, so 2.9 becomes 2 and 0.5 becomes 0; a null quantity reads as 0.
     */
    public Integer getQtPrincipal() {
        return qtPrincipalNumber == null ? 0 : qtPrincipalNumber.intValue();
    }

    public Number getQtPrincipalNumber() {
        return qtPrincipalNumber;
    }

    public void setQtPrincipalNumber(Number qtPrincipalNumber) {
        this.qtPrincipalNumber = qtPrincipalNumber;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getCdUnidadePrincipal() {
        return cdUnidadePrincipal;
    }

    public void setCdUnidadePrincipal(String cdUnidadePrincipal) {
        this.cdUnidadePrincipal = cdUnidadePrincipal;
    }

    public String getCdUnidadeGerencial() {
        return cdUnidadeGerencial;
    }

    public void setCdUnidadeGerencial(String cdUnidadeGerencial) {
        this.cdUnidadeGerencial = cdUnidadeGerencial;
    }

    /**
     * Divides qtGerencial by the truncated principal quantity through DecimalUtil, passing 2. For
     * example, 7.0 over qtPrincipalNumber 2.9 divides by 2. A principal below 1, such as 0.5,
     * truncates to 0, and a null qtGerencial is also caught; both give 0.0.
     */
    public Double getMedia() {
        return (getQtPrincipal() != null && getQtPrincipal() > 0  && getQtGerencial() != null) ? DecimalUtil.dividir(getQtGerencial(), getQtPrincipal(), 2).doubleValue() : 0;
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    public String getDmIsClassificacaoGancheira() {
        return dmIsClassificacaoGancheira;
    }

    public void setDmIsClassificacaoGancheira(String dmIsClassificacaoGancheira) {
        this.dmIsClassificacaoGancheira = dmIsClassificacaoGancheira;
    }

    public boolean isClassificacaoGancheira()
    {
        // Case-sensitive: only exactly "S" is true; null, "s" or anything else is false.
        return dmIsClassificacaoGancheira != null && dmIsClassificacaoGancheira.equals("S");
    }

    /**
     * Null, not zero, when the unit value or quantity is missing or the quantity is not positive;
     * the difference and variation then return null too.
     */
    public Double getVlTotalPreDeterminado() {
        return getVlUnitarioPreDeterminado() != null && getQtGerencial() != null && getQtGerencial() > 0 ?  DecimalUtil.multiplicar(getVlUnitarioPreDeterminado(), getQtGerencial(), 2) : null;
    }

    public Double getVlUnitarioPreDeterminado() {
        return vlUnitarioPreDeterminado;
    }

    public Double getVlTotalReal() {
        // Same rule as the predetermined total, using the real unit value; for example, quantity 5
        // and unit value 12.0 multiply to 60.
        return getVlUnitarioReal() != null && getQtGerencial() != null && getQtGerencial() > 0 ? DecimalUtil.multiplicar(getVlUnitarioReal(), getQtGerencial(), 2) : null;
    }

    public Double getVlUnitarioReal() {
        return vlUnitarioReal;
    }

    public Double getDiferencaPreDeterminadoSobreReal(){
        // Null if either total is null; otherwise DecimalUtil.subtrair gets 2, then the real
        // total, then the predetermined total.
        return getVlTotalReal() != null && getVlTotalPreDeterminado() != null ? DecimalUtil.subtrair(2, getVlTotalReal(), getVlTotalPreDeterminado()) : null;
    }

    public Double getVariacaoPreDeterminadoSobreReal(){
        Double diferenca = getDiferencaPreDeterminadoSobreReal();
        // A non-null difference implies a non-null predetermined total, so unboxing it for the > 0
        // test cannot throw. A total of zero or below gives null instead of a division.
        return diferenca != null && getVlTotalPreDeterminado() > 0 ? DecimalUtil.dividir(diferenca, getVlTotalPreDeterminado(), 4) : null;
    }

    public Integer getIdIndiceEconomicoCusto() {
        return idIndiceEconomicoCusto;
    }

    public void setIdIndiceEconomicoCusto(Integer idIndiceEconomicoCusto) {
        this.idIndiceEconomicoCusto = idIndiceEconomicoCusto;
    }

    public BigDecimal getVlCusto() {
        return vlCusto;
    }

    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }

    public void setVlUnitarioPreDeterminado(Double vlUnitarioPreDeterminado) {
        this.vlUnitarioPreDeterminado = vlUnitarioPreDeterminado;
    }

    public void setVlUnitarioReal(Double vlUnitarioReal) {
        this.vlUnitarioReal = vlUnitarioReal;
    }
}
