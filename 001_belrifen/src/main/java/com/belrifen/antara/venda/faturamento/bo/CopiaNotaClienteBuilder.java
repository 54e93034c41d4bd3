/*
 * Builds an unsaved deep copy of a customer nota (NotaCliente) and its child graph, ready to be
 * stored as a new record. The public entry point copies the header and gives it an empty list for
 * each child collection. It then walks the source collections and hands each element to a private
 * createCopia or copia helper, which returns or attaches a fresh copy. Nearly every helper works
 * the same way: bulk copy with BeanUtils.copy, clear the id and dataStamp, set usuarioStamp
 * (usually read from the parent copy), and point the child back at its new parent. Only the
 * remessa beneficiamento helper calls the injected NotaClienteBO, and it does so to reload index
 * rows before copying them.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoArrecadacaoReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.LocalColeta;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ExportacaoItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComisIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissaoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.VolumeItemNotaOP;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Holds no state besides the injected NotaClienteBO, so concurrent calls share only that
 * collaborator; the lookup map and all copies live in local variables of each call.
 */
@AntaraService
public class CopiaNotaClienteBuilder {	
	
	/**
	 * Injected collaborator, used only to look up, by id, the index rows of an item beneficiamento
	 * and of a movement while remessa movements are copied.
	 */
	@Resource
	protected NotaClienteBO notaClienteBO;
		
	/**
	 * Returns a new NotaCliente carrying usuario as user stamp and today's date as emission date,
	 * with the source's number, id, stamp date and saída note cleared. The source is read rather
	 * than replaced, but the remessa step reassigns index lists on some of its beneficiamento
	 * objects. Items are copied first, then comissões, index rows, tax index rows and
	 * complementary information, each appended to the empty list prepared here.
	 */
	public NotaCliente createCopiaNotaCliente(NotaCliente notaClienteOrigem, String usuario) {
		// Shared across the item loop: holds the single OrigemPreLancamento copy, built lazily
		// from the first item that has an origin.
		OrigemPreLancamento origemPreLancamentoDestino = null;
		
		NotaCliente notaClienteDestino = new NotaCliente();				
		// The bulk copy comes first and the resets below override the fields that must not carry
		// over; moving a reset above this call would let the copy overwrite it.
		BeanUtils.copy(notaClienteOrigem, notaClienteDestino);
		notaClienteDestino.setNrNotaFiscalCliente(null);
		notaClienteDestino.setIdNotaCliente(null);
		notaClienteDestino.setDataStamp(null);
		// Must be set before any child is copied, because the item, comissão and index helpers
		// read usuarioStamp back from this object. Moved below the loops, it would leave those
		// children with whatever value the bulk copy put here.
		notaClienteDestino.setUsuarioStamp(usuario);
		notaClienteDestino.setNotaFiscalSaida(null);
		// The no-argument Joda LocalDate constructor gives the current date in the default time
		// zone, so the copy is dated on the day it is built, not on the source's emission date.
		notaClienteDestino.setDtEmissao(new LocalDate());
		// The situation code is set to "0" regardless of the source's situation.
		notaClienteDestino.setDmSituacao("0");		
		// Every collection is replaced with a fresh list, so the copy never appends into the
		// source's list instances. Romaneios, notas de saída escritas, beneficiamentos, romaneio
		// volumes and títulos stay empty; the other lists are refilled by the loops below.
		notaClienteDestino.setItensNotasClientes(new ArrayList<ItemNotaCliente>());
		notaClienteDestino.setRomaneiosNotasClientes(new ArrayList<>());
		notaClienteDestino.setNotasClientesComissoes(new ArrayList<NotaClienteComissao>());
		notaClienteDestino.setNotasClientesIdx(new ArrayList<NotaClienteIdx>());
		notaClienteDestino.setNotasClientesImpostosIdx(new ArrayList<NotaClienteImpostoIdx>());
		notaClienteDestino.setNotasSaidasEscritas(new ArrayList<>());		
		notaClienteDestino.setBeneficiamentos(new ArrayList<Beneficiamento>());
		notaClienteDestino.setInformacoesComplementaresNotaFiscal(new ArrayList<InformacaoComplementarNotaFiscal>());
		notaClienteDestino.setRomaneiosVolumes(new ArrayList<>());
		notaClienteDestino.setTitulosNotasClientes(new ArrayList<>());
			
		// Iterates the source items directly, so the source's item list must be non-null; copies
		// are appended in source order.
		for (ItemNotaCliente itemNotaClienteOrigem : notaClienteOrigem.getItensNotasClientes()) {			
			ItemNotaCliente itemNotaClienteDestino = this.createCopiaItemNotaCliente(itemNotaClienteOrigem, notaClienteDestino);
			notaClienteDestino.getItensNotasClientes().add(itemNotaClienteDestino);
			
			// Example: items A (origin X), B (no origin) and C (origin Y) give copies where A and
			// C both point at one copy of X and B has none, because the copy is built only on the
			// first non-null origin.
			if (itemNotaClienteOrigem.getOrigemPreLancamento() != null) {
				if (origemPreLancamentoDestino == null) {
					origemPreLancamentoDestino = createCopiaOrigemPreLancamento(itemNotaClienteOrigem,usuario);
				}
				itemNotaClienteDestino.setOrigemPreLancamento(origemPreLancamentoDestino);
			}
		}
		
		// Nota-level comissões are copied along with their index rows; like the loops after it,
		// this iterates the source list without a null check.
		for (NotaClienteComissao notaClienteComissaoOrigem : notaClienteOrigem.getNotasClientesComissoes()) {
			NotaClienteComissao notaClienteComissaoDestino = this.createCopiaNotaClienteComissao(notaClienteComissaoOrigem, notaClienteDestino);
			notaClienteDestino.getNotasClientesComissoes().add(notaClienteComissaoDestino);
		}
		
		// Nota index rows and tax index rows are flat copies, each re-parented to the new nota and
		// stamped with its user.
		for (NotaClienteIdx notaClienteIdxOrigem : notaClienteOrigem.getNotasClientesIdx()) {
			NotaClienteIdx notaClienteIdxDestino = this.createCopiaNotaClienteIdx(notaClienteIdxOrigem, notaClienteDestino);
			notaClienteDestino.getNotasClientesIdx().add(notaClienteIdxDestino);
		}
		
		for (NotaClienteImpostoIdx notaClienteImpostoIdxOrigem : notaClienteOrigem.getNotasClientesImpostosIdx()) {
			NotaClienteImpostoIdx notaClienteImpostoIdxDestino = this.createCopiaNotaClienteImpostoIdx(notaClienteImpostoIdxOrigem, notaClienteDestino);
			notaClienteDestino.getNotasClientesImpostosIdx().add(notaClienteImpostoIdxDestino);
		}
		
		// Each complementary information copy brings its five referenced lists with it; those are
		// built inside the helper.
		for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscalOrigem : notaClienteOrigem.getInformacoesComplementaresNotaFiscal()) {
			InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscalDestino = this.createCopiaInformacaoComplementarNotaFiscal(informacaoComplementarNotaFiscalOrigem, notaClienteDestino);
			notaClienteDestino.getInformacoesComplementaresNotaFiscal().add(informacaoComplementarNotaFiscalDestino);
		}
		
