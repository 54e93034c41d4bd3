/*
 * Splits the ICMS rate difference between two states, for a whole invoice or for a single item.
 * create() returns an empty object, and one of the with methods must run before any calcular
 * method, since those read itemNatureza and the base set there. The percentages come from the item
 * nature and from the emitter's state, and the base comes from the item's ICMS or from the invoice
 * totals. Each calculation divides the percentages by 100 before multiplying them with the base.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.TipoImposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class IcmsPartilhadoEntreUfs {

	
	private ItemNatureza itemNatureza;
	private Double peIcmsUfDestino;
	private Double vlBaseCalculoIcms;
	
	public static IcmsPartilhadoEntreUfs create(){
		return new IcmsPartilhadoEntreUfs();
	}
	
	public IcmsPartilhadoEntreUfs with(ItemNotaFiscal itemNotaFiscal){
		this.itemNatureza = itemNotaFiscal.getItemNatureza();
		this.peIcmsUfDestino = extractPeIcmsUfDestino(itemNotaFiscal.getNotaFiscal());
		
		// A base de cálculo da UF de destino será a mesma em ambas
		this.vlBaseCalculoIcms = itemNotaFiscal.getIcms().getVlBaseCalculo();
		return this;
	}
	
	public IcmsPartilhadoEntreUfs with(NotaFiscal notaFiscal){
		// Only the first item's nature is used for the whole invoice, and an empty item list makes
		// get(0) throw.
		ItemNotaFiscal itemNotaFiscal = (ItemNotaFiscal) notaFiscal.getItensNotaFiscal().get(0);
		this.itemNatureza = itemNotaFiscal.getItemNatureza();
		this.peIcmsUfDestino = extractPeIcmsUfDestino(notaFiscal);
		
		// A base de cálculo da UF de destino será a mesma em ambas
		this.vlBaseCalculoIcms = TotaisNotaFiscal.calcularValorTotalBaseImposto(TipoImposto.ICMS, notaFiscal);
		return this;
	}
	
	private Double extractPeIcmsUfDestino(NotaFiscal notaFiscal) {
		// Returns 0 when the emitter, its state or that state's rate is missing, so the later
		// difference then starts from zero. The emitter's city itself is not checked and must be
		// present.
		if(notaFiscal.getPessoaEmitente()==null ||//Emitente ainda não foi definido
		   notaFiscal.getPessoaEmitente().getCidade().getUnidadeFederativa()==null || //Cidade do emitente está sem unidade federativa
		   notaFiscal.getPessoaEmitente().getCidade().getUnidadeFederativa().getPeIcms() == null){ //Unidade federativa sem percentual de ICMS
			return 0d;
		}else{
			return notaFiscal.getPessoaEmitente().getCidade().getUnidadeFederativa().getPeIcms();
		}
	}
	
	public Double getVlBaseCalculoIcms(){
		return nvl(this.vlBaseCalculoIcms, 0d);
	}
	public Double getPeIcmsUfDestino(){
		return nvl(this.peIcmsUfDestino, 0d);
	}
	
	public Double getPeFCP(){
		return nvl(itemNatureza.getPeFCP(), 0d);
	}
	
	public Double getPeIcmsInterestadual(){
		return nvl(itemNatureza.getPeIcmsInterestadual(), 0d);
	}
	
	public Double getPeIcmsInterestadualPartilha(){
		return nvl(itemNatureza.getPeIcmsInterestadualPartilha(), 0d);
	}
	
	/**
	 * With an FCP of 2% the factor is 0.02, so a base of 1000 gives 20.
	 */
	public Double calcularVlFCPUfDest(){
		Double peIcmsUfDestinatario = DecimalUtil.dividir(getPeFCP(), 100d, 5);
		return 
			DecimalUtil.multiplicar(2, this.vlBaseCalculoIcms, peIcmsUfDestinatario);
	}
	
	/**
	 * Destination share: (state rate minus interstate rate) times the sharing percent times the
	 * base. With 18%, 12%, 60% and a base of 1000 this is 0.06 × 0.6 × 1000 = 36.
	 */
	public Double calcularVlICMSUFDest(){
		Double peIcmsUfDestinatario = DecimalUtil.dividir(peIcmsUfDestino, 100d, 15);
		Double peIcmsInterestadual = DecimalUtil.dividir(getPeIcmsInterestadual(), 100d, 15);
		Double peIcmsInterestadualPartilha = DecimalUtil.dividir(getPeIcmsInterestadualPartilha(), 100d, 15);
		
		Double peDiffDestinatarioAndInterestadual = 
			DecimalUtil.subtrair(15, 
				peIcmsUfDestinatario,
				peIcmsInterestadual
			);
		
		Double peDiffxPartilha = DecimalUtil.multiplicar(15,
			peDiffDestinatarioAndInterestadual,
			peIcmsInterestadualPartilha
		);
		return DecimalUtil.multiplicar(2, vlBaseCalculoIcms, peDiffxPartilha);
		
	}
	
	/**
	 * Sender share uses 100 minus the sharing percent. With the same 18%, 12%, 60% and a base of
	 * 1000 it gives 0.06 × 0.4 × 1000 = 24, so the two shares add up to the full difference of 60.
	 */
	public Double calcularVlICMSUFRemet(){
		Double peIcmsUfDestinatario = DecimalUtil.dividir(peIcmsUfDestino, 100d, 5);
		Double peIcmsInterestadual = DecimalUtil.dividir(getPeIcmsInterestadual(), 100d, 5);
		
		// Parte do remetente: complemento da partilha do destino
		Double peIcmsInterestadualPartilha = 
			DecimalUtil.dividir(
				DecimalUtil.subtrair(5, 100, getPeIcmsInterestadualPartilha()), 
				100d,
				5 
			);
		
		return
			DecimalUtil.multiplicar(2,
					DecimalUtil.multiplicar(
						vlBaseCalculoIcms, 
						DecimalUtil.subtrair(5,
							peIcmsUfDestinatario,
							peIcmsInterestadual
						)
					),
					peIcmsInterestadualPartilha
			);
	}
	
	
	
	private Double nvl(Double v1, Double v2){
		return (v1!=null)?v1:v2;
	}
	
}
