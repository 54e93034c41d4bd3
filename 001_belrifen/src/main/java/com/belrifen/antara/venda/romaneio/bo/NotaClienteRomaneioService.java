/*
 * Builds a NotaCliente from a NotaClienteRomaneioDTO and saves it within one AntaraTransactional
 * call. The builder runs first, and its result supplies the TituloReceber. The DTO supplies the
 * IndiceEconomico and the romaneios that are passed to the save call.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteRomaneioDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteRomaneioService {

	@Resource
	private NotaFiscalClienteMixBO notaFiscalClienteMixBO;

	@Resource
	private NotaClienteBO notaClienteBO;

	@Resource
	private NotaClienteRomaneioBuilder notaClienteRomaneioBuilder;

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public NotaCliente geraNotaAPartirDeRomaneios(
			NotaClienteRomaneioDTO notaClienteRomaneioDTO) {

		NotaCliente notaCliente = this.notaClienteRomaneioBuilder
				.build(notaClienteRomaneioDTO);

		TituloReceber tituloReceber = notaCliente.getTituloReceber();

		// NF-e invoices are saved through NotaFiscalClienteMixBO, which takes three extra
		// arguments passed as null. Other invoices are saved through NotaClienteBO. Both calls
		// receive true and the same romaneios.
		if (notaCliente.isNFe()) {
			notaFiscalClienteMixBO.saveNotaComRomaneio(notaCliente,
					tituloReceber, null, null, null,
					notaClienteRomaneioDTO.getIndiceEconomico(), true,
					notaClienteRomaneioDTO.getRomaneios());
		} else {
			notaClienteBO.saveNotaComRomaneio(notaCliente, tituloReceber,
					notaClienteRomaneioDTO.getIndiceEconomico(), true,
					notaClienteRomaneioDTO.getRomaneios());
		}

		return notaCliente;
	}

	

}
