/*
 * Defines the lookup named mlcMapaCusto over MlcMapaCusto records, optionally limited to one
 * company. getParameters lazily builds the identifier, filter and cdEmpresa parameters. getQuery
 * reads them to assemble HQL returning id, code, name and structure type description, and the view
 * shows the last three. The initializer loads the selected map's associations down to its
 * MlcCustoPrimario, MlcRateio and MlcRateioItem children before the bean is handed back.
 */
package com.belrifen.antara.contabil.mlc.lookup;

import com.belrifen.antara.contabil.mlc.domain.MlcCustoPrimario;
import com.belrifen.antara.contabil.mlc.domain.MlcMapaCusto;
import com.belrifen.antara.contabil.mlc.domain.MlcRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcRateioItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MlcMapaCustoLookup extends AbstractLookupDefinition<MlcMapaCusto> {
	
	/**
	 * Serves both as the parameter name and as the :cdEmpresa placeholder in the query, so the two
	 * must stay equal.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	private LookupParameter[] parameters;
	
	public MlcMapaCustoLookup() {
		setInitializer(new MlcMapaCustoInitializer());
	}
	
	@Override
	public MlcMapaCusto getBean() {
		return new MlcMapaCusto();
	}

	public String getName() {
		return "mlcMapaCusto";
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

	/**
	 * Reads the parameters by index, so getParameters must have been called first.
	 */
	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select mapa.idMlcMapaCusto, mapa.cdMapaCusto, mapa.nmMapaCusto, tieg.dsTipoEstrutura ");
		hql.append(" from MlcMapaCusto as mapa ");
		hql.append(" inner join mapa.empresa as empr ");
		// The left join keeps maps with no TipoEstruturaGerencial, which then show null in the
		// type column. The inner join drops maps without an Empresa.
		hql.append(" left join mapa.tipoEstruturaGerencial as tieg ");
		// The always-true condition lets every optional clause start with "and".
		hql.append(" where 1=1 ");
		// Identifier wins over filter. The company condition is added independently, so an
		// identifier plus a company narrows by both.
		if (parameters[0].getValue() != null) {
			hql.append("and mapa.cdMapaCusto = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and mapa.nmMapaCusto like :filter ");
		}

		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}
		
		return hql.toString();
	}

	public LookupView getView() {
		return new MlcMapaCustoView();
	}
	
	class MlcMapaCustoView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			// column must be 0 to 2, the same range that getColumnCount declares.
			int[] columnWidth = {10, 100, 20};
			return columnWidth[column];
		}
		
		/* (non-Javadoc)
		 * @see com.belrifen.lookup.AbstractLookupView#getColumnName(int)
		 */
		public String getColumnName(int column) {
			switch (column) {
				case 0 :
					return DefaultMessages.get("CODIGO");
				case 1 :
					return DefaultMessages.get("DESCRICAO");
				case 2 :
					return DefaultMessages.get("TIPO_ESTRUTURA");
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
			Object[] mapa = (Object[]) bean;
			// Skipping index 0, the id, makes column 0 the code, column 1 the name and column 2
			// the structure type description.
			return mapa[column+1];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.mlc.cliente.MlcMapaCustoFrm";
		}
	}
	
	class MlcMapaCustoInitializer implements LookupInitializer<MlcMapaCusto> {

		@Override
		public MlcMapaCusto initialize(MlcMapaCusto bean) {
			// Forces loading of the lazy associations so they are populated on the returned bean.
			// It loads the company, the type, both child collections, then each MlcCustoPrimario's
			// company and initial and final structures. For each MlcRateio it loads the company,
			// the structure and each item's structure, and it skips empty collections.
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getTipoEstruturaGerencial());
			Hibernate.initialize(bean.getMlcCustosPrimarios());
			Hibernate.initialize(bean.getMlcRateios());
			
			if ( CollectionsUtil.isNotEmpty(bean.getMlcCustosPrimarios()) ) {
				for ( MlcCustoPrimario mlc : bean.getMlcCustosPrimarios()) {
					Hibernate.initialize(mlc.getEmpresa());
					Hibernate.initialize(mlc.getEstruturaGerencialInicial());
					Hibernate.initialize(mlc.getEstruturaGerencialFinal());
				}
			}
			
			if ( CollectionsUtil.isNotEmpty(bean.getMlcRateios()) ) {
				for ( MlcRateio mlc : bean.getMlcRateios()) {
					Hibernate.initialize(mlc.getEmpresa());
					Hibernate.initialize(mlc.getEstruturaGerencial());
					if ( CollectionsUtil.isNotEmpty(mlc.getMlcRateiosItens()) ) {
						for ( MlcRateioItem mlcItem : mlc.getMlcRateiosItens() ) {
							Hibernate.initialize(mlcItem.getEstruturaGerencial());
						}
					}
				}
			}
			
			return bean;
		}
	}
}
