/*
 * Reads and writes cost location map data: general parameters and operational costs keyed by
 * company and a six-character year-month string (YYYYMM), plus cost maps with primary cost columns
 * and apportionment rows. A LoteMlcCustoOperacional is not loaded as a single row; it is assembled
 * from every MlcCustoOperacional sharing one company and nrAnoMes, and save and delete push the
 * lote's shared fields onto, or act on, those rows. getLoteMlcCustoOperacionalMaisProximo finds
 * the latest stored month not after the requested one, then rewrites the bean and delegates to
 * getLoteMlcCustoOperacional. The duplicar methods copy entities, clear their ids, restamp the
 * user and save them as new rows. Loaders call dao.initialize on the associations they return so
 * callers can read them.
 */
package com.belrifen.antara.contabil.mlc.bo;

import com.belrifen.antara.contabil.mlc.domain.LoteMlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalItem;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoPrimario;
import com.belrifen.antara.contabil.mlc.domain.MlcMapaCusto;
import com.belrifen.antara.contabil.mlc.domain.MlcParametroGeral;
import com.belrifen.antara.contabil.mlc.domain.MlcRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcRateioItem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class MapaLocalizacaoCustoBO extends BOTemplate {

	/**
	 * Load : MlcParametroGeral
	 * 
	 * @param id
	 * @return MlcParametroGeral that id has given
	 * @throws AntaraException
	 */
	public MlcParametroGeral getMlcParametroGeral(Integer id) throws AntaraException {
		// The parameter's Empresa and IndiceEconomico are initialized before returning, matching
		// what queryByExampleMlcParametroGeral does for lists.
		MlcParametroGeral result = dao.load(MlcParametroGeral.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getIndiceEconomico());
		return result;
	}
	
	
	
	/**
	 * A null company or date yields null rather than an exception, but a valid pair with no stored
	 * parameter throws BusinessRuntimeException.
	 */
	public MlcParametroGeral getMlcParametroGeral(Empresa empresa, LocalDate data) {
		
		if ( empresa == null )
		{
			return null;
		}
		
		if ( data == null )
		{
			return null;
		}
		
		// Builds the YYYYMM key with a zero-padded month: year 1234 and month 7 give "1234" + "0"
		// + "7" = "123407"; month 11 gives "123411" with no padding.
		StringBuilder nrAnoMes = new StringBuilder();
		nrAnoMes.append(data.getYear());
		nrAnoMes.append( data.getMonthOfYear() < 10 ? "0" : "");
		nrAnoMes.append(data.getMonthOfYear());

		MlcParametroGeral mlcParametroGeralExample = new MlcParametroGeral();
		mlcParametroGeralExample.setEmpresa(empresa);
		mlcParametroGeralExample.setNrAnoMes(nrAnoMes.toString());

		// Query by example on company and month; only the first match is returned below, and the
		// shown code sets no ordering among several matches.
		List<MlcParametroGeral> parametros = this.queryByExampleMlcParametroGeral(mlcParametroGeralExample);

		if ( CollectionsUtil.isEmpty(parametros) )
		{
			throw new BusinessRuntimeException( "NAO_EXISTE_PARAMETRO_GERAL_PARA_EMPRESA_LOGADA", true );
		}

		return parametros.get(0);
		
	}



	/**
	 * Query By Example : MlcParametroGeral
	 * 
	 * @param example
	 * @return collection containing MlcParametroGeral that match criteria
	 */
	@SuppressWarnings("unchecked")
	public List<MlcParametroGeral> queryByExampleMlcParametroGeral(MlcParametroGeral example) throws AntaraException {
		// A null result is passed through unchanged; otherwise each element's Empresa and
		// IndiceEconomico are initialized.
		List<MlcParametroGeral> result = dao.queryByExample(MlcParametroGeral.class, example);
		if (result != null) {
			for (MlcParametroGeral mlcParametroGeral : result) {
				dao.initialize(mlcParametroGeral.getEmpresa());
				dao.initialize(mlcParametroGeral.getIndiceEconomico());
			}
		}
		return result;
	}


	
	/**
	 * Select the LoteMlcCustoOperacional nearest
	 * @param bean
	 * @return lote of the latest nrAnoMes not after the given one, or null
	 */
	public LoteMlcCustoOperacional getLoteMlcCustoOperacionalMaisProximo(LoteMlcCustoOperacional bean) 
	{
		
		// Validation runs first, so a null bean, company or year throws BusinessRuleException
		// before any query.
		this.validaLoteMlcCustoOperacional(bean);
		
		StringBuffer hql = new StringBuffer();
		// max works on the string because fixed-width YYYYMM values sort in month order: asking
		// for "123407" with stored months "123403" and "123410" returns "123403".
		hql.append( "select max (mlcu.nrAnoMes) ");
		hql.append( "from MlcCustoOperacional as mlcu ");
		hql.append( "inner join mlcu.empresa as empr ");
		hql.append( " where 1=1 ");
		hql.append( " and empr.cdEmpresa = ? ");
		hql.append( " and mlcu.nrAnoMes <= ? " );
		
		String nrAnoMes = (String) dao.uniqueResult(hql.toString()
				, bean.getEmpresa().getCdEmpresa()
				, bean.getNrAnoMes()
			);
		
		// No month at or before the requested one means no lote.
		if ( nrAnoMes == null )
		{
			return null;
		}
		
		// The caller's bean is changed to carry the month actually found, and the same bean is
		// then the lookup key.
		bean.setNrAnoMes(nrAnoMes);
		
		return this.getLoteMlcCustoOperacional(bean);
		
	}
	
	
	/**
	 * Validate NotNulls fields
	 * @param bean
	 */
	private void validaLoteMlcCustoOperacional(LoteMlcCustoOperacional bean) 
	{
		if ( bean == null )
		{
			throw new BusinessRuleException( "LOTE_MLC_CUSTO_OPERACIONAL_OBRIGATORIO", true );
		}
		
		if ( bean.getEmpresa() == null )
		{
			throw new BusinessRuleException( "LOTE_MLC_CUSTO_OPERACIONAL_EMPRESA_OBRIGATORIO", true );
		}
		
		// Only the year is required here; the month part of nrAnoMes is not checked.
		if ( StringUtils.isEmpty( bean.getNrAnoAsString() ) )
		{
			throw new BusinessRuleException( "LOTE_MLC_CUSTO_OPERACIONAL_ANO_OBRIGATORIO", true );
		}
		
	}


	/**
	 * Select Custo Operacional.
	 * @param bean lote custo operacional example
	 * @return lote with the custos operacionais of the given month, or null
	 */
	public LoteMlcCustoOperacional getLoteMlcCustoOperacional(LoteMlcCustoOperacional bean) 
	{
		this.validaLoteMlcCustoOperacional(bean);
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append( "select mlcu ");
		hql.append( "from MlcCustoOperacional as mlcu ");
		// The fetch join loads each row's Empresa in the same query.
		hql.append( "inner join fetch mlcu.empresa as empr ");
		hql.append( " where 1=1 ");
		hql.append( " and empr.cdEmpresa = ? ");
		params.add( bean.getEmpresa().getCdEmpresa() );
		
		hql.append( " and mlcu.nrAnoMes = ? " );
		params.add( bean.getNrAnoMes() );
		
		hql.append( "order by empr.cdEmpresa, mlcu.nrAnoMes desc" );
		
		@SuppressWarnings("unchecked")
		List<MlcCustoOperacional> mlcs = dao.query( hql.toString(), params.toArray() );
		
		if ( CollectionsUtil.isEmpty(mlcs)) {
			return null;
		}
		
		//Add MlcCustoOperacional a LoteMlcCustoOperacional
		LoteMlcCustoOperacional result = null;
		// All rows share the exact company and month filtered above, so the lote built from the
		// first row's company, year and month fits every row added to it.
		for (MlcCustoOperacional mlc : mlcs) {
			
			if ( result == null )
			{
				result = new LoteMlcCustoOperacional( mlc.getEmpresa(), mlc.getNrAnoAsInteger(), mlc.getNrMesAsInteger() );
			}
			
			result.addMlcCustoOperacional(mlc);
			
			dao.initialize(mlc.getEmpresa());
			dao.initialize(mlc.getEstruturaGerencial());
			dao.initialize(mlc.getIndiceEconomico());
			dao.initialize(mlc.getUnidadeMedida());
			
			// Items are walked only when the row reports having them; each item's UnidadeMedida
			// and Operacao are initialized.
			if (mlc.possuiItens()) {
				for (MlcCustoOperacionalItem mlcCustoOperacionalItem : mlc.getMlcCustosOperacionaisItens()) {
					dao.initialize(mlcCustoOperacionalItem.getUnidadeMedida());
					dao.initialize(mlcCustoOperacionalItem.getOperacao());
				}
			}
			
		} //for
		
		return result;
		
	}
	
	
	
	/**
	 * Single-row counterpart of the loop in getLoteMlcCustoOperacional, initializing the same
	 * associations and item associations.
	 */
	public MlcCustoOperacional getMlcCustoOperacional(Integer id) throws AntaraException {
		MlcCustoOperacional result = dao.load(MlcCustoOperacional.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getEstruturaGerencial());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getUnidadeMedida());
		if (result.possuiItens()) {
			for (MlcCustoOperacionalItem mlcCustoOperacionalItem : result.getMlcCustosOperacionaisItens()) {
				dao.initialize(mlcCustoOperacionalItem.getUnidadeMedida());
				dao.initialize(mlcCustoOperacionalItem.getOperacao());
			}
		}
		return result;
	}

	/**
	 * Query By Example : MlcCustoOperacional
	 * 
	 * @param mlcCustoOperacional
	 * @param nrMes
	 * @param nrAno
	 * @return collection containing MlcCustoOperacional that match criteria
	 */
	@SuppressWarnings("unchecked")
	public List<MlcCustoOperacional> queryByExampleMlcCustoOperacional(MlcCustoOperacional mlcCustoOperacional, String nrMes, String nrAno) throws AntaraException {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select mlcCusto ");
		hql.append("from MlcCustoOperacional as mlcCusto ");
		hql.append("inner join fetch mlcCusto.estruturaGerencial as esge ");
		hql.append("inner join fetch mlcCusto.indiceEconomico ");
		hql.append("inner join fetch mlcCusto.unidadeMedida ");
		hql.append("inner join mlcCusto.empresa as empr ");
		// The example's WHERE clause adds its bind values to params first, so the month value
		// added below lines up with the last placeholder.
		hql.append(dao.createWhere(MlcCustoOperacional.class, mlcCustoOperacional, "mlcCusto", params));
		
		// The month filter wins over the year filter when both are given. It matches the end of
		// nrAnoMes, so nrMes "07" becomes "%07" and matches "123407"; the month should therefore
		// be two digits.
		if( StringUtils.isNotEmpty(nrMes) ){
			hql.append( " and mlcCusto.nrAnoMes like ");
			hql.append( "? " );
			params.add( "%" + nrMes );
		}
		else if( StringUtils.isNotEmpty( nrAno ) ){
			hql.append(" and mlcCusto.nrAnoMes like ");
			hql.append( "? " );
			params.add( nrAno + "%" );
		}
		
		// Results come grouped by company, newest month first, then by estrutura gerencial code.
		hql.append("order by empr.cdEmpresa, mlcCusto.nrAnoMes desc, esge.cdEstruturaGerencial ");
		
		List<MlcCustoOperacional> result = dao.query( hql.toString(), params.toArray() );
		if (result != null) {
			for (MlcCustoOperacional mlcCusto : result) {
				dao.initialize(mlcCusto.getEstruturaGerencial());
				dao.initialize(mlcCusto.getIndiceEconomico());
				dao.initialize(mlcCusto.getUnidadeMedida());
			}
		}
		return result;
	}


	
	/**
	 * Query By Example LoteCustoOperacional
	 * 
	 * @param example
	 * @return collection containing LoteMlcCustoOperacional that match criteria
	 */
	@SuppressWarnings("unchecked")
	public List<LoteMlcCustoOperacional> queryByExampleLoteMlcCustoOperacional(LoteMlcCustoOperacional example) throws AntaraException 
	{
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		// Each result row is a company plus a month; the grouping below collapses the cost rows so
		// each company-month pair becomes one lote.
		hql.append(" select empr, mlcu.nrAnoMes ");
		hql.append(" from MlcCustoOperacional as mlcu ");
		hql.append(" inner join mlcu.empresa as empr ");
		// Rows with an empty nrAnoMes are left out, since the key is split by position when the
		// lotes are built.
		hql.append(" where length(mlcu.nrAnoMes) > 0 ");

		if (example.getEmpresa() != null) 
		{
			hql.append(" and mlcu.empresa.cdEmpresa = ? ");
			params.add(example.getEmpresa().getCdEmpresa());
		}
		
		// Year and month filters can both apply here, as prefix and suffix matches on nrAnoMes,
		// unlike in queryByExampleMlcCustoOperacional where the month takes priority.
		if (example.getNrAno() != null) 
		{
			hql.append(" and mlcu.nrAnoMes like ");
			hql.append("'").append(example.getNrAnoAsString()).append("%' ");
		}
		
		if ( example.getNrMes() != null ) 
		{
			hql.append(" and mlcu.nrAnoMes like ");
			hql.append("'%").append( example.getNrMesAsString() ).append("' ");
		}

		// Every example row adds one subquery and every example item adds another, all joined with
		// and, so the same cost row must match each of them.
		if (example.possuiMlcsCustosOperacionais())
		{
			for (MlcCustoOperacional mlc : example.getMlcsCustosOperacionais())
			{
				hql.append(" and mlcu.idMlcCustoOperacional in ( ");
				hql.append(" select mlcu.idMlcCustoOperacional from MlcCustoOperacional as mlcu ");
				hql.append(dao.createWhere(MlcCustoOperacional.class, mlc, "mlcu", params));
				hql.append(" ) ");
				
				if ( mlc.possuiItens() )
				{
					for (MlcCustoOperacionalItem item : mlc.getMlcCustosOperacionaisItens() )
					{
						hql.append(" and mlcu.idMlcCustoOperacional in ( ");
						hql.append(" select mlcuit.mlcCustoOperacional.idMlcCustoOperacional from MlcCustoOperacionalItem as mlcuit ");
						hql.append(dao.createWhere(MlcCustoOperacionalItem.class, item, "mlcuit", params));
						hql.append(" ) ");
					}
				}
				
			}
		}
		
		// The select returns the Empresa entity, so every Empresa column must appear in the group
		// by alongside the month.
		hql.append(" group by mlcu.nrAnoMes, ");
		hql.append( dao.createGroupByForBean( Empresa.class, "empr" ) );
		hql.append(" order by empr.cdEmpresa, mlcu.nrAnoMes desc ");
		
		List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());
		
		List<LoteMlcCustoOperacional> result = new ArrayList<LoteMlcCustoOperacional>();
		
		// Each row is [Empresa, nrAnoMes]; "123407" splits into year 1234 from characters 0 to 4
		// and month 7 from characters 4 to 6. A key shorter than six characters would throw here.
		for (Object[] objects : queryResult) {
			LoteMlcCustoOperacional lote = new LoteMlcCustoOperacional();
			lote.setEmpresa(  (Empresa) objects[0] );
			lote.setNrAno( new Integer( ((String)objects[1]).substring( 0, 4) ) );
			lote.setNrMes( new Integer( ((String)objects[1]).substring( 4, 6) ) );
			result.add(lote);
		}
		
		return result;
	}
	
	
	
	/**
	 * Returns all cost rows of the company, newest month first, without initializing any
	 * associations.
	 */
	@SuppressWarnings("unchecked")
	public List<MlcCustoOperacional> getCustoEfetivoMlcCustoOperacional(Integer cdEmpresaLogada) throws AntaraException {
		
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select mlco from MlcCustoOperacional as mlco ");
		hql.append("where mlco.empresa.cdEmpresa = ? ");
		param.add(cdEmpresaLogada);
		hql.append("order by mlco.nrAnoMes DESC ");
		
		return dao.query(hql.toString(), param.toArray());
	}
	
	
	
	/**
	 * Year is left-padded to four characters and month to two with "0", so 1234 and 7 give
	 * "123407", the same key format used elsewhere.
	 */
	private String concatenaAnoMes( Integer nrAno, Integer nrMes ){
		return StrUtil.lpad( nrAno != null ? nrAno.toString() : "" , 4, "0") + StrUtil.lpad(  nrMes != null ? nrMes.toString() : "" , 2, "0");
	}

	/**
	 * Insert: MlcCustoOperacional (Mapa Localização Custo)
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void duplicarLoteMlcCustoOperacional(
			LoteMlcCustoOperacional loteOrigem
			, LoteMlcCustoOperacional novoLote
		) 
	{

		// For each source row, a copy is made with its id cleared so dao.save inserts a new row
		// instead of updating the source. It takes the new lote's month and user.
		if ( loteOrigem.possuiMlcsCustosOperacionais() ){
			for (MlcCustoOperacional mlcCustoOperacional : loteOrigem.getMlcsCustosOperacionais())
			{
				MlcCustoOperacional novoMlcCustoOperacional = new MlcCustoOperacional();
				BeanUtils.copy(mlcCustoOperacional, novoMlcCustoOperacional);
				novoMlcCustoOperacional.setIdMlcCustoOperacional(null);
				novoMlcCustoOperacional.setNrAnoMes(novoLote.getNrAnoMes());
				novoMlcCustoOperacional.setUsuarioStamp(novoLote.getUsuarioStamp());
				
				
				// Items are read from the source row and copied one by one, each with a cleared
				// id, the new user and a back reference to the new parent row.
				List<MlcCustoOperacionalItem> listaItens = mlcCustoOperacional.getMlcCustosOperacionaisItens();
				novoMlcCustoOperacional.setMlcCustosOperacionaisItens(new ArrayList<MlcCustoOperacionalItem>());

				List<MlcCustoOperacionalItem> mlcItens = new ArrayList<MlcCustoOperacionalItem>();
				if(listaItens != null){
					for(MlcCustoOperacionalItem item : listaItens){
						MlcCustoOperacionalItem itemNovo = new MlcCustoOperacionalItem();
						BeanUtils.copy(item, itemNovo);
						itemNovo.setIdMlcCustoOperacionalItem(null);
						itemNovo.setUsuarioStamp(novoLote.getUsuarioStamp());
						// Each copied item points to the new row, not the source row.
						itemNovo.setMlcCustoOperacional(novoMlcCustoOperacional);
						mlcItens.add(itemNovo);
					}
				}
				
				novoMlcCustoOperacional.setMlcCustosOperacionaisItens(mlcItens);
				dao.save( novoMlcCustoOperacional );
			}
		}
		
	}

	
	
	/**
	 * Insert: copy of the MlcParametroGeral of the given month
	 * 
	 * @param empresa
	 * @param nrAnoMes
	 * @param nrAnoNovo
	 * @param nrMesNovo
	 * @param usuario
	 * @throws AntaraException
	 */
	public void duplicarMlcParametroGeral(Empresa empresa, String nrAnoMes,Integer nrAnoNovo,Integer nrMesNovo, String usuario) throws AntaraException {
		
		// The source parameter must exist for the exact company and month; otherwise
		// BusinessRuleException is thrown and nothing is saved.
		MlcParametroGeral mlcParametroGeral = searchMlcParametroGeral(empresa, nrAnoMes); 
			
		if ( mlcParametroGeral != null ) {
			MlcParametroGeral mlcParametroGeralNovo = new MlcParametroGeral();
			BeanUtils.copy(mlcParametroGeral, mlcParametroGeralNovo);
			mlcParametroGeralNovo.setIdMlcParametroGeral(null);
			// The copy gets its month from the new year and month through concatenaAnoMes, for
			// example 1234 and 7 giving "123407".
			mlcParametroGeralNovo.setNrAnoMes(concatenaAnoMes(nrAnoNovo, nrMesNovo));
			mlcParametroGeralNovo.setUsuarioStamp(usuario);
			dao.save(mlcParametroGeralNovo);
		}else{
			throw new BusinessRuleException( "NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
	}

	/**
	 * Search MlcParametroGeral
	 * @param empresa
	 * @param nrAnoMes
	 * @return first match, or null
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public MlcParametroGeral searchMlcParametroGeral(Empresa empresa, String nrAnoMes) throws AntaraException {
		List<MlcParametroGeral> result;
		MlcParametroGeral mlcParametroGeral = null;
		StringBuffer hql = new StringBuffer("");
		hql.append("select mlcpg ");
		hql.append("from MlcParametroGeral as mlcpg ");
		hql.append("inner join mlcpg.empresa as empr ");
		hql.append("where mlcpg.nrAnoMes = ? ");
		hql.append("  and empr.cdEmpresa = ? ");
		// Bind values follow placeholder order: month first, then company code.
		result = dao.query(hql.toString(), nrAnoMes, empresa.getCdEmpresa());
		if(CollectionsUtil.isNotEmpty( result ) ){
			mlcParametroGeral = result.get(0);
		}
		return mlcParametroGeral;
	}

	/**
	 * Save LoteMlcCustoOperacional
	 * 
	 * @param lote
	 */
	@AntaraTransactional
	public void saveLoteMlcCustoOperacional(LoteMlcCustoOperacional lote) {
		// Company, month, user, description and dmSomaTotal are copied from the lote onto every
		// row before each save, so the rows of one lote share these values. An empty lote saves
		// nothing.
		List<MlcCustoOperacional> mlcs = lote.getMlcsCustosOperacionais();
		if ( CollectionsUtil.isNotEmpty(mlcs) ){
			for (MlcCustoOperacional mlcCustoOperacional : mlcs) {
				mlcCustoOperacional.setEmpresa( lote.getEmpresa() );
				mlcCustoOperacional.setNrAnoMes( lote.getNrAnoMes() );
				mlcCustoOperacional.setUsuarioStamp(lote.getUsuarioStamp());
				mlcCustoOperacional.setTxDescricaoMapa( lote.getTxDescricaoMapa() );
				mlcCustoOperacional.setDmSomaTotal( lote.getDmSomaTotal() );
				this.save(mlcCustoOperacional);
			}
		}
	}
	
	
	@AntaraTransactional
	public void deleteLoteMlcCustoOperacional(LoteMlcCustoOperacional lote) {
		// Only the rows held in the lote object are deleted; other stored rows of the same company
		// and month are untouched.
		List<MlcCustoOperacional> mlcs = lote.getMlcsCustosOperacionais();
		if( CollectionsUtil.isNotEmpty( mlcs ) ){
			this.delete( mlcs );
		}
	}
	
	
	public boolean existeLoteMlcCustoOperacional(LoteMlcCustoOperacional bean) 
	{
		this.validaLoteMlcCustoOperacional(bean);
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append( "select count( mlcu.idMlcCustoOperacional ) ");
		hql.append( "from MlcCustoOperacional as mlcu ");
		hql.append( " where 1=1 ");
		hql.append( " and mlcu.empresa.cdEmpresa = ? ");
		params.add( bean.getEmpresa().getCdEmpresa() );
		
		hql.append( " and mlcu.nrAnoMes = ? " );
		params.add( bean.getNrAnoMes() );
		
		Long quantidadeRegistros = (Long) dao.uniqueResult(hql.toString(), params.toArray() );
		
		// True when at least one cost row exists for the lote's company and month.
		return quantidadeRegistros > 0L ? true : false;
	}
	
	
	public MlcMapaCusto getMlcMapaCusto(Integer id) throws AntaraException {
		MlcMapaCusto result = dao.load(MlcMapaCusto.class, id);
		this.initializeMapaCusto(result);
		return result;
	}

	/**
	 * Initializes the map's company, type and both child collections, then each column's company
	 * and initial and final structures, each row's company, structure and items, and each item's
	 * structure.
	 */
	private void initializeMapaCusto(MlcMapaCusto result) {
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getTipoEstruturaGerencial());
		dao.initialize(result.getMlcCustosPrimarios());
		dao.initialize(result.getMlcRateios());
		if ( CollectionsUtil.isNotEmpty( result.getMlcCustosPrimarios() ) ){
			for (MlcCustoPrimario mlc : result.getMlcCustosPrimarios()) {
				dao.initialize(mlc.getEmpresa());
				dao.initialize(mlc.getEstruturaGerencialInicial());
				dao.initialize(mlc.getEstruturaGerencialFinal());
			}
		}
		
		if ( CollectionsUtil.isNotEmpty( result.getMlcRateios() ) ){
			for (MlcRateio mlc : result.getMlcRateios()) {
				dao.initialize(mlc.getEmpresa());
				dao.initialize(mlc.getEstruturaGerencial());
				dao.initialize(mlc.getMlcRateiosItens());
				
				if ( CollectionsUtil.isNotEmpty( mlc.getMlcRateiosItens() ) ){
					for (MlcRateioItem mlcItem : mlc.getMlcRateiosItens()) {
						dao.initialize(mlcItem.getEstruturaGerencial());
					}
				}
				
			}
		}
	}
	
	public List<MlcMapaCusto> queryByExampleMlcMapaCusto(MlcMapaCusto example) throws AntaraException {

		
		
		// Results are ordered by id, highest first. Only Empresa and TipoEstruturaGerencial are
		// initialized; the report variant below also initializes all children.
		List<MlcMapaCusto> result = dao.queryByExample(MlcMapaCusto.class, example, new String[] { "idMlcMapaCusto DESC" });
		
		if(result != null){
			for( MlcMapaCusto mlcMapaCusto : result ){
				dao.initialize(mlcMapaCusto.getEmpresa());
				dao.initialize(mlcMapaCusto.getTipoEstruturaGerencial());
			}
		}
		return result;
	}

	public List<MlcMapaCusto> queryByExampleMlcMapaCustoReport(MlcMapaCusto example) throws AntaraException {
		List<MlcMapaCusto> result = this.queryByExampleMlcMapaCusto(example);
		if ( result != null ){
			for (MlcMapaCusto mlcMapaCusto : result) {
				this.initializeMapaCusto(mlcMapaCusto);
			}
		}
		return result;
	}

	
	/**
	 * Returns the same instance it was given.
	 */
	public MlcMapaCusto saveMlcMapaCusto( MlcMapaCusto mlcMapaCusto ) throws AntaraException {
		dao.save(mlcMapaCusto);
		return mlcMapaCusto;
	}
	
	/**
	 * Duplicar MLC
	 * 
	 * @param mlcMapaCusto mapa to copy
	 * @param cdMlcMapaCusto code of the copy
	 * @param usuario
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public void duplicarMlc(MlcMapaCusto mlcMapaCusto, String cdMlcMapaCusto, String usuario) throws AntaraException {
		
        HQLBuilder hql = new HQLBuilder();
        hql.append( "select mapa ");
        
        hql.append( "from MlcMapaCusto as mapa ");
        // The map is read again by id through a named parameter, rather than using the passed
        // instance directly.
        hql.append( "where mapa.idMlcMapaCusto = :idMlcMapaCusto ", mlcMapaCusto.getIdMlcMapaCusto() );

		List<MlcMapaCusto> result = dao.namedQuery( hql.toString(), hql.toNamedParameters() );

		if ( CollectionsUtil.isNotEmpty( result ) ) {

			MlcMapaCusto mapaBase = result.get(0);

			// Children and each row's items are initialized while the map is still attached, so
			// they stay readable after the evict below.
			dao.initialize( mapaBase.getMlcCustosPrimarios() );
			dao.initialize( mapaBase.getMlcRateios() );
			for (MlcRateio rateio : mapaBase.getMlcRateios() ) {
				dao.initialize( rateio.getMlcRateiosItens() );
			}

			// Evicting detaches the loaded map, so clearing its id and changing its code and user
			// later does not change the stored source map; the same objects are then saved as new
			// rows.
			dao.evict(mapaBase);

			mapaBase.setIdMlcMapaCusto( null );
			mapaBase.setCdMapaCusto(cdMlcMapaCusto);
			mapaBase.setUsuarioStamp(usuario);

			// Columns are moved into a fresh list through addColuna, each with its id and
			// dataStamp cleared, the new user, and the copy as its parent.
			List<MlcCustoPrimario> colunas = mapaBase.getMlcCustosPrimarios();
			mapaBase.setMlcCustosPrimarios( new ArrayList<MlcCustoPrimario>() );

			if( colunas != null ){
				for(MlcCustoPrimario coluna : colunas ){
					coluna.setIdMlcCustoPrimario(null);
					coluna.setUsuarioStamp(usuario);
					coluna.setDataStamp(null);
					coluna.setMlcMapaCusto(mapaBase);
					mapaBase.addColuna( coluna );
				}
			}

			// Rows follow the same pattern through addLinha, and each row's items are then moved
			// into a fresh list under that row.
			List<MlcRateio> linhas = mapaBase.getMlcRateios();
			mapaBase.setMlcRateios( new ArrayList<MlcRateio>() );

			if( linhas != null ){
				for(MlcRateio linha : linhas ){
					linha.setIdMlcRateio(null);
					linha.setUsuarioStamp(usuario);
					linha.setDataStamp(null);

					linha.setMlcMapaCusto(mapaBase);
					mapaBase.addLinha( linha );
					
					List<MlcRateioItem> linhasRateios = linha.getMlcRateiosItens();
					linha.setMlcRateiosItens( new ArrayList<MlcRateioItem>() );
					
					if( linhasRateios != null ){
						for( MlcRateioItem linhaRateio : linhasRateios ){
							linhaRateio.setIdMlcRateioItem(null);
							linhaRateio.setUsuarioStamp(usuario);
							linhaRateio.setDataStamp(null);
							
							// Each item is reattached to its copied row before addMlcRateioItem.
							linhaRateio.setMlcRateio(linha);
							linha.addMlcRateioItem(linhaRateio);
						}
					}

				}
			}
			
			// Only the root map is passed to dao.save; its columns and rows are attached to it
			// through the add methods above.
			dao.save(mapaBase);
		}
		else{
			// No map with the given id means nothing is copied and BusinessRuleException is
			// thrown.
			throw new BusinessRuleException( "NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
		
		return;
	}	
}
