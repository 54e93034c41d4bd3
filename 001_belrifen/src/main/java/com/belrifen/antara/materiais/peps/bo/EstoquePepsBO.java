/*
 * Manages PEPS stock lots for a company: it builds entry lots from posted supplier-note items,
 * imports and removes a month of lots, generates and reverts a month of consumption, and creates
 * or deletes monthly product balances. It implements three repository interfaces, so the command
 * objects it creates (AdicionaMovimentoLotePepsEntrada, GerarConsumoPeps, EstornarMovimentoPeps,
 * AdicionaSaldoProdutoMesPeps) read and persist through this same instance. Month operations first
 * compare the target month with the latest movement or monthly balance date, so work must proceed
 * month by month in date order. Repository methods turn lookup and save failures into
 * BusinessRuntimeException, and several public entry points convert that into
 * BusinessRuleException.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.peps.domain.LoteEntradaPeps;
import com.belrifen.antara.materiais.peps.domain.MovimentoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLoteMesPeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoProdutoMesPeps;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

/**
 * The command objects receive this instance as their repository, so every query and save they make
 * goes through the methods below and shares the caller's transaction.
 */
public class EstoquePepsBO extends BOTemplate implements PepsRepositorio, SaldoProdutoMesPepsRepositorio,SaldoProdutoRepositorio {

