/*
 * Fetches rework records matching a filter and returns them sorted by their ordering key.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dao.RetrabalhoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.Retrabalho;
import com.belrifen.antara.industrial.ordemproducao.report.RetrabalhoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RetrabalhoService {
	
	@Resource
	private RetrabalhoDAO retrabalhoDAO;
	
	public List<Retrabalho> reportRetrabalho(RetrabalhoFilter retrabalhoFilter) throws AntaraException {

		List<Retrabalho> listRetrabalho = retrabalhoDAO.query(retrabalhoFilter);
		// A null or empty query result gives null rather than an empty list.
		if (CollectionsUtil.isNotEmpty(listRetrabalho) ) {
			return orderRetrabalho(listRetrabalho);
		}
		return null;
	}

	private List<Retrabalho> orderRetrabalho(List<Retrabalho> listRetrabalho) {
		// Sorts the DAO's list in place by the natural order of getOrdenacao and returns that same
		// list.
		Collections.sort(listRetrabalho, new Comparator<Retrabalho>() {
			@Override
			public int compare(Retrabalho retrabalho1, Retrabalho retrabalho2) {
				return retrabalho1.getOrdenacao().compareTo(retrabalho2.getOrdenacao());
			}
		});
		return listRetrabalho;
	}
}
