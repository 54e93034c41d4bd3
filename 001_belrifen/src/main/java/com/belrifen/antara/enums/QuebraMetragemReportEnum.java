/*
 * Lists the fifteen layouts of a measurement report, each with a single-character code and a
 * message key. toString builds composed labels for the layouts that name two levels. value() maps
 * codes back, and quebraMetragemReport hands the whole enum to EnumToDomainTransformer to get a
 * Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.util.compartilhado.EnumToDomainTransformer;
import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraMetragemReportEnum implements EnumDomain {
	ANALITICO("A", "ANALITICO"),
	ANALITICO_MULTIPLO("M", "ANALITICO_MULTIPLO"),
	ANALITICO_MULTIPLO_2("Y", "ANALITICO_MULTIPLO_2"),
	SINTETICO_CLIENTE("S", "SINTETICO_CLIENTE"),
	SINTETICO_ARTIGO("R", "SINTETICO_ARTIGO"),
	SINTETICO_ARTIGO_2("Z", "SINTETICO_ARTIGO_2"),
	SINTETICO_GRUPO_ARTIGO("G", "SINTETICO_GRUPO_ARTIGO"),
	BENEFICIAMENTO("B", "BENEFICIAMENTO"),
	EXPEDIENTE("E", "EXPEDIENTE"),
	CLIENTE_OP("C", "CLIENTE_OP"),
	ARTIGO_OP("O", "ARTIGO_OP"),
	ANIMAL_BASE_OP("L", "ANIMAL_BASE_OP"),
	FORNECEDOR_EXPEDIENTE("F", "FORNECEDOR_EXPEDIENTE"),
	DESCLASSIFICADAS("D", "DESCLASSIFICADAS"),
	RENDIMENTO_MP_PE_FINAL("1", "RENDIMENTO_MP_PE_FINAL");

	private String value;
	private String meaning;

	QuebraMetragemReportEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

    @Override
	public String toString(){
		// Composed labels join two translated words with " -> "; for example, CLIENTE_OP gives the
		// CLIENTE text, then " -> ", then the OP text in upper case. The two "_2" layouts append "
		// 2" to tell them apart from their base labels.
		switch (this) {
			case ANALITICO_MULTIPLO:
				return DefaultMessages.get("ANALITICO") + " -> " +  DefaultMessages.get("MULTIPLO");
			case ANALITICO_MULTIPLO_2:
				return DefaultMessages.get("ANALITICO") + " -> " +  DefaultMessages.get("MULTIPLO") + " 2";
			case SINTETICO_CLIENTE:
				return DefaultMessages.get("SINTETICO") + " -> " +  DefaultMessages.get("CLIENTE");
			case CLIENTE_OP:
				return DefaultMessages.get("CLIENTE") + " -> " +  DefaultMessages.get("OP").toUpperCase();
			case ARTIGO_OP:
				return DefaultMessages.get("ARTIGO") + " -> " +  DefaultMessages.get("OP").toUpperCase();
			case ANIMAL_BASE_OP:
				return DefaultMessages.get("ANIMAL_BASE") + " -> " +  DefaultMessages.get("OP").toUpperCase();
			case FORNECEDOR_EXPEDIENTE:
				return DefaultMessages.get("FORNECEDOR") + " -> " +  DefaultMessages.get("EXPEDIENTE");
			case SINTETICO_ARTIGO:
				return DefaultMessages.get("SINTETICO") + " -> " + DefaultMessages.get("ARTIGO");
			case SINTETICO_GRUPO_ARTIGO:
				return DefaultMessages.get("SINTETICO") + " -> " + DefaultMessages.get("GRUPO_ARTIGO");
			case SINTETICO_ARTIGO_2:
				return DefaultMessages.get("SINTETICO") + " -> " + DefaultMessages.get("ARTIGO") + " 2";
			// ANALITICO, BENEFICIAMENTO, EXPEDIENTE, DESCLASSIFICADAS and RENDIMENTO_MP_PE_FINAL
			// reach this branch and show their message key translated directly.
			default:
				return DefaultMessages.get(this.meaning);
		}
	}

	/**
	 * Returns the first constant whose code equals the argument, or null; all fifteen codes are
	 * distinct, so any match is unique.
	 */
	public static QuebraMetragemReportEnum value(String value){
		for(QuebraMetragemReportEnum objEnum : QuebraMetragemReportEnum.values()){
			if (objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}

	/**
	 * Unlike the hand-built Domains in sibling enums, this passes the whole enum class, so the
	 * transformer receives every constant without a separate list to maintain.
	 */
	public static Domain quebraMetragemReport(){
		return new EnumToDomainTransformer().transform(QuebraMetragemReportEnum.class);
	}

}
