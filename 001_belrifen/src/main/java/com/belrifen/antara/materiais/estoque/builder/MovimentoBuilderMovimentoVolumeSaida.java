/*
 * Builds the outgoing (SAIDA) stock movement for one batch balance of a volume movement, taking
 * the same inputs as the entry builder. The record is posted at the volume movement's source
 * location under its exit operation. Batch, product and quantities come from the
 * SaldoVolumeBatchDTO, and the caller supplies the company.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import org.joda.time.LocalDate;

public class MovimentoBuilderMovimentoVolumeSaida extends
		MovimentoEstoqueBuilder {
	
	private MovimentoVolume movimentoVolume;
	private SaldoVolumeBatchDTO saldoVolumeBatch;
	private Empresa empresa;
	
	public MovimentoBuilderMovimentoVolumeSaida(MovimentoVolume movimentoVolume, SaldoVolumeBatchDTO saldoVolumeBatch, Empresa empresa) {
		this.movimentoVolume = movimentoVolume;
		this.saldoVolumeBatch = saldoVolumeBatch;
		this.empresa = empresa;
	}

	@Override
	public void buildMovimentoEstoque() { 
		MovimentoEstoque movimentoEstoque = this.getResult();
		movimentoEstoque.setEmpresa(empresa);
		movimentoEstoque.setUsuarioStamp(movimentoVolume.getUsuarioStamp());
		movimentoEstoque.setBatch(saldoVolumeBatch.getVolumeBatch());
		// The source location and exit operation are used here, where the entry side uses the
		// destination location and entry operation.
		movimentoEstoque.setLocalizacaoEstoque(movimentoVolume.getLocalizacaoEstoqueOrigem());
		movimentoEstoque.setOperacaoEstoque(movimentoVolume.getOperacaoEstoqueSaida());
		movimentoEstoque.setDtMovimento(movimentoVolume.getDtMovimento());
		movimentoEstoque.setQtMovimento(saldoVolumeBatch.getQtPrincipal());
		movimentoEstoque.setQtMovimentoGer(saldoVolumeBatch.getQtGerencial());
		movimentoEstoque.setProduto(saldoVolumeBatch.getProduto());
		movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.MOVIMENTO_VOLUME.getValue());

		// The processing date is today, while the movement date above comes from the volume
		// movement and may be earlier.
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setNrDocumento(saldoVolumeBatch.getVolumeBatch().toFormattedString());
		movimentoEstoque.setDmTipoMovimento(movimentoVolume.getOperacaoEstoqueSaida().getDmTipoMovimento());
		
		// MOVIMENTO_VOLUME stays as the origin only when the volume movement has no origin of its
		// own.
		if(movimentoVolume.getDmOrigemMovimento()!=null){
			movimentoEstoque.setDmOrigemMovimento(movimentoVolume.getDmOrigemMovimento());
		
		}
	}
}
