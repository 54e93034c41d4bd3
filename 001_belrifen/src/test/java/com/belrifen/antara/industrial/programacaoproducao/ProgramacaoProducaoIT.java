package com.belrifen.antara.industrial.programacaoproducao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.industrial.IndustrialTestCase;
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
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoProducaoFacade;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioSetor;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurno;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoParameters;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Production scheduling: two orders through a sector whose point is scheduled by pieces, on a shift calendar of 100 pieces a day, are each put on a day of it; scheduling one of them again is refused. */
public class ProgramacaoProducaoIT extends IndustrialTestCase {

	@Resource
	private ProgramacaoProducaoFacade programacaoProducaoFacade;
	@Resource(name = "FichaTecnicaBO")
	private FichaTecnicaBO fichaTecnicaBO;

	@Test
	public void programaDuasOrdensNoCalendario() {
		Operacao setor = new Operacao();
		setor.setNmOperacao("CURTIMENTO");
		setor.setDmSituacao("A");
		dao.save(setor);
		PontoProgramacao ponto = new PontoProgramacao();
		ponto.setEmpresa(empresa);
		ponto.setOperacao(setor);
		ponto.setNmPontoProgramacao("FULAO 1");
		ponto.setDmTipoProgramacao("1");
		ponto.setDmSituacao("A");
		dao.save(ponto);
		setor.setPontosProgramacoes(new ArrayList<>(Arrays.asList(ponto)));
		Turno turno = new Turno();
		turno.setCdTurno("1");
		turno.setNmTurno("PRIMEIRO");
		turno.setEmpresa(empresa);
		turno.setDmSituacao("A");
		dao.save(turno);
		CalendarioSetor calendarioSetor = new CalendarioSetor();
		calendarioSetor.setEmpresa(empresa);
		calendarioSetor.setPontoProgramacao(ponto);
		calendarioSetor.setDtInicioCalendario(hoje);
		calendarioSetor.setDtFimCalendario(hoje.plusDays(20));
		calendarioSetor.setDmSituacao("A");
		dao.save(calendarioSetor);
		CalendarioTurno calendarioTurno = new CalendarioTurno();
		calendarioTurno.setCalendarioSetor(calendarioSetor);
		calendarioTurno.setTurno(turno);
		dao.save(calendarioTurno);
		for (int dia = 0; dia <= 20; dia++) {
			CalendarioTurnoDia calendarioTurnoDia = new CalendarioTurnoDia();
			calendarioTurnoDia.setCalendarioTurno(calendarioTurno);
			calendarioTurnoDia.setDtCalendarioTurnoDia(hoje.plusDays(dia));
			calendarioTurnoDia.setHrInicio(hoje.plusDays(dia).toDateTimeAtStartOfDay().plusHours(6).toDate());
			calendarioTurnoDia.setHrFim(hoje.plusDays(dia).toDateTimeAtStartOfDay().plusHours(14).toDate());
			calendarioTurnoDia.setNrDiaInicio("1");
			calendarioTurnoDia.setNrDiaFim("1");
			calendarioTurnoDia.setQtCapacidade(100d);
			dao.save(calendarioTurnoDia);
		}
		List<ParametroOrdemProducao> parametros = dao.query("select p from ParametroOrdemProducao p where p.empresa = ?", empresa);
		parametros.get(0).setNrDiasLimiteProgramacao(30);
		ParametroPedido parametroPedido = new ParametroPedido();
		parametroPedido.setCdEmpresa(empresa.getCdEmpresa());
		parametroPedido.setEmpresa(empresa);
		dao.save(parametroPedido);
		DetalheCaracteristica bovino = new DetalheCaracteristica();
		bovino.setNmDetalheCaracteristica("BOVINO");
		bovino.setDmSituacao("A");
		dao.save(bovino);
		FtEspessuraItem fichaItem = fichaItem(bovino);

		List<ProgramacaoOrdemProducao> programacoes = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			OrdemProducao ordem = novaOrdem(10, 100);
			ordem.setAnimalBase(bovino);
			ordem.setTonalidade(bovino);
			ordem.setFtEspessuraItem(fichaItem);
			ordem.setDtEmbarque(hoje.plusDays(5));
			OpProgramacao opProgramacao = new OpProgramacao();
			opProgramacao.setOrdemProducao(ordem);
			opProgramacao.setOperacao(setor);
			opProgramacao.setSqOpProgramacao(1);
			opProgramacao.setNrDiasPrevisto(1);
			opProgramacao.setNrDiasUrgente(1);
			opProgramacao.setOpOperacionais(new ArrayList<>());
			opProgramacao.setUsuarioStamp(usuarioStamp);
			ordem.setProgramacoes(new ArrayList<>(Arrays.asList(opProgramacao)));
			ordemProducaoService.saveOrdemProducao(ordem);
			ProgramacaoOrdemProducao programacao = new ProgramacaoOrdemProducao();
			programacao.setIdOrdemProducao(ordem.getIdOrdemProducao());
			programacao.setNrOrdemProducao(ordem.getNrOrdemProducao());
			programacao.setDtEmbarque(ordem.getDtEmbarque());
			programacao.setDtLimiteInicial(hoje.plusDays(1));
			programacoes.add(programacao);
		}
		limpaSessao();

		ProgramacaoParameters parameters = new ProgramacaoParameters();
		parameters.setEmpresaLogada(empresa);
		parameters.setNmUsuario(usuarioStamp);
		parameters.setDmDiaProgramacao("P");
		parameters.setSentidoProgramacao(true);
		parameters.setRespeitarLimiteCapacidade(true);
		parameters.setProgramar(true);
		parameters.setLogProgramacaoProducao(log());
		parameters.setProgramacoesOrdensProducoes(programacoes);
		List<OpProgramacao> programadas = programacaoProducaoFacade.programaOP(parameters);
		limpaSessao();

		assertEquals(2, programadas.size());
		for (OpProgramacao programada : programadas) {
			assertEquals("FULAO 1", programada.getPontoProgramacao().getNmPontoProgramacao());
			assertEquals(10d, programada.getProgramacoesTurnosDias().get(0).getQtProgramada(), 1e-6);
			assertNotNull(programada.getDtPrevista());
		}
		OpProgramacao gravada = dao.get(OpProgramacao.class, programadas.get(0).getIdOpProgramacao());
		assertEquals(1, gravada.getProgramacoesTurnosDias().size());
		try {
			parameters.setProgramacoesOrdensProducoes(programacoes.subList(0, 1));
			programacaoProducaoFacade.programaOP(parameters);
			fail("an order already scheduled must not be scheduled again");
		} catch (BusinessRuntimeInternationalizedException expected) {
		}
	}

	/** The thickness item of a technical sheet, as an order made from the sheet has it. */
	private FtEspessuraItem fichaItem(DetalheCaracteristica tonalidade) {
		FaseProducao fase = new FaseProducao();
		fase.setNmFaseProducao("CURTIMENTO");
		fase.setDmSituacao("A");
		dao.save(fase);
		FichaTecnica ficha = new FichaTecnica();
		ficha.setEmpresa(empresa);
		ficha.setNrVersao(1);
		ficha.setDtCadastro(hoje);
		ficha.setDmSituacao("A");
		ficha.setUsuarioStamp(usuarioStamp);
		FtFase ftFase = new FtFase();
		ftFase.setFichaTecnica(ficha);
		ftFase.setFaseProducaoInicial(fase);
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
		fichaTecnicaBO.save(ficha);
		return ftEspessuraItem;
	}
}
