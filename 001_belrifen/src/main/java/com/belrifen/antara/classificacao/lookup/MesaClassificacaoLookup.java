/*
 * Defines the lookup for classification tables. It names itself, declares three search parameters,
 * builds an HQL query from whichever parameters carry values, and supplies a two-column view and
 * an initializer. getParameters creates the parameter array lazily, and getQuery reads that same
 * array by index, so the parameters must be obtained and valued before the query is requested.
 * Each query row holds id, code and name. The view shows code and name, and the initializer loads
 * the volume numbering line of a chosen bean.
 */
package com.belrifen.antara.classificacao.lookup;

import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MesaClassificacaoLookup extends AbstractLookupDefinition<MesaClassificacao> {

	public static String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	private LookupParameter[] parameters;
	
	public MesaClassificacaoLookup() {
		this.setInitializer(new MesaClassificacaoInitializer());
	}

	public  MesaClassificacao getBean() {
		return new MesaClassificacao();
	}

	public String getName() {
		return "mesaClassificacao";
	}

	public LookupParameter[] getParameters() {
		// The array is built once and reused, so values set on these objects persist between
		// calls; getQuery reads indexes 0 to 2 by position.
		if (parameters == null){
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select mecl.idMesaClassificacao, mecl.cdMesaClassificacao, mecl.nmMesaClassificacao ");
		hql.append(" from MesaClassificacao as mecl ");
		hql.append(" inner join mecl.empresa as empr ");
		// The always-true clause lets every optional condition start with and.
		hql.append(" where 1 = 1 ");
		// The identifier takes precedence over the filter: with both set, only the exact code
		// match is applied and the like-filter is dropped.
		if (parameters[0].getValue() != null) {
			hql.append(" and mecl.cdMesaClassificacao = :identifier ");
		}else if (parameters[1].getValue() != null) {
			hql.append(" and mecl.nmMesaClassificacao like :filter ");
		}
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}
		return hql.toString();
	}

	public LookupView getView() {
		return new MesaClassificacaoLookup.MesaClassificacaoView();
	}

	class MesaClassificacaoView extends AbstractLookupView {

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}

		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// Slot 0 of the row holds the id, which is skipped here: column 0 returns the code
			// from row[1] and column 1 returns the name from row[2].
			return row[column + 1];
		}
		
		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = new int[] {50, 100};
			return columnWidth[column];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.classificacao.cliente.MesaClassificacaoFrm";
		}
	}

	class MesaClassificacaoInitializer implements LookupInitializer<MesaClassificacao> {
		public MesaClassificacao initialize(MesaClassificacao mesaClassificacao) {
			Hibernate.initialize(mesaClassificacao.getLinhaNumeracaoVolume());
			return mesaClassificacao;
		}
	}
}
