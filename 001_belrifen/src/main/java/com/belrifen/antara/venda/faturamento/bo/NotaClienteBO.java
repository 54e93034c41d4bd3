/*
 * Saves, numbers, cancels, deletes and queries customer invoices (NotaCliente) through the
 * inherited dao, together with the records hung off them: receivable titles, commission payables
 * and cash-flow values, order movements, romaneio links, accounting pre-entries and beneficiamento
 * data. The central save overload validates first, then clears and rebuilds titles and commission
 * records, regenerates pre-entries, converts taxable quantities and saves the invoice before
 * reattaching order movements, with flushes ordering the writes. The issuing paths number the
 * invoice, post stock and fiscal bookkeeping and trigger document generation. cancelarNotaCliente
 * undoes them by deleting ('C') or by reverting, and the query methods open lazy associations
 * before returning.
 */
package com.belrifen.antara.venda.faturamento.bo;
import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoNotaCliente;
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
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteQueryView;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.exceptions.LimiteCreditoClienteException;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteTituloReceberComissaoRepresentanteFacade;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.bo.ValidacaoLimiteVencidoService;
import com.belrifen.antara.fiscal.nota.bo.ValidacaoValorLimiteService;
import com.belrifen.antara.fiscal.nota.util.QuantidadeTributavelFactory;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.recebimento.service.EstoqueBeneficiamentoIdxService;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.venda.beneficiamento.service.BeneficiamentoService;
import com.belrifen.antara.venda.faturamento.service.NotaClienteCapsule;
import com.belrifen.antara.venda.faturamento.validation.NotaClienteSaveValidationStack;
import com.belrifen.antara.venda.faturamento.validation.ValidadorNotaCliente;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.service.NotaClienteMovimentoPedidoService;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.Set;
import org.hibernate.collection.PersistentBag;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;
import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.TipoBaixaPedido;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.financeiro.bo.EventoFinanceiroBO;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.comissao.service.MovimentoComissaoEfetivacaoNFeFacade;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.receber.TituloParcelaReceberEstornos;
import com.belrifen.antara.financeiro.receber.bo.InformacaoGerencialBO;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.TipoOrigemTituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaSaidaEscritaBO;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.venda.faturamento.NumeracaoTituloNotasClienteUpdater;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import java.util.Collections;
import java.util.Comparator;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.beneficiamento.service.AtualizadorRetornoBeneficiamento;
import com.belrifen.antara.venda.faturamento.dao.VinculoNotaClienteTriangularDAO;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamentoIdx;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.financeiro.receber.TituloReceberAberturaService;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.fiscal.escritafiscal.bo.ParametroEscritaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ParametroEscritaFiscal;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueNFS;
import com.belrifen.antara.venda.faturamento.validation.exception.TituloRemetidoAoBancoException;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencial;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoquecouro.domain.ItemNotaClienteFornecedorView;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.custo.report.CustoItemNotaOrdemProducaoReportView;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.venda.faturamento.domain.ConsultaNotaFiscalOPFilter;
import java.io.Serializable;
import com.belrifen.antara.fiscal.nota.nfpaulista.ArquivoDigitalNotaPaulista;
import com.belrifen.antara.fiscal.nota.nfpaulista.NotaFiscalPaulista;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.geral.domain.RepresentanteComissao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ImpressaoNotaCliente;
import com.belrifen.antara.venda.faturamento.report.MaiorPrecoVendaFilter;
import com.belrifen.antara.venda.faturamento.report.MaiorPrecoVendaReportViewer;
import org.hibernate.criterion.DetachedCriteria;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioFilter;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioSubNotaView;
import org.hibernate.criterion.Projections;

/**
 * Billing business object for customer invoices: loading invoices with their
 * related data, querying them, and generating the cash-flow entries for sales
 * commissions.
 */

// Manages saving customer invoices together with their receivable titles, commissions, stock and order links.

/**
 * Business rules for customer invoices (NotaCliente).
 */

public class NotaClienteBO extends BOTemplate {
    /**
     * Used by get to open beneficiamentos and return movements, by the issuing paths to
     * effectivate and return beneficiamentos, and by cancelarNotaCliente to delete, reverse or
     * cancel them, so its behaviour is shared across the load, issue and cancel paths.
     */
    @Resource private BeneficiamentoBO         beneficiamentoBO;

	/**
	 * Loads a customer invoice and initializes its lazily fetched associations,
	 * including romaneios, financial titles and commissions, items with their
	 * stock, orders and tax data, and the invoice's complementary information,
	 * beneficiamentos and volumes.
	 */
	public NotaCliente get(Integer id) throws AntaraException {
		// Every later call works on the instance returned here, and result is dereferenced with no
		// null check, so id must name an existing invoice; the method returns this same instance
		// after opening its associations.
		NotaCliente result = dao.load(NotaCliente.class, id);
		
		// Each romaneio link is opened together with its romaneio's full link list, the same list
		// verificaRomaneioNotaCliente later counts to decide whether this invoice is the
		// romaneio's only one.
		if(result.getRomaneiosNotasClientes() != null) {
			for(RomaneioNotaCliente romaneioNotaCliente : result.getRomaneiosNotasClientes()) {
				dao.initialize(romaneioNotaCliente);
				dao.initialize(romaneioNotaCliente.getRomaneio());
				dao.initialize(romaneioNotaCliente.getRomaneio().getRomaneiosNotasClientes());
				dao.initialize(romaneioNotaCliente.getNotaCliente());
			}
		}
		
		// Company and customer chains are walked down to the country without null checks, so both
		// must have a city with a federative unit; optional references further down are guarded
		// one by one.
		dao.initialize(result.getNotaFiscalSaida());			
		dao.initialize(result.getTextoGeral());			
		dao.initialize(result.getEspecieNotaFiscal());
		dao.initialize(result.getEmpresa().getCidade().getUnidadeFederativa().getPais());			
		dao.initialize(result.getEventoFinanceiro());
		// The financial event is optional; its destination account is only opened when the event
		// exists.
		if(result.getEventoFinanceiro() != null){
			dao.initialize(result.getEventoFinanceiro().getContaFluxoDestino());
		}
		dao.initialize(result.getIndiceEconomico());			
		dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais());
		dao.initialize(result.getPessoa().getModalidadePagamento());
		dao.initialize(result.getPessoa().getTextoGeral());
		dao.initialize(result.getPessoaMotorista());
		// The triangular party is optional, but when present its city chain down to the country
		// must be complete, because it is walked without further checks.
		if (result.getPessoaTriangular() != null) {
			dao.initialize(result.getPessoaTriangular());
			dao.initialize(result.getPessoaTriangular().getCidade().getUnidadeFederativa().getPais());
		}			
		// The representatives collection is opened first, then each link's representative, so
		// callers can read representatives without more lazy loads; the collection must not be
		// null here.
		dao.initialize(result.getPessoa().getPessoasRepresentantes());			
		for(PessoaRepresentante pessoaRepresentante : result.getPessoa().getPessoasRepresentantes()){
			dao.initialize(pessoaRepresentante.getRepresentante());			
		}
		dao.initialize(result.getPessoa().getTelefonesPessoas());
		dao.initialize(result.getPessoa().getContatosPessoas());
		// Contacts are opened one by one only when the collection exists and is not empty; an
		// empty list is skipped.
		if ((result.getPessoa().getContatosPessoas() != null) && (result.getPessoa().getContatosPessoas().size() > 0 )) {
			for(ContatoPessoa cope : result.getPessoa().getContatosPessoas()) {
				dao.initialize(cope);
			}
		}			
		// The carrier is optional; when present only its city and payment modality are opened, not
		// the carrier entity's other associations.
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
		// Both the invoice federative unit and the trailer federative unit are optional, so each
		// country is opened only after its own null check.
		if(result.getUnidadeFederativa() != null) {
			dao.initialize(result.getUnidadeFederativa().getPais());
		}
		dao.initialize(result.getUnidadeFederativaCarreta());
		if(result.getUnidadeFederativaCarreta() != null) {
			dao.initialize(result.getUnidadeFederativaCarreta().getPais());	
		}
		
		// Installments of the payment condition are opened only when a condition and its
		// installment list both exist.
		if (result.getCondicaoPagamento() != null && result.getCondicaoPagamento().getParcelasCondicoesPagtos() != null) {
			for (ParcelaCondicaoPagto parcelaCondicaoPagto : result.getCondicaoPagamento().getParcelasCondicoesPagtos()) {
				dao.initialize(parcelaCondicaoPagto);
			}
		}
		
		// For every invoice commission the representative and each indexer's index parameter are
		// opened; the indexer collections are iterated without null checks, so they must be at
		// least empty lists.
		for (NotaClienteComissao notaClienteComissao : result.getNotasClientesComissoes()) {
			dao.initialize(notaClienteComissao.getRepresentante());
			for (NotaClienteComissaoIdx notaClienteComissaoIdx : notaClienteComissao.getNotasClientesComissoesIdx()) {
				dao.initialize(notaClienteComissaoIdx.getParametroIndexador());
			}
		}
		
