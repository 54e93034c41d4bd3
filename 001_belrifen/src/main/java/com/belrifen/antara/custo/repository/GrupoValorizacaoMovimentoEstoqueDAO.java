/*
 * Reads the stock movements of one skin-state valuation group, and the money movements linked to
 * them, limited to the group's company and date range. It can also reload the group, save it, run
 * an HQL update, or check for an earlier group. The query methods build HQL text in a StringBuffer
 * and a matching map of named parameters, then pass both to the injected HibernateDaoManager. The
 * public entry and exit methods pass EntradaSaida's value to a shared private query, so both
 * directions filter the same way. Each movement query reads the group's configuration for skin
 * states and base animals, and all but the latest-entry lookup also read its unit.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.service.GrupoValorizacaoMovimentoEstoqueDTO;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Holds no state besides the injected DAO, so each call builds its query text and parameter map
 * afresh.
 */
@AntaraService
public class GrupoValorizacaoMovimentoEstoqueDAO {

	@Resource
	private HibernateDaoManager dao;

	/**
	 * Entry-side wrapper; only the movement type passed to buscaMovimentosEstoquesMoedas differs
	 * from the exit variant.
	 */
	public List<GrupoValorizacaoMovimentoEstoqueDTO> buscaMovimentosEstoquesMoedasEntrada(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {

		return this.buscaMovimentosEstoquesMoedas(grupoValorizacaoEstadoPele,
				EntradaSaida.ENTRADA.getValue());

	}

	/**
	 * Exit-side wrapper with the same filters as the entry variant.
	 */
	public List<GrupoValorizacaoMovimentoEstoqueDTO> buscaMovimentosEstoquesMoedasSaida(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {

		return this.buscaMovimentosEstoquesMoedas(grupoValorizacaoEstadoPele,
				EntradaSaida.SAIDA.getValue());

	}

	/**
	 * Busca os movimentos em moedas que estejam valorizando os movimentos de
	 * estoques no periodo do grupo de valorizacao.
	 */
	private List<GrupoValorizacaoMovimentoEstoqueDTO> buscaMovimentosEstoquesMoedas(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			String dmTipoMovimento) {

		// coloca todos os parametros no map
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Builds one row per money movement with its id, the product's unit, the stock quantity,
		// the economic index and the stock date, reached by joining indexer parameter, stock
		// movement, location, company and product.
		final StringBuffer hql = new StringBuffer();
		hql.append("select moem.idMovimentoEstoqueMoeda as idMovimentoEstoqueMoeda ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", moes.qtMovimento as qtMovimento ");
		hql.append(", inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append(", moes.dtMovimento as dtMovimento ");

		hql.append("from MovimentoEstoqueMoeda moem ");
		hql.append("inner join moem.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join moem.movimentoEstoque moes ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		// The 1=1 lets each later condition begin with and, so conditions can be added or removed
		// without reworking the where clause.
		hql.append("where 1=1 ");
		// These fixed literal codes on the movement and location are repeated across the movement
		// queries here, so a change to one should be matched in the others to keep totals and
		// lists consistent.
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaValor = 'S' ");
		hql.append("and loes.proprioTerceiro = 'P' ");

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", grupoValorizacaoEstadoPele.getEmpresa()
				.getCdEmpresa());

		hql.append("and moes.dmMovimento = :dmTipoMovimento ");
		parameters.put("dmTipoMovimento", dmTipoMovimento);
		// between includes both ends, so movements dated exactly on dtInicial or dtFinal are
		// counted.
		hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");

		parameters.put("dtInicial", grupoValorizacaoEstadoPele.getDtInicial());
		parameters.put("dtFinal", grupoValorizacaoEstadoPele.getDtFinal());

		// Two separate product subqueries are needed: the product must own some detail among the
		// configured skin states and some, possibly different, detail among the base animals; a
		// single subquery over both lists would demand one detail in both.
		hql.append("and moes.produto.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:estadoPele )) ");

		hql.append("and moes.produto.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:animalBase )) ");

		GrupoValorizacaoConfiguracao configuracao = grupoValorizacaoEstadoPele
				.getGrupoValorizacaoEstadoPeleConfiguracao();

		// The configuration's collections are bound to the in (...) lists of the two subqueries
		// above.
		parameters.put("estadoPele", configuracao.getEstadosPeles());
		parameters.put("animalBase", configuracao.getAnimaisBase());

		// A product qualifies if its unit is the configured one, or if a FatorConversao links the
		// two units in either direction. Example: configured unit 3 and product unit 7 pass with a
		// factor from 3 to 7 or from 7 to 3, and are dropped with neither.
		hql.append("and (unme.idUnidadeMedida = :idUnidadeMedida or exists (from FatorConversao faco ");
		hql.append("					 inner join faco.unidadeMedidaEntrada unmeEnt ");
		hql.append("					 inner join faco.unidadeMedidaSaida unmeSai ");
		hql.append("					 where 1=1 ");
		hql.append("					 and ((unmeEnt.idUnidadeMedida = :idUnidadeMedida and unmeSai.idUnidadeMedida = unme.idUnidadeMedida )  ");
		hql.append("					 or  (unmeEnt.idUnidadeMedida = unme.idUnidadeMedida and unmeSai.idUnidadeMedida = :idUnidadeMedida )))) ");
		// The configured unit is bound once and reused in all three places it appears in the
		// clause above.
		UnidadeMedida unidadeMedida = configuracao.getUnidadeMedida();
		parameters
				.put(("idUnidadeMedida"), unidadeMedida.getIdUnidadeMedida());

		// Every selected column carries an alias, and the DTO class is passed along as the row
		// type for the result list.
		return this.dao.namedQuery(GrupoValorizacaoMovimentoEstoqueDTO.class,
				hql.toString(), parameters);
	}

	/**
	 * Executa o comando de atualizacao informado e sincroniza a sessao.
	 */
	public void executaUpdate(String hqlUpdate) {
		// The HQL text is run as given, with no bound parameters; the flush then writes the
		// session's pending changes so later work in the same session sees them.
		this.dao.update(hqlUpdate);
		dao.flush();
	}

	/**
	 * Busca o ultimo movimento de Entrada do periodo para o
	 * estadoPele/animalBase.
	 */
	public MovimentoEstoque buscaUltimoMovimentoEstoqueDoPeriodoPorEstadoPele(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {

		// coloca todos os parametros no map
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Here the last movement means the highest idMovimentoEstoque among the matching entries,
		// not the latest date: with ids 10, 42 and 17 in the period, movement 42 is returned even
		// if 17 is dated later.
		final StringBuffer hql = new StringBuffer();

		hql.append("select moes ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("where moes.idMovimentoEstoque = ( select MAX( me.idMovimentoEstoque )from MovimentoEstoque me ");
		hql.append("					inner join me.localizacaoEstoque loes ");
		hql.append("					inner join loes.empresa empr ");
		hql.append("					where me.dmSituacao = 'N' ");
		// The type is fixed to entry in the text rather than bound, the movement must update both
		// value and quantity, and no unit filter is applied.
		hql.append("					and me.dmMovimento = 'E' ");
		hql.append("					and me.dmAtualizaValor = 'S' ");
		hql.append("					and me.dmAtualizaQtde = 'S' ");
		hql.append("					and loes.proprioTerceiro = 'P' ");
		hql.append("					and me.dtMovimento between :dtInicial and :dtFinal ");

		parameters.put("dtInicial", grupoValorizacaoEstadoPele.getDtInicial());
		parameters.put("dtFinal", grupoValorizacaoEstadoPele.getDtFinal());

		hql.append("					and empr.cdEmpresa = :cdEmpresa ");

		parameters.put("cdEmpresa", grupoValorizacaoEstadoPele.getEmpresa()
				.getCdEmpresa());

		hql.append("					and me.produto.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		                                                  from ProdutoDetalhe pd ");
		hql.append("		                                                  inner join pd.detalheCaracteristica dc ");
		hql.append("		                                                  where dc in (:estadoPele )) ");

		hql.append("					and me.produto.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		                                                  from ProdutoDetalhe pd ");
		hql.append("		                                                  inner join pd.detalheCaracteristica dc ");
		hql.append("		                                                  where dc in (:animalBase )) ");

		GrupoValorizacaoConfiguracao configuracao = grupoValorizacaoEstadoPele
				.getGrupoValorizacaoEstadoPeleConfiguracao();

		parameters.put("estadoPele", configuracao.getEstadosPeles());
		parameters.put("animalBase", configuracao.getAnimaisBase());

		// The outer query matches a single id, so it yields at most one movement.
		return (MovimentoEstoque) this.dao.uniqueNamedQuery(hql.toString(),
				parameters);

	}

	/**
	 * Entry total of money values for one economic index over the group's period.
	 */
	public Double buscaTotalDeEntradaMovimentoEstoqueMoedaPorIndiceEconomico(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			Integer idIndiceEconomico) {
		return this.buscaTotalMovimentoEstoqueMoedaPorIndiceEconomico(
				grupoValorizacaoEstadoPele, idIndiceEconomico,
				EntradaSaida.ENTRADA.getValue());
	}

	/**
	 * Exit total of money values for one economic index over the group's period.
	 */
	public Double buscaTotalDeSaidaMovimentoEstoqueMoedaPorIndiceEconomico(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			Integer idIndiceEconomico) {
		return this.buscaTotalMovimentoEstoqueMoedaPorIndiceEconomico(
				grupoValorizacaoEstadoPele, idIndiceEconomico,
				EntradaSaida.SAIDA.getValue());
	}

	private Double buscaTotalMovimentoEstoqueMoedaPorIndiceEconomico(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			Integer idIndiceEconomico, String dmMovimento) {

		// coloca todos os parametros no map
		Map<String, Object> parameters = new HashMap<String, Object>();

		final StringBuffer hql = new StringBuffer();
		// Sums vlMovimento with the same company, period, flag, product and unit filters as
		// buscaMovimentosEstoquesMoedas, narrowed to one movement type and one economic index.
		hql.append("select sum( moem.vlMovimento ) ");
		hql.append("from MovimentoEstoqueMoeda moem ");
		hql.append("inner join moem.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join moem.movimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaValor = 'S' ");
		hql.append("and loes.proprioTerceiro = 'P' ");

		hql.append("and moes.dmMovimento = :dmMovimento ");
		parameters.put("dmMovimento", dmMovimento);

		hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", grupoValorizacaoEstadoPele.getDtInicial());
		parameters.put("dtFinal", grupoValorizacaoEstadoPele.getDtFinal());

		// Each call totals a single index; a caller that needs several indices calls once per
		// index.
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", idIndiceEconomico);

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", grupoValorizacaoEstadoPele.getEmpresa()
				.getCdEmpresa());

		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:estadoPele )) ");

		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:animalBase )) ");

		GrupoValorizacaoConfiguracao configuracao = grupoValorizacaoEstadoPele
				.getGrupoValorizacaoEstadoPeleConfiguracao();

		parameters.put("estadoPele", configuracao.getEstadosPeles());
		parameters.put("animalBase", configuracao.getAnimaisBase());

		hql.append("and (unme.idUnidadeMedida = :idUnidadeMedida or exists (from FatorConversao faco ");
		hql.append("					 inner join faco.unidadeMedidaEntrada unmeEnt ");
		hql.append("					 inner join faco.unidadeMedidaSaida unmeSai ");
		hql.append("					 where 1=1 ");
		hql.append("					 and ((unmeEnt.idUnidadeMedida = :idUnidadeMedida and unmeSai.idUnidadeMedida = unme.idUnidadeMedida )  ");
		hql.append("					 or  (unmeEnt.idUnidadeMedida = unme.idUnidadeMedida and unmeSai.idUnidadeMedida = :idUnidadeMedida )))) ");
		parameters.put("idUnidadeMedida", configuracao.getUnidadeMedida()
				.getIdUnidadeMedida());

		// The sum comes back as a Number whose concrete type follows the mapped column, so it is
		// converted with doubleValue.
		final Number valorDiferenca = (Number) this.dao.uniqueNamedQuery(
				hql.toString(), parameters);

		// SUM over no rows gives null in HQL, so with no matching movements zero is returned.
		return valorDiferenca == null ? 0d : valorDiferenca.doubleValue();
	}

	/**
	 * carrega o proprio grupoValorizacao
	 */
	public GrupoValorizacaoEstadoPele carregaGrupoValorizacao(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// Only the argument's id is used; the group is loaded again through the DAO by that id.
		return this.dao.load(GrupoValorizacaoEstadoPele.class,
				grupoValorizacaoEstadoPele.getIdGrupoValorizacaoEstadoPele());
	}

	/**
	 * Inserir um objeto no banco de dados.
	 */
	public void saveGrupoValorizacao(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// Persists the group through the DAO's save.
		dao.save(grupoValorizacaoEstadoPele);
	}

	/**
	 * Retorna o montante de quantidades totais movimentadas na entrada.
	 */
	public Double buscaQuantidadeTotalMovimentadaNaEntrada(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// EntradaSaida.ENTRADA supplies the dmMovimento value compared in the shared query.
		return this.buscaQuantidadeTotalMovimentada(
				grupoValorizacaoEstadoPele, EntradaSaida.ENTRADA.getValue());
	}

	public Double buscaQuantidadeTotalMovimentadaNaSaida(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// EntradaSaida.SAIDA supplies the dmMovimento value compared in the shared query.
		return this.buscaQuantidadeTotalMovimentada(
				grupoValorizacaoEstadoPele, EntradaSaida.SAIDA.getValue());
	}

	/**
	 * Pega a quantidade total movimentadas em um periodo para um determinado
	 * estadoPele/animalBase.
	 */
	private Double buscaQuantidadeTotalMovimentada(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			String dmMovimento) {
		// coloca todos os parametros no map
		Map<String, Object> parameters = new HashMap<String, Object>();

		final StringBuffer hql = new StringBuffer();
		// Sums qtMovimento and requires dmAtualizaQtde, where the money queries require
		// dmAtualizaValor. The conversion factor only decides whether a product counts; quantities
		// are added as stored, in each product's own unit.
		hql.append("select sum( moes.qtMovimento ) ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("where 1=1 ");

		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and loes.proprioTerceiro = 'P' ");

		hql.append("and moes.dmMovimento = :dmMovimento ");
		parameters.put("dmMovimento", dmMovimento);

		hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", grupoValorizacaoEstadoPele.getDtInicial());
		parameters.put("dtFinal", grupoValorizacaoEstadoPele.getDtFinal());

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", grupoValorizacaoEstadoPele.getEmpresa()
				.getCdEmpresa());

		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:estadoPele )) ");

		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:animalBase )) ");

		GrupoValorizacaoConfiguracao configuracao = grupoValorizacaoEstadoPele
				.getGrupoValorizacaoEstadoPeleConfiguracao();

		parameters.put("estadoPele", configuracao.getEstadosPeles());
		parameters.put("animalBase", configuracao.getAnimaisBase());

		hql.append("and (unme.idUnidadeMedida = :idUnidadeMedida or exists (from FatorConversao faco ");
		hql.append("					 inner join faco.unidadeMedidaEntrada unmeEnt ");
		hql.append("					 inner join faco.unidadeMedidaSaida unmeSai ");
		hql.append("					 where 1=1 ");
		hql.append("					 and ((unmeEnt.idUnidadeMedida = :idUnidadeMedida and unmeSai.idUnidadeMedida = unme.idUnidadeMedida )  ");
		hql.append("					 or  (unmeEnt.idUnidadeMedida = unme.idUnidadeMedida and unmeSai.idUnidadeMedida = :idUnidadeMedida )))) ");
		parameters.put("idUnidadeMedida", configuracao.getUnidadeMedida()
				.getIdUnidadeMedida());

		Number qtTotal = (Number) this.dao.uniqueNamedQuery(hql.toString(),
				parameters);

		// As with the money total, an empty match gives a null sum, so callers get zero for an
		// empty period.
		return qtTotal == null ? 0d : qtTotal.doubleValue();
	}

	/**
	 * Busca o movimento de Entrada com a maior quantidade no periodo.
	 */
	public MovimentoEstoque buscaMovimentoEntradaComMaiorQuantidade(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {

		// Entry-side wrapper around buscaMovimentoComMaiorQuantidade.
		return this.buscaMovimentoComMaiorQuantidade(
				grupoValorizacaoEstadoPele, EntradaSaida.ENTRADA.getValue());
	}

	public MovimentoEstoque buscaMovimentoSaidaComMaiorQuantidade(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// Exit-side wrapper around buscaMovimentoComMaiorQuantidade.
		return this.buscaMovimentoComMaiorQuantidade(
				grupoValorizacaoEstadoPele, EntradaSaida.SAIDA.getValue());
	}

	/**
	 * Busca o movimento do tipo informado com a maior quantidade no periodo.
	 */
	private MovimentoEstoque buscaMovimentoComMaiorQuantidade(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			String dmMovimento) {

		// coloca todos os parametros no map
		Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		// Selects movements whose quantity equals the maximum found by the correlated subquery
		// below, which repeats the period, type, flag, product and unit filters.
		hql.append("select me ");
		hql.append("from MovimentoEstoque me ");
		hql.append(" inner join me.produto pd ");
		hql.append(" inner join me.localizacaoEstoque loes ");
		hql.append(" inner join loes.empresa empr ");
		hql.append("where 1=1 ");

		hql.append(" and me.dmSituacao = 'N' ");
		hql.append(" and me.dmAtualizaValor = 'S' ");
		hql.append(" and me.dmAtualizaQtde = 'S' ");
		hql.append(" and loes.proprioTerceiro = 'P' ");
		hql.append(" and me.dtMovimento between :dtInicial and :dtFinal ");

		hql.append(" and me.dmMovimento = :dmMovimento ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", grupoValorizacaoEstadoPele.getEmpresa()
				.getCdEmpresa());

		hql.append("and pd.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:estadoPele )) ");

		hql.append("and pd.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:animalBase )) ");

		GrupoValorizacaoConfiguracao configuracao = grupoValorizacaoEstadoPele
				.getGrupoValorizacaoEstadoPeleConfiguracao();

		parameters.put("estadoPele", configuracao.getEstadosPeles());
		parameters.put("animalBase", configuracao.getAnimaisBase());
		parameters.put("idConfiguracao",
				configuracao.getIdGrupoValorizacaoConfiguracao());

		// The subquery is tied to the outer row's company through empresa.cdEmpresa =
		// empr.cdEmpresa, and it shares the dtInicial, dtFinal and dmMovimento parameters with the
		// outer query.
		hql.append("and me.qtMovimento = ( select MAX( moes.qtMovimento ) ");
		hql.append("			from MovimentoEstoque moes ");
		hql.append(" 			inner join moes.localizacaoEstoque le ");
		hql.append("			inner join le.empresa empresa ");
		hql.append("			inner join moes.produto prod ");
		hql.append("			inner join prod.unidadeMedida unme ");
		hql.append("			where 1=1 ");
		hql.append("			and moes.dmSituacao = 'N' ");
		hql.append("			and moes.dmAtualizaValor = 'S' ");
		hql.append(" 			and moes.dmAtualizaQtde = 'S' ");
		hql.append(" 			and le.proprioTerceiro = 'P' ");
		hql.append("			and empresa.cdEmpresa = empr.cdEmpresa ");

		hql.append("			and moes.dmMovimento = :dmMovimento ");
		// One map serves both query levels, so this single binding also feeds the outer
		// dmMovimento condition written earlier.
		parameters.put("dmMovimento", dmMovimento);

		hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", grupoValorizacaoEstadoPele.getDtInicial());
		parameters.put("dtFinal", grupoValorizacaoEstadoPele.getDtFinal());

		hql.append("and (unme.idUnidadeMedida = :idUnidadeMedida or exists (from FatorConversao faco ");
		hql.append("					 inner join faco.unidadeMedidaEntrada unmeEnt ");
		hql.append("					 inner join faco.unidadeMedidaSaida unmeSai ");
		hql.append("					 where 1=1 ");
		hql.append("					 and ((unmeEnt.idUnidadeMedida = :idUnidadeMedida and unmeSai.idUnidadeMedida = unme.idUnidadeMedida )  ");
		hql.append("					 or  (unmeEnt.idUnidadeMedida = unme.idUnidadeMedida and unmeSai.idUnidadeMedida = :idUnidadeMedida )))) ");
		UnidadeMedida unidadeMedida = grupoValorizacaoEstadoPele
				.getGrupoValorizacaoEstadoPeleConfiguracao()
				.getUnidadeMedida();
		parameters
				.put(("idUnidadeMedida"), unidadeMedida.getIdUnidadeMedida());

		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:estadoPele )) ");

		hql.append("and prod.cdProduto in (select pd.produto.cdProduto ");
		hql.append("		from ProdutoDetalhe pd ");
		hql.append("		inner join pd.detalheCaracteristica dc ");
		hql.append("		where dc in (:animalBase )) ");
		hql.append(") ");

		// Ties are possible: with quantities 5, 12 and 12, two movements match. No order by is
		// given, so the database decides which of them comes first.
		List<MovimentoEstoque> movimentos = this.dao.namedQuery(
				hql.toString(), parameters);

		// Only the first row is returned; when nothing matches, the list is empty and get(0)
		// throws IndexOutOfBoundsException.
		return movimentos.get(0);
	}

	/**
	 * Verifica se ja existe outro grupo de valorizacao com data inicial
	 * anterior a desse grupo.
	 */
	public boolean existeGrupoValorizacaoAnterior(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// coloca todos os parametros no map
		Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		// Counts every group whose start date is strictly earlier, with no company or
		// configuration filter, so a group starting on the same day does not count.
		hql.append("select count(gvep) ");
		hql.append("from GrupoValorizacaoEstadoPele gvep ");
		hql.append("where gvep.dtInicial < :dtInicial ");

		parameters.put("dtInicial", grupoValorizacaoEstadoPele.getDtInicial());

		Long count = (Long) this.dao.uniqueNamedQuery(hql.toString(),
				parameters);

		// Any positive count means at least one earlier group exists.
		if (count > 0)
			return true;

		return false;
	}

}
