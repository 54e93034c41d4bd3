package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.TipoAtualizacaoValorReposicaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.dao.ConsumoEstruturaGerencialReportDAO;
import com.belrifen.antara.materiais.estoque.dao.MovimentoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.ResumoConsumoEstruturaGerencial;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoVO;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Classe de servicos para representar o service responsavel por centralizar os processos
 * de geracao do relatorio de consumo gerencial por Estrutura Gerencial.
 *
 */

@AntaraService
public class ConsumoEstruturaGerencialReportService {

    @Resource
    protected ConsumoEstruturaGerencialReportDAO   consumoEstruturaGerencialReportDAO;

    @Resource
    protected MovimentoProdutoReportDAO		   movimentoProdutoReportDAO;

    @Resource(name = "CustoProducaoBO")
    protected CustoProducaoBO				   custoProducaoBO;

    @Resource
    protected GrupoProdutoBO                   grupoProdutoBO;

    /**
     * Builds one summary row per line returned by the consumption query. With no rows, or a null
     * list, an empty list is returned. The filter passed in is modified as the method runs:
     * faixaProdutos, setProdutos and cdProduto are all set on it.
     */
    @IntegrationPoint(value = "ConsumoEstruturaGerencialReportService", methodAlias = "reportConsumoEstruturaGerencial")
    public List<ResumoConsumoEstruturaGerencial> reportConsumoEstruturaGerencial(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
    	// Variavel que define qual valor de consumo ira considerar. Se o tipo de valor de custo for "0", sera considerado
    	// o vlConsumo retornado pelo select; caso contrario, sera pelo multiplicador por quantidade.
    	boolean valorConsumo = "0".equals(movimentoProdutoFilter.getDmTipoValorCusto());

	// Lista para retorno oficial apos o tratamento dos dados
	List<ResumoConsumoEstruturaGerencial> listOficial = new ArrayList<>();

	// The steps that follow depend on this query. updateFaixaProdutos and the purchase and balance
	// lookups only run after it has returned rows.
	List<ResumoConsumoEstruturaGerencial> listQueryConsumo = consumoEstruturaGerencialReportDAO.reportConsumoEstruturaGerencial(movimentoProdutoFilter);
	if (listQueryConsumo != null && listQueryConsumo.size() > 0) {

	    // Preenche o faixaProdutos do filtro com os produtos retornados, caso esteja vazio
	    this.updateFaixaProdutos(movimentoProdutoFilter, listQueryConsumo);

	    // Lista com dados da ultima compra de cada produto.
	    List<SaldoProdutoVO> listDadosUltimaCompra = movimentoProdutoReportDAO.retornaDadosUltimaCompra(movimentoProdutoFilter);

	    // Lista com dados do saldo de cada produto.
	    List<SaldoProdutoVO> listDadosSaldoProduto = null;
	    // A null or empty location range reads the overall balances. Any other value reads the
	    // balances for those locations.
	    if (movimentoProdutoFilter.getFaixaLocalizacoesEstoques() == null || "".equals(movimentoProdutoFilter.getFaixaLocalizacoesEstoques())) {
		listDadosSaldoProduto = movimentoProdutoReportDAO.retornaSaldosProdutos(movimentoProdutoFilter);
	    } else {
		listDadosSaldoProduto = movimentoProdutoReportDAO.retornaSaldosProdutosLocais(movimentoProdutoFilter);
	    }

	    // Passa o conjunto de cdProdutos para o filter
	    Set<String> setProdutos = new HashSet<>();
	    // Product codes are gathered in a set, so a product repeated across groups counts once.
	    for (ResumoConsumoEstruturaGerencial obj : listQueryConsumo) {
	    	setProdutos.add(obj.getCdProduto());
	    }
	    movimentoProdutoFilter.setSetProdutos(setProdutos);

	    for (ResumoConsumoEstruturaGerencial obj : listQueryConsumo) {
		ResumoConsumoEstruturaGerencial gerencial = new ResumoConsumoEstruturaGerencial();

		gerencial.setCdGrupoProdutoOrigem(obj.getCdGrupoProdutoOrigem() == null ? 0 : obj.getCdGrupoProdutoOrigem()
			.intValue());
		gerencial.setNmGrupoProdutoOrigem(obj.getNmGrupoProdutoOrigem() == null ? "" : obj.getNmGrupoProdutoOrigem());
		gerencial.setCdEstruturaGerencial(obj.getCdEstruturaGerencial());
		gerencial.setDsEstruturaGerencial(obj.getDsEstruturaGerencial());
		gerencial.setCdEstruturaEditado(obj.getCdEstruturaEditado());
		gerencial.setCdProduto(obj.getCdProduto());
		gerencial.setNmProduto(obj.getNmProduto());
		gerencial.setQtRessuprimento(obj.getQtRessuprimento());
		gerencial.setCdGrupoProduto(obj.getCdGrupoProduto());
		gerencial.setQtLimite(obj.getQtLimite() == null ? 0 : obj.getQtLimite().doubleValue());
		gerencial.setQtConsumo(obj.getQtConsumo() == null ? 0 : obj.getQtConsumo().doubleValue());
		gerencial.setCdGrupoProdutoAnalitico(obj.getCdGrupoProdutoAnalitico() == null ? 0 : obj.getCdGrupoProdutoAnalitico()
			.intValue());
		gerencial.setNmGrupoProdutoAnalitico(obj.getNmGrupoProdutoAnalitico() == null ? "" : obj.getNmGrupoProdutoAnalitico());

		// Seta cdProduto no movimentoProdutoFilter para retorno do preco de lista atual para o produto.
		movimentoProdutoFilter.setCdProduto(gerencial.getCdProduto());

		if (valorConsumo) {
		    gerencial.setVlConsumo(obj.getVlConsumo());
		} else {
			// In this branch the value is quantity times list price. With a quantity of 12.5 and a
			// list price of 4.00, the value is 50.00, rounded to 2 places.
			Double precoLista = custoProducaoBO.retornaPrecoLista(movimentoProdutoFilter);
			// This fallback applies only for type "2" with a zero list price. If retornaPrecoLista
			// returns null, the comparison with 0 unboxes it and throws.
			if ("2".equals(movimentoProdutoFilter.getDmTipoValorCusto()) && precoLista == 0){
				GrupoProduto grupoProduto = grupoProdutoBO.getGrupoProdutoByCd(gerencial.getCdGrupoProdutoAnalitico());
				// Only this replacement-value mode falls back to the row's purchase price. Every
				// other mode records a zero consumption value.
				if(grupoProduto.getDmTipoAtualizacaoValorReposicao() == TipoAtualizacaoValorReposicaoEnum.MEDIA_DOS_MOVIMENTOS_ESTOQUE){
					Double vlReposicaoUnitario = obj.getVlPrecoCompra();
					gerencial.setVlConsumo(DecimalUtil.multiplicar(gerencial.getQtConsumo(), vlReposicaoUnitario, 2));
				}
				else{
					gerencial.setVlConsumo(0d);
				}
			}
			else{
				gerencial.setVlConsumo(DecimalUtil.multiplicar(gerencial.getQtConsumo(), precoLista, 2));
			}
		}

		// Verifica se possui dados de ultima compra
		if (listDadosUltimaCompra != null && listDadosUltimaCompra.size() > 0) {
		    // Recupera o objeto da vo
		    SaldoProdutoVO saldoProdutoVOAtual =

		    null;
		    // This is a linear search for each row, so the work grows with rows times products.
		    // The first match wins.
		    for (SaldoProdutoVO saldoProdutoVO : listDadosUltimaCompra) {
				if (saldoProdutoVO.getCdProduto().equals(gerencial.getCdProduto())) {
				    saldoProdutoVOAtual = saldoProdutoVO;
				    break;
				}
		    }

		    // Verifica se o objeto foi encontrado para o produto atual.
		    if (saldoProdutoVOAtual != null) {
				gerencial.setDtCompra(saldoProdutoVOAtual.getDtMovimento());
				gerencial.setNmFornecedor(saldoProdutoVOAtual.getNmFantasia());
				gerencial.setVlPrecoCompra(saldoProdutoVOAtual.getVlCompra());
		    }
		}

		// Verifica se possui dados de saldos
		if (listDadosSaldoProduto != null && listDadosSaldoProduto.size() > 0) {
		    // Recupera o objeto da vo
		    SaldoProdutoVO saldoProdutoVOAtual =
			null;
		    for (SaldoProdutoVO saldoProdutoVO : listDadosSaldoProduto) {
			if (saldoProdutoVO.getCdProduto().equals(gerencial.getCdProduto())) {
			    saldoProdutoVOAtual = saldoProdutoVO;
			    // When all balances are requested, the matched balance is removed here. What is
			    // left later counts as products with no consumption. The loop breaks right after
			    // the remove, so the iterator is never advanced past the change.
			    if (movimentoProdutoFilter.isTodosSaldos()) {
				listDadosSaldoProduto.remove(saldoProdutoVO);
			    }
			    break;
			}
		    }

		    // Verifica se o objeto foi encontrado para o produto atual.
		    if (saldoProdutoVOAtual != null) {
			gerencial.setQtEstoque(saldoProdutoVOAtual.getQtEstoque());
			gerencial.setVlEstoque(saldoProdutoVOAtual.getVlEstoque());
		    }
		}

		// Calcula o consumo medio diario pelo numero de dias do periodo
		if (DecimalUtil.roundDouble(movimentoProdutoFilter.getNrDiasPeriodo().intValue(), 2) != 0) {
		    gerencial.setQtConsumoMedio(DecimalUtil.dividir(gerencial.getQtConsumo(), movimentoProdutoFilter.getNrDiasPeriodo(), 3));
		} else {
		    gerencial.setQtConsumoMedio(0d);
		}

		// Days of coverage are stock divided by the daily average, truncated to an integer. For
		// example, a stock of 100 with an average of 3 gives 33.
		gerencial.setQtDias(gerencial.getQtConsumoMedio() == 0 ? 0 : new Integer(DecimalUtil.dividir(gerencial.getQtEstoque(),
			gerencial.getQtConsumoMedio(), 5).intValue()));

		// The unit value is consumption value divided by quantity, to 4 places. It is 0 when the
		// quantity is 0.
		gerencial.setVlUnitario(gerencial.getQtConsumo() == 0 ? 0 : DecimalUtil.dividir(gerencial.getVlConsumo(), gerencial
			.getQtConsumo(), 4).doubleValue());

		// Adiciona o objeto a lista oficial de retorno dos dados tratados no resumoConsumoEstruturaGerencial
		listOficial.add(gerencial);
	    }

	    // Se tem a opcao de todos os saldos, os produtos que nao tiveram saida serao inseridos aqui.
	    if (movimentoProdutoFilter.isTodosSaldos()) {
		List<ResumoConsumoEstruturaGerencial> listAdicionarSemMovimento = new ArrayList<>();
		// These balances were not matched to any consumption row. The check against listOficial
		// still keeps a product from being added twice.
		for (SaldoProdutoVO saldoProdutoVO : listDadosSaldoProduto) {

		    boolean adiciona = true;
		    for (ResumoConsumoEstruturaGerencial gerencial : listOficial) {
			if (gerencial.getCdProduto().equals(saldoProdutoVO.getCdProduto())) {
			    adiciona = false;
			    break;
			}
		    }

		    if (adiciona) {
			ResumoConsumoEstruturaGerencial gerencial = new ResumoConsumoEstruturaGerencial();

			gerencial.setCdProduto(saldoProdutoVO.getCdProduto());
			gerencial.setNmProduto(saldoProdutoVO.getNmProduto());
			gerencial.setQtRessuprimento(new Integer(0));
			// For these rows only the product and stock fields are filled. Group and structure
			// fields stay unset, and every consumption figure is zero.
			gerencial.setCdGrupoProduto(saldoProdutoVO.getCdGrupoProduto().toString());
			gerencial.setQtLimite(new Double(0));
			gerencial.setQtConsumo(new Double(0));
			gerencial.setVlConsumo(new Double(0));
			gerencial.setQtEstoque(saldoProdutoVO.getQtEstoque());
			gerencial.setVlEstoque(saldoProdutoVO.getVlEstoque());
			gerencial.setQtConsumoMedio(new Double(0));
			gerencial.setQtDias(new Integer(0));
			gerencial.setVlUnitario((gerencial.getVlConsumo() > 0 && gerencial.getQtConsumo() > 0) ? DecimalUtil.dividir(gerencial
				.getVlConsumo(), gerencial.getQtConsumo(), 4) : new Double(0));

			listAdicionarSemMovimento.add(gerencial);
		    }
		}
		listOficial.addAll(listAdicionarSemMovimento);
	    }

	    // Acumula os valores de consumo
	    double vlConsumoAcumulado = 0;
	    // The total is taken over all rows, including those with no movement, which contribute
	    // zero.
	    for (ResumoConsumoEstruturaGerencial gerencial : listOficial) {
		vlConsumoAcumulado =

		DecimalUtil.somar(vlConsumoAcumulado, gerencial.getVlConsumo(), 2);
	    }

	    // Seta o valor percentual do consumo do produto.
	    for (ResumoConsumoEstruturaGerencial gerencial : listOficial) {
		// The percentage is value × 100 / total. For example, 25 out of a total of 200 gives
		// 12.50. When the total is zero, every row gets 0.
		if (DecimalUtil.roundDouble(vlConsumoAcumulado, 2) != 0) {
		    gerencial.setPercConsumo(

		    DecimalUtil.dividir(DecimalUtil.multiplicar(gerencial.getVlConsumo(), 100, 4), vlConsumoAcumulado, 2));
		} else {
		    gerencial.setPercConsumo(0d);
		}
	    }
	}

	return listOficial;
    }

