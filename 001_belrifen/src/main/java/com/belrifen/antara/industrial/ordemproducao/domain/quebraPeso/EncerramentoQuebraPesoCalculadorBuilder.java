/*
 * Assembles the apara calculator used at closing: a CalculadorAparasQuebrasPesosPorEncerramentoOP
 * given a DAO looked up by name, plus the DTO's closing parameter and reversal flag. Only these
 * three setters are called, and each call returns a new instance.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.industrial.ordemproducao.bo.CalculadorAparasQuebrasPesosPorEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOpQuebraPesoDTO;
import com.belrifen.system.XMLBusinessFactory;

public class EncerramentoQuebraPesoCalculadorBuilder {
	public static CalculadorAparasQuebrasPesos createCalculadorAparas(EncerramentoOpQuebraPesoDTO dto){
		QuebraPesoDAO quebraPesoDAO = (QuebraPesoDAO) XMLBusinessFactory.create("quebraPesoDAOImpl");
		CalculadorAparasQuebrasPesos calculador = new CalculadorAparasQuebrasPesosPorEncerramentoOP();
		calculador.setQuebraPesoDAO(quebraPesoDAO);
		calculador.setParametroEncerramentoOP(dto.getParametroEncerramentoOP());		
		calculador.setEstorno(dto.isEstorno());
		return calculador;
	}
}
