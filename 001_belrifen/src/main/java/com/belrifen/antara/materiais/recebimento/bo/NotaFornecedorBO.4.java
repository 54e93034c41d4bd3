package com.belrifen.antara.materiais.recebimento.bo;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.ProdutoSemSaldoEstoqueException;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaEntradaEscritaBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.nota.util.QuantidadeTributavelFactory;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.LogNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoEstoqueNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.service.DivergenciaNotaFornecedorService;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import org.hibernate.collection.PersistentBag;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class NotaFornecedorBO extends BOTemplate {
	
	@Resource
	private EstoqueBO estoqueBO;

	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	
	@Resource
	private BeneficiamentoBO beneficiamentoBO;
	
	@Resource
	private NotaEntradaEscritaBO notaEntradaEscritaBO;

	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;
	
	@Resource
	private OrigemPreLancamentoNotaFornecedorBuilder origemPreLancamentoNotaFornecedorBuilder;
	
	@Resource
	private DivergenciaNotaFornecedorService divergenciaNotaFornecedorService;
	
	@Resource(name="FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	private void anulaPreLancamentos(String dmExcluiAnula, OrigemPreLancamentoDefinitionDTO<?> definitionDTO, NotaFornecedor notaFornecedor) {
		this.origemPreLancamentoBO.excluiAnulaPreLancamentosNotaFornecedor(notaFornecedor, dmExcluiAnula, definitionDTO);
	}
	
	private void anulaNotaFornecedor(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
		// "E" deletes the nota, "C" keeps it with situation "9" and the NF-e cancelled, and any
		// other value reopens it: situation "0", or "1" when its tipo de nota prints ("S"), with
		// the NF-e approved and the nota no longer released.
		if("E".equals(dmExcluiAnula)) {
			this.dao.delete(notaFornecedor);
		} else if ("C".equals(dmExcluiAnula)) {
			notaFornecedor.setDmSituacao("9");
			if(notaFornecedor.getNotaFiscalEntrada() != null) {
				notaFornecedor.getNotaFiscalEntrada().setSituacaoNFe(SituacaoNFe.CANCELADA);
			}
			this.dao.save(notaFornecedor);
		} else {
			notaFornecedor.setDmSituacao("0");
			if("S".equals(notaFornecedor.getTipoNota().getDmImprime())) {
				notaFornecedor.setDmSituacao("1");
			}
			if(notaFornecedor.getNotaFiscalEntrada() != null) {
				notaFornecedor.getNotaFiscalEntrada().setSituacaoNFe(SituacaoNFe.APROVADA);
			}

			notaFornecedor.setDmNotaLiberada("N");
			
			this.dao.save(notaFornecedor);
		}
	}
	
	private void anulaMovimentosPedidosCompras(List<MovtoPedidoCompra> movtosPedidosCompras) {
		this.removeMovimentoPedidoCompra(movtosPedidosCompras);
	}
	
	/**
	 * Rateio links are only undone for "E" and "C"; any other value leaves them untouched.
	 */
	private void anulaNotasRateios(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
		if("E".equals(dmExcluiAnula) || "C".equals(dmExcluiAnula)) {
			Iterator<NotaFornecedor> i = notaFornecedor.getNotasFornecedoresRateios().iterator();
			while (i.hasNext()) {
				NotaFornecedor notaRateanda = i.next();
				notaRateanda.setNotaFornecedorRateio(null);
				// Removal goes through the iterator so the rateio collection can be emptied while
				// it is being walked.
				i.remove();
				this.dao.save(notaRateanda);
			}
		}
	}
	
	private void anulaMovimentosEstoques(NotaFornecedor notaFornecedor) {
		
		/* Cancela os movimentos de consumo direto dos itens da nota */
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			List<MovimentoEstoqueNotaFiscal> movimentosEstoquesItensNotasFornecedores = itemNota.getMovimentosEstoquesItensNotasFornecedores();
			if(CollectionsUtil.isNotEmpty(movimentosEstoquesItensNotasFornecedores)) {
				for (MovimentoEstoqueNotaFiscal movimentoEstoqueNotaFiscal : movimentosEstoquesItensNotasFornecedores) {
					MovimentoEstoque movimentoConsumoDireto = movimentoEstoqueNotaFiscal.getMovimentoEstoque();
					// Only movements still in situation "N" are cancelled; a null movement or any
					// other situation is skipped.
					if(	movimentoConsumoDireto != null && "N".equals(movimentoConsumoDireto.getDmSituacao())) {
						movimentoEstoqueService.cancelarMovimentoEstoque(movimentoConsumoDireto);
					}
				}
			}
		}
		
		List<ProdutoSemSaldoEstoqueException> exceptions = new ArrayList<>();
		/* Cancela os movimentos de estoque dos itens de entrada da nota */
		for (ItemEstoqueItf itemEstoqueEntrada : notaFornecedor.getList()) {
			Iterator<MovimentoEstoque> ite = itemEstoqueEntrada.buscaMovimentosEstoques().iterator();
			while(ite.hasNext()) {
				MovimentoEstoque mov = ite.next();
				
				// A ProdutoSemSaldoEstoqueException is collected instead of thrown, so the
				// remaining movements are still cancelled before the whole list is checked at the
				// end.
				try {
					if("N".equals(mov.getDmSituacao())) {
						movimentoEstoqueService.cancelarMovimentoEstoque(mov);
					}
				}  catch (ProdutoSemSaldoEstoqueException e) {
					exceptions.add(e);
				}
			}
		}
		
		
		/* Cancela e remove os movimentos de estoque ligados aos itens da nota */
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			// Unlike the first pass over these same links, a cancelled movement is also unlinked
			// from the item here; entries whose movement is not "N" stay attached.
			Iterator<MovimentoEstoqueNotaFiscal> iterator = itemNota.getMovimentosEstoquesItensNotasFornecedores().iterator();
			while(iterator.hasNext()) {
				MovimentoEstoqueNotaFiscal movimentoEstoqueNotaFiscal = iterator.next();

				try { 
					if("N".equals(movimentoEstoqueNotaFiscal.getMovimentoEstoque().getDmSituacao())) {
						movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoqueNotaFiscal.getMovimentoEstoque());
						iterator.remove();
					}
				} catch (ProdutoSemSaldoEstoqueException e) {
					exceptions.add(e);
				}
				
			}
		}
		// All stock shortages gathered in the loops above are handed over together here, after
		// every cancellation has been attempted.
		this.estoqueBO.consisteProdutosSemSaldo(exceptions);
	}
	
	private void anulaBeneficiamentos(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
		if("E".equals(dmExcluiAnula) || "C".equals(dmExcluiAnula)) {
			// The cast needs getBeneficiamentos() to be a Hibernate PersistentBag, that is, a
			// collection loaded from the session; any other list type throws ClassCastException.
			this.beneficiamentoBO.excluiBeneficiamento((PersistentBag) notaFornecedor.getBeneficiamentos());
		} else {
			this.beneficiamentoBO.estornaBeneficiamento(this.dao, notaFornecedor.getBeneficiamentos());
		}
		
		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			if( itemNotaFornecedor.getMovimentosBeneficiamentosRetornos() == null || 
					itemNotaFornecedor.getMovimentosBeneficiamentosRetornos().size() <= 0) {
				continue;
			}
			
			if("E".equals(dmExcluiAnula) || "C".equals(dmExcluiAnula)) {
				beneficiamentoBO.estornaMovimentosRetornos(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
				beneficiamentoBO.cancelaMovimentosRetornos(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
				// Removing the list from itself empties it once its returns have been reversed and
				// cancelled.
				itemNotaFornecedor.getMovimentosBeneficiamentosRetornos().removeAll(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
			} else {
				this.beneficiamentoBO.estornaMovimentosRetornos(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
			}
		}
		// The flush writes all the beneficiamento changes before the caller goes on.
		this.dao.flush();
	}
	
	private void anulaLiberacaoEscrita(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
		// With "C" the escrita entries are kept, marked unreleased and with situation "9"; any
		// other value unlinks and deletes them.
		if("C".equals(dmExcluiAnula)) {
			if(notaFornecedor.getNotasEntradasEscritas() != null) {
				for (NotaEntradaEscrita notaEntradaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
					notaEntradaEscrita.setDmNotaLiberada("N");
					notaEntradaEscrita.setDmSituacao("9");
					this.dao.save(notaEntradaEscrita);
				}
			}
		} else { 
			if(notaFornecedor.getNotasEntradasEscritas() != null) {
				@SuppressWarnings("unchecked")
				Iterator<NotaEntradaEscrita> iter = notaFornecedor.getNotasEntradasEscritas().iterator();
				while(iter.hasNext()) {
					NotaEntradaEscrita notaEntradaEscrita = iter.next();
					// The link back to the nota is cleared before the delete, and the entry is
					// taken out of the collection only after the delete call.
					notaEntradaEscrita.setNotaFornecedor(null);
					this.notaEntradaEscritaBO.delete(notaEntradaEscrita);
					iter.remove();
				}
			}
		}
	}
	
	/**
	 * Cancela uma nota fornecedor que nao esta liberada pela entrada escrita.
	 * 
	 * @param idNotaFornecedor
	 * @param definitionDTO
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void cancelaNotaNaoLiberado(Integer idNotaFornecedor, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
		NotaFornecedor notaFornecedor = this.dao.load(NotaFornecedor.class, idNotaFornecedor);
		
		Stream<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores().stream();
		
		List<MovtoPedidoCompra> movtosPedidosCompras = itensNotasFornecedores
				.flatMap(item -> item.getMovtosPedidosCompras().stream())
				.collect(Collectors.toList());
		// The purchase-order movements are collected before the merge, from the entity returned by
		// load, so the list does not depend on the merged copy.
		notaFornecedor = (NotaFornecedor) this.dao.merge(notaFornecedor);		
		this.anulaLiberacaoEscrita("C", notaFornecedor);
		// The fiscal-escrita entries are only marked cancelled ("C"), but the pre-lancamentos are
		// passed "E" and so are handled as a deletion.
		this.anulaPreLancamentos("E", definitionDTO, notaFornecedor);
		// The flush writes the escrita cancellation and the pre-lancamento removal before the
		// purchase-order movements are removed.
		this.dao.flush();
		this.anulaMovimentosPedidosCompras(movtosPedidosCompras);
	}
	
	/**
	 * salva um LOG da nota fornecedor
	 * 
	 * @param notaFornecedor
	 * @throws AntaraException
	 */
	private void saveLog(NotaFornecedor notaFornecedor) throws AntaraException{
		LogNotaFornecedor log = new LogNotaFornecedor();
		try {
			BeanUtils.copyByReflection(notaFornecedor, log);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		this.dao.save(log);
	}

	/**
	 * Salva a nota fornecedor, consistindo que uma nota nova nao esteja duplicada
	 * 
	 * @param notaFornecedor
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente, Boolean alteraPreLancamento, UsuarioAntara usuarioFinalizador) throws AntaraException {
		try {
			// Only a new nota, one with no id yet, is checked for duplicates; an existing nota is
			// saved without this check.
			if(notaFornecedor.getIdNotaFornecedor() == null) {
				if(verificaUnicidade(notaFornecedor)) {
					throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);
				}
			}
			// With no index supplied, the index is taken from the nota itself (see
			// indiceCorrenteDaNota).
			if( indiceCorrente == null ) {
				indiceCorrente = this.indiceCorrenteDaNota(notaFornecedor);
			}
			
			ManutencaoRetornoBeneficiamento manutencaoRetornoBeneficiamento = new ManutencaoRetornoBeneficiamento(this.dao);
			manutencaoRetornoBeneficiamento.registraItensBeneficiamentos(notaFornecedor);
			
			// The flush writes the beneficiamento records before the rateio, transport and stock
			// steps that follow.
			this.dao.flush();
			
			this.manutencaoNotasRateios(notaFornecedor);
			this.manutencaoNotasTransportes(notaFornecedor);
			
			this.manutencaoEstoqueItemNotaFornecedor(notaFornecedor);
			
			this.manutencaoBeneficiamentos(notaFornecedor);
			/* 
			 * Gera os indexadores do estoque do beneficiamento
			 */
			this.geraIndexadoresEstoqueBeneficiamento(notaFornecedor);
			
			/*
			 * GERA OS MOVIMENTOS DE beneficiamento de transferencia de estoques
			 */
			this.geraMovimentosBeneficiamentosTransferenciaEstoque(notaFornecedor);
		
			// Orphans are deleted and flushed before trimUK and before the pre-lancamento origin
			// is rebuilt from the nota.
			this.dao.deleteOrphansFirst(notaFornecedor);
			
			this.dao.flush();

			notaFornecedor.trimUK();
						
			/* Manutencao OrigemPreLancamento, deletando, se necessario, a atual e atribuindo a nova */
			this.manutencaoOrigemPreLancamento(notaFornecedor, alteraPreLancamento);
			
			/* 
			 * Salva a quantidade tributavel dos itens  
			 */
			QuantidadeTributavelFactory quantidadeTributavelFactory = new QuantidadeTributavelFactory(this.fatorConversaoBO);
			// The taxable quantities are converted before the first save, so the divergences and
			// the payable titles are worked out from saved values.
			quantidadeTributavelFactory.create(notaFornecedor).convert();
			
			/* atualiza a nota */
			this.saveNotaFornecedor(notaFornecedor);
			
			/* 
			 * GERA DIVERGENCIAS 
			 */
			this.divergenciaNotaFornecedorService.geraDivergencias(notaFornecedor, indiceCorrente);
			
			/* salva parcelas e titulo a pagar */
			this.salvaTitulosPagarNota(notaFornecedor);
			
			/* Atualiza imposto de renda do titulo a pagar */
			this.atualizaVlImpostoDeRenda(notaFornecedor, indiceCorrente);
			
			/* 
			 * Salva a nota fornecedor novamente
			 */
			this.saveNotaFornecedor(notaFornecedor);
			
			/* Finaliza a nota de entrada */
			this.finalizaNotaEntrada(notaFornecedor, usuarioFinalizador);
			
			/* ATUALIZA O TOTAL RETORNO EM BENEFICIAMENTOS */
			manutencaoRetornoBeneficiamento.updateQuantidadeRetornoItemBeneficiamento();
			
			
		} catch (AntaraException e) {
			// The exception is printed and then thrown again, so the caller still receives it.
			e.printStackTrace();
			throw e;
		}
	}
	
	public void manutencaoBeneficiamentos(NotaFornecedor notaFornecedor) {
		ManutencaoBeneficiamentosNotaFornecedor.create()
			.inject(this.dao)
			.manutencaoBeneficiamentos(notaFornecedor);
	}
	
	private void saveNotaFornecedor(NotaFornecedor notaFornecedor) {
		this.dao.save(notaFornecedor);
		this.dao.flush();
	}

	private void geraMovimentosBeneficiamentosTransferenciaEstoque(NotaFornecedor notaFornecedor) {
		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			if(CollectionsUtil.isNotEmpty(itemNotaFornecedor.getEstoqueBeneficiamentos())) {
				for (EstoqueBeneficiamento estoqueBeneficiamento : itemNotaFornecedor.getEstoqueBeneficiamentos()) {						
					estoqueBeneficiamento.gerarMovimentosEstoquesBeneficiamentos();
				}
			}
		}
	}
	
	
	private void manutencaoEstoqueItemNotaFornecedor(NotaFornecedor notaFornecedor) {
		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			/* sem data de recebimento, usa a data atual */
			this.estoqueBO.criaEstoqueItemIdx(itemNotaFornecedor, notaFornecedor.getEmpresa(), (notaFornecedor.getDtRecebimento() == null ? new LocalDate() : notaFornecedor.getDtRecebimento()) );
		}
	}
	
	/**
	 * Verifica se ja existe nota com o mesmo numero, serie, empresa, emitente e especie
	 * 
	 * @param notaFornecedor
	 * @return true se a nota ja existe
	 */
	public boolean verificaUnicidade(NotaFornecedor notaFornecedor) {
		StringBuffer hql = new StringBuffer();		
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select count(*) "); 
		hql.append(" from NotaFornecedor as nofo "); 
		hql.append(" where nofo.nrNotaFiscalFornecedor = ? "); 
		
		params.add(notaFornecedor.getNrNotaFiscalFornecedor());
		
		// A blank or null series matches only notas with a null or all-blank series; for example,
		// a new nota with series "  " finds an existing one with a null series.
		if(notaFornecedor.getNrSerieFornecedor() != null && !"".equals(notaFornecedor.getNrSerieFornecedor().trim())) {
			hql.append(" and nofo.nrSerieFornecedor = ? ");
			params.add(notaFornecedor.getNrSerieFornecedor());
		} else {
			// This branch names the column nr_serie_fornecedor directly, not the mapped property.
			hql.append(" and (nofo.nrSerieFornecedor is null or TRIM(nr_serie_fornecedor) = '')");
		}
		
		hql.append(" and nofo.empresa = ? "); 
		params.add(notaFornecedor.getEmpresa());
		hql.append(" and nofo.emitente = ? "); 
		params.add(notaFornecedor.getEmitente());
		
		// Without a species, notas of every species count as duplicates.
		if(notaFornecedor.getEspecieNotaFiscal() != null) {
			hql.append(" and nofo.especieNotaFiscal = ? "); 
			params.add(notaFornecedor.getEspecieNotaFiscal());			
		}
		
		Long result = (Long) this.dao.uniqueResult(hql.toString(), params.toArray());
		// A null count counts as no duplicate.
		return (result != null && result > 0);
	}
	
	/**
	 * Verifica se existe outra nota, de tipo que imprime, com o mesmo numero, serie,
	 * empresa e emitente
	 * 
	 * @param notaFornecedor
	 * @return true se existe outra nota
	 */
	public boolean verificaUnicidadeLiberacao(NotaFornecedor notaFornecedor, Integer IdNotaFornecedor) {
		StringBuffer hql = new StringBuffer();		
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select count(*) "); 
		hql.append(" from NotaFornecedor as nofo "); 
		hql.append(" inner join nofo.tipoNota tino ");
		// The nota being released is excluded by its own id, so it never counts as a duplicate of
		// itself.
		hql.append(" where nofo.idNotaFornecedor <> ? ");
		params.add(IdNotaFornecedor);
		hql.append(" and nofo.nrNotaFiscalFornecedor = ? "); 
		
		params.add(notaFornecedor.getNrNotaFiscalFornecedor());
		
		if(notaFornecedor.getNrSerieFornecedor() != null && !"".equals(notaFornecedor.getNrSerieFornecedor().trim())) {
			hql.append(" and nofo.nrSerieFornecedor = ? ");
			params.add(notaFornecedor.getNrSerieFornecedor());
		} else {
			// Unlike verificaUnicidade, an all-blank stored series is not treated here the same as
			// null.
			hql.append(" and nofo.nrSerieFornecedor is null ");
		}
		
		hql.append(" and nofo.empresa = ? "); 
		params.add(notaFornecedor.getEmpresa());
		hql.append(" and tino.dmImprime = 'S' ");
		hql.append(" and nofo.emitente = ? "); 
		params.add(notaFornecedor.getEmitente());
		
		Long result = (Long) this.dao.uniqueResult(hql.toString(), params.toArray());
		return (result != null && result > 0);
	}

	private IndiceEconomico indiceCorrenteDaNota(NotaFornecedor notaFornecedor) throws AntaraException {
		// The nota's own index is used only when the currency type is not "N" and the nota has an
		// index; in every other case the company's index is used.
		if(!"N".equals(notaFornecedor.getDmTipoMoeda())) {
			if(notaFornecedor.getIndiceEconomico() != null) {
				return notaFornecedor.getIndiceEconomico();
			}
		}
		
		return this.indiceEconomicoBO.get(notaFornecedor.getEmpresa());
		
	}

	private void manutencaoNotasRateios(NotaFornecedor notaFornecedor) throws AntaraException {
		// The removed rateio notas are found by comparing the snapshot from the last load with the
		// current bag, so this only runs for a loaded PersistentBag. Notas dropped from the bag
		// are detached here.
		if(notaFornecedor.getNotasFornecedoresRateios() instanceof PersistentBag) {			
			@SuppressWarnings("unchecked")
			List<NotaFornecedor> notas = (List<NotaFornecedor>) ((PersistentBag) notaFornecedor.getNotasFornecedoresRateios()).getStoredSnapshot(); 

			if(CollectionsUtil.isEmpty(notas)) return;
			
			for (NotaFornecedor notaFornecedorRateiro : notas) {
				if(!notaFornecedor.getNotasFornecedoresRateios().contains(notaFornecedorRateiro)) {
					notaFornecedorRateiro.setNotaFornecedorRateio(null);
					this.dao.update(notaFornecedorRateiro);
				}
			}
		}
	}
	
	private void manutencaoNotasTransportes(NotaFornecedor notaFornecedor) throws AntaraException {
		if(notaFornecedor.getNotasFornecedoresTransportes() instanceof PersistentBag) {
			@SuppressWarnings("unchecked")
			List<NotaFornecedor> notas = (List<NotaFornecedor>) ((PersistentBag) notaFornecedor.getNotasFornecedoresTransportes()).getStoredSnapshot(); 
			// Unlike the rateio case, an empty snapshot is not returned early here; the loop then
			// simply does nothing.
			for (NotaFornecedor notaFornecedorTransporte : notas) {
				if(!notaFornecedor.getNotasFornecedoresTransportes().contains(notaFornecedorTransporte)) {
					notaFornecedorTransporte.setNotaFornecedorTransporte(null);
					this.dao.update(notaFornecedorTransporte);
				}
			}
		}
	}

	/**
	 * Faz a manutencao de origem pre lancamento: se alteraPreLancamento for 'true', gera e salva uma
	 * nova origem e remove a atual, desvinculando-a dos itens da nota
	 * 
	 * @param notaFornecedor
	 */
	private void manutencaoOrigemPreLancamento(NotaFornecedor notaFornecedor, Boolean alteraPreLancamento) throws AntaraException {
		// Unboxing means a null alteraPreLancamento throws NullPointerException.
		if(alteraPreLancamento){
			// The current origin is captured before the build so it can be told apart from the new
			// one.
			OrigemPreLancamento origemStored = notaFornecedor.getOrigemPreLancamento();
			
			OrigemPreLancamento origemPreLancamento = this.origemPreLancamentoNotaFornecedorBuilder.build(notaFornecedor);
			if(origemPreLancamento != null) this.origemPreLancamentoBO.save(origemPreLancamento);
			
			
			if(origemStored != null) {
				for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
					if(origemStored.equals(itemNotaFornecedor.getOrigemPreLancamento())) {
						// Items still pointing to the old origin are unlinked before it is
						// deleted.
						itemNotaFornecedor.setOrigemPreLancamento(null);
					}
				}
				
				this.origemPreLancamentoBO.delete(origemStored);
			}
		}
	}

}
