/*
 * Manages Produto records on top of BOTemplate's dao, adding validation and automatic code
 * numbering on save, guarded deletion, and many HQL and Criteria lookups for screens, reports and
 * integration. A save runs in a fixed order: produtoValidationService checks the product,
 * getNextCodigoProduto fills a blank code, then orphans are deleted and flushed before super.save
 * writes the row. Lookup methods that return products for wider use pass their associations to
 * dao.initialize, and the "SemInitialize" variants skip that step. The injected collaborators are
 * the only shared state, and no method keeps data between calls. Smaller members save, load and
 * delete related entities (periculosidade, anilina, similar, conversão) directly through the dao.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.industrial.consumo.domain.ProdutoAnilina;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoConversao;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.ProdutoPericulosidade;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQueryView;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSimilar;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.dto.GrupoDetalheCaracteristicaDTO;
import com.belrifen.antara.materiais.estoque.report.ProdutoReportFilter;
import com.belrifen.antara.materiais.estoque.validation.service.ProdutoValidationService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class ProdutoBO extends BOTemplate<Produto> {

	/**
	 * Used only by verificaProdutoValorMoeda to check whether a currency-value row already exists
	 * for a product and unit.
	 */
	@Resource(name = "ProdutoValorMoedaBO")
	private ProdutoValorMoedaBO produtoValorMoedaBO;

	/**
	 * Supplies the list of converted index values; criaProdutoValorMoeda makes one
	 * ProdutoValorMoeda per entry.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Builds the bare ProdutoValorMoeda instances that criaProdutoValorMoedaUnidadeMedida then
	 * fills in.
	 */
	@Resource(name = "produtoValorMoedaFactoryImpl")
	private ProdutoValorMoedaFactory produtoValorMoedaFactory;

	/**
	 * Called first in save, before any code is assigned or any row is written.
	 */
	@Resource
	private ProdutoValidationService produtoValidationService;

	/**
	 * Turns a group-code filter string into the value passed to HQLRangeParser in
	 * reportGrupoProduto and buscaProdutosMaiorPrecoVenda.
	 */
	@Resource
	protected GrupoProdutoBO grupoProdutoBO;

	/**
	 * Loads a characteristic's language data. A null characteristic, or one with a null or empty
	 * language list, is left untouched.
	 */
	private void initializeIdioma( Caracteristica carac ) throws AntaraException
	{
		if ( carac != null )
		{
			if ( carac.getCaracteristicasIdiomas() != null && carac.getCaracteristicasIdiomas().size() > 0 )
			{
				// Locale.getDefault().toString() yields the JVM locale as text, for example
				// "pt_BR", which selects the language entry whose name is initialized.
				dao.initialize( carac.getNmCaracteristicaIdioma( Locale.getDefault().toString() ) );
				for ( CaracteristicaIdioma caracIdioma : carac.getCaracteristicasIdiomas() )
				{
					dao.initialize( caracIdioma.getIdioma() );
				}
			}
		}
	}

	@Override
	@AntaraTransactional
	@IntegrationPoint( value = "Produto", methodAlias = "save" )
	public Produto save( Produto produto ) throws AntaraException
	{
		// Validation comes first, so no code is generated and nothing is deleted for a product it
		// refuses.
		produtoValidationService.validate( produto );

		// isBlank covers null, "" and whitespace-only codes, so all three receive a generated
		// code.
		if ( StringUtils.isBlank( produto.getCdProduto() ) )
		{
			produto.setCdProduto( this.getNextCodigoProduto() );
		}

		// Orphan deletions are flushed before super.save, so the removals reach the database ahead
		// of the product's own insert or update.
		dao.deleteOrphansFirst( produto );
		dao.flush();

		return super.save( produto );
	}

	/**
	 * Cria ProdutoValorMoeda ao criar um novo produto.
	 */
	public void criaProdutoValorMoeda( Produto obj, Empresa empresa, IndiceEconomico indiceEconomico, String nmUsuario )
	{
		ProdutoValorMoeda produtoValorMoeda;

		List<ValorIndiceConvertido> valoresIndices = indiceEconomicoBO.converteTodasMoedas( empresa,
		        indiceEconomico, 0D, new LocalDate() );

		produtoValorMoeda = null;

		if ( verificaProdutoValorMoeda( obj.getCdProduto(), obj.getUnidadeMedida() ) )
		{
			for ( ValorIndiceConvertido valorIndiceConvertido : valoresIndices )
			{
				produtoValorMoeda = criaProdutoValorMoedaUnidadeMedida( obj.getUnidadeMedida(),empresa,nmUsuario,valorIndiceConvertido);

				// The helper does not link the row to a product, so the product is set here before
				// each save.
				produtoValorMoeda.setProduto( obj );

				dao.save( produtoValorMoeda );
			}
		}

		if ( verificaProdutoValorMoeda( obj.getCdProduto(), obj.getUnidadeMedidaGerencial() ) )
		{
			// When both units are the same, the first loop has already produced rows for that
			// unit.
			if ( !obj.getUnidadeMedida().equals( obj.getUnidadeMedidaGerencial() ) )
			{

				for ( ValorIndiceConvertido valorIndiceConvertido : valoresIndices )
				{
					produtoValorMoeda = criaProdutoValorMoedaUnidadeMedida( obj.getUnidadeMedidaGerencial(),empresa,nmUsuario,valorIndiceConvertido);
					produtoValorMoeda.setProduto( obj);
					dao.save( produtoValorMoeda );
				}
			}
		}
	}

	/**
	 * Fills one row from the factory with today's date, the company, the user stamp, the unit, and
	 * the converted index value and its parametroIndexador. The caller still sets the product and
	 * saves the row.
	 */
	private  ProdutoValorMoeda criaProdutoValorMoedaUnidadeMedida(UnidadeMedida unidadeMedida, Empresa empresa,String nmUsuario,ValorIndiceConvertido valorIndiceConvertido)
	{
		ProdutoValorMoeda produtoValorMoeda;
		produtoValorMoeda = produtoValorMoedaFactory.criarProdutoValorMoeda( null, valorIndiceConvertido.getParametroIndexador() );
		produtoValorMoeda.setDtIndEconomico( new LocalDate() );
		produtoValorMoeda.setEmpresa( empresa );
		produtoValorMoeda.setUsuarioStamp( nmUsuario );
		produtoValorMoeda.setUnidadeMedida( unidadeMedida );
		produtoValorMoeda.setVlIndEconomico( valorIndiceConvertido.getVlIndiceEconomico() );

		return produtoValorMoeda;
	}

	/**
	 * verifica se produtoValorMoeda NAO esta cadastrado
	 *
	 * @param cdProduto
	 * @param unidadeMedida
	 * @return boolean
	 */
	private boolean verificaProdutoValorMoeda( String cdProduto, UnidadeMedida unidadeMedida )
	{
		// The unit's id is read directly, so unidadeMedida must not be null.
		return !produtoValorMoedaBO.verificaExistenciaProdutoValorMoedaPorProdutoEUnidadeMedida(
		        cdProduto, unidadeMedida.getIdUnidadeMedida() );
	}

	@SuppressWarnings( "unchecked" )
	public List<Produto> getProdutosExport()
	{
		ProdutoDetalhe detalhe;
		// Limited to category 'C' products that have dmControlaBatch 'S'. Each detail's
		// characteristic is then passed to initializeDetalhe.
		List<Produto> list = dao.query(
		        " select p from Produto p where p.dmCategoriaProduto = 'C' and p.dmControlaBatch = 'S' " );

		for ( Produto produto : list )
		{
			for ( Object obj : produto.getProdutosDetalhes() )
			{
				// getProdutosDetalhes is iterated as Object, so each element is cast before use.
				detalhe = (ProdutoDetalhe) obj;
				initializeDetalhe( detalhe.getDetalheCaracteristica() );
			}
		}

		return list;
	}

	/**
	 * Applies only to products that are already stored (non-null dataStamp) and have stock
	 * movements. Both the principal and the managerial unit must match the stored values, or the
	 * same business error is thrown.
	 */
	private void validaUnidadesDeMedida( Produto produto )
	{
		if ( produto.getDataStamp() != null )
		{
			if ( produtoPossuiMovimentacao( produto ) )
			{
				UnidadeMedida unidadeMedida = getUnidadeMedida( produto.getCdProduto(), PrincipalGerencial.PRINCIPAL );

				if ( !produto.getUnidadeMedida().equals( unidadeMedida ) )
				{
					throw new BusinessRuntimeException(
					        DefaultMessages.get( "UNIDADES_DO_PRODUTO_NAO_PODEM_SER_ALTERADAS_POIS_POSSUI_MOVTOS" ) );
				}

				unidadeMedida = getUnidadeMedida( produto.getCdProduto(), PrincipalGerencial.GERENCIAL );

				if ( !produto.getUnidadeMedidaGerencial().equals( unidadeMedida ) )
				{
					throw new BusinessRuntimeException(
					        DefaultMessages.get( "UNIDADES_DO_PRODUTO_NAO_PODEM_SER_ALTERADAS_POIS_POSSUI_MOVTOS" ) );
				}
			}
		}
	}

	/**
	 * Reads the unit currently stored for the product code, not the one on the in-memory object.
	 * Any other or null enum value returns null.
	 */
	private UnidadeMedida getUnidadeMedida( String cdProduto, PrincipalGerencial principalGerencial )
	{
		if ( PrincipalGerencial.PRINCIPAL == principalGerencial )
		{
			return (UnidadeMedida) dao.uniqueResult(
			        "select prod.unidadeMedida from Produto prod where prod.cdProduto = ? ", cdProduto );
		}
		else if ( PrincipalGerencial.GERENCIAL == principalGerencial )
		{
			return (UnidadeMedida) dao.uniqueResult(
			        "select prod.unidadeMedidaGerencial from Produto prod where prod.cdProduto = ? ", cdProduto );
		}

		return null;
	}

	/**
	 * Delegates straight to save on this instance, so the same validation, code assignment and
	 * orphan cleanup apply.
	 */
	public Produto saveNoAspect( Produto produto )
	{
		return save( produto );
	}

	public List<Produto> listAll() throws PersistenceMechanismException
	{
		List<Produto> list = dao.findAll( Produto.class );

		return list;
	}

	public Produto load( String cdProduto ) throws AntaraException
	{
		Produto produto = dao.load( Produto.class, cdProduto );

		return produto;
	}

	@SuppressWarnings( "unchecked" )
	public List<Produto> listChemicalsProducts() throws AntaraException
	{
		List<Produto> produtos = null;

		// Category 'Q' selects the chemical products.
		produtos = dao.query( "from Produto where dmCategoriaProduto = 'Q'" );

		return produtos;
	}

	/**
	 * Returns its argument unchanged and only logs. Work tied to the "regenerate" integration
	 * alias is attached through the annotation.
	 */
	@IntegrationPoint( value = "Produto", methodAlias = "regenerate" )
	public Produto regenerate( Produto produto )
	{
		// This method executes interface dependent aspect code.
		log.info( "Regenerationg Material: only temporary interface to aspect" );

		return produto;
	}

	public Produto get( String cdProduto ) throws AntaraException
	{
		StringBuffer hql = new StringBuffer( "" );
		Produto produto;
		GrupoProdutoEmpresa grupoProdutoEmpresa;
		ProdutoEmpresa produtoEmpresa;

		// The inner fetch joins mean a product with no group, fiscal classification, principal
		// unit or managerial unit is not found, and the method returns null for it.
		hql.append( "select prod " );
		hql.append( "from Produto as prod " );
		hql.append( "inner join fetch prod.grupoProduto " );
		hql.append( "inner join fetch prod.classificacaoFiscal " );
		hql.append( "inner join fetch prod.unidadeMedida " );
		hql.append( "inner join fetch prod.unidadeMedidaGerencial " );
		hql.append( "left join fetch prod.produtoSuperior " );
		hql.append( "left join fetch prod.classificacaoFiscal " );
		hql.append( "where prod.cdProduto = ? " );

		produto = (Produto) dao.uniqueResult( hql.toString(), cdProduto );

		if ( produto != null )
		{
			// Everything below runs only for a found product and walks its graph: group (valuation
			// method, characteristics with languages, company links), direct references, company
			// rows, details, currency values and quantities.
			dao.initialize( produto.getGrupoProduto() );

			if ( produto.getGrupoProduto() != null )
			{
				dao.initialize( produto.getGrupoProduto().getMetodoValorizacao() );
				dao.initialize( produto.getGrupoProduto().getCaracteristicas() );

				if ( produto.getGrupoProduto().getCaracteristicas() != null )
				{
					for ( Caracteristica caract : produto.getGrupoProduto().getCaracteristicas() )
					{
						// Each characteristic's language entries are loaded through
						// initializeIdioma.
						initializeIdioma( caract );
					}
				}

				for ( Iterator it = produto.getGrupoProduto().getGrupoProdutoEmpresas().iterator(); it.hasNext(); )
				{
					grupoProdutoEmpresa = (GrupoProdutoEmpresa) it.next();
					dao.initialize( grupoProdutoEmpresa.getContaContabil() );
					dao.initialize( grupoProdutoEmpresa.getEmpresa() );
				}
			}

			dao.initialize( produto.getLocalizacaoEstoque() );
			dao.initialize( produto.getUnidadeMedida() );
			dao.initialize( produto.getUnidadeMedidaGerencial() );
			dao.initialize( produto.getClassificacaoFiscal() );
			dao.initialize( produto.getProdutoSuperior() );
			dao.initialize( produto.getProdutoExtension() );
			dao.initialize( produto.getPosicaoDeposito() );

			if ( produto.getProdutosEmpresas() != null )
			{
				for ( Iterator it = produto.getProdutosEmpresas().iterator(); it.hasNext(); )
				{
					produtoEmpresa = (ProdutoEmpresa) it.next();
					dao.initialize( produtoEmpresa.getEmpresa() );
					dao.initialize( produtoEmpresa.getTipoPlano() );
					dao.initialize( produtoEmpresa.getContaContabil() );
				}
			}

			if ( produto.getProdutosDetalhes() != null )
			{
				initializeProdutoDetalhe( produto );
			}

			if ( produto.getProdutosValoresMoedas() != null )
			{
				for ( ProdutoValorMoeda prvm : produto.getProdutosValoresMoedas() )
				{
					// Each currency value's parametroIndexador is dereferenced here to reach its
					// economic index.
					dao.initialize( prvm.getParametroIndexador().getIndiceEconomico() );
				}
			}

			// Quantities are kept per company, so each row's company is loaded.
			for ( Iterator it = produto.getProdutosQuantidades().iterator(); it.hasNext(); )
			{
				ProdutoQuantidade produtoQuantidade = (ProdutoQuantidade) it.next();
				dao.initialize( produtoQuantidade.getEmpresa() );
			}
		}

		return produto;
	}

	@Override
	public List<Produto> queryByExample( Produto example ) throws PersistenceMechanismException
	{
		// The property path "grupoProduto.cdGrupoProduto" is passed as an extra argument to the
		// dao's example query.
		List<Produto> result = dao.queryByExample( Produto.class, example,
		        new String[]{ "grupoProduto.cdGrupoProduto" } );

		return result;
	}

	/**
	 * Looks up the first product with the given integrated code, then loads details, fiscal
	 * classification, units, group, characteristics and group-company links. Returns null when no
	 * product has that code.
	 */
	public Produto getProdutoByCdProdutoZim( String cdProdutoZim )
	{
		Produto result = getProdutoByCdProdutoZimSemInitialize( cdProdutoZim );

		if ( result != null )
		{
			initializeProdutoDetalhe( result );

			dao.initialize( result.getClassificacaoFiscal() );
			dao.initialize( result.getUnidadeMedida() );
			dao.initialize( result.getUnidadeMedidaGerencial() );
			dao.initialize( result.getGrupoProduto() );
			dao.initialize( result.getGrupoProduto().getCaracteristicas() );

			if ( result.getGrupoProduto().getCaracteristicas() != null )
			{
				for ( Caracteristica caract : result.getGrupoProduto().getCaracteristicas() )
				{
					initializeIdioma( caract );
				}
			}

			for ( Iterator it = result.getGrupoProduto().getGrupoProdutoEmpresas().iterator(); it.hasNext(); )
			{
				GrupoProdutoEmpresa grupoProdutoEmpresa = (GrupoProdutoEmpresa) it.next();
				dao.initialize( grupoProdutoEmpresa.getContaContabil() );
				dao.initialize( grupoProdutoEmpresa.getEmpresa() );
			}
		}

		return result;
	}

	/**
	 * Returns lightweight ProdutoQueryView rows whose select aliases match the view's properties.
	 * A non-empty cdProduto becomes a LIKE condition instead of an exact example match, so "10%"
	 * finds 100 and 1050. The caller's example object keeps cdProduto set to null after the call.
	 */
	@SuppressWarnings( "unchecked" )
	public List<ProdutoQueryView> queryByExample( Produto example, Empresa empresaLogada ) throws AntaraException
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();

		// select clausule
		hql.append( "select prod.cdProduto as cdProduto " );
		hql.append( "      ,prod.nmProduto as nmProduto " );
		hql.append( "      ,prod.nmComercial as nmComercial " );
		hql.append( "      ,grpr.nmGrupoProduto as nmGrupoProduto " );
		hql.append( "      ,prod.cdProdutoZim as cdProdutoZim " );

		// from clausule
		hql.append( "from Produto as prod " );
		hql.append( "left join prod.grupoProduto as grpr " );

		// since i need to suport querying for cdProduto like filter we need to
		// separate here
		// the "example" object to make clearfully the "where clausule" being
		// generated properly
		// that said, lets nullify the cdProduto in the example object and check
		// if it needs to
		// be included in the final query
		String cdProduto = null;

		if ( StringUtils.isNotEmpty( example.getCdProduto() ) )
		{
			cdProduto = example.getCdProduto();

			example.setCdProduto( null );
		}

		// The example-based where clause is built only after cdProduto is cleared, so it does not
		// include the code.
		hql.append( dao.createWhereNamed( Produto.class, example, "prod", parameters ) );

		// filtro para listar produtos por grupo
		if ( example.getGrupoProduto() != null )
		{
			// The group filter uses only the group code, not the other fields of the example's
			// group.
			hql.append( " and grpr.cdGrupoProduto = :cdGrupoProduto " );
			parameters.put( "cdGrupoProduto", example.getGrupoProduto().getCdGrupoProduto() );
		}

		if ( StringUtils.isNotEmpty( cdProduto ) )
		{
			hql.append( " and prod.cdProduto like :cdProduto " );
			parameters.put( "cdProduto", cdProduto );
		}

		hql.append( " order by prod.cdProduto " );

		return dao.namedQuery( ProdutoQueryView.class, hql.toString(), parameters );
	}

	@SuppressWarnings( "unchecked" )
	public List<Produto> reportQuery( Produto example ) throws PersistenceMechanismException
	{
		StringBuffer hql = new StringBuffer();

		List<Object> params = new ArrayList<Object>();

		List<Produto> result;

		hql.append( "select prod from Produto as prod " );
		hql.append( "inner join fetch prod.unidadeMedida " );
		hql.append( "inner join fetch prod.unidadeMedidaGerencial " );
		hql.append( "inner join fetch prod.grupoProduto " );
		hql.append( dao.createWhere( Produto.class, example, "prod", params ) );
		hql.append( " order by prod.cdProduto " );

		result = dao.query( hql.toString(), params.toArray() );

		if ( result != null && result.size() > 0 )
		{
			for ( Iterator iterator = result.iterator(); iterator.hasNext(); )
			{
				Produto produto = (Produto) iterator.next();
				dao.initialize( produto.getUnidadeMedida() );
				dao.initialize( produto.getUnidadeMedidaGerencial() );
				dao.initialize( produto.getGrupoProduto() );
			}
		}

		return result;
	}

	@SuppressWarnings( "unchecked" )
	public List<ProdutoQueryView> reportGrupoProduto( ProdutoReportFilter filter )
	        throws PersistenceMechanismException, HibernateException
	{
		StringBuffer hql = new StringBuffer( "" );

		Map<String, Object> params = new HashMap<String, Object>();

		hql.append( "select prod.cdProduto as cdProduto ");
		hql.append( "      ,prod.nmProduto as nmProduto ");
		hql.append( "      ,prod.nmComercial as nmComercial ");
		hql.append( "      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append( "      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append( "      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append( "      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append( "      ,clfi.nrNcm as nrNcm ");
		hql.append( "      ,clfi.nmClassificacaoFiscal as nmClassificacaoFiscal ");
		hql.append( "      ,clfi.peIpi as peIpi ");
		hql.append( "      ,prod.dmSituacao as dmSituacao ");
		hql.append( "from Produto as prod ");

		hql.append( "inner join prod.grupoProduto as grpr " );
		hql.append( "inner join prod.classificacaoFiscal as clfi " );
		hql.append( "inner join prod.unidadeMedida as unme " );
		hql.append( "inner join prod.unidadeMedidaGerencial as unmg " );

		if ( filter.getProduto() == null )
		{
			// With no example product, "1 = 1" supplies the where clause, so the later " and "
			// fragments can be appended unconditionally.
			hql.append( " where 1 = 1 " );
		}
		else
		{
			hql.append( dao.createWhereNamed( Produto.class, filter.getProduto(), "prod", params ) );
		}

		// Initial date alone matches that exact registration date. Initial and final give an
		// inclusive BETWEEN. A final date without an initial date is ignored.
		if ( filter.getDtInicial() != null )
		{
			params.put( "dtInicial", filter.getDtInicial() );

			if ( filter.getDtFinal() != null )
			{
				hql.append( "  and  prod.dtCadastro between :dtInicial and :dtFinal " );
				params.put( "dtFinal", filter.getDtFinal() );
			}
			else
			{
				hql.append( "  and  prod.dtCadastro = :dtInicial " );
			}
		}

		if ( filter.getDmSituacao() != null )
		{
			hql.append( "  and  prod.dmSituacao = :dmSituacao " );
			params.put( "dmSituacao", filter.getDmSituacao().getValue() );
		}

		// One parser collects both the product-code and the fiscal-classification ranges, and its
		// combined HQL is appended once.
		HQLRangeParser parser = new HQLRangeParser();

		if ( filter.getCdsProdutos() != null )
		{
			parser.parse( "prod.cdProduto", filter.getCdsProdutos(), false );
		}

		if ( filter.getIdsClassificacoesFiscais() != null )
		{
			parser.parse( "clfi.idClassificacaoFiscal", filter.getIdsClassificacoesFiscais(), true );
		}

		hql.append( " and " ).append( parser.hql() ).append( " " );

		if ( StringUtils.isNotBlank( filter.getCdsGruposProdutos() ) )
		{
			parser = new HQLRangeParser();

			// The group codes are converted by grupoProdutoBO.geraIDs and parsed with a fresh
			// parser, separate from the ranges above.
			String strGruposProdutos = this.grupoProdutoBO.geraIDs( filter.getCdsGruposProdutos() );

			parser.parse( "grpr.cdGrupoProduto", strGruposProdutos, true );

			hql.append( " and " ).append( parser.hql() ).append( "  " );
		}

		// Listing by product sorts only by product code or name. Otherwise rows are grouped first:
		// for example, listaProduto NAO with DESCRICAO ordering sorts by group name and then
		// product name.
		if ( filter.getListaProduto() == SimNao.SIM )
		{
			if ( filter.getOrdenacao() == CodigoDescricao.CODIGO )
			{
				hql.append( " order by prod.cdProduto " );
			}
			else
			{
				hql.append( " order by prod.nmProduto " );
			}
		}
		else
		{
			if ( filter.getOrdenacao() == CodigoDescricao.CODIGO )
			{
				hql.append( " order by grpr.cdGrupoProduto, prod.cdProduto " );
			}
			else
			{
				hql.append( " order by grpr.nmGrupoProduto, prod.nmProduto " );
			}
		}

		return dao.namedQuery( ProdutoQueryView.class, hql.toString(), params );
	}

	@IntegrationPoint( value = "Produto", methodAlias = "delete" )
	@AntaraTransactional
	public void delete( Produto produto ) throws AntaraException, HibernateException
	{
		boolean possuiMovimentacao;
		Produto produtoLoad;

		// Deletion is allowed only when no stock movement references the product. Otherwise both
		// messages are joined by a blank line into a BusinessRuleException.
		possuiMovimentacao = produtoPossuiMovimentacao( produto );

		if ( !possuiMovimentacao )
		{
			// The product is reloaded by code, and that managed instance is deleted rather than
			// the caller's object.
			produtoLoad = dao.load( Produto.class, produto.getCdProduto() );

			dao.delete( produtoLoad );
			dao.flush();
		}
		else
		{
			throw new BusinessRuleException( DefaultMessages.get( "NAO_FOI_POSSIVEL_EXCLUIR" ) + "\n\n" +
			                                 DefaultMessages.get( "PRODUTO_COM_MOVIMENTACAO_ESTOQUE" ) );
		}
	}

	/**
	 * Counts MovimentoEstoque rows whose produto is this product. A null count is treated as zero,
	 * so the method returns false.
	 */
	public boolean produtoPossuiMovimentacao( Produto produto )
	{
		Number result;
		DetachedCriteria crit = DetachedCriteria.forClass( MovimentoEstoque.class );

		crit.setProjection( Projections.rowCount() );
		crit.add( Restrictions.eq( "produto", produto ) );

		result = (Number) dao.uniqueResultByDetachedCriteria( crit );

		return ( result != null && result.longValue() > 0 );
	}

	public void deleteProdutoDetalhe( String cdProduto ) throws AntaraException
	{
		// A bulk HQL delete of every detail row for the code, run without loading the details.
		dao.delete( "delete ProdutoDetalhe as prde where prde.produto.cdProduto = ? ", new Object[]{ cdProduto } );
	}

	/**
	 * Example: if the greatest stored code is "0042" the result is 43, and with no products at all
	 * it is 1.
	 */
	public Integer getNovoNumeroProduto() throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		Object result;

		hql.append( "select max(produto.cdProduto) from Produto as produto" );
		result = dao.uniqueResult( hql.toString() );

		if ( result != null )
		{
			// The maximum of the string code column is parsed as a number, so this assumes the
			// highest code is numeric. getNextCodigoProduto reads the same column as a String.
			return new Integer( Integer.parseInt( result.toString() ) + 1 );
		}

		return new Integer( 1 );
	}

	@SuppressWarnings( "unchecked" )
	public List<Produto> retornaProdutos( ReportContext context ) throws PersistenceMechanismException
	{
		StringBuffer hql = new StringBuffer();
		List<Produto> result;
		List<Object> params = new ArrayList<Object>();

		hql.append( "select prod from Produto as prod " );
		hql.append( "inner join fetch prod.unidadeMedida " );
		hql.append( "inner join prod.produtosEmpresas as prem " );
		hql.append( "where prod.dmSituacao = 'A' " );

		if ( context.getParameterValue( "empresa" ) != null )
		{
			hql.append( " and prem.empresa.cdEmpresa = ? " );
			params.add( ( (Empresa) context.getParameterValue( "empresa" ) ).getCdEmpresa() );
		}

		// "naoExportado" keeps products with no dataStamp, "diaEspecifico" keeps those stamped on
		// dtExportacao, and any other value adds no export condition.
		if ( context.getParameterValue( "opcaoExportacao" ).equals( "naoExportado" ) )
		{
			hql.append( " and prod.dataStamp is null " );
		}
		else if ( context.getParameterValue( "opcaoExportacao" ).equals( "diaEspecifico" ) )
		{
			hql.append( " and prod.dataStamp = ? " );
			params.add( (LocalDate) context.getParameterValue( "dtExportacao" ) );
		}

		hql.append( " order by prod.cdProduto " );
		result = dao.query( hql.toString(), params.toArray() );

		for ( Iterator iterator = result.iterator(); iterator.hasNext(); )
		{
			Produto produto = (Produto) iterator.next();
			dao.initialize( produto.getUnidadeMedida() );
			dao.initialize( produto.getProdutosEmpresas() );
		}

		return result;
	}

	/**
	 * Returns true when the code is free, meaning no product uses it. Example: if "123" exists,
	 * isCodigoValido("123") is false. getNextCodigoProduto and hasProdutoComDescricao rely on that
	 * inverted meaning.
	 */
	public boolean isCodigoValido( String codigoProduto )
	{
		Number result;
		DetachedCriteria criteria = DetachedCriteria.forClass( Produto.class, "prod" );

		criteria.add( Restrictions.eq( "prod.cdProduto", codigoProduto ) );
		criteria.setProjection( Projections.count( "prod.cdProduto" ) );

		result = (Number) dao.uniqueResultByDetachedCriteria( criteria );

		return result == null || result.longValue() <= 0;
	}

	/**
	 * Uses dao.get instead of load, so a missing product is detected here and reported with its
	 * code in the message. Both units are loaded before returning.
	 */
	public Produto getWithException( String cdProduto )
	{
		Produto produto = dao.get( Produto.class, cdProduto );

		if ( produto == null )
		{
			throw new BusinessRuntimeException(
			        DefaultMessages.formatMessage( "Produto %s nao existe", new String[]{ cdProduto } ) );
		}

		dao.initialize( produto.getUnidadeMedida() );
		dao.initialize( produto.getUnidadeMedidaGerencial() );

		return produto;
	}

	@SuppressWarnings( "unchecked" )
	public Boolean possuiMovimentacaoEstoque( Produto produto )
	{
		StringBuffer hql = new StringBuffer();
		hql.append( " select moes.idMovimentoEstoque " );
		hql.append( " from MovimentoEstoque as moes " );
		hql.append( " inner join moes.produto as prod " );
		hql.append( " where prod.cdProduto = ? " );

		// Fetches every matching movement id instead of a count, and answers true when at least
		// one exists. The match is by product code.
		List<Integer> result = dao.query( hql.toString(), produto.getCdProduto() );

		return result != null && result.size() > 0;
	}

	@SuppressWarnings( "unchecked" )
	public List<Produto> getListaProdutosGrupoProduto( String cdsGruposProdutos )
	{
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append( "select prod from Produto as prod " );
		hql.append( "inner join prod.grupoProduto as grpr " );
		hql.append( "where 1=1 " );

		// With a null or empty group filter, no range condition is added and every product is
		// returned.
		if ( cdsGruposProdutos != null && !"".equals( cdsGruposProdutos ) )
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse( "grpr.cdGrupoProduto ", cdsGruposProdutos, true );

			hql.append( " and " ).append( parser.hql() ).append( "  " );
		}

		List<Produto> lista = dao.namedQuery( hql.toString(), parameters );
		
		if(CollectionsUtil.isNotEmpty( lista ))
		{
			for(Produto produto : lista)
			{
				// dmCategoriaProduto is passed to dao.initialize for each returned product.
				dao.initialize(produto.getDmCategoriaProduto());
			}
		}

		return lista;
	}

	public List<Produto> getProdutos( List<String> cdsProdutos )
	{
		// An empty or null list returns a new empty list without running a query.
		if ( CollectionsUtil.isEmpty( cdsProdutos ) )
		{
			return new ArrayList<Produto>();
		}

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

		hql.append( "select prod from Produto prod " );
		hql.append( "where 1=1 " );

		// HQLUtil.hugeInHQL appends the condition on prod.cdProduto to the HQL and adds its named
		// parameters to the map.
		HQLUtil.hugeInHQL( cdsProdutos, "prod.cdProduto", hql, parameters );

		return dao.namedQuery( hql.toString(), parameters );
	}

	public Map<String, Produto> getProdutosMapByCdsProdutos( List<String> cdsProdutos )
	{
		// Keyed by product code, so codes repeated in the input still produce a single entry.
		Map<String, Produto> produtosMap = new HashMap<String, Produto>();
		List<Produto> produtos = getProdutos( cdsProdutos );

		for ( Produto produto : produtos )
		{
			produtosMap.put( produto.getCdProduto(), produto );
		}
		return produtosMap;
	}

	public ProdutoPericulosidade getProdutoPericulosidade( Integer id ) throws AntaraException
	{
		// Loads by id and then initializes the owning product before returning.
		ProdutoPericulosidade result = dao.load( ProdutoPericulosidade.class, id );

		dao.initialize( result.getProduto() );

		return result;
	}

	public void saveProdutoSimilar( ProdutoSimilar obj ) throws AntaraException
	{
		dao.save( obj );
	}

	public void saveProdutoPericulosidade( ProdutoPericulosidade obj ) throws AntaraException
	{
		dao.save( obj );
	}

	public void deleteProdutoPericulosidade( ProdutoPericulosidade obj ) throws AntaraException, HibernateException
	{
		dao.delete( obj );
	}

	public void deleteProdutoAnilina( ProdutoAnilina obj ) throws AntaraException, HibernateException
	{
		dao.delete( obj );
	}

	public List<ProdutoPericulosidade> queryByExampleProdutoPericulosidade( ProdutoPericulosidade example )
	        throws AntaraException
	{
		// The "produto" path is passed to the example query, and each result's product is
		// initialized afterwards.
		List<ProdutoPericulosidade> result = dao.queryByExample( ProdutoPericulosidade.class, example,
		        new String[]{ "produto" } );

		for ( ProdutoPericulosidade produtoPericulosidade : result )
		{
			dao.initialize( produtoPericulosidade.getProduto() );
		}

		return result;
	}

	/**
	 * Delegates to save under the same "save" integration alias, so a blank code is filled in by
	 * getNextCodigoProduto.
	 */
	@IntegrationPoint( value = "Produto", methodAlias = "save" )
	public Produto saveProdutoAtualizandoCodigo( Produto obj ) throws AntaraException
	{
		return this.save( obj );
	}

	/**
	 * Retorna o próximo código de produto a ser usado para quando o grupo de
	 * produto tiver a definição 'Numeração Automática' marcada como 'Sim', ou
	 * seja, só funciona para produtos cujo código seja numérico.
	 *
	 * @return Código do próximo produto a ser criado
	 * @throws BusinessRuntimeInternationalizedException
	 */
	public String getNextCodigoProduto()
	{
		String result;
		// Only products in groups with automatic numbering set to SIM contribute to the maximum
		// code.
		DetachedCriteria criteria = DetachedCriteria.forClass( Produto.class, "prod" );
		criteria.setFetchMode( "prod.grupoProduto", FetchMode.JOIN );
		criteria.createAlias( "prod.grupoProduto", "grpr" );
		criteria.add( Restrictions.eq( "grpr.dmNumeracaoAutomatica", SimNao.SIM ) );
		criteria.setProjection( Projections.max( "prod.cdProduto" ) );

		result = (String) dao.uniqueResultByDetachedCriteria( criteria );

		// With no such products the count starts from "0", so the first generated code is "1".
		if ( StringUtils.isBlank( result ) )
		{
			result = "0";
		}

		/*Se o maior código de produto for alfanumérico, retorna erro*/
		if ( !StringUtils.isNumeric( result ) )
		{
			Message message = I18nMessage.create()
					.concatI18n( "EXISTE_PRODUTO_CADASTRADO_COM_CODIGO_ALFANUMERICO_EM_UM_GRUPO_PRODUTO_DE_NUMERACAO_AUTOMATICA" );
			message.concat("\n").concatI18n("PRODUTO").concat(": " + result);
			throw new BusinessRuntimeInternationalizedException(message.end());
		}

		// Integer.parseInt limits codes to int range. A maximum such as "99999999999" throws
		// NumberFormatException.
		result = String.valueOf( Integer.parseInt( result ) + 1 );

		// Codes from groups without automatic numbering are not in the maximum, so the loop steps
		// past taken ones. Example: maximum "120" with "121" already used elsewhere gives "122".
		while ( !this.isCodigoValido( result ) )
		{
			result = String.valueOf( Integer.parseInt( result ) + 1 );
		}

		return result;
	}

	/**
	 * Busca as formulas ativas de um produto
	 *
	 * @param produto
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	public List<Formula> getFormulasAtivas( Produto produto )
	{
		StringBuffer hql = new StringBuffer();
		hql.append( " select form " );
		hql.append( " from Formula form " );
		hql.append( " left  join form.produtoQuimico as prod " );
		hql.append( " inner join form.formulasVersoes as fove " );
		hql.append( " inner join fove.formulasItens foit " );
		hql.append( " left  join foit.produto prit " );
		hql.append( " where (prod.cdProduto = ? or prit.cdProduto = ?) " );
		hql.append( "   and form.dmSituacao = 'A' " );
		hql.append( "   and fove.nrVersao = ( select max( fove2.nrVersao ) " );
		hql.append( "                         from FormulaVersao fove2     " );
		hql.append( "                         where fove2.formula = form ) " );

		return dao.query( hql.toString(), produto.getCdProduto(), produto.getCdProduto() );
	}

	/**
	 * Busca as composicões ativas de um produto
	 *
	 * @param produto
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	public List<Composicao> getComposicoesAtivas( Produto produto )
	{
		StringBuffer hql = new StringBuffer();
		hql.append( " select comp " );
		hql.append( " from Composicao comp " );
		hql.append( " inner join comp.produto as prod " );
		hql.append( " where prod.cdProduto = ? " );
		hql.append( " and comp.dmSituacao = 'A' " );

		return dao.query( hql.toString(), produto.getCdProduto() );
	}

	/**
	 * Busca as fichas técnicas ativas de um produto
	 *
	 * @param produto
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	public List<FichaTecnica> getFichasTecnicasAtivas( Produto produto )
	{
		StringBuffer hql = new StringBuffer();
		hql.append( " select fite " );
		hql.append( " from FichaTecnica fite " );
		hql.append( " inner join fite.ftFases ftfa " );
		hql.append( " inner join ftfa.ftProcedencias ftpr " );
		hql.append( " inner join ftpr.ftTonalidades ftto " );
		hql.append( " inner join ftto.ftOperacionaisItens ftoi " );
		hql.append( " inner join ftoi.ftMateriasPrimas ftmp " );
		hql.append( " inner join ftmp.produto as prod " );
		hql.append( " where prod.cdProduto = ? " );
		hql.append( " and fite.dmSituacao = 'A' " );

		return dao.query( hql.toString(), produto.getCdProduto() );
	}

	@SuppressWarnings( "unchecked" )
	public boolean hasProdutoComDescricao( Produto produto )
	{
		Number result;
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append( " select count(prod.cdProduto) " );
		hql.append( " from Produto prod " );
		hql.append( " where replace(prod.nmProduto, ' ', '') = :nmProduto " );

		// a comparacao ignora espacos em branco
		parameters.put( "nmProduto", produto.getNmProduto().replace( " ", "" ) );

		// The product's own row is excluded only when its code already exists (isCodigoValido
		// false), so an edit does not count itself. For a new or blank code every product is
		// compared.
		if ( StringUtils.isNotBlank( produto.getCdProduto() ) && !this.isCodigoValido( produto.getCdProduto() ) )
		{
			hql.append( " and prod.cdProduto <> :cdProduto " );
			parameters.put( "cdProduto", produto.getCdProduto() );
		}

		result = (Number) dao.uniqueNamedQuery( hql.toString(), parameters );
		return result != null && result.longValue() > 0;
	}

	/**
	 * Retorna produto, se existir, através do código do produto integrado
	 *
	 * @param cdProdutoZim
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	public Produto getProdutoByCdProdutoZimSemInitialize( String cdProdutoZim )
	{
		List<Object> params = new ArrayList<Object>();
		Produto result;

		StringBuffer hql = new StringBuffer();
		hql.append( " select produto from Produto as produto " );
		hql.append( " where produto.cdProdutoZim = ? " );

		params.add( cdProdutoZim );

		List<Produto> produtos = dao.query( hql.toString(), params.toArray() );
		result = null;

		// No ordering is applied, so when several products share the integrated code, the one
		// returned is whichever the database lists first.
		if ( CollectionsUtil.isNotEmpty( produtos ) )
		{
			result = produtos.get( 0 );
		}

		return result;
	}

	/**
	 * Retorna a lista de produtos cujo método de valorização é MPV e cujo
	 * grupo é igual ao parâmetro informado.
	 *
	 * @param cdGruposProdutos
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	public List<Produto> buscaProdutosMaiorPrecoVenda( String cdGruposProdutos )
	{
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append( " select distinct prod " );
		hql.append( " from Produto as prod " );
		hql.append( " inner join prod.grupoProduto as grpr " );
		hql.append( " inner join grpr.metodoValorizacao as meva " );
		hql.append( " inner join fetch prod.produtosDetalhes as prde " );
		hql.append( " where meva.dmTipoValorizacao = ? " );

		params.add( TipoValorizacao.MPV );

		if ( cdGruposProdutos != null && !"".equals( cdGruposProdutos ) )
		{
			HQLRangeParser parser = new HQLRangeParser();

			// Group codes go through grupoProdutoBO.geraIDs before range parsing, as in
			// reportGrupoProduto.
			parser.parse( "grpr.cdGrupoProduto", this.grupoProdutoBO.geraIDs( cdGruposProdutos ), true );

			hql.append( " and " ).append( parser.hql() ).append( " " );
		}

		return dao.query( hql.toString(), params.toArray() );
	}

	public ProdutoAnilina getProdutoAnilina( String cdProduto ) throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		ProdutoAnilina result;

		hql.append( "select pran " );
		hql.append( "from ProdutoAnilina as pran " );
		hql.append( "inner join pran.produto as prod " );
		hql.append( "where prod.cdProduto = ? " );

		params.add( cdProduto );

		// uniqueResult expects at most one anilina row per product. The product is initialized
		// only when one is found.
		result = (ProdutoAnilina) dao.uniqueResult( hql.toString(), params.toArray() );

		if ( result != null )
		{
			dao.initialize( result.getProduto() );
		}

		return result;
	}

	public void saveProdutoAnilina( ProdutoAnilina obj ) throws AntaraException
	{
		dao.save( obj );
	}

	/**
	 * Retorna a lista de produtos com todas as caracteristicas do grupo
	 * informado preenchidas.
	 *
	 * @param grupoDetalheCaracteristicaDTO
	 * @return produtos
	 */
	public List<Produto> queryProdutosComCaracteristicas( GrupoDetalheCaracteristicaDTO grupoDetalheCaracteristicaDTO )
	{
		// The DTO is reduced to its map of characteristic id to accepted detail codes.
		return queryProdutosComCaracteristicas( grupoDetalheCaracteristicaDTO
		        .getCdsDetalhesCaracteristicasPorIdCaracteristica() );
	}

	/**
	 * Retorna a lista de produtos com todas as caracteristicas informadas
	 *
	 * @param cdsDetalhesCaracteristicasPorIdCaracteristica
	 * @return produtos
	 */
	@SuppressWarnings( "unchecked" )
	public List<Produto> queryProdutosComCaracteristicas(
	        Map<Integer, Set<String>> cdsDetalhesCaracteristicasPorIdCaracteristica )
	{

		// A null map or one with no keys returns an immutable empty list without querying.
		if ( cdsDetalhesCaracteristicasPorIdCaracteristica == null
		     || CollectionsUtil.isEmpty( cdsDetalhesCaracteristicasPorIdCaracteristica.keySet() ) )
		{
			return Collections.<Produto>emptyList();
		}

		StringBuffer hql = new StringBuffer();
		hql.append( "select prod from Produto as prod " );
		hql.append( " where 1=1 " );

		List<Object> params = new ArrayList<Object>();

		// Each characteristic gets its own EXISTS subquery, with aliases suffixed by the index so
		// the subqueries do not clash. Conditions are ANDed across characteristics and ORed within
		// one. Example: {5:{"AZ","VD"}, 7:{"G"}} gives params [5,"AZ","VD",7,"G"], requiring a
		// detail of characteristic 5 coded AZ or VD and one of characteristic 7 coded G.
		int i = 0;
		for ( Integer idCaracteristica : cdsDetalhesCaracteristicasPorIdCaracteristica.keySet() )
		{
			hql.append( " and exists ( " );
			hql.append( "\tselect deca" ).append( i );
			hql.append( "\tfrom ProdutoDetalhe as prde" ).append( i );
			hql.append( "\tinner join prde" ).append( i ).append( ".caracteristica as cara" ).append( i );
			hql.append( "\tinner join prde" ).append( i ).append( ".detalheCaracteristica as deca" ).append( i );
			hql.append( "\twhere prde" ).append( i ).append( ".produto = prod and cara" ).append( i )
			        .append( ".idCaracteristica = ? and ( " );

			// The id is added before its detail codes because the positional parameters must
			// follow the order of the ? placeholders.
			params.add( idCaracteristica );

			StringBuilder hqlDetalhes = new StringBuilder();

			for ( String cdDetalheCaracteristica : cdsDetalhesCaracteristicasPorIdCaracteristica
			        .get( idCaracteristica ) )
			{
				if ( hqlDetalhes.length() > 0 )
				{
					hqlDetalhes.append( " or " );
				}

				hqlDetalhes.append( " deca" ).append( i ).append( ".cdDetalheCaracteristica = ? " );

				params.add( cdDetalheCaracteristica );
			}

			hql.append( hqlDetalhes.toString() ).append( ") ) " );

			i++;
		}

		List<Produto> queryResult = dao.query( hql.toString(), params.toArray() );

		return queryResult;
	}

	/**
	 * Busca a conversão pelo id.
	 *
	 * @param id
	 * @throws AntaraException
	 */
	public ProdutoConversao getProdutoConversao( Integer id ) throws AntaraException
	{
		// Loads by id, then initializes both the origin and the destination product.
		ProdutoConversao result = dao.load( ProdutoConversao.class, id );

		initializeProdutoConversao( result );

		return result;
	}

	public void saveProdutoConversao( ProdutoConversao obj ) throws AntaraException
	{
		dao.save( obj );
	}

	public void deleteProdutoConversao( ProdutoConversao obj ) throws AntaraException, HibernateException
	{
		dao.delete( obj );
	}

	/**
	 * Busca a lista de {@link ProdutoConversao} de acordo com o parâmetro
	 * informado.
	 *
	 * @param example
	 * @throws AntaraException
	 */
	public List<ProdutoConversao> queryByExampleProdutoConversao( ProdutoConversao example ) throws AntaraException
	{
		// Filters on the "produtoOrigem" path, and each result gets both ends initialized.
		List<ProdutoConversao> result = dao.queryByExample( ProdutoConversao.class, example,
		        new String[]{ "produtoOrigem" } );

		for ( ProdutoConversao produtoConversao : result )
		{
			initializeProdutoConversao( produtoConversao );
		}

		return result;
	}

	private void initializeProdutoConversao( ProdutoConversao produtoConversao )
	{
		dao.initialize( produtoConversao.getProdutoOrigem() );
		dao.initialize( produtoConversao.getProdutoDestino() );
	}

	/**
	 * Retorna o produto de destino, conforme o produto origem e 'de para'
	 * utilizados na tela
	 *
	 * @param produto
	 * @throws AntaraException
	 */
	public Produto getProdutoConversao( Produto produto ) throws AntaraException
	{
		StringBuffer hql = new StringBuffer( "" );
		Produto produtoDestino;

		hql.append( "select prde " );
		hql.append( "from ProdutoConversao as prco " );
		hql.append( "inner join prco.produtoOrigem as pror " );
		hql.append( "inner join prco.produtoDestino as prde " );
		hql.append( "where pror.cdProduto = ? " );

		produtoDestino = (Produto) dao.uniqueResult( hql.toString(), produto.getCdProduto() );

		if ( produtoDestino != null )
		{
			dao.initialize( produtoDestino.getUnidadeMedida() );
			dao.initialize( produtoDestino.getUnidadeMedidaGerencial() );

			initializeProdutoDetalhe( produtoDestino );
		}

		return produtoDestino;
	}

	/**
	 * Verifica se existe algum produto cadastrado com o código do produto
	 * integrado
	 *
	 * @param produto
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	public boolean existeProdutoPeloCodigoZim( Produto produto )
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append( "select count(*) " );
		hql.append( "from Produto prod " );
		hql.append( "where 1=1 " );

		if ( StringUtils.isNotBlank( produto.getCdProduto() ) )
		{
			hql.append( "and prod.cdProduto <> :cdProduto " );
			parameters.put( "cdProduto", produto.getCdProduto() );
		}

		hql.append( "and prod.cdProdutoZim = :cdProdutoZim " );
		parameters.put( "cdProdutoZim", produto.getCdProdutoZim() );

		Long result = (Long) dao.uniqueNamedQuery( hql.toString(), parameters );
		// count(*) comes back as a Long here, and any value above zero means the code is taken.
		return result > 0;
	}

	/**
	 * Verifica se existe algum produto cadastrado
	 *
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	public boolean existeProduto()
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append( "select count(*) " );
		hql.append( "from Produto prod " );

		// No parameters are bound, and the result is true when at least one product row exists.
		Long result = (Long) dao.uniqueNamedQuery( hql.toString(), parameters );
		return result > 0;
	}

	/**
	 * Retorna o produto sem inicializar as fk; o método get retorna um
	 * produto inicializando as fk
	 *
	 * @param cdProduto
	 * @return
	 */
	public Produto getSemInitialize( String cdProduto )
	{
		return dao.load( Produto.class, cdProduto );
	}

	public List<Produto> getProdutos( String cdsProdutos )
	{
		List<Produto> result = new ArrayList<>();

		if ( StringUtils.isBlank( cdsProdutos ) )
		{
			return result;
		}
		// Any exception prints its stack trace and ends the loop, and the products gathered so far
		// are still returned.
		try
		{
			Set<String> cds = new HashSet<>( Arrays.asList( cdsProdutos.trim().split( "," ) ) );

			for ( String cd : cds )
			{
				Produto produto = get( cd );
				if ( produto == null )
				{
					continue;
				}
				result.add( produto );

			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		return result;
	}

}
