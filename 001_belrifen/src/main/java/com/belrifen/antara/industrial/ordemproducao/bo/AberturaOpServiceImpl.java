/*
 * Carries out the opening of a production order through the steps called by
 * AberturaOpService.execute. beforeExecute validates the opening and stamps the order batch's
 * stock-entry date. The observation service then adds automatic observations, and atualizarOP
 * updates the order's situation, quantities, weights, defect grid and stock date.
 * movimentarEstoque posts one exit movement per item and one entry movement for the order, storing
 * them on the items and the opening, where the cancelation side reads them back. salvarAberturaOP
 * validates again, persists the order and the opening, and then creates traceability and processes
 * the document.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.dao.AberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeito;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeitoEstadoPele;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.AberturaOPValidation;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.comprascouro.bo.DefeitoFaseBO;
import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;
import com.belrifen.antara.materiais.estoque.batch.CalculadoraDtEntradaEstoqueBatch;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderAberturaOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderItemAberturaOP;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class AberturaOpServiceImpl extends AberturaOpService {

	@Resource
	private MovimentoBuilderFactory movimentoBuilderFactory;

	@Resource
	private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	/**
	 * Injected by bean name, as are the traceability service and the two defect collaborators
	 * below.
	 */
	@Resource(name = "aberturaOPDAOImpl")
	private AberturaOPDAO aberturaOPDAO;

	@Resource
	private OrdemProducaoService ordemProducaoService;

	@Resource
	private CalculadorQuantidadesOP calculadorQuantidadesOP;

	@Resource
	private ValidadorAberturaOP validadorAberturaOP;

	@Resource(name = "rastreabilidadeServiceFromAberturaOP")
	private RastreabilidadeService<AberturaOP> rastreabilidadeService;

	@Resource(name = "DefeitoFaseBO")
	private DefeitoFaseBO defeitoFaseBO;

	@Resource(name = "OpDefeitoEstadoPeleBO")
	private OpDefeitoEstadoPeleBO defeitoEstadoPeleBO;

	@Resource
	protected AberturaOpObservacoesAutomaticasService aberturaOpObservacoesAutomaticasService;

	@Resource
	protected CalculadoraDtEntradaEstoqueBatch calculadoraDtEntradaEstoqueBatch;

	@Resource
	protected CalculadorPesoTeoricoOP calculadorPesoTeoricoOP;

	@Resource
	protected DocumentoService documentoService;
	
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;

	/**
	 * These setters let the collaborators be replaced outside resource injection.
	 */
	public void setRastreabilidadeService(RastreabilidadeService<AberturaOP> rastreabilidadeService) {
		this.rastreabilidadeService = rastreabilidadeService;
	}

	public void setValidadorAberturaOP(ValidadorAberturaOP validadorAberturaOP) {
		this.validadorAberturaOP = validadorAberturaOP;
	}

	public void setCalculadorQuantidadesOP(CalculadorQuantidadesOP calculadorQuantidadesOP) {
		this.calculadorQuantidadesOP = calculadorQuantidadesOP;
	}

	public void setOrdemProducaoService(OrdemProducaoService ordemProducaoService) {
		this.ordemProducaoService = ordemProducaoService;
	}

	public void setAberturaOPDAO(AberturaOPDAO aberturaOPDAO) {
		this.aberturaOPDAO = aberturaOPDAO;
	}

	public void setDefeitoFaseBO(DefeitoFaseBO defeitoFaseBO) {
		this.defeitoFaseBO = defeitoFaseBO;
	}

	public void setDefeitoEstadoPeleBO(OpDefeitoEstadoPeleBO defeitoEstadoPeleBO) {
		this.defeitoEstadoPeleBO = defeitoEstadoPeleBO;
	}

	@Override
	protected void beforeExecute(AberturaOP aberturaOP) {
		// Validation runs through the handler before any part of the opening is changed.
		antaraValidationServerHandler.handleValidation(new AberturaOPValidation(aberturaOP));
		atualizarDtEntradaEstoque(aberturaOP);
	}

	private void atualizarDtEntradaEstoque(AberturaOP aberturaOp) {
		// The date comes from the calculator over the items' batches, read through the getter
		// named "getBatch", and is stored on the batch that this opening creates for the order.
		LocalDateTime dtEntradaEstoque = calculadoraDtEntradaEstoqueBatch.getDtEntradaEstoqueMenorFromList(aberturaOp.getItensAbertura(), "getBatch");
		aberturaOp.getOrdemProducaoBatch().setDtEntradaEstoque(dtEntradaEstoque);
	}

	@Override
	protected void atualizarObservacoesAutomaticas(AberturaOP aberturaOP) {
		aberturaOpObservacoesAutomaticasService.execute(aberturaOP);
	}

	@Override
	protected void atualizarOP(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {
		OrdemProducao ordemProducao = aberturaOP.getOrdemProducaoBatch().getOrdemProducao();
		// Sets the situation code before the recalculations that follow.
		ordemProducao.setDmSituacao("0");
		
		// Only when the opening's quantities differ from the order's are they copied over, with
		// programmed quantities and theoretical weight recomputed. The two calculations after this
		// block run in every case.
		if (aberturaOP.possuiQtdesDiferentesQueOP()) {
			alterarQuantidadesOP(aberturaOP);
			
			calculadorPesoTeoricoOP.calculaPesoTeorico(ordemProducao, true);
		}

		calculadorQuantidadesOP.calcularPes2(ordemProducao);

		calculadorQuantidadesOP.calcularFatorParaOP(ordemProducao);
		
		// The defect grid is built only for an order that has none, so an existing grid is kept
		// and never duplicated.
		if (ordemProducao.getDefeitos() == null || ordemProducao.getDefeitos().size() == 0) {
			if (ordemProducao.getDefeitos() == null) {
				ordemProducao.setDefeitos(new ArrayList<OpDefeito>());
			}

			ordemProducao.getDefeitos().addAll(opDefeitos(ordemProducao));
		}

		// An existing stock date is kept; otherwise the opening date is used.
		if (ordemProducao.getDtEstoque() == null) {
			ordemProducao.setDtEstoque(aberturaOP.getDtAberturaOp());
		}
	}

	protected void alterarQuantidadesOP(AberturaOP aberturaOP) {
		OrdemProducao ordemProducao = aberturaOP.getOrdemProducaoBatch().getOrdemProducao();

		// The principal quantity is converted with doubleValue, so a null value on the opening
		// throws here.
		ordemProducao.setQtPrincipal(aberturaOP.getQtPrincipal().doubleValue());
		ordemProducao.setQtGerencial(aberturaOP.getQtGerencial());

		ordemProducaoService.alterarQuantidadesProgramadas(ordemProducao);
	}

	/**
	 * Builds a cross product with one OpDefeito per skin state and defect phase, and the sequence
	 * restarts at 1 for each state. For example, 2 states and 3 phases give 6 records numbered 1,
	 * 2, 3, 1, 2, 3. If either list is empty, the result is empty.
	 */
	public List<OpDefeito> opDefeitos(OrdemProducao ordem) {
		List<DefeitoFase> defeitos = defeitoFaseBO.getDefeitoFase(ordem.getFaseProducaoFinal());
		List<OpDefeitoEstadoPele> defeitosEstadosPeles = defeitoEstadoPeleBO.defeitoEstadoPele(ordem.getDmTipoFaseOp());
		List<OpDefeito> opDefeitos = new ArrayList<OpDefeito>();

		for (OpDefeitoEstadoPele defeitoEstadoPele : defeitosEstadosPeles) {

			int sequencia = 1;

			for (DefeitoFase defeitoFase : defeitos) {

				OpDefeito opDefeito = new OpDefeito();
				opDefeito.setDefeitoFase(defeitoFase);
				opDefeito.setEstadoPele(defeitoEstadoPele.getEstadoPele());
				opDefeito.setNrPontuacao(new Integer(0));
				opDefeito.setOrdemProducao(ordem);
				opDefeito.setSqOpDefeito(new Integer(sequencia++));
				opDefeito.setQtPecasRecuperadas(0);
				opDefeito.setQtDefeitosTestes(0);
				opDefeito.setUsuarioStamp(ordem.getUsuarioStamp());

				opDefeitos.add(opDefeito);
			}
		}

		return opDefeitos;
	}

	@Override
	protected void movimentarEstoque(AberturaOP aberturaOP) {

		// One Documento is attached to every movement of this opening, and exits are posted before
		// the entry.
		Documento documento = documentoService.getDocumentoFrom(aberturaOP);

		executarMovimentosSaida(documento, aberturaOP);

		executarMovimentoEntradaOP(documento, aberturaOP);
	}

	private void executarMovimentosSaida(Documento documento, AberturaOP aberturaOP) {
		for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {

			// Each item gets its own exit movement. The movement is linked to the item before
			// execution so that a later cancelation can reverse it.
			MovimentoBuilderItemAberturaOP builder = movimentoBuilderFactory.createItemAberturaOPBuilder(itemAberturaOP);

			MovimentoEstoque movimentoSaida = movimentoEstoqueBuilderCommand.execute(builder);
			movimentoSaida.setDocumento(documento);
			// Associando o mvtEstoque de saida no Item
			itemAberturaOP.setMovimentoSaida(movimentoSaida);
			movimentoEstoqueService.executarMovimentoNormal(movimentoSaida);
		}

	}

	private void executarMovimentoEntradaOP(Documento documento, AberturaOP aberturaOP) {

		// A single entry movement covers the whole opening and is stored on it for cancelation.
		MovimentoBuilderAberturaOP builder = movimentoBuilderFactory.createAberturaOPBuilder(aberturaOP);

		MovimentoEstoque movimentoEntradaOP = movimentoEstoqueBuilderCommand.execute(builder);
		movimentoEntradaOP.setDocumento(documento);
		// Associando o mvtEstoque na AberturaOP
		aberturaOP.setMovimentoEntradaOP(movimentoEntradaOP);
		movimentoEstoqueService.executarMovimentoNormal(movimentoEntradaOP);
	}

	@Override
	protected void salvarAberturaOP(AberturaOP aberturaOP) {
		// The opening is validated again after the stock movements, then marked normal. The order
		// is saved before the opening, and traceability and document generation follow the saves.
		validadorAberturaOP.validarAberturaOP(aberturaOP);
		aberturaOP.setDmSituacao(NormalCancelado.NORMAL);
		ordemProducaoService.saveOrdemProducao(aberturaOP.getOrdemProducaoBatch().getOrdemProducao());
		aberturaOPDAO.saveAberturaOP(aberturaOP);
		criarRastreabilidade(aberturaOP);
		processarDocumento(aberturaOP);
	}

	private void criarRastreabilidade(AberturaOP aberturaOP) {
		// Traceability is created only when the opening has a batch.
		if (aberturaOP.possuiBatch()) {
			this.rastreabilidadeService.createRastreabilidadeTo(aberturaOP);
		}
	}

	private void processarDocumento(AberturaOP aberturaOP) {
		processadorDocumento.processarGeracao(aberturaOP);
	}
}
