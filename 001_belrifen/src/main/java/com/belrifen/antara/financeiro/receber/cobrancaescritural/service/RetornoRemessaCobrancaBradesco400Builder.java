/*
 * Reads detail lines of a bank's 400-column fixed-width collection return file, cuts fields out of
 * them at fixed character offsets, and turns the movement code and its reason codes into readable
 * text. The movement code itself comes from the inherited getCodigoMovimentoRetorno, and most
 * methods here start from it. A private enum maps each two-digit movement code to a description
 * and to the flag that isBaixaConfirmada reports. The reasons field is split into two-digit
 * pieces, or three-digit pieces for movement 28. Each piece is looked up in a static map chosen by
 * the movement code, and each map is filled on its first lookup. Codes that are not listed give
 * null descriptions and a false flag.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Supplies this layout's column positions and code tables as overrides of the abstract 400-column
 * builder, which provides getCodigoMovimentoRetorno, montaValor and montaDescricaoMotivoRetorno
 * used below. Every extractor takes the raw line as received and assumes at least 400 characters.
 * A shorter line makes substring throw StringIndexOutOfBoundsException instead of returning a
 * partial value.
 */
@AntaraService
public class RetornoRemessaCobrancaBradesco400Builder extends RetornoRemessaCobranca400BuilderAbstract {

	@Override
	public String getNumeroDoDocumento(String linha) {
		// Takes the 10 characters at zero-based offsets 116 to 125 of the fixed-width 400-column
		// line and trims the padding. A line shorter than 126 characters throws
		// StringIndexOutOfBoundsException.
		return linha.substring(116, 126).trim();
	}

	/**
	 * Returned untrimmed on purpose, so callers that match this value get the exact padded form
	 * the line carries.
	 */
	@Override
	public String getNossoNumero(String linha) {
		// Returns the 12 characters at offsets 70 to 81 untrimmed, so leading zeros and padding
		// stay as they appear in the file.
		return linha.substring(70, 82);
	}
	
	/**
	 * Returns the raw reasons field that splitPeloCodigo cuts into individual codes.
	 */
	@Override
	public String getCodigosMotivosOcorrencias(String linha) {
		// Ten characters at offsets 318 to 327, kept untrimmed so the split always works on a
		// fixed width. Blank positions stay as spaces, so a piece such as "  " is produced and
		// then matches no key in any table.
		return linha.substring(318, 328);
	}
	
	/**
	 * The despesa amount lives in two adjacent fields, so it is assembled from its parts instead
	 * of being parsed from one substring.
	 */
	@Override
	public Double getValorDespesaCobranca(String linha){
		// Passes the 11 characters at offsets 175 to 185 and the 2 characters at 186 to 187
		// separately to the inherited montaValor, which builds the Double from the two parts.
		return montaValor(linha.substring(175, 186), linha.substring(186, 188));			
	}

	/**
	 * The description text is built by the inherited montaDescricaoMotivoRetorno, which has this
	 * class's splitPeloCodigo and buscaDescricaoPeloCodigoRetorno overrides available as hooks.
	 */
	@Override
	public String getDsMotivosOcorrencias(String linha) {
		return montaDescricaoMotivoRetorno(linha);
	}
	
	/**
	 * Cuts the 10-character reasons field into fixed-size codes. The piece width depends on the
	 * movement code read from the same line, so the line must be complete enough for both fields.
	 */
	@Override
	protected String[] splitPeloCodigo(String linha){
		String codigosMotivosOcorrencias = getCodigosMotivosOcorrencias(linha);
		
		// Se o movimento for movimento de despesa (28) considera que cada código é de três digitos senao em pares
		if("28".equals(getCodigoMovimentoRetorno(linha))){
			// The lookbehind on \G splits after every third character. For "002013    " this gives
			// "002", "013", "   " and a one-character leftover " ". Because 10 is not a multiple
			// of 3, the last piece is always a single character, and it never matches the
			// three-digit keys of the code 28 table.
			return codigosMotivosOcorrencias.split("(?<=\\G.{3})");
		}
		else{
			// Splits after every second character, giving five pieces. For example, "0015000000"
			// becomes "00", "15", "00", "00", "00". Repeated "00" pieces are kept, so the same
			// description can be found more than once.
			return codigosMotivosOcorrencias.split("(?<=\\G.{2})");
		}
	}
	
