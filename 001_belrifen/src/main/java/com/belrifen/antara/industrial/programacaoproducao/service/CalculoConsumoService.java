/*
 * Converts between production quantity and standard time for a machine report. Each method asks
 * ConsumoFactory for a CalculoConsumo, built either from an OpOperacional or from an Operacao
 * together with its OrdemProducao. The context passed is the report date, converted to a Joda
 * LocalDate, and the machine's company. The calculator is then run with the machine and the
 * reported operator count. The calcular methods turn quantities into time, and the
 * calcularQuantidade methods turn minutes into a quantity.
 */
package com.belrifen.antara.industrial.programacaoproducao.service;

import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquinaItf;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.CalculoConsumo;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoFactory;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class CalculoConsumoService {

	@Resource
	protected ConsumoFactory consumoFactory;
	
	/**
	 * The operator count comes from getQtOperariosLongValue().intValue(), so the report must carry
	 * a non-null count, or unboxing throws NullPointerException.
	 */
	public Double calcularConsumoApartirOpOperacional(Double qtGerencial, Double qtPrincipal, OpOperacional opOperacional, ProdutividadeMaquinaItf prodMaqInterface, Maquina maquina){
		CalculoConsumo calculoConsumo = consumoFactory.criarCalculoConsumoOpOperacional(opOperacional, new LocalDate(prodMaqInterface.getDtInforme()), maquina.getEmpresa());
		Double tempoPadrao = calculoConsumo.calcular(maquina, qtGerencial, qtPrincipal, prodMaqInterface.getQtOperariosLongValue().intValue());
		
		return tempoPadrao;
    }

    public Double calcularConsumoApartirOperacao(Double qtGerencial, Double qtPrincipal, Operacao operacao, ProdutividadeMaquinaItf prodMaqInterface, Maquina maquina, OrdemProducao op){
    	// A report with no repeat count is treated as one pass. For example, null gives 1 and 3
    	// gives 3. The calculator is built with this value.
    	Integer nrVezes = prodMaqInterface.getNrVezes() == null ? 1 : prodMaqInterface.getNrVezes().intValue();
    	CalculoConsumo calculoConsumo = consumoFactory.criarCalculoConsumoOperacao(operacao, nrVezes, new LocalDate(prodMaqInterface.getDtInforme()), maquina.getEmpresa(), op);
    	 
    	Double tempoPadrao = calculoConsumo.calcular(maquina, qtGerencial, qtPrincipal, prodMaqInterface.getQtOperariosLongValue().intValue());
    	
    	return tempoPadrao;
    } 

	/**
	 * This is the inverse of the OpOperacional time calculation. Given nrMinutos, it returns what
	 * calcularQuantidade yields for that machine and operator count.
	 */
	public Double calcularQuantidadeApartirOpOperacional(Double nrMinutos,
			OpOperacional opOperacional, ProdutividadeMaquinaItf prodMaqInterface, Maquina maquina) {
		CalculoConsumo calculoConsumo = consumoFactory.criarCalculoConsumoOpOperacional(opOperacional, new LocalDate(prodMaqInterface.getDtInforme()), maquina.getEmpresa());
		Double tempoPadrao = calculoConsumo.calcularQuantidade(maquina, nrMinutos, prodMaqInterface.getQtOperariosLongValue().intValue());
		
		return tempoPadrao;
	}
	
	public Double calcularQuantidadeApartirOperacao(Double nrMinutos,
			Operacao operacao, ProdutividadeMaquinaItf prodMaqInterface, Maquina maquina, OrdemProducao op) {
		// The same default as in the time calculation applies here: a missing repeat count becomes
		// 1.
		Integer nrVezes = prodMaqInterface.getNrVezes() == null ? 1 : prodMaqInterface.getNrVezes().intValue();
    	CalculoConsumo calculoConsumo = consumoFactory.criarCalculoConsumoOperacao(operacao, nrVezes, new LocalDate(prodMaqInterface.getDtInforme()), maquina.getEmpresa(), op);
    	 
    	Double tempoPadrao = calculoConsumo.calcularQuantidade(maquina, nrMinutos, prodMaqInterface.getQtOperariosLongValue().intValue());
    	
    	return tempoPadrao;
    }
	
}
