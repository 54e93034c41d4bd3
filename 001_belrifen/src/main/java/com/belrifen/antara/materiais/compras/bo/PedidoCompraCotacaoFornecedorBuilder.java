/*
 * Turns supplier quotation answers into purchase orders. generate groups each CotacaoFornecedor by
 * buyer, freight type, supplier, payment condition, company, carrier and economic index. It makes
 * one PedidoCompra per distinct group and appends one ItemPedidoCompra per quotation. Each item
 * carries a back-link to its quotation, delivery lines copied from the quotation's deliveries, one
 * opening movement with indexer rows, and per-indexer value rows. injetaDependecias must run
 * before generate, because order numbering and movement indexers always go through pedidoCompraBO,
 * and the payment-modality fallback goes through parametroMaterialBO.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.materiais.compras.domain.CotacaoItemPedido;
import com.belrifen.antara.materiais.compras.domain.EntregaCotacao;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.compras.domain.TipoPedidoCompra;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Fields hold only configuration and collaborators; the grouping map lives inside generate, so one
 * instance can run generate repeatedly.
 */
public class PedidoCompraCotacaoFornecedorBuilder {
    private ParametroMaterialBO parametroMaterialBO;
    private PedidoCompraBO pedidoCompraBO;
    private TipoPedidoCompra tipoPedidoCompra;
    /**
     * Stays null when the one-argument constructor is used, and every item built then gets a null
     * nature.
     */
    private ItemNatureza itemNatureza;

    public PedidoCompraCotacaoFornecedorBuilder(TipoPedidoCompra tipoPedidoCompra, ItemNatureza itemNatureza) {
        this.tipoPedidoCompra = tipoPedidoCompra;
        this.itemNatureza = itemNatureza;
    }

    public PedidoCompraCotacaoFornecedorBuilder(TipoPedidoCompra tipoPedidoCompra) {
        this.tipoPedidoCompra = tipoPedidoCompra;
    }

    /**
     * Without this call both collaborators are null and generate fails with a NullPointerException
     * on the first order number lookup.
     */
    public void injetaDependecias(ParametroMaterialBO parametroMaterialBO, PedidoCompraBO pedidoCompraBO) {
        this.parametroMaterialBO = parametroMaterialBO;
        this.pedidoCompraBO = pedidoCompraBO;
    }

    /**
     * An empty input list yields an empty result. Header fields of each order come from the first
     * quotation of its group; later quotations in the same group only add items.
     */
    public List<PedidoCompra> generate(List<CotacaoFornecedor> cotacoesFornecedores, UsuarioAntara usuarioAntara) {
        HashMap<GenericKey, PedidoCompra> hashPedidosComprasGerados = new HashMap<>();
        for (CotacaoFornecedor cotacaoFornecedor : cotacoesFornecedores) {
            GenericKey key = getKey(cotacaoFornecedor);
            // The quotation is marked before its order or item is built, so if a later step
            // throws, quotations already processed in this call keep the new situation.
            cotacaoFornecedor.getCotacao().setDmSituacao("G"); //Gerado Pedido de compra
            // Grouping relies on how GenericKey compares its seven values. For example, two
            // quotations differing only in carrier produce two orders, while identical values
            // share one.
            PedidoCompra pedidoCompra = hashPedidosComprasGerados.get(key);
            if (pedidoCompra == null) {//Ainda não criou o Pedido de compra para este comprador, fornecedor, condicao pagamento, tipo de frete, empresa, transportadora e indice economico
                // The order number is requested only here, once per new group, not once per
                // quotation.
                hashPedidosComprasGerados.put(key, criaPedidoCompra(cotacaoFornecedor, usuarioAntara));
                pedidoCompra = hashPedidosComprasGerados.get(key);
            }
            // criaItemPedidoCompra reads the current item count for its sequence, so items are
            // numbered 1, 2, 3 in input order within each order.
            pedidoCompra
                    .getItensPedidosCompras()
                    .add(criaItemPedidoCompra(cotacaoFornecedor, pedidoCompra));
        }
        // Result order follows HashMap iteration, not the order of the input quotations.
        return new ArrayList<>(hashPedidosComprasGerados.values());
    }