	/**
	 * Picks the reason table by movement code and looks the reason piece up in it. The result is
	 * null when the movement code has no table, for example 11, 12, 33 or 40, or when the table
	 * has no entry for the piece.
	 */
	@Override
	protected String buscaDescricaoPeloCodigoRetorno(String codigoMotivo, String codigoRetorno) {
		// Starts as null and stays null when no branch below matches.
		String descricaoMotivo = null;
		
		// Comparing with the literal first means a null codigoRetorno falls through every branch
		// and yields null instead of throwing NullPointerException.
		if("02".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo02.getDescricaoMotivo(codigoMotivo);
		}
		else if("03".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo03.getDescricaoMotivo(codigoMotivo);
		}
		else if("06".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo06.getDescricaoMotivo(codigoMotivo);
		}
		else if("09".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo09.getDescricaoMotivo(codigoMotivo);
		}
		else if("10".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo10.getDescricaoMotivo(codigoMotivo);
		}
		else if("15".equals(codigoRetorno)){
			// Movements 15 and 17 share one table that holds only the cash and cheque reasons.
			descricaoMotivo = MotivosRetornoCodigoDinheiroCheque.getDescricaoMotivo(codigoMotivo);
		}
		else if("17".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigoDinheiroCheque.getDescricaoMotivo(codigoMotivo);
		}
		else if("24".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo24.getDescricaoMotivo(codigoMotivo);
		}
		else if("28".equals(codigoRetorno)){
			// Movement 28 is the only movement whose table uses three-digit keys, matching the
			// three-character pieces that splitPeloCodigo produces for it.
			descricaoMotivo = MotivosRetornoCodigo28.getDescricaoMotivo(codigoMotivo);
		}
		else if("27".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo27.getDescricaoMotivo(codigoMotivo);
		}
		else if("28".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo28.getDescricaoMotivo(codigoMotivo);
		}
		else if("30".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo30.getDescricaoMotivo(codigoMotivo);
		}
		else if("32".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo32.getDescricaoMotivo(codigoMotivo);
		}
		else if("35".equals(codigoRetorno)){
			descricaoMotivo = MotivosRetornoCodigo35.getDescricaoMotivo(codigoMotivo);
		}
		// The caller receives null rather than an empty string for any code that is not listed, so
		// it must check for null before using the text.
		return descricaoMotivo;
	}

	/**
	 * The answer depends only on the movement code of the line. The reason codes play no part in
	 * it.
	 */
	@Override
	public Boolean isBaixaConfirmada(String linha) {
		// Movement codes that are not in the enum give false, and so do the rejection codes 03,
		// 24, 27, 30 and 32, which carry a false flag.
		return CodigoRetornoBradesco.isBaixaConfirmada(getCodigoMovimentoRetorno(linha));
	}

	/**
	 * Reports false for every line without reading it, whatever its movement code, including 28.
	 */
	@Override
	public Boolean isMovimentoDespesa(String linha) {
		return false;
	}

	@Override
	public String getDsCodigoRetorno(String linha) {
		// Resolves the line's movement code through the enum. The code is trimmed and left-padded
		// before matching, so " 6" finds CODIGO_06.
		CodigoRetornoBradesco codigoRetorno = CodigoRetornoBradesco.getCodigoRetorno(getCodigoMovimentoRetorno(linha));
		
		// A code that is not in the enum resolves to null, and the method then returns null
		// instead of a description.
		if(codigoRetorno != null){
			// The enum's toString is overridden to return its description text, so this returns,
			// for example, "LIQUIDACAO NORMAL" and not the constant name.
			return codigoRetorno.toString();
		}
		
		return null;
	}
	
	/**
	 * Holds one constant per known two-digit movement code. Each constant carries the description
	 * returned by toString and a flag saying whether the movement counts as a confirmed baixa. The
	 * flag is false only for the rejection movements 03, 24, 27, 30 and 32.
	 */
	private static enum CodigoRetornoBradesco{
		/**
		 * Constructor arguments are, in order, the code, the baixa flag and the description.
		 */
		CODIGO_02("02", true, "ENTRADA CONFIRMADA"),
		CODIGO_03("03", false, "ENTRADA REJEITADA"),
		CODIGO_06("06", true, "LIQUIDACAO NORMAL"),
		CODIGO_09("09", true, "BAIXADO AUTOMAT. VIA ARQUIVO"),
		CODIGO_10("10", true, "BAIXADO CONFORME INSTRUCOES DA AGENCIA"),
		CODIGO_11("11", true, "EM SER - ARQUIVO DE TITULOS PENDENTES"),
		CODIGO_12("12", true, "ABATIMENTO CONCEDIDO"),
		CODIGO_13("13", true, "ABATIMENTO CANCELADO"),
		CODIGO_14("14", true, "VENCIMENTO ALTERADO"),
		CODIGO_15("15", true, "LIQUIDACAO EM CARTORIO"),
		CODIGO_16("16", true, "TITULO PAGO EM CHEQUE - VINCULADO"),
		CODIGO_17("17", true, "LIQUIDACAO APOS BAIXA OU TITULO NAO REGISTRADO"),
		CODIGO_18("18", true, "ACERTO DE DEPOSITARIA"),
		CODIGO_19("19", true, "CONFIRMACAO RECEB. INST. DE PROTESTO"),
		CODIGO_20("20", true, "CONFIRMACAO RECEBIMENTO INSTRUCAO SUSTACAO DE PROTESTO"),
		CODIGO_21("21", true, "ACERTO DO CONTROLE DO PARTICIPANTE"),
		CODIGO_22("22", true, "TITULO COM PAGAMENTO CANCELADO"),
		CODIGO_23("23", true, "ENTRADA DO TITULO EM CARTORIO"),
		CODIGO_24("24", false, "ENTRADA REJEITADA POR CEP IRREGULAR"),
		CODIGO_27("27", false, "BAIXA REJEITADA"),
		CODIGO_28("28", true, "DEBITO DE TARIFAS/CUSTAS"),
		CODIGO_30("30", false, "ALTERACAO DE OUTROS DADOS REJEITADOS"),
		CODIGO_32("32", false, "INSTRUCAO REJEITADA"),
		CODIGO_33("33", true, "CONFIRMACAO PEDIDO ALTERACAO OUTROS DADOS"),
		CODIGO_34("34", true, "RETIRADO DE CARTORIO E MANUTENCAO CARTEIRA"),
		CODIGO_35("35", true, "DESAGENDAMENTO DO DEBITO AUTOMATICO"),
		CODIGO_40("40", true, "ESTORNO DE PAGAMENTO"),
		CODIGO_55("55", true, "SUSTADO JUDICIAL"),
		CODIGO_68("68", true, "ACERTO DOS DADOS DO RATEIO DE CREDITO"),
		CODIGO_69("69", true, "CANCELAMENTO DOS DADOS DO RATEIO");
		
		
		/**
		 * The two-digit code compared by getCodigoRetorno, so it must be zero-padded, as in "02",
		 * to be found.
		 */
		private final String codigo;
		private final String descricao;
		/**
		 * A boxed Boolean, returned unboxed by isBaixaConfirmada. Every constant passes a literal
		 * true or false, so the unboxing never meets null.
		 */
		private final Boolean baixaConfirmada;
		
