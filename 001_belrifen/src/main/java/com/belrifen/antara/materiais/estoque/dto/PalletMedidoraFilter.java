/*
 * Holds a pallet number, a product code and a cdMedidora code as boxed types, so each can stay
 * null. It is a plain mutable bean with no events and, unlike PalletMedidoraItemFilter, it is not
 * Serializable.
 */
package com.belrifen.antara.materiais.estoque.dto;

public class PalletMedidoraFilter {

    private Long nrPallet;
    private String cdProduto;
    private Integer cdMedidora;

    public Long getNrPallet() {
        return nrPallet;
    }

    public void setNrPallet(Long nrPallet) {
        this.nrPallet = nrPallet;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Integer getCdMedidora() {
        return cdMedidora;
    }

    public void setCdMedidora(Integer cdMedidora) {
        this.cdMedidora = cdMedidora;
    }

}
