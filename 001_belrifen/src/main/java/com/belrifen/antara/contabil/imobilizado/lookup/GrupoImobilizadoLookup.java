/*
 * Defines a lookup over active GrupoImobilizado records. getParameters lazily builds the
 * identifier and filter parameters, and getQuery reads those same objects to build an HQL select
 * of five columns. The nested view shows each result row in five columns whose widths and headings
 * follow the select order. The initializer loads two associations of a chosen bean. getQuery
 * indexes the parameters array, so getParameters must run before it.
 */
package com.belrifen.antara.contabil.imobilizado.lookup;

import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoImobilizadoLookup extends AbstractLookupDefinition<GrupoImobilizado> {
	
	/**
	 * Built on the first getParameters call and then reused, so values set on its elements are
	 * still there when getQuery runs.
	 */
	private LookupParameter[] parameters;
	
	public GrupoImobilizadoLookup() {
		super.setInitializer(new GrupoImobilizadoInitializer());
	}

	@Override
	public GrupoImobilizado getBean() {
		return new GrupoImobilizado();
	}

	@Override
	public String getName() {
		return "grupoImobilizado";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// The order is fixed because getQuery reads index 0 as the identifier and index 1 as
			// the filter.
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select grim.idGrupoImobilizado ");
		hql.append("      ,grim.nmGrupoImobilizado ");
		hql.append("      ,grim.nrMesesDepreciacao ");
		hql.append("      ,grim.peDepreciacaoAnual ");
		hql.append("      ,suco.nmSugestao ");
		hql.append(" from GrupoImobilizado as grim ");
		// The left join keeps groups that have no accounting suggestion; for those, the fifth
		// column is null.
		hql.append(" left join grim.sugestaoContabil as suco ");
		hql.append("where grim.dmSituacao = 'A' ");
		
		// The identifier takes precedence over the filter. With neither set, every active group is
		// returned. This throws NullPointerException if getParameters has not run.
		if (parameters[0].getValue() != null)
			hql.append(" and grim.idGrupoImobilizado = :identifier ");
		else if (parameters[1].getValue() != null)
			hql.append(" and grim.nmGrupoImobilizado like :filter ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new GrupoImobilizadoView();
	}
	
	class GrupoImobilizadoView extends AbstractLookupView {
		
		@Override
		public int getWidth() {
			return 600;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// Widths follow the select order. A column above 4 throws
			// ArrayIndexOutOfBoundsException here, while getColumnName returns null for it.
			int[] columnWidth = {50, 150, 50, 50, 100};
			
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
				return DefaultMessages.get("MESES_DEPRECIACAO");
			case 3:
				return DefaultMessages.get("DEPRECIACAO_ANO");
			case 4:
				return DefaultMessages.get("SUGESTAO_CONTABIL");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Each result row is an Object array in select order, so column 1 is the name and
			// column 4 is the suggestion name.
			Object[] row = (Object[]) bean;
			
			return row[column];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.imobilizado.GrupoImobilizadoFrm";
		}
		
	}
	
	class GrupoImobilizadoInitializer implements LookupInitializer<GrupoImobilizado> {
		@Override
		public GrupoImobilizado initialize(GrupoImobilizado bean) {
			// Loads both associations while the Hibernate session is open, so callers can read
			// them after it closes.
			Hibernate.initialize(bean.getSugestaoContabil());
			Hibernate.initialize(bean.getSugestaoContabilFiscal());
			
			return bean;
		}
	}
	
}
