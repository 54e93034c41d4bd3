/*
 * Creates production pre-orders for an order-item route and schedules each order's operations onto
 * sector shift-day calendars, either backward from a target date or forward from a start date.
 * programaPreOPs unprograms the orders removed from the session, builds new pre-orders with
 * criarPreOPs, then schedules each one through programaOpCalendario or programaOP.
 * programaOpCalendario walks the operations in the order set by the direction and asks a
 * per-operation strategy for shift-day slots. A shared Restricao carries the neighbouring
 * operation's date and the current production line from one operation to the next.
 * realocaPontoProgramacao moves one operation to another point and shift, either alone or by
 * reprogramming every unrealized operation from that sequence onward.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.MaquinaOperacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoSession;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.observacoes.OrdemProducaoObservacaoConfigurationService;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoMaquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AntaraService
public class ProgramacaoProducao{

	@Resource
	private ProgramacaoProducaoBO programacaoProducaoBO;
	/**
	 * Builds the ProgramacaoStrategy for each operation and company; the strategy finds the
	 * shift-day slots for that operation.
	 */
	@Resource
	private ProgramacaoProducaoFactory factory;

	@Resource
	private FichaTecnicaBO fichaTecnicaBO;

	@Resource
	private OrdemProducaoBO ordemProducaoBO;
	
	@Resource
	private CalendarioSetorBO calendarioSetorBO;
	
	@Resource
	private DaoManager dao;	

	/**
	 * Named DAO used to look up points on a line; it is also passed to descartaProgramacao as its
	 * ProgramacaoProducaoRepository, so it must implement that type.
	 */
	@Resource(name = "programacaoDAOImpl")
	private ProgramacaoDAO programacaoDAO;
	
	@Resource
	private MaquinaOperacaoBO maquinaOperacaoBO;
	
	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;
	
	@Resource
	private ParametroOrdemProducaoBO parametroOrdemProducaoBO;
	
	@Resource
	private ConsumoProgramacao consumoProgramacao;
	
	@Resource
	private OrdemProducaoObservacaoConfigurationService ordemProducaoObservacaoConfigurationService;
	
	private static final Logger log = LoggerFactory.getLogger(ProgramacaoProducao.class);

	/**
	 * @param session - Variaveis de controle necessarias para execucao do processo
	 * @param parameters - Parametros para gravar log gerado pelo processo de programacao
	 * @return Roteiro do item do pedido com as suas respectivas pre-ordens
	 * @throws AntaraException
	 */
	public RoteiroItemPedido programaPreOPs(ProgramacaoSession session, LogProgramacaoProducao parameters) throws AntaraException {

		// Desprograma as OP´s excluidas que ja existem
		desprogramaOPsExistentes(session.getListOrdemProducaoExcluidas(), parameters);

		// Gera as OP´s para os novos qtprincipal/gerencial definidos pelo limite
		List<OrdemProducao> ordensProducoes = criarPreOPs(session);

		// When the session does not ask for programming, the pre-orders are still created and
		// linked to the route but get no calendar slots.
		if (session.isProgramar()) {
			// Inicia processo de programacao de todas as OP´s geradas para o item do pedido

			for (OrdemProducao ordemProducao : ordensProducoes) {

				// True schedules forward from the session start date, and the delivery date is
				// refreshed right after. False schedules backward through programaOP from the
				// order's planned date, with the session start date as the earliest allowed start.
				if (session.isSentidoProgramacao()) {
					// A limit flag of "S" is what turns on respect for the capacity limit; any
					// other value, null included, ignores it.
					this.programaOpCalendario(session.getNmUsuario(), session.getEmpresaLogada(), session.getRoteiroItemPedido().getDmDiaProgramacao(), false, session.getDtInicio(),
							ordemProducao.getProgramacoes(), SentidoProgramacao.PROGRAMA_PARA_FRENTE, "S".equals(session.getDmLimite()), Restricao.empty());
					ordemProducao.atualizaDataEntrega();
				} else {
					this.programaOP(ordemProducao, ordemProducao.getProgramacoes(), ordemProducao.getDataPrevistaProgramacao(), session.getDtInicio(),
							session.getNmUsuario(), session.getEmpresaLogada(), session.getRoteiroItemPedido().getDmDiaProgramacao(), false, "S".equals(session.getDmLimite()));
				}

			}
		}
		return session.getRoteiroItemPedido();
	}

	public OrdemProducao programaOP(OrdemProducao ordemProducao, List<OpProgramacao> aSerProgramado, LocalDate dataInicial, LocalDate dataInicialLimite, String nmUsuario, Empresa empresaLogada,
			String dmDiaProgramacao, boolean realocacao, boolean respeitarLimiteCapacidade) throws AntaraException {


		// Scheduling goes backward from the target date first. The returned value is the earliest
		// planned start of the operations, or a date one month before today when scheduling
		// failed.
		LocalDate dataInicio = this.programaOpCalendario(nmUsuario, empresaLogada, dmDiaProgramacao, realocacao, dataInicial, aSerProgramado, SentidoProgramacao.PROGRAMA_PARA_TRAS,
				respeitarLimiteCapacidade, Restricao.empty());

		// Example: with a limit of the 10th, a backward start on the 8th is not feasible, while
		// the 10th or later is kept as is.
		if (!isDataProgramadaFactivel(dataInicio, dataInicialLimite)){
			// The slots from the failed backward pass are released before the forward pass so the
			// same capacity is not counted twice.
			desconsideraProgramacoesExistentes(aSerProgramado);
			// A null limit means the forward pass starts today.
			dataInicio = dataInicialLimite==null ? new LocalDate() : dataInicialLimite;

			dataInicio = this.programaOpCalendario(nmUsuario, empresaLogada, dmDiaProgramacao, realocacao, dataInicio,
					aSerProgramado,SentidoProgramacao.PROGRAMA_PARA_FRENTE,	respeitarLimiteCapacidade, Restricao.empty());

			// The end date is read from the last element of the caller's list, not from the
			// direction-sorted copy, so this relies on the list being in sequence order.
			LocalDateTime dtInicioNew = aSerProgramado.get(aSerProgramado.size() -1).getDtPrevista();
			// The forward slots are only used to find the end date and are released before the
			// final backward pass.
			desconsideraProgramacoesExistentes(aSerProgramado);

			dataInicio = dtInicioNew==null? new LocalDate() : dtInicioNew.toLocalDate();
			// The final pass goes backward from the forward end date, so the order finishes no
			// later than forward scheduling allows while starting as late as it can;
			// RestricaoDependente ties the pass to this order.
			dataInicio = this.programaOpCalendario(nmUsuario, empresaLogada, dmDiaProgramacao, realocacao, dataInicio,
					aSerProgramado, SentidoProgramacao.PROGRAMA_PARA_TRAS,respeitarLimiteCapacidade, new RestricaoDependente(ordemProducao));

		}

		// Runs whether or not the fallback was used, so the delivery date always reflects the
		// final slots.
		ordemProducao.atualizaDataEntrega();
		return ordemProducao;
	}

	public void desconsideraProgramacoesExistentes(List<OpProgramacao> aSerProgramado) throws AntaraException {
		//Desconsidera programacoes ainda nao realizadas
		for (OpProgramacao programacao : aSerProgramado) {
			// Operations that already have a realized date keep their slots; a null slot list is
			// skipped.
			if ( programacao.getDtRealizada() == null &&  programacao.getProgramacoesTurnosDias() != null ){

				// The slot list is copied because descartaProgramacao detaches slots from the
				// operation and would otherwise change the list while it is walked.
				List<ProgramacaoTurnoDia> programacoes = new ArrayList<>(programacao.getProgramacoesTurnosDias());
				descartaProgramacao(programacao, programacoes,programacaoDAO);

			}
		}
	}
	private boolean isDataProgramadaFactivel(LocalDate dataInicial,	LocalDate dataInicialLimite) {
		LocalDate dataLimite = dataInicialLimite == null ? new LocalDate() : dataInicialLimite;
		// Returns true when the start is on or after the limit; for example 12th against limit
		// 10th is true, 9th is false.
		return dataInicial.isAfter(dataLimite) || dataInicial.isEqual(dataLimite);
	}
	public LocalDate programaOpCalendario(String usuarioLogado, Empresa empresaLogada, String dmDiaProgramacao, boolean realocacao, LocalDate dataInicial, List<OpProgramacao> aSerProgramado,
			SentidoProgramacao sentidoProgramacao, boolean respeitarLimiteCapacidade,Restricao restricao) throws AntaraException {

		// A copy is sorted so the direction's ordering does not reorder the caller's list, which
		// programaOP later reads by position.
		List<OpProgramacao> copiaOpProgramacao = new ArrayList<OpProgramacao>(aSerProgramado);
		sentidoProgramacao.ordenaOperacoes(copiaOpProgramacao);
		// Stays true until the first operation receives slots; it controls the lead-time handling
		// and the realocation start date of that first operation only.
		boolean setorInicial = true;

		log.debug("Sentido Programacao: "+sentidoProgramacao.toString());
		log.debug("Usuario Logado: "+usuarioLogado+" empresaLogada: "+empresaLogada.getCdEmpresa()+"-"+empresaLogada.getCdEmpresa()+" dmDiaProgramacao: "+dmDiaProgramacao+" realocacao: "+realocacao+" dataInicial: "+dataInicial+" respeitarLimiteCapacidade: "+respeitarLimiteCapacidade);

		for (OpProgramacao opProgramacao : copiaOpProgramacao) {

			// Must run before the strategy is called, since it stores in the restriction the date
			// the neighbouring operation imposes on this one.
			redefineDataLimiteInicioOperacao(opProgramacao, restricao, sentidoProgramacao);

			OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
			ProgramacaoStrategy strategy = this.factory.createStrategy(opProgramacao.getOperacao(), ordemProducao.getEmpresa());

			// Both dates are cleared so the min/max folding below starts from the new slots only.
			opProgramacao.setDtPrevistaInicial(null);
			opProgramacao.setDtPrevista(null);

			// Going forward, the lead time is applied to every operation in a normal run; in a
			// realocation it is skipped for the first operation so the date chosen by the user is
			// kept, and applied to the later ones.
			if ((sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE && !realocacao) || (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE && setorInicial == false)) {

				Integer leadTime = opProgramacao.getLeadTime(dmDiaProgramacao);
				if(setorInicial){
					// Example: lead time 2 and date the 10th gives the 9th, because the start day
					// itself is not counted as productive; the working-day count then moves it
					// forward from there.
					dataInicial = ajustaDataParaConsiderarDiaInicialComoProdutivo(dataInicial, leadTime);
				}
				dataInicial = recalculaDataInicial(leadTime, dataInicial, sentidoProgramacao, opProgramacao);
			}

			// If the operation has no point on the current line with an available machine, the
			// line restriction is dropped and any line may be used.
			if (!possuiPontoNaMesmaLinha(opProgramacao, restricao)) {
				restricao.setLinhaProducaoCorrente(null);
			}

			// In a realocation the first operation's start is pinned to midnight of the chosen
			// date; the min fold below can still lower it if a slot starts earlier.
			if(setorInicial && realocacao){
				opProgramacao.setDtPrevistaInicial(dataInicial.toDateTimeAtStartOfDay().toLocalDateTime());
			}

			List<ProgramacaoTurnoDia> pontosProgramados = strategy.buscaPontosProgramados(opProgramacao, dataInicial, empresaLogada, sentidoProgramacao, respeitarLimiteCapacidade,
					restricao);

			// An empty result is an error when going forward; going backward it returns the
			// one-month-ago marker, which makes isDataProgramadaFactivel fail in programaOP and
			// triggers the fallback.
			if (pontosProgramados == null || pontosProgramados.size() == 0) {

				if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE) {
					throw new BusinessRuleException(
							DefaultMessages.get("NAO_EXISTE_CALENDARIO_COM_CAPACIDADE") + ": \n" + 
							DefaultMessages.get("SQ") +
							" - "+
							DefaultMessages.get("PROGRAMACAO")+": " +
							opProgramacao.getSqOpProgramacao()+"\n" +

							DefaultMessages.get("ORDEM_PRODUCAO")+": " +
							opProgramacao.getOrdemProducao().getNrOrdemProducao() + "\n" +

							DefaultMessages.get("SETOR") +": " +
							opProgramacao.getOperacao().getCdOperacao() + "-" + opProgramacao.getOperacao().getNmOperacaoEmpresa() + "\n " +

							(restricao.getTurnoDestino() != null ? DefaultMessages.get("TURNO") + ": "+
									restricao.getTurnoDestino().getCdTurno() + "-" + restricao.getTurnoDestino().getNmTurno() :
										""));
				} else {
					return new LocalDate().minusMonths(1);
				}
			}
			// Cleared only after slots were found, so a failing first operation never switches off
			// the initial-sector handling.
			setorInicial = false;
			for (ProgramacaoTurnoDia programacaoTurnoDia : pontosProgramados) {

				programacaoTurnoDia.setUsuarioStamp(usuarioLogado);
				opProgramacao.addProgramacaoTurnoDia(programacaoTurnoDia);
				// The point is taken from the slot's calendar sector; with several slots, the last
				// one processed wins.
				opProgramacao.setPontoProgramacao(programacaoTurnoDia.getCalendarioTurnoDia().getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());

				// The operation's planned window grows to cover every slot: earliest start, latest
				// end.
				opProgramacao.setDtPrevistaInicial(DateUtils.menorData(programacaoTurnoDia.getDtInicial(), opProgramacao.getDtPrevistaInicial()));
				opProgramacao.setDtPrevista(DateUtils.maiorData(programacaoTurnoDia.getDtFinal(), opProgramacao.getDtPrevista()));

				if (programacaoTurnoDia.getDtInicial() == null) {
					// A slot without a start date takes its correct date, after the window has
					// already been folded.
					programacaoTurnoDia.setDtInicial(programacaoTurnoDia.getDtCorreta());
				}

				// Going forward the next operation starts from this one's end day; going backward
				// it starts from the earlier of this slot's correct date and the operation's
				// start.
				if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE) {
					dataInicial = opProgramacao.getDtPrevista().toLocalDate();
				} else {
					dataInicial = DateUtils.menorData(programacaoTurnoDia.getDtCorreta(), opProgramacao.getDtPrevistaInicial()).toLocalDate();
				}

				// Every slot must resolve to a point, otherwise the whole run stops.
				if(opProgramacao.getPontoProgramacao()==null){
					throw new BusinessRuleException(DefaultMessages.get("EXISTEM_OPERACOES_SEM_PONTO_DE_PROGRAMACAO"), true);
				}
			}

			// Going backward, the next line is recorded in the restriction and the lead time is
			// subtracted in working days before the previous operation is placed.
			if (sentidoProgramacao == SentidoProgramacao.PROGRAMA_PARA_TRAS) {
				Linha linhaProducaoCorrente = LinhaUtil.buscaLinhaPosterior(opProgramacao);
				restricao.reset(opProgramacao, linhaProducaoCorrente);

				dataInicial = recalculaDataInicial(opProgramacao.getLeadTime(dmDiaProgramacao), dataInicial, sentidoProgramacao, opProgramacao);

			} else {
				// Going forward, the restriction is reset with the earlier line found for this
				// operation; no lead time is applied here because the next iteration applies it.
				Linha linhaProducaoCorrente = LinhaUtil.buscaLinhaAnterior(opProgramacao);
				restricao.reset(opProgramacao, linhaProducaoCorrente);
			}
			
			log.debug("idOrdemProducao: "+opProgramacao.getOrdemProducao().getIdOrdemProducao()+" Programacao "+opProgramacao.getSqOpProgramacao()+" Lead Time: "+opProgramacao.getLeadTime(dmDiaProgramacao)+" Periodo: "+opProgramacao.getDtPrevistaInicial()+" - "+opProgramacao.getDtPrevista());
			
			// A start before today ends the run with the one-month-ago marker, the same failure
			// signal used when no slots are found backward.
			if(opProgramacao.getDtPrevistaInicial().toLocalDate().isBefore(new LocalDate())){
				log.debug("Problemas na programacao");
				return new LocalDate().minusMonths(1);
			}

		}

		log.debug("Concluido com Sucesso !");

		// On success the result is the earliest start over the caller's full list; every element
		// must have a start date by now.
		return menorDataPrevistaInicial(aSerProgramado);

	}

	private LocalDate menorDataPrevistaInicial(List<OpProgramacao> aSerProgramado){

		LocalDate menorData = null;

		for (OpProgramacao opProgramacao : aSerProgramado) {
			// Keeps the smallest start day; with starts on the 12th, 9th and 15th the result is
			// the 9th.
			if(menorData==null || menorData.isAfter(opProgramacao.getDtPrevistaInicial().toLocalDate())){
				menorData = opProgramacao.getDtPrevistaInicial().toLocalDate();
			}
		}

		return menorData;
	}

	private LocalDate ajustaDataParaConsiderarDiaInicialComoProdutivo(LocalDate dataInicial, int leadTime){

		// Se o lead time for zero nao eh feito recalculo de data
		// Ajuste devido a dt inicial nao eh considerada como produtiva

		if(leadTime>0){
			// Example: lead time 3 from the 10th becomes the 9th, so counting three working days
			// forward lands on the 12th when every day has capacity.
			return dataInicial.minusDays(1);
		}

		return dataInicial;
	}
	private boolean possuiPontoNaMesmaLinha(OpProgramacao opProgramacao, Restricao restricao) {

		// No current line means there is nothing to keep, so the operation is treated as matching.
		if (restricao.getLinhaProducaoCorrente() == null) {
			return true;
		}

		// Finds the points that serve this operation on the current line; none found returns
		// false.
		List<PontoProgramacao> pontos = programacaoDAO.pontoNaMesmaLinha(opProgramacao, restricao.getLinhaProducaoCorrente());

		if (pontos != null && pontos.size() > 0) {
			return verificaSeMaquinasEstaoDisponiveisOperacionais(opProgramacao, pontos);
		}

		return false;

	}

	/**
	 * Only the first point that has machines is checked, and only its first machine; points
	 * without machines are skipped, and no such point gives false.
	 */
	private boolean verificaSeMaquinasEstaoDisponiveisOperacionais(OpProgramacao opProgramacao, List<PontoProgramacao> pontos) {
		for (PontoProgramacao programacao : pontos) {

			if (programacao.getPontosMaquinas() != null && programacao.getPontosMaquinas().size() > 0) {
				Maquina maquina = programacao.getPontosMaquinas().get(0).getMaquina();
				// The machine must be available for the operation's operational records.
				return  maquinaOperacaoBO.maquinaEstaDisponivelNosOperacionais(maquina, opProgramacao.getOperacionais());
			}
		}
		return false;
	}

	/**
	 * Going forward, the limit comes from the previous programmable operation: a realized date
	 * always wins; otherwise the stored date is raised to the previous planned end when later, or,
	 * for a type "4" point, pushed forward by the first slot's programmed quantity in minutes.
	 * Example: stored 08:00, quantity 90.4, result 09:30.
	 */
	private void redefineDataLimiteInicioOperacao(OpProgramacao opProgramacao, Restricao restricao, SentidoProgramacao sentidoProgramacao) {

		if(sentidoProgramacao  == SentidoProgramacao.PROGRAMA_PARA_FRENTE){

			// The first operation has no predecessor, so the restriction keeps whatever it already
			// holds.
			if (opProgramacao.getSqOpProgramacao() > 1) {

				OpProgramacao programacaoAnterior = opProgramacao.getOrdemProducao().getOpProgramacaoAnteriorProgramavel(opProgramacao.getSqOpProgramacao());

				if(programacaoAnterior == null){
					return;
				}

				if(programacaoAnterior.getDtRealizada()!=null){
					restricao.setDataFinalOperacaoAnterior(programacaoAnterior.getDtRealizada());
				}else{
					if(restricao.getDataFinalOperacaoAnterior() == null){
						//Carrega a 1 vez no objeto de restricao
						restricao.setDataFinalOperacaoAnterior(programacaoAnterior.getDtPrevista());
					}else{
						if(restricao.getDataFinalOperacaoAnterior().isBefore(programacaoAnterior.getDtPrevista())){
							restricao.setDataFinalOperacaoAnterior(programacaoAnterior.getDtPrevista());
						}else{
							// Soma a quantidade programada (minutos) da operacao anterior
							if(CollectionsUtil.isNotEmpty(programacaoAnterior.getProgramacoesTurnosDias())){
								if("4".equals(programacaoAnterior.getPontoProgramacao().getDmTipoProgramacao())){
									ProgramacaoTurnoDia programacaoTurnoDia = programacaoAnterior.getProgramacoesTurnosDias().get(0);
									restricao.setDataFinalOperacaoAnterior(restricao.getDataFinalOperacaoAnterior().plusMinutes(DecimalUtil.roundDouble(programacaoTurnoDia.getQtProgramada(), 0).intValue()));
								}
							}
						}
					}
				}
			}
		} else {
			// Going backward, the limit comes from the next programmable operation; the last
			// operation in the sequence has none and keeps the current limit.
			if (opProgramacao.getSqOpProgramacao() < opProgramacao.getOrdemProducao().getProgramacoes().size()) {

				OpProgramacao proximoSetor = opProgramacao.getOrdemProducao().getOpProgramacaoPosteriorProgramavel(opProgramacao.getSqOpProgramacao());

				if(proximoSetor == null){
					return;
				}
				// A realized start of the next operation always wins over planned dates.
				if(proximoSetor.getDtRealizadaInicial()!=null){
					restricao.setDataFinalOperacaoAnterior(proximoSetor.getDtRealizadaInicial());
				}else{
					if(restricao.getDataFinalOperacaoAnterior() == null){
						//Carrega a 1 vez no objeto de restricao
						restricao.setDataFinalOperacaoAnterior(proximoSetor.getDtPrevistaInicial());
					}else{
						// For a type "3" point the next operation's planned start is taken as is.
						if("3".equals(proximoSetor.getPontoProgramacao().getDmTipoProgramacao())){
							restricao.setDataFinalOperacaoAnterior(proximoSetor.getDtPrevistaInicial());
						}else{
							if(restricao.getDataFinalOperacaoAnterior().toLocalDate().isAfter(proximoSetor.getDtPrevistaInicial().toLocalDate())){
								// Example: stored limit on the 15th and next start on the 12th at
								// 10:00 give the 12th at 23:59, then a type "4" slot of 30 minutes
								// gives 23:29.
								restricao.setDataFinalOperacaoAnterior(proximoSetor.getDtPrevistaInicial().withHourOfDay(23).withMinuteOfHour(59));

								// Desconta a quantidade programada (minutos) do proximo setor
								if(CollectionsUtil.isNotEmpty(proximoSetor.getProgramacoesTurnosDias())){
									if("4".equals(proximoSetor.getPontoProgramacao().getDmTipoProgramacao())){
										ProgramacaoTurnoDia programacaoTurnoDia = proximoSetor.getProgramacoesTurnosDias().get(0);
										restricao.setDataFinalOperacaoAnterior(restricao.getDataFinalOperacaoAnterior().minusMinutes(DecimalUtil.roundDouble(programacaoTurnoDia.getQtProgramada(), 0).intValue()));
									}
								}

							}else{

								// Desconta a quantidade programada (minutos) do proximo setor
								if(CollectionsUtil.isNotEmpty(proximoSetor.getProgramacoesTurnosDias())){

									if("4".equals(proximoSetor.getPontoProgramacao().getDmTipoProgramacao())){

										ProgramacaoTurnoDia programacaoTurnoDia = proximoSetor.getProgramacoesTurnosDias().get(0);
										// The stored limit is not later than the next start's day,
										// so the minutes are taken from the stored limit itself.
										restricao.setDataFinalOperacaoAnterior(restricao.getDataFinalOperacaoAnterior().minusMinutes(DecimalUtil.roundDouble(programacaoTurnoDia.getQtProgramada(), 0).intValue()));
									}
								}

							}
						}
					}

				}
			}
		}
		// Logged for each operation so the limit handed to the strategy can be followed in the
		// logs.
		log.info("Data Final Operacao Anterior {}",restricao.getDataFinalOperacaoAnterior());
	}

	/**
	 * A null or zero lead time leaves the date unchanged and only fills the start date if it is
	 * still empty.
	 */
	private LocalDate recalculaDataInicial(final Integer leadTime, LocalDate dtPrevista, SentidoProgramacao tipoProgramacao, OpProgramacao opProgramacao) {
		if (leadTime != null && leadTime>0) {
			return calculaPulandoDiasInuteis(opProgramacao, dtPrevista, leadTime, tipoProgramacao);
		} else {
			setaDataPrevistaInicialNaoCalculada(opProgramacao, dtPrevista);
		}
		return dtPrevista;
	}

	private void setaDataPrevistaInicialNaoCalculada(OpProgramacao opProgramacao, LocalDate dtPrevista) {
		if (opProgramacao.getDtPrevistaInicial() == null) {
			// Only an empty start is filled, at midnight of the given day, so a start already set
			// by slots or by a realocation is kept.
			opProgramacao.setDtPrevistaInicial(dtPrevista.toLocalDateTime(new LocalTime(0, 0)));
		}
	}

	/**
	 * Recursive working-day count: each call moves one day and lowers the count only when that day
	 * has capacity. Example forward from the 9th with 2 days, the 10th a non-working day: 10th no
	 * capacity, 11th counts, 12th counts, result the 12th.
	 */
	private LocalDate calculaPulandoDiasInuteis(OpProgramacao opProgramacao, LocalDate dtPrevista, Integer qtDias, SentidoProgramacao tipoProgramacao) {
		if (qtDias == 0) {
			return dtPrevista;
		}

		boolean possuiCapacidade = true;
		if (tipoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE) {
			dtPrevista = dtPrevista.plusDays(1);
			possuiCapacidade = possuiCapacidadeParaProducao(dtPrevista, opProgramacao);
		} else {

			// Going backward, the start is fixed on the current day just before the last day is
			// counted.
			if (qtDias == 1) {
				setaDataPrevistaInicialNaoCalculada(opProgramacao, dtPrevista);
			}

			dtPrevista = dtPrevista.minusDays(1);
			// On the last backward day of an operation other than the first, the previous
			// programmable operation's calendar decides capacity, since that day belongs to it;
			// without one, the operation's own calendar is used.
			if (qtDias == 1 && opProgramacao.getSqOpProgramacao() != 1) {
				OpProgramacao programacaoAnterior = opProgramacao.getOrdemProducao().getOpProgramacaoAnteriorProgramavel(opProgramacao.getSqOpProgramacao());
				if (programacaoAnterior == null) {
					possuiCapacidade = possuiCapacidadeParaProducao(dtPrevista, opProgramacao);
				} else {
					possuiCapacidade = possuiCapacidadeParaProducao(dtPrevista, programacaoAnterior);
				}
			} else {
				possuiCapacidade = possuiCapacidadeParaProducao(dtPrevista, opProgramacao);
			}
		}

		// Forward starts are filled only on the first day that has capacity, because an existing
		// start is never overwritten.
		if (possuiCapacidade) {
			if (tipoProgramacao == SentidoProgramacao.PROGRAMA_PARA_FRENTE) {
				setaDataPrevistaInicialNaoCalculada(opProgramacao, dtPrevista);
			}

			qtDias -= 1;
			return calculaPulandoDiasInuteis(opProgramacao, dtPrevista, qtDias, tipoProgramacao);
		} else {
			// A day without capacity is skipped without lowering the count.
			return calculaPulandoDiasInuteis(opProgramacao, dtPrevista, qtDias, tipoProgramacao);
		}
	}

	private boolean possuiCapacidadeParaProducao(LocalDate dtPrevista, OpProgramacao opProgramacao) {
		boolean possuiCapacidade = false;

		try {
			// Returns the free quantity of this operation's shift-days on that date.
			Double capacidadeDia = calendarioSetorBO.qtdeCalendarioTurnoDiaDisponivel(dtPrevista, opProgramacao);

			// A null capacity means no calendar exists for the operation's point on that day; the
			// message names operation, date and, when present, animal group and tonality.
			if (capacidadeDia == null) {
				StringBuilder message = new StringBuilder("");
				message.append("\n" + DefaultMessages.get("OPERACAO") + ": " + opProgramacao.getOperacao().getCdOperacao() + "-" + opProgramacao.getOperacao().getNmOperacaoEmpresa());
				message.append("\n" + DefaultMessages.get("DATA") + ": " + DateUtils.dateFormatLocale().format(dtPrevista.toDateTimeAtStartOfDay().toDate()));

				if (opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai() != null) {
					message.append("\n" + DefaultMessages.get("GRUPO_ANIMAL") + ": "
							+ opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai().toFormattedString());
				}

				if (opProgramacao.getOrdemProducao().getTonalidade() != null) {
					message.append("\n" + DefaultMessages.get("TONALIDADE") + ": " + opProgramacao.getOrdemProducao().getTonalidade().toFormattedString());
				}
				throw new BusinessRuntimeException(DefaultMessages.get("NAO_EXISTE_CALENDARIO_GERADO_PARA_PONTO_DO_SETOR") + ": \n" + message.toString());
			}

			// Any positive free quantity counts as capacity; zero or negative does not.
			possuiCapacidade = capacidadeDia > 0;

		} catch (AntaraException e) {
			throw e;
		}

		return possuiCapacidade;
	}

	/**
	 * Cria pre-ordens a partir de um roteiro de item de pedido na sessao
	 * 
	 * @param session - Variaveis de controle necessarias para execucao do processo
	 * @return Lista das novas pre-ordens criadas
	 * @throws AntaraException
	 */
	protected List<OrdemProducao> criarPreOPs(ProgramacaoSession session) throws AntaraException {

		// Orders are built in memory only and returned for scheduling; each is also linked to the
		// route through a PedidoOp.
		List<OrdemProducao> opGeradas = new ArrayList<OrdemProducao>();

		double qtPreOrdem = session.getQtPreOrdemOriginal();
		double qtPreOrdemGer = session.getQtPreOrdemGerOriginal();

		double qtLoteEconomico = session.getQtLoteEconomicoOriginal();
		double qtLoteEconomicoGerencial = session.getQtLoteEconomicoGerencialOriginal();

		// Numero inicial para geracao das numero das OP´s

		int numeroPrevistoOp = 0;

		// Fetched once per run and used only to supply the generic tonality when the item's
		// tonality is empty.
		ParametroFichaTecnica parametroFichaTecnicaWetBlue = fichaTecnicaBO.get(session.getEmpresaLogada(), "W");

		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(session.getEmpresaLogada(), Boolean.TRUE);

		FtEspessuraItem ftEspessuraItem = fichaTecnicaBO.getPesquisaFtEspessuraItem(session.getRoteiroItemPedido().getFtEspessuraItem().getIdFtEspessuraItem());
		// Each pass consumes one economic lot of the main quantity; the loop ends when the
		// remaining main quantity is zero or below.
		while (qtPreOrdem > 0) {

			// A local sequence starting at 1 used as the order number.
			numeroPrevistoOp++;

			OrdemProducao ordemProducao = this.ordemProducaoBO.createOP(session.getEmpresaLogada(), ftEspessuraItem, session.getRoteiroItemPedido().getTipoOrdemProducao(), session.getNmUsuario(),
					"3");

			// Recarrega composicao e liberacao de qualidade dos operacionais
			for(OpOperacional opOperacional : ordemProducao.getOperacionais()){
				// Composition and quality release are reloaded through the DAO by id, so each
				// operational record holds the loaded entities rather than the ones first set on
				// it.
				if(opOperacional.getComposicao()!= null){
					opOperacional.setComposicao(this.dao.get(Composicao.class,opOperacional.getComposicao().getIdComposicao()));
				}
				if(opOperacional.getLiberacaoQualidade()!=null){
					opOperacional.setLiberacaoQualidade(this.dao.get(LiberacaoQualidade.class,opOperacional.getLiberacaoQualidade().getIdLiberacaoQualidade()));
				}
			}

			// The planned size is copied only when the industrial parameter asks for it and the
			// route has a base animal size.
			if (parametroIndustrial.sugereTamanhoPrevisto() && session.getRoteiroItemPedido().getTamanhoAnimalBase() != null) {
				ordemProducao.setTxTamanhoPrevisto(session.getRoteiroItemPedido().getTamanhoAnimalBase().getNmTamanhoAnimalBase());
			}

			ordemProducao.setUnidadeMedida(session.getRoteiroItemPedido().getTipoOrdemProducao().getUnidadeMedida());
			ordemProducao.setUnidadeMedidaGer(session.getRoteiroItemPedido().getTipoOrdemProducao().getUnidadeMedidaGer());
			ordemProducao.setEstadoPeleInicial(session.getRoteiroItemPedido().getEstadoPele());

			if (session.getEstadoPeleFinalDadosRoteiro() != null) {
				ordemProducao.setEstadoPeleFinal(session.getEstadoPeleFinalDadosRoteiro());
			}

			ordemProducao.setCliente(session.getRoteiroItemPedido().getItemPedido().getPedido().getCliente());
			ordemProducao.setEmpresa(session.getRoteiroItemPedido().getEmpresaFabricacao());

			ordemProducao.setAnimalBase(session.getRoteiroItemPedido().getAnimalBase());
			ordemProducao.setQualidade(session.getRoteiroItemPedido().getItemPedido().getQualidade());
			ordemProducao.setTipoAcabado(session.getRoteiroItemPedido().getTipoAcabado());
			ordemProducao.setArtigo(session.getRoteiroItemPedido().getArtigo());
			ordemProducao.setCor(session.getRoteiroItemPedido().getCor());

			ordemProducao.setEspessuraInicial(session.getRoteiroItemPedido().getEspessuraRebaixe());
			ordemProducao.setItemGrupoTamPrima(session.getRoteiroItemPedido().getItemGrupoTamPrima());
			ordemProducao.setFixacao(session.getRoteiroItemPedido().getFixacao());
			ordemProducao.setBrilho(session.getRoteiroItemPedido().getBrilho());
			ordemProducao.setProduto(session.getRoteiroItemPedido().getProduto());

			// The item's own tonality wins; otherwise the generic tonality of the parameter
			// fetched above is used.
			if (session.getRoteiroItemPedido().getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getTonalidade() != null) {
				ordemProducao.setTonalidade(session.getRoteiroItemPedido().getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getTonalidade());
			} else {
				ordemProducao.setTonalidade(parametroFichaTecnicaWetBlue.getTonalidadeGenerica());
			}

			ordemProducao.setCompanhia(session.getRoteiroItemPedido().getItemPedido().getPedido().getCompanhia());

			ordemProducao.setNrOrdemProducao(numeroPrevistoOp);

			ordemProducao.setNrOrdemProducao(new Integer(numeroPrevistoOp));

			// Example: remaining 250 and lot 100 give 100, 100 and 50; if the unit does not accept
			// decimals, 33.2 becomes 34.
			Double qtPrincipal = Math.min(qtPreOrdem, qtLoteEconomico);
			if ("N".equals(ordemProducao.getUnidadeMedida().getDmAceitaDecimais())) {
				qtPrincipal = Math.ceil(qtPrincipal);
			}
			ordemProducao.setQtPrincipal(qtPrincipal);
			qtPreOrdem -= ordemProducao.getQtPrincipal();
			boolean aceitaDecimal = false;

			if (ordemProducao.getUnidadeMedidaGer() != null && ordemProducao.getUnidadeMedidaGer().getDmAceitaDecimais().equals("S")) {
				aceitaDecimal = true;
			}

			// The managerial quantity is split by its own lot. Example: managerial 260, lot 100,
			// main 250, main lot 100 gives 100, 100 and 60. When main runs out first, that order
			// takes all remaining managerial quantity.
			if (qtPreOrdemGer > qtLoteEconomicoGerencial) {

				if (qtPreOrdem == 0) {
					ordemProducao.setQtGerencial(new Double(qtPreOrdemGer));
				} else {
					qtPreOrdemGer -= qtLoteEconomicoGerencial;
					// Units that do not accept decimals get the value rounded to two places; those
					// that do get it unrounded.
					if (!aceitaDecimal) {
						ordemProducao.setQtGerencial(DecimalUtil.roundDouble(qtLoteEconomicoGerencial, 2));
					} else {
						ordemProducao.setQtGerencial(new Double(qtLoteEconomicoGerencial));
					}
				}
			} else {
				if (!aceitaDecimal) {
					ordemProducao.setQtGerencial(DecimalUtil.roundDouble(qtPreOrdemGer, 2));
				} else {
					ordemProducao.setQtGerencial(new Double(qtPreOrdemGer));
				}
				// Zeroing the remainder makes later orders, if any, get zero managerial quantity.
				qtPreOrdemGer = 0.00;
			}

			// Links the order and the route item with this order's quantities; added to the order
			// here and to the route after weight calculation.
			PedidoOp pedidoOp = new PedidoOp();
			pedidoOp.setQtPrincipal(ordemProducao.getQtPrincipal());
			pedidoOp.setQtGerencial(ordemProducao.getQtGerencial());
			pedidoOp.setUsuarioStamp(session.getNmUsuario());
			pedidoOp.setOrdemProducao(ordemProducao);
			pedidoOp.setRoteiroItemPedido(session.getRoteiroItemPedido());
			ordemProducao.getPedidosOp().add(pedidoOp);

			// The returned order replaces the local one, which is why the link is set again below.
			ordemProducao = this.ordemProducaoBO.calculaPesoTeorico(ordemProducao);

			// Factor is managerial over main, for example 100 / 100 = 1; a zero main quantity
			// gives zero instead of a division.
			if(ordemProducao.getQtPrincipal().doubleValue()!=0){
				ordemProducao.setQtFator(new Double(ordemProducao.getQtGerencial().doubleValue() / ordemProducao.getQtPrincipal().doubleValue()));
			}else{
				ordemProducao.setQtFator(new Double(0));
			}

			// Fetched on every pass; it configures the order's observations from the route, the
			// parameter and the thickness item.
			ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(session.getEmpresaLogada());
			this.ordemProducaoObservacaoConfigurationService.createConfigurator(session.getRoteiroItemPedido(), parametroOrdemProducao, ftEspessuraItem).configurar(ordemProducao);

			if (session.getEspessuraFinalDadosRoteiro() != null) {
				ordemProducao.setEspessuraFinal(session.getEspessuraFinalDadosRoteiro());
			}

			ordemProducao.setPais(session.getRoteiroItemPedido().getPais());
			opGeradas.add(ordemProducao);

			// Points the link at the order returned by the weight calculation before adding it to
			// the route.
			pedidoOp.setOrdemProducao(ordemProducao);
			session.getRoteiroItemPedido().getPedidosOp().add(pedidoOp);

		}

		return opGeradas;
	}

	/**
	 * Desprograma as ordens de producao informadas que ja possuem id
	 * @param opsParaDesprogramar - Ordens de producao a desprogramar
	 * @param parameters - Parametros para gravar log gerado pelo processo de programacao
	 * @throws AntaraException
	 */
	private void desprogramaOPsExistentes(List<OrdemProducao> opsParaDesprogramar, LogProgramacaoProducao parameters) throws AntaraException {
		for (OrdemProducao ordemProducao : opsParaDesprogramar) {
			// Orders with no id were never stored and have no schedule to undo.
			if(ordemProducao.getIdOrdemProducao() != null) {
				this.programacaoProducaoBO.desprogramaOrdemProducao(ordemProducao.getIdOrdemProducao(), parameters);	
			}
		}

	}


	/**
	 * Realoca a programacao no ponto de programacao e turno de destino
	 * @return Programacoes da ordem de producao
	 * @throws AntaraException 
	 */
	public List<OpProgramacao> realocaPontoProgramacao(OpProgramacao opProgramacaoARealocar, LocalDateTime dataInicial, Turno turnoDestino, PontoProgramacao pontoProgramacaoDestino,
			String nmUsuario, String dmDiaProgramacao, Empresa empresa, boolean respeitarLimiteCapacidade, boolean realocarSetores) throws AntaraException {

		// Short style for the date part with no time part, used only in error messages.
		DateTimeFormatter formatter = DateTimeFormat.forStyle("S-");
		// Neighbours are read by sequence number from the order's list; see buscarSetorAnterior
		// and buscarSetorPosterior.
		OpProgramacao opProgramacaoAnterior = buscarSetorAnterior(opProgramacaoARealocar.getOrdemProducao(),opProgramacaoARealocar);
		OpProgramacao opProgramacaoPosterior = buscarSetorPosterior(opProgramacaoARealocar.getOrdemProducao(),opProgramacaoARealocar);
		// Defaults to the new date so the ordering check passes when there is no previous
		// operation or it has no planned end.
		LocalDate dataSetorAnterior = dataInicial.toLocalDate();
		
		// Fails before anything changes if any machine of the destination point is not linked to
		// the operation's operations.
		verificaPontoMaquinaVinculo(opProgramacaoARealocar, pontoProgramacaoDestino);
		
		// Fails when this operation or a later one is already concluded.
		verificaSetorPosteriorRealizado(opProgramacaoARealocar);

		if (opProgramacaoAnterior != null && opProgramacaoAnterior.getDtPrevista() != null) {
			dataSetorAnterior = opProgramacaoAnterior.getDtPrevista().toLocalDate();
		}

		// Throws when the previous operation's planned day is after the new date and it is not
		// realized. Example: previous ends on the 12th, new date the 10th, so it fails; the 12th
		// itself is allowed.
		if (!dataSetorAnterior.isBefore(dataInicial.toLocalDate()) &&
				!dataSetorAnterior.isEqual(dataInicial.toLocalDate()) && 
				opProgramacaoAnterior.getDtRealizada()==null) {

			throw new BusinessRuleException(
					DefaultMessages.get("DATA_ALOCADA") + ": " +
							formatter.print(dataInicial) + " " +
							DefaultMessages.get("NAO_PODE_ANTECEDER_SETOR_ANTERIOR") + ": " +
							opProgramacaoAnterior.getOperacao().getCdOperacao() + " - " +
							opProgramacaoAnterior.getOperacao().getNmOperacao() + " - " +
							formatter.print(opProgramacaoAnterior.getDtPrevista()) );
		}

		// Realoca um unico setor sem reprogramar os setores seguintes
		if (!respeitarLimiteCapacidade && !realocarSetores && 
				!"3".equals(opProgramacaoARealocar.getPontoProgramacao().getDmTipoProgramacao())) {

			// In single-sector mode the new date may not be after the next operation's planned
			// end, since the next operation is not rescheduled.
			if (opProgramacaoPosterior != null && opProgramacaoPosterior.getDtPrevista() != null) {
				if (dataInicial.isAfter(opProgramacaoPosterior.getDtPrevista())) {

					throw new BusinessRuleException(
							DefaultMessages.get("DATA_DEVE_SER_INFERIOR_AO_PROXIMO_SETOR") + ":" + 
									opProgramacaoPosterior.getOperacao().getCdOperacao() + "  " + 
									formatter.print(opProgramacaoPosterior.getDtPrevista()));
				}
			}

			// Only the operation's first slot is moved; this mode expects at least one slot to
			// exist.
			ProgramacaoTurnoDia programacaoTurnoDia = opProgramacaoARealocar.getProgramacoesTurnosDias().get(0);

			// Finds the calendar shift-day for the destination point and shift on the new date;
			// null means none exists.
			CalendarioTurnoDia novoCalendario = this.programacaoProducaoBO.buscaCalendarioTestaPonto(opProgramacaoARealocar, turnoDestino, programacaoTurnoDia, pontoProgramacaoDestino,
					empresa, dataInicial );

			if (novoCalendario == null) {

				throw new BusinessRuleException(
						DefaultMessages.get("NAO_FOI_POSSIVEL_ENCONTRAR_CALENDARIO_PARA_DIA")+": " +
								formatter.print(dataInicial) + "\n" + 

								DefaultMessages.get("E_TURNO_INFORMADO_PARA_SETOR")+": " + 
								opProgramacaoARealocar.getOperacao().getCdOperacao()+" - "+
								opProgramacaoARealocar.getOperacao().getNmOperacao() + "\n" +

								DefaultMessages.get("TURNO") + ": " + 
								turnoDestino.getCdTurno()+" - "+
								turnoDestino.getNmTurno());

			}

			// The slot is moved from its old calendar to the new one and every date is set to the
			// chosen moment, so start, end and planned window become a single point in time.
			programacaoTurnoDia.getCalendarioTurnoDia().removeProgramacaoTurnoDia(programacaoTurnoDia);
			novoCalendario.addProgramacaoTurnoDia(programacaoTurnoDia);
			programacaoTurnoDia.setDtCorreta(dataInicial);

			programacaoTurnoDia.setDtFinal(dataInicial);
			programacaoTurnoDia.setDtInicial(dataInicial);
			opProgramacaoARealocar.setDtPrevista(dataInicial);
			opProgramacaoARealocar.setDtPrevistaInicial(dataInicial);
			opProgramacaoARealocar.setPontoProgramacao(pontoProgramacaoDestino);
		} else {

			// From this sequence onward, only operations without a realized date are rescheduled.
			List<OpProgramacao> programacoesARealocar = opProgramacaoARealocar.getOrdemProducao().getProgramacoesFromSequenceWithoutDtRealizada(opProgramacaoARealocar.getSqOpProgramacao());
			desconsideraProgramacoesExistentes(programacoesARealocar);
			// The earlier line is found for the destination point, so the first operation stays on
			// that line when possible.
			Linha linhaAnterior = LinhaUtil.buscaLinhaAnterior(opProgramacaoARealocar, pontoProgramacaoDestino);

			// Realocation mode keeps the chosen date for the first operation, and the restriction
			// forces the destination shift and point.
			LocalDate dataProgramada = programaOpCalendario(nmUsuario, empresa, dmDiaProgramacao,
					true, dataInicial.toLocalDate(), programacoesARealocar,
					SentidoProgramacao.PROGRAMA_PARA_FRENTE,
					respeitarLimiteCapacidade, new Restricao(turnoDestino,pontoProgramacaoDestino, linhaAnterior));
			// A result before today is the failure marker from programaOpCalendario.
			if (dataProgramada != null && dataProgramada.isBefore(new LocalDate())) {
				throw new BusinessRuleException(
						DefaultMessages.get("NAO_FOI_POSSIVEL_ENCONTRAR_CALENDARIO_PARA_DIA") + ": " +
								formatter.print(dataInicial));
			}
		}
		
		return opProgramacaoARealocar.getOrdemProducao().getProgramacoes();

	}
	
	private void verificaSetorPosteriorRealizado(OpProgramacao opProgramacaoARealocar) {
		List<OpProgramacao> programacoesFromSequence = opProgramacaoARealocar.getOrdemProducao().getProgramacoesFromSequence(opProgramacaoARealocar.getSqOpProgramacao());
		
		for (OpProgramacao opProgramacao : programacoesFromSequence) {
			if(opProgramacao.isConcluido()){
				// Carries the code of the first concluded operation found.
				throw new ProgramacaoProducaoException("OPERACOES_POSTERIORES_JA_REALIZADAS", true, opProgramacao.getOperacao().getCdOperacao().toString());

			}
		}
	}
	
	public OpProgramacao buscarSetorPosterior(OrdemProducao ordemProducao, OpProgramacao opProgramacao) {

		// Sequence numbers start at 1, so index sq is the next operation; sq 2 returns element 2,
		// sequence 3; the last returns null.
		return  opProgramacao.getSqOpProgramacao() >= ordemProducao.getProgramacoes().size() ? null : ordemProducao.getProgramacoes().get(opProgramacao.getSqOpProgramacao());

	}
	public OpProgramacao buscarSetorAnterior(OrdemProducao ordemProducao, OpProgramacao opProgramacao) {

		// Sequence 2 returns element 0, sequence 1; the first returns null.
		return opProgramacao.getSqOpProgramacao() == 1 ? null : ordemProducao.getProgramacoes().get(opProgramacao.getSqOpProgramacao() - 2);

	}
	/**
	 * Remove programacao do calendario turno/dia 
	 * @param opProgramacao
	 * @param programacoes
	 * @param repository 
	 */
	public static void descartaProgramacao(OpProgramacao opProgramacao, List<ProgramacaoTurnoDia> programacoes, ProgramacaoProducaoRepository repository) {

		if (programacoes != null) {

			// The list is copied because the slots removed from the operation may belong to the
			// list passed in.
			List<ProgramacaoTurnoDia> temporaryList = new ArrayList<ProgramacaoTurnoDia>(programacoes);

			for (ProgramacaoTurnoDia programacaoTurnoDia : temporaryList) {
				// The slot is first detached from this operation; a stored slot is then deleted
				// through the repository.
				programacaoTurnoDia.removeProgramacao(opProgramacao);

				if(programacaoTurnoDia.getIdProgramacaoTurnoDia()!=null){
					repository.delete(programacaoTurnoDia);
				}
				// A slot left with no operations is also removed from its calendar shift-day.
				if (programacaoTurnoDia.getCalendarioTurnoDia() != null && programacaoTurnoDia.getProgramacoes().size() == 0) {
					programacaoTurnoDia.getCalendarioTurnoDia().removeProgramacaoTurnoDia(programacaoTurnoDia);
				}
			}

		}
	}

	/**
	 * Calcula consumo
	 * @param opProgramacao - OpProgramacao
	 * @return Consumo
	 */
	public Double calculaConsumo(OpProgramacao opProgramacao){
		// Delegates to ConsumoProgramacao for the operation's consumption.
		return this.consumoProgramacao.calculaConsumo(opProgramacao);
	}
	
	private void verificaPontoMaquinaVinculo(OpProgramacao opProgramacaoARealocar, PontoProgramacao pontoProgramacaoDestino) {
		
		// The destination point is loaded by id and its machines initialized before iteration.
		PontoProgramacao popr = dao.load(PontoProgramacao.class, pontoProgramacaoDestino.getIdPontoProgramacao());	
		dao.initialize(popr.getPontosMaquinas());

		boolean result = true;

		// Every machine of the point must be linked to every operation of the operational records;
		// the first missing pair throws, naming that machine and operation.
		for (PontoMaquina poma : popr.getPontosMaquinas()) {
			
			Operacao operacao = null;
			for (OpOperacional opop : opProgramacaoARealocar.getOperacionais()) {
				
				operacao = opop.getOperacao();
				result = maquinaOperacaoBO.estaVinculado(poma.getMaquina(), opop.getOperacao());
				if (!result) break;
				
			}
			if (!result) {
				throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_MAQUINA_OPERACAO_DEFINIDA_PARA_OPERACAO")+ "\n\n" + 
						DefaultMessages.get("MAQUINA")+": "+poma.getMaquina().getCdMaquina()+"-"+poma.getMaquina().getNmMaquina()+"\n"+
						DefaultMessages.get("OPERACAO")+": "+operacao.getCdOperacao()+"-"+operacao.getNmOperacao());
			}
		}
	}
	/**
	 * Any exception, including a failed load, gives false instead of propagating.
	 */
	public boolean hasMaquinaOperacao(OpProgramacao opProgramacaoARealocar, PontoProgramacao pontoProgramacaoDestino) {
		try {
			verificaPontoMaquinaVinculo(opProgramacaoARealocar, pontoProgramacaoDestino);
		} catch (Exception e) {
			return false;
		}
		return true;
			
	}	

}
