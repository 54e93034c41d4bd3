/*
 * Builds a report of how hides from production orders opened in a date range split into classes
 * once the orders close. It fetches the matching order ids, then the per-product opening and
 * closing quantities for those orders. It pairs opening and closing products that share an article
 * and accumulates the closing quantity, converted to the opening unit, per article and closing
 * class. Opening quantities are summed per article as the total, each class row gets a percentage
 * of it, and each article gets one total row. All rows are returned inside one
 * ClassificacaoPeleWetBlueRepView.
 */
package com.belrifen.antara.classificacao.bo;

import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlue;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueRepView;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.cxf.common.util.StringUtils;

public class ClassificacaoBO extends BOTemplate {

	/**
	 * Converts closing quantities into the opening product's unit when the two units differ.
	 */
	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	@SuppressWarnings("unchecked")
	public List<ClassificacaoPeleWetBlueRepView> getClassificacaoPelesWetBlue(
			ClassificacaoPeleWetBlueFilter filter) throws BusinessRuntimeException {

		HashMap<String, Object> params = new HashMap<>();
		HQLRangeParser parser = new HQLRangeParser();

		// Recuperar as ORDENS de PRODUCAO que atendem o range de
		// dtAbertura.
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao ");
		hql.append("from AberturaOP as aber ");
		hql.append("inner join aber.ordemProducao as orpr ");
		hql.append("where aber.dtAberturaOp between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// -------------------------
		// Removendo as OP canceladas
		// -------------------------
		hql.append("  and orpr.dmSituacao <> '2' ");

		List<Integer> listOP = dao.namedQuery(hql.toString(), params);

		// With no order in the range, the method stops with a translated business error instead of
		// returning an empty report.
		if (CollectionsUtil.isEmpty(listOP)) {
			throw new BusinessRuntimeException(getTranslation("O_DOCUMENTO_NAO_CONTEM_PAGINAS"));
		}

		StringBuffer hql1 = new StringBuffer();
		hql1.append("select prod ");
		hql1.append("     , sum(iaop.quantidade) ");
		hql1.append("from ItemAberturaOP as iaop ");
		hql1.append("inner join iaop.produto as prod ");
		hql1.append("inner join iaop.aberturaOP as aber ");
		hql1.append("where aber.dmSituacao = :situacao ");
		params.put("situacao", NormalCancelado.NORMAL);
		// The order ids are not a named parameter: the "<set>" placeholder is filled from the
		// HashSet passed to find.
		hql1.append(" and aber.idOrdemProducao in (<set>) ");

		// Produto inicial e final
		if (!StringUtils.isEmpty(filter.getCdProduto())) {
			parser.parse("prod.cdProduto", filter.getCdProduto(), false);
			hql1.append(" and " + parser.hql());
		}

		// Classe
		if(!StringUtils.isEmpty(filter.getCdClasse())) {		
			appendDetalheSearch(hql1, filter.getCdClasse(), CaracteristicaEnum.CLASSE);
		}
		
		// Artigo
		if (!StringUtils.isEmpty(filter.getCdArtigo())) {
			appendDetalheSearch(hql1, filter.getCdArtigo(), CaracteristicaEnum.ARTIGO);
		}
		
		// Grouping by every column of Produto lets the whole entity be selected next to the summed
		// quantity.
		hql1.append("group by ").append(dao.createGroupByForBean(Produto.class, "prod"));
		
		hql1.append("order by prod.cdProduto ");
	
		// Each row is [Produto, summed opening quantity]. The product, class and article filters
		// apply only to this query, not to the closing one.
		List<Object[]> listAbertura = sessionQueryHelperService.find(hql1.toString(), params,new HashSet(listOP));

		// FECHAMENTO
		StringBuffer hql2 = new StringBuffer();
		hql2.append("select prod ");
		hql2.append("     , sum(ieop.quantidade) ");
		hql2.append("from ItemEncerramentoOP as ieop ");
		hql2.append("inner join ieop.encerramentoOP as ence ");
		hql2.append("inner join ence.ordemProducaoBatch batc ");
		hql2.append("inner join batc.ordemProducao orpr ");
		hql2.append("inner join ieop.produto prod ");
		hql2.append("where 1 = 1 ");
		hql2.append(" and orpr.idOrdemProducao in (<set>) ");
	
		hql2.append("group by ").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql2.append("order by prod.cdProduto ");

		// Each row is [Produto, summed closing quantity] for the same orders.
		List<Object[]> listEncerramento = sessionQueryHelperService.find(hql2.toString(), params,new HashSet(listOP));

		// Gerar o MAP com as quantidades por Artigo x Classe

		HashMap<String, ClassificacaoPeleWetBlue> hash = new HashMap<String, ClassificacaoPeleWetBlue>();
		// Holds the article totals, keyed by the row's nmArtigo, as summed opening quantities.
		HashMap<String, Double> hashVlTotal = new HashMap<String, Double>();

		ClassificacaoPeleWetBlue classificacaoPeleWetBlue = null;

		// ABERTURA
		for (Object[] itemAbertura : listAbertura) {
			Produto produtoAbertura = (Produto) itemAbertura[0];
			Number quantidadeAbertura = (Number) itemAbertura[1];
			// Is reset for each opening product. It records which article rows already received
			// this product's opening quantity, so that quantity counts once per row name even when
			// many closing products match.
			Set<String> totalizados = new HashSet<String>();

			DetalheCaracteristica artigoAbertura = produtoAbertura.getArtigo();
			DetalheCaracteristica classeAbertura = produtoAbertura.getClasse();

			// FECHAMENTO
			for (Object[] itemEncerramento : listEncerramento) {

				Produto produtoEncerramento = (Produto) itemEncerramento[0];
				Number quantidadeEncerramento = (Number) itemEncerramento[1];

				DetalheCaracteristica artigoEncerramento = produtoEncerramento.getArtigo();
				DetalheCaracteristica classeEncerramento = produtoEncerramento.getClasse();

				// Only closing products with the same non-null article pair up, and a closing
				// product with no class is skipped. A closing row is added once for every opening
				// product of its article that it matches.
				if (artigoAbertura != null && artigoEncerramento != null && artigoAbertura.equals(artigoEncerramento)) {

					if (classeEncerramento != null) {

						String nmArtigo = artigoEncerramento.getNmDetalheCaracteristica();
						String nmClasse = classeEncerramento.getNmDetalheCaracteristica();
						// The key uses only the closing article and class names. Opening products
						// of one article but different classes therefore share a row, which keeps
						// the nmArtigo set when the row was created.
						String chave = getChave(nmArtigo, nmClasse);

						// Starts at zero, so a closing quantity with no conversion factor adds
						// nothing.
						Double quantidade = 0D;
						if ((classificacaoPeleWetBlue = hash.get(chave)) == null) {
							classificacaoPeleWetBlue = new ClassificacaoPeleWetBlue();

							classificacaoPeleWetBlue.setNmArtigo(artigoAbertura.getNmDetalheCaracteristica()
									+ (classeAbertura == null ? "" : " - " + classeAbertura.getNmDetalheCaracteristica()));

							classificacaoPeleWetBlue.setNmColuna(classeEncerramento.getNmDetalheCaracteristica());

							// Conversao
							quantidade = converteQtPelaUnidadeMedida(produtoEncerramento, quantidadeEncerramento, produtoAbertura,
									quantidade);

							classificacaoPeleWetBlue.setValorDouble(quantidade);

						} else {

							// Conversao
							quantidade = converteQtPelaUnidadeMedida(produtoEncerramento, quantidadeEncerramento, produtoAbertura,
									quantidade);

							classificacaoPeleWetBlue.setValorDouble(
									DecimalUtil.somar(classificacaoPeleWetBlue.getValorDouble(), quantidade, 3));
						}

						hash.put(chave, classificacaoPeleWetBlue);

						// Calcular os totais das OP
						// por artigo
						if (totalizados.add(classificacaoPeleWetBlue.getNmArtigo())) {
							// When a row is created here, its article either gets its total now or
							// already had one from this opening product. Every row's article
							// therefore has a total for the percentage step.
							calculaTotalArtigo(hashVlTotal, classificacaoPeleWetBlue, quantidadeAbertura);
						}
					}
				}
			}
		}

		// Resgatar os valores e calcular os %
		HashMap<String, ClassificacaoPeleWetBlue> newHash = getMap(hash);

		// Percorrer o MAP antigo
		Set<String> chaves = hash.keySet();
		for (String key : chaves) {
			ClassificacaoPeleWetBlue view = hash.get(key);
			Double valorTotal = hashVlTotal.get(view.getNmArtigo());
			Double valorClasse = view.getValorDouble();
			// For example, a class row of 30 against an article total of 120 gives 0.25, and
			// multiplying by 100 gives 25.0.
			Double valorPercent = DecimalUtil.multiplicar(DecimalUtil.dividir(valorClasse, valorTotal, 4),
					Double.valueOf(100), 4);
			createPercent(newHash, view, valorPercent);

			classificacaoPeleWetBlue = new ClassificacaoPeleWetBlue();
			classificacaoPeleWetBlue.setNmArtigo(view.getNmArtigo());
			classificacaoPeleWetBlue.setNmColuna("@" + getTranslation("TOTAL"));
			classificacaoPeleWetBlue.setValorDouble(valorTotal);
			// The total row is keyed by the article name alone. It is rewritten with the same
			// value for each class row of that article, leaving one total row per article.
			newHash.put(view.getNmArtigo(), classificacaoPeleWetBlue);
		}

		List<ClassificacaoPeleWetBlue> result = new ArrayList(newHash.values());
		ClassificacaoPeleWetBlueRepView classificacaoPeleWetBlueRepView = new ClassificacaoPeleWetBlueRepView();
		List<ClassificacaoPeleWetBlueRepView> reportList = new ArrayList<ClassificacaoPeleWetBlueRepView>();
		// An empty list is returned when no pair matched. Otherwise a single view wraps every row.
		if (result != null && result.size() > 0) {
			reportList = new ArrayList<ClassificacaoPeleWetBlueRepView>();
			classificacaoPeleWetBlueRepView.setReportList(result);
			reportList.add(classificacaoPeleWetBlueRepView);
		}

		return reportList;
	}

	/**
	 * Returns the closing quantity in the opening unit. It is unchanged when the units are equal
	 * and converted when a factor exists. When no factor exists, the passed-in value is returned,
	 * which is 0 at both call sites. The opening product must have a unit, since equals is called
	 * on it.
	 */
	private Double converteQtPelaUnidadeMedida(Produto produtoEncerramento, Number quantidadeEncerramento,
			Produto produtoAbertura, Double quantidadeAbertura) {
		
		UnidadeMedida umFechamento = produtoEncerramento.getUnidadeMedida();
		UnidadeMedida umAbertura = produtoAbertura.getUnidadeMedida();

		if (!umAbertura.equals(umFechamento)) {
			if (conversorUnidadeMedidaService.existeFatorConversao(umFechamento, umAbertura)) {
				quantidadeAbertura = (Double) conversorUnidadeMedidaService.valorConvertido(umFechamento, umAbertura,
						quantidadeEncerramento.doubleValue());
			}
		} else {
			quantidadeAbertura = quantidadeEncerramento.doubleValue();
		}
		return quantidadeAbertura;
	}

	/**
	 * A shallow copy: the map is new but holds the same row objects, so changing a copied row
	 * would also change hash.
	 */
	private HashMap<String, ClassificacaoPeleWetBlue> getMap(HashMap<String, ClassificacaoPeleWetBlue> hash) {
		return new HashMap<String, ClassificacaoPeleWetBlue>(hash);
	}

	/**
	 * The first call for an article stores its opening quantity and later calls add to it, so 80
	 * then 40 gives 120.
	 */
	private void calculaTotalArtigo(HashMap<String, Double> hashVlTotal,
			ClassificacaoPeleWetBlue classificacaoPeleWetBlue, Number quantidadeAbertura) {
		String nmArtigo = classificacaoPeleWetBlue.getNmArtigo();

		Double valor;
		if ((valor = hashVlTotal.get(nmArtigo)) == null) {
			valor = quantidadeAbertura.doubleValue();
		} else {
			valor = DecimalUtil.somar(valor, quantidadeAbertura, 3);
		}

		hashVlTotal.put(nmArtigo, valor);
	}

	/**
	 * The percent row is stored under the article plus "<class> %", so it never replaces the
	 * quantity row of the same class.
	 */
	private void createPercent(HashMap<String, ClassificacaoPeleWetBlue> newHash,
			ClassificacaoPeleWetBlue classificacaoPeleWetBlue, Double valorPercent) {
		String nmArtigo = classificacaoPeleWetBlue.getNmArtigo();
		String nmClasse = classificacaoPeleWetBlue.getNmColuna() + " %";

		String chave = getChave(nmArtigo, nmClasse);

		ClassificacaoPeleWetBlue classificacao = new ClassificacaoPeleWetBlue();
		classificacao.setNmArtigo(nmArtigo);
		classificacao.setNmColuna(nmClasse);
		classificacao.setValorDouble(valorPercent);

		newHash.put(chave, classificacao);
	}

	private String getChave(String nmArtigo, String nmClasse) {
		return nmArtigo + nmClasse;
	}

	/**
	 * Restricts the outer query, which must use the alias "prod", to products that have a detail
	 * of the given characteristic. That detail's code must match the range expression in
	 * cdCaracteristica.
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {

		HQLRangeParser parser2 = new HQLRangeParser();

		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		// The characteristic id is written straight into the HQL text. Only the detail code goes
		// through the range parser.
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");

		parser2.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);

		hql.append(" and " + parser2.hql() + " ) ");

	}

}
