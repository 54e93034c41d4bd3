/*
 * Defines a lookup over PressupostoContabil records for the lookup framework. getParameters lazily
 * builds four parameters, and getQuery reads their values by position to assemble an HQL select of
 * five columns. The inner view turns each result row, an Object[] in select order, into four
 * display columns. getQuery indexes the parameters array directly, so getParameters must already
 * have run or it throws NullPointerException. The initializer forces Hibernate to load four
 * associations of a bean before it is returned.
 */
package com.belrifen.antara.contabil.pressuposto.lookup;

import com.belrifen.antara.contabil.pressuposto.domain.PressupostoContabil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

	public class PressupostoContabilLookup extends AbstractLookupDefinition<PressupostoContabil>{
		public static final String 	PARAMETER_CD_EMPRESA   = "cdEmpresa";
		public static final String  PARAMETER_ATIVO_INATIVO= "ativoInativo";
		/**
		 * Created on the first getInitializer call and then reused for the life of this
		 * definition.
		 */
		private LookupInitializer<PressupostoContabil> pressupostoContabilInitializer;
		/**
		 * Built once by getParameters; getQuery reads the values by index, so the slot order is
		 * part of the contract.
		 */
		private LookupParameter[] parameters;
		public PressupostoContabil getBean() {
			return new PressupostoContabil();
		}
		public LookupInitializer<PressupostoContabil> getInitializer() {
			if(pressupostoContabilInitializer == null){
				pressupostoContabilInitializer = new PressupostoContabilInitializer();
			}
			return pressupostoContabilInitializer;
		}
		public String getName() {
			return "pressupostoContabil";
		}
		public LookupParameter[] getParameters() {
			if(parameters == null){
				// Slot order matters: getQuery treats 0 as identifier, 1 as filter, 2 as company
				// code and 3 as situation.
				parameters = new LookupParameter[4];
				parameters[0] = new LookupParameter("identifier");
				parameters[1] = new LookupParameter("filter");
				parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
				parameters[3] = new LookupParameter(PARAMETER_ATIVO_INATIVO);
			}
			return parameters;
		}
	    public String getQuery() {
	    	StringBuilder hql = new StringBuilder();
	    	hql.append("select prco.idPressupostoContabil ");
	    	hql.append("     , prco.nrAno ");
	    	hql.append("     , prco.nrVersao ");
	    	hql.append("     , prco.vlPrevisto ");
	    	hql.append("     , prco.dmFormaAplicacao ");
	    	hql.append("from PressupostoContabil as prco ");
	    	hql.append("inner join prco.empresa as empr ");
	    	hql.append("inner join prco.grupoPressuposto as grpr ");
	    	// The constant true condition lets every optional clause below start with " and ",
	    	// whichever ones end up added.
	    	hql.append("where 1 = 1 ");
	    // An identifier takes precedence: when it is set, the filter text is ignored even if one
	    // was given.
	    if(parameters[0].getValue() != null){
	    	hql.append(" and prco.idPressupostoContabil = :identifier ");
	    }else{
	    	if(parameters[1].getValue() != null){
	    		// The bound value is used as is, so any wildcard characters must already be part
	    		// of the filter value.
	    		hql.append(" and (grpr.nmGrupoPressuposto like :filter) ");
	    	}
	    }
	    if(parameters[2].getValue() != null){
	    	hql.append(" and empr.cdEmpresa = :cdEmpresa ");
	    }
	    // Every query filters on situation; with no ativoInativo value only rows whose dmSituacao
	    // is 'A' come back.
	    if(parameters[3].getValue() != null){
	    	hql.append(" and prco.dmSituacao = :ativoInativo ");
	    }else{
	    	hql.append(" and prco.dmSituacao = 'A' ");
	    }
		hql.append(" order by prco.idPressupostoContabil ");
	    	return hql.toString();
	    }
		public LookupView getView() { return new PressupostoContabilView();	}
	
		class PressupostoContabilView extends AbstractLookupView{
			public int getWidth() { return 400;	}
			
			public int getColumnWidth(int column) {
				// Widths for the four columns; a column index outside 0 to 3 throws
				// ArrayIndexOutOfBoundsException.
				int[] columnWidth = {50,50,100,100};
				return columnWidth[column];
			}
			public int getColumnCount() { return 4;}
			public String getColumnName(int column) {
				switch(column){
					case 0:
						return DefaultMessages.get("ANO");
					case 1:
						return DefaultMessages.get("VERSAO");
					case 2:
						return DefaultMessages.get("PREVISTO");
					case 3:
						return DefaultMessages.get("FORMA_APLICACAO");
				}
				return null;
			}
			public Object getValue(Object bean, int col) {
				// Row order follows the select list: index 0 holds the id, which is not shown, so
				// display column n reads row[n + 1].
				Object[] row = (Object[])bean;
				switch(col){
					case 0:
						return row[1];
					case 1:
						return row[2];
					case 2:
						return row[3];
					case 3:
						// Converts the stored dmFormaAplicacao code into its descriptive text
						// through the domain registry.
						return DomainFactory.formaAplicacao().getDomainOption(row[4]).getMeaning();
				}
				return null;
			}
			public boolean canAddNewRecords() { return true; }
			public Object getNewRecordIdentifier() {
				// Class name handed to the framework as the identifier of the form used to add a
				// record, since canAddNewRecords returns true.
				return "com.belrifen.antara.contabil.pressuposto.cliente.PressupostoContabilFrm";
			}
		}	
		class PressupostoContabilInitializer implements LookupInitializer<PressupostoContabil>{
			/**
			 * Returns the same bean it received, after its company, group, plan type and monthly
			 * entries have been loaded.
			 */
			public PressupostoContabil initialize(PressupostoContabil bean) {
				Hibernate.initialize(bean.getEmpresa());
				Hibernate.initialize(bean.getGrupoPressuposto());
				Hibernate.initialize(bean.getTipoPlano());
				Hibernate.initialize(bean.getPressupostosContabeisMeses());
				return bean;
			}
		
		}
	}
