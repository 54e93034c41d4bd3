/*
 * Base class for the industrial integration tests. The @Before method builds the shared records
 * into protected fields. criaMoeda and daEmpresa reuse a company's rows that are already there
 * instead of adding a second one. The helpers then read those fields. requisicao moves stock
 * through RequisicaoEstoqueFormFacade, abertura and encerramento build the opening and closing of
 * an order, abreOrdem chains a stock entry, the saving of a new order and its opening, and palete
 * with volumeEmEstoque put crust pallets into stock. Helpers may only be called after
 * criaCadastros has filled the fields, and limpaSessao is used between service calls.
 */
package com.belrifen.antara.industrial;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.enums.ControleNumeracaoPalletEnum;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoService;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.app.desktop.RequisicaoEstoqueFormFacade;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.ItemReqEstoqueIdx;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.usuario.domain.ParametroMail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.junit.Before;

/**
 * What the industrial jobs stand on, created in the test's transaction (the test methods of a class
 * share it): company 1 with its currency, units, a wet-blue hide, the order's product in
 * elaboration and the crust it makes, a stock location, entry and exit operations, an order type
 * numbered from 5000 and the company's parameters; and the steps the jobs share (stock
 * requisitions, opening and closing an order, pallets in stock), made through the services the
 * screens call.
 */
public abstract class IndustrialTestCase extends IntegrationTestCase {

	@Resource
	protected SessionFactory sessionFactory;
	@Resource
	protected RequisicaoEstoqueFormFacade requisicaoEstoqueFormFacade;
	@Resource
	protected OrdemProducaoService ordemProducaoService;
	@Resource
	protected AberturaOPFacade aberturaOPFacade;
	@Resource
	protected EncerramentoOPFacade encerramentoOPFacade;

	/**
	 * Fixed when the instance is built. JUnit 4 creates one instance per test method, so every
	 * helper inside a test uses the same day.
	 */
	protected final LocalDate hoje = new LocalDate();
	protected IndiceEconomico real;
	protected ParametroIndexador indexador;
	protected UnidadeMedida pecas;
	protected UnidadeMedida quilos;
	protected GrupoProduto grupo;
	protected Produto couro;
	protected Produto elaboracao;
	protected Produto acabado;
	protected LocalizacaoEstoque local;
	protected OperacaoEstoque entrada;
	protected OperacaoEstoque saida;
	protected TipoOrdemProducao tipoOP;
	protected LetraAno letraAno;
	protected ParametroIndustrial parametroIndustrial;

