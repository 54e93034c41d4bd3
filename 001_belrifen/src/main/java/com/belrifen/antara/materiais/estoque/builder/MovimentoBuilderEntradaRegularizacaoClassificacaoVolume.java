/*
 * Builds a regularization entry movement that adds a caller-given number of skins to a batch at
 * the classification table's location. The gerencial quantity is the skin count times a per-skin
 * factor. The factor is normally the batch-location balance's gerencial-to-principal ratio. If the
 * skin count or either balance quantity is zero, the factor comes from
 * ClassificacaoRegularizacaoVolumeService instead. In that case
 * setClassificacaoRegularizacaoVolumeService must have been called before buildMovimentoEstoque.
 * The operation, direction and flags all come from the table's entry-regularization operation.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.classificacao.bo.ClassificacaoRegularizacaoVolumeService;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class MovimentoBuilderEntradaRegularizacaoClassificacaoVolume extends MovimentoEstoqueBuilder {
	private final MesaClassificacao						mesaClassificacao;
	private final String								usuarioStamp;
	private final Double								qtPelesRegularizar;
	private final SaldoProdutoBatchLocalDTO				saldoBatchLocal;
	/**
	 * Injected through the setter and read only in the fallback branch of getFatorGerencial.
	 */
	private ClassificacaoRegularizacaoVolumeService		classificacaoRegularizacaoVolumeService;

	public MovimentoBuilderEntradaRegularizacaoClassificacaoVolume(Double qtPelesRegularizar, SaldoProdutoBatchLocalDTO saldoBatchLocal, MesaClassificacao mesaClassificacao, String usuarioStamp) {
		this.qtPelesRegularizar = qtPelesRegularizar;
		this.saldoBatchLocal = saldoBatchLocal;
		this.mesaClassificacao = mesaClassificacao;
		this.usuarioStamp = usuarioStamp;
	}

	public void setClassificacaoRegularizacaoVolumeService(ClassificacaoRegularizacaoVolumeService classificacaoRegularizacaoVolumeService){
		this.classificacaoRegularizacaoVolumeService = classificacaoRegularizacaoVolumeService;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		OperacaoEstoque operacaoEstoqueEntradaRegularizacao = mesaClassificacao.getOperacaoEstoqueEntradaRegularizacao();

		// The movement is dated on the balance date, not on the current day.
		movimentoEstoque.setDtMovimento(saldoBatchLocal.getDtSaldo());
		movimentoEstoque.setUsuarioStamp(usuarioStamp);
		movimentoEstoque.setOperacaoEstoque(operacaoEstoqueEntradaRegularizacao);
		movimentoEstoque.setLocalizacaoEstoque(mesaClassificacao.getLocalizacaoEstoque());
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.CLASSIFICACAO_VOLUME.getValue());
		movimentoEstoque.setQtMovimento(qtPelesRegularizar.doubleValue());
		movimentoEstoque.setQtMovimentoGer(calculaQtdeGerencial());
		movimentoEstoque.setEmpresa(saldoBatchLocal.getBatch().getEmpresa());
		movimentoEstoque.setDmMovimento(operacaoEstoqueEntradaRegularizacao.getDmMovimento());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setProduto(saldoBatchLocal.getProduto());
		movimentoEstoque.setBatch(saldoBatchLocal.getBatch());
		movimentoEstoque.setDmAtualizaQtde(operacaoEstoqueEntradaRegularizacao.getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(operacaoEstoqueEntradaRegularizacao.getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(operacaoEstoqueEntradaRegularizacao.getDmTipoMovimento());
		movimentoEstoque.setNrDocumento(saldoBatchLocal.getBatch().toFormattedString());
	}

	/**
	 * Multiplies the skin count by the factor. For example, 5 skins with a factor of 2.5 give
	 * 12.5.
	 */
	private Double calculaQtdeGerencial(){
		return DecimalUtil.multiplicar(qtPelesRegularizar,getFatorGerencial());
	}

	private Double getFatorGerencial() {
		// Any zero among the three values falls back to the service. A zero balance quantity would
		// make the ratio divide by zero, and a zero gerencial balance would give a factor of 0.
		if(qtPelesRegularizar.doubleValue()==0D || saldoBatchLocal.getQtEstoque().doubleValue()==0D || saldoBatchLocal.getQtEstoqueGer().doubleValue()==0D){
			return classificacaoRegularizacaoVolumeService.getFatorSaldoBatch(saldoBatchLocal.getBatch());
		}
		else {
			// The ratio is computed with scale 3. For example, a gerencial balance of 100 over 40
			// skins gives 2.5 per skin.
			return DecimalUtil.dividir(saldoBatchLocal.getQtEstoqueGer(),saldoBatchLocal.getQtEstoque(),3);
		}
	}

}
