/*
 * Loads the rejection-by-article report rows and sorts them in place. With PERCENTUAL ordering the
 * rows go in descending order of rejection percentage; otherwise they go in ascending order of
 * article name. A null or empty result is returned unsorted.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.OrdenacaoDesclassificacaoPorArtigo;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoPorArtigoDAO;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoPorArtigoFilter;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoPorArtigoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DesclassificacaoPorArtigoService {

	@Resource
	private DesclassificacaoPorArtigoDAO desclassificacaoPorArtigoDAO;
	
	public List<DesclassificacaoPorArtigoView> buildListReportDesclassificacaoPorArtigo(DesclassificacaoPorArtigoFilter filter){
	
		List<DesclassificacaoPorArtigoView> result = desclassificacaoPorArtigoDAO.getDesclassificacaoPorArtigoView(filter);
		
		if(CollectionsUtil.isNotEmpty(result)) {
			if(OrdenacaoDesclassificacaoPorArtigo.PERCENTUAL.equals(filter.getOrdenacaoRelatorio())){
				Collections.sort(result, new Comparator<DesclassificacaoPorArtigoView>() {
					@Override
					public int compare(DesclassificacaoPorArtigoView o1, DesclassificacaoPorArtigoView o2) {
						// The fraction is scaled to a whole percentage and left-padded with spaces
						// to 10 characters, so string order matches numeric order. For example
						// 0.12 becomes "        12" and 0.05 becomes "         5", and the space
						// sorts before '1'. Swapping the arguments gives descending order, and
						// rows equal after rounding keep their DAO order because the sort is
						// stable.
						String str1 = StrUtil.lpad(new Integer(DecimalUtil.multiplicar(o1.getPeRejeicao(), 100d, 0).intValue()).toString(), 10, " ");
						String str2 = StrUtil.lpad(new Integer(DecimalUtil.multiplicar(o2.getPeRejeicao(), 100d, 0).intValue()).toString(), 10, " ");
						
						return str2.compareTo(str1);
					}
					
				});
			}else {
				
				Collections.sort(result, new Comparator<DesclassificacaoPorArtigoView>() {
					@Override
					public int compare(DesclassificacaoPorArtigoView o1, DesclassificacaoPorArtigoView o2) {
						// String.compareTo is case-sensitive, and a null article name on the left
						// side throws.
						return o1.getNmArtigo().compareTo(o2.getNmArtigo());
					}
				});
			}
		}
		
		return result;
	}
}
