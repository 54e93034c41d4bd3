/*
 * Supplies a lookup over Tributacao that returns code and name, searchable by exact code or by a
 * name pattern. The initializer is registered once in the constructor through setInitializer
 * rather than built on demand. getQuery reads the array created by getParameters, and the view
 * reads each two-element row directly by column index.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TributacaoLookup extends AbstractLookupDefinition<Tributacao> {

    private LookupParameter[] parameters;

    public TributacaoLookup() {
	// Registered at construction, so the initializer is in place before any lookup runs and is
	// shared by every search on this instance.
	setInitializer(new TributacaoInitializer());
    }

    @Override
    public Tributacao getBean() {
	return new Tributacao();
    }

    @Override
    public String getName() {
	return "tributacao";
    }

    @Override
    public LookupParameter[] getParameters() {
	if (parameters == null) {
	    parameters = new LookupParameter[2];
	    parameters[0] = new LookupParameter("identifier");
	    parameters[1] = new LookupParameter("filter");
	}
	return parameters;
    }

    @Override
    public String getQuery() {
	StringBuilder hql = new StringBuilder();
	hql.append("select trib.cdTributacao ");
	hql.append("      ,trib.nmTributacao ");
	hql.append("from Tributacao as trib ");
	hql.append("where 1=1 ");

	// identifier wins over filter. With both set, only the exact code filter is added; with
	// neither, the query lists every Tributacao.
	if (parameters[0].getValue() != null) {
	    hql.append(" and trib.cdTributacao = :identifier ");
	} else if (parameters[1].getValue() != null) {
	    hql.append(" and trib.nmTributacao like :filter ");
	}

	return hql.toString();
    }

    @Override
    public LookupView getView() {
	return new TributacaoView();
    }

    class TributacaoView extends AbstractLookupView {

	@Override
	public int getWidth() {
	    return 500;
	}

	@Override
	public int getColumnWidth(int column) {

	    // Widths sum to 250 inside a 500-wide view; only columns 0 and 1 are valid indexes.
	    int[] columnWidth = { 50, 200 };

	    return columnWidth[column];
	}

	@Override
	public String getColumnName(int column) {
	    switch (column) {
	    case 0:
		return DefaultMessages.get("CODIGO");
	    case 1:
		return DefaultMessages.get("DESCRICAO");
	    default:
		return null;
	    }
	}

	@Override
	public int getColumnCount() {
	    return 2;
	}

	@Override
	public Object getValue(Object bean, int col) {
	    Object[] row = (Object[]) bean;
	    // The select returns code then name, so the column index is the array index with no
	    // offset.
	    return row[col];
	}

	@Override
	public boolean canAddNewRecords() {
	    return true;
	}

	@Override
	public Object getNewRecordIdentifier() {
	    return "com.belrifen.antara.fiscal.escritafiscal.cliente.TributacaoFrm";
	}

    }

    class TributacaoInitializer implements LookupInitializer<Tributacao> {
	@Override
	public Tributacao initialize(Tributacao bean) {
	    // Forces the bean to load so that its fields can be read once it is returned.
	    Hibernate.initialize(bean);
	    return bean;
	}
    }
}
