package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGenerico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImposto;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImpostoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.dao.BOTemplate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class NotaFornecedorBO extends BOTemplate
{
	
	@Resource
	private ParametroGenericoBO parametroGenericoBO;
	
	@Resource
	private BeneficiamentoBO beneficiamentoBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	private ImpostoBO impostoBO;
	
	/**
	 * Builds or updates the beneficiamento, item, tax lines and remessa movement that mirror one
	 * supplier note item, then leaves the note holding only that beneficiamento. itemBeneAux
	 * supplies the client, lot, production order and leather attributes.
	 */
	public void insereBeneficiamentoRemessaNaNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor, ItemBeneficiamento itemBeneAux, Empresa empresaLogada, UsuarioAntara usuarioLogado, IndiceEconomico indiceCorrente) throws AntaraException{
		NotaFornecedor notaFornecedor = itemNotaFornecedor.getNotaFornecedor();
		
		Beneficiamento beneficiamento;
		
		// Only the first existing beneficiamento is reused; a null or empty list starts a new one
		// with an empty item list, which the loop below needs to be non-null.
		if (notaFornecedor.getBeneficiamentos() == null || notaFornecedor.getBeneficiamentos().size() == 0)
		{
			beneficiamento = new Beneficiamento();
			
			populaBeneficiamento(usuarioLogado, indiceCorrente, beneficiamento, itemNotaFornecedor);

			beneficiamento.setItensBeneficiamentos ( new ArrayList<ItemBeneficiamento>() );
		}
		else
		{
			beneficiamento = notaFornecedor.getBeneficiamentos().get(0);
			
			populaBeneficiamento(usuarioLogado, indiceCorrente, beneficiamento, itemNotaFornecedor);
		}
		
		beneficiamento.setPessoaCliente ( itemBeneAux.getBeneficiamento().getPessoaCliente() );
		
		ItemBeneficiamento itemBeneficiamento = null;
		
		// Each existing item must have a note item set, since the match reads its sequence number
		// directly.
		for (ItemBeneficiamento itemBene : beneficiamento.getItensBeneficiamentos()) {
			if ( itemBene.getItemNotaFornecedor().getSqItemNotaFornecedor().equals( itemNotaFornecedor.getSqItemNotaFornecedor() )){
				itemBeneficiamento = itemBene;
				break;
			}
		}
		
		if (itemBeneficiamento == null)
		{
			itemBeneficiamento = new ItemBeneficiamento();
			
			itemBeneficiamento.setBeneficiamento( beneficiamento );
			itemBeneficiamento.setItemNotaFornecedor(itemNotaFornecedor);
			itemBeneficiamento.setMovimentosBeneficiamentos( new ArrayList<MovimentoBeneficiamento>() );
			itemBeneficiamento.setItensBeneficiamentosIdx( beneficiamentoBO.createItemBeneficiamentoIdx(empresaLogada, notaFornecedor.getDtEmissao() ));
			itemBeneficiamento.setItensBeneficiamentosImpostos( new ArrayList<ItemBeneficiamentoImposto>() );
			
			beneficiamento.getItensBeneficiamentos().add(itemBeneficiamento);
		}
		
		// Added on every call, so calling twice for the same note item puts the same
		// beneficiamento item in this list twice.
		itemNotaFornecedor.getItensBeneficiamentosRemessas().add(itemBeneficiamento);
			
		// The item reuses the supplier note item's sequence number, so one note item always maps
		// to at most one beneficiamento item; the lookup loop above depends on this match.
		itemBeneficiamento.setSqItemBeneficiamento ( itemNotaFornecedor.getSqItemNotaFornecedor() );
		itemBeneficiamento.setDmLancamentoEfetivado ( "S" );
		itemBeneficiamento.setDmSituacao ( "A" );
		
		LoteExpediente loteExpediente = itemBeneAux.getLoteExpediente();
		OrdemProducao ordemProducao = itemBeneAux.getOrdemProducao();
		
		itemBeneficiamento.setLoteExpediente(loteExpediente);
		itemBeneficiamento.setOrdemProducao(ordemProducao);
		
		itemBeneficiamento.setClasse ( itemBeneAux.getClasse() );
		itemBeneficiamento.setSubTipo ( itemBeneAux.getSubTipo() );
		itemBeneficiamento.setEstadoPele( itemBeneAux.getEstadoPele() );
		itemBeneficiamento.setTamanho( itemBeneAux.getTamanho() );
		itemBeneficiamento.setTipoPelo( itemBeneAux.getTipoPelo() );
		// long item descriptions are cut short for the product name
		itemBeneficiamento.setNmProduto ( itemNotaFornecedor.getTxItem().length() > 300 ? itemNotaFornecedor.getTxItem().substring(0, 299) : itemNotaFornecedor.getTxItem());
		itemBeneficiamento.setProduto ( itemNotaFornecedor.getProduto());
		itemBeneficiamento.setQtBeneficiamento( itemNotaFornecedor.getQtItem() );
		itemBeneficiamento.setQtBeneficiamentoGer( itemNotaFornecedor.getQtItemGerencial() );
		itemBeneficiamento.setQtFaturada( new Double(0));
		itemBeneficiamento.setQtFaturadaGer( new Double(0));
		itemBeneficiamento.setQtRetorno( new Double(0));
		itemBeneficiamento.setQtRetornoGer( new Double(0));
		itemBeneficiamento.setUnidadeMedida ( itemNotaFornecedor.getUnidadeMedida() );
		itemBeneficiamento.setUnidadeMedidaGer ( itemNotaFornecedor.getUnidadeMedidaGerencial() );
		itemBeneficiamento.setUsuaIdLancamentoEfetivado( new Integer(1) );
		itemBeneficiamento.setUsuarioStamp( usuarioLogado.getNmUsuario() );
		
		for (ItemBeneficiamentoIdx itemBeneficiamentoIdx : itemBeneficiamento.getItensBeneficiamentosIdx())
		{
			itemBeneficiamentoIdx.setUsuarioStamp(usuarioLogado.getNmUsuario());
			itemBeneficiamentoIdx.setItemBeneficiamento(itemBeneficiamento);
			
			// For a note in foreign or indexed currency, only the index line matching the note's
			// own index gets the current rate; other index lines keep what
			// createItemBeneficiamentoIdx set.
			if (!"N".equals( notaFornecedor.getDmTipoMoeda() ) && 
				  itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals( notaFornecedor.getIndiceEconomico().getIdIndiceEconomico() )
			){
				itemBeneficiamentoIdx.setVlIndEconomico( vlIndiceCorrente( notaFornecedor,  indiceCorrente) );
			}
			
			// Values are copied from the note item line with the same economic index; with several
			// matches the last one wins.
			for (ItemNotaFornecedorIdx itemNotaIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
				if (itemNotaIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())){
					itemBeneficiamentoIdx.setVlBeneficiamento ( itemNotaIdx.getVlTotalItem() );
					itemBeneficiamentoIdx.setVlBeneficiamentoUnitario(itemNotaIdx.getVlPrecoUnitario());
				}
		    }
			
		}
		
		List<Imposto> impostos = getListaDeImpostosQueIncidem( itemNotaFornecedor.getItemNaturezaOperacao() );
		
		List<ItemBeneficiamentoImposto> impostosBeneficiamento = itemBeneficiamento.getItensBeneficiamentosImpostos();
		
		for (Imposto imposto : impostos) {
			
			ItemBeneficiamentoImposto itemBeneImposto = null;
			
			// No break here, so if more than one existing tax line has the same tax code, the last
			// one is reused.
			for (ItemBeneficiamentoImposto iteBeneImpostoInterno : impostosBeneficiamento) {
				
				if (iteBeneImpostoInterno.getImposto().getCdImposto().equals(imposto.getCdImposto())){
					itemBeneImposto = iteBeneImpostoInterno;
				}
				
			}
			
			if (itemBeneImposto == null)
			{
				itemBeneImposto = new ItemBeneficiamentoImposto();
				itemBeneImposto.setItensBeneficiamentosImpostosIdx( new ArrayList<ItemBeneficiamentoImpostoIdx>() );
				// This list replaces the empty one set just before it.
				itemBeneImposto.setItensBeneficiamentosImpostosIdx( beneficiamentoBO.createItemBeneficiamentoImpostoIdx(empresaLogada, notaFornecedor.getDtEmissao() ));
				itemBeneficiamento.getItensBeneficiamentosImpostos().add(itemBeneImposto);
			}

			itemBeneImposto.setItemBeneficiamento( itemBeneficiamento );
			itemBeneImposto.setUsuarioStamp( usuarioLogado.getNmUsuario() );
			itemBeneImposto.setImposto ( imposto );
			itemBeneImposto.setPeReducaoImposto(new Double(0));
			
			// Looked up once per tax on every pass; a null result only skips that branch, so the
			// tax line still gets its index value below.
			Imposto impostoIPI  = impostoBO.get( TipoImpostoEnum.IPI );
			Imposto impostoICMS = impostoBO.get( TipoImpostoEnum.ICMS );
			
			for (ItemBeneficiamentoImpostoIdx beneImpostoIdx : itemBeneImposto.getItensBeneficiamentosImpostosIdx()){
				
				// The note item must have a line for every index the tax lines use, because its
				// values are read without a null check.
				ItemNotaFornecedorIdx impostosItensNotasIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(beneImpostoIdx.getParametroIndexador().getIndiceEconomico());
				
				beneImpostoIdx.setItemBeneficiamentoImposto(itemBeneImposto);
				beneImpostoIdx.setUsuarioStamp( usuarioLogado.getNmUsuario() );
				
				
				// IPI takes the item total as base and its rate from the product's fiscal
				// classification; ICMS takes the ICMS base, rate and reduction from the nature of
				// operation. Other taxes get only the index value and a zero reduction.
				if (impostoIPI != null && imposto.getCdImposto().equals(impostoIPI.getCdImposto()))
				{
					beneImpostoIdx.setVlBaseCalculo( impostosItensNotasIdx.getVlTotalItem() );
					
					beneImpostoIdx.setVlImpostoRemessa(impostosItensNotasIdx.getVlIpi());
					
					Produto produto = beneficiamentoBO.pesquisaProdutoClassificacaoFiscal( itemNotaFornecedor.getProduto().getCdProduto() );
					itemBeneImposto.setPeImposto( produto.getClassificacaoFiscal().getPeIpi() );				
				}
				else if (impostoICMS != null && imposto.getCdImposto().equals( impostoICMS.getCdImposto() ))
				{
					beneImpostoIdx.setVlBaseCalculo( impostosItensNotasIdx.getVlBaseIcms() );
					
					beneImpostoIdx.setVlImpostoRemessa(impostosItensNotasIdx.getVlIcms());
					
					itemBeneImposto.setPeImposto( itemNotaFornecedor.getItemNaturezaOperacao().getPeIcms() );
					itemBeneImposto.setPeReducaoImposto( itemNotaFornecedor.getItemNaturezaOperacao().getPeReducaoIcms() );
				}

				beneImpostoIdx.setVlIndEconomico( impostosItensNotasIdx.getVlIndEconomico() );
				
			}			
		}
		
		MovimentoBeneficiamento mvtoBeneficiamento = null;
		
		for ( MovimentoBeneficiamento  movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos() ) {
			
			// Sequence 1 is the remessa movement for this item; calling the method again for the
			// same note item updates it instead of adding a second one.
			if (    movimentoBeneficiamento.getSqMovimentoBeneficiamento().equals(new Integer(1))   ) {
				mvtoBeneficiamento = movimentoBeneficiamento;
				break;
			}
		}
		
		if (mvtoBeneficiamento == null)
		{
			mvtoBeneficiamento = new MovimentoBeneficiamento();
			mvtoBeneficiamento.setSqMovimentoBeneficiamento(new Integer(1));
			// The movement type is set only when the movement is first created, so later calls
			// keep the first type even if the nature of the item changes.
			mvtoBeneficiamento.setDmTipoMovimento( updateDmTipoMovimento(itemNotaFornecedor.getItemNatureza()) );
			mvtoBeneficiamento.setDmLancamentoEfetivado( "S" );
			mvtoBeneficiamento.setItemBeneficiamento(itemBeneficiamento);
			mvtoBeneficiamento.setItemNotaFornecedorRemessa(itemNotaFornecedor);
			mvtoBeneficiamento.setMovimentosBeneficiamentosIdx( beneficiamentoBO.createMovimentoBeneficiamentoIdx(empresaLogada, notaFornecedor.getDtEmissao() ));
			
			itemBeneficiamento.getMovimentosBeneficiamentos().add(mvtoBeneficiamento);
			// The note item points at the same list object as the beneficiamento item, so later
			// additions show up in both.
			itemNotaFornecedor.setMovtosBeneficiamentosRemessa(itemBeneficiamento.getMovimentosBeneficiamentos());
		}
		
		mvtoBeneficiamento.setNrNotaFiscal( notaFornecedor.getNrNotaFiscalFornecedor() );
		mvtoBeneficiamento.setNrSerie( notaFornecedor.getNrSerieFornecedor() );
		// The movement date is the beneficiamento date, which populaBeneficiamento takes from the
		// note's receipt date.
		mvtoBeneficiamento.setDtMovimento( beneficiamento.getDtBeneficiamento() );
		mvtoBeneficiamento.setQtFaturada( new Double(0) );
		mvtoBeneficiamento.setQtFaturadaGer( new Double(0));
		mvtoBeneficiamento.setQtMovimento( itemBeneficiamento.getQtBeneficiamento() );
		mvtoBeneficiamento.setQtMovimentoGer( itemBeneficiamento.getQtBeneficiamentoGer() );
		mvtoBeneficiamento.setUsuarioStamp( usuarioLogado.getNmUsuario() );
		
		for (MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdx : mvtoBeneficiamento.getMovimentosBeneficiamentosIdx())
		{
			movimentoBeneficiamentoIdx.setUsuarioStamp(usuarioLogado.getNmUsuario());
			movimentoBeneficiamentoIdx.setMovimentoBeneficiamento(mvtoBeneficiamento);
					
			// Same rule as for the item index lines: only the index line matching the note's own
			// index gets the current rate.
			if (!"N".equals( notaFornecedor.getDmTipoMoeda() ) && 
				movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals( notaFornecedor.getIndiceEconomico().getIdIndiceEconomico() )
			  ){
				movimentoBeneficiamentoIdx.setVlIndEconomico( vlIndiceCorrente( notaFornecedor, indiceCorrente ) );
			}
			
			for (ItemNotaFornecedorIdx itemNotaIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx())
			{
				if (  movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(itemNotaIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()) ){
					movimentoBeneficiamentoIdx.setVlMovimento(itemNotaIdx.getVlTotalItem());
				}
		    }
		}
		
		// The note always ends with a single-element list holding this beneficiamento, even if it
		// held more than one before.
		List<Beneficiamento> beneficiamentos = new ArrayList<Beneficiamento>();
		beneficiamentos.add(beneficiamento);
		
		notaFornecedor.setBeneficiamentos( beneficiamentos );
	}

	/**
	 * "S" only for a purchase operation marked as own beneficiamento; every other case, including
	 * a null operation, gives "E".
	 */
	private String updateDmTipoMovimento(ItemNatureza itemNatureza) {
		
		if (TipoOperacaoFiscal.COMPRA == itemNatureza.getDmOperacao() && "S".equals(itemNatureza.getDmBenefProprio() ) )
		{
			return "S";
		}
		
		return "E";
	}
	
	/**
	 * Called for both new and reused beneficiamentos, so header fields always follow the latest
	 * note values.
	 */
	private void populaBeneficiamento(UsuarioAntara usuarioLogado, IndiceEconomico indiceCorrente,
			Beneficiamento beneficiamento, ItemNotaFornecedor itemNotaFornecedor) {
		NotaFornecedor notaFornecedor = itemNotaFornecedor.getNotaFornecedor();
		
		beneficiamento.setNotaFornecedor(notaFornecedor);
		beneficiamento.setEmpresa(notaFornecedor.getEmpresa());
		beneficiamento.setNrNotaFiscal( notaFornecedor.getNrNotaFiscalFornecedor() );
		beneficiamento.setNrSerie ( notaFornecedor.getNrSerieFornecedor() );
		
		beneficiamento.setDmLancamentoEfetivado ( "S" );
		beneficiamento.setDmNotaLiberada ( "S" );

		
		beneficiamento.setDmSituacao ( "A" );
		beneficiamento.setDmTipoBeneficiamento ( updateDmTipoBeneficiamentoPeloItemNatureza(itemNotaFornecedor.getItemNatureza()) );
		beneficiamento.setDmTipoMoeda ( notaFornecedor.getDmTipoMoeda() );
		beneficiamento.setDtBeneficiamento ( notaFornecedor.getDtRecebimento() );
		beneficiamento.setEmpresa ( notaFornecedor.getEmpresa() );
		// Uses the note's own index when it has one; otherwise falls back to the index passed in.
		beneficiamento.setIndiceEconomico ( indiceCorrente ( notaFornecedor ) != null ? indiceCorrente ( notaFornecedor ) : indiceCorrente );
		beneficiamento.setPessoaProcedencia ( notaFornecedor.getEmitente() );
		beneficiamento.setUsuaIdLancamentoEfetivado( new Integer(1));
		beneficiamento.setUsuarioStamp(  usuarioLogado.getNmUsuario() );
		// A note in national currency ("N") always gets a rate of 1.
		beneficiamento.setVlIndEconomico ( vlIndiceCorrente( notaFornecedor,  indiceCorrente) );
	}

	/**
	 * "D" only when the nature is marked as third-party beneficiamento; otherwise "E", including
	 * when the flag is null.
	 */
	private String updateDmTipoBeneficiamentoPeloItemNatureza(ItemNatureza itemNatureza) {
		if ("S".equals(itemNatureza.getDmBenefTerceiro()) )
		{
			return "D";
		}
		
		return "E";
	}
	
	// the note's own index, only when it is not in national currency ("N")
	public static IndiceEconomico indiceCorrente( Object nota )
	{
		// The cast throws ClassCastException for any argument that is not a NotaFornecedor.
		NotaFornecedor notaFornecedor = (NotaFornecedor)nota;
		if ( !"N".equals( notaFornecedor.getDmTipoMoeda() ) && notaFornecedor.getIndiceEconomico() != null )
		{
			return notaFornecedor.getIndiceEconomico();
		}
		return null;
	}
	
	/**
	 * The rate is looked up at the emission date for the note's own index, or for the given index
	 * when the note has none.
	 */
	public Double vlIndiceCorrente( NotaFornecedor notaFornecedor, IndiceEconomico indiceEmpresa ) throws AntaraException
	{
		// The lookup runs even for national currency, so indiceEmpresa must not be null when the
		// note has no index of its own.
		ValorIndiceEconomico valor = indiceEconomicoBO.getCotacao( (indiceCorrente(notaFornecedor) != null) ? indiceCorrente( notaFornecedor ).getIdIndiceEconomico() : indiceEmpresa.getIdIndiceEconomico() , notaFornecedor.getDtEmissao( ) );

		if ( !"N".equals( notaFornecedor.getDmTipoMoeda() ) )
		{
			// A rate typed on the note wins over the looked-up rate; for example, 5.2 on the note
			// is used even when the rate table has 5.1 for that date.
			return notaFornecedor.getVlIndEconomico() == null ? valor.getVlIndEconomico() : notaFornecedor.getVlIndEconomico();
		}
		
		return new Double( 1 );
	}
	
	/**
	 * Loads the whole parameter set on every call and returns the entry for the given key, or null
	 * when the key is absent.
	 */
	public ParametroGenerico getParametroGenerico( String index )
	{
		Map<String, ParametroGenerico> params = null;
		
		try {
			// A load failure is only printed here, and params then stays null.
			params = parametroGenericoBO.loadParameterSet();
		} catch ( AntaraException e ) {
			e.printStackTrace();
		}
		
		return ( ParametroGenerico ) params.get( index );
	}
}
