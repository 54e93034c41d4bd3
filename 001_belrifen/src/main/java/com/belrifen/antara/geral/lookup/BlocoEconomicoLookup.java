/*
 * Lookup definition for active BlocoEconomico records, searched by code or by name. getParameters
 * creates the two parameters that getQuery then reads by index, so it must run first.
 * BlocoEconomicoView shows code and name, skipping the id. The initializer fully loads the bean.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.BlocoEconomico;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class BlocoEconomicoLookup extends AbstractLookupDefinition<BlocoEconomico> {
	
	/**
	 * Created lazily by getParameters; getQuery indexes it directly.
	 */
	private LookupParameter[] parameters;
	
	public BlocoEconomicoLookup() {
		setInitializer(new BlocoEconomicoInitializer());
	}
	
	@Override
	public BlocoEconomico getBean() {
		return new BlocoEconomico();
	}
	
	@Override
	public String getName() {
		return "blocoEconomico";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select blec.idBlocoEconomico ");
		hql.append("      ,blec.cdBlocoEconomico ");
		hql.append("      ,blec.nmBlocoEconomico ");
		hql.append("from BlocoEconomico as blec ");
		hql.append("where blec.dmSituacao = 'A' ");
		// The identifier is compared with the code, not the id; when it is set, the name filter is
		// ignored.
		if (parameters[0].getValue() != null) {
			hql.append(" and blec.cdBlocoEconomico = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and blec.nmBlocoEconomico like :filter ");
		}
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new BlocoEconomicoView();
	}
	
	class BlocoEconomicoView extends AbstractLookupView {
		@Override
		public int getWidth() {
			return 500;
		}
		
		/**
		 * Only columns 0 and 1 have widths; any higher index throws
		 * ArrayIndexOutOfBoundsException.
		 */
		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = new int[] { 40, 200 };
			return columnWidth[column];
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
		public int getColumnCount() {
			return 2;
		}
		
		@Override
		public Object getValue(Object bean, int col) {
			//BLEC.ID_BLOCO_ECONOMICO, BLEC.CD_BLOCO_ECONOMICO, BLEC.NM_BLOCO_ECONOMICO
			Object[] row = (Object[]) bean;
			// The offset skips the id, so view column 0 shows cdBlocoEconomico and column 1 shows
			// nmBlocoEconomico.
			return row[col + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.BlocoEconomicoFrm";
		}
	}
	
	class BlocoEconomicoInitializer implements LookupInitializer<BlocoEconomico> {
		@Override
		public BlocoEconomico initialize(BlocoEconomico bean) {
			// Initializes the bean itself, which matters when the lookup returns an uninitialized
			// proxy.
			Hibernate.initialize(bean);
			return bean;
		}
	}

}
