/*
 * Reads the data behind a production-order dispatch view. One HQL report lists orders whose
 * release or closing falls in a date window, using the filter's LiberacaoPreOPEncerramento value
 * to choose both the source entity and the date column. The other methods are independent lookups
 * by a single order id: package measurements, weighings, weighing items, mixture formulas and
 * traceability records. Each method runs through the injected DaoManager, which is the only state
 * the class holds.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.LiberacaoPreOPEncerramento;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.domain.ExpedienteOPFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ExpedienteOPView;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ExpedienteOPDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Builds the HQL text and its named-parameter map side by side, then runs it through
	 * namedQuery with ExpedienteOPView as the row type.
	 */
	public List<ExpedienteOPView> getOrdemProducaoExpedienteView(ExpedienteOPFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// The enum on the filter supplies the date field here and the entity name in the from
		// clause, so it must not be null or building the query throws.
		hql.append(" select bean." + filter.getLiberacaoPreOPEncerramento().getDtFieldName() + " as dtLiberacao");
		hql.append("       ,orpr.dtEncerramento as dtEncerrado ");
		hql.append("       ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("       ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("       ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("       ,clie.nmFantasia as nmCliente ");
		hql.append("       ,orpr as ordemProducao ");
		hql.append("       ,unmg.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("       ,unmg.idUnidadeMedida as idUnidadeMedida ");
		hql.append(" from " + filter.getLiberacaoPreOPEncerramento().getObject() + " as bean ");
		hql.append(" inner join bean.ordemProducaoBatch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		// Left joins keep orders that lack an animal base, article, colour, client, company, year
		// letter or managerial unit; those columns then come back null.
		hql.append(" left join orpr.animalBase as anba ");
		hql.append(" left join orpr.artigo as arti ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" left join orpr.cliente as clie ");
		hql.append(" left join orpr.empresa as empr ");
		hql.append(" left join orpr.letraAno as lean ");
		hql.append(" left join orpr.unidadeMedidaGer as unmg ");

		// Only source rows in situation N are listed, and the enum-chosen date column is bounded
		// inclusively by the filter's start and end dates through HQL between.
		hql.append(" where bean.dmSituacao = 'N' ");
		hql.append(" and bean." + filter.getLiberacaoPreOPEncerramento().getDtFieldName() + " between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// A filter situation of "2" selects orders in situations 1 or 2, and any other value,
		// including null, falls back to situation 0. Putting the constant first keeps a null
		// filter value from throwing.
		hql.append("2".equals(filter.getDmSituacao()) ? " and orpr.dmSituacao in('1','2') " : " and orpr.dmSituacao = '0' ");

		if (filter.getAnimalBase() != null) {
			hql.append(" and orpr.animalBase = :animalBase ");
			parameters.put("animalBase", filter.getAnimalBase());
		}

		if (filter.getCliente() != null) {
			hql.append(" and orpr.cliente = :cliente ");
			parameters.put("cliente", filter.getCliente());
		}

		// HQLRangeParser turns the free text of order numbers into a condition on
		// orpr.nrOrdemProducao, appended after a literal "and". Blank text adds no condition.
		if (StringUtils.isNotBlank(filter.getNrsOrdensProducoes())) {

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdensProducoes(), true);
			hql.append(" and ").append(parser.hql());
		}

		if (StringUtils.isNotBlank(filter.getCdTiposOrdensProducoes())) {

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql());
		}

		hql.append(" order by anba.nmDetalheCaracteristica ");

		List<ExpedienteOPView> namedQuery = dao.namedQuery(ExpedienteOPView.class, hql.toString(), parameters);

		// Each row's order type and year letter are initialized through dao, so callers can read
		// them after the query returns.
		if (CollectionsUtil.isNotEmpty(namedQuery)) {
			for (ExpedienteOPView view : namedQuery) {
				dao.initialize(view.getOrdemProducao().getTipoOrdemProducao());
				dao.initialize(view.getOrdemProducao().getLetraAno());
			}
		}

		return namedQuery;
	}

	public List<MedicaoPacote> getMedicoesPacotes(Integer idOrdemProducao) {
		return getMedicoesPacotes(idOrdemProducao, null);
	}

	public List<MedicaoPacote> getMedicoesPacotes(Integer idOrdemProducao, ExpedienteOPFilter filter) {

		DetachedCriteria criteria = DetachedCriteria.forClass(MedicaoPacote.class, "mepa");
		criteria.setFetchMode("mepa.ordemProducao", FetchMode.JOIN);
		criteria.createAlias("mepa.ordemProducao", "orpr");

		criteria.add(Restrictions.eq("orpr.idOrdemProducao", idOrdemProducao));

		// Only the ENCERRAMENTO choice limits measurements by closing date. With any other choice,
		// or a null one, every measurement of the order is returned.
		if (filter != null) {

			if (LiberacaoPreOPEncerramento.ENCERRAMENTO.equals(filter.getLiberacaoPreOPEncerramento())) {
				criteria.add(Restrictions.between("mepa.dtEncerramento", filter.getDtInicial(), filter.getDtFinal()));
			}
		}

		return dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Follows item to weighing, to weighing-order link, to order, with each hop fetched in the
	 * same query, and keeps the items whose weighing is linked to the given order id.
	 */
	public List<PesagemItem> getPesagensItens(Integer idOrdemProducao) {

		DetachedCriteria criteria = DetachedCriteria.forClass(PesagemItem.class, "peit");

		criteria.setFetchMode("peit.pesagem", FetchMode.JOIN);
		criteria.createAlias("peit.pesagem", "pesa");

		criteria.setFetchMode("pesa.pesagensOrdensProducoes", FetchMode.JOIN);
		criteria.createAlias("pesa.pesagensOrdensProducoes", "peop");

		criteria.setFetchMode("peop.ordemProducao", FetchMode.JOIN);
		criteria.createAlias("peop.ordemProducao", "orpr");

		criteria.add(Restrictions.eq("orpr.idOrdemProducao", idOrdemProducao));

		return dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Uses the same join path as getPesagensItens but without the item level, returning the
	 * weighings themselves.
	 */
	public List<Pesagem> getPesagens(Integer idOrdemProducao) {

		DetachedCriteria criteria = DetachedCriteria.forClass(Pesagem.class, "pesa");

		criteria.setFetchMode("pesa.pesagensOrdensProducoes", FetchMode.JOIN);
		criteria.createAlias("pesa.pesagensOrdensProducoes", "peop");

		criteria.setFetchMode("peop.ordemProducao", FetchMode.JOIN);
		criteria.createAlias("peop.ordemProducao", "orpr");

		criteria.add(Restrictions.eq("orpr.idOrdemProducao", idOrdemProducao));

		return dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Formulas are reached through the order's ConsumoMisturaItem rows. Because there is no
	 * distinct, a formula consumed by several items of the order comes back once per item.
	 */
	public List<MisturaFormula> getMisturasFormulas(Integer idOrdemProducao) {

		StringBuffer hql = new StringBuffer();

		hql.append(" select mifo ");
		hql.append(" from ConsumoMisturaItem comi ");
		hql.append(" inner join comi.misturaFormula as mifo ");
		hql.append(" inner join comi.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = ? ");

		return (List<MisturaFormula>) dao.query(hql.toString(), idOrdemProducao);
	}

	/**
	 * Traceability is read from the order's OrdemProducaoBatch rows, and the inner join drops
	 * batches that have no record.
	 */
	public List<BatchRastreabilidade> getRastreabilidades(Integer idOrdemProducao) {

		StringBuffer hql = new StringBuffer();

		hql.append(" select rast ");
		hql.append(" from OrdemProducaoBatch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join batc.rastreabilidade as rast ");
		hql.append(" where orpr.idOrdemProducao = ? ");

		return (List<BatchRastreabilidade>) dao.query(hql.toString(), idOrdemProducao);
	}
}
