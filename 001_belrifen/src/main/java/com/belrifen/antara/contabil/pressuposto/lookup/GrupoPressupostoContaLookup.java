/*
 * Defines a lookup over the links between budget groups and ledger accounts, with an optional cost
 * correction factor. getParameters lazily creates the identifier and filter parameters, and
 * getQuery reads their values to build HQL that returns seven-column rows. The inner view maps
 * those row positions straight onto seven grid columns. The inner initializer loads the three
 * associations of a chosen link.
 */
package com.belrifen.antara.contabil.pressuposto.lookup;

import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressupostoContaContabil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoPressupostoContaLookup extends AbstractLookupDefinition<GrupoPressupostoContaContabil>{

	private LookupInitializer<GrupoPressupostoContaContabil> grupoPressupostoContaInitializer;
	
	private LookupParameter[] parameters;
	
	@Override
	public GrupoPressupostoContaContabil getBean() {
		return new GrupoPressupostoContaContabil();
	}

	/**
	 * Built on first call and reused on every later call.
	 */
	@Override
	public LookupInitializer<GrupoPressupostoContaContabil> getInitializer() {
		if(grupoPressupostoContaInitializer == null){
			grupoPressupostoContaInitializer = new GrupoPressupostoContaContabilInitializer();
		}
		return grupoPressupostoContaInitializer;
	}

	public String getName() {
		return "grupoPressupostoConta";
	}

	/**
	 * getQuery reads this array, so getParameters must run before getQuery; until then the field
	 * is null.
	 */
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
		 	parameters[1] = new LookupParameter("filter");
			
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select gpcc.idGrupoPressupostoContaContabil ");
        hql.append("     , coco.cdConta ");
        hql.append("     , coco.dsConta ");
        hql.append("     , grpr.cdGrupoPressuposto ");
        hql.append("     , grpr.nmGrupoPressuposto ");
        hql.append("     , facc.idFatorCorrecaoCusto ");
        hql.append("     , facc.nmFatorCorrecaoCusto ");
        hql.append("from GrupoPressupostoContaContabil as gpcc ");
        hql.append("inner join gpcc.contaContabil as coco ");
        hql.append("inner join gpcc.grupoPressuposto as grpr ");
        // A left join, so links that have no correction factor still appear, with null in the last
        // two row positions.
        hql.append("left join gpcc.fatorCorrecaoCusto as facc ");
		// The constant condition lets each optional filter be added with a leading "and" whatever
		// else was appended.
		hql.append("where 1 = 1 ");
		// The identifier wins over the filter: when both have values, only the exact id match is
		// applied. With neither set, every link is returned, ordered by id.
		if(parameters[0].getValue() != null){
			hql.append(" and gpcc.idGrupoPressupostoContaContabil = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append(" and (grpr.nmGrupoPressuposto like :filter or coco.dsConta like :filter) ");
		}
		hql.append(" order by gpcc.idGrupoPressupostoContaContabil ");
		return hql.toString();
	}

	public LookupView getView() {
		return new GrupoPressupostoContaContabilView();
	}
	
	class GrupoPressupostoContaContabilView extends AbstractLookupView {

		public int getWidth() {
			return 600;
		}
		
		/**
		 * The seven widths line up with the seven selected columns, for example column 2 (the
		 * account description) is 100 wide. Any index outside 0 to 6 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public int getColumnWidth(int column) {
			int [] columnWidth = {
						50,
						300,
						100,
						300,
						100,
						300,
						100};
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 7;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0: return DefaultMessages.get("CODIGO");
			case 1: return DefaultMessages.get("CODIGO");
			case 2: return DefaultMessages.get("CONTA_CONTABIL");
			case 3: return DefaultMessages.get("CODIGO");
			case 4: return DefaultMessages.get("GRUPO_PRESSUPOSTO");			
			case 5: return DefaultMessages.get("CODIGO");
			case 6: return DefaultMessages.get("FATOR_CORRECAO_CUSTO");						
			}
			return null;
		}

		/**
		 * The view index is used directly as the row index, so the column order must match the
		 * select list in getQuery.
		 */
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			return row[col];
		}

		public boolean canAddNewRecords() {
			return true;					
		}
		
		public Object getNewRecordIdentifier(){
			return "com.belrifen.antara.contabil.pressuposto.cliente.GrupoPressupostoFrm";			
		}
		
	}
	
	class GrupoPressupostoContaContabilInitializer implements LookupInitializer<GrupoPressupostoContaContabil> {

		/**
		 * Forces the account, group and correction factor to load, so they can be read after the
		 * session that fetched the bean has closed.
		 */
		public GrupoPressupostoContaContabil initialize(GrupoPressupostoContaContabil bean) {
			Hibernate.initialize(bean.getContaContabil());		
			Hibernate.initialize(bean.getFatorCorrecaoCusto());
			Hibernate.initialize(bean.getGrupoPressuposto());
			return bean;
		}
	}
}
