package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.LimiteCreditoClienteException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.validation.ValidadorCreditoCliente;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.CalculadorQuantidadesOP;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.CoProdutoPrevistoService;
import com.belrifen.antara.industrial.ordemproducao.service.IndicadorMateriaPrimaGenerator;
import com.belrifen.antara.industrial.ordemproducao.service.OrdemProducaoProdutoFinalVersusPedidoService;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.service.ProgramacaoTurnoDiaService;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquefuturo.adapters.EstoqueFuturoCoProdutoProgramacaoOP;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.coproduto.EstoqueFuturoCoProdutosOpFacade;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducao;
import com.belrifen.antara.venda.pedido.domain.ReservaPedidoProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.service.LiberacaoPedido;
import com.belrifen.antara.venda.romaneio.service.ContratoVendaService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

public class PedidoBO extends BOTemplate {

	@Resource(name = "ValidadorCreditoCliente")
	private ValidadorCreditoCliente validadorCreditoCliente;

	@Resource
	private ParametroPedidoBO parametroPedidoBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	@Resource
	private ContratoVendaService contratoVendaService;

	@Resource
	private CalculadorQuantidadesOP calculadoraPes2OrdemProducaoService;

	@Resource(name = "planoEstoqueFuturoProgramacaoOPService")
	private PlanoEstoqueFuturoService<OrdemProducao> planoEstoqueFuturoProgramacaoOPService;

	@Resource
	private ProgramacaoTurnoDiaService programacaoTurnoDiaService;

	@Resource
	private CoProdutoPrevistoService coProdutoPrevistoService;

	@Resource
	private EstoqueFuturoCoProdutosOpFacade estoqueFuturoCoProdutosOpFacade;

	@Resource(name = "pedidoLiberacaoService")
	private LiberacaoPedido liberacaoPedido;

	@Resource
	private OrdemProducaoProdutoFinalVersusPedidoService ordemProducaoProdutoFinalVersusPedidoService;

	@Resource(name = "indicadorMateriaPrimaRoteiroItemPedidoGenerator")
	private IndicadorMateriaPrimaGenerator indicadorMateriaPrimaGenerator;

