/*
 * Pulls fields out of the fixed-width lines of a 400-column Caixa return file for the abstract 400
 * builder, which calls these overrides with one line at a time and takes each field by zero-based
 * character position. Movement codes are resolved through the CodigoRetornoCaixa enum. The enum
 * gives both the printed description and whether the code counts as a confirmed write-off.
 * Rejection motives come from a static map in MotivosRejeicaoCaixa that is filled on first use.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RetornoRemessaCobrancaCaixa400Builder extends RetornoRemessaCobranca400BuilderAbstract{

	@Override
	public String getNumeroDoDocumento(String linha){
		
		// Takes characters 58 to 68 (11 chars) and strips surrounding spaces; a line shorter than
		// 69 chars throws StringIndexOutOfBoundsException.
		return linha.substring(58, 69).trim();
	}

	
	@Override
	public String getNossoNumero(String linha){
		
		// Characters 62 to 72 are returned untrimmed, so any padding in the field stays in the
		// value.
		return linha.substring(62, 73);
	}
	
	
	@Override
	public String getCodigosMotivosOcorrencias(String linha){
		
		return linha.substring(79, 82);
	}
	
	
	@Override
	public Double getValorDespesaCobranca(String linha){
		
		// The amount is spread over two adjacent slices, 175 to 185 and 186 to 187, and montaValor
		// turns them into one Double.
		return montaValor(linha.substring(175, 186), linha.substring(186, 188));
	}
	
	
	@Override
	public String getDsMotivosOcorrencias(String linha){
		
		return montaDescricaoMotivoRetorno(linha);
	}
	
	@Override
	protected String[] splitPeloCodigo(String linha){
		
		
		// The layout carries one motive field, so the array always has exactly one element and the
		// code is never split into several.
		return new String[]{getCodigosMotivosOcorrencias(linha)};
	}
	
	
	@Override
	protected String buscaDescricaoPeloCodigoRetorno(String codigoMotivo, String codigoRetorno){
		
		// Only the motive code is looked up and codigoRetorno is ignored, so a motive reads the
		// same under every movement code.
		return MotivosRejeicaoCaixa.getDescricaoMotivo(codigoMotivo);
	}
	
	
	@Override
	public Boolean isBaixaConfirmada(String linha){
		
		// An unknown code gives false, because CodigoRetornoCaixa.isBaixaConfirmada falls back to
		// false when no constant matches.
		return CodigoRetornoCaixa.isBaixaConfirmada(getCodigoMovimentoRetorno(linha));
	}
	
	
	@Override
	public Boolean isMovimentoDespesa(String linha){
		
		return false;
	}
	
	
	@Override
	public String getDsCodigoRetorno(String linha){
		
		// The enum's toString returns the description text, so code 21 gives LIQUIDACAO.; an
		// unknown code yields null.
		CodigoRetornoCaixa codigoRetorno = CodigoRetornoCaixa.getCodigoRetorno(getCodigoMovimentoRetorno(linha));
		if(codigoRetorno != null){
			return codigoRetorno.toString();
		}else{
			return null;
		}
	}
	
	

	/**
	 * Each constant pairs a two-digit code with a write-off flag and a description. Codes 01 to
	 * 12, 20 to 35 and 99 exist, and 99 is the only one whose flag is false.
	 */
	private static enum CodigoRetornoCaixa{
		
		CODIGO_01("01",true,"ENTRADA CONFIRMADA."),
		CODIGO_02("02",true,"BAIXA CONFIRMADA."),
		CODIGO_03("03",true,"ABATIMENTO CONCEDIDO."),
		CODIGO_04("04",true,"ABATIMENTO CANCELADO."),
		CODIGO_05("05",true,"VENCIMENTO ALTERADO."),
		CODIGO_06("06",true,"USO DA EMPRESA ALTERADO."),
		CODIGO_07("07",true,"PRAZO DE PROTESTO ALTERADO."),
		CODIGO_08("08",true,"PRAZO DE DEVOLUCAO ALTERADO."),
		CODIGO_09("09",true,"ALTERACAO CONFIRMADA."),
		CODIGO_10("10",true,"ALTERACAO COM REEMISSAO DE BLOQUETO CONFIRMADA."),
		CODIGO_11("11",true,"ALTERACAO DA OPCAO DE PROTESTO PARA DEVOLUCAO."),
		CODIGO_12("12",true,"ALTERACAO DA OPCAO DE DEVOLUCAO PARA PROTESTO."),
		CODIGO_20("20",true,"EM SER."),
		CODIGO_21("21",true,"LIQUIDACAO."),
		CODIGO_22("22",true,"LIQUIDACAO EM CARTORIO."),
		CODIGO_23("23",true,"BAIXA POR DEVOLUCAO."),
		CODIGO_24("24",true,"BAIXA POR FRANCO PAGAMENTO."),
		CODIGO_25("25",true,"BAIXA POR PROTESTO."),
		CODIGO_26("26",true,"TITULO ENVIADO PARA CARTORIO."),
		CODIGO_27("27",true,"SUSTACAO DE PROTESTO."),
		CODIGO_28("28",true,"ESTORNO DE PROTESTO."),
		CODIGO_29("29",true,"ESTORNO DE SUSTACAO DE PROTESTO."),
		CODIGO_30("30",true,"ALTERACAO DE TITULO."),
		CODIGO_31("31",true,"TARIFA SOBRE TITULO VENCIDO."),
		CODIGO_32("32",true,"OUTRAS TARIFAS DE ALTERACAO."),
		CODIGO_33("33",true,"ESTORNO DE BAIXA/LIQUIDACAO."),
		CODIGO_34("34",true,"TRANSFERENCIA DE CARTEIRA/ENTRADA."),
		CODIGO_35("35",true,"TRANSFERENCIA DE CARTEIRA/BAIXA."),
		CODIGO_99("99",false,"REJEICAO DO TITULO.");
		
		private final String codigo;
		private final String descricao;
		private final Boolean baixaConfirmada;
		
		
		private CodigoRetornoCaixa(String codigo, Boolean baixaConfirmada, String descricao){
			
			this.codigo = codigo;
			this.baixaConfirmada = baixaConfirmada;
			this.descricao = descricao;
		}
		
		
		@Override
		public String toString(){
			
			return this.descricao;
		}
		
		
		public static boolean isBaixaConfirmada(String codigo){
			
			CodigoRetornoCaixa codigoRetorno = getCodigoRetorno(codigo);
			if(codigoRetorno != null){
				// Any listed code except 99 returns true, and a code not in the enum returns false
				// instead of failing.
				return codigoRetorno.baixaConfirmada;
			}else{
				return false;
			}
		}
		
		
		public static CodigoRetornoCaixa getCodigoRetorno(String codigo){
			
			// Normalises short input: " 1" trims to "1" and pads to "01", which matches CODIGO_01.
			// Input longer than two chars is kept as is and cannot match, and a null code throws
			// NullPointerException at trim.
			codigo = StringUtils.leftPad(codigo.trim(), 2, '0');
			
			for(CodigoRetornoCaixa codigoRetorno : CodigoRetornoCaixa.values()){
				if(codigoRetorno.codigo.equals(codigo)){
					return codigoRetorno;
				}
			}
			return null;
		}
	}
	
	
	
	private static class MotivosRejeicaoCaixa{
		
		/**
		 * The map is shared by all instances and is filled on the first lookup, not when the class
		 * loads.
		 */
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			
			ocorrencias.put("01", "MOVIMENTO SEM CEDENTE CORRESPONDENTE.");
			ocorrencias.put("02", "MOVIMENTO SEM TITULO CORRESPONDENTE.");
			ocorrencias.put("08", "MOVIMENTO PARA TITULO JA COM MOVIMENTACAO NO DIA.");
			ocorrencias.put("09", "NOSSO NUMERO NAO PERTENCE AO CEDENTE.");
			ocorrencias.put("10", "INCLUSAO DE TITULO JA EXISTENTE.");
			ocorrencias.put("12", "MOVIMENTO DUPLICADO.");
			ocorrencias.put("13", "ENTRADA INVALIDA PARA COBRANCA CAUCIONADA (CEDENTE NAO POSSUI CONTA CAUCAO).");
			ocorrencias.put("20", "CEP DO SACADO NAO ENCONTRADO (NAO FOI POSSIVEL A DETERMINACAO DA AGENCIA COBRADORA PARA O TITULO).");
			ocorrencias.put("21", "AGENCIA COBRADORA NAO ENCONTRADA (AGENCIA DESIGNADA PARA COBRADORA NAO CADASTRADA NO SISTEMA).");
			ocorrencias.put("22", "AGENCIA CEDENTE NAO ENCONTRADA (AGENCIA DO CEDENTE NAO CADASTRADA NO SISTEMA).");
			ocorrencias.put("45", "DATA DE VENCIMENTO COM PRAZO MAIS DE 1 ANO.");
			ocorrencias.put("49", "MOVIMENTO INVALIDO PARA TITULO BAIXADO/LIQUIDADO.");
			ocorrencias.put("50", "MOVIMENTO INVALIDO PARA TITULO ENVIADO AO CARTORIO.");
			ocorrencias.put("54", "FAIXA DE CEP DA AGENCIA COBRADORA NAO ABRANGE CEP DO SACADO.");
			ocorrencias.put("55", "TITULO JA COM OPCAO DE DEVOLUCAO.");
			ocorrencias.put("56", "PROCESSO DE PROTESTO EM ANDAMENTO.");
			ocorrencias.put("57", "TITULO JA COM OPCAO DE PROTESTO.");
			ocorrencias.put("58", "PROCESSO DE DEVOLUCAO EM ANDAMENTO.");
			ocorrencias.put("59", "NOVO PRAZO P/ PROTESTO/DEVOLUCAO INVALIDO.");
			ocorrencias.put("76", "ALTERACAO DE PRAZO DE PROTESTO INVALIDA.");
			ocorrencias.put("77", "ALTERACAO DE PRAZO DE DEVOLUCAO INVALIDA.");
			ocorrencias.put("81", "CEP DO SACADO INVALIDO.");
			ocorrencias.put("82", "CGC/CPF DO SACADO INVALIDO (DIGITO NAO CONFERE).");
			ocorrencias.put("83", "NUMERO DO DOCUMENTO (SEU NUMERO) INVALIDO.");
			ocorrencias.put("84", "PROTESTO INVALIDO PARA TITULO SEM NUMERO DO DOCUMENTO (SEU NUMERO).");
		}
		
		
		public static String getDescricaoMotivo(String codigo){
			
			// The emptiness check serves as the first-use flag, and a code missing from the map
			// returns null.
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			return ocorrencias.get(codigo);
		}
	}
}