	@Before
	public void criaCadastros() {
		// The last up-to-8 digits of nanoTime make the group, product and location codes differ
		// between test methods that share one transaction. For example, 123456789012 gives
		// "56789012".
		String sufixo = Long.toString(System.nanoTime() % 100000000L);
		// Runs first: the company's city, the real index and the indexer it sets are needed later
		// by requisicao.
		criaMoeda();
		pecas = unidade("PC");
		quilos = unidade("KG");

		grupo = new GrupoProduto();
		grupo.setNmGrupoProduto("IT " + sufixo);
		grupo.setDmAnaliticoSintetico("A");
		grupo.setDmSituacao("A");
		grupo.setCdEstrutura("9" + sufixo);
		grupo.setCdEstruturaEditado("9" + sufixo);
		dao.save(grupo);

		couro = produto("CR" + sufixo, "Couro wet-blue");
		elaboracao = produto("EL" + sufixo, "Couro em elaboracao");
		// produto() saved these with batch control NAO. The elaboration and crust products are
		// switched to SIM afterwards, and the flush at the end of this method runs after the
		// switch.
		elaboracao.setDmControlaBatch(SimNao.SIM);
		acabado = produto("AC" + sufixo, "Couro crust");
		acabado.setDmControlaBatch(SimNao.SIM);

		local = new LocalizacaoEstoque();
		local.setEmpresa(empresa);
		local.setCdLocalizacaoEstoque("IT" + sufixo);
		local.setNmLocalizacaoEstoque("Local IT");
		local.setDmAnaliticoSintetico("A");
		local.setDmSituacao("A");
		local.setProprioTerceiro(ProprioTerceiro.PROPRIO);
		dao.save(local);

		entrada = operacao("E");
		saida = operacao("S");

		tipoOP = new TipoOrdemProducao();
		// "T" plus at most the first four characters of the suffix. For "56789012" this gives
		// "T5678"; Math.min keeps substring from failing on a shorter suffix.
		tipoOP.setCdTipoOrdemProducao("T" + sufixo.substring(0, Math.min(4, sufixo.length())));
		tipoOP.setNmTipoOrdemProducao("Tipo IT");
		// Orders of this type take numbers from 5000 to 5999.
		tipoOP.setNrInicialOp(5000);
		tipoOP.setNrFinalOp(5999);
		tipoOP.setDmSituacao("A");
		tipoOP.setUnidadeMedida(pecas);
		tipoOP.setUnidadeMedidaGer(quilos);
		tipoOP.setProdutoElaboracao(elaboracao);
		dao.save(tipoOP);

		letraAno = new LetraAno();
		letraAno.setTxLetraAno("Z");
		letraAno.setNrAno(new LocalDate().getYear());
		dao.save(letraAno);

		// Looked up by the company code and created only if missing. Unlike the daEmpresa
		// parameters, its fields are overwritten and saved on every run.
		parametroIndustrial = dao.get(ParametroIndustrial.class, empresa.getCdEmpresa());
		if (parametroIndustrial == null) {
			parametroIndustrial = new ParametroIndustrial();
			parametroIndustrial.setCdEmpresa(empresa.getCdEmpresa());
			parametroIndustrial.setEmpresa(empresa);
		}
		parametroIndustrial.setDmControleNumeroOP("T");
		parametroIndustrial.setUnidadeMedidaKg(quilos);
		parametroIndustrial.setUnidadeMedidaPele(pecas);
		dao.save(parametroIndustrial);
		ParametroOrdemProducao parametroOrdemProducao = new ParametroOrdemProducao();
		parametroOrdemProducao.setEmpresa(empresa);
		parametroOrdemProducao.setUsuarioStamp(usuarioStamp);
		parametroOrdemProducao.setDmBloqueiaEncerramentoSemPesagemEfetivada(SimNao.NAO);
		parametroOrdemProducao.setDmBloqueiaEncerramentoSemMisturaEfetivada(SimNao.NAO);
		parametroOrdemProducao.setDmBloqueiaEncerramentoComInformeAberto(SimNao.NAO);
		// If an earlier test method already stored this company's row, daEmpresa returns that row,
		// and the values set here are never saved.
		daEmpresa(parametroOrdemProducao);
		ParametroEncerramentoOP parametroEncerramentoOP = new ParametroEncerramentoOP();
		parametroEncerramentoOP.setEmpresa(empresa);
		parametroEncerramentoOP.setDmAtualizaCouroPesoPda(SimNao.NAO);
		parametroEncerramentoOP.setDmAtualizaPesoGordura(SimNao.NAO);
		parametroEncerramentoOP.setUsuarioStamp(usuarioStamp);
		daEmpresa(parametroEncerramentoOP);
		ParametroEstoqueFuturo parametroEstoqueFuturo = new ParametroEstoqueFuturo();
		parametroEstoqueFuturo.setEmpresa(empresa);
		parametroEstoqueFuturo.setDmUtilizaEstoqueFuturo(SimNao.NAO);
		parametroEstoqueFuturo.setUsuarioStamp(usuarioStamp);
		daEmpresa(parametroEstoqueFuturo);
		// no one subscribes the company's mails: the mails of the jobs go to nobody
		ParametroMail parametroMail = new ParametroMail();
		parametroMail.setCdEmpresa(empresa.getCdEmpresa());
		parametroMail.setEmpresa(empresa);
		parametroMail.setTxMailFrom("curtume@localhost");
		daEmpresa(parametroMail);
		// Writes everything built above so that the services called by the tests can find it.
		dao.flush();
	}

	/** An opening of the order consuming 10 pieces / 100 kg of the hide from stock into its batch. */
	protected AberturaOP abertura(OrdemProducao ordem) {
		return abertura(ordem, couro, null);
	}

