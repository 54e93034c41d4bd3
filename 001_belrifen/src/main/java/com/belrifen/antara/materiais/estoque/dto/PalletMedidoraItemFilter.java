/*
 * Holds a pallet number, a production order id, sqPele and a cdMedidora code, all as boxed types
 * that may stay null. It shares nrPallet and cdMedidora with PalletMedidoraFilter but, unlike it,
 * is Serializable, so it can travel with serialized state.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.io.Serializable;

public class PalletMedidoraItemFilter implements Serializable  {

    private Long nrPallet;
    private Integer idOrdemProducao;
    private Integer sqPele;
    private Integer cdMedidora;

    public Long getNrPallet() {
        return nrPallet;
    }

    public void setNrPallet(Long nrPallet) {
        this.nrPallet = nrPallet;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        this.sqPele = sqPele;
    }

    public Integer getCdMedidora() {
        return cdMedidora;
    }

    public void setCdMedidora(Integer cdMedidora) {
        this.cdMedidora = cdMedidora;
    }

}