		// Each receivable title is opened down to its installments, their indexers and
		// commissions, the customer movements and the commission payables and cash-flow values
		// those movements produced, which is the graph getTitulosPagar, getValoresFluxos and the
		// cancel checks later walk.
		for (TituloNotaCliente tituloNotaCliente : result.getTitulosNotasClientes()) {
			dao.initialize(tituloNotaCliente.getTituloReceber().getIndiceEconomico());
			dao.initialize(tituloNotaCliente.getTituloReceber().getCliente());
			dao.initialize(tituloNotaCliente.getTituloReceber().getRepresentante());
			dao.initialize(tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber());

			for (TituloParcelaReceber tituloParcelaReceber : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()) {
				// Installment indexers are opened through parametroIndexador and its economic
				// index, so each indexer must carry a parameter; the indexer itself is opened
				// after its parameter.
				for (TituloParcelaRecebIdx idx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {						
					dao.initialize(idx.getParametroIndexador());
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());						
					dao.initialize(idx);
				}

				// Installment commissions may be null; when present, each is opened with its
				// representative, its owning installment and every commission indexer's economic
				// index.
				if (tituloParcelaReceber.getTitulosParcelasReceberComissoes() != null) {
					for (TituloParcelaReceberComissao tituloParcelaComissao : tituloParcelaReceber.getTitulosParcelasReceberComissoes()) {
						dao.initialize(tituloParcelaComissao.getRepresentante());
						dao.initialize(tituloParcelaComissao.getTituloParcelaReceber());
						for (TituloParcelaReceberComissaoIdx tituloParcelaComissaoIdx : tituloParcelaComissao.getTitulosParcelasReceberComissoesIdx()) {
							dao.initialize(tituloParcelaComissaoIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}

				// Customer movements, the portador and the bank collection parameter of each
				// installment are opened before the movements are walked.
				dao.initialize(tituloParcelaReceber.getMovimentosClientes());
				dao.initialize(tituloParcelaReceber.getPortador());
				dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural());

				// Each customer movement is opened with its event (and the event's destination
				// account when set), accounting suggestion, pre-entry origin, customer and
				// indexers.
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
						// The representative of each commission movement is opened before its
						// payable and cash-flow children are walked.
						dao.initialize(movtoClienteComissao.getRepresentante());	
						//Comissoes Pagar
						for (MovimentoComissaoPagar movtoComissaoPagar : movtoClienteComissao.getMovimentosComissoesPagar()) {
							// Each commission payable link must carry a TituloPagar here; its
							// installments are walked down to their indexers and supplier
							// movements, with each supplier event's destination account opened
							// only when the event exists.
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
							// For each cash-flow link the value is opened with its indexers'
							// economic indexes, every commission link sharing that value, and the
							// indexers of its flow movements; the link must carry a ValorFluxo.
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

				// The installment indexers are opened again as entities after the first loop
				// opened only their parameters and indexes.
				for (TituloParcelaRecebIdx idx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {						
					dao.initialize(idx);
				}
			}
		}
		
		// Invoice indexers and tax indexers are opened through their parameter's economic index,
		// which must be set for every row.
		for(NotaClienteIdx notaClienteIdx : result.getNotasClientesIdx()){
			dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());			
		}			
		
		for (NotaClienteImpostoIdx notaClienteImpostoIdx : result.getNotasClientesImpostosIdx()){
			dao.initialize(notaClienteImpostoIdx.getImposto());
			dao.initialize(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());			
		}			
		
		// Per item, in order: characteristic details through the inherited initializeDetalhe,
		// fiscal classification with conversion factors, product details, stock moves,
		// beneficiamento stock, natureza, accounting suggestion, pre-entries, item commissions,
		// production-order links, order movements, taxes, beneficiamento movements, commission
		// representatives and export rows.
		for (ItemNotaCliente itemNotaCliente : result.getItensNotasClientes()) {					
			initializeDetalhe(itemNotaCliente.getAcabado());
			if (itemNotaCliente.getArtigo() != null)
				initializeDetalhe(itemNotaCliente.getArtigo().getDetalheCaracteristicaPai());
			initializeDetalhe(itemNotaCliente.getClasse());			
	        // The fiscal classification is optional; when present its taxable unit and the source
	        // unit of every taxable-unit conversion factor are opened.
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
			// Product, its fiscal classification, details and company rows are opened only when
			// the item has a product.
			if (itemNotaCliente.getProduto() != null) {
				dao.initialize(itemNotaCliente.getProduto());
				dao.initialize(itemNotaCliente.getProduto().getClassificacaoFiscal());
				dao.initialize(itemNotaCliente.getProduto().getProdutosDetalhes());
				dao.initialize(itemNotaCliente.getProduto().getProdutosEmpresas());
			}
			// Each product detail is opened with its characteristic, product and detail
			// characteristic; getDetalheCaracteristica is dereferenced without a check, so every
			// detail must have one.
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
			// Each beneficiamento stock row is opened with its product units, indexers, stock
			// transfer and items, movements and batch; the transfer is dereferenced without a
			// check, so every stock row must have one.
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
					// The batch is opened through the initializer that BatchInitializerFactory
					// picks for its concrete type, and only when the stock row has a batch.
					Batch batch = estoqueBeneficiamento.getBatch();
					if (batch != null)
						BatchInitializerFactory.getInitializer(batch).initialize(batch);
				}
			}
			initializeDetalhe(itemNotaCliente.getAnimalBase());
			// The item natureza is optional here; when present its operation, description,
			// accounting suggestion, taxation, text and stock operation with its three locations
			// are opened.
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
			// The accounting suggestion's system origin is optional; every suggestion account gets
			// its standard history opened.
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
			// The item's own stock operation and each of its locations are opened only when set.
			if (itemNotaCliente.getOperacaoEstoque() != null) {
				dao.initialize(itemNotaCliente.getOperacaoEstoque());
				if (itemNotaCliente.getOperacaoEstoque().getLocalizacaoOrigem() != null) {
					dao.initialize(itemNotaCliente.getOperacaoEstoque().getLocalizacaoOrigem());
				}
				if (itemNotaCliente.getOperacaoEstoque().getLocalizacaoDestino() != null) {
					dao.initialize(itemNotaCliente.getOperacaoEstoque().getLocalizacaoDestino());
				}
			}
			// Destination and origin stock locations each have their company opened only when the
			// location exists.
			if (itemNotaCliente.getLocalizacaoEstoqueDestino() != null) {
				dao.initialize(itemNotaCliente.getLocalizacaoEstoqueDestino().getEmpresa());
			}
			
			if (itemNotaCliente.getLocalizacaoEstoqueOrigem() != null) {
				dao.initialize(itemNotaCliente.getLocalizacaoEstoqueOrigem().getEmpresa());
			}
			
			// The supplier invoice and its issuer are opened when the item references one.
			if (itemNotaCliente.getNotaFornecedor() != null) {
				dao.initialize(itemNotaCliente.getNotaFornecedor());
				dao.initialize(itemNotaCliente.getNotaFornecedor().getEmitente());
			}
			
			// Item commissions are opened with their representative and each indexer's economic
			// index.
			for (ItemNfClienteComissao itemNfClienteComissao : itemNotaCliente.getItensNfClientesComissoes()) {
				dao.initialize(itemNfClienteComissao.getPessoaRepresentante());
				for (ItemNfClienteComisIdx itemNfClienteComisIdx : itemNfClienteComissao.getItensNfClientesComisIdx()) {
					dao.initialize(itemNfClienteComisIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
			
			// The item's pre-entry origin is walked down to each pre-entry's account and source
			// account, source pre-entry, managerial splits with indexers, history, company, entry,
			// value, apportionment type and pre-entry indexers.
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
					
					// Bases are only opened when the apportionment type has at least one;
					// getBasesRateios is read before that check, so it must not return null.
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
			
			// For each accounting suggestion account, the apportionment type, account, value and,
			// when the account exists, its source account are opened.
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
			// Production-order links are opened with their batch (type-specific initializer),
			// chemical batch, product and its units, group and company rows, stock operation and
			// both locations; each link must have a product.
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
				// Order movements of both kinds are merged into one list so the same
				// initialization runs for each; addAll is called directly, so both getters must
				// return non-null collections.
				List<MovimentoPedido> movimentosPedidos = new ArrayList<>();
				movimentosPedidos.addAll(itemNotaCliente.getMovimentosPedidos());
				movimentosPedidos.addAll(itemNotaCliente.getMovimentosPedidosOutros());
				for (MovimentoPedido movimentoPedido : movimentosPedidos) {						
					dao.initialize(movimentoPedido.getEmpresa());
					// For each order movement the order item, its order type, delivery client,
					// movements, characteristics, units, customer, modulations, commissions,
					// routes, indexers and the other items of the same order are opened.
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
					
					// The delivery client is optional; its city, federative unit and country are
					// opened only when it is set.
					if (movimentoPedido.getItemPedido().getPedido().getClienteEntrega() != null) {
						dao.initialize(movimentoPedido.getItemPedido().getPedido().getClienteEntrega().getCidade());
						dao.initialize(movimentoPedido.getItemPedido().getPedido().getClienteEntrega().getCidade().getUnidadeFederativa());
						dao.initialize(movimentoPedido.getItemPedido().getPedido().getClienteEntrega().getCidade().getUnidadeFederativa().getPais());
					}
					// Order item commissions are opened only when the collection is not empty.
					if (CollectionsUtil.isNotEmpty(movimentoPedido.getItemPedido().getItensPedidosComissoes())) {
						for (ItemPedidoComissao itemPedidoComissao : movimentoPedido.getItemPedido().getItensPedidosComissoes()) {
							dao.initialize(itemPedidoComissao);
							dao.initialize(itemPedidoComissao.getPessoaRepresentante());
						}
					}
					// Modulations are walked twice: once for each modulation's indexer indexes,
					// and again for the indexer collections.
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
					
					// The movement's route is optional; its manufacturing company and movements
					// are opened only when present.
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
				
			// Item tax indexers are opened with their tax and the parameter's economic index.
			for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itemNotaCliente.getItensNotasClientesImpostosIdx()){
				dao.initialize(itemNotaClienteImpostoIdx.getImposto());
				dao.initialize(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			// For remittance beneficiamento movements, when the beneficiamento has a source person
			// only that person's city federative unit is opened; otherwise the beneficiamento
			// itself is opened. Production orders and dispatch lots are opened when set.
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
			
			// Return beneficiamento movements are opened through
			// beneficiamentoBO.initializeMovimentoRetorno with this BO's dao.
			dao.initialize(itemNotaCliente.getMovimentosBeneficiamentosRetorno());
			for (MovimentoBeneficiamento movimentoBeneficiamento : itemNotaCliente.getMovimentosBeneficiamentosRetorno()) {
				beneficiamentoBO.initializeMovimentoRetorno(dao, movimentoBeneficiamento);
			}
			// Production-order links are opened a second time, this pass adding each link's stock
			// movements.
			dao.initialize(itemNotaCliente.getItensNotasOrdensProducoes());
			if (itemNotaCliente.getItensNotasOrdensProducoes().size() > 0) {
				for(ItemNotaOrdemProducao itemNotaOP : itemNotaCliente.getItensNotasOrdensProducoes()) {
					dao.initialize(itemNotaOP);
					dao.initialize(itemNotaOP.getMovimentosEstoques());
				}
			}
			
			// Commission representative rows are opened with modality, version (and all versions
			// of that commission when a version exists), economic index, representative and
			// commission items.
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
			
			// Export rows are opened with their item link when the collection is not empty.
			dao.initialize(itemNotaCliente.getExportacoesItensNotasClientes());
			if (CollectionsUtil.isNotEmpty(itemNotaCliente.getExportacoesItensNotasClientes())) {
				for (ExportacaoItemNotaCliente exportacaoItemNotaCliente : itemNotaCliente.getExportacoesItensNotasClientes()) {
					dao.initialize(exportacaoItemNotaCliente);
					dao.initialize(exportacaoItemNotaCliente.getItemNotaCliente());
				}
			}
		}
		
		// Complementary fiscal information is opened with its referenced coupons, collection
		// documents, fiscal documents, collection places, processes and text; each referenced
		// fiscal document's nota fiscal is opened too.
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
		// beneficiamentoBO.get is called per beneficiamento for its loading effect on the session;
		// its return value is not used.
		dao.initialize(result.getBeneficiamentos());
		if(result.getBeneficiamentos() != null) {
			for(Beneficiamento beneficiamento : result.getBeneficiamentos()) {
				beneficiamentoBO.get(beneficiamento.getIdBeneficiamento());
			}
		}
		// Romaneio volumes are opened with their romaneio item and romaneio only when the list
		// exists and is not empty.
		if((result.getRomaneiosVolumes() != null) && result.getRomaneiosVolumes().size() > 0){
			for(RomaneioVolume romaneioVolume : result.getRomaneiosVolumes()){
				dao.initialize(romaneioVolume);
				dao.initialize(romaneioVolume.getRomaneioItem());
				dao.initialize(romaneioVolume.getRomaneioItem().getRomaneio());
			}
		}
		// The fiscal output was opened at the start; here its print company, delivery and pickup
		// addresses, fiscal items and transport are opened, and the delivery address's IBGE
		// municipality when that address exists.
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

	/**
	 * Finance parameters per company, read by the commission, numbering and cancellation paths;
	 * valorFluxoBO builds cash-flow indexers and movements for commission flows.
	 */
	@Resource private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource private ValorFluxoBO valorFluxoBO;
	
	/**
	 * Lighter load used by imprimeNotaFiscalPaulista for each selected invoice. It opens header,
	 * customer, carrier and item data and stops with ApplicationException, naming the city and its
	 * id, when the company, customer or carrier city has no IBGE municipality.
	 */
	public NotaCliente getPaulista(Integer id) {
		NotaCliente result = dao.load(NotaCliente.class, id);
		dao.initialize(result.getTextoGeral());
		dao.initialize(result.getEspecieNotaFiscal());
		dao.initialize(result.getEmpresa().getCidade().getUnidadeFederativa().getPais());
		// The check comes before getEstadoIbge, which would otherwise be called on a null
		// municipality.
		if(result.getEmpresa().getCidade().getMunicipioIbge()== null) {
			throw new ApplicationException("Cidade "+result.getEmpresa().getCidade().getNmCidade()+" ("+result.getEmpresa().getCidade().getIdCidade()+") deve possuir Munic\uFFFDpio IBGE vinculado.");
		}
		dao.initialize(result.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge());
		dao.initialize(result.getEventoFinanceiro());
		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais());
		dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais().getPaisIbge());
		if(result.getPessoa().getCidade().getMunicipioIbge()== null) {
			throw new ApplicationException("Cidade "+result.getPessoa().getCidade().getNmCidade()+" ("+result.getPessoa().getCidade().getIdCidade()+") deve possuir Munic\uFFFDpio IBGE vinculado.");
		}
		dao.initialize(result.getPessoa().getCidade().getMunicipioIbge());
		dao.initialize(result.getPessoa().getCidade().getMunicipioIbge().getEstadoIbge());
		dao.initialize(result.getPessoaMotorista());		
		dao.initialize(result.getPessoa().getTelefonesPessoas());
		dao.initialize(result.getPessoa().getContatosPessoas());
		for (ContatoPessoa cope : result.getPessoa().getContatosPessoas()) {
			dao.initialize(cope);
		}
		// The carrier is optional; only its city is opened and checked for an IBGE municipality.
		if (result.getPessoaTransportadora()!= null) {
			dao.initialize(result.getPessoaTransportadora().getCidade());
			if(result.getPessoaTransportadora().getCidade().getMunicipioIbge()== null) {
				throw new ApplicationException("Cidade "+result.getPessoaTransportadora().getCidade().getNmCidade()+" ("+result.getPessoaTransportadora().getCidade().getIdCidade()+") deve possuir Munic\uFFFDpio IBGE vinculado.");
			}
		}
		dao.initialize(result.getNotasClientesImpostosIdx());
		dao.initialize(result.getSerieNotaFiscal());
		dao.initialize(result.getTipoFrete());
		for (NotaClienteIdx notaClienteIdx : result.getNotasClientesIdx()) {
			dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
		}
		// Unlike get, each item's natureza is dereferenced without a null check, so every item
		// must have one here.
		for (ItemNotaCliente itemNotaCliente : result.getItensNotasClientes()) {
			dao.initialize(itemNotaCliente.getClassificacaoFiscal());
			if(itemNotaCliente.getProduto() != null) {
				dao.initialize(itemNotaCliente.getProduto().getClassificacaoFiscal());				
			}
			dao.initialize(itemNotaCliente.getItemNatureza().getNaturezaOperacao());
			dao.initialize(itemNotaCliente.getItensNotasClientesIdx());
			dao.initialize(itemNotaCliente.getUnidadeMedida());
			dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
			for (ItemNotaClienteIdx itemNotaClienteIdx: itemNotaCliente.getItensNotasClientesIdx()) {
				dao.initialize(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
			}
			for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itemNotaCliente.getItensNotasClientesImpostosIdx()) {
				dao.initialize(itemNotaClienteImpostoIdx.getImposto());
				dao.initialize(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return result;
	}

    /**
     * With both dates the query restricts dtEmissao to the inclusive range; with either missing it
     * restricts to the example's company instead. Results are sorted newest first, then by id.
     */
    public List<NotaCliente> queryByExample(NotaCliente example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException{
    	List<NotaCliente> result = null;
    	if (dtInicial!= null && dtFinal != null) {
    		result = dao.queryByExample(NotaCliente.class, example, new String[]{"dtEmissao desc", "idNotaCliente"}, Restrictions.between("dtEmissao", dtInicial,  dtFinal));
    	} else {
    		result = dao.queryByExample(NotaCliente.class, example, new String[]{"dtEmissao desc", "idNotaCliente"}, Restrictions.eq("empresa",example.getEmpresa()));
    	}
    	// Complementary invoices without a number are removed in memory through the iterator; the
    	// rest get customer, carrier, series, kind, text and each item's product with its company
    	// rows opened.
    	Iterator<NotaCliente> iterator = result.iterator();
    	while (iterator.hasNext()) {
    		NotaCliente notaCliente = iterator.next();
			if(TipoNotaCliente.NOTA_COMPLEMENTAR.getValue().equals(notaCliente.getDmTipoNota()) && notaCliente.getNrNotaFiscalCliente() == null) {
				iterator.remove();
			} else {
				dao.initialize(notaCliente.getPessoa());
				dao.initialize(notaCliente.getPessoaTransportadora());
				dao.initialize(notaCliente.getSerieNotaFiscal());
				dao.initialize(notaCliente.getEspecieNotaFiscal());
				dao.initialize(notaCliente.getTextoGeral());
				for (ItemNotaCliente itnc : notaCliente.getItensNotasClientes()) {
					dao.initialize(itnc.getProduto());
					// Every item is assumed to have a product here, since getProdutosEmpresas is
					// called on it without a check.
					for (ProdutoEmpresa prodemp : itnc.getProduto().getProdutosEmpresas()) {
						dao.initialize(prodemp);
					}
				}
			}
		}

        return result;
    }

    /**
     * Returns projected rows instead of entities. With both dates the example's dtEmissao is
     * cleared first so the generated where does not also demand equality on it; this changes the
     * caller's example object.
     */
    public List<NotaClienteQueryView> queryByExampleView(NotaCliente example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException{
    	if (dtInicial!= null && dtFinal != null) {
    		example.setDtEmissao(null);
    	}
		// One named-parameter map is shared by the outer where, the subquery where and the date
		// bounds.
		Map<String, Object> params = new HashMap<>();

		StringBuffer hql = new StringBuffer("");

		hql.append("select nocl.idNotaCliente as idNotaCliente ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      ,senf.nrSerie as nrSerie ");
		hql.append("      ,esnf.nmAbreviatura as nmEspecieNotaFiscal ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,nocl.dtEmissao as dtEmissao ");
		hql.append("      ,nocl.usuarioStamp as usuarioStamp ");
		hql.append("      ,nocl.dataStamp as dataStamp ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.serieNotaFiscal as senf ");
		hql.append("inner join nocl.especieNotaFiscal as esnf ");
		hql.append("inner join nocl.pessoa as clie ");
		// The same example and params map feed the outer query and the NOT IN subquery, so both
		// where clauses bind identical named values.
		hql.append(dao.createWhereNamed(NotaCliente.class, example, "nocl", params));

    	if (dtInicial!= null && dtFinal != null) {
			hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal "); 
			params.put("dtInicial", dtInicial);
			params.put("dtFinal", dtFinal);
        }

		// Removes from the result every invoice that matches the same filter and has dmTipoNota
		// 'C' with a number set.
		hql.append("  and nocl.idNotaCliente not in ( ");
		hql.append("         select nocl1.idNotaCliente ");
		hql.append("         from NotaCliente nocl1 ");
		hql.append(dao.createWhereNamed(NotaCliente.class, example, "nocl1", params));
		
    	if (dtInicial!= null && dtFinal != null) {
			// The date parameters were already put into the map for the outer query, so the
			// subquery reuses the same names without adding them again.
			hql.append("  and nocl1.dtEmissao between :dtInicial and :dtFinal ");
        }

        hql.append("         and (nocl1.dmTipoNota = 'C' and nocl1.nrNotaFiscalCliente is not null)) ");
		hql.append("order by nocl.dtEmissao desc, nocl.idNotaCliente ");


        // Column aliases in the select map onto NotaClienteQueryView properties.
        List<NotaClienteQueryView> result = dao.namedQuery(NotaClienteQueryView.class, hql.toString(), params);

        return result;
    }

	/**
	 * Finds invoices matching the example, optionally within a period and optionally referencing
	 * the filter's invoice in their complementary fiscal information.
	 */
	public List<NotaCliente>queryByExampleComplementar(final NotaComplementarFilter filter) throws AntaraException{
		List<Object> params = new ArrayList<Object>();
		List<NotaCliente> result = null;

		HQLBuilder builder = new HQLBuilder();
		
		builder.append("select nocl ");
		builder.append("from NotaCliente nocl ");
		// Positional parameters are collected in params in the same order the placeholders are
		// appended.
		builder.append(dao.createWhere(NotaCliente.class, filter.getNotaClienteExample(), "nocl", params));

		if (filter.filterByPeriod()) {
			builder.append(" and nocl.dtEmissao between ? ");
			params.add(filter.getDataInicial());
			builder.append(" and ? ");
			params.add(filter.getDataFinal());
		}
		if (filter.filterByReference()) {
			// For NF-e model documents the reference is matched through the linked fiscal output
			// entity; for other models by issuer CNPJ/CPF, series, date, number and the IBGE state
			// of the referenced invoice's company.
			if (ModeloDocumento.isNFe(filter.getNotaRefenciada().getSerieNotaFiscal().getEspecieNotaFiscal().getModeloDocumento())) {
				builder.append(" and exists(select 1 ");
					builder.append(" from NotaCliente n ");
					builder.append(" inner join n.informacoesComplementaresNotaFiscal inco ");
					builder.append(" inner join inco.listaDocumentosFiscaisReferenciados dofi ");
					builder.append(" where n = nocl and dofi.notaFiscal = ?)");
					params.add(filter.getNotaRefenciada().getNotaFiscalSaida());
			} else {
				builder.append(" and exists(select 1 ");
				builder.append(" from NotaCliente n ");
				builder.append(" inner join n.informacoesComplementaresNotaFiscal inco ");
				builder.append(" inner join inco.listaDocumentosFiscaisReferenciados dofi ");
				builder.append(" where n = nocl and dofi.cnpjEmitente = ?");
				params.add(filter.getNotaRefenciada().getEmpresa().getNrCnpjCpf());
				builder.append(" and dofi.serieDocFiscal = ? ");
				// A referenced invoice without a series is compared as the string "0".
				params.add(filter.getNotaRefenciada().getSerieNotaFiscal() == null ? "0" : filter.getNotaRefenciada().getSerieNotaFiscal().getNrSerie());
				builder.append(" and dofi.dataDocumento = ? ");
				params.add(filter.getNotaRefenciada().getDtEmissao());
				builder.append(" and dofi.numeroDocFiscal = ? ");
				params.add(filter.getNotaRefenciada().getNrNotaFiscalCliente());
				builder.append(" and dofi.estadoIbge = ? ) ");
				// The referenced company's city must have an IBGE municipality, as it is
				// dereferenced without a check.
				params.add(filter.getNotaRefenciada().getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge());
			}
		}

		builder.append(" order by nocl.dtEmissao desc, nocl.idNotaCliente");
		result = dao.query(builder.toString(), params.toArray());

		// Customer, carrier, series and kind are opened for each returned invoice.
		for (NotaCliente notaCliente : result) {
			dao.initialize(notaCliente.getPessoa());
			dao.initialize(notaCliente.getPessoaTransportadora());
			dao.initialize(notaCliente.getSerieNotaFiscal());
			dao.initialize(notaCliente.getEspecieNotaFiscal());
		}
		return result;
	}

	/**
	 * Walks every commission movement of every customer movement of every installment and
	 * generates commission payables and cash-flow values. Each kind runs when its finance
	 * parameter flag is anything other than SimNao.NAO, so a null flag also enables generation.
	 */
	private void verificaTitulo(TituloReceber tituloReceber, NotaCliente notaCliente) throws AntaraException {
		for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
			for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
				if (movimentoCliente.getMovimentosClientesComissoes() != null && movimentoCliente.getMovimentosClientesComissoes().size() > 0) {
					for (MovimentoClienteComissao mvtoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {
						// The finance parameter is fetched once per commission movement; a null
						// result raises the same business key atualizarNumeracaoTitulo uses.
						ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(tituloReceber.getEmpresa().getCdEmpresa());
						if (parametroFinanceiro==null){
							throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA", true);
						}
						if (!SimNao.NAO.equals(parametroFinanceiro.getDmGeraTituloComissao())) {
							geraTituloPagarComissao(tituloReceber, notaCliente, tituloParcelaReceber, mvtoClienteComissao, parametroFinanceiro);								
						}
						// Cash-flow generation also requires at least one flow link already
						// attached to the commission movement, because geraFluxoComissao only
						// fills values for existing links.
						if (mvtoClienteComissao.getMovimentosComissoesFluxos() != null && mvtoClienteComissao.getMovimentosComissoesFluxos().size() > 0 && !SimNao.NAO.equals(parametroFinanceiro.getDmGeraFluxoComissao())) {
							geraFluxoComissao(tituloReceber, notaCliente, tituloParcelaReceber, movimentoCliente, mvtoClienteComissao, parametroFinanceiro);
						}
					}
				}
			}
		}
	}

	/**
	 * For each flow link of the commission movement, creates or reuses a ValorFluxo, dates it from
	 * the installment due date, converts the forecast into every indexer and appends a debit flow
	 * movement from the inclusion commission event before saving.
	 */
	private void geraFluxoComissao(TituloReceber tituloReceber, NotaCliente notaCliente,	TituloParcelaReceber tituloParcelaReceber, 
			MovimentoCliente movimentoCliente,MovimentoClienteComissao mvtoClienteComissao, ParametroFinanceiro parametroFinanceiro){
		//Seção responsável por criar o fluxo da comissão
		if(parametroFinanceiro.getEventoFinancComissaoI() == null) {
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VERIFICAR_CAMPO_X_PROGRAMA_Y"), 
					new String[] { DefaultMessages.get("INCLUSAO_COMISSAO"), DefaultMessages.get("PARAMETRO_FINANCEIRO") }));
		}
		List<ValorFluxoIdx> valoresFluxosIdx = new ArrayList<ValorFluxoIdx>();
		for (MovimentoComissaoFluxo mvtoComissaoFluxo : mvtoClienteComissao.getMovimentosComissoesFluxos()) {
			// The due date is reached through the link itself and passed through
			// DateUtils.retornaProximoDia10MesSeguinteLocalDate; that result becomes dtPrevisto.
			LocalDate dtVencimento = mvtoComissaoFluxo.getMovimentoClienteComissao().getMovimentoCliente().getTituloParcelaReceber().getDtVencimento();
			dtVencimento = DateUtils.retornaProximoDia10MesSeguinteLocalDate(dtVencimento);				
			ValorFluxo valorFluxo = null;
			// A link without a value gets a new ValorFluxo holding just this link; an existing one
			// is reused with its own indexers, so saving updates it rather than creating another.
			if(mvtoComissaoFluxo.getValorFluxo() == null) {
				valorFluxo = new ValorFluxo();
				List<MovimentoComissaoFluxo> movimentosComissoesFluxos = new ArrayList<MovimentoComissaoFluxo>();
				movimentosComissoesFluxos.add(mvtoComissaoFluxo);
				valorFluxo.setMovimentosComissoesFluxos(movimentosComissoesFluxos);
				// New indexers are created for the title's company at the title's issue date.
				valoresFluxosIdx = valorFluxoBO.createValorFluxoIdx(tituloReceber.getEmpresa(), tituloReceber.getDtEmissao());
				valorFluxo.setDmLancamentoEfetivado("N");
				valorFluxo.setDmSituacao("0");
				valorFluxo.setDmTipoMoeda(tituloReceber.getDmTipoMoeda());
				if(parametroFinanceiro.getEventoFinancComissaoI() == null) {
					throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VERIFICAR_CAMPO_X_PROGRAMA_Y"), 
							new String[] { "INCLUSAO_COMISSAO", "PARAMETRO_FINANCEIRO" }));
				}
				// The flow type is 'D' when the event's auxiliary daily-entry flag is 'C', and 'R'
				// for any other value.
				valorFluxo.setDmTipoValorFluxo("C".equals(parametroFinanceiro.getEventoFinancComissaoI().getDmLancamentoDiarioAux())?"D":"R");
				valorFluxo.setEmpresa(tituloReceber.getEmpresa());
				valorFluxo.setIndiceEconomico(tituloReceber.getIndiceEconomico());
				// The document number is prefix (empty when unset) plus title number plus
				// installment number: prefix "PC", title "123", installment "01" gives "PC12301".
				// atualizarNumeracaoTitulo later rewrites it with the company code inserted.
				valorFluxo.setNrDocumento((parametroFinanceiro.getTxPrefixoProjComissao()==null?"":parametroFinanceiro.getTxPrefixoProjComissao())+
										 tituloReceber.getNrTituloReceber()+tituloParcelaReceber.getNrParcelaReceber());
				valorFluxo.setPessoa(mvtoClienteComissao.getRepresentante());
				if(parametroFinanceiro.getEventoFinancComissaoI() != null) {
					valorFluxo.setContaFluxo(parametroFinanceiro.getEventoFinancComissaoI().getContaFluxoDestino());	
				}
				valorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
				valorFluxo.setVlConfirmado(new Double(0));
				valorFluxo.setVlIndEconomico(movimentoCliente.getVlIndEconomico());
				valorFluxo.setVlPago(new Double(0));
				// The forecast is the commission amount in the company index; the indexers below
				// derive their own forecasts from it.
				valorFluxo.setVlPrevisto(mvtoClienteComissao.getVlComissao());
				valorFluxo.setUsuarioStamp(tituloReceber.getUsuarioStamp());
				
			} else {
				valorFluxo = mvtoComissaoFluxo.getValorFluxo();
				valoresFluxosIdx = valorFluxo.getValoresFluxosIdx();
			}
			// Entry and forecast dates are refreshed on both new and reused values.
			valorFluxo.setDtEntrada(tituloReceber.getDtEmissao());
			valorFluxo.setDtPrevisto(dtVencimento);
			
			// Each indexer copies the rate of the invoice indexer with the same economic index,
			// and its forecast is the base forecast divided by that rate: 500.00 at rate 5.0 gives
			// 100.00. The invoice must hold an indexer for every index used here.
			for (ValorFluxoIdx valorFluxoIdx : valoresFluxosIdx) {
				valorFluxoIdx.setValorFluxo(valorFluxo);
				valorFluxoIdx.setUsuarioStamp(tituloReceber.getUsuarioStamp());
				valorFluxoIdx.setVlIndEconomico(notaCliente.getNotaClienteIdx(valorFluxoIdx.getParametroIndexador().getIndiceEconomico()).getVlIndEconomico());
				valorFluxoIdx.setVlPrevisto(new Double(valorFluxo.getVlPrevisto().doubleValue() / valorFluxoIdx.getVlIndEconomico().doubleValue()));
			}
			valorFluxo.setValoresFluxosIdx(valoresFluxosIdx);
			// The movement list is created when missing, and one debit movement is appended on
			// every call, reused values included.
			if(valorFluxo.getMovimentosValoresFluxos() == null) {
				valorFluxo.setMovimentosValoresFluxos(
								new ArrayList<>()
						);
			}
			valorFluxo.getMovimentosValoresFluxos().add(
					valorFluxoBO.createMovimentoValorFluxo(valorFluxo, parametroFinanceiro.getEventoFinancComissaoI(), "D"));
			mvtoComissaoFluxo.setValorFluxo(valorFluxo);
			// Save failures are rethrown as SystemException whose message embeds the full stack
			// trace text.
			try{
				dao.save(valorFluxo);
			}catch (Exception e) {
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				e.printStackTrace(printWriter);
				String msg = stringWriter.toString();
				throw new SystemException("Erro ao salvar Valor fluxo\n"+msg, e);
			}
		}
		//FIM Seção responsável por criar o fluxo da comissão
	}

	/**
	 * Saves the rebuilt pre-entry origin and deletes the replaced one during save.
	 */
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	/**
	 * Saves order movements against the invoice during save and deletes them in delete and cancel.
	 */
	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	/**
	 * Builds the single installment of each commission payable title.
	 */
	@Resource
	private TituloPagarBO tituloPagarBO;

	/**
	 * Looked up by bean name; get(empresa) supplies the sales parameters, including whether
	 * billing changes romaneio status and the billing closing date.
	 */
	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	/**
	 * Updates beneficiamento items at the end of save.
	 */
	@Resource
	private BeneficiamentoService beneficiamentoService;

	/**
	 * Notified after save with the saved invoice to report divergences between invoice and orders.
	 */
	@Resource
	private NotificacaoDivergenciasNotaPedidoService notificacaoDivergenciasNotaPedidoService;

	/**
	 * Generates beneficiamento stock indexers for each item before the invoice is saved.
	 */
	@Resource
	private EstoqueBeneficiamentoIdxService estoqueBeneficiamentoIdxService;

	/**
	 * Runs NotaClienteSaveValidationStack during save, after the credit checks and before any
	 * write.
	 */
	@Resource
	protected AntaraValidationServerHandler antaraValidationServerHandler;

	/**
	 * Generates the commission receivable titles once the save has flushed the invoice and its
	 * movements.
	 */
	@Resource
	private NotaClienteTituloReceberComissaoRepresentanteFacade notaClienteTituloReceberComissaoRepresentanteFacade;

	/**
	 * Deletes a superseded fiscal output in deletaNotaFiscalSaida.
	 */
	@Resource
	private NotaFiscalBO notaFiscalBO;

	/**
	 * Overdue-limit and credit-limit checks run at the start of save; the credit one may only
	 * warn.
	 */
	@Resource
	private ValidacaoLimiteVencidoService validacaoLimiteVencidoService;

	@Resource
	private ValidacaoValorLimiteService validacaoValorLimiteService;

	/**
	 * Updates the secondary order movements after the invoice has been saved and flushed.
	 */
	@Resource
	private NotaClienteMovimentoPedidoService notaClienteMovimentoPedidoService;
	
	/**
	 * Named bean passed to QuantidadeTributavelFactory, which converts quantities right before the
	 * invoice save.
	 */
	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	/*
	 * Gera os titulos a pagar relacionado as comissoes do pedido, se houver, relacionado ao tituloReceber.
	 */
	private void geraTituloPagarComissao(TituloReceber tituloReceber, NotaCliente notaCliente, TituloParcelaReceber tituloParcelaReceber, MovimentoClienteComissao mvtoClienteComissao, ParametroFinanceiro parametroFinanceiro) {
		// Each commission payable link gets a title: a new one built from the receivable title
		// with the representative as creditor and supplier, or the one it already has. Either way
		// the title's link and installment lists are replaced with single-element lists and the
		// title is saved.
		if(mvtoClienteComissao.getMovimentosComissoesPagar() != null && mvtoClienteComissao.getMovimentosComissoesPagar().size() > 0) {
			for(MovimentoComissaoPagar mvtoComissaoPagar : mvtoClienteComissao.getMovimentosComissoesPagar()) {
				TituloPagar tituloPagar = null;
				if (mvtoComissaoPagar.getTituloPagar() == null){
					tituloPagar = new TituloPagar();
					tituloPagar.setCredor(mvtoClienteComissao.getRepresentante());
					tituloPagar.setDmLancamentoEfetivado("N");
					tituloPagar.setDmNotaLiberada("S");
					tituloPagar.setDmTipoMoeda(tituloReceber.getDmTipoMoeda());
					tituloPagar.setDtEmissao(tituloReceber.getDtEmissao());
					tituloPagar.setEmpresa(tituloReceber.getEmpresa());
					tituloPagar.setFornecedor(mvtoClienteComissao.getRepresentante());
					tituloPagar.setIndiceEconomico(tituloReceber.getIndiceEconomico());
					String prefixoTitulo = "";
					if (parametroFinanceiro != null){
						prefixoTitulo = (parametroFinanceiro.getTxPrefixoProjComissao() == null) ? "" : parametroFinanceiro.getTxPrefixoProjComissao();
					}
					// The supplier title number is prefix plus receivable number plus installment
					// number, the same scheme as the cash-flow document number.
					tituloPagar.setNrTituloFornecedor(prefixoTitulo + tituloReceber.getNrTituloReceber() + tituloParcelaReceber.getNrParcelaReceber());
					tituloPagar.setUsuarioStamp(tituloReceber.getUsuarioStamp());
					tituloPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
				}
				else{
					tituloPagar = mvtoComissaoPagar.getTituloPagar();
				}
				// Set on reused titles too, so every commission payable leaves here as
				// non-advance.
				tituloPagar.setDmAdiantamento("N");
				mvtoComissaoPagar.setTituloPagar(tituloPagar);
				// The title's link list is replaced by a list holding only this link, so a title
				// reused by several links keeps only the last one processed.
				List<MovimentoComissaoPagar> movimentosComissoesPagar = new ArrayList<MovimentoComissaoPagar>();
				movimentosComissoesPagar.add(mvtoComissaoPagar);
				tituloPagar.setMovimentosComissoesPagar(movimentosComissoesPagar);
				List<TituloParcelaPagar> listTitulosParcelasPagar = new ArrayList<TituloParcelaPagar>();
				// The one installment is built by tituloPagarBO from the receivable installment,
				// the invoice and the link's commission movement.
				listTitulosParcelasPagar.add(tituloPagarBO.criaTituloParcelaPagarComissao(tituloPagar, tituloParcelaReceber, notaCliente, mvtoComissaoPagar.getMovimentoClienteComissao()));
				tituloPagar.setTitulosParcelasPagar(listTitulosParcelasPagar);
				dao.save(tituloPagar);
			}
		}
	}

	/**
	 * Collects the distinct payable titles reached through installments, customer movements and
	 * commission movements; deleteTituloFluxo uses the result to know which payables belong to the
	 * title being replaced.
	 */
	private List<TituloPagar> getTitulosPagar(TituloReceber tituloReceber) {
		List<TituloPagar> listTitulosPagar = new ArrayList<TituloPagar>();
		List<TituloParcelaReceber> tituloParcelaReceberTemp = new ArrayList<TituloParcelaReceber>();

		// Quando a colecao de parcelas e uma bag do hibernate, usa-se o snapshot
		// guardado dela no lugar da propria colecao.

		if (tituloReceber.getTitulosParcelasReceber() instanceof PersistentBag){
			tituloParcelaReceberTemp = (List<TituloParcelaReceber>)((PersistentBag)tituloReceber.getTitulosParcelasReceber()).getStoredSnapshot();
		}
		else{
			tituloParcelaReceberTemp = tituloReceber.getTitulosParcelasReceber();
		}

		if(tituloParcelaReceberTemp != null && tituloParcelaReceberTemp.size() > 0) {
			// Percorro todas as parcelas
			for (TituloParcelaReceber tituloParcelaReceber : tituloParcelaReceberTemp){
				// Percorrendo todos os movimentos existentes
				for(MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()){
					// Percorrendo todos os movimentos das comissoes
					for(MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()){
						// Vejo se tenho movimentos geradores que deram origem aos titulos a pagar
						if(movimentoClienteComissao.getMovimentosComissoesPagar() != null){
							for(MovimentoComissaoPagar movimentoComissaoPagar : movimentoClienteComissao.getMovimentosComissoesPagar()){
								// indexOf compares with TituloPagar.equals, so a title shared by
								// several links is added once.
								int existe = listTitulosPagar.indexOf(movimentoComissaoPagar.getTituloPagar());
								if (existe == -1){
									listTitulosPagar.add(movimentoComissaoPagar.getTituloPagar());
								}
							}
						}
					}
				}
			}
		}
		return listTitulosPagar;
	}

	/**
	 * Same walk as getTitulosPagar, collecting distinct cash-flow values instead of payable
	 * titles.
	 */
	private List<ValorFluxo> getValoresFluxos(TituloReceber tituloReceber) {
		List<ValorFluxo> listValoresFluxos = new ArrayList<ValorFluxo>();
		List<TituloParcelaReceber> tituloParcelaReceberTemp = new ArrayList<TituloParcelaReceber>();

		// Quando a colecao de parcelas e uma bag do hibernate, usa-se o snapshot
		// guardado dela no lugar da propria colecao.

		if (tituloReceber.getTitulosParcelasReceber() instanceof PersistentBag){
			// The bag snapshot is read for the same reason as in getTitulosPagar, so flows of
			// removed installments are still collected.
			tituloParcelaReceberTemp = (List<TituloParcelaReceber>)((PersistentBag)tituloReceber.getTitulosParcelasReceber()).getStoredSnapshot();
		}
		else{
			tituloParcelaReceberTemp = tituloReceber.getTitulosParcelasReceber();
		}

		if(tituloParcelaReceberTemp != null && tituloParcelaReceberTemp.size() > 0) {
			// Percorro todas as parcelas
			for (TituloParcelaReceber tituloParcelaReceber : tituloParcelaReceberTemp){
				// Percorrendo todos os movimentos existentes
				for(MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()){
					// Percorrendo todos os movimentos das comissoes
					for(MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()){
						// Percorrendo todos os movimentos fluxos
						for(MovimentoComissaoFluxo movimentoComissaoFluxo : movimentoClienteComissao.getMovimentosComissoesFluxos()){
							// Deduplication uses ValorFluxo.equals, so one value linked from
							// several commission movements appears once.
							int existe = listValoresFluxos.indexOf(movimentoComissaoFluxo.getValorFluxo());
							if (existe == -1){
								listValoresFluxos.add(movimentoComissaoFluxo.getValorFluxo());
							}
						}
					}
				}
			}
		}
		return listValoresFluxos;
	}

	/**
	 * Delegates to the full save with the given romaneios, which are then linked through
	 * RomaneioNotaCliente; AntaraException passes through and anything else is wrapped in
	 * SystemException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente saveNotaComRomaneio(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEconomico, Boolean alteraPreLancamento, List<Romaneio> romaneios) throws AntaraException {
		try {
			notaCliente = save(notaCliente, tituloReceber, null, null, null, indiceEconomico, alteraPreLancamento, romaneios);
			return notaCliente;
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Unlike saveNotaComRomaneio, no romaneios are passed to save; instead the selected volumes
	 * are linked directly to the invoice and each romaneio is saved.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "NotaCliente", methodAlias = "saveNotaComCarregamentoRomaneio")
	public NotaCliente saveNotaComCarregamentoRomaneio(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEconomico, Boolean alteraPreLancamento, List<Romaneio> romaneios, Set<Integer> idRomaneioVolume, boolean encerraPedidos) throws AntaraException {
		try {
			// encerraPedidos is forwarded through save to movimentoPedidoBO.saveMvtoPedidoNota for
			// every order movement.
			notaCliente = save(notaCliente, tituloReceber, null, null, null, indiceEconomico, alteraPreLancamento, null, encerraPedidos);
			List<RomaneioVolume> listRomaneioVolume = new ArrayList<RomaneioVolume>();
			for(Romaneio romaneio : romaneios){
				// The sales parameter is read per romaneio; when billing changes romaneio status,
				// each romaneio is set to '3', the same value vinculaRomaneioNotaCliente sets.
				if (SimNao.SIM.equals(parametroVendaServer.get(notaCliente.getEmpresa()).getDmFaturamentoAlteraSituacaoRomaneio())) {
					romaneio.setDmSituacao("3");
				}
				for(RomaneioItem romaneioItem : romaneio.getRomaneiosItens()){
					for(RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()){
						// Only volumes whose id is in idRomaneioVolume are linked; the others keep
						// their current invoice.
						if (idRomaneioVolume.contains(romaneioVolume.getIdRomaneioVolume())){
							romaneioVolume.setNotaCliente(notaCliente);
							listRomaneioVolume.add(romaneioVolume);
						}
					}
				}
				dao.save(romaneio);
			}
			// The invoice's volume list is replaced with exactly the volumes linked here, and the
			// invoice is saved again.
			notaCliente.setRomaneiosVolumes(listRomaneioVolume);
			dao.save(notaCliente);
			return notaCliente;
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Unpacks the capsule; no romaneios are passed and encerraPedidos becomes true through the
	 * eight-argument overload.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente save(NotaClienteCapsule notaClienteCapsule) {
		return save(notaClienteCapsule.getNotaCliente(), notaClienteCapsule.getTituloReceber(), notaClienteCapsule.getTituloReceberADeletar(),
				notaClienteCapsule.getTitulosAPagarADeletar(), notaClienteCapsule.getValoresFluxosADeletar(), notaClienteCapsule.getIndiceEconomico(),
				notaClienteCapsule.getPreLancamentoAlterado(), null);
	}

	/**
	 * Public entry without romaneios; encerraPedidos is true through the chain.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente save(NotaCliente notaCliente, TituloReceber tituloReceber, TituloNotaCliente tituloNotaClienteADeletar, List<TituloPagar> listTitulosPagarADeletar,
			List<ValorFluxo> listValoresFluxosADeletar, IndiceEconomico indiceEmpresa, Boolean alteraPreLancamento) throws AntaraException {
		return save(notaCliente, tituloReceber, tituloNotaClienteADeletar,
				listTitulosPagarADeletar, listValoresFluxosADeletar,
				indiceEmpresa, alteraPreLancamento, null);
	}

	/**
	 * Fixes encerraPedidos to true for every caller that does not pass it.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	private NotaCliente save(NotaCliente notaCliente, TituloReceber tituloReceber, TituloNotaCliente tituloNotaClienteADeletar, List<TituloPagar> listTitulosPagarADeletar,
			List<ValorFluxo> listValoresFluxosADeletar, IndiceEconomico indiceEmpresa, Boolean alteraPreLancamento, List<Romaneio> romaneios) throws AntaraException {

		return save(notaCliente, tituloReceber, tituloNotaClienteADeletar, listTitulosPagarADeletar, listValoresFluxosADeletar, indiceEmpresa, alteraPreLancamento, romaneios, true);

	}

	
	/**
	 * Main save pipeline. Validation runs before any write; then order movements are detached,
	 * beneficiamento stock data is generated, old titles and commission records are removed and
	 * the new ones saved, pre-entries are rebuilt, quantities converted and the invoice saved,
	 * after which order movements, romaneios, commissions, notifications and beneficiamento items
	 * follow.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente save(NotaCliente notaCliente, TituloReceber tituloReceber, TituloNotaCliente tituloNotaClienteADeletar, List<TituloPagar> listTitulosPagarADeletar,
			List<ValorFluxo> listValoresFluxosADeletar, IndiceEconomico indiceEmpresa, Boolean alteraPreLancamento, List<Romaneio> romaneios, boolean encerraPedidos) throws AntaraException {
		try {

			// Object-level validation of the invoice runs first, so no later step sees an invoice
			// it rejects.
			ValidadorNotaCliente validador = new ValidadorNotaCliente();
			validador.valida(notaCliente);

			/*Valida limite vencido*/
			validacaoLimiteVencidoService.validateLimiteVencido(notaCliente);

			/*Valida Limite de Credito*/
			try {
				validacaoValorLimiteService.validaCreditoCliente(notaCliente, indiceEmpresa);
			} catch (LimiteCreditoClienteException e) {
				if (e.bloquear()) {
					throw new BusinessRuleException(e.getLocalizedMessage());
				}
			}

			antaraValidationServerHandler.handleValidation(new NotaClienteSaveValidationStack(notaCliente));

			// Removendo os movimentos de pedido vinculados à nota cliente
			ControleMovimentoPedido controleMovimentoPedido = new ControleMovimentoPedido(dao, notaCliente);
			controleMovimentoPedido.removerMovimentosPedidos();

			// Beneficiamento stock indexers are generated before that stock builds its movements.
			geraIndexadoresEstoquesBeneficiamentos(notaCliente);
			geraMovimentosEstoqueBeneficiamentos(notaCliente);
			
			// Orphans of the invoice are deleted and flushed before the title deletes below.
			dao.deleteOrphansFirst(notaCliente);
			dao.flush();
			// deleteTituloFluxo must run before deleteTituloReceber: it collects the payables and
			// flows from the old title's graph, which deleteTituloReceber then removes.
			deleteTituloFluxo(notaCliente, tituloNotaClienteADeletar);
			deleteTituloReceber(tituloNotaClienteADeletar, notaCliente);
			// The new title is saved first, then every title linked to the invoice is saved again
			// with one history row per installment.
			saveTituloReceber(notaCliente, tituloReceber, indiceEmpresa);
			saveTituloNotaClienteHistorico(notaCliente);

			// Any installment whose value is exactly 0.0 aborts the save with a business error.
			validaTitulosZerados(notaCliente);

			// When pre-entries are regenerated, each item's current origin is detached and
			// remembered; saveOrigemPreLancamento gives every item the same origin, so the
			// remembered one is that shared origin.
			OrigemPreLancamento origemExcluir = null;
			if (alteraPreLancamento) {
				for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
					if (itemNotaCliente.getOrigemPreLancamento() != null) {
						origemExcluir = itemNotaCliente.getOrigemPreLancamento();
						itemNotaCliente.setOrigemPreLancamento(null);
					}
				}
			}

			// Gerando os históricos de pre-lancamentos automáticos
			saveOrigemPreLancamento(notaCliente, alteraPreLancamento);

			// The old origin is deleted only after the new one is saved and only if it has an id;
			// it is reloaded by id instead of deleting the detached instance.
			if (origemExcluir != null && origemExcluir.getIdOrigemPreLancamento() != null) {
				origemPreLancamentoBO.delete(dao.get(OrigemPreLancamento.class, origemExcluir.getIdOrigemPreLancamento()));
			}

			/*
			 * Seta a data de criacao da nota somente na primeira vez que ela for salva
			 */
			if (notaCliente.getIdNotaCliente() == null) {
				notaCliente.setDtCriacao(new LocalDateTime());
			}

			
			// Taxable quantities are converted right before dao.save, so the saved invoice carries
			// the converted values.
			new QuantidadeTributavelFactory(fatorConversaoBO).create(notaCliente).convert();
			
		    dao.save(notaCliente);
			// The order movements removed at the start are saved back now that the invoice is
			// saved.
			controleMovimentoPedido.salvarMovimentosPedidos();
			
			// Flushed before the secondary order movements are updated and romaneios linked.
			dao.flush();
			notaClienteMovimentoPedidoService.updateMovimentosPedidosOutros(notaCliente);

			vinculaRomaneioNotaCliente(notaCliente, romaneios);
			
			NotaClienteAssembler.assembleNotaCliente(dao, notaCliente);
			
			// verificaPedido is called per movement so that all movements, across every item,
			// referring to the same order item id end up holding one instance before
			// saveMvtoPedidoNota runs on them.
			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				if (itemNotaCliente.getMovimentosPedidos() != null) {
					for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
						verificaPedido(notaCliente, movimentoPedido.getItemPedido());
					}
				}
			}
			
			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				if (itemNotaCliente.getMovimentosPedidos() != null) {
					for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
						// Movement type '5' is passed as a flag to saveMvtoPedidoNota together
						// with encerraPedidos and the owning item.
						movimentoPedidoBO.saveMvtoPedidoNota(movimentoPedido, "5".equals(movimentoPedido.getDmTipoMovimentoPedido()), encerraPedidos, itemNotaCliente);
					}
				}
			}
		

			// Caller-supplied payables and flows are deleted only after the invoice and its
			// movements are saved.
			if (listTitulosPagarADeletar != null && listTitulosPagarADeletar.size() > 0) {
				for (TituloPagar tituloPagar : listTitulosPagarADeletar) {
					dao.delete(tituloPagar);
				}
			}
			if (listValoresFluxosADeletar != null && listValoresFluxosADeletar.size() > 0) {
				for (ValorFluxo valorFluxo : listValoresFluxosADeletar) {
					dao.delete(valorFluxo);
				}
			}

			dao.flush(); // force pra pegar o que acabou de ser lançado

			// Commission receivable titles are generated from the state flushed just above.
			notaClienteTituloReceberComissaoRepresentanteFacade.geraTituloReceberComissoes(notaCliente);
			dao.flush(); //Não remover força flush para garantir que os titulos serão gerados

			// Divergences between invoice and orders are notified after all the invoice writes.
			notificacaoDivergenciasNotaPedidoService.notifica(notaCliente);

			updateItemBeneficiamento(notaCliente);
			
			// Runs last: for a non-NF-e invoice any fiscal output is detached and deleted.
			deletaNotaFiscalSaida(notaCliente);
			
			return notaCliente;

		} catch (AntaraException e) {
			// Only AntaraException is caught, printed and rethrown unchanged; other exceptions
			// propagate without this handler.
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * The invoice reference is cleared, saved and flushed before deleting the fiscal output, so no
	 * row still points at it when it goes; NF-e invoices keep theirs.
	 */
	private void deletaNotaFiscalSaida(NotaCliente notaCliente) {
		NotaFiscalSaida notaFiscalSaida = notaCliente.getNotaFiscalSaida();
		if(!notaCliente.isNFe() && notaFiscalSaida != null){
			notaCliente.setNotaFiscalSaida(null);
			dao.save(notaCliente);
	    	dao.flush();
			notaFiscalBO.deleteOld(notaFiscalSaida);
		}
	}

	// Gera o indexador para o estoque de beneficiamento
	private void geraIndexadoresEstoquesBeneficiamentos(NotaCliente notaCliente) {
		// Called for every item, with or without beneficiamento stock; the service decides what to
		// generate.
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			estoqueBeneficiamentoIdxService.geraEstoqueBeneficiamentoIdx(itemNotaCliente);
		}
	}
	
	/**
	 * Only items with beneficiamento stock are passed on, and each stock row builds its own
	 * movements.
	 */
	private void geraMovimentosEstoqueBeneficiamentos(NotaCliente notaCliente) {
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if(CollectionsUtil.isNotEmpty(itemNotaCliente.getEstoquesBeneficiamentos())){
				gerarMovimentoEstoqueBeneficiamentoPorItemNota(itemNotaCliente);
			}
		}
	}
	
	private void gerarMovimentoEstoqueBeneficiamentoPorItemNota(ItemNotaCliente itemNotaCliente) {
		for(EstoqueBeneficiamento estoqueBeneficiamento : itemNotaCliente.getEstoquesBeneficiamentos()){
			estoqueBeneficiamento.gerarMovimentosEstoquesBeneficiamentos();
		}
	}

	/**
	 * Beneficiamento items are updated from the saved invoice as the second-to-last step of save.
	 */
	private void updateItemBeneficiamento(NotaCliente notaCliente) {
		beneficiamentoService.updateItemBeneficiamento(notaCliente);
	}

    /**
     * Builds one pre-entry origin for the whole invoice in saveOrigemPreLancamento.
     */
    @Resource
    private OrigemPreLancamentoNotaClienteBuilder origemPreLancamentoNotaClienteBuilder;

    /**
     * Posts stock for the issuing paths and reverses it on cancellation.
     */
    @Resource
    private EstoqueBO estoqueBO;

    @Resource
    private EventoFinanceiroBO eventoFinanceiroBO;

    /**
     * Recalculates managerial billing information on issue, effectivation, cancellation and in
     * marretaInformacoesGerenciais.
     */
    @Resource
    private InformacaoGerencialBO informacaoGerencialBO;

    /**
     * Validates and effectivates accounting origins and removes or annuls pre-entries on
     * cancellation.
     */
    @Resource
    private SistemaOrigemPreLancamentoService sistemOrigemPreLancamentoService;

    @Resource
    private NotaSaidaEscritaBO notaSaidaEscritaBO;

    /**
     * Named bean used by saveNFe and the five-argument save, separate from parametroVendaServer,
     * which the other paths read.
     */
    @Resource(name = "ParametroVendaBO")
    private ParametroVendaBO parametroVendaBO;

    @Resource
    private TituloReceberBO tituloReceberBO;

    @Resource
    private SerieNotaFiscalBO serieNotaFiscalBO;

    @Resource
    private HistoricoTituloDao historicoTituloDAO;

    @Resource
    private ParametroRomaneioBO parametroRomaneioBO;

    /**
     * Deletes the replaced receivable title in deleteTituloReceber.
     */
    @Resource
    private TituloParcelaReceberEstornos tituloParcelaRecEstornos;

    /**
     * Builds the Documento from an invoice; processadorDocumento then generates or cancels it.
     */
    @Resource
    private DocumentoService documentoService;

    @Resource
    private ProcessadorDocumento processadorDocumento;

    @Resource
    private TituloReceberService tituloReceberService;

    @Resource
    private MovimentoComissaoEfetivacaoNFeFacade movimentoComissaoEfetivacaoNFeFacade;

    /**
     * Numbers the titles of an invoice during issue, before atualizarNumeracaoTitulo runs.
     */
    @Resource
    protected NumeracaoTituloNotasClienteUpdater numeracaoTituloNotasClienteUpdater;

    /**
     * Deletes the old receivable only for an already persisted invoice, and only when some current
     * title link has a different id from the one to delete. Links 7 and 9 with link 7 to delete: 9
     * differs, so it is deleted; a single link 7: nothing is deleted; no links: nothing either.
     */
    private void deleteTituloReceber(TituloNotaCliente tituloNotaClienteADeletar, NotaCliente notaCliente) {
        if (tituloNotaClienteADeletar != null && tituloNotaClienteADeletar.getTituloReceber() != null
                && notaCliente.getIdNotaCliente() != null) {
            boolean tituloNotaClienteAlterado = false;
            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                if (tituloNotaClienteADeletar.getIdTituloNotaCliente() != null
                        && !tituloNotaClienteADeletar.getIdTituloNotaCliente().equals(tituloNotaCliente.getIdTituloNotaCliente())) {
                    tituloNotaClienteAlterado = true;
                }
            }

            if (tituloNotaClienteAlterado) {
                // The title is reloaded by id, its history removed, and then the reversal service
                // deletes it.
                TituloReceber tituloReceber = this.dao.load(TituloReceber.class, tituloNotaClienteADeletar.getTituloReceber().getIdTituloReceber());
                this.tituloReceberBO.deletaHistoricoTitulo(tituloReceber);
                this.tituloParcelaRecEstornos.excluiTituloReceber(tituloReceber);
            }
        }
    }

    /**
     * Links each given romaneio to the invoice, setting its situation to '3' when the sales
     * parameter allows status changes; an empty or null list does nothing.
     */
    private void vinculaRomaneioNotaCliente(NotaCliente notaCliente, List<Romaneio> romaneios) {
        if (CollectionsUtil.isNotEmpty(romaneios)) {
            for (Romaneio romaneio : romaneios) {
                if (SimNao.SIM.equals(this.parametroVendaServer.get(notaCliente.getEmpresa()).getDmFaturamentoAlteraSituacaoRomaneio())) {
                    romaneio.setDmSituacao("3");
                }

                // Every link of the romaneio, not only the new one, is saved after the romaneio
                // itself.
                romaneio.addNotaCliente(notaCliente);
                dao.save(romaneio);

                for (RomaneioNotaCliente romaneioNotaCliente : romaneio.getRomaneiosNotasClientes()) {
                    dao.save(romaneioNotaCliente);
                }
            }

        }

    }

    /**
     * Every title linked to the invoice is saved and gets one history row per installment.
     */
    private void saveTituloNotaClienteHistorico(NotaCliente notaCliente) {
        if (notaCliente.getTitulosNotasClientes() != null && notaCliente.getTitulosNotasClientes().size() > 0) {
            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                dao.save(tituloNotaCliente.getTituloReceber());
                geraHistoricoTitulo(tituloNotaCliente.getTituloReceber());
            }
        }
    }


    /**
     * Gathers the old title's payables and flows first, then clears history and orphans of every
     * current title, then deletes the gathered payables and then the flows, flushing after each
     * group so the deletes reach the database in that order.
     */
    private void deleteTituloFluxo(NotaCliente notaCliente, TituloNotaCliente tituloNotaClienteADeletar) {

        List<TituloPagar> titulosDeletar = null;
        List<ValorFluxo> fluxosDeletar = null;

        if (tituloNotaClienteADeletar != null) {
            titulosDeletar = this.getTitulosPagar(tituloNotaClienteADeletar.getTituloReceber());
            fluxosDeletar = this.getValoresFluxos(tituloNotaClienteADeletar.getTituloReceber());
        }

        if (notaCliente.getTitulosNotasClientes() != null && notaCliente.getTitulosNotasClientes().size() > 0) {
            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                this.tituloReceberBO.deletaHistoricoTitulo(tituloNotaCliente.getTituloReceber());
                this.dao.deleteOrphansFirst(tituloNotaCliente.getTituloReceber());
            }
            this.dao.flush();
        }

        if (titulosDeletar != null) {
            for (TituloPagar tituloPagar : titulosDeletar) {
                this.dao.deleteOrphansFirst(tituloPagar);
            }
        }
        this.dao.flush();
        if (fluxosDeletar != null) {
            for (ValorFluxo valorFluxo : fluxosDeletar) {
                this.dao.deleteOrphansFirst(valorFluxo);
            }
        }

        this.dao.flush();
    }

    /**
     * Commission payables and flows are generated by verificaTitulo before the title is saved, and
     * the title is tagged as originating from an invoice; a null title does nothing.
     */
    private void saveTituloReceber(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEmpresa) {
        if (tituloReceber != null) {
            this.verificaTitulo(tituloReceber, notaCliente);
            tituloReceber.setDmTipoOrigem(TipoOrigemTituloReceber.NOTA);
            this.tituloReceberService.saveTituloReceber(notaCliente, tituloReceber);
        }
    }

    /**
     * When regenerating, one origin is built for the invoice and assigned to every item, even when
     * the builder returns null, which leaves all items without an origin.
     */
    private void saveOrigemPreLancamento(NotaCliente notaCliente, Boolean alteraPreLancamento) {
        if (alteraPreLancamento) {
            OrigemPreLancamento origemPreLancamento = this.origemPreLancamentoNotaClienteBuilder.build(notaCliente);
            if (origemPreLancamento != null) {
                this.origemPreLancamentoBO.save(origemPreLancamento);
            }
            for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
                itemNotaCliente.setOrigemPreLancamento(origemPreLancamento);
            }
        }
    }

    /**
     * Double.equals is used, so only an installment value of exactly 0.0 fails.
     */
    private void validaTitulosZerados(NotaCliente notaCliente) {
        if (notaCliente.getTitulosNotasClientes() != null) {
            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                for (TituloParcelaReceber tituloParcelaReceber : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()) {
                    if (tituloParcelaReceber.getVlTitulo().equals(new Double(0))) {
                        throw new BusinessRuleException("TITULO_NAO_PODE_CONTER_PARCELAS_COM_VALOR_ZERADO", true);
                    }
                }
            }
        }
    }

    /**
     * Before writing history, each installment with a financial event takes that event's
     * destination account, with the event reloaded through eventoFinanceiroBO.
     */
    private void geraHistoricoTitulo(TituloReceber titulo) {
        EventoFinanceiro evento;
        for (TituloParcelaReceber parcelaBanco : titulo.getTitulosParcelasReceber()) {

            if (parcelaBanco.getEventoFinanceiro() != null) {
                evento = eventoFinanceiroBO.get(parcelaBanco.getEventoFinanceiro().getIdEventoFinanceiro());

                if (evento != null) {
                    parcelaBanco.setContaFluxo(evento.getContaFluxoDestino());
                }

            }

            this.saveHistoricoTitulo(parcelaBanco);

        }

    }

    /**
     * The history row copies portador, flow account and user from the installment, is typed as
     * receivable and is dated today.
     */
    private void saveHistoricoTitulo(TituloParcelaReceber parcela) {
        HistoricoTitulo historico = new HistoricoTitulo();
        historico.setDmTipoTitulo(TipoTituloEnum.RECEBER);
        historico.setTituloParcelaReceber(parcela);
        historico.setObsHistoricoTitulo("Nota Cliente - 458");
        historico.setPortador(parcela.getPortador());
        historico.setContaFluxo(parcela.getContaFluxo());
        historico.setUsuarioStamp(parcela.getUsuarioStamp());
        historico.setDtHistoricoTitulo(new LocalDate());

        this.historicoTituloDAO.saveHistoricoTitulo(historico);
    }

    /**
     * Points every movement whose order item has the same id at the given instance, across all
     * items of the invoice.
     */
    private void verificaPedido(NotaCliente notaCliente, ItemPedido itemPedido) {
        for (ItemNotaCliente itemNota : notaCliente.getItensNotasClientes()) {
            for (MovimentoPedido movimento : itemNota.getMovimentosPedidos()) {
                if (movimento.getItemPedido().getIdItemPedido().equals(itemPedido.getIdItemPedido())) {
                    movimento.setItemPedido(itemPedido);
                }
            }
        }
    }

    /**
     * Issues an NF-e: checks accounting, normalizes carrier and complement person references, adds
     * item-order observations, numbers invoice and titles, sets the issue date, posts stock, saves
     * NFS stock movements and the invoice and triggers document generation. usuarioStamp,
     * indiceEmpresa and cdEmpresaLogada are not read.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public NotaCliente saveNFe(NotaCliente notaCliente, String usuarioStamp, LocalDate dtEmissao, IndiceEconomico indiceEmpresa, Integer cdEmpresaLogada) throws AntaraException {
        // Aborts with the service's message when it reports an already effective accounting origin
        // for this invoice; a null or empty message lets issue continue.
        verificaContabilidade(notaCliente);
        this.atualizarPessoaTransportadora(notaCliente);
        this.atualizaComplementoPessoa(notaCliente);
        ParametroVenda parametroVenda = this.parametroVendaBO.get(notaCliente.getEmpresa());

        GeradorObservacaoNotaClienteConformeItemPedido gerador = new GeradorObservacaoNotaClienteConformeItemPedido(parametroVenda.getAdicionaObservacaoItemPedido());
        gerador.updateObservacoes(notaCliente);
        // The invoice number is set before the title numbering updater runs.
        this.numeraNFe(notaCliente);
        this.numeracaoTituloNotasClienteUpdater.updateNumeracaoTitulo(notaCliente, this.parametroVendaBO.get(notaCliente.getEmpresa()));
        notaCliente.setDtEmissao(dtEmissao);
        // The invoice is evicted before the document is built and stock is posted, and saved again
        // with dao.save afterwards.
        dao.evict(notaCliente);
        Documento documento = this.documentoService.getDocumentoFrom(notaCliente);

        // The stock posting uses the invoice number as text, which numeraNFe has just ensured is
        // set.
        estoqueBO.processaMovimento(notaCliente, notaCliente.getNrNotaFiscalCliente().toString(), "02", "N", documento);

        // The inherited save is called with each item's list of NFS stock movements.
        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            save(item.getMovimentosEstoquesNFS());
        }

        dao.flush();
        dao.save(notaCliente);
        dao.flush();
        // Document generation is triggered only after the invoice is saved and flushed.
        this.processadorDocumento.processarGeracao(documento);
        return notaCliente;
    }

    private void verificaContabilidade(NotaCliente notaCliente) {
        String validaContabilidade = sistemOrigemPreLancamentoService.validaOrigemEfetivadaNotaCliente(notaCliente.getIdNotaCliente(), notaCliente.getIndiceEconomico());
        if (validaContabilidade != null && !"".equals(validaContabilidade)) {
            throw new BusinessRuleException(validaContabilidade, false);
        }
    }

    /**
     * Effectivates an invoice by id: normalizes person references, effectivates pre-entries and
     * titles, writes fiscal bookkeeping, processes beneficiamentos, updates managerial info, moves
     * commissions and saves. Non-Antara exceptions are printed and wrapped in SystemException.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void efetivaNFe(Integer idNotaCliente, String usuarioStamp, LocalDate dtEmissao, IndiceEconomico indiceEmpresa) {
        try {
            NotaCliente notaCliente = dao.load(NotaCliente.class, idNotaCliente);

            // When carrier and customer share a person code, the carrier reference is replaced
            // with the customer instance so both point at one object;
            // atualizarPessoaTransportadora applies the same rule.
            if (notaCliente.getPessoaTransportadora() != null && notaCliente.getPessoa().getCdPessoa().intValue() == notaCliente.getPessoaTransportadora().getCdPessoa().intValue()) {
                notaCliente.setPessoaTransportadora(notaCliente.getPessoa());
            }

            if (notaCliente.getPessoa().getComplementoPessoa() != null && notaCliente.getPessoa().getComplementoPessoa().getPessoa() != null) {
                if (notaCliente.getPessoa().getCdPessoa().intValue() == notaCliente.getPessoa().getComplementoPessoa().getPessoa().getCdPessoa().intValue()) {
                    notaCliente.getPessoa().getComplementoPessoa().setPessoa(notaCliente.getPessoa());
                }
            }

            // Pre-entries are effectivated before titles are renumbered, the same order the
            // five-argument save uses.
            atualizarPreLanctoContabil(notaCliente, indiceEmpresa);
            atualizarNumeracaoTitulo(notaCliente);
            this.notaSaidaEscritaBO.gerarEscrita(notaCliente);
            this.processaBeneficiamentos(notaCliente);

            informacaoGerencialBO.atualizaInformacoesGerenciaisFaturamento(notaCliente);

            // Flushed before commissions are moved, and the invoice is saved and flushed again
            // afterwards.
            this.dao.flush();

            this.movimentoComissaoEfetivacaoNFeFacade.movimentarComissao(notaCliente);
            this.dao.save(notaCliente);
            this.dao.flush();

        } catch (AntaraException antaraException) {
            antaraException.printStackTrace();
            throw antaraException;
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new SystemException(exception);
        }
    }

    /**
     * Issuing path that reloads the invoice with get, numbers it from its series counter,
     * renumbers items, effectivates pre-entries and titles, posts stock only under invoice-based
     * order settlement, writes fiscal bookkeeping, processes beneficiamentos, moves commissions
     * and generates the document.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public NotaCliente save(NotaCliente notaCliente, String usuarioStamp, LocalDate dtEmissao, IndiceEconomico indiceEmpresa, Integer cdEmpresaLogada) throws AntaraException {

        // The passed invoice is only used for its id; all work runs on the freshly loaded graph,
        // which is also what is returned.
        notaCliente = get(notaCliente.getIdNotaCliente());
        Documento documento = this.documentoService.getDocumentoFrom(notaCliente);
        this.atualizarPessoaTransportadora(notaCliente);
        this.atualizaComplementoPessoa(notaCliente);
        // The series counter is advanced in memory here and saved only after the invoice.
        SerieNotaFiscal serieNotaFiscal = atribuiNumeroParaNota(notaCliente);
        atualizaSeqItens(notaCliente);
        atualizarPreLanctoContabil(notaCliente, indiceEmpresa);
        this.numeracaoTituloNotasClienteUpdater.updateNumeracaoTitulo(notaCliente, this.parametroVendaBO.get(notaCliente.getEmpresa()));
        atualizarNumeracaoTitulo(notaCliente);
        notaCliente.setDtEmissao(dtEmissao);
        dao.evict(notaCliente);

        ParametroRomaneio parametroRomaneio = this.parametroRomaneioBO.get(notaCliente.getEmpresa());
        // Stock is posted only when the romaneio parameter's order settlement mode is
        // BAIXA_POR_NOTA_CLIENTE.
        if (TipoBaixaPedido.BAIXA_POR_NOTA_CLIENTE.equals(parametroRomaneio.getDmBaixaPedido())) {
            estoqueBO.processaMovimento(notaCliente, notaCliente.getNrNotaFiscalCliente().toString(), "02", "N", documento);
        }

        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            save(item.getMovimentosEstoquesNFS());
        }
        dao.save(notaCliente);
        this.notaSaidaEscritaBO.gerarEscrita(notaCliente);
        dao.save(serieNotaFiscal);

        // Beneficiamentos and return movements are processed as in processaBeneficiamentos, after
        // the bookkeeping is written.
        if (notaCliente.getBeneficiamentos() != null && notaCliente.getBeneficiamentos().size() > 0) {

            beneficiamentoBO.efetivaBeneficiamentoEmTerceiros(notaCliente.getBeneficiamentos());
        }

        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (itemNotaCliente.getMovimentosBeneficiamentosRetorno() != null && itemNotaCliente.getMovimentosBeneficiamentosRetorno().size() > 0) {
                beneficiamentoBO.retornaBeneficiamentosDeTerceiros(this.dao, itemNotaCliente.getMovimentosBeneficiamentosRetorno());
            }

        }

        informacaoGerencialBO.atualizaInformacoesGerenciaisFaturamento(notaCliente);
        this.dao.flush();
        this.dao.save(notaCliente);
        this.dao.flush();
        this.movimentoComissaoEfetivacaoNFeFacade.movimentarComissao(notaCliente);

        this.processadorDocumento.processarGeracao(documento);

        return notaCliente;
    }

    /**
     * Sorts the items by their current sequence and renumbers them 1..n, closing gaps: sequences
     * 2, 5, 9 become 1, 2, 3. Every item must have a sequence, and the item list must be sortable
     * in place.
     */
    private void atualizaSeqItens(NotaCliente notaCliente) {
        Collections.sort(notaCliente.getItensNotasClientes(), new Comparator<ItemNotaCliente>() {

            @Override
            public int compare(ItemNotaCliente itemA, ItemNotaCliente itemB) {


                return itemA.getSqItemNotaCliente().compareTo(itemB.getSqItemNotaCliente());
            }
        });

        int seq = 0;
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

            seq++;
            itemNotaCliente.setSqItemNotaCliente(seq);

        }
    }

    /**
     * Effectivates the invoice's beneficiamentos in third parties when it has any, then returns
     * the beneficiamentos of every item with return movements.
     */
    public void processaBeneficiamentos(NotaCliente notaCliente) {
        if (notaCliente.getBeneficiamentos() != null && notaCliente.getBeneficiamentos().size() > 0) {
            beneficiamentoBO.efetivaBeneficiamentoEmTerceiros(notaCliente.getBeneficiamentos());
        }

        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (itemNotaCliente.getMovimentosBeneficiamentosRetorno() != null && itemNotaCliente.getMovimentosBeneficiamentosRetorno().size() > 0) {
                beneficiamentoBO.retornaBeneficiamentosDeTerceiros(this.dao, itemNotaCliente.getMovimentosBeneficiamentosRetorno());
            }

        }
    }

    /**
     * Takes the series' next number only when the invoice has none, then advances the counter:
     * next 101 gives the invoice 101 and leaves 102. The situation becomes '1' either way and the
     * series is saved even when unchanged.
     */
    public void numeraNotaCliente(NotaCliente notaCliente) {

        SerieNotaFiscal serieNotaFiscal = notaCliente.getSerieNotaFiscal();
        Integer numero = serieNotaFiscal.getNrProximoNumero();
        notaCliente.setDmSituacao("1");

        if (notaCliente.getNrNotaFiscalCliente() == null) {
            serieNotaFiscal.setNrProximoNumero(new Integer(numero + 1));
            notaCliente.setNrNotaFiscalCliente(numero);
        }

        dao.save(serieNotaFiscal);
    }

    /**
     * Unlike numeraNotaCliente, the number comes from serieNotaFiscalBO.getNumeracaoDisponivel and
     * the counter is not touched here; the series is still saved.
     */
    public void numeraNFe(NotaCliente notaCliente) throws BusinessRuleException {

        SerieNotaFiscal serieNotaFiscal = notaCliente.getSerieNotaFiscal();
        notaCliente.setDmSituacao("1");

        if (notaCliente.naoPossuiNrNotaFiscalCliente()) {
            notaCliente.setNrNotaFiscalCliente(serieNotaFiscalBO.getNumeracaoDisponivel(serieNotaFiscal));
        }
        dao.save(serieNotaFiscal);
    }

    /**
     * Same rule as numeraNotaCliente but returns the series unsaved so the caller saves it after
     * the invoice.
     */
    private SerieNotaFiscal atribuiNumeroParaNota(NotaCliente notaCliente) {
        SerieNotaFiscal serieNotaFiscal = notaCliente.getSerieNotaFiscal();
        Integer numero = serieNotaFiscal.getNrProximoNumero();
        notaCliente.setDmSituacao("1");

        if (notaCliente.getNrNotaFiscalCliente() == null) {
            serieNotaFiscal.setNrProximoNumero(new Integer(numero + 1));
            notaCliente.setNrNotaFiscalCliente(numero);
        }

        return serieNotaFiscal;
    }

    /**
     * When the customer's complement points at a person with the same code, it is repointed at the
     * customer instance itself.
     */
    private void atualizaComplementoPessoa(NotaCliente notaCliente) {
        if (notaCliente.getPessoa().getComplementoPessoa() != null && notaCliente.getPessoa().getComplementoPessoa().getPessoa() != null) {
            if (notaCliente.getPessoa().getCdPessoa().intValue() == notaCliente.getPessoa().getComplementoPessoa().getPessoa().getCdPessoa().intValue()) {
                notaCliente.getPessoa().getComplementoPessoa().setPessoa(notaCliente.getPessoa());
            }
        }
    }

    private void atualizarPessoaTransportadora(NotaCliente notaCliente) {
        if (notaCliente.getPessoaTransportadora() != null && notaCliente.getPessoa().getCdPessoa().intValue() == notaCliente.getPessoaTransportadora().getCdPessoa().intValue()) {
            notaCliente.setPessoaTransportadora(notaCliente.getPessoa());
        }
    }

	/**
	 * Supplies the company index and dated index values for the indexer builders and the
	 * managerial-info recalculations.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Lists the company's index parameters; each create*Idx method builds one row per parameter.
	 */
	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * Updates beneficiamento items after an invoice delete.
	 */
	@Resource
	private AtualizadorRetornoBeneficiamento atualizadorRetornoBeneficiamento;

	/**
	 * Removes, reverses, cancels or nullifies the pre-entries described by the definition DTO in
	 * delete.
	 */
	@Resource(name = "origemPreLancamentoFacade")
	protected OrigemPreLancamentoFacadeInterface origemPreLancamentoInterface;

	/**
	 * Triangular links and fiscal events are deleted through these DAOs before an invoice is
	 * removed.
	 */
	@Resource
	private VinculoNotaClienteTriangularDAO vinculoNotaClienteTriangularDAO;

	@Resource
	private EventoNotaFiscalDAO eventoNotaFiscalDAO;

	/**
	 * Metodo utilizado para atualizar os prelanctos depois do cálculo e o dmSit
	 * para nao precisar recalcular
	 *
	 * @param notaCliente
	 * @param indiceEmpresa
	 * @throws AntaraException
	 */
	private void atualizarPreLanctoContabil(NotaCliente notaCliente, IndiceEconomico indiceEmpresa) throws AntaraException {
		// Only the first item that has an origin is processed (the loop breaks after it);
		// saveOrigemPreLancamento gives all items the same origin.
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (itemNotaCliente.getOrigemPreLancamento() == null) {
				continue;
			}
			dao.initialize(itemNotaCliente.getOrigemPreLancamento());
			OrigemPreLancamento origemPreLancamento = itemNotaCliente.getOrigemPreLancamento();
			origemPreLancamento.setDmNotaLiberada("S");

			for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
				// Each pre-entry's effective flag is updated for the company index before its
				// history text is rebuilt.
				sistemOrigemPreLancamentoService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, indiceEmpresa);

				// The history text is rebuilt only when the standard history has a complement:
				// description, a space, then the assembled complement.
				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
					ComplementoHistoricoMontador cohiMontador = new ComplementoHistoricoMontador(itemNotaCliente, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico() + " " + cohiMontador.montaTexto());

					dao.save(preLancamentoContabil);
				}
			}

			// The origin becomes 'S' only when the service validates it as effective for the
			// company index, otherwise 'N'.
			origemPreLancamento.setDmLancamentoEfetivado(sistemOrigemPreLancamentoService.validaOrigemEfetivada(itemNotaCliente.getOrigemPreLancamento(), indiceEmpresa) ? "S" : "N");

			dao.save(origemPreLancamento);
		    dao.flush();
		    break;
		}
	}

	/**
	 * Atualizando a numeração do primeiro titulo com base no parametro de projeto
	 * comissão.
	 * @param notaCliente
	 */
	private void atualizarNumeracaoTitulo(NotaCliente notaCliente) throws AntaraException {

		parametroVendaServer.get(notaCliente.getEmpresa());

		// A null finance parameter raises the same business key verificaTitulo uses.
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa());

		if (parametroFinanceiro == null) {
			throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA", true);
		}

		// The company code is padded to two digits: 5 becomes "05", 12 stays "12".
		String cdEmpresa = StrUtil.lpad(notaCliente.getEmpresa().getCdEmpresa().toString(), 2, "0");

		if (notaCliente.getTitulosNotasClientes() != null && notaCliente.getTitulosNotasClientes().size() > 0) {
			// Only the first title link is renumbered and marked effective, with all its
			// installments.
			TituloNotaCliente tituloNotaCliente = notaCliente.getTitulosNotasClientes().get(0);
			TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
			tituloReceber.setDmLancamentoEfetivado("S");

			for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
				tituloParcelaReceber.setDmLancamentoEfetivado("S");
				for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
					if ((movimentoCliente.getMovimentosClientesComissoes() != null) && (movimentoCliente.getMovimentosClientesComissoes().size() > 0)) {
						for (MovimentoClienteComissao mvtoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {

							if ((mvtoClienteComissao.getMovimentosComissoesPagar() != null) && (mvtoClienteComissao.getMovimentosComissoesPagar().size() > 0)) {
								for (MovimentoComissaoPagar mvtoComissaoPagar : mvtoClienteComissao.getMovimentosComissoesPagar()) {
									TituloPagar tituloPagar = mvtoComissaoPagar.getTituloPagar();
									// The payable number is prefix plus receivable number plus
									// installment number, without the company code.
									tituloPagar.setNrTituloFornecedor(parametroFinanceiro.getTxPrefixoProjComissao() + tituloReceber.getNrTituloReceber() + tituloParcelaReceber.getNrParcelaReceber());
									tituloPagar.setDmLancamentoEfetivado("S");
									dao.save(tituloPagar);
								}
							}

							if ((mvtoClienteComissao.getMovimentosComissoesFluxos() != null) && (mvtoClienteComissao.getMovimentosComissoesFluxos().size() > 0)) {
								for (MovimentoComissaoFluxo mvtoComissaoFluxo : mvtoClienteComissao.getMovimentosComissoesFluxos()) {
									ValorFluxo valorFluxo = mvtoComissaoFluxo.getValorFluxo();
									// The flow document is prefix plus two-digit company plus
									// receivable number plus installment: "PC"+"05"+"123"+"01"
									// gives "PC0512301", replacing the number geraFluxoComissao
									// set.
									valorFluxo.setNrDocumento(parametroFinanceiro.getTxPrefixoProjComissao() + cdEmpresa + tituloReceber.getNrTituloReceber() + tituloParcelaReceber.getNrParcelaReceber());
									valorFluxo.setDmLancamentoEfetivado("S");
									dao.save(valorFluxo);
								}

							}
						}
					}
				}
			}
			dao.save(tituloReceber);
			dao.flush();
		}

	}

	/**
	 * Save without deletions or romaneios; AntaraException passes through and anything else
	 * becomes SystemException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaCliente save(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEconomico, Boolean alteraPreLancamento) throws AntaraException {
		try {
			notaCliente = this.save(notaCliente, tituloReceber, null, null, null, indiceEconomico, alteraPreLancamento);

			return notaCliente;
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Loads the invoice to find its first title and deletes through delete with empty flow and
	 * payable lists, so no commission payables or flows are deleted on this path; a null DTO does
	 * nothing.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void deleteNotaCliente(final OrigemPreLancamentoDefinitionDTO<NotaCliente> definitionDTO) {
		if (definitionDTO != null) {
			NotaCliente notaCliente = definitionDTO.getObject();

			NotaCliente notaClienteLoad = dao.load(NotaCliente.class, notaCliente.getIdNotaCliente());
			TituloReceber tituloReceber = null;
			List<ValorFluxo> valoresFluxos = new ArrayList<>();
			List<TituloPagar> titulosPagar = new ArrayList<>();

			if (CollectionsUtil.isNotEmpty(notaClienteLoad.getTitulosNotasClientes())) {
				TituloNotaCliente tituloNotaCliente = notaClienteLoad.getTitulosNotasClientes().get(0);
				tituloReceber = tituloNotaCliente.getTituloReceber();
			}

			this.delete(definitionDTO, tituloReceber, valoresFluxos, titulosPagar);
		}
	}

	/**
	 * Deletion order: per item, order movements and secondary order reopening; then order-item
	 * links, romaneio links, title history, triangular links, the invoice (flushed), its fiscal
	 * output, the title, flows and payables, and finally pre-entries and beneficiamento items.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete(final OrigemPreLancamentoDefinitionDTO<NotaCliente> definitionDTO, TituloReceber tituloReceber, List<ValorFluxo> valoresFluxos, List<TituloPagar> titulosPagar) throws AntaraException {
		try {
			NotaCliente notaCliente = definitionDTO.getObject();

			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				if ((itemNotaCliente.getMovimentosPedidos() != null) && (itemNotaCliente.getMovimentosPedidos().size() > 0)) {
					List<MovimentoPedido> movimentos = new ArrayList<>();
					for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
						movimentos.add(movimentoPedido);
						// Order items drop their invoice reference before their movements are
						// deleted and the item's list is cleared.
						movimentoPedido.getItemPedido().setNotaCliente(null);
					}

					movimentoPedidoBO.deleteMovimentos(movimentos);

					itemNotaCliente.setMovimentosPedidos(null);
				}
				this.reabrirPedidosOutros(itemNotaCliente);
			}

			this.excluirVinculoItemPedido(notaCliente);
			this.cancelaVinculoRomaneioRomaneioVolume(notaCliente);
			// History is cleared for the invoice's own getTituloReceber, while the tituloReceber
			// argument is what gets deleted below.
			tituloReceberBO.deletaHistoricoTitulo(notaCliente.getTituloReceber());
			vinculoNotaClienteTriangularDAO.deletaVinculosNota(notaCliente);

			dao.delete(notaCliente);
			dao.flush();

			if (notaCliente.getNotaFiscalSaida() != null) {
				dao.delete(notaCliente.getNotaFiscalSaida());
			}

			// The title is deleted and flushed before the given flows and payables.
			if (tituloReceber != null) {
				dao.delete(tituloReceber);
				dao.flush();

				for (ValorFluxo valorFluxo : valoresFluxos) {
					dao.delete(valorFluxo);
				}

				for (TituloPagar tituloPagar : titulosPagar) {
					dao.delete(tituloPagar);
				}
			}

			dao.flush();

			// Pre-entries are handled after all deletes are flushed.
			origemPreLancamentoInterface.deleteReverseCancelNullify(definitionDTO);

			atualizadorRetornoBeneficiamento.updateItemBeneficiamento(notaCliente);

			dao.flush();
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Three bulk HQL statements keyed on movements whose itemNotaClienteOutros is this item: order
	 * items and then orders in situation '1' go back to '0', and manually closed type '5'
	 * movements of those order items are deleted.
	 */
	private void reabrirPedidosOutros(ItemNotaCliente itemNotaCliente) {
		StringBuilder hql = new StringBuilder();
		hql.append(" update ItemPedido set dmSituacao = '0' where dmSituacao = '1' and id in ( ");
		hql.append(" \tselect itpe.id from ItemPedido itpe ");
		hql.append(" \tinner join itpe.movimentosPedidos mope ");
		hql.append(" \twhere mope.itemNotaClienteOutros.id = ? ");
		hql.append(" ) ");

		// Each statement binds only the item id as its single positional parameter.
		dao.update(hql.toString(), new Object[] { itemNotaCliente.getIdItemNotaCliente() });

		hql = new StringBuilder();
		hql.append(" update Pedido set dmSituacao = '0' where dmSituacao = '1' and id in ( ");
		hql.append(" \tselect itpe.pedido.id from ItemPedido itpe ");
		hql.append(" \tinner join itpe.movimentosPedidos mope ");
		hql.append(" \twhere mope.itemNotaClienteOutros.id = ? ");
		hql.append(" ) ");

		dao.update(hql.toString(), new Object[] { itemNotaCliente.getIdItemNotaCliente() });

		hql = new StringBuilder();
		hql.append(" delete from MovimentoPedido where dmTipoMovimentoPedido = '5' and dmEncerradoManualmente = 'S' and itemPedido.id in ( ");
		hql.append(" \tselect itpe.id from ItemPedido itpe ");
		hql.append(" \tinner join itpe.movimentosPedidos mope ");
		hql.append(" \twhere mope.itemNotaClienteOutros.id = ? ");
		hql.append(" ) ");

		dao.update(hql.toString(), new Object[] { itemNotaCliente.getIdItemNotaCliente() });
	}

	/**
	 * Bulk update that clears notaCliente on every order item pointing at this invoice, with the
	 * id written into the HQL text.
	 */
	private void excluirVinculoItemPedido(NotaCliente notaCliente) {
		dao.update("update ItemPedido set notaCliente = null where notaCliente.idNotaCliente = " + notaCliente.getIdNotaCliente());
	}

	/**
	 * Hard delete, allowed only for invoices in situation '9', the value cancelarNotaCliente sets
	 * on cancellation. Bookkeeping, fiscal output with transport, supplier-item links, romaneio
	 * and triangular links and fiscal events are removed before the invoice.
	 */
	@SuppressWarnings("deprecation")
	@AntaraTransactional
	public void deleteNotaCancelada(NotaCliente notaClienteCancelada) throws AntaraException {
		NotaCliente notaCliente = dao.load(NotaCliente.class, notaClienteCancelada.getIdNotaCliente());
		if (!"9".equals(notaCliente.getDmSituacao())) {
			throw new BusinessRuleException("A Nota deve estar cancelada");
		}

		for (NotaSaidaEscrita notaSaidaEscrita : notaCliente.getNotasSaidasEscritas()) {
			dao.delete(notaSaidaEscrita);
		}

		if (notaCliente.getNotaFiscalSaida() != null) {
			if (notaCliente.getNotaFiscalSaida().getNotaFiscalTransporte() != null) {
				dao.delete(notaCliente.getNotaFiscalSaida().getNotaFiscalTransporte());
			}
			// The transport deletion is flushed before the fiscal output it belongs to is deleted.
			dao.flush();

			dao.delete(notaCliente.getNotaFiscalSaida());
		}

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasFornecedoresClientes())) {
				for (ItemNotaFiscalFornecedorCliente itemNfFornecedorCliente : itemNotaCliente.getItensNotasFornecedoresClientes()) {
					dao.delete(itemNfFornecedorCliente);
				}
			}
		}

		this.cancelaVinculoRomaneioRomaneioVolume(notaCliente);
		vinculoNotaClienteTriangularDAO.deletaVinculosNota(notaCliente);
		eventoNotaFiscalDAO.deleteEventos(notaCliente.getNotaFiscalSaida());

		dao.delete(notaCliente);
	}

	/**
	 * Undoes romaneio links. With RomaneioNotaCliente links, a romaneio returns to '2' only when
	 * this invoice is its only one and the sales parameter allows status changes; otherwise each
	 * volume still pointing at this invoice is unlinked.
	 */
	private void cancelaVinculoRomaneioRomaneioVolume(NotaCliente notaCliente) {
		ParametroVenda parametroVenda = parametroVendaServer.get(notaCliente.getEmpresa());
		if (parametroVenda == null) {
			throw new BusinessRuleException("EMPRESA_NAO_POSSUI_PARAMETRO_VENDA", true);
		}

		boolean alteraSituacaoRomaneio = SimNao.SIM.equals(parametroVenda.getDmFaturamentoAlteraSituacaoRomaneio());

		// The volume branch runs only when the invoice has no RomaneioNotaCliente links.
		if ((notaCliente.getRomaneiosNotasClientes() != null) && (notaCliente.getRomaneiosNotasClientes().size() > 0)) {
			for (RomaneioNotaCliente romaneioNotaCliente : notaCliente.getRomaneiosNotasClientes()) {
				if (this.verificaRomaneioNotaCliente(romaneioNotaCliente)) {
					if (alteraSituacaoRomaneio) {
						romaneioNotaCliente.getRomaneio().setDmSituacao("2");
						dao.save(romaneioNotaCliente.getRomaneio());
					}
				}
			}
		}
		else if ((notaCliente.getRomaneiosVolumes() != null) && (notaCliente.getRomaneiosVolumes().size() > 0)) {
			// Only volumes still pointing at this invoice are cleared, each flushed so the count
			// for the next volume of the same romaneio sees it.
			for (RomaneioVolume romaneioVolume : notaCliente.getRomaneiosVolumes()) {
				if (notaCliente.getIdNotaCliente().equals(romaneioVolume.getNotaCliente().getIdNotaCliente())) {
					romaneioVolume.setNotaCliente(null);
					dao.save(romaneioVolume);
					dao.save(romaneioVolume.getRomaneioItem().getRomaneio());
					if (alteraSituacaoRomaneio) {
						this.verificaSituacaoRomaneio(romaneioVolume);
					}
					dao.flush();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
    private boolean verificaRomaneioNotaCliente(RomaneioNotaCliente romaneioNotaCliente) {
		dao.initialize(romaneioNotaCliente.getRomaneio().getRomaneiosNotasClientes());

		return (romaneioNotaCliente.getRomaneio().getRomaneiosNotasClientes().size() <= 1);
	}

	/**
	 * Counts other volumes of the same romaneio that still have an invoice: any left sets '6',
	 * none sets '2'. Volumes A, B, C with only C still invoiced: clearing A counts 1, so '6'.
	 */
	private void verificaSituacaoRomaneio(RomaneioVolume romaneioVolume) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select count(rv) ");
		hql.append(" from RomaneioVolume rv");
		hql.append(" inner join rv.romaneioItem ri ");
		hql.append(" inner join ri.romaneio ro ");
		hql.append(" where rv.idRomaneioVolume <> ? ");
		hql.append(" and   ro.idRomaneio = ? ");
		hql.append(" and   rv.notaCliente is not null ");

		Long count = (Long) dao.uniqueResult(hql.toString(), romaneioVolume.getIdRomaneioVolume(), romaneioVolume.getRomaneioItem().getRomaneio().getIdRomaneio());
		if ((count != null) && (count > 0)) {
			romaneioVolume.getRomaneioItem().getRomaneio().setDmSituacao("6");
		}
		else {
			romaneioVolume.getRomaneioItem().getRomaneio().setDmSituacao("2");
		}
	}

	/**
	 * One tax indexer per company index parameter at dtCotacao, with zero base and tax. The rate
	 * is 1 for the company's own index and the stored dated value for others; a null parameter
	 * list returns null.
	 */
	public List<NotaClienteImpostoIdx> createNotaClienteImpostoIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<NotaClienteImpostoIdx> result = null;

		if (list != null) {
			result = new ArrayList<>();
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				NotaClienteImpostoIdx notaClienteImpostoIdx = new NotaClienteImpostoIdx();
				notaClienteImpostoIdx.setParametroIndexador(parametroIndexador);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1);
				// indiceEconomicoBO.get(id) must find a value for that index and date, because its
				// rate is read without a check.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
				}
				notaClienteImpostoIdx.setVlIndEconomico(vlIndEconomico);
				notaClienteImpostoIdx.setVlBaseCalculo(new Double(0));
				notaClienteImpostoIdx.setVlImposto(new Double(0));
				result.add(notaClienteImpostoIdx);
			}
		}
		return result;
	}

	/**
	 * Este método cria uma lista de indexadores para a nota fiscal utilizando como data de Cotação
	 * o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<NotaClienteIdx>
	 * @throws AntaraException
	 */
	public List<NotaClienteIdx> createNotaClienteIdx(Empresa empresa,
			LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<NotaClienteIdx> result = null;

		// A null parameter list yields null, an empty one an empty list.
		if (list != null) {
			result = new ArrayList<NotaClienteIdx>();
			NotaClienteIdx notaClienteIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				notaClienteIdx = new NotaClienteIdx();
				notaClienteIdx.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteIdx.getParametroIndexador()
						.getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				notaClienteIdx.setVlIndEconomico(vlIndEconomico);

				// Every amount starts at zero; only the rate carries data.
				notaClienteIdx.setVlBaseVenda(new Double(0.00D));
				notaClienteIdx.setVlDescontoAcrescimo(new Double(0.00D));
				notaClienteIdx.setVlDescontoAcrescimoItem(new Double(0.00D));
				notaClienteIdx.setVlDespesasAcessorias(new Double(0.00D));
				notaClienteIdx.setVlFaturado(new Double(0.00D));
				notaClienteIdx.setVlFrete(new Double(0.00D));
				notaClienteIdx.setVlNota(new Double(0.00D));
				notaClienteIdx.setVlProduto(new Double(0.00D));
				notaClienteIdx.setVlSeguro(new Double(0.00D));
				notaClienteIdx.setVlServico(new Double(0.00D));

				result.add(notaClienteIdx);
			}

		}

		return result;

	}

	/**
	 * Este método cria uma lista de indexadores para o Movimento do Beneficiamento
	 * utilizando como data de Cotação o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<MovimentoBeneficiamentoIdx>
	 * @throws AntaraException
	 */
	public List<MovimentoBeneficiamentoIdx> createMovimentoBeneficiamentoIdx(
			Empresa empresa, LocalDate dtCotacao) throws AntaraException {

		// Same construction as createNotaClienteIdx, for beneficiamento movement indexers.
		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<MovimentoBeneficiamentoIdx> result = null;

		if (list != null) {
			result = new ArrayList<MovimentoBeneficiamentoIdx>();
			MovimentoBeneficiamentoIdx mvtoBeneficiamentoIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				mvtoBeneficiamentoIdx = new MovimentoBeneficiamentoIdx();
				mvtoBeneficiamentoIdx
						.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(mvtoBeneficiamentoIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				mvtoBeneficiamentoIdx.setVlIndEconomico(vlIndEconomico);
				// Movement and billed values start at zero.
				mvtoBeneficiamentoIdx.setVlMovimento(new Double(0.00D));
				mvtoBeneficiamentoIdx.setVlFaturado(new Double(0.00D));

				result.add(mvtoBeneficiamentoIdx);
			}
		}
		return result;
	}

	/**
	 * Este método cria uma lista de indexadores para os Itens da Nota Fiscal
	 * utilizando como data de Cotação o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<ItemNotaClienteIdx>
	 * @throws AntaraException
	 */
	public List<ItemNotaClienteIdx> createItemNotaClienteIdx(Empresa empresa,
			LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<ItemNotaClienteIdx> result = null;

		// Same construction for item indexers; a null parameter list returns null.
		if (list != null) {
			result = new ArrayList<ItemNotaClienteIdx>();
			ItemNotaClienteIdx itemNotaClienteIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				itemNotaClienteIdx = new ItemNotaClienteIdx();
				itemNotaClienteIdx.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemNotaClienteIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				itemNotaClienteIdx.setVlIndEconomico(vlIndEconomico);

				// Discount, expenses, freight, item, insurance, service and unit values start at
				// zero.
				itemNotaClienteIdx.setVlDescontoAcrescimo(new Double(0.00D));
				itemNotaClienteIdx.setVlDespesasAcessorias(new Double(0.00D));
				itemNotaClienteIdx.setVlFrete(new Double(0.00D));
				itemNotaClienteIdx.setVlItem(new Double(0.00D));
				itemNotaClienteIdx.setVlSeguro(new Double(0.00D));
				itemNotaClienteIdx.setVlServico(new Double(0.00D));
				itemNotaClienteIdx.setVlUnitario(new Double(0.00D));

				result.add(itemNotaClienteIdx);
			}

		}

		return result;

	}

	/**
	 * Este método cria uma lista de indexadores para os Itens de Imposto do Item
	 * da Nota Fiscal utilizando como data de Cotação o parâmetro dtCotacao
	 * passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<ItemNotaClienteImpostoIdx>
	 * @throws AntaraException
	 */
	public List<ItemNotaClienteImpostoIdx> createItemNotaClienteImpostoIdx(
			Empresa empresa, LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<ItemNotaClienteImpostoIdx> result = null;

		// Same construction for item tax indexers.
		if (list != null) {
			result = new ArrayList<ItemNotaClienteImpostoIdx>();
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				itemNotaClienteImpostoIdx = new ItemNotaClienteImpostoIdx();
				itemNotaClienteImpostoIdx
						.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemNotaClienteImpostoIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				itemNotaClienteImpostoIdx.setVlIndEconomico(vlIndEconomico);

				// Rate, base, tax and reduction percentage start at zero.
				itemNotaClienteImpostoIdx.setPeImposto(new Double(0.00D));
				itemNotaClienteImpostoIdx.setVlBaseCalculo(new Double(0.00D));
				itemNotaClienteImpostoIdx.setVlImposto(new Double(0.00D));
				itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0.00D));

				result.add(itemNotaClienteImpostoIdx);
			}

		}

		return result;

	}

	/**
	 * Este método cria uma lista de indexadores para os Itens da Comissão da Nota Fiscal
	 * utilizando como data de Cotação o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<NotaClienteComissaoIdx>
	 * @throws AntaraException
	 */
	public List<NotaClienteComissaoIdx> createNotaClienteComissaoIdx(
			Empresa empresa, LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<NotaClienteComissaoIdx> result = null;

		// Same construction for invoice commission indexers.
		if (list != null) {
			result = new ArrayList<NotaClienteComissaoIdx>();
			NotaClienteComissaoIdx notaClienteComissaoIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				notaClienteComissaoIdx = new NotaClienteComissaoIdx();
				notaClienteComissaoIdx.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteComissaoIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				notaClienteComissaoIdx.setVlIndEconomico(vlIndEconomico);

				// Commission base and amount start at zero.
				notaClienteComissaoIdx.setVlBaseComissao(new Double(0.00D));
				notaClienteComissaoIdx.setVlComissao(new Double(0.00D));

				result.add(notaClienteComissaoIdx);
			}

		}

		return result;

	}

	/**
	 * Este método cria uma lista de indexadores para os Itens da Comissão do Item da 
	 * Nota Fiscal utilizando como data de Cotação o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<ItemNfClienteComisIdx>
	 * @throws AntaraException
	 */
	public List<ItemNfClienteComisIdx> createItemNotaClienteComissaoIdx(
			Empresa empresa, LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<ItemNfClienteComisIdx> result = null;

		// Same construction for item commission indexers.
		if (list != null) {
			result = new ArrayList<ItemNfClienteComisIdx>();
			ItemNfClienteComisIdx itemNfClienteComisIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				itemNfClienteComisIdx = new ItemNfClienteComisIdx();
				itemNfClienteComisIdx.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemNfClienteComisIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				itemNfClienteComisIdx.setVlIndEconomico(vlIndEconomico);

				// Commission base and amount start at zero here as well.
				itemNfClienteComisIdx.setVlBaseComissao(new Double(0.00D));
				itemNfClienteComisIdx.setVlComissao(new Double(0.00D));

				result.add(itemNfClienteComisIdx);
			}

		}

		return result;

	}
	
	/**
	 * Finds the company's beneficiamento values whose skin-state range covers an item with this
	 * estadoPele and whose ICMS remittance rate equals a tax rate on that item; returns the first
	 * match with its indexers opened, or null when nothing matches.
	 */
	public ValorBeneficiamento getValorBeneficiamento(Integer cdEmpresa, DetalheCaracteristica estadoPele) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select vabe ");
		hql.append("from   ValorBeneficiamento       as vabe ");
		hql.append("      ,NotaCliente               as nota ");
		hql.append("      ,ItemNotaCliente           as item ");
		hql.append("      ,ItemNotaClienteImpostoIdx as inci ");

		hql.append("where  nota = item.notaCliente ");
		hql.append("and    item = inci.itemNotaCliente ");
		hql.append("and    item.estadoPele between vabe.estadoPeleInicial and vabe.estadoPeleFinal ");
		hql.append("and    inci.peImposto = vabe.peIcmsRemessa ");
		hql.append("and    nota.empresa.cdEmpresa = ? ");
		hql.append("and    vabe.empresa.cdEmpresa = ? ");
		hql.append("and    item.estadoPele.idDetalheCaracteristica = ? ");

		// cdEmpresa is bound twice: once for the invoice and once for the value table.
		params.add(cdEmpresa);
		params.add(cdEmpresa);
		params.add(estadoPele.getIdDetalheCaracteristica());

		List<ValorBeneficiamento> list = dao.query(hql.toString(), params.toArray());

		if (list != null && list.size() > 0) {

			for (ValorBeneficiamentoIdx idx : list.get(0).getValoresBeneficiamentosIdx()) {
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}

			return list.get(0);
		}

		return null;

	}

	/**
	 * Lookup HQL for invoices of the context company, fetch-joining series, kind, customer and the
	 * customer's addresses, representative data and complement; the named parameters are filled by
	 * dao.lookupQuery from the context.
	 */
	public List<NotaCliente> lookupQueryNotaCliente(final LookupContext context) throws AntaraException {

		final StringBuilder hql = new StringBuilder();

		hql.append("select nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join fetch nocl.serieNotaFiscal ");
		hql.append("inner join fetch nocl.especieNotaFiscal ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		hql.append("where nocl.empresa = :empresa ");

		if (context.getParameter("situacao") != null)
			hql.append(" and nocl.dmSituacao = :situacao ");

		if (context.getParameter("cliente") != null)
			hql.append(" and clie = :cliente ");

		// An identifier takes precedence over the free-text filter; with neither, no number
		// condition is added.
		if (context.getIdentifier() != null)
			hql.append(" and nocl.nrNotaFiscalCliente = :id ");
		else if (context.getFilter() != null)
			hql.append(" and nocl.nrNotaFiscalCliente like :filter ");

		List<NotaCliente> list = dao.lookupQuery(hql.toString(), context);

		for (NotaCliente notaCliente : list) {

			dao.initialize(notaCliente.getSerieNotaFiscal());
			dao.initialize(notaCliente.getEspecieNotaFiscal());
			dao.initialize(notaCliente.getPessoa());
		}

		return list;
	}

	/**
	 * Loads one item with its invoice, indexers, characteristics, units, customer, natureza and
	 * series; the natureza is dereferenced without a check.
	 */
	public ItemNotaCliente getItemNotaCliente(final Integer id) throws AntaraException {

		ItemNotaCliente itemNotaCliente = dao.load(ItemNotaCliente.class, id);

		dao.initialize(itemNotaCliente.getNotaCliente());
		dao.initialize(itemNotaCliente.getItensNotasClientesIdx());
		for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
			dao.initialize(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
		}

		// Item characteristics are opened only when set, while those of the production-order links
		// are passed without checks.
		if (itemNotaCliente.getArtigo() != null)
			this.initializeDetalhe(itemNotaCliente.getArtigo());
		if (itemNotaCliente.getCor() != null)
			this.initializeDetalhe(itemNotaCliente.getCor());
		if (itemNotaCliente.getClasse() != null)
			this.initializeDetalhe(itemNotaCliente.getClasse());
		if (itemNotaCliente.getTamanho() != null)
			this.initializeDetalhe(itemNotaCliente.getTamanho());

		dao.initialize(itemNotaCliente.getUnidadeMedida());
		dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
		dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
		dao.initialize(itemNotaCliente.getItemNatureza().getNaturezaOperacao());
		dao.initialize(itemNotaCliente.getNotaCliente().getSerieNotaFiscal());

		for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
			this.initializeDetalhe(itemNotaOrdemProducao.getClasse());
			this.initializeDetalhe(itemNotaOrdemProducao.getTamanho());
			this.initializeDetalhe(itemNotaOrdemProducao.getEstadoPele());
			this.initializeDetalhe(itemNotaOrdemProducao.getSubTipo());
			this.initializeDetalhe(itemNotaOrdemProducao.getTipoPelo());
		}

		return itemNotaCliente;

	}

	/**
	 * Returns the latest issue date of the company's invoices, or today when it has none.
	 */
	public LocalDate retornaMaxData(Empresa empresa) throws AntaraException {

		StringBuffer hql = new StringBuffer();

		hql.append("select max(nocl.dtEmissao) ");
		hql.append("from   NotaCliente as nocl ");

		hql.append("where nocl.empresa.cdEmpresa = ? ");

		LocalDate date = (LocalDate) dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());

		if (date == null)
			date = new LocalDate();

		return date;

	}
	
	/**
	 * Sums either the square feet of items (tipo "PES_QUADRADOS") or item value plus freight over
	 * item indexers, for the company and inclusive period, with optional index, skin state, sales
	 * zone and country filters.
	 */
	public Double retornaRealVendaAno(String tipo, Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, Pais pais, DetalheCaracteristica estadoPele, ZonaVenda zonaVenda, IndiceEconomico indiceEconomico) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		if (tipo.equals("PES_QUADRADOS"))
			hql.append("select itnc ");
		else
			hql.append("select itnx ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.itensNotasClientes as itnc ");
		// The indexer join is added for value sums, and for square-feet sums only when an index
		// filter needs it.
		if (!tipo.equals("PES_QUADRADOS") || indiceEconomico != null)
			hql.append("left join itnc.itensNotasClientesIdx as itnx  ");
		hql.append("left join nocl.pessoa.zonaVenda ");
		hql.append("left join nocl.pessoa.cidade.unidadeFederativa.pais ");
		hql.append("left join itnc.estadoPele ");
		hql.append("left join itnc.itemNatureza.naturezaOperacao ");
		
		hql.append("where nocl.empresa.cdEmpresa = ? ");
		hql.append("and nocl.dtEmissao between ? and ? ");
		
		// Filter clauses and their parameters are appended in the same order: index, skin state,
		// zone, country.
		if (indiceEconomico != null)
			hql.append(" and itnx.parametroIndexador.indiceEconomico = ? ");
		if (estadoPele != null)
			hql.append(" and itnc.estadoPele = ? ");
		if (zonaVenda != null)
			hql.append(" and nocl.pessoa.zonaVenda = ? ");
		if (pais != null)
			hql.append(" and nocl.pessoa.cidade.unidadeFederativa.pais = ? ");
		
		hql.append(" order by itnc.estadoPele.cdDetalheCaracteristica, itnc.itemNatureza.naturezaOperacao.cdNaturezaOperacao ");
		
		params.add(empresa.getCdEmpresa());
		params.add(dtInicial);
		params.add(dtFinal);
		
		if (indiceEconomico != null)
			params.add(indiceEconomico);
		if (estadoPele != null)
			params.add(estadoPele);
		if (zonaVenda != null)
			params.add(zonaVenda);
		if (pais != null)
			params.add(pais);
		
		double valor = 0;

		// Items of 10.5 and 4.5 square feet sum to 15.0; an indexer row with item 100 and freight
		// 20 adds 120. Without an index filter the value sum includes a row for every indexer of
		// each item.
		if (tipo.equals("PES_QUADRADOS")) {
			List<ItemNotaCliente> list = dao.query(hql.toString(), params.toArray());
			for (ItemNotaCliente itemNotaCliente : list)
				valor += itemNotaCliente.getQtPesQuadrados();
		}
		else {
			List<ItemNotaClienteIdx> list = dao.query(hql.toString(), params.toArray());
			for (ItemNotaClienteIdx itemNotaClienteIdx : list)
				valor += (itemNotaClienteIdx.getVlItem() + itemNotaClienteIdx.getVlFrete());
		}

		return new Double(valor);
	}

	/**
	 * Reloads the invoice, validates, then cancels ('C') or annuls (any other value) in the same
	 * transaction; validation either throws or returns true.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void solicitarCancelamentoNotaCliente(NotaCliente notaCliente, String dmCancelaAnula, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) throws Exception {

		notaCliente = dao.load(NotaCliente.class, notaCliente.getIdNotaCliente());

		if (validaCancelarAnularNotaCliente(notaCliente, dmCancelaAnula))
			cancelarNotaCliente(notaCliente, dmCancelaAnula, definitionDTO);

	}

    @Resource
    private ParametroEscritaFiscalBO parametroEscritaFiscalBO;

    @Resource
    private RemessaTituloReceberBO remessaTituloReceberBO;

    @Resource
    private TituloReceberAberturaService tituloReceberAberturaService;

    @Resource
    private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;

    /**
     * Checks the closing dates of billing, fiscal bookkeeping and receivables, then for each open
     * installment the flow and payables closing dates, that commission flows are still in
     * situation '0', that payables are open and that no bank remittance exists. Any installment
     * not open aborts.
     */
    public boolean validaCancelarAnularNotaCliente(NotaCliente notaCliente, String dmCancelaAnula) {
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa());

        verificaSeFaturamentoFoiEncerrado(notaCliente);
        verificaSeEscritaFiscalFoiEncerrada(notaCliente);
        verificaSeContasReceberFoiEncerrado(notaCliente, parametroFinanceiro);

        List<TituloNotaCliente> listTitulosNotasClientes = notaCliente.getTitulosNotasClientes();
        for (TituloNotaCliente tituloNotaCliente : listTitulosNotasClientes) {
            TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
            for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
                if (tituloParcelaReceber.getDmSituacao().equals(SituacaoTituloParcelaPagarEnum.ABERTO.getValue())) {
                    for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
                        for (MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {

                            List<MovimentoComissaoFluxo> listMovimentosComissoesFluxos = movimentoClienteComissao.getMovimentosComissoesFluxos();
                            if (listMovimentosComissoesFluxos != null && listMovimentosComissoesFluxos.size() > 0) {
                                // An issue date on the closing day counts as already closed, just
                                // like an earlier one.
                                if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraFluxoCaixa()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraFluxoCaixa())) {
                                    throw new BusinessRuleException(getTranslation("FLUXO_CAIXA") + " " + getTranslation("JA_ENCERRADO"));
                                }
                                for (MovimentoComissaoFluxo movimentoComissaoFluxo : listMovimentosComissoesFluxos) {
                                    ValorFluxo valorFluxo = movimentoComissaoFluxo.getValorFluxo();
                                    if (!"0".equals(valorFluxo.getDmSituacao())) {
                                        throw new BusinessRuleException("VALOR_FLUXO_CANCELADO_OU_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                                    }
                                }
                            }

                            List<MovimentoComissaoPagar> listMovimentosComissoesPagar = movimentoClienteComissao.getMovimentosComissoesPagar();
                            if (listMovimentosComissoesPagar != null && listMovimentosComissoesPagar.size() > 0) {
                                if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraContasPagar()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraContasPagar())) {
                                    throw new BusinessRuleException(getTranslation("CONTAS_A_PAGAR") + " " + getTranslation("JA_ENCERRADO"));
                                }
                                validadorDataVariacaoCambial.validateNotaCliente(notaCliente, true);
                                for (MovimentoComissaoPagar movimentoComissaoPagar : listMovimentosComissoesPagar) {
                                    TituloPagar tituloPagar = movimentoComissaoPagar.getTituloPagar();
                                    List<TituloParcelaPagar> listTitulosParcelasPagar = tituloPagar.getTitulosParcelasPagar();
                                    for (TituloParcelaPagar tituloParcelaPagar : listTitulosParcelasPagar) {
                                        if (!SituacaoTituloParcelaPagarEnum.ABERTO.getValue().equals(tituloParcelaPagar.getDmSituacao())) {
                                            throw new BusinessRuleException("TITULO_PAGAR_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // A title already sent to the bank raises TituloRemetidoAoBancoException
                    // carrying the installment and the remittance.
                    RemessaCobranca remessaCobranca = remessaTituloReceberBO.buscaRemessaVinculadaTitulo(tituloParcelaReceber);
                    if (remessaCobranca != null) {
                        throw new TituloRemetidoAoBancoException(tituloParcelaReceber, remessaCobranca);
                    }
                } else {
                    throw new BusinessRuleException("TITULO_RECEBER_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                }
            }
        }

        // Only cancellation validates beneficiamento exclusion; the beneficiamentos must be a
        // Hibernate PersistentBag for the cast.
        if ("C".equals(dmCancelaAnula)) {
            beneficiamentoBO.validaExclusaoBeneficiamento((PersistentBag) notaCliente.getBeneficiamentos());
        }
        sistemOrigemPreLancamentoService.validaExclusaoPreLancamentosNotaCliente(notaCliente, dmCancelaAnula);
        return true;

    }

    /**
     * 'C' cancels: links, titles, flows, payables, order movements and beneficiamentos are deleted
     * and the situation becomes '9'. Any other value annuls: those records are kept but set not
     * effective, beneficiamentos are reversed and the situation becomes '0'.
     */
    private void cancelarNotaCliente(NotaCliente notaCliente, String dmCancelaAnula, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) throws Exception {
        try {
            ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa());

            notaCliente = dao.load(NotaCliente.class, notaCliente.getIdNotaCliente());

            // Document cancellation and stock reversal run first in both modes.
            processadorDocumento.processarCancelamento(notaCliente);

            estornarMovimentoEstoque(notaCliente);

            if ("C".equals(dmCancelaAnula)) {
                excluirVinculoItemPedido(notaCliente);
                cancelaVinculoRomaneioRomaneioVolume(notaCliente);
                // In cancel mode, order-item links and romaneio links are undone and the romaneio
                // link list is emptied.
                notaCliente.getRomaneiosNotasClientes().clear();
            }

            apagaVinculosMovimentosEstoquesNFS(notaCliente);

            // Bookkeeping is zeroed and marked in cancel mode and deleted in annul mode.
            if (notaCliente.possuiNotasSaidasEscritas()) {
                if ("C".equals(dmCancelaAnula)) {
                    cancelaNotaSaidaEscrita(notaCliente);
                } else {
                    deletaNotaSaidaEscrita(notaCliente);
                }
            }

            // In cancel mode the link is removed through the iterator while looping; the removed
            // title is still walked below so its flows and payables are deleted.
            for (Iterator<TituloNotaCliente> iterator = notaCliente.getTitulosNotasClientes().iterator(); iterator.hasNext(); ) {
                TituloNotaCliente tituloNotaCliente = iterator.next();

                TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
                // Cancelled bank remittances of the title are cleared before the title is marked
                // not effective.
                remessaTituloReceberBO.apagaRemessasCanceladasVinculadasAoTituloReceber(tituloReceber);
                tituloReceber.setDmLancamentoEfetivado("N");

                if ("C".equals(dmCancelaAnula)) {
                    iterator.remove();
                    tituloReceberBO.deletaHistoricoTitulo(tituloReceber);
                    tituloReceberAberturaService.excluir(tituloReceber);
                    dao.flush();
                }

                for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
                    tituloParcelaReceber.setDmLancamentoEfetivado("N");
                    if (tituloParcelaReceber.getDmSituacao().equals(SituacaoTituloParcelaPagarEnum.ABERTO.getValue())) {
                        for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
                            for (MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {

                                List<MovimentoComissaoFluxo> listMovimentosComissoesFluxos = movimentoClienteComissao.getMovimentosComissoesFluxos();
                                if (listMovimentosComissoesFluxos != null && listMovimentosComissoesFluxos.size() > 0) {
                                    // The closing-date checks are repeated here for each
                                    // commission that has flows or payables.
                                    verificaSeFluxoCaixaFoiEncerrado(notaCliente, parametroFinanceiro);
                                    for (MovimentoComissaoFluxo movimentoComissaoFluxo : listMovimentosComissoesFluxos) {
                                        ValorFluxo valorFluxo = movimentoComissaoFluxo.getValorFluxo();
                                        valorFluxo.setDmLancamentoEfetivado("N");
                                        if (!"0".equals(valorFluxo.getDmSituacao())) {
                                            throw new BusinessRuleException("VALOR_FLUXO_CANCELADO_OU_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                                        }
                                        // In cancel mode flows and payables are deleted; in annul
                                        // mode they are saved or updated with their effective flag
                                        // set to 'N'.
                                        if ("C".equals(dmCancelaAnula)) {
                                            dao.delete(valorFluxo);
                                        } else {
                                            dao.save(valorFluxo);
                                        }
                                    }
                                }
                                List<MovimentoComissaoPagar> listMovimentosComissoesPagar = movimentoClienteComissao.getMovimentosComissoesPagar();
                                if (listMovimentosComissoesPagar != null && listMovimentosComissoesPagar.size() > 0) {
                                    verificaSeContasPagarFoiEncerrado(notaCliente);
                                    for (MovimentoComissaoPagar movimentoComissaoPagar : listMovimentosComissoesPagar) {
                                        TituloPagar tituloPagar = movimentoComissaoPagar.getTituloPagar();
                                        tituloPagar.setDmLancamentoEfetivado("N");
                                        List<TituloParcelaPagar> listTitulosParcelasPagar = tituloPagar.getTitulosParcelasPagar();
                                        for (TituloParcelaPagar tituloParcelaPagar : listTitulosParcelasPagar) {
                                            tituloParcelaPagar.setDmLancamentoEfetivado("N");
                                            if (!SituacaoTituloParcelaPagarEnum.ABERTO.getValue().equals(tituloParcelaPagar.getDmSituacao())) {
                                                throw new BusinessRuleException("TITULO_PAGAR_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                                            }
                                        }
                                        if ("C".equals(dmCancelaAnula)) {
                                            dao.delete(tituloPagar);
                                        } else {
                                            dao.update(tituloPagar);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        throw new BusinessRuleException("TITULO_RECEBER_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                    }
                }
                // In annul mode the title is updated with its not-effective flags.
                if(!"C".equals(dmCancelaAnula)) {
                    dao.update(tituloReceber);
                }
            }

            // Empties the link list in cancel mode; after the iterator removals it is normally
            // already empty.
            if (notaCliente.getTitulosNotasClientes() != null && "C".equals(dmCancelaAnula)) {
                notaCliente.getTitulosNotasClientes().removeAll(notaCliente.getTitulosNotasClientes());
            }

            if ("C".equals(dmCancelaAnula)) {
                deleteMovimentosPedidosNotaCliente(notaCliente);
            }

            if ("C".equals(dmCancelaAnula)) {
                beneficiamentoBO.excluiBeneficiamento((PersistentBag) notaCliente.getBeneficiamentos());
            } else {
                beneficiamentoBO.estornaBeneficiamento(dao, notaCliente.getBeneficiamentos());
            }

            for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
                if (itemNotaCliente.getMovimentosBeneficiamentosRetorno() != null && itemNotaCliente.getMovimentosBeneficiamentosRetorno().size() > 0) {
                    if ("C".equals(dmCancelaAnula)) {

                        // A copy is taken before clearing the item's list, so the cancel call gets
                        // the movements while the item no longer holds them.
                        List<MovimentoBeneficiamento> movimentosBeneficiamentos = new ArrayList<>(itemNotaCliente.getMovimentosBeneficiamentosRetorno());
                        itemNotaCliente.getMovimentosBeneficiamentosRetorno().clear();

                        beneficiamentoBO.cancelaMovimentosRetornosNotaCliente(movimentosBeneficiamentos);
                    } else {
                        beneficiamentoBO.estornaMovimentosRetornos(itemNotaCliente.getMovimentosBeneficiamentosRetorno());
                    }
                }
            }

            // The situation is set before managerial info is recalculated, and only cancellation
            // recalculates it.
            if ("C".equals(dmCancelaAnula)) {
                notaCliente.setDmSituacao("9");
                atualizaInformacoesGerenciaisAposCancelamento(notaCliente);
            } else {
                notaCliente.setDmSituacao("0");
            }

            // Pre-entries are excluded or annulled according to the definition DTO, then the
            // invoice is saved and flushed.
            sistemOrigemPreLancamentoService.excluiAnulaPreLancamentosNotaCliente(notaCliente, definitionDTO);
            dao.save(notaCliente);
            dao.flush();

        } catch (AntaraException e) {
            throw e;

        } catch (Exception e) {
            throw new SystemException(e);

        }
    }

    /**
     * Deletes the order movements of every item that has any.
     */
    private void deleteMovimentosPedidosNotaCliente(NotaCliente notaCliente) {
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (itemNotaCliente.possuiMovimentosPedidos()) {
                movimentoPedidoBO.deleteMovimentos(itemNotaCliente.getMovimentosPedidos());
            }
        }
    }

    /**
     * A reversal that reports MVTO_ESTORNADO is treated as already done and ignored; every other
     * stock error propagates.
     */
    private void estornarMovimentoEstoque(NotaCliente notaCliente) {
        try {
            estoqueBO.estornaMovimento(notaCliente);
        } catch (EstoqueException e1) {
            if (e1.getTipoErro() != EstoqueException.MVTO_ESTORNADO) {
                throw e1;
            }
        }
    }

    /**
     * Annul mode removes the bookkeeping rows through notaSaidaEscritaBO.
     */
    private void deletaNotaSaidaEscrita(NotaCliente notaCliente) {
        for (NotaSaidaEscrita notaSaidaEscrita : notaCliente.getNotasSaidasEscritas()) {
            notaSaidaEscritaBO.delete(notaSaidaEscrita);
        }
    }

    /**
     * Cancel mode zeroes every value of every bookkeeping item and marks the header '9', keeping
     * the rows instead of deleting them.
     */
    private void cancelaNotaSaidaEscrita(NotaCliente notaCliente) {
        for (NotaSaidaEscrita notaSaidaEscrita : notaCliente.getNotasSaidasEscritas()) {
            for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {
                itemSaidaEscrita.setVlBaseIcms(new Double(0.0D));
                itemSaidaEscrita.setVlBaseIcmsSubstituicao(new Double(0.0D));
                itemSaidaEscrita.setVlBaseIpi(new Double(0.0D));
                itemSaidaEscrita.setVlContabil(new Double(0.0D));
                itemSaidaEscrita.setVlBruto(new Double(0.0D));
                itemSaidaEscrita.setVlDiferencaAliquota(new Double(0.0D));
                itemSaidaEscrita.setVlIcms(new Double(0.0D));
                itemSaidaEscrita.setVlIcmsSubstituicao(new Double(0.0D));
                itemSaidaEscrita.setVlIpi(new Double(0.0D));
                itemSaidaEscrita.setVlIssqn(new Double(0.0D));
                itemSaidaEscrita.setVlPis(0.0D);
                itemSaidaEscrita.setVlCofins(0.0D);
                itemSaidaEscrita.setVlBasePis(0.0D);
                itemSaidaEscrita.setVlBaseCofins(0.0D);

                this.dao.save(itemSaidaEscrita);
                this.dao.lock(itemSaidaEscrita);
            }
            notaSaidaEscrita.setDmSituacao("9");
            this.dao.lock(notaSaidaEscrita);
            this.notaSaidaEscritaBO.save(notaSaidaEscrita);
            this.dao.flush();
        }
    }

    /**
     * Deletes every NFS stock movement link of every item.
     */
    private void apagaVinculosMovimentosEstoquesNFS(NotaCliente notaCliente) {
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (itemNotaCliente.getMovimentosEstoquesNFS() != null) {
                for (MovimentoEstoqueNFS movimentoNFS : itemNotaCliente.getMovimentosEstoquesNFS()) {
                    dao.delete(movimentoNFS);
                }
            }
        }
    }

    /**
     * An issue date on or before the cash-flow closing date is rejected.
     */
    private void verificaSeFluxoCaixaFoiEncerrado(NotaCliente notaCliente, ParametroFinanceiro parametroFinanceiro) {
        if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraFluxoCaixa()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraFluxoCaixa())) {
            throw new BusinessRuleException(getTranslation("FLUXO_CAIXA") + " " + getTranslation("JA_ENCERRADO"));
        }
    }

    /**
     * Reloads the finance parameter, requires a payables closing date, rejects issue dates on or
     * before it and then runs the exchange variation validator.
     */
    private void verificaSeContasPagarFoiEncerrado(NotaCliente notaCliente) {
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa());

        if (parametroFinanceiro.getDtEncerraContasPagar() == null) {
            throw new BusinessRuleException(getTranslation("PARAMETRO_FINANCEIRO_NAO_POSSUI_DATA_ENCERRAMENTO_CONTAS_RECEBER"));
        }

        if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraContasPagar()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraContasPagar())) {
            throw new BusinessRuleException(getTranslation("CONTAS_A_PAGAR") + " " + getTranslation("JA_ENCERRADO"));
        }

        validadorDataVariacaoCambial.validateNotaCliente(notaCliente, true);
    }

    /**
     * Requires a receivables closing date, rejects issue dates on or before it and runs the
     * exchange variation validator.
     */
    private void verificaSeContasReceberFoiEncerrado(NotaCliente notaCliente, ParametroFinanceiro parametroFinanceiro) {
        if (parametroFinanceiro.getDtEncerraContasReceber() == null) {
            throw new BusinessRuleException(getTranslation("PARAMETRO_FINANCEIRO_NAO_POSSUI_DATA_ENCERRAMENTO_CONTAS_RECEBER"));
        }
        if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraContasReceber()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraContasReceber())) {
            throw new BusinessRuleException(getTranslation("CONTAS_A_RECEBER") + " " + getTranslation("JA_ENCERRADO"));
        }

        validadorDataVariacaoCambial.validateNotaCliente(notaCliente, true);
    }

    /**
     * The bookkeeping closing date is compared without a null check, so it must be set.
     */
    private void verificaSeEscritaFiscalFoiEncerrada(NotaCliente notaCliente) {
        ParametroEscritaFiscal parametroEscritaFiscal = parametroEscritaFiscalBO.get(notaCliente.getEmpresa());
        if (notaCliente.getDtEmissao().isBefore(parametroEscritaFiscal.getDtEncerramento()) || notaCliente.getDtEmissao().isEqual(parametroEscritaFiscal.getDtEncerramento())) {
            throw new BusinessRuleException(getTranslation("ESCRITA_FISCAL") + " " + getTranslation("JA_ENCERRADO"));
        }
    }

    /**
     * The billing closing date is optional; without one, no billing check is made.
     */
    private void verificaSeFaturamentoFoiEncerrado(NotaCliente notaCliente) {
        ParametroVenda parametroVenda = parametroVendaServer.get(notaCliente.getEmpresa());
        if (parametroVenda.getDtEncerramento() != null && (notaCliente.getDtEmissao().isBefore(parametroVenda.getDtEncerramento()) || notaCliente.getDtEmissao().isEqual(parametroVenda.getDtEncerramento()))) {
            throw new BusinessRuleException(getTranslation("FATURAMENTO") + " " + getTranslation("JA_ENCERRADO"));
        }
    }
	
	/**
	 * For each customer's highest-id invoice in situation '1', recomputes managerial info and,
	 * when some results, records the customer's largest invoice in the company index and saves the
	 * info.
	 */
	public void marretaInformacoesGerenciais() throws AntaraException{
		StringBuilder hql = new StringBuilder();
		hql.append("select nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("and nocl.idNotaCliente = (select max(n.idNotaCliente) from NotaCliente as n where n.pessoa = nocl.pessoa and n.dmSituacao = '1') ");
		hql.append("order by nocl.idNotaCliente desc ");
		
		List<Object> params = new ArrayList<>();
		
		List<NotaCliente> maioresNotasLiberadas = dao.query(hql.toString(), params.toArray());
		
		for ( NotaCliente notaCliente : maioresNotasLiberadas ) {
			InformacaoGerencial infGer = informacaoGerencialBO.atualizaInformacoesGerenciaisFaturamento( notaCliente );
			if ( infGer != null ) {
				IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get( notaCliente.getEmpresa() );
				NotaCliente notaClienteMaiorFaturamento = this.getNotaClienteMaiorFaturamento( notaCliente, indiceEmpresa );
				if ( notaClienteMaiorFaturamento != null ) {					
					informacaoGerencialBO.atualizaMaiorFaturamentoInformacaoGerencial( notaClienteMaiorFaturamento, infGer,
							notaClienteMaiorFaturamento.getNotaClienteIdx( indiceEmpresa ) );
				}				
				dao.save( infGer );
			}
		}
	}
	
	/**
	 * After a cancellation, managerial info is rebuilt from the previous invoice of the same
	 * customer and company; with none, the last and largest billing values of the customer's info
	 * for this company are zeroed.
	 */
	private void atualizaInformacoesGerenciaisAposCancelamento( NotaCliente notaCliente ) throws AntaraException {
		NotaCliente notaClienteAnterior = this.getNotaClienteImpressaAnterior( notaCliente );
		if ( notaClienteAnterior != null ) {
			InformacaoGerencial infGer = informacaoGerencialBO.atualizaInformacoesGerenciaisFaturamento( notaClienteAnterior );
			if ( infGer != null ) {
				IndiceEconomico indiceEconomico = indiceEconomicoBO.get( infGer.getIndiceEconomico().getIdIndiceEconomico() );
				// The largest invoice is searched with the cancelled invoice's customer and
				// company and the index of the managerial info.
				NotaCliente notaClienteMaiorFaturamento = this.getNotaClienteMaiorFaturamento( notaCliente, indiceEconomico );
				if ( notaClienteMaiorFaturamento != null ) {
					informacaoGerencialBO.atualizaMaiorFaturamentoInformacaoGerencial(notaClienteMaiorFaturamento, infGer,
						notaClienteMaiorFaturamento.getNotaClienteIdx( indiceEconomico ) );
				}
			}
		} else {
			Pessoa pessoa = notaCliente.getPessoa();
			// The customer is reattached with lock before its managerial info collection is
			// walked.
			dao.lock( pessoa );
			for ( InformacaoGerencial infGer : pessoa.getInformacoesGerenciais() ) {
				if( infGer.getEmpresa().getCdEmpresa().equals( notaCliente.getEmpresa().getCdEmpresa() ) ) {
					informacaoGerencialBO.zeraValoresUltimoEMaiorFaturamento(infGer);
				}
 			}
		}
	}
	
	/**
	 * Among the customer's company invoices in situation '1', keeps those whose indexer in the
	 * given index has the maximum vlNota and returns the one with the highest id. Customer,
	 * company and index are bound for both subquery levels, hence the six parameters.
	 */
	public NotaCliente getNotaClienteMaiorFaturamento( NotaCliente notaCliente, IndiceEconomico indiceEconomico ) throws AntaraException{
			
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select nota ");
		hql.append("from NotaCliente as nota ");
		hql.append("where nota.idNotaCliente = (select max(notaCliente.idNotaCliente) ");
		hql.append("\t\t\t\t\t\t\tfrom NotaClienteIdx as notaClienteIdx  ");
		hql.append("\t\t\t\t\t\t\tinner join notaClienteIdx.parametroIndexador as pain  ");
		hql.append("\t\t\t\t\t\t\tinner join pain.indiceEconomico as inec  ");
		hql.append("\t\t\t\t\t\t\tinner join notaClienteIdx.notaCliente as notaCliente ");
		hql.append("\t\t\t\t\t\t\twhere notaCliente.pessoa = ?  ");
		hql.append("\t\t\t\t\t\t\tand notaCliente.dmSituacao = '1'  ");
		hql.append("\t\t\t\t\t\t\tand notaCliente.empresa = ?  ");
		hql.append("\t\t\t\t\t\t\tand inec = ?  ");
		hql.append("\t\t\t\t\t\t\tand notaClienteIdx.vlNota = (select max(idx.vlNota) ");
		hql.append("\t\t \t     \t\t\t\t\t\t\t\t\t\t from NotaClienteIdx as idx  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t inner join idx.parametroIndexador as pain1  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t inner join pain1.indiceEconomico as inec1  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t inner join idx.notaCliente as nocl ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t where nocl.pessoa = ?  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t and nocl.dmSituacao = '1'  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t and nocl.empresa = ? ");
		hql.append("\t\t             \t\t\t\t\t\t\t\t\t and inec1 = ?)) ");
		
		params.add( notaCliente.getPessoa() );
		params.add( notaCliente.getEmpresa() );
		params.add( indiceEconomico );
		params.add( notaCliente.getPessoa() );
		params.add( notaCliente.getEmpresa() );
		params.add( indiceEconomico );
		
		return ( NotaCliente ) dao.uniqueResult( hql.toString(), params.toArray() );			
	}
	
	/**
	 * Returns the highest-id invoice of the same customer and company in situation '1'; for a
	 * numbered invoice, only those issued strictly earlier count.
	 */
	public NotaCliente getNotaClienteImpressaAnterior( NotaCliente notaCliente ) throws AntaraException{
	
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select notaCliente ");
		hql.append("from NotaCliente as notaCliente ");
		hql.append("where notaCliente.pessoa.cdPessoa = ? ");

		params.add( notaCliente.getPessoa().getCdPessoa() );
		
		hql.append("and notaCliente.dmSituacao = '1' ");
		hql.append("and notaCliente.empresa.cdEmpresa = ? ");
		params.add( notaCliente.getEmpresa().getCdEmpresa() );
		hql.append("and notaCliente.idNotaCliente = (select max(nocl.idNotaCliente) ");
		hql.append("\t\t\t\t\t\t\t\t\t   from NotaCliente as nocl ");
		hql.append("\t\t\t\t\t\t\t\t\t   where nocl.pessoa.cdPessoa = ? ");
		params.add( notaCliente.getPessoa().getCdPessoa() );
		hql.append("\t\t\t\t\t\t\t\t\t   and nocl.dmSituacao = '1' ");
		// The date bound is added only for numbered invoices, and its parameter is inserted at the
		// matching position before the inner company code.
		if ( notaCliente.getNrNotaFiscalCliente() != null ) {
			hql.append("\t\t\t\t\t\t\t\t\t   and nocl.dtEmissao < ? ");
			params.add( notaCliente.getDtEmissao() );
		}
		hql.append("\t\t\t\t\t\t\t\t\t   and nocl.empresa.cdEmpresa = ? )");
		
		params.add( notaCliente.getEmpresa().getCdEmpresa() );
			
		return ( NotaCliente ) dao.uniqueResult( hql.toString(), params.toArray() );
	}
	
	/**
	 * Builds a distinct invoice query with one optional clause per filter field; the item and
	 * natureza joins are inner, so invoices without items never appear.
	 */
	public List<NotaCliente> pesquisaNotaCliente(final PesquisaNotaFiscalItem pesquisaNotaCliente) throws PersistenceMechanismException {

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select distinct nocl ");
		hql.append(" from NotaCliente as nocl ");
		hql.append(" inner join nocl.empresa as empr ");
		hql.append(" inner join nocl.pessoa as pess ");
		hql.append(" inner join nocl.serieNotaFiscal as serie ");
		hql.append(" inner join nocl.itensNotasClientes as item ");
		hql.append(" inner join item.itemNatureza as itna ");
		hql.append(" inner join itna.naturezaOperacao as natu ");
		hql.append(" left join nocl.notaFiscalSaida nofs ");
		hql.append(" where 1 = 1 ");
		
		if (pesquisaNotaCliente.getIdNotaFiscal() != null) {
			hql.append(" and nocl.idNotaCliente = ? ");
			params.add(pesquisaNotaCliente.getIdNotaFiscal());
		}

		if ((pesquisaNotaCliente.getDtEmissaoInicial() != null) && (pesquisaNotaCliente.getDtEmissaoFinal() != null)) {
			hql.append(" and nocl.dtEmissao between ? and ? ");
			params.add(pesquisaNotaCliente.getDtEmissaoInicial());
			params.add(pesquisaNotaCliente.getDtEmissaoFinal());
		}

		if (pesquisaNotaCliente.getNrNotaFiscalCliente() != null) {
			hql.append(" and nocl.nrNotaFiscalCliente = ? ");
			params.add(pesquisaNotaCliente.getNrNotaFiscalCliente());
		}

		// A blank series string is ignored.
		if ((pesquisaNotaCliente.getNrSerieNotaFiscal() != null) && !pesquisaNotaCliente.getNrSerieNotaFiscal().trim().isEmpty() ) {
			hql.append(" and serie.nrSerie = ? ");
			params.add(pesquisaNotaCliente.getNrSerieNotaFiscal());
		}
		
		if (pesquisaNotaCliente.getDmSituacaoCliente() != null) {
			hql.append(" and nocl.dmSituacao = ? ");
			params.add(pesquisaNotaCliente.getDmSituacaoCliente());
		}
		
		if (pesquisaNotaCliente.getDmSituacaoNotaCliente() != null) {
			hql.append(" and nocl.dmSituacao = ? ");
			params.add(pesquisaNotaCliente.getDmSituacaoNotaCliente().getValue());
		}
		
		if (pesquisaNotaCliente.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(pesquisaNotaCliente.getEmpresa().getCdEmpresa());
		}
		
		if (pesquisaNotaCliente.getPessoaCliente() != null) {
			hql.append(" and pess.cdPessoa = ? ");
			params.add(pesquisaNotaCliente.getPessoaCliente().getCdPessoa());
		}
		
		if(pesquisaNotaCliente.getNaturezaOperacao() != null) {
			hql.append(" and natu.cdNaturezaOperacao = ? ");
			params.add(pesquisaNotaCliente.getNaturezaOperacao().getCdNaturezaOperacao());
		}
		
		if(pesquisaNotaCliente.getItemNatureza() != null) {
			hql.append(" and itna.sqItemNatureza = ? ");
			params.add(pesquisaNotaCliente.getItemNatureza().getSqItemNatureza());
		}
		
		// The NF-e situations of the linked fiscal output are turned into a clause by
		// HQLRangeParser.
		if (CollectionsUtil.isNotEmpty( pesquisaNotaCliente.getSituacoesNFe() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			List<String> situacoesValues = pesquisaNotaCliente.getSituacoesNFe().stream()
					.map( SituacaoNFe::getValue ).collect(Collectors.toList());
			parser.parse("nofs.situacaoNFe", situacoesValues, false);
			hql.append( " and " ).append( parser.hql() );
		}
		
		hql.append(" order by nocl.dtSaida DESC, nocl.nrNotaFiscalCliente ");
		List<NotaCliente> result = dao.query(hql.toString(), params.toArray());
		for (NotaCliente notaCliente : result) {
			dao.initialize(notaCliente.getSerieNotaFiscal());
			dao.initialize(notaCliente.getPessoa());
			dao.initialize( notaCliente.getEspecieNotaFiscal() );
		}

		return result;
	}
	
	/**
	 * Returns rows for customer invoice items when classeRetorno is ItemNotaCliente and rows for
	 * supplier invoice items otherwise, both projected into ItemNotaClienteFornecedorView.
	 */
	public List<ItemNotaClienteFornecedorView> pesquisaItemNotaClienteForn( Class<?> classeRetorno, final PesquisaNotaFiscalItem pesquisaNotaClienteForn) throws PersistenceMechanismException {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer(); //Nao simplificar para String pois irei montar hql dinamicamente
		
		if(ItemNotaCliente.class == classeRetorno){
			hql.append("select itnc.idItemNotaCliente as idItemNota ");
			hql.append("      ,empr.nmFantasia as nmEmpresa ");
			hql.append("      ,nocl.idNotaCliente as idNota ");
			hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalInteger ");
			hql.append("      ,senf.nrSerie as nrSerie ");
			hql.append("      ,nocl.dtEmissao as dtEmissao ");
			hql.append("      ,pess.nmFantasia as nmEmitente ");
			hql.append("      ,itnc.sqItemNotaCliente as sqItemNota ");
			hql.append("      ,prod.nmProduto as nmProduto ");
			hql.append("from ItemNotaCliente as itnc ");
			hql.append("inner join itnc.notaCliente as nocl ");
			hql.append("inner join nocl.especieNotaFiscal as esnf ");
			hql.append("inner join nocl.empresa as empr ");
			hql.append("inner join nocl.pessoa as pess ");
			hql.append("left  join nocl.serieNotaFiscal as senf ");
			hql.append("left  join itnc.produto as prod ");
			hql.append("left  join nocl.notaFiscalSaida nofs ");
			hql.append("where 1 = 1 ");
			
			if ((pesquisaNotaClienteForn.getDtEmissaoInicial() != null) && (pesquisaNotaClienteForn.getDtEmissaoFinal() != null)) {
				hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
				parameters.put("dtInicial", pesquisaNotaClienteForn.getDtEmissaoInicial());
				parameters.put("dtFinal", pesquisaNotaClienteForn.getDtEmissaoFinal());
			}
			
			if(pesquisaNotaClienteForn.getNrSequencia() != null) {
				hql.append("  and itnc.sqItemNotaCliente = :sqItemNotaCliente ");
				parameters.put("sqItemNotaCliente", pesquisaNotaClienteForn.getNrSequencia()); 
			}
			
			if(pesquisaNotaClienteForn.getProduto() != null){
				hql.append(" and prod.cdProduto = :cdProduto ");
				parameters.put("cdProduto", pesquisaNotaClienteForn.getProduto().getCdProduto());
			}
	
			if (pesquisaNotaClienteForn.getNrNotaFiscal() != null && !"".equals(pesquisaNotaClienteForn.getNrNotaFiscal().trim()) ) {
				hql.append("  and nocl.nrNotaFiscalCliente = :nrNotaFiscalCliente ");
				// The number filter is parsed as an integer, so a non-numeric string throws
				// NumberFormatException.
				parameters.put("nrNotaFiscalCliente", new Integer(Integer.parseInt(pesquisaNotaClienteForn.getNrNotaFiscal())));  
			}	
			
			if (pesquisaNotaClienteForn.getNrSerieNotaFiscal() != null && !"".equals(pesquisaNotaClienteForn.getNrSerieNotaFiscal().trim()) ) {
				hql.append("  and senf.nrSerie = :nrSerie ");
				parameters.put("nrSerie", pesquisaNotaClienteForn.getNrSerieNotaFiscal());  
			}
			
			if (pesquisaNotaClienteForn.getEmpresa() != null) {
				hql.append(" and empr.cdEmpresa = :cdEmpresa ");
				parameters.put("cdEmpresa", pesquisaNotaClienteForn.getEmpresa().getCdEmpresa());
			}
			
			if(pesquisaNotaClienteForn.getDmSituacaoFornecedor() != null){
				hql.append(" and nocl.dmSituacao = :dmSituacao ");
				parameters.put("dmSituacao", pesquisaNotaClienteForn.getDmSituacaoFornecedor());
			}
			
			if(pesquisaNotaClienteForn.getPessoaFornecedor() != null) {
				hql.append(" and pess.cdPessoa = :cdFornecedor ");
				parameters.put("cdFornecedor", pesquisaNotaClienteForn.getPessoaFornecedor().getCdPessoa());
			}
			
			if(pesquisaNotaClienteForn.getPessoaCliente() != null) {
				hql.append(" and pess.cdPessoa = :cdCliente ");
				parameters.put("cdCliente", pesquisaNotaClienteForn.getPessoaCliente().getCdPessoa());
			}
			
			if ( pesquisaNotaClienteForn.getSituacaoNFe() != null ) {
				// Invoices without a fiscal output also pass the NF-e situation filter.
				hql.append(" and (nofs is null or nofs.situacaoNFe = :situacaoNFe ) ");
				parameters.put("situacaoNFe", pesquisaNotaClienteForn.getSituacaoNFe());
			}
			
			if (pesquisaNotaClienteForn.getDmSituacaoNotaCliente() != null) {
				hql.append(" and nocl.dmSituacao = :dmSituacaoNotaCliente ");
				parameters.put("dmSituacaoNotaCliente", pesquisaNotaClienteForn.getDmSituacaoNotaCliente().getValue() );
			}
			
			if ( pesquisaNotaClienteForn.getIdNotaCliente() != null ) {
				hql.append(" and nocl.idNotaCliente = :idNotaCliente ");
				parameters.put("idNotaCliente", pesquisaNotaClienteForn.getIdNotaCliente() );
			}

			// Model-of-document IN and NOT IN lists apply unless pesquisaTudo; HQLUtil appends
			// each list and its parameters.
			if ( ! pesquisaNotaClienteForn.isPesquisaTudo() ) {
				
				if ( CollectionsUtil.isNotEmpty( pesquisaNotaClienteForn.getModelosDocumentos() )) {
					HQLUtil.hugeInHQL(pesquisaNotaClienteForn.getModelosDocumentos(), "esnf.modeloDocumento", hql, parameters );
				}
			
				if ( CollectionsUtil.isNotEmpty( pesquisaNotaClienteForn.getNotInModelosDocumentos() )) {
					HQLUtil.hugeNotInHQL(pesquisaNotaClienteForn.getNotInModelosDocumentos(), "esnf.modeloDocumento", hql, parameters, "notInModelo" );
				}
			}
			
			hql.append(" order by nocl.dtEmissao DESC, nocl.nrNotaFiscalCliente, nocl.idNotaCliente, itnc.sqItemNotaCliente ");
						
		}else{

			// The supplier branch compares number and series as strings and sorts by receipt date.
			hql.append("select itnf.idItemNotaFornecedor as idItemNota ");
			hql.append("      ,empr.nmFantasia as nmEmpresa ");
			hql.append("      ,nofo.idNotaFornecedor as idNota ");
			hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscal ");
			hql.append("      ,nofo.nrSerieFornecedor as nrSerie ");
			hql.append("      ,nofo.dtEmissao as dtEmissao ");
			hql.append("      ,emit.nmFantasia as nmEmitente ");
			hql.append("      ,prod.nmProduto as nmProduto ");
			hql.append("      ,itnf.sqItemNotaFornecedor as sqItemNota ");			
			hql.append("from ItemNotaFornecedor itnf ");
			hql.append("inner join itnf.notaFornecedor nofo ");
			hql.append("inner join nofo.empresa as empr ");
			hql.append("inner join nofo.emitente as emit ");
			hql.append("left  join itnf.produto as prod ");
			hql.append("where 1 = 1 ");
							
			if ((pesquisaNotaClienteForn.getDtEmissaoInicial() != null) && (pesquisaNotaClienteForn.getDtEmissaoFinal() != null)) {
				hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
				parameters.put("dtInicial", pesquisaNotaClienteForn.getDtEmissaoInicial());
				parameters.put("dtFinal", pesquisaNotaClienteForn.getDtEmissaoFinal());
			}
	
			if(pesquisaNotaClienteForn.getNrSequencia() != null) {
				hql.append(" and itnf.sqItemNotaFornecedor = :sqItemNotaFornecedor ");
				parameters.put("sqItemNotaFornecedor", pesquisaNotaClienteForn.getNrSequencia()); 
			}
			
			if(pesquisaNotaClienteForn.getProduto() != null){
				hql.append(" and prod.cdProduto = :cdProduto ");
				parameters.put("cdProduto", pesquisaNotaClienteForn.getProduto().getCdProduto());
			}
			
			if (StringUtils.isNotBlank( pesquisaNotaClienteForn.getNrNotaFiscal()) ) {
				hql.append(" and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ");
				parameters.put("nrNotaFiscalFornecedor", pesquisaNotaClienteForn.getNrNotaFiscal());  
			}	
				
			if (StringUtils.isNotBlank(pesquisaNotaClienteForn.getNrSerieNotaFiscal()) ) {
				hql.append(" and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
				parameters.put("nrSerieFornecedor", pesquisaNotaClienteForn.getNrSerieNotaFiscal());  
			}

			if (pesquisaNotaClienteForn.getDmSituacaoFornecedor() != null) {
				hql.append(" and nofo.dmSituacao = :dmSituacao ");
				parameters.put("dmSituacao", pesquisaNotaClienteForn.getDmSituacaoFornecedor());
			}
			
			if (pesquisaNotaClienteForn.getEmpresa() != null) {
				hql.append(" and empr.cdEmpresa = :cdEmpresa ");
				parameters.put("cdEmpresa", pesquisaNotaClienteForn.getEmpresa().getCdEmpresa());
			}
			
			if (pesquisaNotaClienteForn.getPessoaFornecedor() != null) {
				hql.append(" and emit.cdPessoa = :cdFornecedor ");
				parameters.put("cdFornecedor", pesquisaNotaClienteForn.getPessoaFornecedor().getCdPessoa());
			}
			if (pesquisaNotaClienteForn.getDmSituacaoNotaCliente() != null) {
				hql.append(" and nofo.dmSituacao = :dmSituacaoNotaCliente ");
				parameters.put("dmSituacaoNotaCliente", pesquisaNotaClienteForn.getDmSituacaoNotaCliente().getValue() );
			}
			hql.append(" order by nofo.dtRecebimento DESC, nofo.nrNotaFiscalFornecedor, itnf.sqItemNotaFornecedor ");
		}
		
		return dao.namedQuery(ItemNotaClienteFornecedorView.class , hql.toString(), parameters );
	}

	/**
	 * Fetch-joins customer addresses, company image, series and product in one query, then opens
	 * the remaining associations; returns null when the id matches nothing.
	 */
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

			// The company's IBGE municipality and state are opened only when the municipality
			// exists.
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

	/**
	 * Same approach for a supplier invoice item: fetch joins for indexers, issuer, company and
	 * product, then the remaining associations; null when not found.
	 */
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

	/**
	 * Builds the production-order link query from the filter; the date range applies only when
	 * neither invoice item nor batch is given.
	 */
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

		// Batches are opened by type: production-order batches also load their order, volume
		// batches their volume.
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
	
	/**
	 * Returns the item's production-order links with batch, indexers and the item's NFS stock
	 * movements opened.
	 */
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
			  if (itemNotaOrdemProducao.getBatch() != null)
				  BatchInitializerFactory.getInitializer(itemNotaOrdemProducao.getBatch()).initialize(itemNotaOrdemProducao.getBatch());
			  dao.initialize(itemNotaOrdemProducao.getListIdx());
			  dao.initialize(itemNotaOrdemProducao.getItemNotaCliente().getMovimentosEstoquesNFS());
		  }

		  return result;
	}

	/**
	 * Opens the person's freight type, index, city, text, receipt modality, financial event chain,
	 * carrier, payment condition and representatives.
	 */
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

	/**
	 * Runs the cost query once per chunk of production-order ids and concatenates the results.
	 * Each chunk's parameter is named by the chunk's end index: 2500 ids give
	 * idOrdensProducoes1000, idOrdensProducoes2000 and idOrdensProducoes2500.
	 */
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
			
			// The shared map keeps the entries of earlier chunks, while each query text references
			// only its own name.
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

	/**
	 * Each row's production order is the first non-null of the direct order, the batch's order and
	 * the batch origin's order, matching the three-way IN filter the caller appends.
	 */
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

    /**
     * Saves a complementary invoice with pre-entry regeneration and no new title. On
     * AntaraException it prints the trace and returns null instead of an id.
     */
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
    
    /**
     * Transactional variant that also saves the given title and rethrows an AntaraException.
     */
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
    
	/**
	 * Returns the id of the invoice linked to the fiscal output, or null.
	 */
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

    /**
     * Same lookup through a detached criteria, returning the invoice entity.
     */
    public NotaCliente getNotaClienteVinculada(Integer idNotaFiscal) {

        DetachedCriteria criteria = DetachedCriteria.forClass(NotaCliente.class);
        criteria.createAlias("notaFiscalSaida", "nfsa");
        criteria.add(Restrictions.eq("nfsa.id", idNotaFiscal));
        return (NotaCliente) dao.uniqueResultByDetachedCriteria(criteria);
    }

    public List<DocumentoFiscalReferenciado> getInformacoesComplementares(Integer idNotaCliente) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select docs  ");
        hql.append("from NotaCliente as nocl ");
        hql.append("inner join nocl.informacoesComplementaresNotaFiscal as info ");
        hql.append("inner join info.listaDocumentosFiscaisReferenciados docs ");
        hql.append("where nocl.idNotaCliente = ? ");
        List<DocumentoFiscalReferenciado> result = dao.query(hql.toString(), idNotaCliente);
        return result;
    }

    /**
     * Titles reached through the fiscal output's invoice, with installments sorted by number.
     */
    public List<TituloReceber> getTitulosReceberApartirNotaFiscal(Integer idNotaFiscal) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select tire ");
        hql.append("from TituloReceber as tire ");
        hql.append("inner join tire.titulosNotasClientes as tncl ");
        hql.append("inner join tncl.notaCliente as nocl ");
        hql.append("inner join nocl.notaFiscalSaida nfsa ");
        hql.append("where nfsa.idNotaFiscal = ? ");
        List<TituloReceber> result = dao.query(hql.toString(), idNotaFiscal);
        ordenaTituloParcelaReceber(result);
        return result;
    }

    /**
     * Installments are ordered by number left-padded to two characters, so "2" sorts before "10"
     * ("02" < "10"); longer numbers compare as text.
     */
    private void ordenaTituloParcelaReceber(List<TituloReceber> listTitulos) {
        if (listTitulos != null) {
            for (TituloReceber tituloReceber : listTitulos) {
                Collections.sort(tituloReceber.getTitulosParcelasReceber(), new Comparator<TituloParcelaReceber>() {
                    @Override
                    public int compare(TituloParcelaReceber tituloParcelaReceber1, TituloParcelaReceber tituloParcelaReceber2) {
                        return StrUtil.lpad(tituloParcelaReceber1.getNrParcelaReceber(), 2, "0").compareTo(StrUtil.lpad(tituloParcelaReceber2.getNrParcelaReceber(), 2, "0"));
                    }
                });
            }
        }


    }

    /**
     * Lists invoices in situation '1' of the company and period with indexer values in the company
     * index, excluding natureza codes 7000 to 7999; grouping collapses the per-item join rows to
     * one per invoice.
     */
    public List<ImpressaoNotaCliente> impressaoNotaPaulista(Empresa empresaLogada, LocalDate dtInicial, LocalDate dtFinal) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select nocl.dmSituacao as dmSituacao ");

        hql.append("      ,nocl.idNotaCliente as idNotaCliente ");
        hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
        hql.append("      ,senf.nrSerie as nrSerieNotaFiscal ");
        hql.append("      ,nocl.dtEmissao as dtEmissao ");
        hql.append("      ,noci.vlNota as vlNota ");
        hql.append("      ,pess.nmRazaoSocial as nmRazaoSocial ");
        hql.append("      ,tran.nmRazaoSocial as nmRazaoSocialTransp ");
        hql.append("      ,nocl.nmMotorista as nmMotorista ");
        hql.append("      ,cida.nmCidade as nmCidade ");


        hql.append("from NotaClienteIdx as noci ");
        hql.append("inner join noci.notaCliente as nocl ");
        hql.append("inner join nocl.itensNotasClientes as itnc ");
        hql.append("inner join itnc.itemNatureza as itna ");
        hql.append("inner join itna.naturezaOperacao as naop ");
        hql.append("inner join nocl.serieNotaFiscal as senf ");
        hql.append("inner join nocl.pessoa as pess ");
        hql.append("inner join pess.cidade as cida ");
        hql.append("inner join noci.parametroIndexador as pain ");
        hql.append("left join nocl.pessoaTransportadora as tran ");

        hql.append("where nocl.dtEmissao between ? and ? ");
        params.add(dtInicial);
        params.add(dtFinal);
        hql.append(" and nocl.empresa.cdEmpresa = ? ");
        params.add(empresaLogada.getCdEmpresa());
        hql.append(" and pain.indiceEconomico = ? ");
        params.add(indiceEconomicoBO.get(empresaLogada));
        hql.append(" and nocl.dmSituacao = '1' ");
        hql.append(" and naop.cdNaturezaOperacao not between 7000 and 7999 ");

        hql.append("group by nocl.dmSituacao ");
        hql.append("      ,nocl.idNotaCliente ");
        hql.append("      ,nocl.nrNotaFiscalCliente ");
        hql.append("      ,senf.nrSerie  ");
        hql.append("      ,nocl.dtEmissao  ");
        hql.append("      ,noci.vlNota ");
        hql.append("      ,pess.nmRazaoSocial  ");
        hql.append("      ,tran.nmRazaoSocial  ");
        hql.append("      ,nocl.nmMotorista  ");
        hql.append("      ,cida.nmCidade  ");


        hql.append("order by nocl.nrNotaFiscalCliente ");

        List<ImpressaoNotaCliente> result = dao.query(ImpressaoNotaCliente.class, hql.toString(), params.toArray());


        return result;

    }

    /**
     * Loads each selected invoice through getPaulista, which throws for missing IBGE
     * municipalities, and passes them with the company index to NotaFiscalPaulista.
     */
    public ArquivoDigitalNotaPaulista imprimeNotaFiscalPaulista(Empresa empresa, List<ImpressaoNotaCliente> listSelecionados) {
        List<NotaCliente> listNotasClientes = new ArrayList<NotaCliente>();
        for (ImpressaoNotaCliente impressaoNotaCliente : listSelecionados) {
            listNotasClientes.add(getPaulista(impressaoNotaCliente.getIdNotaCliente()));
        }
        IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
        NotaFiscalPaulista notaFiscalPaulista = new NotaFiscalPaulista();
        ArquivoDigitalNotaPaulista arquivoDigitalNotaPaulista = notaFiscalPaulista.gerarNFPaulista(empresa, listNotasClientes, indiceEconomico);

        return arquivoDigitalNotaPaulista;
    }

    /**
     * Returns the customer's representative links with each representative opened.
     */
    public List<PessoaRepresentante> pesquisaPessoasRepresentantes(Integer cdPessoa) throws AntaraException {
        Pessoa cliente = dao.load(Pessoa.class, cdPessoa);
        dao.initialize(cliente.getPessoasRepresentantes());
        if (cliente.getPessoasRepresentantes() != null
                && cliente.getPessoasRepresentantes().size() > 0) {
            for (PessoaRepresentante pessoaRepresentante : cliente.getPessoasRepresentantes()) {
                dao.initialize(pessoaRepresentante.getRepresentante());
            }
        }
        return cliente.getPessoasRepresentantes();
    }

    /**
     * Opens a volume's items, each item's thickness detail and the companies of that detail.
     */
    public Volume pesquisaEspessuraVolume(Integer idVolume) throws AntaraException {
        Volume volume = dao.load(Volume.class, idVolume);
        dao.initialize(volume.getVolumesItens());
        if (volume.getVolumesItens() != null
                && volume.getVolumesItens().size() > 0) {
            for (VolumeItem volumeItem : volume.getVolumesItens()) {
                initializeDetalhe(volumeItem.getEspessura());
                dao.initialize(volumeItem.getEspessura().getDetalhesEmpresas());
                if (volumeItem.getEspessura().getDetalhesEmpresas() != null
                        && volumeItem.getEspessura().getDetalhesEmpresas().size() > 0) {
                    for (DetalheCaracteristicaEmpresa detalheCaracteristicaEmpresa : volumeItem.getEspessura().getDetalhesEmpresas()) {
                        dao.initialize(detalheCaracteristicaEmpresa.getEmpresa());
                    }
                }
            }
        }
        return volume;
    }

    public RepresentanteComissao pesquisaRepresentanteComissao(Integer idRepresentanteComissao) throws AntaraException {
        RepresentanteComissao representanteComissao = dao.load(RepresentanteComissao.class, idRepresentanteComissao);
        dao.initialize(representanteComissao.getRepresComissoesItens());
        dao.initialize(representanteComissao.getRepresentante());
        return representanteComissao;
    }

    /**
     * Opens an order item's modulations with class details, products, indexers and company rows,
     * plus the order's index.
     */
    public ItemPedido pesquisaItemPedidoClasse(Integer idItemPedido) throws AntaraException {
        ItemPedido itemPedido = dao.load(ItemPedido.class, idItemPedido);
        dao.initialize(itemPedido.getModulacoesItensPedidos());
        dao.initialize(itemPedido.getPedido().getIndiceEconomico());
        if (itemPedido.getModulacoesItensPedidos() != null
                && itemPedido.getModulacoesItensPedidos().size() > 0) {
            for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
                initializeDetalhe(modulacaoItemPedido.getClasse());
                dao.initialize(modulacaoItemPedido.getClasse().getDetalhesEmpresas());
                dao.initialize(modulacaoItemPedido.getProduto());
                for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido.getModulacoesItensPedidosIdx()) {
                    dao.initialize(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico());
                }
                if (modulacaoItemPedido.getClasse().getDetalhesEmpresas() != null
                        && modulacaoItemPedido.getClasse().getDetalhesEmpresas().size() > 0) {
                    for (DetalheCaracteristicaEmpresa detalheCaracteristicaEmpresa : modulacaoItemPedido.getClasse().getDetalhesEmpresas()) {
                        dao.initialize(detalheCaracteristicaEmpresa.getEmpresa());
                    }
                }
            }
        }

        return itemPedido;
    }

    public Portador pesquisaPortadorPessoa(Integer cdPessoa) throws AntaraException {
        Pessoa pessoa = dao.load(Pessoa.class, cdPessoa);
        dao.initialize(pessoa.getPortador());
        return pessoa.getPortador();
    }

    public Pessoa pesquisaPessoa(Integer cdPessoa) throws AntaraException {
        Pessoa pessoa = dao.load(Pessoa.class, cdPessoa);
        dao.initialize(pessoa.getCondicaoPagamento());
        dao.initialize(pessoa.getTipoFrete());
        dao.initialize(pessoa.getIndiceEconomico());
        return pessoa;
    }

    /**
     * Both order-item loaders open state, sibling order items and movements; pesquisaItemPedidoIdx
     * also opens the indexers.
     */
    public ItemPedido pesquisaItemPedidoMovimentosPedidos(Integer idItemPedido) throws AntaraException {
        ItemPedido itemPedido = dao.load(ItemPedido.class, idItemPedido);
        initializeDetalhe(itemPedido.getEstadoPele());
        dao.initialize(itemPedido.getPedido().getItensPedidos());
        dao.initialize(itemPedido.getMovimentosPedidos());
        return itemPedido;
    }

    public OrdemProducao pesquisaOrdemProducao(Integer idOrdemProducao) throws AntaraException {
        OrdemProducao ordemProducao = dao.load(OrdemProducao.class, idOrdemProducao);
        initializeDetalhe(ordemProducao.getArtigo());
        initializeDetalhe(ordemProducao.getCor());
        initializeDetalhe(ordemProducao.getTipoAcabado());
        return ordemProducao;
    }

    public ItemPedido pesquisaItemPedidoIdx(Integer idItemPedido) throws AntaraException {
        ItemPedido itemPedido = dao.load(ItemPedido.class, idItemPedido);
        initializeDetalhe(itemPedido.getEstadoPele());
        dao.initialize(itemPedido.getPedido().getItensPedidos());
        dao.initialize(itemPedido.getMovimentosPedidos());
        dao.initialize(itemPedido.getItensPedidosIdx());
        for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
            dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
        }
        return itemPedido;
    }

    public List<ItemBeneficiamentoIdx> pesquisaItensBeneficiamentosIdx(Integer idItemBeneficiamento) throws AntaraException {
        ItemBeneficiamento itemBeneficiamento = dao.load(ItemBeneficiamento.class, idItemBeneficiamento);
        dao.initialize(itemBeneficiamento.getItensBeneficiamentosIdx());

        return itemBeneficiamento.getItensBeneficiamentosIdx();
    }

    public List<MovimentoBeneficiamentoIdx> pesquisaMovimentosBeneficiamentosIdx(Integer idMovimentoBeneficiamento) throws AntaraException {
        MovimentoBeneficiamento movimentoBeneficiamento = dao.load(MovimentoBeneficiamento.class, idMovimentoBeneficiamento);
        dao.initialize(movimentoBeneficiamento.getMovimentosBeneficiamentosIdx());

        return movimentoBeneficiamento.getMovimentosBeneficiamentosIdx();
    }

    /**
     * Type 'A' adds article code and name columns and restricts product details to characteristic
     * 4; for other types an article range becomes an EXISTS on characteristic 4. Only invoices in
     * situation '1' count.
     */
    public List<MaiorPrecoVendaReportViewer> maiorPrecoVendaReportViewer(MaiorPrecoVendaFilter maiorPrecoVendaFilter) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select naop.cdNaturezaOperacao  as cdNaturezaOperacao ");
        hql.append("      , cfop.sqItemNatureza      as sqItemNatureza ");
        hql.append("      , nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
        hql.append("      , nocl.dtEmissao           as dtEmissao ");
        hql.append("      , unid.cdUnidadeMedida     as cdUnidadeMedida ");
        hql.append("      , inci.vlUnitario          as vlUnitario ");
        hql.append("      , prod.cdProduto           as cdProduto ");
        hql.append("      , prod.nmProduto           as nmProduto ");

        if ("A".equals(maiorPrecoVendaFilter.getDmTipoRelatorio())) {
            hql.append("  , arti.cdDetalheCaracteristica as cdDetalheCaracteristica ");
            hql.append("  , arti.nmDetalheCaracteristica as nmDetalheCaracteristica ");
        }
        hql.append(" from ItemNotaCliente                 as itnc  ");
        hql.append(" inner join itnc.produto              as prod  ");
        hql.append(" left join prod.grupoProduto          as grpr  ");
        hql.append(" inner join itnc.notaCliente          as nocl  ");
        hql.append(" inner join itnc.itemNatureza         as cfop  ");
        hql.append(" inner join cfop.naturezaOperacao     as naop  ");
        hql.append(" inner join itnc.unidadeMedida        as unid  ");
        hql.append(" left join itnc.itensNotasClientesIdx as inci  ");
        hql.append(" left join inci.parametroIndexador    as pain  ");
        hql.append(" left join pain.indiceEconomico       as inec  ");
        hql.append(" left join nocl.notasClientesIdx      as nofx  ");
        hql.append(" left join nofx.parametroIndexador    as painn ");
        hql.append(" left join painn.indiceEconomico      as inecn ");

        if ("A".equals(maiorPrecoVendaFilter.getDmTipoRelatorio())) {
            hql.append(" inner join prod.produtosDetalhes as prde ");
            hql.append(" inner join prde.detalheCaracteristica as arti ");
            hql.append(" inner join prde.caracteristica as cara ");
        }

        hql.append(" where nocl.dmSituacao = '1' ");

        if ("A".equals(maiorPrecoVendaFilter.getDmTipoRelatorio())) {
            hql.append(" and cara.idCaracteristica = 4 ");
        }

        if ((maiorPrecoVendaFilter.getDtEmissaoInicial() != null) && (maiorPrecoVendaFilter.getDtEmissaoFinal() != null)) {
            hql.append(" and nocl.dtEmissao between ? and ? ");
            params.add(maiorPrecoVendaFilter.getDtEmissaoInicial());
            params.add(maiorPrecoVendaFilter.getDtEmissaoFinal());
        }

        // The index filter binds the item indexer and requires the invoice indexer to use the same
        // index.
        if (maiorPrecoVendaFilter.getIndiceEconomico() != null) {
            hql.append(" and inec = ? ");
            hql.append(" and inecn = inec ");
            params.add(maiorPrecoVendaFilter.getIndiceEconomico());
        }

        if (maiorPrecoVendaFilter.getFaixaArtigo() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            if ("A".equals(maiorPrecoVendaFilter.getDmTipoRelatorio())) {
                parser.parse("arti.cdDetalheCaracteristica", maiorPrecoVendaFilter.getFaixaArtigo(), false);
                hql.append(" and ").append(parser.hql());
            } else {
                hql.append(" and exists ( select deca from ProdutoDetalhe prde ");
                hql.append("               inner join prde.detalheCaracteristica deca ");
                hql.append("               inner join deca.caracteristica cara ");
                hql.append("               where prde.produto = prod ");
                hql.append("                 and cara.idCaracteristica = 4  ");
                parser.parse("deca.cdDetalheCaracteristica", maiorPrecoVendaFilter.getFaixaArtigo(), false);
                hql.append(" and ").append(parser.hql()).append(" ) ");
            }
        }

        if (maiorPrecoVendaFilter.getFaixaCFOP() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("naop.cdNaturezaOperacao", maiorPrecoVendaFilter.getFaixaCFOP(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (maiorPrecoVendaFilter.getTipoOperacao() != null) {
            hql.append(" and cfop.dmOperacao = ? ");
            params.add(maiorPrecoVendaFilter.getTipoOperacao());
        }

        if (maiorPrecoVendaFilter.getGrupoProduto() != null
                && maiorPrecoVendaFilter.getGrupoProduto().trim().length() > 0) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", maiorPrecoVendaFilter.getGrupoProduto(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (maiorPrecoVendaFilter.getFaixaItem() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("prod.cdProduto", maiorPrecoVendaFilter.getFaixaItem(), false);
            hql.append(" and ").append(parser.hql());
        }

        // Ordering by product, then unit value, keeps each product's rows together for
        // retornaListaMaiorValor.
        hql.append(" order by prod.nmProduto, inci.vlUnitario, nocl.dtEmissao ");
        List<MaiorPrecoVendaReportViewer> result = dao.query(MaiorPrecoVendaReportViewer.class, hql.toString(), params.toArray());

        return retornaListaMaiorValor(result);
    }

    // Keeps, per product, the row with the highest unit value; rows arrive grouped by product.
    private List<MaiorPrecoVendaReportViewer> retornaListaMaiorValor(List<MaiorPrecoVendaReportViewer> query) {
        // When the product code changes, the current best is emitted and the new row starts over;
        // a higher unit value replaces the best; at the last row the best is emitted. Rows A 10, A
        // 15, B 7 yield A 15 and B 7; an empty list yields an empty list.
        List<MaiorPrecoVendaReportViewer> maioresValoresPrecoVenda = new ArrayList<MaiorPrecoVendaReportViewer>();
        MaiorPrecoVendaReportViewer maiorPrecoVendaComparator = null;
        for (MaiorPrecoVendaReportViewer maiorPrecoVendaReportViewer : query) {
            if (maiorPrecoVendaComparator == null) {
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            if (!maiorPrecoVendaComparator.getCdProduto().equals(maiorPrecoVendaReportViewer.getCdProduto())) {
                maioresValoresPrecoVenda.add(maiorPrecoVendaComparator);
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            if (maiorPrecoVendaComparator.getVlUnitario() < maiorPrecoVendaReportViewer.getVlUnitario()) {
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            if (maiorPrecoVendaReportViewer.equals(query.get(query.size() - 1))) {
                maioresValoresPrecoVenda.add(maiorPrecoVendaComparator);
            }
        }
        return maioresValoresPrecoVenda;
    }

	@Resource
	private SaldoProdutoDAO saldoProdutoDAO;

	/**
	 * Returns the NFS stock movements of every item of the invoice with their stock movement
	 * fetch-joined.
	 */
	public List<MovimentoEstoqueNFS> retornaMovimentosEstoqueNotaCliente(NotaCliente notaCliente) {
		final StringBuffer hql = new StringBuffer();
		final List<Object> params = new ArrayList<>();

		hql.append(" select menf  ");
		hql.append(" from MovimentoEstoqueNFS as menf ");
		hql.append(" inner join fetch menf.movimentoEstoque as moes ");
		hql.append(" inner join menf.itemNotaCliente as itnc ");
		hql.append(" inner join itnc.notaCliente as nocl ");

		hql.append(" where 1=1 ");
		hql.append(" and nocl.idNotaCliente = ? ");
		params.add(notaCliente.getIdNotaCliente());

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * The id is a fiscal output id; only the output and the index are fetch-joined, nothing else
	 * is opened.
	 */
	public NotaCliente getNotaClienteSemInitialize(Integer idNotaFiscal) {

		final StringBuffer hql = new StringBuffer();
		final List<Object> params = new ArrayList<>();

		hql.append(" select nocl  ");
		hql.append(" from NotaCliente nocl ");
		hql.append(" left join fetch nocl.notaFiscalSaida nofi");
		hql.append(" left join fetch nocl.indiceEconomico inec");
		hql.append(" where 1=1 ");
		hql.append(" and nofi.idNotaFiscal = ? ");

		params.add(idNotaFiscal);

		return (NotaCliente) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * True as soon as any item with production-order links has a stock movement in situation 'N'.
	 */
	public boolean notaSaidaPossuiMovimentoEstoqueVinculado(NotaCliente notaSaida) {
		boolean result = false;
		NotaCliente notaCliente = dao.load(NotaCliente.class, notaSaida.getIdNotaCliente());
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (itemMovimentaEstoque(itemNotaCliente)) {
				result = possuiMovimentoNormal(itemNotaCliente);
				if (result) {
					return true;
				}
			}
		}
		return result;
	}

	private boolean itemMovimentaEstoque(ItemNotaCliente itemNotaCliente) {
		return itemNotaCliente.getItensNotasOrdensProducoes() != null
				&& itemNotaCliente.getItensNotasOrdensProducoes().size() > 0;
	}

	private boolean possuiMovimentoNormal(ItemNotaCliente itemNotaCliente) {
		for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente
				.getItensNotasOrdensProducoes()) {
			for (MovimentoEstoque movimentoEstoque : itemNotaOrdemProducao.getMovimentosEstoques()) {
				if ("N".equals(movimentoEstoque.getDmSituacao())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Parses the number as int and matches invoices that have a fiscal output; uniqueResult
	 * expects at most one such invoice.
	 */
	public NotaCliente getNotaClienteNFe(String nrNotaCliente) {

		final StringBuffer hql = new StringBuffer();
		hql.append("select nocl from NotaCliente nocl ");
		hql.append("where nocl.notaFiscalSaida is not null ");
		hql.append("and nocl.nrNotaFiscalCliente = ? ");

		final NotaCliente notaCliente = (NotaCliente) dao.uniqueResult(hql.toString(),
				Integer.parseInt(nrNotaCliente));
		if (notaCliente != null) {
			dao.initialize(notaCliente.getNotaFiscalSaida());
		}
		return notaCliente;
	}

	/**
	 * Returns the link's stock movement in situation 'N' and direction 'S', with its currency
	 * parameters opened, or null.
	 */
	public MovimentoEstoque getMovimentoEstoqueItemNotaOrdemProducao(
			Integer idItemNotaOrdemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select moes ");
		hql.append("from ItemNotaOrdemProducao inop ");
		hql.append("inner join inop.movimentosEstoques moes ");
		hql.append("where inop.idItemNotaOrdemProducao = ? ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmMovimento = 'S' ");

		MovimentoEstoque moes = (MovimentoEstoque) dao.uniqueResult(hql.toString(),
				idItemNotaOrdemProducao);

		if (moes != null) {
			for (MovimentoEstoqueMoeda moem : moes.getMovimentosEstoquesMoedas()) {
				dao.initialize(moem.getParametroIndexador());
			}
		}

		return moes;
	}

	public List<SaldoVolumeBatchDTO> getSaldosVolumes(ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter) {
		return saldoProdutoDAO.getSaldosVolumes(consultaSaldoVolumeFilter);
	}

	/**
	 * Romaneio items of every romaneio linked to the invoice, with romaneio, units and order data
	 * fetch-joined, sorted by romaneio number and item sequence.
	 */
	public List<RomaneioItem> getRomaneiosItens(NotaCliente notaCliente) {
		final Map<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();
		hql.append("select roit ");
		hql.append("from RomaneioItem roit ");
		hql.append("inner join fetch roit.romaneio roma ");
		hql.append("inner join fetch roit.unidadeMedida unme ");
		hql.append("inner join fetch roit.unidadeMedidaGer unmg ");
		hql.append("left  join fetch roit.itemPedido itpe ");
		hql.append("left  join fetch itpe.pedido pedi ");
		hql.append("inner join fetch roma.romaneiosNotasClientes as ronc ");
		hql.append("where ronc.notaCliente.idNotaCliente = :idNotaCliente ");
		parameters.put("idNotaCliente", notaCliente.getIdNotaCliente());
		hql.append("order by roma.nrRomaneio, roit.sqRomaneioItem  ");
		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Invoice items of the given order items, excluding invoices in situation '9', valued in the
	 * filter's index; the group by removes duplicate rows from the joins.
	 */
	public List<VinculoItemPedidoNotaRomaneioSubNotaView> carregaItensNotasClientesComItensPedidos(
			Set<Integer> idsItensPedidos, VinculoItemPedidoNotaRomaneioFilter filter) {
		final HashMap<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append(", nocl.nrNotaFiscalCliente as nrNotaCliente ");
		hql.append(", nocl.idNotaCliente as nrControleNota ");
		hql.append(", itnc.sqItemNotaCliente as sqItem ");
		hql.append(", itnc.idItemNotaCliente as idItemNotaCliente ");
		hql.append(", itnc.qtItem as qtPrincipal ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", iidx.vlItem as vlItem ");
		hql.append(", itnc.qtItemGer as qtGerencial ");
		hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.itemNotaCliente as itnc ");
		hql.append("inner join itnc.unidadeMedida as unme ");
		hql.append("inner join itnc.unidadeMedidaGer as unmeg ");
		hql.append("inner join itnc.itensNotasClientesIdx as iidx ");
		hql.append("inner join iidx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itnc.produto as prod ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("where 1=1 ");
		hql.append("and nocl.dmSituacao <> '9' ");
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensPedidos), "itpe.idItemPedido", hql,
				parameters);

		hql.append("group by itpe.idItemPedido ");
		hql.append(", nocl.nrNotaFiscalCliente ");
		hql.append(", nocl.idNotaCliente ");
		hql.append(", itnc.sqItemNotaCliente ");
		hql.append(", itnc.idItemNotaCliente ");
		hql.append(", itnc.qtItem  ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", iidx.vlItem  ");
		hql.append(", itnc.qtItemGer  ");
		hql.append(", unmeg.idUnidadeMedida  ");
		hql.append(", unmeg.cdUnidadeMedida  ");
		hql.append(", prod.cdProduto  ");
		hql.append(", prod.nmProduto  ");
		hql.append(" order by nocl.nrNotaFiscalCliente, nocl.idNotaCliente, itnc.sqItemNotaCliente  ");

		return dao.namedQuery(VinculoItemPedidoNotaRomaneioSubNotaView.class, hql.toString(),
				parameters);
	}

	/**
	 * Supplier-to-customer item links for the given customer items, with the IN list built by
	 * HQLUtil.
	 */
	public List<ItemNotaFiscalFornecedorCliente> buscaItemNotaFiscalFornecedorCliente(
			Set<Integer> idsItensNotasClientes, VinculoItemPedidoNotaRomaneioFilter filter) {
		final HashMap<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select infnc ");
		hql.append("from ItemNotaFiscalFornecedorCliente as infnc ");
		hql.append("inner join infnc.itemNotaCliente as itnc ");
		hql.append("inner join infnc.itemNotaFornecedor as itnf ");
		hql.append("where 1=1 ");

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensNotasClientes), "itnc.idItemNotaCliente",
				hql, parameters);

		return dao.namedQuery(hql.toString(), parameters);
	}

	public List<NotaCliente> getNotasClientesByRomaneio(Integer value) {
		final HashMap<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.romaneiosNotasClientes ronc ");
		hql.append("inner join ronc.romaneio as roma ");
		hql.append("where roma.idRomaneio = :idRomaneio ");
		parameters.put("idRomaneio", value);

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Projects the invoice of the item that holds this pre-entry origin.
	 */
	public NotaCliente findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ItemNotaCliente.class);
		criteria.add(Restrictions.eq("origemPreLancamento", origemPreLancamento));
		criteria.setProjection(Projections.property("notaCliente"));

		return (NotaCliente) dao.uniqueResultByDetachedCriteria(criteria);
	}

	public NotaCliente getNotaClientePelaNotaFiscalSaida(NotaFiscal notaFiscal) {
		final HashMap<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.notaFiscalSaida nofi ");
		hql.append("where nofi.idNotaFiscal = :idNotaFiscal ");
		parameters.put("idNotaFiscal", notaFiscal.getIdNotaFiscal());

		NotaCliente notaCliente = (NotaCliente) dao.uniqueNamedQuery(hql.toString(), parameters);
		if (notaCliente != null) {
			dao.initialize(notaCliente.getPessoa());
			dao.initialize(notaCliente.getSerieNotaFiscal());
			dao.initialize(notaCliente.getNotaFiscalSaida());
		}

		return notaCliente;
	}

	/**
	 * Production-order links of every item of the invoice, through a detached criteria.
	 */
	public List<ItemNotaOrdemProducao> findEstoquesNotaCliente(Integer idNotaCliente) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ItemNotaOrdemProducao.class);
		criteria.createAlias("itemNotaCliente", "itnc");
		criteria.createAlias("itnc.notaCliente", "nocl");
		criteria.add(Restrictions.eq("nocl.idNotaCliente", idNotaCliente));

		return dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Indexers with every value, rate included, set to zero; an empty list, not null, when there
	 * are no parameters.
	 */
	public List<ItemNotaClienteIdx> createItemNotaClienteIdxSemVlIndiceEconomico(Empresa empresa,
			LocalDate dtCotacao) {
		List<ParametroIndexador> list = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<ItemNotaClienteIdx> result = new ArrayList<ItemNotaClienteIdx>();
		if (list != null) {
			for (ParametroIndexador parametroIndexador : list) {
				ItemNotaClienteIdx itemNotaClienteIdx = new ItemNotaClienteIdx();
				itemNotaClienteIdx.setParametroIndexador(parametroIndexador);
				itemNotaClienteIdx.setVlIndEconomico(0.0);
				itemNotaClienteIdx.setVlDescontoAcrescimo(0.0);
				itemNotaClienteIdx.setVlDespesasAcessorias(0.0);
				itemNotaClienteIdx.setVlFrete(0.0);
				itemNotaClienteIdx.setVlItem(0.0);
				itemNotaClienteIdx.setVlSeguro(0.0);
				itemNotaClienteIdx.setVlServico(0.0);
				itemNotaClienteIdx.setVlUnitario(0.0);
				result.add(itemNotaClienteIdx);
			}
		}
		return result;
	}

	/**
	 * retorna se existe uma notacliente com o mesmo nro notacliente
	 * do notaCliente e da mesma empresa
	 */
	public boolean verificaNroNotaClienteExistente(NotaCliente notaCliente) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select count(nocl) ");
		hql.append("from NotaCliente nocl ");
		hql.append("where nocl.empresa = :empresa ");
		hql.append("and nocl.nrNotaFiscalCliente = :nroNotaCliente ");

		params.put("empresa", notaCliente.getEmpresa());
		params.put("nroNotaCliente", notaCliente.getNrNotaFiscalCliente());

		Long result = (Long) this.dao.uniqueNamedQuery(hql.toString(), params);

		return (result != null && result > 0);
	}

	/**
	 * Remove os ItemNotaFiscalFornecedorCliente que estão vinculados
	 * à notacliente
	 */
	public void removeVinculosListaSeparacaoTransferencia(NotaCliente notaCliente) {
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if (CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasFornecedoresClientes())) {
				for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : itemNotaCliente
						.getItensNotasFornecedoresClientes()) {
					this.dao.delete(itemNotaFiscalFornecedorCliente);
				}
			}
		}
	}

	/**
	 * True when at least one romaneio volume still points at the invoice.
	 */
	public boolean existeRomaneioVinculado(Integer idNotaCliente) {
		final HQLBuilder hql = new HQLBuilder();
		hql.append("select count(rovo) ");
		hql.append("from RomaneioVolume as rovo ");
		hql.append("inner join rovo.notaCliente as nocl ");
		hql.append("where nocl.idNotaCliente = :idNotaCliente ", idNotaCliente);

		final Number countRomaneios = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return countRomaneios.intValue() > 0;
	}

	/**
	 * Undoes document, stock, order-item, romaneio, NFS stock and order-movement effects of an
	 * issued invoice without touching titles, bookkeeping or its situation.
	 */
	@AntaraTransactional
	public void cancelaMovimentosNotaCliente(Integer idNotaCliente) {
		final NotaCliente notaCliente = dao.load(NotaCliente.class, idNotaCliente);
		this.validaCancelamentoMovimentosNotaCliente(notaCliente);

		this.processadorDocumento.processarCancelamento(notaCliente);
		this.estornarMovimentoEstoque(notaCliente);
		this.excluirVinculoItemPedido(notaCliente);
		this.cancelaVinculoRomaneioRomaneioVolume(notaCliente);
		notaCliente.getRomaneiosNotasClientes().clear();
		this.apagaVinculosMovimentosEstoquesNFS(notaCliente);
		this.deleteMovimentosPedidosNotaCliente(notaCliente);

		dao.save(notaCliente);
		dao.flush();

	}

	/**
	 * Rejects invoices for which isNaoImpressa is true.
	 */
	private void validaCancelamentoMovimentosNotaCliente(NotaCliente notaCliente) {
		if (notaCliente.isNaoImpressa()) {
			throw new BusinessRuleException("CANCELAMENTO_PERMITIDO_SOMENTE_PARA_NOTAS_FATURADAS", true);
		}
	}

	/**
	 * Matches the invoice item whose sequence equals the fiscal item's sequence within the same
	 * invoice.
	 */
	public ItemNotaCliente getItemNotaCliente(ItemNotaFiscal itemNotaFiscal) {
		StringBuilder hql = new StringBuilder();
		hql.append("select incl from NotaCliente nocl ");
		hql.append(" inner join nocl.notaFiscalSaida nfsa ");
		hql.append(" inner join nfsa.itensNotasFiscaisSaida infs ");
		hql.append(" inner join nocl.itensNotasClientes incl ");
		hql.append(" where infs.id = ? ");
		hql.append(" and incl.sqItemNotaCliente = infs.sqItemNotaFiscal ");

		ItemNotaCliente result = (ItemNotaCliente) dao.uniqueResult(hql.toString(), itemNotaFiscal.getIdItemNotaFiscal());

		return result;
	}

}
