/*
 * Maps the rejection reason codes that the exception text ties to return code 16 in Itau table 3
 * onto constants with a readable description. value resolves a raw code to a constant, toString
 * exposes the description, and isRejeitada reports whether a domain value comes from this table.
 * The codes are not contiguous, so a code between listed ones, such as "02", is rejected by the
 * lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum MotivoRetornoRemessaCobrancaItau3 implements OptionReject {
	COD_RET_NAO_ESTA_LAYOUT("00","Este codigo nao esta no layout. Favor contatar banco para verificar motivo de rejeicao"),
	INSTRUCAO_OCORRENCIA_NAO_EXISTENTE("01","Instrucao/Ocorrencia nao existente"),
	CONTA_NAO_TEM_PERMISSAO_PROTESTAR("03","Conta nao tem permissao para protestar (Contate seu gerente)"),
	NOSSO_NUMERO_IGUAL_ZEROS("06","Nosso numero igual a zeros"),
	CGC_CPF_SACADOR_INVALIDO("09","CGC/CPF do sacador - avalista invalido"),
	REGISTRO_DUPLICIDADE("14","Registro em duplicidade"),
	CGC_CPF_INFORMADO_SEM_NOME_SACADOR("15","CGC/CPF informado sem nome do sacador/avalista"),
	VALOR_ABATIMENTO_MAIOR_90_POR_CENTRO_DO_VALOR_TITULO("19","Valor do abatimento maior que 90% do valor do titulo"),
	TITULO_NAO_REGISTRADO_SISTEMA("21","Titulo nao registrado no sistema"),
	TITULO_BAIXADO_OU_LIQUIDADO("22","Titulo baixado ou liquidado"),
	INSTRUCAO_NAO_ACEITA_JA_EMITIDO_ULTIMO_AVISO_SACADO("23","Instrucao nao aceita por ter sido emitido ultimo aviso ao sacado"),
	INSTRUCAO_INCOMPATIVEL_EXISTE_INSTRUCAO_PROTESTO_TITULO("24","Instrucao incompativel - existe instrucao de protesto para o titulo"),
	INSTRUCAO_INCOMPATIVEL_NAO_EXISTE_INSTRUCAO_PROTESTO_TITULO("25","Instrucao incompativel - nao existe instrucao de protesto para o titulo"),
	INSTRUCAO_NAO_ACEITA_ORDEM_PROTESTO_JA_EMITIDA_AO_CARTORIO("26","Instrucao nao aceita por ja ter sido emitida a ordem de protesto ao cartorio"),
	INSTRUCAO_NAO_ACEITA_ORDEM_PROTESTO_NAO_EMITIDA_AO_CARTORIO("27","Instrucao nao aceita por nao ter sido emitida a ordem de protesto ao cartorio"),
	JA_EXISTE_UMA_MESMA_ISTRUCAO_CADASTRADA_ANTERIORMENTE("28","Ja existe uma mesma instrucao cadastrada anteriormente para o titulo"),
	VALOR_LIQUIDO_VALOR_ABATIMENTO__DIFERENTE_VALOR_TITULO("29","Valor liquido + valor do abatimento diferente do valor do titulo registrado"),
	EXISTE_UMA_INSTRUCAO_NAO_PROTESTAR_ATIVA_TITULO("30","Existe uma instrucao de nao protestar ativa para o titulo"),
	EXISTE_UMA_OCORRENCIA_SACADO_BLOQUEIA_INSTRUCAO("31","Existe uma ocorrencia do sacado que bloqueia a instrucao"),
	DEPOSITARIA_TITULO_CARTEIRA_NAO_ACEITA_PROTESTO("32","Depositaria do titulo = 9999 ou carteira nao aceita protesto"),
	ALTERACAO_VENCIMENTO_IGUAL_REGISTRADA_SISTEMA("33","Alteracao de vencimento igual a registrada no sistema ou que torna o titulo vencido"),
	INSTRUCAO_EMISSAO_AVISO_COBRANCA_TITULO_VENCIDO_ANTES_VENCIMENTO("34","Instrucao de emissao de aviso de cobranca para titulo vencido antes do vencimento"),
	SOLICITACAO_CANCELAMENTO_INSTRUCAO_INEXISTENTE("35","Solicitacao de cancelamento de instrucao inexistente"),
	TITULO_SOFRENTE_ALTERACAO_CONTROLE("36","Titulo sofrendo alteracao de controle (Agencia/Conta/Carteira/Nosso numero)"),
	INSTRUCAO_NAO_PERMITIDA_PARA_CARTEIRA("37","Instrucao nao permitida para a carteira");;

	/**
	 * Two-character code from the return file. No two constants share one, so value never has to
	 * choose between matches.
	 */
	private String value;
	/**
	 * Description text shown through toString instead of the constant name.
	 */
	private String meaning;
	
	/**
	 * Each constant passes its code first and its description second; swapping them would make
	 * value match on description text.
	 */
	private MotivoRetornoRemessaCobrancaItau3(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Compares the argument against each constant's code in declaration order and returns the
	 * first equal one. equalsIgnoreCase has no effect on these all-digit codes, and no padding is
	 * done, so "6" does not match NOSSO_NUMERO_IGUAL_ZEROS while "06" does. A null argument throws
	 * NullPointerException before any exception of this domain.
	 */
	public static MotivoRetornoRemessaCobrancaItau3 value(String value) {
		for (MotivoRetornoRemessaCobrancaItau3 ocorrenciaRetorno : MotivoRetornoRemessaCobrancaItau3.values()) {
			if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
				return ocorrenciaRetorno;
			}
		}
		// Reached for any unlisted code, e.g. "02" or "38". The message names the table so the
		// caller can tell which lookup failed.
		throw new CobrancaEscrituralException("Codigo Ocorrencia referente ao codigo de retorno 16 (Tabela 3 - Itau) Invalido: "+value);
	}
	
	/**
	 * Returns the description, so string concatenation or display of a constant shows text like
	 * "Registro em duplicidade" rather than REGISTRO_DUPLICIDADE.
	 */
	public String toString() {
		return this.meaning;
	}
	
	/**
	 * Type check only: true for any constant of this enum, false for null or any other EnumDomain,
	 * whichever constant receives the call.
	 */
	@Override
	public boolean isRejeitada(EnumDomain enumDomain) {
		if(!(enumDomain instanceof MotivoRetornoRemessaCobrancaItau3)){
			return false;
		}
		return true;
	}
}
