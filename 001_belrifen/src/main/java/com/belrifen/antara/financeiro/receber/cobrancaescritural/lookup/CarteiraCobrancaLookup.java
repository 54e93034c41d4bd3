/*
 * Defines the lookup used to search and pick a collection portfolio (carteira de cobrança) by code
 * or part of its name, optionally limited to one portfolio type. The parameters array built by
 * getParameters feeds getQuery, which adds a where clause for each bound value, so getParameters
 * must run before getQuery. Each result row is the four-column projection of that query, and the
 * inner view shows its last three columns. A chosen bean gets its accounting suggestion loaded
 * through the initializer.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.lookup;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.CarteiraCobranca;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CarteiraCobrancaLookup extends AbstractLookupDefinition<CarteiraCobranca>{

	public static final String PARAMETER_TIPO_CARTEIRA = "tipoCarteira";

	private LookupInitializer<CarteiraCobranca> carteiraCobrancaInitializer;
	/**
	 * Built once by getParameters and reused, so the values bound on it are the ones getQuery
	 * reads.
	 */
	private LookupParameter[] parameters;

	@Override
	public LookupInitializer<CarteiraCobranca> getInitializer() {
		if (carteiraCobrancaInitializer == null) {
			carteiraCobrancaInitializer = new CarteiraCobrancaInitializer();
		}
		return carteiraCobrancaInitializer;
	}

	@Override
	public CarteiraCobranca getBean() {
		return new CarteiraCobranca();
	}

	@Override
	public String getName() {
		return "carteiraCobranca";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// The order here is fixed: getQuery reads index 0 as the code, 1 as the name filter
			// and 2 as the type.
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_TIPO_CARTEIRA);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder("");
		hql.append("select caco.idCarteiraCobranca ");
		hql.append("      ,caco.cdCarteiraCobranca ");
		hql.append("      ,caco.nmCarteiraCobranca ");
		hql.append("      ,caco.tipoCarteira ");
		hql.append(" from CarteiraCobranca as caco ");
		// This always-true clause lets every later condition start with "and", whichever of them
		// are added.
		hql.append(" where 1 = 1 ");

		// Código da carteira ou uma parte da descrição
		if (parameters[0].getValue() != null) {
			// An exact code takes priority, so the name filter is ignored whenever an identifier
			// is bound.
			hql.append(" and caco.cdCarteiraCobranca = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// The caller supplies any wildcards in the filter value, because none are added here.
			hql.append(" and caco.nmCarteiraCobranca like :filter ");
		}

		if (parameters[2].getValue() != null) {
			hql.append(" and caco.tipoCarteira = :tipoCarteira ");
		}
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new CarteiraCobrancaView();
	}

	class CarteiraCobrancaInitializer implements LookupInitializer<CarteiraCobranca>{

		@Override
		public CarteiraCobranca initialize(CarteiraCobranca bean) {
			// The accounting suggestion is loaded now so it can still be read after the lookup's
			// session is gone.
			Hibernate.initialize(bean.getSugestaoContabil());
			return bean;
		}
	}

	class CarteiraCobrancaView extends AbstractLookupView{

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// The three widths match getColumnCount; a column outside 0 to 2 throws
			// ArrayIndexOutOfBoundsException.
			int columnWidth[] = { 40, 200, 40 };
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
				return DefaultMessages.get("TIPO");

			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Each lookup row is the Object[] projected by getQuery(); the id at index 0 is not
			// shown, so column 0 here maps to the code at index 1 of that array.
			Object[] row = (Object[]) bean;
			return row[column + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			// Fully qualified class name of the form opened when the user asks to add a new record
			// from the lookup.
			return "com.belrifen.antara.financeiro.receber.cobrancaescritural.cliente.CarteiraCobrancaFrm";
		}
	}
}
