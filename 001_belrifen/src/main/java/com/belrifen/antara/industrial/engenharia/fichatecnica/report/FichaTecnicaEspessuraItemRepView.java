/*
 * Carries one thickness-item row for a report as a mutable, serializable bean. It has a
 * no-argument constructor plus one getter and one setter per field, with no logic, validation or
 * defaults. Every field is a boxed number or a String, so each starts as null and its getter
 * returns null until the matching setter runs. The setters can be called in any order.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that id and breaks reading of earlier serialized
 * forms.
 */
public class FichaTecnicaEspessuraItemRepView implements Serializable {

    private Integer idFtEspessuraItem;
    private Integer idCombinacao;
    private String nmEspessuraDivisao;
    private String nmEspessuraInicial;
    private String nmEspessuraSemi;
    private String nmEspessuraFinal;
    private String cdUnidadeMedidaTeorico;
    /**
     * The lot quantities and the theoretical weight are Double rather than double, so an absent
     * value stays null instead of becoming 0.0. Unboxing a null one in arithmetic throws
     * NullPointerException.
     */
    private Double qtLoteEconomicoOp;
    private String cdUnidadeMedida;
    private Double qtLoteEconomicoOpGer;
    private String cdUnidadeMedidaGer;
    private Double vlPesoTeorico;

    /**
     * Public and empty so frameworks can build the bean reflectively and then fill it through the
     * setters.
     */
    public FichaTecnicaEspessuraItemRepView() {
    }

    public Integer getIdFtEspessuraItem() {
        return idFtEspessuraItem;
    }

    public void setIdFtEspessuraItem(Integer idFtEspessuraItem) {
        this.idFtEspessuraItem = idFtEspessuraItem;
    }

    public Integer getIdCombinacao() {
        return idCombinacao;
    }

    public void setIdCombinacao(Integer idCombinacao) {
        this.idCombinacao = idCombinacao;
    }

    public String getNmEspessuraDivisao() {
        return nmEspessuraDivisao;
    }

    public void setNmEspessuraDivisao(String nmEspessuraDivisao) {
        this.nmEspessuraDivisao = nmEspessuraDivisao;
    }

    public String getNmEspessuraInicial() {
        return nmEspessuraInicial;
    }

    public void setNmEspessuraInicial(String nmEspessuraInicial) {
        this.nmEspessuraInicial = nmEspessuraInicial;
    }

    public String getNmEspessuraSemi() {
        return nmEspessuraSemi;
    }

    public void setNmEspessuraSemi(String nmEspessuraSemi) {
        this.nmEspessuraSemi = nmEspessuraSemi;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }

    public String getCdUnidadeMedidaTeorico() {
        return cdUnidadeMedidaTeorico;
    }

    public void setCdUnidadeMedidaTeorico(String cdUnidadeMedidaTeorico) {
        this.cdUnidadeMedidaTeorico = cdUnidadeMedidaTeorico;
    }

    public Double getQtLoteEconomicoOp() {
        return qtLoteEconomicoOp;
    }

    public void setQtLoteEconomicoOp(Double qtLoteEconomicoOp) {
        this.qtLoteEconomicoOp = qtLoteEconomicoOp;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtLoteEconomicoOpGer() {
        return qtLoteEconomicoOpGer;
    }

    public void setQtLoteEconomicoOpGer(Double qtLoteEconomicoOpGer) {
        this.qtLoteEconomicoOpGer = qtLoteEconomicoOpGer;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    /**
     * Returns the stored weight unchanged; nothing here derives it from the thickness or lot
     * fields.
     */
    public Double getVlPesoTeorico() {
        return vlPesoTeorico;
    }

    public void setVlPesoTeorico(Double vlPesoTeorico) {
        this.vlPesoTeorico = vlPesoTeorico;
    }
}