    /**
     * The key uses the quotation's own payment condition, even when null. A quotation with a null
     * condition and one naming the supplier's default condition therefore land in different
     * orders, although both orders end up with the same condition.
     */
    private GenericKey getKey(CotacaoFornecedor cotacaoFornecedor) {
        return new GenericKey(cotacaoFornecedor.getCotacao().getComprador(), cotacaoFornecedor.getTipoFrete(),
                cotacaoFornecedor.getFornecedor(), cotacaoFornecedor.getCondicaoPagamento(),
                cotacaoFornecedor.getCotacao().getEmpresa(), cotacaoFornecedor.getTransportadora(),
                cotacaoFornecedor.getCotacao().getIndiceEconomico()
        );
    }

    private PedidoCompra criaPedidoCompra(CotacaoFornecedor cotacaoFornecedor, UsuarioAntara usuarioAntara) {
        PedidoCompra pedidoCompra = new PedidoCompra();
        // Each new order asks the BO for the lowest free number for the quotation's company.
        pedidoCompra.setNrPedidoCompra(pedidoCompraBO.getMenorNrPedidoDisponivel(cotacaoFornecedor.getCotacao().getEmpresa()).intValue());
        pedidoCompra.setEmpresa(cotacaoFornecedor.getCotacao().getEmpresa());
        // The quotation's condition wins; the supplier's default is the fallback, and with neither
        // the whole generate call aborts with a business error.
        if (cotacaoFornecedor.getCondicaoPagamento() != null) {
            pedidoCompra.setCondicaoPagamento(cotacaoFornecedor.getCondicaoPagamento());
        } else {
            if (cotacaoFornecedor.getFornecedor() == null || cotacaoFornecedor.getFornecedor().getCondicaoPagamento() == null) {
                throw new BusinessRuntimeException("CONDICAO_PAGAMENTO_NAO_ENCONTRADA", true);
            }
            pedidoCompra.setCondicaoPagamento(cotacaoFornecedor.getFornecedor().getCondicaoPagamento());
        }
        pedidoCompra.setIndiceEconomico(cotacaoFornecedor.getCotacao().getIndiceEconomico());
        pedidoCompra.setPessoaFornecedor(cotacaoFornecedor.getFornecedor());
        pedidoCompra.setNmContato(cotacaoFornecedor.getNmContato());
        pedidoCompra.setDmTipoMoeda(cotacaoFornecedor.getCotacao().getDmTipoMoeda());
        // Joda's no-argument LocalDate is today's date in the default time zone;
        // criaMovtoPedidoCompra later reads this date to fetch indexers.
        pedidoCompra.setDtEmissao(new LocalDate());
        pedidoCompra.setDmSituacao("0");
        pedidoCompra.setDmTipoPedidoCompra("N");
        pedidoCompra.setPeTaxaVendor(0d);
        pedidoCompra.setTipoPedidoCompra(tipoPedidoCompra);
        pedidoCompra.setTxObservacao(cotacaoFornecedor.getTxObservacao());
        pedidoCompra.setUsuarioStamp(usuarioAntara.getNmUsuario());
        pedidoCompra.setPessoaFuncionario(cotacaoFornecedor.getCotacao().getComprador());
        pedidoCompra.setDmLancamentoEfetivado("S");
        pedidoCompra.setUsuaIdLancamentoEfetivado(usuarioAntara.getIdUsuario());
        pedidoCompra.setDmImpresso("N");
        // Takes the paying company from the first delivery only, so a quotation with no deliveries
        // fails here with an IndexOutOfBoundsException.
        pedidoCompra.setEmpresaPagadora(cotacaoFornecedor.getEntregasCotacoes().get(0).getEmpresaPagadora());
        pedidoCompra.setTipoFrete(cotacaoFornecedor.getTipoFrete());
        pedidoCompra.setDmEnviado("N");
        // A fresh order may start without an item list. generate appends to it right after
        // creation, so the list must exist first.
        if (pedidoCompra.getItensPedidosCompras() == null) {
            pedidoCompra.setItensPedidosCompras(new ArrayList<ItemPedidoCompra>());
        }
        pedidoCompra.setModalidadePagamento(getModalidadePagamento(cotacaoFornecedor));
        return pedidoCompra;
    }

