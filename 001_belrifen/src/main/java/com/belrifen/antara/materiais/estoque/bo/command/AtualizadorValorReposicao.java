package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoValorReposicaoLocalDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Map;

import javax.annotation.Resource;

/**
 * Atualiza o vlReposicao dos movimentos de estoque moeda que ainda não possuem valor (nulo ou zero).
 * 
 * Se o grupo de produto do produto do movimento atualizar conforme ProdutoValorMoeda
 * 
 * 1) Colocar o vlReposicao do Movimento de Estoque igual ao vlReposicao do ProdutoValorMoeda (para o indexador e produto)
 * 
 * 	Considerar a unidade gerencial do mesmo 
 *
 * Caso contrario se o grupo de produto do produto do movimento atualizar pela média dos movimentos
 * 
 * 2) Utilizar o valor de reposição unitário do saldo do produto por indexador (e por localização, se o grupo utilizar custo por localização)
 *
 *	Caso contrário, preencher o valor no Movimento com 0
 */
@AntaraService
public class AtualizadorValorReposicao {

	/**
	 * The bean name is given explicitly to select a specific SaldoProdutoDAO implementation.
	 */
	@Resource(name = "saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	protected DaoManager dao;

	public void atualizarValorReposicaoNosMovimentosEstoqueMoeda(MovimentoEstoque movimentoEstoque) {
		// No currency lines means nothing to update, so the product is not reloaded either.
		if (CollectionsUtil.isEmpty(movimentoEstoque.getMovimentosEstoquesMoedas())) {
			return;
		}

		// Reloads the product by code and replaces the one on the movement, so the group and
		// currency values read below come from the persisted product.
		Produto produto = this.dao.get(Produto.class, movimentoEstoque.getProduto().getCdProduto());
		movimentoEstoque.setProduto(produto);

		GrupoProduto grupoProduto = movimentoEstoque.getProduto().getGrupoProduto();
		if (grupoProduto.atualizaValorReposicaoConformeProdutoValorMoeda()) {
			atualizarMovimentoEstoqueConformeProdutoValorMoeda(movimentoEstoque);
		} else if (grupoProduto.atualizaValorReposicaoMediaDosMovimentosEstoque()) {
			atualizarMovimentoEstoqueConformeMediaDosMovimentosEstoque(movimentoEstoque);
		} else {
			// Groups with neither update rule still get 0.0 instead of null on every line that
			// lacked a value.
			atualizarMovimentoEstoqueComZeros(movimentoEstoque);
		}
	}

	private void atualizarMovimentoEstoqueConformeProdutoValorMoeda(MovimentoEstoque movimentoEstoque) {
		Empresa empresa = movimentoEstoque.getEmpresa();
		Produto produto = movimentoEstoque.getProduto();
		UnidadeMedida unidadeMedida = produto.getUnidadeMedidaGerencial();

		for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {

			// Values already filled in and nonzero are kept; only null or zero ones are
			// overwritten.
			if (deveAtualizarMovimentoEstoqueMoeda(movimentoEstoqueMoeda)) {
				IndiceEconomico indiceEconomico = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();

				// The lookup uses the management unit of measure, so the replacement value is
				// expressed per that unit.
				ProdutoValorMoeda produtoValorMoeda = produto.getProdutoValorMoeda(empresa, indiceEconomico, unidadeMedida);

				if (produtoValorMoeda != null) {
					movimentoEstoqueMoeda.setVlReposicao(produtoValorMoeda.getVlReposicao());
				} else {
					movimentoEstoqueMoeda.setVlReposicao(0.0);
				}
			}

		}
	}

	private void atualizarMovimentoEstoqueConformeMediaDosMovimentosEstoque(MovimentoEstoque movimentoEstoque) {
		// A null location asks for the balance across all locations; it is used when the group
		// does not keep cost per location.
		LocalizacaoEstoque localizacaoEstoque = movimentoEstoque.getProduto().getGrupoProduto().utilizaCustoPorLocalizacao() ? movimentoEstoque.getLocalizacaoEstoque() : null;
		Map<Integer, SaldoProdutoValorReposicaoLocalDTO> saldoProdutoValorReposicaoLocalPorParametroIndexador = this.saldoProdutoDAO
				.getSaldoProdutoValorReposicaoLocalPorParametroIndexador(movimentoEstoque.getProduto(), localizacaoEstoque);

		for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {

			if (deveAtualizarMovimentoEstoqueMoeda(movimentoEstoqueMoeda)) {
				Integer idParametroIndexador = movimentoEstoqueMoeda.getParametroIndexador().getIdParametroIndexador();
				SaldoProdutoValorReposicaoLocalDTO saldo = saldoProdutoValorReposicaoLocalPorParametroIndexador.get(idParametroIndexador);
				// An indexer with no balance gets 0.0, so every line that needed updating ends
				// with a value.
				Double vlUnitarioReposicao = saldo != null ? saldo.getVlReposicaoUnitario().doubleValue() : 0.0;

				movimentoEstoqueMoeda.setVlReposicao(vlUnitarioReposicao);
			}

		}
	}

	private void atualizarMovimentoEstoqueComZeros(MovimentoEstoque movimentoEstoque) {
		for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {

			if (deveAtualizarMovimentoEstoqueMoeda(movimentoEstoqueMoeda)) {
				movimentoEstoqueMoeda.setVlReposicao(0.0);
			}
		}
	}

	private boolean deveAtualizarMovimentoEstoqueMoeda(MovimentoEstoqueMoeda movimentoEstoqueMoeda) {
        Double vlReposicao = movimentoEstoqueMoeda.getVlReposicao();
        // Zero tolerance means the value counts as empty only when it equals zero exactly, within
        // DecimalUtil's comparison.
        return vlReposicao == null || !DecimalUtil.isValorDiferente(Double.valueOf(0.0), vlReposicao, Double.valueOf(0.0));
    }

}
