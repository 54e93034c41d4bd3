/*
 * Routes four operations on pre-entry origins through one transactional service: export hands the
 * filter to PreLancamentoExporter, and detransform loads origins and passes them to
 * PreLancamentoUnExporter. retransport and detransport load origins through the same DAO query and
 * flip their export markers themselves, saving each origin in turn. verificaMesesAnteriores asks
 * the DAO for a date and formats it as month/year. All four operations other than
 * verificaMesesAnteriores run under a REQUIRED transaction, so calls made inside an existing
 * transaction join it.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.dao.OrigemTransformerDAO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class OrigensTransformer {

	@Resource
	private OrigemTransformerDAO origemTransformerDAO;

	@Resource
	private PreLancamentoExporter exporter;

	@Resource
	private PreLancamentoUnExporter unExporter;

	/**
	 * export and detransform carry a timeout of 3600, while retransport and detransport use the
	 * annotation's default.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 3600)
	public String export(TransportePreLancamentoFilter filter) throws AntaraException {
		return exporter.export(filter);
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 3600)
	public String detransform(TransportePreLancamentoFilter filter) throws Exception {
		// The same DAO query serves detransform (true, false), retransport (false, true) and
		// detransport (true, true), so the two flags alone decide which origins each operation
		// sees.
		List<OrigemPreLancamento> listOrigens = origemTransformerDAO.getOrigensPreLancamentos(filter, true, false);
		return unExporter.detransform(listOrigens);
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public String retransport(TransportePreLancamentoFilter filter) throws AntaraException {
		List<OrigemPreLancamento> listOrigens = origemTransformerDAO.getOrigensPreLancamentos(filter, false, true);
		return retransport(listOrigens);
	}

	/**
	 * Marks every origin as exported today with confirmation "S" and saves it; the first failure
	 * stops the loop, with AntaraException passed on as is and anything else wrapped in
	 * SystemException.
	 */
	private String retransport(List<OrigemPreLancamento> origens) throws AntaraException {
		if (origens != null) {
			for (OrigemPreLancamento origemPreLancamento : origens) {
				try {
					origemPreLancamento.setDtExportado(new LocalDate());
					// The hour field is filled from a new LocalDate converted by DateUtils, so it
					// comes from the same day as the date field.
					origemPreLancamento.setHrExportado(DateUtils.convertLocalDateToDate(new LocalDate()));
					origemPreLancamento.setDmConfirmaExportacao("S");
					origemTransformerDAO.save(origemPreLancamento);
				} catch (AntaraException e) {
					throw e;
				} catch (Exception e) {
					throw new SystemException(e);
				}
			}
		}

		// The reply is the origin count followed by a localized text, for example 3 origins give
		// "3 " plus the ORIGENS_EXPORTADAS message.
		return origens.size() + " " + DefaultMessages.get("ORIGENS_EXPORTADAS");
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public String detransport(TransportePreLancamentoFilter filter) throws AntaraException {
		List<OrigemPreLancamento> listOrigens = origemTransformerDAO.getOrigensPreLancamentos(filter, true, true);
		return detransport(listOrigens);
	}

	/**
	 * Undoes retransport for each origin: both export dates are cleared, confirmation becomes "N"
	 * and the origin is saved, with the same exception handling as retransport.
	 */
	private String detransport(List<OrigemPreLancamento> origens) throws AntaraException {
		if (origens != null) {
			for (OrigemPreLancamento origemPreLancamento : origens) {
				try {
					origemPreLancamento.setDtExportado(null);
					origemPreLancamento.setHrExportado(null);
					origemPreLancamento.setDmConfirmaExportacao("N");
					origemTransformerDAO.save(origemPreLancamento);
				} catch (AntaraException e) {
					throw e;
				} catch (Exception e) {
					throw new SystemException(e);
				}
			}
		}

		return origens.size() + " " + DefaultMessages.get("ORIGENS_RETORNADAS");
	}

	/**
	 * Formats the date found for flag "S" as month, slash and year, with the month not zero-padded
	 * (month 3 gives "3/" then the year); returns null when the DAO finds no date.
	 */
	public String verificaMesesAnteriores(TransportePreLancamentoFilter filter) throws AntaraException {
		LocalDate date = origemTransformerDAO.verificaOrigensPreLancamentosEfetivados(filter, "S");

		if (date != null) {
			return date.getMonthOfYear() + "/" + date.getYear();
		}
		return null;
	}
}
