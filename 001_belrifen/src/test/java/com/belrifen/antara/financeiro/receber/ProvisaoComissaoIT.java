package com.belrifen.antara.financeiro.receber;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.ProvisaoComissaoView;
import com.belrifen.antara.financeiro.receber.report.ProvisaoComissaoFilter;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A receivable title of two installments with a 5% commission paid on receipt: opening it projects
 * each commission into the cash flow, and the provision report shows what each installment owes.
 */
public class ProvisaoComissaoIT extends FinanceiroIntegrationTestCase {

	@Resource(name = "TituloReceberAberturaService")
	private TituloReceberAberturaService aberturaService;
	@Resource(name = "TituloParcelaReceberBuilder")
	private TituloParcelaReceberBuilder parcelaBuilder;
	@Resource
	private ProvisaoComissaoFacade provisaoComissaoFacade;

	@Test
	public void aberturaProvisionaComissaoNoRecebimento() throws Exception {
		parametroFinanceiro.setDmGeraFluxoComissao(SimNao.SIM);
		parametroFinanceiro.setEventoFinancComissaoI(eventoAbertura);
		parametroFinanceiro.setTxPrefixoProjComissao("CP");
		Pessoa representante = new Pessoa();
		representante.setNmRazaoSocial("REPRESENTANTE COMISSAO IT");
		dao.save(representante);

		TituloReceber titulo = new TituloReceber();
		titulo.setEmpresa(empresa);
		titulo.setCliente(pessoa);
		titulo.setRepresentante(representante);
		titulo.setNrTituloReceber(1500);
		titulo.setDtEmissao(hoje);
		titulo.setIndiceEconomico(real);
		titulo.setDmLancamentoEfetivado("S");
		titulo.setUsuarioStamp(usuarioStamp);
		titulo.setTitulosParcelasReceber(new ArrayList<>());
		for (int nr = 1; nr <= 2; nr++) {
			TituloParcelaReceber parcela = new TituloParcelaReceber();
			parcela.setTituloReceber(titulo);
			parcela.setNrParcelaReceber(String.valueOf(nr));
			parcela.setPortador(portador);
			parcela.setEventoFinanceiro(eventoAbertura);
			parcela.setContaFluxo(contaFluxo);
			parcela.setDtCadastro(hoje);
			parcela.setDtVencimento(hoje.plusDays(10 * nr));
			parcela.setDtPrevistaPagamento(hoje.plusDays(10 * nr));
			parcela.setVlTitulo(nr == 1 ? 600D : 400D);
			parcela.setVlRecebido(0D);
			parcela.setVlDesconto(0D);
			parcela.setDmSituacao("0");
			parcela.setUsuarioStamp(usuarioStamp);
			parcela.setTitulosParcelasRecebIdx(parcelaBuilder.alimentaIdx(parcela, empresa, real));
			TituloParcelaReceberComissao comissao = new TituloParcelaReceberComissao();
			comissao.setTituloParcelaReceber(parcela);
			comissao.setRepresentante(representante);
			comissao.setPeComissao(5D);
			comissao.setDmPagamentoComissao(TipoPagamentoComissao.RECEBIMENTO);
			comissao.setUsuarioStamp(usuarioStamp);
			parcela.setTitulosParcelasReceberComissoes(new ArrayList<>(List.of(comissao)));
			titulo.getTitulosParcelasReceber().add(parcela);
		}
		aberturaService.abertura(titulo, empresa);
		dao.flush();
		dao.clearSession();

		List<ValorFluxo> projecoes = dao.query("from ValorFluxo v where v.pessoa = ? order by v.nrDocumento", representante);
		assertEquals(2, projecoes.size());
		assertEquals("CP15001", projecoes.get(0).getNrDocumento());
		assertEquals(30D, projecoes.get(0).getVlPrevisto(), 0.001);
		assertEquals(20D, projecoes.get(1).getVlPrevisto(), 0.001);

		ProvisaoComissaoFilter filtro = new ProvisaoComissaoFilter();
		filtro.setIndiceApresentacao(real);
		filtro.setDtInicial(hoje);
		filtro.setDtFinal(hoje.plusDays(30));
		List<ProvisaoComissaoView> provisoes = provisaoComissaoFacade.reportQueryprovisaoComissao(filtro);
		assertEquals(2, provisoes.size());
		assertEquals("1", provisoes.get(0).getParcela());
		assertEquals(30D, provisoes.get(0).getProvisao(), 0.001);
		assertEquals(0D, provisoes.get(0).getLiberadas(), 0.001);
		assertEquals(20D, provisoes.get(1).getBloqueadas(), 0.001);
	}
}
