/*
 * Schedules and unschedules production orders (OPs) across programming points, shift calendars and
 * days, mostly by building HQL queries and walking the loaded entity graphs. A production order
 * owns a sequence of OpProgramacao steps, and each step is linked to ProgramacaoTurnoDia records,
 * which belong to a CalendarioTurnoDia. Search methods fill their positional or named parameters
 * in the same order the fragments are appended, then force-load lazy associations before
 * returning. Unscheduling filters out finished steps, detaches or deletes the shift-day records,
 * clears the step's point and dates, and then runs the future-stock and log services. Correction
 * methods rebuild a step's shift-day links from its realized start and end times.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.ProgramacaoTurnoDiaFilterDTO;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoDAO;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoLinha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.service.LogProgramacaoProducaoService;
import com.belrifen.antara.industrial.programacaoproducao.service.SequenciaProgramacaoTurnoDiaService;
import com.belrifen.antara.materiais.estoquefuturo.adapters.EstoqueFuturoCoProdutoProgramacaoOP;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.coproduto.EstoqueFuturoCoProdutosOpFacade;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

/**
 * Business Object para a classe ProgramacaoProducao.
 */
public class ProgramacaoProducaoBO extends BOTemplate {

	/* constantes de BO */
	/* programar para a frente no tempo */
	public static int PROGRAMA_PARA_FRENTE = 1;
	/* programar para tras no tempo */
	public static int PROGRAMA_PARA_TRAS = -1;
	/* Calculo Programacao */
	@Resource
	private CalendarioSetorBO calendarioSetorBO;
	/* dao */
	@Resource(name = "programacaoDAOImpl")
	private ProgramacaoDAO programacaoDAO;
	/* sessao de programacao com os valores lidos (Linhas, Grupos Animais,...) */
	private ProgramacaoSession programacaoSession;

	/**
	 * Future-stock plan service for production orders; desprogramaOrdemProducao calls its cancel
	 * operation after the schedules are cleared.
	 */
	@Resource(name = "planoEstoqueFuturoProgramacaoOPService")
	private PlanoEstoqueFuturoService<OrdemProducao> planoEstoqueFuturoService;

	/**
	 * Handles co-product future stock; it is given an unprogramming event for the order once its
	 * schedule has been removed.
	 */
	@Resource
	private EstoqueFuturoCoProdutosOpFacade estoqueFuturoCoProdutosOpFacade;

	/**
	 * Records an unprogramming log entry per order, written as the last step of
	 * desprogramaOrdemProducao.
	 */
	@Resource
	private LogProgramacaoProducaoService logProgramacaoProducaoService;

	/**
	 * Gives the company's production-order parameters, which decide whether
	 * buscaProgramacoesTurnosDiasSemana renumbers and sorts the shift-day sequences.
	 */
	@Resource
	private ParametroOrdemProducaoBO parametroOrdemProducaoBO;
	/**
	 * Persists the sequence numbers assigned to each calendar day when sequence ordering is
	 * enabled.
	 */
	@Resource
	private SequenciaProgramacaoTurnoDiaService sequenciaProgramacaoTurnoDiaService ;

	public ProgramacaoProducaoBO() {
		super();
	}

	/**
	 * Metodo que seta a variavel de instancia programacao session.
	 * 
	 * @param programacaoSession
	 */
	public void setProgramacaoSession(ProgramacaoSession programacaoSession) {
		this.programacaoSession = programacaoSession;
	}

	/**
	 * Metodo que retorna a variavel de instancia programacao session.
	 * 
	 * @return
	 */
	public ProgramacaoSession getProgramacaoSession() {
		// Creates the session on the first call and returns that same instance afterwards, so
		// callers never get null unless the setter has just stored null.
		ProgramacaoSession value = null;
		if (programacaoSession == null) {
			programacaoSession = new ProgramacaoSession();
			value = programacaoSession;
		}
		else {
			value = programacaoSession;
		}
		return value;
	}

	/**
	 * Metodo que salva um opProgramacao.
	 * 
	 * @param opProgramacao
	 * @return
	 * @throws AntaraException
	 */
	public OpProgramacao saveOpProgramacao(OpProgramacao opProgramacao)
			throws AntaraException {
		// Returns the same instance it was given, now handed to the DAO for saving.
		dao.save(opProgramacao);
		return opProgramacao;
	}

	/**
	 * Metodo que executa a pesquisa de OPs programadas e sem programacao conforme os parâmetros de tela.
	 * 
	 * @param empresa
	 * @param ordemProducao
	 * @param dtInicioProgramacao
	 * @param programada
	 * @return
	 * @throws AntaraException
	 */
	public List<ProgramacaoOrdemProducao> pesquisaOpProgramadasNaoProgramadas(
			Empresa empresa, OrdemProducao ordemProducao,
			LocalDateTime dtInicioProgramacao, Boolean programada)
			throws AntaraException {
		
		// Delegates with no order-number range string, so only the company, order, date and
		// scheduled flag filter the search.
		return pesquisaOpProgramadasNaoProgramadas(empresa, ordemProducao, dtInicioProgramacao, programada, null);
	}

	/**
	 * Metodo que executa a pesquisa de OPs programadas e sem programacao conforme os parâmetros de tela.
	 * 
	 * @param empresa
	 * @param ordemProducao
	 * @param dtInicioProgramacao
	 * @param programada
	 * @param ordensProducoes
	 * @return
	 * @throws AntaraException
	 */
	public List<ProgramacaoOrdemProducao> pesquisaOpProgramadasNaoProgramadas(
			Empresa empresa, OrdemProducao ordemProducao,
			LocalDateTime dtInicioProgramacao, Boolean programada, String ordensProducoes)
			throws AntaraException {

		// Packs the screen arguments into a filter DTO so all overloads share one query builder.
		ProgramacaoTurnoDiaFilterDTO filter = new ProgramacaoTurnoDiaFilterDTO();
		filter.setEmpresa(empresa);
		filter.setOrdemProducao(ordemProducao);
		filter.setDtInicioProgramacao(dtInicioProgramacao);
		filter.setProgramada(programada);
		filter.setOrdensProducoes(ordensProducoes);
		
		return pesquisaOpProgramadasNaoProgramadas(filter);
	}

