/*
 * Merges a report in progress (InformeAberto) received from the MT into the server's copy. Control
 * and timing fields are overwritten from the MT bean, then stamps are copied into the server's
 * child rows matched by key, and for order rows the operational and scheduling steps too. The
 * server bean is changed in place and returned.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;

public class InformeAbertoMerger {

	/**
	 * Faz o merge dos atributos de controle e tempo dos infromes abertos
	 * 
	 * @param mtBean informe aberto recenbido do MT
	 * @param serveBean informe aberto do servidor
	 * 
	 * @return informe aberto consolidado
	 */
	public static InformeAberto mergeFromMtToServer(InformeAberto mtBean, InformeAberto serveBean) {

		// Values are copied as they are, so a null on the MT side clears the server value.
		serveBean.setDtEntradaParada(mtBean.getDtEntradaParada());
		serveBean.setEventoParada(mtBean.getEventoParada());
		serveBean.setDataStamp(mtBean.getDataStamp());
		serveBean.setUsuarioStamp(mtBean.getUsuarioStamp());
		serveBean.setOpOperacional(mtBean.getOpOperacional());
		serveBean.setOpProgramacao(mtBean.getOpProgramacao());

		// Child rows are touched only when both beans have the list; rows present only on the MT
		// side are not added. People are matched by cdPessoa.
		if (mtBean.getInformesAbertosPessoas() != null && serveBean.getInformesAbertosPessoas() != null) {
			for (InformeAbertoPessoa iape : serveBean.getInformesAbertosPessoas()) {
				InformeAbertoPessoa iapeRemote = mtBean.getInformeAbertoPessoaByCdPessoa(iape.getPessoa().getCdPessoa());
				iape.setDataStamp(iapeRemote.getDataStamp());
				iape.setUsuarioStamp(iapeRemote.getUsuarioStamp());
			}
		}

		// Order rows are matched by the order's idOrdemProducao.
		if (mtBean.getInformesAbertosOrdensProducoes() != null && serveBean.getInformesAbertosOrdensProducoes() != null) {
			for (InformeAbertoOrdemProducao iaop : serveBean.getInformesAbertosOrdensProducoes()) {
				InformeAbertoOrdemProducao iaopRemote = mtBean.getInformeAbertoOpByIdOp(iaop.getOrdemProducao().getIdOrdemProducao());
				iaop.setDataStamp(iaopRemote.getDataStamp());
				iaop.setUsuarioStamp(iaopRemote.getUsuarioStamp());
				iaop.setOpOperacional(iaopRemote.getOpOperacional());
				iaop.setOpProgramacao(iaopRemote.getOpProgramacao());
			}
		}

		return serveBean;
	}

}
