/*
 * Integration tests of the management-report module. The first test saves orders and a report
 * definition, then builds the March report through ManagementReportService and checks its day rows
 * and total rows. It draws the report's chart through GerencialBO, saves the chart's parameters in
 * a group for a user, and restores them onto a fresh view. The two remaining tests cover the
 * discard-reason chart with an empty month and the overlap check of production lot sizes.
 */
package com.belrifen.antara.gerencial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.gerencial.domain.ManagementReportChart;
import com.belrifen.antara.gerencial.report.ColumnType;
import com.belrifen.antara.gerencial.report.ManagementColumn;
import com.belrifen.antara.gerencial.report.ManagementColumnData;
import com.belrifen.antara.gerencial.report.ManagementColumnTotalPolicy;
import com.belrifen.antara.gerencial.report.ManagementReport;
import com.belrifen.antara.gerencial.report.ManagementReportService;
import com.belrifen.antara.gerencial.report.PredefinedRow;
import com.belrifen.antara.gerencial.report.RowType;
import com.belrifen.antara.industrial.dao.TamanhoLoteProdutivoDAO;
import com.belrifen.antara.industrial.domain.TamanhoLoteProdutivo;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.bo.PrincipalMotivoDescartePrincipalChartDAO;
import com.belrifen.antara.industrial.ordemproducao.bo.PrincipalMotivoDescartePrincipalChartService;
import com.belrifen.antara.industrial.ordemproducao.domain.PrincipalMotivoDescartePrincipalChartFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.PrincipalMotivoDescartePrincipalChartView;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.JFreeChart;
import org.jfree.data.category.CategoryDataset;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * A management report with one "orders registered" column, a fortnight total and a final total is filled for a month,
 * then drawn as its chart; the chart's parameters are saved in a group and restored.
 */
public class GerencialIT extends IntegrationTestCase {

	@Resource(name = "GerencialBO")
	private GerencialBO gerencialBO;
	@Resource
	private ManagementReportService managementReportService;
	@Resource
	private PrincipalMotivoDescartePrincipalChartService principalMotivoDescartePrincipalChartService;
	@Resource(name = "principalMotivoDescartePrincipalChartDAO")
	private PrincipalMotivoDescartePrincipalChartDAO principalMotivoDescartePrincipalChartDAO;
	@Resource
	private TamanhoLoteProdutivoDAO tamanhoLoteProdutivoDAO;

	/**
	 * Set by the first test before it calls pedido, which reads all four fields. The second test
	 * reassigns unidade only.
	 */
	private TipoPedido tipo;
	private Pessoa cliente;
	private Produto produto;
	private UnidadeMedida unidade;

