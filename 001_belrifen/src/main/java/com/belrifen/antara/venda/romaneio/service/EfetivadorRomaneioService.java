/*
 * Effectivates a list of romaneios in order. It loads the empresa's ParametroRomaneio once and
 * shares it across the whole batch. Each romaneio is validated, handed to the leather or the
 * general EfetivadorRomaneio according to isTipoCouro, and then marked effective with today's date
 * and its post-effectivation situation. It is saved and flushed before document generation runs
 * for it. AntaraException passes through unchanged, and any other exception is wrapped in
 * SystemException.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.venda.romaneio.bo.EfetivacaoRomaneioValidador;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EfetivadorRomaneioService {

	@Resource
	private DaoManager dao;

	@Resource
	private ParametroRomaneioBO parametroRomaneioBO;

	@Resource
	private EfetivadorRomaneio efetivadorRomaneioTipoCouro;

	@Resource
	private EfetivadorRomaneio efetivadorRomaneioTipoOutros;

	@Resource
	private ProcessadorDocumento processadorDocumento;
	
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;
	
	public void efetivaRomaneio(List<Romaneio> romaneios, Empresa empresa, String userStamp) {

		ParametroRomaneio parametroRomaneio = parametroRomaneioBO.get(empresa.getCdEmpresa(), true);

		// A failure stops the loop, and romaneios earlier in the list have already been saved and
		// flushed by then.
		try {
			
			for (Romaneio romaneio : romaneios) {
				
				antaraValidationServerHandler.handleValidation(new EfetivacaoRomaneioValidador(romaneio));
				
				EfetivadorRomaneio efetivadorRomaneio = romaneio.isTipoCouro() ? efetivadorRomaneioTipoCouro : efetivadorRomaneioTipoOutros;
				efetivadorRomaneio.efetivaRomaneio(romaneio, empresa, userStamp, parametroRomaneio);

				// These fields are set after the strategy returns, so a strategy that throws
				// leaves the romaneio unmarked.
				romaneio.setDmEfetivado("S");
				romaneio.setDtEfetivacao(new LocalDate());
				romaneio.setDmSituacao(getSituacaoRomaneioAposEfetivacao(parametroRomaneio));

				if (romaneio.isSaida()) {

					romaneio.setDtEmbarque(romaneio.getDtEfetivacao());

				}

				dao.save(romaneio);
				// Flushing pushes the pending changes to the database before processarGeracao runs
				// for this romaneio.
				dao.flush();
				processadorDocumento.processarGeracao(romaneio);
			}

		} catch (AntaraException e) {

			throw e;

		} catch (Exception e) {

			throw new SystemException(e);

		}

	}

	private String getSituacaoRomaneioAposEfetivacao(ParametroRomaneio parametroRomaneio) {

		if (parametroRomaneio.getDmSituacaoRomaneioAposEfetivacao() != null) {

			return parametroRomaneio.getDmSituacaoRomaneioAposEfetivacao();

		}

		// Falls back to "2" when the parameter has no configured situation. This is the same code
		// AprovaRomaneioFacade assigns on approval.
		return "2";

	}
}
