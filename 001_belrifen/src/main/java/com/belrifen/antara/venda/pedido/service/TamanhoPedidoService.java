/*
 * Builds chart data as quantities grouped by nmTamanho. getChartList loads TamanhoPedidoView rows
 * and converts each quantity into the filter's UnidadeMedida when the units differ. It then merges
 * rows with the same nmTamanho and sorts the merged rows by that name. An empty or null DAO result
 * is returned as it came.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.dao.TamanhoPedidoDAO;
import com.belrifen.antara.venda.pedido.domain.TamanhoPedidoFilter;
import com.belrifen.antara.venda.pedido.domain.TamanhoPedidoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class TamanhoPedidoService {

    @Resource
    private TamanhoPedidoDAO tamanhoPedidoDAO;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    public List<TamanhoPedidoView> getChartList(final TamanhoPedidoFilter filter) {
        List<TamanhoPedidoView> tamanhosPedidos = tamanhoPedidoDAO.getListTamanhosPedidos(filter);

        if(CollectionsUtil.isNotEmpty(tamanhosPedidos)){
            for (TamanhoPedidoView view : tamanhosPedidos) {
                // filter.getUnidadeMedida() must be non-null whenever rows exist. Rows already in
                // that unit are left as they are.
                if(!view.getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida())){
                    converteValores(view, filter.getUnidadeMedida());
                }
            }

            // Grouping through a HashMap loses the DAO's order, which is why the sort comes after
            // it.
            tamanhosPedidos = agrupaValoresPorTamanho(tamanhosPedidos);
            ordenaLista(tamanhosPedidos);
        }

        return tamanhosPedidos;

    }

    private void ordenaLista(List<TamanhoPedidoView> tamanhosPedidos) {
        Collections.sort(tamanhosPedidos, new Comparator<TamanhoPedidoView>() {
            @Override
            public int compare(TamanhoPedidoView o1, TamanhoPedidoView o2) {
                // String.compareTo orders by character code, so "10" comes before "9". Every
                // nmTamanho must be non-null here.
                return o1.getNmTamanho().compareTo(o2.getNmTamanho());
            }
        });
    }

    private List<TamanhoPedidoView> agrupaValoresPorTamanho(List<TamanhoPedidoView> tamanhosPedidos) {
        TamanhoPedidoView aux;
        Map<String, TamanhoPedidoView> result = new HashMap<String, TamanhoPedidoView>();

        for(TamanhoPedidoView view : tamanhosPedidos){
            final String key = view.getNmTamanho();
            // The first row for a name is copied into a new view holding only nmTamanho and
            // quantidade. Other fields of the DAO rows, such as idUnidadeMedida, are not carried
            // into the result, and later rows with that name are merged in through addQuantidade.
            if((aux = result.get(key)) == null){
                aux = new TamanhoPedidoView();
                aux.setNmTamanho(key);
                aux.setQuantidade(view.getQuantidade());
            }else{
                aux.addQuantidade(view);
            }

            result.put(key, aux);
        }

        return new ArrayList<TamanhoPedidoView>(result.values());
    }

    private void converteValores(TamanhoPedidoView view, UnidadeMedida unidadeMedida) {
        // Without a conversion factor, the quantity stays in its own unit and is still merged with
        // converted rows of the same nmTamanho.
        if (fatorConversaoBO.existeFatorConversao(view.getIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida())) {
            view.setQuantidade(fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida(), view.getQuantidade()));
        }
    }

}
