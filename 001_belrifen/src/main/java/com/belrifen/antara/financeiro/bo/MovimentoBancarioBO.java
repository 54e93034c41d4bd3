/*
 * Persists, loads and queries bank movements (MovimentoBancario) and their per-index value rows.
 * When an operation type moves money to another own account, a movement is paired with a mirrored
 * movement on the destination account. The save paths first reload the operation type and copy the
 * values for the movement's own index from its index rows into the header fields. They then build
 * the transfer copy, regenerate cash-flow values, validate, and save the original before the copy.
 * Accounting pre-entry origins are rebuilt or detached according to the accounting suggestion's
 * flag. The read side forces lazy associations to load, and builds HQL for balances, remittance
 * lookups and reports.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.enums.PagamentoEscritural;
import com.belrifen.antara.enums.SimNaoTerceiros;
import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.fluxocaixa.bo.GeracaoValorFluxoAPartirMovimentoBancarioService;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoPrevistoSemanalFilter;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.RemessaMovimentoBancario;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.report.MovimentacaoFinanceiraPorTipoOperacaoFilter;
import com.belrifen.antara.financeiro.tesouraria.OrigemPreLancamentoMovimentoBancarioBuilder;
import com.belrifen.antara.financeiro.tesouraria.bo.TipoOperacaoBancoBO;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReportFilter;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.antara.financeiro.tesouraria.dto.MovimentoBancarioDto;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Collaborators below are injected and shared by all calls, and `dao` comes from BOTemplate. No
 * method here keeps per-call data in fields.
 */
@AntaraService
public class MovimentoBancarioBO extends BOTemplate<MovimentoBancario> {

	
	/**
	 * Builds the accounting pre-entry origin from a movement. Only ajustaOrigemPreLancamento uses
	 * it.
	 */
	@Resource(name="OrigemPreLancamentoMovimentoBancarioBuilder")
	private OrigemPreLancamentoMovimentoBancarioBuilder origemPreLancamentoMovimentoBancarioBuilder;
	/**
	 * Generates the entries of a freshly built origin before that origin is attached to the
	 * movement.
	 */
	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	/**
	 * Reloads the operation type by id at the start of both DTO save paths, so its flags and
	 * destination type are populated.
	 */
	@Resource
	private TipoOperacaoBancoBO tipoOperacaoBancoBO;
	/**
	 * Resolves the company's index in queryByExample. alimentaIdx and createMovimentoBancarioIdx
	 * fetch their own instance from XMLBusinessFactory instead.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	/**
	 * Creates and removes cash-flow values tied to movements. The delete paths call it for each
	 * movement they remove.
	 */
	@Resource
	private GeracaoValorFluxoAPartirMovimentoBancarioService geracaoValorFluxoService;
	/**
	 * Only deleteMovimentoBancario uses it, to undo the accounting origin after the movement rows
	 * are deleted.
	 */
	@Resource(name = "origemPreLancamentoFacade")
	private OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;


	/**
	 * Saves a movement from the DTO without rebuilding its accounting origin or deleting earlier
	 * transfer copies. The operation type is reloaded first because the transfer copy reads its
	 * destination flag and destination type. Cash-flow values are generated before validation. The
	 * original is saved before the copy, which references it through movimentoBancarioOrig. The
	 * method joins the caller's transaction when there is one.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public MovimentoBancario saveMovimentoBancario(MovimentoBancarioDto dto) throws AntaraException {
		MovimentoBancario movimentoOriginal = dto.getMovimentoBancario();
		// Replaces the client's possibly partial operation type with the persistent one. A
		// movement with no operation type makes this line throw NullPointerException.
		movimentoOriginal.setTipoOperacaoBanco(tipoOperacaoBancoBO.get(movimentoOriginal.getTipoOperacaoBanco().getIdTipoOperacaoBco()));
		// Header amounts are overwritten from the index row of the movement's own index, so the
		// index rows are the source of truth for values.
		atualizaValoresMovimentoBancario(movimentoOriginal);
		
		// Null when the operation is not a transfer. The DTO's earlier transfer movement served
		// only as input for the copy's values and is replaced here, so the cash-flow service
		// receives the new copy, or null.
		MovimentoBancario movimentoTransferencia = criarMovimentoTransferenciaSeNecessario(dto);
		dto.setMovimentoBancarioTransferencia(movimentoTransferencia);
		verificaGeracaoValorFluxo(dto);

		// One validator checks both the original and the copy, and each check runs just before
		// that movement is saved.
		ValidadorSaveMovimentoBancario validador = new ValidadorSaveMovimentoBancario();

		// valida o movimento
		validador.validaMovimentoBancario(movimentoOriginal);
		
		// salva o movimento
		dao.save(movimentoOriginal);
		
		
		// The copy is validated and saved only after the original is saved, because the copy
		// points at the original.
		if (movimentoTransferencia != null) {
			// valida o movimento de transferencia
			validador.validaMovimentoBancario(movimentoTransferencia);
			
			// salva o movimento de transferencia
			dao.save(movimentoTransferencia);
		}
		return movimentoOriginal;
	}


	/**
	 * The full save used when accounting follows the movement. On top of the steps of
	 * saveMovimentoBancario, it deletes earlier transfer copies, rebuilds the accounting origin,
	 * and sets the situation of both movements from the operation's escritural payment flag.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public MovimentoBancario saveMovimentoBancarioCriandoOrigemPreLancamento(MovimentoBancarioDto dto) throws AntaraException {
		MovimentoBancario movimentoOriginal = dto.getMovimentoBancario();
		movimentoOriginal.setTipoOperacaoBanco(tipoOperacaoBancoBO.get(movimentoOriginal.getTipoOperacaoBanco().getIdTipoOperacaoBco()));
		atualizaValoresMovimentoBancario(movimentoOriginal);
		// For a persisted movement, earlier transfer copies and their cash-flow values are deleted
		// and flushed. The copy built below then replaces them instead of becoming a second copy.
		deletaMovimentoBancarioVinculadoSeExistir(movimentoOriginal);// deleta movimento bancario vinculado, caso exista
		// Runs after the header values are refreshed, so the built origin uses current amounts. It
		// may save and flush the movement itself when an old origin has to be deleted.
		ajustaOrigemPreLancamento(movimentoOriginal);

		MovimentoBancario movimentoTransferencia = criarMovimentoTransferenciaSeNecessario(dto);		
		dto.setMovimentoBancarioTransferencia(movimentoTransferencia);
		// Any escritural flag other than NAO leaves both movements NAO_EFETIVADO. A null flag or
		// NAO marks both EFETIVADO_0. The copy always gets the same situation as the original.
		if ((movimentoOriginal.getTipoOperacaoBanco().getDmPagamentoEscritural() != null) && 
			(!PagamentoEscritural.NAO.equals(movimentoOriginal.getTipoOperacaoBanco().getDmPagamentoEscritural()))) {
			movimentoOriginal.setDmSituacao(SituacaoMovimentoBancarioEnum.NAO_EFETIVADO);

			if (movimentoTransferencia != null) {
				movimentoTransferencia.setDmSituacao(SituacaoMovimentoBancarioEnum.NAO_EFETIVADO);
			}
		} else {
			movimentoOriginal.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);
			if (movimentoTransferencia != null) {
				movimentoTransferencia.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);
			}
		}

		// copia o usuario do movimento para a conta corrente do fornecedor
		if (SimNaoTerceiros.TERCEIROS.equals(movimentoOriginal.getTipoOperacaoBanco().getDmPortadorDestino())) {
			movimentoOriginal.getContaCorrenteForn().setUsuarioStamp(movimentoOriginal.getUsuarioStamp());			
		}

		// Runs after the situations are set, so the DTO handed to the cash-flow service carries
		// the final state of both movements and the current copy.
		verificaGeracaoValorFluxo(dto);

		// valida o movimento
		ValidadorSaveMovimentoBancario validador = new ValidadorSaveMovimentoBancario();
		validador.validaMovimentoBancario(movimentoOriginal);
		
		// salva o movimento
		dao.save(movimentoOriginal);
		// The copy is saved after the original, because its movimentoBancarioOrig must reference a
		// saved row.
		if (movimentoTransferencia != null) {
			// valida o movimento de transferencia
			validador.validaMovimentoBancario(movimentoTransferencia);
			
			// salva o movimento de transferencia
			dao.save(movimentoTransferencia);
		}
		return movimentoOriginal;
	}

	/**
	 * Does nothing unless the DTO names a cash-flow account for the movement or for its transfer.
	 * For a movement that already has an id, the previously generated values are removed first, so
	 * re-saving replaces them rather than adding a second set. A new movement only gets values
	 * generated.
	 */
	private void verificaGeracaoValorFluxo(MovimentoBancarioDto dto) throws AntaraException {
		if (dto.getContaFluxo() != null || dto.getContaFluxoTransferencia() != null) {
			if (dto.getMovimentoBancario().getIdMovimentoBancario() != null) {
				geracaoValorFluxoService.excluirValorFluxoGerado(dto);
			}
			geracaoValorFluxoService.gerarValorFluxo(dto);
		}
	}