    /**
     * Quantities come from the quotation, while the unit, freight, insurance and expense values on
     * the item itself are set to zero. The priced values travel on the per-indexer rows built at
     * the end.
     */
    private ItemPedidoCompra criaItemPedidoCompra(CotacaoFornecedor cotacaoFornecedor, PedidoCompra pedidoCompra) throws AntaraException {
        // Count before appending, so the first item of an order gets sequence 1.
        int sequence = pedidoCompra.getItensPedidosCompras().size();
        ItemPedidoCompra itemPedidoCompra = new ItemPedidoCompra();
        itemPedidoCompra.setPedidoCompra(pedidoCompra);
        itemPedidoCompra.setSqItemPedidoCompra(sequence + 1);
        itemPedidoCompra.setEventoFinanceiro(cotacaoFornecedor.getCotacao().getEventoFinanceiro());
        itemPedidoCompra.setOrdemServicoManut(cotacaoFornecedor.getCotacao().getOrdemServicoManut());
        itemPedidoCompra.setProduto(cotacaoFornecedor.getCotacao().getProduto());
        itemPedidoCompra.setUnidadeMedida(cotacaoFornecedor.getCotacao().getUnidadeMedida());
        itemPedidoCompra.setUnidadeMedidaGer(cotacaoFornecedor.getCotacao().getUnidadeMedidaGer());
        itemPedidoCompra.setNmProduto(cotacaoFornecedor.getCotacao().getNmProduto());
        itemPedidoCompra.setQtPedido(cotacaoFornecedor.getCotacao().getQtCotacao());
        itemPedidoCompra.setQtPedidoGer(cotacaoFornecedor.getCotacao().getQtCotacaoGer());
        itemPedidoCompra.setEstruturaGerencial(cotacaoFornecedor.getCotacao().getEstruturaGerencial());
        itemPedidoCompra.setDmLancamentoEfetivado("S");
        // Copied from the order header so item, movement and indexer rows all carry the same user
        // data.
        itemPedidoCompra.setUsuaIdLancamentoEfetivado(pedidoCompra.getUsuaIdLancamentoEfetivado());
        itemPedidoCompra.setDmLancamentoEfetivado("S");
        itemPedidoCompra.setDmSituacao("0");
        itemPedidoCompra.setUsuarioStamp(pedidoCompra.getUsuarioStamp());
        itemPedidoCompra.setTxObservacao(cotacaoFornecedor.getCotacao().getTxObservacao());
        itemPedidoCompra.setPeIcms(cotacaoFornecedor.getPeICMS());
        itemPedidoCompra.setPeIpi(cotacaoFornecedor.getPeIPI());
        itemPedidoCompra.setPeFrete(cotacaoFornecedor.getPeFrete());
        itemPedidoCompra.setPeReducaoIcms(0d);
        itemPedidoCompra.setVlUnitario(0d);
        itemPedidoCompra.setVlDespesasAcessorias(0d);
        itemPedidoCompra.setVlFrete(0d);
        itemPedidoCompra.setVlUnitarioIndexado(0d);
        itemPedidoCompra.setVlSeguro(0d);
        // These three builders read fields set above (quantities, unit value, user data) and the
        // order's company and emission date. Moving them earlier would copy unset values.
        itemPedidoCompra.setCotacaoItemPedido(criaCotacaoItemPedido(itemPedidoCompra, cotacaoFornecedor));
        itemPedidoCompra.setEntregasPedidosCompras(criaEntregaPedidoCompra(itemPedidoCompra, cotacaoFornecedor));
        itemPedidoCompra.setMovtosPedidosCompras(criaMovtoPedidoCompra(itemPedidoCompra));
        itemPedidoCompra.setItemNatureza(itemNatureza);
        List<ItemPedidoCompraIdx> listItensPedidosComprasIdx = new ArrayList<>();
        // One indexed value row per quotation indexer, copying unit value, freight, insurance,
        // expenses and index value unchanged.
        for (CotacaoFornecedorIdx fornecedorIdx : cotacaoFornecedor.getCotacoesFornecedoresIdx()) {
            ItemPedidoCompraIdx itemPedidoCompraIdx = new ItemPedidoCompraIdx();
            itemPedidoCompraIdx.setItemPedidoCompra(itemPedidoCompra);
            itemPedidoCompraIdx.setParametroIndexador(fornecedorIdx.getParametroIndexador());
            itemPedidoCompraIdx.setUsuarioStamp(pedidoCompra.getUsuarioStamp());
            itemPedidoCompraIdx.setVlDespesasAcessorias(fornecedorIdx.getVlDespesasAcessorias());
            itemPedidoCompraIdx.setVlFrete(fornecedorIdx.getVlFrete());
            itemPedidoCompraIdx.setVlIndEconomico(fornecedorIdx.getVlIndEconomico());
            itemPedidoCompraIdx.setVlSeguro(fornecedorIdx.getVlSeguro());
            itemPedidoCompraIdx.setVlUnitario(fornecedorIdx.getVlUnitario());
            listItensPedidosComprasIdx.add(itemPedidoCompraIdx);
        }
        itemPedidoCompra.setItensPedidosComprasIdx(listItensPedidosComprasIdx);
        return itemPedidoCompra;
    }

