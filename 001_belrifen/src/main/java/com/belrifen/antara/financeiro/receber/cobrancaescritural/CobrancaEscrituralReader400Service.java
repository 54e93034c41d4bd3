/*
 * Reads a CNAB 400 return file given as an array of lines. criaRetornos rejects the file unless
 * every line is 400 characters long, then varreRegistrosCriandoRetornosCNAB hands the first line
 * to the builder's readHeader400 and parses the sequence number of each line between the first and
 * the last. criaLista casts the map's non-null values to RetornoRemessaCobranca400.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca400;
import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService("CobrancaEscrituralReader400Service")
public class CobrancaEscrituralReader400Service implements CobrancaEscrituralReaderService {
	
	@Resource 
	RetornoRemessaCobrancaBuilder builder;

	@Override
	public List<RetornoRemessaCobranca400> criaRetornos(String[] registrosArquivo, Empresa empresa) {
		// criaRetornos creates this map and passes it to the scan, then to criaLista. The result
		// therefore holds only what the scan puts here.
		Map<Integer,RetornoRemessaCobranca> hash = new HashMap<Integer,RetornoRemessaCobranca>();
		
		// criaRetornos uses this private check, which applies the same 400-character rule as
		// validaTamanhoRegistrosArquivo.
		if(validaTamanhoRegistrosArquivo400(registrosArquivo))  {
			varreRegistrosCriandoRetornosCNAB(hash, registrosArquivo, empresa);
			return criaLista(hash);			
		}else{
			throw new CobrancaEscrituralException("Erro na leitura do arquivo. Registro deve ter 400 caracteres segundo o layout CNAB400.");
		}
		
	}

	@Override
	public List<RetornoRemessaCobranca400> criaLista(Map<Integer, RetornoRemessaCobranca> hash) {
		List<RetornoRemessaCobranca400> list = new ArrayList<RetornoRemessaCobranca400>();
		for (RetornoRemessaCobranca retorno : hash.values()) {
			if(retorno != null){
				list.add((RetornoRemessaCobranca400)retorno);				
			}
		}
		return list;
	}

	@Override
	public void varreRegistrosCriandoRetornosCNAB(Map<Integer, RetornoRemessaCobranca> hash, String[] registrosArquivo, Empresa empresa) {
		RetornoRemessaCobrancaBuilder builder = this.builder;
		
		builder.readHeader400(registrosArquivo[0]);
		// The first and last lines are left out. Example: a file of 5 lines visits indices 1 to 3.
		for (int i = 1; i < registrosArquivo.length-1; i++) {
			String regAtual = registrosArquivo[i];
			//Registros de detalhe ainda nao geram retornos; apenas le o numero sequencial
			getNrSeqLote(regAtual);
		}
		
	}

	private boolean validaTamanhoRegistrosArquivo400(String[] registrosArquivo) {
		for (String string : registrosArquivo) {
			if(string.length() != 400){
				return false;
			}
		}
		return true;				
	}

	@Override
	public void setRetornoRemessaCobrancaBuilder(RetornoRemessaCobrancaBuilder builder) {
		this.builder = builder;		
	}

	@Override
	public Integer getNrSeqLote(String regAtual) {
		// The last five characters, columns 395 to 400, hold the sequence, so "00003" gives 3.
		// Non-numeric text throws NumberFormatException.
		return Integer.parseInt( (regAtual.substring(395, 400)) );
	}

	@Override
	public boolean validaTamanhoRegistrosArquivo(String[] registrosArquivo) {
		for (String string : registrosArquivo) {
			if(string.length() != 400){
				return false;
			}
		}
		return true;		
	}

}
