/*
 * Lists Maquina rows whose dmSituacao is 'A' as id, code and name, filtered by whichever of seven
 * parameters the caller has set. getParameters builds the array once, and getQuery reads each
 * value by its fixed index, appending one HQL clause per non-null value. MaquinaView skips the id
 * and shows code and name. MaquinaInitializer, chosen by getInitializer unless another initializer
 * was set, loads the associations a selected machine needs.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.DefaultInitializer;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MaquinaLookup extends AbstractLookupDefinition<Maquina> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_OPERACAO = "operacao";	
	public static final String PARAMETER_IN_OPERACAO = "inOperacao";	
	public static final String PARAMETER_NOT_TIPO_MAQUINA = "tipoMaquina";
	public static final String PARAMETER_ESTRUTURA_GERENCIAL = "estruturaGerencial";
	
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
	public LookupParameter[] getParameters() {
		// getQuery reads these slots by position (0 identifier, 1 filter, 2 cdEmpresa, 3 operacao,
		// 4 inOperacao, 5 tipoMaquina, 6 estruturaGerencial), so a new parameter must be appended
		// at the end, not inserted.
		if (parameters == null) {
			parameters = new LookupParameter[7];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_OPERACAO);
			parameters[4] = new LookupParameter(PARAMETER_IN_OPERACAO);
			parameters[5] = new LookupParameter(PARAMETER_NOT_TIPO_MAQUINA);
			parameters[6] = new LookupParameter(PARAMETER_ESTRUTURA_GERENCIAL);
		}
		return parameters;
	}
	
	@Override
	public LookupInitializer getInitializer() {
		// Only the DefaultInitializer is replaced, so an initializer set explicitly on this lookup
		// is kept.
		if (super.getInitializer() instanceof DefaultInitializer)
			return new MaquinaInitializer();
		return super.getInitializer();
	}
		
	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		
		hql.append("select maqu.idMaquina ");
		hql.append("      ,maqu.cdMaquina ");
		hql.append("      ,maqu.nmMaquina ");
		hql.append("from Maquina as maqu ");
		hql.append("where maqu.dmSituacao = 'A' ");
		
		// identifier wins over filter: when both are set, only the exact match on cdMaquina
		// applies. filter is compared with like against both code and name; no wildcards are
		// appended, so the bound value must carry them.
		if (parameters[0].getValue() != null)
			hql.append("  and maqu.cdMaquina = :identifier ");
		else if (parameters[1].getValue() != null)
			hql.append("  and (maqu.cdMaquina like :filter or maqu.nmMaquina like :filter) ");
		
		if (parameters[2].getValue() != null)
			hql.append("  and maqu.empresa.cdEmpresa = :cdEmpresa ");
		
		// Keeps only machines that have a MaquinaOperacao row for the given operacao.
		if (parameters[3].getValue() != null) {
			hql.append("  and exists (select maop.idMaquinaOperacao "); 
			hql.append("              from   MaquinaOperacao as maop "); 
			hql.append("              where  maop.operacao = :operacao "); 
			hql.append("                and  maop.maquina = maqu) "); 
		}
		
		// The inOperacao value is never bound; any non-null value keeps machines that have at
		// least one MaquinaOperacao row.
		if (parameters[4].getValue() != null) {
			hql.append(" and exists ( select maop.idMaquinaOperacao ");
			hql.append("             from   MaquinaOperacao as maop ");
			hql.append("             where  maop.maquina = maqu) ");
		}
		
		// Excludes machines of the given dmTipoMaquina rather than selecting them.
		if (parameters[5].getValue() != null) 
			hql.append(" and maqu.dmTipoMaquina <> :tipoMaquina ");
		
		if (parameters[6].getValue() != null) {
			hql.append(" and maqu.estruturaGerencial = :estruturaGerencial ");
		}
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new MaquinaView();
	}

	class MaquinaView extends AbstractLookupView {
		
		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = {50, 300};
			return columnWidth[column];
		}
		
		@Override
		public int getWidth() {
			return 500;
		}
		
		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0 : return DefaultMessages.get("CODIGO");
			case 1 : return DefaultMessages.get("DESCRICAO");
			default : return null;
			}
		}
		
		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] maquina = (Object[]) bean;
			// The row is [idMaquina, cdMaquina, nmMaquina]; the +1 skips the id, so column 0 shows
			// cdMaquina and column 1 nmMaquina, matching widths 50 and 300.
			return maquina[col+1];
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
			Hibernate.initialize(maquina.getEmpresa());
			Hibernate.initialize(maquina.getEstruturaGerencial());
			// getTipoEstrutura is reached only when the estruturaGerencial is non-null; a machine
			// without one would otherwise throw a NullPointerException.
			if (null != maquina.getEstruturaGerencial()) {
				Hibernate.initialize(maquina.getEstruturaGerencial().getTipoEstrutura());
			}
			Hibernate.initialize(maquina.getDmTipoMaquina());
			Hibernate.initialize(maquina.getSetor());
			Hibernate.initialize(maquina.getUnidadeMedida());
			return maquina;
		}
	}
	
}
