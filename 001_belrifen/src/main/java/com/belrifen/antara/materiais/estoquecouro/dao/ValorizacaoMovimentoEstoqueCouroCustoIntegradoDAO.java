/*
 * Reads leather-category stock movements and their currency values for one company and one
 * economic index, through HQL over MovimentoEstoqueMoeda joined to the movement, product, location
 * and related rows. queryMovimentosEstoque returns one view per movement in a date range, with its
 * value column built by createQueryValorMovimentoEstoque and a direction set afterwards.
 * querySaldoMovimentosEstoqueFromProdutosLocalizacoes sums signed quantities and values up to a
 * cutoff day per product and location. It then calls
 * updateSaldosIniciaisNosProdutosSemMovimentacao so every requested pair gets an entry, zero if it
 * had no movements. Both queries keep only situation 'N' movements and drop movements whose batch
 * has an AberturaOP.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ProdutoLocalizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencialValorizado;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraRepository
public class ValorizacaoMovimentoEstoqueCouroCustoIntegradoDAO {

	/**
	 * Injected data access used for every query, the lazy initialization, the product lookup and
	 * the group-by text; it is the only state the class keeps.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Builds the HQL with named parameters. The filter's empresa and indiceEconomico are
	 * dereferenced unconditionally, so both must be set; the group, product and location filters
	 * are optional.
	 */
	public List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> queryMovimentosEstoque(MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filter) {

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select moes.dtMovimento          as dtMovimento       ");
		hql.append("      , moes                      as movimentoEstoque  ");
		hql.append("      , batch                     as batch             ");
		hql.append("      , prod.cdProduto            as cdProduto  ");
		hql.append("      , prod.nmProduto            as nmProduto  ");
		hql.append("      , prod.dmCategoriaProduto   as dmCategoriaProduto  ");
		hql.append("      , moes.qtMovimento          as qtPrincipal ");
		hql.append("      , moes.qtMovimentoGer       as qtGerencial ");
		hql.append("      , unme.cdUnidadeMedida      as cdUnidadeMedida  ");
		hql.append("      , unmg.cdUnidadeMedida      as cdUnidadeMedidaGerencial  ");
		hql.append("      , loes.idLocalizacaoEstoque as idLocalizacaoEstoque  ");
		hql.append("      , loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque  ");
		hql.append("      , loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque  ");
		hql.append("      , opes.idOperacaoEstoque    as idOperacaoEstoque  ");
		hql.append("      , opes.nmOperacaoEstoque    as nmOperacaoEstoque  ");
		hql.append("      , grpr.cdGrupoProduto       as cdGrupoProduto  ");
		hql.append("      , grpr.nmGrupoProduto       as nmGrupoProduto  ");
		hql.append("      , gror.cdGrupoProduto       as cdGrupoProdutoOrigem  ");
		hql.append("      , gror.nmGrupoProduto       as nmGrupoProdutoOrigem  ");
		hql.append("      , docu.idDocumento\t      as idDocumento  ");
		hql.append("      , opes.dmAtualizaValor      as dmAtualizaValor ");
		hql.append("      , opes.dmAtualizaQtde  \t  as dmAtualizaQtde ");
		// Because the where clause below restricts to dmCategoriaProduto = 'C', the CASE built
		// here always resolves to its first branch, the integrated-cost field of moem.
		hql.append("      , ").append(createQueryValorMovimentoEstoque(filter.getTipoValorizacao())).append(" as vlMovimentoAsDouble ");
		hql.append(" from MovimentoEstoqueMoeda moem ");
		hql.append(" inner join moem.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		hql.append(" inner join moem.movimentoEstoque moes ");
		// A left join keeps movements that have no batch, and fetch loads the batch together with
		// the movement.
		hql.append(" left join fetch moes.batch batch ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join moes.operacaoEstoque as opes ");
		hql.append(" inner join moes.produto prod ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmg  ");
		hql.append(" left  join prod.grupoProduto grpr ");
		hql.append(" left  join grpr.grupoProdutoOrigem as gror ");
		hql.append(" left  join moes.documento as docu ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// A movement passes when it has no batch or when no AberturaOP points to its batch through
		// ordemProducaoBatch.
		hql.append(" and ( (batch is null) or not exists ( ");
		hql.append(" select abop from AberturaOP as abop inner join abop.ordemProducaoBatch as ebat " + "where ebat.idBatch = batch.idBatch ");
		hql.append(" ) ) ");
		// between is inclusive, so movements dated exactly dtInicial or dtFinal are included.
		hql.append("   and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		hql.append("   and inec.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("   and prod.dmCategoriaProduto = 'C' ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// The same group text is parsed against the product's group and the group's origin, joined
		// by OR, so a product matches through either code. The surrounding parentheses keep that
		// OR from escaping the AND chain.
		if (StringUtils.isNotBlank(filter.getCdGrupoProduto())) {

			HQLRangeParser parserGrupo = new HQLRangeParser();
			parserGrupo.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(), true);
			parserGrupo.parse("gror.cdGrupoProduto", filter.getCdGrupoProduto(), true, HQLRangeParser.Operator.OR);
			hql.append(" and ( ").append(parserGrupo.hql()).append(" ) ");

		}

		if (StringUtils.isNotBlank(filter.getCdProduto())) {
			// Codes are split on commas and bound exactly as split, without trimming. An input of
			// only "," splits to an empty array, which appendInCdProduto then ignores.
			String cdsProdutosArray[] = filter.getCdProduto().split(",");
			List<String> cdsProdutosList = Arrays.asList(cdsProdutosArray);
			appendInCdProduto(cdsProdutosList, hql, parameters);
		}

		// The " and " plus the parser's hql() is appended whether or not a location filter was
		// parsed.
		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotBlank(filter.getCdLocalizacao())) {
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdLocalizacao(), false);
		}
		hql.append(" and ").append(parser.hql());

		List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> result = dao.namedQuery(MovimentoEstoqueCouroValorizadoCustoIntegradoView.class, hql.toString(),
				parameters);

		// Runs after the query returns: the formatted batch value is initialized through dao, and
		// the direction is ENTRADA when the movement reports isEntrada, otherwise SAIDA.
		for (MovimentoEstoqueCouroValorizadoCustoIntegradoView view : result) {
			dao.initialize(view.getBatchToFormattedString());
			view.setSentido(view.getMovimentoEstoque().isEntrada() ? EntradaSaida.ENTRADA : EntradaSaida.SAIDA);
		}

		return result;
	}

	/**
	 * Binds each code as its own parameter cdProduto0, cdProduto1, and so on, opening a new IN
	 * list every 1000 codes and ORing the lists. With 2500 codes this gives three lists of 1000,
	 * 1000 and 500, all inside one outer parenthesis. An empty list adds nothing.
	 */
	private void appendInCdProduto(List<String> cdsProdutos, StringBuffer hql, Map<String, Object> parameters) {
		if (cdsProdutos.isEmpty()) {
			return;
		}
		hql.append(" and ( ");
		for (int i = 0; i < cdsProdutos.size(); i++) {
			// Index 0, 1000, 2000 and so on start a list; only starts after the first close the
			// previous list with ") or ".
			if (i % 1000 == 0) {
				if (i > 0) {
					hql.append(") or ");
				}
				hql.append("prod.cdProduto in (");
			} else {
				hql.append(", ");
			}
			String nomeParametro = "cdProduto" + i;
			hql.append(":").append(nomeParametro);
			parameters.put(nomeParametro, cdsProdutos.get(i));
		}
		// Closes the last IN list and then the outer group opened above.
		hql.append(") ) ");
	}

	/**
	 * 
	 * Cria representação HQL do valor do movimento
	 * 
	 * @param tipoValorCusto
	 */
	protected String createQueryValorMovimentoEstoque(TipoValorCusto tipoValorCusto) {
		// For category 'C' it reads the enum's integrated-cost field of moem. Otherwise it reads
		// the enum's plain field, multiplied by moes.qtMovimento only for VALOR_REPOSICAO and
		// VALOR_ULTIMA_COMPRA. Field names come from the enum and are pasted into the text, so
		// tipoValorCusto must not be null.
		StringBuffer hql = new StringBuffer();
		hql.append(" (CASE WHEN prod.dmCategoriaProduto = 'C' THEN moem.").append(tipoValorCusto.getMovimentoEstoqueMoedaCustoIntegradoFieldName());
		hql.append("       ELSE ( moem.").append(tipoValorCusto.getMovimentoEstoqueMoedaFieldName());
		if (tipoValorCusto == TipoValorCusto.VALOR_REPOSICAO || tipoValorCusto == TipoValorCusto.VALOR_ULTIMA_COMPRA) {
			hql.append(" * moes.qtMovimento");
		}
		hql.append("  ) ");
		hql.append("  END) ");
		return hql.toString();
	}

	/**
	 * 
	 * Consulta as quantidades e os valores dos saldos dos movimentos de estoque até a data de saldo,
	 * a partir de uma collection de produtosLocalizacao
	 * 
	 * @param empresa
	 * @param dtSaldo
	 * @param produtosLocalizacoes
	 * @param tipoValorCusto
	 * @param indiceEconomico
	 */
	public Map<ProdutoLocalizacaoEstoqueDTO, QuantidadeUnidadePrincipalGerencialValorizado> querySaldoMovimentosEstoqueFromProdutosLocalizacoes(Empresa empresa, LocalDate dtSaldo, Collection<ProdutoLocalizacaoEstoqueDTO> produtosLocalizacoes,
			TipoValorCusto tipoValorCusto, IndiceEconomico indiceEconomico) {

		StringBuffer hql = new StringBuffer();
		// Parameters are positional, so the order of params.add must follow the order of the ?
		// marks: company, cutoff, index, then one product and location pair per requested entry.
		List<Object> params = new ArrayList<>();

		hql.append("select  ");
		hql.append("	 prod ");
		hql.append("	,loes.idLocalizacaoEstoque ");

		// Entries add and exits subtract; for example, an entry of 10 and an exit of 4 give 6. Any
		// other dmMovimento yields null in the inner CASE, which sum skips. Non-'C' products whose
		// movement does not update quantity add 0.
		hql.append("	,sum(CASE WHEN prod.dmCategoriaProduto='C' or moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtPrincipal ");

		hql.append(" 	  ,sum(CASE WHEN prod.dmCategoriaProduto='C' or moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtGerencial ");

		// Value follows dmAtualizaValor rather than dmAtualizaQtde and always uses the
		// integrated-cost field, whatever the product's category.
		hql.append(" 	  ,sum(CASE WHEN prod.dmCategoriaProduto='C' or moes.dmAtualizaValor = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moem.").append(tipoValorCusto.getMovimentoEstoqueMoedaCustoIntegradoFieldName());
		hql.append("			       WHEN moes.dmMovimento = 'S' THEN - moem.").append(tipoValorCusto.getMovimentoEstoqueMoedaCustoIntegradoFieldName());
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as valor ");

		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join moem.movimentoEstoque moes ");
		hql.append("left join moes.batch batch ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.empresa as empr ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		// This is an inner join, unlike the left join in the other query, so movements without a
		// document are left out. The cutoff applies to the document's dtHr.
		hql.append("inner join moes.documento docu ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" and docu.dtHr <= ? ");
		// dtSaldo is widened to 23:59:59 of that day, so a document stamped 18:30 on the cutoff
		// date still counts.
		params.add(dtSaldo.toLocalDateTime(new LocalTime(23, 59, 59)));
		hql.append(" and ( (batch is null) or not exists ( ");
		hql.append(" select abop from AberturaOP as abop inner join abop.ordemProducaoBatch as ebat " + "where ebat.idBatch = batch.idBatch ");
		hql.append(" ) ) ");
		hql.append("and inec.idIndiceEconomico = ? ");
		params.add(indiceEconomico.getIdIndiceEconomico());

		// With no pairs given, no pair restriction is added, and every product and location with
		// movements for the company comes back.
		if (CollectionsUtil.isNotEmpty(produtosLocalizacoes)) {

			hql.append(" and (");

			StringBuilder produtosLocalizacoesHql = new StringBuilder();

			for (ProdutoLocalizacaoEstoqueDTO produtoLocalizacao : produtosLocalizacoes) {
				if (produtosLocalizacoesHql.length() > 0) {
					produtosLocalizacoesHql.append(" or ");
				}
				produtosLocalizacoesHql.append(" ( prod.cdProduto = ? and loes.idLocalizacaoEstoque = ? ) ");
				params.add(produtoLocalizacao.getProduto().getCdProduto());
				params.add(produtoLocalizacao.getIdLocalizacaoEstoque());
			}

			hql.append(produtosLocalizacoesHql.toString()).append(" ) ");

		}

		// Because the whole prod entity is selected, grouping uses the column list dao builds for
		// Produto, plus the location id, so each row is one product at one location.
		hql.append("group by ").append(dao.createGroupByForBean(Produto.class, "prod")).append(", loes.idLocalizacaoEstoque ");

		List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());

		Map<ProdutoLocalizacaoEstoqueDTO, QuantidadeUnidadePrincipalGerencialValorizado> result = new HashMap<>();

		for (Object[] objects : queryResult) {

			// Array positions follow the select list: 0 is the product, 1 is the location id, and
			// 2 to 4 are the three sums as Double.
			Produto produto = (Produto) objects[0];
			Integer idLocalizacaoEstoque = (Integer) objects[1];

			QuantidadeUnidadePrincipalGerencialValorizado quantidadeUnidadePrincipalGerencial = new QuantidadeUnidadePrincipalGerencialValorizado(produto.getUnidadeMedida().getCdUnidadeMedida(),
					produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
			quantidadeUnidadePrincipalGerencial.setQuantidadePrincipal((Double) objects[2]);
			quantidadeUnidadePrincipalGerencial.setQuantidadeGerencial((Double) objects[3]);
			quantidadeUnidadePrincipalGerencial.setValor((Double) objects[4]);

			// The later containsKey check compares caller-supplied DTOs with these new keys, so a
			// match relies on the DTO's equals and hashCode.
			result.put(new ProdutoLocalizacaoEstoqueDTO(produto, idLocalizacaoEstoque), quantidadeUnidadePrincipalGerencial);

		}

		updateSaldosIniciaisNosProdutosSemMovimentacao(produtosLocalizacoes, result);

		return result;
	}

	/**
	 * Changes result in place: each requested pair missing from it gets zero quantities and value,
	 * using the product's units. Pairs already present are left untouched.
	 */
	private void updateSaldosIniciaisNosProdutosSemMovimentacao(Collection<ProdutoLocalizacaoEstoqueDTO> produtosPorLocalizacao,
			Map<ProdutoLocalizacaoEstoqueDTO, QuantidadeUnidadePrincipalGerencialValorizado> result) {

		Produto produto = null;

		// A null collection, which the query above accepts, has no pairs to fill in.
		if (produtosPorLocalizacao == null) {
			return;
		}
		for (ProdutoLocalizacaoEstoqueDTO produtoPorLocalizacao : produtosPorLocalizacao) {

			if (!result.containsKey(produtoPorLocalizacao)) {

				// The product is loaded again by code so that its principal and management unit
				// codes can be read for the zero entry.
				produto = dao.get(Produto.class, produtoPorLocalizacao.getProduto().getCdProduto());

				QuantidadeUnidadePrincipalGerencialValorizado quantidadeUnidadePrincipalGerencial = new QuantidadeUnidadePrincipalGerencialValorizado(produto.getUnidadeMedida()
						.getCdUnidadeMedida(), produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
				quantidadeUnidadePrincipalGerencial.setQuantidadePrincipal(0.);
				quantidadeUnidadePrincipalGerencial.setQuantidadeGerencial(0.);
				quantidadeUnidadePrincipalGerencial.setValor(0.);

				result.put(produtoPorLocalizacao, quantidadeUnidadePrincipalGerencial);
			}

		}

	}

}
