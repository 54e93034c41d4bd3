/*
 * Nineteen constants, each carrying a distinct three-letter code that getValue returns. There is
 * no label and no toString override, so toString gives the constant name, and no lookup from code
 * to constant is provided.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum ReprocessamentoExecutorEnum implements EnumDomain {

	EXPEDIENTE_MATERIA_PRIMA("EMP"),
	EXPEDIENTE_SUB_PRODUTO("ESP"),
	EXPEDIENTE_CORTE("ECT"),
	OP_CLASSIFICACAO("OCL"),
	OP_DESCLASSIFICACAO("ODE"),
	OP_SUB_PRODUTO("OSP"),
	OP_MATERIA_PRIMA("OMP"),
	OP_CORTE("OCT"),
	VOLUME_AGRUPADOR("VAG"),
	VOLUME_DESMEMBRADOR("VDE"),
	VOLUME_MATERIA_PRIMA("VMP"),
	VOLUME_CLASSIFICACAO("VCL"),
	VOLUME_MANUTENCAO("VMA"),
	VOLUME_RECEBIMENTO("VRE"),
	VOLUME_ROMANEIO("VRO"),
	VOLUME_PLANO_CARGA_TRANSFERENCIA("VPC"),
	REQUISICAO_ESTOQUE("REQ"),
	NOTA_CLIENTE("NCL"),
	RECEBIMENTO_ROMANEIO("RRO"),
	/**
	 * The trailing comma before the semicolon is legal Java and lets constants be appended without
	 * touching the previous line.
	 */
	;

	private String value;

	private ReprocessamentoExecutorEnum(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

}