    /**
     * Always returns a one-element list linking the new item back to the quotation it came from.
     */
    private List<CotacaoItemPedido> criaCotacaoItemPedido(ItemPedidoCompra itemPedidoCompra, CotacaoFornecedor cotacaoFornecedor) {
        List<CotacaoItemPedido> list = new ArrayList<>();
        CotacaoItemPedido cotacaoItemPedido = new CotacaoItemPedido();
        cotacaoItemPedido.setCotacao(cotacaoFornecedor.getCotacao());
        cotacaoItemPedido.setItemPedidoCompra(itemPedidoCompra);
        cotacaoItemPedido.setUsuarioStamp(itemPedidoCompra.getUsuarioStamp());
        list.add(cotacaoItemPedido);
        return list;
    }

    private List<EntregaPedidoCompra> criaEntregaPedidoCompra(ItemPedidoCompra itemPedidoCompra,
                                                              CotacaoFornecedor cotacaoFornecedor) {
        //TODO Criar padrao de sequencia
        List<EntregaPedidoCompra> list = new ArrayList<>();
        // Delivery sequences start at 0, unlike items and movements, which start at 1. Three
        // deliveries get 0, 1 and 2.
        int sequence = 0;
        for (EntregaCotacao entregaCotacao : cotacaoFornecedor.getEntregasCotacoes()) {
            EntregaPedidoCompra entregaPedidoCompra = new EntregaPedidoCompra();
            entregaPedidoCompra.setSqEntregaPedidoCompra(sequence);
            entregaPedidoCompra.setItemPedidoCompra(itemPedidoCompra);
            entregaPedidoCompra.setQtPedido(entregaCotacao.getQtCotacao());
            entregaPedidoCompra.setQtPedidoGer(entregaCotacao.getQtCotacaoGer());
            // Nothing is in service or received yet, so all four served quantities start at zero
            // in both units.
            entregaPedidoCompra.setQtEmAtendimento(0D);
            entregaPedidoCompra.setQtEmAtendimentoGer(0D);
            entregaPedidoCompra.setQtAtendida(0D);
            entregaPedidoCompra.setQtAtendidaGer(0D);
            entregaPedidoCompra.setDtEntregaPrevista(entregaCotacao.getDtEntrega());
            entregaPedidoCompra.setDmSituacao("0");
            entregaPedidoCompra.setUsuarioStamp(itemPedidoCompra.getUsuarioStamp());
            entregaPedidoCompra.setDmEnderecoEntrega("N");
            entregaPedidoCompra.setPessoaEntrega(entregaCotacao.getPessoaEntrega());
            // The carrier is reached through the delivery's back-reference to its quotation rather
            // than the quotation passed in.
            entregaPedidoCompra.setPessoaTransportadora(entregaCotacao.getCotacaoFornecedor().getTransportadora());
            list.add(entregaPedidoCompra);
            sequence++;
        }
        return list;
    }

