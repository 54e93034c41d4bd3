package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

/**
 * General rules for a stock movement: product state, location, direction, quantities, batch and
 * operation links. Order matters because later checks dereference the location and the batch that
 * earlier ones verify.
 */
@AntaraService("validadorMovimento")
public class ValidadorMovimentoImpl implements ValidadorMovimentoEstoque {
	
	@Resource
	protected ValidadorMovimentoVolume validadorMovimentoVolume;
		
	@Resource
	protected DaoManager dao;
	
	@Override
	public void validar(MovimentoEstoque movimentoEstoque) {
		
		// Reloads the product by code so the checks use its stored state, not what the movement
		// carries.
		Produto produto = this.dao.load(Produto.class, 
				movimentoEstoque.getProduto().getCdProduto());
		
		validaProdutoAtivo(produto, movimentoEstoque.getDmMovimento());

		// Must run before the elaboration, own/third-party and operation checks, which call
		// methods on the location without a null guard.
		validaLocalizacaoMovimento(movimentoEstoque);
		
		validaSentidoDoMovimento(movimentoEstoque);

		verificaSeProdutoControlaEstoque(produto);

		verificaSeProdutoEstaLiberadoEmpresa(movimentoEstoque.getEmpresa(), produto);

		validaQuantidadesNegativas(movimentoEstoque);

		validaQtdesMovimentoSeUnidadesProdutoForemIguais(movimentoEstoque, produto);

		verificaControleBatchProduto(movimentoEstoque, produto);
		
		// Movimentos de manutenção de volume não passam pelas regras de movimentação de volume.
		if (!movimentoEstoque.isManutencaoVolume()) {
			verificaRegrasVolume(movimentoEstoque, produto);
		}

		validaMovimentacaoProdutoElaboracao(movimentoEstoque, produto);

		validaProprioTerceiro(movimentoEstoque, produto);

		validaVinculoOperacaoComLocalizacaoEstoque(movimentoEstoque);
		
	}

