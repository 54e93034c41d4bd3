/*
 * Validates a volume maintenance request row by row. Each batch change must name its exit and
 * entry stock operations and locations and must have a product. When the product differs from the
 * origin batch's product, it must also go to a different batch. A separate query reports whether
 * any product change also changes the unit of measure or the management unit.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;

public class ValidadorManutencaoVolume {

	public void validar(ManutencaoVolumeDTO bean) {

		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {

			validaOperacoesEstoques(manutencaoVolumeBatch);
			// The product check comes before the comparison below, which calls equals on that
			// product.
			validaProduto(manutencaoVolumeBatch);

			if ( !manutencaoVolumeBatch.getProduto().equals(manutencaoVolumeBatch.getProdutoBatchOrigem()) ) {

				validaBatches(manutencaoVolumeBatch);
			}
		}
	}

	private void validaBatches(ManutencaoVolumeBatch manutencaoVolumeBatch) {

		if ( batchOrigemDestinoSaoIguais(manutencaoVolumeBatch) ) {

			throw new BusinessRuntimeException("Para realizar manutencao do volume, o batch destino deve ser um novo batch");

		}
	}

	private boolean batchOrigemDestinoSaoIguais(ManutencaoVolumeBatch bean) {

		// Two batches count as the same when the objects are equal or when both number and year
		// match, so a new batch object that reuses an existing number and year is still refused.
		return bean.getVolumeBatchOrigem().equals(bean.getVolumeBatchDestino())
				|| ( bean.getVolumeBatchOrigem().getNrBatch().equals(bean.getVolumeBatchDestino().getNrBatch())
				&& bean.getVolumeBatchOrigem().getNrAno().equals(bean.getVolumeBatchDestino().getNrAno()) );

	}

	private void validaProduto(ManutencaoVolumeBatch manutencaoVolumeBatch) {

		if (manutencaoVolumeBatch.getProduto() == null) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create()
							.concatI18n("DEVE_SER_INFORMADO_UM_PRODUTO_AO_BATCH_X")
							.with(manutencaoVolumeBatch.getVolumeBatchDestino().toFormattedString())
							.end()
			);
		}
	}

	/**
	 * Returns true at the first row whose product changed and whose unit or management unit
	 * differs from the origin product's; rows with an unchanged product are skipped. It uses the
	 * product without a null check, so it expects rows that validar accepts.
	 */
	public boolean hasProdutoWithUnidadeMedidaDiferente(ManutencaoVolumeDTO bean) {

		boolean result = false;

		for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencoesVolumesBatches()) {

			if (! manutencaoVolumeBatch.getProduto().equals(manutencaoVolumeBatch.getProdutoBatchOrigem()) ) {

				result = verificaUnidadesMedida(manutencaoVolumeBatch);

				if (result)
					break;
			}
		}

		return result;
	}

	private boolean verificaUnidadesMedida(ManutencaoVolumeBatch bean) {

		return  !bean.getProdutoBatchOrigem().getUnidadeMedida().equals(bean.getProduto().getUnidadeMedida())
				|| !bean.getProdutoBatchOrigem().getUnidadeMedidaGerencial().equals(bean.getProduto().getUnidadeMedidaGerencial());
	}

	/**
	 * The checks run in the order exit operation, exit location, entry operation, entry location,
	 * and only the first missing one is reported.
	 */
	private void validaOperacoesEstoques(ManutencaoVolumeBatch bean) {

		if (bean.getOperacaoEstoqueOrigem() == null) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("OPERACAO_ESTOQUE_SAIDA").end()
			);
		}

		if (bean.getLocalizacaoEstoqueOrigem() == null) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("LOCALIZACAO_ESTOQUE_SAIDA").end()
			);
		}

		if (bean.getOperacaoEstoqueDestino() == null) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("OPERACAO_ESTOQUE_ENTRADA").end()
			);
		}

		if (bean.getLocalizacaoEstoqueDestino() == null) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create().concatI18n("X_IS_REQUIRED").withI18n("LOCALIZACAO_ESTOQUE_ENTRADA").end()
			);
		}
	}
}
