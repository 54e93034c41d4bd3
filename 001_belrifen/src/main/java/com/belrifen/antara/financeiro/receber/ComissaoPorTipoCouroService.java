/*
 * Builds the rows of a commission-by-leather-type report from issued customer invoices.
 * getNotasClientes runs one HQL query over invoice items linked to production orders and batches,
 * and each row comes back as a ComissaoPorTipoCouroViewer. For each row, getComissaoPorTipoCouro
 * asks the DAO to initialize the details of the row's product and of the products traced through
 * its batch. It then drops rows whose traced products miss the class or animal-base codes in the
 * filter. Last, it sorts the rows by the filter's break type. The DAO field is the only state, and
 * the query, initialization and group-by text all go through it.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.QuebraComissaoPorTipoCouroReport;
import com.belrifen.antara.financeiro.receber.report.ComissaoPorTipoCouroFilter;
import com.belrifen.antara.financeiro.receber.report.ComissaoPorTipoCouroViewer;
import com.belrifen.antara.financeiro.receber.report.ProdutoComissaoPorTipoCouroView;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ComissaoPorTipoCouroService {

	@Resource private HibernateDaoManager dao;

	/**
	 * Steps run in a fixed order: query, initialize, filter, sort. removeItens reads each viewer's
	 * traced products, so it has to run after the loop that sets them.
	 */
	public List<ComissaoPorTipoCouroViewer> getComissaoPorTipoCouro(ComissaoPorTipoCouroFilter filter) {
		List<ComissaoPorTipoCouroViewer> list = getNotasClientes(filter);
		for (ComissaoPorTipoCouroViewer comissaoPorTipoCouroViewer : list) {
			inicializaProduto(comissaoPorTipoCouroViewer.getProduto());
			// Traced products are looked up only for rows that carry a batch; other rows keep
			// whatever traced-product list the viewer starts with.
			if (comissaoPorTipoCouroViewer.getBatch() != null) {
				List<Produto> produtos = getProdutos(filter, comissaoPorTipoCouroViewer);
				// A null or empty lookup result leaves setProdutosRast uncalled, so the viewer
				// keeps its previous traced-product list.
				if (produtos != null && produtos.size() > 0) {
					for (Produto produto : produtos) {
						inicializaProduto(produto);
					}
					comissaoPorTipoCouroViewer.setProdutosRast(produtos);
				}
			}
			
		}
		
		// With neither detail filter active, every queried row is kept unchanged.
		if (filter.haFiltroAnimalBase() || filter.haFiltroClasse()) {
			list = removeItens(list, filter);
		}
		orderList(filter.getTipoQuebra(), list);
		return list;
	}
	
	/**
	 * Behaves as an AND of the two filters: the class pass runs first, and the animal-base pass
	 * then runs only over the class survivors. A viewer passes a pass if any one of its traced
	 * products matches. For example, with classes "A" and animal base "X", a viewer is kept if one
	 * product has class A and a different product has animal base X. The contains check plus break
	 * adds each viewer at most once per pass. If neither filter were active the result would be
	 * empty, which is why the caller guards the call.
	 */
	private List<ComissaoPorTipoCouroViewer> removeItens(List<ComissaoPorTipoCouroViewer> list, ComissaoPorTipoCouroFilter filter) {
		List<ComissaoPorTipoCouroViewer> listFiltrada = new ArrayList<>();
		if (filter.haFiltroClasse()) {
			Set<String> setClasses = buildStringSet(filter.getCdsClasses());
			for (ComissaoPorTipoCouroViewer viewer : list) {
				for (ProdutoComissaoPorTipoCouroView produto : viewer.getProdutosRast()) {
					if (pertenceAoFiltroDetalhe(produto.getClasse(), setClasses) && !listFiltrada.contains(viewer)) {
						listFiltrada.add(viewer);
						break;
					}
				}
			}
		}
		if (filter.haFiltroAnimalBase()) {
			Set<String> setAnimalBase = buildStringSet(filter.getCdsAnimalBase());
			// Swaps in the class survivors as the input so the second pass narrows them instead of
			// restarting from the full list.
			if (filter.haFiltroClasse()) {
				list = listFiltrada;
				listFiltrada = new ArrayList<>();
			}
			for (ComissaoPorTipoCouroViewer viewer : list) {
				for (ProdutoComissaoPorTipoCouroView produto : viewer.getProdutosRast()) {
					if (pertenceAoFiltroDetalhe(produto.getAnimalBase(), setAnimalBase) && !listFiltrada.contains(viewer)) {
						listFiltrada.add(viewer);
						break;
					}
				}
			}
		}
		return listFiltrada;
	}
	
	/**
	 * Splits a comma-separated code list and skips empty pieces, so "01,,02" gives {"01","02"} and
	 * a null or empty input gives an empty set. Pieces are not trimmed, so " 02" would not match
	 * "02".
	 */
	private Set<String> buildStringSet(String codes) {
		Set<String> set = new HashSet<>();
		String[] split = StringUtils.isNotEmpty(codes) ? StringUtils.split(codes, ',') : null;
		if (split != null && split.length> 0 ) {
			for (String string : split) {
				if (StringUtils.isNotEmpty(string)) {
					set.add(string);					
				}
			}
		}
		return set;
	}

	/**
	 * Verifica se o codigo do detalhe de um produto rastreado
	 * esta no set 
	 * @param detalhe
	 * @param setCodigos
	 * @return
	 */
	private boolean pertenceAoFiltroDetalhe(DetalheCaracteristica detalhe, Set<String> setCodigos) {
		// Matching uses exact string equality on the detail code. A null detail never matches, and
		// an empty code set always returns false.
		for (String cdDetalhe : setCodigos) {
			if (detalhe != null && detalhe.getCdDetalheCaracteristica().equals(cdDetalhe)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Switching on a null tipoQuebra throws NullPointerException. Any constant not listed here
	 * leaves the list in query order.
	 */
	private void orderList(QuebraComissaoPorTipoCouroReport tipoQuebra, 
			List<ComissaoPorTipoCouroViewer> result) {
		
		switch (tipoQuebra) {
			case CLIENTE:
				orderByCliente(result);
				break;
			case DATA:
				orderByData(result);
				break;
			case REPRESENTANTE:
				orderByRepresentante(result);
				break;
			case REPRESENTANTE_CLIENTE:
				orderByRepresentanteCliente(result);
				break;
		}
	}

	/**
	 * Picks the product lookup by the batch's runtime type. Any batch that is neither a
	 * production-order batch nor an expedition-lot batch is handled as a volume and read through
	 * its traceability records. The single-element lists can hold a null product, which
	 * inicializaProduto skips.
	 */
	private List<Produto> getProdutos(ComissaoPorTipoCouroFilter filter, ComissaoPorTipoCouroViewer comissaoPorTipoCouroViewer) {
		if (comissaoPorTipoCouroViewer.getBatch() instanceof OrdemProducaoBatch){
			return getProdutoOrdemProducao(comissaoPorTipoCouroViewer.getBatch(), filter);

		} else if (comissaoPorTipoCouroViewer.getBatch() instanceof LoteExpedienteBatch){
			List<Produto> produtos = new ArrayList<>();
			produtos.add(getProdutoExpediente(comissaoPorTipoCouroViewer.getBatch(), filter));
			return produtos;
		}
		List<Produto> produtos = new ArrayList<>();
		produtos.add(getProdutoVolume(comissaoPorTipoCouroViewer.getBatch(), filter));
		return produtos;
	}

	/**
	 * Skips a null product or one with a null detail collection. Otherwise the DAO initializes the
	 * detail collection and then each detail's characteristic and detail-characteristic, which the
	 * filters and views read later.
	 */
	private void inicializaProduto(Produto produto) {
		if (produto != null && produto.getProdutosDetalhes() != null) {
			dao.initialize(produto.getProdutosDetalhes());
			for (ProdutoDetalhe prde : produto.getProdutosDetalhes()) {
				dao.initialize(prde.getCaracteristica());
				dao.initialize(prde.getDetalheCaracteristica());
			}
		}
	}

	/**
	 * Orders rows by a composite string key: representative, client, invoice number, item
	 * sequence. Text fields are right-padded to 100 so each field starts at a fixed offset.
	 * Numbers are left-padded to 20 so they compare by magnitude; for example 9 becomes
	 * spaces+"9", which sorts before spaces+"10" because a space is lower than '1'. A null field
	 * becomes all spaces and sorts ahead of real values.
	 */
	private void orderByRepresentanteCliente(List<ComissaoPorTipoCouroViewer> result) {
		Collections.sort(result, new Comparator<ComissaoPorTipoCouroViewer>() {
			@Override
			public int compare(ComissaoPorTipoCouroViewer o1, ComissaoPorTipoCouroViewer o2) {
				String str1 = StrUtil.rpad(o1.getRepresentante() != null ? o1.getRepresentante() : "", 100, " ");
				str1 += StrUtil.rpad(o1.getCliente() != null ? o1.getCliente() : "", 100, " ");
				str1 += StrUtil.lpad(o1.getNrNotaFiscal() != null ? o1.getNrNotaFiscal().toString() : "", 20, " ");
				str1 += StrUtil.lpad(o1.getSqItemNotaCliente() != null ? o1.getSqItemNotaCliente().toString() : "", 20, " ");

				String str2 = StrUtil.rpad(o2.getRepresentante() != null ? o2.getRepresentante() : "", 100, " ");
				str2 += StrUtil.rpad(o2.getCliente() != null ? o2.getCliente() : "", 100, " ");
				str2 += StrUtil.lpad(o2.getNrNotaFiscal() != null ? o2.getNrNotaFiscal().toString() : "", 20, " ");
				str2 += StrUtil.lpad(o2.getSqItemNotaCliente() != null ? o2.getSqItemNotaCliente().toString() : "", 20, " ");
				return str1.compareTo(str2);
			}
		});
	}

	/**
	 * Same key scheme as orderByRepresentanteCliente, without the client field.
	 */
	private void orderByRepresentante(List<ComissaoPorTipoCouroViewer> result) {
		Collections.sort(result, new Comparator<ComissaoPorTipoCouroViewer>() {
			@Override
			public int compare(ComissaoPorTipoCouroViewer o1, ComissaoPorTipoCouroViewer o2) {
				String str1 = StrUtil.rpad(o1.getRepresentante() != null ? o1.getRepresentante() : "", 100, " ");
				str1 += StrUtil.lpad(o1.getNrNotaFiscal() != null ? o1.getNrNotaFiscal().toString() : "", 20, " ");
				str1 += StrUtil.lpad(o1.getSqItemNotaCliente() != null ? o1.getSqItemNotaCliente().toString() : "", 20, " ");


				String str2 = StrUtil.rpad(o2.getRepresentante() != null ? o2.getRepresentante() : "", 100, " ");
				str2 += StrUtil.lpad(o2.getNrNotaFiscal() != null ? o2.getNrNotaFiscal().toString() : "", 20, " ");
				str2 += StrUtil.lpad(o2.getSqItemNotaCliente() != null ? o2.getSqItemNotaCliente().toString() : "", 20, " ");
				return str1.compareTo(str2);
			}
		});
	}

	/**
	 * The key starts with dtEmissao's toString text, with no null guard, so a null emission date
	 * throws here. Invoice number and item sequence then break ties, padded as in the other
	 * comparators.
	 */
	private void orderByData(List<ComissaoPorTipoCouroViewer> result) {
		Collections.sort(result, new Comparator<ComissaoPorTipoCouroViewer>() {
			@Override
			public int compare(ComissaoPorTipoCouroViewer o1, ComissaoPorTipoCouroViewer o2) {
				String str1 = o1.getDtEmissao().toString();
				str1 += StrUtil.lpad(o1.getNrNotaFiscal() != null ? o1.getNrNotaFiscal().toString() : "", 20, " ");
				str1 += StrUtil.lpad(o1.getSqItemNotaCliente() != null ? o1.getSqItemNotaCliente().toString() : "", 20, " ");

				String str2 = o2.getDtEmissao().toString();
				str2 += StrUtil.lpad(o2.getNrNotaFiscal() != null ? o2.getNrNotaFiscal().toString() : "", 20, " ");
				str2 += StrUtil.lpad(o2.getSqItemNotaCliente() != null ? o2.getSqItemNotaCliente().toString() : "", 20, " ");

				return str1.compareTo(str2);
			}
		});
	}

	/**
	 * Same key scheme as orderByRepresentanteCliente, without the representative field.
	 */
	private void orderByCliente(List<ComissaoPorTipoCouroViewer> result) {
		Collections.sort(result, new Comparator<ComissaoPorTipoCouroViewer>() {
			@Override
			public int compare(ComissaoPorTipoCouroViewer o1, ComissaoPorTipoCouroViewer o2) {
				String str1 = StrUtil.rpad(o1.getCliente() != null ? o1.getCliente() : "", 100, " ");
				str1 += StrUtil.lpad(o1.getNrNotaFiscal() != null ? o1.getNrNotaFiscal().toString() : "", 20, " ");
				str1 += StrUtil.lpad(o1.getSqItemNotaCliente() != null ? o1.getSqItemNotaCliente().toString() : "", 20, " ");

				String str2 = StrUtil.rpad(o2.getCliente() != null ? o2.getCliente() : "", 100, " ");
				str2 += StrUtil.lpad(o2.getNrNotaFiscal() != null ? o2.getNrNotaFiscal().toString() : "", 20, " ");
				str2 += StrUtil.lpad(o2.getSqItemNotaCliente() != null ? o2.getSqItemNotaCliente().toString() : "", 20, " ");

				return str1.compareTo(str2);
			}
		});
	}

	/**
	 * Reads only the first traceability record and returns the product of its expedition lot. A
	 * null or empty traceability list gives null.
	 */
	private Produto getProdutoVolume(Batch batch, ComissaoPorTipoCouroFilter filter) {
		if (batch.getRastreabilidade() != null && batch.getRastreabilidade().size() > 0) {
			BatchRastreabilidade batchRast = batch.getRastreabilidade().get(0);
			
			if (batchRast != null ) {
				LoteExpediente loteExp = batchRast.getLoteExpediente();
				return loteExp.getProduto();
			}
		}
		return null;
	}

	/**
	 * The cast holds because getProdutos calls this only for a LoteExpedienteBatch. A batch
	 * without an expedition lot yields null.
	 */
	private Produto getProdutoExpediente(Batch batch, ComissaoPorTipoCouroFilter filter) {
		LoteExpediente loteExpediente = ((LoteExpedienteBatch)batch).getLoteExpediente();
		if (loteExpediente != null) {
			return loteExpediente.getProduto();
		}
		return null;
	}
	
	/**
	 * Returns one product per item of the order's opening, so duplicates are kept. With no opening
	 * or no items the list is empty, and the caller then skips setting traced products.
	 */
	private List<Produto> getProdutoOrdemProducao(Batch batch, ComissaoPorTipoCouroFilter filter) {
		List<Produto> produtos = new ArrayList<>();
		AberturaOP aberturaOP = ((OrdemProducaoBatch)batch).getOrdemProducao().getAberturaOP();
		if(aberturaOP != null) {
			List<ItemAberturaOP> itensAbertura = aberturaOP.getItensAbertura();
			
			if (itensAbertura != null) {
				for (ItemAberturaOP itemAberturaOP : itensAbertura) {
					produtos.add(itemAberturaOP.getProduto());
				}
			}
		}
		return produtos;
	}

	

	/**
	 * Builds the HQL with positional parameters. The params list must follow the order of the ?
	 * marks: start date, end date, then the invoice number when it is given. The range-parser
	 * fragments add nothing to params. The select aliases match the viewer getters used in this
	 * class.
	 */
	private List<ComissaoPorTipoCouroViewer> getNotasClientes(ComissaoPorTipoCouroFilter filter) {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select 	 nocl.nrNotaFiscalCliente as nrNotaFiscal ");
		hql.append("	 ,repr.nmFantasia as representante ");
		hql.append("	 ,pess.nmFantasia as cliente ");
		hql.append("	 ,nocl.dtEmissao as dtEmissao ");
		hql.append("	 ,prod as produto ");
		hql.append("	 ,loed as localizacaoEstoque ");
		hql.append("	 ,itnc.sqItemNotaCliente as sqItemNotaCliente ");
		hql.append("	 ,itnc.qtItem as qntPrincipal ");
		hql.append("	 ,itnc.qtItemGer as qntGerencial ");
		hql.append("	 ,itop.qtPrincipal as qntMovto ");
		hql.append("	 ,itop.qtGerencial as qntMovtoGer ");
		hql.append("	 ,batch as batch ");
		hql.append("	 ,unme.cdUnidadeMedida as unidadePrincipal ");
		hql.append("	 ,unge.cdUnidadeMedida as unidadeGerencial ");
		hql.append("	 ,unop.cdUnidadeMedida as unidadePrincipalOP ");
		hql.append(" 	 ,ugop.cdUnidadeMedida as unidadeGerencialOP ");
		hql.append(" from NotaCliente as nocl ");
		hql.append(" inner join nocl.empresa as empr ");
		hql.append(" inner join nocl.pessoa as pess ");
		hql.append(" inner join nocl.itensNotasClientes as itnc ");
		hql.append(" left join itnc.unidadeMedida as unme ");
		hql.append(" left join itnc.unidadeMedidaGer as unge ");
		hql.append(" inner join itnc.produto as prod ");
		// The order and representative joins are left joins, so items without an order still
		// appear with a null representative. A representative filter, however, removes them.
		hql.append(" left join itnc.movimentosPedidos as mope ");
		hql.append(" left join mope.itemPedido as itpe ");
		hql.append(" left join itpe.pedido as pedi ");
		hql.append(" left join pedi.representante as repr ");
		
		// Inner joins here keep only invoice items that have a production-order link with a batch.
		hql.append(" inner join itnc.itensNotasOrdensProducoes as itop ");
		hql.append(" left join itop.unidadeMedida as unop ");
		hql.append(" left join itop.unidadeMedidaGer as ugop ");
		hql.append(" left join itop.localizacaoEstoqueOrigem as loed ");
		hql.append(" inner join itop.batch as batch ");
		hql.append(" where 1 =1  ");
		// Only invoices whose situation code is '1' are reported.
		hql.append(" and nocl.dmSituacao = '1' ");
		hql.append(" and nocl.dtEmissao between ? and ? ");
		
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		
		if (filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getCdsRepresentantes() != null && !"".equals(filter.getCdsRepresentantes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getCdsEmpresas() != null && !"".equals(filter.getCdsEmpresas())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getCdsLocalizacoesEstoque() != null && !"".equals(filter.getCdsLocalizacoesEstoque())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loed.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getNrNotaFiscal() != null && !"".equals(filter.getNrNotaFiscal())) {
			hql.append(" and nocl.nrNotaFiscalCliente = ? ");
			params.add(filter.getNrNotaFiscal());
		}
		
		// The group by has no aggregates, so it folds the duplicate rows produced when one item
		// has several order movements. Every selected column must appear here; for the whole
		// entities batch, prod and loed, the DAO generates their column lists.
		hql.append("group by nocl.nrNotaFiscalCliente ");
		hql.append("  ,itnc.sqItemNotaCliente ");
		hql.append(" ,repr.nmFantasia ");
		hql.append(" ,pess.nmFantasia ");
		hql.append(" ,nocl.dtEmissao ");
		hql.append(" ,itnc.qtItem  ");
		hql.append(" ,itnc.qtItemGer  ");
		hql.append(" ,itop.qtPrincipal ");
		hql.append(" ,itop.qtGerencial ");
		hql.append(" ,unme.cdUnidadeMedida  ");
		hql.append(" ,unge.cdUnidadeMedida ");
		hql.append(" ,unop.cdUnidadeMedida ");
		hql.append(" ,ugop.cdUnidadeMedida ");
		hql.append("	,").append(dao.createGroupByForBean(Batch.class, "batch"));
		hql.append("	,").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append("	,").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loed"));

		return dao.query(ComissaoPorTipoCouroViewer.class, hql.toString(), params.toArray());
	}
}
