/*
 * Holds one row of a purchase report grouped by product group: the product's identity, the
 * product's own group, six ancestor-group slots and a set of amounts. Each slot is a triple of
 * code, name and level. The level-based getters scan those slots to label the report's line, group
 * and subgroup. The total getters combine amounts through DecimalUtil.somar, passing 2 as its
 * first argument. Setters can run in any order, because every derived getter reads the fields
 * again on each call.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Implements Serializable so rows can be serialized; every field is a String, Integer or Double.
 */
public class CompraPorGrupoProdutoReportView implements Serializable {

    private String cdProduto;
    private String nmProduto;
    private String cdUnidadeMedida;

    // terceiro nível
    private Integer cdGrupoProduto;
    /**
     * Code and name of the product's own group. getSubGrupo always returns them as "code - name",
     * and getLinha and getGrupo fall back to them when no slot matches their level.
     */
    private String nmGrupoProduto;

    // construir grupo de baixo para cima, isto é, a partir da origem
    private Integer nrNivelGrupoProduto;
    /**
     * Slots 0 to 5 each pair a group code and name with a level number. Only that level decides
     * whether a slot feeds getLinha (level 1) or getGrupo (level 2). When several slots share a
     * level, the higher index wins because the scans start at slot 5. A slot whose level is null
     * is skipped, so unused slots may stay unset.
     */
    private Integer cdGrupoProdutoOrigem0;
    private String nmGrupoProdutoOrigem0;
    private Integer nrNivelGrupoProdutoOrigem0;
    private Integer cdGrupoProdutoOrigem1;
    private String nmGrupoProdutoOrigem1;
    private Integer nrNivelGrupoProdutoOrigem1;
    private Integer cdGrupoProdutoOrigem2;
    private String nmGrupoProdutoOrigem2;
    private Integer nrNivelGrupoProdutoOrigem2;
    private Integer cdGrupoProdutoOrigem3;
    private String nmGrupoProdutoOrigem3;
    private Integer nrNivelGrupoProdutoOrigem3;
    private Integer cdGrupoProdutoOrigem4;
    private String nmGrupoProdutoOrigem4;
    private Integer nrNivelGrupoProdutoOrigem4;
    private Integer cdGrupoProdutoOrigem5;
    private String nmGrupoProdutoOrigem5;
    private Integer nrNivelGrupoProdutoOrigem5;

    /**
     * Amounts start at zero, so a row where only some amounts were set still has a number in the
     * others. A setter can still store null, which is then passed on to DecimalUtil.somar.
     */
    private Double qtItem = 0d;
    private Double vlItem = 0d;
    /**
     * Enters both getVlTotalOutrasDespesas and getVlTotal.
     */
    private Double vlDescontoAcrescimo = 0d;
    private Double vlIpi = 0d;
    private Double vlFrete = 0d;
    private Double vlSeguro = 0d;
    private Double vlOutrasDespesas = 0d;
    /**
     * Not summed on its own in getVlTotal; it only reaches that total through getVlTotalFrete.
     */
    private Double vlConhecimento = 0d;
    /**
     * None of the total getters below reads this amount, so changing it leaves every total as it
     * was.
     */
    private Double vlIcms = 0d;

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

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public Integer getCdGrupoProdutoOrigem0() {
        return cdGrupoProdutoOrigem0;
    }

    public void setCdGrupoProdutoOrigem0(Integer cdGrupoProdutoOrigem0) {
        this.cdGrupoProdutoOrigem0 = cdGrupoProdutoOrigem0;
    }

    public String getNmGrupoProdutoOrigem0() {
        return nmGrupoProdutoOrigem0;
    }

    public void setNmGrupoProdutoOrigem0(String nmGrupoProdutoOrigem0) {
        this.nmGrupoProdutoOrigem0 = nmGrupoProdutoOrigem0;
    }

    public Integer getCdGrupoProdutoOrigem1() {
        return cdGrupoProdutoOrigem1;
    }

