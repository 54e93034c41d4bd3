/*
 * Reads purchase-summary rows for a filter from ResumoCompraExpedienteDAO and sorts them in place
 * by report option. SIMPLES orders by getOrdenacaoResumoCompraExpediente and DETALHADO by
 * getExpeDtExpediente. An empty result, or any other option, comes back in DAO order.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.SimplesDetalhado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.dao.ResumoCompraExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.dto.ResumoCompraExpedienteDTO;
import com.belrifen.antara.materiais.comprascouro.report.ResumoCompraExpedienteFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ResumoCompraExpedienteService {
	
	@Resource
	private ResumoCompraExpedienteDAO resumoCompraExpedienteDAO;		
	
	public List<ResumoCompraExpedienteDTO> reportResumoCompraExpediente(final ResumoCompraExpedienteFilter filter) throws AntaraException {
		final List<ResumoCompraExpedienteDTO> listResumosComprasExpedientes = resumoCompraExpedienteDAO.reportResumoCompraExpediente(filter);
		if (CollectionsUtil.isNotEmpty(listResumosComprasExpedientes)) {
			// The constant is the receiver of equals, so a null report option matches neither
			// branch and leaves the list unsorted.
			if (SimplesDetalhado.SIMPLES.equals(filter.getOpcaoRelatorio())) {
				sortResumoCompraExpediente(listResumosComprasExpedientes);
			}
			else if (SimplesDetalhado.DETALHADO.equals(filter.getOpcaoRelatorio())) {
				Collections.sort(listResumosComprasExpedientes, new Comparator<ResumoCompraExpedienteDTO>() {
					@Override
					public int compare(final ResumoCompraExpedienteDTO resumo1, final ResumoCompraExpedienteDTO resumo2) {
						  // Ascending by expediente date; each row needs a non-null date.
						  // Collections.sort is stable, so rows with the same date keep their DAO
						  // order.
						  return resumo1.getExpeDtExpediente().compareTo(resumo2.getExpeDtExpediente());						  
					}
				});	
			}
		}		
		return listResumosComprasExpedientes;			
	}
	
	private void sortResumoCompraExpediente(final List<ResumoCompraExpedienteDTO> listResumosComprasExpedientes) {						
		Collections.sort(listResumosComprasExpedientes, new Comparator<ResumoCompraExpedienteDTO>() {
			@Override
			public int compare(final ResumoCompraExpedienteDTO resumo1, final ResumoCompraExpedienteDTO resumo2) {
				  // Ascending by the row's ordering value; each row needs a non-null value, and
				  // ties keep DAO order.
				  return resumo1.getOrdenacaoResumoCompraExpediente().compareTo(resumo2.getOrdenacaoResumoCompraExpediente());							  				  
			}
		});	
	}

}