	@Test
	public void relatorioGerencialGraficoEInstanciaSalva() throws Exception {
		unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida("PCIT");
		unidade.setNmUnidadeMedida("PECA IT");
		dao.save(unidade);
		tipo = new TipoPedido();
		tipo.setNmTipoPedido("VENDA IT");
		dao.save(tipo);
		cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE IT");
		dao.save(cliente);
		produto = new Produto();
		produto.setCdProduto("IT-GERENCIAL");
		produto.setNmProduto("COURO IT");
		dao.save(produto);
		// Two orders on day 3 (100 + 50 = 150) and one on day 20 (25) fall in March. The 999 order
		// on April 1 lies outside the month and must appear in no March value.
		pedido(new LocalDate(2024, 3, 3), 100D);
		pedido(new LocalDate(2024, 3, 3), 50D);
		pedido(new LocalDate(2024, 3, 20), 25D);
		pedido(new LocalDate(2024, 4, 1), 999D);

		ManagementReport report = new ManagementReport();
		report.setReportDescription("PEDIDOS IT");
		ManagementColumn coluna = new ManagementColumn();
		coluna.setType(ColumnType.PEDIDOS_CADASTRADOS);
		coluna.setDescription("PEDIDOS");
		coluna.setOrder(1);
		coluna.setSummarizable(Boolean.TRUE);
		coluna.setTotalPolicy(ManagementColumnTotalPolicy.SOMA);
		coluna.setForeseenQuantity(Boolean.FALSE);
		coluna.setGeraGrafico(Boolean.TRUE);
		ManagementColumnData unidadeApresentacao = new ManagementColumnData();
		unidadeApresentacao.setKey("Unidade-Medida-Apresentacao");
		// The column's unit parameter is stored as the id text of the unit, so the unit must
		// already be saved for the id to exist.
		unidadeApresentacao.setValue(String.valueOf(unidade.getIdUnidadeMedida()));
		unidadeApresentacao.setColumn(coluna);
		// The data list is built as a new ArrayList with the entry's column set, so the entry and
		// the column point to each other.
		coluna.setData(new ArrayList<>(Collections.singletonList(unidadeApresentacao)));
		report.addColumn(coluna);
		// stock in process by operations: one helper row for each day of the month
		ManagementColumn emProcesso = new ManagementColumn();
		emProcesso.setType(ColumnType.ESTOQUE_EM_PROCESSO_POR_OPERACOES);
		emProcesso.setDescription("EM PROCESSO");
		emProcesso.setOrder(2);
		emProcesso.setForeseenQuantity(Boolean.FALSE);
		emProcesso.setGeraGrafico(Boolean.FALSE);
		emProcesso.setData(new ArrayList<>());
		// Each pair becomes one ManagementColumnData with a key and a value, attached to
		// emProcesso.
		for (String[] parametro : new String[][] { { "Unidade-Medida-Apresentacao", String.valueOf(unidade.getIdUnidadeMedida()) },
				{ "Parameter-Operacao-Inicial", "10" }, { "Parameter-Operacao-Final", "90" } }) {
			ManagementColumnData data = new ManagementColumnData();
			data.setKey(parametro[0]);
			data.setValue(parametro[1]);
			data.setColumn(emProcesso);
			emProcesso.getData().add(data);
		}
		report.addColumn(emProcesso);
		PredefinedRow totalGeral = new PredefinedRow();
		totalGeral.setType(RowType.FINAL_TOTAL);
		totalGeral.setDescription("TOTAL");
		// Each predefined row points to its report and is added to the report's list, so the two
		// sides of the link agree.
		totalGeral.setManagementReport(report);
		report.getPredefinedRows().add(totalGeral);
		PredefinedRow quinzena = new PredefinedRow();
		quinzena.setType(RowType.DAY_RANGE_TOTAL);
		quinzena.setDescription("1A QUINZENA");
		quinzena.setValue("1-15");
		quinzena.setManagementReport(report);
		report.getPredefinedRows().add(quinzena);
		// Saved, flushed and cleared, so createReport loads the definition from the database by
		// its id.
		managementReportService.save(report);
		dao.flush();
		dao.clearSession();

		// Arguments are month 3 and year 2024 for the company, using the report just saved.
		ManagementReport marco = managementReportService.createReport(3, 2024, empresa, report.getIdManagementReport());
		// 31 March day rows plus the two predefined rows: the fortnight total and the final total.
		assertEquals(31 + 2, marco.getRowCount());
		// Rows start at index 0 for day 1, so row 2 is day 3, holding 100 + 50.
		assertEquals(150D, (Double) marco.getValueAt(2, 0), 0.001);
		// Row 3 is day 4, which has no orders, so its value is 0, not null.
		assertEquals(0D, (Double) marco.getValueAt(3, 0), 0.001);
		// Days 1 to 15 fill rows 0 to 14, and the "1-15" total is inserted right after them at row
		// 15.
		assertEquals("1A QUINZENA", marco.getRowDescription(15));
		// The fortnight sums days 1 to 15, and only day 3 has orders, so the total is 150.
		assertEquals(150D, (Double) marco.getValueAt(15, 0), 0.001);
		// The inserted total shifts later days by one row, so day 20 lands at row 20 rather than
		// 19 and holds 25.
		assertEquals(25D, (Double) marco.getValueAt(20, 0), 0.001);
		assertEquals("TOTAL", marco.getRowDescription(32));
		// The final row at index 32 sums the month: 150 + 25 = 175. The April 999 order is left
		// out.
		assertEquals(175D, (Double) marco.getValueAt(32, 0), 0.001);

		// The chart view is looked up by this prefix followed by the saved report's id.
		String viewId = "ManagementReportChart" + report.getIdManagementReport();
		ChartView view = gerencialBO.getChartView(viewId);
		view.setParameterValue(ManagementReportChart.PARAMETER_NR_ANO, 2024);
		view.setParameterValue(ManagementReportChart.PARAMETER_NR_MES, 3);
		view.setParameterValue(ManagementReportChart.PARAMETER_CD_EMPRESA, empresa.getCdEmpresa());
		// The year, month and company parameters set above choose what createChart reads.
		JFreeChart chart = gerencialBO.createChart(view);
		CategoryDataset dataset = chart.getCategoryPlot().getDataset();
		// The chart's category dataset holds the same 175 total as the table, under the localized
		// TOTAL row key.
		assertEquals(175D, dataset.getValue(DefaultMessages.get("TOTAL"), "Pedidos").doubleValue(), 0.001);

		// Expects a user named admin in the database; get(0) throws if there is none.
		UsuarioAntara admin = (UsuarioAntara) dao.query("from UsuarioAntara u where u.nmUsuario = ?", "admin").get(0);
		ChartInstance instancia = new ChartInstance(view);
		instancia.setName("PEDIDOS DE MARCO");
		// The instance keeps the view's parameter values and is stored for the user in a group
		// named by the third argument.
		gerencialBO.saveChartInstance(instancia, admin, "PAINEL IT");
		dao.flush();
		dao.clearSession();

		// After the flush and clear, the group list is read back from the database: one group with
		// the saved chart in it.
		List<ChartGroup> grupos = gerencialBO.findChartGroupsWithCharts(admin);
		assertEquals(1, grupos.size());
		assertEquals("PAINEL IT", grupos.get(0).getName());
		ChartInstance salva = grupos.get(0).getCharts().get(0);
		ChartView restaurada = gerencialBO.getChartView(salva.getViewID());
		// The stored values are put back on a fresh view got from the saved view id, so month 3
		// and the company code must come back.
		salva.applyParametersOn(restaurada);
		assertEquals(Integer.valueOf(3), restaurada.getParameterValue(ManagementReportChart.PARAMETER_NR_MES));
		assertEquals(empresa.getCdEmpresa(), restaurada.getParameterValue(ManagementReportChart.PARAMETER_CD_EMPRESA));
	}

