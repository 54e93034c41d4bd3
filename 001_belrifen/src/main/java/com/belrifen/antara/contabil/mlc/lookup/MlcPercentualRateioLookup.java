/*
 * Defines a lookup over MlcPercentualRateio records. getParameters builds its four parameters
 * once, getQuery turns whichever of them hold values into an HQL query, and the nested view maps
 * each result row to three display columns. The query selects the id, nrAnoMes, criterion name and
 * management-structure description, and the view leaves the id out. The initializer forces a
 * chosen bean's associations to load.
 */
package com.belrifen.antara.contabil.mlc.lookup;

import com.belrifen.antara.contabil.mlc.domain.MlcPercentualRateio;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("serial")
public class MlcPercentualRateioLookup extends AbstractLookupDefinition<MlcPercentualRateio> {
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_NR_ANO_MES = "nrAnoMes";

	/**
	 * Built lazily by getParameters. getQuery reads it by index, so getParameters must run first.
	 */
	private LookupParameter[] parameters;

	public MlcPercentualRateioLookup() {
		super();
        setInitializer(new MlcPercentualRateioInitializer());
	}

	@Override
	public MlcPercentualRateio getBean() {
		return new MlcPercentualRateio();
	}

	@Override
	public String getName() {
		return "mlcPercentualRateio";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null){
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_NR_ANO_MES);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder("");

		hql.append("select mlpr.idMlcPercentualRateio ");
		hql.append("     , mlpr.nrAnoMes ");
		hql.append("     , crra.nmMlcCriterioRateio ");
		hql.append("     , esge.dsEstruturaGerencial ");
		hql.append("from MlcPercentualRateio as mlpr ");
		hql.append("left join mlpr.empresa as empr ");
		hql.append("left join mlpr.mlcCriterioRateio as crra ");
		hql.append("left join mlpr.estruturaGerencial as esge ");
		// The 'where 1=1' clause lets every optional condition below start with 'and'.
		hql.append("where 1=1 ");

		// An exact identifier takes precedence over the free-text filter, and only one of the two
		// is applied.
		if (parameters[0].getValue() != null) {
			hql.append("and mlpr.idMlcPercentualRateio = :identifier ");
		} else if (parameters[1].getValue() != null){
			hql.append("and mlpr.nrAnoMes like :filter ");
		}

		// Company and period conditions are added independently of the above. When filter and
		// nrAnoMes are both set, a row must match both.
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}

		if (parameters[3].getValue() != null) {
			hql.append(" and mlpr.nrAnoMes = :nrAnoMes ");
		}

		hql.append("order by mlpr.nrAnoMes desc ");

		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new MlcPercentualRateioView();
	}

	class MlcPercentualRateioView extends AbstractLookupView {
		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("MES_/_ANO");
			case 1:
				return DefaultMessages.get("CRITERIO_RATEIO");
			case 2:
				return DefaultMessages.get("ESTRUTURA_GERENCIAL");
			default:
				return null;
			}
		};

		@Override
		public int getWidth() {
			return 600;
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths of the three view columns, indexed like getColumnName.
			int[] columnWidth = { 10, 20, 300 };
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {
			return 3;
		};

		@Override
		public Object getValue(Object bean, int column) {
			// Each bean is one query row: index 0 is the id, 1 is nrAnoMes, 2 is the criterion
			// name and 3 is the structure description.
			Object[] obj = (Object[]) bean;
			if (column == 0){
				String nrAnoMes = (String) obj[1];
				// Splits at character 4 and swaps the parts, so "202403" shows as "03 / 2024".
				return nrAnoMes.substring(4)+" / "+nrAnoMes.substring(0,4);
			}else{
				// Columns 1 and 2 are shifted one past the id, so they read indices 2 and 3.
				return obj[column+1];
			}
		};

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.mlc.cliente.MlcPercentualRateioFrm";
		};
	}

    class MlcPercentualRateioInitializer implements LookupInitializer<MlcPercentualRateio> {

        /**
         * Forces four lazy associations of the bean to load, then returns the same bean.
         */
        public MlcPercentualRateio initialize(MlcPercentualRateio bean) {
            Hibernate.initialize(bean.getEmpresa());
            Hibernate.initialize(bean.getEstruturaGerencial());
            Hibernate.initialize(bean.getMlcCriterioRateio());
            Hibernate.initialize(bean.getMlcMapaCusto());
            return bean;
        }
    }
}
