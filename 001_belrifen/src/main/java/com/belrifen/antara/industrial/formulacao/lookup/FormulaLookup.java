/*
 * Defines the main formula lookup: released formulas filtered by code or name, company, type,
 * product, status and test flag, shown as code, description, article and test flag. getParameters
 * sets seven parameters in a fixed order, and getQuery appends a condition for each one with a
 * value. FormulaView maps each five-value row to four columns. FormulaInitializer, set in the
 * constructor, loads the current version's item products, company links and product units.
 * getQuery reads the array built by getParameters, so that call has to come first.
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

public class FormulaLookup extends AbstractLookupDefinition<Formula> {

    private LookupParameter[] parameters;
    /**
     * Names callers use for parameters 2 to 6; they must stay in step with the slots filled in
     * getParameters.
     */
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    public static final String PARAMETER_TIPO_FORMULA = "tipoFormula"; 
    public static final String PARAMETER_FORMULA_COM_PRODUTO = "formulaComProduto";
    public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
    public static final String PARAMETER_DM_FORMULA_TESTES = "dmFormulaTestes";
    
    public FormulaLookup()  {
        setInitializer(new FormulaInitializer());
    }
    
	@Override
	public Formula getBean() {
		return new Formula(); 
	}

	@Override
	public String getName() {
		return "formula";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[7];
			// Slots checked by getQuery: 0 exact code, 1 pattern, 2 company code, 3 type, 4
			// product flag, 5 status, 6 test filter.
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
        hql.append(" from FormulaVersao as fove ");
        hql.append(" inner join fove.formula as form ");
        // The left join keeps formulas with no article, which then show a null article column.
        hql.append(" left  join form.artigo as arti ");
        hql.append(" where 1=1 ");
        
        // When a code is given, the pattern filter is skipped; the pattern is matched against both
        // name and code.
        if (parameters[0].getValue() != null) {
        	hql.append(" and form.cdFormula = :identifier ");
        } else if (parameters[1].getValue() != null) {
        	hql.append(" and (form.nmFormula like :filter or form.cdFormula like :filter) ");
        }
        
        // Accepts formulas owned by the company or linked to it through FormulaEmpresa, with one
        // :cdEmpresa value used in both places.
        if (parameters[2].getValue() !=null) {
            hql.append(" and (form.empresa.cdEmpresa = :cdEmpresa or form in ");
            hql.append("      (select foem.formula from FormulaEmpresa as foem where foem.formula = form and foem.empresa.cdEmpresa = :cdEmpresa)) ");
        }
        
        if (parameters[3].getValue() != null) {
        	hql.append(" and form.dmTipoFormula = :tipoFormula ");
        }
        
        // The product condition is added only for a Boolean true value.
        if (parameters[4].getValue() != null && ((Boolean)parameters[4].getValue()) == true) {
        	hql.append(" and form.produtoQuimico is not null ");
        }
        
        if (parameters[5].getValue() != null) {
        	hql.append(" and form.dmSituacao = :dmSituacao ");
        }
        
        // A null or NORMAL value keeps only null or 'N' flags; AMBAS adds 'S'; TESTE keeps only
        // 'S'; other values add nothing.
        if (parameters[6].getValue() != null && !NormalTesteAmbosEnum.NORMAL.equals(parameters[6].getValue())) {
            if ( NormalTesteAmbosEnum.AMBAS.equals(parameters[6].getValue())) {
                hql.append(" and (form.dmFormulaDeTeste is null or form.dmFormulaDeTeste='N' or form.dmFormulaDeTeste='S' ) ");
            } else if (NormalTesteAmbosEnum.TESTE.equals(parameters[6].getValue())){
                hql.append(" and form.dmFormulaDeTeste='S' ");
            }
        } else {
            hql.append(" and (form.dmFormulaDeTeste is null or form.dmFormulaDeTeste='N' )");
        }
        
        // The version must be released, not awaiting release, and the highest-numbered version not
        // awaiting release. If that newest version is unreleased, the formula does not appear at
        // all.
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
            // Four widths for the four shown columns; indexes past 3 throw
            // ArrayIndexOutOfBoundsException.
            final int[] columnWidth=new int[]{10,300,30,30};	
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
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 4; 
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] formula = (Object[]) bean; 
			// The offset of one skips idFormula, so column 3 reads dmFormulaDeTeste.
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
			// Units are loaded only when a product is set, because both calls go through it.
			Hibernate.initialize(formula.getFormulaVersaoAtual());
			Hibernate.initialize(formula.getEmpresa());
                        if (formula.getProdutoQuimico()!=null) {
                            Hibernate.initialize(formula.getProdutoQuimico().getUnidadeMedida());
                            Hibernate.initialize(formula.getProdutoQuimico().getUnidadeMedidaGerencial());
                        }
                        
                        // These loops expect a non-null current version with an item list and a
                        // non-null company-link list.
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
