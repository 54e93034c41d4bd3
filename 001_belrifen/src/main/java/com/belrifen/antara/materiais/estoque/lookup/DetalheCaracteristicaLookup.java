/*
 * Defines a lookup over characteristic details. getParameters builds eight named parameters once.
 * getQuery reads their current values to build an HQL select of id, code, display name and order
 * number, and the inner view turns each result row into three visible columns. The display name is
 * the company-specific name when a company detail row is joined, and the base name otherwise.
 * getParameters must run before getQuery, because getQuery indexes the cached array directly. The
 * constructor installs an initializer and caps results at 200.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.Collection;

public class DetalheCaracteristicaLookup extends AbstractLookupDefinition<DetalheCaracteristica> {

	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_ID_CARACTERISTICA = "idCaracteristica";
	public static final String PARAMETER_DETALHE_PAI = "detalhePai";
	public static final String PARAMETER_ID_FASE_PRODUCAO = "idFaseProducao";
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
	public static final String PARAMETER_CODIGOS = "codigos";
	/**
	 * Created on the first getParameters call. getQuery relies on the positions 0 to 7 fixed
	 * there, so reordering the entries changes which clause each value drives.
	 */
	private LookupParameter[] parameters;
	
	
	/**
	 * {@inheritDoc}	
	 * */
	@Override
	public DetalheCaracteristica getBean() {
		
		return new DetalheCaracteristica();
	}
	
	
	public DetalheCaracteristicaLookup() {
		
		this.setInitializer(new DetalheCaracteristicaLookupInitializer());
		this.setMaxResults(200);
	} 

	/**
	 * {@inheritDoc}
	 * */
	@Override
	public String getName() {
		
		return "detalheCaracteristica";
	}

	/**
	 * {@inheritDoc}
	 * */
	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[8];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ID_CARACTERISTICA);
			parameters[3] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[4] = new LookupParameter(PARAMETER_DETALHE_PAI);
			parameters[5] = new LookupParameter(PARAMETER_ID_FASE_PRODUCAO);
			parameters[6] = new LookupParameter(PARAMETER_DM_SITUACAO);
			parameters[7] = new LookupParameter(PARAMETER_CODIGOS);
		}
		return parameters;
	}

	/**
	 * {@inheritDoc}
	 * */
	@Override
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder();
        hql.append(" select deca.idDetalheCaracteristica ");
        hql.append("        , deca.cdDetalheCaracteristica ");
        hql.append("        ,(CASE WHEN deem is null THEN deca.nmDetalheCaracteristica ELSE deem.nmDetalheCaracteristicaEmpresa END) ");
        hql.append("        , deca.nrOrdem ");
        hql.append(" from DetalheCaracteristica as deca ");
        hql.append(" inner join deca.caracteristica as carp ");
        hql.append(" left join deca.detalhesEmpresas as deem ");
        hql.append(" left join deem.empresa as empr ");
        hql.append(" left join deca.detalheCaracteristicaPai as decp ");
		hql.append(" where 1 = 1 ");

		// A set identifier wins: the filter is then ignored and the match is on the exact code.
		// The filter is matched with like against the code or the displayed name, so a row with a
		// company detail is searched by the company name, not the base name.
		if(parameters[0].getValue() != null){
		
			hql.append(" and deca.cdDetalheCaracteristica = :identifier ");
			
		}else if(parameters[1].getValue() != null){
			
			hql.append(" and ((deem is not null  ");
			hql.append(" and (deca.cdDetalheCaracteristica like :filter or deem.nmDetalheCaracteristicaEmpresa like :filter) ) ");
			hql.append(" or  ");
			hql.append(" (deem is null ");
			hql.append(" and (deca.cdDetalheCaracteristica like :filter or deca.nmDetalheCaracteristica like :filter) )) ");
			
		}
		
		if(parameters[2].getValue() != null){
			
	        hql.append(" and carp.idCaracteristica = :"+PARAMETER_ID_CARACTERISTICA+" ");
	    }
		
		// With a company code, only rows joined to a company detail remain. The detail must belong
		// either to that company or to the company the subquery returns as its matriz. Rows with
		// no company detail drop out, since both branches require deem is not null.
		if(parameters[3].getValue() != null){
			
			hql.append("and ((deem is not null  ");
			hql.append("and empr.cdEmpresa = :"+PARAMETER_CD_EMPRESA+" ) ");
			hql.append("or  ");
			hql.append("(deem is not null and ");
			hql.append("empr.cdEmpresa in ( select matriz.cdEmpresa ");
			hql.append("from Empresa as empresa  ");
			hql.append("left join empresa.empresaMatriz matriz ");
			hql.append("where empresa.cdEmpresa = :"+PARAMETER_CD_EMPRESA+" ))) ");
			
        }
		
		if(parameters[4].getValue() != null){
			
			hql.append(" and decp = :"+PARAMETER_DETALHE_PAI+" ");
        }
		
		// Keeps a detail only when some DefeitoFase names it as the defeito for the given
		// production phase. The inner joins also require that entry to have a fase, agrupacao and
		// subAgrupacao.
		if(parameters[5].getValue() != null){
			
			hql.append(" and exists ( ");
            hql.append("             select defa ");
            hql.append("             from DefeitoFase as defa ");
            hql.append("             inner join defa.fase as fase ");
            hql.append("             inner join defa.agrupacao as agru ");
        	hql.append("             inner join defa.subAgrupacao as suag ");
            hql.append("             inner join defa.defeito as defe ");
            hql.append("             where defe = deca ");
            hql.append("               and fase.idFaseProducao = :"+PARAMETER_ID_FASE_PRODUCAO+" ) ");
        }
		
		// Without an explicit status list, only rows with status 'A' are returned. The list form
		// binds a collection through in (...).
		if(parameters[6].getValue() != null){
			
			hql.append(" and deca.dmSituacao in (:"+PARAMETER_DM_SITUACAO+") ");
        }else{
        	
        	hql.append(" and deca.dmSituacao = 'A' ");
		} 
		// The codes value may be a Collection or a String, and any other type fails the String
		// cast. HQLRangeParser turns it into a condition on the detail code, which is appended as
		// one more and clause.
		if(parameters[7].getValue() != null) {
			
			HQLRangeParser parser = new HQLRangeParser();
			if(parameters[7].getValue() instanceof Collection) {
			
				parser.parse("deca.cdDetalheCaracteristica", (Collection<?>)parameters[7].getValue(),false);
			}else {
				
				parser.parse("deca.cdDetalheCaracteristica", (String)parameters[7].getValue(),false);
			}
			hql.append(" and ").append(parser.hql());
		}
		// Rows are ordered by the base name even when the displayed column holds the company name.
		hql.append(" order by deca.nmDetalheCaracteristica ");
		
		return hql.toString();
	}

	/**
	 * {@inheritDoc}
	 * */
	@Override
	public LookupView getView() {
	
		return new DetalheCaracteristicaView();
	}
	
	class DetalheCaracteristicaView extends AbstractLookupView{
		
		@Override
		public int getWidth() {
		
			return 500;
		}
		
		@Override
		public int getColumnWidth(int column) {
			
			// One width per visible column, indexed 0 to 2 as getColumnCount allows.
			int[] columnWidth = {50,200,5};
            return columnWidth[column];
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public String getColumnName(int column) {

			switch (column) {

			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
			    return DefaultMessages.get("ORDEM");
			}

			return null;
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public int getColumnCount() {
			
			return 3;
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public Object getValue(Object bean, int col) {
			// Each bean is a query row. The +1 skips the id at position 0, so column 0 shows the
			// code, column 1 the display name and column 2 nrOrdem.
			Object[] row = (Object[]) bean;
            return row[col + 1];
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public Object getNewRecordIdentifier() {
			
			return "com.belrifen.antara.materiais.estoque.cliente.DetalheCaracteristicaFrm";
		}
	}
	
	class DetalheCaracteristicaLookupInitializer implements LookupInitializer<DetalheCaracteristica> {
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public DetalheCaracteristica initialize(DetalheCaracteristica detalheCaracteristica) {
			
			// Hands the parent detail to DetalheInitializer before returning the same instance.
			DetalheInitializer.initializeDetalhe(detalheCaracteristica.getDetalheCaracteristicaPai());
			
			return detalheCaracteristica;
		}
	}
}