	/** An opening of the order consuming 10 pieces / 100 kg of the product (of the batch, when given) into its batch. */
	protected AberturaOP abertura(OrdemProducao ordem, Produto produto, Batch batchItem) {
		// The elaboration-product batch for the order, built unsaved here. Only the opening refers
		// to it.
		OrdemProducaoBatch batch = new OrdemProducaoBatch();
		batch.setOrdemProducao(ordem);
		batch.setEmpresa(empresa);
		batch.setProduto(elaboracao);
		batch.setDtCriacao(hoje);
		batch.setNrAno(hoje.getYear());
		batch.setUsuarioStamp(usuarioStamp);

		AberturaOP abertura = new AberturaOP();
		abertura.setDtAberturaOp(hoje);
		abertura.setDmSituacao(NormalCancelado.NORMAL);
		abertura.setOperacaoEstoque(entrada);
		abertura.setLocalizacaoEstoque(local);
		abertura.setUsuarioStamp(usuarioStamp);
		abertura.setOrdemProducao(ordem);
		abertura.setOrdemProducaoBatch(batch);
		// The header quantities are copied from the order, so they match whatever novaOrdem was
		// given.
		abertura.setQtPrincipal(ordem.getQtPrincipal());
		abertura.setQtGerencial(ordem.getQtGerencial());
		abertura.setItensAbertura(new ArrayList<ItemAberturaOP>());
		ItemAberturaOP item = new ItemAberturaOP();
		item.setProduto(produto);
		item.setBatch(batchItem);
		// The item takes the product out of the location with the exit operation, while the header
		// brings it into the batch with the entry operation.
		item.setOperacaoEstoque(saida);
		item.setLocalizacaoEstoque(local);
		// 10 pieces and 100 kg: exactly what abreOrdem's requisition puts into stock before
		// opening.
		item.setQuantidade(10d);
		item.setQuantidadeGer(100d);
		item.setUsuarioStamp(usuarioStamp);
		abertura.addItemAberturaOP(item);
		return abertura;
	}

	/**
	 * A production log carrying only the user stamp, passed to abrirOP.
	 */
	protected LogProgramacaoProducao log() {
		LogProgramacaoProducao log = new LogProgramacaoProducao();
		log.setUsuarioStamp(usuarioStamp);
		return log;
	}

	/** A total closing of the opened order into a crust batch of the order: 10 pieces, 100 kg. */
	protected EncerramentoOP encerramento(AberturaOP aberta) {
		EncerramentoOP encerramento = new EncerramentoOP();
		encerramento.setEmpresa(empresa);
		encerramento.setDmSituacao(NormalCancelado.NORMAL);
		encerramento.setDtEncerramento(hoje);
		// Balance and closed quantity are both 10 with a TOTAL closing and 0 regularization, so
		// the whole opening is closed.
		encerramento.setQtSaldoOp(10d);
		encerramento.setQtEncerramento(10d);
		encerramento.setQtAreaPele(10d);
		encerramento.setQtRegularizacao(0d);
		encerramento.setParcialTotal(ParcialTotal.TOTAL);
		encerramento.setGerarVolume(SimNao.NAO);
		encerramento.setOperacaoEstoque(saida);
		encerramento.setLocalizacaoEstoque(local);
		// The closing consumes the elaboration batch of the opening passed in. That opening must
		// already have its batch set.
		encerramento.setOrdemProducaoBatch(aberta.getOrdemProducaoBatch());
		encerramento.setUsuarioStamp(usuarioStamp);
		encerramento.setItensEncerramentosOps(new ArrayList<ItemEncerramentoOP>());

		// A new crust batch of the same order receives the finished product.
		OrdemProducaoBatch crust = new OrdemProducaoBatch();
		crust.setOrdemProducao(aberta.getOrdemProducao());
		crust.setEmpresa(empresa);
		crust.setProduto(acabado);
		crust.setDtCriacao(hoje);
		crust.setNrAno(hoje.getYear());
		crust.setUsuarioStamp(usuarioStamp);
		ItemEncerramentoOP item = new ItemEncerramentoOP();
		item.setEncerramentoOP(encerramento);
		item.setProduto(acabado);
		item.setBatch(crust);
		// The crust goes into the stock location through the entry operation.
		item.setOperacaoEstoque(entrada);
		item.setLocalizacaoEstoqueDestino(local);
		item.setQuantidade(10d);
		item.setQuantidadeGerencial(100d);
		item.setUsuarioStamp(usuarioStamp);
		encerramento.getItensEncerramentosOps().add(item);
		return encerramento;
	}

