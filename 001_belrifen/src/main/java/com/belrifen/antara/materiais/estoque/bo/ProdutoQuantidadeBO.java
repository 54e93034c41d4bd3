/*
 * Reads and checks product quantity records, each linking a product to a company and a stock
 * location, through the dao inherited from BOTemplate. Searches by example go through
 * queryByExample, which splits an optional set of product codes into batches and runs
 * queryByExampleMilProdutos once per batch, merging the rows. The remaining methods each run one
 * HQL query: the minimum or maximum quantity for a product, a duplicate check, an existence check,
 * and summed minimums per product. The methods share no state beyond the dao.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.EstoqueMinimoMaximo;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Classe de Negocio para interagir com a classe ProdutoQuantidade
 */
public class ProdutoQuantidadeBO extends BOTemplate {

	/**
	 * Retorna relacionamento entre o produto e sua localização por empresa
	 *
	 * @param id
	 *            id do produtoQuantidade
	 * @return Um <code>Produtoquantidade</code>
	 * @throws AntaraException
	 */
	public ProdutoQuantidade get(Integer id) throws AntaraException {
		// Loads the record by id and then forces its company, product, stock location and the
		// product's unit of measure to be initialized before returning. Because result is
		// dereferenced immediately, the id must match an existing record.
		ProdutoQuantidade result = dao.load(ProdutoQuantidade.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getProduto());
		dao.initialize(result.getLocalizacaoEstoque());
		dao.initialize(result.getProduto().getUnidadeMedida());
		return result;
	}

	/**
	 * Executa uma query By Example a partir do objeto passado como parametro
	 *
	 * @param example
	 *            o objeto criterio a ser procurado O objeto e inspecionado e a
	 *            query e criada por reflection
	 * @return Uma <code>List</code> com o resultado da pesquisa
	 * @throws AntaraException
	 *             se el ocorrer um error de execucao
	 */
	public List<ProdutoQuantidade> queryByExample(ProdutoQuantidade example) throws AntaraException {
		// With no company and no product set, this becomes a single query filtered only by the
		// example's fields.
		return queryByExample(example, null, null);
	}

	/**
	 * Pesquisa em lotes de ate 1000 produtos por consulta.
	 */
	public List<ProdutoQuantidade> queryByExample(ProdutoQuantidade example, Integer cdEmpresa, Set<String> setProdutos) throws AntaraException {
		// A non-null but empty product set makes the loop run zero times, so no query runs and an
		// empty list is returned, unlike a null set, which runs one unfiltered query.
		List<ProdutoQuantidade> produtosQuantidades = new ArrayList<ProdutoQuantidade>();
		if (setProdutos != null) {
			List<String> milProdutos = new ArrayList<String>(setProdutos);
			StringBuffer buffer = new StringBuffer();
			int quebra = 0;
			// quebra counts codes in the current batch. A query runs when it reaches 1000 or on
			// the last code. For 2500 codes, queries run at i=999, i=1999 and i=2499, with 1000,
			// 1000 and 500 codes.
			for (int i = 0; i < milProdutos.size(); i++) {
				quebra++;
				// Each code is wrapped in quotes with any embedded quote doubled, so O'B becomes
				// 'O''B' and stays one HQL string literal.
				buffer.append("'" + String.valueOf(milProdutos.get(i)).replace("'", "''") + "',");
				if (quebra == 1000 || (i + 1) == milProdutos.size()) {
					// Drops the trailing comma, so "'A','O''B'," becomes "'A','O''B'" before it is
					// inlined into the in clause.
					String newSetProdutos = buffer.replace(buffer.length() - 1, buffer.length(), "").toString();
					produtosQuantidades.addAll(queryByExampleMilProdutos(example, cdEmpresa == null ? null : cdEmpresa, newSetProdutos));
					quebra = 0;
					buffer = new StringBuffer();
				}
			}
		} else if (cdEmpresa != null) {
			produtosQuantidades.addAll(queryByExampleMilProdutos(example, cdEmpresa, null));
		} else {
			produtosQuantidades.addAll(queryByExampleMilProdutos(example, null, null));
		}
		// Initialization runs after all batches are merged. The stock location is not among the
		// fetch-joined associations in queryByExampleMilProdutos, so it is initialized here for
		// every row.
		for (ProdutoQuantidade produtoQuantidade : produtosQuantidades) {
			dao.initialize(produtoQuantidade.getLocalizacaoEstoque());
		}
		return produtosQuantidades;
	}

	/**
	 * Fetch-joins the company, product and unit of measure, and adds the example's conditions
	 * through dao.createWhere, which also fills params. Callers supply setProdutos as an already
	 * quoted, comma-separated list, as built in the batching method.
	 */
	public List<ProdutoQuantidade> queryByExampleMilProdutos(ProdutoQuantidade example, Integer cdEmpresa, String setProdutos) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select prqu ");
		hql.append("from ProdutoQuantidade as prqu ");
		hql.append("inner join fetch prqu.empresa as empr ");
		hql.append("inner join fetch prqu.produto as prod ");
		hql.append("inner join fetch prod.unidadeMedida as unme ");
		hql.append(dao.createWhere(ProdutoQuantidade.class, example, "prqu", params));

