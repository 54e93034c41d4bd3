/*
 * Turns a parsed measuring-machine file, in either its BlueWare or its GER form, into an unsaved
 * PalletMedidora that has one PalletMedidoraItem per file line. Each toPalletMedidora overload
 * fills the header, attaches the Medidora loaded by id through MedidoraBO, and then builds the
 * items. Each item first gets its OrdemProducao, then a LoteExpediente when a sub-contract is
 * given, and last its Produto and ModeloClassificacao. Those lookups go through the injected
 * services, and one PalletMedidoraTransformerBuffer is passed to all of them, so whatever they
 * keep in it is shared by every line of the file. The header's raw-material product and
 * classification model are then copied from the first item.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.bo.MedidoraBO;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.medicao.blueWare.model.ArquivoBlueWareMedidoraDTO;
import com.belrifen.antara.industrial.medicao.blueWare.model.ArquivoBlueWareMedidoraLinhaDTO;
import com.belrifen.antara.industrial.medicao.ger.model.ArquivoGERMedidoraDTO;
import com.belrifen.antara.industrial.medicao.ger.model.ArquivoGERMedidoraLinhaDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PalletMedidoraTransformer {
	
	@Resource
	protected PalletMedidoraContratoService palletMedidoraContratoService;
	
	@Resource
	protected PalletMedidoraOrdemProducaoService palletMedidoraOrdemProducaoService;
	
	@Resource
	protected PalletMedidoraModeloClassificacaoService palletMedidoraModeloClassificacaoService;
	
	@Resource
	protected PalletMedidoraCaracteristicaService palletMedidoraCaracteristicaService;
	
	@Resource
	protected DaoManager dao;

	@Resource(name = "MedidoraBO")
	protected MedidoraBO medidoraBO;
	
	/**
	 * Each call of the two-argument overloads gets a new, empty buffer, so nothing is shared
	 * between separate files converted this way.
	 */
	public PalletMedidora toPalletMedidora(final ArquivoBlueWareMedidoraDTO arquivoBlueWareMedidoraDTO, final String usuarioStamp) {
		return toPalletMedidora(new PalletMedidoraTransformerBuffer(), arquivoBlueWareMedidoraDTO, usuarioStamp);
	}
	
	public PalletMedidora toPalletMedidora(final ArquivoGERMedidoraDTO arquivoGERMedidoraDTO, final String usuarioStamp) {
		return toPalletMedidora(new PalletMedidoraTransformerBuffer(), arquivoGERMedidoraDTO, usuarioStamp);
	}
	
	/**
	 * Expects a non-null DTO. A null buffer is replaced by a fresh one, so callers may pass a
	 * shared buffer to reuse it across several files or pass null to start clean.
	 */
	public PalletMedidora toPalletMedidora(PalletMedidoraTransformerBuffer buffer, final ArquivoGERMedidoraDTO arquivoGERMedidoraDTO, final String usuarioStamp) {
		if(buffer == null) {
			buffer = new PalletMedidoraTransformerBuffer();
		}
		final PalletMedidora palletMedidora = new PalletMedidora();
		palletMedidora.setDmEfetivado(SimNao.NAO);
		palletMedidora.setDtPallet(arquivoGERMedidoraDTO.getDtProducao());
		palletMedidora.setTxNmArquivo(arquivoGERMedidoraDTO.getTxNomeArquivo());

		// A blank pallet number is stored as 0. Otherwise it is parsed with Long.valueOf, so
		// "0123" becomes 123, and non-numeric text throws NumberFormatException.
		if( StringUtils.isBlank(arquivoGERMedidoraDTO.getTxNrPallet()) ){
			palletMedidora.setNrPallet( Long.valueOf(0) );
		} else{
			palletMedidora.setNrPallet( Long.valueOf(arquivoGERMedidoraDTO.getTxNrPallet()));
		}

		// A blank complement becomes "N/A" and any other value is trimmed, so " B " is stored as
		// "B"; the GER item builder applies the same rule.
		if( StringUtils.isBlank(arquivoGERMedidoraDTO.getTxComplementarPallet() ) ){
			palletMedidora.setTxPalletComplemento("N/A");
		} else {
			palletMedidora.setTxPalletComplemento( arquivoGERMedidoraDTO.getTxComplementarPallet().trim());
		}
		
		// defaultString maps a null size to "" so the header never holds null here.
		palletMedidora.setTxTamanho(StringUtils.defaultString(arquivoGERMedidoraDTO.getTxTamanho()));
		palletMedidora.setUsuarioStamp(usuarioStamp);
		palletMedidora.setTxObservacao(arquivoGERMedidoraDTO.getTxObservacaoPallet());

		updateMedidoraToPalletMedidora(buffer, palletMedidora, arquivoGERMedidoraDTO);
		
		// With a null or empty line list the pallet is returned with no items, and with no
		// raw-material product or classification model.
		if(CollectionsUtil.isNotEmpty(arquivoGERMedidoraDTO.getLinhas())) {
			for (ArquivoGERMedidoraLinhaDTO linha : arquivoGERMedidoraDTO.getLinhas()) {
				
				final PalletMedidoraItem item = toPalletMedidoraItem(buffer, arquivoGERMedidoraDTO, linha);
				
				item.setPalletMedidora(palletMedidora);
				item.setUsuarioStamp(usuarioStamp);
				
				palletMedidora.addItem(item);
			}
			
			// The first item decides the header. The product is the lote's produto only when that
			// item got a LoteExpediente, which happens only for a non-blank sub-contract;
			// otherwise it is null. The model is copied even when it is null.
			final PalletMedidoraItem item = palletMedidora.getItensPalletsMedidora().get(0);
			palletMedidora.setProdutoMateriaPrima(item.getLoteExpediente() != null ? item.getLoteExpediente().getProduto() : null);
			palletMedidora.setModeloClassificacao(item.getModeloClassificacao());
		}
		
		return palletMedidora;
	}
	
	/**
	 * Differs from the GER variant: pallet number and complement both come from the single
	 * TxPallet string through setNrPalletAndComplemento, and no observation is copied.
	 */
	public PalletMedidora toPalletMedidora(PalletMedidoraTransformerBuffer buffer, final ArquivoBlueWareMedidoraDTO arquivoBlueWareMedidoraDTO, final String usuarioStamp) {
		if(buffer == null) {
			buffer = new PalletMedidoraTransformerBuffer();
		}
		final PalletMedidora palletMedidora = new PalletMedidora();
		palletMedidora.setDmEfetivado(SimNao.NAO);
		palletMedidora.setDtPallet(arquivoBlueWareMedidoraDTO.getDtProducao());
		palletMedidora.setTxNmArquivo(arquivoBlueWareMedidoraDTO.getTxNomeArquivo());
		palletMedidora.setNrPalletAndComplemento(StringUtils.defaultString(arquivoBlueWareMedidoraDTO.getTxPallet()));
		palletMedidora.setTxTamanho(StringUtils.defaultString(arquivoBlueWareMedidoraDTO.getTxTamanho()));
		palletMedidora.setUsuarioStamp(usuarioStamp);
		
		updateMedidoraToPalletMedidora(buffer, palletMedidora, arquivoBlueWareMedidoraDTO);
		
		if(CollectionsUtil.isNotEmpty(arquivoBlueWareMedidoraDTO.getLinhas())) {
			for (ArquivoBlueWareMedidoraLinhaDTO linha : arquivoBlueWareMedidoraDTO.getLinhas()) {
				
				final PalletMedidoraItem item = toPalletMedidoraItem(buffer, arquivoBlueWareMedidoraDTO, linha);
				
				item.setPalletMedidora(palletMedidora);
				item.setUsuarioStamp(usuarioStamp);
				
				palletMedidora.addItem(item);
			}
			
			final PalletMedidoraItem item = palletMedidora.getItensPalletsMedidora().get(0);
			palletMedidora.setProdutoMateriaPrima(item.getLoteExpediente() != null ? item.getLoteExpediente().getProduto() : null);
			palletMedidora.setModeloClassificacao(item.getModeloClassificacao());
		}
		
		return palletMedidora;
	}

	protected void updateMedidoraToPalletMedidora(final PalletMedidoraTransformerBuffer buffer, final PalletMedidora palletMedidora, final ArquivoBlueWareMedidoraDTO arquivoBlueWareMedidoraDTO) {
		final Medidora medidora = medidoraBO.get(arquivoBlueWareMedidoraDTO.getIdMedidora());
		palletMedidora.setMedidora(medidora);
	}
	
	protected void updateMedidoraToPalletMedidora(final PalletMedidoraTransformerBuffer buffer, final PalletMedidora palletMedidora, final ArquivoGERMedidoraDTO arquivoGERMedidoraDTO) {
		final Medidora medidora = medidoraBO.get(arquivoGERMedidoraDTO.getIdMedidora());
		palletMedidora.setMedidora(medidora);
	}
	
	/**
	 * The Empresa comes from the lote's Expediente when the sub-contract number is not blank.
	 * Otherwise it comes from the OrdemProducao found by its text number through the buffered
	 * service.
	 */
	protected Empresa getEmpresaFromArquivoBlueWare(final PalletMedidoraTransformerBuffer buffer, final ArquivoBlueWareMedidoraDTO arquivoBlueWareMedidoraDTO) {
		final String txNrContrato = arquivoBlueWareMedidoraDTO.getTxSubContratoOP();
		final Empresa empresa;
		if(StringUtils.isNotBlank(txNrContrato)) {
			final LoteExpediente loteExpediente = palletMedidoraContratoService.getLoteExpedienteByNrContrato(buffer, txNrContrato);
			empresa = loteExpediente.getExpediente().getEmpresa();
		} else {
			final OrdemProducao ordemProducao = palletMedidoraOrdemProducaoService.getOrdemProducaoByTxOrdemProducao(buffer, arquivoBlueWareMedidoraDTO.getTxOrdemProducao());
			empresa = ordemProducao.getEmpresa();
		}
		return empresa;
	}
	
	/**
	 * Same choice as the BlueWare variant, except that without a sub-contract the OrdemProducao is
	 * loaded by its id through DaoManager.
	 */
	protected Empresa getEmpresaFromArquivoBlueWare(final PalletMedidoraTransformerBuffer buffer, final ArquivoGERMedidoraDTO arquivoGERMedidoraDTO) {
		final String txNrContrato = arquivoGERMedidoraDTO.getTxSubContratoOP();
		final Empresa empresa;
		if(StringUtils.isNotBlank(txNrContrato)) {
			final LoteExpediente loteExpediente = palletMedidoraContratoService.getLoteExpedienteByNrContrato(buffer, txNrContrato);
			empresa = loteExpediente.getExpediente().getEmpresa();
		} else {
			final OrdemProducao ordemProducao = dao.load(OrdemProducao.class, arquivoGERMedidoraDTO.getIdOrdemProducao());
			empresa = ordemProducao.getEmpresa();
		}
		return empresa;
	}	
	
	/**
	 * Builds a header-only pallet from an example item, with no items. The file name is a single
	 * space, and a null complement becomes "" here rather than "N/A".
	 */
	public PalletMedidora toPalletMedidora(final PalletMedidoraItem example, final Medidora medidora) {
		PalletMedidora palletMedidora = new PalletMedidora();
		palletMedidora.setDmEfetivado(SimNao.NAO);
		palletMedidora.setDtPallet(example.getDtPele());
		palletMedidora.setMedidora(medidora);
		palletMedidora.setTxNmArquivo(" ");
		palletMedidora.setTxPalletComplemento( StringUtils.defaultString( example.getTxComplementarPallet() ));
		palletMedidora.setNrPallet( example.getNrPallet() );
		
		palletMedidora.setTxTamanho(StringUtils.defaultString(example.getCdCaracTamanho()));
		palletMedidora.setUsuarioStamp(example.getUsuarioStamp());
		return palletMedidora;
	}
	
	/**
	 * Every item starts with DmEfetivado NAO. Its pallet number and complement follow the same
	 * blank rules as the GER header.
	 */
	private PalletMedidoraItem toPalletMedidoraItem(final PalletMedidoraTransformerBuffer buffer, final ArquivoBlueWareMedidoraDTO arquivo, final ArquivoBlueWareMedidoraLinhaDTO linha) {
		final PalletMedidoraItem item = new PalletMedidoraItem();
		item.setCdCaracTamanho(arquivo.getTxTamanho());
		item.setDtPele(arquivo.getDtProducao());
		// Thickness is read without a null check here, unlike the GER builder.
		item.setEspessuraPele( linha.getEspessura().toString() );

		if( StringUtils.isBlank( arquivo.getTxNrPallet() ) ){
			item.setNrPallet( Long.valueOf(0) );
		} else{
			item.setNrPallet( Long.valueOf( arquivo.getTxNrPallet() ));
		}

		item.setQtGerencial( linha.getQtGerencial() );
		// intValue() narrows the main quantity to int, so a fractional value such as 12.7 is
		// stored as 12.
		item.setQtPele( linha.getQtPrincipal().intValue() );
		item.setSqPele( linha.getSqPele() );

		// The raw complement is copied first and replaced by "N/A" only when blank; a non-blank
		// value is not trimmed, unlike the GER path.
		item.setTxComplementarPallet( arquivo.getTxComplementarPallet() );

		// se estier em branco ou nulo seta o N/A
		if( StringUtils.isBlank( arquivo.getTxComplementarPallet() ) ){
			item.setTxComplementarPallet( "N/A" );
		}

		item.setTxLinhaOriginal( linha.getTxLinhaOriginal() );
		item.setTxNmArquivo( arquivo.getTxNomeArquivo() );
		item.setTxOrdemProducao(arquivo.getTxOrdemProducao());
		item.setTxSubContratoOP(arquivo.getTxSubContratoOP());
		
		item.setDmEfetivado(SimNao.NAO);
		
		// Order matters. The OrdemProducao and, for a sub-contract, the LoteExpediente must be set
		// before the product step at 219, because that step reads the produto of one of them.
		updateOrdemProducaoToPalletMedidoraItem(buffer, item);
		if(item.getTxSubContratoOP() != null && StringUtils.isNotBlank(item.getTxSubContratoOP())) {
			updateLoteExpedienteToPalletMedidoraItem(buffer, item);
		}
		
		updateProdutoEModeloClassificacaoToPalletMedidoraItem(buffer, item);
		
		return item;
	}
	
	private PalletMedidoraItem toPalletMedidoraItem(final PalletMedidoraTransformerBuffer buffer, final ArquivoGERMedidoraDTO arquivo, final ArquivoGERMedidoraLinhaDTO linha) {
		final PalletMedidoraItem item = new PalletMedidoraItem();
		item.setCdCaracTamanho(arquivo.getTxTamanho());
		item.setDtPele(arquivo.getDtProducao());

		// The GER thickness is optional; a null value leaves EspessuraPele unset.
		if (linha.getEspessura() != null) {
			item.setEspessuraPele( linha.getEspessura().toString() );
		}
		
		if( StringUtils.isBlank( arquivo.getTxNrPallet() ) ){
			item.setNrPallet( Long.valueOf(0) );
		} else{
			item.setNrPallet( Long.valueOf( arquivo.getTxNrPallet() ));
		}

		item.setQtGerencial( linha.getQtGerencial() );
		item.setQtPele( linha.getQtPrincipal().intValue() );
		item.setSqPele( linha.getSqPele() );

		// se estier em branco ou nulo seta o N/A
		if( StringUtils.isBlank( arquivo.getTxComplementarPallet() ) ){
			item.setTxComplementarPallet( "N/A" );
		} else {
			item.setTxComplementarPallet( arquivo.getTxComplementarPallet().trim() );
		}
		
		item.setTxLinhaOriginal( linha.getTxLinhaOriginal() );
		item.setTxNmArquivo( arquivo.getTxNomeArquivo() );

		// Loading the order by id here means that, when the load returns an entity, the call at
		// 260 finds an OrdemProducao already set and does no lookup.
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class, arquivo.getIdOrdemProducao());
		item.setOrdemProducao(ordemProducao);
		
		item.setTxSubContratoOP(arquivo.getTxSubContratoOP());
		
		item.setDmEfetivado(SimNao.NAO);
		
		updateOrdemProducaoToPalletMedidoraItem(buffer, item);
		if(item.getTxSubContratoOP() != null && StringUtils.isNotBlank(item.getTxSubContratoOP())) {
			updateLoteExpedienteToPalletMedidoraItem(buffer, item);
		}
		
		// When the file asks for the order's product, the item takes it straight from the
		// OrdemProducao and gets no ModeloClassificacao, so the pallet header model copied from
		// the first item stays null.
		if (arquivo.usarProdutoOP()) {
			updateProdutoOPToPalletMedidoraItem(buffer, item);
		} else {
			updateProdutoEModeloClassificacaoToPalletMedidoraItem(buffer, item);
		}
		
		return item;
	}

	private void updateProdutoOPToPalletMedidoraItem(PalletMedidoraTransformerBuffer buffer, PalletMedidoraItem item) {
		item.setProduto(item.getOrdemProducao().getProduto());
	}

	/**
	 * Fills the order only when the item has none. A non-blank sub-contract is resolved through
	 * the contract service; otherwise the order's text number goes to the order service.
	 */
	protected void updateOrdemProducaoToPalletMedidoraItem(PalletMedidoraTransformerBuffer buffer, final PalletMedidoraItem item) {
		if(item.getOrdemProducao() == null) {
			final OrdemProducao ordemProducao;
			if(item.getTxSubContratoOP() != null && StringUtils.isNotBlank(item.getTxSubContratoOP())) {
				ordemProducao = palletMedidoraContratoService.getOrdemProducaoBySubContratoOP(buffer, item.getTxSubContratoOP());	
			} else {
				ordemProducao = palletMedidoraOrdemProducaoService.getOrdemProducaoByTxOrdemProducao(buffer, item.getTxOrdemProducao());
			}
			item.setOrdemProducao(ordemProducao);
		}
	}
	
	private void updateLoteExpedienteToPalletMedidoraItem(PalletMedidoraTransformerBuffer buffer, final PalletMedidoraItem item) {
		final LoteExpediente loteExpediente = palletMedidoraContratoService.getLoteExpedienteByNrContrato(buffer, item.getTxSubContratoOP());
		item.setLoteExpediente(loteExpediente);
	}

	/**
	 * The product key is the order's produto when the sub-contract is blank and the lote's produto
	 * otherwise, paired with the item's size code. A null result leaves the item's Produto and
	 * model unchanged.
	 */
	protected void updateProdutoEModeloClassificacaoToPalletMedidoraItem(PalletMedidoraTransformerBuffer buffer, PalletMedidoraItem palletMedidoraItem) {
		Object[] queryResult = null;
		if(StringUtils.isBlank(palletMedidoraItem.getTxSubContratoOP())) {
			queryResult = palletMedidoraModeloClassificacaoService.getProdutoClassificadoFromModeloClassificacao(buffer, palletMedidoraItem.getOrdemProducao().getProduto(), palletMedidoraItem.getCdCaracTamanho());
		} else {
			queryResult = palletMedidoraModeloClassificacaoService.getProdutoClassificadoFromModeloClassificacao(buffer, palletMedidoraItem.getLoteExpediente().getProduto(), palletMedidoraItem.getCdCaracTamanho());
		}
		if(queryResult != null) {
			// [0] = produto classificado, [1] = modelo de classificacao
			final Produto produto = (Produto) queryResult[0];
			palletMedidoraItem.setProduto(produto);
			
			final ModeloClassificacao modeloClassificacao = (ModeloClassificacao) queryResult[1];
			palletMedidoraItem.setModeloClassificacao(modeloClassificacao);
		}
	}
}
