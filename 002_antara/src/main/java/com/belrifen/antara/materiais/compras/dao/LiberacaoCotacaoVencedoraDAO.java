/*
 * Fetches a company's winning supplier quotes that are ready for release and prepares the objects
 * around them. getCotacoesFornecedores builds an HQL query from the filter with HQLBuilder, which
 * keeps the named parameters next to the text. It runs the query through the injected DaoManager
 * and passes the list to initializeCotacoesFornecedores. That method walks each quote's cotação,
 * supplier, payment condition, indexers, deliveries and sibling supplier quotes, calling
 * dao.initialize on each. The public initializer shares only the dao field, so it can also be
 * called on a list obtained elsewhere.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.materiais.compras.domain.EntregaCotacao;
import com.belrifen.antara.materiais.compras.domain.LiberacaoCotacaoVencedoraFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class LiberacaoCotacaoVencedoraDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The filter's company and generation dates must be present, because their getters are
	 * dereferenced without null checks. The same applies to the Antara user when cotacoesUsuario
	 * is set. Only quotes whose cotação is effected ('S'), in situação 'A' and marked winner ('S')
	 * are returned.
	 */
	@SuppressWarnings("unchecked")
	public List<CotacaoFornecedor> getCotacoesFornecedores(LiberacaoCotacaoVencedoraFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("SELECT cofo  ");
		hql.append("	FROM CotacaoFornecedor AS cofo ");
		hql.append("		INNER JOIN cofo.cotacao AS cota ");
		hql.append("		INNER JOIN cota.comprador AS comp ");
		hql.append("		INNER JOIN cota.empresa AS empr ");
		hql.append("		INNER JOIN cota.produto AS prod ");
		// Supplier, payment condition and management structure are left joins, so quotes without
		// them still appear. The optional ties and esge criteria below can only match rows that
		// have those joins filled.
		hql.append("		LEFT JOIN cofo.fornecedor AS forn ");
		hql.append("		LEFT JOIN cofo.condicaoPagamento AS copa ");
		hql.append("		LEFT JOIN cota.estruturaGerencial AS esge ");
		hql.append("		LEFT JOIN esge.tipoEstrutura AS ties ");
		hql.append("	WHERE empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());

		hql.append("		AND cota.dmLancamentoEfetivado = 'S' ");
		hql.append("		AND cota.dmSituacao = 'A' ");
		hql.append("		AND cofo.dmVencedora = 'S' ");


		// The range is given by two chained appends, each carrying its own parameter, and the
		// BETWEEN bounds are inclusive at both ends.
		hql.append("		AND cota.dtGeracao between :dtInicial ", filter.getDtGeracaoInicial())
			.append(" and :dtfinal ", filter.getDtGeracaoFinal());

		// Each optional criterion passes the filter object together with a lambda that reads the
		// id from it, so the id is taken from the object handed in with the condition.
		hql.appendNullable("AND comp.cdPessoa = :cdPessoa ", filter.getComprador(), o -> o.getCdPessoa());
		hql.appendNullable("AND cota.idCotacao = :idCotacao ", filter.getCotacao(), o -> o.getIdCotacao());
		hql.appendNullable("AND prod.cdProduto = :cdProduto ", filter.getProduto(), o -> o.getCdProduto());
		hql.appendNullable("AND ties.cdTipoEstrutura = :cdTipoEstrutura ", filter.getTipoEstruturaGerencial(), o -> o.getCdTipoEstrutura());
		hql.appendNullable("AND esge.idEstruturaGerencial = :idEstruturaGerencial ", filter.getEstruturaGerencial(), o -> o.getIdEstruturaGerencial());

		// The EXISTS keeps a quote when the user has an alçada row whose structure is null, which
		// matches any structure, or whose edited code is a prefix of the quote's structure code.
		// For example, alçada code "01.02" matches a quote under "01.02.005" through LIKE
		// '01.02%'.
		if(filter.isCotacoesUsuario()){
			hql.append(" 	AND EXISTS (FROM AlcadaLiberacaoEstruturaGerencial aleg  ");
			hql.append("							INNER JOIN aleg.usuarioResponsavel user ");
			hql.append("							LEFT JOIN aleg.estruturaGerencial esge2 ");
			hql.append("							WHERE (esge2 is null or esge.cdEstruturaEditado LIKE concat(esge2.cdEstruturaEditado, '%')) ");
			hql.append(" 							AND user.id = :idUsuarioAntara ", filter.getUsuarioAntara().getIdUsuario());
			hql.append("				) ");
		}

		// Sorting by supplier, payment condition, buyer and carrier puts quotes that share these
		// values next to each other in the returned list.
		hql.append(" ORDER BY forn.cdPessoa, copa.idCondicaoPagamento, comp.cdPessoa, cofo.transportadora ");

		List<CotacaoFornecedor> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		initializeCotacoesFornecedores(result);

		return result;
	}

	/**
	 * The loop dereferences getCotacao and getCotacoesFornecedoresIdx without null checks, so
	 * every element needs a cotação and a non-null indexer collection. An empty list does nothing.
	 */
	public void initializeCotacoesFornecedores(List<CotacaoFornecedor> result) {
		for (CotacaoFornecedor cotacaoFornecedor : result) {
			Cotacao cotacao = cotacaoFornecedor.getCotacao();
			dao.initialize(cotacao);
			dao.initialize(cotacao.getComprador());
			dao.initialize(cotacao.getProduto());
			dao.initialize(cotacao.getEmpresa());
			dao.initialize(cotacaoFornecedor.getFornecedor());
			dao.initialize(cotacaoFornecedor.getCondicaoPagamento());
			dao.initialize(cotacao.getProduto());
			dao.initialize(cotacaoFornecedor.getTipoFrete());
			dao.initialize(cotacao.getUsuarioLiberacao());
			dao.initialize(cotacao.getUsuarioReabertura());
			dao.initialize(cotacao.getUsuarioCancelamento());
			for (CotacaoFornecedorIdx indexador : cotacaoFornecedor.getCotacoesFornecedoresIdx()) {
				dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
			}

			dao.initialize(cotacaoFornecedor.getEntregasCotacoes());
			if(cotacaoFornecedor.getEntregasCotacoes() != null){
				// Each delivery reaches its data back through getCotacaoFornecedor, so the
				// supplier quote's freight, carrier and payment condition are initialized along
				// with the cotação's product, financial event, service order, units, structure,
				// company, index and buyer. The supplier's payment modality is only touched when a
				// supplier exists.
				for(EntregaCotacao entregaCotacao : cotacaoFornecedor.getEntregasCotacoes()){
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getTipoFrete());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getTransportadora());
					if(entregaCotacao.getCotacaoFornecedor().getFornecedor() != null){
						dao.initialize(entregaCotacao.getCotacaoFornecedor().getFornecedor().getModalidadePagamento());
					}
					dao.initialize(entregaCotacao.getPessoaEntrega());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getProduto());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getEventoFinanceiro());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getOrdemServicoManut());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getUnidadeMedida());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getUnidadeMedidaGer());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getEstruturaGerencial());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getEmpresa());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCondicaoPagamento());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getIndiceEconomico());
					dao.initialize(entregaCotacao.getCotacaoFornecedor().getCotacao().getComprador());
					dao.initialize(entregaCotacao.getEmpresaPagadora());
				}
			}

			// This covers every supplier quote attached to the same cotação, not only the winner
			// returned by the query. For each one it initializes the supplier, payment condition
			// and the economic index of each indexer.
			if (cotacao.getCotacoesFornecedores() != null) {
				for (CotacaoFornecedor cotFornecedor : cotacao.getCotacoesFornecedores()) {
					dao.initialize(cotFornecedor.getFornecedor());
					dao.initialize(cotFornecedor.getCondicaoPagamento());
					for (CotacaoFornecedorIdx cotacaoFornecedorIdx : cotFornecedor.getCotacoesFornecedoresIdx()) {
						dao.initialize(cotacaoFornecedorIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
			}
		}
	}
}
