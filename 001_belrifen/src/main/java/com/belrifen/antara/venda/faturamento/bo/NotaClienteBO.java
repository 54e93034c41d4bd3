package com.belrifen.antara.venda.faturamento.bo;
import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissaoIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.geral.domain.ContatoPessoa;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.FatorConversaoUnidadeTributavelClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ExportacaoItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComisIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoItem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissaoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.dao.BOTemplate;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

public class NotaClienteBO extends BOTemplate {
    @Resource private BeneficiamentoBO         beneficiamentoBO;

	/**
	 * Loads a customer invoice and initializes its lazily fetched associations,
	 * including romaneios, financial titles and commissions, items with their
	 * stock, orders and tax data, and the invoice's complementary information,
	 * beneficiamentos and volumes.
	 */
	public NotaCliente get(Integer id) throws AntaraException {
		NotaCliente result = dao.load(NotaCliente.class, id);
		
		if(result.getRomaneiosNotasClientes() != null) {
			for(RomaneioNotaCliente romaneioNotaCliente : result.getRomaneiosNotasClientes()) {
				dao.initialize(romaneioNotaCliente);
				dao.initialize(romaneioNotaCliente.getRomaneio());
				dao.initialize(romaneioNotaCliente.getRomaneio().getRomaneiosNotasClientes());
				dao.initialize(romaneioNotaCliente.getNotaCliente());
			}
		}
		
		dao.initialize(result.getNotaFiscalSaida());			
		dao.initialize(result.getTextoGeral());			
		dao.initialize(result.getEspecieNotaFiscal());
		dao.initialize(result.getEmpresa().getCidade().getUnidadeFederativa().getPais());			
		dao.initialize(result.getEventoFinanceiro());
		if(result.getEventoFinanceiro() != null){
			dao.initialize(result.getEventoFinanceiro().getContaFluxoDestino());
		}
		dao.initialize(result.getIndiceEconomico());			
		dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais());
		dao.initialize(result.getPessoa().getModalidadePagamento());
		dao.initialize(result.getPessoa().getTextoGeral());
		dao.initialize(result.getPessoaMotorista());
		if (result.getPessoaTriangular() != null) {
			dao.initialize(result.getPessoaTriangular());
			dao.initialize(result.getPessoaTriangular().getCidade().getUnidadeFederativa().getPais());
		}			
		dao.initialize(result.getPessoa().getPessoasRepresentantes());			
		for(PessoaRepresentante pessoaRepresentante : result.getPessoa().getPessoasRepresentantes()){
			dao.initialize(pessoaRepresentante.getRepresentante());			
		}
		dao.initialize(result.getPessoa().getTelefonesPessoas());
		dao.initialize(result.getPessoa().getContatosPessoas());
		if ((result.getPessoa().getContatosPessoas() != null) && (result.getPessoa().getContatosPessoas().size() > 0 )) {
			for(ContatoPessoa cope : result.getPessoa().getContatosPessoas()) {
				dao.initialize(cope);
			}
		}			
		if (result.getPessoaTransportadora() != null) {
			dao.initialize(result.getPessoaTransportadora().getCidade());				
			dao.initialize(result.getPessoaTransportadora().getModalidadePagamento());				
		}
		dao.initialize(result.getNotasClientesImpostosIdx());		
		dao.initialize(result.getSerieNotaFiscal());
		dao.initialize(result.getTipoFrete());
		dao.initialize(result.getModalidadePagamento());
		dao.initialize(result.getMetodoPagamento());
		dao.initialize(result.getDmTipoTriangular());
		dao.initialize(result.getUnidadeFederativa());
		if(result.getUnidadeFederativa() != null) {
			dao.initialize(result.getUnidadeFederativa().getPais());
		}
		dao.initialize(result.getUnidadeFederativaCarreta());
		if(result.getUnidadeFederativaCarreta() != null) {
			dao.initialize(result.getUnidadeFederativaCarreta().getPais());	
		}
		