		// The company and product filters begin with "and", so they are appended after the
		// condition text returned by createWhere.
		if (cdEmpresa != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(cdEmpresa);
		}
		if (setProdutos != null) {
			// The codes are inlined as text, not bound, so params holds only the example values
			// followed by cdEmpresa, in the order of their placeholders.
			hql.append("  and prod.cdProduto in (" + setProdutos + ") ");
		}
		List<ProdutoQuantidade> result = dao.query(hql.toString(), params.toArray());
		for (ProdutoQuantidade produtoQuantidade : result) {
			dao.initialize(produtoQuantidade.getEmpresa());
			dao.initialize(produtoQuantidade.getProduto());
			dao.initialize(produtoQuantidade.getProduto().getUnidadeMedida());
		}
		return result;
	}

	/**
	 * Returns the qtMinima of the record for this company and product, or 0 when none exists.
	 */
	public Double quantidadeMinima(Integer cdEmpresa, String cdProduto) throws PersistenceMechanismException {
		return quantidade(cdEmpresa, cdProduto, "qtMinima");
	}

	/**
	 * Same lookup as quantidadeMinima, but for the qtMaxima column.
	 */
	public Double quantidadeMaxima(Integer cdEmpresa, String cdProduto) throws PersistenceMechanismException {
		return quantidade(cdEmpresa, cdProduto, "qtMaxima");
	}

	/**
	 * Remove uma produtoQuantidade
	 *
	 * @param produtoQuantidade
	 *            objeto produtoQuantidade a ser removido
	 * @throws AntaraException
	 */
	public void delete(ProdutoQuantidade produtoQuantidade) throws AntaraException {
		dao.delete(produtoQuantidade);
	}

	private Double quantidade(Integer cdEmpresa, String cdProduto, String dmTipo) throws PersistenceMechanismException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		// Any dmTipo other than "qtMinima" selects the maximum column.
		if ("qtMinima".equals(dmTipo)) {
			hql.append("select prqu.qtMinima ");
		} else {
			hql.append("select prqu.qtMaxima ");
		}
		hql.append("from ProdutoQuantidade as prqu ");
		hql.append("inner join prqu.empresa as empr ");
		hql.append("inner join prqu.produto as prod ");

		hql.append("where empr.cdEmpresa = ? ");
		params.add(cdEmpresa);
		hql.append("  and prod.cdProduto = ? ");
		params.add(cdProduto);

		// 0 is returned when no record matches. When several match, only the first row's value is
		// used.
		Double quantidade = 0d;
		List<Double> list = dao.query(hql.toString(), params.toArray());

		if ((list != null) && (list.size() > 0)) {
			quantidade = list.get(0);
		}

		return quantidade;
	}

	/**
	 * Returns true when another record already has the bean's product, stock location and company.
	 * The bean's product, location and company must all be non-null, since each is dereferenced.
	 */
	public boolean verificaProdutoPorLocalizacaoEEmpresa(ProdutoQuantidade bean) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select count(prqu) ");
		hql.append("from ProdutoQuantidade as prqu ");
		hql.append("inner join prqu.produto as prod ");
		hql.append("inner join prqu.empresa as empr ");
		hql.append("inner join prqu.localizacaoEstoque as loes ");
		hql.append("where prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", bean.getProduto().getCdProduto());

		hql.append("and loes.idLocalizacaoEstoque = :idLocalizacao ");
		parameters.put("idLocalizacao", bean.getLocalizacaoEstoque().getIdLocalizacaoEstoque());

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		// For a bean that already has an id, its own row is excluded, so editing a record does not
		// count it as its own duplicate.
		if (bean.getIdProdutoQuantidade() != null) {
			hql.append("and prqu.idProdutoQuantidade <> :idProdutoQuantidade");
			parameters.put("idProdutoQuantidade", bean.getIdProdutoQuantidade());
		}

		Long count = (Long) dao.uniqueNamedQuery(hql.toString(), parameters);

		return count > 0;
	}

	/**
	 * Método que vai verificar se os ProdutoQuantidades inseridos estão com ao menos um vínculo para o ProdutoLocalizacao
	 */
	public boolean verificaProdutoQuantidadeComLocalizacaoEstoque() {
		// Counts every record that has a product, company and stock location, with no filter
		// ("where 1=1"). The result is true if at least one such record exists.
		StringBuffer hql = new StringBuffer();

		hql.append("select count(prqu) ");
		hql.append("from ProdutoQuantidade as prqu ");
		hql.append("inner join prqu.produto as prod ");
		hql.append("inner join prqu.empresa as empr ");
		hql.append("inner join prqu.localizacaoEstoque as loes ");
		hql.append("where 1=1 ");

		Long count = (Long) dao.uniqueNamedQuery(hql.toString(), new HashMap());

		return count > 0;
	}

	/**
	 * Método que pesquisa os ProdutoQuantidade inseridos para uma determianda empresa e cdsProdutos
	 * 
	 * @param empresa
	 * @param cdsProdutos
	 * @return List<EstoqueMinimoMaximo>
	 */
	public List<EstoqueMinimoMaximo> pesquisaEstoquesMinimos(Empresa empresa, String cdsProdutos) {
		// Returns one row per product for the given company, summing qtMinima over all its
		// records. For example, minima of 5 and 3 at two locations give 8. The aliases cdProduto
		// and qtMinima name the columns that namedQuery maps into EstoqueMinimoMaximo.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append(", sum( prqu.qtMinima ) as qtMinima ");
		hql.append("from ProdutoQuantidade prqu ");
		hql.append("inner join prqu.produto prod ");
		hql.append("inner join prqu.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		HQLRangeParser parser = new HQLRangeParser();
		// The parser turns the cdsProdutos text into a condition on prod.cdProduto, which is
		// appended after "and".
		parser.parse("prod.cdProduto", cdsProdutos, false);
		hql.append(" and ").append(parser.hql());
		hql.append(" group by prod.cdProduto ");

		List<EstoqueMinimoMaximo> queryView = dao.namedQuery(EstoqueMinimoMaximo.class, hql.toString(), parameters);

		return queryView;
	}

}
