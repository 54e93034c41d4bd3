/*
 * Defines a lookup over valuation phases that can be filtered by company. getParameters creates
 * three parameters once, and getQuery builds an HQL select of id, code and name from their values.
 * The view shows the code and name, and the initializer forces each loaded entity's company to
 * load. getParameters must run before getQuery, which indexes the cached array directly.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoquecouro.domain.FaseValorizacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FaseValorizacaoLookup extends AbstractLookupDefinition<FaseValorizacao> {

	private LookupParameter[] parameters;
	/**
	 * Created on the first getInitializer call and reused for every later call on this lookup
	 * instance.
	 */
	private LookupInitializer<FaseValorizacao> faseValorizacaoInitializer;
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	/**
	 * {@inheritDoc}
	 * */
	@Override
	public LookupInitializer<FaseValorizacao> getInitializer() {
		
		if(faseValorizacaoInitializer == null) {
			
			faseValorizacaoInitializer = new FaseValorizacaoInitializer();
		}
		
		return faseValorizacaoInitializer;
	}
	
	@Override
	public FaseValorizacao getBean() {
		
		return new FaseValorizacao();
	}

	@Override
	public String getName() {
	
		return "faseValorizacao";
	}
	
	/*
	 * Parameters definition
	 * */
	
	@Override
	public LookupParameter[] getParameters() {
		
		if (parameters == null) {
			
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		
		return parameters;
	}
	

	@Override
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder();
		hql.append("select fava.idFaseValorizacao ");
        hql.append("      ,fava.cdFaseValorizacao ");
        hql.append("      ,fava.nmFaseValorizacao ");
        hql.append("from FaseValorizacao as fava ");
		hql.append(" where 1 = 1 ");
		
		// Identifier and filter are exclusive: an exact code match takes precedence, and otherwise
		// the filter is matched with like on the name.
		if(parameters[0].getValue() != null){
			
			hql.append("and fava.cdFaseValorizacao = :identifier ");
		}else if(parameters[1].getValue() != null){
			
			hql.append("and fava.nmFaseValorizacao like :filter ");
		}
		
		if (parameters[2].getValue() != null) {

			// The path fava.empresa.cdEmpresa joins the company implicitly, so when a company code
			// is given, phases without a company never match.
			hql.append("and fava.empresa.cdEmpresa = :"+PARAMETER_CD_EMPRESA+" ");
		}
		
		// Sorted by code, which is also the first visible column.
		hql.append(" order by fava.cdFaseValorizacao ");
		
		return hql.toString();
	}
	
	/**
	 * {@inheritDoc}
	 * */
	@Override
	public LookupView getView() {
		
		return new FaseValorizacaoView();
	}
	
	class FaseValorizacaoView extends AbstractLookupView{

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public String getColumnName(int index) {
			
			switch (index) {
			
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
	
			}
			
			return null;
		}
		
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public int getColumnCount() {
			
			return 2;
		}
		
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public Object getValue(Object bean, int col) {
			
            // The row layout is id, code, name, and col + 1 skips the id.
            Object[] faseValorizacao = (Object[]) bean;
			return faseValorizacao[col + 1];
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public boolean canAddNewRecords() {
			
			return true;
		}
		
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public Object getNewRecordIdentifier() {
			
			return "com.belrifen.antara.materiais.estoquecouro.cliente.FaseValorizacaoFrm";
		}
	}
	
	class FaseValorizacaoInitializer implements LookupInitializer<FaseValorizacao>{

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public FaseValorizacao initialize(FaseValorizacao bean) {
			
			// Hibernate.initialize forces the company proxy to load now, so getEmpresa can be read
			// on the returned bean without a later lazy load.
			Hibernate.initialize(bean.getEmpresa());
			
			return bean;
		}
	}
}
