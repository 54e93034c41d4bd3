/*
 * Reads, checks and saves person records (Pessoa) and their related rows through the inherited
 * dao, mostly by building HQL strings one clause at a time with positional or named parameters.
 * Most read methods fetch an entity and then call dao.initialize on each association the caller
 * will use, so the returned object carries them already loaded. Several queries start with "where
 * 1 = 1" or a generated where clause, so that each optional filter can be appended as an "and"
 * clause. The write paths run validations first (linked records, duplicate supplier letter, code
 * uniqueness) and only then delete or save. Turn-hour lookups share one private query that matches
 * the weekday of a date against the person's shift items.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.enums.TipoCodigoPessoa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencial;
import com.belrifen.antara.geral.domain.ClienteEtiqueta;
import com.belrifen.antara.geral.domain.ContatoPessoa;
import com.belrifen.antara.geral.domain.DadoRepresentante;
import com.belrifen.antara.geral.domain.DiaPagtoPessoa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;
import com.belrifen.antara.geral.domain.InvoiceEnderecoPessoa;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.geral.domain.PessoaObservacao;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.PessoaView;
import com.belrifen.antara.geral.domain.ReferenciaComercial;
import com.belrifen.antara.geral.domain.RepresentanteUsuario;
import com.belrifen.antara.geral.domain.TelefonePessoa;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.antara.geral.report.PessoaObservacaoFilter;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.compras.dto.ContatoEmailFornecedorDTO;
import com.belrifen.antara.transporte.domain.Veiculo;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.AbstractRangeParser;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;

/**
 * Pessoa management business delegate.
 */
public class PessoaBO extends BOTemplate {

	/**
	 * Loads the full person graph for the edit screen: dao.load by id, then initialize on each
	 * single-valued association, and then each collection walked element by element so nested
	 * references (group origin, payment installments, companies, vehicles) are loaded as well.
	 */
	public Pessoa get(Integer id) throws AntaraException {

		Pessoa result = dao.load(Pessoa.class, id);
		dao.initialize(result.getPessoaSupervisor());
		dao.initialize(result.getCargoFuncionario());
		// Cidade, its UnidadeFederativa and its Pais are initialized in that order because each
		// getter is called on the result of the previous one; a person without a city would fail
		// here, so callers rely on cidade always being set.
		dao.initialize(result.getCidade());
		dao.initialize(result.getCidade().getUnidadeFederativa());
		dao.initialize(result.getCidade().getUnidadeFederativa().getPais());
		dao.initialize(result.getRamoAtividade());
		dao.initialize(result.getPortador());
		dao.initialize(result.getPessoaAvalista());
		dao.initialize(result.getPessoaEndosso());
		dao.initialize(result.getPessoaMatriz());
		dao.initialize(result.getPessoaRepresentante());
		dao.initialize(result.getPessoaSupervisor());
		dao.initialize(result.getEnderecoEntrega());
		dao.initialize(result.getEnderecoCobranca());
		dao.initialize(result.getDadoRepresentante());
		dao.initialize(result.getComplementoPessoa());
		dao.initialize(result.getPessoaRedespacho());
		dao.initialize(result.getPessoaTransportadora());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getIndiceEconomicoFinanceiro());
		dao.initialize(result.getTipoFrete());
		dao.initialize(result.getZonaVenda());
		dao.initialize(result.getUnidadeMedida());
		dao.initialize(result.getModalidadePagamento());
		dao.initialize(result.getModalidadeRecebimento());
		dao.initialize(result.getEventoFinanceiro());
		dao.initialize(result.getTurno());
		dao.initialize(result.getCondicaoPagamento());
		dao.initialize(result.getAgenciador());
		dao.initialize(result.getUsuario());


		// Installments are reached only through the payment condition, so they are loaded only
		// when a condition is present.
		if (result.getCondicaoPagamento() != null) {
			for (ParcelaCondicaoPagto parcelaCondicaoPagto : result
					.getCondicaoPagamento()
					.getParcelasCondicoesPagtos()) {

				dao.initialize(parcelaCondicaoPagto);
			}
		}

		// The management structure is initialized before the null check, and its type is loaded
		// only when a structure exists.
		dao.initialize(result.getEstruturaGerencial());
		if (result.getEstruturaGerencial() != null) {

			dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
		}

		if (result.getEnderecoCobranca() != null) {

			dao.initialize(result.getEnderecoCobranca().getCidade());
		}

		// Each TipoPessoa needs its GrupoPessoa and that group's origin group; the owning Pessoa's
		// general text is loaded only when the back reference is present.
		if (result.getTiposPessoas() != null) {

			for (TipoPessoa tipoPessoa : result.getTiposPessoas()) {

				dao.initialize(tipoPessoa.getGrupoPessoa());
				dao.initialize(tipoPessoa.getGrupoPessoa().getGrupoPessoaOrigem());
				dao.initialize(tipoPessoa.getPessoa());
				if (tipoPessoa.getPessoa() != null) {
					dao.initialize(tipoPessoa.getPessoa().getTextoGeral());
				}
			}
		}

		if (result.getContatosPessoas() != null) {

			for (ContatoPessoa contatoPessoa : result.getContatosPessoas()) {

				dao.initialize(contatoPessoa.getPessoa());
			}
		}

		if (result.getDiasPagtoPessoas() != null) {

			for (DiaPagtoPessoa diaPagtoPessoa : result.getDiasPagtoPessoas()) {

				dao.initialize(diaPagtoPessoa.getPessoa());
			}
		}

		if (result.getInformacoesGerenciais() != null) {

			for (InformacaoGerencial informacaoGerencial : result.getInformacoesGerenciais()) {

				dao.initialize(informacaoGerencial.getPessoa());
				dao.initialize(informacaoGerencial.getEmpresa());
			}
		}

		if (result.getReferenciasComerciais() != null) {

			for (ReferenciaComercial refComercial : result.getReferenciasComerciais()) {
				dao.initialize(refComercial.getPessoa());
			}
		}

		if (result.getTelefonesPessoas() != null) {
			for (TelefonePessoa telPessoa : result.getTelefonesPessoas()) {
				dao.initialize(telPessoa.getPessoa());
			}
		}
		if ( result.getInvoicesEnderecosPessoas() != null ) {
			for(InvoiceEnderecoPessoa invoiceEnderecoPessoa: result.getInvoicesEnderecosPessoas()){
				dao.initialize(invoiceEnderecoPessoa);

			}
		}

        // Each representative link loads both sides, the client and the representative, so screens
        // can show either end without another query.
        if(result.getPessoasRepresentantes() != null){
            for(PessoaRepresentante pessoaRepresentante :result.getPessoasRepresentantes()){
                dao.initialize(pessoaRepresentante);
                dao.initialize(pessoaRepresentante.getCliente());
                dao.initialize(pessoaRepresentante.getRepresentante());
            }
        }

		if (result.getPessoasEmpresas() != null) {
			for (PessoaEmpresa pessoaEmpresa : result.getPessoasEmpresas()) {
				dao.initialize(pessoaEmpresa.getEmpresa());
			}
		}

		if(result.getVeiculosTransportador() != null) {
			for(Veiculo veiculo: result.getVeiculosTransportador()) {
				dao.initialize(veiculo);
			}
		}