	/** Writes what the session holds and forgets it, as between two calls of the desktop client. */
	protected void limpaSessao() {
		// Flushing before clear() matters: clearing first would drop the changes the session has
		// not yet written.
		dao.flush();
		sessionFactory.getCurrentSession().clear();
	}

	/** Hides in stock, an order numbered and opened on them, as the order screens do it; returns the opening. */
	protected AberturaOP abreOrdem() {
		// The entry of 10 pieces and 100 kg of hide, valued at 1000, gives abertura's item exactly
		// the stock it consumes.
		requisicao(entrada, couro, 10, 100, 1000);
		OrdemProducao ordem = novaOrdem(10, 100);
		// The order is saved through the service the screens call, and that service gives it its
		// number. The session is cleared before opening so abrirOP works on fresh data.
		ordemProducaoService.saveOrdemProducao(ordem);
		limpaSessao();
		aberturaOPFacade.abrirOP(abertura(ordem), null, log());
		limpaSessao();
		// The opening is read back by the order's id used as its key.
		return dao.get(AberturaOP.class, ordem.getIdOrdemProducao());
	}

	/** A pallet packaging, and the company's volumes numbered per company. */
	protected Embalagem palete() {
		Embalagem palete = new Embalagem();
		palete.setCdEmbalagem("PLT");
		palete.setNmEmbalagem("Palete");
		// Pallet numbers run from 1 to 99999.
		palete.setNrInicialVolume(1L);
		palete.setNrFinalVolume(99999L);
		palete.setVlPeso(15d);
		dao.save(palete);
		ParametroVolume parametroVolume = new ParametroVolume();
		parametroVolume.setEmpresa(empresa);
		// Volume numbering per company. daEmpresa keeps an earlier row if one exists.
		parametroVolume.setDmControleNumeracaoPallet(ControleNumeracaoPalletEnum.POR_EMPRESA);
		parametroVolume.setDmUtilizaAnoSequencial(SimNao.NAO);
		daEmpresa(parametroVolume);
		return palete;
	}

	/** A pallet of crust from the batch given, put in stock at the location by a requisition; returns its batch. */
	protected VolumeBatch volumeEmEstoque(Embalagem embalagem, long nrVolume, Batch origem, double qt, double qtGer, double valor) {
		Volume volume = new Volume();
		volume.setEmpresa(empresa);
		volume.setEmbalagem(embalagem);
		volume.setNrAno(hoje.getYear());
		volume.setNrVolume(nrVolume);
		volume.setDtVolume(hoje);
		volume.setUnidadeMedida(pecas);
		volume.setUnidadeMedidaGer(quilos);
		volume.setUsuarioStamp(usuarioStamp);
		dao.save(volume);
		VolumeBatch batch = new VolumeBatch();
		batch.setVolume(volume);
		batch.setBatchOrigem(origem);
		batch.setProduto(acabado);
		batch.setEmpresa(empresa);
		batch.setDtCriacao(hoje);
		batch.setNrAno(hoje.getYear());
		batch.setUsuarioStamp(usuarioStamp);
		dao.save(batch);
		requisicao(entrada, acabado, batch, qt, qtGer, valor);
		return batch;
	}

	/** A stock requisition of one item, saved as the requisition screen saves it. */
	protected RequisicaoEstoque requisicao(OperacaoEstoque operacao, Produto produto, double qt, double qtGer, double valor) {
		return requisicao(operacao, produto, null, qt, qtGer, valor);
	}