    public void setCdGrupoProdutoOrigem1(Integer cdGrupoProdutoOrigem1) {
        this.cdGrupoProdutoOrigem1 = cdGrupoProdutoOrigem1;
    }

    public String getNmGrupoProdutoOrigem1() {
        return nmGrupoProdutoOrigem1;
    }

    public void setNmGrupoProdutoOrigem1(String nmGrupoProdutoOrigem1) {
        this.nmGrupoProdutoOrigem1 = nmGrupoProdutoOrigem1;
    }

    public Integer getCdGrupoProdutoOrigem2() {
        return cdGrupoProdutoOrigem2;
    }

    public void setCdGrupoProdutoOrigem2(Integer cdGrupoProdutoOrigem2) {
        this.cdGrupoProdutoOrigem2 = cdGrupoProdutoOrigem2;
    }

    public String getNmGrupoProdutoOrigem2() {
        return nmGrupoProdutoOrigem2;
    }

    public void setNmGrupoProdutoOrigem2(String nmGrupoProdutoOrigem2) {
        this.nmGrupoProdutoOrigem2 = nmGrupoProdutoOrigem2;
    }

    public Integer getCdGrupoProdutoOrigem3() {
        return cdGrupoProdutoOrigem3;
    }

    public void setCdGrupoProdutoOrigem3(Integer cdGrupoProdutoOrigem3) {
        this.cdGrupoProdutoOrigem3 = cdGrupoProdutoOrigem3;
    }

    public String getNmGrupoProdutoOrigem3() {
        return nmGrupoProdutoOrigem3;
    }

    public void setNmGrupoProdutoOrigem3(String nmGrupoProdutoOrigem3) {
        this.nmGrupoProdutoOrigem3 = nmGrupoProdutoOrigem3;
    }

    public Integer getCdGrupoProdutoOrigem4() {
        return cdGrupoProdutoOrigem4;
    }

    public void setCdGrupoProdutoOrigem4(Integer cdGrupoProdutoOrigem4) {
        this.cdGrupoProdutoOrigem4 = cdGrupoProdutoOrigem4;
    }

    public String getNmGrupoProdutoOrigem4() {
        return nmGrupoProdutoOrigem4;
    }

    public void setNmGrupoProdutoOrigem4(String nmGrupoProdutoOrigem4) {
        this.nmGrupoProdutoOrigem4 = nmGrupoProdutoOrigem4;
    }

    public Integer getCdGrupoProdutoOrigem5() {
        return cdGrupoProdutoOrigem5;
    }

    public void setCdGrupoProdutoOrigem5(Integer cdGrupoProdutoOrigem5) {
        this.cdGrupoProdutoOrigem5 = cdGrupoProdutoOrigem5;
    }

    public String getNmGrupoProdutoOrigem5() {
        return nmGrupoProdutoOrigem5;
    }

    public void setNmGrupoProdutoOrigem5(String nmGrupoProdutoOrigem5) {
        this.nmGrupoProdutoOrigem5 = nmGrupoProdutoOrigem5;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
    }

    public Double getVlIpi() {
        return vlIpi;
    }

