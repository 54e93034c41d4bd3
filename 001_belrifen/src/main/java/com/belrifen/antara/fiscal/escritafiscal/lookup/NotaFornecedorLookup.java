/*
 * Defines a supplier-note lookup: a query over NotaFornecedor left-joined to its emitente, a
 * four-column view and an initializer. getQuery reads the parameters field, so getParameters must
 * run first. An identifier is matched exactly against the note number and overrides the filter.
 * The initializer is created on first request, reused afterwards, and forces loading of the note,
 * its pessoa and its complementary information.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@Deprecated
public class NotaFornecedorLookup extends AbstractLookupDefinition<NotaFornecedor> {

    private LookupInitializer<NotaFornecedor> notaFornecedorInitializer;
    private LookupParameter[] parameters;

    @Override
    public LookupInitializer<NotaFornecedor> getInitializer() {
	if (notaFornecedorInitializer == null) {
	    notaFornecedorInitializer = new NotaFornecedorInitializer();
	}
	return notaFornecedorInitializer;
    }
    
    @Override
    public NotaFornecedor getBean() {
	return new NotaFornecedor();
    }
    
    @Override
    public String getName() {
	return "notaFornecedor";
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
	StringBuilder hql = new StringBuilder("select nofo.idNotaFornecedor, nofo.nrNotaFiscalFornecedor, emit.nmRazaoSocial, nofo.dtRecebimento, nofo.vlNota ");
	hql.append(" from NotaFornecedor as nofo ");
	// The left join keeps notes that have no emitente; for those rows the emitente name column is
	// null.
	hql.append(" left join nofo.emitente as emit ");
	hql.append("where 1=1");
	if (parameters[0].getValue() != null) {
	    hql.append(" and nofo.nrNotaFiscalFornecedor = :identifier ");
	} else if (parameters[1].getValue() != null) {
	    hql.append(" and nofo.nrNotaFiscalFornecedor like :filter ");
	}
	
	return hql.toString();
    }
    
    @Override
    public LookupView getView() {
	return new NotaFornecedorView();
    }
    
    class NotaFornecedorView extends AbstractLookupView {
	
	@Override
	public String getColumnName(int column) {
	    switch (column) {
	    case 0 : return DefaultMessages.get("NUMERO") + " " + DefaultMessages.get("NOTA");
	    case 1 : return DefaultMessages.get("FORNECEDOR");
	    case 2 : return DefaultMessages.get("DATA_RECEBIMENTO");
	    case 3 : return DefaultMessages.get("VALOR_NOTA");
	    default : return null;
	    }
	}
	
	@Override
	public int getColumnCount() {
	    return 4;
	}

	@Override
	public Object getValue(Object bean, int column) {
	    Object[] row = (Object[])bean;
	    // The select returns five values with the id first. column+1 skips it, so view column 0 is
	    // the note number and column 3 the note value.
	    return row[column+1];
	}

    }
    
    class NotaFornecedorInitializer implements LookupInitializer<NotaFornecedor> {

	@Override
	public NotaFornecedor initialize(NotaFornecedor bean) {
	    // Each call forces Hibernate to load that object now, so later reads of these parts do not
	    // depend on lazy loading.
	    Hibernate.initialize(bean);
	    Hibernate.initialize(bean.getPessoa());
	    Hibernate.initialize(bean.getInformacoesComplementaresNotaFiscal());
	    return bean;
	}
	
    }
}
