package com.belrifen.antara.integration.inbound.estoque;

import java.util.List;
import javax.jws.WebService;

/* Stand-in (client side) for the port interface of the partner's ConsumoQuimicoService web service; the peer that answers it is EstoquePeer. */
@WebService(name = "ConsumoQuimicoService", targetNamespace = "http://estoque.inbound.integration.antara.belrifen.com/")
public interface ConsumoQuimicoService {

	Result save(List<MovimentoEstoqueDTO> movimentos);
}
