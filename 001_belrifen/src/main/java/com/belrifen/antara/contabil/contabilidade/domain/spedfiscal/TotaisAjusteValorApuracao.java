/*
 * Sums apuracao values from a list given at construction into four adjustment totals, each chosen
 * by the third and fourth characters of the linked adjustment code. Every total getter builds an
 * anonymous CondicaoSomaValorApuracao that calls codigoAjuste with its pair of characters, then
 * hands it to somaLista. somaLista loops over the list and adds the matching values. The list is
 * kept by reference and read on each call, so changes made to it show up in later totals.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TotaisAjusteValorApuracao implements Serializable {

	private List<ValorApuracao> valoresApuracao;
	
	public TotaisAjusteValorApuracao(List<ValorApuracao> valoresApuracao){
		this.valoresApuracao = valoresApuracao;
	}
	
	/**
	 * Soma dos valores de ajustes cujo codigo tem 0 no terceiro e 0 no quarto caractere.
	 */
	public Double getValorTotalAjustesDebitos(){
		CondicaoSomaValorApuracao condicaoSoma = new CondicaoSomaValorApuracao() {
			
			@Override
			public boolean somar(ValorApuracao valorApuracao) {
				return codigoAjuste(valorApuracao, "0","0");
			}
		};
		
		return somaLista(condicaoSoma);
	}

	/**
	 * Soma dos valores de ajustes cujo codigo tem 0 no terceiro e 1 no quarto caractere.
	 */
	public Double getValorTotalAjustesEstornosCreditos(){
		
		CondicaoSomaValorApuracao condicaoSoma = new CondicaoSomaValorApuracao() {
			
			@Override
			public boolean somar(ValorApuracao valorApuracao) {
				return codigoAjuste(valorApuracao, "0","1");
			}
		};
		
		return somaLista(condicaoSoma);
	}
	
	
	/**
	 * Sums the values whose adjustment code has 0 as its third character and 2 as its fourth.
	 */
	public Double getValorTotalAjustesCreditos(){
		
		CondicaoSomaValorApuracao condicaoSoma = new CondicaoSomaValorApuracao() {
			
			@Override
			public boolean somar(ValorApuracao valorApuracao) {
				return codigoAjuste(valorApuracao, "0","2");
			}
		};
		
		return somaLista(condicaoSoma);
	}
	
	
	/**
	 * Sums the values whose adjustment code has 0 as its third character and 3 as its fourth.
	 */
	public Double getValorTotalAjustesEstornosDebitos(){
		
		CondicaoSomaValorApuracao condicaoSoma = new CondicaoSomaValorApuracao() {
			
			@Override
			public boolean somar(ValorApuracao valorApuracao) {
				return codigoAjuste(valorApuracao, "0","3");
			}
		};
		
		return somaLista(condicaoSoma);
	}
	
	public boolean codigoAjuste(ValorApuracao valorApuracao, String terceiro, String quarto){
		
		// A value with no linked adjustment never matches any of the four totals.
		if( valorApuracao.getAjusteDocumentoFiscal() == null){
			return false;
		}
			
		String cdAjuste =  valorApuracao.getAjusteDocumentoFiscal().getCdAjuste();
		// StringUtils.substring returns null for a null code and an empty result for a code that
		// is too short, so such codes match nothing instead of throwing. For example, a code with
		// 0 and 2 at indexes 2 and 3 matches only the credits total.
		return terceiro.equals(StringUtils.substring(cdAjuste,2,3)) && quarto.equals(StringUtils.substring(cdAjuste,3,4));
	}
	
	public Double somaLista(CondicaoSomaValorApuracao condicaoSoma){
		// An empty list, or one with no matches, yields 0. Each matching value is added with 2 as
		// the first argument to DecimalUtil.somar, unlike the 4 used in TotaisAjusteApuracaoICMS.
		Double result = 0d;
		for (ValorApuracao valorApuracao : valoresApuracao) {
			if(condicaoSoma.somar(valorApuracao)){
				result = DecimalUtil.somar(2, result, valorApuracao.getVlApuracao());
			}
		}
		return result;
	}
	
	
	private interface CondicaoSomaValorApuracao{
		public boolean somar(ValorApuracao valorApuracao);
	}
	
	
}
