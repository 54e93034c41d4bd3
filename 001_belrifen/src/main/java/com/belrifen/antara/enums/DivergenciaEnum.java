/*
 * Catalogues the kinds of divergence, each with a string code, a message key, the
 * TipoDivergenciaEnum group it belongs to, a SimNao flag (dmBloqueia) and an AtivoInativo
 * situation. The codes run from "1" to "15", plus "99". value(String) turns a stored code back
 * into a constant, and toString turns a constant into display text through DefaultMessages.
 * Constants marked INATIVO still appear in values() and getList(), so a caller must filter on
 * getDmSituacao() if it wants only the active ones.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.List;

/**
 * Classe Generica de enumeração
 */
public enum DivergenciaEnum implements EnumDomain {

	//-- Nota Fiscal
	DIVERGENCIA("1", "DIVERGENCIA", TipoDivergenciaEnum.NOTA_FISCAL, SimNao.SIM, AtivoInativo.ATIVO),
	/**
	 * Each constant's meaning repeats its own name. The default branch of toString uses it as the
	 * message key.
	 */
	DIFERENCA_DE_VENCIMENTO("2", "DIFERENCA_DE_VENCIMENTO", TipoDivergenciaEnum.NOTA_FISCAL, SimNao.SIM,AtivoInativo.ATIVO),
	CONTROLE_DE_QUALIDADE_NF("3", "CONTROLE_DE_QUALIDADE_NF", TipoDivergenciaEnum.NOTA_FISCAL, SimNao.NAO, AtivoInativo.INATIVO),
	DIFERENCA_DE_QUANTIDADE("4", "DIFERENCA_DE_QUANTIDADE", TipoDivergenciaEnum.NOTA_FISCAL, SimNao.SIM,AtivoInativo.ATIVO),

	//-- Pedido de Compra
	ALIQUOTA_ICMS("5", "ALIQUOTA_ICMS", TipoDivergenciaEnum.PEDIDO_COMPRA, SimNao.NAO, AtivoInativo.INATIVO),
	TIPO_DE_FRETE("6", "TIPO_DE_FRETE", TipoDivergenciaEnum.PEDIDO_COMPRA, SimNao.SIM, AtivoInativo.ATIVO),
	ALIQUOTA_IPI("7", "ALIQUOTA_IPI", TipoDivergenciaEnum.PEDIDO_COMPRA, SimNao.NAO, AtivoInativo.INATIVO),
	PRECO_UNITARIO("8", "PRECO_UNITARIO", TipoDivergenciaEnum.PEDIDO_COMPRA, SimNao.SIM, AtivoInativo.ATIVO),
	QUANTIDADE("9", "QUANTIDADE", TipoDivergenciaEnum.PEDIDO_COMPRA, SimNao.SIM, AtivoInativo.ATIVO),
	CONDICAO_PAGAMENTO("10", "CONDICAO_PAGAMENTO", TipoDivergenciaEnum.PEDIDO_COMPRA, SimNao.SIM, AtivoInativo.ATIVO),
	CONTROLE_DE_QUALIDADE_PC("11", "CONTROLE_DE_QUALIDADE_PC", TipoDivergenciaEnum.PEDIDO_COMPRA, SimNao.NAO, AtivoInativo.INATIVO),
	FORNECEDOR("12", "FORNECEDOR", TipoDivergenciaEnum.PEDIDO_COMPRA, SimNao.SIM, AtivoInativo.ATIVO),

	//-- Nota Fiscal
    VALOR_TOTAL_NOTA("13", "VALOR_TOTAL_NOTA", TipoDivergenciaEnum.NOTA_FISCAL, SimNao.SIM,AtivoInativo.ATIVO),
    TITULOS_MENOS_IMPOSTOS("14", "TITULOS_MENOS_IMPOSTOS", TipoDivergenciaEnum.NOTA_FISCAL, SimNao.SIM,AtivoInativo.ATIVO),
	VALOR_ICMS_ITEM_INCORRETO("15", "VALOR_ICMS_ITEM_INCORRETO", TipoDivergenciaEnum.NOTA_FISCAL, SimNao.SIM,AtivoInativo.INATIVO),

	//-- outros
	ENTREGA("99", "ENTREGA", TipoDivergenciaEnum.NOTA_FISCAL, SimNao.SIM,AtivoInativo.ATIVO);
	/**
	 * Code that value(String) matches by exact string equality. Two constants must never share
	 * one, because the lookup returns the first match in declaration order.
	 */
	private String value;
	private String meaning;
	private TipoDivergenciaEnum dmTipoDivergencia;
	/**
	 * Kept per constant and only exposed through getDmBloqueia(). It is independent of dmSituacao:
	 * VALOR_ICMS_ITEM_INCORRETO pairs SimNao.SIM with INATIVO.
	 */
	private SimNao dmBloqueia;
	private AtivoInativo dmSituacao;

	DivergenciaEnum(String value, String meaning, TipoDivergenciaEnum dmTipoDivergencia, SimNao dmBloqueia,
			AtivoInativo dmSituacao) {
		this.value = value;
		this.meaning = meaning;
		this.dmTipoDivergencia = dmTipoDivergencia;
		this.dmBloqueia = dmBloqueia;
		this.dmSituacao = dmSituacao;
	}

	/**
	 * Recuperar o Valor (Value) do item
	 * @return return value
	 */
	public String getValue() {
		return value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belrifen.domain.EnumDomain#toString() O meaning em portugues
	 * é/será tambem a chave de traducao dos idiomas adicionais
	 */
	public String toString() {
		// Six constants use a different message key than their meaning. Both quality-control
		// entries share the label "CONTROLE_DE_QUALIDADE", so their text cannot tell them apart.
		// The two tax-rate entries join two lookups with "-", giving the rate label, then "-",
		// then the tax name.
		switch(this) {
			case CONTROLE_DE_QUALIDADE_NF: return DefaultMessages.get("CONTROLE_DE_QUALIDADE");
			case CONTROLE_DE_QUALIDADE_PC: return DefaultMessages.get("CONTROLE_DE_QUALIDADE");
			case ALIQUOTA_ICMS: return DefaultMessages.get("ALIQUOTA_IMPOSTO")+"-"+DefaultMessages.get("ICMS");
			case TIPO_DE_FRETE: return DefaultMessages.get("TIPO_FRETE");
			case ALIQUOTA_IPI: return DefaultMessages.get("ALIQUOTA_IMPOSTO")+"-"+DefaultMessages.get("IPI");
			case VALOR_TOTAL_NOTA: return DefaultMessages.get("TOTAL_NOTA_FISCAL");
			default: return DefaultMessages.get(meaning);
		}
	}

	/**
	 * Pesquisar Enum por way (value)
	 *
	 * @param value value do enum
	 * @return retorna o enum encontrado
	 */
	public static DivergenciaEnum value(String value) {
		// Linear scan in declaration order. A null or unknown code never equals any value, so it
		// falls through to null rather than throwing. For example, "7" returns ALIQUOTA_IPI and
		// "16" returns null.
		for (DivergenciaEnum objEnum : values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}

	public TipoDivergenciaEnum getDmTipoDivergencia() {
		return dmTipoDivergencia;
	}

	public SimNao getDmBloqueia() {
		return dmBloqueia;
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public static List<DivergenciaEnum> getList() {
		// The list is fixed-size and backed by the array returned from values(), so add or remove
		// calls throw UnsupportedOperationException.
		return Arrays.asList(DivergenciaEnum.values());
	}

}
