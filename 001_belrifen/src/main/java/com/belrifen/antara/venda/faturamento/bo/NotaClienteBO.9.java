package com.belrifen.antara.venda.faturamento.bo;
import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.industrial.custo.report.CustoItemNotaOrdemProducaoReportView;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.venda.faturamento.domain.ConsultaNotaFiscalOPFilter;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NotaClienteBO extends BOTemplate {

	public ItemNotaCliente getPesquisaItemNotaCliente(Serializable idItemNotaCliente) throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select itnc ");
		hql.append("from ItemNotaCliente as itnc ");
		hql.append("inner join fetch itnc.notaCliente as nocl ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		hql.append("inner join fetch nocl.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch nocl.serieNotaFiscal ");
		hql.append("left join fetch itnc.produto ");
		hql.append("where itnc.idItemNotaCliente = ? ");

		parameters.add(idItemNotaCliente);

		List<ItemNotaCliente> result = dao.query(hql.toString(), parameters.toArray());

		ItemNotaCliente itemNotaCliente = null;

		if (result != null && result.size() > 0) {
			itemNotaCliente = result.get(0);
			dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
			dao.initialize(itemNotaCliente.getNotaCliente().getPessoa().getCidade());
			dao.initialize(itemNotaCliente.getNotaCliente().getPessoa().getCidade().getUnidadeFederativa());
			dao.initialize(itemNotaCliente.getNotaCliente().getEmpresa());
			dao.initialize(itemNotaCliente.getNotaCliente().getSerieNotaFiscal());
			dao.initialize(itemNotaCliente.getNotaCliente().getEspecieNotaFiscal().getModeloDocumento());
			dao.initialize(itemNotaCliente.getNotaCliente().getPessoaTransportadora());
			dao.initialize(itemNotaCliente.getNotaCliente().getEmpresa());
			dao.initialize(itemNotaCliente.getNotaCliente().getEmpresa().getCidade());

			if (itemNotaCliente.getNotaCliente().getEmpresa().getCidade().getMunicipioIbge() != null) {
				dao.initialize(itemNotaCliente.getNotaCliente().getEmpresa().getCidade().getMunicipioIbge());
				dao.initialize(itemNotaCliente.getNotaCliente().getEmpresa().getCidade().getMunicipioIbge()
						.getEstadoIbge());
			}
			dao.initialize(itemNotaCliente.getNotaCliente().getTipoFrete());
			dao.initialize(itemNotaCliente.getUnidadeMedida());
			dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
			dao.initialize(itemNotaCliente.getProduto());
			if (itemNotaCliente.getProduto() != null) {
				dao.initialize(itemNotaCliente.getProduto().getUnidadeMedida());
				dao.initialize(itemNotaCliente.getProduto().getUnidadeMedidaGerencial());
			}
			dao.initialize(itemNotaCliente.getItensNotasClientesIdx());
			for (ItemNotaClienteIdx itemnotaidx : itemNotaCliente.getItensNotasClientesIdx()) {
				dao.initialize(itemnotaidx.getParametroIndexador().getIndiceEconomico());
			}
			if (itemNotaCliente.getNotaCliente().getNotaFiscalSaida() != null) {
				dao.initialize(itemNotaCliente.getNotaCliente().getNotaFiscalSaida());
				dao.initialize(itemNotaCliente.getNotaCliente().getNotaFiscalSaida().getLocalEntregaDestinatario());
				if (itemNotaCliente.getNotaCliente().getNotaFiscalSaida().getLocalEntregaDestinatario() != null) {
					dao.initialize(itemNotaCliente.getNotaCliente().getNotaFiscalSaida()
							.getLocalEntregaDestinatario().getMunicipioIbge());
				}
			}
			dao.initialize(itemNotaCliente.getNotaCliente().getCondicaoPagamento());
			if (itemNotaCliente.getNotaCliente().getCondicaoPagamento() != null) {
				dao.initialize(itemNotaCliente.getNotaCliente().getCondicaoPagamento().getParcelasCondicoesPagtos());
			}
			dao.initialize(itemNotaCliente.getNotaCliente().getEventoFinanceiro());

			if (itemNotaCliente.getItensNotasOrdensProducoes() != null) {
				for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
					dao.initialize(itemNotaOrdemProducao);
				}
			}

			if (itemNotaCliente.getMovimentosPedidos() != null) {
				for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
					dao.initialize(movimentoPedido.getItemPedido());
				}
			}

		}
		return itemNotaCliente;
	}

	public ItemNotaFornecedor getPesquisaItemNotaFornecedor(Serializable idItemNotaFornecedor) throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select itnf ");
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join fetch itnf.notaFornecedor as nofo ");
		hql.append("left join fetch itnf.itensNotasFornecedoresIdx as infi ");
		hql.append("left join fetch infi.parametroIndexador as pain ");
		hql.append("left join fetch pain.indiceEconomico as inec ");
		hql.append("left join fetch inec.moeda ");
		hql.append("inner join fetch nofo.emitente as emit ");
		hql.append("left join fetch emit.enderecoEntrega ");
		hql.append("left join fetch emit.enderecoCobranca ");
		hql.append("left join fetch emit.dadoRepresentante ");
		hql.append("left join fetch emit.complementoPessoa ");
		hql.append("inner join fetch nofo.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch itnf.produto as prod ");
		hql.append("left join fetch prod.unidadeMedida ");
		hql.append("left join fetch prod.unidadeMedidaGerencial ");
		hql.append("left join fetch itnf.operacaoEstoque ");
		hql.append("where itnf.idItemNotaFornecedor = ? ");

		parameters.add(idItemNotaFornecedor);

		List<ItemNotaFornecedor> result = dao.query(hql.toString(), parameters.toArray());

		ItemNotaFornecedor itemNotaFornecedor = null;

		if (result != null && result.size() > 0) {
			itemNotaFornecedor = result.get(0);
			dao.initialize(itemNotaFornecedor.getNotaFornecedor().getEmitente().getCidade().getUnidadeFederativa());
			dao.initialize(itemNotaFornecedor.getNotaFornecedor().getEmpresa());
			if(itemNotaFornecedor.getNotaFornecedor().getEspecieNotaFiscal() != null){
				dao.initialize(itemNotaFornecedor.getNotaFornecedor().getEspecieNotaFiscal().getModeloDocumento());
			}
			dao.initialize(itemNotaFornecedor.getProduto());
			if (itemNotaFornecedor.getNotaFornecedor().getNotaFiscalEntrada() != null) {
				dao.initialize(itemNotaFornecedor.getNotaFornecedor().getNotaFiscalEntrada());
				dao.initialize(itemNotaFornecedor.getNotaFornecedor().getNotaFiscalEntrada()
						.getLocalEntregaDestinatario());
				if (itemNotaFornecedor.getNotaFornecedor().getNotaFiscalEntrada()
						.getLocalEntregaDestinatario() != null) {
					dao.initialize(itemNotaFornecedor.getNotaFornecedor().getNotaFiscalEntrada()
							.getLocalEntregaDestinatario().getMunicipioIbge());
				}
			}
			if (itemNotaFornecedor.getProduto() != null) {
				dao.initialize(itemNotaFornecedor.getProduto().getUnidadeMedida());
				dao.initialize(itemNotaFornecedor.getProduto().getUnidadeMedidaGerencial());
				dao.initialize(itemNotaFornecedor.getProduto().getGrupoProduto());
			}
			dao.initialize(itemNotaFornecedor.getOperacaoEstoque());
			dao.initialize(itemNotaFornecedor.getItensNotasFornecedoresIdx());
			for (ItemNotaFornecedorIdx idx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}

		}
		return itemNotaFornecedor;
	}

	public List<ItemNotaOrdemProducao> notasClientesOrdensProducoes(ConsultaNotaFiscalOPFilter filter)
			throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select inop  ");
		hql.append("from ItemNotaOrdemProducao as inop ");
		hql.append("where 1 = 1 ");

		if (filter.getBatch() != null) {
			hql.append(" and inop.batch = ? ");
			parameters.add(filter.getBatch());
		}

		if (filter.getItemNotaCliente() != null) {
			hql.append(" and inop.itemNotaCliente.notaCliente = ? ");
			parameters.add(filter.getItemNotaCliente().getNotaCliente());
		}

		if (filter.getEmpresa() != null) {
			hql.append("and inop.itemNotaCliente.notaCliente.empresa.cdEmpresa = ?");
			parameters.add(filter.getEmpresa().getCdEmpresa());
		}
		
		if (filter.getItemNotaCliente() == null && filter.getBatch() == null && filter.getDtInicial() != null
				&& filter.getDtFinal() != null) {
			
			hql.append("and inop.itemNotaCliente.notaCliente.dtEmissao between ? and ?");
			parameters.add(filter.getDtInicial());
			parameters.add(filter.getDtFinal());
		}

		if (filter.getCliente() != null) {
			hql.append("and inop.itemNotaCliente.notaCliente.pessoa = ? ");
			parameters.add(filter.getCliente());
		}

		if (filter.getArtigo() != null) {
			hql.append("and inop.itemNotaCliente.artigo = ? ");
			parameters.add(filter.getArtigo());
		}

		if (filter.getCor() != null) {
			hql.append("and inop.itemNotaCliente.cor = ? ");
			parameters.add(filter.getCor());
		}

		if (filter.getClasse() != null) {
			hql.append("and inop.itemNotaCliente.classe = ? ");
			parameters.add(filter.getClasse());
		}

		if (filter.getTamanho() != null) {
			hql.append("and inop.itemNotaCliente.tamanho = ? ");
			parameters.add(filter.getTamanho());
		}

		if (filter.getNaturezaOperacao() != null) {
			hql.append("and inop.itemNotaCliente.itemNatureza.naturezaOperacao = ? ");
			parameters.add(filter.getNaturezaOperacao());
		}

		hql.append(" order by inop.itemNotaCliente.notaCliente.idNotaCliente, inop.itemNotaCliente.sqItemNotaCliente, inop.ordemProducao.idOrdemProducao");

		List<ItemNotaOrdemProducao> result = dao.query(hql.toString(), parameters.toArray());

		if (result != null && result.size() > 0) {
			for (ItemNotaOrdemProducao itemNotaOrdemProducao : result) {
				if (itemNotaOrdemProducao.getBatch() != null) { 
					BatchInitializerFactory.getInitializer(itemNotaOrdemProducao.getBatch()).initialize(itemNotaOrdemProducao.getBatch()); 
					if (BatchType.ORDEM_PRODUCAO.equals(itemNotaOrdemProducao.getBatch().getType())) {
						initializeOrdemProducao(((OrdemProducaoBatch) itemNotaOrdemProducao.getBatch()).getOrdemProducao()); 
					} else if (BatchType.VOLUME.equals(itemNotaOrdemProducao.getBatch().getType())) {
						dao.initialize(((VolumeBatch) itemNotaOrdemProducao.getBatch()).getVolume());
					}
				}
				dao.initialize(itemNotaOrdemProducao.getItemNotaCliente().getNotaCliente().getPessoa());
				dao.initialize(itemNotaOrdemProducao.getItemNotaCliente().getNotaCliente().getSerieNotaFiscal());
			}
		}
		return result;
	}
	
	public List<ItemNotaOrdemProducao> getItensNotasOrdensProducoes(ItemNotaCliente itemNotaCliente) {

		  List<Object> params = new ArrayList<Object>();

		  StringBuffer hql = new StringBuffer();
		  hql.append("select inop ");
		  hql.append("from ItemNotaOrdemProducao as inop ");
		  hql.append("join inop.itemNotaCliente as incl ");
		  hql.append("where incl = ? ");

		  params.add(itemNotaCliente);

		  List<ItemNotaOrdemProducao> result = dao.query(hql.toString(), params.toArray());
		  
		  for(ItemNotaOrdemProducao itemNotaOrdemProducao : result) {
			  BatchInitializerFactory.getInitializer(itemNotaOrdemProducao.getBatch()).initialize(itemNotaOrdemProducao.getBatch());
			  dao.initialize(itemNotaOrdemProducao.getListIdx());
			  dao.initialize(itemNotaOrdemProducao.getItemNotaCliente().getMovimentosEstoquesNFS());
		  }

		  return result;
	}

	public Pessoa getPessoa(Integer id) throws AntaraException {

		Pessoa pessoa = dao.load(Pessoa.class, id);

		if (pessoa != null) {
			dao.initialize(pessoa.getTipoFrete());
			dao.initialize(pessoa.getIndiceEconomico());

			dao.initialize(pessoa.getCidade());
			dao.initialize(pessoa.getCidade().getUnidadeFederativa());
			dao.initialize(pessoa.getTextoGeral());
			dao.initialize(pessoa.getModalidadeRecebimento());
			dao.initialize(pessoa.getEventoFinanceiro());
			if (pessoa.getEventoFinanceiro() != null) {
				dao.initialize(pessoa.getEventoFinanceiro().getContaFluxoDestino());
				dao.initialize(pessoa.getEventoFinanceiro().getContaFluxoOrigem());
				dao.initialize(pessoa.getEventoFinanceiro().getTipoOperacaoBco());
				if (pessoa.getEventoFinanceiro().getTipoOperacaoBco() != null) {
					dao.initialize(pessoa.getEventoFinanceiro().getTipoOperacaoBco().getTipoOperacaoBcoDestino());
				}
			}

			if (pessoa.getPessoaTransportadora() != null) {
				dao.initialize(pessoa.getPessoaTransportadora());
				dao.initialize(pessoa.getPessoaTransportadora().getCidade());
			}

			if (pessoa.getCondicaoPagamento() != null) {
				dao.initialize(pessoa.getCondicaoPagamento().getParcelasCondicoesPagtos());
			}

			if (pessoa.getPessoasRepresentantes() != null) {
				for (PessoaRepresentante pessoaRepre : pessoa.getPessoasRepresentantes()) {
					dao.initialize(pessoaRepre.getRepresentante());
				}
			}
		}

		return pessoa;
	}

	public List<CustoItemNotaOrdemProducaoReportView> buscaItemNotaCliente(Integer cdEmpresaLogada,
			Integer idIndiceEconomico, Set<Integer> idOrdensProducoes) throws AntaraException {

		HashMap<String, Object> map = new HashMap<String, Object>();

		List<CustoItemNotaOrdemProducaoReportView> registrosArray = new ArrayList<CustoItemNotaOrdemProducaoReportView>();
		
		StringBuffer hqlAppend = new StringBuffer();
		List<Integer> idOrdensProducoes1 = new ArrayList<Integer>(idOrdensProducoes);

		// queries in chunks of at most 1000 ids per IN list
		for (int i = 0; i < idOrdensProducoes1.size();) {
			int intialIndex = i;
			int finalIndex = Math.min((i + 1000), idOrdensProducoes1.size());

			List<Integer> idOrdensProducoes2 = idOrdensProducoes1.subList(intialIndex, finalIndex);

			i = finalIndex;
			
			hqlAppend = new StringBuffer();
			hqlAppend.append(" and (orpr.idOrdemProducao in (:idOrdensProducoes" + i +") ");
			hqlAppend.append("  or  orprBatch.idOrdemProducao in (:idOrdensProducoes" + i +") ");
			hqlAppend.append("  or  orprOrigem.idOrdemProducao in (:idOrdensProducoes" + i +")) ");

			map.put("idOrdensProducoes" + i, idOrdensProducoes2);	
			
			String hql = prepareQueryBuscaItemNotaCliente(cdEmpresaLogada, idIndiceEconomico, map, hqlAppend);
			
			registrosArray.addAll(dao.namedQuery(CustoItemNotaOrdemProducaoReportView.class, hql, map));
		}

		return registrosArray;
	}

	private String prepareQueryBuscaItemNotaCliente(Integer cdEmpresaLogada, Integer idIndiceEconomico, HashMap<String, Object> map, StringBuffer toAppend) {

		StringBuffer hql = new StringBuffer();

		hql.append("select coalesce(orpr.idOrdemProducao, coalesce(orprBatch.idOrdemProducao, orprOrigem.idOrdemProducao)) as idOrdemProducao ");
		hql.append("      ,itnc.idItemNotaCliente as idItemNotaCliente ");
		hql.append("      ,incx.vlItem as vlItem ");
		hql.append("      ,incx.vlFrete as vlFrete ");
		hql.append("      ,incx.vlSeguro as vlSeguro ");
		hql.append("      ,incx.vlDespesasAcessorias as vlDespesasAcessorias ");
		hql.append("      ,incx.vlDescontoAcrescimo as vlDescontoAcrescimo ");
		hql.append("      ,itnc.qtItem as qtItem ");
		hql.append("      ,itop.qtGerencial as qtGerencial ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedidaItem ");
		hql.append("      ,unmi.idUnidadeMedida as idUnidadeMedidaOp ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      ,nocl.dtEmissao as dtEmissao ");
		hql.append("from ItemNotaClienteIdx incx ");
		hql.append("inner join incx.itemNotaCliente itnc ");
		hql.append("inner join itnc.notaCliente nocl ");
		hql.append("inner join itnc.unidadeMedida as unme ");
		hql.append("inner join itnc.itensNotasOrdensProducoes itop ");
		hql.append("inner join itop.unidadeMedida as unmi ");
		hql.append(" left join itop.ordemProducao orpr ");
		hql.append(" left join itop.batch as batc ");
		hql.append(" left join batc.ordemProducao as orprBatch ");
		hql.append(" left join batc.batchOrigem as baor ");
		hql.append(" left join baor.ordemProducao as orprOrigem ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and nocl.empresa.cdEmpresa = :cdEmpresaLogada ");

		map.put("cdEmpresaLogada", cdEmpresaLogada);

		hql.append("  and incx.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		map.put("idIndiceEconomico", idIndiceEconomico);

		hql.append(toAppend); 

		hql.append("order by orpr.idOrdemProducao, itnc.idItemNotaCliente ");

		return hql.toString();
	}

    public Integer saveNotaComplementar(NotaCliente notaCliente, IndiceEconomico indiceEmpresa
    		, TituloNotaCliente tituloADeletar) throws AntaraException {
    	try {
			System.out.println("\n\nbefore: "+notaCliente.getNotasClientesImpostosIdx().size());
			save(notaCliente, null, tituloADeletar, null, null , indiceEmpresa, true, null);
			System.out.println("after: "+notaCliente.getNotasClientesImpostosIdx().size());
			return notaCliente.getIdNotaCliente();
 			
    	}catch (AntaraException e) {
    		e.printStackTrace();
		}
	return null;
    }
    
    @AntaraTransactional
    public Integer saveNotaComplementar(NotaCliente notaCliente, IndiceEconomico indiceEmpresa
    		, TituloNotaCliente tituloADeletar, TituloReceber tituloReceber) throws AntaraException {
    	try {
			System.out.println("\n\nbefore: "+notaCliente.getNotasClientesImpostosIdx().size());
			save(notaCliente, tituloReceber, tituloADeletar, null, null, indiceEmpresa, true);
			System.out.println("after: "+notaCliente.getNotasClientesImpostosIdx().size());
			return notaCliente.getIdNotaCliente();
 			
    	}catch (AntaraException e) {
    		e.printStackTrace();
    		throw e;
		}
    }
    
	public Integer getIdNotaClienteVinculada(Integer idNotaFiscal) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select nocl.idNotaCliente ");
		hql.append("from NotaCliente as nocl ");
		hql.append("left join nocl.notaFiscalSaida as nfsa ");
		hql.append("where nfsa.idNotaFiscal = ? ");

		Integer result = (Integer) dao.uniqueResult(hql.toString(), idNotaFiscal);
		
		if(result != null){
			return result;
		}
		
		return null;
	}
 
}
