/*
 * Turns one load-plan item into a saved stock entry. buildLoteExpediente builds an Expediente
 * holding exactly one LoteExpediente, gives each one index row per configured indexer, and adds a
 * batch record to the lot; it then saves the Expediente and the batch. Header data come from the
 * purchase order, which is reloaded through the DAO by id. Quantities come from the plan item's
 * vehicle invoice, and area comes from the nomenclator or from a per-hide factor. When the invoice
 * brings fewer hides than planned, an outbound movement for the shortfall is recorded on the order
 * item. The build steps must run in the shown order, because later steps read fields that earlier
 * steps set on the Expediente.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.bo.MovimentoPedidoCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.bo.ProdutoCouro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Holds only injected collaborators, so each call builds new objects and no state is shared
 * between calls.
 */
@AntaraService
public class PlanoCargaServiceExpedienteBuilder {

	@Resource(name = "ExpedienteBO")
	protected ExpedienteBO expedienteBO;

	@Resource(name = "MovimentoPedidoCompraCouroBO")
	protected MovimentoPedidoCompraCouroBO movimentoPedidoCompraCouroBO;

	@Resource
	protected ParametroIndexadorBO parametroIndexadorBO;
	
	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource(name = "EstoqueCouroBO")
	protected EstoqueCouroBO estoqueCouroBO;
	
	/**
	 * Used only to save the lot's batch, which is stored in its own call after the Expediente.
	 */
	@Resource(name = "batchDAOImpl")
	protected BatchDAO batchDAO;
	
	@Resource
	protected DaoManager dao;
	
	/**
	 * Supplies the company's target unit for the square-feet figure computed in setPesQuadrados.
	 */
	@Resource(name="ParametroIndustrialBO")
	protected ParametroIndustrialBO parametroIndustrialBO;
		
	/**
	 * Entry point: builds, saves and returns the single lot, then reconciles the planned hide
	 * count against what the invoice delivered.
	 */
	public LoteExpediente buildLoteExpediente(PlanoCargaItem planoCargaItem, String usuarioStamp, ParametroPlanoCarga parametroPlanoCarga) {

		Expediente expediente = buildExpediente(planoCargaItem, usuarioStamp, parametroPlanoCarga);
		// Index 0 is the only lot, because buildLotesExpedientes always returns a one-element
		// list.
		LoteExpediente loteExpediente = expediente.getLotesExpedientes().get(0);
		PedidoCompraCouro pedidoCompraCouro = loteExpediente.getItemPedidoCompraCouro().getPedidoCompraCouro();
		// Takes the order from the lot's item, which is the same item buildExpediente loaded by
		// id.
		expediente.setPedidoCompraCouro(pedidoCompraCouro);
		expedienteBO.save(expediente);
		// The batch is not part of the Expediente's save call, so it is persisted here with the
		// lot already saved.
		batchDAO.saveBatch(loteExpediente.getBatch());

		// Runs after the saves, so the shortfall movement points at a persisted lot and
		// Expediente.
		verificaNecessidadeEncerramentoItemPedido(planoCargaItem, loteExpediente);
		return loteExpediente;
	}

