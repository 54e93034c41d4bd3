/*
 * Keeps an order's document list in step with the GED repository and loads or saves the files
 * attached to it. save writes the order's documents and then stores each document's file.
 * regerarDocumentos fetches the order's GED versions with their files and replaces the current
 * documents with new ones built from them. loadPedido runs the other way: it loads the order,
 * initializes its document collection, then loads the files of each document and of its GED
 * version.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.ged.dao.PedidoVendaDocumentoDAO;
import com.belrifen.antara.ged.dao.PedidoVendaDocumentoInitializer;
import com.belrifen.antara.util.FileUploadService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PedidoVendaDocumentoService implements PedidoVendaDocumentoServiceItf {
	
	@Resource
	private PedidoVendaDocumentoDAO pedidoVendaDocumentoDAO;
	@Resource
	private PedidoBO pedidoBO;
	@Resource
	private FileUploadService fileUploadService;
	@Resource
	private DaoManager dao;
	
	@AntaraTransactional
	public void save (Pedido pedido) {
		pedidoVendaDocumentoDAO.save(pedido);
		
		// Files are saved only after the DAO save, because the upload path uses the document id,
		// which may only exist once the record is saved.
		pedido.getPedidosVendasDocumentos().forEach(p -> fileUploadService.saveFile(p));
	}
	
	@AntaraTransactional
	public void regerarDocumentos(Pedido pedido) {
		List<DocumentoGedVersao> documentosVersoes = findDocumentoGedByPedido(pedido);

		// If no GED versions are found, the order's existing documents are left as they are.
		if (CollectionsUtil.isNotEmpty(documentosVersoes)) {
			pedido.clearPedidosVendasDocumentos();
			// The flush sends the deletion of the old documents to the database before any new
			// document is saved in the same transaction.
			dao.flush();
			documentosVersoes.forEach(documentoVersao -> {
				// Each new document is built from a GED version whose files
				// findDocumentoGedByPedido already loaded. It is saved, then added to the order,
				// and the final save(pedido) stores its file.
				PedidoVendaDocumento documento = PedidoVendaDocumento.BUILDER.build(documentoVersao, pedido);
				pedidoVendaDocumentoDAO.save(documento);
				pedido.addDocumento(documento);
			});

			save(pedido);
		}
	}

	private List<DocumentoGedVersao> findDocumentoGedByPedido(Pedido pedido) {
		List<DocumentoGedVersao> documentosVersoes = pedidoVendaDocumentoDAO.findDocumentoGedByPedido(pedido);

		if (CollectionsUtil.isNotEmpty(documentosVersoes)) {
			documentosVersoes.forEach(dv -> {
				fileUploadService.loadFiles(dv);
			});

		}
		return documentosVersoes;
	}

	/**
	 * Exclui os Documentos Vindos do GED do PedidoVenda e faz uma nova consulta em busca dos documentos.
	 * @param idPedido ID do PedidoVenda que será reprocessado
	 */
	public void regerar(Integer idPedido) {
		// Fetches the order without initializing its collections; regerarDocumentos then works on
		// the document collection directly.
		Pedido pedido = pedidoBO.getSemInitialize(idPedido);
		regerarDocumentos(pedido);
	}
	
	public List<PedidoVendaDocumento> load(Integer idPedido) {
		return pedidoVendaDocumentoDAO.load(idPedido);
	}

	public Pedido loadPedido(Integer idPedido) {
		Pedido pedido = pedidoBO.getBasico(idPedido);
		// The document collection must be initialized here, before the loops below go through it.
		PedidoVendaDocumentoInitializer.initialize(pedido);
		// Carrega os arquivos de PedidosVendasDocumentos
		pedido.getPedidosVendasDocumentos().forEach(p -> {
			fileUploadService.loadFiles(p);
		});
		
		// Carrega os arquivos de Documentos dentro dos PedidosVendasDocumentos
		pedido.getPedidosVendasDocumentos().forEach(p -> {
			// The GED version's files have to be loaded as well, because each document only points
			// to its version.
			DocumentoGedVersao versao = fileUploadService.loadFiles(((PedidoVendaDocumento) p).getDocumento());
		});
		
		return pedido;
	}
	
}
