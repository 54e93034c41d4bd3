/*
 * Turns a maintenance time entry into a movement record. create() gives an empty builder, inject()
 * supplies the labour value service, and build() copies the entry's fields and then looks up the
 * worker's rate for the start month. inject must be called before build, since the rate lookup
 * uses the service field.
 */
package com.belrifen.antara.industrial.manutencao.util;

import com.belrifen.antara.industrial.manutencao.bo.ValorMaoDeObraService;
import com.belrifen.antara.industrial.manutencao.domain.ApontamentoOSManutencao;
import com.belrifen.antara.industrial.manutencao.domain.MovimentoOSManutencao;

public class MovimentoOSManutencaoBuilder {

	
	private ValorMaoDeObraService valorMaoDeObraService;
	
	/**
	 * Private, so instances come only from create().
	 */
	private MovimentoOSManutencaoBuilder() {
		
	}
	
	public static MovimentoOSManutencaoBuilder create() {
		return new MovimentoOSManutencaoBuilder();
	}
	
	public MovimentoOSManutencaoBuilder inject(ValorMaoDeObraService valorMaoDeObraService) {
		this.valorMaoDeObraService = valorMaoDeObraService;
		return this;
	}


	public MovimentoOSManutencao build(ApontamentoOSManutencao bean) {
		MovimentoOSManutencao result = new MovimentoOSManutencao();
		
		result.setEmpresa(bean.getEmpresa());
		result.setFuncionario(bean.getFuncionario());
		result.setOrdemServico(bean.getOrdemServico());
		result.setMaquina(bean.getMaquina());
		result.setEventoManutencao(bean.getEventoManutencao());
		result.setDtInicial(bean.getDtInicial());
		result.setDtFinal(bean.getDtFinal());
		result.setTxObservacao(bean.getTxObservacao());
		result.setUsuarioStamp(bean.getUsuarioStamp());
		
		// Runs after the copy because it reads the start date, worker and company from the new
		// record, and all three must be non-null.
		setVlServico(result);
		
		return result;
	}
	
	
	private void setVlServico(MovimentoOSManutencao bean) {
		// The start date's month and year select the rate: a start in the third month of year Y
		// queries nrAno Y and nrMes 3.
		int nrMes = bean.getDtInicial().getMonthOfYear();
		int nrAno = bean.getDtInicial().getYear();
		
		Integer cdFuncionario  = bean.getFuncionario().getCdPessoa();
		Integer cdEmpresa = bean.getEmpresa().getCdEmpresa();
		
		Double vlMaoDeObraFuncionario = valorMaoDeObraService.getVlMaoDeObraFuncionario(nrAno, nrMes, cdFuncionario, cdEmpresa);
		// Whatever value the service returns is stored as vlHoraExtra.
		bean.setVlHoraExtra(vlMaoDeObraFuncionario);
	}
}
