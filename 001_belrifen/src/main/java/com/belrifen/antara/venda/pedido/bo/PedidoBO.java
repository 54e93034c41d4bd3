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

/**
 * Loads sales orders, initializing their related items, transport and commission data.
 */
public class PedidoBO extends BOTemplate {

	private static List<ItemPedido> itensPedidosCache = new ArrayList<ItemPedido>();

	@Resource(name = "ValidadorCreditoCliente")
	private ValidadorCreditoCliente validadorCreditoCliente;

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;

	@Resource
	private ParametroPedidoBO parametroPedidoBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	private ContratoVendaService contratoVendaService;

	@Resource
	private CalculadorQuantidadesOP calculadoraPes2OrdemProducaoService;

	@Resource(name = "planoEstoqueFuturoProgramacaoOPService")
	private PlanoEstoqueFuturoService<OrdemProducao> planoEstoqueFuturoProgramacaoOPService;

	@Resource(name = "planoEstoqueFuturoPedidoVendaService")
	private PlanoEstoqueFuturoService<ItemPedido> planoEstoqueFuturoPedidoVendaService;

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource
	private ProgramacaoTurnoDiaService programacaoTurnoDiaService;

	@Resource
	private PedidoImagemService pedidoImagemService;

	@Resource
	private CoProdutoPrevistoService coProdutoPrevistoService;

	@Resource
	private EstoqueFuturoCoProdutosOpFacade estoqueFuturoCoProdutosOpFacade;

	@Resource
	private ConversorUnidadeMedidaComArtigoCompensacaoService conversorUnidadeMedidaComArtigoCompensacaoService;

	@Resource(name = "Email")
	private Email eMail;

	@Resource(name = "pedidoLiberacaoService")
	private LiberacaoPedido liberacaoPedido;

	@Resource
	private OrdemProducaoProdutoFinalVersusPedidoService ordemProducaoProdutoFinalVersusPedidoService;

	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;

	@Resource(name = "indicadorMateriaPrimaRoteiroItemPedidoGenerator")
	private IndicadorMateriaPrimaGenerator indicadorMateriaPrimaGenerator;
	
	@Resource
	private ValorFluxoBuilderFactory valorFluxoFactory;
	
	@Resource
	private ControleNumeroPedidoVendaService controleNumeroPedidoVendaService;

	
	@IntegrationPoint(value="PedidoBO", methodAlias="loadPedido")
	public Pedido get(Integer id) throws AntaraException {
		// An order with this id must exist. The next line dereferences the result with no null
		// check, so a missing id ends in an exception on the following calls rather than a null
		// return.
		Pedido result = dao.load(Pedido.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getTipoPedido());
		dao.initialize(result.getCliente());
		dao.initialize(result.getClienteContato());
		// Client, its city and that city's federative unit are dereferenced unguarded, so an order
		// without a client or a client without a city stops the whole load with a
		// NullPointerException.
		dao.initialize(result.getCliente().getCondicaoPagamento());
		dao.initialize(result.getCliente().getModalidadePagamento());
		dao.initialize(result.getCliente().getUnidadeMedida());
		dao.initialize(result.getCliente().getCidade().getUnidadeFederativa());

		List<PessoaRepresentante> pessoasRepresentantes = result.getCliente().getPessoasRepresentantes();
		// The collection is initialized before iterating so its elements are fetched in one step.
		// Each representative and its linked client and representante are then initialized too,
		// because callers navigate both sides.
		dao.initialize(pessoasRepresentantes);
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
		// Only the null case is guarded; an empty list simply skips the loop.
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
		// Payment condition is optional on the order, so its installment list is reached only when
		// one is set.
		if (result.getCondicaoPagamento() != null) {
			dao.initialize(result.getCondicaoPagamento().getParcelasCondicoesPagtos());
		}
		dao.initialize(result.getPedidosObservacoes());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getCompanhia());

		dao.initialize(result.getPedidosObservacoes());

