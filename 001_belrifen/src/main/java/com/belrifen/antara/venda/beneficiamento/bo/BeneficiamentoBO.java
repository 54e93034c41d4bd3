/*
 * Provides the business operations for beneficiamento records. A header holds items; each item
 * holds movements, and each level has rows for indexer values and taxes. The code loads these
 * records with their associations initialized, searches them, saves them after recalculating
 * return totals and situation, and sets the launched and released flags when linked invoices are
 * posted, reversed or cancelled. Every save path runs atualizaBeneficiamento, which calls
 * atualizaItemBeneficiamentoRetorno for each item to add up its effective return movements. Some
 * methods assign a DaoManager argument to the inherited dao field, and indiceEconomicoBO is
 * created lazily and kept between calls.
 */
package com.belrifen.antara.venda.beneficiamento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.BeneficiamentoRetornoDTO;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImposto;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImpostoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoPesquisaResultado;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoImposto;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoImpostoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.NotaFornecedorBeneficiamentoView;
import com.belrifen.antara.venda.beneficiamento.domain.PesquisaItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.collection.PersistentBag;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

/**
 * Every query, load, lock, flush and save here goes through the dao field inherited from
 * BOTemplate. Because of that, methods that replace dao change which DaoManager all later calls on
 * the same instance use.
 */
public class BeneficiamentoBO extends BOTemplate {

	/**
	 * Created on first use by initializeIndiceEconomicoBO and then reused. It is passed to the
	 * return value calculator and used for the multi-currency tax conversion in
	 * atualizaItemBeneficiamentoRetorno.
	 */
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Loads the header by id and initializes its whole association graph through
	 * initializeBeneficiamento, so callers can read items, movements, notes and people without
	 * triggering further lazy loads.
	 */
	public Beneficiamento get(Integer idBeneficiamento) throws AntaraException {
		Beneficiamento beneficiamento = dao.load(Beneficiamento.class, idBeneficiamento);
		initializeBeneficiamento(beneficiamento);
		return beneficiamento;
	}

