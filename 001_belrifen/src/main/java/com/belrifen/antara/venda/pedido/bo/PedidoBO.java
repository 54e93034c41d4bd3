/*
 * Business operations for sales orders (Pedido) and their items, routings, movements, index values
 * and linked production orders, all built on the inherited dao. Loaders fetch an order or item by
 * id or by filter and then force-load lazy associations to the depth each caller needs; search and
 * balance methods build HQL strings with positional or named parameters. Saving validates, adds
 * opening movements, numbers the order, saves reservations and existing items before the order,
 * then updates images, future stock, sales contracts and cash flow. The static itensPedidosCache
 * marks items under industrial release: getItensPedidosFromItensPedidosQuery fills it and
 * saveLiberacaoIndustrial empties it.
 */
package com.belrifen.antara.venda.pedido.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilderFactory;
import com.belrifen.antara.financeiro.validation.ValidadorCreditoCliente;
import com.belrifen.antara.ged.domain.PedidoVendaDocumentoInterface;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaComArtigoCompensacaoService;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.CalculadorQuantidadesOP;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.CoProdutoPrevistoService;
import com.belrifen.antara.industrial.ordemproducao.service.IndicadorMateriaPrimaGenerator;
import com.belrifen.antara.industrial.ordemproducao.service.OrdemProducaoProdutoFinalVersusPedidoService;
import com.belrifen.antara.industrial.programacaoproducao.service.ProgramacaoTurnoDiaService;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.coproduto.EstoqueFuturoCoProdutosOpFacade;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.domain.ControleNumeroPedidoVendaService;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.antara.venda.pedido.domain.ItemOrderType;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.service.LiberacaoPedido;
import com.belrifen.antara.venda.pedido.service.PedidoImagemService;
import com.belrifen.antara.venda.romaneio.service.ContratoVendaService;
import com.belrifen.dao.BOTemplate;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.pedido.domain.PesquisaPedido;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.springframework.transaction.annotation.Propagation;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.venda.pedido.bo.validation.PedidoDeleteValidationStack;
import com.belrifen.antara.venda.pedido.bo.validation.PedidoSaveValidationStack;
import com.belrifen.antara.venda.pedido.domain.MotivoCancelamento;
import com.belrifen.antara.venda.pedido.domain.ReservaPedidoProducao;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.LimiteCreditoClienteException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.materiais.estoquefuturo.adapters.EstoqueFuturoCoProdutoProgramacaoOP;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducao;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoRepView;
import com.belrifen.antara.venda.pedido.service.LiberacaoPedidoValidator;
import com.belrifen.resources.DefaultMessages;
import java.util.Map;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoQuery;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedidoVendaView;
import com.belrifen.antara.venda.pedido.domain.PesquisaItemPedido;
import com.belrifen.dao.DaoManager;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import org.joda.time.LocalDateTime;
import com.belrifen.antara.exceptions.MultiLiberacaoIndustrialPedidoException;
import com.belrifen.antara.venda.pedido.domain.EmissaoPedidoVenda;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaReportFilter;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaReportView;
import com.belrifen.antara.venda.pedido.report.ValorUnitarioPedidoReportView;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.domain.CodigoUtilizado;
import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.industrial.ordemproducao.domain.PedidoCutoverReportView;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.pedido.domain.MovimentoInvoiceExportacaoDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoCutoverDTO;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.util.BeanUtils;
import java.util.Collection;

/*
 * Classe de serviço de Pedido.
 * 
 */


/**
 * Loads sales orders, initializing their related items, transport and commission data.
 */
public class PedidoBO extends BOTemplate {
	
	/**
	 * Shared by every PedidoBO instance because it is static; it holds the ItemPedido objects
	 * currently taken for industrial release. getItensPedidosFromItensPedidosQuery refuses to load
	 * items whose id is already here and adds the ones it loads, saveLiberacaoIndustrial removes
	 * them through removeItemPedido, and isUsedItemPedido matches by idItemPedido while removal
	 * relies on ItemPedido.equals.
	 */
	private static List<ItemPedido> itensPedidosCache = new ArrayList<ItemPedido>();

	/**
	 * Checks the order total against the client's credit limit in validaLimiteCredito; the
	 * LimiteCreditoClienteException it raises decides whether the check blocks.
	 */
	@Resource(name = "ValidadorCreditoCliente")
	private ValidadorCreditoCliente validadorCreditoCliente;

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;

	/**
	 * Gives the per-company order parameters: the numbering mode used by the shorter save
	 * overloads and the flag that lets saveLiberacaoIndustrial copy an OP's shipment date into the
	 * item's confirmation date.
	 */
	@Resource
	private ParametroPedidoBO parametroPedidoBO;

	/**
	 * Resolves the company's own economic index for the credit check and getIndice, and converts
	 * modulation values into every currency in createModulacaoItemPedidoIdx; createIdx and
	 * createIdxIndice create their own IndiceEconomicoBO instead of using this field.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Supplies the next movement sequence of an item and persists the cancellation movements
	 * through saveMvtoPedido.
	 */
	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	/**
	 * Lists the company's indexer parameters, one ItemPedidoIdx per entry in createIdx, and finds
	 * the single parameter for a company and index in createIdxIndice.
	 */
	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * Writes the sales-contract links of the order items after a full save and after a date or
	 * quantity alteration.
	 */
	@Resource
	private ContratoVendaService contratoVendaService;

	/**
	 * Recalculates an OP in saveLiberacaoIndustrial; its return value, not the OP held by the
	 * PedidoOp, is what gets validated, reprogrammed and saved there.
	 */
	@Resource
	private CalculadorQuantidadesOP calculadoraPes2OrdemProducaoService;

	/**
	 * Updates planned future stock for each OP processed in saveLiberacaoIndustrial.
	 */
	@Resource(name = "planoEstoqueFuturoProgramacaoOPService")
	private PlanoEstoqueFuturoService<OrdemProducao> planoEstoqueFuturoProgramacaoOPService;

	/**
	 * Updates planned future stock for each item after a save that goes through
	 * savePedidoRotinaLiberacao.
	 */
	@Resource(name = "planoEstoqueFuturoPedidoVendaService")
	private PlanoEstoqueFuturoService<ItemPedido> planoEstoqueFuturoPedidoVendaService;

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	/**
	 * Reloads the shift-day schedules of each OP programming during industrial release.
	 */
	@Resource
	private ProgramacaoTurnoDiaService programacaoTurnoDiaService;

	/**
	 * Keeps item images on disk in step with the order: written after a save, removed for dropped
	 * items and for deleted orders.
	 */
	@Resource
	private PedidoImagemService pedidoImagemService;

	/**
	 * Creates the expected final co-products of each OP processed during industrial release.
	 */
	@Resource
	private CoProdutoPrevistoService coProdutoPrevistoService;

	/**
	 * Runs the co-product future-stock update for each processed OP, after the OP's own
	 * future-stock update.
	 */
	@Resource
	private EstoqueFuturoCoProdutosOpFacade estoqueFuturoCoProdutosOpFacade;

	@Resource
	private ConversorUnidadeMedidaComArtigoCompensacaoService conversorUnidadeMedidaComArtigoCompensacaoService;

	/**
	 * Sends the confirmation-date notice built by enviaEmail.
	 */
	@Resource(name = "Email")
	private Email eMail;

	/**
	 * Recomputes the order's release state; both save routines and both release-saving methods
	 * call it before the order is written.
	 */
	@Resource(name = "pedidoLiberacaoService")
	private LiberacaoPedido liberacaoPedido;

	/**
	 * Validates each recalculated OP's final product against the related order item before the OP
	 * is saved during industrial release.
	 */
	@Resource
	private OrdemProducaoProdutoFinalVersusPedidoService ordemProducaoProdutoFinalVersusPedidoService;

	/**
	 * Runs the save and delete validation stacks before the entry points touch the database.
	 */
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;

	/**
	 * Builds the raw-material indicator that is saved for each OP processed in industrial release.
	 */
	@Resource(name = "indicadorMateriaPrimaRoteiroItemPedidoGenerator")
	private IndicadorMateriaPrimaGenerator indicadorMateriaPrimaGenerator;
	
	/**
	 * Creates the cash-flow builder for the order's company; used only when a save runs the
	 * release routine.
	 */
	@Resource
	private ValorFluxoBuilderFactory valorFluxoFactory;
	
	/**
	 * Picks the numbering strategy for a ControleNumeroPedidoVenda and returns the next valid
	 * number for an order that has none yet.
	 */
	@Resource
	private ControleNumeroPedidoVendaService controleNumeroPedidoVendaService;

	
	/**
	 * Loads an order by id and forces loading of almost its whole graph: company, type, client
	 * with payment data and representatives, export addresses, documents, parties, and for each
	 * item its characteristics, product, cartela, order-type quotation, customer note, routings
	 * with technical sheet and OPs, movements, modulations, index values and commissions, then
	 * transport rows. The client and its city must exist, since their members are read without a
	 * null check. Registered as integration alias loadPedido; carregarConsultaPedido builds on it.
	 */
	@IntegrationPoint(value="PedidoBO", methodAlias="loadPedido")
	public Pedido get(Integer id) throws AntaraException {
		Pedido result = dao.load(Pedido.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getTipoPedido());
		dao.initialize(result.getCliente());
		dao.initialize(result.getClienteContato());
		dao.initialize(result.getCliente().getCondicaoPagamento());
		dao.initialize(result.getCliente().getModalidadePagamento());
		dao.initialize(result.getCliente().getUnidadeMedida());
		dao.initialize(result.getCliente().getCidade().getUnidadeFederativa());

		List<PessoaRepresentante> pessoasRepresentantes = result.getCliente().getPessoasRepresentantes();
		dao.initialize(pessoasRepresentantes);
		// Each representative link is loaded together with both people it joins.
		if (CollectionsUtil.isNotEmpty(pessoasRepresentantes)) {
			for (PessoaRepresentante representante : pessoasRepresentantes) {
				dao.initialize(representante);
				dao.initialize(representante.getCliente());
				dao.initialize(representante.getRepresentante());
			}
		}

		dao.initialize(result.getEnderecosExportacoes());
		if (CollectionsUtil.isNotEmpty(result.getEnderecosExportacoes())) {
			for (InvoiceEnderecoPedido enderecoPedido : result.getEnderecosExportacoes()) {
				dao.initialize(enderecoPedido);
			}
		}
		
		dao.initialize(result.getPedidosVendasDocumentos());
		if (null != result.getPedidosVendasDocumentos()) {
			List<com.belrifen.antara.ged.domain.PedidoVendaDocumentoInterface> docsGed = result.getPedidosVendasDocumentos();
			for (PedidoVendaDocumentoInterface row : docsGed) {
				dao.initialize(row);
			}
		}
		
		dao.initialize(result.getComprador());
		dao.initialize(result.getClienteEntrega());
		dao.initialize(result.getClienteFaturamento());
		dao.initialize(result.getModalidadePagamento());
		dao.initialize(result.getRepresentante());
		dao.initialize(result.getTextoGeral());
		dao.initialize(result.getCondicaoPagamento());
		dao.initialize(result.getDespachante());
		dao.initialize(result.getResponsavelPedido());
		if (result.getCondicaoPagamento() != null) {
			dao.initialize(result.getCondicaoPagamento().getParcelasCondicoesPagtos());
		}
		dao.initialize(result.getPedidosObservacoes());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getCompanhia());

		dao.initialize(result.getPedidosObservacoes());

		// Characteristic values go through the inherited initializeDetalhe rather than a plain
		// dao.initialize.
		initializeDetalhe(result.getGrupoArtigo());
		dao.initialize(result.getItensPedidos());
		if (result.getItensPedidos() != null) {
			for (ItemPedido itemPedido : result.getItensPedidos()) {
				dao.initialize(itemPedido.getGrade());
				dao.initialize(itemPedido.getPedido());
				initializeDetalhe(itemPedido.getArtigo());
				initializeDetalhe(itemPedido.getCor());

				initializeDetalhe(itemPedido.getEstadoPele());

				// The parent characteristic of the color can only be reached when the item has a
				// color.
				if (itemPedido.getCor() != null) {
					initializeDetalhe(itemPedido.getCor().getDetalheCaracteristicaPai());
				}

				// A sample item is loaded with its own order and that order's type.
				if (itemPedido.getItemAmostra() != null) {
					dao.initialize(itemPedido.getItemAmostra());
					dao.initialize(itemPedido.getItemAmostra().getPedido());
					dao.initialize(itemPedido.getItemAmostra().getPedido().getTipoPedido());
				}
				dao.initialize(itemPedido.getItemContratoVenda());
				if (itemPedido.getItemContratoVenda() != null) {
					dao.initialize(itemPedido.getItemContratoVenda().getProduto());
					dao.initialize(itemPedido.getItemContratoVenda().getUnidadeMedida());
					dao.initialize(itemPedido.getItemContratoVenda().getUnidadeMedidaGer());
					dao.initialize(itemPedido.getItemContratoVenda().getContratoVendas());
					if (itemPedido.getItemContratoVenda().getContratoVendas() != null) {
						dao.initialize(itemPedido.getItemContratoVenda().getContratoVendas().getCliente());
					}
				}
				initializeDetalhe(itemPedido.getCorFundo());
				// Production reservations are loaded through the same helper the other item
				// loaders use.
				inicializaReservaProducao(itemPedido);

				initializeDetalhe(itemPedido.getEspessuraFinal());
				initializeDetalhe(itemPedido.getTamanho());
				initializeDetalhe(itemPedido.getQualidade());
				initializeDetalhe(itemPedido.getTipoAcabado());

				initializeDetalhe(itemPedido.getGrupoAnimal());
				initializeDetalhe(itemPedido.getModulo());
				initializeDetalhe(itemPedido.getAnimalBase());
				initializeDetalhe(itemPedido.getPigmento());
				initializeDetalhe(itemPedido.getBrilho());
				initializeDetalhe(itemPedido.getFixacao());
				initializeDetalhe(itemPedido.getToque());
				initializeDetalhe(itemPedido.getTingimento());
				initializeProdutoDetalhe(itemPedido.getProduto());
				dao.initialize(itemPedido.getProdutoCliente());

				// Product units, fiscal classification, article and superior product, and the same
				// data for the superior product when there is one.
				if (itemPedido.getProduto() != null) {
					dao.initialize(itemPedido.getProduto().getUnidadeMedida());
					dao.initialize(itemPedido.getProduto().getUnidadeMedidaGerencial());
					dao.initialize(itemPedido.getProduto().getClassificacaoFiscal());
					dao.initialize(itemPedido.getProduto().getProdutoSuperior());
					dao.initialize(itemPedido.getProduto().getArtigo());
					if (itemPedido.getProduto().getProdutoSuperior() != null) {
						dao.initialize(itemPedido.getProduto().getProdutoSuperior().getUnidadeMedida());
						dao.initialize(itemPedido.getProduto().getProdutoSuperior().getUnidadeMedidaGerencial());
						dao.initialize(itemPedido.getProduto().getProdutoSuperior().getClassificacaoFiscal());
					}
				}

				dao.initialize(itemPedido.getCartela());
				if (itemPedido.getCartela() != null) {
					initializeCartela(itemPedido.getCartela());
				}

				// Once an item has an order type, its OrderType and official quotation are read
				// without checks, so both must exist.
				if (itemPedido.getItemOrderType() != null) {
					ItemOrderType itemOrder = itemPedido.getItemOrderType();
					dao.initialize(itemOrder.getOrderType());
					initializeDetalhe(itemOrder.getClasse());
					dao.initialize(itemOrder.getOrderType().getUnidadeMedida());
					dao.initialize(itemOrder.getOrderType().getOfficialQuotation());
					dao.initialize(itemOrder.getOrderType().getOfficialQuotation().getIndiceEconomico());
					dao.initialize(itemOrder.getOrderType().getOfficialQuotation().getCliente());
					dao.initialize(itemOrder.getOrderType().getOfficialQuotation().getCompanhia());
					initializeDetalhe(itemOrder.getOrderType().getOfficialQuotation().getArtigo());
					initializeDetalhe(itemOrder.getOrderType().getOfficialQuotation().getAnimalBase());
					initializeDetalhe(itemOrder.getOrderType().getOfficialQuotation().getCor());
					initializeDetalhe(itemOrder.getOrderType().getOfficialQuotation().getEspessura());
					initializeDetalhe(itemOrder.getOrderType().getOfficialQuotation().getLuz());
					initializeDetalhe(itemOrder.getOrderType().getOfficialQuotation().getTamanho());
				}

				dao.initialize(itemPedido.getNotaCliente());

				if (itemPedido.getNotaCliente() != null) {
					dao.initialize(itemPedido.getNotaCliente().getSerieNotaFiscal());
					dao.initialize(itemPedido.getNotaCliente().getCondicaoPagamento());
					dao.initialize(itemPedido.getNotaCliente().getEspecieNotaFiscal());
					dao.initialize(itemPedido.getNotaCliente().getEventoFinanceiro());
					dao.initialize(itemPedido.getNotaCliente().getNotaFiscalSaida());
					dao.initialize(itemPedido.getNotaCliente().getPessoa());
					dao.initialize(itemPedido.getNotaCliente().getPessoaTransportadora());
					dao.initialize(itemPedido.getNotaCliente().getTextoGeral());
				}

				dao.initialize(itemPedido.getItemNatureza());
				dao.initialize(itemPedido.getProcedencia());
				dao.initialize(itemPedido.getToleranciaPedido());
				dao.initialize(itemPedido.getUnidadeMedidaGer());
				dao.initialize(itemPedido.getUnidadeMedida());
				dao.initialize(itemPedido.getModulacao());

				dao.initialize(itemPedido.getRoteiroProducao());
				dao.initialize(itemPedido.getPais());
				dao.initialize(itemPedido.getTamanhoAnimalBase());
				dao.initialize(itemPedido.getArtigoCliente());
				dao.initialize(itemPedido.getGrupoTamanhoPrima());
				dao.initialize(itemPedido.getCodigoUtilizado());
				dao.initialize(itemPedido.getTipoCupim());
				dao.initialize(itemPedido.getItemPedidoOrigem());
				if (itemPedido.getItemPedidoOrigem() != null) {
					dao.initialize(itemPedido.getItemPedidoOrigem().getPedido());
					dao.initialize(itemPedido.getItemPedidoOrigem().getPedido().getTipoPedido());
				}

				if (itemPedido.getItemNatureza() != null) {
					dao.initialize(itemPedido.getItemNatureza().getNaturezaOperacao());
				}

				// Technical-sheet chain: each level below FtEspessuraItem is loaded only when its
				// parent is present, except that the FtProcedencia is read without a check once a
				// tonality exists.
				for (RoteiroItemPedido roip : itemPedido.getRoteirosItensPedidos()) {
					dao.initialize(roip);

					dao.initialize(roip.getEmpresaFabricacao());
					dao.initialize(roip.getFaseProducaoInicial());
					dao.initialize(roip.getFaseProducaoFinal());
					dao.initialize(roip.getFtEspessuraItem());
					if (roip.getFtEspessuraItem() != null) {
						dao.initialize(roip.getFtEspessuraItem().getFtEspessura());
						if (roip.getFtEspessuraItem().getFtEspessura() != null) {
							dao.initialize(roip.getFtEspessuraItem().getFtEspessura().getFtCor());
							if (roip.getFtEspessuraItem().getFtEspessura().getFtCor() != null) {
								dao.initialize(roip.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade());
								if (roip.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade() != null) {
									dao.initialize(roip.getFtEspessuraItem().getFtEspessura().getFtCor()
											.getFtTonalidade().getFtProcedencia());
									if (roip.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade()
											.getFtProcedencia().getFtFase() != null) {
										dao.initialize(roip.getFtEspessuraItem().getFtEspessura().getFtCor()
												.getFtTonalidade().getFtProcedencia().getFtFase());
										dao.initialize(roip.getFtEspessuraItem().getFtEspessura().getFtCor()
												.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
									}
								}
							}
						}
					}
					initializeDetalhe(roip.getEstadoPele());
					// OPs linked to this routing, then the movements recorded against the routing
					// itself.
					for (PedidoOp pedidoOp : roip.getPedidosOp()) {
						dao.initialize(pedidoOp.getOrdemProducao());
					}
					dao.initialize(roip);
					for (MovimentoPedido movimentoPedido : roip.getMovimentosPedidos()) {
						dao.initialize(movimentoPedido);
					}
				}

				// Item-level movements, together with the customer note item and note they were
				// invoiced on, when there is one.
				for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
					dao.initialize(movimentoPedido);
					if (movimentoPedido.getItemNotaCliente() != null) {
						dao.initialize(movimentoPedido.getItemNotaCliente());
						dao.initialize(movimentoPedido.getItemNotaCliente().getNotaCliente());
					}

				}

				// Modulations with their class, product and per-index values; each modulation
				// index row must have an indexer parameter.
				for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
					initializeDetalhe(modulacaoItemPedido.getClasse());
					initializeProdutoDetalhe(modulacaoItemPedido.getProduto());

					for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido
							.getModulacoesItensPedidosIdx()) {
						dao.initialize(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico());
					}
				}