	protected RequisicaoEstoque requisicao(OperacaoEstoque operacao, Produto produto, Batch batch, double qt, double qtGer, double valor) {
		RequisicaoEstoque requisicao = new RequisicaoEstoque();
		requisicao.setEmpresa(empresa);
		requisicao.setOperacaoEstoque(operacao);
		requisicao.setDtRequisicao(hoje);
		requisicao.setIndiceEconomico(real);
		// Every requisition built here is given number 1.
		requisicao.setNrRequisicaoEstoque(1L);
		requisicao.setUsuarioStamp(usuarioStamp);
		requisicao.setDataStamp(new Date());
		requisicao.setItensRequisicoes(new ArrayList<ItemRequisicaoEstoque>());
		ItemRequisicaoEstoque item = new ItemRequisicaoEstoque();
		item.setRequisicaoEstoque(requisicao);
		item.setProduto(produto);
		item.setBatch(batch);
		item.setQtRequisicao(qt);
		item.setQtRequisicaoGer(qtGer);
		// Entry operations fill the destination location and all others fill the origin; both use
		// the shared location.
		if (operacao.isEntrada()) {
			item.setLocalEstoqueDestino(local);
		} else {
			item.setLocalEstoqueOrigem(local);
		}
		item.setUsuarioStamp(usuarioStamp);
		item.setItensReqEstoquesIdx(new ArrayList<ItemReqEstoqueIdx>());
		ItemReqEstoqueIdx idx = new ItemReqEstoqueIdx();
		idx.setItemRequisicaoEstoque(item);
		// The value is carried on the company indexer at rate 1, the rate criaMoeda stores for the
		// real index.
		idx.setParametroIndexador(indexador);
		idx.setVlIndEconomico(1D);
		idx.setVlRequisicao(valor);
		idx.setUsuarioStamp(usuarioStamp);
		item.getItensReqEstoquesIdx().add(idx);
		requisicao.getItensRequisicoes().add(item);
		return requisicaoEstoqueFormFacade.save(requisicao, "28");
	}

	/** Company 1 in a country whose currency index is its own (rate 1), and the company's indexer. */
	private void criaMoeda() {
		// the test methods of a class share one transaction: the second one finds the first one's
		List<ParametroIndexador> indexadores = dao.query("select pain from ParametroIndexador pain where pain.empresa = ?", empresa);
		// A later test method finds the indexer and skips everything below, so the currency,
		// country, city and material parameter are created only once per transaction.
		if (!indexadores.isEmpty()) {
			indexador = indexadores.get(0);
			real = indexador.getIndiceEconomico();
			return;
		}
		Moeda moeda = new Moeda();
		moeda.setNmMoeda("REAL");
		moeda.setNmSiglaMoeda("R$");
		dao.save(moeda);
		Pais pais = new Pais();
		pais.setNmPais("BRASIL");
		pais.setMoeda(moeda);
		dao.save(pais);
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setCdUnidadeFederativa("RS");
		uf.setPais(pais);
		dao.save(uf);
		Cidade cidade = new Cidade();
		cidade.setNmCidade("ESTANCIA VELHA");
		cidade.setUnidadeFederativa(uf);
		dao.save(cidade);
		empresa.setCidade(cidade);
		// The company is saved again so its new city is stored. Currency lookups follow city,
		// state and country.
		dao.save(empresa);

		real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		real.setNmSiglaIndiceEconomico("R$");
		real.setMoeda(moeda);
		real.setPais(pais);
		dao.save(real);
		// 21 quotations of 1, from 10 days before hoje to 10 days after, so any date in that
		// window finds a rate.
		for (int dia = -10; dia <= 10; dia++) {
			ValorIndiceEconomico cotacao = new ValorIndiceEconomico();
			// The id is copied from real, so real must be saved first. Quotations go through
			// dao.insert instead of save.
			cotacao.setIdIndiceEconomico(real.getIdIndiceEconomico());
			cotacao.setIndiceEconomico(real);
			cotacao.setDtValorIndEconomico(hoje.plusDays(dia));
			cotacao.setVlIndEconomico(1D);
			dao.insert(cotacao);
		}
		indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(real);
		indexador.setDmSituacao("A");
		dao.save(indexador);

		ParametroMaterial parametroMaterial = new ParametroMaterial();
		parametroMaterial.setCdEmpresa(empresa.getCdEmpresa());
		parametroMaterial.setEmpresa(empresa);
		// 30 retroactive days are allowed for the material parameter.
		parametroMaterial.setNrDiasRetroativo(30);
		daEmpresa(parametroMaterial);
	}