	/**
	 * Forces lazy associations to load while the session is open, so the order can be used after
	 * the session closes. A null order is ignored.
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

					// The product is assumed non-null here, while the roteiro, movement and index
					// collections are iterated without a null check.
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
						// Assumes every index entry has a parameter indexer.
						dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
					}

					inicializaReservaProducao(itemPedido);
				}
			}
		}
	}

	/**
	 * Walks item, reservation, production reservation and its items, checking for null at each
	 * level before going deeper.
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
	 * Looks up an item by order id and its sequence inside that order. It returns null when there
	 * is no match. The pair is expected to be unique, because uniqueResult fails on more than one
	 * row.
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
	
	private void alteraDadosRoteiro(Pedido pedido) throws AntaraException {

		for (ItemPedido itemPedido : pedido.getItensPedidos()) {

			// Loads the stored state so the movement quantities can be taken as the difference
			// between the edited item and the persisted one.
			ItemPedido itemPedidoLoad = dao.load(ItemPedido.class, itemPedido.getIdItemPedido());

			for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
				MovimentoPedido movimentoPedido = MovimentoPedidoHelper.createMovimentoPedido(roteiroItemPedido,
						movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido),
						"7",
						MovimentoPedidoHelper.getQtMovimento(itemPedido, itemPedidoLoad),
						MovimentoPedidoHelper.getQtMovimentoGer(itemPedido, itemPedidoLoad));

				// The helper may return null, and then no movement is recorded for that roteiro.
				if (movimentoPedido != null) {
					roteiroItemPedido.getMovimentosPedidos().add(movimentoPedido);
					dao.save(movimentoPedido);
					dao.save(roteiroItemPedido);
				}
			}
		}

		contratoVendaService.saveItemContratoPedido(pedido.getItensPedidos(), pedido.getEmpresa());

		// Flush before clear. Otherwise the pending saves of movements and roteiros would be
		// discarded.
		dao.flush();
		dao.clearSession();
	}

	/**
	 * Checks by id only. A null id must be filtered out by the caller.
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

	@IntegrationPoint(value = "LiberacaoIndustrial", methodAlias = "saveLiberacaoIndustrial")
	@AntaraTransactional
	public List<OrdemProducao> saveLiberacaoIndustrial(List<ItemPedido> itensPedidos,
													   List<OrdemProducao> listOrdemProducaoExcluidas) throws AntaraException {
		try {
			dao.beginTransaction();

			// A set, so an order referenced by several PedidoOp entries gets its indicators,
			// co-products and future stock generated only once. This relies on OrdemProducao
			// equality.
			Set<OrdemProducao> result = new HashSet<OrdemProducao>();

			OrdemProducaoBO ordemProducaoBO = (OrdemProducaoBO) XMLBusinessFactory.create("OrdemProducaoBO");

			ParametroPedido parametroPedido = null;
			String usuarioStamp = "";

			// Assigned but never read in this method.
			int nrOrdemProducao = -1;

			// setando a referencia do itemPedido nos roteiros
			for (ItemPedido itemPedido : itensPedidos) {
				// Reset for each item. When an item has several orders, the ship date and company
				// of the last order processed win.
				LocalDate dtConfirmacaoPedido = null;
				Empresa empresa = null;

				// carregando o usuarioStamp do item
				usuarioStamp = itemPedido.getUsuarioStamp();

				for (RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {

					roteiroItemPedido.setItemPedido(itemPedido);

					if (roteiroItemPedido.getPedidosOp() != null && roteiroItemPedido.getPedidosOp().size() > 0) {

						for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {

							if (pedidoOp.getOrdemProducao() != null) {
								// The order returned by calculaPes2 is the one saved and
								// collected. The second loop below saves
								// pedidoOp.getOrdemProducao() again with integration.
								OrdemProducao ordemProducao = calculadoraPes2OrdemProducaoService
										.calculaPes2(pedidoOp.getOrdemProducao());

								ordemProducaoProdutoFinalVersusPedidoService
										.validaProdutoFinaoOpContraItemPedidoRelacionado(ordemProducao);
								for (OpProgramacao opProgramacao : ordemProducao.getProgramacoes()) {
									opProgramacao.setOrdemProducao(ordemProducao);
									// The back reference is set first so the turn-day reload can
									// reach its order.
									programacaoTurnoDiaService.reloadProgramacoesTurnosDias(opProgramacao);
								}

								/*
								 * depois de calcular o pes2 para as programações
								 * disponibilizar para os outros lugares
								 */
								ordemProducao.updateOpOperacionaisWithOpProgramacoes();

