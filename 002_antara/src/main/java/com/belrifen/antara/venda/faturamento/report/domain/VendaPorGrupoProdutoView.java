/*
 * Holds the item views of one origin product group, together with that group's code and name. From
 * those items it derives per-unit totals or the items of a single product group. Both totals
 * methods feed every item into VendaPorGrupoProdutoTotalView's grouping map, keyed by either the
 * item's unit or its managerial unit, and return the map's values.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VendaPorGrupoProdutoView implements Serializable {
    private Integer cdPrimeiroGrupoProdutoOrigem;
    private String nmPrimeiroGrupoProdutoOrigem;
    private List<VendaPorGrupoProdutoItemView> itens = new ArrayList<>();

    public Integer getCdPrimeiroGrupoProdutoOrigem() {
        return cdPrimeiroGrupoProdutoOrigem;
    }

    public void setCdPrimeiroGrupoProdutoOrigem(Integer cdPrimeiroGrupoProdutoOrigem) {
        this.cdPrimeiroGrupoProdutoOrigem = cdPrimeiroGrupoProdutoOrigem;
    }

    public String getNmPrimeiroGrupoProdutoOrigem() {
        return nmPrimeiroGrupoProdutoOrigem;
    }

    public void setNmPrimeiroGrupoProdutoOrigem(String nmPrimeiroGrupoProdutoOrigem) {
        this.nmPrimeiroGrupoProdutoOrigem = nmPrimeiroGrupoProdutoOrigem;
    }

    public List<VendaPorGrupoProdutoItemView> getItens() {
        return itens;
    }

    public void setItens(List<VendaPorGrupoProdutoItemView> itens) {
        this.itens = itens;
    }

    /**
     * Takes both code and name from the given group, so passing null throws NullPointerException.
     */
    public void setInfoGrupoProdutoOrigem(GrupoProduto grupoProdutoOrigem){
        this.cdPrimeiroGrupoProdutoOrigem = grupoProdutoOrigem.getCdGrupoProduto();
        this.nmPrimeiroGrupoProdutoOrigem = grupoProdutoOrigem.getNmGrupoProduto();
    }

    /**
     * Rebuilt on every call from the current itens with nothing cached; an empty list gives an
     * empty result, and result order follows HashMap iteration, not item order.
     */
    public List<VendaPorGrupoProdutoTotalView> getTotaisPorGrprOrigem(){
        HashMap<String, VendaPorGrupoProdutoTotalView> totaisMap = new HashMap<>();
        for(VendaPorGrupoProdutoItemView itemView : itens){
            VendaPorGrupoProdutoTotalView.agrupaTotaisPorUnidadeMedida(totaisMap, itemView, itemView.getCdUnidadeMedida());
        }

        return new ArrayList<>(totaisMap.values());
    }

    /**
     * Same grouping keyed by managerial unit, so items with different ordinary units but the same
     * managerial unit share one total.
     */
    public List<VendaPorGrupoProdutoTotalView> getTotaisGerenciaisPorGrprOrigem(){
        HashMap<String, VendaPorGrupoProdutoTotalView> totaisMap = new HashMap<>();
        for(VendaPorGrupoProdutoItemView itemView : itens){
            VendaPorGrupoProdutoTotalView.agrupaTotaisPorUnidadeMedida(totaisMap, itemView, itemView.getCdUnidadeMedidaGer());
        }

        return new ArrayList<>(totaisMap.values());
    }

    /**
     * Keeps matching items in list order; a null argument matches nothing, while an item whose own
     * group code is null throws NullPointerException.
     */
    public List<VendaPorGrupoProdutoItemView> getItensPorGrupoProduto(Integer cdGrupoProduto){
        List<VendaPorGrupoProdutoItemView> itensPorGrupoProduto = new ArrayList<>();
        for(VendaPorGrupoProdutoItemView itemView : getItens()){
            if(itemView.getCdGrupoProduto().equals(cdGrupoProduto)){
                itensPorGrupoProduto.add(itemView);
            }
        }
        return itensPorGrupoProduto;
    }
}
