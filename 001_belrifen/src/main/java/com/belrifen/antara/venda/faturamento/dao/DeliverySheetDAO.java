/*
 * Declares delivery sheet persistence together with lookups of romaneios available to a sheet
 * within a date range, and of romaneios and volumes reached from a sheet item. It also declares
 * unlinking a sheet's romaneios from its items and initializing a sheet's romaneio links.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.domain.DeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheetRomaneio;
import com.belrifen.antara.venda.faturamento.domain.ItemDeliverySheet;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;

import java.util.List;

import org.joda.time.LocalDate;

public interface DeliverySheetDAO {

	void initializeRomaneios(List<DeliverySheetRomaneio> deliverySheetRomaneios);

	DeliverySheet save(DeliverySheet bean);
	DeliverySheet load(Integer idDeliverySheet);
	void delete(DeliverySheet bean);
	/**
	 * The date bounds are passed separately from the example object rather than being set on it.
	 */
	List<DeliverySheet> queryByExample(DeliverySheet example, LocalDate dtInicial, LocalDate dtFinal);
	
	List<Romaneio> findRomaneiosDisponiveis(DeliverySheet deliverySheet, LocalDate dtInicial, LocalDate dtFinal);
	List<Romaneio> findRomaneios(ItemDeliverySheet itemDeliverySheet);
	List<RomaneioVolume> findRomaneiosVolumes(ItemDeliverySheet itemDeliverySheet);

	void desvinculaRomaneiosItens(DeliverySheet bean);
}
