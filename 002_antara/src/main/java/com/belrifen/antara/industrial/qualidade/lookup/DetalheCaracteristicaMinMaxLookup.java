/*
 * Defines the lookup over min/max characteristic details. Optional parameters narrow an HQL query
 * ordered by description, and a view shows the id, description, minimum and maximum of each row.
 * An initializer loads the company, article and color of the entity that is picked. getQuery reads
 * the array that getParameters creates, so getParameters must run before getQuery.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.DetalheCaracteristicaMinMax;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class DetalheCaracteristicaMinMaxLookup extends AbstractLookupDefinition<DetalheCaracteristicaMinMax> {
	
	/**
	 * Name of the third parameter, and also of the named query parameter compared with the
	 * brilhoUmidadeAdd property.
	 */
	public static final String PARAMETER_TYPE_DETALHE_CARACTERISTICA_MIN_MAX = "brilhoUmidadeAdd";

	/**
	 * Parametros da Lookup
	 */
	private LookupParameter[] parameters;
	
	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select dcmm.idDetalheCaracteristicaMinMax ");
		hql.append("       ,dcmm.txDescricao ");
		hql.append("       ,dcmm.qtMin ");
		hql.append("       ,dcmm.qtMax ");
		hql.append(" from DetalheCaracteristicaMinMax as dcmm ");
		// A condition that is always true, so each optional clause after it can start with "and".
		hql.append(" where 1=1 ");
		// The identifier takes priority over the filter, so at most one of these two clauses is
		// added.
		if (this.parameters[0].getValue() != null) {
			hql.append(" and dcmm.idDetalheCaracteristicaMinMax = :identifier ");
		} else if (this.parameters[1].getValue() != null) {
			hql.append(" and dcmm.txDescricao like :filter ");
		}
		// The type condition is independent and combines with either of the clauses above.
		if (this.parameters[2].getValue() != null) {
			hql.append(" and dcmm.brilhoUmidadeAdd = :brilhoUmidadeAdd ");
		}
		hql.append(" order by dcmm.txDescricao ");

		return hql.toString();
	}

	private DetalheCaracteristicaMinMaxLookupInitializer initializer;

	@Override
	public LookupInitializer<DetalheCaracteristicaMinMax> getInitializer() {
		if (this.initializer == null) {
			this.initializer = new DetalheCaracteristicaMinMaxLookupInitializer();
		}
		return this.initializer;
	}

	@Override
	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			this.parameters = new LookupParameter[3];
			// Index order matters: getQuery reads 0 as the identifier, 1 as the filter and 2 as
			// the type.
			this.parameters[0] = new IntegerLookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			this.parameters[2] = new LookupParameter(PARAMETER_TYPE_DETALHE_CARACTERISTICA_MIN_MAX);
		}
		return parameters;
	}

	class DetalheCaracteristicaMinMaxLookupView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("MINIMO");
			case 3:
				return DefaultMessages.get("MAXIMO");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// Column 0 shows the id itself, so each view column maps one to one to the query
			// column with the same index.
			return row[column];
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = { 15, 150, 100, 40, 100 };
			return columnWidth[column];
		}

		@Override
		public int getWidth() {
			return 725;
		}

		@Override
		public boolean canAddNewRecords() {
			return false;
		}
	}

	class DetalheCaracteristicaMinMaxLookupInitializer implements LookupInitializer<DetalheCaracteristicaMinMax> {

		@Override
		public DetalheCaracteristicaMinMax initialize(DetalheCaracteristicaMinMax bean) {
			// A null bean is returned as it is. Otherwise the company, article and color are
			// loaded so they can be read outside the Hibernate session.
			if (bean != null) {
				Hibernate.initialize(bean.getEmpresa());
				Hibernate.initialize(bean.getArtigo());
				Hibernate.initialize(bean.getCor());
			}
			return bean;
		}
	}

	@Override
	public String getName() {
		return "DetalheCaracteristicaMinMaxLookup";
	}

	@Override
	public DetalheCaracteristicaMinMax getBean() {
		return new DetalheCaracteristicaMinMax();
	}

	@Override
	public LookupView getView() {
		return new DetalheCaracteristicaMinMaxLookupView();
	}
}
