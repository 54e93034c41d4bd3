/*
 * Groups the order movements of one client invoice item by their RoteiroItemPedido, producing one
 * DadoItemNotaClienteComissaoRepresentante per distinct route item. The calls form a fluent chain
 * of create, then paraItemNotaCliente, then transform. The invoice item must be set first, because
 * transform reads it directly.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.dto.DadoItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DadoItemNotaClienteComissaoRepresentanteTransformer {

    private ItemNotaCliente itemNotaCliente;

    public static  DadoItemNotaClienteComissaoRepresentanteTransformer create(){
        return new DadoItemNotaClienteComissaoRepresentanteTransformer();
    }

    public DadoItemNotaClienteComissaoRepresentanteTransformer paraItemNotaCliente(ItemNotaCliente itemNotaCliente){
        this.itemNotaCliente = itemNotaCliente;
        return this;
    }

    public List<DadoItemNotaClienteComissaoRepresentante> transform(){

        // Grouping relies on RoteiroItemPedido equals and hashCode. A HashMap accepts a null key,
        // so movements without a route item are grouped together under null.
        Map<RoteiroItemPedido, DadoItemNotaClienteComissaoRepresentante> map = new HashMap<RoteiroItemPedido, DadoItemNotaClienteComissaoRepresentante> ();

        for (MovimentoPedido movimentoPedido:this.itemNotaCliente.getMovimentosPedidos()){

            RoteiroItemPedido key = movimentoPedido.getRoteiroItemPedido();
            DadoItemNotaClienteComissaoRepresentante dado = map.get(key);
            if (dado == null){
                dado = new DadoItemNotaClienteComissaoRepresentante();
                dado.setRoteiroItemPedido(key);
            }
            dado.addMovimento(movimentoPedido);
            // Putting an entry that already exists just maps the key to the same object again. For
            // movements A(r1), B(r2), C(r1), this ends with r1 holding A and C, and r2 holding B.
            map.put(key, dado);
        }

        // The result follows HashMap iteration order, not the order of the movements.
        return new ArrayList<DadoItemNotaClienteComissaoRepresentante>(map.values());
    }

}
