/*
 * Lists Maquina rows whose dmSituacao is 'A' as id and code pairs, optionally narrowed to one
 * idMaquina or one company. getParameters builds the shared parameter array, and getQuery reads
 * the values set on it, so getParameters must run first. MaquinaView reads the result rows by
 * position, and MaquinaInitializer loads a chosen machine's empresa.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class MaquinaApontamentoLookup extends AbstractLookupDefinition<Maquina> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	/**
	 * Built once by getParameters and reused; getQuery indexes it directly, so it stays null until
	 * getParameters has run.
	 */
	private LookupParameter[] parameters;
	
	@Override
	public Maquina getBean() {
		return new Maquina();
	}
	
	@Override
	public String getName() {
		return "maquina";
	}
	
	@Override
	public LookupInitializer<Maquina> getInitializer() {
		return new MaquinaInitializer();
	}
	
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
		
		hql.append(" select maqu.idMaquina ");
		hql.append("       ,maqu.cdMaquina ");
		hql.append(" from Maquina as maqu ");
		hql.append("where maqu.dmSituacao = 'A' ");
		
		// Each clause is added only when its value is set; with no values every row with
		// dmSituacao 'A' is returned.
		if (parameters[0].getValue() != null)
			hql.append(" and maqu.idMaquina = :identifier ");
		
		if (parameters[2].getValue() != null)
			hql.append(" and maqu.empresa.cdEmpresa = :cdEmpresa ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new MaquinaView();
	}

	class MaquinaView extends AbstractLookupView {
		
		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public Object getValue(Object bean, int col) {
			// Each row is [idMaquina, cdMaquina] from getQuery, and with one column col is always
			// 0, so the cell shows idMaquina.
			Object[] maquina = (Object[]) bean;
			return maquina[col];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.formulacao.cliente.MaquinaFrm";
		}
	}
	
	class MaquinaInitializer implements LookupInitializer<Maquina> {
		@Override
		public Maquina initialize(Maquina maquina) {
			// Forces the lazy empresa association to load so it can be read once the entity is
			// outside its Hibernate session.
			Hibernate.initialize(maquina.getEmpresa());
			return maquina;
		}
	}
	
}
