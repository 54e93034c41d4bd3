/*
 * Fills the MovimentoEstoque returned by getResult() with a regularization exit movement for one
 * volume batch balance. Date, quantities, product, batch and company come from the
 * SaldoVolumeBatchDTO. The stock location and the operation come from the MesaClassificacao. The
 * operation's own direction, quantity and value update flags and movement type are copied onto the
 * movement, so changing the table's exit operation changes how this movement affects stock.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import org.joda.time.LocalDate;

public class MovimentoBuilderRegularizacaoClassificacaoVolume extends MovimentoEstoqueBuilder{

	private final SaldoVolumeBatchDTO saldoVolumeBatchDTO;
	private final MesaClassificacao mesaClassificacao;
	private final String usuarioStamp;

	public MovimentoBuilderRegularizacaoClassificacaoVolume(SaldoVolumeBatchDTO saldoVolumeBatchDTO,
			MesaClassificacao mesaClassificacao,
			String usuarioStamp) {
		this.saldoVolumeBatchDTO = saldoVolumeBatchDTO;
		this.mesaClassificacao = mesaClassificacao;
		this.usuarioStamp = usuarioStamp;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		// Read once so every operation-derived field below comes from the same OperacaoEstoque; if
		// the table has no exit regularization operation, the getDmMovimento call below throws
		// NullPointerException.
		OperacaoEstoque operacaoEstoqueSaidaRegularizacao = mesaClassificacao.getOperacaoEstoqueSaidaRegularizacao();

		// The movement is dated on the balance date, while the processing date set further down is
		// today's date from new LocalDate().
		movimentoEstoque.setDtMovimento(saldoVolumeBatchDTO.getDtSaldo());
		movimentoEstoque.setUsuarioStamp(usuarioStamp);
		movimentoEstoque.setOperacaoEstoque(operacaoEstoqueSaidaRegularizacao);
		movimentoEstoque.setLocalizacaoEstoque(mesaClassificacao.getLocalizacaoEstoque());
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.CLASSIFICACAO_VOLUME.getValue());
		movimentoEstoque.setQtMovimento(saldoVolumeBatchDTO.getQtPrincipal());
		movimentoEstoque.setQtMovimentoGer(saldoVolumeBatchDTO.getQtGerencial());
		// Company is taken from the batch, not from the table's stock location.
		movimentoEstoque.setEmpresa(saldoVolumeBatchDTO.getVolumeBatch().getEmpresa());
		movimentoEstoque.setDmMovimento(operacaoEstoqueSaidaRegularizacao.getDmMovimento());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setProduto(saldoVolumeBatchDTO.getProduto());
		movimentoEstoque.setBatch(saldoVolumeBatchDTO.getVolumeBatch());
		movimentoEstoque.setDmAtualizaQtde(operacaoEstoqueSaidaRegularizacao.getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(operacaoEstoqueSaidaRegularizacao.getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(operacaoEstoqueSaidaRegularizacao.getDmTipoMovimento());
		// Document number is the batch's formatted text, tying the movement back to the volume
		// batch it regularizes.
		movimentoEstoque.setNrDocumento(saldoVolumeBatchDTO.getVolumeBatch().toFormattedString());
	}

}
