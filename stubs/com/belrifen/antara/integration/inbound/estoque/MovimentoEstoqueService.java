package com.belrifen.antara.integration.inbound.estoque;

import java.util.List;
import javax.jws.WebService;

/* Stand-in (client side) for the port interface of the partner's MovimentoEstoqueService web service; the peer that answers it is EstoquePeer. */
@WebService(name = "MovimentoEstoqueService", targetNamespace = "http://estoque.inbound.integration.antara.belrifen.com/")
public interface MovimentoEstoqueService {

	Result save(List<MovimentoEstoqueDTO> movimentos);
}
