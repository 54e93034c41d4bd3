/*
 * Computes the principal and managerial quantities of an AberturaOP from the items consumed in it
 * and stores both on the AberturaOP. An item's quantity is added directly when its product unit
 * matches the order's unit. Otherwise it is first converted through FatorConversaoBO. For the
 * managerial quantity, a missing factor falls back to an area calculated from the order's article
 * and client. When conversion fails, the order's own quantities are used instead. When
 * aberturaOP.converterMeios() is true, the principal quantity comes from the raw item sum instead.
 */
package com.belrifen.antara.android.aberturaop.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadorProdutoElaboracaoService {

	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	@Resource(name = "ArtigoCompensacaoBO")
	private ArtigoCompensacaoBO artigoCompensacaoBO;

	/**
	 * Calculo de Valores Principal/Gerencial para o Item (Produto Acabado)
	 * com base nos itens consumidos em AberturaOP
	 */
	public void calculaValores(AberturaOP aberturaOP, List<ItemAberturaOP> itensAbertura) {

		double total = 0d;
		double totalGer = 0d;

		boolean converteuUnidadePrincipal = true;
		boolean converteuUnidadeGerencial = true;

		// Raw principal sum with no unit conversion. It is used only in the converterMeios branch.
		Double somaQuantidadePrincipalItens = Double.valueOf(0d);
		int scale = 3;

		// With null items every total stays 0 and both flags stay true, so both quantities end up
		// 0 in every branch.
		if (itensAbertura != null) {

			final OrdemProducao ordemProducao = aberturaOP.getOrdemProducaoBatch().getOrdemProducao();

			for (ItemAberturaOP itemAberturaOP : itensAbertura) {

				// A null principal quantity counts as 0.
				Double quantidade = (itemAberturaOP.getQuantidade() == null) ? 0d : itemAberturaOP.getQuantidade().doubleValue();
				final Double quantidadeGer = itemAberturaOP.getQuantidadeGer();

				somaQuantidadePrincipalItens = DecimalUtil.somar(scale, somaQuantidadePrincipalItens, quantidade);

				if (itemAberturaOP.getProduto().getUnidadeMedidaGerencial().equals(ordemProducao.getUnidadeMedidaGer())) {
					totalGer = DecimalUtil.somar(Double.valueOf(totalGer), Double.valueOf((quantidadeGer == null) ? 0d : quantidadeGer.doubleValue()), scale);
				} else {
					try {
						// The managerial quantity is passed to converteValor unchanged, null
						// included.
						final Double quantidadeConvertida = fatorConversaoBO
								.converteValor(itemAberturaOP.getProduto().getUnidadeMedidaGerencial(),
										aberturaOP.getOrdemProducao().getUnidadeMedidaGer(), quantidadeGer);

						totalGer = DecimalUtil.somar(Double.valueOf(totalGer), quantidadeConvertida, scale);
					} catch (BusinessRuleException e) {
						// Sem fator de conversao, calcula a area a partir do artigo e do cliente da OP
						final Double quantidadeArea = artigoCompensacaoBO
								.calculaAreaParaArtigo(ordemProducao.getArtigo(), ordemProducao.getCliente(), quantidadeGer);
						totalGer = DecimalUtil.somar(Double.valueOf(totalGer), quantidadeArea, scale );
						// Only an area of exactly 0 marks the managerial conversion as failed. Any
						// nonzero area counts as converted.
						if (quantidadeArea == 0d) {
							converteuUnidadeGerencial = false;
						}
					}
				}

				// A zero principal quantity is added directly without conversion, so it can never
				// clear the principal flag.
				if (!(itemAberturaOP.getProduto().getUnidadeMedida().equals(ordemProducao.getUnidadeMedida()))
						&& (quantidade.doubleValue() != 0d)) {

					Double quantidadeConvertida = quantidade;

					try {
						quantidadeConvertida = fatorConversaoBO.converteValor(itemAberturaOP.getProduto().getUnidadeMedida(),
								aberturaOP.getOrdemProducao().getUnidadeMedida(), quantidade);
					} catch (AntaraException e) {
						// The finally block still adds the unconverted quantity. Once this flag is
						// false, though, total is no longer used.
						converteuUnidadePrincipal = false;
					} finally {
						total += quantidadeConvertida;
					}

				} else {
					total += quantidade.doubleValue();
				}

			}
		}


		if (aberturaOP.converterMeios()) {
			// Conversao de meios: a quantidade principal e o dobro da soma dos itens
			final Double qtPrincipal = DecimalUtil.multiplicar(Double.valueOf(2.00d), somaQuantidadePrincipalItens, scale);
			aberturaOP.setQtPrincipal(qtPrincipal);
		} else if (converteuUnidadePrincipal) {
			// Example: two items in the order's unit with quantities 2.5 and 1.5 give a total of
			// 4.0 here.
			aberturaOP.setQtPrincipal(total);
		} else {
			// The fallback message goes to standard output, not to a logger.
			aberturaOP.setQtPrincipal(aberturaOP.getOrdemProducao().getQtPrincipal());
			System.out.println(
					I18nMessage.create().concatI18n("NAO_HA_FATOR_DE_CONVERSAO_DA_UNIDADE_DA_MATERIA_PRIMA_PARA_A_UNIDADE_DO_PRODUTO_EM_ELABORACAO")
							.end().getResult());
		}

		if (converteuUnidadeGerencial) {
			aberturaOP.setQtGerencial(totalGer);
		} else {
			// The managerial fallback is silent, unlike the principal one.
			aberturaOP.setQtGerencial(aberturaOP.getOrdemProducao().getQtGerencial());
		}

	}

}
