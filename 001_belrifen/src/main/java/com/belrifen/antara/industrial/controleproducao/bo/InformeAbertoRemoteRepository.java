/*
 * Stores and reads open production reports (InformeAberto) and finished reports (Informe) through
 * the dao inherited from AbstractInformeAbertoRepository, and hands some lookups straight to
 * injected business objects. Saving a finished report persists it, schedules a maximum-rest e-mail
 * when its operation has a positive rest limit, and records consumption movement unless the report
 * closes a stop. Saving an open report validates it first and then cancels the scheduled e-mail of
 * the operation that precedes it in the order. The query methods build HQL text with positional,
 * named or HQLBuilder parameters, then call dao.initialize on lazy associations so callers can
 * walk the returned graph. Some of them return null rather than an empty list when nothing
 * matches.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEventoParadaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.OrdemProducaoEmExecucaoException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.EstatisticaDiaOperador;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoDTO;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.controleproducao.domain.MaquinaOperacao;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.TurnoBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService("InformeAbertoRemoteRepository")
public class InformeAbertoRemoteRepository extends AbstractInformeAbertoRepository {

	@Resource
	private OrdemProducaoBO ordemProducaoBO;

	@Resource
	private TurnoBO turnoBO;

	@Resource
	private InformeBO informeBO;

	@Resource
	private MaquinaOperacaoBO maquinaOperacaoBO;

	@Resource
	private ParametroInformeBO parametroInformeBO;

	@Resource
	private EmpresaBO empresaBO;

	@Resource
	private MailTempoRepousoMaximoService mailTempoRepousoMaximoService;

	@Resource
	private InformeMovimentoConsumoService informeMovimentoConsumoService;


	@Override
	@Resource
	public void setDao(DaoManager dao) {
		super.setDao(dao);
	}

	/**
	 * Feeds the superclass copy; this class also keeps its own parametroInformeBO field, injected
	 * separately and used by getParametroInforme and getQtRealizadaOperacaoAnterior.
	 */
	@Override
	@Resource
	public void setParametroInformeBO(ParametroInformeBO parametroInformeBO) {
		super.setParametroInformeBO(parametroInformeBO);
	}

	@Override
	public void saveInforme(Informe informe) throws Exception {

		// The report is saved before anything else, so the mail and consumption services below
		// work with a persisted report.
		informeBO.save(informe);

		if (operacaoTemTempoRepousoMaximo(informe.getOpOperacional())) {
			// flush writes the pending insert to the database before the mail service runs, so any
			// query it issues already sees the new report.
			dao.flush();
			mailTempoRepousoMaximoService.geraAgendamentoEmail(informe.getOpOperacional());
		}

		// Consumption movement is generated only for reports that are not the closing of a stop; a
		// stop-closing report ends here.
		if (!informe.isEncerramentoParada()) {
			informeMovimentoConsumoService.geraInformeMovimentoConsumo(informe);
		}

	}

	/**
	 * True only for a non-null operation whose qtTempoRepousoMaximo is set and has an int value
	 * above zero; null or 0 both mean there is no rest limit.
	 */
	private boolean operacaoTemTempoRepousoMaximo(OpOperacional opOperacional) {
		if (opOperacional == null) {
			return false;
		}
		return opOperacional.getQtTempoRepousoMaximo() != null && opOperacional.getQtTempoRepousoMaximo().intValue() > 0;
	}


	@Override
	public void save(InformeAberto informeAberto) throws AntaraException {

		// Validation runs before dao.save, so if it throws, nothing is stored and no e-mail is
		// removed.
		new InformeOperadorValidation().validar(informeAberto);

		dao.save(informeAberto);

		// Opening work on an operation cancels the rest e-mail of the operation just before it.
		// With operations [A, B, C], a report on B checks A; a report on A gets null and nothing
		// is removed.
		OpOperacional previewOpOperacional = retornaOperacaoAnterior(informeAberto.getOpOperacional());
		if (previewOpOperacional != null && operacaoAnteriorTemTempoRepousoMaximo(previewOpOperacional)) {
			// Same flush-before-mail order as in saveInforme, so the mail service sees the newly
			// saved open report.
			dao.flush();
			mailTempoRepousoMaximoService.removeAgendamentoEmail(previewOpOperacional);
		}
	}

	/**
	 * The previous operation is taken from the order's operacionais list by position, so the
	 * result depends on the order of that list; the first element has no predecessor and yields
	 * null.
	 */
	private OpOperacional retornaOperacaoAnterior(OpOperacional opOperacional) {
		if (opOperacional == null) {
			return null;
		}
		List<OpOperacional> lista = opOperacional.getOrdemProducao().getOperacionais();
		int indexOfOpOperacional = lista.indexOf(opOperacional);
		if (indexOfOpOperacional == 0) {
			return null;
		}
		return lista.get(indexOfOpOperacional - 1);
	}

	/**
	 * Same test as operacaoTemTempoRepousoMaximo, applied to the preceding operation: null, a null
	 * limit or a limit of 0 all give false.
	 */
	private boolean operacaoAnteriorTemTempoRepousoMaximo(OpOperacional opOperacional) {
		if (opOperacional == null) {
			return false;
		}
		return opOperacional.getQtTempoRepousoMaximo() != null && opOperacional.getQtTempoRepousoMaximo().intValue() > 0;
	}

	private boolean informeTemEventoParadaComEnvioMail(EventoParada eventoParada) {
		if (eventoParada == null) {
			return false;
		}
		return eventoParada.getDmTipoMail() != null && !TipoMailEventoParadaEnum.NAO.equals(eventoParada.getDmTipoMail());
	}

	@Override
	public void deleteInformeAberto(Object object) throws AntaraException {
		// Whatever object is passed goes straight to dao.delete.
		dao.delete(object);
	}

	@Override
	public InformeAberto getInformeAberto(Integer id) throws AntaraException {

		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select inab ");
		hql.append("from InformeAberto as inab ");
		// montaHqlJoin must append its joins between the from clause and the where clause, which
		// is why it is called before the where line.
		montaHqlJoin(hql);
		hql.append("where inab.idInformeAberto = ? ");
		params.add(id);

		InformeAberto informeAberto = (InformeAberto) dao.uniqueResult(hql.toString(), params.toArray());
		if (informeAberto != null) {
			initializeInformeAberto(informeAberto);
		}
		return informeAberto;
	}


	@Override
	public List<InformeAberto> getInformesAbertosByPessoa(Pessoa id, Boolean withSugestionsForEnding) throws AntaraException {

		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select inab ");
		hql.append("from InformeAberto as inab ");
		montaHqlJoin(hql);
		hql.append("where inab.operadorLider = ? ");
		params.add(id);

		List<InformeAberto> result = dao.query(hql.toString(), params.toArray());

		if (CollectionsUtil.isNotEmpty(result)) {
			for (InformeAberto informeAberto : result) {
				initializeInformeAberto(informeAberto);
				// Ending suggestions are filled only when the caller asks for them and the report
				// is not a stop (hasParada false).
				if (withSugestionsForEnding && !informeAberto.hasParada()) {
					setSugestionsForEnding(informeAberto);
				}
			}
		} else {
			// No match yields null, not an empty list, so callers must check for null.
			result = null;
		}

		return result;

	}

	@Override
	public Double getQtRealizadaOperacaoOrdemProducao(Operacao operacao, OpOperacional opOperacional, OrdemProducao ordemProducao, Empresa empresa) throws AntaraException {

		List<Informe> result = buscaInformes(operacao, opOperacional, ordemProducao, empresa);

		if (result.size() > 0) {
			Double qtRealizada = 0.0;
			for (Informe inf : result) {
				qtRealizada += inf.getQtPeles();
			}
			return qtRealizada;
		}

		return 0.0;
	}

	/**
	 * Each filter is added only when its argument is non-null; with all four null every Informe is
	 * returned. The values go into params in the same order as their placeholders.
	 */
	private List<Informe> buscaInformes(Operacao operacao, OpOperacional opOperacional, OrdemProducao ordemProducao, Empresa empresa) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select info from Informe info ");
		hql.append("left join info.ordemProducao orpr ");
		hql.append("left join info.opOperacional opop ");
		hql.append("left join info.operacao oper ");
		hql.append("left join info.empresa empr ");
		// "where 1 = 1" lets every optional condition start with "and" whichever ones are present.
		hql.append("where 1 = 1  ");

		if (ordemProducao != null) {
			hql.append("and orpr = ? ");
			params.add(ordemProducao);
		}
		if (opOperacional != null) {
			hql.append("and opop = ? ");
			params.add(opOperacional);
		}
		if (empresa != null) {
			hql.append("and empr = ? ");
			params.add(empresa);
		}
		if (operacao != null) {
			hql.append("and oper = ? ");
			params.add(operacao);
		}

		List<Informe> result = dao.query(hql.toString(), params.toArray());
		return result;
	}


	@Override
	public List machineIsWorking(Maquina maquina, Boolean secadorAereo) throws AntaraException {

		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select inab ");
		hql.append("from InformeAberto as inab ");
		hql.append("where inab.maquina = ? ");
		params.add(maquina);

		List<InformeAberto> result = dao.query(hql.toString(), params.toArray());

		if (result != null && result.size() > 0) {
			for (InformeAberto informeAberto : result) {
				dao.initialize(informeAberto.getOrdemProducao());
				dao.initialize(informeAberto.getEventoParada());
				// apenas para os informes do secador aereo
				if (secadorAereo) {
					dao.initialize(informeAberto.getOperadorLider());
					// Colour and article are reached through the order, so they are loaded only
					// when the report has one.
					if (informeAberto.getOrdemProducao() != null) {
						dao.initialize(informeAberto.getOrdemProducao().getCor());
						dao.initialize(informeAberto.getOrdemProducao().getArtigo());
					}
					dao.initialize(informeAberto.getLoteExpediente());
					dao.initialize(informeAberto.getVolume());
					dao.initialize(informeAberto.getMaquina());
					dao.initialize(informeAberto.getOperacao());
				}
			}
		} else {
			result = null;
		}

		return result;

	}


	@Override
	public List<InformeAberto> operatorIsAuxiliary(Pessoa operador) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select inab ");
		hql.append("from InformeAbertoPessoa as inap ");
		hql.append("inner join inap.informeAberto as inab ");
		hql.append("left join inab.ordemProducao ");
		hql.append("left join inab.eventoParada ");
		hql.append("where inap.pessoa = ? ");
		params.add(operador);

		List<InformeAberto> informesAbertos = dao.query(hql.toString(), params.toArray());

		if (informesAbertos != null) {
			for (InformeAberto informeAberto : informesAbertos) {
				initializeInformeAberto(informeAberto);
			}
		}

		return informesAbertos;

	}

	@Override
	public List<InformeAberto> operatorIsAuxiliary(Pessoa operador, Informe example) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select inab ");
		hql.append("from InformeAbertoPessoa as inap ");
		hql.append("inner join inap.informeAberto as inab ");
		hql.append("left join inab.ordemProducao ");
		hql.append("left join inab.eventoParada ");
		hql.append("where inap.pessoa = ? ");
		params.add(operador);

		// The date window applies only when both dtInforme and dtInformeSaida are set, and both
		// bounds are inclusive; with only one set, no date filter is added. example itself must
		// not be null.
		if (example.getDtInforme() != null && example.getDtInformeSaida() != null) {
			hql.append("and (inab.dtEntrada >= ? and inab.dtEntrada <= ?) ");
			params.add(example.getDtInforme());
			params.add(example.getDtInformeSaida());
		}

		List<InformeAberto> informesAbertos = dao.query(hql.toString(), params.toArray());

		if (informesAbertos != null) {
			for (InformeAberto informeAberto : informesAbertos) {
				initializeInformeAberto(informeAberto);
			}
		}

		return informesAbertos;

	}


	@Override
	public List<InformeAberto> operatorIsLeader(Pessoa operador) throws AntaraException {
		// Delegates with suggestions turned off, so it returns null when the person leads no open
		// report.
		return getInformesAbertosByPessoa(operador, new Boolean(false));
	}

	@Override
	public List<InformeAberto> queryByExample(InformeAberto example) throws AntaraException {

		StringBuffer hql = new StringBuffer();

		hql.append("select inab ");
		hql.append("from InformeAberto as inab ");
		hql.append("left join fetch inab.operadorLider ");
		hql.append("left join fetch inab.maquina ");
		hql.append("left join fetch inab.turno ");
		hql.append("left join fetch inab.operacao as oper ");
		hql.append("left join fetch inab.eventoParada ");
		hql.append("left join fetch inab.ordemProducao as orpr ");
		hql.append("left join fetch orpr.cor ");
		hql.append("left join fetch orpr.artigo ");
		hql.append("left join fetch orpr.letraAno ");
		hql.append("left join fetch orpr.tipoOrdemProducao ");
		hql.append("left join fetch orpr.empresa ");

		List<Object> params = new ArrayList<Object>();
		hql.append(dao.createWhere(InformeAberto.class, example, "inab", params));

		hql.append(" order by inab.idInformeAberto asc ");

		List<InformeAberto> informesAbertos = dao.query(hql.toString(), params.toArray());

		// Loads what the fetch joins do not cover: the extra linked orders with their details, the
		// helper people and the companies of the operation. Each extra-order link is expected to
		// have an order, since its getters are called without a check.
		for (InformeAberto informeAberto : informesAbertos) {

			for (InformeAbertoOrdemProducao informeAbertoOrdemProducao : informeAberto.getInformesAbertosOrdensProducoes()) {
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getCor());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getArtigo());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getEmpresa());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getLetraAno());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getTipoOrdemProducao());
			}

			for (InformeAbertoPessoa informeAbertoPessoa : informeAberto.getInformesAbertosPessoas()) {
				dao.initialize(informeAbertoPessoa.getPessoa());
			}

			dao.initialize(informeAberto.getOperacao());
			if (informeAberto.getOperacao() != null) {
				for (OperacaoEmpresa operacaoEmpresa : informeAberto.getOperacao().getOperacoesEmpresas()) {
					dao.initialize(operacaoEmpresa.getEmpresa());
				}
			}
		}

		return informesAbertos;

	}

	@Override
	public Boolean isApenasUmaOpSeOperacaoTipoRequerApontamento(InformeAberto informeAberto, Operacao operacao) throws AntaraException {

		// Despite the name, returns true when the operation type requires measurement (SIM) and
		// the report has at least one extra linked order; a type flagged NAO gives false whatever
		// the links. operacao, its tipoOperacao and the report's list must be non-null.
		List<InformeAbertoOrdemProducao> opsExtraInvuladas = informeAberto.getInformesAbertosOrdensProducoes();

		// SIM is on the left of equals, so a null flag counts as not required.
		if (SimNao.SIM.equals(operacao.getTipoOperacao().getDmRequerMedicaoNoApontamento())) {
			if (!opsExtraInvuladas.isEmpty()) {
				return true;
			}
		}
		return false;

	}

	@Override
	public Boolean existsMaquinaOperacao(Maquina maquina, Operacao operacao) throws AntaraException {
		// Builds an example with both machine and operation set and asks maquinaOperacaoBO for
		// matches; any match gives true. A null machine or operation gives false without a query.
		if (maquina != null && operacao != null) {
			MaquinaOperacao maquinaOperacao = new MaquinaOperacao();
			maquinaOperacao.setMaquina(maquina);
			maquinaOperacao.setOperacao(operacao);
			List<MaquinaOperacao> result = maquinaOperacaoBO.queryByExample(maquinaOperacao);
			return new Boolean(result != null && result.size() > 0);
		} else {
			return new Boolean(false);
		}
	}

	@Override
	public OrdemProducao getOrdemProducaoOpProgramacoesOpOperacionais(Integer idOrdem, Empresa empresa) throws AntaraException {
		// Both order lookups hand off to OrdemProducaoBO unchanged.
		return ordemProducaoBO.getOrdemProducaoOpProgramacoesOpOperacionais(idOrdem, empresa);
	}

	@Override
	public OpProgramacao getOpProgramacaoByOpOperacional(OpOperacional opOperacional, Empresa empresa) throws AntaraException {
		return ordemProducaoBO.getOpProgramacaoByOpOperacional(opOperacional, empresa);
	}


	/**
	 * Buscar os Informes de Pesoa (inpe)
	 */
	@Override
	public EstatisticaDiaOperador getEstatisticaDiaOperador(Pessoa operador, Turno turno, Date data) throws AntaraException {

		//////////////// Informes
		EstatisticaDiaOperador estatisticaDiaOperador = new EstatisticaDiaOperador();
		// Both queries compare dtInformeAjustada with DateUtils.truncated(data), not with data
		// itself, and both also filter by the same shift.
		List<Object> paramsInforme = new ArrayList<Object>();
		StringBuilder hqlInforme = new StringBuilder();
		// First query: reports where the operator is the report's own person.
		hqlInforme.append("select info ");
		hqlInforme.append("from Informe as info ");
		hqlInforme.append("where info.dtInformeAjustada = ? ");
		paramsInforme.add(DateUtils.truncated(data));

		hqlInforme.append("and info.pessoa = ? ");
		paramsInforme.add(operador);

		hqlInforme.append("and info.turno = ? ");
		paramsInforme.add(turno);

		List<Informe> informes = (List<Informe>) this.dao.query(hqlInforme.toString(), paramsInforme.toArray());

		//////////////// In. Pessoa
		List<Object> paramsInformePessoa = new ArrayList<Object>();
		StringBuilder hqlInformePessoa = new StringBuilder();
		hqlInformePessoa.append("select info ");
		hqlInformePessoa.append("from InformePessoa as inpe ");
		hqlInformePessoa.append("inner join inpe.informe as info ");
		hqlInformePessoa.append("where info.dtInformeAjustada = ? ");
		paramsInformePessoa.add(DateUtils.truncated(data));

		hqlInformePessoa.append("and inpe.pessoa = ?  ");
		paramsInformePessoa.add(operador);

		hqlInformePessoa.append("and info.turno = ? ");
		paramsInformePessoa.add(turno);

		List<Informe> informesPessoa = (List<Informe>) this.dao.query(hqlInformePessoa.toString(), paramsInformePessoa.toArray());

		//////////////// Combinando informes
		List<Informe> todosInformes = new ArrayList<Informe>();
		// The two lists are concatenated as they are; no step removes a report found by both
		// queries, so it stays twice in the list handed to the statistics.
		todosInformes.addAll(informes);
		todosInformes.addAll(informesPessoa);

		//////////////// Devolvendo o valor
		estatisticaDiaOperador.setOperador(operador);
		estatisticaDiaOperador.setData(data);
		// The shift is reloaded by id through turnoBO instead of using the argument instance;
		// turno must be non-null. executeEstatistica is called last, after operator, date, shift
		// and reports are all set.
		estatisticaDiaOperador.setTurno(this.turnoBO.get(turno.getIdTurno()));
		estatisticaDiaOperador.setInformes(todosInformes);
		estatisticaDiaOperador.executeEstatistica();

		return estatisticaDiaOperador;

	}

	@Override
	public TurnoItem getTurnoItem(Turno turno, Date dtEntrada) throws AntaraException {
		return turnoBO.getTurnoItem(turno, dtEntrada);
	}

	@Override
	public void validateProductionOrderToEndingPO(OrdemProducao ordemProducao, String dmTipoEncerramentoOp) throws AntaraException {

		//Validating if is total ending
		if (!"P".equals(dmTipoEncerramentoOp)) {

			//OPs que tem informe aberto.
			List<Object> params = new ArrayList<Object>();
			StringBuilder hql = new StringBuilder();
			hql.append(" select inab ");
			hql.append(" from InformeAberto as inab ");
			hql.append(" inner join inab.ordemProducao as orpr ");

			// With a null order neither query gets a where clause, so any open report or link at
			// all raises the exception.
			if (ordemProducao != null) {
				hql.append(" where orpr.idOrdemProducao = ? ");
				params.add(ordemProducao.getIdOrdemProducao());
			}

			List<InformeAberto> informesAbertos = (List<InformeAberto>) dao.query(hql.toString(), params.toArray());

			//OPs vinculadas a um informe aberto
			List<Object> paramsOp = new ArrayList<Object>();
			StringBuilder hqlOp = new StringBuilder();
			hqlOp.append(" select iaop ");
			hqlOp.append(" from InformeAbertoOrdemProducao as iaop ");
			hqlOp.append(" inner join iaop.ordemProducao as orpr ");

			if (ordemProducao != null) {
				// The order is matched by entity here and by id in the first query; both select
				// the same order.
				hqlOp.append(" where orpr = ? ");
				paramsOp.add(ordemProducao);
			}

			List<InformeAberto> informesAbertosOp = (List<InformeAberto>) dao.query(hqlOp.toString(), paramsOp.toArray());

			if ((informesAbertos != null && informesAbertos.size() > 0) || (informesAbertosOp != null && informesAbertosOp.size() > 0)) {
				throw new OrdemProducaoEmExecucaoException("ORDEM_PRODUCAO_ESTA_EM_EXECUCAO");
			}
		}

	}

	/**
	 * Obtém as operações da ordem de produção ainda não realizadas (dmRealizado = 'N').
	 */
	@Override
	public List<OpOperacional> getOpOperacionais(OrdemProducao ordemProducao) throws AntaraException {
		// Returns the order's operations whose dmRealizado is 'N', in sqOpOperacional order;
		// distinct is there because the fetch join can repeat rows.
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append(" select distinct opop ");
		hql.append(" from OpOperacional as opop ");
		hql.append(" inner join fetch opop.ordemProducao as orpr  ");
		hql.append(" where orpr = ? ");
		hql.append(" and opop.dmRealizado = 'N' ");
		hql.append(" order by opop.sqOpOperacional ");

		params.add(ordemProducao);

		List<OpOperacional> operacionais = (List<OpOperacional>) dao.query(hql.toString(), params.toArray());

		if (operacionais != null && operacionais.size() > 0) {
			for (OpOperacional opOperacional : operacionais) {
				// Loads every operation of the order, realized ones included, not only those
				// returned, along with each operation's instructions and their grouping and
				// instruction entities.
				for (OpOperacional opOp : opOperacional.getOrdemProducao().getOperacionais()) {
					dao.initialize(opOp);
					if (CollectionsUtil.isNotEmpty(opOp.getInstrucoes())) {
						dao.initialize(opOp.getInstrucoes());
						for (OpOperInstrucao instrucao : opOp.getInstrucoes()) {
							dao.initialize(instrucao);
							dao.initialize(instrucao.getAgrupamentoOperacaoInstrucao());
							dao.initialize(instrucao.getOperacaoInstrucao());
						}
					}
				}
			}
		}

		return operacionais;
	}

	@Override
	public List<OpOperacional> getOpOperacionaisRespeitandoFluxoOperacional(OrdemProducao ordemProducao) throws AntaraException {
		// Returns pending operations that come after the last realized one. With sequences 10 S,
		// 20 N, 30 S, 40 N the subquery gives 30, so only 40 is returned and 20 is skipped; with
		// none realized, coalesce gives 0 and every pending operation qualifies. ordemProducao
		// must be non-null.
		HQLBuilder builder = new HQLBuilder();
		builder.append(" select distinct opop ");
		builder.append(" from OpOperacional as opop ");
		builder.append(" inner join fetch opop.ordemProducao as orpr  ");
		builder.append(" where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		builder.append(" and opop.sqOpOperacional > (select coalesce(max(opop2.sqOpOperacional), 0) ");
		builder.append("\t\t\t\t\t\t\t from OpOperacional opop2 \t\t\t  ");
		builder.append("\t\t\t\t\t\t\t inner join opop2.ordemProducao orpr2 ");
		builder.append("\t\t\t\t\t\t\t where orpr = orpr2 \t\t   \t\t  ");
		builder.append("\t\t\t\t\t\t\t and opop2.dmRealizado = 'S' ) \t\t  ");
		builder.append(" and opop.dmRealizado = 'N' ");
		builder.append(" order by opop.sqOpOperacional ");
		// HQLBuilder binds each value passed with append to the named parameter in that fragment,
		// and toNamedParameters hands them to namedQuery.
		List<OpOperacional> operacionais = dao.namedQuery(builder.toString(), builder.toNamedParameters());

		// Same loading of all the order's operations and instructions as in getOpOperacionais.
		if (operacionais != null && operacionais.size() > 0) {
			for (OpOperacional opOperacional : operacionais) {
				for (OpOperacional opOp : opOperacional.getOrdemProducao().getOperacionais()) {
					dao.initialize(opOp);
					if (CollectionsUtil.isNotEmpty(opOp.getInstrucoes())) {
						dao.initialize(opOp.getInstrucoes());
						for (OpOperInstrucao instrucao : opOp.getInstrucoes()) {
							dao.initialize(instrucao);
							dao.initialize(instrucao.getAgrupamentoOperacaoInstrucao());
							dao.initialize(instrucao.getOperacaoInstrucao());
						}
					}
				}
			}
		}

		return operacionais;
	}

	@Override
	public ParametroInforme getParametroInforme(Empresa empresa) throws AntaraException {
		// Company-level settings and company lookup go straight to their business objects.
		return parametroInformeBO.get(empresa);
	}

	@Override
	public Empresa getEmpresa(Integer cdEmpresa) throws AntaraException {
		return empresaBO.get(cdEmpresa);
	}

	@Override
	public List<InformeAberto> getInformeAbertos(OrdemProducao ordemProducao) {

		// A null order yields null, not an empty list.
		if (ordemProducao != null) {
			ArrayList<Object> params = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();

			hql.append("select inab ");
			hql.append("from InformeAberto as inab ");
			// The inner fetch join drops open reports with no operation and loads the operation of
			// those returned.
			hql.append("inner join fetch inab.opOperacional as opop ");

			hql.append("where inab.ordemProducao = ? ");
			params.add(ordemProducao);

			return dao.query(hql.toString(), params.toArray());
		} else {
			return null;
		}

	}

	@Override
	public List<InformeAbertoDTO> queryByExampleDTO(InformeAberto example) throws AntaraException {

		// Returns flat DTO rows instead of entities. The CASE expressions build display text: the
		// order number, made into a string and trimmed, is joined with '-' to the company letter,
		// year letter and type code, and codes are joined to names with ' - ' for leader, machine
		// and operation. Each column carries an alias, the rows are built as InformeAbertoDTO by
		// dao.namedQuery, the example filter comes from createWhereNamed into a name-keyed map,
		// and rows are ordered by ascending id.
		StringBuffer hql = new StringBuffer();

		hql.append("select inab.idInformeAberto as idInformeAberto ");
		hql.append("      ,inab.dtEntrada as dtEntrada ");
		hql.append("\t  ,(CASE WHEN orpr IS NOT NULL THEN (trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) ELSE empr.cdLetraEmpresa END) as txOrdemProducao ");
		hql.append("\t  ,(CASE WHEN opli IS NOT NULL THEN (trim(str(opli.cdPessoa)) || ' - ' || opli.nmRazaoSocial) ELSE opli.nmRazaoSocial END) as nmOperadorLider ");
		hql.append("\t  ,(CASE WHEN maqu IS NOT NULL THEN (maqu.cdMaquina || ' - ' || maqu.nmMaquina) ELSE maqu.nmMaquina END) as nmMaquina ");
		hql.append("\t  ,(CASE WHEN oper IS NOT NULL THEN (trim(str(oper.cdOperacao)) || ' - ' || oper.nmOperacao) ELSE oper.nmOperacao END) as nmOperacao ");
		hql.append("      ,evpa.nmEventoParada as nmEventoParada ");
		hql.append("from InformeAberto as inab ");
		hql.append("left join inab.operadorLider as opli ");
		hql.append("left join inab.maquina as maqu ");
		hql.append("left join inab.operacao as oper ");
		hql.append("left join inab.eventoParada as evpa ");
		hql.append("left join inab.ordemProducao as orpr ");
		hql.append("left join orpr.letraAno as lean ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join orpr.empresa as empr ");

		Map<String, Object> params = new HashMap<String, Object>();
		hql.append(dao.createWhereNamed(InformeAberto.class, example, "inab", params));

		hql.append(" order by inab.idInformeAberto asc ");

		List<InformeAbertoDTO> informesAbertosDTO = dao.namedQuery(InformeAbertoDTO.class, hql.toString(), params);

		return informesAbertosDTO;
	}

	@Override
	public InformeAberto getInformeFromIdInformeAbertoDTO(Integer idInformeAbertoDTO) throws AntaraException {

		StringBuffer hql = new StringBuffer();

		hql.append("select inab ");
		hql.append("from InformeAberto as inab ");
		hql.append("left join fetch inab.operadorLider ");
		hql.append("left join fetch inab.maquina ");
		hql.append("left join fetch inab.turno ");
		hql.append("left join fetch inab.operacao as oper ");
		hql.append("left join fetch inab.eventoParada ");
		hql.append("left join fetch inab.ordemProducao as orpr ");
		hql.append("left join fetch orpr.cor ");
		hql.append("left join fetch orpr.artigo ");
		hql.append("left join fetch orpr.letraAno ");
		hql.append("left join fetch orpr.tipoOrdemProducao ");
		hql.append("left join fetch orpr.empresa ");

		List<Object> params = new ArrayList<Object>();

		hql.append("where inab.idInformeAberto = ? ");
		params.add(idInformeAbertoDTO);

		InformeAberto informeAberto = (InformeAberto) dao.uniqueResult(hql.toString(), params.toArray());

		if (informeAberto != null) {

			for (InformeAbertoOrdemProducao informeAbertoOrdemProducao : informeAberto.getInformesAbertosOrdensProducoes()) {
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getCor());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getArtigo());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getEmpresa());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getLetraAno());
				dao.initialize(informeAbertoOrdemProducao.getOrdemProducao().getTipoOrdemProducao());
			}

			for (InformeAbertoPessoa informeAbertoPessoa : informeAberto.getInformesAbertosPessoas()) {
				dao.initialize(informeAbertoPessoa.getPessoa());
			}

			dao.initialize(informeAberto.getOperacao());
			if (informeAberto.getOperacao() != null) {
				for (OperacaoEmpresa operacaoEmpresa : informeAberto.getOperacao().getOperacoesEmpresas()) {
					dao.initialize(operacaoEmpresa.getEmpresa());
				}
			}

		}
		return informeAberto;
	}

	@Override
	public boolean existeParadaAberto(InformeAberto informeAberto) {
		// Counts open reports for the same leader and machine that carry a stop event. The inner
		// joins leave out reports without a leader or machine, and the argument must have both
		// set. The count comes back as a Long and any value above zero gives true.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(inab) ");
		hql.append("from InformeAberto inab ");
		hql.append("inner join inab.operadorLider opli ");
		hql.append("inner join inab.maquina maqu ");
		hql.append("where opli.cdPessoa = :cdOperador ");
		parameters.put("cdOperador", informeAberto.getOperadorLider().getCdPessoa());
		hql.append("and maqu.idMaquina = :idMaquina ");
		parameters.put("idMaquina", informeAberto.getMaquina().getIdMaquina());
		hql.append("and inab.eventoParada is not null ");

		return (Long) this.dao.uniqueNamedQuery(hql.toString(), parameters) > 0;

	}

	@Override
	public boolean existeTrabalhoAberto(InformeAberto informeAberto) {
		// Counts open reports matching leader, machine, operation and order all at once; stop
		// events are not checked. The argument needs all four set, and if it is already stored it
		// matches itself and the result is true.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(inab) ");
		hql.append("from InformeAberto inab ");
		hql.append("inner join inab.operadorLider opli ");
		hql.append("inner join inab.maquina maqu ");
		hql.append("inner join inab.operacao oper ");
		hql.append("inner join inab.ordemProducao orpr ");
		hql.append("where opli.cdPessoa = :cdOperador ");
		parameters.put("cdOperador", informeAberto.getOperadorLider().getCdPessoa());
		hql.append("and maqu.idMaquina = :idMaquina ");
		parameters.put("idMaquina", informeAberto.getMaquina().getIdMaquina());
		hql.append("and oper.idOperacao = :idOperacao ");
		parameters.put("idOperacao", informeAberto.getOperacao().getIdOperacao());
		hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", informeAberto.getOrdemProducao().getIdOrdemProducao());

		return (Long) this.dao.uniqueNamedQuery(hql.toString(), parameters) > 0;

	}

	@Override
	public Double getQtRealizadaOperacaoAnterior(Operacao operacao, OpOperacional opOperacional, OrdemProducao ordemProducao, Empresa empresa) {
		// Active only when the company setting is SIM and an operation is given; otherwise 0.0.
		// parametroInformeBO.get must return a setting for the company.
		SimNao dmUtilizaQuantidadeOperacaoAnterior = parametroInformeBO.get(empresa).getDmUtilizaQuantidadeOperacaoAnterior();

		if (SimNao.SIM == dmUtilizaQuantidadeOperacaoAnterior && opOperacional != null) {

			Map<String, Object> parameters = new HashMap<String, Object>();
			StringBuffer hql = new StringBuffer();

			// Sums hides of the nearest earlier sequence that has reports on the same order and
			// company. With reports at 10 (50 and 30) and 20 (40), current sequence 30 gives 40.0
			// and sequence 20 gives 80.0. With no earlier report the sum is null and null is
			// returned, not 0.0.
			hql.append(" select SUM(info.qtPeles) ");
			hql.append(" from Informe info ");
			hql.append(" inner join info.ordemProducao op ");
			hql.append(" inner join info.opOperacional oper ");
			hql.append(" inner join op.empresa empr ");
			hql.append(" where op.idOrdemProducao = :idOrdemProducao ");
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			hql.append(" and oper.sqOpOperacional = ( select max(oper2.sqOpOperacional) ");
			hql.append(" \t                          from Informe info2 ");
			hql.append(" \t                          inner join info2.ordemProducao op2 ");
			hql.append(" \t                          inner join info2.opOperacional oper2 ");
			hql.append(" \t                          inner join op2.empresa empr2 ");
			hql.append(" \t                          where op2.idOrdemProducao =op.idOrdemProducao ");
			hql.append(" \t                          and empr2.cdEmpresa = empr.cdEmpresa ");
			hql.append(" \t                          and oper2.sqOpOperacional < :sqOpOperacional)) ");

			parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
			parameters.put("cdEmpresa", empresa.getCdEmpresa());
			parameters.put("sqOpOperacional", opOperacional.getSqOpOperacional());

			Number result = (Number) this.dao.uniqueNamedQuery(hql.toString(), parameters);
			return result != null ? result.doubleValue() : null;
		} else {
			return 0.0;
		}
	}

	@Override
	public List<OpOperacional> getOpOperacionaisRespeitandoFluxoOperacionalNaoRealizados(InformeAberto informeAberto) throws AntaraException {
		// Returns pending operations whose sequence is below that of the report's operation, in
		// order. For a report on 40 with 10 S, 20 N and 30 N, the result is 20 and 30. The
		// report's order and operation must be non-null.
		HQLBuilder builder = new HQLBuilder();
		builder.append(" select distinct opop ");
		builder.append(" from OpOperacional as opop ");
		builder.append(" inner join fetch opop.ordemProducao as orpr  ");
		builder.append(" where orpr.idOrdemProducao = :idOrdemProducao ", informeAberto.getOrdemProducao().getIdOrdemProducao());
		builder.append(" and opop.dmRealizado = 'N' ");
		builder.append(" and opop.sqOpOperacional < :sqOpOperacional ", informeAberto.getOpOperacional().getSqOpOperacional());
		builder.append(" order by opop.sqOpOperacional ");
		List<OpOperacional> operacionais = dao.namedQuery(builder.toString(), builder.toNamedParameters());

		// Same loading of all the order's operations and instructions as in getOpOperacionais.
		if (operacionais != null && operacionais.size() > 0) {
			for (OpOperacional opOperacional : operacionais) {
				for (OpOperacional opOp : opOperacional.getOrdemProducao().getOperacionais()) {
					dao.initialize(opOp);
					if (CollectionsUtil.isNotEmpty(opOp.getInstrucoes())) {
						dao.initialize(opOp.getInstrucoes());
						for (OpOperInstrucao instrucao : opOp.getInstrucoes()) {
							dao.initialize(instrucao);
							dao.initialize(instrucao.getAgrupamentoOperacaoInstrucao());
							dao.initialize(instrucao.getOperacaoInstrucao());
						}
					}
				}
			}
		}

		return operacionais;
	}

	@Override
	public void save(List<OpOperacional> operacionaisNaoRealizados) {
		// Sets dmStatusOperacao to "Z" on each operation and saves it one by one; an empty list
		// does nothing and a null list throws.
		for (OpOperacional opOperacional : operacionaisNaoRealizados) {
			opOperacional.setDmStatusOperacao("Z");
			dao.save(opOperacional);
		}

	}

}
