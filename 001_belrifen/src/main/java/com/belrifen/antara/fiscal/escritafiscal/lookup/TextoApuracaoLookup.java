/*
 * Provides a lookup of TextoApuracao together with its imposto, filtered by code or name and
 * optionally by imposto code and debit/credit flag. getQuery relies on the array built by
 * getParameters and reads its values by position. Each row carries the entity at index 0, followed
 * by projected fields that TextoApuracaoView reorders. The view turns the two flag fields into
 * display meanings through domain lookups. getInitializer creates a new initializer on every call,
 * and that initializer forces loading of the imposto.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.TextoApuracao;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TextoApuracaoLookup extends AbstractLookupDefinition<TextoApuracao> {

    public static final String PARAMETER_CD_IMPOSTO = "imposto";
    public static final String PARAMETER_DEBITO_CREDITO = "dmDebitoCredito";

    private LookupParameter[] parameters;

    @Override
    public LookupInitializer<TextoApuracao> getInitializer() {
	// Not cached: each call returns a new TextoApuracaoInitializer instance.
	return new TextoApuracaoInitializer();
    }

    @Override
    public TextoApuracao getBean() {
	return new TextoApuracao();
    }

    @Override
    public String getName() {
	return "textoApuracao";
    }

    @Override
    public LookupParameter[] getParameters() {
	if (parameters == null) {
	    this.parameters = new LookupParameter[4];
	    parameters[0] = new LookupParameter("identifier");
	    parameters[1] = new LookupParameter("filter");
	    parameters[2] = new LookupParameter(PARAMETER_CD_IMPOSTO);
	    parameters[3] = new LookupParameter(PARAMETER_DEBITO_CREDITO);
	}
	return parameters;
    }

    @Override
    public String getQuery() {
	StringBuilder hql = new StringBuilder("select teap, teap.cdTextoApuracao, impo.nmImposto, teap.nmTextoApuracao, teap.dmAlteraDescricao, teap.dmDebitoCredito ");
	hql.append(" from TextoApuracao as teap ");
	// fetch loads the imposto with the entity in each row's first element; the inner join also
	// drops texts that have no imposto.
	hql.append(" inner join fetch teap.imposto as impo ");
	hql.append("where 1 = 1 ");

	// filtro pelo identificador
	if (parameters[0].getValue() != null) {
	    hql.append(" and teap.cdTextoApuracao = :identifier ");
	}
	// Filtro pelo nome
	else if (parameters[1].getValue() != null) {
	    hql.append(" and teap.nmTextoApuracao like :filter ");
	}
	// filtro pelo imposto
	if (parameters[2].getValue() != null) {
	    // Matches on the imposto's code, bound from the parameter named imposto, rather than on
	    // the imposto entity.
	    hql.append(" and teap.imposto.cdImposto = :imposto ");
	}
	// filtro pelo debito credito
	if (parameters[3].getValue() != null) {
	    hql.append(" and teap.dmDebitoCredito = :dmDebitoCredito ");
	}

	return hql.toString();
    }

    @Override
    public LookupView getView() {
	return new TextoApuracaoView();
    }

    class TextoApuracaoView extends AbstractLookupView {

	@Override
	public String getColumnName(int column) {
	    switch (column) {
	    case 0:
		return DefaultMessages.get("IMPOSTO");
	    case 1:
		return DefaultMessages.get("CODIGO");
	    case 2:
		return DefaultMessages.get("DESCRICAO");
	    case 3:
		return DefaultMessages.get("ALTERA_DESCRICAO");
	    case 4:
		return DefaultMessages.get("DEBITO_CREDITO");
	    default:
		return null;
	    }
	}

	@Override
	public int getColumnCount() {
	    return 5;
	}

	@Override
	public Object getValue(Object o, int column) {
	    Object[] bean = (Object[]) o;
	    // Row layout is entity, code, imposto name, name, alteraDescricao, debitoCredito. The view
	    // shows the imposto name first, so column 0 reads index 2 and column 1 reads index 1.
	    switch (column) {
	    case 0:
		return bean[2];
	    case 1:
		return bean[1];
	    case 2:
		return bean[3];
	    case 3:
		// Stored flag values are shown as their meaning text: column 3 passes index 4 through the
		// SimNao domain, and column 4 passes index 5 through the debit/credit domain.
		return SimNao.simNaoDomain().getDomainOption(bean[4]).getMeaning();
	    case 4:
		return DomainFactory.debitoCreditoTotalApuracao().getDomainOption(bean[5]).getMeaning();
	    default:
		return null;
	    }
	}

	@Override
	public int getColumnWidth(int column) {

	    // One width per view column, indexed 0 to 4; the name column is the widest.
	    int[] columnWidth = { 100, 100, 300, 100, 100 };

	    return columnWidth[column];
	}

	@Override
	public boolean canAddNewRecords() {
	    return true;
	}

	@Override
	public Object getNewRecordIdentifier() {
	    return "com.belrifen.antara.fiscal.escritafiscal.cliente.TextoApuracaoFrm";
	}
    }

    class TextoApuracaoInitializer implements LookupInitializer<TextoApuracao> {

	@Override
	public TextoApuracao initialize(TextoApuracao bean) {
	    Hibernate.initialize(bean.getImposto());
	    return bean;
	}

    }
}
