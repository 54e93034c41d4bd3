package com.belrifen.antara.materiais.recebimento.bo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.dao.ParametroQuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.UnidadeMedidaParametroQuebraPeso;
import com.belrifen.antara.materiais.comprascouro.bo.ListaPrecoCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedor;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

public class NotaFornecedorBO extends BOTemplate {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private ListaPrecoCouroBO listaPrecoCouroBO;
	
	@Resource(name="parametroVendaService")
	private ParametroVendaServer parametroVendaServer;
	
    @Resource 
    private ParametroMaterialBO parametroMaterialBO;

    @Resource(name="parametroQuebraPesoDAOImpl")
	private ParametroQuebraPesoDAO parametroQuebraPesoDAO;

	@SuppressWarnings("unchecked")
	public List<com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor> queryByExampleLiberada(Empresa empresaLogada, com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor example, List<LocalDate> listPeriodos) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		hql.append("select nofo ");
		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join fetch nofo.tipoNota as tino ");
		hql.append("inner join fetch nofo.emitente as emit ");
		hql.append("left join fetch emit.enderecoEntrega ");
		hql.append("left join fetch emit.enderecoCobranca ");
		hql.append("left join fetch emit.dadoRepresentante ");
		hql.append("left join fetch emit.complementoPessoa ");
		hql.append("where nofo.empresa.cdEmpresa = ? ");
		hql.append("  and nofo.dmNotaLiberada = 'S' ");
		// Only released notes in situations '0', '1' or '9' are returned.
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1' or nofo.dmSituacao = '9') ");


		List<Object> params = new ArrayList<Object>();
		params.add(empresaLogada.getCdEmpresa());
		
		
		// When index 4 and 5 are present, a single date range is matched against either issue or
		// receipt date and the separate ranges at 0-3 are ignored. The list must then hold at
		// least six entries, or get(5) throws. Without that range, indexes 0 to 3 are read
		// unconditionally, so the list needs at least four entries.
		if (listPeriodos.size() > 4 && listPeriodos.get(4) != null && listPeriodos.get(5) != null) {
			// The same pair is bound twice because the OR uses two BETWEEN clauses, each with its
			// own placeholders.
			hql.append("and (nofo.dtEmissao between ? and ? or nofo.dtRecebimento between ? and ? ) ");
			params.add(listPeriodos.get(4));
			params.add(listPeriodos.get(5));
			params.add(listPeriodos.get(4));
			params.add(listPeriodos.get(5));

		} else {
			// Each of the issue and receipt ranges is applied only when both of its limits are
			// given; a half-open range is ignored.
			if (listPeriodos.get(0) != null && listPeriodos.get(1) != null) {
				hql.append("and    nofo.dtEmissao between ? and ? ");
				params.add(listPeriodos.get(0));
				params.add(listPeriodos.get(1));
			}
			if (listPeriodos.get(2) != null && listPeriodos.get(3) != null) {
				hql.append("and    nofo.dtRecebimento between ? and ? ");
				params.add(listPeriodos.get(2));
				params.add(listPeriodos.get(3));
			}
		}

		if (example.getNrNotaFiscalFornecedor() != null) {
			hql.append("and    nofo.nrNotaFiscalFornecedor = ? ");
			params.add(example.getNrNotaFiscalFornecedor());
		}

		if (example.getEmitente() != null) {
			hql.append("and    emit.cdPessoa = ? ");
			params.add(example.getEmitente().getCdPessoa());
		}

		if (example.getTipoNota() != null) {
			hql.append("and    tino.idTipoNota = ? ");
			params.add(example.getTipoNota().getIdTipoNota());
		}

		List<com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor> result = dao.query(hql.toString(), params.toArray());

		for (com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor nota : result) {
			// The fetched notes are initialised here so that their associations can be read after
			// the session closes.
			this.initializeNotaFornecedor(nota);
		}

