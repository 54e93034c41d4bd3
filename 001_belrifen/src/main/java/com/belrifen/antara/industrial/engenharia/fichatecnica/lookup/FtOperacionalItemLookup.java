/*
 * Defines a lookup for operational flow items. getQuery builds an HQL select from the parameter
 * values, the view shows four columns from each result row, and the initializer loads the lazy
 * associations of a chosen item. getParameters must run before getQuery, since the query reads the
 * array that getParameters creates on its first call and keeps for later calls.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.lookup;

import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FtOperacionalItemLookup extends
		AbstractLookupDefinition<FtOperacionalItem> {

	public static final String PARAMETER_FT_TONALIDADE = "ftTonalidade";

	private LookupParameter[] parameters;

	/**
	 * Método que deverá retornar um bean "vazio", no caso, sem dados do
	 * resultado.
	 * 
	 */

	@Override
	public FtOperacionalItem getBean() {
		return new FtOperacionalItem();
	}

	/**
	 * Método que deverá retornar um NOME para essa lookup.
	 * 
	 */

	public String getName() {
		return "ftOperacionalItem";
	}

	/**
	 * Método onde os parâmetros são definidos (identifier, filter e
	 * ftTonalidade).
	 */

	public LookupParameter[] getParameters() {
		if (parameters == null) {

			// Order matters: getQuery reads index 0 as identifier, 1 as filter and 2 as
			// ftTonalidade.
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_FT_TONALIDADE);

		}
		return parameters;
	}

	public String getQuery() {

		StringBuilder hql = new StringBuilder();

		// Each row is an Object array of five values: id, sequence, name, operation code and
		// operation name; the view relies on this order.
		hql.append(" select ftOperacional.idFtOperacionalItem  ");
		hql.append(" ,ftOperacional.sqFtOperacionalItem  ");
		hql.append(" ,ftOperacional.nmOperacionalItem  ");
		hql.append(" ,oper.cdOperacao  ");
		hql.append(" ,oper.nmOperacao  ");
		hql.append(" from FtOperacionalItem as ftOperacional ");
		hql.append(" inner join ftOperacional.operacao oper ");
		hql.append(" where 1=1 ");

		// Filtrar pela sequência do item
		if (parameters[0].getValue() != null) {
			// An identifier match wins: the name filter applies only when no identifier is given.
			// No wildcards are added, so the filter value must carry its own.
			hql.append(" and ftOperacional.sqFtOperacionalItem = :identifier ");

		} else if (parameters[1].getValue() != null) {
			hql.append(" and ftOperacional.nmOperacionalItem like :filter ");
		}

		// The tonalidade restriction combines with either of the above or stands alone.
		if (parameters[2].getValue() != null) {
			hql.append(" and ftOperacional.ftTonalidade = :" + PARAMETER_FT_TONALIDADE + " ");
		}

		hql.append(" order by ftOperacional.sqFtOperacionalItem ");

		return hql.toString();
	}

	@Override
	public LookupInitializer<FtOperacionalItem> getInitializer() {
		return new FtOperacionalItemInitializer();
	}

	public LookupView getView() {
		return new FtOperacionalItemView();
	}

	/**
	 * Implementação da view, define como o objeto será renderizado.
	 */
	class FtOperacionalItemView extends AbstractLookupView {

		/**
		 * Columns outside 0 to 3 have no name and give null.
		 */
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("SEQUENCIA");
			case 1:
				return DefaultMessages.get("FLUXO_OPERACIONAL");
			case 2:
				return DefaultMessages.get("OPERACAO");
			case 3:
				return DefaultMessages.get("DESCRICAO");
			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 4;
		}

		public Object getValue(Object bean, int col) {

			// carregar um objeto da linha

			Object[] ftOperacionalItem = (Object[]) bean;
			// Skips the id at index 0, so view column 0 shows the sequence and column 3 the
			// operation name.
			return ftOperacionalItem[col + 1];

		}
	}

	class FtOperacionalItemInitializer implements
			LookupInitializer<FtOperacionalItem> {

		@Override
		public FtOperacionalItem initialize(FtOperacionalItem ftOperacionalItem) {

			// Forces loading of the operation, each of its company links with their company and
			// origin operation, and the tonalidade, each only when present; the same object is
			// returned.
			if (ftOperacionalItem.getOperacao() != null) {
				Hibernate.initialize(ftOperacionalItem.getOperacao());
				if (ftOperacionalItem.getOperacao().getOperacoesEmpresas() != null
						&& ftOperacionalItem.getOperacao()
								.getOperacoesEmpresas().size() > 0) {
					for (OperacaoEmpresa opem : ftOperacionalItem.getOperacao()
							.getOperacoesEmpresas()) {
						Hibernate.initialize(opem);
						Hibernate.initialize(opem.getEmpresa());
						Hibernate.initialize(opem.getOperacaoOrigem());

					}
				}
			}
			if (ftOperacionalItem.getFtTonalidade() != null) {
				Hibernate.initialize(ftOperacionalItem.getFtTonalidade());
			}

			return ftOperacionalItem;

		}
	}

}
