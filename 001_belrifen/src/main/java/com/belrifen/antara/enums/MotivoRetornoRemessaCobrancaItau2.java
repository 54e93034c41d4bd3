/*
 * Turns the two-digit rejection reason codes of a bank return file into constants that carry a
 * readable description. Going by the exception text, these are the codes tied to return code 17 in
 * Itau table 2. Callers resolve a raw code with value, show the result through toString, and ask
 * isRejeitada whether a domain value belongs to this table.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum MotivoRetornoRemessaCobrancaItau2 implements OptionReject {
	COD_RET_NAO_ESTA_LAYOUT("00","Este codigo nao esta no layout. Favor contatar banco para verificar motivo de rejeicao"),
	AGENCIA_COBRADORA_INVALIDA("02","Agencia cobradora invalida ou com o mesmo conteudo"),
	SIGLA_ESTADO_INVALIDA("04","Sigla do estado invalida"),
	DATA_VENCIMENTO_INVALIDA("05","Data de vencimento invalida ou com o mesmo conteudo"),
	VALOR_TITULO_COM_OUTRA_ALTERACAO_SIMULTANEA("06","Valor do titulo com outra alteracao simultanea"),
	NOME_SACADO_COM_MESMO_CONTEUDO("08","Nome do sacado com o mesmo conteudo"),
	CEP_INVALIDO("11","CEP invalido"),
	SEU_NUMERO_COM_MESMO_CONTEUDO("13","Seu numero com o mesmo conteudo"),
	AGENCIA_COBRADORA_NAO_CONSTA_NO_CADASTRO("21","Agencia cobradora nao consta no cadastro de depositaria ou em encerramento"),
	ALTERACAO_INVALIDA_TITULO_VENCIDO("42","Alteracao invalida para titulo vencido"),
	ALTERACAO_BLOQUEADO_VENCIMENTO_JA_ALTERADO("43","Alteracao bloqueada - Vencimento ja alterado"),
	INSTRUCAO_COM_MESMO_CONTEUDO("53","Instrucao com o mesmo conteudo"),
	DATA_VENCIMENTO_BANCOS_CORRESPONDENTES_INFERIOR_AO_ACEITO("54","Data vencimento para bancos correspondentes inferior ao aceito pelo banco"),
	ALTERACOES_IGUAIS_PARA_MESMO_CONTROLE("55","Alteracoes iguais para o mesmo controle (Agencia/Conta/Carteira/Nosso numero)"),
	ALTERACAO_NAO_PERMITIDA_PARA_O_VALOR_IOF("60","Valor de IOF - Alteracao nao permitida para carteiras de N.S. - moeda variavel"),
	TITULO_JA_BAIXADO_OU_LIQUIDADO("61","Titulo ja baixado ou liquidado ou nao existe titulo correspondente no sistema"),
	ALTERACAO_NAO_PERMITIDA_PARA_CARTEIRAS_NOTAS_SEGURO("66","Alteracao nao permitida para carteiras de notas de seguros - moeda variavel"),
	ALTERACAO_BLOQUEADA_TITULO_COM_PROTESTP("81","Alteracao bloqueada - Titulo com protesto");

	/**
	 * Two-character code that value matches against. It is unique across the constants, so a
	 * lookup has at most one hit.
	 */
	private String value;
	/**
	 * Description text that toString returns in place of the constant name.
	 */
	private String meaning;
	
	private MotivoRetornoRemessaCobrancaItau2(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Scans every constant and compares codes as strings, with no padding: "02" returns
	 * AGENCIA_COBRADORA_INVALIDA, but "2" throws. A null argument fails with NullPointerException,
	 * because it is the receiver of equalsIgnoreCase. "00" resolves to a constant and does not
	 * throw.
	 */
	public static MotivoRetornoRemessaCobrancaItau2 value(String value) {
		for (MotivoRetornoRemessaCobrancaItau2 ocorrenciaRetorno : MotivoRetornoRemessaCobrancaItau2.values()) {
			if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
				return ocorrenciaRetorno;
			}
		}
		// Every code not listed ends here; for example, "03" gives a message ending "Invalido:
		// 03".
		throw new CobrancaEscrituralException("Codigo Ocorrencia referente ao codigo de retorno 17 (Tabela 2 - Itau) Invalido: "+value);
	}
	
	public String toString() {
		return this.meaning;
	}
	
	/**
	 * The answer depends only on the argument's type, not on the constant it is called on. Any
	 * constant of this enum yields true, while null or any other EnumDomain yields false.
	 */
	@Override
	public boolean isRejeitada(EnumDomain enumDomain) {
		if(!(enumDomain instanceof MotivoRetornoRemessaCobrancaItau2)){
			return false;
		}
		return true;
	}
}