	// Registra uma saida no item do pedido para as pecas planejadas que nao vieram no lote
	private void verificaNecessidadeEncerramentoItemPedido(PlanoCargaItem planoCargaItem, LoteExpediente lote) {
		
		// Example: 100 hides planned and 90 on the invoice gives 10. Zero or a negative value,
		// meaning equal or more hides delivered, records nothing.
		Double diferenca = planoCargaItem.getQtPecas() - lote.getQtPeles();
		if (diferenca>0) {
			ItemPedidoCompraCouro ipcc = lote.getItemPedidoCompraCouro();
			MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = new MovimentoPedidoCompraCouro();
			movimentoPedidoCompraCouro.setEmpresa(ipcc.getPedidoCompraCouro().getEmpresa());
			movimentoPedidoCompraCouro.setDmTipoMovimento("S");
			movimentoPedidoCompraCouro.setDtMovimento(lote.getExpediente().getDtExpediente());
			movimentoPedidoCompraCouro.setItemPedidoCompraCouro(ipcc);
			movimentoPedidoCompraCouro.setLoteExpediente(lote);
			movimentoPedidoCompraCouro.setQtMovimento(diferenca);
			movimentoPedidoCompraCouro.setQtMovimentoPeles(diferenca);
			movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados(0.0);
			// Area is prorated by the lot's average per hide. Example: 3600 square feet over 90
			// hides gives a factor of 40.000000, and 10 missing hides give 400.00. With no area,
			// the movement keeps 0.0.
			if (lote.getQtPesQuadrados() > 0.0) {
				Double fator = DecimalUtil.dividir(lote.getQtPesQuadrados(), lote.getQtPeles(), 6);
				movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados(DecimalUtil.multiplicar(fator, diferenca, 2));
			}
			movimentoPedidoCompraCouro.setUsuarioStamp(planoCargaItem.getUsuarioStamp());
			
			// Sequence continues from the item's current movement count. Example: 3 existing
			// movements give 4, and an empty or null list gives 1.
			Integer sq = 1;
			if(CollectionsUtil.isNotEmpty(ipcc.getMovimentosPedidosComprasCouros())){
				sq = ipcc.getMovimentosPedidosComprasCouros().size() +1;
			}
			else{
				// Creates the list when it is null, so the add below does not fail.
				ipcc.setMovimentosPedidosComprasCouros(new ArrayList<MovimentoPedidoCompraCouro>());
			}
			movimentoPedidoCompraCouro.setSqMovimentoPedidoCompraCouro(sq);
			ipcc.getMovimentosPedidosComprasCouros().add(movimentoPedidoCompraCouro);
			// Stored through the movement BO after it has also been attached to the item's
			// in-memory list.
			movimentoPedidoCompraCouroBO.saveMovimento(movimentoPedidoCompraCouro);
		}
	}

	/**
	 * Fills the header from the order and the plan item, then builds the lots and the indexer
	 * rows. Those steps read the date, company, user, stock operation and location set above, so
	 * they must stay last.
	 */
	protected Expediente buildExpediente(PlanoCargaItem planoCargaItem, 
		String usuarioStamp, ParametroPlanoCarga parametroPlanoCarga) {
		Expediente expediente = new Expediente();
		
		OperacaoEstoque operacaoEstoque = parametroPlanoCarga.getOperacaoEstoqueEntradaExpediente();

		// Loads the order item by id rather than using the plan item's reference, and both the
		// header and the lot read their order data from this loaded instance.
		ItemPedidoCompraCouro itemPedido = dao.load(ItemPedidoCompraCouro.class, 
			planoCargaItem.getItemPedidoCompraCouro().getIdItemPedidoCompraCouro());
		PedidoCompraCouro pedido = itemPedido.getPedidoCompraCouro();
		
		Empresa empresa = planoCargaItem.getPlanoCarga().getEmpresa();
		
		// Uses the current system date, not the vehicle's receipt date. Both the year and the next
		// expediente number depend on it.
		LocalDate dataAtual = new LocalDate();
		Integer nrAno = dataAtual.getYear();
		
		expediente.setDtExpediente(dataAtual);
		expediente.setNrAno(nrAno);

		expediente.setUsuarioStamp(usuarioStamp);
		expediente.setPessoaTransportador(planoCargaItem.getPessoaTransportador());
		expediente.setQtPeles(planoCargaItem.getPlanoCargaItemVeiculo().getQtNotaFiscal());
		expediente.setPessoaFornecedor(planoCargaItem.getPessoaFornecedor());
		expediente.setEmpresa(empresa);
		expediente.setNrNotaFornecedor(planoCargaItem.getPlanoCargaItemVeiculo().getNrNotaFiscal());
		expediente.setDmTipoMoeda(pedido.getDmTipoMoeda());
		expediente.setIndiceEconomico(pedido.getIndiceEconomico());
		expediente.setPedidoCompraCouro(pedido);
		expediente.setDmSiglaFrete(pedido.getDmSiglaFrete());
		expediente.setPeDesconto(pedido.getPeDesconto());
		expediente.setDmRecepcao(pedido.getDmRecepcao());
		expediente.setDmModal(pedido.getDmModal());
		expediente.setAgenciador(pedido.getAgenciador());
		expediente.setPais(pedido.getPais());
		// The number is asked from the BO per year and company, so it runs after nrAno and the
		// company are known.
		expediente.setNrExpediente(this.expedienteBO.getProximoNumeroExpediente(nrAno, empresa));
		expediente.setOperacaoEstoque(operacaoEstoque);
		// The location is the operation's destination, and the lot copies it later.
		expediente.setLocalizacaoEstoque(operacaoEstoque.getLocalizacaoDestino());
		expediente.setDmSituacao("N");
		expediente.setPeCustos(0.0);
		expediente.setDmDocumentoRetirado("N");
		expediente.setPessoaFuncionario(parametroPlanoCarga.getPessoaResponsavelGeracao());
		// Needs the user, location and operation set above, because the lot copies them from this
		// Expediente.
		expediente.setLotesExpedientes(this.buildLotesExpedientes(planoCargaItem, expediente, itemPedido));
		
		expediente.setExpedientesIdx(this.buildExpedientesIdx(planoCargaItem, expediente, usuarioStamp));
		
		return expediente;
	}

