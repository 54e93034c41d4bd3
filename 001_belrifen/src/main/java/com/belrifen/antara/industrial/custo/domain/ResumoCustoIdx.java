/*
 * Holds a cost summary made of seven groups of three Double values (CustoMedio, PrecoReposicao and
 * UltimaCompra for each group), plus a ParametroIndexador and a timestamp that no calculation here
 * reads. Every numeric getter turns a null field into zero, and every calculation reads through
 * those getters, so unset values count as zero instead of causing a NullPointerException.
 * getVlCustoTotal combines six groups for one valuation through CustoMath and then subtracts the
 * Transferido value. getVlCusto picks one group and valuation through three parallel selector
 * methods. containsNegativeValues screens eighteen of the values against a small negative
 * tolerance.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.custo.bo.CustoMath;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ResumoCustoIdx implements Serializable {

    /**
     * Because the UID is fixed, Java serialization keeps accepting older streams after fields
     * change, so it must be changed by hand when a change breaks compatibility.
     */
    private static final long serialVersionUID = -421798681658513194L;

    /**
     * Raw fields may hold null; only the getters map null to 0.0, so subclasses or package code
     * reading these protected fields directly still see the null.
     */
    protected Double vlCustoMedioMateriaPrima;
    protected Double vlPrecoReposicaoMateriaPrima;
    protected Double vlUltimaCompraMateriaPrima;

    protected Double vlCustoMedioRecurtimento;
    protected Double vlPrecoReposicaoRecurtimento;
    protected Double vlUltimaCompraRecurtimento;

    protected Double vlCustoMedioAcabamento;
    protected Double vlPrecoReposicaoAcabamento;
    protected Double vlUltimaCompraAcabamento;

    protected Double vlCustoMedioOperacional;
    protected Double vlPrecoReposicaoOperacional;
    protected Double vlUltimaCompraOperacional;

    protected Double vlCustoMedioSubProduto;
    protected Double vlPrecoReposicaoSubProduto;
    protected Double vlUltimaCompraSubProduto;

    protected Double vlCustoMedioBeneficiamento;
    protected Double vlPrecoReposicaoBeneficiamento;
    protected Double vlUltimaCompraBeneficiamento;

    /**
     * The Transferido values are only read by getVlCustoTotal, where they are subtracted; no
     * selector case returns them and containsNegativeValues does not check them.
     */
    protected Double vlCustoMedioTransferido;
    protected Double vlPrecoReposicaoTransferido;
    protected Double vlUltimaCompraTransferido;

    /**
     * Stored and returned as given; nothing in this class uses it in a calculation.
     */
    protected ParametroIndexador parametroIndexador;

    /**
     * The setter keeps the caller's Date reference, so later changes to that object show through
     * getDataStamp.
     */
    protected Date dataStamp;

    /**
     * Builds the total for one valuation by feeding six group values to CustoMath.sumVlCusto and
     * the Transferido value to CustoMath.subVlCusto, in that order, starting from zero.
     */
    public BigDecimal getVlCustoTotal(TipoValorCusto tipoValorCusto) {
        // Starting at zero means an enum constant outside the three cases returns zero, not null.
        BigDecimal vlCustoTotal = new BigDecimal(0);

        // Switching on a null tipoValorCusto throws NullPointerException before any value is read.
        switch (tipoValorCusto) {
            case CUSTO_MEDIO:
                // new BigDecimal(double) keeps the double's exact binary value rather than its
                // decimal text, so the scale of what reaches CustoMath comes from that expansion.
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlCustoMedioAcabamento()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlCustoMedioRecurtimento()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlCustoMedioMateriaPrima()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlCustoMedioOperacional()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlCustoMedioSubProduto()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlCustoMedioBeneficiamento()));
                // Transferido is applied last. For example, with CustoMedio values 10, 5, 20, 3, 2
                // and null for the six groups and 4 for Transferido, sumVlCusto receives 10, 5,
                // 20, 3, 2 and 0 in turn and subVlCusto receives 4.
                vlCustoTotal = CustoMath.subVlCusto(vlCustoTotal, new BigDecimal(this.getVlCustoMedioTransferido()));
                break;
            case VALOR_ULTIMA_COMPRA:
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlUltimaCompraAcabamento()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlUltimaCompraRecurtimento()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlUltimaCompraMateriaPrima()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlUltimaCompraOperacional()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlUltimaCompraSubProduto()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlUltimaCompraBeneficiamento()));
                vlCustoTotal = CustoMath.subVlCusto(vlCustoTotal, new BigDecimal(this.getVlUltimaCompraTransferido()));
                break;
            case VALOR_REPOSICAO:
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlPrecoReposicaoAcabamento()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlPrecoReposicaoRecurtimento()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlPrecoReposicaoMateriaPrima()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlPrecoReposicaoOperacional()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlPrecoReposicaoSubProduto()));
                vlCustoTotal = CustoMath.sumVlCusto(vlCustoTotal, new BigDecimal(this.getVlPrecoReposicaoBeneficiamento()));
                vlCustoTotal = CustoMath.subVlCusto(vlCustoTotal, new BigDecimal(this.getVlPrecoReposicaoTransferido()));
                break;
            // Any other valuation skips all arithmetic and returns the initial zero.
            default:
                break;
        }

        return vlCustoTotal;
    }

    /**
     * Returns one group's value for one valuation by dispatching to getVlCustoMedio,
     * getVlUltimaCompra or getVlReposicao and wrapping the result in a BigDecimal.
     */
    public BigDecimal getVlCusto(TipoValorCusto tipoValorCusto, TipoCusto tipoCustoIntegrado) {

        switch (tipoValorCusto) {
            case CUSTO_MEDIO:
                // The selectors return either a getter result or 0D, never null, so unboxing here
                // cannot fail on an unset field.
                return new BigDecimal(getVlCustoMedio(tipoCustoIntegrado));
            case VALOR_ULTIMA_COMPRA:
                return new BigDecimal(getVlUltimaCompra(tipoCustoIntegrado));
            case VALOR_REPOSICAO:
                return new BigDecimal(getVlReposicao(tipoCustoIntegrado));
            default:
                break;
        }

        // Reached only for a valuation outside the three cases; a null tipoValorCusto throws in
        // the switch instead.
        return new BigDecimal(0);

    }



    /**
     * Maps a TipoCusto to the matching CustoMedio getter for six groups; a null argument throws
     * NullPointerException from the switch.
     */
    public Double getVlCustoMedio(TipoCusto tipoCustoIntegrado) {

        switch (tipoCustoIntegrado) {

            case ACABAMENTO:
                return this.getVlCustoMedioAcabamento();
            case RECURTIMENTO:
                return this.getVlCustoMedioRecurtimento();
            case MATERIA_PRIMA:
                return this.getVlCustoMedioMateriaPrima();
            case OPERACIONAL:
                return this.getVlCustoMedioOperacional();
            case SUB_PRODUTO:
                return this.getVlCustoMedioSubProduto();
            case BENEFICIAMENTO:
                return this.getVlCustoMedioBeneficiamento();
            default:
                break;
        }

        // Any TipoCusto constant without a case gets zero, so no Transferido value is reachable
        // through this selector.
        return 0D;
    }

    /**
     * Same six-case mapping as getVlCustoMedio, reading the UltimaCompra getters; unmatched
     * constants give zero.
     */
    public Double getVlUltimaCompra(TipoCusto tipoCustoIntegrado) {

        switch (tipoCustoIntegrado) {

            case ACABAMENTO:
                return this.getVlUltimaCompraAcabamento();
            case RECURTIMENTO:
                return this.getVlUltimaCompraRecurtimento();
            case MATERIA_PRIMA:
                return this.getVlUltimaCompraMateriaPrima();
            case OPERACIONAL:
                return this.getVlUltimaCompraOperacional();
            case SUB_PRODUTO:
                return this.getVlUltimaCompraSubProduto();
            case BENEFICIAMENTO:
                return this.getVlUltimaCompraBeneficiamento();
            default:
                break;
        }
        return 0D;
    }

    /**
     * Same mapping again, over the PrecoReposicao getters; the method name drops the "Preco" part
     * used by the fields.
     */
    public Double getVlReposicao(TipoCusto tipoCustoIntegrado) {

        switch (tipoCustoIntegrado) {

            case ACABAMENTO:
                return this.getVlPrecoReposicaoAcabamento();
            case RECURTIMENTO:
                return this.getVlPrecoReposicaoRecurtimento();
            case MATERIA_PRIMA:
                return this.getVlPrecoReposicaoMateriaPrima();
            case OPERACIONAL:
                return this.getVlPrecoReposicaoOperacional();
            case SUB_PRODUTO:
                return this.getVlPrecoReposicaoSubProduto();
            case BENEFICIAMENTO:
                return this.getVlPrecoReposicaoBeneficiamento();
            default:
                break;
        }
        return 0D;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    /**
     * Accepts null; the matching getter then reports 0.0, so callers cannot tell "never set" from
     * an explicit zero.
     */
    public void setVlCustoMedioSubProduto(Double vlCustoMedioSubProduto) {
        this.vlCustoMedioSubProduto = vlCustoMedioSubProduto;
    }

    public Double getVlCustoMedioSubProduto() {
        // 0.0 and 0.00 in the other getters are the same double literal, so every null field reads
        // as the same zero.
        return vlCustoMedioSubProduto != null ? vlCustoMedioSubProduto : 0.0;
    }

    public void setVlPrecoReposicaoSubProduto(Double vlPrecoReposicaoSubProduto) {
        this.vlPrecoReposicaoSubProduto = vlPrecoReposicaoSubProduto;
    }

    public Double getVlPrecoReposicaoSubProduto() {
        return vlPrecoReposicaoSubProduto != null ? vlPrecoReposicaoSubProduto : 0.00;
    }

    public void setVlUltimaCompraSubProduto(Double vlUltimaCompraSubProduto) {
        this.vlUltimaCompraSubProduto = vlUltimaCompraSubProduto;
    }

    public Double getVlUltimaCompraSubProduto() {
        return vlUltimaCompraSubProduto != null ? vlUltimaCompraSubProduto : 0.00;
    }

    /**
     * The Recurtimento and Acabamento getters follow the same null-to-zero rule as the SubProduto
     * ones above.
     */
    public Double getVlCustoMedioRecurtimento() {
        return vlCustoMedioRecurtimento != null ? vlCustoMedioRecurtimento : 0.00;
    }

    public Double getVlPrecoReposicaoRecurtimento() {
        return vlPrecoReposicaoRecurtimento !=null ? vlPrecoReposicaoRecurtimento : 0.00;
    }

    public Double getVlUltimaCompraRecurtimento() {
        return vlUltimaCompraRecurtimento!=null ? vlUltimaCompraRecurtimento : 0.00;
    }

    public Double getVlCustoMedioAcabamento() {
        return vlCustoMedioAcabamento!=null ? vlCustoMedioAcabamento:0.00;
    }

    public Double getVlPrecoReposicaoAcabamento() {
        return vlPrecoReposicaoAcabamento!=null ? vlPrecoReposicaoAcabamento:0.00;
    }

    public Double getVlUltimaCompraAcabamento() {
        return vlUltimaCompraAcabamento!=null ? vlUltimaCompraAcabamento:0.00;
    }

    public void setVlCustoMedioRecurtimento(Double vlCustoMedioRecurtimento) {
        this.vlCustoMedioRecurtimento = vlCustoMedioRecurtimento;
    }

    public void setVlPrecoReposicaoRecurtimento(Double vlPrecoReposicaoRecurtimento) {
        this.vlPrecoReposicaoRecurtimento = vlPrecoReposicaoRecurtimento;
    }

    public void setVlUltimaCompraRecurtimento(Double vlUltimaCompraRecurtimento) {
        this.vlUltimaCompraRecurtimento = vlUltimaCompraRecurtimento;
    }

    public void setVlCustoMedioAcabamento(Double vlCustoMedioAcabamento) {
        this.vlCustoMedioAcabamento = vlCustoMedioAcabamento;
    }

    public void setVlPrecoReposicaoAcabamento(Double vlPrecoReposicaoAcabamento) {
        this.vlPrecoReposicaoAcabamento = vlPrecoReposicaoAcabamento;
    }

    public void setVlUltimaCompraAcabamento(Double vlUltimaCompraAcabamento) {
        this.vlUltimaCompraAcabamento = vlUltimaCompraAcabamento;
    }

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        this.parametroIndexador = parametroIndexador;
    }

    /**
     * MateriaPrima, Operacional and Beneficiamento getters below keep the same rule, which
     * getVlCustoTotal and containsNegativeValues rely on.
     */
    public Double getVlCustoMedioMateriaPrima() {
        return vlCustoMedioMateriaPrima!=null ? vlCustoMedioMateriaPrima : 0.00;
    }

    public void setVlCustoMedioMateriaPrima(Double vlCustoMedioMateriaPrima) {
        this.vlCustoMedioMateriaPrima = vlCustoMedioMateriaPrima;
    }

    public Double getVlPrecoReposicaoMateriaPrima() {
        return vlPrecoReposicaoMateriaPrima!=null ? vlPrecoReposicaoMateriaPrima : 0.00;
    }

    public void setVlPrecoReposicaoMateriaPrima(Double vlPrecoReposicaoMateriaPrima) {
        this.vlPrecoReposicaoMateriaPrima = vlPrecoReposicaoMateriaPrima;
    }

    public Double getVlUltimaCompraMateriaPrima() {
        return vlUltimaCompraMateriaPrima != null ? vlUltimaCompraMateriaPrima:0.00;
    }

    public void setVlUltimaCompraMateriaPrima(Double vlUltimaCompraMateriaPrima) {
        this.vlUltimaCompraMateriaPrima = vlUltimaCompraMateriaPrima;
    }

    public Double getVlCustoMedioOperacional() {
        return vlCustoMedioOperacional !=null? vlCustoMedioOperacional : 0.00;
    }

    public void setVlCustoMedioOperacional(Double vlCustoMedioOperacional) {
        this.vlCustoMedioOperacional = vlCustoMedioOperacional;
    }

    public Double getVlPrecoReposicaoOperacional() {
        return vlPrecoReposicaoOperacional!=null ? vlPrecoReposicaoOperacional : 0.00;
    }

    public void setVlPrecoReposicaoOperacional(Double vlPrecoReposicaoOperacional) {
        this.vlPrecoReposicaoOperacional = vlPrecoReposicaoOperacional;
    }

    public Double getVlUltimaCompraOperacional() {
        return vlUltimaCompraOperacional!=null ? vlUltimaCompraOperacional:0.00;
    }

    public void setVlUltimaCompraOperacional(Double vlUltimaCompraOperacional) {
        this.vlUltimaCompraOperacional = vlUltimaCompraOperacional;
    }

    public Double getVlCustoMedioBeneficiamento() {
        return vlCustoMedioBeneficiamento!=null ? vlCustoMedioBeneficiamento:0.00;
    }

    public void setVlCustoMedioBeneficiamento(Double vlCustoMedioBeneficiamento) {
        this.vlCustoMedioBeneficiamento = vlCustoMedioBeneficiamento;
    }

    public Double getVlPrecoReposicaoBeneficiamento() {
        return vlPrecoReposicaoBeneficiamento!=null ? vlPrecoReposicaoBeneficiamento:0.00;
    }

    public void setVlPrecoReposicaoBeneficiamento(Double vlPrecoReposicaoBeneficiamento) {
        this.vlPrecoReposicaoBeneficiamento = vlPrecoReposicaoBeneficiamento;
    }

    public Double getVlUltimaCompraBeneficiamento() {
        return vlUltimaCompraBeneficiamento!=null ? vlUltimaCompraBeneficiamento:0.00;
    }

    public void setVlUltimaCompraBeneficiamento(Double vlUltimaCompraBeneficiamento) {
        this.vlUltimaCompraBeneficiamento = vlUltimaCompraBeneficiamento;
    }

    /**
     * Used only by getVlCustoTotal, which hands the value to CustoMath.subVlCusto.
     */
    public Double getVlCustoMedioTransferido() {
        return vlCustoMedioTransferido!=null ? vlCustoMedioTransferido:0.00;
    }

    public void setVlCustoMedioTransferido(Double vlCustoMedioTransferido) {
        this.vlCustoMedioTransferido = vlCustoMedioTransferido;
    }

    public Double getVlPrecoReposicaoTransferido() {
        return vlPrecoReposicaoTransferido!=null ? vlPrecoReposicaoTransferido:0.00;
    }

    public void setVlPrecoReposicaoTransferido(Double vlPrecoReposicaoTransferido) {
        this.vlPrecoReposicaoTransferido = vlPrecoReposicaoTransferido;
    }

    public Double getVlUltimaCompraTransferido() {
        return vlUltimaCompraTransferido!=null ? vlUltimaCompraTransferido:0.00;
    }

    public void setVlUltimaCompraTransferido(Double vlUltimaCompraTransferido) {
        this.vlUltimaCompraTransferido = vlUltimaCompraTransferido;
    }

    /**
     * Returns true if any CustoMedio, PrecoReposicao or UltimaCompra value of the six selectable
     * groups is below -0.01; Transferido values are not checked. For example, -0.005 and exactly
     * -0.01 both pass, while -0.02 returns true. Nulls read as zero and never trigger it, and the
     * || chain stops at the first failing value.
     */
    public Boolean containsNegativeValues() {

        // values down to -0.01 are tolerated as rounding residue
        if(
                (this.getVlCustoMedioAcabamento() < -0.01) ||
                (this.getVlCustoMedioRecurtimento() < -0.01) ||
                (this.getVlCustoMedioMateriaPrima() < -0.01) ||
                (this.getVlCustoMedioOperacional() < -0.01) ||
                (this.getVlCustoMedioSubProduto() < -0.01) ||
                (this.getVlCustoMedioBeneficiamento() < -0.01) ||

                (this.getVlPrecoReposicaoAcabamento() < -0.01) ||
                (this.getVlPrecoReposicaoRecurtimento() < -0.01) ||
                (this.getVlPrecoReposicaoMateriaPrima() < -0.01) ||
                (this.getVlPrecoReposicaoOperacional() < -0.01) ||
                (this.getVlPrecoReposicaoSubProduto() < -0.01) ||
                (this.getVlPrecoReposicaoBeneficiamento() < -0.01) ||

                (this.getVlUltimaCompraAcabamento() < -0.01) ||
                (this.getVlUltimaCompraRecurtimento() < -0.01) ||
                (this.getVlUltimaCompraMateriaPrima() < -0.01) ||
                (this.getVlUltimaCompraOperacional() < -0.01) ||
                (this.getVlUltimaCompraSubProduto() < -0.01) ||
                (this.getVlUltimaCompraBeneficiamento () < -0.01)
        ) {
            return true;
        }
        // Also reached when every field is null, since each getter then reports zero.
        return false;
    }

}
