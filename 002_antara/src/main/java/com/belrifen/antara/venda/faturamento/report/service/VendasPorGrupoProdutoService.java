/*
 * Produces the sales report grouped by root product group. It loads item rows through the DAO and,
 * when the filter names a unit, rewrites the quantity and unit of each row that has a conversion
 * factor. It then files each row under the topmost ancestor of its product group and sorts the
 * items within each group. The order of the groups themselves comes from a HashMap and is not
 * sorted. Two public methods build overall totals from the grouped result, one keyed by each
 * item's main unit code and the other by its management unit code.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.report.dao.VendasPorGrupoProdutoDAO;
import com.belrifen.antara.venda.faturamento.report.domain.VendaPorGrupoProdutoFilter;
import com.belrifen.antara.venda.faturamento.report.domain.VendaPorGrupoProdutoItemView;
import com.belrifen.antara.venda.faturamento.report.domain.VendaPorGrupoProdutoTotalView;
import com.belrifen.antara.venda.faturamento.report.domain.VendaPorGrupoProdutoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VendasPorGrupoProdutoService {

    @Resource
    protected VendasPorGrupoProdutoDAO vendaGrupoProdutoDAO;

    @Resource
    private FatorConversaoBO fatorConversaoBO;



    public List<VendaPorGrupoProdutoView> getReportResult(VendaPorGrupoProdutoFilter filter) {
        List<VendaPorGrupoProdutoItemView> itens = vendaGrupoProdutoDAO.query(filter);
        List<VendaPorGrupoProdutoView> result;

        if(filter.getUnidadeMedida() != null){
            result = agrupaPorGrupoProdutoOrigem(converteUnidadeMedida(itens, filter.getUnidadeMedida()));
        }else {
            result = agrupaPorGrupoProdutoOrigem(itens);
        }
        ordenaItens(result);
        return  result;
    }

    /**
     * Changes the rows in place and returns the same list. Rows with no conversion factor to the
     * target unit keep both their original quantity and their original unit code, so the list can
     * mix units.
     */
    private List<VendaPorGrupoProdutoItemView> converteUnidadeMedida(List<VendaPorGrupoProdutoItemView> itens, UnidadeMedida unidadeMedida) {
        for(VendaPorGrupoProdutoItemView vendaPorGrupoProdutoItemView : itens){
            if (fatorConversaoBO.existeFatorConversao(vendaPorGrupoProdutoItemView.getIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida())){
                Double quantidade = fatorConversaoBO.converteValores(vendaPorGrupoProdutoItemView.getIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida(), vendaPorGrupoProdutoItemView.getQtItem());
                vendaPorGrupoProdutoItemView.setQtItem(quantidade);
                vendaPorGrupoProdutoItemView.setCdUnidadeMedida(unidadeMedida.getCdUnidadeMedida());
            }
        }
        return itens;
    }

    private void ordenaItens(List<VendaPorGrupoProdutoView> result) {
        for(VendaPorGrupoProdutoView vendaPorGrupoProdutoView: result){
            Collections.sort(vendaPorGrupoProdutoView.getItens());
        }

    }

    /**
     * relacaoGrprGrprOrigem caches the root group found for each product group code, so the DAO
     * load and the walk up the chain run only once per distinct code. Each item is appended to the
     * view of its root group and gets that view as its parent.
     */
    private List<VendaPorGrupoProdutoView> agrupaPorGrupoProdutoOrigem(List<VendaPorGrupoProdutoItemView> result) {
        HashMap<Integer, GrupoProduto> relacaoGrprGrprOrigem = new HashMap<Integer, GrupoProduto>();
        HashMap<Integer, VendaPorGrupoProdutoView> vendaPorGrprOrigemMap = new HashMap<Integer, VendaPorGrupoProdutoView>();

        for (VendaPorGrupoProdutoItemView view: result){

            GrupoProduto grupoProdutoOrigem = getPrimeiroGrupoProdutoOrigem(relacaoGrprGrprOrigem, view);

            // Views are keyed by the root group's code, so items from different subgroups that
            // share a root end up in the same view.
            if (!vendaPorGrprOrigemMap.containsKey(grupoProdutoOrigem.getCdGrupoProduto())){
                VendaPorGrupoProdutoView vendaPorGrupoProdutoOrigem = new VendaPorGrupoProdutoView();
                vendaPorGrupoProdutoOrigem.setInfoGrupoProdutoOrigem(grupoProdutoOrigem);
                vendaPorGrprOrigemMap.put(grupoProdutoOrigem.getCdGrupoProduto(), vendaPorGrupoProdutoOrigem);
            }
            VendaPorGrupoProdutoView vendaPorGrupoProdutoOrigem = vendaPorGrprOrigemMap.get(grupoProdutoOrigem.getCdGrupoProduto());
            vendaPorGrupoProdutoOrigem.getItens().add(view);
            view.setParent(vendaPorGrupoProdutoOrigem);
        }



        return new ArrayList<>(vendaPorGrprOrigemMap.values());
    }

    protected GrupoProduto getPrimeiroGrupoProdutoOrigem(HashMap<Integer, GrupoProduto> relacaoGrprGrprOrigem, VendaPorGrupoProdutoItemView view) {
        if(!relacaoGrprGrprOrigem.containsKey(view.getCdGrupoProduto())){
            relacaoGrprGrprOrigem.put(view.getCdGrupoProduto(), extractPrimeiroGrupoProduto(view.getCdGrupoProduto()));
        }
        GrupoProduto grupoProdutoOrigem = relacaoGrprGrprOrigem.get(view.getCdGrupoProduto());
        return grupoProdutoOrigem;
    }

    /**
     * Follows the origin links up from the loaded group until it reaches a group with no origin,
     * so 10 to 5 to 1, where 1 has no origin, returns 1. The visited list stops cycles: with A
     * pointing to B and B back to A, A and B are recorded, the walk returns to A, and A is
     * returned.
     */
    private GrupoProduto extractPrimeiroGrupoProduto(Integer cdGrupoProduto) {
        GrupoProduto grupoProdutoLoad = vendaGrupoProdutoDAO.loadGrupoProduto(cdGrupoProduto);
        GrupoProduto grupoProdutoCurrent = grupoProdutoLoad;
        List<Integer> cdsGruposProdutosOrigensPercorridos = new ArrayList<Integer>();
        while (grupoProdutoCurrent.getGrupoProdutoOrigem() != null && !cdsGruposProdutosOrigensPercorridos.contains(grupoProdutoCurrent.getCdGrupoProduto())) {
            cdsGruposProdutosOrigensPercorridos.add(grupoProdutoCurrent.getCdGrupoProduto());
            grupoProdutoCurrent = grupoProdutoCurrent.getGrupoProdutoOrigem();
        }
        return grupoProdutoCurrent;
    }

    /**
     * Each item and its main unit code are handed to
     * VendaPorGrupoProdutoTotalView.agrupaTotaisPorUnidadeMedida, which fills a map keyed by that
     * code; one total view per distinct code is returned, in HashMap order.
     */
    public List<VendaPorGrupoProdutoTotalView> criaListTotalGeral(List<VendaPorGrupoProdutoView> result){
        HashMap<String, VendaPorGrupoProdutoTotalView> totaisMap = new HashMap<String, VendaPorGrupoProdutoTotalView>();
        for(VendaPorGrupoProdutoView grprView: result){
            for(VendaPorGrupoProdutoItemView itemView: grprView.getItens()) {
                VendaPorGrupoProdutoTotalView.agrupaTotaisPorUnidadeMedida(totaisMap, itemView, itemView.getCdUnidadeMedida());
            }
        }
        return new ArrayList<>(totaisMap.values());
    }

    /**
     * Same as criaListTotalGeral, but keyed by the management unit code, so the totals are grouped
     * by the management unit instead.
     */
    public List<VendaPorGrupoProdutoTotalView> criaListTotalGerencialGeral(List<VendaPorGrupoProdutoView> result){
        HashMap<String, VendaPorGrupoProdutoTotalView> totaisMap = new HashMap<String, VendaPorGrupoProdutoTotalView>();
        for(VendaPorGrupoProdutoView grprView: result){
            for(VendaPorGrupoProdutoItemView itemView: grprView.getItens()) {
                VendaPorGrupoProdutoTotalView.agrupaTotaisPorUnidadeMedida(totaisMap, itemView, itemView.getCdUnidadeMedidaGer());
            }
        }
        return new ArrayList<>(totaisMap.values());
    }
}