		if (result.getCondicaoPagamento() != null && result.getCondicaoPagamento().getParcelasCondicoesPagtos() != null) {
			for (ParcelaCondicaoPagto parcelaCondicaoPagto : result.getCondicaoPagamento().getParcelasCondicoesPagtos()) {
				dao.initialize(parcelaCondicaoPagto);
			}
		}
		
		for (NotaClienteComissao notaClienteComissao : result.getNotasClientesComissoes()) {
			dao.initialize(notaClienteComissao.getRepresentante());
			for (NotaClienteComissaoIdx notaClienteComissaoIdx : notaClienteComissao.getNotasClientesComissoesIdx()) {
				dao.initialize(notaClienteComissaoIdx.getParametroIndexador());
			}
		}
		
		for (TituloNotaCliente tituloNotaCliente : result.getTitulosNotasClientes()) {
			dao.initialize(tituloNotaCliente.getTituloReceber().getIndiceEconomico());
			dao.initialize(tituloNotaCliente.getTituloReceber().getCliente());
			dao.initialize(tituloNotaCliente.getTituloReceber().getRepresentante());
			dao.initialize(tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber());

			for (TituloParcelaReceber tituloParcelaReceber : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()) {
				for (TituloParcelaRecebIdx idx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {						
					dao.initialize(idx.getParametroIndexador());
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());						
					dao.initialize(idx);
				}

				if (tituloParcelaReceber.getTitulosParcelasReceberComissoes() != null) {
					for (TituloParcelaReceberComissao tituloParcelaComissao : tituloParcelaReceber.getTitulosParcelasReceberComissoes()) {
						dao.initialize(tituloParcelaComissao.getRepresentante());
						dao.initialize(tituloParcelaComissao.getTituloParcelaReceber());
						for (TituloParcelaReceberComissaoIdx tituloParcelaComissaoIdx : tituloParcelaComissao.getTitulosParcelasReceberComissoesIdx()) {
							dao.initialize(tituloParcelaComissaoIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}

				dao.initialize(tituloParcelaReceber.getMovimentosClientes());
				dao.initialize(tituloParcelaReceber.getPortador());
				dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural());

				for (MovimentoCliente movtoCliente : tituloParcelaReceber.getMovimentosClientes()) {
					dao.initialize(movtoCliente.getEventoFinanceiro());
					if(movtoCliente.getEventoFinanceiro() != null) {
						dao.initialize(movtoCliente.getEventoFinanceiro().getContaFluxoDestino());
					}						
					dao.initialize(movtoCliente.getSugestaoContabil());
					dao.initialize(movtoCliente.getOrigemPreLancamento());
					dao.initialize(movtoCliente.getCliente());						
					for (MovimentoClienteIdx idx : movtoCliente.getMovimentosClientesIdx()) {						
						dao.initialize(idx);
					}

					//Comissoes Receber
					for (MovimentoClienteComissao movtoClienteComissao : movtoCliente.getMovimentosClientesComissoes()) {
						dao.initialize(movtoClienteComissao.getRepresentante());	
						//Comissoes Pagar
						for (MovimentoComissaoPagar movtoComissaoPagar : movtoClienteComissao.getMovimentosComissoesPagar()) {
							for (TituloParcelaPagar tituloParcelaPagar : movtoComissaoPagar.getTituloPagar().getTitulosParcelasPagar()) {
								for (TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
									dao.initialize(idx);
								}	
								for (MovimentoFornecedor mvtoFornecedor : tituloParcelaPagar.getMovimentosFornecedores()) {
									dao.initialize(mvtoFornecedor.getEventoFinanceiro());
									if(mvtoFornecedor.getEventoFinanceiro() != null) {
										dao.initialize(mvtoFornecedor.getEventoFinanceiro().getContaFluxoDestino());
									}
									for (MovimentoFornecedorIdx idx : mvtoFornecedor.getMovimentosFornecedoresIdx()) {
										dao.initialize(idx);
									}	
								}
							}
						}

						//Comissoes Appropriamento
						for (MovimentoComissaoFluxo movtoComissaoFluxo : movtoClienteComissao.getMovimentosComissoesFluxos()) {
							dao.initialize(movtoComissaoFluxo.getValorFluxo());
							for (ValorFluxoIdx idx : movtoComissaoFluxo.getValorFluxo().getValoresFluxosIdx()) {								
								dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
							}
							for (MovimentoComissaoFluxo movimentoComissaoFluxo : movtoComissaoFluxo.getValorFluxo().getMovimentosComissoesFluxos()) {
								dao.initialize(movimentoComissaoFluxo);							
							}
							for (MovimentoValorFluxo movimentoValorFluxo : movtoComissaoFluxo.getValorFluxo().getMovimentosValoresFluxos()) {
								for (MovimentoValorFluxoIdx movimentoValorFluxoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
									dao.initialize(movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico());
								}
							}
						}
					}
				}

				for (TituloParcelaRecebIdx idx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {						
					dao.initialize(idx);
				}
			}
		}
		
		for(NotaClienteIdx notaClienteIdx : result.getNotasClientesIdx()){
			dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());			
		}			
		
		for (NotaClienteImpostoIdx notaClienteImpostoIdx : result.getNotasClientesImpostosIdx()){
			dao.initialize(notaClienteImpostoIdx.getImposto());
			dao.initialize(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());			
		}			
		
		for (ItemNotaCliente itemNotaCliente : result.getItensNotasClientes()) {					
			initializeDetalhe(itemNotaCliente.getAcabado());
			if (itemNotaCliente.getArtigo() != null)
				initializeDetalhe(itemNotaCliente.getArtigo().getDetalheCaracteristicaPai());
			initializeDetalhe(itemNotaCliente.getClasse());			
	        ClassificacaoFiscal classificacaoFiscal = itemNotaCliente.getClassificacaoFiscal();
	        dao.initialize(classificacaoFiscal);
	        if (classificacaoFiscal != null){
	            dao.initialize(classificacaoFiscal.getUnidadeMedidaTributavel());
	            for (FatorConversaoUnidadeTributavelClassificacaoFiscal fatorConversao: classificacaoFiscal.getFatoresConversaoUnidadeTributavel()){
	                dao.initialize(fatorConversao.getUnidadeOrigem());
	            }
	        }
			if (itemNotaCliente.getEstadoPele() != null )
				initializeDetalhe(itemNotaCliente.getEstadoPele());
			initializeDetalhe(itemNotaCliente.getCor());
			if (itemNotaCliente.getProduto() != null) {
				dao.initialize(itemNotaCliente.getProduto());
				dao.initialize(itemNotaCliente.getProduto().getClassificacaoFiscal());
				dao.initialize(itemNotaCliente.getProduto().getProdutosDetalhes());
				dao.initialize(itemNotaCliente.getProduto().getProdutosEmpresas());
			}
			if (itemNotaCliente.getProduto() != null && itemNotaCliente.getProduto().getProdutosDetalhes() != null) {
				for (ProdutoDetalhe produtoDetalhe : itemNotaCliente.getProduto().getProdutosDetalhes()) {
					dao.initialize(produtoDetalhe.getCaracteristica());
					dao.initialize(produtoDetalhe.getProduto());
					initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
					dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
				}
			}
			dao.initialize(itemNotaCliente.getMovimentosEstoquesNFS());
			dao.initialize(itemNotaCliente.getEstoquesBeneficiamentos());
			if (CollectionsUtil.isNotEmpty(itemNotaCliente.getEstoquesBeneficiamentos())) {
				for (EstoqueBeneficiamento estoqueBeneficiamento : itemNotaCliente.getEstoquesBeneficiamentos()) {
					if (estoqueBeneficiamento.getProduto() != null) {
						dao.initialize(estoqueBeneficiamento.getProduto());
						dao.initialize(estoqueBeneficiamento.getProduto().getUnidadeMedida());
						dao.initialize(estoqueBeneficiamento.getProduto().getUnidadeMedidaGerencial());
					}
					dao.initialize(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx());
					if (CollectionsUtil.isNotEmpty(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx())) {
						for (EstoqueBeneficiamentoIdx estoqueBeneficiamentoIdx : estoqueBeneficiamento.getEstoquesBeneficiamentosIdx()) {
							dao.initialize(estoqueBeneficiamentoIdx);
							dao.initialize(estoqueBeneficiamentoIdx.getParametroIndexador());
							dao.initialize(estoqueBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
					dao.initialize(estoqueBeneficiamento.getTransferenciaEstoque());
					dao.initialize(estoqueBeneficiamento.getTransferenciaEstoque().getTransferenciaEstoqueItens());
					dao.initialize(estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos());
					Batch batch = estoqueBeneficiamento.getBatch();
					if (batch != null)
						BatchInitializerFactory.getInitializer(batch).initialize(batch);
				}
			}
			initializeDetalhe(itemNotaCliente.getAnimalBase());
			if (itemNotaCliente.getItemNatureza() != null) {
				dao.initialize(itemNotaCliente.getItemNatureza().getNaturezaOperacao());
				dao.initialize(itemNotaCliente.getItemNatureza().getDescItemNotaFiscal());
				dao.initialize(itemNotaCliente.getItemNatureza().getSugestaoContabil());
				dao.initialize(itemNotaCliente.getItemNatureza().getTributacao());
				dao.initialize(itemNotaCliente.getItemNatureza().getTextoGeral());
				dao.initialize(itemNotaCliente.getItemNatureza().getOperacaoEstoque());
				if(itemNotaCliente.getItemNatureza().getOperacaoEstoque() != null){
					dao.initialize(itemNotaCliente.getItemNatureza().getOperacaoEstoque().getLocalizacaoDestino());
					dao.initialize(itemNotaCliente.getItemNatureza().getOperacaoEstoque().getlocalizacaoEntradaOuSaida());
					dao.initialize(itemNotaCliente.getItemNatureza().getOperacaoEstoque().getLocalizacaoOrigem());
				}
			}				
			dao.initialize(itemNotaCliente.getItensNotasClientesIdx());
			dao.initialize(itemNotaCliente.getUnidadeMedida());
			dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
			initializeDetalhe(itemNotaCliente.getQualidade());
			if (itemNotaCliente.getSugestaoContabil() != null) {
				if (itemNotaCliente.getSugestaoContabil().getOrigemSistema() != null) {
					dao.initialize(itemNotaCliente.getSugestaoContabil().getOrigemSistema().getOrigemContabil());
				}
				for (SugestaoContabilConta sugestaoContabilConta : itemNotaCliente.getSugestaoContabil().getSugestoesContabeisContas()) {
					dao.initialize(sugestaoContabilConta.getHistoricoPadrao());
				}
			}
			initializeDetalhe(itemNotaCliente.getTamanho());
			initializeDetalhe(itemNotaCliente.getSubTipo());
			if (itemNotaCliente.getOperacaoEstoque() != null) {
				dao.initialize(itemNotaCliente.getOperacaoEstoque());
				if (itemNotaCliente.getOperacaoEstoque().getLocalizacaoOrigem() != null) {
					dao.initialize(itemNotaCliente.getOperacaoEstoque().getLocalizacaoOrigem());
				}
				if (itemNotaCliente.getOperacaoEstoque().getLocalizacaoDestino() != null) {
					dao.initialize(itemNotaCliente.getOperacaoEstoque().getLocalizacaoDestino());
				}
			}
			if (itemNotaCliente.getLocalizacaoEstoqueDestino() != null) {
				dao.initialize(itemNotaCliente.getLocalizacaoEstoqueDestino().getEmpresa());
			}
			
			if (itemNotaCliente.getLocalizacaoEstoqueOrigem() != null) {
				dao.initialize(itemNotaCliente.getLocalizacaoEstoqueOrigem().getEmpresa());
			}
			
			if (itemNotaCliente.getNotaFornecedor() != null) {
				dao.initialize(itemNotaCliente.getNotaFornecedor());
				dao.initialize(itemNotaCliente.getNotaFornecedor().getEmitente());
			}
			
			for (ItemNfClienteComissao itemNfClienteComissao : itemNotaCliente.getItensNfClientesComissoes()) {
				dao.initialize(itemNfClienteComissao.getPessoaRepresentante());
				for (ItemNfClienteComisIdx itemNfClienteComisIdx : itemNfClienteComissao.getItensNfClientesComisIdx()) {
					dao.initialize(itemNfClienteComisIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
			
			if (itemNotaCliente.getOrigemPreLancamento() != null) {
				dao.initialize(itemNotaCliente.getOrigemPreLancamento().getOrigemSistema());
				dao.initialize(itemNotaCliente.getOrigemPreLancamento().getSugestaoContabil());
				for (PreLancamentoContabil preLancamentoContabil : itemNotaCliente.getOrigemPreLancamento().getPreLancamentosContabeis()) {
					dao.initialize(preLancamentoContabil.getContaContabil());
					dao.initialize(preLancamentoContabil.getContaContabil().getContaContabilOrigem());
					dao.initialize(preLancamentoContabil.getPreLancamentoContabilOrigem());
					if (preLancamentoContabil.getPreLancamentosGerenciais() != null) {
						for (PreLancamentoGerencial preLancamentoGerencial : preLancamentoContabil.getPreLancamentosGerenciais()) {
							dao.initialize(preLancamentoGerencial.getEmpresa());
							dao.initialize(preLancamentoGerencial.getEstruturaGerencial());
							for (PreLancamentoGerencialIdx preLancamentoGerencialIdx : preLancamentoGerencial.getPreLancamentosGerenciaisIdx()) {
								dao.initialize(preLancamentoGerencialIdx.getParametroIndexador().getIndiceEconomico());
							}
							dao.initialize(preLancamentoGerencial.getPreLancamentosGerenciaisIdx());
						}
					}
					
					dao.initialize(preLancamentoContabil.getHistoricoPadrao());
					dao.initialize(preLancamentoContabil.getEmpresa());
					dao.initialize(preLancamentoContabil.getLancamentoContabil());
					dao.initialize(preLancamentoContabil.getValorContabil());
					dao.initialize(preLancamentoContabil.getTipoRateio());
					
					if (preLancamentoContabil.getTipoRateio() != null && preLancamentoContabil.getTipoRateio().getBasesRateios().size() > 0) {
						dao.initialize(preLancamentoContabil.getTipoRateio().getBasesRateios());
						for (BaseRateio baseRateio : preLancamentoContabil.getTipoRateio().getBasesRateios()) {
							dao.initialize(baseRateio);
							dao.initialize(baseRateio.getEstruturaGerencial());
						}
					}
					
					for (PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
						dao.initialize(preLancamentoContabilIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
			}
			
			if (itemNotaCliente.getSugestaoContabil() !=null) {
				for (SugestaoContabilConta succ : itemNotaCliente.getSugestaoContabil().getSugestoesContabeisContas()) {
					dao.initialize(succ.getTipoRateio());
					dao.initialize(succ.getContaContabil());
					if (succ.getContaContabil() != null) {
						dao.initialize(succ.getContaContabil().getContaContabilOrigem());
					}
					dao.initialize(succ.getValorContabil());
				}
			}
			for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
				dao.initialize(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
			}
			dao.initialize(itemNotaCliente.getItensNotasOrdensProducoes());
			for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
				if (itemNotaOrdemProducao.getBatch() != null)
					BatchInitializerFactory.getInitializer(itemNotaOrdemProducao.getBatch()).initialize(itemNotaOrdemProducao.getBatch());
				ChemicalBatchInitializer.initialize(itemNotaOrdemProducao.getChemicalBatch());
				dao.initialize(itemNotaOrdemProducao.getProduto());
				dao.initialize(itemNotaOrdemProducao.getProduto().getUnidadeMedida());
				dao.initialize(itemNotaOrdemProducao.getProduto().getUnidadeMedidaGerencial());
				dao.initialize(itemNotaOrdemProducao.getProduto().getGrupoProduto());
				dao.initialize(itemNotaOrdemProducao.getProduto().getProdutosEmpresas());
				dao.initialize(itemNotaOrdemProducao.getOperacaoEstoque());
				if (itemNotaOrdemProducao.getOperacaoEstoque() != null) {
					dao.initialize(itemNotaOrdemProducao.getOperacaoEstoque().getLocalizacaoOrigem());
					dao.initialize(itemNotaOrdemProducao.getOperacaoEstoque().getLocalizacaoDestino());
				}
				dao.initialize(itemNotaOrdemProducao.getLocalizacaoEstoqueDestino());
				dao.initialize(itemNotaOrdemProducao.getLocalizacaoEstoqueOrigem());
			}
				List<MovimentoPedido> movimentosPedidos = new ArrayList<>();
				movimentosPedidos.addAll(itemNotaCliente.getMovimentosPedidos());
				movimentosPedidos.addAll(itemNotaCliente.getMovimentosPedidosOutros());
				for (MovimentoPedido movimentoPedido : movimentosPedidos) {						
					dao.initialize(movimentoPedido.getEmpresa());
					dao.initialize(movimentoPedido.getItemPedido().getPedido().getTipoPedido());
					dao.initialize(movimentoPedido.getItemPedido().getPedido().getClienteEntrega());
					dao.initialize(movimentoPedido.getItemPedido().getMovimentosPedidos());
					initializeDetalhe(movimentoPedido.getItemPedido().getTamanho());
					initializeDetalhe(movimentoPedido.getItemPedido().getEstadoPele());
					initializeDetalhe(movimentoPedido.getItemPedido().getEspessuraFinal());
					dao.initialize(movimentoPedido.getItemPedido().getUnidadeMedida());
					dao.initialize(movimentoPedido.getItemPedido().getUnidadeMedidaGer());
					dao.initialize(movimentoPedido.getItemPedido().getPedido().getCliente());
					
					dao.initialize(movimentoPedido.getItemPedido().getModulacoesItensPedidos());
					
					if (movimentoPedido.getItemPedido().getPedido().getClienteEntrega() != null) {
						dao.initialize(movimentoPedido.getItemPedido().getPedido().getClienteEntrega().getCidade());
						dao.initialize(movimentoPedido.getItemPedido().getPedido().getClienteEntrega().getCidade().getUnidadeFederativa());
						dao.initialize(movimentoPedido.getItemPedido().getPedido().getClienteEntrega().getCidade().getUnidadeFederativa().getPais());
					}
					if (CollectionsUtil.isNotEmpty(movimentoPedido.getItemPedido().getItensPedidosComissoes())) {
						for (ItemPedidoComissao itemPedidoComissao : movimentoPedido.getItemPedido().getItensPedidosComissoes()) {
							dao.initialize(itemPedidoComissao);
							dao.initialize(itemPedidoComissao.getPessoaRepresentante());
						}
					}
					for (ModulacaoItemPedido modulacaoItemPedido : movimentoPedido.getItemPedido().getModulacoesItensPedidos()) {
						dao.initialize(modulacaoItemPedido);					
						for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido.getModulacoesItensPedidosIdx()) {
							dao.initialize(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
					for (RoteiroItemPedido roteiroItemPedido : movimentoPedido.getItemPedido().getRoteirosItensPedidos()) {
						dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
					}
					for (ModulacaoItemPedido modulacaoItemPedido : movimentoPedido.getItemPedido().getModulacoesItensPedidos()) {
						dao.initialize(modulacaoItemPedido.getModulacoesItensPedidosIdx());
					}
					
					if (movimentoPedido.getRoteiroItemPedido() != null) {
						dao.initialize(movimentoPedido.getRoteiroItemPedido().getEmpresaFabricacao());
						dao.initialize(movimentoPedido.getRoteiroItemPedido().getMovimentosPedidos());
					}
					
					for (ItemPedidoIdx itemPedidoIdx : movimentoPedido.getItemPedido().getItensPedidosIdx()) {
						dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
					}
					
					for (ItemPedido itemPedido : movimentoPedido.getItemPedido().getPedido().getItensPedidos()) {
						dao.initialize(itemPedido);
					}
					
					ItemPedido itemPedido = movimentoPedido.getItemPedido();							
					dao.initialize(itemPedido.getItensPedidosComissoesRepresentantes());
				}
				
			for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itemNotaCliente.getItensNotasClientesImpostosIdx()){
				dao.initialize(itemNotaClienteImpostoIdx.getImposto());
				dao.initialize(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			dao.initialize(itemNotaCliente.getMovimentosBeneficiamentosRemessa());
			if (itemNotaCliente.getMovimentosBeneficiamentosRemessa() != null) {
				for(MovimentoBeneficiamento movimentoBeneficiamento : itemNotaCliente.getMovimentosBeneficiamentosRemessa()) {
					if (movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia() != null) {
						dao.initialize(movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia().getCidade().getUnidadeFederativa());
					} else {
						dao.initialize(movimentoBeneficiamento.getItemBeneficiamento().getBeneficiamento());	
					}
					if (movimentoBeneficiamento.getItemBeneficiamento().getOrdemProducao() != null) {
						initializeOrdemProducao(movimentoBeneficiamento.getItemBeneficiamento().getOrdemProducao());
					}
					if (movimentoBeneficiamento.getItemBeneficiamento().getLoteExpediente() != null) {				
						dao.initialize(movimentoBeneficiamento.getItemBeneficiamento().getLoteExpediente().getExpediente());
						initializeDetalhe(movimentoBeneficiamento.getItemBeneficiamento().getLoteExpediente().getAnimalBase());
					}	
				}					
			}
			
			dao.initialize(itemNotaCliente.getMovimentosBeneficiamentosRetorno());
			for (MovimentoBeneficiamento movimentoBeneficiamento : itemNotaCliente.getMovimentosBeneficiamentosRetorno()) {
				beneficiamentoBO.initializeMovimentoRetorno(dao, movimentoBeneficiamento);
			}
			dao.initialize(itemNotaCliente.getItensNotasOrdensProducoes());
			if (itemNotaCliente.getItensNotasOrdensProducoes().size() > 0) {
				for(ItemNotaOrdemProducao itemNotaOP : itemNotaCliente.getItensNotasOrdensProducoes()) {
					dao.initialize(itemNotaOP);
					dao.initialize(itemNotaOP.getMovimentosEstoques());
				}
			}
			
			List<ItemNotaClienteComissaoRepresentante> itensNotasComissoesRepresentantes = itemNotaCliente.getItensNotasComissoesRepresentantes();
			dao.initialize(itensNotasComissoesRepresentantes);
			for (ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante : itensNotasComissoesRepresentantes) {
				dao.initialize(itemNotaClienteComissaoRepresentante);
				dao.initialize(itemNotaClienteComissaoRepresentante.getModalidadePagamento());
				dao.initialize(itemNotaClienteComissaoRepresentante.getComissaoRepresentanteVersao());
				if (itemNotaClienteComissaoRepresentante.getComissaoRepresentanteVersao() != null) {
					dao.initialize(itemNotaClienteComissaoRepresentante.getComissaoRepresentanteVersao().getComissaoRepresentante().getComissoesRepresentantesVersoes());
				}
				dao.initialize(itemNotaClienteComissaoRepresentante.getIndiceEconomico());
				dao.initialize(itemNotaClienteComissaoRepresentante.getRepresentante());
				List<ItemNotaClienteComissaoItem> itensNotasClientesComissoesItens = itemNotaClienteComissaoRepresentante.getItensNotasClientesComissoesItens();
				dao.initialize(itensNotasClientesComissoesItens);
				if (CollectionsUtil.isNotEmpty(itensNotasClientesComissoesItens)) {
					for (ItemNotaClienteComissaoItem itemNotaClienteComissaoItem : itensNotasClientesComissoesItens) {
						dao.initialize(itemNotaClienteComissaoItem);
					}
				}
			}
			
			dao.initialize(itemNotaCliente.getExportacoesItensNotasClientes());
			if (CollectionsUtil.isNotEmpty(itemNotaCliente.getExportacoesItensNotasClientes())) {
				for (ExportacaoItemNotaCliente exportacaoItemNotaCliente : itemNotaCliente.getExportacoesItensNotasClientes()) {
					dao.initialize(exportacaoItemNotaCliente);
					dao.initialize(exportacaoItemNotaCliente.getItemNotaCliente());
				}
			}
		}
		
		dao.initialize(result.getInformacoesComplementaresNotaFiscal());
		for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal : result.getInformacoesComplementaresNotaFiscal()) {
			dao.initialize(informacaoComplementarNotaFiscal.getListaCuponsFiscaisReferenciados());	
			dao.initialize(informacaoComplementarNotaFiscal.getListaDocumentosArrecadacoesReferenciados());
			dao.initialize(informacaoComplementarNotaFiscal.getListaDocumentosFiscaisReferenciados());
			dao.initialize(informacaoComplementarNotaFiscal.getListaLocaisColetas());
			dao.initialize(informacaoComplementarNotaFiscal.getListaProcessosReferenciados());
			dao.initialize(informacaoComplementarNotaFiscal.getTextoGeral());
			if (informacaoComplementarNotaFiscal.getListaDocumentosFiscaisReferenciados() != null) {
				for (DocumentoFiscalReferenciado doc : informacaoComplementarNotaFiscal.getListaDocumentosFiscaisReferenciados()) {
					dao.initialize(doc.getNotaFiscal());
				}
			}
		}
		dao.initialize(result.getBeneficiamentos());
		if(result.getBeneficiamentos() != null) {
			for(Beneficiamento beneficiamento : result.getBeneficiamentos()) {
				beneficiamentoBO.get(beneficiamento.getIdBeneficiamento());
			}
		}
		if((result.getRomaneiosVolumes() != null) && result.getRomaneiosVolumes().size() > 0){
			for(RomaneioVolume romaneioVolume : result.getRomaneiosVolumes()){
				dao.initialize(romaneioVolume);
				dao.initialize(romaneioVolume.getRomaneioItem());
				dao.initialize(romaneioVolume.getRomaneioItem().getRomaneio());
			}
		}
		dao.initialize(result.getNotaFiscalSaida());
		if(result.getNotaFiscalSaida() != null){
			dao.initialize(result.getNotaFiscalSaida().getEmpresaImpressao());
			dao.initialize(result.getNotaFiscalSaida().getLocalEntregaDestinatario());
			dao.initialize(result.getNotaFiscalSaida().getLocalRetiradaEmitente());
			dao.initialize(result.getNotaFiscalSaida().getItensNotaFiscal());
			if(result.getNotaFiscalSaida().getNotaFiscalTransporte() != null){
				dao.initialize(result.getNotaFiscalSaida().getNotaFiscalTransporte());
			}
			if(result.getNotaFiscalSaida().getLocalEntregaDestinatario() != null) {
				dao.initialize(result.getNotaFiscalSaida().getLocalEntregaDestinatario());
				dao.initialize(result.getNotaFiscalSaida().getLocalEntregaDestinatario().getMunicipioIbge());
			}
			for(ItemNotaFiscal item : result.getNotaFiscalSaida().getItensNotaFiscal()){
				dao.initialize(item);
			}
		}
		return result;
	}

}
