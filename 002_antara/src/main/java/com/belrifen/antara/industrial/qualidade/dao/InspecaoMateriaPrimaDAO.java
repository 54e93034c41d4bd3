/*
 * Stores, removes and queries raw-material inspections and their items through the injected
 * DaoManager, using HQL built in string buffers with positional or named parameters. The read
 * methods force-initialize the lazy associations of the objects they return. Saving takes three
 * steps in order: on insert it rejects a number already used by the same company, then it rebuilds
 * the per-defect summaries from the items, then it stores the inspection. Two report queries share
 * the same filter rules: one sums piece counts and one returns items. getProximoVolume proposes
 * the next inspection number per company.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.enums.TipoRelatorioInspecao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoMateriaPrima;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoMateriaPrimaItem;
import com.belrifen.antara.industrial.qualidade.domain.QuadranteZonaCouro;
import com.belrifen.antara.industrial.qualidade.domain.ResumoDefeito;
import com.belrifen.antara.industrial.qualidade.report.InspecaoMateriaPrimaFilter;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Holds no state besides the injected DaoManager, so every method works only through it.
 */
@AntaraService
public class InspecaoMateriaPrimaDAO {

	/**
	 * Injected DaoManager used for every load, query, save, delete and initialize in this class.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Deletes directly, without the uniqueness check or the summary rebuild that save performs.
	 */
	public void delete(InspecaoMateriaPrima inspecaoMateriaPrima) {
		dao.delete(inspecaoMateriaPrima);
	}

	/**
	 * Loads by id, initializes the graph through initialize, then copies the inspection's piece
	 * count onto each item's qtTotal in memory. For example, an inspection with 120 pieces gives
	 * every item qtTotal 120. This method does not save that value.
	 */
	public InspecaoMateriaPrima get(Integer id) throws AntaraException {
		InspecaoMateriaPrima inspecaoMateriaPrima = dao.load(InspecaoMateriaPrima.class, id);
		initialize(inspecaoMateriaPrima);

		// Cada item recebe a quantidade total de pecas da inspecao
		for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecaoMateriaPrima.getInspecoesMatPrimasItens()) {
			inspecaoMateriaPrimaItem.setQtTotal(inspecaoMateriaPrima.getQtPecas());
		}

