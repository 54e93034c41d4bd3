/*
 * Defines the pick-list for leather purchase budgets: a parameter array, HQL built from whichever
 * parameters carry values, a view that turns each result row into seven columns, and an
 * initializer that loads a chosen bean's associations. getParameters must run before getQuery,
 * because getQuery reads by index from the array that getParameters lazily creates. Each result
 * row is an Object[] holding the id first, then the seven displayed values in column order.
 */
package com.belrifen.antara.materiais.pressuposto.lookup;

import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouro;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class PressupostoCompraCouroLookup extends AbstractLookupDefinition<PressupostoCompraCouro> {

	/**
	 * These names are also the HQL named-parameter names used in getQuery.
	 */
	public static final String PARAMETER_CD_EMPRESA	 									= "cdEmpresa";
	public static final String PARAMETER_ATIVO_INATIVO									= "ativoInativo";
	public static final String PARAMETER_VERSAO_ATUAL									= "versaoAtual";
	
	private LookupInitializer<PressupostoCompraCouro> pressupostoCompraCouroInitializer;
	private LookupParameter[] 							 parameters;
	
	@Override
	public PressupostoCompraCouro getBean() {
		return new PressupostoCompraCouro();
	}

	@Override
	public LookupInitializer<PressupostoCompraCouro> getInitializer() {
		if (pressupostoCompraCouroInitializer == null) {
			pressupostoCompraCouroInitializer = new PressupostoCompraCouroInitializer();
		}
		return pressupostoCompraCouroInitializer;
	}

	@Override
	public String getName() {
		return "pressupostoCompraCouro";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// The positions are fixed: getQuery reads identifier at index 0, cdEmpresa at 2,
			// ativoInativo at 3 and versaoAtual at 4.
			parameters = new LookupParameter[5];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_ATIVO_INATIVO);
			parameters[4] = new LookupParameter(PARAMETER_VERSAO_ATUAL);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select prcc.idPressupostoCompraCouro ");
		hql.append("     , prcc.nrAno ");
		hql.append("     , prcc.nrVersao ");
		hql.append("     , pais.nmPais ");
		hql.append("     , agen.nmAgenciador ");
		hql.append("     , anba.nmDetalheCaracteristica ");
		hql.append("     , espe.nmDetalheCaracteristica ");
		hql.append("     , prcc.qtPeles ");
		hql.append("from PressupostoCompraCouro as prcc ");
		hql.append("inner join prcc.empresa as empr ");
		hql.append("left join prcc.pais as pais ");
		hql.append("left join prcc.agenciador as agen ");
		hql.append("left join prcc.animalBase as anba ");
		hql.append("left join prcc.estadoPele as espe ");
		// The constant condition lets every optional filter below begin with "and".
		hql.append("where 1 = 1 ");
		if (parameters[0].getValue() != null) {
			hql.append(" and prcc.idPressupostoCompraCouro = :identifier ");
		}
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}
		if (parameters[3].getValue() != null) {
			hql.append(" and prcc.dmSituacao = :ativoInativo ");
		} else {
			hql.append(" and prcc.dmSituacao = 'A' ");
		}
		// Any non-null versaoAtual keeps only the highest version for each company and year: if
		// year 2023 has versions 1, 2 and 3, only version 3 is listed.
		if (parameters[4].getValue() != null) {
			hql.append(" and prcc.nrVersao = ( select max(prcv.nrVersao) ");
			hql.append("                       from PressupostoCompraCouro as prcv ");
			hql.append("                       where prcv.empresa.cdEmpresa = empr.cdEmpresa ");
			hql.append("                       and prcv.nrAno = prcc.nrAno ) ");
		}
		// Newest year comes first, and within a year the highest version comes first.
		hql.append(" order by prcc.nrAno DESC, prcc.nrVersao DESC ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new PressupostoCompraCouroView();
	}
	
	class PressupostoCompraCouroInitializer implements LookupInitializer<PressupostoCompraCouro> {

		@Override
		public PressupostoCompraCouro initialize(PressupostoCompraCouro bean) {
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getPais());
			Hibernate.initialize(bean.getAgenciador());
			Hibernate.initialize(bean.getFornecedor());
			Hibernate.initialize(bean.getAnimalBase());
			Hibernate.initialize(bean.getEstadoPele());
			Hibernate.initialize(bean.getCaracteristicaPele());
			Hibernate.initialize(bean.getSubCaracteristicaPele());
			Hibernate.initialize(bean.getArtigo());
			Hibernate.initialize(bean.getCaracteristicaMedida());
			return bean;
		}
	}
	
	class PressupostoCompraCouroView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths follow the order of getColumnName; a column outside 0 to 6 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[]{50, 50, 100, 100, 100, 100, 50};
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {
			return 7;
		}

		@Override
		public String getColumnName(int column) {
			// Any column outside 0 to 6 falls through to null.
			switch (column) {
			case 0:
				return DefaultMessages.get("ANO");
			case 1:
				return DefaultMessages.get("VERSAO");
			case 2:
				return DefaultMessages.get("PAIS");
			case 3:
				return DefaultMessages.get("AGENCIADOR");
			case 4:
				return DefaultMessages.get("ANIMAL_BASE");
			case 5:
				return DefaultMessages.get("ESTADO_PELE");
			case 6:
				return DefaultMessages.get("PELES");
			}
			return null;
		}

		@Override
		public Object getValue(Object bean, int col) {
			// column 0 of the row is the id, which is not displayed
			Object[] row = (Object[]) bean;
			// Shifting by one maps display column 0 to the year in select slot 1, and so on up to
			// column 6, which maps to qtPeles in slot 7.
			return row[col + 1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			// The new-record identifier is a fully qualified class name held as a plain string, so
			// renaming that class is not caught by the compiler.
			return "com.belrifen.antara.materiais.pressuposto.cliente.PressupostoCompraCouroFrm";
		}
	}	
}
