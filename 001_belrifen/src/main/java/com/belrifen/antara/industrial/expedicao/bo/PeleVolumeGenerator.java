/*
 * Splits a batch's total area across a number of hides, making one active VolumePele per hide with
 * sequence numbers from 1, and attaches them to the batch's volume. Each hide gets the average
 * area truncated down to a multiple of the management unit's rounding step. The part cut off is
 * carried forward, so whole steps are handed back to later hides.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class PeleVolumeGenerator {

	private final double quantidadePeles;
	private final double quantidadeAreaTotal;
	private final VolumeBatch volumeBatch;

	public PeleVolumeGenerator(VolumeBatch volumeBatch, double quantidadePeles, double quantidadeAreaTotal ) {
		this.volumeBatch = volumeBatch;
		this.quantidadePeles = quantidadePeles;
		this.quantidadeAreaTotal = quantidadeAreaTotal;
	}

	public List<VolumePele> generate() {

		List<VolumePele> peles = new ArrayList<>();

		Produto produto = volumeBatch.getProduto();
		Double arredondamentoDecimal = produto.getUnidadeMedidaGerencial().getArredondamentoDecimal();
		if(arredondamentoDecimal == null){
			throw I18nExceptionFactory.xNaoPossuiYI18nException("UNIDADE_MEDIDA", "ARREDONDAMENTO_DECIMAL");
		}

		int sequencia 	= 0;
		double qtTotalPeles = quantidadePeles;
		double qtRestante = 0d;
		// With a zero or negative hide count no pieces are made, but a volume with no list still
		// gets an empty one.
		if(qtTotalPeles > 0) {
			while(sequencia < qtTotalPeles) {
				sequencia++;

				VolumePele volumePele = new VolumePele();
				volumePele.setVolume( volumeBatch.getVolume() );
				volumePele.setVolumeBatch(volumeBatch);

				Double qtAreaMedia = DecimalUtil.dividir(quantidadeAreaTotal, qtTotalPeles, 15);
				Double qtAreaMediaNova = getQtAreaMediaTruncada(qtAreaMedia, arredondamentoDecimal);
				qtRestante += DecimalUtil.subtrair(qtAreaMedia, qtAreaMediaNova, 15);

				// Once the carried remainder reaches one step, that step goes to the current hide.
				// Example: area 10 over 3 hides with step 0.01 gives 3.33 per hide and about
				// 0.0033 carried each time, so the third hide ends at 3.34, through this step or
				// the last-hide rule below, and the total is 10.00.
				if(qtRestante >= arredondamentoDecimal) {
					qtAreaMediaNova = qtAreaMediaNova + arredondamentoDecimal;
					qtRestante -= arredondamentoDecimal;
				}

				// On the last hide, a remainder above half a step and at most one step is rounded
				// up into that hide.
				if(sequencia == qtTotalPeles
						&& qtRestante > arredondamentoDecimal - arredondamentoDecimal * 0.5
						&& qtRestante <= arredondamentoDecimal ) {
					qtAreaMediaNova = qtAreaMediaNova + arredondamentoDecimal;
				}

				volumePele.setQtArea(qtAreaMediaNova);
				volumePele.setSituacao(AtivoInativo.ATIVO);
				volumePele.setUsuarioStamp(volumeBatch.getVolume().getUsuarioStamp());
				volumePele.setSequencia(sequencia);

				peles.add(volumePele);
			}
		}

		if(volumeBatch.getVolume().getPeles() == null) {
			volumeBatch.getVolume().setPeles(peles);
		} else {
			volumeBatch.getVolume().getPeles().addAll(peles);
		}

		return peles;
	}

	private Double getQtAreaMediaTruncada(Double qtAreaMedia, Double arredondamento) {

		return Math.floor(qtAreaMedia / arredondamento) * arredondamento;
	}

}
