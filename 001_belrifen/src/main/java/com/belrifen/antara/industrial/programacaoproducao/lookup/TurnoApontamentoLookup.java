/*
 * Defines a "turno" lookup that only returns turnos whose dmTipoTurno is 'N'. The search can be
 * narrowed by turno id and by company code. The view shows a single column taken straight from the
 * result row. The initializer loads the company, the turnosItens collection and each item in it.
 * getQuery reads the parameter array directly, so getParameters must run first.
 */
package com.belrifen.antara.industrial.programacaoproducao.lookup;

import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class TurnoApontamentoLookup extends AbstractLookupDefinition<Turno>{
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	private LookupParameter[] parameters;
	
	public Turno getBean() {
		return new Turno();
	}
	
	
	public String getName() {
		return "turno";
	}
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// getQuery reads only index 0 (identifier) and index 2 (company code).
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return parameters;
	}
	
	
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select turno.idTurno ");
		hql.append("        , turno.cdTurno ");
		hql.append(" from Turno as turno ");
		// This fixed condition opens the where clause, so the optional conditions below start with
		// "and".
		hql.append(" where turno.dmTipoTurno = 'N' ");
		
		if (parameters[0].getValue() != null) {
			// Here the identifier is compared with idTurno, not cdTurno.
			hql.append(" and turno.idTurno = :identifier ");
		}
		
		if(parameters[2].getValue() != null){
			hql.append(" and turno.empresa.cdEmpresa = :cdEmpresa ");
		}
		
		
		return hql.toString();
		
	}
	
	
	public LookupView getView() {
		return new TurnoView();
	}
	
	
	class TurnoView extends AbstractLookupView {
		
		public int getColumnCount() {
			return 1;
		}
		
		public Object getValue(Object bean, int col) {
			Object[] turno = (Object[])bean;
			
			// Rows are [idTurno, cdTurno] and there is no offset, so the single column 0 shows
			// element 0, the idTurno.
			return turno[col];
			
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.programacaoproducao.cliente.TurnoFrm";
		}
	}
	
	public LookupInitializer<Turno> getInitializer() {
		// A new initializer is built on every call; nothing is cached.
		return new TurnoApontamentoInitializer();
	}
	
	class TurnoApontamentoInitializer implements LookupInitializer<Turno>{
		
		public Turno initialize(Turno turno) {
			
			Hibernate.initialize(turno);
			Hibernate.initialize(turno.getEmpresa());
			Hibernate.initialize(turno.getTurnosItens());
			
			// Each item is loaded only when CollectionsUtil.isNotEmpty accepts the collection.
			if(CollectionsUtil.isNotEmpty(turno.getTurnosItens())){
				for (TurnoItem turnoItem : turno.getTurnosItens()){
					Hibernate.initialize(turnoItem);
				}
			}
			
			return turno;
		}	
	}
}
