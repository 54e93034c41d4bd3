/*
 * Enumerates collection statuses with two-letter codes such as NO, PO and DD. Each constant's
 * label is resolved through DefaultMessages when the enum is initialised, and toString returns
 * that label unchanged. tipoCobranca builds a Domain that pairs all eleven constants with display
 * labels, and it composes several of those labels from separate message words.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCobranca  implements EnumDomain  {

	/**
	 * The labels are fixed at class load, so toString keeps the text resolved at that moment for
	 * the rest of the run.
	 */
	NORMAL("NO",DefaultMessages.get("NORMAL")),
	PROTESTO("PO",DefaultMessages.get("PROTESTO")),
	MOROSOS("MO",DefaultMessages.get("MOROSOS")),
	JURIDICO("JU",DefaultMessages.get("JURIDICO")),
	BANCO("BA",DefaultMessages.get("BANCO")),
	ENCAMINHAR_BANCO("EB",DefaultMessages.get("ENCAMINHAR_BANCO")),
	TRANSFERENCIA_DE_ICMS("TR",DefaultMessages.get("TRANSFERENCIA_DE_ICMS")),
	ENCAMINHAR_CARTORIO("EC",DefaultMessages.get("ENCAMINHAR_CARTORIO")),
	ENCAMINHAR_JURIDICO("EJ",DefaultMessages.get("ENCAMINHAR_JURIDICO")),
	RETORNAR_JURIDICO("RJ",DefaultMessages.get("RETORNAR_JURIDICO")),
	DUPLICATA_DESCONTADA("DD",DefaultMessages.get("DUPLICATA_DESCONTADA"))
	;

	private String value;
	private String meaning;

	TipoCobranca(String value,String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * The Domain labels are not always the constant labels. Five of them join two message words
	 * with a space: ENCAMINHAR_BANCO shows ENCAMINHAR plus BANCO, and the same pattern applies to
	 * ENCAMINHAR_CARTORIO, ENCAMINHAR_JURIDICO, RETORNAR_JURIDICO and DUPLICATA_DESCONTADA. The
	 * other six reuse the constant's own key. The array order matches declaration order.
	 */
	public static Domain tipoCobranca(){
		return new Domain(new TipoCobranca[]{
				TipoCobranca.NORMAL,
				TipoCobranca.PROTESTO,
				TipoCobranca.MOROSOS,
				TipoCobranca.JURIDICO,
				TipoCobranca.BANCO,
				TipoCobranca.ENCAMINHAR_BANCO,
				TipoCobranca.TRANSFERENCIA_DE_ICMS,
				TipoCobranca.ENCAMINHAR_CARTORIO,
				TipoCobranca.ENCAMINHAR_JURIDICO,
				TipoCobranca.RETORNAR_JURIDICO,
				TipoCobranca.DUPLICATA_DESCONTADA}, 
			new String[]{
					DefaultMessages.get("NORMAL"),
					DefaultMessages.get("PROTESTO"),
					DefaultMessages.get("MOROSOS"),
					DefaultMessages.get("JURIDICO"),
					DefaultMessages.get("BANCO"),
					DefaultMessages.get("ENCAMINHAR") + " " + DefaultMessages.get("BANCO"),
					DefaultMessages.get("TRANSFERENCIA_DE_ICMS"),
					DefaultMessages.get("ENCAMINHAR")+ " "+ DefaultMessages.get("CARTORIO"),
					DefaultMessages.get("ENCAMINHAR")+ " "+ DefaultMessages.get("JURIDICO"),
					DefaultMessages.get("RETORNAR")+ " "+ DefaultMessages.get("JURIDICO"),
					DefaultMessages.get("DUPLICATA")+ " "+ DefaultMessages.get("DESCONTADA")});
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Returns the text stored at initialisation and does no lookup.
	 */
	@Override
	public String toString() {
		return meaning;
	}
}
