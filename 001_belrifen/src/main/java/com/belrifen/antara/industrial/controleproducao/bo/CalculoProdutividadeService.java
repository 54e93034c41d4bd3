/*
 * Computes the expected time and the expected quantity for a machine productivity record from the
 * time bank, and leaves the arithmetic to CalculoConsumoService. The public entry points either
 * load the Operacao, Maquina and OrdemProducao by the ids held in the record or take an
 * OpOperacional directly. Every path ends in calculaQtTempoPadraoBancoTempos or
 * calculaQuantidadePrevista, which use the OpOperacional branch when one is given and the Operacao
 * branch otherwise. Results are written back onto the record, and its ExisteBancoTempo flag shows
 * whether a time-bank entry was found.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.BancoDeTemposException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquina;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquinaInformeItf;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquinaItf;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.service.CalculoConsumoService;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class CalculoProdutividadeService {
	
	@Resource
	protected CalculoConsumoService calculoConsumoService;
	
	@Resource
	protected DaoManager dao;

	/**
	 * Loads the operation by the informe-specific operation id. The record is then passed on as a
	 * ProdutividadeMaquinaItf, so this interface must extend that one.
	 */
	public void calculaTempoPadraoInforme(ProdutividadeMaquinaInformeItf produtividadeMaquina, Double qtGerencial, Double qtPrincipal) {
		Operacao operacao = this.dao.load(Operacao.class, produtividadeMaquina.getIdOperacaoInforme());
		this.calculaTempoPadrao(produtividadeMaquina, qtGerencial, qtPrincipal, operacao);
	}


	
	/**
	 * Operacao branch: the time from the time bank is stored directly, with no repetition scaling,
	 * unlike the OpOperacional overload below.
	 */
	protected void calcularTempoPrevisto(Operacao operacao, OrdemProducao op, Maquina maquina, Double qtGerencial, Double qtPrincipal, ProdutividadeMaquinaItf prodMaqInterface) {
		
		Double tempoPrevisto = this.calculaQtTempoPadraoBancoTempos(null, operacao, op, maquina, qtGerencial, qtPrincipal, prodMaqInterface);
	
		prodMaqInterface.setTempoPrevisto(tempoPrevisto);
		
	}

	/**
	 * Same as the informe overload, but the operation id comes from getIdOperacao. The two
	 * quantities are forwarded as the managerial and principal quantities.
	 */
	public void calculaTempoPadraoInforme(ProdutividadeMaquinaItf produtividadeMaquina, Double qtFatorPele, Double qtPele) {
		Operacao operacao = this.dao.load(Operacao.class, produtividadeMaquina.getIdOperacao());
		this.calculaTempoPadrao(produtividadeMaquina, qtFatorPele, qtPele, operacao);
	}
	
	
	/**
	 * The production order is loaded here because the Operacao branch of the consumption service
	 * needs it along with the machine.
	 */
	protected void calculaTempoPadrao(ProdutividadeMaquinaItf produtividadeMaquina, Double qtFatorPele, Double qtPele, Operacao operacao) {
		Maquina maquina = this.dao.load(Maquina.class, produtividadeMaquina.getIdMaquina());
		OrdemProducao op = this.dao.load(OrdemProducao.class, produtividadeMaquina.getIdOrdemProducao());
		
		this.calcularTempoPrevisto(operacao, op, maquina, qtFatorPele, qtPele, produtividadeMaquina);
	}


	/**
	 * opOperacional must be non-null. Its repetition count is read after the calculation and
	 * defaults to 1 when absent.
	 */
	public void calcularTempoPrevisto(OpOperacional opOperacional, Maquina maquina, Double qtFatorPele, Double qtPele, ProdutividadeMaquinaItf prodMaqInterface) {

		Double tempoPrevisto = this.calculaQtTempoPadraoBancoTempos(opOperacional, null, null, maquina, qtFatorPele, qtPele,prodMaqInterface);
		
		Integer nrVezes = (opOperacional.getNrVezes() != null) ? opOperacional.getNrVezes().intValue() : 1; 
		
		this.setTempoPrevisto(nrVezes, prodMaqInterface, tempoPrevisto);

	}


	/**
	 * When a time-bank entry exists, the time computed for the OpOperacional's repetitions is
	 * rescaled to the record's own repetitions. It is divided by nrVezesOpOPeracional to six
	 * decimals, then multiplied by the record's nrVezes, which defaults to 1. Example: 120 for 4
	 * repetitions with a record nrVezes of 3 gives 120 / 4 = 30, then 30 * 3 = 90.
	 */
	private void setTempoPrevisto(Integer nrVezesOpOPeracional,ProdutividadeMaquinaItf prodMaqInterface, Double tempoPrevisto) {
		// The flag is not null here, because calculaQtTempoPadraoBancoTempos sets it to TRUE or
		// FALSE on every normal return.
		if(prodMaqInterface.getExisteBancoTempo()) {
			Integer nrVezes = (prodMaqInterface.getNrVezes() == null) ? 1 : prodMaqInterface.getNrVezes().intValue();
			tempoPrevisto = DecimalUtil.multiplicar( DecimalUtil.dividir(tempoPrevisto, nrVezesOpOPeracional, 6) , Double.valueOf(nrVezes.doubleValue()));
		}
		prodMaqInterface.setTempoPrevisto(tempoPrevisto);
	}
	
	/**
	 * Sets ExisteBancoTempo to TRUE on success. If BancoDeTemposException is raised directly or as
	 * the cause, it sets the flag to FALSE and returns 0.0. Any other BusinessRuntimeException
	 * propagates.
	 */
	protected Double calculaQtTempoPadraoBancoTempos( OpOperacional opOperacional, Operacao operacao, OrdemProducao op, Maquina maquina, Double qtGerencial, Double qtPrincipal,ProdutividadeMaquinaItf prodMaqInterface) throws PersistenceMechanismException {
		Double tempoPadrao = 0.0d;
		try {
			
			if(opOperacional != null) {
				tempoPadrao = this.calculoConsumoService.calcularConsumoApartirOpOperacional(qtGerencial, qtPrincipal, opOperacional, prodMaqInterface, maquina);
			}else {
				tempoPadrao = this.calculoConsumoService.calcularConsumoApartirOperacao(qtGerencial, qtPrincipal, operacao, prodMaqInterface,maquina, op);
			}
			
			prodMaqInterface.setExisteBancoTempo(Boolean.TRUE);
		} catch (BusinessRuntimeException e) {
			if(e instanceof BancoDeTemposException || (e.getCause() instanceof BancoDeTemposException)){
				prodMaqInterface.setExisteBancoTempo(Boolean.FALSE);
			} else {
				throw e;
			}
		}
		
		return tempoPadrao;
	}
	
	/**
	 * The record's worked minutes are the input, and the result is stored as
	 * QtPrevistaBancoTempos.
	 */
	public void calcularQuantidadePrevista(OpOperacional opOperacional, Maquina maquina, ProdutividadeMaquina produtividadeMaquina) {
		Double nrMinutos = produtividadeMaquina.getNrMinutosTrabalhados();
		Double qtPrevista = this.calculaQuantidadePrevista(opOperacional, null, null, maquina, nrMinutos, produtividadeMaquina);
		produtividadeMaquina.setQtPrevistaBancoTempos(qtPrevista);
	}
	

	/**
	 * Chooses the branch the same way as the time calculation. It only ever sets the flag to
	 * FALSE: a successful call leaves ExisteBancoTempo untouched, and a missing time bank yields
	 * 0.
	 */
	public Double calculaQuantidadePrevista(OpOperacional opOperacional, Operacao operacao, OrdemProducao op, Maquina maquina, Double nrMinutos, ProdutividadeMaquinaItf prodMaqInterface) throws PersistenceMechanismException {
		
		Double quantidadePrevista = 0d;
		try {
			if(opOperacional != null) {
				quantidadePrevista = this.calculoConsumoService.calcularQuantidadeApartirOpOperacional(nrMinutos, opOperacional, prodMaqInterface, maquina);
			}else {
				quantidadePrevista = this.calculoConsumoService.calcularQuantidadeApartirOperacao(nrMinutos, operacao, prodMaqInterface, maquina, op);
			}
		} catch (BusinessRuntimeException e) {
			if(e instanceof BancoDeTemposException || (e.getCause() instanceof BancoDeTemposException)){
				prodMaqInterface.setExisteBancoTempo(Boolean.FALSE);
			} else {
				throw e;
			}
		}
		System.out.println(quantidadePrevista);
		return quantidadePrevista;
	}
}
