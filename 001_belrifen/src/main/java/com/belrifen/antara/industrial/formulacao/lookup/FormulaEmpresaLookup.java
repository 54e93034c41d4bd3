/*
 * Defines a lookup for released formulas, filtered by company, type, product, status and test
 * flag, with the owning company as an extra column. getParameters fixes seven named parameters in
 * a set order, and getQuery adds an HQL condition for each one that has a value. FormulaView turns
 * each six-value row into five columns. FormulaInitializer, registered in the constructor, loads
 * the current version's items, the company links and related product data. getQuery indexes into
 * the array getParameters creates, so getParameters must run first.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.enums.NormalTesteAmbosEnum;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FormulaEmpresaLookup extends AbstractLookupDefinition<Formula> {

    private LookupParameter[] parameters;
    /**
     * Names callers use to set parameters 2 to 6; each must match its slot in getParameters.
     */
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    public static final String PARAMETER_TIPO_FORMULA = "tipoFormula"; 
    public static final String PARAMETER_FORMULA_COM_PRODUTO = "formulaComProduto";
    public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
    public static final String PARAMETER_DM_FORMULA_TESTES = "dmFormulaTestes";
    
    public FormulaEmpresaLookup()  {
        setInitializer(new FormulaInitializer());
    }
    
	@Override
	public Formula getBean() {
		return new Formula(); 
	}

	@Override
	public String getName() {
		return "formulaEmpresa";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// Indexes read by getQuery: 0 code, 1 name or code pattern, 2 company code, 3 formula
			// type, 4 product-required flag, 5 status, 6 test filter.
			parameters = new LookupParameter[7];
			parameters[0] = new LookupParameter ("identifier");
			parameters[1] = new LookupParameter ("filter");
			parameters[2] = new LookupParameter (PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter (PARAMETER_TIPO_FORMULA);
			parameters[4] = new LookupParameter (PARAMETER_FORMULA_COM_PRODUTO);
			parameters[5] = new LookupParameter (PARAMETER_DM_SITUACAO);
			parameters[6] = new LookupParameter (PARAMETER_DM_FORMULA_TESTES);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();  
        hql.append(" select form.idFormula ");
        hql.append("        , form.cdFormula");
        hql.append("        , form.nmFormula");
        hql.append("        , arti.nmDetalheCaracteristica ");
        hql.append("        , form.dmFormulaDeTeste ");
        hql.append("\t\t, emp.nmFantasia ");
        hql.append(" from FormulaVersao as fove ");
        hql.append(" inner join fove.formula as form ");
        // The left join keeps formulas with no owning company, whose company column is then null.
        hql.append(" left  join form.empresa emp ");
        hql.append(" left  join form.artigo as arti ");
        hql.append(" where 1=1 ");
        
        // An exact code wins: when identifier is set, the filter pattern is not applied even if
        // present.
        if (parameters[0].getValue() != null) {
        	hql.append(" and form.cdFormula = :identifier ");
        } else if (parameters[1].getValue() != null) {
        	// The pattern is tested against both name and code, so part of a code also matches.
        	hql.append(" and (form.nmFormula like :filter or form.cdFormula like :filter) ");
        }
        
        // Matches formulas owned by the company or shared with it through a FormulaEmpresa row;
        // both branches bind the same :cdEmpresa value.
        if (parameters[2].getValue() !=null) {
            hql.append(" and (form.empresa.cdEmpresa = :cdEmpresa or form in ");
            hql.append("      (select foem.formula from FormulaEmpresa as foem where foem.formula = form and foem.empresa.cdEmpresa = :cdEmpresa)) ");
        }
        
        if (parameters[3].getValue() != null) {
        	hql.append(" and form.dmTipoFormula = :tipoFormula ");
        }
        
        // Only a Boolean true adds the product condition; false or null keeps formulas with and
        // without a product.
        if (parameters[4].getValue() != null && ((Boolean)parameters[4].getValue()) == true) {
        	hql.append(" and form.produtoQuimico is not null ");
        }
        
        if (parameters[5].getValue() != null) {
        	hql.append(" and form.dmSituacao = :dmSituacao ");
        }
        
        // Test flag filter: null or NORMAL keeps only null or 'N'; AMBAS also keeps 'S'; TESTE
        // keeps only 'S'; any other value adds no condition.
        if (parameters[6].getValue() != null && !NormalTesteAmbosEnum.NORMAL.equals(parameters[6].getValue())) {
            if ( NormalTesteAmbosEnum.AMBAS.equals(parameters[6].getValue())) {
                hql.append(" and (form.dmFormulaDeTeste is null or form.dmFormulaDeTeste='N' or form.dmFormulaDeTeste='S' ) ");
            } else if (NormalTesteAmbosEnum.TESTE.equals(parameters[6].getValue())){
                hql.append(" and form.dmFormulaDeTeste='S' ");
            }
        } else {
            hql.append(" and (form.dmFormulaDeTeste is null or form.dmFormulaDeTeste='N' )");
        }
        
        // A formula appears only if its newest version not awaiting release is itself released.
        // For example, if version 1 is released and version 2 is unreleased but not awaiting, the
        // max is 2, row 2 fails dmLiberado and the formula is left out.
        hql.append(" and fove.dmLiberado = 'S' ");
        hql.append(" and (fove.esperandoLiberacao is null or fove.esperandoLiberacao = 'N') ");
        hql.append(" and fove.nrVersao = (select max(versao.nrVersao) ");
        hql.append("                     from FormulaVersao as versao ");
        hql.append("                     where versao.formula.idFormula = form.idFormula and (versao.esperandoLiberacao is null or versao.esperandoLiberacao = 'N') ) ");
        return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new FormulaView(); 
	}
	
	class FormulaView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 680;
		}
		
		public int getColumnWidth (int column) {
            // Five widths, one per shown column; an index outside 0 to 4 throws
            // ArrayIndexOutOfBoundsException.
            final int[] columnWidth=new int[]{60,300,100,80,250};	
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
				return DefaultMessages.get("ARTIGO");
                        case 3:
                                return DefaultMessages.get ("DE_TESTE");
                        case 4:
                                return DefaultMessages.get("EMPRESA");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 5; 
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] formula = (Object[]) bean; 
			// The index plus one skips idFormula, so column 4 reads emp.nmFantasia.
			return formula[col+1];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.formulacao.cliente.FormulaFrm";
		}
		
	}
	
	class FormulaInitializer implements LookupInitializer<Formula>	{

		@Override
		public Formula initialize(Formula formula) {
			// Loads the current version and the owning company, then the product's units only when
			// a product is set.
			Hibernate.initialize(formula.getFormulaVersaoAtual());
			Hibernate.initialize(formula.getEmpresa());
                        if (formula.getProdutoQuimico()!=null) {
                            Hibernate.initialize(formula.getProdutoQuimico().getUnidadeMedida());
                            Hibernate.initialize(formula.getProdutoQuimico().getUnidadeMedidaGerencial());
                        }
                        
                        // Both loops dereference the current version's item list and the
                        // company-link list, so a formula passed here needs both to be non-null.
                        for (FormulaItem item: formula.getFormulaVersaoAtual().getFormulasItens()) {
                            Hibernate.initialize(item.getProduto());
                        }
                        
                        for (FormulaEmpresa formulaEmpresa: formula.getFormulasEmpresas()) {
                            Hibernate.initialize(formulaEmpresa.getEmpresa());
                        }
                        
			return formula;
		}
		
	}
}
