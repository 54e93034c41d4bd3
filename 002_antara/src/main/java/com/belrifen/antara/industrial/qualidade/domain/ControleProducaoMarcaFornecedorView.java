/*
 * Represents one row of the supplier-brand production report. Setters fill in raw counts and
 * weights, and derived getters compute percentages, averages and ratios from them on every call,
 * with nothing cached. Most weight getters turn a null field into 0 so the arithmetic never meets
 * null, while the identity getters and a few raw getters return the stored value, null included.
 * Inspection counts can be copied in from another row with updateRaiaFuros. getVlRendPadrao and
 * getVlDifRendimento need a RendimentoPadraoFinder set first.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.RendimentoPadraoFinder;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ControleProducaoMarcaFornecedorView implements Serializable{
	

	private String cdEstadoPele;
	private String nmEstadoPele;
	private Integer cdPessoaFornecedor;
	private String nmRazaoSocialFornecedor;
	private String nmFantasiaFornecedor;
	private String cdMarcaFornecedor;
	private LocalDate dtEntrada;
	private Double qtCouros;
	private Double qtPeso;
	private Double vlPesoDescarnadoAparado;
	private Double vlPesoAparasTotal;
	private Double vlPesoDescarne;
	private Double vlPesoTransp;
	private Double vlPesoVerdePago;
	private Double vlPesoGordura;
	private Double vlAparasFrigorifico;
	/**
	 * Declared as Number so a query can store any numeric type; the getters convert it to double.
	 */
	private Number qtDefeitoFuro;
	private Number qtDefeitoRaia;
	private Number qtOrdemProducaoInspecionada;
	private Integer idUnidadeMedidaEncerramento;
	private Double qtTotalEncerramento;
	private Double qtGerTotalEncerramento;
	/**
	 * Only getVlRendPadrao uses this finder. It dereferences it, so calling that getter on a row
	 * without a finder throws NullPointerException.
	 */
	private RendimentoPadraoFinder rendimentoPadraoFinder;
	private Double vlCaleiroRecurtimento;
	
	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}
	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		this.cdMarcaFornecedor = cdMarcaFornecedor;
	}
	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}
	public Double getQtCouros() {
		return qtCouros;
	}
	public void setQtCouros(Double qtCouros) {
		this.qtCouros = qtCouros;
	}
	public Double getQtPeso() {
		// A null weight reads as 0, and the qtPeso > 0 guards in the percentage getters rely on
		// that to skip the division.
		return qtPeso == null ? 0D : qtPeso;
	}
	public void setQtPeso(Double qtPeso) {
		this.qtPeso = qtPeso;
	}
	public Double getQtGerTotalEncerramento() {
		return qtGerTotalEncerramento == null ? 0 : qtGerTotalEncerramento;
	}
	public void setQtGerTotalEncerramento(Double qtGerTotalEncerramento) {
		this.qtGerTotalEncerramento = qtGerTotalEncerramento;
	}
	public Double getQtTotalEncerramento() {
		return qtTotalEncerramento == null ? 0 : qtTotalEncerramento;
	}
	public void setQtTotalEncerramento(Double qtTotalEncerramento) {
		this.qtTotalEncerramento = qtTotalEncerramento;
	}
	public String getCdEstadoPele() {
		return cdEstadoPele;
	}
	public void setCdEstadoPele(String cdEstadoPele) {
		this.cdEstadoPele = cdEstadoPele;
	}
	public String getNmEstadoPele() {
		return nmEstadoPele;
	}
	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}
	public Integer getCdPessoaFornecedor() {
		return cdPessoaFornecedor;
	}
	public void setCdPessoaFornecedor(Integer cdPessoaFornecedor) {
		this.cdPessoaFornecedor = cdPessoaFornecedor;
	}
	public String getNmRazaoSocialFornecedor() {
		return nmRazaoSocialFornecedor;
	}
	public void setNmRazaoSocialFornecedor(String nmRazaoSocialFornecedor) {
		this.nmRazaoSocialFornecedor = nmRazaoSocialFornecedor;
	}
	public Double getQtDefeitoFuro() {
		return qtDefeitoFuro == null ? 0D : qtDefeitoFuro.doubleValue();
	}
	public void setQtDefeitoFuro(Number qtDefeitoFuro) {
		this.qtDefeitoFuro = qtDefeitoFuro;
	}
	public Double getQtDefeitoRaia() {
		return qtDefeitoRaia == null ? 0D : qtDefeitoRaia.doubleValue();
	}
	public void setQtDefeitoRaia(Number qtDefeitoRaia) {
		this.qtDefeitoRaia = qtDefeitoRaia;
	}
	public Number getQtOrdemProducaoInspecionada() {
		return qtOrdemProducaoInspecionada;
	}
	public void setQtOrdemProducaoInspecionada(Number qtOrdemProducaoInspecionada) {
		this.qtOrdemProducaoInspecionada = qtOrdemProducaoInspecionada;
	}
	
	/**
	 * A null count becomes 0. intValue truncates a fractional Number, so 2.7 gives 2.
	 */
	public Integer getQtOrdemProducaoInspecionadaInteger(){
		return getQtOrdemProducaoInspecionada() == null ? 0 : getQtOrdemProducaoInspecionada().intValue();
	}
	
	public Double getVlPesoDescarnadoAparado() {
		return vlPesoDescarnadoAparado;
	}
	public void setVlPesoDescarnadoAparado(Double vlPesoDescarnadoAparado) {
		this.vlPesoDescarnadoAparado = vlPesoDescarnadoAparado;
	}
	
	/**
	 * Returns the same field as getVlPesoDescarnadoAparado, but reads null as 0.
	 */
	public Double getVlPda() {
		return vlPesoDescarnadoAparado == null ? 0 : vlPesoDescarnadoAparado;
	}
	
	public Double getVlPesoAparasTotal() {
		return vlPesoAparasTotal == null ? 0 : vlPesoAparasTotal;
	}
	
	public void setVlPesoAparasTotal(Double vlPesoAparasTotal) {
		this.vlPesoAparasTotal = vlPesoAparasTotal;
	}
	
	public Double getVlPesoDescarne() {
		return vlPesoDescarne == null ? 0 : vlPesoDescarne;
	}
	
	public void setVlPesoDescarne(Double vlPesoDescarne) {
		this.vlPesoDescarne = vlPesoDescarne;
	}
	
	public Double getVlPesoTransp() {
		return vlPesoTransp == null ? 0 : vlPesoTransp;
	}
	
	public void setVlPesoTransp(Double vlPesoTransp) {
		this.vlPesoTransp = vlPesoTransp;
	}
	
	public Double getVlPesoGordura() {
		return vlPesoGordura == null ? 0 : vlPesoGordura;
	}
	
	public void setVlPesoGordura(Double vlPesoGordura) {
		this.vlPesoGordura = vlPesoGordura;
	}
	
	public Double getVlAparasFrigorifico() {
		return vlAparasFrigorifico == null ? 0 : vlAparasFrigorifico;
	}
	
	public void setVlAparasFrigorifico(Double vlAparasFrigorifico) {
		this.vlAparasFrigorifico = vlAparasFrigorifico;
	}
	
	public Double getVlPesoVerdePago() {
		return vlPesoVerdePago;
	}
	
	public void setVlPesoVerdePago(Double vlPesoVerdePago) {
		this.vlPesoVerdePago = vlPesoVerdePago;
	}
	
	public Double getVlPesoGorduraMenosAparasVerde() {
		// Subtracts aparas frigorifico from gordura, each null read as 0; for example, 120 and 20
		// give 100.
		return DecimalUtil.subtrair(3, getVlPesoGordura(), getVlAparasFrigorifico());
	}
	
	public void setVlCaleiroRecurtimento(Double vlCaleiroRecurtimento) {
		this.vlCaleiroRecurtimento = vlCaleiroRecurtimento;
	}
	
	public Double getVlCaleiroRecurtimento() {
		return vlCaleiroRecurtimento == null ? 0 : vlCaleiroRecurtimento;
	}
	
	public void setRendimentoPadraoFinder(RendimentoPadraoFinder rendimentoPadraoFinder){
		this.rendimentoPadraoFinder = rendimentoPadraoFinder;
	}
	
	public RendimentoPadraoFinder getRendimentoPadraoFinder(){
		return rendimentoPadraoFinder;
	}
	
	public Integer getIdUnidadeMedidaEncerramento() {
		return idUnidadeMedidaEncerramento;
	}
	public void setIdUnidadeMedidaEncerramento(Integer idUnidadeMedidaEncerramento) {
		this.idUnidadeMedidaEncerramento = idUnidadeMedidaEncerramento;
	}
	
	/**
	 * Gives the transport weight as a percentage of qtPeso: 50 of 1000 gives 5. A zero or unset
	 * qtPeso returns 0 instead of dividing.
	 */
	public Double getPeTransp(){
		if(getQtPeso() > 0){
			return DecimalUtil.multiplicar(DecimalUtil.dividir(getVlPesoTransp(),getQtPeso(), 4),100,2);
		}else{
			return 0D;
		}
		
	}
	
	/**
	 * Uses the same formula as getPeTransp, applied to the descarne weight.
	 */
	public Double getPeDescarne(){
		if(getQtPeso() > 0){
			return DecimalUtil.multiplicar(DecimalUtil.dividir(getVlPesoDescarne(),getQtPeso(), 4),100,2);
		}else{
			return 0D;
		}		
	}
	
	/**
	 * Uses the same formula as getPeTransp, applied to the total aparas weight.
	 */
	public Double getPeAparasTotal(){
		if(getQtPeso() > 0){
			return DecimalUtil.multiplicar(DecimalUtil.dividir(getVlPesoAparasTotal(),getQtPeso(), 4),100,2);
		}else{
			return 0D;
		}
		
	}
	
	/**
	 * Returns the value of getPeDescarnadoAparadoSobreVerdePago, with a null result mapped to 0.
	 */
	public Double getPeQuebraTotal(){
		return getPeDescarnadoAparadoSobreVerdePago() == null ? 0D : getPeDescarnadoAparadoSobreVerdePago();
	}
	
	/**
	 * Gives 100 minus the descarnado-aparado weight as a percentage of qtPeso: 800 of 1000 gives
	 * 100 - 80 = 20.
	 */
	public Double getPeDescarnadoAparadoSobreVerdePago(){
		// getQtPeso never returns null, so the cases that actually apply are an unset weight and a
		// qtPeso that is not positive.
		if(getVlPesoDescarnadoAparado() == null || getQtPeso() == null || getQtPeso() <= 0){
			return 0D;
		}
		return DecimalUtil.subtrair(2, 100D, DecimalUtil.dividir(DecimalUtil.multiplicar(getVlPesoDescarnadoAparado(),100,8), getQtPeso(),4));
	}

	public Double getPeQuebraDescarne() {
		// A total that is zero or negative returns 0 before any of the parts are subtracted.
		if(getPeDescarnadoAparadoSobreVerdePago() == null || getPeDescarnadoAparadoSobreVerdePago() <= 0){
			return 0D;
		}		
		// Uses plain Double subtraction with no DecimalUtil rounding. With a total of 20,
		// transport 5 and aparas 3, the result is 12. It goes negative when the parts exceed the
		// total.
		return getPeDescarnadoAparadoSobreVerdePago() - getPeTransp() - getPeAparasTotal();
	}
	
	public String getDtEntradaFormatted(){
		if(getDtEntrada() != null){
			// Joda's shortDate uses the short style of the default locale, so the text depends on
			// the JVM's locale.
			return DateTimeFormat.shortDate().print(getDtEntrada());
		}
		return null;
	}
	
	public Double getVlPesoMedio(){
		// Divides weight by the number of couros: 10000 over 400 gives 25.
		return DecimalUtil.dividir(getQtPeso(),getQtCouros(), 2);
	}
	
	public Double getPeRaias() {

    	// A null or non-positive inspected count returns 0, so the division never sees zero.
    	if (getQtOrdemProducaoInspecionada() == null || getQtOrdemProducaoInspecionada().doubleValue() <= 0){
        	return 0D;
        }
        // Gives raia defects per inspected order as a percentage: 3 over 60 gives 5.
        return DecimalUtil.multiplicar(DecimalUtil.dividir(getQtDefeitoRaia(), getQtOrdemProducaoInspecionada(), 4),100,2);
    }

    public Double getPeFuros() {
    	if (getQtOrdemProducaoInspecionada() == null || getQtOrdemProducaoInspecionada().doubleValue() <= 0){
        	return 0D;
        }
        // Uses the same formula as getPeRaias, applied to furo defects.
        return DecimalUtil.multiplicar(DecimalUtil.dividir(getQtDefeitoFuro(), getQtOrdemProducaoInspecionada(), 4),100,2);
    }
    
    /**
     * Copies the three inspection values from another row; a null argument leaves this row
     * unchanged. Because the defect getters return 0 for null, missing defect counts arrive here
     * as 0, while the inspected count is copied as stored, even when null.
     */
    public void updateRaiaFuros(ControleProducaoMarcaFornecedorView controleProducaoExpedienteView){
    	if(controleProducaoExpedienteView != null){
    		setQtOrdemProducaoInspecionada(controleProducaoExpedienteView.getQtOrdemProducaoInspecionada());
    		setQtDefeitoFuro(controleProducaoExpedienteView.getQtDefeitoFuro());
    		setQtDefeitoRaia(controleProducaoExpedienteView.getQtDefeitoRaia());
    	}
    }
   
    /**
     * Divides the ger closing total by the closing total: 450 over 100 gives 4.5. Returns 0 when
     * the closing total is not positive.
     */
    public Double getQtAreaMedia(){
    	if(getQtTotalEncerramento() > 0){
    		return DecimalUtil.dividir(getQtGerTotalEncerramento(), getQtTotalEncerramento(),3);
    	}	
    	return 0D;
    }	
    
    public Double getVlKgPorM2(){
    	// Divides average weight by average area: 25 over 4.5 is about 5.556. Returns 0 when the
    	// area is not positive, which also covers a closing total of 0.
    	if(getQtAreaMedia() > 0){
    		return DecimalUtil.dividir(getVlPesoMedio(), getQtAreaMedia(),3);
    	}
    	return 0D;
    }
    
    public Double getVlFaltaMed(){
    	// Gives the closing total minus the couros count: 395 and 400 give -5.
    	return DecimalUtil.subtrair(getQtTotalEncerramento(), getQtCouros(), 2);
    }
    
    public Double getVlRendPadrao(){
    	// Looks up the standard yield for this row's average weight through the injected finder.
    	return rendimentoPadraoFinder.findRendimentoPadrao(getVlPesoMedio());
    }
    
    public Double getVlDifRendimento(){
    	Double rendPadrao = getVlRendPadrao();
    	if(rendPadrao > 0 && getVlKgPorM2() > 0){
    		// Divides the standard yield by the actual kg per area and subtracts 1: 2.2 over 2.0
    		// gives 0.1, a fraction rather than a percentage.
    		Double vlDifRendimento =  DecimalUtil.subtrair(DecimalUtil.dividir(rendPadrao, getVlKgPorM2(), 8),1D,5);
    		return vlDifRendimento;
    	}
    	return 0D;
    }
    
    public Double getVlPqPorKg(){
    	if(getQtPeso() > 0){
    		// Gives the caleiro/recurtimento value per kg of qtPeso: 500 over 1000 gives 0.5.
    		// Returns 0 when qtPeso is not positive.
    		return DecimalUtil.dividir(getVlCaleiroRecurtimento(), getQtPeso(), 2);
    	}	
    	return 0D;
    }
    
	public String getNmFantasiaFornecedor() {
		return nmFantasiaFornecedor;
	}
	
	public void setNmFantasiaFornecedor(String nmFantasiaFornecedor) {
		this.nmFantasiaFornecedor = nmFantasiaFornecedor;
	}

}