		if(result.getCondutoresTransportador() != null) {
			for(Pessoa condutor: result.getCondutoresTransportador()) {
				dao.initialize(condutor);
			}
		}
		// The same instance from dao.load is returned, with every association touched above
		// already initialized.
		return result;
	}

	/**
	 * Localiza uma pessoa pelo codigo
	 *
	 * @param Integer cdPessoa
	 *
	 * @return Pessoa - objeto Pessoa ou null caso nao encontre
	 */
	public Pessoa getPessoaByCd(Integer cdPessoa) {

		// One positional parameter; uniqueResult returns null when no row has this code, which is
		// the "not found" case the javadoc describes.
		String hql = "select pessoa from Pessoa as pessoa where pessoa.cdPessoa = ? ";

		Pessoa result = (Pessoa) dao.uniqueResult(hql, cdPessoa);

		// Initialization runs only on a hit, so a missing code simply returns null with no further
		// work.
		if (result != null) {
			dao.initialize(result.getCargoFuncionario());
			dao.initialize(result.getCidade());
			//-- carrega grupos pessoas
			if (result.getTiposPessoas() != null) {

				for (TipoPessoa tipoPessoa: result.getTiposPessoas()) {

					dao.initialize(tipoPessoa.getGrupoPessoa());
				}
			}
			//-- Carrega lista empresas matriz ou filial
			dao.initialize(result.getPessoasEmpresas());
			// The company list is initialized first, and each entry's Empresa is loaded only when
			// the list has elements.
			if( CollectionsUtil.isNotEmpty(result.getPessoasEmpresas()) ){
				for(PessoaEmpresa pessoaEmpresa : result.getPessoasEmpresas() ){
					dao.initialize(pessoaEmpresa.getEmpresa());
				}
			}
		}

		return result;
	}

	/**
	 * Localiza uma pessoa pelo codigo do cliente
	 *
	 * @param String cdPessoaCliente
	 *
	 * @return Pessoa - objeto Pessoa ou null caso nao encontre
	 */
	public Pessoa getPessoaByCdCliente(String cdPessoaCliente) {

		// Same shape as getPessoaByCd but keyed on cdPessoaCliente, the client-side code kept as a
		// String.
		String hql = "select pessoa from Pessoa as pessoa where pessoa.cdPessoaCliente = ? ";

		Pessoa result = (Pessoa) dao.uniqueResult(hql, cdPessoaCliente);

		// Unlike the search by internal code, this one also loads the payment modality and
		// initializes the type collection before walking it.
		if (result != null) {
			dao.initialize(result.getCargoFuncionario());
			dao.initialize(result.getModalidadePagamento());
			dao.initialize(result.getCidade());
			//-- carrega grupos pessoas
			dao.initialize(result.getTiposPessoas());
			if( CollectionsUtil.isNotEmpty(result.getTiposPessoas()) ){
				for( TipoPessoa tipoPessoa: result.getTiposPessoas() ){
					dao.initialize(tipoPessoa.getGrupoPessoa());
				}
			}

			//-- Carrega lista empresas matriz ou filial
			dao.initialize(result.getPessoasEmpresas());
			if( CollectionsUtil.isNotEmpty(result.getPessoasEmpresas()) ){
				for(PessoaEmpresa pessoaEmpresa : result.getPessoasEmpresas() ){
					dao.initialize(pessoaEmpresa.getEmpresa());
				}
			}
		}

		return result;
	}

	/**
	 * Retorna a entidade pessoa para geracao de pedidos de venda
	 */
	public Pessoa getClientePedido(Integer id) throws AntaraException {

		// Loads only what building a sales order reads: payment condition with its installments,
		// invoice addresses, city chain, carrier, economic index, freight type, unit and payment
		// modality.
		Pessoa result = dao.load(Pessoa.class, id);

		dao.initialize(result.getCondicaoPagamento());
		if (result.getCondicaoPagamento() != null) {

			dao.initialize(result.getCondicaoPagamento().getParcelasCondicoesPagtos());
		}

		// The invoice address collection is initialized and then each entry's Pessoa, so order
		// code can read the owner of each address.
		if ( result.getInvoicesEnderecosPessoas() != null ) {

			dao.initialize(result.getInvoicesEnderecosPessoas());
			for (InvoiceEnderecoPessoa iep: result.getInvoicesEnderecosPessoas()) {
				dao.initialize(iep.getPessoa());
			}
		}

		// As in get, city, state and country are walked in sequence and therefore assume the
		// person has a city.
		dao.initialize(result.getCidade());
		dao.initialize(result.getCidade().getUnidadeFederativa());
		dao.initialize(result.getCidade().getUnidadeFederativa().getPais());
		dao.initialize(result.getPessoaTransportadora());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getTipoFrete());
		dao.initialize(result.getUnidadeMedida());
		dao.initialize(result.getModalidadePagamento());

		return result;

	}

	/**
	 * Returns true when any row already uses cdPessoa; the query selects only the code column, so
	 * a non-null result is enough to decide.
	 */
	public boolean codigoCadastrado(Integer cdPessoa) throws AntaraException {

		StringBuffer hql = new StringBuffer();

		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select pess.cdPessoa from Pessoa as pess ");
		hql.append("where pess.cdPessoa = ? ");
		params.add(cdPessoa);
		Object result = dao.uniqueResult(hql.toString(), params.toArray());
		if(result != null)
			return true;
		return false;
	}

	/**
	 * Plain query by example with no associations initialized; callers must not read lazy
	 * associations of the results after the session ends.
	 */
	public List<Pessoa> queryByExampleSemInitialize(Pessoa example) throws AntaraException {

		return dao.queryByExample(Pessoa.class, example);

	}

	/**
	 * Query by example followed, for each result, by loading payment modality, job title, city and
	 * each type's group.
	 */
	public List<Pessoa> queryByExample(Pessoa example) throws AntaraException {

		List<Pessoa> result =  (List<Pessoa>)dao.queryByExample(Pessoa.class, example);

		for (Pessoa pessoa : result) {

			dao.initialize(pessoa.getModalidadePagamento());
			dao.initialize(pessoa.getCargoFuncionario());
			dao.initialize(pessoa.getCidade());

			//-- carrega grupos pessoas
			if (pessoa.getTiposPessoas() != null) {

				for (TipoPessoa tipoPessoa: pessoa.getTiposPessoas()) {

					dao.initialize(tipoPessoa.getGrupoPessoa());
				}
			}

			// For the head-office person, the group of its "C" type is loaded when it has one;
			// otherwise only the head-office entity itself is initialized.
			if (pessoa.getPessoaMatriz() != null) {

				if (pessoa.getPessoaMatriz().getTipoPessoa("C") != null) {

					dao.initialize(pessoa.getPessoaMatriz().getTipoPessoa("C").getGrupoPessoa());

				}else{

					dao.initialize(pessoa.getPessoaMatriz());
				}
			}
		}

		return result;
	}

	/**
	 * Query by example on DadoRepresentante with no initialization of associations.
	 */
	public List<DadoRepresentante> queryByExampleDadoRepresentante(DadoRepresentante example) throws AntaraException {

		return dao.queryByExample(DadoRepresentante.class, example);

	}

	/**
	 * Lists active person types (tipe.dmSituacao = 'A') matching the example person, with person
	 * and group fetched in the same query. isReport and filters must be non-null, since isReport
	 * is unboxed and filters is read directly.
	 */
	public List<TipoPessoa> queryByExampleTipoPessoa(Pessoa example, String strTipoPessoa, Boolean isReport, HashMap<String, Object> filters){

		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer("");
		hql.append("select tipe ");
		hql.append("from TipoPessoa as tipe ");
		hql.append("inner join fetch tipe.pessoa as pess ");
		hql.append("inner join fetch tipe.grupoPessoa as grpe ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");

		// In report mode the city, state and country are joined with inner fetches, so people
		// without a city are left out of report results; these joins also define the cida, unfe
		// and pais aliases.
		if( isReport ){
			hql.append("inner join fetch pess.cidade as cida ");
			hql.append("inner join fetch cida.unidadeFederativa unfe ");
			hql.append("inner join fetch unfe.pais pais ");
			hql.append("left join fetch pess.ramoAtividade ");
			hql.append("left join fetch pess.portador ");
		}

		// createWhere turns the non-null fields of example into conditions on alias pess and adds
		// their values to parameters; the clauses appended below start with "and", relying on that
		// generated text to have opened the where clause.
		hql.append(dao.createWhere(Pessoa.class, example, "pess", parameters));

		if (strTipoPessoa != null) {
			hql.append(" and tipe.dmTipoPessoa  = ? ");
			parameters.add(strTipoPessoa);
		}

		// A non-empty grupoPessoa value is handed to HQLRangeParser, which produces the condition
		// text for grpe.cdGrupoPessoa; a null or empty string skips the filter.
		if(StringUtils.isNotEmpty((String) filters.get("grupoPessoa"))){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpe.cdGrupoPessoa", (String) filters.get("grupoPessoa"), true);
			hql.append("and "+ parser.hql());
		}

		// The pais and unidadeFederativa filters refer to the pais and unfe aliases, which exist
		// only when isReport added the report joins, so these two filters need isReport true.
		if(StringUtils.isNotEmpty((String) filters.get("pais"))){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pais.cdPais", (String) filters.get("pais"), false);
			hql.append("and "+ parser.hql());
		}

		if(StringUtils.isNotEmpty((String) filters.get("unidadeFederativa"))){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("unfe.cdUnidadeFederativa", (String) filters.get("unidadeFederativa"), false);
			hql.append("and "+ parser.hql());
		}

		hql.append(" and tipe.dmSituacao  = 'A' ");

		// With a group filter the rows are ordered by group code and name before person code, so
		// report output is grouped; otherwise they are ordered by person code only.
		if(StringUtils.isNotEmpty((String) filters.get("grupoPessoa"))){
			hql.append(" order by grpe.cdGrupoPessoa ,grpe.nmGrupoPessoa, pess.cdPessoa  ");
		}else {
			hql.append(" order by pess.cdPessoa ");
		}

		List<TipoPessoa> result = dao.query(hql.toString(), parameters.toArray());

		// Report mode also initializes state, line of business and bearer on each person, even
		// though some were already fetched by the joins.
		if( isReport ){
			for(TipoPessoa tipoPessoa: result){ 

				Pessoa pessoa = tipoPessoa.getPessoa();

				dao.initialize(pessoa.getCidade().getUnidadeFederativa());
				dao.initialize(pessoa.getRamoAtividade());
				dao.initialize(pessoa.getPortador());
			}
		}

		return result;
	}

	/**
	 * Convenience overload that puts the single group code into the filters map under
	 * "grupoPessoa"; a null or empty code means no group filter.
	 */
	public List<TipoPessoa> queryByExampleTipoPessoa(Pessoa example, String strTipoPessoa, Boolean isReport, String cdGrupoPessoa) throws AntaraException {

		HashMap<String, Object> filters = new HashMap<String, Object>();
		filters.put("grupoPessoa", cdGrupoPessoa);

		return queryByExampleTipoPessoa(example, strTipoPessoa, isReport, filters);
	}

	/**
	 * Same selection as queryByExampleTipoPessoa but projected into PessoaView rows with five
	 * aliased columns, using named parameters so the param map is keyed by name.
	 */
	public List<PessoaView> queryByExampleTipoPessoaView(Pessoa example, String strTipoPessoa) throws AntaraException {

		new HQLRangeParser();

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer("");
		hql.append("select pess.cdPessoa as cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial as nmRazaoSocial ");
		hql.append("      ,pess.nmFantasia as nmFantasia ");
		hql.append("      ,pess.dmCnpjCpf as dmCnpjCpf ");
		hql.append("      ,tipe.dmTipoPessoa as dmTipoPessoa ");
		hql.append("from TipoPessoa as tipe ");
		hql.append("inner join tipe.pessoa as pess ");
		hql.append("inner join tipe.grupoPessoa as grpe ");
		// createWhereNamed fills params with named values for the example's conditions;
		// strTipoPessoa is then added under its own key.
		hql.append(dao.createWhereNamed(Pessoa.class, example, "pess", params));

		if (strTipoPessoa != null) {
			hql.append(" and tipe.dmTipoPessoa = :strTipoPessoa ");
			params.put("strTipoPessoa", strTipoPessoa);
		}

		hql.append(" and tipe.dmSituacao  = 'A' ");
		// Ordered by type first, so a person with several active types appears once per type,
		// grouped by type.
		hql.append(" order by tipe.dmTipoPessoa, pess.cdPessoa ");
		return dao.namedQuery(PessoaView.class, hql.toString(), params);
	}

	/**
	 * Query by example that loads only city and head office for each result.
	 */
	public List<Pessoa> queryByExampleInit(Pessoa example) throws AntaraException {

		List<Pessoa> result =  (List<Pessoa>)dao.queryByExample(Pessoa.class, example);

		for (Pessoa pessoa : result) {
			dao.initialize(pessoa.getCidade());
			dao.initialize(pessoa.getPessoaMatriz());
		}

		return result;
	}

	/*
	 * Queries
	 */

	public Integer getNovoNumeroPessoa() throws AntaraException {

		// The next code is the current maximum plus one; for example a maximum of 41 gives 42, and
		// an empty table (max returns null) gives 1.
		StringBuffer hql = new StringBuffer();
		hql.append("select max(pessoa.cdPessoa) from Pessoa as pessoa");

		Object result = dao.uniqueResult(hql.toString());

		if (result != null) {

			return new Integer(((Integer)result).intValue() + 1);
		}

		return new Integer(1);

	}

	/**
	 * Lookup search for people, fetching addresses, representative data, payment condition, city
	 * with state, shift, index, representative links with their representatives, modality and unit
	 * in one query; distinct removes the duplicate roots the collection fetch produces.
	 */
	public List<Pessoa> lookupQuery(LookupContext context) throws AntaraException {

		StringBuffer hql = new StringBuffer("select distinct pess from Pessoa as pess ");
		hql.append(" left join fetch pess.enderecoEntrega ");
		hql.append(" left join fetch pess.enderecoCobranca ");
		hql.append(" left join fetch pess.dadoRepresentante ");
		hql.append(" left join fetch pess.complementoPessoa ");
		hql.append(" left join fetch pess.condicaoPagamento ");
		// The city join is an inner fetch, so people without a city never appear in lookups.
		hql.append(" inner join fetch pess.cidade as cida ");
		hql.append(" inner join fetch cida.unidadeFederativa ");
		hql.append(" left join fetch pess.turno ");
		hql.append(" left join fetch pess.indiceEconomico ");
		hql.append(" left join fetch pess.pessoasRepresentantes as pere ");

		hql.append(" left join fetch pere.representante as repr ");
		hql.append(" left join fetch repr.enderecoEntrega ");
		hql.append(" left join fetch repr.enderecoCobranca ");
		hql.append(" left join fetch repr.dadoRepresentante ");
		hql.append(" left join fetch repr.complementoPessoa ");
        hql.append(" left join fetch pess.modalidadePagamento ");
        hql.append(" left join fetch pess.unidadeMedida ");
		// "where 1 = 1" lets every optional clause below begin with "and" whichever clauses are
		// added.
		hql.append(" where 1 = 1 ");


		// An identifier takes precedence: when one is set the name filter is ignored, and the
		// filter matches either company name or trade name.
		if ( context.getIdentifier() != null ) {
			hql.append(" and pess.cdPessoa = :id ");

		} else if ( context.getFilter() != null ) {
			hql.append(" and (pess.nmRazaoSocial like :filter or pess.nmFantasia like :filter) ");
		}

		// The type filter uses an exists subquery instead of a join, so a person with several
		// types is not repeated.
		if ( context.hasParameter("tipoPessoa") ) {

			hql.append(" and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe " +
					"            where tipe.pessoa = pess and " +
					"            tipe.dmTipoPessoa = :tipoPessoa) ");
		}

		if ( context.hasParameter("situacaoPessoa") ) {

			hql.append(" and pess.dmSituacaoPessoa = :situacaoPessoa  ");
		}

		// The representative restriction is added only when the parameter is present and non-null,
		// limiting results to clients linked to that representative.
		if (context.hasParameter("representante")
				&& context.getParameter("representante") != null) {

			hql.append(" and exists(select pere from PessoaRepresentante as pere ");
	        hql.append("            where pere.representante = :representante ");
	        hql.append("              and pere.cliente = pess)");
		}

		// The built HQL, the context and the value 200 are handed to the inherited
		// validateLookupHql before the query runs.
		validateLookupHql(hql,context,new Integer(200));

		List<Pessoa> list = dao.lookupQuery(hql.toString(), context);
		// City, freight type and representative links are initialized for every result regardless
		// of the context parameters.
		for (Pessoa pessoa : list) {
			dao.initialize(pessoa.getCidade());
			dao.initialize(pessoa.getTipoFrete());
			dao.initialize(pessoa.getPessoasRepresentantes());
		}

		// Shift items are loaded only when the caller asked for "turno", and only for people that
		// have a shift.
		if(context.hasParameter("turno")) {
			for (Pessoa pessoa : list){
				dao.initialize(pessoa.getTurno());
				if(pessoa.getTurno() != null) {
					for (TurnoItem turnoItem : pessoa.getTurno().getTurnosItens()) {
						dao.initialize(turnoItem);
					}
				}
			}
		}

		// The carrier person is loaded only when the context carries a "transportadora" parameter.
		if (context.hasParameter("transportadora")) {
			for (Pessoa pessoa : list) {
				dao.initialize(pessoa.getPessoaTransportadora());
			}
		}

		return list;
	}

	/**
	 * Lookup used by the delivery-person report; it filters by identifier or by company name only,
	 * not by trade name.
	 */
	public List<Pessoa> reportPessoaEntrega(LookupContext context) throws AntaraException{

		StringBuffer hql = new StringBuffer("select pessoa from Pessoa as pessoa ");

		hql.append(" where 1 = 1 ");

		if ( context.getIdentifier() != null ) {
			hql.append(" and pessoa.cdPessoa = :id ");

		} else if ( context.getFilter() != null ) {
			hql.append(" and pessoa.nmRazaoSocial like :filter ");
		}


		if ( context.hasParameter("tipoPessoa") ) {
			hql.append(" and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe " +
					"            where tipe.pessoa = pessoa and " +
					"            tipe.dmTipoPessoa = :tipoPessoa) ");

		}


		// The representative condition is appended only when the context's "representante" value
		// is non-null, through verifyParameter.
		verifyParameter(context, hql, " and pessoa.pessoaRepresentante = :representante " , "representante" );

		return dao.lookupQuery(hql.toString(), context);

	}

	/**
	 * Loads a fresh instance by the caller's code, loads its country, and copies the loaded state
	 * onto the caller's own city, returning the caller's object rather than the loaded one; the
	 * passed pessoa must have a code and a city.
	 */
	public Pessoa initializePessoaPais(Pessoa pessoa) throws AntaraException {
		Pessoa result = dao.load(Pessoa.class, pessoa.getCdPessoa());
		dao.initialize(result.getCidade().getUnidadeFederativa().getPais());

		pessoa.getCidade().setUnidadeFederativa(result.getCidade().getUnidadeFederativa());
		return pessoa;
	}

	/**
	 * Unlike initializePessoaPais, this returns the loaded instance, with city, state and country
	 * initialized, and leaves the argument untouched.
	 */
	public Pessoa initializePais(Pessoa pessoa) throws AntaraException {
		Pessoa result = dao.load(Pessoa.class, pessoa.getCdPessoa());
		dao.initialize(result.getCidade());
		dao.initialize(result.getCidade().getUnidadeFederativa());
		dao.initialize(result.getCidade().getUnidadeFederativa().getPais());
		return result;
	}

	/**
	 * Appends the given where fragment only when the named context parameter is non-null, so the
	 * query never gets a named parameter without a value.
	 */
	private void verifyParameter(LookupContext context, StringBuffer hql , String where , String parameterName ){
		Object parameter = context.getParameter(parameterName);
		if( parameter != null )
			hql.append(where);
	}

	/**
	 * Each of these four public methods picks one hour field of the person's shift item through
	 * getHoraTurno.
	 */
	public Calendar getHoraInicioTurno(Pessoa pessoa, String strDate, Empresa empresa) throws AntaraException {

		return getHoraTurno(pessoa, strDate, empresa, "hrInicio");
	}

	public Calendar getHoraFimTurno(Pessoa pessoa, String strDate, Empresa empresa) throws AntaraException {

		return getHoraTurno(pessoa, strDate, empresa, "hrFim");
	}

	public Calendar getHoraIntervaloInicialTurno(Pessoa pessoa, String strDate, Empresa empresa) throws AntaraException {

		return getHoraTurno(pessoa, strDate, empresa, "hrIntervaloInicial");
	}

	public Calendar getHoraIntervaloFinalTurno(Pessoa pessoa, String strDate, Empresa empresa) throws AntaraException {

		return getHoraTurno(pessoa, strDate, empresa, "hrIntervaloFinal");
	}

	/**
	 * Finds the person's shift item for the weekday of strDate in the given company and returns
	 * the requested hour as a Calendar, or null when there is no matching item.
	 */
	private Calendar getHoraTurno(Pessoa pessoa, String strDate, Empresa empresa, String atributoRetornar) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();
		Calendar calendar = Calendar.getInstance();

		TurnoItem result;

		// The date string is parsed by DateUtils.convertData; its weekday is what selects the
		// shift item.
		calendar.setTime(DateUtils.convertData(strDate));

		hql.append("select tuit ");
		hql.append("from   TurnoItem as tuit ");
		hql.append("where  tuit.turno.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append("and    tuit.nrDiaInicio = ? ");
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is compared as a
		// String; for example a Wednesday gives "4", which must match nrDiaInicio.
		params.add(calendar.get(Calendar.DAY_OF_WEEK) + "");
		// The exists subquery ties the item's shift to the shift assigned to this person, so only
		// the person's own shift is searched.
		hql.append("and    exists ( select pess.cdPessoa ");
		hql.append("\t\t\t    from Pessoa as pess ");
		hql.append("\t\t\t\twhere pess.turno = tuit.turno ");
		hql.append("\t\t\t\tand   pess = ? ");
		params.add(pessoa);
		hql.append("\t\t      ) ");

		// uniqueResult expects at most one item per company, weekday and person.
		result = (TurnoItem) dao.uniqueResult(hql.toString(), params.toArray());

		Calendar calendar2 = Calendar.getInstance();
		if (result != null) {
			if ("hrInicio".equals(atributoRetornar)) {
				calendar2.setTime(result.getHrInicio());
			} else if ("hrFim".equals(atributoRetornar)) {
				calendar2.setTime(result.getHrFim());
			} else if ("hrIntervaloInicial".equals(atributoRetornar)) {
				calendar2.setTime(result.getHrIntervaloInicial());
			} else if ("hrIntervaloFinal".equals(atributoRetornar)) {
				calendar2.setTime(result.getHrIntervaloFinal());
			} else {
				calendar2.setTime(result.getHrInicio());
			}
			return calendar2;
		}

		return null;
	}

	/**
	 * Counts the joined type rows for the person with this type code; the count is read as a
	 * Number so the numeric type the query returns does not matter, and any count above zero means
	 * the person has the type.
	 */
	public boolean containsTipo(int cdPessoa, String tipo) {
		StringBuilder hql = new StringBuilder(" select count(pessoa) from Pessoa as pessoa ");
		hql.append(" inner join pessoa.tiposPessoas as tipo ");
		hql.append(" where pessoa.cdPessoa = ? ");
		hql.append(" and tipo.dmTipoPessoa = ? ");
		return ((Number) this.dao.uniqueResult(hql.toString(), cdPessoa, tipo)).longValue() > 0;
	}

	/**
	 * Returns the person only when it is active (dmSituacaoPessoa 'A') and has a type equal to
	 * tipo; null id or tipo short-circuits to null before any query.
	 */
	public Pessoa getByTipo(Integer id, String tipo) throws AntaraException {
		if ( id == null || tipo == null ) {return null;}
		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("select pess from Pessoa as pess where pess.dmSituacaoPessoa = 'A' and pess.cdPessoa = ? ");
		params.add(id);
		Pessoa pessoa = (Pessoa)dao.uniqueResult(hql.toString(), params.toArray());

		if(pessoa != null) {
			// Shift and its items are loaded before the type check, so they are available if the
			// person is returned.
			if(pessoa.getTurno() != null) {
				dao.initialize(pessoa.getTurno());
				dao.initialize(pessoa.getTurno().getTurnosItens());
			}

			Boolean existeTipo = new Boolean(false);
			Iterator<TipoPessoa> iter = pessoa.getTiposPessoas().iterator();
			// The loop stops as soon as a matching type code is found.
			while(!existeTipo && iter.hasNext()){
				TipoPessoa tipoPessoa = iter.next();
				if(tipoPessoa.getDmTipoPessoa().equals(tipo)) {
					existeTipo = new Boolean(true);
				}
			}
			if(existeTipo)
				return pessoa;

			return null;

		}
		return null;
	}

	/**
	 * Deletes a person only when it is neither a client nor a representative in any
	 * PessoaRepresentante link and no other person points to it as head office; each case throws
	 * an ApplicationException with its message key.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "PessoaBO", methodAlias = "delete")
	public void delete(Pessoa pessoa) throws AntaraException{

		if (verificaClienteRepresentanteVinculado(pessoa.getCdPessoa()))
			throw new ApplicationException("CLIENTE_REPRESENTANTE_VINCULADO", true);

		if (verificaPessoaEntregaVinculado(pessoa.getCdPessoa()))
			throw new ApplicationException("PESSOA_ENTREGA_VINCULADO", true);

		// The flush inside the transaction makes the delete reach the database here, so database
		// errors surface from this call.
		dao.delete(pessoa);
		dao.flush();
	}

	/**
	 * Returns true when at least one person has this code as its head office (pessoaMatriz).
	 */
	public boolean verificaPessoaEntregaVinculado(Integer cdPessoa) throws PersistenceMechanismException {

		StringBuffer hql = new StringBuffer();

		hql.append("select pess ");
		hql.append("from Pessoa as pess ");
		hql.append("inner join pess.pessoaMatriz as pema ");
		hql.append("where pema.cdPessoa = ? ");

		List<Moeda> list = (List<Moeda>)dao.query(hql.toString(),cdPessoa);

		if (list != null && list.size() > 0)
			return true;

		return false;
	}

	/**
	 * Returns true when the code appears on either side of a representative link; the same code is
	 * bound to both placeholders.
	 */
	public boolean verificaClienteRepresentanteVinculado(Integer cdPessoa) throws PersistenceMechanismException {

		StringBuffer hql = new StringBuffer();

		hql.append("select pere ");
		hql.append("from PessoaRepresentante as pere ");
		hql.append("inner join pere.cliente as clie ");
		hql.append("inner join pere.representante as repr ");
		hql.append("where clie.cdPessoa = ? ");
		hql.append("or repr.cdPessoa = ? ");

		List<Moeda> list = (List<Moeda>)dao.query(hql.toString(),cdPessoa,cdPessoa);

		if (list != null && list.size() > 0)
			return true;

		return false;
	}

	/**
	 * Query by example on representative users, fetching the user and the person with the person's
	 * addresses, representative data and complement in the same query.
	 */
	public List<RepresentanteUsuario> queryByExampleRepresentanteUsuario(RepresentanteUsuario example) throws AntaraException{

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");

		hql.append("select reus ");
		hql.append("from RepresentanteUsuario as reus ");
		hql.append("inner join fetch reus.usuarioAntara as usan ");
		hql.append("inner join fetch reus.pessoa as pess ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append(dao.createWhere(RepresentanteUsuario.class, example, "reus", params));


		List<RepresentanteUsuario> result = dao.query(hql.toString(), params.toArray());

		// The person and user are initialized again for each row when the list is not empty.
		if(result != null && result.size() > 0)
			for(RepresentanteUsuario reus: result){
				dao.initialize(reus.getPessoa());
				dao.initialize(reus.getUsuarioAntara());
			}

		return result;


	}

	/**
	 * Verifica se ja existe alguma pessoa, tanto fisica quanto juridica, com o cnpj/cpf digitado
	 */
	public boolean cnpjCpfCadastrado(String numero, Integer cdPessoa) throws PersistenceMechanismException {
		// The CNPJ/CPF is matched exactly; when cdPessoa is given the person being edited is
		// excluded, so saving an unchanged record does not count as a duplicate, while a new
		// record (null code) is checked against all rows.
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();
		hql.append("select pess from Pessoa as pess ");
		hql.append("where pess.dmCnpjCpf = ? ");
		params.add(numero);
		if ( cdPessoa != null ) {
			hql.append("and pess.cdPessoa <> ? ");
			params.add(cdPessoa);
		}

		List result = dao.query(hql.toString(),params.toArray());
		if ( result != null && result.size() > 0 )
			return true;

		return false;
	}

	public Pessoa getPessoaEntregaMatriz(Integer id) throws AntaraException {

		// Loads the person and each type's group; uses dao.load, so the id is expected to exist.
		Pessoa result = dao.load(Pessoa.class, id);
		dao.initialize(result.getTiposPessoas());
		if( result.getTiposPessoas() != null && result.getTiposPessoas().size() > 0){
			for( TipoPessoa tipoPessoa: result.getTiposPessoas() ){
				dao.initialize(tipoPessoa.getGrupoPessoa());
			}
		}

		return result;
	}

	/**
	 * Verifica se a razao social nao esta sendo utilizada
	 */
	public boolean nameNotRegistered(String nmRazaoSocial) {
		// Exact match on company name; true only when no person uses it.
		StringBuffer hql = new StringBuffer();
		hql.append("select pess from Pessoa pess ");
		hql.append("where pess.nmRazaoSocial = ?");
		List<Pessoa> list =  dao.query(hql.toString(),nmRazaoSocial);
		return list == null || list.size() == 0;
	}

	/**
	 * Saves the person keeping its code when that code is free; otherwise assigns the current
	 * maximum plus one, so with code 10 taken and a maximum of 57 the record is saved as 58.
	 */
	@IntegrationPoint(value = "PessoaBO", methodAlias = "savePessoa")
	public Pessoa savePessoaValidandoCodigo(Pessoa pessoa) {
		boolean valido = validaUnicidadeCodigo(pessoa);
		if (valido) {
			dao.save(pessoa);
		} else {
			pessoa.setCdPessoa(getMaxCdPessoa() + 1);
			dao.save(pessoa);
		}
		return pessoa;

	}

	/**
	 * Saves a person after checking that its supplier letter is not used by another person;
	 * orphaned child rows are removed first.
	 */
	@IntegrationPoint(value = "PessoaBO", methodAlias = "savePessoa")
	@AntaraTransactional
	public void savePessoa(Pessoa pessoa) {
		validaLetraFornecedor(pessoa);
		dao.deleteOrphansFirst(pessoa);
		// The flush sends the orphan deletions to the database before save runs.
		dao.flush();
		dao.save(pessoa);
	}

	/**
	 * Throws a BusinessRuntimeInternationalizedException naming the other person and the letter,
	 * built line by line from message keys, when findByLetraFornecedor finds a conflict.
	 */
	private void validaLetraFornecedor(Pessoa pessoa) {
		Pessoa pessoaLetraFornecedor = findByLetraFornecedor(pessoa);

		if (pessoaLetraFornecedor != null) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("LETRA_FORNECEDOR_JA_UTILIZADA").concat("\n");
			message.concatI18n("PESSOA").concat(": ").concat(pessoaLetraFornecedor.toFormattedString()).concat("\n");
			message.concatI18n("LETRA_FORNECEDOR").concat(": ").concat(pessoaLetraFornecedor.getCdLetraFornecedor());

			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	private Pessoa findByLetraFornecedor(Pessoa pessoa) {
		// A blank supplier letter is never checked, so any number of people can leave it empty.
		if (StringUtils.isBlank(pessoa.getCdLetraFornecedor())) {
			return null;
		}
		HQLBuilder hql = new HQLBuilder();
		hql.append("select pess from Pessoa pess ");
		hql.append("where pess.cdLetraFornecedor = :cdLetraFornecedor ", pessoa.getCdLetraFornecedor());

		//-- remove o proprio objeto da busca, em caso de edicao
		if (pessoa.getCdPessoa() != null) {
			hql.append(" and pess.cdPessoa <> :cdPessoa  ", pessoa.getCdPessoa());
		}

		// HQLBuilder collected each value with its fragment, and toNamedParameters hands them to
		// the named query.
		return (Pessoa) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * True when no row already uses the person's code.
	 */
	private boolean validaUnicidadeCodigo(Pessoa pessoa) {
		StringBuffer hql = new StringBuffer();
		hql.append("select pess from Pessoa pess ");
		hql.append("where pess.cdPessoa = ? ");
		List<Pessoa> pessoas = dao.query(hql.toString(), pessoa.getCdPessoa());
		return pessoas != null && pessoas.size() > 0 ? false : true;
	}

	/**
	 * True when the code is free, meaning getPessoaByCd found no one.
	 */
	public boolean isCodigoValido(Integer cdPessoa){
		return getPessoaByCd(cdPessoa) == null;
	}

	/**
	 * Returns 0 on an empty table, so callers adding one start at 1.
	 */
	public Integer getMaxCdPessoa(){
		StringBuffer hql = new StringBuffer();
		hql.append("select max(pess.cdPessoa) from Pessoa pess ");

		Integer max = (Integer) dao.uniqueResult(hql.toString());
		return max != null ? max : 0;
	}

	/**
	 * Exact CNPJ/CPF search; a null argument returns null without querying, and with several
	 * matches only the first row is returned, after city and unit are loaded on each.
	 */
	public Pessoa getPessoaByCNPJ(String CNPJ) {

		if (CNPJ == null) return null;
		StringBuffer hql = new StringBuffer();
		hql.append("select pess from Pessoa pess ");
		hql.append("where pess.dmCnpjCpf = ? ");
		List<Pessoa> pessoas = dao.query(hql.toString(), CNPJ);

		if (pessoas != null && pessoas.size() > 0) {
			for (Pessoa pessoa : pessoas) {
				dao.initialize(pessoa.getCidade());
				dao.initialize(pessoa.getUnidadeMedida());
			}

			return pessoas.get(0);

		}

		return null;
	}

	/**
	 * Tries two patterns: the value as given wrapped in wildcards, or the value with dots and
	 * slashes removed; for example "12.345.678/0001-90" gives "%12.345.678/0001-90%" and
	 * "123456780001-90". The first matching row is returned, or null; cnpj must be non-null.
	 */
	public Pessoa getPessoaByCNPJSemFormato(String cnpj) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select pess from Pessoa pess ");
		hql.append(" where pess.dmCnpjCpf like ? ");
		params.add("%" + cnpj + "%");
		hql.append(" or pess.dmCnpjCpf like ? ");
		params.add(cnpj.replace(".", "").replace("/", ""));
		List<Pessoa> result = dao.query(hql.toString(), params.toArray());
		return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
	}

	/**
	 * Filters by the example plus optional type and type situation; each uses its own subquery, so
	 * a person matches when it has some type with the given code and some type, not necessarily
	 * the same one, with the given situation.
	 */
	public List<Pessoa> queryByExampleTipoPessoa(Pessoa pessoa, String tipoPessoa, String situacaoPessoa) throws AntaraException {
		StringBuilder hql = new StringBuilder();
		List<Object> parameters = new ArrayList<>();
		hql.append("select pess from Pessoa pess ");
		hql.append(this.dao.createWhere(Pessoa.class, pessoa, "pess", parameters));
		if (tipoPessoa != null) {
			hql.append(" and pess.cdPessoa in( Select tipo.pessoa.cdPessoa from TipoPessoa tipo where tipo.dmTipoPessoa = ? ) ");
			parameters.add(tipoPessoa);
		}
		if (situacaoPessoa != null) {
			hql.append(" and pess.cdPessoa in( Select tipo.pessoa.cdPessoa from TipoPessoa tipo where tipo.dmSituacao= ? ) ");
			parameters.add(situacaoPessoa);
		}
		List<Pessoa> pessoas = this.dao.query(hql.toString(), parameters.toArray());
		return pessoas;
	}

	/**
	 * Lists observations ordered by person code, filtered by person and by creation date; both
	 * date bounds are inclusive and each is optional.
	 */
	public List<PessoaObservacao> getPessoasObservacoes(PessoaObservacaoFilter filter) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select peob ");
		hql.append("from PessoaObservacao as peob ");
		hql.append("inner join peob.pessoa as pess ");
		hql.append("where 1=1 ");

		if (filter.getPessoa() != null && filter.getPessoa().getCdPessoa() != null) {
			hql.append("and pess.cdPessoa = :cdPessoa ");
			parameters.put("cdPessoa", filter.getPessoa().getCdPessoa());
		}

		if (filter.getDtInicial() != null) {
			hql.append("and peob.dtCriacao >= :dtInicial ");
			parameters.put("dtInicial", filter.getDtInicial());
		}

		if (filter.getDtFinal() != null) {
			hql.append("and peob.dtCriacao <= :dtFinal ");
			parameters.put("dtFinal", filter.getDtFinal());
		}

		hql.append("order by pess.cdPessoa ");

		List<PessoaObservacao> result = (List<PessoaObservacao>) dao.namedQuery(hql.toString(),parameters);

		// Each observation's person is initialized so the caller can read it after the query.
		if (CollectionsUtil.isNotEmpty(result)) {
			for (PessoaObservacao pessoaObservacao : result) {
				dao.initialize(pessoaObservacao.getPessoa());
			}
		}

		return result;
	}

	/**
	 * Projects the supplier's contacts into DTOs, with the aliases naming the DTO properties;
	 * contacts without an email are left out.
	 */
	public List<ContatoEmailFornecedorDTO> getContatosEmail(Integer cdFornecedor) {
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cope.txContatoPessoa as nmContato ");
		hql.append(", cope.txEmail as txEmail ");
		hql.append(", cope.txCargo as txCargo ");
		hql.append("from ContatoPessoa as cope ");
		hql.append("inner join cope.pessoa as pess ");
		hql.append("where 1 = 1 ");
		hql.append("and pess.cdPessoa = :cdPessoa ");
		hql.append("and cope.txEmail is not null ");
		parameters.put("cdPessoa", cdFornecedor);
		return dao.namedQuery(ContatoEmailFornecedorDTO.class, hql.toString(), parameters);
	}

	/**
	 * Uses like with the caller's string as given, so without wildcards it behaves as an exact
	 * match; the first of the matches is returned, or null.
	 */
	public Pessoa getPessoaByXNome(String xNome) {

		StringBuffer hql = new StringBuffer();
		hql.append("select pess from Pessoa pess ");
		hql.append("where pess.nmRazaoSocial like ? ");
		List<Pessoa> pessoas = (List<Pessoa>) dao.query(hql.toString(), xNome);

		if (pessoas != null){
			if ( pessoas.size() > 0 ) {
				for (Pessoa pessoa : pessoas) {
					dao.initialize(pessoa.getCidade());
					dao.initialize(pessoa.getUnidadeMedida());
				}

				return pessoas.get(0);
			}

		}

		return null;
	}

	/**
	 * Returns the CNPJ/CPF values for the given codes; an empty or null list returns an empty list
	 * without a query.
	 */
	public List<String> getCnpjPessoas(List<Integer> cdsPessoasInt) {
		if( CollectionsUtil.isEmpty(cdsPessoasInt) ){
			return Collections.emptyList();
		}
		StringBuffer hql = new StringBuffer();

		hql.append("select pessoa.dmCnpjCpf from Pessoa as pessoa where 1=1 ");
		// hugeInHQL appends the restriction on pessoa.cdPessoa for the listed codes directly into
		// the HQL, which is why the query takes no parameters.
		HQLUtil.hugeInHQL(cdsPessoasInt, "pessoa.cdPessoa", hql);

		return dao.query(hql.toString());
	}

	/**
	 * <b>ATENÇÃO</b> Este método deve ser utilizado com muita cautela. A <br>
	 * lista que este método retorna é em MEMÓRIA e depende de um faixa válida para <br>
	 * não gerar erro de estouro de memória.
	 *
	 * @param cdsPessoasAsString
	 *            faixa válida de códigos de pessoas
	 */
	public List<String> getCnpjFormatadoPessoas(String cdsPessoasAsString) {
		// Returns one formatted CNPJ/CPF per code in the parsed range, in range order, with "-"
		// for codes that have no person; for example codes 1, 2 and 3 with 2 missing give the
		// first formatted value, "-", and the third formatted value.
		if (StringUtils.isBlank(cdsPessoasAsString)) {
			return Collections.emptyList();
		}
		// The range string is expanded by AbstractRangeParser into individual codes, which set the
		// order and length of the result.
		List<Integer> cdsPessoas = Arrays.asList(new AbstractRangeParser().parseRange(cdsPessoasAsString)).stream()
				.map(cdPessoa -> new Integer(cdPessoa))
				.collect(Collectors.toList());

		if (cdsPessoas.size() == 0) {
			return Collections.emptyList();
		}

		HQLBuilder hql = new HQLBuilder();
		hql.append("select ");
		hql.append("  pess.id as cdPessoa ");
		hql.append(" ,pess.dmCnpjCpf as dmCnpjCpf ");
		hql.append(" ,pess.dmIdentificaPessoa as dmIdentificaPessoa ");
		hql.append(" from Pessoa as pess ");
		hql.append(" where 1=1 ");
		// The same range string is applied to the query through appendParser, so the rows returned
		// cover the codes listed above.
		hql.appendParser("pess.id", cdsPessoasAsString, true);

		List<Pessoa> queryResult = dao.namedQuery(Pessoa.class, hql.toString(), hql.toNamedParameters());
		// Rows are indexed by code so each requested code can be looked up in constant time while
		// keeping the requested order.
		Map<Integer, Pessoa> resultMap = queryResult.stream().collect(Collectors.toMap(Pessoa::getCdPessoa, p -> p));

		List<String> result = cdsPessoas.stream()
				.map(cdPessoa -> resultMap.containsKey(cdPessoa) ? resultMap.get(cdPessoa).getDmCnpjCpfFormatado() : "-")
				.collect(Collectors.toList());
		return result;
	}

	/**
	 * Searches by internal code; cdPessoa must be non-null because it is converted to a String for
	 * the general method.
	 */
	public Pessoa getPessoaByCd(Integer cdPessoa, String dmTipoPessoa, String dmSituacaoPessoa){
		return getPessoaByCd(TipoCodigoPessoa.CODIGO_PESSOA, cdPessoa.toString(), dmTipoPessoa, dmSituacaoPessoa);
	}

	/**
	 *Localiza uma pessoa no banco a partir do seu codigo
	 * @param tipoCodigo -> Define se você está buscando pessoa pelo codigo cliente ou codigo interno
	 * @param cd -> Codigo a ser localizado
	 * @param dmTipoPessoa -> Tipo de pessoa(Cliente, Fornecedor,...)
	 * @return Pessoa localizada pelo seu codigo, com seu grupo de pessoa carregado. Caso nao seja localizado, retornara null.
	 */
	public Pessoa getPessoaByCd(TipoCodigoPessoa tipoCodigo, String cd, String dmTipoPessoa, String dmSituacaoPessoa){

		// Selects the person through its TipoPessoa row, so a match needs a type with the given
		// code and situation.
		List<Object> param = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select pess ");
		hql.append("from TipoPessoa as tipe ");
		hql.append("inner join tipe.pessoa as pess ");

		// Client codes are compared as Strings; any other code kind is parsed as an Integer, and a
		// non-numeric value such as "12a" makes the method return null instead of throwing.
		if(TipoCodigoPessoa.CODIGO_PESSOA_CLIENTE ==  tipoCodigo){
			hql.append("where pess.cdPessoaCliente = ? ");
			param.add(cd);
		}else{
			hql.append("where pess.cdPessoa = ? ");
			try{
				param.add(new Integer(cd));
			}catch(Exception e){ return null;}

		}

		hql.append(" and tipe.dmTipoPessoa = ? ");
		param.add(dmTipoPessoa);

		hql.append(" and tipe.dmSituacao = ? ");
		param.add(dmSituacaoPessoa);

		// uniqueResult returns null when no person has that type and situation, and the method
		// then returns null.
		Pessoa pessoa = (Pessoa)dao.uniqueResult(hql.toString(), param.toArray());

		// Job title, each type's group and city are loaded on a hit, matching the javadoc promise
		// of a loaded group.
		if(pessoa != null){
			dao.initialize(pessoa.getCargoFuncionario());

			if(pessoa.getTiposPessoas() != null){
				for(TipoPessoa tipoPessoa: pessoa.getTiposPessoas()){
					dao.initialize(tipoPessoa.getGrupoPessoa());

				}
			}

			dao.initialize(pessoa.getCidade());
		}

		return pessoa;

	}

	/**
	 * Returns the label settings of the client with this code, or null; the client is initialized
	 * on a hit.
	 */
	public ClienteEtiqueta getClienteEtiqueta(Integer cdPessoa) throws AntaraException{
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();
		hql.append("select clet ");
		hql.append("from ClienteEtiqueta as clet ");
		hql.append("inner join clet.cliente as clie ");
		hql.append("where clie.cdPessoa = ? ");
		params.add(cdPessoa);

		ClienteEtiqueta result = (ClienteEtiqueta)dao.uniqueResult(hql.toString(), params.toArray());

		if(result != null){

			dao.initialize(result.getCliente());

		}

		return result;

	}

	/**
	 * Projects every invoice address of the person into EnderecoExportacaoBase rows through the
	 * column aliases.
	 */
	public List<EnderecoExportacaoBase> carregaListaEnderecosBases(Integer cdPessoa){

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select iepe.dmTipoEndereco as dmTipoEndereco ");
		hql.append(" ,iepe.nmInvoiceEndereco as nmInvoiceEndereco ");
		hql.append(" ,iepe.nmAddress1 as nmAddress1 ");
		hql.append(" ,iepe.nmAddress2 as nmAddress2 ");
		hql.append(" ,iepe.nmAddress3 as nmAddress3 ");
		hql.append(" ,iepe.nmAddress4 as nmAddress4 ");
		hql.append(" ,iepe.nmContato as nmContato ");
		hql.append(" ,iepe.txTelefone as txTelefone ");
		hql.append(" ,iepe.txFax as txFax ");
		hql.append("from InvoiceEnderecoPessoa iepe ");
		hql.append("inner join iepe.pessoa pess ");
		hql.append("where pess.cdPessoa = :cdPessoa ");
		parameters.put("cdPessoa", cdPessoa);

		return dao.namedQuery(EnderecoExportacaoBase.class, hql.toString(), parameters);

	}

	/**
	 * Loads the person, its city and, when present, its billing address with that address's city,
	 * for the client note remark.
	 */
	public Pessoa carregaPessoaParaObservacaoNotaCliente(Integer cdPessoa) {
		Pessoa pessoa = dao.load(Pessoa.class, cdPessoa);
		dao.initialize(pessoa);
		dao.initialize(pessoa.getCidade());
		EnderecoCobranca enderecoCobranca = pessoa.getEnderecoCobranca();
		if ( enderecoCobranca != null) {
			dao.initialize(enderecoCobranca);
			dao.initialize(enderecoCobranca.getCidade());
		}
		return pessoa;

	}

	/**
	 * Saves the link between a person and a company as given, with no checks.
	 */
	public void savePessoaEmpresa( PessoaEmpresa pessoaEmpresa){
		dao.save(pessoaEmpresa);
	}

	/**
	 * Finds a person by client code that also has the given type, then loads job title, payment
	 * modality, city, type groups and companies as getPessoaByCdCliente does.
	 */
	public Pessoa getPessoaByCdClienteTipoPessoa(String cdPessoaCliente, String dmTipoPessoa) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select p ");
		hql.append(" from Pessoa p ");
		hql.append(" inner join p.tiposPessoas tp ");

		hql.append(" where tp.dmTipoPessoa = :dmTipoPessoa ");
		parameters.put("dmTipoPessoa", dmTipoPessoa);

		hql.append(" and p.cdPessoaCliente = :cdPessoaCliente ");
		parameters.put("cdPessoaCliente", cdPessoaCliente);


		// uniqueNamedQuery expects at most one person per client code and type.
		Pessoa result = (Pessoa) dao.uniqueNamedQuery(hql.toString(), parameters);

		if (result != null) {
			dao.initialize(result.getCargoFuncionario());
			dao.initialize(result.getModalidadePagamento());
			dao.initialize(result.getCidade());
			//-- carrega grupos pessoas
			dao.initialize(result.getTiposPessoas());
			if( CollectionsUtil.isNotEmpty(result.getTiposPessoas()) ){
				for( TipoPessoa tipoPessoa: result.getTiposPessoas() ){
					dao.initialize(tipoPessoa.getGrupoPessoa());
				}
			}

			//-- Carrega lista empresas matriz ou filial
			dao.initialize(result.getPessoasEmpresas());
			if( CollectionsUtil.isNotEmpty(result.getPessoasEmpresas()) ){
				for(PessoaEmpresa pessoaEmpresa : result.getPessoasEmpresas() ){
					dao.initialize(pessoaEmpresa.getEmpresa());
				}
			}
		}
		return result;
	}

	/**
	 * Saves the person inside a transaction with no validations, unlike savePessoa.
	 */
	@AntaraTransactional
	public void save(Pessoa bean) {
		dao.save(bean);
	}

	/**
	 * Returns the person with the lowest id linked to the user, optionally with the given type, or
	 * null when the user is null or nothing matches.
	 */
	public Pessoa getPrimeiraPessoaComUsuario(UsuarioAntara usuario, String dmTipoPessoa){
		if( usuario == null ) return null;

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select pess from Pessoa pess ");
		hql.append(" where pess.usuario.id = ? ");
		params.add(usuario.getIdUsuario());

		if( dmTipoPessoa != null ){
			hql.append(" and exists ( ");
			hql.append(" \tselect 1 from TipoPessoa tiop ");
			hql.append(" \twhere tiop.pessoa.id = pess.id ");
			hql.append(" \tand tiop.dmTipoPessoa = ? ");
			params.add(dmTipoPessoa);
			hql.append(" ) ");
		}

		hql.append(" order by pess.id ");

		List<Pessoa> pessoas = dao.query(hql.toString(), params.toArray());

		if( CollectionsUtil.isEmpty(pessoas) ) return null;

		return pessoas.get(0);
	}

	/**
	 * Returns an empty list for a blank range; otherwise HQLRangeParser writes the condition on
	 * pess.cdPessoa and the result comes from dao.find.
	 */
	public List<Pessoa> getPessoasByCd(String cdsPessoas) {
		if (StringUtils.isBlank(cdsPessoas)) {
			return new ArrayList<Pessoa>();
		}

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("pess.cdPessoa", cdsPessoas, true);

		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT pess ")
			.append(" FROM Pessoa pess ")
			.append(" WHERE ")
			.append(parser.hql());

		return dao.find(hql.toString());
	}

	/**
	 * Same query as getPrimeiraPessoaComUsuario returning the whole list ordered by id; a null
	 * user returns null rather than an empty list.
	 */
	public List<Pessoa> getPessoasUsuario(UsuarioAntara usuario, String dmTipoPessoa){
		if( usuario == null ){
			return null;
		}

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select pess from Pessoa pess ");
		hql.append(" where pess.usuario.id = ? ");
		params.add(usuario.getIdUsuario());

		if( dmTipoPessoa != null ){
			hql.append(" and exists ( ");
			hql.append(" \tselect 1 from TipoPessoa tiop ");
			hql.append(" \twhere tiop.pessoa.id = pess.id ");
			hql.append(" \tand tiop.dmTipoPessoa = ? ");
			params.add(dmTipoPessoa);
			hql.append(" ) ");
		}

		hql.append(" order by pess.id ");

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Uses dao.get rather than load and initializes the drivers and vehicles linked to the
	 * carrier.
	 */
	public Pessoa getPessoaInitializeTransportador(Integer cdPessoa) {
		Pessoa pessoa = dao.get(Pessoa.class, cdPessoa);
		dao.initialize(pessoa.getCondutoresTransportador());
		dao.initialize(pessoa.getVeiculosTransportador());
		return pessoa;
	}
}
