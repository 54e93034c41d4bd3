/*
 * Builds the test-result report. It fetches Prova records with ProvaResultadoDAO and collects the
 * distinct production-order ids they reference. It then asks ResumoPorOperacaoDAO for the last
 * operational position of those orders and writes that date and operation name onto each matching
 * order in place. The list returned by the search is the one returned here, changed.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dao.ResumoPorOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoLastOperacionalView;
import com.belrifen.antara.industrial.qualidade.domain.Prova;
import com.belrifen.antara.industrial.qualidade.domain.ProvaOp;
import com.belrifen.antara.industrial.qualidade.reports.ProvaResultadoDAO;
import com.belrifen.antara.industrial.qualidade.reports.ProvaResultadoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ProvaResultadoService implements Serializable {
	
	@Resource
	private ProvaResultadoDAO provaResultadoDao;
	
	@Resource
	private ResumoPorOperacaoDAO resumoPorOperacaoDao;

	public List<Prova> reportProvaResultado(ProvaResultadoFilter filter) throws AntaraException{
		
		List<Prova> result = provaResultadoDao.searchProvaResultado(filter);
		
		//coleta a id da ordem de produção de todas as provas
		Set<Integer> setIdOrdemProducao = new HashSet<Integer>(); 
		// Ids go into a set, so an order linked by several proofs is queried only once.
		for(Prova prova :result){
			if(CollectionsUtil.isNotEmpty(prova.getProvasOps())){
				for (ProvaOp provaOp : prova.getProvasOps()) {
					setIdOrdemProducao.add(provaOp.getOrdemProducao().getIdOrdemProducao());
				}
			}
		}

		//atualiza a ultima posicao operacional
		updateLastOperacional(result, pesquisaLastOperacional(setIdOrdemProducao));
		
		return result;
	}
	
	/**
	 * Passes the id set unchanged to searchLastOperacional, even when it is empty.
	 */
	private List<ResumoPorOperacaoLastOperacionalView> pesquisaLastOperacional(Set<Integer> setIdOrdemProducao){
		List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = resumoPorOperacaoDao.searchLastOperacional(setIdOrdemProducao);
		
		return listResumosPorOperacaoLastOperacional;
	}
	
	/**
	 * Matches each ProvaOp's order id against the views. The first view with an equal id sets
	 * dtUltimaPosicao and txUltimaPosicao, and the search for that ProvaOp stops there. Orders
	 * with no matching view keep their previous values, and an empty view list updates nothing.
	 */
	private void updateLastOperacional(List<Prova> listProvas,  List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional){
		if(CollectionsUtil.isNotEmpty(listResumosPorOperacaoLastOperacional)){
			for(Prova prova :listProvas){
				if(CollectionsUtil.isNotEmpty(prova.getProvasOps())){
					for (ProvaOp provaOp : prova.getProvasOps()) {
						for (ResumoPorOperacaoLastOperacionalView resumoLastOperacional : listResumosPorOperacaoLastOperacional) {
							if( provaOp.getOrdemProducao().getIdOrdemProducao().equals(resumoLastOperacional.getOrprIdOrdemProducao())){
								provaOp.getOrdemProducao().setDtUltimaPosicao(resumoLastOperacional.getOpopDtRealizadoLocalDate());
								provaOp.getOrdemProducao().setTxUltimaPosicao(resumoLastOperacional.getNmOperacao());
								break;
							}
						}					
					}
				}
			}			
		}
	}
}
