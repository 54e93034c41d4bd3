/*
 * Turns the lines of a CNAB 240 return file into RetornoRemessaCobranca240 objects. criaRetornos
 * first checks every line's length, then varreRegistrosCriandoRetornosCNAB reads the detail lines
 * into a map keyed by lot sequence number, and criaLista turns the map's non-null values into the
 * result list. A T segment creates an entry, and the U segment that follows it either completes
 * that entry through the builder or, for some Banrisul code 28 records, removes it. The map is the
 * only state these steps share, and it must be filled before criaLista runs.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca240;
import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService("CobrancaEscrituralReader240Service")
public class CobrancaEscrituralReader240Service implements CobrancaEscrituralReaderService{

	@Resource
	protected RetornoRemessaCobrancaBuilder builder;
	
	@Override
	public List<RetornoRemessaCobranca240> criaRetornos(String[] registrosArquivo, Empresa empresa) {
		// Each T segment is stored under its own lot sequence number, and a U segment finds its T
		// under key - 1.
		Map<Integer,RetornoRemessaCobranca> hash = new HashMap<Integer,RetornoRemessaCobranca>();
		
		// A single line that is not exactly 240 characters rejects the whole file before any
		// record is built.
		if(validaTamanhoRegistrosArquivo(registrosArquivo))  {
			varreRegistrosCriandoRetornosCNAB(hash, registrosArquivo, empresa);
			return criaLista(hash);			
		}else{
			throw new CobrancaEscrituralException("Erro na leitura do arquivo. Registro deve ter 240 caracteres segundo o layout CNAB240.");
		}
	}
	
	@Override
	public List<RetornoRemessaCobranca240> criaLista(Map<Integer,RetornoRemessaCobranca> hash) {
		List<RetornoRemessaCobranca240> list = new ArrayList<RetornoRemessaCobranca240>();
		// Values come in HashMap iteration order, so the list order need not match the file order.
		for (RetornoRemessaCobranca retorno : hash.values()) {
			if(retorno != null){
				list.add((RetornoRemessaCobranca240) retorno);
				
			}
		}
		return list;
	}

	/**
	 * O segmento T cria o retorno, guardado pelo numero sequencial do registro no lote.
	 * O segmento U complementa o retorno do segmento T imediatamente anterior (sequencial - 1).
	 * Os dois primeiros e os dois ultimos registros (headers e trailers) sao ignorados.
	 */
	@Override
	public void varreRegistrosCriandoRetornosCNAB(Map<Integer,RetornoRemessaCobranca> hash, String[] registrosArquivo, Empresa empresa){
		
		// Example: a file of 10 lines visits indices 2 to 7. With fewer than 5 lines the loop
		// never runs and the result is an empty list.
		for (int i = 2; i < registrosArquivo.length-2; i++) {
			String regAtual = registrosArquivo[i];
			
			// Lines with movement code "00" are skipped before the segment is checked, so they
			// never reach the invalid-segment exception.
			if(!"00".equals(getStrCdMovimentoRetorno(regAtual))){
				Integer key = getNrSeqLote(regAtual);
				
				if("T".equals(getIdSegmentoRetorno(regAtual))){
					RetornoRemessaCobranca240 retorno = builder.buildSegmentoT(regAtual,empresa);
					hash.put(key, retorno);
				}else if("U".equals(getIdSegmentoRetorno(regAtual))){
					// Example: a T at sequence 5 is stored under 5, and the U at sequence 6 looks
					// up key 5. If no T was stored there, hash.get returns null and that null is
					// passed to buildSegmentoU.
					key = key-1;
					
					// The previous line is passed as the T record, which assumes that T
					// immediately precedes U in the file.
					if(cobrancaNaoGeraDespesa(regAtual,registrosArquivo[i-1])){
						hash.remove(key);
					}else{
						RetornoRemessaCobranca240 retorno = builder.buildSegmentoU(regAtual,(RetornoRemessaCobranca240)hash.get(key));
						hash.put(key, retorno);	
					}					
				}else{ 
					// Entries already placed in the caller's map stay there when this exception is
					// thrown.
					throw new CobrancaEscrituralException("Erro na leitura do arquivo. Identificacao de segmento no arquivo de retorno invalida.");
				}
			}
		}		
	}
	
	//Banrisul, codigo de movimento 28: nao gera despesa quando o segmento T
	//tem motivo '08' ou quando o segmento U nao traz data de remessa valida
	private boolean cobrancaNaoGeraDespesa(String registroU, String registroT){
		// Any exception, such as a non-numeric bank code or a short line, yields false, so the U
		// segment is merged normally.
		try {
			
			if(!isBanrisul(registroU))
				return false;
			
			String codigoRetorno = registroU.substring(15, 17);
			if(!"28".equals(codigoRetorno))
				return false;
			
			LocalDate dataRemessa = buscaDataRemessa(registroU);
			
			// The return reason is read from columns 213 to 215 of the T line.
			String motivoRetorno = registroT.substring(213, 215);
			if( "08".equals(motivoRetorno) || dataRemessa == null){
				return true;				
			}else{
				return false;
			}		
			
		} catch (Exception e) {
			return false;			
		}
	}
	
	/**
	 * Parses columns 137 to 145 as eight ddMMyyyy digits. Blank, short or malformed text returns
	 * null, which cobrancaNaoGeraDespesa treats as having no valid remittance date.
	 */
	protected LocalDate buscaDataRemessa(String regAtual){
		try {
			String dataRemessa = regAtual.substring(137, 145);
			return new LocalDate(DateTimeFormat.forPattern("ddMMyyyy").parseMillis(dataRemessa));
		} catch (Exception e) {
			return null;			
		}
	}
	
	private boolean isBanrisul(String registro){
		// The first three characters are the bank code. A non-numeric code throws here, and
		// cobrancaNaoGeraDespesa catches it.
		Integer cdPortador = Integer.valueOf(registro.substring(0, 3));
		return IdentificaPortador.isBanrisul(cdPortador);
	}
	
	@Override
	public Integer getNrSeqLote(String regAtual){
		// Columns 8 to 13 hold the five-digit sequence, so "00006" gives 6. Non-numeric text
		// throws NumberFormatException out of the scan.
		return Integer.parseInt( (regAtual.substring(8, 13)) );
	}

	private String getIdSegmentoRetorno(String registro){
		return registro.substring(13, 14);
	}
	
	private String getStrCdMovimentoRetorno(String registro){
		return registro.substring(15, 17);
	}

	@Override
	public void setRetornoRemessaCobrancaBuilder(RetornoRemessaCobrancaBuilder builder) {
		this.builder = builder;		
	}

	@Override
	public boolean validaTamanhoRegistrosArquivo(String[] registrosArquivo) {
		// An empty array passes this check.
		for (String string : registrosArquivo) {
			if(string.length() != 240){
				return false;
			}
		}
		return true;		
	}

}
