/*
 * Loads, validates and queries sales price tables (PrecoVenda) and their items through the
 * inherited dao. Read methods initialize the company, the items, and each item's product, client
 * and economic index before returning the entities. save runs two uniqueness checks first. The
 * first check rejects another table of the same company whose period overlaps the new one. For a
 * table that already has an id, the second check rejects an item that repeats a product and client
 * pair already stored in that table. Each query builds its HQL text and a positional parameter
 * list side by side, so every appended '?' needs exactly one add, in the same order.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.PrecoVenda;
import com.belrifen.antara.venda.faturamento.domain.PrecoVendaItem;
import com.belrifen.antara.venda.faturamento.domain.PrecoVendaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService("PrecoVendaBO")
public class PrecoVendaBO extends BOTemplate<PrecoVenda> {
	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<PrecoVenda> buscaPrecoVenda(PrecoVenda example) {
		// Matches tables by example and initializes each result; a null list from the dao is
		// returned as is.
		List<PrecoVenda> list = this.dao.queryByExample(PrecoVenda.class, example);
		if (list != null) {
			for (PrecoVenda precoVenda : list) {
				inicializaPrecoVenda(precoVenda);
			}
		}
		return list;
	}

	/**
	 * Forces loading of the company, the item collection and each item's product, client and
	 * economic index, so callers can read them without further lazy loading.
	 */
	private void inicializaPrecoVenda(PrecoVenda precoVenda) {
		this.dao.initialize(precoVenda.getEmpresa());
		this.dao.initialize(precoVenda.getPrecoVendaItens());
		for (PrecoVendaItem item : precoVenda.getPrecoVendaItens()) {
			this.dao.initialize(item.getProduto());
			this.dao.initialize(item.getCliente());
			this.dao.initialize(item.getIndiceEconomico());
		}
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public PrecoVenda get(Integer id) throws AntaraException {
		// The loaded table goes through the same initialization as search results.
		PrecoVenda precoVenda = this.dao.load(PrecoVenda.class, id);
		inicializaPrecoVenda(precoVenda);
		return precoVenda;
	}

	@Override
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public PrecoVenda save(PrecoVenda obj) throws AntaraException {
		// Saves only when both uniqueness checks pass; otherwise it raises a business rule error
		// keyed PRECO_VENDA_JA_CADASTRADO_NESSE_PERIODO, with the flag true.
		if (validaUnicidade(obj)) {
			this.dao.save(obj);
			return obj;
		}
		throw new BusinessRuleException("PRECO_VENDA_JA_CADASTRADO_NESSE_PERIODO", true);
	}

	/**
	 * The period overlap is checked first. Item checks run only when the table already has an id,
	 * because each item query filters on that id.
	 */
	private boolean validaUnicidade(PrecoVenda precoVenda) {
		if (! validaUnicidadePrecoVenda(precoVenda)) {
			return false;
		}
		if (precoVenda.getIdPrecoVenda() != null) {
			for (PrecoVendaItem item : precoVenda.getPrecoVendaItens()) {
				if (! validaPrecoVendaItem(item)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns false when another item of the same table has the same product and the same client.
	 * For an item without a client, the match is another item that also has no client. Example:
	 * table 5 holds product P for client C as item 10; a new item P/C in table 5 finds item 10 and
	 * fails.
	 */
	private boolean validaPrecoVendaItem(PrecoVendaItem item) {
		List<Object> paramsPrecoVendaItem = new ArrayList<>();
		StringBuffer hqlPrecoVendaItem = new StringBuffer();
		hqlPrecoVendaItem.append("select pvit ");
		hqlPrecoVendaItem.append("from PrecoVendaItem as pvit ");
		hqlPrecoVendaItem.append("inner join pvit.precoVenda as prve ");
		hqlPrecoVendaItem.append("inner join prve.empresa as empr ");
		hqlPrecoVendaItem.append("inner join pvit.produto as prod ");
		hqlPrecoVendaItem.append("left join pvit.cliente as clie ");
		hqlPrecoVendaItem.append("where prod.cdProduto =  ? ");
		paramsPrecoVendaItem.add(item.getProduto().getCdProduto());
		if (item.getCliente() != null) {
			hqlPrecoVendaItem.append("and clie =  ? ");
			paramsPrecoVendaItem.add(item.getCliente());
		} else {
			hqlPrecoVendaItem.append("and clie is null ");
		}
		hqlPrecoVendaItem.append("and prve.idPrecoVenda = ? ");
		paramsPrecoVendaItem.add(item.getPrecoVenda().getIdPrecoVenda());
		// The company filter is added only when the table has a company.
		if (item.getPrecoVenda().getEmpresa() != null) {
			hqlPrecoVendaItem.append("and empr.cdEmpresa = ? ");
			paramsPrecoVendaItem.add(item.getPrecoVenda().getEmpresa().getCdEmpresa());
		}
		// When set, the item's own id is excluded, so an item being edited does not collide with
		// itself.
		if (item.getIdPrecoVendaItem() != null) {
			hqlPrecoVendaItem.append("and pvit.idPrecoVendaItem != ? ");
			paramsPrecoVendaItem.add(item.getIdPrecoVendaItem());
		}
		List<PrecoVendaItem> itens = this.dao.query(hqlPrecoVendaItem.toString(), paramsPrecoVendaItem.toArray());
		if (itens != null && itens.size() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false when another table of the same company overlaps the new period.
	 */
	private boolean validaUnicidadePrecoVenda(PrecoVenda precoVenda) {
		StringBuffer hqlPrecoVenda = new StringBuffer();
		List<Object> paramsPrecoVenda = new ArrayList<>();
		hqlPrecoVenda.append(" select prve ");
		hqlPrecoVenda.append(" from PrecoVenda as prve ");
		hqlPrecoVenda.append(" inner join prve.empresa as empr ");
		hqlPrecoVenda.append(" where ");
		// Finds tables that start on or before the new end date and end on or after the new start
		// date, which covers every overlap, including a stored period lying entirely inside the new one.
		hqlPrecoVenda.append(" (( prve.dtInicial <= ? and prve.dtFinal >= ? )");
		// Parameters follow the placeholders: the end date and then the start date for the first
		// pair, and the end date twice for the second pair.
		paramsPrecoVenda.add(precoVenda.getDtFinal());
		paramsPrecoVenda.add(precoVenda.getDtInicial());
		hqlPrecoVenda.append(" or ( prve.dtInicial <= ? and prve.dtFinal >= ? ))");
		paramsPrecoVenda.add(precoVenda.getDtFinal());
		paramsPrecoVenda.add(precoVenda.getDtFinal());
		if (precoVenda.getEmpresa() != null) {
			hqlPrecoVenda.append(" and empr.cdEmpresa = ? ");
			paramsPrecoVenda.add(precoVenda.getEmpresa().getCdEmpresa());
		}
		// On update the table's own row is excluded, so editing a table without changing its dates
		// passes.
		if (precoVenda.getIdPrecoVenda() != null) {
			hqlPrecoVenda.append(" and prve.idPrecoVenda != ? ");
			paramsPrecoVenda.add(precoVenda.getIdPrecoVenda());
		}
		List<PrecoVenda> precosVendas = this.dao.query(hqlPrecoVenda.toString(), paramsPrecoVenda.toArray());
		if (precosVendas != null && precosVendas.size() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Finds the item for a product in a table whose period contains the emission date, optionally
	 * limited to one company; it does not filter by client. The query is read as a single result,
	 * and a null result is returned without initialization.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public PrecoVendaItem buscaPrecoVendaItem(Produto produto, LocalDate dtEmissao, Empresa empresa) {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pvit ");
		hql.append("from PrecoVenda as prve ");
		hql.append("inner join prve.empresa as empr ");
		hql.append("inner join prve.precoVendaItens as pvit ");
		hql.append("inner join pvit.produto as prod ");
		hql.append("where 1=1  ");
		hql.append("and ( prve.dtInicial <= ? and prve.dtFinal >= ? ) ");
		params.add(dtEmissao);
		params.add(dtEmissao);
		hql.append("and prod.cdProduto = ? ");
		params.add(produto.getCdProduto());
		if (empresa != null) {
			hql.append("and empr.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());
		}
		
		PrecoVendaItem pvi = (PrecoVendaItem) this.dao.uniqueResult(hql.toString(), params.toArray());
		if (null != pvi) {
			this.dao.initialize(pvi.getIndiceEconomico());
			this.dao.initialize(pvi.getCliente());
			this.dao.initialize(pvi.getProduto());
		}
		
		return pvi;

	}
	
	/**
	 * Builds flat PrecoVendaView rows, one per item, with company, client and product names. Each
	 * example filter is optional, and a null example lists everything. Dates filter only when both
	 * ends are given, and they match only periods lying inside the given one: within January to
	 * December, a table from March to April is listed, but one from December to February is not.
	 */
	public List<PrecoVendaView> buscaPrecoVendas(PrecoVenda example) {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pvit.idPrecoVendaItem as idPrecoVendaItem ");
		hql.append(" 	   ,pvit.vlProduto.value as vlProduto ");
		hql.append(" 	   ,pvit.peVariacao as peVariacao ");
		hql.append(" 	   ,empr.cdEmpresa as cdEmpresa ");
		hql.append(" 	   ,empr.nmFantasia as nmFantasia ");
		hql.append(" 	   ,clie.nmFantasia as nmCliente ");
		hql.append(" 	   ,prod.cdProduto as cdProduto ");
		hql.append(" 	   ,prod.nmProduto as nmProduto ");
		hql.append(" 	   ,prve.dtInicial as dtInicial ");
		hql.append(" 	   ,prve.dtFinal as dtFinal ");
		hql.append(" 	   ,prve.idPrecoVenda as idPrecoVenda ");
		hql.append("from PrecoVenda as prve ");
		hql.append("inner join prve.empresa as empr ");
		hql.append("inner join prve.precoVendaItens as pvit ");
		hql.append("inner join pvit.produto as prod ");
		// The left join keeps items without a client; their nmCliente is then null.
		hql.append("left  join pvit.cliente as clie ");
		hql.append("where 1 = 1 ");
		if (example != null) {
			if (example.getIdPrecoVenda() != null) {
				hql.append("and prve.idPrecoVenda = ? ");
				params.add(example.getIdPrecoVenda());
			}
			
			if (example.getDtInicial() != null && example.getDtFinal() != null) {
				hql.append("and ( prve.dtInicial >= ? and prve.dtFinal <= ? ) ");
				params.add(example.getDtInicial());
				params.add(example.getDtFinal());
			}
			
			if (example.getEmpresa() != null) {
				hql.append("and empr.cdEmpresa = ? ");
				params.add(example.getEmpresa().getCdEmpresa());
			}
		}
		
		hql.append(" order by prve.idPrecoVenda, pvit.idPrecoVendaItem ");
		
		return this.dao.query(PrecoVendaView.class, hql.toString(), params.toArray());
	}

	/**
	 * Returns every item for the product that is valid on the emission date. When a client is
	 * given, both that client's items and items without a client qualify. The fetch joins load the
	 * table, company, product and client in the same query, and the loop still initializes them
	 * along with the index.
	 */
	public List<PrecoVendaItem> buscaPrecoVendaCliente(Pessoa cliente, Produto produto, LocalDate dtEmissao, Empresa empresa) {
		
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pvit ");
		hql.append("from PrecoVendaItem as pvit ");
		hql.append("inner join fetch pvit.precoVenda prve ");
		hql.append("inner join fetch prve.empresa as empr ");
		hql.append("inner join fetch pvit.produto as prod ");
		hql.append("left join fetch pvit.cliente clie ");
		hql.append("where ( prve.dtInicial <= ? and prve.dtFinal >= ? ) ");
		params.add(dtEmissao);
		params.add(dtEmissao);
		hql.append("and prod.cdProduto = ? ");
		params.add(produto.getCdProduto());
		if (empresa != null) {
			hql.append("and empr.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());
		}
		if (cliente != null) {
			hql.append(" and (clie.cdPessoa = ? or pvit.cliente is null) ");
			params.add(cliente.getCdPessoa());
		}
		
		// Sorts by product, then by client code descending, so rows for the same product stay
		// grouped.
		hql.append(" order by prod.cdProduto, clie.cdPessoa desc ");
		
		List<PrecoVendaItem> query = this.dao.query(hql.toString(), params.toArray());
		if (CollectionsUtil.isNotEmpty(query)) {
			for (PrecoVendaItem precoVendaItem : query) {
				this.dao.initialize(precoVendaItem.getCliente());
				this.dao.initialize(precoVendaItem.getProduto());
				this.dao.initialize(precoVendaItem.getPrecoVenda().getEmpresa());
				this.dao.initialize(precoVendaItem.getIndiceEconomico());
			}
		}
		
		return query;
	}

}
