/*
 * Defines a lookup over active TipoPessoa rows joined to their pessoa. getParameters builds the
 * four named parameters once, getQuery reads their values to assemble the HQL, and TipoPessoaView
 * shows each result row, an Object array in select order, as four columns. getQuery reads the
 * parameters field directly, so getParameters must have run on the same instance before it.
 * TipoPessoaInitializer, created lazily by getInitializer, loads the pessoa association of a
 * chosen bean.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoPessoaLookup extends AbstractLookupDefinition<TipoPessoa> {
	
    public static final String PARAMETER_DM_TIPO_PESSOA = "dmTipoPessoa";
    public static final String PARAMETER_CD_PESSOA      = "cdPessoa";

    private LookupInitializer<TipoPessoa> pessoaInitializer;
	private LookupParameter[]                         parameters;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LookupInitializer<TipoPessoa> getInitializer() {
		// Built on the first call and reused afterwards, so every caller of this lookup instance
		// shares one initializer.
		if (pessoaInitializer == null) {
            pessoaInitializer = new TipoPessoaInitializer();
        }
		return pessoaInitializer;
	}

	/**
	 * {@inheritDoc}
	 */
	public TipoPessoa getBean() {
		return new TipoPessoa();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return "pessoa";
	}

	/**
	 * {@inheritDoc}
	 */
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// Array positions matter: getQuery reads index 0 as identifier, 1 as filter, 2 as
			// dmTipoPessoa and 3 as cdPessoa.
			parameters = new LookupParameter[4];
			parameters[0] = new IntegerLookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
	        parameters[2] = new LookupParameter(PARAMETER_DM_TIPO_PESSOA);
	        parameters[3] = new LookupParameter(PARAMETER_CD_PESSOA);
		}
		return parameters;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getQuery() {
		StringBuilder hql = new StringBuilder("");
        hql.append("select tipe.idTipoPessoa ");
        hql.append("      ,tipe.dmTipoPessoa ");
        hql.append("      ,pess.cdPessoa ");
        hql.append("      ,pess.nmFantasia ");
		hql.append("from TipoPessoa as tipe ");
		hql.append("inner join tipe.pessoa as pess ");
		hql.append("where tipe.dmSituacao = 'A' ");

		// identifier wins over filter, so when both are set only the id condition is added. The
		// last two conditions are independent: for example, filter plus dmTipoPessoa yields the
		// active-row clause, the name like clause and dmTipoPessoa = :dmTipoPessoa.
		if (parameters[0].getValue() != null) {
        	hql.append("and tipe.idTipoPessoa = :identifier ");
        }
        else if (parameters[1].getValue() != null) {
        	hql.append("and (pess.nmRazaoSocial like :filter or pess.nmFantasia like :filter) ");
        }
        
        if( parameters[2].getValue() != null ){
            hql.append(" and tipe.dmTipoPessoa = :"+PARAMETER_DM_TIPO_PESSOA+" ");
        }
        
        if( parameters[3].getValue() != null ){
            hql.append(" and pess.cdPessoa = :"+PARAMETER_CD_PESSOA+" ");
        }
        
		return hql.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public LookupView getView() {
		return new TipoPessoaView();
	}

	@SuppressWarnings("serial")
	class TipoPessoaView extends AbstractLookupView {

		public String getColumnName(int column) {
			switch (column) {
				case 0: return DefaultMessages.get("CONTROLE");
				case 1: return DefaultMessages.get("TIPO");
	                case 2: return DefaultMessages.get("CODIGO");
				case 3: return DefaultMessages.get("NOME");
			}
			return null;
		}

		public int getColumnCount() {
			return 4;
		}

		public Object getValue(Object bean, int column) {
			// Cells follow the select list: 0 idTipoPessoa, 1 the dmTipoPessoa code, 2 cdPessoa, 3
			// nmFantasia. Only the code in cell 1 is replaced, by its domain meaning.
			Object[] row = (Object[]) bean;
                    if (column == 1) {                        
                        return DomainFactory.tipoPessoa().getDomainOption(row[column])
                                .getMeaning();
                    }
			return row[column];
		}
		
		@Override
		public int getColumnWidth(int column) {
			// A column outside 0 to 3 throws ArrayIndexOutOfBoundsException here, whereas
			// getColumnName returns null for it.
			int[] columnWidth = { 50, 100, 70, 120 };
			return columnWidth[column];
		}

		public int getWidth() {
			return 500;
		}

		public boolean canAddNewRecords(){
			return false;
		}
	}
    class TipoPessoaInitializer implements LookupInitializer<TipoPessoa>
    {
        public TipoPessoa initialize(TipoPessoa bean)
        {
            // Makes Hibernate load the pessoa association of the chosen bean before the bean is
            // returned.
            Hibernate.initialize(bean.getPessoa());
            return bean;
        }
    }
}
