package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.transformers.DadoItemNotaClienteComissaoRepresentanteTransformer;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.dto.DadoItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Copies the representative commissions of the order items onto a client invoice item.
 */
@AntaraService
public class ComissaoRepresentantePedidoParaNotaClienteExport {

    @Resource
    protected DaoManager dao;

    @Resource
    protected ItemComissaoPedidoParaNotaClienteExport itemComissaoPedidoParaNotaClienteExport;

    /**
     * <p>
     * Pega a comissão do representante vinda do item do pedido e cria as comissoes do item da nota
     * com os dados necessarios iniciados para que dependa apenas da transferencia dos dados
     * do item pedido para o item nota.
     * </p>
     *
     * */
    public List<ItemNotaClienteComissaoRepresentante> export(ItemNotaCliente itemNotaCliente){
        // Returns an empty list, never null, when there is nothing to copy.
        List<ItemNotaClienteComissaoRepresentante> itensNotasClientesComissoesRepresentantes = new ArrayList<>();

        //fornece os dados para itens notas de clientes comissoes representantes (usado como padrao para criar os itens)
        List<DadoItemNotaClienteComissaoRepresentante> dadosItemNotaClienteComissaoRepresentante = DadoItemNotaClienteComissaoRepresentanteTransformer.create().paraItemNotaCliente(itemNotaCliente).transform();

        //loop nos dados para criar as varias comissoes possiveis
        for (DadoItemNotaClienteComissaoRepresentante dadoItemNotaClienteComissaoRepresentante : dadosItemNotaClienteComissaoRepresentante) {

            // One data row per order-item route, and each route can carry several commissions.
            ItemPedido itemPedido = dadoItemNotaClienteComissaoRepresentante.getRoteiroItemPedido().getItemPedido();
            // Reloaded by id so the item's commission collection is read from the persistence
            // session.
            itemPedido = dao.load(ItemPedido.class, itemPedido.getIdItemPedido());

            // Only commissions whose value type matches the invoice item's nature are copied.
            TipoValorComissaoEnum tipoValorComissao = itemNotaCliente.getItemNatureza().getDmTipoValorComissao();

            //loop nas comissoes do item pedido para criar as comissoes do item pedido conforme o tipoValorComissao que estiver na nota.
            for (ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante : itemPedido.getItensPedidosComissoesReprPorOperacaoFiscal(tipoValorComissao)) {

                //instancia o item comissao da nota
                ItemNotaClienteComissaoRepresentante itemNotaComissao = new ItemNotaClienteComissaoRepresentante();

                //atribui os valores herdados da nota
                itemNotaComissao.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());

                //atribui o snapshot
                itemNotaComissao.setComissaoRepresentanteVersao(itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao());

                //atribui o tipo de valor da comissao
                itemNotaComissao.setDmTipoValorComissao(itemPedidoComissaoRepresentante.getDmTipoValorComissao());

                //atribui os dados do item nota cliente comissao representante
                itemNotaComissao.setDadoItemNotaClienteComissaoRepresentante(dadoItemNotaClienteComissaoRepresentante);

                //atribui o tipo de geracao como automatico
                itemNotaComissao.setAutomaticoManual(AutomaticoManual.AUTOMATICO);

                // Initialized before the reference is set so the representative stays usable once
                // detached from the session.
                dao.initialize(itemPedidoComissaoRepresentante.getRepresentante());
                itemNotaComissao.setRepresentante(itemPedidoComissaoRepresentante.getRepresentante());

                // Same for the payment modality, which the invoice commission keeps as a
                // reference.
                dao.initialize(itemPedidoComissaoRepresentante.getModalidadePagamento());
                itemNotaComissao.setModalidadePagamento(itemPedidoComissaoRepresentante.getModalidadePagamento());


                //exporta a comissao do item pedido
                itemComissaoPedidoParaNotaClienteExport.export(itemNotaComissao, itemPedidoComissaoRepresentante);

                //adiciona no resultado a comissao do representante
                itensNotasClientesComissoesRepresentantes.add(itemNotaComissao);
            }

        }

        return itensNotasClientesComissoesRepresentantes;
    }

}