		return inspecaoMateriaPrima;
	}

	/**
	 * Walks the supplier's city, inspector, operator, zone, machine and summaries, then the
	 * optional order and lot branches, then each item's regions, quadrants and defect.
	 * getFornecedor() is dereferenced without a check, and so is getExpediente() when a lot is
	 * set, so both must be present.
	 */
	private void initialize(InspecaoMateriaPrima inspecaoMateriaPrima) {
		dao.initialize(inspecaoMateriaPrima.getFornecedor().getCidade());
		dao.initialize(inspecaoMateriaPrima.getInspetor());
		dao.initialize(inspecaoMateriaPrima.getOperador());
		dao.initialize(inspecaoMateriaPrima.getZonaCouro());
		dao.initialize(inspecaoMateriaPrima.getMaquina());
		dao.initialize(inspecaoMateriaPrima.getResumosDefeitos());
		if (inspecaoMateriaPrima.getOrdemProducao()!=null) {
			dao.initialize(inspecaoMateriaPrima.getOrdemProducao().getEmpresa());
			dao.initialize(inspecaoMateriaPrima.getOrdemProducao().getTipoOrdemProducao());
			dao.initialize(inspecaoMateriaPrima.getOrdemProducao().getLetraAno());
			initializeDetalhe(inspecaoMateriaPrima.getOrdemProducao().getAnimalBase());
		}
		if (inspecaoMateriaPrima.getLoteExpediente()!=null) {
			dao.initialize(inspecaoMateriaPrima.getLoteExpediente().getExpediente().getEmpresa());
			dao.initialize(inspecaoMateriaPrima.getLoteExpediente().getMarcaFornecedor());
			initializeDetalhe(inspecaoMateriaPrima.getLoteExpediente().getAnimalBase());
		}
		// The item collection is initialized before the check below reads its size. A null or
		// empty list skips the loop.
		dao.initialize(inspecaoMateriaPrima.getInspecoesMatPrimasItens());
		// Uma conferencia a mais para evitar NullPointer
		if (inspecaoMateriaPrima.getInspecoesMatPrimasItens()!=null && inspecaoMateriaPrima.getInspecoesMatPrimasItens().size()>0) { 
			for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecaoMateriaPrima.getInspecoesMatPrimasItens()) {
				dao.initialize(inspecaoMateriaPrimaItem.getRegiaoZonaCouro());
				dao.initialize(inspecaoMateriaPrimaItem.getRegiaoCouro());
				// A region may be absent, so quadrants are walked only when it is set.
				if (inspecaoMateriaPrimaItem.getRegiaoCouro()!=null) {
					for (QuadranteZonaCouro quadranteZonaCouro : inspecaoMateriaPrimaItem.getRegiaoCouro().getQuadrantesZonasCouros()) {
						dao.initialize(quadranteZonaCouro);
					}
				}
				initializeDetalhe(inspecaoMateriaPrimaItem.getDefeito());
			}
		}
	}

	/**
	 * Does nothing for a null detail or one with no company links. For each link it initializes
	 * the company, the linked detail and that detail's parent. Ancestors above the parent are not
	 * touched.
	 */
	private void initializeDetalhe(DetalheCaracteristica obj) {
		if (obj != null && CollectionsUtil.isNotEmpty(obj.getDetalhesEmpresas())) {
			for (DetalheCaracteristicaEmpresa detalheEmpresa : obj.getDetalhesEmpresas()) {
				dao.initialize(detalheEmpresa.getEmpresa());
				if (detalheEmpresa.getDetalheCaracteristica() != null) {
					dao.initialize(detalheEmpresa.getDetalheCaracteristica());
					if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
						dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
					}
				}
			}
		}
	}

	/**
	 * The uniqueness check runs first, so a duplicate throws before the summaries are altered. The
	 * summaries are then rebuilt on every save, so they follow the current items.
	 */
	public void save(InspecaoMateriaPrima inspecaoMateriaPrima) throws AntaraException {
		verificaUnicidade(inspecaoMateriaPrima);
		criaResumoDefeitos(inspecaoMateriaPrima);
		dao.save(inspecaoMateriaPrima);
	}

	/**
	 * <p>Descrição: Recria o resumo dos defeitos da inspecao, somando as quantidades dos itens por defeito.</p>
	 */
	protected void criaResumoDefeitos(InspecaoMateriaPrima inspecaoMateriaPrima) {
		// The existing summaries are cleared, and the field is then replaced at the end with a new
		// list.
		if (CollectionsUtil.isNotEmpty(inspecaoMateriaPrima.getResumosDefeitos())) {
			inspecaoMateriaPrima.getResumosDefeitos().clear();
		}
		// Items are grouped by the defect object, so DetalheCaracteristica's equals and hashCode
		// decide which items merge. A null defect is a valid HashMap key and gathers every item
		// that has no defect.
		Map<DetalheCaracteristica, ResumoDefeito> resumosDefeitos = new HashMap<DetalheCaracteristica, ResumoDefeito>();
		for (InspecaoMateriaPrimaItem item : inspecaoMateriaPrima.getInspecoesMatPrimasItens()) {
			DetalheCaracteristica defeito = item.getDefeito();
			ResumoDefeito resumoDefeito = resumosDefeitos.get(defeito);
			// Trace for items (A,2), (A,3), (B,1): the first A creates a summary set to 2, the
			// second A increments it to 5, and B creates one set to 1. The result is A=5 and B=1.
			if (resumoDefeito == null) {
				resumoDefeito = new ResumoDefeito();
				resumoDefeito.setDefeito(defeito);
				resumoDefeito.setInspecaoMateriaPrima(inspecaoMateriaPrima);
				resumoDefeito.setUsuarioStamp(inspecaoMateriaPrima.getUsuarioStamp());
				resumoDefeito.setQuantidade(item.getQtDefeito());
			} else {
				resumoDefeito.increment(item.getQtDefeito());
			}
			resumosDefeitos.put(defeito, resumoDefeito);
		}
		// The list follows HashMap iteration order, not item order.
		inspecaoMateriaPrima.setResumosDefeitos(
				new ArrayList<ResumoDefeito>(resumosDefeitos.values()));
	}

	/**
	 * Only inserts, identified by a null id, are checked, so an update never matches its own
	 * stored row. Any existing inspection with the same number and company code raises
	 * BusinessRuleException.
	 */
	private void verificaUnicidade(InspecaoMateriaPrima inspecaoMateriaPrima) throws AntaraException {
		// Verificando se é uma inserção, se for, verificar se a combinação já existe.
		if (inspecaoMateriaPrima.getIdInspecaoMateriaPrima() == null) {
			StringBuffer hql = new StringBuffer();
			ArrayList<Object> params = new ArrayList<Object>();

			hql.append("select inmp from InspecaoMateriaPrima as inmp ");
			hql.append("where inmp.nrInspecaoMateriaPrima = ? ");
			hql.append("  and inmp.empresa.cdEmpresa = ? ");

			params.add(inspecaoMateriaPrima.getNrInspecaoMateriaPrima());
			params.add(inspecaoMateriaPrima.getEmpresa().getCdEmpresa());

			@SuppressWarnings("unchecked")
			List<InspecaoMateriaPrima> result = dao.query(hql.toString(), params.toArray());
			if (result != null && result.size() > 0) {
				throw new BusinessRuleException("Combinacao de inspecao de materia prima ja informada!");
			}

		}
	}

	/**
	 * Filters by the example's fields, then by a date on dtSaida when isDataSaida is true,
	 * otherwise on dtChegada. Results are ordered by inspection number and their associations are
	 * initialized.
	 */
	public List<InspecaoMateriaPrima> queryByExample(InspecaoMateriaPrima example, LocalDate dtInicial,
			LocalDate dtFinal, Boolean isDataSaida) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select inmp ");
		hql.append("from InspecaoMateriaPrima as inmp ");
		hql.append("inner join fetch inmp.fornecedor ");
		hql.append("inner join fetch inmp.inspetor ");
		hql.append("left join fetch inmp.loteExpediente as loex ");
		hql.append("left join fetch loex.expediente as expe ");
		hql.append("left join fetch expe.empresa ");
		hql.append("left join fetch inmp.ordemProducao as orpr ");
		hql.append("left join fetch inmp.maquina as maqu ");
		hql.append("left join fetch inmp.operador as oper ");
		hql.append("left join fetch orpr.empresa ");
		hql.append("left join fetch orpr.letraAno ");
		hql.append("left join fetch orpr.tipoOrdemProducao ");
		// The date conditions below are appended with AND directly after the clause that
		// createWhere produces.
		hql.append(dao.createWhere(InspecaoMateriaPrima.class, example, "inmp", params));

		String campo = null;

		if (isDataSaida) {
			campo = " inmp.dtSaida ";
		} else {
			campo = " inmp.dtChegada ";
		}

		// tratando o between
		if (dtInicial != null && dtFinal != null) {
			// With both dates the filter is an inclusive BETWEEN. With only one date it is an
			// equality on that date; for example, dtInicial alone gives dtChegada = dtInicial.
			hql.append(" AND (" + campo + " BETWEEN ? AND ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		} else {
			if (dtInicial != null && dtFinal == null) {
				hql.append(" AND (" + campo + " = ? ");
				params.add(dtInicial);
			} else {
				if (dtInicial == null && dtFinal != null) {
					hql.append(" AND (" + campo + " = ? ");
					params.add(dtFinal);
				}
			}
		}

		// Inclui tambem os registros que ainda nao tem a data preenchida
		if (dtInicial != null || dtFinal != null) {
			// Closes the parenthesis opened by whichever branch above added a date condition. The
			// OR also keeps rows whose date is still null. The opening and this closing run under
			// the same condition, so they must change together. With no dates, neither runs.
			hql.append(" OR " + campo + " is null) ");
		}

		hql.append(" ORDER BY inmp.nrInspecaoMateriaPrima ");

		@SuppressWarnings("unchecked")
		List<InspecaoMateriaPrima> result = dao.query(hql.toString(), params.toArray());

		// Initializes the same associations that the fetch joins target, plus the operator and
		// machine.
		for (InspecaoMateriaPrima inspecaoMateriaPrima : result) {
			dao.initialize(inspecaoMateriaPrima.getFornecedor());
			dao.initialize(inspecaoMateriaPrima.getInspetor());
			dao.initialize(inspecaoMateriaPrima.getOperador());
			dao.initialize(inspecaoMateriaPrima.getMaquina());
			if (inspecaoMateriaPrima.getOrdemProducao() != null) {
				dao.initialize(inspecaoMateriaPrima.getOrdemProducao().getEmpresa());
				dao.initialize(inspecaoMateriaPrima.getOrdemProducao().getTipoOrdemProducao());
				dao.initialize(inspecaoMateriaPrima.getOrdemProducao().getLetraAno());
			}			
			if (inspecaoMateriaPrima.getLoteExpediente() != null) {
				dao.initialize(inspecaoMateriaPrima.getLoteExpediente().getExpediente().getEmpresa());
			}
		}
		return result;
	}

	/**
	 * Returns the company's highest inspection number plus one. For example, a maximum of 41 gives
	 * 42. With no inspections max() yields null, which is treated as 0, so the result is 1.
	 */
	public Integer getProximoVolume(Empresa empresaLogada) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select max(inmp.nrInspecaoMateriaPrima) from InspecaoMateriaPrima as inmp ");
		hql.append("where inmp.empresa.cdEmpresa = ? ");

		params.add(empresaLogada.getCdEmpresa());

		Integer nrInspecaoMateriaPrima = null;
		Object result = dao.uniqueResult(hql.toString(), params.toArray());
		if (result != null) {
			nrInspecaoMateriaPrima = (Integer)result;
		} else {
			nrInspecaoMateriaPrima = new Integer(0);
		}

		return new Integer(nrInspecaoMateriaPrima.intValue() + 1);
	}

	/**
	 * Sums qtPecas over the inspections that match the filter. A null sum, which occurs when
	 * nothing matches, is returned as 0.
	 */
	public Long getQtInspecaoFornecedor(InspecaoMateriaPrimaFilter filter, Pessoa fornecedor) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select sum(inmp.qtPecas) ");
		hql.append("from InspecaoMateriaPrima as inmp ");
		hql.append("left join inmp.fornecedor as forn ");
		hql.append("left join inmp.inspetor as insp ");
		hql.append("left join inmp.ordemProducao as orpr ");
		hql.append("left join inmp.loteExpediente as loex ");
		// Only the company join is inner. The other joins are left joins, so a missing supplier,
		// order, lot, operator or machine drops a row only when a condition below tests it.
		hql.append("inner join inmp.empresa as empr ");
		hql.append("left join inmp.operador as oper ");
		hql.append("left join inmp.maquina as maqu ");

		StringBuffer whereHql = new StringBuffer();
		whereHql.append("where empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		// Only "F" or "I" adds a type condition. Any other value leaves the type unfiltered.
		if (filter.getTipoInspecao() != null) {
			if (filter.getTipoInspecao().equals("F")) {
				whereHql.append(" and inmp.dmTipo = 'F' ");
			} else if (filter.getTipoInspecao().equals("I")) {
				whereHql.append(" and inmp.dmTipo = 'I' ");
			}
		}

		if (filter.getTipoRelatorio() != null) {
			// POR_ORDEM_PRODUCAO keeps only inspections that have a production order, and
			// POR_EXPEDIENTE keeps only those that have a lot. Other report types add nothing.
			if (TipoRelatorioInspecao.POR_ORDEM_PRODUCAO.equals(filter.getTipoRelatorio())) {
				whereHql.append(" and orpr is not null ");
			} else if (TipoRelatorioInspecao.POR_EXPEDIENTE.equals(filter.getTipoRelatorio())) {
				whereHql.append(" and loex is not null ");
			}
		}

		// The arrival-date range is always applied. Both bounds are bound as the filter holds
		// them, even when null.
		whereHql.append("  and inmp.dtChegada between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		if (filter.getNrInspecaoMateriaPrima() != null) {
			whereHql.append(" and inmp.nrInspecaoMateriaPrima = ? ");
			// The number is bound unconverted, as in the item query.
			params.add(filter.getNrInspecaoMateriaPrima());
		}

		// Each code range from the filter is handed to one HQLRangeParser, whose combined
		// condition is appended once after " and ".
		parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
		parser.parse("insp.cdPessoa", filter.getCdsInspetores(), true);
		parser.parse("oper.cdPessoa", filter.getCdsOperadores(), true);
		parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);

		whereHql.append(" and ").append(parser.hql()).append(" ");

		if (filter.getOrdemProducao() != null) {
			whereHql.append(" and orpr.idOrdemProducao = ? ");
			params.add(filter.getOrdemProducao().getIdOrdemProducao());
		}

		if (filter.getLoteExpediente() != null) {
			whereHql.append(" and loex.idLoteExpediente = ? ");
			params.add(filter.getLoteExpediente().getIdLoteExpediente());
		}

		StringBuffer orderHql = new StringBuffer();

		// The order buffer is empty, so the sum carries no ordering.
		Object result = dao.uniqueResult(hql.toString() + whereHql.toString() + orderHql.toString(), params.toArray());
		if (result != null) {
			return (Long)result;
		} else {
			return new Long(0L);
		}
	}

	/**
	 * Returns the items under the same filters as getQtInspecaoFornecedor, plus a defect-code
	 * range. The inner joins on region zone and defect leave out items that lack either one.
	 */
	public List<InspecaoMateriaPrimaItem> getInspecoesMateriasPrimasItens(InspecaoMateriaPrimaFilter filter) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select impi ");
		hql.append("from InspecaoMateriaPrimaItem as impi ");
		hql.append("inner join fetch impi.inspecaoMateriaPrima as inmp ");
		hql.append("left join fetch inmp.fornecedor as forn ");
		hql.append("left join fetch inmp.inspetor as insp ");
		hql.append("left join fetch inmp.operador as oper ");
		hql.append("left join fetch inmp.ordemProducao as orpr ");
		hql.append("left join fetch orpr.empresa as emprOrpr ");
		hql.append("left join fetch orpr.letraAno as leanOrpr ");
		hql.append("left join fetch orpr.tipoOrdemProducao as tiopOrpr ");
		hql.append("left join fetch inmp.loteExpediente as loex ");
		hql.append("left join fetch loex.expediente as expe ");
		hql.append("left join fetch expe.empresa as emprExpe ");
		hql.append("left join fetch inmp.maquina as maqu ");
		hql.append("inner join fetch inmp.empresa as empr ");
		hql.append("inner join fetch impi.regiaoZonaCouro as rezc ");
		hql.append("inner join fetch impi.defeito as defe ");

		StringBuffer whereHql = new StringBuffer();
		whereHql.append("where empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		if (filter.getTipoInspecao() != null) {
			if ("F".equals(filter.getTipoInspecao())) {
				whereHql.append(" and inmp.dmTipo = 'F' ");
			} else if ("I".equals(filter.getTipoInspecao())) {
				whereHql.append(" and inmp.dmTipo = 'I' ");
			}
		}

		if (filter.getTipoRelatorio() != null) {
			if (TipoRelatorioInspecao.POR_ORDEM_PRODUCAO.equals(filter.getTipoRelatorio())) {
				whereHql.append(" and orpr is not null ");
			} else if (TipoRelatorioInspecao.POR_EXPEDIENTE.equals(filter.getTipoRelatorio())) {
				whereHql.append(" and loex is not null ");
			}
		}

		whereHql.append("  and inmp.dtChegada between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		if (filter.getNrInspecaoMateriaPrima() != null) {
			whereHql.append(" and inmp.nrInspecaoMateriaPrima = ? ");
			params.add(filter.getNrInspecaoMateriaPrima());
		}

		parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
		parser.parse("insp.cdPessoa", filter.getCdsInspetores(), true);
		parser.parse("oper.cdPessoa", filter.getCdsOperadores(), true);
		parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
		// The defect filter exists only in this query, because only items carry a defect.
		parser.parse("defe.cdDetalheCaracteristica", filter.getCdsDefeitos(), false);

		whereHql.append(" and ").append(parser.hql()).append(" ");

		if (filter.getOrdemProducao() != null) {
			whereHql.append(" and orpr.idOrdemProducao = ? ");
			params.add(filter.getOrdemProducao().getIdOrdemProducao());
		}

		if (filter.getLoteExpediente() != null) {
			whereHql.append(" and loex.idLoteExpediente = ? ");
			params.add(filter.getLoteExpediente().getIdLoteExpediente());
		}

		StringBuffer orderHql = new StringBuffer();
		// Rows are sorted by supplier code only, so rows with the same supplier come back in no
		// defined order.
		orderHql.append(" order by forn.cdPessoa ");

		@SuppressWarnings("unchecked")
		List<InspecaoMateriaPrimaItem> inspecoesMateriasPrimasItens = dao.query(
				hql.toString() + whereHql.toString() + orderHql.toString(), params.toArray());

		// Inicializa as associacoes usadas pelo relatorio
		for (InspecaoMateriaPrimaItem item : inspecoesMateriasPrimasItens) {
			initializeDetalhe(item.getDefeito());
			dao.initialize(item.getRegiaoZonaCouro());
			dao.initialize(item.getInspecaoMateriaPrima().getEmpresa());
			dao.initialize(item.getInspecaoMateriaPrima().getFornecedor());
			dao.initialize(item.getInspecaoMateriaPrima().getInspetor());
			dao.initialize(item.getInspecaoMateriaPrima().getOperador());
			dao.initialize(item.getInspecaoMateriaPrima().getMaquina());
			// Each item's parent inspection also gets its full item list loaded, so a report can
			// reach sibling items.
			dao.initialize(item.getInspecaoMateriaPrima().getInspecoesMatPrimasItens());
			
			if (item.getInspecaoMateriaPrima().getLoteExpediente() != null) {
				dao.initialize(item.getInspecaoMateriaPrima().getLoteExpediente().getExpediente().getEmpresa());
			}
			
			if (item.getInspecaoMateriaPrima().getOrdemProducao() != null) {
				dao.initialize(item.getInspecaoMateriaPrima().getOrdemProducao().getEmpresa());
				dao.initialize(item.getInspecaoMateriaPrima().getOrdemProducao().getLetraAno());
				dao.initialize(item.getInspecaoMateriaPrima().getOrdemProducao().getTipoOrdemProducao());
			}
		}

		return inspecoesMateriasPrimasItens;
	}

	/**
	 * Passing a null lot means only the production order is filtered.
	 */
	public InspecaoMateriaPrima buscaInspecaoMateriaPrimaPelaOP(OrdemProducao ordemProducao) {
		return buscaInspecaoMateriaPrimaPelaOP(ordemProducao, null);
	}

	/**
	 * Returns the inspection for the given production order, and also for the given lot when one
	 * is passed, with the most recent dataStamp and its associations initialized. Returns null
	 * when nothing matches.
	 */
	public InspecaoMateriaPrima buscaInspecaoMateriaPrimaPelaOP(OrdemProducao ordemProducao,
			LoteExpediente loteExpediente) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select inmp ");
		hql.append("from InspecaoMateriaPrima inmp ");
		// The production order join is inner, so inspections without a production order are never
		// found; the expediente lot join is left, so a missing lot only matters when a lot is given.
		hql.append("inner join inmp.ordemProducao orpr ");
		hql.append("left join inmp.loteExpediente loex ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ");
		
		parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
		
		if (loteExpediente != null) {
			hql.append(" and loex.idLoteExpediente = :idLoteExpediente ");
			parameters.put("idLoteExpediente", loteExpediente.getIdLoteExpediente());
		}

		// Descending order makes the first element the newest, and only that element is used.
		hql.append("order by inmp.dataStamp desc ");

		List<InspecaoMateriaPrima> query = dao.namedQuery(hql.toString(), parameters);
		if (CollectionsUtil.isNotEmpty(query)) {
			InspecaoMateriaPrima inspecaoMateriaPrima = query.get(0);
			dao.initialize(inspecaoMateriaPrima);
			dao.initialize(inspecaoMateriaPrima.getResumosDefeitos());
			dao.initialize(inspecaoMateriaPrima.getZonaCouro());
			dao.initialize(inspecaoMateriaPrima.getInspetor());
			dao.initialize(inspecaoMateriaPrima.getFornecedor());

			List<InspecaoMateriaPrimaItem> inspecoesMatPrimasItens = inspecaoMateriaPrima.getInspecoesMatPrimasItens();
			dao.initialize(inspecoesMatPrimasItens);
			// Unlike get, this does not set qtTotal and does not initialize quadrants or the
			// defects' company links.
			for (InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem : inspecoesMatPrimasItens) {
				dao.initialize(inspecaoMateriaPrimaItem);
				dao.initialize(inspecaoMateriaPrimaItem.getDefeito());
				dao.initialize(inspecaoMateriaPrimaItem.getRegiaoCouro());
				dao.initialize(inspecaoMateriaPrimaItem.getRegiaoZonaCouro());
			}

			return inspecaoMateriaPrima;
		}

		return null;
	}

}
