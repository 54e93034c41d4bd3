/*
 * Looks up used codes keyed by cdCodigoUtilizado rather than a numeric id. getParameters lazily
 * builds four named parameters. getQuery turns each one that has a value into an HQL condition on
 * code, name, dmAnaliticoSintetico or dmSituacao. The inner view maps the three selected fields of
 * each Object[] row to columns. getQuery reads the parameters array directly, so getParameters
 * must be called first.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.CodigoUtilizado;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * Implements a lookup interface for used codes.
 */
public class CodigoUtilizadoLookup extends AbstractLookupDefinition<CodigoUtilizado> {
	
	/**
	 * These parameter names double as the HQL placeholders :dmAnaliticoSintetico and :dmSituacao,
	 * so each constant must match the placeholder text in getQuery.
	 */
	public static final String ANALITICA_SINTETICA = "dmAnaliticoSintetico";
	public static final String DM_SITUACAO = "dmSituacao";
	private LookupInitializer<CodigoUtilizado> codigoUtilizadoInitializer;
	
	public CodigoUtilizado getBean() {
		return new CodigoUtilizado();
	}

	public String getName() {
		return "codigoUtilizado";
	}
	
	/**
	 * Returns the instance held in codigoUtilizadoInitializer, building it on the first call and
	 * reusing it afterwards.
	 */
	@Override
	public LookupInitializer<CodigoUtilizado> getInitializer() {
		if(codigoUtilizadoInitializer == null){
			codigoUtilizadoInitializer = new CodigoUtilizadoInitializer();
		}
		return codigoUtilizadoInitializer;
	}
	
	public CodigoUtilizadoLookup(){
		setInitializer(new CodigoUtilizadoInitializer());
	}

	private LookupParameter[] parameters;

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(ANALITICA_SINTETICA);
			parameters[3] = new LookupParameter(DM_SITUACAO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select codigoUtilizado.cdCodigoUtilizado ");
		hql.append(" ,      codigoUtilizado.nmCodigoUtilizado ");
		hql.append(" ,      codigoUtilizado.dmAnaliticoSintetico ");
		hql.append(" from CodigoUtilizado as codigoUtilizado");
		hql.append(" where 1 = 1");

		// The identifier is compared with the code column cdCodigoUtilizado. When both are set, it
		// excludes the name filter.
		if (parameters[0].getValue() != null) {
			hql.append(" and codigoUtilizado.cdCodigoUtilizado = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and codigoUtilizado.nmCodigoUtilizado like :filter ");
		}
		// These two are independent equality conditions. They combine with each other and with the
		// code or name condition, so setting all of them narrows the results to rows matching
		// every one.
		if (parameters[2].getValue() != null) {
			hql.append(" and codigoUtilizado.dmAnaliticoSintetico = :dmAnaliticoSintetico ");
		}
		if(parameters[3].getValue() != null){
			hql.append(" and codigoUtilizado.dmSituacao = :dmSituacao ");
		}
		
		// Results are ordered by code, not by name.
		hql.append(" order by codigoUtilizado.cdCodigoUtilizado ");
		
		return hql.toString();
	}

	public LookupView getView() {
		return new CodigoUtilizadoView();
	}

	public class CodigoUtilizadoView extends AbstractLookupView {
		public String getColumnName(int index) {
			switch (index) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("ANALITICO_SINTETICO");
			}
			return null;
		}

		/**
		 * The select order is code, name, dmAnaliticoSintetico, so col 0..2 indexes the row
		 * directly. A larger col throws ArrayIndexOutOfBoundsException.
		 */
		public Object getValue(Object element, int col) {
			Object[] bean = (Object[]) element;
			return bean[col];
		}		

		public int getColumnCount() {
			return 3;
		}
		
		public boolean canAddNewRecords() {
			return true;
		}		

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.CodigoUtilizadoFrm";
		}
	}
	
	class CodigoUtilizadoInitializer implements LookupInitializer<CodigoUtilizado> {

		public CodigoUtilizado initialize(CodigoUtilizado bean) {
			// Forces the lazily loaded origin code of the bean to load.
			Hibernate.initialize(bean.getCodigoUtilizadoOrigem());
			return bean;
		}
	}

}