		// The article group is loaded through initializeDetalhe rather than dao.initialize, as are
		// the other characteristic detail references below. That helper is what the rest of the
		// class relies on for these detail fields.
		initializeDetalhe(result.getGrupoArtigo());
		dao.initialize(result.getItensPedidos());
		if (result.getItensPedidos() != null) {
			for (ItemPedido itemPedido : result.getItensPedidos()) {
				// Each reference an item holds is initialized here one by one. Anything not listed
				// stays a lazy proxy and cannot be read after the session ends.
				dao.initialize(itemPedido.getGrade());
				dao.initialize(itemPedido.getPedido());
				initializeDetalhe(itemPedido.getArtigo());
				initializeDetalhe(itemPedido.getCor());

				initializeDetalhe(itemPedido.getEstadoPele());

				if (itemPedido.getCor() != null) {
					// The parent detail of the color is reached only when the item has a color,
					// since the getter chain would otherwise fail.
					initializeDetalhe(itemPedido.getCor().getDetalheCaracteristicaPai());
				}

				if (itemPedido.getItemAmostra() != null) {
					dao.initialize(itemPedido.getItemAmostra());
					dao.initialize(itemPedido.getItemAmostra().getPedido());
					// A sample item is assumed always to carry its order, because the order's type
					// is read without a null check.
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
				// Production reservation data for the item is loaded by a separate helper. It runs
				// per item, inside the same session as the rest.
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

				if (itemPedido.getProduto() != null) {
					dao.initialize(itemPedido.getProduto().getUnidadeMedida());
					dao.initialize(itemPedido.getProduto().getUnidadeMedidaGerencial());
					dao.initialize(itemPedido.getProduto().getClassificacaoFiscal());
					dao.initialize(itemPedido.getProduto().getProdutoSuperior());
					dao.initialize(itemPedido.getProduto().getArtigo());
					// The superior product's units and fiscal classification are needed alongside
					// the product's own, and are reached only when a superior product exists.
					if (itemPedido.getProduto().getProdutoSuperior() != null) {
						dao.initialize(itemPedido.getProduto().getProdutoSuperior().getUnidadeMedida());
						dao.initialize(itemPedido.getProduto().getProdutoSuperior().getUnidadeMedidaGerencial());
						dao.initialize(itemPedido.getProduto().getProdutoSuperior().getClassificacaoFiscal());
					}
				}

				dao.initialize(itemPedido.getCartela());
				if (itemPedido.getCartela() != null) {
					// The cartela is initialized first and then handed to initializeCartela for
					// its nested data, only when present.
					initializeCartela(itemPedido.getCartela());
				}

				if (itemPedido.getItemOrderType() != null) {
					ItemOrderType itemOrder = itemPedido.getItemOrderType();
					// Once an item order type is present, its order type and that type's official
					// quotation are treated as mandatory. Every call down this chain dereferences
					// them without checks, so a missing quotation fails the load.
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
					// An origin item, when set, is assumed to have an order, since the order's
					// type is read unguarded.
					dao.initialize(itemPedido.getItemPedidoOrigem().getPedido().getTipoPedido());
				}

				if (itemPedido.getItemNatureza() != null) {
					dao.initialize(itemPedido.getItemNatureza().getNaturezaOperacao());
				}

				// The routing, movement, modulation, index and commission collections are iterated
				// directly. They are expected to be non-null, empty at most, or the loop throws.
				for (RoteiroItemPedido roip : itemPedido.getRoteirosItensPedidos()) {
					dao.initialize(roip);

					dao.initialize(roip.getEmpresaFabricacao());
					dao.initialize(roip.getFaseProducaoInicial());
					dao.initialize(roip.getFaseProducaoFinal());
					dao.initialize(roip.getFtEspessuraItem());
					// This chain descends the technical-sheet tree one level at a time, stopping
					// at the first missing link. At the procedencia level the next line reads
					// getFtFase() with no guard of its own, so a tonalidade without procedencia
					// throws here.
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
					// Each order link of the route needs its production order loaded so callers
					// can follow route to order to production order.
					for (PedidoOp pedidoOp : roip.getPedidosOp()) {
						dao.initialize(pedidoOp.getOrdemProducao());
					}
					dao.initialize(roip);
					for (MovimentoPedido movimentoPedido : roip.getMovimentosPedidos()) {
						dao.initialize(movimentoPedido);
					}
				}

				for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
					dao.initialize(movimentoPedido);
					// A movement only sometimes points to a client-note item. When it does, that
					// item and its note are loaded so the invoice side of the movement is
					// readable.
					if (movimentoPedido.getItemNotaCliente() != null) {
						dao.initialize(movimentoPedido.getItemNotaCliente());
						dao.initialize(movimentoPedido.getItemNotaCliente().getNotaCliente());
					}

				}

				for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
					initializeDetalhe(modulacaoItemPedido.getClasse());
					initializeProdutoDetalhe(modulacaoItemPedido.getProduto());

					for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido
							.getModulacoesItensPedidosIdx()) {
						// Every modulation index entry is expected to have an indexing parameter,
						// because its economic index is read without a null check. The same holds
						// for the item index entries below.
						dao.initialize(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico());
					}
				}

				for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
					dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
				}

				for (ItemPedidoComissao itemPedidoComissao : itemPedido.getItensPedidosComissoes()) {
					dao.initialize(itemPedidoComissao.getPessoaRepresentante());
				}

				List<ItemPedidoComissaoRepresentante> itensPedidosComissoesRepresentantes = itemPedido
						.getItensPedidosComissoesRepresentantes();
				// Commission representatives are initialized as a collection and then per element,
				// along with their version, modality and nested commission items. Callers then
				// read the whole commission structure detached from the session.
				dao.initialize(itensPedidosComissoesRepresentantes);
				for (ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante : itensPedidosComissoesRepresentantes) {
					dao.initialize(itemPedidoComissaoRepresentante);

					dao.initialize(itemPedidoComissaoRepresentante.getRepresentante());

					dao.initialize(itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao());

					dao.initialize(itemPedidoComissaoRepresentante.getModalidadePagamento());

					// A representative's commission version is optional. When present, its
					// commission is assumed to exist, because its current version is read
					// unguarded.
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

				// This repeats the commission loop above over the same list. It only re-touches
				// representatives already initialized, and here an empty or null list is skipped
				// safely.
				if (CollectionsUtil.isNotEmpty(itemPedido.getItensPedidosComissoes())) {
					for (ItemPedidoComissao itpc : itemPedido.getItensPedidosComissoes()) {
						dao.initialize(itpc.getPessoaRepresentante());
					}
				}

				dao.initialize(itemPedido.getEmbalagem());
			}
		}
		// Transport data hangs off the order, not the items, so it is loaded once after the item
		// loop. It still runs inside this call so it is ready before the caller detaches the
		// order.
		initializePedidoTransporte(result);
		return result;
	}

	/**
	 * Initializes the order's transport list and, for each entry, its insurer, freight type and
	 * carrier. The list itself is iterated without a null check, so the order must return at least
	 * an empty collection.
	 */
	private void initializePedidoTransporte(Pedido pedido) {
		dao.initialize(pedido.getPedidosTransportes());
		for (PedidoTransporte pedidoTransporte : pedido.getPedidosTransportes()) {
			dao.initialize(pedidoTransporte.getSeguradora());
			dao.initialize(pedidoTransporte.getTipoFrete());
			dao.initialize(pedidoTransporte.getTransportadora());

		}
	}

}