		return result;

	}


	public List<com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor> queryByExampleComplementar(Empresa empresaLogada, com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor example) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		hql.append("select nofo ");
		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join nofo.tipoNota as tino ");
		hql.append("inner join nofo.emitente as emit ");
		// The inner join excludes notes without indexers. A note with several indexers can appear
		// once per indexer.
		hql.append("inner join nofo.notasFornecedoresIdx as notaIdx ");
		hql.append("where nofo.empresa.cdEmpresa = ? ");

		List<Object> params = new ArrayList<Object>();
		params.add(empresaLogada.getCdEmpresa());

		if (example.getNrNotaFiscalFornecedor() != null) {
			hql.append(" and nofo.nrNotaFiscalFornecedor = ? ");
			params.add(example.getNrNotaFiscalFornecedor());
		}

		if (example.getEmitente() != null) {
			hql.append(" and emit.cdPessoa = ? ");
			params.add(example.getEmitente().getCdPessoa());
		}

		if (example.getTipoNota() != null) {
			// The example's note type only switches on a fixed type '3' filter; its id is not
			// used.
			hql.append(" and tino.dmTipoNota = '3' ");
		}

		List<com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor> result = dao.query(hql.toString(), params.toArray());

		for (com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor nota : result) {
			this.dao.initialize(nota.getEmitente());
			this.dao.initialize(nota.getTipoNota());
			for (NotaFornecedorIdx indexador : nota.getNotasFornecedoresIdx()) {
				this.dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
			}
		}

		return result;

	}


	public List<MovimentoCompraMoeda> criaMovimentoCompraIdx(List<EstoqueItemNotaFornecedorIdx> estoqueItemIdx, MovimentoEstoque movimento) {

		// A null list yields null, while an empty list yields an empty result.
		if (estoqueItemIdx == null)
			return null;

		List<MovimentoCompraMoeda> movimentosComprasIdx = new ArrayList<MovimentoCompraMoeda>();

		for (EstoqueItemNotaFornecedorIdx itemIdx : estoqueItemIdx) {
			MovimentoCompraMoeda movimentoCompraMoeda = new MovimentoCompraMoeda();

			movimentoCompraMoeda.setParametroIndexador(itemIdx.getParametroIndexador());
			movimentoCompraMoeda.setUsuarioStamp(itemIdx.getUsuarioStamp());
			movimentoCompraMoeda.setVlIndEconomico(itemIdx.getVlIndiceEconomico());

			double vlCompra = 0;
			// A value is computed only when the quantity is non-zero and the stock operation
			// updates both quantity and value ("S"). Otherwise the movement is recorded with a
			// zero purchase value.
			if (itemIdx.getEstoqueItemNotaFornecedor().getQtEstoque().doubleValue() != 0 && movimento.getOperacaoEstoque().getDmAtualizaQtde().equals("S") && movimento.getOperacaoEstoque().getDmAtualizaValor().equals("S")) {
				// Average unit value of the stock share: indexed stock value divided by stock
				// quantity, rounded to 4 places. E.g. 1000.0 / 300.0 gives 3.3333. The
				// zero-quantity guard above keeps this from dividing by zero.
				vlCompra = (itemIdx.getVlEstoque() / itemIdx.getEstoqueItemNotaFornecedor().getQtEstoque());
				vlCompra = DecimalUtil.roundDouble(vlCompra, 4);
			}

			movimentoCompraMoeda.setVlCompra(new Double(vlCompra));
			movimentoCompraMoeda.setVlPrecoAVista(new Double(vlCompra));
			movimentoCompraMoeda.setMovimentoEstoque(movimento);

			movimentosComprasIdx.add(movimentoCompraMoeda);

		}

		return movimentosComprasIdx;
	}

	public NotaFornecedor geraNotaEntrada(QuebraPeso quebraPeso, List<QuebraPesoEndosso> notasGerar) throws AntaraException {

		// The first endorsement supplies all header data (supplier, dates, document number,
		// nature, product); the others add only to the totals. An empty list fails here with an
		// index error.
		QuebraPesoEndosso quebraPesoEndossoDefault = notasGerar.get(0);

		ParametroVenda parametroVenda = parametroVendaServer.get(quebraPeso.getEmpresa());		

		ParametroMaterial parametroMaterial = parametroMaterialBO.get(quebraPeso.getEmpresa());
		
		ItemNatureza cfop = quebraPesoEndossoDefault.getItemNatureza();
		
		double vlPago = 0d, vlPeso = 0d, qtPeles = 0d, vlIcms = 0d;
		
		// ICMS is the break-weight total times the CFOP ICMS percent over 100, rounded to 3
		// places. E.g. total 2000.00 at 12% gives 240.000.
		vlIcms = DecimalUtil.multiplicar(quebraPeso.getVlTotal(), (new Double(quebraPeso.getPeIcmsCFOP() / 100)), 3);

		for (QuebraPesoEndosso endosso : notasGerar) {
			// Each endorsement is rounded before summing (money to 2 places, weight to 3), so the
			// totals equal the sum of the rounded values.
			vlPago += DecimalUtil.roundDouble(endosso.getVlPago(), 2);
			vlPeso += DecimalUtil.roundDouble(endosso.getVlPeso(), 3);

			// Only endorsements paid by piece ("P") add to the hide count; the rest add only value
			// and weight.
			if ("P".equals(endosso.getDmTipoPagamento()))
				qtPeles += new Double(endosso.getQtPele());
		}

		NotaFornecedor nota = new NotaFornecedor();
		nota.setEventoFinanceiro(quebraPesoEndossoDefault.getEventoFinanceiro());
		nota.setCondicaoPagamento(quebraPesoEndossoDefault.getCondicaoPagamento());
		nota.setEmitente(quebraPesoEndossoDefault.getPessoaFornecedor());
		nota.setEmpresa(quebraPeso.getEmpresa());
		nota.setTipoNota(quebraPesoEndossoDefault.getTipoNota());
		nota.setDtEmissao(quebraPesoEndossoDefault.getDtEmissao());
		nota.setDtRecebimento(quebraPesoEndossoDefault.getDtRecebimento());
		nota.setNrNotaFiscalFornecedor(quebraPesoEndossoDefault.getNrNotaFiscalFornecedor());
		nota.setNrSerieFornecedor(quebraPesoEndossoDefault.getNrSerieFornecedor());
		nota.setDmTipoMoeda("N");
		nota.setRateioVlDescAcresc(SimNao.NAO);
		// A species must be set in the material parameters before the note can be generated.
		if (parametroMaterial.getEspecieNotaFiscal() == null) {
			  throw new BusinessRuleException(DefaultMessages.get("PARAMETRO_MATERIAL") +
					  " " + DefaultMessages.get("EXIGE") + " " +
					  DefaultMessages.get("ESPECIE_NOTA_FISCAL"));
			} else {
				nota.setEspecieNotaFiscal(parametroMaterial.getEspecieNotaFiscal());
		}			
		nota.setUsuarioStamp(quebraPesoEndossoDefault.getUsuarioStamp());

		// Default values are applied before the totals below, so the totals set after this call
		// are the ones that remain.
		this.setNotaDefault(nota);
		nota.setVlNota(new Double(vlPago));
		// Goods value is the amount paid minus freight. E.g. paid 5000.00 with freight 200.00
		// gives 4800.00.
		nota.setVlMercadorias(new Double(vlPago - quebraPeso.getVlFrete()));

		// The ICMS base is the full note value, freight included.
		nota.setVlBaseIcms(nota.getVlNota());
		nota.setVlIcms(vlIcms);
		nota.setVlFrete(quebraPeso.getVlFrete());
		
		ListaPrecoCouroFornecedor listaPrecoCouroFornecedor = listaPrecoCouroBO.buscaListaPrecoCouroFornAtual(quebraPeso.getEmpresa(), quebraPeso.getPessoa(), quebraPeso.getDtChegadaCurtume(), getUnidadesMedidasPrecoCouro(quebraPeso.getEmpresa()));
		// With no current hide price list for the supplier, the ICMS percent defaults to zero.
		Double peIcms = new Double(0);
		
		if (listaPrecoCouroFornecedor != null) {
			peIcms = listaPrecoCouroFornecedor.getPeIcms();
		} 
		nota.setPeIcms(peIcms); 
		
		nota.setNotasFornecedoresIdx(this.criaIndexadores(quebraPeso.getEmpresa(), quebraPesoEndossoDefault.getDtRecebimento()));

		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(quebraPeso.getEmpresa());
		nota.setIndiceEconomico(indiceEmpresa);

		// Every index-linked copy of the header values is converted from the company's index to
		// the indexer's index on the receipt date of the first endorsement.
		for (NotaFornecedorIdx idx : nota.getNotasFornecedoresIdx()) {
			idx.setUsuarioStamp(quebraPesoEndossoDefault.getUsuarioStamp());
			idx.setNotaFornecedor(nota);

			idx.setVlBaseIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlBaseIcms()));
			idx.setVlIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlIcms()));
			idx.setVlMercadorias(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlMercadorias()));
			idx.setVlNota(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlNota()));
			idx.setVlFrete(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlFrete()));
		}


		ItemNotaFornecedor item = new ItemNotaFornecedor();
		item.setaValoresPadroes();

		nota.setItensNotasFornecedores(new ArrayList<ItemNotaFornecedor>());
		nota.getItensNotasFornecedores().add(item);

		item.setNotaFornecedor(nota);
		item.setSqItemNotaFornecedor(new Integer(1));
		item.setUsuarioStamp(nota.getUsuarioStamp());
		item.setPeIcmsSubstituicao(quebraPesoEndossoDefault.getItemNatureza().getPeReducaoIcms());
		item.setDmLancamentoEfetivado("S");
		item.setUsuaIdLancamentoEfetivado(new Integer(1));

		item.setUnidadeMedida(quebraPesoEndossoDefault.getProduto().getUnidadeMedida());
		item.setUnidadeMedidaGerencial(quebraPesoEndossoDefault.getProduto().getUnidadeMedidaGerencial());
		// The nature item is reattached to the session before its accounting suggestion and stock
		// operation are read.
		dao.lock(quebraPesoEndossoDefault.getItemNatureza());
		item.setSugestaoContabil(cfop.getSugestaoContabil());
		item.setProduto(quebraPesoEndossoDefault.getProduto());
		item.setClassificacaoFiscal(item.getProduto().getClassificacaoFiscal());
		item.setTxItem(quebraPesoEndossoDefault.getProduto().getNmProduto());
 
		// Only products with stock control get a stock operation, so other products create no
		// stock movement.
		if ("S".equals(quebraPesoEndossoDefault.getProduto().getDmControlaEstoque())) {
			item.setOperacaoEstoque(cfop.getOperacaoEstoque());
		}

		// This runs before freight and the PIS/COFINS values are set, so those fields are assigned
		// afterwards and keep the values set below. The item index list used in the loop further
		// down is expected to be filled by this call.
		criaItemNotaDefault(cfop, nota, item);
		
		
		item.setVlFrete(quebraPeso.getVlFrete());
		
		if ("S".equals(cfop.getDmCofins())) {
			item.setVlBaseCofins(ImpostoBO.desconsideraValorICMS(item, nota.getVlNota(), indiceEmpresa));
			// The nature's own COFINS rate has priority; the sales parameters supply the fallback
			// when it is null.
			Double peCofins = cfop.getPeCofins() != null ? cfop.getPeCofins() : parametroVenda.getPeCofins();
			// COFINS is the note value times the rate over 100, to 2 places. E.g. 5000.00 at 7.6%
			// gives 380.00. The base excludes ICMS, but the amount is computed on the full note
			// value.
			item.setVlCofins(DecimalUtil.dividir(DecimalUtil.multiplicar(nota.getVlNota(), peCofins), 100d,2));
		} else {
			item.setVlBaseCofins(new Double(0));
			item.setVlCofins(new Double(0));
        }
        
        if ("S".equals(cfop.getDmPis())) {
			item.setVlBasePis(ImpostoBO.desconsideraValorICMS(item, nota.getVlNota(), indiceEmpresa));
			// The nature's PIS rate has priority over the sales parameter.
			Double pePis = cfop.getPePis() != null ? cfop.getPePis() : parametroVenda.getPePis();
			item.setVlPis(DecimalUtil.dividir(DecimalUtil.multiplicar(nota.getVlNota(), pePis), 100d,2));
			
		} else {
			item.setVlBasePis(new Double(0));
			item.setVlPis(new Double(0));
        }

		// Item quantity is the total weight. The management quantity is the count of hides from
		// piece-paid endorsements.
		item.setQtItem(new Double(vlPeso));
		item.setQtItemGerencial(qtPeles);
		// Unit price is goods value over weight, divided at 10 places and then rounded to 4. E.g.
		// 4800.00 / 1500.000 gives 3.2000.
		item.setVlPrecoUnitario(DecimalUtil.roundDouble(DecimalUtil.dividir(nota.getVlMercadorias(), item.getQtItem(), 10), 4));
		item.setQtEstoque(item.getQtItem());
		item.setQtEstoqueGer(item.getQtItemGerencial());
		item.setVlItem(new BigDecimal(nota.getVlMercadorias()));

		for (ItemNotaFornecedorIdx itemIdx : item.getItensNotasFornecedoresIdx()) {
			itemIdx.setItemNotaFornecedor(item);
			itemIdx.setUsuarioStamp(item.getUsuarioStamp());

			itemIdx.setVlBaseIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlBaseIcms()));
			itemIdx.setVlIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlIcms()));
						
			Double vlBasePis = indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlBasePis());
			// The PIS and COFINS bases are converted first, and then ICMS is excluded in the
			// indexer's index.
			itemIdx.setVlBasePis(ImpostoBO.desconsideraValorICMS(item, vlBasePis, itemIdx.getParametroIndexador().getIndiceEconomico()));

			itemIdx.setVlPis(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlPis()));

			Double valorBaseCofins = indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlBaseCofins());
			itemIdx.setVlBaseCofins(ImpostoBO.desconsideraValorICMS(item, valorBaseCofins, itemIdx.getParametroIndexador().getIndiceEconomico()));
			
			itemIdx.setVlCofins(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlCofins()));
			itemIdx.setVlFrete(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlFrete()));
			itemIdx.setVlPrecoUnitario(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlPrecoUnitario()));
			itemIdx.setVlItem(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), new Double(item.getVlItem().doubleValue())));
		}

		return nota;
	}
	
	private List<UnidadeMedidaParametroQuebraPeso> getUnidadesMedidasPrecoCouro(Empresa empresa) {
		
		ParametroQuebraPeso parametroQuebraPeso = parametroQuebraPesoDAO.getParametroQuebraPeso(empresa);
		
		// With no break-weight parameter the unit list passed to the price lookup is null.
		return parametroQuebraPeso == null ? null : parametroQuebraPeso.getUnidadesMedidasPrecoCouro();
	}

}
