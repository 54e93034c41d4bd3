/*
 * Defines a lookup over GrupoCotacao records, selected by id or by name and optionally limited to
 * one company. getParameters lazily creates the identifier, filter and company parameters.
 * getQuery reads their current values to assemble HQL returning id and name ordered by id, and
 * GrupoCotacaoView maps each two-element row straight onto its two columns. getInitializer
 * supplies one cached GrupoCotacaoInitializer that forces Hibernate to load a bean.
 */
package com.belrifen.antara.materiais.compras.lookup;

import com.belrifen.antara.materiais.compras.domain.GrupoCotacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoCotacaoLookup extends
		AbstractLookupDefinition<GrupoCotacao> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa"; 
	
	private LookupInitializer<GrupoCotacao> grupoCotacaoInitializer;
	private LookupParameter[] parameters;
	
	@Override
	public GrupoCotacao getBean() {

		return new GrupoCotacao();
	}

	@Override
	public LookupInitializer<GrupoCotacao> getInitializer() {

		// Created on the first request and reused on every later call.
		if(grupoCotacaoInitializer == null)
			grupoCotacaoInitializer = new GrupoCotacaoInitializer();
		
		return grupoCotacaoInitializer;
	}

	@Override
	public String getName() {

		return "grupoCotacao";
	}

	@Override
	public LookupParameter[] getParameters() {

		if(parameters == null) {
			
			parameters = new LookupParameter[3];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		
		return parameters;
	}

	@Override
	public String getQuery() {

		StringBuilder hql = new StringBuilder();
		
		hql.append("select grco.idGrupoCotacao ");
		hql.append("     , grco.nmGrupoCotacao ");			
		hql.append("from GrupoCotacao as grco ");
		hql.append("where 1 = 1 ");

		// Identifier wins over filter: with both set, for example identifier 7 and filter "A%",
		// only the idGrupoCotacao = :identifier condition is added; the company condition below is
		// independent of both.
		if (parameters[0].getValue() != null) {
			hql.append(" and grco.idGrupoCotacao = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and grco.nmGrupoCotacao like :filter ");
		}
		
		if (parameters[2].getValue() != null) {
			hql.append(" and grco.empresa.cdEmpresa = :cdEmpresa ");
		}		
		hql.append(" order by grco.idGrupoCotacao ");

		return hql.toString();
	}

	@Override
	public LookupView getView() {

		return new GrupoCotacaoView();
	}

	class GrupoCotacaoView extends AbstractLookupView {

		@Override
		public int getWidth() {

			return 400;
		}

		@Override
		public int getColumnWidth(int column) {

			// Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
			int columnWidth[] = new int[] { 50, 300 };
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {

			return 2;
		}

		@Override
		public String getColumnName(int column) {

			switch (column) {

			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");

			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int col) {

			Object[] row = (Object[]) bean;
			// The query's first field is the id, so column 0 shows idGrupoCotacao and column 1
			// nmGrupoCotacao, with no offset needed.
			return row[col];
		}

		@Override
		public boolean canAddNewRecords() {

			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			
			return "com.belrifen.antara.materiais.compras.cliente.GrupoCotacaoFrm";
		}
	}

	class GrupoCotacaoInitializer implements LookupInitializer<GrupoCotacao> {

		@Override
		public GrupoCotacao initialize(GrupoCotacao bean) {

			// Loads the bean if it is still an uninitialized Hibernate proxy; the same reference
			// is returned.
			Hibernate.initialize(bean);

			return bean;
		}
	}
}
