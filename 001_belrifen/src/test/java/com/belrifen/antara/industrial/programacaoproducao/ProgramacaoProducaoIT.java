/*
 * Runs end-to-end scheduling through server BOs looked up by name with ServerFacade. The
 * @BeforeClass method saves a new company and every cadastre the scheduler needs, including a
 * point, a shift, a 21-day calendar and a technical sheet. It keeps them in static fields that all
 * three tests share, so the tests depend on it having run first. Each test saves orders, or an
 * order item's route, and calls the scheduling or release facade. It then reloads each order with
 * OrdemProducaoBO.getComProgramacoes and checks which calendar day and quantity its first
 * scheduling step got. The helpers build the inputs, and save sends any entity through EmpresaBO's
 * generic save.
 */
package com.belrifen.antara.industrial.programacaoproducao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ValidationMessageException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.domain.TipoOperacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.ordemproducao.bo.LiberacaoItemPedidoProgramacaoOP;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoServiceImpl;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoOPDetalhe;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ItemPedidoLiberacaoIndustrialFacade;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoProducaoFacade;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.realocacao.ItemRealocacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioSetor;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurno;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoParameters;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.system.ServerFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Production scheduling as the desktop client calls it, on a sector whose point is scheduled by pieces, with a
 * shift calendar of 100 pieces a day: two orders of 10 and 30 pieces are put on the first day allowed, then moved
 * together into one drum's window, day 8 from 06:00 to 10:00, then into one from day 14 at 15:00 to day 15 at 10:00;
 * scheduling one again is refused. An order without tonality is scheduled on that point too. An order item's
 * route released to production in two pre-orders is scheduled back from their delivery dates and saved with the
 * release. Runs on the client side, in a company of its own (what the client saves stays).
 */
public class ProgramacaoProducaoIT {

	/**
	 * Every date in these tests is an offset from this day, so the calendar that is saved and the
	 * days the tests expect agree on whatever day the suite runs.
	 */
	private static final LocalDate hoje = new LocalDate();
	/**
	 * Fetched when the class loads; save uses it for every cadastre, not only for companies.
	 */
	private static final EmpresaBO empresaBO = ServerFacade.getBo("EmpresaBO", EmpresaBO.class);
	/**
	 * Each of these static fields holds the instance returned by the server's save, not the local
	 * object that was built, so later references carry the saved state.
	 */
	private static Empresa empresa;
	private static UnidadeMedida pecas;
	private static TipoOrdemProducao tipoOP;
	private static LetraAno letraAno;
	private static Operacao setor;
	private static DetalheCaracteristica bovino;
	private static Pessoa cliente;
	private static FtEspessuraItem fichaItem;

