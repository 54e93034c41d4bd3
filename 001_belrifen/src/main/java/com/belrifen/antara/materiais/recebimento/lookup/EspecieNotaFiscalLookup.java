/*
 * Defines the lookup for invoice species. Three positional parameters drive an HQL query over
 * EspecieNotaFiscal, and a four-column view reads code, name, abbreviation and model code from
 * each Object[] row. The constructor registers an initializer that forces a returned bean to load.
 * getQuery reads the cached parameter array directly, so getParameters must run first.
 */
package com.belrifen.antara.materiais.recebimento.lookup;

import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class EspecieNotaFiscalLookup extends AbstractLookupDefinition<EspecieNotaFiscal> {

	public static final String PARAMETER_MODELO_DOCUMENTO = "modeloDocumento";

	/**
	 * Created once, on the first getParameters call. getQuery checks index 0 for the identifier, 1
	 * for the filter and 2 for the model document.
	 */
	protected LookupParameter[] parameters;

	
	@Override
	public EspecieNotaFiscal getBean() {
		return new EspecieNotaFiscal();
	}
	
	public EspecieNotaFiscalLookup() {
		setInitializer(new EspecieNotaFiscalInitializer());
	}

	public String getName() {
		return "especieNotaFiscal";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_MODELO_DOCUMENTO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuffer hql = new StringBuffer();

		hql.append("select esnf.cdEspecieNotaFiscal ");
		hql.append("      ,esnf.nmEspecieNotaFiscal ");
		hql.append("      ,esnf.nmAbreviatura ");
		hql.append("      ,esnf.cdModeloEspecie ");
		hql.append("from EspecieNotaFiscal as esnf ");
		// This condition is always true, so each optional clause can start with and.
		hql.append("where 1=1 ");

		// Identifier wins over filter. The model-document condition is added independently of
		// both, so an identifier plus a model yields two conditions.
		if (parameters[0].getValue() != null)
			hql.append(" and esnf.cdEspecieNotaFiscal = :identifier ");
		else if (parameters[1].getValue() != null)
			hql.append(" and esnf.nmEspecieNotaFiscal like :filter ");

		if (parameters[2].getValue() != null)
			hql.append(" and esnf.modeloDocumento = :" + PARAMETER_MODELO_DOCUMENTO + " ");

		hql.append(" order by esnf.cdEspecieNotaFiscal ");

		return hql.toString();
	}

	public LookupView getView() {
		return new EspecieNotaFiscalView();
	}

	class EspecieNotaFiscalView extends AbstractLookupView {
		@Override
		public int getColumnWidth(int column) {
			// One width per view column, 0 to 3; any other column throws
			// ArrayIndexOutOfBoundsException.
			final int[] columnWidth = { 50, 200, 25, 25 };
			return columnWidth[column];
		}

		public int getWidth() {
			return 500;
		}

		public int getColumnCount() {
			return 4;
		}

		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			return row[column];
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("ABREVIATURA");
			case 3:
				return DefaultMessages.get("CODIGO_MODELO");
			default:
				return null;
			}
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.recebimento.cliente.EspecieNotaFiscalFrm";
		}
	}
	
	class EspecieNotaFiscalInitializer implements LookupInitializer<EspecieNotaFiscal> {
		@Override
		public EspecieNotaFiscal initialize(EspecieNotaFiscal bean) {

			// Forces the bean itself to load if it is an uninitialized Hibernate proxy; its
			// associations are not touched.
			Hibernate.initialize(bean);
			
			return bean;
		}
	}
}
