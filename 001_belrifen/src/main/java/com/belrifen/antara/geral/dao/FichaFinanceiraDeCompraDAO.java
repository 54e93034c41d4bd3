/*
 * Collects the data for a supplier purchase financial sheet from HQL queries. consultaDadosGerais
 * returns the general data of persons that have type 'F', optionally limited by a code range. The
 * other methods take a set of supplier codes and load contacts, observations, payable installments
 * joined to note items, installment totals, and phones. The first method runs through
 * DaoManager.namedQuery. The set-based methods run through SessionQueryHelperService.find, which
 * fills the "<set>" placeholder with the given codes. Except for the contacts query, every
 * set-based query sorts by supplier code first, so rows for one supplier come back together.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraContatos;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraDadosGerais;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraFilter;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraNotaTituloRepView;
import com.belrifen.antara.geral.report.FichaFinanceiraDeCompraObservacao;
import com.belrifen.antara.geral.report.FichaFinanceiraTelefonePessoa;
import com.belrifen.antara.geral.report.FichaFinanceiraTotalDeCompra;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class FichaFinanceiraDeCompraDAO {

	/**
	 * Used only by consultaDadosGerais.
	 */
	@Resource private DaoManager dao;
	/**
	 * Used by every set-based query; they pass the code set as a separate argument so that it can
	 * fill the "<set>" placeholder.
	 */
	@Resource private SessionQueryHelperService sessionQueryHelperService;
	
	/**
	 * The parameters map is passed empty, because the only optional restriction is appended as HQL
	 * text built by HQLRangeParser.
	 */
	public List<FichaFinanceiraDeCompraDadosGerais> consultaDadosGerais(FichaFinanceiraDeCompraFilter filter) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select pess.cdPessoa as cdPessoa ");
		hql.append(", pess.nmRazaoSocial as razaoSocial ");
		hql.append(", pess.nmFantasia as nmFantasia ");
		hql.append(", pess.dmCnpjCpf as nrCnpj ");
		hql.append(", pess.dmIdentificaPessoa  as dmIdentificaPessoa ");
		hql.append(", pess.nrInscricaoEstadual as inscricaoEstadual ");
		hql.append(", pess.txEmail as email ");
		hql.append(", pess.nmEndereco as nmEndereco ");
		hql.append(", pess.nrEndereco as nrEndereco ");
		hql.append(", pess.txComplemento as complemento ");
		hql.append(", cida.nmCidade as nmCidade ");
		hql.append(", pess.nmBairro as nmBairro ");
		hql.append(", pess.dmCep as nrCep ");
		hql.append(", unfe.nmUnidadeFederativa as cdUnidadeFederativa ");
		hql.append(", pais.nmPais as nmPais ");
		hql.append(", pess.dtFundacao as dtFundacao ");
		hql.append(", pess.vlCapitalSocial as capitalSocial ");
		hql.append(", infe.vlLimiteCredito as vlLimiteCredito ");
		hql.append("from Pessoa as pess ");
		hql.append("inner join pess.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("inner join unfe.pais as pais ");
		// The inner join on the person's types, together with the 'F' condition, drops persons
		// that have no type row of that kind.
		hql.append("inner join pess.tiposPessoas tipe ");
		// Left join, so persons without informacoesGerenciais are still listed, with a null
		// vlLimiteCredito.
		hql.append("left join pess.informacoesGerenciais infe ");
		// The 1=1 lets each following condition start with "and".
		hql.append("where 1=1 ");
		hql.append("and tipe.dmTipoPessoa = 'F' ");
		// A blank range leaves the query covering every person of type 'F'.
		if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pess.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and ").append(parser.hql());
		}
		hql.append(" order by pess.cdPessoa ");

		// Rows come back as FichaFinanceiraDeCompraDadosGerais, with the select aliases as their
		// names.
		return dao.namedQuery(FichaFinanceiraDeCompraDadosGerais.class, hql.toString(), parameters);
	}

	
	/**
	 * This query has no order by clause, so contacts arrive in whatever order the database returns
	 * them.
	 */
	public List<FichaFinanceiraDeCompraContatos> consultaContatosFornecedores(Set<Integer> cdsFornecedores) {

		StringBuffer hql = new StringBuffer();
		hql.append("select pess.cdPessoa as cdPessoa ");
		hql.append(", cope.sqContatoPessoa as sqContatoPessoa ");
		hql.append(", cope.txCargo as nmCargo ");
		hql.append(", cope.txContatoPessoa as nmContato ");
		hql.append(", cope.txTelefone as nrTelefone ");
		hql.append(", cope.txEmail as email ");
		hql.append("from ContatoPessoa as cope ");
		hql.append("inner join cope.pessoa as pess ");
		// "<set>" is a placeholder that the helper service replaces with the cdsFornecedores
		// codes.
		hql.append("where pess.cdPessoa in (<set>) ");

		return sessionQueryHelperService.find(FichaFinanceiraDeCompraContatos.class, hql.toString(), cdsFornecedores);

	}
	
	
	public List<FichaFinanceiraDeCompraObservacao> consultaObservacoesFornecedores(Set<Integer> cdsFornecedores) {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select pess.cdPessoa as cdPessoa ");
		hql.append(", peob.dtCriacao as dtCriacao ");
		hql.append(", usan.nmUsuarioCompleto as nmUsuario ");
		hql.append(", peob.txObservacao as txObservacao ");
		hql.append("from PessoaObservacao as peob ");
		hql.append("inner join peob.pessoa as pess ");
		// Theta join that matches a user by name against the observation's usuarioStamp.
		// Observations whose stamp matches no UsuarioAntara are left out.
		hql.append(", UsuarioAntara usan ");
		hql.append("where 1=1 ");
		hql.append("and usan.nmUsuario = peob.usuarioStamp ");
		hql.append("and pess.cdPessoa in (<set>) ");
		hql.append("order by pess.cdPessoa, peob.idPessoaObservacao ");
		
		return sessionQueryHelperService.find(FichaFinanceiraDeCompraObservacao.class, hql.toString(), cdsFornecedores);

	}
	
	
	/**
	 * Both the note items and the installments hang off the same note, so each item is repeated
	 * once per installment. For example, a note with 3 items and 2 installments yields 6 rows.
	 */
	public List<FichaFinanceiraDeCompraNotaTituloRepView> consultaTituloParcelasPagarDasNotasFornecedores(Set<Integer> cdsFornecedores, FichaFinanceiraDeCompraFilter filter) {
		
		Map<String,Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select emit.cdPessoa as cdPessoa ");
		hql.append(", tipa.nrTituloFornecedor as nrTitulo ");
		hql.append(", tipp.idTituloParcelaPagar as idParcela ");
		hql.append(", tipp.dmSituacao as situacaoParcela ");
		hql.append(", tipp.dtPagamento as dtPagamento ");
		hql.append(", tipp.dtVencimento as dtVencimento ");
		hql.append(", tipp.dtEntrada as dtEntrada ");
		hql.append(", tipp.nrParcela as sqTitulo ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", itidx.vlPrecoUnitario as vlUnitario ");
		hql.append(", tpidx.vlTitulo as vlParcela ");
		// Open balance of the installment; for example, vlTitulo 1000 with vlPago 400 gives
		// vlSaldo 600.
		hql.append(", (tpidx.vlTitulo - tpidx.vlPago) as vlSaldo ");
		hql.append(", tpidx.vlDescontoAcrescimo as vlDesconto ");
		hql.append(", copa.nmCondicaoPagamento as nmCondicaoPagamento ");
		hql.append("from ItemNotaFornecedor itnf ");
		hql.append("inner join itnf.itensNotasFornecedoresIdx itidx ");
		hql.append("inner join itidx.parametroIndexador itpain ");
		hql.append("inner join itpain.indiceEconomico itie ");
		hql.append("inner join itnf.produto prod ");
		hql.append("inner join itnf.unidadeMedida unme ");
		hql.append("inner join itnf.notaFornecedor nofo ");
		hql.append("inner join nofo.emitente emit ");
		hql.append("inner join nofo.condicaoPagamento copa ");
		hql.append("inner join nofo.indiceEconomico nfie ");
		hql.append("inner join nofo.titulosNotasFornecedores tinf ");
		hql.append("inner join tinf.tituloPagar tipa ");
		hql.append("inner join tipa.titulosParcelasPagar tipp ");
		hql.append("inner join tipp.titulosParcelasPagarIdx tpidx ");
		hql.append("inner join tpidx.parametroIndexador tpain ");
		hql.append("inner join tpain.indiceEconomico tinec ");
		// The date column is chosen by the filter's period type and appended as text. "between"
		// includes both bounds.
		hql.append("where tipp.").append(filter.getTipoPeriodo().getDtTituloPagarField()).append(" between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal",   filter.getDtFinal());
		
		hql.append("and tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("and tipa.dmNotaLiberada = 'S' ");
		hql.append("and emit.cdPessoa in (<set>) ");
		// The same index id is bound twice, so item prices and installment values both come from
		// one economic index.
		hql.append("and itie.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("and tinec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		// Sorts by supplier, then receipt date, title, installment number and product, so each
		// title's lines stay together.
		hql.append("order by emit.cdPessoa, nofo.dtRecebimento, tipa.nrTituloFornecedor, tipp.nrParcela, prod.nmProduto ");
		
		
		return sessionQueryHelperService.find(FichaFinanceiraDeCompraNotaTituloRepView.class, hql.toString(), parameters, cdsFornecedores);

	}
	
	/**
	 * Sums vlTitulo per supplier within the filter's economic index. Unlike the installment query,
	 * no date period is applied here. Suppliers are reached through tipa.fornecedor, not through a
	 * note emitter.
	 */
	public List<FichaFinanceiraTotalDeCompra> consultaTotalDeTitulosAPagarPorFornecedor(Set<Integer> cdsFornecedores, FichaFinanceiraDeCompraFilter filter) {
		Map<String,Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select forn.cdPessoa as cdPessoa ");
		hql.append(", sum(idx.vlTitulo) as vlTotalGeralCompra ");
		hql.append("from TituloParcelaPagarIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join idx.tituloParcelaPagar tipp ");
		hql.append("inner join tipp.tituloPagar tipa ");
		hql.append("inner join tipa.fornecedor forn ");
		hql.append("where 1=1 ");
		hql.append("and forn.cdPessoa in (<set>) ");
		hql.append("and tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("and tipa.dmNotaLiberada = 'S' ");
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		// Grouping gives one total row per supplier that has matching installments; suppliers with
		// none are absent.
		hql.append("group by forn.cdPessoa ");
		hql.append("order by forn.cdPessoa ");

		return sessionQueryHelperService.find(FichaFinanceiraTotalDeCompra.class, hql.toString(), parameters, cdsFornecedores);
	
	}
	
	
	
	public List<FichaFinanceiraTelefonePessoa> consultaTelefonesPorFornecedor(Set<Integer> cdsFornecedores) {

		StringBuffer hql = new StringBuffer();
		hql.append("select pess.cdPessoa as cdPessoa ");
		hql.append(", tepe.dmTipoTelefone as tipoTelefone ");
		hql.append(", tepe.txTelefone as nrTelefone ");
		hql.append("from TelefonePessoa tepe ");
		hql.append("inner join tepe.pessoa pess ");
		hql.append("where pess.cdPessoa in (<set>) ");
		// Sorting by supplier, then phone type, keeps each supplier's phones together.
		hql.append("order by pess.cdPessoa, tepe.dmTipoTelefone ");

		return sessionQueryHelperService.find(FichaFinanceiraTelefonePessoa.class, hql.toString(), cdsFornecedores);
	
	}

}
