package com.belrifen.antara.financeiro.receber.dto;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Extrai a data de vencimento, o número do título e a parcela de uma linha
 * de registro.
 * 
 */
public class TituloParcelaReceberFilter implements Serializable{

	private LocalDate dtVencimento;
	
	private Integer nrTituloReceber;
	
	private String nrParcela;
	
	private boolean numeracaoValida = false;
	
	/**
	 * @param registro
	 */
	public TituloParcelaReceberFilter(String registro){
		this.dtVencimento = montaData(registro);
		// Columns 105 to 130 (25 characters) hold the "title/installment" text; a record shorter
		// than 130 characters throws here.
		this.insereNumeroDoTituloEDaParcela(registro.substring(105, 130));
	}
	
	/**
	 * Insere número do título e da parcela já separando-os
	 * 
	 * @param numeracao
	 */
	private void insereNumeroDoTituloEDaParcela(String numeracao){
		String[] partes = numeracao.split("/");
		// Without a slash the title and installment stay null and numeracaoValida stays false, so
		// callers should check it first.
		if(partes.length >= 2){
			numeracaoValida = true;
			// A non-numeric title part throws NumberFormatException out of the constructor, unlike
			// the date parse.
			this.nrTituloReceber = Integer.valueOf(partes[0].trim());
			this.nrParcela = partes[1].trim();
		}
	}
	
	/**
	 * Monta data a partir da linha do registro.
	 * 
	 * @param registro
	 * @return Data de vencimento do título, ou null se inválida
	 */
	private LocalDate montaData(String registro){
		try{
			// Date is DDMMYYYY in columns 73 to 81, e.g. "15032024" gives 2024-03-15.
			int dia = Integer.parseInt(registro.substring(73, 75).trim());
			int mes = Integer.parseInt(registro.substring(75, 77).trim());
			int ano = Integer.parseInt(registro.substring(77, 81).trim());
			return new LocalDate(ano, mes, dia);
		}catch(Exception e){
			return null;
		}
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public String getNrParcela() {
		return nrParcela;
	}

	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}

	public boolean isNumeracaoValida() {
		return numeracaoValida;
	}
}
