/*
 * Defines a searchable lookup over chemical bin-location inventory records, joined to their
 * warehouse and company. getParameters lazily builds four parameters at fixed positions, and
 * getQuery reads those positions to add optional HQL conditions. getParameters must therefore run
 * before getQuery. The inner view shows three of the four selected columns. The inner initializer
 * forces Hibernate to load a chosen entity and two of its associations.
 */
package com.belrifen.antara.materiais.estoquequimico.lookup;

import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ChemicalBinLocationInventoryLookup extends AbstractLookupDefinition<ChemicalBinLocationInventory> {

	/**
	 * Public names of the company and state parameters; they match the :empresa and :situacao
	 * placeholders that getQuery adds.
	 */
	public static final String PARAMETER_EMPRESA = "empresa";
	public static final String PARAMETER_SITUACAO = "situacao";
	
	/**
	 * Created on the first getInitializer call and reused after that.
	 */
	private LookupInitializer<ChemicalBinLocationInventory> chemicalBinLocationInventoryInitializer;
	private LookupParameter[] parameters;
	
	@Override
	public LookupInitializer<ChemicalBinLocationInventory> getInitializer() {
		if (chemicalBinLocationInventoryInitializer == null)
			chemicalBinLocationInventoryInitializer = new ChemicalBinLocationInventoryInitializer();

		return chemicalBinLocationInventoryInitializer;
	}
	
	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select cbli.idChemicalInventory, ");
		hql.append("       cbli.description, ");
		hql.append("       depo.cdDeposito, ");
		hql.append("       depo.dsDeposito ");
		hql.append(" from ChemicalBinLocationInventory as cbli ");
		hql.append(" inner join cbli.wharehouse as depo ");
		hql.append(" inner join cbli.empresa as empr ");
		// The always-true condition lets every optional clause below start with "and", whichever
		// of them are present.
		hql.append(" where 1=1 ");
		
		// Reads the array directly, so parameters is null, and this throws NullPointerException,
		// unless getParameters has run. Identifier wins: when both identifier and filter are set,
		// only the identifier condition is added.
		if (parameters[0].getValue() != null) {
			hql.append("and cbli.id = :identifier ");
		}
		else if (parameters[1].getValue() != null) {
			hql.append("and cbli.description like :filter ");
		}
     
		// The company and state conditions are independent of each other and of the identifier or
		// filter branch, so any combination can be appended.
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :empresa ");
		}
		
		if(parameters[3].getValue() != null) {
			hql.append(" and cbli.binLocationState = :situacao ");
		}
		
		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		// Built once; getQuery depends on this order: 0 identifier, 1 filter, 2 company, 3 state.
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new IntegerLookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
		}
		return parameters;
	}
	
	@Override
	public LookupView getView() {
		return new ChemicalBinLocationInventoryView();
	}

	@Override
	public String getName() {
		return "chemicalBinLocationInventory";
	}
	
	@Override
	public ChemicalBinLocationInventory getBean() {	
		return new ChemicalBinLocationInventory();
	}
	
	/**
	 * Renders query rows, not entity beans. Only the first three selected values appear because
	 * getColumnCount returns 3, so dsDeposito at row index 3 is never shown.
	 */
	class ChemicalBinLocationInventoryView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
				case 0: return DefaultMessages.get("NUMERO");
				case 1: return DefaultMessages.get("DESCRICAO");
				case 2: return DefaultMessages.get("DEPOSITO");
				default: return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// The column index doubles as the select position: 0 idChemicalInventory, 1
			// description, 2 cdDeposito.
			Object[] row = (Object[])bean;
			
			return row[column];
		}

		@Override
		public int getColumnWidth(int column) {
			// One width per visible column; an index outside 0 to 2 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] {15, 150, 100};
			return columnWidth[column];
		}

		@Override
		public int getWidth() {
			return 400;
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoquequimico.cliente.ChemicalStockTakingFrm";
		}

	}

	class ChemicalBinLocationInventoryInitializer implements LookupInitializer<ChemicalBinLocationInventory> {

		@Override
		public ChemicalBinLocationInventory initialize(ChemicalBinLocationInventory bean) {
			// A null bean is returned unchanged. Otherwise the entity and its empresa and
			// wharehouse associations are loaded, so they can be read after the Hibernate session
			// is gone.
			if (bean != null) {
				Hibernate.initialize(bean);
				Hibernate.initialize(bean.getEmpresa());
				Hibernate.initialize(bean.getWharehouse());
			}			
			return bean;
		}

	}
	
}
