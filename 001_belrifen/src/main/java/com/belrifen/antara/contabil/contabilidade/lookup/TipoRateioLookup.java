/*
 * Lists apportionment types (TipoRateio) whose bases all belong to one company, optionally
 * narrowed by code, description or tpRateio value. getParameters builds the identifier, filter and
 * tpRateio parameters once, and getQuery reads them to build the HQL. TipoRateioView renders code,
 * description, structure type and a translated rateio type. The constructor registers a
 * TipoRateioInitializer, and getInitializer hands out a new one on each call. The initializer
 * walks bases, managerial structures and their companies. getParameters must run before getQuery.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.TipoRateio;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoRateioLookup extends AbstractLookupDefinition<TipoRateio> {

	public static final String PARAMETER_TP_RATEIO = "tpRateio";

	/**
	 * Index 0 is the identifier, 1 the filter and 2 the tpRateio value; getQuery reads them by
	 * position once getParameters has built them.
	 */
	private LookupParameter[] parameters;

	public TipoRateioLookup(){
		setInitializer(new TipoRateioInitializer());
	}

	@Override
	public TipoRateio getBean() {
		return new TipoRateio();
	}

	@Override
	public String getName() {
		return "tipoRateio";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_TP_RATEIO);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select tira.cdRateio ");
		hql.append("     , tira.dsRateio ");
		hql.append("     , ties.dsTipoEstrutura ");
		hql.append("     , tira.tpRateio ");
		hql.append("from TipoRateio as tira ");
		// A left join keeps types with no structure type; their column 2 is then null.
		hql.append("left join tira.tipoEstrutura as ties ");
		hql.append("where 1=1 ");
		// The identifier takes precedence: when it is set, the description filter is not applied.
		if (parameters[0].getValue() != null) {
			hql.append(" and tira.cdRateio = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and tira.dsRateio like :filter ");
		}
		// The tpRateio restriction is added independently of the identifier/filter choice.
		if (parameters[2].getValue() != null) {
			hql.append(" and tira.tpRateio = :tpRateio ");
		}
		// Keeps a type only when its number of bases equals the count of its bases whose
		// managerial structure is linked to the company bound to :companyCode. For example, a type
		// with 3 bases, 2 of them linked to company 10, gives 3 ≠ 2 and is dropped. A type with no
		// bases gives 0 = 0 and is kept. This subquery is always appended, whatever the declared
		// parameters hold.
		hql.append(" and tira.basesRateios.size = ( select count( bara ) ");
		hql.append("                               from BaseRateio bara ");
		hql.append("                               inner join bara.estruturaGerencial esge ");
		hql.append("\t\t\t                   inner join esge.estruturasEmpresas esem ");
		hql.append("\t\t\t                   inner join esem.empresa empr ");
		hql.append("                               where bara.tipoRateio = tira ");
		hql.append("                               and empr.cdEmpresa = :companyCode ) ");

		hql.append(" order by tira.cdRateio ");
		return hql.toString();
	}

	@Override
	public LookupInitializer<TipoRateio> getInitializer() {
		// Builds a new initializer on every call.
		return new TipoRateioInitializer();
	}

	@Override
	public LookupView getView() {
		return new TipoRateioView();
	}

	class TipoRateioView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// Four widths for code, description, structure type and rateio type, in select order.
			int[] columnWidth = new int[] { 40, 150, 150, 150 };
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("TIPO_ESTRUTURA");
			case 3:
				return DefaultMessages.get("RATEIO");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object element, int col) {
			Object[] bean = (Object[]) element;
			if (col == 3) {
				// Column 3 is the rateio type, translated through the rateio criterion
				// domain.
				return DomainFactory.tipoCriterioRateio().getDomainOption(bean[col]).getMeaning();
			}
			return bean[col];
		}

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.contabilidade.cliente.TipoRateioFrm";
		}

	}
	
	class TipoRateioInitializer implements LookupInitializer<TipoRateio> {
		
		@Override
		public TipoRateio initialize(TipoRateio bean) {
			// Loads the criterion and the structure type first, then the bases collection, before
			// iterating it.
			Hibernate.initialize(bean.getMlcCriterioRateio());
			Hibernate.initialize(bean.getTipoEstrutura());
			Hibernate.initialize(bean.getBasesRateios());
			// The null check skips the walk when there is no bases collection.
			if (bean.getBasesRateios() != null) {
				for (BaseRateio br : bean.getBasesRateios()) {
					Hibernate.initialize(br.getEstruturaGerencial());
					// Companies are loaded only for structures that have company links, so each
					// base's structure and its companies can be read after the session.
					if (CollectionsUtil.isNotEmpty(br.getEstruturaGerencial().getEstruturasEmpresas() )) {
						for (EstruturaEmpresa estruturaEmpresa : br.getEstruturaGerencial().getEstruturasEmpresas()) {
							Hibernate.initialize(estruturaEmpresa.getEmpresa());
						}
					}
				}
			}
			return bean;
		}
	}

}
