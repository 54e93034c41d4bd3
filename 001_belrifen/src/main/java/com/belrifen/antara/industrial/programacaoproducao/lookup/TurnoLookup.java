/*
 * Defines a "turno" lookup whose initializer is registered once in the constructor. getQuery
 * builds HQL over Turno, inner-joined to its empresa, filtered by up to six parameters: identifier
 * or name filter, company code, turno type, a list of excluded ids and situation. MaquinaView
 * shows code, name, and the type and situation translated through domain tables, with fixed column
 * widths. The initializer loads each selected turno's company and item collection. getParameters
 * must run before getQuery, which indexes the array directly.
 */
package com.belrifen.antara.industrial.programacaoproducao.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class TurnoLookup extends AbstractLookupDefinition<Turno> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_TIPO_TURNO = "tipoTurno";
	public static final String PARAMETER_FILTRO_UNWANTED = "unwanted";
	public static final String PARAMETER_SITUACAO = "situacao";
	
	private LookupParameter[] parameters;
	
	
	@Override
	public Turno getBean() {
		return new Turno();
	}

	/**
	 * The initializer is handed to the base class through setInitializer, instead of being
	 * returned by a getInitializer override.
	 */
	public TurnoLookup(){
		setInitializer(new TurnoInitializer());
	}
	
	@Override
	public String getName() {
		return "turno";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// getQuery reads these positions: 0 identifier, 1 filter, 2 company, 3 type, 4
			// excluded ids, 5 situation.
			parameters = new LookupParameter[6];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_TIPO_TURNO);
			parameters[4] = new LookupParameter(PARAMETER_FILTRO_UNWANTED);
			parameters[5] = new LookupParameter(PARAMETER_SITUACAO);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		
		 StringBuilder hql = new StringBuilder();
				 
				 hql.append(" select turno.idTurno ");
				 hql.append("       ,turno.cdTurno ");
				 hql.append("       ,turno.nmTurno ");
				 hql.append("       ,turno.dmTipoTurno ");
				 hql.append("       ,turno.dmSituacao ");
				 hql.append(" from Turno as turno ");
				 // The inner join drops turnos with no company, and the empr alias carries the
				 // company-code condition.
				 hql.append(" inner join turno.empresa empr ");
				 hql.append(" where 1=1 ");
				 
				 // The code match wins over the name filter when both are set. The later
				 // conditions stack independently.
				 if (parameters[0].getValue() != null) {
					hql.append(" and turno.cdTurno = :identifier ");
				} else if (parameters[1].getValue() != null) {
					hql.append(" and turno.nmTurno like :filter ");
				}
				 
				 if(parameters[2].getValue() != null){
					 hql.append(" and empr.cdEmpresa = :cdEmpresa ");
				 }
				 
				 if(parameters[3].getValue() != null){				 
					 hql.append(" and turno.dmTipoTurno = :tipoTurno ");
				 }
				 
				 // The ids bound to :unwanted are excluded through "not in".
				 if(parameters[4].getValue() != null){
					 hql.append(" and turno.idTurno not in( :unwanted )");
				 }
				 
				 if(parameters[5].getValue() != null){				 
					 hql.append(" and turno.dmSituacao = :situacao");
				 }
				 
				 
				 return hql.toString();
	}

	
	public LookupView getView() {
		return new MaquinaView();
	}
	
	


	class MaquinaView extends AbstractLookupView {
		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("TIPO");
				case 3:
					return DefaultMessages.get("SITUACAO");
				default:
					return null;
			}
		}

		public int getColumnWidth(int column) {
			// The widths follow column order. A column outside 0 to 3 throws
			// ArrayIndexOutOfBoundsException.
			int columnWidth[] = { 30, 200, 50, 50  };
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 4;
		}

		/**
		 * Rows are [id, cd, nm, dmTipoTurno, dmSituacao], and col+1 skips the id. For example,
		 * column 2 reads obj[3] through the turno-type domain, and column 3 reads obj[4] through
		 * AtivoInativo. Both return the option's meaning.
		 */
		public Object getValue(Object bean, int col) {
			Object[] obj = (Object[]) bean;
			
			if(col == 2){
				return DomainFactory.tipoTurno().getDomainOption(obj[col+1]).getMeaning();
			}else if(col == 3){
				return AtivoInativo.ativoInativoDomain().getDomainOption(obj[col+1]).getMeaning();
			}
			
			return obj[col + 1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.programacaoproducao.cliente.TurnoFrm";
		}
	}
	
	/**
	 * Unlike the other initializers, it does not call Hibernate.initialize on the turno itself,
	 * only on its company and item collection.
	 */
	class TurnoInitializer implements LookupInitializer<Turno>, Serializable{

		@Override
		public Turno initialize(Turno turno) {
			Hibernate.initialize(turno.getEmpresa());
			Hibernate.initialize(turno.getTurnosItens());
			
			return turno;
		}		
	}
}
