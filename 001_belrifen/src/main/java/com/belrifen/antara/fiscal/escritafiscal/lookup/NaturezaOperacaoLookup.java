/*
 * Builds the HQL and the two-column grid used to pick a NaturezaOperacao by code or name.
 * getParameters creates eight named parameters once and keeps them in a field. getQuery reads
 * their values by position, so that array must exist and be filled before the query is built. The
 * query narrows cdNaturezaOperacao to numeric bands chosen from entradaSaida and tipoNatureza,
 * adds EXISTS checks against ItemNatureza, and can restrict results to codes linked to an especie;
 * NaturezaOperacaoView reads each row as code then name.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class NaturezaOperacaoLookup extends AbstractLookupDefinition<NaturezaOperacao> {
    
    public static final String ENTRADA_SAIDA = "entradaSaida";
    public static final String TIPO_NATUREZA = "tipoNatureza";
    public static final String FLAG_OPERACAO_ESTOQUE = "flagOperacaoEstoque"; 
    public static final String PARAMETER_BENEF_PROPRIO = "benefProprio";
    public static final String PARAMETER_OPERACAO = "dmOperacao";
    public static final String PARAMETER_CD_ESPECIE_NOTA_FISCAL = "cdEspecieNotaFiscal";
    
    /**
     * Created on the first getParameters call; getQuery addresses entries by fixed index, so
     * reordering them changes which value drives which filter.
     */
    private LookupParameter[] parameters;

    @Override
    public String getName() {
	return  "naturezaOperacao";
    }

    @Override
    public NaturezaOperacao getBean() {
	return new NaturezaOperacao();
    }

    @Override
    public LookupParameter[] getParameters() {

	if (parameters == null) {
	    parameters = new LookupParameter[8];
	    parameters[0] = new LookupParameter("identifier");
	    parameters[1] = new LookupParameter("filter");
	    parameters[2] = new LookupParameter(ENTRADA_SAIDA);    
	    parameters[3] = new LookupParameter(TIPO_NATUREZA);
	    parameters[4] = new LookupParameter(FLAG_OPERACAO_ESTOQUE);
	    parameters[5] = new LookupParameter(PARAMETER_BENEF_PROPRIO);
	    parameters[6] = new LookupParameter(PARAMETER_OPERACAO);
	    parameters[7] = new LookupParameter(PARAMETER_CD_ESPECIE_NOTA_FISCAL);

	}

	return parameters;
    }

    @Override
    public LookupView getView() {

	return new NaturezaOperacaoView();

    }

    @Override
    public String getQuery() {

	StringBuilder hql = new StringBuilder();

	hql.append("select naop.cdNaturezaOperacao ");
	hql.append("      ,naop.nmNaturezaOperacao ");
	hql.append("from NaturezaOperacao as naop ");
        hql.append("where 1 = 1 ");

	// filtro por parametro inteiro cdNaturezaOperacao
	if (parameters[0].getValue() != null) {
	    // identifier takes precedence: when both identifier and filter are set, only the exact
	    // code match is added and the name pattern is ignored.
	    hql.append(" and naop.cdNaturezaOperacao = :identifier ");
	} else if (parameters[1].getValue() != null) {
	    hql.append(" and naop.nmNaturezaOperacao like :filter ");
	}

	// Filtro por entrada/Saida
	if (parameters[2].getValue() != null) {
	    // Only "E" selects the 1000–3999 bands; any other non-null value falls to the else branch
	    // and uses 5000–7999. tipoNatureza then picks one thousand-wide band: DE the first, FE the
	    // second, FP the third. For example, E with FE yields 2000–2999. Any other tipoNatureza,
	    // including null, keeps the whole range.
	    if ("E".equals(parameters[2].getValue())) {
		if ("DE".equals(parameters[3].getValue())) {
		    hql.append(" and naop.cdNaturezaOperacao between 1000 and 1999");
		} else if ("FE".equals(parameters[3].getValue())) {
		    hql.append(" and naop.cdNaturezaOperacao between 2000 and 2999");
		} else if ("FP".equals(parameters[3].getValue())) {
		    hql.append(" and naop.cdNaturezaOperacao between 3000 and 3999");
		} else {
		    hql.append(" and naop.cdNaturezaOperacao between 1000 and 3999");
		}

	    } else {
		if ("DE".equals(parameters[3].getValue())) {
		    hql.append(" and naop.cdNaturezaOperacao between 5000 and 5999");
		} else if ("FE".equals(parameters[3].getValue())) {
		    hql.append(" and naop.cdNaturezaOperacao between 6000 and 6999");
		} else if ("FP".equals(parameters[3].getValue())) {
		    hql.append(" and naop.cdNaturezaOperacao between 7000 and 7999");
		} else {
		    hql.append(" and naop.cdNaturezaOperacao between 5000 and 7999");
		}
	    }
	}
	else if (parameters[3].getValue() != null) {

	    // Without entradaSaida, tipoNatureza matches the same band in both ranges; for example, FP
	    // gives 3000–3999 or 7000–7999. Any other value adds no condition.
	    if ("DE".equals(parameters[3].getValue())) {
		hql.append(" and (naop.cdNaturezaOperacao between 1000 and 1999 or naop.cdNaturezaOperacao between 5000 and 5999) ");
	    } else if ("FE".equals(parameters[3].getValue())) {
		hql.append(" and (naop.cdNaturezaOperacao between 2000 and 2999 or naop.cdNaturezaOperacao between 6000 and 6999) ");
	    } else if ("FP".equals(parameters[3].getValue())) {
		hql.append(" and (naop.cdNaturezaOperacao between 3000 and 3999 or naop.cdNaturezaOperacao between 7000 and 7999) ");
	    }
	}
	
	// Only presence matters: the flag's value is never bound, and any non-null value keeps only
	// natures with at least one ItemNatureza whose operacaoEstoque is null.
	if (parameters[4].getValue() != null) {
	    hql.append(" and exists (select itna from ItemNatureza itna ");
	    hql.append(" inner join itna.naturezaOperacao as naop1 ");
	    hql.append(" where naop = naop1 ");
	    hql.append(" and itna.operacaoEstoque is null )");
	}
	// The benefProprio and dmOperacao checks are separate EXISTS clauses, so when both are set
	// they may be met by different ItemNatureza rows of the same nature.
	if (parameters[5].getValue() != null) {
	    hql.append(" and exists (select itna from ItemNatureza itna ");
	    hql.append(" inner join itna.naturezaOperacao as naop1 ");
	    hql.append(" where naop = naop1 ");
	    hql.append(" and itna.dmBenefProprio = :benefProprio)");
	}
	if (parameters[6].getValue() != null) {
	    hql.append(" and exists (select itna from ItemNatureza itna ");
	    hql.append(" inner join itna.naturezaOperacao as naop1 ");
	    hql.append(" where naop = naop1 ");
	    hql.append(" and itna.dmOperacao = :dmOperacao)");
	}
	if (parameters[7].getValue() != null) {
	    // Keeps natures linked to the given especie. If that especie has no links at all, the
	    // second branch is true for every row and nothing is restricted; both subqueries bind the
	    // same named parameter.
	    hql.append("and ((naop.cdNaturezaOperacao in (select naop1.cdNaturezaOperacao ");
	    hql.append("\t\t\t\t from EspecieNotaFiscalNaturezaOperacao as enfno ");
            hql.append("\t\t\t\t inner join enfno.naturezaOperacao as naop1 ");
	    hql.append("\t\t\t\t inner join enfno.especieNotaFiscal as esnf1 ");
	    hql.append("\t\t\t\t where esnf1.cdEspecieNotaFiscal = :cdEspecieNotaFiscal)) ");
	    hql.append("\tor (not exists (select enfno ");
	    hql.append("\t\t\tfrom EspecieNotaFiscalNaturezaOperacao as enfno ");
	    hql.append("\t\t\tinner join enfno.especieNotaFiscal as esnf1 ");
	    hql.append("\t\t\twhere esnf1.cdEspecieNotaFiscal = :cdEspecieNotaFiscal)) ");
	    hql.append(") ");
	}

	// Results are sorted by code whatever filters were added.
	hql.append(" order by naop.cdNaturezaOperacao ");

	return hql.toString();
    }

    class NaturezaOperacaoView extends AbstractLookupView {

	@Override
	public int getColumnWidth(int column) {

	    // Column 0 is the code and column 1 the name; any other index throws
	    // ArrayIndexOutOfBoundsException.
	    int[] columnWidth = { 50, 600 };
	    
	    return columnWidth[column];
	}

	@Override
	public int getWidth() {
	    return 800;
	}

	@Override
	public int getColumnCount() {
	    return 2;
	}

	@Override
	public String getColumnName(int index) {

	    switch (index) {
	    case 0:
		return DefaultMessages.get("CODIGO");
	    case 1:
		return DefaultMessages.get("DESCRICAO");

	    }
	    return null;

	}

	@Override
	public Object getValue(Object bean, int col) {
	    Object[] naturezaOperacao = (Object[]) bean;
	    // The select returns only code and name, so the column index is the array position with no
	    // offset.
	    return naturezaOperacao[col];
	}

	@Override
	public boolean canAddNewRecords() {
	    return true;
	}

	@Override
	public Object getNewRecordIdentifier() {
	    return "com.belrifen.antara.fiscal.escritafiscal.cliente.NaturezaOperacaoFrm";
	}
    }
}
