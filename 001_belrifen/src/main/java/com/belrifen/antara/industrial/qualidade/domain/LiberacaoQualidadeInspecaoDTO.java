package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the orders and running operations that quality release checks run against; the lists
 * start empty and are never null.
 */
public class LiberacaoQualidadeInspecaoDTO {

	private AberturaOP aberturaOP;
	/**
	 * Duplicates are kept: adding the same order twice stores it twice.
	 */
	private List<OrdemProducao> opsToValidate = new ArrayList<OrdemProducao>();
	private List<OpOperacional> opOperacionaisEmExecucao = new ArrayList<OpOperacional>();
	
	/**
	 * @return the aberturaOP - AberturaOP
	 */
	public AberturaOP getAberturaOP() {
		return aberturaOP;
	}
	/**
	 * @param aberturaOP - AberturaOP
	 */
	public void setAberturaOP(AberturaOP aberturaOP) {
		this.aberturaOP = aberturaOP;
	}
	
	public void addOrdemProducao(OrdemProducao ordemProducao){
		opsToValidate.add(ordemProducao);
	}
	
	public void addOpOperacional(OpOperacional opOperacional){
		opOperacionaisEmExecucao.add(opOperacional);
	}
	
	
	/**
	 * @return the opsToValidate - List<OrdemProducao>
	 */
	public List<OrdemProducao> getOpsToValidate() {
		// Returns the live list, so callers' changes affect this DTO.
		return opsToValidate;
	}
	
	/**
	 * @return the opOperacionaisEmExecucao - List<OpOperacional>
	 */
	public List<OpOperacional> getOpOperacionaisEmExecucao() {
		return opOperacionaisEmExecucao;
	}	
	
	/**
	 * Metodo responsavel por retornar as OpOperacionais da Ordem de Producao do OpOperacional informado que tem inspecao<br>
	 * e possuem o sqOpOperacional menor que o sqOpOperacional do OpOperacional informado. 
	 * @param opOperacional
	 * @return the operacionaisComInspecao - List<OpOperacional>
	 */
	public List<OpOperacional> getOpOperacionaisToValidate(OpOperacional opOperacional) {
		// Keeps operations of the same order that have a quality release and a strictly lower
		// sqOpOperacional. Example: for sequence 30, operations 10 and 20 qualify, 30 itself does
		// not.
		List<OpOperacional> operacionaisComInspecao = new ArrayList<OpOperacional>();
		for(OpOperacional operacional : opOperacional.getOrdemProducao().getOperacionais()){
			// Either sqOpOperacional being null throws NullPointerException on intValue.
			if((operacional.getLiberacaoQualidade() != null) &&
			(operacional.getSqOpOperacional().intValue() < opOperacional.getSqOpOperacional().intValue())){
				operacionaisComInspecao.add(operacional);
			}
		}
		return operacionaisComInspecao;
	}
	
	/**
	 * Metodo responsavel por retornar somente as OpOperacionais da Ordem de Producao que tem inspecao.<br> 
	 * @param ordemProducao
	 * @return the operacionaisComInspecao - List<OpOperacional>
	 */
	public List<OpOperacional> getOperacionaisComInspecao(final OrdemProducao ordemProducao) {
		
		List<OpOperacional> operacionaisComInspecao = new ArrayList<OpOperacional>();
		
		for(OpOperacional operacional : ordemProducao.getOperacionais()){
			if(operacional.getLiberacaoQualidade() != null){
				operacionaisComInspecao.add(operacional);
			}
		}
		return operacionaisComInspecao;
	}
	
	/**
	 * Same result as LiberacaoQualidadeInspecaoFactory.fromOrdemProducao.
	 */
	public static LiberacaoQualidadeInspecaoDTO fromOp(OrdemProducao ordemProducao){
		LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = new LiberacaoQualidadeInspecaoDTO();
		liberacaoQualidadeInspecaoDTO.addOrdemProducao(ordemProducao);
		return liberacaoQualidadeInspecaoDTO;
	}
	
	/**
	 * Only the abertura is set; both lists stay empty.
	 */
	public static LiberacaoQualidadeInspecaoDTO fromAberturaOp(AberturaOP aberturaOp){
		LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = new LiberacaoQualidadeInspecaoDTO();
		liberacaoQualidadeInspecaoDTO.setAberturaOP(aberturaOp);
		return liberacaoQualidadeInspecaoDTO;
	}
	
}