    public void setVlIpi(Double vlIpi) {
        this.vlIpi = vlIpi;
    }

    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        this.vlFrete = vlFrete;
    }

    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        this.vlSeguro = vlSeguro;
    }

    public Double getVlOutrasDespesas() {
        return vlOutrasDespesas;
    }

    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        this.vlOutrasDespesas = vlOutrasDespesas;
    }

    public Double getVlConhecimento() {
        return vlConhecimento;
    }

    public void setVlConhecimento(Double vlConhecimento) {
        this.vlConhecimento = vlConhecimento;
    }

    public Double getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(Double vlIcms) {
        this.vlIcms = vlIcms;
    }

    public Integer getNrNivelGrupoProduto() {
        return nrNivelGrupoProduto;
    }

    public void setNrNivelGrupoProduto(Integer nrNivelGrupoProduto) {
        this.nrNivelGrupoProduto = nrNivelGrupoProduto;
    }

    public Integer getNrNivelGrupoProdutoOrigem0() {
        return nrNivelGrupoProdutoOrigem0;
    }

    public void setNrNivelGrupoProdutoOrigem0(Integer nrNivelGrupoProdutoOrigem0) {
        this.nrNivelGrupoProdutoOrigem0 = nrNivelGrupoProdutoOrigem0;
    }

    public Integer getNrNivelGrupoProdutoOrigem1() {
        return nrNivelGrupoProdutoOrigem1;
    }

    public void setNrNivelGrupoProdutoOrigem1(Integer nrNivelGrupoProdutoOrigem1) {
        this.nrNivelGrupoProdutoOrigem1 = nrNivelGrupoProdutoOrigem1;
    }

    public Integer getNrNivelGrupoProdutoOrigem2() {
        return nrNivelGrupoProdutoOrigem2;
    }

    public void setNrNivelGrupoProdutoOrigem2(Integer nrNivelGrupoProdutoOrigem2) {
        this.nrNivelGrupoProdutoOrigem2 = nrNivelGrupoProdutoOrigem2;
    }

    public Integer getNrNivelGrupoProdutoOrigem3() {
        return nrNivelGrupoProdutoOrigem3;
    }

    public void setNrNivelGrupoProdutoOrigem3(Integer nrNivelGrupoProdutoOrigem3) {
        this.nrNivelGrupoProdutoOrigem3 = nrNivelGrupoProdutoOrigem3;
    }

    public Integer getNrNivelGrupoProdutoOrigem4() {
        return nrNivelGrupoProdutoOrigem4;
    }

    public void setNrNivelGrupoProdutoOrigem4(Integer nrNivelGrupoProdutoOrigem4) {
        this.nrNivelGrupoProdutoOrigem4 = nrNivelGrupoProdutoOrigem4;
    }

    public Integer getNrNivelGrupoProdutoOrigem5() {
        return nrNivelGrupoProdutoOrigem5;
    }

    public void setNrNivelGrupoProdutoOrigem5(Integer nrNivelGrupoProdutoOrigem5) {
        this.nrNivelGrupoProdutoOrigem5 = nrNivelGrupoProdutoOrigem5;
    }

    /**
     * Combines vlFrete and vlConhecimento in one DecimalUtil.somar call. getVlTotal reuses this
     * result, so a change here also changes the grand total.
     */
    public Double getVlTotalFrete() {
        return DecimalUtil.somar(2, getVlFrete(), getVlConhecimento());
    }

    /**
     * Combines vlOutrasDespesas and vlDescontoAcrescimo. getVlTotal does not call this method; it
     * passes the same two amounts to DecimalUtil.somar on its own.
     */
    public Double getVlTotalOutrasDespesas() {
        return DecimalUtil.somar(2, getVlOutrasDespesas(), getVlDescontoAcrescimo());
    }

    /**
     * Passes six values to DecimalUtil.somar: vlItem, vlIpi, the freight result from
     * getVlTotalFrete (which carries vlFrete and vlConhecimento), vlSeguro, vlOutrasDespesas and
     * vlDescontoAcrescimo. Nothing is cached; each call recomputes from the current fields.
     */
    public Double getVlTotal() {
        return DecimalUtil.somar(2, getVlItem(), getVlIpi(), getVlTotalFrete(), getVlSeguro(), getVlOutrasDespesas(), getVlDescontoAcrescimo());
    }

    /**
     * Returns "code - name" of the first slot, scanning from 5 down to 0, whose level is 1. For
     * example, with slot 1 at level 2 (code 40) and slot 0 at level 1 (code 10, name "Metais"),
     * slots 5 to 2 are skipped for null levels, slot 1 fails the test, and slot 0 gives "10 -
     * Metais". A matched slot with a null code or name still concatenates, giving text such as "10
     * - null".
     */
    public String getLinha() {
        // The null check must come before toString, or an unset slot would throw
        // NullPointerException. Comparing the text with "1" holds exactly when the Integer's value
        // is 1.
        if (getNrNivelGrupoProdutoOrigem5() != null && "1".equals(getNrNivelGrupoProdutoOrigem5().toString())) {
            return getCdGrupoProdutoOrigem5() + " - " + getNmGrupoProdutoOrigem5();
        } else if (getNrNivelGrupoProdutoOrigem4() != null && "1".equals(getNrNivelGrupoProdutoOrigem4().toString())) {
            return getCdGrupoProdutoOrigem4() + " - " + getNmGrupoProdutoOrigem4();
        } else if (getNrNivelGrupoProdutoOrigem3() != null && "1".equals(getNrNivelGrupoProdutoOrigem3().toString())) {
            return getCdGrupoProdutoOrigem3() + " - " + getNmGrupoProdutoOrigem3();
        } else if (getNrNivelGrupoProdutoOrigem2() != null && "1".equals(getNrNivelGrupoProdutoOrigem2().toString())) {
            return getCdGrupoProdutoOrigem2() + " - " + getNmGrupoProdutoOrigem2();
        } else if (getNrNivelGrupoProdutoOrigem1() != null && "1".equals(getNrNivelGrupoProdutoOrigem1().toString())) {
            return getCdGrupoProdutoOrigem1() + " - " + getNmGrupoProdutoOrigem1();
        } else if (getNrNivelGrupoProdutoOrigem0() != null && "1".equals(getNrNivelGrupoProdutoOrigem0().toString())) {
            return getCdGrupoProdutoOrigem0() + " - " + getNmGrupoProdutoOrigem0();
        }
        // Reached when no slot has level 1, so the line label then equals the subgroup label.
        return getCdGrupoProduto() + " - " + getNmGrupoProduto(); // padrão
    }

    /**
     * Same scan as getLinha, from slot 5 down to 0, but it looks for level 2. In the getLinha
     * example, slot 1 (code 40) has level 2, so this returns "40 - " plus its name, while getLinha
     * returns slot 0.
     */
    public String getGrupo() {
        if (getNrNivelGrupoProdutoOrigem5() != null && "2".equals(getNrNivelGrupoProdutoOrigem5().toString())) {
            return getCdGrupoProdutoOrigem5() + " - " + getNmGrupoProdutoOrigem5();
        } else if (getNrNivelGrupoProdutoOrigem4() != null && "2".equals(getNrNivelGrupoProdutoOrigem4().toString())) {
            return getCdGrupoProdutoOrigem4() + " - " + getNmGrupoProdutoOrigem4();
        } else if (getNrNivelGrupoProdutoOrigem3() != null && "2".equals(getNrNivelGrupoProdutoOrigem3().toString())) {
            return getCdGrupoProdutoOrigem3() + " - " + getNmGrupoProdutoOrigem3();
        } else if (getNrNivelGrupoProdutoOrigem2() != null && "2".equals(getNrNivelGrupoProdutoOrigem2().toString())) {
            return getCdGrupoProdutoOrigem2() + " - " + getNmGrupoProdutoOrigem2();
        } else if (getNrNivelGrupoProdutoOrigem1() != null && "2".equals(getNrNivelGrupoProdutoOrigem1().toString())) {
            return getCdGrupoProdutoOrigem1() + " - " + getNmGrupoProdutoOrigem1();
        } else if (getNrNivelGrupoProdutoOrigem0() != null && "2".equals(getNrNivelGrupoProdutoOrigem0().toString())) {
            return getCdGrupoProdutoOrigem0() + " - " + getNmGrupoProdutoOrigem0();
        }
        // With no slot at level 2, this gives the same text as getSubGrupo, so a report can show
        // identical group and subgroup labels.
        return getCdGrupoProduto() + " - " + getNmGrupoProduto(); // padrão
    }

    /**
     * Ignores the slots and the levels and always labels the product's own group; with both fields
     * null it gives "null - null".
     */
    public String getSubGrupo() {
        return getCdGrupoProduto() + " - " + getNmGrupoProduto(); // padrão
    }

}
