/*
 * Loads leather purchase forecasts (PrevisaoCompraCouro) and their items through the inherited
 * dao, forcing their associations to load before the objects are returned. Each read path then
 * calls the shared initialize helper or initializes the associations itself. The entry points are
 * fetch by id, search by example plus an optional year, lookup search and an item-level report
 * query.
 */
package com.belrifen.antara.materiais.pressuposto.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.pressuposto.domain.ItemPrevisaoCompraCouro;
import com.belrifen.antara.materiais.pressuposto.domain.PrevisaoCompraCouro;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class PrevisaoCompraCouroBO extends BOTemplate {

	/**
	 * Loads the forecast by id, then initializes the header associations, the colour and the
	 * module class and size of every item; a null id or missing row surfaces through dao.load
	 * before any initialization runs.
	 */
	public PrevisaoCompraCouro get(Integer id) throws AntaraException {
		PrevisaoCompraCouro bean = this.dao.load(PrevisaoCompraCouro.class, id);
		this.initialize(bean);
		this.initializeDetalhe(bean.getCor());
		for (ItemPrevisaoCompraCouro beanFor : bean.getItensPrevisoesComprasCouros()) {
			this.initializeDetalhe(beanFor.getModuloClasse());
			this.initializeDetalhe(beanFor.getTamanho());
		}
		return bean;
	}

	/**
	 * Shared by get, query and lookupQuery: initializes company, base animal, skin state, country
	 * and unit of measure, the associations the list and lookup paths need.
	 */
	private void initialize(PrevisaoCompraCouro bean) throws PersistenceMechanismException, AntaraException {
		this.dao.initialize(bean.getEmpresa());
		this.initializeDetalhe(bean.getAnimalBase());
		this.initializeDetalhe(bean.getEstadoPele());
		this.dao.initialize(bean.getPais());
		this.dao.initialize(bean.getUnidadeMedida());
	}

	@SuppressWarnings("unchecked")
	public List<PrevisaoCompraCouro> query(PrevisaoCompraCouro example, Integer nrAno) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select prcc ");
		hql.append("from PrevisaoCompraCouro as prcc ");
		// The year filter below is joined with a leading "and", so it depends on this generated
		// fragment already having opened a where clause.
		hql.append(this.dao.createWhere(PrevisaoCompraCouro.class, example, "prcc", params));
		if (nrAno != null) {
			// Between is inclusive at both ends, so for nrAno 2015 the range is 2015-01-01 to
			// 2015-12-31 and covers the whole calendar year.
			hql.append(" and prcc.dtAtual between ? and ?");
			params.add(new LocalDate(nrAno.intValue(), 1, 1));
			params.add(new LocalDate(nrAno.intValue(), 12, 31));
		}
		hql.append("");
		List<PrevisaoCompraCouro> result = this.dao.query(hql.toString(), params.toArray());
		for (PrevisaoCompraCouro bean : result) {
			this.initialize(bean);
		}
		return result;
	}

	/**
	 * Inner fetch joins drop any forecast lacking one of these five associations from lookup
	 * results.
	 */
	public List<PrevisaoCompraCouro> lookupQuery(LookupContext context) throws AntaraException {
		StringBuffer hql = new StringBuffer("");
		hql.append("select bean ");
		hql.append("from PrevisaoCompraCouro as bean ");
		hql.append("inner join fetch bean.empresa as empr ");
		hql.append("inner join fetch bean.animalBase as anba ");
		hql.append("inner join fetch bean.estadoPele as espe ");
		hql.append("inner join fetch bean.pais as pais ");
		hql.append("inner join fetch bean.unidadeMedida as unme ");
		// The constant condition lets every optional filter below start with "and".
		hql.append("where 1 = 1");

		if (context.hasParameter("cdEmpresa")) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa");
		}
		// An identifier takes precedence: when set, the text filter is ignored even if present.
		if (context.getIdentifier() != null) {
			hql.append(" and bean.idPrevisaoCompraCouro = :id ");
		} else if (context.getFilter() != null) {
			hql.append(" and bean.nmPrevisaoCompraCouro like :filter ");
		}
		List<PrevisaoCompraCouro> result = this.dao.lookupQuery(hql.toString(), context);
		for (PrevisaoCompraCouro bean : result) {
			this.initialize(bean);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<ItemPrevisaoCompraCouro> reportQuery(PrevisaoCompraCouro filter) throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ipcc ");
		hql.append("from ItemPrevisaoCompraCouro as ipcc ");
		hql.append("inner join ipcc.previsaoCompraCouro as prcc ");
		hql.append("inner join prcc.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("and prcc.dtAtual between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicialReport());
		params.put("dtFinal", filter.getDtFinalReport());

		if (filter.getAnimalBase() != null) {
			hql.append("and prcc.animalBase.idDetalheCaracteristica = :idAnimalBase ");
			params.put("idAnimalBase", filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		if (filter.getEstadoPele() != null) {
			hql.append("and prcc.estadoPele.idDetalheCaracteristica = :idEstadoPele ");
			params.put("idEstadoPele", filter.getEstadoPele().getIdDetalheCaracteristica());

		}
		if (filter.getCor() != null) {
			hql.append("and prcc.cor.idDetalheCaracteristica = :idCor ");
			params.put("idCor", filter.getCor().getIdDetalheCaracteristica());
		}
		if (filter.getPais() != null) {
			hql.append("and prcc.pais.idPais = :idPais ");
			params.put("idPais", filter.getPais().getIdPais());
		}
		if (filter.getUnidadeMedida() != null) {
			hql.append("and prcc.unidadeMedida.idUnidadeMedida = :idUnidadeMedida ");
			params.put("idUnidadeMedida", filter.getUnidadeMedida().getIdUnidadeMedida());
		}
		// Rows come back grouped by forecast date, then by country, within the date range.
		hql.append("order by prcc.dtAtual, prcc.pais ");
		List<ItemPrevisaoCompraCouro> result = dao.namedQuery(hql.toString(), params);
		// Each item, its own associations and its parent forecast's associations are initialized
		// here, so callers can read them without further loading.
		for (ItemPrevisaoCompraCouro itemPrevisaCompraCouro : result) {
			this.dao.initialize(itemPrevisaCompraCouro);
			this.dao.initialize(itemPrevisaCompraCouro.getModuloClasse());
			this.dao.initialize(itemPrevisaCompraCouro.getTamanho());
			this.dao.initialize(itemPrevisaCompraCouro.getPrevisaoCompraCouro());
			this.dao.initialize(itemPrevisaCompraCouro.getPrevisaoCompraCouro().getAnimalBase());
			this.dao.initialize(itemPrevisaCompraCouro.getPrevisaoCompraCouro().getEstadoPele());
			this.dao.initialize(itemPrevisaCompraCouro.getPrevisaoCompraCouro().getCor());
			this.dao.initialize(itemPrevisaCompraCouro.getPrevisaoCompraCouro().getPais());
			this.dao.initialize(itemPrevisaCompraCouro.getPrevisaoCompraCouro().getUnidadeMedida());
		}
		return result;
	}

}
