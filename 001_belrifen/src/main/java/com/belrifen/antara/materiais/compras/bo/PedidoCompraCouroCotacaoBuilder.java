/*
 * Turns a list of supplier quotations for hides into purchase orders, one order per distinct
 * combination of buyer, freight type, supplier, payment condition, company, carrier and economic
 * index. build walks the quotations once and keeps a map from that combination to the order
 * created for it. The first quotation of a combination creates the order with its header and first
 * item, and each later one appends another item. Every item gets one classification, one opening
 * movement and one index record per quotation index row. Values a quotation may lack are resolved
 * through the helper, and any exception it throws aborts the whole build with no partial result.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class PedidoCompraCouroCotacaoBuilder {

    /**
     * Resolves the fallback stock location, agent, financial event, payment mode and payment
     * condition, and throws when none is found; shared by every order and item this builder
     * creates.
     */
    protected PedidoCompraCouroCotacaoBuilderHelper helper;

    /**
     * The helper rejects a null argument with a not-found exception, so a builder can't exist
     * without both parameter services.
     */
    public PedidoCompraCouroCotacaoBuilder(ParametroMaterialBO parametroMaterialBO,
                                           ParametroCompraCouroBO parametroCompraCouroBO) {
        this.helper = new PedidoCompraCouroCotacaoBuilderHelper(parametroCompraCouroBO, parametroMaterialBO);
    }

    /**
     * Returns an empty list for an empty input, and the orders come out in HashMap order, not
     * quotation order. Header fields such as contact, notes and stock location come only from the
     * first quotation of each group; later quotations in the group only contribute items.
     */
    public List<PedidoCompraCouro> build(List<CotacaoFornecedor> cotacoesCouro,
                                         UsuarioAntara usuarioAntara) {
        Map<GenericKey, PedidoCompraCouro> mapPedidos = new HashMap<>();
        
        //build pedido
        for (CotacaoFornecedor cotacaoFornecedor: cotacoesCouro) {
            // Grouping relies on GenericKey equality over these seven values, so two quotations
            // that differ in any one of them (for example, same supplier but another carrier)
            // produce two orders.
            GenericKey key = buildKey(cotacaoFornecedor);
            PedidoCompraCouro pedidoCompraCouro =  mapPedidos.get(key);

            // createPedido already adds the first quotation as item 1, so the else branch handles
            // only the second and later quotations; adding here as well would duplicate that item.
            if (pedidoCompraCouro == null) {
                pedidoCompraCouro = createPedido(cotacaoFornecedor, usuarioAntara);
                mapPedidos.put(key, pedidoCompraCouro);
            }else {
                pedidoCompraCouro.addItemPedido(createItemPedido(cotacaoFornecedor, pedidoCompraCouro, usuarioAntara));
            }
        }

        return new ArrayList<>(mapPedidos.values());
    }

    protected GenericKey buildKey(CotacaoFornecedor cotacaoFornecedor) {
        return new GenericKey(
                cotacaoFornecedor.getCotacao().getComprador(),
                cotacaoFornecedor.getTipoFrete(),
                cotacaoFornecedor.getFornecedor(),
                cotacaoFornecedor.getCondicaoPagamento(),
                cotacaoFornecedor.getCotacao().getEmpresa(),
                cotacaoFornecedor.getTransportadora(),
                cotacaoFornecedor.getCotacao().getIndiceEconomico()
        );
    }

    /**
     * Fills the required header fields, then neutral defaults, then the first item and the
     * helper-resolved values. A missing payment mode, agent, location or payment condition raises
     * an exception that propagates out of build.
     */
    protected PedidoCompraCouro createPedido(CotacaoFornecedor cotacaoFornecedor, UsuarioAntara usuarioAntara) {
        PedidoCompraCouro pedidoCompraCouro = new PedidoCompraCouro();

        //dados obrigatorios
        pedidoCompraCouro.setNrAno(new LocalDate().getYear());
        pedidoCompraCouro.setIndiceEconomico(cotacaoFornecedor.getCotacao().getIndiceEconomico());
        pedidoCompraCouro.setFornecedor(cotacaoFornecedor.getFornecedor());
        // The country is reached through the supplier's city and state, so a null city or state
        // here throws a NullPointerException.
        pedidoCompraCouro.setPais(cotacaoFornecedor.getFornecedor()
                                                   .getCidade()
                                                   .getUnidadeFederativa()
                                                   .getPais());
        pedidoCompraCouro.setNmContato(cotacaoFornecedor.getNmContato());
        pedidoCompraCouro.setDmTipoMoeda(cotacaoFornecedor.getCotacao().getDmTipoMoeda());
        pedidoCompraCouro.setDmSituacao("0");
        pedidoCompraCouro.setDtPedidoCompraCouro(new LocalDate());
        pedidoCompraCouro.setTxObservacao(cotacaoFornecedor.getTxObservacao());
        pedidoCompraCouro.setUsuarioStamp(usuarioAntara.getNmUsuario());
        pedidoCompraCouro.setFuncionario(cotacaoFornecedor.getCotacao().getComprador());
        pedidoCompraCouro.setTipoFrete(cotacaoFornecedor.getTipoFrete());
        // The supplier's own payment mode is used first, else the one from the company's material
        // parameter.
        pedidoCompraCouro.setModalidadePagamento(helper.getDefaultModalidadePagamento(cotacaoFornecedor));

        //dados nao obrigatorios mas que nao devem ficar null
        pedidoCompraCouro.setVlIndEconomico(0.0);
        // The currency type defaults to "N" only when the quotation has none, and the situation
        // is set to "0" a second time.
        pedidoCompraCouro.setDmSituacao("0");
        if (cotacaoFornecedor.getCotacao().getDmTipoMoeda() == null) {
            pedidoCompraCouro.setDmTipoMoeda("N");
        }
        pedidoCompraCouro.setDmRecepcao("N");
        pedidoCompraCouro.setDmModal("T");
        pedidoCompraCouro.setDmTipoRecepcao("C");
        pedidoCompraCouro.setDmSiglaFrete("D");
        pedidoCompraCouro.setPeFrete(0.0);
        pedidoCompraCouro.setVlFrete(0.0);
        pedidoCompraCouro.setPeDesconto(0.0);
        // Origin and destination company are both the quotation's company.
        pedidoCompraCouro.setEmpresa(cotacaoFornecedor.getCotacao().getEmpresa());
        pedidoCompraCouro.setEmpresaDestino(cotacaoFornecedor.getCotacao().getEmpresa());

        //infos uteis
        pedidoCompraCouro.setItensPedidosComprasCouros(new ArrayList<>());
        // The item list is created just before this call because createItemPedido reads its size
        // to number the item; with the fresh list, this first item gets sequence 1.
        pedidoCompraCouro.addItemPedido(createItemPedido(cotacaoFornecedor, pedidoCompraCouro, usuarioAntara));
        // The location comes from the first quotation's product (or its product group) and must be
        // analytic and active, otherwise the build fails.
        pedidoCompraCouro.setLocalizacaoEstoque(helper.getDefaulLocalizacaoEstoque(cotacaoFornecedor.getCotacao().getProduto()));
        pedidoCompraCouro.setAgenciador(helper.getDefaulAgenciador(cotacaoFornecedor));
        // Payment condition is part of the grouping key, so the value resolved from the first
        // quotation holds for every quotation in the order.
        pedidoCompraCouro.setCondicaoPagamento(helper.getDefaultCondicaoPagamento(cotacaoFornecedor));

        return pedidoCompraCouro;
    }

    /**
     * Builds one item from one quotation and attaches its sub-records. It does not add the item to
     * the order; the callers do that after it returns.
     */
    protected ItemPedidoCompraCouro createItemPedido(CotacaoFornecedor cotacaoFornecedor,
                                            PedidoCompraCouro pedidoCompraCouro,
                                            UsuarioAntara usuarioAntara) {
        ItemPedidoCompraCouro itemPedidoCompraCouro = new ItemPedidoCompraCouro();

        //dados obrigatorios
        itemPedidoCompraCouro.setPedidoCompraCouro(pedidoCompraCouro);
        // Numbering reads the list before this item is added: for example, with two items already
        // present, the new one gets 3.
        itemPedidoCompraCouro.setSqItemPedidoCompraCouro(pedidoCompraCouro.getItensPedidosComprasCouros().size() + 1);
        itemPedidoCompraCouro.setDtPrevistaInspecao(new LocalDate());
        itemPedidoCompraCouro.setDtPrevistaChegada(new LocalDate());
        itemPedidoCompraCouro.setPais(cotacaoFornecedor.getFornecedor()
                                                       .getCidade()
                                                       .getUnidadeFederativa()
                                                       .getPais());
        // The quotation's own financial event is used first, else the one from the company's
        // material parameter.
        itemPedidoCompraCouro.setEventoFinanceiro(helper.getDefaultEventoFinanceiro(cotacaoFornecedor));
        itemPedidoCompraCouro.setProduto(cotacaoFornecedor.getCotacao().getProduto());
        itemPedidoCompraCouro.setUnidadeMedida(cotacaoFornecedor.getCotacao().getUnidadeMedida());
        // The stock unit equals the purchase unit, while the managerial stock unit is the
        // quotation's managerial unit.
        itemPedidoCompraCouro.setUnidadeMedidaEst(cotacaoFornecedor.getCotacao().getUnidadeMedida());
        itemPedidoCompraCouro.setUnidadeMedidaEstGer(cotacaoFornecedor.getCotacao().getUnidadeMedidaGer());

        // intValue drops the fraction, so a quotation quantity of 12.7 gives 12 volumes while the
        // hides and main quantities keep 12.7. The managerial quantity feeds the item quantity and
        // the square feet.
        itemPedidoCompraCouro.setQtVolume(cotacaoFornecedor.getCotacao().getQtCotacao().intValue());
        itemPedidoCompraCouro.setQtPeles(cotacaoFornecedor.getCotacao().getQtCotacao());
        itemPedidoCompraCouro.setQtPrincipal(cotacaoFornecedor.getCotacao().getQtCotacao());
        itemPedidoCompraCouro.setQtGerencial(cotacaoFornecedor.getCotacao().getQtCotacaoGer());
        itemPedidoCompraCouro.setQtItemPedidoCompraCouro(cotacaoFornecedor.getCotacao().getQtCotacaoGer());
        itemPedidoCompraCouro.setQtPesQuadrados(cotacaoFornecedor.getCotacao().getQtCotacaoGer());

        // The ICMS and IPI rates zeroed here are replaced below by the quotation's rates; the
        // other rates stay zero.
        itemPedidoCompraCouro.setQtPeso(0.0);
        itemPedidoCompraCouro.setPeRendimentoCompra(0.0);
        itemPedidoCompraCouro.setPeQuebraMetragem(0.0);
        itemPedidoCompraCouro.setPePisCofins(0.0);
        itemPedidoCompraCouro.setPeIcms(0.0);
        itemPedidoCompraCouro.setPeIpi(0.0);
        itemPedidoCompraCouro.setDmSituacao("0");
        // The item stamps getUsuarioStamp(), unlike the order and its sub-records, which stamp
        // getNmUsuario().
        itemPedidoCompraCouro.setUsuarioStamp(usuarioAntara.getUsuarioStamp());
        // Item notes come from the quotation itself, whereas the order header takes the supplier
        // quotation's notes.
        itemPedidoCompraCouro.setTxObservacao(cotacaoFornecedor.getCotacao().getTxObservacao());

        //dados uteis
        itemPedidoCompraCouro.setPeIcms(cotacaoFornecedor.getPeICMS());
        itemPedidoCompraCouro.setPeIpi(cotacaoFornecedor.getPeIPI());
        // The hide attributes are copied one by one from the quoted product.
        itemPedidoCompraCouro.setAnimalBase(cotacaoFornecedor.getCotacao().getProduto().getAnimalBase());
        itemPedidoCompraCouro.setArtigo(cotacaoFornecedor.getCotacao().getProduto().getArtigo());
        itemPedidoCompraCouro.setCaracteristicaPele(cotacaoFornecedor.getCotacao().getProduto().getCaracteristicaPele());
        itemPedidoCompraCouro.setCaracteristicaMedida(cotacaoFornecedor.getCotacao().getProduto().getCaracteristicaMedida());
        itemPedidoCompraCouro.setConservacaoPele(cotacaoFornecedor.getCotacao().getProduto().getConservacaoPele());
        itemPedidoCompraCouro.setSubCaracteristicaPele(cotacaoFornecedor.getCotacao().getProduto().getSubCaracteristicaPele());
        itemPedidoCompraCouro.setEstadoPele(cotacaoFornecedor.getCotacao().getProduto().getEstadoPele());
        itemPedidoCompraCouro.setCor(cotacaoFornecedor.getCotacao().getProduto().getCor());
        itemPedidoCompraCouro.setTipoAcabado(cotacaoFornecedor.getCotacao().getProduto().getTipoAcabado());
        itemPedidoCompraCouro.setQualidade(cotacaoFornecedor.getCotacao().getProduto().getQualidade());

        //subinfos
        createClassificado(cotacaoFornecedor, usuarioAntara, itemPedidoCompraCouro);
        // The index records and the opening movement, like the classification just created, point
        // back to this item and are appended to its own lists.
        createItensPedidosIdx(cotacaoFornecedor, usuarioAntara, itemPedidoCompraCouro);
        createMovimentoAbertura(cotacaoFornecedor, usuarioAntara, itemPedidoCompraCouro);

        return itemPedidoCompraCouro;
    }

    /**
     * Records the opening movement, type "A", for a new item; its sequence is fixed at 1 because
     * each item gets exactly one movement here. Its quantities mirror the item's hides and
     * square-feet quantities.
     */
    protected void createMovimentoAbertura(CotacaoFornecedor cotacaoFornecedor,
                                           UsuarioAntara usuarioAntara,
                                           ItemPedidoCompraCouro itemPedidoCompraCouro) {
        MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = new MovimentoPedidoCompraCouro();

        movimentoPedidoCompraCouro.setItemPedidoCompraCouro(itemPedidoCompraCouro);
        movimentoPedidoCompraCouro.setSqMovimentoPedidoCompraCouro(1);
        movimentoPedidoCompraCouro.setUsuarioStamp(usuarioAntara.getNmUsuario());
        movimentoPedidoCompraCouro.setDmTipoMovimento("A");
        movimentoPedidoCompraCouro.setDtMovimento(new LocalDate());
        movimentoPedidoCompraCouro.setEmpresa(cotacaoFornecedor.getCotacao().getEmpresa());
        movimentoPedidoCompraCouro.setQtMovimento(cotacaoFornecedor.getCotacao().getQtCotacao());
        movimentoPedidoCompraCouro.setQtMovimentoPeles(cotacaoFornecedor.getCotacao().getQtCotacao());
        movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados(cotacaoFornecedor.getCotacao().getQtCotacaoGer());
        itemPedidoCompraCouro.getMovimentosPedidosComprasCouros().add(movimentoPedidoCompraCouro);
    }

    /**
     * Creates a single classification covering the whole item: the product's class and size at
     * 100.0 percent.
     */
    protected void createClassificado(CotacaoFornecedor cotacaoFornecedor,
                                              UsuarioAntara usuarioAntara,
                                              ItemPedidoCompraCouro itemPedidoCompraCouro) {
        ClassificadoPedidoCompraCouro classificadoPedidoCompraCouro = new ClassificadoPedidoCompraCouro();

        classificadoPedidoCompraCouro.setItemPedidoCompraCouro(itemPedidoCompraCouro);
        classificadoPedidoCompraCouro.setProduto(cotacaoFornecedor.getCotacao().getProduto());
        classificadoPedidoCompraCouro.setClasse(cotacaoFornecedor.getCotacao().getProduto().getClasse());
        classificadoPedidoCompraCouro.setTamanho(cotacaoFornecedor.getCotacao().getProduto().getTamanho());
        classificadoPedidoCompraCouro.setPeClasseTamanho(100.0);
        classificadoPedidoCompraCouro.setUsuarioStamp(usuarioAntara.getNmUsuario());

        itemPedidoCompraCouro.getClassificadosPedidosComprasCouros().add(classificadoPedidoCompraCouro);
    }

    /**
     * Copies each quotation index row into an item index record, keeping the indexer, economic
     * index value, unit value and total, and zeroing the cost, sale and per-hide values. With no
     * rows, the item gets no index records.
     */
    protected void createItensPedidosIdx(CotacaoFornecedor cotacaoFornecedor,
                                        UsuarioAntara usuarioAntara,
                                        ItemPedidoCompraCouro itemPedidoCompraCouro) {
        for (CotacaoFornecedorIdx fornecedorIdx: cotacaoFornecedor.getCotacoesFornecedoresIdx()) {
            ItemPedidoCompraCouroIdx itemPedidoCompraCouroIdx = new ItemPedidoCompraCouroIdx();

            itemPedidoCompraCouroIdx.setParametroIndexador(fornecedorIdx.getParametroIndexador());
            itemPedidoCompraCouroIdx.setUsuarioStamp(usuarioAntara.getNmUsuario());
            itemPedidoCompraCouroIdx.setVlIndEconomico(fornecedorIdx.getVlIndEconomico());
            itemPedidoCompraCouroIdx.setVlUnitario(fornecedorIdx.getVlUnitario());
            itemPedidoCompraCouroIdx.setVlCustoFabricacao(0.0);
            itemPedidoCompraCouroIdx.setVlPrecoVendaRc(0.0);
            itemPedidoCompraCouroIdx.setVlUnitarioPele(0.0);
            itemPedidoCompraCouroIdx.setVlUnitarioPesQuad(0.0);
            itemPedidoCompraCouroIdx.setVlRendimentoCompraPele(0.0);
            itemPedidoCompraCouroIdx.setVlTotal(fornecedorIdx.getVlTotal());

            itemPedidoCompraCouro.addItemPedidoCompraCouroIdx(itemPedidoCompraCouroIdx);
        }
    }
}
