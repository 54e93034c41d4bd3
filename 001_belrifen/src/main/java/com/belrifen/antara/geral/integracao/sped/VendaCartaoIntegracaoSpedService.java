/*
 * Turns card sales that have no receivable title into receivable titles and saves them. For each
 * sale, geraContabil builds a title with one installment for the sale amount, due after the sale's
 * term and numbered from the company's sales parameters. It then hands the whole list to the DAO,
 * whose save opens each title and assigns missing ids. getCartoes supplies the candidate sales.
 * Within one call, a local map tracks numbering so that consecutive titles for the same parameters
 * never reuse a number.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.bo.TituloReceberFactory;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.VendaCartao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class VendaCartaoIntegracaoSpedService {

	@Resource(name="vendaCartaoDAOImpl")
	private VendaCartaoDAO vendaCartaoDAO;
	
	@Resource
	private TituloReceberBO tituloReceberBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;

	@Resource(name="parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	
	/**
	 * Every sale in list is changed in place, and the same list is returned after saving; the
	 * event and the accounting suggestion are applied to every installment.
	 */
	public List<VendaCartao> geraContabil(List<VendaCartao> list, EventoFinanceiro eventoAbertura, SugestaoContabil sugestaoContabil) {
		Map<ParametroVenda, Integer> indexesNumeracoesTitulos = new HashMap<ParametroVenda, Integer>();
		for (VendaCartao cartao : list) {
			// Looked up per sale, so sales from different companies get their own numbering and
			// installment parameters.
			ParametroVenda parametroVenda = getParametroVenda(cartao.getEmpresa());
			TituloReceber tituloReceber = new TituloReceber();
			tituloReceber.setNrTituloReceber(getNextNumeracao(indexesNumeracoesTitulos, parametroVenda));
			tituloReceber.setNrSerieCliente("1");
			tituloReceber.setCliente(cartao.getPessoaAdministradoraCartao().getPessoa());
			tituloReceber.setRepresentante(cartao.getRepresentante());
			tituloReceber.setDtEmissao(cartao.getDtMovimento());
			tituloReceber.setEmpresa(cartao.getEmpresa());
			tituloReceber.setUsuaIdLancamentoEfetivado(new Integer(1));
			tituloReceber.setDmLancamentoEfetivado("S");
			tituloReceber.setDmTipoMoeda("N");
			tituloReceber.setTitulosParcelasReceber(new ArrayList<TituloParcelaReceber>());
			tituloReceber.setIndiceEconomico(cartao.getIndiceEconomico());
			tituloReceber.setUsuarioStamp("integracaoSped");

			TituloParcelaReceber tituloParcelaReceber = TituloReceberFactory.criaTituloParcelaReceber(tituloReceber,getParametroFinanceiro(cartao.getEmpresa()));
			tituloParcelaReceber.setNrParcelaReceber(parametroVenda.getNrParcelaUnica());
			tituloParcelaReceber.setVlTitulo(cartao.getVlVenda());
			// The due date is the movement date plus nrDiasPrazo days, for example 30 days later
			// for a 30-day term; the expected payment date copies it.
			tituloParcelaReceber.setDtVencimento(cartao.getDtMovimento().plusDays(cartao.getNrDiasPrazo()));
			tituloParcelaReceber.setDtPrevistaPagamento(tituloParcelaReceber.getDtVencimento());
			tituloParcelaReceber.setEventoFinanceiro(eventoAbertura);
			tituloParcelaReceber.setSugestaoContabil(sugestaoContabil);

			tituloReceber.getTitulosParcelasReceber().add(tituloParcelaReceber);
			
			// Each indexed value is the sale amount converted from the sale's index to the
			// indexer's index at the movement date. If the conversion throws, the unconverted
			// amount is kept instead.
			for (TituloParcelaRecebIdx tituloParcelaIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
				try {
					tituloParcelaIdx.setVlTitulo(indiceEconomicoBO.converteValor(cartao.getDtMovimento(), cartao.getIndiceEconomico(), cartao.getIndiceEconomico(), tituloParcelaIdx.getParametroIndexador().getIndiceEconomico(), tituloParcelaReceber.getVlTitulo()));
				} catch (Exception e) {
					tituloParcelaIdx.setVlTitulo(tituloParcelaReceber.getVlTitulo());
				}
			}

			cartao.setTituloReceber(tituloReceber);
		}		
		
		// Saving happens once for the whole list, only after all titles are built.
		vendaCartaoDAO.save(list);
		
		return list;
	}

	
	/**
	 * Starts from the number already used in this run or, when there is none or it is not
	 * positive, from tituloReceberBO. It then adds nrUltimaNotaCliente, or 1 when that is null or
	 * zero, and caches the result. Example: the BO gives 10 and the step is null, so the first
	 * sale gets 11 and the next sale with the same parameters gets 12; with a step of 5 they get
	 * 15, then 20.
	 */
	private Integer getNextNumeracao(Map<ParametroVenda, Integer> indexesNumeracoesTitulos, ParametroVenda parametro) {
		Integer numeracao = indexesNumeracoesTitulos.get(parametro);
		if (numeracao == null || numeracao <= 0) {
			numeracao = tituloReceberBO.getNextNumeracao(parametro);
		}
		
		numeracao = numeracao + (parametro.getNrUltimaNotaCliente() != null && parametro.getNrUltimaNotaCliente() != 0  ? parametro.getNrUltimaNotaCliente() : 1);
		indexesNumeracoesTitulos.put(parametro,  numeracao);
		
		return numeracao;
	}
	
	private ParametroVenda getParametroVenda(Empresa empresa) {
		return parametroVendaServer.getThrowingException(empresa);
	}
	
	private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) {
		return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
	}

	/**
	 * Returns the sales that still have no title, which are the input geraContabil expects.
	 */
	public List<VendaCartao> getCartoes() {
		return vendaCartaoDAO.findAllSemTitulo();
	}
}
