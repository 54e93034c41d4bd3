/*
 * Defines a lookup that lists tax calculation periods, with an optional identifier, tax-name
 * filter, company and tax. getParameters creates the four parameters once, and getQuery reads
 * their values from that same array, so getParameters must run before getQuery. The query returns
 * five columns per row. The view shows the last four, and the initializer loads the tax of a
 * chosen period.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

/**
 * Faz a sele&ccedil;&atilde;o do per&iacute;odo de apura&ccedil;&atilde;o, com filtro opcional na empresa e no
 * imposto.
 */
public class PeriodoApuracaoLookup extends AbstractLookupDefinition<PeriodoApuracao> {

	/**
	 * Created lazily in getParameters. getQuery reads it by position, so the order identifier,
	 * filter, company, tax must stay in step with the query conditions.
	 */
	private LookupParameter[] parameters;
	public static final String PARAMETER_EMPRESA = "empresa";
	public static final String PARAMETER_IMPOSTO = "imposto";

	public PeriodoApuracaoLookup() {

		setInitializer(new PeriodoApuracaoInitializer());
	}

	@Override
	public PeriodoApuracao getBean() {

		return new PeriodoApuracao();
	}

	@Override
	public String getName() {

		return "periodoApuracao";
	}

	@Override
	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new IntegerLookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_IMPOSTO);
		}

		return parameters;
	}

	@Override
	public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append("select peap.idPeriodoApuracao ");
        hql.append("\t   ,peap.sqPeriodoApuracao ");
        hql.append("  \t   ,impo.nmImposto ");
        hql.append("       ,peap.dtInicialApuracao ");
        hql.append("       ,peap.dtFinalApuracao ");
        hql.append("from PeriodoApuracao as peap ");
        hql.append("inner join peap.imposto as impo ");
        // The always-true condition lets each optional filter below start with "and".
        hql.append("where 1 = 1 ");
        if (parameters[0].getValue() != null) {
            // The identifier is matched against the sequence number, not against the
            // idPeriodoApuracao column.
            hql.append(" and peap.sqPeriodoApuracao = :identifier ");
        }
        // A null, empty or whitespace-only filter adds no condition.
        if (StringUtils.isNotBlank((String) parameters[1].getValue())) {
            hql.append(" and impo.nmImposto like :filter");
        }
        if (parameters[2].getValue() != null) {
            hql.append(" and peap.empresa = :empresa ");
        }
        if (parameters[3].getValue() != null) {
            hql.append(" and peap.imposto = :imposto ");
        }
        return hql.toString();
    }

	@Override
	public LookupView getView() {

		return new PeriodoApuracaoView();
	}

	class PeriodoApuracaoView extends AbstractLookupView {

		public String getColumnName(int column) {

			switch (column) {
				case (0)  : return DefaultMessages.get("SEQ");
				case (1)  : return DefaultMessages.get("IMPOSTO");
				case (2)  : return DefaultMessages.get("DATA_INICIAL");
				case (3)  : return DefaultMessages.get("DATA_FINAL");

				default : return null;
			}
		}

		public int getColumnCount() {

			// Four columns are shown against five selected; getValue shifts each index by one.
			return 4;
		}

		public Object getValue(Object bean, int column) {

			// Each bean is one query row as an Object array. For example, view column 0 reads
			// row[1], the sqPeriodoApuracao value, and column 3 reads row[4], dtFinalApuracao.
			Object[] row = (Object[]) bean;

			// a primeira coluna da consulta (id) nao e exibida
			return row[column + 1];
		}
	}

	class PeriodoApuracaoInitializer implements LookupInitializer<PeriodoApuracao> {

		public PeriodoApuracao initialize(PeriodoApuracao periodoApuracao) {

			// Forces the lazy tax association to load before the period is handed back.
			Hibernate.initialize(periodoApuracao.getImposto());
			return periodoApuracao;
		}
	}
}
