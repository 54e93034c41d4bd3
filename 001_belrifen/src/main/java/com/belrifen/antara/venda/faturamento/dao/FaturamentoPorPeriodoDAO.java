/*
 * Builds the billing-by-period report rows by assembling an HQL query over invoice-item index rows
 * from the filter's fields and running it through the DaoManager. It then forces loading of each
 * row's nested associations and converts each item quantity to the filter's output unit with
 * FatorConversaoBO. The two private helpers walk characteristic details and product details, and
 * the report method calls them once per row. Named parameters are gathered in a map alongside the
 * query text, so every placeholder that gets appended needs a matching map entry.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.FaturamentoPorPeriodoReport;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.faturamento.report.FaturamentoPorPeriodoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class FaturamentoPorPeriodoDAO {

	/**
	 * Runs the assembled query and initializes lazy associations on the loaded entities.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Converts a quantity from one unit-of-measure id to another.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * 
	 * @param filter
	 * @return Retorna aqui um objeto extendido, contendo um atributo de
	 *         ItemClienteIdx, outro com a quantidade convertida para a
	 *         unidade de medida de saída
	 * @throws AntaraException
	 */

	@SuppressWarnings("unchecked")
	public List<FaturamentoPorPeriodoReport> reportFaturamentoPorPeriodo(FaturamentoPorPeriodoReportFilter filter) throws AntaraException {

		// Holds values for the :name placeholders. A key is added only when its condition text is
		// appended, so optional filters leave no unused parameters.
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// Inner fetch joins drop items missing any of those links, for example a note whose person
		// has no city, while left joins keep items without article, color, class or size. Only
		// notes with dmSituacao '1' and a fiscal number are kept. Without the max-id subquery, a
		// note with three commissions would return each item three times; a note with none passes
		// through the nclc-is-null branch.
		hql.append("select itncIdx ")
		   .append("from ItemNotaClienteIdx as itncIdx ")
		   .append("inner join fetch itncIdx.parametroIndexador as pain ")
		   .append("inner join fetch pain.indiceEconomico as inec ")
		   .append("inner join fetch itncIdx.itemNotaCliente as itnc ")
		   .append("inner join fetch itnc.notaCliente as nocl ")
		   .append("inner join fetch nocl.pessoa as pess ")
		   .append("inner join fetch pess.cidade as cida ")
		   .append("inner join fetch cida.unidadeFederativa as unfe ")
		   .append("inner join fetch itnc.itemNatureza as itna ")
		   .append("inner join fetch itnc.unidadeMedida ")
		   .append("left join fetch itnc.artigo ")
		   .append("left join fetch itnc.cor ")
		   .append("left join fetch itnc.classe ")
		   .append("left join fetch itnc.tamanho ")
		   .append("inner join fetch itna.naturezaOperacao as naop ")
		   .append("left join nocl.notasClientesComissoes as nclc ")
		   .append("left join nclc.representante as repr ")
		   .append("where nocl.dmSituacao = '1' ")
		   .append(" and nocl.nrNotaFiscalCliente is not null ")
		   // considera somente a última comissão da nota
		   .append(" and (nclc is null or nclc.idNotaClienteComissao  = (select max(nclc1.idNotaClienteComissao) ")
		   .append(" \t\t\t\t\t\t\t\t\t\t\t\t\tfrom NotaCliente as nocl1 ")
		   .append(" \t\t\t\t\t\t\t\t\t\t\t\t\tleft join nocl1.notasClientesComissoes as nclc1 ")
		   .append(" \t\t\t\t\t\t\t\t\t\t\t\t\twhere nocl1 = nocl)) ");

		// The responsible-person filter matches an item when an order reached through either
		// movimentosPedidos or movimentosPedidosOutros has a responsible whose cdPessoa fits the
		// range text. Both subqueries must be present because an item may be linked through only
		// one of the two collections.
		if (StringUtils.isNotBlank(filter.getCdsResponsaveisPedido())) {
			hql.append(" and (exists (select itnc1 ")
			   .append("             from ItemNotaCliente as itnc1 ")
			   .append("             inner join itnc1.movimentosPedidos as mope1 ")
			   .append("             inner join mope1.itemPedido as itpe1 ")
			   .append("             inner join itpe1.pedido as pedi1 ")
			   .append("             inner join pedi1.responsavelPedido as repe1 ")
			   .append("             where itnc1 = itnc ");

			HQLRangeParser parser = new HQLRangeParser();
			// The parser turns the range text into an HQL condition on repe1.cdPessoa. That text
			// is appended directly, not bound as a parameter.
			parser.parse("repe1.cdPessoa", filter.getCdsResponsaveisPedido(), true);

			hql.append(" and ").append(parser.hql()).append(") ")
			   .append("      or ")
			   .append("      exists (select itnc1 ")
			   .append("             from ItemNotaCliente as itnc1 ")
			   .append("             inner join itnc1.movimentosPedidosOutros mope1 ")
			   .append("             inner join mope1.itemPedido as itpe1 ")
			   .append("             inner join itpe1.pedido as pedi1 ")
			   .append("             inner join pedi1.responsavelPedido as repe1 ")
			   .append("             where itnc1 = itnc ");

			// Builds the same condition again for the second subquery, which reuses the alias
			// repe1.
			parser = new HQLRangeParser();
			parser.parse("repe1.cdPessoa", filter.getCdsResponsaveisPedido(), true);

			hql.append(" and ").append(parser.hql()).append(")) ");
		}

		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if (indiceFiltro != null) {
			// When the filter index is the company's own index, notes with no index of their own
			// also match and are counted as being in that index. For any other index, only notes
			// explicitly set to it match.
			if (indiceFiltro.equals(filter.getIndiceEconomicoEmpresa())) {
				hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro) ");
			} else {
				hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro ");
			}
			params.put("indiceFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		// Restricts the index rows to the presentation index, so each returned row carries the
		// item's values in that index.
		hql.append("  and inec.idIndiceEconomico = :indiceEconomico ");
		params.put("indiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

		hql.append(" and nocl.empresa in (:empresas) ");
		params.put("empresas", filter.getEmpresas());

		if (filter.getTipoOperacaoFiscal() != null) {
			hql.append("and itna.dmOperacao = :tipoOP ");
			params.put("tipoOP", filter.getTipoOperacaoFiscal());
		}

		// The between condition is inclusive at both ends, so notes issued on dtInicial or dtFinal
		// are included.
		hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// The code ranges for operation natures and clients go through the same parser, each
		// against its own joined alias.
		if (StringUtils.isNotBlank(filter.getCdsNaturezasOperacoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("naop.cdNaturezaOperacao", filter.getCdsNaturezasOperacoes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsClientes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// The representative filter uses the same two-collection pattern as the responsible
		// filter, but it compares to a bound parameter instead of parser output.
		if(filter.getRepresentante() != null){
			hql.append(" and (exists (select itnc1 ")
			   .append("             from ItemNotaCliente as itnc1 ")
			   .append("             inner join itnc1.movimentosPedidos as mope1 ")
			   .append("             inner join mope1.itemPedido as itpe1 ")
			   .append("             inner join itpe1.pedido as pedi1 ")
			   .append("             inner join pedi1.representante as repe1 ")
			   .append("             where itnc1 = itnc ")
			   .append("             and repe1.cdPessoa = :cdRepresentante)");
			params.put("cdRepresentante", filter.getRepresentante().getCdPessoa());

			hql.append("      or ")
			   .append("      exists (select itnc1 ")
			   .append("             from ItemNotaCliente as itnc1 ")
			   .append("             inner join itnc1.movimentosPedidosOutros mope1 ")
			   .append("             inner join mope1.itemPedido as itpe1 ")
			   .append("             inner join itpe1.pedido as pedi1 ")
			   .append("             inner join pedi1.representante as repe1 ")
			   .append("             where itnc1 = itnc ")
			   .append("             and repe1.cdPessoa = :cdRepresentante))");
			params.put("cdRepresentante", filter.getRepresentante().getCdPessoa());
		}

		// Export selects nature codes of 7000 and above, and domestic selects 5000 through 6999.
		// Any other market type adds no condition.
		if (filter.getTipoMercado() != null) {
			if (FaturamentoPorPeriodoReportFilter.TipoMercado.VENDAS_EXPORTACAO == filter.getTipoMercado()) {
				hql.append(" and naop.cdNaturezaOperacao >= 7000 ");
			} else if (FaturamentoPorPeriodoReportFilter.TipoMercado.VENDAS_PAIS == filter.getTipoMercado()) {
				hql.append(" and naop.cdNaturezaOperacao between 5000 and 6999 ");
			}
		}

		// Orders by emission date, then note number, then item sequence, so the items of one note
		// stay together and in sequence.
		hql.append("order by nocl.dtEmissao, nocl.nrNotaFiscalCliente, itnc.sqItemNotaCliente ");

		List<ItemNotaClienteIdx> result = dao.namedQuery(hql.toString(), params);

		List<FaturamentoPorPeriodoReport> listFaturamentoPorPeriodoReport = new ArrayList<FaturamentoPorPeriodoReport>();

		// For each row, initializes every association the report reads, including the state,
		// units, product, production orders, the note's indexes and the installment indexes.
		for (ItemNotaClienteIdx indexador : result) {
			dao.initialize(indexador.getItemNotaCliente().getNotaCliente().getPessoa().getCidade().getUnidadeFederativa());
			dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
			dao.initialize(indexador.getItemNotaCliente().getUnidadeMedida());
			dao.initialize(indexador.getItemNotaCliente().getUnidadeMedidaGer());

			initializeDetalhe(indexador.getItemNotaCliente().getArtigo());
			initializeDetalhe(indexador.getItemNotaCliente().getCor());
			initializeDetalhe(indexador.getItemNotaCliente().getTamanho());
			initializeDetalhe(indexador.getItemNotaCliente().getClasse());

			ItemNotaCliente itemNotaCliente = indexador.getItemNotaCliente();

			
			dao.initialize(itemNotaCliente.getProduto());
			initializeProdutoDetalhe(itemNotaCliente.getProduto());

			
			dao.initialize(itemNotaCliente.getItensNotasOrdensProducoes());
			dao.initialize(itemNotaCliente.getItemNatureza());

			// Only production orders that are present get their company, letter-year and type
			// loaded.
			if (itemNotaCliente.getItensNotasOrdensProducoes() != null && itemNotaCliente.getItensNotasOrdensProducoes().size() > 0) {
				for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
					if (itemNotaOrdemProducao.getOrdemProducao() != null) {
						dao.initialize(itemNotaOrdemProducao.getOrdemProducao());
						dao.initialize(itemNotaOrdemProducao.getOrdemProducao().getEmpresa());
						dao.initialize(itemNotaOrdemProducao.getOrdemProducao().getLetraAno());
						dao.initialize(itemNotaOrdemProducao.getOrdemProducao().getTipoOrdemProducao());
					}
				}
			}

			NotaCliente notaCliente = indexador.getItemNotaCliente().getNotaCliente();
			// The output unit id comes from the filter and is the same for every row.
			Integer idUnidadeSaida = filter.getUnidadeMedida().getIdUnidadeMedida();

			// Loads the index of every indexer on the note, not only the presentation one.
			for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
				dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
			}

			// Walks notes to titles, titles to installments, and installments to index rows,
			// loading the index behind each installment's indexer.
			if (itemNotaCliente.getNotaCliente().getTitulosNotasClientes() != null && itemNotaCliente.getNotaCliente().getTitulosNotasClientes().size() > 0) {
				for (TituloNotaCliente tituloNotaCliente : itemNotaCliente.getNotaCliente().getTitulosNotasClientes()) {
					for (TituloParcelaReceber tituloParcelaReceber : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()) {
						for (TituloParcelaRecebIdx tituloParcelaReceberIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
							dao.initialize(tituloParcelaReceberIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}
			}			

			// Converts the item's quantity from its own unit to the output unit.
			Double qtConvertido = fatorConversaoBO.converteValores(itemNotaCliente.getUnidadeMedida().getIdUnidadeMedida(), idUnidadeSaida, itemNotaCliente.getQtItem());

			// unidade diferente mas quantidade inalterada: não houve conversão
			if (!idUnidadeSaida.equals(itemNotaCliente.getUnidadeMedida().getIdUnidadeMedida()) && (itemNotaCliente.getQtItem().doubleValue() == qtConvertido.doubleValue())) {
				// For example, with item unit 3, output unit 5 and quantity 10, a returned 10 is
				// treated as a missing factor and stored as null. When both ids match, the
				// unchanged quantity is kept.
				qtConvertido = null;
			}

			// Each report row pairs the index row with its converted quantity, which may be null.
			FaturamentoPorPeriodoReport faturamentoPorPeriodoReport = new FaturamentoPorPeriodoReport();
			faturamentoPorPeriodoReport.setItemClienteIdx(indexador);
			faturamentoPorPeriodoReport.setQtItemConvertido(qtConvertido);
			listFaturamentoPorPeriodoReport.add(faturamentoPorPeriodoReport);
		}

		return listFaturamentoPorPeriodoReport;
	}
	
	/**
	 * Método para inicializar os detalhes de artigo, cor, etc
	 *
	 * @param detalhe
	 */
	private void initializeDetalhe(DetalheCaracteristica detalhe) throws AntaraException {
		// A null detail is skipped. Otherwise the method loads its company links, each link's
		// company and detail, and that detail's parent, going only one level up.
		if (detalhe != null) {
			dao.initialize(detalhe.getDetalhesEmpresas());

			if (CollectionsUtil.isNotEmpty(detalhe.getDetalhesEmpresas())) {
				for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
					dao.initialize(detalheEmpresa.getEmpresa());
					if (detalheEmpresa.getDetalheCaracteristica() != null) {
						dao.initialize(detalheEmpresa.getDetalheCaracteristica());
						if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
							dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
						}
					}
				}
			}
		}
	}
	
	/**
	 * A null product is skipped. Otherwise the method loads the product, its unit and its
	 * management unit before its detail and company collections.
	 */
	private void initializeProdutoDetalhe(Produto produto) throws AntaraException {
		if (produto != null) {
			dao.initialize(produto);
			dao.initialize(produto.getUnidadeMedida());
			dao.initialize(produto.getUnidadeMedidaGerencial());
			
			if (produto.getProdutosDetalhes() != null) {
				// For each detail, the method loads its characteristic and product, then the
				// characteristic detail through initializeDetalhe, then that detail's
				// characteristic and the language of each of its translations.
				for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
					dao.initialize(produtoDetalhe.getCaracteristica());
					dao.initialize(produtoDetalhe.getProduto());

					initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());

					dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());

					if (CollectionsUtil.isNotEmpty(produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas())) {
						for (CaracteristicaIdioma caracteristicaIdioma : produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas()) {
							dao.initialize(caracteristicaIdioma.getIdioma());
						}
					}
				}
			}
			
			// Initializes each company link of the product one by one.
			if (produto.getProdutosEmpresas() != null) {
				for (ProdutoEmpresa produtoEmpresa : produto.getProdutosEmpresas()) {
					dao.initialize(produtoEmpresa);
				}
			}

		}
	}	
}
