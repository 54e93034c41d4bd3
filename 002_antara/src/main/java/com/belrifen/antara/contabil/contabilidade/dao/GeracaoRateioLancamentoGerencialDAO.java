/*
 * Reads, writes and removes management-ledger allocation records (RateioLancamentoGerencial) and
 * their postings for one company, building HQL text with positional "?" parameters that are filled
 * in the order they are appended. Callers can test whether allocations already exist for a year
 * and month, list allocations already generated in a posting-date window, or list candidate
 * postings paired with allocation percentage sets for the same structure and year-month. save
 * writes postings before allocation records, and delete removes allocation records before
 * postings. Both locate rows through id sets. The small loaders return related entities by id, and
 * getMlcPercentualRateio also forces its lazy item graph to load.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.GeracaoRateioLancamentoGerencialFilter;
import com.belrifen.antara.contabil.contabilidade.domain.GeracaoRateioLancamentoGerencialView;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.RateioLancamentoGerencial;
import com.belrifen.antara.contabil.mlc.domain.MlcItemPercRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcPercentualRateio;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class GeracaoRateioLancamentoGerencialDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Counts allocation records of the filter's company, year and month. If a percentage-set id
	 * range is given, it restricts the count further. Any count above zero yields true.
	 */
	public boolean existeRateioLancamentoGerencialGerado(GeracaoRateioLancamentoGerencialFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select count(ralg.idRateioLancamentoGerencial) ");
		hql.append("from RateioLancamentoGerencial as ralg ");
		hql.append("inner join ralg.empresa as empr ");
		hql.append("left join ralg.mlcPercentualRateio as mlpr ");

		hql.append("where empr.cdEmpresa = ?  ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append("and ralg.nrAno = ?  ");
		params.add(filter.getNrAno());

		hql.append("and ralg.nrMes = ?  ");
		params.add(filter.getNrMes());

		// The range text is applied only when it is neither null nor empty. HQLRangeParser turns
		// it into a condition on the percentage-set id, and that condition is appended with a
		// leading "and".
		if (filter.getIdsPercentuaisRateios() != null && !"".equals(filter.getIdsPercentuaisRateios())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("mlpr.idMlcPercentualRateio", filter.getIdsPercentuaisRateios(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// A count query always returns exactly one row, so the result is not null. Reading it as
		// Number and calling longValue works whatever numeric type the driver hands back.
		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		return result.longValue() > 0;
	}

	/**
	 * Lists allocations already generated, one row per allocation, with HQL aliases matching the
	 * view's property names. Unlike the existence check, this filters by the posting date window
	 * rather than by nrAno and nrMes.
	 */
	public List<GeracaoRateioLancamentoGerencialView> queryRateiosLancamentosGerenciaisGerados(GeracaoRateioLancamentoGerencialFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append(", empr.nmFantasia as nmEmpresa ");
		hql.append(", ralg.idRateioLancamentoGerencial as idRateioLancamentoGerencial ");
		hql.append(", lage.idLancamentoGerencial as idLancamentoGerencial ");

		hql.append(", esgo.idEstruturaGerencial as idEstruturaGerencialOrigem ");
		hql.append(", esgo.cdEstruturaGerencial as cdEstruturaGerencialOrigem ");
		hql.append(", esgo.dsEstruturaGerencial as dsEstruturaGerencialOrigem ");

		// The destination structure comes from the posting itself through an inner join. The
		// origin structure (esgo) comes from the percentage set through left joins, so its columns
		// are null when the allocation has no percentage set.
		hql.append(", esge.idEstruturaGerencial as idEstruturaGerencialDestino ");
		hql.append(", esge.cdEstruturaGerencial as cdEstruturaGerencialDestino ");
		hql.append(", esge.dsEstruturaGerencial as dsEstruturaGerencialDestino ");

		hql.append(", espg.idEspecieGerencial as idEspecieGerencial ");
		hql.append(", espg.cdEspGer as cdEspGer ");
		hql.append(", espg.noEspGer as noEspGer ");

		hql.append(", coco.idContaContabil as idContaContabil ");
		hql.append(", coco.cdConta as cdConta ");
		hql.append(", coco.dsConta as dsConta ");

		hql.append(", mlpr.idMlcPercentualRateio as idMlcPercentualRateio ");
		hql.append(", mlcr.idMlcCriterioRateio as idMlcCriterioRateio ");
		hql.append(", mlcr.cdMlcCriterioRateio as cdMlcCriterioRateio ");
		hql.append(", mlcr.nmMlcCriterioRateio as nmMlcCriterioRateio ");
		hql.append(", mlcr.dmMlcTipoCriterioRateio as dmMlcTipoCriterioRateio ");

		hql.append(", ralg.nrAno as nrAno ");
		hql.append(", ralg.nrMes as nrMes ");

		hql.append(", lage.tpDebitoCredito as tpDebitoCredito ");
		hql.append(", lage.vlLancamento as vlLancamento ");

		hql.append("from RateioLancamentoGerencial as ralg ");
		hql.append("inner join ralg.lancamentoGerencial as lage ");
		hql.append("inner join lage.estruturaGerencial as esge ");
		hql.append("left join ralg.mlcPercentualRateio as mlpr ");
		hql.append("left join ralg.especieGerencial as espg ");
		hql.append("left join ralg.contaContabil as coco ");
		hql.append("left join mlpr.mlcCriterioRateio as mlcr ");
		hql.append("left join mlpr.estruturaGerencial as esgo ");
		// This is an inner join, so allocations without a company never appear, even though the
		// earlier joins are left joins.
		hql.append("inner join ralg.empresa as empr ");

		hql.append("where empr.cdEmpresa = ?  ");
		params.add(filter.getEmpresa().getCdEmpresa());

		// "between" includes both ends, so postings dated exactly dtInicial or dtFinal are
		// returned.
		hql.append("and lage.dtLancamento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		if (filter.getIdsPercentuaisRateios() != null && !"".equals(filter.getIdsPercentuaisRateios())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("mlpr.idMlcPercentualRateio", filter.getIdsPercentuaisRateios(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Ordering by allocation id gives callers a stable sequence across calls.
		hql.append("order by ralg.idRateioLancamentoGerencial ");

		return dao.query(GeracaoRateioLancamentoGerencialView.class, hql.toString(), params.toArray());
	}

	/**
	 * Builds the candidates for a new allocation run. Each positive posting of the company in the
	 * date window is paired with every percentage set of the same company whose structure equals
	 * the posting's structure and whose nrAnoMes matches the filter's year and month.
	 */
	public List<GeracaoRateioLancamentoGerencialView> queryRateiosLancamentosGerenciais(GeracaoRateioLancamentoGerencialFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append(", empr.nmFantasia as nmEmpresa ");

		hql.append(", esgo.idEstruturaGerencial as idEstruturaGerencialOrigem ");
		hql.append(", esgo.cdEstruturaGerencial as cdEstruturaGerencialOrigem ");
		hql.append(", esgo.dsEstruturaGerencial as dsEstruturaGerencialOrigem ");

		hql.append(", espg.idEspecieGerencial as idEspecieGerencial ");
		hql.append(", espg.cdEspGer as cdEspGer ");
		hql.append(", espg.noEspGer as noEspGer ");

		hql.append(", coco.idContaContabil as idContaContabil ");
		hql.append(", coco.cdConta as cdConta ");
		hql.append(", coco.dsConta as dsConta ");

		hql.append(", mlpr.idMlcPercentualRateio as idMlcPercentualRateio ");
		hql.append(", mlcr.idMlcCriterioRateio as idMlcCriterioRateio ");
		hql.append(", mlcr.cdMlcCriterioRateio as cdMlcCriterioRateio ");
		hql.append(", mlcr.nmMlcCriterioRateio as nmMlcCriterioRateio ");
		hql.append(", mlcr.dmMlcTipoCriterioRateio as dmMlcTipoCriterioRateio ");

		hql.append(", lage.idLancamentoGerencial as idLancamentoGerencial ");

		// Applies the sign to the value: a debit ("D") of 100 contributes 100, and any other type,
		// such as a credit of 100, contributes -100.
		hql.append(", sum(case when lage.tpDebitoCredito = 'D' then lage.vlLancamento else - lage.vlLancamento end) as vlLancamento ");

		hql.append("from LancamentoGerencial as lage ");
		hql.append("inner join lage.estruturaGerencial as esge ");
		hql.append("inner join lage.especieGerencial as espg ");
		hql.append("inner join lage.empresa as empr ");

		// Postings with no accounting entry are kept through these left joins, and their account
		// columns come back null.
		hql.append("left join lage.lancamentoContabil as laco ");
		hql.append("left join laco.contaContabil as coco ");

		// The comma adds MlcPercentualRateio as a second root with no join path. The link to the
		// postings exists only through the conditions in the where clause below; without them
		// every posting would pair with every percentage set.
		hql.append("   , MlcPercentualRateio as mlpr ");
		hql.append("inner join mlpr.mlcCriterioRateio as mlcr ");

		hql.append("inner join mlpr.empresa as emprMlcPR ");
		hql.append("inner join mlpr.estruturaGerencial as esgo ");

		hql.append("where empr = emprMlcPR ");
		hql.append("  and esge = esgo ");
		hql.append("  and mlpr.nrAnoMes = ? ");
		// Builds the year-month key as the year padded by StrUtil.lpad to 4 characters with "0",
		// followed by the month padded to 2. A null year or month contributes a padded empty
		// string instead of failing.
		final String nrAnoMes = StrUtil.lpad(filter.getNrAno() != null ?  filter.getNrAno().toString() : "", 4, "0") + StrUtil.lpad(filter.getNrMes() != null ? filter.getNrMes().toString() : "" , 2, "0");
		params.add(nrAnoMes);

		// Only strictly positive values are taken, so the sign in the sum comes solely from the
		// debit/credit type.
		hql.append("  and lage.vlLancamento > 0 ");
		hql.append("  and empr.cdEmpresa = ?  ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append("and lage.dtLancamento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		if (filter.getIdsPercentuaisRateios() != null && !"".equals(filter.getIdsPercentuaisRateios())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("mlpr.idMlcPercentualRateio", filter.getIdsPercentuaisRateios(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Every non-aggregated column in the select must appear here. The order by repeats the
		// same list, so rows come grouped by company, origin structure, species, account,
		// percentage set and posting.
		hql.append("group by empr.cdEmpresa, empr.nmFantasia ");
		hql.append("       , esgo.idEstruturaGerencial, esgo.cdEstruturaGerencial, esgo.dsEstruturaGerencial ");
		hql.append("       , espg.idEspecieGerencial, espg.cdEspGer, espg.noEspGer ");
		hql.append("       , coco.idContaContabil, coco.cdConta, coco.dsConta ");
		hql.append("       , mlpr.idMlcPercentualRateio, mlcr.idMlcCriterioRateio, mlcr.cdMlcCriterioRateio, mlcr.nmMlcCriterioRateio, mlcr.dmMlcTipoCriterioRateio ");
		hql.append("       , lage.idLancamentoGerencial ");

		hql.append("order by empr.cdEmpresa, empr.nmFantasia ");
		hql.append("       , esgo.idEstruturaGerencial, esgo.cdEstruturaGerencial, esgo.dsEstruturaGerencial ");
		hql.append("       , espg.idEspecieGerencial, espg.cdEspGer, espg.noEspGer ");
		hql.append("       , coco.idContaContabil, coco.cdConta, coco.dsConta ");
		hql.append("       , mlpr.idMlcPercentualRateio, mlcr.idMlcCriterioRateio, mlcr.cdMlcCriterioRateio, mlcr.nmMlcCriterioRateio, mlcr.dmMlcTipoCriterioRateio ");
		hql.append("       , lage.idLancamentoGerencial ");

		return dao.query(GeracaoRateioLancamentoGerencialView.class, hql.toString(), params.toArray());
	}

	/**
	 * Plain primary-key loads delegated to DaoManager.load.
	 */
	public EstruturaGerencial getEstruturaGerencial(Integer idEstruturaGerencial) {
		return dao.load(EstruturaGerencial.class, idEstruturaGerencial);
	}

	public EspecieGerencial getEspecieGerencial(Integer idEspecieGerencial) {
		return dao.load(EspecieGerencial.class, idEspecieGerencial);
	}

	public ContaContabil getContaContabil(Integer idContaContabil) {
		return dao.load(ContaContabil.class, idContaContabil);
	}

	/**
	 * Loads a percentage set, then initializes its item collection and each item's structure. This
	 * lets callers walk items and structures without relying on lazy loading later.
	 */
	public MlcPercentualRateio getMlcPercentualRateio(Integer id) {
		final MlcPercentualRateio perc = dao.load(MlcPercentualRateio.class, id);
		dao.initialize(perc.getMlcItensPercRateios());
		if (perc.getMlcItensPercRateios() != null) {
			for (final MlcItemPercRateio item : perc.getMlcItensPercRateios()) {
				dao.initialize(item.getEstruturaGerencial());
			}
		}
		return perc;
	}

	/**
	 * Postings are written first and allocation records second. Allocation records reference a
	 * posting through lancamentoGerencial.
	 */
	public void save(List<RateioLancamentoGerencial> resultRateios, List<LancamentoGerencial> resultLanctos) {
		for (final LancamentoGerencial lancto : resultLanctos) {
			dao.save(lancto);
		}
		for (final RateioLancamentoGerencial rateio : resultRateios) {
			dao.save(rateio);
		}
	}

	/**
	 * The reverse of save: allocation records are deleted before the postings they reference.
	 */
	public void delete(Set<Integer> idsRateiosLancamentosGerenciais, Set<Integer> idsLancamentosGerenciais) {
		final List<RateioLancamentoGerencial> resultRateios = findRateiosLancamentosGerenciais(idsRateiosLancamentosGerenciais);
		for (final RateioLancamentoGerencial rateio : resultRateios) {
			dao.delete(rateio);
		}
		final List<LancamentoGerencial> resultLanctos = findLancamentosGerenciais(idsLancamentosGerenciais);
		for (final LancamentoGerencial lancto : resultLanctos) {
			dao.delete(lancto);
		}
	}

	/**
	 * The "<set>" marker and the id set are handed together to SessionQueryHelperService.find,
	 * which runs the query.
	 */
	private List<LancamentoGerencial> findLancamentosGerenciais(Set<Integer> idsLancamentosGerenciais) {
		StringBuffer hql = new StringBuffer();
		hql.append("select lage ");
		hql.append("from LancamentoGerencial as lage ");
		hql.append("where lage.idLancamentoGerencial in (<set>) ");
		return sessionQueryHelperService.find(hql.toString(), idsLancamentosGerenciais);
	}

	private List<RateioLancamentoGerencial> findRateiosLancamentosGerenciais(Set<Integer> idsRateiosLancamentosGerenciais) {
		StringBuffer hql = new StringBuffer();
		hql.append("select ralg ");
		hql.append("from RateioLancamentoGerencial as ralg ");
		hql.append("where ralg.idRateioLancamentoGerencial in (<set>) ");
		return sessionQueryHelperService.find(hql.toString(), idsRateiosLancamentosGerenciais);
	}

	/**
	 * Fetch joins bring the posting, the indexer parameter and its economic index in the same
	 * query. Because they are inner joins, index rows lacking a parameter or index are left out.
	 */
	public List<LancamentoGerencialIdx> getLancamentosGerenciaisIdx(Integer idLancamentoGerencial) throws AntaraException {
		List<Object> param = new ArrayList<>();

		final StringBuffer hql = new StringBuffer();
		hql.append("select lagi ");
		hql.append("from LancamentoGerencialIdx as lagi ");

		hql.append("inner join fetch lagi.lancamentoGerencial as lage ");
		hql.append("inner join fetch lagi.parametroIndexador as pain ");
		hql.append("inner join fetch pain.indiceEconomico as inec ");

		hql.append("where lage.idLancamentoGerencial = ? ");
		param.add(idLancamentoGerencial);

		return dao.query(hql.toString(), param.toArray());
	}
}
