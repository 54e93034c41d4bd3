/*
 * Builds an HQL lookup that lists the active machines linked to one subproduct classification
 * model, giving rows of machine id and code. getParameters creates five named parameters on its
 * first call. getQuery reads them by array position, so getParameters must run before getQuery.
 * Each parameter that has a value adds one restriction. Without a model id the query returns no
 * machines. MaquinaView reads each resulting Object[] row by index.
 */
package com.belrifen.antara.classificacao.subproduto.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class MaquinaClassificacaoSubprodutoLookup extends AbstractLookupDefinition<Maquina>{

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_NOT_TIPO_MAQUINA = "tipoMaquina";
	public static final String PARAMETER_ID_MODELO_SUBPRODUTO = "idModeloSubproduto";
	/**
	 * Filled on the first getParameters call and reused afterwards; getQuery indexes it without a
	 * null check, so calling getQuery first throws NullPointerException.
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
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[5];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_NOT_TIPO_MAQUINA);
			parameters[4] = new LookupParameter(PARAMETER_ID_MODELO_SUBPRODUTO);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select maqu.idMaquina ");
		hql.append("       ,maqu.cdMaquina ");
		hql.append("from Maquina as maqu ");
		hql.append("where maqu.dmSituacao = 'A' ");
		
		// Positions follow the order set in getParameters: 0 identifier, 2 company, 3 machine type
		// to exclude, 4 model. Slot 1, the filter, adds no clause here.
		if (this.parameters[0].getValue() != null) {
			hql.append("  and maqu.idMaquina = :identifier ");
		}
		if (this.parameters[2].getValue() != null) {
			hql.append("  and maqu.empresa.cdEmpresa = :cdEmpresa ");
		}
		if (this.parameters[3].getValue() != null) {
			// Excludes the given type rather than selecting it: with tipoMaquina 'X', every active
			// machine of any other type stays. Under SQL comparison rules, a machine whose type is
			// null is dropped too.
			hql.append(" and maqu.dmTipoMaquina <> :tipoMaquina ");
		}
		if (this.parameters[4].getValue() != null) {
			// Keeps only the machines that have a ModeloClassificacaoSubprodutoMaquina row for the
			// given model.
			hql.append(" and maqu.idMaquina in ( select moma.maquina.idMaquina from ModeloClassificacaoSubprodutoMaquina moma ");
			hql.append(" \t\t\t\t\t\t\twhere moma.modeloClassificacaoSubproduto.idModeloClassificacaoSubproduto = :idModeloSubproduto ) ");
		} else {
			// without a model no machine is listed
			hql.append(" and 1 = 2 ");
		}
		return hql.toString();
	}
	
	@Override
	public LookupView getView() {
		return new MaquinaView();
	}
	
	class MaquinaInitializer implements LookupInitializer<Maquina> {
		@Override
		public Maquina initialize(Maquina maquina) {
			Hibernate.initialize(maquina.getEmpresa());
			return maquina;
		}
	}
	
	class MaquinaView extends AbstractLookupView {
		
		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public Object getValue(Object bean, int col) {
			// Each bean is one select row: index 0 is idMaquina and index 1 is cdMaquina. With a
			// single column, only index 0 is read.
			Object[] maquina = (Object[]) bean;
			return maquina[col];
		}

		@Override
		public boolean canAddNewRecords() {
			// This lookup offers no shortcut for creating a new machine.
			return false;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.formulacao.cliente.MaquinaFrm";
		}
	}
}
