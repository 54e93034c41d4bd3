/*
 * Holds the totals for one CFOP and renders them as a "10" line followed by the "14" lines of its
 * DetalhesInterestaduais. Children are re-sorted by uf on every add, and toString writes their
 * count into the parent line before appending the text of each one.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.registros;

import com.belrifen.antara.fiscal.escritafiscal.GIA.formatter.GIAFormatter;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DetalhesCFOPs {

	private String cfop;
	private Double valorContabil;
	private Double baseCalculo;
	private Double imposto;
	private Double isentasNaoTributadas;
	private Double outras;
	private Double impostoRetidoST = new Double(0);
	private Double impRetidoSubstitutoST = new Double(0);
	private Double impostoRetidoSubstituido = new Double(0);
	private Double outrosImpostos;
	
	private List<DetalhesInterestaduais> detalhesInterestaduais = new ArrayList<DetalhesInterestaduais>();
	

	/**
	 * Sorts the whole list after each insert, comparing the stored uf value, which is the
	 * two-digit code set by DetalhesInterestaduais.setUf. A null uf is treated as empty text, so
	 * it sorts first. Collections.sort is stable, so children with the same uf keep their
	 * insertion order.
	 */
	public void add(DetalhesInterestaduais detalhe){

		if(detalhesInterestaduais!=null){
			detalhesInterestaduais.add(detalhe);
			
			/*ordenando por UF*/
			Collections.sort(detalhesInterestaduais, new Comparator<DetalhesInterestaduais>() {

				@Override
				public int compare(DetalhesInterestaduais o1, DetalhesInterestaduais o2) {
					return (o1.getUf()!= null ? o1.getUf() : "").compareTo(o2.getUf()!= null ? o2.getUf() : "");
				}
				
			});
		}

	}
	
	
	@Override
	public String toString() {
		
		StringBuilder builder  = new StringBuilder();
		
		builder.append("10");	
		// The CFOP is passed to StrUtil.rpad with width 6 and fill "0".
		builder.append(StrUtil.rpad(this.cfop, 6, "0"));
		builder.append(GIAFormatter.formatValue(this.valorContabil));
		
		
		// The base of calculation is written as zero whenever imposto is zero. For example,
		// imposto 0.0 with baseCalculo 100.0 gives fifteen zeros. imposto must be set, or unboxing
		// it throws NullPointerException.
		if(this.imposto.doubleValue() == 0D){
			builder.append(GIAFormatter.formatValue(0D));
		}else{
			builder.append(GIAFormatter.formatValue(this.baseCalculo));
		}		
		
		builder.append(GIAFormatter.formatValue(this.imposto));
		builder.append(GIAFormatter.formatValue(this.isentasNaoTributadas));
		builder.append(GIAFormatter.formatValue(this.outras));
		builder.append(GIAFormatter.formatValue(this.impostoRetidoST));
		builder.append(GIAFormatter.formatValue(this.impRetidoSubstitutoST));
		builder.append(GIAFormatter.formatValue(this.impostoRetidoSubstituido));
		// valorContabil, isentasNaoTributadas, outras and outrosImpostos have no defaults and must
		// be set before this runs. Only the three ST fields start at zero.
		builder.append(GIAFormatter.formatValue(this.outrosImpostos));
		builder.append(GIAFormatter.formatSize(this.detalhesInterestaduais.size()));
		builder.append("\r\n");
		
		for(DetalhesInterestaduais detalhe : detalhesInterestaduais){
			builder.append(detalhe.toString());
		}
		
		
		return builder.toString();
	}
	
	public String getCfop() {
		return cfop;
	}

	public void setCfop(String string) {
		this.cfop = string;
	}

	public void setValorContabil(Double valorContabil) {
		this.valorContabil = valorContabil;
	}

	public void setBaseCalculo(Double baseCalculo) {
		this.baseCalculo = baseCalculo;
	}

	public void setImposto(Double imposto) {
		this.imposto = imposto;
	}

	public void setIsentasNaoTributadas(Double isentasNaoTributadas) {
		this.isentasNaoTributadas = isentasNaoTributadas;
	}

	public void setOutras(Double outras) {
		this.outras = outras;
	}

	public void setOutrosImpostos(Double outrosImpostos) {
		this.outrosImpostos = outrosImpostos;
	}
	
	
}