	/**
	 * Walks the header's associations and forces each proxy or collection to load. Header-level
	 * references come first, then every item with its lot, production order, notes, indexer rows,
	 * taxes and movements.
	 */
	private void initializeBeneficiamento(Beneficiamento beneficiamento) {
		dao.initialize(beneficiamento.getEmpresa());
		
		dao.initialize(beneficiamento.getIndiceEconomico());
		
		dao.initialize(beneficiamento.getNotaCliente());
		// The ternary guards read the note's children only when the note itself is present. A
		// header with no client note therefore skips these paths instead of dereferencing null.
		dao.initialize(beneficiamento.getNotaCliente()==null?null:beneficiamento.getNotaCliente().getSerieNotaFiscal());
		dao.initialize(beneficiamento.getNotaCliente()==null?null:beneficiamento.getNotaCliente().getPessoa());
		dao.initialize(beneficiamento.getNotaCliente()==null?null:beneficiamento.getNotaCliente().getItensNotasClientes());
		
		dao.initialize(beneficiamento.getNotaFornecedor());
		dao.initialize(beneficiamento.getNotaFornecedor()==null?null:beneficiamento.getNotaFornecedor().getEmitente());
		dao.initialize(beneficiamento.getNotaFornecedor()==null?null:beneficiamento.getNotaFornecedor().getItensNotasFornecedores());
		
		dao.initialize(beneficiamento.getPessoaBeneficiador());
		dao.initialize(beneficiamento.getPessoaCliente());
		dao.initialize(beneficiamento.getPessoaProcedencia());
		dao.initialize(beneficiamento.getPessoaProcedencia()==null?null:beneficiamento.getPessoaProcedencia().getCidade());
		
		if (beneficiamento.getItensBeneficiamentos() != null) {
		// The item loop runs only when the item list is present. Each item is handled
		// independently, so its details, indexers, taxes and movements are all loaded in the same
		// pass.
		for (ItemBeneficiamento itemBeneficiamento : beneficiamento.getItensBeneficiamentos()) {
			initializeDetalhe(itemBeneficiamento.getClasse());
			initializeDetalhe(itemBeneficiamento.getEstadoPele());
			initializeDetalhe(itemBeneficiamento.getSubTipo());
			initializeDetalhe(itemBeneficiamento.getTamanho());
			initializeDetalhe(itemBeneficiamento.getTipoPelo());
			
			// The lot's expediente company is reached only when the item has a lot.
			dao.initialize(itemBeneficiamento.getLoteExpediente() == null ? null : itemBeneficiamento.getLoteExpediente().getExpediente().getEmpresa());
			// The batch is followed only when it is a LoteExpedienteBatch, because only that type
			// gives a path to an expediente; any other batch type yields nothing to initialize.
			dao.initialize( itemBeneficiamento.getBatch() == null ? null
						 : itemBeneficiamento.getBatch() instanceof LoteExpedienteBatch ? ((LoteExpedienteBatch) itemBeneficiamento.getBatch()).getLoteExpediente().getExpediente() : null
					);
			dao.initialize(itemBeneficiamento.getVolume());
			// The packaging is loaded only after the volume is confirmed present, since it is read
			// through the volume.
			if (itemBeneficiamento.getVolume() != null) {
				dao.initialize(itemBeneficiamento.getVolume().getEmbalagem());
			}
			dao.initialize(itemBeneficiamento.getLoteExpediente() == null ? null : itemBeneficiamento.getLoteExpediente().getLotesExpedientesIdx());			
			dao.initialize(itemBeneficiamento.getLoteExpediente() == null ? null : itemBeneficiamento.getLoteExpediente().getExpediente());
			initializeDetalhe(itemBeneficiamento.getLoteExpediente() == null ? null : itemBeneficiamento.getLoteExpediente().getAnimalBase());
			
			dao.initialize(itemBeneficiamento.getOrdemProducao());
			initializeDetalhe(itemBeneficiamento.getOrdemProducao() == null ? null : itemBeneficiamento.getOrdemProducao().getAnimalBase());
			dao.initialize(itemBeneficiamento.getOrdemProducao() == null ? null : itemBeneficiamento.getOrdemProducao().getEmpresa());
			dao.initialize(itemBeneficiamento.getOrdemProducao() == null ? null : itemBeneficiamento.getOrdemProducao().getTipoOrdemProducao());
			dao.initialize(itemBeneficiamento.getOrdemProducao() == null ? null : itemBeneficiamento.getOrdemProducao().getLetraAno());
			
			dao.initialize(itemBeneficiamento.getProduto());
			dao.initialize(itemBeneficiamento.getUnidadeMedida());
			dao.initialize(itemBeneficiamento.getUnidadeMedidaGer());
			dao.initialize(itemBeneficiamento.getItemNotaCliente());
			dao.initialize(itemBeneficiamento.getItemNotaCliente() == null ? null: itemBeneficiamento.getItemNotaCliente().getNotaCliente().getPessoa());
			dao.initialize(itemBeneficiamento.getItemNotaFornecedor());
			dao.initialize(itemBeneficiamento.getItemNotaFornecedor() == null ? null: itemBeneficiamento.getItemNotaFornecedor().getNotaFornecedor().getEmitente());
			dao.initialize(itemBeneficiamento.getItensBeneficiamentosIdx());
			
			// For each item indexer row, the economic index behind its indexer parameter is
			// loaded, so code that compares index ids later finds it populated.
			if (itemBeneficiamento.getItensBeneficiamentosIdx() != null){
				for (ItemBeneficiamentoIdx itemBeneficiamentoIdx : itemBeneficiamento.getItensBeneficiamentosIdx()) {
					dao.initialize(itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
			
			// Taxes are loaded two levels deep: the tax itself, then each of its per-indexer rows
			// and their indexer parameter.
			dao.initialize(itemBeneficiamento.getItensBeneficiamentosImpostos());
			if (itemBeneficiamento.getItensBeneficiamentosImpostos()!=null){
				for (ItemBeneficiamentoImposto itemBeneficiamentoImposto : itemBeneficiamento.getItensBeneficiamentosImpostos()) {
					dao.initialize(itemBeneficiamentoImposto.getImposto());
					dao.initialize(itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx());
					if (itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx()!=null){
						for (ItemBeneficiamentoImpostoIdx itemBeneficiamentoImpostoIdx : itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx()) {
							dao.initialize(itemBeneficiamentoImpostoIdx.getParametroIndexador());
						}
					}
				}
			}
			
			// Movements and their indexer and tax rows are loaded here. Unlike the item's own
			// collections, the movement collections are iterated without a null check.
			dao.initialize( itemBeneficiamento.getMovimentosBeneficiamentos() );
			for (MovimentoBeneficiamento movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
				for (MovimentoBeneficiamentoIdx moviBeneficiamentoIdx : movimentoBeneficiamento.getMovimentosBeneficiamentosIdx()) {
					dao.initialize(moviBeneficiamentoIdx.getParametroIndexador());
					dao.initialize(moviBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
				}
				dao.initialize( movimentoBeneficiamento.getMovimentosBeneficiamentosImpostos() );
				if (movimentoBeneficiamento.getMovimentosBeneficiamentosImpostos() != null ){
					for (MovimentoBeneficiamentoImposto moviBeneficiamentoImposto : movimentoBeneficiamento.getMovimentosBeneficiamentosImpostos()) {
						dao.initialize( moviBeneficiamentoImposto.getMovimentosBeneficiamentosImpostosIdx() );
						for (MovimentoBeneficiamentoImpostoIdx idx : moviBeneficiamentoImposto.getMovimentosBeneficiamentosImpostosIdx()) {
							dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}
			}
			
			
		}
		}
	}

	/**
	 * Deletion is allowed only when validaExclusaoBeneficiamento finds no movement already linked
	 * to a return note item. Otherwise a BusinessRuleException with the given message key is
	 * thrown and nothing is deleted.
	 */
	public void delete(Beneficiamento obj) throws AntaraException {
		if(validaExclusaoBeneficiamento(obj)){
			super.delete(obj);
		}else{
			throw new BusinessRuleException("NAO_E_POSSIVEL_EXCLUIR_BENEFICIAMENTO_QUE_JA_POSSUA_MOVIMENTOS", true);
		}
		
	}
	
	/**
	 * Returns true when no movement of any item of this header has a return note item, on either
	 * the client or the supplier side. The inner joins skip headers without items or movements,
	 * and the left joins let either return side match.
	 */
	private boolean validaExclusaoBeneficiamento(Beneficiamento beneficiamento){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select bene ");
		hql.append(" from Beneficiamento as bene ");
		hql.append(" inner join bene.itensBeneficiamentos as itbe ");
		hql.append(" inner join itbe.movimentosBeneficiamentos as mobe ");
		hql.append(" left join mobe.itemNotaClienteRetorno as itcr "); //movimento de retorno foi lancado na nota do cliente
		hql.append(" left join mobe.itemNotaFornecedorRetorno as itfr ");//movimento de retorno foi lancado na nota do fornecedor
		hql.append(" where 1 = 1 ");
		// The OR over the two left-joined return items keeps only movements whose return was
		// posted on at least one kind of note.
		hql.append(" and (itcr is not null or itfr is not null)  ");
		hql.append(" and bene.idBeneficiamento = ?  ");		
		params.add(beneficiamento.getIdBeneficiamento());
		
		List<Beneficiamento> result = dao.query(hql.toString(), params.toArray());
		
		// Any row means some movement already has a return note item, so exclusion is refused; a
		// null or empty result allows it.
		if(result != null && result.size() > 0){
			return false;
		}else{
			return true;
		}
		
	}
	
	/**
	 * Loads one item with its full header graph, then its own details, indexers, taxes and
	 * movements. It also loads the same data for the other items of the header, so the caller can
	 * read sibling items without lazy loads.
	 */
	public ItemBeneficiamento getItemBeneficiamento(Integer id) throws AntaraException {
		ItemBeneficiamento itemBeneficiamento = dao.load(ItemBeneficiamento.class, id);
		initializeBeneficiamento(itemBeneficiamento.getBeneficiamento());

		dao.initialize(itemBeneficiamento.getUnidadeMedida());
		dao.initialize(itemBeneficiamento.getUnidadeMedidaGer());
		dao.initialize(itemBeneficiamento.getItemNotaCliente());
		dao.initialize(itemBeneficiamento.getProduto());
		
		initializeDetalhe(itemBeneficiamento.getClasse());
		initializeDetalhe(itemBeneficiamento.getEstadoPele());
		initializeDetalhe(itemBeneficiamento.getTamanho());
		initializeDetalhe(itemBeneficiamento.getTipoPelo());		
		initializeDetalhe(itemBeneficiamento.getSubTipo());
		
		dao.initialize(itemBeneficiamento.getItemNotaCliente()==null?null:itemBeneficiamento.getItemNotaCliente().getNotaCliente().getPessoa());
		dao.initialize(itemBeneficiamento.getItemNotaCliente() == null ? null : itemBeneficiamento.getItemNotaCliente().getNotaCliente().getSerieNotaFiscal());
		dao.initialize(itemBeneficiamento.getItemNotaFornecedor());
		dao.initialize(itemBeneficiamento.getItemNotaFornecedor()==null?null:itemBeneficiamento.getItemNotaFornecedor().getNotaFornecedor().getEmitente());
		dao.initialize(itemBeneficiamento.getItensBeneficiamentosIdx());
		
		if (itemBeneficiamento.getItensBeneficiamentosIdx() != null){
			for (ItemBeneficiamentoIdx itemBeneficiamentoIdx : itemBeneficiamento.getItensBeneficiamentosIdx()) {
				dao.initialize(itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		
		dao.initialize(itemBeneficiamento.getItensBeneficiamentosImpostos());
		if (itemBeneficiamento.getItensBeneficiamentosImpostos()!=null){
			for (ItemBeneficiamentoImposto itemBeneficiamentoImposto : itemBeneficiamento.getItensBeneficiamentosImpostos()) {
				dao.initialize(itemBeneficiamentoImposto.getImposto());
				dao.initialize(itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx());
				if (itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx()!=null){
					for (ItemBeneficiamentoImpostoIdx itemBeneficiamentoImpostoIdx : itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx()) {
						dao.initialize(itemBeneficiamentoImpostoIdx.getParametroIndexador());
					}
				}
			}
		}
		
		
		// Each movement of this item goes through initializeMovimento, which loads every linked
		// note item, its issuer or person, and the movement's indexer and tax rows.
		dao.initialize( itemBeneficiamento.getMovimentosBeneficiamentos() );
		for (MovimentoBeneficiamento movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
			initializeMovimento(movimentoBeneficiamento);
		}
		
		// Sibling items are the other items of the same header. The comparison at the next line is
		// meant to skip the item already loaded above.
		for (ItemBeneficiamento itemBenefIrmao : itemBeneficiamento.getBeneficiamento().getItensBeneficiamentos()) {
			if (itemBenefIrmao.getIdItemBeneficiamento() != itemBeneficiamento.getIdItemBeneficiamento()){
				dao.initialize(itemBenefIrmao.getItensBeneficiamentosIdx());
				for (ItemBeneficiamentoIdx itemBenefIrmaoIdx : itemBenefIrmao.getItensBeneficiamentosIdx()) {
					dao.initialize(itemBenefIrmaoIdx.getParametroIndexador());
					dao.initialize(itemBenefIrmaoIdx.getParametroIndexador().getIndiceEconomico());				
				}	
				
				// Sibling taxes are loaded with the same two-level walk used for the item itself.
				dao.initialize(itemBenefIrmao.getItensBeneficiamentosImpostos());
				if (itemBenefIrmao.getItensBeneficiamentosImpostos()!=null){
					// The inner loop walks the sibling's taxes.
					for (ItemBeneficiamentoImposto itemBeneficiamentoImposto : itemBenefIrmao.getItensBeneficiamentosImpostos()) {
						dao.initialize(itemBeneficiamentoImposto.getImposto());
						dao.initialize(itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx());
						if (itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx()!=null){
							for (ItemBeneficiamentoImpostoIdx itemBeneficiamentoImpostoIdx : itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx()) {
							dao.initialize(itemBeneficiamentoImpostoIdx.getParametroIndexador());
							}
						}
					}
				}
				
				dao.initialize( itemBenefIrmao.getMovimentosBeneficiamentos() );
				dao.initialize( itemBenefIrmao.getMovimentosBeneficiamentos() );
				
				// Sibling movements get the same full initialization as the item's own movements.
				for (MovimentoBeneficiamento movimentoBeneficiamento : itemBenefIrmao.getMovimentosBeneficiamentos()) {					
					initializeMovimento(movimentoBeneficiamento);
				}				
			}
		}
		return itemBeneficiamento;
	}	
	
	
	/**
	 * Initializes every note-item reference a movement can hold (client and supplier remittance,
	 * client and supplier return, labour and purchase supplier items), each with its note's person
	 * or issuer and series where it applies, followed by the units of measure and the indexer and
	 * tax rows.
	 */
	private void initializeMovimento(MovimentoBeneficiamento movimentoBeneficiamento)
			throws PersistenceMechanismException {
		dao.initialize(movimentoBeneficiamento.getItemNotaClienteRemessa());
		// The note's person and series are read only when the client remittance item exists; the
		// same guard pattern is repeated for every optional note item below.
		dao.initialize(movimentoBeneficiamento.getItemNotaClienteRemessa() == null ? null : movimentoBeneficiamento.getItemNotaClienteRemessa().getNotaCliente().getPessoa());
		dao.initialize(movimentoBeneficiamento.getItemNotaClienteRemessa() == null ? null : movimentoBeneficiamento.getItemNotaClienteRemessa().getNotaCliente().getSerieNotaFiscal());
		dao.initialize(movimentoBeneficiamento.getItemNotaFornecedorRemessa());
		dao.initialize(movimentoBeneficiamento.getItemNotaFornecedorRemessa() == null ? null : movimentoBeneficiamento.getItemNotaFornecedorRemessa().getNotaFornecedor().getEmitente());
		dao.initialize(movimentoBeneficiamento.getItemNotaClienteRetorno());
		dao.initialize(movimentoBeneficiamento.getItemNotaClienteRetorno() == null ? null : movimentoBeneficiamento.getItemNotaClienteRetorno().getNotaCliente().getPessoa());
		dao.initialize(movimentoBeneficiamento.getItemNotaClienteRetorno() == null ? null : movimentoBeneficiamento.getItemNotaClienteRetorno().getNotaCliente().getSerieNotaFiscal());
		dao.initialize(movimentoBeneficiamento.getItemNotaFornecedorRetorno());
		dao.initialize(movimentoBeneficiamento.getItemNotaFornecedorRetorno() == null ? null : movimentoBeneficiamento.getItemNotaFornecedorRetorno().getNotaFornecedor().getEmitente());
		dao.initialize(movimentoBeneficiamento.getItemNotaFornecedorMo());
		dao.initialize(movimentoBeneficiamento.getItemNotaFornecedorMo() == null ? null : movimentoBeneficiamento.getItemNotaFornecedorMo().getNotaFornecedor().getEmitente());
		dao.initialize(movimentoBeneficiamento.getItemNotaFornecedorCompra());
		dao.initialize(movimentoBeneficiamento.getItemNotaFornecedorCompra() == null ? null : movimentoBeneficiamento.getItemNotaFornecedorCompra().getNotaFornecedor().getEmitente());
		dao.initialize(movimentoBeneficiamento.getUnidadeMedida());
		dao.initialize(movimentoBeneficiamento.getUnidadeMedidaGer());
		dao.initialize(movimentoBeneficiamento.getMovimentosBeneficiamentosIdx());
		// Movement indexer rows are iterated without a null check, so the collection has to be
		// present.
		for (MovimentoBeneficiamentoIdx moviBeneficiamentoIdx : movimentoBeneficiamento.getMovimentosBeneficiamentosIdx()) {
			dao.initialize(moviBeneficiamentoIdx.getParametroIndexador());
			dao.initialize(moviBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
		}
		dao.initialize( movimentoBeneficiamento.getMovimentosBeneficiamentosImpostos() );
		if (movimentoBeneficiamento.getMovimentosBeneficiamentosImpostos() != null ){
			for (MovimentoBeneficiamentoImposto moviBeneficiamentoImposto : movimentoBeneficiamento.getMovimentosBeneficiamentosImpostos()) {
				dao.initialize( moviBeneficiamentoImposto.getMovimentosBeneficiamentosImpostosIdx() );
				for (MovimentoBeneficiamentoImpostoIdx idx : moviBeneficiamentoImposto.getMovimentosBeneficiamentosImpostosIdx()) {
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
	}

	/**
	 * Prepares a movement for return processing with the caller's DaoManager. It initializes the
	 * movement, the other movements of its item, the item's product, units, notes, indexers and
	 * taxes, and the owning header with its company, items, people and economic index.
	 */
	public void initializeMovimentoRetorno(DaoManager dao, MovimentoBeneficiamento movimentoBeneficiamento) throws AntaraException {
		// Replaces the instance's dao with the one passed in. Every later call on this BO, not
		// only this method, then uses that DaoManager.
		this.dao = dao;
		initializeMovimento(movimentoBeneficiamento);
		
		ItemBeneficiamento itemBeneficiamento = movimentoBeneficiamento.getItemBeneficiamento();
		dao.initialize( itemBeneficiamento.getMovimentosBeneficiamentos() );
		
		dao.initialize(itemBeneficiamento.getProduto());
		
		dao.initialize(itemBeneficiamento.getBeneficiamento());
		dao.initialize(itemBeneficiamento.getBeneficiamento().getEmpresa());
		dao.initialize(itemBeneficiamento.getBeneficiamento().getItensBeneficiamentos());
		dao.initialize(itemBeneficiamento.getBeneficiamento().getPessoaBeneficiador() == null ? null : itemBeneficiamento.getBeneficiamento().getPessoaBeneficiador());
		dao.initialize(itemBeneficiamento.getBeneficiamento().getPessoaCliente() == null ? null : itemBeneficiamento.getBeneficiamento().getPessoaCliente());
		// The procedencia person and its city are loaded only when the header has one, because the
		// city is read through it.
		if (itemBeneficiamento.getBeneficiamento().getPessoaProcedencia() != null){
			dao.initialize(itemBeneficiamento.getBeneficiamento().getPessoaProcedencia());
			dao.initialize(itemBeneficiamento.getBeneficiamento().getPessoaProcedencia().getCidade());
			
		}
		dao.initialize(itemBeneficiamento.getBeneficiamento().getIndiceEconomico()); 
		dao.initialize(itemBeneficiamento.getUnidadeMedida());
		dao.initialize(itemBeneficiamento.getUnidadeMedidaGer());
		dao.initialize(itemBeneficiamento.getItemNotaCliente());
		dao.initialize(itemBeneficiamento.getItemNotaCliente() == null ? null: itemBeneficiamento.getItemNotaCliente().getNotaCliente().getPessoa());
		dao.initialize(itemBeneficiamento.getItemNotaCliente() == null ? null: itemBeneficiamento.getItemNotaCliente().getNotaCliente().getSerieNotaFiscal());
		dao.initialize(itemBeneficiamento.getItemNotaFornecedor());
		dao.initialize(itemBeneficiamento.getItemNotaFornecedor() == null ? null: itemBeneficiamento.getItemNotaFornecedor().getNotaFornecedor().getEmitente());
		dao.initialize(itemBeneficiamento.getItensBeneficiamentosIdx());
		if (itemBeneficiamento.getItensBeneficiamentosIdx() != null){
			for (ItemBeneficiamentoIdx itemBeneficiamentoIdx : itemBeneficiamento.getItensBeneficiamentosIdx()) {
				dao.initialize(itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		
		dao.initialize(itemBeneficiamento.getItensBeneficiamentosImpostos());
		if (itemBeneficiamento.getItensBeneficiamentosImpostos()!=null){
			for (ItemBeneficiamentoImposto itemBeneficiamentoImposto : itemBeneficiamento.getItensBeneficiamentosImpostos()) {
				dao.initialize(itemBeneficiamentoImposto.getImposto());
				dao.initialize(itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx());
				if (itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx()!=null){
					for (ItemBeneficiamentoImpostoIdx itemBeneficiamentoImpostoIdx : itemBeneficiamentoImposto.getItensBeneficiamentosImpostosIdx()) {
						dao.initialize(itemBeneficiamentoImpostoIdx.getParametroIndexador());
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<Beneficiamento> queryByExample(Beneficiamento example) throws AntaraException {
	    List<Beneficiamento> result = dao.queryByExample(Beneficiamento.class, example);

	    for (Beneficiamento beneficiamento : result) {
	    	dao.initialize(beneficiamento.getEmpresa());
		
	    	dao.initialize(beneficiamento.getIndiceEconomico());
		
	    	dao.initialize((beneficiamento.getNotaCliente() == null) ? null : beneficiamento.getNotaCliente());
	    	dao.initialize(beneficiamento.getNotaCliente() == null ? null : beneficiamento.getNotaCliente().getSerieNotaFiscal());
	    	
	    	dao.initialize(beneficiamento.getNotaFornecedor());
		    dao.initialize(beneficiamento.getPessoaBeneficiador());
		    dao.initialize(beneficiamento.getPessoaCliente());
		    dao.initialize(beneficiamento.getPessoaProcedencia());
	    }
		
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public List<Beneficiamento> queryByHQL( final Beneficiamento beneficiamento, final LocalDate dtInicial, final LocalDate dtFinal) throws AntaraException {
		List<Beneficiamento> result = new ArrayList<Beneficiamento>();
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append( "select bene " );
		hql.append( "from Beneficiamento as bene " );
		// Fetch joins load the company, the notes and each person with their addresses,
		// representative data and complement in the same query. The company is an inner join, so
		// headers without a company are never returned.
		hql.append( "inner join fetch bene.empresa as empr " );
		hql.append( "left join fetch empr.empresaImagem " );
		hql.append( "left join fetch bene.indiceEconomico " );
		hql.append( "left join fetch bene.notaCliente as nocl " );
		hql.append( "left join fetch nocl.serieNotaFiscal " );
		hql.append( "left join fetch nocl.pessoa as clie " );
		hql.append( "left join fetch clie.enderecoEntrega " );
		hql.append( "left join fetch clie.enderecoCobranca " );
		hql.append( "left join fetch clie.dadoRepresentante " );
		hql.append( "left join fetch clie.complementoPessoa " );
		hql.append( "left join fetch bene.notaFornecedor as nofo " );
		hql.append( "left join fetch nofo.emitente as emit " );
		hql.append( "left join fetch emit.enderecoEntrega " );
		hql.append( "left join fetch emit.enderecoCobranca " );
		hql.append( "left join fetch emit.dadoRepresentante " );
		hql.append( "left join fetch emit.complementoPessoa " );
		hql.append( "left join fetch bene.pessoaBeneficiador as pebe " );
		hql.append( "left join fetch pebe.enderecoEntrega " );
		hql.append( "left join fetch pebe.enderecoCobranca " );
		hql.append( "left join fetch pebe.dadoRepresentante " );
		hql.append( "left join fetch pebe.complementoPessoa " );
		hql.append( "left join fetch bene.pessoaCliente as pecl " );
		hql.append( "left join fetch pecl.enderecoEntrega " );
		hql.append( "left join fetch pecl.enderecoCobranca " );
		hql.append( "left join fetch pecl.dadoRepresentante " );
		hql.append( "left join fetch pecl.complementoPessoa " );
		hql.append( "left join fetch bene.pessoaProcedencia as pepr " );
		hql.append( "left join fetch pepr.enderecoEntrega " );
		hql.append( "left join fetch pepr.enderecoCobranca " );
		hql.append( "left join fetch pepr.dadoRepresentante " );
		hql.append( "left join fetch pepr.complementoPessoa " );
		// The company code is always bound, so the example must carry an empty-safe company:
		// getEmpresa() is read before any other check.
		hql.append( " where empr.cdEmpresa = ? " );
		hql.append( " and bene.dmNotaLiberada = 'S' " );
		hql.append( " and bene.dmLancamentoEfetivado = 'S'");
		hql.append( " and (nocl is null or nocl.dmSituacao = '1') " );
		hql.append( " and (nofo is null or nofo.dmNotaLiberada = 'S') " );
		
		params.add( beneficiamento.getEmpresa().getCdEmpresa() );
		
		// Date filters are chosen in priority order: an id wins over everything, then the
		// example's exact date, then a full dtInicial to dtFinal range. If only one bound is
		// given, it is treated as an exact date. For example, dtInicial alone matches only headers
		// dated that day.
		if ( beneficiamento.getIdBeneficiamento() != null ) {
			hql.append( " and bene.idBeneficiamento = ? " );
			params.add(beneficiamento.getIdBeneficiamento());
		} else if ( beneficiamento.getDtBeneficiamento() != null ) {
			hql.append( " and bene.dtBeneficiamento = ? " );
			params.add(beneficiamento.getDtBeneficiamento());
		} else if (( dtInicial != null ) && ( dtFinal != null )) {
			hql.append( " and bene.dtBeneficiamento between ? and ? " );
			params.add(dtInicial);
			params.add(dtFinal);
		} else if (( dtInicial != null ) && ( dtFinal == null )) {
			hql.append( " and bene.dtBeneficiamento = ? " );
			params.add(dtInicial);
		} else if (( dtInicial == null ) && ( dtFinal != null )) {
			hql.append( " and bene.dtBeneficiamento = ? " );
			params.add(dtFinal);
		}
		
		if ( beneficiamento.getDmSituacao() != null ) {
			hql.append( " and bene.dmSituacao = ? " );
			params.add(beneficiamento.getDmSituacao());
		}
		if ( beneficiamento.getDmTipoBeneficiamento() != null ) {
			hql.append( " and bene.dmTipoBeneficiamento = ? " );
			params.add(beneficiamento.getDmTipoBeneficiamento());
		}
		if ( beneficiamento.getDmTipoMoeda() != null ) {
			hql.append( " and bene.dmTipoMoeda = ? " );
			params.add(beneficiamento.getDmTipoMoeda());
		}
		// Entity-valued filters bind the entity itself as the parameter, so Hibernate compares by
		// identifier.
		if ( beneficiamento.getIndiceEconomico() != null ) {
			hql.append( " and bene.indiceEconomico = ? " );
			params.add(beneficiamento.getIndiceEconomico());
		}
		if ( beneficiamento.getNotaCliente() != null ) {
			hql.append( " and bene.notaCliente = ? " );
			params.add(beneficiamento.getNotaCliente());
		}
		if ( beneficiamento.getNotaFornecedor() != null ) {
			hql.append( " and bene.notaFornecedor = ? " );
			params.add(beneficiamento.getNotaFornecedor());
		}
		if ( beneficiamento.getPessoaBeneficiador() != null ) {
			hql.append( " and bene.pessoaBeneficiador = ? " );
			params.add(beneficiamento.getPessoaBeneficiador());
		}
		if ( beneficiamento.getPessoaCliente() != null ) {
			hql.append( " and bene.pessoaCliente = ? " );
			params.add(beneficiamento.getPessoaCliente());
		}
		if ( beneficiamento.getPessoaProcedencia() != null ) {
			hql.append( " and bene.pessoaProcedencia = ? " );
			params.add(beneficiamento.getPessoaProcedencia());
		}

		if ( beneficiamento.getNrNotaFiscal() != null ) {
			hql.append( " and bene.nrNotaFiscal = ? " );
			params.add(beneficiamento.getNrNotaFiscal());
		}
		
		// Results come grouped by beneficiamento type and then by date. queryBeneficiamentoReport
		// relies on this date order inside each type after its stable re-sort.
		hql.append(" order by bene.dmTipoBeneficiamento, bene.dtBeneficiamento");
		
	    result = dao.query( hql.toString(), params.toArray() );
	    
	    // The loop initializes the header-level associations of every result row, the same set
	    // queryByExample loads.
	    for (Beneficiamento bene : result) {
			dao.initialize(bene.getEmpresa());
			
			dao.initialize(bene.getIndiceEconomico());
		
			dao.initialize((bene.getNotaCliente() == null) ? null : bene.getNotaCliente());
			dao.initialize(bene.getNotaCliente() == null ? null : bene.getNotaCliente().getSerieNotaFiscal());
			dao.initialize(bene.getNotaFornecedor());
			dao.initialize(bene.getPessoaBeneficiador());
			dao.initialize(bene.getPessoaCliente());
			dao.initialize(bene.getPessoaProcedencia());
	    }
	    
	    
		return result;
	}	


	
	@SuppressWarnings("unchecked")
	public List<MovimentoBeneficiamento> queryMovimentosByExample(MovimentoBeneficiamento example) throws AntaraException {
		return dao.queryByExample(MovimentoBeneficiamento.class, example);
	}


	@SuppressWarnings("unchecked")
	public List<ItemBeneficiamentoIdx> createItemBeneficiamentoIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO)XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO indiceBo = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
		List<ItemBeneficiamentoIdx> result = null;
		if (list != null){
			result = new ArrayList<ItemBeneficiamentoIdx>();
			// The company's own index is fetched once, before the loop, and is used to decide
			// which parameters need a rate lookup.
			IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				ItemBeneficiamentoIdx itemBeneficiamentoIdx = new ItemBeneficiamentoIdx();
				itemBeneficiamentoIdx.setParametroIndexador(parametroIndexador);

				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
				
				Double vlIndEconomico = new Double(1d);
				
				// Only foreign indexes are looked up. For example, with a company index A and
				// parameters A and B, row A gets rate 1 and row B gets B's stored value for
				// dtCotacao.
				if(!id.getIndiceEconomico().equals(indiceEmpresa)) {
					// A failed lookup is rethrown as a BusinessRuleException with the translated
					// message saying no indexer exists for the date, so the caller sees a business
					// error and not a persistence one.
					try{
						ValorIndiceEconomico vlInd = indiceBo.get(id);
						vlIndEconomico = vlInd.getVlIndEconomico();
					}
					catch (AntaraException ex) {
						throw new BusinessRuleException(getTranslation("NAO_EXISTE_PARAMETRO_INDEXADOR_PARA_ESSA_DATA"));
					}
				}
					
			
				itemBeneficiamentoIdx.setVlIndEconomico(vlIndEconomico);
				// The invoiced, returned, total and unit values start at zero and are filled in
				// later by the recalculation path.
				itemBeneficiamentoIdx.setVlFaturado(new Double(0));
				itemBeneficiamentoIdx.setVlRetorno(new Double(0));
				itemBeneficiamentoIdx.setVlBeneficiamento(new Double(0));
				itemBeneficiamentoIdx.setVlBeneficiamentoUnitario(new Double(0));
				
				result.add(itemBeneficiamentoIdx);
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public List<ItemBeneficiamentoImpostoIdx> createItemBeneficiamentoImpostoIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO)XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO indiceBo = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
		List<ItemBeneficiamentoImpostoIdx> result = null;
		if (list != null){
			result = new ArrayList<ItemBeneficiamentoImpostoIdx>();
			IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				ItemBeneficiamentoImpostoIdx itemBeneficiamentoImpostoIdx = new ItemBeneficiamentoImpostoIdx();
				itemBeneficiamentoImpostoIdx.setParametroIndexador(parametroIndexador);

				ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
				valorIndiceEconomico.setDtValorIndEconomico(dtCotacao);
				valorIndiceEconomico.setIndiceEconomico(itemBeneficiamentoImpostoIdx.getParametroIndexador().getIndiceEconomico());
				
				Double vlIndEconomico = new Double(1d);
				
				// There is no try here, so a missing rate surfaces as the lookup's own
				// AntaraException and not as the translated business message.
				if (!valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa))
					vlIndEconomico = indiceBo.get(valorIndiceEconomico).getVlIndEconomico();
			
				itemBeneficiamentoImpostoIdx.setVlIndEconomico(vlIndEconomico);
				itemBeneficiamentoImpostoIdx.setVlBaseCalculo(new Double(0));
				itemBeneficiamentoImpostoIdx.setVlImpostoRemessa(new Double(0));
				itemBeneficiamentoImpostoIdx.setVlImpostoRetorno(new Double(0));
				
				result.add(itemBeneficiamentoImpostoIdx);
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public List<MovimentoBeneficiamentoIdx> createMovimentoBeneficiamentoIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO)XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO indiceBo = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
		List<MovimentoBeneficiamentoIdx> result = null;
		if (list != null){
			result = new ArrayList<MovimentoBeneficiamentoIdx>();
			IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdx = new MovimentoBeneficiamentoIdx();
				movimentoBeneficiamentoIdx.setParametroIndexador(parametroIndexador);

				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
				
				Double vlIndEconomico = new Double(1d);
				
				// As in the tax variant, lookup failures propagate unchanged.
				if (!id.getIndiceEconomico().equals(indiceEmpresa))
					vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
			
				movimentoBeneficiamentoIdx.setVlIndEconomico(vlIndEconomico);
				movimentoBeneficiamentoIdx.setVlFaturado(new Double(0));
				movimentoBeneficiamentoIdx.setVlMovimento(new Double(0));
				
				result.add(movimentoBeneficiamentoIdx);
			}
		}
		return result;
	}


	/**
	 * Recalculates return totals and situation for each header in the list, in order, through
	 * atualizaBeneficiamentoRetorno. The index, company and date arguments are not read.
	 */
	public void atualizaListaBeneficiamentosRetorno(List<Beneficiamento> listBeneficiamentosRetorno, IndiceEconomico indiceNotaCliente, Empresa empresa, LocalDate dtEmissao) throws AntaraException{
		for (Beneficiamento beneficiamento : listBeneficiamentosRetorno) {
			atualizaBeneficiamentoRetorno(beneficiamento);
		}
	}
	
	@AntaraTransactional
	public void save(Beneficiamento beneficiamento) throws AntaraException {
		save( new BeneficiamentoRetornoDTO(beneficiamento) );
	}

	@AntaraTransactional
	public void save(BeneficiamentoRetornoDTO beneficiamentoRetornoDTO) throws AntaraException {
		atualizaBeneficiamento(beneficiamentoRetornoDTO);
		super.save( beneficiamentoRetornoDTO.getBeneficiamento() );
	}
  
	@AntaraTransactional
	public void save(Beneficiamento beneficiamento, Beneficiamento beneficiamentoOld) throws AntaraException {
		save( new BeneficiamentoRetornoDTO(beneficiamento), beneficiamentoOld);
	}
	
	@AntaraTransactional
	public void save(BeneficiamentoRetornoDTO beneficiamentoRetornoDTO, Beneficiamento beneficiamentoOld) throws AntaraException {
		Beneficiamento beneficiamento = beneficiamentoRetornoDTO.getBeneficiamento();
		
		// Orphans are deleted before recalculation so that removed movements no longer count in
		// the return sums.
		dao.deleteOrphansFirst(beneficiamento);
		
		atualizaBeneficiamento(beneficiamentoRetornoDTO);
		
		dao.flush();
		
		super.save(beneficiamento);
	}
	
	@AntaraTransactional
	public void save(ItemBeneficiamento itemBeneficiamento, MovimentoBeneficiamento movimento)throws AntaraException{
		// The item is reloaded fully initialized, so the header, its items and all movements are
		// available for recalculation; the passed item is only used for its id.
		itemBeneficiamento = getItemBeneficiamento(itemBeneficiamento.getIdItemBeneficiamento()  );
		// Removal relies on the movement's equality against the reloaded collection's elements.
		itemBeneficiamento.getMovimentosBeneficiamentos().remove(movimento);
		save(itemBeneficiamento.getBeneficiamento());
		// The flush writes the removal and the recalculated totals before renumbering, so the new
		// sequences apply to the persisted remaining set.
		dao.flush();
		
		renumeraSequencia(itemBeneficiamento);
	}


	/**
	 * Gives the item's movements consecutive sequence numbers starting at 1 while keeping their
	 * current relative order. Movements without a sequence go last.
	 */
	private void renumeraSequencia(ItemBeneficiamento itemBeneficiamento) {
		// Renumera as sequencias
		List<MovimentoBeneficiamento> lista = itemBeneficiamento.getMovimentosBeneficiamentos();
		// Sorting by the existing sequence with nulls last means the gaps left by a removed
		// movement close up. For example, sequences 1, 3, null become 1, 2, 3.
		Collections.sort(lista, new Comparator<MovimentoBeneficiamento>() {
			@Override
			public int compare(MovimentoBeneficiamento o1, MovimentoBeneficiamento o2) {
				return new CompareToAntaraBuilder(NullFirstLast.NULL_LAST)
					.append(o1.getSqMovimentoBeneficiamento(), o2.getSqMovimentoBeneficiamento())
					.toComparison();
			}
		});
		int sequencia = 0;
		if(lista != null) {
			for (MovimentoBeneficiamento movimento : lista) {
				sequencia++;
				movimento.setSqMovimentoBeneficiamento(new Integer(sequencia));
				// The session is flushed after each reassignment, so every new sequence is written
				// before the next one is set.
				dao.flush();
			}
		}
	}
	
	private void atualizaBeneficiamentoRetorno(Beneficiamento beneficiamento) throws AntaraException{
		atualizaBeneficiamento(new BeneficiamentoRetornoDTO(beneficiamento));
	}

	/**
	 * Recalculates a whole header: it fills in the header's index rate when it is missing,
	 * recalculates each item, and sets the header situation to "E" only when no item is left at
	 * "A". A header with no items therefore ends as "E".
	 */
	public void  atualizaBeneficiamento(BeneficiamentoRetornoDTO benefDTO) throws AntaraException{
		Beneficiamento beneficiamento = benefDTO.getBeneficiamento();
		IndiceEconomico indiceNotaCliente = benefDTO.getBeneficiamento().getIndiceEconomico();
		Empresa empresa = beneficiamento.getEmpresa();
		LocalDate dtEmissao = beneficiamento.getDtBeneficiamento();
		beneficiamento.setIndiceEconomico(indiceNotaCliente);
		beneficiamento.setEmpresa(empresa);
		beneficiamento.setDtBeneficiamento(dtEmissao);
		
		
		// The rate is looked up only when none is stored and both the index and the date are
		// known; a stored rate is never overwritten here.
		if ((beneficiamento.getVlIndEconomico() == null) 
				&& (beneficiamento.getIndiceEconomico() != null) 
				&& (beneficiamento.getDtBeneficiamento() != null)){
			IndiceEconomicoBO indiceBo = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
			ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
			valorIndiceEconomico.setDtValorIndEconomico(beneficiamento.getDtBeneficiamento());
			valorIndiceEconomico.setIndiceEconomico(beneficiamento.getIndiceEconomico());
			Double vlIndEconomico = new Double(1d);
			vlIndEconomico = indiceBo.get(valorIndiceEconomico).getVlIndEconomico();
			beneficiamento.setVlIndEconomico(vlIndEconomico);
		}
		
		// Each item is recalculated first, then its fresh situation is checked. For example, items
		// ending "E" and "A" leave the header at "A", and both at "E" close it.
		boolean encerraBeneficiamento = true;
		for (ItemBeneficiamento itemBeneficiamento : beneficiamento.getItensBeneficiamentos()) {
			atualizaItemBeneficiamentoRetorno(itemBeneficiamento, benefDTO);
			if ("A".equals(itemBeneficiamento.getDmSituacao())){
				encerraBeneficiamento = false;
			}
		}
		if (encerraBeneficiamento)
			beneficiamento.setDmSituacao("E");
		else
			beneficiamento.setDmSituacao("A");
	}
	
	
	/**
	 * Recalculates one item from its effective return movements. It sums the quantities and the
	 * header-index values, accumulates returned tax per tax code, rejects totals above the sent
	 * quantity, updates the return and invoiced values, writes the converted tax return values,
	 * and sets the item situation.
	 */
	public void atualizaItemBeneficiamentoRetorno(
			ItemBeneficiamento itemBeneficiamento, BeneficiamentoRetornoDTO benefRetornoDTO) throws AntaraException {

		// Index, company and date come from the DTO's header and are used for every index match
		// and conversion in this item.
		IndiceEconomico indiceEconomico = benefRetornoDTO.getBeneficiamento().getIndiceEconomico();
		Empresa empresa = benefRetornoDTO.getBeneficiamento().getEmpresa();
		LocalDate dtEmissao =  benefRetornoDTO.getBeneficiamento().getDtBeneficiamento();

        // The sums are kept in BigDecimal and fed through toBig, which builds each value from its
        // decimal string, so adding many Double quantities does not pile up binary rounding.
        BigDecimal qtRetorno      = new BigDecimal("0");
        BigDecimal qtRetornoGer   = new BigDecimal("0");
        BigDecimal qtFaturada     = new BigDecimal("0");
        BigDecimal qtFaturadaGer  = new BigDecimal("0");
        BigDecimal somaVlMovimento = new BigDecimal("0");
        BigDecimal somaVlFaturado = new BigDecimal("0");
		
		// Holds one ValorImposto per tax of the item, in tax order. It is filled before the
		// movement loop so that every tax starts at zero returned.
		Vector vetor = new Vector(10);
		
		initializeIndiceEconomicoBO();
		
		// Pairs a tax with the amount returned for it, accumulated across all counted movements.
		class ValorImposto{
			public Imposto imposto;
			double valorRetornado;
		}

		if(itemBeneficiamento.getItensBeneficiamentosImpostos()!=null){
			for (ItemBeneficiamentoImposto itemBeneImposto : itemBeneficiamento.getItensBeneficiamentosImpostos()) {
				ValorImposto vlImposto = new ValorImposto();
				vlImposto.imposto = itemBeneImposto.getImposto();
				vlImposto.valorRetornado = 0;
				vetor.add(vlImposto);
			}
		}

		
		Beneficiamento beneficiamento = itemBeneficiamento.getBeneficiamento();
		
		// Only effective movements ("S") whose direction is the return for this header type are
		// counted: type "D" headers count "S" movements, and type "E" headers count "E" movements.
		// Anything else is ignored.
		for (MovimentoBeneficiamento mvtoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
			if ("S".equals(mvtoBeneficiamento.getDmLancamentoEfetivado())) {
				if ( ("D".equals(beneficiamento.getDmTipoBeneficiamento()) 
						&& "S".equals(mvtoBeneficiamento.getDmTipoMovimento()))
				||   ("E".equals(beneficiamento.getDmTipoBeneficiamento()) 
						&& "E".equals(mvtoBeneficiamento.getDmTipoMovimento())) ) {
					// Quantities are added as they are; toBig needs non-null values, so each
					// counted movement must carry all four quantities.
					qtRetorno = qtRetorno.add(toBig(mvtoBeneficiamento.getQtMovimento()));
					qtRetornoGer = qtRetornoGer.add(toBig(mvtoBeneficiamento.getQtMovimentoGer()));
					qtFaturada = qtFaturada.add(toBig(mvtoBeneficiamento.getQtFaturada()));
					qtFaturadaGer = qtFaturadaGer.add(toBig(mvtoBeneficiamento.getQtFaturadaGer()));

					// Only the indexer row in the header's own index contributes to the value
					// sums, and the break stops at the first match. For example, a movement with
					// rows in indexes A and B adds only its A values when the header uses A.
					for (MovimentoBeneficiamentoIdx mvtoBeneficiamentoIdx : mvtoBeneficiamento.getMovimentosBeneficiamentosIdx()) {
						if (mvtoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indiceEconomico.getIdIndiceEconomico())){
							somaVlMovimento = somaVlMovimento.add(toBig(mvtoBeneficiamentoIdx.getVlMovimento()));
							somaVlFaturado = somaVlFaturado.add(toBig(mvtoBeneficiamentoIdx.getVlFaturado()));
							break;
						}
					}

					// Movement tax amounts in the header index are added to the ValorImposto whose
					// tax code matches. A tax code that is not on the item is not accumulated.
					if( ( mvtoBeneficiamento.getMovimentosBeneficiamentosImpostos() != null)
							&& ( mvtoBeneficiamento.getMovimentosBeneficiamentosImpostos().size() > 0 ) ) {
						for (MovimentoBeneficiamentoImposto moviBeneImposto : mvtoBeneficiamento.getMovimentosBeneficiamentosImpostos()) {
							for (MovimentoBeneficiamentoImpostoIdx idx : moviBeneImposto.getMovimentosBeneficiamentosImpostosIdx()) {
								if (idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indiceEconomico.getIdIndiceEconomico())){
									Iterator<ValorImposto> iter = vetor.iterator();
									while (iter.hasNext()){
										 ValorImposto vlImposto = iter.next();
										if (vlImposto.imposto.getCdImposto().equals(moviBeneImposto.getImposto().getCdImposto()))
											vlImposto.valorRetornado += idx.getVlMovimento();
									}
								}
							}
						}
					}
				}
			}
		}
		// Returns cannot exceed the sent quantity in either unit. For example, 100 sent with
		// returns of 60 and 50 gives 110 and raises the exception, and the item keeps its previous
		// stored totals.
		if ( qtRetorno.doubleValue() > itemBeneficiamento.getQtBeneficiamento() 
		|| qtRetornoGer.doubleValue() > itemBeneficiamento.getQtBeneficiamentoGer()){
			String msg = getTranslation("RETORNO_%_NAO_PODE_SER_MAIOR_QUE_A_REMESSA");
			// The translated message carries two "%" placeholders, filled in order with the
			// returned and the sent quantity. The managerial quantities are appended on separate
			// lines.
			msg = msg.replaceFirst("%", qtRetorno.toString());
			msg = msg.replaceFirst("%", itemBeneficiamento.getQtBeneficiamento().toString());
			msg = msg + "\r\n" +getTranslation("QUANTIDADE_GERENCIAL") + ": " + itemBeneficiamento.getQtBeneficiamentoGer();
			msg = msg + "\r\n" +getTranslation("QUANTIDADE_RETORNO_GER") + ": " + qtRetornoGer;
			throw new BusinessRuleException( msg );
		}

		// Stored totals are replaced with the fresh sums, so repeated recalculation yields the
		// same result and does not add up.
		itemBeneficiamento.setQtRetorno(new Double(qtRetorno.doubleValue()));
		itemBeneficiamento.setQtRetornoGer(new Double(qtRetornoGer.doubleValue()));
		itemBeneficiamento.setQtFaturada(new Double(qtFaturada.doubleValue()));
		itemBeneficiamento.setQtFaturadaGer(new Double(qtFaturadaGer.doubleValue()));
		
		// The DTO's calculator turns the summed movement value and invoiced value into the item's
		// return and invoiced values, using the shared indiceEconomicoBO.
		benefRetornoDTO.getBenefRetornoValueCalculator(indiceEconomicoBO).atualizaVlRetorno( itemBeneficiamento, somaVlMovimento.doubleValue() );
		benefRetornoDTO.getBenefRetornoValueCalculator(indiceEconomicoBO).atualizaVlFaturado( itemBeneficiamento, somaVlFaturado.doubleValue() );
								
		// Tax return values are written only when the item has taxes. Each tax total is converted
		// into every currency and assigned to the item tax indexer row whose index matches the
		// converted entry.
		if(itemBeneficiamento.getItensBeneficiamentosImpostos()!=null
			&& (itemBeneficiamento.getItensBeneficiamentosImpostos().size() > 0)){
			Iterator it = vetor.iterator();
			while (it.hasNext()){
				ValorImposto vlImposto = (ValorImposto) it.next();
				// The accumulated amount is in the header index. converteTodasMoedas gives it in
				// every index for the header date, and each result is matched to the indexer row
				// of the same index.
				List<ValorIndiceConvertido> somaVlimposto = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomico, new Double(vlImposto.valorRetornado), dtEmissao);
				for (ItemBeneficiamentoImposto itemBeneImposto : itemBeneficiamento.getItensBeneficiamentosImpostos()) {
					if (itemBeneImposto.getImposto().getCdImposto().equals(vlImposto.imposto.getCdImposto())){
						for (ValorIndiceConvertido valorIndConvertido : somaVlimposto) {
							for (ItemBeneficiamentoImpostoIdx itemBeneficiamentoImpostoIdx : itemBeneImposto.getItensBeneficiamentosImpostosIdx()) {
								if (valorIndConvertido.getIndiceEconomico().getIdIndiceEconomico().equals(itemBeneficiamentoImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())){
									itemBeneficiamentoImpostoIdx.setVlImpostoRetorno(valorIndConvertido.getValor());
								}
							}
						}
					}
				}
			}
		}
		
		// The item becomes "E" only when the return equals the sent quantity exactly; any
		// remaining balance keeps it at "A". For example, 100 sent with 60 returned stays "A", and
		// 100 returned closes it.
		if (itemBeneficiamento.getQtRetorno().equals(itemBeneficiamento.getQtBeneficiamento()))
			itemBeneficiamento.setDmSituacao("E");
		else
			itemBeneficiamento.setDmSituacao("A");
	}

	/**
	 * Converts through Double.toString so that, for example, 0.1 becomes exactly 0.1 and not its
	 * binary expansion. A null argument throws NullPointerException.
	 */
	private BigDecimal toBig(Double d){
		return new BigDecimal( d.toString());
	}
	
	/**
	 * Creates the index BO on first use and keeps it in the field for later recalculations.
	 */
	private void initializeIndiceEconomicoBO() {
		if(indiceEconomicoBO == null) {
			indiceEconomicoBO = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
		}
	}

	/**
	 * Loads a client note item with its indexer rows, units and each row's economic index
	 * initialized.
	 */
	public ItemNotaCliente getItemNotaCliente(Integer id) throws AntaraException {
		ItemNotaCliente itemNotaCliente = dao.load(ItemNotaCliente.class, id);
		dao.initialize(itemNotaCliente.getItensNotasClientesIdx());
		dao.initialize(itemNotaCliente.getUnidadeMedida());
		dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
		for (ItemNotaClienteIdx idx : itemNotaCliente.getItensNotasClientesIdx()) {
			dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
		}
		return itemNotaCliente;
	}	
	
	/**
	 * Loads a supplier note item with its indexer rows, units and each row's economic index
	 * initialized.
	 */
	public ItemNotaFornecedor getItemNotaFornecedor(Integer id) throws PersistenceMechanismException {
		ItemNotaFornecedor itemNF = dao.load(ItemNotaFornecedor.class,id);
		dao.initialize(itemNF.getItensNotasFornecedoresIdx());
		dao.initialize(itemNF.getUnidadeMedida());
		dao.initialize(itemNF.getUnidadeMedidaGerencial());
		for (ItemNotaFornecedorIdx idx : itemNF.getItensNotasFornecedoresIdx()) {
			dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
		}
		
		return itemNF;
	}

	/**
	 * Runs the header search, orders headers with type "D" before the others and items by
	 * sequence, and initializes what a report reads: notes, people, items, products, units and
	 * indexers.
	 */
	public List<Beneficiamento> queryBeneficiamentoReport(
			final Beneficiamento example, final LocalDate dtInicial, final LocalDate dtFinal) throws AntaraException {
		
		// Orders items by ascending sequence by subtracting the two sequence numbers, so both must
		// be non-null.
		Comparator<ItemBeneficiamento> itemComparator = new Comparator<ItemBeneficiamento>(){
			public int compare(ItemBeneficiamento o1, ItemBeneficiamento o2) {
				int um = o1.getSqItemBeneficiamento();
				int dois = o2.getSqItemBeneficiamento();
				
				return um-dois;
			}};
		
		// Puts type "D" before any other type and treats equal types as equal. Collections.sort is
		// stable, so the date order from queryByHQL is kept inside each type.
		Comparator<Beneficiamento> beneficiamentoComparator = new Comparator<Beneficiamento>(){
			public int compare(Beneficiamento um, Beneficiamento dois) {
				if ( um.getDmTipoBeneficiamento().equals(dois.getDmTipoBeneficiamento())) 
					return 0;
				if ("D".equals( um.getDmTipoBeneficiamento()))
					return -1;
				
				return 1;
				
			}};
		
		// Results are only those that pass queryByHQL's launched, released and note-state filters.
		List<Beneficiamento> result = queryByHQL( example, dtInicial, dtFinal);
		Collections.sort(result, beneficiamentoComparator);

		for(Beneficiamento beneficiamento : result) {
			dao.initialize( beneficiamento.getEmpresa() );
			dao.initialize( beneficiamento.getIndiceEconomico() );
			dao.initialize( beneficiamento.getNotaCliente() );
			dao.initialize( beneficiamento.getNotaCliente() == null ? null : beneficiamento.getNotaCliente().getSerieNotaFiscal() );
			dao.initialize( beneficiamento.getNotaCliente() == null ? null : beneficiamento.getNotaCliente().getPessoa() );
			dao.initialize( beneficiamento.getNotaCliente() == null ? null : beneficiamento.getNotaCliente().getItensNotasClientes() );
			dao.initialize( beneficiamento.getNotaFornecedor() );
			dao.initialize( beneficiamento.getNotaFornecedor() == null ? null : beneficiamento.getNotaFornecedor().getEmitente() );
			dao.initialize( beneficiamento.getNotaFornecedor() == null ? null : beneficiamento.getNotaFornecedor().getItensNotasFornecedores() );
			dao.initialize( beneficiamento.getPessoaBeneficiador() );
			dao.initialize( beneficiamento.getPessoaCliente() );
			dao.initialize( beneficiamento.getPessoaProcedencia() );
			dao.initialize( beneficiamento.getItensBeneficiamentos() );
			// Items are sorted in place inside the header's collection, so the new order is also
			// what callers see through the entity.
			Collections.sort(beneficiamento.getItensBeneficiamentos(), itemComparator);
			if ( beneficiamento.getItensBeneficiamentos() != null ) {
				for( ItemBeneficiamento itemBeneficiamento : beneficiamento.getItensBeneficiamentos() ) {
					dao.initialize( itemBeneficiamento.getProduto() );
					dao.initialize( itemBeneficiamento.getUnidadeMedida() );
					dao.initialize( itemBeneficiamento.getUnidadeMedidaGer() );
					dao.initialize( itemBeneficiamento.getItensBeneficiamentosIdx() );
					if ( itemBeneficiamento.getItensBeneficiamentosIdx() != null ) {
						for(ItemBeneficiamentoIdx itemBeneficiamentoIdx : itemBeneficiamento.getItensBeneficiamentosIdx()) {
							dao.initialize( itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico() );
						}
					}
				}
			}
		}
		
		return result;
	}	

	/**
	 * Searches effective items of launched and released headers in a date range and returns flat
	 * result rows. Each row carries the pending-movement balance computed by
	 * criaItemBeneficiamentoPesquisaUtil; an expediente filter, if given, is applied in memory
	 * afterwards.
	 */
	public List<ItemBeneficiamentoPesquisaResultado> pesquisaItemBeneficiamento( PesquisaItemBeneficiamento pesquisaItemBeneficiamento ) throws PersistenceMechanismException {
		List<Object> params = new ArrayList();
		StringBuffer hql = new StringBuffer();
		hql.append("select itbe.idItemBeneficiamento ");
		hql.append("      ,bene.dmTipoBeneficiamento ");
		hql.append("      ,bene.dtBeneficiamento ");
		hql.append("      ,bene.nrNotaFiscal ");
		hql.append("      ,pecl.nmFantasia ");
		hql.append("      ,pebe.nmFantasia ");
		hql.append("      ,pepr.nmFantasia ");
		hql.append("      ,itbe.sqItemBeneficiamento ");
		hql.append("      ,itbe.nmProduto ");
		hql.append("      ,itbe.qtBeneficiamento ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,itbe.qtBeneficiamentoGer ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,itbe.qtRetorno ");
		hql.append("      ,itbe.qtRetornoGer ");
		// Correlated subquery for the item's supplier note item: it takes the expediente number
		// from the lot link with the smallest link id, so an item reached through several lots
		// reports a single expediente.
		hql.append("      , ( SELECT expe.nrExpediente ");
		hql.append("		  FROM ItemNotaFornecedor itnf2 ");
		hql.append("		 inner join itnf2.lotesExpedientesItensNotasFornecedores loexitnf ");
		hql.append("		 inner join loexitnf.loteExpediente loex ");
		hql.append("		 inner join loex.expediente expe ");
		hql.append("		 where itnf2 = itnf ");
		hql.append("		 and loexitnf.idLoteExpedienteItemNotaFornecedor = ( SELECT MIN(leinf2.idLoteExpedienteItemNotaFornecedor) ");
		hql.append("		 						FROM LoteExpedienteItemNotaFornecedor leinf2 ");
		hql.append("		 						inner join leinf2.itemNotaFornecedor itnf3 ");
		hql.append("		 						 where itnf3 = itnf2) ");
		hql.append("       ) ");
		hql.append("	  ,prod.cdProduto ");
		hql.append("from ItemBeneficiamento as itbe ");
		hql.append("inner join itbe.beneficiamento as bene ");
		hql.append("left  join bene.pessoaCliente pecl ");
		hql.append("left  join bene.pessoaBeneficiador pebe ");
		hql.append("left  join itbe.unidadeMedida as unme ");
		hql.append("left  join itbe.unidadeMedidaGer as unmg ");
		hql.append("left  join bene.pessoaProcedencia as pepr ");
		hql.append("left  join itbe.produto as prod ");
		hql.append("left  join bene.notaFornecedor nofo ");
		hql.append("left  join bene.notaCliente nocl ");
		hql.append("left join itbe.itemNotaFornecedor itnf ");
                // Items qualify only when the header is released and launched, the item is
                // launched, and any client or supplier note is in the accepted state.
                hql.append("where bene.dmNotaLiberada = 'S' ");
                hql.append("  and bene.dmLancamentoEfetivado = 'S'");
                hql.append("  and itbe.dmLancamentoEfetivado = 'S'");
                hql.append("  and (nocl is null or nocl.dmSituacao = '1') " );
                hql.append("  and (nofo is null or nofo.dmNotaLiberada = 'S') " );
		
		// With the balance-only option, items whose sent quantity is already fully returned are
		// dropped in the query.
		if(pesquisaItemBeneficiamento.isSomenteComSaldo()) 
			hql.append("  and itbe.qtBeneficiamento > itbe.qtRetorno");
		
		// The date range is always part of the query, and both bounds are bound positionally
		// whatever their values.
		hql.append("  and bene.dtBeneficiamento between ? and ? ");
		params.add(pesquisaItemBeneficiamento.getDtEmissaoInicial());
		params.add(pesquisaItemBeneficiamento.getDtEmissaoFinal());
		
		if ( pesquisaItemBeneficiamento.getProduto() != null ) {
			hql.append(" and prod.cdProduto = ? ");
			params.add( pesquisaItemBeneficiamento.getProduto().getCdProduto() );
		}
		if ( pesquisaItemBeneficiamento.getDmTipoBeneficiamento() != null ) {
			hql.append(" and bene.dmTipoBeneficiamento = ? ");
			params.add( pesquisaItemBeneficiamento.getDmTipoBeneficiamento() );
		}
		if ( pesquisaItemBeneficiamento.getEmpresa() != null ) {
			hql.append(" and bene.empresa.cdEmpresa = ? ");
			params.add( pesquisaItemBeneficiamento.getEmpresa().getCdEmpresa() );
		}
		if ( pesquisaItemBeneficiamento.getCliente() != null ) {
			hql.append(" and bene.pessoaCliente.cdPessoa = ? ");
			params.add( pesquisaItemBeneficiamento.getCliente().getCdPessoa() );
		}
		if ( pesquisaItemBeneficiamento.getProcedencia() != null ) {
			hql.append(" and bene.pessoaProcedencia.cdPessoa = ? ");
			params.add( pesquisaItemBeneficiamento.getProcedencia().getCdPessoa() );
		}
		if ( pesquisaItemBeneficiamento.getBeneficiador() != null ) {
			hql.append(" and bene.pessoaBeneficiador.cdPessoa = ? ");
			params.add( pesquisaItemBeneficiamento.getBeneficiador().getCdPessoa() );
		}
		if ( pesquisaItemBeneficiamento.getNrNotaFiscal() != null && !"".equals( pesquisaItemBeneficiamento.getNrNotaFiscal() ) ) {
			hql.append(" and bene.nrNotaFiscal = ? ");
			params.add( pesquisaItemBeneficiamento.getNrNotaFiscal() );
		}
		if ( pesquisaItemBeneficiamento.getDmSituacaoItem() != null ) {
			hql.append(" and itbe.dmSituacao = ? ");
			params.add( pesquisaItemBeneficiamento.getDmSituacaoItem() );
		}
		if ( pesquisaItemBeneficiamento.getDmCategoriaProduto() != null ) {
			hql.append(" and prod.dmCategoriaProduto = ? ");
			params.add( pesquisaItemBeneficiamento.getDmCategoriaProduto() );
		}
		if ( pesquisaItemBeneficiamento.getSqItemBeneficiamento() != null ) {
			hql.append(" and itbe.sqItemBeneficiamento = ? ");
			params.add( pesquisaItemBeneficiamento.getSqItemBeneficiamento() );
		}

		if ( pesquisaItemBeneficiamento.getLoteExpediente() != null ) {
			hql.append(" and itbe.loteExpediente.idLoteExpediente = ? ");
			params.add( pesquisaItemBeneficiamento.getLoteExpediente().getIdLoteExpediente() );
		}
		if ( pesquisaItemBeneficiamento.getOrdemProducao() != null ) {
			hql.append(" and itbe.ordemProducao.idOrdemProducao = ? ");
			params.add( pesquisaItemBeneficiamento.getOrdemProducao().getIdOrdemProducao() );
		}
		
		// Rows are ordered by type, date and then item situation.
		hql.append(" order by bene.dmTipoBeneficiamento, bene.dtBeneficiamento, itbe.dmSituacao ");
		
		List<Object[]> listItensBeneficiamentos = dao.query(hql.toString(), params.toArray());
		// Columns are mapped by position into result objects, and the balance per item is computed
		// there.
		List<ItemBeneficiamentoPesquisaResultado> listaItensBeneficiamento = criaItemBeneficiamentoPesquisaUtil(listItensBeneficiamentos, pesquisaItemBeneficiamento);

		// Expediente
		if (null != pesquisaItemBeneficiamento.getExpediente()) {
		    // The expediente number is compared with the one from the subquery, so items without a
		    // supplier note item, whose number is null, are dropped whenever this filter is set.
		    List<ItemBeneficiamentoPesquisaResultado> filtrada = new ArrayList<ItemBeneficiamentoPesquisaResultado>();
		    for (ItemBeneficiamentoPesquisaResultado row : listaItensBeneficiamento) {
			if (pesquisaItemBeneficiamento.getExpediente().getNrExpediente().equals(row.getNrExpediente())) {
			    filtrada.add(row);
			}
		    }
		    return filtrada;
		}
		
		return listaItensBeneficiamento;
	}

	/**
	 * Turns each projected row into an ItemBeneficiamentoPesquisaResultado. The balance is the
	 * sent quantity minus the returned quantity minus the quantities of the item's pending
	 * movements, with the discount's own quantities counted in place of its stored movements.
	 */
	private List<ItemBeneficiamentoPesquisaResultado> criaItemBeneficiamentoPesquisaUtil(List<Object[]> listItensBeneficiamentos, PesquisaItemBeneficiamento pesquisaItemBeneficiamento) throws PersistenceMechanismException {
		List<ItemBeneficiamentoPesquisaResultado> listaItensBeneficiamento = new ArrayList();
		
		//Lista de IDs de movimentos do desconto do beneficiamento, a desconsiderar na consulta dos movimentos
		List<Integer> listIdsMovToBenefExistente = (pesquisaItemBeneficiamento.getDescontoBeneficiamento()==null)?null:pesquisaItemBeneficiamento.getDescontoBeneficiamento().getIdsMovimentosBeneficiamentos();
		
		// Each row triggers one more query for its pending movements, so the number of queries
		// grows with the result size.
		for (Object[] object : listItensBeneficiamentos) {
			ItemBeneficiamentoPesquisaResultado itemBeneficiamentoPesquisaUtil = new ItemBeneficiamentoPesquisaResultado();
			itemBeneficiamentoPesquisaUtil.setIdItemBeneficiamento( (Integer) object[0] );
			itemBeneficiamentoPesquisaUtil.setDmTipoBeneficiamento( (String) object[1] );
			itemBeneficiamentoPesquisaUtil.setDtBeneficiamento( (LocalDate) object[2] );
			itemBeneficiamentoPesquisaUtil.setNrNotaFiscal( (String) object[3] );
			itemBeneficiamentoPesquisaUtil.setNmFantasiaPessoaCliente( (String) object[4] );
			itemBeneficiamentoPesquisaUtil.setNmFantasiaPessoaBenficiador( (String) object[5] );
			itemBeneficiamentoPesquisaUtil.setNmFantasiaPessoaProcedencia( (String) object[6] );
			itemBeneficiamentoPesquisaUtil.setSqItemBeneficiamento( (Integer) object[7] );
			// The column positions must match the select list in pesquisaItemBeneficiamento. The
			// product code comes last, at index 16; index 15 is the expediente number.
			itemBeneficiamentoPesquisaUtil.setNrExpediente( (Long) object[15] );
			// Positions follow the select list in pesquisaItemBeneficiamento, so adding or
			// reordering columns there means updating every index here.
			itemBeneficiamentoPesquisaUtil.setCdProduto( (String) object[16] );
			itemBeneficiamentoPesquisaUtil.setNmProduto( (String) object[8] );
			// Movements already held by the discount are excluded here and their quantities are
			// added back below, so a discount movement is counted only once.
			List<MovimentoBeneficiamento> listMovimentoBeneficiamento = retornaQtdsMovimentoBeneficiamento(itemBeneficiamentoPesquisaUtil.getIdItemBeneficiamento(), itemBeneficiamentoPesquisaUtil.getDmTipoBeneficiamento(), listIdsMovToBenefExistente);
			Double qtBeneficiamentoNf    = new Double(0);
			Double qtBeneficiamentoNfGer = new Double(0);
			for (MovimentoBeneficiamento movimentoBeneficiamento : listMovimentoBeneficiamento) {
				qtBeneficiamentoNf     = qtBeneficiamentoNf + movimentoBeneficiamento.getQtMovimento();
				qtBeneficiamentoNfGer  = qtBeneficiamentoNfGer + movimentoBeneficiamento.getQtMovimentoGer();
			}
			
			//Adicionando as quantidades do desconto do beneficiamento para o item correspondente
			if (pesquisaItemBeneficiamento.getDescontoBeneficiamento()!=null){
				// For example, sent 100, returned 30 and pending 20 give a balance of 50. If the
				// discount adds 5 for this item, pending becomes 25 and the balance 45.
				qtBeneficiamentoNf    = qtBeneficiamentoNf + pesquisaItemBeneficiamento.getDescontoBeneficiamento().quantidadeDesconto(itemBeneficiamentoPesquisaUtil.getIdItemBeneficiamento());
				qtBeneficiamentoNfGer = qtBeneficiamentoNfGer + pesquisaItemBeneficiamento.getDescontoBeneficiamento().quantidadeGerencialDesconto(itemBeneficiamentoPesquisaUtil.getIdItemBeneficiamento());
			}
			
			itemBeneficiamentoPesquisaUtil.setQtBeneficiamento( (Double) object[9] );
			itemBeneficiamentoPesquisaUtil.setCdUnidadeMedida( (String) object[10] );
			itemBeneficiamentoPesquisaUtil.setQtBeneficiamentoGer( (Double) object[11] );
			itemBeneficiamentoPesquisaUtil.setCdUnidadeMedidaGer( (String) object[12] );
			itemBeneficiamentoPesquisaUtil.setQtRetorno( (Double) object [13] );
			itemBeneficiamentoPesquisaUtil.setQtRetornoGer( (Double) object [14] );
			// The main and managerial balances are computed separately, each from its own unit's
			// quantities.
			itemBeneficiamentoPesquisaUtil.setQtSaldo( itemBeneficiamentoPesquisaUtil.getQtBeneficiamento() 
		                                                              - itemBeneficiamentoPesquisaUtil.getQtRetorno()
		                                                              - qtBeneficiamentoNf );
			itemBeneficiamentoPesquisaUtil.setQtSaldoGer( itemBeneficiamentoPesquisaUtil.getQtBeneficiamentoGer()
		                                                              - itemBeneficiamentoPesquisaUtil.getQtRetornoGer()
		                                                              - qtBeneficiamentoNfGer );
			
			listaItensBeneficiamento.add(itemBeneficiamentoPesquisaUtil);
		}
		return listaItensBeneficiamento;
	}

	
	/**
	 * Recupera os movimentos de beneficiamento não efetivados do item de beneficiamento informado,
	 * desconsiderando os movimentos cujos ids foram informados.
	 * 
	 * @param idItemBeneficiamento
	 * @param dmTipoBeneficiamento
	 * @param listIdsMovimentosBeneficiamentoExistentes ids de movimentos a desconsiderar
	 * @throws PersistenceMechanismException
	 */
	public List<MovimentoBeneficiamento> retornaQtdsMovimentoBeneficiamento(Integer idItemBeneficiamento, String dmTipoBeneficiamento, List<Integer> listIdsMovimentosBeneficiamentoExistentes ) throws PersistenceMechanismException {
		// Returns the non-launched movements of one item, leaving out the given ids. The type
		// argument is not used in the query.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap();

		hql.append("select mobe ");
		hql.append("from MovimentoBeneficiamento as mobe ");
		hql.append("inner join mobe.itemBeneficiamento as itbe ");
		hql.append("inner join itbe.beneficiamento as bene ");
		hql.append("where itbe.idItemBeneficiamento = :idItemBenef ");
		hql.append("and mobe.dmLancamentoEfetivado = 'N' ");
		parameters.put("idItemBenef", idItemBeneficiamento);
		
		//removendo movimentos de beneficiamento ja existentes
		if(listIdsMovimentosBeneficiamentoExistentes!=null && listIdsMovimentosBeneficiamentoExistentes.size() > 0 ){
			// The NOT IN clause is added only for a non-empty list, because an empty list would
			// not give a valid IN list.
			hql.append(" and mobe.idMovimentoBeneficiamento not in(:notInList) ");
			parameters.put("notInList", listIdsMovimentosBeneficiamentoExistentes);
		}
		
		return dao.namedQuery(hql.toString(), parameters);
	}	
	
	/**
	 * Marks third-party beneficiamentos ("E" type) as launched from their client note. The note
	 * number and series are copied to the header and every movement, the movement dates become the
	 * note's issue date, and each item takes its product and description from its client note
	 * item. Other types are left untouched.
	 */
	public void efetivaBeneficiamentoEmTerceiros(List<Beneficiamento> beneficiamentos) {
		for (Beneficiamento beneficiamento : beneficiamentos) {
			if ("E".equals(beneficiamento.getDmTipoBeneficiamento())) {
				// These headers need a client note with a number and a series, since both are
				// dereferenced without checks.
				beneficiamento.setNrNotaFiscal( beneficiamento.getNotaCliente().getNrNotaFiscalCliente().toString() );
				beneficiamento.setNrSerie( beneficiamento.getNotaCliente().getSerieNotaFiscal().getNrSerie() );
				beneficiamento.setDmLancamentoEfetivado("S");
				beneficiamento.setDmNotaLiberada("S");
				for (ItemBeneficiamento itemBeneficiamento : beneficiamento.getItensBeneficiamentos()) {
					itemBeneficiamento.setDmLancamentoEfetivado("S");
					itemBeneficiamento.setProduto(itemBeneficiamento.getItemNotaCliente().getProduto());
					// The item description is the client note item's text when it is not empty,
					// otherwise the product name. Text longer than 300 characters is cut to its
					// first 299.
					String txItemFormat = StringUtils.isNotEmpty(itemBeneficiamento.getItemNotaCliente().getTxItem()) ? itemBeneficiamento.getItemNotaCliente().getTxItem() : itemBeneficiamento.getItemNotaCliente().getProduto().getNmProduto();
					itemBeneficiamento.setNmProduto(txItemFormat.length() > 300 ? txItemFormat.substring(0,299) : txItemFormat);
					// The note is the same for every movement; each movement gets its date, number
					// and series and is marked launched.
					for (MovimentoBeneficiamento movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
						NotaCliente notaCliente = beneficiamento.getNotaCliente();
						movimentoBeneficiamento.setDtMovimento(notaCliente.getDtEmissao());
						movimentoBeneficiamento.setNrNotaFiscal(notaCliente.getNrNotaFiscalCliente().toString());
						movimentoBeneficiamento.setNrSerie(notaCliente.getSerieNotaFiscal().getNrSerie());
						movimentoBeneficiamento.setDmLancamentoEfetivado("S");
					}
				}
			}
		}
	}
	
	/**
	 * Launches third-party return movements from their client return note. Each movement takes the
	 * note's date, number and series, is saved, and its header is then saved through the DTO path
	 * so the totals include the newly launched return.
	 */
	public void retornaBeneficiamentosDeTerceiros(DaoManager dao, List<MovimentoBeneficiamento> movimentosBeneficiamentos) throws AntaraException {
		for (MovimentoBeneficiamento movimentoBeneficiamento : movimentosBeneficiamentos) {
			// The movement is reattached to the passed session before it is changed, and the
			// header is reattached before the saves.
			dao.lock(movimentoBeneficiamento);
			NotaCliente notaCliente = movimentoBeneficiamento.getItemNotaClienteRetorno().getNotaCliente();
			
			movimentoBeneficiamento.setDmLancamentoEfetivado("S");
			movimentoBeneficiamento.setDtMovimento(notaCliente.getDtEmissao());
			movimentoBeneficiamento.setNrNotaFiscal(notaCliente.getNrNotaFiscalCliente().toString());
			movimentoBeneficiamento.setNrSerie(notaCliente.getSerieNotaFiscal().getNrSerie());
			dao.lock(movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento());
			save( movimentoBeneficiamento );
			Beneficiamento beneficiamento = movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento();
			// Saving through the DTO runs atualizaBeneficiamento, so the item balance and
			// situation reflect this movement.
			save(new BeneficiamentoRetornoDTO(beneficiamento));
		}
	}
	
	/**
	 * Reverses the launch of the given headers: it clears the launched and released flags on the
	 * header and items and un-launches movements. It refuses with a BusinessRuleException when a
	 * return has already been recorded.
	 */
	public void estornaBeneficiamento(DaoManager dao, List<Beneficiamento> beneficiamentos) throws AntaraException {
	  // Replaces the instance's dao, so later calls on this BO also use this DaoManager.
	  this.dao=dao;
	  
	  for (Beneficiamento beneficiamento : beneficiamentos) {
			dao.lock(beneficiamento);
			beneficiamento.setDmLancamentoEfetivado("N");
			beneficiamento.setDmNotaLiberada("N");
			for (ItemBeneficiamento itemBeneficiamento : beneficiamento.getItensBeneficiamentos()) {
				itemBeneficiamento.setDmLancamentoEfetivado("N");
				for (MovimentoBeneficiamento movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
					// For type "E", return movements ("E") block the reversal when the header has
					// a client note; without one they are skipped and keep their launched flag.
					// Other movements of the header become "N".
					if ("E".equals(beneficiamento.getDmTipoBeneficiamento())) {
						if ("E".equals(movimentoBeneficiamento.getDmTipoMovimento())) {
							if (beneficiamento.getNotaCliente() != null)
								throw new BusinessRuleException( getTranslation("NOTA_SAIDA_POSSUI_BENEFICIAMENTO_JA_RETORNADO") );
							continue;
						}
						movimentoBeneficiamento.setDmLancamentoEfetivado("N");
					} else {
						// For the other types, an "S" movement means a return was already recorded
						// and the reversal is refused; the rest become "N".
						if ("S".equals(movimentoBeneficiamento.getDmTipoMovimento()))
							throw new BusinessRuleException( getTranslation("NOTA_ENTRADA_POSSUI_BENEFICIAMENTO_JA_RETORNADO") );
						movimentoBeneficiamento.setDmLancamentoEfetivado("N");
					}
				}
			}
		}
	}

	/**
	 * Checks every header in the bag for recorded returns with the same rules as
	 * estornaBeneficiamento, and only if none is found empties the bag.
	 */
	public void excluiBeneficiamento(PersistentBag beneficiamentos) throws AntaraException {
		Iterator iter = beneficiamentos.iterator();
		while (iter.hasNext()) {
			Beneficiamento beneficiamento = (Beneficiamento)iter.next();
			dao.lock(beneficiamento);
			for (ItemBeneficiamento itemBeneficiamento : beneficiamento.getItensBeneficiamentos()) {
				for (MovimentoBeneficiamento movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
					if ("E".equals(beneficiamento.getDmTipoBeneficiamento())) {
						if ("E".equals(movimentoBeneficiamento.getDmTipoMovimento()))
							throw new BusinessRuleException( getTranslation("NOTA_SAIDA_POSSUI_BENEFICIAMENTO_JA_RETORNADO") );
					} else {
						if ("S".equals(movimentoBeneficiamento.getDmTipoMovimento()))
							throw new BusinessRuleException( getTranslation("NOTA_ENTRADA_POSSUI_BENEFICIAMENTO_JA_RETORNADO") );
					}
				}
			}
		}
		// The bag is cleared only after all headers pass, so a refusal leaves every header in the
		// collection.
		beneficiamentos.clear();
	}	
	
	/**
	 * Same return check as excluiBeneficiamento, but without locking or clearing; it only throws
	 * on the first header with a recorded return.
	 */
	public void validaExclusaoBeneficiamento(PersistentBag beneficiamentos) throws AntaraException {
		Iterator iter = beneficiamentos.iterator();
		while (iter.hasNext()) {
			Beneficiamento beneficiamento = (Beneficiamento)iter.next();
			for (ItemBeneficiamento itemBeneficiamento : beneficiamento.getItensBeneficiamentos()) {
				for (MovimentoBeneficiamento movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
					if ("E".equals(beneficiamento.getDmTipoBeneficiamento())) {
						if ("E".equals(movimentoBeneficiamento.getDmTipoMovimento()))
							throw new BusinessRuleException( getTranslation("NOTA_SAIDA_POSSUI_BENEFICIAMENTO_JA_RETORNADO") );
					}
					else {
						if ("S".equals(movimentoBeneficiamento.getDmTipoMovimento()))
							throw new BusinessRuleException( getTranslation("NOTA_ENTRADA_POSSUI_BENEFICIAMENTO_JA_RETORNADO") );
					}
				}
			}
		}
	}
	
	/**
	 * Marks each return movement as not launched and recalculates its header, so the returned
	 * quantities drop by that movement.
	 */
	public void estornaMovimentosRetornos(List<MovimentoBeneficiamento> movimentosBeneficiamentos) throws AntaraException {
		for (MovimentoBeneficiamento movimentoBeneficiamento : movimentosBeneficiamentos) {
			dao.lock(movimentoBeneficiamento);
			movimentoBeneficiamento.setDmLancamentoEfetivado("N");
			dao.lock(movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento());
			atualizaBeneficiamentoRetorno(movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento());
		}
	}
	
	/**
	 * Removes each movement from its item's collection and saves the owning header. The dao save
	 * is used directly, so no totals are recalculated here.
	 */
	public void cancelaMovimentosRetornos(List<MovimentoBeneficiamento> movimentosBeneficiamentos) throws AntaraException {
		Beneficiamento beneficiamento = null;
		for (MovimentoBeneficiamento movimentoBeneficiamento : movimentosBeneficiamentos) {
			beneficiamento = movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento();
			movimentoBeneficiamento.getItemBeneficiamento().getMovimentosBeneficiamentos().remove(movimentoBeneficiamento);
			dao.save(beneficiamento);
		}
	}
	
	/**
	 * Removes each movement from its item, flushes the removal, and recalculates the header so the
	 * totals no longer include it. The header is not saved here.
	 */
	public void cancelaMovimentosRetornosNotaCliente(List<MovimentoBeneficiamento> movimentosBeneficiamentos) throws AntaraException {
		Beneficiamento beneficiamento = null;
			for (MovimentoBeneficiamento movimentoBeneficiamento : movimentosBeneficiamentos) {
			beneficiamento = movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento();
			movimentoBeneficiamento.getItemBeneficiamento().getMovimentosBeneficiamentos().remove(movimentoBeneficiamento);
			// The flush happens before recalculation, so the removal is written before the totals
			// are rebuilt from the remaining movements.
			dao.flush();
			atualizaBeneficiamentoRetorno(beneficiamento);
		}
	}
		
	/**
	 * Launches each return movement, saves it, and saves its header through save(Beneficiamento),
	 * which recalculates totals and situation.
	 */
	public void retornaBeneficiamentosEmTerceiros(List<MovimentoBeneficiamento> movimentosBeneficiamentos) throws AntaraException {
		for (MovimentoBeneficiamento movimentoBeneficiamento : movimentosBeneficiamentos) {
			movimentoBeneficiamento.setDmLancamentoEfetivado("S");
			save(movimentoBeneficiamento);
			save(movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento());
		}
	}
	
	/**
	 * Marks the given headers, all their items and all their movements as launched, and the
	 * headers as released, whatever their type.
	 */
	public void efetivaBeneficiamentosRemessa(List<Beneficiamento> beneficiamentos) {
		for (Beneficiamento beneficiamento : beneficiamentos) {
			beneficiamento.setDmLancamentoEfetivado("S");
			beneficiamento.setDmNotaLiberada("S");
			for (ItemBeneficiamento itemBeneficiamento : beneficiamento.getItensBeneficiamentos()) {
				itemBeneficiamento.setDmLancamentoEfetivado("S");
				for (MovimentoBeneficiamento movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos()) {
					movimentoBeneficiamento.setDmLancamentoEfetivado("S");
				}
			}
		}
	}

	/**
	 * Loads a product by code with its fiscal classification initialized.
	 */
	public Produto pesquisaProdutoClassificacaoFiscal(String cdProduto) throws AntaraException{
		Produto produto = dao.load(Produto.class, cdProduto );
		dao.initialize(produto.getClassificacaoFiscal());
		return produto;
	}

	/**
	 * Finds the beneficiamento value indexer row for a supplier, product and economic index,
	 * fetching its parameter, index, value, product and supplier in the same query.
	 */
	public ValorBeneficiamentoIdx getValorBeneficiamentoIdx(Integer cdPessoaFornecedor,
			String cdProduto, Integer idIndiceEconomico) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(ValorBeneficiamentoIdx.class);
		criteria.setFetchMode("parametroIndexador", FetchMode.JOIN);
		criteria.setFetchMode("parametroIndexador.indiceEconomico", FetchMode.JOIN);
		criteria.setFetchMode("valorBeneficiamento", FetchMode.JOIN);
		criteria.setFetchMode("valorBeneficiamento.produto", FetchMode.JOIN);
		criteria.setFetchMode("valorBeneficiamento.pessoaFornecedor", FetchMode.JOIN);
		criteria.createAlias("valorBeneficiamento.produto", "prod");
		criteria.createAlias("valorBeneficiamento.pessoaFornecedor", "pefo");
		criteria.createAlias("parametroIndexador.indiceEconomico", "inec");
		criteria.add(Restrictions.eq("prod.cdProduto", cdProduto));
		criteria.add(Restrictions.eq("pefo.cdPessoa", cdPessoaFornecedor));
		criteria.add(Restrictions.eq("inec.idIndiceEconomico", idIndiceEconomico));
		
		@SuppressWarnings("unchecked")
		List<ValorBeneficiamentoIdx> result = dao.findByDetachedCriteria(criteria);
		
		// Only the first row is returned when several match; no match gives null.
		return CollectionsUtil.isEmpty(result) ? null : result.get(0);
	}

	/**
	 * Lista de beneficiamentos que estão relacionados a nota do fornecedor passada
	 * 
	 * @param notaFornecedor
	 */
	public List<NotaFornecedorBeneficiamentoView> getBeneficiamentoParaEstaNotaFornecedor(NotaFornecedor notaFornecedor) {
	    // Projects date, series, number, beneficiador name, company and supplier note id into
	    // NotaFornecedorBeneficiamentoView rows for every header tied to the supplier note. The
	    // column aliases must match the view's properties.
	    HQLBuilder hql = new HQLBuilder();
	    hql.append("select  ");
	    hql.append("   bene.dtBeneficiamento as dtRemessa ");
	    hql.append(" , bene.nrSerie as nrSerie ");
	    hql.append(" , bene.nrNotaFiscal as nrNotaFiscal ");
	    hql.append(" , pesbe.nmFantasia as nmFantasiaCliente ");
	    hql.append(" , emp.cdEmpresa as cdEmpresa ");
	    hql.append(" , nofo.idNotaFornecedor as idNotaFornecedor ");
	    hql.append("from Beneficiamento as bene ");
	    hql.append("inner join bene.empresa as emp ");
	    hql.append("inner join bene.notaFornecedor as nofo ");
	    // The beneficiador is left-joined, so headers without one are still listed, with a null
	    // name.
	    hql.append("left join bene.pessoaBeneficiador as pesbe ");
	    hql.append("where nofo.idNotaFornecedor =:idNotaFornecedor ", notaFornecedor.getIdNotaFornecedor());
	    List<NotaFornecedorBeneficiamentoView> found = dao.namedQuery(NotaFornecedorBeneficiamentoView.class, hql.toString(), hql.toNamedParameters());
	    return found;
	}
}
