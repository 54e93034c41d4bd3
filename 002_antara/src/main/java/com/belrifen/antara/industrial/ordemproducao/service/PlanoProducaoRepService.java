/*
 * Builds a weekly production plan from the raw rows the DAO returns, folding consecutive rows that
 * share a characteristic-detail code into one PlanoProducaoOrdemProducao bean. Each row's
 * managerial quantity goes into one of 21 slots on that bean. The slot depends on which of the
 * filter's three sectors (initial, internal, final) the row's operation id matches, and on which
 * of the seven days from the filter's start date-time its forecast date equals. The two private
 * helpers do the sector match and the exact date match.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.dao.PlanoProducaoRepDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.PlanoProducaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.PlanoProducaoReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class PlanoProducaoRepService {

	@Resource
	private PlanoProducaoRepDAO planoProducaoRepDAO;
	

	/**
	 * Agrupa as linhas do relatório por detalhe de característica, distribuindo
	 * as quantidades gerenciais por setor e pelos sete dias a partir da data inicial.
	 * 
	 * @param reportParams filtro do relatório
	 * @return lista do plano de produção, ou null quando não há resultados
	 * @throws AntaraException
	 */
	public List<PlanoProducaoOrdemProducao> reportPlanoProducaoSemanal(PlanoProducaoReportFilter reportParams) throws AntaraException {
		List<PlanoProducaoOrdemProducao> resultPlanoProducao = null;
		
		// Row layout read below: index 0 is the detail name, 1 the forecast date-time, 2 the
		// sector operation id, 3 the managerial quantity, 4 the detail code used for grouping, and
		// 5 and 6 the order-type code and name.
		List<Object[]> result = planoProducaoRepDAO.reportPlanoProducaoSemanal(reportParams);
		// A null or empty DAO result skips everything, and the method then returns null, not an
		// empty list.
		if( CollectionsUtil.isNotEmpty(result) ) {
			
			resultPlanoProducao = new ArrayList<>();

			//cria bean
			PlanoProducaoOrdemProducao planoProducao = new PlanoProducaoOrdemProducao();
			
			//armazena o id de controle para, a cada mudança, criar um novo bean
			String cdDetalheCaracteristicaAnterior = (String)(result.get(0)[4]);
			// The previous code starts as the first row's code, so the first row never closes an
			// empty bean. A change is only detected against the preceding row, so the DAO must
			// return rows with the same code next to each other, or one code yields several beans.
			for (Iterator<Object[]> iter = result.iterator(); iter.hasNext();) {
				Object[] obj = iter.next();
				
				planoProducao.setCdTipoOrdemProducao((String)obj[5]);
				planoProducao.setNmTipoOrdemProducao((String)obj[6]);
				
				// On a code change the bean built so far is stored, and a fresh bean receives this
				// row and the ones that follow.
				if (!((String)obj[4]).equals(cdDetalheCaracteristicaAnterior)) {
					resultPlanoProducao.add(planoProducao);
					planoProducao = new PlanoProducaoOrdemProducao();
					cdDetalheCaracteristicaAnterior = (String)obj[4];
				}

				LocalDateTime dtPrevistaBean = (LocalDateTime)obj[1];
				Integer idSetorBean = (Integer)obj[2];
				Double qtGerSetorBean = (Double)obj[3];
				
				// The three sector checks are separate ifs, not else-ifs, so when one operation is
				// set as two of the filter's sectors a row fills a slot in each. A null sector in
				// the filter leaves its seven slots unset.
				if( reportParams.getSetorInicial() != null && isSetorEquals(reportParams.getSetorInicial(), idSetorBean) ) {
					//******* SETOR INICIAL ********//
					if (isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 0, dtPrevistaBean) )  {
						planoProducao.setQtGerencialSetorInicial1(qtGerSetorBean);
					} else if (isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 1, dtPrevistaBean)) {
						planoProducao.setQtGerencialSetorInicial2(qtGerSetorBean);
					} else if (isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 2, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInicial3(qtGerSetorBean);
					} else if (isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 3, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInicial4(qtGerSetorBean);
					} else if (isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 4, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInicial5(qtGerSetorBean);
					} else if (isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 5, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInicial6(qtGerSetorBean);
					} else if (isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 6, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInicial7(qtGerSetorBean);
					}
				}
						
				// Day offsets 0 to 6 map to setter suffixes 1 to 7. A row whose date equals none
				// of the seven instants is ignored for that sector, and a later row for the same
				// group, sector and day overwrites the earlier quantity.
				if( reportParams.getSetorInterno() != null && isSetorEquals(reportParams.getSetorInterno(), idSetorBean) ) {
					//******* SETOR INTERNO ********//
					if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 0, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInterno1(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 1, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInterno2(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 2, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInterno3(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 3, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInterno4(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 4, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInterno5(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 5, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInterno6(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 6, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorInterno7(qtGerSetorBean);
					}
				}
						
				if( reportParams.getSetorFinal() != null && isSetorEquals(reportParams.getSetorFinal(), idSetorBean) ) {
					//******* SETOR FINAL ********//
					if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 0, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorFinal1(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 1, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorFinal2(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 2, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorFinal3(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 3, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorFinal4(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 4, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorFinal5(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 5, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorFinal6(qtGerSetorBean);
					} else if( isLocalDateTimeEquals(reportParams.getDtTimeInicial(), 6, dtPrevistaBean) ) {
						planoProducao.setQtGerencialSetorFinal7(qtGerSetorBean);
					}
				}
						
				// The name is set on every row, so a bean created at a code change gets its
				// group's name from that same row.
				planoProducao.setNmDetalheCaracteristica((String)obj[0]);
	
				// The last group is never closed by a code change, so it is added here once the
				// iterator runs out.
				if (!iter.hasNext()) {
					resultPlanoProducao.add(planoProducao);
				}
				
			}

		}
		
		return resultPlanoProducao;
	}

	/**
	 * Adds plusDays times 1440 minutes to the filter's start and requires the very same instant,
	 * time of day included. For example, plusDays 2 adds 2880 minutes, and a row forecast one
	 * minute later matches no day.
	 */
	private boolean isLocalDateTimeEquals(LocalDateTime dtPrevista, int plusDays, LocalDateTime dtPrevistaBean) {
		return dtPrevista.plusMinutes(60*24*plusDays).compareTo(dtPrevistaBean) == 0;
	}

	/**
	 * Compares the filter operation's id with the row's sector id as int values, so Integer
	 * identity plays no part.
	 */
	private boolean isSetorEquals(Operacao setor, Integer idSetorBean) {
		return setor.getIdOperacao().intValue() == idSetorBean.intValue();
	}
	
	
	
}
