/*
 * Copies a load plan into another, together with its items and each item's products, so the copy
 * can be saved as a new record. Each level is copied property by property. Ids and stamps are then
 * cleared, parent links point at the new objects, and linked vehicle, ticket, transfer and lot
 * data is dropped. Item dates keep their spacing but move so the first item falls on novaData.
 */
package com.belrifen.antara.materiais.comprascouro.helper;

import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemProduto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class CopiadorDadosPlanoCargaHelper {
	public static void copiarDados(PlanoCarga origem, PlanoCarga destino, LocalDate novaData) {

		BeanUtils.copy(origem, destino);
		// Nullify dados de controle de registros
		destino.setIdPlanoCarga(null);
		destino.setDataStamp(null);
		destino.setUsuarioStamp(null);
		destino.setPlanosCargasItens(new ArrayList<>());

		if (CollectionsUtil.isNotEmpty(origem.getPlanosCargasItens())) {

			for (PlanoCargaItem planoCargaItemOrigem : origem.getPlanosCargasItens()) {
				PlanoCargaItem planoCargaItemDestino = new PlanoCargaItem();
				BeanUtils.copy(planoCargaItemOrigem, planoCargaItemDestino);

				// Nullify dados de controle de registros
				planoCargaItemDestino.setIdPlanoCargaItem(null);
				planoCargaItemDestino.setDataStamp(null);
				planoCargaItemDestino.setUsuarioStamp(null);
				// Every copied item restarts in AGUARDA_VEICULO whatever the origin item's
				// situation.
				planoCargaItemDestino.setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem.AGUARDA_VEICULO);
				// The shift is the number of days from the first origin item's date to novaData.
				// E.g. first item on day 10 and novaData on day 17 give a shift of 7, so an item
				// on day 12 moves to day 19. List order decides the anchor, and each origin item
				// needs a non-null date.
				planoCargaItemDestino.setDtPlanoCargaItem(planoCargaItemOrigem.getDtPlanoCargaItem()
						.plusDays(DateUtils.diferencaEmDias(
								origem.getPlanosCargasItens().get(0).getDtPlanoCargaItem(), 
								novaData)));

				planoCargaItemDestino.setPlanosCargasItensProdutos(new ArrayList<>());
				// Atualiza o 'Pai'
				planoCargaItemDestino.setPlanoCarga(destino);

				planoCargaItemDestino.setPlanoCargaItemVeiculo(null);
				planoCargaItemDestino.setPlanoCargaItemTicket(null);
				planoCargaItemDestino.setPlanoCargaTransferencia(null);
				planoCargaItemDestino.setLoteExpediente(null);

				if (CollectionsUtil.isNotEmpty(planoCargaItemOrigem.getPlanosCargasItensProdutos())) {
					for (PlanoCargaItemProduto planoCargaItemProdutoOrigem : planoCargaItemOrigem
							.getPlanosCargasItensProdutos()) {
						PlanoCargaItemProduto planoCargaItemProdutoDestino = new PlanoCargaItemProduto();
						BeanUtils.copy(planoCargaItemProdutoOrigem, planoCargaItemProdutoDestino);

						// Nullify dados de controle de registros
						planoCargaItemProdutoDestino.setIdPlanoCargaItemProduto(null);
						planoCargaItemProdutoDestino.setDataStamp(null);
						planoCargaItemProdutoDestino.setUsuarioStamp(null);
						// Tacho entries are not copied; each product copy starts with an empty
						// list.
						planoCargaItemProdutoDestino.setPlanosCargasItensProdutosTachos(new ArrayList<>());
						// Atualiza o 'PAI'
						planoCargaItemProdutoDestino.setPlanoCargaItem(planoCargaItemDestino);
						planoCargaItemDestino.addPlanoCargaItemProduto(planoCargaItemProdutoDestino);
					}
				}
				destino.addPlanoCargaItem(planoCargaItemDestino);
			}
		}
	}
}
