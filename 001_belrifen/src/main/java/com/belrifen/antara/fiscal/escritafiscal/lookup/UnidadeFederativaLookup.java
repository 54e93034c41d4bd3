/*
 * Defines the lookup for unidades federativas. getParameters creates and caches four parameters.
 * getQuery reads their values to build an HQL select of id, code, name and country name, and the
 * view shows that row without its id. getParameters must run before getQuery, because the
 * parameters array only exists after that call. The initializer loads a chosen bean's country,
 * region and the country's IBGE link so they can be read after the lookup.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

public class UnidadeFederativaLookup extends AbstractLookupDefinition<UnidadeFederativa> {

	public static final String PARAMETER_PAISES_UF 		   = "cdsPaises";
	public static final String PARAMETER_CDS_REGIOES_PAISES= "cdsRegioesPaises";
	
	/**
	 * Created on the first call to getInitializer and reused after that.
	 */
	private LookupInitializer<UnidadeFederativa> unidadeFederativaInitializer;
	private LookupParameter[] parameters;
	
    // Inner class ---------------------------------------------------
	
    class UnidadeFederativaInitializer implements LookupInitializer<UnidadeFederativa> {
		@Override
		public UnidadeFederativa initialize(UnidadeFederativa bean) {
			Hibernate.initialize(bean.getPais());
			Hibernate.initialize(bean.getRegiaoPais());
			if (bean.getPais() != null) {
				Hibernate.initialize(bean.getPais().getPaisIbge());
			}
			return bean;
		}
    	
    }
    
    class UnidadeFederativaView extends AbstractLookupView {
		public int getColumnCount() {
            return 3;
         }

		public String getColumnName(int column) {
	       switch (column) {
	          case 0: return DefaultMessages.get("CODIGO");
	          case 1: return DefaultMessages.get("DESCRICAO");
	          case 2: return DefaultMessages.get("PAIS");
	          default: return null;
	       }
		}

		/**
		 * Column 0 reads row index 1 (the code), column 1 the name and column 2 the country name,
		 * matching the select order in getQuery.
		 */
		public Object getValue(Object bean, int column) {
		   // The first column (id) of the query row is not shown
		   Object[] result= (Object[]) bean;
		   return result[column+1];
		}

		public boolean isFilterRequired() {
			return false;
		}
 
		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.UnidadeFederativaFrm";  
		}
    }
    // Public --------------------------------------------------------
	
	@Override
	public LookupInitializer<UnidadeFederativa> getInitializer() {
		if (unidadeFederativaInitializer == null) {
			unidadeFederativaInitializer = new UnidadeFederativaInitializer();
		}
		return unidadeFederativaInitializer;
	}

	@Override
	public UnidadeFederativa getBean() {
		return new UnidadeFederativa();
	}

	public String getName() {
		return "unidadeFederativa";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
			parameters[2] = new LookupParameter(PARAMETER_PAISES_UF);
			parameters[3] = new LookupParameter(PARAMETER_CDS_REGIOES_PAISES);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder("select unfe.idUnidadeFederativa, unfe.cdUnidadeFederativa, unfe.nmUnidadeFederativa, pais.nmPais ");
		hql.append("from UnidadeFederativa as unfe ");
		// The inner join drops unidades with no country; the left join keeps those with no region,
		// so the region filter stays optional.
		hql.append("inner join unfe.pais as pais ");
		hql.append(" left join unfe.regiaoPais as repa ");
		// The constant condition lets every later filter start with "and", whatever subset of
		// filters applies.
		hql.append("where 1 = 1 ");

		// An identifier match takes precedence: when both identifier and filter are set, only the
		// code comparison is added.
		if (parameters[0].getValue() != null) {
			hql.append("and unfe.cdUnidadeFederativa = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and unfe.nmUnidadeFederativa like :filter ");
		}
		
		// The country filter is skipped for null or empty text, while the region filter below is
		// skipped only for null.
		if (StringUtils.isNotEmpty((String) parameters[2].getValue())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pais.cdPais", (String) parameters[2].getValue(), false);
			hql.append(" and " + parser.hql());
		}
		if (parameters[3].getValue() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repa.idRegiaoPais", (String) parameters[3].getValue(), true);
			hql.append(" and " + parser.hql());
		}
		
		return hql.toString();
	}

	public LookupView getView() {
		return new UnidadeFederativaView();
	}
}
