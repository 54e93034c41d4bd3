/*
 * Defines the "procedencia" lookup: three parameters built once by getParameters, a query over
 * Procedencia narrowed by identifier or name filter and by situation, and a three-column view of
 * the rows. getQuery reads the parameters field directly, so getParameters must have been called
 * first.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ProcedenciaLookup extends AbstractLookupDefinition<Procedencia>{
	
	public static final String PARAMETER_SITUACAO = "situacao";
	
	/**
	 * Lazily built; getQuery reads slots by index, so slot 2 must stay the situation parameter.
	 */
	private LookupParameter[] parameters;

	@Override
	public Procedencia getBean() {
		return new Procedencia();
	}

	@Override
	public String getName() {
		return "procedencia";
	}

	@Override
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_SITUACAO);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select proc.idProcedencia ");
		hql.append("        ,proc.nmProcedencia ");
		hql.append("        ,proc.dmSituacao ");
		hql.append(" from Procedencia as proc ");
		// "1=1" lets each optional condition start with "and".
		hql.append(" where 1=1 ");
		
		// The identifier is matched against idProcedencia itself; when set, the name filter is
		// ignored.
		if(parameters[0].getValue() != null){
			hql.append(" and proc.idProcedencia = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append(" and proc.nmProcedencia like :filter ");
		}
		
		// Independent of the identifier and filter branch, so it can combine with either.
		if(parameters[2].getValue() != null){
			hql.append(" and proc.dmSituacao = :situacao ");
		}
		
		return hql.toString();
	}
	@Override
	public LookupView getView() {
		return new ProcedenciaView();
	}
	class ProcedenciaView extends AbstractLookupView{

		public String getColumnName(int index) {
			switch (index) {
			case 0:
				
				return DefaultMessages.get("CODIGO");
				
			case 1:
				
				return DefaultMessages.get("DESCRICAO");
				
			case 2:
				
				return DefaultMessages.get("SITUACAO");
				
			}
			return null;
		}

		public int getColumnCount() {
			return 3;
		}

		/**
		 * No index offset: the id in row[0] is shown as the code column.
		 */
		public Object getValue(Object bean, int col) {
			Object[] procedencia = (Object[]) bean;
			if(col == 2){
				// Column 2 turns the raw dmSituacao into the meaning of its AtivoInativo domain
				// option.
				return AtivoInativo.ativoInativoDomain().getDomainOption(procedencia[col]).getMeaning();
			}
			return procedencia[col];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.ProcedenciaFrm";
		}
		
	}
}