		// Every object created here has a null id; this class itself never stores the result.
		return notaClienteDestino;
	}
		
	/**
	 * Copies one item and each of its child collections, re-parenting every child to the new item.
	 * The item's user stamp comes from notaClienteDestino, so it relies on that value being set
	 * before this call.
	 */
	private ItemNotaCliente createCopiaItemNotaCliente(ItemNotaCliente itemNotaClienteOrigem, NotaCliente notaClienteDestino) {					
		ItemNotaCliente itemNotaClienteDestino = new ItemNotaCliente();
		BeanUtils.copy(itemNotaClienteOrigem, itemNotaClienteDestino);
		itemNotaClienteDestino.setIdItemNotaCliente(null);
		itemNotaClienteDestino.setDataStamp(null);
		itemNotaClienteDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
		// Back-reference to the new nota; without it the copied item would keep whatever nota the
		// bulk copy put there.
		itemNotaClienteDestino.setNotaCliente(notaClienteDestino);
		// The collections refilled below get fresh lists first, because the loops append through
		// the getters; these setters must run before the loops.
		itemNotaClienteDestino.setMovimentosBeneficiamentosRetorno(new ArrayList<MovimentoBeneficiamento>());
		itemNotaClienteDestino.setEstoquesBeneficiamentos(new ArrayList<EstoqueBeneficiamento>());
		itemNotaClienteDestino.setItensNotasClientesIdx(new ArrayList<ItemNotaClienteIdx>());
		itemNotaClienteDestino.setItensNotasClientesImpostosIdx(new ArrayList<ItemNotaClienteImpostoIdx>());
		itemNotaClienteDestino.setItensNotasOrdensProducoes(new ArrayList<ItemNotaOrdemProducao>());
		itemNotaClienteDestino.setItensNfClientesComissoes(new ArrayList<ItemNfClienteComissao>());
		itemNotaClienteDestino.setMovimentosBeneficiamentosRemessa(new ArrayList<MovimentoBeneficiamento>());
		itemNotaClienteDestino.setItensNotasFornecedoresClientes(new ArrayList<>());
		itemNotaClienteDestino.setExportacoesItensNotasClientes(new ArrayList<ExportacaoItemNotaCliente>());
		// Other pedido movements start as an empty list and nothing in this builder refills it.
		itemNotaClienteDestino.setMovimentosPedidosOutros(new ArrayList<>());
		// These three end up null rather than empty, so code that reads them on the copy has to
		// handle null.
		itemNotaClienteDestino.setMovimentosPedidos(null);
		itemNotaClienteDestino.setItensNotasMedicoesPacotes(null);
		itemNotaClienteDestino.setMovimentosEstoquesNFS(null);
		
		// This collection, the remessa movements, the representative comissões and the exportações
		// are null-checked; the other loops in this method expect non-null source lists.
		if(CollectionsUtil.isNotEmpty(itemNotaClienteOrigem.getEstoquesBeneficiamentos())) {
			for(EstoqueBeneficiamento estoqueBeneficiamentoOrigem : itemNotaClienteOrigem.getEstoquesBeneficiamentos()) {				
				EstoqueBeneficiamento estoqueBeneficiamentoDestino = this.createCopiaEstoqueBeneficiamento(estoqueBeneficiamentoOrigem, itemNotaClienteDestino);
				itemNotaClienteDestino.getEstoquesBeneficiamentos().add(estoqueBeneficiamentoDestino);
			}
		}
		
		// Index rows, tax index rows, production-order links and item comissões are each copied by
		// their own helper, which sets the new item as parent.
		for (ItemNotaClienteIdx itemNotaClienteIdxOrigem : itemNotaClienteOrigem.getItensNotasClientesIdx()) {
			ItemNotaClienteIdx itemNotaClienteIdxDestino = this.createCopiaItemNotaClienteIdx(itemNotaClienteIdxOrigem, itemNotaClienteDestino);
			itemNotaClienteDestino.getItensNotasClientesIdx().add(itemNotaClienteIdxDestino);
		}
		
		for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxOrigem : itemNotaClienteOrigem.getItensNotasClientesImpostosIdx()) {
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxDestino = this.createCopiaItemNotaClienteImpostoIdx(itemNotaClienteImpostoIdxOrigem, itemNotaClienteDestino);
			itemNotaClienteDestino.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdxDestino);
		}
		
		// Production-order links bring their volumes along, while their stock movements start
		// empty.
		for (ItemNotaOrdemProducao itemNotaOrdemProducaoOrigem : itemNotaClienteOrigem.getItensNotasOrdensProducoes()) {
			ItemNotaOrdemProducao itemNotaOrdemProducaoDestino = this.createCopiaItemNotaOrdemProducao(itemNotaOrdemProducaoOrigem, itemNotaClienteDestino);
			itemNotaClienteDestino.getItensNotasOrdensProducoes().add(itemNotaOrdemProducaoDestino);
		}
		
		for (ItemNfClienteComissao itemNfClienteComissaoOrigem : itemNotaClienteOrigem.getItensNfClientesComissoes()) {
			ItemNfClienteComissao itemNfClienteComissaoDestino = this.createCopiaItemNfClienteComissao(itemNfClienteComissaoOrigem, itemNotaClienteDestino);
			itemNotaClienteDestino.getItensNfClientesComissoes().add(itemNfClienteComissaoDestino);
		}
		
		// Each remessa movement produces a new beneficiamento, item beneficiamento and movement;
		// the helper returns nothing and links that graph to this item only through the movement's
		// remessa reference.
		if (itemNotaClienteOrigem.getMovimentosBeneficiamentosRemessa() != null && itemNotaClienteOrigem.getMovimentosBeneficiamentosRemessa().size() > 0) {
			for (MovimentoBeneficiamento movimentoBeneficiamentoOrigem : itemNotaClienteOrigem.getMovimentosBeneficiamentosRemessa()) {
				this.createCopiaMovimentoBeneficiamentoRemessa(notaClienteDestino, itemNotaClienteDestino, movimentoBeneficiamentoOrigem);
			}
		}
		
		// Representative comissões are copied by a separate service built with the new user stamp.
		// Each returned entry is pointed at the new item before the list is set on it. When the
		// source list is null, the copy keeps whatever value the bulk copy left.
		if (itemNotaClienteOrigem.getItensNotasComissoesRepresentantes() != null) {			
			List<ItemNotaClienteComissaoRepresentante> notaClienteComissaoRepresentantesCopiado = new ItemNotaComissaoRepresentanteCopiaService(notaClienteDestino.getUsuarioStamp()).createCopiaItensNotasComissoesRepresentantes(itemNotaClienteOrigem.getItensNotasComissoesRepresentantes());			
			for(ItemNotaClienteComissaoRepresentante comissaoCopia : notaClienteComissaoRepresentantesCopiado) {
				comissaoCopia.setItemNotaCliente(itemNotaClienteDestino);
			}
			itemNotaClienteDestino.setItensNotasComissoesRepresentantes(notaClienteComissaoRepresentantesCopiado);
		}	
		
		// Each retorno movement is registered on both sides: in the movement list of the item
		// beneficiamento that the copy refers to, and in this item's retorno list. The helper
		// reads that item beneficiamento's next sequence before the add below.
		for (MovimentoBeneficiamento movimentoBeneficiamentoRetornoOrigem : itemNotaClienteOrigem.getMovimentosBeneficiamentosRetorno()) {
			MovimentoBeneficiamento	movimentoBeneficiamentoRetornoDestino = this.createCopiaMovimentoBeneficiamentoRetorno(movimentoBeneficiamentoRetornoOrigem, itemNotaClienteDestino);	
			ItemBeneficiamento itemBeneficiamento = movimentoBeneficiamentoRetornoDestino.getItemBeneficiamento();			
			itemBeneficiamento.getMovimentosBeneficiamentos().add(movimentoBeneficiamentoRetornoDestino);
			itemNotaClienteDestino.getMovimentosBeneficiamentosRetorno().add(movimentoBeneficiamentoRetornoDestino);
		}
		
		// Exportações get the nota's user stamp passed explicitly instead of read from the item,
		// which holds the same value.
		if (itemNotaClienteOrigem.getExportacoesItensNotasClientes() != null) {
			for (ExportacaoItemNotaCliente exportacaoItemNotaCliente : itemNotaClienteOrigem.getExportacoesItensNotasClientes()) {
				ExportacaoItemNotaCliente exportacaoItemNotaClienteDestino = this.createCopiaExportacaoItemNotaCliente(exportacaoItemNotaCliente, notaClienteDestino.getUsuarioStamp(), itemNotaClienteDestino);
				itemNotaClienteDestino.getExportacoesItensNotasClientes().add(exportacaoItemNotaClienteDestino);
			}
		}
		return itemNotaClienteDestino;
	}
	
	/**
	 * Copies one beneficiamento stock row onto the new item; its stock movements start as an empty
	 * list and are not copied.
	 */
	private EstoqueBeneficiamento createCopiaEstoqueBeneficiamento(EstoqueBeneficiamento estoqueBeneficiamentoOrigem,
			ItemNotaCliente itemNotaClienteDestino) {
		EstoqueBeneficiamento estoqueBeneficiamentoDestino = new EstoqueBeneficiamento();
		BeanUtils.copy(estoqueBeneficiamentoOrigem, estoqueBeneficiamentoDestino);
		estoqueBeneficiamentoDestino.setIdEstoqueBeneficiamento(null);
		estoqueBeneficiamentoDestino.setDataStamp(null);
		estoqueBeneficiamentoDestino.setUsuarioStamp(itemNotaClienteDestino.getUsuarioStamp());
		estoqueBeneficiamentoDestino.setItemNotaCliente(itemNotaClienteDestino);
		estoqueBeneficiamentoDestino.setMovimentosEstoquesBeneficiamentos(new ArrayList<>());
		return estoqueBeneficiamentoDestino;
	}

	/**
	 * Builds the pre-entry origin shared by the copied items from this item's origin. The id,
	 * export date and time and month entry number are cleared and the posted flag set to "N"
	 * before the contábil entries are copied into it.
	 */
	private OrigemPreLancamento createCopiaOrigemPreLancamento(ItemNotaCliente itemNotaClienteOrigem, String usuario) {
		OrigemPreLancamento origemPreLancamentoDestino = new OrigemPreLancamento();
		BeanUtils.copy(itemNotaClienteOrigem.getOrigemPreLancamento(), origemPreLancamentoDestino);
		origemPreLancamentoDestino.setIdOrigemPreLancamento(null);
		origemPreLancamentoDestino.setDataStamp(null);
		origemPreLancamentoDestino.setUsuarioStamp(usuario);
		origemPreLancamentoDestino.setDtExportado(null);
		origemPreLancamentoDestino.setHrExportado(null);
		// Passes the source origin's sugestão contábil to the copy after the bulk copy, so both
		// refer to the suggestion object the getter returns.
		origemPreLancamentoDestino.setSugestaoContabil(itemNotaClienteOrigem.getOrigemPreLancamento().getSugestaoContabil());
		origemPreLancamentoDestino.setNrLancamentoMes(null);
		origemPreLancamentoDestino.setDmLancamentoEfetivado("N");
		// The list must exist before copiaPreLancamentosContabeis runs, because that method
		// appends to it through the getter.
		origemPreLancamentoDestino.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
		copiaPreLancamentosContabeis(origemPreLancamentoDestino, usuario, itemNotaClienteOrigem);
		return origemPreLancamentoDestino;
	}
	
	/**
	 * Copies every contábil entry of the item's origin into origemPreLancamentoDestino, with its
	 * index rows and gerencial entries, and records each source-to-copy pair. Links between
	 * entries of the same list are repointed only after the whole list is copied, since an entry
	 * may refer to one that has not been copied yet.
	 */
	private void copiaPreLancamentosContabeis(OrigemPreLancamento origemPreLancamentoDestino, String usuario, ItemNotaCliente itemNotaClienteOrigem) {
		// Keyed by the source entries, so lookups depend on PreLancamentoContabil's equals and
		// hashCode.
		HashMap<PreLancamentoContabil, PreLancamentoContabil> hashVinculoPreLancamentosOrigens = new HashMap<PreLancamentoContabil, PreLancamentoContabil>();
		for (PreLancamentoContabil preLancamentoContabilOriginal : itemNotaClienteOrigem.getOrigemPreLancamento().getPreLancamentosContabeis()) {
			PreLancamentoContabil newPreLancamentoContabil = new PreLancamentoContabil();
			BeanUtils.copy(preLancamentoContabilOriginal, newPreLancamentoContabil);
			hashVinculoPreLancamentosOrigens.put(preLancamentoContabilOriginal, newPreLancamentoContabil);
			newPreLancamentoContabil.setIdPreLancamentoContabil(null);
			newPreLancamentoContabil.setDataStamp(null);
			newPreLancamentoContabil.setUsuarioStamp(usuario);
			newPreLancamentoContabil.setOrigemPreLancamento(origemPreLancamentoDestino);
			newPreLancamentoContabil.setDmLancamentoEfetivado("N");
			newPreLancamentoContabil.setPreLancamentosContabeisIdx(new ArrayList<PreLancamentoContabilIdx>());
			// Each of these two helpers appends to the list created just before its call, so each
			// setter has to precede its helper.
			copiaPreLancamentoContabilIdx(usuario, preLancamentoContabilOriginal, newPreLancamentoContabil);
			newPreLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());
			copiaPreLancamentosGerenciais(usuario, preLancamentoContabilOriginal, newPreLancamentoContabil);
			origemPreLancamentoDestino.getPreLancamentosContabeis().add(newPreLancamentoContabil);
		}
		// Example: entries P1 and P2, where P2's origin is P1, become P1' and P2'. After the bulk
		// copy P2' still refers to P1, and this call changes that reference to P1'.
		refazVinculoPreLancamentoContabilOrigem(origemPreLancamentoDestino,hashVinculoPreLancamentosOrigens);
	}
	
	// Troca a referencia ao pre-lancamento de origem antigo pela sua copia correspondente
	private void refazVinculoPreLancamentoContabilOrigem(OrigemPreLancamento origemPreLancamentoDestino,
			HashMap<PreLancamentoContabil, PreLancamentoContabil> hashVinculoPreLancamentosOrigens) {
		// An origin that is not among the copied entries has no key in the map, so get returns
		// null and that link ends up null.
		for(PreLancamentoContabil preLancamento : origemPreLancamentoDestino.getPreLancamentosContabeis()){
			if(preLancamento.getPreLancamentoContabilOrigem()!=null){
				PreLancamentoContabil preOrigemAntigo = preLancamento.getPreLancamentoContabilOrigem();
				preLancamento.setPreLancamentoContabilOrigem(hashVinculoPreLancamentosOrigens.get(preOrigemAntigo));
			}
		}
	}

	/**
	 * Copies the index rows of one contábil entry onto its copy, stamping each with the same user.
	 */
	private void copiaPreLancamentoContabilIdx(String usuario, PreLancamentoContabil preLancamentoContabilOriginal, PreLancamentoContabil newPreLancamentoContabil) {
		for (PreLancamentoContabilIdx preLancamentoContabilIdxOrigem : preLancamentoContabilOriginal.getPreLancamentosContabeisIdx()) {
			PreLancamentoContabilIdx preLancamentoContabilIdxDestino = new PreLancamentoContabilIdx();
			BeanUtils.copy(preLancamentoContabilIdxOrigem, preLancamentoContabilIdxDestino);
			preLancamentoContabilIdxDestino.setDataStamp(null);
			preLancamentoContabilIdxDestino.setUsuarioStamp(usuario);
			preLancamentoContabilIdxDestino.setIdPreLancamentoContabilIdx(null);
			preLancamentoContabilIdxDestino.setPreLancamentoContabil(newPreLancamentoContabil);
			newPreLancamentoContabil.getPreLancamentosContabeisIdx().add(preLancamentoContabilIdxDestino);
		}
	}
	
	/**
	 * Copies the gerencial entries and, nested inside, their index rows; the nested list is
	 * created on each gerencial copy before its rows are appended.
	 */
	private void copiaPreLancamentosGerenciais(String usuario, PreLancamentoContabil preLancamentoContabilOriginal, PreLancamentoContabil newPreLancamentoContabil) {
		for (PreLancamentoGerencial preLancamentoGerencialOrigem : preLancamentoContabilOriginal.getPreLancamentosGerenciais()) {
			PreLancamentoGerencial preLancamentoGerencialDestino = new PreLancamentoGerencial();
			BeanUtils.copy(preLancamentoGerencialOrigem, preLancamentoGerencialDestino);			
			preLancamentoGerencialDestino.setDataStamp(null);
			preLancamentoGerencialDestino.setUsuarioStamp(usuario);
			preLancamentoGerencialDestino.setIdPreLancamentoGerencial(null);
			preLancamentoGerencialDestino.setPreLancamentoContabil(newPreLancamentoContabil);
			newPreLancamentoContabil.getPreLancamentosGerenciais().add(preLancamentoGerencialDestino);
			
			newPreLancamentoContabil.setDmLancamentoEfetivado("N");
			preLancamentoGerencialDestino.setPreLancamentosGerenciaisIdx(new ArrayList<PreLancamentoGerencialIdx>());
			for (PreLancamentoGerencialIdx preLancamentoGerencialIdxOrigem : preLancamentoGerencialOrigem.getPreLancamentosGerenciaisIdx()) {
				PreLancamentoGerencialIdx preLancamentoGerencialIdxDestino = new PreLancamentoGerencialIdx();
				BeanUtils.copy(preLancamentoGerencialIdxOrigem, preLancamentoGerencialIdxDestino);
				preLancamentoGerencialIdxDestino.setDataStamp(null);
				preLancamentoGerencialIdxDestino.setUsuarioStamp(usuario);
				preLancamentoGerencialIdxDestino.setIdPreLancamentoGerencialIdx(null);
				preLancamentoGerencialIdxDestino.setPreLancamentoGerencial(preLancamentoGerencialDestino);
				preLancamentoGerencialDestino.getPreLancamentosGerenciaisIdx().add(preLancamentoGerencialIdxDestino);
			}
		}
	}
	
	/**
	 * Flat copy of an item index row, re-parented to the new item and stamped with its user.
	 */
	private ItemNotaClienteIdx createCopiaItemNotaClienteIdx(ItemNotaClienteIdx itemNotaClienteIdxOrigem, ItemNotaCliente itemNotaClienteDestino) {
		ItemNotaClienteIdx itemNotaClienteIdxDestino = new ItemNotaClienteIdx();
		BeanUtils.copy(itemNotaClienteIdxOrigem, itemNotaClienteIdxDestino);
		itemNotaClienteIdxDestino.setIdItemNotaClienteIdx(null);
		itemNotaClienteIdxDestino.setDataStamp(null);
		itemNotaClienteIdxDestino.setUsuarioStamp(itemNotaClienteDestino.getUsuarioStamp());
		itemNotaClienteIdxDestino.setItemNotaCliente(itemNotaClienteDestino);
		return itemNotaClienteIdxDestino;
	}
	
	/**
	 * Same steps as the index row copy, for an item tax index row.
	 */
	private ItemNotaClienteImpostoIdx createCopiaItemNotaClienteImpostoIdx(ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxOrigem, ItemNotaCliente itemNotaClienteDestino) {
		ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxDestino = new ItemNotaClienteImpostoIdx();
		BeanUtils.copy(itemNotaClienteImpostoIdxOrigem, itemNotaClienteImpostoIdxDestino);
		itemNotaClienteImpostoIdxDestino.setIdItemNotaClienteImpostoIdx(null);
		itemNotaClienteImpostoIdxDestino.setDataStamp(null);
		itemNotaClienteImpostoIdxDestino.setUsuarioStamp(itemNotaClienteDestino.getUsuarioStamp());
		itemNotaClienteImpostoIdxDestino.setItemNotaCliente(itemNotaClienteDestino);
		return itemNotaClienteImpostoIdxDestino;
	}
	
	/**
	 * Copies a production-order link together with its volumes; its stock movements start as an
	 * empty list.
	 */
	private ItemNotaOrdemProducao createCopiaItemNotaOrdemProducao(ItemNotaOrdemProducao itemNotaOrdemProducaoOrigem, ItemNotaCliente itemNotaClienteDestino) {		
		ItemNotaOrdemProducao itemNotaOrdemProducaoDestino = new ItemNotaOrdemProducao();
		BeanUtils.copy(itemNotaOrdemProducaoOrigem, itemNotaOrdemProducaoDestino);
		itemNotaOrdemProducaoDestino.setIdItemNotaOrdemProducao(null);
		itemNotaOrdemProducaoDestino.setDataStamp(null);
		itemNotaOrdemProducaoDestino.setUsuarioStamp(itemNotaClienteDestino.getUsuarioStamp());
		itemNotaOrdemProducaoDestino.setItemNotaCliente(itemNotaClienteDestino);
		itemNotaOrdemProducaoDestino.setMovimentosEstoques(new ArrayList<>());
		itemNotaOrdemProducaoDestino.setVolumesItensNotaOP(new ArrayList<VolumeItemNotaOP>());
		for(VolumeItemNotaOP volumeItemNotaOP: itemNotaOrdemProducaoOrigem.getVolumesItensNotaOP()){
			VolumeItemNotaOP volumeItemNotaOPDestino = this.createCopiaVolumeItemNotaOP(volumeItemNotaOP, itemNotaOrdemProducaoDestino);
			itemNotaOrdemProducaoDestino.getVolumesItensNotaOP().add(volumeItemNotaOPDestino);
		}
		return itemNotaOrdemProducaoDestino;
	}
	
	/**
	 * Volume copies take their user from the production-order copy, which got it from the item,
	 * which got it from the nota.
	 */
	private VolumeItemNotaOP createCopiaVolumeItemNotaOP(VolumeItemNotaOP volumeItemNotaOP, ItemNotaOrdemProducao itemNotaOrdemProducaoDestino) {
		VolumeItemNotaOP volumeItemNotaOPDestino = new VolumeItemNotaOP();
		BeanUtils.copy(volumeItemNotaOP,volumeItemNotaOPDestino);
		volumeItemNotaOPDestino.setIdVolumeItemNotaOP(null);
		volumeItemNotaOPDestino.setDataStamp(null);
		volumeItemNotaOPDestino.setUsuarioStamp(itemNotaOrdemProducaoDestino.getUsuarioStamp());
		volumeItemNotaOPDestino.setItemNotaOrdemProducao(itemNotaOrdemProducaoDestino);
		return volumeItemNotaOPDestino;	
	}
	
	/**
	 * Copies an item comissão; its index rows are attached by the helper it calls, not by this
	 * loop.
	 */
	private ItemNfClienteComissao createCopiaItemNfClienteComissao(ItemNfClienteComissao itemNfClienteComissaoOrigem, ItemNotaCliente itemNotaClienteDestino) {
		ItemNfClienteComissao itemNfClienteComissaoDestino = new ItemNfClienteComissao();
		BeanUtils.copy(itemNfClienteComissaoOrigem, itemNfClienteComissaoDestino);
		itemNfClienteComissaoDestino.setIdItemNfClienteComissao(null);
		itemNfClienteComissaoDestino.setDataStamp(null);
		itemNfClienteComissaoDestino.setUsuarioStamp(itemNotaClienteDestino.getUsuarioStamp());
		itemNfClienteComissaoDestino.setItemNotaCliente(itemNotaClienteDestino);
		itemNfClienteComissaoDestino.setItensNfClientesComisIdx(new ArrayList<ItemNfClienteComisIdx>());
		for (ItemNfClienteComisIdx itemNfClienteComisIdxOrigem : itemNfClienteComissaoOrigem.getItensNfClientesComisIdx()) {
			this.createCopiaItemNfClienteComissaoIdx(itemNfClienteComisIdxOrigem, itemNfClienteComissaoDestino);
		}
		return itemNfClienteComissaoDestino;
	}

	/**
	 * Unlike its sibling helpers, this one returns nothing: it appends the new index row to
	 * itemNfClienteComissaoDestino itself, so the caller must not add it again.
	 */
	private void createCopiaItemNfClienteComissaoIdx(ItemNfClienteComisIdx itemNfClienteComisIdxOrigem, ItemNfClienteComissao itemNfClienteComissaoDestino) {
		ItemNfClienteComisIdx itemNfClienteComisIdxDestino = new ItemNfClienteComisIdx();
		BeanUtils.copy(itemNfClienteComisIdxOrigem, itemNfClienteComisIdxDestino);
		itemNfClienteComisIdxDestino.setIdItemNfClienteComisIdx(null);
		itemNfClienteComisIdxDestino.setDataStamp(null);
		itemNfClienteComisIdxDestino.setUsuarioStamp(itemNfClienteComissaoDestino.getUsuarioStamp());
		itemNfClienteComisIdxDestino.setItemNfClienteComissao(itemNfClienteComissaoDestino);
		itemNfClienteComissaoDestino.getItensNfClientesComisIdx().add(itemNfClienteComisIdxDestino);
	}

	/**
	 * For one source remessa movement, builds a new beneficiamento holding one item
	 * beneficiamento, which in turn holds one movement copy. Both index lists are reloaded through
	 * the BO before copying. Ids and stamp dates are cleared, flags are set to "N", and the
	 * movement points at itemNotaClienteDestino as its remessa item.
	 */
	private void createCopiaMovimentoBeneficiamentoRemessa(NotaCliente notaClienteDestino, ItemNotaCliente itemNotaClienteDestino, MovimentoBeneficiamento movimentoBeneficiamentoOrigem) {
		Beneficiamento beneficiamentoDestino = new Beneficiamento();
		// The header is taken through the movement's item beneficiamento, so the source movement
		// needs a non-null item beneficiamento with a beneficiamento.
		BeanUtils.copy(movimentoBeneficiamentoOrigem.getItemBeneficiamento().getBeneficiamento(), beneficiamentoDestino);
		beneficiamentoDestino.setIdBeneficiamento(null);
		beneficiamentoDestino.setDataStamp(null);
		beneficiamentoDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
		beneficiamentoDestino.setItensBeneficiamentos(new ArrayList<ItemBeneficiamento>());
		beneficiamentoDestino.setDmLancamentoEfetivado("N");
		
		ItemBeneficiamento itemBeneficiamentoOrigem = movimentoBeneficiamentoOrigem.getItemBeneficiamento();
		ItemBeneficiamento itemBeneficiamentoDestino = new ItemBeneficiamento();
		BeanUtils.copy(itemBeneficiamentoOrigem, itemBeneficiamentoDestino);		
		itemBeneficiamentoDestino.setIdItemBeneficiamento(null);
		itemBeneficiamentoDestino.setDataStamp(null);
		itemBeneficiamentoDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
		itemBeneficiamentoDestino.setBeneficiamento(beneficiamentoDestino);
		itemBeneficiamentoDestino.setDmLancamentoEfetivado("N");
		
		// Replaces the source item beneficiamento's index list with a fresh lookup by its id
		// before copying. The copy reflects what the BO returns, and the source object keeps the
		// reloaded list.
		itemBeneficiamentoOrigem.setItensBeneficiamentosIdx(this.notaClienteBO.pesquisaItensBeneficiamentosIdx(itemBeneficiamentoOrigem.getIdItemBeneficiamento()));
		itemBeneficiamentoDestino.setItensBeneficiamentosIdx(new ArrayList<ItemBeneficiamentoIdx>());
		for (ItemBeneficiamentoIdx itemBeneficiamentoIdxOrigem : itemBeneficiamentoOrigem.getItensBeneficiamentosIdx()) {
			ItemBeneficiamentoIdx itemBeneficiamentoIdxDestino = new ItemBeneficiamentoIdx();
			BeanUtils.copy(itemBeneficiamentoIdxOrigem, itemBeneficiamentoIdxDestino);
			itemBeneficiamentoIdxDestino.setIdItemBeneficiamentoIdx(null);
			itemBeneficiamentoIdxDestino.setDataStamp(null);
			itemBeneficiamentoIdxDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
			itemBeneficiamentoIdxDestino.setItemBeneficiamento(itemBeneficiamentoDestino);
			itemBeneficiamentoDestino.getItensBeneficiamentosIdx().add(itemBeneficiamentoIdxDestino);
		}
		
		// Starts empty so the single movement copy can be added at the end; other movements of the
		// source item beneficiamento are not copied.
		itemBeneficiamentoDestino.setMovimentosBeneficiamentos(new ArrayList<MovimentoBeneficiamento>());
		MovimentoBeneficiamento movimentoBeneficiamentoDestino = new MovimentoBeneficiamento();
		BeanUtils.copy(movimentoBeneficiamentoOrigem, movimentoBeneficiamentoDestino);
		movimentoBeneficiamentoDestino.setIdMovimentoBeneficiamento(null);
		movimentoBeneficiamentoDestino.setDataStamp(null);
		movimentoBeneficiamentoDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
		// The remessa side is repointed at the new item and the item beneficiamento at its new
		// copy. Other references on the movement keep the values BeanUtils.copy gave them.
		movimentoBeneficiamentoDestino.setItemNotaClienteRemessa(itemNotaClienteDestino);
		movimentoBeneficiamentoDestino.setItemBeneficiamento(itemBeneficiamentoDestino);
		
		// The same reload as above, this time for the movement's index rows looked up by the
		// movement id; the source movement keeps the reloaded list.
		movimentoBeneficiamentoOrigem.setMovimentosBeneficiamentosIdx(this.notaClienteBO.pesquisaMovimentosBeneficiamentosIdx(movimentoBeneficiamentoOrigem.getIdMovimentoBeneficiamento()));
		movimentoBeneficiamentoDestino.setMovimentosBeneficiamentosIdx(new ArrayList<MovimentoBeneficiamentoIdx>());
		for (MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdxOrigem : movimentoBeneficiamentoOrigem.getMovimentosBeneficiamentosIdx()) {
			MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdxDestino = new MovimentoBeneficiamentoIdx();
			BeanUtils.copy(movimentoBeneficiamentoIdxOrigem, movimentoBeneficiamentoIdxDestino);
			movimentoBeneficiamentoIdxDestino.setIdMovtoBeneficiamentoIdx(null);
			movimentoBeneficiamentoIdxDestino.setDataStamp(null);
			movimentoBeneficiamentoIdxDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
			movimentoBeneficiamentoIdxDestino.setMovimentoBeneficiamento(movimentoBeneficiamentoDestino);
			movimentoBeneficiamentoDestino.getMovimentosBeneficiamentosIdx().add(movimentoBeneficiamentoIdxDestino);
		}
		
		// Links are completed last, movement into item and then item into header, so the header is
		// reachable from the movement through its item beneficiamento.
		itemBeneficiamentoDestino.getMovimentosBeneficiamentos().add(movimentoBeneficiamentoDestino);
		beneficiamentoDestino.getItensBeneficiamentos().add(itemBeneficiamentoDestino);
	}
	
	/**
	 * Copies a retorno movement onto the new item: its index rows are copied, but the impostos
	 * list starts empty. The item beneficiamento reference stays as the bulk copy set it.
	 */
	private MovimentoBeneficiamento createCopiaMovimentoBeneficiamentoRetorno(MovimentoBeneficiamento movimentoBeneficiamentoRetornoOrigem, ItemNotaCliente itemNotaClienteDestino) {
		MovimentoBeneficiamento	movimentoBeneficiamentoRetornoDestino = new MovimentoBeneficiamento();
		BeanUtils.copy(movimentoBeneficiamentoRetornoOrigem, movimentoBeneficiamentoRetornoDestino);	
		movimentoBeneficiamentoRetornoDestino.setMovimentosBeneficiamentosIdx(new ArrayList<MovimentoBeneficiamentoIdx>());
		movimentoBeneficiamentoRetornoDestino.setMovimentosBeneficiamentosImpostos(new ArrayList<>());
		movimentoBeneficiamentoRetornoDestino.setIdMovimentoBeneficiamento(null);
		movimentoBeneficiamentoRetornoDestino.setDataStamp(null);
		movimentoBeneficiamentoRetornoDestino.setUsuarioStamp(itemNotaClienteDestino.getUsuarioStamp());
		movimentoBeneficiamentoRetornoDestino.setItemNotaClienteRetorno(itemNotaClienteDestino);
		// Needs getItemBeneficiamento to be non-null after the bulk copy; the sequence is read
		// once per movement, before the caller adds the movement to that item's list.
		movimentoBeneficiamentoRetornoDestino.setSqMovimentoBeneficiamento(movimentoBeneficiamentoRetornoDestino.getItemBeneficiamento().getNextSequence());		
		for (MovimentoBeneficiamentoIdx movimentoBenefIdx : movimentoBeneficiamentoRetornoOrigem.getMovimentosBeneficiamentosIdx()) {
			MovimentoBeneficiamentoIdx copiaMovimentoBenefIdx = this.createCopiaMovimentoBeneficiamentoIdx(movimentoBenefIdx, movimentoBeneficiamentoRetornoDestino);
			movimentoBeneficiamentoRetornoDestino.getMovimentosBeneficiamentosIdx().add(copiaMovimentoBenefIdx);
		}
		return movimentoBeneficiamentoRetornoDestino;
	}	
	
	/**
	 * Flat copy of a movement index row under its new movement, with the user taken from the
	 * movement copy.
	 */
	private MovimentoBeneficiamentoIdx createCopiaMovimentoBeneficiamentoIdx(MovimentoBeneficiamentoIdx movimentoBenefOrigem,
			MovimentoBeneficiamento movimentoBenefDestino) {
		MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdxDestino = new MovimentoBeneficiamentoIdx();
		BeanUtils.copy(movimentoBenefOrigem, movimentoBeneficiamentoIdxDestino);
		movimentoBeneficiamentoIdxDestino.setIdMovtoBeneficiamentoIdx(null);
		movimentoBeneficiamentoIdxDestino.setDataStamp(null);
		movimentoBeneficiamentoIdxDestino.setUsuarioStamp(movimentoBenefDestino.getUsuarioStamp());
		movimentoBeneficiamentoIdxDestino.setMovimentoBeneficiamento(movimentoBenefDestino);
		return movimentoBeneficiamentoIdxDestino;
	}
	
	/**
	 * Copies a nota-level comissão and then each of its index rows, re-parenting each to the new
	 * comissão.
	 */
	private NotaClienteComissao createCopiaNotaClienteComissao(NotaClienteComissao notaClienteComissaoOrigem,
			NotaCliente notaClienteDestino) {
		NotaClienteComissao notaClienteComissaoDestino = new NotaClienteComissao();
		BeanUtils.copy(notaClienteComissaoOrigem, notaClienteComissaoDestino);
		notaClienteComissaoDestino.setIdNotaClienteComissao(null);
		notaClienteComissaoDestino.setDataStamp(null);
		notaClienteComissaoDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
		notaClienteComissaoDestino.setNotaCliente(notaClienteDestino);
		notaClienteComissaoDestino.setNotasClientesComissoesIdx(new ArrayList<NotaClienteComissaoIdx>());
		for (NotaClienteComissaoIdx notaClienteComissaoIdxOrigem : notaClienteComissaoOrigem.getNotasClientesComissoesIdx()) {
			NotaClienteComissaoIdx notaClienteComissaoIdxDestino = this.createCopiaNotaClienteComissaoIdx(notaClienteComissaoIdxOrigem, notaClienteComissaoDestino);
			notaClienteComissaoDestino.getNotasClientesComissoesIdx().add(notaClienteComissaoIdxDestino);
		}
		return notaClienteComissaoDestino;
	}

	/**
	 * Flat copy of a comissão index row; its user comes from the comissão copy, which got it from
	 * the nota.
	 */
	private NotaClienteComissaoIdx createCopiaNotaClienteComissaoIdx(NotaClienteComissaoIdx notaClienteComissaoIdxOrigem,
			NotaClienteComissao notaClienteComissaoDestino) {
		NotaClienteComissaoIdx notaClienteComissaoIdxDestino = new NotaClienteComissaoIdx();
		BeanUtils.copy(notaClienteComissaoIdxOrigem, notaClienteComissaoIdxDestino);
		notaClienteComissaoIdxDestino.setIdNotaClienteComissaoIdx(null);
		notaClienteComissaoIdxDestino.setDataStamp(null);
		notaClienteComissaoIdxDestino.setUsuarioStamp(notaClienteComissaoDestino.getUsuarioStamp());
		notaClienteComissaoIdxDestino.setNotaClienteComissao(notaClienteComissaoDestino);
		return notaClienteComissaoIdxDestino;
	}	
	
	/**
	 * Flat copy of a nota index row, re-parented to the new nota.
	 */
	private NotaClienteIdx createCopiaNotaClienteIdx(NotaClienteIdx notaClienteIdxOrigem, NotaCliente notaClienteDestino) {
		NotaClienteIdx notaClienteIdxDestino = new NotaClienteIdx();
		BeanUtils.copy(notaClienteIdxOrigem, notaClienteIdxDestino);
		notaClienteIdxDestino.setIdNotaClienteIdx(null);
		notaClienteIdxDestino.setDataStamp(null);
		notaClienteIdxDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
		notaClienteIdxDestino.setNotaCliente(notaClienteDestino);
		return notaClienteIdxDestino;
	}
	
	/**
	 * Flat copy of a nota tax index row, re-parented to the new nota.
	 */
	private NotaClienteImpostoIdx createCopiaNotaClienteImpostoIdx(NotaClienteImpostoIdx notaClienteImpostoIdxOrigem, NotaCliente notaClienteDestino) {
		NotaClienteImpostoIdx notaClienteImpostoIdxDestino = new NotaClienteImpostoIdx();
		BeanUtils.copy(notaClienteImpostoIdxOrigem, notaClienteImpostoIdxDestino);
		notaClienteImpostoIdxDestino.setIdNotaClienteImpostoIdx(null);
		notaClienteImpostoIdxDestino.setDataStamp(null);
		notaClienteImpostoIdxDestino.setUsuarioStamp(notaClienteDestino.getUsuarioStamp());
		notaClienteImpostoIdxDestino.setNotaCliente(notaClienteDestino);
		return notaClienteImpostoIdxDestino;
	}
	
	/**
	 * Builds copies of the complementary information and its referenced cupons, documents,
	 * collection places and processes, linking them to the new nota. All their user stamps are
	 * null, unlike the rest of the copy.
	 */
	private InformacaoComplementarNotaFiscal createCopiaInformacaoComplementarNotaFiscal(InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscalOrigem, NotaCliente notaClienteDestino) {
		InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscalDestino = new InformacaoComplementarNotaFiscal();
		BeanUtils.copy(informacaoComplementarNotaFiscalOrigem, informacaoComplementarNotaFiscalDestino);
		informacaoComplementarNotaFiscalDestino.setIdInfCompNotaFiscal(null);
		informacaoComplementarNotaFiscalDestino.setDataStamp(null);
		informacaoComplementarNotaFiscalDestino.setUsuarioStamp(null);
		informacaoComplementarNotaFiscalDestino.setNotaCliente(notaClienteDestino);
		informacaoComplementarNotaFiscalDestino.setListaCuponsFiscaisReferenciados(new ArrayList<CupomFiscalReferenciado>());
		// The five referenced lists go through the same steps: a fresh list on the copy, then one
		// copy per source element with id, stamp date and user cleared and the new information set
		// as parent.
		for (CupomFiscalReferenciado cupomFiscalReferenciadoOrigem : informacaoComplementarNotaFiscalOrigem.getListaCuponsFiscaisReferenciados()) {
			CupomFiscalReferenciado cupomFiscalReferenciadoDestino = new CupomFiscalReferenciado();
			BeanUtils.copy(cupomFiscalReferenciadoOrigem, cupomFiscalReferenciadoDestino);
			cupomFiscalReferenciadoDestino.setIdCupomFiscalRef(null);
			cupomFiscalReferenciadoDestino.setDataStamp(null);
			cupomFiscalReferenciadoDestino.setUsuarioStamp(null);
			cupomFiscalReferenciadoDestino.setInformacaoComplementarNotaFiscal(informacaoComplementarNotaFiscalDestino);
			informacaoComplementarNotaFiscalDestino.getListaCuponsFiscaisReferenciados().add(cupomFiscalReferenciadoDestino);
		}
		informacaoComplementarNotaFiscalDestino.setListaDocumentosArrecadacoesReferenciados(new ArrayList<DocumentoArrecadacaoReferenciado>());
		for (DocumentoArrecadacaoReferenciado documentoArrecadacaoReferenciadoOrigem : informacaoComplementarNotaFiscalOrigem.getListaDocumentosArrecadacoesReferenciados()) {
			DocumentoArrecadacaoReferenciado documentoArrecadacaoReferenciadoDestino = new DocumentoArrecadacaoReferenciado();
			BeanUtils.copy(documentoArrecadacaoReferenciadoOrigem, documentoArrecadacaoReferenciadoDestino);
			documentoArrecadacaoReferenciadoDestino.setIdDocArrecadacaoReferenciado(null);
			documentoArrecadacaoReferenciadoDestino.setDataStamp(null);
			documentoArrecadacaoReferenciadoDestino.setUsuarioStamp(null);
			documentoArrecadacaoReferenciadoDestino.setInformacaoComplementarNotaFiscal(informacaoComplementarNotaFiscalDestino);
			informacaoComplementarNotaFiscalDestino.getListaDocumentosArrecadacoesReferenciados().add(documentoArrecadacaoReferenciadoDestino);
		}
		informacaoComplementarNotaFiscalDestino.setListaDocumentosFiscaisReferenciados(new ArrayList<DocumentoFiscalReferenciado>());
		for (DocumentoFiscalReferenciado documentoFiscalReferenciadoOrigem : informacaoComplementarNotaFiscalOrigem.getListaDocumentosFiscaisReferenciados()) {
			DocumentoFiscalReferenciado documentoFiscalReferenciadoDestino = new DocumentoFiscalReferenciado();
			BeanUtils.copy(documentoFiscalReferenciadoOrigem, documentoFiscalReferenciadoDestino);
			documentoFiscalReferenciadoDestino.setIdDocumentoFiscalReferenciado(null);
			documentoFiscalReferenciadoDestino.setDataStamp(null);
			documentoFiscalReferenciadoDestino.setUsuarioStamp(null);
			documentoFiscalReferenciadoDestino.setInformacaoComplementarNotaFiscal(informacaoComplementarNotaFiscalDestino);
			informacaoComplementarNotaFiscalDestino.getListaDocumentosFiscaisReferenciados().add(documentoFiscalReferenciadoDestino);
		}
		informacaoComplementarNotaFiscalDestino.setListaLocaisColetas(new ArrayList<LocalColeta>());
		for(LocalColeta localColetaOrigem : informacaoComplementarNotaFiscalOrigem.getListaLocaisColetas()) {
			LocalColeta localColetaDestino = new LocalColeta();
			BeanUtils.copy(localColetaOrigem, localColetaDestino);
			localColetaDestino.setIdLocalColeta(null);
			localColetaDestino.setDataStamp(null);
			localColetaDestino.setUsuarioStamp(null);
			localColetaDestino.setInformacaoComplementarNotaFiscal(informacaoComplementarNotaFiscalDestino);
			informacaoComplementarNotaFiscalDestino.getListaLocaisColetas().add(localColetaDestino);
		}
		informacaoComplementarNotaFiscalDestino.setListaProcessosReferenciados(new ArrayList<ProcessoReferenciado>());
		for(ProcessoReferenciado processoReferenciadoOrigem : informacaoComplementarNotaFiscalOrigem.getListaProcessosReferenciados()) {
			ProcessoReferenciado processoReferenciadoDestino = new ProcessoReferenciado();
			BeanUtils.copy(processoReferenciadoOrigem, processoReferenciadoDestino);
			processoReferenciadoDestino.setIdProcessoReferenciado(null);
			processoReferenciadoDestino.setDataStamp(null);
			processoReferenciadoDestino.setUsuarioStamp(null);
			processoReferenciadoDestino.setInformacaoComplementarNotaFiscal(informacaoComplementarNotaFiscalDestino);
			informacaoComplementarNotaFiscalDestino.getListaProcessosReferenciados().add(processoReferenciadoDestino);
		}
		return informacaoComplementarNotaFiscalDestino;
	}			
	
	/**
	 * Unlike the other item children, this helper receives the user stamp as a parameter instead
	 * of reading it from itemNotaCliente.
	 */
	private ExportacaoItemNotaCliente createCopiaExportacaoItemNotaCliente(ExportacaoItemNotaCliente exportacaoItemNotaCliente, String usuarioStamp, ItemNotaCliente itemNotaCliente) {
		ExportacaoItemNotaCliente exportacaoItemNotaClienteDestino = new ExportacaoItemNotaCliente();
		BeanUtils.copy(exportacaoItemNotaCliente, exportacaoItemNotaClienteDestino);
		exportacaoItemNotaClienteDestino.setIdExportacaoItemNotaCliente(null);
		exportacaoItemNotaClienteDestino.setDataStamp(null);
		exportacaoItemNotaClienteDestino.setUsuarioStamp(usuarioStamp);
		exportacaoItemNotaClienteDestino.setItemNotaCliente(itemNotaCliente);
		return exportacaoItemNotaClienteDestino;
	}
	
}
