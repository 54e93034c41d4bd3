/*
 * Defines a lookup over budget groups, limited to rows whose dmSituacao is 'A' and ordered by the
 * edited structure code. Four lazily created parameters control optional conditions in the HQL
 * that getQuery builds. The view shows four of the five selected columns and turns the analytic or
 * synthetic code into its meaning text. The initializer loads the group's origin, its company
 * links and its account links, along with each linked company and account.
 */
package com.belrifen.antara.contabil.pressuposto.lookup;

import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressuposto;
import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressupostoContaContabil;
import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressupostoEmpresa;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoPressupostoLookup extends AbstractLookupDefinition<GrupoPressuposto> {

	/**
	 * The names for the two extra parameters; getQuery uses the same names as HQL placeholders.
	 */
	public static final String PARAMETER_DM_ANALITICA_SINTETICA = "dmAnaliticoSintetico";
	public static final String PARAMETER_NR_NIVEL = "nrNivel";
	
	private LookupInitializer<GrupoPressuposto> grupoPressupostoInitializer;	

	private LookupParameter[] parameters;
	
	/**
	 * The result cap of 1000 is set once, at construction, through the inherited setter.
	 */
	public GrupoPressupostoLookup(){
		setMaxResults(1000);
	}
	
	@Override
	public GrupoPressuposto getBean() {
		return new GrupoPressuposto();
	}

	@Override
	public LookupInitializer<GrupoPressuposto> getInitializer() {
		if(grupoPressupostoInitializer == null){
			grupoPressupostoInitializer = new GrupoPressupostoInitializer();
		}
		return grupoPressupostoInitializer;
	}

	public String getName() {
		return "grupoPressuposto";
	}

	/**
	 * As in the other lookup, getQuery indexes this array, so this method must be called first.
	 */
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
		 	parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(GrupoPressupostoLookup.PARAMETER_DM_ANALITICA_SINTETICA, false);		 	
			parameters[3] = new LookupParameter(GrupoPressupostoLookup.PARAMETER_NR_NIVEL, false);		 			
			
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
        hql.append("select grpr.idGrupoPressuposto ");
        hql.append("     , grpr.cdGrupoPressuposto ");
        hql.append("     , grpr.nmGrupoPressuposto ");
        hql.append("     , grpr.dmAnaliticoSintetico ");
        hql.append("     , grpr.cdEstruturaEditado ");
        hql.append("from GrupoPressuposto as grpr ");
		hql.append("where grpr.dmSituacao = 'A' ");
		// The identifier is compared with cdGrupoPressuposto, the group code, not with the numeric
		// id. It also takes precedence over the name filter.
		if(parameters[0].getValue() != null){
			hql.append(" and grpr.cdGrupoPressuposto = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append(" and grpr.nmGrupoPressuposto like :filter ");
		}
		
		// These two conditions do not depend on the identifier or filter and are joined with AND.
		// For example, a name filter together with nrNivel 2 keeps only matching groups at level
		// 2.
		if(parameters[2].getValue() != null){
			hql.append(" and grpr.dmAnaliticoSintetico = :dmAnaliticoSintetico ");			
		}
		if(parameters[3].getValue() != null){
			hql.append(" and grpr.nrNivel = :nrNivel ");						
		}		
		
		hql.append(" order by grpr.cdEstruturaEditado ");
		return hql.toString();
	}

	public LookupView getView() {
		return new GrupoPressupostoView();
	}
	
	class GrupoPressupostoView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		public int getColumnCount() {
			return 4;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0: return DefaultMessages.get("CODIGO");
			case 1: return DefaultMessages.get("DESCRICAO");
			case 2: return DefaultMessages.get("ANALITICO_SINTETICO");			
			case 3: return DefaultMessages.get("EDITADO");						
			}
			return null;
		}

		/**
		 * Row position 0 holds the id, which is never shown, so each view column reads row[col+1].
		 * For example, column 0 shows row[1] (the code) and column 3 shows row[4] (the edited
		 * structure code). Column 2 reads row[3], dmAnaliticoSintetico, and maps it through the
		 * AnaliticoSintetico domain to its meaning text.
		 */
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			if(col == 2)
				return AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(row[col+1]).getMeaning();
			else
				return row[col+1];			
		}

		public boolean canAddNewRecords() {
			return true;					
		}

		public Object getNewRecordIdentifier(){
			return "com.belrifen.antara.contabil.pressuposto.cliente.GrupoPressupostoFrm";			
		}
		
	}
	
	class GrupoPressupostoInitializer implements LookupInitializer<GrupoPressuposto> {

		/**
		 * The collections are loaded before they are checked for size, and each element's company
		 * or account is then loaded one at a time, so the whole graph can be used once the session
		 * is gone.
		 */
		public GrupoPressuposto initialize(GrupoPressuposto bean) {
			
			Hibernate.initialize(bean.getGrupoPressupostoOrigem());
			Hibernate.initialize(bean.getVinculosEmpresas());
			if(bean.getVinculosEmpresas()!=null && bean.getVinculosEmpresas().size() > 0){
				for(GrupoPressupostoEmpresa grpe : bean.getVinculosEmpresas()){
					Hibernate.initialize(grpe.getEmpresa());
				}
			}
			Hibernate.initialize(bean.getVinculosContasContabeis());
			if(bean.getVinculosContasContabeis()!=null && bean.getVinculosContasContabeis().size() > 0){
				for(GrupoPressupostoContaContabil gpcc : bean.getVinculosContasContabeis()){
					Hibernate.initialize(gpcc.getContaContabil());
				}
			}
			
			return bean;
		}
		
	}
}
