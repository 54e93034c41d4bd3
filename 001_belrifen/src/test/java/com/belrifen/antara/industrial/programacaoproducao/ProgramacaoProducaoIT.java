package com.belrifen.antara.industrial.programacaoproducao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoServiceImpl;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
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
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.system.ServerFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;

/**
 * Production scheduling as the desktop client calls it: two orders of 10 and 30 pieces through a sector whose
 * point is scheduled by pieces, on a shift calendar of 100 pieces a day, are put on the first day allowed; both
 * are then moved into one drum's window, day 8 from 06:00 to 10:00, and read back there; scheduling one again is
 * refused. Runs on the client side, in a company of its own (what the client saves stays).
 */
public class ProgramacaoProducaoIT {

	private final LocalDate hoje = new LocalDate();
	private final EmpresaBO empresaBO = ServerFacade.getBo("EmpresaBO", EmpresaBO.class);

	@Test
	public void programaDuasOrdensNoCalendarioEJuntaNumFulao() throws Exception {
		String sufixo = Long.toString(System.nanoTime() % 100000000L);
		Integer cdEmpresa = 2;
		while (empresaBO.get(cdEmpresa) != null) {
			cdEmpresa++;
		}
		Empresa empresa = new Empresa();
		empresa.setCdEmpresa(cdEmpresa);
		empresa.setNmRazaoSocial("CURTUME DA PROGRAMACAO " + cdEmpresa);
		empresa.setTimeZone("America/Sao_Paulo");
		empresa.setDmSituacao("A");
		empresa = save(empresa);
		UnidadeMedida pecas = new UnidadeMedida();
		pecas.setCdUnidadeMedida("P" + sufixo.substring(0, 2));
		pecas.setNmUnidadeMedida("PECAS");
		pecas = save(pecas);
		TipoOrdemProducao tipoOP = new TipoOrdemProducao();
		tipoOP.setCdTipoOrdemProducao("P" + sufixo.substring(0, 4));
		tipoOP.setNmTipoOrdemProducao("Tipo programacao");
		tipoOP.setNrInicialOp(7000);
		tipoOP.setNrFinalOp(7999);
		tipoOP.setDmSituacao("A");
		tipoOP = save(tipoOP);
		LetraAno letraAno = new LetraAno();
		letraAno.setTxLetraAno("P");
		letraAno.setNrAno(hoje.getYear());
		letraAno = save(letraAno);
		ParametroIndustrial parametroIndustrial = new ParametroIndustrial();
		parametroIndustrial.setCdEmpresa(cdEmpresa);
		parametroIndustrial.setEmpresa(empresa);
		parametroIndustrial.setDmControleNumeroOP("T");
		save(parametroIndustrial);
		ParametroOrdemProducao parametroOrdemProducao = new ParametroOrdemProducao();
		parametroOrdemProducao.setEmpresa(empresa);
		parametroOrdemProducao.setNrDiasLimiteProgramacao(30);
		save(parametroOrdemProducao);
		ParametroEstoqueFuturo parametroEstoqueFuturo = new ParametroEstoqueFuturo();
		parametroEstoqueFuturo.setEmpresa(empresa);
		parametroEstoqueFuturo.setDmUtilizaEstoqueFuturo(SimNao.NAO);
		save(parametroEstoqueFuturo);
		ParametroPedido parametroPedido = new ParametroPedido();
		parametroPedido.setCdEmpresa(cdEmpresa);
		parametroPedido.setEmpresa(empresa);
		save(parametroPedido);

		Operacao setor = new Operacao();
		setor.setNmOperacao("CURTIMENTO");
		setor.setDmSituacao("A");
		setor = save(setor);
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

		DetalheCaracteristica bovino = new DetalheCaracteristica();
		bovino.setNmDetalheCaracteristica("BOVINO");
		bovino.setDmSituacao("A");
		bovino = save(bovino);
		FtEspessuraItem fichaItem = fichaItem(empresa, bovino);
		OrdemProducaoBO ordemProducaoBO = ServerFacade.getBo("OrdemProducaoBO", OrdemProducaoBO.class);
		OrdemProducaoServiceImpl ordemProducaoService = ServerFacade.getBo("ordemProducaoServiceImpl", OrdemProducaoServiceImpl.class);
		List<ProgramacaoOrdemProducao> programacoes = new ArrayList<>();
		for (double pecasOP : new double[] { 10, 30 }) {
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
			ordem.setTonalidade(bovino);
			OpProgramacao opProgramacao = new OpProgramacao();
			opProgramacao.setOrdemProducao(ordem);
			opProgramacao.setOperacao(setor);
			opProgramacao.setSqOpProgramacao(1);
			opProgramacao.setNrDiasPrevisto(1);
			opProgramacao.setNrDiasUrgente(1);
			opProgramacao.setOpOperacionais(new ArrayList<>());
			ordem.setProgramacoes(new ArrayList<>(Arrays.asList(opProgramacao)));
			ordem = ordemProducaoBO.saveOp(ordemProducaoService.preencherNumeroOP(ordem));
			ProgramacaoOrdemProducao programacao = new ProgramacaoOrdemProducao();
			programacao.setIdOrdemProducao(ordem.getIdOrdemProducao());
			programacao.setNrOrdemProducao(ordem.getNrOrdemProducao());
			programacao.setDtEmbarque(ordem.getDtEmbarque());
			programacao.setDtLimiteInicial(hoje.plusDays(1));
			programacoes.add(programacao);
		}

		ProgramacaoProducaoFacade programacaoProducaoFacade = ServerFacade.getBo("programacaoProducaoFacade", ProgramacaoProducaoFacade.class);
		ProgramacaoParameters parameters = new ProgramacaoParameters();
		parameters.setEmpresaLogada(empresa);
		parameters.setNmUsuario("admin");
		parameters.setDmDiaProgramacao("P");
		parameters.setSentidoProgramacao(true);
		parameters.setRespeitarLimiteCapacidade(true);
		parameters.setProgramar(true);
		parameters.setLogProgramacaoProducao(new LogProgramacaoProducao());
		parameters.setProgramacoesOrdensProducoes(programacoes);
		assertEquals(2, programacaoProducaoFacade.programaOP(parameters).size());
		List<OpProgramacao> setores = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			OpProgramacao programada = ordemProducaoBO.getComProgramacoes(programacoes.get(i).getIdOrdemProducao()).getProgramacoes().get(0);
			assertEquals("FULAO 1", programada.getPontoProgramacao().getNmPontoProgramacao());
			assertEquals(hoje.plusDays(1), programada.getProgramacoesTurnosDias().get(0).getCalendarioTurnoDia().getDtCalendarioTurnoDia());
			assertEquals(i == 0 ? 10d : 30d, programada.getProgramacoesTurnosDias().get(0).getQtProgramada(), 1e-6);
			setores.add(programada);
		}