    /**
     * Builds exactly one opening movement per item. sequence goes from 0 to 1 before use, so that
     * movement is always number 1.
     */
    private List<MovtoPedidoCompra> criaMovtoPedidoCompra(ItemPedidoCompra itemPedidoCompra) throws AntaraException {
        int sequence = 0;
        List<MovtoPedidoCompra> list = new ArrayList<MovtoPedidoCompra>();
        MovtoPedidoCompra movtoPedidoCompra = new MovtoPedidoCompra();
        sequence++;
        movtoPedidoCompra.setSqMovtoPedidoCompra(sequence);
        movtoPedidoCompra.setUsuarioStamp(itemPedidoCompra.getUsuarioStamp());
        movtoPedidoCompra.setDmLancamentoEfetivado("S");
        movtoPedidoCompra.setDmTipoMovimento("A");
        movtoPedidoCompra.setDtMovimento(new LocalDate());
        movtoPedidoCompra.setItemPedidoCompra(itemPedidoCompra);
        movtoPedidoCompra.setQtMovimento(itemPedidoCompra.getQtPedido());
        movtoPedidoCompra.setQtMovimentoGer(itemPedidoCompra.getQtPedidoGer());
        // The item's unit value is already zero at this point, so the movement records a zero unit
        // value.
        movtoPedidoCompra.setVlUnitario(itemPedidoCompra.getVlUnitario());
        movtoPedidoCompra.setUsuaIdLancamentoEfetivado(itemPedidoCompra.getUsuaIdLancamentoEfetivado());
        // The BO supplies the indexer rows for the order's company and emission date. Each is then
        // tied to this movement and stamped with the item's user.
        List<MovtoPedidoCompraIdx> result = pedidoCompraBO.criaMovtoIndexadores(itemPedidoCompra.getPedidoCompra().getEmpresa(),
                itemPedidoCompra.getPedidoCompra().getDtEmissao());
        for (MovtoPedidoCompraIdx movtoPedidoCompraIdx : result) {
            movtoPedidoCompraIdx.setUsuarioStamp(itemPedidoCompra.getUsuarioStamp());
            movtoPedidoCompraIdx.setMovtoPedidoCompra(movtoPedidoCompra);
        }
        movtoPedidoCompra.setMovtosPedidosComprasIdx(result);
        list.add(movtoPedidoCompra);
        return list;
    }

    /**
     * The supplier's own modality is preferred; the company's material parameters are consulted
     * only when the supplier has none.
     */
    private ModalidadePagamento getModalidadePagamento(CotacaoFornecedor cotacaoFornecedor) {
        ModalidadePagamento modalidadePagamento = cotacaoFornecedor.getFornecedor().getModalidadePagamento();
        if (modalidadePagamento == null) {
            modalidadePagamento = getModalidadePgtoParametroMaterial(cotacaoFornecedor.getCotacao().getEmpresa());
        }
        return modalidadePagamento;
    }

    private ModalidadePagamento getModalidadePgtoParametroMaterial(Empresa empresa) {
        ParametroMaterial parametroMaterial = parametroMaterialBO.get(empresa);
        ModalidadePagamento modalidadePagamento = parametroMaterial.getModalidadePagamento();
        // With no modality on the supplier or in the parameters, this exception aborts the whole
        // generate call, so no orders are returned.
        if (modalidadePagamento == null) {
            throw new BusinessRuntimeException("IMPOSSIVEL_GERAR_PEDIDO_DE_COMPRA._FALTA_MODALIDADE_PAGAMENTO_EM_PARAMETRO_MATERIAL.", true);
        } else {
            return modalidadePagamento;
        }
    }

}
