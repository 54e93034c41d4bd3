/*
 * Builds a new PedidoCompra from a GeracaoPedidoCompraBeneficiamento. The header is filled from
 * the generation bean plus fixed defaults. Each generation item becomes one ItemPedidoCompra with
 * a single delivery and one index row per generation idx entry. The ParametroMaterial and the
 * FatorConversaoBO must be set before build: build uses the conversion BO to make the unit
 * converter factory, and every delivery reads the parameter. Items, deliveries and index rows copy
 * the user stamp from their parent, so the header is filled before any child is built.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.GeracaoItemPedidoCompraBeneficiamento;
import com.belrifen.antara.materiais.compras.domain.GeracaoItemPedidoCompraBeneficiamentoIdx;
import com.belrifen.antara.materiais.compras.domain.GeracaoPedidoCompraBeneficiamento;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.conversao.ConversorUnidadeMedidaFactory;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;
import java.util.function.UnaryOperator;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class PedidoCompraBuilder {

    private ParametroMaterial parametroMaterial;
    /**
     * The identity default adds each item's production orders exactly as the generation bean holds
     * them. loadingPOsWith can swap in a loader that returns other instances.
     */
    private UnaryOperator<OrdemProducao> ordemProducaoLoader = UnaryOperator.identity();
    private FatorConversaoBO fatorConversaoBO;

    public PedidoCompraBuilder with(ParametroMaterial param) {
        this.parametroMaterial = param;
        return this;
    }

    public PedidoCompraBuilder with(FatorConversaoBO fatorConversaoBO) {
        this.fatorConversaoBO = fatorConversaoBO;
        return this;
    }

    public PedidoCompraBuilder loadingPOsWith(UnaryOperator<OrdemProducao> ordemProducaoLoader) {
        this.ordemProducaoLoader = ordemProducaoLoader;
        return this;
    }

    /**
     * Throws BusinessRuleException when the user is missing, when there are no items, or when any
     * item has no idx entries. The order is returned only when every item was built.
     */
    public PedidoCompra build(GeracaoPedidoCompraBeneficiamento geracao) {

        ConversorUnidadeMedidaFactory conversorFactory = new ConversorUnidadeMedidaFactory(fatorConversaoBO);

        PedidoCompra pedidoCompra = new PedidoCompra();

        // The emission date is the local date at build time.
        pedidoCompra.setDtEmissao(new LocalDate());
        pedidoCompra.setDmSituacao("0");
        pedidoCompra.setDmImpresso("N");
        pedidoCompra.setDmEnviado("N");
        pedidoCompra.setDmTipoPedidoCompra("N");
        pedidoCompra.setDmTipoMoeda("N");
        pedidoCompra.setDmLancamentoEfetivado("S");
        pedidoCompra.setPeTaxaVendor(0d);
        pedidoCompra.setPeTaxaVendor(new Double(0d));

        pedidoCompra.setPessoaFornecedor(geracao.getFornecedor());
        pedidoCompra.setPessoaFuncionario(geracao.getComprador());
        pedidoCompra.setTipoPedidoCompra(geracao.getTipoPedido());
        pedidoCompra.setTipoFrete(geracao.getTipoFrete());
        pedidoCompra.setCondicaoPagamento(geracao.getCondicaoPagamento());
        pedidoCompra.setModalidadePagamento(geracao.getModalidadePagamento());
        pedidoCompra.setIndiceEconomico(geracao.getIndiceEconomico());
        pedidoCompra.setTxObservacao(geracao.getTxObservacao());

        // The user is checked before the stamp and the effective-launch user id are read from it,
        // and buildItem later copies both values from the order.
        if (null == geracao.getUsuarioAntara()) {
            throw new BusinessRuleException("UsuarioAntara can't be null, please make sure it's filled on the bean");
        }

        pedidoCompra.setUsuarioStamp(geracao.getUsuarioAntara().getNmUsuario());
        pedidoCompra.setUsuaIdLancamentoEfetivado(geracao.getUsuarioAntara().getIdUsuario());

        pedidoCompra.setEmpresa(geracao.getEmpresa());
        // The same company is set as both the issuing company and the paying company.
        pedidoCompra.setEmpresaPagadora(geracao.getEmpresa());

        List<GeracaoItemPedidoCompraBeneficiamento> itens = geracao.getItens();

        if (CollectionsUtil.isEmpty(itens)) {
            throw new BusinessRuleException("MSG_FALTA_ITENS", true);
        }

        // Items are added in list order, and each item takes its sequence number from its
        // generation item.
        for (GeracaoItemPedidoCompraBeneficiamento itemGeracao : itens) {

            ItemPedidoCompra buildItem = buildItem(itemGeracao, pedidoCompra, conversorFactory);

            pedidoCompra.addItemPedido(buildItem);

        }

        return pedidoCompra;

    }

    /**
     * Every percentage, freight, insurance and unit value field starts at zero. The per-index unit
     * values are carried by the idx rows built further down.
     */
    private ItemPedidoCompra buildItem(GeracaoItemPedidoCompraBeneficiamento itemGeracao, PedidoCompra pedidoCompra, ConversorUnidadeMedidaFactory conversorFactory) {

        ItemPedidoCompra item = new ItemPedidoCompra();

        item.setDmSituacao("0");
        item.setDmLancamentoEfetivado("S");

        item.setPeFrete(0d);
        item.setPeIcms(0d);
        item.setPeIpi(0d);
        item.setPePisCofins(0d);
        item.setPeReducaoIcms(0d);
        item.setVlDespesasAcessorias(0d);
        item.setVlFrete(0d);
        item.setVlSeguro(0d);
        item.setVlUnitario(0d);
        item.setVlUnitarioIndexado(0d);

        // These values are read from the order, so build must set the stamp and the user on the
        // order before it calls this method.
        item.setUsuaIdLancamentoEfetivado(pedidoCompra.getUsuaIdLancamentoEfetivado());
        item.setPedidoCompra(pedidoCompra);
        item.setUsuarioStamp(pedidoCompra.getUsuarioStamp());

        item.setSqItemPedidoCompra(itemGeracao.getSqItemGeracao());
        item.setProduto(itemGeracao.getServico());
        item.setNmProduto(itemGeracao.getServico().getNmProduto());

        // The quantities are totals that the generation item computes with the converter factory,
        // one in the principal unit and one in the managerial unit.
        item.setQtPedido(itemGeracao.getQuantidadePrincipalTotalItem(conversorFactory));
        item.setUnidadeMedida(itemGeracao.getUnidadeMedida());

        item.setQtPedidoGer(itemGeracao.getQuantidadeGerencialTotalItem(conversorFactory));
        item.setUnidadeMedidaGer(itemGeracao.getUnidadeMedidaGer());

        // The observation is cut to at most 400 characters. StringUtils.substring returns null for
        // a null observation instead of throwing.
        item.setTxObservacao(StringUtils.substring(itemGeracao.getTxObservacao(), 0, 400));
        item.setEventoFinanceiro(itemGeracao.getEventoFinanceiro());

        // The delivery is built after the quantities are set, because it copies qtPedido and
        // qtPedidoGer from the item.
        EntregaPedidoCompra entrega = buildEntregaItem(item, itemGeracao, pedidoCompra);

        item.addEntregaPedidoCompra(entrega);

        List<GeracaoItemPedidoCompraBeneficiamentoIdx> idxItemGeracao = itemGeracao.getGeracaoItemPedidoCompraBeneficiamentoIdx();
        // One item without idx entries aborts the whole order.
        if (null == idxItemGeracao || idxItemGeracao.isEmpty()) {
            throw new BusinessRuleException("Item has no idx list. Null or empty, it must have.");
        }

        for (GeracaoItemPedidoCompraBeneficiamentoIdx itEdx : idxItemGeracao) {

            ItemPedidoCompraIdx buildItemIdx = buildItemIdx(itEdx, item);

            item.addItemPedidoCompraIdx(buildItemIdx);
        }

        List<OrdemProducao> ops = itemGeracao.getOrdensProducoes();
        // The generation item must supply a list here, even an empty one, because it is iterated
        // without a null check.
        for (OrdemProducao ordemProducao : ops) {
            item.getOrdensProducoes()
                    .add(ordemProducaoLoader.apply(ordemProducao));

        }

        return item;

    }

    /**
     * Freight, insurance and extra expenses start at zero. The indexer parameter, the index value
     * and the unit value are copied from the generation idx entry.
     */
    private ItemPedidoCompraIdx buildItemIdx(GeracaoItemPedidoCompraBeneficiamentoIdx itEdx, ItemPedidoCompra item) {

        ItemPedidoCompraIdx idxNovo = new ItemPedidoCompraIdx();

        idxNovo.setVlFrete(0d);
        idxNovo.setVlSeguro(0d);
        idxNovo.setVlDespesasAcessorias(0d);
        idxNovo.setItemPedidoCompra(item);
        idxNovo.setUsuarioStamp(item.getUsuarioStamp());

        idxNovo.setParametroIndexador(itEdx.getParametroIndexador());
        idxNovo.setVlIndEconomico(itEdx.getVlIndice());
        idxNovo.setVlUnitario(itEdx.getVlUnitario());

        return idxNovo;

    }

    /**
     * Each item gets exactly one delivery for its full ordered quantity. Nothing is in fulfilment
     * or received yet, and the delivery sequence equals the item sequence.
     */
    private EntregaPedidoCompra buildEntregaItem(ItemPedidoCompra item,
                                                 GeracaoItemPedidoCompraBeneficiamento itemGeracao,
                                                 PedidoCompra pedidoCompra) {

        EntregaPedidoCompra entrega = new EntregaPedidoCompra();

        entrega.setDmEnderecoEntrega("N");
        entrega.setQtPedido(item.getQtPedido());
        entrega.setQtPedidoGer(item.getQtPedidoGer());

        entrega.setQtEmAtendimento(0d);
        entrega.setQtEmAtendimentoGer(0d);
        entrega.setQtAtendida(0d);
        entrega.setQtAtendidaGer(0d);

        entrega.setDmSituacao("0");
        entrega.setItemPedidoCompra(item);
        entrega.setSqEntregaPedidoCompra(item.getSqItemPedidoCompra());
        entrega.setDtEntregaPrevista(itemGeracao.getDtEntregaPrevista());
        entrega.setUsuarioStamp(item.getUsuarioStamp());

        // The delivery person is set only when the material parameters name a person; otherwise it
        // stays unset.
        if (parametroMaterial.getPessoa() != null) {
            entrega.setPessoaEntrega(parametroMaterial.getPessoa());
        }

        return entrega;
    }

}
