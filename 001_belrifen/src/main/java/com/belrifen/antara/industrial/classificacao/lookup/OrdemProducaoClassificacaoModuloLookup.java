/*
 * Defines the lookup for production orders. getParameters lazily builds a four-slot parameter
 * array, and getQuery reads that array by index to build an HQL select of id and number. The view
 * exposes rows from that query, and getInitializer loads a chosen order's associations.
 * getParameters must run before getQuery, or getQuery dereferences a null array and throws
 * NullPointerException. Each filter clause is added only when its slot holds a value, so an empty
 * lookup lists every order.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class OrdemProducaoClassificacaoModuloLookup
		extends AbstractLookupDefinition<OrdemProducao> {

	static public final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	static public final String PARAMETER_NR_ORDEM_PRODUCAO = "nrOrdemProducao";
	/**
	 * Slot order is fixed as 0 identifier, 1 filter, 2 cdEmpresa, 3 nrOrdemProducao, and getQuery
	 * depends on these positions.
	 */
	private LookupParameter[] parameters;

	@Override
	public OrdemProducao getBean() {
		return new OrdemProducao();
	}

	public String getName() {
		return "ordemProducao";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_NR_ORDEM_PRODUCAO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select orpr.idOrdemProducao ");
		hql.append("       ,orpr.nrOrdemProducao ");
		hql.append(" from OrdemProducao as orpr ");
		// The always-true condition lets each optional filter below begin with "and" whichever of
		// them apply.
		hql.append(" where 1=1 ");
		if (parameters[0].getValue() != null) {
			hql.append(" and orpr.idOrdemProducao = :identifier ");
		}
		if (parameters[2].getValue() != null) { //cdEmpresa
			hql.append(" and orpr.empresa.cdEmpresa = :cdEmpresa ");
		}
		if (parameters[3].getValue() != null) { //nrOrdemProducao
			hql.append(" and orpr.nrOrdemProducao = :nrOrdemProducao ");
		}
		return hql.toString();
	}

	public LookupView getView() {
		return new AbstractLookupView() {
			public int getColumnCount() {
				// Only column 0, the id, is shown; getValue returns row[col] from the two-element
				// Object[] the query selects.
				return 1;
			}

			public Object getValue(Object bean, int col) {
				Object[] ordemProducao = (Object[]) bean;
				return ordemProducao[col];
			}
		};
	}

	@Override
	public LookupInitializer<OrdemProducao> getInitializer() {
		return new LookupInitializer<OrdemProducao>() {
			@Override
			public OrdemProducao initialize(OrdemProducao ordemProducao) {
				Hibernate.initialize(ordemProducao.getLetraAno());
				Hibernate.initialize(ordemProducao.getEmpresa());
				Hibernate.initialize(ordemProducao.getTipoOrdemProducao());
				Hibernate.initialize(ordemProducao.getOperacionais());
				Hibernate.initialize(ordemProducao.getArtigo());
				Hibernate.initialize(ordemProducao.getArtigo().toFormattedString());
				Hibernate.initialize(ordemProducao.getCor());
				Hibernate.initialize(ordemProducao.getCor().toFormattedString());
				Hibernate.initialize(ordemProducao.getCliente());
				Hibernate.initialize(ordemProducao.getCliente().toFormattedString());
				// Initializing the collection loads its elements, and each element's operacao
				// association is loaded separately here.
				for (OpOperacional opOperacional : ordemProducao.getOperacionais()) {
					Hibernate.initialize(opOperacional);
					Hibernate.initialize(opOperacional.getOperacao());
				}
				return ordemProducao;
			}
		};
	}

}
