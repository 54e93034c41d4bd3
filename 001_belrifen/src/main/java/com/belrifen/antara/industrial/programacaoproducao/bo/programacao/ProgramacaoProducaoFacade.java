/*
 * Schedules production orders and their sector steps. The scheduling itself is delegated to
 * ProgramacaoProducao, and this code adds validation, persistence and follow-up updates around it.
 * The session's flush mode controls what gets written: simulations switch it to MANUAL so changes
 * stay in the session, programaOP flushes explicitly once scheduling is done, and
 * realocaPontoProgramacao switches to AUTO before flushing. After scheduling, touched orders go
 * through initializeOrdemProducao, which calls dao.initialize across their related entities.
 * reprogramaOP and reprogramarFuloes unschedule first and schedule again afterwards.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoSession;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.realocacao.ItemRealocacao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.realocacao.RealocacaoSetor;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoParameters;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.service.LogProgramacaoProducaoService;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoquefuturo.adapters.EstoqueFuturoCoProdutoProgramacaoOP;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.coproduto.EstoqueFuturoCoProdutosOpFacade;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import lombok.val;

import org.hibernate.FlushMode;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ProgramacaoProducaoFacade {

	@Resource
	private ProgramacaoProducao programacaoProducao;

	@Resource
	private OrdemProducaoBO ordemProducaoBO;

	@Resource
	private DaoManager dao;

	@Resource(name = "programacaoDAOImpl")
	private ProgramacaoDAO programacaoDAO;

	@Resource
	private ProgramacaoProducaoBO programacaoProducaoBO;

	@Resource
	private AtualizaDataConfirmadaItemPedidoService atualizaDataConfirmadaItemPedidoService;

	@Resource
	private VerificaExistenciaProgramacaoTurnoDiaService verificaExistenciaProgramacaoTurnoDiaService;
	
	@Resource
	private EstoqueFuturoCoProdutosOpFacade estoqueFuturoCoProdutosOpFacade;
	
	@Resource(name="planoEstoqueFuturoProgramacaoOPService")
	private PlanoEstoqueFuturoService<OrdemProducao> planoEstoqueFuturoService;

	@Resource
	private LogProgramacaoProducaoService logProgramacaoProducaoService;

	/**
	 * Programa as pré-OPs sem gravar as alterações (flush manual).
	 */
	public RoteiroItemPedido simulaProgramaPreOPs(ProgramacaoSession session, LogProgramacaoProducao parameters) throws AntaraException {
		// With MANUAL flush mode the session writes only on an explicit flush, so the pre-OPs
		// scheduled here stay unsaved unless a later caller flushes the same session.
		dao.currenSession().setFlushMode(FlushMode.MANUAL);
		RoteiroItemPedido roit = programaPreOPs(session, parameters);
		return roit;
	}

	public RoteiroItemPedido programaPreOPs(ProgramacaoSession session, LogProgramacaoProducao parameters) throws AntaraException {
		// Each order of the returned route item goes through initializeOrdemProducao so its
		// associations are loaded before the caller reads them.
		RoteiroItemPedido roteiroItemPedido = programacaoProducao.programaPreOPs(session, parameters);
		for (val pedidoOp : roteiroItemPedido.getPedidosOp()) {
			initializeOrdemProducao(pedidoOp.getOrdemProducao());
		}
		return roteiroItemPedido;
	}
	
	public List<OpProgramacao> reprogramaOP(ProgramacaoParameters programacaoParameters) throws AntaraException {
		// Unscheduling comes first, so programaOP validates and schedules the orders after their
		// current schedules are removed.
		programacaoProducaoBO.desprogramaOrdemProducao(programacaoParameters.getProgramacoesOrdensProducoes(), programacaoParameters.getLogProgramacaoProducao());
		return programaOP(programacaoParameters);
	}

	/**
	 * Joins the caller's transaction or opens one, with a 900-second timeout.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 900)
	public List<OpProgramacao> programaOP(ProgramacaoParameters programacaoParameters) throws AntaraException {

		// Validation runs per order before the flush mode changes or anything is scheduled.
		verificaSeJaExisteProgramacao(programacaoParameters.getProgramacoesOrdensProducoes());

		// MANUAL mode holds every change simulaOP makes in the session until the explicit flush
		// below.
		dao.currenSession().setFlushMode(FlushMode.MANUAL);
		List<OpProgramacao> resultado = simulaOP(programacaoParameters);
		// Writes the scheduling before the confirmed order item dates are altered; the second
		// flush then writes that alteration.
		dao.flush();
		atualizaDataConfirmadaItemPedidoService.alterarDataConfirmadaItemPedido(programacaoParameters.getProgramacoesOrdensProducoes());
		dao.flush();
		return resultado;
	}

	private void verificaSeJaExisteProgramacao(List<ProgramacaoOrdemProducao> programacoesOrdensProducoes) {
		for (val programacaoOrdemProducao : programacoesOrdensProducoes) {
			verificaExistenciaProgramacaoTurnoDiaService.executaValidacao(programacaoOrdemProducao);
		}
	}

	/**
	 * Builds a fresh parameter object so per-order changes to the start date and the inicio flag
	 * do not leak back into the caller's object. The start date and inicio flag are reset from
	 * the caller's values for each order.
	 */
	public List<OpProgramacao> simulaOP(ProgramacaoParameters programacaoParameters) {
		// Copies every setting except dataInicial, inicio and the order list; the first two are
		// reset per order inside the loop, and the list is read from the caller's object.
		ProgramacaoParameters parameters = new ProgramacaoParameters();
		parameters.setDataInicialLimite(programacaoParameters.getDataInicialLimite());
		parameters.setEmpresaLogada(programacaoParameters.getEmpresaLogada());
		parameters.setNmUsuario(programacaoParameters.getNmUsuario());
		parameters.setDmDiaProgramacao(programacaoParameters.getDmDiaProgramacao());
		parameters.setRealocacao(programacaoParameters.isRealocacao());
		parameters.setRespeitarLimiteCapacidade(programacaoParameters.isRespeitarLimiteCapacidade());
		parameters.setSentidoProgramacao(programacaoParameters.isSentidoProgramacao());
		parameters.setProgramar(programacaoParameters.isProgramar());
		parameters.setLogProgramacaoProducao(programacaoParameters.getLogProgramacaoProducao());

		// When programar is false the run is a simulation: the saving and stock steps below are
		// skipped, and MANUAL mode keeps the session's changes from being flushed automatically.
		if (!parameters.isProgramar()) {
			dao.currenSession().setFlushMode(FlushMode.MANUAL);
		}

		List<OpProgramacao> opProgramacaoReturn = new ArrayList<>();
		for (val programacaoOrdemProducao : programacaoParameters.getProgramacoesOrdensProducoes()) {
			parameters.setDataInicial(programacaoParameters.getDataInicial());
			parameters.setInicio(programacaoParameters.isInicio());
			// An order whose stop reason blocks scheduling aborts the whole call, so no list is
			// returned even for orders processed before it.
			val ordemProducao = dao.load(OrdemProducao.class, programacaoOrdemProducao.getIdOrdemProducao());
			if (ordemProducao.getMotivoParada() != null && ordemProducao.getMotivoParada().bloqueiaProgramacao()) {
				throw new BusinessRuleException(DefaultMessages.get("NAO_EH_PERMITIDO_REPROGRAMAR_OP_COM_MOTIVO_PARADA"));
			}

			// If the caller did not set inicio, the first linked order item with a route and item
			// supplies the start date from its delivery date; setting inicio to true stops later
			// items from overriding it. Example: delivery dates D1 then D2 give dataInicial D1. If
			// the caller set inicio, the caller's dataInicial is kept.
			if (ordemProducao.getPedidosOp() != null) {
				for (val pedidoOp : ordemProducao.getPedidosOp()) {
					if (pedidoOp.getRoteiroItemPedido() != null && pedidoOp.getRoteiroItemPedido().getItemPedido() != null && !parameters.isInicio()) {
						parameters.setDataInicial(pedidoOp.getRoteiroItemPedido().getItemPedido().getDtEntrega());
						parameters.setInicio(true);
					}
				}
			}

			// Without a caller start or a linked order item, the request's embarkation date
			// becomes the start date.
			if (!parameters.isInicio()) {
				parameters.setDataInicial(programacaoOrdemProducao.getDtEmbarque());
			}

			// Defaults the day mode to "P" when none was given; since parameters is shared across
			// the loop, that value stays for later orders.
			parameters.setDmDiaProgramacao(parameters.getDmDiaProgramacao() == null ? "P": parameters.getDmDiaProgramacao());
			// Reallocation is turned off for every order, whatever the caller passed.
			parameters.setRealocacao(false);

			// The overload reloads the order, applies the request's priority and dates, and
			// returns it rescheduled.
			val ordemProducaoResult = programaOP(parameters.getDataInicial(), parameters.getDataInicialLimite(),
					parameters.getNmUsuario(), parameters.getEmpresaLogada(), parameters.getDmDiaProgramacao(),
					parameters.isRealocacao(), parameters.isRespeitarLimiteCapacidade(), parameters.isSentidoProgramacao(),
					programacaoOrdemProducao);

			// Only a real run updates the future stock plans, including co-products, saves the
			// rescheduled order and logs it.
			if (parameters.isProgramar()) {
				planoEstoqueFuturoService.executeNormal(ordemProducao);
				estoqueFuturoCoProdutosOpFacade.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoProgramacaoOP.createProgramacao().paraOP(ordemProducao));

				ordemProducaoBO.saveOp(ordemProducaoResult);

				logProgramacaoProducaoService.save(ordemProducaoResult, parameters.getLogProgramacaoProducao());
			}

			// All of the order's sectors are returned, including concluded ones and any that were
			// not rescheduled.
			opProgramacaoReturn.addAll(ordemProducaoResult.getProgramacoes());
		}
		return opProgramacaoReturn;
	}

	/**
	 * Schedules one order; sentidoProgramacao chooses between forward calendar scheduling and
	 * ProgramacaoProducao.programaOP.
	 */
	public OrdemProducao programaOP(LocalDate dataInicial, LocalDate dataInicialLimite, String nmUsuario,
			Empresa empresaLogada, String dmDiaProgramacao, boolean realocacao, boolean respeitarLimiteCapacidade,
			boolean sentidoProgramacao, ProgramacaoOrdemProducao programacaoOrdemProducao) throws AntaraException {
		val ordemProducao = ordemProducaoBO.get(programacaoOrdemProducao.getIdOrdemProducao());

		// The request's priority and embarkation date are copied onto the order before its sectors
		// are scheduled.
		if (programacaoOrdemProducao.getNrPrioridade() != ordemProducao.getNrPrioridade()) {
			ordemProducao.setNrPrioridade(programacaoOrdemProducao.getNrPrioridade());
		}

		if (programacaoOrdemProducao.getDtEmbarque() != ordemProducao.getDtEmbarque()) {
			ordemProducao.setDtEmbarque(programacaoOrdemProducao.getDtEmbarque());
		}

		// A per-order initial limit from the request replaces the caller's limit.
		if (programacaoOrdemProducao.getDtLimiteInicial() != null) {
			dataInicialLimite = programacaoOrdemProducao.getDtLimiteInicial();
		}

		// Only sectors after the last concluded one are scheduled.
		List<OpProgramacao> programacoesARealocar = extraiProgramacoesASeremProgramadas(ordemProducao);

		// Forward scheduling starts at the per-order initial limit when one exists, otherwise at
		// dataInicial, and runs through the calendar with an empty restriction;
		// atualizaDataEntrega is then called on the order. The other branch passes both the start
		// date and the limit to ProgramacaoProducao.programaOP.
		if (sentidoProgramacao) {
			if (programacaoOrdemProducao.getDtLimiteInicial() != null) {
				dataInicial = programacaoOrdemProducao.getDtLimiteInicial();
			}
			programacaoProducao.programaOpCalendario(nmUsuario, empresaLogada, dmDiaProgramacao, realocacao,
					dataInicial, programacoesARealocar, SentidoProgramacao.PROGRAMA_PARA_FRENTE, respeitarLimiteCapacidade, Restricao.empty());
			ordemProducao.atualizaDataEntrega();
		} else {
			programacaoProducao.programaOP(ordemProducao, programacoesARealocar, dataInicial, dataInicialLimite,
					nmUsuario, empresaLogada, dmDiaProgramacao, realocacao, respeitarLimiteCapacidade);
		}

		initializeOrdemProducao(ordemProducao);

		return ordemProducao;
	}

	/**
	 * Takes the sequence of the last concluded sector met in list order as a cut-off, then keeps
	 * unconcluded sectors whose operation must be scheduled and whose sequence is greater.
	 * Example: sectors 1 to 4 with 1 and 3 concluded give a cut-off of 3, so only 4 is kept and
	 * the pending sector 2 is left out. With no concluded sector the cut-off is 0, and every
	 * pending schedulable sector qualifies.
	 */
	private List<OpProgramacao> extraiProgramacoesASeremProgramadas(OrdemProducao ordemProducao) {
		List<OpProgramacao> programacoesARealocar = new ArrayList<>();
		int ultimaSequenciaConcluida = 0;
		for (val programacao : ordemProducao.getProgramacoes()) {
			if (programacao.isConcluido()) {
				ultimaSequenciaConcluida = programacao.getSqOpProgramacao();
			}
		}
		for (val programacao : ordemProducao.getProgramacoes()) {
			if (programacao.getOperacao().deveProgramar() && !programacao.isConcluido() && programacao.getSqOpProgramacao() > ultimaSequenciaConcluida) {
				programacoesARealocar.add(programacao);
			}
		}
		return programacoesARealocar;
	}

	/**
	 * Calls dao.initialize across the order's graph: getArtigo details, getLetraAno, sectors,
	 * their point lines and shift days. For each shift day it also covers every sector sharing it,
	 * together with that sector's order, getArtigo, getCor and getLetraAno, and then the customers
	 * of linked order items.
	 */
	private void initializeOrdemProducao(OrdemProducao op) throws PersistenceMechanismException {
		initializeDetalhe(op.getArtigo());
		dao.initialize(op.getLetraAno());
		dao.initialize(op.getProgramacoes());
		for (val programacao : op.getProgramacoes()) {
			if (programacao.getPontoProgramacao() != null) {
				dao.initialize(programacao.getPontoProgramacao().getPontosLinhas());
				// A null or empty line list skips the inner loop.
				if (programacao.getPontoProgramacao().getPontosLinhas() != null && programacao.getPontoProgramacao().getPontosLinhas().size() > 0) {
					for (val pontoLinha : programacao.getPontoProgramacao().getPontosLinhas()) {
						dao.initialize(pontoLinha.getLinha());
					}
				}
			}

			dao.initialize(programacao.getProgramacoesTurnosDias());
			if (programacao.getProgramacoesTurnosDias() != null) {
				for (val programacaoTurnoDia : programacao.getProgramacoesTurnosDias()) {
					dao.initialize(programacaoTurnoDia.getProgramacoes());
					if (programacaoTurnoDia.getProgramacoes() != null) {
						for (val programacao2 : programacaoTurnoDia.getProgramacoes()) {
							dao.initialize(programacao2.getProgramacoesTurnosDias());
							dao.initialize(programacao2.getOrdemProducao());
							// Sectors of other orders that share a shift day are reached here, so
							// those orders' details are loaded too.
							initializeDetalhe(programacao2.getOrdemProducao().getArtigo());
							initializeDetalhe(programacao2.getOrdemProducao().getCor());
							dao.initialize(programacao2.getOrdemProducao().getLetraAno());
						}
					}
				}
			}
		}

		if (op.getPedidosOp() != null) {
			dao.initialize(op.getPedidosOp());
			for (val pedidoOp : op.getPedidosOp()) {
				// Linked order items without a route or item are skipped.
				if (pedidoOp.getRoteiroItemPedido() != null && pedidoOp.getRoteiroItemPedido().getItemPedido() != null) {
					dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getCliente());
				}
			}
		}
	}

	/**
	 * A null detail or one without company details does nothing; otherwise each company detail is
	 * initialized.
	 */
	private void initializeDetalhe(DetalheCaracteristica detalheCaracteristica) throws PersistenceMechanismException {
		if (detalheCaracteristica != null && detalheCaracteristica.getDetalhesEmpresas() != null && detalheCaracteristica.getDetalhesEmpresas().size() > 0) {
			for (val detalheCaracteristicaEmpresa : detalheCaracteristica.getDetalhesEmpresas()) {
				dao.initialize(detalheCaracteristicaEmpresa);
			}
		}
	}

	/**
	 * Moves one sector to a destination point and shift, then saves each affected persisted order
	 * and refreshes its confirmed dates. Changes stay unflushed under MANUAL mode until the first
	 * saved order switches the session to AUTO.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<OpProgramacao> realocaPontoProgramacao(OpProgramacao opProgramacaoARealocar,
			LocalDateTime dataInicial, Turno turnoDestino, PontoProgramacao pontoProgramacaoDestino,
			String nmUsuario, String dmDiaProgramacao, Empresa empresa, boolean respeitarLimiteCapacidade, boolean realocarSetores) throws AntaraException {
		dao.currenSession().setFlushMode(FlushMode.MANUAL);
		// A sector with an id is reloaded from the session; one without an id is used as passed.
		if (opProgramacaoARealocar.getIdOpProgramacao() != null) {
			opProgramacaoARealocar = dao.get(OpProgramacao.class, opProgramacaoARealocar.getIdOpProgramacao());
		}
		// The destination point is replaced by the session's instance for its id.
		pontoProgramacaoDestino = dao.load(PontoProgramacao.class, pontoProgramacaoDestino.getIdPontoProgramacao());
		List<OpProgramacao> result = programacaoProducao.realocaPontoProgramacao(opProgramacaoARealocar,
				dataInicial, turnoDestino, pontoProgramacaoDestino, nmUsuario, dmDiaProgramacao, empresa, respeitarLimiteCapacidade, realocarSetores);
		// The returned sectors may belong to several orders; each gets its point, its operation
		// with company entries, its shift-day calendar data and its order initialized.
		for (val programacao : result) {
			dao.initialize(programacao.getPontoProgramacao());
			dao.initialize(programacao.getOperacao());
			dao.initialize(programacao.getOperacao().getOperacoesEmpresas());
			if (programacao.getOperacao().getOperacoesEmpresas() != null) {
				for (val operacaoEmpresa : programacao.getOperacao().getOperacoesEmpresas()) {
					dao.initialize(operacaoEmpresa.getEmpresa());
				}
			}
			if (programacao.getProgramacoesTurnosDias() != null) {
				for (val programacaoTurnoDia : programacao.getProgramacoesTurnosDias()) {
					dao.initialize(programacaoTurnoDia.getCalendarioTurnoDia().getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());
					dao.initialize(programacaoTurnoDia.getCalendarioTurnoDia().getCalendarioTurno().getTurno());
					dao.initialize(programacaoTurnoDia.getCalendarioTurnoDia().getProgramacoesTurnosDias());
				}
			}
			initializeOrdemProducao(programacao.getOrdemProducao());
		}
		// The set collapses the returned sectors to their orders, so each distinct order is
		// updated once.
		Set<OrdemProducao> ops = new HashSet<>();
		for (val opProgramacao : result) {
			ops.add(opProgramacao.getOrdemProducao());
		}
		for (val ordemProducao : ops) {
			// Orders without an id are neither saved nor updated.
			if ( ordemProducao.getIdOrdemProducao() != null) {
				ordemProducao.atualizaDataEntrega();

				ordemProducaoBO.saveReprogramacao(ordemProducao);
				
				// AUTO mode set here stays for the rest of the loop and the session; the flush
				// writes the saved order before atualizaDataConfirmada runs for its id.
				dao.currenSession().setFlushMode(FlushMode.AUTO);
				dao.flush();
				
				atualizaDataConfirmadaItemPedidoService.atualizaDataConfirmada(ordemProducao.getIdOrdemProducao());	
			}
		}
		return result;
	}

	/**
	 * Tries to fit a sector into an existing by-kilo shift day. Its consumption, converted with
	 * intValue, is allocated on that shift day's calendar. On a complete allocation, each
	 * allocated shift day is attached to the sector, which takes its point and dates, so the last
	 * one leaves the final start and end. Returns null when the shift day is not by-kilo or the
	 * allocation is incomplete.
	 */
	public List<ProgramacaoTurnoDia> tentaAgrupar(ProgramacaoTurnoDia turnoDiaExistente,
			OpProgramacao programacaoParaAgrupar) throws AntaraException {

		if (eProgramacaoPorKilo(turnoDiaExistente)) {
			AlocacaoPontos alocacaoPontos = new AlocacaoPontos(programacaoParaAgrupar,
					programacaoProducao.calculaConsumo(programacaoParaAgrupar).intValue());
			alocacaoPontos.aloca(turnoDiaExistente.getCalendarioTurnoDia());

			if (alocacaoPontos.isConcluida()) {
				for (val programacaoTurnoDia : alocacaoPontos.programacoesAlocadas()) {
					programacaoParaAgrupar.addProgramacaoTurnoDia(programacaoTurnoDia);
					programacaoParaAgrupar.setPontoProgramacao(
							programacaoTurnoDia.getCalendarioTurnoDia().getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());

					programacaoParaAgrupar.setDtPrevistaInicial(programacaoTurnoDia.getDtInicial());
					programacaoParaAgrupar.setDtPrevista(programacaoTurnoDia.getDtFinal());
				}
				return alocacaoPontos.programacoesAlocadas();
			}
		}

		return null;
	}

	/**
	 * A shift day counts as by-kilo when its first sector's point has type "3"; an empty shift day
	 * never counts.
	 */
	private boolean eProgramacaoPorKilo(ProgramacaoTurnoDia turnoDiaExistente) {
		return turnoDiaExistente.getProgramacoes().size() > 0
				&& "3".equals(turnoDiaExistente.getProgramacoes().get(0).getPontoProgramacao().getDmTipoProgramacao());
	}

	public List<CalendarioTurnoDia> getCalendarios(PontoProgramacao ponto, LocalDate dataInicial,
			LocalDate dataFinal) {
		return programacaoDAO.findCalendarios(ponto, dataInicial, dataFinal);
	}

	/**
	 * For every sector of every item, unschedules the sectors that getSetoresSeguintes returns for
	 * its order and sequence. Only then does it reallocate each item's sectors with that item's
	 * dates through RealocacaoSetor, so all unscheduling finishes before the first reallocation.
	 */
	@AntaraTransactional
	public void reprogramarFuloes(List<ItemRealocacao> itensRealocacoes) {
		// The first item's point is used for every item; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		PontoProgramacao pontoProgramacao = itensRealocacoes.get(0).getPontoProgramacao();
		for (ItemRealocacao itemRealocacao : itensRealocacoes) {
			for (OpProgramacao setorFulao : itemRealocacao.getSetores()) {
				List<OpProgramacao> setoresARealocar = programacaoDAO.getSetoresSeguintes(
						setorFulao.getOrdemProducao().getIdOrdemProducao(), setorFulao.getSqOpProgramacao());
				// Only orders that have following sectors get unscheduled.
				if (setoresARealocar.size() > 0) {
					programacaoProducaoBO.desprogramaOpProgramacao(setorFulao.getOrdemProducao().getIdOrdemProducao(),
							setoresARealocar);
				}
			}
		}
		for (ItemRealocacao itemRealocacao : itensRealocacoes) {
			List<OpProgramacao> programacoes = new ArrayList<>();
			for (OpProgramacao setorFulao : itemRealocacao.getSetores()) {
				// Each sector is reloaded by id, so the reallocation works on the session's
				// instances after the unscheduling above.
				programacoes.add(dao.load(OpProgramacao.class, setorFulao.getIdOpProgramacao()));
			}
			RealocacaoSetor realocacaoSetor = new RealocacaoSetor(itemRealocacao.getDtPrevistaInicial(),
					itemRealocacao.getDtPrevista(), pontoProgramacao, programacoes);
			// RealocacaoSetor is built by hand and needs the DAO and ProgramacaoProducao set
			// before realocar runs.
			realocacaoSetor.setProgramacaoDAO(programacaoDAO);
			realocacaoSetor.setProgramacaoProducao(programacaoProducao);
			realocacaoSetor.setRealocarSetores(itemRealocacao.isRealocaSetores());
			realocacaoSetor.realocar();
		}

	}
}
