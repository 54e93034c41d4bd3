/*
 * Defines the lookup named mlcParametroGeral over MlcParametroGeral records, optionally limited to
 * one company. getParameters lazily creates the identifier, filter and cdEmpresa parameters, which
 * getQuery reads to build HQL returning id, year-month, metres and means. The view shows those
 * last three values, formatting the year-month for display, and the initializer loads the company
 * and economic index.
 */
package com.belrifen.antara.contabil.mlc.lookup;

import com.belrifen.antara.contabil.mlc.domain.MlcParametroGeral;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MlcParametroGeralLookup extends AbstractLookupDefinition<MlcParametroGeral> {
	
	/**
	 * Serves both as the parameter name and as the :cdEmpresa placeholder bound by the query.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	private LookupParameter[] parameters;
	
	public MlcParametroGeralLookup() {
		setInitializer(new MlcParametroGeralInitializer());
	}
	
	@Override
	public MlcParametroGeral getBean() {
		return new MlcParametroGeral();
	}

	public String getName() {
		return "mlcParametroGeral";
	}

	public LookupParameter[] getParameters() {
		if ( parameters == null ) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select mlpg.idMlcParametroGeral, mlpg.nrAnoMes, mlpg.qtMetros, mlpg.qtMeios ");
		hql.append(" from MlcParametroGeral as mlpg ");
		hql.append(" inner join mlpg.empresa as empr ");
		hql.append(" where 1=1 ");
		// Here identifier matches the record id rather than a code. The filter applies a like on
		// nrAnoMes and is ignored when an identifier is set.
		if (parameters[0].getValue() != null) {
			hql.append("and mlpg.idMlcParametroGeral = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and mlpg.nrAnoMes like :filter ");
		}

		// The company condition is added whether or not identifier or filter is present.
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}
		
		return hql.toString();
	}

	public LookupView getView() {
		return new MlcParametroGeralView();
	}
	
	class MlcParametroGeralView extends AbstractLookupView {
		
		/* (non-Javadoc)
		 * @see com.belrifen.lookup.AbstractLookupView#getColumnName(int)
		 */
		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return DefaultMessages.get("MES_/_ANO");
				case 1:
					return DefaultMessages.get("METRAGEM_MES");
				case 2:
					return DefaultMessages.get("MEIOS_MES");
				default:
					return null;
			}
		}
		
		/* (non-Javadoc)
		 * @see com.belrifen.lookup.AbstractLookupView#getColumnCount()
		 */
		public int getColumnCount() {
			return 3;
		}
		
		/* (non-Javadoc)
		 * @see com.belrifen.lookup.AbstractLookupView#getValue(java.lang.Object, int)
		 */
		public Object getValue(Object bean, int column) {
			Object[] obj = (Object[]) bean;
			// column + 1 == 1 holds only for column 0, which reorders nrAnoMes around a slash:
			// "202403" becomes "03 / 2024". The string must be non-null and at least four
			// characters long. Columns 1 and 2 read qtMetros and qtMeios.
			if ( column + 1 == 1 ) {
				String nrAnoMes = (String) obj[1];
				return nrAnoMes.substring(4) + " / " + nrAnoMes.substring(0, 4);
			} else {
				return obj[column+1];
			}
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.mlc.cliente.MlcParametroGeralFrm";
		}
	}

	class MlcParametroGeralInitializer implements LookupInitializer<MlcParametroGeral> {

		@Override
		public MlcParametroGeral initialize(MlcParametroGeral bean) {
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getIndiceEconomico());
			return bean;
		}
	}
}