		/**
		 * The arguments come in a different order from the field declarations, so a new constant
		 * must pass the flag second and the description third.
		 */
		private CodigoRetornoBradesco(String codigo, Boolean baixaConfirmada, String descricao) {
			this.codigo = codigo;
			this.baixaConfirmada = baixaConfirmada;
			this.descricao = descricao;
		}
		
		/**
		 * Returns the description instead of the constant name. Code that needs the name must call
		 * name().
		 */
		@Override
		public String toString() {
			return this.descricao;
		}
		
		/**
		 * Gives false both for codes the enum does not know and for codes whose flag is false, so
		 * a caller cannot tell the two cases apart from this result alone.
		 */
		public static boolean isBaixaConfirmada(String codigo){
			CodigoRetornoBradesco codigoRetorno = getCodigoRetorno(codigo);
			
			if(codigoRetorno != null){
				return codigoRetorno.baixaConfirmada;
			}
		
			return false;
		}
		
		/**
		 * Returns the first constant whose code equals the normalized input, or null when none
		 * does.
		 */
		public static CodigoRetornoBradesco getCodigoRetorno(String codigo) {
			// Trims the code, then pads it on the left with zeros to two characters, so "6" and "
			// 6" both become "06". A value that is already two characters or longer is left
			// unchanged, so "123" matches nothing. A null code throws NullPointerException at
			// trim.
			codigo = StringUtils.leftPad(codigo.trim(), 2, '0');

			// A linear scan over values(). Codes are unique across the constants, so the first
			// match is the only match.
			for (CodigoRetornoBradesco codigoRetorno : CodigoRetornoBradesco.values()) {
				if (codigoRetorno.codigo.equals(codigo)) {
					return codigoRetorno;
				}
			}
			
			// No constant has this code. Both callers handle the null result.
			return null;
		}
	}
	
	/**
	 * Every reason table below follows the same pattern. A static map starts empty, and
	 * getDescricaoMotivo calls populaMap when it finds the map empty, which happens on the first
	 * lookup. Later lookups read the filled map directly. Running populaMap again only puts the
	 * same keys with the same values.
	 */
	private static class MotivosRetornoCodigo02{
		/**
		 * Static, so one filled map is shared by every instance of the builder for the life of the
		 * class.
		 */
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		/**
		 * Keys are two-digit strings, matching the two-character pieces that splitPeloCodigo
		 * produces for every movement other than 28.
		 */
		public static void populaMap(){
			ocorrencias.put("00","OCORRENCIA ACEITA."); 		
			ocorrencias.put("01","CODIGO DO BANCO INVALIDO."); 		
			ocorrencias.put("04","CODIGO DO MOVIMENTO NAO PERMITIDO PARA A CARTEIRA."); 		
			ocorrencias.put("15","CARACTERISTICAS DA COBRANCA INCOMPATIVEIS."); 		
			ocorrencias.put("17","DATA DE VENCIMENTO ANTERIOR A DATA DE EMISSAO."); 		
			ocorrencias.put("21","ESPECIE DO TITULO INVALIDO."); 		
			ocorrencias.put("24","DATA DA EMISSAO INVALIDA."); 		
			ocorrencias.put("27","VALOR/TAXA DE JUROS MORA INVALIDO."); 		
			ocorrencias.put("38","PRAZO PARA PROTESTO INVALIDO."); 		
			ocorrencias.put("39","PEDIDO PARA PROTESTO NAO PERMITIDO PARA TITULO."); 		
			ocorrencias.put("43","PRAZO PARA BAIXA E DEVOLUCAO INVALIDO."); 		
			ocorrencias.put("45","NOME DO SACADO INVALIDO."); 		
			ocorrencias.put("46","TIPO/NUM. DE INSCRICAO DO SACADO INVALIDOS."); 		
			ocorrencias.put("47","ENDERECO DO SACADO NAO INFORMADO."); 		
			ocorrencias.put("48","CEP INVALIDO."); 		
			ocorrencias.put("50","CEP REFERENTE A BANCO CORRESPONDENTE."); 		
			ocorrencias.put("53","No. DE INSCRICAO DO SACADOR/AVALISTA INVALIDOS (CPF/CNPJ)."); 		
			ocorrencias.put("54","SACADOR/AVALISTA NAO INFORMADO."); 		
			ocorrencias.put("67","DEBITO AUTOMATICO AGENDADO."); 		
			ocorrencias.put("68","DEBITO NAO AGENDADO - ERRO NOS DADOS DE REMESSA."); 		
			ocorrencias.put("69","DEBITO NAO AGENDADO - SACADO NAO CONSTA NO CADASTRO DE AUTORIZANTE."); 		
			ocorrencias.put("70","DEBITO NAO AGENDADO - CEDENTE NAO AUTORIZADO PELO SACADO."); 		
			ocorrencias.put("71","DEBITO NAO AGENDADO - CEDENTE NAO PARTICIPA DA MODALIDADE DE DEB.AUTOMATICO."); 		
			ocorrencias.put("72","DEBITO NAO AGENDADO - CODIGO DE MOEDA DIFERENTE DE R$."); 		
			ocorrencias.put("73","DEBITO NAO AGENDADO - DATA DE VENCIMENTO INVALIDA/VENCIDA."); 		
			ocorrencias.put("75","DEBITO NAO AGENDADO - TIPO DO NUMERO DE INSCRICAO DO SACADO DEBITADO INVALIDO."); 		
			ocorrencias.put("86","SEU NUMERO DO DOCUMENTO INVALIDO."); 		
			ocorrencias.put("89","EMAIL SACADO NAO ENVIADO - TITULO COM DEBITO AUTOMATICO."); 		
			ocorrencias.put("90","EMAIL SACADO NAO ENVIADO - TITULO DE COBRANCA SEM REGISTRO."); 
		}
		
