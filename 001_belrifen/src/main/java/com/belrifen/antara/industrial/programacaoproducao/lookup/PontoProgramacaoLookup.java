/*
 * Defines the "pontoProgramacao" lookup. getQuery builds HQL over PontoProgramacao, inner-joined
 * to its operacao, with six optional filters taken from the parameter array. The view shows code,
 * name, and the situation and programming type translated through domain tables. The initializer
 * eagerly loads the company, the operation with each of its company links, and the machine of each
 * machine link. getParameters must run before getQuery, because the query indexes the array
 * directly.
 */
package com.belrifen.antara.industrial.programacaoproducao.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoMaquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.Collection;

import org.hibernate.Hibernate;

public class PontoProgramacaoLookup extends AbstractLookupDefinition<PontoProgramacao>{
	
	/**
	 * These names are also the named parameters in the HQL (:cdEmpresa, :setores,
	 * :dmTipoProgramacao, :dmSituacao), so renaming one means changing both places.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa"; 
	public static final String PARAMETER_SETORES = "setores";
	public static final String PARAMETER_DM_TIPO_PROGRAMACAO = "dmTipoProgramacao";
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
	
	private LookupParameter[] parameters;
	private LookupInitializer<PontoProgramacao> pontoProgramacaoInitializer;

	public PontoProgramacao getBean() {
		return new PontoProgramacao();
	}
	
	public LookupInitializer<PontoProgramacao> getInitializer() {
		if(pontoProgramacaoInitializer == null){
			pontoProgramacaoInitializer = new PontoProgramacaoInitializer();			
		}
		return pontoProgramacaoInitializer;
	}
	
	class PontoProgramacaoInitializer implements LookupInitializer<PontoProgramacao> {
		
		public PontoProgramacao initialize(PontoProgramacao bean) {
			
			// getOperacao() is dereferenced without a null check, so a point with no operation
			// throws NullPointerException here. Each OperacaoEmpresa and its empresa are loaded
			// one by one after the collection itself.
			Hibernate.initialize(bean);
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getOperacao());
			Hibernate.initialize(bean.getOperacao().getOperacoesEmpresas());
			for(OperacaoEmpresa operacaoEmpresa: bean.getOperacao().getOperacoesEmpresas()){
				Hibernate.initialize(operacaoEmpresa);
				Hibernate.initialize(operacaoEmpresa.getEmpresa());
			}
			
			// getPontosMaquinas is iterated, not passed to Hibernate.initialize. Iterating loads
			// the collection while the session is open, and then only each maquina is initialized
			// explicitly.
			for(PontoMaquina pontoMaquina: bean.getPontosMaquinas()){
				Hibernate.initialize(pontoMaquina.getMaquina());
			}
			
			return bean;
		}
	}
	
	public String getName() {
		return "pontoProgramacao";
	}
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// getQuery relies on these index positions: 0 identifier, 1 filter, 2 company, 3
			// sectors, 4 programming type, 5 situation.
			parameters = new LookupParameter[6];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_SETORES);
			parameters[4] = new LookupParameter(PARAMETER_DM_TIPO_PROGRAMACAO);
			parameters[5] = new LookupParameter(PARAMETER_DM_SITUACAO);
		}
		return parameters;
	}

	public String getQuery() {
		
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select pontoProgramacao.idPontoProgramacao ");
		hql.append("        , pontoProgramacao.cdPontoProgramacao ");
		hql.append("        , pontoProgramacao.nmPontoProgramacao ");
		hql.append("        , pontoProgramacao.dmSituacao ");
		hql.append("        , pontoProgramacao.dmTipoProgramacao ");
		hql.append(" from PontoProgramacao as pontoProgramacao ");
		// The inner join drops points that have no operation. The oper alias is what the setores
		// condition filters on.
		hql.append(" inner join pontoProgramacao.operacao as oper ");
		
		hql.append(" where 1=1 ");
		
		// The identifier matches the code exactly and takes precedence over the name filter. The
		// four conditions below it are independent and can all apply together.
		if (parameters[0].getValue() != null) {
			hql.append(" and pontoProgramacao.cdPontoProgramacao = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and pontoProgramacao.nmPontoProgramacao like :filter ");
		}
		
		if(parameters[2].getValue() != null){
			hql.append(" and pontoProgramacao.empresa.cdEmpresa = :cdEmpresa ");
		}
		
		// The setores value is cast to Collection, so any other type throws ClassCastException.
		// The IN condition is added only when CollectionsUtil.isNotEmpty accepts the value, and
		// its elements are compared with idOperacao.
		if(CollectionsUtil.isNotEmpty((Collection<?>)parameters[3].getValue())){
			hql.append(" and oper.idOperacao IN :setores ");
		}
		
		if(parameters[4].getValue() != null){
			hql.append(" and pontoProgramacao.dmTipoProgramacao = :dmTipoProgramacao ");			
		}
		
		if(parameters[5].getValue() != null){
			hql.append(" and pontoProgramacao.dmSituacao =:dmSituacao ");
		}
		
		return hql.toString();
	}
	
	public LookupView getView() {
		return new PontoProgramcaoView();
	}
	
	class PontoProgramcaoView extends AbstractLookupView {
		
		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return DefaultMessages.get("CODIGO");    
				case 1:
					return DefaultMessages.get("DESCRICAO");					
				case 2:
					return DefaultMessages.get("SITUACAO");
				case 3:
					return DefaultMessages.get("TIPO_PROGRAMACAO");
				default:
					return null;
			}
		}

		public int getColumnCount() {
			return 4;
		}
		
		/**
		 * Rows are [id, cd, nm, dmSituacao, dmTipoProgramacao]. Column 0 returns index 1 and
		 * column 1 returns index 2. Column 2 takes index 3 through the AtivoInativo domain, and
		 * column 3 takes index 4 through the programming-type domain, both showing the option's
		 * meaning.
		 */
		public Object getValue(Object bean, int col) {
			Object[] pontoProgramacao = (Object[])bean;
			
			if(col == 2){
				
				return AtivoInativo.ativoInativoDomain().getDomainOption(pontoProgramacao[3]).getMeaning();				
				
			}else if(col == 3){			
			
				return DomainFactory.tipoProgramacao().getDomainOption(pontoProgramacao[4]).getMeaning(); 
			}
			
			return pontoProgramacao[col + 1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.programacaoproducao.cliente.PontoProgramacaoFrm";
		}
	}
}