	/**
	 * Finds every movement whose movimentoBancarioOrig is the given one, that is, its transfer
	 * copies. It drops their cash-flow values and deletes them. A movement without an id cannot
	 * have copies, so the method returns at once.
	 */
	private void deletaMovimentoBancarioVinculadoSeExistir(MovimentoBancario movimentoOriginal) throws AntaraException {
		if (movimentoOriginal.getIdMovimentoBancario() == null) {
			return;
		}
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select moba from MovimentoBancario as moba ");
		hql.append("inner join moba.movimentoBancarioOrig as mobo ");
		hql.append(" where mobo.idMovimentoBancario = ? ");
		params.add(movimentoOriginal.getIdMovimentoBancario());

		// Positional query: the single placeholder is bound to the original's id.
		List<MovimentoBancario> list = dao.query(hql.toString(), params.toArray());
		for (MovimentoBancario moba : list) {
			geracaoValorFluxoService.excluirValorFluxoGerado(moba);
			dao.delete(moba);
		}
		// The flush sends these deletes to the database before the caller saves a replacement copy
		// or deletes the original that the copies reference.
		dao.flush();
	}

	/**
	 * Saves a movement outside the DTO flow. It never creates a transfer copy and never touches
	 * cash-flow values, and it builds an accounting origin only when none is attached yet.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public MovimentoBancario save(MovimentoBancario movimentoBancario, Empresa empresaLogada, IndiceEconomico indiceEconomico) throws AntaraException {
		// Loads the lazy operation type before the header values and the origin are computed from
		// the movement.
		dao.initialize(movimentoBancario.getTipoOperacaoBanco());
		atualizaValoresMovimentoBancario(movimentoBancario);

		// An existing origin is kept unchanged here, whereas the DTO path rebuilds it on every
		// save.
		if (movimentoBancario.getOrigemPreLancamento() == null) {
			ajustaOrigemPreLancamento(movimentoBancario);
		}
		dao.save(movimentoBancario);
		return movimentoBancario;
	}

	/**
	 * Copies movement, tax, retention and index values from the index row of the movement's own
	 * index into the header. For example, a row holding vlMovimento 100.00 and vlImposto 5.00
	 * leaves the header with 100.00 and 5.00. If getMovimentoBancarioIdx returns null, the next
	 * line throws NullPointerException.
	 */
	private void atualizaValoresMovimentoBancario(MovimentoBancario movimentoBancario) {
		MovimentoBancarioIdx movimentoBancarioIdx = movimentoBancario.getMovimentoBancarioIdx(movimentoBancario.getIndiceEconomico());
		movimentoBancario.setVlMovimentoBancario(movimentoBancarioIdx.getVlMovimento());
		movimentoBancario.setVlImposto(movimentoBancarioIdx.getVlImposto());
		movimentoBancario.setVlRetencao(movimentoBancarioIdx.getVlRetencao());
		movimentoBancario.setVlIndEconomico(movimentoBancarioIdx.getVlIndEconomico());
	}

	/**
	 * Builds the mirrored movement for a transfer to another own account, without saving it. The
	 * copy is a bean copy of the original moved onto the destination account, in that account's
	 * index, with the operation type's destination type and movimentoBancarioOrig pointing at the
	 * original. Values and index rows come from the DTO's existing transfer movement when there is
	 * one, otherwise from the original. Returns null when isTransferenciaBancaria is false.
	 */
	public MovimentoBancario criarMovimentoTransferenciaSeNecessario(MovimentoBancarioDto dto) {
		MovimentoBancario movimentoOriginal = dto.getMovimentoBancario();
		TipoOperacaoBanco tipoOperacaoBanco = movimentoOriginal.getTipoOperacaoBanco();
		if (isTransferenciaBancaria(movimentoOriginal, tipoOperacaoBanco)) {
			MovimentoBancario movimentoTransferencia = new MovimentoBancario();
			BeanUtils.copy(movimentoOriginal, movimentoTransferencia);
			
			movimentoTransferencia.setContaCorrente(movimentoOriginal.getContaCorrenteDestino());
			// With no destination account, isTransferenciaBancaria returns false for the copy.
			movimentoTransferencia.setContaCorrenteDestino(null);
			// May be null when the destination account has no index. The header values below are
			// then skipped, and the copy keeps the original's values from the bean copy.
			movimentoTransferencia.setIndiceEconomico(movimentoOriginal.getContaCorrenteDestino().getIndiceEconomico());
			movimentoTransferencia.setTipoOperacaoBanco(tipoOperacaoBanco.getTipoOperacaoBcoDestino());
			// set null nos valores necessarios pra fazer um novo insert
			movimentoTransferencia.setIdMovimentoBancario(null);
			movimentoTransferencia.setDataStamp(null);
			// Supplier and customer movements are duplicated only for a persisted original. For a
			// new original the lists are not replaced here.
			if (movimentoOriginal.getIdMovimentoBancario() != null) {
				List<MovimentoFornecedor> movimentosFornecedores = copiaMovimentosFornecedores(movimentoOriginal);
				movimentoTransferencia.setMovimentosFornecedores(movimentosFornecedores);
				
				List<MovimentoCliente> movimentosClientes = copiaMovimentosClientes(movimentoOriginal);
				movimentoTransferencia.setMovimentosClientes(movimentosClientes);
			}
			
			// This link is what deletaMovimentoBancarioVinculadoSeExistir, getMovimentoDestino and
			// buscaMovimentosBancariosTranferencia use to find the copy later.
			movimentoTransferencia.setMovimentoBancarioOrig(movimentoOriginal);
			
			
			// When editing, the DTO holds the previously loaded transfer movement. Its values for
			// the destination account's index, and its index rows, are reused instead of being
			// derived from the original.
			MovimentoBancario movimentoBancarioTransferencia = dto.getMovimentoBancarioTransferencia();
			if (movimentoBancarioTransferencia != null) {
				if (movimentoTransferencia.getIndiceEconomico() != null) {
					IndiceEconomico indiceContaCorrente = movimentoTransferencia.getIndiceEconomico();
					movimentoTransferencia.setVlMovimentoBancario(movimentoBancarioTransferencia.getVlMovimentoBancario(indiceContaCorrente));
					movimentoTransferencia.setVlRetencao(movimentoBancarioTransferencia.getVlRetencao(indiceContaCorrente));
					movimentoTransferencia.setVlImposto(movimentoBancarioTransferencia.getVlImposto(indiceContaCorrente));
				}
    
    			// Index rows are cloned with id and stamp cleared and re-parented to the copy.
    			// Saving therefore inserts new rows rather than sharing the source's row objects.
    			List<MovimentoBancarioIdx> newMovimentoBancarioIdx = new ArrayList<MovimentoBancarioIdx>();
    			for (MovimentoBancarioIdx mobi : dto.getMovimentoBancarioTransferencia().getMovimentosBancariosIdx()) {
    				MovimentoBancarioIdx movimentoBancarioIdx = new MovimentoBancarioIdx();
    				BeanUtils.copy(mobi, movimentoBancarioIdx);
    				movimentoBancarioIdx.setIdMovimentoBancarioIdx(null);
    				movimentoBancarioIdx.setDataStamp(null);
    				movimentoBancarioIdx.setMovimentoBancario(movimentoTransferencia);
    				newMovimentoBancarioIdx.add(movimentoBancarioIdx);
    			}
    			movimentoTransferencia.setMovimentosBancariosIdx(newMovimentoBancarioIdx);
    		} else {
				// Same steps as the branch above, sourced from the original. This covers a new
				// transfer, or a DTO that carries no previous copy.
				if (movimentoTransferencia.getIndiceEconomico() != null) {
					IndiceEconomico indiceContaCorrente = movimentoTransferencia.getIndiceEconomico();
					movimentoTransferencia.setVlMovimentoBancario(movimentoOriginal.getVlMovimentoBancario(indiceContaCorrente));
					movimentoTransferencia.setVlRetencao(movimentoOriginal.getVlRetencao(indiceContaCorrente));
					movimentoTransferencia.setVlImposto(movimentoOriginal.getVlImposto(indiceContaCorrente));
				}
    
    			List<MovimentoBancarioIdx> newMovimentoBancarioIdx = new ArrayList<MovimentoBancarioIdx>();
    			for (MovimentoBancarioIdx mobi : dto.getMovimentoBancario().getMovimentosBancariosIdx()) {
    				MovimentoBancarioIdx movimentoBancarioIdx = new MovimentoBancarioIdx();
    				BeanUtils.copy(mobi, movimentoBancarioIdx);
    				movimentoBancarioIdx.setIdMovimentoBancarioIdx(null);
    				movimentoBancarioIdx.setDataStamp(null);
    				movimentoBancarioIdx.setMovimentoBancario(movimentoTransferencia);
    				newMovimentoBancarioIdx.add(movimentoBancarioIdx);
    			}
    			movimentoTransferencia.setMovimentosBancariosIdx(newMovimentoBancarioIdx);
			}
			
			return movimentoTransferencia;
		}
		return null;
	}