		/**
		 * Returns the description for a reason piece, or null when the piece is not a key here.
		 */
		public static String getDescricaoMotivo(String codigo){
			// The empty check is the only trigger for filling the map. Because the map is never
			// cleared, the fill happens only while it is still empty.
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			// The piece is matched exactly as cut from the line, with no trimming or padding, so
			// "15" matches but " 15" or a one-character "5" does not.
			return ocorrencias.get(codigo);
		}
	}
	
	/**
	 * Reasons for movement 03, entry rejected. Several keys repeat those of the 02 table but with
	 * this table's own wording.
	 */
	private static class MotivosRetornoCodigo03 {
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("02","CODIGO DO REGISTRO DETALHE INVALIDO."); 		
			ocorrencias.put("03","CODIGO DA OCORRENCIA INVALIDA."); 		
			ocorrencias.put("04","CODIGO DE OCORRENCIA NAO PERMITIDA PARA A CARTEIRA."); 		
			ocorrencias.put("05","CODIGO DE OCORRENCIA NAO NUMERICO."); 		
			ocorrencias.put("07","AGENCIA/CONTA/DIGITO - |INVALIDO."); 		
			ocorrencias.put("08","NOSSO NUMERO INVALIDO."); 		
			ocorrencias.put("09","NOSSO NUMERO DUPLICADO."); 		
			ocorrencias.put("10","CARTEIRA INVALIDA."); 		
			ocorrencias.put("13","IDENTIFICACAO DA EMISSAO DO BLOQUETO INVALIDA."); 		
			ocorrencias.put("16","DATA DE VENCIMENTO INVALIDA."); 		
			ocorrencias.put("18","VENCIMENTO FORA DO PRAZO DE OPERACAO."); 		
			ocorrencias.put("20","VALOR DO TITULO INVALIDO."); 		
			ocorrencias.put("21","ESPECIE DO TITULO INVALIDA."); 		
			ocorrencias.put("22","ESPECIE NAO PERMITIDA PARA A CARTEIRA."); 		
			ocorrencias.put("24","DATA DE EMISSAO INVALIDA."); 		
			ocorrencias.put("28","CODIGO DO DESCONTO INVALIDO."); 		
			ocorrencias.put("38","PRAZO PARA PROTESTO INVALIDO."); 		
			ocorrencias.put("44","AGENCIA CEDENTE NAO PREVISTA."); 		
			ocorrencias.put("45","NOME DO SACADO NAO INFORMADO."); 		
			ocorrencias.put("46","TIPO/NUMERO DE INSCRICAO DO SACADO INVALIDOS."); 		
			ocorrencias.put("47","ENDERECO DO SACADO NAO INFORMADO."); 		
			ocorrencias.put("48","CEP INVALIDO."); 		
			ocorrencias.put("50","CEP IRREGULAR - BANCO CORRESPONDENTE."); 		
			ocorrencias.put("63","ENTRADA PARA TITULO JA CADASTRADO."); 		
			ocorrencias.put("65","LIMITE EXCEDIDO."); 		
			ocorrencias.put("66","NUMERO AUTORIZACAO INEXISTENTE."); 		
			ocorrencias.put("68","DEBITO NAO AGENDADO - ERRO NOS DADOS DE REMESSA."); 		
			ocorrencias.put("69","DEBITO NAO AGENDADO - SACADO NAO CONSTA NO CADASTRO DE AUTORIZANTE."); 		
			ocorrencias.put("70","DEBITO NAO AGENDADO - CEDENTE NAO AUTORIZADO PELO SACADO."); 		
			ocorrencias.put("71","DEBITO NAO AGENDADO - CEDENTE NAO PARTICIPA DO DEBITO AUTOMATICO."); 		
			ocorrencias.put("72","DEBITO NAO AGENDADO - CODIGO DE MOEDA DIFERENTE DE R$."); 		
			ocorrencias.put("73","DEBITO NAO AGENDADO - DATA DE VENCIMENTO INVALIDA."); 		
			ocorrencias.put("74","DEBITO NAO AGENDADO - CONFORME SEU PEDIDO, TITULO NAO REGISTRADO."); 		
			ocorrencias.put("75","DEBITO NAO AGENDADO - TIPO DE NUMERO DE INSCRICAO DO DEBITADO INVALIDO."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
	/**
	 * Reasons for movement 06. It holds the same cash and cheque entries as the table shared by 15
	 * and 17, plus key "42".
	 */
	private static class MotivosRetornoCodigo06 {
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("00","TITULO PAGO COM DINHEIRO."); 		
			ocorrencias.put("15","TITULO PAGO COM CHEQUE."); 		
			ocorrencias.put("42","RATEIO NAO EFETUADO, COD. CALCULO 2 (VLR. REGISTRO) E V (NOVO)."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}

	/**
	 * Reasons for movement 09. Only "00" and "10" are known, so any other piece gives null.
	 */
	private static class MotivosRetornoCodigo09 {
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("00","OCORRENCIA ACEITA."); 		
			ocorrencias.put("10","BAIXA COMANDADA PELO CLIENTE."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
	/**
	 * Reasons for movement 10, covering the ways a title can be written off by the agency or the
	 * bank.
	 */
	private static class MotivosRetornoCodigo10 {
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("00","BAIXADO CONFORME INSTRUCOES DA AGENCIA."); 		
			ocorrencias.put("14","TITULO PROTESTADO."); 		
			ocorrencias.put("15","TITULO EXCLUIDO."); 		
			ocorrencias.put("16","TITULO BAIXADO PELO BANCO POR DECURSO PRAZO."); 		
			ocorrencias.put("20","TITULO BAIXADO E TRANSFERIDO PARA DESCONTO."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
/**
 * Shared by movements 15 and 17. It holds only "00" and "15", which distinguish payment in cash
 * from payment by cheque.
 */
private static class MotivosRetornoCodigoDinheiroCheque {
		
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("00","TITULO PAGO COM DINHEIRO."); 		
			ocorrencias.put("15","TITULO PAGO COM CHEQUE."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
	/**
	 * Reasons for movement 24. It has a single key, "48", so every other piece of the reasons
	 * field gives null.
	 */
	private static class MotivosRetornoCodigo24 {
		
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("48","CEP INVALIDO."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
	/**
	 * Reasons for movement 27, baixa rejected.
	 */
	private static class MotivosRetornoCodigo27 {
		
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("04","CODIGO DE OCORRENCIA NAO PERMITIDO PARA A CARTEIRA."); 		
			ocorrencias.put("07","AGENCIA/CONTA/DIGITO INVALIDOS."); 		
			ocorrencias.put("08","NOSSO NUMERO INVALIDO."); 		
			ocorrencias.put("10","CARTEIRA INVALIDA."); 		
			ocorrencias.put("15","CARTEIRA/AGENCIA/CONTA/NOSSO NUMERO INVALIDOS."); 		
			ocorrencias.put("40","TITULO COM ORDEM DE PROTESTO EMITIDO."); 		
			ocorrencias.put("42","CODIGO PARA BAIXA/DEVOLUCAO VIA TELEBRADESCO INVALIDO."); 		
			ocorrencias.put("60","MOVIMENTO PARA TITULO NAO CADASTRADO."); 		
			ocorrencias.put("77","TRANSFERENCIA PARA DESCONTO NAO PERMITIDO PARA A CARTEIRA."); 		
			ocorrencias.put("85","TITULO COM PAGAMENTO VINCULADO."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
	/**
	 * Reasons for movement 28, tarifas and custas. Its keys are three digits, as in "002", to
	 * match the three-character split for that movement. A two-character piece never finds an
	 * entry here.
	 */
	private static class MotivosRetornoCodigo28 {
		
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			// The keys run from "002" to "110" with gaps. A piece that falls in a gap, such as
			// "001" or "108", gives null.
			ocorrencias.put("002","TARIFA DE PERMANENCIA TITULO CADASTRADO"); 		
			ocorrencias.put("003","TARIFA DE SUSTACAO"); 		
			ocorrencias.put("004","TARIFA DE PROTESTO"); 		
			ocorrencias.put("005","TARIFA DE OUTRAS INSTRUCOES"); 		
			ocorrencias.put("006","TARIFA DE OUTRAS OCORRENCIAS."); 		
			ocorrencias.put("008","CUSTAS DE PROTESTO."); 		
			ocorrencias.put("012","TARIFA DE REGISTRO."); 		
			ocorrencias.put("013","TARIFA TITULO PAGO NO BRADESCO."); 		
			ocorrencias.put("014","TARIFA TITULO PAGO COMPENSACAO."); 		
			ocorrencias.put("015","TARIFA TITULO BAIXADO NAO PAGO"); 		
			ocorrencias.put("016","TARIFA ALTERACAO DE VENCIMENTO."); 		
			ocorrencias.put("017","TARIFA CONCESSAO ABATIMENTO"); 		
			ocorrencias.put("018","TARIFA CANCELAMENTO DE ABATIMENTO."); 		
			ocorrencias.put("019","TARIFA CONCESSAO DESCONTO."); 		
			ocorrencias.put("020","TARIFA CANCELAMENTO DESCONTO."); 		
			ocorrencias.put("021","TARIFA TITULO PAGO CICS."); 		
			ocorrencias.put("022","TARIFA TITULO PAGO INTERNET."); 		
			ocorrencias.put("023","TARIFA TITULO PAGO TERM. GERENCIAL SERVICOS."); 		
			ocorrencias.put("024","TARIFA TITULO PAGO PAG-CONTAS."); 		
			ocorrencias.put("025","TARIFA TITULO PAGO FONE FACIL."); 		
			ocorrencias.put("026","TARIFA TITULO DEB. POSTAGEM."); 		
			ocorrencias.put("027","TARIFA IMPRESSAO DE TITULOS PENDENTES."); 		
			ocorrencias.put("028","TARIFA TITULO PAGO BDN."); 		
			ocorrencias.put("029","TARIFA TITULO PAGO TERM. MULTI FUNCAO."); 		
			ocorrencias.put("030","IMPRESSAO DE TITULOS BAIXADOS."); 		
			ocorrencias.put("031","IMPRESSAO DE TITULOS PAGOS."); 		
			ocorrencias.put("032","TARIFA TITULO PAGO PAGFOR."); 		
			ocorrencias.put("033","TARIFA REG/PGTO - GUICHE CAIXA."); 		
			ocorrencias.put("034","TARIFA TITULO PAGO RETAGUARDA."); 		
			ocorrencias.put("035","TARIFA TITULO PAGO SUBCENTRO."); 		
			ocorrencias.put("036","TARIFA TITULO PAGO CARTAO DE CREDITO."); 		
			ocorrencias.put("037","TARIFA TITULO PAGO COMP ELETRONICA."); 		
			ocorrencias.put("038","TARIFA TITULO BAIX. PG. CARTORIO."); 		
			ocorrencias.put("039","TARIFA TITULO BAIXADO ACERTO BCO."); 		
			ocorrencias.put("040","BAIXA REGISTRO EM DUPLICIDADE."); 		
			ocorrencias.put("041","TARIFA TITULO BAIXADO DECURSO PRAZO."); 		
			ocorrencias.put("042","TARIFA TITULO BAIXADO JUDICIALMENTE."); 		
			ocorrencias.put("043","TARIFA TITULO BAIXADO VIA REMESSA."); 		
			ocorrencias.put("044","TARIFA TITULO BAIXADO RASTREAMENTO."); 		
			ocorrencias.put("045","TARIFA TITULO BAIXADO CONF. PEDIDO."); 		
			ocorrencias.put("046","TARIFA TITULO BAIXADO PROTESTADO."); 		
			ocorrencias.put("047","TARIFA TITULO BAIXADO P/ DEVOLUCAO."); 		
			ocorrencias.put("048","TARIFA TITULO BAIXADO FRANCO PAGTO."); 		
			ocorrencias.put("049","TARIFA TITULO BAIXADO SUST/RET/CARTORIO."); 		
			ocorrencias.put("050","TARIFA TITULO BAIXADO SUS/SEM/REM/CARTORIO."); 		
			ocorrencias.put("051","TARIFA TITULO TRANSFERIDO DESCONTO."); 		
			ocorrencias.put("052","COBRADO BAIXA MANUAL."); 		
			ocorrencias.put("053","BAIXA POR ACERTO CLIENTE."); 		
			ocorrencias.put("054","TARIFA BAIXA POR CONTABILIDADE."); 		
			ocorrencias.put("055","BIFAX."); 		
			ocorrencias.put("056","CONSULTA INFORMACOES VIA INTERNET."); 		
			ocorrencias.put("057","ARQUIVO RETORNO VIA INTERNET."); 		
			ocorrencias.put("058","TARIFA EMISSAO PAPELETA."); 		
			ocorrencias.put("059","TARIFA FORNEC PAPELETA SEMI PREENCHIDA."); 		
			ocorrencias.put("060","ACONDICIONADOR DE PAPELETAS (RPB)S."); 		
			ocorrencias.put("061","ACOND. DE PAPELATAS (RPB)S PERSONAL."); 		
			ocorrencias.put("062","PAPELETA FORMULARIO BRANCO."); 		
			ocorrencias.put("063","FORMULARIO A4 SERRILHADO."); 		
			ocorrencias.put("064","FORNECIMENTO DE SOFTWARES TRANSMISS."); 		
			ocorrencias.put("065","FORNECIMENTO DE SOFTWARES CONSULTA."); 		
			ocorrencias.put("066","FORNECIMENTO MICRO COMPLETO."); 		
			ocorrencias.put("067","FORNECIMENTO MODEN."); 		
			ocorrencias.put("068","FORNECIMENTO DE MAQUINA FAX."); 		
			ocorrencias.put("069","FORNECIMENTO DE MAQUINAS OTICAS."); 		
			ocorrencias.put("070","FORNECIMENTO DE IMPRESSORAS."); 		
			ocorrencias.put("071","REATIVACAO DE TITULO."); 		
			ocorrencias.put("072","ALTERACAO DE PRODUTO NEGOCIADO."); 		
			ocorrencias.put("073","TARIFA EMISSAO DE CONTRA RECIBO."); 		
			ocorrencias.put("074","TARIFA EMISSAO 2a. VIA PAPELETA."); 		
			ocorrencias.put("075","TARIFA REGRAVACAO ARQUIVO RETORNO."); 		
			ocorrencias.put("076","ARQ. TITULOS A VENCER MENSAL."); 		
			ocorrencias.put("077","LISTAGEM AUXILIAR DE CREDITO."); 		
			ocorrencias.put("078","TARIFA CADASTRO CARTELA INSTRUCAO PERMANENTE."); 		
			ocorrencias.put("079","CANALIZACAO DE CREDITO."); 		
			ocorrencias.put("080","CADASTRO DE MENSAGEM FIXA."); 		
			ocorrencias.put("081","TARIFA REAPRESENTACAO AUTOMATICA TITULO."); 		
			ocorrencias.put("082","TARIFA REGISTRO TITULO DEB. AUTOMATICO."); 		
			ocorrencias.put("083","TARIFA RATEIO DE CREDITO."); 		
			ocorrencias.put("084","EMISSAO PAPELETA SEM VALOR."); 		
			ocorrencias.put("085","SEM USO."); 		
			ocorrencias.put("086","CADASTRO DE REEMBOLSO DE DIFERENCA."); 		
			ocorrencias.put("087","RELATORIO FLUXO DE PAGTO."); 		
			ocorrencias.put("088","EMISSAO EXTRATO MOV. CARTEIRA."); 		
			ocorrencias.put("089","MENSAGEM CAMPO LOCAL DE PAGTO."); 		
			ocorrencias.put("090","CADASTRO CONCESSIONARIA SERV. PUBL."); 		
			ocorrencias.put("091","CLASSIF. EXTRATO CONTA CORRENTE."); 		
			ocorrencias.put("092","CONTABILIDADE ESPECIAL."); 		
			ocorrencias.put("093","REALIMENTACAO PAGTO."); 		
			ocorrencias.put("094","REPASSE DE CREDITOS."); 		
			ocorrencias.put("095","TARIFA REG. PAGTO BANCO POSTAL."); 		
			ocorrencias.put("096","TARIFA REG. PAGTO OUTRAS MIDIAS."); 		
			ocorrencias.put("097","TARIFA REG/PAGTO - NET EMPRESA."); 		
			ocorrencias.put("098","TARIFA TITULO PAGO VENCIDO."); 		
			ocorrencias.put("099","TR TIT. BAIXADO POR DECURSO PRAZO."); 		
			ocorrencias.put("100","ARQUIVO RETORNO ANTECIPADO."); 		
			ocorrencias.put("101","ARQ RETORNO HORA/HORA."); 		
			ocorrencias.put("102","TR. AGENDAMENTO DEB AUT."); 		
			ocorrencias.put("103","TR. TENTATIVA CONS DEB AUT."); 		
			ocorrencias.put("104","TR CREDITO ON-LINE."); 		
			ocorrencias.put("105","TR. AGENDAMENTO RAT. CREDITO."); 		
			ocorrencias.put("106","TR EMISSAO AVISO RATEIO."); 		
			ocorrencias.put("107","EXTRATO DE PROTESTO."); 		
			ocorrencias.put("110","TARIFA REG/PAGTO BRADESCO EXPRESSO."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
/**
 * Reasons for movement 30, change of other data rejected. This table has the most entries about
 * discount, interest and fine codes.
 */
private static class MotivosRetornoCodigo30 {
		
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("01","CODIGO DO BANCO INVALIDO."); 		
			ocorrencias.put("04","CODIGO DE OCORRENCIA NAO PERMITIDO PARA A CARTEIRA."); 		
			ocorrencias.put("05","CODIGO DA OCORRENCIA NAO NUMERICO."); 		
			ocorrencias.put("08","NOSSO NUMERO INVALIDO."); 		
			ocorrencias.put("15","CARACTERISTICA DA COBRANCA INCOMPATIVEL."); 		
			ocorrencias.put("16","DATA DE VENCIMENTO INVALIDO."); 		
			ocorrencias.put("17","DATA DE VENCIMENTO ANTERIOR A DATA DE EMISSAO."); 		
			ocorrencias.put("18","VENCIMENTO FORA DO PRAZO DE OPERACAO."); 		
			ocorrencias.put("24","DATA DE EMISSAO INVALIDA."); 		
			ocorrencias.put("26","CODIGO DE JUROS DE MORA INVALIDO."); 		
			ocorrencias.put("27","VALOR/TAXA DE JUROS DE MORA INVALIDO."); 		
			ocorrencias.put("28","CODIGO DE DESCONTO INVALIDO."); 		
			ocorrencias.put("29","VALOR DO DESCONTO MAIOR/IGUAL AO VALOR DO TITULO."); 		
			ocorrencias.put("30","DESCONTO A CONCEDER NAO CONFERE."); 		
			ocorrencias.put("31","CONCESSAO DE DESCONTO JA EXISTENTE ( DESCONTO ANTERIOR )."); 		
			ocorrencias.put("32","ALOR DO IOF INVALIDO."); 		
			ocorrencias.put("33","VALOR DO ABATIMENTO INVALIDO."); 		
			ocorrencias.put("34","VALOR DO ABATIMENTO MAIOR/IGUAL AO VALOR DO TITULO."); 		
			ocorrencias.put("38","PRAZO PARA PROTESTO INVALIDO."); 		
			ocorrencias.put("39","PEDIDO DE PROTESTO NAO PERMITIDO PARA O TITULO."); 		
			ocorrencias.put("40","TITULO COM ORDEM DE PROTESTO EMITIDO."); 		
			ocorrencias.put("42","CODIGO PARA BAIXA/DEVOLUCAO INVALIDO."); 		
			ocorrencias.put("46","TIPO/NUMERO DE INSCRICAO DO SACADO INVALIDOS."); 		
			ocorrencias.put("48","CEP INVALIDO."); 		
			ocorrencias.put("53","TIPO/NUMERO DE INSCRICAO DO SACADOR/AVALISTA INVALIDOS."); 		
			ocorrencias.put("54","SACADOR/AVALISTA NAO INFORMADO."); 		
			ocorrencias.put("57","CODIGO DA MULTA INVALIDO."); 		
			ocorrencias.put("58","DATA DA MULTA INVALIDA."); 		
			ocorrencias.put("60","MOVIMENTO PARA TITULO NAO CADASTRADO."); 		
			ocorrencias.put("79","DATA DE JUROS DE MORA INVALIDA."); 		
			ocorrencias.put("80","DATA DO DESCONTO INVALIDA."); 		
			ocorrencias.put("85","TITULO COM PAGAMENTO VINCULADO."); 		
			ocorrencias.put("88","E-MAIL SACADO NAO LIDO NO PRAZO 5 DIAS."); 		
			ocorrencias.put("91","E-MAIL SACADO NAO RECEBIDO."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
	/**
	 * Reasons for movement 32, instruction rejected.
	 */
	private static class MotivosRetornoCodigo32 {
		
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("01","CODIGO DO BANCO INVALIDO."); 		
			ocorrencias.put("02","CODIGO DO REGISTRO DETALHE INVALIDO."); 		
			ocorrencias.put("04","CODIGO DE OCORRENCIA NAO PERMITIDO PARA A CARTEIRA."); 		
			ocorrencias.put("05","CODIGO DE OCORRENCIA NAO NUMERICO."); 		
			ocorrencias.put("07","AGENCIA/CONTA/DIGITO INVALIDOS."); 		
			ocorrencias.put("08","NOSSO NUMERO INVALIDO."); 		
			ocorrencias.put("10","CARTEIRA INVALIDA."); 		
			ocorrencias.put("15","CARACTERISTICAS DA COBRANCA INCOMPATIVEIS."); 		
			ocorrencias.put("16","DATA DE VENCIMENTO INVALIDA."); 		
			ocorrencias.put("17","DATA DE VENCIMENTO ANTERIOR A DATA DE EMISSAO."); 		
			ocorrencias.put("18","VENCIMENTO FORA DO PRAZO DE OPERACAO."); 		
			ocorrencias.put("20","VALOR DO TITULO INVALIDO."); 		
			ocorrencias.put("21","ESPECIE DO TITULO INVALIDA."); 		
			ocorrencias.put("22","ESPECIE NAO PERMITIDA PARA A CARTEIRA."); 		
			ocorrencias.put("24","DATA DE EMISSAO INVALIDA."); 		
			ocorrencias.put("28","CODIGO DE DESCONTO VIA TELEBRADESCO INVALIDO."); 		
			ocorrencias.put("29","VALOR DO DESCONTO MAIOR/IGUAL AO VALOR DO TITULO."); 		
			ocorrencias.put("30","DESCONTO A CONCEDER NAO CONFERE."); 		
			ocorrencias.put("31","CONCESSAO DE DESCONTO - JA EXISTE DESCONTO ANTERIOR."); 		
			ocorrencias.put("33","VALOR DO ABATIMENTO INVALIDO."); 		
			ocorrencias.put("34","VALOR DO ABATIMENTO MAIOR/IGUAL AO VALOR DO TITULO."); 		
			ocorrencias.put("36","CONCESSAO ABATIMENTO - JA EXISTE ABATIMENTO ANTERIOR."); 		
			ocorrencias.put("38","PRAZO PARA PROTESTO INVALIDO."); 		
			ocorrencias.put("39","PEDIDO DE PROTESTO NAO PERMITIDO PARA O TITULO."); 		
			ocorrencias.put("40","TITULO COM ORDEM DE PROTESTO EMITIDO."); 		
			ocorrencias.put("41","PEDIDO CANCELAMENTO/SUSTACAO PARA TITULO SEM INSTRUCAO DE PROTESTO."); 		
			ocorrencias.put("42","CODIGO PARA BAIXA/DEVOLUCAO INVALIDO."); 		
			ocorrencias.put("45","NOME DO SACADO NAO INFORMADO."); 		
			ocorrencias.put("46","TIPO/NUMERO DE INSCRICAO DO SACADO INVALIDOS."); 		
			ocorrencias.put("47","ENDERECO DO SACADO NAO INFORMADO."); 		
			ocorrencias.put("48","CEP INVALIDO."); 		
			ocorrencias.put("50","CEP REFERENTE A UM BANCO CORRESPONDENTE."); 		
			ocorrencias.put("53","TIPO DE INSCRICAO DO SACADOR AVALISTA INVALIDOS."); 		
			ocorrencias.put("60","MOVIMENTO PARA TITULO NAO CADASTRADO."); 		
			ocorrencias.put("85","TITULO COM PAGAMENTO VINCULADO."); 		
			ocorrencias.put("86","SEU NUMERO INVALIDO."); 		
			ocorrencias.put("94","TITULO PENHORADO - INSTRUCAO NAO LIBERADA PELA AGENCIA."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
	/**
	 * Reasons for movement 35. It holds only "81" to "84", which describe exhausted attempts or
	 * cancellation by the sacado.
	 */
	private static class MotivosRetornoCodigo35 {
		
		private static Map<String, String> ocorrencias = new HashMap<String, String>();
		
		public static void populaMap(){
			ocorrencias.put("81","TENTATIVAS ESGOTADAS, BAIXADO."); 		
			ocorrencias.put("82","TENTATIVAS ESGOTADAS, PENDENTE."); 		
			ocorrencias.put("83","CANCELADO PELO SACADO E MANTIDO PENDENTE, CONFORME NEGOCIACAO."); 		
			ocorrencias.put("84","CANCELADO PELO SACADO E BAIXADO, CONFORME NEGOCIACAO."); 
		}
		
		public static String getDescricaoMotivo(String codigo){
			if(ocorrencias.isEmpty()){
				populaMap();
			}
			
			return ocorrencias.get(codigo);
		}
	}
	
}
