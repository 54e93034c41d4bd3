package com.belrifen.antara.integration.inbound.ordemconfirmacao;

import javax.jws.WebService;

/* Stand-in (client side) for the port interface of the partner's OrdemConfirmacaoService web service; the peer that answers it is OrdemConfirmacaoPeer. */
@WebService(name = "OrdemConfirmacaoService", targetNamespace = "http://ordemconfirmacao.inbound.integration.antara.belrifen.com/")
public interface OrdemConfirmacaoService {

	Result confirm(OrdemConfirmacaoDTO ordemConfirmacao);
}