	/**
	 * Used only by getSaldoProdutoControlePeps.
	 */
	@Resource(name="saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;
	
	/**
	 * Converts note quantities into the lot's units in buscaConversaoUnidadeMedida, and fails when
	 * no factor exists.
	 */
	@Resource(name="FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Loads one lot with its whole association graph. The id is expected to exist, because the
	 * result is dereferenced right after the query.
	 */
	public LoteEntradaPeps getLoteEntradaPeps(Integer id) throws AntaraException {
		StringBuffer hql = new StringBuffer("");
		List<Object> params = new ArrayList<Object>();
		hql.append("select loep ");
		hql.append("from LoteEntradaPeps as loep ");
		// Inner joins drop lots that lack a company, stock operation, product, either unit or
		// supplier. Left joins keep lots with no note item or no optional supplier data.
		hql.append("inner join fetch loep.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch loep.itemNotaFornecedor as itnf ");
		hql.append("left join fetch itnf.itensNotasFornecedoresIdx ");
		hql.append("left join fetch itnf.notaFornecedor ");
		hql.append("inner join fetch loep.operacaoEstoque as opes ");
		hql.append("inner join fetch loep.produto as prod ");
		hql.append("inner join fetch loep.unidadeMedida as unme ");
		hql.append("inner join fetch loep.unidadeMedidaGer as unmg ");
		hql.append("inner join fetch loep.fornecedor as forn ");
		hql.append("left join fetch forn.enderecoEntrega ");
		hql.append("left join fetch forn.enderecoCobranca ");
		hql.append("left join fetch forn.dadoRepresentante ");
		hql.append("left join fetch forn.complementoPessoa ");

		hql.append("where loep.idLoteEntradaPeps = ? ");
		params.add(id);
		LoteEntradaPeps result = (LoteEntradaPeps) dao.uniqueResult(hql
				.toString(), params.toArray());
		// Forces loading of the associations so callers can navigate them without further lazy
		// loading.
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getItemNotaFornecedor());
		// The note item comes from a left join and may be absent, so its children are initialized
		// only when it exists.
		if (result.getItemNotaFornecedor() != null) {
			dao.initialize(result.getItemNotaFornecedor().getNotaFornecedor());
			dao.initialize(result.getItemNotaFornecedor().getItensNotasFornecedoresIdx());
		}
		dao.initialize(result.getOperacaoEstoque());
		dao.initialize(result.getProduto());
		dao.initialize(result.getUnidadeMedida());
		dao.initialize(result.getUnidadeMedidaGer());
		
		return result;
	}

	/**
	 * Loads one monthly product balance. The product's group is initialized separately because the
	 * query does not fetch it.
	 */
	public SaldoProdutoMesPeps getSaldoProdutoMesPeps(Integer id) throws AntaraException {
		StringBuffer hql = new StringBuffer("");
		List<Object> params = new ArrayList<Object>();

		hql.append("select spmp ");
		hql.append("from SaldoProdutoMesPeps as spmp ");
		hql.append("inner join fetch spmp.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch spmp.produto as prod ");
		hql.append("inner join fetch prod.unidadeMedida as unme ");
		hql.append("inner join fetch prod.unidadeMedidaGerencial as unmg ");
		hql.append("where spmp.idSaldoProdutoMesPeps = ? ");

		params.add(id);

		SaldoProdutoMesPeps result = (SaldoProdutoMesPeps) dao.uniqueResult(hql
				.toString(), params.toArray());

		dao.initialize(result.getEmpresa());
		dao.initialize(result.getProduto().getUnidadeMedida());
		dao.initialize(result.getProduto().getUnidadeMedidaGerencial());
		dao.initialize(result.getProduto().getGrupoProduto());
		
		return result;
	}

	/**
	 * Results come newest balance first (dtSaldo DESC), and each product is initialized so callers
	 * can read it directly.
	 */
	public List<SaldoProdutoMesPeps> queryByExample(SaldoProdutoMesPeps example) throws AntaraException {
		List<SaldoProdutoMesPeps> result = dao.queryByExample(SaldoProdutoMesPeps.class, example, new String[] {"dtSaldo DESC" } );
		if(result != null && result.size() > 0){
			for (SaldoProdutoMesPeps saldo: result){
				dao.initialize(saldo.getProduto());
			}
		}
		return result ;
	}

	/**
	 * Lots come back in ascending entry-date order.
	 */
	public List<LoteEntradaPeps> queryByExample(LoteEntradaPeps example) throws AntaraException {
		return dao.queryByExample(LoteEntradaPeps.class, example, new String[] {"dtLoteEntrada"});
	}	
	
	/**
	 * The where clause is built from the example's filled properties as named parameters. Rows are
	 * ordered by entry date, and the supplier and product are initialized for reporting.
	 */
	public List<LoteEntradaPeps> queryReport( LoteEntradaPeps example ) throws AntaraException {
		StringBuffer hql = new StringBuffer("");
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select loep ");
		hql.append("from LoteEntradaPeps as loep ");
		hql.append("inner join fetch loep.fornecedor as forn ");
		hql.append("left join fetch forn.enderecoEntrega ");
		hql.append("left join fetch forn.enderecoCobranca ");
		hql.append("left join fetch forn.dadoRepresentante ");
		hql.append("left join fetch forn.complementoPessoa ");
		hql.append("inner join fetch loep.produto as prod ");
		hql.append("inner join fetch loep.unidadeMedida as unme ");
		hql.append("inner join fetch loep.unidadeMedidaGer as unmg ");
		hql.append(dao.createWhereNamed(LoteEntradaPeps.class, example,
				"loep", parameters));
		hql.append(" order by loep.dtLoteEntrada ");
		List<LoteEntradaPeps> result = dao.namedQuery(hql.toString(), parameters);
		for (LoteEntradaPeps lote: result){
			dao.initialize(lote.getFornecedor());
			dao.initialize(lote.getProduto());
		}
		return result;
	}
	
	/**
	 * Returns the latest movement date for the company, or null when there is none. A null or
	 * empty type covers all movement types, while "S" limits the search to exit movements.
	 */
	public LocalDate getMaiorDataMovimento(Integer cdEmpresa, String dmTipoMovimento) throws PersistenceMechanismException {

		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select max(molp.dtMovimento) ");
		hql.append("from MovimentoLotePeps as molp ");
		hql.append("inner join molp.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		param.add(cdEmpresa);
		
		if(dmTipoMovimento != null && !"".equals(dmTipoMovimento)){
			hql.append("and molp.dmTipoMovimento = ? ");
			param.add(dmTipoMovimento);
		}


		List<LocalDate> result = dao.query(hql.toString(), param.toArray());

		LocalDate maiorData = null;

		// A max over no rows comes back as one null row, so the first element is checked before
		// use.
		if (result != null && result.size() > 0 && result.get(0) != null) {
			maiorData = result.get(0);
		}

		return maiorData;
	}

	/**
	 * Same as getMaiorDataMovimento, but over monthly product balance dates. It returns null when
	 * the company has no balances.
	 */
	private LocalDate getMaiorDataSaldoProdutoMesPeps(Integer cdEmpresa) throws PersistenceMechanismException {

		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select max(spmp.dtSaldo) ");
		hql.append("from SaldoProdutoMesPeps as spmp ");
		hql.append("inner join spmp.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		param.add(cdEmpresa);
		
		

		List<LocalDate> result = dao.query(hql.toString(), param.toArray());

		LocalDate maiorData = null;

		if (result != null && result.size() > 0 && result.get(0) != null) {
			maiorData = result.get(0);
		}

		return maiorData;
	}	
	
	/**
	 * The lot is persisted first so the entry command can link its movement and balance records to
	 * it. dtMinima, the latest exit date, is passed on unchanged. BusinessRuntimeException becomes
	 * BusinessRuleException with the same message, and any other exception is wrapped in
	 * SystemException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public LoteEntradaPeps save(LoteEntradaPeps loteEntradaPeps,OperacaoEstoque operacaoEstoque, LocalDate dtMinima) throws AntaraException {
		try {
			dao.save(loteEntradaPeps);
			
			AdicionaMovimentoLotePepsEntrada entrada = new AdicionaMovimentoLotePepsEntrada(loteEntradaPeps, dtMinima,operacaoEstoque);
			entrada.setPepsRepositorio(this);
			entrada.execute();
			
		} catch (BusinessRuntimeException e){
			throw new BusinessRuleException(e.getMessage());
		} catch (Exception e) {
			throw new SystemException(e);
		}
		return loteEntradaPeps;
	}

	/**
	 * Imports one month of received supplier-note items as PEPS lots, one lot and one entry
	 * command per item.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveGeraLoteEntradaPeps( Empresa empresa, Integer nrAno, Integer nrMes,IndiceEconomico indiceEconomico,OperacaoEstoque operacaoEstoque, String nmUsuarioStamp ) throws AntaraException {
		try {

			List<Object> params = new ArrayList<Object>();
			
			// Any year and month pair resolves to the first and last day of that month, which
			// bound the receipt-date filter below.
			LocalDate dtInicioMes = DateUtils.primeiroDiaMesLocalDate( nrAno, nrMes );
			LocalDate dtFimMes = DateUtils.ultimoDiaMesLocalDate( dtInicioMes );
			
			// With no type and no validation mode, any movement dated on or after the first day of
			// the month blocks the import.
			validaMaiorDataMovimento(empresa, dtFimMes, null, null);
			
			// The latest exit date is read once, before any lot is saved, and shared by every save
			// in the loop.
			LocalDate dtMinima = getMaiorDataMovimento(empresa.getCdEmpresa(), "S");
			
			StringBuffer hql = new StringBuffer();

			hql.append("select itnf ");
			hql.append("from ItemNotaFornecedor as itnf ");
			hql.append("inner join itnf.notaFornecedor as nofo ");
			hql.append("inner join itnf.produto as prod ");
			hql.append("inner join itnf.itemNaturezaOperacao as itna ");
			hql.append("inner join nofo.empresa as empr ");
			// Only items of PEPS-controlled products qualify, from posted and released notes, with
			// positive quantity, for this company, received within the month.
			hql.append("where prod.dmControlaPeps = 'S' ");
			hql.append("  and nofo.dmLancamentoEfetivado = 'S' ");
			hql.append("  and nofo.dmNotaLiberada = 'S' ");
			hql.append("  and itnf.qtItem > 0 ");
			hql.append("  and empr.cdEmpresa = ? ");
			params.add( empresa.getCdEmpresa() );
			hql.append("  and nofo.dtRecebimento between ? and ? ");
			params.add( dtInicioMes );
			params.add( dtFimMes );
			// The loop creates lots in receipt date and note order, so lot ids grow in the same
			// order that the later queries use to break date ties.
			hql.append("order by empr.cdEmpresa, nofo.dtRecebimento ASC, nofo.idNotaFornecedor ASC ");

			List<ItemNotaFornecedor> itensNotasEntradas = dao.query(hql.toString(), params.toArray() );

			// An empty result stops the import with a business message before anything is saved.
			if( itensNotasEntradas != null && itensNotasEntradas.size() <= 0 )
				throw new BusinessRuleException("Nao existem notas neste periodo para serem importadas !");
			
			for( ItemNotaFornecedor itemNotaFornecedor : itensNotasEntradas ){
				
				LoteEntradaPeps loteEntradaPeps = createLoteEntradaPeps(itemNotaFornecedor,indiceEconomico,operacaoEstoque);
				loteEntradaPeps.setUsuarioStamp(nmUsuarioStamp);
				loteEntradaPeps.setDmOriginal( "S" );
				
				save(loteEntradaPeps,operacaoEstoque,dtMinima);
			}
		} catch (BusinessRuntimeException e) {
			throw new BusinessRuleException(e.getMessage());
		}
	}	
	
	/**
	 * The "ANTERIOR" mode allows movements inside the month but rejects the removal when any
	 * movement is dated after the month's last day.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void removeGeraLoteEntradaPeps( Empresa empresa, Integer nrAno, Integer nrMes) throws AntaraException {
		try {

			List<Object> params = new ArrayList<Object>();
			
			LocalDate dtInicioMes = DateUtils.primeiroDiaMesLocalDate( nrAno, nrMes );
			LocalDate dtFimMes = DateUtils.ultimoDiaMesLocalDate( dtInicioMes );
			
			validaMaiorDataMovimento(empresa, dtFimMes, null, "ANTERIOR");
			
			StringBuffer hql = new StringBuffer();

			hql.append("select loep ");
			hql.append("from LoteEntradaPeps as loep ");
			hql.append("inner join loep.empresa as empr ");
			hql.append("where empr.cdEmpresa = ? ");
			params.add( empresa.getCdEmpresa() );
			hql.append("  and loep.dtLoteEntrada between ? and ? ");
			params.add( dtInicioMes );
			params.add( dtFimMes );

			List<LoteEntradaPeps> lotesEntradasPeps = dao.query(hql.toString(), params.toArray() );

			if( lotesEntradasPeps != null && lotesEntradasPeps.size() <= 0 )
				throw new BusinessRuleException("Nao existem dados neste periodo para serem excluidos !");
			
			for( LoteEntradaPeps loteEntradaPeps : lotesEntradasPeps ){
				
				// Each lot goes through removeLoteEntradaPeps, which also rejects lots that
				// predate the latest exit movement.
				removeLoteEntradaPeps(loteEntradaPeps);
				
			}
		} catch (BusinessRuntimeException e) {
			throw new BusinessRuleException(e.getMessage());
		}
	}

	/**
	 * Reverts a month's consumption by reversing and then deleting the exit movements dated on the
	 * month's last day.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void removeConsumoLotePeps(Empresa empresa, Integer nrAno, Integer nrMes) throws AntaraException {

		// Day 2 only selects the month, and the result is the month's last day. geraConsumoPeps
		// stamps consumption with that same day, so the deletes below match on it exactly.
		LocalDate dtEstorno = DateUtils.ultimoDiaMesLocalDate(new LocalDate( nrAno, nrMes, 2));

		try {

			LocalDate dtInicio = DateUtils.primeiroDiaMesLocalDate(dtEstorno);
			LocalDate dtFim = DateUtils.ultimoDiaMesLocalDate(dtEstorno);

			// Blocks the reversal only when an exit movement is dated after the month's last day.
			validaMaiorDataMovimento(empresa, dtFim, "S", "ANTERIOR");

			// Unlike other callers, this uses the latest movement of any type as the minimum date
			// handed to each reversal.
			LocalDate dtMinima = getMaiorDataMovimento(empresa.getCdEmpresa(), null);
			
			List<MovimentoLotePeps> movimentosConsumo = getMovimentosLotePepsPeriodo(empresa,dtInicio, dtFim, "S");
			
			if( movimentosConsumo == null || movimentosConsumo.size() <= 0 )
				throw new BusinessRuleException("Nao existem dados neste periodo para serem excluidos !");

			if(movimentosConsumo != null && movimentosConsumo.size() > 0){
	            for(MovimentoLotePeps movimento: movimentosConsumo){
	                    // Each exit is reversed through EstornarMovimentoPeps with this instance
	                    // as repository, before the rows are deleted.
	                    EstornarMovimentoPeps estornar = new EstornarMovimentoPeps(movimento,dtMinima);
	                    estornar.setRepositorio(this);
	                    estornar.execute();
	                }
			
	            // Deletes only exit movements dated on the month's last day, which are the ones
	            // consumption generation produces.
	            dao.delete("delete from MovimentoLotePeps as molp where molp.empresa.cdEmpresa = ? and molp.dtMovimento = ? and molp.dmTipoMovimento = 'S' ", 
						new Object[] { empresa.getCdEmpresa(), dtEstorno });
	            
				// Removes the lot-month balances attached to the product-month balances of that
				// date. The product-month balances themselves stay until removeSaldoProdutoMesPeps
				// deletes them.
				dao.delete( "delete from SaldoLoteMesPeps as slmp where slmp.saldoProdutoMesPeps in (" +
						"select spmp from SaldoProdutoMesPeps as spmp " +
						"where spmp.empresa.cdEmpresa = ? and spmp.dtSaldo = ? )", 
						new Object[] { empresa.getCdEmpresa(), dtEstorno });
			}
			
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new AntaraException(e);
		}
	}
	
	/**
	 * Deletes one lot with its entry movements and lot balances. It has no transaction annotation
	 * of its own, so it runs in the caller's transaction.
	 */
	public void removeLoteEntradaPeps(LoteEntradaPeps loteEntradaPeps) throws AntaraException{
		
		// Throws the unchecked BusinessRuntimeException when an exit movement is dated after the
		// lot's entry date.
		testaDataMinima(loteEntradaPeps.getEmpresa(), loteEntradaPeps.getDtLoteEntrada());
		
		// Child rows that reference the lot are deleted before the lot itself, so no movement or
		// balance is left pointing at a removed lot.
		dao.delete(
				"delete from MovimentoLotePeps as molp where molp.dmTipoMovimento = 'E' and molp.loteEntradaPeps.idLoteEntradaPeps = ? ", 
				new Object[] { loteEntradaPeps.getIdLoteEntradaPeps() });

			dao.delete(
					"delete from SaldoLotePeps as salp where salp.loteEntradaPeps.idLoteEntradaPeps = ? ", 
					new Object[] { loteEntradaPeps.getIdLoteEntradaPeps() });
		
		dao.delete( loteEntradaPeps );
	}

	/**
	 * Example: if the latest exit is on the last day of a month and the lot is dated earlier that
	 * month, isAfter is true and the lot is rejected. A lot dated on the same day as the latest
	 * exit passes, because the test is strict.
	 */
	private void testaDataMinima(Empresa empresa, LocalDate dataFinal) throws PersistenceMechanismException {
	    
	    LocalDate dataMinima = getMaiorDataMovimento(empresa.getCdEmpresa(), "S");
	    
	    if(dataMinima != null && dataMinima.isAfter(dataFinal)){
	        throw new BusinessRuntimeException("Ja existe movimento de saida posterior a este lote -> "+DateTimeFormat.shortDate().print(dataMinima));
	    }
	}	
	
	/**
	 * Deletes the product balances at the month's last day, for one product or, when produto is
	 * null, for all products.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void removeSaldoProdutoMesPeps( Empresa empresa, Integer nrAno, Integer nrMes,  Produto produto) throws AntaraException {
		LocalDate dtFinal = DateUtils.ultimoDiaMesLocalDate(new LocalDate( nrAno, nrMes, 2));
		
		// Three guards must pass: no movement after the month, no monthly balance after it, and no
		// exit movement after it.
		validaMaiorDataMovimento(empresa, dtFinal, null, "ANTERIOR");
		validaMaiorSaldoProdutoMesPeps(empresa, dtFinal, "ANTERIOR");
		testaDataMinima(empresa, dtFinal);
		
        DetachedCriteria criteria = DetachedCriteria.forClass(SaldoProdutoMesPeps.class, "spmp");
        // The aliases let the restrictions filter on the product code and the company code, and
        // the join fetch loads both in the same query.
        criteria.setFetchMode("spmp.produto", FetchMode.JOIN);
        criteria.createAlias("spmp.produto", "prod");
        criteria.setFetchMode("spmp.empresa", FetchMode.JOIN);
        criteria.createAlias("spmp.empresa", "empr");
        criteria.add( Restrictions.eq("spmp.dtSaldo", dtFinal ));
        criteria.add( Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa() ));
        if(produto != null )
            criteria.add( Restrictions.eq("prod.cdProduto", produto.getCdProduto() ));

	    List<SaldoProdutoMesPeps> toDelete = dao.findByDetachedCriteria(criteria);        
        
        if(CollectionsUtil.isEmpty(toDelete)){
            throw new BusinessRuleException("Nao existem dados neste periodo para serem excluidos !");
        }
        
        // Dependent rows are removed first through deleteOrphansFirst, then the balance itself.
        for(SaldoProdutoMesPeps saldo: toDelete){
            dao.deleteOrphansFirst(saldo);
            dao.delete(saldo);
        }
	}	
	
	/**
	 * Returns the first SaldoLotePeps of the lot, or null when there is none. Any failure is
	 * reported as a BusinessRuntimeException with a generic message.
	 */
	@Override
	public SaldoLotePeps get(LoteEntradaPeps loteEntradaPeps) {
		StringBuffer hql = new StringBuffer()
			.append("select salp from SaldoLotePeps as salp ")
			.append("where salp.loteEntradaPeps = ?");
		try {
			List<SaldoLotePeps> result = dao.query(hql.toString(), loteEntradaPeps);
			return (result != null && result.size() > 0) ? result.get(0) : null;
		} catch (Throwable e){
			throw new BusinessRuntimeException("Erro ao buscar objeto SaldoLotePeps !!! ");
		}
	}

	@Override
	public void save(SaldoLotePeps saldoLotePeps) {
		savePeps(saldoLotePeps);
	}
	
	@Override
	public void save(MovimentoLotePeps movimentoLotePeps) {
		savePeps(movimentoLotePeps);
	}

	/**
	 * Allows a balance dated on or after the latest existing one, and rejects an earlier date. The
	 * guard's unchecked exception is converted into BusinessRuleException here.
	 */
	public void saveSaldoProdutoMesPeps(SaldoProdutoMesPeps saldo) throws AntaraException{
		try {

			validaMaiorSaldoProdutoMesPeps(saldo.getEmpresa(), saldo.getDtSaldo(), "ANTERIOR");
			save(saldo);

		} catch (BusinessRuntimeException e) {
			throw new BusinessRuleException(e.getMessage());
		}
	}
	
	@Override
	public void save(SaldoProdutoMesPeps saldo) {
		savePeps(saldo);
	}

	@Override
	public void save(SaldoLoteMesPeps saldoLoteMesPeps) {
		savePeps(saldoLoteMesPeps);
	}

	/**
	 * Every repository save funnels through here. An AntaraException from the base save becomes
	 * BusinessRuntimeException with a generic message, which callers such as save(LoteEntradaPeps,
	 * ...) turn back into BusinessRuleException.
	 */
	@SuppressWarnings("unchecked")
	private void savePeps(Object object) {
		try {
			super.save(object);
		} catch (AntaraException e) {
			throw new BusinessRuntimeException("Erro ao salvar objeto !!! ");
		}
	}

	/**
	 * Creates the monthly product balances at the month's last day through
	 * AdicionaSaldoProdutoMesPeps, which uses this instance for both repository roles.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void geraSaldoProdutoMesPeps( Empresa empresa, Integer nrAno, Integer nrMes, String nmUsuario) throws AntaraException {

		LocalDate dataFinalMes = DateUtils.ultimoDiaMesLocalDate(
				new LocalDate(nrAno, nrMes, 2));
		
		LocalDate dataMinima = getMaiorDataMovimento(empresa.getCdEmpresa(), "S");
		
		// Any mode other than "ANTERIOR" rejects the run when a balance already exists on or after
		// the month's last day, so each month can be generated only once and in order.
		validaMaiorSaldoProdutoMesPeps(empresa, dataFinalMes, "ANTERIOR_IGUAL");
		
		AdicionaSaldoProdutoMesPeps saldo = new AdicionaSaldoProdutoMesPeps(empresa, dataFinalMes,dataMinima,nmUsuario);
		saldo.setSaldoProdutoMesPepsRepositorio(this);
		saldo.setSaldoProdutoRepositorio(this);
		saldo.execute();
	}

	/**
	 * Returns the balances of lots that entered between the two dates, inclusive. They are ordered
	 * by product, then entry date, then lot id, so within each product the oldest lot comes first.
	 */
	@Override
	public List<SaldoLotePeps> comprasPeriodo(Empresa empresa,Produto produto, LocalDate dtInicial, LocalDate dtFinal) {
		try {
			StringBuffer hql = new StringBuffer("");
			List<Object> params = new ArrayList<Object>();
			hql.append("select salp ");
			hql.append("from SaldoLotePeps as salp ");
			hql.append("inner join fetch salp.loteEntradaPeps as loep ");
			hql.append("inner join fetch loep.produto as prod ");
			hql.append("inner join loep.empresa as empr ");

			hql.append("where empr.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());

			hql.append("  and loep.dtLoteEntrada between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
			
			if(produto != null){
				hql.append("  and prod.cdProduto = ? ");
				params.add(produto.getCdProduto());
			}

			hql.append("order by prod.cdProduto, loep.dtLoteEntrada ASC, loep.idLoteEntradaPeps ASC ");

			return dao.query(hql.toString(), params.toArray());

		} catch (Throwable e) {
			throw new BusinessRuntimeException("Erro ao executar pesquisa comprasPeriodo !");
		}
	}
	

	/**
	 * Joins each lot balance to a lot-month balance of the same lot, where that lot-month balance
	 * belongs to a product balance dated on the last day of the month before dtSaldo. This returns
	 * the current balances of lots that were carried at the previous month end.
	 */
	@Override
	public List<SaldoLotePeps> saldosFinaisMesAnterior(Empresa empresa, Produto produto, LocalDate dtSaldo) {
		try {
			StringBuffer hql = new StringBuffer("");
			List<Object> params = new ArrayList<Object>();

			hql.append("select salp ");
			hql.append("from SaldoLotePeps as salp ");
			hql.append("    ,SaldoLoteMesPeps as slmp ");
			hql.append("inner join slmp.loteEntradaPeps as loepSlmp ");
			hql.append("inner join loepSlmp.empresa as empr ");
			hql.append("inner join fetch salp.loteEntradaPeps as loepSalp ");
			hql.append("inner join fetch loepSalp.produto as prod ");
			hql.append("inner join slmp.saldoProdutoMesPeps as spmp ");

			hql.append("where loepSlmp.idLoteEntradaPeps = loepSalp.idLoteEntradaPeps ");
			hql.append("  and empr.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());
			hql.append("  and spmp.dtSaldo = ? ");
			// For a dtSaldo on the last day of a month, the lookup date is the last day of the
			// month before it.
			params.add(DateUtils.ultimoDiaMesAnteriorLocalDate(dtSaldo));

			if(produto != null){
				hql.append("  and prod.cdProduto = ? ");
				params.add(produto.getCdProduto());
			}

			hql.append("order by prod.cdProduto, loepSlmp.dtLoteEntrada ASC, salp.idSaldoLotePeps ASC ");

			return dao.query(hql.toString(), params.toArray());
		} catch (Throwable e) {
			throw new BusinessRuntimeException("Erro ao executar pesquisa saldosFinaisMesAnterior !");
		}
	}


	/**
	 * Finds the product balance for one company, product and date, or returns null. produto must
	 * not be null, because its code is read directly.
	 */
	@Override
	public SaldoProdutoMesPeps get(Empresa empresa, Produto produto, LocalDate dtSaldo) {
		try {
			StringBuffer hql = new StringBuffer("");
			List<Object> params = new ArrayList<Object>();
			hql.append("select spmp ");
			hql.append("from SaldoProdutoMesPeps as spmp ");
			hql.append("inner join fetch spmp.produto as prod ");
			hql.append("inner join spmp.empresa as empr ");
			hql.append("where empr.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());
			hql.append("  and spmp.dtSaldo = ? ");
			params.add( dtSaldo );
			
			hql.append("  and prod.cdProduto = ? ");
			params.add(produto.getCdProduto());
			
			hql.append("order by prod.cdProduto ");

			List<SaldoProdutoMesPeps> result = dao.query(hql.toString(), params.toArray());

			return (result != null && result.size() > 0) ? result.get(0) : null;

		} catch (Throwable e) {
			throw new BusinessRuntimeException("Erro ao executar pesquisa get(SaldoProdutoMesPeps) !");
		}
	}
		
		
		/**
		 * Returns each product that has a monthly balance at dtSaldo, listed once and ordered by
		 * code.
		 */
		@SuppressWarnings("unchecked")
		public List<Produto> getProdutosFromSaldosProdutosMesesPeps(Empresa empresa, LocalDate dtSaldo) {
			try {
				StringBuffer hql = new StringBuffer("");
				List<Object> params = new ArrayList<Object>();
				hql.append("select distinct prod ");
				hql.append("from SaldoProdutoMesPeps as spmp ");
				hql.append("inner join spmp.produto as prod ");
				hql.append("inner join spmp.empresa as empr ");
				hql.append("where empr.cdEmpresa = ? ");
				params.add(empresa.getCdEmpresa());
				hql.append("  and spmp.dtSaldo = ? ");
				params.add( dtSaldo );
				hql.append("order by prod.cdProduto ");

				return dao.query(hql.toString(), params.toArray());

			} catch (Throwable e) {
				throw new BusinessRuntimeException("Erro ao executar pesquisa saldosLotesMesesPeps !");
			}		
	}
		
	/**
	 * Generates a month's consumption, dated on its last day, for every product found in the three
	 * sources below.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void geraConsumoPeps( Empresa empresa, Integer nrAno, Integer nrMes, OperacaoEstoque operacaoEstoque ) throws AntaraException {
		LocalDate dtConsumo = DateUtils.ultimoDiaMesLocalDate(new LocalDate( nrAno, nrMes, 2));
		
		LocalDate dtMinima = getMaiorDataMovimento(empresa.getCdEmpresa(), "S");
		
		// Rejects the run when any exit movement is dated on or after the first day of the month,
		// so consumption is generated once per month and in order.
		validaMaiorDataMovimento(empresa, dtConsumo, "S", null);

		// A product found in several sources is kept once, by Produto's equality. Iteration order
		// over the set is not defined, so products are processed in no fixed order.
		Set<Produto> produtos = new HashSet<Produto>();
		
		List<SaldoLotePeps> saldosFinaisMesAnterior = saldosFinaisMesAnterior(empresa, null, dtConsumo);
		for( SaldoLotePeps saldoLotePeps: saldosFinaisMesAnterior ){
			produtos.add( saldoLotePeps.getLoteEntradaPeps().getProduto() );
		}
		List<SaldoLotePeps> comprasPeriodo = comprasPeriodo( empresa, null,
			DateUtils.primeiroDiaMesLocalDate(dtConsumo), 
			DateUtils.ultimoDiaMesLocalDate(dtConsumo) );
		
		for( SaldoLotePeps saldoLotePeps: comprasPeriodo ){
			produtos.add( saldoLotePeps.getLoteEntradaPeps().getProduto() );
		}
		
		// Products that have a monthly balance at that date are also included, even when the two
		// queries above found none of their lots.
		produtos.addAll( getProdutosFromSaldosProdutosMesesPeps(empresa, dtConsumo) );

		for( Produto produto : produtos ){
			// Each product runs its own GerarConsumoPeps with the same minimum exit date, which
			// was read before any consumption is written.
			GerarConsumoPeps gerar = new GerarConsumoPeps(empresa, produto, dtConsumo, dtMinima, operacaoEstoque);
			gerar.setPepsRepositorio(this);
			gerar.setSaldoProdutoMesPepsRepositorio(this);
			gerar.execute();
		}
	}	
	
	/**
	 * Builds an unsaved lot from a note item. The note number and series become the lot
	 * identifiers, the note's emitter becomes the supplier, and the receipt date becomes the entry
	 * date.
	 */
	public LoteEntradaPeps createLoteEntradaPeps(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEconomico,OperacaoEstoque operacaoEstoque) {
		LoteEntradaPeps loteEntradaPeps = new LoteEntradaPeps();

		loteEntradaPeps.setEmpresa( itemNotaFornecedor.getNotaFornecedor().getEmpresa() );
		loteEntradaPeps.setItemNotaFornecedor( itemNotaFornecedor );
		
		loteEntradaPeps.setNrLoteFornecedor( itemNotaFornecedor.getNotaFornecedor().getNrNotaFiscalFornecedor() );
		loteEntradaPeps.setNrSerieFornecedor( itemNotaFornecedor.getNotaFornecedor().getNrSerieFornecedor() );
		loteEntradaPeps.setFornecedor( itemNotaFornecedor.getNotaFornecedor().getEmitente() );
		
		loteEntradaPeps.setProduto( itemNotaFornecedor.getProduto() );
		
		loteEntradaPeps.setOperacaoEstoque( operacaoEstoque );
		
		loteEntradaPeps.setDtLoteEntrada( itemNotaFornecedor.getNotaFornecedor().getDtRecebimento() );
		loteEntradaPeps.setUnidadeMedida( itemNotaFornecedor.getProduto().getUnidadeMedida() );
		loteEntradaPeps.setUnidadeMedidaGer( itemNotaFornecedor.getProduto().getUnidadeMedidaGerencial() );
		
		// Fills both quantities in the lot's units, converting them when the note used other
		// units.
		insereQuantidadesPelaUnidadeMedida(loteEntradaPeps, itemNotaFornecedor);
		
		// For groups controlled in the managerial unit, the quantities and units are swapped.
		// Example: qtLote 10 in the principal unit and qtLoteGer 25 in the managerial unit become
		// qtLote 25 in the managerial unit and qtLoteGer 10.
		if(PrincipalGerencial.GERENCIAL.equals(itemNotaFornecedor.getProduto().getGrupoProduto().getDmUnidadeControleEstoque())){
			
			Double qtLoteGer = loteEntradaPeps.getQtLoteGer();
			Double qtLote = loteEntradaPeps.getQtLote();
			
			loteEntradaPeps.setQtLote(qtLoteGer);
			loteEntradaPeps.setQtLoteGer(qtLote);
			loteEntradaPeps.setUnidadeMedida(itemNotaFornecedor.getProduto().getUnidadeMedidaGerencial());
			loteEntradaPeps.setUnidadeMedidaGer(itemNotaFornecedor.getProduto().getUnidadeMedida());
		}
		
		// When the item has index entries, the amounts come from the entry for the given economic
		// index, which must exist. Otherwise the note item's own amounts are used.
		if( itemNotaFornecedor.getItensNotasFornecedoresIdx() != null
				&& itemNotaFornecedor.getItensNotasFornecedoresIdx().size() > 0 ){
			
			ItemNotaFornecedorIdx itemNotaFornecedorIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico);
			
			loteEntradaPeps.setVlTotal( itemNotaFornecedorIdx.getVlItem() );
			loteEntradaPeps.setVlPrecoUnitario( itemNotaFornecedorIdx.getVlPrecoUnitario() );
			loteEntradaPeps.setVlIcms( itemNotaFornecedorIdx.getVlIcms() );
			loteEntradaPeps.setVlIpi( itemNotaFornecedorIdx.getVlIpi() );
			loteEntradaPeps.setVlPis( itemNotaFornecedorIdx.getVlPis() );
			loteEntradaPeps.setVlCofins( itemNotaFornecedorIdx.getVlCofins() );
			loteEntradaPeps.setVlFrete( itemNotaFornecedorIdx.getVlFrete() );
			loteEntradaPeps.setVlSeguro( itemNotaFornecedorIdx.getVlSeguro() );
			loteEntradaPeps.setVlOutrasDespesas( itemNotaFornecedorIdx.getVlOutrasDespesas() );

		} else {
			
			loteEntradaPeps.setVlTotal( itemNotaFornecedor.getVlItem().doubleValue() );
			loteEntradaPeps.setVlPrecoUnitario( itemNotaFornecedor.getVlPrecoUnitario() );
			loteEntradaPeps.setVlIcms( itemNotaFornecedor.getVlIcms() );
			loteEntradaPeps.setVlIpi( itemNotaFornecedor.getVlIpi() );
			loteEntradaPeps.setVlPis( itemNotaFornecedor.getVlPis() );
			loteEntradaPeps.setVlCofins( itemNotaFornecedor.getVlCofins() );
			loteEntradaPeps.setVlFrete( itemNotaFornecedor.getVlFrete() );
			loteEntradaPeps.setVlSeguro( itemNotaFornecedor.getVlSeguro() );
			loteEntradaPeps.setVlOutrasDespesas( itemNotaFornecedor.getVlOutrasDespesas() );
		}
		
		// Each tax is marked as credited only when strictly positive; zero gives "N". A null
		// tax amount also gives "N", as calculaValorLiquido treats it as zero.
		if( loteEntradaPeps.getVlIcms() != null && loteEntradaPeps.getVlIcms() > 0 )
			loteEntradaPeps.setDmCreditaIcms( "S" );
		else
			loteEntradaPeps.setDmCreditaIcms( "N" );

		if( loteEntradaPeps.getVlIpi() != null && loteEntradaPeps.getVlIpi() > 0 )
			loteEntradaPeps.setDmCreditaIpi( "S" );
		else
			loteEntradaPeps.setDmCreditaIpi( "N" );

		if( loteEntradaPeps.getVlPis() != null && loteEntradaPeps.getVlPis() > 0 )
			loteEntradaPeps.setDmCreditaPis( "S" );
		else
			loteEntradaPeps.setDmCreditaPis( "N" );

		if( loteEntradaPeps.getVlCofins() != null && loteEntradaPeps.getVlCofins() > 0 )
			loteEntradaPeps.setDmCreditaCofins( "S" );
		else
			loteEntradaPeps.setDmCreditaCofins( "N" );

		return calculaValorLiquido(loteEntradaPeps);
	}

	/**
	 * qtLoteGer comes from the note's qtItem in the note's unit, and qtLote comes from the note's
	 * qtItemGer in the note's managerial unit. Each is converted to the matching lot unit.
	 */
	private void insereQuantidadesPelaUnidadeMedida(LoteEntradaPeps loteEntradaPeps, ItemNotaFornecedor itemNotaFornecedor) {
		loteEntradaPeps.setQtLoteGer(buscaQuantidadePelaUnidadeMedida(loteEntradaPeps.getUnidadeMedidaGer(), 
				itemNotaFornecedor.getUnidadeMedida(),
				itemNotaFornecedor.getQtItem(), itemNotaFornecedor));

		loteEntradaPeps.setQtLote(buscaQuantidadePelaUnidadeMedida(loteEntradaPeps.getUnidadeMedida(),
				itemNotaFornecedor.getUnidadeMedidaGerencial(),
				itemNotaFornecedor.getQtItemGer(), itemNotaFornecedor));
	}
	
	/**
	 * When the unit ids match, the quantity passes through unchanged. Otherwise it needs a
	 * conversion factor.
	 */
	private Double buscaQuantidadePelaUnidadeMedida(UnidadeMedida unidadeMedidaGerPeps, UnidadeMedida unidadeMedidaNota, Double qtItem, ItemNotaFornecedor itemNotaFornecedor) {
		Double qtItemNota = 0d;
		if(unidadeMedidaGerPeps.getIdUnidadeMedida().equals(unidadeMedidaNota.getIdUnidadeMedida())){
			qtItemNota = qtItem;
		}else{
			qtItemNota = buscaConversaoUnidadeMedida(unidadeMedidaGerPeps, unidadeMedidaNota, qtItem, itemNotaFornecedor);
		}
		return qtItemNota;
	}

	/**
	 * Converts from the note's unit to the lot's unit. When no factor exists, it throws an
	 * AntaraException whose message names both unit codes and the note number with the item
	 * sequence.
	 */
	private Double buscaConversaoUnidadeMedida(UnidadeMedida unidadeMedidaGerPeps, UnidadeMedida unidadeMedidaNota, Double qtItem, ItemNotaFornecedor itemNotaFornecedor) {
		if( fatorConversaoBO.existeFatorConversao(unidadeMedidaGerPeps.getIdUnidadeMedida(), unidadeMedidaNota.getIdUnidadeMedida())){
			return fatorConversaoBO.converteValores(unidadeMedidaNota.getIdUnidadeMedida(), unidadeMedidaGerPeps.getIdUnidadeMedida(), qtItem);
		} else {
			throw new AntaraException(DefaultMessages.formatMessage(
										DefaultMessages
											.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA")+"\n\n"+ DefaultMessages
											.get("NOTA_FORNECEDOR")+": "+ itemNotaFornecedor.getNotaFornecedor().getNrNotaFiscalFornecedor()+"-"+itemNotaFornecedor.getSqItemNotaFornecedor(),
										new String[]{
											unidadeMedidaGerPeps.getCdUnidadeMedida(),
											unidadeMedidaNota.getCdUnidadeMedida()
										}));
		}
	}

	/**
	 * Computes the net value as total plus freight, insurance and other expenses, minus ICMS, PIS
	 * and COFINS, with 2 as the precision argument. IPI does not enter the formula, and any null
	 * amount counts as zero. Example: 1000+50+0+10=1060, minus 120+16.5+76=212.5, gives 847.5.
	 */
	public LoteEntradaPeps calculaValorLiquido(LoteEntradaPeps loteEntradaPeps) {

		if (loteEntradaPeps != null) {
			
			double vlTotal = loteEntradaPeps.getVlTotal() == null ? 0d : loteEntradaPeps.getVlTotal();
			double vlFrete = loteEntradaPeps.getVlFrete() == null ? 0d : loteEntradaPeps.getVlFrete();
			double vlSeguro = loteEntradaPeps.getVlSeguro() == null ? 0d : loteEntradaPeps.getVlSeguro();
			double vlOutrasDespesas = loteEntradaPeps.getVlOutrasDespesas() == null ? 0d : loteEntradaPeps.getVlOutrasDespesas();
			
			double vlIcms = loteEntradaPeps.getVlIcms() == null ? 0d : loteEntradaPeps.getVlIcms();
			double vlPis = loteEntradaPeps.getVlPis() == null ? 0d : loteEntradaPeps.getVlPis();
			double vlCofins = loteEntradaPeps.getVlCofins() == null ? 0d : loteEntradaPeps.getVlCofins();

			loteEntradaPeps.setVlLiquido(
					DecimalUtil.subtrair(2, 
							DecimalUtil.somar(2, vlTotal ,vlFrete ,vlSeguro ,vlOutrasDespesas),
							DecimalUtil.somar(2, vlIcms,vlPis,vlCofins)));
		}
		return loteEntradaPeps;
	}
	
	@Override
	public List<SaldoProdutoDTO> getSaldoProdutoControlePeps(Empresa empresa, LocalDate data) {
		return saldoProdutoDAO.getSaldosProdutosEstoquePEPS(empresa, data);
	}
	
	/**
	 * Lists movements of one type dated between the two dates, inclusive. All arguments are used
	 * directly in the query.
	 */
	public List<MovimentoLotePeps> getMovimentosLotePepsPeriodo( Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, String dmTipoMovimento) throws PersistenceMechanismException{

		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select molp ");
		hql.append("from MovimentoLotePeps as molp ");
		hql.append("inner join molp.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());

		hql.append("and molp.dtMovimento between ? and ? ");
		param.add(dtInicial);
		param.add(dtFinal);
		
		hql.append("and molp.dmTipoMovimento = ? ");
		param.add(dmTipoMovimento);

		return dao.query(hql.toString(), param.toArray());
	}
	
	/**
	 * In "ANTERIOR" mode it rejects only when the latest movement falls after dtFimMes. In any
	 * other mode it rejects when the latest movement falls on or after the first day of dtFimMes's
	 * month. When the company has no movements, nothing is checked.
	 */
	private void validaMaiorDataMovimento(Empresa empresa, LocalDate dtFimMes,
			String dmTipoMovimento,String dmTipoValidacao)
			throws PersistenceMechanismException, BusinessRuleException {

		LocalDate dataMaiorMovimentoLotePeps = getMaiorDataMovimento(empresa.getCdEmpresa(),dmTipoMovimento);

		if (dataMaiorMovimentoLotePeps != null) {
			if("ANTERIOR".equals(dmTipoValidacao)){
				if (dtFimMes.isBefore(dataMaiorMovimentoLotePeps)) {
					throw new BusinessRuleException("Ja existe movimento com mes/ano posterior a este -> "
								+ DateTimeFormat.shortDate().print(dataMaiorMovimentoLotePeps));
				}	
			} else {
				if (dtFimMes.isBefore(dataMaiorMovimentoLotePeps) || dtFimMes.isEqual(dataMaiorMovimentoLotePeps) ) {
					throw new BusinessRuleException("Ja existe movimento com mes/ano igual ou posterior a este -> "
								+ DateTimeFormat.shortDate().print(dataMaiorMovimentoLotePeps));
				} else {
					// After the test above, this catches a latest movement dated inside the month
					// but before its last day.
					if(DateUtils.between(dataMaiorMovimentoLotePeps, DateUtils.primeiroDiaMesLocalDate(dtFimMes), dtFimMes)){
						throw new BusinessRuleException("Ja existe movimento com mes/ano igual ou posterior a este -> "
								+ DateTimeFormat.shortDate().print(dataMaiorMovimentoLotePeps));
					}
				}
			}
		}
	}
	
	/**
	 * Same rules as validaMaiorDataMovimento, applied to monthly balance dates, with no check for
	 * the start of the month. It throws the unchecked BusinessRuntimeException.
	 */
	private void validaMaiorSaldoProdutoMesPeps(Empresa empresa,
			LocalDate dtFimMes, String dmTipoValidacao)
			throws PersistenceMechanismException, BusinessRuleException {

		LocalDate dataMaiorSaldoProdutoMesPeps = getMaiorDataSaldoProdutoMesPeps(empresa.getCdEmpresa());
		
		if (dataMaiorSaldoProdutoMesPeps != null) {
			if("ANTERIOR".equals(dmTipoValidacao)){
				if (dtFimMes.isBefore(dataMaiorSaldoProdutoMesPeps)) {
					throw new BusinessRuntimeException("Ja existe saldo com mes/ano posterior a este -> "
								+ DateTimeFormat.shortDate().print(dataMaiorSaldoProdutoMesPeps));
				}	
			} else {
				if (dtFimMes.isBefore(dataMaiorSaldoProdutoMesPeps) || dtFimMes.isEqual(dataMaiorSaldoProdutoMesPeps)) {
					throw new BusinessRuntimeException("Ja existe saldo com mes/ano igual ou posterior a este -> "
								+ DateTimeFormat.shortDate().print(dataMaiorSaldoProdutoMesPeps));
				}
			}
		}
	}	
}