	/**
	 * Builds the single lot. The management quantity (QtNotaFiscalGer) feeds the weight, lot and
	 * management fields, and the invoice hide count (QtNotaFiscal) feeds the principal and hide
	 * fields. Saldo starts equal to the full quantity and consumed starts at 0.0.
	 */
	protected List<LoteExpediente> buildLotesExpedientes(PlanoCargaItem planoCargaItem, 
			Expediente expediente, ItemPedidoCompraCouro itemPedido) {

		PedidoCompraCouro pedido = itemPedido.getPedidoCompraCouro();
		PlanoCargaItemVeiculo planoCargaItemVeiculo = planoCargaItem.getPlanoCargaItemVeiculo(); 
		
		LoteExpediente loteExpediente = new LoteExpediente();
		loteExpediente.setQtGerencial(planoCargaItem.getPlanoCargaItemVeiculo().getQtNotaFiscalGer());
		loteExpediente.setQtGerencialConsumida(0.0);
		loteExpediente.setUnidadeMedidaEstGer(planoCargaItem.getProduto().getUnidadeMedidaGerencial());
		loteExpediente.setQtGerencialSaldo(planoCargaItem.getPlanoCargaItemVeiculo().getQtNotaFiscalGer());
		loteExpediente.setQtPrincipal(planoCargaItem.getPlanoCargaItemVeiculo().getQtNotaFiscal());
		loteExpediente.setQtPrincipalConsumida(0.0);
		loteExpediente.setUnidadeMedidaEst(planoCargaItem.getProduto().getUnidadeMedida());
		loteExpediente.setQtPeso(planoCargaItem.getPlanoCargaItemVeiculo().getQtNotaFiscalGer());
		loteExpediente.setQtPeles(planoCargaItem.getPlanoCargaItemVeiculo().getQtNotaFiscal());
		loteExpediente.setQtPelesSaldo(planoCargaItem.getPlanoCargaItemVeiculo().getQtNotaFiscal());
		loteExpediente.setQtLoteExpediente(planoCargaItem.getPlanoCargaItemVeiculo().getQtNotaFiscalGer());
		loteExpediente.setPessoaFornecedor(planoCargaItem.getPessoaFornecedor());
		loteExpediente.setProduto(planoCargaItem.getProduto());
		loteExpediente.setPais(itemPedido.getPais());
		loteExpediente.setAgenciador(pedido.getAgenciador());
		loteExpediente.setItemPedidoCompraCouro(itemPedido);
		loteExpediente.setCor(itemPedido.getCor());
		loteExpediente.setArtigo(itemPedido.getArtigo());
		// Class and size both take the same nomenclator version from the order item.
		loteExpediente.setNomenclatorVersaoClasse(itemPedido.getNomenclatorVersao());
		loteExpediente.setNomenclatorVersaoTamanho(itemPedido.getNomenclatorVersao());
		loteExpediente.setNomenclator(itemPedido.getNomenclator());
		loteExpediente.setConservacaoPele(itemPedido.getConservacaoPele());
		loteExpediente.setCaracteristicaPele(itemPedido.getCaracteristicaPele());
		loteExpediente.setTipoPelo(itemPedido.getTipoPelo());
		loteExpediente.setCaracteristicaMedida(itemPedido.getCaracteristicaMedida());
		loteExpediente.setTipoAcabado(itemPedido.getTipoAcabado());
		loteExpediente.setSubCaracteristicaPele(itemPedido.getSubCaracteristicaPele());
		loteExpediente.setEstadoPele(itemPedido.getEstadoPele());
		loteExpediente.setAnimalBase(itemPedido.getAnimalBase());
		loteExpediente.setQualidade(itemPedido.getQualidade());
		loteExpediente.setUnidadeMedida(planoCargaItem.getProduto().getUnidadeMedidaGerencial());
		loteExpediente.setDmEstoqueVolume("N");
		loteExpediente.setDmSituacao("A"); // Pensar em constante
		// Sequence 1 matches the fact that this Expediente gets only one lot.
		loteExpediente.setSqLoteExpediente(1);
		loteExpediente.setPeRendimentoCompra(0.0);
		loteExpediente.setPeDespesas(0.0);
		loteExpediente.setQtPelesClassificadas(0.0);
		loteExpediente.setPeQuebraMetragem(0.0);
		// Must be set before the index rows are built, because buildLotesExpedientesIdx reads the
		// date through this link.
		loteExpediente.setExpediente(expediente);
		loteExpediente.setUsuarioStamp(expediente.getUsuarioStamp());
		loteExpediente.setLocalizacaoEstoque(expediente.getLocalizacaoEstoque());
		loteExpediente.setOperacaoEstoque(expediente.getOperacaoEstoque());
		
		loteExpediente.setLotesExpedientesIdx(this.buildLotesExpedientesIdx(planoCargaItem, loteExpediente, expediente.getUsuarioStamp()));
		
		// Batch entry into stock uses the vehicle's receipt timestamp, while creation uses the
		// Expediente date.
		loteExpediente.setBatch(this.buildLoteExpedienteBatch(expediente, loteExpediente, expediente.getUsuarioStamp(), 
			planoCargaItemVeiculo.getDtRecebimento()));
		// Runs after the quantities and the Expediente link are set, because it reads qtPrincipal
		// or qtPeles and the company.
		this.setPesQuadrados(loteExpediente);
		// Needs usuarioStamp, which is already copied at this point, for the classified rows it
		// generates.
		this.setClassificadosExpediente(itemPedido, loteExpediente);
		
		List<LoteExpediente> result = new ArrayList<>();
		result.add(loteExpediente);
		return result;
	}

