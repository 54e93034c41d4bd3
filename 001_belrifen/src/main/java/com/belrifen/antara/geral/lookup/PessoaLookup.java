/*
 * Defines the person lookup. It declares the filter parameters, builds an HQL query from whichever
 * of them hold values, turns each result row into five display columns, and fully loads the chosen
 * Pessoa with its associations. getParameters creates one shared parameter array that callers fill
 * with values, and getQuery then reads those values by position, so getParameters must run before
 * getQuery. PessoaView renders the Object[] rows produced by the query's select list.
 * PessoaInitializer, installed by the constructor, loads the lazy associations of the selected
 * bean.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.RepresentanteComissao;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class PessoaLookup extends AbstractLookupDefinition<Pessoa> {
	
	public static final String PARAMETER_TIPO_PESSOA = "tipoPessoa";
	public static final String PARAMETER_SITUACAO = "situacao";
	public static final String PARAMETER_REPRESENTANTE = "representante";
	public static final String PARAMETER_CLIENTE = "cliente";
	public static final String PARAMETER_CDS_CLIENTES = "cdsClientes";
	public static final String PARAMETER_SITUACAO_TIPO_PESSOA = "situacaoTipoPessoa";
	public static final String PARAMETER_ID_PAIS = "idPais";
	public static final String PARAMETER_CDS_GRUPOS_PESSOAS = "cdsGruposPessoas";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_IDS_USUARIOS = "idsUsuarios";
	
	/**
	 * Created once by getParameters and read by index in getQuery, so positions 0 to 11 must stay
	 * in step with the checks there.
	 */
	private LookupParameter[] parameters;

	public PessoaLookup(){
		super.setInitializer(new PessoaInitializer());
	}
	
	@Override
	public Pessoa getBean() {
		return new Pessoa();
	}

	@Override
	public String getName() {
		return "pessoa";
	}

	@Override
	public LookupParameter[] getParameters() {
		// Built only on the first call; later calls return the same array, so the values written
		// into its entries are the ones getQuery sees.
		if(parameters==null){
			parameters = new LookupParameter[12];
			parameters[0] = new IntegerLookupParameter("identifier");
	        parameters[1] = new LookupParameter("filter");
	        parameters[2] = new LookupParameter(PARAMETER_TIPO_PESSOA);
	        parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
	        parameters[4] = new LookupParameter(PARAMETER_REPRESENTANTE);
	        parameters[5] = new LookupParameter(PARAMETER_CLIENTE);
	        parameters[6] = new LookupParameter(PARAMETER_SITUACAO_TIPO_PESSOA);
	        parameters[7] = new LookupParameter(PARAMETER_ID_PAIS);
	        parameters[8] = new LookupParameter(PARAMETER_CDS_GRUPOS_PESSOAS);
	        parameters[9] = new LookupParameter(PARAMETER_CD_EMPRESA, false);
	        parameters[10] = new LookupParameter(PARAMETER_IDS_USUARIOS, false);
	        parameters[11] = new LookupParameter(PARAMETER_CDS_CLIENTES);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		// The select order fixes the row layout PessoaView reads: 0 cdPessoa, 1 nmRazaoSocial, 2
		// nmFantasia, 3 dmCnpjCpf, 4 nmCidade, 5 cdUnidadeFederativa, 6 nmPais.
		StringBuilder hql = new StringBuilder("");
		
	    hql.append("select pess.cdPessoa ");
	    hql.append("      ,pess.nmRazaoSocial ");
	    hql.append("      ,pess.nmFantasia ");
	    hql.append("      ,pess.dmCnpjCpf ");
	    hql.append("      ,cida.nmCidade ");
	    hql.append("      ,unfe.cdUnidadeFederativa ");
	    hql.append("      ,pais.nmPais ");
	    hql.append("from Pessoa as pess ");
	    // The inner joins drop any person without a city, state or country. The user join is a
	    // left join, so persons without a user stay in the results unless idsUsuarios is set.
	    hql.append("inner join pess.cidade as cida ");
	    hql.append("inner join cida.unidadeFederativa as unfe ");
	    hql.append("inner join unfe.pais as pais ");
	    hql.append("left join pess.usuario usua ");
	    // The always-true condition lets every optional clause below begin with "and".
	    hql.append("where 1=1 ");
		// An identifier takes precedence over the text filter. The filter applies only when no
		// identifier is set, and it matches any of the three name and document columns.
		if(parameters[0].getValue() != null){
			hql.append("and pess.cdPessoa = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append("and (pess.nmRazaoSocial like :filter or pess.nmFantasia like :filter or pess.dmCnpjCpf like :filter) ");
		}
		
		//Caso tenha um tipo selecionado mais de um 
		//e situacao selecionada a mesma deve ser 
		//considerada para todos os tipos
		if(parameters[2].getValue() != null && parameters[6].getValue() != null){
			hql.append(" and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe ");
			hql.append("            where tipe.pessoa = pess ");
			hql.append("  	and	tipe.dmSituacao =:situacaoTipoPessoa ");
			hql.append("     and tipe.dmTipoPessoa in(:tipoPessoa) ) ");
		}
		else if(parameters[2].getValue() != null && parameters[6].getValue() == null){
			hql.append(" and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe ");
			hql.append("            where tipe.pessoa = pess ");
			hql.append("     and tipe.dmTipoPessoa in(:tipoPessoa)");
			hql.append("     and tipe.dmSituacao = 'A') ");
		}else if(parameters[2].getValue() == null && parameters[6].getValue() != null){
			hql.append(" and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe ");
			hql.append("            where tipe.pessoa = pess ");
			hql.append("		and	tipe.dmSituacao =:situacaoTipoPessoa  ) ");
		}
		else{
			hql.append(" and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe ");
			hql.append("            where tipe.pessoa = pess ");
			hql.append("		and	tipe.dmSituacao = 'A' ) ");
		}
		

		
		//Parametro de situação da pessoa
		if(parameters[3].getValue() != null){
		    // Without a situation value, only persons whose dmSituacaoPessoa is 'A' are listed.
		    hql.append(" and pess.dmSituacaoPessoa = :situacao ");
		}else{
			hql.append(" and pess.dmSituacaoPessoa = 'A' ");
		}
	
        //Representantes da pessoa
        if(parameters[4].getValue() != null){
		    // Keeps persons linked as cliente to the given representante.
		    hql.append(" and exists(select pere from PessoaRepresentante as pere ");
		    hql.append("            where pere.representante = :representante ");
		    hql.append("              and pere.cliente = pess) ");		
        }
        //Clientes da pessoa
        if(parameters[5].getValue() != null){                                            
            // The reverse link: keeps persons acting as representante for the given cliente.
            hql.append(" and exists(select pere.cliente  ");
            hql.append(" from PessoaRepresentante as pere  ");
            hql.append(" where pere.representante = pess  ");
            hql.append(" and pere.cliente = :cliente) ");
        }
        if(parameters[7].getValue() != null){
        	hql.append(" and pais.idPais = :idPais ");
        }
        if(parameters[8].getValue() != null){
        	// The range text in cdsGruposPessoas is parsed into an HQL condition on
        	// grpe.cdGrupoPessoa, so a person qualifies when any of its type rows belongs to a
        	// matching group. The value is cast to String, so a value of another type fails here.
        	HQLRangeParser parser = new HQLRangeParser();
        	hql.append(" and exists(select 1 " +
					"           from TipoPessoa as tipe " +
					"           inner join tipe.grupoPessoa as grpe " +
					"           where tipe.pessoa = pess ");
				parser.parse("grpe.cdGrupoPessoa", ((String)parameters[8].getValue()), true);
        	hql.append(" and ").append(parser.hql()).append(" ) ");
        }
        if(parameters[9].getValue() != null){
        	// Keeps persons tied to the given company, plus persons linked to no company at all.
        	hql.append("and ((pess.cdPessoa in (select peem.pessoa.cdPessoa ");
        	hql.append("				 from PessoaEmpresa as peem ");
        	hql.append("				 where peem.empresa.cdEmpresa = :cdEmpresa)) ");
        	hql.append("	or ( pess.pessoasEmpresas.size = 0 )) ");
        }
        if(parameters[10].getValue() != null){
        	// Because usua comes from a left join, persons without a user fail this test whenever
        	// idsUsuarios is set.
        	hql.append(" and usua.idUsuario in (:idsUsuarios) ");
        }
        //Clientes de um conjunto de representantes
        if(parameters[11].getValue() != null){                                            
            hql.append(" and exists(select pere.cliente  ");
            hql.append(" from PessoaRepresentante as pere  ");
            hql.append(" where pere.representante = pess  ");
            // Works like the group filter, but the range over pere.cliente.cdPessoa is joined with
            // OR, and the person must be the representante of such a cliente.
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pere.cliente.cdPessoa", ((String)parameters[11].getValue()), false, HQLRangeParser.Operator.OR);
            hql.append(" and ").append(parser.hql()).append(" ");
            hql.append(" ) ");
        }
        // Appended after every optional clause, since HQL needs all where conditions before order
        // by.
        hql.append(" order by pess.cdPessoa ");
        
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		// A new view is created on each call; the view holds no state.
		return new PessoaView();
	}
	
	/**
	 * Shows the seven selected values as five columns, the last of which joins city, state and
	 * country.
	 */
	class PessoaView extends AbstractLookupView{

		@Override
		public String getColumnName(int column) {
			switch(column){
				case 0  :	return DefaultMessages.get("CODIGO");
				case 1  :	return DefaultMessages.get("NOME");
				case 2  :	return DefaultMessages.get("FANTASIA");
				case 3  :	return DefaultMessages.get("CNPJ_CPF");
				case 4  :	return DefaultMessages.get("LOCAL");
				default: 	return null;			
			}
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			
			// Column 4 joins row[4], row[5] and row[6] with " - ". For example, city "X", state
			// "Y" and country "Z" give "X - Y - Z", and a null part is printed as "null".
			if(column == 4)
				return (String)row[column] + " - " + (String)row[column + 1] + " - " + (String)row[column + 2];
			else
				return row[column];
		}

		@Override
		public int getColumnWidth(int column) {
			// One width per visible column; a column outside 0 to 4 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 15, 150, 100,  40, 100};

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
	/**
	 * Forces the bean's lazy associations to load through Hibernate.initialize, so they can be
	 * read once the Hibernate session has closed.
	 */
	public static class PessoaInitializer implements LookupInitializer<Pessoa>{

		@Override
		public Pessoa initialize(Pessoa bean) {
			Hibernate.initialize(bean.getTipoFrete());
			Hibernate.initialize(bean.getCidade());
			// These calls dereference cidade, its unidadeFederativa and its pais without null
			// checks, so the bean must have all three; the lookup query's inner joins return only
			// such persons.
			Hibernate.initialize(bean.getCidade().getUnidadeFederativa());
			Hibernate.initialize(bean.getCidade().getUnidadeFederativa().getPais());
			Hibernate.initialize(bean.getCidade().getUnidadeFederativa().getPais().getMoeda());
			
			Hibernate.initialize(bean.getTurno());
			Hibernate.initialize(bean.getUnidadeMedida());
			Hibernate.initialize(bean.getPortador());
			Hibernate.initialize(bean.getIndiceEconomico());
			Hibernate.initialize(bean.getIndiceEconomicoFinanceiro());
		
			Hibernate.initialize(bean.getModalidadePagamento());
			Hibernate.initialize(bean.getModalidadeRecebimento());
			Hibernate.initialize(bean.getCondicaoPagamento());
			// The payment condition's installments are loaded only when a condition is present.
			if(bean.getCondicaoPagamento() != null)
				Hibernate.initialize(bean.getCondicaoPagamento().getParcelasCondicoesPagtos());
			
			if(bean.getPessoaTransportadora() != null)
				Hibernate.initialize(bean.getPessoaTransportadora().getCidade());
			
			Hibernate.initialize(bean.getEventoFinanceiro());
			
			if(bean.getEventoFinanceiro() != null)
				Hibernate.initialize(bean.getEventoFinanceiro().getContaFluxoDestino());
			
			// Iterating turnosItens loads that collection, and each item is then initialized. This
			// needs turno to be non-null, hence the check.
			if(bean.getTurno() != null){
				Hibernate.initialize(bean.getTurno().getEmpresa());
				
				for(TurnoItem  turnoItem: bean.getTurno().getTurnosItens())
					Hibernate.initialize(turnoItem);
			}
			
			if(bean.getPessoasRepresentantes() != null){
				Hibernate.initialize(bean.getPessoasRepresentantes());
				
				for(PessoaRepresentante pessoaRepre: bean.getPessoasRepresentantes()){
					Hibernate.initialize(pessoaRepre.getRepresentante());
					
					// Each representative's commission list is walked and both ends of every
					// commission are loaded. getRepresentante() is dereferenced without a check,
					// so every PessoaRepresentante needs one.
					for(RepresentanteComissao comissao: pessoaRepre.getRepresentante().getRepresentantesComissoes()){
						Hibernate.initialize(comissao.getRepresentante());
						Hibernate.initialize(comissao.getCliente());
					}
				}
			}
			
			if(bean.getRepresentantesComissoes() != null)
				for(RepresentanteComissao representanteComissao: bean.getRepresentantesComissoes()){
					Hibernate.initialize(representanteComissao.getCliente());
					Hibernate.initialize(representanteComissao.getRepresentante());
				}
			
			if(bean.getPessoasObservacoes() != null)
				Hibernate.initialize(bean.getPessoasObservacoes());
			
			if(bean.getPessoaRedespacho() != null)
				Hibernate.initialize(bean.getPessoaRedespacho());
			
			if(bean.getInvoicesEnderecosPessoas() != null)
				Hibernate.initialize(bean.getInvoicesEnderecosPessoas());

			Hibernate.initialize(bean.getPessoaMatriz());
			Hibernate.initialize(bean.getContatosPessoas());
			
			return bean;
		}	
	}
}
