/*
 * Carries one row of the phase-1 semi-finished cost query and exposes the supplier and animal-base
 * names through the CustoMedioSemiAcabado contract. transform turns the row into the smaller
 * CustoMedioSemiAcabadoOpFase1View that is used for display.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustoMedioSemiAcabadoOpFase1QueryView implements Serializable, CustoMedioSemiAcabado {

    private String cdClasse;
    private String nmClasse;
    /**
     * Kept as a Double, while the cost is a BigDecimal; both are handed unchanged to the display
     * view.
     */
    private Double quantidade;
    private Integer idItemEncerramentoOP;
    private Double peLoteExpediente;
    private String nmFornecedor;
    private String cdAnimalBase;
    private String nmAnimalBase;
    private BigDecimal vlCusto;

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    /**
     * Part of the CustoMedioSemiAcabado contract, which lets code work with phase-1 and phase-4
     * rows through the same type to read the supplier name.
     */
    @Override
    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        this.cdAnimalBase = cdAnimalBase;
    }

    @Override
    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }

    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        this.idItemEncerramentoOP = idItemEncerramentoOP;
    }

    public Double getPeLoteExpediente() {
        return peLoteExpediente;
    }

    public void setPeLoteExpediente(Double peLoteExpediente) {
        this.peLoteExpediente = peLoteExpediente;
    }

    public BigDecimal getVlCusto() {
        return vlCusto;
    }

    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }

    /**
     * Builds a new view on each call and copies only the class name, quantity and cost. Codes,
     * item ids, lot weight, supplier and animal base stay behind, so a field added to the view
     * must also be copied here.
     */
    public CustoMedioSemiAcabadoOpFase1View transform(){
        CustoMedioSemiAcabadoOpFase1View view = new CustoMedioSemiAcabadoOpFase1View();
        view.setNmClasse(this.getNmClasse());
        view.setQuantidade(this.getQuantidade());
        view.setVlCusto(this.getVlCusto());

        return view;
    }
}
