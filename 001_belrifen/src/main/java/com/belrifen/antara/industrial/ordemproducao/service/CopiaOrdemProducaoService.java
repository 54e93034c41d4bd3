/*
 * Copies a stored production order into a new one. The origin is loaded, validated by its type and
 * locked, and its properties are copied onto a fresh or caller-supplied OrdemProducao. Progress,
 * quantity and date fields are then reset, and the destination's company, year letter, type,
 * client and quantities are applied. Each child collection is rebuilt as new rows that point at
 * the copy and have cleared ids. The copy is checked against its linked order items, weighed,
 * saved and given raw-material indicators; on a full copy the origin then loses its order links
 * and is reversed.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpComposicaoPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.validation.ValidadorOrigemOPPeloTipoOP;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CopiaOrdemProducaoService {

	/**
	 * Used to lock the origin, reload it by id after the copy is saved, persist its emptied order
	 * links, and initialize lazy associations for getOrdemProducaoViewCopy.
	 */
	@Resource
	protected DaoManager dao;

	@Resource(name = "OrdemProducaoBO")
	protected OrdemProducaoBO ordemProducaoBO;

	@Resource(name = "FichaTecnicaBO")
	private FichaTecnicaBO fichaTecnicaBO;

	@Resource
	protected CopiaOrdemProducaoIndicadorMateriaPrimaService copiaOrdemProducaoIndicadorMateriaPrimaService;

	/**
	 * Injected by bean name; it generates raw-material indicators for the copy, which is why that
	 * call comes after savePreOP.
	 */
	@Resource(name = "indicadorMateriaPrimaServiceImpl")
	protected IndicadorMateriaPrimaService indicadorMateriaPrimaService;

	/**
	 * Supplies the per-company parameters needed when the copy switches to a different ficha
	 * técnica item.
	 */
	@Resource
	protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;

	/**
	 * Checks the copy's final product against the items of its linked orders before the copy is
	 * weighed and saved.
	 */
	@Resource
	protected OrdemProducaoProdutoFinalVersusPedidoService ordemProducaoProdutoFinalVersusPedidoService;

	/**
	 * Cria uma copia de uma Ordem De Produção
	 * 
	 * @param ordemProducaoOrigemId
	 *            id da OrdemProducao a ser copiada
	 * @param ordemProducaoDestino
	 *            dados da Ordem De Produção de destino (empresa, tipo,
	 *            quantidades, cliente e ficha técnica)
	 * @param copiaCompleta
	 *            Se true remove os pedidos da OP de origem e a estorna
	 * @param parameters
	 *            Parametro que contém o usuário para popular o campo de
	 *            usuário_stamp
	 * @return OrdemProducao copiada
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "ProductionOrder", methodAlias = "generateAndSaveCopia")
	public OrdemProducao generateAndSaveCopia(Integer ordemProducaoOrigemId, OrdemProducao ordemProducaoDestino,
			Boolean copiaCompleta, LogProgramacaoProducao parameters) {
		// Delegates with no preset target, so the overload allocates a new OrdemProducao.
		return generateAndSaveCopia(ordemProducaoOrigemId, ordemProducaoDestino, copiaCompleta, parameters, null);
	}

	/**
	 * Lets the caller pass the instance to fill, and a null novaOrdemProducao means a new one is
	 * created. parameters is read without a null check, and copiaCompleta is unboxed at the final
	 * if, so a null for either throws NullPointerException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public OrdemProducao generateAndSaveCopia(Integer ordemProducaoOrigemId, OrdemProducao ordemProducaoDestino,
			Boolean copiaCompleta, LogProgramacaoProducao parameters, OrdemProducao novaOrdemProducao) {
		// validaCopia dereferences the loaded order at once, so the id must resolve to an existing
		// order.
		OrdemProducao ordemProducaoOrigem = this.ordemProducaoBO.get(ordemProducaoOrigemId);

		// Validation runs before the lock, so an origin of a rejected type fails before anything
		// is locked.
		validaCopia(ordemProducaoOrigem);

		// Bloqueia a ordem de origem
		this.dao.lock(ordemProducaoOrigem);

		// The destination gets today's date and the caller's user before the child copiers read
		// getUsuarioStamp from it, so every copied child row carries this user.
		ordemProducaoDestino.setDtEntrada(new LocalDate());
		ordemProducaoDestino.setUsuarioStamp(parameters.getUsuarioStamp());

		OrdemProducao ordemProducaoFinal = novaOrdemProducao == null ? new OrdemProducao() : novaOrdemProducao;
		// After this copy, references and collections on the target are those of the origin; every
		// line below either overrides or clears a value that must differ in the new order.
		BeanUtils.copy(ordemProducaoOrigem, ordemProducaoFinal);
		// Without clearing the id, the copy would carry the origin's primary key instead of being
		// a new row.
		ordemProducaoFinal.setIdOrdemProducao(null);
		ordemProducaoFinal.setNrOrdemProducao(null);
		// Company, year letter and type come from the destination, not from the origin.
		ordemProducaoFinal.setEmpresa(ordemProducaoDestino.getEmpresa());
		ordemProducaoFinal.setLetraAno(ordemProducaoDestino.getLetraAno());
		ordemProducaoFinal.setTipoOrdemProducao(ordemProducaoDestino.getTipoOrdemProducao());
		ordemProducaoFinal.setDtEntrada(LocalDate.now());
		ordemProducaoFinal.setUsuarioStamp(parameters.getUsuarioStamp());

		// Limpa campos que nao devem ser copiados da origem
		ordemProducaoFinal.setNrContrato(null);
		ordemProducaoFinal.setFormacoesPesosFuloes(null);
		// Progress quantities are zeroed rather than nulled, so the new order's totals start from
		// 0.0, while the three quantities set just below go back to null instead.
		ordemProducaoFinal.setQtPrincipalSemi(0.0);
		ordemProducaoFinal.setQtGerencialSemi(0.0);
		ordemProducaoFinal.setQtDesclassificada(0.0);
		ordemProducaoFinal.setQtDesclassificadaGer(0.0);
		ordemProducaoFinal.setQtExpedicao(0.0);
		ordemProducaoFinal.setQtExpedicaoGer(0.0);
		ordemProducaoFinal.setQtRegularizacao(0.0);
		ordemProducaoFinal.setQtRegularizacaoGer(0.0);
		ordemProducaoFinal.setQtCorteGer(0.0);
		ordemProducaoFinal.setQtSaldo(0.0);
		ordemProducaoFinal.setQtRecorteIni(0.0);
		ordemProducaoFinal.setQtRecorteSemi(0.0);
		ordemProducaoFinal.setQtRecorteExp(0.0);
		ordemProducaoFinal.setQtFatorReal(0.0);
		ordemProducaoFinal.setQtPrincipalOriginal(null);
		ordemProducaoFinal.setQtGerencialOriginal(null);
		ordemProducaoFinal.setQtSaldoCouroCustoIntegrado(null);
		// Print and selection flags restart at "N", and both sequence counters restart at 1.
		ordemProducaoFinal.setDmImpresso("N");
		ordemProducaoFinal.setDtPrimeiraImpressao(null);
		ordemProducaoFinal.setDmSelecionada("N");
		ordemProducaoFinal.setSqOpOperacional(new Integer(1));
		ordemProducaoFinal.setSqOpProgramacao(new Integer(1));
		ordemProducaoFinal.setDtUltimaPassagem(null);
		ordemProducaoFinal.setDtFechamento(null);
		ordemProducaoFinal.setDtEncerramento(null);
		ordemProducaoFinal.setDtEstoque(null);
		// Invoice items, closings, observations and delay reasons are dropped with the origin,
		// while pallets and intermediate weights start as empty lists rather than null.
		ordemProducaoFinal.setItensNotasOrdensProducoes(null);
		ordemProducaoFinal.setOpFechamentos(null);
		ordemProducaoFinal.setOpObservacoes(null);
		ordemProducaoFinal.setOpMotivosAtraso(null);
		ordemProducaoFinal.setDataStamp(null);
		ordemProducaoFinal.setPalletsMedidoras(new ArrayList<>());
		ordemProducaoFinal.setOpPesoIntermediario(new ArrayList<>());

		// Situation "3" is given to every copy regardless of the origin's situation, and real
		// weight and stop reason restart as well.
		ordemProducaoFinal.setDmSituacao("3");
		ordemProducaoFinal.setVlPesoReal(0.0);
		ordemProducaoFinal.setDtEstoque(null);
		ordemProducaoFinal.setDtEncerramento(null);
		ordemProducaoFinal.setMotivoParada(null);
		ordemProducaoFinal.setNmUsuarioCriacao(null);

		// When the destination has no client, the copy keeps the origin's client set by
		// BeanUtils.copy.
		if (ordemProducaoDestino.getCliente() != null) {
			ordemProducaoFinal.setCliente(ordemProducaoDestino.getCliente());
		}

		// Quantities are taken without a null check, so a null quantity on the destination becomes
		// null on the copy rather than falling back to the origin's value.
		ordemProducaoFinal.setQtPrincipal(ordemProducaoDestino.getQtPrincipal());
		ordemProducaoFinal.setQtGerencial(ordemProducaoDestino.getQtGerencial());

		// The current skin state is reset to the origin's initial state when that state is set;
		// otherwise the copied current state is kept.
		if (ordemProducaoOrigem.getEstadoPeleInicial() != null) {
			ordemProducaoFinal.setEstadoPeleAtual(ordemProducaoOrigem.getEstadoPeleInicial());
		}

		// Planned raw materials are not carried over; indicators are generated for the saved copy
		// further down.
		ordemProducaoFinal.setMateriasPrimasPrevistasOP(null);

		// Each copier replaces the collection reference that BeanUtils.copy left shared with the
		// origin, so the origin's child rows are not re-parented to the copy.
		copiarComposicoesPesos(ordemProducaoDestino, ordemProducaoOrigem, ordemProducaoFinal);
		copiarTestesFisicos(ordemProducaoDestino, ordemProducaoOrigem, ordemProducaoFinal);
		copiarDefeitos(ordemProducaoDestino, ordemProducaoOrigem, ordemProducaoFinal);
		copiarPedidosOP(ordemProducaoDestino, ordemProducaoOrigem, ordemProducaoFinal);
		copiarOperacionais(ordemProducaoDestino, ordemProducaoOrigem, ordemProducaoFinal);
		copiarProgramacoes(ordemProducaoDestino, ordemProducaoOrigem, ordemProducaoFinal);
		copiarCoProdutoscoProdutosPrevistos(ordemProducaoDestino, ordemProducaoOrigem, ordemProducaoFinal);
		/*
		 * Troca a FichaTecnica na copia quando o destino informa outra.
		 */
		atualizaFtEspessuraItem(ordemProducaoDestino, ordemProducaoOrigem, ordemProducaoFinal);

		/**
		 * Valida o vinculo existente entre produto final e o pedido
		 * relacionado. O usuário pode corrigir antes de continuar caso o
		 * produto final da ficha possua divergência com o produto relacionado
		 * ao pedido
		 *
		 **/
		this.ordemProducaoProdutoFinalVersusPedidoService
				.validaProdutoFinaoOpContraItemPedidoRelacionado(ordemProducaoFinal);

		// The theoretical weight is computed only after the ficha técnica item may have changed
		// and quantities are set, so it reflects the final values.
		ordemProducaoBO.calculaPesoTeorico(ordemProducaoFinal);

		// The copy must be saved before indicators are generated, since generation works on the
		// persisted order.
		ordemProducaoBO.savePreOP(ordemProducaoFinal);

		this.indicadorMateriaPrimaService.generate(ordemProducaoFinal);

		/*
		 * Na copia completa, remove os pedidos da OP de origem e a estorna
		 */
		if (copiaCompleta) {
			// The origin is reloaded by id after the save, so the deletion and reversal act on a
			// freshly loaded instance instead of the object whose properties were copied.
			ordemProducaoOrigem = this.dao.load(OrdemProducao.class, ordemProducaoOrigem.getIdOrdemProducao());

			// The origin's order links are removed before the reversal; the copy keeps its own
			// rebuilt links.
			atualizarPedidosNaOPOrigem(ordemProducaoOrigem);

			ordemProducaoBO.estornar(ordemProducaoOrigem, parameters);
		}

		// When novaOrdemProducao was supplied, this is that same instance, now saved.
		return ordemProducaoFinal;
	}

	/**
	 * Worked cases, with origin item A: a destination with B sets B on the copy and configures it
	 * with the company's parameters; a destination with A keeps A from BeanUtils.copy; a null
	 * destination item throws INFORME_FICHA_TECNICA; if both are null, nothing happens.
	 */
	private void atualizaFtEspessuraItem(OrdemProducao ordemProducaoDestino, OrdemProducao ordemProducaoOrigem,
			OrdemProducao ordemProducaoFinal) {

		if (ordemProducaoDestino.getFtEspessuraItem() != null
				&& !ordemProducaoDestino.getFtEspessuraItem().equals(ordemProducaoOrigem.getFtEspessuraItem())) {
			ParametroOrdemProducao parametroOrdemProducao = this.parametroOrdemProducaoBO
					.get(ordemProducaoDestino.getEmpresa());

			// The item is set before configureFtEspessuraItem so the copy holds the new item when
			// it is configured with the parameters.
			ordemProducaoFinal.setFtEspessuraItem(ordemProducaoDestino.getFtEspessuraItem());

			ordemProducaoFinal.configureFtEspessuraItem(ordemProducaoDestino.getFtEspessuraItem(),
					parametroOrdemProducao);

		} else if (ordemProducaoOrigem.getFtEspessuraItem() != null && ordemProducaoDestino.getFtEspessuraItem() == null) {
			throw new BusinessRuleException("INFORME_FICHA_TECNICA");
		}
	}

	/**
	 * The validator decides from the origin's type alone whether the copy may proceed.
	 */
	private void validaCopia(OrdemProducao ordemProducaoOrigem) {
		new ValidadorOrigemOPPeloTipoOP().validaOrigemAntara(ordemProducaoOrigem.getTipoOrdemProducao());
	}

	/**
	 * The origin's co-products are copied as new rows with id and dataStamp cleared, owned by the
	 * copy; an empty or null origin list yields an empty list, not null.
	 */
	private void copiarCoProdutoscoProdutosPrevistos(OrdemProducao ordemProducaoDestino,
			OrdemProducao ordemProducaoOrigem, OrdemProducao ordemProducaoFinal) {

		List<CoProdutoPrevistoOP> coProdutosPrevistos = new ArrayList<>();

		if (CollectionsUtil.isNotEmpty(ordemProducaoOrigem.getCoProdutosPrevistosOp())) {
			for (CoProdutoPrevistoOP coProdutoPrevistoOP : ordemProducaoOrigem.getCoProdutosPrevistosOp()) {
				CoProdutoPrevistoOP newCoProduto = new CoProdutoPrevistoOP();
				BeanUtils.copy(coProdutoPrevistoOP, newCoProduto);
				newCoProduto.setIdCoProdutoPrevistoOP(null);
				newCoProduto.setDataStamp(null);
				newCoProduto.setUsuarioStamp(ordemProducaoDestino.getUsuarioStamp());
				newCoProduto.setOrdemProducao(ordemProducaoFinal);
				coProdutosPrevistos.add(newCoProduto);
			}
		}
		ordemProducaoFinal.setCoProdutosPrevistosOp(coProdutosPrevistos);
	}

	private void copiarComposicoesPesos(OrdemProducao ordemProducaoDestino, OrdemProducao ordemProducaoOrigem,
			OrdemProducao ordemProducaoFinal) {

		// Weight compositions get a cleared id and the destination's user; unlike co-products,
		// their dataStamp is left as copied from the origin.
		List<OpComposicaoPeso> lComposicao = new ArrayList<OpComposicaoPeso>();

		if (CollectionsUtil.isNotEmpty(ordemProducaoOrigem.getComposicoesPesos())) {
			for (OpComposicaoPeso opComposicaoPeso : ordemProducaoOrigem.getComposicoesPesos()) {

				OpComposicaoPeso opComposicaoPesoCopia = new OpComposicaoPeso();
				BeanUtils.copy(opComposicaoPeso, opComposicaoPesoCopia);
				opComposicaoPesoCopia.setIdOpComposicaoPeso(null);

				// usa o usuário da ordem de destino
				opComposicaoPesoCopia.setUsuarioStamp(ordemProducaoDestino.getUsuarioStamp());
				opComposicaoPesoCopia.setOrdemProducao(ordemProducaoFinal);

				lComposicao.add(opComposicaoPesoCopia);
			}
		}

		ordemProducaoFinal.setComposicoesPesos(lComposicao);
	}

	private void copiarTestesFisicos(OrdemProducao ordemProducaoDestino, OrdemProducao ordemProducaoOrigem,
			OrdemProducao ordemProducaoFinal) {

		List<OpTesteFisico> lTeste = new ArrayList<OpTesteFisico>();

		if (CollectionsUtil.isNotEmpty(ordemProducaoOrigem.getTestesFisicos())) {
			for (OpTesteFisico opTesteFisico : ordemProducaoOrigem.getTestesFisicos()) {

				OpTesteFisico opTesteFisicoCopia = new OpTesteFisico();
				BeanUtils.copy(opTesteFisico, opTesteFisicoCopia);
				opTesteFisicoCopia.setIdOpTesteFisico(null);

				// usa o usuário da ordem de destino
				opTesteFisicoCopia.setUsuarioStamp(ordemProducaoDestino.getUsuarioStamp());
				opTesteFisicoCopia.setOrdemProducao(ordemProducaoFinal);
				// The test value goes to 0.0 and measurements to an empty list, so each copied
				// physical test starts unmeasured.
				opTesteFisicoCopia.setVlTesteFisico(0.0);
				opTesteFisicoCopia.setAfericoes(new ArrayList<>());

				lTeste.add(opTesteFisicoCopia);
			}
		}

		ordemProducaoFinal.setTestesFisicos(lTeste);
	}

	/**
	 * Defects start as an empty list, and nothing is taken from the origin.
	 */
	private void copiarDefeitos(OrdemProducao ordemProducaoDestino, OrdemProducao ordemProducaoOrigem,
			OrdemProducao ordemProducaoFinal) {
		// TODO implementar copia de Defeitos
		ordemProducaoFinal.setDefeitos(new ArrayList<>());
	}

	private void copiarOperacionais(OrdemProducao ordemProducaoDestino, OrdemProducao ordemProducaoOrigem,
			OrdemProducao ordemProducaoFinal) {

		List<OpOperacional> lOperacionais = new ArrayList<OpOperacional>();

		if (CollectionsUtil.isNotEmpty(ordemProducaoOrigem.getOperacionais())) {
			for (OpOperacional opOperacional : ordemProducaoOrigem.getOperacionais()) {

				OpOperacional opOperacionalCopia = new OpOperacional();
				BeanUtils.copy(opOperacional, opOperacionalCopia);
				opOperacionalCopia.setIdOpOperacional(null);
				// Each copied operation returns to not performed: date, stamp and closing type are
				// cleared, and both flags are "N".
				opOperacionalCopia.setDtRealizado(null);
				opOperacionalCopia.setDataStamp(null);

				opOperacionalCopia.setDmRealizado("N");
				opOperacionalCopia.setDmStatusOperacao("N");
				opOperacionalCopia.setDmTipoEncerramento(null);

				// usa o usuário da ordem de destino
				opOperacionalCopia.setUsuarioStamp(ordemProducaoDestino.getUsuarioStamp());
				opOperacionalCopia.setOrdemProducao(ordemProducaoFinal);
				opOperacionalCopia.setInstrucoes(opOperacional.getInstrucoes());

				// Instructions are copied one by one into new rows that point at the copied
				// operation, so the origin's instruction rows stay on the origin's operation.
				List<OpOperInstrucao> lOpOperacionais = new ArrayList<>();
				if (CollectionsUtil.isNotEmpty(opOperacional.getInstrucoes())) {
					for (OpOperInstrucao element : opOperacional.getInstrucoes()) {
						OpOperInstrucao opOperInstrucao = new OpOperInstrucao();
						BeanUtils.copy(element, opOperInstrucao);
						opOperInstrucao.setIdOpOperInstrucao(null);
						opOperInstrucao.setDataStamp(null);
						opOperInstrucao.setUsuarioStamp(ordemProducaoDestino.getUsuarioStamp());
						opOperInstrucao.setOpOperacional(opOperacionalCopia);
						lOpOperacionais.add(opOperInstrucao);
					}
				}
				opOperacionalCopia.setInstrucoes(lOpOperacionais);
				lOperacionais.add(opOperacionalCopia);
			}
		}

		ordemProducaoFinal.setOperacionais(lOperacionais);
	}

	/**
	 * Order links are copied with a cleared id and pointed at the copy; on a full copy the
	 * origin's own links are deleted afterwards, leaving the links only on the copy.
	 */
	private void copiarPedidosOP(OrdemProducao ordemProducaoDestino, OrdemProducao ordemProducaoOrigem,
			OrdemProducao ordemProducaoFinal) {

		List<PedidoOp> lPedido = new ArrayList<PedidoOp>();

		if (CollectionsUtil.isNotEmpty(ordemProducaoOrigem.getPedidosOp())) {
			for (PedidoOp pedidoOp : ordemProducaoOrigem.getPedidosOp()) {

				PedidoOp pedidoOpCopia = new PedidoOp();
				BeanUtils.copy(pedidoOp, pedidoOpCopia);
				pedidoOpCopia.setIdPedidoOp(null);
				// usa o usuário da ordem de destino
				pedidoOpCopia.setUsuarioStamp(ordemProducaoDestino.getUsuarioStamp());
				pedidoOpCopia.setOrdemProducao(ordemProducaoFinal);

				lPedido.add(pedidoOpCopia);
			}
		}

		ordemProducaoFinal.setPedidosOp(lPedido);
	}

	private void copiarProgramacoes(OrdemProducao ordemProducaoDestino, OrdemProducao ordemProducaoOrigem,
			OrdemProducao ordemProducaoFinal) {

		List<OpProgramacao> lProgramacoes = new ArrayList<OpProgramacao>();

		if (CollectionsUtil.isNotEmpty(ordemProducaoOrigem.getProgramacoes())) {
			for (OpProgramacao opProgramacao : ordemProducaoOrigem.getProgramacoes()) {

				OpProgramacao opProgramacaoCopia = new OpProgramacao();
				BeanUtils.copy(opProgramacao, opProgramacaoCopia);
				// Schedules lose their realized and planned dates and stamp, so the copy must be
				// scheduled again.
				opProgramacaoCopia.setIdOpProgramacao(null);
				opProgramacaoCopia.setDtRealizada(null);
				opProgramacaoCopia.setDtRealizadaInicial(null);
				opProgramacaoCopia.setDataStamp(null);

				// usa o usuário da ordem de destino
				opProgramacaoCopia.setUsuarioStamp(ordemProducaoDestino.getUsuarioStamp());

				// As operações vinculadas à programação não são copiadas
				opProgramacaoCopia.setOpOperacionais(new ArrayList<>());

				opProgramacaoCopia.setDtPrevista(null);
				opProgramacaoCopia.setDtPrevistaInicial(null);

				/*
				 * Os ProgramacaoTurnoDia não são copiados.
				 */
				opProgramacaoCopia.setProgramacoesTurnosDias(null);

				opProgramacaoCopia.setOrdemProducao(ordemProducaoFinal);
				lProgramacoes.add(opProgramacaoCopia);
			}
		}

		ordemProducaoFinal.setProgramacoes(lProgramacoes);
	}

	/**
	 * The link rows are deleted, then the in-memory list is emptied by removing all of its own
	 * elements, so the update that follows no longer references the deleted rows.
	 */
	private void atualizarPedidosNaOPOrigem(OrdemProducao ordemProducaoOrigem) {
		this.ordemProducaoBO.delete(ordemProducaoOrigem.getPedidosOp());
		ordemProducaoOrigem.getPedidosOp().removeAll(ordemProducaoOrigem.getPedidosOp());

		this.dao.update(ordemProducaoOrigem);
	}

	/**
	 * Loads the order without initialization, then initializes each lazy association a copy screen
	 * reads, so they can be used outside the loading session.
	 */
	public OrdemProducao getOrdemProducaoViewCopy(Integer idOrdemProducao) {

		OrdemProducao ordemProducao = ordemProducaoBO.getSemInitialize(idOrdemProducao);

		this.dao.initialize(ordemProducao.getEmpresa());
		this.dao.initialize(ordemProducao.getTipoOrdemProducao());
		this.dao.initialize(ordemProducao.getUnidadeMedida());
		this.dao.initialize(ordemProducao.getUnidadeMedidaGer());
		this.dao.initialize(ordemProducao.getFtEspessuraItem());

		// The ficha técnica chain is only initialized when the order has an item; an order without
		// one returns with just the five associations above initialized.
		if (ordemProducao.getFtEspessuraItem() != null) {
			this.fichaTecnicaBO.initializeFicha(ordemProducao.getFtEspessuraItem().getFichaTecnica());
			this.dao.initialize(ordemProducao.getFtEspessuraItem().getUnidadePesoTeorico());
			// Walks from the item through espessura, cor, tonalidade, procedência and fase up to
			// the ficha, and each step must be non-null or a NullPointerException is thrown.
			this.dao.initialize(
					ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia()
							.getFtFase().getFichaTecnica());
			this.dao.initialize(ordemProducao.getFtEspessuraItem().getDetalheDivisao());
		}

		return ordemProducao;
	}
}
