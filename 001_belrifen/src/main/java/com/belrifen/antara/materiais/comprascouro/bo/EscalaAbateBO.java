/*
 * Reads, searches, reports on and saves EscalaAbate records, together with their per-day lines
 * (EscalaAbateDia) and per-supplier-day lines (EscalaAbateDiaFornecedor), by building HQL strings
 * and running them through the inherited dao. Queries bind values either as positional ?
 * parameters, appended to a list in the same order as their clauses, or as named parameters in a
 * map. Loaders fetch-join what the query can carry and then call dao.initialize on the remaining
 * lazy associations, so callers get populated object graphs. A static map shared by every instance
 * records which user holds the on-screen lock for each schedule id; blockEscalaAbate sets an entry
 * and wakeupEscalaAbate clears it. save validates through EscalaAbateRules before it deletes
 * orphans and persists, all in one transaction.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDia;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDiaFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateQueryView;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateRules;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.PesquisaEscalaAbate;
import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateDTO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class EscalaAbateBO extends BOTemplate {

	/**
	 * Injected rules object; save calls it before any write, so a schedule that fails validation
	 * reaches neither the orphan deletion nor the save.
	 */
	@Resource
	private EscalaAbateRules escalaAbateRules;

	/**
	 * Maps a schedule id to the user who locked it. The field is static, so every EscalaAbateBO
	 * instance in the JVM shares the same locks, and each access synchronizes on the map itself.
	 */
	private static Map<Integer, String> escalasAbateBlocks = new HashMap<Integer, String>();

	/**
	 * Sincroniza o acesso ao Escala de Abate de modo a manter liberada somente uma instancia na tela.
	 * 
	 * @param id
	 *            Identificador da Escala de Abate
	 * @param usuario
	 *            Usuario que bloqueia a Escala de Abate
	 * @return Retorna true se liberado e false se bloqueado
	 */
	public synchronized Boolean blockEscalaAbate(Integer id, String usuario) {
		// The method is also synchronized on the instance, but the map is static, so the lock on
		// the map is what orders callers across instances. The get and the put run under that one
		// lock, so two callers asking for the same free id cannot both receive true.
		synchronized (escalasAbateBlocks) {
			// Any existing entry makes the call return false, even when the same user asks again.
			// A null usuario stores a null value, and a later get reads that entry as free.
			if (escalasAbateBlocks.get(id) == null) {
				escalasAbateBlocks.put(id, usuario);
				return new Boolean(true);
			}
			return new Boolean(false);
		}
	}

	/**
	 * Desbloqueia uma Escala de Abate.
	 * 
	 * @param id
	 *            Identificador da Escala de Abate
	 */
	public void wakeupEscalaAbate(Integer id) {

		// This does not check which user holds the lock, so any caller can
		// release it. Removing an id that is not locked does nothing.
		synchronized (escalasAbateBlocks) {
			escalasAbateBlocks.remove(id);
		}
	}

	/**
	 * Builds a report with one row per supplier per schedule day, adds optional filters taken from
	 * EscalaAbateFilter, and passes the rows to the report type for grouping.
	 */
	public List<EscalaAbateDTO> reportEscalaAbate(EscalaAbateFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select forn.cdPessoa as fornCdPessoa ");
		hql.append("\t   ,forn.nmFantasia as fornNmFantasia ");
		hql.append("       ,eadi.dtEscalaAbate as eadiDtEscalaAbate ");
		hql.append("       ,eadf.qtPrevista as eadfQtPrevista ");
		hql.append("       ,eadf.qtRealizada as eadfQtRealizada ");
		hql.append("       ,esab.idEscalaAbate as esabIdEscalaAbate ");
		hql.append("       ,pcco.nrPedidoCompraCouro as pccoNrPedidoCompraCouro ");
		hql.append("       ,ipcc.sqItemPedidoCompraCouro as ipccSqItemPedidoCompraCouro ");
		hql.append("       ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ");
		hql.append("       ,espe.nmDetalheCaracteristica as espeNmDetalheCaracteristica ");
		hql.append("       ,esab.nrAnoMes as esabNrAnoMes ");
		// The query starts from EscalaAbateDiaFornecedor. Inner joins drop lines that lack a day,
		// a schedule, a supplier or a company. Left joins keep schedules that have no order item,
		// order or product.
		hql.append(" from EscalaAbateDiaFornecedor as eadf ");
		hql.append(" inner join eadf.escalaAbateDia as eadi ");
		hql.append(" inner join eadi.escalaAbate as esab ");
		hql.append(" inner join eadf.pessoaFornecedor as forn ");
		hql.append(" left join esab.itemPedidoCompraCouro as ipcc ");
		hql.append(" inner join esab.empresa as empr ");
		hql.append(" left join ipcc.pedidoCompraCouro as pcco ");

		// Animal base do produto
		hql.append(" left join esab.produto as prod ");
		// The with condition limits the joined product details to the ANIMAL_BASE characteristic,
		// so anba holds only that detail. A second join of the same collection, limited to
		// ESTADO_PELE, yields espe. Both are left joins, so a product missing either detail still
		// gives a row with a null name.
		hql.append(" left join prod.produtosDetalhes prdeAnba with prdeAnba.caracteristica.idCaracteristica = :idAnimalBase ");
		hql.append(" left join prdeAnba.detalheCaracteristica anba ");
		parameters.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());

		// Estado de pele do produto
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.idCaracteristica = :idEstadoPele ");
		hql.append(" left join prdeEspe.detalheCaracteristica espe ");
		parameters.put("idEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

		// The constant condition lets every optional filter below start with "and", whichever of
		// them apply.
		hql.append(" where 1=1 ");

		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :empresa ");
			parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
		}
		// The day range applies only when both bounds are set. A single bound on its own is
		// ignored.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and eadi.dtEscalaAbate between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", filter.getDtInicial());
			parameters.put("dtFinal", filter.getDtFinal());
		}
		if (filter.getEscalaAbate() != null) {
			hql.append(" and esab.idEscalaAbate = :escalaAbate ");
			parameters.put("escalaAbate", filter.getEscalaAbate().getIdEscalaAbate());
		}
		if (filter.getItemPedidoCompraCouro() != null) {
			hql.append(" and ipcc.idItemPedidoCompraCouro = :itemPedidoCompraCouro ");
			parameters.put("itemPedidoCompraCouro", filter.getItemPedidoCompraCouro().getIdItemPedidoCompraCouro());
		}
		// Filtering on anba or espe turns that left join into a restriction: rows whose product
		// lacks the detail, or that have no product at all, drop out.
		if (filter.getAnimalBase() != null) {
			hql.append(" and anba.cdDetalheCaracteristica = :animalBase ");
			parameters.put("animalBase", filter.getAnimalBase().getCdDetalheCaracteristica());
		}
		if (filter.getEstadoPele() != null) {
			hql.append(" and espe.cdDetalheCaracteristica = :estadoPele ");
			parameters.put("estadoPele", filter.getEstadoPele().getCdDetalheCaracteristica());
		}

		// Range de códigos de fornecedores
		if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Range de códigos de Produtos
		if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Final
		hql.append(" order by forn.nmFantasia, eadi.dtEscalaAbate");

		// Executa
		List<EscalaAbateDTO> result = dao.namedQuery(EscalaAbateDTO.class, hql.toString(), parameters);
		// An empty result raises DADOS_NAO_ENCONTRADOS instead of returning an empty list, so
		// callers never see an empty report.
		if (CollectionsUtil.isEmpty(result)) {
			throw new BusinessRuleException("DADOS_NAO_ENCONTRADOS", true);
		}

		// Agrupa caso requerido
		return filter.getDmTipoRelatorio().groupResult(result);
	}

	/**
	 * Retorna uma Escala de Abate a partir do seu identificador
	 * 
	 * @param id
	 *            Identificador
	 * @return a Escala de Abate
	 */
	public EscalaAbate get(Integer id) throws AntaraException {
		// distinct is needed because fetching the escalasAbatesDias collection repeats the
		// schedule once per day. Because that fetch is an inner join, a schedule with no day rows
		// is not found and the method returns null.
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct esab ");
		hql.append("from EscalaAbate as esab ");
		hql.append("inner join fetch esab.escalasAbatesDias as eabd ");
		// Supplier lines are joined but not fetched. initializeEscalaAbate loads them once the
		// schedule is found.
		hql.append("left join eabd.escalasAbatesDiasFornecedores ");
		hql.append("inner join fetch esab.empresa as empr ");
		hql.append("left join fetch esab.pessoaFornecedor as forn ");
		hql.append("left join fetch forn.enderecoEntrega as enen ");
		hql.append("left join fetch forn.enderecoCobranca as enco ");
		hql.append("left join fetch forn.dadoRepresentante as dare ");
		hql.append("left join fetch forn.complementoPessoa as cope ");
		hql.append("left join fetch esab.itemPedidoCompraCouro as ipcc ");
		hql.append("left join fetch ipcc.pedidoCompraCouro as pecc ");
		hql.append("left join fetch ipcc.animalBase as anba ");
		hql.append("left join fetch ipcc.estadoPele as espe ");
		hql.append("left join fetch pecc.fornecedor as forn1 ");
		hql.append("left join fetch forn1.enderecoEntrega as enen ");
		hql.append("left join fetch forn1.enderecoCobranca as enco ");
		hql.append("left join fetch forn1.dadoRepresentante as dare ");
		hql.append("left join fetch forn1.complementoPessoa as cope ");

		hql.append("where esab.idEscalaAbate = ? ");

		EscalaAbate result = (EscalaAbate) dao.uniqueResult(hql.toString(), id);

		// Se encontrou o resultado, inicializa o objeto
		if (result != null) {
			initializeEscalaAbate(result);
		}

		return result;
	}

	/**
	 * Inicializa os objetos agregados de Escala de Abate
	 * 
	 * @param escalaAbate
	 *            Escala de Abate
	 */
	private void initializeEscalaAbate(EscalaAbate escalaAbate) {

		// Loads the associations the query left lazy: the company, the supplier, the product with
		// its own initializer, and the order item graph. The days' supplier and expediente
		// collections are loaded below.
		dao.initialize(escalaAbate.getEmpresa());
		dao.initialize(escalaAbate.getPessoaFornecedor());
		ProdutoInitializer.initialize(escalaAbate.getProduto());
		initializeItemPedidoCompraCouro(escalaAbate.getItemPedidoCompraCouro());
		dao.initialize(escalaAbate.getEscalasAbatesDias());

		for (EscalaAbateDia escalaAbateDia : escalaAbate.getEscalasAbatesDias()) {
			dao.initialize(escalaAbateDia.getEscalasAbatesDiasFornecedores());
			dao.initialize(escalaAbateDia.getEscalasAbatesDiasExpedientes());

			// For each supplier line, its supplier, beneficiador, unit and lotes are loaded so
			// they can be read after this call.
			for (EscalaAbateDiaFornecedor escalaAbateDiaFornecedor : escalaAbateDia
					.getEscalasAbatesDiasFornecedores()) {

				dao.initialize(escalaAbateDiaFornecedor.getPessoaFornecedor());
				dao.initialize(escalaAbateDiaFornecedor.getPessoaBeneficiador());
				dao.initialize(escalaAbateDiaFornecedor.getUnidadeMedida());
				dao.initialize(escalaAbateDiaFornecedor.getLotesExpedientes());
			}
		}
		// Sorts the loaded day list in place by dtEscalaAbate, earliest first. Every day must have
		// a non-null date, or compareTo throws NullPointerException.
		Collections.sort(escalaAbate.getEscalasAbatesDias(), new Comparator<EscalaAbateDia>() {
			@Override
			public int compare(EscalaAbateDia escalaAbateDia1, EscalaAbateDia escalaAbateDia2) {

				return escalaAbateDia1.getDtEscalaAbate().compareTo(escalaAbateDia2.getDtEscalaAbate());
			}
		});

	}

	/**
	 * Returns the distinct schedules of the given company that have at least one supplier-day line
	 * with qtPrevista zero, optionally narrowed by id, day range and nrAnoMes. escalaAbate must
	 * not be null, and its empresa is always bound.
	 */
	public List<EscalaAbate> getListEscalaAbate(EscalaAbate escalaAbate, LocalDate dtInicio, LocalDate dtFim)
			throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct  esab ");
		hql.append("from EscalaAbate esab ");
		hql.append("inner join fetch esab.empresa as empr ");
		hql.append("inner join fetch esab.pessoaFornecedor as pess ");
		// The joins to days and lines repeat each schedule once per matching line, which is why
		// the select uses distinct.
		hql.append("inner join esab.escalasAbatesDias as eadi ");
		hql.append("inner join eadi.escalasAbatesDiasFornecedores eadf ");

		// Each clause adds its value to params right after appending its ?, so the array matches
		// the placeholders in order. A new clause must keep that pairing.
		hql.append("where empr = ? ");
		params.add(escalaAbate.getEmpresa());
		hql.append("and eadf.qtPrevista = 0 ");
		if (escalaAbate.getIdEscalaAbate() != null) {
			hql.append("and esab.idEscalaAbate = ? ");
			params.add(escalaAbate.getIdEscalaAbate());
		}
		// The day range applies only when both dtInicio and dtFim are given.
		if (dtInicio != null && dtFim != null) {
			hql.append("and eadi.dtEscalaAbate between ? and ? ");
			params.add(dtInicio);
			params.add(dtFim);
		}
		if (escalaAbate.getNrAnoMes() != null) {
			hql.append("and esab.nrAnoMes = ? ");
			params.add(escalaAbate.getNrAnoMes());
		}

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Returns a company's supplier-day lines whose qtRealizada is zero, with their day and
	 * supplier fetched. Optional filters are the day range, the line id and the supplier, read
	 * from the example object, which must not be null.
	 */
	public List<EscalaAbateDiaFornecedor> getListEscalaAbateDiaFornecedor(
			EscalaAbateDiaFornecedor escalaAbateDiaFornecedor, LocalDate dtInicio, LocalDate dtFim, Empresa empresa) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select eadf                ");
		hql.append("from EscalaAbateDiaFornecedor as eadf  ");
		hql.append("inner join fetch eadf.escalaAbateDia as eadi  ");
		hql.append("inner join eadi.escalaAbate as esab  ");
		hql.append("inner join fetch eadf.pessoaFornecedor as forn  ");
		hql.append("left join esab.itemPedidoCompraCouro as ipcc  ");
		hql.append("left join ipcc.animalBase as anba  ");
		hql.append("left join ipcc.estadoPele as espe  ");
		hql.append("left join ipcc.pedidoCompraCouro as pcco ");

		hql.append("where esab.empresa = ? ");
		params.add(empresa);
		hql.append("and eadf.qtRealizada = 0 ");
		if (dtInicio != null && dtFim != null) {
			hql.append("and eadi.dtEscalaAbate between ? and ? ");
			params.add(dtInicio);
			params.add(dtFim);
		}
		// When the example object has neither an id nor a supplier, only the company, the zero
		// realized quantity and the optional day range apply.
		if (escalaAbateDiaFornecedor.getIdEscalaAbateDiaFornecedor() != null) {
			hql.append("and eadf.idEscalaAbateDiaFornecedor = ? ");
			params.add(escalaAbateDiaFornecedor.getIdEscalaAbateDiaFornecedor());
		}
		if (escalaAbateDiaFornecedor.getPessoaFornecedor() != null) {
			hql.append("and forn.cdPessoa = ? ");
			params.add(escalaAbateDiaFornecedor.getPessoaFornecedor().getCdPessoa());
		}
		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Loads one supplier-day line by id and then loads its supplier with city, beneficiador, day,
	 * schedule and product. Returns null when no line has that id.
	 */
	public EscalaAbateDiaFornecedor getEscalaAbateDiaFornecedor(Integer idEscalaAbateDiaFornecedor) {
		StringBuffer hql = new StringBuffer();
		hql.append("select eadf ");
		hql.append("from EscalaAbateDiaFornecedor eadf ");
		hql.append("inner join fetch eadf.pessoaFornecedor as pess ");
		hql.append("where eadf.idEscalaAbateDiaFornecedor = ? ");

		EscalaAbateDiaFornecedor escalaAbateDiaFornecedor = (EscalaAbateDiaFornecedor) dao.uniqueResult(
				hql.toString(), idEscalaAbateDiaFornecedor);
		if (escalaAbateDiaFornecedor != null) {
			dao.initialize(escalaAbateDiaFornecedor);
			dao.initialize(escalaAbateDiaFornecedor.getPessoaFornecedor());
			// The supplier is not null here because it came from the inner join fetch. getCidade
			// is read from it directly.
			dao.initialize(escalaAbateDiaFornecedor.getPessoaFornecedor().getCidade());
			dao.initialize(escalaAbateDiaFornecedor.getPessoaBeneficiador());
			dao.initialize(escalaAbateDiaFornecedor.getEscalaAbateDia());
			dao.initialize(escalaAbateDiaFornecedor.getEscalaAbateDia().getEscalaAbate());
			dao.initialize(escalaAbateDiaFornecedor.getEscalaAbateDia().getEscalaAbate().getProduto());
			// A schedule may have no order item. The check prevents dereferencing a null item
			// before its product is loaded.
			if (escalaAbateDiaFornecedor.getEscalaAbateDia().getEscalaAbate().getItemPedidoCompraCouro() != null) {
				dao.initialize(escalaAbateDiaFornecedor.getEscalaAbateDia().getEscalaAbate()
						.getItemPedidoCompraCouro());
				dao.initialize(escalaAbateDiaFornecedor.getEscalaAbateDia().getEscalaAbate().getItemPedidoCompraCouro()
						.getProduto());
			}
		}
		return escalaAbateDiaFornecedor;
	}

	/**
	 * Finds a company's schedule for one nrAnoMes and one order item, then loads the supplier and
	 * beneficiador of every supplier-day line.
	 */
	public EscalaAbate getEscalaAbateByAnoMes(int anoMes, int idItemPedidoCompraCouro, Empresa empresa) {

		StringBuffer hql = new StringBuffer();
		hql.append(" select ea ");
		hql.append(" from EscalaAbate ea ");
		hql.append(" left join ea.itemPedidoCompraCouro ip ");
		hql.append(" where ea.nrAnoMes = ? ");
		hql.append(" and ea.empresa = ? ");
		// The condition on ip makes the left join act as an inner join, so a schedule without an
		// order item never matches.
		hql.append(" and ip.idItemPedidoCompraCouro = ? ");

		// anoMes is bound as a String because nrAnoMes is compared as text, the same form that
		// pesquisaEscalaAbate builds with toString().
		EscalaAbate result = (EscalaAbate) dao.uniqueResult(hql.toString(), String.valueOf(anoMes), empresa,
				idItemPedidoCompraCouro);

		// Walking the days and their lines loads those collections. Only each line's supplier and
		// beneficiador are initialized explicitly; other associations stay lazy.
		if (result != null && result.getEscalasAbatesDias() != null) {
			for (EscalaAbateDia dia : result.getEscalasAbatesDias()) {
				for (EscalaAbateDiaFornecedor fornecedor : dia.getEscalasAbatesDiasFornecedores()) {
					dao.initialize(fornecedor.getPessoaFornecedor());
					dao.initialize(fornecedor.getPessoaBeneficiador());
				}
			}
		}
		return result;
	}

	/**
	 * Loads a schedule's day on one date, with the supplier lines whose qtPrevista is above zero
	 * and nearly every association of the schedule, its product, its order item and its order, for
	 * generating expedientes.
	 */
	public List<EscalaAbateDia> queryGeracaoExpediente(Integer idEscalaAbate, LocalDate dtGeracaoExpediente)
			throws AntaraException {

		StringBuffer hql = new StringBuffer();
		hql.append("select esad ");
		hql.append("from EscalaAbateDia as esad ");
		hql.append("inner join fetch esad.escalaAbate as esab ");
		hql.append("left join fetch esab.pessoaFornecedor as forn ");
		hql.append("left join fetch esab.produto as prod ");
		hql.append("left join fetch forn.enderecoEntrega as enen ");
		hql.append("left join fetch forn.enderecoCobranca as enco ");
		hql.append("left join fetch forn.dadoRepresentante as dare ");
		hql.append("left join fetch forn.complementoPessoa as cope ");
		hql.append("left join fetch esab.itemPedidoCompraCouro as ipcc ");
		hql.append("left join fetch ipcc.nomenclatorVerTamanho as novt ");
		hql.append("left join fetch ipcc.nomenclatorVerClasse as novc ");
		hql.append("left join fetch novt.nomenclator as nomt ");
		hql.append("left join fetch novc.nomenclator as nomc ");
		hql.append("left join fetch ipcc.pedidoCompraCouro as pecc ");
		hql.append("left join fetch pecc.agenciador as agen ");
		hql.append("left join fetch pecc.fornecedor as fornPeco ");
		hql.append("left join fetch fornPeco.enderecoEntrega as enen ");
		hql.append("left join fetch fornPeco.enderecoCobranca as enco ");
		hql.append("left join fetch fornPeco.dadoRepresentante as dare ");
		hql.append("left join fetch fornPeco.complementoPessoa as cope ");
		hql.append("left join fetch ipcc.animalBase as anba ");
		hql.append("left join fetch ipcc.estadoPele as espe ");
		hql.append("left join fetch ipcc.artigo as arti ");
		hql.append("left join fetch ipcc.caracteristicaMedida as came ");
		hql.append("left join fetch ipcc.caracteristicaPele as cape ");
		hql.append("left join fetch ipcc.conservacaoPele as cope ");
		hql.append("left join fetch ipcc.cor as cor ");
		hql.append("left join fetch ipcc.unidadeMedida as unme ");
		hql.append("left join fetch ipcc.pais as pais ");
		hql.append("left join fetch ipcc.subCaracteristicaPele as sucp ");
		hql.append("left join fetch ipcc.tipoAcabado as tiac ");
		hql.append("left join fetch ipcc.tipoPelo as tipe ");
		hql.append("left join fetch esad.escalasAbatesDiasFornecedores as eadf ");
		hql.append("left join fetch eadf.pessoaFornecedor as forn1 ");
		hql.append("left join fetch forn1.enderecoEntrega as enen1 ");
		hql.append("left join fetch forn1.enderecoCobranca as enco1 ");
		hql.append("left join fetch forn1.dadoRepresentante as dare1 ");
		hql.append("left join fetch forn1.complementoPessoa as cope1 ");
		hql.append("left join fetch eadf.unidadeMedida as unme1 ");
		hql.append("where esab.idEscalaAbate = ? ");
		hql.append("  and esad.dtEscalaAbate = ? ");
		hql.append("  and eadf.qtPrevista > 0 ");

		// The fetch of supplier lines returns the same day instance once per line. The HashSet
		// keeps it once.
		Set<EscalaAbateDia> result = new HashSet<EscalaAbateDia>(dao.query(hql.toString(), idEscalaAbate,
				dtGeracaoExpediente));

		for (EscalaAbateDia escalaAbateDia : result) {
			dao.initialize(escalaAbateDia.getEscalasAbatesDiasFornecedores());

			for (EscalaAbateDiaFornecedor escalaAbateDiaFornecedor : escalaAbateDia.getEscalasAbatesDiasFornecedores()) {
				dao.initialize(escalaAbateDiaFornecedor.getPessoaFornecedor());
				dao.initialize(escalaAbateDiaFornecedor.getPessoaBeneficiador());
				dao.initialize(escalaAbateDiaFornecedor.getUnidadeMedida());
			}

			dao.initialize(escalaAbateDia.getEscalaAbate());

			EscalaAbate escalaAbate = escalaAbateDia.getEscalaAbate();

			dao.initialize(escalaAbate.getPessoaFornecedor());
			ProdutoInitializer.initialize(escalaAbate.getProduto());

			// When an order item exists, getPedidoCompraCouro is dereferenced without a check, so
			// such an item must have an order. The order's full item list is loaded as well.
			if (escalaAbate.getItemPedidoCompraCouro() != null) {
				dao.initialize(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro()
						.getItensPedidosComprasCouros());

				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getAnimalBase());
				dao.initialize(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getArtigo());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getCaracteristicaMedida());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getCaracteristicaPele());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getConservacaoPele());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getCor());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getEstadoPele());
				dao.initialize(escalaAbate.getItemPedidoCompraCouro().getPais());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getSubCaracteristicaPele());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getTipoAcabado());
				initializeDetalhe(escalaAbate.getItemPedidoCompraCouro().getTipoPelo());

				// For each classificado, the classe and tamanho details are loaded, and only when
				// the collection is not null.
				if (escalaAbate.getItemPedidoCompraCouro().getClassificadosPedidosComprasCouros() != null) {
					dao.initialize(escalaAbate.getItemPedidoCompraCouro().getClassificadosPedidosComprasCouros());

					for (ClassificadoPedidoCompraCouro classificadoPedidoCompraCouro : escalaAbate
							.getItemPedidoCompraCouro().getClassificadosPedidosComprasCouros()) {

						initializeDetalhe(classificadoPedidoCompraCouro.getClasse());
						initializeDetalhe(classificadoPedidoCompraCouro.getTamanho());
					}
				}
			}

			dao.initialize(escalaAbate.getEscalasAbatesDias());
		}
		// A HashSet has no defined order, so the returned list does not follow any order from the
		// query.
		return result == null ? null : new ArrayList<EscalaAbateDia>(result);
	}

	/**
	 * Salva uma Escala de Abate
	 * 
	 * @param escalaAbate
	 *            Escala de Abate
	 * @return a Escala de Abate
	 * @throws SystemException
	 *             Caso ocorra algum outro erro nao tratado
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public EscalaAbate save(EscalaAbate escalaAbate) throws AntaraException {
		// Validation runs first, so a rejected schedule triggers no deletion. Orphan rows are then
		// deleted, and flush sends those deletions to the database before save writes the current
		// graph.
		try {
			escalaAbateRules.validaEscalaAbate(escalaAbate);

			dao.deleteOrphansFirst(escalaAbate);
			dao.flush();

			dao.save(escalaAbate);

			return escalaAbate;
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Inicializa os dados associados ao Item de Pedido de Compra de Couro informado
	 * 
	 * @param itemPedidoCompraCouro
	 */
	private void initializeItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro)
			throws PersistenceMechanismException, AntaraException {
		// A null item is skipped. Otherwise the item must have an order, and its index and
		// classificado collections must not be null, because they are dereferenced or iterated
		// without checks.
		if (itemPedidoCompraCouro != null) {
			dao.initialize(itemPedidoCompraCouro.getPedidoCompraCouro().getFornecedor());
			dao.initialize(itemPedidoCompraCouro.getItensPedidosComprasCourosIdx());

			initializeDetalhe(itemPedidoCompraCouro.getArtigo());
			initializeDetalhe(itemPedidoCompraCouro.getCor());
			initializeDetalhe(itemPedidoCompraCouro.getAnimalBase());
			initializeDetalhe(itemPedidoCompraCouro.getCaracteristicaMedida());
			initializeDetalhe(itemPedidoCompraCouro.getCaracteristicaPele());
			initializeDetalhe(itemPedidoCompraCouro.getConservacaoPele());
			initializeDetalhe(itemPedidoCompraCouro.getEstadoPele());
			initializeDetalhe(itemPedidoCompraCouro.getQualidade());
			initializeDetalhe(itemPedidoCompraCouro.getSubCaracteristicaPele());
			initializeDetalhe(itemPedidoCompraCouro.getTipoAcabado());
			initializeDetalhe(itemPedidoCompraCouro.getTipoPelo());

			dao.initialize(itemPedidoCompraCouro.getPais());
			dao.initialize(itemPedidoCompraCouro.getUnidadeMedida());
			dao.initialize(itemPedidoCompraCouro.getEventoFinanceiro());
			dao.initialize(itemPedidoCompraCouro.getProduto());

			if (itemPedidoCompraCouro.getNomenclatorVerClasse() != null) {
				dao.initialize(itemPedidoCompraCouro.getNomenclatorVerClasse().getNomenclator());
			}
			if (itemPedidoCompraCouro.getNomenclatorVerTamanho() != null) {
				dao.initialize(itemPedidoCompraCouro.getNomenclatorVerTamanho().getNomenclator());
			}

			for (ItemPedidoCompraCouroIdx itemPedidoCompraCouroIdx : itemPedidoCompraCouro
					.getItensPedidosComprasCourosIdx()) {
				// Each index entry must have a parametroIndexador. Its economic index is loaded so
				// it can be displayed.
				dao.initialize(itemPedidoCompraCouroIdx.getParametroIndexador().getIndiceEconomico());
			}

			// Classificados
			for (ClassificadoPedidoCompraCouro classificado : itemPedidoCompraCouro
					.getClassificadosPedidosComprasCouros()) {

				// For classe and tamanho, the detail, its parent detail and its characteristic are
				// loaded. The null checks keep a missing classe or tamanho from being
				// dereferenced.
				initializeDetalhe(classificado.getClasse());
				if (classificado.getClasse() != null) {
					initializeDetalhe(classificado.getClasse().getDetalheCaracteristicaPai());
					dao.initialize(classificado.getClasse().getCaracteristica());
				}

				initializeDetalhe(classificado.getTamanho());
				if (classificado.getTamanho() != null) {
					initializeDetalhe(classificado.getTamanho().getDetalheCaracteristicaPai());
					dao.initialize(classificado.getTamanho().getCaracteristica());
				}

				// Quantidade de peles para a classe tamanho
				Double valor = DecimalUtil.dividir(
						DecimalUtil.multiplicar(classificado.getPeClasseTamanho(), classificado
								.getItemPedidoCompraCouro().getQtPeles(), 8), 100d, 3);
				classificado.setQtPeles(valor);
				// Calcula a Quantidade de pes2 para a classe tamanho
				Double pesQuadrados = DecimalUtil.dividir(
						DecimalUtil.multiplicar(classificado.getPeClasseTamanho(),
								classificado.getItemPedidoCompraCouro().getQtPesQuadrados(), 8), 100d, 3);
				classificado.setQtPesQuadrados(pesQuadrados);
			}

			dao.initialize(itemPedidoCompraCouro.getMovimentosPedidosComprasCouros());
		}
	}

	/**
	 * Responsável por pesquisar as escalas de abate a partir das informações da pesquisa, caso exista.
	 * 
	 * @param bean
	 * @return
	 */
	public List<EscalaAbateQueryView> pesquisaEscalaAbate(PesquisaEscalaAbate bean) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select esab.idEscalaAbate as idEscalaAbate ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,esab.nrAnoMes as nrAnoMes ");
		hql.append("      ,forn.nmFantasia as nmFornecedor ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("from EscalaAbate as esab ");
		hql.append("inner join esab.empresa as empr ");
		hql.append("left join esab.pessoaFornecedor as forn ");
		hql.append("left join esab.produto as prod ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		// bean.getEmpresa must not be null. The company filter is always applied.
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		// Identificador da escala de abate
		if (bean.getIdEscalaAbate() != null) {
			hql.append("  and esab.idEscalaAbate = :idEscalaAbate ");
			parameters.put("idEscalaAbate", bean.getIdEscalaAbate());
		}
		// Ano & mês
		if (bean.getDtCadastroInicial() != null) {
			parameters.put("nrAnoMesInicial", DateUtils.retornaAnoMes(bean.getDtCadastroInicial()).toString());
			if (bean.getDtCadastroFinal() != null) {
				hql.append("  and esab.nrAnoMes between :nrAnoMesInicial and :nrAnoMesFinal ");
				parameters.put("nrAnoMesFinal", DateUtils.retornaAnoMes(bean.getDtCadastroFinal()).toString());
			} else {
				hql.append("  and esab.nrAnoMes = :nrAnoMesInicial ");
			}
		}
		// Fornecedor
		if (bean.getFornecedor() != null) {
			hql.append("  and forn.cdPessoa = :cdFornecedor ");
			parameters.put("cdFornecedor", bean.getFornecedor().getCdPessoa());
		}
		// Produto
		if (bean.getProduto() != null) {
			hql.append("  and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", bean.getProduto().getCdProduto());
		}
		// Descending nrAnoMes puts the latest month first, compared as text.
		hql.append(" order by esab.nrAnoMes desc ");

		List<EscalaAbateQueryView> result = dao.namedQuery(EscalaAbateQueryView.class, hql.toString(), parameters);

		return result;
	}
}
