package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.springframework.transaction.annotation.Propagation;

public class PedidoBO extends BOTemplate {

	@Resource
	private ParametroPedidoBO parametroPedidoBO;

	/**
	 * Loads orders matching the example and initializes their company, type, customers,
	 * representative, items, transports, notes and export addresses. The copy can then read the
	 * full order graph.
	 */
	public List<Pedido> queryByExampleCopia(Pedido example) throws AntaraException {
		// Results are ordered by order type id, then by order number, so orders of the same type
		// come out together in number sequence.
		List<Pedido> result = dao.queryByExample(Pedido.class, example,
				new String[] { "tipoPedido.idTipoPedido", "nrPedido" });
		// The DAO may hand back null instead of an empty list, so null passes straight through to
		// the caller and the loop is skipped.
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
				// Carrier data is loaded by a separate helper, after the transport collection has
				// been initialized.
				this.initializePedidoTransporte(pedido);
				// The item collection is initialized just above, before this loop walks it, so
				// each item's own associations can be loaded here.
				for (ItemPedido itemPedido : pedido.getItensPedidos()) {
					dao.initialize(itemPedido.getItensPedidosIdx());
					dao.initialize(itemPedido.getModulacoesItensPedidos());
					dao.initialize(itemPedido.getListaReservasPedidosProducoes());
					dao.initialize(itemPedido.getItensPedidosComissoes());
					// The commission collections are checked for null before they are walked,
					// because an item may carry no commissions at all.
					if (itemPedido.getItensPedidosComissoes() != null)
						for (ItemPedidoComissao itemPedidoComissao : itemPedido.getItensPedidosComissoes())
							dao.initialize(itemPedidoComissao.getPessoaRepresentante());
					dao.initialize(itemPedido.getItensPedidosComissoesRepresentantes());
					if (itemPedido.getItensPedidosComissoesRepresentantes() != null)
						for (ItemPedidoComissaoRepresentante item : itemPedido
								.getItensPedidosComissoesRepresentantes()) {
							dao.initialize(item.getItensPedidosComissoesItens());

						}
					// Each module's index rows are loaded only when the item has at least one
					// module.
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
		// A single item is wrapped in a one-element set so it goes through the same query and
		// loading as the batch version.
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
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// The distinct keyword keeps any item that the fetch joins return more than once from
		// appearing twice in the result.
		hql.append("select distinct itpe ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join fetch itpe.pedido as pedi ");
		hql.append("inner join fetch pedi.tipoPedido as tipe ");
		hql.append("inner join fetch pedi.cliente as clie ");
		// The same rule applies to order, order type, customer and company: an item missing any of
		// them is silently dropped instead of raising an error.
		hql.append("inner join fetch pedi.empresa as empr ");
		// This is an inner join, so an item is left out of the result when its company has no
		// head-office company, even if its id was requested.
		hql.append("inner join fetch empr.empresaMatriz emprM ");
		// Left joins are used from here on, so a null company group, representative, animal size,
		// product or unit of measure still returns the item.
		hql.append("left join fetch pedi.companhia as comp ");
		hql.append("left join fetch pedi.representante as repr ");
		hql.append("left join fetch itpe.tamanhoAnimalBase as taab ");
		hql.append("left join fetch itpe.produto as itpr ");
		hql.append("left join fetch itpe.unidadeMedida unme ");
		hql.append("left join fetch itpe.unidadeMedidaGer unmg ");
		// Ids in the set that match no item are simply absent from the result, so the list can be
		// shorter than the set.
		hql.append("where itpe.idItemPedido in (:setIdItensPedidos) ");
		map.put("setIdItensPedidos", setIdItensPedidos);
		// Items come back sorted by their order's number, not in the order of the ids passed in.
		hql.append("order by pedi.nrPedido ");
		List<ItemPedido> result = dao.namedQuery(hql.toString(), map);
		// An empty or null query result returns as is, without any initialization.
		if (result != null && result.size() > 0) {
			for (ItemPedido itemPedido : result) {
				dao.initialize(itemPedido.getPedido().getTipoPedido());
				dao.initialize(itemPedido.getPedido().getCliente());
				dao.initialize(itemPedido.getPedido().getRepresentante());
				dao.initialize(itemPedido.getPedido().getEmpresa().getEmpresaMatriz());
				dao.initialize(itemPedido.getPedido().getCompanhia());
				// Product details are loaded through the helper, not a plain initialize, so the
				// product's characteristic data comes along with it.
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
				// The unit of the animal size base is loaded only when the item has one.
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
				// Full carton data is loaded only when a carton is present, after the carton
				// itself has been initialized.
				if (itemPedido.getCartela() != null)
					this.initializeCartela(itemPedido.getCartela());

				// Every index row must have an indexer parameter, and that parameter an economic
				// index. A null anywhere in this chain throws a NullPointerException.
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

					// Raw materials are reached here through each product's linked units, fiscal
					// classification and parent product. They are visited again further down for
					// their characteristic details.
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

					// The technical-sheet chain runs thickness item, thickness, colour, tonality,
					// origin, phase, sheet, person. Each link is checked for null before the next
					// is loaded, so a chain that stops early is not an error.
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
									if (roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor()
											.getFtTonalidade().getFtOperacionaisItens() != null) {
										for (FtOperacionalItem ftOperacionalItem : roteiroItemPedido
												.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade()
												.getFtOperacionaisItens()) {
											dao.initialize(ftOperacionalItem.getFtMateriasPrimas());

										}
									}
									// This runs whenever the tonality is present, whether or not
									// it has operational items.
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
					// The parent characteristic is loaded only when the routing has an animal
					// base.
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
						// Product details are loaded only when the raw material has a product with
						// a non-empty detail collection. Each detail's characteristic and
						// characteristic value are loaded with it.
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
					// Every order-production link must point to a production order, because its
					// fields are read with no null check.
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
							// Each shift day must reach a calendar shift, sector and scheduling
							// point, because that chain is dereferenced without null checks.
							for (ProgramacaoTurnoDia programacaoTurnoDia : opProgramacao.getProgramacoesTurnosDias()) {
								dao.initialize(programacaoTurnoDia.getCalendarioTurnoDia().getCalendarioTurno()
										.getCalendarioSetor().getPontoProgramacao());
								// Other schedules that share the same shift day are loaded as
								// well, together with their shift days and their production
								// order's schedules. This lets conflicts on that day be read from
								// the returned graph.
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
		// The order-number control mode is not given by the caller. It is read from the order
		// parameters of the order's company, so the company must be set before saving.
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
		// The number control comes from the company parameters here as well. The caller only
		// decides whether the release routine runs.
		return savePedidoRotinaLiberacao(pedido, parametroPedidoBO.get(pedido.getEmpresa()).getDmControleNrPedidoVenda(),
				executaRotinaLiberacao);
	}

	/**
	 * This shares the integration alias "save" with the overload below, but it always passes
	 * false, so a copied order is saved without running the release routine.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "PedidoBO", methodAlias = "save")
	public Pedido saveCopia(Pedido pedido, ControleNumeroPedidoVenda controleNumeroPedidoVenda) throws AntaraException {
		return savePedidoRotinaLiberacao(pedido, controleNumeroPedidoVenda, false);
	}

	/**
	 * This always runs the release routine, using the number control mode given by the caller.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "PedidoBO", methodAlias = "save")
	public Pedido save(Pedido pedido, ControleNumeroPedidoVenda controleNumeroPedidoVenda) throws AntaraException {
		return savePedidoRotinaLiberacao(pedido, controleNumeroPedidoVenda, true);
	}

}
