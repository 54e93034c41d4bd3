/*
 * Adapts one ficha técnica raw-material line to ConsumoMaterialConfig. The product and material
 * percentage are copied as they are. The yield-loss and declassification percentages are turned
 * into retention factors once, in the constructor, by calculaPercentual. The getters only return
 * those stored values or constants.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class MateriaPrima implements ConsumoMaterialConfig {

	private Double peQuebraRendimento;
	private Produto produto;
	private Double peMaterial;
	private Double peDesclassificacao;

	public MateriaPrima(final FtMateriaPrima ftMateriaPrima,
			final Double peQuebraRendimento,
			final FtEspessuraItem ftEspessuraItem) {
		// ftMateriaPrima and ftEspessuraItem must be non-null, or this line or the
		// declassification line below throws NullPointerException.
		this.produto = ftMateriaPrima.getProduto();
		this.peQuebraRendimento = calculaPercentual(peQuebraRendimento);
		this.peMaterial = ftMateriaPrima.getPeMateriaPrima();
		this.peDesclassificacao = calculaPercentual(ftEspessuraItem
				.getPeDesclassificacao());
	}

	/**
	 * Converte um percentual de perda no fator de aproveitamento (1 - percentual / 100).
	 */
	private Double calculaPercentual(final Double percentual) {
		// A missing percentage means no loss, so it gives the neutral factor 1.
		if (percentual == null) {
			return 1D;
		}
		// Example: 5 gives 5 / 100 = 0.05, then 1 - 0.05 = 0.95, with 3 passed to both DecimalUtil
		// calls.
		return DecimalUtil.subtrair(3, new Number[] { 1D, DecimalUtil.dividir(
				percentual, 100D, 3) });
	}

	@Override
	public Produto getProduto() {
		return this.produto;
	}

	@Override
	public Double getPeMaterial() {
		return this.peMaterial;
	}

	@Override
	public Double getPeQuebraRendimento() {
		return this.peQuebraRendimento;
	}

	@Override
	public Double getFatorQuantidade() {
		return 1D;
	}

	@Override
	public UnidadeMedida getUnidadeMedidaFator() {
		return null;
	}

	@Override
	public Double getPeDesclassificacao() {
		return this.peDesclassificacao;
	}

}
