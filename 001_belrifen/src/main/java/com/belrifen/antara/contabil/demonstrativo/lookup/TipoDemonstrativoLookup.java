/*
 * Defines a lookup over TipoDemonstrativo records that returns each type's code, description and
 * six per-level digit counts. getParameters creates four positional parameters once, and both
 * getQuery and getInitializer read them by index, so getParameters must run before either of them.
 * The initialize parameter decides whether a picked record has its associations loaded. The
 * indicador parameter restricts results by whether grupoIndicador is set.
 */
package com.belrifen.antara.contabil.demonstrativo.lookup;

import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoDemonstrativoLookup extends AbstractLookupDefinition<TipoDemonstrativo> {


	public static final String PARAMETER_INITIALIZE = "initialize";
	public static final String PARAMETER_TIPO_INDICADOR = "indicador";

	/**
	 * Built once by getParameters; slots 0, 1 and 3 are read by getQuery, and slot 2 is read by
	 * getInitializer.
	 */
	private LookupParameter [] parameters;
	/**
	 * Created only the first time the initialize parameter is SIM, then reused.
	 */
	private LookupInitializer<TipoDemonstrativo> lookupInitializer;
	
	@Override
	public TipoDemonstrativo getBean() {
		return new TipoDemonstrativo();
	}
	
	@Override
	public String getName() {
		return "tipoDemonstrativo";
	}
	
	

	@Override
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[4];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_INITIALIZE);
			parameters[3] = new LookupParameter(PARAMETER_TIPO_INDICADOR);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select demo.cdTipoDemonstrativo ");
		hql.append("      ,demo.dsTipoDemonstrativo ");
		hql.append("      ,demo.nrDigitosNivel1 ");
		hql.append("      ,demo.nrDigitosNivel2 ");
		hql.append("      ,demo.nrDigitosNivel3 ");
		hql.append("      ,demo.nrDigitosNivel4 ");
		hql.append("      ,demo.nrDigitosNivel5 ");
		hql.append("      ,demo.nrDigitosNivel6 ");
		hql.append("from TipoDemonstrativo demo ");
		hql.append("where 1 = 1 ");
		
		// identifier takes precedence; filter is applied only when no identifier is set.
		if(parameters[0].getValue() !=  null){
			hql.append(" and demo.cdTipoDemonstrativo = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append(" and demo.dsTipoDemonstrativo like :filter ");
		}
		
		// SIM keeps types with a grupoIndicador; NAO or any other non-null value keeps those
		// without one; null adds no condition.
		if(parameters[3].getValue() != null){
			if(SimNao.SIM.equals(parameters[3].getValue())){
				hql.append(" and demo.grupoIndicador is not null ");
			}else{
				hql.append(" and demo.grupoIndicador is null ");
			}
		}
		return hql.toString();
	}
	
	@Override
	public LookupInitializer<TipoDemonstrativo> getInitializer() {
		// Only an initialize value of SIM loads associations; null or any other value falls back
		// to the inherited initializer.
		if(SimNao.SIM.equals(parameters[2].getValue())){
			if(lookupInitializer == null){
				lookupInitializer = new TipoDemonstrativoInitializer();
			}
			return lookupInitializer;
		}
		return super.getInitializer();
	}

	@Override
	public LookupView getView() {
		return new TipoDemonstrativoView();
	}
	
	class TipoDemonstrativoView extends AbstractLookupView{
		
		public int getWidth() {
			return 600;
		}
		
		public int getColumnWidth(int column) {
			// One width per column in select order: 55 for the code, 250 for the description and
			// 50 for each of the six level columns.
			int [] columnWidth = {55,250,50,50,50,50,50,50};
			return columnWidth[column];
		}
		
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("1_NIVEL");
			case 3:
				return DefaultMessages.get("2_NIVEL");
			case 4:
				return DefaultMessages.get("3_NIVEL");
			case 5:
				return DefaultMessages.get("4_NIVEL");
			case 6:
				return DefaultMessages.get("5_NIVEL");
			case 7:
				return DefaultMessages.get("6_NIVEL");
			}
			return null;
		}

		@Override
		public int getColumnCount() {
			return 8;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Rows are the Object arrays of the eight selected values, so index 0 is
			// cdTipoDemonstrativo and indexes 2 to 7 are nrDigitosNivel1 to nrDigitosNivel6.
			Object [] row = (Object[]) bean;
			return row[column];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.demonstrativo.cliente.TipoDemonstrativoFrm";
		}
		
	}
	
	class TipoDemonstrativoInitializer implements LookupInitializer<TipoDemonstrativo>{

		/* (non-Javadoc)
		 * @see com.belrifen.lookup.LookupInitializer#initialize(java.lang.Object)
		 */
		@Override
		public TipoDemonstrativo initialize(TipoDemonstrativo value) {
			// Loads the demonstrativos collection and tipoPlano; indiceEconomicoFuncional is
			// reached through tipoPlano, so it is loaded only when a tipoPlano exists.
			Hibernate.initialize(value.getDemonstrativos());
			Hibernate.initialize(value.getTipoPlano());
			if(value.getTipoPlano() != null){
				Hibernate.initialize(value.getTipoPlano().getIndiceEconomicoFuncional());
			}
			return value;
		}
	}

}
