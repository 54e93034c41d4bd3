/*
 * Manages purchase orders (PedidoCompra) together with their items, deliveries, index rows and
 * movements. It loads object graphs, runs HQL searches built from optional filters, numbers and
 * saves orders, records movements, and feeds the emission, e-mail and summary queries. Movements
 * drive state: montaMvtosPedidos gives each new item one opening A movement on save,
 * saveMovtoPedidoCompra adds C, S or R movements and recomputes item balances and item and order
 * dmSituacao codes, and deleteMovtoPedidoCompra reverses R and C movements. Order numbers come
 * either from the first free gap or from the company maximum plus one.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.enums.TipoPedidoCompraEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.EstruturaContaFluxoException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilderFactory;
import com.belrifen.antara.financeiro.fluxocaixa.service.ValorFluxoPedidoCompraService;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoItemPedido;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraDTO;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraQueryView;
import com.belrifen.antara.materiais.compras.domain.LogEdicaoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.ParametroCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompraTexto;
import com.belrifen.antara.materiais.compras.domain.PesquisaItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.TipoPedidoCompra;
import com.belrifen.antara.materiais.compras.dto.PedidoCompraCotacaoViewDTO;
import com.belrifen.antara.materiais.compras.dto.PedidoCompraFilterDTO;
import com.belrifen.antara.materiais.compras.report.EmissaoPedidoCompra;
import com.belrifen.antara.materiais.compras.util.ItemPedidoCompraDTOBuilder;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.FatorConversaoUnidadeTributavelClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.bo.CompraVendaItem;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class PedidoCompraBO extends BOTemplate {

    /**
     * Supplies the company's list of ParametroIndexador entries. Each criaXxxIdx method builds one
     * index row per entry, so the number of index rows on an item or movement equals the size of
     * this list.
     */
    @Resource(name = "ParametroIndexadorBO")
    private ParametroIndexadorBO parametroIndexadorBO;

    /**
     * Gives the company's own IndiceEconomico and, for a ValorIndiceEconomico key made of an index
     * and a date, the stored index value. The company index always gets factor 1 without a lookup.
     */
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Handed, together with this BO, to PedidoCompraCotacaoFornecedorBuilder when orders are
     * generated from supplier quotations.
     */
    @Resource(name = "ParametroMaterialBO")
    private ParametroMaterialBO parametroMaterialBO;

    /**
     * Finds the program attached to each edit log written by saveLogEdicao.
     */
    @Resource
    private ProgramaBO programaBO;

    /**
     * Read only by buscaNumeroPedido, whose ParametroCompra flag decides between gap numbering and
     * maximum-plus-one numbering.
     */
    @Resource(name = "parametroCompraDAOImpl")
    private ParametroCompraDAO parametroCompraDAO;

    /**
     * Sends the emitted order report in sendMail before the order is flagged as sent.
     */
    @Resource
    private PedidoCompraMailSender pedidoCompraMailSender;

    /**
     * Turns the items selected for emission into ItemPedidoCompraDTO objects for the filter's
     * company.
     */
    @Resource
    private ItemPedidoCompraDTOBuilder itemPedidoCompraDTOBuilder;

    /**
     * Used by buscaItemPedidoCompra to stage a set of item ids in SessionQueryHelper rows under
     * one helper id, so the second query filters with a subquery instead of an inline id list.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Builds cash-flow values for an order only after save has flushed it.
     */
    @Resource
    private ValorFluxoBuilderFactory valorFluxoFactory;

    /**
     * Removes an order's cash-flow values in delete, before quotations are released and the order
     * is deleted.
     */
    @Resource
    private ValorFluxoPedidoCompraService valorFluxoPedidoCompraService;

    /**
     * Method 'get'
     * 
     * @param id
     * @return PedidoCompra
     * @throws AntaraException
     */
    public PedidoCompra get(final Integer id) throws AntaraException {
        // The loaded order goes straight to initializePedidoCompra, which dereferences its
        // condicaoPagamento and each item's product. The order is therefore expected to have a
        // payment condition, and every item a product.
        final PedidoCompra result = this.dao.load(PedidoCompra.class, id);
        initializePedidoCompra(result);
        return result;
    }

    /**
     * Inicializa todo o grafo de objetos que compõem o pedido de compra
     * 
     * @param pedido
     * @throws PersistenceMechanismException
     */
    private void initializePedidoCompra(PedidoCompra pedido) throws PersistenceMechanismException {
        // Initializes the order's single-valued associations first, then the parcel list, the
        // items and the texts. This lets callers walk the full graph returned by get and by
        // initializePesquisaItemPedidoCompra.
        this.dao.initialize(pedido.getEmpresa());
        this.dao.initialize(pedido.getEmpresaDestino()); 
        this.dao.initialize(pedido.getCondicaoPagamento());
        this.dao.initialize(pedido.getCondicaoPagamento().getParcelasCondicoesPagtos());
        this.dao.initialize(pedido.getEmpresaPagadora());
        this.dao.initialize(pedido.getIndiceEconomico());
        this.dao.initialize(pedido.getPessoaFornecedor());
        this.dao.initialize(pedido.getPessoaFuncionario());
        this.dao.initialize(pedido.getTipoFrete());
        this.dao.initialize(pedido.getModalidadePagamento());
        this.dao.initialize(pedido.getTipoPedidoCompra());

        // Itens do Pedido de Compra
        for (ItemPedidoCompra itemPedidoCompra : pedido.getItensPedidosCompras()) {
            // Each item gets its own deep initialization. The packaging is initialized here rather
            // than inside initializeItemPedidoCompra.
            initializeItemPedidoCompra(itemPedidoCompra);
            this.dao.initialize(itemPedidoCompra.getEmbalagem());
        }

        // Textos
        for (PedidoCompraTexto pedidoCompraTexto : pedido.getItensPedidosComprasTextos()) {
            // Each text entry's TextoGeral is initialized so the text content is reachable from
            // the order.
            this.dao.initialize(pedidoCompraTexto.getTextoGeral());
        }
    }

    /**
     * Initializes one item's associations: its order, management structure, financial event,
     * maintenance order, product with units and fiscal classification, and the item's own units.
     * Then, per collection, it initializes quotations, delivery persons and carriers, indexer
     * indices and movement links to supplier invoice items. A non-null product is required, and so
     * is a non-null ParametroIndexador on every index row.
     */
    private void initializeItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) throws PersistenceMechanismException {
        this.dao.initialize(itemPedidoCompra.getPedidoCompra()); 
        this.dao.initialize(itemPedidoCompra.getEstruturaGerencial()); 
        this.dao.initialize(itemPedidoCompra.getEventoFinanceiro());
        this.dao.initialize(itemPedidoCompra.getOrdemServicoManut());
        this.dao.initialize(itemPedidoCompra.getProduto());
        this.dao.initialize(itemPedidoCompra.getProduto().getUnidadeMedida());                    
        this.dao.initialize(itemPedidoCompra.getProduto().getUnidadeMedidaGerencial());
        this.dao.initialize(itemPedidoCompra.getProduto().getClassificacaoFiscal());
        this.dao.initialize(itemPedidoCompra.getUnidadeMedida());
        this.dao.initialize(itemPedidoCompra.getUnidadeMedidaGer());

        // Item Natureza
        ItemNatureza itemNatureza = itemPedidoCompra.getItemNatureza();
        // The nature link is optional. When present, its NaturezaOperacao is initialized too;
        // otherwise both are skipped.
        if (itemNatureza != null) {
            this.dao.initialize(itemNatureza);
            this.dao.initialize(itemNatureza.getNaturezaOperacao());
        }

        // Cotações para este item pedido
        for (CotacaoItemPedido cotacaoItemPedido : itemPedidoCompra.getCotacaoItemPedido()) {
            // Each quotation linked to the item is initialized through the CotacaoItemPedido join
            // entries.
            this.dao.initialize(cotacaoItemPedido.getCotacao());
        }

        // Entrega
        for (EntregaPedidoCompra entregaPedidoCompra : itemPedidoCompra.getEntregasPedidosCompras()) {
            // Delivery person and carrier of every delivery are initialized, whether or not each
            // delivery uses them.
            this.dao.initialize(entregaPedidoCompra.getPessoaEntrega());
            this.dao.initialize(entregaPedidoCompra.getPessoaTransportadora());
        }

        // Indexadores
        for (ItemPedidoCompraIdx indexadorItem : itemPedidoCompra.getItensPedidosComprasIdx()) {
            // Only the IndiceEconomico behind each indexer row is initialized, reached through the
            // row's ParametroIndexador.
            this.dao.initialize(indexadorItem.getParametroIndexador().getIndiceEconomico());
        }

        // Movimentos
        for (MovtoPedidoCompra movtoPedidoCompra : itemPedidoCompra.getMovtosPedidosCompras()) {
            this.dao.initialize(movtoPedidoCompra.getItemNotaFornecedor());

            // Only movements tied to a supplier invoice item have invoice index rows and an
            // invoice to load. The invoice index rows are initialized as a collection before each
            // row's ParametroIndexador.
            if (movtoPedidoCompra.getItemNotaFornecedor() != null) {
                this.dao.initialize(movtoPedidoCompra.getItemNotaFornecedor().getItensNotasFornecedoresIdx());
                for (ItemNotaFornecedorIdx itemIdx : movtoPedidoCompra.getItemNotaFornecedor().getItensNotasFornecedoresIdx()) {
                    this.dao.initialize(itemIdx.getParametroIndexador());
                }
            }

            if (movtoPedidoCompra.getItemNotaFornecedor() != null) {
                this.dao.initialize(movtoPedidoCompra.getItemNotaFornecedor().getNotaFornecedor());
            }

            // A movement's own index rows are handled whether or not it is linked to an invoice:
            // the index is initialized first, then the indexer parameter.
            for (MovtoPedidoCompraIdx indexadorMovto : movtoPedidoCompra.getMovtosPedidosComprasIdx()) {
                this.dao.initialize(indexadorMovto.getParametroIndexador().getIndiceEconomico());
                this.dao.initialize(indexadorMovto.getParametroIndexador());
            }
        }
    }

    public MovtoPedidoCompra getMovtoPedidoCompra(final Integer id) throws AntaraException {
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        // Builds one fetch query around the movement. Inner joins demand index rows with parameter
        // and index, the item with its unit, and the order with its supplier. The invoice chain,
        // the financial event and the order index are optional left joins. A movement lacking any
        // inner-joined part yields no row, and the method then returns null.
        hql.append("select mopc ");
        hql.append("from MovtoPedidoCompra as mopc ");
        hql.append("inner join fetch mopc.movtosPedidosComprasIdx as mopcIdx ");
        hql.append("inner join fetch mopcIdx.parametroIndexador as pain ");
        hql.append("inner join fetch pain.indiceEconomico ");
        hql.append("inner join fetch mopc.itemPedidoCompra as itpc ");
        hql.append("left  join fetch mopc.itemNotaFornecedor as itnf ");
        hql.append("left  join fetch itnf.notaFornecedor as nofo ");
        hql.append("left  join fetch nofo.emitente as emit ");
        hql.append("left  join fetch nofo.empresa empr ");
        hql.append("left  join fetch mopc.eventoFinanceiro ");
        hql.append("inner join fetch itpc.pedidoCompra as peco ");
        hql.append("inner join fetch itpc.unidadeMedida as unme ");
        hql.append("left  join fetch peco.indiceEconomico ");
        hql.append("inner join fetch peco.pessoaFornecedor as forn ");
        hql.append("where mopc.idMovtoPedidoCompra = ? ");
        params.add(id);
        final MovtoPedidoCompra result = (MovtoPedidoCompra) this.dao.uniqueResult(hql.toString(), params.toArray());
        if (result != null) {
            // Beyond what the fetch query loaded, the following are initialized: the sibling items
            // of the same order, the order index, the item's movement list, the event and the
            // movement's index rows. Then each index row's IndiceEconomico is initialized,
            // followed by every sibling item's index rows.
            this.dao.initialize(result.getItemPedidoCompra().getPedidoCompra().getItensPedidosCompras());
            this.dao.initialize(result.getItemPedidoCompra().getPedidoCompra().getIndiceEconomico());
            this.dao.initialize(result.getItemPedidoCompra().getMovtosPedidosCompras());
            this.dao.initialize(result.getEventoFinanceiro());
            this.dao.initialize(result.getMovtosPedidosComprasIdx());
            for (final MovtoPedidoCompraIdx movtoPedidoCompraIdx : result.getMovtosPedidosComprasIdx()) {
                this.dao.initialize(movtoPedidoCompraIdx.getParametroIndexador().getIndiceEconomico());
            }
            for (final ItemPedidoCompra itemPedidoCompra : result.getItemPedidoCompra().getPedidoCompra()
                    .getItensPedidosCompras()) {
                this.dao.initialize(itemPedidoCompra.getItensPedidosComprasIdx());
                for (final ItemPedidoCompraIdx itemIDX : itemPedidoCompra.getItensPedidosComprasIdx()) {
                    this.dao.initialize(itemIDX);
                }
            }
        }
        return result;
    }
    
    public ItemPedidoCompra getItemPedidoCompra(final Integer id) throws AntaraException {
        // Loads the item by id and initializes the order's payment condition, the item's
        // deliveries and the order itself. The payment condition is reached through the order, so
        // the item must belong to one.
        final ItemPedidoCompra itemPedidoCompra = this.dao.load(ItemPedidoCompra.class, id);
        this.dao.initialize(itemPedidoCompra.getPedidoCompra().getCondicaoPagamento());
        this.dao.initialize(itemPedidoCompra.getEntregasPedidosCompras());
        this.dao.initialize(itemPedidoCompra.getPedidoCompra());
        return itemPedidoCompra;
    }

    /**
     * Method 'queryByExample'
     * 
     * @param example
     * @return List
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    public List<PedidoCompra> queryByExample(final PedidoCompra example) throws AntaraException {
        // Delegates to the dao's query-by-example, passing the property name nrPedidoCompra as the
        // third argument. Seven associations are then initialized on each result.
        final List<PedidoCompra> result = this.dao.queryByExample(PedidoCompra.class, example,
            new String[] {
                "nrPedidoCompra"
            });
        // A null result is returned as null. A non-null list is walked in place and returned as
        // is.
        if (result != null) {
            for (final PedidoCompra pedido : result) {
                this.dao.initialize(pedido.getEmpresa());
                this.dao.initialize(pedido.getCondicaoPagamento());
                this.dao.initialize(pedido.getEmpresaPagadora());
                this.dao.initialize(pedido.getIndiceEconomico());
                this.dao.initialize(pedido.getPessoaFornecedor());
                this.dao.initialize(pedido.getPessoaFuncionario());
                this.dao.initialize(pedido.getTipoFrete());
            }
        }
        return result;
    }

    /**
     * Método para pesquisa de Pedido de compras com Hql
     * 
     * @param pedidoCompra
     * @param dtEmissao
     * @param dtInicial
     * @param dtFinal
     * @return
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    public List<PedidoCompra> getPedidosComprasByHql(final PedidoCompra pedidoCompra,
                                                     final LocalDate dtEmissao,
                                                     final LocalDate dtInicial,
                                                     final LocalDate dtFinal) throws AntaraException {
        // Positional parameters are collected in the same order as their ? marks are appended.
        // Every new condition must therefore append its text and its value together, or later
        // values shift onto the wrong placeholders.
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        // A non-null dtEmissao is written into the caller's pedidoCompra. It then both filters
        // this query through the dtEmissao branch and stays on that object afterwards.
        if (dtEmissao != null) {
            pedidoCompra.setDtEmissao(dtEmissao);
        }

        hql.append(" select peco ");
        hql.append(" from PedidoCompra as peco ");
        hql.append(" left join fetch peco.pessoaFornecedor as pcpf ");
        // Supplier, buyer and paying company are fetch-joined and come back loaded. Condition,
        // index, freight and payment mode are plain left joins used only for filtering.
        hql.append(" left join peco.condicaoPagamento as pccp ");
        hql.append(" left join fetch peco.pessoaFuncionario as pcom ");
        hql.append(" left join peco.indiceEconomico as pcie ");
        hql.append(" left join peco.tipoFrete as pctf ");
        hql.append(" left join fetch peco.empresaPagadora as pcep ");
        hql.append(" left join peco.modalidadePagamento as pcmp ");
        hql.append(" where peco.empresa.cdEmpresa = ? ");
        // The company filter is mandatory, so pedidoCompra.getEmpresa() must be non-null.
        params.add(pedidoCompra.getEmpresa().getCdEmpresa());

        /**
         * Campos de data serão filtradas na ordem de prioridade caso sejam
         * informadas várias datas, sendo a primeira da lista, mais prioritária
         */
        if (pedidoCompra.getNrPedidoCompra() != null) {
            // Only one branch of this chain applies. With nrPedidoCompra 15 and a date range both
            // set, only the number is filtered. A single bound, dtInicial or dtFinal alone,
            // becomes an equality test rather than an open range.
            hql.append(" and peco.nrPedidoCompra = ? ");
            params.add(pedidoCompra.getNrPedidoCompra());
        }
        else if (pedidoCompra.getDtEmissao() != null) {
            hql.append(" and peco.dtEmissao = ? ");
            params.add(pedidoCompra.getDtEmissao());
        }
        else if ((dtInicial != null) && (dtFinal != null)) {
            hql.append(" and peco.dtEmissao between ? and ? ");
            params.add(dtInicial);
            params.add(dtFinal);
        }
        else if ((dtInicial != null) && (dtFinal == null)) {
            hql.append(" and peco.dtEmissao = ? ");
            params.add(dtInicial);
        }
        else if ((dtInicial == null) && (dtFinal != null)) {
            hql.append(" and peco.dtEmissao = ? ");
            params.add(dtFinal);
        }
        // The remaining conditions are independent. Each is added only when its example field is
        // set, and a blank nmContato or txObservacao counts as unset.
        if (pedidoCompra.getPessoaFornecedor() != null) {
            hql.append(" and pcpf.cdPessoa = ? ");
            params.add(pedidoCompra.getPessoaFornecedor().getCdPessoa());
        }
        if (pedidoCompra.getCondicaoPagamento() != null) {
            hql.append(" and pccp.idCondicaoPagamento = ? ");
            params.add(pedidoCompra.getCondicaoPagamento().getIdCondicaoPagamento());
        }
        if (pedidoCompra.getPessoaFuncionario() != null) {
            hql.append(" and pcom.cdPessoa = ? ");
            params.add(pedidoCompra.getPessoaFuncionario().getCdPessoa());
        }
        if (StringUtils.isNotBlank(pedidoCompra.getNmContato())) {
            hql.append(" and peco.nmContato = ? ");
            params.add(pedidoCompra.getNmContato());
        }
        if (pedidoCompra.getDtBaseVendor() != null) {
            hql.append(" and peco.dtBaseVendor = ? ");
            params.add(pedidoCompra.getDtBaseVendor());
        }
        if (pedidoCompra.getPeTaxaVendor() != null) {
            hql.append(" and peco.peTaxaVendor = ? ");
            params.add(pedidoCompra.getPeTaxaVendor());
        }
        if (pedidoCompra.getDmTipoPedidoCompra() != null) {
            hql.append(" and peco.dmTipoPedidoCompra = ? ");
            params.add(pedidoCompra.getDmTipoPedidoCompra());
        }
        if (pedidoCompra.getTipoPedidoCompra() != null) {
            hql.append(" and peco.tipoPedidoCompra = ? ");
            params.add(pedidoCompra.getTipoPedidoCompra());
        }
        if (pedidoCompra.getDmTipoMoeda() != null) {
            hql.append(" and peco.dmTipoMoeda = ? ");
            params.add(pedidoCompra.getDmTipoMoeda());
        }
        if (pedidoCompra.getIndiceEconomico() != null) {
            hql.append(" and pcie.idIndiceEconomico = ? ");
            params.add(pedidoCompra.getIndiceEconomico().getIdIndiceEconomico());
        }
        if (pedidoCompra.getTipoFrete() != null) {
            hql.append(" and pctf.cdTipoFrete = ? ");
            params.add(pedidoCompra.getTipoFrete().getCdTipoFrete());
        }
        if (pedidoCompra.getEmpresaPagadora() != null) {
            hql.append(" and pcep.cdEmpresa = ? ");
            params.add(pedidoCompra.getEmpresaPagadora().getCdEmpresa());
        }
        if (pedidoCompra.getModalidadePagamento() != null) {
            hql.append(" and pcmp.cdModalidadePagamento = ? ");
            params.add(pedidoCompra.getModalidadePagamento().getCdModalidadePagamento());
        }
        if (StringUtils.isNotBlank(pedidoCompra.getTxObservacao())) {
            // The observation matches as a substring because the value is wrapped in % on both
            // sides: abc finds xabcy.
            hql.append(" and peco.txObservacao like ? ");
            params.add("%" + pedidoCompra.getTxObservacao() + "%");
        }
        if (pedidoCompra.getDmSituacao() != null) {
            hql.append(" and peco.dmSituacao = ? ");
            params.add(pedidoCompra.getDmSituacao());
        }
        hql.append(" order by peco.nrPedidoCompra ");
        // Results are ordered by order number. Each result then gets company, supplier, buyer and
        // paying company initialized.
        final List<PedidoCompra> result = this.dao.query(hql.toString(), params.toArray());
        for (final PedidoCompra peco : result) {
            this.dao.initialize(peco.getEmpresa());
            this.dao.initialize(peco.getPessoaFornecedor());
            this.dao.initialize(peco.getPessoaFuncionario());
            this.dao.initialize(peco.getEmpresaPagadora());
        }
        return result;
    }

    /**
     * Method 'delete'
     * 
     * @param pedidoCompra
     * @throws AntaraException
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(PedidoCompra pedidoCompra) throws AntaraException {
        try {
            // Validation runs before anything changes. A closed order, or one with invoiced
            // receipts, therefore leaves quotations, cash-flow values and logs untouched.
            validaExclusaoPedido(pedidoCompra);

            // Liberar cotações vinculadas aos itens do pedido.
            CotacaoBO cotacaoBO = (CotacaoBO) XMLBusinessFactory.create("CotacaoBO");

            // Cash-flow values tied to the order are removed first, before quotations are
            // released.
            this.valorFluxoPedidoCompraService.deleteValorFluxoDoPedidoCompra(pedidoCompra);

            for (ItemPedidoCompra itemPedidoCompra : pedidoCompra.getItensPedidosCompras()) {
                if (itemPedidoCompra.getCotacaoItemPedido() != null) {
                    for (CotacaoItemPedido cotacaoItemPedido : itemPedidoCompra.getCotacaoItemPedido()) {
                        // Every quotation linked to an item goes back to situation L and is saved
                        // through CotacaoBO. Items with a null quotation collection are skipped.
                        cotacaoItemPedido.getCotacao().setDmSituacao("L"); // L - LIBERADA
                        cotacaoBO.save(cotacaoItemPedido.getCotacao());
                    }
                }
            }

            // Excluir os logs de edição do pedido de compra.
            List<LogEdicaoPedidoCompra> listLogsEdicoesPedidoCompra = getLogsEdicoesPedidoCompra(pedidoCompra);
            // Edit logs reference the order, so they are deleted one by one before the order
            // itself. An empty or null list deletes nothing.
            if (CollectionsUtil.isNotEmpty(listLogsEdicoesPedidoCompra)) {
                for (LogEdicaoPedidoCompra log : listLogsEdicoesPedidoCompra) {
                    this.dao.delete(log);
                }
            }

            this.dao.delete(pedidoCompra);
            // Flushing inside the try makes database errors surface here. Any exception other than
            // an AntaraException is then wrapped in SystemException.
            this.dao.flush();
        } catch (final AntaraException e) {
            throw e;
        } catch (final Exception e) {
            throw new SystemException(e);
        }
    }

    private void validaExclusaoPedido(PedidoCompra pedidoCompra) {
        // Two refusal rules are checked in order. First, an order whose isEncerrado is true is
        // refused. Second, an order with at least one effective receipt linked to a supplier
        // invoice is refused.
        if (pedidoCompra.isEncerrado()) {
            throw new BusinessRuleException("PEDIDO_ENCERRADO_NAO_PODE_SER_EXCLUIDO", true);
        }

        if (possuiMovimentosEmNotaFornecedor(pedidoCompra)) {
            throw new BusinessRuleException("PEDIDO_DE_COMPRA_NAO_PODE_SER_EXCLUIDO_PORQUE_POSSUI_MOVIMENTOS_COM_NOTA_FORNECEDOR", true);
        }
    }

    private boolean possuiMovimentosEmNotaFornecedor(PedidoCompra pedidoCompra) {
        HQLBuilder hql = new HQLBuilder();
        // Counts the order's movements that are effective (dmLancamentoEfetivado S), of type R,
        // and joined to an invoice item. The inner join on itemNotaFornecedor skips receipts
        // without an invoice, and any count above 0 blocks deletion.
        hql.append("select count(mopc) ");
        hql.append("from MovtoPedidoCompra mopc ");
        hql.append("inner join mopc.itemPedidoCompra itpc ");
        hql.append("inner join mopc.itemNotaFornecedor itnf ");
        hql.append("inner join itpc.pedidoCompra peco ");
        hql.append("where mopc.dmLancamentoEfetivado = 'S' ");
        hql.append("and mopc.dmTipoMovimento = 'R' ");
        hql.append("and peco.idPedidoCompra = :idPedidoCompra ", pedidoCompra.getIdPedidoCompra());
        Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        return count.longValue() > 0;
    }

    /**
     * Method 'deleteMovtoPedidoCompra'
     * 
     * @param movtoPedidoCompra
     * @throws AntaraException
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "PedidoCompraBO", methodAlias = "deleteMovtoPedidoCompra")
    public void deleteMovtoPedidoCompra(final MovtoPedidoCompra movtoPedidoCompra) throws AntaraException {
        try {
            // Reloads the movement by id, so the work is done on the persistent instance and its
            // item and order, not on the object passed in.
            final MovtoPedidoCompra mvtoLoad = this.dao.load(MovtoPedidoCompra.class,
                movtoPedidoCompra.getIdMovtoPedidoCompra());
            // R and C movements reopen both the item and the order by setting their dmSituacao to
            // 0, whatever codes they held before.
            if (("R".equals(mvtoLoad.getDmTipoMovimento())) || ("C".equals(mvtoLoad.getDmTipoMovimento()))) {
                final ItemPedidoCompra itemPedidoCompra = mvtoLoad.getItemPedidoCompra();
                final PedidoCompra pedidoCompra = mvtoLoad.getItemPedidoCompra().getPedidoCompra();
                itemPedidoCompra.setDmSituacao("0");
                pedidoCompra.setDmSituacao("0");
                
                if ("R".equals(mvtoLoad.getDmTipoMovimento())) {
                    // For R, the received quantity is added back to both balances. Example:
                    // qtSaldo 4 and qtMovimento 6 give 10. When qtSaldo is null, both balances are
                    // set to 0 and nothing is added.
                    if (itemPedidoCompra.getQtSaldo() == null) {
                        itemPedidoCompra.setQtSaldo(new Double(0));
                        itemPedidoCompra.setQtSaldoGerencial(new Double(0));
                    }
                    else {
                        itemPedidoCompra
                            .setQtSaldo(new Double((itemPedidoCompra.getQtSaldo().doubleValue() + mvtoLoad.getQtMovimento()
                                .doubleValue())));
                        itemPedidoCompra.setQtSaldoGerencial(new Double(
                            (itemPedidoCompra.getQtSaldoGerencial().doubleValue() + mvtoLoad.getQtMovimentoGer().doubleValue())));
                    }
                    // AtualizadorSaldoEntregaEstornoMovtoPedido receives the movement and updates
                    // the item's delivery records before the movement leaves the item's list.
                    final AtualizadorSaldoEntregaPedidoCompra<MovtoPedidoCompra> atualizadorQuantidades = new AtualizadorSaldoEntregaEstornoMovtoPedido();
                    atualizadorQuantidades.atualizaEntregasPedidosCompras(mvtoLoad);

                    // The movement is removed from the item's collection instead of being deleted
                    // through the dao. Saving the order below is what persists this change along
                    // with the reopened situations.
                    itemPedidoCompra.getMovtosPedidosCompras().remove(mvtoLoad);
                }
                else if ("C".equals(mvtoLoad.getDmTipoMovimento())) {
                    itemPedidoCompra.getMovtosPedidosCompras().remove(mvtoLoad);
                }
                
                this.dao.save(pedidoCompra);
            }
            else {
                // Movements of any other type, the opening A included, are deleted directly
                // without touching balances or situations.
                this.dao.delete(mvtoLoad);
            }
        } catch (final AntaraException e) {
            throw e;
        } catch (final Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Method 'save'
     * 
     * @param pedidoCompraList
     * @param cotacaoFornecedorList
     * @return Set
     * @throws AntaraException
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Set<Integer> save(List<PedidoCompra> pedidoCompraList, List<CotacaoFornecedor> cotacaoFornecedorList) throws AntaraException {
        // Each order in this overload always takes the first free number from
        // getMenorNrPedidoDisponivel, whatever ParametroCompra says.
        Set<Integer> nrPedidos = new HashSet<Integer>();
        try {
            // Salvar as cotações dos fornecedores
            for (CotacaoFornecedor cotacaoFornecedor : cotacaoFornecedorList) {
                this.dao.save(cotacaoFornecedor.getCotacao());                                
            }
            // Quotation changes are flushed before any order is numbered and saved.
            this.dao.flush();
            
            for (PedidoCompra pedidoCompra : pedidoCompraList) {
                Number nr = getMenorNrPedidoDisponivel(pedidoCompra.getEmpresa());
                pedidoCompra.setNrPedidoCompra(nr.intValue());
                nrPedidos.add(nr.intValue());
                // Each order is flushed before the next number query, so the next lookup sees it.
                // With existing numbers 1, 2 and 4, the first new order gets 3 and, after the
                // flush, the second gets 5.
                this.dao.save(pedidoCompra);
                this.dao.flush();
            }
        } catch (final AntaraException e) {
            throw e;
        } catch (final Exception e) {
            throw new SystemException(e);
        }
        // Returns the numbers assigned to the new orders. They differ from each other because each
        // is taken after the previous order was flushed.
        return nrPedidos;
    }

    /**
     * Method 'save'
     * 
     * @param pedidoCompra
     * @param idUsuario
     * @return PedidoCompra
     * @throws AntaraException
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public PedidoCompra save(PedidoCompra pedidoCompra, Integer idUsuario) throws AntaraException {
        try {
            // Orphans of the order are removed and flushed before movements are built.
            this.dao.deleteOrphansFirst(pedidoCompra);
            this.dao.flush();
            montaMvtosPedidos(pedidoCompra, idUsuario);
            // An existing order number is kept. Only a null number is filled through
            // buscaNumeroPedido, which follows the company's numbering policy.
            if (pedidoCompra.getNrPedidoCompra() == null) {
                final Number nrPedido = buscaNumeroPedido(pedidoCompra.getEmpresa());
                pedidoCompra.setNrPedidoCompra(nrPedido.intValue());
            }
            this.dao.save(pedidoCompra);
            this.dao.flush();
            // Cash-flow values are built only after the order and its movements are flushed. They
            // come from the factory entry obtained for the order's company.
            valorFluxoFactory.fromPedidoCompra328(pedidoCompra.getEmpresa()).build(pedidoCompra);

        } catch (final EstruturaContaFluxoException e) {
            // EstruturaContaFluxoException and other AntaraExceptions propagate unchanged.
            // Anything else becomes a SystemException.
            throw e;
        } catch (final AntaraException e) {
            throw e;
        } catch (final Exception e) {
            throw new SystemException(e);
        }
        return pedidoCompra;
    }

    /**
     * Busca o próximo número do pedido de compra
     * 
     * @param empresa
     * @return
     */
    private Number buscaNumeroPedido(final Empresa empresa) {
        // The company's ParametroCompra decides the policy: first free gap, or maximum plus one.
        // With a maximum of 41 the second policy gives 42, and with no orders getLastNumber yields
        // 0, so the result is 1. A ParametroCompra must exist for the company.
        final ParametroCompra parametroCompra = this.parametroCompraDAO.get(empresa);
        if (parametroCompra.isFirstNumberAvailable()) {
            return getMenorNrPedidoDisponivel(empresa);
        }
        return getLastNumber(empresa).intValue() + 1;
    }

    /**
     * Define o tipo do valor de fluxo (D ou R) conforme o evento financeiro
     * 
     * @param eventoFinanceiro
     * @return
     */
    private String defineTipoValorFluxo(final EventoFinanceiro eventoFinanceiro) {
        // Maps the event's two flags to D or R. When dmLancamentoDiarioAux is C, movement type E
        // gives D and any other type gives R. Without C the mapping flips: E gives R and others
        // give D.
        if ("C".equals(eventoFinanceiro.getDmLancamentoDiarioAux())) {
            if ("E".equals(eventoFinanceiro.getDmTipoMovimento())) {
                return "D";
            }
            else {
                return "R";
            }
        }
        else {
            if ("E".equals(eventoFinanceiro.getDmTipoMovimento())) {
                return "R";
            }
            else {
                return "D";
            }
        }
    }

    /**
     * Method 'montaMvtosPedidos'
     * 
     * @param pedidoCompra
     * @param idUsuario
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    public void montaMvtosPedidos(final PedidoCompra pedidoCompra, final Integer idUsuario) throws AntaraException {
        // The company's own index decides which index row feeds the item's plain values, for new
        // and existing items alike.
        final IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(pedidoCompra.getEmpresa());
        for (final ItemPedidoCompra itemPedidoCompra : pedidoCompra.getItensPedidosCompras()) {
            // An item without an id is new and gets a single opening movement. It has sequence 1,
            // type A and effective S. Its quantities come from the delivery totals, its date from
            // the order's issue date, and its unit value from the item.
            if (itemPedidoCompra.getIdItemPedidoCompra() == null) {
                final MovtoPedidoCompra movtoPedidoCompra = new MovtoPedidoCompra();
                movtoPedidoCompra.setSqMovtoPedidoCompra(new Integer(1));
                movtoPedidoCompra.setQtMovimento(itemPedidoCompra.getQtTotalEntrega());
                movtoPedidoCompra.setQtMovimentoGer(itemPedidoCompra.getQtTotalGerEntrega());
                movtoPedidoCompra.setDtMovimento(pedidoCompra.getDtEmissao());
                movtoPedidoCompra.setVlUnitario(itemPedidoCompra.getVlUnitario());
                movtoPedidoCompra.setDmLancamentoEfetivado("S");
                movtoPedidoCompra.setUsuaIdLancamentoEfetivado(idUsuario);
                movtoPedidoCompra.setDmTipoMovimento("A");
                movtoPedidoCompra.setUsuarioStamp(itemPedidoCompra.getUsuarioStamp());
                // The item link must be set before criaMovtoPedidoCompraIdx runs, because that
                // method reads the movement's item to fill each index row's unit value.
                movtoPedidoCompra.setItemPedidoCompra(itemPedidoCompra);
                movtoPedidoCompra.setMovtosPedidosComprasIdx(criaMovtoPedidoCompraIdx(movtoPedidoCompra, pedidoCompra.getEmpresa(),
                    pedidoCompra.getDtEmissao()));
                ArrayList<MovtoPedidoCompra> list;
                // The item's movement list is replaced by a fresh list holding only this opening
                // movement.
                itemPedidoCompra.setMovtosPedidosCompras((list = new ArrayList<MovtoPedidoCompra>()));
                list.add(movtoPedidoCompra);

                // Finds the item index row for the company index, comparing ids as strings, and
                // copies its unit value, freight, insurance and accessory expenses onto the item.
                // The first match wins, and no match leaves the item's values as they were.
                for (ItemPedidoCompraIdx itemPedidoCompraIdx : itemPedidoCompra.getItensPedidosComprasIdx()) {
                    if (itemPedidoCompraIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().toString().equals(
                        indiceEmpresa.getIdIndiceEconomico().toString())) {
                        itemPedidoCompra.setVlUnitario(itemPedidoCompraIdx.getVlUnitario());
                        itemPedidoCompra.setVlUnitarioIndexado(itemPedidoCompraIdx.getVlUnitario());
                        itemPedidoCompra.setVlFrete(itemPedidoCompraIdx.getVlFrete());
                        itemPedidoCompra.setVlSeguro(itemPedidoCompraIdx.getVlSeguro());
                        itemPedidoCompra.setVlDespesasAcessorias(itemPedidoCompraIdx.getVlDespesasAcessorias());
                        break;
                    }
                }
            }
            else {
                // Verifica se o itemPedidoCompra tem apenas um movimento de Abertura
                itemPedidoCompra.setVlDespesasAcessorias(itemPedidoCompra.getVlDespesasAcessoriasIndexador(indiceEmpresa));
                // For existing items, the plain values are recomputed from the item's indexer
                // values for the company index before the opening movement is refreshed.
                itemPedidoCompra.setVlFrete(itemPedidoCompra.getVlFreteIndexador(indiceEmpresa));
                itemPedidoCompra.setVlSeguro(itemPedidoCompra.getVlSeguroIndexador(indiceEmpresa));
                itemPedidoCompra.setVlUnitario(itemPedidoCompra.getVlUnitarioIndexador(indiceEmpresa));
                final List<MovtoPedidoCompra> listMovtos = itemPedidoCompra.getMovtosPedidosCompras();
                if (listMovtos.size() > 1) {
                    System.out.println("thisShouldNotHappenException()");
                    return;
                }
                // The item is expected to hold exactly its opening movement. That movement takes
                // the item's current ordered quantities, in both units, and its recomputed unit
                // value.
                final MovtoPedidoCompra mvtoPedidoCompraAbertura = listMovtos.get(0);
                mvtoPedidoCompraAbertura.setQtMovimento(itemPedidoCompra.getQtPedido());
                mvtoPedidoCompraAbertura.setQtMovimentoGer(itemPedidoCompra.getQtPedidoGer());
                mvtoPedidoCompraAbertura.setVlUnitario(itemPedidoCompra.getVlUnitario());

                // Index rows of the item and of the opening movement are paired by
                // ParametroIndexador id. Each matched movement row takes the item row's unit
                // value; unmatched rows keep theirs.
                for (ItemPedidoCompraIdx itemPedidoCompraIdx : itemPedidoCompra.getItensPedidosComprasIdx()) {
                    for (MovtoPedidoCompraIdx movtoPedidoCompraIdx : mvtoPedidoCompraAbertura.getMovtosPedidosComprasIdx()) {
                        if (itemPedidoCompraIdx.getParametroIndexador().getIdParametroIndexador().equals(
                            movtoPedidoCompraIdx.getParametroIndexador().getIdParametroIndexador())) {
                            movtoPedidoCompraIdx.setVlUnitario(itemPedidoCompraIdx.getVlUnitario());
                        }
                    }
                }
            }
        }
    }

    /**
     * Method 'criaMovtoPedidoCompraIdx'
     * 
     * @param movtoPedidoCompra
     * @param empresa
     * @param dtEmissao
     * @return List
     * @throws AntaraException
     */
    public List<MovtoPedidoCompraIdx> criaMovtoPedidoCompraIdx(final MovtoPedidoCompra movtoPedidoCompra,
                                                               final Empresa empresa,
                                                               final LocalDate dtEmissao) throws AntaraException {
        // Builds one movement index row per company indexer parameter. It returns null when the
        // parameter list is null, and an empty list when the list is empty.
        final List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
        List<MovtoPedidoCompraIdx> result = null;
        if (list != null) {
            result = new ArrayList<MovtoPedidoCompraIdx>();
            IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
            for (final ParametroIndexador parametroIndexador : list) {
                final MovtoPedidoCompraIdx movtoPedidoCompraIdx = new MovtoPedidoCompraIdx();
                movtoPedidoCompraIdx.setParametroIndexador(parametroIndexador);
                final ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtEmissao);
                id.setIndiceEconomico(movtoPedidoCompraIdx.getParametroIndexador().getIndiceEconomico());
                // The factor is 1 for the company's own index. Any other index is looked up with a
                // ValorIndiceEconomico key built from that index and dtEmissao.
                Double vlIndEconomico = new Double(1);
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = this.indiceEconomicoBO.get(id).getVlIndEconomico();
                }
                // The unit value comes from the item's indexer value for the same index, so the
                // movement's item must already be set.
                movtoPedidoCompraIdx.setVlUnitario(movtoPedidoCompra.getItemPedidoCompra().getVlUnitarioIndexador(
                    movtoPedidoCompraIdx.getParametroIndexador().getIndiceEconomico()));
                // Each row links back to the movement and copies its usuarioStamp. The caller
                // attaches the returned list to the movement.
                movtoPedidoCompraIdx.setVlIndEconomico(vlIndEconomico);
                movtoPedidoCompraIdx.setMovtoPedidoCompra(movtoPedidoCompra);
                movtoPedidoCompraIdx.setUsuarioStamp(movtoPedidoCompra.getUsuarioStamp());
                result.add(movtoPedidoCompraIdx);
            }
        }
        return result;
    }

    /**
     * Method 'saveMovtoPedidoCompra'
     * 
     * @param movtoPedidoCompra
     * @throws AntaraException
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "PedidoCompraBO", methodAlias = "saveMovtoPedidoCompra")
    public void saveMovtoPedidoCompra(final MovtoPedidoCompra movtoPedidoCompra) throws AntaraException {
        try {
            // The new sequence is the item's highest movement sequence plus one. An item with no
            // movements gives 0 + 1 = 1.
            final int sqMovtoPedidoCompra = getLastNumberMovtoPedidoCompra(movtoPedidoCompra.getItemPedidoCompra()).intValue() + 1;
            movtoPedidoCompra.setSqMovtoPedidoCompra(new Integer(sqMovtoPedidoCompra));
            // C and S movements work on a freshly loaded item. They are refused while any delivery
            // still has quantity in service, in either the regular or the management unit.
            if (("C".equals(movtoPedidoCompra.getDmTipoMovimento())) || ("S".equals(movtoPedidoCompra.getDmTipoMovimento()))) {
                final ItemPedidoCompra itemPedidoCompra = this.dao.load(ItemPedidoCompra.class,
                    movtoPedidoCompra.getItemPedidoCompra().getIdItemPedidoCompra());
                for (final EntregaPedidoCompra entrega : itemPedidoCompra.getEntregasPedidosCompras()) {
                    // Example: a single delivery with 2 in service stops the movement before its
                    // quantity is compared with any balance.
                    if (entrega.getQtEmAtendimento() > 0) {
                        throw new BusinessRuleException(DefaultMessages.get("EXISTE_QUANTIDADE_EM_ENDAMENTO"));
                    }
                    if (entrega.getQtEmAtendimentoGer() > 0) {
                        throw new BusinessRuleException(DefaultMessages.get("EXISTE_QUANTIDADE_GERENCIAL_EM_ENDAMENTO"));
                    }
                }
                // An S movement may not exceed the item's balance. This is checked separately for
                // regular and management quantities, using the item's calculaSaldo results.
                if ("S".equals(movtoPedidoCompra.getDmTipoMovimento())) {
                    double qtItem = movtoPedidoCompra.getQtMovimento();

                    double qtItemGer = movtoPedidoCompra.getQtMovimentoGer();

                    if (qtItem > itemPedidoCompra.calculaSaldo()) {
                        throw new BusinessRuleException(DefaultMessages.get("SALDO_MENOR_QUE_MOVTO"));
                    }
                    if (qtItemGer > itemPedidoCompra.calculaSaldoGerencial()) {
                        throw new BusinessRuleException(DefaultMessages.get("SALDO_GER_MENOR_QUE_MOVTO"));
                    }
                }
                final PedidoCompra pedidoCompra = itemPedidoCompra.getPedidoCompra();
                // The item's situation is set before the order-level scan, so the scan sees this
                // item's new code.
                changeStatusItemPedido(movtoPedidoCompra, itemPedidoCompra);

                // Scans all items of the order. cancelarPedido stays true only if every item is 9,
                // and encerrarPedido only if none is 0. Example: items 9 and 3 leave cancel false
                // and close true, so an open order becomes 3 for an S movement and 1 for a C.
                boolean cancelarPedido = true;
                boolean encerrarPedido = true;
                for (final ItemPedidoCompra itemPed : pedidoCompra.getItensPedidosCompras()) {
                    if (!"9".equals(itemPed.getDmSituacao())) {
                        cancelarPedido = false;
                    }
                    if ("0".equals(itemPed.getDmSituacao())) {
                        encerrarPedido = false;
                    }
                }
                // The order changes only while it is still 0, and cancellation takes precedence
                // over closing. When neither applies, the movement and the item are saved and the
                // order keeps its code.
                if ((cancelarPedido) && ("0".equals(pedidoCompra.getDmSituacao()))) {
                    pedidoCompra.setDmSituacao("9");
                    this.dao.save(movtoPedidoCompra);
                    this.dao.save(pedidoCompra);
                }
                else if ((encerrarPedido) && ("0".equals(pedidoCompra.getDmSituacao()))) {
                    if ("S".equals(movtoPedidoCompra.getDmTipoMovimento())) {
                        pedidoCompra.setDmSituacao("3");
                    }
                    else {
                        pedidoCompra.setDmSituacao("1");
                    }

                    this.dao.save(movtoPedidoCompra);
                    this.dao.save(itemPedidoCompra);
                    this.dao.save(pedidoCompra);
                }
                else {
                    this.dao.save(movtoPedidoCompra);
                    this.dao.save(itemPedidoCompra);
                }
            }
            else if ("R".equals(movtoPedidoCompra.getDmTipoMovimento())) {

                // R movements use the item and the order reachable from the movement itself, not a
                // reloaded copy.
                final ItemPedidoCompra itemPedidoCompra = movtoPedidoCompra.getItemPedidoCompra();
                final PedidoCompra pedidoCompra = movtoPedidoCompra.getItemPedidoCompra().getPedidoCompra();
                // Totals every earlier R movement of the item and adds this one. The result is the
                // received quantity used for the new balance.
                double qtRecebida = 0;
                double qtRecebidaGer = 0;
                if (itemPedidoCompra.getMovtosPedidosCompras() != null) {
                    for (MovtoPedidoCompra mvtoPedCompra : itemPedidoCompra.getMovtosPedidosCompras()) {
                        if ("R".equals(mvtoPedCompra.getDmTipoMovimento())) {
                            qtRecebida += mvtoPedCompra.getQtMovimento();
                            qtRecebidaGer += mvtoPedCompra.getQtMovimentoGer();

                        }
                    }
                }
                qtRecebida += movtoPedidoCompra.getQtMovimento();
                qtRecebidaGer += movtoPedidoCompra.getQtMovimentoGer();
                double qtItem = movtoPedidoCompra.getQtMovimento();
                double qtItemGer = movtoPedidoCompra.getQtMovimentoGer();
                double qtEmAtendimento = 0;
                double qtEmAtendimentoGer = 0;
                double qtAtendida = 0;
                double qtAtendidaGer = 0;
                // The received quantity may not exceed the current balance, in either unit, before
                // anything is distributed to deliveries.
                if (qtItem > itemPedidoCompra.calculaSaldo()) {
                    throw new BusinessRuleException(DefaultMessages.get("SALDO_MENOR_QUE_MOVTO"));
                }
                if (qtItemGer > itemPedidoCompra.calculaSaldoGerencial()) {
                    throw new BusinessRuleException(DefaultMessages.get("SALDO_GER_MENOR_QUE_MOVTO"));
                }

                // Spreads the received quantity over deliveries in list order. qtItem is what is
                // still to place. qtEmAtendimento carries a leftover in-service amount into the
                // next delivery at the top of the next pass. qtAtendida holds the overflow, and
                // qtItem becomes that overflow at the end of each pass, so placing stops once a
                // delivery absorbs the rest.
                for (EntregaPedidoCompra enpc : itemPedidoCompra.getEntregasPedidosCompras()) {
                    enpc.setQtEmAtendimento(enpc.getQtEmAtendimento() + qtEmAtendimento);
                    qtEmAtendimento = 0;
                    qtAtendida = 0;
                    // Three cases, by how much this delivery can take. Within
                    // saldoEntregaAtendimentoEAtendido, the amount is simply added to qtAtendida.
                    // Within saldoEntregaAtendido, it is added and the in-service amount above
                    // that balance moves on. Above it, the delivery is filled to qtPedido and the
                    // excess passes on: with saldoEntregaAtendido 3 and qtItem 5, qtAtendida
                    // becomes qtPedido and 2 go to the next delivery.
                    if ((qtItem != 0) && (qtItem <= enpc.saldoEntregaAtendimentoEAtendido())) {
                        enpc.setQtAtendida(enpc.getQtAtendida() + qtItem);
                    }
                    else if ((qtItem != 0) && (qtItem <= enpc.saldoEntregaAtendido())) {
                        enpc.setQtAtendida(enpc.getQtAtendida() + qtItem);
                        qtEmAtendimento = enpc.getQtEmAtendimento() - enpc.saldoEntregaAtendido();
                        enpc.setQtEmAtendimento(enpc.saldoEntregaAtendido());
                    }
                    else if ((qtItem != 0) && (qtItem > enpc.saldoEntregaAtendido())) {
                        qtAtendida = qtItem - enpc.saldoEntregaAtendido();
                        enpc.setQtAtendida(enpc.getQtPedido());
                        qtEmAtendimento = enpc.getQtEmAtendimento();
                        enpc.setQtEmAtendimento(enpc.saldoEntregaAtendido());
                    }
                    qtItem = qtAtendida;

                    // The same distribution runs independently for the management-unit quantities,
                    // using the Ger counterpart of every field and balance.
                    enpc.setQtEmAtendimentoGer(enpc.getQtEmAtendimentoGer() + qtEmAtendimentoGer);
                    qtEmAtendimentoGer = 0;
                    qtAtendidaGer = 0;
                    if ((qtItemGer != 0) && (qtItemGer <= enpc.saldoGerEntregaAtendimentoEAtendido())) {
                        enpc.setQtAtendidaGer((enpc.getQtAtendidaGer() + qtItemGer));
                    }
                    else if ((qtItemGer != 0) && (qtItemGer <= enpc.saldoGerEntregaAtendido())) {
                        enpc.setQtAtendidaGer((enpc.getQtAtendidaGer() + qtItemGer));
                        qtEmAtendimentoGer = enpc.getQtEmAtendimentoGer() - enpc.saldoGerEntregaAtendido();
                        enpc.setQtEmAtendimentoGer(enpc.saldoGerEntregaAtendido());
                    }
                    else if ((qtItemGer != 0) && (qtItemGer > enpc.saldoGerEntregaAtendido())) {
                        qtAtendidaGer = qtItemGer - enpc.saldoGerEntregaAtendido();
                        enpc.setQtAtendidaGer(enpc.getQtPedidoGer());
                        qtEmAtendimentoGer = enpc.getQtEmAtendimentoGer();
                        enpc.setQtEmAtendimentoGer(enpc.saldoGerEntregaAtendido());
                    }
                    qtItemGer = qtAtendidaGer;
                }
                // Balances are recomputed from scratch as ordered minus all receipts, this one
                // included. Example: qtPedido 10, earlier receipts 4 and this one 6 give qtSaldo
                // 0, so the item becomes 1.
                itemPedidoCompra.setQtSaldo(new Double((itemPedidoCompra.getQtPedido() - qtRecebida)));
                itemPedidoCompra.setQtSaldoGerencial(new Double((itemPedidoCompra.getQtPedidoGer() - qtRecebidaGer)));
                boolean encerrarPedido = true;
                if (itemPedidoCompra.getQtSaldo() <= 0) {
                    itemPedidoCompra.setDmSituacao("1");
                    encerrarPedido = true;
                }
                else {
                    encerrarPedido = false;
                }
                // An order still at 0 with a fully received item is set to 1 only when
                // validaSituacaoPedido finds no item left at 0. The order is saved either way in
                // this branch.
                if ((encerrarPedido) && ("0".equals(pedidoCompra.getDmSituacao()))) {

                    if (validaSituacaoPedido(pedidoCompra)) {
                        pedidoCompra.setDmSituacao("1");
                    }

                    this.dao.save(movtoPedidoCompra);
                    this.dao.save(pedidoCompra);
                }
                else {
                    this.dao.save(movtoPedidoCompra);
                    this.dao.save(itemPedidoCompra);
                }
            }
            else {
                // Movements of any other type are saved as given, with no sequence-independent
                // checks, balance changes or situation updates.
                this.dao.save(movtoPedidoCompra);
            }
        } catch (final AntaraException e) {
            throw e;
        } catch (final Exception e) {
            throw new SystemException(e);
        }
    }

    private void changeStatusItemPedido(MovtoPedidoCompra movtoPedidoCompra,
                                        ItemPedidoCompra itemPedidoCompra) {
        // For S, the item closes with 3 only when its balance minus this movement, computed by
        // DecimalUtil with 4 as last argument, equals exactly 0.0. Example: balance 2.5 and
        // movement 2.5 give 0.0. Any other type, C from the caller, marks the item 9.
        if (("S".equals(movtoPedidoCompra.getDmTipoMovimento()))) {                
            Double qtSaldoAtual = DecimalUtil.subtrair(itemPedidoCompra.calculaSaldo(), 
                                                        movtoPedidoCompra.getQtMovimento(), 
                                                        4);            
            if (qtSaldoAtual.equals(0.0d)) {
                itemPedidoCompra.setDmSituacao("3");
            }
        }
        else {
            itemPedidoCompra.setDmSituacao("9");
        }
    }

    /**
     * Valida se a situacao do pedido é encerrada
     * 
     * @param pedidoCompra
     * @return
     */
    private boolean validaSituacaoPedido(final PedidoCompra pedidoCompra) {
        // Returns false at the first item still at 0, and true otherwise, including for an order
        // without items. Each item's dmSituacao must be non-null.
        for (final ItemPedidoCompra item : pedidoCompra.getItensPedidosCompras()) {
            if (item.getDmSituacao().equals("0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Method 'lookupQuery'
     * 
     * @param context
     * @return List
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    public List<PedidoCompra> lookupQuery(LookupContext context) throws AntaraException {
        // The HQL comes from createLookupQueryPedidoCompra and runs through the dao's lookup
        // support with the same context. Each result then gets seven associations initialized.
        final StringBuffer hql = createLookupQueryPedidoCompra(context);
        final List<PedidoCompra> list = this.dao.lookupQuery(hql.toString(), context);
        for (final PedidoCompra pedido : list) {
            this.dao.initialize(pedido.getEmpresa());
            this.dao.initialize(pedido.getCondicaoPagamento());
            this.dao.initialize(pedido.getEmpresaPagadora());
            this.dao.initialize(pedido.getIndiceEconomico());
            this.dao.initialize(pedido.getPessoaFornecedor());
            this.dao.initialize(pedido.getPessoaFuncionario());
            this.dao.initialize(pedido.getTipoFrete());
        }
        return list;
    }

    /**
     * Method 'lookupItemPedidoCompraQuery'
     * 
     * @param context
     * @return List
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    public List<ItemPedidoCompra> lookupItemPedidoCompraQuery(final LookupContext context) throws AntaraException {
        final StringBuffer hql = new StringBuffer();

        // aceita todos os itens do pedido independente da situacao
        hql.append("select itpc ");
        hql.append("from ItemPedidoCompra  as itpc ");
        hql.append("inner join itpc.pedidoCompra as peco ");
        // Items are always restricted by the context's nrPedidoCompra parameter. An identifier
        // narrows to one item sequence; otherwise a filter matches sequences with like. With
        // neither, every item of that order number is returned.
        hql.append("where peco.nrPedidoCompra = :nrPedidoCompra ");

        if (context.getIdentifier() != null) {
            hql.append("and itpc.sqItemPedidoCompra = :id ");
        }
        else if (context.getFilter() != null) {
            hql.append("and itpc.sqItemPedidoCompra like :filter ");
        }

        hql.append("order by peco.nrPedidoCompra, itpc.sqItemPedidoCompra");
        final List<ItemPedidoCompra> list = this.dao.lookupQuery(hql.toString(), context);
        // Each item gets its units, its order with all sibling items, the IndiceEconomico of every
        // index row, and its movement list when that list is non-null.
        for (final ItemPedidoCompra itemPedidoCompra : list) {
            this.dao.initialize(itemPedidoCompra.getUnidadeMedida());
            this.dao.initialize(itemPedidoCompra.getUnidadeMedidaGer());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getItensPedidosCompras());
            // Indexadores
            for (ItemPedidoCompraIdx indexadorItem : itemPedidoCompra.getItensPedidosComprasIdx()) {
                this.dao.initialize(indexadorItem.getParametroIndexador().getIndiceEconomico());
            }
            if (itemPedidoCompra.getMovtosPedidosCompras() != null) {
                this.dao.initialize(itemPedidoCompra.getMovtosPedidosCompras());
            }
        }
        return list;
    }

    /**
     * Método para executar uma LookupQuery com o pedido de compra
     * 
     * @param context
     * @return
     */
    private StringBuffer createLookupQueryPedidoCompra(final LookupContext context) {
        StringBuffer hql = new StringBuffer(); 
        hql.append("select peco from PedidoCompra as peco ");
        // 1=1 lets every later condition start with and, whatever combination of filters is
        // present.
        hql.append(" where 1=1 ");
        // An identifier selects by exact order number. Otherwise the number is matched with like
        // against the :filter parameter.
        if (context.getIdentifier() != null) {
            hql.append(" and peco.nrPedidoCompra = :id ");
        }
        else {
            hql.append(" and peco.nrPedidoCompra like :filter ");
        }
        // Supplier and product filters are added only when the context carries those parameters.
        // The product filter keeps orders with at least one item of that product.
        if (context.hasParameter("fornecedor")) {
            hql.append("and peco.pessoaFornecedor = :fornecedor ");
        }
        if (context.hasParameter("produto")) {
            hql.append("and exists (select itpc.idItemPedidoCompra ");
            hql.append("            from ItemPedidoCompra itpc ");
            hql.append("            where itpc.produto = :produto ");
            hql.append("            and itpc.pedidoCompra.idPedidoCompra = peco.idPedidoCompra) ");
        }
        // Company and effective status are always required, whatever the other filters.
        hql.append(" and peco.empresa = :empresa ");
        hql.append(" and peco.dmLancamentoEfetivado = 'S' ");
        hql.append(" order by peco.nrPedidoCompra ");
        return hql;
    }

    /**
     * Method 'getMenorNrPedidoDisponivel'
     * 
     * @return Number
     * @throws AntaraException
     */
    public Number getMenorNrPedidoDisponivel(final Empresa empresa) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        // Returns the smallest n+1, over the company's order numbers n, that is not itself a used
        // number, or 1 when the company has no orders. With numbers 1, 2 and 4, the candidates are
        // 2, 3 and 5 and the answer is 3. With 2 and 3, the answer is 4, because 1 is never a
        // candidate.
        hql.append("select coalesce(min(peco.nrPedidoCompra + 1), 1) ");
        hql.append("from PedidoCompra as peco ");
        hql.append("where peco.empresa.cdEmpresa = ? ");
        hql.append("and peco.nrPedidoCompra + 1 not in (select peco1.nrPedidoCompra  ");
        hql.append("\t\t\t\t    \t\t\t\t from PedidoCompra as peco1  ");
        hql.append("\t\t\t\t    \t\t\t\t where peco1.empresa.cdEmpresa = ?) ");

        // The company code fills both the outer placeholder and the subquery placeholder.
        final Number nr = (Number) this.dao.uniqueResult(hql.toString(), empresa.getCdEmpresa(), empresa.getCdEmpresa());
        return nr;

    }

    /**
     * Method 'getLastNumber'
     * 
     * @return Integer
     * @throws AntaraException
     */
    public Integer getLastNumber(final Empresa empresa) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        // Returns the company's maximum order number, or 0 when the query yields null because the
        // company has no orders.
        hql.append("select max(PedidoCompra.nrPedidoCompra) from PedidoCompra as PedidoCompra ");
        hql.append("where PedidoCompra.empresa.cdEmpresa = ? ");
        final Object result = this.dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());
        if (result != null) {
            return (Integer) result;
        }
        return new Integer(0);
    }

    /**
     * Method 'verificaUnicidade'
     * 
     * @param peco
     * @return boolean When NrPedidoCompras in the Empresa exists
     * @throws AntaraException
     */
    public boolean verificaUnicidade(final PedidoCompra peco) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        final ArrayList<Object> params = new ArrayList<Object>();

        // Loads the orders with the same company and number and returns true when at least one
        // exists, so true means the number is already taken.
        hql.append("select peco from PedidoCompra as peco ");
        hql.append("where peco.empresa.cdEmpresa = ? ");
        hql.append("  and peco.nrPedidoCompra = ? ");
        params.add(peco.getEmpresa().getCdEmpresa());
        params.add(peco.getNrPedidoCompra());
        final List<PedidoCompra> result = this.dao.query(hql.toString(), params.toArray());
        if ((result != null) && (result.size() > 0)) {
            // PedidoCompras já existe
            return true;
        }
        return false;
    }

    /**
     * Method 'saveEmissaoPedidoCompra'
     * 
     * @param pedidoCompraReportFilter
     * @throws AntaraException
     */
    public void saveEmissaoPedidoCompra(final PedidoCompraReportFilter pedidoCompraReportFilter) throws AntaraException {
        final List<PedidoCompra> result = buscaPedidoCompra(pedidoCompraReportFilter);
        for (final PedidoCompra pedidoCompra : result) {
            // isTipoSave chooses the flag: dmEnviado S when true, dmImpresso S otherwise. Only
            // orders found by buscaPedidoCompra are touched, which means effective orders at
            // situation 0.
            if (pedidoCompraReportFilter.isTipoSave()) {
                pedidoCompra.setDmEnviado("S");
            }
            else {
                pedidoCompra.setDmImpresso("S");
            }
            this.dao.save(pedidoCompra);
        }
    }

    /**
     * Method 'selecionaPedidoCompraEnvio'
     * 
     * @param pedidoCompraReportFilter
     * @return
     * @throws PersistenceMechanismException
     */
    public List<EmissaoPedidoCompra> selecionaPedidoCompraEnvio(final PedidoCompraReportFilter pedidoCompraReportFilter) throws PersistenceMechanismException {
        final StringBuffer hql = new StringBuffer();
        final Map<String, Object> params = new HashMap<String, Object>();

        // Projects order, supplier, buyer and company fields into EmissaoPedidoCompra beans by
        // alias, one row per order and chosen contact.
        hql.append("select peco.idPedidoCompra as idPedidoCompra ");
        hql.append("      ,peco.dmEnviado as dmEnviado ");
        hql.append("      ,peco.dtEmissao as dtEmissao ");
        hql.append("      ,peco.nrPedidoCompra as nrPedidoCompra ");
        hql.append("      ,forn.nmRazaoSocial as nmRazaoSocial ");
        // o email do pedido é o txEmailFornecedor do fornecedor se for preenchido, senão o txEmail
        // do fornecedor, senão o txEmail do contato da pessoa
        hql.append("      ,COALESCE(COALESCE(forn.txEmailFornecedor, forn.txEmail), cont.txEmail) as txEmail ");
        hql.append("      ,peco.dmSituacao as dmSituacao ");
        hql.append("      ,peco.dmImpresso as dmImpresso ");
        hql.append("      ,forn.cdPessoa as cdPessoaFornecedor ");
        hql.append("      ,func.cdPessoa as cdPessoaFuncionario ");
        hql.append("      ,empr.cdEmpresa as cdEmpresa ");
        hql.append("from PedidoCompra as peco ");
        hql.append("inner join peco.empresa as empr ");
        hql.append("inner join peco.pessoaFornecedor as forn ");
        hql.append("left  join peco.pessoaFuncionario as func ");
        hql.append("left  join forn.contatosPessoas cont ");
        hql.append("where peco.dmLancamentoEfetivado = 'S' ");

        // An order id replaces the company, number, supplier, buyer and date filters. The contact,
        // index and flag conditions below still apply.
        if (pedidoCompraReportFilter.getIdPedidoCompra() != null) {
            hql.append("  and peco.idPedidoCompra = :idPedidoCompra ");
            params.put("idPedidoCompra", pedidoCompraReportFilter.getIdPedidoCompra());
        }
        else {
            hql.append("  and empr.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", pedidoCompraReportFilter.getEmpresa().getCdEmpresa());

            if (pedidoCompraReportFilter.getNrPedidoCompra() != null) {
                hql.append("  and peco.nrPedidoCompra = :nrPedidoCompra ");
                params.put("nrPedidoCompra", pedidoCompraReportFilter.getNrPedidoCompra());
            }
            if (pedidoCompraReportFilter.getCdFornecedor() != null) {
                hql.append("  and forn.cdPessoa = :cdFornecedor ");
                params.put("cdFornecedor", pedidoCompraReportFilter.getCdFornecedor());
            }
            if (pedidoCompraReportFilter.getCdComprador() != null) {
                hql.append("  and func.cdPessoa = :cdComprador ");
                params.put("cdComprador", pedidoCompraReportFilter.getCdComprador());
            }

            // A start date and an end date give a between. A start alone gives an equality, and an
            // end alone is ignored.
            if (pedidoCompraReportFilter.getDtEmissaoDe() != null) {
                params.put("dtEmissaoDe", pedidoCompraReportFilter.getDtEmissaoDe());
                if (pedidoCompraReportFilter.getDtEmissaoAte() != null) {
                    hql.append("  and peco.dtEmissao between :dtEmissaoDe and :dtEmissaoAte ");
                    params.put("dtEmissaoAte", pedidoCompraReportFilter.getDtEmissaoAte());
                }
                else {
                    hql.append("  and peco.dtEmissao = :dtEmissaoDe ");
                }
            }
        }

        // considera apenas o contato de menor sequência do fornecedor
        hql.append("and (cont is null or cont.sqContatoPessoa = ( select MIN( cope.sqContatoPessoa) from ContatoPessoa cope  ");
        // The cont is null test keeps suppliers without any contact, which the left join returns
        // with no contact row.
        hql.append("\t\t\t\tinner join cope.pessoa pess ");
        hql.append("\t\t\t\twhere pess.cdPessoa = forn.cdPessoa ))   ");

        // The company index is read from the filter's company even when an order id is given, so
        // the filter needs a company in every case. When the filter index equals the company
        // index, orders with no index also match.
        IndiceEconomico indiceEconomico = this.indiceEconomicoBO.get(pedidoCompraReportFilter.getEmpresa());
        if (pedidoCompraReportFilter.getIdIndiceEconomico() != null) {
            if (indiceEconomico.getIdIndiceEconomico().equals(pedidoCompraReportFilter.getIdIndiceEconomico())) {
                hql.append(" and (peco.indiceEconomico is null or peco.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
            }
            else {
                hql.append(" and peco.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
            }
            params.put("idIndiceEconomico", pedidoCompraReportFilter.getIdIndiceEconomico());
        }
        // Printed and sent flags filter only on S or N. Any other value, null included, leaves
        // that flag unfiltered.
        if ("S".equals(pedidoCompraReportFilter.getDmImpresso())) {
            hql.append("  and peco.dmImpresso = 'S' ");
        }
        else if ("N".equals(pedidoCompraReportFilter.getDmImpresso())) {
            hql.append("  and peco.dmImpresso = 'N' ");
        }
        if ("S".equals(pedidoCompraReportFilter.getDmEnviado())) {
            hql.append("  and peco.dmEnviado = 'S' ");
        }
        else if ("N".equals(pedidoCompraReportFilter.getDmEnviado())) {
            hql.append("  and peco.dmEnviado = 'N' ");
        }
        hql.append("order by peco.nrPedidoCompra, peco.dtEmissao");
        return this.dao.namedQuery(EmissaoPedidoCompra.class, hql.toString(), params);
    }

    /**
     * Método para busca do Pedido de Compra e Emissão - Baseado no filtro
     * passado
     * 
     * @param pedidoCompraReportFilter
     * @return
     * @throws PersistenceMechanismException
     */
    @SuppressWarnings("unchecked")
    private List<PedidoCompra> buscaPedidoCompra(final PedidoCompraReportFilter pedidoCompraReportFilter) throws PersistenceMechanismException {
        // Loads full orders for emission: only effective orders at situation 0 of the filter's
        // company. The inner fetch joins require company and paying-company images, condition,
        // freight and supplier, so orders missing any of them are left out.
        final StringBuffer hql = new StringBuffer();
        final List<Object> params = new ArrayList<Object>();
        hql.append("select peco ");
        hql.append("from PedidoCompra as peco ");
        hql.append("inner join fetch peco.empresa as empr ");
        hql.append("inner join fetch empr.empresaImagem ");
        hql.append("inner join fetch peco.empresaPagadora as empa ");
        hql.append("inner join fetch empa.empresaImagem ");
        hql.append("inner join fetch peco.condicaoPagamento as copa ");
        hql.append("inner join fetch peco.tipoFrete as tifr ");
        hql.append("inner join fetch peco.pessoaFornecedor as forn ");
        hql.append("left join fetch forn.enderecoEntrega ");
        hql.append("left join fetch forn.enderecoCobranca ");
        hql.append("left join fetch forn.dadoRepresentante ");
        hql.append("left join fetch forn.complementoPessoa ");
        hql.append("left join fetch peco.pessoaFuncionario as func ");
        hql.append("left join fetch func.enderecoEntrega ");
        hql.append("left join fetch func.enderecoCobranca ");
        hql.append("left join fetch func.dadoRepresentante ");
        hql.append("left join fetch func.complementoPessoa ");
        hql.append("left join fetch peco.indiceEconomico as inec ");
        hql.append("where empr.cdEmpresa = ? ");
        params.add(pedidoCompraReportFilter.getEmpresa().getCdEmpresa());
        hql.append("  and peco.dmLancamentoEfetivado = 'S' ");
        hql.append("  and peco.dmSituacao = '0' ");
        if ("S".equals(pedidoCompraReportFilter.getDmImpresso())) {
            hql.append("  and peco.dmImpresso = 'S' ");
        }
        else if ("N".equals(pedidoCompraReportFilter.getDmImpresso())) {
            hql.append("  and peco.dmImpresso = 'N' ");
        }
        if ("S".equals(pedidoCompraReportFilter.getDmEnviado())) {
            hql.append("  and peco.dmEnviado = 'S' ");
        }
        else if ("N".equals(pedidoCompraReportFilter.getDmEnviado())) {
            hql.append("  and peco.dmEnviado = 'N' ");
        }
        if (pedidoCompraReportFilter.getDtEmissaoDe() != null) {
            // The date value is added before its placeholder text. Parameters still stay in step
            // because nothing else is appended between the two.
            params.add(pedidoCompraReportFilter.getDtEmissaoDe());
            if (pedidoCompraReportFilter.getDtEmissaoAte() != null) {
                hql.append("  and peco.dtEmissao between ? and ? ");
                params.add(pedidoCompraReportFilter.getDtEmissaoAte());
            }
            else {
                hql.append("  and peco.dtEmissao = ? ");
            }
        }
        if (pedidoCompraReportFilter.getIdPedidoCompra() != null) {
            hql.append("  and peco.idPedidoCompra = ? ");
            params.add(pedidoCompraReportFilter.getIdPedidoCompra());
        }
        if (pedidoCompraReportFilter.getNrPedidoCompra() != null) {
            hql.append("  and peco.nrPedidoCompra = ? ");
            params.add(pedidoCompraReportFilter.getNrPedidoCompra());
        }
        if (pedidoCompraReportFilter.getCdFornecedor() != null) {
            hql.append("  and forn.cdPessoa = ? ");
            params.add(pedidoCompraReportFilter.getCdFornecedor());
        }
        if (pedidoCompraReportFilter.getCdComprador() != null) {
            hql.append("  and func.cdPessoa = ? ");
            params.add(pedidoCompraReportFilter.getCdComprador());
        }
        hql.append("order by peco.nrPedidoCompra, peco.dtEmissao");
        return this.dao.query(hql.toString(), params.toArray());
    }

    /**
     * Method 'selecionaItensPedidosCompras'
     * 
     * @param pedidoCompraReportFilter
     * @return
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    public List<ItemPedidoCompra> selecionaItensPedidosCompras(final PedidoCompraReportFilter pedidoCompraReportFilter) throws AntaraException {
        // buscaItemPedidoCompra returns only items with an open delivery balance. Each is then
        // initialized deeply for the report and for the DTO builder.
        final List<ItemPedidoCompra> result = buscaItemPedidoCompra(pedidoCompraReportFilter);
        for (final ItemPedidoCompra itemPedidoCompra : result) {
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getPessoaFornecedor());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getTipoFrete());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getPessoaFornecedor().getTipoFrete());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getPessoaFornecedor().getPessoaMatriz());
            // This chain needs the supplier to have a city with a federative unit.
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getPessoaFornecedor().getCidade().getUnidadeFederativa()
                .getIdUnidadeFederativa());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getPessoaFornecedor().getEventoFinanceiro());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getPessoaFornecedor().getCondicaoPagamento());
            this.dao.initialize(itemPedidoCompra.getUnidadeMedida());
            this.dao.initialize(itemPedidoCompra.getUnidadeMedidaGer());
            this.dao.initialize(itemPedidoCompra.getProduto());
            ClassificacaoFiscal classificacaoFiscal = itemPedidoCompra.getProduto().getClassificacaoFiscal();
            this.dao.initialize(classificacaoFiscal);
            if (classificacaoFiscal != null) { // produto serviço não possui
                                               // classificação fiscal
                this.dao.initialize(classificacaoFiscal.getUnidadeMedidaTributavel());
                for (FatorConversaoUnidadeTributavelClassificacaoFiscal fator : classificacaoFiscal.getFatoresConversaoUnidadeTributavel()) {
                    this.dao.initialize(fator.getUnidadeOrigem());
                }
            }
            this.dao.initialize(itemPedidoCompra.getProduto().getUnidadeMedida());
            this.dao.initialize(itemPedidoCompra.getProduto().getUnidadeMedidaGerencial());
            this.dao.initialize(itemPedidoCompra.getProduto().getLocalizacaoEstoque());
            this.dao.initialize(itemPedidoCompra.getProduto().getProdutosValoresMoedas());
            this.dao.initialize(itemPedidoCompra.getEmbalagem());
            // Product currency values are walked only when the collection is non-null. Each
            // value's parameter and company are initialized.
            if (itemPedidoCompra.getProduto().getProdutosValoresMoedas() != null) {
                for (ProdutoValorMoeda produtoValorMoeda : itemPedidoCompra.getProduto().getProdutosValoresMoedas()) {
                    this.dao.initialize(produtoValorMoeda.getParametroIndexador());
                    this.dao.initialize(produtoValorMoeda.getEmpresa());
                }
            }
            this.dao.initialize(itemPedidoCompra.getEventoFinanceiro());
            this.dao.initialize(itemPedidoCompra.getEstruturaGerencial());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getItensPedidosCompras());
            this.dao.initialize(itemPedidoCompra.getPedidoCompra().getCondicaoPagamento().getParcelasCondicoesPagtos());
            // Every parcel of the order's payment condition is initialized individually after the
            // collection itself.
            for (ParcelaCondicaoPagto parcelaCondicaoPagto : itemPedidoCompra.getPedidoCompra().getCondicaoPagamento()
                .getParcelasCondicoesPagtos()) {
                this.dao.initialize(parcelaCondicaoPagto);
            }
            // Indexadores
            for (ItemPedidoCompra itemPedCompra : itemPedidoCompra.getPedidoCompra().getItensPedidosCompras()) {
                for (ItemPedidoCompraIdx indexador : itemPedidoCompra.getItensPedidosComprasIdx()) {
                    this.dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
                }
                // Movimentos e notas de fornecedor
                for (MovtoPedidoCompra mopc : itemPedCompra.getMovtosPedidosCompras()) {
                    this.dao.initialize(mopc.getItemNotaFornecedor());
                    if (mopc.getItemNotaFornecedor() != null) {
                        this.dao.initialize(mopc.getItemNotaFornecedor().getItensNotasFornecedoresIdx());
                        for (ItemNotaFornecedorIdx infi : mopc.getItemNotaFornecedor().getItensNotasFornecedoresIdx()) {
                            this.dao.initialize(infi);
                            this.dao.initialize(infi.getParametroIndexador());
                        }
                    }
                }
            }
            // Deliveries of the reported item are initialized last.
            this.dao.initialize(itemPedidoCompra.getEntregasPedidosCompras());

        }
        return result;
    }

    /**
     * @param pedidoCompraReportFilter
     * @return
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    public List<ItemPedidoCompraDTO> selecionaItensPedidosComprasDTO(final PedidoCompraReportFilter pedidoCompraReportFilter) throws AntaraException {

        // Runs the same selection, then hands the items and the filter's company to
        // ItemPedidoCompraDTOBuilder.
        final List<ItemPedidoCompra> listItemPedidoCompra = selecionaItensPedidosCompras(pedidoCompraReportFilter);
        return this.itemPedidoCompraDTOBuilder.transformerItemPedidoCompraDTO(pedidoCompraReportFilter.getEmpresa(), listItemPedidoCompra);
    }

    /**
     * Método para Busca do Item do Pedido de Compra e Emissão - Baseado no
     * filtro passado
     * 
     * @param pedidoCompraReportFilter
     * @return
     * @throws PersistenceMechanismException
     */
    private List<ItemPedidoCompra> buscaItemPedidoCompra(final PedidoCompraReportFilter pedidoCompraReportFilter) throws PersistenceMechanismException {
        List<ItemPedidoCompra> itens = new ArrayList<ItemPedidoCompra>();
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        // The first pass aggregates deliveries per item into sums of ordered, in-service and
        // served quantities. It groups by every column of ItemPedidoCompra as produced by
        // createGroupByForBean. Only effective orders whose item is still 0 are included.
        hql.append("select itpc as itemPedidoCompra ");
        hql.append("      ,sum(enpc.qtPedido) as qtPedido ");
        hql.append("      ,sum(enpc.qtEmAtendimento) as qtEmAtendimento ");
        hql.append("      ,sum(enpc.qtAtendida) as qtAtendida ");
        hql.append("from EntregaPedidoCompra as enpc ");
        hql.append("inner join enpc.itemPedidoCompra as itpc ");
        hql.append("inner join itpc.pedidoCompra as peco ");
        hql.append("inner join itpc.produto as prod ");
        hql.append("inner join peco.pessoaFornecedor as pefo ");
        hql.append("inner join peco.empresa as empr ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", pedidoCompraReportFilter.getEmpresa().getCdEmpresa());
        hql.append("and peco.dmLancamentoEfetivado = 'S' ");
        hql.append("and itpc.dmSituacao = '0' ");
        // The date filter applies only when both bounds are given. A single bound is ignored here.
        if ((pedidoCompraReportFilter.getDtEmissaoDe() != null) && (pedidoCompraReportFilter.getDtEmissaoAte() != null)) {
            hql.append("and peco.dtEmissao between :dtInicial and :dtFinal ");
            params.put("dtInicial", pedidoCompraReportFilter.getDtEmissaoDe());
            params.put("dtFinal", pedidoCompraReportFilter.getDtEmissaoAte());
        }
        if (pedidoCompraReportFilter.getCdFornecedor() != null) {
            hql.append("and pefo.cdPessoa = :cdPessoa ");
            params.put("cdPessoa", pedidoCompraReportFilter.getCdFornecedor());
        }
        if (pedidoCompraReportFilter.getIdPedidoCompra() != null) {
            hql.append("and peco.idPedidoCompra = :idPedidoCompra ");
            params.put("idPedidoCompra", pedidoCompraReportFilter.getIdPedidoCompra());
        }
        if (pedidoCompraReportFilter.getCdProduto() != null) {
            hql.append("and prod.cdProduto = :cdProduto ");
            params.put("cdProduto", pedidoCompraReportFilter.getCdProduto());
        }
        hql.append("group by " + this.dao.createGroupByForBean(ItemPedidoCompra.class, "itpc"));

        List<EntregaPedidoCompra> list = this.dao.namedQuery(EntregaPedidoCompra.class, hql.toString(), params);

        // Seleciona os itens de pedido de compra que ainda possuem saldo em aberto
        if (CollectionsUtil.isNotEmpty(list)) {
            Set<Integer> idsItensPedidosCompras = new HashSet<Integer>();

            for (EntregaPedidoCompra obj : list) {

                // Open balance is ordered minus in service minus served. Example: 10, 2 and 5
                // leave 3, so the item is kept. 10, 4 and 6 leave 0, so it is dropped.
                Double qtSaldo = DecimalUtil.subtrair(3, obj.getQtPedido(), obj.getQtEmAtendimento(), obj.getQtAtendida());
                if (qtSaldo > 0) {
                    idsItensPedidosCompras.add(obj.getItemPedidoCompra().getIdItemPedidoCompra());
                }
            }

            if (CollectionsUtil.isNotEmpty(idsItensPedidosCompras)) {

                // The kept ids are written to SessionQueryHelper rows under a fresh helper id. The
                // second query then selects the items whose id appears among those rows.
                String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
                sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsItensPedidosCompras);

                hql = new StringBuffer();
                params = new HashMap<String, Object>();
                hql.append("select itpc ");
                hql.append("from ItemPedidoCompra as itpc ");
                hql.append("inner join fetch itpc.pedidoCompra as peco ");
                hql.append("inner join fetch peco.pessoaFornecedor as pefo ");
                hql.append("inner join fetch peco.condicaoPagamento as copa ");
                hql.append("inner join fetch itpc.unidadeMedida as unme ");
                hql.append("inner join fetch itpc.unidadeMedidaGer as unmg ");
                hql.append("inner join fetch itpc.produto as prod ");
                hql.append("left join fetch prod.classificacaoFiscal as clfi ");
                hql.append("inner join fetch prod.unidadeMedida as unme1 ");
                hql.append("inner join fetch prod.unidadeMedidaGerencial as unmg1 ");
                hql.append("left join fetch itpc.eventoFinanceiro as even ");
                hql.append("left join fetch itpc.estruturaGerencial as esge ");
                hql.append(" where itpc.idItemPedidoCompra in ( select seqh.identifierNumeric ");
                hql.append("                         from SessionQueryHelper seqh  ");
                hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
                params.put("sessionQueryHelperID", sessionQueryHelperID);
                hql.append("order by peco.nrPedidoCompra, itpc.sqItemPedidoCompra ");

                itens = this.dao.namedQuery(hql.toString(), params);
                // Helper rows are deleted once the second query has run.
                sessionQueryHelperService.delete(sessionQueryHelperID);
            }
        }

        // An empty first result, or no item with open balance, returns an empty list, never null.
        return itens;
    }

    /**
     * Method 'criaItemIndexadores'
     * 
     * @param empresa
     * @param dtEmissao
     * @return List
     * @throws AntaraException
     */
    public List<ItemPedidoCompraIdx> criaItemIndexadores(final Empresa empresa, final LocalDate dtEmissao) throws AntaraException {
        // Builds one blank item index row per company indexer parameter, with zero unit value,
        // freight, insurance and accessory expenses. The factor is 1 for the company index and the
        // stored value on dtEmissao for other indices. A null parameter list gives null.
        final List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
        List<ItemPedidoCompraIdx> result = null;
        if (list != null) {
            result = new ArrayList<ItemPedidoCompraIdx>();
            IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
            for (final ParametroIndexador parametroIndexador : list) {
                final ItemPedidoCompraIdx itemIndexador = new ItemPedidoCompraIdx();
                itemIndexador.setParametroIndexador(parametroIndexador);
                final ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtEmissao);
                id.setIndiceEconomico(itemIndexador.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = this.indiceEconomicoBO.get(id).getVlIndEconomico();
                }
                itemIndexador.setVlDespesasAcessorias(new Double(0));
                itemIndexador.setVlFrete(new Double(0));
                itemIndexador.setVlSeguro(new Double(0));
                itemIndexador.setVlUnitario(new Double(0));
                itemIndexador.setVlIndEconomico(vlIndEconomico);
                result.add(itemIndexador);
            }
        }
        return result;
    }

    /**
     * Method 'deleteMovtosPedidosCompras'
     * 
     * @param in lista de ids de itens de pedido de compra no formato da cláusula in
     * @throws AntaraException
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void deleteMovtosPedidosCompras(final String in) throws AntaraException {
        // The argument is appended verbatim after in, so it must already be a complete
        // parenthesized id list such as (1,2,3).
        this.dao.delete("delete from MovtoPedidoCompra as mopc where mopc.itemPedidoCompra.idItemPedidoCompra in " + in, new Object[] {});
    }

    /**
     * Method 'criaMovtoIndexadores'
     * 
     * @param empresa
     * @param dtEmissao
     * @return List
     * @throws AntaraException
     */
    public List<MovtoPedidoCompraIdx> criaMovtoIndexadores(final Empresa empresa, final LocalDate dtEmissao) throws AntaraException {

        // Works like criaItemIndexadores but for movement rows: a zero unit value plus the factor,
        // with no movement link set.
        final List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
        List<MovtoPedidoCompraIdx> result = null;
        if (list != null) {
            result = new ArrayList<MovtoPedidoCompraIdx>();
            IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
            for (final ParametroIndexador parametroIndexador : list) {
                final MovtoPedidoCompraIdx movtoIndexador = new MovtoPedidoCompraIdx();
                movtoIndexador.setParametroIndexador(parametroIndexador);
                final ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtEmissao);
                id.setIndiceEconomico(movtoIndexador.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = this.indiceEconomicoBO.get(id).getVlIndEconomico();
                }
                movtoIndexador.setVlUnitario(new Double(0));
                movtoIndexador.setVlIndEconomico(vlIndEconomico);
                result.add(movtoIndexador);
            }
        }
        return result;
    }

    /**
     * Method 'selecionaMovtosPedidosComprasIdx'
     * 
     * @param empresaLogada
     * @param dtMovimentoFinal
     * @param pedidoCompra
     * @param movtoPedidoCompra
     * @param dtInicial
     * @param dtFinal
     * @param indiceEconomico
     * @return List
     * @throws AntaraException
     */
    public List<MovtoPedidoCompraIdx> selecionaMovtosPedidosComprasIdx(final Empresa empresaLogada,
                                                                       final LocalDate dtMovimentoFinal,
                                                                       final PedidoCompra pedidoCompra,
                                                                       final MovtoPedidoCompra movtoPedidoCompra,
                                                                       final LocalDate dtInicial,
                                                                       final LocalDate dtFinal,
                                                                       final IndiceEconomico indiceEconomico) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        final List<Object> params = new ArrayList<Object>();
        // Selects movement index rows for the given company, each with its movement, parameter,
        // index, item and order fetched. Opening A movements are excluded.
        hql.append("select mopcIdx ");
        hql.append("from MovtoPedidoCompraIdx as mopcIdx ");
        hql.append("inner join fetch mopcIdx.movtoPedidoCompra as mopc ");
        hql.append("inner join fetch mopcIdx.parametroIndexador as pain ");
        hql.append("inner join fetch pain.indiceEconomico as inec ");
        hql.append("inner join fetch mopc.itemPedidoCompra as itpc ");
        hql.append("inner join fetch itpc.pedidoCompra as peco ");
        hql.append("left join fetch peco.indiceEconomico ");
        hql.append("where peco.empresa = ? ");
        params.add(empresaLogada);
        if (indiceEconomico != null) {
            hql.append("and inec.idIndiceEconomico = ? ");
            params.add(indiceEconomico.getIdIndiceEconomico());
        }
        hql.append("and mopc.dmTipoMovimento != 'A' ");
        if (pedidoCompra != null) {
            hql.append("and peco.nrPedidoCompra = ? ");
            params.add(pedidoCompra.getNrPedidoCompra());
        }
        // movtoPedidoCompra is used as a filter template and must be non-null. Its sequence, type
        // and start date narrow the search when set.
        if (movtoPedidoCompra.getSqMovtoPedidoCompra() != null) {
            hql.append("and mopc.sqMovtoPedidoCompra = ? ");
            params.add(movtoPedidoCompra.getSqMovtoPedidoCompra());
        }
        if (movtoPedidoCompra.getDmTipoMovimento() != null) {
            hql.append("and mopc.dmTipoMovimento = ? ");
            params.add(movtoPedidoCompra.getDmTipoMovimento());
        }
        // Two date filters can stack. The movement's own date runs to dtMovimentoFinal when both
        // are set. The dtInicial/dtFinal pair applies as well, where a single bound becomes an
        // equality.
        if ((movtoPedidoCompra.getDtMovimento() != null) && (dtMovimentoFinal != null)) {
            hql.append("and mopc.dtMovimento between ? and ? ");
            params.add(movtoPedidoCompra.getDtMovimento());
            params.add(dtMovimentoFinal);
        }

        if ((dtInicial != null) && (dtFinal != null)) {
            hql.append(" and mopc.dtMovimento between ? and ? ");
            params.add(dtInicial);
            params.add(dtFinal);
        }
        else if ((dtInicial != null) && (dtFinal == null)) {
            hql.append(" and mopc.dtMovimento = ? ");
            params.add(dtInicial);
        }
        else if ((dtInicial == null) && (dtFinal != null)) {
            hql.append(" and mopc.dtMovimento = ? ");
            params.add(dtFinal);
        }
        hql.append("order by peco.nrPedidoCompra ");
        return this.dao.query(hql.toString(), params.toArray());
    }

    /**
     * Method 'getLastNumberMovtoPedidoCompra'
     * 
     * @param itemPedidoCompra
     * @return
     * @throws AntaraException
     */
    public Integer getLastNumberMovtoPedidoCompra(final ItemPedidoCompra itemPedidoCompra) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        // Returns the item's highest movement sequence, or 0 when it has none.
        hql.append("select max(mopc.sqMovtoPedidoCompra) ");
        hql.append("from MovtoPedidoCompra as mopc ");
        hql.append("where mopc.itemPedidoCompra.idItemPedidoCompra = ?");
        final Object result = this.dao.uniqueResult(hql.toString(), itemPedidoCompra.getIdItemPedidoCompra());
        if (result != null) {
            return (Integer) result;
        }
        return new Integer(0);
    }

    public List<CompraVendaItem> consultaPedidosComprasFornecedores(final LocalDate dataInicial,
                                                                    final LocalDate dataFinal,
                                                                    final Empresa empresa,
                                                                    final GrupoPessoa grupoPessoa,
                                                                    final IndiceEconomico indice) throws AntaraException {
        final Map<String, CompraVendaItem> groupMap = new HashMap<String, CompraVendaItem>();
        final List<Object> parameters = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        // Sums vlUnitario times qtPedido over the item index rows of the given index, per
        // supplier. indice must be non-null.
        hql.append("select sum(ipci.vlUnitario * ipco.qtPedido) ");
        hql.append(", pefo.cdPessoa ");
        hql.append(", pefo.nmFantasia ");
        hql.append("from ItemPedidoCompraIdx as ipci ");
        hql.append("inner join ipci.itemPedidoCompra as ipco ");
        hql.append("inner join ipco.pedidoCompra as pedi ");
        hql.append("inner join pedi.pessoaFornecedor as pefo ");
        // Person-type and group joins are added only when a group filter is given, because the
        // group condition refers to the grpe alias.
        if (grupoPessoa != null) {
            hql.append("inner join pefo.tiposPessoas as tipe ");
            hql.append("inner join tipe.grupoPessoa as grpe ");
        }
        hql.append("inner join ipco.produto as prod ");
        hql.append("where 1 = 1 ");

        hql.append("and ipci.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        parameters.add(indice.getIdIndiceEconomico());

        if (dataInicial != null) {
            hql.append(" and ipco.pedidoCompra.dtEmissao >= ? ");
            parameters.add(dataInicial);
        }

        if (dataFinal != null) {
            hql.append(" and ipco.pedidoCompra.dtEmissao <= ? ");
            parameters.add(dataFinal);
        }

        if (empresa != null) {
            hql.append(" and ipco.pedidoCompra.empresa.cdEmpresa = ? ");
            parameters.add(empresa.getCdEmpresa());
        }

        if (grupoPessoa != null) {
            hql.append(" and grpe.cdGrupoPessoa = ? ");
            parameters.add(grupoPessoa.getCdGrupoPessoa());
        }

        hql.append(" group by pefo.cdPessoa, pefo.nmFantasia ");
        hql.append(" order by pefo.cdPessoa ");

        List<Object[]> initialSet = this.dao.query(hql.toString(), parameters.toArray());

        String groupMode = "";
        // Query rows are regrouped in a HashMap keyed by nmFantasia, so suppliers sharing that
        // name accumulate into one CompraVendaItem. The returned list follows the map's order, not
        // the query's.
        for (Object[] object : initialSet) {
            groupMode = (String) object[2];
            if (!groupMap.containsKey(groupMode)) {
                groupMap.put(groupMode, new CompraVendaItem());
                groupMap.get(groupMode).setFornecedor((String) object[2]);
            }

            groupMap.get(groupMode).addCompraVenda((Double) object[0]);
        }
        return groupMap.values() == null ? null : new ArrayList<CompraVendaItem>(groupMap.values());

    }

    public List<CompraVendaItem> consultaPedidosComprasProdutos(final LocalDate dataInicial,
                                                                final LocalDate dataFinal,
                                                                final Empresa empresa,
                                                                final String grupoProduto,
                                                                final IndiceEconomico indice) throws AntaraException {
        final Map<String, CompraVendaItem> groupMap = new HashMap<String, CompraVendaItem>();
        final List<Object> parameters = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        // Computes the same sum per product, restricted to the chosen index. The product-group
        // join is always inner, so products without a group are excluded.
        hql.append("select sum(ipci.vlUnitario * ipco.qtPedido) ");
        hql.append(", prod.cdProduto ");
        hql.append(", prod.nmProduto ");
        hql.append("from ItemPedidoCompraIdx as ipci ");
        hql.append("inner join ipci.itemPedidoCompra as ipco ");
        hql.append("inner join ipco.produto as prod ");
        hql.append("inner join prod.grupoProduto as grpr ");
        hql.append("where 1 = 1 ");
        hql.append("and ipci.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        parameters.add(indice.getIdIndiceEconomico());
        if (dataInicial != null) {
            hql.append(" and ipco.pedidoCompra.dtEmissao >= ? ");
            parameters.add(dataInicial);
        }
        if (dataFinal != null) {
            hql.append(" and ipco.pedidoCompra.dtEmissao <= ? ");
            parameters.add(dataFinal);
        }

        if (empresa != null) {
            hql.append(" and ipco.pedidoCompra.empresa.cdEmpresa = ? ");
            parameters.add(empresa.getCdEmpresa());
        }

        if (grupoProduto != null) {
            // grupoProduto is inserted into the in list as text, so it must be a ready
            // comma-separated list of codes.
            hql.append(" and grpr.cdGrupoProduto in (" + grupoProduto + ") ");
        }

        hql.append(" group by prod.cdProduto, prod.nmProduto ");
        hql.append(" order by prod.nmProduto ");

        List<Object[]> initialSet = this.dao.query(hql.toString(), parameters.toArray());
        String groupMode = "";
        // Rows are regrouped by nmProduto into CompraVendaItem entries, again returned in HashMap
        // order.
        for (Object[] object : initialSet) {
            groupMode = (String) object[2];
            if (!groupMap.containsKey(groupMode)) {
                groupMap.put(groupMode, new CompraVendaItem());
                groupMap.get(groupMode).setProduto((String) object[2]);
            }

            groupMap.get(groupMode).addCompraVenda((Double) object[0]);
        }
        return groupMap.values() == null ? null : new ArrayList<CompraVendaItem>(groupMap.values());
    }

    /**
     * Consulta listagem de Pedidos de Compras - Agrupados de acordo com modo de
     * consulta
     * 
     * @param queryMode
     * @param dataInicial
     * @param dataFinal
     * @param empresa
     * @param indice
     * @return
     * @throws AntaraException
     */
    public List<CompraVendaItem> consultaPedidoCompras(final int queryMode,
                                                       final LocalDate dataInicial,
                                                       final LocalDate dataFinal,
                                                       final Empresa empresa,
                                                       final IndiceEconomico indice) throws AntaraException {
        final Map<String, CompraVendaItem> groupMap = new HashMap<String, CompraVendaItem>();
        final List<Object> parameters = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        // Sums value per issue date for the chosen index. queryMode then regroups those dates.
        hql.append("select sum(ipci.vlUnitario * ipco.qtPedido) ");
        hql.append(",ipco.pedidoCompra.dtEmissao ");
        hql.append("from ItemPedidoCompraIdx as ipci ");
        hql.append("inner join ipci.itemPedidoCompra as ipco ");
        hql.append("where 1 = 1 ");

        hql.append("and ipci.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        parameters.add(indice.getIdIndiceEconomico());

        if (dataInicial != null) {
            hql.append(" and ipco.pedidoCompra.dtEmissao >= ? ");
            parameters.add(dataInicial);
        }
        if (dataFinal != null) {
            hql.append(" and ipco.pedidoCompra.dtEmissao <= ? ");
            parameters.add(dataFinal);
        }

        if (empresa != null) {
            hql.append(" and ipco.pedidoCompra.empresa.cdEmpresa = ? ");
            parameters.add(empresa.getCdEmpresa());
        }

        hql.append("group by ipco.pedidoCompra.dtEmissao ");
        hql.append("order by ipco.pedidoCompra.dtEmissao ");

        List<Object[]> initialSet = this.dao.query(hql.toString(), parameters.toArray());

        String groupMode = "";

        // Mode 2 groups by year, 3 by month number and 4 by day of month; any other mode returns
        // an empty list. Under mode 3, dates in month 3 of different years all fall under key 3
        // and their sums add.
        if (queryMode == 2) {
            for (Object[] object : initialSet) {
                groupMode = new Integer(((LocalDate) object[1]).getYear()).toString();
                if (!groupMap.containsKey(groupMode)) {
                    groupMap.put(groupMode, new CompraVendaItem());
                    groupMap.get(groupMode).setAno(((LocalDate) object[1]).getYear());
                }

                groupMap.get(groupMode).addCompraVenda((Double) object[0]);
            }
        }

        else if (queryMode == 3) {
            for (Object[] object : initialSet) {
                groupMode = new Integer(((LocalDate) object[1]).getMonthOfYear()).toString();
                if (!groupMap.containsKey(groupMode)) {
                    groupMap.put(groupMode, new CompraVendaItem());
                    groupMap.get(groupMode).setMes(((LocalDate) object[1]).getMonthOfYear());
                }

                groupMap.get(groupMode).addCompraVenda((Double) object[0]);
            }
        }

        else if (queryMode == 4) {
            for (Object[] object : initialSet) {
                groupMode = new Integer(((LocalDate) object[1]).getDayOfMonth()).toString();

                if (!groupMap.containsKey(groupMode)) {
                    groupMap.put(groupMode, new CompraVendaItem());
                    groupMap.get(groupMode).setDia(((LocalDate) object[1]).getDayOfMonth());
                }

                groupMap.get(groupMode).addCompraVenda((Double) object[0]);
            }
        }
        return groupMap.values() == null ? null : new ArrayList<CompraVendaItem>(groupMap.values());
    }

    /**
     * Metodo para pesquisa dos itens dos pedidos de compras
     * 
     * @param bean
     * @return
     * @throws AntaraException
     */
    public List<ItemPedidoCompraQueryView> pesquisaItensPedidosCompras(final PesquisaItemPedidoCompra bean) throws AntaraException {
        final Map<String, Object> parameters = new HashMap<String, Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select itpc.idItemPedidoCompra as idItemPedidoCompra");
        hql.append("      ,empr.nmFantasia as nmEmpresa ");
        hql.append("      ,peco.dtEmissao as dtEmissao ");
        hql.append("      ,peco.nrPedidoCompra as nrPedidoCompra ");
        hql.append("      ,forn.nmFantasia as nmFornecedor ");
        hql.append("      ,itpc.sqItemPedidoCompra as sqItemPedidoCompra ");
        hql.append("      ,itpc.nmProduto as nmProduto ");
        hql.append("      ,itpc.qtPedido as qtPedido ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,itpc.peIpi as peIpi ");
        hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
        hql.append("      ,itpc.dmSituacao as dmSituacao ");
        hql.append("from ItemPedidoCompra as itpc ");
        hql.append("inner join itpc.pedidoCompra as peco ");
        hql.append("inner join itpc.produto as prod ");
        hql.append("inner join itpc.unidadeMedida as unme ");
        hql.append("inner join itpc.unidadeMedidaGer as unmg ");
        hql.append("left join itpc.estruturaGerencial as esge ");
        hql.append("inner join peco.pessoaFornecedor as forn ");
        hql.append("inner join peco.empresa as empr ");
        hql.append("left join peco.tipoPedidoCompra tipc ");
        hql.append("where 1 = 1 ");
        // A non-empty situation filters both order and item with the same value, so only items
        // sharing their order's code appear.
        if ((bean.getDmSituacao() != null) && (!"".equals(bean.getDmSituacao()))) {
            hql.append(" and peco.dmSituacao = :dmSituacao ");
            hql.append(" and itpc.dmSituacao = :dmSituacao ");
            parameters.put("dmSituacao", bean.getDmSituacao());
        }
        // A start and an end give a between. A start alone gives an equality, and an end alone
        // adds nothing.
        if (bean.getDtEmissaoInicial() != null) {
            parameters.put("dtInicial", bean.getDtEmissaoInicial());
            if (bean.getDtEmissaoFinal() != null) {
                hql.append(" and peco.dtEmissao between :dtInicial and :dtFinal ");
                parameters.put("dtFinal", bean.getDtEmissaoFinal());
            }
            else {
                hql.append(" and peco.dtEmissao = :dtInicial ");
            }
        }
        if (bean.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
        }
        if (bean.getFornecedor() != null) {
            hql.append(" and forn.cdPessoa = :cdFornecedor ");
            parameters.put("cdFornecedor", bean.getFornecedor().getCdPessoa());
        }
        if (bean.getProduto() != null) {
            hql.append(" and prod.cdProduto = :cdProduto ");
            parameters.put("cdProduto", bean.getProduto().getCdProduto());
        }
        if (bean.getNrPedidoCompra() != null) {
            hql.append(" and peco.nrPedidoCompra = :nrPedidoCompra ");
            parameters.put("nrPedidoCompra", bean.getNrPedidoCompra());
        }
        if (bean.getEstruturaGerencial() != null) {
            hql.append(" and esge.idEstruturaGerencial = :idEstruturaGerencial ");
            parameters.put("idEstruturaGerencial", bean.getEstruturaGerencial().getIdEstruturaGerencial());
        }
        if (bean.getTipoPedidoCompra() != null) {
            hql.append(" and tipc.idTipoPedidoCompra = :idTipoPedidoCompra ");
            parameters.put("idTipoPedidoCompra", bean.getTipoPedidoCompra().getIdTipoPedidoCompra());
        }
        // Rows are projected into ItemPedidoCompraQueryView by alias, with named parameters.
        return this.dao.namedQuery(ItemPedidoCompraQueryView.class, hql.toString(), parameters);
    }

    /**
     * Busca o item do pedido de compra com o pedido inicializado
     * 
     * @param idItemPedido
     * @return
     */
    public ItemPedidoCompra initializePesquisaItemPedidoCompra(final Serializable idItemPedido) throws PersistenceMechanismException,
            AntaraException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        // Fetches one item with its order and the order's company image, supplier and buyer
        // details, condition, paying company, freight and payment mode. The item's product, units
        // and optional links come too. Inner joins drop an item lacking any required part.
        hql.append("select itpc ");
        hql.append("from ItemPedidoCompra as itpc ");
        hql.append("inner join fetch itpc.pedidoCompra as peco ");
        hql.append("inner join fetch peco.empresa as empr ");
        hql.append("inner join fetch empr.empresaImagem ");
        hql.append("inner join fetch peco.pessoaFornecedor as forn ");
        hql.append("left join fetch forn.enderecoEntrega ");
        hql.append("left join fetch forn.enderecoCobranca ");
        hql.append("left join fetch forn.dadoRepresentante ");
        hql.append("left join fetch forn.complementoPessoa ");
        hql.append("inner join fetch peco.condicaoPagamento ");
        hql.append("inner join fetch peco.empresaPagadora ");
        hql.append("left join fetch peco.indiceEconomico ");
        hql.append("left join fetch peco.pessoaFuncionario as func ");
        hql.append("left join fetch func.enderecoEntrega ");
        hql.append("left join fetch func.enderecoCobranca ");
        hql.append("left join fetch func.dadoRepresentante ");
        hql.append("left join fetch func.complementoPessoa ");
        hql.append("inner join fetch peco.tipoFrete ");
        hql.append("inner join fetch peco.modalidadePagamento ");
        hql.append("left join fetch itpc.estruturaGerencial ");
        hql.append("inner join fetch itpc.produto prod ");
        hql.append("inner join fetch itpc.unidadeMedida ");
        hql.append("inner join fetch itpc.unidadeMedidaGer ");
        hql.append("left join fetch prod.classificacaoFiscal ");
        hql.append("left join fetch itpc.eventoFinanceiro ");
        hql.append("left join fetch itpc.ordemServicoManut ");
        hql.append("where itpc.idItemPedidoCompra = ? ");
        parameters.add(idItemPedido);

        List<ItemPedidoCompra> result = this.dao.query(hql.toString(), parameters.toArray());
        ItemPedidoCompra itemPedidoCompra = null;
        // Returns null when nothing matches. Otherwise the first row's order is initialized
        // further through initializePedidoCompra.
        if ((result != null) && (result.size() > 0)) {
            itemPedidoCompra = result.get(0);
            initializePedidoCompra(itemPedidoCompra.getPedidoCompra());
        }
        return itemPedidoCompra;
    }

    @AntaraTransactional
    public Set<Integer> geraPedidoFromCotacaoFornecedor(List<CotacaoFornecedor> cotacoesFornecedores,
                                                        UsuarioAntara usuarioAntara,
                                                        TipoPedidoCompra tipoPedidoCompra,
                                                        ItemNatureza itemNatureza) {
        Set<Integer> nrPedidos = new HashSet<Integer>();
        // The builder receives parametroMaterialBO and this BO and generates orders from the
        // supplier quotations. save(List, List) then stores the quotations and orders and returns
        // the numbers used.
        PedidoCompraCotacaoFornecedorBuilder builder = new PedidoCompraCotacaoFornecedorBuilder(tipoPedidoCompra, itemNatureza);
        builder.injetaDependecias(this.parametroMaterialBO, this);
        List<PedidoCompra> result = builder.generate(cotacoesFornecedores, usuarioAntara);
        nrPedidos = save(result, cotacoesFornecedores);        
        return nrPedidos;
    }

    public List<PedidoCompraCotacaoViewDTO> queryPedidoCompraSemCotacao(PedidoCompraFilterDTO filter) {
        HQLBuilder hql = new HQLBuilder();
        // Lists items of the chosen company and index that no CotacaoItemPedido references.
        // HQLBuilder.append with a value binds it as a named parameter, and toNamedParameters
        // hands those parameters to the query.
        hql.append(" select  ");
        hql.append("  peco.nrPedidoCompra as nrPedidoCompra ");
        hql.append("  , peco.dmSituacao as dmSituacaoPedido ");
        hql.append(" , ipeco.sqItemPedidoCompra as sqItemPedidoCompra ");
        hql.append(" , ipeco.idItemPedidoCompra as idItemPedidoCompra ");
        hql.append(" , peco.dtEmissao as dtEmissaoPedido ");
        hql.append(" , prod.cdProduto as cdProdutoPedido ");
        hql.append(" , prod.nmProduto as nmProdutoPedido ");
        hql.append(" , ipeco.qtPedido as qtPedido ");
        hql.append(" , unme.cdUnidadeMedida as cdUnidadeMedidaPedido ");
        hql.append(" , ipeco.qtPedidoGer as qtPedidoGer ");
        hql.append(" , unmg.cdUnidadeMedida as cdUnidadeMedidaGerPedido ");
        hql.append(" , itpcIdx.vlUnitario as vlUnitarioPedido ");
        hql.append(" , ipeco.usuarioStamp as usuarioStamp ");
        hql.append(" from ItemPedidoCompra as ipeco ");
        hql.append(" inner join ipeco.pedidoCompra as peco ");
        hql.append(" inner join ipeco.produto as prod ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
        // Joining the index rows and filtering by index yields one row per item, carrying that
        // index's unit value. The management-structure joins are inner, so items without a
        // structure are left out.
        hql.append(" inner join ipeco.itensPedidosComprasIdx as itpcIdx ");
        hql.append(" inner join itpcIdx.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join peco.empresa as empr ");
        hql.append(" inner join ipeco.estruturaGerencial as esge ");
        hql.append(" inner join esge.tipoEstrutura as ties ");
        
        
        hql.append(" where ipeco.idItemPedidoCompra not in ( ");
        hql.append(" select iitpe.idItemPedidoCompra from CotacaoItemPedido as coip ");
        hql.append(" inner join coip.itemPedidoCompra as iitpe ");
        hql.append(") ");        
        hql.append(" and inec = :indiceEconomico ", filter.getIndiceEconomico());
        hql.append(" and empr = :empresa ", filter.getEmpresa());
                
        if (null != filter.getDtInicio()) {
            hql.append(" and peco.dtEmissao >= :dtInicioFilter ", filter.getDtInicio());
        }
        if (null != filter.getDtFim()) {
            hql.append(" and peco.dtEmissao <= :dtFimFilter ", filter.getDtFim());
        }
        
        if (filter.getTipoEstruturaGerencial() != null) {
            hql.append(" and ties = :tipoEstrutura ", filter.getTipoEstruturaGerencial());
        }                
        
        if (filter.getEstruturaGerencial() != null) {
            hql.append(" and esge = :estruturaGerencial ", filter.getEstruturaGerencial()); 
        }
        
        if (StringUtils.isNotBlank(filter.getDmSituacaoPedido())) {
            hql.append(" and peco.dmSituacao = :situacaoPedido ", filter.getDmSituacaoPedido());
        }
        // Order and product lists go through HQLRangeParser, whose combined condition is always
        // appended after and.
        HQLRangeParser parser = new HQLRangeParser();
        // pedidos
        if (StringUtils.isNotBlank(filter.getNrsPedidosCompras())) {                        
            parser.parse("peco.nrPedidoCompra", filter.getNrsPedidosCompras(), true);            
        }
        // produtos
        if (StringUtils.isNotBlank(filter.getCdsProdutos())) {                        
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);            
        }
        
        hql.append(" and ").append(parser.hql()).append(" ");
        //order by
        hql.append("order by peco.nrPedidoCompra, peco.dmSituacao, prod.cdProduto ");
        
        // Projects rows into PedidoCompraCotacaoViewDTO by alias.
        List<PedidoCompraCotacaoViewDTO> found = this.dao.namedQuery(PedidoCompraCotacaoViewDTO.class, 
                                                                    hql.toString(), 
                                                                    hql.toNamedParameters());        
        return found;
    }
    
    public List<PedidoCompraCotacaoViewDTO> queryPedidoCompraCotacao(PedidoCompraFilterDTO filter) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();
        
        // Lists quoted items with their quotation, winning supplier and quoted values for the
        // chosen company and index.
        hql.append(" select  peco.nrPedidoCompra as nrPedidoCompra ");
        hql.append("        ,peco.dmSituacao as dmSituacaoPedido ");      
        hql.append("        ,itpc.sqItemPedidoCompra as sqItemPedidoCompra ");
        hql.append("        ,itpc.idItemPedidoCompra as idItemPedidoCompra ");
        hql.append("        ,peco.dtEmissao as dtEmissaoPedido ");
        hql.append("        ,prod.cdProduto as cdProdutoPedido ");
        hql.append("        ,prod.nmProduto as nmProdutoPedido ");
        hql.append("        ,itpc.qtPedido as qtPedido ");
        hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedidaPedido ");
        hql.append("        ,itpc.qtPedidoGer as qtPedidoGer ");
        hql.append("        ,unmg.cdUnidadeMedida as cdUnidadeMedidaGerPedido ");
        hql.append("        ,itpcIdx.vlUnitario as vlUnitarioPedido ");
        hql.append("\t     ,cota.nrCotacao as nrCotacao  ");
        hql.append("\t     ,cota.dmSituacao as dmSituacaoCotacao ");
        hql.append("\t     ,forn.nmRazaoSocial as nmFornecedor ");
        hql.append("        ,cota.qtCotacaoGer as qtCotacaoGer ");
        hql.append("        ,cofo.dmVencedora as dmVencedora ");
        hql.append("        ,cota.qtCotacao as qtCotacao ");
        hql.append("        ,cofo.vlUnitario as vlUnitarioCotacao ");
        hql.append("        ,cofo.vlFrete as vlFreteCotacao ");
        hql.append("        ,cofo.vlSeguro as vlSeguroCotacao ");
        hql.append("        ,cofo.vlDespesasAcessorias as vlDespesasAcessoriasCotacao ");
        hql.append("        ,cofo.peIPI as peIpiCotacao ");
        hql.append("        ,cofo.peICMS as peIcmsCotacao ");
        hql.append("        ,coip.usuarioStamp as usuarioStamp ");
        hql.append(" from CotacaoItemPedido as coip ");
        hql.append(" inner join coip.cotacao as cota ");
        hql.append(" inner join cota.empresa as empr ");
        hql.append(" inner join cota.comprador as comp ");
        hql.append(" inner join coip.itemPedidoCompra as itpc ");
        hql.append(" inner join itpc.estruturaGerencial as esge ");
        hql.append(" inner join esge.tipoEstrutura as ties ");
        hql.append(" inner join itpc.produto as prod ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
        hql.append(" inner join itpc.pedidoCompra as peco ");               
        hql.append(" inner join itpc.itensPedidosComprasIdx as itpcIdx ");
        hql.append(" inner join itpcIdx.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" left join cota.cotacoesFornecedores as cofo "); 
        hql.append(" left join cofo.fornecedor as forn ");                
        // Testing dmVencedora on the left-joined supplier quotation keeps only rows where a
        // winning supplier quotation exists. Quotations with no winner do not appear.
        hql.append(" where cofo.dmVencedora = 'S' ");        
        hql.append(" and inec = :indiceEconomico ");
        params.put("indiceEconomico", filter.getIndiceEconomico());
        hql.append(" and empr = :empresa ");
        params.put("empresa", filter.getEmpresa());
        if (null != filter.getDtInicio()) {
            hql.append(" and peco.dtEmissao >= :dtInicioFilter ");
            params.put("dtInicioFilter", filter.getDtInicio());
        }
        if (null != filter.getDtFim()) {
            hql.append(" and peco.dtEmissao <= :dtFimFilter ");
            params.put("dtFimFilter", filter.getDtFim());
        }
        if (filter.getTipoEstruturaGerencial() != null) {
            hql.append(" and ties = :tipoEstrutura ");
            params.put("tipoEstrutura", filter.getTipoEstruturaGerencial());
        }        
        if (filter.getEstruturaGerencial() != null) {
            hql.append(" and esge = :estruturaGerencial ");
            params.put("estruturaGerencial", filter.getEstruturaGerencial());
        }
        if (StringUtils.isNotBlank(filter.getDmSituacaoPedido())) {
            hql.append(" and peco.dmSituacao = :situacaoPedido ");
            params.put("situacaoPedido", filter.getDmSituacaoPedido());
        }
        // Quotation, order, supplier, buyer and product lists are combined by HQLRangeParser into
        // one condition appended after and.
        HQLRangeParser parser = new HQLRangeParser();
        // cotacoes
        if (StringUtils.isNotBlank(filter.getNrsCotacoes())) {                        
            parser.parse("cota.nrCotacao", filter.getNrsCotacoes(), true);            
        }        
        // pedidos
        if (StringUtils.isNotBlank(filter.getNrsPedidosCompras())) {                        
            parser.parse("peco.nrPedidoCompra", filter.getNrsPedidosCompras(), true);            
        }
        // fornecedor
        if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {                        
            parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);            
        }
        
        // compradores
        if (StringUtils.isNotBlank(filter.getCdsCompradores())) {                        
            parser.parse("comp.cdPessoa", filter.getCdsCompradores(), true);            
        }
        
        // produtos
        if (StringUtils.isNotBlank(filter.getCdsProdutos())) {                        
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);            
        }
        
        hql.append(" and ").append(parser.hql()).append(" ");
        //order by
        hql.append(" order by peco.nrPedidoCompra, peco.dmSituacao, cota.nrCotacao, prod.cdProduto, forn.nmRazaoSocial ");
       
        return this.dao.namedQuery(PedidoCompraCotacaoViewDTO.class, 
                                   hql.toString(), 
                                   params);       
    }
    
    public void marretaIdxItensPedidos() {
        PedidoCompra pedidoCompra = this.dao.load(PedidoCompra.class, 30);
        // Rebuilds every item's index rows from its current vlUnitario, stamps them with the
        // order's user and links them to the item, then saves the order.
        for (ItemPedidoCompra itemPedidoCompra : pedidoCompra.getItensPedidosCompras()) {
            List<ItemPedidoCompraIdx> listIdx = criaItemIndexadores(
                pedidoCompra.getEmpresa(), pedidoCompra.getDtEmissao(), itemPedidoCompra.getVlUnitario());
            for (ItemPedidoCompraIdx itemPedidoCompraIdx : listIdx) {
                itemPedidoCompraIdx.setItemPedidoCompra(itemPedidoCompra);
                itemPedidoCompraIdx.setUsuarioStamp(pedidoCompra.getUsuarioStamp());
            }
            itemPedidoCompra.getItensPedidosComprasIdx().clear();
            itemPedidoCompra.getItensPedidosComprasIdx().addAll(listIdx);
        }
        this.dao.save(pedidoCompra);
    }

    public List<ItemPedidoCompraIdx> criaItemIndexadores(Empresa empresa, LocalDate dtEmissao, Double vlUnitario) throws AntaraException {
        final List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
        List<ItemPedidoCompraIdx> result = null;
        if (list != null) {
            result = new ArrayList<ItemPedidoCompraIdx>();
            IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
            for (final ParametroIndexador parametroIndexador : list) {
                final ItemPedidoCompraIdx itemIndexador = new ItemPedidoCompraIdx();
                itemIndexador.setParametroIndexador(parametroIndexador);
                final ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtEmissao);
                id.setIndiceEconomico(itemIndexador.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);
                // Other indices get the unit value times the factor. Example: vlUnitario 10 with
                // factor 0.2 gives 2.0, while the company index keeps 10 with factor 1.
                Double vlUnitarioIndexador = vlUnitario;
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = this.indiceEconomicoBO.get(id).getVlIndEconomico();
                    vlUnitarioIndexador = DecimalUtil.multiplicar(vlUnitario, vlIndEconomico);
                    
                }
                // Freight, insurance and accessory expenses start at 0 on every row.
                itemIndexador.setVlDespesasAcessorias(new Double(0));
                itemIndexador.setVlFrete(new Double(0));
                itemIndexador.setVlSeguro(new Double(0));
                itemIndexador.setVlUnitario(vlUnitarioIndexador);
                itemIndexador.setVlIndEconomico(vlIndEconomico);
                result.add(itemIndexador);
            }
        }
        return result;
    }

    /**
     * Salva o log de edição do pedido de compra
     * @param pedidoCompra
     * @param userName
     */
    public void saveLogEdicao(PedidoCompra pedidoCompra, String userName) {
        // Records who edited which order. The log is tagged as a purchase-order log and linked to
        // the program found by its code.
        LogEdicaoPedidoCompra logEdicaoPedidoCompra = new LogEdicaoPedidoCompra();
        logEdicaoPedidoCompra.setUsuarioStamp(userName);
        logEdicaoPedidoCompra.setEmpresa(pedidoCompra.getEmpresa());
        logEdicaoPedidoCompra.setDmTipoPedidoCompra(TipoPedidoCompraEnum.PEDIDO_COMPRA);
        logEdicaoPedidoCompra.setPedidoCompra(pedidoCompra);
        logEdicaoPedidoCompra.setPrograma(programaBO.findByCode("328"));
        this.dao.save(logEdicaoPedidoCompra);
    }

    public void sendMail(JasperPrint jasper, EmissaoPedidoCompra compra, Empresa empresa, UsuarioAntara usuario, String mailTo, Locale locale) throws Exception  {      
        // The e-mail is sent first. Only after that is the order reloaded through get and marked
        // sent, so an exception from send leaves dmEnviado unchanged.
        this.pedidoCompraMailSender.send(jasper, compra, empresa, usuario, mailTo, locale);
        PedidoCompra pedidoCompra = this.get(compra.getIdPedidoCompra());
        pedidoCompra.setDmEnviado("S"); 
        this.dao.save(pedidoCompra);
    }
    
    public List<LogEdicaoPedidoCompra> getLogsEdicoesPedidoCompra(PedidoCompra pedidoCompra) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();
        
        // Returns all edit logs of the order. delete uses this list to remove the logs before the
        // order.
        hql.append("select lepc ");
        hql.append("from LogEdicaoPedidoCompra as lepc ");
        hql.append("inner join lepc.pedidoCompra as peco ");
        hql.append("where peco.idPedidoCompra = :idPedidoCompra ");
        params.put("idPedidoCompra", pedidoCompra.getIdPedidoCompra());
        List<LogEdicaoPedidoCompra> list = this.dao.namedQuery(hql.toString(), params);
        return list;
    }

    public void updateSituacaoItemPedido(ItemPedidoCompra itemPedidoCompra, String dmSituacao) {
        // An HQL bulk update writes the column directly and is flushed at once. An
        // ItemPedidoCompra instance already loaded in the session keeps its old dmSituacao in
        // memory.
        this.dao.update("update ItemPedidoCompra set dmSituacao = ? where id = ? ", new Object[] {dmSituacao, itemPedidoCompra.getIdItemPedidoCompra()});
        this.dao.flush();
    }
    
    public void updateSituacaoPedido(PedidoCompra pedidoCompra, String dmSituacao) {
        // Applies the same direct update and flush to the order's dmSituacao.
        this.dao.update("update PedidoCompra set dmSituacao = ? where id = ? ", new Object[] {dmSituacao, pedidoCompra.getIdPedidoCompra()});
        this.dao.flush();
    }
}