	@Test
	public void graficoMotivosDescarteFiltradoPorOperacaoEMaquina() {
		unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida("KGIT");
		unidade.setNmUnidadeMedida("QUILO IT");
		dao.save(unidade);
		PrincipalMotivoDescartePrincipalChartFilter filter = new PrincipalMotivoDescartePrincipalChartFilter();
		filter.setEmpresa(empresa);
		filter.setDtInicial(new LocalDate(2024, 3, 1));
		filter.setDtFinal(new LocalDate(2024, 3, 31));
		filter.setUnidadeMedida(unidade);
		// The operation and machine carry only an id. They are not saved by this test.
		filter.setOperacaoInforme(new Operacao());
		filter.getOperacaoInforme().setIdOperacao(1);
		filter.setMaquinaInforme(new Maquina());
		filter.getMaquinaInforme().setIdMaquina(1);
		filter.setQtMaxDescarteMeta(10);

		// no discards in March: the chart holds only its total and goal rows
		List<PrincipalMotivoDescartePrincipalChartView> linhas = principalMotivoDescartePrincipalChartService.getData(filter);
		assertEquals(2, linhas.size());
		assertEquals(10D, linhas.get(1).getQtDescartado(), 0.001);
		// With an order id set, the DAO's query for the informed data must return no rows for this
		// filter.
		filter.setIdOrdemProducao(1);
		assertEquals(0, principalMotivoDescartePrincipalChartDAO.getDadosInforme(filter).size());
	}

	@Test
	public void tamanhoDeLoteQueEnvolveOutroDaEmpresaNaoPassa() {
		// A lot size from 10 to 50 is saved for the company. The range 0 to 100 contains it, so
		// validaQuantidades must reject it.
		tamanhoLoteProdutivoDAO.save(tamanhoLote(10D, 50D));
		assertFalse(tamanhoLoteProdutivoDAO.validaQuantidades(tamanhoLote(0D, 100D)));
	}

	private TamanhoLoteProdutivo tamanhoLote(Double qtInicial, Double qtLimite) {
		TamanhoLoteProdutivo tamanho = new TamanhoLoteProdutivo();
		tamanho.setEmpresa(empresa);
		tamanho.setQtInicial(qtInicial);
		tamanho.setQtLimite(qtLimite);
		return tamanho;
	}

	/**
	 * Each order gets exactly one item with sequence 1 for the shared product and unit, carrying
	 * the given quantity. Call it only after the first test has set tipo, cliente, produto and
	 * unidade.
	 */
	private void pedido(LocalDate emissao, Double quantidade) {
		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setTipoPedido(tipo);
		pedido.setCliente(cliente);
		pedido.setDtEmissao(emissao);
		pedido.setDmSituacao("0");
		ItemPedido item = new ItemPedido();
		item.setPedido(pedido);
		item.setSqItemPedido(1);
		item.setProduto(produto);
		item.setUnidadeMedida(unidade);
		item.setQtPedido(quantidade);
		item.setDmSituacao("0");
		List<ItemPedido> itens = new ArrayList<>();
		itens.add(item);
		pedido.setItensPedidos(itens);
		dao.save(pedido);
	}
}
