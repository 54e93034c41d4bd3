/*
 * Serializable per-batch balance row holding a batch id plus qtPrincipal and qtGerencial, each
 * paired with its own unit code. It is filled either field by field through the no-argument
 * constructor and setters, or in one step from a SaldoVolumeBatchDTO.
 */
package com.belrifen.antara.android.aberturaop.domain;

import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import java.io.Serializable;

public class SaldoVolumeBatchView implements Serializable {

    private Long idBatch;
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;

    /**
     * Leaves every field null for setter-based filling.
     */
    public SaldoVolumeBatchView() {}

    /**
     * Copies the batch id from the DTO's volume batch, both quantities, and the unit codes from
     * the DTO's product, pairing qtPrincipal with unidadeMedida and qtGerencial with
     * unidadeMedidaGerencial; a null DTO or a null link in any of these getter chains throws
     * NullPointerException.
     */
    public SaldoVolumeBatchView(SaldoVolumeBatchDTO dto) {
        this.idBatch = dto.getVolumeBatch().getIdBatch();
        this.qtPrincipal = dto.getQtPrincipal();
        this.qtGerencial = dto.getQtGerencial();
        this.cdUnidadeMedida = dto.getProduto().getUnidadeMedida().getCdUnidadeMedida();
        this.cdUnidadeMedidaGer = dto.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida();
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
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

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    /**
     * Retorna view1 sem alterar suas quantidades.
     *
     * @param view1 view retornada
     * @param dto2 nao utilizada
     * @return referencia a view1
     */
    public SaldoVolumeBatchView merge(SaldoVolumeBatchView view1, SaldoVolumeBatchView dto2) {
        return view1;
    }
}
