/*
 * Entry points that update or reverse the trim (aparas) values applied to break-weight records for
 * a company. Both methods look up the company's ParametroQuebraPeso and ParametroEncerramentoOP.
 * They do nothing when the break-weight parameter is absent. Otherwise they get a
 * CalculadorAparasQuebrasPesos from CalculadorAparasQuebraPesoHelper based on aparasInfo, inject
 * the DAO and both parameters, and run execute. The reversal path differs only by setting estorno
 * to true first.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.dao.ParametroQuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.CalculadorAparasQuebrasPesos;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService("CalculadorAparasQuebraPesoService")
public class CalculadorAparasQuebraPesoService 
{
	@Resource(name = "parametroQuebraPesoDAOImpl")
	private ParametroQuebraPesoDAO parametroQuebraPesoDAO;
	
	@Resource(name = "quebraPesoDAOImpl")
	private QuebraPesoDAO quebraPesoDAO;
	
	/**
	 * Supplies the order-closing parameter that both methods pass to the calculator alongside the
	 * break-weight parameter.
	 */
	@Resource(name = "parametroEncerramentoOPImpl")
	private ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;
	
	/**
	 * @param parametroQuebraPesoDAO the parametroQuebraPesoDAO to set
	 */
	public void setParametroQuebraPesoDAO(ParametroQuebraPesoDAO parametroQuebraPesoDAO) {
		this.parametroQuebraPesoDAO = parametroQuebraPesoDAO;
	}

	/**
	 * @param quebraPesoDAO the quebraPesoDAO to set
	 */
	public void setQuebraPesoDAO(QuebraPesoDAO quebraPesoDAO) {
		this.quebraPesoDAO = quebraPesoDAO;
	}

	/**
	 * Atualiza o valor cobrado e apropriado das aparas incluídas / excluidas de 
	 * LotesExpediente em OperacaoLoteExpediente ou Batch 
	 * @param aparasInfo
	 */
	public void atualizaVlAparasQuebrasPesos(AparasInfo aparasInfo)
	{
		// Both parameters are fetched per company on every call, before the null check, so the
		// closing parameter is read even when nothing is calculated.
		ParametroQuebraPeso parametroQuebraPeso = parametroQuebraPesoDAO.getParametroQuebraPeso(aparasInfo.getEmpresa());
		ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(aparasInfo.getEmpresa());
		
		// With no break-weight parameter for the company the method returns silently.
		if ( parametroQuebraPeso != null )
		{
			CalculadorAparasQuebrasPesos calculadorAparasQuebrasPesos = CalculadorAparasQuebraPesoHelper
					.criaCalculadorAparasQuebrasPesos(aparasInfo);
			
			// The calculator is created fresh on each call and its dependencies are pushed in by
			// hand, so all of them must be set before execute runs.
			calculadorAparasQuebrasPesos.setQuebraPesoDAO(quebraPesoDAO);
			calculadorAparasQuebrasPesos.setParametroQuebraPeso(parametroQuebraPeso);
			calculadorAparasQuebrasPesos.setParametroEncerramentoOP(parametroEncerramentoOP);
			calculadorAparasQuebrasPesos.execute(aparasInfo);
		}
	}
	
	/**
	 * Estorna valores cobrados e apropriados das aparas das QuebrasPesos
	 * provenientes de LotesExpediente em OperacaoLoteExpediente ou Batch 
	 * @param aparasInfo
	 */
	public void estornaVlAparasQuebrasPesos(AparasInfo aparasInfo)
	{
		ParametroQuebraPeso parametroQuebraPeso = parametroQuebraPesoDAO.getParametroQuebraPeso(aparasInfo.getEmpresa());
		ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(aparasInfo.getEmpresa());
		
		if ( parametroQuebraPeso != null )
		{
			CalculadorAparasQuebrasPesos calculadorAparasQuebrasPesos = CalculadorAparasQuebraPesoHelper
					.criaCalculadorAparasQuebrasPesos(aparasInfo);
			
			calculadorAparasQuebrasPesos.setQuebraPesoDAO(quebraPesoDAO);
			calculadorAparasQuebrasPesos.setParametroQuebraPeso(parametroQuebraPeso);
			calculadorAparasQuebrasPesos.setParametroEncerramentoOP(parametroEncerramentoOP);
			// Only this flag differs from atualizaVlAparasQuebrasPesos; the calcularAparas
			// implementations pass estorno on to the helper when building the rateador.
			calculadorAparasQuebrasPesos.setEstorno(true);
			calculadorAparasQuebrasPesos.execute(aparasInfo);
		}
	}
}
