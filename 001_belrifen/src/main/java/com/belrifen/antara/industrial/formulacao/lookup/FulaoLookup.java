/*
 * Defines a lookup over Fulao records with status 'A'. getParameters creates four optional
 * parameters, getQuery adds a condition for each one that is set, and FulaoView shows code and
 * name. FulaoLookupInitializer, registered in the constructor, loads the machine and the
 * management structure of a chosen record. getQuery reads the array getParameters builds, so that
 * call must come first.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Fulao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FulaoLookup extends AbstractLookupDefinition<Fulao> {

	@Override
	public Fulao getBean() {
		return new Fulao(); 
	}
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_ID_ESTRUTURA_GERENCIAL = "idEstruturaGerencial";
	
	public FulaoLookup(){
		setInitializer(new FulaoLookupInitializer()); 
	}
	
	@Override
	public String getName() {
		return "fulao"; 
	}
	
	private LookupParameter[] parameters; 
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4]; 
       		parameters[0] = new LookupParameter("identifier"); 
       		parameters[1] = new LookupParameter("filter");
       		parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
       		parameters[3] = new LookupParameter(PARAMETER_ID_ESTRUTURA_GERENCIAL);
       	}
       	return parameters; 
	}

	@Override
	public String getQuery() {		
		StringBuffer hql = new StringBuffer(); 
		// Rows hold id, code and name; the view shows the last two.
		hql.append("select fula.idMaquina ");
		hql.append("\t   ,fula.cdMaquina ");
		hql.append("\t   ,fula.nmMaquina "); 
		hql.append("from Fulao as fula "); 
		// The left join keeps records with no management structure so the parameter 3 condition
		// can still match them.
		hql.append("left join fula.estruturaGerencial as esge ");
		hql.append("where fula.dmSituacao = 'A' ");
		  
		// An exact code takes precedence; the name pattern applies only when no code is given.
		if (parameters[0].getValue() != null) {
			hql.append(" and fula.cdMaquina = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and fula.nmMaquina like :filter ");
		}
		
		if (parameters[2].getValue() != null) {
			hql.append(" and fula.empresa.cdEmpresa = :cdEmpresa ");
		}
		
		if (parameters[3].getValue() != null) {
			// Records with no structure always pass, and others must match the given id. For
			// example, id 7 keeps records on structure 7 and unassigned ones.
			hql.append(" and (esge is null or esge.idEstruturaGerencial = :idEstruturaGerencial) ");
		}

		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new FulaoView(); 
	}
	

	class FulaoView extends AbstractLookupView {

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
			Object[] row = (Object[]) bean; 
			// The index plus one skips idMaquina, so column 0 is cdMaquina and column 1 is
			// nmMaquina.
			return row[col+1];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.formulacao.cliente.FulaoFrm";
		}
		
	}
	
	class FulaoLookupInitializer implements LookupInitializer<Fulao>	{

		@Override
		public Fulao initialize(Fulao fulao) {
			Hibernate.initialize(fulao.getMaquina());
			// The structure and its type are loaded only when a structure is set, since the type
			// call dereferences it.
			if (fulao.getEstruturaGerencial() != null) {
				Hibernate.initialize(fulao.getEstruturaGerencial()); 
				Hibernate.initialize(fulao.getEstruturaGerencial().getTipoEstrutura()); 
			}
			return fulao;
		}
		
	}
	
}