	/**
	 * Metodo que executa a pesquisa de OPs programadas e sem programacao conforme os parâmetros de tela.
	 * 
	 * @param bean
	 * @return
	 */
	public List<ProgramacaoOrdemProducao> pesquisaOpProgramadasNaoProgramadas(
			ProgramacaoTurnoDiaFilterDTO bean) {

		// Parameters are positional, so each value must be added in exactly the order its '?'
		// appears in the HQL built below; moving a fragment without moving its add breaks the
		// binding.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("\t , orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("\t , orpr.qtPrincipal as qtPrincipal ");
		hql.append("\t , orpr.dtEmbarque as dtEmbarque ");
		hql.append("     , tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("\t , lean.txLetraAno as txLetraAno ");
		hql.append("\t , clie.nmFantasia as nmCliente ");
		hql.append("\t , empr.nmFantasia as nmEmpresa ");
		hql.append("\t , orpr.nrPrioridade as nrPrioridade ");
		hql.append("\t , arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("\t , cor.nmDetalheCaracteristica as nmCor ");
		hql.append("\t , esfi.nmDetalheCaracteristica as nmEspessura ");
		hql.append("\t , anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("     , dccl.nmDetalheCaracteristica as nmClasse ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("\t , orpr.dmSituacao as dmSituacao ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.produto prod ");
		hql.append("inner join orpr.artigo as arti ");
		// Inner join on the order's programming steps: orders with no OpProgramacao at all never
		// appear in the result.
		hql.append("inner join orpr.programacoes oppr ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal as esfi ");
		hql.append("left join orpr.animalBase as anba ");
		hql.append("left join orpr.motivoParada as mopa ");
		// This '?' is the first placeholder in the text, which is why the class characteristic id
		// is the first parameter added. Restricting the product details join to that
		// characteristic yields at most the class detail for the nmClasse column.
		hql.append("left join prod.produtosDetalhes as prdeClasse with prdeClasse.caracteristica.idCaracteristica = ? ");  
		hql.append("left join prdeClasse.detalheCaracteristica as dccl ");
		params.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());

		hql.append("where 1=1 ");

		// With a start date, only the highest-sequence step whose operation has dmDeveProgramar
		// null or 'S' is considered; without one, the step with the highest sequence overall is
		// used.
		if (bean.getDtInicioProgramacao() != null) {
			hql.append(" and oppr.sqOpProgramacao = (select max(oppr2.sqOpProgramacao)  ");
			hql.append("\t\t\t\tfrom OpProgramacao oppr2  ");
			hql.append("\t\t\t\tinner join oppr2.operacao setor ");
			hql.append("\t\t\t\tinner join oppr2.ordemProducao orpr2 ");
			hql.append("\t\t\t\twhere orpr2 = orpr ");
			hql.append("\t\t\t\tand (setor.dmDeveProgramar is null or setor.dmDeveProgramar = 'S')) ");
			// getProgramada() is unboxed here, so it must be non-null whenever a start date is
			// given. True keeps steps predicted on or after the start date and not yet started or
			// finished; false keeps unpredicted, unstarted steps whose stop reason (if any) has
			// dmBloqueiaProgramacao 'N'.
			if (bean.getProgramada()) {
				hql.append(" and   oppr.dtPrevista >= ? ");
				hql.append(" and (oppr.dtRealizadaInicial is null and oppr.dtRealizada is null) ");
				params.add(bean.getDtInicioProgramacao());
			}
			else {
				hql.append(" and   (mopa is null or mopa.dmBloqueiaProgramacao = 'N') ");
				hql.append(" and   oppr.dtPrevista is null ");
				hql.append(" and oppr.dtRealizadaInicial is null ");
				hql.append(" and oppr.dtRealizada is null ");
			}
		}
		else {
			hql.append(" and oppr.sqOpProgramacao = (select max(oppr2.sqOpProgramacao) ");
			hql.append("\t\t\t\tfrom OpProgramacao oppr2 ");
			hql.append("\t\t\t\twhere oppr2.ordemProducao = orpr) ");
		}

		// A blank situation defaults to orders with situation code '0' or '3'; any other value is
		// matched exactly as a bound parameter.
		if (StringUtils.isBlank(bean.getDmSituacao())) {
			hql.append("and orpr.dmSituacao in ('0','3') ");
		}
		else {
			hql.append("and orpr.dmSituacao = ? ");
			params.add(bean.getDmSituacao());
		}
		
		// The identification filters are exclusive and ranked: an order id wins over an order
		// number, which wins over the range string, so at most one of the three is applied.
		if (bean.getIdOrdemProducao() != null) {
			hql.append("and orpr.idOrdemProducao = ? ");
			params.add(bean.getIdOrdemProducao());	
		}else if (bean.getNrOrdemProducao() != null){
			
			 hql.append("and orpr.nrOrdemProducao = ? ");
		     params.add(bean.getNrOrdemProducao());
		}else if (StringUtils.isNotBlank(bean.getOrdensProducoes())){
			
			// The range parser writes the order-number condition straight into the HQL text; no
			// value is pushed to params for it, so the positional order is unaffected.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("orpr.nrOrdemProducao", bean.getOrdensProducoes(), true);
			hql.append(" and ").append(parser.hql());
		}

		if (bean.getTipoOrdemProducao() != null) {
			hql.append("and tiop.idTipoOrdemProducao = ? ");
			params.add(bean.getTipoOrdemProducao().getIdTipoOrdemProducao());
		}

		// Company is required: taken from the order's company when both are present, otherwise
		// from bean.getEmpresa(), which must then be non-null or this line fails.
		hql.append("and empr.cdEmpresa = ? ");
		if (bean.getOrdemProducao() != null
				&& bean.getOrdemProducao().getEmpresa() != null) {
			params.add(bean.getOrdemProducao().getEmpresa().getCdEmpresa());
		}
		else {
			params.add(bean.getEmpresa().getCdEmpresa());
		}

		// Each optional code list (products, base animals, articles, colors, classes) becomes its
		// own range condition on the matching joined alias, again adding nothing to params.
		if (StringUtils.isNotBlank(bean.getCdsProdutosFinaisOps())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", bean.getCdsProdutosFinaisOps(), false);
			hql.append(" and ").append(parser.hql());
		}
		if (StringUtils.isNotBlank(bean.getCdsAnimaisBases())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", bean.getCdsAnimaisBases(), false);
			hql.append(" and ").append(parser.hql());
		}
		if (StringUtils.isNotBlank(bean.getCdsArtigos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", bean.getCdsArtigos(), false);
			hql.append(" and ").append(parser.hql());
		}
		if (StringUtils.isNotBlank(bean.getCdsCores())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cor.cdDetalheCaracteristica", bean.getCdsCores(), false);
			hql.append(" and ").append(parser.hql());
		}
		if (StringUtils.isNotBlank(bean.getCdsClasses())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("dccl.cdDetalheCaracteristica", bean.getCdsClasses(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		
		// Orders linked through their order-pedido links to the given pedido are kept via an id
		// subquery; its single '?' is added inside the block so the ordering of params stays
		// correct.
		if(null!=bean.getPedidoFilter()){
			hql.append(" and orpr.idOrdemProducao in ( ");
			hql.append("     select orpr2.idOrdemProducao from OrdemProducao as orpr2 ");
			hql.append("     inner join orpr2.pedidosOp as peop2 ");
			hql.append("     inner join peop2.roteiroItemPedido as roit2 ");
			hql.append("     inner join roit2.itemPedido as itpe2 ");
			hql.append("     inner join itpe2.pedido as pedi2 ");
			hql.append("     where pedi2.idPedido = ? ");
			params.add(bean.getPedidoFilter().getIdPedido());			
			hql.append(" ) ");
		}
		
		
		// Same subquery path as the pedido filter, but matched on the item id; both filters can be
		// active together and then both must hold.
		if(null!=bean.getItemPedidoFilter()){
			hql.append(" and orpr.idOrdemProducao in ( ");
			hql.append("     select orpr2.idOrdemProducao from OrdemProducao as orpr2 ");
			hql.append("     inner join orpr2.pedidosOp as peop2 ");
			hql.append("     inner join peop2.roteiroItemPedido as roit2 ");
			hql.append("     inner join roit2.itemPedido as itpe2 ");
			hql.append("     inner join itpe2.pedido as pedi2 ");
			hql.append("     where itpe2.idItemPedido = ? ");	
			
			params.add(bean.getItemPedidoFilter().getIdItemPedido());			
			hql.append(" ) ");
			
		}

		// Rows come back by shipment date, then priority, order type code and order number.
		hql.append("order by orpr.dtEmbarque, orpr.nrPrioridade, tiop.cdTipoOrdemProducao, orpr.nrOrdemProducao ");

		return dao.query(ProgramacaoOrdemProducao.class, hql.toString(), params.toArray());
	}

	/**
	 * Metodo que retorna a capacidade de um ponto de programacao em um determinado dia.
	 * 
	 * @param idCalendarioTurno
	 * @param dtInicial
	 * @return
	 * @throws AntaraException
	 */
	@SuppressWarnings("cast")
	public Double getCapacidadePonto(Integer idCalendarioTurno,
			LocalDate dtInicial) throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		// Sums the capacity of every shift-day row of the calendar shift on that date, so several
		// rows for one day add up.
		hql.append("select sum(catd.qtCapacidade) ");
		hql.append("from CalendarioTurnoDia catd ");
		hql.append("where catd.calendarioTurno.idCalendarioTurno = ? ");
		hql.append("and  catd.dtCalendarioTurnoDia = ? ");
		params.add(idCalendarioTurno);
		params.add(dtInicial);

		Double result = (Double) dao.uniqueResult(hql.toString(),
				params.toArray());
		// No matching rows makes the sum null; it is turned into 0.0 so callers can do arithmetic
		// directly.
		if (result == null) {
			result = new Double(0);
		}
		return result;
	}

	/**
	 * Metodo que retorna uma lista de OpProgramacao de uma OP.
	 * 
	 * @param idOrdemProducao
	 * @return
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<OpProgramacao> buscaOpProgramacoesProgramadas(Integer idOrdemProducao) throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select oppr ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join fetch oppr.operacao ");
		hql.append("inner join fetch oppr.pontoProgramacao ");
		hql.append("inner join fetch oppr.ordemProducao as orpr ");
		hql.append("left join fetch orpr.artigo ");
		hql.append("left join fetch orpr.cor ");
		hql.append("left join fetch orpr.espessuraInicial ");
		hql.append("left join fetch orpr.tonalidade ");
		hql.append("left join fetch orpr.animalBase as anba ");
		hql.append("left join fetch anba.detalheCaracteristicaPai ");
		hql.append("left join fetch orpr.cliente as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		// Only steps that already have a predicted date are returned, in sequence order; later
		// methods rely on this ordering when finding the last concluded step.
		hql.append("where oppr.dtPrevista is not null ");
		hql.append("  and oppr.ordemProducao.idOrdemProducao = ? ");
		hql.append("order by oppr.sqOpProgramacao ");

		params.add(idOrdemProducao);

		List<OpProgramacao> result = dao.query(hql.toString(), params.toArray());

		// The DAO returning null is reported as a business error; an empty list passes through and
		// yields an empty result.
		if (result == null) {
			throw new BusinessRuleException(getTranslation("OPERACAO") + ": "
					+ getTranslation("NAO_CADASTRADO"));
		}
		else {
			// Forces the operation, order and point of each step to load, so they can be read once
			// the query's session work is over.
			for (OpProgramacao opProgramacao : result) {
				dao.initialize(opProgramacao.getOperacao());
				dao.initialize(opProgramacao.getOrdemProducao());
				dao.initialize(opProgramacao.getPontoProgramacao());
			}
		}
		return result;
	}

	/**
	 * Metodo que retorna a lista de ProgramacaoTurnoDia de um OpProgramacao.
	 * 
	 * @param opProgramacao
	 * @return
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<ProgramacaoTurnoDia> buscaProgramacoesTurnosDias(
			OpProgramacao opProgramacao) throws AntaraException {
		// Finds the shift-day records linked to this step, double-checked against the step's order
		// id.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select prtd ");
		hql.append("from ProgramacaoTurnoDia as prtd ");
		hql.append("inner join prtd.programacoes oppr ");
		hql.append("left join fetch prtd.calendarioTurnoDia catd ");
		hql.append("left join fetch catd.calendarioTurno catu ");
		hql.append("left join fetch catu.turno turn ");
		hql.append("left join fetch catu.calendarioSetor cato ");
		hql.append("left join fetch cato.pontoProgramacao popr ");
		hql.append("where oppr.idOpProgramacao = ? ");
		hql.append("  and oppr.ordemProducao.idOrdemProducao = ? ");

		params.add(opProgramacao.getIdOpProgramacao());
		params.add(opProgramacao.getOrdemProducao().getIdOrdemProducao());

		List<ProgramacaoTurnoDia> result = dao.query(hql.toString(),
				params.toArray());

		// For each record, loads its linked steps with their order, year letter, company and order
		// type, plus its calendar day and that day's full list of shift-day records, which
		// unscheduling then edits.
		for (ProgramacaoTurnoDia prtd : result) {
			dao.initialize(prtd.getProgramacoes());

			for (OpProgramacao opProgramacaoFor : prtd.getProgramacoes()) {
				dao.initialize(opProgramacaoFor.getOrdemProducao());
				dao.initialize(opProgramacaoFor.getOrdemProducao().getLetraAno());
				dao.initialize(opProgramacaoFor.getOrdemProducao().getEmpresa());
				dao.initialize(opProgramacaoFor.getOrdemProducao().getTipoOrdemProducao());
			}
			dao.initialize(prtd.getCalendarioTurnoDia());

			if (prtd.getCalendarioTurnoDia() != null) {
				dao.initialize(prtd.getCalendarioTurnoDia().getProgramacoesTurnosDias());
			}
		}
		return result;
	}

	/**
	 * Pesquisa pela programações em uma janela de um período  de 7 dias a partir da data informada. 
	 * Em outras palavras, o periodo sera do inicio da semana (domingo) até o fim da semana (sabado). 
	 *  
	 * @param opProgramacao
	 * @return
	 * @throws AntaraException
	 */
	public List<ProgramacaoTurnoDia> buscaProgramacoesTurnosDiasSemana(OpProgramacao opProgramacao)
			throws AntaraException {
		// The step's operation becomes a one-item filter when present; a null operation leaves the
		// list empty, so no operation filter is applied.
		List<Operacao> operacoes = new ArrayList<Operacao>();
		if(opProgramacao.getOperacao() != null){
			operacoes.add(opProgramacao.getOperacao());
		}
		// No point filter is passed, and the window is centered on the step's predicted date; a
		// null predicted date removes the date window.
		return buscaProgramacoesTurnosDiasSemana(opProgramacao.getOrdemProducao().getEmpresa(), operacoes, null,opProgramacao.getDtPrevista());
	}

	/**
	 * Pesquisa pela programações em uma janela de 7 dias a partir da data informada.   
	 * Em outras palavras, o periodo sera do inicio da semana (domingo) até o fim da semana (sabado). 
	 *  
	 * @return
	 * @throws AntaraException
	 */
	public List<ProgramacaoTurnoDia> buscaProgramacoesTurnosDiasSemana(Empresa empresa, List<Operacao> operacoes, PontoProgramacao pontoProgramacao, LocalDateTime data)
			throws AntaraException {
		
		List<Object> params = new ArrayList<Object>();
		
		// HQLBuilder binds named parameters given with each fragment, so fragment order here does
		// not have to match a value list.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select distinct prtd ");
		hql.append("from ProgramacaoTurnoDia as prtd ");
		hql.append("inner join fetch prtd.calendarioTurnoDia as catd ");
		hql.append("inner join fetch catd.calendarioTurno as catu ");
		hql.append("inner join fetch catu.calendarioSetor as cast ");
		hql.append("inner join fetch cast.pontoProgramacao as popr ");
		hql.append("inner join fetch cast.empresa as emprCast ");
		hql.append("inner join fetch catu.turno as turn ");
		hql.append("inner join fetch prtd.programacoes as oppr ");
		hql.append("inner join fetch oppr.operacao as oper ");
		hql.append("inner join fetch oppr.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.unidadeMedida ");
		hql.append("inner join fetch orpr.unidadeMedidaGer ");
		hql.append("inner join fetch orpr.produto ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join fetch orpr.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch orpr.artigo ");
		hql.append("left join fetch orpr.cor ");
		hql.append("left join fetch orpr.espessuraInicial ");
		hql.append("left join fetch orpr.tonalidade ");
		hql.append("left join fetch orpr.animalBase as anba ");
		hql.append("left join fetch anba.detalheCaracteristicaPai ");
		hql.append("left join fetch orpr.cliente as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		// Orders with situation code '0', '1' or '3' are kept, restricted to calendar sectors of
		// the given company.
		hql.append("where orpr.dmSituacao in ('0','1','3') ");
		hql.append("  and emprCast.cdEmpresa = :empresa ", empresa.getCdEmpresa());
		
		if(pontoProgramacao != null){
			hql.append("and popr = :pontoProgramacao ", pontoProgramacao);
		}
		
		// Operations are matched by their cdOperacao codes, taken from the point's operation
		// rather than from the step's.
		if(CollectionsUtil.isNotEmpty(operacoes)){
			hql.append("and popr.operacao.cdOperacao IN :operacoes ", extraiCodigosOperacoes(operacoes));
		}
		
		if (data != null) {
			// Joda numbers weekdays Monday=1 to Sunday=7. Sunday keeps its own date; any other day
			// steps back by its number to the previous Sunday, e.g. Wednesday (3) minus 3 days.
			// The window then runs six more days, to Saturday.
			int diaSemana = data.getDayOfWeek();
			LocalDate dataInicial = data.minusDays(diaSemana == 7 ? 0:diaSemana).toLocalDate();
			LocalDate dataFinal = dataInicial.plusDays(6);
			
			params.add(dataInicial);
			params.add(dataFinal);
			
			// Both ends are calendar dates and 'between' is inclusive, so the full
			// Sunday-to-Saturday week of calendar days is covered.
			hql.append("and catd.dtCalendarioTurnoDia between :dtInicio", dataInicial).append(" and :dtFim ", dataFinal);
		}
		hql.append("order by popr.cdPontoProgramacao, prtd.dtInicial, turn.cdTurno ");

		// 'select distinct' with fetch joins keeps each shift-day record once even though its
		// steps multiply the joined rows.
		List<ProgramacaoTurnoDia> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		// Distinct calendar days of the results are collected, so each one is renumbered and saved
		// once even if several records share it.
		Set<CalendarioTurnoDia> calendarios = new HashSet<CalendarioTurnoDia>();
		
		for (ProgramacaoTurnoDia programacaoTurnoDia : result) {
			CalendarioTurnoDia calendarioTurnoDia = programacaoTurnoDia.getCalendarioTurnoDia();
			dao.initialize(calendarioTurnoDia.getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());
			dao.initialize(calendarioTurnoDia.getCalendarioTurno().getTurno());
			dao.initialize(calendarioTurnoDia.getProgramacoesTurnosDias());
			for (OpProgramacao programacao : programacaoTurnoDia.getProgramacoes()) {
				initializeOrdemProducao(programacao.getOrdemProducao());
				initializeDetalhe(programacao.getOrdemProducao().getCor());
				initializeDetalhe(programacao.getOrdemProducao().getTipoAcabado());
				dao.initialize(programacao.getOperacao());
			}
			calendarios.add(calendarioTurnoDia);
		}
		
		// The parameter lookup must return a record for the company; when sequence ordering is
		// allowed, this read method also writes renumbered sequences before returning.
		ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresa);
		if(parametroOrdemProducao.permiteOrdenarSequenciaProgramacao()){
			for ( CalendarioTurnoDia calendario : calendarios){
				calendario.numerarSequencias();
				sequenciaProgramacaoTurnoDiaService.saveSequencias(calendario);
			}
			// Sorts by the records' natural ordering, done after renumbering so the new sequence
			// numbers can take effect; without the parameter the query order is kept.
			Collections.sort(result);
		}
		return result;
	}

	/**
	 * Keeps the input order and duplicates, one code per operation.
	 */
	private List<Integer> extraiCodigosOperacoes ( List<Operacao> operacoes){
		List<Integer> ids = new ArrayList<Integer>();
		for(Operacao operacao : operacoes	){
			ids.add(operacao.getCdOperacao());
		}
		return ids;
	}
	
	/**
	 * Metodo que retorna um OpProgramacao previamente carregado.
	 * 
	 * @param id
	 * @return
	 * @throws AntaraException
	 */
	public OpProgramacao getOpProgramacaoRealocacao(Integer id)
			throws AntaraException {

		// Loads the step and walks its whole order: every sibling step with its details, point
		// lines, operation companies, operation points and shift-day records, so the relocation
		// screen can read the graph without further loading.
		OpProgramacao programacao = dao.get(OpProgramacao.class, id);
		dao.initialize(programacao.getOrdemProducao().getProgramacoes());

		initializeOrdemProducao(programacao.getOrdemProducao());
		if (programacao.getOrdemProducao().getProgramacoes() != null) {

			// Each step's shift-day records are loaded with their point, their calendar day's
			// records and their linked steps, the data needed to move the step across calendars.
			for (OpProgramacao opProgramacao : programacao.getOrdemProducao().getProgramacoes()) {

				dao.initialize(opProgramacao.getProgramacoesTurnosDias());
				initializeOrdemProducao(opProgramacao.getOrdemProducao());
				if (opProgramacao.getOrdemProducao().getAnimalBase() != null) {
					initializeDetalhe(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai());
				}
				initializeDetalhe(opProgramacao.getOrdemProducao().getCor());
				initializeDetalhe(opProgramacao.getOrdemProducao().getEspessuraInicial());
				initializeDetalhe(opProgramacao.getOrdemProducao().getTonalidade());

				dao.initialize(opProgramacao.getPontoProgramacao());
				if (opProgramacao.getPontoProgramacao() != null) {
					dao.initialize(opProgramacao.getPontoProgramacao().getPontosLinhas());
					if (opProgramacao.getPontoProgramacao().getPontosLinhas() != null && opProgramacao.getPontoProgramacao().getPontosLinhas().size() > 0) {
						for (PontoLinha pontoLinha : opProgramacao.getPontoProgramacao().getPontosLinhas()) {
							dao.initialize(pontoLinha.getLinha());
						}
					}
				}
				dao.initialize(opProgramacao.getOperacao());
				dao.initialize(opProgramacao.getOperacao().getOperacoesEmpresas());
				if(opProgramacao.getOperacao().getOperacoesEmpresas() != null) {
					for (OperacaoEmpresa operacaoEmpresa : opProgramacao.getOperacao().getOperacoesEmpresas()) {
						dao.initialize(operacaoEmpresa.getEmpresa());
					}
				}
				dao.initialize(opProgramacao.getOperacao().getPontosProgramacoes());

				dao.initialize(opProgramacao.getProgramacoesTurnosDias());
				for (ProgramacaoTurnoDia prtd : opProgramacao.getProgramacoesTurnosDias()) {
					dao.initialize(prtd.getCalendarioTurnoDia().getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());
					dao.initialize(prtd.getCalendarioTurnoDia().getProgramacoesTurnosDias());
					dao.initialize(prtd.getProgramacoes());
				}
			}
		}

		// Finally loads the requested step's own shift-day records and each record's calendar day
		// list.
		dao.initialize(programacao.getProgramacoesTurnosDias());
		if (programacao.getProgramacoesTurnosDias() != null) {
			for (ProgramacaoTurnoDia prtd : programacao.getProgramacoesTurnosDias()) {
				dao.initialize(prtd.getCalendarioTurnoDia().getProgramacoesTurnosDias());
				dao.initialize(prtd);
			}
		}

		return programacao;
	}

	/**
	 * Metodo que retorna um CalendarioTurnoDia previamente carregado.
	 * 
	 * @param turn
	 * @param opProgramacao
	 * @param popr
	 * @param dtInicio
	 * @param qtMinutosMaiorZero
	 * @return
	 * @throws AntaraException
	 */
	public CalendarioTurnoDia buscaCalendarioTurnoDia(Turno turn,
			OpProgramacao opProgramacao, PontoProgramacao popr,
			LocalDate dtInicio, Boolean qtMinutosMaiorZero)
			throws AntaraException {
		// Looks up calendar days for one shift at the given point, company and operation, and
		// returns only the first.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select catd ");
		hql.append("from CalendarioTurnoDia catd ");
		hql.append("inner join fetch catd.calendarioTurno as catu ");
		hql.append("inner join fetch catu.calendarioSetor as cast ");
		hql.append("inner join fetch cast.pontoProgramacao as popr ");
		hql.append("inner join fetch catu.turno as turn ");

		// qtMinutosMaiorZero is unboxed and must be non-null. True searches from dtInicio onward
		// for the first day with minutes available; false looks only at dtInicio itself, minutes
		// or not.
		if (qtMinutosMaiorZero) {
			hql.append("where catd.dtCalendarioTurnoDia >= ? ");
		}
		else {
			hql.append("where catd.dtCalendarioTurnoDia = ? ");
		}
		params.add(dtInicio);

		hql.append("and    cast.empresa.cdEmpresa = ? ");
		params.add(opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());

		hql.append("and    popr = ? ");
		params.add(popr);

		// este bloco de codigo relaciona características com o pontoprogramacao
		hql.append("and   (");
		// A point qualifies for the animal group if it has no PontoGrupoAnimal rows at all, or has
		// one for the order's base animal parent; the tonality block below applies the same rule
		// with PontoTonalidade.
		hql.append("       ( "); // todas as codicoes de grupoAnimal
		hql.append("        ( exists ( select poga.idPontoGrupoAnimal ");
		hql.append("                   from   PontoGrupoAnimal poga "); // todas
																			// as
																			// condicoes
																			// de
																			// poga
																			// animal
																			// do
																			// ponto
		hql.append("\t\t           where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append("\t\t         )");
		// o and representa o relacionamento ponto == animal
		hql.append("        ) and ");
		hql.append("        ( exists ( select poga.idPontoGrupoAnimal  ");
		hql.append("                   from PontoGrupoAnimal poga  ");
		hql.append("\t\t           where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append("\t\t           and poga.grupoAnimal = ? ");
		hql.append("\t\t         )");
		hql.append("        )");
		hql.append("       )");
		hql.append("       or  ");
		hql.append("       ( not exists ( select poga.idPontoGrupoAnimal  "); // ponto sem grupo animal
		hql.append("                      from PontoGrupoAnimal poga  ");
		hql.append("\t\t              where poga.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append("\t\t            ) ");
		hql.append("       ) ");
		hql.append("      ) ");
		hql.append("and   ( ");
		hql.append("       ( "); // condicoes de tonalidade
		hql.append("        ( exists ( select poto.idPontoTonalidade ");
		hql.append("                   from PontoTonalidade poto  ");
		hql.append("\t\t           where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append("\t\t         )");
		hql.append("        ) and ");
		hql.append("        ( exists ( select poto.idPontoTonalidade ");
		hql.append("                   from PontoTonalidade poto ");
		hql.append("\t\t           where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append("\t\t           and poto.tonalidade = ? ");
		hql.append("\t\t         )");
		hql.append("        ) ");
		hql.append("       )");
		hql.append("       or ");
		hql.append("       ( not exists ( select poto.idPontoTonalidade  "); // ponto sem tonalidade
		hql.append("                      from PontoTonalidade poto  ");
		hql.append("\t\t              where poto.pontoProgramacao = catd.calendarioTurno.calendarioSetor.pontoProgramacao ");
		hql.append("\t\t            ) ");
		hql.append("       )  ");
		hql.append("      ) ");
		// These two values bind the group and tonality placeholders, which come after date,
		// company and point in the text; the order's animal base must be non-null or this line
		// fails.
		params.add(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai());
		params.add(opProgramacao.getOrdemProducao().buscaTonalidade());

		// The point's situation must be 'A', and its operation must equal the step's operation.
		hql.append("and    popr.dmSituacao = 'A' ");

		hql.append("and    popr.operacao = ? ");
		params.add(opProgramacao.getOperacao());

		hql.append("and    turn = ? ");
		params.add(turn);

		// The minutes filter comes with the ranged date search only; a single-day search keeps
		// days with zero minutes.
		if (qtMinutosMaiorZero) {
			hql.append("and    catd.qtMinutos > 0 ");
		}
		hql.append("order by catd.dtCalendarioTurnoDia ");
		List<CalendarioTurnoDia> result = dao.query(hql.toString(),
				params.toArray());
		// Loads each day's point, shift and scheduled records with their orders' article, color,
		// client and initial thickness, so the day's occupancy can be read.
		for (CalendarioTurnoDia calendarioTurnoDia : result) {
			if (calendarioTurnoDia.getProgramacoesTurnosDias() != null) {
				dao.initialize(calendarioTurnoDia.getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());
				dao.initialize(calendarioTurnoDia.getCalendarioTurno().getTurno());
				dao.initialize(calendarioTurnoDia.getProgramacoesTurnosDias());

				for (ProgramacaoTurnoDia programacaoTurnoDia : calendarioTurnoDia.getProgramacoesTurnosDias()) {

					for (OpProgramacao programacao : programacaoTurnoDia.getProgramacoes()) {

						initializeDetalhe(programacao.getOrdemProducao().getArtigo());
						initializeDetalhe(programacao.getOrdemProducao().getCor());
						dao.initialize(programacao.getOrdemProducao().getCliente());
						initializeDetalhe(programacao.getOrdemProducao().getEspessuraInicial());

						dao.initialize(programacao.getPontoProgramacao().getOperacao());
					}
				}
			}
			// In the ranged search only the first (earliest) day is ever returned, so the loop
			// stops after loading it.
			if (qtMinutosMaiorZero) {
				break;
			}
		}
		// Null means no qualifying calendar day; otherwise the earliest match by date.
		if (result != null && result.size() > 0) {
			return result.get(0);
		}
		else {
			return null;
		}
	}

	/**
	 * Metodo que desprogramar todas as ops passadas.
	 * 
	 * @param programacoesOrdensProducoes
	 * @param parameters
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void desprogramaOrdemProducao(
			List<ProgramacaoOrdemProducao> programacoesOrdensProducoes,
			LogProgramacaoProducao parameters) throws AntaraException {
		// Unschedules each order in turn by its id, sharing the same log parameters.
		for (ProgramacaoOrdemProducao programacaoOrdemProducao : programacoesOrdensProducoes) {
			desprogramaOrdemProducao(programacaoOrdemProducao.getIdOrdemProducao(), parameters);
		}
	}

	/**
	 * Metodo que desprogramar uma OP.
	 * 
	 * @param idOrdemProducao
	 * @param parameters
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void desprogramaOrdemProducao(Integer idOrdemProducao, LogProgramacaoProducao parameters) throws AntaraException {

		// Only steps with a predicted date are fetched; the step filtering and clearing happen in
		// desprogramaOpProgramacao.
		List<OpProgramacao> opProgramacaoList = this.buscaOpProgramacoesProgramadas(idOrdemProducao);
		desprogramaOpProgramacao(idOrdemProducao, opProgramacaoList);
		
		// Stock and log services run after the schedule is cleared, so they see the order already
		// unscheduled: first the future-stock plan is cancelled, then co-product stock is told
		// about the unprogramming.
		OrdemProducao ordemProducao =  dao.load(OrdemProducao.class, idOrdemProducao);
		planoEstoqueFuturoService.executeCancela(ordemProducao);
		
		estoqueFuturoCoProdutosOpFacade.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoProgramacaoOP.createDesprogramacao().paraOP(ordemProducao));
	
		// The log entry is written last for the order.
		logProgramacaoProducaoService.save(ordemProducao, parameters);
	}

	/**
	 * Metodo que desprogramar todos as programacoesTurnosDias de uma lista de OpProgramacao.
	 * 
	 * @param idOrdemProducao
	 * @param programacoes
	 * @throws AntaraException
	 */
	public void desprogramaOpProgramacao(Integer idOrdemProducao,
			List<OpProgramacao> programacoes) throws AntaraException {

		// Drops concluded steps and those before the last concluded one, unless the order is
		// closed.
		programacoes = extraiProgramacoesASeremProgramadas(programacoes,
				idOrdemProducao);
		// Não desprograma operacoes ja concluidas ou atras de
		// operacoes ja concluidas
		for (OpProgramacao opProgramacao : programacoes) {

			// Steps that already have a realized date keep their shift-day records and point.
			if (opProgramacao.getDtRealizada() == null) {

				List<ProgramacaoTurnoDia> programacaoTurnoDiaList = this.buscaProgramacoesTurnosDias(opProgramacao);
				for (ProgramacaoTurnoDia programacaoTurnoDia : programacaoTurnoDiaList) {
					// Loops over a copy because removeProgramacao changes the record's own list,
					// which the loop would otherwise be walking. Only links to this order are
					// removed; steps of other orders sharing the record stay.
					List<OpProgramacao> temporary = new ArrayList<OpProgramacao>(programacaoTurnoDia.getProgramacoes());

					for (OpProgramacao programacao : temporary) {
						if (programacao.getOrdemProducao().getIdOrdemProducao().equals(idOrdemProducao)) {
							programacaoTurnoDia.removeProgramacao(programacao);
						}
					}

					// A record still holding other orders' steps is saved; an empty one is
					// deleted.
					if (programacaoTurnoDia.getProgramacoes().size() > 0) {
						save(programacaoTurnoDia);
					}
					else {
						// its calendar day cascades to it: taken out there first, or the flush saves it again
						programacaoTurnoDia.getCalendarioTurnoDia().removeProgramacaoTurnoDia(programacaoTurnoDia);
						this.delete(programacaoTurnoDia);
					}
				}

				// Clearing the point and both predicted dates returns the step to the unscheduled
				// state that pesquisaOpProgramadasNaoProgramadas looks for when programada is
				// false.
				opProgramacao.setPontoProgramacao(null);
				opProgramacao.setDtPrevista(null);
				opProgramacao.setDtPrevistaInicial(null);

				saveOpProgramacao(opProgramacao);
			}
		}
	}

	/**
	 * Metodo que retorna os OpProgramacao a serem realocados.
	 * 
	 * @param programacoes
	 * @param idOrdemProducao
	 * @return
	 */
	private List<OpProgramacao> extraiProgramacoesASeremProgramadas( List<OpProgramacao> programacoes,
																	Integer idOrdemProducao) {
		
		// Example, steps in sequence 1..4 with only 2 concluded: the last concluded is 2, so 3 and
		// 4 are returned and 1 is dropped; if the order is closed, 1, 3 and 4 are all returned.
		List<OpProgramacao> programacoesARealocar = new ArrayList<OpProgramacao>();
		// Holds the sequence of the last concluded step met in list order, which is the highest
		// when the list is sorted by sequence; 0 when none is concluded, so every unconcluded step
		// qualifies.
		int ultimaSequenciaConcluida = 0;
		for (OpProgramacao programacao : programacoes) {
			if (programacao.isConcluido()) {
				ultimaSequenciaConcluida = programacao.getSqOpProgramacao();
			}
		}
		
		// The order is loaded even for an empty list; its closed state lets earlier unconcluded
		// steps be returned too.
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class, idOrdemProducao);
		
		for (OpProgramacao programacao : programacoes) {
			if (!programacao.isConcluido() && (programacao.getSqOpProgramacao().intValue() > ultimaSequenciaConcluida || ordemProducao.isEncerrada()) ) {
				programacoesARealocar.add(programacao);
			}
		}
		
		return programacoesARealocar;
	}

	/**
	 * Metodo que verifica se há calendario disponivel para o ponto programacao destino.
	 * 
	 * @param opProgramacaoClique
	 * @param turno
	 * @param prtd
	 * @param poprDestino
	 * @param empresa
	 * @param dtDiasPrevistos
	 * @return
	 * @throws AntaraException
	 * @throws BusinessRuleException
	 */
	public CalendarioTurnoDia buscaCalendarioTestaPonto(
			OpProgramacao opProgramacaoClique, Turno turno,
			ProgramacaoTurnoDia prtd, PontoProgramacao poprDestino, Empresa empresa,
			LocalDateTime dtDiasPrevistos) throws AntaraException, BusinessRuleException {
		
		CalendarioTurnoDia catdDiasPrevistos = null;

		// Looks for the destination point's calendar on exactly the predicted day (no minutes
		// filter); dtDiasPrevistos must be non-null. Null is returned when that day has no
		// qualifying calendar.
		catdDiasPrevistos = buscaCalendarioTurnoDia(turno, opProgramacaoClique, poprDestino, dtDiasPrevistos.toLocalDate(), false);

		return catdDiasPrevistos;
	}

	/**
	 * Metodo que reprograma OPs.
	 * 
	 * @param programacoes
	 * @param dtPrevistaNew
	 * @param dtPrevista
	 * @param nmUsuario
	 * @param empresa
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void reprogramaOPs(List<OpProgramacao> programacoes, LocalDateTime dtPrevistaNew, LocalDateTime dtPrevista, String nmUsuario, Empresa empresa) throws AntaraException {

		// Business exceptions are rethrown unchanged; anything else is wrapped in a
		// SystemException.
		try {
			OrdemProducaoBO ordemProducaoBO = (OrdemProducaoBO) XMLBusinessFactory.create("OrdemProducaoBO");
			for (OpProgramacao programacao : programacoes) {
				// Re-reads each step by id so the loop works with its stored state, not the
				// caller's copy.
				programacao = dao.get(OpProgramacao.class, programacao.getIdOpProgramacao());
				dao.initialize(programacao.getOperacao());
				// procurando por uma programacao na OP que sera realocada na data de destino
				for (ProgramacaoTurnoDia prtd : programacao.getProgramacoesTurnosDias()) {

					// programacao do turno na data de origem
					if (prtd.getDtInicial().toLocalDate().isEqual(dtPrevista.toLocalDate())) {
						// A new scheduling engine object is created for each matching record.
						ProgramacaoProducao programacaoProducao = (ProgramacaoProducao) XMLBusinessFactory.create("programacaoProducao");
						
						// The steps from this sequence onward are taken so the moved step and its
						// successors are unscheduled together.
						List<OpProgramacao> programacoesPosteriores = programacao.getOrdemProducao().getProgramacoesFromSequence(programacao.getSqOpProgramacao());
						// Read before unscheduling, which sets the point of each cleared step to
						// null.
						PontoProgramacao pontoProgramacaoDestino = programacao.getPontoProgramacao();

						// desprogramando o ponto anterior e todos os seus sucessores
						this.desprogramaOpProgramacao(programacao.getOrdemProducao().getIdOrdemProducao(), programacoesPosteriores);
						// Flushing sends the deletions and updates from unscheduling to the
						// database before relocation queries the calendars, so freed capacity is
						// visible.
						super.dao.flush();

						// Relocates onto the new date using the shift of the original record's
						// calendar and the step's earlier point; the returned list must be
						// non-empty, since its first entry's order is saved in the history.
						List<OpProgramacao> programacoesAlteradas = programacaoProducao.realocaPontoProgramacao(programacao, dtPrevistaNew, prtd.getCalendarioTurnoDia().getCalendarioTurno().getTurno(), pontoProgramacaoDestino, nmUsuario, "P", empresa, true,true);

						// atualização de histórico
						ordemProducaoBO.saveReprogramacao(programacoesAlteradas.get(0).getOrdemProducao());
					}
				}
			}
		}
		catch (AntaraException e) {
			throw e;
		}
		catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Metodo estatico que retorna a realizada ou prevista do penultimo processo da OP.
	 *  	  
	 * @param idOrdemProducao
	 * @param dao
	 * @param df
	 * @return
	 * @throws AntaraException
	 */
	public static String buscaDataExpedicao(Integer idOrdemProducao,
			DaoManager dao, DateFormat df) throws AntaraException {
		
		// Returns the realized date, or failing that the predicted date, of one of the order's
		// steps, formatted as a short date with an " R" or " P" suffix.
		OpProgramacao opProgramacao = null;
        OrdemProducao ordemProducao = dao.load(OrdemProducao.class,
                idOrdemProducao);
        // Five steps: index 3, the second to last. Two steps: more than two is false, so index 0.
        // With no steps, get(0) throws IndexOutOfBoundsException.
        if (ordemProducao.getProgramacoes().size() > 2) {
            opProgramacao = ordemProducao.getProgramacoes().get(ordemProducao.getProgramacoes().size() - 2);
        }else{
            opProgramacao = ordemProducao.getProgramacoes().get(0);  
        }
        String complemento = "";
        // Realized takes priority over predicted; with neither set the result is an empty string.
        if (opProgramacao.getDtRealizada() != null) {
            complemento = DateTimeFormat.shortDate().print(opProgramacao.getDtRealizada()) + " R";
        } else if (opProgramacao.getDtPrevista() != null) {
            complemento = DateTimeFormat.shortDate().print(opProgramacao.getDtPrevista()) + " P";
        }
        return complemento;
    }
	
	/**
	 * Metodo estatico que retorna número da semana no ano referente ao último setor da OP (última operação)
	 * 
	 * @param idOrdemProducao
	 * @param dao
	 * @return
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public static Integer retornaNrSemanaUltimoSetor(Integer idOrdemProducao,
			DaoManager dao) throws AntaraException {

		// Steps with a predicted date are listed highest sequence first, so the first row is the
		// last scheduled operation.
		StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
		hql.append("select oppr ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("where oppr.dtPrevista is not null ");
		// A null id removes the order filter, so the first row is then the highest-sequence
		// predicted step of any order.
		if (idOrdemProducao != null){
			hql.append("and oppr.ordemProducao.idOrdemProducao = ? ");	       
	        params.add(idOrdemProducao);
		}
        hql.append("order by oppr.sqOpProgramacao DESC");
        
		List<OpProgramacao> result = dao.query(hql.toString(),
				params.toArray());
		
		// Returns the week number of the first row's predicted date right away; no rows gives
		// null.
		for (Iterator iterator = result.iterator(); iterator.hasNext();) {
			OpProgramacao opProgramacao = (OpProgramacao) iterator.next();
			LocalDate date = opProgramacao.getDtPrevista().toLocalDate();
			return DateUtils.buscaNrSemanaAno(date);
		}
		
		return null;
	}
	
	/**
	 * Método que corrige programações e turnos dias de um OpProgramacao conforme as datas realizadas.
	 * Recria as programações turnos dias e remove (soh remove caso tenha sido a unica programação)
	 * as outras programações turnos dias do model, do calendario turno dia e do banco.
	 *
	 * @param opProgramacao
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void corrigeProgramacoesTurnosDias(OpProgramacao opProgramacao) {
		// Runs only when the step has shift-day records and a point, passing its realized start
		// and end.
		if (CollectionsUtil.isNotEmpty(opProgramacao.getProgramacoesTurnosDias()) && opProgramacao.getPontoProgramacao() != null) {

			LocalDateTime dtRealizadaInicial = opProgramacao.getDtRealizadaInicial();
			LocalDateTime dtRealizada = opProgramacao.getDtRealizada();

			corrigeProgramacoesTurnosDias(opProgramacao, dtRealizadaInicial, dtRealizada);
		}

	}

	/**
	 * @param opProgramacao
	 * @param initialDate horário da realizada inicial
	 * @param finalDate horário da realizada
	 */
	public void corrigeProgramacoesTurnosDias(OpProgramacao opProgramacao, LocalDateTime initialDate, LocalDateTime finalDate) {

		// The point is dereferenced directly, so callers of this overload must supply a step with
		// a point.
		PontoProgramacao pontoProgramacao = opProgramacao.getPontoProgramacao();

		// For point type "3" the step is spread over one new shift-day record per calendar day in
		// the realized range; other types move the single existing record to the right calendar.
		if ("3".equals(pontoProgramacao.getDmTipoProgramacao())){
			List<ProgramacaoTurnoDia> programacoesCriadas = new ArrayList<ProgramacaoTurnoDia>();

			// Both dates are converted with toLocalDate, so neither may be null here.
			List<CalendarioTurnoDia> calendarios = programacaoDAO.findCalendarios(pontoProgramacao, initialDate.toLocalDate(), finalDate.toLocalDate());
			for (CalendarioTurnoDia calendarioTurnoDia : calendarios) {
				programacoesCriadas.add(criarProgramacaoTurnoDia(calendarioTurnoDia, initialDate, finalDate));
			}

			// desvincula todas as programações turnos dias de calendario de turno dia
			List<ProgramacaoTurnoDia> desvinculaProgTurnDia = new ArrayList<ProgramacaoTurnoDia>();
			// An old record that also serves other steps loses only this step's link; one used
			// only by this step is taken off its calendar day and deleted.
			for (ProgramacaoTurnoDia removerProgTurnoDia : opProgramacao.getProgramacoesTurnosDias()) {
				if (removerProgTurnoDia.getProgramacoes().size() > 1) {
					// compartilhada com outras programacoes: apenas desvincula
					removerProgTurnoDia.getProgramacoes().remove(opProgramacao);
					desvinculaProgTurnDia.add(removerProgTurnoDia);
					dao.save(removerProgTurnoDia);
				}
				else {
					removerProgTurnoDia.getCalendarioTurnoDia().removeProgramacaoTurnoDia(removerProgTurnoDia);
					dao.delete(removerProgTurnoDia);
				}
			}

			// tira o vinculo
			if (desvinculaProgTurnDia.size() > 0) {
				// Shared records are dropped from this step's list only after the loop above,
				// which walks that list, so the list is not changed while being iterated.
				for (ProgramacaoTurnoDia prtd : desvinculaProgTurnDia) {
					opProgramacao.removeProgramacaoTurnoDia(prtd);
				}
			}

			// Each new record is saved and then linked to this step; the step's list is then
			// replaced wholesale, also dropping the deleted records.
			for (ProgramacaoTurnoDia saveProgramacao : programacoesCriadas) {
				dao.save(saveProgramacao);
				saveProgramacao.getProgramacoes().add(opProgramacao);
			}
			opProgramacao.setProgramacoesTurnosDias(programacoesCriadas);
			dao.save(opProgramacao);
		}
		else {

			// achar o calendario equivalente ao dia da realização inicial
			// (permite a data ser nula)
			CalendarioTurnoDia calendarioTurnoDia = calendarioSetorBO.getCalendarioTurnoDia(pontoProgramacao, initialDate == null ? new LocalDate() : initialDate.toLocalDate());
			// A null start date means today's calendar for the point; no calendar for that day
			// stops the correction with a business error.
			if (calendarioTurnoDia == null) {
				throw new BusinessRuleException("NAO_EXISTE_CALENDARIO_GERADO_PARA_PONTO_DO_SETOR", true);
			}

			if (calendarioTurnoDia != null) {
				// If the start time falls outside that calendar day's shift window, the day
				// holding the realized end is used instead; finalDate must then be non-null.
				if (!calendarioTurnoDia.contains(initialDate)) {
					calendarioTurnoDia = calendarioSetorBO.getCalendarioTurnoDia(pontoProgramacao, finalDate.toLocalDate());
				}
				// Only the first shift-day record is moved: it leaves its old calendar, joins the
				// new one, gets the realized times (now for a null start), and becomes the step's
				// only record.
				if (opProgramacao.getProgramacoesTurnosDias() != null && opProgramacao.getProgramacoesTurnosDias().size() > 0) {
					ProgramacaoTurnoDia programacaoTurnoDia = opProgramacao.getProgramacoesTurnosDias().get(0);
					// removendo da programação de turnos do calendario original
					programacaoTurnoDia.getCalendarioTurnoDia().removeProgramacaoTurnoDia(programacaoTurnoDia);
					// associando ao novo calendario
					programacaoTurnoDia.setCalendarioTurnoDia(calendarioTurnoDia);
					calendarioTurnoDia.addProgramacaoTurnoDia(programacaoTurnoDia);
					programacaoTurnoDia.setDtInicial(initialDate == null ? new LocalDateTime() : initialDate);
					programacaoTurnoDia.setDtCorreta(initialDate == null ? new LocalDateTime() : initialDate);
					programacaoTurnoDia.setDtFinal(finalDate);

					List<ProgramacaoTurnoDia> programacao = new ArrayList<ProgramacaoTurnoDia>();

					programacao.add(programacaoTurnoDia);
					opProgramacao.setProgramacoesTurnosDias(programacao);
					dao.save(opProgramacao);
				}
			}
		}
	}

	private ProgramacaoTurnoDia criarProgramacaoTurnoDia(CalendarioTurnoDia calendarioTurnoDia, LocalDateTime dataInicial, LocalDateTime dataFinal) {
		// The new record joins the calendar day's list right away and is linked back to it before
		// returning; it starts with no steps, and the caller adds them.
		ProgramacaoTurnoDia programacaoTurnoDia = new ProgramacaoTurnoDia();
		calendarioTurnoDia.addProgramacaoTurnoDia(programacaoTurnoDia);

		// On the start day the real start time is used; on later days the record starts at
		// midnight.
		if (calendarioTurnoDia.getDtCalendarioTurnoDia().equals(dataInicial.toLocalDate())) {
			programacaoTurnoDia.setDtInicial(dataInicial);
		}
		else {
			programacaoTurnoDia.setDtInicial(calendarioTurnoDia.getDtCalendarioTurnoDia().toDateTimeAtStartOfDay().toLocalDateTime());
		}

		// On the end day the real end time is used; on earlier days the record ends at 23:59.
		if (calendarioTurnoDia.getDtCalendarioTurnoDia().equals(dataFinal.toLocalDate())) {
			programacaoTurnoDia.setDtFinal(dataFinal);
		}
		else {
			programacaoTurnoDia.setDtFinal(calendarioTurnoDia.getDtCalendarioTurnoDia().plusDays(1).toDateTimeAtStartOfDay().minusMinutes(1).toLocalDateTime());
		}
		programacaoTurnoDia.setDtCorreta(programacaoTurnoDia.getDtInicial());
		programacaoTurnoDia.setDmAtraso("N");
		programacaoTurnoDia.setDmLimite("?");
		programacaoTurnoDia.setDmFormaProgramada("?");
		programacaoTurnoDia.setUsuarioStamp("schedule");
		// Scheduled quantity is whole minutes between start and end, e.g. a start day from 14:00
		// to 23:59 gives 599, a full middle day 00:00 to 23:59 gives 1439.
		programacaoTurnoDia.setQtProgramada(new Period(programacaoTurnoDia.getDtInicial(), programacaoTurnoDia.getDtFinal()).toStandardMinutes().getMinutes() * 1.0);
		programacaoTurnoDia.setCalendarioTurnoDia(calendarioTurnoDia);
		programacaoTurnoDia.setProgramacoes(new ArrayList<OpProgramacao>());
		return programacaoTurnoDia;
	}
	
	/**
	 * Answers whether the order's last step is predicted but not realized and still has at least
	 * one shift-day record.
	 */
	public boolean opPossuiProgramacaoTurnoDia(ProgramacaoOrdemProducao programacaoOrdemProducao) {
		Map<String, Object> parameters  = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count( orpr.idOrdemProducao ) ");
		hql.append("from OpProgramacao oppr ");
		hql.append("inner join oppr.ordemProducao orpr ");
		hql.append("inner join oppr.programacoesTurnosDias prtd ");
		hql.append("where 1=1 ");
		// Only the highest-sequence step of the order counts, and the inner join on shift-day
		// records excludes steps with none.
		hql.append("and oppr.sqOpProgramacao = ( select MAX( prog.sqOpProgramacao )from OpProgramacao prog ");
		hql.append("\t\t\t\tinner join prog.ordemProducao orde ");
		hql.append("\t\t\t\twhere orde.idOrdemProducao = orpr.idOrdemProducao ) ");
		hql.append("and oppr.dtRealizada is null  ");
		hql.append("and oppr.dtPrevistaInicial is not null ");
		hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", programacaoOrdemProducao.getIdOrdemProducao());
	
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);
		// The count is one per shift-day record, so only a positive total matters.
		return count.longValue() > 0;
	}
	

}
