/*
 * Defines a lookup over Demonstrativo records. getParameters creates eight positional parameters
 * once, and getQuery reads their values by index to build an HQL query with optional filters, so
 * getParameters must run first. DemonstrativoView maps each result row's five selected values to
 * column headers. When a record is picked, DemonstrativoInitializer loads its lazy associations,
 * including each linked DemonstrativoConta's contaContabil and that account's tipoPlano.
 */
package com.belrifen.antara.contabil.demonstrativo.lookup;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoConta;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class DemonstrativoLookup extends AbstractLookupDefinition<Demonstrativo>{
	
	/**
	 * Filled on the first getParameters call and reused after that; getQuery indexes into it
	 * directly, so it must already be built when a query is made.
	 */
	private LookupParameter [] parameters;

	/**
	 * Names under which callers set values; getQuery uses most as named HQL parameters, but the
	 * indicator and formula ones only choose which clause to append.
	 */
	public static final String PARAMETER_TP_DEMONSTRATIVO = "dmAnaliticoSintetico";
	public static final String PARAMETER_NR_NIVEL = "nrNivel";
	public static final String PARAMETER_DM_IMPRIME = "dmImprime";
	public static final String PARAMETER_CD_TIPO_DEMONSTRATIVO = "cdTipoDemonstrativo";
	public static final String PARAMETER_TP_DEMONSTRATIVO_INDICADOR = "indicadorSimNao";
	public static final String PARAMETER_COM_FORMULA = "comFormula";
	
	@Override
	public Demonstrativo getBean() {
		return new Demonstrativo();
	}

	@Override
	public String getName() {
		return "demonstrativo";
	}
	
	/**
	 * Created on the first request, then shared by every later call.
	 */
	private LookupInitializer<Demonstrativo> demonstrativoInitializer;
	
	@Override
	public LookupInitializer<Demonstrativo> getInitializer() {
		if(demonstrativoInitializer == null){
			demonstrativoInitializer = new DemonstrativoInitializer();
		}
		return demonstrativoInitializer;
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if(parameters == null){
			
			// Positions matter: getQuery reads slot 0 as identifier, 1 as filter and 2 to 7 in the
			// order of the constants above.
			parameters = new LookupParameter[8];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_TP_DEMONSTRATIVO);
			parameters[3] = new LookupParameter(PARAMETER_NR_NIVEL);
			parameters[4] = new LookupParameter(PARAMETER_DM_IMPRIME);
			parameters[5] = new LookupParameter(PARAMETER_CD_TIPO_DEMONSTRATIVO);
			parameters[6] = new LookupParameter(PARAMETER_TP_DEMONSTRATIVO_INDICADOR);
			parameters[7] = new LookupParameter(PARAMETER_COM_FORMULA);
			
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select demo.idDemonstrativo ");
		hql.append("      ,tide.dsTipoDemonstrativo ");
		hql.append("      ,demo.cdDemonstrativo ");
		hql.append("      ,demo.nmDemonstrativo ");
		hql.append("      ,demo.cdEstruturaEditado ");
		hql.append("from Demonstrativo demo ");
		hql.append("inner join demo.tipoDemonstrativo tide ");
		hql.append("where 1 = 1 ");
		// An identifier wins over filter: with both set, only the exact code match is added and
		// filter is ignored.
		if(parameters[0].getValue() != null){
			hql.append(" and demo.cdDemonstrativo = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append(" and demo.nmDemonstrativo like :filter ");
		}
		
		if(parameters[2].getValue() != null){
			hql.append(" and demo.dmTipoDemonstrativo = :"+PARAMETER_TP_DEMONSTRATIVO+" ");
		}
		if(parameters[3].getValue() != null){
			hql.append(" and demo.nrNivel = :nrNivel ");
		}
		
		if(parameters[4].getValue() !=  null){
			hql.append(" and demo.dmImprime = :dmImprime ");
		}
		
		if(parameters[5].getValue() != null){
			hql.append(" and tide.cdTipoDemonstrativo = :cdTipoDemonstrativo ");
		}
		
		// SIM keeps only types with a grupoIndicador; any other non-null value, such as NAO, keeps
		// only types without one.
		if(parameters[6].getValue() != null){
			if(SimNao.SIM.equals(parameters[6].getValue())){
				hql.append(" and tide.grupoIndicador is not null ");
			}else{
				hql.append(" and tide.grupoIndicador is null ");
			}
		}
		
		// Only NAO excludes demonstrativos that have a formula; SIM or any other value adds no
		// condition, so both kinds are returned.
		if(parameters[7].getValue() != null && SimNao.NAO.equals(parameters[7].getValue())){
			hql.append(" and demo.txFormula is null ");
		}
		
		hql.append(" order by tide.dsTipoDemonstrativo, demo.cdDemonstrativo ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new DemonstrativoView();
	}
	
	class DemonstrativoView extends AbstractLookupView{
		
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CONTROLE");
			case 1:
				return DefaultMessages.get("TIPO_DEMONSTRATIVO");
			case 2:
				return DefaultMessages.get("CODIGO");
			case 3:
				return DefaultMessages.get("DESCRICAO");
			case 4:
				return DefaultMessages.get("ESTRUTURA_EDITADO");
			}
			return null;
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Each row is the Object array of the five selected values, so column indexes it
			// directly: 0 is idDemonstrativo and 4 is cdEstruturaEditado.
			Object [] row = (Object[]) bean;
			return row[column];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.demonstrativo.cliente.DemonstrativoContabilFrm";
		}
		
	}
	
	/**
	 * Forces Hibernate to load the lazy associations of the chosen entity so they can be read
	 * afterwards.
	 */
	class DemonstrativoInitializer implements LookupInitializer<Demonstrativo>{

		/* (non-Javadoc)
		 * @see com.belrifen.lookup.LookupInitializer#initialize(java.lang.Object)
		 */
		@Override
		public Demonstrativo initialize(Demonstrativo value) {
			Hibernate.initialize(value.getTipoDemonstrativo());
			Hibernate.initialize(value.getDemonstrativoOrigem());
			Hibernate.initialize(value.getDemonstrativosContas());
			// The links are walked only when the collection is not empty, and tipoPlano is loaded
			// only when the link has a contaContabil, which avoids a null dereference.
			if(CollectionsUtil.isNotEmpty(value.getDemonstrativosContas())){
				for(DemonstrativoConta deco : value.getDemonstrativosContas()){
					Hibernate.initialize(deco.getContaContabil());
					if(deco.getContaContabil() != null){
						Hibernate.initialize(deco.getContaContabil().getTipoPlano());
					}
				}
			}
			return value;
		}
	}

}
