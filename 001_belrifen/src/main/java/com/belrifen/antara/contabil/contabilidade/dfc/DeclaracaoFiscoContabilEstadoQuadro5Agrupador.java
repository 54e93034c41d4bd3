/*
 * Splits a list of fiscal-book items among 26 fixed state buckets for the fifth table and turns
 * each bucket's totals into coded declaration entries. agrupa must run first: it fills the bucket
 * list and sends each item to the first EstadoFiscalValorQuadro5 whose accept takes the item's
 * IBGE state name. getResult then reads six code/value pairs per bucket, keeping contributor and
 * non-contributor accounting and base values apart, followed by other values and ICMS.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;

import java.util.ArrayList;
import java.util.List;

public class DeclaracaoFiscoContabilEstadoQuadro5Agrupador {
	
	/**
	 * The break stops the search at the first accepting bucket, so an item is added to one bucket
	 * at most. An item whose state name no bucket accepts is left out of every total.
	 */
	public void agrupa(List<ItemEscritaFiscal> listNotas) {
		
		// The buckets are created here rather than at construction, so getResult yields an empty
		// list if agrupa has not been called.
		preencheValoresPadroes();
		
		for (ItemEscritaFiscal itemEscritaFiscal : listNotas) {
			
			for (EstadoFiscalValorQuadro5 estadoFiscalValorQuadro5 : valoresDisponiveis) {
				if (estadoFiscalValorQuadro5.accept( itemEscritaFiscal.getNmEstadoIbge() )) {
					estadoFiscalValorQuadro5.addItemEscrita(itemEscritaFiscal);
					break;
				}
			}
		}
	}

	/**
	 * Package-private, and shared by agrupa and getResult. It holds one EstadoFiscalValorQuadro5
	 * per state, in the order preencheValoresPadroes adds them.
	 */
	List<EstadoFiscalValorQuadro5> valoresDisponiveis = new ArrayList<EstadoFiscalValorQuadro5>();
	
	/**
	 * Adds 26 buckets in the same order and with the same state codes as
	 * DeclaracaoFiscoContabilEstadoAgrupador, so both tables list states alike.
	 */
	private void preencheValoresPadroes() {
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Acre","01"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Alagoas","02"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Amapá","03"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Amazonas","04"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Bahia","05"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Ceará","06"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Distrito Federal","07"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Espírito Santo","08"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Goiás","10"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Maranhão","12"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Mato Grosso","13"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Minas Gerais","14"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Pará","15"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Paraíba","16"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Pernambuco","18"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Piauí","19"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Rio Grande do Norte","20"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Rio Grande do Sul","21"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Rio de Janeiro","22"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Rondônia","23"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Roraima","24"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Santa Catarina","25"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("São Paulo","26"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Sergipe","27"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Mato Grosso do Sul","28"));
		valoresDisponiveis.add(new EstadoFiscalValorQuadro5("Tocantins","29"));
	}
	
	/**
	 * Emits six entries per bucket, giving 26 × 6 = 156 entries. Within a bucket the order is
	 * contabil contribuinte, contabil nao contribuinte, base contribuinte, base nao contribuinte,
	 * outras, then ICMS, each under the code that bucket supplies.
	 */
	public List<DeclaracaoFiscoContabil> getResult() {
		List<DeclaracaoFiscoContabil> declaracoes = new ArrayList<DeclaracaoFiscoContabil>();
		
		for (EstadoFiscalValorQuadro5 estadoFiscalValorQuadro5 : valoresDisponiveis) {
			
			declaracoes.add( createQuadro( estadoFiscalValorQuadro5.getCodigoValorContabilContribuinte(), estadoFiscalValorQuadro5.getVlContabilContribuinte()) );
			declaracoes.add( createQuadro( estadoFiscalValorQuadro5.getCodigoValorContabilNaoContribuinte(), estadoFiscalValorQuadro5.getVlContabilNaoContribuinte()) );
			declaracoes.add( createQuadro( estadoFiscalValorQuadro5.getCodigoValorBaseContribuinte(), estadoFiscalValorQuadro5.getVlBaseContribuinte()) );
			declaracoes.add( createQuadro( estadoFiscalValorQuadro5.getCodigoValorBaseNaoContribuinte(), estadoFiscalValorQuadro5.getVlBaseNaoContribuinte()) );
			declaracoes.add( createQuadro( estadoFiscalValorQuadro5.getCodigoValorOutras(), estadoFiscalValorQuadro5.getVlOutras()) );
			declaracoes.add( createQuadro( estadoFiscalValorQuadro5.getCodigoValorIcms(), estadoFiscalValorQuadro5.getVlIcms()) );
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
