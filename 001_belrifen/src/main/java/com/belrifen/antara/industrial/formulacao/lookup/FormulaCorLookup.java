/*
 * Defines a lookup over color formulas. getParameters builds four optional parameters, and
 * getQuery turns whichever ones have a value into an HQL query over the newest version of each
 * formula. FormulaCorView maps each result row to four display columns, and FormulaCorInitializer
 * loads the lazy associations of a chosen formula. getQuery indexes into the array that
 * getParameters fills, so getParameters must be called first. Each row is an Object[] of id, code,
 * name, color name and product name, and the view skips the id at index 0.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FormulaCorLookup extends AbstractLookupDefinition <FormulaCor> {
    /**
     * Names callers use to set parameters 2 and 3; they must match the names given in
     * getParameters.
     */
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    public static final String PARAMETER_FORMULA_BASE = "formulaBase";
    /**
     * Created on the first getInitializer call and reused after that.
     */
    private LookupInitializer<FormulaCor> formulaCorInitializer;

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append(" select fc.idFormulaCor, fc.cdFormulaCor, fc.nmFormulaCor, cor.nmDetalheCaracteristica, prod.nmProduto ");
        hql.append(" from FormulaCorVersao fv ");
        hql.append(" inner join fv.formulaCor fc ");
        hql.append(" inner join fc.empresa empr ");
        hql.append(" inner join fc.cor cor ");
        // The left join keeps formulas with no product, whose last column is then null.
        hql.append(" left join fc.produto prod ");
        // Keeps only the version row whose number equals the highest version of the same formula.
        // For example, with versions 1, 2 and 3, only the row for 3 takes part.
        hql.append(" where fv.nrVersao = (select max (ffv.nrVersao) from FormulaCorVersao ffv ");
        hql.append(" \t\t              where ffv.formulaCor = fc) ");
        // Code and name filters are independent here, so both can narrow the result together.
        if (parameters[0].getValue() != null) {
            hql.append(" and fc.cdFormulaCor = :identifier ");
        }
        if (parameters[1].getValue() != null) {
            hql.append(" and fc.nmFormulaCor like :filter ");
        }
        if (parameters[2].getValue() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        }
        // Keeps formulas linked through some FormulaBaseCor to the given base formula entity.
        // Because this is an exists subquery, a formula with several such links still yields one
        // match instead of one per link.
        if (parameters[3].getValue() != null) {
            hql.append(" and exists (");
            hql.append(" from FormulaBaseCor fb ");
            hql.append(" inner join fb.formula base ");
            hql.append(" where 1=1 ");
            hql.append(" and fb.formulaCor = fc ");
            hql.append(" and base = :formulaBase ");
            hql.append(" ) ");
        }

        return hql.toString();
    }

    private LookupParameter[] parameters;

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            // The order fixes the indexes that getQuery checks: 0 is the code, 1 the name pattern,
            // 2 the company code and 3 the base formula.
            parameters = new LookupParameter [4];
            parameters[0] = new LookupParameter("identifier", false);
            parameters[1] = new LookupParameter ("filter", false);
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA, false);
            parameters[3] = new LookupParameter(PARAMETER_FORMULA_BASE, false);
        }
        return parameters;
    }

    @Override
    public LookupInitializer<FormulaCor> getInitializer() {
        if (formulaCorInitializer == null) {
            formulaCorInitializer = new FormulaCorInitializer ();
        }
        return formulaCorInitializer;
    }

    class FormulaCorInitializer implements LookupInitializer<FormulaCor> {

        @Override
        public FormulaCor initialize(FormulaCor value) {
            // Forces the formula and its product and color to load, so they can be read without
            // further lazy loading.
            Hibernate.initialize(value);
            Hibernate.initialize(value.getProduto());
            Hibernate.initialize(value.getCor());
            return value;
        }

    }

    @Override
    public LookupView getView()  {
        return new FormulaCorView();
    }

    @Override
    public String getName() {
        return "formulaCor";
    }

    class FormulaCorView extends AbstractLookupView {

        public String getColumnName(int index) {
            // Titles for code, name, color and product; any other index gets an empty title.
            switch (index) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("COR");
                case 3:
                    return DefaultMessages.get("MISTURA");
                default:
                    return "";
            }
        }

        @Override
        public int getColumnWidth(int column) {
            // The four widths total 350 against a view width of 400; unknown columns get 0.
            switch (column) {
                case 0:
                    return 50;
                case 1:
                    return 100;
                case 2:
                    return 100;
                case 3:
                    return 100;
                default:
                    return 0;
            }
        }

        public int getWidth() {
            return 400;
        }

        public int getColumnCount() {
            return 4;
        }

        /**
         * Shifts by one to skip the id, so column 0 shows the code and column 3 the product name.
         */
        public Object getValue(Object element, int col) {
            Object[] formula = (Object[]) element;
            return formula[col+1];

        }

        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.industrial.formulacao.cliente.FormulaCorFrm";
        }

    }

    @Override
    public FormulaCor getBean() {
        return new FormulaCor();
    }

}
