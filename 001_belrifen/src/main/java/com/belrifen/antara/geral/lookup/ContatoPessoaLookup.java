/*
 * Defines the lookup for contacts of a person. Four parameters filter an HQL query that joins each
 * contact to its person and to that person's types, and the view turns the projected rows into
 * display columns. getQuery reads the parameter array by index, so getParameters must be called
 * before it. The initializer runs on a chosen bean and loads the person, the person's types and
 * one type entry, so they can be read from the returned bean.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.ContatoPessoa;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ContatoPessoaLookup extends AbstractLookupDefinition<ContatoPessoa> {

	public static final String PARAMETER_CD_PESSOA = "cdPessoa";
	public static final String PARAMETER_TIPO_PESSOA = "tipoPessoa";

	/**
	 * Created lazily on the first getInitializer call and reused after that.
	 */
	private LookupInitializer<ContatoPessoa> contatoPessoaInitializer;
	private LookupParameter[] parameters;

	@Override
	public LookupInitializer<ContatoPessoa> getInitializer() {
		if (this.contatoPessoaInitializer == null)
			this.contatoPessoaInitializer = new ContatoPessoaInitializer();
		return this.contatoPessoaInitializer;
	}

	@Override
	public ContatoPessoa getBean() {
		return new ContatoPessoa();
	}

	@Override
	public String getName() {
		return "contatoPessoa";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			this.parameters = new LookupParameter[4];
			// getQuery reads the slots by index: 0 identifier, 1 filter, 2 cdPessoa, 3 tipoPessoa.
			this.parameters[0] = new IntegerLookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			this.parameters[2] = new LookupParameter(PARAMETER_CD_PESSOA);
			this.parameters[3] = new LookupParameter(PARAMETER_TIPO_PESSOA);
		}
		return this.parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select cope.idContatoPessoa  as idContatoPessoa, ");
		hql.append("       cope.txContatoPessoa  as txContatoPessoa, ");
		hql.append("       cope.txCargo          as txCargo,         ");
		hql.append("       cope.txTelefone       as txTelefone,      ");
		hql.append("       cope.txEmail          as txEmail          ");
		hql.append("from       ContatoPessoa     as cope  ");
		// Both joins are inner joins, so a contact whose person has no entry in tiposPessoas is
		// never returned, even when no tipoPessoa filter is set.
		hql.append("inner join cope.pessoa       as pess  ");
		hql.append("inner join pess.tiposPessoas as tipe  ");
		hql.append("where 1=1 ");
		if (this.parameters[0].getValue() != null)
			hql.append("  and cope.idContatoPessoa = :identifier ");
		else if (this.parameters[1].getValue() != null && !"%%".equals(this.parameters[1].getValue())) {
			hql.append("and cope.txContatoPessoa like :filter ");
		}
		// The cdPessoa and tipoPessoa conditions combine with whichever of identifier or filter
		// was chosen above.
		if (this.parameters[2].getValue() != null) {
			hql.append("and pess.cdPessoa = :cdPessoa ");
		}
		if (this.parameters[3].getValue() != null) {
			// The in(...) form lets tipoPessoa carry several type codes at once.
			hql.append("and tipe.dmTipoPessoa in(:tipoPessoa) ");
		}
			
		return hql.toString();
	}
	
	@Override
	public LookupView getView() {
		return new ContatoPessoaView();
	}

	class ContatoPessoaView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("NOME");
			case 2:
				return DefaultMessages.get("CARGO");
			case 3:
				return DefaultMessages.get("TELEFONE");
			case 4:
				return DefaultMessages.get("EMAIL");
			}
			return null;
		}

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public Object getValue(Object bean, int column) {
		  Object[ ] row = (Object[ ]) bean;
		  if (column == 4) {
            return (String)row[column]
            + " - " + (String)row[column + 1]
            + " - " + (String)row[column + 2];
            }
          // The other columns return the projected value at the same index: 0 id, 1 name, 2 cargo,
          // 3 telefone.
          return row[column];
		}
		
		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = new int[] { 15, 150, 100, 40, 100 };
			return columnWidth[column];
		}
		
		@Override
		public int getWidth() {
			return 725;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.PessoaFrm";
		}
	}

	class ContatoPessoaInitializer implements LookupInitializer<ContatoPessoa> {

		@Override
		public ContatoPessoa initialize(ContatoPessoa bean) {
			// getPessoa() must be non-null, because the next two lines dereference it.
			Hibernate.initialize(bean.getPessoa());
			Hibernate.initialize(bean.getPessoa().getTiposPessoas());
			Hibernate.initialize(bean.getPessoa().getTipoPessoa("tipoPessoa"));

			return bean;
		}

	}

}
