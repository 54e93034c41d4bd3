/*
 * Defines the three report choices for linking order items to customer invoices and packing slips,
 * each pairing a code ("1" to "3") with a translated label. The same labels also populate a
 * selectable Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum implements EnumDomain {
	/**
	 * The label is built from message keys while the enum class initializes, so the text is fixed
	 * from then on. For example, the "3" label is the NOTA_CLIENTE text, "/", the ROMANEIO text, a
	 * space, then the A_FATURAR text.
	 */
	NOTA_CLIENTE_A_FATURAR("1",DefaultMessages.get("NOTA_CLIENTE")+" "+DefaultMessages.get("A_FATURAR")),
	ROMANEIO_A_FATURAR("2",DefaultMessages.get("ROMANEIO")+" "+DefaultMessages.get("A_FATURAR")),
	NOTA_CLIENTE_ROMANEIO_A_FATURAR("3",DefaultMessages.get("NOTA_CLIENTE") + "/" + DefaultMessages.get("ROMANEIO")+" "+DefaultMessages.get("A_FATURAR"));
	
	private String value;
	private String meaning;
	
	private VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum( String value, String meaning ) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Looks up each label again on every call, while toString keeps the text captured at
	 * initialization. Label order matches constant order.
	 */
	public static Domain opcaoEnum() {
		return new Domain( new VinculoItemPedidoNotaClienteRomaneioTipoRelatorioEnum[]{ NOTA_CLIENTE_A_FATURAR, ROMANEIO_A_FATURAR, NOTA_CLIENTE_ROMANEIO_A_FATURAR }, new String[]{ DefaultMessages.get("NOTA_CLIENTE")+" "+DefaultMessages.get("A_FATURAR"), DefaultMessages.get("ROMANEIO")+" "+DefaultMessages.get("A_FATURAR"), DefaultMessages.get("NOTA_CLIENTE") + "/" + DefaultMessages.get("ROMANEIO")+" "+DefaultMessages.get("A_FATURAR") } );
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return meaning;
	}
}