	@BeforeClass
	public static void criaCadastros() throws Exception {
		// A numeric suffix from the clock, used to make the unit and order-type codes differ from
		// run to run.
		String sufixo = Long.toString(System.nanoTime() % 100000000L);
		Integer cdEmpresa = 2;
		// Takes the first company code from 2 upward that does not exist yet, so each run works in
		// a company of its own.
		while (empresaBO.get(cdEmpresa) != null) {
			cdEmpresa++;
		}
		Pais pais = new Pais();
		pais.setNmPais("BRASIL");
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setCdUnidadeFederativa("RS");
		// Saved entities are set in as references as soon as they are returned, building country,
		// state, city and then company in that order.
		uf.setPais(save(pais));
		Cidade cidade = new Cidade();
		cidade.setNmCidade("ESTANCIA VELHA");
		cidade.setUnidadeFederativa(save(uf));
		empresa = new Empresa();
		empresa.setCidade(save(cidade));
		empresa.setCdEmpresa(cdEmpresa);
		empresa.setNmRazaoSocial("CURTUME DA PROGRAMACAO " + cdEmpresa);
		empresa.setTimeZone("America/Sao_Paulo");
		empresa.setDmSituacao("A");
		empresa = save(empresa);
		pecas = new UnidadeMedida();
		pecas.setCdUnidadeMedida("P" + sufixo.substring(0, 2));
		pecas.setNmUnidadeMedida("PECAS");
		pecas = save(pecas);
		tipoOP = new TipoOrdemProducao();
		tipoOP.setCdTipoOrdemProducao("P" + sufixo.substring(0, 4));
		tipoOP.setNmTipoOrdemProducao("Tipo programacao");
		// Order numbers for this type range from 7000 to 7999.
		tipoOP.setNrInicialOp(7000);
		tipoOP.setNrFinalOp(7999);
		tipoOP.setDmSituacao("A");
		tipoOP = save(tipoOP);
		letraAno = new LetraAno();
		letraAno.setTxLetraAno("P");
		// The year letter is registered for the current year, the year of the orders' entry date.
		letraAno.setNrAno(hoje.getYear());
		letraAno = save(letraAno);
		ParametroIndustrial parametroIndustrial = new ParametroIndustrial();
		parametroIndustrial.setCdEmpresa(cdEmpresa);
		parametroIndustrial.setEmpresa(empresa);
		parametroIndustrial.setDmControleNumeroOP("T");
		save(parametroIndustrial);
		ParametroOrdemProducao parametroOrdemProducao = new ParametroOrdemProducao();
		parametroOrdemProducao.setEmpresa(empresa);
		// Scheduling limit of 30 days for the company. This is longer than the 20 days that the
		// calendar covers.
		parametroOrdemProducao.setNrDiasLimiteProgramacao(30);
		save(parametroOrdemProducao);
		ParametroEstoqueFuturo parametroEstoqueFuturo = new ParametroEstoqueFuturo();
		parametroEstoqueFuturo.setEmpresa(empresa);
		// Future stock is switched off for the company.
		parametroEstoqueFuturo.setDmUtilizaEstoqueFuturo(SimNao.NAO);
		save(parametroEstoqueFuturo);
		ParametroPedido parametroPedido = new ParametroPedido();
		parametroPedido.setCdEmpresa(cdEmpresa);
		parametroPedido.setEmpresa(empresa);
		save(parametroPedido);

		setor = new Operacao();
		setor.setNmOperacao("CURTIMENTO");
		setor.setDmSituacao("A");
		TipoOperacao tipo = new TipoOperacao();
		tipo.setNmTipoOperacao("RIBEIRA");
		tipo.setDmSituacao("A");
		setor.setTipoOperacao(save(tipo));
		setor = save(setor);
		// The operation is tied to the new company, with itself as its origin operation.
		OperacaoEmpresa operacaoEmpresa = new OperacaoEmpresa();
		operacaoEmpresa.setOperacao(setor);
		operacaoEmpresa.setOperacaoOrigem(setor);
		operacaoEmpresa.setEmpresa(empresa);
		save(operacaoEmpresa);
		// The single scheduling point that every test expects orders to land on, named "FULAO 1".
		PontoProgramacao ponto = new PontoProgramacao();
		ponto.setEmpresa(empresa);
		ponto.setOperacao(setor);
		ponto.setNmPontoProgramacao("FULAO 1");
		ponto.setDmTipoProgramacao("1");
		ponto.setDmSituacao("A");
		ponto = save(ponto);
		Turno turno = new Turno();
		turno.setCdTurno("1");
		turno.setNmTurno("PRIMEIRO");
		turno.setEmpresa(empresa);
		turno.setDmSituacao("A");
		turno = save(turno);
		// The calendar runs from today through today + 20, which is 21 days.
		CalendarioSetor calendarioSetor = new CalendarioSetor();
		calendarioSetor.setEmpresa(empresa);
		calendarioSetor.setPontoProgramacao(ponto);
		calendarioSetor.setDtInicioCalendario(hoje);
		calendarioSetor.setDtFimCalendario(hoje.plusDays(20));
		calendarioSetor.setDmSituacao("A");
		CalendarioTurno calendarioTurno = new CalendarioTurno();
		calendarioTurno.setCalendarioSetor(save(calendarioSetor));
		calendarioTurno.setTurno(turno);
		calendarioTurno = save(calendarioTurno);
		// The loop bound is inclusive, so it saves one shift day for each of the 21 days. Each
		// runs from 06:00 to 14:00, which is 8 hours or 480 minutes, with a capacity of 100.
		for (int dia = 0; dia <= 20; dia++) {
			CalendarioTurnoDia calendarioTurnoDia = new CalendarioTurnoDia();
			calendarioTurnoDia.setCalendarioTurno(calendarioTurno);
			calendarioTurnoDia.setDtCalendarioTurnoDia(hoje.plusDays(dia));
			calendarioTurnoDia.setHrInicio(hoje.plusDays(dia).toDateTimeAtStartOfDay().plusHours(6).toDate());
			calendarioTurnoDia.setHrFim(hoje.plusDays(dia).toDateTimeAtStartOfDay().plusHours(14).toDate());
			calendarioTurnoDia.setNrDiaInicio("1");
			calendarioTurnoDia.setNrDiaFim("1");
			calendarioTurnoDia.setQtCapacidade(100d);
			save(calendarioTurnoDia);
		}

		// One characteristic detail serves as animal base, tonality and color throughout.
		bovino = new DetalheCaracteristica();
		bovino.setNmDetalheCaracteristica("BOVINO");
		bovino.setDmSituacao("A");
		bovino = save(bovino);
		cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DA PROGRAMACAO");
		cliente = save(cliente);
		// Built last because the sheet refers to the company, client, bovino and sector saved
		// above.
		fichaItem = fichaItem();
	}