		ItemRealocacao fulao = new ItemRealocacao(setores);
		fulao.setRealocaSetores(false);
		fulao.alteraDatas(hoje.plusDays(8).toLocalDateTime(new LocalTime(6, 0)), hoje.plusDays(8).toLocalDateTime(new LocalTime(10, 0)));
		programacaoProducaoFacade.reprogramarFuloes(new ArrayList<>(Arrays.asList(fulao)));
		for (ProgramacaoOrdemProducao programacao : programacoes) {
			List<ProgramacaoTurnoDia> turnosDias = ordemProducaoBO.getComProgramacoes(programacao.getIdOrdemProducao()).getProgramacoes().get(0).getProgramacoesTurnosDias();
			assertEquals(1, turnosDias.size());
			assertEquals(hoje.plusDays(8), turnosDias.get(0).getCalendarioTurnoDia().getDtCalendarioTurnoDia());
			// the drum's window in minutes
			assertEquals(240d, turnosDias.get(0).getQtProgramada(), 1e-6);
		}
		try {
			parameters.setProgramacoesOrdensProducoes(new ArrayList<>(programacoes.subList(0, 1)));
			programacaoProducaoFacade.programaOP(parameters);
			fail("an order already scheduled must not be scheduled again");
		} catch (BusinessRuntimeInternationalizedException expected) {
		}
	}

	/** The thickness item of a technical sheet, as an order made from the sheet has it. */
	private FtEspessuraItem fichaItem(Empresa empresa, DetalheCaracteristica tonalidade) throws Exception {
		FaseProducao fase = new FaseProducao();
		fase.setNmFaseProducao("CURTIMENTO");
		fase.setDmSituacao("A");
		FichaTecnica ficha = new FichaTecnica();
		ficha.setEmpresa(empresa);
		ficha.setNrVersao(1);
		ficha.setDtCadastro(hoje);
		ficha.setDmSituacao("A");
		FtFase ftFase = new FtFase();
		ftFase.setFichaTecnica(ficha);
		ftFase.setFaseProducaoInicial(fase = save(fase));
		ftFase.setFaseProducaoFinal(fase);
		ficha.setFtFases(new ArrayList<>(Arrays.asList(ftFase)));
		FtProcedencia ftProcedencia = new FtProcedencia();
		ftProcedencia.setFtFase(ftFase);
		ftFase.setFtProcedencias(new ArrayList<>(Arrays.asList(ftProcedencia)));
		FtTonalidade ftTonalidade = new FtTonalidade();
		ftTonalidade.setFtProcedencia(ftProcedencia);
		ftTonalidade.setTonalidade(tonalidade);
		ftTonalidade.setFtOperacionaisItens(new ArrayList<>());
		ftProcedencia.setFtTonalidades(new ArrayList<>(Arrays.asList(ftTonalidade)));
		FtCor ftCor = new FtCor();
		ftCor.setFtTonalidade(ftTonalidade);
		ftTonalidade.setFtCores(new ArrayList<>(Arrays.asList(ftCor)));
		FtEspessura ftEspessura = new FtEspessura();
		ftEspessura.setFtCor(ftCor);
		ftCor.setFtEspessuras(new ArrayList<>(Arrays.asList(ftEspessura)));
		FtEspessuraItem ftEspessuraItem = new FtEspessuraItem();
		ftEspessuraItem.setFtEspessura(ftEspessura);
		ftEspessura.setFtEspessurasItens(new ArrayList<>(Arrays.asList(ftEspessuraItem)));
		ficha = ServerFacade.getBo("FichaTecnicaBO", FichaTecnicaBO.class).save(ficha);
		return ficha.getFtFases().get(0).getFtProcedencias().get(0).getFtTonalidades().get(0).getFtCores().get(0).getFtEspessuras().get(0)
				.getFtEspessurasItens().get(0);
	}

	/** Saves through the generic save every BO has, as the client's cadastre screens do. */
	@SuppressWarnings("unchecked")
	private <T> T save(T bean) throws Exception {
		return (T) empresaBO.save(bean);
	}
}
