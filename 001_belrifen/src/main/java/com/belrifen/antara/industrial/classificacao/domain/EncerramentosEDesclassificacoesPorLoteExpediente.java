/*
 * Gathers, for one expedition lot, the ids of the order-closure and order-declassification items
 * that belong to it, along with production and raw-material cost values. The id lists start as
 * null and are created on the first add.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EncerramentosEDesclassificacoesPorLoteExpediente implements Serializable {

    private Integer idLoteExpediente;
    /**
     * Null until the first addIdItemEncerramentoOP or setIdsItensEncerramentosOP call, so readers
     * must check for null, not only for an empty list.
     */
    private List<Integer> idsItensEncerramentosOP;
    private List<Integer> idsItensDesclassificacoesOP;


    /**
     * Plain Double, unlike the BigDecimal costs in the semi-finished views.
     */
    private Double vlCustoProducao;
    private Double vlCustoMateriaPrima;

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    public List<Integer> getIdsItensEncerramentosOP() {
        return idsItensEncerramentosOP;
    }

    public void setIdsItensEncerramentosOP(List<Integer> idsItensEncerramentosOP) {
        this.idsItensEncerramentosOP = idsItensEncerramentosOP;
    }

    /**
     * Creates the list lazily, then appends. Duplicates and null ids are kept as given. If a list
     * from outside was set earlier, the append goes into that shared list and fails if that list
     * is fixed-size.
     */
    public void addIdItemEncerramentoOP(Integer idItemEncerramentoOP){
        if(this.getIdsItensEncerramentosOP() == null){
            this.setIdsItensEncerramentosOP(new ArrayList<Integer>());
        }
        this.getIdsItensEncerramentosOP().add(idItemEncerramentoOP);
    }

    public List<Integer> getIdsItensDesclassificacoesOP() {
        return idsItensDesclassificacoesOP;
    }

    public void setIdsItensDesclassificacoesOP(List<Integer> idsItensDesclassificacoesOP) {
        this.idsItensDesclassificacoesOP = idsItensDesclassificacoesOP;
    }

    /**
     * Follows the same lazy-creation and append rules as addIdItemEncerramentoOP, but for the
     * declassification list.
     */
    public void addIdItemDesclassificacaoOP(Integer idItemDesclassificacaoOP){
        if(this.getIdsItensDesclassificacoesOP() == null){
            this.setIdsItensDesclassificacoesOP(new ArrayList<Integer>());
        }
        this.getIdsItensDesclassificacoesOP().add(idItemDesclassificacaoOP);
    }

    public Double getVlCustoProducao() {
        return vlCustoProducao;
    }

    public void setVlCustoProducao(Double vlCustoProducao) {
        this.vlCustoProducao = vlCustoProducao;
    }

    public Double getVlCustoMateriaPrima() {
        return vlCustoMateriaPrima;
    }

    public void setVlCustoMateriaPrima(Double vlCustoMateriaPrima) {
        this.vlCustoMateriaPrima = vlCustoMateriaPrima;
    }
}
