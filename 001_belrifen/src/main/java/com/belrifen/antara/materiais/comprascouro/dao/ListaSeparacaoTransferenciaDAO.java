/*
 * Reads and writes transfer separation lists and their items through the injected DaoManager,
 * building HQL text with positional or named parameters. The query and load methods fetch rows,
 * then walk each result calling dao.initialize on the associations callers read, so those are
 * initialized before the result leaves the DAO. The private initialize(item) and initializeDetalhe
 * carry the item-level part of that walk. queryToReport turns item rows into flat report views and
 * sorts them in memory. The count queries tell whether links to client or supplier notes, or lists
 * for an OP, exist.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.ListaSeparacaoOrdemEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNormalEstornado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransfItemFilter;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransfView;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class ListaSeparacaoTransferenciaDAO {
	@Resource private DaoManager dao;
	
	@SuppressWarnings("unchecked")
	public List<ListaSeparacaoTransferencia> query(ListaSeparacaoTransferencia bean, LocalDate dataInicial, LocalDate dataFinal)
	{
		StringBuilder hql = new StringBuilder();
		// Positional values, added in the same order as the ? marks they fill: the values for
		// createWhere's conditions first, then the two dates.
		List<Object> params = new ArrayList<>();
		
		hql.append("select lstr from ListaSeparacaoTransferencia as lstr ");
		// These fetch joins are inner, so a list lacking a funcionario, empresa, OP or any of the
		// OP's joined parts is left out; only procedencia is a left join and may be null.
		hql.append("inner join fetch lstr.funcionario as func ");
		hql.append("inner join fetch lstr.empresa as empr ");
		hql.append("inner join fetch lstr.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.empresa as emprOrpr ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join fetch orpr.unidadeMedida as unme ");
		hql.append("inner join fetch orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join fetch orpr.cliente as clie ");
		hql.append("left join fetch lstr.procedencia as proc ");
		// createWhere receives params so it can add the values its conditions need before the date
		// values are added below.
		hql.append(this.dao.createWhere(ListaSeparacaoTransferencia.class, bean, "lstr", params));
		
		// Both bounds are needed: with only one of them set, no date filter is added. Between
		// includes both ends, so equal dates select that single day.
		if (dataInicial != null && dataFinal != null)
		{
			hql.append(" and lstr.dtEmissao between ? and ? ");
			params.add(dataInicial);
			params.add(dataFinal);
		}
		
		// Newest ids first.
		hql.append(" order by lstr.idListaSeparacaoTransferencia desc ");
		
		List<ListaSeparacaoTransferencia> result = this.dao.query(hql.toString(), params.toArray());

		// Each row's associations are initialized here so callers can read them after the query
		// returns; procedencia may be null because of the left join.
		for (ListaSeparacaoTransferencia listaSeparacaoTransferencia : result)
		{
			this.dao.initialize(listaSeparacaoTransferencia.getEmpresa());
			this.dao.initialize(listaSeparacaoTransferencia.getFuncionario());
			this.dao.initialize(listaSeparacaoTransferencia.getOrdemProducao().toFormatedString());
			this.dao.initialize(listaSeparacaoTransferencia.getOrdemProducao().getCliente());
			this.dao.initialize(listaSeparacaoTransferencia.getOrdemProducao().getUnidadeMedida());
			this.dao.initialize(listaSeparacaoTransferencia.getOrdemProducao().getUnidadeMedidaGer());
			this.dao.initialize(listaSeparacaoTransferencia.getProcedencia());
		}
		
		return result;
	}
	
	public List<ListaSeparacaoTransfView> queryToReport(ListaSeparacaoTransfItemFilter filter)
	{
		StringBuilder hql = new StringBuilder();
		// Named parameters, so the order of the put calls need not follow the text.
		HashMap<String, Object> params = new HashMap<>();
		
		hql.append("select   lstr.dtEmissao as dtEmissao ");
		hql.append(" \t\t" + ",lstr.idListaSeparacaoTransferencia as codigo ");
		hql.append(" \t\t" + ",func.nmFantasia as nmFuncionario ");
		// The OP text is built as number-company letter-year letter-type code, for example
		// "123-A-B-4". Because it is a string, the sort by OP reads its leading number so that
		// "45-..." sorts before "123-...".
		hql.append("\t\t" + ",(trim(str(preOrpr.nrOrdemProducao)) || '-' || emop.cdLetraEmpresa || '-' || leop.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");
		hql.append(" \t\t" + ",clie.nmFantasia as nmClienteOp ");
		// orpr is the batch's OP from the left join below, null when the batch has none; the
		// list's own OP is preOrpr, used only for the text above.
		hql.append(" \t\t" + ",orpr as ordemProducao ");
		hql.append(" \t\t" + ",loex as loteExpediente ");
		hql.append(" \t\t" + ",volu as volume ");
		hql.append(" \t\t" + ",prod.cdProduto as cdProduto ");
		hql.append(" \t\t" + ",prod.nmProduto as nmProduto ");
		hql.append(" \t\t" + ",lsti.quantidade as quantidade ");
		hql.append(" \t\t" + ",unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(" \t\t" + ",lsti.quantidadeGer as quantidadeGer ");
		hql.append(" \t\t" + ",unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(" \t\t" + ",loor.nmLocalizacaoEstoque as localizacaoOrigem ");
		hql.append(" \t\t" + ",lode.nmLocalizacaoEstoque as localizacaoDestino ");
		hql.append(" \t\t" + ",nocl.idNotaCliente as nrControleNotaCliente ");
		hql.append(" \t\t" + ",nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		
		// Inner joins drop any item without product, both units, stock operation with both
		// localizations, or batch; the left joins let the batch's OP, lot, volume and the note
		// link be null.
		hql.append(" from ListaSeparacaoTransferenciaItem lsti ");
		hql.append(" inner join lsti.listaSeparacaoTransferencia lstr ");
		hql.append(" inner join lstr.ordemProducao preOrpr ");
		hql.append(" inner join preOrpr.cliente as clie ");
		hql.append(" inner join preOrpr.empresa as emop ");
		hql.append(" inner join preOrpr.letraAno as leop ");
		hql.append(" inner join preOrpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join lstr.funcionario func ");
		hql.append(" inner join lstr.empresa empr ");
		hql.append(" inner join lsti.produto prod ");
		hql.append(" inner join lsti.unidadeMedida unme ");
		hql.append(" inner join lsti.unidadeMedidaGer unge ");
		hql.append(" inner join lsti.operacaoEstoque opes ");
		hql.append(" inner join opes.localizacaoOrigem loor ");
		hql.append(" inner join opes.localizacaoDestino lode ");
		hql.append(" inner join lsti.batch batc ");
		hql.append(" left join batc.ordemProducao orpr ");
		hql.append(" left join batc.loteExpediente loex ");
		hql.append(" left join batc.volume volu ");
		hql.append(" left join lsti.notaEntradaSaidaListSepTransf noes ");
		hql.append(" left join noes.notaCliente nocl ");
		hql.append(" left join noes.notaFornecedor nofo ");
		
		// Both dates are always bound; a null bound makes between unknown, so no row would match.
		hql.append("where lstr.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		
		// Only lists of the logged-in company in situation NORMAL are reported.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getCdEmpresaLogada());
		
		hql.append(" and lstr.dmSituacao = :dmSituacao ");
		params.put("dmSituacao", SituacaoNormalEstornado.NORMAL);
		
		// SIM keeps items linked to a note and NAO keeps unlinked ones; any other value, null
		// included, adds no note filter.
		if (SimNao.SIM.equals(filter.getVinculoNota()))
		{
			hql.append(" and lsti.notaEntradaSaidaListSepTransf is not null ");
		}
		else 	if (SimNao.NAO.equals(filter.getVinculoNota()))
		{
			hql.append(" and lsti.notaEntradaSaidaListSepTransf is null ");
		}
		
		if (filter.getCodigo() != null)
		{
			hql.append(" and lstr.idListaSeparacaoTransferencia = :codigo ");
			params.put("codigo", filter.getCodigo());
		}

		if (filter.getCdFuncionario() != null){
			hql.append(" and func.cdPessoa = :cdFuncionario ");
			params.put("cdFuncionario", filter.getCdFuncionario());
		}
		
		// The HQL has no order by, so rows arrive in database order until the in-memory sort
		// below.
		List<ListaSeparacaoTransfView> result = this.dao.namedQuery(ListaSeparacaoTransfView.class, hql.toString(), params);
		
		// getMateriaPrimaFormated is called on every view before sorting and returning; its return
		// value is not kept.
		for (ListaSeparacaoTransfView view : result)
		{
			view.getMateriaPrimaFormated();
		}

		sortListaSeparacaoTransfView(filter, result);
		
		return result;
	}



	/**
	 * Sorts in place by the filter's tipoOrdenacao; for any other value, null included, the query
	 * order stays. Collections.sort is stable, so equal rows keep their relative order.
	 */
	private void sortListaSeparacaoTransfView(ListaSeparacaoTransfItemFilter filter, List<ListaSeparacaoTransfView> result) {
		if (filter.getTipoOrdenacao() == ListaSeparacaoOrdemEnum.ORDEM_PRODUCAO)
		{
			Collections.sort(result, new Comparator<ListaSeparacaoTransfView>() 
				{
		            @Override
		            public int compare(ListaSeparacaoTransfView listaSeparacaoTransfView1, ListaSeparacaoTransfView listaSeparacaoTransfView2) 
		            {
						
		            	// A null OP text on either row would throw here.
		            	String txOrdem1 = listaSeparacaoTransfView1.getTxOrdemProducao();
		            	String txOrdem2 = listaSeparacaoTransfView2.getTxOrdemProducao();
		            	// Numeric prefix first, whole text on a tie: "45-A-B-1" comes before
		            	// "123-A-B-1", and "123-A-B-1" before "123-C-B-1".
		            	int cmp = Long.compare(nrOrdemProducao(txOrdem1), nrOrdemProducao(txOrdem2));
		            	return cmp != 0 ? cmp : txOrdem1.compareTo(txOrdem2);
		            }
				});
		}
		else 	if (filter.getTipoOrdenacao() == ListaSeparacaoOrdemEnum.DATA_EMISSAO)
		{
			Collections.sort(result, new Comparator<ListaSeparacaoTransfView>() 
				{
		            @Override
		            public int compare(ListaSeparacaoTransfView listaSeparacaoTransfView1, ListaSeparacaoTransfView listaSeparacaoTransfView2) 
		            {
						
						// Compares the formatted date strings, so the order is the character order
						// of that text.
						return listaSeparacaoTransfView1.getDtEmissaoFormated().compareTo(listaSeparacaoTransfView2.getDtEmissaoFormated());
		            }
				});
		}
	}

	/**
	 * Reads the leading run of digits as a number: for "123-A-B-4" the loop stops at index 3 and
	 * gives 123. Empty text or text starting with a non-digit gives 0, and a run too long for a
	 * long makes parseLong throw NumberFormatException.
	 */
	private static long nrOrdemProducao(String txOrdemProducao) {
		int fim = 0;
		while (fim < txOrdemProducao.length() && Character.isDigit(txOrdemProducao.charAt(fim)))
		{
			fim++;
		}
		return fim == 0 ? 0L : Long.parseLong(txOrdemProducao.substring(0, fim));
	}
	
	public void save(ListaSeparacaoTransferencia bean)
	{
		this.dao.save(bean);
	}
	
	public void saveOrdemProducao(OrdemProducao bean)
	{
		this.dao.save(bean);
	}
	
	/**
	 * Gets the list by id and initializes its header associations, the OP parts when an OP is set,
	 * and for each item the stock operation with both localizations plus the shared walk in
	 * initialize(item).
	 */
	public ListaSeparacaoTransferencia load(Integer idListaSeparacaoTransferencia)
	{
		ListaSeparacaoTransferencia listaSepTransf = this.dao.get(ListaSeparacaoTransferencia.class, idListaSeparacaoTransferencia);
		this.dao.initialize(listaSepTransf.getFuncionario());
		this.dao.initialize(listaSepTransf.getEmpresa());
		this.dao.initialize(listaSepTransf.getProcedencia());
		
		if (listaSepTransf.getOrdemProducao() != null)
		{
			this.dao.initialize(listaSepTransf.getOrdemProducao().getLetraAno());
			this.dao.initialize(listaSepTransf.getOrdemProducao().getEmpresa());
			this.dao.initialize(listaSepTransf.getOrdemProducao().getTipoOrdemProducao());
			this.dao.initialize(listaSepTransf.getOrdemProducao().getAnimalBase());
			this.dao.initialize(listaSepTransf.getOrdemProducao().getUnidadeMedida());
			this.dao.initialize(listaSepTransf.getOrdemProducao().getUnidadeMedidaGer());
		}
		
		for (ListaSeparacaoTransferenciaItem item : listaSepTransf.getListaSeparacaoItens())
		{
			this.dao.initialize(item.getOperacaoEstoque());
			this.dao.initialize(item.getOperacaoEstoque().getLocalizacaoOrigem());
			this.dao.initialize(item.getOperacaoEstoque().getLocalizacaoDestino());
			
			initialize(item);
		}
		
		return listaSepTransf;
	}
	
	/**
	 * Returns items of NORMAL lists of the given company, leaving out any item linked to a client
	 * note whose dmSituacao is not '9'. An item with no link, linked only to a supplier note, or
	 * whose client note has dmSituacao '9' is still returned.
	 */
	@SuppressWarnings("unchecked")
	public List<ListaSeparacaoTransferenciaItem> queryListasSemVinculo(Empresa empresa)
	{
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append(" select lsti ");
		hql.append(" from ListaSeparacaoTransferenciaItem lsti ");
		hql.append(" inner join lsti.listaSeparacaoTransferencia tran ");
		hql.append(" where tran.dmSituacao = ? ");
		params.add(SituacaoNormalEstornado.NORMAL);
		hql.append(" and lsti.listaSeparacaoTransferencia.empresa  = ? ");
		params.add(empresa);
		hql.append(" and lsti not in (select lsti ");
		hql.append(" from ListaSeparacaoTransferenciaItem lsti ");
		hql.append(" inner join lsti.notaEntradaSaidaListSepTransf neslst ");
		hql.append(" inner join neslst.notaCliente as nocl ");
		hql.append(" where nocl.dmSituacao <> '9') ");
		
		List<ListaSeparacaoTransferenciaItem> result = this.dao.query(hql.toString(), params.toArray());

		// Each item's list and, when it has an OP, that OP's empresa, letraAno and tipo are
		// initialized before the item-level walk.
		for (ListaSeparacaoTransferenciaItem listaSepTransferenciaItem : result)
		{
			ListaSeparacaoTransferencia listaSeparacaoTransferencia = listaSepTransferenciaItem.getListaSeparacaoTransferencia();
			this.dao.initialize(listaSeparacaoTransferencia);
			if (listaSeparacaoTransferencia.getOrdemProducao() != null)
			{
				this.dao.initialize(listaSeparacaoTransferencia.getOrdemProducao().getEmpresa());
				this.dao.initialize(listaSeparacaoTransferencia.getOrdemProducao().getLetraAno());
				this.dao.initialize(listaSeparacaoTransferencia.getOrdemProducao().getTipoOrdemProducao());
			}
			initialize(listaSepTransferenciaItem);
		}
		
		return result;
	}

	/**
	 * Initializes the item's units and product and, when it has a batch, runs the batch's
	 * initializer from BatchInitializerFactory. A LoteExpedienteBatch or OrdemProducaoBatch then
	 * also gets its lot or OP and each detail characteristic through initializeDetalhe. For a lot,
	 * each index entry also gets its indexer parameter and economic index. Other batch types get
	 * only the factory step.
	 */
	private void initialize(ListaSeparacaoTransferenciaItem item) 
	{
		this.dao.initialize(item.getUnidadeMedida());
		this.dao.initialize(item.getUnidadeMedidaGer());
		this.dao.initialize(item.getProduto());
		
		if (item.getBatch() != null)
		{
			BatchInitializerFactory.getInitializer(item.getBatch()).initialize(item.getBatch());
			
			if (item.getBatch() instanceof LoteExpedienteBatch)
			{
				LoteExpediente loteExpediente = ((LoteExpedienteBatch) item.getBatch()).getLoteExpediente();
				this.dao.initialize(loteExpediente);
				
				initializeDetalhe(loteExpediente.getArtigo());
				initializeDetalhe(loteExpediente.getAnimalBase());
				initializeDetalhe(loteExpediente.getCor());
				initializeDetalhe(loteExpediente.getEstadoPele());
				initializeDetalhe(loteExpediente.getQualidade());
				initializeDetalhe(loteExpediente.getEspessura());
				initializeDetalhe(loteExpediente.getTipoPelo());
				
				// The index collection is initialized before the loop walks its entries.
				this.dao.initialize(loteExpediente.getLotesExpedientesIdx());
				for (LoteExpedienteIdx loteExpedienteIdx : loteExpediente.getLotesExpedientesIdx())
				{
					this.dao.initialize(loteExpedienteIdx.getParametroIndexador());
					this.dao.initialize(loteExpedienteIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
			else 	if (item.getBatch() instanceof OrdemProducaoBatch)
			{
				OrdemProducao ordemProducao = ((OrdemProducaoBatch) item.getBatch()).getOrdemProducao();
				this.dao.initialize(ordemProducao);
				
				initializeDetalhe(ordemProducao.getArtigo());
				initializeDetalhe(ordemProducao.getAnimalBase());
				initializeDetalhe(ordemProducao.getCor());
				initializeDetalhe(ordemProducao.getEstadoPeleInicial());
				initializeDetalhe(ordemProducao.getEstadoPeleFinal());
				initializeDetalhe(ordemProducao.getEstadoPeleAtual());
				initializeDetalhe(ordemProducao.getQualidade());
				initializeDetalhe(ordemProducao.getEspessuraInicial());
				initializeDetalhe(ordemProducao.getEspessuraFinal());
				initializeDetalhe(ordemProducao.getTipoPelo());
			}
		}
	}
	
	/**
	 * Clears each item's note link and updates the items one at a time; an empty list does
	 * nothing.
	 */
	public void updateLink(List<ListaSeparacaoTransferenciaItem> listaSepItens)
	{
		for (ListaSeparacaoTransferenciaItem listaSeparacaoTransferenciaItem : listaSepItens)
		{
			listaSeparacaoTransferenciaItem.setNotaEntradaSaidaListSepTransf(null);
			this.dao.update(listaSeparacaoTransferenciaItem);
		}
	}

	public void delete(ListaSeparacaoTransferencia bean)
	{
		this.dao.delete(bean);
	}

	/**
	 * Counts link rows that point to this client note; true means there are none.
	 */
	public boolean verificaExclusaoNotaCliente(Integer idNotaCliente) 
	{
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(neslst) ");
		hql.append(" from NotaEntradaSaidaListSepTransferencia  neslst ");
		hql.append(" inner join neslst.notaCliente nocl ");
		hql.append(" where nocl.idNotaCliente = ? "); 
		
		Number count = (Number) this.dao.uniqueResult(hql.toString(),idNotaCliente);
		return count.longValue() == 0;
	}

	/**
	 * Same count as for client notes, made through the supplier-note join; true means no link
	 * points to it.
	 */
	public boolean verificaExclusaoNotaFornecedor(Integer idNotaFornecedor) 
	{
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(neslst) ");
		hql.append(" from NotaEntradaSaidaListSepTransferencia  neslst ");
		hql.append(" inner join neslst.notaFornecedor nocl ");
		hql.append(" where nocl.idNotaFornecedor = ? "); 
		
		Number count = (Number) this.dao.uniqueResult(hql.toString(), idNotaFornecedor);
		return count.longValue() == 0;
	}
	
	/**
	 * Finds the link row for the client note; the inner joins mean only a link that also has a
	 * supplier note is found.
	 */
	public NotaEntradaSaidaListSepTransferencia retornaNotaFornecedor(NotaCliente notaCliente)
	{
		StringBuffer hql = new StringBuffer();
		hql.append(" select neslst ");
		hql.append(" from NotaEntradaSaidaListSepTransferencia  neslst ");
		hql.append(" inner join neslst.notaFornecedor nofo ");
		hql.append(" inner join neslst.notaCliente nocl ");
		hql.append(" where nocl.idNotaCliente = ? "); 
		
		return (NotaEntradaSaidaListSepTransferencia) this.dao.uniqueResult(hql.toString(),notaCliente.getIdNotaCliente());
	}
	
	/**
	 * True when at least one list with dmSituacao '0' names this OP.
	 */
	public boolean existeListaSeparacaoParaOP(OrdemProducao ordemProducao)
	{
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(list) ");
		hql.append(" from ListaSeparacaoTransferencia list ");
		hql.append(" inner join list.ordemProducao orpr ");
		hql.append(" where orpr = ? ");
		hql.append(" and list.dmSituacao = '0' ");

		Number count = (Number) this.dao.uniqueResult(hql.toString(), ordemProducao);
		return count.longValue() != 0;
	}
	
	/**
	 * Returns items of lists whose own OP has this id and dmSituacao '0'; the batch's OP is not
	 * consulted.
	 */
	@SuppressWarnings("unchecked")
	public List<ListaSeparacaoTransferenciaItem> retornaItensPorOrdemProducao(OrdemProducao ordemProducao)
	{
		StringBuffer hql = new StringBuffer();
		hql.append(" select item ");
		hql.append(" from ListaSeparacaoTransferenciaItem item ");
		hql.append(" inner join item.listaSeparacaoTransferencia as list ");
		hql.append(" inner join list.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = ? ");
		hql.append(" and list.dmSituacao = '0' ");

		return dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
	}
	
	/**
	 * Takes any object and acts only on a DetalheCaracteristica. For each company link it
	 * initializes the empresa, the linked detail and that detail's parent, one level up. Null,
	 * other types and a null link collection do nothing.
	 */
	public void initializeDetalhe(Object obj)
	{
		if (obj != null && obj instanceof DetalheCaracteristica)
		{
			DetalheCaracteristica detalhe = (DetalheCaracteristica)obj;
			if (detalhe.getDetalhesEmpresas() != null)
			{
				for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas())
				{
					this.dao.initialize(detalheEmpresa.getEmpresa());
					if (detalheEmpresa.getDetalheCaracteristica() != null)
					{
						this.dao.initialize(detalheEmpresa.getDetalheCaracteristica());
						if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null)
						{
							this.dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());	
						}	
					}
				}
			}
		}
	}
}
