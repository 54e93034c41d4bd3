/*
 * Builds an HQL lookup of active subproduct classification models with a packaging label, shown in
 * a three-column view. The lookup is named after the entity's simple class name. getParameters
 * creates three parameters on its first call, and getQuery reads them by position, so
 * getParameters must run first. After a model is chosen, the initializer from getInitializer
 * forces Hibernate to load its company, its packaging, its items with their products, and its
 * machine links with their machines.
 */
package com.belrifen.antara.classificacao.subproduto.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubproduto;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoMaquina;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.hibernate.Hibernate;

public class ModeloClassificacaoSubprodutoLookup extends AbstractLookupDefinition<ModeloClassificacaoSubproduto> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * Filled by getParameters; getQuery reads it by index without a null check.
	 */
	private LookupParameter[] parameters;

	/**
	 * Built on the first getInitializer call and reused on later calls.
	 */
	private LookupInitializer<ModeloClassificacaoSubproduto> lookupInitializer;

	@Override
	public String getName() {
		// Returns "ModeloClassificacaoSubproduto", so renaming the entity class also changes the
		// lookup name.
		return ModeloClassificacaoSubproduto.class.getSimpleName();
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();

		hql.append("select mode.idModeloClassificacaoSubproduto ");
		hql.append(", mode.cdModeloClassificacaoSubproduto ");
		hql.append(", mode.nmModeloClassificacaoSubproduto ");
		hql.append(", emba.cdEmbalagem ||'-'|| emba.nmEmbalagem ");
		hql.append("from ModeloClassificacaoSubproduto mode ");
		hql.append("inner join mode.embalagem emba ");
		hql.append("inner join mode.empresa empr ");
		// Only models with situacao 'A' are listed, even when looking one up by identifier.
		hql.append("where mode.situacao = 'A' ");
		// The identifier is compared with the id column and takes precedence over the name filter.
		if (this.parameters[0].getValue() != null) {
			hql.append("and mode.idModeloClassificacaoSubproduto = :identifier ");
		} else if (this.parameters[1].getValue() != null) {
			hql.append("and mode.nmModeloClassificacaoSubproduto like :filter ");
		}

		if (this.parameters[2].getValue() != null) {
			// The IN form lets :cdEmpresa be bound to one company code or to a list.
			hql.append("and empr.cdEmpresa in (:cdEmpresa) ");
		}
		
		return hql.toString();
	}

	@Override
	public ModeloClassificacaoSubproduto getBean() {
		return new ModeloClassificacaoSubproduto();
	}

	@Override
	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			this.parameters = new LookupParameter[3];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			this.parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return this.parameters;
	}

	class ModeloClassificacaoSubprodutoLookupView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 520;
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths for code, name and packaging sum to 500 of the 520 view width. An index over
			// 2 throws ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 100, 200, 200 };
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// the first selected column is the id, which is not shown
			return row[column + 1];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("NOME");
			case 2:
				return DefaultMessages.get("EMBALAGEM");

			}
			// Indexes beyond 2 get no header.
			return null;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.classificacao.cliente.ModeloClassificacaoSubprodutoFrm";
		}

	}

	@Override
	public LookupView getView() {
		return new ModeloClassificacaoSubprodutoLookupView();
	}

	@Override
	public LookupInitializer<ModeloClassificacaoSubproduto> getInitializer() {
		if (this.lookupInitializer == null) {
			this.lookupInitializer = new ModeloClassificacaoSubprodutoInitializer();
		}
		return this.lookupInitializer;
	}

	class ModeloClassificacaoSubprodutoInitializer implements LookupInitializer<ModeloClassificacaoSubproduto> {
		/**
		 * Loads the model, company and packaging first. For each child list, it initializes the
		 * collection first, then each element and that element's product or machine. An empty list
		 * leaves only the collection load.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public ModeloClassificacaoSubproduto initialize(ModeloClassificacaoSubproduto value) {
			Hibernate.initialize(value);
			Hibernate.initialize(value.getEmpresa());
			Hibernate.initialize(value.getEmbalagem());

			List<ModeloClassificacaoSubprodutoItem> modelosClassificacoesSubprodutoItens = value
					.getModelosClassificacoesSubprodutoItens();
			Hibernate.initialize(modelosClassificacoesSubprodutoItens);
			for (ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem : modelosClassificacoesSubprodutoItens) {
				Hibernate.initialize(modeloClassificacaoSubprodutoItem);
				Hibernate.initialize(modeloClassificacaoSubprodutoItem.getProduto());
			}

			List<ModeloClassificacaoSubprodutoMaquina> modelosClassificacoesSubprodutoMaquinas = value
					.getModelosClassificacoesSubprodutoMaquinas();
			Hibernate.initialize(modelosClassificacoesSubprodutoMaquinas);
			for (ModeloClassificacaoSubprodutoMaquina modeloClassificacaoSubprodutoMaquina : modelosClassificacoesSubprodutoMaquinas) {
				Hibernate.initialize(modeloClassificacaoSubprodutoMaquina);
				Hibernate.initialize(modeloClassificacaoSubprodutoMaquina.getMaquina());
			}
			return value;
		}
	}

}
