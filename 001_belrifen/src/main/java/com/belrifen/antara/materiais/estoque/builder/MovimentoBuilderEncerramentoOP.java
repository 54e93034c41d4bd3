/*
 * Builds the exit movement for closing a production order batch at a location. setSaldoProdutoDAO
 * must be called before buildMovimentoEstoque, which reads the batch's balance for the closing
 * date and location through the DAO. A total closing takes the stored gerencial balance. A partial
 * closing computes a proportional gerencial quantity and rounds it to the product's gerencial unit
 * precision. The origin code is decided by the production order itself.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.ordemproducao.bo.CalculadorQuantidadesOP;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class MovimentoBuilderEncerramentoOP extends MovimentoEstoqueBuilder {

	private final EncerramentoOP encerramentoOP;

	private SaldoProdutoDAO saldoProdutoDAO;

	public MovimentoBuilderEncerramentoOP(EncerramentoOP encerramentoOP) {
		this.encerramentoOP = encerramentoOP;
	}

	public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
		this.saldoProdutoDAO = saldoProdutoDAO;
	}

	@Override
	public void buildMovimentoEstoque() {

		MovimentoEstoque movimentoEstoque = getResult();

		movimentoEstoque.setDtMovimento(encerramentoOP.getDtEncerramento());

		// quantidade movimento
		movimentoEstoque.setQtMovimento(encerramentoOP.getQtEncerramento().doubleValue());

		movimentoEstoque.setUsuarioStamp(encerramentoOP.getUsuarioStamp());

		// The origin code comes from the order instead of a fixed enum value.
		movimentoEstoque.setDmOrigemMovimento(encerramentoOP.getOrdemProducao().defineOrigemMovimentoEncerramento());

		movimentoEstoque.setOperacaoEstoque(encerramentoOP.getOperacaoEstoque());

		// The balance is queried for the batch, the closing date and the closing location.
		SaldoProdutoDTO saldoOpLocalizacao = saldoProdutoDAO.getSaldoBatchLocal(encerramentoOP.getOrdemProducaoBatch(),encerramentoOP.getDtEncerramento() , encerramentoOP.getLocalizacaoEstoque());

		// quantidade gerencial
		if(encerramentoOP.isEncerramentoTotal()){
			// A total closing moves the stored gerencial balance without any rounding.
			movimentoEstoque.setQtMovimentoGer(saldoOpLocalizacao.getQtEstoqueGer());
		}else{
			// A partial closing prorates the gerencial quantity from the principal closing
			// quantity and the balance DTO.
			Double qtGerProporcionalQtPrincipal = CalculadorQuantidadesOP.calcularQtGerProporcionalQtPrincipal(encerramentoOP.getQtEncerramento(), saldoOpLocalizacao);
			UnidadeMedida unidadeMedidaGerencial = encerramentoOP.getOrdemProducaoBatch().getProduto().getUnidadeMedidaGerencial();
			// Rounds to the decimal places configured on the product's gerencial unit. For
			// example, with 2 places, 12.3456 becomes 12.35.
			movimentoEstoque.setQtMovimentoGer(DecimalUtil.arredondar(qtGerProporcionalQtPrincipal,unidadeMedidaGerencial.getNrCasasArrendondamento()));
		}

		// localizacao e empresa
		movimentoEstoque.setLocalizacaoEstoque(encerramentoOP.getLocalizacaoEstoque());
		movimentoEstoque.setEmpresa(encerramentoOP.getLocalizacaoEstoque().getEmpresa());

		movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());

		movimentoEstoque.setProduto(encerramentoOP.getOrdemProducaoBatch().getProduto());
		movimentoEstoque.setBatch(encerramentoOP.getOrdemProducaoBatch());
		// This re-assigns the operation already set earlier in the method.
		movimentoEstoque.setOperacaoEstoque(encerramentoOP.getOperacaoEstoque());
		movimentoEstoque.setDmAtualizaQtde(encerramentoOP.getOperacaoEstoque().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(encerramentoOP.getOperacaoEstoque().getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(encerramentoOP.getOperacaoEstoque().getDmTipoMovimento());
		movimentoEstoque.setNrDocumento(encerramentoOP.getOrdemProducao().toFormatedString());

	}

}
