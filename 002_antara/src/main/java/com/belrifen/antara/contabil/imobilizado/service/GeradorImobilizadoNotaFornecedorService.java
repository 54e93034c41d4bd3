/*
 * Prepares and saves asset-generation requests for a supplier invoice. montaGerador reloads the
 * invoice and, for each item whose nature has dmImobilizado "S", attaches the assets already
 * linked to that item plus a wrapper for the item itself. save then persists only the wrapped
 * assets marked as added.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.contabil.imobilizado.dao.GeradorImobilizadoNotaFornecedorDAO;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoItemNotaFornecedor;
import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoNotaFornecedor;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorImobilizadoNotaFornecedorService {

	@Resource
	private GeradorImobilizadoNotaFornecedorDAO geradorImobilizadoNotaFornecedorDAO;

	@Resource
	private NotaFornecedorBO notaFornecedorBO;

	@Resource
	private ImobilizadoBO imobilizadoBO;

	/**
	 * Mutates and returns the same gerador instance, which must already hold an invoice with an
	 * id.
	 */
	public GeradorImobilizadoNotaFornecedor montaGerador(GeradorImobilizadoNotaFornecedor gerador) {

		// garantir que está montado
		NotaFornecedor notaFornecedor = notaFornecedorBO.get(gerador.getNotaFornecedor().getIdNotaFornecedor(), false);
		// The reloaded invoice replaces the one passed in, so later steps work on the loaded data.
		gerador.setNotaFornecedor(notaFornecedor);

		for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {

			ItemNatureza itemNatureza = item.getItemNatureza();

			// Writing the literal first keeps a null flag from throwing; items without "S" get no
			// entries.
			if ("S".equals(itemNatureza.getDmImobilizado())) {

				// Existing assets are added before the line wrapper, one wrapper each.
				List<Imobilizado> imobilizados = imobilizadoBO.pesquisaImobilizadosFromItemNotaFornecedor(item);

				for (Imobilizado imobilizado : imobilizados) {
					GeradorImobilizadoItemImobilizado geradorImobilizadoItemImobilizado = new GeradorImobilizadoItemImobilizado(
							imobilizado);
					gerador.add(geradorImobilizadoItemImobilizado);
				}

				GeradorImobilizadoItemNotaFornecedor geradorImobilizadoItemNotaFornecedor = new GeradorImobilizadoItemNotaFornecedor(item);
				gerador.add(geradorImobilizadoItemNotaFornecedor);

			}
		}

		return gerador;
	}

	public List<GeradorImobilizadoNotaFornecedor> query(GeradorImobilizadoNotaFornecedor example) {
		return geradorImobilizadoNotaFornecedorDAO.query(example);
	}

	/**
	 * Runs in one transaction; unmarked assets and the line wrappers are not saved by this method.
	 */
	@AntaraTransactional
	public void save(GeradorImobilizadoNotaFornecedor gerador) {
		
		for (GeradorImobilizadoItemImobilizado geradorImobilizado : gerador.getImobilizados()) {
			if (geradorImobilizado.isAdicionado()) {
				imobilizadoBO.save(geradorImobilizado.getImobilizado());
			}
		}

	}

}
