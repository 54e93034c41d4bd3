/*
 * Releases a batch of production orders by opening each one against its separation/transfer list
 * items. For each order, liberaPreOPs reloads the stored order, stamps user and stock date, and
 * calls criaAberturaOP. That method takes the first stock-operation suggestion for the company,
 * program and order type. The suggestion's entry operation and destination location go on the
 * opening and its exit operation and origin location on every item. The opening is checked for
 * matching units, executed through AberturaOpService and saved, and the order then gets its new
 * situation and is saved with integration.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.UnidadeMedidaDiferenteException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOpService;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.dao.ListaSeparacaoTransferenciaDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class LiberacaoPreOpEmLotePorNotaEntradaService
{
	@Resource( name = "OrdemProducaoBO" )
	private OrdemProducaoBO ordemProducaoBO;

	@Resource
	private LiberacaoPreOpEmLotePorNotaEntradaDAO liberacaoPreOpEmLotePorNotaEntradaDAO;

	@Resource
	private ListaSeparacaoTransferenciaDAO listaSeparacaoTransferenciaDAO;

	@Resource( name = "SugestaoOperacaoEstoqueBO" )
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;

	@Resource( name = "ProgramaBO" )
	private ProgramaBO programaBO;

	@Resource( name = "aberturaOpServiceImpl" )
	private AberturaOpService aberturaOpService;

	@Resource
	private DaoManager dao;

	/**
	 * Delegates the selection of orders for a supplier note to the DAO; the returned list is the
	 * usual input to liberaPreOPs.
	 */
	public List<OrdemProducao> pesquisaOrdensProducoes( NotaFornecedor notaFornecedor )
	{
		return liberacaoPreOpEmLotePorNotaEntradaDAO.pesquisaOrdensProducoes( notaFornecedor );
	}

	@AntaraTransactional
	public void liberaPreOPs( List<OrdemProducao> ordensProducoes, LocalDate dtEstoque, Empresa empresa, String usuarioStamp )
	{
		try
		{
			OrdemProducao ordemProducao;
			for( OrdemProducao ordemProducaoTemp : ordensProducoes )
			{
				// Only the id of each incoming order is used; the order is fetched again so the
				// changes apply to the loaded instance.
				ordemProducao = ordemProducaoBO.get( ordemProducaoTemp.getIdOrdemProducao() );
				// Stamp and stock date must be set before criaAberturaOP, because
				// buildOrdemProducaoBatch copies the order's usuarioStamp into the batch.
				ordemProducao.setUsuarioStamp( usuarioStamp );
				ordemProducao.setDtEstoque( dtEstoque );
				criaAberturaOP( ordemProducao, empresa, dtEstoque, usuarioStamp );
				// The situation changes only after the opening has been executed and saved, so a
				// failure in criaAberturaOP leaves this order's situation untouched.
				ordemProducao.setDmSituacao( "0" );
				ordemProducaoBO.saveWithIntegration( ordemProducao );
			}
		}
		catch( Exception e )
		{
			throw new RuntimeException( e.getMessage(), e );
		}
	}

	private void criaAberturaOP( OrdemProducao ordemProducao, Empresa empresa, LocalDate dtEstoque, String usuarioStamp )
	{
		List<ListaSeparacaoTransferenciaItem> listaSeparacaoItens = listaSeparacaoTransferenciaDAO.retornaItensPorOrdemProducao( ordemProducao );

		// The program is looked up by a fixed code, and its id is one of the filters for the
		// stock-operation suggestion.
		Programa programa = programaBO.findByCode( "1543" );

		// Only company, program and order type are given; the other filters are passed as null.
		List<SugestaoOperacaoEstoque> listSugestoesOpEstoque = sugestaoOperacaoEstoqueBO.getSugestaoOperacao( empresa, null, programa.getIdPrograma(), ordemProducao.getTipoOrdemProducao(), null, null );

		if( CollectionsUtil.isEmpty( listSugestoesOpEstoque ) )
			throw new BusinessRuntimeException( "SUGESTAO_OPERACAO_ESTOQUE_INEXISTENTE", true );

		// When several suggestions match, only the first one in the returned order is used.
		SugestaoOperacaoEstoque sugestaoOpEstoque = listSugestoesOpEstoque.get( 0 );

		// Both operations are required: the exit one feeds every item in buildItemAbertura and the
		// entry one feeds the opening header.
		if( sugestaoOpEstoque.getOperacaoEstoqueSaida() == null )
			throw new BusinessRuntimeException( DefaultMessages.formatMessage( DefaultMessages.get( "SUGESTAO_OPERACAO_ESTOQUE_NECESSITA_POSSUIR" ), new String[]{ DefaultMessages.get( "OPERACAO_ESTOQUE_SAIDA" ) } ) );

		if( sugestaoOpEstoque.getOperacaoEstoqueEntrada() == null )
			throw new BusinessRuntimeException( DefaultMessages.formatMessage( DefaultMessages.get( "SUGESTAO_OPERACAO_ESTOQUE_NECESSITA_POSSUIR" ), new String[]{ DefaultMessages.get( "OPERACAO_ESTOQUE_ENTRADA" ) } ) );

		AberturaOP aberturaOP = new AberturaOP();
		aberturaOP.setOrdemProducao( ordemProducao );
		aberturaOP.setQtPrincipal( ordemProducao.getQtPrincipal() );
		aberturaOP.setQtGerencial( ordemProducao.getQtGerencial() );
		aberturaOP.setDtAberturaOp( dtEstoque );
		aberturaOP.setDmSituacao( NormalCancelado.NORMAL );
		aberturaOP.setUsuarioStamp( usuarioStamp );
		aberturaOP.setOperacaoEstoque( sugestaoOpEstoque.getOperacaoEstoqueEntrada() );
		// The opening's stock location is the destination of the entry operation, while items use
		// the origin of the exit operation.
		aberturaOP.setLocalizacaoEstoque(sugestaoOpEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
		aberturaOP.setItensAbertura( buildItemAbertura( aberturaOP, listaSeparacaoItens, usuarioStamp, sugestaoOpEstoque ) );
		// The batch must be set before validation, which reads both the product and the order
		// through it.
		aberturaOP.setOrdemProducaoBatch( buildOrdemProducaoBatch( ordemProducao ) );

		// Units are checked before execute and save, so a mismatch stops this order before
		// anything is executed or persisted for it.
		validarUnidadeMedidaProdutoElaboracao( aberturaOP );

		aberturaOpService.execute( aberturaOP, null );

		dao.save( aberturaOP );
	}

	/**
	 * Compares the in-process product's principal unit with the order's unit, then its managerial
	 * unit with the order's managerial unit. The first mismatch throws
	 * UnidadeMedidaDiferenteException, and its message ends with the order's formatted text.
	 */
	private void validarUnidadeMedidaProdutoElaboracao( AberturaOP aberturaOP )
	{
		UnidadeMedida unidadeMedidaProdutoElaboracao = aberturaOP.getOrdemProducaoBatch().getProduto().getUnidadeMedida();
		UnidadeMedida unidadeMedidaOP = aberturaOP.getOrdemProducaoBatch().getOrdemProducao().getUnidadeMedida();

		if( !unidadeMedidaProdutoElaboracao.equals( unidadeMedidaOP ) )
		{
			String msg = DefaultMessages.get( "A_UNIDADE_MEDIDA_DO_PRODUTO_EM_ELABORACAO_DEVE_SER_A_MESMA_DA_ORDEM_PRODUCAO" );
			throw new UnidadeMedidaDiferenteException( msg + ": " + aberturaOP.getOrdemProducaoBatch().getOrdemProducao().toFormatedString() );
		}

		UnidadeMedida unidadeMedidaGerProdutoElaboracao = aberturaOP.getOrdemProducaoBatch().getProduto().getUnidadeMedidaGerencial();
		UnidadeMedida unidadeMedidaGerOP = aberturaOP.getOrdemProducaoBatch().getOrdemProducao().getUnidadeMedidaGer();

		if( !unidadeMedidaGerProdutoElaboracao.equals( unidadeMedidaGerOP ) )
		{
			String msg = DefaultMessages.get( "A_UNIDADE_MEDIDA_GER_DO_PRODUTO_EM_ELABORACAO_DEVE_SER_A_MESMA_DA_ORDEM_PRODUCAO" );
			throw new UnidadeMedidaDiferenteException( msg + ": " + aberturaOP.getOrdemProducaoBatch().getOrdemProducao().toFormatedString() );
		}

	}

	/**
	 * Builds one opening item per separation item, copying batch, product and both quantities. An
	 * empty separation list yields an opening with no items.
	 */
	protected List<ItemAberturaOP> buildItemAbertura( AberturaOP aberturaOP, List<ListaSeparacaoTransferenciaItem> listaSeparacaoItens, String usuarioStamp, SugestaoOperacaoEstoque sugestaoOpEstoque )
	{
		List<ItemAberturaOP> result = new ArrayList<ItemAberturaOP>();
		for( ListaSeparacaoTransferenciaItem item : listaSeparacaoItens )
		{
			ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
			itemAberturaOP.setUsuarioStamp( usuarioStamp );
			itemAberturaOP.setAberturaOP( aberturaOP );
			itemAberturaOP.setBatch( item.getBatch() );
			itemAberturaOP.setOperacaoEstoque( sugestaoOpEstoque.getOperacaoEstoqueSaida() );
			itemAberturaOP.setLocalizacaoEstoque(sugestaoOpEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
			itemAberturaOP.setProduto( item.getProduto() );
			itemAberturaOP.setQuantidade( item.getQuantidade() );
			itemAberturaOP.setQuantidadeGer( item.getQuantidadeGer() );

			result.add( itemAberturaOP );
		}

		return result;
	}

	/**
	 * Builds the batch header from the order. The creation date and nrAno both come from
	 * dtEntrada, so an entry date in year Y gives nrAno Y.
	 */
	protected OrdemProducaoBatch buildOrdemProducaoBatch( OrdemProducao ordemProducao )
	{
		OrdemProducaoBatch ordemProducaoBatch = new OrdemProducaoBatch();
		ordemProducaoBatch.setOrdemProducao( ordemProducao );
		ordemProducaoBatch.setDtCriacao( ordemProducao.getDtEntrada() );
		ordemProducaoBatch.setNrAno( ordemProducao.getDtEntrada().getYear() );
		ordemProducaoBatch.setEmpresa( ordemProducao.getEmpresa() );
		ordemProducaoBatch.setUsuarioStamp( ordemProducao.getUsuarioStamp() );

		// The order's own in-process product wins; otherwise it comes from the thickness item's
		// thickness, then that thickness's colour.
		if( ordemProducao.getProdutoEmElaboracao() != null )
			ordemProducaoBatch.setProduto( ordemProducao.getProdutoEmElaboracao() );
		else
			ordemProducaoBatch.setProduto( ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao() );

		return ordemProducaoBatch;
	}
}
