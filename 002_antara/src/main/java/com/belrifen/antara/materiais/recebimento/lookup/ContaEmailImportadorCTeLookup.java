/*
 * Defines the lookup for the email accounts used for CT-e import: a query over those accounts, its
 * parameters, a six-column result view and an initializer for a selected bean. getParameters fills
 * a four-slot parameter array that getQuery reads by position to add filters, so getParameters
 * must run before getQuery. The view reads rows as object arrays in the order of the selected
 * columns, and the initializer loads the chosen account and its company before use.
 */
package com.belrifen.antara.materiais.recebimento.lookup;

import com.belrifen.antara.materiais.recebimento.domain.ContaEmailImportacaoCTe;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ContaEmailImportadorCTeLookup extends AbstractLookupDefinition<ContaEmailImportacaoCTe> {

	/**
	 * Public names for the parameters at index 2 and 3, so callers can set them by name.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";

	/**
	 * Filled lazily by getParameters; getQuery indexes into it without a null check.
	 */
	private LookupParameter[] parameters;

	public ContaEmailImportadorCTeLookup() {
		super();
		setInitializer(new ContaEmailImportacaoCTeInitializer());
	}

	/**
	 * @see com.belrifen.lookup.AbstractLookupDefinition#getQuery()
	 */
	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" SELECT ceic.id  ");
		hql.append(" \t    ,ceic.nmConta ");
		hql.append("        ,ceic.servidor ");
		hql.append("        ,ceic.email ");
		hql.append("\t\t,ceic.diretorio ");
		hql.append("\t\t,ceic.dmSituacao ");
		hql.append(" FROM ContaEmailImportacaoCTe ceic ");
		hql.append(" WHERE 1 = 1 ");

		// An identifier takes precedence: when both it and a filter are set, only the identifier
		// condition is added.
		if (parameters[0].getValue() != null) {
			hql.append(" AND ceic.id = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// The single filter value is matched against both the account name and the email.
			hql.append(" AND (ceic.nmConta LIKE :filter OR ceic.email LIKE :filter) ");
		}
		if (parameters[2].getValue() != null) {
			hql.append(" AND ceic.empresa.id = :cdEmpresa ");
		}
		// Without an explicit status only status 'A' rows come back, so there is no way to list
		// every status through this lookup.
		if (parameters[3].getValue() != null) {
			hql.append(" AND ceic.dmSituacao = :dmSituacao ");
		} else {
			hql.append(" AND ceic.dmSituacao = 'A' ");
		}

		return hql.toString();
	}

	/**
	 * @see com.belrifen.lookup.AbstractLookupDefinition#getParameters()
	 */
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];

			// Positions are fixed: 0 identifier, 1 text filter, 2 company, 3 status, matching the
			// indexes getQuery reads.
			parameters[0] = new IntegerLookupParameter("identifier");

			parameters[1] = new LookupParameter("filter");

			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			
			parameters[3] = new LookupParameter(PARAMETER_DM_SITUACAO);
		}
		return parameters;
	}

	/**
	 * @see com.belrifen.lookup.AbstractLookupDefinition#getView()
	 */
	@Override
	public LookupView getView() {
		return new ContaEmailImportacaoCTeView();
	}

	class ContaEmailImportacaoCTeView extends AbstractLookupView {

		/**
		 * @see com.belrifen.lookup.LookupViewColumn#getColumnCount()
		 */
		@Override
		public int getColumnCount() {
			// Six columns, one for each field in the select, in the same order as the column names
			// below.
			return 6;
		}

		/**
		 * @see com.belrifen.lookup.LookupViewColumn#getColumnName(int)
		 */
		@Override
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("NOME");
			case 2:
				return DefaultMessages.get("SERVIDOR");
			case 3:
				return DefaultMessages.get("EMAIL");
			case 4:
				return DefaultMessages.get("DIRETORIO");
			case 5:
				return DefaultMessages.get("SITUACAO");
			default:
				return null;
			}
		}

		/**
		 * @see com.belrifen.lookup.AbstractLookupView#canAddNewRecords()
		 */
		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		/**
		 * @see com.belrifen.lookup.LookupView#getValue(Object, int)
		 */
		@Override
		public Object getValue(Object element, int column) {
			// Each result row is an Object[] from the select, so the column number is the position
			// of the selected field.
			Object[] row = (Object[]) element;
			return row[column];
		}

		/**
		 * @see com.belrifen.lookup.AbstractLookupView#getNewRecordIdentifier()
		 */
		@Override
		public Object getNewRecordIdentifier() {
			// Form class name returned when the user asks to add a new record from this lookup.
			return "com.belrifen.antara.materiais.recebimento.cliente.ContaEmailImportacaoCTeFrm";
		}

	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getBean()
	 */
	@Override
	public ContaEmailImportacaoCTe getBean() {
		return new ContaEmailImportacaoCTe();
	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getName()
	 */
	@Override
	public String getName() {
		return "contaEmailImportacaoCTe";
	}

	class ContaEmailImportacaoCTeInitializer implements LookupInitializer<ContaEmailImportacaoCTe> {
		/**
		 * @see com.belrifen.lookup.LookupInitializer#initialize(Object)
		 */
		@Override
		public ContaEmailImportacaoCTe initialize(ContaEmailImportacaoCTe bean) {
			// Forces loading of the account and its company association, so both can be read after
			// the Hibernate session that loaded them has closed.
			Hibernate.initialize(bean);		
			Hibernate.initialize(bean.getEmpresa());
			return bean;
		}
	}

}
