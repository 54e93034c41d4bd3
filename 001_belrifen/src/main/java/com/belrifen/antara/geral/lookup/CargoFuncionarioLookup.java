/*
 * Lookup definition for CargoFuncionario records, searched by code or by name. getParameters
 * creates the parameters that getQuery reads by index, so it must run first. The view shows two
 * columns taken from the three selected fields. No situation filter is applied, so inactive
 * records are listed too.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.CargoFuncionario;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CargoFuncionarioLookup extends AbstractLookupDefinition<CargoFuncionario> {
	
	/**
	 * Created lazily by getParameters; getQuery reads it without a null check.
	 */
	private LookupParameter[] parameters;
	
	public CargoFuncionarioLookup() {
		setInitializer(new CargoFuncionarioInitializer());
	}
	
	@Override
	public CargoFuncionario getBean() {
		return new CargoFuncionario();
	}
	
	@Override
	public String getName() {
		return "cargoFuncionario";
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
		hql.append("select cafu.idCargoFuncionario ");
		hql.append("      ,cafu.cdCargoFuncionario ");
		hql.append("      ,cafu.nmCargoFuncionario ");
		hql.append("from CargoFuncionario as cafu ");
		// "1=1" lets each optional condition start with "and" whether or not another one precedes
		// it.
		hql.append("where 1=1 ");
		// The identifier matches the code rather than the id and takes precedence over the name
		// filter.
		if (parameters[0].getValue() != null) {
			hql.append(" and cafu.cdCargoFuncionario = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and cafu.nmCargoFuncionario like :filter ");
		}
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new CargoFuncionarioView();
	}
	
	class CargoFuncionarioView extends AbstractLookupView {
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
			//CAFU.ID_CARGO_FUNCIONARIO, CAFU.CD_CARGO_FUNCIONARIO, CAFU.NM_CARGO_FUNCIONARIO
			Object[] row = (Object[]) bean;
			// Shifted by one to skip the id: column 0 is the code and column 1 is the name.
			return row[col + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.CargoFuncionarioFrm";
		}
	}
	
	class CargoFuncionarioInitializer implements LookupInitializer<CargoFuncionario> {
		@Override
		public CargoFuncionario initialize(CargoFuncionario bean) {
			// Initializes the bean itself so it can be used once the session has closed.
			Hibernate.initialize(bean);
			return bean;
		}
	}

}
