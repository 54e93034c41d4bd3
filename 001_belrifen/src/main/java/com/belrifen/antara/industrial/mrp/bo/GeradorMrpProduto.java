/*
 * Builds a material requirements list from the compositions in the filter and then fills in stock
 * and purchasing figures for each product on it. gerar first expands each composition into
 * per-product consumption rows, using formula items and, when a color is given, the color formula
 * products. It wraps those rows in a GeradorMrpProdutoResult. It then runs a fixed series of DAO
 * queries and merges each answer into the result by product code. Only the weighing and mixture
 * steps pass the filter's add-if-not-found flag to getMrpProduto, and both run before any query
 * reads result.getCdsProdutos().
 */
package com.belrifen.antara.industrial.mrp.bo;

import com.belrifen.antara.enums.MrpTipoPesquisaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.ParametroPesagensBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroPesagens;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.mrp.dao.MrpProdutoDAO;
import com.belrifen.antara.industrial.mrp.domain.GeradorMrpProdutoResult;
import com.belrifen.antara.industrial.mrp.domain.MrpComposicao;
import com.belrifen.antara.industrial.mrp.domain.MrpProduto;
import com.belrifen.antara.industrial.mrp.domain.MrpProdutoFilter;
import com.belrifen.antara.industrial.mrp.domain.MrpProdutoPedidoCompra;
import com.belrifen.antara.industrial.mrp.domain.MrpReserva;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ProdutoValorMoedaDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class GeradorMrpProduto {

    /**
     * The injected collaborators are the only fields, so each call to gerar keeps its working data
     * in the filter and the result it builds.
     */
    @Resource private MrpProdutoDAO mrpProdutoDAO;
    @Resource private CustoProducaoBO custoProducaoBO;
    @Resource private FatorConversaoBO fatorConversaoBO;
    @Resource private ParametroPesagensBO parametroPesagensBO;
    @Resource private DaoManager dao;

    /**
     * Order matters here. The conversion factors are loaded before the list is built because
     * converteValor goes through the same BO. The weighing and mixture reservations come before
     * every query that is restricted to result.getCdsProdutos(). A BusinessRuleException from a
     * composition without units stops the whole run before any query is made.
     */
    public GeradorMrpProdutoResult gerar(MrpProdutoFilter filter) {

        // Carrega todos os fatores de conversão
        fatorConversaoBO.pesquisaFatoresConversoes();

        // The list can hold several rows for one product code, one for each formula item or color
        // product that uses it.
        List<MrpProduto> mrpProdutos = this.criaListaMrpProdutoFromComposicoes(filter);
        
        GeradorMrpProdutoResult result = new GeradorMrpProdutoResult(mrpProdutos);

        // Obtém produtos das pesagens
        List<MrpReserva> listProdutosEmPesagens = mrpProdutoDAO.queryProdutosEmPesagens(filter);
        // Each reservation adds its quantity to the product's forecast consumption. It also
        // overwrites the name and unit with the values from the reservation row.
        updateReservasPesagens(result, listProdutosEmPesagens, filter.isAdicionarProdutosNaoContidosNasComposicoes());

        // Obtém produtos das Misturas
        List<MrpReserva> listProdutosEmMisturas = mrpProdutoDAO.queryProdutosEmMisturas(filter);
        updateReservasMisturas(result, listProdutosEmMisturas, filter.isAdicionarProdutosNaoContidosNasComposicoes());

        // Obtém Fornecedores dos Produtos
        List<Object[]> listFornecedoresProdutos = mrpProdutoDAO.queryDadosProdutos(filter, MrpTipoPesquisaEnum.FornecedoresProdutos, result.getCdsProdutos());
        updateFornecedor(result, listFornecedoresProdutos);

        // Obtém Quantidades
        List<Object[]> listProdutosQuantidades = mrpProdutoDAO.queryDadosProdutos(filter, MrpTipoPesquisaEnum.ProdutosQuantidades, result.getCdsProdutos());
        updateEstoqueMinimoMaximo(result, listProdutosQuantidades);

        // Obtém Produtos de pedidos em carteira
        List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompra = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmPedidosCompra, result.getCdsProdutos());
        updateQuantidadePedidoCarteira(result, listProdutosEmPedidosCompra);
        List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompraExterno = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmPedidosCompraExterno, result.getCdsProdutos());
        updateQuantidadePedidoCarteira(result, listProdutosEmPedidosCompraExterno);
        
        // The before and after splits are kept in their own totals, apart from the overall order
        // total built just above.
        List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompraAntes = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmPedidosCompraAntes, result.getCdsProdutos());
        updateQuantidadePedidoCarteiraAntes(result, listProdutosEmPedidosCompraAntes);
        List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompraExternoAntes = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmPedidosCompraAntesExterno, result.getCdsProdutos());
        updateQuantidadePedidoCarteiraAntes(result, listProdutosEmPedidosCompraExternoAntes);

        List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompraDepois = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmPedidosCompraDepois, result.getCdsProdutos());
        updateQuantidadePedidoCarteiraDepois(result, listProdutosEmPedidosCompraDepois);
        List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompraExternoDepois = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmPedidosCompraDepoisExterno, result.getCdsProdutos());
        updateQuantidadePedidoCarteiraDepois(result, listProdutosEmPedidosCompraExternoDepois);        

        // Obtém Produtos de Cotações de Compras
        List<MrpProdutoPedidoCompra> listProdutosEmCotacoesCompra = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmCotacoesCompra, result.getCdsProdutos());
        updateQuantidadeCotacao(result, listProdutosEmCotacoesCompra);        

        // Obtém Saldos de Estoque
        List<SaldoProdutoDTO> listProdutosSaldoEmEstoque = mrpProdutoDAO.querySaldosEstoque(filter, MrpTipoPesquisaEnum.ProdutosSaldoEmEstoque, result.getCdsProdutos());
        updateQuantidadeEstoque(result, listProdutosSaldoEmEstoque);
        List<SaldoProdutoDTO> listProdutosSaldoEmEstoqueExterno = mrpProdutoDAO.querySaldosEstoque(filter, MrpTipoPesquisaEnum.ProdutosSaldoEmEstoqueExterno, result.getCdsProdutos());
        updateQuantidadeEstoque(result, listProdutosSaldoEmEstoqueExterno);

        // Obtém Preço de Custo
        if (StringUtils.isNotBlank(filter.getDmTipoValorCusto())) {
            CustoProducaoFilter custoProducaoFilter = filter.getCustoProducaoFilter();
            custoProducaoFilter.setIndiceEconomico(filter.getIndiceEconomico());
            custoProducaoFilter.setSetProdutos(result.getCdsProdutos());
            List<ProdutoValorMoedaDTO> listProdutosPrecos = custoProducaoBO.getListaPrecos(custoProducaoFilter);
            updateValorPreco(result, listProdutosPrecos);
        }
        
        // Obtém Quantidades de Requisições de Compras
        List<MrpProdutoPedidoCompra> listProdutosEmRequisicoesCompra = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmRequisicoesCompra, result.getCdsProdutos());
        updateQuantidadeRequisicao(result, listProdutosEmRequisicoesCompra);
        List<MrpProdutoPedidoCompra> listProdutosEmRequisicoesCompraExterno = mrpProdutoDAO.queryDadosCompras(filter, MrpTipoPesquisaEnum.ProdutosEmRequisicoesCompraExterno, result.getCdsProdutos());
        updateQuantidadeRequisicao(result, listProdutosEmRequisicoesCompraExterno);
        
        
        // Runs after every quantity has been merged, so it sees the final figures.
        result.refreshPeConsumo();
        
        return result;
    }

    /**
     * Concatenates the rows of each composition in filter order. An empty composition list gives
     * an empty list.
     */
    private List<MrpProduto> criaListaMrpProdutoFromComposicoes(MrpProdutoFilter filter) {
		List<MrpProduto> mrpProdutos;
		mrpProdutos = new ArrayList<MrpProduto>();
		for (MrpComposicao mrpComposicao : filter.getListMrpComposicoes()) {
		    List<MrpProduto> mrpProdutosComposicao = criaListaMrpProdutoFromComposicao(filter, mrpComposicao);
		    mrpProdutos.addAll(mrpProdutosComposicao);
		}
		return mrpProdutos;
	}

    /**
     * The composition's qtProduzir is overwritten with the converted value, so calling this twice
     * on the same MrpComposicao would convert it twice. The version is reloaded by id through the
     * DAO rather than taken from the composition object.
     */
    private List<MrpProduto> criaListaMrpProdutoFromComposicao(MrpProdutoFilter mrpProdutoFilter, MrpComposicao mrpComposicao) {
        List<MrpProduto> listMrpProdutos = new ArrayList<MrpProduto>();

        ComposicaoVersao composicaoVersao = dao.load(ComposicaoVersao.class, mrpComposicao.getComposicaoVersao().getIdComposicaoVersao());
        
        DetalheCaracteristica cor = mrpComposicao.getCor();
        
        mrpComposicao.setQtProduzir(converteValor(mrpComposicao, mrpComposicao.getQtProduzir()));
        
        Empresa empresa = mrpProdutoFilter.getEmpresa();
        ParametroPesagens parametroPesagens = parametroPesagensBO.get(empresa);

        // Each composition item sets its own quantity and divisor before its formula lines are
        // expanded. For type "A", the quantity is scaled by peFatorFormula and the divisor is 1.
        // For other types the divisor stays 100, and the factor is applied only when the company's
        // weighing parameters ask for it.
        for (ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()) {
            FormulaVersao formulaVersao = composicaoItem.getFormula().getFormulaVersaoAtual();
            Double qtProduzirFormula = mrpComposicao.getQtProduzir();
            Integer intDividendo = new Integer(100);
            
            if ("A".equals(composicaoVersao.getComposicao().getDmTipoComposicao())) {
				qtProduzirFormula = DecimalUtil.multiplicar(qtProduzirFormula, composicaoItem.getPeFatorFormula(), 10);
				intDividendo = new Integer(1);
			} else if (parametroPesagens != null && parametroPesagens.deveAplicarFatorEmFormulaFulao()) {
				qtProduzirFormula = DecimalUtil.multiplicar(qtProduzirFormula, composicaoItem.getPeFatorFormula(), 10);
			}
            
            // Skipped lines are those flagged "S" as color formula lines, those without a product,
            // those whose product has water consumption entries, and those outside the requested
            // groups.
            for (FormulaItem formulaItem : formulaVersao.getFormulasItens()) {
                Double peProporcaoFormulaItem = MrpProdutoHelper.getPeProporcaoFormulaItem(formulaItem, composicaoVersao.getComposicao().getDmTipoComposicao());
                // Itens de fórmula de cor têm os produtos buscados nas fórmulas de cor abaixo
                if (!"S".equals(formulaItem.getDmFormulaCor()) && formulaItem.getProduto() != null && !isProdutoAgua(formulaItem.getProduto()) ) {
                    if (produtoPertenceAoGrupoPesquisa(formulaItem.getProduto(), mrpProdutoFilter)) {
                        listMrpProdutos.add(criaMrpProduto(formulaItem.getProduto(), 
                        									mrpComposicao, 
                        									qtProduzirFormula, 
                        									peProporcaoFormulaItem,
                        									intDividendo));
                    }
                }
                dao.evict(formulaVersao.getFormula());
            }

            // Produtos da fórmula de cor
            if (formulaVersao.possuiItemFormulaCor() && cor != null && composicaoItem.getFormulasCores() != null) {
                FormulaCor formulaCor = null;
                // The loop does not stop at the first match. The last formula whose color id
                // equals the composition color and whose companhia is null is used.
                for (FormulaCor formulaCorFor : composicaoItem.getFormulasCores()) {
                    if (formulaCorFor.getCor().getIdDetalheCaracteristica().equals(cor.getIdDetalheCaracteristica()) && formulaCorFor.getCompanhia() == null) {
                        formulaCor = formulaCorFor;
                    }
                }
                // Color products reuse the item's quantity and divisor. Their proportion comes
                // from peMaterial instead of the formula item helper.
                if (formulaCor != null && CollectionsUtil.isNotEmpty(formulaCor.getVersaoAtual().getFormulasCoresAdicoes())) {
                    for (FormulaCorAdicao formulaCorAdicao : formulaCor.getVersaoAtual().getFormulasCoresAdicoes()) {
                        for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
                        	
                        	Produto produto = formulaCorProduto.getProduto();
                        	
                        	// Only a null product and the group filter are checked here; the water
                        	// check used for formula items is not applied.
                        	if ((produto != null) && (produtoPertenceAoGrupoPesquisa(produto, mrpProdutoFilter)))
                        			listMrpProdutos.add(criaMrpProduto(produto, 
                        													   mrpComposicao, 
                        													   qtProduzirFormula, 
                        													   formulaCorProduto.getPeMaterial(),
                        													   intDividendo));
                        }
                    }
                }

            }
        }
        return listMrpProdutos;
    }

	/**
	 * The filter holds product group codes separated by commas. Each code is trimmed and compared
	 * with the text of the product's group code, so "12, 15" matches a product in group 15. A null
	 * or blank filter lets every product through.
	 */
	private boolean produtoPertenceAoGrupoPesquisa(Produto produto, MrpProdutoFilter mrpProdutoFilter) {
		String cdGruposProdutos = mrpProdutoFilter.getCdsGruposProdutos();
		if (cdGruposProdutos != null && cdGruposProdutos.trim().length() > 0) {
			for (String cdGrupo : cdGruposProdutos.split(",")) {
				if (produto.getGrupoProduto().getCdGrupoProduto().toString().equals(cdGrupo.trim()))
					return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * A product counts as water when it has at least one water consumption entry.
	 */
	private boolean isProdutoAgua(Produto produto) {
		return produto.getConsumosAgua() != null && produto.getConsumosAgua().size() > 0;
	}

	/**
	 * Fills only the code, name, unit and consumption. gerar fills every other figure later by
	 * matching the product code. The product must have a unit, because its code is read without a
	 * null check.
	 */
	private MrpProduto criaMrpProduto(Produto produto,
									  MrpComposicao mrpComposicao, 
									  Double qtProduzir, 
									  Double fatorMaterial,
									  Integer intDividendo) throws AntaraException {
        MrpProduto mrpProduto = new MrpProduto();
        mrpProduto.setCdProduto(produto.getCdProduto());
        mrpProduto.setNmProduto(produto.getNmProduto());
        mrpProduto.setUnidadeMedida(produto.getUnidadeMedida());
        mrpProduto.setCdUnidadeMedida(produto.getUnidadeMedida().getCdUnidadeMedida());
        
        // Consumption is the quantity times the proportion, divided by the divisor. For example,
        // 500 times 2.5 divided by 100 gives 12.5. For a type "A" item with divisor 1, 200 times
        // 0.25 gives 50.
        Double qtConsumo = DecimalUtil.dividir(DecimalUtil.multiplicar(qtProduzir, fatorMaterial, 5), intDividendo, 3); 

        mrpProduto.setQtConsumo(qtConsumo);
        return mrpProduto;
    }

    /**
     * Both units must be set or a BusinessRuleException with a message built from the composition
     * is thrown. The conversion unit is passed first and the composition unit second.
     */
    private Double converteValor(MrpComposicao mrpComposicao, Double valor) throws AntaraException {
        if (mrpComposicao.getUnidadeMedida() == null || mrpComposicao.getUnidadeMedidaConversao() == null) {
            throw new BusinessRuleException(MrpProdutoHelper.montaMsgErro(mrpComposicao));
        }
        return fatorConversaoBO.converteValor(mrpComposicao.getUnidadeMedidaConversao(), mrpComposicao.getUnidadeMedida(), valor);
    }

    /**
     * Weighing reservations add to the forecast consumption and refresh the product's name and
     * unit. Each reservation's weighing is also recorded on the result. A product code not found
     * on the list is skipped when addIfNotFound is false.
     */
    private void updateReservasPesagens(GeradorMrpProdutoResult result, List<MrpReserva> reservas, boolean addIfNotFound) {
        if (CollectionsUtil.isEmpty(reservas)) {
            return;
        }
        for (MrpReserva reserva : reservas) {
            MrpProduto mrpProduto = result.getMrpProduto(reserva.getCdProduto(), addIfNotFound);
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.addQtPrevisaoConsumo(reserva.getQuantidade());
            mrpProduto.setNmProduto(reserva.getNmProduto());
            mrpProduto.setCdUnidadeMedida(reserva.getCdUnidadeMedida());
            result.add(reserva.getPesagem());
        }
    }

    /**
     * Same merge as the weighing reservations, except that the reservation's mixture is recorded
     * on the result instead of its weighing.
     */
    private void updateReservasMisturas(GeradorMrpProdutoResult result, List<MrpReserva> reservas, boolean addIfNotFound) {
        if (CollectionsUtil.isEmpty(reservas)) {
            return;
        }
        for (MrpReserva reserva : reservas) {
            MrpProduto mrpProduto = result.getMrpProduto(reserva.getCdProduto(), addIfNotFound);
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.addQtPrevisaoConsumo(reserva.getQuantidade());
            mrpProduto.setNmProduto(reserva.getNmProduto());
            mrpProduto.setCdUnidadeMedida(reserva.getCdUnidadeMedida());
            result.add(reserva.getMistura());
        }
    }

    /**
     * Product codes not on the list are skipped. The column types are fixed by the casts, so a
     * query returning other types would fail with a ClassCastException.
     */
    private void updateFornecedor(GeradorMrpProdutoResult result, List<Object[]> listFornecedoresProdutos) {
        if (CollectionsUtil.isEmpty(listFornecedoresProdutos)) {
            return;
        }
        for (Object[] obj : listFornecedoresProdutos) {
            MrpProduto mrpProduto = result.getMrpProduto((String) obj[0]);
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.setCdFornecedor((Integer) obj[1]);
            mrpProduto.setNmFornecedor((String) obj[2]);
        }
    }

    /**
     * Minimum and maximum stock are set, not summed, so a later row for the same product replaces
     * an earlier one.
     */
    private void updateEstoqueMinimoMaximo(GeradorMrpProdutoResult result, List<Object[]> listProdutosQuantidades) {
        if (CollectionsUtil.isEmpty(listProdutosQuantidades)) {
            return;
        }
        for (Object[] obj : listProdutosQuantidades) {
            MrpProduto mrpProduto = result.getMrpProduto((String) obj[0]);
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.setQtEstoqueMinimo((Double) obj[1]);
            mrpProduto.setQtEstoqueMaximo((Double) obj[2]);
        }
    }

    /**
     * Rows with a zero or negative order balance are skipped. The balances of all rows for the
     * same product are summed.
     */
    private void updateQuantidadePedidoCarteira(GeradorMrpProdutoResult result, List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompra) {
        if (CollectionsUtil.isEmpty(listProdutosEmPedidosCompra)) {
            return;
        }
        for (MrpProdutoPedidoCompra obj : listProdutosEmPedidosCompra) {
            if (obj.getQtSaldoPedido() <= 0) continue;
            // Lookup without the add flag: purchase rows for products not already on the list are
            // ignored.
            MrpProduto mrpProduto = result.getMrpProduto(obj.getCdProduto());
            if (mrpProduto == null) {
                continue;
            }
            // The internal and external order rows both go through here, and their balances are
            // summed.
            mrpProduto.addQtCarteira(obj.getQtSaldoPedido());
        }
    }

    /**
     * Rows with a zero or negative order balance are skipped. The internal and external balances
     * for orders before the date are summed.
     */
    private void updateQuantidadePedidoCarteiraAntes(GeradorMrpProdutoResult result, List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompra) {
        if (CollectionsUtil.isEmpty(listProdutosEmPedidosCompra)) {
            return;
        }
        for (MrpProdutoPedidoCompra obj : listProdutosEmPedidosCompra) {
            if (obj.getQtSaldoPedido() <= 0) continue;
            MrpProduto mrpProduto = result.getMrpProduto(obj.getCdProduto());
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.addQtCarteiraAntes(obj.getQtSaldoPedido());
        }
    }
    
    /**
     * Rows with a zero or negative order balance are skipped. The internal and external balances
     * for orders after the date are summed.
     */
    private void updateQuantidadePedidoCarteiraDepois(GeradorMrpProdutoResult result, List<MrpProdutoPedidoCompra> listProdutosEmPedidosCompra) {
        if (CollectionsUtil.isEmpty(listProdutosEmPedidosCompra)) {
            return;
        }
        for (MrpProdutoPedidoCompra obj : listProdutosEmPedidosCompra) {
            if (obj.getQtSaldoPedido() <= 0) continue;
            MrpProduto mrpProduto = result.getMrpProduto(obj.getCdProduto());
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.addQtCarteiraDepois(obj.getQtSaldoPedido());
        }
    }    

    /**
     * Unlike the order merges, this takes qtPedido and does not skip zero or negative rows.
     */
    private void updateQuantidadeCotacao(GeradorMrpProdutoResult result, List<MrpProdutoPedidoCompra> listProdutosEmCotacoesCompra) {
        if (CollectionsUtil.isEmpty(listProdutosEmCotacoesCompra)) {
            return;
        }
        for (MrpProdutoPedidoCompra obj : listProdutosEmCotacoesCompra) {
            MrpProduto mrpProduto = result.getMrpProduto(obj.getCdProduto());
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.setQtCotacao(obj.getQtPedido());
        }
    }

    /**
     * Rows with zero or negative stock are skipped, so a negative balance never lowers the total.
     */
    private void updateQuantidadeEstoque(GeradorMrpProdutoResult result, List<SaldoProdutoDTO> listProdutosSaldoEmEstoque) {
        if (CollectionsUtil.isEmpty(listProdutosSaldoEmEstoque)) {
            return;
        }
        for (SaldoProdutoDTO obj : listProdutosSaldoEmEstoque) {
            if (obj.getQtEstoque() <= 0) continue;
            MrpProduto mrpProduto = result.getMrpProduto(obj.getCdProduto());
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.addQtEstoque(obj.getQtEstoque());
        }
    }

    /**
     * The price comes from the cost service's product code field, and the last row for a product
     * sets its price.
     */
    private void updateValorPreco(GeradorMrpProdutoResult result, List<ProdutoValorMoedaDTO> listProdutosPrecos) {
        if (CollectionsUtil.isEmpty(listProdutosPrecos)) {
            return;
        }
        for (ProdutoValorMoedaDTO obj : listProdutosPrecos) {
            MrpProduto mrpProduto = result.getMrpProduto(obj.getProdCdProduto());
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.setVlPreco(obj.getValorProduto());
        }
    }

	/**
	 * This merge filters on qtPedido instead of the order balance used by the purchase order
	 * merges.
	 */
	private void updateQuantidadeRequisicao(GeradorMrpProdutoResult result, List<MrpProdutoPedidoCompra> listProdutosEmRequisicoesCompra) {
        if (CollectionsUtil.isEmpty(listProdutosEmRequisicoesCompra)) {
            return;
        }
        for (MrpProdutoPedidoCompra obj : listProdutosEmRequisicoesCompra) {
            if (obj.getQtPedido() <= 0) continue;
            MrpProduto mrpProduto = result.getMrpProduto(obj.getCdProduto());
            if (mrpProduto == null) {
                continue;
            }
            mrpProduto.addQtRequisicao(obj.getQtPedido());
        }
    }
 
}