	/**
	 * Deep-copies the original's supplier movements and their index rows, with ids and stamps
	 * cleared so the transfer copy gets new rows on insert. A null supplier list on the original
	 * throws NullPointerException.
	 */
	private List<MovimentoFornecedor> copiaMovimentosFornecedores(MovimentoBancario movimentoOriginal) {
		List<MovimentoFornecedor> movimentosFornecedores = new ArrayList<MovimentoFornecedor>();
		for (MovimentoFornecedor movimentoFornecedorOld : movimentoOriginal.getMovimentosFornecedores()) {
			MovimentoFornecedor movimentoFornecedor = new MovimentoFornecedor();
			BeanUtils.copy(movimentoFornecedorOld, movimentoFornecedor);
        	movimentoFornecedor.setIdMovimentoFornecedor(null);
        	movimentoFornecedor.setDataStamp(null);
        	
        	List<MovimentoFornecedorIdx> movimentosFornecedoresIdx = new ArrayList<MovimentoFornecedorIdx>();  
        	for (MovimentoFornecedorIdx movimentoFornecedorIdxOld : movimentoFornecedor.getMovimentosFornecedoresIdx()) {
        		MovimentoFornecedorIdx movimentoFornecedorIdx = new MovimentoFornecedorIdx();  
				BeanUtils.copy(movimentoFornecedorIdxOld, movimentoFornecedorIdx);
				movimentoFornecedorIdx.setIdMovimentoFornecedorIdx(null);
				movimentoFornecedorIdx.setDataStamp(null);
				
				movimentosFornecedoresIdx.add(movimentoFornecedorIdx);
			}
			movimentoFornecedor.setMovimentosFornecedoresIdx(movimentosFornecedoresIdx);
			
			movimentosFornecedores.add(movimentoFornecedor);
		}
		
		return movimentosFornecedores;
	}

	/**
	 * Same deep copy as copiaMovimentosFornecedores, for customer movements and their index rows.
	 */
	private List<MovimentoCliente> copiaMovimentosClientes(MovimentoBancario movimentoOriginal) {
		List<MovimentoCliente> movimentosClientes = new ArrayList<MovimentoCliente>();
		for (MovimentoCliente movimentoClienteOld : movimentoOriginal.getMovimentosClientes()) {
        	MovimentoCliente movimentoCliente = new MovimentoCliente();
        	BeanUtils.copy(movimentoClienteOld, movimentoCliente);
        	movimentoCliente.setIdMovimentoCliente(null);
        	movimentoCliente.setDataStamp(null);
        	
        	List<MovimentoClienteIdx> movimentosClientesIdx = new ArrayList<MovimentoClienteIdx>();  
        	for (MovimentoClienteIdx movimentoClienteIdxOld : movimentoCliente.getMovimentosClientesIdx()) {
        		MovimentoClienteIdx movimentoClienteIdx = new MovimentoClienteIdx();  
				BeanUtils.copy(movimentoClienteIdxOld, movimentoClienteIdx);
				movimentoClienteIdx.setIdMovimentoClienteIdx(null);
				movimentoClienteIdx.setDataStamp(null);
				
				movimentosClientesIdx.add(movimentoClienteIdx);
			}
			movimentoCliente.setMovimentosClientesIdx(movimentosClientesIdx);
			
			movimentosClientes.add(movimentoCliente);
		}
		return movimentosClientes;
	}

