/*
 * Defines a lookup over ParametroGenerico whose rows hold id, code and text, capped at 300
 * results, with code and text shown. getParameters builds three parameters once, and getQuery
 * reads them by position, so it depends on that array already existing. The view skips the id in
 * each row. The initializer is created on first request, reused afterwards, and only forces the
 * bean itself to load.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.geral.domain.ParametroGenerico;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * Lookup de parametro generico.
 */
public class ParametroGenericoLookup extends AbstractLookupDefinition<ParametroGenerico> {

    public static final String PARAMETER_NM_PARAMETRO_GENERICO = "nmParametroGenerico";
    
    private LookupInitializer<ParametroGenerico> parametroGenericoInitializer;
    private LookupParameter[] parameters;

    /**
     * Limita a pesquisa a 300 resultados.
     */
    public ParametroGenericoLookup() {
	setMaxResults(300);
    }

    @Override
    public LookupInitializer<ParametroGenerico> getInitializer() {
	if (parametroGenericoInitializer == null) {
	    parametroGenericoInitializer = new ParametroGenericoInitializer();
	}
	return parametroGenericoInitializer;
    }

    @Override
    public ParametroGenerico getBean() {
	return new ParametroGenerico();
    }

    @Override
    public String getName() {
	return "parametroGenerico";
    }

    @Override
    public LookupParameter[] getParameters() {
	if (parameters == null) {
	    parameters = new LookupParameter[3];
	    parameters[0] = new LookupParameter("identifier", false);
	    parameters[1] = new LookupParameter("filter", false);
	    parameters[2] = new LookupParameter(PARAMETER_NM_PARAMETRO_GENERICO, false);
	}
	return parameters;
    }

    @Override
    public String getQuery() {
	StringBuilder hql = new StringBuilder("select page.idParametroGenerico, page.cdParametroGenerico, page.txParametroGenerico ");
	hql.append("from ParametroGenerico as page ");
	hql.append("where 1 = 1 ");

	// filtro por cdParametroGenerico
	if (parameters[0].getValue() != null) {
	    // Exact code match; when identifier is set, filter is not applied even if it has a value.
	    hql.append("and page.cdParametroGenerico = :identifier ");
	}
	// Filtro por proprio nome
	else if (parameters[1].getValue() != null) {
	    hql.append("and page.nmParametroGenerico like :filter ");
	}

	// filtro por nome parametro generico
	if (parameters[2].getValue() != null) {
	    // This condition does not depend on the two above. It can combine with filter, in which
	    // case both apply like to nmParametroGenerico, or with an exact code.
	    hql.append("and page.nmParametroGenerico like :nmParametroGenerico ");
	}

	return hql.toString();
    }

    @Override
    public LookupView getView() {
	return new ParametroGenericoView();
    }

    class ParametroGenericoView extends AbstractLookupView {

	@Override
	public int getColumnCount() {
	    return 2;
	}

	@Override
	public String getColumnName(int column) {

	    switch (column) {
	    case 0:
		return DefaultMessages.get("CODIGO");
	    case 1:
		return DefaultMessages.get("DESCRICAO");

	    }
	    return null;
	}

	@Override
	public Object getValue(Object bean, int column) {
	    Object[] result = (Object[]) bean;
	    // Each row is id, code, text; column+1 maps view column 0 to the code and column 1 to the
	    // text.
	    return result[column + 1];
	}

	@Override
	public boolean isFilterRequired() {
	    return false;
	}

	@Override
	public int getColumnWidth(int column) {
	    // Any index other than 0 gets 400.
	    return column == 0 ? 50 : 400;
	}

    }

    class ParametroGenericoInitializer implements LookupInitializer<ParametroGenerico> {

	@Override
	public ParametroGenerico initialize(ParametroGenerico bean) {
	    Hibernate.initialize(bean);
	    return bean;
	}

    }

}
