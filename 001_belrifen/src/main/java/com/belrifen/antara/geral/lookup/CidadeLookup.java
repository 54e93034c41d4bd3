/*
 * Lookup definition for Cidade records, filtered by id or name and optionally by state code and
 * country code. getParameters creates the four parameters in the order getQuery reads them, so it
 * must run first. CidadeView shows the five selected fields unchanged. The initializer loads the
 * region, and the country when a state exists.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CidadeLookup extends AbstractLookupDefinition<Cidade> {
	public static final String PARAMETER_CD_UNIDADE_FEDERATIVA = "cdUnidadeFederativa";
	public static final String PARAMETER_CD_PAIS = "cdPais";
	
	private LookupParameter[] parameters;
	
	public CidadeLookup() {
		setInitializer(new CidadeInitializer());
	}
	
	@Override
	public Cidade getBean() {
		return new Cidade();
	}
	
	@Override
	public String getName() {
		return "cidade";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// Index order: 0 identifier, 1 name filter, 2 state code, 3 country code.
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_UNIDADE_FEDERATIVA);
			parameters[3] = new LookupParameter(PARAMETER_CD_PAIS);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select cida.idCidade ");
		hql.append("      ,cida.nmCidade ");
		hql.append("      ,unfe.nmUnidadeFederativa ");
		hql.append("      ,regi.nmRegiao ");
		hql.append("      ,cida.cdCidade ");
		hql.append("from Cidade as cida ");
		hql.append("left join cida.unidadeFederativa as unfe ");
		// The country is reached through the state, so a country filter matches only cities that
		// have a state.
		hql.append("left join unfe.pais as pais ");
		hql.append("left join cida.regiao as regi ");
		hql.append("where 1=1 ");
		// Unlike the code-based lookups, the identifier here matches idCidade; the name filter
		// applies only when no identifier is set.
		if (parameters[0].getValue() != null) {
			hql.append(" and cida.idCidade = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and cida.nmCidade like :filter ");
		}
		// State and country conditions stack on top of the id or name condition.
		if (parameters[2].getValue() != null) {
			hql.append(" and unfe.cdUnidadeFederativa = :"+PARAMETER_CD_UNIDADE_FEDERATIVA+" ");
		}
		if (parameters[3].getValue() != null) {
			hql.append(" and pais.cdPais = :"+PARAMETER_CD_PAIS+" ");
		}
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new CidadeView();
	}
	
	class CidadeView extends AbstractLookupView {
		@Override
		public int getWidth() {
			return 500;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// Five widths, one for each column returned by getColumnCount; a larger index throws.
			int[] columnWidth = new int[] { 10, 100, 20, 50, 20 };
			return columnWidth[column];
		}
		
		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("UNIDADE_FEDERATIVA");
			case 3:
				return DefaultMessages.get("REGIAO");
			case 4:
				// The last column's header joins two messages with a space, for the city code.
				return DefaultMessages.get("CODIGO") + " " + DefaultMessages.get("CIDADE");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 5;
		}
		
		@Override
		public Object getValue(Object bean, int col) {
			//CIDA.ID_CIDADE, CIDA.NM_CIDADE, UNFE.NM_UNIDADE_FEDERATIVA, REGI.NM_REGIAO, CIDA.CD_CIDADE
			Object[] row = (Object[]) bean;
			// View columns follow the select order directly, with the id shown as column 0.
			return row[col];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.CidadeFrm";
		}
	}
	
	class CidadeInitializer implements LookupInitializer<Cidade> {
		@Override
		public Cidade initialize(Cidade bean) {
			// Region is initialized unconditionally, whether or not a state exists.
			Hibernate.initialize(bean.getRegiao());
			// The country is only loaded when the city has a state.
			if (bean.getUnidadeFederativa() != null) {
				Hibernate.initialize(bean.getUnidadeFederativa().getPais());
			}
			return bean;
		}
	}

}