	/** The company's row of a parameter entity: the one already there (an earlier test method's), else the one given, saved. */
	@SuppressWarnings("unchecked")
	private <T> T daEmpresa(T parametro) {
		// The HQL names the entity by the simple class name. This works only for parameter classes
		// mapped under that name with an empresa property, and only the first matching row is
		// returned.
		List<T> existentes = dao.query("select p from " + parametro.getClass().getSimpleName() + " p where p.empresa = ?", empresa);
		if (!existentes.isEmpty()) {
			return existentes.get(0);
		}
		dao.save(parametro);
		return parametro;
	}

	/** A new order (not yet numbered) of the test's type for the product in elaboration. */
	protected OrdemProducao novaOrdem(double pecasOP, double quilosOP) {
		OrdemProducao ordem = new OrdemProducao();
		ordem.setEmpresa(empresa);
		ordem.setTipoOrdemProducao(tipoOP);
		ordem.setLetraAno(letraAno);
		ordem.setProduto(elaboracao);
		ordem.setUnidadeMedida(pecas);
		ordem.setUnidadeMedidaGer(quilos);
		ordem.setQtPrincipal(pecasOP);
		ordem.setQtGerencial(quilosOP);
		ordem.setDtEntrada(new LocalDate());
		ordem.setDmSituacao("0");
		ordem.setDmTipoFaseOp("2");
		ordem.setUsuarioStamp(usuarioStamp);
		return ordem;
	}

	private UnidadeMedida unidade(String cd) {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida(cd);
		unidade.setNmUnidadeMedida(cd);
		// Both units are created with 3 decimal digits.
		unidade.setNrDigitoDecimal(3);
		dao.save(unidade);
		return unidade;
	}

	protected Produto produto(String cd, String nome) {
		Produto produto = new Produto();
		produto.setCdProduto(cd);
		produto.setNmProduto(nome);
		produto.setGrupoProduto(grupo);
		produto.setUnidadeMedida(pecas);
		produto.setUnidadeMedidaGerencial(quilos);
		produto.setDmControlaBatch(SimNao.NAO);
		produto.setDmControlaEstoque("S");
		produto.setDmSituacao("A");
		// Each product is linked to the test company through one ProdutoEmpresa.
		ProdutoEmpresa produtoEmpresa = new ProdutoEmpresa();
		produtoEmpresa.setProduto(produto);
		produtoEmpresa.setEmpresa(empresa);
		produto.setProdutosEmpresas(new ArrayList<ProdutoEmpresa>());
		produto.getProdutosEmpresas().add(produtoEmpresa);
		// empty, as a product read from the database has them
		produto.setProdutosValoresMoedas(new ArrayList<ProdutoValorMoeda>());
		produto.setProdutosDetalhes(new ArrayList<ProdutoDetalhe>());
		produto.setProdutosQuantidades(new ArrayList<ProdutoQuantidade>());
		dao.save(produto);
		return produto;
	}

	/**
	 * A new operation for each call. criaCadastros calls it once with "E" and once with "S", and
	 * both are unblocked and update quantity and value.
	 */
	private OperacaoEstoque operacao(String dmMovimento) {
		OperacaoEstoque operacao = new OperacaoEstoque();
		operacao.setEmpresa(empresa);
		operacao.setNmOperacaoEstoque("Operacao IT " + dmMovimento);
		operacao.setDmMovimento(dmMovimento);
		operacao.setDmTipoMovimento("N");
		operacao.setDmAtualizaQtde("S");
		operacao.setDmAtualizaValor("S");
		operacao.setDmSituacao("A");
		operacao.setDmStatusMovimentoEstoque(StatusMovimentoEstoque.DESBLOQUEADO);
		dao.save(operacao);
		return operacao;
	}
}
