package com.belrifen.comunicadorSefaz;

import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteDistribuicaoDFeExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeResult;
import com.belrifen.comunicadorSefaz.integration.DownloadConhecimentoTransporteDistribuicaoDFeRequest;
import com.belrifen.comunicadorSefaz.integration.DownloadConhecimentoTransporteDistribuicaoDFeResult;

/* Stand-in for the communicator's CT-e distribution; the program sends and reads no data through it, so it answers empty results. */
public class ConhecimentoTransporteDistribuicaoDFeStandIn implements ConhecimentoTransporteDistribuicaoDFeExternalWebService {

	@Override
	public ConsultaConhecimentoTransporteDistribuicaoDFeResult consultar(ConsultaConhecimentoTransporteDistribuicaoDFeRequest request) {
		return new ConsultaConhecimentoTransporteDistribuicaoDFeResult();
	}

	@Override
	public DownloadConhecimentoTransporteDistribuicaoDFeResult downloadXML(DownloadConhecimentoTransporteDistribuicaoDFeRequest request) {
		return new DownloadConhecimentoTransporteDistribuicaoDFeResult();
	}
}
