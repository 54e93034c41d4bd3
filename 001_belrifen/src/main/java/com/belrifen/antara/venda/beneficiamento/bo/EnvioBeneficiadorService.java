/*
 * Records shipments of goods to a processor, moves their stock, and can cancel them again.
 * enviarParaBeneficiador numbers and saves the shipment and obtains its Documento. Then, for each
 * item, it optionally merges the volume's batches, builds and executes a normal stock movement,
 * and stores that movement on the item. estornar later cancels exactly those stored movements, so
 * it relies on each item's movimentoEnvio having been set by the send. loadComInitialize fetches a
 * shipment with its associations initialized.
 */
package com.belrifen.antara.venda.beneficiamento.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.bo.VolumeBatchMergeService;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiadorItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EnvioBeneficiadorService {

	@Resource
	private VolumeBatchMergeService volumeBatchMergeService;
	@Resource
	private MovimentoBuilderFactory movimentoBuilderFactory;
	@Resource
	private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;
	@Resource
	private EnvioBeneficiadorDAO envioBeneficiadorDAO;
	@Resource
	private DocumentoService documentoService;

	/**
	 * Order matters: the number is set before saving, and the shipment is saved before its
	 * Documento is fetched, which the merges receive. operacaoEntradaMerge and operacaoSaidaMerge
	 * are used only for items with a volume.
	 */
	@AntaraTransactional
    @IntegrationPoint(value="EnvioBeneficiador",methodAlias="enviarParaBeneficiador")
	public void enviarParaBeneficiador( EnvioBeneficiador envioBeneficiador,
			OperacaoEstoque operacaoEntradaMerge, OperacaoEstoque operacaoSaidaMerge ) {
		
		// The year comes from the document date, and the DAO returns that year's highest number
		// plus one, or 1.
		envioBeneficiador.setNrDocumento(envioBeneficiadorDAO.nextDocumentNumber(envioBeneficiador.getDtDocumento().getYear()));
		envioBeneficiadorDAO.save(envioBeneficiador);
		
		Documento documento =  documentoService.getDocumentoFrom(envioBeneficiador);
		movimentarEstoque(envioBeneficiador, operacaoEntradaMerge, operacaoSaidaMerge, documento);
	}

	private void movimentarEstoque(EnvioBeneficiador envioBeneficiador,
			OperacaoEstoque operacaoEntradaMerge,
			OperacaoEstoque operacaoSaidaMerge, Documento documento) {
		for (EnvioBeneficiadorItem item : envioBeneficiador.getItems()) {
			
			// Stays null for items without a volume, so the builder receives no merged batch for
			// them.
			VolumeBatch mergedBatch = null;
			// Gera Documento de Merge do batch, caso haja necessidade.
			if( null != item.getVolume()){
				mergedBatch = volumeBatchMergeService.mergeBatches(item.getVolume(), 
																   envioBeneficiador.getDtDocumento() , 
																   operacaoEntradaMerge,
																   operacaoSaidaMerge,
																   documento,
																   envioBeneficiador.getUsuarioStamp());
			}
			
			MovimentoEstoqueBuilder builder = movimentoBuilderFactory
					.createMovimentoBuilderEnvioBeneficiador(item, mergedBatch);
			
			// The command builds the movement from the item and its merged batch, and the movement
			// is then executed as a normal one.
			MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);
			movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
			// Stored so that estornar can cancel this movement and the DAO's load can take the
			// product from it.
			item.setMovimentoEnvio(movimentoEstoque); 
		}
	}

	/**
	 * found is dereferenced at once, so idEnvio must name an existing shipment. The volume and the
	 * chemical-batch product are optional per item, and their nested parts are touched only when
	 * present.
	 */
	public EnvioBeneficiador loadComInitialize(Integer idEnvio) {
		EnvioBeneficiador found = envioBeneficiadorDAO.get(idEnvio);
		envioBeneficiadorDAO.initialize(found.getEmpresa());
		envioBeneficiadorDAO.initialize(found.getFornecedor());
		envioBeneficiadorDAO.initialize(found.getFuncionario());

		final List<EnvioBeneficiadorItem> items = found.getItems();
		for (EnvioBeneficiadorItem row : items) {
			envioBeneficiadorDAO.initialize(row.getChemicalBatch());
			envioBeneficiadorDAO.initialize(row.getLocalizacaoEstoque());
			envioBeneficiadorDAO.initialize(row.getLocalizacaoEstoqueDestino());
			envioBeneficiadorDAO.initialize(row.getOperacaoEnvio());
			envioBeneficiadorDAO.initialize(row.getProduto());
			envioBeneficiadorDAO.initialize(row.getProdutoDoChemicalBatch());
			envioBeneficiadorDAO.initialize(row.getVolume());

			if (null != row.getVolume()) {
				envioBeneficiadorDAO
						.initialize(row.getVolume().toFormatedString());
			}

			if (null != row.getProdutoDoChemicalBatch()) {
				envioBeneficiadorDAO.initialize(row.getProdutoDoChemicalBatch()
						.toFormattedString());
				envioBeneficiadorDAO.initialize(row
						.getProdutoDoChemicalBatch().getUnidadeMedida());
				envioBeneficiadorDAO.initialize(row
						.getProdutoDoChemicalBatch()
						.getUnidadeMedidaGerencial());
			}
		}
		return found;
	}
	
	@AntaraTransactional
    @IntegrationPoint(value="EnvioBeneficiador",methodAlias="estornar")
	public void estornar(EnvioBeneficiador envioBeneficiador) {
		// Reloads by id, so only the argument's identifier is used; its other field values are not
		// what gets saved.
		envioBeneficiador = envioBeneficiadorDAO.get(envioBeneficiador.getIdEnvioBeneficiador());
		// The header is marked cancelled first, then each item's envio movement is cancelled, and
		// the shipment is saved last.
		envioBeneficiador.setDmSituacao(NormalCancelado.CANCELADO);
		for (EnvioBeneficiadorItem item : envioBeneficiador.getItems()) {
			movimentoEstoqueService.cancelarMovimentoEstoque(item.getMovimentoEnvio());
		}
		envioBeneficiadorDAO.save(envioBeneficiador);

	}

}
