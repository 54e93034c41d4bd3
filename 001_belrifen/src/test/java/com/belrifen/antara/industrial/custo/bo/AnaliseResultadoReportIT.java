/*
 * Builds one invoice straight through the dao: taxes, a sales parameter, a sale nature, a client
 * and a note. The note has an index value and one item with unit and total values, an IPI tax line
 * and a link to an opened order's batch. After clearing the session it runs the result-analysis
 * report for today in the real currency, with no financial cost and at average cost. It expects
 * one row with an ICMS rate of 0.
 */
package com.belrifen.antara.industrial.custo.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoFilter;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * An invoice item of an order's batch, taxed by IPI only (no ICMS): the result analysis lists it,
 * with no ICMS rate (0), not the IPI's.
 */
public class AnaliseResultadoReportIT extends IndustrialTestCase {

	/**
	 * The report DAO is injected by bean name, typed to the analysis filter.
	 */
	@Resource(name = "analiseResultadoReportDAOImpl")
	private AnaliseResultadoReportDAO<AnaliseResultadoFilter> analiseResultadoReportDAO;

	@Test
	public void itemComImpostoSemIcmsEntraNaAnalise() {
		// ICMS first, as an install has it: IPI never takes the code 1 that the report reads as ICMS
		imposto("ICMS", TipoImpostoEnum.ICMS);
		// Only the IPI reference is kept; ICMS is created for its code and never attached to the
		// item.
		Imposto ipi = imposto("IPI", TipoImpostoEnum.IPI);
		// Sales parameters are keyed by company code and created only when missing, so an existing
		// row is reused.
		if (dao.get(ParametroVenda.class, empresa.getCdEmpresa()) == null) {
			ParametroVenda parametroVenda = new ParametroVenda();
			parametroVenda.setCdEmpresa(empresa.getCdEmpresa());
			parametroVenda.setEmpresa(empresa);
			dao.save(parametroVenda);
		}
		NaturezaOperacao natureza = new NaturezaOperacao();
		// The nature is given a fixed code of 5101 and the description VENDA.
		natureza.setCdNaturezaOperacao(5101);
		natureza.setNmNaturezaOperacao("VENDA");
		dao.save(natureza);
		ItemNatureza venda = new ItemNatureza();
		venda.setNaturezaOperacao(natureza);
		venda.setSqItemNatureza(1);
		venda.setNmItemNatureza("VENDA SEM ICMS");
		// The item nature is a sale operation, so the invoice is a sale.
		venda.setDmOperacao(TipoOperacaoFiscal.VENDA);
		dao.save(venda);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DA ANALISE");
		cliente.setNmFantasia("CLIENTE ANALISE");
		dao.save(cliente);

		NotaCliente nota = new NotaCliente();
		nota.setEmpresa(empresa);
		nota.setPessoa(cliente);
		nota.setDtEmissao(hoje);
		nota.setNrNotaFiscalCliente(1);
		nota.setNotasClientesIdx(new ArrayList<NotaClienteIdx>());
		NotaClienteIdx notaIdx = new NotaClienteIdx();
		notaIdx.setNotaCliente(nota);
		notaIdx.setParametroIndexador(indexador);
		// The note value is 1050: the item's 1000 plus the IPI's 50.
		notaIdx.setVlNota(1050d);
		nota.getNotasClientesIdx().add(notaIdx);
		dao.save(nota);
		ItemNotaCliente item = new ItemNotaCliente();
		item.setNotaCliente(nota);
		item.setSqItemNotaCliente(1);
		item.setItemNatureza(venda);
		item.setProduto(acabado);
		item.setUnidadeMedida(pecas);
		item.setUnidadeMedidaGer(quilos);
		// 10 pieces in the main unit and 100 kg in the management unit.
		item.setQtItem(10d);
		item.setQtItemGer(100d);
		item.setItensNotasClientesIdx(new ArrayList<ItemNotaClienteIdx>());
		ItemNotaClienteIdx itemIdx = new ItemNotaClienteIdx();
		itemIdx.setItemNotaCliente(item);
		itemIdx.setParametroIndexador(indexador);
		itemIdx.setVlUnitario(100d);
		// 10 pieces at 100 make an item value of 1000.
		itemIdx.setVlItem(1000d);
		item.getItensNotasClientesIdx().add(itemIdx);
		item.setItensNotasClientesImpostosIdx(new ArrayList<ItemNotaClienteImpostoIdx>());
		ItemNotaClienteImpostoIdx ipiIdx = new ItemNotaClienteImpostoIdx();
		ipiIdx.setItemNotaCliente(item);
		ipiIdx.setParametroIndexador(indexador);
		ipiIdx.setImposto(ipi);
		ipiIdx.setPeImposto(5d);
		// IPI at 5 % of 1000 is 50.
		ipiIdx.setVlImposto(50d);
		item.getItensNotasClientesImpostosIdx().add(ipiIdx);
		item.setItensNotasOrdensProducoes(new ArrayList<ItemNotaOrdemProducao>());
		ItemNotaOrdemProducao itemBatch = new ItemNotaOrdemProducao();
		itemBatch.setItemNotaCliente(item);
		// The item is tied to the batch of a freshly opened order, which is how the analysis links
		// the sale to production.
		itemBatch.setBatch(abreOrdem().getOrdemProducaoBatch());
		itemBatch.setQtPrincipal(10d);
		// The batch link repeats the item's 10 pieces and 100 kg.
		itemBatch.setQtGerencial(100d);
		item.getItensNotasOrdensProducoes().add(itemBatch);
		// The note was saved first, so the item refers to a persisted note.
		dao.save(item);
		// The report then reads the data from the database, not from session objects.
		limpaSessao();

		AnaliseResultadoFilter filtro = new AnaliseResultadoFilter();
		filtro.setEmpresa(empresa);
		filtro.setDtInicio(hoje);
		// The start and end are both today, matching the note's issue date.
		filtro.setDtFim(hoje);
		filtro.setIndiceEconomico(real);
		// A zero financial-cost percentage adds nothing to the cost side.
		filtro.setPeCustoFinanceiro(0d);
		filtro.setDmTipoValorCusto(TipoValorCusto.CUSTO_MEDIO);
		List<AnaliseResultado> linhas = analiseResultadoReportDAO.reportList(filtro);

		assertEquals(1, linhas.size());
		// A zero delta demands exactly 0, so the IPI's 5 must not appear as the ICMS rate.
		assertEquals(0d, linhas.get(0).getPeIcmsNf(), 0d);
	}

	/**
	 * Saves a tax with only a name and a type; its identifier comes from the save.
	 */
	private Imposto imposto(String nome, TipoImpostoEnum tipo) {
		Imposto imposto = new Imposto();
		imposto.setNmImposto(nome);
		imposto.setTipoImposto(tipo);
		dao.save(imposto);
		return imposto;
	}
}
