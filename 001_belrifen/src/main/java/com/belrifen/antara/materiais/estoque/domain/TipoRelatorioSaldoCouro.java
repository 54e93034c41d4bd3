/*
 * Enumerates report types, each pairing a short code returned by getValue with a label built from
 * DefaultMessages keys, and toString returns that label. Labels are resolved once when the enum
 * class initializes, while tiposRelatoriosDomain looks the keys up again on every call to build a
 * Domain of all fourteen constants with their labels.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioSaldoCouro implements EnumDomain {
	PELE_BRUTA("PB", DefaultMessages.get("PELE_BRUTA")),
	/**
	 * The label joins two message keys with " - ", so the text shown depends on both entries. The
	 * domain list below repeats the same expression and must change with it.
	 */
	FASE_1_RASTREABILIDADE("F1R", DefaultMessages.get("FASE_1") + " - " + DefaultMessages.get("RASTREABILIDADE")),
	CROMO("CR", DefaultMessages.get("CROMO")),
	WET_BLUE("WB", DefaultMessages.get("WET_BLUE")),
	FASE_2("F2", DefaultMessages.get("FASE_2")),
	CRUST("CRT", DefaultMessages.get("CRUST")),
	FASE_3("F3", DefaultMessages.get("FASE_3")),
	RESUMO_ESTOQUE_FABRICACAO("REF", DefaultMessages.get("RESUMO_ESTOQUE_FABRICACAO")),	
	/**
	 * Variants built from a base key plus a suffix key are joined by a single space, unlike the
	 * dash used in FASE_1_RASTREABILIDADE.
	 */
	RESUMO_ESTOQUE_FABRICACAO_COM_QUEBRA("REFQ", DefaultMessages.get("RESUMO_ESTOQUE_FABRICACAO") + " " + DefaultMessages.get("COM_QUEBRA")),	
    SALDO_COURO("SC",DefaultMessages.get("SALDO_COURO")),
    SALDO_COURO_SINTETICO("SCS",DefaultMessages.get("SALDO_COURO") + " " + DefaultMessages.get("SINTETICO")),
    SALDO_COURO_ANIMAL("SCA",DefaultMessages.get("SALDO_COURO") + " " + DefaultMessages.get("ANIMAL")),
    PRODUTO("P",DefaultMessages.get("PRODUTO")),
    PRODUTO_SINTETICO("PS",DefaultMessages.get("PRODUTO") + " " + DefaultMessages.get("SINTETICO"));

	/**
	 * Short code such as "F1R", unique per constant, exposed by getValue and distinct from the
	 * constant name.
	 */
	private String value;
	private String meaning;
	
	private TipoRelatorioSaldoCouro(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Returns the localized label, not the constant name, so code that needs the name must call
	 * name().
	 */
	public String toString() {
		return this.meaning;
	}
	
	/**
	 * Both arrays follow declaration order, constant by constant, so the nth label belongs to the
	 * nth constant. A new constant needs an entry in each array at the same position.
	 */
	public static Domain tiposRelatoriosDomain(){
		return new Domain(new TipoRelatorioSaldoCouro[] {PELE_BRUTA,
                                                         FASE_1_RASTREABILIDADE,
                                                         CROMO,
                                                         WET_BLUE,
                                                         FASE_2,
                                                         CRUST,
                                                         FASE_3,
                                                         RESUMO_ESTOQUE_FABRICACAO,
                                                         RESUMO_ESTOQUE_FABRICACAO_COM_QUEBRA,
                                                         SALDO_COURO,
                                                         SALDO_COURO_SINTETICO,
                                                         SALDO_COURO_ANIMAL,
                                                         PRODUTO,
                                                         PRODUTO_SINTETICO
				}, new String[] {DefaultMessages.get("PELE_BRUTA"),
						DefaultMessages.get("FASE_1") + " - " + DefaultMessages.get("RASTREABILIDADE"),
						DefaultMessages.get("CROMO"),
						DefaultMessages.get("WET_BLUE"),
						DefaultMessages.get("FASE_2"),
						DefaultMessages.get("CRUST"),
						DefaultMessages.get("FASE_3"),
						DefaultMessages.get("RESUMO_ESTOQUE_FABRICACAO"),	
						DefaultMessages.get("RESUMO_ESTOQUE_FABRICACAO") + " " + DefaultMessages.get("COM_QUEBRA"),
						DefaultMessages.get("SALDO_COURO"),
						DefaultMessages.get("SALDO_COURO") + " " + DefaultMessages.get("SINTETICO"),
						DefaultMessages.get("SALDO_COURO") + " " + DefaultMessages.get("ANIMAL"),
						DefaultMessages.get("PRODUTO"),
						DefaultMessages.get("PRODUTO") + " " + DefaultMessages.get("SINTETICO")});
	}}
