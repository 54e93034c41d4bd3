/*
 * Builds the rows of a chart of disqualifications by reason. The DAO returns one view per reason
 * with its quantity, and each row is then given the overall produced total and that reason's share
 * of all disqualified quantity, in percent.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.gerencial.domain.DesclassificacaoPorMotivoRelacaoTotalFilter;
import com.belrifen.antara.gerencial.domain.DesclassificacaoPorMotivoRelacaoTotalView;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoPorMotivoRelacaoTotalDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DesclassificacaoPorMotivoRelacaoTotalService {

	@Resource
	private DesclassificacaoPorMotivoRelacaoTotalDAO desclassificacaoPorMotivoRelacaoTotalDAO;

	public List<DesclassificacaoPorMotivoRelacaoTotalView> getChartList(DesclassificacaoPorMotivoRelacaoTotalFilter filter) {
		
		List<DesclassificacaoPorMotivoRelacaoTotalView> desclassificacoes = desclassificacaoPorMotivoRelacaoTotalDAO.buscaDesclassificacoesPorMotivo(filter);
		
		// preenche o total produzido
		if( CollectionsUtil.isNotEmpty( desclassificacoes ) ) {
			
			Double totalProduzido = desclassificacaoPorMotivoRelacaoTotalDAO.buscaTotalProduzido( filter );
			Double totalDesclassificado = 0.0;
			
			for (DesclassificacaoPorMotivoRelacaoTotalView view : desclassificacoes) {
				// A null produced total is stored as 0.0 on every row.
				view.setTotalProduzido( totalProduzido == null ? 0.0 : totalProduzido );
				totalDesclassificado += view.getQuantidade();
			}
			
			// The first pass must finish before this one, since each percentage divides by the sum
			// of every row's quantity.
			for (DesclassificacaoPorMotivoRelacaoTotalView view : desclassificacoes) {
				// The share is rounded to 4 places before scaling: quantities 30 and 70 give
				// 30/100 = 0.3000, stored as 30.0.
				view.setPercentualDesclassificacao( 
						DecimalUtil.multiplicar(DecimalUtil.dividir( view.getQuantidade(), totalDesclassificado, 4), 100.0) 
					);
			}
			
		}
		
		return desclassificacoes; 
	}

}
