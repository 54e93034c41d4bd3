/*
 * Splits a list of fiscal-book items among 26 fixed state buckets and turns each bucket's totals
 * into coded declaration entries. agrupa must run first: it fills the bucket list and sends each
 * item to the first bucket whose accept takes the item's IBGE state name. getResult then reads
 * five code/value pairs from each bucket, in the order the buckets were added.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;

import java.util.ArrayList;
import java.util.List;

public class DeclaracaoFiscoContabilEstadoAgrupador {
	
	/**
	 * The break stops the search at the first accepting bucket, so an item is added to one bucket
	 * at most. An item whose state name no bucket accepts goes into no total.
	 */
	public void agrupa(List<ItemEscritaFiscal> listNotas) {
		
		// The buckets are created here rather than at construction, so getResult returns an empty
		// list if agrupa has not been called.
		preencheValoresPadroes();
		
		for (ItemEscritaFiscal itemEscritaFiscal : listNotas) {
			
			for (EstadoFiscalValor estadoFiscalValor : valoresDisponiveis) {
				if (estadoFiscalValor.accept( itemEscritaFiscal.getNmEstadoIbge() )) {
					estadoFiscalValor.addItemEscrita(itemEscritaFiscal);
					break;
				}
			}
		}
	}

	/**
	 * Package-private, and shared by agrupa and getResult. It holds one EstadoFiscalValor per
	 * state, in the order preencheValoresPadroes adds them.
	 */
	List<EstadoFiscalValor> valoresDisponiveis = new ArrayList<EstadoFiscalValor>();
	
	/**
	 * Adds 26 buckets, each pairing a state name with the two-digit code passed to
	 * EstadoFiscalValor.
	 */
	private void preencheValoresPadroes() {
		valoresDisponiveis.add(new EstadoFiscalValor("Acre","01"));
		valoresDisponiveis.add(new EstadoFiscalValor("Alagoas","02"));
		valoresDisponiveis.add(new EstadoFiscalValor("Amapá","03"));
		valoresDisponiveis.add(new EstadoFiscalValor("Amazonas","04"));
		valoresDisponiveis.add(new EstadoFiscalValor("Bahia","05"));
		valoresDisponiveis.add(new EstadoFiscalValor("Ceará","06"));
		valoresDisponiveis.add(new EstadoFiscalValor("Distrito Federal","07"));
		valoresDisponiveis.add(new EstadoFiscalValor("Espírito Santo","08"));
		valoresDisponiveis.add(new EstadoFiscalValor("Goiás","10"));
		valoresDisponiveis.add(new EstadoFiscalValor("Maranhão","12"));
		valoresDisponiveis.add(new EstadoFiscalValor("Mato Grosso","13"));
		valoresDisponiveis.add(new EstadoFiscalValor("Minas Gerais","14"));
		valoresDisponiveis.add(new EstadoFiscalValor("Pará","15"));
		valoresDisponiveis.add(new EstadoFiscalValor("Paraíba","16"));
		valoresDisponiveis.add(new EstadoFiscalValor("Pernambuco","18"));
		valoresDisponiveis.add(new EstadoFiscalValor("Piauí","19"));
		valoresDisponiveis.add(new EstadoFiscalValor("Rio Grande do Norte","20"));
		valoresDisponiveis.add(new EstadoFiscalValor("Rio Grande do Sul","21"));
		valoresDisponiveis.add(new EstadoFiscalValor("Rio de Janeiro","22"));
		valoresDisponiveis.add(new EstadoFiscalValor("Rondônia","23"));
		valoresDisponiveis.add(new EstadoFiscalValor("Roraima","24"));
		valoresDisponiveis.add(new EstadoFiscalValor("Santa Catarina","25"));
		valoresDisponiveis.add(new EstadoFiscalValor("São Paulo","26"));
		valoresDisponiveis.add(new EstadoFiscalValor("Sergipe","27"));
		valoresDisponiveis.add(new EstadoFiscalValor("Mato Grosso do Sul","28"));
		valoresDisponiveis.add(new EstadoFiscalValor("Tocantins","29"));
	}
	
	/**
	 * Emits five entries per bucket, giving 26 × 5 = 130 entries. Within a bucket the order is
	 * contabil, base, outras, petroleo/energia, then outros produtos, each under the code that
	 * bucket supplies.
	 */
	public List<DeclaracaoFiscoContabil> getResult() {
		List<DeclaracaoFiscoContabil> declaracoes = new ArrayList<DeclaracaoFiscoContabil>();
		
		for (EstadoFiscalValor estadoFiscalValor : valoresDisponiveis) {
			
			declaracoes.add( createQuadro( estadoFiscalValor.getCodigoValorContabil(), estadoFiscalValor.getValorContabil()) );
			declaracoes.add( createQuadro( estadoFiscalValor.getCodigoValorBase(), estadoFiscalValor.getValorBase()) );
			declaracoes.add( createQuadro( estadoFiscalValor.getCodigoValorOutras(), estadoFiscalValor.getValorOutras()) );
			declaracoes.add( createQuadro( estadoFiscalValor.getCodigoValorPetroleoEnergia(), estadoFiscalValor.getValorPetroleoEnergia()) );
			declaracoes.add( createQuadro( estadoFiscalValor.getCodigoValorOutrosProdutos(), estadoFiscalValor.getValorOutrosProdutos()) );
		}
		
		return declaracoes;
	}
	
	/**
	 * Wraps one code and value in a new DeclaracaoFiscoContabil. The value is passed through
	 * unchanged, null included.
	 */
	private DeclaracaoFiscoContabil createQuadro(String codigo, Double valor){
		DeclaracaoFiscoContabil contabil = new DeclaracaoFiscoContabil();
		contabil.setCodigo(codigo);
		contabil.setValor(valor);
		
		return contabil;
	}
}
