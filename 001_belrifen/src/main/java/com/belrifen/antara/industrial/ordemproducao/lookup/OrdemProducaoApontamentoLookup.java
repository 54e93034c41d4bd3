/*
 * Looks up OrdemProducao by selecting id and number, optionally narrowed by id and by company
 * code. It shows a one-column view and, once an order is picked, loads its header associations,
 * operations and observations. getQuery reads the parameters field directly, so getParameters must
 * have run on the instance first or the query build throws NullPointerException.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class OrdemProducaoApontamentoLookup extends AbstractLookupDefinition<OrdemProducao> {
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	private LookupParameter[] parameters;
	
	@Override
	public OrdemProducao getBean() {
		return new OrdemProducao();
	}
	
	@Override
	public String getName() {
		return "ordemProducao";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		
		if(parameters == null) {
			
			// Three fixed positions that getQuery reads by index, so their order must not change.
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
		
		hql.append(" select orpr.idOrdemProducao ");
		hql.append("        ,orpr.nrOrdemProducao ");
		
		hql.append(" from OrdemProducao as orpr ");
		
		// This condition is always true, so each optional condition can start with "and" whichever
		// ones are present.
		hql.append(" where 1=1 ");
		
		if(parameters[0].getValue() != null) {
			hql.append(" and orpr.idOrdemProducao = :identifier ");
		} 
		
		if(parameters[2].getValue() != null) {
			hql.append(" and orpr.empresa.cdEmpresa = :cdEmpresa ");
		}
		
		return hql.toString();
		
	}
	
	/**
	 * A new initializer is created on each call.
	 */
	@Override
	public LookupInitializer<OrdemProducao> getInitializer() {
		
		return new OrdemProducaoInitializer();
		
	}
	
	@Override
	public LookupView getView() {
		
		return new OrdemProducaoView();
		
	}
	
	class OrdemProducaoView extends AbstractLookupView {
		
		@Override
		public int getColumnCount() {
			
			return 1;
			
		}
		
		@Override
		public Object getValue(Object bean, int col) {
			
			// Reads the row without an offset, so column 0 returns ordem[0], the idOrdemProducao
			// selected first.
			Object[] ordem = (Object[])bean;
			return ordem[col];
			
		}
		
	}
	
	private class OrdemProducaoInitializer implements LookupInitializer<OrdemProducao>{

		@Override
		public OrdemProducao initialize(OrdemProducao ordemProducao) {
			
			Hibernate.initialize(ordemProducao.getLetraAno());
			Hibernate.initialize(ordemProducao.getEmpresa());
			Hibernate.initialize(ordemProducao.getTipoOrdemProducao());
			Hibernate.initialize(ordemProducao.getMotivoParada());
			
			// Each operational's operation is loaded, and iterating the operationals also loads
			// that collection.
			for (OpOperacional opOperacional : ordemProducao.getOperacionais()) {
				Hibernate.initialize(opOperacional.getOperacao());
			}
				
			if (CollectionsUtil.isNotEmpty(ordemProducao.getOpObservacoes())) {
				for (OpObservacao opObservacao : ordemProducao.getOpObservacoes()) {
					Hibernate.initialize(opObservacao);
				}
			}
			
			return ordemProducao;
			
		}
		
	}
	
}