	/**
	 * Returns one header index row per indexer of the company, or an empty list when the BO
	 * returns null.
	 */
	protected List<ExpedienteIdx> buildExpedientesIdx(PlanoCargaItem planoCargaItem,
			Expediente expediente, String usuarioStamp) {
		Empresa empresa = planoCargaItem.getPlanoCarga().getEmpresa();
		List<ParametroIndexador> indexadores = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<ExpedienteIdx> result = new ArrayList<>();

		if (indexadores!=null) {
			result = new ArrayList<>();
			// The company's own index is fetched once and compared with each indexer's index to
			// skip needless rate lookups.
			IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
			for (ParametroIndexador parametroIndexador : indexadores) {
				ExpedienteIdx expedienteIdx = new ExpedienteIdx();
				expedienteIdx.setParametroIndexador(parametroIndexador);

				ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
				valorIndiceEconomico.setDtValorIndEconomico(expediente.getDtExpediente());
				valorIndiceEconomico.setIndiceEconomico(expedienteIdx.getParametroIndexador().getIndiceEconomico());

				// An indexer on the company's own index keeps rate 1.0. Any other indexer gets the
				// value recorded for its index on the Expediente date.
				Double vlIndEconomico = new Double(1.0);
				if (!valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = this.indiceEconomicoBO.get(valorIndiceEconomico).getVlIndEconomico();
				}

				expedienteIdx.setExpediente(expediente);
				expedienteIdx.setVlIndEconomico(vlIndEconomico);
				
				// All monetary values start at zero and are filled in elsewhere.
				expedienteIdx.setVlTotal(0.0);
				expedienteIdx.setVlImportacao(0.0);
				expedienteIdx.setVlComissao(0.0);
				expedienteIdx.setVlTransporte(0.0);
				expedienteIdx.setVlCustoBancario(0.0);
				expedienteIdx.setVlOutrasDespesas(0.0);
				expedienteIdx.setUsuarioStamp(usuarioStamp);
	
				result.add(expedienteIdx);
			}
		}		
		return result;
	}