	@Test
	public void programaDuasOrdensNoCalendarioEJuntaNumFulao() throws Exception {
		OrdemProducaoBO ordemProducaoBO = ServerFacade.getBo("OrdemProducaoBO", OrdemProducaoBO.class);
		List<ProgramacaoOrdemProducao> programacoes = new ArrayList<>();
		// Two orders of 10 and 30 pieces, both allowed to start tomorrow.
		for (double pecasOP : new double[] { 10, 30 }) {
			programacoes.add(programacao(ordem(pecasOP, bovino), hoje.plusDays(1)));
		}

		ProgramacaoProducaoFacade programacaoProducaoFacade = ServerFacade.getBo("programacaoProducaoFacade", ProgramacaoProducaoFacade.class);
		ProgramacaoParameters parameters = parametros(programacoes);
		// The facade returns one entry per order that is scheduled.
		assertEquals(2, programacaoProducaoFacade.programaOP(parameters).size());
		List<OpProgramacao> setores = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			// Each order is read back from the server so the test sees what was saved, not the
			// local objects.
			OpProgramacao programada = ordemProducaoBO.getComProgramacoes(programacoes.get(i).getIdOrdemProducao()).getProgramacoes().get(0);
			assertEquals("FULAO 1", programada.getPontoProgramacao().getNmPontoProgramacao());
			assertEquals(hoje.plusDays(1), programada.getProgramacoesTurnosDias().get(0).getCalendarioTurnoDia().getDtCalendarioTurnoDia());
			// 10 + 30 = 40 pieces fit within tomorrow's capacity of 100, so both stay on the first
			// allowed day with their own quantities.
			assertEquals(i == 0 ? 10d : 30d, programada.getProgramacoesTurnosDias().get(0).getQtProgramada(), 1e-6);
			setores.add(programada);
		}