    private void updateFaixaProdutos(MovimentoProdutoFilter movimentoProdutoFilter, List<ResumoConsumoEstruturaGerencial> listQueryConsumo) {
	// A range the caller has already set is kept. Only a blank range is filled in from the query
	// result.
	if (StringUtils.isNotBlank(movimentoProdutoFilter.getFaixaProdutos())) {
	    // Se o filtro de faixa de produtos nao estiver vazio, nem realizar nada
	    return;
	}

	Set<String> cdsProdutos = new HashSet<>();
	StringBuilder faixaProdutos = new StringBuilder();

	for (ResumoConsumoEstruturaGerencial resumo: listQueryConsumo) {
		// A code that is already in the set is skipped, so each product appears once. Codes keep
		// the order of their first appearance.
		if (!cdsProdutos.add(resumo.getCdProduto())) {
		    // Se cdProduto ja foi computado, seguir para o proximo item na lista
		    continue;
		}

		if (faixaProdutos.length() > 0) {
		    // Concatenar cdProduto com uma virgula
		    faixaProdutos.append(",");
		}

		faixaProdutos.append(resumo.getCdProduto());
	}

	// The result is a comma-separated list of codes. An empty query result would give an empty
	// string.
	movimentoProdutoFilter.setFaixaProdutos(faixaProdutos.toString());
    }

}