	/**
	 * Same per-indexer logic as buildExpedientesIdx, applied to the lot. The rate date is read
	 * through the lot's Expediente, so that link must already be set.
	 */
	protected List<LoteExpedienteIdx> buildLotesExpedientesIdx(PlanoCargaItem planoCargaItem,
		LoteExpediente loteExpediente, String usuarioStamp) {
		
		Empresa empresa = planoCargaItem.getPlanoCarga().getEmpresa();
		List<ParametroIndexador> indexadores = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<LoteExpedienteIdx> result = new ArrayList<>();
		if (indexadores!=null) {
			result = new ArrayList<>();
			IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get(empresa);
			for (ParametroIndexador parametroIndexador : indexadores) {
				LoteExpedienteIdx loteExpedienteIdx = new LoteExpedienteIdx();
				loteExpedienteIdx.setParametroIndexador(parametroIndexador);

				ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
				valorIndiceEconomico.setDtValorIndEconomico(loteExpediente.getExpediente().getDtExpediente());
				valorIndiceEconomico.setIndiceEconomico(loteExpedienteIdx.getParametroIndexador().getIndiceEconomico());

				Double vlIndEconomico = new Double(1.0);
				if (!valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = this.indiceEconomicoBO.get(valorIndiceEconomico).getVlIndEconomico();
				}
				// Each row points back to the lot it belongs to.
				loteExpedienteIdx.setLoteExpediente(loteExpediente);
				loteExpedienteIdx.setVlIndEconomico(vlIndEconomico);
				
				loteExpedienteIdx.setVlTotal(0.0);
				loteExpedienteIdx.setVlCustoFabricacao(0.0);
				loteExpedienteIdx.setVlPrecoVendaRc(0.0);
				loteExpedienteIdx.setVlUnitario(0.0);
				loteExpedienteIdx.setVlUnitarioPeles(0.0);
				loteExpedienteIdx.setVlUnitarioPesQuad(0.0);
				loteExpedienteIdx.setVlRendimentoCompraPele(0.0);
				loteExpedienteIdx.setUsuarioStamp(usuarioStamp);

				result.add(loteExpedienteIdx);
			}
		}
		return result;
	}
	
	/**
	 * Creates the batch record for the lot. The year comes from the Expediente date, so an
	 * Expediente dated in one year yields a batch numbered in that year.
	 */
	protected LoteExpedienteBatch buildLoteExpedienteBatch(Expediente expediente, 
		LoteExpediente loteExpediente, String nmUsuario, LocalDateTime dtRecebimentoVeiculo) {
		LoteExpedienteBatch batch = new LoteExpedienteBatch();
		
		batch.setDtCriacao(expediente.getDtExpediente());
		batch.setDtEntradaEstoque(dtRecebimentoVeiculo);
		batch.setNrAno(expediente.getDtExpediente().getYear());
		batch.setUsuarioStamp(nmUsuario);
		batch.setEmpresa(expediente.getEmpresa());
		batch.setLoteExpediente(loteExpediente);
		batch.setProduto(loteExpediente.getProduto());
		return batch;
	}
	
	/**
	 * With a nomenclator, the area is qtPrincipal times the nomenclator's per-hide quantity,
	 * rounded to 3 places and converted from the nomenclator's unit to the company's P2 unit.
	 * Example: 50 × 2.5 gives 125.000 before conversion.
	 */
	protected void setPesQuadrados(LoteExpediente loteExpediente) {
		if (loteExpediente.getNomenclator() != null) {
			Double qtPesQuadrados = DecimalUtil.multiplicar(loteExpediente.getQtPrincipal(), 
				loteExpediente.getNomenclator().getQuantidadePele(), 3);
			UnidadeMedida unidadeOrigem = loteExpediente.getNomenclator().getUnidadeMedida();
			Empresa empresa = loteExpediente.getExpediente().getEmpresa();
			// Looked up per call from the lot's company, which comes from the Expediente.
			ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
			UnidadeMedida unidadeDestino = parametroIndustrial.getUnidadeMedidaP2();
			qtPesQuadrados = ConversorUnidade.valorConvertido(unidadeOrigem, unidadeDestino, qtPesQuadrados);
			
			loteExpediente.setQtPesQuadrados(qtPesQuadrados);
		}
		else {
			// Example: 90 hides give 3600.0.
			loteExpediente.setQtPesQuadrados(loteExpediente.getQtPeles() * 40.0);	// Fator fixo por pele; o ideal seria calcular de acordo com o tipo do produto
		}
	}
	
	/**
	 * Builds the leather product view for the order item's product and company, and its subtype
	 * decides how the lot copies the order item's classifications.
	 */
	protected void setClassificadosExpediente(ItemPedidoCompraCouro itemPedido, LoteExpediente loteExpediente) {
		ProdutoCouro produtoCouro = estoqueCouroBO.createProdutoCouro(itemPedido.getProduto(), 
			loteExpediente.getExpediente().getEmpresa());
		loteExpediente.geraClassificadosFromClassificadosItemPedidoCompraCouro(itemPedido,
				produtoCouro.getSubTipo(), loteExpediente.getUsuarioStamp());
	}

}
