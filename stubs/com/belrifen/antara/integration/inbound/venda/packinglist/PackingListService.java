package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.Result;
import javax.jws.WebService;

/* Stand-in (client side) for the port interface of the partner's PackingListService web service; the peer that answers it is PackingListPeer. */
@WebService(name = "PackingListService", targetNamespace = "http://packinglist.venda.inbound.integration.antara.belrifen.com/")
public interface PackingListService {

	Result save(InvoiceDTO invoice);
}
