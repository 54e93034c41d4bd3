/*
 * Builds a lookup over SugestaoOperacaoEstoque. getParameters creates four parameters: identifier,
 * filter, cdPrograma and cdEmpresa. getQuery returns each suggestion's id, nmTipoOrdemProducao and
 * the nmOperacaoEstoque of its saida, entrada and transferencia operations. TipoRomaneioView shows
 * those five values as columns, and the nested initializer loads a suggestion's associations
 * through Hibernate.initialize. getParameters must run before getQuery, since getQuery reads the
 * array that getParameters creates.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("serial")
public class SugestaoOperacaoEstoqueLookup 
	extends AbstractLookupDefinition<SugestaoOperacaoEstoque> {

	public static final String PARAMETER_COD_PROGRAMA = "cdPrograma";

	public static final String PARAMETER_COD_EMPRESA = "cdEmpresa";


	private LookupParameter[] parameters;

	/**
	 * Created on the first getInitializer call and reused afterwards.
	 */
	private SugestaoOperacaoEstoqueInitializer sugestaoInitializer;

	@Override
	public SugestaoOperacaoEstoque getBean() {
		return new SugestaoOperacaoEstoque();
	}

	@Override
	public LookupInitializer<SugestaoOperacaoEstoque> getInitializer() {
		if (this.sugestaoInitializer == null) {
			this.sugestaoInitializer = new SugestaoOperacaoEstoqueInitializer();
		}

		return this.sugestaoInitializer;
	}

	@Override
	public String getName() {
		return "tipoRomaneio";
	}

	@Override
	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_COD_PROGRAMA);
			parameters[3] = new LookupParameter(PARAMETER_COD_EMPRESA);
		}

		return parameters;
	}

	@Override
    public String getQuery() {
		StringBuilder hql = new StringBuilder("");

		// This column order is the row order TipoRomaneioView reads: id, type name, saida,
		// entrada, transferencia.
		hql.append(" select suoe.idSugestaoOperEstoque ");
		hql.append(" ,tiop.nmTipoOrdemProducao ");
		
		hql.append(" ,oesa.nmOperacaoEstoque ");
		hql.append(" ,oese.nmOperacaoEstoque ");
		hql.append(" ,oest.nmOperacaoEstoque ");
		
		hql.append(" from SugestaoOperacaoEstoque as suoe ");
		hql.append(" inner join suoe.tipoOrdemProducao as tiop ");
		hql.append(" inner join suoe.programa as prog ");
		
		// The three operations are left joins, so a suggestion missing one still appears, with
		// null in that column. tipoOrdemProducao, programa and empresa are inner joins, so a
		// suggestion without any of them is excluded.
		hql.append(" left join suoe.operacaoEstoqueSaida as oesa ");
		hql.append(" left join suoe.operacaoEstoqueEntrada as oese ");
		hql.append(" left join suoe.operacaoEstoqueTransferencia as oest ");
		
		hql.append(" inner join suoe.empresa as empr ");
		
		hql.append(" where 1=1 ");

		// Here identifier and filter are independent checks, so when both are set both conditions
		// apply together.
		if (parameters[0].getValue() != null) {
			hql.append(" and suoe.idSugestaoOperEstoque = :identifier ");
		} 
		if (parameters[1].getValue() != null) {
			hql.append(" and tiop.nmTipoOrdemProducao  like :filter ");
		} 
		if (parameters[2].getValue() != null) {
			// the program code may be given as a range expression
			HQLRangeParser parser = new HQLRangeParser();
			// The value goes through String.valueOf, and HQLRangeParser turns it into HQL text for
			// prog.cdPrograma; that text is placed straight into the query instead of being bound
			// as a named parameter.
			parser.parse("prog.cdPrograma", String.valueOf(parameters[2].getValue()), false);
			hql.append(" and ").append(parser.hql());
		}
		if (parameters[3].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :"+PARAMETER_COD_EMPRESA+" ");
		}

		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new TipoRomaneioView();
	}

	class TipoRomaneioView extends AbstractLookupView {


		public String getColumnName(int column) {
			switch(column) {
				case 0: return DefaultMessages.get("CODIGO");
				case 1: return DefaultMessages.get("TIPO_OP");
				case 2: return DefaultMessages.get("SAIDA");
				case 3: return DefaultMessages.get("ENTRADA");
				case 4: return DefaultMessages.get("TRANSFERENCIA");
			}
			
			// Columns outside 0 to 4 get a null name.
			return null;
		}
		
		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			return row[column];
		}

		@Override
		public int getColumnWidth(int column) {
			// One width per row column in select order; an index outside 0 to 4 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 60, 60, 150, 150, 150 };
			return columnWidth[column];
		}
		
		@Override
		public int getWidth() {
			return 400;
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
		    return "com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque";
		}
	}


	class SugestaoOperacaoEstoqueInitializer implements LookupInitializer<SugestaoOperacaoEstoque> {

		@Override
		public SugestaoOperacaoEstoque initialize(SugestaoOperacaoEstoque bean) {
			Hibernate.initialize(bean.getTipoOrdemProducao());
			Hibernate.initialize(bean.getOperacaoEstoqueEntrada());
			Hibernate.initialize(bean.getOperacaoEstoqueSaida());
			Hibernate.initialize(bean.getOperacaoEstoqueTransferencia());
			
			Hibernate.initialize(bean.getEmpresa());
			
			Hibernate.initialize(bean.getPrograma());
			// getPrograma is read here without a check, so a suggestion must have a programa; its
			// programasIdiomas collection is loaded as well.
			Hibernate.initialize(bean.getPrograma().getProgramasIdiomas());
			
			return bean;
		}


	}

}