		// Both orders' scheduling steps go into one realocation item, so they move as a single
		// drum.
		ItemRealocacao fulao = new ItemRealocacao(setores);
		// Only the drum's dates change; the steps are not moved to other sectors.
		fulao.setRealocaSetores(false);
		// The window sits inside day 8's 06:00 to 14:00 shift, from 06:00 to 10:00.
		fulao.alteraDatas(hoje.plusDays(8).toLocalDateTime(new LocalTime(6, 0)), hoje.plusDays(8).toLocalDateTime(new LocalTime(10, 0)));
		// The facade receives a mutable list holding the one drum.
		programacaoProducaoFacade.reprogramarFuloes(new ArrayList<>(Arrays.asList(fulao)));
		for (ProgramacaoOrdemProducao programacao : programacoes) {
			List<ProgramacaoTurnoDia> turnosDias = ordemProducaoBO.getComProgramacoes(programacao.getIdOrdemProducao()).getProgramacoes().get(0).getProgramacoesTurnosDias();
			assertEquals(1, turnosDias.size());
			// Each order now records (10 − 6) × 60 = 240 for the window, in place of its 10 or 30
			// pieces.
			assertEquals(hoje.plusDays(8), turnosDias.get(0).getCalendarioTurnoDia().getDtCalendarioTurnoDia());
			// the drum's window in minutes
			assertEquals(240d, turnosDias.get(0).getQtProgramada(), 1e-6);
		}
		// a window from the afternoon to the next morning takes only the next day's shift
		fulao.alteraDatas(hoje.plusDays(14).toLocalDateTime(new LocalTime(15, 0)), hoje.plusDays(15).toLocalDateTime(new LocalTime(10, 0)));
		// Day 14's shift ends at 14:00, an hour before this window opens at 15:00. Only day 15,
		// from 06:00 to 10:00, overlaps it.
		programacaoProducaoFacade.reprogramarFuloes(new ArrayList<>(Arrays.asList(fulao)));
		for (ProgramacaoOrdemProducao programacao : programacoes) {
			List<ProgramacaoTurnoDia> turnosDias = ordemProducaoBO.getComProgramacoes(programacao.getIdOrdemProducao()).getProgramacoes().get(0).getProgramacoesTurnosDias();
			assertEquals(1, turnosDias.size());
			assertEquals(hoje.plusDays(15), turnosDias.get(0).getCalendarioTurnoDia().getDtCalendarioTurnoDia());
		}
		try {
			// The same parameters are reused with only the first order. That order already has a
			// saved schedule, so scheduling it again must throw.
			parameters.setProgramacoesOrdensProducoes(new ArrayList<>(programacoes.subList(0, 1)));
			programacaoProducaoFacade.programaOP(parameters);
			// Only BusinessRuntimeInternationalizedException is expected; any other exception
			// escapes and fails the test.
			fail("an order already scheduled must not be scheduled again");
		} catch (BusinessRuntimeInternationalizedException expected) {
		}
	}

	@Test
	public void programaOrdemSemTonalidade() throws Exception {
		// An order of 5 pieces with no tonality set.
		OrdemProducao ordem = ordem(5d, null);
		OrdemProducaoBO ordemProducaoBO = ServerFacade.getBo("OrdemProducaoBO", OrdemProducaoBO.class);
		// The order may start from day 3 onward.
		ProgramacaoParameters parameters = parametros(new ArrayList<>(Arrays.asList(programacao(ordem, hoje.plusDays(3)))));

		// the sector's point has no tonality of its own, so it takes an order without one
		ServerFacade.getBo("programacaoProducaoFacade", ProgramacaoProducaoFacade.class).programaOP(parameters);
		List<ProgramacaoTurnoDia> turnosDias = ordemProducaoBO.getComProgramacoes(ordem.getIdOrdemProducao()).getProgramacoes().get(0).getProgramacoesTurnosDias();
		// It lands on day 3, the first day it is allowed.
		assertEquals(hoje.plusDays(3), turnosDias.get(0).getCalendarioTurnoDia().getDtCalendarioTurnoDia());
	}

	@Test
	public void liberaORoteiroDoItemEmDuasPreOrdensProgramadas() throws Exception {
		// The sales order and its item are saved first, because the route refers to the saved
		// item.
		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setCliente(cliente);
		pedido.setNrPedido(1);
		pedido.setNrAno(hoje.getYear());
		pedido.setDtEmissao(hoje);
		ItemPedido itemPedido = new ItemPedido();
		itemPedido.setPedido(save(pedido));
		itemPedido.setSqItemPedido(1);
		itemPedido = save(itemPedido);
		RoteiroItemPedido roteiro = new RoteiroItemPedido();
		roteiro.setItemPedido(itemPedido);
		roteiro.setSqRoteiroItemPedido(1);
		roteiro.setEmpresaFabricacao(empresa);
		roteiro.setFtEspessuraItem(fichaItem);
		roteiro.setTipoOrdemProducao(tipoOP);
		roteiro.setAnimalBase(bovino);
		// The route uses the same "P" day mode that the release sets.
		roteiro.setDmDiaProgramacao("P");
		// The route is delivered on day 12, the later of the two pre-order dates.
		roteiro.setDtEntrega(hoje.plusDays(12));
		roteiro.setPedidosOp(new ArrayList<>());
		roteiro.setRoteirosItensMatPrimas(new ArrayList<>());
		roteiro = save(roteiro);

		LiberacaoItemPedidoProgramacaoOP liberacao = new LiberacaoItemPedidoProgramacaoOP();
		// Scheduling direction false, against true in parametros. The class comment describes this
		// release as scheduling back from delivery dates.
		liberacao.setSentidoProgramacao(false);
		liberacao.setDeveProgramar(true);
		liberacao.setRoteiroItemPedido(roteiro);
		liberacao.setEmpresa(empresa);
		liberacao.setUnidadeMedida(pecas);
		liberacao.setNmUsuario("admin");
		liberacao.setDmDiaProgramacao("P");
		liberacao.setDmLimite(SimNao.SIM);
		// Two pre-orders: 10 pieces due on day 10 and 30 pieces due on day 12.
		liberacao.setProramacoesOPsDetalhes(new ArrayList<>(Arrays.asList(detalhe(10d, hoje.plusDays(10)), detalhe(30d, hoje.plusDays(12)))));
		ItemPedidoLiberacaoIndustrialFacade liberacaoIndustrial = ServerFacade.getBo("itemPedidoLiberacaoIndustrialFacade", ItemPedidoLiberacaoIndustrialFacade.class);
		// The release returns an updated object. Its route is attached to the item so that
		// saveLiberacaoIndustrial saves the released route.
		liberacao = liberacaoIndustrial.execute(liberacao);
		itemPedido.setRoteirosItensPedidos(new ArrayList<>(Arrays.asList(liberacao.getRoteiroItemPedido())));
		itemPedido.setMovimentosPedidos(new ArrayList<>());
		// The save returns the pre-orders created from the release details.
		List<OrdemProducao> preOrdens = ServerFacade.getBo("PedidoBO", PedidoBO.class).saveLiberacaoIndustrial(new ArrayList<>(Arrays.asList(itemPedido)), new ArrayList<>());

		// One pre-order per detail.
		assertEquals(2, preOrdens.size());
		OrdemProducaoBO ordemProducaoBO = ServerFacade.getBo("OrdemProducaoBO", OrdemProducaoBO.class);
		for (OrdemProducao preOrdem : preOrdens) {
			OrdemProducao lida = ordemProducaoBO.getComProgramacoes(preOrdem.getIdOrdemProducao());
			assertEquals("3", lida.getDmSituacao());
			// each on its delivery day, with its pieces
			List<ProgramacaoTurnoDia> turnosDias = lida.getProgramacoes().get(0).getProgramacoesTurnosDias();
			assertEquals(1, turnosDias.size());
			// The pre-orders are told apart by quantity: 10 belongs on day 10 and anything else on
			// day 12.
			assertEquals(lida.getQtPrincipal() == 10d ? hoje.plusDays(10) : hoje.plusDays(12), turnosDias.get(0).getCalendarioTurnoDia().getDtCalendarioTurnoDia());
			// Here the stored quantity is the order's pieces, unlike the drum move above, which
			// stored minutes.
			assertEquals(lida.getQtPrincipal(), turnosDias.get(0).getQtProgramada(), 1e-6);
		}
		try {
			// A single detail whose delivery date is null; execute must refuse it with
			// ValidationMessageException.
			liberacao.setProramacoesOPsDetalhes(new ArrayList<>(Arrays.asList(detalhe(5d, null))));
			liberacaoIndustrial.execute(liberacao);
			fail("a pre-order without its delivery date must be refused");
		} catch (ValidationMessageException expected) {
		}
	}

	/**
	 * A saved order of pecasOP pieces, shipped in 5 days, with one scheduling step in the sector; its tonality is set only
	 * when tonalidade is not null.
	 */
	private static OrdemProducao ordem(double pecasOP, DetalheCaracteristica tonalidade) throws Exception {
		// The order starts in situation "0", is shipped on day 5 and uses the shared type, year
		// letter, unit and sheet item.
		OrdemProducao ordem = new OrdemProducao();
		ordem.setEmpresa(empresa);
		ordem.setTipoOrdemProducao(tipoOP);
		ordem.setLetraAno(letraAno);
		ordem.setUnidadeMedida(pecas);
		ordem.setQtPrincipal(pecasOP);
		ordem.setDtEntrada(hoje);
		ordem.setDmSituacao("0");
		ordem.setDmTipoFaseOp("2");
		ordem.setDtEmbarque(hoje.plusDays(5));
		ordem.setFtEspessuraItem(fichaItem);
		ordem.setAnimalBase(bovino);
		if (tonalidade != null) {
			ordem.setTonalidade(tonalidade);
		}
		// The one scheduling step is in the sector, with sequence 1 and 1 day both planned and
		// urgent. The tests later read it back as getProgramacoes().get(0).
		OpProgramacao opProgramacao = new OpProgramacao();
		opProgramacao.setOrdemProducao(ordem);
		opProgramacao.setOperacao(setor);
		opProgramacao.setSqOpProgramacao(1);
		opProgramacao.setNrDiasPrevisto(1);
		opProgramacao.setNrDiasUrgente(1);
		opProgramacao.setOpOperacionais(new ArrayList<>());
		ordem.setProgramacoes(new ArrayList<>(Arrays.asList(opProgramacao)));
		// preencherNumeroOP runs before saveOp. The saved order returned here is the one whose id
		// the tests use afterwards.
		return ServerFacade.getBo("OrdemProducaoBO", OrdemProducaoBO.class)
				.saveOp(ServerFacade.getBo("ordemProducaoServiceImpl", OrdemProducaoServiceImpl.class).preencherNumeroOP(ordem));
	}

	/**
	 * The scheduler's input line for one order: its id, number and shipment date, plus the
	 * earliest date it may start.
	 */
	private static ProgramacaoOrdemProducao programacao(OrdemProducao ordem, LocalDate dtLimiteInicial) {
		ProgramacaoOrdemProducao programacao = new ProgramacaoOrdemProducao();
		programacao.setIdOrdemProducao(ordem.getIdOrdemProducao());
		programacao.setNrOrdemProducao(ordem.getNrOrdemProducao());
		programacao.setDtEmbarque(ordem.getDtEmbarque());
		programacao.setDtLimiteInicial(dtLimiteInicial);
		return programacao;
	}

	/** The scheduling parameters both scheduling tests use, for the given orders. */
	private static ProgramacaoParameters parametros(List<ProgramacaoOrdemProducao> programacoes) {
		// Capacity limits are respected, and scheduling is carried out, not only simulated. Each
		// call gets a new log.
		ProgramacaoParameters parameters = new ProgramacaoParameters();
		parameters.setEmpresaLogada(empresa);
		parameters.setNmUsuario("admin");
		parameters.setDmDiaProgramacao("P");
		parameters.setSentidoProgramacao(true);
		parameters.setRespeitarLimiteCapacidade(true);
		parameters.setProgramar(true);
		parameters.setLogProgramacaoProducao(new LogProgramacaoProducao());
		// The list is kept by reference, and the first test later swaps it through
		// setProgramacoesOrdensProducoes.
		parameters.setProgramacoesOrdensProducoes(programacoes);
		return parameters;
	}

	/**
	 * One release detail. Its second quantity is ten times the pieces (10 gives 100), and its
	 * limit date is tomorrow.
	 */
	private ProgramacaoOPDetalhe detalhe(Double pecasOP, LocalDate dtEntrega) {
		ProgramacaoOPDetalhe detalhe = new ProgramacaoOPDetalhe();
		detalhe.setQuantidade(pecasOP);
		detalhe.setQuantidadeGer(pecasOP * 10);
		detalhe.setDtEntrega(dtEntrega);
		detalhe.setDtLimite(hoje.plusDays(1));
		return detalhe;
	}

	/** The thickness item of a client's technical sheet whose one operation is done and scheduled in the sector. */
	private static FtEspessuraItem fichaItem() throws Exception {
		// Builds the whole sheet graph in memory: fase, procedência, tonality, operational and
		// scheduling items in the sector, color, thickness and item. Every level uses bovino and
		// hangs from the one before it. The graph is then saved in one call to FichaTecnicaBO.
		FaseProducao fase = new FaseProducao();
		fase.setNmFaseProducao("CURTIMENTO");
		fase.setDmSituacao("A");
		FluxoOperacional fluxo = new FluxoOperacional();
		fluxo.setNmFluxoOperacional("FLUXO PADRAO");
		fluxo.setEmpresa(empresa);
		fluxo.setDmSituacao("A");
		FichaTecnica ficha = new FichaTecnica();
		ficha.setEmpresa(empresa);
		ficha.setPessoa(cliente);
		ficha.setNrVersao(1);
		ficha.setDtCadastro(hoje);
		ficha.setDmSituacao("A");
		FtFase ftFase = new FtFase();
		ftFase.setFichaTecnica(ficha);
		// The phase is saved once and used as both the initial and the final phase.
		ftFase.setFaseProducaoInicial(fase = save(fase));
		ftFase.setFaseProducaoFinal(fase);
		ficha.setFtFases(new ArrayList<>(Arrays.asList(ftFase)));
		FtProcedencia ftProcedencia = new FtProcedencia();
		ftProcedencia.setFtFase(ftFase);
		ftProcedencia.setAnimalBase(bovino);
		ftFase.setFtProcedencias(new ArrayList<>(Arrays.asList(ftProcedencia)));
		FtTonalidade ftTonalidade = new FtTonalidade();
		ftTonalidade.setFtProcedencia(ftProcedencia);
		ftTonalidade.setTonalidade(bovino);
		ftTonalidade.setFluxoOperacional(save(fluxo));
		ftProcedencia.setFtTonalidades(new ArrayList<>(Arrays.asList(ftTonalidade)));
		FtOperacionalItem ftOperacionalItem = new FtOperacionalItem();
		ftOperacionalItem.setFtTonalidade(ftTonalidade);
		ftOperacionalItem.setSqFtOperacionalItem(1);
		ftOperacionalItem.setOperacao(setor);
		ftTonalidade.setFtOperacionaisItens(new ArrayList<>(Arrays.asList(ftOperacionalItem)));
		FtProgramacaoItem ftProgramacaoItem = new FtProgramacaoItem();
		ftProgramacaoItem.setFtTonalidade(ftTonalidade);
		ftProgramacaoItem.setOperacao(setor);
		ftProgramacaoItem.setSqFtProgramacaoItem(1);
		// The scheduling item allows 1 day, both planned and urgent, like the orders' own step.
		ftProgramacaoItem.setNrDiasPrevisto(1);
		ftProgramacaoItem.setNrDiasUrgente(1);
		ftTonalidade.setFtProgramacoesItens(new ArrayList<>(Arrays.asList(ftProgramacaoItem)));
		FtCor ftCor = new FtCor();
		ftCor.setFtTonalidade(ftTonalidade);
		ftCor.setCor(bovino);
		ftTonalidade.setFtCores(new ArrayList<>(Arrays.asList(ftCor)));
		FtEspessura ftEspessura = new FtEspessura();
		ftEspessura.setFtCor(ftCor);
		ftCor.setFtEspessuras(new ArrayList<>(Arrays.asList(ftEspessura)));
		FtEspessuraItem ftEspessuraItem = new FtEspessuraItem();
		ftEspessuraItem.setFtEspessura(ftEspessura);
		ftEspessura.setFtEspessurasItens(new ArrayList<>(Arrays.asList(ftEspessuraItem)));
		// The item is taken back along the same path from the saved sheet, not from the local
		// ftEspessuraItem, so the returned item is the one the server saved.
		ficha = ServerFacade.getBo("FichaTecnicaBO", FichaTecnicaBO.class).save(ficha);
		return ficha.getFtFases().get(0).getFtProcedencias().get(0).getFtTonalidades().get(0).getFtCores().get(0).getFtEspessuras().get(0)
				.getFtEspessurasItens().get(0);
	}

	/** Saves through the generic save every BO has, as the client's cadastre screens do. */
	@SuppressWarnings("unchecked")
	private static <T> T save(T bean) throws Exception {
		// Unchecked cast of whatever EmpresaBO.save returns to the caller's type.
		return (T) empresaBO.save(bean);
	}
}
