/*
 * Overwrites the ids and dataStamps of an InformeAberto from the microterminal, and of its person
 * and OP links, with those of the matching server rows. The header is matched by operator leader,
 * machine and company. Its children are matched inside that server header by cdPessoa or
 * idOrdemProducao. The object is changed in place and also returned.
 */
package com.belrifen.antara.industrial.controleproducao.bo.remote;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.business.annotation.AntaraService;

import java.util.Date;

import javax.annotation.Resource;

@AntaraService
public class RemoteLocalIdSynchronizer {

	@Resource
	private InformeAbertoApontamentoBO informeAbertoApontamentoBO;

	public InformeAberto synchronizeId(InformeAberto informeAbertoMT) throws AntaraException {
		Object[] idAndDataStamp = informeAbertoApontamentoBO.getIdInformeAbertoBy(informeAbertoMT.getOperadorLider(), informeAbertoMT.getMaquina(),
				informeAbertoMT.getEmpresa());

		// When no server header matches, the object is returned untouched, still holding its
		// microterminal ids.
		if (idAndDataStamp != null) {
			// Example: if the server row is (42, stamp) and the microterminal object has id 7, the
			// object's id becomes 42. Its links are then looked up under header 42.
			Integer id = (idAndDataStamp[0] != null ? ((Number) idAndDataStamp[0]).intValue() : null);
			Date dataStamp = (idAndDataStamp[1] != null ? ((Date) idAndDataStamp[1]) : null);
			informeAbertoMT.setIdInformeAberto(id != null ? id.intValue() : null);
			informeAbertoMT.setDataStamp(dataStamp);

			if (informeAbertoMT.getInformesAbertosPessoas() != null && idAndDataStamp != null) {
				for (InformeAbertoPessoa iape : informeAbertoMT.getInformesAbertosPessoas()) {
					Object[] idDataStamp = informeAbertoApontamentoBO.getIdInformeAbertoPessoaBy(id, iape.getPessoa().getCdPessoa());
					Integer idIape = (idDataStamp[0] != null ? ((Number) idDataStamp[0]).intValue() : null);
					Date dStamp = (idDataStamp[1] != null ? ((Date) idDataStamp[1]) : null);

					iape.setIdInformeAbertoPessoa(idIape.intValue());
					iape.setDataStamp(dStamp);
				}
			}

			if (informeAbertoMT.getInformesAbertosOrdensProducoes() != null && idAndDataStamp != null) {
				for (InformeAbertoOrdemProducao iaop : informeAbertoMT.getInformesAbertosOrdensProducoes()) {
					Object[] idDataStamp = informeAbertoApontamentoBO.getIdInformeAbertoOpBy(id, iaop.getOrdemProducao().getIdOrdemProducao());
					Integer idIaop = (idDataStamp[0] != null ? ((Number) idDataStamp[0]).intValue() : null);
					Date dStamp = (idDataStamp[1] != null ? ((Date) idDataStamp[1]) : null);

					iaop.setIdInformeAbertoOrdemProducao(idIaop.intValue());
					iaop.setDataStamp(dStamp);
				}
			}
		}

		return informeAbertoMT;
	}
}