	/**
	 * Valida se o produto está ATIVO.
	 */
	protected void validaProdutoAtivo(Produto produto, String dmMovimento) {
		
		// Only the literal "I" counts as inactive; any other situation value passes.
		if ("I".equals(produto.getDmSituacao())) {
			
			String entradaSaida = " ("+DefaultMessages.get("ENTRADA")+") ";
			// Any movement code other than "S" is labelled as inflow in the message.
			if ("S".equals(dmMovimento)) {
				entradaSaida = " ("+DefaultMessages.get("SAIDA")+") ";
			}
			
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
					.concatI18n("NAO_EH_POSSIVEL_MOVIMENTAR_PRODUTO_INATIVO").with(produto.toFormattedString())
					.concat(entradaSaida)
					.end());
		}
	}

	
	/**
	 * o estoque deve ser obrigatoriamente especificado no movimento
	 */
	protected void validaLocalizacaoMovimento(MovimentoEstoque movimentoEstoque) {
		if (movimentoEstoque.getLocalizacaoEstoque() == null) {
			throw new EstoqueException("MOVIMENTO_ESTOQUE_DEVE_POSSUIR_LOCALIZACAO", true);
		}
	}

	protected void validaSentidoDoMovimento(MovimentoEstoque movimentoEstoque) {
		// Se o sentido não for nem entrada nem saída, não é possível processar
		if (!movimentoEstoque.isEntrada() && !movimentoEstoque.isSaida()) {
			throw new EstoqueException(" O campo dmMovimento so pode assumir S ou E - produto: "+movimentoEstoque.getProduto().getCdProduto());
		}

	}

	/**
	 * Não permite movimentação ser realizada caso o produto não controle estoque
	 * 
	 */
	protected void verificaSeProdutoControlaEstoque(Produto produto) {
		if (!produto.controlaEstoque()) {
			throw new EstoqueException(DefaultMessages.get("PRODUTO_NAO_POSSUI_CONTROLE_ESTOQUE") + ": \n"
					+ DefaultMessages.get("PRODUTO") + ": " + produto.getCdProduto() + "-" + produto.getNmProduto());
		}
	}
	
	
	/**
	 * Não permite movimentação ser realizada caso o produto em questão não esteja vinculado a empresa que está sendo movimetada
	 * 
	 */
	protected void verificaSeProdutoEstaLiberadoEmpresa(Empresa empresa, Produto produto) {
		if (!produto.isLiberadoParaEmpresa(empresa)) {
			throw new EstoqueException(DefaultMessages.get("PRODUTO_NAO_LIBERADO_PARA_EMPRESA") + ": \n"
					+ DefaultMessages.get("PRODUTO") + ": " + produto.getCdProduto() + "-" + produto.getNmProduto() + "  \n"
					+ DefaultMessages.get("EMPRESA") + ": " + empresa.getCdEmpresa() + "-" + empresa.getNmFantasia());
		}
	}

	/**
	 * Assegura que a quantidade não será negativa
	 * 
	 */
	protected void validaQuantidadesNegativas(MovimentoEstoque movimentoEstoque) {
		// Zero passes; only negative values are rejected.
		if (movimentoEstoque.getQtMovimento().doubleValue() < 0) {
			throw new EstoqueException("MOVIMENTO_ESTOQUE_DEVE_POSSUIR_QUANTIDADE_POSITIVA" ,true);
		}

		// Assegura que a quantidade gerencial não seja negativa
		if (movimentoEstoque.getQtMovimentoGer() < 0) {
			throw new EstoqueException("MOVIMENTO_ESTOQUE_DEVE_POSSUIR_QUANTIDADE_GER_POSITIVA",true);
		}
	}

	/**
	 * Quantidades produto e gerenciais têm que ser iguais se forem a mesma unidade!
	 * 
	 */
	protected void validaQtdesMovimentoSeUnidadesProdutoForemIguais(
			MovimentoEstoque movimentoEstoque, Produto produto) {
		
		// Equal units must give quantities within 0.001 of each other. For example, 10.0 and
		// 10.0005 pass while 10.0 and 10.002 fail.
		if (produto.getUnidadeMedida().equals(produto.getUnidadeMedidaGerencial()) && 
				DecimalUtil.isValorDiferente(movimentoEstoque.getQtMovimento().doubleValue(),
						movimentoEstoque.getQtMovimentoGer(), 0.001)) {
			throw new EstoqueException(
					DefaultMessages.get("QUANTIDADE_PRINCIPAL_E_GERENCIAL_DEVEM_SER_IGUAIS_PARA_PRODUTO")
							+ ": \n" + DefaultMessages.get("PRODUTO") + ": " + produto.getCdProduto() + "-" + produto.getNmProduto());
		}
	}

	protected void verificaControleBatchProduto(MovimentoEstoque movimentoEstoque,
			Produto produto) {
		// Se o produto é controlado por batch, o movimento tem que ser também.
		if (produto.isBatchManaged() && !movimentoEstoque.possuiBatch()) {
			throw new EstoqueException(DefaultMessages.get("MOVIMENTO_ESTOQUE_DEVE_POSSUIR_BATCH_POIS_PRODUTO_CONTROLA_BATCH") 
					+ produto.getCdProduto() + "-" + produto.getNmProduto());
		}

		// Um produto que não é controlado por batch e o movimento tem batch definido.		
		if ( ! produto.isBatchManaged() && movimentoEstoque.possuiBatch()) {
			throw new EstoqueException(
					DefaultMessages.get("MOVIMENTO_ESTOQUE_POSSUI_BATCH_MAS_PRODUTO_NAO_CONTROLA_BATCH")
							+ ": \n" + DefaultMessages.get("PRODUTO") + ": " + produto.getCdProduto() + "-"
							+ produto.getNmProduto());
		}

		// Se é informado um batch tem que ser do mesmo produto
		if (movimentoEstoque.possuiBatch() && !movimentoEstoque.produtosIguais()) {
			throw new EstoqueException("PRODUTO_DO_BATCH_DIFERE_DO_MOVIMENTO" ,true);
		}	
	}

	protected void verificaRegrasVolume(MovimentoEstoque movimentoEstoque, Produto produto) {
		// se existe batch de volume verificar regras de movimentação de volume
		if (movimentoEstoque.getBatch() != null && BatchType.VOLUME.equals(movimentoEstoque.getBatch().getType())) {
			this.validadorMovimentoVolume.validate(movimentoEstoque, produto);
		}
	}

	/**
	 * Verifica se o produto é marcado como de elaboração. Se for, não pode ser movimentado para uma localização que não
     * seja de elaboração
	 */
	protected boolean validaMovimentacaoProdutoElaboracao(MovimentoEstoque movimentoEstoque, Produto produto) {
		
		// Only inflows are restricted. An outflow from a non-elaboration location is not checked
		// here.
		if (movimentoEstoque.isEntrada() && 
				produto.isProdutoElaboracao() &&
				!movimentoEstoque.getLocalizacaoEstoque().isLocalizacaoElaboracao()) {
			
			String produtoString = produto.toFormattedString();
			String localizacaoString = movimentoEstoque.getLocalizacaoEstoque().toFormattedString();
			
			String message = DefaultMessages.formatMessage(
					DefaultMessages.get("PRODUTO_ELABORACAO_X_NAO_PODE_SER_MOVIMENTADO_PARA_LOCALIZACAO_NAO_ELABORACAO_Y"),
					new String[]{produtoString, localizacaoString});
			
			throw new BusinessRuleException(message);
		}
		
		// Always true when it returns; failure is signalled only by the exception.
		return true;
	}

	/**
	 * O proprio terceiro da localizacao selecionada deve ser o mesmo do grupo do produto.
	 */
	protected void validaProprioTerceiro(MovimentoEstoque movimentoEstoque, Produto produto){
		// Assumes the product has a group. A null group would fail here before the null check
		// below.
		ProprioTerceiro proprioTerceiroLocalizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque().getProprioTerceiro();
		ProprioTerceiro proprioTerceiroGrupoProduto = produto.getGrupoProduto().getProprioTerceiro();
		
		//se quaisquer um dos valores for null então não poderá efetuar validação
		if (proprioTerceiroLocalizacaoEstoque == null || proprioTerceiroGrupoProduto == null) {
			return;
		}
		
		//se forem iguais é valido, porem se forem diferentes deverá retornar erro
		if (!proprioTerceiroLocalizacaoEstoque.equals(proprioTerceiroGrupoProduto)){

			String produtoString = produto.toFormattedString() + " (" + proprioTerceiroGrupoProduto.toString() + ") ";
			String localizacaoString = movimentoEstoque.getLocalizacaoEstoque().toFormattedString() + " (" + proprioTerceiroLocalizacaoEstoque.toString() + ") ";

			String message = DefaultMessages.formatMessage(
					DefaultMessages.get("TIPO_ESTOQUE_DO_PRODUTO_X_NAO_PODE_SER_DIFERENTE_DO_TIPO_ESTOQUE_DA_LOCALIZACAO_Y"),
					new String[]{produtoString, localizacaoString});
			
			throw new BusinessRuleException(message);
		}
	}

	/**
	 * Valida o vinculo da operacao com a localizacao associada ao movimento: se a operacao que irá efetuar o movimento possuir
	 * uma localizacao analitica associada (destino na entrada, origem na saida), a localizacao do movimento deve ser a mesma.
	 * 
	 * @param movimento - Movimento 
	 */
	protected boolean validaVinculoOperacaoComLocalizacaoEstoque(MovimentoEstoque movimento) {
		// Only normal movements that update quantity are tied to the operation's location. Others
		// pass unconditionally.
		if ( !movimento.isNormal()) {
			return true;
		}
		
		if ( !movimento.atualizaQuantidade()) {
			return true;
		}
		
		if (movimento.isEntrada()) {
			return validaLocalizacao(movimento, movimento.getOperacaoEstoque().getLocalizacaoDestino());
		} else if (movimento.isSaida()) {
			return validaLocalizacao(movimento, movimento.getOperacaoEstoque().getLocalizacaoOrigem());
		}
			
		return true;
	}
	
	private boolean validaLocalizacao(MovimentoEstoque movimentoEstoque, LocalizacaoEstoque localizacaoValida) {
		// A null or non-analytic operation location imposes no restriction. Location equality
		// relies on LocalizacaoEstoque.equals.
		if (localizacaoValida != null && localizacaoValida.isAnalitica() && !movimentoEstoque.getLocalizacaoEstoque().equals(localizacaoValida)) {
			String erro = DefaultMessages.formatMessage(
					DefaultMessages.get("LOCALIZACAO_X_NAO_PODE_SER_UTILIZADA_EM_UM_MOVIMENTO_ESTOQUE_Y_COM_OPERACAO_Z"), 
					new String[]{
					movimentoEstoque.getLocalizacaoEstoque().toFormattedString(),
					EntradaSaida.value(movimentoEstoque.getDmMovimento()).toString(),
					movimentoEstoque.getOperacaoEstoque().toFormattedString()
					});
			// Carries error code MT-1001 so callers can identify this rule.
			throw new BusinessRuleException(ErrorCode.create("MT-1001"),erro);
		}
		
		return true;
	}
}