				for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
					dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
				}

				for (ItemPedidoComissao itemPedidoComissao : itemPedido.getItensPedidosComissoes()) {
					dao.initialize(itemPedidoComissao.getPessoaRepresentante());
				}

				// Representative commissions come with representative, commission version and that
				// version's current version, payment modality and item lines.
				List<ItemPedidoComissaoRepresentante> itensPedidosComissoesRepresentantes = itemPedido
						.getItensPedidosComissoesRepresentantes();
				dao.initialize(itensPedidosComissoesRepresentantes);
				for (ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante : itensPedidosComissoesRepresentantes) {
					dao.initialize(itemPedidoComissaoRepresentante);

					dao.initialize(itemPedidoComissaoRepresentante.getRepresentante());

					dao.initialize(itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao());

					dao.initialize(itemPedidoComissaoRepresentante.getModalidadePagamento());

					if (itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao() != null) {

						dao.initialize(itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao()
								.getComissaoRepresentante());

						dao.initialize(itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao()
								.getComissaoRepresentante().getVersaoAtual());

					}

					List<ItemPedidoComissaoItem> itensPedidosComissoesItens = itemPedidoComissaoRepresentante
							.getItensPedidosComissoesItens();

					dao.initialize(itensPedidosComissoesItens);

					for (ItemPedidoComissaoItem itemPedidoComissaoItem : itensPedidosComissoesItens) {

						dao.initialize(itemPedidoComissaoItem);

					}
				}

				if (CollectionsUtil.isNotEmpty(itemPedido.getItensPedidosComissoes())) {
					for (ItemPedidoComissao itpc : itemPedido.getItensPedidosComissoes()) {
						dao.initialize(itpc.getPessoaRepresentante());
					}
				}

				dao.initialize(itemPedido.getEmbalagem());
			}
		}
		// Transport rows are loaded last, once for the whole order.
		initializePedidoTransporte(result);
		return result;
	}

	/**
	 * Loads each transport row with insurer, freight type and carrier; the collection is iterated
	 * directly, so it must not be null.
	 */
	private void initializePedidoTransporte(Pedido pedido) {
		dao.initialize(pedido.getPedidosTransportes());
		for (PedidoTransporte pedidoTransporte : pedido.getPedidosTransportes()) {
			dao.initialize(pedidoTransporte.getSeguradora());
			dao.initialize(pedidoTransporte.getTipoFrete());
			dao.initialize(pedidoTransporte.getTransportadora());

		}
	}

	
	/**
	 * Loads the cartela's characteristics, owner, type, client article, company, model, product
	 * and linked companies; every caller checks the cartela for null first, since it is
	 * dereferenced at once.
	 */
	private void initializeCartela(Cartela result){
		this.initializeDetalhe(result.getCor());
		this.initializeDetalhe(result.getArtigo());
		dao.initialize(result.getPessoa());
		dao.initialize(result.getTipoCartela());
		dao.initialize(result.getArtigoCliente());
		dao.initialize(result.getCompanhia());
		dao.initialize(result.getModeloProduto());
		List<Empresa> cartelasEmpresas = result.getCartelasEmpresas();
		if(cartelasEmpresas != null){
			for (Empresa empresa : cartelasEmpresas) {
				dao.initialize(empresa);
			}
		}
		
		this.initializeProdutoDetalhe(result.getProduto());
		this.initializeDetalhe(result.getToque());
		this.initializeDetalhe(result.getMatiz());
		this.initializeDetalhe(result.getCorFundo());
		this.initializeDetalhe(result.getBrilho());
		this.initializeDetalhe(result.getPigmento());
		this.initializeDetalhe(result.getFixacao());
		this.initializeDetalhe(result.getTingimento());
		this.initializeDetalhe(result.getAnimalBase());
		this.initializeDetalhe(result.getEspessura());
		// The parent characteristic is reached through the animal base only when there is one.
		if(result.getAnimalBase()!=null){
			this.initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
		}	
		this.initializeDetalhe(result.getTipoAcabado());

	}

	/**
	 * Lighter loader than get: order header, client city and state, payment terms with
	 * installments, index, company, article group and the item collection, without any item
	 * details.
	 */
	public Pedido getPedido(Integer id) throws AntaraException {
		Pedido result = dao.load(Pedido.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getTipoPedido());
		dao.initialize(result.getCliente());
		dao.initialize(result.getCliente().getCidade());
		dao.initialize(result.getCliente().getCidade().getUnidadeFederativa());
		dao.initialize(result.getClienteEntrega());
		dao.initialize(result.getClienteFaturamento());
		dao.initialize(result.getModalidadePagamento());
		dao.initialize(result.getRepresentante());
		dao.initialize(result.getTextoGeral());
		dao.initialize(result.getCondicaoPagamento());
		if(result.getCondicaoPagamento() != null){
			dao.initialize(result.getCondicaoPagamento().getParcelasCondicoesPagtos());
		}
		
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getCompanhia());
		dao.initialize(result.getItensPedidos());
		dao.initialize(result.getPedidosObservacoes());
		// Observation types are loaded here, which get does not do.
		for (PedidoObservacao pedido : result.getPedidosObservacoes()) {
			dao.initialize(pedido.getTipoObservacao());
		}
		this.initializeDetalhe(result.getGrupoArtigo());
		
		return result;
	}
	
	// Carrega o pedido a partir dos seus itens
	public Pedido getBasico(Integer id) throws AntaraException {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		// Inner joins on order type, payment modality and payment terms mean an order lacking any
		// of them returns no rows and ends in the same PEDIDO_SEM_ITEM_PEDIDO error as an order
		// without items; the unidadeMedidaGer join and the second unidadeMedida join are plain
		// joins, not fetches.
		hql
			.append("select itpe ")
			.append("from ItemPedido as itpe ")
			.append("inner join fetch itpe.pedido as pedi ")
			.append("inner join fetch pedi.tipoPedido as tipe ")
			.append("inner join fetch pedi.modalidadePagamento as mopa ")
			.append("left  join fetch pedi.companhia as comp ")
			.append("left  join fetch pedi.representante as repr ")
			.append("left  join fetch itpe.tamanhoAnimalBase as taab ")
			.append("left  join fetch itpe.produto as itpr ")
			.append("left  join fetch itpe.artigo as itar ")
			.append("left  join fetch itpe.cor as itco ")
			.append("left  join fetch itco.detalheCaracteristicaPai as grco ")
			.append("left  join fetch itpe.corFundo as cofu ")
			.append("left  join fetch itpe.tipoAcabado as itta ")
			.append("left  join fetch itpe.espessuraFinal as esfi ")
			.append("left  join fetch pedi.textoGeral as tege ")
			.append("left  join fetch pedi.indiceEconomico as inec ")
			.append("left  join fetch itpe.unidadeMedida as unme ")
			.append("inner join fetch pedi.condicaoPagamento as copa ")
			.append("left  join fetch pedi.grupoArtigo as grar ")
			.append("left  join fetch itpe.estadoPele as espe ")
			.append("left  join fetch itpe.tamanho as tama ")
			.append("left  join fetch itpe.qualidade as qual ")
			.append("left  join fetch itpe.grupoAnimal as gran ")
			.append("left  join fetch itpe.modulo as modu ")
			.append("left  join fetch itpe.animalBase as anba ")
			.append("left  join fetch itpe.pigmento as pigm ")
			.append("left  join fetch itpe.brilho as bril ")
			.append("left  join fetch itpe.fixacao as fixa ")
			.append("left  join fetch itpe.toque as toqu ")
			.append("left  join fetch itpe.cartela as cart ")
			.append("left  join fetch itpe.itemNatureza as itna ")
			.append("left  join itpe.unidadeMedidaGer as unmg ")
			.append("left  join itpe.unidadeMedida as itum ")
			.append("left  join fetch itpe.tipoCupim as ticu ")
			.append("left  join fetch itpe.embalagem emba ")
			.append("where pedi.idPedido = ? ");
		
		params.add(id);
		
		// The query returns one row per item, each holding its order already fetched.
		List<ItemPedido> listItensPedidos = dao.query(hql.toString() ,params.toArray());
		
		if(CollectionsUtil.isEmpty(listItensPedidos)){
			throw new BusinessRuleException("PEDIDO_SEM_ITEM_PEDIDO",true);
		}else{
			
			// All rows point to the same order, so the first row's order is taken and
			// PedidoBasicoInitializer completes its loading.
			Pedido result = listItensPedidos.get(0).getPedido();
			
			PedidoBasicoInitializer.initialize(result);
			return result;
		}
	}
	
	/**
	 * Returns null when no item has the id. One fetch query brings the item's many-to-one
	 * associations; then characteristics, movements, cartela, order header, modulation classes,
	 * index values, routings with their OPs and production reservations are loaded.
	 */
	public ItemPedido getItemPedido(Integer id) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe ");
		hql.append("from ItemPedido as itpe ");
		// Carrega as associações do item com fetch join
		hql.append("left join fetch itpe.animalBase ");
		hql.append("left join fetch itpe.artigo ");
		hql.append("left join fetch itpe.brilho ");
		hql.append("left join fetch itpe.cor ");
		hql.append("left join fetch itpe.corFundo ");
		hql.append("left join fetch itpe.espessuraFinal ");
		hql.append("left join fetch itpe.fixacao ");
		hql.append("left join fetch itpe.grupoAnimal ");
		hql.append("left join fetch itpe.modulo ");
		hql.append("left join fetch itpe.pigmento ");
		hql.append("left join fetch itpe.qualidade ");
		hql.append("left join fetch itpe.tamanho ");
		hql.append("left join fetch itpe.tingimento ");
		hql.append("left join fetch itpe.tipoAcabado ");
		hql.append("left join fetch itpe.toque ");
		hql.append("left join fetch itpe.artigoCliente ");
		hql.append("left join fetch itpe.cartela ");
		hql.append("left join fetch itpe.grupoTamanhoPrima ");
		hql.append("left join fetch itpe.itemNatureza ");
		hql.append("left join fetch itpe.modulacao ");
		hql.append("left join fetch itpe.pais ");
		hql.append("left join fetch itpe.procedencia ");
		hql.append("left join fetch itpe.produto ");
		hql.append("left join fetch itpe.roteiroProducao ");
		hql.append("left join fetch itpe.tamanhoAnimalBase ");
		hql.append("left join fetch itpe.unidadeMedida ");
		hql.append("left join fetch itpe.unidadeMedidaGer ");
		hql.append("left join fetch itpe.pedido ");
		hql.append("where itpe.idItemPedido = ? ");
		
		ItemPedido itemPedido = (ItemPedido)dao.uniqueResult(hql.toString(), id);
		if(itemPedido != null) {
			// Inicializa os objetos do root
			this.initializeDetalhe(itemPedido.getAnimalBase());
			this.initializeDetalhe(itemPedido.getArtigo());
			this.initializeDetalhe(itemPedido.getBrilho());
			this.initializeDetalhe(itemPedido.getCor());
			this.initializeDetalhe(itemPedido.getCorFundo());
			this.initializeDetalhe(itemPedido.getEspessuraFinal());
			this.initializeDetalhe(itemPedido.getFixacao());
			this.initializeDetalhe(itemPedido.getGrupoAnimal());
			this.initializeDetalhe(itemPedido.getModulo());
			this.initializeDetalhe(itemPedido.getPigmento());
			this.initializeDetalhe(itemPedido.getQualidade());
			this.initializeDetalhe(itemPedido.getTamanho());
			this.initializeDetalhe(itemPedido.getTingimento());
			this.initializeDetalhe(itemPedido.getTipoAcabado());
			this.initializeDetalhe(itemPedido.getToque());
			this.initializeProdutoDetalhe(itemPedido.getProduto());
			
			// Each movement is loaded on its own after the collection.
			dao.initialize(itemPedido.getMovimentosPedidos());
			if(CollectionsUtil.isNotEmpty(itemPedido.getMovimentosPedidos())){
				for (MovimentoPedido movimento : itemPedido.getMovimentosPedidos()) {
					dao.initialize(movimento);
				}
			}
			dao.initialize(itemPedido.getToleranciaPedido());
			dao.initialize(itemPedido.getArtigoCliente());
			dao.initialize(itemPedido.getCartela());
			if(itemPedido.getCartela() != null){
				initializeCartela(itemPedido.getCartela());
			}
			dao.initialize(itemPedido.getGrupoTamanhoPrima());
			dao.initialize(itemPedido.getItemNatureza());
			dao.initialize(itemPedido.getModulacao());
			dao.initialize(itemPedido.getPais());
			dao.initialize(itemPedido.getProcedencia());
			dao.initialize(itemPedido.getRoteiroProducao());
			dao.initialize(itemPedido.getTamanhoAnimalBase());
			dao.initialize(itemPedido.getUnidadeMedida());
			dao.initialize(itemPedido.getUnidadeMedidaGer());
			// The item's order is dereferenced without a check, so the item must belong to an
			// order.
			dao.initialize(itemPedido.getPedido());
			dao.initialize(itemPedido.getPedido().getEmpresa());
			dao.initialize(itemPedido.getPedido().getTipoPedido());
			dao.initialize(itemPedido.getPedido().getCliente());
			
			// Index values are loaded inside the modulation null check, so an item whose
			// modulation list is null also skips its index values.
			if(itemPedido.getModulacoesItensPedidos() != null) {
				for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
					this.initializeDetalhe(modulacaoItemPedido.getClasse());				
				}
				for (ItemPedidoIdx itemPedidoIdx: itemPedido.getItensPedidosIdx()){
					dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());			
				}
			}
			
			// Routing loading covers fabrication company, phases, thickness item, raw materials,
			// OP type and the OP of each PedidoOp.
			if(itemPedido.getRoteirosItensPedidos() != null) {
				for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
					dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
					dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
					dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
					dao.initialize(roteiroItemPedido.getFtEspessuraItem());
					dao.initialize(roteiroItemPedido.getRoteirosItensMatPrimas());
					dao.initialize(roteiroItemPedido.getTipoOrdemProducao());
					
					for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
						dao.initialize(pedidoOp.getOrdemProducao());
					}
				}
			}
			
			inicializaReservaProducao(itemPedido);
			
		}
		
		return itemPedido;
	}

	/**
	 * Loads one index row by id; its indexer parameter must exist because that parameter's
	 * economic index is loaded without a check.
	 */
	public ItemPedidoIdx getItemPedidoIdx(Integer id) throws AntaraException {
		ItemPedidoIdx itemPedidoIdx = dao.load(ItemPedidoIdx.class, id);
		dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
		return itemPedidoIdx;
	}

	/**
	 * Same search with no client order number; dtInicial and dtFinal behave as in the
	 * four-argument overload.
	 */
	public List<PesquisaPedido> queryByExampleBasico(Pedido example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		return queryByExampleBasico(example,null,dtInicial,dtFinal);
	}
	/**
	 * Same search with no client order number and no emission dates.
	 */
	public List<PesquisaPedido> queryByExampleBasico(Pedido example) throws AntaraException {
		return queryByExampleBasico(example,null,null,null);
	}
    /**
     * Returns one PesquisaPedido summary row per matching order, ordered by order type and number.
     * createWhere turns the set fields of example into conditions on alias pedi, and the remaining
     * filters are appended as and-clauses.
     */
    public List<PesquisaPedido> queryByExampleBasico(Pedido example, Object nrPedidoCliente, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
    	StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
    	
		hql.append("select  pedi.idPedido  as idPedido ")
				.append("        ,empr.nmFantasia as nmFantasiaEmpresa ")
				.append("        ,tipe.nmTipoPedido as nmTipoPedido ")
				.append("        ,pedi.nrAno as nrAno ")
				.append("\t    ,pedi.nrPedido as nrPedido ")
				.append("        ,clie.nmFantasia as nmFantasiaCliente ")
				.append("        ,pedi.nrPedidoCliente as nrPedidoCliente ")
				.append("\t    ,repr.nmFantasia as nmFantasiaRepresentante ")
				.append("        ,pedi.dtEmissao as dtEmissao ")
				.append("\t\t,pedi.dtLiberacaoComercial as dtLiberacaoComercial ")
				.append("\t\t,pedi.dtLiberacaoFinanceira as dtLiberacaoFinanceira ")
				.append("\t\t,pedi.dtLiberacaoDirecao as dtLiberacaoDirecao ")
				.append(" from Pedido pedi ")
				.append(" inner join pedi.empresa empr ")
				.append(" inner join pedi.tipoPedido tipe ")
				.append(" inner join pedi.cliente clie ")
				.append(" inner join pedi.itensPedidos itpe ")
				.append(" left join pedi.representante repr ")
				;
				
				
    	// createWhere appends its own values to params, so the positional parameters added below
    	// follow them in the right order.
    	hql.append(dao.createWhere(Pedido.class, example, "pedi", params));
    	
    	// nrPedidoCliente is cast to String, so only a String or null is accepted; it filters on
    	// the item's client order number, not the order's.
    	if(! StringUtils.isEmpty((String) nrPedidoCliente)){
    		hql.append("and itpe.nrPedidoCliente = ?");
    		params.add(nrPedidoCliente);
    	}
    	// Both dates give an inclusive range; a single date, start or end, keeps orders emitted on
    	// exactly that day.
    	if(dtInicial != null && dtFinal != null){
    		hql.append("and pedi.dtEmissao between ? and ? ");
    		params.add(dtInicial);
    		params.add(dtFinal);
    	}else if(dtInicial != null && dtFinal == null){
    		hql.append("and pedi.dtEmissao = ? ");
    		params.add(dtInicial);
    	}else if(dtInicial == null && dtFinal != null){
    		hql.append("and pedi.dtEmissao = ? ");
    		params.add(dtFinal);
    	}
    		
    	// The inner join on items yields one row per item; grouping by every selected column
    	// collapses them back to one row per order, and orders without items never appear.
    	hql.append(" group by pedi.idPedido, empr.nmFantasia, tipe.nmTipoPedido, pedi.nrAno, pedi.nrPedido, clie.nmFantasia, pedi.nrPedidoCliente, repr.nmFantasia, pedi.dtEmissao, tipe.idTipoPedido")
				.append(",pedi.dtLiberacaoComercial ")
				.append(",pedi.dtLiberacaoFinanceira ")
				.append(",pedi.dtLiberacaoDirecao ")
    			.append(" order by tipe.idTipoPedido, pedi.nrPedido ");
    	
    	List<PesquisaPedido> result = dao.query(PesquisaPedido.class, hql.toString(), params.toArray());
        return result;
    }

	/**
	 * Same summary rows as queryByExampleBasico, limited to orders in which no item has
	 * dmLiberacaoIndustrial S, and without the client-number and date filters.
	 */
	public List<PesquisaPedido> queryByExamplePedidoAndSemLiberacaoIndustrial(
			Pedido example) throws AntaraException {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select  pedi.idPedido  as idPedido ")
				.append("        ,empr.nmFantasia as nmFantasiaEmpresa ")
				.append("        ,tipe.nmTipoPedido as nmTipoPedido ")
				.append("        ,pedi.nrAno as nrAno ")
				.append("\t    ,pedi.nrPedido as nrPedido ")
				.append("        ,clie.nmFantasia as nmFantasiaCliente ")
				.append("        ,pedi.nrPedidoCliente as nrPedidoCliente ")
				.append("\t    ,repr.nmFantasia as nmFantasiaRepresentante ")
				.append("        ,pedi.dtEmissao as dtEmissao ")
				.append("\t\t,pedi.dtLiberacaoComercial as dtLiberacaoComercial ")
				.append("\t\t,pedi.dtLiberacaoFinanceira as dtLiberacaoFinanceira ")
				.append("\t\t,pedi.dtLiberacaoDirecao as dtLiberacaoDirecao ")
				.append(" from Pedido pedi ")
				.append(" inner join pedi.empresa empr ")
				.append(" inner join pedi.tipoPedido tipe ")
				.append(" inner join pedi.cliente clie ")
				.append(" inner join pedi.itensPedidos itpe ")
				.append(" left join pedi.representante repr ");

		hql.append(dao.createWhere(Pedido.class, example, "pedi", params));
		hql.append("and not exists ( ");
		hql.append("    select 1 from ItemPedido nitpe where nitpe.dmLiberacaoIndustrial = 'S' and nitpe.pedido = pedi ");
		hql.append(" ) ");

		hql
				.append(" group by pedi.idPedido, empr.nmFantasia, tipe.nmTipoPedido, pedi.nrAno, pedi.nrPedido, clie.nmFantasia, pedi.nrPedidoCliente, repr.nmFantasia, pedi.dtEmissao ")
				.append("\t\t,pedi.dtLiberacaoComercial, pedi.dtLiberacaoFinanceira, pedi.dtLiberacaoDirecao, tipe.idTipoPedido ")
				.append(" order by tipe.idTipoPedido, pedi.nrPedido ");

		List<PesquisaPedido> result = dao.query(PesquisaPedido.class,
				hql.toString(), params.toArray());
		return result;
	}

    /**
     * Query by example ordered by order type and number, loading only company, type and client of
     * each result.
     */
    public List<Pedido> queryByExample(Pedido example) throws AntaraException {
		String[] propertiesToOrderBy = {"tipoPedido.idTipoPedido", "nrPedido"};
   		List<Pedido> result = dao.queryByExample(Pedido.class, example, propertiesToOrderBy);
   		if( (result!=null) && (result.size()>0) ) {
   			for (Pedido pedido : result) {
   				dao.initialize(pedido.getEmpresa());
   				dao.initialize(pedido.getTipoPedido());
   				dao.initialize(pedido.getCliente());
			}
   		}
        return result;
    }

	/**
	 * Finds the routings linked to an OP through PedidoOp and initializes each of them; the
	 * routing is returned only when exactly one is found, otherwise null.
	 */
	public RoteiroItemPedido getRoteiroItemPedido(OrdemProducao ordemProducao) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select roip ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("where peop.ordemProducao.idOrdemProducao = ?");
		
		List<Integer> params = new ArrayList<Integer>();
		params.add(ordemProducao.getIdOrdemProducao());
		
		@SuppressWarnings("unchecked")
		List<RoteiroItemPedido> roteiros = dao.query(hql.toString(), params.toArray());
		for (RoteiroItemPedido element : roteiros) {
			this.initializeRoteiroItem(element);
		}
		if(roteiros!=null && roteiros.size()==1){
			return roteiros.get(0);
		}
		return null;
	}

	/**
	 * Query by example that loads, for each order, the parties, transport, items with index
	 * values, modulations and their values, production reservations, commissions with
	 * representatives and lines, movements and routings, plus observation types and export
	 * addresses.
	 */
	public List<Pedido> queryByExampleCopia(Pedido example) throws AntaraException {
		List<Pedido> result = dao.queryByExample(Pedido.class, example,
				new String[] { "tipoPedido.idTipoPedido", "nrPedido" });
		if (result != null) {
			for (Pedido pedido : result) {
				dao.initialize(pedido.getEmpresa());
				dao.initialize(pedido.getTipoPedido());
				dao.initialize(pedido.getCliente());
				dao.initialize(pedido.getClienteEntrega());
				dao.initialize(pedido.getClienteFaturamento());
				dao.initialize(pedido.getRepresentante());
				dao.initialize(pedido.getItensPedidos());
				dao.initialize(pedido.getPedidosTransportes());
				this.initializePedidoTransporte(pedido);
				for (ItemPedido itemPedido : pedido.getItensPedidos()) {
					dao.initialize(itemPedido.getItensPedidosIdx());
					dao.initialize(itemPedido.getModulacoesItensPedidos());
					dao.initialize(itemPedido.getListaReservasPedidosProducoes());
					dao.initialize(itemPedido.getItensPedidosComissoes());
					if (itemPedido.getItensPedidosComissoes() != null)
						for (ItemPedidoComissao itemPedidoComissao : itemPedido.getItensPedidosComissoes())
							dao.initialize(itemPedidoComissao.getPessoaRepresentante());
					dao.initialize(itemPedido.getItensPedidosComissoesRepresentantes());
					if (itemPedido.getItensPedidosComissoesRepresentantes() != null)
						for (ItemPedidoComissaoRepresentante item : itemPedido
								.getItensPedidosComissoesRepresentantes()) {
							dao.initialize(item.getItensPedidosComissoesItens());

						}
					if (itemPedido.getModulacoesItensPedidos() != null
							&& itemPedido.getModulacoesItensPedidos().size() > 0)
						for (ModulacaoItemPedido modulacao : itemPedido.getModulacoesItensPedidos())
							dao.initialize(modulacao.getModulacoesItensPedidosIdx());
					dao.initialize(itemPedido.getMovimentosPedidos());
					dao.initialize(itemPedido.getRoteirosItensPedidos());
				}

				// Lê todos Observações do Pedido
				if (CollectionsUtil.isNotEmpty(pedido.getPedidosObservacoes())) {
					for (PedidoObservacao pedidoObservacao : pedido.getPedidosObservacoes()) {
						dao.initialize(pedidoObservacao.getTipoObservacao());
					}
				}

				// Vincula todos os Endereços de Exportação desse pedido
				if (CollectionsUtil.isNotEmpty(pedido.getEnderecosExportacoes()))
					dao.initialize(pedido.getEnderecosExportacoes());
			}
		}
		return result;
	}

	/**
	 * Obtém a instância de ItemPedido inicializada para atender a necessidade de
	 * transferencia da algumas informacoes do pedido para o Lib.
	 * 
	 * @param itemPedido
	 * @throws AntaraException
	 */
	public List<ItemPedido> buscaItemPedidoInicializadoLibInd(ItemPedido itemPedido) throws AntaraException {
		// Wraps the single id in a set and delegates to the set overload.
		Set<Integer> setIdItensPedidos = new HashSet<Integer>();
		setIdItensPedidos.add(itemPedido.getIdItemPedido());
		return buscaItemPedidoInicializadoLibInd(setIdItensPedidos);
	}

	/**
	 * Obtém a instância de ItemPedido inicializada para atender a necessidade de
	 * transferencia da algumas informacoes do pedido para o Lib.
	 * 
	 * @param setIdItensPedidos
	 * @throws AntaraException
	 */
	public List<ItemPedido> buscaItemPedidoInicializadoLibInd(Set<Integer> setIdItensPedidos) throws AntaraException {
		// Loads the items with the given ids, ordered by order number, and initializes what
		// industrial release needs: order parties, product, units, tolerance, production routing
		// steps, cartela, index currencies, characteristics, item routings with raw materials and
		// technical-sheet chain, and the linked OPs with their programmings and shift days.
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// distinct removes the duplicate root items that the fetch joins can produce.
		hql.append("select distinct itpe ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join fetch itpe.pedido as pedi ");
		hql.append("inner join fetch pedi.tipoPedido as tipe ");
		hql.append("inner join fetch pedi.cliente as clie ");
		hql.append("inner join fetch pedi.empresa as empr ");
		hql.append("inner join fetch empr.empresaMatriz emprM ");
		hql.append("left join fetch pedi.companhia as comp ");
		hql.append("left join fetch pedi.representante as repr ");
		hql.append("left join fetch itpe.tamanhoAnimalBase as taab ");
		hql.append("left join fetch itpe.produto as itpr ");
		hql.append("left join fetch itpe.unidadeMedida unme ");
		hql.append("left join fetch itpe.unidadeMedidaGer unmg ");
		// The id set is bound as a named collection parameter.
		hql.append("where itpe.idItemPedido in (:setIdItensPedidos) ");
		map.put("setIdItensPedidos", setIdItensPedidos);
		hql.append("order by pedi.nrPedido ");
		List<ItemPedido> result = dao.namedQuery(hql.toString(), map);
		if (result != null && result.size() > 0) {
			for (ItemPedido itemPedido : result) {
				dao.initialize(itemPedido.getPedido().getTipoPedido());
				dao.initialize(itemPedido.getPedido().getCliente());
				dao.initialize(itemPedido.getPedido().getRepresentante());
				dao.initialize(itemPedido.getPedido().getEmpresa().getEmpresaMatriz());
				dao.initialize(itemPedido.getPedido().getCompanhia());
				this.initializeProdutoDetalhe(itemPedido.getProduto());
				dao.initialize(itemPedido.getProdutoCliente());
				dao.initialize(itemPedido.getPais());
				dao.initialize(itemPedido.getUnidadeMedida());
				dao.initialize(itemPedido.getUnidadeMedidaGer());
				dao.initialize(itemPedido.getModulacao());
				dao.initialize(itemPedido.getToleranciaPedido());
				dao.initialize(itemPedido.getRoteiroProducao());
				dao.initialize(itemPedido.getMovimentosPedidos());
				dao.initialize(itemPedido.getTamanhoAnimalBase());
				if (itemPedido.getTamanhoAnimalBase() != null)
					dao.initialize(itemPedido.getTamanhoAnimalBase().getUnidadeMedida());
				if (itemPedido.getRoteiroProducao() != null) {
					dao.initialize(itemPedido.getRoteiroProducao().getItensRoteiro());
					for (ItemRoteiroProducao itemRoteiroProducao : itemPedido.getRoteiroProducao().getItensRoteiro()) {
						dao.initialize(itemRoteiroProducao.getEmpresa());
						dao.initialize(itemRoteiroProducao.getFaseProducaoFinal());
						dao.initialize(itemRoteiroProducao.getFaseProducaoInicial());
					}
				}
				dao.initialize(itemPedido.getCartela());
				if (itemPedido.getCartela() != null)
					this.initializeCartela(itemPedido.getCartela());

				// Each index value is loaded down to its currency; parameter and index must exist.
				for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx())
					dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico().getMoeda());
				initializeDetalhe(itemPedido.getAnimalBase());
				initializeDetalhe(itemPedido.getArtigo());
				initializeDetalhe(itemPedido.getBrilho());
				initializeDetalhe(itemPedido.getCor());
				initializeDetalhe(itemPedido.getEspessuraFinal());
				initializeDetalhe(itemPedido.getFixacao());
				initializeDetalhe(itemPedido.getGrupoAnimal());
				initializeDetalhe(itemPedido.getModulo());
				initializeDetalhe(itemPedido.getPigmento());
				initializeDetalhe(itemPedido.getQualidade());
				initializeDetalhe(itemPedido.getTamanho());
				initializeDetalhe(itemPedido.getTipoAcabado());
				initializeDetalhe(itemPedido.getToque());
				dao.initialize(itemPedido.getItemNatureza());
				if (itemPedido.getItemNatureza() != null)
					dao.initialize(itemPedido.getItemNatureza().getNaturezaOperacao());
				for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
					dao.initialize(roteiroItemPedido.getFtEspessuraItem());
					dao.initialize(roteiroItemPedido.getTipoOrdemProducao());

					if (CollectionsUtil.isNotEmpty(roteiroItemPedido.getRoteirosItensMatPrimas())) {
						for (RoteiroItemMateriaPrima itemMateriaPrima : roteiroItemPedido.getRoteirosItensMatPrimas()) {
							dao.initialize(itemMateriaPrima.getProduto());
							dao.initialize(itemMateriaPrima.getProduto().getUnidadeMedidaGerencial());
							dao.initialize(itemMateriaPrima.getProduto().getUnidadeMedida());
							dao.initialize(itemMateriaPrima.getProduto().getClassificacaoFiscal());
							dao.initialize(itemMateriaPrima.getProduto().getProdutoSuperior());
						}
					}

					if (roteiroItemPedido.getTipoOrdemProducao() != null) {
						dao.initialize(roteiroItemPedido.getTipoOrdemProducao().getUnidadeMedida());
						dao.initialize(roteiroItemPedido.getTipoOrdemProducao().getUnidadeMedidaGer());
					}

					if (roteiroItemPedido.getFtEspessuraItem() != null) {
						dao.initialize(roteiroItemPedido.getFtEspessuraItem().getLotePlano());
						if (roteiroItemPedido.getFtEspessuraItem().getFtEspessura() != null) {
							dao.initialize(roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor());
							if (roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor() != null) {
								dao.initialize(
										roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade());
								if (roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
										.getFtTonalidade() != null) {
									dao.initialize(roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
											.getFtTonalidade().getFtProcedencia());
									// Each operational item of the tonality brings its raw
									// materials.
									if (roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
											.getFtTonalidade().getFtOperacionaisItens() != null) {
										for (FtOperacionalItem ftOperacionalItem : roteiroItemPedido
												.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade()
												.getFtOperacionaisItens()) {
											dao.initialize(ftOperacionalItem.getFtMateriasPrimas());

										}
									}
									initializeDetalhe(roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
											.getFtTonalidade().getTonalidade());
									if (roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
											.getFtTonalidade().getFtProcedencia() != null) {
										dao.initialize(roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
												.getFtTonalidade().getFtProcedencia().getFtFase());
										if (roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
												.getFtTonalidade().getFtProcedencia().getFtFase() != null) {
											dao.initialize(roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
													.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
											dao.initialize(roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
													.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica()
													.getPessoa());
										}
									}
								}
							}
						}
					}
					initializeDetalhe(roteiroItemPedido.getEspessuraRebaixe());
					initializeDetalhe(roteiroItemPedido.getCor());
					initializeDetalhe(roteiroItemPedido.getArtigo());
					dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
					dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
					dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
					initializeDetalhe(roteiroItemPedido.getTipoAcabado());
					dao.initialize(roteiroItemPedido.getMovimentosPedidos());
					dao.initialize(roteiroItemPedido.getOrdensProducoes());
					dao.initialize(roteiroItemPedido.getPais());
					dao.initialize(roteiroItemPedido.getTamanhoAnimalBase());
					initializeDetalhe(roteiroItemPedido.getEstadoPele());
					initializeDetalhe(roteiroItemPedido.getAnimalBase());
					if (roteiroItemPedido.getAnimalBase() != null)
						initializeDetalhe(roteiroItemPedido.getAnimalBase().getDetalheCaracteristicaPai());
					dao.initialize(roteiroItemPedido.getFixacao());
					dao.initialize(roteiroItemPedido.getBrilho());
					initializeProdutoDetalhe(roteiroItemPedido.getProduto());
					initializeProdutoDetalhe(roteiroItemPedido.getProdutoEmElaboracao());
					dao.initialize(roteiroItemPedido.getRoteirosItensMatPrimas());
					for (RoteiroItemMateriaPrima roteiroItemMateriaPrima : roteiroItemPedido.getRoteirosItensMatPrimas()) {
						initializeDetalhe(roteiroItemMateriaPrima.getClasse());
						initializeDetalhe(roteiroItemMateriaPrima.getSubTipo());
						initializeDetalhe(roteiroItemMateriaPrima.getTamanho());
						initializeDetalhe(roteiroItemMateriaPrima.getTipoPelo());
						initializeProdutoDetalhe(roteiroItemMateriaPrima.getProduto());
						// Product details with characteristic and value are loaded only for raw
						// materials whose product has details.
						if (roteiroItemMateriaPrima.getProduto() != null
								&& roteiroItemMateriaPrima.getProduto().getProdutosDetalhes() != null
								&& roteiroItemMateriaPrima.getProduto().getProdutosDetalhes().size() > 0) {
							dao.initialize(roteiroItemMateriaPrima.getProduto().getProdutosDetalhes());
							for (ProdutoDetalhe produtoDetalhe : roteiroItemMateriaPrima.getProduto()
									.getProdutosDetalhes()) {
								dao.initialize(produtoDetalhe.getCaracteristica());
								dao.initialize(produtoDetalhe.getDetalheCaracteristica());
							}
						}
					}
					// Each linked OP is loaded with header data, programmings and shift days, and
					// through those shift days also the programmings of other OPs that share them.
					for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
						dao.initialize(pedidoOp.getOrdemProducao().getEmpresa());
						dao.initialize(pedidoOp.getOrdemProducao().getTipoOrdemProducao());
						dao.initialize(pedidoOp.getOrdemProducao().getUnidadeMedida());
						dao.initialize(pedidoOp.getOrdemProducao().getUnidadeMedidaGer());
						dao.initialize(pedidoOp.getOrdemProducao().getCliente());
						dao.initialize(pedidoOp.getOrdemProducao().getLetraAno());
						dao.initialize(pedidoOp.getOrdemProducao().getFluxoOperacional());
						dao.initialize(pedidoOp.getOrdemProducao().getFaseProducaoInicial());
						dao.initialize(pedidoOp.getOrdemProducao().getFaseProducaoFinal());
						initializeDetalhe(pedidoOp.getOrdemProducao().getEstadoPeleInicial());
						initializeDetalhe(pedidoOp.getOrdemProducao().getEstadoPeleFinal());
						initializeDetalhe(pedidoOp.getOrdemProducao().getEspessuraFinal());
						dao.initialize(pedidoOp.getOrdemProducao().getPedidosOp());
						dao.initialize(pedidoOp.getOrdemProducao().getProgramacoes());
						for (OpProgramacao opProgramacao : pedidoOp.getOrdemProducao().getProgramacoes()) {
							dao.initialize(opProgramacao.getOperacao());
							dao.initialize(opProgramacao.getPontoProgramacao());
							dao.initialize(opProgramacao.getProgramacoesTurnosDias());
							for (ProgramacaoTurnoDia programacaoTurnoDia : opProgramacao.getProgramacoesTurnosDias()) {
								dao.initialize(programacaoTurnoDia.getCalendarioTurnoDia().getCalendarioTurno()
										.getCalendarioSetor().getPontoProgramacao());
								for (OpProgramacao programacao : programacaoTurnoDia.getProgramacoes()) {
									dao.initialize(programacao.getProgramacoesTurnosDias());
									dao.initialize(programacao.getOrdemProducao().getProgramacoes());
								}

							}
						}
					}

				}
			}
		}
		return result;
	}

	/**
	 * Grava um pedido.
	 * 
	 * @param pedido
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Pedido save(Pedido pedido) throws AntaraException {
		// Reads the company's numbering mode and takes the save path that runs the release routine
		// and cash-flow build.
		return save(pedido, parametroPedidoBO.get(pedido.getEmpresa()).getDmControleNrPedidoVenda());
	}

	/**
	 * Grava um pedido.
	 * 
	 * @param pedido
	 * @param executaRotinaLiberacao
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Pedido save(Pedido pedido, boolean executaRotinaLiberacao) throws AntaraException {
		// Same numbering mode lookup, but the caller decides whether the release routine and
		// cash-flow build run.
		return savePedidoRotinaLiberacao(pedido, parametroPedidoBO.get(pedido.getEmpresa()).getDmControleNrPedidoVenda(),
				executaRotinaLiberacao);
	}

	/**
	 * Save with an explicit numbering mode and without release routine or cash-flow build;
	 * registered under integration alias save like the next overload.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "PedidoBO", methodAlias = "save")
	public Pedido saveCopia(Pedido pedido, ControleNumeroPedidoVenda controleNumeroPedidoVenda) throws AntaraException {
		return savePedidoRotinaLiberacao(pedido, controleNumeroPedidoVenda, false);
	}

	/**
	 * Save with an explicit numbering mode, running the release routine and cash-flow build.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "PedidoBO", methodAlias = "save")
	public Pedido save(Pedido pedido, ControleNumeroPedidoVenda controleNumeroPedidoVenda) throws AntaraException {
		return savePedidoRotinaLiberacao(pedido, controleNumeroPedidoVenda, true);
	}
  
  /**
   * Shared save path. Validation runs before the try; inside it the steps run in a fixed order,
   * and an IntegrityException is reported as MSG_NUMERO_PEDIDO_JA_EXISTENTE.
   */
  private Pedido savePedidoRotinaLiberacao(Pedido pedido, ControleNumeroPedidoVenda controleNumeroPedidoVenda, boolean executaRotinaLiberacao) {
    antaraValidationServerHandler.handleValidation(new PedidoSaveValidationStack(pedido));
    try {
      
      // Orphaned children are deleted and flushed before anything else is written.
      dao.deleteOrphansFirst(pedido);
      dao.flush();
      
      // Items still without movements get an opening movement stamped with program code 315.
      this.criaMovimentosAberturaParaPedido(pedido, "315");
      
      // gera nr do pedido
      if (pedido.getNrPedido() == null) {
        // A number is drawn only when the order has none, so saving an existing order keeps its
        // number.
        Integer nrPedidoValido = controleNumeroPedidoVendaService.getControle(controleNumeroPedidoVenda).getNextValidNumber(pedido);
        pedido.setNrPedido(nrPedidoValido);
      }
      
      // Reservation items are saved before the release state is computed and before items are
      // written.
      this.salvaReservaItemProducao(pedido);
      
      if (executaRotinaLiberacao) {
        // With the routine on, release state is recomputed before the order is saved.
        liberacaoPedido.update(pedido);
      }
      
      // Existing items are saved and flushed first, then the order with its observation.
      this.saveUpdateItensFirst(pedido);
      // Images go to disk only after the order has been written.
      this.uploadImagensDosItensPedidos(pedido);
      
      // Future stock is updated per item once the order itself is saved.
      for (ItemPedido itemPedido : pedido.getItensPedidos()) {
        planoEstoqueFuturoPedidoVendaService.executeNormal(itemPedido);
      }
      
      contratoVendaService.saveItemContratoPedido(pedido.getItensPedidos(), pedido.getEmpresa());
      
      if (executaRotinaLiberacao) {
        // Cash-flow entries are built from the saved order only when the release routine ran.
        valorFluxoFactory.fromPedido(pedido.getEmpresa()).build(pedido);
      }
      
      return pedido;
    } catch (IntegrityException ie) {
      throw new BusinessRuleException("MSG_NUMERO_PEDIDO_JA_EXISTENTE", true);
    } catch (AntaraException e) {
      // Any other AntaraException is printed and rethrown unchanged.
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Adds an opening movement of type 1 to each item that has none, using the order's company,
   * client, emission date and user and the item's quantities; cdPrograma records which program
   * created it. Items that already have movements are left untouched.
   */
  public void criaMovimentosAberturaParaPedido(Pedido pedido, String cdPrograma) {
    for (ItemPedido itemPedido : pedido.getItensPedidos()) {
      // Cria movimento de abertura apenas para itens sem movimentos
      if (CollectionsUtil.isEmpty(itemPedido.getMovimentosPedidos())) {
        MovimentoPedido movimentoPedido = new MovimentoPedido();
        List<MovimentoPedido> movimentosPedidos = new ArrayList<MovimentoPedido>();
        
        movimentoPedido.setEmpresa(pedido.getEmpresa());
        movimentoPedido.setCliente(pedido.getCliente());
        movimentoPedido.setDmTipoMovimentoPedido("1");
        movimentoPedido.setCdPrograma(cdPrograma);
        movimentoPedido.setDtMovimento(pedido.getDtEmissao());
        movimentoPedido.setItemPedido(itemPedido);
        movimentoPedido.setQtMovimento(itemPedido.getQtPedido());
        movimentoPedido.setQtMovimentoGer(itemPedido.getQtPedidoGer());
        movimentoPedido.setUsuarioStamp(pedido.getUsuarioStamp());
        
        if ((itemPedido.getIdItemPedido() != null) && !CollectionsUtil.isEmpty(itemPedido.getMovimentosPedidos())) {
          
          MovimentoPedidoBO movimentoPedidoBO = (MovimentoPedidoBO) XMLBusinessFactory.create(MovimentoPedidoBO.class.getSimpleName());
          movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
          itemPedido.getMovimentosPedidos().add(movimentoPedido);
          
        } else {
          // The movement starts a new list with sequence 1; if the item has a routing for the
          // order's company, the movement is tied to it and becomes that routing's movement list
          // too.
          movimentoPedido.setSqMovimentoPedido(new Integer(1));
          movimentosPedidos.add(movimentoPedido);
          if (itemPedido.getRoteiroItemPedido(pedido.getEmpresa()) != null) {
            movimentoPedido.setRoteiroItemPedido(itemPedido.getRoteiroItemPedido(pedido.getEmpresa()));
            itemPedido.getRoteiroItemPedido(pedido.getEmpresa()).setMovimentosPedidos(movimentosPedidos);
          }
          itemPedido.setMovimentosPedidos(movimentosPedidos);
        }
      }
    }
  }
  
  /**
   * Only items that already have an id are saved in the loop; the flush pushes them before the
   * order itself is saved.
   */
  private void saveUpdateItensFirst(Pedido pedido) {
    for (ItemPedido itemPedido : pedido.getItensPedidos()) {
      if (itemPedido.getIdItemPedido() != null) {
        dao.save(itemPedido);
      }
    }
    dao.flush();
    savePedidoComObservacao(pedido);
  }
  
  /**
   * Saves the order, then, when there is an observation, flushes and saves it separately.
   */
  private void savePedidoComObservacao(Pedido pedido) {
    dao.save(pedido);
    if (pedido.getObservacao() != null) {
      dao.flush();
      dao.save(pedido.getObservacao());
    }
  }
  
  /**
   * Cancels a routing by saving a type 9 movement for its remaining balance; a routing whose
   * situation is already 9 is skipped, so repeating the call adds nothing.
   */
  @AntaraTransactional
  public void cancelaRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido, LocalDate dtCancelamento, MotivoCancelamento motivoCancelamento, String txObservacao) {
    
    // valida se o roteiro não já está cancelado
    if (!"9".equals(roteiroItemPedido.getDmSituacao())) {
      ItemPedido itemPedido = roteiroItemPedido.getItemPedido();
      MovimentoPedido movimentoPedido = new MovimentoPedido();
      movimentoPedido.setEmpresa(itemPedido.getEmpresa());
      // The sequence comes from the item through movimentoPedidoBO, even though the movement
      // belongs to a routing.
      movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
      movimentoPedido.setDtMovimento(dtCancelamento);
      movimentoPedido.setUsuarioStamp(itemPedido.getUsuarioStamp());
      movimentoPedido.setItemPedido(itemPedido);
      movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
      movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
      movimentoPedido.setTxObservacao(txObservacao);
      // Quantities are the routing's open balance in main and managerial units, so the
      // cancellation covers what is left.
      movimentoPedido.setQtMovimento(roteiroItemPedido.getSaldoRoteiroMovimentoPedido());
      movimentoPedido.setQtMovimentoGer(roteiroItemPedido.getSaldoRoteiroMovimentoPedidoGer());
      movimentoPedido.setMotivoCancelamento(motivoCancelamento);
      movimentoPedido.setDmTipoMovimentoPedido("9");
      movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);
    }
  }
  
  /**
   * Cancels an item unless its situation is already 9: with routings, each one goes through
   * cancelaRoteiroItemPedido; without routings, one type 9 movement takes the item's own balance.
   */
  @AntaraTransactional
  public void cancelaItemPedido(ItemPedido itemPedido, LocalDate dtCancelamento, MotivoCancelamento motivoCancelamento, String txObservacao) {
    
    // valida se o item não já está cancelado
    if (!"9".equals(itemPedido.getDmSituacao())) {
      List<RoteiroItemPedido> roteirosItensPedidos = itemPedido.getRoteirosItensPedidos();
      if (CollectionsUtil.isNotEmpty(roteirosItensPedidos)) {
        for (RoteiroItemPedido roteiroItemPedido : roteirosItensPedidos) {
          cancelaRoteiroItemPedido(roteiroItemPedido, dtCancelamento, motivoCancelamento, txObservacao);
        }
      } else {
        MovimentoPedido movimentoPedido = new MovimentoPedido();
        movimentoPedido.setEmpresa(itemPedido.getEmpresa());
        movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
        movimentoPedido.setDtMovimento(dtCancelamento);
        movimentoPedido.setUsuarioStamp(itemPedido.getUsuarioStamp());
        movimentoPedido.setItemPedido(itemPedido);
        movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
        movimentoPedido.setQtMovimento(itemPedido.getSaldoMovimentoPedido());
        movimentoPedido.setQtMovimentoGer(itemPedido.getSaldoMovimentoPedidoGer());
        movimentoPedido.setMotivoCancelamento(motivoCancelamento);
        movimentoPedido.setTxObservacao(txObservacao);
        movimentoPedido.setDmTipoMovimentoPedido("9");
        
        movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);
      }
    }
  }
  
  /**
   * Cancels every item of the order with the same date, reason and note; cancelaItemPedido skips
   * items already cancelled.
   */
  @AntaraTransactional
  public void cancelaPedido(Pedido pedido, LocalDate dtCancelamento, MotivoCancelamento motivoCancelamento, String txObservacao) {
    
    List<ItemPedido> itensPedidos = pedido.getItensPedidos();
    for (ItemPedido itemPedido : itensPedidos) {
      cancelaItemPedido(itemPedido, dtCancelamento, motivoCancelamento, txObservacao);
    }
  }
  
  /**
   * Deletes from disk the images of items no longer in the order, then writes the images of items
   * that carry image bytes.
   */
  private void uploadImagensDosItensPedidos(Pedido pedido) {
    pedidoImagemService.deleteFromDiskItensNaoExistemNoPedido(pedido);
    for (ItemPedido itemPedido : pedido.getItensPedidos()) {
      if (itemPedido.getImageByteArray() != null) {
        pedidoImagemService.saveToDisk(itemPedido, pedido.getEmpresa());
      }
    }
  }
  
  /**
   * Save path with its own steps: opening movements use program 1039, the release routine always
   * runs, items are written before reservations, and linked OPs in situation 3 get their
   * quantities recomputed. Future stock, contracts and cash flow are not touched here.
   */
  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public Pedido savePedidoHaas(Pedido pedido, ControleNumeroPedidoVenda controleNumeroPedidoVenda) throws AntaraException {
    
    antaraValidationServerHandler.handleValidation(new PedidoSaveValidationStack(pedido));
    
    try {
      for (ItemPedido itemPedido : pedido.getItensPedidos()) {
        if ((itemPedido.getMovimentosPedidos() == null) || (itemPedido.getMovimentosPedidos().size() == 0)) {
          MovimentoPedido movimentoPedido = new MovimentoPedido();
          List<MovimentoPedido> movimentosPedidos = new ArrayList<MovimentoPedido>();
          
          movimentoPedido.setEmpresa(pedido.getEmpresa());
          movimentoPedido.setCliente(pedido.getCliente());
          movimentoPedido.setDmTipoMovimentoPedido("1");
          movimentoPedido.setCdPrograma("1039");
          movimentoPedido.setDtMovimento(pedido.getDtEmissao());
          movimentoPedido.setItemPedido(itemPedido);
          movimentoPedido.setQtMovimento(itemPedido.getQtPedido());
          movimentoPedido.setQtMovimentoGer(itemPedido.getQtPedidoGer());
          movimentoPedido.setUsuarioStamp(pedido.getUsuarioStamp());
          
          // For an item with an id, the movement is appended with the next sequence from a
          // MovimentoPedidoBO created through XMLBusinessFactory; a new item starts a list at
          // sequence 1 and shares it with its routing.
          if (itemPedido.getIdItemPedido() != null) {
            MovimentoPedidoBO movimentoPedidoBO = (MovimentoPedidoBO) XMLBusinessFactory.create(MovimentoPedidoBO.class.getSimpleName());
            
            movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
            
            itemPedido.getMovimentosPedidos().add(movimentoPedido);
          } else {
            movimentoPedido.setSqMovimentoPedido(new Integer(1));
            movimentosPedidos.add(movimentoPedido);
            if (itemPedido.getRoteiroItemPedido(pedido.getEmpresa()) != null) {
              movimentoPedido.setRoteiroItemPedido(itemPedido.getRoteiroItemPedido(pedido.getEmpresa()));
              itemPedido.getRoteiroItemPedido(pedido.getEmpresa()).setMovimentosPedidos(movimentosPedidos);
            }
            itemPedido.setMovimentosPedidos(movimentosPedidos);
          }
          
        }
      }
      
      // A number is drawn only for an order that has none.
      if ((pedido.getNrPedido() == null) && (pedido.getNrPedido() == null)) {
        Integer nrPedidoValido = controleNumeroPedidoVendaService.getControle(controleNumeroPedidoVenda).getNextValidNumber(pedido);
        pedido.setNrPedido(nrPedidoValido);
      }
      
      liberacaoPedido.update(pedido);
      
      // Salva tanto para inserção como para alteração
      this.saveUpdateItensFirst(pedido);
      
      // salva as reservas de produção dos itens do pedido
      this.salvaReservaItemProducao(pedido);
      this.uploadImagensDosItensPedidos(pedido);
      
      // recalcula as quantidades das ordens de produção vinculadas aos itens
      if (pedido.getItensPedidos() != null) {
        
        for (ItemPedido itpe : pedido.getItensPedidos()) {
          for (PedidoOp peop : itpe.getPedidosOPsDoItemPedido()) {
            // Only OPs in situation 3 are recomputed; others keep their quantities.
            if (peop.getOrdemProducao().getDmSituacao().equals("3")) {
              Double qtGerencial = 0.0;
              Double qtPrincipal = 0.0;
              OrdemProducao ordemProducaoLoad = dao.load(OrdemProducao.class, peop.getOrdemProducao().getIdOrdemProducao());
              dao.initialize(ordemProducaoLoad.getPedidosOp());
              
              // Totals are summed over every PedidoOp of the OP, including links to other orders.
              for (PedidoOp allPedidoOp : ordemProducaoLoad.getPedidosOp()) {
                qtGerencial += allPedidoOp.getQtGerencial();
                qtPrincipal += allPedidoOp.getQtPrincipal();
              }
              
              ordemProducaoLoad.setQtGerencial(qtGerencial);
              // The principal quantity keeps only the integer part while the managerial total
              // stays exact: principal values 10.6 and 5.7 add to 16.3 and the OP stores 16.0.
              Integer qtdePrincipal = qtPrincipal.intValue();
              ordemProducaoLoad.setQtPrincipal(qtdePrincipal.doubleValue());
              // Each OP is saved and flushed as soon as it is recomputed; an OP linked to several
              // items of this order is recomputed once per link.
              dao.save(ordemProducaoLoad);
              dao.flush();
            }
          }
        }
      }
      return pedido;
    } catch (IntegrityException ie) {
      throw new BusinessRuleException("MSG_NUMERO_PEDIDO_JA_EXISTENTE", true);
    } catch (AntaraException e) {
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Saves the ReservaItemProducao behind each reservation of each item; a null order, null or
   * empty lists and reservations without a reservation item are skipped.
   */
  private void salvaReservaItemProducao(Pedido pedido) {
    
    if ((pedido != null) && (pedido.getItensPedidos() != null) && (pedido.getItensPedidos().size() > 0)) {
      
      for (ItemPedido item : pedido.getItensPedidos()) {
        if ((item.getListaReservasPedidosProducoes() != null) && (item.getListaReservasPedidosProducoes().size() > 0)) {
          
          for (ReservaPedidoProducao reserva : item.getListaReservasPedidosProducoes()) {
            if (reserva.getReservaItemProducao() != null) {
              dao.save(reserva.getReservaItemProducao());
            }
          }
          
        }
      }
    }
  }
  
  /**
   * Método para verificar se a numeração do pedido já existe
   * 
   * @param nrPedido
   * @return boolean
   * @throws AntaraException
   */
  public boolean existeNumeroPedido(Integer nrPedido) throws AntaraException {
    
    StringBuilder hql = new StringBuilder();
    List<Object> params = new ArrayList<Object>();
    
    // The count uses the number alone, across every company, order type and year.
    hql.append("select count(pedi) ");
    hql.append("from Pedido pedi ");
    hql.append("where pedi.nrPedido = ? ");
    params.add(nrPedido);
    
    return ((Long) dao.uniqueResult(hql.toString(), params.toArray())) > 0;
  }
  
  /**
   * Método para pegar o último número de pedido.
   * 
   * @param empresa
   * @param tipoPedido
   * @param nrAno
   * @return o último número de pedido.
   * @throws AntaraException
   */
  public Integer getLastNumber(Empresa empresa, TipoPedido tipoPedido, Integer nrAno) throws AntaraException {
    // Highest number for the company, order type and year; 0 when none exists.
    StringBuffer hql = new StringBuffer();
    
    hql.append("select max(pedi.nrPedido) ");
    hql.append("from Pedido as pedi ");
    hql.append("where pedi.empresa.cdEmpresa = ? ");
    hql.append("and pedi.tipoPedido.idTipoPedido = ? ");
    hql.append("and pedi.nrAno = ? ");
    List<Object> params = new ArrayList<Object>();
    params.add(empresa.getCdEmpresa());
    params.add(tipoPedido.getIdTipoPedido());
    params.add(nrAno);
    
    Number nr = (Number) dao.uniqueResult(hql.toString(), params.toArray());
    if (nr != null) {
      return nr.intValue();
    } else {
      return new Integer(0);
    }
  }
  
  /**
   * Método para pegar o menor número de pedido disponível para a empresa, tipo de pedido e ano do pedido.
   * 
   * @param pedido
   * @return o menor número de pedido disponível.
   * @throws AntaraException
   */
  public Number getMenorNrPedidoDisponivel(Pedido pedido) throws AntaraException {
    StringBuffer hql = new StringBuffer();
    
    // Candidates are existing numbers plus one that are not taken themselves, and the smallest
    // wins. Example: numbers 1, 2 and 4 give candidates 2, 3 and 5; 2 is taken, so 3 is returned.
    // With only 3 and 4 the result is 5, since only numbers right after an existing one are
    // candidates.
    hql.append("select min(pedi.nrPedido + 1) ");
    hql.append("from Pedido as pedi ");
    hql.append("where pedi.empresa.cdEmpresa = ? ");
    hql.append("and pedi.tipoPedido.idTipoPedido = ? ");
    hql.append("and pedi.nrAno = ? ");
    hql.append("and pedi.nrPedido + 1 not in (select pedi1.nrPedido  ");
    hql.append("\t\t\t\t    \t\t   from Pedido as pedi1  ");
    hql.append("\t\t\t\t\t\t\t   where pedi1.empresa.cdEmpresa = ? ");
    hql.append("\t\t\t\t    \t\t   and pedi1.tipoPedido.idTipoPedido = ? ");
    hql.append("\t\t\t\t    \t\t   and pedi1.nrAno = ?) ");
    
    List<Object> params = new ArrayList<Object>();
    params.add(pedido.getEmpresa().getCdEmpresa());
    params.add(pedido.getTipoPedido().getIdTipoPedido());
    params.add(pedido.getNrAno());
    params.add(pedido.getEmpresa().getCdEmpresa());
    params.add(pedido.getTipoPedido().getIdTipoPedido());
    params.add(pedido.getNrAno());
    
    Number nr = (Number) dao.uniqueResult(hql.toString(), params.toArray());
    if (nr != null) {
      return nr.longValue();
    } else {
      // With no order yet for that company, type and year the query yields null and 1 is returned.
      return new Long(1);
    }
  }
  
  /**
   * Runs the delete validation stack, deletes the order through the dao, then removes all its
   * images from disk.
   */
  @IntegrationPoint(value = "PedidoBO", methodAlias = "delete")
  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public void delete(Pedido pedido) throws AntaraException {
    
    antaraValidationServerHandler.handleValidation(new PedidoDeleteValidationStack(pedido));
    dao.delete(pedido);
    pedidoImagemService.deleteAllFromDisk(pedido, pedido.getEmpresa());
  }
  
  /**
   * Saves the order and observation only, with no validation or derived updates; non-Antara
   * exceptions are wrapped in SystemException.
   */
  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public Pedido savePedido(Pedido pedido) throws AntaraException {
    try {
      this.savePedidoComObservacao(pedido);
      return pedido;
    } catch (AntaraException e) {
      throw e;
    } catch (Exception e) {
      throw new SystemException(e);
    }
  }
  
  /**
   * Records routing movements for changed item quantities and then saves the order; integration
   * point for confirmation-date changes.
   */
  @IntegrationPoint(value = "PedidoDtConfirmacaoIntegration", methodAlias = "save")
  @AntaraTransactional(propagation = Propagation.REQUIRED)
  public Pedido saveAlteracaopedido(Pedido pedido) throws AntaraException {
    
    alteraDadosRoteiro(pedido);
    this.savePedidoComObservacao(pedido);
    return pedido;
  }
  
  /**
   * Unique lookup by the order's client number; the result may be null, which inicializaPedido
   * accepts.
   */
  public Pedido getPedidoByNrCliente(String nrCliente) {
    StringBuilder hql = new StringBuilder(" SELECT pedido from Pedido as pedido where pedido.nrPedidoCliente = ? ");
    Pedido pedido = (Pedido) dao.uniqueResult(hql.toString(), nrCliente);
    inicializaPedido(pedido);
    return pedido;
  }
  
  /**
   * Unique lookup by integration number, loaded the same way as getPedidoByNrCliente.
   */
  public Pedido getPedidoByNrPedidoIntegracao(String nrPedidoIntegracao) {
    StringBuilder hql = new StringBuilder(" select pedi from Pedido as pedi where pedi.nrPedidoIntegracao = ? ");
    Pedido pedido = (Pedido) dao.uniqueResult(hql.toString(), nrPedidoIntegracao);
    inicializaPedido(pedido);
    return pedido;
  }

	/**
	 * Loads index, parties, type and company, and for each item its units, product with details,
	 * packing, item and routing movements, index values and reservations. A null order is returned
	 * untouched; each item must have a product.
	 */
	private void inicializaPedido(Pedido pedido) {
		if (pedido != null) {

			dao.initialize(pedido.getIndiceEconomico());
			dao.initialize(pedido.getCliente());
			dao.initialize(pedido.getRepresentante());
			dao.initialize(pedido.getTipoPedido());
			dao.initialize(pedido.getItensPedidos());
			dao.initialize(pedido.getEmpresa());

			if (pedido.getItensPedidos() != null) {

				for (ItemPedido itemPedido : pedido.getItensPedidos()) {
					dao.initialize(itemPedido.getEstadoPele());
					dao.initialize(itemPedido.getUnidadeMedida());
					dao.initialize(itemPedido.getUnidadeMedidaGer());
					dao.initialize(itemPedido.getProduto());
					dao.initialize(itemPedido.getEmbalagem());

					if (CollectionsUtil.isNotEmpty(itemPedido.getProduto().getProdutosDetalhes())) {
						for (ProdutoDetalhe prde : itemPedido.getProduto().getProdutosDetalhes()) {
							dao.initialize(prde.getDetalheCaracteristica());
							dao.initialize(prde.getCaracteristica());
						}

					}

					for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
						for (MovimentoPedido movimentoPedido : roteiroItemPedido.getMovimentosPedidos()) {
							dao.initialize(movimentoPedido);
						}
					}

					for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
						dao.initialize(movimentoPedido);
					}

					for (ItemPedidoIdx idx : itemPedido.getItensPedidosIdx()) {
						dao.initialize(idx);
						dao.initialize(idx.getParametroIndexador());
						dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
					}

					inicializaReservaProducao(itemPedido);
				}
			}
		}
	}

	/**
	 * Loads an item's production reservations down to the reservation header and every reserved
	 * item; a null at any level stops the descent there.
	 */
	private void inicializaReservaProducao(ItemPedido itemPedido) {
		if (itemPedido != null) {
			dao.initialize(itemPedido.getListaReservasPedidosProducoes());
			if (itemPedido.getListaReservasPedidosProducoes() != null) {
				for (ReservaPedidoProducao reserva : itemPedido.getListaReservasPedidosProducoes()) {
					dao.initialize(reserva.getItemPedido());
					dao.initialize(reserva.getReservaItemProducao());
					if (reserva.getReservaItemProducao() != null) {
						dao.initialize(reserva.getReservaItemProducao().getReservaProducao());
						if (reserva.getReservaItemProducao().getReservaProducao() != null) {
							dao.initialize(reserva.getReservaItemProducao().getReservaProducao().getCliente());
							dao.initialize(reserva.getReservaItemProducao().getReservaProducao().getCompanhia());
							dao.initialize(reserva.getReservaItemProducao().getReservaProducao().getUnidadeMedida());
							dao.initialize(reserva.getReservaItemProducao().getReservaProducao().getItensReservas());

							if (reserva.getReservaItemProducao().getReservaProducao().getItensReservas() != null) {
								for (ReservaItemProducao item : reserva.getReservaItemProducao().getReservaProducao()
										.getItensReservas()) {
									dao.initialize(item.getAnimalBase());
									dao.initialize(item.getArtigo());
									dao.initialize(item.getCartela());
									dao.initialize(item.getCor());
									dao.initialize(item.getReservaProducao());
									dao.initialize(item.getTipoAcabado());
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Finds an item by order id and sequence; when found, loads product details, movements and
	 * reservations, otherwise returns null.
	 */
	public ItemPedido getItemPedidoBySq(int idPedido, int sqItemPedido){
		StringBuilder hql =  new StringBuilder(" select item from Pedido as pedido ");
		hql.append(" inner join pedido.itensPedidos as item ");
		hql.append(" where pedido.idPedido = ? ");
		hql.append(" and item.sqItemPedido = ? ");
		
		ItemPedido itemPedido = (ItemPedido) dao.uniqueResult(hql.toString(), idPedido, sqItemPedido);
		
		if( itemPedido != null ){
			initializeProdutoDetalhe(itemPedido.getProduto());
			dao.initialize(itemPedido.getMovimentosPedidos());
			inicializaReservaProducao(itemPedido);
		}
		
		return itemPedido;
	}
	
	/**
	 * For each item, compares it with its stored copy and lets MovimentoPedidoHelper build a type
	 * 7 movement per routing from the quantity difference; nothing is added when the helper
	 * returns null. Each item must already have an id.
	 */
	private void alteraDadosRoteiro(Pedido pedido) throws AntaraException {

		for (ItemPedido itemPedido : pedido.getItensPedidos()) {

			// dao.load gives the stored state used as the before-value for the quantity
			// difference.
			ItemPedido itemPedidoLoad = dao.load(ItemPedido.class, itemPedido.getIdItemPedido());

			for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
				MovimentoPedido movimentoPedido = MovimentoPedidoHelper.createMovimentoPedido(roteiroItemPedido,
						movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido),
						"7",
						MovimentoPedidoHelper.getQtMovimento(itemPedido, itemPedidoLoad),
						MovimentoPedidoHelper.getQtMovimentoGer(itemPedido, itemPedidoLoad));

				if (movimentoPedido != null) {
					roteiroItemPedido.getMovimentosPedidos().add(movimentoPedido);
					dao.save(movimentoPedido);
					dao.save(roteiroItemPedido);
				}
			}
		}

		contratoVendaService.saveItemContratoPedido(pedido.getItensPedidos(), pedido.getEmpresa());

		// Pending writes are flushed and the session cleared, which also evicts the stored copies
		// loaded above.
		dao.flush();
		dao.clearSession();
	}

	/**
	 * True when an OP with the given id is still in the database.
	 */
	private boolean existsOp(OrdemProducao ordemProducao) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao from OrdemProducao as orpr ");
		hql.append("where  orpr.idOrdemProducao = ? ");

		List<Integer> params = new ArrayList<Integer>();
		params.add(ordemProducao.getIdOrdemProducao());

		Integer result = (Integer) dao.uniqueResult(hql.toString(), params.toArray());

		if (result != null) {
			return true;
		}

		return false;
	}

	/**
	 * Industrial release of items with their routings and OPs, in explicit transactions. The first
	 * transaction recalculates, validates, reprograms and saves each linked OP, ties movements to
	 * the in-house routing, sets confirmation dates, saves the items, generates indicators and
	 * co-products, saves OPs with integration, frees the items from itensPedidosCache and updates
	 * future stock. A second transaction then deletes the excluded OPs that still exist. Returns
	 * the processed OPs.
	 */
	@IntegrationPoint(value = "LiberacaoIndustrial", methodAlias = "saveLiberacaoIndustrial")
	@AntaraTransactional
	public List<OrdemProducao> saveLiberacaoIndustrial(List<ItemPedido> itensPedidos,
													   List<OrdemProducao> listOrdemProducaoExcluidas) throws AntaraException {
		try {
			// Begins the first transaction explicitly; it is committed before the excluded OPs are
			// handled.
			dao.beginTransaction();

			// A HashSet, so OPs equal under OrdemProducao.equals are post-processed only once.
			Set<OrdemProducao> result = new HashSet<OrdemProducao>();

			OrdemProducaoBO ordemProducaoBO = (OrdemProducaoBO) XMLBusinessFactory.create("OrdemProducaoBO");

			// Loaded on the first company met and then reused for every later item.
			ParametroPedido parametroPedido = null;
			String usuarioStamp = "";

			// setando a referencia do itemPedido nos roteiros
			for (ItemPedido itemPedido : itensPedidos) {
				// Reset per item; after the routing loop they hold the shipment date and company
				// of the last OP processed for this item.
				LocalDate dtConfirmacaoPedido = null;
				Empresa empresa = null;

				// carregando o usuarioStamp do item
				usuarioStamp = itemPedido.getUsuarioStamp();

				for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {

					// The back reference from routing to item is set before its OPs are processed.
					roteiroItemPedido.setItemPedido(itemPedido);

					if (roteiroItemPedido.getPedidosOp() != null && roteiroItemPedido.getPedidosOp().size() > 0) {

						for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {

							if (pedidoOp.getOrdemProducao() != null) {
								// calculaPes2 returns the OP used from here on for validation,
								// programming and saving.
								OrdemProducao ordemProducao = calculadoraPes2OrdemProducaoService
										.calculaPes2(pedidoOp.getOrdemProducao());

								ordemProducaoProdutoFinalVersusPedidoService
										.validaProdutoFinaoOpContraItemPedidoRelacionado(ordemProducao);
								// Each programming is pointed at the recalculated OP before its
								// shift days are reloaded.
								for (OpProgramacao opProgramacao : ordemProducao.getProgramacoes()) {
									opProgramacao.setOrdemProducao(ordemProducao);
									programacaoTurnoDiaService.reloadProgramacoesTurnosDias(opProgramacao);
								}

								/*
								 * depois de calcular o pes2 para as programações
								 * disponibilizar para os outros lugares
								 */
								ordemProducao.updateOpOperacionaisWithOpProgramacoes();

								// atualizando a data de entrega da op com a do roteiro
								ordemProducao.atualizaDataEntrega(roteiroItemPedido.getDtEntrega());

								// With several OPs, the last one processed decides the
								// confirmation date and company.
								dao.save(ordemProducao);
								dtConfirmacaoPedido = ordemProducao.getDtEmbarque();
								empresa = ordemProducao.getEmpresa();

								result.add(ordemProducao);
							}
						}

					}

					// populando a referencia do roteiro nos movimentos quando
					// a fabricacao e da propria empresa do pedido
					if (roteiroItemPedido.getEmpresaFabricacao().equals(itemPedido.getPedido().getEmpresa())) {
						for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
							movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
						}
					}
				}

				// atualiza a data da confirmação do pedido
				if (empresa != null) {
					// Parameters are fetched once, on the first item that had an OP.
					if (parametroPedido == null)
						parametroPedido = parametroPedidoBO.get(empresa);

					// The item's confirmation date changes only when dmAtualizaDataLiberacao is
					// SIM.
					if (parametroPedido != null && SimNao.SIM == parametroPedido.getDmAtualizaDataLiberacao()) {
						itemPedido.setDtConfirmacaoPedido(dtConfirmacaoPedido);
					}
				}

				// Items are saved even when none of their routings had an OP.
				dao.save(itemPedido);
			}

			// Indicators and co-products run once per distinct OP, after every item has been
			// saved.
			if (CollectionsUtil.isNotEmpty(result)) {
				for (OrdemProducao ordemProducao : result) {
					// gerar indicadores de materia prima para as OPs apos a liberacao industrial
					IndicadorMateriaPrima prima = indicadorMateriaPrimaGenerator.generate(ordemProducao);
					dao.save(prima);

					coProdutoPrevistoService.createCoProdutosFinaisOP(ordemProducao);
				}
			}

			// salvando as ordens de producao com integracao
			for (ItemPedido itemPedido : itensPedidos) {

				for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {

					if (roteiroItemPedido.getPedidosOp() != null && roteiroItemPedido.getPedidosOp().size() > 0) {
						for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
							if (pedidoOp.getOrdemProducao() != null) {
								OrdemProducao ordemProducao = pedidoOp.getOrdemProducao();
								// Second pass over the same routings: each linked OP is saved with
								// integration through OrdemProducaoBO.
								ordemProducaoBO.saveWithIntegration(ordemProducao);
							}
						}
					}
				}
			}

			// The processed items leave itensPedidosCache so they can be taken again.
			removeItemPedido(itensPedidos);

			List<OrdemProducao> listOrdensProducoes = new ArrayList<OrdemProducao>();

			if (CollectionsUtil.isNotEmpty(result)) {
				for (OrdemProducao ordemProducao : result) {
					// Future stock for the OP, then for its co-products, before the OP joins the
					// returned list.
					planoEstoqueFuturoProgramacaoOPService.executeNormal(ordemProducao);

					estoqueFuturoCoProdutosOpFacade
							.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoProgramacaoOP.createProgramacao()
									.paraOP(ordemProducao));

					listOrdensProducoes.add(ordemProducao);
				}
			}

			// Release work is committed before the excluded OPs are examined.
			dao.commitTransaction();

			// Excluded OPs are handled only when the caller passed a non-empty list.
			if (listOrdemProducaoExcluidas != null && listOrdemProducaoExcluidas.size() > 0) {

				dao.beginTransaction();
				List<OrdemProducao> listOrdemProducaoExcluidasEncontradas = new ArrayList<OrdemProducao>();

				// OPs without id or no longer in the database are dropped.
				for (OrdemProducao ordemProducao : listOrdemProducaoExcluidas) {
					if (ordemProducao.getIdOrdemProducao() != null && existsOp(ordemProducao)) {
						listOrdemProducaoExcluidasEncontradas.add(ordemProducao);
					}
				}

				// The caller's list is rewritten in place to hold only the OPs that still existed.
				listOrdemProducaoExcluidas.clear();
				listOrdemProducaoExcluidas.addAll(listOrdemProducaoExcluidasEncontradas);

				for (OrdemProducao ordemProducao : listOrdemProducaoExcluidas) {
					// Shift-day programmings of each OP are deleted before the OP itself.
					for (OpProgramacao opProgramacao : ordemProducao.getProgramacoes()) {
						for (ProgramacaoTurnoDia programacaoturnoDia : opProgramacao.getProgramacoesTurnosDias()) {
							delete(programacaoturnoDia);
						}
					}

					ordemProducaoBO.delete(ordemProducao);
				}

				dao.commitTransaction();
			}

			return listOrdensProducoes;

		} catch (AntaraException e) {
			// AntaraExceptions propagate as they are; any other exception is wrapped in
			// SystemException.
			throw e;

		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Commercial release: validates, sets dmLiberacaoComercial S with the order's user and today's
	 * date, adds opening movements with program 316 to items lacking them, recomputes release
	 * state and saves. The financial flags are not set here.
	 */
	@AntaraTransactional
	@IntegrationPoint(value = "PedidoBO", methodAlias = "saveLiberacaoComercialFinanceira")
	public void saveLiberacaoComercialFinanceira(Pedido pedido) throws Exception {

		validaLiberacaoPedido(pedido);

		pedido.setDmLiberacaoComercial("S");
		pedido.setTxUsuarioLibComercial(pedido.getUsuarioStamp());
		pedido.setDtLiberacaoComercial(new LocalDate());

		criaMovimentosAberturaParaPedido(pedido, "316");

		liberacaoPedido.update(pedido);
		savePedidoComObservacao(pedido);
	}

	/**
	 * Delegates the release checks to LiberacoesPedidoVendaValidator with this BO injected.
	 */
	private void validaLiberacaoPedido(Pedido pedido) {
		LiberacoesPedidoVendaValidator.create().inject(this).validarPedido(pedido);
	}

	/**
	 * Sets the financial release flag to S with the order's user and today's date, without saving.
	 */
	private void liberacaoFinanceira(Pedido pedido) throws Exception {
		pedido.setDmLiberacaoFinanceira("S");
		pedido.setTxUsuarioLibFinanceira(pedido.getUsuarioStamp());
		pedido.setDtLiberacaoFinanceira(new LocalDate());
	}

	/**
	 * Checks the order total, valued in the company's own index, against the client's credit
	 * limit. A LimiteCreditoClienteException becomes a BusinessRuleException only when bloquear()
	 * is true; otherwise it is swallowed and the check passes.
	 */
	private void validaLimiteCredito(Pedido pedido) {
		try {
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(pedido.getEmpresa());

			validadorCreditoCliente.validaLimiteCredito(pedido.getCliente(),
					pedido.getValorTotal(indiceEmpresa), pedido.getEmpresa());

		} catch (LimiteCreditoClienteException e) {
			if (e.bloquear()) {
				throw new BusinessRuleException(e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Financial release: validates, sets the financial flags, recomputes release state and saves;
	 * unlike the commercial path it adds no movements.
	 */
	public void saveLiberacaoFinanceira(Pedido pedido) throws Exception {

		validaLiberacaoPedido(pedido);
		liberacaoFinanceira(pedido);

		liberacaoPedido.update(pedido);
		savePedidoComObservacao(pedido);
	}

	/**
	 * Builds routing rows for an item when both commercial and financial release hold, each either
	 * by its given flag S or by LiberacaoPedidoValidator. When either fails, an empty list is
	 * returned and the item is left untouched.
	 */
	@Deprecated
	public static List<RoteiroItemPedido> geraRoteirosItensPedidos(ItemPedido itemPedido
			                                                                 ,ParametroPedido parametroPedido
			                                                                 ,ParametroIndustrial parametroIndustrial
			                                                                 ,String dmLiberaComercial
			                                                                 ,String dmLiberaFinanceiro) throws AntaraException{
		List<RoteiroItemPedido> roteirosItensPedidos = new ArrayList<RoteiroItemPedido>();
		LiberacaoPedidoValidator validator = new LiberacaoPedidoValidator(parametroPedido, itemPedido.getPedido().getTipoPedido());

		if( ("S".equals(dmLiberaComercial) || validator.liberacaoComercial() ) && ("S".equals(dmLiberaFinanceiro) || validator.liberacaoFinanceira()) ){
			// Delivery type E: existing routings are returned as they are; otherwise routings are
			// generated from the order parameters' production routing, but only when the item has
			// no production routing of its own and the parameters have one.
			if ( "E".equals( itemPedido.getDmTipoAtendimento() ) ){
				if (itemPedido.getRoteirosItensPedidos() != null && itemPedido.getRoteirosItensPedidos().size() != 0){
					roteirosItensPedidos = itemPedido.getRoteirosItensPedidos();
				}else if (itemPedido.getRoteiroProducao() == null && parametroPedido.getRoteiroProducao() != null){
					// Generating routings needs the industrial parameter's F2 OP type; without it
					// a required-field message naming that parameter is thrown.
					if (parametroIndustrial.getTipoOrdemProducaoF2() == null){
						String mensagem = DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO")
								                                      ,new String[] { DefaultMessages.get("PARAMETRO_INDUSTRIAL")  
								                                    		  + "-" 
								                                    		  + DefaultMessages.get("TIPO_OP_F2_/_F3") });

						throw new BusinessRuleException(mensagem);
					}else{
						  itemPedido.setRoteiroProducao(parametroPedido.getRoteiroProducao());
	  				      // One routing per step of the parameter routing, copying sequence,
	  				      // fabrication company and phases, with transit days 0, transport R,
	  				      // programming day P, released S, the item's situation and zero served
	  				      // and released quantities.
	  				      for (ItemRoteiroProducao itemRoteiroProducao: parametroPedido.getRoteiroProducao().getItensRoteiro()){
	  				    	  RoteiroItemPedido roteiroItemPedido = new RoteiroItemPedido();
	  				    	  roteiroItemPedido.setSqRoteiroItemPedido(itemRoteiroProducao.getSqItemRoteiroProducao());
	  				    	  roteiroItemPedido.setTipoOrdemProducao(parametroIndustrial.getTipoOrdemProducaoF2());
	  				    	  roteiroItemPedido.setDtEntrega(itemPedido.getDtEntrega());
	  				    	  roteiroItemPedido.setNrDiasTransito(new Integer(0));
	  				          roteiroItemPedido.setUsuarioStamp(itemPedido.getUsuarioStamp());
	  				          roteiroItemPedido.setDmViaTransporte("R");
	  				          roteiroItemPedido.setDmDiaProgramacao("P");
	  				          roteiroItemPedido.setDmLiberacaoIndustrial("S");
	  				          // Only sequence 1 receives the item's quantities; later steps start
	  				          // at zero. Example: an item of 500 with a three-step routing gives
	  				          // 500, 0 and 0.
	  				          if (itemRoteiroProducao.getSqItemRoteiroProducao() == 1){
	  				             roteiroItemPedido.setQtRoteiro(itemPedido.getQtPedido());
	  				             roteiroItemPedido.setQtRoteiroGer(itemPedido.getQtPedidoGer());
	  				          }else{
	  				        	 roteiroItemPedido.setQtRoteiro(new Double (0.0));
	  				        	 roteiroItemPedido.setQtRoteiroGer(new Double (0.0));
	  				          }
	  				          roteiroItemPedido.setQtAtendidaPedido(new Double(0.0));
	  				          roteiroItemPedido.setQtAtendidaPedidoGer(new Double(0.0));
	  				          roteiroItemPedido.setQtLiberada(new Double(0.0));
	  				          roteiroItemPedido.setQtLiberadaGer(new Double(0.0));
	  				          roteiroItemPedido.setDmSituacao(itemPedido.getDmSituacao());
	  				          roteiroItemPedido.setTamanhoAnimalBase(itemPedido.getTamanhoAnimalBase());
	  				          roteiroItemPedido.setEmpresaFabricacao(itemRoteiroProducao.getEmpresa());
	  				          roteiroItemPedido.setFaseProducaoInicial(itemRoteiroProducao.getFaseProducaoInicial());
	  				          roteiroItemPedido.setFaseProducaoFinal(itemRoteiroProducao.getFaseProducaoFinal());
	  				          roteiroItemPedido.setItemPedido(itemPedido);
	  				          roteirosItensPedidos.add(roteiroItemPedido);
	  				      }
	  				      // The item is marked released industrially, dated with the order's
	  				      // emission date.
	  				      itemPedido.setDmLiberacaoIndustrial("S");
	  				      itemPedido.setTxUsuarioLibIndustrial(itemPedido.getUsuarioStamp());
	  				      itemPedido.setDtLiberacaoIndustrial(itemPedido.getPedido().getDtEmissao());
					}
				}
			}else{ // tipoAtendimentoPedido <> 'E'
				// Any delivery type other than E clears the production routing and routings and
				// marks the item not released; the returned list stays empty.
				itemPedido.setRoteiroProducao(null);
				if (itemPedido.getRoteirosItensPedidos() != null){
				    // removeAll with the list itself empties it in place.
				    itemPedido.getRoteirosItensPedidos().removeAll(itemPedido.getRoteirosItensPedidos());
				}
				  itemPedido.setDmLiberacaoIndustrial("N");
				  itemPedido.setTxUsuarioLibIndustrial(null);
				  itemPedido.setDtLiberacaoIndustrial(null);
			}
		}
		return roteirosItensPedidos;
	}

	/**
	 * Orders released commercially but not financially and in situation 0, for a company, with
	 * optional client, emission range, number range and type, ordered by id; each is loaded with
	 * transport, observations, payment data, article group and per item movements, routings and
	 * index values.
	 */
	@SuppressWarnings("unchecked")
	public List<Pedido> getPedidosParaLiberacaoFinanceira(Empresa empresa,
	                                                      Pessoa cliente,
			                                              LocalDate dtInicial,
			                                              LocalDate dtFinal,
			                                              TipoPedido tipoPedido,
			                                              Integer nrPedidoInicial,
			                                              Integer nrPedidoFinal){
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select pedido from Pedido as pedido ");
		hql.append("left join fetch pedido.cliente ");
		hql.append("inner join fetch pedido.empresa ");
		
		hql.append(" where pedido.dmLiberacaoComercial = 'S' ");
		hql.append(" and pedido.dmLiberacaoFinanceira = 'N' ");
		hql.append(" and pedido.dmSituacao = '0' ");
		hql.append(" and pedido.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		
		if (cliente != null) {
			hql.append("and pedido.cliente.cdPessoa = ? ");
			params.add(cliente.getCdPessoa());
		}
 		
		// A start date also binds the end date as the second bound, so both must be given; the
		// number range works the same way.
		if (dtInicial != null) {
			hql.append("and    pedido.dtEmissao between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		}
 		
		if(nrPedidoInicial != null){
			hql.append("and    pedido.nrPedido between ? and ? ");
			params.add(nrPedidoInicial);
			params.add(nrPedidoFinal);
		}
 		
		if (tipoPedido != null) {
			hql.append("and    pedido.tipoPedido.idTipoPedido = ? ");
			params.add(tipoPedido.getIdTipoPedido());
		}
 		
		hql.append("order by pedido.idPedido");

		List<Pedido> result = dao.query(hql.toString(), params.toArray());

		// initialize
		for (Pedido pedido : result) {
			// Loading covers the transport list and the basic transport row, then per item its
			// movements, routings and index parameters with their index.
			dao.initialize(pedido.getPedidosTransportes());
			dao.initialize(pedido.getPedidosObservacoes());
			dao.initialize(pedido.getPedidoTransporteBasico());
			dao.initialize(pedido.getTipoPedido());
        	dao.initialize(pedido.getCondicaoPagamento());
			dao.initialize(pedido.getModalidadePagamento());
			dao.initialize(pedido.getGrupoArtigo());

			for (ItemPedido itemPedido : pedido.getItensPedidos()) {
				dao.initialize(itemPedido.getMovimentosPedidos());
            	dao.initialize(itemPedido.getRoteirosItensPedidos());
				
            	for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
            		dao.initialize(itemPedidoIdx.getParametroIndexador());
            		dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
            	}
			}

		}
		
		return result;
	}
	
	/**
	 * Sums OP main quantity times the item's unit price for open OPs of a client's open, released
	 * orders in one index, limited to items with a routing made by the order's own company.
	 * Example: rows 100 × 2.5 and 40 × 3.0 give 370.0.
	 */
	public Double valorTotalPedidosEmProducao(Integer cdEmpresa,Integer cdCliente,Integer idIndiceEconomico) throws AntaraException {
		List<Integer> params = new ArrayList<Integer>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.qtPrincipal ");
		hql.append("      ,itpx.vlUnitario ");
		
		hql.append("from PedidoOp as peop ");
 	    hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join itpe.itensPedidosIdx as itpx ");
		hql.append("inner join itpx.parametroIndexador.indiceEconomico as inec ");
		hql.append("left join itpe.roteirosItensPedidos as roit ");
		
		hql.append("where pedi.empresa.cdEmpresa = ? ");
		params.add(cdEmpresa);
		hql.append("  and pedi.cliente.cdPessoa = ? ");
		params.add(cdCliente);
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(idIndiceEconomico);
		
		// The left-joined routing is filtered in the where clause, so only items with a routing of
		// the order's company contribute.
		hql.append("  and roit.empresaFabricacao.cdEmpresa = pedi.empresa.cdEmpresa ");
		hql.append("  and itpe.dmLiberacaoIndustrial = 'S' ");
		hql.append("  and pedi.dmLiberacaoComercial = 'S' ");
		hql.append("  and pedi.dmSituacao = '0' ");
		hql.append("  and itpe.dmSituacao = '0' ");
		hql.append("  and orpr.dmSituacao = '0' ");

		double valor = 0.00;
		double qtPedido = 0.00;
		double vlUnitario = 0.00;
		List<Object[]> list = dao.query(hql.toString(),params.toArray());
		
		for(Object[] obj : list) {
			qtPedido = ((Double)obj[0]).doubleValue();
			vlUnitario = ((Double)obj[1]).doubleValue();
			valor += qtPedido*vlUnitario;
		}
		
		return new Double(valor);
	}
	
	/**
	 * Open balance for a company and index, across all clients when cliente is null.
	 */
	public Double valorSaldoPedidos(Empresa empresa, Pessoa cliente, IndiceEconomico indiceEconomico)
	    throws AntaraException {
		return this.valorSaldoPedidos(empresa.getCdEmpresa(),
				cliente == null ? null : cliente.getCdPessoa(),
				indiceEconomico.getIdIndiceEconomico(),
				null,
				null);
	}
	

	/**
	 * Same balance, also restricted to the given commercial release flag when it is not null.
	 */
	public Double valorSaldoPedidos(Empresa empresa,
	                                Pessoa cliente,
	                                IndiceEconomico indiceEconomico,
	                                String dmLiberacaoComercial)
	    throws AntaraException {
		return this.valorSaldoPedidos(empresa.getCdEmpresa(),
				cliente == null ? null : cliente.getCdPessoa(),
				indiceEconomico.getIdIndiceEconomico(),
				dmLiberacaoComercial,
				null);
	}
	
	/**
	 * Same balance, optionally restricted to one order.
	 */
	public Double valorSaldoPedidos(Empresa empresa,
			                        Pessoa cliente,
			                        IndiceEconomico indiceEconomico,
			                        String dmLiberacaoComercial,
			                        Pedido pedido) throws AntaraException {
		
		return this.valorSaldoPedidos(empresa.getCdEmpresa(),
				cliente == null ? null : cliente.getCdPessoa(),
				indiceEconomico.getIdIndiceEconomico(),
				dmLiberacaoComercial,
				pedido == null ? null : pedido.getIdPedido());
	}
	
	/**
	 * Sums the per-row balance of open items of open orders in one economic index for a company,
	 * with optional client, commercial release flag and order; 0.0 when no row matches.
	 */
	public Double valorSaldoPedidos(Integer cdEmpresa,
			                        Integer cdCliente,
			                        Integer idIndiceEconomico,
			                        String dmLiberacaoComercial,
			                        Integer idPedido)
			throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select itpe.qtPedido as qtPedido ");
		hql.append("      ,roit.qtAtendidaPedido as qtAtendidaPedido ");
		hql.append("      ,itpx.vlUnitario as vlUnitario ");
		hql.append("from ItemPedidoIdx as itpx ");
		hql.append("inner join itpx.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join pedi.empresa as empr ");
		hql.append("inner join itpx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("left join itpe.roteirosItensPedidos as roit ");
		hql.append("where pedi.dmSituacao = '0' ");
		hql.append("  and itpe.dmSituacao = '0' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		// Items without a routing count; items with routings count through the routings made by
		// the same company.
		hql.append("  and (roit is null or roit.empresaFabricacao.cdEmpresa = :cdEmpresa) ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		
		if(cdCliente != null){
			hql.append("  and clie.cdPessoa = :cdCliente ");
			params.put("cdCliente", cdCliente);
		}
		
		if(dmLiberacaoComercial != null){
			hql.append("  and pedi.dmLiberacaoComercial = :dmLiberacaoComercial ");
			params.put("dmLiberacaoComercial", dmLiberacaoComercial);
		}
		
		if(idPedido != null){
			hql.append("  and pedi.idPedido = :idPedido ");
			params.put("idPedido", idPedido);
		}
		
		Double valor = 0.0;
		
		List<ItemPedidoRepView> list = dao.namedQuery(ItemPedidoRepView.class, hql.toString(), params);
		
		for(ItemPedidoRepView obj : list){
			// Each row's getVlSaldoPedido is added to the total with 2 decimal places through
			// DecimalUtil.somar.
			valor = DecimalUtil.somar(valor, obj.getVlSaldoPedido(),2);
		}

		return valor;
	}
	
	/**
	 * Summary rows for open, commercially released orders matching the example where no item is
	 * released industrially; the inner join on representative leaves out orders without one.
	 */
	public List<PesquisaPedido> liberadosComercial(Pedido pedido)throws AntaraException{
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select pedi.idPedido  as idPedido ");
		hql.append("      ,empr.nmFantasia as nmFantasiaEmpresa ");
		hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
		hql.append("      ,pedi.nrAno as nrAno ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,clie.nmFantasia as nmFantasiaCliente ");
		hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,repr.nmFantasia as nmFantasiaRepresentante ");
		hql.append("      ,pedi.dtEmissao as dtEmissao ");
		
		hql.append(" from Pedido pedi ");
		hql.append(" inner join pedi.empresa empr ");
		hql.append(" inner join pedi.tipoPedido tipe ");
		hql.append(" inner join pedi.cliente clie ");
		hql.append(" inner join pedi.representante repr ");
		
		List<Object> params = new ArrayList<Object>();
		hql.append(dao.createWhere(Pedido.class, pedido, "pedi", params));
		hql.append("  and pedi.dmLiberacaoComercial = 'S' ");
		hql.append("  and pedi.dmSituacao = '0' ");
		hql.append("  and not exists( from ItemPedido as itemPed ");
		hql.append("                  where itemPed.pedido = pedi ");
		hql.append("                    and itemPed.dmLiberacaoIndustrial = 'S') ");
		hql.append("order by pedi.idPedido ");
		
		List<PesquisaPedido> result = dao.query(PesquisaPedido.class, hql.toString(), params.toArray());

		return result;
		
	}	
	
	/**
	 * Inclui itemPedidoIdx para os indices parametrizados da empresa.
	 * O indice da propria empresa recebe vlIndEconomico = 1; os demais recebem
	 * o valor cotado na data da cotação.
	 * 
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return
	 * @throws AntaraException 
	 */
	public List<ItemPedidoIdx> createIdx(Empresa empresa,
                                         LocalDate dtCotacao)
        throws AntaraException {
		
		// A separate IndiceEconomicoBO is created through XMLBusinessFactory for the quotation
		// lookups.
		IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<ItemPedidoIdx> result = null;
		
		// Returns null when the parameter list is null and an empty list when it has no entries.
		if(list != null){
			result = new ArrayList<ItemPedidoIdx>();
			
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			
			for (ParametroIndexador parametroIndexador : list) {
				ItemPedidoIdx itemPedidoIdx = new ItemPedidoIdx();
				itemPedidoIdx.setParametroIndexador(parametroIndexador);
				
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
				
				// The company's own index keeps 1.0 and any other index is quoted on dtCotacao.
				// Example: with parameters for the company index and another index quoted at 5.2
				// that day, the list holds entries valued 1.0 and 5.2, both with unit values 0.0.
				Double vlIndEconomico = Double.valueOf(1);
				
				if(!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico(); 
				}
				
				itemPedidoIdx.setVlIndEconomico(vlIndEconomico);
				
				itemPedidoIdx.setVlUnitario(0.0);
				itemPedidoIdx.setVlUnitarioOp(0.0);
				
				result.add(itemPedidoIdx);
			}
		
		}
		return result;
	}
	
	/**
	* Cria o itemPedidoIdx do indice informado com o valor cotado na data da cotação.
	*
	* @param empresa
	* @param indiceEconomico
	* @param dtCotacao
	* @return
	* @throws AntaraException 
	*/
	public ItemPedidoIdx createIdxIndice(Empresa empresa, IndiceEconomico indiceEconomico, LocalDate dtCotacao) throws AntaraException {
		
		// Finds the company's indexer parameter for this index and quotes the index on dtCotacao;
		// unlike createIdx, the company's own index is quoted too instead of being set to 1.
		ParametroIndexador parametroIndexador = 
			parametroIndexadorBO.getParametroIndexador(empresa.getCdEmpresa(), indiceEconomico.getIdIndiceEconomico());
		IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

		ItemPedidoIdx itemPedidoIdx = new ItemPedidoIdx();
		
		itemPedidoIdx.setParametroIndexador(parametroIndexador);
		ValorIndiceEconomico id = new ValorIndiceEconomico();
		id.setDtValorIndEconomico(dtCotacao);
		id.setIndiceEconomico(indiceEconomico);
		Double vlIndEconomico = Double.valueOf(1);
		
		vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico(); 
		
		itemPedidoIdx.setVlIndEconomico(vlIndEconomico);
		
		itemPedidoIdx.setVlUnitario(0.0);
		itemPedidoIdx.setVlUnitarioOp(0.0);
		
		return itemPedidoIdx;
	}
	
	/**
	 * Routing-level rows with order, item, characteristics and quantities; each filter of bean
	 * that is set adds one condition. The representative join is inner, so orders without a
	 * representative do not appear.
	 */
	public List<MovimentoPedidoVendaView> pesquisaBaixaPedidosVenda(PesquisaItemPedido bean) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
			hql.append("select roip.idRoteiroItemPedido as idRoteiroItemPedido ");                         
			hql.append("      ,pedi.nrPedido as pediNrPedido ");
			hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
			hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
			hql.append("      ,clie.nmFantasia as clieNmFantasia ");
			hql.append("      ,clen.nmFantasia as clenNmFantasia ");
			hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
			hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
			hql.append("      ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
			hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
			hql.append("      ,tiac.nmDetalheCaracteristica as tiacNmDetalheCaracteristica ");
			hql.append("      ,roip.sqRoteiroItemPedido as sqRoteiroItemPedido ");
			hql.append("      ,emfa.nmFantasia as emfaNmFantasia ");
			hql.append("      ,pedi.dtEmissao as dtEmissao ");
			hql.append("      ,roip.qtRoteiro as qtRoteiro ");
			hql.append("      ,roip.qtAtendidaPedido as qtAtendidaPedido ");
			hql.append("      ,roip.qtRoteiroGer as qtRoteiroGer ");
			hql.append("      ,roip.qtAtendidaPedidoGer as qtAtendidaPedidoGer ");
			hql.append("      ,roip.dmSituacao as dmSituacao ");
			hql.append("from RoteiroItemPedido as roip ");
			hql.append("inner join roip.itemPedido as itpe ");
			hql.append("inner join itpe.pedido as pedi ");
			hql.append("inner join itpe.unidadeMedida as unme ");
			hql.append("inner join pedi.tipoPedido as tipe ");
			hql.append("inner join pedi.cliente as clie ");
			hql.append("inner join pedi.empresa as empr ");
			hql.append("inner join roip.empresaFabricacao as emfa ");
			hql.append("left join itpe.cor as cor ");
			hql.append("left join itpe.artigo as arti ");
			hql.append("left join itpe.tipoAcabado as tiac ");
			hql.append("left join pedi.clienteEntrega as clen ");
			hql.append("inner join pedi.representante as repr ");
			hql.append(" where 1 = 1 ");
			
		// One situation value filters order, item and routing at once.
		if (bean.getDmSituacao() != null && !"".equals(bean.getDmSituacao())) {
			hql.append(" and pedi.dmSituacao = ? ");
			parameters.add(bean.getDmSituacao());
			
			hql.append(" and itpe.dmSituacao = ? ");
			parameters.add(bean.getDmSituacao());
			
			hql.append(" and roip.dmSituacao = ? ");
			parameters.add(bean.getDmSituacao());
		}
		
		if (bean.getDmLiberacaoIndustrial() != null) {
			hql.append(" and roip.dmLiberacaoIndustrial = ? ");
			parameters.add(bean.getDmLiberacaoIndustrial());
		}
		
		if (bean.getEmpresaFabricacao() != null ) {
			hql.append(" and emfa.cdEmpresa = ? ");
			parameters.add(bean.getEmpresaFabricacao().getCdEmpresa());
		}
		
		// The start date is added to the parameters before the clause is chosen; with an end date
		// it becomes a range, otherwise an exact day.
		if (bean.getDtEmissaoInicial() != null ) {
			parameters.add(bean.getDtEmissaoInicial());
			if (bean.getDtEmissaoFinal() != null) {
				hql.append(" and pedi.dtEmissao between ? and ? ");
				parameters.add(bean.getDtEmissaoFinal());
			} else {
				hql.append(" and pedi.dtEmissao = ? ");
			}
		}
		
		if (bean.getEmpresaPedido() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			parameters.add(bean.getEmpresaPedido().getCdEmpresa());
		}
		
		if (bean.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			parameters.add(bean.getCliente().getCdPessoa());
		}
		
		if (bean.getRepresentante() != null) {
			hql.append(" and repr.cdPessoa = ? ");
			parameters.add(bean.getRepresentante().getCdPessoa());
		}
		
		if (bean.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			parameters.add(bean.getNrPedido());
		}
		
		if (bean.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = ? ");
			parameters.add(bean.getTipoPedido().getIdTipoPedido());
		}
		
		// nrPedidoAgente is passed to like as given, so any wildcards must be in the value.
		if (bean.getNrPedidoAgente() != null && !"".equals(bean.getNrPedidoAgente())) {
			hql.append(" and pedi.nrPedidoCliente like ? ");
			parameters.add(bean.getNrPedidoAgente());
		}
		
		if (bean.getArtigo() != null) {
			hql.append(" and arti.idDetalheCaracteristica = ? ");
			parameters.add(bean.getArtigo().getIdDetalheCaracteristica());
		}
		
		if (bean.getTxArtigoCliente() != null && !"".equals(bean.getTxArtigoCliente())) {
			hql.append(" and itpe.txArtigoCliente = ? ");
			parameters.add(bean.getTxArtigoCliente());
		}
		
		if (bean.getCor() != null) {
			hql.append(" and cor.idDetalheCaracteristica = ? ");
			parameters.add(bean.getCor().getIdDetalheCaracteristica());
		}
		
		List<MovimentoPedidoVendaView> result = dao.query(MovimentoPedidoVendaView.class,hql.toString(),parameters.toArray());
		
		return result;
	}
	
	/**
	 * Unit price of one item in one index, looked up through the given DaoManager. The result is
	 * unboxed into the double return type, so with no matching row the null leads to a
	 * NullPointerException.
	 */
	public static double buscaValorUnitario(Integer idItemPedido , Integer idIndiceEconomico , DaoManager dao) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select itpx.vlUnitario ");
		hql.append("from ItemPedidoIdx as itpx ");
		hql.append("inner join itpx.itemPedido as itpe ");
		hql.append("inner join itpx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where itpe.idItemPedido = ? ");
		hql.append("  and inec.idIndiceEconomico = ? ");
		
		Object result = dao.uniqueResult(hql.toString(), idItemPedido, idIndiceEconomico);
		
		return (Double)result;
	}

	/**
	 * True as soon as any queried item id is in itensPedidosCache.
	 */
	public boolean isUsedItemPedido(List<ItemPedidoQuery> itensPedidosQuery){
		for(ItemPedidoQuery itemPedido : itensPedidosQuery){
			if(this.isUsedItemPedido(itemPedido.getIdItemPedido()))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Linear search of itensPedidosCache by id; cached items must have a non-null id.
	 */
	protected boolean isUsedItemPedido(Integer idItemPedidoQuery){
		for (ItemPedido itemPedido2 : PedidoBO.itensPedidosCache) {
			if(itemPedido2.getIdItemPedido().equals(idItemPedidoQuery))
				return true;			
		}
			
		return false;
	}
	/**
	 * Returns the queried items whose ids are in itensPedidosCache, in input order.
	 */
	public List<ItemPedidoQuery> containsItensPedidos(List<ItemPedidoQuery> itensPedidosQuery){
		List<ItemPedidoQuery> list = new ArrayList<ItemPedidoQuery>();
		for (ItemPedidoQuery itemPedidoQuery : itensPedidosQuery) {
			if(this.isUsedItemPedido(itemPedidoQuery.getIdItemPedido()))
				list.add(itemPedidoQuery);
		}
		return list;
	}
	
	/**
	 * Adds every given item to itensPedidosCache, duplicates included.
	 */
	public void putItemPedido(List<ItemPedido> itensPedidos){
		for(ItemPedido itemPedido : itensPedidos){
		  PedidoBO.itensPedidosCache.add(itemPedido);	
		}		
	}
	
	/**
	 * Removes each item from itensPedidosCache by ItemPedido.equals; List.remove drops one
	 * occurrence per call.
	 */
	public void removeItemPedido(List<ItemPedido> itensPedidos){
		for(ItemPedido itemPedido : itensPedidos){
		  PedidoBO.itensPedidosCache.remove(itemPedido);	
		}
	}
	
	/**
	 * Latest planned programming date for an item or, when itemPedido is null, across all items
	 * linked to the OP; null when nothing is found.
	 */
	public LocalDate getMaxDtPedido(ItemPedido itemPedido, OrdemProducao ordemProducao) throws AntaraException {
		
		List<Integer> param = new ArrayList<Integer>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select max(oppr.dtPrevista) ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao orpr ");
		hql.append("inner join orpr.pedidosOp as peop ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido itpe ");
		
		
		if (itemPedido != null) {
			hql.append("where itpe.idItemPedido = ? ");
			param.add(itemPedido.getIdItemPedido());
		} else {
			
			// The OP is reloaded to read its PedidoOp links; at least one link is required,
			// because with none the parameter string stays empty and substring(0, -1) throws
			// StringIndexOutOfBoundsException.
			ordemProducao = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
			
			String parameters = "";
			for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()){
				param.add(pedidoOp.getRoteiroItemPedido().getItemPedido().getIdItemPedido());
				parameters += "?,";
			}
			// Strips the trailing comma: three links build ?,?,?, and become ?,?,?.
			parameters = parameters.substring(0, parameters.length() - 1);
			
			hql.append("where itpe.idItemPedido in ("+parameters+") ");
			
		}
		
		
		// Grouping gives one maximum per item; the list is then sorted again in memory by date
		// part, newest first, and the first entry is taken.
		hql.append("group by itpe.idItemPedido ");
		hql.append("order by max(oppr.dtPrevista) desc ");

		List<LocalDateTime> result = dao.query(hql.toString(),param.toArray());

		LocalDate date = null;
		if (result != null && result.size() > 0) {
			Collections.sort(result, new Comparator<LocalDateTime>() {
				@Override
				public int compare(LocalDateTime o1, LocalDateTime o2) {
					Date d1 = o1.toLocalDate().toDateTimeAtStartOfDay().toDate();
					Date d2 = o2.toLocalDate().toDateTimeAtStartOfDay().toDate();
				    return d2.compareTo(d1);
				}
			});
			// A null maximum in first place yields null.
			if (result.get(0) != null) {
				date = result.get(0).toLocalDate();
			}
		}
		return date;
	}
	
	/**
	 * Grava a alteração da data de confirmação do pedido nos itens de pedido dos pedidos de op da ordem de producao.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(OrdemProducao ordemProducao, LocalDate dtConfirmacao, Boolean geraEmail, String nmUsuarioAlteracao) throws AntaraException {
		
		// Sets the confirmation date on the item behind each PedidoOp of the reloaded OP and
		// updates it; when geraEmail is true a notice is sent. AntaraExceptions propagate, other
		// exceptions become SystemException.
		try{
			
			ordemProducao = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
			
			for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
				
				ItemPedido itemPedido = pedidoOp.getRoteiroItemPedido().getItemPedido();
				itemPedido.setDtConfirmacaoPedido(dtConfirmacao);
				dao.update(itemPedido);	
				
			}
			
			if (geraEmail) {
				
				enviaEmail(ordemProducao, dtConfirmacao,nmUsuarioAlteracao);
				
			}
			
		}catch (AntaraException e) {
			
			throw e;
			
		}catch (Exception e) {
			
			throw new SystemException(e);
			
		}
		
	}

	/**
	 * Builds an HTML message with the OP user, the changing user, the new date and a block per
	 * linked item, and sends it to the representatives' e-mails joined by commas. Each linked
	 * order needs a representative, since its e-mail is read without a check.
	 */
	private void enviaEmail(OrdemProducao ordemProducao, LocalDate dtConfirmacao,String nmUsuarioAlteracao) {
		
		// Dates use the default locale's short format.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		StringBuffer msg = new StringBuffer(DefaultMessages.get("USUARIO") + ": " + ordemProducao.getUsuarioStamp() + "<BR>");
		
		msg.append(DefaultMessages.get("USUARIO_DE_ALTERACAO") + ": " + nmUsuarioAlteracao + "<BR>"); 
				
		// java.text.DateFormat only formats java.util.Date
		msg.append(DefaultMessages.get("CONFIRMADA") + ": " + df.format(dtConfirmacao.toDateTimeAtStartOfDay().toDate()) + "<BR>");

		String destinatarios = "";
		for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
			
			ItemPedido itemPedido = pedidoOp.getRoteiroItemPedido().getItemPedido();
			
			// A representative without e-mail adds no recipient but its item is still listed; two
			// links to orders of the same representative add the address twice.
			if (itemPedido.getPedido().getRepresentante().getTxEmail() != null)
				destinatarios += pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getRepresentante().getTxEmail() + ",";

			
			
			msg.append("<BR>" + DefaultMessages.get("NUMERO_PEDIDO") + ": " + itemPedido.getPedido().getNrPedido());
			msg.append("<BR>" + DefaultMessages.get("PED_AGENTE") + ": " + itemPedido.getPedido().getNrPedidoCliente());
			msg.append("<BR>" + DefaultMessages.get("PED_CLIENTE") + ": " + (itemPedido.getNrPedidoCliente() == null ? "" : itemPedido.getNrPedidoCliente()));
			msg.append("<BR>" + DefaultMessages.get("SEQ") + ": " + itemPedido.getSqItemPedido());
			msg.append("<BR>" + DefaultMessages.get("ARTIGO") + ": " + (itemPedido.getArtigo() == null ? "" : itemPedido.getArtigo().getNmDetalheCaracteristica()));
			msg.append("<BR>" + DefaultMessages.get("ARTIGO_CLIENTE") + ": " + (itemPedido.getTxArtigoCliente() == null ? "" : itemPedido.getTxArtigoCliente()));
			msg.append("<BR>" + DefaultMessages.get("COR") + ": " + (itemPedido.getCor() == null ? "" : itemPedido.getCor().getNmDetalheCaracteristica()));
			msg.append("<BR>" + DefaultMessages.get("COR_CLIENTE") + ": " + (itemPedido.getTxCorCliente() == null ? "" : itemPedido.getTxCorCliente()));
			msg.append("<BR>" + DefaultMessages.get("MODELO_CLIENTE") + ": " + (itemPedido.getTxModeloCliente() == null ? "" : itemPedido.getTxModeloCliente()));
			msg.append("<BR>" + DefaultMessages.get("DATA_ENTREGA") + ": " + df.format(itemPedido.getDtEntrega()) + "<BR>");
			
							
		}
		
		// remove the trailing comma, if any recipient was added
		if (destinatarios.length() > 0)
			destinatarios = destinatarios.substring(0,destinatarios.length()-1);
		
		// The message goes out under mail type A011 for the OP's company.
		eMail.enviaMail(ordemProducao.getEmpresa().getCdEmpresa(),TipoMailEnum.A011_ALTERACAO_DATA_CONFIRMACAO_PEDIDO , msg.toString(), DefaultMessages.get("ALTERACAO_DATA_CONFIRMACAO_PEDIDO"), destinatarios);
	}
		
	/**
	 * Returns the shared static list itself, not a copy, so changes made by a caller are seen by
	 * every instance.
	 */
	public List<ItemPedido> getPedidosSessao(){
		return PedidoBO.itensPedidosCache;
	}
	
	/**
	 * Query by example over routings; when a thickness item exists, the whole technical-sheet
	 * chain up to the FichaTecnica must exist, since it is walked without checks.
	 */
	public List<RoteiroItemPedido> queryByExample(RoteiroItemPedido example) throws AntaraException {
		List<RoteiroItemPedido> result = dao.queryByExample(RoteiroItemPedido.class, example);
		if (result != null) {
			for (RoteiroItemPedido roteiroItemPedido : result) {
				dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
				dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
				dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
				dao.initialize(roteiroItemPedido.getTipoOrdemProducao());
				dao.initialize( roteiroItemPedido.getFtEspessuraItem() == null ? null : 
					roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
				dao.initialize(roteiroItemPedido.getItemPedido().getPedido().getTipoPedido());
			}
		}
		return result;
	}
	
	/**
	 * Loads what a routing view needs: the item's characteristics, product, sibling routings,
	 * cartela, tolerance, movements, commissions, payment terms, modulation classes, the movements
	 * of every item of the order, the routing's OP links, units, parties, index values, item
	 * nature and basic transport.
	 */
	private void initializeRoteiroItem(RoteiroItemPedido roteiroItemPedido) throws AntaraException, PersistenceMechanismException{
		ItemPedido itemPedido = roteiroItemPedido.getItemPedido();
		initializeDetalhe(itemPedido.getCor());
		
		initializeDetalhe(itemPedido.getArtigo());
		initializeDetalhe(itemPedido.getTipoAcabado());
		initializeDetalhe(itemPedido.getTamanho());
		
		if (itemPedido.getProduto() != null) {
			dao.initialize(itemPedido.getProduto());
			dao.initialize( itemPedido.getProduto().getDmCategoriaProduto());
		}
		dao.initialize(roteiroItemPedido.getTipoOrdemProducao());
		dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
		dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
		
		dao.initialize(itemPedido.getRoteirosItensPedidos()); 

		for(RoteiroItemPedido roteiroDoItemPedido : itemPedido.getRoteirosItensPedidos()){
			dao.initialize(roteiroDoItemPedido); 
			dao.initialize(roteiroDoItemPedido.getFaseProducaoInicial());
			dao.initialize(roteiroDoItemPedido.getFaseProducaoFinal());
			
			dao.initialize(roteiroItemPedido.getProduto());
		}
		
		
		dao.initialize(itemPedido.getCartela());
		if (itemPedido.getCartela() != null) {
			dao.initialize(itemPedido.getCartela().getPessoa());
			dao.initialize(itemPedido.getCartela().getTipoCartela());
			initializeDetalhe(itemPedido.getCartela().getArtigo());
			initializeDetalhe(itemPedido.getCartela().getCor());			
		}
		initializeDetalhe(itemPedido.getQualidade());
		initializeDetalhe(itemPedido.getAnimalBase());
		
		//Produto
		initializeProdutoDetalhe(itemPedido.getProduto());
		
		dao.initialize(itemPedido.getToleranciaPedido());
		dao.initialize(itemPedido.getMovimentosPedidos());
		dao.initialize(itemPedido.getItensPedidosComissoesRepresentantes());
		dao.initialize(itemPedido.getPedido().getEmpresa());
		dao.initialize(itemPedido.getPedido().getCondicaoPagamento());
		if (itemPedido.getPedido().getCondicaoPagamento() != null)
			dao.initialize(itemPedido.getPedido().getCondicaoPagamento().getParcelasCondicoesPagtos());
		
		
		//Modulacao Item Pedido
		dao.initialize(itemPedido.getModulacoesItensPedidos());
		for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
			initializeDetalhe(modulacaoItemPedido.getClasse());
		}
		
		//Pedido
		dao.initialize(itemPedido.getPedido().getItensPedidos());
		for (ItemPedido itemPedidoDoPedido : itemPedido.getPedido().getItensPedidos()) {			
			dao.initialize(itemPedidoDoPedido.getMovimentosPedidos());
		}
		
		initializeDetalhe(itemPedido.getEstadoPele());
		
		//PedidoOp
		dao.initialize(roteiroItemPedido.getPedidosOp());
		
		dao.initialize(itemPedido.getUnidadeMedida());
		dao.initialize(roteiroItemPedido.getFtEspessuraItem());
		dao.initialize(itemPedido.getUnidadeMedidaGer());
		dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
		dao.initialize(roteiroItemPedido.getEstadoPele());
		dao.initialize(itemPedido.getPedido().getCliente());
		dao.initialize(itemPedido.getPedido().getTipoPedido());
		if(roteiroItemPedido.getTamanhoAnimalBase() != null)
			dao.initialize(roteiroItemPedido.getTamanhoAnimalBase());
		if(null != itemPedido.getPedido().getClienteEntrega()){
			dao.initialize(itemPedido.getPedido().getClienteEntrega());
		}		
		for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
			dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
		}
		dao.initialize(roteiroItemPedido.getMovimentosPedidos());
		
		dao.initialize( itemPedido.getItemNatureza());
		if (itemPedido.getItemNatureza() != null) {
			dao.initialize( itemPedido.getItemNatureza().getNaturezaOperacao() );
			dao.initialize( itemPedido.getItemNatureza().getSugestaoContabil());
		}
		
		// The basic transport row, when present, brings its carrier and freight type.
		PedidoTransporte pedidoTransporteBasico = itemPedido.getPedido().getPedidoTransporteBasico();
		if (pedidoTransporteBasico != null) {
			dao.initialize(pedidoTransporteBasico.getTransportadora());
			dao.initialize(pedidoTransporteBasico.getTipoFrete());
		}
		
		dao.initialize(itemPedido.getPedido().getModalidadePagamento());
	}
	
	/**
	 * Traz os dados pedidos com valores manutenidos ao indexador base.
	 *
	 * @param idOrdensProducoes
	 * @param idIndiceEconomico
	 * @return
	 * @throws AntaraException
	 */
	public List<ValorUnitarioPedidoReportView> buscaDadosPedidos( Set<Integer> idOrdensProducoes, Integer idIndiceEconomico ) throws AntaraException{

		// Unit prices in one index for OP-linked items, ordered by OP and order number. With a
		// null id set every linked OP is returned; otherwise HQLUtil.hugeInHQL adds the
		// restriction on orpr.idOrdemProducao.
		HashMap<String, Object> parameters = new HashMap();
		StringBuffer hql = new StringBuffer();

		hql.append( "select orpr.idOrdemProducao as idOrdemProducao " );
		hql.append( "      ,itpx.vlUnitario as vlUnitario " );
		hql.append( "      ,pedi.nrPedido as nrPedido " );
		hql.append( "      ,tipe.cdSigla as cdSigla " );
		hql.append( "      ,itpe.sqItemPedido as sqItemPedido " );
		hql.append( "      ,unme.idUnidadeMedida as idUnidadeMedida " );
		hql.append( "from PedidoOp as peop " );
		hql.append( "inner join peop.roteiroItemPedido as roip " );
		hql.append( "inner join roip.itemPedido as itpe " );
		hql.append( "inner join itpe.pedido as pedi " );
		hql.append( "inner join itpe.unidadeMedida as unme " );
		hql.append( "inner join pedi.tipoPedido as tipe " );
		hql.append( "inner join itpe.itensPedidosIdx as itpx " );
		hql.append( "inner join itpx.parametroIndexador as pain " );
		hql.append( "inner join pain.indiceEconomico as inec " );
		hql.append( "inner join peop.ordemProducao as orpr " );
		hql.append( "where inec.idIndiceEconomico = :idIndiceEconomico " );
		parameters.put("idIndiceEconomico",idIndiceEconomico);

		if(idOrdensProducoes != null) {
			HQLUtil.hugeInHQL(new ArrayList(idOrdensProducoes),"orpr.idOrdemProducao",hql,parameters);
		}

		hql.append( "order by orpr.idOrdemProducao, pedi.nrPedido " );

		return dao.namedQuery(ValorUnitarioPedidoReportView.class, hql.toString(), parameters );
	}
	
	/**
	 * Consulta de itens de pedido para liberacao Industrial.
	 *
	 * @param liberada - Filter DmLiberacaoIndustrial
	 * @throws AntaraException
	 */
	public List<ItemPedidoQuery> queryItemPedidoLibInd(
			LocalDate dtEmissaoInicial
			, LocalDate dtEmissaoFinal
			, Integer cdCliente
			, Integer idTipoPedido
			, Integer nrAno
			, Integer nrPedido
			, Integer sqItemPedido
			, Integer idArtigo
			, Integer idCor
			, String liberada
			, Integer cdEmpresaLogada
			, Integer idTipoAcabado
			, Integer idCompanhia
			, String cdProduto
	) throws AntaraException {
		// Items awaiting industrial release: delivery type F, open order and item, commercial,
		// financial and direction release S, release situation null, NL or LP, and either a linked
		// OP in situation 3 or no OP link at all.
		List<Object> params = new ArrayList();
		StringBuffer hql = new StringBuffer();
		hql.append( "select distinct itpe.idItemPedido as idItemPedido ");
		hql.append( "      ,itpr.cdProduto as cdProduto ");
		hql.append( "      ,itpr.nmProduto as nmProduto ");
		hql.append( "      ,pedi.nrPedido as nrPedido ");
		hql.append( "      ,pedi.nrPedidoCliente as nrPedidoRepresentante ");
		hql.append( "      ,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append( "      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append( "      ,clie.cdPessoa as cdCliente ");
		hql.append( "      ,clie.nmFantasia as nmFantasia ");
		hql.append( "      ,itar.nmDetalheCaracteristica as nmArtigo ");
		hql.append( "      ,itta.nmDetalheCaracteristica as cdTipoAcabado ");
		hql.append( "      ,itco.nmDetalheCaracteristica as nmCor ");
		hql.append( "      ,itpe.txCorCliente as txCorCliente ");
		hql.append( "      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append( "      ,mocl.nmDetalheCaracteristica as nmModulo ");
		hql.append( "      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append( "      ,pais.nmPais as nmPais ");
		hql.append( "      ,tama.nmDetalheCaracteristica as cdTamanho ");
		hql.append( "      ,itpe.dtEntrega as dtEntrega ");
		hql.append( "      ,itpe.qtPedido as qtPedido  ");
		hql.append( "      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append( "      ,comp.nmCompanhia as nmCompanhia ");
		hql.append( "      ,itpe.txModeloCliente as txModeloCliente ");
		hql.append( "      ,empr.cdEmpresa as cdEmpresa ");
		hql.append( "      ,cart.cdCartela as cdCartela ");
		hql.append( "      ,inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append( "      ,itpe.dmLiberacaoIndustrial as dmLiberacaoIndustrial ");
		hql.append( "      ,itpe.dtLiberacaoIndustrial as dtLiberacaoIndustrial ");
		hql.append( "      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append( "      ,itpe.dmSituacaoLiberacao as dmSituacaoLiberacao ");
		hql.append( "      ,tipe.idTipoPedido as idTipoPedido ");
		hql.append( "from ItemPedido as itpe ");
		hql.append( "inner join itpe.pedido as pedi ");
		hql.append( "inner join pedi.tipoPedido as tipe ");
		hql.append( "inner join pedi.cliente as clie ");
		hql.append( "left join pedi.companhia as comp ");
		hql.append( "left join pedi.representante as repr ");
		hql.append( "inner join pedi.empresa as empr ");
		hql.append( "left join pedi.indiceEconomico as inec ");
		hql.append( "inner join empr.empresaMatriz emprM ");
		hql.append( "left join itpe.tamanhoAnimalBase as taab ");
		hql.append( "left join itpe.unidadeMedida as unme ");
		hql.append( "left join itpe.animalBase as anba ");
		hql.append( "left join itpe.modulo as mocl ");
		hql.append( "left join itpe.modulacoesItensPedidos as moip ");
		hql.append( "left join moip.classe as clas ");
		hql.append( "left join itpe.tamanho as tama ");
		hql.append( "left join itpe.pais as pais ");
		hql.append( "left join itpe.produto as itpr ");
		hql.append( "left join itpe.artigo as itar ");
		hql.append( "left join itpe.cor as itco ");
		hql.append( "left join itpe.tipoAcabado as itta ");
		hql.append( "left join itpe.cartela as cart ");
		hql.append( "left join itpe.roteirosItensPedidos as roteiro ");
		hql.append( "left join roteiro.empresaFabricacao as emfa ");
		hql.append( "left join roteiro.pedidosOp as peop ");
		hql.append( "left join peop.ordemProducao as orpr ");
		hql.append( "where itpe.dmTipoAtendimento = 'F' " );
		hql.append( "and pedi.dmSituacao = '0' " );
		hql.append( "and itpe.dmSituacao = '0' " );
		hql.append( "and pedi.dmLiberacaoComercial = 'S' " );
		hql.append( "and pedi.dmLiberacaoFinanceira = 'S' " );
		hql.append( "and pedi.dmLiberacaoDirecao = 'S' " );
		hql.append( "and (itpe.dmSituacaoLiberacao is null or itpe.dmSituacaoLiberacao in ('NL','LP') ) " );
		hql.append( "and (exists (from PedidoOp as peop ");
		hql.append( "			 inner join peop.roteiroItemPedido roip ");
		hql.append( "			 inner join peop.ordemProducao op ");
		hql.append( "			 inner join roip.itemPedido roim ");
		hql.append( "			 where roim = itpe ");
		hql.append( "			 and op.dmSituacao = '3' ) ");
		hql.append( "	 or not exists (from PedidoOp as peop ");
		hql.append( "	 			    inner join peop.roteiroItemPedido roip ");
		hql.append( "	 			    inner join roip.itemPedido as roit ");
		hql.append( "	 			    where roit = itpe ) ");
		hql.append( "	) ");
		// Only the lowest OP id per routing and the lowest modulation id per item are joined, so
		// each item and routing gives one row instead of one per OP or modulation.
		hql.append( " and (orpr is null or orpr.idOrdemProducao = (select min(orpr1.idOrdemProducao) ");
		hql.append( "                       from PedidoOp as peop1 " );
		hql.append( "                       inner join peop1.ordemProducao as orpr1 " );
		hql.append( "                       inner join peop1.roteiroItemPedido as roip1 " );
		hql.append( "                       where roip1 = roteiro)) " );
		hql.append( " and (moip is null or moip.idModulacaoItemPedido = (select min(moip1.idModulacaoItemPedido) ");
		hql.append( "                       from ModulacaoItemPedido as moip1 " );
		hql.append( "                       inner join moip1.itemPedido as itpe1 " );
		hql.append( "                       inner join moip1.classe as clas1 " );
		hql.append( "                       where itpe1 = itpe )) " );

		if ( sqItemPedido != null ){
			hql.append( "and itpe.sqItemPedido = ? ");
			params.add(sqItemPedido);
		}
		if ( idArtigo != null ){
			hql.append( "and itar.idDetalheCaracteristica = ? ");
			params.add(idArtigo);
		}
		if ( idCor != null ){
			hql.append( "and itco.idDetalheCaracteristica = ? ");
			params.add(idCor);
		}
		if ( idTipoAcabado != null ){
			hql.append( "and itta.idDetalheCaracteristica = ? ");
			params.add(idTipoAcabado);
		}
		// liberada S keeps items released at both item and routing level; N keeps unreleased items
		// plus released items that have no routing or whose routing made by the logged company is
		// still unreleased, and N adds cdEmpresaLogada as a parameter.
		if ( liberada != null
				&& !liberada.trim().equals("")
				&& "S".equals(liberada) ){
			hql.append( "and itpe.dmLiberacaoIndustrial = 'S' and roteiro.dmLiberacaoIndustrial = 'S' ");
		}
		else if ( "N".equals(liberada) ){
			hql.append( "and (itpe.dmLiberacaoIndustrial = 'N' or ");
			hql.append( "     (itpe.dmLiberacaoIndustrial = 'S' and itpe.dtLiberacaoIndustrial is not null and ");
			hql.append( "       (roteiro is null or ");
			hql.append( "       (roteiro.dmLiberacaoIndustrial = 'N'  and emfa.cdEmpresa = ?) ");
			hql.append( "        ) ");
			hql.append( "      ) ");
			hql.append( "    ) ");
			params.add(cdEmpresaLogada);
		}
		if ( cdCliente != null ){
			hql.append( "and clie.cdPessoa = ? ");
			params.add(cdCliente);
		}
		if ( idTipoPedido != null ){
			hql.append( "and tipe.idTipoPedido = ? ");
			params.add( idTipoPedido );
		}
		if ( nrAno != null ){
			hql.append( "and pedi.nrAno = ? ");
			params.add( nrAno );
		}
		if ( idCompanhia != null ){
			hql.append( "and comp.idCompanhia = ? ");
			params.add( idCompanhia );
		}
		if ( nrPedido != null ){
			hql.append( "and pedi.nrPedido = ? ");
			params.add(nrPedido);
		}
		if ( cdProduto != null ) {
			hql.append( "and itpr.cdProduto = ? ");
			params.add(cdProduto);
		}
		// Both dates give a range and a lone start date matches that day; a lone end date adds no
		// condition.
		if ( dtEmissaoInicial != null && dtEmissaoFinal != null ){
			hql.append("and pedi.dtEmissao between ? and ? ");
			params.add(dtEmissaoInicial);
			params.add(dtEmissaoFinal);
		}
		else if ( dtEmissaoInicial!= null && dtEmissaoFinal == null ){
			hql.append("and pedi.dtEmissao = ? ");
			params.add(dtEmissaoInicial);
		}
		// The logged company sees items of orders it owns, routings it makes, or orders of
		// companies whose head office it is.
		if ( cdEmpresaLogada != null ){
			hql.append("and (empr.cdEmpresa = ? or emfa.cdEmpresa = ? or emprM.cdEmpresa = ?) ");
			params.add(cdEmpresaLogada);
			params.add(cdEmpresaLogada);
			params.add(cdEmpresaLogada);
		}

		hql.append("order by pedi.nrPedido, itpe.sqItemPedido ");

		List<ItemPedidoQuery> result = dao.query(ItemPedidoQuery.class, hql.toString(), params.toArray() );
		return result;
	}
	
	/**
	 * Busca o indexador do item de pedido para o indice economico informado.
	 *
	 * @param idItemPedido
	 * @param idIndiceEconomico
	 * @return
	 * @throws AntaraException
	 */
	public ItemPedidoIdx getItemPedidoIdx( Integer idItemPedido, Integer idIndiceEconomico ) throws AntaraException {
		// First index row of an item for an economic index, with parameter and index fetched; null
		// when none exists.
		List<Object> params = new ArrayList();
		StringBuffer hql = new StringBuffer();
		hql.append( "select itpi ");
		hql.append( "from ItemPedidoIdx as itpi " );
		hql.append( "inner join fetch itpi.parametroIndexador as pain " );
		hql.append( "inner join fetch pain.indiceEconomico as inec " );
		hql.append( "inner join fetch itpi.itemPedido as itpe " );
		hql.append( "where itpe.idItemPedido = ? " );
		params.add(idItemPedido);
		hql.append( "  and inec.idIndiceEconomico = ? " );
		params.add(idIndiceEconomico);

		List<ItemPedidoIdx> result = dao.query(hql.toString(), params.toArray() );

		if ( result != null && result.size() > 0 )
			return result.get( 0 );

		return null;
	}
	
	
	/**
	 * Lista de itens pedidos não pode ser nula.
	 *
	 * @param itensPedidosQuery
	 * @throws AntaraException
	 */
	public List<ItemPedido> getItensPedidosFromItensPedidosQuery( List<ItemPedidoQuery> itensPedidosQuery ) throws AntaraException{
		// Takes items for industrial release: if none of their ids is in itensPedidosCache, loads
		// them through buscaItemPedidoInicializadoLibInd and registers them; otherwise throws
		// MultiLiberacaoIndustrialPedidoException listing the items already in use. The input list
		// must not be null.
		List<ItemPedido> itensPedidos = null;

		if ( ! isUsedItemPedido( itensPedidosQuery ) ){
			Set<Integer> setIdItensPedidos = new HashSet();

			for ( ItemPedidoQuery itemPedidoQuery : itensPedidosQuery )
				setIdItensPedidos.add( itemPedidoQuery.getIdItemPedido() );

			itensPedidos = buscaItemPedidoInicializadoLibInd( setIdItensPedidos );

			putItemPedido( itensPedidos );
		}
		else {
			List<ItemPedidoQuery> itensInUse = new ArrayList();
			for ( ItemPedidoQuery itemPedidoQuery : containsItensPedidos(itensPedidosQuery) )
				itensInUse.add( itemPedidoQuery );
			
			MultiLiberacaoIndustrialPedidoException.create().with( itensInUse ).throwException();
		}

		return itensPedidos;
	}
	
	/**
	 * Pega o ultimo numero dentro do ano solicitado.
	 *
	 * @param empresa
	 * @param ano
	 * @return
	 * @throws AntaraException
	 */
	public Integer getLastNumber( Empresa empresa, Integer ano ) throws AntaraException {
		// Highest number for the company and year over all order types; 0 when none exists.
		StringBuffer hql = new StringBuffer();
		List<Integer> params = new ArrayList();

		hql.append("select max(pedido.nrPedido) from Pedido as pedido ");
		hql.append("where pedido.empresa.cdEmpresa = ? "); params.add(empresa.getCdEmpresa());
		hql.append("and   pedido.nrAno = ? "); params.add(ano);

		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		if ( result != null )
			return result.intValue();

		return new Integer(0);
	}
	
	/**
	 * Pega o ultimo numero de pedido da empresa.
	 *
	 * @param empresa
	 * @return
	 * @throws AntaraException
	 */
	public Integer getLastNumber( Empresa empresa ) throws AntaraException {
		// Highest number for the company over all types and years; 0 when none exists.
		StringBuffer hql = new StringBuffer();
		List<Integer> params = new ArrayList();

		hql.append("select max(pedido.nrPedido) from Pedido as pedido ");
		hql.append("where pedido.empresa.cdEmpresa = ? "); params.add(empresa.getCdEmpresa());

		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		if ( result != null )
			return result.intValue();

		return new Integer(0);
	}
	
	/**
	 * Pesquisa pedidos de venda pelo filtro e carrega os movimentos de cada item.
	 *
	 * @param filter
	 * @return
	 * @throws AntaraException
	 */
	public List<PedidoVendaReportView> queryPedidoVendaRepFrm( PedidoVendaReportFilter filter ) throws AntaraException {

		// Report rows from queryBuscaPedidoVendas, each filled with its item's movements by a
		// separate query, after which client, representative, country and movement list are
		// loaded.
		List<PedidoVendaReportView> listResult = queryBuscaPedidoVendas( filter );

		for( PedidoVendaReportView pedidoVendaReportView : listResult ){
			// buscaMovimentosPedidoVendaReportView fills the row in place and returns it.
			pedidoVendaReportView = buscaMovimentosPedidoVendaReportView( pedidoVendaReportView);
		}

		inicializaPedidoVendaReportView( listResult );

		return listResult;
	}

	/**
	 * Busca os movimentos do item do pedido.
	 */
	@AntaraTransactional(propagation= Propagation.REQUIRED)
	private PedidoVendaReportView buscaMovimentosPedidoVendaReportView( PedidoVendaReportView pedidoVendaReportView ) throws AntaraException {

		// Loads the movements of one item of one order and stores them in the view.
		StringBuffer hql = new StringBuffer();
		hql.append("select mope ");
		hql.append(" from MovimentoPedido as mope ");
		hql.append(" inner join mope.itemPedido as itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" where pedi.idPedido  = ? ");
		hql.append(" and itpe.idItemPedido  = ? ");

		List<MovimentoPedido> movimentos = dao.query(hql.toString(), pedidoVendaReportView.getIdPedido(), pedidoVendaReportView.getIdItemPedido());
		pedidoVendaReportView.setList(movimentos);

		return pedidoVendaReportView;
	}

	/**
	 * Busca pedidos para emissao conforme o filtro.
	 * @param filter
	 * @return
	 * @throws AntaraException
	 */
	public List<EmissaoPedidoVenda> pesquisaPedidos( PedidoVendaReportFilter filter ) throws AntaraException {

		// Rows with order, economic index and client e-mail, filtered by optional client,
		// representative, emission range, type, index and number range, ordered by type and
		// number.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList();
		hql.append("select  pedi as pedido ");
		hql.append("        ,indiceEconomico as indiceEconomico ");
		hql.append("        ,clie.txEmail as txEmail ");
		hql.append(" from Pedido pedi ");
		hql.append(" inner join pedi.empresa empr ");
		hql.append(" inner join pedi.tipoPedido tipe ");
		hql.append(" inner join pedi.cliente clie ");
		hql.append(" inner join pedi.representante repr ");
		hql.append(" left join pedi.tipoPedido as tipe ");
		hql.append(" left join pedi.indiceEconomico as indiceEconomico ");
		hql.append(" where 1 = 1 ");
		if ( filter.getCliente() != null ){
			hql.append(" and clie = ? ");
			params.add(filter.getCliente());
		}
		if ( filter.getRepresentante() != null ){
			hql.append(" and repr = ? ");
			params.add(filter.getRepresentante());
		}
		// The emission filter applies only when both dates are set.
		if ( filter.getDtInicial() != null && filter.getDtFinal() != null ){
			hql.append(" and pedi.dtEmissao between ?  and ?  ");
			params.add( filter.getDtInicial() );
			params.add( filter.getDtFinal() );
		}
		if ( filter.getTipoPedido() != null ){
			hql.append(" and tipe.idTipoPedido = ? ");
			params.add(filter.getTipoPedido().getIdTipoPedido());
		}
		if ( filter.getIndiceEconomico() != null ){
			hql.append(" and indiceEconomico = ? ");
			params.add(filter.getIndiceEconomico());
		}
		// The number filter is a range expression that HQLRangeParser turns into inline HQL,
		// without adding positional parameters.
		if ( filter.getNrPedido() != null && ! filter.getNrPedido().isEmpty()){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.nrPedido", filter.getNrPedido(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		hql.append(" order by tipe.idTipoPedido, pedi.nrPedido ");

		List<EmissaoPedidoVenda> result = dao.query(EmissaoPedidoVenda.class, hql.toString(), params.toArray() );


		// Each row's order is loaded with company, client and representative.
		for ( EmissaoPedidoVenda emissaoPedidoVenda : result ){
			dao.initialize(emissaoPedidoVenda.getPedido());
			dao.initialize(emissaoPedidoVenda.getPedido().getEmpresa());
			dao.initialize(emissaoPedidoVenda.getPedido().getCliente());
			dao.initialize(emissaoPedidoVenda.getPedido().getRepresentante());
		}

		return result;
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	private List<PedidoVendaReportView> queryBuscaPedidoVendas(final PedidoVendaReportFilter filter) throws AntaraException {

		// Report rows per item with client, country of the client's city, representative,
		// quantities, units, article and color. The emission range is always bound, so both filter
		// dates must be set; the other filters are optional.
		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();
		hql.append("select pedi.idPedido as idPedido, ");
		hql.append(" itpe.idItemPedido as idItemPedido, ");
		hql.append(" clie as cliente, ");
		hql.append(" pais as pais, ");
		hql.append(" pedi.representante as representante, ");
		hql.append(" pedi.nrPedido as nrPedido, ");
		hql.append(" pedi.nrPedidoCliente as nrPedidoCliente, ");
		hql.append(" itpe.qtPedido as qtPedido, ");
		hql.append(" itpe.qtPedidoGer as qtPedidoGer, ");
		hql.append(" unme.cdUnidadeMedida as cdUnidadeMedida, ");
		hql.append(" unmeg.cdUnidadeMedida as cdUnidadeMedidaGer, ");
		hql.append(" itpe.txObservacao as txObservacao, ");
		hql.append(" itpe.dtEntrega as dtEntrega, ");
		hql.append(" arti.nmDetalheCaracteristica as artigo, ");
		hql.append(" cor.nmDetalheCaracteristica as cor ");
		hql.append(" from ItemPedido as itpe ");
		hql.append(" left join itpe.unidadeMedida as unme ");
		hql.append(" left join itpe.unidadeMedidaGer as unmeg ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" inner join pedi.representante as repr ");
		hql.append(" inner join pedi.cliente as clie ");
		hql.append(" inner join clie.cidade as cida ");
		hql.append(" inner join cida.unidadeFederativa as unfe ");
		hql.append(" inner join unfe.pais as pais ");
		hql.append(" left join pedi.tipoPedido as tipe ");
		hql.append(" left join itpe.artigo as arti ");
		hql.append(" left join itpe.cor as cor ");
		hql.append(" where 1 =1 ");
		
		hql.append(" and pedi.dtEmissao between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa  = ? ");
			params.add(filter.getCliente().getCdPessoa());
		}

		if (filter.getRepresentante() != null) {
			hql.append(" and repr.cdPessoa  = ? ");
			params.add(filter.getRepresentante().getCdPessoa());
		}

		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido  = ? ");
			params.add(filter.getTipoPedido().getIdTipoPedido());
		}

		if (filter.getSituacaoItemPedido() != null) {
			hql.append(" and itpe.dmSituacao = ?");
			params.add(filter.getSituacaoItemPedido().getValue());
		}
	
		// The article filter is a range expression on the article code, turned into inline HQL.
		if (filter.getCdArtigo() != null && !"".equals(filter.getCdArtigo())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append(" and  ").append(parser.hql()).append(" ");
		}
		if (filter.getNumeroPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			params.add(filter.getNumeroPedido());
		}
		// Ordered by country, then by order number.
		hql.append(" order by pais, pedi.nrPedido ");

		return this.dao.query(PedidoVendaReportView.class, hql.toString(), params.toArray());
	}

	private List<PedidoVendaReportView> inicializaPedidoVendaReportView(final List<PedidoVendaReportView> result) throws AntaraException {
		for (final PedidoVendaReportView pedidoVendaReportView : result) {
			this.dao.initialize(pedidoVendaReportView.getCliente());
			this.dao.initialize(pedidoVendaReportView.getRepresentante());
			this.dao.initialize(pedidoVendaReportView.getPais());
			this.dao.initialize(pedidoVendaReportView.getList());
		}
		return result;
	}

	/**
	 * Carrega os roteiros do ItemPedido com suas matérias-primas.
	 * 
	 * @param idItemPedido id do ItemPedido.
	 * @return Roteiros do ItemPedido.
	 * @throws AntaraException Erro genérico.
	 */
	public List<RoteiroItemPedido> initializeRoteirosItensPedidosVinculaPedidoOp(final Integer idItemPedido) throws AntaraException {
		// Loads an item's routings with their raw materials and returns the item's routing list.
		ItemPedido itemPedido = dao.load(ItemPedido.class, idItemPedido);
		dao.initialize(itemPedido.getRoteirosItensPedidos());
		for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
			dao.initialize(roteiroItemPedido.getRoteirosItensMatPrimas());
		}
		return itemPedido.getRoteirosItensPedidos();
	}

	/**
	 * Carrega a matéria-prima do roteiro com seu roteiro e detalhes.
	 * 
	 * @param idRoteiroItemMateriaPrima id da RoteiroItemMateriaPrima.
	 * @return RoteiroItemMateriaPrima inicializada.
	 * @throws AntaraException Erro genérico.
	 */
	public RoteiroItemMateriaPrima initializeRoteiroItemMatPrimaVinculaPedidoOp(final Integer idRoteiroItemMateriaPrima) throws AntaraException {
		// Loads one raw-material row with its routing and its class, subtype, size and hair-type
		// values.
		RoteiroItemMateriaPrima roteiroItemMateriaPrima = this.dao.load(RoteiroItemMateriaPrima.class, idRoteiroItemMateriaPrima);
		this.dao.initialize(roteiroItemMateriaPrima.getRoteiroItemPedido());
		initializeDetalhe(roteiroItemMateriaPrima.getClasse());
		initializeDetalhe(roteiroItemMateriaPrima.getSubTipo());
		initializeDetalhe(roteiroItemMateriaPrima.getTamanho());
		initializeDetalhe(roteiroItemMateriaPrima.getTipoPelo());
		return roteiroItemMateriaPrima;
	}

	/**
	 * Loads an order by id with header data and, per item, characteristics, used code with origin
	 * and children, reservations, cartela, order-type quotation, note, routings with movements and
	 * fully loaded OPs, modulations, index values, commissions and representative commissions,
	 * then the transport rows.
	 */
	public Pedido getPedidoHaasById(final Integer id) throws AntaraException {
		Pedido result = this.dao.load(Pedido.class, id);
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getTipoPedido());
		this.dao.initialize(result.getCliente());
		this.dao.initialize(result.getComprador());
		this.dao.initialize(result.getClienteEntrega());
		this.dao.initialize(result.getClienteFaturamento());
		this.dao.initialize(result.getModalidadePagamento());
		this.dao.initialize(result.getRepresentante());
		this.dao.initialize(result.getTextoGeral());
		this.dao.initialize(result.getCondicaoPagamento());
        if (result.getCondicaoPagamento() != null) {
            this.dao.initialize(result.getCondicaoPagamento().getParcelasCondicoesPagtos());
        }
		this.dao.initialize(result.getIndiceEconomico());
		this.dao.initialize(result.getCompanhia());
		this.dao.initialize(result.getPedidosObservacoes());
		initializeDetalhe(result.getGrupoArtigo());
		for (ItemPedido itemPedido : result.getItensPedidos()) {
			initializeDetalhe(itemPedido.getArtigo());
			this.dao.initialize(itemPedido.getCodigoUtilizado());
			if (itemPedido.getCodigoUtilizado() != null) {
				this.dao.initialize(itemPedido.getCodigoUtilizado().getCodigoUtilizadoOrigem());
				for (CodigoUtilizado codigoUtilizado : itemPedido.getCodigoUtilizado().getCodigoUtilizadoFilhos()) {
					this.dao.initialize(codigoUtilizado);
				}
			}
			initializeDetalhe(itemPedido.getEstadoPele());
			initializeDetalhe(itemPedido.getCor());
			if (itemPedido.getCor() != null){
                initializeDetalhe(itemPedido.getCor().getDetalheCaracteristicaPai());
			}
            if(itemPedido.getItemNatureza() != null) {
                this.dao.initialize(itemPedido.getItemNatureza().getNaturezaOperacao());
            }
			inicializaReservaProducao(itemPedido);
			initializeDetalhe(itemPedido.getCorFundo());
			initializeDetalhe(itemPedido.getEspessuraFinal());
			initializeDetalhe(itemPedido.getTamanho());
			initializeDetalhe(itemPedido.getQualidade());
			initializeDetalhe(itemPedido.getTipoAcabado());
			initializeDetalhe(itemPedido.getGrupoAnimal());
			initializeDetalhe(itemPedido.getModulo());
			initializeDetalhe(itemPedido.getAnimalBase());
			initializeDetalhe(itemPedido.getPigmento());
			initializeDetalhe(itemPedido.getBrilho());
			initializeDetalhe(itemPedido.getFixacao());
			initializeDetalhe(itemPedido.getToque());
			initializeDetalhe(itemPedido.getTingimento());
			initializeProdutoDetalhe(itemPedido.getProduto());
			this.dao.initialize(itemPedido.getCartela());
			if (itemPedido.getCartela() != null) {
				initializeCartela(itemPedido.getCartela());
			}
			if (itemPedido.getItemOrderType() != null) {
				this.dao.initialize(itemPedido.getItemOrderType());
				this.dao.initialize(itemPedido.getItemOrderType().getOrderType());
				this.dao.initialize(itemPedido.getItemOrderType().getOrderType().getOfficialQuotation());
			}
			this.dao.initialize(itemPedido.getNotaCliente());
			if (itemPedido.getNotaCliente() != null) {
				this.dao.initialize(itemPedido.getNotaCliente().getPessoa());
				this.dao.initialize(itemPedido.getNotaCliente().getSerieNotaFiscal());
			}
			this.dao.initialize(itemPedido.getItemNatureza());
			this.dao.initialize(itemPedido.getProcedencia());
			this.dao.initialize(itemPedido.getToleranciaPedido());
			this.dao.initialize(itemPedido.getUnidadeMedidaGer());
			this.dao.initialize(itemPedido.getUnidadeMedida());
			this.dao.initialize(itemPedido.getModulacao());
			this.dao.initialize(itemPedido.getRoteiroProducao());
			this.dao.initialize(itemPedido.getPais());
			this.dao.initialize(itemPedido.getTamanhoAnimalBase());
			this.dao.initialize(itemPedido.getArtigoCliente());
			this.dao.initialize(itemPedido.getGrupoTamanhoPrima());
			for (RoteiroItemPedido roip : itemPedido.getRoteirosItensPedidos()) {
				this.dao.initialize(roip);
				for (MovimentoPedido movimentoPedido : roip.getMovimentosPedidos()) {
					this.dao.initialize(movimentoPedido);
				}
				if (roip.getPedidosOp() != null) {
					for (PedidoOp peop : roip.getPedidosOp()) {
						this.dao.initialize(peop);
						this.dao.initialize(peop.getOrdemProducao());
						if (peop.getOrdemProducao() != null) {
							this.dao.initialize(peop.getOrdemProducao().getEmpresa());
							this.dao.initialize(peop.getOrdemProducao().getLetraAno());
							this.dao.initialize(peop.getOrdemProducao().getTipoOrdemProducao());
							this.dao.initialize(peop.getOrdemProducao().getUnidadeMedida());
							this.dao.initialize(peop.getOrdemProducao().getUnidadeMedidaGer());
							this.dao.initialize(peop.getOrdemProducao().getCliente());
							this.dao.initialize(peop.getOrdemProducao().getFaseProducaoInicial());
							this.dao.initialize(peop.getOrdemProducao().getFaseProducaoFinal());
							this.dao.initialize(peop.getOrdemProducao().getPais());
							this.dao.initialize(peop.getOrdemProducao().getFluxoOperacional());
							this.dao.initialize(peop.getOrdemProducao().getItemGrupoTamPrima());
							this.dao.initialize(peop.getOrdemProducao().getCaracteristicaPele());
							this.dao.initialize(peop.getOrdemProducao().getTipoProduto());
							initializeProdutoDetalhe(peop.getOrdemProducao().getProduto());
							this.dao.initialize(peop.getOrdemProducao().getTingimento());
							this.dao.initialize(peop.getOrdemProducao().getTonalidade());
							this.dao.initialize(peop.getOrdemProducao().getCompanhia());
							this.dao.initialize(peop.getOrdemProducao().getFtEspessuraItem());
							this.dao.initialize(peop.getOrdemProducao().getArtigo());
							this.dao.initialize(peop.getOrdemProducao().getEspessuraFinal());
						}
					}
				}
			}
			for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
				this.dao.initialize(movimentoPedido);
			}
			for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
				initializeProdutoDetalhe(modulacaoItemPedido.getProduto());
				initializeDetalhe(modulacaoItemPedido.getClasse());
				for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido.getModulacoesItensPedidosIdx()) {
					this.dao.initialize(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
			for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
				this.dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
			}
			this.dao.initialize(itemPedido.getItensPedidosComissoes());
			for (ItemPedidoComissao itemPedidoComissao : itemPedido.getItensPedidosComissoes()) {
				this.dao.initialize(itemPedidoComissao.getPessoaRepresentante());
			}
			this.dao.initialize(itemPedido.getListaReservasPedidosProducoes());
			for (ReservaPedidoProducao reservaPedidoProducao : itemPedido.getListaReservasPedidosProducoes()) {
				this.dao.initialize(reservaPedidoProducao.getReservaItemProducao());
			}
			List<ItemPedidoComissaoRepresentante> itensPedidosComissoesRepresentantes = itemPedido.getItensPedidosComissoesRepresentantes();
			// Representative commissions are loaded with Hibernate.initialize directly rather than
			// through the dao.
			Hibernate.initialize(itensPedidosComissoesRepresentantes);

			if (CollectionsUtil.isNotEmpty(itensPedidosComissoesRepresentantes)) {
				for (ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante : itensPedidosComissoesRepresentantes) {
					Hibernate.initialize(itemPedidoComissaoRepresentante);

					Hibernate.initialize(itemPedidoComissaoRepresentante.getRepresentante());
					Hibernate.initialize(itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao());

					List<ItemPedidoComissaoItem> itensPedidosComissoesItens = itemPedidoComissaoRepresentante.getItensPedidosComissoesItens();

					Hibernate.initialize(itensPedidosComissoesItens);
					for (ItemPedidoComissaoItem itemPedidoComissaoItem : itensPedidosComissoesItens) {
						Hibernate.initialize(itemPedidoComissaoItem);
					}
				}
			}
		}
		initializePedidoTransporte(result);
		return result;

	}

	/**
	 * Loads a routing by id with its raw materials and movements.
	 */
	public RoteiroItemPedido getRoip(final Integer id) {
		RoteiroItemPedido roip = this.dao.load(RoteiroItemPedido.class, id);
		this.dao.initialize(roip.getRoteirosItensMatPrimas());
		for (RoteiroItemMateriaPrima rimp : roip.getRoteirosItensMatPrimas()) {
			this.dao.initialize(rimp);
		}
		for (MovimentoPedido mope : roip.getMovimentosPedidos()) {
			this.dao.initialize(mope);
		}

		return roip;
	}

	/**
	 * Distinct routings reachable from the filter's volumes through order volumes and batches.
	 */
	public List<RoteiroItemPedido> getRoteirosItensPedidoFromVolumes(final VolumeFilterDTO bean) {
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select distinct roit ");
		hql.append("from RoteiroItemPedido as roit ");
		hql.append("inner join roit.pedidosVolumes as pevo ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.volume as volu ");
		hql.append("where  1 = 1  ");

		HQLUtil.hugeInHQL(bean.getVolumes(), "volu", hql, params);
		return this.dao.namedQuery(hql.toString(), params);
	}
	
	/**
	 * Finds the order with the example's number, client and company and loads its header, items
	 * with movements and reservations, company and observations; null when none. The inner join on
	 * items means an order without items is not found.
	 */
	public Pedido getPedidoByNrClienteEmpresa(final Pedido example) {
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();
		hql.append("select pedi from Pedido pedi ");
		hql.append("inner join pedi.itensPedidos itpe ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join pedi.empresa empr ");
		hql.append("where  pedi.nrPedido = :nrPedido ");
		hql.append("  and  clie.cdPessoa = :cdPessoa ");
		hql.append("  and  empr.cdEmpresa = :cdEmpresa ");
		params.put("nrPedido", example.getNrPedido());
		params.put("cdPessoa", example.getCliente().getCdPessoa());
		params.put("cdEmpresa", example.getEmpresa().getCdEmpresa());
		Pedido pedido = (Pedido) this.dao.uniqueNamedQuery(hql.toString(), params);
		if (pedido != null) {
			this.dao.initialize(pedido.getCondicaoPagamento());
			this.dao.initialize(pedido.getCliente());
			this.dao.initialize(pedido.getClienteEntrega());
			this.dao.initialize(pedido.getRepresentante());
			this.dao.initialize(pedido.getTipoPedido());
			this.dao.initialize(pedido.getEmpresa());
			this.dao.initialize(pedido.getClienteFaturamento());
			this.dao.initialize(pedido.getModalidadePagamento());
			this.dao.initialize(pedido.getIndiceEconomico());
			this.dao.initialize(pedido.getItensPedidos());
			for (ItemPedido itemPedido : pedido.getItensPedidos()) {
				this.dao.initialize(itemPedido.getMovimentosPedidos());
				inicializaReservaProducao(itemPedido);
			}
			this.dao.initialize(pedido.getCompanhia());
			this.dao.initialize(pedido.getPedidosObservacoes());
		}
		return pedido;
	}
	
	@SuppressWarnings("unchecked")
	public List<PedidoOp> getPedidoOP(final OrdemProducao ordemProducao) {
		// Links between the OP and routings, each with its order item loaded.
		final DetachedCriteria criteria = DetachedCriteria.forClass(PedidoOp.class, "peop");
		criteria.add(Restrictions.eq("peop.ordemProducao", ordemProducao));
		final List<PedidoOp> result = (List<PedidoOp>) this.dao.findByDetachedCriteria(criteria);
		for (final PedidoOp pedidoOp : result) {
			this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido());
		}
		return result;
	}
	
	public RoteiroItemPedido getRoteiroItemPedidpById(final Integer idRoteiroItemPedido) {
		// Loads a routing with get and throws a BusinessRuntimeException naming
		// ROTEIRO_ITEM_PEDIDO when none exists, then initializes it like getRoteiroItemPedido
		// does.
		final RoteiroItemPedido roteiroItemPedido = this.dao.get(RoteiroItemPedido.class, idRoteiroItemPedido);
		ifThrowRoteiroItemPedido(roteiroItemPedido);
		initializeRoteiroItem(roteiroItemPedido);
		return roteiroItemPedido;
	}

	private void ifThrowRoteiroItemPedido(final RoteiroItemPedido roteiroItemPedido) {
		if (roteiroItemPedido == null) {
			throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("X_INFORMADO_NAO_EXISTE"), new String[] { DefaultMessages.get("ROTEIRO_ITEM_PEDIDO") }));
		}
	}

	/**
	 * Converts the modulation value, 0 when null, into every currency of the company and makes one
	 * ModulacaoItemPedidoIdx per converted value with its parameter, rate and value; empty when
	 * the conversion returns null.
	 */
	public List<ModulacaoItemPedidoIdx> createModulacaoItemPedidoIdx(
			final Empresa empresa,
			final IndiceEconomico indiceSeleciondo,
			final Double vlModulacaoAtual,
			final LocalDate dtCriacao) {

		List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(
				empresa,
				indiceSeleciondo,
				vlModulacaoAtual != null? vlModulacaoAtual : 0D,
				dtCriacao);

		List<ModulacaoItemPedidoIdx> result = new ArrayList<ModulacaoItemPedidoIdx>();

		if(valoresConvertidos != null) {
			for(ValorIndiceConvertido valorConvertido : valoresConvertidos) {
				ModulacaoItemPedidoIdx modulacaoItemPedidoIdx = new ModulacaoItemPedidoIdx();
				modulacaoItemPedidoIdx.setParametroIndexador(valorConvertido.getParametroIndexador());
				modulacaoItemPedidoIdx.setVlIndEconomico(valorConvertido.getVlIndiceEconomico());
				modulacaoItemPedidoIdx.setVlModulacao(valorConvertido.getValor());
				result.add(modulacaoItemPedidoIdx);
			}
		}

		return result;
	}

	@AntaraTransactional
	public void atualizacaoModulacaoItemPedidoIdx(Pedido pedido) {
		// Rebuilds index values for modulations that have none, for one order or, with a null
		// order, for all orders. Each uses the order's index or the company's, at emission date,
		// and is stamped with user sistema.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select mitp from ModulacaoItemPedido as mitp ");
		hql.append("inner join mitp.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("where  mitp.modulacoesItensPedidosIdx is empty ");

		if(pedido != null){
			hql.append(" and pedi.idPedido = ? ");

			params.add(pedido.getIdPedido());
		}

		List<ModulacaoItemPedido> query = dao.query(hql.toString(), params.toArray());
		for(ModulacaoItemPedido modulacao: query){

			// A non-empty collection is replaced by a new list and an empty one is cleared, so the
			// loop below starts from no entries.
			if(validateCollection(modulacao.getModulacoesItensPedidosIdx())){
				modulacao.setModulacoesItensPedidosIdx(new ArrayList<ModulacaoItemPedidoIdx>());
			} else{
				modulacao.getModulacoesItensPedidosIdx().clear();
			}

			Pedido pedidoModulacao = modulacao.getItemPedido().getPedido();

			List<ModulacaoItemPedidoIdx> modulacaoItemPedidoIdx = createModulacaoItemPedidoIdx(
					pedidoModulacao.getEmpresa(),
					getIndice(pedidoModulacao),
					modulacao.getVlModulacaoDEVESERTIRADA(),
					pedidoModulacao.getDtEmissao());

			for(ModulacaoItemPedidoIdx modulacaoItemPedidoIdx2: modulacaoItemPedidoIdx){
				modulacaoItemPedidoIdx2.setModulacaoItemPedido(modulacao);
				modulacaoItemPedidoIdx2.setUsuarioStamp("sistema");

				modulacao.getModulacoesItensPedidosIdx().add(modulacaoItemPedidoIdx2);
			}
			dao.save(modulacao);
		}
	}

	/**
	 * The order's index when set, otherwise the company's own index.
	 */
	private IndiceEconomico getIndice(Pedido pedido) {
		if(pedido.getIndiceEconomico() != null){
			return pedido.getIndiceEconomico();
		}

		return indiceEconomicoBO.get(pedido.getEmpresa());
	}

	/**
	 * True only for a non-null collection with at least one element.
	 */
	private boolean validateCollection(Collection<?> collection){
		return (collection != null && collection.size() > 0);
	}

	/**
	 * Imports orders from DTOs one by one by copying properties onto a new Pedido and saving it.
	 * Each row reports the number and the situation's meaning; an AntaraException only marks its
	 * row with the message, leaving the situation at IMPORTACAO, and the next DTO is still
	 * processed.
	 */
	public List<PedidoCutoverReportView> savePedidosCutover(List<PedidoCutoverDTO> pedidoCutoverDTOs) {
		List<PedidoCutoverReportView> result = new ArrayList<PedidoCutoverReportView>();

		if(pedidoCutoverDTOs != null && pedidoCutoverDTOs.size() > 0){
			for(PedidoCutoverDTO dto: pedidoCutoverDTOs){
				PedidoCutoverReportView newPedidoCutoverReportView = new PedidoCutoverReportView();

				try {
					newPedidoCutoverReportView.setSituacaoPedido(DefaultMessages.get("IMPORTACAO"));
					newPedidoCutoverReportView.setNrPedido(dto.getNrPedido().toString());

					Pedido newPedido = new Pedido();

					BeanUtils.copy(dto, newPedido);

					dao.save(newPedido);

					newPedidoCutoverReportView.setSituacaoPedido(DomainFactory.situacaoPedido().getDomainOption(dto.getDmSituacao()).getMeaning().toString() );
				} catch (AntaraException e) {
					newPedidoCutoverReportView.setMsgErro(DefaultMessages.get("ERRO") + " - " + e.getMessage());
				}

				result.add(newPedidoCutoverReportView);
			}
		}

		return result ;
	}

	@SuppressWarnings("unchecked")
	public List<ItemPedido> getItemPedidoInitialized(ItemPedido example) {
		// Items matching the example, each with client, company, sibling items and their
		// movements, routing fabrication companies and reservations.
		List<ItemPedido> result = dao.queryByExample(ItemPedido.class, example);

		if(CollectionsUtil.isNotEmpty(result)){
			for (ItemPedido itemPedido : result) {
				dao.initialize(itemPedido.getPedido().getCliente());
				dao.initialize(itemPedido.getPedido().getEmpresa());
				dao.initialize(itemPedido.getPedido().getItensPedidos());

				if(CollectionsUtil.isNotEmpty(itemPedido.getRoteirosItensPedidos())) {
					for(RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
						dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
					}
				}

				if(CollectionsUtil.isNotEmpty(itemPedido.getPedido().getItensPedidos())) {
					for(ItemPedido item : itemPedido.getPedido().getItensPedidos()) {
						dao.initialize(item.getMovimentosPedidos());
					}
				}

				inicializaReservaProducao(itemPedido);
			}
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public ItemPedido getItemPedidoByNrPedidoIntegracao(String nrPedidoIntegracao) {
		// First item whose integration number matches, or null.
		ItemPedido itemPedido = new ItemPedido();
		itemPedido.setNrPedidoIntegracao(nrPedidoIntegracao);
		List<ItemPedido> result = getItemPedidoInitialized(itemPedido);

		if(CollectionsUtil.isNotEmpty(result)){
			return result.get(0);
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	public ItemPedido getItemPedidoByNr(Integer nrPedido, Integer seqItemPedido) {
		// Item by order number and sequence, with no company or type filter.
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("where 1=1 ");

		hql.append("and itpe.sqItemPedido =:sequencia ");
		params.put("sequencia", seqItemPedido);

		hql.append("and pedi.nrPedido =:nrPedido ");
		params.put("nrPedido", nrPedido);

		return (ItemPedido) dao.uniqueNamedQuery(hql.toString(), params);
	}

	public List<MovimentoPedido> buscaMovimentosPorItemPedido(Integer idItemPedido){
		StringBuffer hql = new StringBuffer();
		// Movements of one item, found by the item's id.
		Map<String, Object> params = new HashMap<>();

		hql.append("select mope ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("where  1 = 1  ");
		hql.append("and itpe.idItemPedido = :idItem  ");

		params.put("idItem", idItemPedido);

		return dao.namedQuery(hql.toString(), params);
	}

	@IntegrationPoint(value="LiberacaoIndustrial", methodAlias="saveRoteiroItemPedido")
	@AntaraTransactional
	public void saveRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) throws AntaraException{
		// Saves the routing; when it is released S, its item is marked released with today's date
		// and the routing's user and saved too.
		dao.save(roteiroItemPedido);

		if("S".equals(roteiroItemPedido.getDmLiberacaoIndustrial())){
			roteiroItemPedido.getItemPedido().setDmLiberacaoIndustrial("S");
			roteiroItemPedido.getItemPedido().setDtLiberacaoIndustrial(new LocalDate());
			roteiroItemPedido.getItemPedido().setTxUsuarioLibIndustrial(roteiroItemPedido.getUsuarioStamp());
			dao.save(roteiroItemPedido.getItemPedido());
		}
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Pedido saveFromIntegration(Pedido pedido) throws AntaraException {
		// Items lacking a sequence are numbered after the highest stored for the same integration
		// number, then the full save runs. Example: stored maximum 3 and two new items give 4 and
		// 5.
		Integer sqItemPedido = getMaiorSqItemPedidoByNrPedidoIntegracao(pedido.getNrPedidoIntegracao());

		for (ItemPedido item : pedido.getItensPedidos()) {
			if (item.getSqItemPedido() == null) {
				item.setSqItemPedido(sqItemPedido);
				sqItemPedido++;
			}
		}

		return save(pedido);
	}

	private Integer getMaiorSqItemPedidoByNrPedidoIntegracao(String nrPedidoIntegracao) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select max(itpe.sqItemPedido) ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("where pedi.nrPedidoIntegracao = ? ");

		params.add(nrPedidoIntegracao);

		// Maximum plus one, or 1 when no item exists for that integration number.
		Number nr = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		if (nr != null) {
			return nr.intValue() + 1;
		}

		return new Integer(1);
	}

	/**
	 * Verificar se sim ou não RoteiroItemPedido possui POP (Vinculada)
	 *
	 * @param idItemPedido
	 * */
	public Boolean verificaVinculoPedidoOP(Integer idItemPedido) {
		// True when any PedidoOp links a routing of the item to an OP.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(peop) ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.roteiroItemPedido roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("where itpe.idItemPedido = :idItemPedidoParam ", idItemPedido);

		Long value = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return value != null && value > 0;
	}

	public List<RoteiroItemPedido> geraRoteirosItensPedidos(ItemPedido itemPedido, ParametroPedido parametroPedido, ParametroIndustrial parametroIndustrial) {
		// Uses the parameters' automatic commercial and financial release flags as the release
		// inputs.
		return geraRoteirosItensPedidos(itemPedido, parametroPedido, parametroIndustrial, parametroPedido.getDmLiberaComercialAutomatico(), parametroPedido.getDmLiberaFinanceiroAutomatico());
	}

	/**
	 * Open balance as one aggregate: ordered quantity times unit price minus served routing
	 * quantity times unit price, over open orders and items in one index. Example: 100 ordered and
	 * 40 served at 2.5 gives 250 − 100 = 150. Returns 0 when nothing matches.
	 */
	public Double valorSaldoPedidos(PesquisaSaldoPedidosFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select sum( ");
		hql.append("(itpe.qtPedido * itpx.vlUnitario) - ");
		hql.append("(coalesce(roit.qtAtendidaPedido, 0.0) * itpx.vlUnitario)) ");
		hql.append("from ItemPedidoIdx as itpx ");

		hql.append("inner join itpx.itemPedido as itpe ");

		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.empresa as empr ");

		hql.append("inner join itpx.parametroIndexador.indiceEconomico as inec ");

		hql.append("inner join pedi.cliente clie ");

		// An item without routings contributes its full quantity, since the coalesce turns its
		// served quantity into 0.
		hql.append("left join itpe.roteirosItensPedidos as roit ");

		hql.append("where pedi.dmSituacao = '0' ");
		hql.append(" and itpe.dmSituacao = '0' ");

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// The company filter also keeps only routings made by that company, or items with none.
		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			hql.append(" and (roit is null or roit.empresaFabricacao.cdEmpresa = :cdEmpresa) ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ");
			parameters.put("cdCliente", filter.getCliente().getCdPessoa());
		}

		if (StringUtils.isNotBlank(filter.getDmLiberacaoComercial())) {
			hql.append(" and pedi.dmLiberacaoComercial = :dmLiberacaoComercial ");
			parameters.put("dmLiberacaoComercial", filter.getDmLiberacaoComercial());
		}

		// Lets a caller leave one order out of the balance.
		if(filter.getPedidoParaExcluirDoSaldo() != null) {
			hql.append(" and pedi.idPedido <> :idPedidoParaExcluirDoSaldo");
			parameters.put("idPedidoParaExcluirDoSaldo", filter.getPedidoParaExcluirDoSaldo().getIdPedido());
		}

		Number result = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);

		return result != null ? result.doubleValue() : 0D;
	}

	/**
	 * Items of an order released industrially whose situation is neither 3 nor 9.
	 */
	@SuppressWarnings("unchecked")
	public List<ItemPedido> getItensPedidosComLiberacaoIndustrialByPedido(Pedido pedido) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itpe ");
		hql.append("from ItemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");

		hql.append("where pedi.idPedido = ? ");
		params.add(pedido.getIdPedido());

		hql.append("and itpe.dmLiberacaoIndustrial  = 'S' ");
		hql.append("and (itpe.dmSituacao != '3' and itpe.dmSituacao != '9') ");

		List<ItemPedido> listItensPedidos = dao.query(hql.toString(), params.toArray());
		return listItensPedidos;
	}

	/**
	 * Unique order for a company, type and number, or null.
	 */
	public Pedido getPedidoByNrPedidoEmpresa(Empresa empresa, TipoPedido tipoPedido, Integer nrPedido) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select pedi ");
		hql.append(" from Pedido pedi ");
		hql.append(" inner join pedi.tipoPedido tipe ");
		hql.append(" inner join pedi.empresa empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());

		hql.append(" and pedi.nrPedido = ? ");
		params.add(nrPedido);

		hql.append(" and tipe.idTipoPedido = ? ");
		params.add(tipoPedido.getIdTipoPedido());

		return (Pedido) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * True when any OP is linked to the item through its routings.
	 */
	public boolean possuiOpVinculada(ItemPedido itemPedido) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(op) ");
		hql.append(" from OrdemProducao op ");
		hql.append(" inner join op.pedidosOp peop ");
		hql.append(" inner join peop.roteiroItemPedido roip ");
		hql.append(" inner join roip.itemPedido itpe ");
		hql.append(" where itpe.idItemPedido = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(), itemPedido.getIdItemPedido());
		if (number != null && number.intValue() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * True when any OP is linked to any item of the order.
	 */
	public boolean possuiOpVinculada(Pedido pedido) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(op) ");
		hql.append(" from OrdemProducao op ");
		hql.append(" inner join op.pedidosOp peop ");
		hql.append(" inner join peop.roteiroItemPedido roip ");
		hql.append(" inner join roip.itemPedido itpe ");
		hql.append(" inner join itpe.pedido pedi ");
		hql.append(" where pedi.idPedido = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(), pedido.getIdPedido());
		if (number != null && number.intValue() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * True when any Romaneio has an item row pointing to this order item.
	 */
	public boolean possuiRomaneioVinculado(ItemPedido itemPedido) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(r) ");
		hql.append(" from Romaneio r ");
		hql.append(" inner join r.romaneiosItens ri ");
		hql.append(" inner join ri.itemPedido it ");
		hql.append(" where it.idItemPedido = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(), itemPedido.getIdItemPedido());
		if (number != null && number.intValue() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Same Romaneio check across all items of the order.
	 */
	public boolean possuiRomaneioVinculado(Pedido pedido) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(r) ");
		hql.append(" from Romaneio r ");
		hql.append(" inner join r.romaneiosItens ri ");
		hql.append(" inner join ri.itemPedido it ");
		hql.append(" inner join it.pedido pedi ");
		hql.append(" where pedi.idPedido = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(), pedido.getIdPedido());
		if (number != null && number.intValue() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * True when any item carries this client order number.
	 */
	public boolean existePedidoNrPedidoClienteItem(String nrPedidoCliente) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select count(item) ");
		hql.append("from ItemPedido as item ");
		hql.append("where  1 = 1  ");
		hql.append("and item.nrPedidoCliente = :nrPedidoCliente ");

		params.put("nrPedidoCliente", nrPedidoCliente);

		Number count =  (Number) dao.uniqueNamedQuery(hql.toString(), params);

		return count.longValue() > 0;
	}

	/**
	 * Returns the order from dao.load without loading associations.
	 */
	public Pedido getSemInitialize(Integer idPedido) {
		return dao.load(Pedido.class, idPedido);
	}

	/**
	 * Loads the order through get, then attaches each invoice row to the movement with the same
	 * id; returns the order unchanged when no invoice exists.
	 */
	public Pedido carregarConsultaPedido(Integer idPedido) {
		Pedido pedido = get(idPedido);

		List<MovimentoInvoiceExportacaoDTO> invoices = pesquisaInvoicesPorMovimentoPedido(pedido);

		if(CollectionsUtil.isEmpty(invoices)) {
			return pedido;
		}

		for(ItemPedido itemPedido : pedido.getItensPedidos()) {
			for(MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
				for(MovimentoInvoiceExportacaoDTO invoice : invoices) {
					// Every invoice row is compared with every movement, so a movement invoiced
					// several times receives several rows.
					if(invoice.getIdMovimentoPedido().equals(movimentoPedido.getIdMovimentoPedido())) {
						movimentoPedido.addMovimentoInvoiceExportacaoDTO(invoice);
					}
				}
			}
		}

		return pedido;
	}

	/**
	 * Distinct invoice number, display number and movement id for each movement of the order that
	 * reached an export invoice through its notes, ordered by movement and display number.
	 */
	public List<MovimentoInvoiceExportacaoDTO> pesquisaInvoicesPorMovimentoPedido(Pedido pedido) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select distinct invo.nrInvoice as nrInvoice ");
		hql.append(", invo.nrInvoiceExibicao as nrInvoiceExibicao ");
		hql.append(", mope.idMovimentoPedido as idMovimentoPedido ");

		hql.append("from InvoiceExportacao invo ");
		hql.append("inner join invo.notasFiscais nofi ");
		hql.append("inner join nofi.notaCliente nocl ");
		hql.append("inner join nocl.itensNotasClientes itno ");
		hql.append("inner join itno.movimentosPedidos mope ");
		hql.append("inner join mope.itemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("where pedi.idPedido = :idPedido ", pedido.getIdPedido());
		hql.append("order by mope.idMovimentoPedido, invo.nrInvoiceExibicao ");

		return dao.namedQuery(MovimentoInvoiceExportacaoDTO.class, hql.toString(), hql.toNamedParameters());
	}

}
