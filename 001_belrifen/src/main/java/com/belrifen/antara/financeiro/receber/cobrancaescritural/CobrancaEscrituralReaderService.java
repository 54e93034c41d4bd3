/*
 * Defines the operations shared by the CNAB return readers: validate line lengths, scan the lines
 * into a map of returns, and list the map's values.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca;
import com.belrifen.antara.geral.domain.Empresa;

import java.util.List;
import java.util.Map;

public interface CobrancaEscrituralReaderService {

	public List<? extends RetornoRemessaCobranca> criaRetornos(String[] registrosArquivo, Empresa empresa);
	
	/**
	 * Implementations fill the caller-supplied map, which criaLista then turns into the result.
	 */
	public void varreRegistrosCriandoRetornosCNAB(Map<Integer,RetornoRemessaCobranca> hash, String[] registrosArquivo, Empresa empresa);
	
	public List<? extends RetornoRemessaCobranca> criaLista(Map<Integer,RetornoRemessaCobranca> hash);
	
	public Integer getNrSeqLote(String regAtual);
	
	public boolean validaTamanhoRegistrosArquivo(String[] registrosArquivo);

	public void setRetornoRemessaCobrancaBuilder(RetornoRemessaCobrancaBuilder retornoRemessaCobrancaBuilderMock);
	
}
