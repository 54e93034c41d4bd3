/*
 * Builds the classification-volume movement that moves a volume batch's balance at a given
 * location, taking the principal and gerencial quantities straight from the balance DTO. The batch
 * inside the DTO supplies the company, user, product and document number. The given operation
 * supplies the direction and movement type. All inputs arrive through the constructor, so no
 * collaborator has to be set before building.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import org.joda.time.LocalDate;

public class MovimentoBuilderEncerramentoClassificacao extends MovimentoEstoqueBuilder {

	private final OperacaoEstoque		operacaoEstoque;
	private final LocalizacaoEstoque	localizacaoEstoque;
	private final SaldoVolumeBatchDTO	saldoVolumeBatch;

	public MovimentoBuilderEncerramentoClassificacao(OperacaoEstoque operacaoEstoque, LocalizacaoEstoque localizacaoEstoque, SaldoVolumeBatchDTO saldoVolumeBatch) {
		this.operacaoEstoque = operacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		this.saldoVolumeBatch = saldoVolumeBatch;
	}

	@Override
	public void buildMovimentoEstoque() {

		// The DTO contributes only quantities; every other descriptive field comes from this
		// batch.
		VolumeBatch volumeBatch = saldoVolumeBatch.getVolumeBatch();
		MovimentoEstoque movimentoEstoque = this.getResult();

		movimentoEstoque.setEmpresa(volumeBatch.getEmpresa());
		movimentoEstoque.setUsuarioStamp(volumeBatch.getUsuarioStamp());
		movimentoEstoque.setBatch(volumeBatch);
		// The movement date is the current day, the same as the processing date.
		movimentoEstoque.setDtMovimento(new LocalDate());
		movimentoEstoque.setProduto(volumeBatch.getProduto());
		movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoque);
		movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
		// The direction follows the operation, so the same builder can produce either an entry or
		// an exit.
		movimentoEstoque.setDmMovimento(operacaoEstoque.getDmMovimento());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.CLASSIFICACAO_VOLUME.getValue());
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setNrDocumento(volumeBatch.toFormattedString());
		movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
		movimentoEstoque.setQtMovimento(saldoVolumeBatch.getQtPrincipal());
		movimentoEstoque.setQtMovimentoGer(saldoVolumeBatch.getQtGerencial());

	}

}
