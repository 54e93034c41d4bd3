/*
 * Lookup definition for choosing a ComissaoRepresentante. getQuery builds HQL over versions joined
 * to the commission, company, representative and optional client. It adds one condition for each
 * of the five parameters that has a value, and keeps only the highest version of each commission.
 * getParameters creates the parameter array lazily, and getQuery reads that field by position, so
 * getParameters must run before getQuery. The inner view shows four text columns from each row,
 * and the initializer loads the chosen bean's lazy associations.
 */
package com.belrifen.antara.financeiro.comissao.lookup;

import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteItem;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.hibernate.Hibernate;

/**
 * Esta classe é utilizada na tela de Seleção de Comissao. 
 * A seleção sera uma versao da Comissao.
 *
 **/

public class ComissaoRepresentanteLookup extends
AbstractLookupDefinition<ComissaoRepresentante> {
	/**
	 * These names match the named parameters :cdEmpresa, :cdPessoaCliente and
	 * :cdPessoaRepresentante used in getQuery.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_CD_PESSOA_CLIENTE = "cdPessoaCliente";
	public static final String PARAMETER_CD_PESSOA_REPRESENTANTE = "cdPessoaRepresentante";

	/**
	 * Positions 0 to 4 hold identifier, filter, company, client and representative, and getQuery
	 * depends on this order.
	 */
	private LookupParameter[] parameters;

	public LookupInitializer getInitializer() {
		return new ComissaoRepresentanteVersaoIntializer();
	}

	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select core.idComissaoRepresentante ");
		// trim(str(...)) turns the numeric code into unpadded text, so code 12 with name Abc gives
		// "12-Abc".
		hql.append(", (trim(str(core.cdComissaoRepresentante)) || '-' || core.nmComissaoRepresentante) ");
		hql.append(", corv.nrVersao ");
		hql.append(", (trim(str(repr.cdPessoa)) || '-' || repr.nmFantasia) ");
		hql.append(", (trim(str(clie.cdPessoa)) || '-' || clie.nmFantasia) ");
		hql.append("from ComissaoRepresentanteVersao corv ");
		hql.append("inner join corv.comissaoRepresentante core ");
		hql.append("inner join core.empresa empr ");	
		hql.append("inner join core.representante repr ");	
		hql.append("left join core.cliente clie ");		
		// "where 1=1" lets every optional condition below begin with "and", whichever of them are
		// present.
		hql.append("where 1=1 ");

		// A parameter with no value adds no condition, so with no values set the query returns the
		// latest version of every commission.
		if (parameters[0].getValue() != null)
			hql.append("and core.cdComissaoRepresentante = :identifier ");

		if (parameters[1].getValue() != null)
			hql.append("and core.nmComissaoRepresentante like :filter ");
		
		if (parameters[2].getValue() != null)
			hql.append("and empr.cdEmpresa = :cdEmpresa ");

		// A commission with no client passes this test for any client code, so client-independent
		// commissions are listed alongside the client's own.
		if (parameters[3].getValue() != null)
			hql.append("and (clie is null or clie.cdPessoa = :cdPessoaCliente) ");

		if (parameters[4].getValue() != null)
			hql.append("and repr.cdPessoa = :cdPessoaRepresentante ");

		// select the last version
		hql.append("and corv.nrVersao = (select max(vers.nrVersao) from ComissaoRepresentanteVersao vers ");
		hql.append("\t\t\t\t\t\tinner join vers.comissaoRepresentante comi ");
		hql.append("\t\t\t\t\t\twhere comi.idComissaoRepresentante = core.idComissaoRepresentante ) ");     

		hql.append("order by repr.nmFantasia, clie.nmFantasia, corv.nrVersao ");

		return hql.toString();
	}

	public LookupView getView() {
		return new ComissaoRepresentanteVersaoView();
	}

	/**
	 * The array is built on the first call, and later calls return the same instances, so values
	 * set on them remain visible to getQuery.
	 */
	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			this.parameters = new LookupParameter[] {
					new IntegerLookupParameter("identifier"),
					new LookupParameter("filter"),
					new LookupParameter(PARAMETER_CD_EMPRESA),
					new LookupParameter(PARAMETER_CD_PESSOA_CLIENTE),
					new LookupParameter(PARAMETER_CD_PESSOA_REPRESENTANTE)};
		}
		return this.parameters;
	}

	public String getName() {
		return "comissaoRepresentante";
	}

	public ComissaoRepresentante getBean() {
		return new ComissaoRepresentante();
	}

	/**
	 * Shows result-row positions 1 to 4 as columns 0 to 3: description, version, representative
	 * and client.
	 */
	class ComissaoRepresentanteVersaoView extends AbstractLookupView {

		public String getColumnName(int index) {
			switch (index) {
			case 0:
				return DefaultMessages.get("DESCRICAO");
			case 1:
				return DefaultMessages.get("VERSAO");
			case 2:
				return DefaultMessages.get("REPRESENTANTE");
			case 3:
				return DefaultMessages.get("CLIENTE");

			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 4;
		}


		public Object getValue(Object element, int col) {
			// Cada linha da consulta é um array; a posição 0 (id) não é exibida
			Object[] bean = (Object[]) element;
			// Example: column 0 returns bean[1], the code-name text, and column 3 returns bean[4],
			// the client text.
			return bean[col+1];

		}
	}

	/**
	 * Initializer utiliza para buscar do banco de dados.
	 *
	 **/
	@SuppressWarnings("rawtypes")
	class ComissaoRepresentanteVersaoIntializer implements
			LookupInitializer<ComissaoRepresentante> {
		/**
		 * Forces Hibernate to load several parts of the commission so they can be read without an
		 * open session. These are the commission itself, its representative, client and company,
		 * every version with its items and their grupoArtigo and estadoPele, and finally the
		 * current version's payment modality.
		 */
		public ComissaoRepresentante initialize(ComissaoRepresentante comissaoRepresentante) {
			Hibernate.initialize(comissaoRepresentante);
			Hibernate.initialize(comissaoRepresentante.getRepresentante());
			Hibernate.initialize(comissaoRepresentante.getCliente());
			Hibernate.initialize(comissaoRepresentante.getEmpresa());

			Hibernate.initialize(comissaoRepresentante.getComissoesRepresentantesVersoes());
			for (ComissaoRepresentanteVersao comissaoRepresentanteVersao : comissaoRepresentante.getComissoesRepresentantesVersoes()){
				Hibernate.initialize(comissaoRepresentanteVersao);
				
				// The items list is raw, so each element is cast to ComissaoRepresentanteItem, and
				// any other element type throws ClassCastException.
				List comissoesRepresentantesItens = comissaoRepresentanteVersao.getComissoesRepresentantesItens();				
				Hibernate.initialize(comissoesRepresentantesItens);
				
				for (Object item : comissoesRepresentantesItens) {
					ComissaoRepresentanteItem comissaoRepresentanteItem = (ComissaoRepresentanteItem) item;
					Hibernate.initialize(comissaoRepresentanteItem);
					Hibernate.initialize(comissaoRepresentanteItem.getGrupoArtigo());
					Hibernate.initialize(comissaoRepresentanteItem.getEstadoPele());
				}				
			}
			
			// When there is no current version, no payment modality is loaded.
			ComissaoRepresentanteVersao versaoAtual = comissaoRepresentante.getVersaoAtual();
			if (versaoAtual != null){
				Hibernate.initialize(versaoAtual);
				Hibernate.initialize(versaoAtual.getModalidadePagamento());
			}

			return comissaoRepresentante;
		}
	}

}