	/**
	 * True only when the operation's destination carrier flag is SIM and the movement names a
	 * destination account. A TERCEIROS destination, which uses contaCorrenteForn, never counts as
	 * a transfer.
	 */
	private boolean isTransferenciaBancaria(MovimentoBancario movimentoBancario, TipoOperacaoBanco tipoOperacaoBanco) {
		if (SimNaoTerceiros.SIM.equals(tipoOperacaoBanco.getDmPortadorDestino())) {
			ContaCorrente contaCorrenteDestino = movimentoBancario.getContaCorrenteDestino();
			if (contaCorrenteDestino != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the movement's accounting origin in step with the suggestion's dmLancaContabilidade
	 * flag. "S" builds a new origin, generates its entries and swaps it in; any other value
	 * detaches the origin. In both cases the old origin, if any, is deleted only after the
	 * movement no longer points at it. A movement without an accounting suggestion throws
	 * NullPointerException.
	 */
	public void ajustaOrigemPreLancamento(MovimentoBancario movimentoBancario) throws AntaraException {
		if ("S".equals(movimentoBancario.getSugestaoContabil().getDmLancaContabilidade())) {
			OrigemPreLancamento origemPreLancamento = origemPreLancamentoMovimentoBancarioBuilder.build(movimentoBancario);
			// The builder may return null. The movement then ends with no origin, and the old
			// origin is still deleted.
			if (origemPreLancamento != null) {
				sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
			}
			OrigemPreLancamento origemPreLancamentoToDelete = movimentoBancario.getOrigemPreLancamento();
			// The new origin is set before the old one is deleted, so the movement saved inside
			// deleteOrigemPreLancamento no longer references the row being removed.
			movimentoBancario.setOrigemPreLancamento(origemPreLancamento);
			if (origemPreLancamentoToDelete != null) {
				deleteOrigemPreLancamento(movimentoBancario, origemPreLancamentoToDelete);
			}
		} else {// reseta se mudar a flag dmLancaContabilidade
			OrigemPreLancamento origemPreLancamentoToDelete = movimentoBancario.getOrigemPreLancamento();
			movimentoBancario.setOrigemPreLancamento(null);
			if (origemPreLancamentoToDelete != null) {
				deleteOrigemPreLancamento(movimentoBancario, origemPreLancamentoToDelete);
			}
		}
	}

	/**
	 * For a persisted movement, the save and flush write its new origin reference to the database
	 * before the old origin is deleted, so no stored movement still references it. The pre-entries
	 * are deleted before their origin for the same reason. A new movement has no stored reference,
	 * so it skips the save.
	 */
	private void deleteOrigemPreLancamento(MovimentoBancario movimentoBancario, OrigemPreLancamento origemPreLancamento) throws AntaraException {
		if (movimentoBancario.getIdMovimentoBancario() != null) {
			dao.save(movimentoBancario);
			dao.flush();
		}
		for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
			dao.delete(preLancamentoContabil);
		}
		dao.delete(origemPreLancamento);
	}

	/**
	 * Accepts the id of either end of a transfer pair. A copy's id loads its original and pairs
	 * the two; an original's id looks up its copy, which may be null. The original comes back
	 * initialized by get, and a copy found by getMovimentoDestino comes back with only that
	 * method's fetch joins.
	 */
	public MovimentoBancarioDto getWithMovimentoDestino(Integer id) {
		MovimentoBancario movimentoBancario = get(id);
		if (movimentoBancario.getMovimentoBancarioOrig() != null) {
			MovimentoBancario orig = get(movimentoBancario.getMovimentoBancarioOrig().getIdMovimentoBancario());
			return MovimentoBancarioDto.create(orig, movimentoBancario);
		} 
		return MovimentoBancarioDto.create(movimentoBancario, getMovimentoDestino(movimentoBancario));
	}

	/**
	 * Fetch joins load the copy's cash-flow value, flow account, index rows and their indexes in
	 * the same query. The lookup expects at most one copy per original.
	 */
	private MovimentoBancario getMovimentoDestino(MovimentoBancario movimentoBancario) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoBancario.class);
		criteria.add(Restrictions.eq("movimentoBancarioOrig", movimentoBancario));
		criteria.setFetchMode("valorFluxo", FetchMode.JOIN);
		criteria.setFetchMode("valorFluxo.contaFluxo", FetchMode.JOIN);
		criteria.setFetchMode("movimentosBancariosIdx", FetchMode.JOIN);
		criteria.setFetchMode("movimentosBancariosIdx.parametroIndexador", FetchMode.JOIN);
		criteria.setFetchMode("movimentosBancariosIdx.parametroIndexador.indiceEconomico", FetchMode.JOIN);
		return (MovimentoBancario) dao.uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * Loads a movement and forces the lazy associations that callers read later: accounts with
	 * agency carrier, supplier and customer movements with titles and index rows, suggestion
	 * accounts with apportionment bases, pre-entry index parameters, and the movement's own index
	 * rows. Every supplier and customer movement needs a title, a suggestion needs an origin
	 * system, and every index row needs a parameter indexer; otherwise NullPointerException.
	 */
	public MovimentoBancario get(Integer id) throws AntaraException{
		MovimentoBancario result = dao.load(MovimentoBancario.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getContaCorrente());
		dao.initialize(result.getContaCorrenteDestino());
		dao.initialize(result.getEventoFinanceiro());
		dao.initialize(result.getSugestaoContabil());
		dao.initialize(result.getTipoOperacaoBanco());
		dao.initialize(result.getMovimentosBancariosIdx());
		dao.initialize(result.getOrigemSistema());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getMovimentoBancarioOrig());
		dao.initialize(result.getFornecedor());
		if(result.getValorFluxo() != null)
		{
			dao.initialize(result.getValorFluxo());
			dao.initialize(result.getValorFluxo().getContaFluxo());
		}
		if(result.getContaCorrente() != null)
		{
			dao.initialize(result.getContaCorrente());
			dao.initialize(result.getContaCorrente().getContaContabil());
			if(result.getContaCorrente().getAgencia() != null)
			{
				dao.initialize(result.getContaCorrente().getAgencia().getPortador());
			}
		}
		if(result.getContaCorrenteDestino() != null)
		{
			dao.initialize(result.getContaCorrenteDestino().getIndiceEconomico());
			dao.initialize(result.getContaCorrenteDestino().getAgencia());
			if(result.getContaCorrenteDestino().getAgencia() != null)
			{
				dao.initialize(result.getContaCorrenteDestino().getAgencia().getPortador());
			}
		}
		if(result.getContaCorrenteForn() != null)
		{
			dao.initialize(result.getContaCorrenteForn().getPortador());
		}
		if(result.getMovimentosFornecedores() != null)
		{
			for(MovimentoFornecedor movimentoFornecedor : result.getMovimentosFornecedores())
			{
				dao.initialize(movimentoFornecedor.getMovimentosFornecedoresIdx());
				dao.initialize(movimentoFornecedor.getTituloParcelaPagar().getTituloPagar().getFornecedor());
				if(movimentoFornecedor.getMovimentosFornecedoresIdx() != null)
				{
					for(MovimentoFornecedorIdx movimentoIdx : movimentoFornecedor.getMovimentosFornecedoresIdx())
					{
						if(movimentoIdx != null)
						{
							dao.initialize(movimentoIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}
			}
		}
		if(result.getMovimentosClientes() != null)
		{
			for(MovimentoCliente movimentoCliente : result.getMovimentosClientes())
			{
				dao.initialize(movimentoCliente.getTituloParcelaReceber().getTituloReceber().getCliente());
				if(movimentoCliente.getMovimentosClientesIdx() != null)
				{
					for(MovimentoClienteIdx movimentoIdx : movimentoCliente.getMovimentosClientesIdx())
					{
						if (movimentoIdx != null) {
							dao.initialize(movimentoIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}
			}
		}
		// Loads the suggestion's origin system, each suggestion account's standard history and
		// accounting value, and, when an account has an apportionment type, its bases and their
		// management structure.
		if(result.getSugestaoContabil() != null)
		{
			dao.initialize(result.getSugestaoContabil().getOrigemSistema());
			dao.initialize(result.getSugestaoContabil().getOrigemSistema().getOrigemContabil());
			for(SugestaoContabilConta sugestaoContabilConta : result.getSugestaoContabil().getSugestoesContabeisContas())
			{
				dao.initialize(sugestaoContabilConta.getHistoricoPadrao());
				dao.initialize(sugestaoContabilConta.getValorContabil());
				if(sugestaoContabilConta.getTipoRateio() != null)
				{
					dao.initialize(sugestaoContabilConta.getTipoRateio());
					dao.initialize(sugestaoContabilConta.getTipoRateio().getBasesRateios());
					for(BaseRateio baseRateio : sugestaoContabilConta.getTipoRateio().getBasesRateios())
					{
						dao.initialize(baseRateio.getEstruturaGerencial());
					}
				}
				if (sugestaoContabilConta.getContaContabil() != null) {
					dao.initialize(sugestaoContabilConta.getContaContabil());
				}
			}
		}

		// The size() check loads the pre-entry collection itself, and the loop then loads each
		// entry's index parameter.
		if (result.getOrigemPreLancamento() != null && result.getOrigemPreLancamento().getPreLancamentosContabeis() != null
				&& result.getOrigemPreLancamento().getPreLancamentosContabeis().size() > 0) {
			for (PreLancamentoContabil preLancamentoContabil : result.getOrigemPreLancamento().getPreLancamentosContabeis()) {
				for (PreLancamentoContabilIdx preLancamentoIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
					dao.initialize(preLancamentoIdx.getParametroIndexador());
				}
			}
		}
		
		// Runs without a null check, so the movement must have an index row collection.
		for(MovimentoBancarioIdx movimentoBancarioIdx : result.getMovimentosBancariosIdx())
		{
			dao.initialize(movimentoBancarioIdx.getParametroIndexador());
			dao.initialize(movimentoBancarioIdx.getParametroIndexador().getIndiceEconomico());
		}
		return result;
	}
	
	/**
	 * Ensures a movement has index rows before saving. When the list is null or empty, it builds
	 * one row per currency with alimentaIdx, either as a new list or added to the existing empty
	 * one. It then saves through save, which copies the row for the movement's index back into the
	 * header. Rows that already exist are never rebuilt.
	 */
	public MovimentoBancario verificaeAtualizaIdx(MovimentoBancario movimentoBancario,  Empresa empresaLogada, IndiceEconomico indiceEconomico) throws AntaraException {
		if(movimentoBancario.getMovimentosBancariosIdx() == null || movimentoBancario.getMovimentosBancariosIdx().size() == 0)
		{
			List<MovimentoBancarioIdx> listaIdxMovimentoBancario = alimentaIdx(movimentoBancario, empresaLogada, indiceEconomico);
			if(movimentoBancario.getMovimentosBancariosIdx() == null)
			{
				movimentoBancario.setMovimentosBancariosIdx(listaIdxMovimentoBancario);
			}
			else
			{
				movimentoBancario.getMovimentosBancariosIdx().addAll(listaIdxMovimentoBancario);
			}
		}
		try 
		{
			save(movimentoBancario, empresaLogada, indiceEconomico);
		}
		catch(AntaraException antaraException)
		{
			throw antaraException;
		}
		
		return movimentoBancario;
	}
	
	/**
	 * Converts the header amount into every currency that converteTodasMoedas returns for the
	 * company at the movement date, and builds one row per result, linked to the movement and
	 * stamped with its user. Tax, movement and retention are then converted one by one from the
	 * company index to the row's index. A failed conversion leaves that field and the ones after
	 * it as they were, so vlMovimento falls back to the value from converteTodasMoedas.
	 */
	private List<MovimentoBancarioIdx> alimentaIdx(MovimentoBancario movimentoBancario, Empresa empresaLogada, IndiceEconomico indiceEmpresa)
	{
		IndiceEconomicoBO indiceEconomicoBO =
			(IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		List<MovimentoBancarioIdx> idxs = new ArrayList<MovimentoBancarioIdx>();
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();
		try 
		{
			valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa, movimentoBancario.getVlMovimentoBancario(), movimentoBancario.getDtMovimentoBancario());
		} 
		catch (AntaraException e) 
		{
			// A failure of the bulk conversion aborts the whole build as an unchecked exception,
			// so no partial list is returned.
			throw new BusinessRuntimeException(e.getMessage(), e);
		}
		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) 
		{
			MovimentoBancarioIdx idx = new MovimentoBancarioIdx();
			idx.setUsuarioStamp(movimentoBancario.getUsuarioStamp());
			idx.setMovimentoBancario(movimentoBancario);
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			idx.setVlMovimento(valorIndiceConvertido.getValor());
			
			try 
			{
				idx.setVlImposto(indiceEconomicoBO.converteValor(movimentoBancario.getDtMovimentoBancario(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoBancario.getVlImposto()));
				idx.setVlMovimento(indiceEconomicoBO.converteValor(movimentoBancario.getDtMovimentoBancario(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoBancario.getVlMovimentoBancario()));
				idx.setVlRetencao(indiceEconomicoBO.converteValor(movimentoBancario.getDtMovimentoBancario(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentoBancario.getVlRetencao()));
			} 
			catch (AntaraException e) 
			{
				e.printStackTrace();
			}
			
			idxs.add(idx);
		}
		return idxs;
	}
	
	/**
	 * Builds one row per indexer parameter of the company, with zero amounts and the index value
	 * at the given date. The rows are neither linked to a movement nor saved. The method returns
	 * null, not an empty list, when the parameter list is null, and an empty list when the company
	 * has no parameters.
	 */
	public List<MovimentoBancarioIdx> createMovimentoBancarioIdx(Empresa empresa,
			LocalDate dtMovimentoBancario) throws AntaraException {

		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory
				.create("ParametroIndexadorBO");
		
		IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory
				.create("IndiceEconomicoBO");

		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
		List<MovimentoBancarioIdx> result = null;
		if (list != null) {
			result = new ArrayList<MovimentoBancarioIdx>();
			// The company's own index is the base against which the other indexes' values are
			// compared in the loop.
			IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
			for (Iterator<ParametroIndexador> it = list.iterator(); it
					.hasNext();) {
				ParametroIndexador parametroIndexador = it.next();
				MovimentoBancarioIdx movimentoBancarioIdx = new MovimentoBancarioIdx();
				movimentoBancarioIdx.setParametroIndexador(parametroIndexador);
				
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtMovimentoBancario);
				id.setIndiceEconomico(movimentoBancarioIdx.getParametroIndexador()
						.getIndiceEconomico());
				
				// The company index always gets 1 without a lookup. For example, another index
				// whose stored value on that date is 5.2 gets 5.2. A missing stored value for a
				// non-company index throws NullPointerException.
				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
				}
				movimentoBancarioIdx.setVlIndEconomico(vlIndEconomico);
				movimentoBancarioIdx.setVlImposto(new Double(0));
				movimentoBancarioIdx.setVlRetencao(new Double(0));
				movimentoBancarioIdx.setVlMovimento(new Double(0));
				
				result.add(movimentoBancarioIdx);
			}
		}
		return result;
	}
	
	/**
	 * Finds movements matching the example's non-null fields, restricted to index rows in the
	 * example's index, or in the company's index when the example has none. The amount filter uses
	 * the example's row for that index and applies only when the amount is positive. The date
	 * range needs both dates. Each result gets its index rows, company, carrier and row indexes
	 * loaded.
	 */
	public List<MovimentoBancario> queryByExample(MovimentoBancario example, LocalDate dtMobaInicial, LocalDate dtMobaFinal) throws AntaraException{
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(example.getEmpresa());
		// If getMovimentoBancarioIdx returns null for the chosen index, this line throws
		// NullPointerException.
		Double vlMovimentoBancario = ((example.getIndiceEconomico() != null) ?
									  example.getMovimentoBancarioIdx(example.getIndiceEconomico()).getVlMovimento() :
									  example.getMovimentoBancarioIdx(indiceEmpresa).getVlMovimento());
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer(); 
		hql.append(" select moba "); 
		hql.append(" from MovimentoBancario as moba ");
		hql.append(" inner join moba.movimentosBancariosIdx as moix ");
		hql.append(" inner join moix.parametroIndexador as pain ");
		// createWhere appends conditions for the example's fields and adds their values to params.
		// Placeholders appended below must follow in the same order, because binding is
		// positional.
		hql.append(dao.createWhere(MovimentoBancario.class, example, "moba", params));
		
		hql.append(" and pain.indiceEconomico = ? ");
		params.add(((example.getIndiceEconomico() != null) ?
					example.getIndiceEconomico() :
					indiceEmpresa));
		
		if(vlMovimentoBancario != null && vlMovimentoBancario > 0)
		{
			// The amount is bound twice, once per placeholder.
			hql.append(" and (moix.vlMovimento = ? or (moix is null and moba.vlMovimentoBancario = ?) ) ");
			
			params.add(vlMovimentoBancario);
			params.add(vlMovimentoBancario);
		}
		// A range with only one end set is ignored rather than treated as open-ended.
		if(dtMobaInicial != null && dtMobaFinal != null)
		{
			hql.append( " and moba.dtMovimentoBancario between ? and ? ");
			params.add(dtMobaInicial);
			params.add(dtMobaFinal);
		}

		List<MovimentoBancario> result = dao.query(hql.toString(), params.toArray());
		
		if(result != null)
		{
			for(Iterator<MovimentoBancario> it = result.iterator(); it.hasNext();)
			{
				MovimentoBancario movimentoBancario = it.next();
				dao.initialize(movimentoBancario.getMovimentosBancariosIdx());
				dao.initialize(movimentoBancario.getEmpresa());
				
				if (movimentoBancario.getContaCorrente() != null && movimentoBancario.getContaCorrente().getAgencia() != null) {
					dao.initialize(movimentoBancario.getContaCorrente().getAgencia().getPortador());
				}
				
				for(Iterator<MovimentoBancarioIdx> iter = movimentoBancario.getMovimentosBancariosIdx().iterator(); iter.hasNext();)
				{
					MovimentoBancarioIdx movimentoBancarioIdx = iter.next();
					dao.initialize(movimentoBancarioIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns, per account id, credits minus debits of movements dated before dataLimite, or of
	 * all movements when dataLimite is null. Each account yields up to two grouped rows, ordered
	 * 'C' before 'D'. The first row seeds the balance, negated if it is a debit, and a second row
	 * is added or subtracted with two-decimal rounding. For example, credits 500.00 and debits
	 * 120.00 give 380.00. Any flag other than "D" counts as credit.
	 */
	@SuppressWarnings("unchecked")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public HashMap<Integer, Double> buscaSaldoContasCorrentes(String idsContaCorrente, LocalDate dataLimite) {
		List<Object> params = new ArrayList<Object>();
		HashMap<Integer, Double> saldoContas = new HashMap<Integer, Double>();
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(moba.vlMovimentoBancario), coco.idContaCorrente,  tiop.dmDebitoCredito ");
		hql.append(" from MovimentoBancario as moba ");
		hql.append(" inner join moba.contaCorrente as coco ");
		hql.append(" inner join moba.tipoOperacaoBanco as tiop ");
		hql.append(" where 1=1 ");

		HQLRangeParser parser = new HQLRangeParser();
		// The account id range expression is turned into an HQL condition on coco.idContaCorrente.
		parser.parse("coco.idContaCorrente", idsContaCorrente, true);
		hql.append(" and ").append(parser.hql()).append(" ");
	
		if (dataLimite != null) {
			hql.append(" and moba.dtMovimentoBancario < ? ");
			params.add(dataLimite);
		}
		hql.append("group by coco.idContaCorrente, tiop.dmDebitoCredito ");
		hql.append("order by coco.idContaCorrente, tiop.dmDebitoCredito ");

		List<Object[]> result = (List<Object[]>)dao.query(hql.toString(), params.toArray());
		for (Object[] objects : result) {
			Double somaMovimentos = (Double) objects[0];
			Integer idContaCorrente = (Integer) objects[1];
			String debitoCredito = (String) objects[2];
			
			if (saldoContas.get(idContaCorrente) != null) {
				if (debitoCredito.equals("D")) {
					saldoContas.put(idContaCorrente, DecimalUtil.subtrair(saldoContas.get(idContaCorrente), somaMovimentos , 2));
				} else {
					saldoContas.put(idContaCorrente, DecimalUtil.somar(saldoContas.get(idContaCorrente), somaMovimentos, 2));
				}
			} else {
				// A seed value is stored as summed, without rounding. An account that has only
				// debits ends negative, for example -120.00.
				saldoContas.put(idContaCorrente, debitoCredito.equals("D") ? -somaMovimentos : somaMovimentos);
			}
		}
		return saldoContas;
	}
	
	/**
	 * Packs the arguments into a FluxoPrevistoSemanalFilter. dtLimite becomes the exclusive upper
	 * movement date, and dtAtual the date of the index values used for conversion.
	 */
	public Number buscaSaldoTotalContasCorrentes(List<Empresa> empresas, String nrsContasCorrentes, IndiceEconomico indiceApresentacao, IndiceEconomico indiceEmpresa, LocalDate dtLimite, LocalDate dtAtual) {
		FluxoPrevistoSemanalFilter filter = new FluxoPrevistoSemanalFilter();
		filter.setListaEmpresas(empresas);
		filter.setNrsContasCorrentes(nrsContasCorrentes);
		filter.setIndiceEconomico(indiceApresentacao);
		filter.setIndiceEconomicoEmpresa(indiceEmpresa);
		filter.setDtPeriodoInicial(dtLimite);
		filter.setDtAtual(dtAtual);
		return buscaSaldoTotalContasCorrentes(filter);
	}
	/**
	 * Sums all movements dated before the period start into one balance in the presentation index.
	 * Each movement contributes its row in the account's index, or in the company index for
	 * accounts without one, converted with both index values taken at dtAtual; credits add and
	 * debits subtract. For example, a debit of 200 in an index valued 5.0, presented in an index
	 * valued 1.0, contributes -1000. Returns 0 when nothing matches.
	 */
	public Double buscaSaldoTotalContasCorrentes(FluxoPrevistoSemanalFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select sum(CASE  ");
		hql.append("             WHEN tiop.dmDebitoCredito = 'C' THEN ( mobi.vlMovimento * vaieMoba.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("             WHEN tiop.dmDebitoCredito = 'D' THEN (-mobi.vlMovimento * vaieMoba.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("           END) ");
		hql.append("from MovimentoBancarioIdx as mobi ");
		hql.append(" inner join mobi.movimentoBancario as moba ");
		hql.append(" inner join moba.empresa as empr ");
		hql.append(" inner join moba.contaCorrente as coco ");
		hql.append(" inner join moba.tipoOperacaoBanco as tiop ");
		hql.append(", ValorIndiceEconomico vaieMoba ");
		hql.append(", ValorIndiceEconomico vaieAprese ");
		hql.append("where 1=1 ");
		// Account ids take precedence over account numbers. With neither, no account condition is
		// added.
		if(StringUtils.isNotBlank(filter.getIdsContasCorrentes())){
			parser.parse("coco.idContaCorrente", filter.getIdsContasCorrentes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}else if(StringUtils.isNotBlank(filter.getNrsContasCorrentes())){
			parser.parse("coco.nrContaCorrente", filter.getNrsContasCorrentes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getDtPeriodoInicial() != null) {
			hql.append(" and moba.dtMovimentoBancario < :dtMovimento ");
			params.put("dtMovimento", filter.getDtPeriodoInicial());
		}
		if(filter.getListaEmpresas() != null){
			hql.append(" and empr in (:empresas) ");
			params.put("empresas", filter.getListaEmpresas());
		}
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null){
			if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())){
				hql.append(" and (coco.indiceEconomico is null or coco.indiceEconomico.idIndiceEconomico = :idIndiceFiltro) ");
			}else{
				hql.append(" and coco.indiceEconomico.idIndiceEconomico = :idIndiceFiltro ");
			}
			params.put("idIndiceFiltro", indiceFiltro.getIdIndiceEconomico() );
		}
		// Picks one row per movement: the row in the account's index, or in the company index when
		// the account has none. A movement is therefore not summed once per currency.
		hql.append("and ((coco.indiceEconomico is null and mobi.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresa)  "); 
		hql.append("   or (coco.indiceEconomico is not null and mobi.parametroIndexador.indiceEconomico = coco.indiceEconomico))   "); 
		hql.append("and vaieMoba.indiceEconomico =  mobi.parametroIndexador.indiceEconomico   "); 
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		// Both index values must exist for dtAtual. A missing value removes the movement from the
		// sum through the cross join instead of raising an error.
		hql.append("and vaieMoba.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		// The company index and the presentation index must be set on the filter, or these lines
		// throw NullPointerException.
		params.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico() );
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico() );
		params.put("dtAtual", filter.getDtAtual() );

		Double saldo = (Double) dao.uniqueNamedQuery(hql.toString(),  params );
		
		// SUM over no rows yields null, which is mapped to 0.
		return saldo == null ? 0d: saldo.doubleValue();
	}
	
	/**
	 * Returns the first movement in the list whose account id equals the given account's. When the
	 * list is null or has no match, it returns a new empty movement, never null.
	 */
	public MovimentoBancario getMovimentoBancarioOrigem(List<MovimentoBancario> listMoba, ContaCorrente contaCorrente) {
		if(listMoba != null){
			for(MovimentoBancario movimentoBancario : listMoba){
				if(movimentoBancario.getContaCorrente().getIdContaCorrente().equals(contaCorrente.getIdContaCorrente())){
					return movimentoBancario;
				}
			}
		}
		return new MovimentoBancario();
	}

	
	/**
	 * Lists a movement's transfer copies, the movements whose movimentoBancarioOrig is it, each
	 * with its graph loaded by inicializaMovimentoBancario.
	 */
	public List<MovimentoBancario> buscaMovimentosBancariosTranferencia(MovimentoBancario mobaOrigem) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select moba ");
		hql.append("from MovimentoBancario as moba ");
		hql.append("inner join moba.movimentoBancarioOrig as mobaOrigem ");
		hql.append(" where mobaOrigem.idMovimentoBancario = ? ");

		@SuppressWarnings("unchecked")
		List<MovimentoBancario> result = (List<MovimentoBancario>) dao.query(hql.toString(), mobaOrigem.getIdMovimentoBancario());
		if (result != null) {
			for (MovimentoBancario movimentoBancario : result) {
				inicializaMovimentoBancario(movimentoBancario);
			}
		}
		return result;
	}

	/**
	 * Returns every movement tied to the cheque, originals and transfer copies alike, with
	 * supplier movements and their installments' index rows loaded.
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoBancario> buscaMovimentosBancariosDoCheque(ChequeEmitido cheque, Empresa empresa, IndiceEconomico indice) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select moba ");
		hql.append("from MovimentoBancario as moba ");
		hql.append("inner join moba.chequeEmitido as chem ");
		hql.append(" where chem.idChequeEmitido = ? ");

		List<MovimentoBancario> result = (List<MovimentoBancario>)dao.query(hql.toString(), cheque.getIdChequeEmitido());
		for (MovimentoBancario movimentoBancario : result) {
			inicializaMovimentoBancario(movimentoBancario);
			for (MovimentoFornecedor mofo : movimentoBancario.getMovimentosFornecedores()) {
				inicializaMovimentoFornecedor(mofo);
			}
		}
		return result;
	}
	
	/**
	 * Picks the one movement of the cheque that is posted on the cheque's own account and is not a
	 * transfer copy, or null when none matches.
	 */
	public MovimentoBancario buscaMovimentoBancario(ChequeEmitido cheque, Empresa empresa, IndiceEconomico indice) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select moba ");
		hql.append("from MovimentoBancario as moba ");
		hql.append("inner join moba.chequeEmitido as chem ");
		
		hql.append("left join chem.contaCorrente as ccce ");
		hql.append("left join moba.contaCorrente as ccmb ");
		// Comparing the two left-joined accounts in the where clause drops rows where either one
		// is missing, so a cheque or movement without an account never matches.
		hql.append("where ccmb = ccce ");
		
		hql.append(" and chem.idChequeEmitido = ? ");
		hql.append(" and moba.movimentoBancarioOrig is null ");

		// Expects at most one matching movement, because the cheque's account and the absence of
		// an original leave only one candidate.
		MovimentoBancario moba = (MovimentoBancario) dao.uniqueResult(hql.toString(), cheque.getIdChequeEmitido());
		if (moba != null) {
			inicializaMovimentoBancario(moba);
			for (MovimentoFornecedor mofo : moba.getMovimentosFornecedores()) {
				inicializaMovimentoFornecedor(mofo);
			}
		}
		return moba;
	}

	/**
	 * Loads the installment's index rows and, for every supplier movement on that installment (not
	 * only this one), the origin system of its accounting suggestion.
	 */
	private void inicializaMovimentoFornecedor(MovimentoFornecedor mofo) {
		dao.initialize(mofo.getTituloParcelaPagar().getTitulosParcelasPagarIdx());
		for (MovimentoFornecedor movimentoFornecedor : mofo.getTituloParcelaPagar().getMovimentosFornecedores()) {
			if (movimentoFornecedor.getSugestaoContabil() != null) {
				dao.initialize(movimentoFornecedor.getSugestaoContabil().getOrigemSistema());
			}
		}
	}
	
	/**
	 * Loads a movement by id and initializes the same graph as the cheque lookups.
	 */
	public MovimentoBancario getMovimentoBancarioInicializandoAtributosDoCheque(Integer idMovimentoBancario, Empresa empresa, IndiceEconomico indice) throws AntaraException {
		MovimentoBancario moba = dao.load(MovimentoBancario.class, idMovimentoBancario);
		inicializaMovimentoBancario(moba);
		for (MovimentoFornecedor mofo : moba.getMovimentosFornecedores()) {
			inicializaMovimentoFornecedor(mofo);
		}
		return moba;
	}

	/**
	 * Forces loading of accounts, event, suggestion accounts, pre-entries with their standard
	 * history complements, operation type with its destination type, cheque, and, for each
	 * supplier movement, its title, supplier, installment and movement index rows with their
	 * indexes. Every supplier movement must have an installment, and every index row a parameter
	 * indexer.
	 */
	private void inicializaMovimentoBancario(MovimentoBancario moba) throws PersistenceMechanismException {
		dao.initialize(moba.getMovimentosFornecedores());
		dao.initialize(moba.getEventoFinanceiro());
		dao.initialize(moba.getContaCorrente());
		dao.initialize(moba.getContaCorrenteDestino());
		dao.initialize(moba.getSugestaoContabil());
		if (moba.getSugestaoContabil() != null) {
			dao.initialize(moba.getSugestaoContabil().getSugestoesContabeisContas());
			for (SugestaoContabilConta succ : moba.getSugestaoContabil().getSugestoesContabeisContas()) {
				dao.initialize(succ.getContaContabil());
				dao.initialize(succ.getEmpresa());
				dao.initialize(succ.getHistoricoPadrao());
				dao.initialize(succ.getSugContContaOrigem());
				dao.initialize(succ.getSugestaoContabil());
				dao.initialize(succ.getValorContabil());
			}
		}
		// Pre-entries and their standard histories are loaded only when the movement has an
		// origin.
		dao.initialize(moba.getOrigemPreLancamento());
		if(moba.getOrigemPreLancamento() != null){
			dao.initialize(moba.getOrigemPreLancamento().getPreLancamentosContabeis());
			if (moba.getOrigemPreLancamento().getPreLancamentosContabeis() != null) {
				for (PreLancamentoContabil preLancamentoContabil: moba.getOrigemPreLancamento().getPreLancamentosContabeis()) {
					dao.initialize(preLancamentoContabil.getHistoricoPadrao());
					if (preLancamentoContabil.getHistoricoPadrao() != null) {
						dao.initialize(preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					}
				}
			}
		}
		dao.initialize(moba.getTipoOperacaoBanco());
		dao.initialize(moba.getChequeEmitido());
		if (moba.getTipoOperacaoBanco() != null) {
			dao.initialize(moba.getTipoOperacaoBanco().getTipoOperacaoBcoDestino());
		}
		if (moba.getEventoFinanceiro() != null) {
			dao.initialize(moba.getEventoFinanceiro().getTipoOperacaoBco());
		}
		if (moba.getMovimentosFornecedores() != null) {
			for (MovimentoFornecedor mofo : moba.getMovimentosFornecedores()) {
				dao.initialize(mofo.getDmDebitoCredito());
				dao.initialize(mofo.getSugestaoContabil());
				dao.initialize(mofo.getEventoFinanceiro());
				dao.initialize(mofo.getTituloParcelaPagar().getTituloPagar().getFornecedor());
				dao.initialize(mofo.getTituloParcelaPagar().getTitulosParcelasPagarIdx());
				if (mofo.getTituloParcelaPagar().getTitulosParcelasPagarIdx() != null) {
					for(TituloParcelaPagarIdx tipaIdx : mofo.getTituloParcelaPagar().getTitulosParcelasPagarIdx()){
						dao.initialize(tipaIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
				dao.initialize(mofo.getOrigemPreLancamento());
				dao.initialize(mofo.getMovimentosFornecedoresIdx());
				if (mofo.getMovimentosFornecedoresIdx() != null) {
					for (MovimentoFornecedorIdx mofoIdx : mofo.getMovimentosFornecedoresIdx()) {
						dao.initialize(mofoIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
			}
		}
	}
	
	/**
	 * Deletes a movement together with its pair. Deleting a transfer copy also deletes its
	 * original; deleting an original first deletes its copies. The cash-flow values of each
	 * removed movement are dropped. The facade's accounting undo runs only when the loaded
	 * movement had a pre-entry origin, and it receives the caller's DTO.
	 */
	@AntaraTransactional
	public void deleteMovimentoBancario(OrigemPreLancamentoDefinitionDTO<MovimentoBancario> definitionDTO) throws AntaraException{
		MovimentoBancario bean = definitionDTO.getObject();
		// The DTO's object supplies only the id. The persistent instance is loaded so that its
		// links and origin reflect the database.
		bean = dao.load(MovimentoBancario.class, bean.getIdMovimentoBancario());
		geracaoValorFluxoService.excluirValorFluxoGerado(bean);
		if (bean.getMovimentoBancarioOrig() != null) {
			MovimentoBancario movimentoPai = bean.getMovimentoBancarioOrig();
			// The copy is deleted before the original it references through movimentoBancarioOrig.
			dao.delete(bean);
			dao.delete(movimentoPai);
			geracaoValorFluxoService.excluirValorFluxoGerado(movimentoPai);
		}else{
			deletaMovimentoBancarioVinculadoSeExistir(bean);
			dao.delete(bean);
		}
		// Reads the origin from the loaded instance, which was already passed to delete.
		if(bean.getOrigemPreLancamento() != null){
			origemPreLancamentoFacadeInterface.deleteReverseCancelNullify(definitionDTO);
		}
	}
	
	/**
	 * Lists movements with a supplier whose operation type has escritural flag 'T' or 'D' and
	 * whose situation code is '3'. A movement is excluded when it is already linked to a
	 * remittance that meets the subquery's situation condition. Optional conditions are added only
	 * for non-null map values, and the map goes to the query unchanged.
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoBancario> getDocTed(HashMap<String, Object> params, Empresa empresa) {

		StringBuffer hql = new StringBuffer();
		hql.append("select moba  ");
		hql.append("from  MovimentoBancario as moba ");
		hql.append("inner join moba.fornecedor as forn ");
		hql.append("inner join moba.tipoOperacaoBanco as tiob ");
		hql.append("where (tiob.dmPagamentoEscritural = 'T' ");
		hql.append("or tiob.dmPagamentoEscritural = 'D') ");
		hql.append("and moba.dmSituacao = '3' ");

		hql.append("and not exists (select moba2 ");
		hql.append("\t\t\t\tfrom RemessaMovimentoBancario as remo ");
		hql.append("\t\t\t\tinner join remo.remessaPagamento as rema ");
		hql.append("\t\t\t\tinner join remo.movimentoBancario as moba2 ");
		hql.append("\t\t\t\twhere moba2.idMovimentoBancario = moba.idMovimentoBancario and  ");
		hql.append("\t\t\t\t(rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and moba2.dmSituacao = '0' )) ) ");

		if (params.get("CD_FORNECEDOR") != null) {
			hql.append("and forn.cdPessoa = :CD_FORNECEDOR ");
		}
		// The date range is added only when both DATA_INICIAL and DATA_FINAL are present.
		if ((params.get("DATA_INICIAL") != null) && (params.get("DATA_FINAL") != null)) {
			hql.append("and moba.dtMovimentoBancario between  :DATA_INICIAL and  :DATA_FINAL ");
		}

		// The result's supplier, supplier account, account and operation type are loaded.
		List<MovimentoBancario> result = (List<MovimentoBancario>) dao.namedQuery(hql.toString(), params);
		for (MovimentoBancario moba : result) {
			dao.initialize(moba.getFornecedor());
			dao.initialize(moba.getContaCorrenteForn());
			dao.initialize(moba.getContaCorrente());
			dao.initialize(moba.getTipoOperacaoBanco());
			if (moba.getTipoOperacaoBanco() != null) {
				dao.initialize(moba.getTipoOperacaoBanco().getDmPagamentoEscritural());
			}
		}
		return result;
	}

	/**
	 * Returns the distinct links between one payment remittance and its movements whose remittance
	 * situation passes the condition below.
	 */
	@SuppressWarnings("unchecked")
	public List<RemessaMovimentoBancario> buscaMovtosRemessasJaCriados(RemessaPagamento remessaPagamento) throws AntaraException {
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct remo ");
		hql.append("from RemessaMovimentoBancario as remo ");
		hql.append("inner join remo.remessaPagamento as repa ");
		hql.append("inner join remo.movimentoBancario as moba ");
		hql.append("where 1=1 ");
		hql.append("and repa.idRemessaPagamento = ? ");
		hql.append("and (repa.dmSituacao <> 'C' or (repa.dmSituacao = 'R' and moba.dmSituacao = '3' )) ");
		params.add(remessaPagamento.getIdRemessaPagamento());

		List<RemessaMovimentoBancario> listRemessasMovtosBancarios = (List<RemessaMovimentoBancario>) dao.query(hql.toString(), params.toArray());
		return listRemessasMovtosBancarios;
	}


	/**
	 * Returns the distinct movements linked to a remittance, with supplier account, account,
	 * supplier and operation type loaded.
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoBancario> buscaMovtosBancariosDaRemessa(Integer idRemessa) throws PersistenceMechanismException {
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct moba ");
		hql.append("from RemessaMovimentoBancario as remo ");
		hql.append("inner join remo.remessaPagamento as repa ");
		hql.append("inner join remo.movimentoBancario as moba ");
		hql.append("where 1=1 ");
		hql.append("and repa.idRemessaPagamento = ? ");
		params.add(idRemessa);

		List<MovimentoBancario> listMobas = (List<MovimentoBancario>) dao.query(hql.toString(), params.toArray());
		for (MovimentoBancario moba : listMobas) {
			dao.initialize(moba.getContaCorrenteForn());
			dao.initialize(moba.getContaCorrente());
			dao.initialize(moba.getFornecedor());
			dao.initialize(moba.getTipoOperacaoBanco());
		}
		return listMobas;
	}


	/**
	 * Lists movements with situation codes '0', '2', '4' or '5', dated within the filter's
	 * inclusive range. The filter can narrow them by movement index, company code, operation type
	 * range and carrier range. Account, agency and carrier are left joins, so movements without an
	 * account stay in the result unless a carrier range is given, whose condition drops them.
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoBancario> reportMovimentoBancarioPorTipoOperacao(MovimentacaoFinanceiraPorTipoOperacaoFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select moba ");
		hql.append("from MovimentoBancario as moba ");
		hql.append("inner join moba.tipoOperacaoBanco as tiob ");
		hql.append("inner join moba.empresa as empr  ");
		hql.append("left join moba.contaCorrente as coco ");
		hql.append("left join coco.agencia as agen ");
		hql.append("left join agen.portador as port ");
				
		hql.append("where moba.dmSituacao in ('0','2','4','5') ");
		hql.append("and moba.dtMovimentoBancario between :dtInicio and :dtFinal ");
		parameters.put("dtInicio", filter.getDtInicio());
		parameters.put("dtFinal", filter.getDtFinal());

		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null){
			if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())){
				// When the filter index is the company's index, movements with no index of their
				// own are included as company-index movements.
				hql.append(" and (moba.indiceEconomico is null or moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
			}else{
				hql.append(" and moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
			}
			parameters.put("idIndiceEconomico", indiceFiltro.getIdIndiceEconomico() );
		}
	
		
		if(filter.getEmpresa() != null){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa() );
		}

		// Empty range strings skip their conditions, so no operation type or carrier restriction
		// applies.
		if (StringUtils.isNotEmpty(filter.getCdTipoOperacao())){
			parser.parse("tiob.idTipoOperacaoBco", filter.getCdTipoOperacao(), true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getCdPortador())){
			parser.parse("port.cdPortador", filter.getCdPortador(), true);
			hql.append(" and " + parser.hql());
		}

		return (List<MovimentoBancario>) dao.namedQuery(hql.toString(), parameters);
	}
	
	/**
	 * Returns the movements that point at the given accounting origin. No associations are
	 * initialized.
	 */
	public List<MovimentoBancario> findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento)
	{
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoBancario.class);
		criteria.add(Restrictions.eq("origemPreLancamento", origemPreLancamento));
		return dao.findByDetachedCriteria(criteria);
	}
	
	/**
	 * Returns the per-carrier balances from buscaSaldosPorBanco as they are.
	 */
	public List<MovimentoBancarioReport> getDisponibilidadeBancariaPorBanco(MovimentoBancarioReportFilter filter) {
		List<MovimentoBancarioReport> saldos = buscaSaldosPorBanco(filter);
		
		return saldos;	
	}
	/**
	 * Sums, per carrier name pair, credits minus debits of index rows dated up to and including
	 * dtFinal, selected under the aliases saldoInicial, nmPortador and nmFantasia. Only rows in
	 * the account's own index count, and amounts are not converted to a common currency. For
	 * example, a carrier whose accounts have credits 1000 and debits 250 reports 750.
	 */
	private List<MovimentoBancarioReport> buscaSaldosPorBanco(MovimentoBancarioReportFilter filter) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select  SUM(CASE WHEN tiob.dmDebitoCredito = 'C' THEN idx.vlMovimento "); 
		hql.append("                  WHEN tiob.dmDebitoCredito = 'D' THEN -idx.vlMovimento END) as saldoInicial, "); 
		hql.append("                  port.nmRazaoSocial as nmPortador, "); 
		hql.append("                  port.nmFantasia as nmFantasia ");
		hql.append(" from MovimentoBancario as moba                       ");
		hql.append(" left join moba.contaCorrente as coco                 ");
		hql.append(" inner join moba.movimentosBancariosIdx as idx        ");
		hql.append(" left join idx.parametroIndexador as pain            ");
		hql.append(" left join pain.indiceEconomico    as inec            ");
		hql.append(" left join moba.tipoOperacaoBanco  as tiob            ");
		hql.append(" left join moba.contaCorrente      as coco            ");
		hql.append(" left join coco.indiceEconomico    as inco            ");
		hql.append(" left join coco.agencia            as agen            ");
		hql.append(" left join agen.portador           as port            ");
		hql.append(" left join moba.empresa            as empr            ");
		hql.append(" where moba.dtMovimentoBancario <= :dtFinal ");
		params.put("dtFinal", filter.getDtFinal());
		
		if(filter.getEmpresaLogada() != null){
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa() );
		} 
		
		// The path through coco.indiceEconomico acts as an inner join, so movements whose account
		// has no index, or that have no account, drop out of the balances.
		hql.append(" and idx.parametroIndexador.indiceEconomico.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");
		
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (moba.indiceEconomico is null or moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
			} else {
				hql.append(" and moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
			}
			params.put("idIndiceEconomico", indiceFiltro.getIdIndiceEconomico());
		}
		
		// Grouping by both names gives one line per distinct carrier name pair, ordered by company
		// name.
		hql.append(" group by port.nmRazaoSocial, port.nmFantasia ");
		
		hql.append(" order by port.nmRazaoSocial ");
		
		List<MovimentoBancarioReport> result = dao.namedQuery(MovimentoBancarioReport.class, hql.toString(), params );
		
		return result;
	}
}
