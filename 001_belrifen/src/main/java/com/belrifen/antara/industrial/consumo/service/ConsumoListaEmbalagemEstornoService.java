/*
 * Undoes the packaging cost generation of a component list consumption by deleting every
 * VolumeCustoEmbalagem record the DAO finds for it. With REQUIRED propagation it joins a caller's
 * transaction when one is active, so the deletions commit or roll back together with that caller's
 * work.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.expedicao.dao.VolumeCustoEmbalagemDAO;
import com.belrifen.antara.industrial.expedicao.domain.VolumeCustoEmbalagem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/*
 * Estorna a geração dos custos de embalagens do consumo de lista de componente.
 */
@AntaraService
public class ConsumoListaEmbalagemEstornoService {

	@Resource
	private VolumeCustoEmbalagemDAO volumeCustoEmbalagemDAO;
	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void excluiVolumeCustoEmbalagem(ConsumoListaComponente consumoListaComponente) {
		
		List<VolumeCustoEmbalagem> custosEmbalagens = volumeCustoEmbalagemDAO.pesquisaCustosConsumoListaComponente(consumoListaComponente);
		
		// Each record is deleted one at a time. An empty search result deletes nothing.
		for (VolumeCustoEmbalagem volumeCustoEmbalagem : custosEmbalagens) {
			
			volumeCustoEmbalagemDAO.excluir(volumeCustoEmbalagem);
			
		}
		
	}
		
	

}
