/*
 * Builds a lookup over stock valuation records. Three parameters, created once, drive an HQL query
 * whose results are always sorted by year, newest first. A five-column view shows each result row
 * without its leading id. The initializer loads the full graph of a chosen record: its versions,
 * each version's items and hide-state entries, and their references. getQuery indexes the array
 * built by getParameters, so getParameters has to be called first.
 */
package com.belrifen.antara.materiais.estoquecouro.lookup;

import com.belrifen.antara.materiais.estoquecouro.domain.ItemValorizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoqueEstadoPele;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoqueVersao;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

public class ValorizacaoEstoqueLookup extends AbstractLookupDefinition<ValorizacaoEstoque>
{
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * Built once by getInitializer and reused afterwards.
	 */
	private LookupInitializer<ValorizacaoEstoque> valorizacaoEstoqueInitializer;
	
	private LookupParameter[] parameters;	

	@Override
	public ValorizacaoEstoque getBean()
	{
		return new ValorizacaoEstoque();
	}

	@Override
	public LookupInitializer<ValorizacaoEstoque> getInitializer()
	{
	    if(valorizacaoEstoqueInitializer == null){
	    	valorizacaoEstoqueInitializer = new ValorizacaoEstoqueInitializer();
	    }
	    return valorizacaoEstoqueInitializer;
	}

	public String getName()
	{
	    return "valorizacaoEstoque";
	}

	public LookupParameter[] getParameters()
	{
        if(this.parameters == null){
        	this.parameters = new LookupParameter[3];
        	// getQuery compares this value with nrAno, the year, not with the record id.
        	this.parameters[0] = new LookupParameter("identifier");
        	this.parameters[1] = new LookupParameter("filter"); 		           
        	this.parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
		return this.parameters;
	}
	
	public String getQuery()
	{
		StringBuilder sql = new StringBuilder();
		sql.append("select vaes.idValorizacaoEstoque ");
		sql.append("     , vaes.nrAno ");
		sql.append("     , vaes.txDescricao ");
		sql.append("     , pais.nmPais");
		sql.append("     , anba.nmDetalheCaracteristica ");
		sql.append("     , inec.nmIndiceEconomico ");
		sql.append("from ValorizacaoEstoque as vaes ");
		// The inner join drops records that have no company. The left joins keep records with no
		// country, base animal or economic index and put null in that column.
		sql.append("inner join vaes.empresa as empr ");
		sql.append("left join vaes.pais as pais ");
		sql.append("left join vaes.animalBase as anba ");
		sql.append("left join vaes.indiceEconomico as inec ");
		sql.append("where 1 = 1 ");
		// um filtro vazio ou apenas '%%' nao restringe a descricao
		if(this.parameters[0].getValue() != null ) {
			// When a year is given, the description filter is ignored even if it is set.
			sql.append(" and vaes.nrAno = :identifier ");
        }else if(StringUtils.isNotBlank((String)this.parameters[1].getValue())
        			&& !"%%".equals((String)this.parameters[1].getValue())){
			sql.append(" and vaes.txDescricao like :filter ");
        }		
        // The company condition is added whichever branch above was taken.
        if (this.parameters[2].getValue() != null)
        {
        	sql.append(" and empr.cdEmpresa = :cdEmpresa ");
        }
        sql.append(" order by vaes.nrAno DESC ");

		return sql.toString();
	}

	public LookupView getView()
	{
	    return new ValorizacaoEstoqueView();
	}
	
	class ValorizacaoEstoqueView extends AbstractLookupView
    {

	    public int getWidth()
	    {
	        return 400;
	    }	
	    
        @Override
        public int getColumnWidth(int column)
        {
            // Five widths, matching getColumnCount; any other index throws
            // ArrayIndexOutOfBoundsException.
            final int[] columnWidth = { 50, 100, 100, 100, 100 };

            return columnWidth[column];
        }

		public int getColumnCount()
		{
			return 5;
		}

		public String getColumnName(int column)
		{
			String result = null;

			// Column numbers outside 0 to 4 yield null.
			switch (column)
            {
				case 0:
					result = DefaultMessages.get("ANO");
					break;
				case 1:
					result = DefaultMessages.get("DESCRICAO");
					break;
				case 2:
					result = DefaultMessages.get("PAIS");
					break;
				case 3:
					result = DefaultMessages.get("ANIMAL_BASE");
					break;
				case 4:
					result = DefaultMessages.get("INDICE_ECONOMICO");
					break;				
            }
			return result;
		}

	    public Object getValue(Object bean, int col)
	    {
	    	// a primeira coluna do select (id) nao e exibida
        	Object [] row = (Object []) bean;
        	// Column 0 reads row[1], nrAno; column 2 reads row[3], the country name; column 4
        	// reads row[5], the last selected field.
        	return row[col + 1];
	    }		

        public boolean canAddNewRecords()
        {
            return true;
        }

        public Object getNewRecordIdentifier()
        {
            // A fully qualified client class name, returned as the identifier for creating new
            // records.
            return "com.belrifen.antara.materiais.estoquecouro.cliente.ValorizacaoEstoqueFrm";
        }		

    }

	class ValorizacaoEstoqueInitializer implements LookupInitializer<ValorizacaoEstoque>
	{
	    @Override
	    public ValorizacaoEstoque initialize(ValorizacaoEstoque valorizacaoEstoque)
	    {
			// The argument is used without a null check, so it must not be null. Single references
			// are loaded first, with the base animal going through DetalheInitializer.
			Hibernate.initialize(valorizacaoEstoque.getEmpresa());
			Hibernate.initialize(valorizacaoEstoque.getIndiceEconomico());
			Hibernate.initialize(valorizacaoEstoque.getPais());
			DetalheInitializer.initializeDetalhe(valorizacaoEstoque.getAnimalBase());
			// The versions collection is loaded before the loop walks it. Each version then has
			// both child collections loaded, and each item and hide-state entry has its own
			// references loaded, so the whole graph can be read after the session closes.
			Hibernate.initialize(valorizacaoEstoque.getValorizacoesEstoquesVersoes());
			for(ValorizacaoEstoqueVersao versao : valorizacaoEstoque.getValorizacoesEstoquesVersoes())
			{
				Hibernate.initialize(versao.getItensValorizacoesEstoques());
				Hibernate.initialize(versao.getValorizacoesEstoquesEstadosPeles());
				for(ItemValorizacaoEstoque item : versao.getItensValorizacoesEstoques())
				{
					DetalheInitializer.initializeDetalhe(item.getGrupoTamanho());
					DetalheInitializer.initializeDetalhe(item.getModuloClasse());
					Hibernate.initialize(item.getUnidadeMedida());
				}
				for(ValorizacaoEstoqueEstadoPele espe : versao.getValorizacoesEstoquesEstadosPeles())
				{
					DetalheInitializer.initializeDetalhe(espe.getEstadoPele());
				}
			}
	        return valorizacaoEstoque;
	    }
	}
}
