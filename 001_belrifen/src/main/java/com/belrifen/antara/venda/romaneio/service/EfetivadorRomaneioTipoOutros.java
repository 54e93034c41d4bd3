/*
 * Commits a romaneio of any other type by stamping today as its commit date and giving every item
 * a list of stock movements. An item gets one movement per chemical batch, or a single movement
 * for the whole item when it has none. Each movement gets currency rows and is executed by
 * MovimentoEstoqueService as soon as it is built. A transfer operation becomes an exit movement
 * linked, through a referencing object, to an entry copy at the destination location.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.EntradaSaidaTransferencia;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EfetivadorRomaneioTipoOutros implements EfetivadorRomaneio {

	
	@Resource
	private EstoqueBO estoqueBO;

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	@Resource
	private DocumentoService documentoService;

	@Resource
	private ParametroCustoBO parametroCustoBO;
								  
	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	
	@Override
	public void efetivaRomaneio(Romaneio romaneio, Empresa empresa, String userStamp, ParametroRomaneio parametroRomaneio) {
		final Documento documento = documentoService.getDocumentoFrom(romaneio);
		
		// This must come before the items are processed, because each movement's final date is
		// read from the romaneio's commit date.
		romaneio.setDtEfetivacao(new LocalDate());
		romaneio.getRomaneiosItens().forEach(romaneioItem -> {
			romaneioItem.setMovimentosEstoques(createMovimentos(romaneioItem, documento, empresa, userStamp));
		});
	}

	
	private List<MovimentoEstoque> createMovimentos(RomaneioItem romaneioItem, Documento documento, final Empresa empresa, final String userStamp) {
		List<MovimentoEstoque> list = new ArrayList<MovimentoEstoque>();
		// An empty or absent batch list gives one movement with the item's own principal and
		// managerial quantities. Otherwise each batch contributes its own quantities and batch
		// reference. Example: an item with two batches yields two movements.
		if (CollectionsUtil.isEmpty(romaneioItem.getRomaneiosChemicalBatches())) {
			//gera um movimento de acordo com o romaneio item
			list.add(createMovimentoEstoque(romaneioItem, documento, empresa, userStamp, romaneioItem.getQtMovimento(), romaneioItem.getQtMovimentoGer(), null));
		} else {
			// gera um movimento para cada chemical batch
			romaneioItem.getRomaneiosChemicalBatches().forEach(romaChemicalBatch -> {
				list.add(createMovimentoEstoque(romaneioItem, documento, empresa, userStamp, romaChemicalBatch.getQtPrincipal(), romaChemicalBatch.getQtGerencial(), romaChemicalBatch.getChemicalBatch()));
			});
		}
		return list;
	}



	/**
	 * Copies operation flags, company, document, product and managerial structure onto a new
	 * movement. It then adds currency rows, sets dates and location, resolves the direction from
	 * the operation, and executes the movement before returning it.
	 */
	private MovimentoEstoque createMovimentoEstoque(RomaneioItem romaneioItem, Documento documento, final Empresa empresa, final String userStamp, Double qtMovimento, Double qtMovimentoGer, ChemicalBatch batch) {
		final Romaneio romaneio = romaneioItem.getRomaneio();
		final OperacaoEstoque operacaoEstoque = romaneioItem.getOperacaoEstoque();
		MovimentoEstoque movimento = new MovimentoEstoque();
		movimento.setOperacaoEstoque(operacaoEstoque);
		movimento.setQtMovimento(qtMovimento);
		movimento.setQtMovimentoGer(qtMovimentoGer);
		movimento.setDmOrigemMovimento(OrigemMovimentoEstoque.ROMANEIO.getValue());
		movimento.setDmSituacao("N");
		movimento.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
		movimento.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
		movimento.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
		movimento.setEmpresa(empresa);
		movimento.setChemicalBatch(batch);
		movimento.setDocumento(documento);
		movimento.setEstruturaGerencial(romaneioItem.getEstruturaGerencial());
		// The document number joins romaneio number and item sequence, e.g. romaneio 150, item 2
		// gives "150/2".
		movimento.setNrDocumento(romaneio.getNrRomaneio() + "/" + romaneioItem.getSqRomaneioItem().toString());
		movimento.setProduto(romaneioItem.getProduto());
		movimento.setUsuarioStamp(userStamp);
		// The emission date is set only while the date is still empty. It is in place when
		// createMovimentoIdx runs, so quotations are looked up for that date. Afterwards the date
		// is overwritten with the commit date.
		if (movimento.getDtMovimento() == null) {
			movimento.setDtMovimento(romaneio.getDtEmissao());
		}
		movimento.setMovimentosEstoquesMoedas(createMovimentoIdx(movimento, empresa));
		movimento.setDtMovimento(romaneio.getDtEfetivacao());
		movimento.setDtProcessamento(new LocalDate());
		// Non-transfers move stock at the item's origin location. A transfer replaces this with
		// the operation's origin location below.
		movimento.setLocalizacaoEstoque(romaneioItem.getLocalizacaoEstoqueOrigem());
		movimento.setMovimentosComprasMoedas(new ArrayList<>());
		
		// Caso seja uma transferencia - ajustar de acordo com a OperacaoEstoque
		if (EntradaSaidaTransferencia.TRANSFERENCIA.getValue().equals(operacaoEstoque.getDmMovimento())) {
			movimento.setDmMovimento(EntradaSaida.SAIDA.getValue());
			movimento.setLocalizacaoEstoque(operacaoEstoque.getLocalizacaoOrigem());
			final MovimentoEstoque movimentoEntrada = new MovimentoEstoque(movimento);
			movimentoEntrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
 			movimentoEntrada.setLocalizacaoEstoque(operacaoEstoque.getLocalizacaoDestino());
			movimentoEntrada.setEmpresa(empresa);
			final MovimentoEstoqueReferenciado moer = new MovimentoEstoqueReferenciado();
			moer.setMovimentoEstoqueEntrada(movimentoEntrada);
			moer.setMovimentoEstoqueSaida(movimento);
			moer.setUsuarioStamp(movimento.getUsuarioStamp());
			movimento.setMovimentoReferenciadoSaida(moer);
		} else {
			// Non-transfer operations keep the entry/exit direction defined by the operation
			// itself.
			movimento.setDmMovimento(operacaoEstoque.getDmMovimento()); 
		}
		// Executa a Movimentacao
		movimentoEstoqueService.executarMovimentoNormal(movimento);
		return movimento;
	}

	/**
	 * Builds one row per company indexer with the quotation for the movement's current date and a
	 * movement value of 0.0. A missing quotation gives 0.0, and a null indexer list gives an empty
	 * list.
	 */
	private List<MovimentoEstoqueMoeda> createMovimentoIdx(final MovimentoEstoque movimento, final Empresa empresa) {
		final List<MovimentoEstoqueMoeda> movimentosIdx = new ArrayList<MovimentoEstoqueMoeda>();
		final List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		if (list != null) {
			for (ParametroIndexador pain : list)	{
				final MovimentoEstoqueMoeda movimentoMoeda = new MovimentoEstoqueMoeda();
				movimentoMoeda.setParametroIndexador(pain);
				final ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getCotacao(pain.getIndiceEconomico().getIdIndiceEconomico(), movimento.getDtMovimento());
				final Double vlIndice = (valorIndiceEconomico == null) ? 0.0 : valorIndiceEconomico.getVlIndEconomico().doubleValue();
				movimentoMoeda.setVlIndEconomico(vlIndice);
				movimentoMoeda.setVlMovimento(0.0);
				movimentoMoeda.setMovimentoEstoque(movimento);
				movimentoMoeda.setUsuarioStamp(movimento.getUsuarioStamp());
				movimentosIdx.add(movimentoMoeda);
			}
		}
		return movimentosIdx;
	}	
}
