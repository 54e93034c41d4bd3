/*
 * Defines the lookup for classification models, with four positional parameters that switch
 * optional HQL conditions on or off. getParameters fills the array lazily and getQuery reads it by
 * index, so the parameters must be obtained and valued first. Query rows carry only id and name,
 * which the view shows directly. The initializer loads the company, packaging, default supplier
 * brand and every item of a chosen model.
 */
package com.belrifen.antara.classificacao.lookup;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ModeloClassificacaoLookup extends AbstractLookupDefinition<ModeloClassificacao> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";

	private LookupParameter[] parameters;

	public ModeloClassificacaoLookup() {
		this.setInitializer(new ModeloClassificacaoInitializer());
	}

	public ModeloClassificacao getBean() {
		return new ModeloClassificacao();
	}

	public String getName() {
		return "modeloClassificacao";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_DM_SITUACAO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select mocl.idModeloClassificacao ");
		hql.append("      , mocl.nomeModeloClassificacao ");
		hql.append(" from ModeloClassificacao as mocl ");
		hql.append(" left join mocl.empresa as empr ");
		hql.append(" where 1 = 1 ");
		// An exact id match takes precedence; the name filter is used only when no identifier is
		// given.
		if (parameters[0].getValue() != null) {
			hql.append(" and mocl.idModeloClassificacao = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and mocl.nomeModeloClassificacao like :filter ");
		}

		if (parameters[2].getValue() != null) {
			// The left join plus the null test keeps models that have no company: with cdEmpresa
			// set, a model tied to another company is excluded, but a company-less model still
			// appears.
			hql.append(" and (empr is null or empr.cdEmpresa = :cdEmpresa) ");
		}

		if (parameters[3].getValue() != null) {
			hql.append(" and mocl.situacao = :dmSituacao ");
		}
		return hql.toString();
	}

	public LookupView getView() {
		return new ModeloClassificacaoLookup.ModeloClassificacaoView();
	}

	class ModeloClassificacaoView extends AbstractLookupView {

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
			// There is no offset because the row has only id and name: column 0 shows the model id
			// under the code header and column 1 shows the name.
			return row[column];
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = new int[] { 50, 100 };
			// Only indexes 0 and 1 exist; any other index throws ArrayIndexOutOfBoundsException.
			return columnWidth[column];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.classificacao.cliente.ModeloClassificacaoFrm";
		}
	}

	class ModeloClassificacaoInitializer implements LookupInitializer<ModeloClassificacao> {
		public ModeloClassificacao initialize(ModeloClassificacao bean) {
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getEmbalagem());
			Hibernate.initialize(bean.getMarcaFornecedorPadrao());
			// Initializes each item so that the collection and its elements can be read after the
			// lookup returns the bean.
			for (ModeloClassificacaoItem item : bean.getItens()) {
				Hibernate.initialize(item);
			}
			return bean;
		}
	}
}
