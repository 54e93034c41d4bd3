/*
 * Entry points the microterminal calls to open and close work and stoppage reports. Each delegates
 * to InformeAbertoBO and answers with server copies reloaded by id. Except in abrirTrabalho, the
 * incoming object first passes through RemoteLocalIdSynchronizer, so it carries server ids before
 * the delegate sees it.
 */
package com.belrifen.antara.industrial.controleproducao.bo.remote;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.bo.InformeAbertoBO;
import com.belrifen.antara.industrial.controleproducao.bo.InformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService(value = "InformeAbertoMicroTerminalBO")
public class InformeAbertoMicroTerminalBO {

	@Resource(name = "InformeAbertoBO")
	private InformeAbertoBO informeAbertoBO;

	@Resource
	private InformeBO informeBO;

	@Resource
	private RemoteLocalIdSynchronizer idSynchronizer;

	/**
	 * Skips id synchronization, hands the object to InformeAbertoBO as received, then reloads the
	 * result by its id.
	 */
	public InformeAberto abrirTrabalho(InformeAberto informeAberto) throws AntaraException {
		InformeAberto ia = informeAbertoBO.abrirTrabalho(informeAberto);
		return informeAbertoBO.getInformeAberto(ia.getIdInformeAberto());
	}

	public InformeAberto abrirParada(InformeAberto informeAberto) throws AntaraException {
		InformeAberto inab = idSynchronizer.synchronizeId(informeAberto);
		InformeAberto ia = informeAbertoBO.abrirParada(inab);

		return informeAbertoBO.getInformeAberto(ia.getIdInformeAberto());
	}

	/**
	 * The Informe list produced by closing the stoppage is reloaded through getInformes before it
	 * is returned.
	 */
	public List<Informe> encerrarParada(InformeAberto informeAberto) throws Exception {
		InformeAberto inab = idSynchronizer.synchronizeId(informeAberto);
		List<Informe> informesGerados = informeAbertoBO.encerrarParada(inab);

		return this.getInformes(informesGerados);
	}

	public List<Informe> encerrarTrabalho(InformeAberto informeAberto) throws Exception {
		InformeAberto inab = idSynchronizer.synchronizeId(informeAberto);
		List<Informe> informesGerados = informeAbertoBO.encerrarTrabalho(inab);

		return this.getInformes(informesGerados);
	}

	/**
	 * Collects the ids of the generated Informe objects in list order and fetches them again
	 * through InformeBO; an empty list gives an empty id array.
	 */
	private List<Informe> getInformes(List<Informe> informes) throws AntaraException {
		List<Integer> ids = new ArrayList<Integer>();
		for (Informe informe : informes) {
			ids.add(informe.getIdInforme());
		}

		return informeBO.getInformesBy(ids.toArray());
	}
}
