/*
 * Merges report rows that BeneficiamentoReportDTO's equals and hashCode treat as the same into the
 * first such row, joining their OP numbers with commas. Returns the merged rows sorted through
 * BasicComparator on type, beneficiamento date, note number, item sequence and movement id.
 */
package com.belrifen.antara.venda.beneficiamento.service;

import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoReportDAO;
import com.belrifen.antara.venda.beneficiamento.domain.BeneficiamentoReportDTO;
import com.belrifen.antara.venda.beneficiamento.domain.PesquisaItemBeneficiamento;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class BeneficiamentoReportService {

	@Resource BeneficiamentoReportDAO beneficiamentoReportDAO;

	public List<BeneficiamentoReportDTO> getItensBeneficiamento(PesquisaItemBeneficiamento pesquisaItemBeneficiamento){
		List<BeneficiamentoReportDTO> result
			= beneficiamentoReportDAO.queryItensBeneficiamentos(pesquisaItemBeneficiamento);

		HashMap<BeneficiamentoReportDTO, BeneficiamentoReportDTO> map = new HashMap<>();
		BeneficiamentoReportDTO bene = null;
		for (BeneficiamentoReportDTO item : result) {
			if (map.containsKey(item)) {
				bene = map.get(item);
				// For equal rows with OPs "10" then "12", the kept row reads "10,12". When the
				// kept row's value is blank, the new value is taken alone with no leading comma.
				bene.setNumeroOps(StringUtils.defaultString(bene.getNumeroOps()) + (StringUtils.isBlank(bene.getNumeroOps()) ? item.getNumeroOps() : "," + item.getNumeroOps()));
			} else {
				bene = item;
			}
			// For a key already present, HashMap keeps the stored key and only replaces the value,
			// which here is the same first row.
			map.put(item, bene);
		}

		// HashMap values come in no set order, hence the sort.
		List<BeneficiamentoReportDTO> resultList = new ArrayList<>(map.values());
		Collections.sort(resultList, new Comparator<BeneficiamentoReportDTO>() {

			@Override
			public int compare(BeneficiamentoReportDTO o1, BeneficiamentoReportDTO o2) {
				BasicComparator basic1 = new BasicComparator();
				basic1.addValue(o1.getDmTipoBeneficiamento())
				.addValue(o1.getDtBeneficiamento())
				.addValue(o1.getNrNotaFiscalBene())
				.addValue(o1.getSqItemBeneficiamento())
				.addValue(o1.getIdMovimentoBeneficiamento());

				BasicComparator basic2 = new BasicComparator();
				basic2.addValue(o2.getDmTipoBeneficiamento())
				.addValue(o2.getDtBeneficiamento())
				.addValue(o2.getNrNotaFiscalBene())
				.addValue(o2.getSqItemBeneficiamento())
				.addValue(o2.getIdMovimentoBeneficiamento());

				// Both comparators receive the same five fields in the same order, so compareTo
				// weighs like against like.
				return basic1.compareTo(basic2);
			}

		});

		return resultList;
	}

}