								// atualizando a data de entrega da op com a do roteiro
								ordemProducao.atualizaDataEntrega(roteiroItemPedido.getDtEntrega());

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
						// When several roteiros are made by the order's own company, the movements
						// end up pointing to the last one.
						for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
							movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
						}
					}
				}

				// atualiza a data da confirmação do pedido
				if (empresa != null) {
					// Loaded once, from the first item that has an order. That company's
					// parameters are then used for every later item, even if it belongs to another
					// company.
					if (parametroPedido == null)
						parametroPedido = parametroPedidoBO.get(empresa);

					// With the parameter set to SIM, the confirmation date becomes the order's
					// ship date. The date is not changed when no order was processed for the item.
					if (parametroPedido != null && SimNao.SIM == parametroPedido.getDmAtualizaDataLiberacao()) {
						itemPedido.setDtConfirmacaoPedido(dtConfirmacaoPedido);
					}
				}

				dao.save(itemPedido);
			}

			// Indicators and co-products are generated only after every item and order has been
			// saved in the first loop.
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
								ordemProducaoBO.saveWithIntegration(ordemProducao);
							}
						}
					}
				}
			}

			// Runs after the orders are saved with integration and before the future stock plans.
			// Moving it changes what those later steps see.
			removeItemPedido(itensPedidos);

			List<OrdemProducao> listOrdensProducoes = new ArrayList<OrdemProducao>();

			// Future stock, both normal and co-product, is planned inside the same transaction, so
			// a failure rolls back the whole release. The returned list follows the set's
			// iteration order.
			if (CollectionsUtil.isNotEmpty(result)) {
				for (OrdemProducao ordemProducao : result) {
					planoEstoqueFuturoProgramacaoOPService.executeNormal(ordemProducao);

					estoqueFuturoCoProdutosOpFacade
							.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoProgramacaoOP.createProgramacao()
									.paraOP(ordemProducao));

					listOrdensProducoes.add(ordemProducao);
				}
			}

			// Everything above is committed here as one unit. The deletion of the removed orders
			// below runs in a second, separate transaction, so a failure there leaves the release
			// already persisted.
			dao.commitTransaction();

			if (listOrdemProducaoExcluidas != null && listOrdemProducaoExcluidas.size() > 0) {

				dao.beginTransaction();
				List<OrdemProducao> listOrdemProducaoExcluidasEncontradas = new ArrayList<OrdemProducao>();

				for (OrdemProducao ordemProducao : listOrdemProducaoExcluidas) {
					// An order with no id was never stored. An order whose id no longer exists has
					// nothing to delete. Both are skipped instead of being passed to delete.
					if (ordemProducao.getIdOrdemProducao() != null && existsOp(ordemProducao)) {
						listOrdemProducaoExcluidasEncontradas.add(ordemProducao);
					}
				}

				// The caller's list is overwritten in place, so after the call it holds only the
				// orders that were actually found and deleted.
				listOrdemProducaoExcluidas.clear();
				listOrdemProducaoExcluidas.addAll(listOrdemProducaoExcluidasEncontradas);

				for (OrdemProducao ordemProducao : listOrdemProducaoExcluidas) {
					// The turn-day schedules of each programming are deleted before the order
					// itself.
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
			throw e;

		} catch (Exception e) {
			// Checked AntaraExceptions pass through unchanged. Any other failure, including
			// runtime ones, is wrapped.
			throw new SystemException(e);
		}
	}

	@AntaraTransactional
	@IntegrationPoint(value = "PedidoBO", methodAlias = "saveLiberacaoComercialFinanceira")
	public void saveLiberacaoComercialFinanceira(Pedido pedido) throws Exception {

		// Validation runs before any field is set, so a rejected order is left untouched.
		validaLiberacaoPedido(pedido);

		pedido.setDmLiberacaoComercial("S");
		pedido.setTxUsuarioLibComercial(pedido.getUsuarioStamp());
		pedido.setDtLiberacaoComercial(new LocalDate());

		// Opening movements are created before the release update and save, so they are persisted
		// together with the order.
		criaMovimentosAberturaParaPedido(pedido, "316");

		liberacaoPedido.update(pedido);
		savePedidoComObservacao(pedido);
	}

	private void validaLiberacaoPedido(Pedido pedido) {
		LiberacoesPedidoVendaValidator.create().inject(this).validarPedido(pedido);
	}

	private void liberacaoFinanceira(Pedido pedido) throws Exception {
		pedido.setDmLiberacaoFinanceira("S");
		pedido.setTxUsuarioLibFinanceira(pedido.getUsuarioStamp());
		pedido.setDtLiberacaoFinanceira(new LocalDate());
	}

	/**
	 * A credit limit violation is only fatal when the exception asks to block. Otherwise it is
	 * swallowed and the release goes ahead.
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
	 * Unlike the commercial release, this method carries no transactional or integration
	 * annotation and creates no opening movements.
	 */
	public void saveLiberacaoFinanceira(Pedido pedido) throws Exception {

		validaLiberacaoPedido(pedido);
		liberacaoFinanceira(pedido);

		liberacaoPedido.update(pedido);
		savePedidoComObservacao(pedido);
	}
}
